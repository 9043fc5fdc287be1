/*
 * Builds the library's message, tag-type and action strings at class-initialization time rather
 * than holding them as literals. The static initializer first calls initDecodeTable to fill the
 * shared character table and key. It then calls decodeString once per constant, passing a start
 * offset into the table, a length and a per-string key char, takes the result from a one-element
 * array and interns it. Offsets, lengths and keys are computed from fixed numbers combined with
 * Android framework calls, so the framework must be present when the class loads. All of this runs
 * during class initialization, which the JVM performs once per class loader on a single thread;
 * after that the public fields are read-only.
 */
package com.ralvelor.nfclib.defaultimpl;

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

import com.ralvelor.nfclib.ultralight.core.IntState;
import com.ralvelor.nfclib.desfire.CryptoRequestAESAEADResponse;
import com.ralvelor.nfclib.desfire.ECCPrivateKeysMetaData;
import com.ralvelor.nfclib.ultralight.UltralightAESCommand;

import java.nio.ByteBuffer;

/**
 * Final class with only static members; its public constants are the product of the static
 * initializer below and need no instance.
 */
public final class TaplinxStrings {
    /**
     * Scratch counter set at each step of decodeString's first loop to (opCounterB + 19) % 128 and
     * read by its second loop. It starts at 0, and it stays even: an odd opCounterB plus 19 is
     * even, and reducing modulo 128 keeps parity.
     */
    private static int opCounterA;
    /**
     * Paired with opCounterA: decodeString's second loop sets it to (opCounterA + 73) % 128. It
     * starts at 1 and stays odd, because an even opCounterA plus 73 is odd and reducing modulo 128
     * keeps parity.
     */
    private static int opCounterB = 1;
    /**
     * Encoded characters for every constant. Each constant occupies the slice selected by the
     * offset and length passed to decodeString. The table is null until initDecodeTable runs, so
     * that call must come before any decodeString call.
     */
    private static char[] decodeTable;
    /**
     * Shared key passed to every decodeChar call alongside each constant's own char key; set in
     * the same method as decodeTable.
     */
    private static long decodeKey;
    /**
     * Written only at the end of the static initializer, from readerState: (1 + 69) % 128 = 70.
     */
    private static int stateIndex;
    /**
     * Holds 1 before the static block starts, because static field initializers and static blocks
     * execute in textual order.
     */
    private static int readerState = 1;

    /**
     * Each public constant below is assigned exactly once, in the static block, from its own
     * decodeString call. Assignment follows declaration order, and the fixed parts of the table
     * offsets grow along that order, from the first slice up to the one starting near 1780.
     */
    public static final String MF_ULTRALIGHT_AES;
    public static final String UL_AES_208B_50PF_DELIVERY_TYPE;
    public static final String UL_AES_208B_17PF_DELIVERY_TYPE;
    public static final String UL_AES_104B_50PF_DELIVERY_TYPE;
    public static final String UL_AES_104B_17PF_DELIVERY_TYPE;
    public static final String NTAG_224_DNA_SD;
    public static final String NTAG_224_DNA;
    public static final String NTAG_223_DNA_SD;
    public static final String NTAG_223_DNA;
    public static final String NTAG_224_SD_DELIVERY_TYPE;
    public static final String NTAG_224_DELIVERY_TYPE;
    public static final String NTAG_223_SD_DELIVERY_TYPE;
    public static final String NTAG_223_DELIVERY_TYPE;
    public static final String UNKNOWN_UL_NANO_TAG_TYPE;
    public static final String UL_NANO48_DELIVERY_TYPE;
    public static final String UL_NANO40_DELIVERY_TYPE;
    public static final String PACK_LEN_SHOULD_BE_FOUR;
    public static final String PWD_LEN_SHOULD_BE_FOUR;
    public static final String COUNTER_VALUE_SHOULDNT_BE_NEGATIVE;
    public static final String INVALID_COUNTER_NUM;
    public static final String UL_EV1_NO_LOCK_PAGE_GREATER_THAN;
    public static final String UNKNOWN_UL_EV1_TAG_TYPE;
    public static final String ULH_EV1_21_DELIVERY_TYPE;
    public static final String UL_EV1_21_DELIVERY_TYPE;
    public static final String ULH_EV1_11_DELIVERY_TYPE;
    public static final String UL_EV1_11_DELIVERY_TYPE;
    public static final String VALUE_SOULD_BE_BW_ZERO_FIFTEEN;
    public static final String PROGRAM_3DESKEY_WRONG_KEY_LEN;
    public static final String AUTH_FAILED;
    public static final String AUTH_STEP_ONE_FAILED;
    public static final String UL_C_DELIVERY_TYPE;
    public static final String BLOCK_STATIC_LOCK_EXCEPTION;
    public static final String UL_DELIVERY_TYPE;
    public static final String EVENT_STR_TOKEN;
    public static final String ULTRALIGHT;
    public static final String ULTRALIGHT_EV1;
    public static final String ULTRALIGHT_C;
    public static final String REG_FAILED_AFTER_FREE_TRIAL;
    public static final String KEY_LEN_SHOULD_BE_33_BYTES;
    public static final String ACCESS_FOR_MODULE_NOT_ALLOWED;
    public static final String NEG_AUTH_LIM_INVALID;
    public static final String TAG_NOT_SUPPORT_RAED_SIGN;
    public static final String SIGN_CANT_VERIFY;
    public static final String SIGN_VERIFIED;
    public static final String FROM_PAGE_ADDRESS_INVALID;
    public static final String RESP_LEN_ZERO;
    public static final String WRITING_CONFIG_FAILED;
    public static final String NO_NDEF_TLV_FOUND_CARD_NOT_NDEF_FORMATTED;
    public static final String NDEF_MSG_CANT_EXCEED_T2T_AREA;
    public static final String LEN_OF_NDEF_CANT_BE_EMPTY;
    public static final String CARD_NOT_NDEF_FORMATTED;
    public static final String CARD_NOT_T2T_FORMATTED;
    public static final String NDEF_MSG_CANT_EXCEED_USER_MEM;
    public static final String NDEF_MSG_CANT_BE_NULL;
    public static final String DATA_LEN_SHOULD_BE_FOUR_BYTES;
    public static final String CC_WRITE_ACCESS_NOT_FREE;
    public static final String CC_READ_ACCES_NOT_FREE;
    public static final String DATA_LENGTH_WRONG;
    public static final String DATA;
    public static final String WRITE_PARAMETER;
    public static final String INVALID_PAGE_NUMBER;
    public static final String PAGE_NUMBER;
    public static final String ACTION_NDEF_WRITE;
    public static final String ACTION_NDEF_READ;
    public static final String ACTION_WRITE_TAG;
    public static final String ACTION_FAST_READ_TAG;
    public static final String ACTION_READ_TAG;
    public static final String ACTION_READ_ALL;
    public static final String CATEGORY_TAG_OPERATION;
    public static final String TAG_IS_NULL;
    public static final String CUSTOM_MODULE_NULL;

