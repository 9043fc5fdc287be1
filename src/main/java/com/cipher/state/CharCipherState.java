package com.cipher.state;

public class CharCipherState {
}
