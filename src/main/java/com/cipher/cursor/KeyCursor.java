package com.cipher.cursor;

public class KeyCursor {
}
