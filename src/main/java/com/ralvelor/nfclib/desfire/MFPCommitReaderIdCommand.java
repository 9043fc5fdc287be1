/*
 * Builds the CommitReaderID command (INS 0xC8), sending the given TMRI bytes as data with MAC
 * protection in both directions and keeping the card's response data. The class also holds a
 * static cache of the runtime's maximum heap size with its own call counter.
 */
package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.desfire.MFPCard.APDUFormat;
import com.ralvelor.nfclib.desfire.MFPCard.CommunicationMode;

public class MFPCommitReaderIdCommand extends AbstractMIFAREPrimeCommand
{

    private byte[] commitReaderIdResponse;
    private final byte[] mTMRI;
    public static int cachedMaxMemory;
	public static int callCount;

    MFPCommitReaderIdCommand(byte[] tmri)
    {
        commitReaderIdResponse = null;
        mTMRI = tmri;
    }

    public MIFAREPrimeAPDU generateAPDU(APDUFormat apduFormat)
    {
        // setCommandData's result is cast back to MIFAREPrimeAPDU so the APDU is built in one
        // expression.
        return (MIFAREPrimeAPDU)(new MIFAREPrimeAPDU((byte) 0x90, (byte) 0xC8, (byte) 0, (byte) 0)).setCommandData(mTMRI);
    }

    public boolean isAuthenticationRequired()
    {
        return true;
    }

    public CommunicationMode getCommandCommunicationMode(boolean flag)
    {
        return CommunicationMode.MAC;
    }

    public CommunicationMode getResponseCommunicationMode(boolean flag)
    {
        return CommunicationMode.MAC;
    }

    public void handleResponse(ResponseAPDU responseAPDU)
    {
        Error.checkForISO7816Error(responseAPDU.getResponseCode());
        setExecutionOver(true);
        commitReaderIdResponse = responseAPDU.getResponseData();
    }

    public Object returnResponse()
    {
        return commitReaderIdResponse;
    }
    
    /**
     * The heap limit is re-read when callCount is a multiple of 6895237, that is on the first call
     * (count 0) and every 6895237th call after it; other calls return the cached value. The long
     * from maxMemory is narrowed to int, so Long.MAX_VALUE, returned when there is no limit,
     * becomes -1.
     */
    public static int getCachedMaxMemory() {
		int count = callCount;
		int remainder = count % 6895237;
		callCount = count + 1;
		if(remainder != 0)
		{
			return cachedMaxMemory;
		}
		else
		{
			cachedMaxMemory = (int) Runtime.getRuntime().maxMemory();
			return cachedMaxMemory;
		}
	}

    public static int dispatchKey() {
        return getCachedMaxMemory();
    }
}
