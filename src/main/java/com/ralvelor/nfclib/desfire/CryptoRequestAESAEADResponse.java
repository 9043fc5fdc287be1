package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.ralvelor.nfclib.ultralight.core.CharKeyState;
import com.ralvelor.nfclib.ultralight.core.NativeKeyCipher;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.ultralight.IUltralight;

public class CryptoRequestAESAEADResponse {
    static {
        System.loadLibrary("");
        slotA = 0;
        slotB = 1;
        xorLong = 6890703604884609775L;
        xorInt = -1918461201;
        xorChar = 20873;
    }

    INTagXDNA.AESPrimitive aesPrimitive;
    CryptoOperation cryptoOperation;
    byte[] outputData;
    boolean verificationResult;
    byte[] tagData;
    byte nonce;
    private static int slotA;
    private static int slotB;
    private static long xorLong;
    private static int xorInt;
    private static char xorChar;
    private static int stringSeqA;
    private static int stringSeqB = 1;

    public static native long d(long a, long b, long c, int d);

    public CryptoRequestAESAEADResponse(CryptoOperation cryptoOperation, INTagXDNA.AESPrimitive aesPrimitive, byte nonce, byte[] outputData, byte[] tagData, boolean verificationResult) {
        this.aesPrimitive = aesPrimitive;
        this.cryptoOperation = cryptoOperation;
        this.nonce = nonce;
        this.outputData = outputData;
        this.tagData = tagData;
        this.verificationResult = verificationResult;
    }

    public byte getNonce() {
        check:
        {
            if (this.cryptoOperation == CryptoOperation.Init || this.cryptoOperation == CryptoOperation.OneShot) {
                if (this.aesPrimitive != INTagXDNA.AESPrimitive.AES_GCM_Encrypt_SignWithNonce) {
                    this.slotA = (this.slotB + 121) % 128;
                    if ((this.slotB + 121) % 2 != 0) {
                        INTagXDNA.AESPrimitive primitive = INTagXDNA.AESPrimitive.AES_CCM_Encrypt_SignWithNonce;
                        throw null;
                    }
                    if (this.aesPrimitive != INTagXDNA.AESPrimitive.AES_CCM_Encrypt_SignWithNonce) {
                        break check;
                    }
                }
                byte b2 = this.nonce;
                this.slotB = (this.slotA + 119) % 128;
                boolean b3 = (this.slotA + 119) % 2 != 0;
                return b2;
            }
        }
        Object[] result = new Object[1];
        decryptString("\u0000\u0000\u0000\u0000", "", (char) View.MeasureSpec.makeMeasureSpec(0, 0), -45322168 - Color.red(0), "", result);
        throw new UsageException(((String) result[0]).intern());
    }

    public byte[] getOutputData() {
        byte[] outputData;
        this.slotB = (this.slotA + 29) % 128;
        outputData = this.outputData;
        if ((this.slotA + 29) % 2 == 0) {
            int quotient = 52 / 0;
        }
        return outputData;
    }

