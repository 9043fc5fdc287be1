package com.cipher.support;

public class XorCipherState {
}
