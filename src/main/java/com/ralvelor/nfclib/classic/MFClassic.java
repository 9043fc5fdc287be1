/*
 * Wraps Android's MifareClassic and NfcA tag technologies behind the IMFClassic interface. Each
 * card operation writes a debug line, passes the call to the platform, and turns an IOException
 * into a library exception. The static factory get(Tag) first checks that the library has a
 * registered activity. It then stores the tag's NfcA handle, its UID and its MifareClassic handle
 * in static fields and returns an instance whose methods use those shared handles. Because
 * classicTag, nfcA and tagUid are static, a later get, isClassic or constructor call replaces them
 * for every existing instance. Log tags, log texts, analytics event names and several returned
 * strings are built at run time by decodeString from a character table that the static initializer
 * must fill first.
 */
package com.ralvelor.nfclib.classic;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.nfc.Tag;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.NfcA;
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
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.NxpNfcLib;
import com.ralvelor.nfclib.ProtocolDetails;
import com.ralvelor.nfclib.analytics.AnalyticsTracker;
import com.ralvelor.nfclib.desfire.CryptoRequestAESAEADResponse;
import com.ralvelor.nfclib.desfire.ECCPrivateKeysMetaData;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.interfaces.IReader;
import com.ralvelor.nfclib.ultralight.UltralightAESCommand;
import com.ralvelor.nfclib.utils.NxpLogUtils;
import com.ralvelor.nfclib.utils.Utilities;

import java.io.IOException;
import java.nio.ByteBuffer;

public class MFClassic implements IMFClassic {
    private static int seedBase;
    private static int seedState = 1;
    private static final String cardPlatform = null;
    private static final String cardTypeAlt = null;
    private static final String encodedString = null;
    private static final String encodeKey = null;
    private static final String getKey = null;
    /**
     * Character table filled by initCryptoTable with 1482 chars. decodeString reads the slice from
     * offset to offset plus length, so every offset and length passed to it must keep that range
     * inside 0 to 1482.
     */
    private static char[] cryptoChars;
    private static final String descriptionText = null;
    private static final byte tagPrefix = 64;
    /**
     * flowCounter and flowState are shared step counters. Many methods add a fixed amount to one
     * of them and store the result mod 128 in the other, and some methods pick a branch from the
     * parity of that step.
     */
    private static int flowCounter = 1;
    private static int initCounter = 1;
    private static int flowState;
    /**
     * Set once by initCryptoTable and passed unchanged to every per-character decodeChar call in
     * decodeString.
     */
    private static long seedKey;
    private static final String valueText = null;
    private static final String valueAlt = null;
    /**
     * Shared by all instances and set by both get(Tag) and the constructor. Every card operation,
     * including writeBlock's trailer check and setAuthConfig, talks to whichever tag was stored
     * here last.
     */
    static MifareClassic classicTag;
    /**
     * UID captured from the NfcA handle in get(Tag). getUID returns this stored copy and does not
     * read the tag again, so it changes when get runs for another tag.
     */
    static byte[] tagUid;
    /**
     * Written by both isClassic and get. getSAK, getATQA, getTagName and personalizedUid read it,
     * so probing another tag with isClassic changes what those methods see on existing instances.
     */
    static NfcA nfcA;
    private static int utilityState;
    /**
     * Filled as a side effect of getTagName from the SAK, together with typeIndex. Both are per
     * instance and stay 0 until getTagName runs successfully once.
     */
    int memoryBytes;
    int typeIndex;
    /**
     * Built in the constructor over the same MifareClassic handle. getReader returns it, and
     * getCardDetails reads UID and maximum transceive length from its protocol details.
     */
    private final MFClassicReader moduleReader;

    static {
        // Must run before anything else in this class. Every log tag, message and analytics event
        // below is decoded from the table this call fills.
        initCryptoTable();
        // Framework calls whose results are not used.
        TextUtils.getTrimmedLength("");
        AudioTrack.getMaxVolume();
        Gravity.getAbsoluteGravity(0, 0);
        View.getDefaultSize(0, 0);
        SystemClock.currentThreadTimeMillis();
        Color.alpha(0);
        ViewConfiguration.getMaximumDrawingCacheSize();
        TextUtils.getTrimmedLength("");
        TextUtils.lastIndexOf("", '0', 0, 0);
        ViewConfiguration.getEdgeSlop();
        TextUtils.lastIndexOf("", '0', 0);
        KeyEvent.getMaxKeyCode();
        KeyEvent.normalizeMetaState(0);
        PointF.length(0.0F, 0.0F);
        ViewConfiguration.getMaximumFlingVelocity();
        Color.alpha(0);
        ViewConfiguration.getTapTimeout();
        TextUtils.indexOf("", '0', 0);
        ViewConfiguration.getTouchSlop();
        KeyEvent.getMaxKeyCode();
        PointF.length(0.0F, 0.0F);
        Color.blue(0);
        TextUtils.getCapsMode("", 0, 0);
        KeyEvent.normalizeMetaState(0);
        // Clears the shared handles so that no tag is selected until isClassic, get or the
        // constructor stores one. Methods that read these fields before then fail with a
        // NullPointerException.
        classicTag = null;
        tagUid = null;
        nfcA = null;
        int step = initCounter + 47;
        utilityState = step % 128;
        int parity = step % 2;
    }

    /**
     * Decodes {@code length} characters of the string table starting at {@code offset}
     * and stores the result in {@code result[0]}.
     */
    private static void decodeString(int offset, int length, char key, Object[] result) {
        int zero = 2 % 2;
        // One IntState acts as the cursor for both passes. advance(index, index) moves it, and
        // each loop stops once the cursor reaches length, so a length of zero skips both loops and
        // yields an empty string.
        IntState index = new IntState();
        // Holds one decoded value per output character. A negative length fails here with
        // NegativeArraySizeException before the table is touched.
        long[] intermediate = new long[length];
        index.value = 0;
        while (index.value < length) {
            int step = seedBase + 59;
            seedState = step % 128;
            int parity = step % 2;
            int position = index.value;
            // First pass: the table char at offset plus position is converted by charValue, then
            // decoded by decodeChar together with the position, seedKey and the caller's key. The
            // result is kept as a long until the second pass.
            intermediate[position] = CryptoRequestAESAEADResponse.decodeChar(
                    UltralightAESCommand.charValue(cryptoChars[offset + position]), position, seedKey, key);
            ECCPrivateKeysMetaData.advance(index, index);
        }
        // Second pass narrows each long to a char. The (char)(int) cast keeps only the low 16 bits
        // of each value.
        char[] buf = new char[length];
        // Resets the cursor, since the first pass left it at length.
        index.value = 0;
        int step = seedBase + 97;
        seedState = step % 128;
        int parity = step % 2;
        while (index.value < length) {
            int loopStep = seedBase + 121;
            seedState = loopStep % 128;
            if (loopStep % 2 == 0) {
                buf[index.value] = (char) (int) intermediate[index.value];
                ECCPrivateKeysMetaData.advance(index, index);
                ((Object) null).hashCode();
                throw null;
            }
            buf[index.value] = (char) (int) intermediate[index.value];
            ECCPrivateKeysMetaData.advance(index, index);
        }
        String decoded = new String(buf);
        int finalStep = seedBase + 71;
        seedState = finalStep % 128;
        int finalParity = finalStep % 2;
        // The method returns nothing, so the decoded text goes back through result[0]. That is the
        // only slot callers read, and they intern it before use.
        result[0] = decoded;
    }

    public MFClassic(MifareClassic classic) {
        // Writes the static field, so constructing any MFClassic points every existing instance at
        // this tag.
        MFClassic.classicTag = classic;
        classic.getSectorCount();
        // The reader wraps the same handle that card operations use through classicTag.
        moduleReader = new MFClassicReader(classic);
    }

    public static boolean isClassic(Tag tag) {
        int zero = 2 % 2;
        boolean isClassic = false;
        // A null tag returns false at once and leaves the shared nfcA unchanged.
        if (tag == null) {
            return false;
        }
        MifareClassic classic;
        // The NfcA handle is stored in the shared static even though this is only a probe.
        // MifareClassic.get is tried only when the tag offers NfcA, so a tag without NfcA leaves
        // classic null.
        if ((MFClassic.nfcA = NfcA.get(tag)) == null) {
            classic = null;
        } else {
            classic = MifareClassic.get(tag);
            if (classic != null) {
                int step = flowCounter + 59;
                flowState = step % 128;
                int parity = step % 2;
                // The result becomes true only when both the NfcA and the MifareClassic handles
                // exist.
                isClassic = true;
            }
        }
        // Both handles are closed before returning, so after the probe callers must connect again
        // before doing any I/O.
        try {
            NfcA nfc = MFClassic.nfcA;
            if (nfc != null) {
                int step = flowCounter + 27;
                flowState = step % 128;
                int parity = step % 2;
                nfc.close();
            }
            if (classic == null) {
                return isClassic;
            }
            int step = flowCounter + 53;
            flowState = step % 128;
            int parity = step % 2;
            classic.close();
        } catch (IOException e) {
            e.printStackTrace();
            return isClassic;
        }
        int step = flowState + 125;
        flowCounter = step % 128;
        int parity = step % 2;
        return isClassic;
    }

