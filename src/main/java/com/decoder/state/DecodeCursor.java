package com.decoder.state;

public class DecodeCursor {
}
