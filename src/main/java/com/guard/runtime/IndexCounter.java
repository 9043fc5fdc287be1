package com.guard.runtime;

public class IndexCounter {
	public int index;
}
