package com.guard.runtime.keys;

public class OffsetKey {
}
