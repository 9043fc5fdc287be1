/*
 * Builds the ClearRecordFile command (INS 0xEB) with only the file number in its header and no
 * data, logs the card's reply at debug level and keeps its response data. Nearly every method also
 * advances the static counters flowState and flowCounter modulo 128, and the parity of
 * intermediate sums picks branches, some of which throw instead of returning, so results depend on
 * the order of all earlier calls in the process. The log tag and message prefix are built at
 * runtime by decodeString from encodedChars and decodeKey, which the static initialiser sets up
 * before TAG is decoded. Authentication and communication modes depend on readWriteAccess and the
 * commMode given at construction.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.drawable.Drawable;
import android.os.Process;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.ralvelor.nfclib.ultralight.core.IntState;
import com.ralvelor.nfclib.desfire.MFPCard.APDUFormat;
import com.ralvelor.nfclib.desfire.MFPCard.CommunicationMode;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.ultralight.UltralightAESCommand;

class MFPClearRecordFileCommand extends AbstractMIFAREPrimeCommand
{

    /**
     * decodePhase and decodeStep are the counter pair used only by decodeString; decodeStep starts
     * at 1.
     */
    private static int decodePhase;
    private static int decodeStep = 1;
    /**
     * flowState and flowCounter are shared by every instance; each method reads one, adds a
     * constant and stores the sum modulo 128 into the other.
     */
    private static int flowState;
    private static char[] encodedChars;
    private static long decodeKey;
    private static int flowCounter = 1;
    private static int initSeed = 1;
    /**
     * Set once in the static initialiser from decodeString.
     */
    private final static String TAG;
    private static int cardPlatform;
    private final int fileNumber;
    private byte[] responseData;
    private final CommunicationMode commMode;
    private final byte readAccess, readWriteAccess, writeAccess;
    private final ILogger mLogger; 

    /**
     * The logger comes from the DESFireLightContext singleton at construction; readAccess and
     * writeAccess are stored, but only readWriteAccess is consulted.
     */
    MFPClearRecordFileCommand(int fileno, CommunicationMode communicationMode, byte readAccess, byte readnWriteAccess, byte writeAccess)
    {
        responseData = null;
        fileNumber = fileno;
        commMode = communicationMode;
        this.readAccess = readAccess;
        this.readWriteAccess = readnWriteAccess;
        this.writeAccess = writeAccess;
        mLogger = DESFireLightContext.getInstance().getLogger();
    }

    public MIFAREPrimeAPDU generateAPDU(APDUFormat apduFormat)
    {
        @SuppressWarnings("unused")
		int unused = 2 % 2;

        MIFAREPrimeAPDU mIFAREPrimeAPDU = new MIFAREPrimeAPDU((byte) 0x90, (byte) 0xEB, (byte) 0, (byte) 0);
        mIFAREPrimeAPDU.setCommandHeader(new byte[]{(byte)fileNumber});
        // Example: with flowState 0, next is 83 and flowCounter becomes 83; the parity is computed
        // but not used.
        int next = flowState + 83;
        flowCounter = next % 128;
        @SuppressWarnings("unused")
        int parity = next % 2;
        
        return mIFAREPrimeAPDU;
    }

    public void handleResponse(ResponseAPDU responseAPDU)
    {
        @SuppressWarnings("unused")
		int unused = 2 % 2;
        StringBuilder builder = new StringBuilder();
        Object[] prefix = new Object[1];
        decodeString(View.MeasureSpec.makeMeasureSpec(0, 0), 32 - (KeyEvent.getMaxKeyCode() >> 16),
                (char) Gravity.getAbsoluteGravity(0, 0), prefix);
        // The decoded prefix is joined to the ResponseAPDU's string form and logged before the
        // status check, so failing responses are logged too.
        logDebug(builder.append(((String) prefix[0]).intern()).append(responseAPDU).toString());
        Error.checkForISO7816Error(responseAPDU.getResponseCode());
        responseData = responseAPDU.getResponseData();
        setExecutionOver(true);
        int next = flowState + 1;
        flowCounter = next % 128;
        @SuppressWarnings("unused")
		int parity = next % 2;
    }

    public boolean isAuthenticationRequired()
    {
        @SuppressWarnings("unused")
    	int unused = 2 % 2;
        // The parity of step picks the comparison: odd compares readWriteAccess with 86, even with
        // 14. Example from the initial flowCounter of 1: step 12 is even, so 14 means no
        // authentication; inner is then 127 and innerState becomes 176, which is even, so false is
        // returned rather than throwing.
        int step = flowCounter + 11;
        int state = step % 128;
        flowState = state;
        // 14 (0xE) grants free access
        if (step % 2 != 0 ? readWriteAccess == 86 : readWriteAccess == 14)
        {
            int inner = state + 115;
            int innerState = inner % 128;
            flowCounter = innerState;
            @SuppressWarnings("unused")
            int innerParity = inner % 2;
            innerState += 49;
            flowState = innerState % 128;
            if (innerState % 2 != 0)
            {
                throw null;
            }
            return false;
        }
    	// Any other access value needs authentication and advances the counters by 89.
    	state += 89;
    	flowCounter = state % 128;
    	@SuppressWarnings("unused")
    	int parity = state % 2;
        return true;
    }

    public CommunicationMode getCommandCommunicationMode(boolean flag)
    {
    	@SuppressWarnings("unused")
    	int unused = 2 % 2;
    	int next = flowCounter + 103;
    	flowState = next % 128;
    	@SuppressWarnings("unused")
    	int parity = next % 2;
        // Plain is used when no authentication is needed; otherwise commMode is returned only when
        // after is odd, and an even after throws a NullPointerException.
        if(!isAuthenticationRequired())
        {
            return CommunicationMode.Plain;
        }
        int after = flowState + 85;
        flowCounter = after % 128;
        if (after % 2 == 0)
        {
            throw null;
        }
        return commMode;
    }

    public CommunicationMode getResponseCommunicationMode(boolean flag)
    {
    	@SuppressWarnings("unused")
    	int unused = 2 % 2;
    	// Same choice as the command side but with no parity check: commMode when authenticated,
    	// Plain otherwise.
    	if(isAuthenticationRequired())
    	{
    		int next = flowCounter + 51;
        	flowState = next % 128;
        	@SuppressWarnings("unused")
        	int parity = next % 2;
            return commMode;
    	}
        CommunicationMode mode = CommunicationMode.Plain;
        int next = flowCounter + 89;
    	flowState = next % 128;
    	@SuppressWarnings("unused")
    	int parity = next % 2;
        return mode;
    }

	public Object returnResponse() {
		@SuppressWarnings("unused")
		int unused = 2 % 2;
		int next = flowState + 41;
		int state = flowCounter = next % 128;
		@SuppressWarnings("unused")
		int parity = next % 2;
		byte[] responseData = this.responseData;
		int after = state + 25;
		flowState = after % 128;
		// When after is odd, the integer division by zero throws ArithmeticException before the
		// stored data is returned.
		if (after % 2 != 0) {
			@SuppressWarnings("unused")
			int failure = 6 / 0;
		}
		return responseData;
	}
	  private void logDebug(String str) {
	       @SuppressWarnings("unused")
		int unused = 2 % 2;
	       int next = flowCounter + 39;
	       flowState = next % 128;
	       @SuppressWarnings("unused")
	       int parity = next % 2;
	       ILogger mLogger = this.mLogger;
	       ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
	       Object[] tag = new Object[1];
	       decodeString(View.resolveSizeAndState(0, 0, 0) + 32, 24 - TextUtils.indexOf("", '0', 0, 0),
	               (char) (ViewConfiguration.getFadingEdgeLength() >> 16), tag);
	        // The tag passed to the logger is decoded afresh on each call rather than read from
	        // TAG.
	        mLogger.log(level, ((String) tag[0]).intern(), str);
	        int after = flowState + 123;
	        flowCounter = after % 128;
	        if (after % 2 == 0) {
	        	throw null;
	        }
	}
	  static {
	        // The tables must be filled before the first decodeString call, which reads
	        // encodedChars and decodeKey. With initSeed 1, next is 26, so cardPlatform is 26 and
	        // the even sum lets class initialisation finish.
	        initDecoderTables();
	        Object[] tag = new Object[1];
	        decodeString(32 - Drawable.resolveOpacity(0, 0), 25 - (Process.myPid() >> 22),
	                (char) (ViewConfiguration.getFadingEdgeLength() >> 16), tag);
	        TAG = ((String) tag[0]).intern();
	        int next = initSeed + 25;
	        cardPlatform = next % 128;
	        if (next % 2 != 0)
	        {
	        	throw null;
	        }
	    }
	  
	  /**
	   * Decodes length characters, each being CryptoRequestAESAEADResponse.decodeValue of a char
	   * code from encodedChars, its index, decodeKey and key. It reads encodedChars[offset*index]
	   * when step is odd and encodedChars[offset+index] when step is even; step stays the same for
	   * a whole call because decodeStep does not change inside the loop.
	   */
	  private static void decodeString(int offset, int length, char key, Object[] out) {
		  @SuppressWarnings("unused")
		int unused = 2 % 2;
	        IntState intState = new IntState();
	        long[] values = new long[length];
	        intState.length = 0;
	        int start = decodeStep + 5;
	        decodePhase = start % 128;
	        @SuppressWarnings("unused")
	        int startParity = start % 2;
	        // The loop ends only when intState.length reaches length, so advance has to move it
	        // forward.
	        while (intState.length < length) {
	        	int step = decodeStep + 37;
	        	decodePhase = step % 128;
	        	if (step % 2 != 0)
	        	{
	        		int index = intState.length;
	        		values[index] = CryptoRequestAESAEADResponse.decodeValue(
	        				UltralightAESCommand.charCode(encodedChars[offset * index]), index, decodeKey, key);
	        	}
	        	else
	        	{
	        		int index = intState.length;
	        		values[index] = CryptoRequestAESAEADResponse.decodeValue(
	        				UltralightAESCommand.charCode(encodedChars[offset + index]), index, decodeKey, key);
	        	}
	            ECCPrivateKeysMetaData.advance(intState, intState);
	        }
	        char[] chars = new char[length];
	        intState.length = 0;
	        // Example from the initial decodeStep of 1 with a positive length: start is 6, step is
	        // 38 (even, so offset+index indexing), copy is 38+95=133 giving decodeStep 5, and end
	        // is 62, even, so the string is stored rather than thrown on.
	        int copy = decodePhase + 95;
	        decodeStep = copy % 128;
	        @SuppressWarnings("unused")
	        int copyParity = copy % 2;

	        while (intState.length < length) {
	            chars[intState.length] = (char) (int) values[intState.length];
	            ECCPrivateKeysMetaData.advance(intState, intState);
	        }
	        String str = new String(chars);

	        int end = decodeStep + 57;
	        decodePhase = end % 128;
	        if (end % 2 != 0)
	        {
	        	throw null;
	        }
	        out[0] = str;

	        }

	  static void initDecoderTables() {
		  // Each call replaces both tables.
		  encodedChars = new char[]{};
		  decodeKey = -790207852175296364L;
	  }

}
