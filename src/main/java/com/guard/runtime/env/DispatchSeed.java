package com.guard.runtime.env;

public class DispatchSeed {
}
