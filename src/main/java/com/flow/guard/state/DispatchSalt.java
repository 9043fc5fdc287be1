package com.flow.guard.state;

public class DispatchSalt {
}
