/*
 * Represents a Plus EV1 card in security level 0: the constructor sets the inherited sl0Mode flag,
 * getType reports PlusEV1SL0, and getPlusCardDetails fills a details record from the reader's
 * protocol data, the stored memory size and the detected security level. The security-level text
 * comes from decodeText, which reads an input in reverse through a mapped character table and
 * subtracts a shift derived from key. The counters, table and path flags are all static, so every
 * instance and every call reads and updates the same values.
 */
package com.ralvelor.nfclib.plus;

import android.text.TextUtils;

import com.codec.runtime.DecodeCursor;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.ProtocolDetails;
import com.ralvelor.nfclib.TotalMemSize;
import com.ralvelor.nfclib.desfire.EV3PICCKeySettings;
import com.ralvelor.nfclib.desfire.IDESFireEV1;
import com.ralvelor.nfclib.desfire.MifareDUOXFile;

import java.nio.charset.StandardCharsets;

class PlusBaseSL0Card extends PlusEv1Card implements IPlusEV1SL0 {
	/**
	 * Static counters that getType, getPlusCardDetails and decodeText update on each call; their
	 * parity chooses branches, and because they are static they carry over between instances.
	 */
	private static int opCounterA = 0, opCounterB = 1, stateCounter = 1, stateIndex = 0;
	/**
	 * Source table for decodeText; each entry is passed through mapChar before use, so positions
	 * in the mapped table match this array one to one.
	 */
	private static char[] alphabet = new char[0];
	private static int key = 32989949;
	/**
	 * Path selectors for decodeText: useRawPath is checked first, and useReversePath matters only
	 * when useRawPath is false.
	 */
	private static boolean useRawPath = true, useReversePath = true;
    PlusBaseSL0Card(CustomModules customModules) {
        super(customModules);
        // Assigned after the super constructor returns, so the parent constructor still sees the
        // earlier value of sl0Mode.
        sl0Mode = true;
    }
    @Override
	public CardType getType() {
        int ignored = 2 % 2;
        int next = stateCounter + 1;
        stateIndex = next % 128;
        int parity = next % 2;
        CardType type = CardType.PlusEV1SL0;
        if (parity != 0) {
            ((Object) null).hashCode();
            throw null;
        }
		return type;
	}
    @Override
	public IPlus.CardDetails getPlusCardDetails() {
    	int ignored = 2 % 2;
    	IPlus.CardDetails cardDetails = new IPlus.CardDetails();
        ProtocolDetails protocolDetails = null;
        cardDetails.vendorID = 4;
        cardDetails.deliveryType = getDeliveryType();
        cardDetails.cardName = getCardName();
        // Protocol data may be null; in that case uid, atqa, sak, transceive length and historical
        // bytes keep their defaults.
        protocolDetails = getReader().getProtocolDetails();
        if (protocolDetails != null)
        {
        	int next = stateIndex + 5;
            stateCounter = next % 128;
            int parity = next % 2;
        	cardDetails.uid = protocolDetails.uid;
        cardDetails.atqa = protocolDetails.atqa;
        cardDetails.sak = protocolDetails.sak;
        cardDetails.maxTranscieveLength = protocolDetails.maxTransceiveLength;
        cardDetails.historicalBytes = protocolDetails.historicalBytes;
        }
        // Only FourK and TwoK map to a byte count; any other memory size leaves totalMemory at its
        // default.
        if (totalMemSize == TotalMemSize.FourK) {
            cardDetails.totalMemory = 4096;
            int next = stateCounter + 93;
            stateIndex = next % 128;
            int parity = next % 2;
        }
        else if (totalMemSize == TotalMemSize.TwoK){
        	cardDetails.totalMemory = 2048;
        }
        // The detected level is stored in the securityLevel field as well as used here; levels
        // other than SL3 and SL0 leave cardDetails.securityLevel unset.
        securityLevel = detectSecurityLevel();
        if(securityLevel == IPlus.SecurityLevel.SL3) {
        	int next = stateCounter + 45;
            stateIndex = next % 128;
            int parity = next % 2;
            int offset = 127 - TextUtils.getOffsetAfter("", 0);
            Object[] result = new Object[1];
            decodeText(null, null, offset, "", result);
            // intern makes equal level strings share one instance.
            cardDetails.securityLevel = ((String)result[0]).intern();
        } else if (securityLevel == IPlus.SecurityLevel.SL0) {
        	int offset = 127 - (android.os.Process.myTid() >> 22);
        	Object[] result = new Object[1];
            decodeText(null, null, offset, "", result);
            cardDetails.securityLevel = ((String)result[0]).intern();
        }
    	return cardDetails;
    }
    // Decodes the input through the mapped alphabet table and stores the text in out[0]
    private static void decodeText(int[] tempInt, String str, int length, String str2, Object[] out) {
        int ignored = 2;
        ignored = ignored % 2;
    	byte[] bytes = null;
        opCounterA = opCounterB + 31;
        opCounterA = opCounterA % 128;
        if (opCounterA % 2 != 0) {
        	int z = 86 / 0;
        	if (str2 != null) {
        		bytes = str2.getBytes(StandardCharsets.ISO_8859_1);
        	}
        } else if (str2 != null) {
            bytes = str2.getBytes(StandardCharsets.ISO_8859_1);
        }
        char[] charArray = null;
        if (str != null) {
        	opCounterA = opCounterB + 67;
            opCounterA = opCounterA % 128;
            if (opCounterA % 2 != 0) {
                charArray = str.toCharArray();
                int z = 93 / 0;
            } else {
            	charArray = str.toCharArray();
            }
        }
        // The cursor holds both the loop position and its bound, and each loop below depends on
        // advance to move the index toward the bound.
        DecodeCursor cursor = new DecodeCursor();
        char[] otherAlphabet = alphabet;
        char[] table;
        boolean goodBase64 = otherAlphabet != null ? true : false;
        if (goodBase64) {
            int length4 = otherAlphabet.length;
            char[] mapped = new char[length4];
            int i = 0;
            while (i < length4) {
                mapped[i] = EV3PICCKeySettings.Builder.mapChar(alphabet[i]);
                i++;
            }
            table = mapped;
        } else {
            table = otherAlphabet;
        }
        // One shift value is used for every character of this call, because key does not change
        // while the loops run.
        int shift = MifareDUOXFile.DUOXFileSettings.deriveOffset(key);
        if (useRawPath) {
        	// The raw path reads from str2's bytes. Index i reads from the end, so with three
        	// bytes, positions 0, 1 and 2 take bytes[2], bytes[1] and bytes[0]. Each value is
        	// offset by length into the table and then lowered by shift. Java bytes are signed, so
        	// ISO-8859-1 characters above 0x7F arrive as negative values before length is added.
        	cursor.length = bytes.length;
        	char[] result = new char[cursor.length];
        	cursor.index = 0;
            while (cursor.index < cursor.length) {
            	opCounterA = opCounterB + 53;
                opCounterA = opCounterA % 128;
                int parity = opCounterA % 2;

            	result[cursor.index] = (char)(table[(bytes[(cursor.length - 1) - cursor.index] + length)] - shift);
            	IDESFireEV1.CardDetails.advance(cursor, cursor);
            }
            out[0] = new String(result);
        } else {
        	if (useReversePath) {
            	// This path reads str's characters instead of bytes, and it subtracts length from
            	// each one rather than adding it.
            	cursor.length = charArray.length;
            	char[] result = new char[cursor.length];
            	cursor.index = 0;
                while (cursor.index < cursor.length) {
                	result[cursor.index] = (char)(table[charArray[(cursor.length - 1) - cursor.index] - length] - shift);
                	IDESFireEV1.CardDetails.advance(cursor, cursor);
                }
                out[0] = new String(result);
            } else {
            	// Reached only when both flags are false; here the parity of opCounterA decides
            	// how each tempInt entry is read and how far the index moves.
            	cursor.length = tempInt.length;
            	char[] result = new char[cursor.length];
            	cursor.index = 0;
                while (cursor.index < cursor.length) {
                	opCounterA = opCounterB + 119;
                    opCounterA = opCounterA % 128;
                    int next;
                    if (opCounterA % 2 != 0) {
                		result[cursor.index] = (char) (table[tempInt[(cursor.length - 1) + cursor.index] + length] >>> shift);
                		next = cursor.index;
                	} else {
                		result[cursor.index] = (char) (table[tempInt[(cursor.length - 1) - cursor.index] - length] - shift);
                		next = cursor.index + 1;
                	}
                    cursor.index = next;
                }
                out[0] = new String(result);
            }
        }
    }
}
