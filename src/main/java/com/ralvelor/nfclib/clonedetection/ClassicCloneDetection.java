/*
 * Rebuilds text tables when the class loads, then runs small integer programs over caller-supplied
 * byte arrays to reach a boolean verdict. The static initializer fills blob, then the integer
 * keys, then keyNames and keyMasks, in that order, because decodeXorString and buildPlainString
 * read those fields. Each interpreted method rebuilds a program string from blob and turns it into
 * an int array through reflective calls whose class and method names are also rebuilt from blob.
 * It then steps through that array with an ApduInterpreter. Opcodes jump, branch on
 * interpreter.operand, call readCardText or runCipherPair, or hand keyNames and keyMasks to the
 * program, while the static registers regA and regB carry values across all four interpreted
 * methods.
 */
package com.ralvelor.nfclib.clonedetection;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.ultralight.core.CharPairState;
import com.ralvelor.nfclib.ultralight.core.NativeByteCipher;
import com.ralvelor.nfclib.desfire.MifareDUOXFile;
import com.ralvelor.nfclib.exceptions.CloneDetectedException;
import com.ralvelor.nfclib.exceptions.NotSupportedException;
import com.ralvelor.nfclib.utils.NxpLogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Every member is static and the class is never instantiated by its own code, so all callers share
 * one set of tables, registers and cursors for the life of the process.
 */
public class ClassicCloneDetection {

    /**
     * cursorA and cursorB are written only inside decodeXorString, each as the other plus a
     * positive constant modulo 128. Because both start non-negative and every addend (91, 37, 41,
     * 57, 45, 49) is positive, both stay in the range 0 to 127.
     */
    private static int cursorA;
    private static int cursorB = 1;
    /**
     * Set by initKeys. decodeXorString passes it with count to combine for the first length value,
     * and on the table-driven path adds its XOR with the long constant to the length read from a
     * key table.
     */
    private static int xorKeyB;
    private static final String nullText = null;
    /**
     * Set by initKeys and passed unchanged to NotSupportedException.initState on every
     * decodeXorString call whose length is positive.
     */
    private static int seedC;
    /**
     * Set by initKeys. In decodeXorString its XOR with the long constant, cut to an int, shifts
     * both the key-table slot that supplies the length and the starting index of the character
     * walk.
     */
    private static int xorKeyA;
    /**
     * initTables sets this to 195. checkNxpCard uses bufferLength - 3, or 192, as its program
     * length, and detectCloneCard opcode -13 ORs it with 0x420 to get a blob index of 0x4E3, which
     * is 1251.
     */
    private static int bufferLength;
    /**
     * The byte table read by every buildPlainString call. The interpreted methods also read their
     * length and seed bytes directly from it by fixed index, so it must be filled before any of
     * them runs.
     */
    private static byte[] blob;
    /**
     * decodeXorString tests this for null to choose its source. When non-null, lengths and
     * characters are read as bytes from it; when null, the same positions are read as shorts from
     * keyShorts.
     */
    private static byte[] keyBytes;
    private static short[] keyShorts;
    /**
     * Outside the static initializer nothing reads or writes these two; that block leaves stateA
     * at 0 and stateB at 87.
     */
    private static int stateA;
    private static int stateB;
    /**
     * Registers shared by checkNxpCard, detectCloneCard, readCardText and runCipherPair. Some
     * opcodes store interpreter.operand into one of them and others push one back through acc and
     * read(20). Because they are static, a value stored during one call remains for later calls of
     * any of the four methods.
     */
    private static int regA;
    private static int regB;
    /**
     * These final arrays act only as keys in keyNames. Arrays inherit identity-based equals and
     * hashCode from Object, so each array is a separate key even where several have the same
     * contents.
     */
    private static final byte[] keyBase64;
    private static final byte[] keyApduHandler;
    private static final byte[] keyReader;
    private static final byte[] keyDecode;
    private static final byte[] keyPlatform;
    private static final byte[] keyValues;
    private static final byte[] keyValueOf;
    private static final byte[] keyEncode;
    private static final byte[] keyEncodeToString;
    private static final byte[] keyModules;
    private static final byte[] keyCardType;
    private static final byte[] keyGet;
    private static final byte[] keyDescription;
    private static final byte[] keyTagName;
    private static final byte[] keyCrypto;
    private static final byte[] keySetTransceive;
    private static final byte[] keyGetTransceive;
    private static final byte[] keySetUtility;
    private static final byte[] keySetCrypto;
    private static final byte[] keyGetUtility;
    private static final byte[] keyIsoSelect;
    private static final byte[] keyIsoCommands;
    private static final byte[] keyLogger;
    private static final byte[] keyExternalAuth;
    /**
     * Five 16-byte arrays. The static initializer adds them to keyMasks in declaration order, and
     * detectCloneCard opcode -2 makes that list available to its program.
     */
    private static final byte[] keyEquals;
    private static final byte[] keySw2;
    private static final byte[] keySw1;
    private static final byte[] keyRespStatus;
    private static final byte[] keyHashCode;
    /**
     * Filled in the static initializer: 15 keys get their own decoded, interned string and 9 share
     * sharedName, for 24 entries in total. readCardText opcode -2 is the one place it is handed to
     * an interpreted program.
     */
    private static Map<byte[], String> keyNames;
    /**
     * Holds the five mask arrays in the order they are added. detectCloneCard opcode -2 assigns
     * this list object itself to interpreter.result.
     */
    private static ArrayList<byte[]> keyMasks;

