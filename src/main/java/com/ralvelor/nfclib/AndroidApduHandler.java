/*
 * Sends command APDUs through the wrapped IReader. It connects the reader on the first exchange,
 * then sets a timeout of 2000 before each command is passed to transceive.
 */
package com.ralvelor.nfclib;

import com.ralvelor.nfclib.interfaces.IApduHandler;
import com.ralvelor.nfclib.interfaces.IReader;

public class AndroidApduHandler implements IApduHandler{
    
    private IReader reader;
    
    public AndroidApduHandler(IReader reader)
    {
        this.reader = reader;
    }
    @Override
    public byte[] apduExchange(byte[] commandData) {
    	/* Connect to the reader, if not connected already */
    	if(!reader.isConnected())
     {
  		  reader.connect();
		// Any Throwable from setTimeout is ignored, so the command is still sent.
		try
		{
  			reader.setTimeout(2000L);
		}catch(Throwable e)
		{
  				
		}
     }
     return reader.transceive(commandData);

    }
    
    @Override
    public IReader getReader() {
        return reader;
    }
 
}
