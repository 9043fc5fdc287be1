package com.decoder.state;

public class ChainDecoderState {
}
