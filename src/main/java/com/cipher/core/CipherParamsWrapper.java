package com.cipher.core;

public class CipherParamsWrapper {
}
