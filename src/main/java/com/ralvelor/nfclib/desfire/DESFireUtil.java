/*
 * Checks status codes from DESFire-family cards, classifies file access rights and communication
 * modes, and reads data out of X.509 certificates. At class load, two static tables are built that
 * map status codes to messages. One is keyed by a single native status byte and one by an ISO
 * SW1/SW2 pair. Every message and every fixed string comes from decryptString, which reads a
 * packed character table that initStringTable must load first. The three invalidResponse variants
 * pass a status between one another, with SW1 0x91 sending its SW2 on to the native check, and
 * each either returns or throws PICCException, InvalidResponseLengthException or UsageException.
 * Most methods also advance two shared static counters, exchangeGuard and readerGuard.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.ultralight.core.IntState;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.ISORespStatusType;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.PICCException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.ultralight.UltralightAESCommand;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.x500.AttributeTypeAndValue;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.jce.interfaces.ECPublicKey;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Every member is static and the constructor is private, so the class is used only through its
 * static methods. Its tables and counters are shared by every caller in the process.
 */
public class DESFireUtil {

    // Counters that only steer the scrambled control flow
    private static int stateCounterA;
    private static int stateCounterB = 1;
    private static int initCounter;
    // Packed character table and key used by decryptString
    private static char[] charTable;
    /**
     * As signed bytes, 242 is -14 and 253 is -3. checkCommand compares the command byte against
     * the literal -14.
     */
    private static final byte CMD_PROXIMITY_CHECK = (byte)242;
    private static final byte CMD_VERIFY_PC = (byte)253;
    /**
     * Together with readerGuard, most methods below advance this modulo 128 and then branch on the
     * parity of the new value. The order of earlier calls therefore reaches into later ones. Both
     * fields are plain statics, written without locking by every thread that calls in.
     */
    private static int exchangeGuard = 1;
    /**
     * initStringTable sets this together with charTable, and it is passed to every decodeChar
     * call. decryptString can only work after both have been set.
     */
    private static long decodeKey;
    private static int readerGuard;
    /**
     * Holds 15 entries keyed by ISORespStatusType (SW1, SW2). After class load it is only read, by
     * getIsoErrorString.
     */
    static private final Map<ISORespStatusType, String> sISORespStatus;
    /**
     * Holds 23 entries keyed by Byte. A lookup must pass a byte so it autoboxes to Byte, because
     * an Integer key of the same number would never match.
     */
    static private final Map<Byte, String> sNativeRespStatus;
    private static int initGuard;

    static {
        // initStringTable has to run before the two map builders, since each of them decodes every
        // message through decryptString from charTable and decodeKey.
        initGuard = 1;
        initStringTable();
        sISORespStatus = getISORespStatusMap();
        sNativeRespStatus = getNativeRespStatusMap();
        int guard = initCounter + 13;
        initGuard = guard % 128;
        if (guard % 2 == 0) {
            int fault = 1 / 0;
        }
    }

    // Decodes a string of the given length from the packed character table
    private static void decryptString(int offset, int length, char key, Object[] returnArgument) {
        IntState iv = new IntState();
        // The first pass turns each table character into a long with decodeChar, mixing in the
        // character's position, decodeKey and the per-string key. offset plus length must stay
        // within the 1134 table entries. For example, offset 1107 with length 5 reads entries 1107
        // to 1111.
        long[] l = new long[length];
        iv.value = 0;
        while (iv.value < l.length) {
            int step = stateCounterB + 41;
            stateCounterA = step % 128;
            if (step % 2 != 0) {
                int index = iv.value;
                l[index] = CryptoRequestAESAEADResponse.decodeChar(UltralightAESCommand.toCharCode(charTable[offset >>> index]), index, decodeKey, key);
            } else {
                int index = iv.value;
                l[index] = CryptoRequestAESAEADResponse.decodeChar(UltralightAESCommand.toCharCode(charTable[offset + index]), index, decodeKey, key);
            }
            ECCPrivateKeysMetaData.increment(iv, iv);
        } // while
        // The second pass narrows each long to a char, which keeps only its low 16 bits.
        char[] cArr = new char[length];
        iv.value = 0;
        while (iv.value < l.length) {
            int step = stateCounterA + 79;
            stateCounterB = step % 128;
            if (step % 2 == 0) {
                cArr[iv.value] = (char) l[iv.value];
                ECCPrivateKeysMetaData.increment(iv, iv);
                throw null;
            }
            cArr[iv.value] = (char) l[iv.value];
            ECCPrivateKeysMetaData.increment(iv, iv);
        }
        // The result goes into slot 0 of the caller's array. Callers reuse one array for several
        // strings, so each result must be taken out before the next decryptString call overwrites
        // it.
        returnArgument[0] = new String(cArr);
        return;
    }

    private DESFireUtil() {
    }

