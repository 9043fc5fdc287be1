/*
 * Implements the operations of the NTAG 223 DNA Status Detect tag on top of NTAG223DNA: a fixed
 * memory layout, card details, a status read, and a set of tag-tamper and CTT options. Each option
 * is a read-modify-write of one configuration page (configPage, configPage + 1, configPage + 5, or
 * the fixed pages 56 and 57) through the inherited fastRead and write. Setters read the page,
 * change only their own bits or byte, log a hex dump and write the page back; getters read the
 * page and mask out their field. Every log message and error text comes from decodeString, which
 * needs the static character table that the static initializer loads before any instance can
 * exist. Three setters first pass their argument to NTAG22xHelper.dispatch, and
 * setCTTCurrentTrimValue depends on readTTStatus for the measurement it stores.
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

import com.guard.runtime.IndexCounter;
import com.guard.runtime.calls.InvokeSeed;
import com.guard.runtime.calls.InvokeSource;
import com.guard.runtime.calls.InvokeToken;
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

public class NTAG223DNAStatusDetect extends NTAG223DNA implements
                        INTAG223DNAStatusDetect {
    private static int decodeStep;
    private static int decodeFlag = 1;
    private static int initSeed;
    private static int stepCounter;
    private static int stepState;
    /**
     * Key passed unchanged with every character to CryptoRequestAESAEADResponse.decodeChar; it is
     * set once in initEncodedChars and read by each decodeString call.
     */
    private static long decodeKey;
    /**
     * Character table that decodeString indexes at start + position; initEncodedChars fills it
     * with 2172 chars, so every start + count a caller passes must stay at or below 2172.
     */
    private static char[] encodedChars;
    /**
     * Logger tag used for every debug line this class writes; the static block assigns it after
     * the character table has been loaded.
     */
    private static final String TAG;
    private static int initState;

    static {
        initState = 1;
        stepState = 1;
        // The table has to be in place before decodeString runs; the constructor and every
        // instance method call decodeString, and class initialization completes before any of them
        // can run, so loading it here covers them all.
        initEncodedChars();
        TAG = "NTAG223DNAStatusDetect";
        int next = initSeed + 55;
        initState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    private final NTAG22xHelper utility;
    // The tag tamper mode in use; a new instance starts with none chosen.
    private static final TagTamperMode initialMode = null;
    private TagTamperMode currentMode;

    /**
     * Creates an NTAG223DNAStatusDetect instance.
     * @param customModules the modules used by the tag
     */
    NTAG223DNAStatusDetect(CustomModules customModules) {
        // The superclass receives the custom modules first; the fields assigned below then
        // overwrite the layout it set up with this tag's own figures.
        super(customModules);
        this.utility = new NTAG22xHelper();
        // Layout figures are consistent with 4-byte pages: 60 pages × 4 = 240 total bytes, and
        // user pages 4 to 39 inclusive give 39 − 4 + 1 = 36 pages × 4 = 144 user bytes.
        mTotalMemory = 240;
        mUserMemorySize = 144;
        pageCount = 60;
        userPageCount = 36;
        firstUserPage = 4;
        lastUserPage = 39;
        // The last page index is pageCount − 1, since pages are counted from 0.
        lastPage = 59;
        cardType = CardType.NTAG223DNAStatusDetect;
        int start = KeyEvent.normalizeMetaState(0);
        char seed = (char) View.combineMeasuredStates(0, 0);
        int count = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 17;
        Object[] out = new Object[1];
        // The description is decoded from the shared table and interned, so every instance holds
        // the same String object for it.
        decodeString(start, seed, count, out);
        cardDescription = ((String) out[0]).intern();
        // The mode starts as the null initialMode, so a fresh object reports that no tamper mode
        // has been chosen.
        currentMode = initialMode;
    }

    /**
     * Static accessor for the version bytes that identify this tag type, taken from
     * NTAG22xConstants; it reads no instance state, so it can be called before any tag object
     * exists.
     */
    static byte[] getExpectedVersion() {
        int pad = 2 % 2;
        int next = stepState + 43;
        stepCounter = next % 128;
        byte[] data;
        if (next % 2 != 0) {
            data = NTAG22xConstants.ntag223DNAStatusDetectVersion;
            int filler = 90 / 0;
        } else {
            data = NTAG22xConstants.ntag223DNAStatusDetectVersion;
        }
        int next1 = stepState + 17;
        stepCounter = next1 % 128;
        int parity = next1 % 2;
        return data;
    }

    /**
     * Decodes a string from the encoded character table into out[0].
     */
    private static void decodeString(int start, char seed, int count, Object[] out) {
        int pad = 2 % 2;
        // One counter object drives both passes; ECCPrivateKeysMetaData.advance moves its index
        // forward, and each loop stops once the index reaches count.
        IndexCounter counter = new IndexCounter();
        // The count sets the array sizes, so a count of zero yields an empty string and a negative
        // count throws NegativeArraySizeException here.
        long[] values = new long[count];
        counter.index = 0;
        while (counter.index < count) {
            int position = counter.index;
            // First pass: the table char at start + position is widened and decoded together with
            // its position, the class-wide decodeKey and the caller's seed, so the same slice of
            // the table gives different text under a different seed. An index past the end of the
            // table throws ArrayIndexOutOfBoundsException.
            values[position] = CryptoRequestAESAEADResponse.decodeChar(UltralightAESCommand.widen(encodedChars[start + position]),
                    position, decodeKey, seed);
            ECCPrivateKeysMetaData.advance(counter, counter);
        }
        char[] chars = new char[count];
        counter.index = 0;
        int next = decodeStep + 11;
        decodeFlag = next % 128;
        if (next % 2 == 0) {
            int filler = 4 % 3;
        }
        // Second pass narrows each decoded long to a char: the int cast keeps the low 32 bits and
        // the char cast keeps the low 16 of those.
        while (counter.index < count) {
            int next1 = decodeStep + 55;
            decodeFlag = next1 % 128;
            int parity = next1 % 2;
            chars[counter.index] = (char) (int) values[counter.index];
            ECCPrivateKeysMetaData.advance(counter, counter);
            int next2 = decodeFlag + 61;
            decodeStep = next2 % 128;
            if (next2 % 2 != 0) {
                int filler = 5 % 2;
            }
        }
        // The result goes back through the one-element out array; callers cast it to String and
        // intern it.
        out[0] = new String(chars);
    }

    @Override
    public NTag210.CardDetails getCardDetails() {
        int pad = 2 % 2;
        // A new details object is built on each call, so callers can change it without affecting
        // the tag object.
        NTag210.CardDetails cardDetails = new NTag210.CardDetails();
        // The sizes repeat the constructor's figures: 144 user bytes out of 240 in total.
        cardDetails.userMemory = 144;
        cardDetails.totalMemory = 240;
        cardDetails.tagName = CardType.NTAG223DNAStatusDetect.getTagName();
        int start = TextUtils.getCapsMode("", 0, 0);
        char seed = (char) (KeyEvent.getMaxKeyCode() >> 16);
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        int count = 18 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
        Object[] out = new Object[1];
        // The description comes from the shared table, the same way the constructor builds
        // cardDescription.
        decodeString(start, seed, count, out);
        cardDetails.description = ((String) out[0]).intern();
        // The page size of 4 bytes matches the 60-page, 240-byte layout set in the constructor.
        cardDetails.pageSize = 4;
        // Reader protocol details supply the identity and link fields; getReader is inherited and
        // must return a reader here, or the call fails before anything is copied.
        ProtocolDetails protocolDetails = getReader().getProtocolDetails();
        // When no protocol details are available, uid, atqa, sak and maxTransceiveLength stay at
        // the CardDetails defaults and the method still returns the sizes and names.
        if (protocolDetails != null) {
            cardDetails.uid = protocolDetails.uid;
            cardDetails.atqa = protocolDetails.atqa;
            cardDetails.sak = protocolDetails.sak;
            cardDetails.maxTransceiveLength = protocolDetails.maxTransceiveLength;
            int next = stepState + 7;
            stepCounter = next % 128;
            int parity = next % 2;
        }
        int next = stepState + 101;
        stepCounter = next % 128;
        int parity = next % 2;
        return cardDetails;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ralvelor.nfclib.ntag.INTAG223DNAStatusDetect#enableTagTamperMode(com.ralvelor.nfclib.ntag.
     * INTAG223DNAStatusDetect.TagTamperMode)
     */
    @Override
    public void enableTagTamperMode(TagTamperMode mode) {
        // Selects capacitive or resistive tag-tamper sensing by flipping bit 1 (0x02) of byte 1 on
        // configPage. The flow is dispatch, two log lines, read, change one bit, log a dump,
        // write, then a final log line.
        int pad = 2 % 2;
        int start = (ViewConfiguration.getPressedStateDuration() >> 16) + 17;
        char seed = (char) (62229 - TextUtils.indexOf("", '0', 0));
        int count = 30 - Color.alpha(0);
        Object[] args = new Object[2];
        // The dispatch arguments are the chosen mode followed by a decoded string, in that order.
        args[0] = mode;
        Object[] out = new Object[1];
        decodeString(start, seed, count, out);
        args[1] = ((String) out[0]).intern();
        int invokeSeed = InvokeSeed.value();
        // Hands the argument array to NTAG22xHelper.dispatch before the tag is touched; any
        // exception it raises stops the method before the page is read or written.
        NTAG22xHelper.dispatch(InvokeSource.current(), InvokeToken.current(), 1088091656, args, -1088091656,
                InvokeSource.current(), invokeSeed);
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        StringBuilder builder = new StringBuilder();
        int start1 = 47 - (android.os.Process.myPid() >> 22);
        char seed1 = (char) (33282 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        int count1 = (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 21;
        Object[] out1 = new Object[1];
        decodeString(start1, seed1, count1, out1);
        // If execution reaches this line with a null mode, mode.name() throws
        // NullPointerException, so a null mode never reaches the page write.
        logger.log(level, tag,
                builder.append(((String) out1[0]).intern()).append(mode.name()).toString());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        int start2 = 68 - (ViewConfiguration.getWindowTouchSlop() >> 8);
        float complexToFloat = TypedValue.complexToFloat(0);
        char seed2 = (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
        int count2 = View.MeasureSpec.makeMeasureSpec(0, 0) + 23;
        Object[] out2 = new Object[1];
        decodeString(start2, seed2, count2, out2);
        logger1.log(level1, tag, ((String) out2[0]).intern());
        // Reads the single page at configPage; byte 1 is shared with other settings: bit 0 shows
        // CTT details, bit 1 selects the tamper mode, bits 2 to 6 hold the current-measurement
        // value and bit 7 enables the double range.
        byte[] configuration = fastRead(configPage, configPage);
        // Capacitive sets bit 1 and resistive clears it, while all other bits stay as read. For
        // example, a byte 1 of 0x05 becomes 0x07 for capacitive, and 0x07 becomes 0x05 for
        // resistive. Any other mode writes the page back unchanged.
        if (mode == INTAG223DNAStatusDetect.TagTamperMode.CapacitiveTagTamper) {
            int next = stepState + 121;
            stepCounter = next % 128;
            int parity = next % 2;
            configuration[1] |= 2;
        } else if (mode == INTAG223DNAStatusDetect.TagTamperMode.ResistiveTagTamper) {
            int next = stepCounter + 39;
            stepState = next % 128;
            int parity = next % 2;
            configuration[1] &= ~2;
        }
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder1 = new StringBuilder();
        int start3 = 90 - ExpandableListView.getPackedPositionChild(0L);
        char seed3 = (char) (TextUtils.indexOf("", '0', 0, 0) + 1);
        int count3 = 70 - AndroidCharacter.getMirror('0');
        Object[] out3 = new Object[1];
        decodeString(start3, seed3, count3, out3);
        // The dump shows the exact bytes about to be written, so the debug log records the page
        // state before the write.
        logger2.log(level2, tag,
                builder1.append(((String) out3[0]).intern()).append(CustomModules.getUtility().dumpBytes(configuration)).toString());
        // Writes back the whole page as read, with only the chosen bit changed; skipping the read
        // would overwrite the neighbouring settings in bytes 0, 2 and 3.
        write(configPage, configuration);
        ILogger logger3 = customModules.getLogger();
        ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
        int start4 = Gravity.getAbsoluteGravity(0, 0) + 113;
        char seed4 = (char) Drawable.resolveOpacity(0, 0);
        float minVolume = AudioTrack.getMinVolume();
        int count4 = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 27;
        Object[] out4 = new Object[1];
        decodeString(start4, seed4, count4, out4);
        logger3.log(level3, tag, ((String) out4[0]).intern());
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ralvelor.nfclib.ntag.INTAG223DNAStatusDetect#enableShowCttMeasurementDetails(boolean)
     */
    @Override
    public void enableShowCttMeasurementDetails(boolean enable) {
        // Toggles bit 0 of byte 1 on configPage, which controls whether CTT measurement details
        // are shown. It uses the same read, modify, log and write sequence as the other configPage
        // setters.
        int pad = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        StringBuilder builder = new StringBuilder();
        int start = 139 - TextUtils.lastIndexOf("", '0', 0);
        char seed = (char) (47054 - TextUtils.indexOf("", '0', 0, 0));
        int count = Color.green(0) + 33;
        Object[] out = new Object[1];
        decodeString(start, seed, count, out);
        // The first log line records the requested flag by appending the boolean to a decoded
        // prefix.
        logger.log(level, tag, builder.append(((String) out[0]).intern()).append(enable).toString());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        int start1 = 68 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        char seed1 = (char) (-1 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1));
        int count1 = 23 - TextUtils.getTrimmedLength("");
        Object[] out1 = new Object[1];
        decodeString(start1, seed1, count1, out1);
        logger1.log(level1, tag, ((String) out1[0]).intern());
        // A fresh read makes sure the change is applied to the current tag contents rather than to
        // a cached copy, so bits set by other methods survive.
        byte[] configuration = fastRead(configPage, configPage);
        int value;
        // The value is worked out as an int and narrowed afterwards. Enabling ORs in 1, so 0x84
        // becomes 0x85; disabling ANDs with ~1, so 0x85 becomes 0x84. Bits 1 to 7 are never
        // touched.
        if (enable) {
            int next = stepCounter + 67;
            stepState = next % 128;
            int parity = next % 2;
            value = configuration[1] | 1;
        } else {
            value = configuration[1] & ~1;
            int next = stepState + 71;
            stepCounter = next % 128;
            int parity = next % 2;
        }
        // The cast back to byte keeps only the low eight bits of the int result, which are exactly
        // the bits that were read plus the changed bit 0.
        configuration[1] = (byte) value;
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder1 = new StringBuilder();
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        int start2 = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 90;
        char seed2 = (char) (TextUtils.indexOf("", '0', 0, 0) + 1);
        int count2 = TextUtils.indexOf("", "", 0, 0) + 22;
        Object[] out2 = new Object[1];
        decodeString(start2, seed2, count2, out2);
        logger2.log(level2, tag,
                builder1.append(((String) out2[0]).intern()).append(CustomModules.getUtility().dumpBytes(configuration)).toString());
        // The write happens after the dump is logged, so a failing write still leaves the intended
        // bytes in the log.
        write(configPage, configuration);
        ILogger logger3 = customModules.getLogger();
        ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
        int start3 = 173 - (KeyEvent.getMaxKeyCode() >> 16);
        char seed3 = (char) (48374 - (ViewConfiguration.getFadingEdgeLength() >> 16));
        int count3 = 39 - Color.blue(0);
        Object[] out3 = new Object[1];
        decodeString(start3, seed3, count3, out3);
        logger3.log(level3, tag, ((String) out3[0]).intern());
        int next = stepCounter + 41;
        stepState = next % 128;
        int parity = next % 2;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ralvelor.nfclib.ntag.INTAG223DNAStatusDetect#lockCttConfiguration()
     */
    @Override
    public void lockCttConfiguration() {
        // Sets bit 6 (0x40) of byte 0 on page configPage + 5; the bit is only ever set here and no
        // method in this class clears it.
        int pad = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        int start = 212 - View.resolveSize(0, 0);
        char seed = (char) Color.green(0);
        long uptimeMillis = SystemClock.uptimeMillis();
        int count = 33 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
        Object[] out = new Object[1];
        decodeString(start, seed, count, out);
        logger.log(level, tag, ((String) out[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        int start1 = 68 - (ViewConfiguration.getJumpTapTimeout() >> 16);
        char seed1 = (char) (TextUtils.lastIndexOf("", '0', 0) + 1);
        int count1 = 23 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        Object[] out1 = new Object[1];
        decodeString(start1, seed1, count1, out1);
        logger1.log(level1, tag, ((String) out1[0]).intern());
        // Page configPage + 5 is shared with blockFeaturesLockCttConfigAndStoreTtStatus (bit 5)
        // and enableStoreTTStatus (bit 7); each of these only ORs in its own bit, so calling them
        // in any order gives the same combined byte.
        byte[] configuration = fastRead(configPage + 5, configPage + 5);
        // OR-ing in 0x40 turns, for example, 0x80 into 0xC0, and a byte that already has the bit
        // stays the same, so repeating the call writes identical data.
        configuration[0] |= 0x40;
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        int start2 = Color.blue(0) + 91;
        char seed2 = (char) (-16777216 - Color.rgb(0, 0, 0));
        int count2 = TextUtils.getOffsetAfter("", 0) + 22;
        Object[] out2 = new Object[1];
        decodeString(start2, seed2, count2, out2);
        logger2.log(level2, tag,
                builder.append(((String) out2[0]).intern()).append(CustomModules.getUtility().dumpBytes(configuration)).toString());
        // The page is written back to the same address it was read from, configPage + 5.
        write(configPage + 5, configuration);
        ILogger logger3 = customModules.getLogger();
        ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
        int start3 = AndroidCharacter.getMirror('0') + 196;
        char seed3 = (char) (TextUtils.getCapsMode("", 0, 0) + 27952);
        int count3 = 27 - TextUtils.indexOf("", '0', 0, 0);
        Object[] out3 = new Object[1];
        decodeString(start3, seed3, count3, out3);
        logger3.log(level3, tag, ((String) out3[0]).intern());
        int next = stepCounter + 55;
        stepState = next % 128;
        int parity = next % 2;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ralvelor.nfclib.ntag.INTAG223DNAStatusDetect#
     * blockFeaturesLockCttConfigAndStoreTtStatus()
     */
    @Override
    public void blockFeaturesLockCttConfigAndStoreTtStatus() {
        // Sets bit 5 (0x20) of byte 0 on page configPage + 5, next to the lock bit 0x40 and the
        // store bit 0x80 used by the other methods on that page.
        int pad = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        int start = (byte) KeyEvent.getModifierMetaStateMask() + 273;
        char seed = (char) (android.os.Process.myPid() >> 22);
        int count = View.combineMeasuredStates(0, 0) + 54;
        Object[] out = new Object[1];
        decodeString(start, seed, count, out);
        logger.log(level, tag, ((String) out[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        int start1 = (ViewConfiguration.getScrollBarSize() >> 8) + 68;
        char seed1 = (char) View.combineMeasuredStates(0, 0);
        int count1 = 23 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
        Object[] out1 = new Object[1];
        decodeString(start1, seed1, count1, out1);
        logger1.log(level1, tag, ((String) out1[0]).intern());
        byte[] configuration = fastRead(configPage + 5, configPage + 5);
        // Only bit 5 changes: 0x40 becomes 0x60 and 0xC0 becomes 0xE0, so a lock bit set earlier
        // is kept.
        configuration[0] |= 0x20;
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        int start2 = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 92;
        char seed2 = (char) ExpandableListView.getPackedPositionType(0L);
        int count2 = TextUtils.indexOf("", "", 0, 0) + 22;
        Object[] out2 = new Object[1];
        decodeString(start2, seed2, count2, out2);
        logger2.log(level2, tag,
                builder.append(((String) out2[0]).intern()).append(CustomModules.getUtility().dumpBytes(configuration)).toString());
        // Writes the modified page back, completing the read, modify and write cycle for
        // configPage + 5.
        write(configPage + 5, configuration);
        ILogger logger3 = customModules.getLogger();
        ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
        int start3 = TextUtils.lastIndexOf("", '0') + 327;
        float length = PointF.length(0.0F, 0.0F);
        char seed3 = (char) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
        int count3 = 50 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
        Object[] out3 = new Object[1];
        decodeString(start3, seed3, count3, out3);
        logger3.log(level3, tag, ((String) out3[0]).intern());
        int next = stepCounter + 95;
        stepState = next % 128;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ralvelor.nfclib.ntag.INTAG223DNAStatusDetect#setCTTMeasurementDiffLimit(byte)
     */
    @Override
    public void setCTTMeasurementDiffLimit(byte cttMeasurementDiffLimitValue) {
        // Replaces byte 0 of the fixed page 56 with the given limit. Unlike the configPage
        // setters, it addresses the page by a literal number, so it does not follow changes to
        // configPage.
        int pad = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        int start = 376 - TextUtils.getOffsetBefore("", 0);
        char seed = (char) (Color.argb(0, 0, 0, 0) + 36030);
        int count = 38 - ExpandableListView.getPackedPositionGroup(0L);
        Object[] out = new Object[1];
        decodeString(start, seed, count, out);
        logger.log(level, tag, ((String) out[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        int start1 = (ViewConfiguration.getPressedStateDuration() >> 16) + 68;
        char seed1 = (char) KeyEvent.keyCodeFromString("");
        int count1 = TextUtils.indexOf("", "", 0) + 23;
        Object[] out1 = new Object[1];
        decodeString(start1, seed1, count1, out1);
        logger1.log(level1, tag, ((String) out1[0]).intern());
        // The rest of page 56 is read first so that bytes 1 onwards are written back unchanged.
        byte[] configuration = fastRead(56, 56);
        // The whole byte is replaced; negative bytes are stored as their two's-complement bit
        // pattern, so -1 ends up as 0xFF on the tag.
        configuration[0] = cttMeasurementDiffLimitValue;
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        int start2 = 91 - View.combineMeasuredStates(0, 0);
        char seed2 = (char) (48 - AndroidCharacter.getMirror('0'));
        int count2 = 22 - (ViewConfiguration.getWindowTouchSlop() >> 8);
        Object[] out2 = new Object[1];
        decodeString(start2, seed2, count2, out2);
        logger2.log(level2, tag,
                builder.append(((String) out2[0]).intern()).append(CustomModules.getUtility().dumpBytes(configuration)).toString());
        // The write uses the same literal page 56 as the read and as getCTTMeasurementDiffLimit,
        // so a set followed by a get returns the same byte.
        write(56, configuration);
        ILogger logger3 = customModules.getLogger();
        ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
        int start3 = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 414;
        char seed3 = (char) (33843 - View.MeasureSpec.makeMeasureSpec(0, 0));
        int count3 = Color.rgb(0, 0, 0) + 16777250;
        Object[] out3 = new Object[1];
        decodeString(start3, seed3, count3, out3);
        logger3.log(level3, tag, ((String) out3[0]).intern());
        int next = stepCounter + 29;
        stepState = next % 128;
        if (next % 2 == 0) {
            int filler = 98 / 0;
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ralvelor.nfclib.ntag.INTAG223DNAStatusDetect#getCTTMeasurementDiffLimit()
     */
    @Override
    public byte getCTTMeasurementDiffLimit() {
        // Reads byte 0 of page 56, the byte setCTTMeasurementDiffLimit writes, and returns it as a
        // signed byte.
        int pad = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        int start = TextUtils.getTrimmedLength("") + 448;
        char seed = (char) (TextUtils.getTrimmedLength("") + 64963);
        int count = 37 - TextUtils.lastIndexOf("", '0');
        Object[] out = new Object[1];
        decodeString(start, seed, count, out);
        logger.log(level, tag, ((String) out[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        int start1 = TextUtils.getOffsetBefore("", 0) + 68;
        char seed1 = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        int count1 = 22 - TextUtils.indexOf("", '0', 0);
        Object[] out1 = new Object[1];
        decodeString(start1, seed1, count1, out1);
        logger1.log(level1, tag, ((String) out1[0]).intern());
        // The read is fresh on every call; no value is cached in the object.
        byte[] configuration = fastRead(56, 56);
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        int start2 = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 486;
        char seed2 = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        int count2 = 27 - TextUtils.indexOf("", '0');
        Object[] out2 = new Object[1];
        decodeString(start2, seed2, count2, out2);
        logger2.log(level2, tag,
                builder.append(((String) out2[0]).intern()).append(configuration[0]).toString());
        byte limit = configuration[0];
        int next = stepCounter + 27;
        stepState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return limit;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ralvelor.nfclib.ntag.INTAG223DNAStatusDetect#setCTTCalibrationValueOfDiffMeasurement(byte)
     */
    @Override
    public void setCTTCalibrationValueOfDiffMeasurement(byte calibrationValueOfDiffMeasurement) {
        // Replaces byte 0 of the fixed page 57 with the calibration value; bytes 1 and 2 of the
        // same page hold the upper and lower CTT limits.
        int pad = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        int start = 514 - (ViewConfiguration.getPressedStateDuration() >> 16);
        char seed = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
        int count = 51 - View.resolveSizeAndState(0, 0, 0);
        Object[] out = new Object[1];
        decodeString(start, seed, count, out);
        logger.log(level, tag, ((String) out[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        int start1 = 68 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        char seed1 = (char) (ViewConfiguration.getScrollBarSize() >> 8);
        int count1 = Color.rgb(0, 0, 0) + 16777239;
        Object[] out1 = new Object[1];
        decodeString(start1, seed1, count1, out1);
        logger1.log(level1, tag, ((String) out1[0]).intern());
        // Reading page 57 before changing byte 0 keeps the upper limit in byte 1 and the lower
        // limit in byte 2 intact.
        byte[] configuration = fastRead(57, 57);
        configuration[0] = calibrationValueOfDiffMeasurement;
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        int start2 = View.MeasureSpec.makeMeasureSpec(0, 0) + 91;
        char seed2 = (char) (-1 - android.os.Process.getGidForName(""));
        int count2 = KeyEvent.getDeadChar(0, 0) + 22;
        Object[] out2 = new Object[1];
        decodeString(start2, seed2, count2, out2);
        logger2.log(level2, tag,
                builder.append(((String) out2[0]).intern()).append(CustomModules.getUtility().dumpBytes(configuration)).toString());
        // Writes page 57 back, shared with setCTTUpperLimit and setCTTLowerLimit, which each
        // replace only their own byte.
        write(57, configuration);
        ILogger logger3 = customModules.getLogger();
        ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
        float length = PointF.length(0.0F, 0.0F);
        int start3 = 565 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
        char seed3 = (char) (TextUtils.indexOf("", "", 0, 0) + 10159);
        float minVolume = AudioTrack.getMinVolume();
        int count3 = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 47;
        Object[] out3 = new Object[1];
        decodeString(start3, seed3, count3, out3);
        logger3.log(level3, tag, ((String) out3[0]).intern());
        int next = stepCounter + 93;
        stepState = next % 128;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ralvelor.nfclib.ntag.INTAG223DNAStatusDetect#getCTTCalibrationValueOfDiffMeasurement()
     */
    @Override
    public byte getCTTCalibrationValueOfDiffMeasurement() {
        // Reads byte 0 of page 57, the byte setCTTCalibrationValueOfDiffMeasurement writes.
        int pad = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        int start = 613 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
        char seed = (char) View.resolveSizeAndState(0, 0, 0);
        int count = 51 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        Object[] out = new Object[1];
        decodeString(start, seed, count, out);
        logger.log(level, tag, ((String) out[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        int start1 = 67 - MotionEvent.axisFromString("");
        char seed1 = (char) (Color.rgb(0, 0, 0) + 16777216);
        int count1 = 22 - MotionEvent.axisFromString("");
        Object[] out1 = new Object[1];
        decodeString(start1, seed1, count1, out1);
        logger1.log(level1, tag, ((String) out1[0]).intern());
        // Only byte 0 is used; the limit bytes read along with it are ignored here.
        byte[] configuration = fastRead(57, 57);
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        int start2 = 662 - android.os.Process.getGidForName("");
        char seed2 = (char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 30836);
        int count2 = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 41;
        Object[] out2 = new Object[1];
        decodeString(start2, seed2, count2, out2);
        logger2.log(level2, tag,
                builder.append(((String) out2[0]).intern()).append(configuration[0]).toString());
        // The signed byte is returned as it is, so 0x80 comes back as -128.
        byte calibration = configuration[0];
        int next = stepState + 79;
        stepCounter = next % 128;
        int parity = next % 2;
        return calibration;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ralvelor.nfclib.ntag.INTAG223DNAStatusDetect#setCTTUpperLimit(byte)
     */
    @Override
    public void setCTTUpperLimit(byte timesLargestTimeDerivative) {
        // Replaces byte 1 of page 57, the upper CTT limit, and leaves the calibration byte 0 and
        // the lower-limit byte 2 as read.
        int pad = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        int start = 704 - Color.red(0);
        char seed = (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 32061);
        int count = 28 - (ViewConfiguration.getEdgeSlop() >> 16);
        Object[] out = new Object[1];
        decodeString(start, seed, count, out);
        logger.log(level, tag, ((String) out[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        int start1 = 68 - (ViewConfiguration.getEdgeSlop() >> 16);
        float complexToFloat = TypedValue.complexToFloat(0);
        char seed1 = (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
        int count1 = 23 - (ViewConfiguration.getJumpTapTimeout() >> 16);
        Object[] out1 = new Object[1];
        decodeString(start1, seed1, count1, out1);
        logger1.log(level1, tag, ((String) out1[0]).intern());
        // Page 57 is read again on each call, so a calibration value set just before is carried
        // through to the write.
        byte[] configuration = fastRead(57, 57);
        // The parameter name ties the stored byte to a multiple of the largest time derivative;
        // the code stores it without any range check.
        configuration[1] = timesLargestTimeDerivative;
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        int start2 = 91 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
        char seed2 = (char) KeyEvent.normalizeMetaState(0);
        int count2 = 22 - (ViewConfiguration.getTouchSlop() >> 8);
        Object[] out2 = new Object[1];
        decodeString(start2, seed2, count2, out2);
        logger2.log(level2, tag,
                builder.append(((String) out2[0]).intern()).append(CustomModules.getUtility().dumpBytes(configuration)).toString());
        // Writes page 57 back with only byte 1 changed.
        write(57, configuration);
        ILogger logger3 = customModules.getLogger();
        ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
        int start3 = View.combineMeasuredStates(0, 0) + 732;
        char seed3 = (char) (59025 - Color.blue(0));
        int count3 = Gravity.getAbsoluteGravity(0, 0) + 24;
        Object[] out3 = new Object[1];
        decodeString(start3, seed3, count3, out3);
        logger3.log(level3, tag, ((String) out3[0]).intern());
        int next = stepCounter + 69;
        stepState = next % 128;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ralvelor.nfclib.ntag.INTAG223DNAStatusDetect#getCTTUpperLimit()
     */
    @Override
    public byte getCTTUpperLimit() {
        // Reads byte 1 of page 57, the byte setCTTUpperLimit writes.
        int pad = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        int start = 756 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        char seed = (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
        int count = View.MeasureSpec.makeMeasureSpec(0, 0) + 28;
        Object[] out = new Object[1];
        decodeString(start, seed, count, out);
        logger.log(level, tag, ((String) out[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        int start1 = ExpandableListView.getPackedPositionChild(0L) + 69;
        char seed1 = (char) TextUtils.getTrimmedLength("");
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int count1 = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 23;
        Object[] out1 = new Object[1];
        decodeString(start1, seed1, count1, out1);
        logger1.log(level1, tag, ((String) out1[0]).intern());
        byte[] configuration = fastRead(57, 57);
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        float length = PointF.length(0.0F, 0.0F);
        int start2 = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 784;
        char seed2 = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
        int count2 = Color.red(0) + 18;
        Object[] out2 = new Object[1];
        decodeString(start2, seed2, count2, out2);
        logger2.log(level2, tag,
                builder.append(((String) out2[0]).intern()).append(configuration[1]).toString());
        byte limit = configuration[1];
        int next = stepCounter + 125;
        stepState = next % 128;
        int parity = next % 2;
        return limit;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ralvelor.nfclib.ntag.INTAG223DNAStatusDetect#setCTTLowerLimit(byte)
     */
    @Override
    public void setCTTLowerLimit(byte timesLargestTimeDerivative) {
        // Replaces byte 2 of page 57, the lower CTT limit, with no range check.
        int pad = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        int start = 802 - ExpandableListView.getPackedPositionType(0L);
        char seed = (char) (58647 - View.resolveSize(0, 0));
        int count = 27 - (byte) KeyEvent.getModifierMetaStateMask();
        Object[] out = new Object[1];
        decodeString(start, seed, count, out);
        logger.log(level, tag, ((String) out[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        int start1 = 67 - TextUtils.lastIndexOf("", '0');
        char seed1 = (char) View.resolveSize(0, 0);
        int count1 = 23 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        Object[] out1 = new Object[1];
        decodeString(start1, seed1, count1, out1);
        logger1.log(level1, tag, ((String) out1[0]).intern());
        // As with the other page-57 setters, the read keeps the neighbouring bytes 0 and 1
        // unchanged.
        byte[] configuration = fastRead(57, 57);
        // Byte 2 is the third byte of the page, so the read must return at least three bytes; a
        // shorter array throws ArrayIndexOutOfBoundsException before anything is written.
        configuration[2] = timesLargestTimeDerivative;
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        float length = PointF.length(0.0F, 0.0F);
        int start2 = 91 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
        char seed2 = (char) TextUtils.indexOf("", "", 0);
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        int count2 = 23 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
        Object[] out2 = new Object[1];
        decodeString(start2, seed2, count2, out2);
        logger2.log(level2, tag,
                builder.append(((String) out2[0]).intern()).append(CustomModules.getUtility().dumpBytes(configuration)).toString());
        // Writes page 57 back with only byte 2 changed.
        write(57, configuration);
        ILogger logger3 = customModules.getLogger();
        ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
        int start3 = 830 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
        char seed3 = (char) (KeyEvent.keyCodeFromString("") + 46373);
        int count3 = 23 - ImageFormat.getBitsPerPixel(0);
        Object[] out3 = new Object[1];
        decodeString(start3, seed3, count3, out3);
        logger3.log(level3, tag, ((String) out3[0]).intern());
        int next = stepState + 9;
        stepCounter = next % 128;
        int parity = next % 2;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ralvelor.nfclib.ntag.INTAG223DNAStatusDetect#getCTTLowerLimit()
     */
    @Override
    public byte getCTTLowerLimit() {
        // Reads byte 2 of page 57, the byte setCTTLowerLimit writes.
        int pad = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        int start = TextUtils.lastIndexOf("", '0') + 855;
        char seed = (char) (android.os.Process.getGidForName("") + 1);
        int count = 28 - KeyEvent.getDeadChar(0, 0);
        Object[] out = new Object[1];
        decodeString(start, seed, count, out);
        logger.log(level, tag, ((String) out[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        int start1 = Color.red(0) + 68;
        char seed1 = (char) Drawable.resolveOpacity(0, 0);
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int count1 = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 23;
        Object[] out1 = new Object[1];
        decodeString(start1, seed1, count1, out1);
        logger1.log(level1, tag, ((String) out1[0]).intern());
        byte[] configuration = fastRead(57, 57);
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        int start2 = 882 - View.getDefaultSize(0, 0);
        float length = PointF.length(0.0F, 0.0F);
        char seed2 = (char) ((length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 4765);
        int count2 = KeyEvent.keyCodeFromString("") + 18;
        Object[] out2 = new Object[1];
        decodeString(start2, seed2, count2, out2);
        logger2.log(level2, tag,
                builder.append(((String) out2[0]).intern()).append(configuration[2]).toString());
        // The signed byte is returned without conversion.
        byte limit = configuration[2];
        int next = stepState + 99;
        stepCounter = next % 128;
        int parity = next % 2;
        return limit;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ralvelor.nfclib.ntag.INTAG223DNAStatusDetect#addInternalCapacitor(com.ralvelor.nfclib.ntag.
     * INTAG223DNAStatusDetect.InternalCapacitorValue)
     */
    @Override
    public void addInternalCapacitor(InternalCapacitorValue internalCapacitorValue) {
        // Stores the internal capacitor choice in bits 5 and 6 (mask 0x60) of byte 0 on
        // configPage. Like enableTagTamperMode, it first passes its argument to
        // NTAG22xHelper.dispatch.
        int pad = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        StringBuilder builder = new StringBuilder();
        int start = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 900;
        float complexToFloat = TypedValue.complexToFloat(0);
        char seed = (char) (56107 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1));
        float length = PointF.length(0.0F, 0.0F);
        int count = 35 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
        Object[] out = new Object[1];
        decodeString(start, seed, count, out);
        // Appending the enum to the builder prints its name, or the text null when the argument is
        // null; the real failure for null comes at the switch.
        logger.log(level, tag, builder.append(((String) out[0]).intern()).append(internalCapacitorValue).toString());
        int start1 = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 935;
        long uptimeMillis = SystemClock.uptimeMillis();
        char seed1 = (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 39990);
        int count1 = 37 - (ViewConfiguration.getWindowTouchSlop() >> 8);
        Object[] args = new Object[2];
        // The dispatch arguments are the capacitor value followed by a decoded string, the same
        // two-element shape used by the other dispatching setters.
        args[0] = internalCapacitorValue;
        Object[] out1 = new Object[1];
        decodeString(start1, seed1, count1, out1);
        args[1] = ((String) out1[0]).intern();
        int invokeSeed = InvokeSeed.value();
        // Runs before the page is touched, so an exception from the dispatch leaves the tag
        // unchanged.
        NTAG22xHelper.dispatch(InvokeSource.current(), InvokeToken.current(), 1088091656, args, -1088091656,
                InvokeSource.current(), invokeSeed);
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        int start2 = 116 - AndroidCharacter.getMirror('0');
        char seed2 = (char) (TextUtils.lastIndexOf("", '0') + 1);
        int count2 = TextUtils.getCapsMode("", 0, 0) + 23;
        Object[] out2 = new Object[1];
        decodeString(start2, seed2, count2, out2);
        logger1.log(level1, tag, ((String) out2[0]).intern());
        // Byte 0 of configPage also carries the invalid-measurement bit 2 used by
        // setInvalidTTMeasurementIndicator; only bits 5 and 6 are changed here.
        byte[] configuration = fastRead(configPage, configPage);
        // Clearing both capacitor bits first lets each case simply OR in its own pattern. For
        // example, 0x7F becomes 0x1F, and TWOpF then makes it 0x5F.
        configuration[0] &= ~0x60;
        // Switching on an enum calls ordinal(), so a null value throws NullPointerException here,
        // after the dispatch and before any write.
        switch (internalCapacitorValue) {
            // Zero picofarads is the cleared pattern 00, so the byte is left as the mask made it.
            case ZEROpF:
                configuration[0] = (byte) configuration[0];
                break;
            case ONEpF:
                {
                    configuration[0] |= 0x20;
                    int next = stepCounter + 67;
                    stepState = next % 128;
                    int parity = next % 2;
                    break;
                }
            case TWOpF:
                {
                    configuration[0] |= 0x40;
                    int next = stepCounter + 87;
                    stepState = next % 128;
                    if (next % 2 == 0) {
                        int filler = 4 % 4;
                    }
                    break;
                }
            case THREEpF:
                // Three picofarads sets both bits, 0x60, the highest of the four two-bit codes.
                configuration[0] |= 0x60;
                break;
            default:
                break;
        }
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder1 = new StringBuilder();
        float minVolume = AudioTrack.getMinVolume();
        int start3 = 91 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        char seed3 = (char) (TextUtils.lastIndexOf("", '0') + 1);
        int count3 = 21 - TextUtils.lastIndexOf("", '0', 0, 0);
        Object[] out3 = new Object[1];
        decodeString(start3, seed3, count3, out3);
        logger2.log(level2, tag,
                builder1.append(((String) out3[0]).intern()).append(CustomModules.getUtility().dumpBytes(configuration)).toString());
        // Writes configPage back with the new two-bit capacitor code and every other bit
        // unchanged.
        write(configPage, configuration);
        ILogger logger3 = customModules.getLogger();
        ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
        int start4 = 972 - (ViewConfiguration.getEdgeSlop() >> 16);
        char seed4 = (char) (ViewConfiguration.getTouchSlop() >> 8);
        int count4 = 28 - (ViewConfiguration.getJumpTapTimeout() >> 16);
        Object[] out4 = new Object[1];
        decodeString(start4, seed4, count4, out4);
        logger3.log(level3, tag, ((String) out4[0]).intern());
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ralvelor.nfclib.ntag.INTAG223DNAStatusDetect#getInternalCapacitorValue()
     */
    @Override
    public InternalCapacitorValue getInternalCapacitorValue() {
        // Decodes bits 5 and 6 of byte 0 on configPage back into the capacitor enum, reversing
        // addInternalCapacitor.
        int pad = 2 % 2;
        int next = stepCounter + 65;
        stepState = next % 128;
        int parity = next % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        int start = TextUtils.indexOf("", '0') + 1001;
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        char seed = (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1);
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        int count = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 36;
        Object[] out = new Object[1];
        decodeString(start, seed, count, out);
        logger.log(level, tag, ((String) out[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        long zoomControlsTimeout1 = ViewConfiguration.getZoomControlsTimeout();
        int start1 = (zoomControlsTimeout1 < 0L ? -1 : zoomControlsTimeout1 == 0L ? 0 : 1) + 67;
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        char seed1 = (char) (1 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1));
        int count1 = 23 - (ViewConfiguration.getJumpTapTimeout() >> 16);
        Object[] out1 = new Object[1];
        decodeString(start1, seed1, count1, out1);
        logger1.log(level1, tag, ((String) out1[0]).intern());
        // Only byte 0 of the page is kept; the rest of the read is discarded.
        byte configurationByte = fastRead(configPage, configPage)[0];
        InternalCapacitorValue internalCapacitor;
        // Masking with 0x60 removes the sign bits and the other fields, so the result can only be
        // 0, 32, 64 or 96. These correspond to the 00, 01, 10 and 11 codes written by
        // addInternalCapacitor for 0, 1, 2 and 3 pF. For example, a byte of 0xDF masks to 0x40,
        // which gives TWOpF.
        if ((configurationByte & 0x60) == 0) {
            internalCapacitor = INTAG223DNAStatusDetect.InternalCapacitorValue.ZEROpF;
        } else if ((configurationByte & 0x60) == 32) {
            internalCapacitor = INTAG223DNAStatusDetect.InternalCapacitorValue.ONEpF;
        } else if ((configurationByte & 0x60) == 64) {
            int next1 = stepCounter + 35;
            stepState = next1 % 128;
            int parity1 = next1 % 2;
            internalCapacitor = INTAG223DNAStatusDetect.InternalCapacitorValue.TWOpF;
        } else if ((configurationByte & 0x60) == 96) {
            int next1 = stepCounter + 117;
            stepState = next1 % 128;
            if (next1 % 2 == 0) {
                internalCapacitor = INTAG223DNAStatusDetect.InternalCapacitorValue.THREEpF;
                int filler = 22 / 0;
            } else {
                internalCapacitor = INTAG223DNAStatusDetect.InternalCapacitorValue.THREEpF;
            }
        } else {
            internalCapacitor = null;
        }
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        int start2 = 1037 - (ViewConfiguration.getTouchSlop() >> 8);
        float minVolume = AudioTrack.getMinVolume();
        char seed2 = (char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 24094);
        int count2 = 25 - TextUtils.indexOf("", '0');
        Object[] out2 = new Object[1];
        decodeString(start2, seed2, count2, out2);
        // The decoded enum is logged before it is returned, so the log shows exactly what the
        // caller receives.
        logger2.log(level2, tag,
                builder.append(((String) out2[0]).intern()).append(internalCapacitor).toString());
        return internalCapacitor;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ralvelor.nfclib.ntag.INTAG223DNAStatusDetect#setInvalidTTMeasurementIndicator(com.ralvelor.
     * nfclib.ntag.INTAG223DNAStatusDetect.InvalidTTMeasurementIndicator)
     */
    @Override
    public void setInvalidTTMeasurementIndicator(
                InvalidTTMeasurementIndicator invalidTTMeasurementIndicator) {
        // Stores the invalid-measurement indicator in bit 2 (0x04) of byte 0 on configPage, after
        // passing the value to NTAG22xHelper.dispatch.
        int pad = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        StringBuilder builder = new StringBuilder();
        int start = 1063 - (ViewConfiguration.getWindowTouchSlop() >> 8);
        char seed = (char) TextUtils.indexOf("", "", 0, 0);
        int count = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 47;
        Object[] out = new Object[1];
        decodeString(start, seed, count, out);
        logger.log(level, tag,
                builder.append(((String) out[0]).intern()).append(invalidTTMeasurementIndicator).toString());
        int start1 = 1110 - View.getDefaultSize(0, 0);
        float length = PointF.length(0.0F, 0.0F);
        char seed1 = (char) ((length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 10379);
        int count1 = View.MeasureSpec.getMode(0) + 44;
        Object[] args = new Object[2];
        // Same two-element argument layout as the other dispatching setters: the enum value first,
        // then a decoded string.
        args[0] = invalidTTMeasurementIndicator;
        Object[] out1 = new Object[1];
        decodeString(start1, seed1, count1, out1);
        args[1] = ((String) out1[0]).intern();
        int invokeSeed = InvokeSeed.value();
        // The dispatch runs before any tag access, so if it throws, configPage is not rewritten.
        NTAG22xHelper.dispatch(InvokeSource.current(), InvokeToken.current(), 1088091656, args, -1088091656,
                InvokeSource.current(), invokeSeed);
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int start2 = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 67;
        char seed2 = (char) TextUtils.getOffsetBefore("", 0);
        int count2 = 23 - KeyEvent.keyCodeFromString("");
        Object[] out2 = new Object[1];
        decodeString(start2, seed2, count2, out2);
        logger1.log(level1, tag, ((String) out2[0]).intern());
        // Byte 0 also holds the capacitor bits 5 and 6; only bit 2 is changed below.
        byte[] configuration = fastRead(configPage, configPage);
        // Clearing bit 2 first makes TAMPERED the default pattern and leaves only INVALID to set
        // it. A null value throws NullPointerException at the enum switch just below.
        configuration[0] &= ~4;
        switch (invalidTTMeasurementIndicator) {
            case TAMPERED:
                configuration[0] = (byte) configuration[0];
                break;
            case INVALID:
                {
                    // INVALID sets bit 2: for example, 0x20 becomes 0x24.
                    configuration[0] |= 4;
                    int next = stepCounter + 115;
                    stepState = next % 128;
                    int parity = next % 2;
                    break;
                }
            default:
                break;
        }
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder1 = new StringBuilder();
        int start3 = (ViewConfiguration.getJumpTapTimeout() >> 16) + 91;
        char seed3 = (char) Color.blue(0);
        int count3 = View.getDefaultSize(0, 0) + 22;
        Object[] out3 = new Object[1];
        decodeString(start3, seed3, count3, out3);
        logger2.log(level2, tag,
                builder1.append(((String) out3[0]).intern()).append(CustomModules.getUtility().dumpBytes(configuration)).toString());
        // Writes configPage back with the indicator bit applied and all other bits as read.
        write(configPage, configuration);
        ILogger logger3 = customModules.getLogger();
        ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
        int start4 = (ViewConfiguration.getFadingEdgeLength() >> 16) + 1154;
        char seed4 = (char) (46348 - TextUtils.getOffsetBefore("", 0));
        int count4 = 40 - Drawable.resolveOpacity(0, 0);
        Object[] out4 = new Object[1];
        decodeString(start4, seed4, count4, out4);
        logger3.log(level3, tag, ((String) out4[0]).intern());
        int next = stepState + 109;
        stepCounter = next % 128;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ralvelor.nfclib.ntag.INTAG223DNAStatusDetect#getInvalidTTMeasurementIndicator()
     */
    @Override
    public InvalidTTMeasurementIndicator getInvalidTTMeasurementIndicator() {
        // Reads bit 2 of byte 0 on configPage: clear means TAMPERED and set means INVALID,
        // matching setInvalidTTMeasurementIndicator.
        int pad = 2 % 2;
        int next = stepCounter + 7;
        stepState = next % 128;
        int parity = next % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        int start = 1242 - AndroidCharacter.getMirror('0');
        char seed = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1);
        int count = TextUtils.getOffsetBefore("", 0) + 44;
        Object[] out = new Object[1];
        decodeString(start, seed, count, out);
        logger.log(level, tag, ((String) out[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        int start1 = 68 - TextUtils.getCapsMode("", 0, 0);
        char seed1 = (char) View.MeasureSpec.getSize(0);
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        int count1 = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 24;
        Object[] out1 = new Object[1];
        decodeString(start1, seed1, count1, out1);
        logger1.log(level1, tag, ((String) out1[0]).intern());
        byte configurationByte = fastRead(configPage, configPage)[0];
        InvalidTTMeasurementIndicator invalidTTMeasurementIndicator;
        // Masking with 4 leaves only 0 or 4, so one of the first two branches always matches; for
        // example, 0x24 gives INVALID and 0x20 gives TAMPERED.
        if ((configurationByte & 4) == 0) {
            invalidTTMeasurementIndicator = INTAG223DNAStatusDetect.InvalidTTMeasurementIndicator.TAMPERED;
            int next1 = stepCounter + 73;
            stepState = next1 % 128;
            int parity1 = next1 % 2;
        } else if ((configurationByte & 4) == 4) {
            invalidTTMeasurementIndicator = INTAG223DNAStatusDetect.InvalidTTMeasurementIndicator.INVALID;
        } else {
            invalidTTMeasurementIndicator = null;
        }
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        int start2 = (ViewConfiguration.getLongPressTimeout() >> 16) + 1238;
        char seed2 = (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 36872);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int count2 = 38 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
        Object[] out2 = new Object[1];
        decodeString(start2, seed2, count2, out2);
        logger2.log(level2, tag,
                builder.append(((String) out2[0]).intern()).append(invalidTTMeasurementIndicator).toString());
        // The value returned is the same one that was just logged.
        return invalidTTMeasurementIndicator;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ralvelor.nfclib.ntag.INTAG223DNAStatusDetect#enableDoubleMeasurementRange(boolean)
     */
    @Override
    public void enableDoubleMeasurementRange(boolean isDoubleRangeEnable) {
        // Sets or clears bit 7 of byte 1 on configPage, the double-measurement-range flag, leaving
        // bits 0 to 6 (show details, tamper mode and the current value) unchanged.
        int pad = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        int start = ExpandableListView.getPackedPositionChild(0L) + 1276;
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        char seed = (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 42769);
        int count = 40 - (ViewConfiguration.getFadingEdgeLength() >> 16);
        Object[] out = new Object[1];
        decodeString(start, seed, count, out);
        logger.log(level, tag, ((String) out[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        int start1 = 67 - android.os.Process.getGidForName("");
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        char seed1 = (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 1);
        int count1 = 23 - Color.red(0);
        Object[] out1 = new Object[1];
        decodeString(start1, seed1, count1, out1);
        logger1.log(level1, tag, ((String) out1[0]).intern());
        byte[] configuration = fastRead(configPage, configPage);
        // Masking with 0x7f clears bit 7 first, so both branches start from a byte that keeps only
        // bits 0 to 6.
        byte masked = (byte) (configuration[1] & 0x7f);
        configuration[1] = masked;
        int next;
        if (isDoubleRangeEnable) {
            int counter = stepCounter;
            int next1 = counter + 83;
            stepState = next1 % 128;
            int parity1 = next1 % 2;
            // OR-ing with 0xffffff80 and narrowing to byte sets bit 7: for example, 0x3C becomes
            // 0xBC. The upper bits of the int constant are dropped by the cast.
            configuration[1] = (byte) (masked | 0xffffff80);
            next = counter + 125;
            stepState = next % 128;
            int parity2 = next % 2;
        } else {
            // Disabling keeps the already-masked byte, so 0xBC read from the tag is written back
            // as 0x3C.
            configuration[1] = (byte) (masked & 0x7f);
            int next1 = stepCounter + 105;
            stepState = next1 % 128;
            if (next1 % 2 == 0) {
                next = 4;
                int parity1 = next % 2;
            }
        }
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        int start2 = 91 - Color.blue(0);
        char seed2 = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
        int count2 = 22 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        Object[] out2 = new Object[1];
        decodeString(start2, seed2, count2, out2);
        logger2.log(level2, tag,
                builder.append(((String) out2[0]).intern()).append(CustomModules.getUtility().dumpBytes(configuration)).toString());
        // Writes configPage back with only the range bit changed.
        write(configPage, configuration);
        ILogger logger3 = customModules.getLogger();
        ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
        int start3 = (ViewConfiguration.getLongPressTimeout() >> 16) + 1315;
        char seed3 = (char) View.combineMeasuredStates(0, 0);
        int count3 = MotionEvent.axisFromString("") + 37;
        Object[] out3 = new Object[1];
        decodeString(start3, seed3, count3, out3);
        logger3.log(level3, tag, ((String) out3[0]).intern());
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ralvelor.nfclib.ntag.INTAG223DNAStatusDetect#isDoubleMeasurementRangeEnable()
     */
    @Override
    public boolean isDoubleMeasurementRangeEnable() {
        // Reports whether bit 7 of byte 1 on configPage is set, the flag written by
        // enableDoubleMeasurementRange.
        int pad = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        int start = TextUtils.lastIndexOf("", '0', 0) + 1352;
        char seed = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1);
        int count = TextUtils.indexOf("", '0', 0) + 43;
        Object[] out = new Object[1];
        decodeString(start, seed, count, out);
        logger.log(level, tag, ((String) out[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        int start1 = Color.blue(0) + 68;
        char seed1 = (char) (TextUtils.indexOf("", '0', 0) + 1);
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        int count1 = 23 - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1);
        Object[] out1 = new Object[1];
        decodeString(start1, seed1, count1, out1);
        logger1.log(level1, tag, ((String) out1[0]).intern());
        // The byte is sign-extended to an int, so with bit 7 set, for example 0xBC (-68), the AND
        // with ~0x7f leaves -128 and the method returns true. With bit 7 clear, for example 0x3C,
        // the AND leaves 0 and it returns false.
        if ((fastRead(configPage, configPage)[1] & ~0x7f) == -128) {
            int next = stepState + 125;
            stepCounter = next % 128;
            int parity = next % 2;
            return true;
        }
        int next = stepState + 51;
        stepCounter = next % 128;
        int parity = next % 2;
        return false;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ralvelor.nfclib.ntag.INTAG223DNAStatusDetect#setCTTCurrentTrimValue(int)
     */
    @Override
    public void setCTTCurrentTrimValue(int currentTrimValue) {
        // Derives a current-measurement value from the trim value and the live tag-tamper status,
        // then stores it in bits 2 to 6 of byte 1 on configPage. Because of this,
        // getCTTCurrentTrimValue returns the derived value, which can differ from the argument
        // passed here.
        int pad = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        StringBuilder builder = new StringBuilder();
        int start = 1393 - Gravity.getAbsoluteGravity(0, 0);
        char seed = (char) TextUtils.indexOf("", "", 0, 0);
        int count = 37 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
        Object[] out = new Object[1];
        decodeString(start, seed, count, out);
        logger.log(level, tag, builder.append(((String) out[0]).intern()).append(currentTrimValue).toString());
        int start1 = (ViewConfiguration.getTouchSlop() >> 8) + 1430;
        char seed1 = (char) (android.os.Process.getGidForName("") + 10830);
        int count1 = (ViewConfiguration.getScrollBarSize() >> 8) + 61;
        Object[] out1 = new Object[1];
        decodeString(start1, seed1, count1, out1);
        // The value is checked against 0 and 31 through NTAG22xHelper.checkBetween before any tag
        // access; 31 is the largest value the five-bit field in bits 2 to 6 can hold.
        NTAG22xHelper.checkBetween(currentTrimValue, 0, 31, ((String) out1[0]).intern());
        NTAG22xTagTamperStatus status;
        try {
            // The status read sends its own command, so this setter makes one more exchange with
            // the tag than the other configPage setters.
            status = readTTStatus();
        } catch (NxpNfcLibException e) {
            int start2 = Color.argb(0, 0, 0, 0) + 1491;
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            char seed2 = (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1);
            int count2 = 25 - View.getDefaultSize(0, 0);
            Object[] out2 = new Object[1];
            decodeString(start2, seed2, count2, out2);
            String msgError = ((String) out2[0]).intern();
            // A failed status read is turned into a new NxpNfcLibException carrying only a decoded
            // message, so callers get the same exception type either way.
            throw new NxpNfcLibException(msgError);
        }
        int next = stepCounter + 7;
        stepState = next % 128;
        int parity = next % 2;
        // A null status skips the whole computation and write and falls through to the exception
        // at the end of the method.
        if (status != null) {
            ILogger logger1 = customModules.getLogger();
            ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
            StringBuilder builder1 = new StringBuilder();
            int start3 = 1544 - ImageFormat.getBitsPerPixel(0);
            char seed3 = (char) (ViewConfiguration.getScrollBarSize() >> 8);
            int count3 = TextUtils.getOffsetAfter("", 0) + 14;
            Object[] out3 = new Object[1];
            decodeString(start3, seed3, count3, out3);
            logger1.log(level1, tag,
                    builder1.append(((String) out3[0]).intern()).append(status.toString()).toString());
            // The counter bytes are read as a big-endian two's-complement number: a leading byte
            // of 0x80 or more gives a negative value, an empty array throws NumberFormatException,
            // and intValue keeps the low 32 bits.
            byte[] counter2 = status.getCounterValue2_ext();
            int counterTimesLargestTimeDer = new BigInteger(counter2).intValue();
            ILogger logger2 = customModules.getLogger();
            ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
            StringBuilder builder2 = new StringBuilder();
            int start4 = (byte) KeyEvent.getModifierMetaStateMask() + 1560;
            char seed4 = (char) (ViewConfiguration.getDoubleTapTimeout() >> 16);
            int count4 = 18 - TextUtils.lastIndexOf("", '0', 0);
            Object[] out4 = new Object[1];
            decodeString(start4, seed4, count4, out4);
            logger2.log(level2, tag,
                    builder2.append(((String) out4[0]).intern()).append(counterTimesLargestTimeDer).toString());
            byte[] diffMeasurmentArray = status.getDifferenceMeasurement();
            // The difference measurement is converted the same way as the counter, as a signed
            // big-endian value narrowed to an int.
            int diffMeasurment = new BigInteger(diffMeasurmentArray).intValue();
            ILogger logger3 = customModules.getLogger();
            ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
            StringBuilder builder3 = new StringBuilder();
            float length = PointF.length(0.0F, 0.0F);
            int start5 = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 1578;
            char seed5 = (char) (4745 - ExpandableListView.getPackedPositionType(0L));
            int count5 = Color.alpha(0) + 23;
            Object[] out5 = new Object[1];
            decodeString(start5, seed5, count5, out5);
            logger3.log(level3, tag,
                    builder3.append(((String) out5[0]).intern()).append(diffMeasurment).toString());
            // Integer arithmetic, left to right: trim × counter / (counter − diff) + diff / 80.
            // For example, trim 16, counter 400 and diff 80 give 6400 / 320 = 20, plus 80 / 80 =
            // 1, so the result is 21. If the counter equals the difference, the division throws
            // ArithmeticException before anything is written.
            int currentMeasurement = currentTrimValue * counterTimesLargestTimeDer / (counterTimesLargestTimeDer - diffMeasurment)
                    + diffMeasurment / 80;
            ILogger logger4 = customModules.getLogger();
            ILogger.LogLevel level4 = ILogger.LogLevel.DEBUG;
            StringBuilder builder4 = new StringBuilder();
            int start6 = TextUtils.indexOf("", "", 0, 0) + 1601;
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            char seed6 = (char) (1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            int count6 = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 23;
            Object[] out6 = new Object[1];
            decodeString(start6, seed6, count6, out6);
            logger4.log(level4, tag,
                    builder4.append(((String) out6[0]).intern()).append(currentMeasurement).toString());
            // configPage is read only after the status exchange, so the write is based on the page
            // as it is after that command.
            byte[] configuration = fastRead(configPage, configPage);
            // Shift binds tighter than AND, and AND tighter than OR, so this is ((value << 2) &
            // 0x7c) | (byte1 & ~0x7c). For example, value 21 with byte 1 equal to 0x81 gives 0x54
            // | 0x81 = 0xD5. Results above 31 keep only their low five bits, so 40 is stored as 8.
            configuration[1] = (byte) (currentMeasurement << 2 & 0x7c | configuration[1] & ~0x7c);
            ILogger logger5 = customModules.getLogger();
            ILogger.LogLevel level5 = ILogger.LogLevel.DEBUG;
            StringBuilder builder5 = new StringBuilder();
            int start7 = 91 - (ViewConfiguration.getTapTimeout() >> 16);
            char seed7 = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
            int count7 = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 22;
            Object[] out7 = new Object[1];
            decodeString(start7, seed7, count7, out7);
            logger5.log(level5, tag,
                    builder5.append(((String) out7[0]).intern()).append(CustomModules.getUtility().dumpBytes(configuration))
                    .toString());
            // Writes the page with the new five-bit value, leaving the show-details bit 0, the
            // tamper-mode bit 1 and the range bit 7 as they were read.
            write(configPage, configuration);
            ILogger logger6 = customModules.getLogger();
            ILogger.LogLevel level6 = ILogger.LogLevel.DEBUG;
            int start8 = Color.rgb(0, 0, 0) + 16778840;
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            char seed8 = (char) (22633 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
            int count8 = 30 - View.resolveSizeAndState(0, 0, 0);
            Object[] out8 = new Object[1];
            decodeString(start8, seed8, count8, out8);
            logger6.log(level6, tag, ((String) out8[0]).intern());
            int next1 = stepState + 17;
            stepCounter = next1 % 128;
            int parity1 = next1 % 2;
            return;
        }
        int start9 = 1516 - KeyEvent.keyCodeFromString("");
        char seed9 = (char) (41328 - View.MeasureSpec.makeMeasureSpec(0, 0));
        int count9 = (ViewConfiguration.getEdgeSlop() >> 16) + 29;
        Object[] out9 = new Object[1];
        decodeString(start9, seed9, count9, out9);
        String msgError = ((String) out9[0]).intern();
        // Reached only when readTTStatus returned null; the decoded message is the whole content
        // of the exception.
        throw new NxpNfcLibException(msgError);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ralvelor.nfclib.ntag.INTAG223DNAStatusDetect#getCTTCurrentTrimValue()
     */
    @Override
    public int getCTTCurrentTrimValue() {
        // Reads the five-bit current-measurement value from bits 2 to 6 of byte 1 on configPage,
        // the field setCTTCurrentTrimValue writes.
        int pad = 2 % 2;
        int next = stepCounter + 39;
        stepState = next % 128;
        int parity = next % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        int start = 1653 - ExpandableListView.getPackedPositionChild(0L);
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        char seed = (char) (1 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1));
        int count = KeyEvent.keyCodeFromString("") + 34;
        Object[] out = new Object[1];
        decodeString(start, seed, count, out);
        logger.log(level, tag, ((String) out[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        int start1 = 68 - View.getDefaultSize(0, 0);
        char seed1 = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
        int count1 = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 23;
        Object[] out1 = new Object[1];
        decodeString(start1, seed1, count1, out1);
        logger1.log(level1, tag, ((String) out1[0]).intern());
        byte[] configuration = fastRead(configPage, configPage);
        // A null read result skips the decoding and ends in the NxpNfcLibException at the end of
        // the method.
        if (configuration != null) {
            int next1 = stepState + 11;
            stepCounter = next1 % 128;
            if (next1 % 2 != 0 ? configuration.length > 0 : configuration.length > 1) {
                // The mask removes bits 0, 1 and 7 and the sign extension before the shift, so the
                // result is always 0 to 31. For example, 0xD5 masks to 0x54, which shifts down to
                // 21.
                int ctMeasurementValue = (configuration[1] & 0x7c) >> 2;
                ILogger logger2 = customModules.getLogger();
                ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
                StringBuilder builder = new StringBuilder();
                int start2 = 1716 - ExpandableListView.getPackedPositionGroup(0L);
                char seed2 = (char) (13445 - ExpandableListView.getPackedPositionChild(0L));
                int count2 = 30 - View.MeasureSpec.getSize(0);
                Object[] out2 = new Object[1];
                decodeString(start2, seed2, count2, out2);
                logger2.log(level2, tag,
                        builder.append(((String) out2[0]).intern()).append(ctMeasurementValue).toString());
                return ctMeasurementValue;
            }
        }
        int start3 = (ViewConfiguration.getLongPressTimeout() >> 16) + 1688;
        char seed3 = (char) (TextUtils.indexOf("", '0') + 1);
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int count3 = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 27;
        Object[] out3 = new Object[1];
        decodeString(start3, seed3, count3, out3);
        String msg = ((String) out3[0]).intern();
        // Thrown when no usable configuration bytes were read, so callers never receive a made-up
        // default value.
        throw new NxpNfcLibException(msg);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ralvelor.nfclib.ntag.INTAG223DNAStatusDetect#enableRTTTest(boolean)
     */
    @Override
    public void enableRTTTest(boolean isRTTEnable) {
        // Sets or clears bit 5 (0x20) of byte 0 on page configPage + 1, the RTT-test flag. Bits 0
        // and 1 of the same byte belong to the actual and stored status display flags.
        int pad = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        StringBuilder builder = new StringBuilder();
        int start = (byte) KeyEvent.getModifierMetaStateMask() + 1747;
        char seed = (char) View.MeasureSpec.makeMeasureSpec(0, 0);
        float complexToFloat = TypedValue.complexToFloat(0);
        int count = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 25;
        Object[] out = new Object[1];
        decodeString(start, seed, count, out);
        logger.log(level, tag, builder.append(((String) out[0]).intern()).append(isRTTEnable).toString());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        int start1 = 69 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
        char seed1 = (char) (ViewConfiguration.getLongPressTimeout() >> 16);
        int count1 = 23 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
        Object[] out1 = new Object[1];
        decodeString(start1, seed1, count1, out1);
        logger1.log(level1, tag, ((String) out1[0]).intern());
        // This reads configPage + 1, not configPage, so the bits changed here are separate from
        // the tamper, capacitor and range settings.
        byte[] configuration = fastRead(configPage + 1, configPage + 1);
        // Disabling ANDs with ~0x20 and enabling ORs in 0x20; for example, 0x23 becomes 0x03 and
        // back again, with bits 0 and 1 kept.
        if (!isRTTEnable) {
            configuration[0] &= ~0x20;
        } else {
            int next = stepState + 113;
            stepCounter = next % 128;
            configuration[0] |= 0x20;
        }
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder1 = new StringBuilder();
        int start2 = 91 - (ViewConfiguration.getJumpTapTimeout() >> 16);
        char seed2 = (char) (-1 - TextUtils.indexOf("", '0', 0, 0));
        int count2 = -16777194 - Color.rgb(0, 0, 0);
        Object[] out2 = new Object[1];
        decodeString(start2, seed2, count2, out2);
        logger2.log(level2, tag,
                builder1.append(((String) out2[0]).intern()).append(CustomModules.getUtility().dumpBytes(configuration)).toString());
        // Writes configPage + 1 back with only bit 5 changed.
        write(configPage + 1, configuration);
        ILogger logger3 = customModules.getLogger();
        ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
        int start3 = 1770 - TextUtils.lastIndexOf("", '0', 0, 0);
        char seed3 = (char) View.MeasureSpec.getMode(0);
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        int count3 = 20 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
        Object[] out3 = new Object[1];
        decodeString(start3, seed3, count3, out3);
        logger3.log(level3, tag, ((String) out3[0]).intern());
        int next = stepCounter + 53;
        stepState = next % 128;
        int parity = next % 2;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ralvelor.nfclib.ntag.INTAG223DNAStatusDetect#isRTTTestEnable()
     */
    @Override
    public boolean isRTTTestEnable() {
        // Reports whether bit 5 of byte 0 on configPage + 1 is set, the flag written by
        // enableRTTTest.
        int pad = 2 % 2;
        int next = stepState + 67;
        stepCounter = next % 128;
        int parity = next % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        int start = TextUtils.indexOf("", '0', 0, 0) + 1793;
        char seed = (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 61431);
        float minVolume = AudioTrack.getMinVolume();
        int count = 27 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        Object[] out = new Object[1];
        decodeString(start, seed, count, out);
        logger.log(level, tag, ((String) out[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        int start1 = TextUtils.getCapsMode("", 0, 0) + 68;
        char seed1 = (char) TextUtils.getTrimmedLength("");
        int count1 = 22 - TextUtils.lastIndexOf("", '0', 0);
        Object[] out1 = new Object[1];
        decodeString(start1, seed1, count1, out1);
        logger1.log(level1, tag, ((String) out1[0]).intern());
        // The mask leaves only 0 or 32, so comparing with 32 is a plain bit test; for example,
        // 0x23 gives true and 0x03 gives false.
        if ((fastRead(configPage + 1, configPage + 1)[0] & 0x20) == 32) {
            int next1 = stepState + 45;
            stepCounter = next1 % 128;
            int parity1 = next1 % 2;
            return true;
        }
        return false;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ralvelor.nfclib.ntag.INTAG223DNAStatusDetect#enableShowStoredTTStatus(boolean)
     */
    @Override
    public void enableShowStoredTTStatus(boolean isStoredTTStatus) {
        // Sets or clears bit 1 (0x02) of byte 0 on configPage + 1, which controls whether the
        // stored tag-tamper status is shown.
        int pad = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        StringBuilder builder = new StringBuilder();
        int start = (ViewConfiguration.getScrollBarSize() >> 8) + 1819;
        char seed = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        int count = (ViewConfiguration.getScrollBarSize() >> 8) + 36;
        Object[] out = new Object[1];
        decodeString(start, seed, count, out);
        logger.log(level, tag, builder.append(((String) out[0]).intern()).append(isStoredTTStatus).toString());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        int start1 = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 68;
        float minVolume = AudioTrack.getMinVolume();
        char seed1 = (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        float maxVolume = AudioTrack.getMaxVolume();
        int count1 = 24 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
        Object[] out1 = new Object[1];
        decodeString(start1, seed1, count1, out1);
        logger1.log(level1, tag, ((String) out1[0]).intern());
        byte[] configuration = fastRead(configPage + 1, configPage + 1);
        // Clearing uses ~2 and setting ORs in 2; for example, 0x21 becomes 0x23 when enabled and
        // 0x23 becomes 0x21 when disabled, while the RTT bit 5 and the actual-status bit 0 are
        // kept.
        if (!isStoredTTStatus) {
            configuration[0] &= ~2;
            int next = stepState + 1;
            stepCounter = next % 128;
            int parity = next % 2;
        } else {
            configuration[0] |= 2;
        }
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder1 = new StringBuilder();
        int start2 = 90 - TextUtils.indexOf("", '0', 0);
        char seed2 = (char) (-1 - ImageFormat.getBitsPerPixel(0));
        int count2 = ExpandableListView.getPackedPositionGroup(0L) + 22;
        Object[] out2 = new Object[1];
        decodeString(start2, seed2, count2, out2);
        logger2.log(level2, tag,
                builder1.append(((String) out2[0]).intern()).append(CustomModules.getUtility().dumpBytes(configuration)).toString());
        // Writes configPage + 1 back with only bit 1 changed.
        write(configPage + 1, configuration);
        ILogger logger3 = customModules.getLogger();
        ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
        int start3 = Color.red(0) + 1855;
        char seed3 = (char) ((ViewConfiguration.getScrollBarSize() >> 8) + 15114);
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        int count3 = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 33;
        Object[] out3 = new Object[1];
        decodeString(start3, seed3, count3, out3);
        logger3.log(level3, tag, ((String) out3[0]).intern());
        int next = stepState + 45;
        stepCounter = next % 128;
        int parity = next % 2;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ralvelor.nfclib.ntag.INTAG223DNAStatusDetect#isShowStoredTTStatusEnable()
     */
    @Override
    public boolean isShowStoredTTStatusEnable() {
        // Reports whether bit 1 of byte 0 on configPage + 1 is set, matching
        // enableShowStoredTTStatus.
        int pad = 2 % 2;
        int next = stepState + 17;
        stepCounter = next % 128;
        int parity = next % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        int start = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 1887;
        char seed = (char) (-1 - ExpandableListView.getPackedPositionChild(0L));
        int count = 38 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
        Object[] out = new Object[1];
        decodeString(start, seed, count, out);
        logger.log(level, tag, ((String) out[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int start1 = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 68;
        float maxVolume = AudioTrack.getMaxVolume();
        char seed1 = (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1);
        int count1 = 23 - KeyEvent.getDeadChar(0, 0);
        Object[] out1 = new Object[1];
        decodeString(start1, seed1, count1, out1);
        logger1.log(level1, tag, ((String) out1[0]).intern());
        // The mask leaves 0 or 2, so the comparison tests bit 1 alone; for example, 0x23 gives
        // true and 0x21 gives false.
        if ((fastRead(configPage + 1, configPage + 1)[0] & 2) == 2) {
            int counter = stepCounter;
            int next1 = counter + 45;
            stepState = next1 % 128;
            int parity1 = next1 % 2;
            int next2 = counter + 13;
            stepState = next2 % 128;
            int parity2 = next2 % 2;
            return true;
        }
        int next1 = stepState + 11;
        stepCounter = next1 % 128;
        int parity1 = next1 % 2;
        return false;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ralvelor.nfclib.ntag.INTAG223DNAStatusDetect#enableShowActualTTStatus(boolean)
     */
    @Override
    public void enableShowActualTTStatus(boolean isActualTTStatus) {
        // Sets or clears bit 0 of byte 0 on configPage + 1, which controls whether the actual
        // tag-tamper status is shown.
        int pad = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        StringBuilder builder = new StringBuilder();
        int start = 1924 - TextUtils.lastIndexOf("", '0', 0, 0);
        char seed = (char) (ExpandableListView.getPackedPositionChild(0L) + 14415);
        int count = 36 - KeyEvent.keyCodeFromString("");
        Object[] out = new Object[1];
        decodeString(start, seed, count, out);
        logger.log(level, tag, builder.append(((String) out[0]).intern()).append(isActualTTStatus).toString());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        int start1 = View.MeasureSpec.makeMeasureSpec(0, 0) + 68;
        char seed1 = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        int count1 = View.MeasureSpec.getSize(0) + 23;
        Object[] out1 = new Object[1];
        decodeString(start1, seed1, count1, out1);
        logger1.log(level1, tag, ((String) out1[0]).intern());
        byte[] configuration = fastRead(configPage + 1, configPage + 1);
        // Enabling ORs in 1, so 0x22 becomes 0x23; disabling ANDs with ~1, so 0x23 becomes 0x22.
        // Bits 1 and 5 keep the stored-status and RTT settings.
        if (isActualTTStatus) {
            int next = stepCounter + 89;
            stepState = next % 128;
            if (next % 2 == 0) {
                configuration[0] = (byte) configuration[0];
            } else {
                configuration[0] |= 1;
            }
        } else {
            configuration[0] &= ~1;
            int next = stepCounter + 37;
            stepState = next % 128;
            int parity = next % 2;
        }
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder1 = new StringBuilder();
        int start2 = 90 - android.os.Process.getGidForName("");
        char seed2 = (char) View.MeasureSpec.getSize(0);
        float maxVolume = AudioTrack.getMaxVolume();
        int count2 = 23 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
        Object[] out2 = new Object[1];
        decodeString(start2, seed2, count2, out2);
        logger2.log(level2, tag,
                builder1.append(((String) out2[0]).intern()).append(CustomModules.getUtility().dumpBytes(configuration)).toString());
        // Writes configPage + 1 back after logging the dump, so the log records exactly what was
        // sent.
        write(configPage + 1, configuration);
        ILogger logger3 = customModules.getLogger();
        ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
        int start3 = Color.rgb(0, 0, 0) + 16779177;
        char seed3 = (char) (8082 - TextUtils.getCapsMode("", 0, 0));
        int count3 = (android.os.Process.myPid() >> 22) + 32;
        Object[] out3 = new Object[1];
        decodeString(start3, seed3, count3, out3);
        logger3.log(level3, tag, ((String) out3[0]).intern());
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ralvelor.nfclib.ntag.INTAG223DNAStatusDetect#isShowActualTTStatusEnable()
     */
    @Override
    public boolean isShowActualTTStatusEnable() {
        // Reports whether bit 0 of byte 0 on configPage + 1 is set, matching
        // enableShowActualTTStatus.
        int pad = 2 % 2;
        int next = stepState + 67;
        stepCounter = next % 128;
        int parity = next % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        int start = 1992 - TextUtils.indexOf("", '0', 0);
        char seed = (char) (KeyEvent.getMaxKeyCode() >> 16);
        int count = 38 - TextUtils.indexOf("", "", 0, 0);
        Object[] out = new Object[1];
        decodeString(start, seed, count, out);
        logger.log(level, tag, ((String) out[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        int start1 = (android.os.Process.myTid() >> 22) + 68;
        char seed1 = (char) Color.argb(0, 0, 0, 0);
        int count1 = 23 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        Object[] out1 = new Object[1];
        decodeString(start1, seed1, count1, out1);
        logger1.log(level1, tag, ((String) out1[0]).intern());
        // AND with 1 leaves 0 or 1; for example, 0x23 gives true and 0x22 gives false.
        if ((fastRead(configPage + 1, configPage + 1)[0] & 1) == 1) {
            int state = stepState;
            int next1 = state + 91;
            stepCounter = next1 % 128;
            int parity1 = next1 % 2;
            int next2 = state + 13;
            stepCounter = next2 % 128;
            if (next2 % 2 != 0) {
                int filler = 3 / 0;
            }
            return true;
        }
        return false;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ralvelor.nfclib.ntag.INTAG223DNAStatusDetect#readTTStatus()
     */
    @Override
    public NTAG22xTagTamperStatus readTTStatus() {
        // Queries the tag-tamper status with a raw two-byte command and wraps the response in an
        // NTAG22xTagTamperStatus; setCTTCurrentTrimValue relies on it for its counter and
        // difference values.
        int pad = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        int start = 2031 - View.MeasureSpec.makeMeasureSpec(0, 0);
        char seed = (char) TextUtils.getOffsetAfter("", 0);
        int count = 24 - Color.blue(0);
        Object[] out = new Object[1];
        decodeString(start, seed, count, out);
        logger.log(level, tag, ((String) out[0]).intern());
        // The command bytes 0xA4 and 0x00 are joined by the shared utility's append and sent
        // through the inherited sendCommand; the response comes back as raw bytes.
        byte[] status = sendCommand(CustomModules.getUtility().append((byte) 0xA4, (byte) 0x00));
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        int start1 = 2056 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
        char seed1 = (char) (60117 - Drawable.resolveOpacity(0, 0));
        int count1 = 25 - TextUtils.indexOf("", '0', 0, 0);
        Object[] out1 = new Object[1];
        decodeString(start1, seed1, count1, out1);
        // The response is checked against length 5 by NTAG22xHelper.checkArrayLength before it is
        // wrapped, so the status object is only built from a response that passed that check.
        NTAG22xHelper.checkArrayLength(status, 0x05, ((String) out1[0]).intern());
        // The status object is built from the response bytes; its counter and difference getters
        // are what setCTTCurrentTrimValue converts with BigInteger.
        NTAG22xTagTamperStatus statusObj = new NTAG22xTagTamperStatus(status);
        int next = stepState + 101;
        stepCounter = next % 128;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return statusObj;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ralvelor.nfclib.ntag.INTAG223DNAStatusDetect#enableStoreTTStatus()
     */
    @Override
    public void enableStoreTTStatus() {
        // Sets bit 7 of byte 0 on page configPage + 5, the store-status flag that
        // isStoreTTStatusEnable reads back.
        int pad = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        int start = 2080 - ExpandableListView.getPackedPositionChild(0L);
        char seed = (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        int count = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 30;
        Object[] out = new Object[1];
        decodeString(start, seed, count, out);
        logger.log(level, tag, ((String) out[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        int start1 = 68 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        float maxVolume = AudioTrack.getMaxVolume();
        char seed1 = (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1);
        int count1 = 23 - KeyEvent.normalizeMetaState(0);
        Object[] out1 = new Object[1];
        decodeString(start1, seed1, count1, out1);
        logger1.log(level1, tag, ((String) out1[0]).intern());
        byte[] configuration = fastRead(configPage + 5, configPage + 5);
        // The compound OR narrows the int result back to byte on its own, so only bit 7 ends up
        // set: 0x60 becomes 0xE0, and the lock and block bits 6 and 5 are kept.
        configuration[0] |= 0xffffff80;
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        int start2 = (KeyEvent.getMaxKeyCode() >> 16) + 91;
        char seed2 = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        int count2 = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 22;
        Object[] out2 = new Object[1];
        decodeString(start2, seed2, count2, out2);
        logger2.log(level2, tag,
                builder.append(((String) out2[0]).intern()).append(CustomModules.getUtility().dumpBytes(configuration)).toString());
        // Writes configPage + 5 back with bit 7 added to whatever the other methods on this page
        // had set.
        write(configPage + 5, configuration);
        ILogger logger3 = customModules.getLogger();
        ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
        int start3 = 2112 - Gravity.getAbsoluteGravity(0, 0);
        char seed3 = (char) (View.resolveSizeAndState(0, 0, 0) + 15993);
        int count3 = 27 - (ViewConfiguration.getWindowTouchSlop() >> 8);
        Object[] out3 = new Object[1];
        decodeString(start3, seed3, count3, out3);
        logger3.log(level3, tag, ((String) out3[0]).intern());
        int next = stepCounter + 67;
        stepState = next % 128;
        int parity = next % 2;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ralvelor.nfclib.ntag.INTAG223DNAStatusDetect#isStoreTTStatusEnable()
     */
    @Override
    public boolean isStoreTTStatusEnable() {
        // Reports whether bit 7 of byte 0 on configPage + 5 is set, the flag that
        // enableStoreTTStatus writes.
        int pad = 2 % 2;
        int next = stepCounter + 47;
        stepState = next % 128;
        int parity = next % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = TAG;
        int start = 2139 - (ViewConfiguration.getLongPressTimeout() >> 16);
        char seed = (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 24965);
        float minVolume = AudioTrack.getMinVolume();
        int count = 33 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        Object[] out = new Object[1];
        decodeString(start, seed, count, out);
        logger.log(level, tag, ((String) out[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        int start1 = 67 - TextUtils.lastIndexOf("", '0', 0, 0);
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        char seed1 = (char) (-1 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1));
        int count1 = 23 - (android.os.Process.myPid() >> 22);
        Object[] out1 = new Object[1];
        decodeString(start1, seed1, count1, out1);
        logger1.log(level1, tag, ((String) out1[0]).intern());
        // Sign extension turns a byte with bit 7 set, for example 0xE0 (-32), into an int whose
        // AND with ~0x7f is -128, which gives true; 0x60 gives 0, which gives false. Bits 5 and 6
        // do not affect the result.
        if ((fastRead(configPage + 5, configPage + 5)[0] & ~0x7f) == -128) {
            int next1 = stepCounter + 125;
            stepState = next1 % 128;
            int parity1 = next1 % 2;
            return true;
        }
        int next1 = stepState + 17;
        stepCounter = next1 % 128;
        if (next1 % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return false;
    }

    /**
     * Loads the encoded character table and its key.
     */
    static void initEncodedChars() {
        try {
            // The table holds 2172 chars; ByteBuffer builds each char from two consecutive bytes
            // in big-endian order, so filling it takes 4344 bytes of the ISO-8859-1 encoding.
            char[] chars = new char[2172];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 2172);
            encodedChars = chars;
            // The key is fixed and pairs with the table just loaded; decodeString uses both on
            // every call.
            decodeKey = 6634282125652414357L;
        } catch (Throwable error) {
            // Any failure, checked or not, is rethrown unchanged through rethrow, so class
            // initialization fails with the original throwable.
            throw rethrow(error);
        }
    }

    /**
     * The generic cast to T is erased at runtime, so any Throwable, checked ones included, leaves
     * the method as it is without being declared. The RuntimeException return type lets callers
     * write throw rethrow(e), so the compiler treats that line as ending the block.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
