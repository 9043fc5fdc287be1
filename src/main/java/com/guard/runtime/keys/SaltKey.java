package com.guard.runtime.keys;

public class SaltKey {
}
