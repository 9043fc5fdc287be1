/*
 * Derives and wraps keys for AES-128 and the DES variants. getKeyFromKeyBytes turns raw key bytes
 * into an engine key object, and the two diversification methods derive a per-input key from a
 * master key by CMAC, returning either raw bytes or a key object. A single instance, created once
 * under the class lock, owns an AES CMAC engine and a NIST CMAC engine, both in ECB mode and
 * optionally bound to a supplied security provider. Each key method first runs validateKeyBytes,
 * which checks the key's length and how its 8-byte parts relate, and throws UsageException on a
 * mismatch. DES results get the master key's low bits copied back in through packLsbs and setLsbs,
 * while exception and debug-log texts come from two private string builders reading static tables
 * that the static initializer fills.
 */
package com.ralvelor.nfclib.defaultimpl;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.ultralight.core.CipherParams;
import com.ralvelor.nfclib.ultralight.core.KeyScheduleState;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.desfire.IMIFAREIdentity;
import com.ralvelor.nfclib.desfire.MFPDESFireFile;
import com.ralvelor.nfclib.exceptions.NfcServiceUnavailableException;
import com.ralvelor.nfclib.exceptions.PICCException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ICrypto;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IUtility;

import java.security.Provider;
import java.util.Arrays;

/**
 * Obtained only through getInstance; the key methods read the engines and modules set there, so
 * they rely on getInstance having completed first.
 */
public class SecureKeyGenerator {

    /**
     * AES engine, used by getKeyFromKeyBytes, cmacShortInput and getCMACDiversifiedKeyFromKeyBytes
     * to build key objects and MACs for AES-128.
     */
    private ICryptoGram cmacEngine = null;
    /**
     * Engine for the three DES variants; its getNISTCMAC output is cut into 8-byte parts by the
     * DES diversification routines, and its getKeyInfo wraps DES key bytes.
     */
    private ICryptoGram nistCmacEngine = null;
    /**
     * Stays null unless a provider was passed on the first, instance-creating call to getInstance;
     * no other code in this class reads it.
     */
    private Provider provider = null;
    /**
     * Set inside the class lock on the first getInstance call and not reassigned afterwards.
     */
    private static SecureKeyGenerator instance;
    private static final int CARD_TYPE_SEED = 31;
    private static final int ENCODE_SEED = 33;
    private static final int ENCODE_TO_STRING_SEED = 34;

    /**
     * Supplies the logger for every debug message; set once by getInstance.
     */
    private CustomModules modules = null;

    private static final int SEED_ONE = 1;
    private static int callSeedA;
    private static int callSeedB = 1;

    private static final int DESCRIPTION_SEED = 51;
    private static final int VALUE_OF_SEED = 18;
    private static final int TAG_NAME_SEED = 50;
    private static final int VALUES_SEED = 49;
    private static final int GET_SEED = 15;
    private static final int CARD_PLATFORM_SEED = 17;

    private static int cryptoSeed = 1;
    private static int isoSeed;
    private static int transceiveSeed;
    private static int authSeed = 1;

    /**
     * Character table read by assembleString; each entry is passed through CardDetails.j before
     * use.
     */
    private static char[] cryptoChars;

    /**
     * Character table read by buildStringWithXor as a row-major square whose side comes from
     * utilityChar.
     */
    private static char[] transceiveChars;

    /**
     * After mapping through NfcServiceUnavailableException.y this gives the side length of the
     * square in transceiveChars, so index = row * side + column.
     */
    private static char utilityChar;

