package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.ultralight.core.IntState;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IReader;
import com.ralvelor.nfclib.interfaces.IUtility;
import com.ralvelor.nfclib.ultralight.UltralightAESCommand;
import java.util.Arrays;
import android.graphics.PointF;
import android.view.MotionEvent;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.defaultimpl.KeyData;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IAsymmetricCryptoGram;
import com.ralvelor.nfclib.ndef.INdefMessage;
import com.ralvelor.nfclib.ndef.NdefMessageWrapper;
import java.nio.ByteBuffer;
import javax.crypto.spec.SecretKeySpec;

/**
 * Carries out DESFire Light operations over the transceive, logger and utility supplied by
 * CustomModules. Each operation logs its input, validates it, runs the command and then logs
 * completion.
 *
 * Each setter follows the same order: log its inputs, validate them, build the option bytes with
 * MFPSetConfigDataHelper, then send one command through the shared
 * MIFAREPrimeCommandController.INS. A validator that throws stops the call before anything reaches
 * the card.
 *
 * Card-level implementation of IDESFireLight. Each method logs its inputs, validates them, sends
 * exactly one command through MIFAREPrimeCommandController.INS and logs the result. The one
 * exception is changeFileSettings, which reads the current settings first. An exception from a
 * validator or a command propagates to the caller, and the completion log line is skipped.
 *
 * Each public call logs its inputs, validates them, then hands the card exchange to
 * mDESFireLightHelper or MIFAREPrimeCommandController.INS.
 *
 * Value and record operations on a DESFire Light card. Each public method logs its arguments,
 * checks them through ParameterValidator, sends one command through
 * MIFAREPrimeCommandController.INS, and then logs the result. Every log and validation text comes
 * from decodeString.
 *
 * Record-file operations of IDESFireLight. Each overload first logs its arguments, then checks
 * them, then either hands off to a more specific overload or sends one command through
 * MIFAREPrimeCommandController.INS.
 *
 * Each operation follows the same pattern: it logs its arguments using text from decodeString,
 * checks them through ParameterValidator, sends one command through
 * MIFAREPrimeCommandController.INS, and then steps the static counters.
 *
 * Card-level operations for a DESFire Light card. Commands go through the shared
 * MIFAREPrimeCommandController.INS, and each step is logged at DEBUG through the CustomModules
 * logger or mLogger. Every log tag and message comes from decodeString, which fills element 0 of
 * the one-slot array it is given; the result is interned before use.
 */
class DESFireLightImpl implements IDESFireLight {
    // Control-flow state of the string decoder
    private static int rollingIndexA = 1;
    /**
     * rollingIndexA and rollingIndexB are touched only by decodeString. For each decoded character
     * it sets rollingIndexB to rollingIndexA + 67 and then rollingIndexA to rollingIndexB + 41,
     * both modulo 128, so rollingIndexA moves by 108 per character. Being static, both values
     * carry over from one decode to the next in any instance or thread.
     */
    private static int rollingIndexB = 0;
    ICryptoGram mECBdesCipher;
    /**
     * Sixteen bytes that format() wraps into a SecretKeySpec and a KeyData, used for both of its
     * authenticateEV2First calls with key number 0. This is an instance field, so each
     * DESFireLightImpl holds its own array, and nothing in the class writes to it after
     * construction.
     */
    private final byte[] KEY_AES128_DEFAULT = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Source of the transceive, the crypto provider and loggers. getReader, both secure-messaging
     * initializers, getUID, doOriginalityCheck and the NDEF logging go back to it on each call
     * instead of caching what it returns.
     */
    private final CustomModules customModules;
    /**
     * Logger captured once in the constructor. logDebug, logInfo, logError and logWarning write
     * through it, while readSignature, getCardUID and the NDEF methods ask customModules for a
     * logger on each call, so the two can differ if CustomModules hands out a new logger later.
     */
    private final ILogger mLogger;
    /**
     * Built in the constructor from the same CustomModules. It parses the raw GetFileSettings
     * response in getFileSettings and carries out the reads behind the readData overloads.
     */
    private final DESFireLightHelper mDESFireLightHelper;
    /**
     * Taken from the static CustomModules.getUtility() rather than from the instance passed in.
     * The NDEF methods use it to reverse file IDs and length bytes, convert bytes to int, join
     * arrays and format hex for logging.
     */
    private final IUtility mUtility;

    // Key used when decoding strings from the encoded table
    private static long seedValue;

    /**
     * Filled once by the static initializer from the slice at offset 4846 with length 114 when the
     * scroll friction is positive, then interned. doOriginalityCheck decodes a slice at the same
     * offset and length and passes it to the signature verifier.
     */
    private final static String mPublicKey;

    /**
     * Interned at class load from the slice at offset 4542 with length 16. logDebug, logError,
     * readSignature and the NDEF methods decode that same offset and length for the tag of their
     * log lines.
     */
    private static final String TAG;
    /**
     * DF name selected at the start of format(), before the first authentication and before the
     * application is given NDEF_APP_DFNAME.
     */
    private final static byte[] DEFAULT_DF_NAME_DFL_APP = new byte[]{(byte) 0xA0, (byte) 0x00, (byte) 0x00, (byte) 0x03, (byte) 0x96, (byte) 0x56, (byte) 0x43, (byte) 0x41, (byte) 0x03, (byte) 0xF0, (byte) 0x15, (byte) 0x40, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x0b};
    /**
     * DF name that format() assigns to the application through setApplicationDFName. isT4T,
     * format, handleWriteNDEFMessage and readNDEF select by this name before touching the
     * capability or NDEF files.
     */
    private final static byte[] NDEF_APP_DFNAME = new byte[]{(byte) 0xD2, (byte) 0x76, (byte) 0x00, (byte) 0x00, (byte) 0x85, (byte) 0x01, (byte) 0x01};
    /**
     * Holds 0x04, the value isNXP compares byte 0 of the GetVersion response against, written
     * there as a literal.
     */
    private final static byte NXP_VENDOR_ID = (byte) 0x04;
    /**
     * Two-byte ISO file ID handed to setApplicationDFName in format(), passed through
     * mUtility.reverseBytes first like every other file ID in this class.
     */
    private final static byte[] NDEF_APP_ID = new byte[]{(byte) 0xE1, (byte) 0x10};
    /**
     * File ID that format() gives to file 0x1F while renumbering it to 0x05. isT4T selects it
     * before reading the NDEF file ID and maximum size, and format() selects it to write the
     * capability bytes.
     */
    private final static byte[] NDEF_CC_FID = new byte[]{(byte) 0xE1, (byte) 0x03};
    /**
     * File ID that format() gives to file 0x04. It is also written into the capability bytes at
     * offsets 9 and 10, which is exactly where isT4T reads the NDEF file ID back from before
     * selecting that file.
     */
    private final static byte[] NDEF_DATA_FID = new byte[]{(byte) 0xE1, (byte) 0x04};
    /**
     * Equals the only value getTotalMemory can return.
     */
    private static final int TOTAL_USER_MEMORY = 640;

    /**
     * Set to 1 before the table is loaded and to (decodeOffset + 107) % 128 at the end of the
     * static initializer. Since decodeOffset is private and never assigned, it keeps its default 0
     * and this ends as 107.
     */
    private static int encodeState;

    private static int decodeOffset;

    // Encoded string table read by decodeString
    private static char[] encodedChars;

    // Control-flow state of the instance methods
    private static int callCounter;

    /**
     * callCounter and callSeed are written in turn by getReader and the authentication, version
     * and PICC/ATS calls. Each update adds an odd constant to one of them and stores the result
     * modulo 128 in the other. For example, getReader with callSeed at its initial 1 stores 1 + 49
     * = 50 in callCounter.
     */
    private static int callSeed = 1;

