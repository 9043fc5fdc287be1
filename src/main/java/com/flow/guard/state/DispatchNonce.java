package com.flow.guard.state;

public class DispatchNonce {
}
