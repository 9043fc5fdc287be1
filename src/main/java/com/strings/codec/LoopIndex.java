package com.strings.codec;

public class LoopIndex {
}
