package com.strings.codec;

public class DecodeIndex {
}
