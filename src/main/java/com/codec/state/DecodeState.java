package com.codec.state;

public class DecodeState {
}