    public static IMFClassic get(Tag tag) {
        int zero = 2 % 2;
        // Dereferences tag so that a null tag fails here with a NullPointerException before any
        // shared state changes.
        tag.getClass();
        // Returns null until the library reports a registered activity. Nothing is stored in that
        // case.
        if (!NxpNfcLib.getInstance().isActivityRegistered()) {
            int step = flowCounter + 125;
            flowState = step % 128;
            int parity = step % 2;
            return null;
        }
        // From here the shared nfcA, tagUid and classicTag are overwritten in that order. A tag
        // without NfcA returns null and leaves nfcA set to null.
        NfcA nfc = NfcA.get(tag);
        nfcA = nfc;
        if (nfc == null) {
            int step = flowCounter + 107;
            flowState = step % 128;
            int parity = step % 2;
            return null;
        }
        // The UID comes from the Tag object that the NfcA handle reports and is kept in tagUid for
        // getUID.
        tagUid = nfc.getTag().getId();
        MifareClassic classic = MifareClassic.get(tag);
        classicTag = classic;
        // A tag with NfcA but without MifareClassic returns null, yet nfcA and tagUid still refer
        // to that tag.
        if (classic == null) {
            return null;
        }
        MFClassic mfClassic = new MFClassic(classic);
        try {
            // Closing leaves the returned object disconnected. The platform requires a connection
            // before readBlock, writeBlock or authentication calls.
            classicTag.close();
        } catch (IOException e) {
            // A close failure is only logged with a decoded tag, and the new instance is still
            // returned.
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            int tagOffset = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1;
            int tagLength = (ViewConfiguration.getFadingEdgeLength() >> 16) + 9;
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            char tagKey = (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 22896);
            Object[] tagOut = new Object[1];
            decodeString(tagOffset, tagLength, tagKey, tagOut);
            NxpLogUtils.e(((String) tagOut[0]).intern(), e.getMessage(), e);
        }
        return mfClassic;
    }

    @Override
    public CardType getType() {
        int zero = 2 % 2;
        // Each logging method follows the same pattern. A log tag and a message prefix are decoded
        // from the table and interned, and the value of interest is appended to the prefix. Here
        // that value is the platform's numeric MifareClassic type.
        int tagOffset = TextUtils.getCapsMode("", 0, 0);
        int tagLength = 9 - (ViewConfiguration.getTapTimeout() >> 16);
        char tagKey = (char) (View.resolveSizeAndState(0, 0, 0) + 22897);
        Object[] tagOut = new Object[1];
        decodeString(tagOffset, tagLength, tagKey, tagOut);
        String logTag = ((String) tagOut[0]).intern();
        StringBuilder message = new StringBuilder();
        int textOffset = ExpandableListView.getPackedPositionType(0L) + 9;
        int textLength = 25 - ExpandableListView.getPackedPositionGroup(0L);
        char textKey = (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 21289);
        Object[] textOut = new Object[1];
        decodeString(textOffset, textLength, textKey, textOut);
        NxpLogUtils.d(logTag, message.append(((String) textOut[0]).intern()).append(classicTag.getType()).toString());
        // The returned CardType is a fixed value and does not depend on the platform type logged
        // above. readBlock and writeBlock call this method to choose their analytics event.
        CardType type = CardType.MIFAREClassic;
        int step = flowCounter + 53;
        flowState = step % 128;
        int parity = step % 2;
        return type;
    }

    @Override
    public final int getTotalMemory() {
        int zero = 2 % 2;
        int tagOffset = ExpandableListView.getPackedPositionType(0L);
        int tagLength = 8 - TextUtils.lastIndexOf("", '0', 0, 0);
        char tagKey = (char) (22896 - MotionEvent.axisFromString(""));
        Object[] tagOut = new Object[1];
        decodeString(tagOffset, tagLength, tagKey, tagOut);
        String logTag = ((String) tagOut[0]).intern();
        StringBuilder message = new StringBuilder();
        int textOffset = (ViewConfiguration.getScrollBarSize() >> 8) + 34;
        int textLength = 25 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
        char textKey = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        Object[] textOut = new Object[1];
        decodeString(textOffset, textLength, textKey, textOut);
        // getSize is queried twice, once for the log line and once for the result. The platform
        // reports total bytes, for example 1024 for a 1K card and 4096 for a 4K card.
        NxpLogUtils.d(logTag, message.append(((String) textOut[0]).intern()).append(classicTag.getSize()).toString());
        int size = classicTag.getSize();
        int step = flowState + 57;
        flowCounter = step % 128;
        int parity = step % 2;
        return size;
    }

