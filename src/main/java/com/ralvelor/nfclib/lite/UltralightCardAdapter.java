/*
 * Adapts an IUltralight card object to the ICardLite operations by forwarding page writes, page
 * reads, type lookup and reader lookup to the wrapped delegate. Before forwarding, write and read
 * check their input and throw UsageException with a message text built by decodeString.
 * authenticate chooses a path by card type: Ultralight C wraps a key of at least 16 bytes in
 * KeyData, and the EV1 types split the key into an expected PACK and a password, then compare the
 * PACK that the card returns. Static counters are shared by all instances and most methods update
 * them; the static initializer runs initStatics first so that decodeString finds charTable and
 * xorKey set.
 */
package com.ralvelor.nfclib.lite;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.ultralight.core.CipherParams;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.defaultimpl.KeyData;
import com.ralvelor.nfclib.desfire.MFPDESFireFile;
import com.ralvelor.nfclib.exceptions.NfcServiceUnavailableException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ICardLite;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IReader;
import com.ralvelor.nfclib.ultralight.IUltralight;
import com.ralvelor.nfclib.ultralight.IUltralightC;
import com.ralvelor.nfclib.ultralight.IUltralightEV1;

import java.util.Arrays;

import javax.crypto.spec.SecretKeySpec;

/**
* Default Adapter implementation for {@link ICardLite} operations
*/
final class UltralightCardAdapter implements ICardLite {
    /**
     * Counters kept modulo 128 and stepped by fixed amounts in the methods below; the parity of
     * each step picks a branch, so they are shared mutable state across all instances and threads.
     */
    private static int opCounterA;
    private static int opCounterB = 1;
    private static int pairWidth = 2;
    private static int wordLength = 16;
    /**
     * Source alphabet for decodeString; each char is passed through transformChar before use, and
     * initStatics assigns it.
     */
    private static char[] charTable;
    private static int stateSeed = 1;
    private static int sliceA = 4;
    private static int sliceB = 6;
    private static int stateTick;
    private static int wordLimit = 16;
    /**
     * Passed through transformChar in decodeString to give the grid width used for row and column
     * arithmetic.
     */
    private static char xorKey;
    private static int initOffset = 1;
    private static final String placeholderTag = null;
    /**
     * Substituted for a null Ultralight C key so that a SecretKeySpec is still constructed from an
     * array.
     */
    private static final byte[] EMPTY_BYTES;
    /**
     * Default EV1 password of four 0xFF bytes, used when authenticate receives null keys.
     */
    private static byte[] maskBytes;
    /**
     * Expected PACK of two zero bytes, paired with maskBytes when authenticate receives null keys.
     */
    private static byte[] zeroPair;
    private static int initState;
    /**
     * Target of every card operation; authenticate casts it to IUltralightC or IUltralightEV1
     * based on the type it reports.
     */
    private IUltralight cardDelegate;
    /**
     * Source of the logger used to record EV1 authentication steps.
     */
    private CustomModules customModules;

