package com.codec.chars;

public class CharCursor {
}
