package com.guard.runtime;

public class CharCursor {
}
