package com.decoding.state;

public class IndexHolder {
}
