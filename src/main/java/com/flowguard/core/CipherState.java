package com.flowguard.core;

public class CipherState {
}
