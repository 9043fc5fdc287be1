package com.strings.cipher;

public class PairDecodeCursor {
}
