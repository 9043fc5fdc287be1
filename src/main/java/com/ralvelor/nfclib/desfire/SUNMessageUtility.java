/*
 * Verifies the MAC that a tag sends in a secure dynamic message, in an AES variant and an LRP
 * variant. Each verifier builds a session-key input from the variable data and the reversed unique
 * ID, MACs it with the SDM file read key to get a session MAC key, MACs the fixed data with that
 * key, then keeps the odd-indexed bytes. The AES variant hands an empty fixed-data case to a
 * hand-built CMAC over an empty message. Log tags and texts, the cipher transformation and the key
 * algorithm name are all strings produced at run time by two private builders, which write their
 * result into a one-element Object array.
 */
package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.ultralight.core.CharKeyState;
import com.ralvelor.nfclib.ultralight.core.NativeByteCipher;
import com.ralvelor.nfclib.ultralight.core.NativeKeyCipher;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.ICrypto;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.ultralight.IUltralight;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Package-private and stateless apart from the static fields at the bottom, which only the two
 * string builders read.
 */
class SUNMessageUtility {

    /**
     * Returns true only when macReceivedFromTag is exactly the 8 truncated bytes. A null or
     * differently sized received MAC therefore gives false.
     */
    static boolean verifySecureDynamicMessagingMacAESMode(final CustomModules customModules, byte[] fixedData, byte[] variableData, byte[] uniqueID, byte[] sdmFileReadKey, byte[] macReceivedFromTag)
    {
        // Starts empty, so a null or empty variableData and uniqueID leave an empty input that is
        // then padded.
        byte[] inputDataForCMACCalculation = new byte[]{};
        if(variableData != null)
         if(variableData.length > 0)
         inputDataForCMACCalculation =  CustomModules.getUtility().append(new byte[][]{inputDataForCMACCalculation, variableData});

        // The unique ID goes in after the variable data and in reversed byte order, so for ID
        // bytes 04 A1 B2 the input gets B2 A1 04.
        if(uniqueID != null)
        if(uniqueID.length > 0)
        inputDataForCMACCalculation =  CustomModules.getUtility().append(new byte[][]{inputDataForCMACCalculation, CustomModules.getUtility().reverseBytes(uniqueID)});
        // The tag and text are built into one-element arrays, which serve as out-parameters for
        // the builders.
        Object[] logTag = new Object[1];
        decodeString(null, null, 127, "", logTag);
        Object[] logText = new Object[1];
        decryptString("", "", -1962164118, "", (char) 22152, logText);
        customModules.getLogger().log(ILogger.LogLevel.DEBUG, ((String) logTag[0]).intern(),
               ((String) logText[0]).intern() + CustomModules.getUtility().byteToHexString(inputDataForCMACCalculation));

        // Calculate the session MAC key with the SDM file read key
        ICryptoGram cryptoGram = customModules.getCrypto().getAESCrypto(ICrypto.CryptAlgoMode.ECB);
        // Padding is added before the CMAC, so the session-key input is block-aligned whatever its
        // raw length.
        inputDataForCMACCalculation =cryptoGram.addPadding(inputDataForCMACCalculation, ICryptoGram.PaddingMethod.METHOD1, 0);

        byte[] plainKeyInBytes = sdmFileReadKey;
        IKeyData keyData = cryptoGram.getKeyInfo(plainKeyInBytes);
        // This result is the session MAC key. It is kept in calculateMAC because the
        // empty-fixed-data path below uses it as its key.
        byte[] calculateMAC = cryptoGram.getCMAC(keyData, inputDataForCMACCalculation);
        logTag = new Object[1];
        decodeString(null, null, 127, "", logTag);
        logText = new Object[1];
        decryptString("", "", 335862167, "", (char) 49110, logText);
        customModules.getLogger().log(ILogger.LogLevel.DEBUG, ((String) logTag[0]).intern(),
                ((String) logText[0]).intern() + CustomModules.getUtility().byteToHexString(calculateMAC));
        keyData = cryptoGram.getKeyInfo(calculateMAC);
        // Only non-empty fixed data is MACed here. Null or zero-length fixed data falls through to
        // the empty-message CMAC at the end.
        if(fixedData != null)
        {

            if(fixedData.length != 0)
            {
                calculateMAC = cryptoGram.getCMAC(keyData, fixedData);
                logTag = new Object[1];
                decodeString(null, null, 127, "", logTag);
                logText = new Object[1];
                decryptString("", "", 1246681995, "", (char) 0, logText);
                customModules.getLogger().log(ILogger.LogLevel.DEBUG, ((String) logTag[0]).intern(),
                        ((String) logText[0]).intern() + CustomModules.getUtility().byteToHexString(calculateMAC));
                // Keep the odd-indexed bytes of the CMAC
                for (int i = 1, j = 0; i < 16; i = i + 2, j++)
                    calculateMAC[j] = calculateMAC[i];

                // After the loop, positions 0 to 7 hold source bytes 1, 3, 5 up to 15, so copying
                // the first 8 gives the truncated MAC.
                byte [] trunkatedCMACFromDynamicMAC = Arrays.copyOfRange(calculateMAC, 0, 8);
                logTag = new Object[1];
                decodeString(null, null, 127, "", logTag);
                logText = new Object[1];
                decodeString(null, null, 127, "", logText);
                customModules.getLogger().log(ILogger.LogLevel.DEBUG, ((String) logTag[0]).intern(),
                        ((String) logText[0]).intern() + CustomModules.getUtility().byteToHexString(trunkatedCMACFromDynamicMAC));
                return Arrays.equals(macReceivedFromTag, trunkatedCMACFromDynamicMAC);

            }
        }

        /*
         * If fixedData is empty, the CMAC is calculated over an empty message
         * instead of calling the CMAC command with no data.
         */
        return  handleEmptyInputDataCMACCalculation(calculateMAC,macReceivedFromTag);
    }

