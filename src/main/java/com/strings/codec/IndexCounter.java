package com.strings.codec;

public class IndexCounter {
}
