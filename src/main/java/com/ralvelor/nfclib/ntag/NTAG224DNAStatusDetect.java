/*
 * Configures a tag's tamper-detection features over the reader. Each setter reads one
 * configuration page with fastRead, changes only its own bits or byte, logs a hex dump of the page
 * and writes the whole page back with write. Each getter reads the same page and masks the same
 * bits. The page at configPage holds the capacitor, invalid-indicator, tamper-mode,
 * measurement-detail, double-range and trim fields; configPage+1 holds the RTT test and
 * show-status flags; configPage+5 holds the store and lock flags; the fixed pages 72 and 73 hold
 * raw limit and calibration bytes. The text of every log and exception message comes from
 * decodeString, which reads the table that loadChars fills in the static initializer, so that
 * table exists before any instance is built. setCTTCurrentTrimValue first needs readTTStatus to
 * return a status, because it scales the trim value with two counters taken from that status.
 */
package com.ralvelor.nfclib.ntag;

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

import com.guard.runtime.env.DispatchSeed;
import com.guard.runtime.env.DispatchTarget;
import com.guard.runtime.env.DispatchToken;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.ProtocolDetails;
import com.ralvelor.nfclib.desfire.CryptoRequestAESAEADResponse;
import com.ralvelor.nfclib.desfire.ECCPrivateKeysMetaData;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.ultralight.UltralightAESCommand;

import java.math.BigInteger;
import java.nio.ByteBuffer;

/**
 * A tag model whose memory layout is set in the constructor. The operations build on fastRead,
 * write and sendCommand, which come from NTAG224DNA or its ancestors, so every tag access goes
 * through the reader held there.
 */
public class NTAG224DNAStatusDetect extends NTAG224DNA implements INTAG224DNAStatusDetect {
    // Branch counters used by decodeString.
    private static int decodeSeed;
    /**
     * decodeState starts at 1 and decodeSeed starts at 0. decodeString updates them in turn,
     * reducing each sum mod 128, and uses the parity of each sum to choose its branch.
     */
    private static int decodeState = 1;
    // Branch counters used by the instance methods.
    private static int branchSeed = 1;
    /**
     * Set once by loadChars and passed unchanged to every decodeChar call, alongside the
     * per-string key that each call site supplies.
     */
    private static long decodeKey;
    // Encoded character table read by decodeString.
    private static char[] encodedChars;
    /**
     * Each update adds a constant to one of branchSeed and branchState and stores the sum mod 128
     * in the other, so both stay within 0..127. Only the parity of the sum is used, to pick
     * between alternative branches.
     */
    private static int branchState;
    private static int initSeed = 1;
    /**
     * Log tag passed to every logger.log call in this class; it is assigned in the static block
     * after the character table is loaded.
     */
    private static final String TAG;
    private static int initState;
    private final NTAG22xHelper helper = new NTAG22xHelper();

    static {
        // The table must be filled first. The constructor and every method decode their text from
        // encodedChars, which stays null until loadChars runs, and indexing a null array would
        // throw NullPointerException inside decodeString.
        loadChars();
        TAG = "NTAG224DNAStatusDetect";
        // initSeed is 1 here, so i is 90 and initState becomes 90; 90 is even, so the guarded
        // statement below is skipped on class load.
        int i = initSeed + 89;
        initState = i % 128;
        if (i % 2 != 0) {
            int i1 = 85 / 0;
        }
    }

    /**
     * Passes the module set to the parent constructor, then overwrites the inherited geometry
     * fields with this model's layout. 76 pages of 4 bytes give 304 bytes in total. Pages 4
     * through 55 are 52 user pages, or 208 user bytes. Page 75 is the last page.
     */
    NTAG224DNAStatusDetect(CustomModules modules) {
        // super runs first, so any values the parent constructor stored in these fields are
        // replaced by the assignments that follow.
        super(modules);
        mTotalMemory = 304;
        mUserMemorySize = 208;
        pageCount = 76;
        userPageCount = 52;
        firstUserPage = 4;
        lastUserPage = 55;
        lastPage = 75;
        cardType = CardType.NTAG224DNAStatusDetect;
        // The offset, per-string key and length for decodeString are computed from platform calls.
        // decodeString puts its result in os[0] instead of returning it, and the interned String
        // becomes cardDescription.
        int size = View.MeasureSpec.getSize(0);
        char c = (char) Color.green(0);
        float maxVolume = AudioTrack.getMaxVolume();
        int i = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 16;
        Object[] os = new Object[1];
        decodeString(size, c, i, os);
        cardDescription = ((String) os[0]).intern();
    }

    /**
     * Returns the array held in NTAG22xConstants.ntag224DNAStatusDetectVersion. Both branches
     * return that same reference without copying it, so any change a caller makes to the returned
     * bytes also changes the shared constant.
     */
    static byte[] getExpectedVersion() {
        int i = 2 % 2;
        int i1 = branchSeed + 9;
        branchState = i1 % 128;
        byte[] version;
        if (i1 % 2 != 0) {
            version = NTAG22xConstants.ntag224DNAStatusDetectVersion;
            int i2 = 30 / 0;
        } else {
            version = NTAG22xConstants.ntag224DNAStatusDetectVersion;
        }
        int i2 = branchState + 7;
        branchSeed = i2 % 128;
        if (i2 % 2 == 0) {
            int i3 = 82 / 0;
        }
        return version;
    }

    // Decodes length characters of the encoded table starting at offset and stores the string in out[0].
    private static void decodeString(int offset, char key, int length, Object[] out) {
        // Works in two passes over cursor.index. The first pass turns each encoded char at offset
        // + index into a long through decodeChar; the second narrows each long to a char. Only
        // ECCPrivateKeysMetaData.advance moves the cursor, so each loop ends when that call brings
        // index up to length.
        int i2 = 2 % 2;
        com.guard.runtime.DecodeCursor cursor = new com.guard.runtime.DecodeCursor();
        // One slot per output character. offset + length must not go past the 2133 entries of
        // encodedChars, or the table read throws ArrayIndexOutOfBoundsException. A length of zero
        // skips both loops.
        long[] ls = new long[length];
        cursor.index = 0;
        while (cursor.index < length) {
            int i3 = cursor.index;
            // decodeChar receives the source char code, the position i3, the shared decodeKey and
            // the caller's key, so every call site supplies its own key together with its slice of
            // the table.
            ls[i3] = CryptoRequestAESAEADResponse.decodeChar(UltralightAESCommand.charCode(encodedChars[offset + i3]), i3, decodeKey, key);
            ECCPrivateKeysMetaData.advance(cursor, cursor);
        }
        char[] cs = new char[length];
        cursor.index = 0;
        int i3 = decodeSeed + 27;
        decodeState = i3 % 128;
        int i4 = i3 % 2;
        while (cursor.index < length) {
            int i5 = decodeState + 13;
            decodeSeed = i5 % 128;
            if (i5 % 2 != 0) {
                // The (char)(int) casts keep only the low 16 bits of the decoded long: long to int
                // keeps 32 bits, and int to char keeps 16 of those.
                cs[cursor.index] = (char) (int) ls[cursor.index];
                ECCPrivateKeysMetaData.advance(cursor, cursor);
                int i6 = 77 / 0;
                continue;
            }
            cs[cursor.index] = (char) (int) ls[cursor.index];
            ECCPrivateKeysMetaData.advance(cursor, cursor);
        }
        String s = new String(cs);
        int i5 = decodeState + 67;
        decodeSeed = i5 % 128;
        if (i5 % 2 != 0) {
            throw null;
        }
        // The result goes into the caller's one-element array. Every caller passes a fresh array
        // and reads slot 0 right after the call.
        out[0] = s;
    }

    /**
     * Builds a new CardDetails on each call. The fixed sizes match the constructor: 208 user
     * bytes, 304 total bytes and 4-byte pages. The tag name comes from CardType. uid, atqa, sak
     * and maxTransceiveLength are copied from the reader's current ProtocolDetails.
     */
    @Override
    public NTag210.CardDetails getCardDetails() {
        int i = 2 % 2;
        NTag210.CardDetails cardDetails = new NTag210.CardDetails();
        cardDetails.userMemory = 208;
        cardDetails.totalMemory = 304;
        cardDetails.tagName = CardType.NTAG224DNAStatusDetect.getTagName();
        int i1 = ViewConfiguration.getScrollBarSize() >> 8;
        char c = (char) View.combineMeasuredStates(0, 0);
        int i2 = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 17;
        Object[] os = new Object[1];
        decodeString(i1, c, i2, os);
        cardDetails.description = ((String) os[0]).intern();
        cardDetails.pageSize = 4;
        ProtocolDetails protocolDetails = getReader().getProtocolDetails();
        // With no protocol details, those four fields keep whatever defaults CardDetails gives
        // them, and the details are still returned.
        if (protocolDetails != null) {
            cardDetails.uid = protocolDetails.uid;
            cardDetails.atqa = protocolDetails.atqa;
            cardDetails.sak = protocolDetails.sak;
            cardDetails.maxTransceiveLength = protocolDetails.maxTransceiveLength;
            int i3 = branchSeed + 67;
            branchState = i3 % 128;
            int i4 = i3 % 2;
        }
        int i3 = branchState + 49;
        branchSeed = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
        return cardDetails;
    }

