package com.decoding.state;

public class IndexHolder {
	public int index;
}
