package com.decoder.state;

public class ShiftDecoderState {
}
