package com.guard.runtime.keys;

public class MaskSource {
}
