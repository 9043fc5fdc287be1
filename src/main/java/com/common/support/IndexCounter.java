package com.common.support;

public class IndexCounter {
}
