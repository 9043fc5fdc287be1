package com.flowguard.core;

public class CipherState {
	public int index;
	public int seed;
}
