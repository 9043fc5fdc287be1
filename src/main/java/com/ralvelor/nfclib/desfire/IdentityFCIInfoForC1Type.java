/*
 * Parses the FCI bytes of an identity whose byte 2 is 0xC1 into key versions, a token size and
 * capability flags. The constructor keeps its own copy of the array and checks the type byte. It
 * then either runs decodeFCIData once or throws a UsageException whose text is built by
 * decodeString. Nothing changes the fields afterwards, so each getter reports that single decode,
 * and anything not set keeps its false, zero or empty default.
 */
package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.ultralight.core.SubstitutionRound;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.ntag.NTag203x;

/**
 * Decodes the FCI data of a C1 type identity.
 *
 */
public class IdentityFCIInfoForC1Type {
	
	private int mstTokenSize = 0;
	private byte mstAccessKeyVersion = 0;
	private byte offlineTransactionKeyVersion = 0;
	
	//Flags taken from byte 8 of the FCI data
	private boolean isSecureMessagingSupported = false;
	private boolean isStaticKeyBasedDynamicEncryptionSupported = false;
	private boolean isMSTStaticallySigned = false;
	private boolean isECCDynamicAuthenticationSupported = false;

	//Flags taken from byte 7 of the FCI data
	private boolean isOfflineTransactionKeyIsDiversified = false;
	private boolean isMSTAccessKeyIsDiversified = false;
	private String identityType = "";
	private boolean isOfflineTransactionIsAllowed = false;
	
	private final byte [] fciData;
	
	/**
	 * FCIData must be non-null and, for type 0xC1, at least 9 bytes long, because decodeFCIData
	 * reads indices 4 to 8; a shorter array ends in ArrayIndexOutOfBoundsException rather than
	 * UsageException.
	 */
	public IdentityFCIInfoForC1Type(byte[] FCIData){
		fciData = new byte[FCIData.length];
		System.arraycopy(FCIData, 0, fciData, 0, FCIData.length);
		// Masking with 0xff makes the byte unsigned, so a byte of 0xC1 compares equal to 193
		// instead of -63.
		int typeToBeValidated = (FCIData[2]&0xff);
		if(typeToBeValidated == 0xC1){
			decodeFCIData();
		}else{
			Object[] message = new Object[1];
			decodeString(new int[]{-497083605, -1119944624, -1309030385, -1055521063, -2026016470, -339055455, 1503472707, 1470399769}, 15, message);
			throw new UsageException(((String) message[0]).intern());
		}
	}
	
	private void decodeFCIData() {
		
		// Masked to 0..255, while the two key versions below stay signed bytes, so a version of
		// 0x80 or more reads back negative.
		mstTokenSize = fciData[4] & 0xff;
		mstAccessKeyVersion = fciData[5];
		offlineTransactionKeyVersion = fciData[6];
		
		byte tagDF9A16 = fciData[8];
		
		if((tagDF9A16&0x01)==0x01){
			isSecureMessagingSupported = true;
		}
		
		if((tagDF9A16&0x02)==0x02){
			isStaticKeyBasedDynamicEncryptionSupported = true;
		}
		
		if((tagDF9A16&0x10)==0x10){
			isMSTStaticallySigned = true;
		}
		
		if((tagDF9A16&0x20)==0x20){
			isECCDynamicAuthenticationSupported = true;
		}
		
		byte tag71 = fciData[7];
		
		if((tag71&0x01)==0x01){
			isOfflineTransactionKeyIsDiversified = true;
		}
		
		if((tag71&0x02)==0x02){
			isMSTAccessKeyIsDiversified = true;
		}
		
		// identityType is set only when bits 2 to 5 of byte 7 are all zero. For example, byte 7 =
		// 0x81 sets the diversified offline key flag, offline transactions allowed and this type,
		// while 0x04 sets nothing.
		if((tag71&0x3c)==0x00){
			Object[] decoded = new Object[1];
			decodeString(new int[]{1531324074, 1414790160, 1162301289, 2023790699, -1607993498, -369833185, -1521469754, 1756544267, 635335449, 83005646}, 19, decoded);
			identityType = ((String) decoded[0]).intern();
		}
		
		if((fciData[7]&0x80)==0x80){
			isOfflineTransactionIsAllowed = true;
		}
	}

	public int getMstTokenSize() {
		return mstTokenSize;
	}
	
	public byte getMstAccessKeyVersion() {
		return mstAccessKeyVersion;
	}
	
	public byte getOfflineTransactionKeyVersion() {
		return offlineTransactionKeyVersion;
	}


	public boolean isSecureMessagingSupported() {
		return isSecureMessagingSupported;
	}
	
	
	public boolean isStaticKeyBasedDynamicEncryptionSupported() {
		return isStaticKeyBasedDynamicEncryptionSupported;
	}

	
	public boolean isMSTStaticallySigned() {
		return isMSTStaticallySigned;
	}
	
	
	public boolean isECCDynamicAuthenticationSupported() {
		return isECCDynamicAuthenticationSupported;
	}

