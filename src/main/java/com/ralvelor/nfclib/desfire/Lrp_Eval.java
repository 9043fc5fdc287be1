/*
 * Implements an evaluation chain over AES, keyed by a byte array given to the constructor or to
 * setKey. getPRG encrypts a constant-filled 16-byte block under a key. generateSecretPlaintexts
 * walks that chain to fill a table of 16-byte entries, and generateUpdatedKey fills the table's
 * last slot. doEval starts from that last slot and, for each 4-bit nibble of the input,
 * re-encrypts a table entry under the running state, optionally finishing with an encryption of a
 * zero block. generateSecretPlaintexts must run before doEval, setCheckpoint or rewindUpdatedKey,
 * because it allocates the table those methods index.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewConfiguration;

import com.ralvelor.nfclib.ultralight.core.NativeByteCipher;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.ILogger;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * All instances share the static counters, but each has its own key, table and Cipher.
 */
class Lrp_Eval {

    // Rolling counters driving the obfuscated control flow.
    private static int dispatchStateA = 1;
    private static int sequenceIndex;

    private static final String TAG;
    private static int obfuscationKey;
    /**
     * A nibble is 4 bits, so 2^nibbleBits = 16 gives both the number of nibble values and the
     * index of the updated-key slot.
     */
    private final int nibbleBits = 4;
    /**
     * Index 0 to 15 hold the per-nibble entries; index 16 holds the updated key or a checkpoint,
     * which doEval uses as its starting state.
     */
    private byte[][] secretPlaintexts;
    private static int sequenceState = 1;
    private static boolean reverseInput;
    private static int stateCounter;
    private static int initState;
    private static char[] decodeTable;
    /**
     * One Cipher reused by every aesOperation call, which re-initialises it each time, so calls on
     * one instance must not overlap.
     */
    private Cipher cipher;

    private static int dispatchStateB;
    private static boolean apduMode;
    /**
     * Supplies the logger used by every catch block.
     */
    CustomModules modulesObj = new CustomModules();
    /**
     * Base key for the PRG chain; kept as a private copy so later changes to the caller's array do
     * not affect it.
     */
    private byte[] key;

    static {
        initState = 1;
        initStatics();
        long startupNoise = SystemClock.uptimeMillis();
        int bufferKey = 128 - Long.signum(startupNoise);
        Object[] resultHolder = new Object[1];
        decodeObfuscatedString(null, null, bufferKey, "", resultHolder);
        TAG = ((String) resultHolder[0]).intern();
        int counterStep = stateCounter + 45;
        initState = counterStep % 128;
        if (counterStep % 2 == 0) {
            int trap = 9 / 0;
        }
    }