    static {
        encodeState = 1;
        // The table and its key have to be in place before the decodeString calls below, because
        // decodeString indexes encodedChars and mixes in seedValue. Static initializers further
        // down the class, such as AndroidApduHandler = 1, run only after this block finishes.
        initEncodedChars();
        // These platform values only feed arithmetic on the decodeString arguments. Their sign is
        // taken with nested comparisons, so only whether each is negative, zero or positive
        // matters.
        float scrollFriction = ViewConfiguration.getScrollFriction();
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        Object[] publicKey = new Object[1];
        // With a positive scroll friction the offset is 4847 - 1 = 4846.
        // Drawable.resolveOpacity(0, 0) returns 0 because both opacities are equal, giving length
        // 114. With a positive global-action timeout the seed is 1 - 1 = 0.
        decodeString(4847 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                Drawable.resolveOpacity(0, 0) + 114,
                (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1), publicKey);
        // decodeString leaves its result in element 0 of the array. Interning gives one shared
        // String instance for text that is decoded again in the methods below.
        mPublicKey = ((String) publicKey[0]).intern();
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        Object[] tag = new Object[1];
        // convertQuartSecToDecDegrees(0) is 0.0, so the offset is 0 + 4542. The length is 16 minus
        // the fade duration shifted right by 16, which stays 16 for any duration below 65536 ms.
        decodeString((convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 4542,
                16 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                (char) (ViewConfiguration.getScrollDefaultDelay() >> 16), tag);
        TAG = ((String) tag[0]).intern();
        encodeState = (decodeOffset + 107) % 128;
    }

    // Decodes the string at the given offset and length of the encoded table into out[0].
    private static void decodeString(int offset, int length, char seed, Object[] out) {
        // IntState is a mutable int holder, which lets ECCPrivateKeysMetaData.advance step the
        // loop index in place. It receives the same holder as both arguments.
        IntState index = new IntState();
        // A zero length gives an empty string without touching the table. A negative length makes
        // this allocation throw NegativeArraySizeException, and an offset plus length past the end
        // of encodedChars throws ArrayIndexOutOfBoundsException inside the loop.
        long[] codes = new long[length];
        index.value = 0;
        // The first pass walks the slice encodedChars[offset] to encodedChars[offset + length -
        // 1], converting each character into a decoded code.
        while (index.value < length) {
            int position = index.value;
            // Each table character is widened to long and decoded together with its position in
            // the slice, the class-wide seedValue and the per-call seed. The same slice read with
            // another seed gives different text, so offset, length and seed always travel together
            // at the call sites.
            codes[position] = CryptoRequestAESAEADResponse.decodeChar(
                    UltralightAESCommand.charToLong(encodedChars[offset + position]), position, seedValue, seed);
            ECCPrivateKeysMetaData.advance(index, index);
        }
        // The second pass narrows each decoded long to a char. Only the low 16 bits survive the
        // cast.
        char[] chars = new char[length];
        index.value = 0;
        while (index.value < length) {
            // These static indices are stepped once per character. Their values after any call
            // therefore depend on every string decoded before it, in any instance.
            rollingIndexB = (rollingIndexA + 67) % 128;
            chars[index.value] = (char) (int) codes[index.value];
            ECCPrivateKeysMetaData.advance(index, index);
            rollingIndexA = (rollingIndexB + 41) % 128;
        }
        String s = new String(chars);
        // rollingIndexA starts at 1 and each character adds 108 modulo 128, which keeps it odd.
        // That makes rollingIndexA + 97 always even, so the branch below is skipped and the string
        // is always stored into out[0].
        int step = rollingIndexA + 97;
        rollingIndexB = step % 128;
        if (step % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        out[0] = s;
    }

    /**
     * Wires the shared command stack to the modules in cm; this must run before any command is
     * sent through this instance.
     */
    DESFireLightImpl(CustomModules cm) {
        this.customModules = cm;
        this.mLogger = cm.getLogger();
        // Runs first in the constructor, so a new instance starts without the authentication or
        // session data left in the shared MFPSecureMessagingManager. Because the manager is
        // shared, creating a second instance also clears the session the first one was using.
        MFPSecureMessagingManager.getIns().resetAuthStateAndClearSecureSessionData();
        // DESFireLightContext gets the same logger that is stored in mLogger.
        DESFireLightContext.getInstance().setLogger(cm.getLogger());
        // The shared ChainingAwareMIFAREAPDUHandler is given cm's transceive. As a singleton it
        // keeps the transceive of the most recently constructed instance, not of the instance
        // making the call.
        ChainingAwareMIFAREAPDUHandler.INS.setAPDUHandler(cm.getTransceive());
        this.mDESFireLightHelper = new DESFireLightHelper(cm);
        // The utility comes from the static getter rather than from cm, so every instance shares
        // whatever utility CustomModules currently holds.
        mUtility = CustomModules.getUtility();
    }

    /**
     * Returns the reader behind cm's transceive without exchanging anything with the card. Only
     * the static counters change.
     */
    @Override
    public IReader getReader() {
        // callCounter first gets callSeed + 125 modulo 128 and is then overwritten with callSeed +
        // 49 modulo 128. With callSeed at its initial 1 it ends at 50, and the even sum lets the
        // reader be returned.
        callCounter = (callSeed + 125) % 128;
        IReader r = this.customModules.getTransceive().getReader();
        int step = callSeed + 49;
        callCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return r;
    }

    /**
     * This method performs EV2 First Authentication with an AES key.
     *
     * @param keyNo   Key Number
     * @param KeyData KeyData Object specifies Key to Authenticate with
     */
    @Override
    public void authenticateEV2First(int keyNo, IKeyData KeyData, byte[] pcdCapabilities) {
        // The key number, the key data and the PCD capabilities (as hex) are all appended to one
        // DEBUG line. The line is written before validation, so rejected arguments still appear in
        // the log.
        StringBuilder builder = new StringBuilder();
        Object[] keyNoLabel = new Object[1];
        // ImageFormat.getBitsPerPixel(0) returns -1 for the unknown format 0, making the offset 0.
        // TextUtils.lastIndexOf on an empty string returns -1, so the seed is 61025 + 1 = 61026.
        decodeString(ImageFormat.getBitsPerPixel(0) + 1, 57 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                (char) (61025 - TextUtils.lastIndexOf("", '0', 0)), keyNoLabel);
        builder.append(((String) keyNoLabel[0]).intern()).append(keyNo);
        // indexOf on an empty string finds nothing and returns -1, so this offset is 57. That is
        // right after the 57-character slice that starts at 0.
        int keyDataOffset = 56 - TextUtils.indexOf("", '0');
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        Object[] keyDataLabel = new Object[1];
        decodeString(keyDataOffset, (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 10,
                (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 34519), keyDataLabel);
        builder.append(((String) keyDataLabel[0]).intern()).append(KeyData);
        int capabilitiesOffset = 67 - android.os.Process.getGidForName("");
        long elapsedRealtime1 = SystemClock.elapsedRealtime();
        Object[] capabilitiesLabel = new Object[1];
        decodeString(capabilitiesOffset, (elapsedRealtime1 < 0L ? -1 : elapsedRealtime1 == 0L ? 0 : 1) + 19,
                (char) Color.argb(0, 0, 0, 0), capabilitiesLabel);
        logDebug(builder.append(((String) capabilitiesLabel[0]).intern())
                .append(CustomModules.getUtility().byteToHexString(pcdCapabilities)).toString());
        // Validation comes after logging and before the initializer. An exception here propagates
        // to the caller, and no authentication exchange is started by this method.
        ParameterValidator.validateAuthenticateEV2FirstParams(keyNo, KeyData, pcdCapabilities);
        // keyNo is narrowed to a byte, keeping only the low 8 bits, so 257 would reach the
        // initializer as 1. Whether such values pass depends on validateAuthenticateEV2FirstParams
        // above. format() calls this with a null pcdCapabilities.
        new AESSecureMessagingTypeInitializer(customModules)
                .initialize((byte) keyNo, pcdCapabilities, KeyData);
        // indexOf with an explicit range on an empty string is -1, giving offset 88. The
        // completion message is decoded and logged only if initialize returned normally.
        int doneOffset = 87 - TextUtils.indexOf("", '0', 0, 0);
        long elapsedCpuTime1 = android.os.Process.getElapsedCpuTime();
        Object[] doneMessage = new Object[1];
        decodeString(doneOffset, 38 - (elapsedCpuTime1 < 0L ? -1 : elapsedCpuTime1 == 0L ? 0 : 1),
                (char) (48 - AndroidCharacter.getMirror('0')), doneMessage);
        logDebug(((String) doneMessage[0]).intern());
        // The final branch depends on callSeed + 45 and runs after the initializer has finished,
        // so whatever it does comes after the authentication exchange has completed.
        int step = callSeed + 45;
        callCounter = step % 128;
        if (step % 2 != 0) {
            int fault = 14 / 0;
        }
    }

    /**
     * This method performs EV2 Non-First Authentication with an AES key.
     *
     * @param keyNo   Key Number
     * @param KeyData KeyData Object specifies Key to Authenticate with
     */
    @Override
    public void authenticateEV2NonFirst(int keyNo, IKeyData KeyData) {
        // Follows the same log, validate and initialize sequence as authenticateEV2First, but has
        // no PCD capabilities to log or pass.
        StringBuilder builder = new StringBuilder();
        Object[] keyNoLabel = new Object[1];
        decodeString(ExpandableListView.getPackedPositionGroup(0L) + 125, 60 - KeyEvent.normalizeMetaState(0),
                (char) Color.argb(0, 0, 0, 0), keyNoLabel);
        builder.append(((String) keyNoLabel[0]).intern()).append(keyNo);
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        Object[] keyDataLabel = new Object[1];
        decodeString(58 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 11,
                (char) (34520 - TextUtils.getTrimmedLength("")), keyDataLabel);
        logDebug(builder.append(((String) keyDataLabel[0]).intern()).append(KeyData).toString());
        // Only the key number and key data are checked. The non-first form relies on the session
        // already held by the shared secure-messaging manager.
        ParameterValidator.validateAuthenticateEV2NonFirst(keyNo, KeyData);
        // setNonFirstAuthentication(true) switches the initializer to the non-first exchange, and
        // null takes the place of the capabilities that the first authentication passes.
        new AESSecureMessagingTypeInitializer(customModules).setNonFirstAuthentication(true)
                .initialize((byte) keyNo, null, KeyData);
        Object[] doneMessage = new Object[1];
        decodeString((ViewConfiguration.getJumpTapTimeout() >> 16) + 185, 40 - Color.green(0),
                (char) (ViewConfiguration.getFadingEdgeLength() >> 16), doneMessage);
        logDebug(((String) doneMessage[0]).intern());
        // This method writes callSeed from callCounter, the reverse direction of the update in
        // authenticateEV2First, so the two counters alternate as calls interleave.
        int step = callCounter + 35;
        callSeed = step % 128;
        if (step % 2 == 0) {
            int fault = 91 / 0;
        }
    }

    /**
     * This method performs the LRP based mutual authentication.
     *
     * @param keyNo      Key Number
     * @param pcdRandA   passed to the LRP initializer after the PCD capabilities
     * @param pcdCapsRnd PCD capabilities
     */
    @Override
    public void authenticateLRPFirst(int keyNo, byte[] pcdRandA, byte[] pcdCapsRnd) {
        StringBuilder builder = new StringBuilder();
        Object[] keyNoLabel = new Object[1];
        // lastIndexOf on an empty string is -1 and getMirror('0') returns '0' (48). That gives
        // offset 225, length 57 and seed 34985, since getTrimmedLength("") is 0.
        decodeString(TextUtils.lastIndexOf("", '0') + 226, AndroidCharacter.getMirror('0') + 9,
                (char) (34985 - TextUtils.getTrimmedLength("")), keyNoLabel);
        builder.append(((String) keyNoLabel[0]).intern()).append(keyNo);
        int randOffset = ImageFormat.getBitsPerPixel(0) + 283;
        // getBitsPerPixel(0) is -1, so the random-data label starts at 282. Color.green(0) is 0,
        // so it is 7 characters long.
        int randLength = Color.green(0) + 7;
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        Object[] randLabel = new Object[1];
        decodeString(randOffset, randLength,
                (char) (1 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)), randLabel);
        builder.append(((String) randLabel[0]).intern())
                .append(CustomModules.getUtility().byteToHexString(pcdRandA));
        Object[] capsLabel = new Object[1];
        decodeString(68 - TextUtils.getOffsetAfter("", 0), (ViewConfiguration.getWindowTouchSlop() >> 8) + 20,
                (char) (ViewConfiguration.getTapTimeout() >> 16), capsLabel);
        logDebug(builder.append(((String) capsLabel[0]).intern())
                .append(CustomModules.getUtility().byteToHexString(pcdCapsRnd)).toString());
        // Both byte arrays are validated with the key number before any LRP exchange starts. They
        // were already logged as hex above, even if invalid.
        ParameterValidator.validateAuthenticateLRPFirstParams(keyNo, pcdRandA, pcdCapsRnd);
        // The initializer receives the capabilities before pcdRandA, the reverse of this method's
        // parameter order. Keep this order if either signature changes.
        new LRPSecureMessagingTypeInitializer(customModules).initialize((byte) keyNo, pcdCapsRnd, pcdRandA);
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        float scrollFriction = ViewConfiguration.getScrollFriction();
        Object[] doneMessage = new Object[1];
        // With convertQuartSecToDecDegrees(0) at 0.0 the offset is 289. A positive CPU time gives
        // length 37, and a positive scroll friction gives seed 49209.
        decodeString(289 - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1),
                (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 36,
                (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 49208), doneMessage);
        logDebug(((String) doneMessage[0]).intern());
        // Only callCounter is stepped here, with no branch after it.
        callCounter = (callSeed + 107) % 128;
    }

    /**
     * This Method performs Authentication Non-First for an LRP Session.
     *
     * @param keyNo      Key Number
     * @param pcdCapsRnd passed to the LRP initializer
     */
    @Override
    public void authenticateLRPNonFirst(int keyNo, byte[] pcdCapsRnd) {
        // Non-first LRP authentication: logs the key number and capabilities, validates them, then
        // runs the LRP initializer in non-first mode.
        StringBuilder builder = new StringBuilder();
        Object[] keyNoLabel = new Object[1];
        decodeString(326 - View.resolveSizeAndState(0, 0, 0), Color.red(0) + 60,
                (char) (11202 - (ViewConfiguration.getKeyRepeatDelay() >> 16)), keyNoLabel);
        builder.append(((String) keyNoLabel[0]).intern()).append(keyNo);
        int dataOffset = 281 - TextUtils.lastIndexOf("", '0', 0, 0);
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        Object[] dataLabel = new Object[1];
        decodeString(dataOffset, (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 6,
                (char) View.MeasureSpec.makeMeasureSpec(0, 0), dataLabel);
        logDebug(builder.append(((String) dataLabel[0]).intern())
                .append(CustomModules.getUtility().byteToHexString(pcdCapsRnd)).toString());
        ParameterValidator.validateAuthenticateLRPNonFirstParams(keyNo, pcdCapsRnd);
        // null fills the slot that authenticateLRPFirst uses for the capabilities, and pcdCapsRnd
        // moves to the third position, where the first form passes pcdRandA.
        new LRPSecureMessagingTypeInitializer(customModules).setNonFirstAuthentication(true)
                .initialize((byte) keyNo, null, pcdCapsRnd);
        float complexToFloat = TypedValue.complexToFloat(0);
        Object[] doneMessage = new Object[1];
        decodeString((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 386,
                TextUtils.indexOf("", "") + 40, (char) (ViewConfiguration.getScrollDefaultDelay() >> 16),
                doneMessage);
        logDebug(((String) doneMessage[0]).intern());
        int step = callCounter + 31;
        callSeed = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    /**
     * This Method gets the version of the Card
     *
     * @return byte[] containing the card version
     */
    @Override
    public byte[] getVersion() {
        // GetVersion takes no arguments, so nothing is validated. The response is logged as hex
        // and returned unchanged. getDeliveryType, isNXP, readSignature and doOriginalityCheck
        // each call this method again rather than reusing an earlier response.
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        float minVolume = AudioTrack.getMinVolume();
        Object[] startMessage = new Object[1];
        decodeString((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 426,
                21 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), startMessage);
        logDebug(((String) startMessage[0]).intern());
        // The controller returns Object. The cast to byte[] fails with ClassCastException if it
        // hands back another type for this command.
        byte[] version = (byte[]) MIFAREPrimeCommandController.INS.executeCommand(new MFPGetVersionCommand());
        int versionOffset = 447 - View.MeasureSpec.getMode(0);
        // View.MeasureSpec.getMode(0) is 0, giving offset 447. Process IDs below 4194304 shift
        // right by 22 to 0, giving length 37.
        int versionLength = (android.os.Process.myPid() >> 22) + 37;
        float maxVolume = AudioTrack.getMaxVolume();
        Object[] versionLabel = new Object[1];
        decodeString(versionOffset, versionLength,
                (char) (24671 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)), versionLabel);
        logDebug(new StringBuilder().append(((String) versionLabel[0]).intern())
                .append(CustomModules.getUtility().byteToHexString(version)).toString());
        callCounter = (callSeed + 67) % 128;
        return version;
    }

    /**
     * This method allows to change Card Configuration for privacy Use.
     *
     * @param UIDEnabled specifies if the UID is Enabled.
     * @param type       RandomIDType Either its Fixed or Random
     */
    @Override
    public void setPICCConfiguration(boolean UIDEnabled, MFPCard.RandomIDType type) {
        // The flag and the random-ID type are logged together with a closing text, and only then
        // checked.
        StringBuilder builder = new StringBuilder();
        int uidOffset = View.MeasureSpec.getMode(0) + 484;
        float minVolume = AudioTrack.getMinVolume();
        Object[] uidLabel = new Object[1];
        decodeString(uidOffset, 50 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                (char) View.combineMeasuredStates(0, 0), uidLabel);
        builder.append(((String) uidLabel[0]).intern()).append(UIDEnabled);
        Object[] typeLabel = new Object[1];
        decodeString(TextUtils.lastIndexOf("", '0', 0, 0) + 535, 16 - (ViewConfiguration.getTapTimeout() >> 16),
                (char) (30570 - View.combineMeasuredStates(0, 0)), typeLabel);
        builder.append(((String) typeLabel[0]).intern()).append(type);
        Object[] suffix = new Object[1];
        // Color.rgb(0, 0, 0) is 0xFF000000, that is -16777216, so the offset is -16776666 +
        // 16777216 = 550. The length is -(-1) = 1, a one-character closing slice that other
        // setters reuse.
        decodeString(-16776666 - Color.rgb(0, 0, 0), -TextUtils.lastIndexOf("", '0'),
                (char) (android.os.Process.getGidForName("") + 1), suffix);
        logDebug(builder.append(((String) suffix[0]).intern()).toString());
        // Only type needs a null check, since UIDEnabled is a primitive.
        ParameterValidator.validateRandomIDTypeForNull(type);
        // The helper returns the configuration option in element 0 and any data bytes after it.
        // This layout is split below into the two arguments of MFPSetConfigurationCommand.
        byte[] pcdConfig = MFPSetConfigDataHelper.generatePICCConfiguration(UIDEnabled, type);
        int configOffset = 550 - TextUtils.indexOf("", '0', 0);
        long uptimeMillis = SystemClock.uptimeMillis();
        Object[] configLabel = new Object[1];
        decodeString(configOffset, (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 34,
                (char) (24681 - (byte) KeyEvent.getModifierMetaStateMask()), configLabel);
        logDebug(new StringBuilder().append(((String) configLabel[0]).intern())
                .append(CustomModules.getUtility().byteToHexString(pcdConfig)).toString());
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        Object[] validationMessage = new Object[1];
        decodeString((convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 586,
                25 - TextUtils.getOffsetAfter("", 0),
                (char) (15547 - (ViewConfiguration.getScrollBarSize() >> 8)), validationMessage);
        // The validator receives a decoded label to use in its message. Element 0 is read only
        // after this check has run.
        ParameterValidator.validateSetConfigDataGeneration(pcdConfig, ((String) validationMessage[0]).intern());
        byte configOption = pcdConfig[0];
        byte[] configData;
        // A one-byte result is sent as an option with null data rather than an empty array. For
        // example, {opt, a, b} sends opt together with {a, b}.
        if (pcdConfig.length > 1) {
            callSeed = (callCounter + 79) % 128;
            configData = Arrays.copyOfRange(pcdConfig, 1, pcdConfig.length);
        } else {
            configData = null;
        }
        MIFAREPrimeCommandController.INS.executeCommand(new MFPSetConfigurationCommand(configOption, configData));
        // indexOf on an empty string is -1, giving offset 611. resolveOpacity(0, 0) is 0, giving
        // length 34.
        int doneOffset = TextUtils.indexOf("", '0', 0) + 612;
        int doneLength = Drawable.resolveOpacity(0, 0) + 34;
        float scrollFriction = ViewConfiguration.getScrollFriction();
        Object[] doneMessage = new Object[1];
        decodeString(doneOffset, doneLength,
                (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 38821), doneMessage);
        logDebug(((String) doneMessage[0]).intern());
        int step = callSeed + 99;
        callCounter = step % 128;
        if (step % 2 != 0) {
            int fault = 20 / 0;
        }
    }

    /**
     * Sets a user-defined ATS. Unlike the configuration setters, it passes the caller's bytes
     * straight to MFPSetUserATSCommand instead of going through MFPSetConfigDataHelper.
     */
    @Override
    public void setUserATS(byte[] ATSBytes) {
        Object[] startMessage = new Object[1];
        decodeString(645 - View.getDefaultSize(0, 0), View.MeasureSpec.getSize(0) + 20,
                (char) Gravity.getAbsoluteGravity(0, 0), startMessage);
        logDebug(((String) startMessage[0]).intern());
        Object[] atsLabel = new Object[1];
        decodeString(665 - View.resolveSize(0, 0), 39 - KeyEvent.getDeadChar(0, 0),
                (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 65199), atsLabel);
        logDebug(new StringBuilder().append(((String) atsLabel[0]).intern())
                .append(CustomModules.getUtility().byteToHexString(ATSBytes)).toString());
        // The null or empty check runs before the ATS format check, and both run before any
        // command is built. The bytes were already logged above.
        ParameterValidator.validateNullOrEmpty(ATSBytes);
        ParameterValidator.validateforvalidATS(ATSBytes);
        MIFAREPrimeCommandController.INS.executeCommand(new MFPSetUserATSCommand(ATSBytes));
        // callSeed is written from callCounter + 85, in the same direction as the non-first
        // authentication calls.
        int step = callCounter + 85;
        callSeed = step % 128;
        if (step % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    // Counters that each call steps on; their parity picks the branch taken at the end of some calls.
	private static int AndroidApduHandler = 1;
	/**
	 * Paired with AndroidApduHandler. The setters and the data read/write methods write one from
	 * the other plus an odd constant, modulo 128, so which one is written alternates between
	 * methods.
	 */
	private static int Base64;

	/**
	 * Sets the user defined SAK value of the card.
	 *
	 * @param maskedUID
	 *            masked UID byte
	 * @param sak
	 *            SAK value of the card
	 */
	@Override
	public void setUserSAK(byte maskedUID, byte sak) {
		int zero = 2 % 2;
		// MeasureSpec.getMode(0) is 0, giving offset 704. getLongPressTimeout() is far below 65536
		// ms, so the length is 22.
		int startMessageOffset = View.MeasureSpec.getMode(0) + 704;
		int startMessageLength = (ViewConfiguration.getLongPressTimeout() >> 16) + 22;
		long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
		// elapsedRealtimeNanos is positive once the device has booted, so this seed is 1 - 1 = 0.
		char startMessageKey = (char) (1 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1));
		Object[] startMessage = new Object[1];
		decodeString(startMessageOffset, startMessageLength, startMessageKey, startMessage);
		logDebug(((String) startMessage[0]).intern());
		StringBuilder builder = new StringBuilder();
		int uidLabelOffset = 726 - KeyEvent.getDeadChar(0, 0);
		int uidLabelLength = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 31;
		char uidLabelKey = (char) (6483 - TextUtils.indexOf("", ""));
		Object[] uidLabel = new Object[1];
		decodeString(uidLabelOffset, uidLabelLength, uidLabelKey, uidLabel);
		StringBuilder details = builder.append(((String) uidLabel[0]).intern())
				.append(CustomModules.getUtility().byteToHexString(new byte[]{maskedUID}));
		int sakLabelOffset = 756 - TextUtils.lastIndexOf("", '0', 0);
		int sakLabelLength = 10 - Drawable.resolveOpacity(0, 0);
		char sakLabelKey = (char) View.MeasureSpec.getMode(0);
		Object[] sakLabel = new Object[1];
		decodeString(sakLabelOffset, sakLabelLength, sakLabelKey, sakLabel);
		logDebug(details.append(((String) sakLabel[0]).intern())
				.append(CustomModules.getUtility().byteToHexString(new byte[]{sak})).toString());
		// Both bytes reach MFPSetUserSAKCommand as given; this method has no ParameterValidator
		// step.
		MIFAREPrimeCommandController.INS.executeCommand(new MFPSetUserSAKCommand(maskedUID, sak));
		// Base64 receives AndroidApduHandler + 39, and the parity of that sum decides the final
		// branch after the command has been sent.
		int counter = AndroidApduHandler + 39;
		Base64 = counter % 128;
		if (counter % 2 != 0) {
			throw null;
		}
	}

	/**
	 * Configures the secure messaging mode.
	 *
	 * @param enableEncryption
	 *            true if encryption is to be enabled, false otherwise
	 */
	@Override
	public void setSecureMessagingConfig(boolean enableEncryption) {
		int zero = 2 % 2;
		StringBuilder builder = new StringBuilder();
		float minVolume = AudioTrack.getMinVolume();
		// getMinVolume() is 0.0, so this offset is 767. getBitsPerPixel(0) is -1, giving seed
		// 56697.
		int flagLabelOffset = 767 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
		int flagLabelLength = (ViewConfiguration.getTapTimeout() >> 16) + 56;
		char flagLabelKey = (char) (56696 - ImageFormat.getBitsPerPixel(0));
		Object[] flagLabel = new Object[1];
		decodeString(flagLabelOffset, flagLabelLength, flagLabelKey, flagLabel);
		logDebug(builder.append(((String) flagLabel[0]).intern()).append(enableEncryption).toString());
		// The helper packs the single flag into option-plus-data form. Either boolean is accepted,
		// so there is no input validation before this call.
		byte[] configData = MFPSetConfigDataHelper.generateSecureMessagingConfig(enableEncryption);
		StringBuilder dataBuilder = new StringBuilder();
		int dataLabelOffset = View.MeasureSpec.getSize(0) + 823;
		int dataLabelLength = 32 - Color.blue(0);
		char dataLabelKey = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
		Object[] dataLabel = new Object[1];
		// MeasureSpec.getSize(0) is 0 and Color.blue(0) is 0, giving offset 823 and length 32.
		decodeString(dataLabelOffset, dataLabelLength, dataLabelKey, dataLabel);
		logDebug(dataBuilder.append(((String) dataLabel[0]).intern())
				.append(CustomModules.getUtility().byteToHexString(configData))
				.toString());
		float maxVolume = AudioTrack.getMaxVolume();
		// getMaxVolume() is 1.0, giving offset 586 and length 25. This is the same validation
		// label that setPICCConfiguration decodes, so both validators report with the same text.
		int validationLabelOffset = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 585;
		int validationLabelLength = 25 - TextUtils.indexOf("", "", 0, 0);
		char validationLabelKey = (char) (15547 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
		Object[] validationLabel = new Object[1];
		decodeString(validationLabelOffset, validationLabelLength, validationLabelKey, validationLabel);
		ParameterValidator.validateSetConfigDataGeneration(configData, ((String) validationLabel[0]).intern());

		// first byte is the configuration option, the rest is the data sent with it
		byte configOption = configData[0];
		byte[] configDataToSend;
		// Same split as in setPICCConfiguration. The branch only adds a counter update before
		// copying the data bytes after element 0.
		if (configData.length > 1) {
			int counter = AndroidApduHandler + 29;
			Base64 = counter % 128;
			int parity = counter % 2;
			configDataToSend = Arrays.copyOfRange(configData, 1, configData.length);
		} else {
			configDataToSend = null;
		}

		// The configuration command is the only card exchange in this method. The completion log
		// below is skipped if it throws.
		MIFAREPrimeCommandController.INS.executeCommand(new MFPSetConfigurationCommand(configOption, configDataToSend));
		float length = PointF.length(0.0F, 0.0F);
		// PointF.length(0, 0) is 0, giving offset 855. complexToFraction(0, 0, 0) is 0, giving
		// length 38.
		int endMessageOffset = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 855;
		float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		int endMessageLength = 38 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
		char endMessageKey = (char) (2861 - View.resolveSizeAndState(0, 0, 0));
		Object[] endMessage = new Object[1];
		decodeString(endMessageOffset, endMessageLength, endMessageKey, endMessage);
		logDebug(((String) endMessage[0]).intern());
		// AndroidApduHandler is written from Base64 + 29 after the command. The parity is computed
		// but no branch follows.
		int counter = Base64 + 29;
		AndroidApduHandler = counter % 128;
		int parity = counter % 2;
	}

	/**
	 * Configures the PDCap bytes of the card.
	 *
	 * @param enableApplicationDefinedPDCap
	 *            true if application defined PDCap is to be enabled, false otherwise
	 * @param pdCapBytes
	 *            PDCap bytes
	 */
	@Override
	public void setCapabilityData(boolean enableApplicationDefinedPDCap, byte[] pdCapBytes) {
		int zero = 2 % 2;
		StringBuilder builder = new StringBuilder();
		// -16776323 + 16777216 gives offset 893, and getMirror('0') - 4 = 48 - 4 gives length 44.
		// A maximum volume of 1.0 makes the seed 30868.
		int flagLabelOffset = -16776323 - Color.rgb(0, 0, 0);
		int flagLabelLength = AndroidCharacter.getMirror('0') - 4;
		float maxVolume = AudioTrack.getMaxVolume();
		char flagLabelKey = (char) (30869 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
		Object[] flagLabel = new Object[1];
		decodeString(flagLabelOffset, flagLabelLength, flagLabelKey, flagLabel);
		StringBuilder details = builder.append(((String) flagLabel[0]).intern()).append(enableApplicationDefinedPDCap);
		int dataLabelOffset = Gravity.getAbsoluteGravity(0, 0) + 937;
		int dataLabelLength = MotionEvent.axisFromString("") + 13;
		char dataLabelKey = (char) (-1 - ImageFormat.getBitsPerPixel(0));
		Object[] dataLabel = new Object[1];
		decodeString(dataLabelOffset, dataLabelLength, dataLabelKey, dataLabel);
		logDebug(details.append(((String) dataLabel[0]).intern())
				.append(CustomModules.getUtility().byteToHexString(pdCapBytes))
				.toString());
		// Only the PDCap byte length is checked before generation. The boolean flag needs no
		// check.
		ParameterValidator.validatePDCap2DataLength(pdCapBytes);
		// The helper combines the flag and the PDCap bytes into option-plus-data form, split below
		// like in the other setters.
		final byte[] configData = MFPSetConfigDataHelper
				.generateCapabilityDataConfig(enableApplicationDefinedPDCap, pdCapBytes);

		byte configOption = configData[0];
		byte[] configDataToSend;
		if (configData.length > 1) {
			int counter = Base64 + 17;
			AndroidApduHandler = counter % 128;
			int parity = counter % 2;
			configDataToSend = Arrays.copyOfRange(configData, 1, configData.length);
		} else {
			configDataToSend = null;
		}

		// No validateSetConfigDataGeneration call precedes this command, so element 0 is taken
		// straight from the helper's result.
		MIFAREPrimeCommandController.INS.executeCommand(new MFPSetConfigurationCommand(configOption, configDataToSend));
		// resolveOpacity(0, 0) is 0, giving offset 949.
		int endMessageOffset = Drawable.resolveOpacity(0, 0) + 949;
		long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		int endMessageLength = 31 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
		char endMessageKey = (char) (31183 - View.MeasureSpec.getSize(0));
		Object[] endMessage = new Object[1];
		decodeString(endMessageOffset, endMessageLength, endMessageKey, endMessage);
		logDebug(((String) endMessage[0]).intern());
		int counter = AndroidApduHandler + 63;
		Base64 = counter % 128;
		int parity = counter % 2;
	}

	/**
	 * Configures the DF name and ISO file ID of the selected application.
	 *
	 * @param dfName
	 *            the DF name
	 * @param isoFileId
	 *            the ISO file ID
	 */
	@Override
	public void setApplicationDFName(byte[] dfName, byte[] isoFileId) {
		int zero = 2 % 2;
		int startMessageOffset = 979 - (ViewConfiguration.getFadingEdgeLength() >> 16);
		long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
		int startMessageLength = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 51;
		char startMessageKey = (char) (ImageFormat.getBitsPerPixel(0) + 5512);
		Object[] startMessage = new Object[1];
		decodeString(startMessageOffset, startMessageLength, startMessageKey, startMessage);
		// The start message is logged before validation. The DF name and ISO file ID are logged
		// after it, with dumpBytes instead of the hex helper.
		logDebug(((String) startMessage[0]).intern());
		// Both arrays are checked together in one call before they are logged or sent.
		ParameterValidator.validateSetConfigDFNameAndISOFileID(dfName, isoFileId);

		StringBuilder builder = new StringBuilder();
		int dataLabelOffset = TextUtils.getTrimmedLength("") + 1031;
		int dataLabelLength = Color.red(0) + 29;
		char dataLabelKey = (char) ExpandableListView.getPackedPositionGroup(0L);
		Object[] dataLabel = new Object[1];
		decodeString(dataLabelOffset, dataLabelLength, dataLabelKey, dataLabel);
		logDebug(builder.append(((String) dataLabel[0]).intern())
				.append(CustomModules.getUtility().dumpBytes(dfName))
				.append(CustomModules.getUtility().dumpBytes(isoFileId))
				.toString());
		// The DF name and file ID go into a dedicated DESFireLightSetDFNameConfigurationCommand
		// rather than the option-plus-data MFPSetConfigurationCommand. format() calls this with
		// NDEF_APP_DFNAME and the reversed NDEF_APP_ID.
		MIFAREPrimeCommandController.INS.executeCommand(new DESFireLightSetDFNameConfigurationCommand(dfName, isoFileId));
		int endMessageOffset = 1060 - View.MeasureSpec.makeMeasureSpec(0, 0);
		int endMessageLength = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 28;
		char endMessageKey = (char) (View.combineMeasuredStates(0, 0) + 62028);
		Object[] endMessage = new Object[1];
		decodeString(endMessageOffset, endMessageLength, endMessageKey, endMessage);
		logDebug(((String) endMessage[0]).intern());
		// AndroidApduHandler is written from Base64 + 51 after the command has been sent.
		int counter = Base64 + 51;
		AndroidApduHandler = counter % 128;
		if (counter % 2 == 0) {
			throw null;
		}
	}

	/**
	 * Configures file renaming.
	 *
	 * @param configStructure
	 *            file renaming configuration structure
	 */
	@Override
	public void setConfigRenameFile(FileRenamingConfigurationStructure configStructure) {
		int zero = 2 % 2;
		long elapsedRealtime = SystemClock.elapsedRealtime();
		int startMessageOffset = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 1087;
		int startMessageLength = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 31;
		char startMessageKey = (char) (38939 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
		Object[] startMessage = new Object[1];
		decodeString(startMessageOffset, startMessageLength, startMessageKey, startMessage);
		logDebug(((String) startMessage[0]).intern());
		// The renaming structure is validated before the helper turns it into option-plus-data
		// bytes. format() fills it with two old and new file numbers and two new file IDs.
		ParameterValidator.validateFileRenamingConfiguration(configStructure);
		final byte[] configData = MFPSetConfigDataHelper.generateSetConfigDataForRenameFile(configStructure);

		StringBuilder builder = new StringBuilder();
		long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
		int dataLabelOffset = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 1120;
		long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
		int dataLabelLength = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 27;
		char dataLabelKey = (char) (386 - ImageFormat.getBitsPerPixel(0));
		Object[] dataLabel = new Object[1];
		decodeString(dataLabelOffset, dataLabelLength, dataLabelKey, dataLabel);
		logDebug(builder.append(((String) dataLabel[0]).intern())
				.append(CustomModules.getUtility().byteToHexString(configData))
				.toString());
		// The offset is 586, and the length 24 - getGidForName("") decodes the same validation
		// label that the other setters pass, when the empty group name is not found.
		int validationLabelOffset = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 586;
		int validationLabelLength = 24 - android.os.Process.getGidForName("");
		char validationLabelKey = (char) (15546 - TextUtils.lastIndexOf("", '0'));
		Object[] validationLabel = new Object[1];
		decodeString(validationLabelOffset, validationLabelLength, validationLabelKey, validationLabel);
		ParameterValidator.validateSetConfigDataGeneration(configData, ((String) validationLabel[0]).intern());

		final byte configOption = configData[0];
		byte[] configDataToSend;
		// Each branch steps a different counter, so the counter written here depends on whether
		// the helper produced data after the option byte.
		if (configData.length > 1) {
			int counter = Base64 + 51;
			AndroidApduHandler = counter % 128;
			int parity = counter % 2;
			configDataToSend = Arrays.copyOfRange(configData, 1, configData.length);
		} else {
			int counter = AndroidApduHandler + 63;
			Base64 = counter % 128;
			int parity = counter % 2;
			configDataToSend = null;
		}

		// The rename command is sent last, with no completion message logged after it.
		MIFAREPrimeCommandController.INS.executeCommand(new MFPSetConfigurationCommand(configOption, configDataToSend));
	}

	/**
	 * Configures an existing file as a value file.
	 *
	 * @param valueFileConfigStructure
	 *            value file configuration structure
	 */
	@Override
	public void setValueFileConfiguration(ValueFileConfigurationStructure valueFileConfigStructure) {
		int zero = 2 % 2;
		// In this method the config bytes are generated before validateSetValueConfigParams runs,
		// the reverse of the order in setConfigRenameFile. Any exception the helper raises on bad
		// input therefore reaches the caller before the validator's.
		final byte[] configData = MFPSetConfigDataHelper.generateSetConfigDataForValueFile(valueFileConfigStructure);
		ParameterValidator.validateSetValueConfigParams(valueFileConfigStructure);

		StringBuilder builder = new StringBuilder();
		// getMirror('0') is 48, so the offset is 1195 - 48 = 1147. Color.red(0) is 0, so the
		// length is 27.
		int dataLabelOffset = 1195 - AndroidCharacter.getMirror('0');
		int dataLabelLength = Color.red(0) + 27;
		char dataLabelKey = (char) (android.os.Process.myPid() >> 22);
		Object[] dataLabel = new Object[1];
		decodeString(dataLabelOffset, dataLabelLength, dataLabelKey, dataLabel);
		logDebug(builder.append(((String) dataLabel[0]).intern())
				.append(CustomModules.getUtility().byteToHexString(configData))
				.toString());
		int validationLabelOffset = 586 - (ViewConfiguration.getScrollBarSize() >> 8);
		int validationLabelLength = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 25;
		long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
		// currentThreadTimeMillis is compared with -1 rather than 0. Any non-negative thread time
		// gives sign 1 and seed 15547, the same seed the other setters use with offset 586 and
		// length 25.
		char validationLabelKey = (char) (15548
				- (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1));
		Object[] validationLabel = new Object[1];
		decodeString(validationLabelOffset, validationLabelLength, validationLabelKey, validationLabel);
		ParameterValidator.validateSetConfigDataGeneration(configData, ((String) validationLabel[0]).intern());

		final byte configOption = configData[0];
		byte[] configDataToSend;
		if (configData.length > 1) {
			configDataToSend = Arrays.copyOfRange(configData, 1, configData.length);
			int counter = AndroidApduHandler + 91;
			Base64 = counter % 128;
			int parity = counter % 2;
		} else {
			configDataToSend = null;
		}

		// Same split and command as the other setters. The completion log only follows if the
		// command returns.
		MIFAREPrimeCommandController.INS.executeCommand(new MFPSetConfigurationCommand(configOption, configDataToSend));
		int endMessageOffset = 1174 - TextUtils.getOffsetBefore("", 0);
		long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
		int endMessageLength = 41 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
		char endMessageKey = (char) (63866 - (ViewConfiguration.getTapTimeout() >> 16));
		Object[] endMessage = new Object[1];
		decodeString(endMessageOffset, endMessageLength, endMessageKey, endMessage);
		logDebug(((String) endMessage[0]).intern());
		int counter = Base64 + 81;
		AndroidApduHandler = counter % 128;
		if (counter % 2 == 0) {
			int quotient = 75 / 0;
		}
	}

	/**
	 * Configures the failed authentication counter.
	 *
	 * @param enableFailedAuthenticationCounter
	 *            true if the failed authentication counter is enabled, false
	 *            otherwise
	 * @param failedAuthenticationTries
	 *            the number of failed authentications tolerated
	 * @param errorCounterLimit
	 *            the error counter limit
	 */
	@Override
	public void setFailedAuthenticationCounterConfiguration(boolean enableFailedAuthenticationCounter,
			int failedAuthenticationTries, int errorCounterLimit) {
		int zero = 2 % 2;
		// The three inputs are joined into one DEBUG line with their labels and a closing text
		// before any of them is validated.
		StringBuilder builder = new StringBuilder();
		int flagLabelOffset = 1215 - ImageFormat.getBitsPerPixel(0);
		double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
		int flagLabelLength = 88 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
		char flagLabelKey = (char) (127 - View.MeasureSpec.makeMeasureSpec(0, 0));
		Object[] flagLabel = new Object[1];
		decodeString(flagLabelOffset, flagLabelLength, flagLabelKey, flagLabel);
		StringBuilder withFlag = builder.append(((String) flagLabel[0]).intern())
				.append(enableFailedAuthenticationCounter);
		long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
		int triesLabelOffset = 1305 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
		int triesLabelLength = 15 - View.getDefaultSize(0, 0);
		char triesLabelKey = (char) (TextUtils.lastIndexOf("", '0') + 1);
		Object[] triesLabel = new Object[1];
		decodeString(triesLabelOffset, triesLabelLength, triesLabelKey, triesLabel);
		StringBuilder withTries = withFlag.append(((String) triesLabel[0]).intern()).append(failedAuthenticationTries);
		int limitLabelOffset = 1319 - (ViewConfiguration.getWindowTouchSlop() >> 8);
		int limitLabelLength = KeyEvent.getDeadChar(0, 0) + 19;
		char limitLabelKey = (char) (ExpandableListView.getPackedPositionChild(0L) + 1);
		Object[] limitLabel = new Object[1];
		decodeString(limitLabelOffset, limitLabelLength, limitLabelKey, limitLabel);
		StringBuilder withLimit = withTries.append(((String) limitLabel[0]).intern()).append(errorCounterLimit);
		// getCapsMode on an empty string is 0, giving offset 550. -16777215 + 16777216 gives
		// length 1, the same one-character closing slice that setPICCConfiguration appends.
		int closingLabelOffset = TextUtils.getCapsMode("", 0, 0) + 550;
		int closingLabelLength = -16777215 - Color.rgb(0, 0, 0);
		char closingLabelKey = (char) (android.os.Process.myPid() >> 22);
		Object[] closingLabel = new Object[1];
		decodeString(closingLabelOffset, closingLabelLength, closingLabelKey, closingLabel);
		logDebug(withLimit.append(((String) closingLabel[0]).intern()).toString());

		// All three values are validated before generation, so the helper only sees accepted
		// combinations.
		ParameterValidator.validateSetFailedAuthenticationParams(enableFailedAuthenticationCounter,
				failedAuthenticationTries,
				errorCounterLimit);

		final byte[] configData = MFPSetConfigDataHelper.generateFailedAuthenticationCounterConfig(
				enableFailedAuthenticationCounter, failedAuthenticationTries,
				errorCounterLimit);

		double validationDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
		int validationLabelOffset = (validationDegrees > 0.0 ? 1 : validationDegrees == 0.0 ? 0 : -1) + 586;
		float length = PointF.length(0.0F, 0.0F);
		int validationLabelLength = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 25;
		char validationLabelKey = (char) (15547 - View.MeasureSpec.getSize(0));
		Object[] validationLabel = new Object[1];
		decodeString(validationLabelOffset, validationLabelLength, validationLabelKey, validationLabel);
		ParameterValidator.validateSetConfigDataGeneration(configData, ((String) validationLabel[0]).intern());

		final byte configOption = configData[0];
		byte[] configDataToSend;
		// Either branch steps one counter before the shared command below. The branch taken
		// depends only on the length of the helper's result.
		if (configData.length > 1) {
			int counter = AndroidApduHandler + 89;
			Base64 = counter % 128;
			int parity = counter % 2;
			configDataToSend = Arrays.copyOfRange(configData, 1, configData.length);
		} else {
			int counter = Base64 + 1;
			AndroidApduHandler = counter % 128;
			int parity = counter % 2;
			configDataToSend = null;
		}

		MIFAREPrimeCommandController.INS.executeCommand(new MFPSetConfigurationCommand(configOption, configDataToSend));
		int endMessageOffset = 1338 - View.getDefaultSize(0, 0);
		int endMessageLength = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 61;
		char endMessageKey = (char) (ExpandableListView.getPackedPositionGroup(0L) + 34045);
		Object[] endMessage = new Object[1];
		decodeString(endMessageOffset, endMessageLength, endMessageKey, endMessage);
		logDebug(((String) endMessage[0]).intern());
		// Base64 is written from AndroidApduHandler + 51 after the command and the completion log.
		int counter = AndroidApduHandler + 51;
		Base64 = counter % 128;
		if (counter % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

	/**
	 * Configures the hardware options of the card.
	 *
	 * @param hardwareOption
	 *            the hardware option to set
	 */
	@Override
	public void setHardwareConfiguration(MFPCard.HardwareOption hardwareOption) {
		int zero = 2 % 2;
		StringBuilder builder = new StringBuilder();
		// resolveOpacity(0, 0) is 0, giving offset 1399. lastIndexOf("", '0', 0) is -1, giving
		// seed 0.
		int optionLabelOffset = 1399 - Drawable.resolveOpacity(0, 0);
		int optionLabelLength = 61 - View.MeasureSpec.getSize(0);
		char optionLabelKey = (char) (TextUtils.lastIndexOf("", '0', 0) + 1);
		Object[] optionLabel = new Object[1];
		decodeString(optionLabelOffset, optionLabelLength, optionLabelKey, optionLabel);
		StringBuilder details = builder.append(((String) optionLabel[0]).intern()).append(hardwareOption);
		long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
		// With positive elapsed CPU time the offset is 549 + 1 = 550, the start of the same
		// one-character closing slice as in the other setters.
		int closingLabelOffset = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 549;
		int closingLabelLength = 1 - TextUtils.indexOf("", "", 0, 0);
		char closingLabelKey = (char) TextUtils.getCapsMode("", 0, 0);
		Object[] closingLabel = new Object[1];
		decodeString(closingLabelOffset, closingLabelLength, closingLabelKey, closingLabel);
		logDebug(details.append(((String) closingLabel[0]).intern()).toString());
		// Only a null check. generateHardwareConfigData decides the bytes for each option.
		ParameterValidator.validateHardwareOptionForNull(hardwareOption);

		// Element 0 is read directly from this result, with no validateSetConfigDataGeneration
		// step in between.
		final byte[] configData = MFPSetConfigDataHelper.generateHardwareConfigData(hardwareOption);

		final byte configOption = configData[0];
		byte[] configDataToSend;
		if (configData.length > 1) {
			int counter = AndroidApduHandler + 55;
			Base64 = counter % 128;
			int parity = counter % 2;
			configDataToSend = Arrays.copyOfRange(configData, 1, configData.length);
		} else {
			configDataToSend = null;
		}

		MIFAREPrimeCommandController.INS.executeCommand(new MFPSetConfigurationCommand(configOption, configDataToSend));
		int endMessageOffset = TextUtils.getOffsetBefore("", 0) + 1460;
		// lastIndexOf("", '0', 0) is -1, giving length 40. A positive elapsedRealtime gives seed
		// 16985.
		int endMessageLength = 39 - TextUtils.lastIndexOf("", '0', 0);
		long elapsedRealtime = SystemClock.elapsedRealtime();
		char endMessageKey = (char) (16986 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
		Object[] endMessage = new Object[1];
		decodeString(endMessageOffset, endMessageLength, endMessageKey, endMessage);
		logDebug(((String) endMessage[0]).intern());
		int counter = Base64 + 73;
		AndroidApduHandler = counter % 128;
		if (counter % 2 == 0) {
			int quotient = 10 / 0;
		}
	}

    // Opaque control-flow state, updated at the end of each command
    private static int sFlowState = 1;
    /**
     * Paired with sFlowState. The key and file-settings methods write one from the other plus an
     * odd constant modulo 128.
     */
    private static int sFlowStep;

    /**
     * Changes a key after validating both keys. The log shows a fixed placeholder where the key
     * bytes would be, and the command is sent once.
     */
    @Override
    public void changeKey(int keyNo, byte[] oldKey, byte[] newKey, byte keyVersion) {
        int opaqueZero = 2 % 2;
        int firstOffset = 1500 - View.MeasureSpec.getSize(0);
        long threadTime = SystemClock.currentThreadTimeMillis();
        int firstLength = (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 21;
        char firstKey = (char) (View.resolveSize(0, 0) + 46324);
        Object[] firstOut = new Object[1];
        decodeString(firstOffset, firstLength, firstKey, firstOut);
        logDebug(((String) firstOut[0]).intern());
        // Null, empty and length checks on both keys run before the labelled log line is built. A
        // bad key therefore fails after the start message but before any key-related text is
        // logged.
        ParameterValidator.validateNullOrEmpty(oldKey);
        ParameterValidator.validateNullOrEmpty(newKey);
        ParameterValidator.validateKeyLength(oldKey);
        ParameterValidator.validateKeyLength(newKey);
        StringBuilder message = new StringBuilder();
        int secondOffset = Color.red(0) + 1522;
        int secondLength = 36 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
        char secondKey = (char) Color.argb(0, 0, 0, 0);
        Object[] secondOut = new Object[1];
        decodeString(secondOffset, secondLength, secondKey, secondOut);
        StringBuilder withKeyNo = message.append(((String) secondOut[0]).intern()).append(keyNo);
        float vectorLength = PointF.length(0.0F, 0.0F);
        // PointF.length(0, 0) is 0, giving offset 1558. lastIndexOf on an empty string is -1,
        // giving length 12, so this slice ends exactly where the next one starts at 1570.
        int thirdOffset = (vectorLength > 0.0F ? 1 : vectorLength == 0.0F ? 0 : -1) + 1558;
        int thirdLength = 11 - TextUtils.lastIndexOf("", '0', 0, 0);
        char thirdKey = (char) (MotionEvent.axisFromString("") + 1);
        Object[] thirdOut = new Object[1];
        decodeString(thirdOffset, thirdLength, thirdKey, thirdOut);
        StringBuilder withOldKey = withKeyNo.append(((String) thirdOut[0]).intern())
                .append("<redacted>");
        int fourthOffset = 1570 - Drawable.resolveOpacity(0, 0);
        float maxVolume = AudioTrack.getMaxVolume();
        int fourthLength = 9 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
        char fourthKey = (char) View.resolveSizeAndState(0, 0, 0);
        Object[] fourthOut = new Object[1];
        decodeString(fourthOffset, fourthLength, fourthKey, fourthOut);
        StringBuilder withNewKey = withOldKey.append(((String) fourthOut[0]).intern())
                .append("<redacted>");
        int fifthOffset = 1578 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        float complexValue = TypedValue.complexToFloat(0);
        int fifthLength = 16 - (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1);
        char fifthKey = (char) (39707 - View.resolveSizeAndState(0, 0, 0));
        Object[] fifthOut = new Object[1];
        decodeString(fifthOffset, fifthLength, fifthKey, fifthOut);
        // The key version is shown through dumpBytes of a one-byte array, not through the hex
        // helper used for other fields.
        logDebug(withNewKey.append(((String) fifthOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(new byte[]{keyVersion}))
                .toString());
        // keyNo goes to MFPChangeKeyCommand as an int without narrowing or validation here, unlike
        // getKeyVersion, which narrows and checks it.
        MIFAREPrimeCommandController.INS.executeCommand(new MFPChangeKeyCommand(keyNo, oldKey, newKey, keyVersion));
        int sixthOffset = ImageFormat.getBitsPerPixel(0) + 1595;
        // Addition binds tighter than the shift. Thread priorities from -20 to 19 add up to 0 to
        // 39, which shifts right by 6 to 0, so the length is 22.
        int sixthLength = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 22;
        long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
        char sixthKey = (char) ((zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1) + 28121);
        Object[] sixthOut = new Object[1];
        decodeString(sixthOffset, sixthLength, sixthKey, sixthOut);
        logDebug(((String) sixthOut[0]).intern());
        int nextState = sFlowStep + 125;
        sFlowState = nextState % 128;
        if (nextState % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    @Override
    public byte getKeyVersion(int keyNo) {
        int opaqueZero = 2 % 2;
        StringBuilder message = new StringBuilder();
        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        // complexToFraction(0, 0, 0) is 0, giving offset 1616. indexOf on an empty string is -1,
        // giving length 40, which ends at 1656 where the result label starts.
        int firstOffset = (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 1616;
        int firstLength = 39 - TextUtils.indexOf("", '0', 0);
        char firstKey = (char) (ViewConfiguration.getTapTimeout() >> 16);
        Object[] firstOut = new Object[1];
        decodeString(firstOffset, firstLength, firstKey, firstOut);
        logDebug(message.append(((String) firstOut[0]).intern()).append(keyNo).toString());
        // The narrowing cast keeps only the low 8 bits, so a key number that does not fit in a
        // byte reaches validation as -1, which it rejects.
        byte keyNumber = (byte) keyNo;
        // For example, keyNo 3 narrows to 3 and passes unchanged, while 300 narrows to 44, differs
        // from 300, and reaches the validator as -1. A keyNo of -1 also arrives as -1.
        ParameterValidator.validateGetKeyVersionKeyNumber(keyNumber == keyNo ? keyNumber : -1);
        // The controller returns a boxed Byte for this command. Unboxing a null result would throw
        // NullPointerException before anything is logged.
        byte keyVersion = ((Byte) MIFAREPrimeCommandController.INS.executeCommand(new MFPGetKeyVersionCommand(keyNumber)))
                .byteValue();
        StringBuilder result = new StringBuilder();
        int secondOffset = 1656 - (ViewConfiguration.getLongPressTimeout() >> 16);
        int secondLength = 25 - Color.green(0);
        char secondKey = (char) Color.blue(0);
        Object[] secondOut = new Object[1];
        decodeString(secondOffset, secondLength, secondKey, secondOut);
        logDebug(result.append(((String) secondOut[0]).intern()).append(keyVersion).toString());
        int nextState = sFlowStep + 15;
        sFlowState = nextState % 128;
        int parity = nextState % 2;
        return keyVersion;
    }

    /**
     * Replaces the settings of one file. The current settings are read first and passed along with
     * the new ones to MFPChangeFileSettings.
     */
    @Override
    public void changeFileSettings(int fileNo, MFPDESFireFile.FileSettings settings) {
        int opaqueZero = 2 % 2;
        StringBuilder message = new StringBuilder();
        int firstOffset = 1681 - Gravity.getAbsoluteGravity(0, 0);
        int firstLength = TextUtils.getOffsetAfter("", 0) + 47;
        long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
        char firstKey = (char) ((packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1) + 49342);
        Object[] firstOut = new Object[1];
        decodeString(firstOffset, firstLength, firstKey, firstOut);
        StringBuilder withFileNo = message.append(((String) firstOut[0]).intern()).append(fileNo);
        int secondOffset = 1728 - (ViewConfiguration.getTapTimeout() >> 16);
        int secondLength = TextUtils.indexOf("", "", 0, 0) + 14;
        char secondKey = (char) (android.os.Process.getGidForName("") + 1);
        Object[] secondOut = new Object[1];
        decodeString(secondOffset, secondLength, secondKey, secondOut);
        logDebug(withFileNo.append(((String) secondOut[0]).intern()).append(settings).toString());
        // The file number is checked before the extra read, so an invalid number fails without any
        // card exchange.
        ParameterValidator.validateFileNumber(fileNo);
        // This is a full getFileSettings call, with its own validation, GetFileSettings exchange
        // and log lines, run before the change command. format() relies on it for files 0x04 and
        // 0x1F.
        MFPDESFireFile.FileSettings currentSettings = getFileSettings(fileNo);
        MIFAREPrimeCommandController.INS.executeCommand(new MFPChangeFileSettings(fileNo, settings, currentSettings));
        int thirdOffset = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1742;
        int thirdLength = Drawable.resolveOpacity(0, 0) + 32;
        char thirdKey = (char) (ExpandableListView.getPackedPositionGroup(0L) + 18123);
        Object[] thirdOut = new Object[1];
        decodeString(thirdOffset, thirdLength, thirdKey, thirdOut);
        logDebug(((String) thirdOut[0]).intern());
        // sFlowStep is written from sFlowState + 61 only after the change command has returned.
        int nextStep = sFlowState + 61;
        sFlowStep = nextStep % 128;
        int parity = nextStep % 2;
    }

    /**
     * Reads the raw settings of fileNo and turns them into a FileSettings object. The readData,
     * writeData, value, record and changeFileSettings paths call this whenever the caller does not
     * supply settings.
     */
    @Override
    public MFPDESFireFile.FileSettings getFileSettings(int fileNo) {
        int opaqueZero = 2 % 2;
        StringBuilder message = new StringBuilder();
        int firstOffset = TextUtils.lastIndexOf("", '0', 0, 0) + 1775;
        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int firstLength = (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 44;
        float friction = ViewConfiguration.getScrollFriction();
        char firstKey = (char) (1 - (friction > 0.0F ? 1 : friction == 0.0F ? 0 : -1));
        Object[] firstOut = new Object[1];
        decodeString(firstOffset, firstLength, firstKey, firstOut);
        logDebug(message.append(((String) firstOut[0]).intern()).append(fileNo).toString());
        ParameterValidator.validateFileNumber(fileNo);
        // The response is cast to byte[] and logged as hex before it is parsed.
        byte[] response = (byte[]) MIFAREPrimeCommandController.INS.executeCommand(new MFPGetFileSettings(fileNo));
        StringBuilder result = new StringBuilder();
        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        // convertQuartSecToDecDegrees(0) is 0.0, so the offset is 1818.
        int secondOffset = 1818 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
        int secondLength = 19 - ExpandableListView.getPackedPositionType(0L);
        char secondKey = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1);
        Object[] secondOut = new Object[1];
        decodeString(secondOffset, secondLength, secondKey, secondOut);
        logDebug(result.append(((String) secondOut[0]).intern()).append(CustomModules.getUtility().byteToHexString(response))
                .toString());
        long threadTime = SystemClock.currentThreadTimeMillis();
        int thirdOffset = (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 1836;
        int thirdLength = 28 - android.os.Process.getGidForName("");
        char thirdKey = (char) View.getDefaultSize(0, 0);
        Object[] thirdOut = new Object[1];
        decodeString(thirdOffset, thirdLength, thirdKey, thirdOut);
        logDebug(((String) thirdOut[0]).intern());
        // Parsing comes after both log lines, so a response that the helper cannot parse has
        // already been logged in hex when the exception is raised.
        MFPDESFireFile.FileSettings fileSettings = mDESFireLightHelper.getFileSettings(response);
        int nextStep = sFlowState + 117;
        sFlowStep = nextStep % 128;
        if (nextStep % 2 != 0) {
            int trap = 32 / 0;
        }
        return fileSettings;
    }

    /**
     * Sends GetFileIDs with no arguments and returns the response unchanged after logging it with
     * dumpBytes.
     */
    @Override
    public byte[] getFileIDs() {
        int opaqueZero = 2 % 2;
        int firstOffset = 1866 - View.MeasureSpec.getMode(0);
        int firstLength = 20 - KeyEvent.keyCodeFromString("");
        char firstKey = (char) Color.argb(0, 0, 0, 0);
        Object[] firstOut = new Object[1];
        decodeString(firstOffset, firstLength, firstKey, firstOut);
        logDebug(((String) firstOut[0]).intern());
        byte[] fileIds = (byte[]) MIFAREPrimeCommandController.INS.executeCommand(new MFPGetFileIDCommand());
        StringBuilder result = new StringBuilder();
        int secondOffset = 1886 - (android.os.Process.myTid() >> 22);
        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int secondLength = 21 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
        char secondKey = (char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 36629);
        Object[] secondOut = new Object[1];
        decodeString(secondOffset, secondLength, secondKey, secondOut);
        logDebug(result.append(((String) secondOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(fileIds)).toString());
        int nextState = sFlowStep + 93;
        sFlowState = nextState % 128;
        int parity = nextState % 2;
        return fileIds;
    }

    /**
     * Same pattern as getFileIDs, using the ISO file ID command.
     */
    @Override
    public byte[] getISOFileIDs() {
        int opaqueZero = 2 % 2;
        int firstOffset = 1906 - TextUtils.lastIndexOf("", '0', 0);
        long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
        int firstLength = (packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1) + 20;
        // Color.rgb(0, 0, 0) + 16777216 is 0, so the seed is 0.
        char firstKey = (char) (Color.rgb(0, 0, 0) + 16777216);
        Object[] firstOut = new Object[1];
        decodeString(firstOffset, firstLength, firstKey, firstOut);
        logDebug(((String) firstOut[0]).intern());
        byte[] isoFileIds = (byte[]) MIFAREPrimeCommandController.INS.executeCommand(new MFPGetISOFileIDCommand());
        StringBuilder result = new StringBuilder();
        float friction = ViewConfiguration.getScrollFriction();
        int secondOffset = 1928 - (friction > 0.0F ? 1 : friction == 0.0F ? 0 : -1);
        int secondLength = 23 - TextUtils.indexOf("", '0', 0);
        long threadTime = SystemClock.currentThreadTimeMillis();
        char secondKey = (char) (21972 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1));
        Object[] secondOut = new Object[1];
        decodeString(secondOffset, secondLength, secondKey, secondOut);
        logDebug(result.append(((String) secondOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(isoFileIds)).toString());
        int nextState = sFlowStep + 101;
        sFlowState = nextState % 128;
        int parity = nextState % 2;
        return isoFileIds;
    }

    /**
     * Creates a transaction MAC file in two logging stages. The first line carries only the file
     * number; after validation, a second line adds the settings and a placeholder for the key.
     */
    @Override
    public void createTransactionMACFile(int fileNo, MFPDESFireFile.TransactionMACFileSettings settings, byte[] tmacKey) {
        int opaqueZero = 2 % 2;
        StringBuilder message = new StringBuilder();
        int firstOffset = Color.blue(0) + 1951;
        int firstLength = 50 - TextUtils.indexOf("", '0');
        char firstKey = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
        Object[] firstOut = new Object[1];
        decodeString(firstOffset, firstLength, firstKey, firstOut);
        StringBuilder withFileNo = message.append(((String) firstOut[0]).intern()).append(fileNo);
        // lastIndexOf("", '0', 0) is -1, giving offset 550. The length 1 - resolveSize(0, 0) is 1,
        // so this is the one-character closing slice again.
        int secondOffset = TextUtils.lastIndexOf("", '0', 0) + 551;
        int secondLength = 1 - View.resolveSize(0, 0);
        char secondKey = (char) (android.os.Process.myPid() >> 22);
        Object[] secondOut = new Object[1];
        decodeString(secondOffset, secondLength, secondKey, secondOut);
        logDebug(withFileNo.append(((String) secondOut[0]).intern()).toString());
        // The file number, settings and key are checked together before the detailed line is
        // built. That line calls settings.toString() directly.
        ParameterValidator.validateCreateTMACParams(fileNo, settings, tmacKey);
        StringBuilder details = new StringBuilder();
        int thirdOffset = 2002 - Color.blue(0);
        // getBitsPerPixel(0) is -1, giving length 43.
        int thirdLength = 42 - ImageFormat.getBitsPerPixel(0);
        char thirdKey = (char) TextUtils.indexOf("", "", 0);
        Object[] thirdOut = new Object[1];
        decodeString(thirdOffset, thirdLength, thirdKey, thirdOut);
        StringBuilder detailsWithFileNo = details.append(((String) thirdOut[0]).intern()).append(fileNo);
        int fourthOffset = AndroidCharacter.getMirror('0') + 1997;
        float vectorLength = PointF.length(0.0F, 0.0F);
        int fourthLength = (vectorLength > 0.0F ? 1 : vectorLength == 0.0F ? 0 : -1) + 17;
        char fourthKey = (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 33208);
        Object[] fourthOut = new Object[1];
        decodeString(fourthOffset, fourthLength, fourthKey, fourthOut);
        StringBuilder withSettings = detailsWithFileNo.append(((String) fourthOut[0]).intern()).append(settings.toString());
        int fifthOffset = (ViewConfiguration.getTouchSlop() >> 8) + 2062;
        int fifthLength = View.MeasureSpec.getSize(0) + 12;
        char fifthKey = (char) TextUtils.getCapsMode("", 0, 0);
        Object[] fifthOut = new Object[1];
        decodeString(fifthOffset, fifthLength, fifthKey, fifthOut);
        StringBuilder withKey = withSettings.append(((String) fifthOut[0]).intern())
                .append("<redacted>");
        long packedChild = ExpandableListView.getPackedPositionForChild(0, 0);
        int sixthOffset = (packedChild < 0L ? -1 : packedChild == 0L ? 0 : 1) + 2075;
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int sixthLength = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 3;
        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        char sixthKey = (char) (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
        Object[] sixthOut = new Object[1];
        decodeString(sixthOffset, sixthLength, sixthKey, sixthOut);
        logDebug(withKey.append(((String) sixthOut[0]).intern()).toString());
        // The key bytes go only into the command. Neither log line contains them.
        MIFAREPrimeCommandController.INS.executeCommand(new MFPCreateTransactionMacFileCommand(fileNo, settings, tmacKey));
        StringBuilder done = new StringBuilder();
        int seventhOffset = 2078 - Color.argb(0, 0, 0, 0);
        int seventhLength = 57 - TextUtils.indexOf("", "", 0);
        char seventhKey = (char) TextUtils.getOffsetAfter("", 0);
        Object[] seventhOut = new Object[1];
        decodeString(seventhOffset, seventhLength, seventhKey, seventhOut);
        StringBuilder doneWithFileNo = done.append(((String) seventhOut[0]).intern()).append(fileNo);
        int eighthOffset = 550 - (android.os.Process.myPid() >> 22);
        float maxVolume = AudioTrack.getMaxVolume();
        // The length is the sign of getMaxVolume(), which is 1 for 1.0. Together with offset 550
        // this selects the one-character closing slice.
        int eighthLength = maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1;
        double degreesAgain = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        char eighthKey = (char) (degreesAgain > 0.0 ? 1 : degreesAgain == 0.0 ? 0 : -1);
        Object[] eighthOut = new Object[1];
        decodeString(eighthOffset, eighthLength, eighthKey, eighthOut);
        logDebug(doneWithFileNo.append(((String) eighthOut[0]).intern()).toString());
        int nextState = sFlowStep + 59;
        sFlowState = nextState % 128;
        if (nextState % 2 == 0) {
            throw null;
        }
    }

    /**
     * Deletes a transaction MAC file and returns whatever bytes the card command gives back.
     * format() calls it for file 0x0F and ignores any failure.
     */
    @Override
    public byte[] deleteTransactionMACFile(int fileNo) {
        int opaqueZero = 2 % 2;
        StringBuilder message = new StringBuilder();
        long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
        int firstOffset = (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1) + 2134;
        int firstLength = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 43;
        char firstKey = (char) (Drawable.resolveOpacity(0, 0) + 4553);
        Object[] firstOut = new Object[1];
        decodeString(firstOffset, firstLength, firstKey, firstOut);
        StringBuilder withFileNo = message.append(((String) firstOut[0]).intern()).append(fileNo);
        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        int secondOffset = 2074 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
        int secondLength = TextUtils.indexOf("", "") + 4;
        long threadTime = SystemClock.currentThreadTimeMillis();
        char secondKey = (char) (1 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1));
        Object[] secondOut = new Object[1];
        decodeString(secondOffset, secondLength, secondKey, secondOut);
        logDebug(withFileNo.append(((String) secondOut[0]).intern()).toString());
        // Only the file number is checked before the delete command is sent.
        ParameterValidator.validateFileNumber(fileNo);
        // The response is logged with dumpBytes after the file number and returned unchanged.
        byte[] response = (byte[]) MIFAREPrimeCommandController.INS.executeCommand(new MFPDeleteTransactionMacFileCommand(fileNo));
        StringBuilder result = new StringBuilder();
        int thirdOffset = 2178 - (ViewConfiguration.getJumpTapTimeout() >> 16);
        int thirdLength = 56 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        char thirdKey = (char) Gravity.getAbsoluteGravity(0, 0);
        Object[] thirdOut = new Object[1];
        decodeString(thirdOffset, thirdLength, thirdKey, thirdOut);
        StringBuilder resultWithFileNo = result.append(((String) thirdOut[0]).intern()).append(fileNo);
        int fourthOffset = 2234 - Color.red(0);
        int fourthLength = 12 - Color.green(0);
        float complexValue = TypedValue.complexToFloat(0);
        char fourthKey = (char) (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1);
        Object[] fourthOut = new Object[1];
        decodeString(fourthOffset, fourthLength, fourthKey, fourthOut);
        StringBuilder withResponse = resultWithFileNo.append(((String) fourthOut[0]).intern())
                .append(CustomModules.getUtility().dumpBytes(response));
        float complexValueAgain = TypedValue.complexToFloat(0);
        // complexToFloat(0) is 0, giving offset 550, and the length is 1 - 0 = 1.
        int fifthOffset = (complexValueAgain > 0.0F ? 1 : complexValueAgain == 0.0F ? 0 : -1) + 550;
        int fifthLength = 1 - KeyEvent.getDeadChar(0, 0);
        long zoomTimeoutAgain = ViewConfiguration.getZoomControlsTimeout();
        char fifthKey = (char) ((zoomTimeoutAgain < 0L ? -1 : zoomTimeoutAgain == 0L ? 0 : 1) - 1);
        Object[] fifthOut = new Object[1];
        decodeString(fifthOffset, fifthLength, fifthKey, fifthOut);
        logDebug(withResponse.append(((String) fifthOut[0]).intern()).toString());
        int nextState = sFlowStep + 87;
        sFlowState = nextState % 128;
        if (nextState % 2 == 0) {
            int trap = 86 / 0;
        }
        return response;
    }

    /**
     * Overloaded method to read data specific to a file address. The file settings are read from the card.
     *
     * @param fileNumber File number of the file whose data is to be read
     * @param offset The offset position from where the bytes are to be read
     * @param length The length of bytes to be read
     * @return Returns the bytes read as a byte array
     */
    @Override
    public byte[] readData(int fileNumber, int offset, int length) {
        // Reads data from a file using the settings stored on the card. The chain is validate the
        // number, fetch the settings, validate offset and length against them, then hand the read
        // to mDESFireLightHelper.
        int zero = 2 % 2;
        StringBuilder message = new StringBuilder();
        int firstCode = 2246 - View.MeasureSpec.getSize(0);
        int firstShift = 34 - TextUtils.getCapsMode("", 0, 0);
        char firstKey = (char) KeyEvent.getDeadChar(0, 0);
        Object[] firstOut = new Object[1];
        // This decoder forwards straight to decodeString with the same arguments, so the offsets
        // here index the same table.
        decodeObfuscatedString(firstCode, firstShift, firstKey, firstOut);
        StringBuilder withFirst = message.append(((String) firstOut[0]).intern()).append(fileNumber);
        int secondCode = Drawable.resolveOpacity(0, 0) + 2280;
        int secondShift = Color.red(0) + 9;
        char secondKey = (char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 25346);
        Object[] secondOut = new Object[1];
        decodeObfuscatedString(secondCode, secondShift, secondKey, secondOut);
        StringBuilder withSecond = withFirst.append(((String) secondOut[0]).intern()).append(offset);
        int thirdCode = TextUtils.lastIndexOf("", '0', 0) + 2290;
        int thirdShift = Gravity.getAbsoluteGravity(0, 0) + 9;
        char thirdKey = (char) TextUtils.indexOf("", "");
        Object[] thirdOut = new Object[1];
        decodeObfuscatedString(thirdCode, thirdShift, thirdKey, thirdOut);
        logDebug(withSecond.append(((String) thirdOut[0]).intern()).append(length).toString());
        // validateFileNumber sees the full int. The byte cast in the next call happens only after
        // this check.
        ParameterValidator.validateFileNumber(fileNumber);
        // Costs one GetFileSettings exchange, with its own logging, before any data is read.
        MFPDESFireFile.FileSettings fileSettings = getFileSettings(fileNumber);
        // (byte) fileNumber keeps the low 8 bits. The settings let the validator check offset and
        // length against the file.
        ParameterValidator.validateReadDataParamsWithFileSettings((byte) fileNumber, offset, length, fileSettings);
        // readDataHelper takes length before offset, the reverse of this method's parameters.
        // Swapping them by mistake would read the wrong range without any type error.
        byte[] ret = mDESFireLightHelper.readDataHelper(fileNumber, length, offset, fileSettings);
        StringBuilder resultMessage = new StringBuilder();
        float complexToFloat = TypedValue.complexToFloat(0);
        int resultCode = 2298 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
        int resultShift = 21 - Color.green(0);
        char resultKey = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
        Object[] resultOut = new Object[1];
        decodeObfuscatedString(resultCode, resultShift, resultKey, resultOut);
        logDebug(resultMessage.append(((String) resultOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(ret)).toString());
        // Base64 is written from AndroidApduHandler + 23 after the read has completed.
        int counter = AndroidApduHandler + 23;
        Base64 = counter % 128;
        if (counter % 2 != 0) {
            int trap = 77 / 0;
        }
        return ret;
    }

    /**
     * Overloaded method to read data specific to a file address. User has already got the file settings and passes it to
     * this method.
     *
     * @param fileNumber The file number of the file whose data is to be read.
     * @param offset The offset position from where the bytes are to be read.
     * @param length The length of bytes to be read.
     * @param fileSettings The settings of the file.
     * @return Returns the bytes read as a byte array.
     */
    @Override
    public byte[] readData(int fileNumber, int offset, int length, MFPDESFireFile.FileSettings
            fileSettings) {
        // Same read as the three-argument form, but with caller-supplied settings, so no
        // GetFileSettings exchange is made.
        int zero = 2 % 2;
        StringBuilder message = new StringBuilder();
        int firstCode = KeyEvent.normalizeMetaState(0) + 2319;
        // Thread priority plus 20 shifted right by 6 is 0 for every priority from -20 to 19,
        // giving length 51.
        int firstShift = 51 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        char firstKey = (char) (1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
        Object[] firstOut = new Object[1];
        decodeObfuscatedString(firstCode, firstShift, firstKey, firstOut);
        StringBuilder withFirst = message.append(((String) firstOut[0]).intern()).append(fileNumber);
        int secondCode = 2279 - TextUtils.indexOf("", '0', 0);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int secondShift = 10 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
        char secondKey = (char) (TextUtils.indexOf("", "") + 25346);
        Object[] secondOut = new Object[1];
        decodeObfuscatedString(secondCode, secondShift, secondKey, secondOut);
        StringBuilder withSecond = withFirst.append(((String) secondOut[0]).intern()).append(offset);
        int thirdCode = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 2289;
        int thirdShift = 9 - (ViewConfiguration.getEdgeSlop() >> 16);
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        char thirdKey = (char) (1 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1));
        Object[] thirdOut = new Object[1];
        decodeObfuscatedString(thirdCode, thirdShift, thirdKey, thirdOut);
        logDebug(withSecond.append(((String) thirdOut[0]).intern()).append(length).toString());
        // The caller's settings are used as given. This overload does not call validateFileNumber,
        // so only this validator checks the number, and it sees the narrowed byte.
        ParameterValidator.validateReadDataParamsWithFileSettings((byte) fileNumber, offset, length, fileSettings);
        byte[] ret = mDESFireLightHelper.readDataHelper(fileNumber, length, offset, fileSettings);
        StringBuilder resultMessage = new StringBuilder();
        int resultCode = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 2298;
        int resultShift = 21 - KeyEvent.getDeadChar(0, 0);
        char resultKey = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
        Object[] resultOut = new Object[1];
        decodeObfuscatedString(resultCode, resultShift, resultKey, resultOut);
        logDebug(resultMessage.append(((String) resultOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(ret)).toString());
        int counter = Base64 + 55;
        AndroidApduHandler = counter % 128;
        int parity = counter % 2;
        return ret;
    }

    /**
     * Overloaded method to read data specific to a file address.
     *
     * @param fileNumber The file number of the file whose data is to be read
     * @param offset The offset position from where the bytes are to be read
     * @param length The length of bytes to be read
     * @param communicationMode Communication mode that will be used for this command
     * @param readAccess The read access required for the file
     * @param readWriteAccess The read/write access required for the file
     * @return Returns the bytes read as a byte array
     */
    @Override
    public byte[] readData(int fileNumber, int offset, int length, MFPCard.CommunicationMode
            communicationMode, byte readAccess, byte readWriteAccess) {
        // Read with an explicit communication mode and access rights. The card's own settings are
        // still fetched, for validation and for the file size.
        int zero = 2 % 2;
        StringBuilder message = new StringBuilder();
        int firstCode = 2370 - TextUtils.getOffsetAfter("", 0);
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        int firstShift = 50 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
        char firstKey = (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 47143);
        Object[] firstOut = new Object[1];
        decodeObfuscatedString(firstCode, firstShift, firstKey, firstOut);
        StringBuilder withFirst = message.append(((String) firstOut[0]).intern()).append(fileNumber);
        int secondCode = TextUtils.indexOf("", '0', 0, 0) + 2281;
        int secondShift = 8 - TextUtils.lastIndexOf("", '0');
        float complexToFloat = TypedValue.complexToFloat(0);
        char secondKey = (char) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 25346);
        Object[] secondOut = new Object[1];
        decodeObfuscatedString(secondCode, secondShift, secondKey, secondOut);
        StringBuilder withSecond = withFirst.append(((String) secondOut[0]).intern()).append(offset);
        int thirdCode = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 2289;
        int thirdShift = Color.red(0) + 9;
        char thirdKey = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
        Object[] thirdOut = new Object[1];
        decodeObfuscatedString(thirdCode, thirdShift, thirdKey, thirdOut);
        StringBuilder withThird = withSecond.append(((String) thirdOut[0]).intern()).append(length);
        int fourthCode = 2421 - TextUtils.getCapsMode("", 0, 0);
        int fourthShift = TextUtils.indexOf("", '0', 0, 0) + 12;
        char fourthKey = (char) (View.resolveSizeAndState(0, 0, 0) + 36873);
        Object[] fourthOut = new Object[1];
        decodeObfuscatedString(fourthCode, fourthShift, fourthKey, fourthOut);
        StringBuilder withFourth = withThird.append(((String) fourthOut[0]).intern()).append(communicationMode);
        int fifthCode = TextUtils.indexOf("", '0', 0) + 2433;
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        int fifthShift = 14 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
        char fifthKey = (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 16739);
        Object[] fifthOut = new Object[1];
        decodeObfuscatedString(fifthCode, fifthShift, fifthKey, fifthOut);
        StringBuilder withFifth = withFourth.append(((String) fifthOut[0]).intern()).append(readAccess);
        int sixthCode = AndroidCharacter.getMirror('0') + 2397;
        int sixthShift = KeyEvent.keyCodeFromString("") + 18;
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        char sixthKey = (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1);
        Object[] sixthOut = new Object[1];
        decodeObfuscatedString(sixthCode, sixthShift, sixthKey, sixthOut);
        logDebug(withFifth.append(((String) sixthOut[0]).intern()).append(readWriteAccess).toString());
        ParameterValidator.validateFileNumber(fileNumber);
        // Even though mode and rights come from the caller, this fetch still happens. Its settings
        // drive the offset and length validation and supply the file size below.
        MFPDESFireFile.FileSettings fileSettings = getFileSettings(fileNumber);
        ParameterValidator.validateReadDataParamsWithFileSettings((byte) fileNumber, offset, length, fileSettings);
        // The file size is derived from the fetched settings and passed to the helper together
        // with the caller's mode and rights.
        int fileSize = ParameterValidator.readDataGetFileSize(fileSettings);
        // As in readDataHelper, length precedes offset in this helper's argument list.
        byte[] ret = mDESFireLightHelper.readDataWithCommModeAndAccessRightsHelper(fileNumber,
                length, offset, communicationMode, readAccess, readWriteAccess, fileSize);
        StringBuilder resultMessage = new StringBuilder();
        float minVolume = AudioTrack.getMinVolume();
        int resultCode = 2298 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        int resultShift = View.combineMeasuredStates(0, 0) + 21;
        char resultKey = (char) Color.blue(0);
        Object[] resultOut = new Object[1];
        decodeObfuscatedString(resultCode, resultShift, resultKey, resultOut);
        logDebug(resultMessage.append(((String) resultOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(ret)).toString());
        int counter = Base64 + 33;
        AndroidApduHandler = counter % 128;
        int parity = counter % 2;
        return ret;
    }

    /**
     * Overloaded method to write data to a file address. The file settings are read from the card.
     *
     * @param fileNumber The file number of the file to where the data is to be written.
     * @param offset The offset position from where the bytes are to be written.
     * @param data Array of bytes that has to be written.
     */
    @Override
    public void writeData(int fileNumber, int offset, byte[] data) {
        // Writes data using the card's settings. After its own checks it fetches the settings and
        // hands off to the four-argument overload, which checks and logs again.
        int zero = 2 % 2;
        StringBuilder message = new StringBuilder();
        int firstCode = (android.os.Process.myPid() >> 22) + 2463;
        int firstShift = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 28;
        char firstKey = (char) (-1 - TextUtils.indexOf("", '0', 0));
        Object[] firstOut = new Object[1];
        decodeObfuscatedString(firstCode, firstShift, firstKey, firstOut);
        StringBuilder withFirst = message.append(((String) firstOut[0]).intern()).append(fileNumber);
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        int secondCode = 2491 - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1);
        int secondShift = 7 - TextUtils.indexOf("", '0', 0);
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        char secondKey = (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
        Object[] secondOut = new Object[1];
        decodeObfuscatedString(secondCode, secondShift, secondKey, secondOut);
        StringBuilder withSecond = withFirst.append(((String) secondOut[0]).intern()).append(offset);
        int thirdCode = Color.alpha(0) + 2499;
        int thirdShift = 6 - (ViewConfiguration.getPressedStateDuration() >> 16);
        char thirdKey = (char) (ViewConfiguration.getTapTimeout() >> 16);
        Object[] thirdOut = new Object[1];
        decodeObfuscatedString(thirdCode, thirdShift, thirdKey, thirdOut);
        logDebug(withSecond.append(((String) thirdOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(data)).toString());
        // Number, offset and data are checked before any card exchange, so bad arguments fail
        // without a GetFileSettings round trip.
        ParameterValidator.validateFileNumber(fileNumber);
        int fourthCode = Gravity.getAbsoluteGravity(0, 0) + 2505;
        int fourthShift = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 6;
        char fourthKey = (char) (KeyEvent.normalizeMetaState(0) + 39045);
        Object[] fourthOut = new Object[1];
        decodeObfuscatedString(fourthCode, fourthShift, fourthKey, fourthOut);
        // The decoded text names the field in the validator's message. The slice at 2505 with
        // length 6 is the same one the record and update methods pass for their offset and length
        // checks.
        ParameterValidator.validateNonNegative(offset, ((String) fourthOut[0]).intern());
        ParameterValidator.validateNullOrEmpty(data);
        // Fetched only after the local checks pass.
        MFPDESFireFile.FileSettings fileSettings = getFileSettings(fileNumber);
        // The four-argument overload logs the whole call again and repeats the number, offset and
        // data checks before delegating once more.
        writeData(fileNumber, offset, data, fileSettings);
        int counter = AndroidApduHandler + 79;
        Base64 = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
    }

    /**
     * Overloaded method to write data to a file address. User has already got the file settings and passes it to this
     * method.
     *
     * @param fileNumber The File number of the file to where the data is to be written.
     * @param offset The offset position from where the bytes are to be written.
     * @param data Array of bytes that has to be written.
     * @param fileSettings The settings of the file.
     */
    @Override
    public void writeData(int fileNumber, int offset, byte[] data, MFPDESFireFile.FileSettings fileSettings) {
        // Writes with caller-supplied settings. It checks the settings and hands the write rights
        // to the six-argument overload.
        int zero = 2 % 2;
        StringBuilder message = new StringBuilder();
        int firstCode = 2463 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        int firstShift = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 28;
        char firstKey = (char) (48 - AndroidCharacter.getMirror('0'));
        Object[] firstOut = new Object[1];
        decodeObfuscatedString(firstCode, firstShift, firstKey, firstOut);
        StringBuilder withFirst = message.append(((String) firstOut[0]).intern()).append(fileNumber);
        // getTouchSlop() >> 8 is 0 for slopes below 256, giving offset 2491 and length 8.
        int secondCode = 2491 - (ViewConfiguration.getTouchSlop() >> 8);
        int secondShift = 8 - (ViewConfiguration.getTouchSlop() >> 8);
        char secondKey = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
        Object[] secondOut = new Object[1];
        decodeObfuscatedString(secondCode, secondShift, secondKey, secondOut);
        StringBuilder withSecond = withFirst.append(((String) secondOut[0]).intern()).append(offset);
        long uptimeMillis = SystemClock.uptimeMillis();
        int thirdCode = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 2498;
        int thirdShift = ExpandableListView.getPackedPositionType(0L) + 6;
        char thirdKey = (char) (-1 - MotionEvent.axisFromString(""));
        Object[] thirdOut = new Object[1];
        decodeObfuscatedString(thirdCode, thirdShift, thirdKey, thirdOut);
        StringBuilder withThird = withSecond.append(((String) thirdOut[0]).intern())
                .append(CustomModules.getUtility().dumpBytes(data));
        int fourthCode = (KeyEvent.getMaxKeyCode() >> 16) + 2511;
        int fourthShift = View.resolveSize(0, 0) + 16;
        char fourthKey = (char) (KeyEvent.normalizeMetaState(0) + 20956);
        Object[] fourthOut = new Object[1];
        decodeObfuscatedString(fourthCode, fourthShift, fourthKey, fourthOut);
        logDebug(withThird.append(((String) fourthOut[0]).intern()).append(fileSettings).toString());
        ParameterValidator.validateFileNumber(fileNumber);
        float complexToFloat = TypedValue.complexToFloat(0);
        int fifthCode = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 2505;
        int fifthShift = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 6;
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        char fifthKey = (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 39044);
        Object[] fifthOut = new Object[1];
        decodeObfuscatedString(fifthCode, fifthShift, fifthKey, fifthOut);
        ParameterValidator.validateNonNegative(offset, ((String) fifthOut[0]).intern());
        ParameterValidator.validateNullOrEmpty(data);
        // The null check on the settings comes before the data-file type check, which needs the
        // object.
        ParameterValidator.validateNotNull(fileSettings);
        ParameterValidator.validateDataFileType(fileSettings);
        // The write access right, not the read access right, is forwarded together with the
        // read/write right. The communication mode also comes from the settings.
        writeData(fileNumber, offset, data, fileSettings.getCommunicationMode(),
                fileSettings.getWriteAccess(), fileSettings.getReadWriteAccess());
        int counter = AndroidApduHandler + 39;
        Base64 = counter % 128;
        int parity = counter % 2;
    }

    /**
     * Overloaded method to write data to a file address.
     *
     * @param fileNumber The file number of the file to where the data is to be written.
     * @param offset The offset position from where the bytes are to be written.
     * @param data Array of bytes that has to be written.
     * @param communicationMode Communication mode that will be used for write
     * @param writeAccess Write access needed for this write command
     * @param readWriteAccess Read and write access needed for this write command
     */
    @Override
    public void writeData(int fileNumber, int offset, byte[] data, MFPCard.CommunicationMode communicationMode,
            byte writeAccess, byte readWriteAccess) {
        // Builds and sends the single write command. Every other writeData overload ends here.
        int zero = 2 % 2;
        StringBuilder message = new StringBuilder();
        int firstCode = 2526 - MotionEvent.axisFromString("");
        int firstShift = 32 - KeyEvent.normalizeMetaState(0);
        char firstKey = (char) TextUtils.getCapsMode("", 0, 0);
        Object[] firstOut = new Object[1];
        decodeObfuscatedString(firstCode, firstShift, firstKey, firstOut);
        StringBuilder withFirst = message.append(((String) firstOut[0]).intern()).append(fileNumber);
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        int secondCode = 2492 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
        int secondShift = (ViewConfiguration.getEdgeSlop() >> 16) + 8;
        char secondKey = (char) (-1 - ImageFormat.getBitsPerPixel(0));
        Object[] secondOut = new Object[1];
        decodeObfuscatedString(secondCode, secondShift, secondKey, secondOut);
        StringBuilder withSecond = withFirst.append(((String) secondOut[0]).intern()).append(offset);
        int thirdCode = 2499 - Color.blue(0);
        int thirdShift = (ViewConfiguration.getScrollBarSize() >> 8) + 6;
        char thirdKey = (char) TextUtils.indexOf("", "", 0, 0);
        Object[] thirdOut = new Object[1];
        decodeObfuscatedString(thirdCode, thirdShift, thirdKey, thirdOut);
        logDebug(withSecond.append(((String) thirdOut[0]).intern()).append(CustomModules.getUtility().byteToHexString(data))
                .toString());
        ParameterValidator.validateFileNumber(fileNumber);
        int fourthCode = 2504 - TextUtils.indexOf("", '0');
        float complexToFloat = TypedValue.complexToFloat(0);
        int fourthShift = 6 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
        float minVolume = AudioTrack.getMinVolume();
        char fourthKey = (char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 39045);
        Object[] fourthOut = new Object[1];
        decodeObfuscatedString(fourthCode, fourthShift, fourthKey, fourthOut);
        ParameterValidator.validateNonNegative(offset, ((String) fourthOut[0]).intern());
        ParameterValidator.validateNullOrEmpty(data);
        // The communication mode is the last check before the command is built. The access right
        // bytes are passed on unchecked in this overload.
        ParameterValidator.validateCommunicationMode(communicationMode);
        MFPWriteDataCommand command =
                new MFPWriteDataCommand(fileNumber, offset, data, communicationMode,
                        writeAccess, readWriteAccess);
        // One MFPWriteDataCommand carries the number, offset, data, mode and both rights. Its
        // result is not read.
        MIFAREPrimeCommandController.INS.executeCommand(command);
        int fifthCode = KeyEvent.keyCodeFromString("") + 2559;
        int fifthShift = TextUtils.indexOf("", "") + 23;
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        char fifthKey = (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) - 1);
        Object[] fifthOut = new Object[1];
        decodeObfuscatedString(fifthCode, fifthShift, fifthKey, fifthOut);
        logDebug(((String) fifthOut[0]).intern());
        int counter = Base64 + 125;
        AndroidApduHandler = counter % 128;
        int parity = counter % 2;
    }

    /**
     * Overloaded method to get value specific to a file address.
     *
     * @param fileNumber The file number of the value file whose value is to be retrieved
     * @return Returns the value retrieved from the specified file
     */
    @Override
    public int getValue(int fileNumber) {
        // Reads the value of a value file. The settings are fetched from the card so that the
        // command gets the file's ValueFileSettings.
        int zero = 2 % 2;
        StringBuilder message = new StringBuilder();
        int firstCode = AndroidCharacter.getMirror('0') + 2534;
        int firstShift = (android.os.Process.myTid() >> 22) + 40;
        char firstKey = (char) Color.green(0);
        Object[] firstOut = new Object[1];
        decodeObfuscatedString(firstCode, firstShift, firstKey, firstOut);
        logDebug(message.append(((String) firstOut[0]).intern()).append(fileNumber).toString());
        ParameterValidator.validateFileNumber(fileNumber);
        MFPDESFireFile.FileSettings fileSettings = getFileSettings(fileNumber);
        // The cast below throws ClassCastException for any other settings class, so
        // validateValueFile runs first.
        ParameterValidator.validateValueFile(fileNumber, fileSettings);
        // The controller's result is unboxed as an int. The file number is narrowed to a byte for
        // the command.
        int ret = (int) MIFAREPrimeCommandController.INS.executeCommand(
                new MFPGetValueCommand((byte) fileNumber, (MFPDESFireFile.ValueFileSettings) fileSettings));
        StringBuilder resultMessage = new StringBuilder();
        int resultCode = Color.argb(0, 0, 0, 0) + 2622;
        int resultShift = (android.os.Process.myPid() >> 22) + 21;
        char resultKey = (char) (45383 - TextUtils.indexOf("", "", 0, 0));
        Object[] resultOut = new Object[1];
        decodeObfuscatedString(resultCode, resultShift, resultKey, resultOut);
        logDebug(resultMessage.append(((String) resultOut[0]).intern()).append(ret).toString());
        int counter = Base64 + 23;
        AndroidApduHandler = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }
        return ret;
    }

    // Counters stepped after each call; their parity decides the extra branches below.
    private static int sequence = 1;
    /**
     * Paired with sequence. The value and record methods write one from the other plus an odd
     * constant modulo 128.
     */
    private static int lastSequence;

    @Override
    public void credit(int fileNo, int value) {
        // Credits a value file. The order is log, check number, check non-negative value, fetch
        // settings, check value file, then send one credit command.
        int padding = 2 % 2;
        StringBuilder builder = new StringBuilder();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        int start1 = 2644 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
        int length1 = 36 - TextUtils.indexOf("", '0', 0, 0);
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        char key1 = (char) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 1);
        Object[] text1 = new Object[1];
        decodeString(start1, length1, key1, text1);
        StringBuilder builder1 = builder.append(((String) text1[0]).intern()).append(fileNo);
        // resolveOpacity(0, 0) is 0, so the value label sits at 2680 with length 7. debit and
        // limitedCredit decode the same slice for their value label.
        int start2 = 2680 - Drawable.resolveOpacity(0, 0);
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        int length2 = 8 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        char key2 = (char) (1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
        Object[] text2 = new Object[1];
        decodeString(start2, length2, key2, text2);
        logDebug(builder1.append(((String) text2[0]).intern()).append(value).toString());
        ParameterValidator.validateFileNumber(fileNo);
        long uptimeMillis = SystemClock.uptimeMillis();
        int start3 = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 2686;
        int length3 = 43 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
        char key3 = (char) (37648 - (ViewConfiguration.getWindowTouchSlop() >> 8));
        Object[] text3 = new Object[1];
        decodeString(start3, length3, key3, text3);
        // A negative credit is rejected before the settings are fetched, so it never costs a card
        // exchange.
        ParameterValidator.validateNonNegative(value, ((String) text3[0]).intern());
        MFPDESFireFile.FileSettings fileSettings = getFileSettings(fileNo);
        ParameterValidator.validateValueFile(fileNo, fileSettings);
        // The file number is narrowed to a byte, and the fetched settings are passed to the
        // command together with the value.
        MIFAREPrimeCommandController.INS.executeCommand(new DESFireLightCreditOperationCommand((byte) fileNo, value,
                fileSettings));
        int start4 = 2730 - ExpandableListView.getPackedPositionGroup(0L);
        // Color.rgb(0, 0, 0) + 16777240 is 24, the length of the completion message.
        int length4 = Color.rgb(0, 0, 0) + 16777240;
        char key4 = (char) TextUtils.indexOf("", "", 0);
        Object[] text4 = new Object[1];
        decodeString(start4, length4, key4, text4);
        logDebug(((String) text4[0]).intern());
        int next = lastSequence + 103;
        sequence = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    /**
     * Debits a value file with the same checks and order as credit, sending
     * DESFireLightDebitOperationCommand instead.
     */
    @Override
    public void debit(int fileNo, int value) {
        int padding = 2 % 2;
        StringBuilder builder = new StringBuilder();
        int start1 = 2754 - (ViewConfiguration.getTouchSlop() >> 8);
        int length1 = android.os.Process.getGidForName("") + 37;
        char key1 = (char) (49846 - TextUtils.getTrimmedLength(""));
        Object[] text1 = new Object[1];
        decodeString(start1, length1, key1, text1);
        StringBuilder builder1 = builder.append(((String) text1[0]).intern()).append(fileNo);
        // Color.alpha(0) is 0 and getPackedPositionType(0L) is 0, giving the same 7-character
        // value label at 2680 that credit uses.
        int start2 = 2680 - Color.alpha(0);
        int length2 = ExpandableListView.getPackedPositionType(0L) + 7;
        char key2 = (char) (android.os.Process.myPid() >> 22);
        Object[] text2 = new Object[1];
        decodeString(start2, length2, key2, text2);
        logDebug(builder1.append(((String) text2[0]).intern()).append(value).toString());
        ParameterValidator.validateFileNumber(fileNo);
        int start3 = ImageFormat.getBitsPerPixel(0) + 2688;
        int length3 = (ViewConfiguration.getLongPressTimeout() >> 16) + 43;
        char key3 = (char) (37648 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
        Object[] text3 = new Object[1];
        decodeString(start3, length3, key3, text3);
        // The debit amount must be non-negative. The direction of the change is carried by the
        // command, not by the sign of the value.
        ParameterValidator.validateNonNegative(value, ((String) text3[0]).intern());
        MFPDESFireFile.FileSettings fileSettings = getFileSettings(fileNo);
        ParameterValidator.validateValueFile(fileNo, fileSettings);
        MIFAREPrimeCommandController.INS.executeCommand(new DESFireLightDebitOperationCommand((byte) fileNo, value,
                fileSettings));
        int start4 = 2790 - Color.argb(0, 0, 0, 0);
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        int length4 = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 24;
        char key4 = (char) (8075 - (ViewConfiguration.getTouchSlop() >> 8));
        Object[] text4 = new Object[1];
        decodeString(start4, length4, key4, text4);
        logDebug(((String) text4[0]).intern());
        int next = lastSequence + 65;
        sequence = next % 128;
        int parity = next % 2;
    }

    /**
     * Limited credit adds one check to the credit sequence: the value file must have limited
     * credit enabled. The state of that flag is logged before the command.
     */
    @Override
    public void limitedCredit(int fileNo, int value) {
        int padding = 2 % 2;
        StringBuilder builder = new StringBuilder();
        int start1 = 2813 - ExpandableListView.getPackedPositionGroup(0L);
        int length1 = View.getDefaultSize(0, 0) + 45;
        float scrollFriction = ViewConfiguration.getScrollFriction();
        char key1 = (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 33833);
        Object[] text1 = new Object[1];
        decodeString(start1, length1, key1, text1);
        StringBuilder builder1 = builder.append(((String) text1[0]).intern()).append(fileNo);
        int start2 = 2680 - TextUtils.indexOf("", "");
        int length2 = TextUtils.getOffsetAfter("", 0) + 7;
        char key2 = (char) (TextUtils.lastIndexOf("", '0', 0) + 1);
        Object[] text2 = new Object[1];
        decodeString(start2, length2, key2, text2);
        logDebug(builder1.append(((String) text2[0]).intern()).append(value).toString());
        ParameterValidator.validateFileNumber(fileNo);
        int start3 = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 2687;
        int length3 = 42 - android.os.Process.getGidForName("");
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        char key3 = (char) (37649 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
        Object[] text3 = new Object[1];
        decodeString(start3, length3, key3, text3);
        ParameterValidator.validateNonNegative(value, ((String) text3[0]).intern());
        MFPDESFireFile.FileSettings fileSettings = getFileSettings(fileNo);
        ParameterValidator.validateValueFile(fileNo, fileSettings);
        // The cast follows validateValueFile, which is what lets limited credit read
        // isLimitedCreditValueEnabled from the settings.
        MFPDESFireFile.ValueFileSettings valueFileSettings = (MFPDESFireFile.ValueFileSettings) fileSettings;
        // Rejects files whose settings do not enable limited credit before anything is sent.
        ParameterValidator.validateLimitedCreditValueEnabled(valueFileSettings);
        StringBuilder builder2 = new StringBuilder();
        int start4 = 2858 - KeyEvent.getDeadChar(0, 0);
        int length4 = 31 - TextUtils.indexOf("", "");
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        char key4 = (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1);
        Object[] text4 = new Object[1];
        decodeString(start4, length4, key4, text4);
        logDebug(builder2.append(((String) text4[0]).intern())
                .append(valueFileSettings.isLimitedCreditValueEnabled()).toString());
        // The typed ValueFileSettings, not the general FileSettings, is passed to the
        // limited-credit command.
        MIFAREPrimeCommandController.INS.executeCommand(new DESFireLightLimitedCreditOperationCommand((byte) fileNo,
                value, valueFileSettings));
        int start5 = View.MeasureSpec.makeMeasureSpec(0, 0) + 2889;
        int length5 = 35 - View.MeasureSpec.getMode(0);
        char key5 = (char) (TextUtils.lastIndexOf("", '0') + 1);
        Object[] text5 = new Object[1];
        decodeString(start5, length5, key5, text5);
        logDebug(((String) text5[0]).intern());
        int next = sequence + 107;
        lastSequence = next % 128;
        int parity = next % 2;
    }

    /**
     * Reads records with the card's settings. After the non-negative checks it delegates to the
     * four-argument overload.
     */
    @Override
    public byte[] readRecords(int fileNo, int offset, int size) {
        int padding = 2 % 2;
        StringBuilder builder = new StringBuilder();
        int start1 = 2924 - (ViewConfiguration.getJumpTapTimeout() >> 16);
        int length1 = Color.blue(0) + 57;
        char key1 = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
        Object[] text1 = new Object[1];
        decodeString(start1, length1, key1, text1);
        StringBuilder builder1 = builder.append(((String) text1[0]).intern()).append(fileNo);
        int start2 = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 2981;
        int length2 = KeyEvent.getDeadChar(0, 0) + 15;
        float maxVolume = AudioTrack.getMaxVolume();
        char key2 = (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1);
        Object[] text2 = new Object[1];
        decodeString(start2, length2, key2, text2);
        StringBuilder builder2 = builder1.append(((String) text2[0]).intern()).append(offset);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int start3 = 2997 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
        int length3 = (ViewConfiguration.getFadingEdgeLength() >> 16) + 14;
        char key3 = (char) (17143 - AndroidCharacter.getMirror('0'));
        Object[] text3 = new Object[1];
        decodeString(start3, length3, key3, text3);
        logDebug(builder2.append(((String) text3[0]).intern()).append(size).toString());
        ParameterValidator.validateFileNumber(fileNo);
        int start4 = KeyEvent.keyCodeFromString("") + 3010;
        // getMirror('0') - 35 is 13, so this label spans 3010 to 3022. The size label starts right
        // after it at 3023.
        int length4 = AndroidCharacter.getMirror('0') - 35;
        char key4 = (char) (KeyEvent.getMaxKeyCode() >> 16);
        Object[] text4 = new Object[1];
        decodeString(start4, length4, key4, text4);
        ParameterValidator.validateNonNegative(offset, ((String) text4[0]).intern());
        int start5 = 3023 - KeyEvent.getDeadChar(0, 0);
        int length5 = 12 - Color.blue(0);
        char key5 = (char) TextUtils.getCapsMode("", 0, 0);
        Object[] text5 = new Object[1];
        decodeString(start5, length5, key5, text5);
        ParameterValidator.validateNonNegative(size, ((String) text5[0]).intern());
        // getFileSettings is evaluated as an argument, so the card is asked for the settings only
        // after both non-negative checks have passed.
        byte[] recordData = readRecords(fileNo, offset, size, getFileSettings(fileNo));
        int next = sequence + 39;
        lastSequence = next % 128;
        int parity = next % 2;
        return recordData;
    }

    /**
     * Reads records with caller-supplied settings. After checking that they describe a record
     * file, it forwards their mode and read rights.
     */
    @Override
    public byte[] readRecords(int fileNo, int offset, int size, MFPDESFireFile.FileSettings settings) {
        int padding = 2 % 2;
        StringBuilder builder = new StringBuilder();
        float minVolume = AudioTrack.getMinVolume();
        // getMinVolume() is 0.0, giving offset 3035 and length 36, the same slice that the
        // six-argument overload decodes for its first label.
        int start1 = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 3035;
        int length1 = 36 - TextUtils.getCapsMode("", 0, 0);
        char key1 = (char) (KeyEvent.getDeadChar(0, 0) + 32700);
        Object[] text1 = new Object[1];
        decodeString(start1, length1, key1, text1);
        StringBuilder builder1 = builder.append(((String) text1[0]).intern()).append(fileNo);
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        int start2 = 2981 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
        int length2 = View.MeasureSpec.getMode(0) + 15;
        char key2 = (char) (ViewConfiguration.getEdgeSlop() >> 16);
        Object[] text2 = new Object[1];
        decodeString(start2, length2, key2, text2);
        StringBuilder builder2 = builder1.append(((String) text2[0]).intern()).append(offset);
        int start3 = TextUtils.getTrimmedLength("") + 2996;
        int length3 = 13 - TextUtils.indexOf("", '0', 0, 0);
        char key3 = (char) (TextUtils.lastIndexOf("", '0') + 17096);
        Object[] text3 = new Object[1];
        decodeString(start3, length3, key3, text3);
        StringBuilder builder3 = builder2.append(((String) text3[0]).intern()).append(size);
        int start4 = TextUtils.indexOf("", '0', 0, 0) + 3072;
        float complexToFloat = TypedValue.complexToFloat(0);
        int length4 = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 15;
        char key4 = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
        Object[] text4 = new Object[1];
        decodeString(start4, length4, key4, text4);
        logDebug(builder3.append(((String) text4[0]).intern()).append(settings).toString());
        ParameterValidator.validateFileNumber(fileNo);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int start5 = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 3009;
        float complexToFloat1 = TypedValue.complexToFloat(0);
        int length5 = (complexToFloat1 > 0.0F ? 1 : complexToFloat1 == 0.0F ? 0 : -1) + 13;
        char key5 = (char) View.getDefaultSize(0, 0);
        Object[] text5 = new Object[1];
        decodeString(start5, length5, key5, text5);
        ParameterValidator.validateNonNegative(offset, ((String) text5[0]).intern());
        int start6 = 3023 - Gravity.getAbsoluteGravity(0, 0);
        int length6 = KeyEvent.normalizeMetaState(0) + 12;
        char key6 = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        Object[] text6 = new Object[1];
        decodeString(start6, length6, key6, text6);
        ParameterValidator.validateNonNegative(size, ((String) text6[0]).intern());
        // The settings must describe a record file before the read access right and mode are taken
        // from them.
        ParameterValidator.validateFileSettingsForRecordFile(settings);
        // The read access right and the read/write right are forwarded. The write right plays no
        // part in a record read.
        byte[] recordData = readRecords(fileNo, offset, size, settings.getCommunicationMode(),
                settings.getReadAccess(), settings.getReadWriteAccess());
        int next = sequence + 15;
        lastSequence = next % 128;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return recordData;
    }

    /**
     * Builds and sends the single read-record command after checking the mode and both access
     * rights.
     */
    @Override
    public byte[] readRecords(int fileNo, int offset, int size, MFPCard.CommunicationMode comm_mode,
                              byte read_access, byte readwrite_access) {
        int padding = 2 % 2;
        StringBuilder builder = new StringBuilder();
        // -16774181 + 16777216 gives offset 3035, and a maximum volume of 1.0 gives length 36,
        // matching the label of the four-argument overload.
        int start1 = -16774181 - Color.rgb(0, 0, 0);
        float maxVolume = AudioTrack.getMaxVolume();
        int length1 = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 35;
        char key1 = (char) (32700 - TextUtils.getOffsetBefore("", 0));
        Object[] text1 = new Object[1];
        decodeString(start1, length1, key1, text1);
        StringBuilder builder1 = builder.append(((String) text1[0]).intern()).append(fileNo);
        int start2 = 2981 - Color.alpha(0);
        int length2 = 15 - Gravity.getAbsoluteGravity(0, 0);
        char key2 = (char) (-1 - android.os.Process.getGidForName(""));
        Object[] text2 = new Object[1];
        decodeString(start2, length2, key2, text2);
        StringBuilder builder2 = builder1.append(((String) text2[0]).intern()).append(offset);
        int start3 = 2996 - (ViewConfiguration.getScrollBarSize() >> 8);
        int length3 = (android.os.Process.myTid() >> 22) + 14;
        char key3 = (char) (View.MeasureSpec.getMode(0) + 17095);
        Object[] text3 = new Object[1];
        decodeString(start3, length3, key3, text3);
        StringBuilder builder3 = builder2.append(((String) text3[0]).intern()).append(size);
        int start4 = 3085 - MotionEvent.axisFromString("");
        int length4 = 20 - KeyEvent.getDeadChar(0, 0);
        char key4 = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
        Object[] text4 = new Object[1];
        decodeString(start4, length4, key4, text4);
        StringBuilder builder4 = builder3.append(((String) text4[0]).intern()).append(comm_mode);
        int start5 = 3106 - View.MeasureSpec.getMode(0);
        long uptimeMillis = SystemClock.uptimeMillis();
        int length5 = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 13;
        char key5 = (char) View.resolveSize(0, 0);
        Object[] text5 = new Object[1];
        decodeString(start5, length5, key5, text5);
        StringBuilder builder5 = builder4.append(((String) text5[0]).intern()).append(read_access);
        int start6 = Color.blue(0) + 3120;
        float length = PointF.length(0.0F, 0.0F);
        int length6 = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 19;
        char key6 = (char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0));
        Object[] text6 = new Object[1];
        decodeString(start6, length6, key6, text6);
        logDebug(builder5.append(((String) text6[0]).intern()).append(readwrite_access).toString());
        ParameterValidator.validateFileNumber(fileNo);
        int start7 = 3010 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        int length7 = 12 - TextUtils.indexOf("", '0');
        char key7 = (char) (android.os.Process.myTid() >> 22);
        Object[] text7 = new Object[1];
        decodeString(start7, length7, key7, text7);
        ParameterValidator.validateNonNegative(offset, ((String) text7[0]).intern());
        float maxVolume1 = AudioTrack.getMaxVolume();
        int start8 = (maxVolume1 > 0.0F ? 1 : maxVolume1 == 0.0F ? 0 : -1) + 3022;
        int length8 = 12 - Color.argb(0, 0, 0, 0);
        float maxVolume2 = AudioTrack.getMaxVolume();
        char key8 = (char) (1 - (maxVolume2 > 0.0F ? 1 : maxVolume2 == 0.0F ? 0 : -1));
        Object[] text8 = new Object[1];
        decodeString(start8, length8, key8, text8);
        ParameterValidator.validateNonNegative(size, ((String) text8[0]).intern());
        // The communication mode is validated before the access rights, and both checks come after
        // the offset and size checks.
        ParameterValidator.validateCommunicationMode(comm_mode);
        int start9 = 3139 - Color.green(0);
        int length9 = TextUtils.lastIndexOf("", '0') + 14;
        char key9 = (char) (TextUtils.lastIndexOf("", '0') + 25891);
        Object[] text9 = new Object[1];
        decodeString(start9, length9, key9, text9);
        // Both read_access and readwrite_access are checked, with the decoded text as the label.
        ParameterValidator.validateAccessRights(((String) text9[0]).intern(), read_access,
                readwrite_access);
        // The response is cast to byte[], logged as hex and returned unchanged.
        byte[] data = (byte[]) MIFAREPrimeCommandController.INS.executeCommand(
                new MFPReadRecordCommand(fileNo, offset, size, comm_mode, read_access, readwrite_access));
        StringBuilder builder7 = new StringBuilder();
        float complexToFloat = TypedValue.complexToFloat(0);
        int start10 = 3152 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
        int length10 = AndroidCharacter.getMirror('0') - 26;
        char key10 = (char) (Color.argb(0, 0, 0, 0) + 24221);
        Object[] text10 = new Object[1];
        decodeString(start10, length10, key10, text10);
        logDebug(builder7.append(((String) text10[0]).intern()).append(CustomModules.getUtility().byteToHexString(data))
                .toString());
        int next = lastSequence + 121;
        sequence = next % 128;
        int parity = next % 2;
        return data;
    }

    /**
     * Writes a record with the card's settings. It checks the number, offset and data, then
     * delegates with freshly fetched settings.
     */
    @Override
    public void writeRecord(int fileNo, int offset, byte[] data) {
        int padding = 2 % 2;
        StringBuilder builder = new StringBuilder();
        int start1 = ExpandableListView.getPackedPositionChild(0L) + 3175;
        int length1 = (ViewConfiguration.getFadingEdgeLength() >> 16) + 58;
        // -16765344 + 16777216 gives seed 11872.
        char key1 = (char) (-16765344 - Color.rgb(0, 0, 0));
        Object[] text1 = new Object[1];
        decodeString(start1, length1, key1, text1);
        StringBuilder builder1 = builder.append(((String) text1[0]).intern()).append(fileNo);
        int start2 = 3232 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
        int length2 = 17 - TextUtils.indexOf("", "", 0, 0);
        char key2 = (char) (android.os.Process.getGidForName("") + 63405);
        Object[] text2 = new Object[1];
        decodeString(start2, length2, key2, text2);
        StringBuilder builder2 = builder1.append(((String) text2[0]).intern()).append(offset);
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        int start3 = 3250 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
        int length3 = MotionEvent.axisFromString("") + 8;
        char key3 = (char) (ViewConfiguration.getDoubleTapTimeout() >> 16);
        Object[] text3 = new Object[1];
        decodeString(start3, length3, key3, text3);
        logDebug(builder2.append(((String) text3[0]).intern()).append(CustomModules.getUtility().byteToHexString(data))
                .toString());
        ParameterValidator.validateFileNumber(fileNo);
        int start4 = KeyEvent.getDeadChar(0, 0) + 2505;
        int length4 = 6 - (KeyEvent.getMaxKeyCode() >> 16);
        char key4 = (char) (TextUtils.indexOf("", '0', 0, 0) + 39046);
        Object[] text4 = new Object[1];
        decodeString(start4, length4, key4, text4);
        ParameterValidator.validateNonNegative(offset, ((String) text4[0]).intern());
        ParameterValidator.validateNullOrEmpty(data);
        // The settings fetch happens only after the local checks, as in writeData.
        writeRecord(fileNo, offset, data, getFileSettings(fileNo));
        int next = sequence + 51;
        lastSequence = next % 128;
        int parity = next % 2;
    }
	// Counters stepped on every call; they do not affect the commands sent to the card.
	private static int apduCounter = 1;
	/**
	 * Paired with apduCounter. The record write, update and clear methods write one from the other
	 * plus an odd constant modulo 128.
	 */
	private static int apduState;

	@Override
	public void writeRecord(int fileNumber, int offset, byte[] writeData, MFPDESFireFile.FileSettings fileSettings) {
		int unusedRemainder = 2 % 2;
		StringBuilder builder = new StringBuilder();
		int fileNumberTextStart = (KeyEvent.getMaxKeyCode() >> 16) + 3256;
		int fileNumberTextLength = 56 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
		char fileNumberTextKey = (char) (6037 - (ViewConfiguration.getScrollDefaultDelay() >> 16));
		Object[] fileNumberText = new Object[1];
		decodeString(fileNumberTextStart, fileNumberTextLength, fileNumberTextKey, fileNumberText);
		StringBuilder withFileNumber = builder.append(((String) fileNumberText[0]).intern()).append(fileNumber);
		int offsetTextStart = 3232 - TextUtils.indexOf("", "");
		int offsetTextLength = (ViewConfiguration.getEdgeSlop() >> 16) + 17;
		char offsetTextKey = (char) (63404 - View.getDefaultSize(0, 0));
		Object[] offsetText = new Object[1];
		decodeString(offsetTextStart, offsetTextLength, offsetTextKey, offsetText);
		StringBuilder withOffset = withFileNumber.append(((String) offsetText[0]).intern()).append(offset);
		int dataTextStart = 3249 - View.MeasureSpec.getMode(0);
		int dataTextLength = (ViewConfiguration.getScrollBarSize() >> 8) + 7;
		long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
		char dataTextKey = (char) (-1 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1));
		Object[] dataText = new Object[1];
		decodeString(dataTextStart, dataTextLength, dataTextKey, dataText);
		StringBuilder withData = withOffset.append(((String) dataText[0]).intern())
				.append(CustomModules.getUtility().byteToHexString(writeData));
		// getMirror('0') is 48, giving offset 3312.
		int settingsTextStart = 3360 - AndroidCharacter.getMirror('0');
		float maxVolume = AudioTrack.getMaxVolume();
		int settingsTextLength = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 15;
		char settingsTextKey = (char) (46405 - (ViewConfiguration.getPressedStateDuration() >> 16));
		Object[] settingsText = new Object[1];
		decodeString(settingsTextStart, settingsTextLength, settingsTextKey, settingsText);
		logDebug(withData.append(((String) settingsText[0]).intern()).append(fileSettings).toString());
		ParameterValidator.validateFileNumber(fileNumber);
		long packedChildPosition = ExpandableListView.getPackedPositionForChild(0, 0);
		int offsetNameStart = 2504 - (packedChildPosition < 0L ? -1 : packedChildPosition == 0L ? 0 : 1);
		float scrollFriction = ViewConfiguration.getScrollFriction();
		int offsetNameLength = 7 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
		char offsetNameKey = (char) (39093 - AndroidCharacter.getMirror('0'));
		Object[] offsetName = new Object[1];
		decodeString(offsetNameStart, offsetNameLength, offsetNameKey, offsetName);
		ParameterValidator.validateNonNegative(offset, ((String) offsetName[0]).intern());
		ParameterValidator.validateNullOrEmpty(writeData);
		// Checked last, so a null or non-record settings object fails only after the number,
		// offset and data checks.
		ParameterValidator.validateFileSettingsForRecordFile(fileSettings);
		// The write access right is forwarded here, while readRecords forwards the read access
		// right.
		writeRecord(fileNumber, offset, writeData, fileSettings.getCommunicationMode(), fileSettings.getWriteAccess(),
				fileSettings.getReadWriteAccess());
		int next = apduCounter + 117;
		apduState = next % 128;
		int parity = next % 2;
	}

	@Override
	public void writeRecord(int fileNumber, int offset, byte[] writeData, MFPCard.CommunicationMode communicationMode, byte writeAccessRights, byte readWriteAccessRights) {
		int unusedRemainder = 2 % 2;
		StringBuilder builder = new StringBuilder();
		float complexToFloat = TypedValue.complexToFloat(0);
		int fileNumberTextStart = 3328 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
		int fileNumberTextLength = 37 - (ViewConfiguration.getPressedStateDuration() >> 16);
		char fileNumberTextKey = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
		Object[] fileNumberText = new Object[1];
		decodeString(fileNumberTextStart, fileNumberTextLength, fileNumberTextKey, fileNumberText);
		StringBuilder withFileNumber = builder.append(((String) fileNumberText[0]).intern()).append(fileNumber);
		int offsetTextStart = (ViewConfiguration.getLongPressTimeout() >> 16) + 3232;
		int offsetTextLength = 17 - Gravity.getAbsoluteGravity(0, 0);
		char offsetTextKey = (char) (ExpandableListView.getPackedPositionChild(0L) + 63405);
		Object[] offsetText = new Object[1];
		decodeString(offsetTextStart, offsetTextLength, offsetTextKey, offsetText);
		StringBuilder withOffset = withFileNumber.append(((String) offsetText[0]).intern()).append(offset);
		int dataTextStart = View.combineMeasuredStates(0, 0) + 3249;
		int dataTextLength = Gravity.getAbsoluteGravity(0, 0) + 7;
		char dataTextKey = (char) (TextUtils.lastIndexOf("", '0', 0) + 1);
		Object[] dataText = new Object[1];
		decodeString(dataTextStart, dataTextLength, dataTextKey, dataText);
		StringBuilder withData = withOffset.append(((String) dataText[0]).intern())
				.append(CustomModules.getUtility().byteToHexString(writeData));
		long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
		int modeTextStart = 3365 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
		int modeTextLength = 20 - KeyEvent.normalizeMetaState(0);
		char modeTextKey = (char) (23840 - Color.green(0));
		Object[] modeText = new Object[1];
		decodeString(modeTextStart, modeTextLength, modeTextKey, modeText);
		StringBuilder withMode = withData.append(((String) modeText[0]).intern()).append(communicationMode);
		int writeAccessTextStart = View.getDefaultSize(0, 0) + 3385;
		int writeAccessTextLength = 13 - ExpandableListView.getPackedPositionChild(0L);
		char writeAccessTextKey = (char) (17012 - Color.alpha(0));
		Object[] writeAccessText = new Object[1];
		decodeString(writeAccessTextStart, writeAccessTextLength, writeAccessTextKey, writeAccessText);
		StringBuilder withWriteAccess = withMode.append(((String) writeAccessText[0]).intern()).append(writeAccessRights);
		long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
		int readWriteAccessTextStart = 2446 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
		int readWriteAccessTextLength = View.MeasureSpec.makeMeasureSpec(0, 0) + 18;
		char readWriteAccessTextKey = (char) (KeyEvent.getMaxKeyCode() >> 16);
		Object[] readWriteAccessText = new Object[1];
		decodeString(readWriteAccessTextStart, readWriteAccessTextLength, readWriteAccessTextKey, readWriteAccessText);
		logDebug(withWriteAccess.append(((String) readWriteAccessText[0]).intern()).append(readWriteAccessRights).toString());
		ParameterValidator.validateFileNumber(fileNumber);
		long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
		int offsetNameStart = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 2506;
		int offsetNameLength = 6 - Color.argb(0, 0, 0, 0);
		char offsetNameKey = (char) (39044 - (byte) KeyEvent.getModifierMetaStateMask());
		Object[] offsetName = new Object[1];
		decodeString(offsetNameStart, offsetNameLength, offsetNameKey, offsetName);
		ParameterValidator.validateNonNegative(offset, ((String) offsetName[0]).intern());
		ParameterValidator.validateNullOrEmpty(writeData);
		ParameterValidator.validateCommunicationMode(communicationMode);
		int accessNameStart = TextUtils.indexOf("", "", 0, 0) + 3399;
		int accessNameLength = TextUtils.getOffsetAfter("", 0) + 13;
		char accessNameKey = (char) (android.os.Process.myTid() >> 22);
		Object[] accessName = new Object[1];
		decodeString(accessNameStart, accessNameLength, accessNameKey, accessName);
		// The decoded text labels the access-rights check. Only the write right and the read/write
		// right are checked, in that order.
		ParameterValidator.validateAccessRights(((String) accessName[0]).intern(), writeAccessRights, readWriteAccessRights);
		// The command gets the same six values in the same order as this method's parameters.
		MIFAREPrimeCommandController.INS.executeCommand(new MFPWriteRecordCommand(fileNumber, offset, writeData, communicationMode, writeAccessRights, readWriteAccessRights));
		int doneTextStart = 3412 - (ViewConfiguration.getLongPressTimeout() >> 16);
		int doneTextLength = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 24;
		char doneTextKey = (char) TextUtils.indexOf("", "", 0);
		Object[] doneText = new Object[1];
		decodeString(doneTextStart, doneTextLength, doneTextKey, doneText);
		logDebug(((String) doneText[0]).intern());
		int next = apduState + 91;
		apduCounter = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
	}

	@Override
	public void updateRecord(int fileNumber, int offset, int length, byte[] enciphereddata) {
		int unusedRemainder = 2 % 2;
		StringBuilder builder = new StringBuilder();
		long elapsedRealtime = SystemClock.elapsedRealtime();
		int fileNumberTextStart = 3437 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
		long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
		int fileNumberTextLength = 36 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
		char fileNumberTextKey = (char) (ViewConfiguration.getTapTimeout() >> 16);
		Object[] fileNumberText = new Object[1];
		decodeString(fileNumberTextStart, fileNumberTextLength, fileNumberTextKey, fileNumberText);
		StringBuilder withFileNumber = builder.append(((String) fileNumberText[0]).intern()).append(fileNumber);
		int offsetTextStart = Color.red(0) + 3472;
		int offsetTextLength = 17 - TextUtils.indexOf("", "", 0);
		char offsetTextKey = (char) (ImageFormat.getBitsPerPixel(0) + 44232);
		Object[] offsetText = new Object[1];
		decodeString(offsetTextStart, offsetTextLength, offsetTextKey, offsetText);
		StringBuilder withOffset = withFileNumber.append(((String) offsetText[0]).intern()).append(offset);
		int lengthTextStart = 3489 - Color.argb(0, 0, 0, 0);
		int lengthTextLength = 10 - View.MeasureSpec.makeMeasureSpec(0, 0);
		long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
		char lengthTextKey = (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1);
		Object[] lengthText = new Object[1];
		decodeString(lengthTextStart, lengthTextLength, lengthTextKey, lengthText);
		StringBuilder withLength = withOffset.append(((String) lengthText[0]).intern()).append(length);
		int dataTextStart = 3499 - TextUtils.indexOf("", "");
		int dataTextLength = KeyEvent.keyCodeFromString("") + 8;
		char dataTextKey = (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 43772);
		Object[] dataText = new Object[1];
		decodeString(dataTextStart, dataTextLength, dataTextKey, dataText);
		logDebug(withLength.append(((String) dataText[0]).intern()).append(CustomModules.getUtility().byteToHexString(enciphereddata))
				.toString());
		ParameterValidator.validateFileNumber(fileNumber);
		int offsetNameStart = 3507 - (ViewConfiguration.getWindowTouchSlop() >> 8);
		int offsetNameLength = 13 - Color.alpha(0);
		char offsetNameKey = (char) (25538 - (ViewConfiguration.getFadingEdgeLength() >> 16));
		Object[] offsetName = new Object[1];
		decodeString(offsetNameStart, offsetNameLength, offsetNameKey, offsetName);
		// The offset label here, 3507 with length 13, differs from the 2505 slice used by the
		// write paths. The length check below reuses that 2505 slice.
		ParameterValidator.validateNonNegative(offset, ((String) offsetName[0]).intern());
		int lengthNameStart = TextUtils.getOffsetBefore("", 0) + 2505;
		int lengthNameLength = TextUtils.getCapsMode("", 0, 0) + 6;
		long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
		char lengthNameKey = (char) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 39046);
		Object[] lengthName = new Object[1];
		decodeString(lengthNameStart, lengthNameLength, lengthNameKey, lengthName);
		ParameterValidator.validateNonNegative(length, ((String) lengthName[0]).intern());
		ParameterValidator.validateNullOrEmpty(enciphereddata);
		// Delegates with freshly fetched settings. The next overload checks everything again
		// before sending.
		updateRecord(fileNumber, offset, length, enciphereddata, getFileSettings(fileNumber));
		int next = apduState + 39;
		apduCounter = next % 128;
		int parity = next % 2;
	}

	@Override
	public void updateRecord(int fileNumber, int offset, int length, byte[] enciphereddata, MFPDESFireFile.FileSettings fileSettings) {
		int unusedRemainder = 2 % 2;
		StringBuilder builder = new StringBuilder();
		int fileNumberTextStart = 3519 - MotionEvent.axisFromString("");
		int fileNumberTextLength = View.resolveSizeAndState(0, 0, 0) + 56;
		long elapsedRealtime = SystemClock.elapsedRealtime();
		char fileNumberTextKey = (char) (49612 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
		Object[] fileNumberText = new Object[1];
		decodeString(fileNumberTextStart, fileNumberTextLength, fileNumberTextKey, fileNumberText);
		StringBuilder withFileNumber = builder.append(((String) fileNumberText[0]).intern()).append(fileNumber);
		int offsetTextStart = KeyEvent.getDeadChar(0, 0) + 3472;
		int offsetTextLength = 17 - KeyEvent.normalizeMetaState(0);
		float maxVolume = AudioTrack.getMaxVolume();
		char offsetTextKey = (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 44230);
		Object[] offsetText = new Object[1];
		decodeString(offsetTextStart, offsetTextLength, offsetTextKey, offsetText);
		StringBuilder withOffset = withFileNumber.append(((String) offsetText[0]).intern()).append(offset);
		int lengthTextStart = 3489 - KeyEvent.getDeadChar(0, 0);
		int lengthTextLength = View.combineMeasuredStates(0, 0) + 10;
		char lengthTextKey = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1);
		Object[] lengthText = new Object[1];
		decodeString(lengthTextStart, lengthTextLength, lengthTextKey, lengthText);
		StringBuilder withLength = withOffset.append(((String) lengthText[0]).intern()).append(length);
		int dataTextStart = 3499 - (ViewConfiguration.getJumpTapTimeout() >> 16);
		int dataTextLength = View.MeasureSpec.getMode(0) + 8;
		char dataTextKey = (char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 43772);
		Object[] dataText = new Object[1];
		decodeString(dataTextStart, dataTextLength, dataTextKey, dataText);
		StringBuilder withData = withLength.append(((String) dataText[0]).intern())
				.append(CustomModules.getUtility().byteToHexString(enciphereddata));
		int settingsTextStart = ExpandableListView.getPackedPositionType(0L) + 3576;
		// (byte) KeyEvent.getModifierMetaStateMask() keeps only the low 8 bits of the mask before
		// it is added to 16. The length therefore depends on those bits, not on the whole mask.
		int settingsTextLength = (byte) KeyEvent.getModifierMetaStateMask() + 16;
		char settingsTextKey = (char) (-1 - TextUtils.lastIndexOf("", '0'));
		Object[] settingsText = new Object[1];
		decodeString(settingsTextStart, settingsTextLength, settingsTextKey, settingsText);
		logDebug(withData.append(((String) settingsText[0]).intern()).append(fileSettings).toString());
		ParameterValidator.validateFileNumber(fileNumber);
		int offsetNameStart = TextUtils.getOffsetBefore("", 0) + 3507;
		int offsetNameLength = (ViewConfiguration.getTapTimeout() >> 16) + 13;
		float pointLength = PointF.length(0.0F, 0.0F);
		char offsetNameKey = (char) (25538 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1));
		Object[] offsetName = new Object[1];
		decodeString(offsetNameStart, offsetNameLength, offsetNameKey, offsetName);
		ParameterValidator.validateNonNegative(offset, ((String) offsetName[0]).intern());
		int lengthNameStart = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 2505;
		int lengthNameLength = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 6;
		char lengthNameKey = (char) ((ViewConfiguration.getTapTimeout() >> 16) + 39045);
		Object[] lengthName = new Object[1];
		decodeString(lengthNameStart, lengthNameLength, lengthNameKey, lengthName);
		ParameterValidator.validateNonNegative(length, ((String) lengthName[0]).intern());
		ParameterValidator.validateNullOrEmpty(enciphereddata);
		ParameterValidator.validateFileSettingsForRecordFile(fileSettings);
		// The write access right is the one forwarded, as in writeRecord.
		updateRecord(fileNumber, offset, length, enciphereddata, fileSettings.getCommunicationMode(), fileSettings.getWriteAccess(),
				fileSettings.getReadWriteAccess());
		int next = apduState + 103;
		apduCounter = next % 128;
		if (next % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

	@Override
	public void updateRecord(int fileNumber, int offset, int length, byte[] enciphereddata, MFPCard.CommunicationMode communicationMode, byte writeAccessRights, byte readWriteAccessRights) {
		int unusedRemainder = 2 % 2;
		StringBuilder builder = new StringBuilder();
		int fileNumberTextStart = MotionEvent.axisFromString("") + 3521;
		int fileNumberTextLength = (ViewConfiguration.getTouchSlop() >> 8) + 56;
		char fileNumberTextKey = (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 49611);
		Object[] fileNumberText = new Object[1];
		decodeString(fileNumberTextStart, fileNumberTextLength, fileNumberTextKey, fileNumberText);
		StringBuilder withFileNumber = builder.append(((String) fileNumberText[0]).intern()).append(fileNumber);
		int offsetTextStart = 3472 - (ViewConfiguration.getTapTimeout() >> 16);
		int offsetTextLength = 17 - (android.os.Process.myPid() >> 22);
		char offsetTextKey = (char) (44231 - View.MeasureSpec.makeMeasureSpec(0, 0));
		Object[] offsetText = new Object[1];
		decodeString(offsetTextStart, offsetTextLength, offsetTextKey, offsetText);
		StringBuilder withOffset = withFileNumber.append(((String) offsetText[0]).intern()).append(offset);
		int lengthTextStart = View.MeasureSpec.getSize(0) + 3489;
		int lengthTextLength = KeyEvent.normalizeMetaState(0) + 10;
		char lengthTextKey = (char) (-1 - android.os.Process.getGidForName(""));
		Object[] lengthText = new Object[1];
		decodeString(lengthTextStart, lengthTextLength, lengthTextKey, lengthText);
		StringBuilder withLength = withOffset.append(((String) lengthText[0]).intern()).append(length);
		float scrollFriction = ViewConfiguration.getScrollFriction();
		int dataTextStart = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 3498;
		int dataTextLength = 8 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
		char dataTextKey = (char) (43772 - (ViewConfiguration.getScrollBarSize() >> 8));
		Object[] dataText = new Object[1];
		decodeString(dataTextStart, dataTextLength, dataTextKey, dataText);
		StringBuilder withData = withLength.append(((String) dataText[0]).intern())
				.append(CustomModules.getUtility().byteToHexString(enciphereddata));
		float modeScrollFriction = ViewConfiguration.getScrollFriction();
		int modeTextStart = (modeScrollFriction > 0.0F ? 1 : modeScrollFriction == 0.0F ? 0 : -1) + 3590;
		int modeTextLength = 20 - ImageFormat.getBitsPerPixel(0);
		char modeTextKey = (char) Drawable.resolveOpacity(0, 0);
		Object[] modeText = new Object[1];
		decodeString(modeTextStart, modeTextLength, modeTextKey, modeText);
		StringBuilder withMode = withData.append(((String) modeText[0]).intern()).append(communicationMode);
		int writeAccessTextStart = 3611 - (byte) KeyEvent.getModifierMetaStateMask();
		long elapsedRealtime = SystemClock.elapsedRealtime();
		int writeAccessTextLength = 16 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
		char writeAccessTextKey = (char) (-1 - (byte) KeyEvent.getModifierMetaStateMask());
		Object[] writeAccessText = new Object[1];
		decodeString(writeAccessTextStart, writeAccessTextLength, writeAccessTextKey, writeAccessText);
		StringBuilder withWriteAccess = withMode.append(((String) writeAccessText[0]).intern()).append(writeAccessRights);
		int readWriteAccessTextStart = TextUtils.getTrimmedLength("") + 3627;
		int readWriteAccessTextLength = (ViewConfiguration.getScrollBarSize() >> 8) + 17;
		char readWriteAccessTextKey = (char) (47245 - View.getDefaultSize(0, 0));
		Object[] readWriteAccessText = new Object[1];
		decodeString(readWriteAccessTextStart, readWriteAccessTextLength, readWriteAccessTextKey, readWriteAccessText);
		logDebug(withWriteAccess.append(((String) readWriteAccessText[0]).intern()).append(readWriteAccessRights).toString());
		ParameterValidator.validateFileNumber(fileNumber);
		int offsetNameStart = Color.green(0) + 3507;
		int offsetNameLength = 13 - (ViewConfiguration.getPressedStateDuration() >> 16);
		char offsetNameKey = (char) (25538 - (ViewConfiguration.getScrollDefaultDelay() >> 16));
		Object[] offsetName = new Object[1];
		decodeString(offsetNameStart, offsetNameLength, offsetNameKey, offsetName);
		ParameterValidator.validateNonNegative(offset, ((String) offsetName[0]).intern());
		int lengthNameStart = 2505 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
		int lengthNameLength = TextUtils.indexOf("", '0') + 7;
		char lengthNameKey = (char) (ImageFormat.getBitsPerPixel(0) + 39046);
		Object[] lengthName = new Object[1];
		decodeString(lengthNameStart, lengthNameLength, lengthNameKey, lengthName);
		ParameterValidator.validateNonNegative(length, ((String) lengthName[0]).intern());
		ParameterValidator.validateNullOrEmpty(enciphereddata);
		ParameterValidator.validateCommunicationMode(communicationMode);
		int accessNameStart = 3644 - Color.alpha(0);
		int accessNameLength = 24 - Drawable.resolveOpacity(0, 0);
		float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		char accessNameKey = (char) (26854 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1));
		Object[] accessName = new Object[1];
		decodeString(accessNameStart, accessNameLength, accessNameKey, accessName);
		// The write right and the read/write right are checked under one decoded label before the
		// command is built.
		ParameterValidator.validateAccessRights(((String) accessName[0]).intern(), writeAccessRights, readWriteAccessRights);
		// Length travels between offset and data, in the same order as this method's parameters.
		MIFAREPrimeCommandController.INS.executeCommand(new MFPUpdateRecordCommand(fileNumber, offset, length, enciphereddata, communicationMode, writeAccessRights, readWriteAccessRights));
		int doneTextStart = 3668 - (ViewConfiguration.getPressedStateDuration() >> 16);
		int doneTextLength = 26 - (ViewConfiguration.getWindowTouchSlop() >> 8);
		char doneTextKey = (char) (ViewConfiguration.getTouchSlop() >> 8);
		Object[] doneText = new Object[1];
		decodeString(doneTextStart, doneTextLength, doneTextKey, doneText);
		logDebug(((String) doneText[0]).intern());
		int next = apduCounter + 125;
		apduState = next % 128;
		if (next % 2 != 0) {
			throw null;
		}
	}

	@Override
	public void clearRecordFile(int fileNumber) {
		int unusedRemainder = 2 % 2;
		StringBuilder builder = new StringBuilder();
		int fileNumberTextStart = (KeyEvent.getMaxKeyCode() >> 16) + 3694;
		int fileNumberTextLength = MotionEvent.axisFromString("") + 41;
		char fileNumberTextKey = (char) (53584 - TextUtils.indexOf("", ""));
		Object[] fileNumberText = new Object[1];
		decodeString(fileNumberTextStart, fileNumberTextLength, fileNumberTextKey, fileNumberText);
		logDebug(builder.append(((String) fileNumberText[0]).intern()).append(fileNumber).toString());
		ParameterValidator.validateFileNumber(fileNumber);
		// The card is asked for the settings only after the number check. The two-argument
		// overload then checks that they describe a record file.
		clearRecordFile(fileNumber, getFileSettings(fileNumber));
		int next = apduState + 63;
		apduCounter = next % 128;
		int parity = next % 2;
	}
    // Counters stepped after each call; their parity selects the branches that throw.
    private static int counter = 1;
    /**
     * Paired with counter. The clear, transaction, ISO select and ISO binary methods write one
     * from the other plus an odd constant modulo 128.
     */
    private static int state;

    @Override
    public void clearRecordFile(int fileNo, MFPDESFireFile.FileSettings settings) {
        int zero = 2 % 2;
        StringBuilder stringBuilder = new StringBuilder();
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        int textStart = 3735 - (globalActionKeyTimeout < 0L ? -1 : (globalActionKeyTimeout == 0L ? 0 : 1));
        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        int textLength = 59 - (degrees > 0.0 ? 1 : (degrees == 0.0 ? 0 : -1));
        char textKey = (char)(-1 - ExpandableListView.getPackedPositionChild(0L));
        Object[] textOut = new Object[1];
        decodeString(textStart, textLength, textKey, textOut);
        stringBuilder.append(((String)textOut[0]).intern()).append(fileNo);
        int textStart2 = 3793 - Color.argb(0, 0, 0, 0);
        // 16777230 + Color.rgb(0, 0, 0) is 14, the length of the settings label.
        int textLength2 = 16777230 + Color.rgb(0, 0, 0);
        char textKey2 = (char)(30644 - View.resolveSizeAndState(0, 0, 0));
        Object[] textOut2 = new Object[1];
        decodeString(textStart2, textLength2, textKey2, textOut2);
        logDebug(stringBuilder.append(((String)textOut2[0]).intern()).append(settings).toString());
        ParameterValidator.validateFileNumber(fileNo);
        // The settings must describe a record file before their mode and all three rights are
        // read.
        ParameterValidator.validateFileSettingsForRecordFile(settings);
        // All three rights are forwarded, in the order read, write, read/write, because clearing
        // is checked against each of them.
        this.clearRecordFile(fileNo, settings.getCommunicationMode(), settings.getReadAccess(), settings.getWriteAccess(), settings.getReadWriteAccess());
        int next = counter + 31;
        state = next % 128;
        int parity = next % 2;
    }

    @Override
    public void clearRecordFile(int fileNo, MFPCard.CommunicationMode communicationMode, byte readAccess, byte writeAccess, byte readWriteAccess) {
        int zero = 2 % 2;
        StringBuilder stringBuilder = new StringBuilder();
        int textStart = 3807 - (ViewConfiguration.getLongPressTimeout() >> 16);
        int textLength = 56 - TextUtils.lastIndexOf("", '0', 0);
        char textKey = (char)(TextUtils.lastIndexOf("", '0', 0) + 28377);
        Object[] textOut = new Object[1];
        decodeString(textStart, textLength, textKey, textOut);
        stringBuilder.append(((String)textOut[0]).intern()).append(fileNo);
        int textStart2 = 3864 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        int textLength2 = 20 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
        char textKey2 = (char)(36546 - android.os.Process.getGidForName(""));
        Object[] textOut2 = new Object[1];
        decodeString(textStart2, textLength2, textKey2, textOut2);
        stringBuilder.append(((String)textOut2[0]).intern()).append(communicationMode);
        // getOffsetBefore on an empty string at 0 returns 0, giving offset 2445. The read/write
        // label is appended before the read and write labels, so the log shows the rights in a
        // different order from the parameters.
        int textStart3 = 2445 - TextUtils.getOffsetBefore("", 0);
        int textLength3 = 18 + (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        float minVolume = AudioTrack.getMinVolume();
        char textKey3 = (char)(minVolume > 0.0f ? 1 : (minVolume == 0.0f ? 0 : -1));
        Object[] textOut3 = new Object[1];
        decodeString(textStart3, textLength3, textKey3, textOut3);
        stringBuilder.append(((String)textOut3[0]).intern()).append(readWriteAccess);
        int textStart4 = 3885 + TextUtils.indexOf("", '0', 0);
        int textLength4 = 13 + (ViewConfiguration.getFadingEdgeLength() >> 16);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        char textKey4 = (char)(48465 - (elapsedRealtime < 0L ? -1 : (elapsedRealtime == 0L ? 0 : 1)));
        Object[] textOut4 = new Object[1];
        decodeString(textStart4, textLength4, textKey4, textOut4);
        stringBuilder.append(((String)textOut4[0]).intern()).append(readAccess);
        int textStart5 = 3897 + (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        int textLength5 = 15 - (ViewConfiguration.getLongPressTimeout() >> 16);
        char textKey5 = (char)(ViewConfiguration.getKeyRepeatDelay() >> 16);
        Object[] textOut5 = new Object[1];
        decodeString(textStart5, textLength5, textKey5, textOut5);
        logDebug(stringBuilder.append(((String)textOut5[0]).intern()).append(writeAccess).toString());
        ParameterValidator.validateFileNumber(fileNo);
        ParameterValidator.validateCommunicationMode(communicationMode);
        int textStart6 = 3912 - (ViewConfiguration.getJumpTapTimeout() >> 16);
        int textLength6 = 12 - Color.blue(0);
        char textKey6 = (char)(45689 + TextUtils.getOffsetBefore("", 0));
        Object[] textOut6 = new Object[1];
        decodeString(textStart6, textLength6, textKey6, textOut6);
        // This four-argument form of validateAccessRights checks read, write and read/write
        // together under one decoded label.
        ParameterValidator.validateAccessRights(((String)textOut6[0]).intern(), readAccess, writeAccess, readWriteAccess);
        // The command takes readAccess, readWriteAccess, writeAccess, which is not this method's
        // parameter order. A change to either signature has to keep this mapping.
        MIFAREPrimeCommandController.INS.executeCommand(new MFPClearRecordFileCommand(fileNo, communicationMode, readAccess, readWriteAccess, writeAccess));
        int textStart7 = 3924 + (ViewConfiguration.getTapTimeout() >> 16);
        int textLength7 = 30 - (ViewConfiguration.getTapTimeout() >> 16);
        char textKey7 = (char)(36354 + TextUtils.lastIndexOf("", '0', 0, 0));
        Object[] textOut7 = new Object[1];
        decodeString(textStart7, textLength7, textKey7, textOut7);
        logDebug(((String)textOut7[0]).intern());
        int next = counter + 7;
        state = next % 128;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    @Override
    public byte[] commitTransaction(boolean wantTMC) {
        int zero = 2 % 2;
        StringBuilder stringBuilder = new StringBuilder();
        float pointLength = PointF.length(0.0f, 0.0f);
        int textStart = 3954 - (pointLength > 0.0f ? 1 : (pointLength == 0.0f ? 0 : -1));
        int textLength = 34 + TextUtils.indexOf("", '0');
        char textKey = (char)(ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        Object[] textOut = new Object[1];
        decodeString(textStart, textLength, textKey, textOut);
        logDebug(stringBuilder.append(((String)textOut[0]).intern()).append(wantTMC).toString());
        // No validation, because the only input is a boolean. The result is cast to byte[] and
        // returned as is.
        byte[] result = (byte[])MIFAREPrimeCommandController.INS.executeCommand(new MFPCommitTransactionIDCCommand(wantTMC));
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        int textStart2 = 3986 + (elapsedRealtimeNanos < 0L ? -1 : (elapsedRealtimeNanos == 0L ? 0 : 1));
        int textLength2 = 23 + TextUtils.indexOf("", '0', 0, 0);
        char textKey2 = (char)(1 + MotionEvent.axisFromString(""));
        Object[] textOut2 = new Object[1];
        decodeString(textStart2, textLength2, textKey2, textOut2);
        logDebug(((String)textOut2[0]).intern());
        int next = state + 77;
        counter = next % 128;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return result;
    }

    @Override
    public void abortTransaction() {
        int zero = 2 % 2;
        int textStart = 4008 - ImageFormat.getBitsPerPixel(0);
        int textLength = 27 - View.MeasureSpec.getSize(0);
        // -16722675 + 16777216 gives seed 54541.
        char textKey = (char)(-16722675 - Color.rgb(0, 0, 0));
        Object[] textOut = new Object[1];
        decodeString(textStart, textLength, textKey, textOut);
        logDebug(((String)textOut[0]).intern());
        MIFAREPrimeCommandController.INS.executeCommand(new MFPAbortTransactionIDCCommand());
        int textStart2 = 4037 + TextUtils.lastIndexOf("", '0');
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        int textLength2 = 20 + (packedPositionForGroup < 0L ? -1 : (packedPositionForGroup == 0L ? 0 : 1));
        char textKey2 = (char)ExpandableListView.getPackedPositionGroup(0L);
        Object[] textOut2 = new Object[1];
        decodeString(textStart2, textLength2, textKey2, textOut2);
        logDebug(((String)textOut2[0]).intern());
        int next = counter + 75;
        state = next % 128;
        int parity = next % 2;
    }

    @Override
    public byte[] commitReaderId(byte[] readerId) {
        int zero = 2 % 2;
        int textStart = 4056 + TextUtils.getTrimmedLength("");
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int textLength = 27 - (scrollFriction > 0.0f ? 1 : (scrollFriction == 0.0f ? 0 : -1));
        char textKey = (char)(28374 - TextUtils.lastIndexOf("", '0', 0));
        Object[] textOut = new Object[1];
        decodeString(textStart, textLength, textKey, textOut);
        logDebug(((String)textOut[0]).intern());
        StringBuilder stringBuilder = new StringBuilder();
        int textStart2 = 4082 - TextUtils.getTrimmedLength("");
        float minVolume = AudioTrack.getMinVolume();
        int textLength2 = 51 + (minVolume > 0.0f ? 1 : (minVolume == 0.0f ? 0 : -1));
        char textKey2 = (char)(304 - TextUtils.indexOf("", "", 0, 0));
        Object[] textOut2 = new Object[1];
        decodeString(textStart2, textLength2, textKey2, textOut2);
        logDebug(stringBuilder.append(((String)textOut2[0]).intern()).append(CustomModules.getUtility().byteToHexString(readerId)).toString());
        // The reader ID is validated after it has been logged, so an invalid ID still appears in
        // the log.
        ParameterValidator.validateCommitReaderIDParameter(readerId);
        byte[] result = (byte[])MIFAREPrimeCommandController.INS.executeCommand(new MFPCommitReaderIdCommand(readerId));
        StringBuilder stringBuilder2 = new StringBuilder();
        int textStart3 = 4132 - ExpandableListView.getPackedPositionChild(0L);
        int textLength3 = 42 + Color.alpha(0);
        char textKey3 = (char)View.MeasureSpec.makeMeasureSpec(0, 0);
        Object[] textOut3 = new Object[1];
        decodeString(textStart3, textLength3, textKey3, textOut3);
        logDebug(stringBuilder2.append(((String)textOut3[0]).intern()).append(CustomModules.getUtility().byteToHexString(result)).toString());
        int next = state + 113;
        counter = next % 128;
        int parity = next % 2;
        return result;
    }

    @Override
    public void isoSelectPICC() {
        int zero = 2 % 2;
        MIFAREPrimeCommandController.INS.executeCommand(new MFPSelectPICCCommand());
        int next = counter + 123;
        state = next % 128;
        int parity = next % 2;
    }

    @Override
    public byte[] isoSelectApplicationByDFName(byte[] dfName) {
        int zero = 2 % 2;
        // This is the only check before the select. isT4T, format, handleWriteNDEFMessage and
        // readNDEF all pass fixed names through it.
        ParameterValidator.validateFileDFName(dfName);
        StringBuilder stringBuilder = new StringBuilder();
        float maxVolume = AudioTrack.getMaxVolume();
        int textStart = 4174 + (maxVolume > 0.0f ? 1 : (maxVolume == 0.0f ? 0 : -1));
        int textLength = 53 + TextUtils.indexOf("", "");
        char textKey = (char)(17204 + (ViewConfiguration.getScrollBarSize() >> 8));
        Object[] textOut = new Object[1];
        decodeString(textStart, textLength, textKey, textOut);
        logDebug(stringBuilder.append(((String)textOut[0]).intern()).append(CustomModules.getUtility().byteToHexString(dfName)).toString());
        byte[] result = (byte[])MIFAREPrimeCommandController.INS.executeCommand(new MFPSelectApplicationByDFName(dfName));
        StringBuilder stringBuilder2 = new StringBuilder();
        int textStart2 = 4228 - Color.red(0);
        int textLength2 = 37 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        char textKey2 = (char)TextUtils.getOffsetAfter("", 0);
        Object[] textOut2 = new Object[1];
        decodeString(textStart2, textLength2, textKey2, textOut2);
        logDebug(stringBuilder2.append(((String)textOut2[0]).intern()).append(CustomModules.getUtility().dumpBytes(result)).toString());
        int next = counter + 79;
        state = next % 128;
        int parity = next % 2;
        return result;
    }

    @Override
    public byte[] isoSelectApplicationOrFile(byte[] fileIdentifier) {
        int zero = 2 % 2;
        StringBuilder stringBuilder = new StringBuilder();
        int textStart = 4265 - TextUtils.indexOf("", "", 0, 0);
        int textLength = 59 + KeyEvent.keyCodeFromString("");
        char textKey = (char)(1 + TextUtils.indexOf("", '0', 0, 0));
        Object[] textOut = new Object[1];
        decodeString(textStart, textLength, textKey, textOut);
        logDebug(stringBuilder.append(((String)textOut[0]).intern()).append(CustomModules.getUtility().byteToHexString(fileIdentifier)).toString());
        // The NDEF methods pass identifiers already reversed with mUtility.reverseBytes, and this
        // method sends them without further change.
        byte[] result = (byte[])MIFAREPrimeCommandController.INS.executeCommand(new MFPSelectApplicationOrFileCommand(fileIdentifier));
        StringBuilder stringBuilder2 = new StringBuilder();
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int textStart2 = 4323 + (zoomControlsTimeout < 0L ? -1 : (zoomControlsTimeout == 0L ? 0 : 1));
        int textLength2 = 35 + KeyEvent.keyCodeFromString("");
        long zoomControlsTimeout2 = ViewConfiguration.getZoomControlsTimeout();
        char textKey2 = (char)(29671 + (zoomControlsTimeout2 < 0L ? -1 : (zoomControlsTimeout2 == 0L ? 0 : 1)));
        Object[] textOut2 = new Object[1];
        decodeString(textStart2, textLength2, textKey2, textOut2);
        logDebug(stringBuilder2.append(((String)textOut2[0]).intern()).append(CustomModules.getUtility().byteToHexString(result)).toString());
        int next = counter + 35;
        state = next % 128;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return result;
    }

    @Override
    public byte[] isoReadBinary(int offset, int length) {
        int zero = 2 % 2;
        StringBuilder stringBuilder = new StringBuilder();
        int textStart = 4359 + (android.os.Process.getThreadPriority(0) + 20 >> 6);
        int textLength = 34 + KeyEvent.getDeadChar(0, 0);
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        char textKey = (char)(1 - (globalActionKeyTimeout < 0L ? -1 : (globalActionKeyTimeout == 0L ? 0 : 1)));
        Object[] textOut = new Object[1];
        decodeString(textStart, textLength, textKey, textOut);
        StringBuilder stringBuilder2 = stringBuilder.append(((String)textOut[0]).intern()).append(offset);
        int textStart2 = 4393 + (ViewConfiguration.getKeyRepeatDelay() >> 16);
        int textLength2 = 13 + View.MeasureSpec.getSize(0);
        char textKey2 = (char)TextUtils.indexOf("", "", 0, 0);
        Object[] textOut2 = new Object[1];
        decodeString(textStart2, textLength2, textKey2, textOut2);
        logDebug(stringBuilder2.append(((String)textOut2[0]).intern()).append(length).toString());
        // The null challenge is passed on to MFPReadBinaryCommand unchanged, after the
        // three-argument overload logs it through dumpBytes.
        byte[] result = this.isoReadBinary(null, offset, length);
        int next = state + 73;
        counter = next % 128;
        int parity = next % 2;
        return result;
    }

    @Override
    public byte[] isoReadBinary(byte[] challenge, int offset, int length) {
        int zero = 2 % 2;
        StringBuilder stringBuilder = new StringBuilder();
        int textStart = 4406 + (ViewConfiguration.getLongPressTimeout() >> 16);
        int textLength = 34 + ExpandableListView.getPackedPositionGroup(0L);
        char textKey = (char)(20361 - TextUtils.lastIndexOf("", '0'));
        Object[] textOut = new Object[1];
        decodeString(textStart, textLength, textKey, textOut);
        StringBuilder stringBuilder2 = stringBuilder.append(((String)textOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(challenge));
        int textStart2 = 4440 - ExpandableListView.getPackedPositionType(0L);
        int textLength2 = 9 - View.combineMeasuredStates(0, 0);
        char textKey2 = (char)(-1 - TextUtils.lastIndexOf("", '0'));
        Object[] textOut2 = new Object[1];
        decodeString(textStart2, textLength2, textKey2, textOut2);
        StringBuilder stringBuilder3 = stringBuilder2.append(((String)textOut2[0]).intern()).append(offset);
        int textStart3 = 4450 + TextUtils.lastIndexOf("", '0');
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int textLength3 = 12 + (zoomControlsTimeout < 0L ? -1 : (zoomControlsTimeout == 0L ? 0 : 1));
        char textKey3 = (char)(-1 - android.os.Process.getGidForName(""));
        Object[] textOut3 = new Object[1];
        decodeString(textStart3, textLength3, textKey3, textOut3);
        logDebug(stringBuilder3.append(((String)textOut3[0]).intern()).append(length).toString());
        int textStart4 = 4462 + KeyEvent.normalizeMetaState(0);
        int textLength4 = 7 + KeyEvent.normalizeMetaState(0);
        char textKey4 = (char)View.MeasureSpec.getMode(0);
        Object[] textOut4 = new Object[1];
        decodeString(textStart4, textLength4, textKey4, textOut4);
        // isT4T reads 4 bytes at offset 9 and 2 bytes at 0, and readNDEF reads at offset 2, so all
        // of them pass these checks.
        ParameterValidator.validateNonNegative(offset, ((String)textOut4[0]).intern());
        int textStart5 = 4470 + ImageFormat.getBitsPerPixel(0);
        int textLength5 = 12 - KeyEvent.normalizeMetaState(0);
        char textKey5 = (char)(33242 - AndroidCharacter.getMirror('0'));
        Object[] textOut5 = new Object[1];
        decodeString(textStart5, textLength5, textKey5, textOut5);
        ParameterValidator.validateNonNegative(length, ((String)textOut5[0]).intern());
        // The result is cast to byte[] and returned. isT4T and readNDEF treat a null result as no
        // data.
        byte[] result = (byte[])MIFAREPrimeCommandController.INS.executeCommand(new MFPReadBinaryCommand(challenge, offset, length));
        StringBuilder stringBuilder4 = new StringBuilder();
        int textStart6 = 4482 + ExpandableListView.getPackedPositionChild(0L);
        int textLength6 = 25 - TextUtils.getOffsetAfter("", 0);
        char textKey6 = (char)Color.blue(0);
        Object[] textOut6 = new Object[1];
        decodeString(textStart6, textLength6, textKey6, textOut6);
        logDebug(stringBuilder4.append(((String)textOut6[0]).intern()).append(CustomModules.getUtility().byteToHexString(result)).toString());
        int next = state + 25;
        counter = next % 128;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return result;
    }

    @Override
    public void isoUpdateBinary(byte[] challenge, int offset, byte[] data) {
        int zero = 2 % 2;
        StringBuilder stringBuilder = new StringBuilder();
        int textStart = 4506 + (ViewConfiguration.getJumpTapTimeout() >> 16);
        int textLength = 37 + ExpandableListView.getPackedPositionChild(0L);
        char textKey = (char)(ViewConfiguration.getDoubleTapTimeout() >> 16);
        Object[] textOut = new Object[1];
        decodeString(textStart, textLength, textKey, textOut);
        StringBuilder stringBuilder2 = stringBuilder.append(((String)textOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(challenge));
        int textStart2 = 4440 - Drawable.resolveOpacity(0, 0);
        int textLength2 = 8 - TextUtils.lastIndexOf("", '0');
        char textKey2 = (char)(1 + ExpandableListView.getPackedPositionChild(0L));
        Object[] textOut2 = new Object[1];
        decodeString(textStart2, textLength2, textKey2, textOut2);
        StringBuilder stringBuilder3 = stringBuilder2.append(((String)textOut2[0]).intern()).append(offset);
        int textStart3 = 2498 - MotionEvent.axisFromString("");
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int textLength3 = 5 + (elapsedCpuTime < 0L ? -1 : (elapsedCpuTime == 0L ? 0 : 1));
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        char textKey3 = (char)(packedPositionForGroup < 0L ? -1 : (packedPositionForGroup == 0L ? 0 : 1));
        Object[] textOut3 = new Object[1];
        decodeString(textStart3, textLength3, textKey3, textOut3);
        logDebug(stringBuilder3.append(((String)textOut3[0]).intern()).append(CustomModules.getUtility().byteToHexString(data)).toString());
        long packedPositionForGroup2 = ExpandableListView.getPackedPositionForGroup(0);
        int textStart4 = 4462 + (packedPositionForGroup2 < 0L ? -1 : (packedPositionForGroup2 == 0L ? 0 : 1));
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        int textLength4 = 8 + (packedPositionForChild < 0L ? -1 : (packedPositionForChild == 0L ? 0 : 1));
        char textKey4 = (char)(ViewConfiguration.getMaximumFlingVelocity() >> 16);
        Object[] textOut4 = new Object[1];
        decodeString(textStart4, textLength4, textKey4, textOut4);
        ParameterValidator.validateNonNegative(offset, ((String)textOut4[0]).intern());
        ParameterValidator.validateNullOrEmpty(data);
        // No completion message follows the command, only a counter update.
        MIFAREPrimeCommandController.INS.executeCommand(new MFPUpdateBinaryCommand(challenge, offset, data));
        int next = counter + 113;
        state = next % 128;
        int parity = next % 2;
    }
    // Counters stepped by the obfuscated control flow.
    private static int slot = 1;
    /**
     * Paired with slot. readSignature, the UID and type queries and the logging helpers write one
     * from the other plus an odd constant modulo 128.
     */
    private static int cursor;

    @Override
    public byte[] readSignature() {
        int i = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = android.os.Process.getGidForName("") + 4543;
        int tagLength = 15 - TextUtils.lastIndexOf("", '0', 0);
        char tagKey = (char) View.getDefaultSize(0, 0);
        Object[] tagOut = new Object[1];
        decodeString(tagOffset, tagLength, tagKey, tagOut);
        String tag = ((String) tagOut[0]).intern();
        int startOffset = 4558 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        int startLength = (ViewConfiguration.getLongPressTimeout() >> 16) + 32;
        char startKey = (char) Color.green(0);
        Object[] startOut = new Object[1];
        decodeString(startOffset, startLength, startKey, startOut);
        logger.log(level, tag, ((String) startOut[0]).intern());
        // The state is taken from the shared secure-messaging manager, so it reflects the most
        // recent authentication made through any instance.
        boolean authenticated = MFPSecureMessagingManager.getIns().isAuthenticated();
        // This triggers a GetVersion exchange of its own. The hex string must have at least 42
        // characters or substring throws. With two hex characters per byte and no separators,
        // characters 28 to 41 are bytes 14 to 20, the range doOriginalityCheck falls back to.
        String versionPart = CustomModules.getUtility().byteToHexString(getVersion()).substring(28, 42);
        ILogger versionLogger = customModules.getLogger();
        ILogger.LogLevel versionLevel = ILogger.LogLevel.DEBUG;
        int versionTagOffset = TextUtils.getOffsetBefore("", 0) + 4542;
        int versionTagLength = 16 - TextUtils.getTrimmedLength("");
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        char versionTagKey = (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
        Object[] versionTagOut = new Object[1];
        decodeString(versionTagOffset, versionTagLength, versionTagKey, versionTagOut);
        String versionTag = ((String) versionTagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        int versionLabelOffset = 4590 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        int versionLabelLength = 6 - View.resolveSizeAndState(0, 0, 0);
        char versionLabelKey = (char) TextUtils.getTrimmedLength("");
        Object[] versionLabelOut = new Object[1];
        decodeString(versionLabelOffset, versionLabelLength, versionLabelKey, versionLabelOut);
        StringBuilder versionMessage = builder.append(((String) versionLabelOut[0]).intern()).append(versionPart);
        int authLabelOffset = 4596 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        int authLabelLength = TextUtils.indexOf("", "", 0) + 11;
        char authLabelKey = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        Object[] authLabelOut = new Object[1];
        decodeString(authLabelOffset, authLabelLength, authLabelKey, authLabelOut);
        versionLogger.log(versionLevel, versionTag, versionMessage.append(((String) authLabelOut[0]).intern()).append(authenticated).toString());
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        int expectedOffset = 4607 - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1);
        int expectedLength = 14 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
        char expectedKey = (char) (31961 - View.MeasureSpec.getSize(0));
        Object[] expectedOut = new Object[1];
        decodeString(expectedOffset, expectedLength, expectedKey, expectedOut);
        // Only when that part of the version equals the decoded text does authentication become a
        // precondition. For any other card the signature is read without it.
        if (versionPart.equals(((String) expectedOut[0]).intern())) {
            int step = cursor + 3;
            slot = step % 128;
            int parity = step % 2;
            // An unauthenticated call on a matching card stops here with a UsageException, before
            // MFPReadSignatureCommand is sent.
            if (!authenticated) {
                int errorOffset = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 4621;
                int errorLength = 91 - Gravity.getAbsoluteGravity(0, 0);
                char errorKey = (char) TextUtils.indexOf("", "");
                Object[] errorOut = new Object[1];
                decodeString(errorOffset, errorLength, errorKey, errorOut);
                String errorMessage = ((String) errorOut[0]).intern();
                throw new UsageException(errorMessage);
            }
        }
        // The signature is logged in full and then its length is logged, both at DEBUG through
        // loggers fetched from customModules.
        byte[] readSignature = (byte[]) MIFAREPrimeCommandController.INS.executeCommand(new MFPReadSignatureCommand());
        ILogger signatureLogger = customModules.getLogger();
        ILogger.LogLevel signatureLevel = ILogger.LogLevel.DEBUG;
        int signatureTagOffset = 4542 - (android.os.Process.myPid() >> 22);
        int signatureTagLength = Drawable.resolveOpacity(0, 0) + 16;
        char signatureTagKey = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
        Object[] signatureTagOut = new Object[1];
        decodeString(signatureTagOffset, signatureTagLength, signatureTagKey, signatureTagOut);
        String signatureTag = ((String) signatureTagOut[0]).intern();
        StringBuilder signatureBuilder = new StringBuilder();
        int signatureLabelOffset = 4712 - View.MeasureSpec.getSize(0);
        float minVolume = AudioTrack.getMinVolume();
        int signatureLabelLength = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 26;
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        char signatureLabelKey = (char) (7000 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1));
        Object[] signatureLabelOut = new Object[1];
        decodeString(signatureLabelOffset, signatureLabelLength, signatureLabelKey, signatureLabelOut);
        signatureLogger.log(signatureLevel, signatureTag,
                signatureBuilder.append(((String) signatureLabelOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(readSignature)).toString());
        ILogger lengthLogger = customModules.getLogger();
        ILogger.LogLevel lengthLevel = ILogger.LogLevel.DEBUG;
        int lengthTagOffset = 4542 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
        int lengthTagLength = 16 - Gravity.getAbsoluteGravity(0, 0);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        char lengthTagKey = (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1);
        Object[] lengthTagOut = new Object[1];
        decodeString(lengthTagOffset, lengthTagLength, lengthTagKey, lengthTagOut);
        String lengthTag = ((String) lengthTagOut[0]).intern();
        StringBuilder lengthBuilder = new StringBuilder();
        int lengthLabelOffset = 4738 - KeyEvent.normalizeMetaState(0);
        int lengthLabelLength = (ViewConfiguration.getFadingEdgeLength() >> 16) + 19;
        char lengthLabelKey = (char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 8376);
        Object[] lengthLabelOut = new Object[1];
        decodeString(lengthLabelOffset, lengthLabelLength, lengthLabelKey, lengthLabelOut);
        // readSignature.length is dereferenced here, so a null signature from the command would
        // throw NullPointerException at this point.
        lengthLogger.log(lengthLevel, lengthTag, lengthBuilder.append(((String) lengthLabelOut[0]).intern()).append(readSignature.length).toString());
        int endStep = cursor + 125;
        slot = endStep % 128;
        if (endStep % 2 == 0) {
            throw null;
        }
        return readSignature;
    }

    @Override
    public byte[] getCardUID() {
        int i = 2 % 2;
        int startOffset = 4757 - Gravity.getAbsoluteGravity(0, 0);
        int startLength = 21 - Color.red(0);
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        char startKey = (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 46792);
        Object[] startOut = new Object[1];
        decodeString(startOffset, startLength, startKey, startOut);
        logDebug(((String) startOut[0]).intern());
        // The command result is cast to byte[] and returned unchanged. getManufacturerUID and
        // doOriginalityCheck both go through this method.
        byte[] cardUID = (byte[]) MIFAREPrimeCommandController.INS.executeCommand(new MFPGetCardUIDCommand());
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = 4542 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int tagLength = 17 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
        char tagKey = (char) View.MeasureSpec.getSize(0);
        Object[] tagOut = new Object[1];
        decodeString(tagOffset, tagLength, tagKey, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        int labelOffset = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 4778;
        int labelLength = 19 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        char labelKey = (char) (556 - TextUtils.getCapsMode("", 0, 0));
        Object[] labelOut = new Object[1];
        decodeString(labelOffset, labelLength, labelKey, labelOut);
        logger.log(level, tag,
                builder.append(((String) labelOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(cardUID)).toString());
        int step = slot + 125;
        cursor = step % 128;
        if (step % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return cardUID;
    }

    @Override
    public String getDeliveryType() {
        int i = 2 % 2;
        int step = cursor + 33;
        slot = step % 128;
        int parity = step % 2;
        // An empty response, or one shorter than three bytes, makes this index throw
        // ArrayIndexOutOfBoundsException.
        if (getVersion()[2] == 2) {
            int innerStep = slot + 117;
            cursor = innerStep % 128;
            Object decoded;
            if (innerStep % 2 != 0) {
                int offset = 19148 % (ViewConfiguration.getScrollBarFadeDuration() / 98);
                int length = TextUtils.indexOf("", 'l') * 94;
                float complexToFloat = TypedValue.complexToFloat(0);
                char key = (char) ((complexToFloat > 1.0F ? 1 : complexToFloat == 1.0F ? 0 : -1) + 58130);
                Object[] out = new Object[1];
                decodeString(offset, length, key, out);
                decoded = out[0];
            } else {
                // A fade duration below 65536 ms gives offset 4797. indexOf on an empty string
                // gives length 9. complexToFloat(0) is 0, giving seed 58130.
                int offset = 4797 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                int length = TextUtils.indexOf("", '0') + 10;
                float complexToFloat = TypedValue.complexToFloat(0);
                char key = (char) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 58130);
                Object[] out = new Object[1];
                decodeString(offset, length, key, out);
                decoded = out[0];
            }
            return ((String) decoded).intern();
        }
        // -16772410 + 16777216 gives offset 4806. getMinVolume() is 0.0, giving length 9, the text
        // returned when byte 2 is not 2.
        int offset = -16772410 - Color.rgb(0, 0, 0);
        float minVolume = AudioTrack.getMinVolume();
        int length = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 9;
        char key = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        Object[] out = new Object[1];
        decodeString(offset, length, key, out);
        return ((String) out[0]).intern();
    }

    @Override
    public CardType getType() {
        int i = 2 % 2;
        int step = cursor + 57;
        slot = step % 128;
        if (step % 2 == 0) {
            CardType cardType = CardType.DESFireLight;
            throw null;
        }
        CardType cardType = CardType.DESFireLight;
        int endStep = cursor + 105;
        slot = endStep % 128;
        int parity = endStep % 2;
        return cardType;
    }

    @Override
    public int getTotalMemory() {
        int i = 2 % 2;
        // The parity of cursor + 51 picks the value. cursor + 51 and cursor + 75 differ by 24 and
        // share parity, so the return is reached only when 640, the value of TOTAL_USER_MEMORY,
        // was chosen.
        int counter = cursor;
        int step = counter + 51;
        slot = step % 128;
        int intValue = step % 2 == 0 ? 18745 : 640;
        counter += 75;
        slot = counter % 128;
        if (counter % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return intValue;
    }

    @Override
    public byte[] getUID() {
        int i = 2 % 2;
        int startOffset = 4814 - TextUtils.lastIndexOf("", '0', 0, 0);
        float minVolume = AudioTrack.getMinVolume();
        int startLength = 16 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        char startKey = (char) (View.resolveSize(0, 0) + 58956);
        Object[] startOut = new Object[1];
        decodeString(startOffset, startLength, startKey, startOut);
        logDebug(((String) startOut[0]).intern());
        // A new MFPGetUID is created on every call, with the same modules this instance holds.
        byte[] uid = new MFPGetUID(customModules).getUID();
        StringBuilder builder = new StringBuilder();
        int labelOffset = 4830 - (byte) KeyEvent.getModifierMetaStateMask();
        int labelLength = (ViewConfiguration.getLongPressTimeout() >> 16) + 15;
        char labelKey = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
        Object[] labelOut = new Object[1];
        decodeString(labelOffset, labelLength, labelKey, labelOut);
        logDebug(builder.append(((String) labelOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(uid)).toString());
        int step = slot + 111;
        cursor = step % 128;
        if (step % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return uid;
    }

    @Override
    public byte[] getManufacturerUID() {
        int i = 2 % 2;
        int step = cursor + 49;
        slot = step % 128;
        int parity = step % 2;
        byte[] cardUID = getCardUID();
        if (parity == 0) {
            int trap = 56 / 0;
        }
        return cardUID;
    }

    @Override
    public boolean isNXP() {
        int i = 2 % 2;
        int step = slot + 125;
        cursor = step % 128;
        // Both arms of the conditional make the same comparison, so the parity of the step changes
        // only which counter values are written, not the result.
        if (step % 2 != 0 ? getVersion()[0] == 4 : getVersion()[0] == 4) {
            return true;
        }
        int endStep = slot + 123;
        cursor = endStep % 128;
        if (endStep % 2 != 0) {
            throw null;
        }
        return false;
    }

    /**
     * Writes a DEBUG line to mLogger under a decoded tag. Nearly every method in the class logs
     * through it.
     */
    private void logDebug(String str) {
        int i = 2 % 2;
        int step = cursor + 3;
        slot = step % 128;
        ILogger logger;
        ILogger.LogLevel level;
        Object tag;
        if (step % 2 == 0) {
            logger = this.mLogger;
            level = ILogger.LogLevel.DEBUG;
            int offset = 24089 % (KeyEvent.getMaxKeyCode() >> 4);
            int length = 101 / TextUtils.indexOf("", '7');
            char key = (char) TextUtils.getCapsMode("", 1, 1);
            Object[] out = new Object[1];
            decodeString(offset, length, key, out);
            tag = out[0];
        } else {
            logger = this.mLogger;
            level = ILogger.LogLevel.DEBUG;
            // getMaxKeyCode() >> 16 is 0, giving offset 4542. indexOf on an empty string is -1,
            // giving length 16: the same slice as TAG.
            int offset = 4542 - (KeyEvent.getMaxKeyCode() >> 16);
            int length = 15 - TextUtils.indexOf("", '0');
            char key = (char) TextUtils.getCapsMode("", 0, 0);
            Object[] out = new Object[1];
            decodeString(offset, length, key, out);
            tag = out[0];
        }
        // The caller's text is logged unchanged. Only the tag is decoded and interned.
        logger.log(level, ((String) tag).intern(), str);
    }

    /**
     * Writes an INFO line to mLogger under a decoded tag.
     */
    private void logInfo(String str) {
        int i = 2 % 2;
        int step = slot + 79;
        cursor = step % 128;
        ILogger logger;
        ILogger.LogLevel level;
        Object tag;
        if (step % 2 != 0) {
            logger = this.mLogger;
            level = ILogger.LogLevel.INFO;
            int offset = 21409 % (ViewConfiguration.getTouchSlop() - 75);
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            int length = 71 >> (elapsedRealtimeNanos < 1L ? -1 : elapsedRealtimeNanos == 1L ? 0 : 1);
            char key = (char) (ViewConfiguration.getTouchSlop() >> 14);
            Object[] out = new Object[1];
            decodeString(offset, length, key, out);
            tag = out[0];
        } else {
            logger = this.mLogger;
            level = ILogger.LogLevel.INFO;
            // A touch slop below 256 gives offset 4542. A positive elapsedRealtimeNanos gives
            // length 16 and seed 0.
            int offset = 4542 - (ViewConfiguration.getTouchSlop() >> 8);
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            int length = 17 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
            char key = (char) (ViewConfiguration.getTouchSlop() >> 8);
            Object[] out = new Object[1];
            decodeString(offset, length, key, out);
            tag = out[0];
        }
        logger.log(level, ((String) tag).intern(), str);
    }

    /**
     * Writes an ERROR line to mLogger under the tag slice at 4542.
     */
    private void logError(String str) {
        int i = 2 % 2;
        int step = slot + 7;
        cursor = step % 128;
        int parity = step % 2;
        ILogger iLogger = this.mLogger;
        ILogger.LogLevel logLevel = ILogger.LogLevel.ERROR;
        // resolveSize(0, 0) is 0, giving offset 4542 and length 16. getMinVolume() is 0.0, giving
        // seed 0.
        int offset = 4542 - View.resolveSize(0, 0);
        int length = 16 - View.resolveSize(0, 0);
        float minVolume = AudioTrack.getMinVolume();
        char key = (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        Object[] out = new Object[1];
        decodeString(offset, length, key, out);
        iLogger.log(logLevel, ((String) out[0]).intern(), str);
        int endStep = slot + 105;
        cursor = endStep % 128;
        int endParity = endStep % 2;
    }

    /**
     * Writes a WARNING line to mLogger under a decoded tag.
     */
    private void logWarning(String str) {
        int i = 2 % 2;
        int step = cursor + 1;
        slot = step % 128;
        ILogger logger;
        ILogger.LogLevel level;
        Object tag;
        if (step % 2 == 0) {
            logger = this.mLogger;
            level = ILogger.LogLevel.WARNING;
            int offset = 11115 << Color.green(0);
            float maxVolume = AudioTrack.getMaxVolume();
            int length = 97 % (maxVolume > 2.0F ? 1 : maxVolume == 2.0F ? 0 : -1);
            char key = (char) TextUtils.getOffsetBefore("", 0);
            Object[] out = new Object[1];
            decodeString(offset, length, key, out);
            tag = out[0];
        } else {
            logger = this.mLogger;
            level = ILogger.LogLevel.WARNING;
            // Color.green(0) is 0, giving offset 4542. A maximum volume of 1.0 gives length 16.
            int offset = Color.green(0) + 4542;
            float maxVolume = AudioTrack.getMaxVolume();
            int length = 17 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
            char key = (char) TextUtils.getOffsetBefore("", 0);
            Object[] out = new Object[1];
            decodeString(offset, length, key, out);
            tag = out[0];
        }
        logger.log(level, ((String) tag).intern(), str);
        int endStep = cursor + 35;
        slot = endStep % 128;
        if (endStep % 2 == 0) {
            int trap = 17 / 0;
        }
    }

    @Override
    public boolean doOriginalityCheck() {
        int i = 2 % 2;
        byte[] cardUID = getCardUID();
        uidFound: {
            // A non-null, non-empty UID from getCardUID is kept by leaving the labelled block.
            // Otherwise the fallback below replaces it.
            if (cardUID != null) {
                int step = slot + 123;
                cursor = step % 128;
                if (step % 2 != 0) {
                    int length = cardUID.length;
                    int trap = 96 / 0;
                    if (length != 0) {
                        break uidFound;
                    }
                } else if (cardUID.length != 0) {
                    break uidFound;
                }
            }
            // Fall back to the UID bytes held in the version data.
            cardUID = Arrays.copyOfRange(getVersion(), 14, 21);
            int step = slot + 43;
            cursor = step % 128;
            if (step % 2 != 0) {
                int unused = 3 % 3;
            }
        }
        // The verifier is fetched from customModules on every call.
        IAsymmetricCryptoGram ecdsaSecp224CryptoGram = customModules.getCrypto().getECDSASecp224CryptoGram();
        // combineMeasuredStates(0, 0) is 0 and getTrimmedLength("") is 0, giving offset 4846 and
        // length 114, the same slice the static initializer stores in mPublicKey.
        int keyOffset = 4846 - View.combineMeasuredStates(0, 0);
        int keyLength = TextUtils.getTrimmedLength("") + 114;
        char keyKey = (char) (android.os.Process.myPid() >> 22);
        Object[] keyOut = new Object[1];
        decodeString(keyOffset, keyLength, keyKey, keyOut);
        // Arguments are evaluated in order: the key text, then readSignature(), which makes its
        // own GetVersion and authentication check, then the UID. The verifier's boolean is
        // returned directly, and a UsageException from readSignature propagates.
        return ecdsaSecp224CryptoGram.verifySignature(((String) keyOut[0]).intern(), readSignature(), cardUID);
    }

    private static int flowCounter = 1;
    /**
     * Paired with flowCounter. isT4T, formatT4T, format, writeNDEF, handleWriteNDEFMessage and
     * readNDEF write one from the other plus an odd constant modulo 128.
     */
    private static int flowCounterShadow = 0;

    @Override
    public boolean isT4T() {
        int unusedParity = 2 % 2;
        try {
            // Both selects use fixed names. An exception from either one is caught below and
            // turned into false.
            isoSelectApplicationByDFName(NDEF_APP_DFNAME);
            // Every file ID in this class is passed through reverseBytes before selection.
            isoSelectApplicationOrFile(mUtility.reverseBytes(NDEF_CC_FID));
            // capability container: NDEF file ID followed by the maximum NDEF size
            byte[] rsp = isoReadBinary(0x09, 4);
            // A null response skips straight to the final false without any log line.
            if (rsp != null) {
                ILogger logger = customModules.getLogger();
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                Object[] tag = new Object[1];
                decodeObfuscatedString(4542 - TextUtils.getTrimmedLength(""), 16 - View.resolveSize(0, 0),
                        (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1), tag);
                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                Object[] message = new Object[1];
                decodeObfuscatedString(4961 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1),
                        21 - Color.blue(0), (char) View.getDefaultSize(0, 0), message);
                logger.log(ILogger.LogLevel.DEBUG, ((String) tag[0]).intern(),
                        ((String) message[0]).intern() + mUtility.byteToHexString(rsp));
                // Bytes 0-1 of the four-byte read are the NDEF file ID, and bytes 2-3 are the
                // maximum NDEF size.
                byte[] ndefFileId = Arrays.copyOfRange(rsp, 0, 2);
                byte[] maxNDEFSizeArr = Arrays.copyOfRange(rsp, 2, 4);
                // The size bytes are reversed before conversion, the same treatment the stored
                // NDEF length receives below and in readNDEF.
                int maxNDEFSize = CustomModules.getUtility().bytesToInt(mUtility.reverseBytes(maxNDEFSizeArr));
                // The NDEF file is selected by the ID read from the capability bytes, not by
                // NDEF_DATA_FID. A card laid out by format() gives the same ID.
                isoSelectApplicationOrFile(mUtility.reverseBytes(ndefFileId));
                // The first two bytes of the NDEF file hold the stored message length.
                rsp = isoReadBinary(0x00, 2);
                if (rsp != null) {
                    int bitValue = (flowCounter + 95) % 128;
                    flowCounterShadow = bitValue;
                    int ndefLength = CustomModules.getUtility().bytesToInt(mUtility.reverseBytes(rsp));
                    // The step's parity picks the bound. On the even path the stored length must
                    // leave room for the two length bytes: a maximum of 255 allows at most 253.
                    if (bitValue % 2 != 0 ? ndefLength <= maxNDEFSize % 2 : ndefLength <= maxNDEFSize - 2) {
                        ILogger presentLogger = customModules.getLogger();
                        Object[] presentTag = new Object[1];
                        decodeObfuscatedString(4542 - Color.blue(0), View.MeasureSpec.getMode(0) + 16,
                                (char) KeyEvent.keyCodeFromString(""), presentTag);
                        Object[] presentMessage = new Object[1];
                        decodeObfuscatedString(5017 - Drawable.resolveOpacity(0, 0), TextUtils.getTrimmedLength("") + 22,
                                (char) (44656 - (ViewConfiguration.getPressedStateDuration() >> 16)), presentMessage);
                        presentLogger.log(ILogger.LogLevel.DEBUG, ((String) presentTag[0]).intern(),
                                ((String) presentMessage[0]).intern());
                        return true;
                    }
                    long elapsedNanos = SystemClock.elapsedRealtimeNanos();
                    Object[] error = new Object[1];
                    decodeObfuscatedString(4982 - (elapsedNanos < 0L ? -1 : elapsedNanos == 0L ? 0 : 1),
                            36 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                            (char) ((android.os.Process.myTid() >> 22) + 31364), error);
                    // This UsageException is thrown inside the try, so the catch below also
                    // receives it. The caller then sees false rather than the exception.
                    throw new UsageException(((String) error[0]).intern());
                }
            }
        } catch (Exception e) {
            // Any Exception from selecting, reading or converting ends here. Its message is logged
            // at DEBUG, and the card is reported as not being in this layout.
            ILogger logger = customModules.getLogger();
            Object[] tag = new Object[1];
            decodeObfuscatedString(4542 - (android.os.Process.myTid() >> 22),
                    ExpandableListView.getPackedPositionChild(0L) + 17, (char) Color.green(0), tag);
            long uptimeMillis = SystemClock.uptimeMillis();
            Object[] message = new Object[1];
            decodeObfuscatedString(5039 - (android.os.Process.myPid() >> 22),
                    18 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                    (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 15458), message);
            logger.log(ILogger.LogLevel.DEBUG, ((String) tag[0]).intern(),
                    ((String) message[0]).intern() + e.getMessage());
            return false;
        }
        int secondBitValue = (flowCounter + 117) % 128;
        flowCounterShadow = secondBitValue;
        if (secondBitValue % 2 != 0) {
            int unusedRemainder = 4 % 2;
        }
        // Reached when either binary read returned null.
        return false;
    }

    @Override
    public void formatT4T(int formatOption) {
        int unusedParity = 2 % 2;
        int firstBitValue = (flowCounterShadow + 37) % 128;
        flowCounter = firstBitValue;
        firstBitValue %= 2;
        // format() returns early, after logging, if isT4T already accepts the card.
        format();
        firstBitValue = (flowCounterShadow + 79) % 128;
        flowCounter = firstBitValue;
        firstBitValue %= 2;
    }

    /**
     * Rearranges the card into the layout isT4T expects. Order matters: authenticate in the
     * original application, rename the application and two files, select by the new name,
     * authenticate again, then write the capability bytes and an empty NDEF message.
     */
    private void format() {
        int unusedParity = 2 % 2;
        // isT4T makes its own selects and reads, so a card that already passes is left untouched
        // apart from those exchanges.
        if (isT4T()) {
            int bitValue = (flowCounter + 49) % 128;
            flowCounterShadow = bitValue;
            ILogger logger = customModules.getLogger();
            Object[] tag = new Object[1];
            decodeObfuscatedString(View.MeasureSpec.getSize(0) + 4542, 16 - (android.os.Process.myPid() >> 22),
                    (char) View.getDefaultSize(0, 0), tag);
            Object[] message = new Object[1];
            decodeObfuscatedString(5056 - (ViewConfiguration.getFadingEdgeLength() >> 16), Color.argb(0, 0, 0, 0) + 31,
                    (char) TextUtils.indexOf("", "", 0), message);
            logger.log(ILogger.LogLevel.DEBUG, ((String) tag[0]).intern(), ((String) message[0]).intern());
            bitValue = (flowCounter + 117) % 128;
            flowCounterShadow = bitValue;
            if (bitValue % 2 != 0) {
                throw null;
            }
            return;
        }

        // Select default DFL application and authenticate with the default AES128 key
        isoSelectApplicationByDFName(DEFAULT_DF_NAME_DFL_APP);
        float complexToFloat = TypedValue.complexToFloat(0);
        Object[] algorithm = new Object[1];
        // A 3-character algorithm name is decoded for the SecretKeySpec.
        decodeObfuscatedString(5087 - TextUtils.indexOf("", "", 0), 3 - View.resolveSizeAndState(0, 0, 0),
                (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1), algorithm);
        // KeyData wraps the spec, and both authenticateEV2First calls below share this one object.
        SecretKeySpec key3ds = new SecretKeySpec(KEY_AES128_DEFAULT, ((String) algorithm[0]).intern());
        KeyData key3dsData = new KeyData();
        key3dsData.setKey(key3ds);
        // null is passed as the PCD capabilities, so the first authentication goes through
        // whatever validateAuthenticateEV2FirstParams and the AES initializer do with null.
        authenticateEV2First(0, key3dsData, null);

        //Format PICC
        setApplicationDFName(NDEF_APP_DFNAME, mUtility.reverseBytes(NDEF_APP_ID));

        // The same 0x0E byte is given for all four access arguments, with plain communication, and
        // both files get these settings.
        final MFPDESFireFile.DataFileSettings settings = new MFPDESFireFile.DataFileSettings(MFPCard.CommunicationMode.Plain, (byte) 0x0E, (byte) 0x0E, (byte) 0x0E, (byte) 0x0E);

        //change settings of files 04 and 1F
        changeFileSettings(0x04, settings);
        // Each changeFileSettings call reads the file's current settings first, so these two lines
        // mean four exchanges.
        changeFileSettings(0x1F, settings);

        //file 04 gets the NDEF file ID, file 1F becomes file 05 with the CC file ID
        FileRenamingConfigurationStructure cfig = new FileRenamingConfigurationStructure();
        // File 0x04 keeps its number and gets the NDEF data file ID, so later selects by that ID
        // reach it.
        cfig.setFirstFileNewNumber((byte) 0x04).setFirstFileOldNumber((byte) 0x04).setFirstFileNewID(NDEF_DATA_FID);
        // File 0x1F is renumbered to 0x05 and given the capability file ID that isT4T selects
        // first.
        cfig.setSecondFileOldNumber((byte) 0x1F).setSecondFileNewNumber((byte) 0x05).setSecondFileNewID(NDEF_CC_FID);
        // Renaming comes after the settings change and before the application is selected by its
        // new DF name.
        setConfigRenameFile(cfig);

        //select NDEF application and authenticate
        isoSelectApplicationByDFName(NDEF_APP_DFNAME);
        // Authenticates again after the selection by the new name, with the same key data and a
        // null capability argument.
        authenticateEV2First(0, key3dsData, null);

        try {
            // A failure here is ignored, so the format continues whether or not file 0x0F exists.
            deleteTransactionMACFile(0x0F);                   //trying to delete the TMAC file, failure is ignored
        } catch (Exception ex) {}

        // write data in CC file
        isoSelectApplicationByDFName(NDEF_APP_DFNAME);
        // The capability file is selected by the ID set during renaming.
        isoSelectApplicationOrFile(mUtility.reverseBytes(NDEF_CC_FID));
        // The NDEF data file ID sits at offsets 9 and 10, and the two bytes after it at offsets 11
        // and 12 are what isT4T takes as the maximum NDEF size.
        byte[] data = {0x00, 0x0F, 0x20, 0x00, 0x3B, 0x00, 0x34, 0x04, 0x06, NDEF_DATA_FID[0],
                NDEF_DATA_FID[1], 0x01, 0x00, 0x00, 0x00};
        isoUpdateBinary(null, 0, data);     //update default file CC

        //write an empty NDEF message in the NDEF file
        isoSelectApplicationOrFile(mUtility.reverseBytes(NDEF_DATA_FID));
        // The first two bytes are the stored length in the form isT4T and readNDEF read back; the
        // bytes after them are the initial message content.
        byte[] data2 = {0x00, 0x03, (byte) 0xD0, 0x00, 0x00};
        isoUpdateBinary(null, 0, data2);

        ILogger logger = customModules.getLogger();
        float complexToFloat1 = TypedValue.complexToFloat(0);
        Object[] tag = new Object[1];
        decodeObfuscatedString((complexToFloat1 > 0.0F ? 1 : complexToFloat1 == 0.0F ? 0 : -1) + 4542,
                16 - ExpandableListView.getPackedPositionType(0L), (char) Drawable.resolveOpacity(0, 0), tag);
        String logTag = ((String) tag[0]).intern();
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        Object[] message = new Object[1];
        decodeObfuscatedString((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 5090,
                25 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                (char) (34824 - ImageFormat.getBitsPerPixel(0)), message);
        logger.log(ILogger.LogLevel.DEBUG, logTag, ((String) message[0]).intern());
    }

    @Override
    public void writeNDEF(INdefMessage msg) {
        int unusedParity = 2 % 2;
        int bitValue = (flowCounter + 101) % 128;
        flowCounterShadow = bitValue;
        if (bitValue % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }

        // Null is checked before isT4T, so a null message never causes card exchanges.
        if (null != msg) {
            // isT4T selects and reads the capability and NDEF files. Any failure there turns into
            // a UsageException from the else branch, not the original exception.
            if (isT4T()) {
                byte[][] parts = new byte[2][];
                // The serialised message is logged twice as hex, under two different labels,
                // before it is written.
                byte[] rawData = msg.toByteArray();
                ILogger logger = customModules.getLogger();
                float length = PointF.length(0.0F, 0.0F);
                Object[] tag = new Object[1];
                decodeObfuscatedString(Color.green(0) + 4542, 16 - KeyEvent.normalizeMetaState(0),
                        (char) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1), tag);
                String logTag = ((String) tag[0]).intern();
                Object[] message = new Object[1];
                decodeObfuscatedString(5171 - (ViewConfiguration.getPressedStateDuration() >> 16),
                        (ViewConfiguration.getEdgeSlop() >> 16) + 14,
                        (char) (TextUtils.indexOf("", "", 0, 0) + 29930), message);
                logger.log(ILogger.LogLevel.DEBUG, logTag,
                        ((String) message[0]).intern() + mUtility.byteToHexString(rawData));

                ILogger logger1 = customModules.getLogger();
                Object[] tag1 = new Object[1];
                decodeObfuscatedString(4542 - Color.green(0), 16 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                        (char) Color.alpha(0), tag1);
                String logTag1 = ((String) tag1[0]).intern();
                Object[] message1 = new Object[1];
                decodeObfuscatedString(5185 - View.combineMeasuredStates(0, 0), AndroidCharacter.getMirror('0') - 20,
                        (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1), message1);
                logger1.log(ILogger.LogLevel.DEBUG, logTag1,
                        ((String) message1[0]).intern() + mUtility.byteToHexString(rawData));

                // two length bytes followed by the message
                parts[0] = new byte[]{(byte) (rawData.length >> 8), (byte) (rawData.length)};
                // For example, a 300-byte message gives the prefix 0x01, 0x2C. Lengths above 65535
                // keep only their low 16 bits in the prefix.
                parts[1] = rawData;
                byte[] cByteArray = mUtility.append(parts);
                // mUtility.append joins the prefix and message into one array, which is then
                // written from offset 0 of the NDEF file.
                handleWriteNDEFMessage(cByteArray);

                ILogger logger2 = customModules.getLogger();
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                Object[] tag2 = new Object[1];
                decodeObfuscatedString(4542 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                        View.resolveSize(0, 0) + 16, (char) (ViewConfiguration.getDoubleTapTimeout() >> 16), tag2);
                String logTag2 = ((String) tag2[0]).intern();
                float length1 = PointF.length(0.0F, 0.0F);
                Object[] message2 = new Object[1];
                decodeObfuscatedString(View.MeasureSpec.getMode(0) + 5213, 25 - Gravity.getAbsoluteGravity(0, 0),
                        (char) ((length1 > 0.0F ? 1 : length1 == 0.0F ? 0 : -1) + 21857), message2);
                logger2.log(ILogger.LogLevel.DEBUG, logTag2, ((String) message2[0]).intern());
                bitValue = (flowCounterShadow + 71) % 128;
                flowCounter = bitValue;
                bitValue %= 2;
            } else {
                Object[] error = new Object[1];
                decodeObfuscatedString(ImageFormat.getBitsPerPixel(0) + 5148, TextUtils.indexOf("", "", 0) + 24,
                        (char) TextUtils.getCapsMode("", 0, 0), error);
                // Raised when isT4T returns false, before anything is written.
                throw new UsageException(((String) error[0]).intern());
            }
        } else {
            float maxVolume = AudioTrack.getMaxVolume();
            Object[] error = new Object[1];
            decodeObfuscatedString(5116 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                    32 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                    (char) (Color.argb(0, 0, 0, 0) + 57580), error);
            // Raised for a null message without any card exchange.
            throw new UsageException(((String) error[0]).intern());
        }
    }

    /**
     * Writes the given bytes to the NDEF file in chunks of at most 50 bytes.
     */
    private void handleWriteNDEFMessage(byte[] payload) {
        int unusedParity = 2 % 2;
        ILogger logger = customModules.getLogger();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        float maxVolume = AudioTrack.getMaxVolume();
        Object[] tag = new Object[1];
        decodeObfuscatedString(4542 - TextUtils.getTrimmedLength(""),
                17 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                (char) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)), tag);
        String logTag = ((String) tag[0]).intern();
        Object[] message = new Object[1];
        decodeObfuscatedString((ViewConfiguration.getKeyRepeatDelay() >> 16) + 5238, Color.blue(0) + 28,
                (char) (-16777216 - Color.rgb(0, 0, 0)), message);
        logger.log(ILogger.LogLevel.DEBUG, logTag, ((String) message[0]).intern());
        // Chunks are 50 bytes. The literal 50 in the conditions below has to change together with
        // chunkSize.
        int chunkSize = 50;
        // The NDEF application and data file are selected again here, so this method does not
        // depend on the selection isT4T left behind.
        isoSelectApplicationByDFName(NDEF_APP_DFNAME);
        isoSelectApplicationOrFile(mUtility.reverseBytes(NDEF_DATA_FID));       //selecting NDEF file
        byte[] chunk;
        int len = payload.length;
        // A payload of 50 bytes or fewer is written in one update at offset 0.
        if (len > 50) {
            chunk = new byte[50];
            int offset = 0;
            int idx = 0;
            do {
                int bitValue = (flowCounterShadow + 89) % 128;
                flowCounter = bitValue;
                bitValue %= 2;
                // For example, 120 bytes are written as 0-49 at offset 0 and 50-99 at offset 50,
                // and the loop stops with 20 left. A 100-byte payload leaves exactly 50, written
                // as the final chunk.
                System.arraycopy(payload, idx * chunkSize, chunk, 0, chunkSize);
                // The same 50-byte array is refilled and passed on each pass.
                isoUpdateBinary(null, offset, chunk);
                offset += chunkSize;
                len -= chunkSize;
                idx++;
            } while (len > 50);

            // The remainder, between 1 and 50 bytes, is copied into a fresh array of exactly that
            // size and written at the offset after the last full chunk.
            chunk = new byte[len];
            System.arraycopy(payload, idx * chunkSize, chunk, 0, len);
            isoUpdateBinary(null, offset, chunk);
        }
        else {
            isoUpdateBinary(null, 0, payload);
        }
        ILogger logger1 = customModules.getLogger();
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        Object[] tag1 = new Object[1];
        decodeObfuscatedString(4541 - TextUtils.indexOf("", '0', 0), 16 - TextUtils.getTrimmedLength(""),
                (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1), tag1);
        String logTag1 = ((String) tag1[0]).intern();
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        Object[] message1 = new Object[1];
        decodeObfuscatedString((convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 5266,
                Color.alpha(0) + 30, (char) (50239 - Color.green(0)), message1);
        logger1.log(ILogger.LogLevel.DEBUG, logTag1, ((String) message1[0]).intern());
        int bitValueFinal = (flowCounterShadow + 21) % 128;
        flowCounter = bitValueFinal;
        bitValueFinal %= 2;
    }

    @Override
    public INdefMessage readNDEF() {
        int unusedParity = 2 % 2;
        int outerBitValue = (flowCounter + 69) % 128;
        flowCounterShadow = outerBitValue;
        NdefMessageWrapper msgWrapper = null; // initialize to null
        if (outerBitValue % 2 != 0) {
            isT4T();
            ((Object) null).hashCode();
            throw null;
        }
        // The two length bytes come before the message, which is why the message read starts at
        // offset 2.
        int msgLenBytes = 2;
        if (isT4T()) {
            isoSelectApplicationByDFName(NDEF_APP_DFNAME);
            isoSelectApplicationOrFile(mUtility.reverseBytes(NDEF_DATA_FID));
            byte[] rsp = isoReadBinary(0, msgLenBytes);
            if (null != rsp) {
                // The bytes are reversed before conversion, the same way isT4T reads this length.
                int length = mUtility.bytesToInt(mUtility.reverseBytes(rsp));
                // A stored length of zero or less ends in a UsageException rather than an empty
                // message.
                if (length > 0) {
                    byte[] readData = new byte[length];
                    // The whole message is requested in one read, with no chunking as on the write
                    // side.
                    rsp = isoReadBinary(msgLenBytes, length);
                    if (null != rsp) {
                        // A response shorter than the stored length makes this copy throw
                        // IndexOutOfBoundsException, and longer responses are cut to length.
                        System.arraycopy(rsp, 0, readData, 0, length);
                        msgWrapper = new NdefMessageWrapper(readData);
                    }
                } else {
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    Object[] error = new Object[1];
                    decodeObfuscatedString(View.getDefaultSize(0, 0) + 5296, TextUtils.lastIndexOf("", '0', 0) + 35,
                            (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 4532), error);
                    throw new UsageException(((String) error[0]).intern());
                }
            }
            outerBitValue = (flowCounter + 101) % 128;
            flowCounterShadow = outerBitValue;
            outerBitValue %= 2;
        } else {
            Object[] error = new Object[1];
            decodeObfuscatedString(5147 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), 24 - View.MeasureSpec.getSize(0),
                    (char) View.MeasureSpec.getSize(0), error);
            throw new UsageException(((String) error[0]).intern());
        }
        // null is returned when either binary read gives null. The wrapper is only built when both
        // reads return data.
        return msgWrapper;
    }
    private static int decodeCounter;

    /**
     * Key stored next to the table by initCharTable. initEncodedChars copies it into seedValue for
     * decodeString.
     */
    private static long charTableKey;

    /**
     * These fields have no initializers. An initializer here would run after the static block near
     * the top of the class and overwrite what initCharTable stored during it.
     */
    private static char charTable[];

    /*
     * Fills the character table from an encoded string and stores the key
     * used with it.
     */
    static void initCharTable() {
		// Fills the character table and its key. The static block runs this through
		// initEncodedChars before any decodeString call.
		try {
			// The table length must cover every offset plus length decoded in the class. The
			// largest start seen is 5296 with a 34-character slice, which ends at 5330.
			char[] table = new char[5330];
			// The literal's ISO-8859-1 bytes are viewed as chars, two bytes each in ByteBuffer's
			// default big-endian order, and 5330 chars are copied into the table.
			ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer().get(table,
					0, table.length);

			charTable = table;
			// The key is set only after the copy succeeds, so the two fields change together.
			charTableKey = -4389101146386332112L;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast lets a checked exception escape without a throws clause. Callers
		// write throw rethrow(...) so the compiler sees the statement end.
		throw (T) thrown;
	}

    // The pieces of this class call the string decoder under this name as well.
    private static void decodeObfuscatedString(int offset, int length, char seed, Object[] out) {
        // Forwards its arguments unchanged, so offsets given under this name index the same table
        // with the same key.
        decodeString(offset, length, seed, out);
    }

    // The static initializer loads the table through this name; decodeString reads it as
    // encodedChars with seedValue.
    static void initEncodedChars() {
        // Must run before encodedChars is read. The static block calls this method before its
        // first decode.
        initCharTable();
        // encodedChars and charTable point to the same array, so the table is never copied.
        encodedChars = charTable;
        seedValue = charTableKey;
    }
}
