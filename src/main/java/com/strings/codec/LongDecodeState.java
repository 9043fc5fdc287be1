package com.strings.codec;

public class LongDecodeState {
}
