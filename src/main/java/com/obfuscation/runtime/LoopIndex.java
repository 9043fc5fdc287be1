package com.obfuscation.runtime;

public class LoopIndex {
	public int index;
}
