package com.cipher.core;

public class FeistelState {
}