    // Decodes `length` characters of the encoded table starting at `offset` into out[0].
    private static void decodeString(int offset, int length, char key, Object[] out) {
        // Mutable int holder used as the index of both loops. It is handed to
        // ECCPrivateKeysMetaData.increment, so each loop ends only because that call advances
        // cursor.value toward length.
        IntState cursor = new IntState();
        // One slot per output char. A negative length makes this allocation throw
        // NegativeArraySizeException. A length of 0 skips both loops and yields an empty string.
        long[] reconstructed = new long[length];
        cursor.value = 0;
        while (cursor.value < length) {
            // Recomputed on every pass but depends only on opCounterB, which this loop never
            // changes. On the very first call it is (1 + 19) % 128 = 20.
            opCounterA = (opCounterB + 19) % 128;
            int idx = cursor.value;
            // Each value comes from the table char at offset + idx, passed first through
            // UltralightAESCommand.mapChar and then through decodeChar with its position, the
            // shared decodeKey and this string's key. The same table char can therefore yield
            // different output at different positions or under different keys. An offset + idx
            // beyond the table end throws ArrayIndexOutOfBoundsException.
            reconstructed[idx] = CryptoRequestAESAEADResponse.decodeChar(
                    UltralightAESCommand.mapChar(decodeTable[offset + idx]), idx, decodeKey, key);
            ECCPrivateKeysMetaData.increment(cursor, cursor);
        }

        // Second pass narrows each decoded long to a char, keeping only its low 16 bits.
        char[] chars = new char[length];
        cursor.value = 0;
        while (cursor.value < length) {
            // Worked trace for the first call: opCounterA is 20, so step = 93, opCounterB becomes
            // 93, and 93 % 2 = 1 selects the else branch. Because opCounterA is always even, step
            // is always odd.
            int step = opCounterA + 73;
            opCounterB = step % 128;
            if (step % 2 == 0) {
                chars[cursor.value] = (char) reconstructed[cursor.value];
                ECCPrivateKeysMetaData.increment(cursor, cursor);
                ((Object) null).hashCode();
                throw null;
            } else {
                // Same narrowing as above; the cursor advance on the next line is what moves this
                // loop forward.
                chars[cursor.value] = (char) reconstructed[cursor.value];
                ECCPrivateKeysMetaData.increment(cursor, cursor);
            }
        }
        // The method returns void, so the result travels back through out[0], and the caller casts
        // it to String.
        out[0] = new String(chars);
    }

