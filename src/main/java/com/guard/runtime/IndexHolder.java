package com.guard.runtime;

public class IndexHolder {
	public int index;
}