    static {
        // The decoders read these tables on every call, so filling them first in the static block
        // makes them present before any other code here runs.
        initTables();
        instance = null;
        int counter = authSeed + 69;
        isoSeed = counter % 128;
        if (counter % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * Private so that getInstance is the only way to get an object, and only with its engines
     * already set.
     */
    private SecureKeyGenerator(){}

    /**
     * Shorthand for the two-argument form without a provider, so the engines are built with their
     * provider-less constructors.
     */
    public static SecureKeyGenerator getInstance(CustomModules module){
        int i = 2 % 2;
        int counter = cryptoSeed + 79;
        transceiveSeed = counter % 128;
        if (counter % 2 != 0) {
            getInstance(module, null);
            throw null;
        }
        return getInstance(module, null);
    }

    /**
     * Builds the instance only on the first call; later calls return it unchanged and ignore both
     * arguments, so the first caller's modules and provider stay in force. The class lock makes
     * concurrent first calls produce one instance. Both engines get ECB mode and the shared
     * utility from CustomModules.
     */
    public static SecureKeyGenerator getInstance(CustomModules module, Provider hostCryptoProvider){
        synchronized (SecureKeyGenerator.class) {
            if(instance == null){
                instance = new SecureKeyGenerator();
                instance.modules = module;
                // With a provider both engines are bound to it; without one they use the
                // constructors that take no provider.
                if(hostCryptoProvider != null){
                    instance.provider = hostCryptoProvider;
                    instance.cmacEngine = new CmacEngine(ICrypto.CryptAlgoMode.ECB, CustomModules.getUtility(), hostCryptoProvider);
                    instance.nistCmacEngine = new NistCmacEngine(ICrypto.CryptAlgoMode.ECB, CustomModules.getUtility(), hostCryptoProvider);
                } else{
                    instance.cmacEngine = new CmacEngine(ICrypto.CryptAlgoMode.ECB, CustomModules.getUtility());
                    instance.nistCmacEngine = new NistCmacEngine(ICrypto.CryptAlgoMode.ECB, CustomModules.getUtility());
                }
            }
        }
        return instance;
    }

    /* Checks the key length and how its 8-byte parts relate to each other for the given key type. */
    private static void validateKeyBytes(byte[] aesKeyBytes, KeyType keyType) {
        int i = 2 % 2;
        byte[] keya = new byte[0];
        byte[] keyb = new byte[0];
        byte[] keyc = new byte[0];

        // Splits the key into 8-byte parts keya, keyb and keyc. An 8-byte key fills all three with
        // the same array; any length not listed leaves all three empty, and the per-type checks
        // below then refuse it by length, except for types that fall through to default.
        if(aesKeyBytes.length == 8){
            keya = Arrays.copyOfRange(aesKeyBytes, 0, 8);
            keyb = keya;
            keyc = keyb;
        }
        else if(aesKeyBytes.length == 16) {
            int counter = cryptoSeed + 115;
            transceiveSeed = counter % 128;
            if (counter % 2 != 0) {
                keya = Arrays.copyOfRange(aesKeyBytes, 0, 20);
                keyb = Arrays.copyOfRange(aesKeyBytes, 9, 100);
            } else {
                keya = Arrays.copyOfRange(aesKeyBytes, 0, 8);
                keyb = Arrays.copyOfRange(aesKeyBytes, 8, 16);
            }
            keyc = keya;
        }
        else if(aesKeyBytes.length == 24){
            keya = Arrays.copyOfRange(aesKeyBytes, 0, 8);
            keyb = Arrays.copyOfRange(aesKeyBytes, 8, 16);
            keyc = Arrays.copyOfRange(aesKeyBytes, 16, 24);
            int counter = cryptoSeed + 19;
            transceiveSeed = counter % 128;
            int parity = counter % 2;
        }

        switch (keyType) {
        // AES-128 accepts only 16-byte keys; the 8-byte parts are not examined.
        case AES128: {
            if (aesKeyBytes.length == 16) {
                break;
            }
            int[] variations = {};
            Object[] array = new Object[1];
            assembleString(variations, true, "", array);
            String value = ((String) array[0]).intern();
            throw new UsageException(value);
        }

        // Three-key 3DES needs 24 bytes with three pairwise different parts; a key with any two
        // equal parts would act as a two-key or single-DES key and is refused.
        case THREE_KEY_THREEDES: {
            if (aesKeyBytes.length == 24) {
                // keya≠keyb and keyb≠keyc are tested here and keya≠keyc just below; the switch
                // breaks out without throwing only when all three differ.
                if (!Arrays.equals(keya, keyb) && !Arrays.equals(keyb, keyc)) {
                    int counter = transceiveSeed + 119;
                    cryptoSeed = counter % 128;
                    int parity = counter % 2;
                    if (!Arrays.equals(keya, keyc)) {
                        break;
                    }
                }
                int messageLength = (ViewConfiguration.getLongPressTimeout() >> 16) + 121;
                long uptimeMillis = SystemClock.uptimeMillis();
                byte mask = (byte) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 65);
                Object[] array = new Object[1];
                buildStringWithXor(messageLength, "", mask, array);
                String value = ((String) array[0]).intern();
                throw new UsageException(value);
            }
            // Reached for any length other than 24.
            int[] variations = {};
            Object[] array = new Object[1];
            assembleString(variations, false, "", array);
            String value = ((String) array[0]).intern();
            throw new UsageException(value);
        }

        // THREEDES is handled as single DES. An 8-byte key always passes, while a 16- or 24-byte
        // key passes only if every part repeats the first, e.g. 16 bytes 00..07 followed by
        // 00..07. Any other length is refused before the part check.
        case THREEDES: {
            if (aesKeyBytes.length != 8) {
                int counter = transceiveSeed + 11;
                int reduced = counter % 128;
                cryptoSeed = reduced;
                int parity = counter % 2;
                if (aesKeyBytes.length != 16) {
                    reduced += 105;
                    transceiveSeed = reduced % 128;
                    if (reduced % 2 != 0 ? aesKeyBytes.length != 116 : aesKeyBytes.length != 24) {
                        float length = PointF.length(0.0F, 0.0F);
                        int messageLength = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 51;
                        byte mask = (byte) (TextUtils.indexOf("", '0', 0, 0) + 19);
                        Object[] array = new Object[1];
                        buildStringWithXor(messageLength, "", mask, array);
                        String value = ((String) array[0]).intern();
                        throw new UsageException(value);
                    }
                }
            }
            // For an 8-byte key this holds by construction, since all three parts are the same
            // array.
            if (Arrays.equals(keya, keyb) && Arrays.equals(keyb, keyc)) {
                break;
            }
            int[] variations = {};
            Object[] array = new Object[1];
            assembleString(variations, true, "", array);
            String value = ((String) array[0]).intern();
            throw new UsageException(value);
        }

        // Two-key 3DES needs 16 or 24 bytes, with keya different from keyb and keyc equal to keya.
        // A 16-byte key meets the second rule by construction, so only its halves are compared; a
        // 24-byte key also needs its last 8 bytes to repeat its first 8.
        case TWO_KEY_THREEDES: {
            if (aesKeyBytes.length != 16 && aesKeyBytes.length != 24) {
                int[] variations = {};
                Object[] array = new Object[1];
                assembleString(variations, true, "", array);
                String value = ((String) array[0]).intern();
                throw new UsageException(value);
            }
            if (!Arrays.equals(keya, keyb) && Arrays.equals(keya, keyc)) {
                break;
            }
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            int messageLength = 120 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
            byte mask = (byte) (101 - KeyEvent.keyCodeFromString(""));
            Object[] array = new Object[1];
            buildStringWithXor(messageLength, "", mask, array);
            String value = ((String) array[0]).intern();
            throw new UsageException(value);
        }

        // Other key types get no check here; the public callers then return null for them.
        default:
            break;
        }
    }

    /* Decodes an embedded string from the character table: offset, length, subtraction and rotation come from params. */
    private static void assembleString(int[] params, boolean reverse, String mask, Object[] result){
        try {
            int i = 2 % 2;
            int entryCounter = callSeedA + 59;
            callSeedB = entryCounter % 128;
            int entryParity = entryCounter % 2;
            byte[] format = mask != null ? mask.getBytes("") : null;
            KeyScheduleState schedule = new KeyScheduleState();
            // params needs at least four entries: the start index in the table, the number of
            // characters, a value subtracted from each character, and a rotation count. The table
            // must hold at least offset + payload entries, or arraycopy throws.
            int offset = params[0];
            int payload = params[1];
            int bitmask = params[2];
            int shift = params[3];

            char[] table = cryptoChars;
            // Decodes into a new array, so cryptoChars itself stays unchanged between calls.
            if (table != null) {
                int tableCounter = callSeedA + 63;
                callSeedB = tableCounter % 128;
                int tableParity = tableCounter % 2;
                int length = table.length;
                char[] decoded = new char[length];
                for (int loop = 0; loop < length; loop++) {
                    decoded[loop] = IMIFAREIdentity.CardDetails.j(table[loop]);
                }
                table = decoded;
            }

            char[] lattice = new char[payload];
            System.arraycopy(table, offset, lattice, 0, payload);

            // With a mask, each output character depends on the mask byte at its position and on
            // the character produced just before it, so positions must be handled in order;
            // previous starts at zero. The mask needs at least payload bytes.
            if (format != null) {
                char[] frame = new char[payload];
                schedule.index = 0;
                char previous = '\0';
                while (schedule.index < payload) {
                    if (format[schedule.index] == 1) {
                        int flagCounter = callSeedA + 117;
                        callSeedB = flagCounter % 128;
                        if (flagCounter % 2 == 0) {
                            frame[schedule.index] = PICCException.i(lattice[schedule.index], previous);
                            ((Object) null).hashCode();
                            throw null;
                        }
                        frame[schedule.index] = PICCException.i(lattice[schedule.index], previous);
                    } else {
                        frame[schedule.index] = MFPDESFireFile.f(lattice[schedule.index], previous);
                    }
                    previous = frame[schedule.index];
                    PICCException.h(schedule, schedule);
                }
                lattice = frame;
            }

            // Rotates left by shift: with payload 5 and shift 2, abcde becomes cdeab, because the
            // first two characters move to the end and the other three move to the front. shift
            // must not exceed payload.
            if (shift > 0) {
                char[] frame = new char[payload];
                System.arraycopy(lattice, 0, frame, 0, payload);
                int rest = payload - shift;
                System.arraycopy(frame, 0, lattice, rest, shift);
                System.arraycopy(frame, shift, lattice, 0, rest);
            }

            // Reversal runs after the rotation, and swapping these two steps would give a
            // different string.
            if (reverse) {
                char[] frame = new char[payload];
                schedule.index = 0;
                while (schedule.index < payload) {
                    frame[schedule.index] = lattice[payload - schedule.index - 1];
                    schedule.index++;
                }
                lattice = frame;
            }

            // Subtracts params[2] from every character; the cast to char wraps a negative result
            // around to the top of the char range.
            if (bitmask > 0) {
                schedule.index = 0;
                while (schedule.index < payload) {
                    int loopCounter = callSeedB + 21;
                    callSeedA = loopCounter % 128;
                    int loopParity = loopCounter % 2;
                    lattice[schedule.index] = (char) (lattice[schedule.index] - params[2]);
                    schedule.index++;
                    int exitCounter = callSeedA + 17;
                    callSeedB = exitCounter % 128;
                    int exitParity = exitCounter % 2;
                }
            }
            result[0] = new String(lattice);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Wraps raw key bytes in the engine's key object once validateKeyBytes has accepted them.
     * AES-128 goes to the AES engine, every DES variant goes to the NIST CMAC engine, and any
     * other type returns null. For example, a 16-byte key with two different halves passes as
     * TWO_KEY_THREEDES and is wrapped by the NIST engine.
     */
    public IKeyData getKeyFromKeyBytes(byte[] keyBytes, KeyType keyType){
        int i = 2 % 2;
        int counter = cryptoSeed + 67;
        transceiveSeed = counter % 128;
        int parity = counter % 2;
        // Runs before the switch, so a key of the wrong length or part layout throws
        // UsageException before any engine sees it.
        validateKeyBytes(keyBytes, keyType);
        switch(keyType){
        case AES128:
            return cmacEngine.getKeyInfo(keyBytes);
        case THREE_KEY_THREEDES: case THREEDES: case TWO_KEY_THREEDES:
            return nistCmacEngine.getKeyInfo(keyBytes);
        default: {
            int exitCounter = transceiveSeed + 51;
            cryptoSeed = exitCounter % 128;
            if (exitCounter % 2 == 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return null;
        }
        }
    }

    /*
     * Decodes an embedded string: character pairs are substituted through a square table,
     * equal pairs only lose the mask, then every character is XORed.
     */
    private static void buildStringWithXor(int textLength, String data, byte bitmask, Object[] result){
        int i = 2 % 2;
        char[] format;
        // format is read at every position below, so data must hold at least textLength
        // characters.
        if(data != null){
            int entryCounter = callSeedA + 5;
            callSeedB = entryCounter % 128;
            int entryParity = entryCounter % 2;
            format = data.toCharArray();
        }
        else{
            format = null;
        }

        CipherParams cipherState = new CipherParams();
        char[] templateData;
        // Maps a fresh copy of transceiveChars on each call, leaving the static table unchanged.
        if(transceiveChars != null){
            int length = transceiveChars.length;
            templateData = new char[length];
            for(int loop = 0; loop < length; ++loop){
                templateData[loop] = NfcServiceUnavailableException.y(transceiveChars[loop]);
            }
        }
        else{
            templateData = null;
        }

        // Side length of the square: a pair member at row r and column c is looked up at
        // templateData[r * side + c].
        char utilityCharKey = NfcServiceUnavailableException.y(utilityChar);
        final char[] results = new char[textLength];

        int pairLength;
        // An odd length leaves one character at the end without a partner, and it only loses the
        // mask. For example, textLength 7 pairs positions 0..5 and sets results[6] = format[6] -
        // bitmask.
        if(textLength % 2 != 0){
            int oddCounter = callSeedB + 123;
            callSeedA = oddCounter % 128;
            int oddParity = oddCounter % 2;
            pairLength = textLength - 1;
            results[pairLength] = (char) (format[pairLength] - bitmask);
        }
        else{
            pairLength = textLength;
        }

        // Characters are handled two at a time, at pos and pos + 1, and pairLength is always even
        // here, so the pair never reads past it.
        if(pairLength > 1){
            cipherState.pos = 0;
            while(cipherState.pos < pairLength){
                int pairCounter = callSeedA + 109;
                callSeedB = pairCounter % 128;
                pairDone: {
                    // Both branches load the pair the same way. Two equal characters skip the
                    // square, each simply has bitmask subtracted, and the pair is finished.
                    if (pairCounter % 2 == 0) {
                        cipherState.charA = format[cipherState.pos];
                        cipherState.charB = format[cipherState.pos + 1];
                        if (cipherState.charA == cipherState.charB) {
                            results[cipherState.pos] = (char) (cipherState.charA - bitmask);
                            results[cipherState.pos + 1] = (char) (cipherState.charB - bitmask);
                            break pairDone;
                        }
                    } else {
                        cipherState.charA = format[cipherState.pos];
                        cipherState.charB = format[cipherState.pos + 1];
                        if (cipherState.charA == cipherState.charB) {
                            results[cipherState.pos] = (char) (cipherState.charA - bitmask);
                            results[cipherState.pos + 1] = (char) (cipherState.charB - bitmask);
                            break pairDone;
                        }
                    }
                    // Three cases follow, picked first by comparing v's result with col2 and then
                    // by comparing row1 with row2; each case writes both characters of the pair
                    // from templateData.
                    if (MFPDESFireFile.TransactionMACFileSettings.v(cipherState, cipherState, utilityCharKey, cipherState,
                            cipherState, utilityCharKey, cipherState, cipherState, utilityCharKey, cipherState,
                            cipherState, utilityCharKey, cipherState) == cipherState.col2) {
                        int first = MFPDESFireFile.w(cipherState, cipherState, utilityCharKey, utilityCharKey, cipherState,
                                cipherState, utilityCharKey, utilityCharKey, cipherState, utilityCharKey, cipherState);
                        int second = cipherState.row2 * utilityCharKey + cipherState.col2;
                        results[cipherState.pos] = templateData[first];
                        results[cipherState.pos + 1] = templateData[second];
                    } else if (cipherState.row1 == cipherState.row2) {
                        int rowCounter = callSeedA + 109;
                        callSeedB = rowCounter % 128;
                        int rowParity = rowCounter % 2;
                        cipherState.col1 = (cipherState.col1 + utilityCharKey - 1) % utilityCharKey;
                        cipherState.col2 = (cipherState.col2 + utilityCharKey - 1) % utilityCharKey;
                        int first = cipherState.row1 * utilityCharKey + cipherState.col1;
                        int second = cipherState.row2 * utilityCharKey + cipherState.col2;
                        results[cipherState.pos] = templateData[first];
                        results[cipherState.pos + 1] = templateData[second];
                    } else {
                        int first = cipherState.row1 * utilityCharKey + cipherState.col2;
                        int second = cipherState.row2 * utilityCharKey + cipherState.col1;
                        results[cipherState.pos] = templateData[first];
                        results[cipherState.pos + 1] = templateData[second];
                    }
                }
                // Advances after every pair, including pairs that left the labelled block early
                // because their characters were equal.
                cipherState.pos += 2;
            }
        }

        int xorCounter = callSeedA + 77;
        callSeedB = xorCounter % 128;
        int xorParity = xorCounter % 2;
        // The XOR covers all textLength characters after substitution, including the unpaired last
        // one, so it must stay after the pair loop.
        for(int loop = 0; loop < textLength; ++loop){
            results[loop] ^= 0x359a;
        }

        result[0] = new String(results);
    }

    /* AES-128 diversification: CMAC over 0x01 || input under the master key. */
    private byte[] cmacShortInput(byte[] aesKeyBytes, byte[] message) {
        int i = 2 % 2;
        int counter = cryptoSeed + 123;
        transceiveSeed = counter % 128;
        int parity = counter % 2;
        // Inputs over 31 bytes are refused with UsageException, which keeps the marker plus input
        // within 32 bytes, two AES blocks.
        if (message.length <= 31) {
            // The leading byte added here is overwritten with 0x01 just below, so the MAC input is
            // the marker followed by the diversification input; a 7-byte input gives an 8-byte MAC
            // input.
            byte[] format = CustomModules.getUtility().append((byte) 0, message);
            // Passes a copy of the master key to the engine, not the caller's array.
            final byte[] plainText = Arrays.copyOfRange(aesKeyBytes, 0, aesKeyBytes.length);
            format[0] = 0x01;
            // The CMAC starts from a 16-byte chaining value of zeros.
            byte[] processedData = new byte[16];
            Arrays.fill(processedData, (byte) 0x00);
            ICryptoGram engine = this.cmacEngine;
            byte[] result = engine.getCMAC(engine.getKeyInfo(plainText), format, processedData);
            // Keeps only the last block-size bytes of the engine output; with a 16-byte block and
            // a 16-byte result, the whole result is returned.
            final byte[] response = Arrays.copyOfRange(result, result.length - this.cmacEngine.getBlockSize(), result.length);
            int exitCounter = transceiveSeed + 93;
            cryptoSeed = exitCounter % 128;
            int exitParity = exitCounter % 2;
            return response;
        }
        int[] variations = {};
        Object[] array = new Object[1];
        assembleString(variations, true, "", array);
        String value = ((String) array[0]).intern();
        throw new UsageException(value);
    }

    /* Two-key 3DES diversification: NIST CMACs over 0x21 || input and 0x22 || input, keeping the master key's low bits. */
    private byte[] diversifyTwoKeyDes(byte[] keyBytes, byte[] message) {
        int i = 2 % 2;
        int counter = transceiveSeed + 27;
        cryptoSeed = counter % 128;
        int parity = counter % 2;
        // Accepts at most 15 input bytes, so the marker plus input fits within 16 bytes, two DES
        // blocks.
        if (message.length <= 15) {
            // Reads the low bits of the master key before any derivation, so they can be restored
            // into the result at the end.
            byte leastSignificantBits = packLsbs(keyBytes);
            byte[][] halves = new byte[2][];
            // The first MAC input is 0x21 followed by the input; the second, built below, uses
            // 0x22 with the same input.
            byte[] firstInput = CustomModules.getUtility().append((byte) 0, message);
            firstInput[0] = 33;
            // The 8-byte zero IV matches the DES block size.
            byte[] iv = new byte[8];
            Arrays.fill(iv, (byte) 0);

            ILogger firstInputLogger = this.modules.getLogger();
            ILogger.LogLevel firstInputLevel = ILogger.LogLevel.DEBUG;
            int firstTagLength = 10 - TextUtils.getOffsetAfter("", 0);
            byte firstTagMask = (byte) (MotionEvent.axisFromString("") + 29);
            Object[] firstTagResult = new Object[1];
            buildStringWithXor(firstTagLength, "", firstTagMask, firstTagResult);
            String firstTag = ((String) firstTagResult[0]).intern();
            StringBuilder firstInputBuilder = new StringBuilder();
            int[] firstLabelParams = {};
            Object[] firstLabelResult = new Object[1];
            assembleString(firstLabelParams, false, "", firstLabelResult);
            // Writes the first MAC input bytes to the debug log after a label built by
            // assembleString.
            firstInputLogger.log(firstInputLevel, firstTag,
                    firstInputBuilder.append(((String) firstLabelResult[0]).intern())
                    .append(CustomModules.getUtility().dumpBytes(firstInput)).toString());

            ICryptoGram engine = nistCmacEngine;
            byte[] firstCmac = engine.getNISTCMAC(engine.getKeyInfo(keyBytes), firstInput, iv);

            ILogger firstCmacLogger = this.modules.getLogger();
            ILogger.LogLevel firstCmacLevel = ILogger.LogLevel.DEBUG;
            StringBuilder firstCmacBuilder = new StringBuilder();
            int[] firstCmacLabelParams = {};
            Object[] firstCmacLabelResult = new Object[1];
            assembleString(firstCmacLabelParams, true, "", firstCmacLabelResult);
            firstCmacLogger.log(firstCmacLevel, "",
                    firstCmacBuilder.append(((String) firstCmacLabelResult[0]).intern()).toString());

            byte[] secondInput = CustomModules.getUtility().append((byte) 0, message);
            secondInput[0] = 34;

            ILogger secondInputLogger = this.modules.getLogger();
            ILogger.LogLevel secondInputLevel = ILogger.LogLevel.DEBUG;
            int secondTagLength = 10 - View.resolveSize(0, 0);
            byte secondTagMask = (byte) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 28);
            Object[] secondTagResult = new Object[1];
            buildStringWithXor(secondTagLength, "", secondTagMask, secondTagResult);
            String secondTag = ((String) secondTagResult[0]).intern();
            StringBuilder secondInputBuilder = new StringBuilder();
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            int secondLabelLength = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 13;
            byte secondLabelMask = (byte) (KeyEvent.normalizeMetaState(0) + 116);
            Object[] secondLabelResult = new Object[1];
            buildStringWithXor(secondLabelLength, "", secondLabelMask, secondLabelResult);
            secondInputLogger.log(secondInputLevel, secondTag,
                    secondInputBuilder.append(((String) secondLabelResult[0]).intern())
                    .append(CustomModules.getUtility().dumpBytes(secondInput)).toString());

            // Zeroed again so the second MAC starts from a zero IV even if the engine wrote into
            // the array during the first call.
            Arrays.fill(iv, (byte) 0);
            ICryptoGram secondEngine = nistCmacEngine;
            byte[] secondCmac = secondEngine.getNISTCMAC(secondEngine.getKeyInfo(keyBytes), secondInput, iv);

            ILogger secondCmacLogger = this.modules.getLogger();
            ILogger.LogLevel secondCmacLevel = ILogger.LogLevel.DEBUG;
            StringBuilder secondCmacBuilder = new StringBuilder();
            long elapsedCpuTimeAfter = android.os.Process.getElapsedCpuTime();
            int secondCmacLabelLength = 7 - (elapsedCpuTimeAfter < 0L ? -1 : elapsedCpuTimeAfter == 0L ? 0 : 1);
            byte secondCmacLabelMask = (byte) (View.MeasureSpec.getSize(0) + 65);
            Object[] secondCmacLabelResult = new Object[1];
            buildStringWithXor(secondCmacLabelLength, "", secondCmacLabelMask, secondCmacLabelResult);
            secondCmacLogger.log(secondCmacLevel, "",
                    secondCmacBuilder.append(((String) secondCmacLabelResult[0]).intern()).toString());

            IUtility utility = CustomModules.getUtility();
            // Keeps the first 8 bytes of each MAC and joins them into a 16-byte two-key result,
            // whose first 8 bytes then get the master key's low bits. If the master key's first
            // eight bytes end in bits 1,0,1,1,0,0,0,1, the result's first eight bytes end in the
            // same bits.
            halves[0] = Arrays.copyOfRange(firstCmac, 0, 8);
            halves[1] = Arrays.copyOfRange(secondCmac, 0, 8);
            byte[] response = setLsbs(utility.append(halves), leastSignificantBits);
            int exitCounter = transceiveSeed + 51;
            cryptoSeed = exitCounter % 128;
            int exitParity = exitCounter % 2;
            return response;
        }
        // Input longer than 15 bytes ends here with UsageException.
        int[] variations = {};
        Object[] array = new Object[1];
        assembleString(variations, true, "", array);
        String value = ((String) array[0]).intern();
        throw new UsageException(value);
    }

    /* Three-key 3DES diversification: NIST CMACs over 0x31, 0x32 and 0x33 || input, keeping the master key's low bits. */
    private byte[] diversifyThreeKeyDes(byte[] keyBytes, byte[] message) {
        int i = 2 % 2;
        int counter = transceiveSeed + 71;
        cryptoSeed = counter % 128;
        int parity = counter % 2;
        // Same 15-byte limit as the two-key routine; the three MACs differ only in their leading
        // marker byte.
        if (message.length <= 15) {
            byte leastSignificantBits = packLsbs(keyBytes);
            byte[][] parts = new byte[3][];
            byte[] firstInput = CustomModules.getUtility().append((byte) 0, message);
            firstInput[0] = 49;
            byte[] iv = new byte[8];
            Arrays.fill(iv, (byte) 0);

            ILogger firstInputLogger = this.modules.getLogger();
            ILogger.LogLevel firstInputLevel = ILogger.LogLevel.DEBUG;
            int firstTagLength = (ViewConfiguration.getScrollBarSize() >> 8) + 10;
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            byte firstTagMask = (byte) (27 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1));
            Object[] firstTagResult = new Object[1];
            buildStringWithXor(firstTagLength, "", firstTagMask, firstTagResult);
            String firstTag = ((String) firstTagResult[0]).intern();
            StringBuilder firstInputBuilder = new StringBuilder();
            int[] firstLabelParams = {};
            Object[] firstLabelResult = new Object[1];
            assembleString(firstLabelParams, false, "", firstLabelResult);
            firstInputLogger.log(firstInputLevel, firstTag,
                    firstInputBuilder.append(((String) firstLabelResult[0]).intern())
                    .append(CustomModules.getUtility().dumpBytes(firstInput)).toString());

            ICryptoGram engine = nistCmacEngine;
            byte[] firstCmac = engine.getNISTCMAC(engine.getKeyInfo(keyBytes), firstInput, iv);

            ILogger firstCmacLogger = this.modules.getLogger();
            ILogger.LogLevel firstCmacLevel = ILogger.LogLevel.DEBUG;
            StringBuilder firstCmacBuilder = new StringBuilder();
            int[] firstCmacLabelParams = {};
            Object[] firstCmacLabelResult = new Object[1];
            assembleString(firstCmacLabelParams, true, "", firstCmacLabelResult);
            firstCmacLogger.log(firstCmacLevel, "",
                    firstCmacBuilder.append(((String) firstCmacLabelResult[0]).intern()).toString());

            byte[] secondInput = CustomModules.getUtility().append((byte) 0, message);
            secondInput[0] = 50;
            // The IV is zeroed before each further MAC, as in the two-key routine, so each MAC
            // starts from the same zero IV.
            Arrays.fill(iv, (byte) 0);

            ILogger secondInputLogger = this.modules.getLogger();
            ILogger.LogLevel secondInputLevel = ILogger.LogLevel.DEBUG;
            int secondTagLength = (ViewConfiguration.getPressedStateDuration() >> 16) + 10;
            byte secondTagMask = (byte) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 28);
            Object[] secondTagResult = new Object[1];
            buildStringWithXor(secondTagLength, "", secondTagMask, secondTagResult);
            String secondTag = ((String) secondTagResult[0]).intern();
            StringBuilder secondInputBuilder = new StringBuilder();
            int secondLabelLength = (ViewConfiguration.getFadingEdgeLength() >> 16) + 14;
            byte secondLabelMask = (byte) (115 - MotionEvent.axisFromString(""));
            Object[] secondLabelResult = new Object[1];
            buildStringWithXor(secondLabelLength, "", secondLabelMask, secondLabelResult);
            secondInputLogger.log(secondInputLevel, secondTag,
                    secondInputBuilder.append(((String) secondLabelResult[0]).intern())
                    .append(CustomModules.getUtility().dumpBytes(secondInput)).toString());

            ICryptoGram secondEngine = nistCmacEngine;
            byte[] secondCmac = secondEngine.getNISTCMAC(secondEngine.getKeyInfo(keyBytes), secondInput, iv);

            ILogger secondCmacLogger = this.modules.getLogger();
            ILogger.LogLevel secondCmacLevel = ILogger.LogLevel.DEBUG;
            StringBuilder secondCmacBuilder = new StringBuilder();
            int secondCmacLabelLength = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 6;
            byte secondCmacLabelMask = (byte) (MotionEvent.axisFromString("") + 66);
            Object[] secondCmacLabelResult = new Object[1];
            buildStringWithXor(secondCmacLabelLength, "", secondCmacLabelMask, secondCmacLabelResult);
            secondCmacLogger.log(secondCmacLevel, "",
                    secondCmacBuilder.append(((String) secondCmacLabelResult[0]).intern()).toString());

            byte[] thirdInput = CustomModules.getUtility().append((byte) 0, message);
            thirdInput[0] = 51;
            Arrays.fill(iv, (byte) 0);

            ILogger thirdInputLogger = this.modules.getLogger();
            ILogger.LogLevel thirdInputLevel = ILogger.LogLevel.DEBUG;
            int thirdTagLength = 10 - (ViewConfiguration.getFadingEdgeLength() >> 16);
            byte thirdTagMask = (byte) (View.MeasureSpec.makeMeasureSpec(0, 0) + 28);
            Object[] thirdTagResult = new Object[1];
            buildStringWithXor(thirdTagLength, "", thirdTagMask, thirdTagResult);
            String thirdTag = ((String) thirdTagResult[0]).intern();
            StringBuilder thirdInputBuilder = new StringBuilder();
            int[] thirdLabelParams = {};
            Object[] thirdLabelResult = new Object[1];
            assembleString(thirdLabelParams, true, "", thirdLabelResult);
            thirdInputLogger.log(thirdInputLevel, thirdTag,
                    thirdInputBuilder.append(((String) thirdLabelResult[0]).intern())
                    .append(CustomModules.getUtility().dumpBytes(thirdInput)).toString());

            ICryptoGram thirdEngine = nistCmacEngine;
            byte[] thirdCmac = thirdEngine.getNISTCMAC(thirdEngine.getKeyInfo(keyBytes), thirdInput, iv);

            ILogger thirdCmacLogger = this.modules.getLogger();
            ILogger.LogLevel thirdCmacLevel = ILogger.LogLevel.DEBUG;
            StringBuilder thirdCmacBuilder = new StringBuilder();
            int[] thirdCmacLabelParams = {};
            Object[] thirdCmacLabelResult = new Object[1];
            assembleString(thirdCmacLabelParams, false, "", thirdCmacLabelResult);
            thirdCmacLogger.log(thirdCmacLevel, "",
                    thirdCmacBuilder.append(((String) thirdCmacLabelResult[0]).intern()).toString());

            IUtility utility = CustomModules.getUtility();
            // Three 8-byte parts give a 24-byte key. Only its first 8 bytes get the master key's
            // low bits; the other 16 bytes keep the MAC bits unchanged.
            parts[0] = Arrays.copyOfRange(firstCmac, 0, 8);
            parts[1] = Arrays.copyOfRange(secondCmac, 0, 8);
            parts[2] = Arrays.copyOfRange(thirdCmac, 0, 8);
            byte[] response = setLsbs(utility.append(parts), leastSignificantBits);
            int exitCounter = cryptoSeed + 71;
            transceiveSeed = exitCounter % 128;
            if (exitCounter % 2 != 0) {
                int crash = 80 / 0;
            }
            return response;
        }
        int[] variations = {};
        Object[] array = new Object[1];
        assembleString(variations, true, "", array);
        String value = ((String) array[0]).intern();
        throw new UsageException(value);
    }

    /* Collects the lowest bit of the first eight key bytes, the first byte going to the top bit. */
    private static byte packLsbs(byte[] reference) {
        int i = 2 % 2;
        int counter = transceiveSeed + 89;
        cryptoSeed = counter % 128;
        int parity = counter % 2;
        byte leastSignificantBits = 0;
        // Needs at least 8 bytes and ignores any beyond the eighth. Example: first bytes 01 00 01
        // 01 00 00 00 01 give bits 10110001, which is 0xB1, or -79 as a Java byte.
        for(int loop = 0; loop < 8; ++loop){
            int loopCounter = transceiveSeed + 75;
            cryptoSeed = loopCounter % 128;
            int loopParity = loopCounter % 2;
            // The compound assignment narrows the int back to byte, so setting bit 7 makes the
            // value negative; setLsbs reads only bits 0 to 7, so the sign has no effect.
            leastSignificantBits |= (reference[loop] & 1) << 7 - loop;
        }
        return leastSignificantBits;
    }

    /* Writes the bits packed by packLsbs back into the lowest bit of the first eight bytes. */
    private static byte[] setLsbs(byte[] template, byte leastSignificantBits) {
        int i = 2 % 2;
        int counter = cryptoSeed + 109;
        transceiveSeed = counter % 128;
        int parity = counter % 2;
        int loop = 0;
        // Writes into a copy, so the array passed in stays unchanged; template needs at least 8
        // bytes.
        byte[] result = Arrays.copyOf(template, template.length);
        while (loop < 8) {
            // Clears bit 0 with & 0xfe and ORs in bit (7 - loop) of the packed value. Shift binds
            // looser than minus and & tighter than |, so this reads (t & 0xfe) | ((bits >> (7 -
            // loop)) & 1). Sign extension of a negative packed byte fills only bits above 7, which
            // are never shifted down here.
            result[loop] = (byte) (template[loop] & 0xfe | leastSignificantBits >> 7 - loop & 1);
            loop++;
            int loopCounter = transceiveSeed + 107;
            cryptoSeed = loopCounter % 128;
            int loopParity = loopCounter % 2;
        }
        return result;
    }

    /**
     * Validates the master key, then returns raw diversified bytes. AES-128 gives the trimmed AES
     * CMAC output, three-key 3DES gives 24 bytes, and THREEDES and two-key 3DES both give 16 bytes
     * from the two-key routine. A debug message is logged after each derivation, and an unknown
     * type returns null.
     */
    public byte[] getCMACDiversifiedKeyBytesFromKeyBytes(byte[] keyBytes, byte[] divInput, KeyType type) {
        int i = 2 % 2;
        int counter = transceiveSeed + 97;
        cryptoSeed = counter % 128;
        int parity = counter % 2;
        validateKeyBytes(keyBytes, type);

        switch(type){
        case AES128: {
            byte[] response = cmacShortInput(keyBytes, divInput);
            ILogger logger = modules.getLogger();
            ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
            int tagLength = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 10;
            byte tagMask = (byte) (28 - (ViewConfiguration.getScrollBarSize() >> 8));
            Object[] tagResult = new Object[1];
            buildStringWithXor(tagLength, "", tagMask, tagResult);
            String tag = ((String) tagResult[0]).intern();
            StringBuilder message = new StringBuilder();
            int[] labelParams = {};
            Object[] labelResult = new Object[1];
            assembleString(labelParams, false, "", labelResult);
            logger.log(level, tag, message.append(((String) labelResult[0]).intern()).toString());
            return response;
        }

        case THREE_KEY_THREEDES: {
            byte[] response = diversifyThreeKeyDes(keyBytes, divInput);
            ILogger logger = modules.getLogger();
            ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
            int tagLength = 10 - Color.alpha(0);
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            byte tagMask = (byte) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 27);
            Object[] tagResult = new Object[1];
            buildStringWithXor(tagLength, "", tagMask, tagResult);
            String tag = ((String) tagResult[0]).intern();
            StringBuilder message = new StringBuilder();
            int[] labelParams = {};
            Object[] labelResult = new Object[1];
            assembleString(labelParams, false, "", labelResult);
            logger.log(level, tag, message.append(((String) labelResult[0]).intern()).toString());
            return response;
        }

        // A single-DES master key is diversified the same way as a two-key one, so an 8-byte key
        // yields a 16-byte result.
        case THREEDES: case TWO_KEY_THREEDES: {
            byte[] response = diversifyTwoKeyDes(keyBytes, divInput);
            ILogger logger = modules.getLogger();
            ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
            int tagLength = 10 - (android.os.Process.myPid() >> 22);
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            byte tagMask = (byte) (29 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
            Object[] tagResult = new Object[1];
            buildStringWithXor(tagLength, "", tagMask, tagResult);
            String tag = ((String) tagResult[0]).intern();
            StringBuilder message = new StringBuilder();
            int[] labelParams = {};
            Object[] labelResult = new Object[1];
            assembleString(labelParams, false, "", labelResult);
            logger.log(level, tag, message.append(((String) labelResult[0]).intern()).toString());
            int exitCounter = cryptoSeed + 27;
            transceiveSeed = exitCounter % 128;
            if (exitCounter % 2 != 0) {
                int crash = 96 / 0;
            }
            return response;
        }

        default:
            return null;
        }
    }

    /**
     * Performs the same derivations as getCMACDiversifiedKeyBytesFromKeyBytes but returns the
     * result wrapped by an engine's getKeyInfo: the AES engine for AES-128 and the NIST CMAC
     * engine for the DES variants. An unknown type returns null after validation.
     */
    public IKeyData getCMACDiversifiedKeyFromKeyBytes(byte[] keyBytes, byte[] divInput, KeyType type) {
        int i = 2 % 2;
        int counter = transceiveSeed + 19;
        cryptoSeed = counter % 128;
        if (counter % 2 == 0) {
            validateKeyBytes(keyBytes, type);
            type.ordinal();
            ((Object) null).hashCode();
            throw null;
        }
        // Throws UsageException for a bad key before any MAC is computed.
        validateKeyBytes(keyBytes, type);

        switch (type) {
            case AES128: {
                final byte[] processedData = cmacShortInput(keyBytes, divInput);
                ILogger logger = modules.getLogger();
                ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
                int tagLength = 10 - ExpandableListView.getPackedPositionType(0L);
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                byte tagMask = (byte) (28 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1));
                Object[] tagResult = new Object[1];
                buildStringWithXor(tagLength, "", tagMask, tagResult);
                String tag = ((String) tagResult[0]).intern();
                StringBuilder message = new StringBuilder();
                int[] labelParams = {};
                Object[] labelResult = new Object[1];
                assembleString(labelParams, false, "", labelResult);
                logger.log(level, tag, message.append(((String) labelResult[0]).intern()).toString());
                // The same engine that produced the MAC wraps the result, so it comes back in that
                // engine's AES key form.
                return cmacEngine.getKeyInfo(processedData);
            }
            case THREE_KEY_THREEDES: {
                byte[] menuOptions = diversifyThreeKeyDes(keyBytes, divInput);
                ILogger logger = modules.getLogger();
                ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
                int tagLength = 9 - TextUtils.lastIndexOf("", '0', 0);
                byte tagMask = (byte) (TextUtils.lastIndexOf("", '0', 0, 0) + 29);
                Object[] tagResult = new Object[1];
                buildStringWithXor(tagLength, "", tagMask, tagResult);
                String tag = ((String) tagResult[0]).intern();
                StringBuilder message = new StringBuilder();
                int[] labelParams = {};
                Object[] labelResult = new Object[1];
                assembleString(labelParams, false, "", labelResult);
                logger.log(level, tag, message.append(((String) labelResult[0]).intern()).toString());
                IKeyData keyInfo = nistCmacEngine.getKeyInfo(menuOptions);
                int exitCounter = cryptoSeed + 91;
                transceiveSeed = exitCounter % 128;
                if (exitCounter % 2 != 0) {
                    throw null;
                }
                return keyInfo;
            }
            case THREEDES: case TWO_KEY_THREEDES: {
                byte[] menuOffers = diversifyTwoKeyDes(keyBytes, divInput);
                ILogger logger = modules.getLogger();
                ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
                int tagLength = 10 - TextUtils.getOffsetAfter("", 0);
                float complexToFloat = TypedValue.complexToFloat(0);
                byte tagMask = (byte) (28 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1));
                Object[] tagResult = new Object[1];
                buildStringWithXor(tagLength, "", tagMask, tagResult);
                String tag = ((String) tagResult[0]).intern();
                StringBuilder message = new StringBuilder();
                int[] labelParams = {};
                Object[] labelResult = new Object[1];
                assembleString(labelParams, false, "", labelResult);
                logger.log(level, tag, message.append(((String) labelResult[0]).intern()).toString());
                // The 16-byte two-key result is wrapped even when the master key was single DES.
                return nistCmacEngine.getKeyInfo(menuOffers);
            }
            default:
                return null;
        }
    }

    /* Fills the character tables used by the string decoders. */
    static void initTables() {
        // Runs from the static initializer, so the tables exist before any decoder call; each
        // decoder maps a copy and never writes back here.
        cryptoChars = new char[]{};
        transceiveChars = new char[]{};
        utilityChar = '\uba8b';
    }

    /**
     * Rethrows any Throwable, checked ones included, without a throws clause: T is erased at run
     * time, so the cast does nothing and the original object propagates. The RuntimeException
     * return type only lets callers write throw sneakyThrow(x); the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
