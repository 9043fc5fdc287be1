package com.strings.runtime;

public class ArrayCursor {
}
