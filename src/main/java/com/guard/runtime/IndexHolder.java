package com.guard.runtime;

public class IndexHolder {
}
