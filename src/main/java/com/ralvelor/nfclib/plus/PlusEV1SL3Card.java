/*
 * Builds the card-details record for a Plus EV1 card in SL3. It copies the reader's protocol data,
 * maps the memory size to a byte count and re-detects the security level. For SL3 and SL0 it also
 * attaches a text label, which unscrambleText rebuilds from a key alphabet. The static counters
 * stateA, stateB, counterA and counterB are shared by every call and stepped as a side effect.
 */
package com.ralvelor.nfclib.plus;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.ProtocolDetails;
import com.ralvelor.nfclib.TotalMemSize;
import com.ralvelor.nfclib.desfire.MFPDESFireFile;
import com.ralvelor.nfclib.exceptions.NfcServiceUnavailableException;
import com.ralvelor.nfclib.ultralight.core.CipherParams;

/** Plus EV1 with SL3 support 
 */
class PlusEV1SL3Card extends PlusEv1Card implements IPlusEV1SL3 {

    PlusEV1SL3Card(CustomModules customModules) {
        super(customModules);
        // The SL3 flag is set after the parent constructor has run, so a subclass constructor that
        // calls this one starts with it already true.
        mplusSl3 = true;
    }

    private static final byte seedByte = -56;

    @Override
    public IPlus.CardDetails getCardDetails() {
        int i = 2 % 2;
        IPlus.CardDetails cDetails=new IPlus.CardDetails();
        cDetails.vendorID=4;
        cDetails.deliveryType = getDeliveryType();
        cDetails.cardName = getCardName();
        // Protocol details may be null, for example before the reader has data. In that case uid,
        // atqa, sak, transceive length and historical bytes keep their defaults.
        ProtocolDetails pdetails = getReader().getProtocolDetails();
        if (pdetails != null) {
            cDetails.uid = pdetails.uid;
            cDetails.atqa = pdetails.atqa;
            cDetails.sak = pdetails.sak;
            cDetails.maxTranscieveLength = pdetails.maxTransceiveLength;
            cDetails.historicalBytes = pdetails.historicalBytes;
        }
        //Get total memory of tag         
        if(totalMemSize == TotalMemSize.FourK){
            // Each counter update adds a constant and keeps the result below 128 with % 128, so
            // the shared state stays in the range 0 to 127.
            int i1 = stateA + 5;
            stateB = i1 % 128;
            int i2 = i1 % 2;
            cDetails.totalMemory = 4096;
        }
        else if(totalMemSize == TotalMemSize.TwoK){
            int i1 = stateB + 93;
            stateA = i1 % 128;
            cDetails.totalMemory = i1 % 2 == 0 ? 31471 : 2048;
        }
        
        // The level is detected again on every call and written into the inherited securityLevel
        // field, so later calls see the fresh value.
        securityLevel =  detectSecurityLevel();
        
        //Get security level of tag         
        if(securityLevel == IPlus.SecurityLevel.SL3){
            // Both terms evaluate to zero, so the label length is 16 and the offset is 37.
            int length = KeyEvent.normalizeMetaState(0) + 16;
            byte offset = (byte) (View.MeasureSpec.getSize(0) + 37);
            Object[] result = new Object[1];
            unscrambleText("", length, offset, result);
            cDetails.securityLevel = ((String) result[0]).intern();
        }
        else if(securityLevel == IPlus.SecurityLevel.SL0){
            int length = View.combineMeasuredStates(0, 0) + 16;
            byte offset = (byte) (TextUtils.lastIndexOf("", '0', 0, 0) + 61);
            Object[] result = new Object[1];
            unscrambleText("", length, offset, result);
            cDetails.securityLevel = ((String) result[0]).intern();
        }
        int i1 = stateB + 35;
        stateA = i1 % 128;
        int i2 = i1 % 2;
        return cDetails;
    }

    /**
     * The alphabet grid and its width are stored in encoded form. Each character is passed through
     * decodeChar before use.
     */
    private static char[] alphabet = {  };
    private static char alphabetKey = '\uba88'  ;
    private static int counterB;
    private static int stateB;
    private static int counterA = 1;
    private static int stateA = 1;

