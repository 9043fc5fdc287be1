package com.text.cipher;

public class KeyCipher {
}