    static {
        // Must run before any decodeString call, because decodeString reads charTable and xorKey
        // without checking whether they are set.
        initStatics();
        View.MeasureSpec.getSize(0);
        Gravity.getAbsoluteGravity(0, 0);
        EMPTY_BYTES = new byte[]{};
        maskBytes = new byte[]{-1, -1, -1, -1};
        zeroPair = new byte[]{0, 0};
        int step = initOffset + 31;
        initState = step % 128;
        if (step % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * Stores both references as given with no null check, so a null delegate fails only on the
     * first operation.
     */
    UltralightCardAdapter(IUltralight cardDelegate, CustomModules customModules) {
        super();
        this.cardDelegate = cardDelegate;
        this.customModules = customModules;
    }

    @Override
    public final void write(int index, byte[] data) {
        int unusedParity = 2 % 2;
        int step = stateTick + 33;
        stateSeed = step % 128;
        int stepParity = step % 2;
        // Only null data is rejected here; a non-null array is forwarded unchanged, so any length
        // check is left to the delegate.
        if (data != null) {
            cardDelegate.write(index, data);
            int nextStep = stateTick + 23;
            stateSeed = nextStep % 128;
            if (nextStep % 2 == 0) {
                int crash = 82 / 0;
            }
            return;
        }
        // The key and length handed to decodeString are computed from platform calls combined with
        // constants, and the decoded text becomes the exception message.
        byte key = (byte) (94 - (ViewConfiguration.getWindowTouchSlop() >> 8));
        int length = 24 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
        Object[] out = new Object[1];
        decodeString("", key, length, out);
        String message = ((String) out[0]).intern();
        throw new UsageException(message);
    }

    @Override
    public final byte[] read(int index, int n) {
        int unusedParity = 2 % 2;
        validLength: {
            // Accepted sizes are 1 to 16; n above 16 skips the block, and n of 0 breaks out of it,
            // so both reach the UsageException below.
            if (n <= 16) {
                int step = stateSeed + 73;
                stateTick = step % 128;
                if (step % 2 != 0) {
                    int crash = 19 / 0;
                    if (n == 0) {
                        break validLength;
                    }
                } else if (n == 0) {
                    break validLength;
                }
                // Keeps the first n bytes of the delegate's page read, e.g. n = 4 on a 16-byte
                // read returns bytes 0 to 3; if the read is shorter than n, copyOfRange pads with
                // zeros, and a negative n makes copyOfRange throw IllegalArgumentException.
                byte[] dataPayload = Arrays.copyOfRange(cardDelegate.read(index), 0, n);
                int nextStep = stateSeed + 13;
                stateTick = nextStep % 128;
                if (nextStep % 2 != 0) {
                    int crash = 46 / 0;
                }
                return dataPayload;
            }
        }
        byte key = (byte) ((ViewConfiguration.getTouchSlop() >> 8) + 120);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        int length = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 74;
        Object[] out = new Object[1];
        decodeString("",
                key, length, out);
        String message = ((String) out[0]).intern();
        throw new UsageException(message);
    }

    @Override
    public final void authenticate(int index, byte[] keys) {
        byte[] keyBytes = keys;
        int unusedParity = 2 % 2;
        // Ultralight C path: the key bytes are wrapped as a SecretKeySpec and passed to the
        // delegate's own authenticate.
        if (cardDelegate.getType() == CardType.UltralightC) {
            if (keys != null) {
                // Keys under 16 bytes are rejected; longer arrays are accepted and passed whole to
                // SecretKeySpec.
                if (keys.length < 16) {
                    long uptimeMillis = SystemClock.uptimeMillis();
                    byte key = (byte) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 67);
                    int length = 30 - (KeyEvent.getMaxKeyCode() >> 16);
                    Object[] out = new Object[1];
                    decodeString("", key,
                            length, out);
                    String message = ((String) out[0]).intern();
                    throw new UsageException(message);
                }
            } else {
                keyBytes = EMPTY_BYTES;
            }
            KeyData keyData = new KeyData();
            byte key = (byte) (114 - KeyEvent.normalizeMetaState(0));
            int length = Color.blue(0) + 6;
            Object[] out = new Object[1];
            decodeString("", key, length, out);
            // The algorithm name given to SecretKeySpec is produced by decodeString like the other
            // messages.
            String algorithm = ((String) out[0]).intern();
            keyData.setKey(new SecretKeySpec(keyBytes, algorithm));
            ((IUltralightC) cardDelegate).authenticate(keyData);
            int step = stateSeed + 75;
            stateTick = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
            return;
        }
        // Card types other than Ultralight C and the two EV1 variants return here without
        // authenticating and without error.
        if (cardDelegate.getType() != CardType.UltralightEV1_11
                && cardDelegate.getType() != CardType.UltralightEV1_21) {
            return;
        }
        byte[] expectedPack;
        byte[] passkey;
        if (keys != null) {
            // Six bytes is the minimum because two go to the PACK and at least four to the
            // password; e.g. a 6-byte key gives PACK bytes 0 to 1 and password bytes 2 to 5.
            if (keys.length < 6) {
                byte key = (byte) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 72);
                int length = Color.rgb(0, 0, 0) + 16777304;
                Object[] out = new Object[1];
                decodeString("",
                        key, length, out);
                String message = ((String) out[0]).intern();
                throw new UsageException(message);
            }
            // Key layout: expected PACK (2 bytes) followed by the password
            expectedPack = Arrays.copyOfRange(keys, 0, 2);
            // Logs the expected PACK at DEBUG level as text from dumpBytes, after a tag and prefix
            // produced by decodeString.
            ILogger logger = customModules.getLogger();
            ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
            byte tagKey = (byte) (View.combineMeasuredStates(0, 0) + 26);
            int tagLength = TextUtils.indexOf("", '0') + 15;
            Object[] tagOut = new Object[1];
            decodeString("", tagKey, tagLength, tagOut);
            String tag = ((String) tagOut[0]).intern();
            StringBuilder builder = new StringBuilder();
            long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            byte prefixKey = (byte) (116 - (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1));
            int prefixLength = TextUtils.indexOf("", '0', 0, 0) + 32;
            Object[] prefixOut = new Object[1];
            decodeString("",
                    prefixKey, prefixLength, prefixOut);
            logger.log(level, tag,
                    builder.append(((String) prefixOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(expectedPack))
                    .toString());
            // Everything after the PACK is the password, so a key longer than six bytes yields a
            // password longer than four bytes, sent as is.
            passkey = Arrays.copyOfRange(keys, 2, keys.length);
            ILogger passwordLogger = customModules.getLogger();
            ILogger.LogLevel passwordLevel = ILogger.LogLevel.DEBUG;
            long nextActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            byte passwordTagKey = (byte) ((nextActionKeyTimeout < 0L ? -1 : nextActionKeyTimeout == 0L ? 0 : 1) + 25);
            int passwordTagLength = (ViewConfiguration.getLongPressTimeout() >> 16) + 14;
            Object[] passwordTagOut = new Object[1];
            decodeString("", passwordTagKey, passwordTagLength, passwordTagOut);
            String passwordTag = ((String) passwordTagOut[0]).intern();
            StringBuilder passwordBuilder = new StringBuilder();
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            byte passwordPrefixKey = (byte) (52 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
            int passwordPrefixLength = 35 - View.combineMeasuredStates(0, 0);
            Object[] passwordPrefixOut = new Object[1];
            decodeString("",
                    passwordPrefixKey, passwordPrefixLength, passwordPrefixOut);
            // The password itself is not written to the log
            passwordLogger.log(passwordLevel, passwordTag,
                    passwordBuilder.append(((String) passwordPrefixOut[0]).intern()).append("***")
                    .toString());
        } else {
            // With no keys, authentication uses the fixed defaults, so an EV1 card succeeds only
            // if it returns a zero PACK for four 0xFF bytes.
            expectedPack = zeroPair;
            passkey = maskBytes;
        }
        // The delegate returns the card's PACK for the given password, and the cast requires EV1
        // types to implement IUltralightEV1.
        byte[] pack = ((IUltralightEV1) cardDelegate).authenticatePwd(passkey);
        //compare two auth key results
        if (Arrays.equals(pack, expectedPack)) {
            int step = stateTick + 89;
            stateSeed = step % 128;
            int stepParity = step % 2;
            ILogger logger = customModules.getLogger();
            ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
            byte tagKey = (byte) (KeyEvent.getDeadChar(0, 0) + 26);
            int tagLength = ExpandableListView.getPackedPositionChild(0L) + 15;
            Object[] tagOut = new Object[1];
            decodeString("", tagKey, tagLength, tagOut);
            String tag = ((String) tagOut[0]).intern();
            byte messageKey = (byte) (52 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
            int messageLength = 36 - View.MeasureSpec.getMode(0);
            Object[] messageOut = new Object[1];
            decodeString("",
                    messageKey, messageLength, messageOut);
            // Logged only on a PACK match; a mismatch throws instead, so the caller sees success
            // as a normal return.
            logger.log(level, tag, ((String) messageOut[0]).intern());
            int nextStep = stateSeed + 3;
            stateTick = nextStep % 128;
            int nextParity = nextStep % 2;
        } else {
            throw new UsageException("PACK mismatch");
        }
    }

    @Override
    public final CardType getCardType() {
        int unusedParity = 2 % 2;
        int step = stateSeed + 105;
        stateTick = step % 128;
        int stepParity = step % 2;
        // The type comes straight from the delegate on each call and is not cached.
        CardType type = cardDelegate.getType();
        int nextStep = stateTick + 11;
        stateSeed = nextStep % 128;
        int nextParity = nextStep % 2;
        return type;
    }

    @Override
    public final IReader getReader() {
        int unusedParity = 2 % 2;
        int step = stateSeed + 9;
        stateTick = step % 128;
        int stepParity = step % 2;
        IUltralight delegate = this.cardDelegate;
        if (stepParity != 0) {
            delegate.getReader();
            throw null;
        }
        // The reader object is the delegate's own and is returned without wrapping.
        return delegate.getReader();
    }

    /**
     * Decodes an obfuscated string and stores the result in {@code result[0]}.
     */
    private static void decodeString(String source, byte key, int length, Object[] result) {
        // Output goes into result[0] rather than a return value, and every caller reads out[0] and
        // interns the string.
        int unusedParity = 2 % 2;
        Object sourceChars;
        // A null source leaves the encoded array null, and any later index into it throws
        // NullPointerException.
        if (source != null) {
            sourceChars = source.toCharArray();
            int step = opCounterA + 1;
            opCounterB = step % 128;
            int stepParity = step % 2;
        } else {
            sourceChars = source;
        }
        char[] encoded = (char[]) sourceChars;
        CipherParams state = new CipherParams();
        char[] table = charTable;
        char[] alphabet;
        // The working alphabet is a transformed copy of charTable, so the static table itself is
        // never modified.
        if (table != null) {
            int step = opCounterB + 73;
            opCounterA = step % 128;
            int tableLength;
            if (step % 2 != 0) {
                tableLength = table.length;
                alphabet = new char[tableLength];
            } else {
                tableLength = table.length;
                alphabet = new char[tableLength];
            }
            for (int k = 0; k < tableLength; k++) {
                alphabet[k] = NfcServiceUnavailableException.transformChar(table[k]);
            }
        } else {
            alphabet = table;
        }
        // Rows and columns in the pair logic below are reduced modulo this width, and indices are
        // row * size + column.
        char size = NfcServiceUnavailableException.transformChar(xorKey);
        char[] decoded = new char[length];
        int pairsEnd;
        // An odd length takes the last char out of the pair loop; e.g. length 5 gives pairsEnd 4,
        // so pairs (0,1) and (2,3) are handled in the loop and index 4 alone here.
        if (length % 2 != 0) {
            int step = opCounterB + 87;
            opCounterA = step % 128;
            if (step % 2 != 0) {
                pairsEnd = length + 94;
                decoded[pairsEnd] = (char) (encoded[pairsEnd] * key);
            } else {
                pairsEnd = length - 1;
                decoded[pairsEnd] = (char) (encoded[pairsEnd] - key);
            }
        } else {
            pairsEnd = length;
        }
        // Each pass handles two adjacent chars at state.position and state.position + 1; since
        // pairsEnd is even, the loop never reads past it.
        if (pairsEnd > 1) {
            state.position = 0;
            while (state.position < pairsEnd) {
                state.firstChar = encoded[state.position];
                state.secondChar = encoded[state.position + 1];
                // Two equal chars bypass the grid, and each has the key subtracted.
                if (state.firstChar == state.secondChar) {
                    int step = opCounterB + 9;
                    opCounterA = step % 128;
                    if (step % 2 != 0) {
                        decoded[state.position] = (char) (state.firstChar >> key);
                        int currentPosition = state.position;
                        decoded[0] = (char) (state.secondChar << key);
                    } else {
                        decoded[state.position] = (char) (state.firstChar - key);
                        decoded[state.position + 1] = (char) (state.secondChar - key);
                    }
                } else if (MFPDESFireFile.TransactionMACFileSettings.locatePair(state, state, size, state, state, size, state, state,
                        size, state, state, size, state) == state.secondColumn) {
                    int step = opCounterA + 117;
                    opCounterB = step % 128;
                    int stepParity = step % 2;
                    int firstIndex = MFPDESFireFile.shiftedColumnIndex(state, state, size, size, state, state, size, size, state, size, state);
                    int secondIndex = state.secondRow * size + state.secondColumn;
                    decoded[state.position] = alphabet[firstIndex];
                    decoded[state.position + 1] = alphabet[secondIndex];
                } else if (state.firstRow == state.secondRow) {
                    state.firstColumn = (state.firstColumn + size - 1) % size;
                    state.secondColumn = (state.secondColumn + size - 1) % size;
                    int firstIndex = state.firstRow * size + state.firstColumn;
                    int secondIndex = state.secondRow * size + state.secondColumn;
                    decoded[state.position] = alphabet[firstIndex];
                    decoded[state.position + 1] = alphabet[secondIndex];
                } else {
                    int firstIndex = state.firstRow * size + state.secondColumn;
                    int secondIndex = state.secondRow * size + state.firstColumn;
                    decoded[state.position] = alphabet[firstIndex];
                    decoded[state.position + 1] = alphabet[secondIndex];
                }
                state.position += 2;
            }
        }
        int k = 0;
        // A final pass XORs chars with a constant chosen by the parity of the counter step before
        // the array becomes the result string.
        while (k < length) {
            int step = opCounterB + 5;
            opCounterA = step % 128;
            if (step % 2 != 0) {
                decoded[k] ^= 0x71f2;
                k += 103;
                continue;
            }
            decoded[k] ^= 0x359a;
            k++;
        }
        result[0] = new String(decoded);
    }

    /**
     * Assigns the two static values decodeString depends on; calling it again resets them to the
     * same values.
     */
    static void initStatics() {
        charTable = new char[] {};
        xorKey = '\uba8b';
    }
}