    /**
     * Builds a new map on every call and decodes all 23 messages again. The class's own table is
     * built once at load, so changes a caller makes to a returned map never reach
     * sNativeRespStatus.
     */
    public static Map<Byte, String> getNativeRespStatusMap() {
        Map<Byte, String> statuses = new HashMap<Byte, String>();

        // One out-parameter array serves every call below. Each result is interned and stored
        // before the next call replaces it. Every offset, length and key is computed from platform
        // calls on fixed arguments.
        Object[] returnArgument = new Object[1];
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        decryptString(TextUtils.getTrimmedLength(""), (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 11,
                (char) (45167 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)), returnArgument);
        statuses.put((byte) 0, ((String) returnArgument[0]).intern());
        decryptString(TextUtils.getTrimmedLength("") + 12, ImageFormat.getBitsPerPixel(0) + 11,
                (char) (50037 - TextUtils.lastIndexOf("", '0')), returnArgument);
        statuses.put((byte) 12, ((String) returnArgument[0]).intern());
        decryptString(ExpandableListView.getPackedPositionType(0L) + 22, View.MeasureSpec.makeMeasureSpec(0, 0) + 13,
                (char) (2377 - (ViewConfiguration.getWindowTouchSlop() >> 8)), returnArgument);
        statuses.put((byte) 14, ((String) returnArgument[0]).intern());
        float maxVolume = AudioTrack.getMaxVolume();
        float complexToFloat = TypedValue.complexToFloat(0);
        decryptString((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 34, 20 - (ViewConfiguration.getTapTimeout() >> 16),
                (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1), returnArgument);
        statuses.put((byte) 28, ((String) returnArgument[0]).intern());
        long packedPositionForChild1 = ExpandableListView.getPackedPositionForChild(0, 0);
        decryptString(TextUtils.indexOf("", "", 0, 0) + 55, 14 - (packedPositionForChild1 < 0L ? -1 : packedPositionForChild1 == 0L ? 0 : 1),
                (char) (19730 - TextUtils.indexOf("", "", 0, 0)), returnArgument);
        statuses.put((byte) 30, ((String) returnArgument[0]).intern());
        decryptString(69 - android.os.Process.getGidForName(""), 11 - KeyEvent.normalizeMetaState(0),
                (char) (Drawable.resolveOpacity(0, 0) + 12415), returnArgument);
        statuses.put((byte) 64, ((String) returnArgument[0]).intern());
        long uptimeMillis = SystemClock.uptimeMillis();
        decryptString(81 - (ViewConfiguration.getTapTimeout() >> 16), View.combineMeasuredStates(0, 0) + 12,
                (char) (1 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)), returnArgument);
        statuses.put((byte) 126, ((String) returnArgument[0]).intern());
        float complexToFloat1 = TypedValue.complexToFloat(0);
        decryptString((complexToFloat1 > 0.0F ? 1 : complexToFloat1 == 0.0F ? 0 : -1) + 93, Color.red(0) + 17,
                (char) (54109 - (ViewConfiguration.getPressedStateDuration() >> 16)), returnArgument);
        // -99 is byte 0x9D. Keys written as negative literals from here on are the status bytes
        // 0x80 to 0xFF, because Java bytes are signed.
        statuses.put((byte) -99, ((String) returnArgument[0]).intern());
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        decryptString(110 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 15,
                (char) (-1 - TextUtils.lastIndexOf("", '0', 0)), returnArgument);
        statuses.put((byte) -98, ((String) returnArgument[0]).intern());
        decryptString((android.os.Process.getThreadPriority(0) + 20 >> 6) + 125, TextUtils.indexOf("", "", 0, 0) + 21,
                (char) KeyEvent.normalizeMetaState(0), returnArgument);
        statuses.put((byte) -96, ((String) returnArgument[0]).intern());
        decryptString(KeyEvent.normalizeMetaState(0) + 146, 27 - Color.green(0),
                (char) (47124 - View.MeasureSpec.makeMeasureSpec(0, 0)), returnArgument);
        statuses.put((byte) -95, ((String) returnArgument[0]).intern());
        float complexToFloat2 = TypedValue.complexToFloat(0);
        decryptString(173 - (ViewConfiguration.getTapTimeout() >> 16), 19 - TextUtils.indexOf("", '0'),
                (char) (complexToFloat2 > 0.0F ? 1 : complexToFloat2 == 0.0F ? 0 : -1), returnArgument);
        statuses.put((byte) -82, ((String) returnArgument[0]).intern());
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        decryptString((ViewConfiguration.getTapTimeout() >> 16) + 193, (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 15,
                (char) ((ViewConfiguration.getTouchSlop() >> 8) + 25347), returnArgument);
        statuses.put((byte) -81, ((String) returnArgument[0]).intern());
        long uptimeMillis1 = SystemClock.uptimeMillis();
        float complexToFloat3 = TypedValue.complexToFloat(0);
        decryptString(208 - (byte) KeyEvent.getModifierMetaStateMask(), (uptimeMillis1 < 0L ? -1 : uptimeMillis1 == 0L ? 0 : 1) + 13,
                (char) (30297 - (complexToFloat3 > 0.0F ? 1 : complexToFloat3 == 0.0F ? 0 : -1)), returnArgument);
        statuses.put((byte) -66, ((String) returnArgument[0]).intern());
        float complexToFloat4 = TypedValue.complexToFloat(0);
        decryptString(223 - View.combineMeasuredStates(0, 0), 20 - (complexToFloat4 > 0.0F ? 1 : complexToFloat4 == 0.0F ? 0 : -1),
                (char) (TextUtils.indexOf("", '0', 0) + 57198), returnArgument);
        statuses.put((byte) -63, ((String) returnArgument[0]).intern());
        float maxVolume1 = AudioTrack.getMaxVolume();
        decryptString(243 - (ViewConfiguration.getScrollBarSize() >> 8), (maxVolume1 > 0.0F ? 1 : maxVolume1 == 0.0F ? 0 : -1) + 14,
                (char) (7096 - (ViewConfiguration.getTapTimeout() >> 16)), returnArgument);
        statuses.put((byte) -54, ((String) returnArgument[0]).intern());
        decryptString(258 - Color.green(0), 18 - TextUtils.indexOf("", '0'),
                (char) ((ViewConfiguration.getTouchSlop() >> 8) + 17863), returnArgument);
        statuses.put((byte) -51, ((String) returnArgument[0]).intern());
        long uptimeMillis2 = SystemClock.uptimeMillis();
        decryptString(276 - TextUtils.lastIndexOf("", '0', 0), (uptimeMillis2 < 0L ? -1 : uptimeMillis2 == 0L ? 0 : 1) + 48,
                (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1), returnArgument);
        statuses.put((byte) -50, ((String) returnArgument[0]).intern());
        float scrollFriction = ViewConfiguration.getScrollFriction();
        decryptString((ViewConfiguration.getScrollDefaultDelay() >> 16) + 326, (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 14,
                (char) (KeyEvent.keyCodeFromString("") + 8465), returnArgument);
        statuses.put((byte) -34, ((String) returnArgument[0]).intern());
        float maxVolume2 = AudioTrack.getMaxVolume();
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        decryptString(342 - (maxVolume2 > 0.0F ? 1 : maxVolume2 == 0.0F ? 0 : -1), 13 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                (char) KeyEvent.normalizeMetaState(0), returnArgument);
        statuses.put((byte) -18, ((String) returnArgument[0]).intern());
        long uptimeMillis3 = SystemClock.uptimeMillis();
        float complexToFraction1 = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        decryptString(354 - (uptimeMillis3 < 0L ? -1 : uptimeMillis3 == 0L ? 0 : 1), (complexToFraction1 > 0.0F ? 1 : complexToFraction1 == 0.0F ? 0 : -1) + 14,
                (char) (-1 - ExpandableListView.getPackedPositionChild(0L)), returnArgument);
        statuses.put((byte) -16, ((String) returnArgument[0]).intern());
        float complexToFraction2 = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        decryptString(367 - (complexToFraction2 > 0.0F ? 1 : complexToFraction2 == 0.0F ? 0 : -1), (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 19,
                (char) (21683 - TextUtils.indexOf("", '0')), returnArgument);
        statuses.put((byte) -15, ((String) returnArgument[0]).intern());
        long elapsedRealtimeNanos1 = SystemClock.elapsedRealtimeNanos();
        decryptString(Drawable.resolveOpacity(0, 0) + 387, (elapsedRealtimeNanos1 < 0L ? -1 : elapsedRealtimeNanos1 == 0L ? 0 : 1) + 12,
                (char) (42719 - TextUtils.getTrimmedLength("")), returnArgument);
        // 0x0B is added last. HashMap ignores insertion order, so where an entry is added has no
        // effect on lookups.
        statuses.put((byte) 11, ((String) returnArgument[0]).intern());
        int guard = exchangeGuard + 35;
        readerGuard = guard % 128;
        return statuses;
    }

    /**
     * Works the same way as getNativeRespStatusMap but keys each message by an ISORespStatusType
     * that holds SW1 and SW2. The 15 pairs added are all distinct, so no put replaces an earlier
     * entry.
     */
    public static Map<ISORespStatusType, String> getISORespStatusMap() {
        Map<ISORespStatusType, String> statuses = new HashMap<ISORespStatusType, String>();

        Object[] returnArgument2 = new Object[1];
        decryptString(400 - ExpandableListView.getPackedPositionType(0L), (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 43,
                (char) (18278 - KeyEvent.keyCodeFromString("")), returnArgument2);
        // (98, -126) is SW1 0x62 with SW2 0x82. A negative SW2 stands for a byte of 0x80 or above.
        statuses.put(new ISORespStatusType((byte) 98, (byte) -126), ((String) returnArgument2[0]).intern());
        decryptString(443 - (ViewConfiguration.getEdgeSlop() >> 16), 38 - (ViewConfiguration.getLongPressTimeout() >> 16),
                (char) (KeyEvent.getMaxKeyCode() >> 16), returnArgument2);
        statuses.put(new ISORespStatusType((byte) 101, (byte) -127), ((String) returnArgument2[0]).intern());
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        decryptString(482 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1), 11 - ImageFormat.getBitsPerPixel(0),
                (char) (Color.argb(0, 0, 0, 0) + 53210), returnArgument2);
        statuses.put(new ISORespStatusType((byte) 103, (byte) 0), ((String) returnArgument2[0]).intern());
        float maxVolume = AudioTrack.getMaxVolume();
        decryptString(MotionEvent.axisFromString("") + 494, (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 22,
                (char) View.MeasureSpec.getMode(0), returnArgument2);
        statuses.put(new ISORespStatusType((byte) 105, (byte) -126), ((String) returnArgument2[0]).intern());
        decryptString(View.resolveSizeAndState(0, 0, 0) + 516, 43 - TextUtils.indexOf("", '0'),
                (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 228), returnArgument2);
        statuses.put(new ISORespStatusType((byte) 105, (byte) -123), ((String) returnArgument2[0]).intern());
        decryptString(View.getDefaultSize(0, 0) + 560, (ViewConfiguration.getDoubleTapTimeout() >> 16) + 70,
                (char) TextUtils.getCapsMode("", 0, 0), returnArgument2);
        statuses.put(new ISORespStatusType((byte) 106, (byte) -126), ((String) returnArgument2[0]).intern());
        float length = PointF.length(0.0F, 0.0F);
        decryptString(TextUtils.lastIndexOf("", '0', 0, 0) + 631, 46 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                (char) (android.os.Process.getGidForName("") + 1), returnArgument2);
        statuses.put(new ISORespStatusType((byte) 106, (byte) -122), ((String) returnArgument2[0]).intern());
        float maxVolume1 = AudioTrack.getMaxVolume();
        decryptString(MotionEvent.axisFromString("") + 677, (maxVolume1 > 0.0F ? 1 : maxVolume1 == 0.0F ? 0 : -1) + 42,
                (char) (Color.argb(0, 0, 0, 0) + 50993), returnArgument2);
        statuses.put(new ISORespStatusType((byte) 106, (byte) -121), ((String) returnArgument2[0]).intern());
        long uptimeMillis = SystemClock.uptimeMillis();
        decryptString(719 - (ViewConfiguration.getTouchSlop() >> 8), (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 43,
                (char) (46797 - (ViewConfiguration.getScrollBarSize() >> 8)), returnArgument2);
        // Pairs whose SW2 is 0 (SW1 0x67, 0x6B to 0x6F, and 0x90) match only when SW2 is exactly
        // 0x00, because getIsoErrorString compares both bytes.
        statuses.put(new ISORespStatusType((byte) 107, (byte) 0), ((String) returnArgument2[0]).intern());
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        decryptString(TextUtils.lastIndexOf("", '0', 0, 0) + 764, TextUtils.getCapsMode("", 0, 0) + 31,
                (char) (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1), returnArgument2);
        statuses.put(new ISORespStatusType((byte) 108, (byte) 0), ((String) returnArgument2[0]).intern());
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        decryptString(794 - ExpandableListView.getPackedPositionType(0L), (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 25,
                (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 7985), returnArgument2);
        statuses.put(new ISORespStatusType((byte) 109, (byte) 0), ((String) returnArgument2[0]).intern());
        decryptString(818 - android.os.Process.getGidForName(""), Color.green(0) + 9,
                (char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 56763), returnArgument2);
        statuses.put(new ISORespStatusType((byte) 110, (byte) 0), ((String) returnArgument2[0]).intern());
        decryptString((android.os.Process.myTid() >> 22) + 828, 22 - View.combineMeasuredStates(0, 0),
                (char) (TextUtils.indexOf("", '0', 0) + 42806), returnArgument2);
        statuses.put(new ISORespStatusType((byte) 111, (byte) 0), ((String) returnArgument2[0]).intern());
        decryptString(Color.blue(0) + 850, Color.red(0) + 66,
                (char) ((ViewConfiguration.getTouchSlop() >> 8) + 26275), returnArgument2);
        statuses.put(new ISORespStatusType((byte) 98, (byte) -125), ((String) returnArgument2[0]).intern());
        long elapsedRealtime = SystemClock.elapsedRealtime();
        decryptString(android.os.Process.getGidForName("") + 917, (KeyEvent.getMaxKeyCode() >> 16) + 17,
                (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1), returnArgument2);
        // (-112, 0) is 0x90 0x00, so getIsoErrorString returns a message for 90 00 as well.
        // invalidResponseISO tests for SW1 0x90 before any lookup, and
        // invalidResponse(DESFireResponse) never sends SW1 0x90 to the ISO table.
        statuses.put(new ISORespStatusType((byte) -112, (byte) 0), ((String) returnArgument2[0]).intern());
        int guard = readerGuard + 125;
        exchangeGuard = guard % 128;
        if (guard % 2 == 0) {
            throw null;
        }
        return statuses;
    }

    /**
     * Checks a native status held in the first byte. A first byte of 0x0C, 0xAF or 0x90 returns
     * normally. For other statuses, a known native message comes first, then a known ISO pair,
     * then a fixed message, and each of these is thrown. Null input throws
     * InvalidResponseLengthException.
     */
    public static void invalidResponse(byte[] aStatusBytes) {
        if(aStatusBytes != null) {
            // sw1 is signed, so the 0xAF and 0x90 tests below cast their literal to byte. Without
            // the cast, 0xAF would be the int 175, which no byte can equal.
            byte sw1 = aStatusBytes[0];
            if (sw1 != 0xc) {
                int guard = exchangeGuard + 101;
                readerGuard = guard % 128;
                if (((guard % 2 != 0) ? aStatusBytes[1] != 0 : sw1 != 0)
                        && sw1 != (byte) 0xaf && sw1 != (byte) 0x90) {
                    int next = exchangeGuard + 125;
                    readerGuard = next % 128;
                    // Native codes are checked before ISO pairs. For example, {0x9D, 0x00} throws
                    // with the 0x9D native message, and the ISO table is never consulted.
                    if (sNativeRespStatus.containsKey(sw1)) {
                        throw new InvalidResponseLengthException(sNativeRespStatus.get(aStatusBytes[0]));
                    }
                    // Only the first two bytes form the pair here, whereas invalidResponseISO
                    // reads the last two. One-byte input skips the ISO lookup and continues with
                    // an empty string.
                    String isoErrorString = aStatusBytes.length < 2 ? "" : getIsoErrorString(new byte[]{aStatusBytes[0], aStatusBytes[1]});
                    if (!isoErrorString.isEmpty()) {
                        throw new PICCException(isoErrorString);
                    }
                    // When neither table knows the status, a fixed message decoded from the table
                    // is thrown instead.
                    Object[] returnArgument = new Object[1];
                    float complexToFloat = TypedValue.complexToFloat(0);
                    decryptString(959 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                            19 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                            (char) (-1 - TextUtils.indexOf("", '0', 0, 0)), returnArgument);
                    throw new InvalidResponseLengthException(((String) returnArgument[0]).intern());
                }
            }
        } else {
            // A null status array is rejected with its own fixed message.
            Object[] returnArgument = new Object[1];
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            decryptString((ViewConfiguration.getWindowTouchSlop() >> 8) + 933, 26 - TextUtils.getOffsetAfter("", 0),
                    (char) (51709 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)), returnArgument);
            throw new InvalidResponseLengthException(((String) returnArgument[0]).intern());
        }
        return;
    }

    /**
     * Classifies a parsed response by its SW1 and SW2 fields. SW1 is masked with 0xff so that it
     * compares as the unsigned values 0x90 and 0x91.
     */
    public static void invalidResponse(DESFireResponse response) {
        if(response != null) {
            if ((response.mSW1 & 0x00ff) == 0x90) {
                int guard = readerGuard + 41;
                exchangeGuard = guard % 128;
            }
            // When SW1 is neither 0x90 nor 0x91, the pair is looked up in the ISO table. A known
            // pair is thrown as PICCException. An unknown pair reaches invalidResponseISO, whose
            // own ISO lookup also fails and ends in InvalidResponseLengthException.
            if(!(((response.mSW1 & 0x00ff) == 0x91) | ((response.mSW1 & 0x00ff) == 0x90))) {
                if((response.mSW1 & 0x00ff) != 0x90) {
                    String dummy = getIsoErrorString(new byte[]{response.mSW1, response.mSW2});
                    if (!dummy.isEmpty()) {
                        throw new PICCException(dummy);
                    }
                    // a status the ISO table doesn't know ends as invalidResponseISO ends it
                    invalidResponseISO(new byte[]{response.mSW1, response.mSW2});
                } else {
                    invalidResponse(new byte[] { response.mSW2 });
                }
                return;
            }
            int guard = exchangeGuard + 63;
            readerGuard = guard % 128;
            // When SW1 is 0x90 or 0x91, SW2 is read as a native status. For example, 0x91 0xAE
            // (SW2 -82) is in the native table and not excluded, so PICCException carries that
            // message, a separator and "-82", because a byte concatenates as a signed decimal.
            if ((sNativeRespStatus.containsKey(response.mSW2)) && (response.mSW2 != 0xc) && (response.mSW2 != 0)) {
                int next = exchangeGuard + 123;
                readerGuard = next % 128;
                if (((next % 2 != 0) ? response.mSW2 != 113 : response.mSW2 != (byte) 0xaf)
                        && (response.mSW2 != (byte) 0x90)) {
                    Object[] returnArgument = new Object[1];
                    float length = PointF.length(0.0F, 0.0F);
                    decryptString(978 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1), 7 - (KeyEvent.getMaxKeyCode() >> 16),
                            (char) ((KeyEvent.getMaxKeyCode() >> 16) + 44471), returnArgument);
                    throw new PICCException(sNativeRespStatus.get(response.mSW2) + ((String) returnArgument[0]).intern() + response.mSW2);
                }
            }
            // An SW2 that is unknown or excluded is passed on as a one-byte native status. For
            // example, 0x91 0x00 arrives here as {0x00}.
            invalidResponse(new byte[] { response.mSW2 });
        } else {
            // A null response throws before any field is read.
            Object[] returnArgument = new Object[1];
            float complexToFloat = TypedValue.complexToFloat(0);
            decryptString((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 933, (ViewConfiguration.getDoubleTapTimeout() >> 16) + 26,
                    (char) (KeyEvent.keyCodeFromString("") + 51710), returnArgument);
            throw new InvalidResponseLengthException(((String) returnArgument[0]).intern());
        }
    }

    /**
     * Takes a raw response with the status at its end, so data bytes may come before SW1 SW2. A
     * single byte counts as a native status. Null or empty input throws
     * InvalidResponseLengthException.
     */
    public static void invalidResponseISO(byte[] aStatusBytes) {
        if(aStatusBytes != null) {
            if(aStatusBytes.length == 1) {
                int guard = readerGuard + 95;
                exchangeGuard = guard % 128;
                invalidResponse(aStatusBytes);
            } else if(aStatusBytes.length >= 2) {
                // For SW1 0x91, only the final byte goes on, as a native status. For example, {…,
                // 0x91, 0xAE} passes {0xAE}.
                if(((aStatusBytes[aStatusBytes.length - 2] & 0x00ff) == 0x91)) {
                    invalidResponse(Arrays.copyOfRange(aStatusBytes, aStatusBytes.length - 1, aStatusBytes.length));
                } else if((aStatusBytes[aStatusBytes.length-2] & 0x00ff) != 0x90) {
                    int guard = exchangeGuard + 71;
                    readerGuard = guard % 128;
                    String dummy = getIsoErrorString(aStatusBytes);
                    if (guard % 2 != 0) {
                        int fault = 8 / 0;
                    }
                    Object[] returnArgument = new Object[1];
                    // dummy is empty when no ISO pair matched. Any other value is a known message.
                    if (!dummy.equals("")) {
                        decryptString((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 1015, 7 - (android.os.Process.myPid() >> 22),
                                (char) (64357 - (android.os.Process.getThreadPriority(0) + 20 >> 6)), returnArgument);
                        // This is held in a local because the next decryptString call reuses
                        // returnArgument.
                        String separator = ((String) returnArgument[0]).intern();
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        decryptString(KeyEvent.normalizeMetaState(0) + 978, (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 7,
                                (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 44470), returnArgument);
                        // The message is built as: text, separator, SW1, more text, SW2. Both
                        // bytes print as signed decimals, so 6A 82 appears as 106 and -126.
                        throw new PICCException(dummy + separator + aStatusBytes[aStatusBytes.length - 2]
                                + ((String) returnArgument[0]).intern() + aStatusBytes[aStatusBytes.length - 1]);
                    }
                    // When no ISO pair matches, a fixed message is thrown as
                    // InvalidResponseLengthException.
                    float length = PointF.length(0.0F, 0.0F);
                    decryptString(TextUtils.indexOf("", "", 0) + 1022, 16 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                            (char) (TextUtils.getCapsMode("", 0, 0) + 10579), returnArgument);
                    throw new InvalidResponseLengthException(((String) returnArgument[0]).intern());
                }
            } else {
                // This branch is reached only by an empty array.
                Object[] returnArgument = new Object[1];
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                decryptString(View.combineMeasuredStates(0, 0) + 985, ExpandableListView.getPackedPositionChild(0L) + 31,
                        (char) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 1), returnArgument);
                throw new InvalidResponseLengthException(((String) returnArgument[0]).intern());
            }
        } else {
            // A null array is rejected here, separately from the empty case.
            Object[] returnArgument = new Object[1];
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            decryptString(933 - View.resolveSizeAndState(0, 0, 0), 27 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                    (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 51710), returnArgument);
            throw new InvalidResponseLengthException(((String) returnArgument[0]).intern());
        }
        return;
    }

    /**
     * Scans every ISO key for one whose SW1 equals the second-to-last byte and whose SW2 equals
     * the last byte. The input needs at least two bytes. For example, {0x00, 0x6A, 0x82} matches
     * (106, -126). Because the scan compares raw bytes, it does not depend on how
     * ISORespStatusType defines equality.
     */
    public static String getIsoErrorString(byte[] returnValues) {
        Iterator<ISORespStatusType> iterate = sISORespStatus.keySet().iterator();
        while(iterate.hasNext()) {
            int guard = exchangeGuard + 25;
            readerGuard = guard % 128;
            ISORespStatusType currentItem;
            if (guard % 2 != 0) {
                currentItem = iterate.next();
                if (currentItem.getSW1() != returnValues[returnValues.length << 3]) {
                    continue;
                }
            } else {
                currentItem = iterate.next();
                if (currentItem.getSW1() != returnValues[returnValues.length - 2]) {
                    continue;
                }
            }
            int next = exchangeGuard + 51;
            readerGuard = next % 128;
            if ((next % 2 != 0) ? currentItem.getSW2() == returnValues[returnValues.length]
                    : currentItem.getSW2() == returnValues[returnValues.length - 1]) {
                return sISORespStatus.get(currentItem);
            }
        }
        // An empty string, not null, means no match. Callers test the result with isEmpty or
        // equals("").
        return "";
    }

    /**
     * Returns true only when the read, read-write and write access rights all equal 0xE. Any other
     * value in one of them gives false.
     */
    public static boolean isCommunicationTypePlainIfmIsAuthenticated(DESFireFile.FileSettings aFileSettings) {
        if (aFileSettings.readAccess == 0xE) {
            int guard = readerGuard + 61;
            exchangeGuard = guard % 128;
            if ((aFileSettings.readWriteAccess == 0xE)
                    && (aFileSettings.writeAccess == 0xE)) {
                int next = readerGuard + 113;
                exchangeGuard = next % 128;
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false only when none of the three rights is 0xE, so a single 0xE is enough for true.
     * For example, read 0x1, read-write 0xE and write 0x2 returns true.
     */
    public static boolean isCommunicationTypePlainIfmIsNotAuthenticated(DESFireFile.FileSettings aFileSettings) {
        if (aFileSettings.readAccess != 0xE) {
            int guard = exchangeGuard + 25;
            readerGuard = guard % 128;
            if ((aFileSettings.readWriteAccess != 0xE)
                    && (aFileSettings.writeAccess != 0xE)) {
                int next = exchangeGuard + 93;
                readerGuard = next % 128;
                if (next % 2 != 0) {
                    throw null;
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true for command byte 90 or -14 (0xF2, the value CMD_PROXIMITY_CHECK holds), and
     * also for the one further code tested at the third comparison.
     */
    public static boolean checkCommand(DESFireCommand aCommand) {
        if (aCommand.mCommand != 90) {
            int guard = readerGuard + 79;
            exchangeGuard = guard % 128;
            if (aCommand.mCommand != -14) {
                int next = readerGuard + 67;
                exchangeGuard = next % 128;
                if ((next % 2 == 0) ? aCommand.mCommand != 17 : aCommand.mCommand != -3) {
                    int last = exchangeGuard + 55;
                    readerGuard = last % 128;
                    if (last % 2 != 0) {
                        int fault = 23 / 0;
                    }
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Only the lowest two bits of the mode byte decide the result.
     */
    static IDESFireEV1.CommunicationType getCommunicationModeForFile(byte aFileCommunicatioMode) {
        int guard = exchangeGuard + 79;
        readerGuard = guard % 128;
        // For example, 0x21 masks to 1 and gives MACed, and 0x03 gives Enciphered. A value of 2
        // has no case of its own and falls to the default, Plain, the same result as 0.
        switch (aFileCommunicatioMode & 0x3) {
            case 0:
                return IDESFireEV1.CommunicationType.Plain;
            case 1: {
                int next = readerGuard + 7;
                exchangeGuard = next % 128;
                if (next % 2 == 0) {
                    throw null;
                }
                return IDESFireEV1.CommunicationType.MACed;
            }
            case 3:
                return IDESFireEV1.CommunicationType.Enciphered;
            default: {
                int next = exchangeGuard + 117;
                readerGuard = next % 128;
                if (next % 2 != 0) {
                    throw null;
                }
                return IDESFireEV1.CommunicationType.Plain;
            }
        }
    }

    /**
     * Uses the same rule as the FileSettings overload for EV3 settings. It checks readAccess first
     * and returns false as soon as one right fails its test.
     */
    public static boolean isCommunicationTypePlainIfmIsAuthenticated(DESFireEV3File.EV3FileSettings aFileSettings) {
        int guard = exchangeGuard + 115;
        readerGuard = guard % 128;
        if (aFileSettings.readAccess != 0xE)
            return false;
        int next = readerGuard + 37;
        exchangeGuard = next % 128;
        if ((next % 2 == 0) ? aFileSettings.readWriteAccess != 0x66 : aFileSettings.readWriteAccess != 0xE)
            return false;
        if (aFileSettings.writeAccess != 0xE)
            return false;
        int last = exchangeGuard + 37;
        readerGuard = last % 128;
        if (last % 2 != 0) {
            int fault = 96 / 0;
        }
        return true;
    }

    /**
     * Returns true whenever readAccess or readWriteAccess is 0xE. Only when both differ is
     * writeAccess tested.
     */
    public static boolean isCommunicationTypePlainIfmIsNotAuthenticated(DESFireEV3File.EV3FileSettings aFileSettings) {
        int guard = readerGuard + 113;
        exchangeGuard = guard % 128;
        if (aFileSettings.readAccess != 0xE) {
            int next = readerGuard + 59;
            exchangeGuard = next % 128;
            if (aFileSettings.readWriteAccess != 0xE) {
                int third = exchangeGuard + 81;
                readerGuard = third % 128;
                if ((third % 2 != 0) ? aFileSettings.writeAccess != 0x35 : aFileSettings.writeAccess != 0xE) {
                    int last = exchangeGuard + 63;
                    readerGuard = last % 128;
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns true only when all three rights equal 0xE, and no other branch exists.
     */
    public static boolean isCommunicationTypePlainIfmIsAuthenticated(DESFireEV3CFile.EV3CFileSettings aFileSettings) {
        if ((aFileSettings.readAccess != 0xE)
                || (aFileSettings.readWriteAccess != 0xE)
                || (aFileSettings.writeAccess != 0xE))
            return false;
        readerGuard = (exchangeGuard + 91) % 128;
        return true;
    }

    /**
     * DUOX variant. It returns false unless readAccess is 0xE, then tests the read-write and write
     * rights in turn.
     */
    public static boolean isCommunicationTypePlainIfmIsAuthenticated(MifareDUOXFile.DUOXFileSettings aFileSettings) {
        if (aFileSettings.readAccess == 0xE) {
            int guard = exchangeGuard + 87;
            readerGuard = guard % 128;
            if ((guard % 2 != 0) ? aFileSettings.readWriteAccess == 0x6d : aFileSettings.readWriteAccess == 0xE) {
                int next = exchangeGuard + 79;
                readerGuard = next % 128;
                if ((next % 2 != 0) ? aFileSettings.writeAccess == 0x20 : aFileSettings.writeAccess == 0xE) {
                    int last = readerGuard + 77;
                    exchangeGuard = last % 128;
                    if (last % 2 == 0) {
                        throw null;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * EV3C variant. It returns true whenever readAccess is 0xE, and otherwise goes on to the other
     * two rights.
     */
    public static boolean isCommunicationTypePlainIfmIsNotAuthenticated(DESFireEV3CFile.EV3CFileSettings aFileSettings) {
        if ((aFileSettings.readAccess != 0xE)) {
            int guard = exchangeGuard + 69;
            readerGuard = guard % 128;
            if ((guard % 2 != 0) ? aFileSettings.readWriteAccess != 0x7e : aFileSettings.readWriteAccess != 0xE) {
                int next = readerGuard + 25;
                exchangeGuard = next % 128;
                if ((next % 2 == 0) ? aFileSettings.writeAccess != 0x6a : aFileSettings.writeAccess != 0xE) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * DUOX variant. It returns true whenever readWriteAccess is 0xE, because false is only reached
     * after that right fails its test.
     */
    public static boolean isCommunicationTypePlainIfmIsNotAuthenticated(MifareDUOXFile.DUOXFileSettings aFileSettings) {
        int guard = exchangeGuard + 123;
        readerGuard = guard % 128;
        if ((guard % 2 != 0) ? aFileSettings.readAccess != 0x39 : aFileSettings.readAccess != 0xE) {
            int next = readerGuard + 7;
            exchangeGuard = next % 128;
            if (aFileSettings.readWriteAccess != 0xE) {
                int third = readerGuard + 5;
                exchangeGuard = third % 128;
                if ((third % 2 == 0) ? aFileSettings.writeAccess != 0x42 : aFileSettings.writeAccess != 0xE) {
                    return false;
                }
            }
        }
        int last = exchangeGuard + 53;
        readerGuard = last % 128;
        return true;
    }

    /**
     * aFileSettings holds the response status bytes despite its name. A null array never reaches
     * the checks below.
     */
    public static boolean isValidResponse(byte[] aFileSettings, IDESFireEV1.CommandSet aCommsstate) {
        if (aFileSettings == null) {
            int guard = readerGuard + 41;
            exchangeGuard = guard % 128;
            if (guard % 2 == 0) {
                throw null;
            }
            return false;
        }
        // An ISO-framed 91 AF is accepted only as exactly two bytes. Longer arrays go on to the
        // first-byte test, where 0x91 fails.
        if ((aCommsstate == IDESFireEV1.CommandSet.ISO) && (aFileSettings.length == 2)
                && (aFileSettings[0] == (byte) 0x91)) {
            int guard = exchangeGuard + 13;
            readerGuard = guard % 128;
            if (aFileSettings[1] == (byte) 0xAF) {
                return true;
            }
        }
        // The array must not be empty. A first byte of 0x0C, 0x00, 0xAF or 0x90 is accepted. For
        // example, ISO {0x91, 0x00} leaves the block above without returning and then fails here,
        // because 0x91 is none of those values.
        byte status = aFileSettings[0];
        if ((status != (byte) 0xC) && (status != (byte) 0) && (status != (byte) 0xAF) && (status != (byte) 0x90)) {
            int guard = exchangeGuard + 59;
            readerGuard = guard % 128;
            return false;
        }
        return true;
    }

    /**
     * When SAI is enabled (nonzero) and the feature base is 1, bit 7 is set and the result is
     * narrowed to a byte. It therefore comes back as a negative int: 5 becomes 0x85 and is
     * returned as -123, and any bits above 0xFF are lost. Otherwise aNumber is returned unchanged.
     */
    public static int updateKeyNumOrFileNumIfSAIEnabled(int aApplicationSAIEnabled, int aCommandFeatureBase, int aNumber) {
        int guard = readerGuard + 41;
        int current = guard % 128;
        exchangeGuard = current;
        if (guard % 2 == 0) {
            throw null;
        }
        if ((aApplicationSAIEnabled != 0) && (aCommandFeatureBase == 1)) {
            return (byte) (aNumber | 0x80);
        }
        current += 107;
        readerGuard = current % 128;
        return aNumber;
    }

    /**
     * A flag of zero means no application is selected and throws UsageException with a fixed
     * message. Any nonzero flag returns normally.
     */
    public static void checkIfApplicationSelected(int aApplicationSelectionStatusFlag) {
        int current = readerGuard;
        int guard = current + 111;
        exchangeGuard = guard % 128;
        if (aApplicationSelectionStatusFlag != 0) {
            current += 85;
            exchangeGuard = current % 128;
        } else {
            Object[] returnArgument = new Object[1];
            decryptString(1038 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), 29 - Color.red(0),
                    (char) TextUtils.getCapsMode("", 0, 0), returnArgument);
            throw new UsageException(((String) returnArgument[0]).intern());
        }
    }

    /**
     * Finds the CA ID in a DER certificate. It first parses with the BouncyCastle ASN.1 classes
     * and reads the issuer's SERIALNUMBER attribute. If the issuer has none, it falls back to
     * parsing the issuer DN text in extractCAIDWithIssuerDN. The bytes must begin with an ASN.1
     * SEQUENCE for the cast to succeed.
     */
    static String extractCAID(byte[] certificate) throws Exception {
        ByteArrayInputStream derBuffer = new ByteArrayInputStream(certificate);

        ASN1InputStream input = new ASN1InputStream(derBuffer);

        ASN1Sequence sequence = (ASN1Sequence) input.readObject();

        Certificate cert = Certificate.getInstance(sequence);

        // Selects the issuer RDNs that carry a SERIALNUMBER attribute. When at least one exists,
        // the fallback is never used.
        RDN[] rDNs = cert.getIssuer().getRDNs(BCStyle.SERIALNUMBER);

        if (rDNs.length > 0) {
            int guard = exchangeGuard + 89;
            readerGuard = guard % 128;
            // Only the first attribute of the first matching RDN is read, so extra values in a
            // multi-valued RDN are ignored.
            AttributeTypeAndValue atv = rDNs[0].getFirst();
            if (atv != null) {
                String CAID = atv.getValue().toString();
                input.close();
                return CAID;
            }
            Object[] returnArgument = new Object[1];
            float complexToFloat = TypedValue.complexToFloat(0);
            decryptString((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 1067, android.os.Process.getGidForName("") + 41,
                    (char) (12890 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)), returnArgument);
            throw new Exception(((String) returnArgument[0]).intern());
        }
        // The stream is closed before the fallback, which parses the same bytes again through the
        // platform CertificateFactory.
        input.close();
        String CAID = extractCAIDWithIssuerDN(certificate);
        int guard = readerGuard + 99;
        exchangeGuard = guard % 128;
        if (guard % 2 == 0) {
            throw null;
        }
        return CAID;
    }

    /**
     * Finds the CA ID in the text form of the issuer name. It splits the name into parts, picks
     * the first part that starts with a fixed prefix, and returns what follows a separator. The
     * factory type, split pattern, prefix and separator are all decoded from the table. If no part
     * matches, it throws an Exception.
     */
    static String extractCAIDWithIssuerDN(byte[] aCertificate) throws Exception {

        Object[] returnArgument = new Object[1];
        decryptString(1107 - Color.red(0), 5 - TextUtils.indexOf("", "", 0), (char) TextUtils.indexOf("", "", 0), returnArgument);
        CertificateFactory certificateFactory = CertificateFactory.getInstance(((String) returnArgument[0]).intern());
        X509Certificate certificate = (X509Certificate) certificateFactory.generateCertificate(new ByteArrayInputStream(aCertificate));
        // getName() returns the distinguished name in RFC 2253 string form.
        String issuerDNDetails = certificate.getIssuerX500Principal().getName();

        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        decryptString((ViewConfiguration.getPressedStateDuration() >> 16) + 1112, Gravity.getAbsoluteGravity(0, 0) + 1,
                (char) ((complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 50564), returnArgument);
        // String.split treats its argument as a regular expression, not as a literal.
        String[] splitString = issuerDNDetails.split(((String) returnArgument[0]).intern());
        int guard = readerGuard + 7;
        exchangeGuard = guard % 128;
        for (String aSplitString : splitString) {
            int step = exchangeGuard + 101;
            readerGuard = step % 128;
            float minVolume = AudioTrack.getMinVolume();
            decryptString(TextUtils.indexOf("", '0') + 1114, (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 13,
                    (char) View.resolveSize(0, 0), returnArgument);
            // Each part is trimmed and then tested against the prefix. The first match returns,
            // and later parts are never examined.
            if ((aSplitString.trim()).startsWith(((String) returnArgument[0]).intern())) {

                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                decryptString(1126 - Color.alpha(0), 1 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                        (char) (43260 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)), returnArgument);

                // Element [1] is the text between the first and second separator, and anything
                // after a second separator is dropped. A part without a separator has no element
                // 1.
                String value = aSplitString.trim().split(((String) returnArgument[0]).intern())[1];

                return value;
            }
        }
        // This is reached only when no part of the issuer name starts with the prefix.
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        decryptString(View.combineMeasuredStates(0, 0) + 1067, (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 40,
                (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 12889), returnArgument);
        throw new Exception(((String) returnArgument[0]).intern());
    }

    /**
     * Parses the certificate bytes and the certificate file with one factory, then checks the
     * first certificate's signature against the second's public key. verify throws on a mismatch,
     * so the method either returns true or throws, and never returns false.
     */
    static boolean verifyCertificate(byte[] aCertificateId, File aCertificateFile) throws Exception {
        Object[] returnArgument = new Object[1];
        decryptString(View.resolveSizeAndState(0, 0, 0) + 1107, 4 - android.os.Process.getGidForName(""), (char) Color.blue(0), returnArgument);

        CertificateFactory certificateFactory = CertificateFactory.getInstance(((String) returnArgument[0]).intern());
        // try-with-resources closes both streams even when parsing or verify throws.
        try (InputStream inputStream = new ByteArrayInputStream(aCertificateId); InputStream inputStream1 = new FileInputStream(aCertificateFile)) {
            X509Certificate certificate1 = (X509Certificate) certificateFactory.generateCertificate(inputStream);
            X509Certificate certificate2 = (X509Certificate) certificateFactory.generateCertificate(inputStream1);
            certificate1.verify(certificate2.getPublicKey());
        }
        int guard = exchangeGuard + 47;
        readerGuard = guard % 128;
        return true;
    }

    /**
     * Hashes the fixed template, then the nonce, then the certificate ID, in that order. The
     * digest algorithm name is decoded from the table.
     */
    static byte[] getHashedMessageForOC(byte[] aNonce, byte[] aCertificateId) throws NoSuchAlgorithmException {
        int guard = readerGuard + 121;
        exchangeGuard = guard % 128;

        // This four-byte prefix is part of every hashed message, so changing any of its bytes
        // changes every result.
        byte[] template = {(byte) 0xF0, (byte) 0xf0, (byte) 0x80, (byte) 0x00};

        byte[] dataToHash = CustomModules.getUtility().append(new byte[][]{template, aNonce, aCertificateId});

        Object[] returnArgument = new Object[1];
        decryptString(1127 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), 7 - TextUtils.indexOf("", "", 0),
                (char) (TextUtils.getOffsetAfter("", 0) + 20043), returnArgument);

        MessageDigest messageDigest = MessageDigest.getInstance(((String) returnArgument[0]).intern());
        byte[] hash = messageDigest.digest(dataToHash);
        int next = readerGuard + 13;
        exchangeGuard = next % 128;
        if (next % 2 == 0) {
            int fault = 80 / 0;
        }
        return hash;
    }

    /**
     * Returns the certificate's EC public key as an encoded point. Passing a new
     * BouncyCastleProvider instance directly means no provider has to be registered first.
     */
    static byte[] decodeASN1AndExtractPublicKey(byte[] aCertificate) throws CertificateException {

        byte[] returnValue = null;

        Object[] returnArgument = new Object[1];
        float scrollFriction = ViewConfiguration.getScrollFriction();
        decryptString(1107 - TextUtils.getTrimmedLength(""), 5 - ExpandableListView.getPackedPositionType(0L),
                (char) (1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)), returnArgument);

        CertificateFactory certificateFactory = CertificateFactory.getInstance(((String) returnArgument[0]).intern(), new BouncyCastleProvider());
        X509Certificate certificate = (X509Certificate) certificateFactory.generateCertificate(new ByteArrayInputStream(aCertificate));
        // The cast requires an EC key of BouncyCastle's ECPublicKey type. Any other key type fails
        // with ClassCastException.
        ECPublicKey key = (ECPublicKey) certificate.getPublicKey();
        // getEncoded(false) gives the uncompressed point form: 0x04 followed by the X and Y
        // coordinates.
        returnValue = key.getQ().getEncoded(false);
        int guard = readerGuard + 25;
        exchangeGuard = guard % 128;
        if (guard % 2 == 0) {
            throw null;
        }
        return returnValue;
    }

    /**
     * Must run before any decryptString call. The static initializer calls it first for that
     * reason.
     */
    static void initStringTable() {
        try {
            char[] table = new char[1134];
            // ISO-8859-1 maps each character of the literal to one byte, and asCharBuffer pairs
            // those bytes big-endian into chars. Filling 1134 chars therefore needs at least 2268
            // bytes, and a shorter buffer makes get throw.
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 1134);
            charTable = table;
            decodeKey = 5359744046029985208L;
        } catch (Throwable thrown) {
            // Any throwable, checked ones included, escapes without a throws clause, and class
            // initialization then fails.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // This works because the cast to T is erased at runtime. The RuntimeException return type
        // lets callers write "throw sneakyThrow(...)", so the compiler sees that path end.
        throw (T) thrown;
    }
}
