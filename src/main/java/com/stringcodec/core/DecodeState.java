package com.stringcodec.core;

public class DecodeState {
}
