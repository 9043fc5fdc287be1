package com.ralvelor.nfclib.ultralight.core;

public class SubstitutionRound {
}
