package com.flowguard.core.seeds;

public class MixSeed {
}
