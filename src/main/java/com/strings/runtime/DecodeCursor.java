package com.strings.runtime;

public class DecodeCursor {
}
