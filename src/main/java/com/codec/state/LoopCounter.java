package com.codec.state;

public class LoopCounter {
}