    static {
        // Must come first: every decodeString call below reads decodeTable and decodeKey, and both
        // are unset until this method returns.
        initDecodeTable();
        // _t is used only through _t >> 16. That arithmetic shift drops the low 16 bits, so any
        // non-negative key code below 65536 contributes 0 to the offset.
        int _t = KeyEvent.getMaxKeyCode();
        String s;
        {
            int _x = Drawable.resolveOpacity(0, 0);
            Object[] _r = new Object[1];
            // Color.alpha returns the top 8 bits of a color int, which is 0 for 0, so the key char
            // here is 63886.
            decodeString(_t >> 16, _x + 21, (char) (Color.alpha(0) + 63886), _r);
            s = (String) _r[0];
        }
        // intern returns the JVM's canonical instance for this content. As a result, the constant
        // is == to any equal string literal or other interned string.
        MF_ULTRALIGHT_AES = s.intern();

        {
            Object[] _r = new Object[1];
            // Each call gets a fresh one-element array as its out-parameter, so results of
            // different constants never share a slot.
            decodeString(22 + ImageFormat.getBitsPerPixel(0),
                    9 - ExpandableListView.getPackedPositionType(0),
                    (char) (35514 - (ViewConfiguration.getWindowTouchSlop() >> 8)),
                    _r);
            UL_AES_208B_50PF_DELIVERY_TYPE = ((String) _r[0]).intern();
        }
        {
            Object[] _r = new Object[1];
            // The (char) cast narrows the int to 16 bits, so an out-of-range key expression wraps
            // modulo 65536 instead of failing.
            decodeString(30 - (ViewConfiguration.getPressedStateDuration() >> 16),
                    7 - ImageFormat.getBitsPerPixel(0),
                    (char) (ViewConfiguration.getTouchSlop() >> 8),
                    _r);
            UL_AES_208B_17PF_DELIVERY_TYPE = ((String) _r[0]).intern();
        }
        {
            Object[] _r = new Object[1];
            // Color.rgb sets the alpha byte to 255, giving 0xFF000000, which is -16777216 as an
            // int, so the length is 16777225 - 16777216 = 9. TextUtils.indexOf returns -1 when the
            // char is absent, so the key becomes -1 - (-1) = 0.
            decodeString(38 + ExpandableListView.getPackedPositionGroup(0),
                    16777225 + Color.rgb(0, 0, 0),
                    (char) (-1 - TextUtils.indexOf("", '0')),
                    _r);
            UL_AES_104B_50PF_DELIVERY_TYPE = ((String) _r[0]).intern();
        }
        {
            int offset = 47 - View.MeasureSpec.getSize(0);
            // The nested conditional on the next statement yields the sign of quartSec: 1 if
            // positive, 0 if zero, and -1 otherwise. A NaN fails both comparisons and also gives
            // -1.
            double quartSec = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            Object[] _r = new Object[1];
            decodeString(offset,
                    8 + (quartSec > 0.0 ? 1 : quartSec == 0.0 ? 0 : -1),
                    (char) (38432 - TextUtils.indexOf("", '0')),
                    _r);
            UL_AES_104B_17PF_DELIVERY_TYPE = ((String) _r[0]).intern();
        }
        {
            Object[] _r = new Object[1];
            // Long.compare yields only -1, 0 or 1, so each such term moves an offset, length or
            // key by at most one.
            decodeString(54 + Long.compare(android.os.Process.getElapsedCpuTime(), 0L),
                    25 + (ViewConfiguration.getTapTimeout() >> 16),
                    (char) (21703 + Long.compare(ViewConfiguration.getGlobalActionKeyTimeout(), 0L)),
                    _r);
            NTAG_224_DNA_SD = ((String) _r[0]).intern();
        }
        {
            double quartSec = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            Object[] _r = new Object[1];
            // (byte) keeps only the low 8 bits of the meta-state mask and sign-extends them, so
            // that term lies between -128 and 127 before it is subtracted from -1.
            decodeString(80 + (quartSec > 0.0 ? 1 : quartSec == 0.0 ? 0 : -1),
                    11 + Long.compare(SystemClock.elapsedRealtimeNanos(), 0L),
                    (char) (-1 - (byte) KeyEvent.getModifierMetaStateMask()),
                    _r);
            NTAG_224_DNA = ((String) _r[0]).intern();
        }
        {
            // PointF.length(0, 0) is the distance of the origin from itself, 0, so the sign term
            // adds nothing to 92.
            float pointLength = PointF.length(0, 0);
            Object[] _r = new Object[1];
            decodeString(92 + (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1),
                    24 - (byte) KeyEvent.getModifierMetaStateMask(),
                    (char) (ViewConfiguration.getTouchSlop() >> 8),
                    _r);
            NTAG_223_DNA_SD = ((String) _r[0]).intern();
        }
        {
            // View.combineMeasuredStates merges its two states bitwise, so two zero states give 0
            // and the offset stays 117.
            int offset = 117 - View.combineMeasuredStates(0, 0);
            double quartSec = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            Object[] _r = new Object[1];
            decodeString(offset,
                    12 - (quartSec > 0.0 ? 1 : quartSec == 0.0 ? 0 : -1),
                    (char) (22898 + MotionEvent.axisFromString("")),
                    _r);
            NTAG_223_DNA = ((String) _r[0]).intern();
        }
        {
            // The offset, length and key parts are evaluated into locals first, in source order,
            // and then passed together to a single decodeString call.
            float fraction = TypedValue.complexToFraction(0, 0, 0);
            int length = 10 + Drawable.resolveOpacity(0, 0);
            double quartSec = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            Object[] _r = new Object[1];
            decodeString(129 + (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1),
                    length,
                    (char) (52585 - (quartSec > 0.0 ? 1 : quartSec == 0.0 ? 0 : -1)),
                    _r);
            NTAG_224_SD_DELIVERY_TYPE = ((String) _r[0]).intern();
        }
        {
            Object[] _r = new Object[1];
            decodeString(138 + Long.compare(SystemClock.elapsedRealtime(), 0L),
                    10 + KeyEvent.keyCodeFromString(""),
                    (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                    _r);
            NTAG_224_DELIVERY_TYPE = ((String) _r[0]).intern();
        }
        {
            Object[] _r = new Object[1];
            // Color.blue returns the low 8 bits of the color, 0 for 0, leaving the offset at 149.
            decodeString(149 - Color.blue(0),
                    10 + (ViewConfiguration.getPressedStateDuration() >> 16),
                    (char) Drawable.resolveOpacity(0, 0),
                    _r);
            NTAG_223_SD_DELIVERY_TYPE = ((String) _r[0]).intern();
        }
        {
            Object[] _r = new Object[1];
            // This comparison is against -1L, not 0L, so any non-negative thread time, 0 included,
            // compares as 1 and the length becomes 11 - 1 = 10.
            decodeString(159 + (ViewConfiguration.getFadingEdgeLength() >> 16),
                    11 - Long.compare(SystemClock.currentThreadTimeMillis(), -1L),
                    (char) (7782 - TextUtils.lastIndexOf("", '0', 0)),
                    _r);
            NTAG_223_DELIVERY_TYPE = ((String) _r[0]).intern();
        }
        {
            Object[] _r = new Object[1];
            // Color.alpha(0) is 0, so the slice starts at 169; its length depends on the byte-cast
            // mask term described above.
            decodeString(169 + Color.alpha(0),
                    31 - (byte) KeyEvent.getModifierMetaStateMask(),
                    (char) (40799 + (ViewConfiguration.getLongPressTimeout() >> 16)),
                    _r);
            UNKNOWN_UL_NANO_TAG_TYPE = ((String) _r[0]).intern();
        }
        {
            Object[] _r = new Object[1];
            decodeString(201 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                    7 + TextUtils.getCapsMode("", 0, 0),
                    (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                    _r);
            UL_NANO48_DELIVERY_TYPE = ((String) _r[0]).intern();
        }
        {
            float maxVolume = AudioTrack.getMaxVolume();
            double quartSec = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            Object[] _r = new Object[1];
            decodeString(209 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                    7 + (quartSec > 0.0 ? 1 : quartSec == 0.0 ? 0 : -1),
                    (char) (16179 + (ViewConfiguration.getFadingEdgeLength() >> 16)),
                    _r);
            UL_NANO40_DELIVERY_TYPE = ((String) _r[0]).intern();
        }
        {
            float minVolume = AudioTrack.getMinVolume();
            Object[] _r = new Object[1];
            // TextUtils.lastIndexOf returns -1 when '0' is absent from the empty text, which would
            // make the length 38 - (-1) = 39.
            decodeString(215 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                    38 - TextUtils.lastIndexOf("", '0', 0, 0),
                    (char) (30709 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)),
                    _r);
            PACK_LEN_SHOULD_BE_FOUR = ((String) _r[0]).intern();
        }
        {
            Object[] _r = new Object[1];
            // MeasureSpec.makeMeasureSpec combines a size of 0 with a mode of 0 into 0, so the
            // length here is 34.
            decodeString(254 - Color.blue(0),
                    34 + View.MeasureSpec.makeMeasureSpec(0, 0),
                    (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                    _r);
            PWD_LEN_SHOULD_BE_FOUR = ((String) _r[0]).intern();
        }
        {
            int offset = 287 - ExpandableListView.getPackedPositionChild(0);
            float fraction = TypedValue.complexToFraction(0, 0, 0);
            Object[] _r = new Object[1];
            decodeString(offset,
                    40 + (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1),
                    (char) (9537 - View.resolveSize(0, 0)),
                    _r);
            COUNTER_VALUE_SHOULDNT_BE_NEGATIVE = ((String) _r[0]).intern();
        }
        {
            float maxVolume = AudioTrack.getMaxVolume();
            Object[] _r = new Object[1];
            decodeString(329 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                    23 + TextUtils.indexOf("", "", 0),
                    (char) (15108 - TextUtils.indexOf("", "", 0)),
                    _r);
            INVALID_COUNTER_NUM = ((String) _r[0]).intern();
        }
        {
            // Offset and length come from local variables here, but each feeds decodeString
            // exactly as an inline expression would.
            int offset = 351 - (ViewConfiguration.getTapTimeout() >> 16);
            int length = 58 - (ViewConfiguration.getScrollBarSize() >> 8);
            float maxVolume = AudioTrack.getMaxVolume();
            Object[] _r = new Object[1];
            decodeString(offset,
                    length,
                    (char) (46692 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)),
                    _r);
            UL_EV1_NO_LOCK_PAGE_GREATER_THAN = ((String) _r[0]).intern();
        }
        {
            Object[] _r = new Object[1];
            decodeString(409 - (ViewConfiguration.getLongPressTimeout() >> 16),
                    31 + ExpandableListView.getPackedPositionType(0),
                    (char) View.resolveSize(0, 0),
                    _r);
            UNKNOWN_UL_EV1_TAG_TYPE = ((String) _r[0]).intern();
        }
        {
            Object[] _r = new Object[1];
            // myTid() >> 22 discards the low 22 bits, so any thread id below 4194304 adds 0 to the
            // length.
            decodeString(440 - Color.alpha(0),
                    8 + (android.os.Process.myTid() >> 22),
                    (char) View.combineMeasuredStates(0, 0),
                    _r);
            ULH_EV1_21_DELIVERY_TYPE = ((String) _r[0]).intern();
        }
        {
            Object[] _r = new Object[1];
            decodeString(448 - (KeyEvent.getMaxKeyCode() >> 16),
                    7 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                    (char) (62761 - Color.red(0)),
                    _r);
            UL_EV1_21_DELIVERY_TYPE = ((String) _r[0]).intern();
        }
        {
            Object[] _r = new Object[1];
            decodeString(455 + (ViewConfiguration.getTapTimeout() >> 16),
                    9 + TextUtils.indexOf("", '0', 0),
                    (char) (29630 - (ViewConfiguration.getKeyRepeatDelay() >> 16)),
                    _r);
            ULH_EV1_11_DELIVERY_TYPE = ((String) _r[0]).intern();
        }
        {
            Object[] _r = new Object[1];
            decodeString(463 - TextUtils.getCapsMode("", 0, 0),
                    7 - (android.os.Process.myPid() >> 22),
                    (char) (43576 + TextUtils.indexOf("", '0', 0, 0)),
                    _r);
            UL_EV1_11_DELIVERY_TYPE = ((String) _r[0]).intern();
        }
        {
            Object[] _r = new Object[1];
            decodeString(470 + Color.green(0),
                    32 - ExpandableListView.getPackedPositionChild(0),
                    (char) (57615 + View.MeasureSpec.makeMeasureSpec(0, 0)),
                    _r);
            VALUE_SOULD_BE_BW_ZERO_FIFTEEN = ((String) _r[0]).intern();
        }
        {
            Object[] _r = new Object[1];
            decodeString(504 + TextUtils.lastIndexOf("", '0', 0),
                    33 + TextUtils.indexOf("", ""),
                    (char) View.MeasureSpec.getSize(0),
                    _r);
            PROGRAM_3DESKEY_WRONG_KEY_LEN = ((String) _r[0]).intern();
        }
        {
            int offset = 536 + (ViewConfiguration.getTapTimeout() >> 16);
            int length = 21 - ExpandableListView.getPackedPositionChild(0);
            float minVolume = AudioTrack.getMinVolume();
            Object[] _r = new Object[1];
            decodeString(offset,
                    length,
                    (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                    _r);
            // The key is the sign of the minimum volume, narrowed to char: 0 or 1 stay as they
            // are, while -1 would become 65535.
            AUTH_FAILED = ((String) _r[0]).intern();
        }
        {
            Object[] _r = new Object[1];
            decodeString(558 + View.resolveSizeAndState(0, 0, 0),
                    29 - android.os.Process.getGidForName(""),
                    (char) (8046 + Color.alpha(0)),
                    _r);
            AUTH_STEP_ONE_FAILED = ((String) _r[0]).intern();
        }
        {
            Object[] _r = new Object[1];
            decodeString(588 - Gravity.getAbsoluteGravity(0, 0),
                    7 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                    (char) (47321 + Long.compare(SystemClock.currentThreadTimeMillis(), -1L)),
                    _r);
            UL_C_DELIVERY_TYPE = ((String) _r[0]).intern();
        }
        {
            Object[] _r = new Object[1];
            // Shifting the drawing-cache size right by 24 drops the low 24 bits, so any size under
            // 16777216 adds 0 to the length of 120.
            decodeString(595 + View.MeasureSpec.makeMeasureSpec(0, 0),
                    120 + (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                    (char) (1 - Long.compare(SystemClock.currentThreadTimeMillis(), -1L)),
                    _r);
            BLOCK_STATIC_LOCK_EXCEPTION = ((String) _r[0]).intern();
        }
        {
            Object[] _r = new Object[1];
            decodeString(715 + View.MeasureSpec.makeMeasureSpec(0, 0),
                    9 + Long.compare(ExpandableListView.getPackedPositionForGroup(0), 0L),
                    (char) (Long.compare(ViewConfiguration.getGlobalActionKeyTimeout(), 0L) - 1),
                    _r);
            // The key here is a comparison result minus one: -2, -1 or 0, which become the chars
            // 65534, 65535 or 0 after narrowing.
            UL_DELIVERY_TYPE = ((String) _r[0]).intern();
        }
        {
            Object[] _r = new Object[1];
            decodeString(723 - android.os.Process.getGidForName(""),
                    17 - Long.compare(ViewConfiguration.getGlobalActionKeyTimeout(), 0L),
                    (char) (KeyEvent.getDeadChar(0, 0) + 20703),
                    _r);
            EVENT_STR_TOKEN = ((String) _r[0]).intern();
        }
        {
            Object[] _r = new Object[1];
            decodeString(740 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                    10 + (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                    (char) (Long.compare(SystemClock.elapsedRealtimeNanos(), 0L) - 1),
                    _r);
            ULTRALIGHT = ((String) _r[0]).intern();
        }
        {
            int offset = 750 + (ViewConfiguration.getDoubleTapTimeout() >> 16);
            float minVolume = AudioTrack.getMinVolume();
            Object[] _r = new Object[1];
            decodeString(offset,
                    14 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                    (char) Gravity.getAbsoluteGravity(0, 0),
                    _r);
            ULTRALIGHT_EV1 = ((String) _r[0]).intern();
        }
        {
            Object[] _r = new Object[1];
            decodeString(765 - Long.compare(SystemClock.uptimeMillis(), 0L),
                    13 + (byte) KeyEvent.getModifierMetaStateMask(),
                    (char) (ViewConfiguration.getTouchSlop() >> 8),
                    _r);
            ULTRALIGHT_C = ((String) _r[0]).intern();
        }
        {
            Object[] _r = new Object[1];
            // + binds tighter than >>, so this reads (priority + 20) >> 6. Thread priorities from
            // -20 to 19 give 0 to 39, and shifting those right by 6 gives 0.
            decodeString(776 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                    71 - (ViewConfiguration.getTouchSlop() >> 8),
                    (char) (39766 - TextUtils.indexOf("", '0')),
                    _r);
            REG_FAILED_AFTER_FREE_TRIAL = ((String) _r[0]).intern();
        }
        {
            Object[] _r = new Object[1];
            // MeasureSpec.getMode keeps only the top two bits of the spec, which are 0 for a spec
            // of 0, so the key char is 0.
            decodeString(847 + View.getDefaultSize(0, 0),
                    29 + (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                    (char) View.MeasureSpec.getMode(0),
                    _r);
            KEY_LEN_SHOULD_BE_33_BYTES = ((String) _r[0]).intern();
        }
        {
            Object[] _r = new Object[1];
            decodeString(876 + KeyEvent.normalizeMetaState(0),
                    34 + Color.alpha(0),
                    (char) (3045 - (ViewConfiguration.getScrollDefaultDelay() >> 16)),
                    _r);
            ACCESS_FOR_MODULE_NOT_ALLOWED = ((String) _r[0]).intern();
        }
        {
            Object[] _r = new Object[1];
            // Color.argb with all components 0 packs to 0, so this key char is 0.
            decodeString(910 - KeyEvent.getDeadChar(0, 0),
                    56 - (ViewConfiguration.getEdgeSlop() >> 16),
                    (char) Color.argb(0, 0, 0, 0),
                    _r);
            NEG_AUTH_LIM_INVALID = ((String) _r[0]).intern();
        }
        {
            int offset = 966 - View.getDefaultSize(0, 0);
            int length = 43 - Color.alpha(0);
            float friction = ViewConfiguration.getScrollFriction();
            Object[] _r = new Object[1];
            decodeString(offset,
                    length,
                    (char) (52667 - (friction > 0.0F ? 1 : friction == 0.0F ? 0 : -1)),
                    _r);
            TAG_NOT_SUPPORT_RAED_SIGN = ((String) _r[0]).intern();
        }
        {
            Object[] _r = new Object[1];
            decodeString(1009 - (ViewConfiguration.getTapTimeout() >> 16),
                    24 + View.getDefaultSize(0, 0),
                    (char) (1 - Long.compare(SystemClock.currentThreadTimeMillis(), -1L)),
                    _r);
            SIGN_CANT_VERIFY = ((String) _r[0]).intern();
        }
        {
            Object[] _r = new Object[1];
            // Both the offset and the length take a process-id shift, and each adds 0 as long as
            // its id is below 4194304.
            decodeString(1033 + (android.os.Process.myTid() >> 22),
                    38 + (android.os.Process.myPid() >> 22),
                    (char) (-1 - (byte) KeyEvent.getModifierMetaStateMask()),
                    _r);
            SIGN_VERIFIED = ((String) _r[0]).intern();
        }
        {
            Object[] _r = new Object[1];
            decodeString(1071 - (ViewConfiguration.getLongPressTimeout() >> 16),
                    67 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                    (char) (40901 + View.MeasureSpec.getSize(0)),
                    _r);
            FROM_PAGE_ADDRESS_INVALID = ((String) _r[0]).intern();
        }
        {
            Object[] _r = new Object[1];
            decodeString(1138 - TextUtils.indexOf("", "", 0),
                    23 - Long.compare(ExpandableListView.getPackedPositionForGroup(0), 0L),
                    (char) (49731 - ExpandableListView.getPackedPositionType(0)),
                    _r);
            RESP_LEN_ZERO = ((String) _r[0]).intern();
        }
        {
            Object[] _r = new Object[1];
            // The key comes from the maximum key code shifted right by 16, mirroring the term that
            // _t feeds into the first offset.
            decodeString(1162 + (byte) KeyEvent.getModifierMetaStateMask(),
                    38 + (android.os.Process.myPid() >> 22),
                    (char) (KeyEvent.getMaxKeyCode() >> 16),
                    _r);
            WRITING_CONFIG_FAILED = ((String) _r[0]).intern();
        }
        {
            Object[] _r = new Object[1];
            decodeString(1199 - (android.os.Process.myPid() >> 22),
                    55 + View.getDefaultSize(0, 0),
                    (char) (android.os.Process.myPid() >> 22),
                    _r);
            NO_NDEF_TLV_FOUND_CARD_NOT_NDEF_FORMATTED = ((String) _r[0]).intern();
        }
        {
            int offset = 1254 + View.resolveSizeAndState(0, 0, 0);
            int length = 58 + (ViewConfiguration.getKeyRepeatDelay() >> 16);
            float fraction = TypedValue.complexToFraction(0, 0, 0);
            Object[] _r = new Object[1];
            decodeString(offset,
                    length,
                    (char) (45707 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1)),
                    _r);
            NDEF_MSG_CANT_EXCEED_T2T_AREA = ((String) _r[0]).intern();
        }
        {
            Object[] _r = new Object[1];
            // AndroidCharacter.getMirror returns the mirrored counterpart of a char, or the char
            // itself when it has none. The char then widens to int to serve directly as the
            // length.
            decodeString(1312 + (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                    AndroidCharacter.getMirror('0'),
                    (char) (54099 + KeyEvent.normalizeMetaState(0)),
                    _r);
            LEN_OF_NDEF_CANT_BE_EMPTY = ((String) _r[0]).intern();
        }
        {
            Object[] _r = new Object[1];
            decodeString(1361 + TextUtils.lastIndexOf("", '0'),
                    28 + TextUtils.lastIndexOf("", '0', 0),
                    (char) (35789 - TextUtils.indexOf("", '0', 0, 0)),
                    _r);
            CARD_NOT_NDEF_FORMATTED = ((String) _r[0]).intern();
        }
        {
            Object[] _r = new Object[1];
            decodeString(1386 - TextUtils.lastIndexOf("", '0', 0),
                    26 - View.combineMeasuredStates(0, 0),
                    (char) KeyEvent.normalizeMetaState(0),
                    _r);
            CARD_NOT_T2T_FORMATTED = ((String) _r[0]).intern();
        }
        {
            int offset = 1413 + View.resolveSize(0, 0);
            float fraction = TypedValue.complexToFraction(0, 0, 0);
            Object[] _r = new Object[1];
            decodeString(offset,
                    53 + (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1),
                    (char) (android.os.Process.myPid() >> 22),
                    _r);
            NDEF_MSG_CANT_EXCEED_USER_MEM = ((String) _r[0]).intern();
        }
        {
            Object[] _r = new Object[1];
            decodeString(1467 + ExpandableListView.getPackedPositionChild(0),
                    36 - Color.red(0),
                    (char) TextUtils.indexOf("", ""),
                    _r);
            NDEF_MSG_CANT_BE_NULL = ((String) _r[0]).intern();
        }
        {
            Object[] _r = new Object[1];
            // As with the earlier Color.rgb term, 0xFF000000 as an int is -16777216, so the length
            // is 16777245 - 16777216 = 29.
            decodeString(1503 + (byte) KeyEvent.getModifierMetaStateMask(),
                    16777245 + Color.rgb(0, 0, 0),
                    (char) (7639 + Color.alpha(0)),
                    _r);
            DATA_LEN_SHOULD_BE_FOUR_BYTES = ((String) _r[0]).intern();
        }
        {
            Object[] _r = new Object[1];
            decodeString(1531 - KeyEvent.normalizeMetaState(0),
                    47 - Long.compare(ExpandableListView.getPackedPositionForChild(0, 0), 0L),
                    (char) (55736 - ExpandableListView.getPackedPositionType(0)),
                    _r);
            CC_WRITE_ACCESS_NOT_FREE = ((String) _r[0]).intern();
        }
        {
            float pointLength = PointF.length(0, 0);
            float fraction = TypedValue.complexToFraction(0, 0, 0);
            Object[] _r = new Object[1];
            decodeString(1579 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1),
                    47 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1),
                    (char) (11286 - TextUtils.indexOf("", '0')),
                    _r);
            CC_READ_ACCES_NOT_FREE = ((String) _r[0]).intern();
        }
        {
            Object[] _r = new Object[1];
            decodeString(1626 + (android.os.Process.myPid() >> 22),
                    19 + Long.compare(ViewConfiguration.getZoomControlsTimeout(), 0L),
                    (char) (ViewConfiguration.getTouchSlop() >> 8),
                    _r);
            DATA_LENGTH_WRONG = ((String) _r[0]).intern();
        }
        {
            Object[] _r = new Object[1];
            decodeString(1646 + View.MeasureSpec.makeMeasureSpec(0, 0),
                    3 + Long.compare(android.os.Process.getElapsedCpuTime(), 0L),
                    (char) (android.os.Process.myTid() >> 22),
                    _r);
            DATA = ((String) _r[0]).intern();
        }
        {
            // Like the other local-variable blocks, every platform call is made before
            // decodeString runs, so the order of those calls follows source order.
            int offset = 1649 + Long.compare(SystemClock.elapsedRealtimeNanos(), 0L);
            int length = 18 + View.MeasureSpec.getMode(0);
            double quartSec = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            Object[] _r = new Object[1];
            decodeString(offset,
                    length,
                    (char) (quartSec > 0.0 ? 1 : quartSec == 0.0 ? 0 : -1),
                    _r);
            WRITE_PARAMETER = ((String) _r[0]).intern();
        }
        {
            Object[] _r = new Object[1];
            decodeString(1668 + (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                    19 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                    (char) (7028 + View.getDefaultSize(0, 0)),
                    _r);
            INVALID_PAGE_NUMBER = ((String) _r[0]).intern();
        }
        {
            Object[] _r = new Object[1];
            decodeString(1687 - View.MeasureSpec.getMode(0),
                    12 - (android.os.Process.myPid() >> 22),
                    (char) (14998 + Long.compare(SystemClock.uptimeMillis(), 0L)),
                    _r);
            PAGE_NUMBER = ((String) _r[0]).intern();
        }
        {
            double quartSec = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            Object[] _r = new Object[1];
            decodeString(1699 - (quartSec > 0.0 ? 1 : quartSec == 0.0 ? 0 : -1),
                    10 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                    (char) (59589 + ExpandableListView.getPackedPositionGroup(0)),
                    _r);
            ACTION_NDEF_WRITE = ((String) _r[0]).intern();
        }
        {
            Object[] _r = new Object[1];
            // One plus a not-found index of -1 gives a key char of 0.
            decodeString(1709 + View.combineMeasuredStates(0, 0),
                    9 + View.resolveSize(0, 0),
                    (char) (1 + TextUtils.lastIndexOf("", '0', 0, 0)),
                    _r);
            ACTION_NDEF_READ = ((String) _r[0]).intern();
        }
        {
            Object[] _r = new Object[1];
            decodeString(1718 + Gravity.getAbsoluteGravity(0, 0),
                    8 - ExpandableListView.getPackedPositionChild(0),
                    (char) (ViewConfiguration.getWindowTouchSlop() >> 8),
                    _r);
            ACTION_WRITE_TAG = ((String) _r[0]).intern();
        }
        {
            Object[] _r = new Object[1];
            decodeString(1727 - TextUtils.indexOf("", ""),
                    13 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                    (char) (ViewConfiguration.getFadingEdgeLength() >> 16),
                    _r);
            ACTION_FAST_READ_TAG = ((String) _r[0]).intern();
        }
        {
            int offset = 1739 - TextUtils.indexOf("", '0', 0);
            int length = 8 - Color.alpha(0);
            float fraction = TypedValue.complexToFraction(0, 0, 0);
            Object[] _r = new Object[1];
            decodeString(offset,
                    length,
                    (char) (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1),
                    _r);
            ACTION_READ_TAG = ((String) _r[0]).intern();
        }
        {
            Object[] _r = new Object[1];
            decodeString(1747 + Long.compare(SystemClock.uptimeMillis(), 0L),
                    7 - MotionEvent.axisFromString(""),
                    (char) (29433 - Long.compare(SystemClock.elapsedRealtimeNanos(), 0L)),
                    _r);
            ACTION_READ_ALL = ((String) _r[0]).intern();
        }
        {
            float maxVolume = AudioTrack.getMaxVolume();
            Object[] _r = new Object[1];
            decodeString(1755 + (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                    13 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                    (char) (57381 - Long.compare(SystemClock.currentThreadTimeMillis(), -1L)),
                    _r);
            CATEGORY_TAG_OPERATION = ((String) _r[0]).intern();
        }
        {
            Object[] _r = new Object[1];
            decodeString(1769 + TextUtils.getOffsetBefore("", 0),
                    12 + (ViewConfiguration.getTapTimeout() >> 16),
                    (char) (ViewConfiguration.getPressedStateDuration() >> 16),
                    _r);
            TAG_IS_NULL = ((String) _r[0]).intern();
        }
        {
            Object[] _r = new Object[1];
            // Subtracting 48, the code of '0', gives a key of 0 whenever getMirror returns '0'
            // unchanged.
            decodeString(1780 - (byte) KeyEvent.getModifierMetaStateMask(),
                    21 - TextUtils.indexOf("", '0', 0, 0),
                    (char) (AndroidCharacter.getMirror('0') - 48),
                    _r);
            CUSTOM_MODULE_NULL = ((String) _r[0]).intern();
        }
        // Runs after every constant is set; with readerState still at 1, stateIndex becomes (1 +
        // 69) % 128 = 70.
        stateIndex = (readerState + 69) % 128;
    }

    // Loads the encoded character table and its decoding key.
    static void initDecodeTable() {
        // Any throwable raised here, including the checked UnsupportedEncodingException that
        // getBytes declares, leaves through rethrow unchanged. That aborts the class's static
        // initialization, so none of the constants get assigned.
        try {
            // Sized to the full table. The last slice requested by the static block must end
            // inside these 1803 chars.
            char[] data = new char[1803];
            String blob = "";
            // ISO-8859-1 turns each char of the string into one byte, and asCharBuffer rejoins
            // bytes in pairs, big-endian by ByteBuffer's default order. Filling 1803 chars
            // therefore consumes 3606 bytes.
            ByteBuffer.wrap(blob.getBytes("ISO-8859-1")).asCharBuffer().get(data, 0, 1803);
            // The table is published only after the copy succeeds, so a failed copy leaves
            // decodeTable unset.
            decodeTable = data;
            // Read by every decodeChar call. It is set after the table, so both are in place once
            // this method returns normally.
            decodeKey = -3862123396985168617L;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Throws ex unchanged while letting callers treat it as unchecked. The cast to T is erased at
     * run time, so it never throws ClassCastException, and a checked exception passes through
     * without a throws clause. The declared RuntimeException return type lets a caller write throw
     * rethrow(...), which tells the compiler that branch ends there.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable ex) throws T {
        throw (T) ex;
    }
}
