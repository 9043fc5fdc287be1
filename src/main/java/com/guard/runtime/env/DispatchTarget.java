package com.guard.runtime.env;

public class DispatchTarget {
}
