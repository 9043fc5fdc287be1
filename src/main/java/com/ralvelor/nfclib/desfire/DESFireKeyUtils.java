/*
 * Holds default 3DES and AES key byte arrays and wraps the AES-128 one in a KeyData. The algorithm
 * name for its SecretKeySpec is not a literal: decryptString builds it at runtime from a byte
 * table and the caller's numeric arguments. The static initializer runs initTables first, so the
 * table and seed integers exist before any call. Several static counters move on each pass.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.ralvelor.nfclib.ultralight.core.CharPairState;
import com.ralvelor.nfclib.ultralight.core.NativeByteCipher;
import com.ralvelor.nfclib.defaultimpl.KeyData;
import com.ralvelor.nfclib.exceptions.NotSupportedException;

import javax.crypto.spec.SecretKeySpec;

class DESFireKeyUtils {
	private static int baseIndex = 0;
    private static int platformIndex = 1;
     private static byte[] dataBytes;
     private static short[] dataShorts;
     private static int offsetA;
     private static int seedValue;
     /**
      * Each update of these counters adds a constant to another counter and keeps the result
      * modulo 128, so after an update they lie in 0..127.
      */
     private static int keyStateB = 1;
     private static int keyStateA = 0;
     private static int stepCounter =1;
     private static int pendingIndex=0;
     private static int keyOffset;

   public static final byte[] KEY_3DES_DEFAULT_16 = new byte[] { 
	   0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,
	   0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00};

    /**
    * Default 3DES Key (24 Bytes)
    *
    */
   public static final byte[] KEY_3DES_DEFAULT_24 = new byte[] { 
	   0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,
	   0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,
	   0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00 };

    /**
    * AES 128 Default Key
    *
    */
   public static final byte[] KEY_AES128_DEFAULT = new byte[] { 
	   0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,
	   0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00 };

   static {
       initTables();
       // baseIndex is still 0 here, so platformIndex becomes 47.
       final int next = baseIndex + 47;
       platformIndex = next % 128;
       final int parity = next % 2;
   }

    /**
    * Get Default AES Key
    * @return KeyData holding the default AES-128 key
    */
   public static KeyData getAESDefaultKeyData() {
       final int parity = 2 % 2;
       final KeyData keyData = new KeyData();
       final byte[] bytes = KEY_AES128_DEFAULT;
       // decryptString returns its result only through this one-element array.
       final Object[] values = new Object[0x1];
       // The arguments mix fixed constants with values read from Android's KeyEvent,
       // ViewConfiguration and Color. Color.green(0x0) is 0, so the last argument is 1911858035.
       DESFireKeyUtils.decryptString(1826315323 - (KeyEvent.getMaxKeyCode() >> 0x10), (ViewConfiguration.getTouchSlop() >> 0x8) - 0xa, (short) (98 - (ViewConfiguration.getTouchSlop() >> 0x8)), (byte) ((ViewConfiguration.getDoubleTapTimeout() >> 0x10) - 0x27), 1911858035 - Color.green(0x0), values);
       final String string = ((String)values[0x0]).intern();
       // The default AES-128 array is wrapped with the built string as its algorithm name.
       keyData.setKey(new SecretKeySpec(bytes, string));
       final int next = stepCounter + 87;
       pendingIndex = next % 128;
       if (next % 2 != 0) {
           ((Object) null).hashCode();
           throw null;
       }
       return keyData;
   }

    /**
    * Decodes an obfuscated string and stores it in outValue[0].
    */
    private static void decryptString(final int obfuscationKey, final int initialOffset, final short obfuscationValue, final byte obfuscationByte, final int adjustment, final Object[] outValue) {
        final int parity = 2 % 2;
        final CharPairState sbs = new CharPairState();
        final StringBuilder sb = new StringBuilder();
        // length starts as mixValues of initialOffset and seedValue. Only when that is -1 is it
        // recomputed from a table entry picked via adjustment and offsetA.
        int length = MifareDUOXFile.DUOXFileSettings.mixValues(initialOffset, seedValue);
        final boolean encoded = length == -1;
        if (encoded) {
            byte[] bytes = dataBytes;
            if (bytes != null) {
                final int next = keyStateB + 9;
                keyStateA = next % 128;
                final int nextParity = next % 2;
                final int count = bytes.length;
                final byte[] array = new byte[count];
                for (int j = 0; j < count; j++) {
                    array[j] = NativeByteCipher.decodeByte(bytes[j]);
                }
                bytes = array;
            }
            if (bytes != null) {
                length = (byte) ((byte) (int) (dataBytes[MifareDUOXFile.DUOXFileSettings.mixValues(adjustment, offsetA)]
                        ^ 0x7a6882473898ccefL) + (int) (seedValue ^ 0x7a6882473898ccefL));
            } else {
                length = (short) ((short) (int) (dataShorts[(int) (offsetA ^ 0x7a6882473898ccefL) + adjustment]
                        ^ 0x7a6882473898ccefL) + (int) (seedValue ^ 0x7a6882473898ccefL));
            }
        }
        // When length is 0 or negative, nothing is appended and outValue[0] gets an empty string.
        if (length > 0) {
            final int next = keyStateA + 19;
            keyStateB = next % 128;
            if (next % 2 == 0) {
                // The parity of keyStateA + 19 picks how sbs.index, the starting table position,
                // is computed. encoded adds 1 in both branches.
                sbs.index = (adjustment + length) * 2 % (int) (offsetA % 8820443112608943343L) + (encoded ? 1 : 0);
            }
            else {
                sbs.index = (adjustment + length - 0x2 + (int) (offsetA ^ 0x7a6882473898ccefL)) + (encoded ? 1 : 0);
            }
            ((StringBuilder) NotSupportedException.prepareFirstChar(sbs, obfuscationKey, keyOffset, sb)).append(sbs.current);
            sbs.previous = sbs.current;
            byte[] bytes = dataBytes;
            if (bytes != null) {
                    final int nextStep = keyStateA + 27;
                    keyStateB = nextStep % 128;
                    final int stepParity = nextStep % 2;
                    final int count = bytes.length;
                    final byte[] array = new byte[count];
                    for (int j = 0; j < count; ++j) {
                            array[j] = (byte) (int) (bytes[j] ^ 0x7a6882473898ccefL);
                    }
                    bytes = array;
            }
            final boolean b;
            if (bytes != null) {
                final int nextStep = keyStateB + 87;
                keyStateA = nextStep % 128;
                final int stepParity = nextStep % 2;
                b = true;
            } else {
                b = false;
            }
            // Positions 1 to length - 1 each add one char, so the result has length chars. Each
            // step reads the table at sbs.index and then decrements it. For example, length 3
            // reads index i and then i - 1.
            for (sbs.position = 1; sbs.position < length; ++sbs.position) {
                if (b) {
                    final byte b2 = (byte) (int) (dataBytes[sbs.index--] ^ 0x7a6882473898ccefL);
                    sbs.current = (char) (sbs.previous + ((byte) (b2 + obfuscationValue) ^ obfuscationByte));
                }
                else {
                    final short n = (short) (int) (dataShorts[sbs.index--] ^ 0x7a6882473898ccefL);
                    sbs.current = (char) (sbs.previous + ((short) (n + obfuscationValue) ^ obfuscationByte));
                }
                sb.append(sbs.current);
                sbs.previous = sbs.current;
            }
        }
        outValue[0] = sb.toString();
    }

        /**
        * Sets up the tables used by decryptString.
        */
        static void initTables(){
                // This sets every table and seed that decryptString reads.
                offsetA = -1231843230;
                seedValue = 949538022;
                keyOffset = -1413715735;
                dataBytes = new byte[]{21, -102, -108};
            }
}
