/*
 * Builds and parses the commit-transaction command. generateAPDU emits a 0x90/0xC7 APDU and adds a
 * one-byte header 0x01 when returnTMCAndTMV is set. handleResponse checks the status word, logs
 * the payload, requires a non-null payload to be exactly 12 bytes, stores it for returnResponse
 * and marks execution over. Both communication modes are MAC under encryptionOverride and Plain
 * otherwise. Most methods also advance the shared static counters dispatchIndexA and
 * dispatchIndexB, so their values depend on the order of calls across all instances; log texts
 * come from decodeString, which reads key.
 */
package com.ralvelor.nfclib.desfire;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;

import com.ralvelor.nfclib.ultralight.core.CharPermutation;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.ntag.NTag210;

class MFPCommitTransactionIDCCommand extends AbstractMIFAREPrimeCommand {

	/**
	 * Chooses in generateAPDU whether the single header byte 0x01 is set; when false the APDU
	 * carries no header at all.
	 */
	private final boolean returnTMCAndTMV;

	/**
	 * Set by handleResponse and handed back unchanged by returnResponse; stays null until a
	 * response is handled, or when the card sent no payload.
	 */
	private byte[] getCommitTransactionResponse;

	private final ILogger mLogger = DESFireLightContext.getInstance().getLogger();
	
    /**
     * Assigned once in the static initializer from decodeString, after initKey has set key.
     */
    private static final String TAG;
    /**
     * dispatchIndexA to dispatchIndexD are static, so every instance shares them; methods store
     * sums modulo 128 into them, and dispatchIndexA starts at 1.
     */
    private static int dispatchIndexA = 1;
    private static int dispatchIndexB;
    private static int dispatchIndexC = 1;
    private static int dispatchIndexD;
    /**
     * Used only by decodeString, which updates them on each call.
     */
    private static int dispatchStateB = 1;
    private static int dispatchStateA;

	MFPCommitTransactionIDCCommand(boolean returnTMCAndTMV) {
		this.returnTMCAndTMV = returnTMCAndTMV;
	}

	@Override
	public MIFAREPrimeAPDU generateAPDU(MFPCard.APDUFormat apduFormat) {
		int unusedModulo = 2 % 2;

		// CLA 0x90 and INS 0xC7 with P1 and P2 zero; no command data is ever set, only the
		// optional header.
		MIFAREPrimeAPDU apdu = new MIFAREPrimeAPDU(
				(byte) 0x90, 
				(byte) 0xC7, 
				(byte) 0x00, 	
				(byte) 0x00	);

		if (returnTMCAndTMV) {
			int dispatchCondition = dispatchIndexA + 13;
            dispatchIndexB = dispatchCondition % 128;
            int unused = dispatchCondition % 2;
		    
			apdu.setCommandHeader(new byte[]{(byte)01});
            
			int dispatchCondition2 = dispatchIndexA + 17;
            dispatchIndexB = dispatchCondition2 % 128;
            int unused2 = dispatchCondition2 % 2;
		}

		return apdu;
	}

    // Deciphers an encoded string constant into result[0]
    private static void decodeString(String encoded, int currentPosition, Object[] result) {
        Object source = encoded;
        int unusedModulo = 2 % 2;
        if (encoded != null) {
            int dispatchCondition = dispatchStateB + 43;
            dispatchStateA = dispatchCondition % 128;
            if (dispatchCondition % 2 != 0) {
                source = encoded.toCharArray();
                int t = 22 / 0;
            } else {
                source = encoded.toCharArray();
            }
        }
        char[] chars = (char[]) source;
        // permute gets key XORed with a fixed mask, the chars and currentPosition; its first four
        // output chars serve as a pad, and the decoded text starts at index 4.
        CharPermutation permutation = new CharPermutation();
        char[] permuted = CharPermutation.permute(key ^ 0xa0c4c1159c6d7315L, chars, currentPosition);
        permutation.position = 4;
        int dispatchCondition = dispatchStateA + 101;
        dispatchStateB = dispatchCondition % 128;
        int unused = dispatchCondition % 2;
        // The loop ends only once NTag210.CardDetails.advance has moved position to
        // permuted.length or beyond.
        while (permutation.position < permuted.length) {
            int loopCondition = dispatchStateA + 49;
            dispatchStateB = loopCondition % 128;
            int unused2 = loopCondition % 2;
            permutation.offset = permutation.position - 4;
            // Each char is XORed with pad char position % 4, then passed through
            // MFPCard.cipherChar with offset position - 4; for position 5 the pad char is
            // permuted[1] and the offset is 1.
            permuted[permutation.position] = MFPCard.cipherChar(permuted[permutation.position] ^ permuted[permutation.position % 4], permutation.offset, key);
            NTag210.CardDetails.advance(permutation, permutation);
        }
        // Drops the four pad chars, so a permuted array of length 4 gives an empty string.
        result[0] = new String(permuted, 4, permuted.length - 4);
    }

	@Override
	public boolean isAuthenticationRequired() {
		int unusedModulo = 2 % 2;
		int counter = dispatchIndexA;
		int dispatchCondition = counter + 65;
        dispatchIndexB = dispatchCondition % 128;
        // The result is the parity of dispatchIndexA + 65; with dispatchIndexA at its initial 1
        // the sum is 66, so false is returned, but other values of the shared counter change the
        // answer.
        boolean z = dispatchCondition % 2 != 0;
        counter += 121;
        dispatchIndexB = counter % 128;
        if (counter % 2 != 0) {
            int i2 = 27 / 0;
        }
		return z;
	}

