package com.ralvelor.nfclib.icode;

/**
 * Commands of an NTAG 5 link tag. The link has the I2C, SRAM and authentication commands of the
 * boost, without its active load modulation, so it offers the same command set.
 */
public interface INTAG5Link extends INTAG5Boost {
}
