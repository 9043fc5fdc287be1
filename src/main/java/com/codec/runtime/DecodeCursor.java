package com.codec.runtime;

public class DecodeCursor {
}