    /**
     * Builds a string with one char for each char of key. Copies of strTo and strIn are first
     * perturbed by appendStrToValue and appendKeyValue. Each step then advances a CharKeyState
     * through helper calls and XORs the key char with the resulting state and the three mask
     * fields. The string is written to output[0].
     */
    private static void decryptString(String strIn, String key, int appendKeyValue, String strTo, char appendStrToValue, Object[] output) {
    	char[] str_2=(strTo!=null)?strTo.toCharArray():(char[])null;
    	char[] str=(key!=null)?key.toCharArray():(char[])null;
    	char[] enB = (strIn!=null)?strIn.toCharArray():(char[])null;
    	CharKeyState intEvent = new CharKeyState();
	char[] tmp_str=new char[str_2.length];
	char[] tmp_key=new char[enB.length];
	System.arraycopy(str_2, 0, tmp_str, 0, str_2.length);
	System.arraycopy(enB, 0, tmp_key, 0, enB.length);
	tmp_str[0] ^= appendStrToValue;
	tmp_key[2] += (char) appendKeyValue;
	char[] dec_2 = new char[str.length];
	intEvent.index=(0);

        	while(intEvent.index<str.length) {
            	int _i = IUltralight.CardDetails.o(intEvent);
            	int _j = NativeKeyCipher.keyIndex(intEvent);
            	EV1PICCKeySettings.t(intEvent, tmp_str[(intEvent.index%4)]*32718, tmp_key[_i]);
            	tmp_key[_j] = com.ralvelor.nfclib.exceptions.SecurityException.s(tmp_str[_j]*32718, tmp_key[_i]);
            	tmp_str[_j] = intEvent.result;
        	// Each mask field is XORed with the same 64-bit constant and then narrowed to long,
        	// int and char width before it joins the XOR.
        	dec_2[intEvent.index] = (char)(int)(tmp_str[_j]^ str[intEvent.index]^(maskLong^0x5fa0b26b8da69aefL) ^ (int)(maskInt^0x5fa0b26b8da69aefL)^ (char)(int)(maskChar^0x5fa0b26b8da69aefL));
        	intEvent.index++;
        	 }
        output[0] = new String(dec_2);
	}

