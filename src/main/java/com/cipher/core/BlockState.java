package com.cipher.core;

public class BlockState {
}
