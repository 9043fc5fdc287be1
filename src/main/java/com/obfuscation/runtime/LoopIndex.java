package com.obfuscation.runtime;

public class LoopIndex {
}