	public boolean isOfflineTransactionKeyIsDiversified() {
		return isOfflineTransactionKeyIsDiversified;
	}
	
	public boolean isMSTAccessKeyIsDiversified() {
		return isMSTAccessKeyIsDiversified;
	}

	public String getIdentityType() {
		return identityType;
	}


	public boolean isOfflineTransactionIsAllowed() {
		return isOfflineTransactionIsAllowed;
	}
    
    /**
     * Eighteen masked words; decodeString unmasks them into the key schedule, using entries 0 to
     * 15 for the rounds and entries 16 and 17 for the final mixing.
     */
    private static int[] tableWords = {1559967984, -201462737, -841031489, -1469710643, 1530030658, -290132659, 909184188, -317268800, 43522803, 1685210417, -1523142083, 879268431, 1998029131, -2119212140, 1236156537, -818581613, -345658038, 1312743410};
	
    // Decodes the packed words in input into a string of the given length, stored in output[0]
    private static void decodeString(int[] input, int length, Object[] output) {
		SubstitutionRound subRound = new SubstitutionRound();
		char[] tmp = new char[4];
		char[] ret = new char[(input.length * 2)];
		int[] scheduledKeyBuffer;
		int[] scheduledKeyInput = tableWords;
		if(scheduledKeyInput != null){
			scheduledKeyBuffer = new int[scheduledKeyInput.length];
			int keyCount = scheduledKeyInput.length;
			for(int i = 0; i < keyCount; i++) {
				scheduledKeyBuffer[i] = NTag203x.CardDetails.unmaskWord(scheduledKeyInput[i]);
			}
		}else{
			scheduledKeyBuffer = scheduledKeyInput;
		}
		int typeIndex = scheduledKeyBuffer.length;
		int[] scheduledKeys = new int[typeIndex];
		int j = 0;
		scheduledKeyInput = tableWords;
		if(scheduledKeyInput != null){
			scheduledKeyBuffer = new int[scheduledKeyInput.length];
			int keyArrayLength = scheduledKeyInput.length;
			while(j < keyArrayLength){
				scheduledKeyBuffer[j] = NTag203x.CardDetails.unmaskWord(scheduledKeyInput[j]);
				j++;
			}
		}else{
			scheduledKeyBuffer = scheduledKeyInput;
		}
		System.arraycopy(scheduledKeyBuffer, 0, scheduledKeys, 0, typeIndex);
		subRound.index = 0;
         // Each pass turns two input words into four characters. The input length must be even
         // because index + 1 is read, and only advanceBlock moves subRound.index inside this loop.
         while (subRound.index < input.length) {
        	 // Each word is split into its high and low 16 bits, and the next lines join them
        	 // again: 0x00410042 becomes the chars 0x0041 and 0x0042, then 0x00410042 again.
        	 tmp[0] = (char) (input[subRound.index] >> 16);
        	 tmp[1] = (char) input[subRound.index];
        	 tmp[2] = (char) (input[subRound.index + 1] >> 16);
        	 tmp[3] = (char) input[subRound.index + 1];
        	 subRound.left = (tmp[0] << 16) + tmp[1];
    		 subRound.right = (tmp[2] << 16) + tmp[3];
             SubstitutionRound.expandKey(scheduledKeys);
    		 int l = 0;
    		 // Sixteen rounds: left is mixed with round key l, passed through the substitution and
    		 // round function, and the two halves swap.
    		 while (l < 16) {
    	         subRound.left ^= scheduledKeys[l];
    	         int t = SigmaIAuthResponse.roundFunction(subRound, SubstitutionRound.sbox(subRound.left), subRound, subRound);
    	         subRound.left = subRound.right;
    	         subRound.right = t;
    	         l++;
    		 }
    		 // Undoes the swap from the last round, then mixes both halves with keys 16 and 17.
    		 int p = subRound.left;
    		 subRound.left = subRound.right;
    		 subRound.right = p;
    		 subRound.right ^= scheduledKeys[16];
			 subRound.left ^= scheduledKeys[17];
    		 // Unsigned shifts split each half into two 16-bit characters, which are written at
    		 // index*2 to index*2+3 of ret.
    		 tmp[0] = (char) (subRound.left >>> 16);
    		 tmp[1] = (char) subRound.left;
    		 tmp[2] = (char) (subRound.right >>> 16);
    		 tmp[3] = (char) subRound.right;
             SubstitutionRound.expandKey(scheduledKeys);
             ret[subRound.index * 2] = tmp[0];
             ret[subRound.index * 2 + 1] = tmp[1];
             ret[subRound.index * 2 + 2] = tmp[2];
             ret[subRound.index * 2 + 3] = tmp[3];
			EV3PICCKeySettings.advanceBlock(subRound, subRound);
		} 
         // ret holds two characters per input word, so length must not exceed input.length * 2;
         // any characters past length are dropped.
         output[0] = new String(ret, 0, length);
	}

}
