package com.ralvelor.nfclib.ntag;

/**
 * The interface to NTAG 210u cards: the NTAG 210 command set.
 */
public interface INTag210u extends INTag210 {
}
