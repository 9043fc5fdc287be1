package com.cipher.core;

public class StreamIndexes {
}
