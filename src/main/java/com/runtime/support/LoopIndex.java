package com.runtime.support;

public class LoopIndex {
}
