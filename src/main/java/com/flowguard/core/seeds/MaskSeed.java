package com.flowguard.core.seeds;

public class MaskSeed {
}
