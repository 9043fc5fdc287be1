/*
 * Adds the SLI inventory reads, multi-block read and block security status to IICode, with the
 * flags byte first. Each declares UnsupportedEncodingException, so callers must catch it or pass
 * it on.
 */
package com.ralvelor.nfclib.icode;

import java.io.UnsupportedEncodingException;

public interface IICodeSLI extends IICode {

    /* Inventory Helper Commands */
    byte[] fastInventoryRead(byte flags, byte afi, byte maskLength,
            byte[] mask, byte firstBlock, byte blockCount)
            throws UnsupportedEncodingException;

    byte[] inventoryRead(byte flags, byte afi, byte maskLength, byte[] mask,
            byte firstBlock, byte blockCount)
            throws UnsupportedEncodingException;

    /* Multi Read Write */

    byte[] readMultipleBlocks(byte flags, byte firstBlock, byte blockCount)
            throws UnsupportedEncodingException;

    byte[] getMultipleBlockSecurityStatus(byte flags, int firstBlock, int blockCount)
            throws UnsupportedEncodingException;

}