    public Lrp_Eval(byte[] sessionKey) {
        // The key is copied first so it is set even if the cipher lookup below fails.
        setKey(sessionKey);
        try {
            int timingSeed = ViewConfiguration.getMinimumFlingVelocity() >> 16;
            int cipherKeyShift = timingSeed + 127;
            Object[] cipherNameHolder = new Object[1];
            decodeObfuscatedString(null, null, cipherKeyShift, "", cipherNameHolder);
            // The transformation name comes from the decoder; if getInstance throws, the exception
            // is logged and cipher stays unset.
            cipher = Cipher.getInstance(((String) cipherNameHolder[0]).intern());
        } catch (NoSuchAlgorithmException | NoSuchPaddingException exception) {
            ILogger logRef = modulesObj.getLogger();
            ILogger.LogLevel errorLevel = ILogger.LogLevel.DEBUG;
            long perfCounter = SystemClock.elapsedRealtimeNanos();
            int maskValue = 128 - Long.signum(perfCounter);
            Object[] messageHolder = new Object[1];
            decodeObfuscatedString(null, null, maskValue, "", messageHolder);
            logRef.log(errorLevel, ((String) messageHolder[0]).intern(), exception.getMessage());
        }
    }
    /**
     * Recomputes slot 16 from the stored base key with the given number of rounds, replacing any
     * checkpoint stored through setCheckpoint.
     */
    void rewindUpdatedKey(int iterationCount) {
        int entryStep = dispatchStateA + 37;
        dispatchStateB = entryStep % 128;
        generateUpdatedKey(iterationCount);
        int exitStep = dispatchStateA + 117;
        dispatchStateB = exitStep % 128;
        if (exitStep % 2 != 0) {
            throw new NullPointerException();
        }
    }
    /**
     * Stores a copy of a saved state in slot 16, so the next doEval starts from it instead of the
     * generated updated key. The table must already be allocated.
     */
    public void setCheckpoint(byte[] checkpoint) {
        int entryStep = dispatchStateA + 45;
        dispatchStateB = entryStep % 128;
        secretPlaintexts[(int) Math.pow(2, nibbleBits)] = checkpoint.clone();
        if (entryStep % 2 != 0) {
            int trap = 8 / 0;
        }
    }
    /**
     * Walks blockCount nibbles of inputBlock, high nibble of each byte first; for example
     * blockCount 32 reads all 16 bytes of a block.
     */
    byte[] doEval(byte[] inputBlock, int blockCount, boolean applyFinalMask) {
        // The copy keeps the stored slot unchanged while state is reassigned in the loop.
        byte[] state = secretPlaintexts[secretPlaintexts.length - 1].clone();
        int entryStep = dispatchStateB + 71;
        dispatchStateA = entryStep % 128;
        // The bound blockCount << 2 is a bit count and the step is 4, so the loop runs blockCount
        // times, on bit positions 0, 4, 8 and so on.
        for (int bitIndex = 0; bitIndex < (blockCount << 2); bitIndex += nibbleBits) {
            int nibbleValue = getNibbleValue(inputBlock, bitIndex);
            // The running state is the AES key and the table entry selected by the nibble (0 to
            // 15) is the plaintext, so each nibble changes the key for the next step.
            state = aesOperation(state, secretPlaintexts[nibbleValue], true);
        }
        if (applyFinalMask) {
            int maskStep = dispatchStateA + 63;
            dispatchStateB = maskStep % 128;
            if (maskStep % 2 != 0) {
                withenOutput(state);
                throw new NullPointerException();
            }
            // The optional final step encrypts a zero block under the result.
            state = withenOutput(state);
        }
        return state;
    }

    /**
     * Encrypts a 16-byte block filled with one repeated byte under inputKey. Flag 1 always uses
     * 0xAA; flag 0 picks 0x55 or 0x64 depending on counter parity. Callers use flag 1 to produce
     * an output and flag 0 to advance to the next chain value.
     */
    private byte[] getPRG(byte[] inputKey, int paddingFlag) {
        int entryStep = dispatchStateB + 7;
        int counterState = entryStep % 128;
        dispatchStateA = counterState;
        byte fillByte;
        if (paddingFlag == 0) {
            counterState += 47;
            dispatchStateB = counterState % 128;
            fillByte = (counterState % 2 != 0) ? (byte) 0x64 : (byte) 0x55;
        } else {
            fillByte = (byte) 0xAA;
        }
        byte[] zeroBlock = new byte[16];
        Arrays.fill(zeroBlock, fillByte);
        byte[] result = aesOperation(inputKey, zeroBlock, true);
        int exitStep = dispatchStateA + 17;
        dispatchStateB = exitStep % 128;
        return result;
    }

