package com.protection.runtime.dispatch;

public class DispatchChecksum {
}