    /**
     * Computes a CMAC of a zero-length message under calculateMAC from first principles with a
     * block cipher, then applies the same odd-byte truncation and comparison as the caller. Every
     * checked JCE exception is rethrown as the library's SecurityException with the original
     * message.
     */
    private static boolean handleEmptyInputDataCMACCalculation(byte[] calculateMAC,byte[] macReceivedFromTag)
    {
        String algoName = ICrypto.CryptAlgoMode.ECB.toString();
        // This is the 128-bit reduction constant used in subkey doubling. It is all zero except a
        // last byte of 0x87, since the shift by zero leaves 0x87 unchanged.
        byte[] rbRevers = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, (byte) (0x87 << 8 * 0) };
        // An empty message is padded to one full block of 0x80 followed by zeros, so this is its
        // only and last block.
        byte[] lastBlockXOR = {(byte)0x80,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0} ;
        byte[] subKey = new byte[16];
        byte[] subKey2 = new byte[16];
        try {
            Object[] transformationPrefix = new Object[1];
            decryptString("", "", 0, "", (char) 18525, transformationPrefix);
            Object[] transformationSuffix = new Object[1];
            decryptString("", "", 0, "", (char) 0, transformationSuffix);
            // The mode name comes from the ECB enum constant. The prefix and suffix around it are
            // built at run time.
            Cipher cipher = Cipher.getInstance(((String) transformationPrefix[0]).intern() + algoName + ((String) transformationSuffix[0]).intern());
            Object[] keyAlgorithm = new Object[1];
            decodeString(null, null, 127, "", keyAlgorithm);
            // Encrypt mode is all that is needed, because both the subkey derivation and the final
            // MAC are forward cipher calls.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(calculateMAC, ((String) keyAlgorithm[0]).intern()));

            // Calculating sub key 1
            byte[] l = cipher.doFinal(new byte[cipher.getBlockSize()]);
            // The first subkey is the encryption of an all-zero block shifted left by one bit. It
            // is XORed with the constant when the top bit of that encryption was set.
            System.arraycopy(CustomModules.getUtility().shiftOneBitLeft(l), 0, subKey, 0, 16);
            if ((l[0] & 0x80) != 0) {
                subKey = CustomModules.getUtility().xor(subKey, rbRevers);
            }
            // Calculating sub key 2
            System.arraycopy(CustomModules.getUtility().shiftOneBitLeft(subKey), 0, subKey2, 0, subKey.length);
            // The second subkey doubles the first in the same way, testing the top bit of the
            // first subkey. A padded last block always uses the second subkey.
            if ((subKey[0] & 0x80) != 0) {
                subKey2 = CustomModules.getUtility().xor(subKey2, rbRevers);
            }
            //encrypting last block of input data with sub key 2
            byte[] subkey2XOR = CustomModules.getUtility().xor(subKey2, lastBlockXOR);
            // The padded block XOR the second subkey is encrypted in a single call. With no
            // earlier blocks there is no chaining value, so this output is the CMAC.
            byte[] calculatedCMAC = cipher.doFinal(subkey2XOR);
            for (int i = 1, j = 0; i < 16; i = i + 2, j++) {
                calculatedCMAC[j] = calculatedCMAC[i];
            }
            byte[] generatedCMAC = Arrays.copyOfRange(calculatedCMAC, 0, 8);
            return Arrays.equals(macReceivedFromTag, generatedCMAC);
        } catch (IllegalBlockSizeException e) {
            throw new com.ralvelor.nfclib.exceptions.SecurityException(e.getMessage());
        } catch (BadPaddingException e) {
            throw new com.ralvelor.nfclib.exceptions.SecurityException(e.getMessage());
        } catch (InvalidKeyException e) {
            throw new com.ralvelor.nfclib.exceptions.SecurityException(e.getMessage());
        } catch (NoSuchPaddingException e) {
            throw new com.ralvelor.nfclib.exceptions.SecurityException(e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            throw new com.ralvelor.nfclib.exceptions.SecurityException(e.getMessage());
        }
    }