	@Override
	public MFPCard.CommunicationMode getCommandCommunicationMode(boolean encryptionOverride) {
		int unusedModulo = 2 % 2;
		// encryptionOverride forces MAC for the command; without it the mode is Plain.
		if(encryptionOverride){
			int dispatchCondition = dispatchIndexA + 89;
	        dispatchIndexB = dispatchCondition % 128;
	        MFPCard.CommunicationMode communicationMode;
	        if (dispatchCondition % 2 != 0) {
	            communicationMode = MFPCard.CommunicationMode.MAC;
	            int i2 = 55 / 0;
	        } else {
	            communicationMode = MFPCard.CommunicationMode.MAC;
	        }
			return communicationMode;
		}

		MFPCard.CommunicationMode communicationMode = MFPCard.CommunicationMode.Plain;
		int dispatchCondition2 = dispatchIndexB + 53;
	    dispatchIndexA = dispatchCondition2 % 128;
	    if (dispatchCondition2 % 2 == 0) {
	        throw null;
	    }
		return communicationMode;
	}

	@Override
	public MFPCard.CommunicationMode getResponseCommunicationMode(boolean encryptionOverride) {
		int unusedModulo = 2 % 2;
		int dispatchCondition = dispatchIndexA + 15;
        dispatchIndexB = dispatchCondition % 128;
        if (dispatchCondition % 2 != 0) {
            throw null;
        }
		// Same rule for the response: MAC under encryptionOverride, Plain otherwise.
		if(encryptionOverride){
			return MFPCard.CommunicationMode.MAC;
		}

		MFPCard.CommunicationMode communicationMode = MFPCard.CommunicationMode.Plain;
		int dispatchCondition3 = dispatchIndexB + 67;
	    dispatchIndexA = dispatchCondition3 % 128;
	    int i = dispatchCondition3 % 2;
		return communicationMode;
	}

	@Override
	public Object returnResponse() {
		int unusedModulo = 2 % 2;
		int dispatchCondition = dispatchIndexA + 31;
        dispatchIndexB = dispatchCondition % 128;
        if (dispatchCondition % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
		return getCommitTransactionResponse;
	}

	@Override
	public void handleResponse(ResponseAPDU response) {
		int unusedModulo = 2 % 2;
		// The status word is checked before any data is read, so an error response never reaches
		// the log, the length check or the stored field.
		Error.checkForISO7816Error(response.getResponseCode());

		byte[] responseData = response.getResponseData();

        StringBuilder logMessage = new StringBuilder();
        // For any scroll bar size below 256, the shift gives 0, so decoding starts at position 1.
        int logPosition = 1 - (ViewConfiguration.getScrollBarSize() >> 8);
        Object[] decoded = new Object[1];
        decodeString("",
                logPosition, decoded);
		logDebug(logMessage.append(((String) decoded[0]).intern())
			       .append(CustomModules.getUtility().dumpBytes(responseData)).toString());

		// A null payload skips the length check and is stored as null.
		if (responseData != null) {
			int dispatchCondition = dispatchIndexB + 47;
            dispatchIndexA = dispatchCondition % 128;
            int unused = dispatchCondition % 2;
            // Any other length, such as 8 or 16 bytes, throws InvalidResponseLengthException,
            // leaving getCommitTransactionResponse and the execution flag as they were.
            if(responseData.length != 12){
                int errorPosition = 1 - (ViewConfiguration.getWindowTouchSlop() >> 8);
                Object[] decodedError = new Object[1];
                decodeString("",
                        errorPosition, decodedError);
                throw new InvalidResponseLengthException(((String) decodedError[0]).intern());
            }
        }

		getCommitTransactionResponse = responseData;
		
		// The command is marked finished only after the payload has been stored.
		setExecutionOver(true);
		int dispatchCondition2 = dispatchIndexB + 67;
        dispatchIndexA = dispatchCondition2 % 128;
        if (dispatchCondition2 % 2 == 0) {
            throw null;
        }
	}

	/**
	 * Sends message at DEBUG level to the context logger, under a tag decoded on each call.
	 */
	private void logDebug(String message) {
		int unusedModulo = 2 % 2;
		int dispatchCondition = dispatchIndexA + 67;
        dispatchIndexB = dispatchCondition % 128;
        int unused = dispatchCondition % 2;
		ILogger logger = this.mLogger;
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		// complexToFloat(0) is 0.0f, so the sign term is 0 and the tag is decoded from position 1.
		float complexToFloat = TypedValue.complexToFloat(0);
		int tagPosition = 1 - (complexToFloat > 0.0f ? 1 : (complexToFloat == 0.0f ? 0 : -1));
        Object[] decoded = new Object[1];
        decodeString("",
                tagPosition, decoded);
        logger.log(level, ((String) decoded[0]).intern(), message);
		int dispatchCondition2 = dispatchIndexB + 13;
        dispatchIndexA = dispatchCondition2 % 128;
        int i = dispatchCondition2 % 2;
	}
	/**
	 * decodeString reads this key, so initKey must run before the first decode, as the static
	 * initializer does.
	 */
	private static long key;
    static {
        initKey();
        // MeasureSpec.getMode(0) is 0, so decoding of TAG starts at position 1.
        int currentPosition = View.MeasureSpec.getMode(0) + 1;
        Object[] decoded = new Object[1];
        decodeString("",
                currentPosition, decoded);
        TAG = ((String) decoded[0]).intern();
        int dispatchCondition = dispatchIndexC + 93;
        dispatchIndexD = dispatchCondition % 128;
        int dispatchCondtion1 = dispatchCondition % 2;
    }

    static void initKey(){
        key = 4971166886808549472L;
    }
}
