package com.cipher.block;

public class CipherBlock {
}
