package com.guard.runtime.support;

public class ValueSampler {
}
