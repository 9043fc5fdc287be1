package com.cipher.state;

public class FeistelState {
}