    static {
        // blob and bufferLength are reset just before initTables runs. initTables overwrites both
        // when its copy succeeds; if the copy fails, the exception leaves this initializer and
        // class initialization fails.
        bufferLength = 0;
        blob = null;
        // initTables has to come first because every buildPlainString call, and every later
        // fixed-index read of blob, depends on the table being present.
        ClassicCloneDetection.initTables();
        stateA = 0;
        stateB = 1;
        regA = 0;
        regB = 1;
        // initKeys must run before the first decodeXorString call just below, since that method
        // reads keyBytes, xorKeyA, xorKeyB and seedC, and would see the default zeros and null
        // without it.
        ClassicCloneDetection.initKeys();
        // Each decodeXorString argument is a literal adjusted by a platform query. Color.argb(0,
        // 0, 0, 0) is 0, so offset0 equals its literal; View.getDefaultSize(0, 0) returns its size
        // argument 0 in unspecified mode, so count0 is -41.
        int offset0 = Color.argb(0, 0, 0, 0) + 1762268162;
        int count0 = View.getDefaultSize(0, 0) - 41;
        short mixA0 = (short) (MotionEvent.axisFromString("") + 1);
        byte mixB0 = (byte) (TextUtils.getCapsMode("", 0, 0) + 85);
        int keyIndex0 = 336329806 + (ViewConfiguration.getJumpTapTimeout() >> 16);
        // decodeXorString returns its text through a one-element array rather than a return value,
        // so out0[0] holds the String once the call returns.
        Object[] out0 = new Object[1];
        decodeXorString(offset0, count0, mixA0, mixB0, keyIndex0, out0);
        // sharedName is decoded once and interned. It is then stored as the value of nine keyNames
        // entries near the end of this block, so those nine lookups all yield one String instance.
        String sharedName = ((String) out0[0]).intern();
        TextUtils.getTrimmedLength("");
        android.os.Process.myPid();
        TextUtils.indexOf("", "", 0);
        TypedValue.complexToFloat(0);
        ViewConfiguration.getMinimumFlingVelocity();
        // Each blank static final must be assigned exactly once in this block. These assignments
        // sit after the first decode and before the puts below, which need the arrays as keys.
        keyBase64 = new byte[] {};
        keyApduHandler = new byte[] {};
        keyReader = new byte[] {};
        keyDecode = new byte[] {};
        keyPlatform = new byte[] {};
        keyValues = new byte[] {};
        keyValueOf = new byte[] {};
        keyEncode = new byte[] {};
        keyEncodeToString = new byte[] {};
        keyModules = new byte[] {};
        keyCardType = new byte[] {};
        keyGet = new byte[] {};
        keyDescription = new byte[] {};
        keyTagName = new byte[] {};
        keyCrypto = new byte[] {};
        keySetTransceive = new byte[] {};
        keyGetTransceive = new byte[] {};
        keySetUtility = new byte[] {};
        keySetCrypto = new byte[] {};
        keyGetUtility = new byte[] {};
        keyIsoSelect = new byte[] {};
        keyIsoCommands = new byte[] {};
        keyLogger = new byte[] {};
        keyExternalAuth = new byte[] {};
        keyEquals = new byte[] {0, 0, 0, 0, 0, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
        keySw2 = new byte[] {0, 0, 0, 0, 0, -1, -1, -1, -1, 0, 0, 0, 0, 0, 0, -1};
        keySw1 = new byte[] {0, 0, 0, 0, 0, -1, -1, -1, -1, -1, 0, 0, 0, -1, -1, -1};
        keyRespStatus = new byte[] {0, 0, 0, 0, 0, -1, 0, -1, 0, -1, -1, -1, -1, -1, -1, -1};
        keyHashCode = new byte[] {0, 0, 0, 0, 0, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 0};
        // The map and list are created only here, after the arrays they will hold, because every
        // put and add below needs them to exist already.
        keyNames = new HashMap<>();
        keyMasks = new ArrayList<>();
        // The same pattern repeats fifteen times from here on. Five arguments are derived from
        // literals and platform calls, decodeXorString fills a fresh one-element array, and the
        // interned String is stored under one key array.
        int offset1 = 1762268146 - ImageFormat.getBitsPerPixel(0);
        // A packed position of 0L is a group position, for which getPackedPositionChild returns
        // -1, so count1 is -42 + 1 = -41.
        int count1 = -42 - ExpandableListView.getPackedPositionChild(0L);
        short mixA1 = (short) (android.os.Process.myTid() >> 22);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        // The ternary reduces the CPU time to its sign, so mixB1 is -16 minus -1, 0 or 1. A
        // positive CPU time gives -17.
        byte mixB1 = (byte) (-16 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
        int keyIndex1 = 336329763 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        Object[] out1 = new Object[1];
        decodeXorString(offset1, count1, mixA1, mixB1, keyIndex1, out1);
        // intern() returns the pooled canonical String, so texts that decode to equal content
        // share one instance across the map and the rest of the process.
        keyNames.put(keyBase64, ((String) out1[0]).intern());
        int offset2 = View.getDefaultSize(0, 0) + 1762268147;
        // AndroidCharacter.getMirror returns a character unchanged when it has no mirror form, and
        // '0' is 48, so count2 is 7 - 48 = -41. count4 below uses the same expression and gets the
        // same value.
        int count2 = 7 - AndroidCharacter.getMirror('0');
        short mixA2 = (short) (ViewConfiguration.getKeyRepeatDelay() >> 16);
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        byte mixB2 = (byte) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) - 16);
        int keyIndex2 = 336329763 - Gravity.getAbsoluteGravity(0, 0);
        Object[] out2 = new Object[1];
        decodeXorString(offset2, count2, mixA2, mixB2, keyIndex2, out2);
        keyNames.put(keyApduHandler, ((String) out2[0]).intern());
        int offset3 = (ViewConfiguration.getScrollBarSize() >> 8) + 1762268147;
        int count3 = KeyEvent.keyCodeFromString("") - 41;
        float pointLength = PointF.length(0.0F, 0.0F);
        // PointF.length(0, 0) is the length of a zero vector, 0.0, so the sign test yields 0 and
        // mixA3 is 0.
        short mixA3 = (short) (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
        byte mixB3 = (byte) (Drawable.resolveOpacity(0, 0) - 17);
        int keyIndex3 = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 336329763;
        Object[] out3 = new Object[1];
        decodeXorString(offset3, count3, mixA3, mixB3, keyIndex3, out3);
        keyNames.put(keyReader, ((String) out3[0]).intern());
        int offset4 = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 1762268147;
        int count4 = 7 - AndroidCharacter.getMirror('0');
        short mixA4 = (short) ExpandableListView.getPackedPositionType(0L);
        // View.MeasureSpec.makeMeasureSpec(0, 0) packs size 0 with mode 0 into 0, so mixB4 is -17
        // - 0 = -17.
        byte mixB4 = (byte) (-17 - View.MeasureSpec.makeMeasureSpec(0, 0));
        int keyIndex4 = 336329763 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
        Object[] out4 = new Object[1];
        decodeXorString(offset4, count4, mixA4, mixB4, keyIndex4, out4);
        keyNames.put(keyDecode, ((String) out4[0]).intern());
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int offset5 = 1762268162 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
        long uptimeMillis = SystemClock.uptimeMillis();
        // The uptime is reduced to its sign; for a positive uptime since boot, count5 is 1 - 42 =
        // -41.
        int count5 = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 42;
        short mixA5 = (short) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
        byte mixB5 = (byte) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 111);
        long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
        int keyIndex5 = (groupPosition < 0L ? -1 : groupPosition == 0L ? 0 : 1) + 336329768;
        Object[] out5 = new Object[1];
        decodeXorString(offset5, count5, mixA5, mixB5, keyIndex5, out5);
        keyNames.put(keyPlatform, ((String) out5[0]).intern());
        int offset6 = View.resolveSizeAndState(0, 0, 0) + 1762268161;
        int count6 = -41 - KeyEvent.getDeadChar(0, 0);
        short mixA6 = (short) (ViewConfiguration.getScrollBarSize() >> 8);
        byte mixB6 = (byte) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 111);
        int keyIndex6 = TextUtils.indexOf("", "", 0) + 336329768;
        Object[] out6 = new Object[1];
        decodeXorString(offset6, count6, mixA6, mixB6, keyIndex6, out6);
        keyNames.put(keyValues, ((String) out6[0]).intern());
        // View.combineMeasuredStates ORs its two arguments, and 0 | 0 is 0, so offset7 is exactly
        // 1762268149. mixA10 below uses the same call and is 0.
        int offset7 = 1762268149 - View.combineMeasuredStates(0, 0);
        int count7 = MotionEvent.axisFromString("") - 40;
        short mixA7 = (short) KeyEvent.keyCodeFromString("");
        byte mixB7 = (byte) ((ViewConfiguration.getScrollBarSize() >> 8) - 53);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int keyIndex7 = 336329774 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
        Object[] out7 = new Object[1];
        decodeXorString(offset7, count7, mixA7, mixB7, keyIndex7, out7);
        keyNames.put(keyValueOf, ((String) out7[0]).intern());
        int offset8 = 1762268148 - ImageFormat.getBitsPerPixel(0);
        int count8 = -41 - (ViewConfiguration.getJumpTapTimeout() >> 16);
        short mixA8 = (short) (ViewConfiguration.getKeyRepeatDelay() >> 16);
        byte mixB8 = (byte) (-53 - Color.argb(0, 0, 0, 0));
        // Only the low 8 bits of the modifier meta-state mask survive the (byte) cast, and they
        // are sign-extended back to int before the addition.
        int keyIndex8 = (byte) KeyEvent.getModifierMetaStateMask() + 336329774;
        Object[] out8 = new Object[1];
        decodeXorString(offset8, count8, mixA8, mixB8, keyIndex8, out8);
        keyNames.put(keyEncode, ((String) out8[0]).intern());
        int offset9 = android.os.Process.getGidForName("") + 1762268149;
        int count9 = -41 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
        short mixA9 = (short) ((byte) KeyEvent.getModifierMetaStateMask() + 1);
        byte mixB9 = (byte) (20 - (ViewConfiguration.getMaximumFlingVelocity() >> 16));
        // View.MeasureSpec.getSize(0) strips the mode bits from 0 and returns 0, so keyIndex9 is
        // 336329780.
        int keyIndex9 = 336329780 - View.MeasureSpec.getSize(0);
        Object[] out9 = new Object[1];
        decodeXorString(offset9, count9, mixA9, mixB9, keyIndex9, out9);
        keyNames.put(keyEncodeToString, ((String) out9[0]).intern());
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        int offset10 = 1762268149 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int count10 = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) - 41;
        short mixA10 = (short) View.combineMeasuredStates(0, 0);
        byte mixB10 = (byte) (android.os.Process.getGidForName("") + 21);
        // As with count1, the packed position 0L yields -1 from getPackedPositionChild, giving
        // keyIndex10 = 336329780.
        int keyIndex10 = ExpandableListView.getPackedPositionChild(0L) + 336329781;
        Object[] out10 = new Object[1];
        decodeXorString(offset10, count10, mixA10, mixB10, keyIndex10, out10);
        keyNames.put(keyModules, ((String) out10[0]).intern());
        int offset11 = 1762268148 - TextUtils.indexOf("", "");
        int count11 = (byte) KeyEvent.getModifierMetaStateMask() - 40;
        long otherGroupPosition = ExpandableListView.getPackedPositionForGroup(0);
        short mixA11 = (short) (otherGroupPosition < 0L ? -1 : otherGroupPosition == 0L ? 0 : 1);
        byte mixB11 = (byte) (20 - (ViewConfiguration.getScrollBarFadeDuration() >> 16));
        int keyIndex11 = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 336329780;
        Object[] out11 = new Object[1];
        decodeXorString(offset11, count11, mixA11, mixB11, keyIndex11, out11);
        keyNames.put(keyCardType, ((String) out11[0]).intern());
        float maxVolume = AudioTrack.getMaxVolume();
        // The maximum volume is reduced to its sign; a positive value gives offset12 = 1762268159
        // - 1 = 1762268158.
        int offset12 = 1762268159 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
        int count12 = TextUtils.indexOf("", "", 0, 0) - 41;
        short mixA12 = (short) KeyEvent.normalizeMetaState(0);
        byte mixB12 = (byte) (MotionEvent.axisFromString("") - 6);
        int keyIndex12 = 336329786 - TextUtils.lastIndexOf("", '0');
        Object[] out12 = new Object[1];
        decodeXorString(offset12, count12, mixA12, mixB12, keyIndex12, out12);
        keyNames.put(keyGet, ((String) out12[0]).intern());
        int offset13 = View.getDefaultSize(0, 0) + 1762268158;
        long lastGroupPosition = ExpandableListView.getPackedPositionForGroup(0);
        int count13 = (lastGroupPosition < 0L ? -1 : lastGroupPosition == 0L ? 0 : 1) - 41;
        short mixA13 = (short) (ViewConfiguration.getJumpTapTimeout() >> 16);
        long laterCpuTime = android.os.Process.getElapsedCpuTime();
        byte mixB13 = (byte) (-6 - (laterCpuTime < 0L ? -1 : laterCpuTime == 0L ? 0 : 1));
        int keyIndex13 = 336329786 - ExpandableListView.getPackedPositionChild(0L);
        Object[] out13 = new Object[1];
        decodeXorString(offset13, count13, mixA13, mixB13, keyIndex13, out13);
        keyNames.put(keyDescription, ((String) out13[0]).intern());
        int offset14 = View.resolveSize(0, 0) + 1762268158;
        // Converting 0 quarter-seconds gives 0.0 degrees, so the sign test gives 0 and count14 is
        // -41.
        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        int count14 = -41 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
        short mixA14 = (short) (-1 - TextUtils.indexOf("", '0', 0));
        byte mixB14 = (byte) (-7 - (ViewConfiguration.getScrollBarFadeDuration() >> 16));
        int keyIndex14 = 336329787 - KeyEvent.keyCodeFromString("");
        Object[] out14 = new Object[1];
        decodeXorString(offset14, count14, mixA14, mixB14, keyIndex14, out14);
        keyNames.put(keyTagName, ((String) out14[0]).intern());
        float laterScrollFriction = ViewConfiguration.getScrollFriction();
        int offset15 = (laterScrollFriction > 0.0F ? 1 : laterScrollFriction == 0.0F ? 0 : -1) + 1762268157;
        int count15 = -41 - (ViewConfiguration.getLongPressTimeout() >> 16);
        short mixA15 = (short) ExpandableListView.getPackedPositionGroup(0L);
        byte mixB15 = (byte) ((KeyEvent.getMaxKeyCode() >> 16) - 7);
        int keyIndex15 = 336329786 - MotionEvent.axisFromString("");
        Object[] out15 = new Object[1];
        decodeXorString(offset15, count15, mixA15, mixB15, keyIndex15, out15);
        keyNames.put(keyCrypto, ((String) out15[0]).intern());
        // These nine keys receive the one string decoded first in the block instead of a decode of
        // their own.
        keyNames.put(keySetTransceive, sharedName);
        keyNames.put(keyGetTransceive, sharedName);
        keyNames.put(keySetUtility, sharedName);
        keyNames.put(keySetCrypto, sharedName);
        keyNames.put(keyGetUtility, sharedName);
        keyNames.put(keyIsoSelect, sharedName);
        keyNames.put(keyIsoCommands, sharedName);
        keyNames.put(keyLogger, sharedName);
        keyNames.put(keyExternalAuth, sharedName);
        // keyMasks keeps insertion order, so each array's position in the list is fixed by the
        // order of these five adds.
        keyMasks.add(keyEquals);
        keyMasks.add(keySw2);
        keyMasks.add(keySw1);
        keyMasks.add(keyRespStatus);
        keyMasks.add(keyHashCode);
        // counter is 0 + 87 = 87 because stateA was set to 0 above. stateB becomes 87 % 128 = 87,
        // and parity, 87 % 2 = 1, is a local that goes out of scope with the block.
        int counter = stateA + 87;
        stateB = counter % 128;
        int parity = counter % 2;
    }

    // Decodes a string from the key tables into out[0].
    private static void decodeXorString(int offset, int count, short mixA, byte mixB, int keyIndex, Object[] out) {
        int zero = 2 % 2;
        // state carries index, step, current and previous through the character walk. sb collects
        // the characters and becomes out[0] at the end, whether or not anything was appended.
        CharPairState state = new CharPairState();
        StringBuilder sb = new StringBuilder();
        // The first length candidate comes from combine(count, xorKeyB). Only the result -1
        // selects the table-driven length below; any other value stays in init and is used as the
        // character count directly.
        int init = MifareDUOXFile.DUOXFileSettings.combine(count, xorKeyB);
        int byteCount;
        if (init == -1) {
            cursorA = (cursorB + 91) % 128;
            byteCount = 1;
        } else {
            byteCount = 0;
        }
        // On the table-driven path init is replaced by a length taken from a key table. That is
        // keyBytes at combine(keyIndex, xorKeyA) when keyBytes exists, otherwise keyShorts at
        // keyIndex shifted by xorKeyA's XOR with the constant. Either way the entry is XORed with
        // the long constant, narrowed, and added to xorKeyB's XOR with the constant.
        if (byteCount != 0) {
            cursorA = (cursorB + 37) % 128;
            // The local copy is used afterwards only for its null test, which decides the branch;
            // the length itself is read through the keyBytes field directly.
            byte[] localByte = keyBytes;
            if (localByte != null) {
                int localLength = localByte.length;
                byte[] localByte2 = new byte[localLength];
                for (int i = 0; i < localLength; i++) {
                    localByte2[i] = NativeByteCipher.n(localByte[i]);
                    cursorB = (cursorA + 41) % 128;
                }
                localByte = localByte2;
            }
            if (localByte != null) {
                cursorA = (cursorB + 57) % 128;
                // In (byte) (int) (x ^ L), the byte is widened to long, XORed, and cut back to its
                // low 32 and then its low 8 bits. Only the lowest byte of the constant therefore
                // matters, and the outer (byte) cast wraps the final sum into -128 to 127, capping
                // a byte-path length at 127.
                init = (byte) ((byte) (int) (keyBytes[MifareDUOXFile.DUOXFileSettings.combine(keyIndex,
                        xorKeyA)] ^ 0x7a6882473898ccefL) + (int) (xorKeyB ^ 0x7a6882473898ccefL));
            } else {
                // The short path repeats the byte path with 16-bit narrowing, so the length lies
                // between -32768 and 32767. The XOR term of xorKeyA is added to keyIndex to form
                // the slot instead of going through combine.
                init = (short) ((short) (int) (keyShorts[(int) (xorKeyA ^ 0x7a6882473898ccefL) + keyIndex]
                        ^ 0x7a6882473898ccefL) + (int) (xorKeyB ^ 0x7a6882473898ccefL));
                cursorA = (cursorB + 45) % 128;
            }
        }

        // A length that is zero or negative skips the walk and leaves sb empty. Otherwise there is
        // one explicit append of state.current after initState, and the loop adds init - 1 further
        // characters.
        if (init > 0) {
            // The start index is keyIndex + init - 2 plus xorKeyA's XOR term, and the byte path
            // adds 1. For example, keyIndex 100, init 4, a zero XOR term and the byte path set
            // state.index to 103 before initState runs.
            int keyIndexString = keyIndex + init - 2 + (int) (xorKeyA ^ 0x7a6882473898ccefL);
            int adjust;
            if (byteCount != 0) {
                cursorB = (cursorA + 49) % 128;
                adjust = 1;
            } else {
                adjust = 0;
            }
            state.index = keyIndexString + adjust;
            ((StringBuilder) NotSupportedException.initState(state, offset, seedC, sb)).append(state.current);
            state.previous = state.current;
            // This second copy XORs each keyBytes entry into a fresh array. The loop below indexes
            // keyBytes itself, so the copy only supplies the non-null test that sets fin.
            byte[] localByte3 = keyBytes;
            if (localByte3 != null) {
                int localLength = localByte3.length;
                byte[] localByte = new byte[localLength];
                for (int i = 0; i < localLength; i++) {
                    cursorB = (cursorA + 91) % 128;
                    localByte[i] = (byte) (int) (localByte3[i] ^ 0x7a6882473898ccefL);
                }
                localByte3 = localByte;
            }

            // fin is fixed once before the loop, so every character of one string comes from the
            // same table. It is true exactly when keyBytes is non-null.
            boolean fin = localByte3 != null;
            state.step = 1;
            // step counts from 1 up to init - 1, and each pass reads at state.index and then
            // decrements it, so successive characters come from descending table positions.
            while (state.step < init) {
                if (fin) {
                    // Each character is the previous one plus a delta. The narrowed table entry is
                    // added to mixA, cut to a byte and XORed with the sign-extended mixB. For
                    // example, previous 'A' (65), entry 3, mixA 2 and mixB 0 give 65 + 5 = 70,
                    // 'F'; the char cast wraps sums modulo 65536.
                    byte element = (byte) (int) (keyBytes[state.index--] ^ 0x7a6882473898ccefL);
                    state.current = (char) (state.previous + ((byte) (element + mixA) ^ mixB));
                } else {
                    // Same step as the byte path, but truncated to 16 bits, so a delta can range
                    // over -32768 to 32767 instead of -128 to 127.
                    short element = (short) (int) (keyShorts[state.index--] ^ 0x7a6882473898ccefL);
                    state.current = (char) (state.previous + ((short) (element + mixA) ^ mixB));
                }
                sb.append(state.current);
                state.previous = state.current;
                state.step++;
            }
        }

        // On a normal return out[0] holds a String, even one with no characters; callers cast it
        // without checking.
        out[0] = sb.toString();
    }

    // Decodes a string from the blob table into result[0].
    private static void buildPlainString(int length, int index, byte offset, Object[] result) {
        // pad has length + 1 slots because the loop writes positions 0 through length inclusive,
        // so the resulting String has length + 1 characters.
        byte[] pad = new byte[length + 1];
        // Reading starts four bytes past index. The first character uses no blob byte, and each
        // later one consumes blob[idx] for idx = index + 4, index + 5 and so on.
        int idx = index + 4;
        // The first stored byte is 118 - offset, and each later one is the previous value minus
        // the next blob byte, truncated to a byte when stored. For example, offset 100 gives 18,
        // and blob bytes 3 and -2 then give 15 and 17.
        int shift = 118 - offset;
        byte[] blobData = blob;
        int pos = 0;
        // With a null blob, reading would start one position later and the first value would drop
        // by length.
        if (blobData == null) {
            pos = 0;
            idx++;
            shift += -length;
        }
        // The loop stores first and tests afterwards, so a length of 0 yields one byte and reads
        // nothing from blob.
        while (true) {
            pad[pos] = (byte) shift;
            if (pos == length) {
                break;
            }
            pos++;
            shift += -blobData[idx];
            idx++;
        }
        // new String(bytes, 0) is the deprecated hibyte constructor. Each char is (0 << 8) | (b &
        // 0xff), so stored bytes become chars 0 to 255 with no charset decoding; a stored -1, for
        // example, becomes U+00FF.
        result[0] = new String(pad, 0);
    }

    /**
     * Copies 1645 bytes from a string's ISO-8859-1 encoding into a new table and sets bufferLength
     * to 195. ISO-8859-1 maps each char from 0 to 255 to the byte of the same value. Any
     * throwable, including the checked UnsupportedEncodingException that getBytes declares, is
     * rethrown unchanged through sneakyThrow.
     */
    static void initTables() {
        try {
            byte[] table = new byte[1645];
            System.arraycopy(
                    "".getBytes("ISO-8859-1"),
                    0,
                    table,
                    0,
                    1645
            );
            // blob is assigned only after the copy succeeds, so a failed copy leaves blob as the
            // static initializer set it.
            blob = table;
            bufferLength = 195;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Sets the three int keys and keyBytes that decodeXorString reads. Nothing guards repeat
     * calls, which would simply assign the same values again.
     */
    static void initKeys() {
        xorKeyA = -747843827;
        xorKeyB = 949537991;
        seedC = -1368579908;
        keyBytes = new byte[] {};
    }

    /**
     * Builds and runs one interpreted program over the given bytes. The loop's only normal exit is
     * opcode -5, which returns false when read(70) leaves operand 0 and true otherwise. Every
     * throwable leaves through sneakyThrow unchanged, so callers can receive exceptions other than
     * the declared CloneDetectedException.
     */
    public static boolean checkNxpCard(byte[] isoDep) throws CloneDetectedException {
        try {
            // The parameter is an ordinary byte array, handed straight to the ApduInterpreter
            // constructor as the program's input.
            ApduInterpreter interpreter = new ApduInterpreter(isoDep);
            // bufferLength is 195 after initTables, so programLength is 192. The program text
            // therefore has 193 characters, read from blob starting at 1449 + 4 = 1453.
            short programLength = (short) (bufferLength - 3);
            byte[] table = blob;
            byte programSeed = (byte) table[1272];
            // The verdict starts as true and is cleared only by opcode -5.
            boolean outcome = true;
            Object[] programOut = new Object[1];
            buildPlainString(programLength, (short) 1449, programSeed, programOut);
            String programText = (String) programOut[0];
            // The argument string's length comes from blob byte 38, its index is that byte ORed
            // with 0xda, and its seed is the index ANDed with 0x16f. For example, a length byte of
            // 5 would give index 223 and seed 79.
            short argLength = (short) table[38];
            short argIndex = (short) (argLength | 0xda);
            Object[] argOut = new Object[1];
            buildPlainString(argLength, argIndex, (byte) (argIndex & 0x16f), argOut);
            String programArgument = (String) argOut[0];
            Throwable failure;
            // The labeled block lets a failure in the reflective preparation, or in converting any
            // part, skip the run loop and reach the unwrap and rethrow after the block, with
            // failure set.
            prepare: {
                short typeIndex;
                Object[] parts;
                try {
                    // A reflectively found instance method turns programText into parts. Its class
                    // name comes from blob index 218 and its name from 233, and its single
                    // parameter type is built from exactly the same arguments as the class, so it
                    // names the same class. A result that is not an Object[] fails the cast inside
                    // this try and takes the same failure path.
                    Object[] programArgs = {programArgument};
                    short typeLength = (short) table[253];
                    typeIndex = (short) 218;
                    byte typeSeed = (byte) table[31];
                    Object[] typeOut = new Object[1];
                    buildPlainString(typeLength, typeIndex, typeSeed, typeOut);
                    Class<?> type = Class.forName((String) typeOut[0]);
                    short methodLength = (short) table[36];
                    byte methodSeed = (byte) table[129];
                    Object[] methodOut = new Object[1];
                    buildPlainString(methodLength, (short) 233, methodSeed, methodOut);
                    String methodName = (String) methodOut[0];
                    Class[] parameterTypes = new Class[1];
                    short paramLength = (short) table[253];
                    byte paramSeed = (byte) table[31];
                    Object[] paramOut = new Object[1];
                    buildPlainString(paramLength, typeIndex, paramSeed, paramOut);
                    parameterTypes[0] = Class.forName((String) paramOut[0]);
                    parts = (Object[]) type.getMethod(methodName, parameterTypes).invoke(programText, programArgs);
                } catch (Throwable error) {
                    failure = error;
                    break prepare;
                }
                // Each part becomes one int opcode in two reflective steps. A static method on the
                // class named at blob index 237, whose parameter type is the class named at 218,
                // produces an object. A no-argument method named at 259 on the class rebuilt from
                // the same 237 arguments then returns the Integer stored in program.
                int[] program = new int[parts.length];
                int index = 0;
                // One while loop first fills program and, once index reaches parts.length, falls
                // into the run loop below, which never finishes normally.
                while (true) {
                    if (index < parts.length) {
                        Object part = parts[index];
                        int opcode;
                        try {
                            Object[] convertArgs = {part};
                            byte[] elementTable = blob;
                            short wrapperLength = (short) elementTable[260];
                            short wrapperIndex = (short) 237;
                            byte wrapperSeed = (byte) elementTable[31];
                            Object[] wrapperOut = new Object[1];
                            // All class and method names are rebuilt from blob for every part
                            // rather than cached, so preparation repeats the same lookups once per
                            // part.
                            buildPlainString(wrapperLength, wrapperIndex, wrapperSeed, wrapperOut);
                            Class<?> wrapperType = Class.forName((String) wrapperOut[0]);
                            short convertLength = (short) elementTable[9];
                            byte convertSeed = (byte) elementTable[38];
                            Object[] convertOut = new Object[1];
                            buildPlainString(convertLength, (short) 253, convertSeed, convertOut);
                            String convertName = (String) convertOut[0];
                            Class[] convertTypes = new Class[1];
                            short stringLength = (short) elementTable[253];
                            byte stringSeed = (byte) elementTable[31];
                            Object[] stringOut = new Object[1];
                            buildPlainString(stringLength, typeIndex, stringSeed, stringOut);
                            convertTypes[0] = Class.forName((String) stringOut[0]);
                            Object boxed = wrapperType.getMethod(convertName, convertTypes).invoke(null, convertArgs);
                            short boxedTypeLength = (short) elementTable[260];
                            byte boxedTypeSeed = (byte) elementTable[31];
                            Object[] boxedTypeOut = new Object[1];
                            buildPlainString(boxedTypeLength, wrapperIndex, boxedTypeSeed, boxedTypeOut);
                            Class<?> boxedType = Class.forName((String) boxedTypeOut[0]);
                            short unboxLength = (short) elementTable[11];
                            byte unboxSeed = (byte) elementTable[33];
                            Object[] unboxOut = new Object[1];
                            buildPlainString(unboxLength, (short) 259, unboxSeed, unboxOut);
                            // The Integer cast and auto-unboxing make a null or non-Integer result
                            // throw inside this try, which ends conversion through failure.
                            opcode = (Integer) boxedType.getMethod((String) unboxOut[0], null).invoke(boxed, null);
                        } catch (Throwable error) {
                            failure = error;
                            // This break leaves the enclosing while loop, so one part that cannot
                            // be converted aborts the whole method through the rethrow after the
                            // prepare block.
                            break;
                        }
                        program[index] = opcode;
                        index++;
                        continue;
                    }
                    // Runs the decoded program on the interpreter.
                    int pc = 0;
                    while (true) {
                        // next defaults to the following instruction. Cases that break out of the
                        // switch end at pc = next, while cases that continue have already set pc
                        // themselves.
                        int next = pc + 1;
                        try {
                            // The switch dispatches on the value read returns for the stored
                            // program entry, not on program[pc] itself. A pc at or beyond
                            // program.length throws here and is handled by the catch below like
                            // any other failure.
                            int op = interpreter.read(program[pc]);
                            // pc is set to 18 before dispatch, so a case that continues without
                            // assigning pc, as -6 does, lands on instruction 18. Every other
                            // continue overwrites this value, and every break ends at pc = next.
                            pc = 18;
                            switch (op) {
                                // Bare jumps such as this one assign pc and continue, which skips
                                // pc = next; the targets are indices into program.
                                case -24:
                                    pc = 53;
                                    continue;
                                // Two-way branch: after read(38), any operand other than 94 goes
                                // to instruction 1 and 94 goes to 42.
                                case -23:
                                    {
                                        interpreter.read(38);
                                        if (interpreter.operand != 94) {
                                            pc = 1;
                                            continue;
                                        }
                                        pc = 42;
                                        continue;
                                    }
                                case -22:
                                    pc = 48;
                                    continue;
                                // The test operand != 18 && operand == 82 is true exactly when
                                // operand is 82, which jumps to 16. Any other operand continues at
                                // 28, because next was set to 28 before the test.
                                case -21:
                                    {
                                        interpreter.read(38);
                                        int operand = interpreter.operand;
                                        next = 28;
                                        if (operand != 18 && operand == 82) {
                                            pc = 16;
                                            continue;
                                        }
                                        break;
                                    }
                                // Falls through to the next instruction unless read(91) leaves
                                // operand 0, which jumps to 47. Opcode -2 repeats this test with
                                // target 6.
                                case -20:
                                    {
                                        interpreter.read(91);
                                        if (interpreter.operand == 0) {
                                            pc = 47;
                                            continue;
                                        }
                                        break;
                                    }
                                case -19:
                                    pc = 54;
                                    continue;
                                case -18:
                                    pc = 56;
                                    continue;
                                case -17:
                                    {
                                        // The same fall-through-or-jump pattern, testing after
                                        // read(35) and jumping to 41 on zero. Opcode -10 does the
                                        // same after read(27) with target 26.
                                        interpreter.read(35);
                                        if (interpreter.operand == 0) {
                                            pc = 41;
                                            continue;
                                        }
                                        break;
                                    }
                                // The 1 in acc before read(25) matches the single read(26) that
                                // follows. The operand it leaves is stored in the static regA,
                                // where opcode -8 reads it back, and later calls of any
                                // interpreted method can too.
                                case -16:
                                    {
                                        interpreter.acc = 1;
                                        interpreter.read(25);
                                        interpreter.read(26);
                                        regA = interpreter.operand;
                                        break;
                                    }
                                case -15:
                                    {
                                        // Hands regB back to the program: acc carries the value
                                        // into read(20). Throughout these loops, values in acc are
                                        // followed by read(20) and values in result by read(41).
                                        interpreter.acc = regB;
                                        interpreter.read(20);
                                        break;
                                    }
                                // Takes one object through read(42) and replaces acc with its
                                // hashCode before read(20). A null object throws
                                // NullPointerException, which the catch below handles like any
                                // other failure.
                                case -14:
                                    {
                                        interpreter.acc = 1;
                                        interpreter.read(25);
                                        interpreter.read(42);
                                        interpreter.acc = interpreter.obj.hashCode();
                                        interpreter.read(20);
                                        break;
                                    }
                                case -13:
                                    {
                                        // read(14) leaves an object that is thrown as a Throwable;
                                        // depending on next, the catch below either resumes the
                                        // program or lets it leave the method.
                                        interpreter.read(14);
                                        throw (Throwable) interpreter.obj;
                                    }
                                case -12:
                                    pc = 49;
                                    continue;
                                case -11:
                                    pc = 51;
                                    continue;
                                case -10:
                                    {
                                        interpreter.read(27);
                                        if (interpreter.operand == 0) {
                                            pc = 26;
                                            continue;
                                        }
                                        break;
                                    }
                                case -9:
                                    {
                                        // Mirror of -16 for the other register: the single int
                                        // from read(26) is kept in regB, which -15 later pushes
                                        // back.
                                        interpreter.acc = 1;
                                        interpreter.read(25);
                                        interpreter.read(26);
                                        regB = interpreter.operand;
                                        break;
                                    }
                                case -8:
                                    {
                                        interpreter.acc = regA;
                                        interpreter.read(20);
                                        break;
                                    }
                                case -7:
                                    pc = 33;
                                    continue;
                                // Continues with pc still at 18 from before the switch, so this
                                // opcode is an unconditional jump to instruction 18.
                                case -6:
                                    continue;
                                case -5:
                                    {
                                        // The only place a verdict is returned. After read(70), an
                                        // operand of 0 gives false and any other value gives true.
                                        interpreter.read(70);
                                        if (interpreter.operand == 0) {
                                            outcome = false;
                                        }
                                        return outcome;
                                    }
                                case -4:
                                    pc = 9;
                                    continue;
                                case -3:
                                    pc = 7;
                                    continue;
                                case -2:
                                    {
                                        interpreter.read(91);
                                        if (interpreter.operand == 0) {
                                            pc = 6;
                                            continue;
                                        }
                                        break;
                                    }
                                case -1:
                                    pc = 11;
                                    continue;
                                default:
                                    break;
                            }
                            pc = next;
                        } catch (Throwable error) {
                            // Only failures raised while next is between 29 and 33 are recovered:
                            // the throwable goes into interpreter.result, read(59) runs, and
                            // execution resumes at 27. Any other failure, and any exception from
                            // read(59) itself, leaves through the outer sneakyThrow.
                            if (next < 29 || next > 33) {
                                throw error;
                            }
                            interpreter.result = error;
                            interpreter.read(59);
                            pc = 27;
                        }
                    }
                }
            }
            // Reached only from the preparation stage. Method.invoke wraps a called method's
            // exception in InvocationTargetException, so the cause, when present, is thrown
            // instead to surface the original error.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            // sneakyThrow rethrows the same object, so whatever reaches here propagates to the
            // caller without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Follows the scheme of checkNxpCard with a larger program and many more opcodes: jumps,
     * branches, logging through NxpLogUtils, reflective int and object calls, nested calls to
     * readCardText and runCipherPair, and access to keyMasks. Its only normal exit is opcode -28,
     * which returns false when read(70) leaves operand 0 and true otherwise. Failures pass through
     * a handler driven by class and next.
     */
    public static boolean detectCloneCard(byte[] isoDep) throws CloneDetectedException {
        try {
            ApduInterpreter interpreter = new ApduInterpreter(isoDep);
            byte[] table = blob;
            byte programSeed = (byte) table[1272];
            boolean outcome = true;
            Object[] programOut = new Object[1];
            // A length of 529 gives a 530-character program read from blob starting at 704 + 4 =
            // 708; the argument string is built the same way as in checkNxpCard.
            buildPlainString((short) 529, (short) 704, programSeed, programOut);
            String programText = (String) programOut[0];
            short argLength = (short) table[38];
            short argIndex = (short) (argLength | 0xda);
            Object[] argOut = new Object[1];
            buildPlainString(argLength, argIndex, (byte) (argIndex & 0x16f), argOut);
            String programArgument = (String) argOut[0];
            short typeIndex;
            Object[] parts;
            // Unlike checkNxpCard, a failure during preparation is rethrown at once, with any
            // InvocationTargetException cause unwrapped first, instead of going through a labeled
            // block.
            try {
                Object[] programArgs = {programArgument};
                short typeLength = (short) table[253];
                typeIndex = (short) 218;
                byte typeSeed = (byte) table[31];
                Object[] typeOut = new Object[1];
                buildPlainString(typeLength, typeIndex, typeSeed, typeOut);
                Class<?> type = Class.forName((String) typeOut[0]);
                short methodLength = (short) table[36];
                byte methodSeed = (byte) table[129];
                Object[] methodOut = new Object[1];
                buildPlainString(methodLength, (short) 233, methodSeed, methodOut);
                String methodName = (String) methodOut[0];
                Class[] parameterTypes = new Class[1];
                short paramLength = (short) table[253];
                byte paramSeed = (byte) table[31];
                Object[] paramOut = new Object[1];
                buildPlainString(paramLength, typeIndex, paramSeed, paramOut);
                parameterTypes[0] = Class.forName((String) paramOut[0]);
                parts = (Object[]) type.getMethod(methodName, parameterTypes).invoke(programText, programArgs);
            } catch (Throwable error) {
                Throwable cause = error.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw error;
            }
            int[] program = new int[parts.length];
            // Each part is converted in two separately guarded steps, first to a boxed object and
            // then to an int, and each step rethrows its own failure's cause directly.
            for (int index = 0; index < parts.length; index++) {
                Object part = parts[index];
                byte[] elementTable;
                short wrapperIndex;
                Object boxed;
                try {
                    Object[] convertArgs = {part};
                    elementTable = blob;
                    short wrapperLength = (short) elementTable[260];
                    // wrapperIndex and elementTable are declared outside the first try because the
                    // second step reuses them to rebuild the same class name at blob index 237.
                    wrapperIndex = (short) 237;
                    byte wrapperSeed = (byte) elementTable[31];
                    Object[] wrapperOut = new Object[1];
                    buildPlainString(wrapperLength, wrapperIndex, wrapperSeed, wrapperOut);
                    Class<?> wrapperType = Class.forName((String) wrapperOut[0]);
                    short convertLength = (short) elementTable[9];
                    byte convertSeed = (byte) elementTable[38];
                    Object[] convertOut = new Object[1];
                    buildPlainString(convertLength, (short) 253, convertSeed, convertOut);
                    String convertName = (String) convertOut[0];
                    Class[] convertTypes = new Class[1];
                    short stringLength = (short) elementTable[253];
                    byte stringSeed = (byte) elementTable[31];
                    Object[] stringOut = new Object[1];
                    buildPlainString(stringLength, typeIndex, stringSeed, stringOut);
                    convertTypes[0] = Class.forName((String) stringOut[0]);
                    boxed = wrapperType.getMethod(convertName, convertTypes).invoke(null, convertArgs);
                } catch (Throwable error) {
                    Throwable cause = error.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw error;
                }
                int opcode;
                try {
                    short boxedTypeLength = (short) elementTable[260];
                    byte boxedTypeSeed = (byte) elementTable[31];
                    Object[] boxedTypeOut = new Object[1];
                    buildPlainString(boxedTypeLength, wrapperIndex, boxedTypeSeed, boxedTypeOut);
                    Class<?> boxedType = Class.forName((String) boxedTypeOut[0]);
                    short unboxLength = (short) elementTable[11];
                    byte unboxSeed = (byte) elementTable[33];
                    Object[] unboxOut = new Object[1];
                    buildPlainString(unboxLength, (short) 259, unboxSeed, unboxOut);
                    // The no-argument method's Integer result is unboxed into the opcode; null or
                    // another type throws, and the catch passes the cause on.
                    opcode = (Integer) boxedType.getMethod((String) unboxOut[0], null).invoke(boxed, null);
                } catch (Throwable error) {
                    Throwable cause = error.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw error;
                }
                program[index] = opcode;
            }
            // Runs the decoded program on the interpreter.
            int pc = 0;
            while (true) {
                // next starts as pc + 1 and several cases overwrite it. The handler after the
                // labeled blocks also reads it, so its value at the moment of a throw decides how
                // the failure is treated.
                int next = pc + 1;
                Throwable failure;
                // The nested labels give several cases shared tails. break invokeOnObject calls a
                // no-argument method on one object, break invokeStatic makes a no-argument static
                // call into acc, break pushValue only performs read(20), and break invokeOnValue
                // makes another no-argument call on one object. break advance reaches pc = next,
                // and break caught and break fault both end in the handler.
                fault: {
                    caught: {
                        advance: {
                            invokeOnValue: {
                                pushValue: {
                                    invokeStatic: {
                                        invokeOnObject: {
                                            try {
                                                int op = interpreter.read(program[pc]);
                                                switch (op) {
                                                    // Jumps by setting next instead of pc; break advance
                                                    // then copies 148 into pc.
                                                    case -61:
                                                        next = 148;
                                                        break advance;
                                                    // next briefly holds the operand from read(38).
                                                    // Since next != 24 && next == 35 is just next == 35,
                                                    // operand 35 sends control to 88 and every other
                                                    // value to 110.
                                                    case -60:
                                                        {
                                                            interpreter.read(38);
                                                            next = interpreter.operand;
                                                            if (next != 24 && next == 35) {
                                                                next = 88;
                                                                break advance;
                                                            }
                                                            next = 110;
                                                            break advance;
                                                        }
                                                    case -59:
                                                        pc = 143;
                                                        continue;
                                                    // operand 1 jumps to 126 and any other value to 10;
                                                    // the != 0 test adds nothing once == 1 holds.
                                                    case -58:
                                                        {
                                                            interpreter.read(38);
                                                            int operand = interpreter.operand;
                                                            if (operand != 0 && operand == 1) {
                                                                pc = 126;
                                                                continue;
                                                            }
                                                            pc = 10;
                                                            continue;
                                                        }
                                                    case -57:
                                                        pc = 138;
                                                        continue;
                                                    // The same two-way branch as -58, with target 22 for
                                                    // operand 1 and 47 otherwise; opcodes -55 and -54
                                                    // jump to those same two targets unconditionally.
                                                    case -56:
                                                        {
                                                            interpreter.read(38);
                                                            int operand = interpreter.operand;
                                                            if (operand != 0 && operand == 1) {
                                                                pc = 22;
                                                                continue;
                                                            }
                                                            pc = 47;
                                                            continue;
                                                        }
                                                    case -55:
                                                        pc = 47;
                                                        continue;
                                                    case -54:
                                                        pc = 22;
                                                        continue;
                                                    // Falls through to the next instruction unless
                                                    // read(27) leaves operand 0, which jumps to 137; -14
                                                    // repeats this with target 21.
                                                    case -53:
                                                        {
                                                            interpreter.read(27);
                                                            if (interpreter.operand == 0) {
                                                                pc = 137;
                                                                continue;
                                                            }
                                                            break advance;
                                                        }
                                                    case -52:
                                                        pc = 144;
                                                        continue;
                                                    case -51:
                                                        pc = 146;
                                                        continue;
                                                    // The same zero test after read(35), jumping to 124;
                                                    // -45, -42 and -6 use the same pattern with targets
                                                    // 108, 98 and 9.
                                                    case -50:
                                                        {
                                                            interpreter.read(35);
                                                            if (interpreter.operand == 0) {
                                                                pc = 124;
                                                                continue;
                                                            }
                                                            break advance;
                                                        }
                                                    case -49:
                                                        {
                                                            // Takes one object and pushes its hashCode; a null
                                                            // object throws and is routed by the handler
                                                            // according to next.
                                                            interpreter.acc = 1;
                                                            interpreter.read(25);
                                                            interpreter.read(42);
                                                            interpreter.acc = interpreter.obj.hashCode();
                                                            interpreter.read(20);
                                                            break advance;
                                                        }
                                                    case -48:
                                                        {
                                                            // Throws the object left by read(14). The catch
                                                            // below records it as failure, so the handler can
                                                            // resume the program or rethrow depending on its
                                                            // class and next.
                                                            interpreter.read(14);
                                                            throw (Throwable) interpreter.obj;
                                                        }
                                                    case -47:
                                                        pc = 149;
                                                        continue;
                                                    case -46:
                                                        pc = 151;
                                                        continue;
                                                    case -45:
                                                        {
                                                            interpreter.read(35);
                                                            if (interpreter.operand == 0) {
                                                                pc = 108;
                                                                continue;
                                                            }
                                                            break advance;
                                                        }
                                                    case -44:
                                                        pc = 84;
                                                        continue;
                                                    case -43:
                                                        pc = 99;
                                                        continue;
                                                    case -42:
                                                        {
                                                            interpreter.read(35);
                                                            if (interpreter.operand == 0) {
                                                                pc = 98;
                                                                continue;
                                                            }
                                                            break advance;
                                                        }
                                                    case -41:
                                                        {
                                                            // Stores the one int from read(26) in regA; -40
                                                            // pushes regB back, so the two registers are written
                                                            // and read by different opcodes.
                                                            interpreter.acc = 1;
                                                            interpreter.read(25);
                                                            interpreter.read(26);
                                                            regA = interpreter.operand;
                                                            break advance;
                                                        }
                                                    case -40:
                                                        {
                                                            interpreter.acc = regB;
                                                            interpreter.read(20);
                                                            break advance;
                                                        }
                                                    case -39:
                                                        pc = 1;
                                                        continue;
                                                    case -38:
                                                        pc = 100;
                                                        continue;
                                                    // The 3 in acc matches the three read(42) calls for
                                                    // a tag, a message and a throwable, which are passed
                                                    // to NxpLogUtils.e. Objects of other types fail
                                                    // their casts and become step failures.
                                                    case -37:
                                                        {
                                                            interpreter.acc = 3;
                                                            interpreter.read(25);
                                                            interpreter.read(42);
                                                            String tag = (String) interpreter.obj;
                                                            interpreter.read(42);
                                                            String message = (String) interpreter.obj;
                                                            interpreter.read(42);
                                                            NxpLogUtils.e(tag, message,
                                                                    (Throwable) interpreter.obj);
                                                            break advance;
                                                        }
                                                    case -36:
                                                        // These two opcodes do no work in the switch; they
                                                        // only jump to the invokeOnValue and invokeStatic
                                                        // tails that follow the blocks.
                                                        break invokeOnValue;
                                                    case -35:
                                                        break invokeStatic;
                                                    case -34:
                                                        {
                                                            // Stores the platform scroll friction in
                                                            // interpreter.ratio before read(77); -31 does the
                                                            // same with the elapsed-realtime clock in
                                                            // interpreter.stamp before read(71).
                                                            interpreter.ratio = ViewConfiguration.getScrollFriction();
                                                            interpreter.read(77);
                                                            break advance;
                                                        }
                                                    // Pulls two ints and calls a static two-int method
                                                    // on a class named in blob, storing the Integer
                                                    // result in acc. The InvocationTargetException cause
                                                    // is rethrown so the handler sees the called
                                                    // method's own exception, and break pushValue then
                                                    // performs the shared read(20).
                                                    case -33:
                                                        {
                                                            interpreter.acc = 2;
                                                            interpreter.read(25);
                                                            interpreter.read(26);
                                                            int first = interpreter.operand;
                                                            interpreter.read(26);
                                                            int second = interpreter.operand;
                                                            int value;
                                                            try {
                                                                // invoke matches arguments by position, so
                                                                // callArgs[0] must hold the first value read and
                                                                // callArgs[1] the second; filling index 1 first does
                                                                // not change that.
                                                                Object[] callArgs = new Object[2];
                                                                callArgs[1] = second;
                                                                callArgs[0] = first;
                                                                byte[] callTable = blob;
                                                                short ownerLength = (short) callTable[688];
                                                                byte ownerSeed = (byte) callTable[224];
                                                                Object[] ownerOut = new Object[1];
                                                                buildPlainString(ownerLength, (short) 1257, ownerSeed, ownerOut);
                                                                Class<?> owner = Class.forName((String) ownerOut[0]);
                                                                short nameLength = (short) callTable[45];
                                                                byte nameSeed = (byte) callTable[253];
                                                                Object[] nameOut = new Object[1];
                                                                buildPlainString(nameLength, (short) 1373, nameSeed, nameOut);
                                                                value = (Integer) owner.getMethod((String) nameOut[0],
                                                                        int.class, int.class).invoke(null, callArgs);
                                                            } catch (Throwable error) {
                                                                Throwable cause = error.getCause();
                                                                if (cause != null) {
                                                                    throw cause;
                                                                }
                                                                throw error;
                                                            }
                                                            interpreter.acc = value;
                                                            break pushValue;
                                                        }
                                                    case -32:
                                                        {
                                                            // Packs the two ints through
                                                            // View.MeasureSpec.makeMeasureSpec, the first as
                                                            // size and the second as mode. For example, size 100
                                                            // with mode 0 gives 100, because mode occupies only
                                                            // the top two bits.
                                                            interpreter.acc = 2;
                                                            interpreter.read(25);
                                                            interpreter.read(26);
                                                            int first = interpreter.operand;
                                                            interpreter.read(26);
                                                            interpreter.acc = View.MeasureSpec.makeMeasureSpec(first,
                                                                    interpreter.operand);
                                                            break pushValue;
                                                        }
                                                    case -31:
                                                        {
                                                            interpreter.stamp = SystemClock.elapsedRealtime();
                                                            interpreter.read(71);
                                                            break advance;
                                                        }
                                                    case -30:
                                                        pc = 78;
                                                        continue;
                                                    case -29:
                                                        pc = 90;
                                                        continue;
                                                    case -28:
                                                        {
                                                            // The only normal exit: after read(70), an operand
                                                            // of 0 returns false and anything else returns true.
                                                            interpreter.read(70);
                                                            if (interpreter.operand == 0) {
                                                                outcome = false;
                                                            }
                                                            return outcome;
                                                        }
                                                    case -27:
                                                        {
                                                            // Two objects, a tag and a message, go to
                                                            // NxpLogUtils.d; the tag must be a String or the
                                                            // cast fails and the handler takes over.
                                                            interpreter.acc = 2;
                                                            interpreter.read(25);
                                                            interpreter.read(42);
                                                            String tag = (String) interpreter.obj;
                                                            interpreter.read(42);
                                                            NxpLogUtils.d(tag, (String) interpreter.obj);
                                                            break advance;
                                                        }
                                                    case -26:
                                                        break invokeOnObject;
                                                    case -25:
                                                        {
                                                            // Pulls the five decodeXorString arguments in
                                                            // parameter order, narrowing the third to short and
                                                            // the fourth to byte as the signature requires. The
                                                            // decoded String is published through read(41), so a
                                                            // program can decode text at run time with the same
                                                            // key tables the static initializer uses.
                                                            interpreter.acc = 5;
                                                            interpreter.read(25);
                                                            interpreter.read(26);
                                                            int offset = interpreter.operand;
                                                            interpreter.read(26);
                                                            int count = interpreter.operand;
                                                            interpreter.read(26);
                                                            short mixA = (short) interpreter.operand;
                                                            interpreter.read(26);
                                                            byte mixB = (byte) interpreter.operand;
                                                            interpreter.read(26);
                                                            int keyIndex = interpreter.operand;
                                                            Object[] out = new Object[1];
                                                            decodeXorString(offset, count, mixA, mixB, keyIndex, out);
                                                            interpreter.result = (String) out[0];
                                                            interpreter.read(41);
                                                            break advance;
                                                        }
                                                    case -24:
                                                        {
                                                            // Another static two-int call, with its class named
                                                            // at blob index 1322 and its method at 1355. Unlike
                                                            // -33 it ends with a plain break, so the shared
                                                            // read(20) after the switch publishes acc.
                                                            interpreter.acc = 2;
                                                            interpreter.read(25);
                                                            interpreter.read(26);
                                                            int first = interpreter.operand;
                                                            interpreter.read(26);
                                                            int second = interpreter.operand;
                                                            int value;
                                                            try {
                                                                Object[] callArgs = new Object[2];
                                                                callArgs[1] = second;
                                                                callArgs[0] = first;
                                                                byte[] callTable = blob;
                                                                short ownerLength = (short) callTable[1322];
                                                                byte ownerSeed = (byte) callTable[224];
                                                                Object[] ownerOut = new Object[1];
                                                                buildPlainString(ownerLength, (short) 1322, ownerSeed, ownerOut);
                                                                Class<?> owner = Class.forName((String) ownerOut[0]);
                                                                short nameLength = (short) callTable[33];
                                                                byte nameSeed = (byte) callTable[36];
                                                                Object[] nameOut = new Object[1];
                                                                buildPlainString(nameLength, (short) 1355, nameSeed, nameOut);
                                                                value = (Integer) owner.getMethod((String) nameOut[0],
                                                                        int.class, int.class).invoke(null, callArgs);
                                                            } catch (Throwable error) {
                                                                Throwable cause = error.getCause();
                                                                if (cause != null) {
                                                                    throw cause;
                                                                }
                                                                throw error;
                                                            }
                                                            interpreter.acc = value;
                                                            break;
                                                        }
                                                    case -23:
                                                        // Loads a fixed constant into acc, which the shared
                                                        // read(20) after the switch publishes; -17 does the
                                                        // same with another constant.
                                                        interpreter.acc = 336329758;
                                                        break;
                                                    case -22:
                                                        {
                                                            // ImageFormat.getBitsPerPixel returns -1 for a
                                                            // format it does not know, so a program can receive
                                                            // a negative value here.
                                                            interpreter.acc = 1;
                                                            interpreter.read(25);
                                                            interpreter.read(26);
                                                            interpreter.acc = ImageFormat.getBitsPerPixel(interpreter.operand);
                                                            break;
                                                        }
                                                    case -21:
                                                        {
                                                            // The method name's blob index is its own length
                                                            // ORed with 0x510. For example, a length byte of 10
                                                            // would give 0x51A, which is 1306.
                                                            interpreter.acc = 2;
                                                            interpreter.read(25);
                                                            interpreter.read(26);
                                                            int first = interpreter.operand;
                                                            interpreter.read(26);
                                                            int second = interpreter.operand;
                                                            int value;
                                                            try {
                                                                Object[] callArgs = new Object[2];
                                                                callArgs[1] = second;
                                                                callArgs[0] = first;
                                                                byte[] callTable = blob;
                                                                short ownerLength = (short) callTable[260];
                                                                byte ownerSeed = (byte) callTable[224];
                                                                Object[] ownerOut = new Object[1];
                                                                buildPlainString(ownerLength, (short) 1293, ownerSeed, ownerOut);
                                                                Class<?> owner = Class.forName((String) ownerOut[0]);
                                                                short nameLength = (short) callTable[33];
                                                                byte nameSeed = (byte) callTable[253];
                                                                Object[] nameOut = new Object[1];
                                                                buildPlainString(nameLength, (short) (nameLength | 0x510), nameSeed, nameOut);
                                                                value = (Integer) owner.getMethod((String) nameOut[0],
                                                                        int.class, int.class).invoke(null, callArgs);
                                                            } catch (Throwable error) {
                                                                Throwable cause = error.getCause();
                                                                if (cause != null) {
                                                                    throw cause;
                                                                }
                                                                throw error;
                                                            }
                                                            interpreter.acc = value;
                                                            break;
                                                        }
                                                    case -20:
                                                        {
                                                            // Pulls one object and passes it to a static method
                                                            // whose single parameter is String, storing the
                                                            // Integer result in acc; a non-String argument makes
                                                            // invoke throw IllegalArgumentException.
                                                            interpreter.acc = 1;
                                                            interpreter.read(25);
                                                            interpreter.read(42);
                                                            Object argument = interpreter.obj;
                                                            int value;
                                                            try {
                                                                Object[] callArgs = {argument};
                                                                byte[] callTable = blob;
                                                                short ownerLength = (short) callTable[688];
                                                                byte ownerSeed = (byte) callTable[224];
                                                                Object[] ownerOut = new Object[1];
                                                                buildPlainString(ownerLength, (short) 1257, ownerSeed, ownerOut);
                                                                Class<?> owner = Class.forName((String) ownerOut[0]);
                                                                short nameLength = (short) callTable[260];
                                                                byte nameSeed = (byte) callTable[29];
                                                                Object[] nameOut = new Object[1];
                                                                buildPlainString(nameLength, (short) (nameLength | 0x4ed), nameSeed, nameOut);
                                                                value = (Integer) owner.getMethod((String) nameOut[0],
                                                                        String.class).invoke(null, callArgs);
                                                            } catch (Throwable error) {
                                                                Throwable cause = error.getCause();
                                                                if (cause != null) {
                                                                    throw cause;
                                                                }
                                                                throw error;
                                                            }
                                                            interpreter.acc = value;
                                                            break;
                                                        }
                                                    case -19:
                                                        {
                                                            // Publishes a fixed String through read(41) without
                                                            // consuming any values.
                                                            interpreter.result = "";
                                                            interpreter.read(41);
                                                            break advance;
                                                        }
                                                    case -18:
                                                        {
                                                            // read(65) leaves a packed long in interpreter.pos,
                                                            // and acc receives its child position, which is -1
                                                            // when the packed value describes a group.
                                                            interpreter.acc = 1;
                                                            interpreter.read(25);
                                                            interpreter.read(65);
                                                            interpreter.acc = ExpandableListView.getPackedPositionChild(interpreter.pos);
                                                            break;
                                                        }
                                                    case -17:
                                                        interpreter.acc = 1762268143;
                                                        break;
                                                    case -16:
                                                        pc = 139;
                                                        continue;
                                                    case -15:
                                                        pc = 141;
                                                        continue;
                                                    case -14:
                                                        {
                                                            interpreter.read(27);
                                                            if (interpreter.operand == 0) {
                                                                pc = 21;
                                                                continue;
                                                            }
                                                            break advance;
                                                        }
                                                    case -13:
                                                        {
                                                            // Calls a no-argument boolean method on one object
                                                            // and pushes 1 or 0. The name index is bufferLength
                                                            // | 0x420, which is 1251 with bufferLength at 195.
                                                            interpreter.acc = 1;
                                                            interpreter.read(25);
                                                            interpreter.read(42);
                                                            Object target = interpreter.obj;
                                                            int flag;
                                                            try {
                                                                byte[] callTable = blob;
                                                                short ownerLength = (short) callTable[253];
                                                                byte ownerSeed = (byte) callTable[31];
                                                                Object[] ownerOut = new Object[1];
                                                                buildPlainString(ownerLength, typeIndex, ownerSeed, ownerOut);
                                                                Class<?> owner = Class.forName((String) ownerOut[0]);
                                                                short nameLength = (short) callTable[9];
                                                                short nameIndex = (short) (bufferLength | 0x420);
                                                                byte nameSeed = (byte) callTable[33];
                                                                Object[] nameOut = new Object[1];
                                                                buildPlainString(nameLength, nameIndex, nameSeed, nameOut);
                                                                flag = ((Boolean) owner.getMethod((String) nameOut[0],
                                                                        null).invoke(target, null))
                                                                        .booleanValue() ? 1 : 0;
                                                            } catch (Throwable error) {
                                                                Throwable cause = error.getCause();
                                                                if (cause != null) {
                                                                    throw cause;
                                                                }
                                                                throw error;
                                                            }
                                                            interpreter.acc = flag;
                                                            break;
                                                        }
                                                    case -12:
                                                        {
                                                            // Hands one byte array to readCardText, which runs
                                                            // its own interpreted program over it, and publishes
                                                            // the returned String; an object that is not a
                                                            // byte[] fails the cast.
                                                            interpreter.acc = 1;
                                                            interpreter.read(25);
                                                            interpreter.read(42);
                                                            interpreter.result = readCardText((byte[]) interpreter.obj);
                                                            interpreter.read(41);
                                                            break advance;
                                                        }
                                                    case -11:
                                                        {
                                                            // Pulls two byte arrays, the first becoming left and
                                                            // the second right for runCipherPair, and publishes
                                                            // the array it returns.
                                                            interpreter.acc = 2;
                                                            interpreter.read(25);
                                                            interpreter.read(42);
                                                            byte[] left = (byte[]) interpreter.obj;
                                                            interpreter.read(42);
                                                            interpreter.result = runCipherPair(left,
                                                                    (byte[]) interpreter.obj);
                                                            interpreter.read(41);
                                                            break advance;
                                                        }
                                                    case -10:
                                                        {
                                                            // Passes one byte array straight back through
                                                            // result; the cast rejects any other object type.
                                                            interpreter.acc = 1;
                                                            interpreter.read(25);
                                                            interpreter.read(42);
                                                            interpreter.result = (byte[]) interpreter.obj;
                                                            interpreter.read(41);
                                                            break advance;
                                                        }
                                                    case -9:
                                                        {
                                                            // Calls a no-argument method, with its class named
                                                            // at blob index 641 and its name at 664, on one
                                                            // object and publishes whatever it returns.
                                                            interpreter.acc = 1;
                                                            interpreter.read(25);
                                                            interpreter.read(42);
                                                            Object target = interpreter.obj;
                                                            Object value;
                                                            try {
                                                                byte[] callTable = blob;
                                                                short ownerLength = (short) callTable[641];
                                                                byte ownerSeed = (byte) callTable[31];
                                                                Object[] ownerOut = new Object[1];
                                                                buildPlainString(ownerLength, (short) 641, ownerSeed, ownerOut);
                                                                Class<?> owner = Class.forName((String) ownerOut[0]);
                                                                short nameLength = (short) callTable[129];
                                                                byte nameSeed = (byte) callTable[13];
                                                                Object[] nameOut = new Object[1];
                                                                buildPlainString(nameLength, (short) 664, nameSeed, nameOut);
                                                                value = owner.getMethod((String) nameOut[0], null)
                                                                        .invoke(target, null);
                                                            } catch (Throwable error) {
                                                                Throwable cause = error.getCause();
                                                                if (cause != null) {
                                                                    throw cause;
                                                                }
                                                                throw error;
                                                            }
                                                            interpreter.result = value;
                                                            interpreter.read(41);
                                                            break advance;
                                                        }
                                                    case -8:
                                                        pc = 48;
                                                        continue;
                                                    case -7:
                                                        pc = 115;
                                                        continue;
                                                    case -6:
                                                        {
                                                            interpreter.read(35);
                                                            if (interpreter.operand == 0) {
                                                                pc = 9;
                                                                continue;
                                                            }
                                                            break advance;
                                                        }
                                                    case -5:
                                                        {
                                                            // Another boolean query pushed as 1 or 0. The seed
                                                            // is the negated blob byte; a stored -128 stays -128
                                                            // after the (byte) cast, because 128 does not fit in
                                                            // a byte.
                                                            interpreter.acc = 1;
                                                            interpreter.read(25);
                                                            interpreter.read(42);
                                                            Object target = interpreter.obj;
                                                            int flag;
                                                            try {
                                                                byte[] callTable = blob;
                                                                short ownerLength = (short) callTable[641];
                                                                byte ownerSeed = (byte) callTable[31];
                                                                Object[] ownerOut = new Object[1];
                                                                buildPlainString(ownerLength, (short) 641, ownerSeed, ownerOut);
                                                                Class<?> owner = Class.forName((String) ownerOut[0]);
                                                                short nameLength = (short) callTable[9];
                                                                byte nameSeed = (byte) -callTable[1263];
                                                                Object[] nameOut = new Object[1];
                                                                buildPlainString(nameLength, (short) 658, nameSeed, nameOut);
                                                                flag = ((Boolean) owner.getMethod((String) nameOut[0],
                                                                        null).invoke(target, null))
                                                                        .booleanValue() ? 1 : 0;
                                                            } catch (Throwable error) {
                                                                Throwable cause = error.getCause();
                                                                if (cause != null) {
                                                                    throw cause;
                                                                }
                                                                throw error;
                                                            }
                                                            interpreter.acc = flag;
                                                            break;
                                                        }
                                                    case -4:
                                                        pc = 5;
                                                        continue;
                                                    case -3:
                                                        {
                                                            // No-argument call on one object, with its class
                                                            // named from blob index 1233 and its name from 634;
                                                            // readCardText opcode -3 uses the same method name
                                                            // with a different class string.
                                                            interpreter.acc = 1;
                                                            interpreter.read(25);
                                                            interpreter.read(42);
                                                            Object target = interpreter.obj;
                                                            Object value;
                                                            try {
                                                                byte[] callTable = blob;
                                                                short ownerLength = (short) callTable[1432];
                                                                byte ownerSeed = (byte) callTable[31];
                                                                Object[] ownerOut = new Object[1];
                                                                buildPlainString(ownerLength, (short) 1233, ownerSeed, ownerOut);
                                                                Class<?> owner = Class.forName((String) ownerOut[0]);
                                                                short nameLength = (short) callTable[11];
                                                                byte nameSeed = (byte) callTable[33];
                                                                Object[] nameOut = new Object[1];
                                                                buildPlainString(nameLength, (short) 634, nameSeed, nameOut);
                                                                value = owner.getMethod((String) nameOut[0], null)
                                                                        .invoke(target, null);
                                                            } catch (Throwable error) {
                                                                Throwable cause = error.getCause();
                                                                if (cause != null) {
                                                                    throw cause;
                                                                }
                                                                throw error;
                                                            }
                                                            interpreter.result = value;
                                                            interpreter.read(41);
                                                            break advance;
                                                        }
                                                    case -2:
                                                        {
                                                            // Exposes the keyMasks list to the program by
                                                            // assigning it to result before read(41).
                                                            interpreter.result = keyMasks;
                                                            interpreter.read(41);
                                                            break advance;
                                                        }
                                                    case -1:
                                                        pc = 80;
                                                        continue;
                                                    // Values returned by read that match no case do
                                                    // nothing and move on to the next instruction.
                                                    default:
                                                        break advance;
                                                }
                                                // Cases that leave the switch with a plain break
                                                // have just set acc, and this read(20) publishes it;
                                                // every other case bypasses it with a labeled break,
                                                // continue, return or throw.
                                                interpreter.read(20);
                                                break advance;
                                            } catch (Throwable error) {
                                                failure = error;
                                                break caught;
                                            }
                                        }
                                        // Tail for opcode -26: takes one object, calls a
                                        // no-argument method found at blob indices 218 and 1368,
                                        // and publishes the result. A failure while fetching the
                                        // object breaks to fault and one in the call breaks to
                                        // caught, and both end in the same handler.
                                        Object target;
                                        try {
                                            interpreter.acc = 1;
                                            interpreter.read(25);
                                            interpreter.read(42);
                                            target = interpreter.obj;
                                        } catch (Throwable error) {
                                            failure = error;
                                            break fault;
                                        }
                                        Object value;
                                        try {
                                            byte[] callTable = blob;
                                            short ownerLength = (short) callTable[253];
                                            byte ownerSeed = (byte) callTable[31];
                                            Object[] ownerOut = new Object[1];
                                            buildPlainString(ownerLength, typeIndex, ownerSeed, ownerOut);
                                            Class<?> owner = Class.forName((String) ownerOut[0]);
                                            short nameLength = (short) callTable[5];
                                            byte nameSeed = (byte) callTable[33];
                                            Object[] nameOut = new Object[1];
                                            buildPlainString(nameLength, (short) 1368, nameSeed, nameOut);
                                            value = owner.getMethod((String) nameOut[0], null).invoke(target, null);
                                        } catch (Throwable error) {
                                            try {
                                                Throwable cause = error.getCause();
                                                if (cause != null) {
                                                    throw cause;
                                                }
                                                throw error;
                                            } catch (Throwable rethrown) {
                                                failure = rethrown;
                                                break caught;
                                            }
                                        }
                                        try {
                                            interpreter.result = value;
                                            interpreter.read(41);
                                            break advance;
                                        } catch (Throwable error) {
                                            failure = error;
                                            break caught;
                                        }
                                    }
                                    // Tail for opcode -35: a no-argument static method whose class
                                    // is named at blob index 1383 and whose name is at 1400
                                    // supplies an Integer for acc. Control then falls out of
                                    // invokeStatic into the read(20) just after it.
                                    int value;
                                    try {
                                        byte[] callTable = blob;
                                        short ownerLength = (short) callTable[641];
                                        byte ownerSeed = (byte) callTable[224];
                                        Object[] ownerOut = new Object[1];
                                        buildPlainString(ownerLength, (short) 1383, ownerSeed, ownerOut);
                                        Class<?> owner = Class.forName((String) ownerOut[0]);
                                        short nameLength = (short) callTable[36];
                                        byte nameSeed = (byte) callTable[18];
                                        Object[] nameOut = new Object[1];
                                        buildPlainString(nameLength, (short) 1400, nameSeed, nameOut);
                                        value = (Integer) owner.getMethod((String) nameOut[0], null).invoke(null, null);
                                    } catch (Throwable error) {
                                        try {
                                            Throwable cause = error.getCause();
                                            if (cause != null) {
                                                throw cause;
                                            }
                                            throw error;
                                        } catch (Throwable rethrown) {
                                            failure = rethrown;
                                            break caught;
                                        }
                                    }
                                    try {
                                        interpreter.acc = value;
                                    } catch (Throwable error) {
                                        failure = error;
                                        break caught;
                                    }
                                }
                                // Reached by break pushValue and by falling out of the
                                // invokeStatic tail; publishes acc and moves to the next
                                // instruction.
                                try {
                                    interpreter.read(20);
                                    break advance;
                                } catch (Throwable error) {
                                    failure = error;
                                    break caught;
                                }
                            }
                            // Tail for opcode -36: calls a no-argument method found at blob
                            // indices 1404 and 1422 on one object. The result is published, and
                            // control falls out of advance to pc = next.
                            Object target;
                            try {
                                interpreter.acc = 1;
                                interpreter.read(25);
                                interpreter.read(42);
                                target = interpreter.obj;
                            } catch (Throwable error) {
                                failure = error;
                                break fault;
                            }
                            Object value;
                            try {
                                byte[] callTable = blob;
                                short ownerLength = (short) callTable[1432];
                                byte ownerSeed = (byte) callTable[31];
                                Object[] ownerOut = new Object[1];
                                buildPlainString(ownerLength, (short) 1404, ownerSeed, ownerOut);
                                Class<?> owner = Class.forName((String) ownerOut[0]);
                                short nameLength = (short) callTable[18];
                                byte nameSeed = (byte) callTable[253];
                                Object[] nameOut = new Object[1];
                                buildPlainString(nameLength, (short) 1422, nameSeed, nameOut);
                                value = owner.getMethod((String) nameOut[0], null).invoke(target, null);
                            } catch (Throwable error) {
                                try {
                                    Throwable cause = error.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw error;
                                } catch (Throwable rethrown) {
                                    failure = rethrown;
                                    break caught;
                                }
                            }
                            try {
                                interpreter.result = value;
                                interpreter.read(41);
                            } catch (Throwable error) {
                                failure = error;
                                break caught;
                            }
                        }
                        // Every break advance, and the end of the invokeOnValue tail, land here,
                        // making next the following pc.
                        try {
                            pc = next;
                            continue;
                        } catch (Throwable error) {
                            failure = error;
                        }
                    }
                }
                // Routes a failure by class and next. The same class name, rebuilt at blob index
                // handlerLength | 0x585 for each test, decides it: that class resumes at 49 for
                // next from 1 to 47 or from 126 to 138. A next from 111 to 115 resumes at 109 for
                // any class, and otherwise a next from 134 to 138 resumes at 125. Anything else is
                // rethrown.
                byte[] handlerTable = blob;
                short handlerLength = (short) handlerTable[1432];
                byte handlerSeed = (byte) handlerTable[31];
                Object[] handlerOut = new Object[1];
                buildPlainString(handlerLength, (short) (handlerLength | 0x585), handlerSeed, handlerOut);
                boolean instance = Class.forName((String) handlerOut[0]).isInstance(failure);
                pc = 49;
                if (!instance || next < 1 || next > 5) {
                    short secondLength = (short) handlerTable[1432];
                    byte secondSeed = (byte) handlerTable[31];
                    Object[] secondOut = new Object[1];
                    buildPlainString(secondLength, (short) (secondLength | 0x585), secondSeed, secondOut);
                    if (!Class.forName((String) secondOut[0]).isInstance(failure) || next < 5 || next > 10) {
                        short thirdLength = (short) handlerTable[1432];
                        byte thirdSeed = (byte) handlerTable[31];
                        Object[] thirdOut = new Object[1];
                        buildPlainString(thirdLength, (short) (thirdLength | 0x585), thirdSeed, thirdOut);
                        if (!Class.forName((String) thirdOut[0]).isInstance(failure) || next < 10 || next > 22) {
                            short fourthLength = (short) handlerTable[1432];
                            byte fourthSeed = (byte) handlerTable[31];
                            Object[] fourthOut = new Object[1];
                            buildPlainString(fourthLength, (short) (fourthLength | 0x585), fourthSeed, fourthOut);
                            if (!Class.forName((String) fourthOut[0]).isInstance(failure) || next < 22 || next > 47) {
                                if (next >= 111 && next <= 115) {
                                    pc = 109;
                                } else {
                                    short fifthLength = (short) handlerTable[1432];
                                    byte fifthSeed = (byte) handlerTable[31];
                                    Object[] fifthOut = new Object[1];
                                    buildPlainString(fifthLength, (short) (fifthLength | 0x585), fifthSeed, fifthOut);
                                    if (!Class.forName((String) fifthOut[0]).isInstance(failure) || next < 126 || next > 138) {
                                        if (next < 134 || next > 138) {
                                            throw failure;
                                        }
                                        pc = 125;
                                    }
                                }
                            }
                        }
                    }
                }
                // The failure is given to the program and read(59) runs before the loop resumes at
                // the chosen pc. An exception from read(59) is outside every try in the loop and
                // leaves through the outer sneakyThrow.
                interpreter.result = failure;
                interpreter.read(59);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Runs a third interpreted program over the given bytes and returns the String that opcode -21
     * takes from read(14). The program is 340 characters read from blob starting at 266 + 4 = 270.
     * As in checkNxpCard, preparation failures go through a labeled block and are rethrown with
     * the cause unwrapped.
     */
    private static String readCardText(byte[] requestSignature) {
        try {
            ApduInterpreter interpreter = new ApduInterpreter(requestSignature);
            byte[] table = blob;
            byte programSeed = (byte) table[1272];
            Object[] programOut = new Object[1];
            buildPlainString((short) 339, (short) 266, programSeed, programOut);
            String programText = (String) programOut[0];
            short argLength = (short) table[38];
            short argIndex = (short) (argLength | 0xda);
            Object[] argOut = new Object[1];
            buildPlainString(argLength, argIndex, (byte) (argIndex & 0x16f), argOut);
            String programArgument = (String) argOut[0];
            Throwable failure;
            prepare: {
                short typeIndex;
                Object[] parts;
                try {
                    Object[] programArgs = {programArgument};
                    short typeLength = (short) table[253];
                    typeIndex = (short) 218;
                    byte typeSeed = (byte) table[31];
                    Object[] typeOut = new Object[1];
                    buildPlainString(typeLength, typeIndex, typeSeed, typeOut);
                    Class<?> type = Class.forName((String) typeOut[0]);
                    short methodLength = (short) table[36];
                    byte methodSeed = (byte) table[129];
                    Object[] methodOut = new Object[1];
                    buildPlainString(methodLength, (short) 233, methodSeed, methodOut);
                    String methodName = (String) methodOut[0];
                    Class[] parameterTypes = new Class[1];
                    short paramLength = (short) table[253];
                    byte paramSeed = (byte) table[31];
                    Object[] paramOut = new Object[1];
                    buildPlainString(paramLength, typeIndex, paramSeed, paramOut);
                    parameterTypes[0] = Class.forName((String) paramOut[0]);
                    // Parts come from the same reflective receiver, method name and parameter type
                    // as in the other three methods; only programText differs.
                    parts = (Object[]) type.getMethod(methodName, parameterTypes).invoke(programText, programArgs);
                } catch (Throwable error) {
                    failure = error;
                    break prepare;
                }
                // Conversion of parts to opcodes matches checkNxpCard step for step, including
                // leaving the whole loop on the first part that fails.
                int[] program = new int[parts.length];
                int index = 0;
                while (true) {
                    if (index < parts.length) {
                        Object part = parts[index];
                        int opcode;
                        try {
                            Object[] convertArgs = {part};
                            byte[] elementTable = blob;
                            short wrapperLength = (short) elementTable[260];
                            short wrapperIndex = (short) 237;
                            byte wrapperSeed = (byte) elementTable[31];
                            Object[] wrapperOut = new Object[1];
                            buildPlainString(wrapperLength, wrapperIndex, wrapperSeed, wrapperOut);
                            Class<?> wrapperType = Class.forName((String) wrapperOut[0]);
                            short convertLength = (short) elementTable[9];
                            byte convertSeed = (byte) elementTable[38];
                            Object[] convertOut = new Object[1];
                            buildPlainString(convertLength, (short) 253, convertSeed, convertOut);
                            String convertName = (String) convertOut[0];
                            Class[] convertTypes = new Class[1];
                            short stringLength = (short) elementTable[253];
                            byte stringSeed = (byte) elementTable[31];
                            Object[] stringOut = new Object[1];
                            buildPlainString(stringLength, typeIndex, stringSeed, stringOut);
                            convertTypes[0] = Class.forName((String) stringOut[0]);
                            Object boxed = wrapperType.getMethod(convertName, convertTypes).invoke(null, convertArgs);
                            short boxedTypeLength = (short) elementTable[260];
                            byte boxedTypeSeed = (byte) elementTable[31];
                            Object[] boxedTypeOut = new Object[1];
                            buildPlainString(boxedTypeLength, wrapperIndex, boxedTypeSeed, boxedTypeOut);
                            Class<?> boxedType = Class.forName((String) boxedTypeOut[0]);
                            short unboxLength = (short) elementTable[11];
                            byte unboxSeed = (byte) elementTable[33];
                            Object[] unboxOut = new Object[1];
                            buildPlainString(unboxLength, (short) 259, unboxSeed, unboxOut);
                            opcode = (Integer) boxedType.getMethod((String) unboxOut[0], null).invoke(boxed, null);
                        } catch (Throwable error) {
                            failure = error;
                            break;
                        }
                        program[index] = opcode;
                        index++;
                        continue;
                    }
                    // Runs the decoded program on the interpreter.
                    int pc = 0;
                    while (true) {
                        int next = pc + 1;
                        Throwable stepFailure;
                        // Tails reached by labeled breaks, innermost first. A plain break (opcode
                        // -4) runs the no-argument call right after the try, break invokeOnObject
                        // (-10) runs one found at blob indices 641 and 664, and break
                        // publishObject (-11) only performs read(41). break testArrays (-12)
                        // compares two byte arrays, break invokeWithArgument (-16) calls a
                        // one-argument method, and break publishValue (-20, -17) performs
                        // read(41).
                        fault: {
                            caught: {
                                advance: {
                                    publishValue: {
                                        invokeWithArgument: {
                                            testArrays: {
                                                publishObject: {
                                                    invokeOnObject: {
                                                        try {
                                                            // Dispatches directly on read's return value; the
                                                            // catch at the end of this try turns any failure of
                                                            // this step into stepFailure.
                                                            switch (interpreter.read(program[pc])) {
                                                                case -43:
                                                                    pc = 94;
                                                                    continue;
                                                                // next is set to 37 before the test, so operand 1
                                                                // jumps to 25 and any other value continues at 37
                                                                // through break advance.
                                                                case -42:
                                                                    {
                                                                        interpreter.read(38);
                                                                        int operand = interpreter.operand;
                                                                        next = 37;
                                                                        if (operand != 0 && operand == 1) {
                                                                            pc = 25;
                                                                            continue;
                                                                        }
                                                                        break advance;
                                                                    }
                                                                case -41:
                                                                    pc = 89;
                                                                    continue;
                                                                // Any nonzero operand from read(38) jumps to 78, and
                                                                // zero jumps to 26; neither path falls through.
                                                                case -40:
                                                                    {
                                                                        interpreter.read(38);
                                                                        if (interpreter.operand != 0) {
                                                                            pc = 78;
                                                                            continue;
                                                                        }
                                                                        pc = 26;
                                                                        continue;
                                                                    }
                                                                case -39:
                                                                    pc = 11;
                                                                    continue;
                                                                case -38:
                                                                    pc = 88;
                                                                    continue;
                                                                // Falls through unless read(27) leaves operand 0,
                                                                // which jumps to 87; -31, -28, -25, -13 and -7 apply
                                                                // the same zero test after read(35) with targets 68,
                                                                // 56, 45, 19 and 10.
                                                                case -37:
                                                                    {
                                                                        interpreter.read(27);
                                                                        if (interpreter.operand == 0) {
                                                                            pc = 87;
                                                                            continue;
                                                                        }
                                                                        break advance;
                                                                    }
                                                                case -36:
                                                                    {
                                                                        // Stores the one int from read(26) in regB; -24 does
                                                                        // the same for regA, and -35 and -23 push regA and
                                                                        // regB back through read(20).
                                                                        interpreter.acc = 1;
                                                                        interpreter.read(25);
                                                                        interpreter.read(26);
                                                                        regB = interpreter.operand;
                                                                        break advance;
                                                                    }
                                                                case -35:
                                                                    {
                                                                        interpreter.acc = regA;
                                                                        interpreter.read(20);
                                                                        break advance;
                                                                    }
                                                                case -34:
                                                                    {
                                                                        // Throws the object from read(14); the handler
                                                                        // recovers it only when next lies between 74 and 78.
                                                                        interpreter.read(14);
                                                                        throw (Throwable) interpreter.obj;
                                                                    }
                                                                case -33:
                                                                    pc = 1;
                                                                    continue;
                                                                case -32:
                                                                    pc = 70;
                                                                    continue;
                                                                case -31:
                                                                    {
                                                                        interpreter.read(35);
                                                                        if (interpreter.operand == 0) {
                                                                            pc = 68;
                                                                            continue;
                                                                        }
                                                                        break advance;
                                                                    }
                                                                case -30:
                                                                    pc = 33;
                                                                    continue;
                                                                case -29:
                                                                    pc = 57;
                                                                    continue;
                                                                case -28:
                                                                    {
                                                                        interpreter.read(35);
                                                                        if (interpreter.operand == 0) {
                                                                            pc = 56;
                                                                            continue;
                                                                        }
                                                                        break advance;
                                                                    }
                                                                case -27:
                                                                    pc = 20;
                                                                    continue;
                                                                case -26:
                                                                    pc = 46;
                                                                    continue;
                                                                case -25:
                                                                    {
                                                                        interpreter.read(35);
                                                                        if (interpreter.operand == 0) {
                                                                            pc = 45;
                                                                            continue;
                                                                        }
                                                                        break advance;
                                                                    }
                                                                case -24:
                                                                    {
                                                                        interpreter.acc = 1;
                                                                        interpreter.read(25);
                                                                        interpreter.read(26);
                                                                        regA = interpreter.operand;
                                                                        break advance;
                                                                    }
                                                                case -23:
                                                                    {
                                                                        interpreter.acc = regB;
                                                                        interpreter.read(20);
                                                                        break advance;
                                                                    }
                                                                case -22:
                                                                    pc = 58;
                                                                    continue;
                                                                case -21:
                                                                    {
                                                                        // The only normal exit: read(14) leaves the object
                                                                        // returned as the text. A non-String object throws
                                                                        // ClassCastException inside the try and is handled
                                                                        // like other step failures.
                                                                        interpreter.read(14);
                                                                        return (String) interpreter.obj;
                                                                    }
                                                                case -20:
                                                                    interpreter.result = "";
                                                                    break publishValue;
                                                                case -19:
                                                                    pc = 47;
                                                                    continue;
                                                                case -18:
                                                                    pc = 31;
                                                                    continue;
                                                                case -17:
                                                                    {
                                                                        // Passes one object through unchanged as result,
                                                                        // then shares publishValue's read(41).
                                                                        interpreter.acc = 1;
                                                                        interpreter.read(25);
                                                                        interpreter.read(42);
                                                                        interpreter.result = interpreter.obj;
                                                                        break publishValue;
                                                                    }
                                                                case -16:
                                                                    break invokeWithArgument;
                                                                case -15:
                                                                    pc = 95;
                                                                    continue;
                                                                case -14:
                                                                    pc = 97;
                                                                    continue;
                                                                case -13:
                                                                    {
                                                                        interpreter.read(35);
                                                                        if (interpreter.operand == 0) {
                                                                            pc = 19;
                                                                            continue;
                                                                        }
                                                                        break advance;
                                                                    }
                                                                case -12:
                                                                    break testArrays;
                                                                case -11:
                                                                    {
                                                                        interpreter.acc = 1;
                                                                        interpreter.read(25);
                                                                        interpreter.read(42);
                                                                        // Passes one byte array back as result and jumps to
                                                                        // the read(41) after publishObject; other types fail
                                                                        // the cast.
                                                                        interpreter.result = (byte[]) interpreter.obj;
                                                                        break publishObject;
                                                                    }
                                                                case -10:
                                                                    break invokeOnObject;
                                                                case -9:
                                                                    pc = 90;
                                                                    continue;
                                                                case -8:
                                                                    pc = 92;
                                                                    continue;
                                                                case -7:
                                                                    {
                                                                        interpreter.read(35);
                                                                        if (interpreter.operand == 0) {
                                                                            pc = 10;
                                                                            continue;
                                                                        }
                                                                        break advance;
                                                                    }
                                                                case -6:
                                                                    {
                                                                        // Boolean query on one object, found at blob indices
                                                                        // 641 and 658 as in detectCloneCard opcode -5, but
                                                                        // published with its own read(20) instead of a
                                                                        // shared tail.
                                                                        interpreter.acc = 1;
                                                                        interpreter.read(25);
                                                                        interpreter.read(42);
                                                                        Object target = interpreter.obj;
                                                                        int flag;
                                                                        try {
                                                                            byte[] callTable = blob;
                                                                            short ownerLength = (short) callTable[641];
                                                                            byte ownerSeed = (byte) callTable[31];
                                                                            Object[] ownerOut = new Object[1];
                                                                            buildPlainString(ownerLength, (short) 641, ownerSeed, ownerOut);
                                                                            Class<?> owner = Class.forName((String) ownerOut[0]);
                                                                            short nameLength = (short) callTable[9];
                                                                            byte nameSeed = (byte) -callTable[1263];
                                                                            Object[] nameOut = new Object[1];
                                                                            buildPlainString(nameLength, (short) 658, nameSeed, nameOut);
                                                                            flag = ((Boolean) owner.getMethod((String) nameOut[0],
                                                                                    null).invoke(target, null))
                                                                                    .booleanValue() ? 1 : 0;
                                                                        } catch (Throwable error) {
                                                                            Throwable cause = error.getCause();
                                                                            if (cause != null) {
                                                                                throw cause;
                                                                            }
                                                                            throw error;
                                                                        }
                                                                        interpreter.acc = flag;
                                                                        interpreter.read(20);
                                                                        break advance;
                                                                    }
                                                                case -5:
                                                                    pc = 6;
                                                                    continue;
                                                                case -4:
                                                                    // A plain break leaves the switch but stays inside
                                                                    // the invokeOnObject block, so -4 runs the
                                                                    // no-argument call that follows the try.
                                                                    break;
                                                                case -3:
                                                                    {
                                                                        interpreter.acc = 1;
                                                                        interpreter.read(25);
                                                                        interpreter.read(42);
                                                                        Object target = interpreter.obj;
                                                                        Object value;
                                                                        try {
                                                                            byte[] callTable = blob;
                                                                            // One blob byte serves as length, seed and index
                                                                            // base at once. For example, a byte of 20 would give
                                                                            // length 20, seed 20 and index 20 | 0x251 = 597.
                                                                            byte ownerSeed = callTable[31];
                                                                            short ownerLength = (short) ownerSeed;
                                                                            Object[] ownerOut = new Object[1];
                                                                            buildPlainString(ownerLength, (short) (ownerLength | 0x251), (byte) ownerSeed, ownerOut);
                                                                            Class<?> owner = Class.forName((String) ownerOut[0]);
                                                                            short nameLength = (short) callTable[5];
                                                                            byte nameSeed = (byte) callTable[29];
                                                                            Object[] nameOut = new Object[1];
                                                                            buildPlainString(nameLength, (short) 617, nameSeed, nameOut);
                                                                            value = owner.getMethod((String) nameOut[0], null)
                                                                                    .invoke(target, null);
                                                                        } catch (Throwable error) {
                                                                            Throwable cause = error.getCause();
                                                                            if (cause != null) {
                                                                                throw cause;
                                                                            }
                                                                            throw error;
                                                                        }
                                                                        interpreter.result = value;
                                                                        interpreter.read(41);
                                                                        break advance;
                                                                    }
                                                                case -2:
                                                                    {
                                                                        // Exposes the keyNames map to the program by
                                                                        // assigning it to result before read(41).
                                                                        interpreter.result = keyNames;
                                                                        interpreter.read(41);
                                                                        break advance;
                                                                    }
                                                                case -1:
                                                                    pc = 28;
                                                                    continue;
                                                                default:
                                                                    break advance;
                                                            }
                                                        } catch (Throwable error) {
                                                            stepFailure = error;
                                                            break caught;
                                                        }
                                                        // Tail for opcode -4: calls a no-argument method on
                                                        // one object, with its class named at blob index
                                                        // ownerLength | 0x262 and its name at 634, and
                                                        // publishes the result.
                                                        Object target;
                                                        try {
                                                            interpreter.acc = 1;
                                                            interpreter.read(25);
                                                            interpreter.read(42);
                                                            target = interpreter.obj;
                                                        } catch (Throwable error) {
                                                            stepFailure = error;
                                                            break fault;
                                                        }
                                                        Object value;
                                                        try {
                                                            byte[] callTable = blob;
                                                            byte ownerSeed = callTable[31];
                                                            short ownerLength = (short) ownerSeed;
                                                            Object[] ownerOut = new Object[1];
                                                            buildPlainString(ownerLength, (short) (ownerLength | 0x262), (byte) ownerSeed, ownerOut);
                                                            Class<?> owner = Class.forName((String) ownerOut[0]);
                                                            short nameLength = (short) callTable[11];
                                                            byte nameSeed = (byte) callTable[33];
                                                            Object[] nameOut = new Object[1];
                                                            buildPlainString(nameLength, (short) 634, nameSeed, nameOut);
                                                            value = owner.getMethod((String) nameOut[0], null)
                                                                    .invoke(target, null);
                                                        } catch (Throwable error) {
                                                            try {
                                                                Throwable cause = error.getCause();
                                                                if (cause != null) {
                                                                    throw cause;
                                                                }
                                                                throw error;
                                                            } catch (Throwable rethrown) {
                                                                stepFailure = rethrown;
                                                                break caught;
                                                            }
                                                        }
                                                        try {
                                                            interpreter.result = value;
                                                            interpreter.read(41);
                                                            break advance;
                                                        } catch (Throwable error) {
                                                            stepFailure = error;
                                                            break caught;
                                                        }
                                                    }
                                                    // Tail for opcode -10: calls the no-argument method
                                                    // found at blob indices 641 and 664 on one object,
                                                    // and its result falls through to the read(41) after
                                                    // publishObject.
                                                    Object target;
                                                    try {
                                                        interpreter.acc = 1;
                                                        interpreter.read(25);
                                                        interpreter.read(42);
                                                        target = interpreter.obj;
                                                    } catch (Throwable error) {
                                                        stepFailure = error;
                                                        break fault;
                                                    }
                                                    Object value;
                                                    try {
                                                        byte[] callTable = blob;
                                                        short ownerLength = (short) callTable[641];
                                                        byte ownerSeed = (byte) callTable[31];
                                                        Object[] ownerOut = new Object[1];
                                                        buildPlainString(ownerLength, (short) 641, ownerSeed, ownerOut);
                                                        Class<?> owner = Class.forName((String) ownerOut[0]);
                                                        short nameLength = (short) callTable[129];
                                                        byte nameSeed = (byte) callTable[13];
                                                        Object[] nameOut = new Object[1];
                                                        buildPlainString(nameLength, (short) 664, nameSeed, nameOut);
                                                        value = owner.getMethod((String) nameOut[0], null)
                                                                .invoke(target, null);
                                                    } catch (Throwable error) {
                                                        try {
                                                            Throwable cause = error.getCause();
                                                            if (cause != null) {
                                                                throw cause;
                                                            }
                                                            throw error;
                                                        } catch (Throwable rethrown) {
                                                            stepFailure = rethrown;
                                                            break caught;
                                                        }
                                                    }
                                                    try {
                                                        interpreter.result = value;
                                                    } catch (Throwable error) {
                                                        stepFailure = error;
                                                        break caught;
                                                    }
                                                }
                                                // Shared by break publishObject and the -10 tail;
                                                // publishes result and advances to the next
                                                // instruction.
                                                try {
                                                    interpreter.read(41);
                                                    break advance;
                                                } catch (Throwable error) {
                                                    stepFailure = error;
                                                    break caught;
                                                }
                                            }
                                            // Tail for opcode -12: two byte arrays are passed in
                                            // order to a static (byte[], byte[]) method returning
                                            // boolean, and the answer is pushed as 1 or 0 with
                                            // read(20).
                                            byte[] first;
                                            byte[] second;
                                            try {
                                                interpreter.acc = 2;
                                                interpreter.read(25);
                                                interpreter.read(42);
                                                first = (byte[]) interpreter.obj;
                                                interpreter.read(42);
                                                second = (byte[]) interpreter.obj;
                                            } catch (Throwable error) {
                                                stepFailure = error;
                                                break fault;
                                            }
                                            int flag;
                                            try {
                                                Object[] callArgs = new Object[2];
                                                callArgs[1] = second;
                                                callArgs[0] = first;
                                                byte[] callTable = blob;
                                                short ownerLength = (short) callTable[253];
                                                byte ownerSeed = (byte) callTable[31];
                                                Object[] ownerOut = new Object[1];
                                                buildPlainString(ownerLength, (short) 667, ownerSeed, ownerOut);
                                                Class<?> owner = Class.forName((String) ownerOut[0]);
                                                short nameLength = (short) callTable[5];
                                                byte nameSeed = (byte) callTable[641];
                                                Object[] nameOut = new Object[1];
                                                buildPlainString(nameLength, (short) 682, nameSeed, nameOut);
                                                flag = ((Boolean) owner.getMethod((String) nameOut[0], byte[].class,
                                                        byte[].class).invoke(null, callArgs)).booleanValue() ? 1 : 0;
                                            } catch (Throwable error) {
                                                try {
                                                    Throwable cause = error.getCause();
                                                    if (cause != null) {
                                                        throw cause;
                                                    }
                                                    throw error;
                                                } catch (Throwable rethrown) {
                                                    stepFailure = rethrown;
                                                    break caught;
                                                }
                                            }
                                            try {
                                                interpreter.acc = flag;
                                                interpreter.read(20);
                                                break advance;
                                            } catch (Throwable error) {
                                                stepFailure = error;
                                                break caught;
                                            }
                                        }
                                        // Tail for opcode -16: takes a receiver and one argument
                                        // and calls a one-parameter method whose parameter class
                                        // is named at blob index 689. The result flows into
                                        // publishValue's read(41).
                                        Object target;
                                        Object argument;
                                        try {
                                            interpreter.acc = 2;
                                            interpreter.read(25);
                                            interpreter.read(42);
                                            target = interpreter.obj;
                                            interpreter.read(42);
                                            argument = interpreter.obj;
                                        } catch (Throwable error) {
                                            stepFailure = error;
                                            break fault;
                                        }
                                        Object value;
                                        try {
                                            Object[] callArgs = {argument};
                                            byte[] callTable = blob;
                                            byte ownerSeed = callTable[31];
                                            short ownerLength = (short) ownerSeed;
                                            Object[] ownerOut = new Object[1];
                                            buildPlainString(ownerLength, (short) (ownerLength | 0x251), (byte) ownerSeed, ownerOut);
                                            Class<?> owner = Class.forName((String) ownerOut[0]);
                                            short nameLength = (short) callTable[135];
                                            byte nameSeed = (byte) callTable[253];
                                            Object[] nameOut = new Object[1];
                                            buildPlainString(nameLength, (short) (nameLength | 0x2ad), nameSeed, nameOut);
                                            String callName = (String) nameOut[0];
                                            Class[] callTypes = new Class[1];
                                            short paramLength = (short) callTable[253];
                                            byte paramSeed = (byte) callTable[31];
                                            Object[] paramOut = new Object[1];
                                            buildPlainString(paramLength, (short) 689, paramSeed, paramOut);
                                            callTypes[0] = Class.forName((String) paramOut[0]);
                                            value = owner.getMethod(callName, callTypes).invoke(target, callArgs);
                                        } catch (Throwable error) {
                                            try {
                                                Throwable cause = error.getCause();
                                                if (cause != null) {
                                                    throw cause;
                                                }
                                                throw error;
                                            } catch (Throwable rethrown) {
                                                stepFailure = rethrown;
                                                break caught;
                                            }
                                        }
                                        try {
                                            interpreter.result = value;
                                        } catch (Throwable error) {
                                            stepFailure = error;
                                            break caught;
                                        }
                                    }
                                    try {
                                        interpreter.read(41);
                                    } catch (Throwable error) {
                                        stepFailure = error;
                                        break caught;
                                    }
                                }
                                // Reached by every break advance and by falling out of
                                // publishValue; the following instruction becomes pc.
                                try {
                                    pc = next;
                                    continue;
                                } catch (Throwable error) {
                                    stepFailure = error;
                                }
                            }
                        }
                        // Only failures while next is between 74 and 78 are recovered: they are
                        // stored in interpreter.result, read(59) runs, and the program resumes at
                        // 69. Any other failure leaves through sneakyThrow.
                        if (next < 74 || next > 78) {
                            throw stepFailure;
                        }
                        interpreter.result = stepFailure;
                        interpreter.read(59);
                        pc = 69;
                    }
                }
            }
            // Reached only from preparation; the InvocationTargetException cause, when present, is
            // thrown so the caller sees the original exception.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Runs the fourth interpreted program over two arrays handed to the two-argument
     * ApduInterpreter constructor, and returns the byte[] that opcode -7 takes from read(14). Its
     * run loop has no catch, so any failure during execution leaves immediately through
     * sneakyThrow.
     */
    private static byte[] runCipherPair(byte[] left, byte[] right) {
        try {
            ApduInterpreter interpreter = new ApduInterpreter(left, right);
            // 218 serves as the program length here, giving 219 characters, and again as the
            // class-name index below. The program's blob index comes from byte 38, the same byte
            // that supplies the argument length.
            short typeIndex = (short) 218;
            byte[] table = blob;
            short programIndex = (short) table[38];
            byte programSeed = (byte) table[1272];
            Object[] programOut = new Object[1];
            // Unlike the other three methods, the program text's blob index is a table byte rather
            // than a literal; buildPlainString still starts reading four positions past it.
            buildPlainString(typeIndex, programIndex, programSeed, programOut);
            int pc = 0;
            String programText = (String) programOut[0];
            short argLength = (short) table[38];
            short argIndex = (short) (argLength | 0xda);
            Object[] argOut = new Object[1];
            buildPlainString(argLength, argIndex, (byte) (argIndex & 0x16f), argOut);
            String programArgument = (String) argOut[0];
            Throwable failure;
            prepare: {
                Object[] parts;
                try {
                    Object[] programArgs = {programArgument};
                    short typeLength = (short) table[253];
                    byte typeSeed = (byte) table[31];
                    Object[] typeOut = new Object[1];
                    buildPlainString(typeLength, typeIndex, typeSeed, typeOut);
                    Class<?> type = Class.forName((String) typeOut[0]);
                    short methodLength = (short) table[36];
                    byte methodSeed = (byte) table[129];
                    Object[] methodOut = new Object[1];
                    buildPlainString(methodLength, (short) 233, methodSeed, methodOut);
                    String methodName = (String) methodOut[0];
                    Class[] parameterTypes = new Class[1];
                    short paramLength = (short) table[253];
                    byte paramSeed = (byte) table[31];
                    Object[] paramOut = new Object[1];
                    buildPlainString(paramLength, typeIndex, paramSeed, paramOut);
                    parameterTypes[0] = Class.forName((String) paramOut[0]);
                    parts = (Object[]) type.getMethod(methodName, parameterTypes).invoke(programText, programArgs);
                } catch (Throwable error) {
                    failure = error;
                    break prepare;
                }
                // Opcode conversion is the same two-step reflective process as in checkNxpCard,
                // stopping at the first part that fails.
                int[] program = new int[parts.length];
                int index = 0;
                while (true) {
                    if (index < parts.length) {
                        Object part = parts[index];
                        int opcode;
                        try {
                            Object[] convertArgs = {part};
                            byte[] elementTable = blob;
                            short wrapperLength = (short) elementTable[260];
                            short wrapperIndex = (short) 237;
                            byte wrapperSeed = (byte) elementTable[31];
                            Object[] wrapperOut = new Object[1];
                            buildPlainString(wrapperLength, wrapperIndex, wrapperSeed, wrapperOut);
                            Class<?> wrapperType = Class.forName((String) wrapperOut[0]);
                            short convertLength = (short) elementTable[9];
                            byte convertSeed = (byte) elementTable[38];
                            Object[] convertOut = new Object[1];
                            buildPlainString(convertLength, (short) 253, convertSeed, convertOut);
                            String convertName = (String) convertOut[0];
                            Class[] convertTypes = new Class[1];
                            short stringLength = (short) elementTable[253];
                            byte stringSeed = (byte) elementTable[31];
                            Object[] stringOut = new Object[1];
                            buildPlainString(stringLength, typeIndex, stringSeed, stringOut);
                            convertTypes[0] = Class.forName((String) stringOut[0]);
                            Object boxed = wrapperType.getMethod(convertName, convertTypes).invoke(null, convertArgs);
                            short boxedTypeLength = (short) elementTable[260];
                            byte boxedTypeSeed = (byte) elementTable[31];
                            Object[] boxedTypeOut = new Object[1];
                            buildPlainString(boxedTypeLength, wrapperIndex, boxedTypeSeed, boxedTypeOut);
                            Class<?> boxedType = Class.forName((String) boxedTypeOut[0]);
                            short unboxLength = (short) elementTable[11];
                            byte unboxSeed = (byte) elementTable[33];
                            Object[] unboxOut = new Object[1];
                            buildPlainString(unboxLength, (short) 259, unboxSeed, unboxOut);
                            opcode = (Integer) boxedType.getMethod((String) unboxOut[0], null).invoke(boxed, null);
                        } catch (Throwable error) {
                            failure = error;
                            break;
                        }
                        program[index] = opcode;
                        index++;
                        continue;
                    }
                    // Runs the decoded program on the interpreter.
                    while (true) {
                        int next = pc + 1;
                        // No try surrounds this dispatch, so a failure here is never mapped to a
                        // jump target as in the other three loops.
                        int op = interpreter.read(program[pc]);
                        // Setting pc to 6 before the switch makes opcode -9, whose case only
                        // continues, a jump to instruction 6.
                        pc = 6;
                        int register;
                        switch (op) {
                            case -23:
                                pc = 66;
                                continue;
                            case -22:
                                {
                                    // Chooses next from the operand: nonzero gives 56 and zero
                                    // gives 23, then the switch ends at pc = next; -20 does the
                                    // same with 29 and 17.
                                    interpreter.read(38);
                                    next = interpreter.operand != 0 ? 56 : 23;
                                    break;
                                }
                            case -21:
                                pc = 61;
                                continue;
                            case -20:
                                {
                                    interpreter.read(38);
                                    next = interpreter.operand != 0 ? 29 : 17;
                                    break;
                                }
                            case -19:
                                pc = 67;
                                continue;
                            case -18:
                                pc = 69;
                                continue;
                            case -17:
                                {
                                    // A zero operand after read(35) redirects next to 55,
                                    // otherwise next stays pc + 1; -12 applies the same test after
                                    // read(27) with target 39.
                                    interpreter.read(35);
                                    if (interpreter.operand == 0) {
                                        next = 55;
                                    }
                                    break;
                                }
                            case -16:
                                {
                                    // Stores the one int from read(26) in regA; -11 stores into
                                    // regB, and -15 and -10 push regB and regA back through
                                    // read(20).
                                    interpreter.acc = 1;
                                    interpreter.read(25);
                                    interpreter.read(26);
                                    regA = interpreter.operand;
                                    break;
                                }
                            case -15:
                                {
                                    register = regB;
                                    interpreter.acc = register;
                                    interpreter.read(20);
                                    break;
                                }
                            case -14:
                                pc = 10;
                                continue;
                            case -13:
                                pc = 40;
                                continue;
                            case -12:
                                {
                                    interpreter.read(27);
                                    if (interpreter.operand == 0) {
                                        next = 39;
                                    }
                                    break;
                                }
                            case -11:
                                {
                                    interpreter.acc = 1;
                                    interpreter.read(25);
                                    interpreter.read(26);
                                    regB = interpreter.operand;
                                    break;
                                }
                            case -10:
                                {
                                    register = regA;
                                    interpreter.acc = register;
                                    interpreter.read(20);
                                    break;
                                }
                            case -9:
                                continue;
                            case -8:
                                pc = 1;
                                continue;
                            case -7:
                                {
                                    // The only normal exit; an object from read(14) that is not a
                                    // byte[] throws ClassCastException, which leaves the method
                                    // because this loop has no handler.
                                    interpreter.read(14);
                                    return (byte[]) interpreter.obj;
                                }
                            case -6:
                                pc = 26;
                                continue;
                            case -5:
                                pc = 62;
                                continue;
                            case -4:
                                pc = 64;
                                continue;
                            case -3:
                                {
                                    // Unlike the other branches, this one tests after read(6),
                                    // jumping to 9 when the operand is 0 and falling through
                                    // otherwise.
                                    interpreter.read(6);
                                    if (interpreter.operand == 0) {
                                        pc = 9;
                                        continue;
                                    }
                                    break;
                                }
                            case -2:
                                pc = 48;
                                continue;
                            case -1:
                                pc = 19;
                                continue;
                            // Unlisted values from read move on to the next instruction.
                            default:
                                break;
                        }
                        pc = next;
                    }
                }
            }
            // The cause is unwrapped from InvocationTargetException before rethrowing, so
            // preparation failures surface as the called method's own exception.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is erased, this cast is unchecked and does nothing at run time, so the
        // original throwable, checked or not, is rethrown as is. The RuntimeException return type
        // only lets callers write throw sneakyThrow(x); the method never returns.
        throw (T) thrown;
    }
}