    /**
     * Decodes the text pair by pair against a key alphabet and stores the result in output[0].
     */
    private static void unscrambleText(String encryptedData, int textLength, byte symOffset,
    		Object[] output) {
    	int i1 = 2 % 2;
    	int i2 = counterB + 99;
    	counterA = i2 % 128;
    	int i3 = i2 % 2;
    	char[] inputCharArray = encryptedData != null ? encryptedData.toCharArray() : null;
    	CipherParams cipherParams = new CipherParams();
    	char[] activeAlphabet;
    	// The decoded copy is built fresh on every call, so the stored table itself is never
    	// changed.
    	if (alphabet != null) {
    		int i4 = counterB + 93;
    		counterA = i4 % 128;
    		int i5 = i4 % 2;
    		int dataSize = alphabet.length;

    		activeAlphabet = new char[dataSize];
    		for (int index = 0; index < dataSize; index++) {
    			activeAlphabet[index] = NfcServiceUnavailableException.decodeChar(alphabet[index]);
    		}
    	} else {
    		activeAlphabet = alphabet;
    	}

    	char activeKey = NfcServiceUnavailableException.decodeChar(alphabetKey);
    	char[] retStr = new char[textLength];
    	int pairLength;
    	// With an odd length the final character has no partner. It is decoded alone by
    	// subtracting symOffset, and only the characters before it are handled in pairs.
    	if ((textLength % 2) != 0) {
    		int i4 = counterA + 81;
    		counterB = i4 % 128;
    		int i5 = i4 % 2;
    		pairLength = textLength - 1;
    		retStr[pairLength] = (char) (inputCharArray[pairLength] - symOffset);
    	} else {
    		pairLength = textLength;
    	}
    	if (pairLength > 1) {
    		cipherParams.index = 0;
    		while (cipherParams.index < pairLength) {
    			int i4 = counterB + 73;
    			counterA = i4 % 128;
    			// Each step takes two neighbouring input characters and writes two output
    			// characters at the same positions.
    			cipherParams.first = inputCharArray[cipherParams.index];
    			if (i4 % 2 == 0) {
    				cipherParams.second = inputCharArray[cipherParams.index % 0];
    			} else {
    				cipherParams.second = inputCharArray[cipherParams.index + 1];
    			}
    			// When both characters of a pair are equal, the pair skips the grid and each
    			// character just has symOffset subtracted.
    			if ((cipherParams.first == cipherParams.second)) {
    				retStr[cipherParams.index] = (char) (cipherParams.first - symOffset);
    				retStr[cipherParams.index + 1] = (char) (cipherParams.second - symOffset);
    			} else if (MFPDESFireFile.TransactionMACFileSettings.locatePair(cipherParams, cipherParams, activeKey,
    					cipherParams, cipherParams, activeKey, cipherParams, cipherParams, activeKey, cipherParams,
    					cipherParams, activeKey, cipherParams) == cipherParams.secondColumn) {
    				int i5 = counterB + 5;
    				counterA = i5 % 128;
    				int i6 = i5 % 2;
    				int keypos1 = MFPDESFireFile.shiftedFirstIndex(cipherParams, cipherParams, activeKey, activeKey,
    						cipherParams, cipherParams, activeKey, activeKey, cipherParams, activeKey, cipherParams);
    				// A grid cell's index is row * width + column. For example, row 2 and column 3
    				// in a width-5 grid give 13.
    				int offst = cipherParams.secondRow * activeKey + cipherParams.secondColumn;
    				retStr[cipherParams.index] = activeAlphabet[keypos1];
    				retStr[cipherParams.index + 1] = activeAlphabet[offst];
    			} else if ((cipherParams.firstRow == cipherParams.secondRow)) {
    				// When both characters sit in the same row, each column moves one step left
    				// and wraps around. With width 5, column 0 becomes (0 + 5 - 1) % 5 = 4.
    				cipherParams.firstColumn = (((cipherParams.firstColumn + activeKey) + -1) % activeKey);
    				cipherParams.secondColumn = (((cipherParams.secondColumn + activeKey) + -1) % activeKey);
    				int keypos1 = cipherParams.firstRow * activeKey + cipherParams.firstColumn;
    				int offst = cipherParams.secondRow * activeKey + cipherParams.secondColumn;
    				retStr[cipherParams.index] = activeAlphabet[keypos1];
    				retStr[cipherParams.index + 1] = activeAlphabet[offst];
    			} else {
    				// Otherwise the two characters swap columns while keeping their rows. The
    				// first takes the second's column and the second takes the first's.
    				int keypos1 = cipherParams.firstRow * activeKey + cipherParams.secondColumn;
    				int offst = cipherParams.secondRow * activeKey + cipherParams.firstColumn;
    				retStr[cipherParams.index] = activeAlphabet[keypos1];
    				retStr[cipherParams.index + 1] = activeAlphabet[offst];
    			}
    			cipherParams.index += 2;
    		}
    	}

    	// A fixed XOR mask is applied to every output character, including the unpaired last one,
    	// as the final step.
    	for (int i = 0; i < textLength; i++) {
    		retStr[i] = (char) (retStr[i] ^ 0x359a);
    	}

    	output[0] = new String(retStr);
	}

}
