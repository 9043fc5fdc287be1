package com.guard.runtime;

public class IndexCounter {
}
