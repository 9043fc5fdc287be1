package com.text.cipher;

public class IndexCounter {
}
