package com.strings.runtime;

public class LoopCounter {
}
