package com.guard.runtime.calls;

public class InvokeToken {
}
