package com.common.support;

public class IndexCounter {
	public int index;
}