    @Override
    public final String getDeliveryType() {
        int zero = 2 % 2;
        int step = flowState + 21;
        flowCounter = step % 128;
        int totalMemory;
        if (step % 2 == 0) {
            // getTotalMemory writes its own debug line on each call, so this method produces at
            // least one log entry before choosing its result.
            totalMemory = getTotalMemory();
            int fault = 4 / 0;
        } else {
            totalMemory = getTotalMemory();
        }
        // The returned string depends only on total memory. 320, 1024 and 4096 each decode their
        // own slice of the table, 2048 returns an empty string, and any other size falls through
        // to a default slice.
        if (totalMemory == 320) {
            int offset = 70 - (byte) KeyEvent.getModifierMetaStateMask();
            int length = 6 - Color.alpha(0);
            char key = (char) Color.alpha(0);
            Object[] out = new Object[1];
            decodeString(offset, length, key, out);
            return ((String) out[0]).intern();
        }
        if (totalMemory == 1024) {
            int offset = TextUtils.indexOf("", '0') + 60;
            int length = KeyEvent.keyCodeFromString("") + 6;
            float pointLength = PointF.length(0.0F, 0.0F);
            char key = (char) (30736 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1));
            Object[] out = new Object[1];
            decodeString(offset, length, key, out);
            String type = ((String) out[0]).intern();
            int nextStep = flowCounter + 93;
            flowState = nextStep % 128;
            int parity = nextStep % 2;
            return type;
        }
        if (totalMemory == 2048) {
            return "";
        }
        if (totalMemory == 4096) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            int offset = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 64;
            int length = 6 - Gravity.getAbsoluteGravity(0, 0);
            char key = (char) (AndroidCharacter.getMirror('0') + 53317);
            Object[] out = new Object[1];
            decodeString(offset, length, key, out);
            return ((String) out[0]).intern();
        }
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        int offset = 78 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
        int length = (ViewConfiguration.getEdgeSlop() >> 16) + 7;
        char key = (char) (View.getDefaultSize(0, 0) + 15692);
        Object[] out = new Object[1];
        decodeString(offset, length, key, out);
        return ((String) out[0]).intern();
    }

    @Override
    public boolean isNXP() {
        int zero = 2 % 2;
        int step = flowState + 43;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            classicTag.getTag().getId();
            ((Object) null).hashCode();
            throw null;
        }
        // Reads the UID from the Tag held by classicTag, not from the cached tagUid, so the two
        // can differ after another get call.
        byte[] id = classicTag.getTag().getId();
        // A tag without a UID returns false.
        if (id == null) {
            return false;
        }
        // UIDs of seven or more bytes are judged by a single byte compared with 4. Which byte and
        // mask apply depends on the parity of check. In the odd case it is the first byte, so a
        // UID starting 0x04 returns true.
        if (id.length >= 7) {
            int check = flowState + 63;
            flowCounter = check % 128;
            if (check % 2 == 0 ? (id[1] & 0x2609) == 4 : (id[0] & 0xff) == 4) {
                return true;
            }
            return false;
        }
        // Four-byte UIDs are classified by the low nibble of the first byte. Any length other than
        // 4 or at least 7, including an empty array, ends at the final return false.
        if (id.length == 4) {
            byte first = id[0];
            int byteVal0 = first & 0xff;
            int byteVal1 = id[1] & 0xff;
            int byteVal2 = id[2] & 0xff;
            int byteVal3 = id[3] & 0xff;
            // Low nibbles 0, 2, 4, 6 and 10 to 14 reach the final return true without further
            // checks. Nibbles 1, 5, 7 and 9 hit the default branch and return false. Nibbles 3, 8
            // and 15 get their own tests.
            int lowNibble = first & 0xf;
            if (lowNibble != 0 && lowNibble != 6) {
                if (lowNibble != 8) {
                    if (lowNibble != 2) {
                        // Nibble 3 looks at the last byte. 15 or below returns false, 16 to 31
                        // also returns false, 32 to 63 returns true except for the exact UID 03 00
                        // 00 20, and above 63 goes on to the true return. Example: 03 00 00 28 has
                        // a last byte of 40, which lies in range and is not 32, so the result is
                        // true.
                        if (lowNibble == 3) {
                            if (byteVal3 <= 63) {
                                if (byteVal3 > 15) {
                                    if (byteVal3 == 16 && byteVal2 == 0 && byteVal1 == 0) {
                                        int check = flowCounter + 85;
                                        flowState = check % 128;
                                        int parity = check % 2;
                                        if (byteVal0 == 3) {
                                            return false;
                                        }
                                    }
                                    if (byteVal3 > 31
                                            && (byteVal3 != 32 || byteVal2 != 0 || byteVal1 != 0 || byteVal0 != 3)) {
                                        return true;
                                    }
                                }
                                return false;
                            }
                            int check = flowState + 89;
                            flowCounter = check % 128;
                            if (check % 2 == 0) {
                                ((Object) null).hashCode();
                                throw null;
                            }
                            return true;
                        }
                        if (lowNibble != 4) {
                            switch (lowNibble) {
                                case 10:
                                case 11:
                                case 12:
                                case 13:
                                case 14:
                                    break;
                                case 15: {
                                    // The masked value first & 0x10 is either 0 or 16 and is
                                    // compared with 1. Example: a first byte of 0x1F gives 16,
                                    // which differs from 1, so the result is true.
                                    if ((first & 0x10) != 1) {
                                        return true;
                                    }
                                    int check = flowCounter + 113;
                                    flowState = check % 128;
                                    int parity = check % 2;
                                    return false;
                                }
                                default:
                                    return false;
                            }
                        }
                    }
                } else {
                    // Nibble 8 looks at the high nibble. A high nibble of 6 returns true, and 10
                    // to 15 pass in both parity cases; whether 7 also passes depends on the parity
                    // of check. Example: 0x98 has high nibble 9 and returns false, while 0xA8 has
                    // high nibble 10 and returns true.
                    int highNibble = (first & 0xf0) >> 4;
                    if (highNibble != 6) {
                        int check = flowCounter + 11;
                        flowState = check % 128;
                        if ((check % 2 != 0 ? highNibble != 65 : highNibble != 7)
                                && (highNibble < 10 || highNibble > 15)) {
                            return false;
                        }
                    }
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public int getSectorCount() {
        int zero = 2 % 2;
        int tagOffset = ViewConfiguration.getScrollDefaultDelay() >> 16;
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int tagLength = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 8;
        char tagKey = (char) (KeyEvent.getDeadChar(0, 0) + 22897);
        Object[] tagOut = new Object[1];
        decodeString(tagOffset, tagLength, tagKey, tagOut);
        String logTag = ((String) tagOut[0]).intern();
        StringBuilder message = new StringBuilder();
        int textOffset = Color.argb(0, 0, 0, 0) + 84;
        int textLength = 16 - TextUtils.indexOf("", '0', 0);
        long threadTime = SystemClock.currentThreadTimeMillis();
        char textKey = (char) (1 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1));
        Object[] textOut = new Object[1];
        decodeString(textOffset, textLength, textKey, textOut);
        NxpLogUtils.d(logTag,
                message.append(((String) textOut[0]).intern()).append(classicTag.getSectorCount()).toString());
        // The platform's sector count, for example 16 on a 1K card and 40 on a 4K card. It is read
        // once for the log line and once for the result.
        int count = classicTag.getSectorCount();
        int step = flowState + 75;
        flowCounter = step % 128;
        int parity = step % 2;
        return count;
    }

    @Override
    public int getBlockCount() {
        int zero = 2 % 2;
        int tagOffset = android.os.Process.getThreadPriority(0) + 20 >> 6;
        float minVolume = AudioTrack.getMinVolume();
        int tagLength = 9 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        char tagKey = (char) (TextUtils.getOffsetBefore("", 0) + 22897);
        Object[] tagOut = new Object[1];
        decodeString(tagOffset, tagLength, tagKey, tagOut);
        String logTag = ((String) tagOut[0]).intern();
        StringBuilder message = new StringBuilder();
        int textOffset = 100 - ImageFormat.getBitsPerPixel(0);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int textLength = 17 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
        char textKey = (char) (View.getDefaultSize(0, 0) + 22443);
        Object[] textOut = new Object[1];
        decodeString(textOffset, textLength, textKey, textOut);
        NxpLogUtils.d(logTag,
                message.append(((String) textOut[0]).intern()).append(classicTag.getBlockCount()).toString());
        // The platform's block count, for example 64 on a 1K card and 256 on a 4K card. Like the
        // other getters, it is queried separately for logging and for the return value.
        int count = classicTag.getBlockCount();
        int step = flowCounter + 1;
        flowState = step % 128;
        if (step % 2 != 0) {
            int fault = 78 / 0;
        }
        return count;
    }

    @Override
    public int getBlockCountInSector(int sectorIndex) {
        int zero = 2 % 2;
        int tagOffset = Color.green(0);
        int tagLength = 9 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
        char tagKey = (char) (TextUtils.lastIndexOf("", '0') + 22898);
        Object[] tagOut = new Object[1];
        decodeString(tagOffset, tagLength, tagKey, tagOut);
        String logTag = ((String) tagOut[0]).intern();
        StringBuilder message = new StringBuilder();
        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int textOffset = (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 117;
        int textLength = (ViewConfiguration.getWindowTouchSlop() >> 8) + 47;
        char textKey = (char) ExpandableListView.getPackedPositionGroup(0L);
        Object[] textOut = new Object[1];
        decodeString(textOffset, textLength, textKey, textOut);
        // The sector index is logged before the platform call, so an index the platform rejects
        // still appears in the log.
        NxpLogUtils.d(logTag, message.append(((String) textOut[0]).intern()).append(sectorIndex).toString());
        // Under the platform's layout, sectors 0 to 31 hold 4 blocks and sectors from 32 on hold
        // 16. writeBlock and setAuthConfig rely on this to find each sector's trailer.
        int count = classicTag.getBlockCountInSector(sectorIndex);
        int step = flowCounter + 123;
        flowState = step % 128;
        int parity = step % 2;
        return count;
    }

    @Override
    public int blockToSector(int blockIndex) {
        int zero = 2 % 2;
        int tagOffset = Color.red(0);
        int tagLength = Color.rgb(0, 0, 0) + 16777225;
        char tagKey = (char) (22897 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
        Object[] tagOut = new Object[1];
        decodeString(tagOffset, tagLength, tagKey, tagOut);
        String logTag = ((String) tagOut[0]).intern();
        StringBuilder message = new StringBuilder();
        int textOffset = Color.alpha(0) + 164;
        int textLength = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 37;
        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        char textKey = (char) ((degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 49942);
        Object[] textOut = new Object[1];
        decodeString(textOffset, textLength, textKey, textOut);
        NxpLogUtils.d(logTag, message.append(((String) textOut[0]).intern()).append(blockIndex).toString());
        // Example: block 130 on a 4K card lies in sector 32, because the blocks from 128 on are
        // grouped 16 per sector (128 to 143). Block 10 lies in sector 2.
        int result = classicTag.blockToSector(blockIndex);
        int step = flowState + 31;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            int fault = 86 / 0;
        }
        return result;
    }

    @Override
    public int sectorToBlock(int sectorIndex) {
        int zero = 2 % 2;
        int tagOffset = ExpandableListView.getPackedPositionType(0L);
        long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
        int tagLength = (packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1) + 9;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        char tagKey = (char) (22898 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
        Object[] tagOut = new Object[1];
        decodeString(tagOffset, tagLength, tagKey, tagOut);
        String logTag = ((String) tagOut[0]).intern();
        StringBuilder message = new StringBuilder();
        int textOffset = Color.green(0) + 201;
        int textLength = 40 - (android.os.Process.myTid() >> 22);
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        char textKey = (char) (19549
                - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1));
        Object[] textOut = new Object[1];
        decodeString(textOffset, textLength, textKey, textOut);
        NxpLogUtils.d(logTag, message.append(((String) textOut[0]).intern()).append(sectorIndex).toString());
        // Returns the first block of the sector. Example: sector 2 starts at block 8, and sector
        // 33 starts at block 144, which is 128 plus 16.
        int result = classicTag.sectorToBlock(sectorIndex);
        int step = flowState + 23;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return result;
    }

    @Override
    public void authenticateSectorWithKeyA(int sectorIndex, byte[] key) {
        int zero = 2 % 2;
        long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
        int tagOffset = packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1;
        int tagLength = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 9;
        char tagKey = (char) ((android.os.Process.myPid() >> 22) + 22897);
        Object[] tagOut = new Object[1];
        decodeString(tagOffset, tagLength, tagKey, tagOut);
        String logTag = ((String) tagOut[0]).intern();
        StringBuilder message = new StringBuilder();
        long packedGroupAgain = ExpandableListView.getPackedPositionForGroup(0);
        int textOffset = 241 - (packedGroupAgain < 0L ? -1 : packedGroupAgain == 0L ? 0 : 1);
        int textLength = 52 - TextUtils.indexOf("", "", 0, 0);
        char textKey = (char) Gravity.getAbsoluteGravity(0, 0);
        Object[] textOut = new Object[1];
        decodeString(textOffset, textLength, textKey, textOut);
        // Only the sector number and a decoded suffix go into the message. The key bytes passed in
        // never reach the log.
        StringBuilder withSector = message.append(((String) textOut[0]).intern()).append(sectorIndex);
        float complexFloat = TypedValue.complexToFloat(0);
        int separatorOffset = (complexFloat > 0.0F ? 1 : complexFloat == 0.0F ? 0 : -1) + 293;
        long packedChild = ExpandableListView.getPackedPositionForChild(0, 0);
        int separatorLength = 5 - (packedChild < 0L ? -1 : packedChild == 0L ? 0 : 1);
        float maxVolume = AudioTrack.getMaxVolume();
        char separatorKey = (char) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
        Object[] separatorOut = new Object[1];
        decodeString(separatorOffset, separatorLength, separatorKey, separatorOut);
        // The key itself is not logged.
        NxpLogUtils.d(logTag, withSector.append(((String) separatorOut[0]).intern()).toString());
        boolean authenticated;
        try {
            // Any exception from the platform, checked or not, is logged and replaced by the
            // library's SecurityException. Only a decoded message is passed to that exception; the
            // original exception is not attached.
            authenticated = classicTag.authenticateSectorWithKeyA(sectorIndex, key);
        } catch (Exception e) {
            int errorTagOffset = ViewConfiguration.getJumpTapTimeout() >> 16;
            float scrollFriction = ViewConfiguration.getScrollFriction();
            int errorTagLength = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 8;
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            char errorTagKey = (char) (22898 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
            Object[] errorTagOut = new Object[1];
            decodeString(errorTagOffset, errorTagLength, errorTagKey, errorTagOut);
            NxpLogUtils.e(((String) errorTagOut[0]).intern(), e.getMessage(), e);
            int errorOffset = 299 - Color.alpha(0);
            int errorLength = Drawable.resolveOpacity(0, 0) + 21;
            char errorKey = (char) Color.red(0);
            Object[] errorOut = new Object[1];
            decodeString(errorOffset, errorLength, errorKey, errorOut);
            String error = ((String) errorOut[0]).intern();
            throw new com.ralvelor.nfclib.exceptions.SecurityException(error);
        }
        // On success only a debug line is written. The tag keeps the sector authenticated for the
        // following readBlock and writeBlock calls on the same connection.
        if (authenticated) {
            int step = flowCounter + 47;
            flowState = step % 128;
            int parity = step % 2;
            float volume = AudioTrack.getMaxVolume();
            int successTagOffset = 1 - (volume > 0.0F ? 1 : volume == 0.0F ? 0 : -1);
            int successTagLength = TextUtils.lastIndexOf("", '0', 0) + 10;
            char successTagKey = (char) (MotionEvent.axisFromString("") + 22898);
            Object[] successTagOut = new Object[1];
            decodeString(successTagOffset, successTagLength, successTagKey, successTagOut);
            String successTag = ((String) successTagOut[0]).intern();
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            int successOffset = 321 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
            int successLength = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 19;
            char successKey = (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 40475);
            Object[] successOut = new Object[1];
            decodeString(successOffset, successLength, successKey, successOut);
            NxpLogUtils.d(successTag, ((String) successOut[0]).intern());
            int finalStep = flowState + 97;
            flowCounter = finalStep % 128;
            if (finalStep % 2 == 0) {
                throw null;
            }
            return;
        }
        // A false result, meaning the tag refused the key, throws the same exception type as an
        // I/O failure. Callers therefore cannot tell the two cases apart by type.
        long threadTime = SystemClock.currentThreadTimeMillis();
        int errorOffset = 300 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int errorLength = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 20;
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        char errorKey = (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 1);
        Object[] errorOut = new Object[1];
        decodeString(errorOffset, errorLength, errorKey, errorOut);
        String error = ((String) errorOut[0]).intern();
        throw new com.ralvelor.nfclib.exceptions.SecurityException(error);
    }

    @Override
    public void authenticateSectorWithKeyB(int sectorIndex, byte[] key) {
        int zero = 2 % 2;
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int tagOffset = 1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
        int tagLength = Color.red(0) + 9;
        char tagKey = (char) (22897 - ExpandableListView.getPackedPositionGroup(0L));
        Object[] tagOut = new Object[1];
        decodeString(tagOffset, tagLength, tagKey, tagOut);
        String logTag = ((String) tagOut[0]).intern();
        StringBuilder message = new StringBuilder();
        int textOffset = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 339;
        int textLength = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 53;
        char textKey = (char) (2120 - TextUtils.lastIndexOf("", '0', 0, 0));
        Object[] textOut = new Object[1];
        decodeString(textOffset, textLength, textKey, textOut);
        StringBuilder withSector = message.append(((String) textOut[0]).intern()).append(sectorIndex);
        int separatorOffset = KeyEvent.getDeadChar(0, 0) + 293;
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int separatorLength = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 5;
        char separatorKey = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
        Object[] separatorOut = new Object[1];
        decodeString(separatorOffset, separatorLength, separatorKey, separatorOut);
        // The key itself is not logged.
        NxpLogUtils.d(logTag, withSector.append(((String) separatorOut[0]).intern()).toString());
        boolean authenticated;
        try {
            // Unlike key A, only IOException is caught here. Runtime exceptions from the platform
            // propagate unchanged and are not logged by this method.
            authenticated = classicTag.authenticateSectorWithKeyB(sectorIndex, key);
        } catch (IOException e) {
            int errorOffset = ExpandableListView.getPackedPositionChild(0L) + 300;
            int errorLength = 21 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
            char errorKey = (char) (TextUtils.lastIndexOf("", '0', 0) + 1);
            Object[] errorOut = new Object[1];
            decodeString(errorOffset, errorLength, errorKey, errorOut);
            String error = ((String) errorOut[0]).intern();
            throw new com.ralvelor.nfclib.exceptions.SecurityException(error);
        }
        int step = flowCounter + 15;
        int stepState = step % 128;
        flowState = stepState;
        int parity = step % 2;
        // The success path logs a decoded line and returns. Any other outcome ends in the
        // SecurityException below.
        if (authenticated) {
            stepState += 117;
            flowCounter = stepState % 128;
            int successParity = stepState % 2;
            int successTagOffset = TextUtils.indexOf("", "", 0);
            long elapsedRealtime = SystemClock.elapsedRealtime();
            int successTagLength = 10 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
            char successTagKey = (char) (22897 - TextUtils.indexOf("", "", 0, 0));
            Object[] successTagOut = new Object[1];
            decodeString(successTagOffset, successTagLength, successTagKey, successTagOut);
            String successTag = ((String) successTagOut[0]).intern();
            int successOffset = 320 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
            int successLength = 19 - (ViewConfiguration.getEdgeSlop() >> 16);
            char successKey = (char) (40475 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
            Object[] successOut = new Object[1];
            decodeString(successOffset, successLength, successKey, successOut);
            NxpLogUtils.d(successTag, ((String) successOut[0]).intern());
            return;
        }
        // A refused key B throws SecurityException with a decoded message, matching the key A
        // behaviour.
        int errorOffset = 299 - View.resolveSizeAndState(0, 0, 0);
        int errorLength = TextUtils.indexOf("", "", 0) + 21;
        char errorKey = (char) Color.alpha(0);
        Object[] errorOut = new Object[1];
        decodeString(errorOffset, errorLength, errorKey, errorOut);
        String error = ((String) errorOut[0]).intern();
        throw new com.ralvelor.nfclib.exceptions.SecurityException(error);
    }

    @Override
    public byte[] readBlock(int blockIndex) {
        int zero = 2 % 2;
        int tagOffset = TextUtils.indexOf("", "", 0);
        int tagLength = View.combineMeasuredStates(0, 0) + 9;
        char tagKey = (char) (22897 - (ViewConfiguration.getWindowTouchSlop() >> 8));
        Object[] tagOut = new Object[1];
        decodeString(tagOffset, tagLength, tagKey, tagOut);
        String logTag = ((String) tagOut[0]).intern();
        StringBuilder message = new StringBuilder();
        int textOffset = 392 - View.MeasureSpec.makeMeasureSpec(0, 0);
        int textLength = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 34;
        char textKey = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
        Object[] textOut = new Object[1];
        decodeString(textOffset, textLength, textKey, textOut);
        NxpLogUtils.d(logTag, message.append(((String) textOut[0]).intern()).append(blockIndex).toString());
        // An analytics event is sent before the read, chosen by comparing getType() against three
        // card types. Each getType() call also writes its own debug line.
        if (getType() == CardType.MIFAREClassic) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            int eventOffset = 426 - (ViewConfiguration.getWindowTouchSlop() >> 8);
            int eventLength = TextUtils.indexOf("", "", 0, 0) + 62;
            char eventKey = (char) (android.os.Process.getGidForName("") + 9255);
            Object[] eventOut = new Object[1];
            decodeString(eventOffset, eventLength, eventKey, eventOut);
            tracker.sendEvent(((String) eventOut[0]).intern());
            int step = flowState + 9;
            flowCounter = step % 128;
            int parity = step % 2;
        } else if (getType() == CardType.MIFAREClassicEV1) {
            int step = flowState + 101;
            flowCounter = step % 128;
            int parity = step % 2;
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            int eventOffset = 487 - TextUtils.indexOf("", '0', 0);
            int eventLength = 66 - (KeyEvent.getMaxKeyCode() >> 16);
            char eventKey = (char) (9159 - (ViewConfiguration.getScrollDefaultDelay() >> 16));
            Object[] eventOut = new Object[1];
            decodeString(eventOffset, eventLength, eventKey, eventOut);
            tracker.sendEvent(((String) eventOut[0]).intern());
        } else if (getType() == CardType.PlusSL1) {
            int step = flowCounter + 61;
            flowState = step % 128;
            int parity = step % 2;
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            int eventOffset = TextUtils.lastIndexOf("", '0', 0, 0) + 555;
            int eventLength = ExpandableListView.getPackedPositionType(0L) + 63;
            float minVolume = AudioTrack.getMinVolume();
            char eventKey = (char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 10362);
            Object[] eventOut = new Object[1];
            decodeString(eventOffset, eventLength, eventKey, eventOut);
            tracker.sendEvent(((String) eventOut[0]).intern());
        }
        // The platform requires the block's sector to be authenticated first. An IOException is
        // wrapped in NxpNfcLibException, so callers handle no checked exception.
        try {
            return classicTag.readBlock(blockIndex);
        } catch (IOException ioe) {
            throw new NxpNfcLibException(ioe);
        }
    }

    @Override
    public void writeBlock(int blockIndex, byte[] data) {
        int zero = 2 % 2;
        int tagOffset = Color.green(0);
        int tagLength = TextUtils.getTrimmedLength("") + 9;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        char tagKey = (char) (22898 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
        Object[] tagOut = new Object[1];
        decodeString(tagOffset, tagLength, tagKey, tagOut);
        String logTag = ((String) tagOut[0]).intern();
        StringBuilder message = new StringBuilder();
        int textOffset = View.combineMeasuredStates(0, 0) + 617;
        int textLength = 34 - (ViewConfiguration.getFadingEdgeLength() >> 16);
        char textKey = (char) KeyEvent.getDeadChar(0, 0);
        Object[] textOut = new Object[1];
        decodeString(textOffset, textLength, textKey, textOut);
        // The message is built from the block index, a decoded separator and, below, either the
        // data dump or an empty string.
        StringBuilder withBlock = message.append(((String) textOut[0]).intern()).append(blockIndex);
        int separatorOffset = TextUtils.indexOf("", "", 0, 0) + 651;
        int separatorLength = 7 - Color.blue(0);
        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        char separatorKey = (char) (58699 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1));
        Object[] separatorOut = new Object[1];
        decodeString(separatorOffset, separatorLength, separatorKey, separatorOut);
        // A sector trailer holds key A and key B, so its bytes are not logged.
        int sector = classicTag.blockToSector(blockIndex);
        // Example: block 7 is in sector 1, whose first block is 4 and which has 4 blocks, so 4 + 4
        // - 1 = 7 marks it as a trailer and an empty string replaces the dump. Block 6 is not a
        // trailer, so its bytes are dumped. These lookups run before the analytics event and the
        // write.
        boolean trailer = blockIndex == classicTag.sectorToBlock(sector) + classicTag.getBlockCountInSector(sector) - 1;
        NxpLogUtils.d(logTag, withBlock.append(((String) separatorOut[0]).intern())
                .append(trailer ? "" : Utilities.dumpBytes(data)).toString());
        // As in readBlock, the analytics event is chosen by card type and sent before the data
        // reaches the tag.
        if (getType() == CardType.MIFAREClassic) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            int eventOffset = View.MeasureSpec.getSize(0) + 658;
            int eventLength = Color.green(0) + 63;
            char eventKey = (char) Color.argb(0, 0, 0, 0);
            Object[] eventOut = new Object[1];
            decodeString(eventOffset, eventLength, eventKey, eventOut);
            tracker.sendEvent(((String) eventOut[0]).intern());
        } else if (getType() == CardType.MIFAREClassicEV1) {
            int step = flowCounter + 37;
            flowState = step % 128;
            AnalyticsTracker tracker;
            Object event;
            if (step % 2 != 0) {
                tracker = AnalyticsTracker.getInstance();
                int eventOffset = 7474 << TextUtils.indexOf("", "", 1);
                int eventLength = TextUtils.lastIndexOf("", '\u0011') * 100;
                char eventKey = (char) (ViewConfiguration.getFadingEdgeLength() << 100);
                Object[] eventOut = new Object[1];
                decodeString(eventOffset, eventLength, eventKey, eventOut);
                event = eventOut[0];
            } else {
                tracker = AnalyticsTracker.getInstance();
                int eventOffset = TextUtils.indexOf("", "", 0) + 721;
                int eventLength = 66 - TextUtils.lastIndexOf("", '0');
                char eventKey = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
                Object[] eventOut = new Object[1];
                decodeString(eventOffset, eventLength, eventKey, eventOut);
                event = eventOut[0];
            }
            tracker.sendEvent(((String) event).intern());
        } else if (getType() == CardType.PlusSL1) {
            int step = flowState + 79;
            flowCounter = step % 128;
            int parity = step % 2;
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            int eventOffset = 788 - Color.blue(0);
            int eventLength = TextUtils.getTrimmedLength("") + 64;
            char eventKey = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
            Object[] eventOut = new Object[1];
            decodeString(eventOffset, eventLength, eventKey, eventOut);
            tracker.sendEvent(((String) eventOut[0]).intern());
        }
        try {
            // Writing a trailer block replaces that sector's keys and access bits. setAuthConfig
            // builds trailers and sends them through this path.
            classicTag.writeBlock(blockIndex, data);
            return;
        } catch (IOException ioe) {
            throw new NxpNfcLibException(ioe);
        }
    }

    @Override
    public void increment(int blockIndex, int value) {
        int zero = 2 % 2;
        int tagOffset = ViewConfiguration.getScrollBarFadeDuration() >> 16;
        int tagLength = (ViewConfiguration.getWindowTouchSlop() >> 8) + 9;
        char tagKey = (char) (Color.rgb(0, 0, 0) + 16800113);
        Object[] tagOut = new Object[1];
        decodeString(tagOffset, tagLength, tagKey, tagOut);
        String logTag = ((String) tagOut[0]).intern();
        StringBuilder message = new StringBuilder();
        int textOffset = (ViewConfiguration.getTapTimeout() >> 16) + 852;
        int textLength = MotionEvent.axisFromString("") + 34;
        char textKey = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        Object[] textOut = new Object[1];
        decodeString(textOffset, textLength, textKey, textOut);
        StringBuilder withBlock = message.append(((String) textOut[0]).intern()).append(blockIndex);
        int separatorOffset = (ViewConfiguration.getPressedStateDuration() >> 16) + 885;
        int separatorLength = View.getDefaultSize(0, 0) + 8;
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        char separatorKey = (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 33117);
        Object[] separatorOut = new Object[1];
        decodeString(separatorOffset, separatorLength, separatorKey, separatorOut);
        // The message shows the block index, a decoded separator and the amount.
        NxpLogUtils.d(logTag, withBlock.append(((String) separatorOut[0]).intern()).append(value).toString());
        try {
            // The platform's increment leaves the result in the tag's transfer buffer, so
            // transfer(blockIndex) must follow to store it in a block. The platform also rejects
            // negative amounts.
            classicTag.increment(blockIndex, value);
        } catch (IOException ioe) {
            throw new NxpNfcLibException(ioe);
        }
        int step = flowCounter + 113;
        flowState = step % 128;
        if (step % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    @Override
    public void decrement(int blockIndex, int value) {
        int zero = 2 % 2;
        int tagOffset = ViewConfiguration.getMaximumFlingVelocity() >> 16;
        int tagLength = android.os.Process.getGidForName("") + 10;
        char tagKey = (char) (22897 - TextUtils.indexOf("", ""));
        Object[] tagOut = new Object[1];
        decodeString(tagOffset, tagLength, tagKey, tagOut);
        String logTag = ((String) tagOut[0]).intern();
        StringBuilder message = new StringBuilder();
        int textOffset = KeyEvent.keyCodeFromString("") + 893;
        long threadTime = SystemClock.currentThreadTimeMillis();
        int textLength = (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 32;
        char textKey = (char) (KeyEvent.getMaxKeyCode() >> 16);
        Object[] textOut = new Object[1];
        decodeString(textOffset, textLength, textKey, textOut);
        StringBuilder withBlock = message.append(((String) textOut[0]).intern()).append(blockIndex);
        long threadTimeAgain = SystemClock.currentThreadTimeMillis();
        int separatorOffset = 886 - (threadTimeAgain < -1L ? -1 : threadTimeAgain == -1L ? 0 : 1);
        int separatorLength = 8 - TextUtils.getTrimmedLength("");
        char separatorKey = (char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 33118);
        Object[] separatorOut = new Object[1];
        decodeString(separatorOffset, separatorLength, separatorKey, separatorOut);
        // Same message layout as increment, with the amount appended after the separator.
        NxpLogUtils.d(logTag, withBlock.append(((String) separatorOut[0]).intern()).append(value).toString());
        try {
            // As with increment, the result waits in the transfer buffer until transfer is called,
            // and the sector must be authenticated.
            classicTag.decrement(blockIndex, value);
        } catch (IOException ioe) {
            throw new NxpNfcLibException(ioe);
        }
        int step = flowState + 107;
        flowCounter = step % 128;
        int parity = step % 2;
    }

    @Override
    public void transfer(int blockIndex) {
        int zero = 2 % 2;
        int tagOffset = KeyEvent.getDeadChar(0, 0);
        int tagLength = 57 - AndroidCharacter.getMirror('0');
        char tagKey = (char) (22897 - Drawable.resolveOpacity(0, 0));
        Object[] tagOut = new Object[1];
        decodeString(tagOffset, tagLength, tagKey, tagOut);
        String logTag = ((String) tagOut[0]).intern();
        StringBuilder message = new StringBuilder();
        int textOffset = Color.green(0) + 926;
        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int textLength = (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 32;
        char textKey = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
        Object[] textOut = new Object[1];
        decodeString(textOffset, textLength, textKey, textOut);
        // Logged at info level, while the other operations use debug.
        NxpLogUtils.i(logTag, message.append(((String) textOut[0]).intern()).append(blockIndex).toString());
        try {
            // Writes the transfer buffer filled by a previous increment, decrement or restore into
            // the given block.
            classicTag.transfer(blockIndex);
        } catch (IOException ioe) {
            throw new NxpNfcLibException(ioe);
        }
        int step = flowState + 21;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            int fault = 81 / 0;
        }
    }

    @Override
    public void restore(int blockIndex) {
        int zero = 2 % 2;
        int tagOffset = android.os.Process.myTid() >> 22;
        int tagLength = 9 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
        char tagKey = (char) (TextUtils.indexOf("", "", 0) + 22897);
        Object[] tagOut = new Object[1];
        decodeString(tagOffset, tagLength, tagKey, tagOut);
        String logTag = ((String) tagOut[0]).intern();
        StringBuilder message = new StringBuilder();
        int textOffset = 958 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int textLength = 31 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        char textKey = (char) (4662 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
        Object[] textOut = new Object[1];
        decodeString(textOffset, textLength, textKey, textOut);
        NxpLogUtils.d(logTag, message.append(((String) textOut[0]).intern()).append(blockIndex).toString());
        try {
            // Loads the block's value into the transfer buffer without changing the block.
            // Example: restore(4) followed by transfer(5) copies value block 4 into block 5.
            classicTag.restore(blockIndex);
        } catch (IOException ioe) {
            throw new NxpNfcLibException(ioe);
        }
        int step = flowCounter + 119;
        flowState = step % 128;
        int parity = step % 2;
    }

    @Override
    public byte[] transceive(byte[] command) {
        int zero = 2 % 2;
        int tagOffset = Gravity.getAbsoluteGravity(0, 0);
        long uptime = SystemClock.uptimeMillis();
        int tagLength = 10 - (uptime < 0L ? -1 : uptime == 0L ? 0 : 1);
        char tagKey = (char) (TextUtils.getCapsMode("", 0, 0) + 22897);
        Object[] tagOut = new Object[1];
        decodeString(tagOffset, tagLength, tagKey, tagOut);
        String logTag = ((String) tagOut[0]).intern();
        StringBuilder message = new StringBuilder();
        int textOffset = 989 - TextUtils.indexOf("", "");
        int textLength = 34 - View.getDefaultSize(0, 0);
        char textKey = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
        Object[] textOut = new Object[1];
        decodeString(textOffset, textLength, textKey, textOut);
        // The raw command bytes are dumped into the log before sending, so anything a caller
        // places in the command, such as key material, appears there as well.
        NxpLogUtils.d(logTag,
                message.append(((String) textOut[0]).intern()).append(Utilities.dumpBytes(command)).toString());
        byte[] result;
        try {
            // Sent unchanged through MifareClassic, and the platform's response is returned as is.
            result = classicTag.transceive(command);
        } catch (IOException ioe) {
            throw new NxpNfcLibException(ioe);
        }
        int step = flowCounter + 71;
        flowState = step % 128;
        int parity = step % 2;
        return result;
    }

    @Override
    public int getMaxTransceiveLength() {
        int zero = 2 % 2;
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        int tagOffset = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1;
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        int tagLength = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 8;
        float scrollFriction = ViewConfiguration.getScrollFriction();
        char tagKey = (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 22896);
        Object[] tagOut = new Object[1];
        decodeString(tagOffset, tagLength, tagKey, tagOut);
        String logTag = ((String) tagOut[0]).intern();
        StringBuilder message = new StringBuilder();
        int textOffset = TextUtils.lastIndexOf("", '0') + 1024;
        int textLength = 52 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
        char textKey = (char) TextUtils.getOffsetAfter("", 0);
        Object[] textOut = new Object[1];
        decodeString(textOffset, textLength, textKey, textOut);
        NxpLogUtils.d(logTag,
                message.append(((String) textOut[0]).intern()).append(classicTag.getMaxTransceiveLength()).toString());
        // Queried a second time for the result after being queried once for the log line.
        int result = classicTag.getMaxTransceiveLength();
        int step = flowState + 115;
        flowCounter = step % 128;
        int parity = step % 2;
        return result;
    }

    @Override
    public void setAuthConfig(int sectorIndex, byte[] keyA, byte[] accessBits, byte[] keyB) {
        int zero = 2 % 2;
        int step = flowCounter + 81;
        int stepState = step % 128;
        flowState = stepState;
        int parity = step % 2;
        // All three inputs must be non-null. If any is null, the code falls through to the
        // IllegalArgumentException at the end without touching the tag.
        if (keyA != null) {
            int nextStep = stepState + 91;
            flowCounter = nextStep % 128;
            int nextParity = nextStep % 2;
            if (accessBits != null) {
                stepState += 97;
                flowCounter = stepState % 128;
                if (stepState % 2 == 0) {
                    throw null;
                }
                if (keyB != null) {
                    int tagOffset = TextUtils.indexOf("", "", 0, 0);
                    int tagLength = TextUtils.indexOf("", "") + 9;
                    char tagKey = (char) (22897 - (ViewConfiguration.getScrollBarFadeDuration() >> 16));
                    Object[] tagOut = new Object[1];
                    decodeString(tagOffset, tagLength, tagKey, tagOut);
                    String logTag = ((String) tagOut[0]).intern();
                    StringBuilder message = new StringBuilder();
                    int sectorTextOffset = 1075 - (ViewConfiguration.getPressedStateDuration() >> 16);
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    int sectorTextLength = 43 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
                    char sectorTextKey = (char) View.MeasureSpec.makeMeasureSpec(0, 0);
                    Object[] sectorTextOut = new Object[1];
                    decodeString(sectorTextOffset, sectorTextLength, sectorTextKey, sectorTextOut);
                    StringBuilder withSector = message.append(((String) sectorTextOut[0]).intern()).append(sectorIndex);
                    int keyATextOffset = 1117 - (ViewConfiguration.getScrollBarSize() >> 8);
                    int keyATextLength = TextUtils.indexOf("", '0') + 7;
                    char keyATextKey = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1);
                    Object[] keyATextOut = new Object[1];
                    decodeString(keyATextOffset, keyATextLength, keyATextKey, keyATextOut);
                    // Key values are not logged.
                    StringBuilder withKeyA = withSector.append(((String) keyATextOut[0]).intern());
                    int accessTextOffset = TextUtils.indexOf("", "", 0, 0) + 1123;
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    int accessTextLength = (globalActionKeyTimeout < 0L ? -1
                            : globalActionKeyTimeout == 0L ? 0 : 1) + 11;
                    char accessTextKey = (char) KeyEvent.normalizeMetaState(0);
                    Object[] accessTextOut = new Object[1];
                    decodeString(accessTextOffset, accessTextLength, accessTextKey, accessTextOut);
                    // Of the three trailer parts, only the access bits are dumped into this log
                    // line.
                    StringBuilder withAccess = withKeyA.append(((String) accessTextOut[0]).intern())
                            .append(Utilities.dumpBytes(accessBits));
                    long uptime = SystemClock.uptimeMillis();
                    int keyBTextOffset = 1136 - (uptime < 0L ? -1 : uptime == 0L ? 0 : 1);
                    int keyBTextLength = 6 - KeyEvent.getDeadChar(0, 0);
                    char keyBTextKey = (char) (63001 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
                    Object[] keyBTextOut = new Object[1];
                    decodeString(keyBTextOffset, keyBTextLength, keyBTextKey, keyBTextOut);
                    NxpLogUtils.d(logTag, withAccess.append(((String) keyBTextOut[0]).intern()).toString());
                    // Example: sector 2 starts at block 8 and has 4 blocks, so its trailer is
                    // block 8 + 4 - 1 = 11. Sector 32 on a 4K card gives 128 + 16 - 1 = 143. The
                    // trailer bytes are the parts joined in order, 6 + 3 + 1 + 6 = 16 for
                    // standard-size parts, and their sizes are not checked here.
                    int trailerBlock = sectorToBlock(sectorIndex) + getBlockCountInSector(sectorIndex) - 1;
                    // Sector trailer: key A, access bits, general purpose byte, key B.
                    byte[] trailer = Utilities.append(new byte[][]{keyA, accessBits, {105}, keyB});
                    float minVolume = AudioTrack.getMinVolume();
                    int dataTagOffset = minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1;
                    float scrollFrictionAgain = ViewConfiguration.getScrollFriction();
                    int dataTagLength = 10 - (scrollFrictionAgain > 0.0F ? 1 : scrollFrictionAgain == 0.0F ? 0 : -1);
                    char dataTagKey = (char) (TextUtils.lastIndexOf("", '0', 0) + 22898);
                    Object[] dataTagOut = new Object[1];
                    decodeString(dataTagOffset, dataTagLength, dataTagKey, dataTagOut);
                    String dataTag = ((String) dataTagOut[0]).intern();
                    StringBuilder dataMessage = new StringBuilder();
                    int dataTextOffset = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 1141;
                    int dataTextLength = 37 - TextUtils.lastIndexOf("", '0');
                    char dataTextKey = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
                    Object[] dataTextOut = new Object[1];
                    decodeString(dataTextOffset, dataTextLength, dataTextKey, dataTextOut);
                    NxpLogUtils.d(dataTag, dataMessage.append(((String) dataTextOut[0]).intern()).toString());
                    // Goes through writeBlock, so the trailer's bytes stay out of that method's
                    // log line, an analytics event is sent, and an IOException becomes
                    // NxpNfcLibException. The sector must already be authenticated with a key that
                    // may write its trailer.
                    writeBlock(trailerBlock, trailer);
                    return;
                }
            }
        }
        throw new IllegalArgumentException();
    }

    String getTagName() {
        int zero = 2 % 2;
        // Reads the SAK from the shared nfcA, so it needs get(Tag) to have stored the handle for
        // this card.
        short sak = nfcA.getSak();
        String name;
        // Each recognised SAK picks a decoded name, a typeIndex and a memoryBytes value. Example:
        // SAK 8 gives typeIndex 0 and 1024 bytes, SAK 24 gives 4096 bytes, and SAK 9 gives 320
        // bytes.
        if (sak == 24) {
            int offset = KeyEvent.normalizeMetaState(0) + 1243;
            int length = View.resolveSizeAndState(0, 0, 0) + 17;
            char key = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
            Object[] out = new Object[1];
            decodeString(offset, length, key, out);
            name = ((String) out[0]).intern();
            typeIndex = 0;
            memoryBytes = 4096;
            int step = flowState + 77;
            flowCounter = step % 128;
            int parity = step % 2;
        } else if (sak == 40) {
            int offset = 1179 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
            int length = (ViewConfiguration.getEdgeSlop() >> 16) + 17;
            char key = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
            Object[] out = new Object[1];
            decodeString(offset, length, key, out);
            name = ((String) out[0]).intern();
            typeIndex = 0;
            memoryBytes = 1024;
        } else if (sak == 56) {
            int offset = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 1243;
            int length = 65 - AndroidCharacter.getMirror('0');
            char key = (char) Color.alpha(0);
            Object[] out = new Object[1];
            decodeString(offset, length, key, out);
            name = ((String) out[0]).intern();
            typeIndex = 0;
            memoryBytes = 4096;
        } else if (sak == 136) {
            int offset = (KeyEvent.getMaxKeyCode() >> 16) + 1179;
            int length = 17 - View.getDefaultSize(0, 0);
            char key = (char) View.getDefaultSize(0, 0);
            Object[] out = new Object[1];
            decodeString(offset, length, key, out);
            name = ((String) out[0]).intern();
            typeIndex = 0;
            memoryBytes = 1024;
        } else if (sak == 152 || sak == 184) {
            long packedChild = ExpandableListView.getPackedPositionForChild(0, 0);
            int offset = (packedChild < 0L ? -1 : packedChild == 0L ? 0 : 1) + 1261;
            int length = ExpandableListView.getPackedPositionChild(0L) + 14;
            char key = (char) (2045 - TextUtils.getOffsetBefore("", 0));
            Object[] out = new Object[1];
            decodeString(offset, length, key, out);
            name = ((String) out[0]).intern();
            typeIndex = 2;
            memoryBytes = 4096;
        } else if (sak == 1 || sak == 8) {
            int offset = ExpandableListView.getPackedPositionChild(0L) + 1180;
            int length = 16 - ExpandableListView.getPackedPositionChild(0L);
            char key = (char) Drawable.resolveOpacity(0, 0);
            Object[] out = new Object[1];
            decodeString(offset, length, key, out);
            name = ((String) out[0]).intern();
            typeIndex = 0;
            memoryBytes = 1024;
        } else if (sak == 9) {
            long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
            int offset = (packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1) + 1196;
            int length = 18 - (byte) KeyEvent.getModifierMetaStateMask();
            char key = (char) TextUtils.getTrimmedLength("");
            Object[] out = new Object[1];
            decodeString(offset, length, key, out);
            name = ((String) out[0]).intern();
            typeIndex = 0;
            memoryBytes = 320;
            int step = flowState + 31;
            flowCounter = step % 128;
            int parity = step % 2;
        } else if (sak == 16) {
            int offset = Drawable.resolveOpacity(0, 0) + 1215;
            double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            int length = 14 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
            char key = (char) KeyEvent.getDeadChar(0, 0);
            Object[] out = new Object[1];
            decodeString(offset, length, key, out);
            name = ((String) out[0]).intern();
            typeIndex = 1;
            memoryBytes = 2048;
        } else if (sak == 17) {
            int offset = 1229 - (ViewConfiguration.getTapTimeout() >> 16);
            int length = 14 - View.resolveSize(0, 0);
            char key = (char) (1461 - MotionEvent.axisFromString(""));
            Object[] out = new Object[1];
            decodeString(offset, length, key, out);
            name = ((String) out[0]).intern();
            typeIndex = 1;
            memoryBytes = 4096;
            int step = flowCounter + 35;
            flowState = step % 128;
            int parity = step % 2;
        } else {
            // Any other SAK throws NxpNfcLibException whose message ends with the SAK value.
            // typeIndex and memoryBytes keep whatever values an earlier call left.
            StringBuilder message = new StringBuilder();
            int offset = TextUtils.getCapsMode("", 0, 0) + 1273;
            int length = 51 - ExpandableListView.getPackedPositionChild(0L);
            char key = (char) View.combineMeasuredStates(0, 0);
            Object[] out = new Object[1];
            decodeString(offset, length, key, out);
            String error = message.append(((String) out[0]).intern()).append(nfcA.getSak()).toString();
            throw new NxpNfcLibException(error);
        }
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        int tagOffset = 1 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
        int tagLength = 8 - TextUtils.lastIndexOf("", '0', 0, 0);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        char tagKey = (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 22896);
        Object[] tagOut = new Object[1];
        decodeString(tagOffset, tagLength, tagKey, tagOut);
        String logTag = ((String) tagOut[0]).intern();
        StringBuilder message = new StringBuilder();
        int textOffset = TextUtils.indexOf("", "", 0) + 1325;
        int textLength = AndroidCharacter.getMirror('0') - 41;
        char textKey = (char) Color.blue(0);
        Object[] textOut = new Object[1];
        decodeString(textOffset, textLength, textKey, textOut);
        // Both fields are logged only after a branch has set them, so these lines always reflect
        // the SAK just read.
        NxpLogUtils.d(logTag, message.append(((String) textOut[0]).intern()).append(typeIndex).toString());
        int memoryTagOffset = View.MeasureSpec.makeMeasureSpec(0, 0);
        int memoryTagLength = View.MeasureSpec.getMode(0) + 9;
        char memoryTagKey = (char) (22897 - Color.green(0));
        Object[] memoryTagOut = new Object[1];
        decodeString(memoryTagOffset, memoryTagLength, memoryTagKey, memoryTagOut);
        String memoryTag = ((String) memoryTagOut[0]).intern();
        StringBuilder memoryMessage = new StringBuilder();
        float pointLength = PointF.length(0.0F, 0.0F);
        int memoryTextOffset = 1332 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int memoryTextLength = 7 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
        char memoryTextKey = (char) (18562 - (android.os.Process.myPid() >> 22));
        Object[] memoryTextOut = new Object[1];
        decodeString(memoryTextOffset, memoryTextLength, memoryTextKey, memoryTextOut);
        NxpLogUtils.d(memoryTag,
                memoryMessage.append(((String) memoryTextOut[0]).intern()).append(memoryBytes).toString());
        return name;
    }

    @Override
    public void personalizedUid(byte flag) {
        int zero = 2 % 2;
        try {
            // A two-byte command made of a fixed first byte followed by the caller's flag. It is
            // logged in full before sending.
            byte[] patchCmd = {64, flag};
            long threadTime = SystemClock.currentThreadTimeMillis();
            int tagOffset = (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) - 1;
            int tagLength = TextUtils.lastIndexOf("", '0', 0, 0) + 10;
            char tagKey = (char) (View.getDefaultSize(0, 0) + 22897);
            Object[] tagOut = new Object[1];
            decodeString(tagOffset, tagLength, tagKey, tagOut);
            String logTag = ((String) tagOut[0]).intern();
            StringBuilder message = new StringBuilder();
            int textOffset = View.combineMeasuredStates(0, 0) + 1339;
            int textLength = 21 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
            float pointLength = PointF.length(0.0F, 0.0F);
            char textKey = (char) (2881 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1));
            Object[] textOut = new Object[1];
            decodeString(textOffset, textLength, textKey, textOut);
            NxpLogUtils.d(logTag,
                    message.append(((String) textOut[0]).intern()).append(Utilities.dumpBytes(patchCmd)).toString());
            // MifareClassic is closed before NfcA connects, because Android lets only one
            // technology of a tag be connected at a time. The order is reversed at the end.
            classicTag.close();
            nfcA.connect();
            int step;
            // If NfcA did not connect, a decoded line is logged and nothing is sent, but
            // MifareClassic is still reconnected at the end.
            if (nfcA.isConnected()) {
                byte[] response = nfcA.transceive(patchCmd);
                int responseTagOffset = -1 - TextUtils.indexOf("", '0', 0);
                int responseTagLength = TextUtils.lastIndexOf("", '0', 0, 0) + 10;
                char responseTagKey = (char) (22897 - TextUtils.indexOf("", "", 0, 0));
                Object[] responseTagOut = new Object[1];
                decodeString(responseTagOffset, responseTagLength, responseTagKey, responseTagOut);
                String responseTag = ((String) responseTagOut[0]).intern();
                StringBuilder responseMessage = new StringBuilder();
                int responseTextOffset = TextUtils.lastIndexOf("", '0', 0, 0) + 1361;
                int responseTextLength = 21 - Color.alpha(0);
                char responseTextKey = (char) (38321 - ExpandableListView.getPackedPositionGroup(0L));
                Object[] responseTextOut = new Object[1];
                decodeString(responseTextOffset, responseTextLength, responseTextKey, responseTextOut);
                NxpLogUtils.d(responseTag, responseMessage.append(((String) responseTextOut[0]).intern())
                        .append(Utilities.dumpBytes(response)).toString());
                step = flowCounter + 107;
                flowState = step % 128;
            } else {
                int warningTagOffset = ViewConfiguration.getJumpTapTimeout() >> 16;
                int warningTagLength = (KeyEvent.getMaxKeyCode() >> 16) + 9;
                float maxVolume = AudioTrack.getMaxVolume();
                char warningTagKey = (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 22896);
                Object[] warningTagOut = new Object[1];
                decodeString(warningTagOffset, warningTagLength, warningTagKey, warningTagOut);
                String warningTag = ((String) warningTagOut[0]).intern();
                int warningOffset = (byte) KeyEvent.getModifierMetaStateMask() + 1382;
                int warningLength = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 19;
                char warningKey = (char) KeyEvent.keyCodeFromString("");
                Object[] warningOut = new Object[1];
                decodeString(warningOffset, warningLength, warningKey, warningOut);
                NxpLogUtils.d(warningTag, ((String) warningOut[0]).intern());
                step = flowState + 119;
                flowCounter = step % 128;
            }
            int parity = step % 2;
            // Leaves MifareClassic connected when the method returns, whether or not it was
            // connected before the call.
            nfcA.close();
            classicTag.connect();
        } catch (IOException ioe) {
            throw new NxpNfcLibException(ioe);
        }
    }

    @Override
    public byte[] getUID() {
        int zero = 2 % 2;
        int tagOffset = View.MeasureSpec.makeMeasureSpec(0, 0);
        int tagLength = View.MeasureSpec.makeMeasureSpec(0, 0) + 9;
        char tagKey = (char) (TextUtils.indexOf("", "", 0, 0) + 22897);
        Object[] tagOut = new Object[1];
        decodeString(tagOffset, tagLength, tagKey, tagOut);
        String logTag = ((String) tagOut[0]).intern();
        StringBuilder message = new StringBuilder();
        int textOffset = TextUtils.indexOf("", "", 0, 0) + 1400;
        int textLength = (ViewConfiguration.getLongPressTimeout() >> 16) + 6;
        char textKey = (char) TextUtils.getCapsMode("", 0, 0);
        Object[] textOut = new Object[1];
        decodeString(textOffset, textLength, textKey, textOut);
        NxpLogUtils.d(logTag,
                message.append(((String) textOut[0]).intern()).append(Utilities.dumpBytes(MFClassic.tagUid))
                        .toString());
        // Returns the static copy made in get(Tag), not a fresh read. After get() runs for another
        // tag, every instance reports that tag's UID.
        byte[] uid = MFClassic.tagUid;
        int step = flowState + 75;
        flowCounter = step % 128;
        int parity = step % 2;
        return uid;
    }

    @Override
    public byte[] getATQA() {
        int zero = 2 % 2;
        int step = flowCounter + 105;
        flowState = step % 128;
        int parity = step % 2;
        NfcA nfc = MFClassic.nfcA;
        if (parity != 0) {
            nfc.getAtqa();
            ((Object) null).hashCode();
            throw null;
        }
        // Read from the shared nfcA, which must have been set by get or isClassic; otherwise a
        // NullPointerException is thrown.
        return nfc.getAtqa();
    }

    @Override
    public short getSAK() {
        int zero = 2 % 2;
        int step = flowCounter + 51;
        flowState = step % 128;
        int parity = step % 2;
        // Also comes from the shared nfcA, so it describes the tag most recently stored by get or
        // isClassic.
        short sak = nfcA.getSak();
        int nextStep = flowCounter + 15;
        flowState = nextStep % 128;
        int nextParity = nextStep % 2;
        return sak;
    }

    @Override
    public byte[] getManufacturerData() {
        int zero = 2 % 2;
        int step = flowState + 75;
        flowCounter = step % 128;
        int parity = step % 2;
        // Block 0 is read through readBlock, so sector 0 must be authenticated first, and the read
        // also sends an analytics event and writes log lines.
        byte[] data = readBlock(0);
        int nextStep = flowCounter + 97;
        flowState = nextStep % 128;
        if (nextStep % 2 != 0) {
            int fault = 28 / 0;
        }
        return data;
    }

    @Override
    public CardDetails getCardDetails() {
        int zero = 2 % 2;
        CardDetails info = new CardDetails();
        try {
            // getTagName runs first and also sets typeIndex and memoryBytes. An unknown SAK throws
            // there, so none of the later fields are filled.
            info.cardName = getTagName();
            info.deliveryType = getDeliveryType();
            // uid and maxTranscieveLength come from the reader's protocol details and are skipped
            // when those details are null.
            ProtocolDetails details = getReader().getProtocolDetails();
            if (details != null) {
                info.uid = details.uid;
                info.maxTranscieveLength = details.maxTransceiveLength;
            }
            // totalMemory is copied only for the four known sizes. Any other size leaves the field
            // at its default value.
            int totalMemory = getTotalMemory();
            if (totalMemory == 320) {
                info.totalMemory = 320;
                int step = flowCounter + 121;
                flowState = step % 128;
                int parity = step % 2;
            } else if (totalMemory == 1024) {
                info.totalMemory = 1024;
            } else if (totalMemory == 2048) {
                info.totalMemory = 2048;
            } else if (totalMemory == 4096) {
                info.totalMemory = 4096;
                int step = flowState + 69;
                flowCounter = step % 128;
                int parity = step % 2;
            }
            // vendorID is set to the fixed value 4 and is not read from the card.
            info.vendorID = 4;
            return info;
        } catch (RuntimeException e) {
            int tagOffset = KeyEvent.getMaxKeyCode() >> 16;
            double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            int tagLength = (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 9;
            char tagKey = (char) (22897 - View.resolveSizeAndState(0, 0, 0));
            Object[] tagOut = new Object[1];
            decodeString(tagOffset, tagLength, tagKey, tagOut);
            NxpLogUtils.e(((String) tagOut[0]).intern(), e.getMessage(), e);
            return info;
        }
    }

    @Override
    public IReader getReader() {
        int zero = 2 % 2;
        int step = flowCounter + 67;
        flowState = step % 128;
        if (step % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        // The reader created in the constructor; it stays bound to the MifareClassic handle given
        // at construction.
        return moduleReader;
    }

    @Override
    public boolean isFNUID(byte[] uid) {
        int zero = 2 % 2;
        int step = flowCounter + 59;
        int stepState = step % 128;
        flowState = stepState;
        // Tests the first UID byte. In the even-parity path the result is true when its low nibble
        // is 0xF, for example 0x1F. A null uid or an empty array throws.
        if (step % 2 != 0 ? 20 == (uid[0] & 0xd) : 15 == (uid[0] & 0xf)) {
            stepState += 17;
            flowCounter = stepState % 128;
            int parity = stepState % 2;
            return true;
        }
        return false;
    }

    @Override
    public boolean isRandomUID(byte[] uid) {
        int zero = 2 % 2;
        int state = MFClassic.flowState;
        int step = state + 61;
        flowCounter = step % 128;
        // The odd-parity path returns true when the first byte is 8. The uid needs at least one
        // byte, and two in the even path.
        if (step % 2 == 0 ? 22 == uid[1] : 8 == uid[0]) {
            return true;
        }
        state += 31;
        flowCounter = state % 128;
        if (state % 2 == 0) {
            throw null;
        }
        return false;
    }

    @Override
    public byte[] getManufacturerUID() {
        int zero = 2 % 2;
        int step = flowCounter + 39;
        flowState = step % 128;
        byte[] result;
        if (step % 2 != 0) {
            result = new byte[34];
            System.arraycopy(getManufacturerData(), 1, result, 1, 34);
        } else {
            // When step is even, the result is the first seven bytes of block 0 from
            // getManufacturerData.
            result = new byte[7];
            System.arraycopy(getManufacturerData(), 0, result, 0, 7);
        }
        return result;
    }

    static void initCryptoTable() {
        try {
            // Builds a char view over the string's ISO-8859-1 bytes, two bytes per char,
            // big-endian as ByteBuffer defaults, and copies 1482 chars into the table.
            char[] table = new char[1482];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 1482);
            cryptoChars = table;
            seedKey = 6182052219692985523L;
        } catch (Throwable thrown) {
            // Any failure is rethrown unchecked. Writing throw before the call lets the compiler
            // see that this path ends, even though rethrow never returns.
            throw rethrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original Throwable is thrown unchanged,
        // checked or not. T is inferred as RuntimeException at the call site, so no throws clause
        // is needed.
        throw (T) thrown;
    }
}
