/*
 * Unchecked exception for malformed NDEF data. NdefMessageWrapper throws it in place of
 * android.nfc.FormatException, so callers are not forced to catch it.
 */
package com.ralvelor.nfclib.ndef;

public class FormatException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public FormatException () 
    {
        super();
    }
    
    public FormatException (String detailMessage) 
    {
        super (detailMessage);
    }
     
    public FormatException (String detailMessage, Throwable throwable) 
    {
        super (detailMessage, throwable);
    }
}
