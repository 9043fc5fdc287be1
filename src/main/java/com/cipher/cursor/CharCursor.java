package com.cipher.cursor;

public class CharCursor {
}
