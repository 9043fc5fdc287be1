package com.ralvelor.nfclib.ntag;

/**
 * The interface to NTAG I2C plus cards (1K and 2K).
 */
public interface INTAGI2Cplus extends INTagI2C {
}
