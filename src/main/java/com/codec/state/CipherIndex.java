package com.codec.state;

public class CipherIndex {
}
