package com.ralvelor.nfclib.plus;

/**
 * A Plus card in Security Level 0 (not yet personalized).
 */
public interface IPlusSL0 extends IPlus {
}
