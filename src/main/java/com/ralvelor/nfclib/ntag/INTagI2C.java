package com.ralvelor.nfclib.ntag;

/**
 * The interface to NTAG I2C cards (1K and 2K).
 */
public interface INTagI2C extends INTag210 {
}
