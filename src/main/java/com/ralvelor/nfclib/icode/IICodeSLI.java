package com.ralvelor.nfclib.icode;

import java.io.UnsupportedEncodingException;

/**
 * All four methods here declare UnsupportedEncodingException, so callers must catch or rethrow it.
 */
public interface IICodeSLI extends IICode {

    /* Inventory Helper Commands */
    byte[] fastInventoryRead(byte flags, byte address, byte mask,
            byte[] value, byte numSlots, byte intraPktIdle)
            throws UnsupportedEncodingException;

    byte[] inventoryRead(byte afi, byte flags, byte mask, byte[] value,
            byte dsfid, byte manufacturerICCode)
            throws UnsupportedEncodingException;

    /* Multi Read Write */

    byte[] readMultipleBlocks(byte flags, byte length, byte firstBlockNum)
            throws UnsupportedEncodingException;

    byte[] getMultipleBlockSecurityStatus(byte flags, int firstBlock, int offset)
            throws UnsupportedEncodingException;

}
