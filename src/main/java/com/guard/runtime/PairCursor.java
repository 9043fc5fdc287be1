package com.guard.runtime;

public class PairCursor {
}
