package com.codec.core.entry;

public class EntryCodes {
}
