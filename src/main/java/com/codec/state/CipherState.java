package com.codec.state;

public class CipherState {
}