    public byte[] getTagData() {
        this.slotB = (this.slotA + 81) % 128;
        boolean b1 = (this.slotA + 81) % 2 != 0;
        if (this.cryptoOperation != CryptoOperation.Finalize && this.cryptoOperation != CryptoOperation.OneShot) {
            Object[] result = new Object[1];
            decryptString("\u0000\u0000\u0000\u0000", "", (char) TextUtils.indexOf("", "", 0), Color.alpha(0), "", result);
            throw new UsageException(((String) result[0]).intern());
        }
        byte[] tagData = this.tagData;
        this.slotA = (this.slotB + 59) % 128;
        if ((this.slotB + 59) % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return tagData;
    }

    public boolean getVerificationResult() {
        check:
        {
            if (this.cryptoOperation != CryptoOperation.Finalize) {
                this.slotA = (this.slotB + 67) % 128;
                if ((this.slotB + 67) % 2 != 0) {
                    CryptoOperation operation = CryptoOperation.OneShot;
                    throw null;
                }
                if (this.cryptoOperation != CryptoOperation.OneShot) {
                    break check;
                }
            }
            if (this.aesPrimitive != INTagXDNA.AESPrimitive.AES_GCM_Decrypt_Verify) {
                this.slotB = (this.slotA + 83) % 128;
                if ((this.slotA + 83) % 2 == 0) {
                    INTagXDNA.AESPrimitive primitive = INTagXDNA.AESPrimitive.AES_CCM_Decrypt_Verify;
                    ((Object) null).hashCode();
                    throw null;
                }
                if (this.aesPrimitive != INTagXDNA.AESPrimitive.AES_CCM_Decrypt_Verify) {
                    break check;
                }
            }
            boolean b = this.verificationResult;
            this.slotB = (this.slotA + 125) % 128;
            boolean b2 = (this.slotA + 125) % 2 != 0;
            return b;
        }
        float fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
        char key = (char) (37081 - (fraction > 0.0f ? 1 : (fraction == 0.0f ? 0 : -1)));
        long threadTime = SystemClock.currentThreadTimeMillis();
        int offset = (threadTime < -1L ? -1 : (threadTime == -1L ? 0 : 1)) + 1318861216;
        Object[] result = new Object[1];
        decryptString("\u0000\u0000\u0000\u0000", "", key, offset, "", result);
        throw new UsageException(((String) result[0]).intern());
    }

    public INTagXDNA.AESPrimitive getAesPrimitive() {
        this.slotA = (this.slotB + 37) % 128;
        boolean b = (this.slotB + 37) % 2 != 0;
        INTagXDNA.AESPrimitive aesPrimitive = this.aesPrimitive;
        this.slotA = (this.slotB + 41) % 128;
        if ((this.slotB + 41) % 2 != 0) {
            int quotient = 13 / 0;
        }
        return aesPrimitive;
    }

    // Decodes the characters of s with the two key strings and stores the text in result[0].
    private static void decryptString(String key3, String key2, char key4, int key, String s, Object[] result) {
        CharKeyState state;
        state = new CharKeyState();
        char[] chars = null;
        if (s != null) {
            chars = s.toCharArray();
            stringSeqB = (stringSeqA + 65) % 128;
            boolean b = (stringSeqA + 65) % 2 == 0;
        }
        char[] keyChars = null;
        if (key2 != null) {
            keyChars = key2.toCharArray();
            stringSeqA = (stringSeqB + 83) % 128;
            boolean b = (stringSeqB + 83) % 2 != 0;
        }

        char[] keyChars16 = null;
        if (key3 != null) {
            keyChars16 = key3.toCharArray();
            stringSeqB = (stringSeqA + 101) % 128;
            boolean b = (stringSeqA + 101) % 2 != 0;
        }

        char[] keys1 = new char[keyChars.length];
        char[] keys2 = new char[keyChars16.length];
        System.arraycopy(keyChars, 0, keys1, 0, keys1.length);
        System.arraycopy(keyChars16, 0, keys2, 0, keys2.length);
        keys1[0] = (char)((int)keys1[0] ^ (int)key4);
        keys2[2] = (char)((int)keys2[2] + key);

        char[] array2 = new char[chars.length];
        state.index = 0;
        while (state.index < array2.length) {
            final int num = IUltralight.CardDetails.readIndex(state);
            final int num2 = NativeKeyCipher.writeIndex(state);
            EV1PICCKeySettings.mixState(state, keys1[state.index % 4] * '\u7fce', keys2[num]);
            keys2[num2] = com.ralvelor.nfclib.exceptions.SecurityException.mixChar(keys1[num2] * '\u7fce', keys2[num]);
            keys1[num2] = state.value;
            array2[state.index] = (char)(keys1[num2] ^ chars[state.index] ^ (xorLong ^ 0x5FA0B26B8DA69AEFL) ^ (int)(xorInt ^ 0x5FA0B26B8DA69AEFL) ^ (char)(xorChar ^ 0x5FA0B26B8DA69AEFL));
            final CharKeyState current = state;
            ++current.index;
        }
        result [0] = new String(array2);
    }

    public static long decodeChar(long a, int b, long c, char d) {
        return d(a, b, c, d);
    }

    public static long decodeCharCode(long a, int b, long c, char d) {
        return d(a, b, c, d);
    }

    public static long decodeElement(long a, int b, long c, char d) {
        return d(a, b, c, d);
    }

    public static long decodeStep(long a, int b, long c, char d) {
        return d(a, b, c, d);
    }

    public static long decodeSymbol(long a, int b, long c, char d) {
        return d(a, b, c, d);
    }

    public static long decodeValue(long a, int b, long c, char d) {
        return d(a, b, c, d);
    }

    public static long decryptChar(long a, int b, long c, char d) {
        return d(a, b, c, d);
    }

    public static long mixValue(long a, int b, long c, char d) {
        return d(a, b, c, d);
    }

    public static long transformChar(long a, int b, long c, char d) {
        return d(a, b, c, d);
    }

    public static long unmask(long a, int b, long c, char d) {
        return d(a, b, c, d);
    }

    public static long unmaskChar(long a, int b, long c, char d) {
        return d(a, b, c, d);
    }

    public static long unscramble(long a, int b, long c, char d) {
        return d(a, b, c, d);
    }
}
