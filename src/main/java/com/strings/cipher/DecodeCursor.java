package com.strings.cipher;

public class DecodeCursor {
}
