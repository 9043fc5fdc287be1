package com.guard.runtime;

public class DecodeCursor {
}
