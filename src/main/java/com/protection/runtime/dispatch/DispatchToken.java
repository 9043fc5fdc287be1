package com.protection.runtime.dispatch;

public class DispatchToken {
}
