package com.strings.codec;

public class CharDecodeState {
}
