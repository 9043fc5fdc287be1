package com.runtime.support;

public class LoopCounter {
}