    /**
     * Builds a string by walking a source sequence from its end to its start. Each element is
     * mapped through a transformed copy of lookupTable, offset by _minValue, and reduced by a
     * value derived from xorSeed. The result goes to values[0].
     */
    private static void decodeString(int[] _keyTable, String _dataIn, int _minValue, String _iv, Object[] values) {
        try {
        byte[] IV_bytes = _iv!=null?_iv.getBytes(""):(byte[])null;
        char[] encoded = _dataIn!=null?_dataIn.toCharArray():(char[])null;
        char[] decoded;
        NativeByteCipher intEvent = new NativeByteCipher();
        // The table is copied element by element through a helper, so the static field itself is
        // never modified.
        char[] table = lookupTable;
        if(table!=null) {
            int fillBytes_count_2=table.length;
            char[] lookupTable_tmp  = new char[fillBytes_count_2];
            int i=0;
            while (i<fillBytes_count_2)
            {
                lookupTable_tmp [i]=EV3PICCKeySettings.Builder.c(table[i]);
                i++;
            }
            table=lookupTable_tmp;
        }
        int i_bytes = MifareDUOXFile.DUOXFileSettings.e(xorSeed);
        // useReaderBranch is checked first and its path returns early, so when it is true the
        // other two paths are not reached. This path alone adds _minValue instead of subtracting
        // it.
        if(useReaderBranch) {
            intEvent.length=IV_bytes.length;
            decoded = new char[intEvent.length];
            intEvent.index=0;
            while(intEvent.index<intEvent.length)
            {
                // Reading index length-1-index reverses the source, so for a 3-byte IV the output
                // chars come from bytes 2, 1 and 0 in that order.
                decoded[intEvent.index] = (char)(table[IV_bytes[intEvent.length - 1 - intEvent.index] + _minValue] - i_bytes);
                IDESFireEV1.CardDetails.b(intEvent, intEvent);
            }
            values[0] = new String(decoded);
            return;
        }

        if(useDecodeBranch){
            intEvent.length=encoded.length;
            decoded = new char[intEvent.length];
            intEvent.index=0;
            while(intEvent.index<intEvent.length) {
                decoded[intEvent.index] = (char)(table[encoded[intEvent.length - 1 - intEvent.index] - _minValue] - i_bytes);
                IDESFireEV1.CardDetails.b(intEvent,intEvent);
            }
            values[0] = new String(decoded);
            return ;
        }
        // This fallback reads _keyTable and advances the index directly instead of through the
        // helper.
        intEvent.length=_keyTable.length;
        decoded = new char[intEvent.length];
        intEvent.index=0;
        while(intEvent.index<intEvent.length) {
            decoded[intEvent.index] = (char)(table[_keyTable[intEvent.length - 1 - intEvent.index] - _minValue] - i_bytes);
            intEvent.index++;
        }
        values[0] = new String(decoded);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

/**
 * Verify the SDM MAC for the LRP key.
 * @param customModules Provides the logger and utility functions.
 * @param fixedData Data on which the second LRP CMAC is calculated.
 * @param variableData Data copied into the input of the first LRP CMAC.
 * @param uniqueID Data copied in reversed byte order into the input of the first LRP CMAC.
 * @param sdmFileReadKey Key for the first LRP CMAC.
 * @param macReceivedFromTag The MAC received from the tag.
 * @return true if the truncated MAC matches the MAC received from the tag.
 */
static boolean verifySecureDynamicMessagingMacLRPMode(final CustomModules customModules, byte[] fixedData,byte[] variableData, byte[] uniqueID, byte[] sdmFileReadKey, byte[] macReceivedFromTag) {

    // The fixed layout is 00 01 00 80, then variable data from offset 4, then the reversed unique
    // ID, with 1E E1 in the last two bytes. Unused bytes stay zero.
    byte[] inputDataForCMACCalculation = new byte[16];

    inputDataForCMACCalculation[0] = 0;
    inputDataForCMACCalculation[1] = 1;
    inputDataForCMACCalculation[2] = 0;
    inputDataForCMACCalculation[3] = (byte) 0x80;
    // Only the unique ID offset uses destPos. The variable data copy hard-codes 4.
    int destPos=4;
    if(variableData!=null) {
        if (variableData.length > 0) {
            System.arraycopy(variableData, 0, inputDataForCMACCalculation, 4, variableData.length);
        }
    }
        if (uniqueID != null && uniqueID.length > 0) {
            byte[] reversedUniqueID = CustomModules.getUtility().reverseBytes(uniqueID);
            // The ID starts right after the variable data, so 3 bytes of variable data and a
            // 7-byte ID fill offsets 4 to 13 exactly. A larger combined length either runs past
            // the array or is overwritten at offsets 14 and 15.
            System.arraycopy(reversedUniqueID, 0, inputDataForCMACCalculation, destPos + (variableData != null ? variableData.length : 0), reversedUniqueID.length);
        }


    inputDataForCMACCalculation[14] = 0x1e;
    inputDataForCMACCalculation[15] = (byte) 0xe1;

    Object[] logTag = new Object[1];
    decodeString(null, null, 127, "", logTag);
    Object[] logText = new Object[1];
    decryptString("", "", 0, "", (char) 0, logText);
    customModules.getLogger().log(ILogger.LogLevel.DEBUG, ((String) logTag[0]).intern(),
            ((String) logText[0]).intern() + CustomModules.getUtility().byteToHexString(inputDataForCMACCalculation));

    // First LRP CMAC with the SDM file read key gives the key for the second one
    Lrp_CMAC lrp_cmac = new Lrp_CMAC(sdmFileReadKey, 0);
    // This MAC under the SDM file read key becomes the key of the second MAC.
    byte[] firstKey = lrp_cmac.doMac(inputDataForCMACCalculation);

    logTag = new Object[1];
    decodeString(null, null, 127, "", logTag);
    logText = new Object[1];
    decryptString("", "", -2008842931, "", (char) 0, logText);
    customModules.getLogger().log(ILogger.LogLevel.DEBUG, ((String) logTag[0]).intern(),
            ((String) logText[0]).intern() + CustomModules.getUtility().byteToHexString(firstKey));


    // Second LRP CMAC over fixedData with the derived key
    lrp_cmac = new Lrp_CMAC(firstKey, 0);
    // Unlike the AES variant, fixedData has no empty-input branch here and is passed to doMac as
    // it is.
    byte[] secondKey = lrp_cmac.doMac(fixedData);

    logTag = new Object[1];
    decodeString(null, null, 127, "", logTag);
    logText = new Object[1];
    decryptString("", "", -374198566, "", (char) 4127, logText);
    customModules.getLogger().log(ILogger.LogLevel.DEBUG, ((String) logTag[0]).intern(),
            ((String) logText[0]).intern() + CustomModules.getUtility().byteToHexString(secondKey));
        // Keep the odd-indexed bytes of the MAC
        for (int i = 1, j = 0; i < 16; i = i + 2, j++) {
            secondKey[j] = secondKey[i];
        }

    // The loop above moved bytes 1, 3 up to 15 into positions 0 to 7, and those 8 bytes are
    // compared with the tag's MAC.
    byte[] truncatedMac = Arrays.copyOfRange(secondKey, 0, 8);
    logTag = new Object[1];
    decodeString(null, null, 127, "", logTag);
    logText = new Object[1];
    decodeString(null, null, 127, "", logText);
    customModules.getLogger().log(ILogger.LogLevel.DEBUG, ((String) logTag[0]).intern(),
            ((String) logText[0]).intern() + CustomModules.getUtility().byteToHexString(truncatedMac));
    return Arrays.equals(macReceivedFromTag, truncatedMac);
}

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at run time, so the original Throwable propagates
        // without being wrapped. The declared return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

    /**
     * This is the source table that decodeString transforms before every lookup. When it is empty,
     * the transformation loop does nothing.
     */
    private static char[] lookupTable = {};

    /**
     * decodeString reads these flags to pick its source: the IV bytes, then the encoded string,
     * then the int table.
     */
    private static boolean useDecodeBranch = true,useReaderBranch= true;
    /**
     * decodeString passes this seed through a helper, and the result is subtracted from every char
     * it produces.
     */
    private static int xorSeed = 32989941;

	/**
	 * decryptString uses these three masks, each XORed with one shared constant before use.
	 */
	private static long maskLong = 3218458932844194997L;
    private static int maskInt = -1918461201;
    private static char maskChar = '\u9aef';

	}
