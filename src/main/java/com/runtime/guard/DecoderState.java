package com.runtime.guard;

public class DecoderState {
}
