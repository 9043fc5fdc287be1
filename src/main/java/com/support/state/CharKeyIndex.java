package com.support.state;

public class CharKeyIndex {
}
