package com.guard.runtime;

public class PairCursor {
	public int position;
}
