package com.guard.runtime.core;

public class CallSite {
}
