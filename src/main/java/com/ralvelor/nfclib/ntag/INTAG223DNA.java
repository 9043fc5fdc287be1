package com.ralvelor.nfclib.ntag;

/**
 * The interface to NTAG 223 DNA cards: the NTAG 224 DNA command set on a smaller memory.
 */
public interface INTAG223DNA extends INTAG224DNA {
}