    /**
     * Changes the tamper-detection mode with a read-modify-write of the page at configPage.
     * ResistiveTagTamper clears bit 0x02 of byte 1. CapacitiveTagTamper takes the branch that sets
     * bits instead. Any other value leaves the bytes as read, but the page is still written back.
     * Before the tag is touched, the mode and a decoded text are handed to NTAG22xHelper.dispatch.
     */
    @Override
    public void enableTagTamperMode(INTAG224DNAStatusDetect.TagTamperMode mode) {
        int i = 2 % 2;
        int i1 = (ViewConfiguration.getTouchSlop() >> 8) + 17;
        char c = (char) TextUtils.getCapsMode("", 0, 0);
        int i2 = 30 - (ViewConfiguration.getScrollBarSize() >> 8);
        // Slot 0 holds the caller's mode and slot 1 a decoded text. dispatch receives this pair
        // together with values from DispatchTarget, DispatchToken and DispatchSeed.
        Object[] os = new Object[2];
        os[0] = mode;
        Object[] os1 = new Object[1];
        decodeString(i1, c, i2, os1);
        os[1] = ((String) os1[0]).intern();
        int i3 = DispatchSeed.get();
        NTAG22xHelper.dispatch(DispatchTarget.get(), DispatchToken.get(), 1088091656, os, -1088091656, DispatchTarget.get(),
                i3);
        // Two DEBUG messages come before the page read, one carrying a hex dump of the modified
        // page comes before write, and one comes after write. The other setters below follow the
        // same order.
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = NTAG224DNAStatusDetect.TAG;
        StringBuilder builder = new StringBuilder();
        int i4 = (android.os.Process.myTid() >> 22) + 47;
        char c1 = (char) (ViewConfiguration.getTouchSlop() >> 8);
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        int i5 = 22 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
        Object[] os2 = new Object[1];
        decodeString(i4, c1, i5, os2);
        // mode.name() is called here, so a null mode throws NullPointerException at this point at
        // the latest, before the tag page is read.
        logger.log(level, tag, builder.append(((String) os2[0]).intern()).append(mode.name()).toString());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        int i6 = 116 - AndroidCharacter.getMirror('0');
        char c2 = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
        int i7 = View.MeasureSpec.getMode(0) + 23;
        Object[] os3 = new Object[1];
        decodeString(i6, c2, i7, os3);
        logger1.log(level1, tag, ((String) os3[0]).intern());
        // Reading the page first keeps every other setting in it unchanged when the page is
        // written back below.
        byte[] configuration = fastRead(configPage, configPage);
        if (mode == INTAG224DNAStatusDetect.TagTamperMode.CapacitiveTagTamper) {
            int i8 = branchState + 51;
            branchSeed = i8 % 128;
            if (i8 % 2 == 0) {
                configuration[0] |= 5;
            } else {
                configuration[1] |= 2;
            }
        } else if (mode == INTAG224DNAStatusDetect.TagTamperMode.ResistiveTagTamper) {
            // ~2 is 0xFFFFFFFD as an int. The compound assignment narrows the result back to a
            // byte, so only bit 1 of the byte is cleared; for example, 0x83 becomes 0x81.
            configuration[1] &= ~2;
        }
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder1 = new StringBuilder();
        int i8 = TextUtils.getOffsetAfter("", 0) + 91;
        char c3 = (char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 22633);
        int i9 = 21 - (byte) KeyEvent.getModifierMetaStateMask();
        Object[] os4 = new Object[1];
        decodeString(i8, c3, i9, os4);
        logger2.log(level2, tag,
                builder1.append(((String) os4[0]).intern()).append(CustomModules.getUtility().dumpBytes(configuration)).toString());
        // The whole page is written back in one write call, including the bytes this method left
        // alone.
        write(configPage, configuration);
        ILogger logger3 = customModules.getLogger();
        ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
        int i10 = View.combineMeasuredStates(0, 0) + 113;
        long uptimeMillis = SystemClock.uptimeMillis();
        char c4 = (char) (1 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1));
        int i11 = 26 - TextUtils.indexOf("", '0');
        Object[] os5 = new Object[1];
        decodeString(i10, c4, i11, os5);
        logger3.log(level3, tag, ((String) os5[0]).intern());
        int i12 = branchSeed + 67;
        branchState = i12 % 128;
        if (i12 % 2 != 0) {
            int i13 = 28 / 0;
        }
    }

    /**
     * Controls bit 0x01 of byte 1 in the page at configPage, following the read, log and write
     * order used by the other setters. Disabling clears the bit, so 0x83 becomes 0x82. Enabling
     * stores into byte 1 a value with bit 0x01 set, taken from the byte that the counter parity
     * selects.
     */
    @Override
    public void enableShowCttMeasurementDetails(boolean enable) {
        int i = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = NTAG224DNAStatusDetect.TAG;
        StringBuilder builder = new StringBuilder();
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int i1 = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 139;
        float minVolume = AudioTrack.getMinVolume();
        char c = (char) (3711 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
        int i2 = (ViewConfiguration.getScrollBarSize() >> 8) + 33;
        Object[] os = new Object[1];
        decodeString(i1, c, i2, os);
        logger.log(level, tag, builder.append(((String) os[0]).intern()).append(enable).toString());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        int i3 = ExpandableListView.getPackedPositionChild(0L) + 69;
        long uptimeMillis = SystemClock.uptimeMillis();
        char c1 = (char) (1 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1));
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int i4 = 23 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
        Object[] os1 = new Object[1];
        decodeString(i3, c1, i4, os1);
        logger1.log(level1, tag, ((String) os1[0]).intern());
        byte[] configuration = fastRead(configPage, configPage);
        int i5;
        if (enable) {
            int i6 = branchState + 95;
            branchSeed = i6 % 128;
            // Both ternary operands are bytes widened to int, and the OR result is an int that is
            // narrowed when it is stored into configuration[1] below.
            i5 = (i6 % 2 == 0 ? configuration[0] : configuration[1]) | 1;
        } else {
            // A negative byte sign-extends before & ~1, which fills the upper bits of the int. The
            // (byte) cast below keeps only the low eight bits, so only bit 0 changes.
            i5 = configuration[1] & ~1;
        }
        configuration[1] = (byte) i5;
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder1 = new StringBuilder();
        int i6 = Color.rgb(0, 0, 0) + 16777307;
        char c2 = (char) (22633 - (android.os.Process.myTid() >> 22));
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        int i7 = 23 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
        Object[] os2 = new Object[1];
        decodeString(i6, c2, i7, os2);
        logger2.log(level2, tag,
                builder1.append(((String) os2[0]).intern()).append(CustomModules.getUtility().dumpBytes(configuration)).toString());
        write(configPage, configuration);
        ILogger logger3 = customModules.getLogger();
        ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
        int i8 = (ViewConfiguration.getFadingEdgeLength() >> 16) + 113;
        char c3 = (char) (TextUtils.lastIndexOf("", '0') + 1);
        int i9 = TextUtils.lastIndexOf("", '0') + 28;
        Object[] os3 = new Object[1];
        decodeString(i8, c3, i9, os3);
        logger3.log(level3, tag, ((String) os3[0]).intern());
        int i10 = branchState + 65;
        branchSeed = i10 % 128;
        if (i10 % 2 == 0) {
            int i11 = 2 / 0;
        }
    }

    /**
     * Sets bit 0x40 of byte 0 in the page at configPage+5 and writes the page back. No method in
     * this class clears that bit; the other two setters of this byte also only OR in their own
     * bits.
     */
    @Override
    public void lockCttConfiguration() {
        int i = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = NTAG224DNAStatusDetect.TAG;
        float minVolume = AudioTrack.getMinVolume();
        int i1 = 173 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        char c = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
        int i2 = 32 - (ViewConfiguration.getEdgeSlop() >> 16);
        Object[] os = new Object[1];
        decodeString(i1, c, i2, os);
        logger.log(level, tag, ((String) os[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        int i3 = (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 68;
        char c1 = (char) TextUtils.getTrimmedLength("");
        int i4 = TextUtils.getOffsetAfter("", 0) + 23;
        Object[] os1 = new Object[1];
        decodeString(i3, c1, i4, os1);
        logger1.log(level1, tag, ((String) os1[0]).intern());
        // configPage+5 is a separate page from the one at configPage, so this read and the write
        // below leave the capacitor, trim and indicator fields untouched.
        byte[] configuration = fastRead(configPage + 5, configPage + 5);
        // 0x40 is bit 6. OR leaves the other seven bits as read; for example, 0x81 becomes 0xC1.
        configuration[0] |= 0x40;
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        int i5 = 91 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
        char c2 = (char) ((ViewConfiguration.getTapTimeout() >> 16) + 22633);
        int i6 = TextUtils.indexOf("", "") + 22;
        Object[] os2 = new Object[1];
        decodeString(i5, c2, i6, os2);
        logger2.log(level2, tag,
                builder.append(((String) os2[0]).intern()).append(CustomModules.getUtility().dumpBytes(configuration)).toString());
        write(configPage + 5, configuration);
        ILogger logger3 = customModules.getLogger();
        ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int i7 = 206 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
        char c3 = (char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 8841);
        int i8 = Color.rgb(0, 0, 0) + 16777244;
        Object[] os3 = new Object[1];
        decodeString(i7, c3, i8, os3);
        logger3.log(level3, tag, ((String) os3[0]).intern());
        int i9 = branchSeed + 55;
        branchState = i9 % 128;
        int i10 = i9 % 2;
    }

    /**
     * Sets bit 0x20 of byte 0 in the page at configPage+5. That byte also carries bit 0x40 from
     * lockCttConfiguration and bit 0x80 from enableStoreTTStatus. Each of the three only ORs in
     * its own bit after a fresh read, so calling them in any order leaves all the requested bits
     * set.
     */
    @Override
    public void blockFeaturesLockCttConfigAndStoreTtStatus() {
        int i = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = NTAG224DNAStatusDetect.TAG;
        int i1 = 233 - (ViewConfiguration.getJumpTapTimeout() >> 16);
        char c = (char) (38059 - TextUtils.lastIndexOf("", '0', 0));
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int i2 = 55 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
        Object[] os = new Object[1];
        decodeString(i1, c, i2, os);
        logger.log(level, tag, ((String) os[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        int i3 = (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 68;
        char c1 = (char) (KeyEvent.getMaxKeyCode() >> 16);
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        int i4 = 24 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
        Object[] os1 = new Object[1];
        decodeString(i3, c1, i4, os1);
        logger1.log(level1, tag, ((String) os1[0]).intern());
        byte[] configuration = fastRead(configPage + 5, configPage + 5);
        // Example: a byte read as 0x40 becomes 0x60, which keeps the lock bit that
        // lockCttConfiguration set earlier.
        configuration[0] |= 0x20;
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        int i5 = MotionEvent.axisFromString("") + 92;
        char c2 = (char) (22633 - (ViewConfiguration.getPressedStateDuration() >> 16));
        int i6 = 22 - (KeyEvent.getMaxKeyCode() >> 16);
        Object[] os2 = new Object[1];
        decodeString(i5, c2, i6, os2);
        logger2.log(level2, tag,
                builder.append(((String) os2[0]).intern()).append(CustomModules.getUtility().dumpBytes(configuration)).toString());
        write(configPage + 5, configuration);
        ILogger logger3 = customModules.getLogger();
        ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
        float minVolume = AudioTrack.getMinVolume();
        int i7 = 287 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        char c3 = (char) (ViewConfiguration.getTapTimeout() >> 16);
        double convertQuartSecToDecDegrees1 = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        int i8 = 50 - (convertQuartSecToDecDegrees1 > 0.0 ? 1 : convertQuartSecToDecDegrees1 == 0.0 ? 0 : -1);
        Object[] os3 = new Object[1];
        decodeString(i7, c3, i8, os3);
        logger3.log(level3, tag, ((String) os3[0]).intern());
        int i9 = branchSeed + 87;
        branchState = i9 % 128;
        int i10 = i9 % 2;
    }

    /**
     * Stores the raw byte unchanged as byte 0 of page 72, with no range check on the value. The
     * rest of the page is read first and rewritten as it was. getCTTMeasurementDiffLimit reads the
     * same byte back.
     */
    @Override
    public void setCTTMeasurementDiffLimit(byte measurementLimiReg) {
        int i = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = NTAG224DNAStatusDetect.TAG;
        int i1 = View.getDefaultSize(0, 0) + 337;
        char c = (char) (2210 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
        int i2 = TextUtils.getOffsetAfter("", 0) + 38;
        Object[] os = new Object[1];
        decodeString(i1, c, i2, os);
        logger.log(level, tag, ((String) os[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        int i3 = 68 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
        char c1 = (char) (TextUtils.indexOf("", '0', 0) + 1);
        float minVolume = AudioTrack.getMinVolume();
        int i4 = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 23;
        Object[] os1 = new Object[1];
        decodeString(i3, c1, i4, os1);
        logger1.log(level1, tag, ((String) os1[0]).intern());
        // Page 72 is a fixed page number, unlike the configuration pages, which are offsets from
        // configPage.
        byte[] configuration = fastRead(72, 72);
        configuration[0] = measurementLimiReg;
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        int i5 = TextUtils.lastIndexOf("", '0') + 92;
        char c2 = (char) (22632 - TextUtils.lastIndexOf("", '0', 0, 0));
        int i6 = -16777194 - Color.rgb(0, 0, 0);
        Object[] os2 = new Object[1];
        decodeString(i5, c2, i6, os2);
        logger2.log(level2, tag,
                builder.append(((String) os2[0]).intern()).append(CustomModules.getUtility().dumpBytes(configuration)).toString());
        write(72, configuration);
        ILogger logger3 = customModules.getLogger();
        ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
        int i7 = 375 - Color.blue(0);
        char c3 = (char) (2833 - (ViewConfiguration.getLongPressTimeout() >> 16));
        int i8 = -16777182 - Color.rgb(0, 0, 0);
        Object[] os3 = new Object[1];
        decodeString(i7, c3, i8, os3);
        logger3.log(level3, tag, ((String) os3[0]).intern());
        int i9 = branchState + 11;
        branchSeed = i9 % 128;
        if (i9 % 2 == 0) {
            throw null;
        }
    }

    /**
     * Reads page 72 and returns byte 0 exactly as it is stored, as a signed Java byte; for
     * example, a stored 0xC8 comes back as -56.
     */
    @Override
    public byte getCTTMeasurementDiffLimit() {
        int i = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = NTAG224DNAStatusDetect.TAG;
        int i1 = 409 - TextUtils.getTrimmedLength("");
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        char c = (char) (1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
        int i2 = 38 - Color.blue(0);
        Object[] os = new Object[1];
        decodeString(i1, c, i2, os);
        logger.log(level, tag, ((String) os[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        long uptimeMillis = SystemClock.uptimeMillis();
        int i3 = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 67;
        char c1 = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        int i4 = TextUtils.indexOf("", "") + 23;
        Object[] os1 = new Object[1];
        decodeString(i3, c1, i4, os1);
        logger1.log(level1, tag, ((String) os1[0]).intern());
        // This read is the only tag access here; nothing is written.
        byte[] configuration = fastRead(72, 72);
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        int i5 = TextUtils.getTrimmedLength("") + 447;
        float complexToFloat = TypedValue.complexToFloat(0);
        char c2 = (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
        int i6 = TextUtils.getCapsMode("", 0, 0) + 28;
        Object[] os2 = new Object[1];
        decodeString(i5, c2, i6, os2);
        logger2.log(level2, tag, builder.append(((String) os2[0]).intern()).append(configuration[0]).toString());
        byte limit = configuration[0];
        int i7 = branchState + 101;
        branchSeed = i7 % 128;
        int i8 = i7 % 2;
        return limit;
    }

    /**
     * Writes the raw byte into byte 0 of page 73. Page 73 also holds the upper limit in byte 1 and
     * the lower limit in byte 2. Each of these three setters reads the page again before changing
     * its own byte, so none of them overwrites the value another one stored.
     */
    @Override
    public void setCTTCalibrationValueOfDiffMeasurement(byte calibrationValue) {
        int i = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = NTAG224DNAStatusDetect.TAG;
        int i1 = (ViewConfiguration.getFadingEdgeLength() >> 16) + 475;
        char c = (char) View.MeasureSpec.getMode(0);
        int i2 = MotionEvent.axisFromString("") + 52;
        Object[] os = new Object[1];
        decodeString(i1, c, i2, os);
        logger.log(level, tag, ((String) os[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        int i3 = 68 - Color.red(0);
        char c1 = (char) (android.os.Process.myTid() >> 22);
        int i4 = View.MeasureSpec.getSize(0) + 23;
        Object[] os1 = new Object[1];
        decodeString(i3, c1, i4, os1);
        logger1.log(level1, tag, ((String) os1[0]).intern());
        // The read is needed because write sends the whole page; without it, bytes 1 and 2 of page
        // 73 would be lost.
        byte[] configuration = fastRead(73, 73);
        configuration[0] = calibrationValue;
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        int i5 = 91 - KeyEvent.getDeadChar(0, 0);
        char c2 = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 22634);
        int i6 = (ViewConfiguration.getTouchSlop() >> 8) + 22;
        Object[] os2 = new Object[1];
        decodeString(i5, c2, i6, os2);
        logger2.log(level2, tag,
                builder.append(((String) os2[0]).intern()).append(CustomModules.getUtility().dumpBytes(configuration)).toString());
        write(73, configuration);
        ILogger logger3 = customModules.getLogger();
        ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
        int i7 = -16776690 - Color.rgb(0, 0, 0);
        char c3 = (char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 57371);
        int i8 = 47 - (ViewConfiguration.getPressedStateDuration() >> 16);
        Object[] os3 = new Object[1];
        decodeString(i7, c3, i8, os3);
        logger3.log(level3, tag, ((String) os3[0]).intern());
        int i9 = branchSeed + 121;
        branchState = i9 % 128;
        if (i9 % 2 != 0) {
            int i10 = 13 / 0;
        }
    }

    /**
     * Reads page 73 and returns byte 0, the value setCTTCalibrationValueOfDiffMeasurement stores,
     * as a signed byte.
     */
    @Override
    public byte getCTTCalibrationValueOfDiffMeasurement() {
        int i = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = NTAG224DNAStatusDetect.TAG;
        int i1 = 573 - TextUtils.indexOf("", "", 0, 0);
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        char c = (char) (28745 - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1));
        int i2 = AndroidCharacter.getMirror('0') + 3;
        Object[] os = new Object[1];
        decodeString(i1, c, i2, os);
        logger.log(level, tag, ((String) os[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        int i3 = (ViewConfiguration.getPressedStateDuration() >> 16) + 68;
        char c1 = (char) (TextUtils.indexOf("", '0', 0, 0) + 1);
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        int i4 = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 24;
        Object[] os1 = new Object[1];
        decodeString(i3, c1, i4, os1);
        logger1.log(level1, tag, ((String) os1[0]).intern());
        byte[] configuration = fastRead(73, 73);
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        int i5 = (ViewConfiguration.getWindowTouchSlop() >> 8) + 624;
        char c2 = (char) (TextUtils.indexOf("", "") + 14280);
        int i6 = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 41;
        Object[] os2 = new Object[1];
        decodeString(i5, c2, i6, os2);
        logger2.log(level2, tag, builder.append(((String) os2[0]).intern()).append(configuration[0]).toString());
        byte calibration = configuration[0];
        int i7 = branchState + 27;
        branchSeed = i7 % 128;
        int i8 = i7 % 2;
        return calibration;
    }

    /**
     * Stores the raw byte as byte 1 of page 73, next to the calibration value in byte 0 and the
     * lower limit in byte 2, which are preserved by the read-modify-write.
     */
    @Override
    public void setCTTUpperLimit(byte upperLimitReg) {
        int i = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = NTAG224DNAStatusDetect.TAG;
        int i1 = TextUtils.lastIndexOf("", '0') + 666;
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        char c = (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 18952);
        int i2 = 28 - (ViewConfiguration.getFadingEdgeLength() >> 16);
        Object[] os = new Object[1];
        decodeString(i1, c, i2, os);
        logger.log(level, tag, ((String) os[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        int i3 = 68 - (ViewConfiguration.getScrollBarSize() >> 8);
        char c1 = (char) (48 - AndroidCharacter.getMirror('0'));
        int i4 = (ViewConfiguration.getTapTimeout() >> 16) + 23;
        Object[] os1 = new Object[1];
        decodeString(i3, c1, i4, os1);
        logger1.log(level1, tag, ((String) os1[0]).intern());
        byte[] configuration = fastRead(73, 73);
        // Only index 1 changes; indexes 0 and 2 keep the values that were just read from the tag.
        configuration[1] = upperLimitReg;
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        int i5 = (ViewConfiguration.getFadingEdgeLength() >> 16) + 91;
        char c2 = (char) (22633 - Drawable.resolveOpacity(0, 0));
        int i6 = 22 - TextUtils.getTrimmedLength("");
        Object[] os2 = new Object[1];
        decodeString(i5, c2, i6, os2);
        logger2.log(level2, tag,
                builder.append(((String) os2[0]).intern()).append(CustomModules.getUtility().dumpBytes(configuration)).toString());
        write(73, configuration);
        ILogger logger3 = customModules.getLogger();
        ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
        int i7 = Color.rgb(0, 0, 0) + 16777909;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        char c3 = (char) (28320 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        int i8 = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 23;
        Object[] os3 = new Object[1];
        decodeString(i7, c3, i8, os3);
        logger3.log(level3, tag, ((String) os3[0]).intern());
        int i9 = branchState + 37;
        branchSeed = i9 % 128;
        int i10 = i9 % 2;
    }

    /**
     * Reads page 73 and returns byte 1, the value setCTTUpperLimit stores, without changing its
     * sign or range.
     */
    @Override
    public byte getCTTUpperLimit() {
        int i = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = NTAG224DNAStatusDetect.TAG;
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        int i1 = 718 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
        char c = (char) (12682 - Drawable.resolveOpacity(0, 0));
        int i2 = TextUtils.indexOf("", "", 0) + 28;
        Object[] os = new Object[1];
        decodeString(i1, c, i2, os);
        logger.log(level, tag, ((String) os[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        int i3 = 69 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
        char c1 = (char) KeyEvent.keyCodeFromString("");
        int i4 = ExpandableListView.getPackedPositionGroup(0L) + 23;
        Object[] os1 = new Object[1];
        decodeString(i3, c1, i4, os1);
        logger1.log(level1, tag, ((String) os1[0]).intern());
        byte[] configuration = fastRead(73, 73);
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int i5 = 746 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
        char c2 = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
        int i6 = 17 - (byte) KeyEvent.getModifierMetaStateMask();
        Object[] os2 = new Object[1];
        decodeString(i5, c2, i6, os2);
        logger2.log(level2, tag, builder.append(((String) os2[0]).intern()).append(configuration[1]).toString());
        byte limit = configuration[1];
        int i7 = branchSeed + 121;
        branchState = i7 % 128;
        int i8 = i7 % 2;
        return limit;
    }

    /**
     * Stores the raw byte as byte 2 of page 73. Bytes 0 and 1 of that page keep their values
     * because the page is read before it is written.
     */
    @Override
    public void setCTTLowerLimit(byte lowerLimitReg) {
        int i = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = NTAG224DNAStatusDetect.TAG;
        int i1 = TextUtils.indexOf("", '0', 0, 0) + 764;
        char c = (char) (android.os.Process.myPid() >> 22);
        float maxVolume = AudioTrack.getMaxVolume();
        int i2 = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 27;
        Object[] os = new Object[1];
        decodeString(i1, c, i2, os);
        logger.log(level, tag, ((String) os[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        float complexToFloat = TypedValue.complexToFloat(0);
        int i3 = 68 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
        char c1 = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
        int i4 = 23 - (ViewConfiguration.getTapTimeout() >> 16);
        Object[] os1 = new Object[1];
        decodeString(i3, c1, i4, os1);
        logger1.log(level1, tag, ((String) os1[0]).intern());
        byte[] configuration = fastRead(73, 73);
        configuration[2] = lowerLimitReg;
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        int i5 = 91 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
        char c2 = (char) ((ViewConfiguration.getScrollBarSize() >> 8) + 22633);
        float minVolume = AudioTrack.getMinVolume();
        int i6 = 22 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        Object[] os2 = new Object[1];
        decodeString(i5, c2, i6, os2);
        logger2.log(level2, tag,
                builder.append(((String) os2[0]).intern()).append(CustomModules.getUtility().dumpBytes(configuration)).toString());
        write(73, configuration);
        ILogger logger3 = customModules.getLogger();
        ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
        int i7 = 791 - (ViewConfiguration.getWindowTouchSlop() >> 8);
        char c3 = (char) (46297 - View.resolveSize(0, 0));
        int i8 = 24 - (ViewConfiguration.getTouchSlop() >> 8);
        Object[] os3 = new Object[1];
        decodeString(i7, c3, i8, os3);
        logger3.log(level3, tag, ((String) os3[0]).intern());
        int i9 = branchSeed + 9;
        NTAG224DNAStatusDetect.branchState = i9 % 128;
        if (i9 % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * Reads page 73 and returns byte 2, the value setCTTLowerLimit stores.
     */
    @Override
    public byte getCTTLowerLimit() {
        int i = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = NTAG224DNAStatusDetect.TAG;
        int i1 = 815 - (ViewConfiguration.getScrollBarSize() >> 8);
        char c = (char) (26402 - TextUtils.indexOf("", '0', 0));
        int i2 = (ViewConfiguration.getJumpTapTimeout() >> 16) + 28;
        Object[] os = new Object[1];
        decodeString(i1, c, i2, os);
        logger.log(level, tag, ((String) os[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        int i3 = View.MeasureSpec.makeMeasureSpec(0, 0) + 68;
        char c1 = (char) (android.os.Process.myTid() >> 22);
        int i4 = TextUtils.getTrimmedLength("") + 23;
        Object[] os1 = new Object[1];
        decodeString(i3, c1, i4, os1);
        logger1.log(level1, tag, ((String) os1[0]).intern());
        byte[] configuration = fastRead(73, 73);
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        int i5 = (ViewConfiguration.getJumpTapTimeout() >> 16) + 843;
        char c2 = (char) (51022 - Gravity.getAbsoluteGravity(0, 0));
        int i6 = MotionEvent.axisFromString("") + 19;
        Object[] os2 = new Object[1];
        decodeString(i5, c2, i6, os2);
        logger2.log(level2, tag, builder.append(((String) os2[0]).intern()).append(configuration[2]).toString());
        byte limit = configuration[2];
        int i7 = NTAG224DNAStatusDetect.branchState + 33;
        branchSeed = i7 % 128;
        if (i7 % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return limit;
    }

    /**
     * Selects the internal capacitor through the two-bit field 0x60 of byte 0 in the page at
     * configPage: ZEROpF is 0x00, ONEpF 0x20, TWOpF 0x40 and THREEpF 0x60. The field is cleared
     * before the new code goes in; for example, 0x5F is cleared to 0x1F, and ONEpF then makes it
     * 0x3F. The value and a decoded text are first handed to NTAG22xHelper.dispatch.
     */
    @Override
    public void addInternalCapacitor(INTAG224DNAStatusDetect.InternalCapacitorValue internalCapacitorVal) {
        int i = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = NTAG224DNAStatusDetect.TAG;
        StringBuilder builder = new StringBuilder();
        int i1 = (byte) KeyEvent.getModifierMetaStateMask() + 862;
        float minVolume = AudioTrack.getMinVolume();
        char c = (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        int i2 = -16777181 - Color.rgb(0, 0, 0);
        Object[] os = new Object[1];
        decodeString(i1, c, i2, os);
        logger.log(level, tag, builder.append(((String) os[0]).intern()).append(internalCapacitorVal).toString());
        int i3 = 896 - TextUtils.indexOf("", "", 0, 0);
        char c1 = (char) (12666 - (android.os.Process.myPid() >> 22));
        int i4 = TextUtils.lastIndexOf("", '0', 0, 0) + 38;
        // Same two-slot layout as in enableTagTamperMode: the caller's value in slot 0 and a
        // decoded text in slot 1.
        Object[] os1 = new Object[2];
        os1[0] = internalCapacitorVal;
        Object[] os2 = new Object[1];
        decodeString(i3, c1, i4, os2);
        os1[1] = ((String) os2[0]).intern();
        int i5 = DispatchSeed.get();
        NTAG22xHelper.dispatch(DispatchTarget.get(), DispatchToken.get(), 1088091656, os1, -1088091656, DispatchTarget.get(),
                i5);
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        int i6 = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 68;
        char c2 = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
        float length = PointF.length(0.0F, 0.0F);
        int i7 = 23 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
        Object[] os3 = new Object[1];
        decodeString(i6, c2, i7, os3);
        logger1.log(level1, tag, ((String) os3[0]).intern());
        byte[] configuration = fastRead(configPage, configPage);
        // Clearing first is what replaces the old code. Going from TWOpF (0x40) to ONEpF by OR
        // alone would leave 0x60, which getInternalCapacitorValue reads back as THREEpF.
        configuration[0] &= ~0x60;
        // A switch on a null enum value throws NullPointerException, so a null argument never
        // reaches write.
        switch (internalCapacitorVal) {
            case ZEROpF:
                // ZEROpF needs no bits because the field was already cleared above.
                configuration[0] = (byte) configuration[0];
                break;
            case ONEpF:
                configuration[0] |= 0x20;
                break;
            case TWOpF:
                configuration[0] |= 0x40;
                break;
            case THREEpF:
                {
                    configuration[0] |= 0x60;
                    int i8 = branchSeed + 85;
                    branchState = i8 % 128;
                    int i9 = i8 % 2;
                    break;
                }
            default:
                break;
        }
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder1 = new StringBuilder();
        int i8 = TextUtils.lastIndexOf("", '0', 0, 0) + 92;
        char c3 = (char) (TextUtils.indexOf("", '0', 0) + 22634);
        int i9 = 22 - (KeyEvent.getMaxKeyCode() >> 16);
        Object[] os4 = new Object[1];
        decodeString(i8, c3, i9, os4);
        logger2.log(level2, tag,
                builder1.append(((String) os4[0]).intern()).append(CustomModules.getUtility().dumpBytes(configuration)).toString());
        write(configPage, configuration);
        ILogger logger3 = customModules.getLogger();
        ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
        int i10 = 933 - Color.blue(0);
        char c4 = (char) (KeyEvent.getDeadChar(0, 0) + 51577);
        int i11 = 28 - View.MeasureSpec.makeMeasureSpec(0, 0);
        Object[] os5 = new Object[1];
        decodeString(i10, c4, i11, os5);
        logger3.log(level3, tag, ((String) os5[0]).intern());
    }

    /**
     * Reads byte 0 of the page at configPage and maps its 0x60 field back to the enum, using the
     * codes addInternalCapacitor writes. Bits outside 0x60 do not affect the result; for example,
     * 0x5F masks to 0x40 and gives TWOpF.
     */
    @Override
    public INTAG224DNAStatusDetect.InternalCapacitorValue getInternalCapacitorValue() {
        int i = 2 % 2;
        int i1 = branchSeed + 1;
        branchState = i1 % 128;
        int i2 = i1 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = NTAG224DNAStatusDetect.TAG;
        float length = PointF.length(0.0F, 0.0F);
        int i3 = 961 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
        char c = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
        int i4 = 37 - (ViewConfiguration.getWindowTouchSlop() >> 8);
        Object[] os = new Object[1];
        decodeString(i3, c, i4, os);
        logger.log(level, tag, ((String) os[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int i5 = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 67;
        char c1 = (char) ExpandableListView.getPackedPositionType(0L);
        int i6 = Color.rgb(0, 0, 0) + 16777239;
        Object[] os1 = new Object[1];
        decodeString(i5, c1, i6, os1);
        logger1.log(level1, tag, ((String) os1[0]).intern());
        // Only byte 0 of the page is kept.
        byte configurationByte = fastRead(configPage, configPage)[0];
        INTAG224DNAStatusDetect.InternalCapacitorValue internalCapacitorValue;
        if ((configurationByte & 0x60) == 0) {
            int i7 = branchSeed + 9;
            branchState = i7 % 128;
            int i8 = i7 % 2;
            internalCapacitorValue = INTAG224DNAStatusDetect.InternalCapacitorValue.ZEROpF;
        } else if ((configurationByte & 0x60) == 32) {
            internalCapacitorValue = INTAG224DNAStatusDetect.InternalCapacitorValue.ONEpF;
            int i7 = branchSeed + 47;
            branchState = i7 % 128;
            int i8 = i7 % 2;
        } else if ((configurationByte & 0x60) == 64) {
            int i7 = branchState + 21;
            branchSeed = i7 % 128;
            if (i7 % 2 == 0) {
                INTAG224DNAStatusDetect.InternalCapacitorValue internalCapacitorValue2 = INTAG224DNAStatusDetect.InternalCapacitorValue.TWOpF;
                throw null;
            }
            internalCapacitorValue = INTAG224DNAStatusDetect.InternalCapacitorValue.TWOpF;
        } else if ((configurationByte & 0x60) == 96) {
            internalCapacitorValue = INTAG224DNAStatusDetect.InternalCapacitorValue.THREEpF;
        } else {
            internalCapacitorValue = null;
        }
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        int i7 = 998 - (ViewConfiguration.getLongPressTimeout() >> 16);
        char c2 = (char) (android.os.Process.myPid() >> 22);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int i8 = 27 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
        Object[] os2 = new Object[1];
        decodeString(i7, c2, i8, os2);
        logger2.log(level2, tag, builder.append(((String) os2[0]).intern()).append(internalCapacitorValue).toString());
        return internalCapacitorValue;
    }

    /**
     * Uses bit 0x04 of byte 0 in the page at configPage. The bit is cleared first. INVALID sets
     * it, and TAMPERED leaves it cleared. For example, 0x06 becomes 0x02 for TAMPERED and stays
     * 0x06 for INVALID. A null value throws NullPointerException at the switch, before write.
     */
    @Override
    public void setInvalidTTMeasurementIndicator(INTAG224DNAStatusDetect.InvalidTTMeasurementIndicator invalidTTMeasIndicator) {
        int i = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = NTAG224DNAStatusDetect.TAG;
        StringBuilder builder = new StringBuilder();
        float maxVolume = AudioTrack.getMaxVolume();
        int i1 = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 1023;
        char c = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        int i2 = TextUtils.indexOf("", '0') + 48;
        Object[] os = new Object[1];
        decodeString(i1, c, i2, os);
        logger.log(level, tag, builder.append(((String) os[0]).intern()).append(invalidTTMeasIndicator).toString());
        int i3 = 1071 - TextUtils.indexOf("", "", 0, 0);
        char c1 = (char) ((KeyEvent.getMaxKeyCode() >> 16) + 25117);
        int i4 = 44 - Gravity.getAbsoluteGravity(0, 0);
        Object[] os1 = new Object[2];
        os1[0] = invalidTTMeasIndicator;
        Object[] os2 = new Object[1];
        decodeString(i3, c1, i4, os2);
        os1[1] = ((String) os2[0]).intern();
        int i5 = DispatchSeed.get();
        NTAG22xHelper.dispatch(DispatchTarget.get(), DispatchToken.get(), 1088091656, os1, -1088091656, DispatchTarget.get(),
                i5);
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        int i6 = (ViewConfiguration.getJumpTapTimeout() >> 16) + 68;
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        char c2 = (char) (1 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1));
        int i7 = TextUtils.getCapsMode("", 0, 0) + 23;
        Object[] os3 = new Object[1];
        decodeString(i6, c2, i7, os3);
        logger1.log(level1, tag, ((String) os3[0]).intern());
        byte[] configuration = fastRead(configPage, configPage);
        // Clearing before the switch means TAMPERED needs no work of its own and overrides an
        // earlier INVALID.
        configuration[0] &= ~4;
        switch (invalidTTMeasIndicator) {
            case TAMPERED:
                configuration[0] = (byte) configuration[0];
                break;
            case INVALID:
                configuration[0] |= 4;
                break;
            default:
                break;
        }
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder1 = new StringBuilder();
        int i8 = 90 - TextUtils.indexOf("", '0');
        char c3 = (char) (22633 - (ViewConfiguration.getTapTimeout() >> 16));
        int i9 = 22 - (android.os.Process.myTid() >> 22);
        Object[] os4 = new Object[1];
        decodeString(i8, c3, i9, os4);
        logger2.log(level2, tag,
                builder1.append(((String) os4[0]).intern()).append(CustomModules.getUtility().dumpBytes(configuration)).toString());
        write(configPage, configuration);
        ILogger logger3 = customModules.getLogger();
        ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int i10 = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 1114;
        char c4 = (char) (TextUtils.getOffsetAfter("", 0) + 5921);
        int i11 = 40 - (ViewConfiguration.getFadingEdgeLength() >> 16);
        Object[] os5 = new Object[1];
        decodeString(i10, c4, i11, os5);
        logger3.log(level3, tag, ((String) os5[0]).intern());
        int i12 = branchState + 85;
        branchSeed = i12 % 128;
        int i13 = i12 % 2;
    }

    /**
     * Reads byte 0 of the page at configPage and checks bit 0x04: clear gives TAMPERED and set
     * gives INVALID, matching setInvalidTTMeasurementIndicator. For example, 0x06 gives INVALID
     * and 0x02 gives TAMPERED.
     */
    @Override
    public INTAG224DNAStatusDetect.InvalidTTMeasurementIndicator getInvalidTTMeasurementIndicator() {
        int i = 2 % 2;
        int i1 = branchSeed + 115;
        branchState = i1 % 128;
        int i2 = i1 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = NTAG224DNAStatusDetect.TAG;
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int i3 = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 1154;
        char c = (char) (Gravity.getAbsoluteGravity(0, 0) + 47909);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        int i4 = 45 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
        Object[] os = new Object[1];
        decodeString(i3, c, i4, os);
        logger.log(level, tag, ((String) os[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        int i5 = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 68;
        char c1 = (char) (MotionEvent.axisFromString("") + 1);
        int i6 = 23 - View.combineMeasuredStates(0, 0);
        Object[] os1 = new Object[1];
        decodeString(i5, c1, i6, os1);
        logger1.log(level1, tag, ((String) os1[0]).intern());
        byte configurationByte = fastRead(configPage, configPage)[0];
        INTAG224DNAStatusDetect.InvalidTTMeasurementIndicator invalidTTMeasurementIndicator;
        if ((configurationByte & 4) == 0) {
            invalidTTMeasurementIndicator = INTAG224DNAStatusDetect.InvalidTTMeasurementIndicator.TAMPERED;
            int i7 = branchSeed + 63;
            branchState = i7 % 128;
            int i8 = i7 % 2;
        } else if ((configurationByte & 4) == 4) {
            invalidTTMeasurementIndicator = INTAG224DNAStatusDetect.InvalidTTMeasurementIndicator.INVALID;
        } else {
            invalidTTMeasurementIndicator = null;
        }
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        int i7 = 1199 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        char c2 = (char) View.MeasureSpec.getMode(0);
        int i8 = 37 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        Object[] os2 = new Object[1];
        decodeString(i7, c2, i8, os2);
        logger2.log(level2, tag, builder.append(((String) os2[0]).intern()).append(invalidTTMeasurementIndicator).toString());
        return invalidTTMeasurementIndicator;
    }

    /**
     * Uses bit 7 (0x80) of byte 1 in the page at configPage. The bit is cleared first; disabling
     * leaves it cleared and enabling sets it, while bits 0..6 keep their read values. For example,
     * 0x31 stays 0x31 when disabled and becomes 0xB1 when enabled.
     */
    @Override
    public void enableDoubleMeasurementRange(boolean enable) {
        int i = 2 % 2;
        int i1 = branchState + 103;
        branchSeed = i1 % 128;
        int i2 = i1 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = NTAG224DNAStatusDetect.TAG;
        int i3 = ImageFormat.getBitsPerPixel(0) + 1237;
        char c = (char) (ViewConfiguration.getDoubleTapTimeout() >> 16);
        int i4 = KeyEvent.keyCodeFromString("") + 40;
        Object[] os = new Object[1];
        decodeString(i3, c, i4, os);
        logger.log(level, tag, ((String) os[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        int i5 = (ViewConfiguration.getEdgeSlop() >> 16) + 68;
        char c1 = (char) View.resolveSize(0, 0);
        int i6 = TextUtils.getOffsetBefore("", 0) + 23;
        Object[] os1 = new Object[1];
        decodeString(i5, c1, i6, os1);
        logger1.log(level1, tag, ((String) os1[0]).intern());
        byte[] configuration = fastRead(configPage, configPage);
        // & 0x7f clears bit 7 and, after the widening to int, also the sign-extension bits, so
        // masked is never negative.
        byte masked = (byte) (configuration[1] & 0x7f);
        configuration[1] = masked;
        if (!enable) {
            configuration[1] = (byte) (masked & 0x7f);
            int i7 = branchSeed + 11;
            branchState = i7 % 128;
            int i8 = i7 % 2;
        } else {
            // 0xffffff80 is -128 as an int. After the OR, the cast to byte keeps only the low
            // eight bits, which is masked with 0x80 set.
            configuration[1] = (byte) (masked | 0xffffff80);
        }
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        int i7 = 91 - (ViewConfiguration.getPressedStateDuration() >> 16);
        char c2 = (char) (View.MeasureSpec.getSize(0) + 22633);
        int i8 = TextUtils.indexOf("", '0', 0, 0) + 23;
        Object[] os2 = new Object[1];
        decodeString(i7, c2, i8, os2);
        logger2.log(level2, tag,
                builder.append(((String) os2[0]).intern()).append(CustomModules.getUtility().dumpBytes(configuration)).toString());
        write(configPage, configuration);
        ILogger logger3 = customModules.getLogger();
        ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
        int i9 = (ViewConfiguration.getScrollBarSize() >> 8) + 1276;
        char c3 = (char) (KeyEvent.getMaxKeyCode() >> 16);
        int i10 = 36 - (ViewConfiguration.getJumpTapTimeout() >> 16);
        Object[] os3 = new Object[1];
        decodeString(i9, c3, i10, os3);
        logger3.log(level3, tag, ((String) os3[0]).intern());
        int i11 = branchState + 113;
        branchSeed = i11 % 128;
        int i12 = i11 % 2;
    }

    /**
     * Reports whether bit 7 of byte 1 in the page at configPage is set. The byte is sign-extended
     * to int, so when bit 7 is set, & ~0x7f leaves 0xFFFFFF80, which is -128. For example, 0xB1
     * gives -128 (true), and 0x31 gives 0 (false).
     */
    @Override
    public boolean isDoubleMeasurementRangeEnable() {
        int i = 2 % 2;
        int i1 = branchState + 113;
        branchSeed = i1 % 128;
        int i2 = i1 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = NTAG224DNAStatusDetect.TAG;
        int i3 = 1312 - (ViewConfiguration.getPressedStateDuration() >> 16);
        char c = (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
        int i4 = 42 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
        Object[] os = new Object[1];
        decodeString(i3, c, i4, os);
        logger.log(level, tag, ((String) os[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        int i5 = 67 - TextUtils.indexOf("", '0');
        char c1 = (char) View.combineMeasuredStates(0, 0);
        int i6 = TextUtils.getOffsetAfter("", 0) + 23;
        Object[] os1 = new Object[1];
        decodeString(i5, c1, i6, os1);
        logger1.log(level1, tag, ((String) os1[0]).intern());
        // The page is read fresh on every call, so the result reflects the tag at that moment, not
        // a cached value.
        if ((fastRead(configPage, configPage)[1] & ~0x7f) == -128) {
            int i7 = branchSeed + 95;
            branchState = i7 % 128;
            if (i7 % 2 != 0) {
                throw null;
            }
            return true;
        }
        return false;
    }

    /**
     * Derives a value from trimValue and the latest tamper status and stores it in the five-bit
     * field 0x7C of byte 1 in the page at configPage. trimValue goes to NTAG22xHelper.checkBetween
     * with bounds 0 and 31 before any tag access. readTTStatus must succeed and return a non-null
     * status; otherwise the method ends in NxpNfcLibException.
     */
    @Override
    public void setCTTCurrentTrimValue(int trimValue) {
        int i1 = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = NTAG224DNAStatusDetect.TAG;
        StringBuilder builder = new StringBuilder();
        int i2 = TextUtils.getTrimmedLength("") + 1354;
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        char c = (char) (46310 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1));
        int i3 = 37 - View.MeasureSpec.makeMeasureSpec(0, 0);
        Object[] os = new Object[1];
        decodeString(i2, c, i3, os);
        logger.log(level, tag, builder.append(((String) os[0]).intern()).append(trimValue).toString());
        int i4 = ImageFormat.getBitsPerPixel(0) + 1392;
        char c1 = (char) View.resolveSize(0, 0);
        int i5 = 61 - View.MeasureSpec.getMode(0);
        Object[] os1 = new Object[1];
        decodeString(i4, c1, i5, os1);
        // The bounds check runs before readTTStatus, so it is done before any command is sent to
        // the tag.
        NTAG22xHelper.checkBetween(trimValue, 0, 31, ((String) os1[0]).intern());
        NTAG22xTagTamperStatus status;
        try {
            status = readTTStatus();
        } catch (NxpNfcLibException e) {
            int i6 = (android.os.Process.myPid() >> 22) + 1452;
            char c2 = (char) (22186 - TextUtils.indexOf("", '0'));
            int i7 = (ViewConfiguration.getTapTimeout() >> 16) + 25;
            Object[] os2 = new Object[1];
            decodeString(i6, c2, i7, os2);
            String s = ((String) os2[0]).intern();
            throw new NxpNfcLibException(s);
        }
        int i6 = branchSeed + 41;
        int i7 = branchState = i6 % 128;
        int i8 = i6 % 2;
        int i9 = i7 + 25;
        branchSeed = i9 % 128;
        l1: {
            // A null status skips the whole block and reaches the throw at the end of the method.
            if (status == null) {
                break l1;
            }
            ILogger logger1 = customModules.getLogger();
            ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
            StringBuilder builder1 = new StringBuilder();
            int i10 = KeyEvent.normalizeMetaState(0) + 1506;
            char c2 = (char) View.resolveSizeAndState(0, 0, 0);
            int i11 = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 14;
            Object[] os2 = new Object[1];
            decodeString(i10, c2, i11, os2);
            logger1.log(level1, tag,
                    builder1.append(((String) os2[0]).intern()).append(status.toString()).toString());
            byte[] counterValue2_ext = status.getCounterValue2_ext();
            // BigInteger(byte[]) reads the bytes as a big-endian two's-complement number, so a
            // first byte of 0x80 or above gives a negative value, and intValue() keeps only the
            // low 32 bits. For example, {0x01, 0x2C} gives 300.
            int counterTimesLargestTimeDer = new BigInteger(counterValue2_ext).intValue();
            ILogger logger2 = customModules.getLogger();
            ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
            StringBuilder builder2 = new StringBuilder();
            int i12 = 1520 - Gravity.getAbsoluteGravity(0, 0);
            char c3 = (char) View.MeasureSpec.makeMeasureSpec(0, 0);
            int i13 = KeyEvent.normalizeMetaState(0) + 19;
            Object[] os3 = new Object[1];
            decodeString(i12, c3, i13, os3);
            logger2.log(level2, tag, builder2.append(((String) os3[0]).intern()).append(counterTimesLargestTimeDer).toString());
            byte[] differenceMeasurement = status.getDifferenceMeasurement();
            // Decoded the same way as the counter above; for example, {0x28} gives 40 and {0xFF}
            // gives -1.
            int diffMeasurement = new BigInteger(differenceMeasurement).intValue();
            ILogger logger3 = customModules.getLogger();
            ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
            StringBuilder builder3 = new StringBuilder();
            int i14 = View.resolveSize(0, 0) + 1539;
            char c4 = (char) (TextUtils.indexOf("", '0', 0, 0) + 1372);
            int i15 = Color.argb(0, 0, 0, 0) + 23;
            Object[] os4 = new Object[1];
            decodeString(i14, c4, i15, os4);
            logger3.log(level3, tag, builder3.append(((String) os4[0]).intern()).append(diffMeasurement).toString());
            // Integer arithmetic that truncates toward zero. For example, trim 10, counter 200 and
            // diff 40 give 2000 / 160 = 12, plus 40 / 80 = 0, so 12. If the counter equals diff,
            // the division throws ArithmeticException, and a large trimValue times counter can
            // overflow int.
            int currentMeasurement = trimValue * counterTimesLargestTimeDer / (counterTimesLargestTimeDer - diffMeasurement) + diffMeasurement / 80;
            ILogger logger4 = customModules.getLogger();
            ILogger.LogLevel level4 = ILogger.LogLevel.DEBUG;
            StringBuilder builder4 = new StringBuilder();
            int i17 = View.combineMeasuredStates(0, 0) + 1562;
            char c5 = (char) (27647 - (android.os.Process.myTid() >> 22));
            int i18 = 23 - Color.argb(0, 0, 0, 0);
            Object[] os5 = new Object[1];
            decodeString(i17, c5, i18, os5);
            logger4.log(level4, tag, builder4.append(((String) os5[0]).intern()).append(currentMeasurement).toString());
            byte[] configuration = fastRead(configPage, configPage);
            // (current << 2) & 0x7C puts the low five bits of the result into bits 2..6. byte1 &
            // ~0x7C keeps bit 7 (double range) and bits 0 and 1. For example, 12 shifts to 0x30,
            // and with byte 1 at 0x81 the new byte is 0xB1. A result of 40 keeps only its low five
            // bits and stores 8.
            configuration[1] = (byte) (currentMeasurement << 2 & 0x7c | configuration[1] & ~0x7c);
            ILogger logger5 = customModules.getLogger();
            ILogger.LogLevel level5 = ILogger.LogLevel.DEBUG;
            StringBuilder builder5 = new StringBuilder();
            int i19 = 90 - TextUtils.indexOf("", '0');
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            char c6 = (char) ((packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 22633);
            int i20 = (ViewConfiguration.getEdgeSlop() >> 16) + 22;
            Object[] os6 = new Object[1];
            decodeString(i19, c6, i20, os6);
            logger5.log(level5, tag,
                    builder5.append(((String) os6[0]).intern()).append(CustomModules.getUtility().dumpBytes(configuration))
                    .toString());
            // The page read just above is written back, so the other bits in the page at
            // configPage keep the values they had in that read.
            write(configPage, configuration);
            ILogger logger6 = customModules.getLogger();
            ILogger.LogLevel level6 = ILogger.LogLevel.DEBUG;
            int i21 = 1585 - (ViewConfiguration.getFadingEdgeLength() >> 16);
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            char c7 = (char) ((complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 64770);
            long uptimeMillis = SystemClock.uptimeMillis();
            int i22 = 31 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
            Object[] os7 = new Object[1];
            decodeString(i21, c7, i22, os7);
            logger6.log(level6, tag, ((String) os7[0]).intern());
            return;
        }
        // Reached only when readTTStatus returned null.
        int i10 = 1477 - Color.alpha(0);
        char c2 = (char) (Color.blue(0) + 44182);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int i11 = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 28;
        Object[] os2 = new Object[1];
        decodeString(i10, c2, i11, os2);
        String s = ((String) os2[0]).intern();
        throw new NxpNfcLibException(s);
    }

    /**
     * Returns bits 2..6 of byte 1 in the page at configPage, shifted down to the range 0..31. This
     * is the value setCTTCurrentTrimValue stored after scaling, not the trimValue that was passed
     * to it. A null page, or one of fewer than two bytes, ends in NxpNfcLibException.
     */
    @Override
    public int getCTTCurrentTrimValue() {
        int i = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = NTAG224DNAStatusDetect.TAG;
        int i1 = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 1615;
        char c = (char) (Gravity.getAbsoluteGravity(0, 0) + 28686);
        float minVolume = AudioTrack.getMinVolume();
        int i2 = 34 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        Object[] os = new Object[1];
        decodeString(i1, c, i2, os);
        logger.log(level, tag, ((String) os[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        int i3 = 68 - KeyEvent.normalizeMetaState(0);
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        char c1 = (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1);
        int i4 = TextUtils.indexOf("", '0') + 24;
        Object[] os1 = new Object[1];
        decodeString(i3, c1, i4, os1);
        logger1.log(level1, tag, ((String) os1[0]).intern());
        byte[] configuration = fastRead(configPage, configPage);
        if (configuration != null) {
            int i5 = branchSeed;
            int i6 = i5 + 9;
            branchState = i6 % 128;
            // Both arms of the ternary test length > 1, so the counter parity does not change
            // which path is taken.
            if (i6 % 2 != 0 ? configuration.length > 1 : configuration.length > 1) {
                int i7 = i5 + 69;
                branchState = i7 % 128;
                // For example, with byte 1 at 0xB1, 0xB1 & 0x7C = 0x30, and shifting right by 2
                // gives 12. Masking before the shift removes the sign bits that a negative byte
                // brings in.
                int ctMeasurementValue = (configuration[1] & 0x7c) >> 2;
                i5 += 77;
                branchState = i5 % 128;
                if (i5 % 2 != 0) {
                    int i9 = 3 % 4;
                }
                ILogger logger2 = customModules.getLogger();
                ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
                StringBuilder builder = new StringBuilder();
                int i9 = 1677 - View.combineMeasuredStates(0, 0);
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                char c2 = (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 5791);
                int i10 = 30 - (ViewConfiguration.getEdgeSlop() >> 16);
                Object[] os2 = new Object[1];
                decodeString(i9, c2, i10, os2);
                logger2.log(level2, tag, builder.append(((String) os2[0]).intern()).append(ctMeasurementValue).toString());
                return ctMeasurementValue;
            }
        }
        int i5 = 1649 - (ViewConfiguration.getFadingEdgeLength() >> 16);
        long uptimeMillis = SystemClock.uptimeMillis();
        char c2 = (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1);
        float length = PointF.length(0.0F, 0.0F);
        int i6 = 28 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
        Object[] os2 = new Object[1];
        decodeString(i5, c2, i6, os2);
        String s = ((String) os2[0]).intern();
        throw new NxpNfcLibException(s);
    }

    /**
     * Sets or clears bit 0x20 of byte 0 in the page at configPage+1, then writes the page back;
     * for example, 0x03 becomes 0x23 when enabling, and 0x23 becomes 0x03 when disabling. The
     * other flags in that byte (0x02 and 0x01) are preserved.
     */
    @Override
    public void enableRTTTest(boolean enable) {
        int i = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = NTAG224DNAStatusDetect.TAG;
        StringBuilder builder = new StringBuilder();
        int i1 = TextUtils.indexOf("", "") + 1707;
        float minVolume = AudioTrack.getMinVolume();
        char c = (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        int i2 = Color.rgb(0, 0, 0) + 16777241;
        Object[] os = new Object[1];
        decodeString(i1, c, i2, os);
        logger.log(level, tag, builder.append(((String) os[0]).intern()).append(enable).toString());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        int i3 = View.getDefaultSize(0, 0) + 68;
        char c1 = (char) KeyEvent.keyCodeFromString("");
        int i4 = 23 - Color.alpha(0);
        Object[] os1 = new Object[1];
        decodeString(i3, c1, i4, os1);
        logger1.log(level1, tag, ((String) os1[0]).intern());
        // configPage+1 is also the page used by the show-stored and show-actual status flags, so
        // each of these setters reads it again before writing.
        byte[] configuration = fastRead(configPage + 1, configPage + 1);
        if (enable) {
            int i5 = branchState + 69;
            int i6 = branchSeed = i5 % 128;
            int i7 = i5 % 2;
            configuration[0] |= 0x20;
            int i8 = i6 + 15;
            branchState = i8 % 128;
            int i9 = i8 % 2;
        } else {
            configuration[0] &= ~0x20;
        }
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder1 = new StringBuilder();
        int i5 = View.getDefaultSize(0, 0) + 91;
        char c2 = (char) (22633 - View.MeasureSpec.getMode(0));
        int i6 = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 22;
        Object[] os2 = new Object[1];
        decodeString(i5, c2, i6, os2);
        logger2.log(level2, tag,
                builder1.append(((String) os2[0]).intern()).append(CustomModules.getUtility().dumpBytes(configuration)).toString());
        write(configPage + 1, configuration);
        ILogger logger3 = customModules.getLogger();
        ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int i7 = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 1731;
        char c3 = (char) KeyEvent.keyCodeFromString("");
        int i8 = android.os.Process.getGidForName("") + 22;
        Object[] os3 = new Object[1];
        decodeString(i7, c3, i8, os3);
        logger3.log(level3, tag, ((String) os3[0]).intern());
    }

    /**
     * Returns true when bit 0x20 of byte 0 in the page at configPage+1 is set; for example, 0x23
     * gives true and 0x03 gives false.
     */
    @Override
    public boolean isRTTTestEnable() {
        int i = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = NTAG224DNAStatusDetect.TAG;
        int i1 = TextUtils.indexOf("", '0', 0, 0) + 1754;
        char c = (char) (TextUtils.indexOf("", "", 0) + 62708);
        int i2 = (ViewConfiguration.getPressedStateDuration() >> 16) + 27;
        Object[] os = new Object[1];
        decodeString(i1, c, i2, os);
        logger.log(level, tag, ((String) os[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        int i3 = 67 - ImageFormat.getBitsPerPixel(0);
        char c1 = (char) View.resolveSize(0, 0);
        int i4 = 23 - (ViewConfiguration.getLongPressTimeout() >> 16);
        Object[] os1 = new Object[1];
        decodeString(i3, c1, i4, os1);
        logger1.log(level1, tag, ((String) os1[0]).intern());
        if ((fastRead(configPage + 1, configPage + 1)[0] & 0x20) == 32) {
            int state = NTAG224DNAStatusDetect.branchState;
            int i5 = state + 31;
            branchSeed = i5 % 128;
            int i6 = i5 % 2;
            int i7 = state + 11;
            branchSeed = i7 % 128;
            int i8 = i7 % 2;
            return true;
        }
        int i5 = NTAG224DNAStatusDetect.branchState + 79;
        branchSeed = i5 % 128;
        int i6 = i5 % 2;
        return false;
    }

    /**
     * Uses bit 0x02 of byte 0 in the page at configPage+1. Disabling clears it, so 0x23 becomes
     * 0x21. Enabling sets bit 0x02 in both counter branches. RTT test bit 0x20 is left as read.
     */
    @Override
    public void enableShowStoredTTStatus(boolean enable) {
        int i = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = NTAG224DNAStatusDetect.TAG;
        StringBuilder builder = new StringBuilder();
        int i1 = (ViewConfiguration.getTouchSlop() >> 8) + 1780;
        char c = (char) (TextUtils.indexOf("", '0', 0) + 1);
        int i2 = (byte) KeyEvent.getModifierMetaStateMask() + 37;
        Object[] os = new Object[1];
        decodeString(i1, c, i2, os);
        logger.log(level, tag, builder.append(((String) os[0]).intern()).append(enable).toString());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        int i3 = 67 - android.os.Process.getGidForName("");
        float scrollFriction = ViewConfiguration.getScrollFriction();
        char c1 = (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1);
        int i4 = 23 - View.getDefaultSize(0, 0);
        Object[] os1 = new Object[1];
        decodeString(i3, c1, i4, os1);
        logger1.log(level1, tag, ((String) os1[0]).intern());
        byte[] configuration = fastRead(configPage + 1, configPage + 1);
        if (enable) {
            int i5 = branchState + 67;
            branchSeed = i5 % 128;
            if (i5 % 2 == 0) {
                configuration[0] |= 3;
            } else {
                configuration[0] |= 2;
            }
        } else {
            configuration[0] &= ~2;
            int i5 = branchSeed + 111;
            branchState = i5 % 128;
            int i6 = i5 % 2;
        }
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder1 = new StringBuilder();
        int i5 = 90 - android.os.Process.getGidForName("");
        char c2 = (char) (22633 - (ViewConfiguration.getLongPressTimeout() >> 16));
        int i6 = Color.red(0) + 22;
        Object[] os2 = new Object[1];
        decodeString(i5, c2, i6, os2);
        logger2.log(level2, tag,
                builder1.append(((String) os2[0]).intern()).append(CustomModules.getUtility().dumpBytes(configuration)).toString());
        write(configPage + 1, configuration);
        ILogger logger3 = customModules.getLogger();
        ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
        int i7 = ImageFormat.getBitsPerPixel(0) + 1817;
        char c3 = (char) ExpandableListView.getPackedPositionGroup(0L);
        int i8 = TextUtils.lastIndexOf("", '0', 0) + 33;
        Object[] os3 = new Object[1];
        decodeString(i7, c3, i8, os3);
        logger3.log(level3, tag, ((String) os3[0]).intern());
    }

    /**
     * Returns true when bit 0x02 of byte 0 in the page at configPage+1 is set, which is the bit
     * enableShowStoredTTStatus controls.
     */
    @Override
    public boolean isShowStoredTTStatusEnable() {
        int i = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = NTAG224DNAStatusDetect.TAG;
        int i1 = (ViewConfiguration.getTapTimeout() >> 16) + 1848;
        char c = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int i2 = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 38;
        Object[] os = new Object[1];
        decodeString(i1, c, i2, os);
        logger.log(level, tag, ((String) os[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        int i3 = 68 - TextUtils.getOffsetBefore("", 0);
        char c1 = (char) TextUtils.getOffsetBefore("", 0);
        int i4 = (KeyEvent.getMaxKeyCode() >> 16) + 23;
        Object[] os1 = new Object[1];
        decodeString(i3, c1, i4, os1);
        logger1.log(level1, tag, ((String) os1[0]).intern());
        if ((fastRead(configPage + 1, configPage + 1)[0] & 2) == 2) {
            int i5 = branchState + 101;
            branchSeed = i5 % 128;
            int i6 = i5 % 2;
            return true;
        }
        int i5 = branchState + 13;
        branchSeed = i5 % 128;
        int i6 = i5 % 2;
        return false;
    }

    /**
     * Sets or clears bit 0x01 of byte 0 in the page at configPage+1; for example, 0x22 becomes
     * 0x23 when enabling. Bits 0x02 and 0x20, used by the other two setters of this page, keep
     * their read values.
     */
    @Override
    public void enableShowActualTTStatus(boolean enable) {
        int i = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = NTAG224DNAStatusDetect.TAG;
        StringBuilder builder = new StringBuilder();
        int i1 = 1886 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        char c = (char) (3795 - TextUtils.indexOf("", ""));
        float minVolume = AudioTrack.getMinVolume();
        int i2 = 36 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        Object[] os = new Object[1];
        decodeString(i1, c, i2, os);
        logger.log(level, tag, builder.append(((String) os[0]).intern()).append(enable).toString());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        int i3 = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 68;
        char c1 = (char) View.getDefaultSize(0, 0);
        int i4 = 23 - TextUtils.getOffsetAfter("", 0);
        Object[] os1 = new Object[1];
        decodeString(i3, c1, i4, os1);
        logger1.log(level1, tag, ((String) os1[0]).intern());
        byte[] configuration = fastRead(configPage + 1, configPage + 1);
        if (enable) {
            int i5 = NTAG224DNAStatusDetect.branchState + 67;
            branchSeed = i5 % 128;
            int i6 = i5 % 2;
            configuration[0] |= 1;
        } else {
            configuration[0] &= ~1;
        }
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder1 = new StringBuilder();
        int i5 = 91 - (ViewConfiguration.getEdgeSlop() >> 16);
        char c2 = (char) (22633 - (KeyEvent.getMaxKeyCode() >> 16));
        int i6 = KeyEvent.keyCodeFromString("") + 22;
        Object[] os2 = new Object[1];
        decodeString(i5, c2, i6, os2);
        logger2.log(level2, tag,
                builder1.append(((String) os2[0]).intern()).append(CustomModules.getUtility().dumpBytes(configuration)).toString());
        write(configPage + 1, configuration);
        ILogger logger3 = customModules.getLogger();
        ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        int i7 = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 1921;
        char c3 = (char) View.MeasureSpec.getSize(0);
        int i8 = Color.red(0) + 32;
        Object[] os3 = new Object[1];
        decodeString(i7, c3, i8, os3);
        logger3.log(level3, tag, ((String) os3[0]).intern());
        int i9 = branchSeed + 41;
        NTAG224DNAStatusDetect.branchState = i9 % 128;
        if (i9 % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * Returns true when bit 0x01 of byte 0 in the page at configPage+1 is set; for example, 0x23
     * gives true and 0x22 gives false.
     */
    @Override
    public boolean isShowActualTTStatusEnable() {
        int i = 2 % 2;
        int i1 = branchSeed + 115;
        NTAG224DNAStatusDetect.branchState = i1 % 128;
        int i2 = i1 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = NTAG224DNAStatusDetect.TAG;
        float minVolume = AudioTrack.getMinVolume();
        int i3 = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 1954;
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        char c = (char) (29027 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1));
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        int i4 = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 38;
        Object[] os = new Object[1];
        decodeString(i3, c, i4, os);
        logger.log(level, tag, ((String) os[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        int i5 = 68 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        char c1 = (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1);
        int i6 = Color.rgb(0, 0, 0) + 16777239;
        Object[] os1 = new Object[1];
        decodeString(i5, c1, i6, os1);
        logger1.log(level1, tag, ((String) os1[0]).intern());
        if ((fastRead(configPage + 1, configPage + 1)[0] & 1) == 1) {
            return true;
        }
        int i7 = branchSeed + 125;
        NTAG224DNAStatusDetect.branchState = i7 % 128;
        if (i7 % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return false;
    }

    /**
     * Sends the two-byte command built from (byte) -92, which is 0xA4, and 0x00 through
     * sendCommand instead of a page read. The reply goes to NTAG22xHelper.checkArrayLength with 5
     * and is then wrapped in a new NTAG22xTagTamperStatus. setCTTCurrentTrimValue depends on this
     * call for its counters.
     */
    @Override
    public NTAG22xTagTamperStatus readTTStatus() {
        int i = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = NTAG224DNAStatusDetect.TAG;
        int i1 = 1992 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        char c = (char) (TextUtils.getCapsMode("", 0, 0) + 5254);
        int i2 = 24 - (ViewConfiguration.getPressedStateDuration() >> 16);
        Object[] os = new Object[1];
        decodeString(i1, c, i2, os);
        logger.log(level, tag, ((String) os[0]).intern());
        byte[] status = sendCommand(CustomModules.getUtility().append((byte) -92, (byte) 0));
        int i3 = 2016 - (ViewConfiguration.getJumpTapTimeout() >> 16);
        char c1 = (char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 13737);
        float length = PointF.length(0.0F, 0.0F);
        int i4 = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 26;
        Object[] os1 = new Object[1];
        decodeString(i3, c1, i4, os1);
        // The length check runs before the wrapper is built, so NTAG22xTagTamperStatus is only
        // constructed from a reply that has passed that check.
        NTAG22xHelper.checkArrayLength(status, 5, ((String) os1[0]).intern());
        NTAG22xTagTamperStatus statusObj = new NTAG22xTagTamperStatus(status);
        int i5 = branchState + 7;
        branchSeed = i5 % 128;
        int i6 = i5 % 2;
        return statusObj;
    }

    /**
     * Sets bit 7 (0x80) of byte 0 in the page at configPage+5 and writes the page back. There is
     * no matching method that clears it. The 0x40 and 0x20 bits, set by the two lock methods, stay
     * as read.
     */
    @Override
    public void enableStoreTTStatus() {
        int i = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = NTAG224DNAStatusDetect.TAG;
        int i1 = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 2042;
        char c = (char) (android.os.Process.myPid() >> 22);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        int i2 = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 30;
        Object[] os = new Object[1];
        decodeString(i1, c, i2, os);
        logger.log(level, tag, ((String) os[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        int i3 = AndroidCharacter.getMirror('0') + 20;
        char c1 = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
        int i4 = 23 - Color.blue(0);
        Object[] os1 = new Object[1];
        decodeString(i3, c1, i4, os1);
        logger1.log(level1, tag, ((String) os1[0]).intern());
        byte[] configuration = fastRead(configPage + 5, configPage + 5);
        // 0xffffff80 is -128 as an int; the compound assignment narrows back to a byte, so only
        // 0x80 is added. For example, 0x60 becomes 0xE0.
        configuration[0] |= 0xffffff80;
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        int i5 = 91 - TextUtils.indexOf("", "", 0, 0);
        char c2 = (char) (22633 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
        int i6 = (KeyEvent.getMaxKeyCode() >> 16) + 22;
        Object[] os2 = new Object[1];
        decodeString(i5, c2, i6, os2);
        logger2.log(level2, tag,
                builder.append(((String) os2[0]).intern()).append(CustomModules.getUtility().dumpBytes(configuration)).toString());
        write(configPage + 5, configuration);
        ILogger logger3 = customModules.getLogger();
        ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
        int i7 = 2073 - Color.green(0);
        char c3 = (char) ExpandableListView.getPackedPositionGroup(0L);
        int i8 = View.resolveSizeAndState(0, 0, 0) + 27;
        Object[] os3 = new Object[1];
        decodeString(i7, c3, i8, os3);
        logger3.log(level3, tag, ((String) os3[0]).intern());
        int i9 = branchState + 115;
        branchSeed = i9 % 128;
        int i10 = i9 % 2;
    }

    /**
     * Returns true when bit 7 of byte 0 in the page at configPage+5 is set. The byte is
     * sign-extended to int, so a set bit 7 makes & ~0x7f equal -128; for example, 0xE0 gives true
     * and 0x60 gives false.
     */
    @Override
    public boolean isStoreTTStatusEnable() {
        int i = 2 % 2;
        int i1 = branchSeed + 93;
        branchState = i1 % 128;
        int i2 = i1 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = NTAG224DNAStatusDetect.TAG;
        int i3 = (byte) KeyEvent.getModifierMetaStateMask() + 2101;
        char c = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        int i4 = AndroidCharacter.getMirror('0') - 15;
        Object[] os = new Object[1];
        decodeString(i3, c, i4, os);
        logger.log(level, tag, ((String) os[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        int i5 = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 68;
        char c1 = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        int i6 = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 23;
        Object[] os1 = new Object[1];
        decodeString(i5, c1, i6, os1);
        logger1.log(level1, tag, ((String) os1[0]).intern());
        if ((fastRead(configPage + 5, configPage + 5)[0] & ~0x7f) == -128) {
            int i7 = branchState + 73;
            int i8 = branchSeed = i7 % 128;
            int i9 = i7 % 2;
            int i10 = i8 + 53;
            branchState = i10 % 128;
            if (i10 % 2 != 0) {
                int i11 = 37 / 0;
            }
            return true;
        }
        return false;
    }

    // Loads the encoded character table used by decodeString.
    static void loadChars() {
        // Turns the ISO-8859-1 bytes of the source string into chars two at a time, big-endian
        // because that is ByteBuffer's default order, and copies exactly 2133 of them into a new
        // array. Fewer than 4266 bytes make get throw BufferUnderflowException.
        try {
            char[] cs = new char[2133];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(cs, 0, 2133);
            // The fields are set only after the copy succeeds, so a failed load leaves
            // encodedChars as it was.
            encodedChars = cs;
            decodeKey = 1692934424172011007L;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original Throwable, checked or not, is
        // thrown unchanged. The RuntimeException return type only lets callers write throw
        // rethrow(e), so Java's flow analysis sees that the path ends there.
        throw (T) thrown;
    }
}
