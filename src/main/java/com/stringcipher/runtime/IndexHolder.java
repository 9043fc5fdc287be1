package com.stringcipher.runtime;

public class IndexHolder {
}