    /**
     * Builds a key from keyMaterial (so it must have a length the algorithm accepts), initialises
     * the shared cipher for encryption or decryption, and processes dataBlock in one doFinal call.
     */
    protected byte[] aesOperation(byte[] keyMaterial, byte[] dataBlock, boolean useEncryptionMode) {
        int algorithmShift = View.resolveSizeAndState(0, 0, 0) + 127;
        Object[] algorithmHolder = new Object[1];
        decodeObfuscatedString(null, null, algorithmShift, "", algorithmHolder);
        String algorithm = ((String) algorithmHolder[0]).intern();
        SecretKeySpec secretKeySpec = new SecretKeySpec(keyMaterial, algorithm);
        if (useEncryptionMode) {
            try {
                int k = dispatchStateB + 105;
                dispatchStateA = k % 128;
                // A failed init is logged but not rethrown, so doFinal below runs on whatever
                // state the cipher was last initialised with.
                cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            } catch (InvalidKeyException exception) {
                ILogger loggerInstance = modulesObj.getLogger();
                ILogger.LogLevel errorLevel = ILogger.LogLevel.ERROR;
                float volume = AudioTrack.getMaxVolume();
                int shift = (volume > 0.0F ? 1 : volume == 0.0F ? 0 : -1) + 126;
                Object[] holder = new Object[1];
                decodeObfuscatedString(null, null, shift, "", holder);
                loggerInstance.log(errorLevel, ((String) holder[0]).intern(), exception.getMessage());
            }
        } else {
            try {
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            } catch (InvalidKeyException exception) {
                ILogger loggerInstance = modulesObj.getLogger();
                ILogger.LogLevel errorLevel = ILogger.LogLevel.ERROR;
                float volume = AudioTrack.getMaxVolume();
                int shift = (volume > 0.0F ? 1 : volume == 0.0F ? 0 : -1) + 126;
                Object[] holder = new Object[1];
                decodeObfuscatedString(null, null, shift, "", holder);
                loggerInstance.log(errorLevel, ((String) holder[0]).intern(), exception.getMessage());
            }
        }
        byte[] outputBlock = null;
        try {
            // If doFinal throws, the error is logged and null is returned; callers such as doEval
            // pass that value straight on as the next key.
            outputBlock = cipher.doFinal(dataBlock);
        } catch (IllegalBlockSizeException | BadPaddingException exception) {
            ILogger loggerRef = modulesObj.getLogger();
            ILogger.LogLevel debugLevel = ILogger.LogLevel.ERROR;
            int maskSeed = 127 - Color.red(Color.TRANSPARENT);
            Object[] carrier = new Object[1];
            decodeObfuscatedString(null, null, maskSeed, "", carrier);
            loggerRef.log(debugLevel, ((String) carrier[0]).intern(), exception.getMessage());
        }
        int exitStep = dispatchStateB + 111;
        dispatchStateA = exitStep % 128;
        return outputBlock;
    }
    /**
     * Encrypts a 16-byte all-zero block using the input as the key; doEval applies it as its final
     * step.
     */
    private byte[] withenOutput(byte[] input) {
        int entryStep = dispatchStateB + 35;
        dispatchStateA = entryStep % 128;
        byte[] zeroVector = new byte[16];
        byte[] mixedOutput = aesOperation(input, zeroVector, true);
        int exitStep = dispatchStateA + 53;
        dispatchStateB = exitStep % 128;
        if (exitStep % 2 != 0) {
            throw new NullPointerException();
        }
        return mixedOutput;
    }
    /**
     * Returns the 4-bit value starting at bitPosition, counting from the most significant bit of
     * buffer[0].
     */
    private int getNibbleValue(byte[] buffer, int bitPosition) {
        int entryStep = dispatchStateB + 41;
        int counterState = entryStep % 128;
        dispatchStateA = counterState;

        int nibbleValue;
        if (entryStep % 2 == 0) {
            nibbleValue = (buffer[bitPosition >>> 48] & 24358 >> bitPosition * 113) + 2 % (bitPosition - 38);
        } else {
            // Because callers step by 4, bitOffset is only 0 or 4: the high or low nibble of the
            // byte.
            int byteIndex = bitPosition / 8;
            int bitOffset = bitPosition % 8;

            // Example with byte 0xA7: at offset 0 the mask is 0xF0 and 0xA0 >> 4 gives 10; at
            // offset 4 the mask is 0x0F and 0x07 >> 0 gives 7. Masking with an int also clears the
            // sign bits that widening a negative byte would add.
            nibbleValue = (buffer[byteIndex] & (0xF0 >> bitOffset)) >> (4 - bitOffset);
        }
        counterState += 67;
        dispatchStateB = counterState % 128;
        if (counterState % 2 != 0) {
            int trap = 84 / 0;
        }
        return nibbleValue;

    }
    /**
     * Replaces the base key with a copy; the table is not rebuilt until generateSecretPlaintexts
     * runs again.
     */
    public void setKey(byte[] newKey) {
        int entryStep = dispatchStateA + 19;
        dispatchStateB = entryStep % 128;
        key = newKey.clone();
        if (entryStep % 2 != 0) {
            int trap = 47 / 0;
        }
    }
    /**
     * Fills the table from the key's PRG chain, then fills slot 16 by running generateUpdatedKey
     * with the given rounds.
     */
    public void generateSecretPlaintexts(int rounds  ) {
        int entryStep = dispatchStateB + 71;
        dispatchStateA = entryStep % 128;
        byte[] currentValue = getPRG(key, 0);
        int i;
        if (entryStep % 2 == 0) {
            secretPlaintexts = new byte[(int) (Math.pow(2, nibbleBits) - 1)][];
            i = 1;
        } else {
            // With 17 slots and i starting at 0, the loop fills entries 0 to 15 and leaves slot 16
            // for generateUpdatedKey.
            secretPlaintexts = new byte[(int) (Math.pow(2, nibbleBits) + 1)][];
            i = 0;
        }
        for (; i < secretPlaintexts.length - 1; i++) {
            int loopStep = dispatchStateB + 29;
            dispatchStateA = loopStep % 128;
            // Each step stores the flag-1 output of the current chain value, then advances the
            // chain with the flag-0 output, so the entries come from successive chain values.
            secretPlaintexts[i] = getPRG(currentValue, 1);
            currentValue = getPRG(currentValue, 0);
            loopStep = dispatchStateB + 105;
            dispatchStateA = loopStep % 128;
        }
        generateUpdatedKey(rounds);
    }
    /**
     * Starts a second chain from getPRG(key, 1) and runs rounds + 1 iterations, because the bound
     * is inclusive; rounds 0 gives one iteration and rounds 2 gives three. Slot 16 keeps the
     * flag-1 output of the last iteration's chain value.
     */
    private void generateUpdatedKey(int rounds) {
        int entryStep = dispatchStateB + 13;
        dispatchStateA = entryStep % 128;
        byte[] value = getPRG(key, 1);
        for (int i = 0; i <= rounds; i++) {
            int loopStep = dispatchStateA + 51;
            dispatchStateB = loopStep % 128;
            secretPlaintexts[(int) Math.pow(2, nibbleBits)] = getPRG(value, 1);
            value = getPRG(value, 0);
        }
    }
    // Decodes an obfuscated string and stores the result in output[0].
    private static void decodeObfuscatedString(int[] keyData, String keyText, int offset, String payload, Object[] output) {
        try {
            int entryStep = sequenceIndex + 29;
            sequenceState = entryStep % 128;
            if (entryStep % 2 == 0) {
                int trap = 8 / 0;
            }
            byte[] payloadBytes = (payload == null) ? (byte[]) (Object) payload : payload.getBytes("");
            char[] keyCharsRaw = (keyText == null) ? (char[]) (Object) keyText : keyText.toCharArray();
            NativeByteCipher byteDecoder = new NativeByteCipher();

            char[] lookupTable = null;
            // Builds a translated copy of decodeTable through decodeChar; with a null table,
            // lookupTable stays null.
            if (decodeTable != null) {

                char[] tempTable;
                int dispatchSlot = sequenceState + 81;
                sequenceIndex = dispatchSlot % 128;
                int parity = dispatchSlot % 2;
                if (parity != 0) {
                    tempTable = new char[decodeTable.length];
                    for (int i = 1; i < decodeTable.length; i++) {
                        int loopSlot = sequenceState + 109;
                        sequenceIndex = loopSlot % 128;
                        tempTable[i] = EV3PICCKeySettings.Builder.decodeChar(decodeTable[i]);
                    }
                }
                else
                {
                    tempTable = new char[decodeTable.length];
                    for (int i = 0; i < decodeTable.length; i++) {
                        int loopSlot = sequenceState + 109;
                        sequenceIndex = loopSlot % 128;
                        tempTable[i] = EV3PICCKeySettings.Builder.decodeChar(decodeTable[i]);
                    }
                }
                lookupTable = tempTable;
            } else {
                lookupTable = null;
            }
            int obfuscationOffset = obfuscationKey;
            // The same seed is subtracted from every looked-up character, in all three branches.
            int obfuscationSeed = MifareDUOXFile.DUOXFileSettings.deriveSeed(obfuscationOffset);

            char[] decodedCharacters;
            if (apduMode) {
                byteDecoder.length = payloadBytes.length;
                decodedCharacters = new char[payloadBytes.length];
                byteDecoder.index = 0;
                while (byteDecoder.index < byteDecoder.length) {
                    // In this branch the offset is added to each byte, while the other two
                    // branches subtract it before the table lookup.
                    int currentCodePoint =
                            payloadBytes[byteDecoder.length - 1 - byteDecoder.index] + offset;
                    char mappedChar = lookupTable[currentCodePoint];
                    char shiftedChar = (char) (mappedChar - obfuscationSeed);
                    decodedCharacters[byteDecoder.index] = shiftedChar;
                    // The advance call moves byteDecoder.index forward; without it this while loop
                    // would never end.
                    IDESFireEV1.CardDetails.advance(byteDecoder, byteDecoder);
                }

                String outputText = new String(decodedCharacters);
                output[0] = outputText;
            } else if (reverseInput) {
                int mirrorDepth = sequenceState + 55;
                sequenceIndex = mirrorDepth % 128;
                byteDecoder.length = keyCharsRaw.length;
                decodedCharacters = new char[byteDecoder.length];
                byteDecoder.index = 0;
                while (byteDecoder.index < byteDecoder.length) {
                    int currentCodePoint =
                            keyCharsRaw[byteDecoder.length - 1 - byteDecoder.index] - offset;
                    char mappedChar = lookupTable[currentCodePoint];
                    char shiftedChar = (char) (mappedChar - obfuscationSeed);
                    decodedCharacters[byteDecoder.index] = shiftedChar;
                    IDESFireEV1.CardDetails.advance(byteDecoder, byteDecoder);
                    int loopSpiral = sequenceIndex + 63;
                    sequenceState = loopSpiral % 128;
                }

                String outputText = new String(decodedCharacters);
                output[0] = outputText;
            } else {
                byteDecoder.length = keyData.length;
                decodedCharacters = new char[byteDecoder.length];
                for (byteDecoder.index = 0; byteDecoder.index < byteDecoder.length; byteDecoder.index++) {
                    int currentCodePoint =
                            keyData[byteDecoder.length - 1 - byteDecoder.index] - offset;
                    char mappedChar = lookupTable[currentCodePoint];
                    char shiftedChar = (char) (mappedChar - obfuscationSeed);
                    decodedCharacters[byteDecoder.index] = shiftedChar;
                }

                String outputText = new String(decodedCharacters);
                output[0] = outputText;
            }
        } catch (Throwable thrown) {
            // Any Throwable, including the checked exceptions from getBytes, is passed on
            // unchanged through rethrowUnchecked.
            throw rethrowUnchecked(thrown);
        }
    }
    static void initStatics() {
        decodeTable=new char[]{};
        obfuscationKey=32989847;
        reverseInput=(2 - 2)==0;
        apduMode=true;
    }

    /**
     * The cast to T is erased at run time, so the original Throwable is thrown unwrapped and the
     * compiler does not require checked exceptions to be declared. The method never returns;
     * callers write throw before it so the compiler treats the call as ending that path.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
