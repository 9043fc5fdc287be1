package com.guard.runtime.env;

public class DispatchToken {
}
