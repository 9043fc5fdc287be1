package com.runtime.guard.state;

public class GuardSalt {
}
