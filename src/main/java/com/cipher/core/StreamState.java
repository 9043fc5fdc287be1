package com.cipher.core;

public class StreamState {
}
