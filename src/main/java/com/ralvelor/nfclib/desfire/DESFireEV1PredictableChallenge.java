/*
 * Adds per-instance storage for an AID, a VCUID value and a three-byte authentication counter on
 * top of DESFireEV2. It wraps authentication so that the counter goes up by one after each
 * successful Native, ISO or AES authentication. Log tags, log messages and exception texts are
 * kept as int arrays and turned into strings at run time by decodeString. decodeString needs the
 * key table that initTable fills in the static initializer. The accessors and the ends of
 * authenticateHelper also update the static counters stateIndex and accessCounter modulo 128, so
 * those values are shared by every instance and every thread.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.ultralight.core.SubstitutionRound;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.ntag.NTag203x;

class DESFireEV1PredictableChallenge extends DESFireEV2 implements IDESFireEV1PredictableChallenge {
    private static int nextCounter;
    private static int decodeCounter = 1;
    private static int accessCounter = 1;
    private static int stateIndex;
    private static int decodeIndex;
    /**
     * Masked key table. decodeString unmasks a fresh copy with NTag203x.CardDetails.unmask on each
     * call and leaves the stored values unchanged.
     */
    private static int[] tableData;
    /**
     * Decoded once when the class loads. authenticateHelper decodes the same int array again
     * rather than reading this field.
     */
    private static final String TAG;
    private static int stateToken;
    private byte[] mAID;
    /**
     * Holds the counter as three bytes. authenticateHelper reads it with bytesToInt and writes it
     * back after each successful authentication, so it must already hold a value before the first
     * one.
     */
    private byte[] mAuthenticationCounter;
    private byte[] mVCUID;

    static {
        stateToken = 1;
        // initTable must run before the first decodeString call, because decodeString builds its
        // key from tableData.
        initTable();
        int[] encoded = {-226308823, -828025239, 942816774, -1424355876, 14456880, 1378289174, 850012100, 939500835,
                867953706, -8848913, -1499461295, -1804809145, 25396104, -1647062170, -1587137547, 1726005668};
        int size = ImageFormat.getBitsPerPixel(0) + 31;
        Object[] ret = new Object[1];
        // The 16 encoded ints give 32 characters, and only the first size of them are kept.
        decodeString(encoded, size, ret);
        TAG = ((String) ret[0]).intern();
        int i = decodeIndex + 35;
        stateToken = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    public byte[] getVCID() {
        int i = 2 % 2;
        // Worked example: with stateIndex 0, i2 is 69, so accessCounter becomes 69 and the
        // remainder is odd.
        int index = stateIndex;
        int i2 = index + 69;
        accessCounter = i2 % 128;
        int i3 = i2 % 2;
        byte[] temp = this.mVCUID;
        int i4 = index + 69;
        accessCounter = i4 % 128;
        if (i4 % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return temp;
    }

    @Override
    public void setVCUID(byte[] vcid) {
        int i = 2 % 2;
        // The next stateIndex is taken from accessCounter. For example, accessCounter 69 gives i2
        // 78 and stateIndex 78, then 69 + 25 = 94 on the normal path.
        int i1 = accessCounter;
        int i2 = i1 + 9;
        stateIndex = i2 % 128;
        if (i2 % 2 != 0) {
            this.mVCUID = vcid;
            throw null;
        }
        this.mVCUID = vcid;
        i1 += 25;
        stateIndex = i1 % 128;
        int i3 = i1 % 2;
    }

    public byte[] getAID() {
        int i = 2 % 2;
        // Worked example: accessCounter 0 gives i2 117, so stateIndex becomes 117; then 117 + 87 =
        // 204, so accessCounter becomes 76.
        int i2 = accessCounter + 117;
        int i3 = stateIndex = i2 % 128;
        int i4 = i2 % 2;
        byte[] temp = this.mAID;
        int i5 = i3 + 87;
        accessCounter = i5 % 128;
        if (i5 % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return temp;
    }

    @Override
    public void setAID(byte[] aid) {
        int i = 2 % 2;
        // Worked example: accessCounter 0 gives stateIndex 15; then 15 + 123 = 138, so
        // accessCounter becomes 10.
        int i2 = accessCounter + 15;
        int i3 = stateIndex = i2 % 128;
        int i4 = i2 % 2;
        this.mAID = aid;
        int i5 = i3 + 123;
        accessCounter = i5 % 128;
        int i6 = i5 % 2;
    }

    @Override
    public byte[] getAuthenticationCounter() {
        int i = 2 % 2;
        // Worked example: accessCounter 10 gives i2 85 and stateIndex 85; then 85 + 37 = 122
        // becomes the new accessCounter.
        int i2 = accessCounter + 75;
        int i3 = stateIndex = i2 % 128;
        int i4 = i2 % 2;
        byte[] temp = this.mAuthenticationCounter;
        int i5 = i3 + 37;
        accessCounter = i5 % 128;
        if (i5 % 2 == 0) {
            int i6 = 56 / 0;
        }
        return temp;
    }

    @Override
    public void setAuthenticationCounter(byte[] counter) {
        int i = 2 % 2;
        int i2 = accessCounter + 63;
        stateIndex = i2 % 128;
        if (i2 % 2 != 0) {
            this.mAuthenticationCounter = counter;
            int i3 = 88 / 0;
        } else {
            this.mAuthenticationCounter = counter;
        }
    }

    /**
     * The CustomModules object reaches the superclass, which exposes it as modulesObj.
     * authenticateHelper uses it to get the logger.
     */
    DESFireEV1PredictableChallenge(CustomModules module) {
        super(module);
    }

    @Override
    void authenticateHelper(int keyno, IDESFireEV1.AuthType authtype, KeyType keytype, IKeyData iKeyData) {
        int i = 2 % 2;
        // A null key skips all state changes and falls through to the UsageException at the end of
        // the method.
        if (iKeyData != null) {
            // The session key is stored before the attempt, so it stays replaced even if
            // authentication then fails.
            this.sessionKey = iKeyData;
            ILogger logger = modulesObj.getLogger();
            ILogger.LogLevel logLevel = ILogger.LogLevel.DEBUG;
            int[] tagData = {-226308823, -828025239, 942816774, -1424355876, 14456880, 1378289174, 850012100, 939500835,
                    867953706, -8848913, -1499461295, -1804809145, 25396104, -1647062170, -1587137547, 1726005668};
            // Color.red(0) is 0, so 30 of the 32 decoded characters form the tag.
            int tagSize = Color.red(0) + 30;
            Object[] tagRet = new Object[1];
            decodeString(tagData, tagSize, tagRet);
            String TAG2 = ((String) tagRet[0]).intern();
            StringBuilder sb = new StringBuilder();
            int[] prefixData = {1192217815, 1812504657, 1929907050, 721383497, -1828685270, -1066916379, 741725905, 379948625,
                    1590341123, 609462172, -1812270783, 532245679, 1192217815, 1812504657, -119569870, -1386727281,
                    -872531419, -1168281105};
            double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            // convertQuartSecToDecDegrees(0) returns 0.0, so prefixSize is 34 of the 36 available
            // characters.
            int prefixSize = 34 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
            Object[] prefixRet = new Object[1];
            decodeString(prefixData, prefixSize, prefixRet);
            StringBuilder sb2 = sb.append(((String) prefixRet[0]).intern()).append(authtype.name());
            int[] keyNoData = {-1313324063, 129035774, 811222122, 146228149, -783001448, -1811638134, -1724542974, 1292444140};
            // The fade duration shifted right by 16 is 0, so 13 of the 16 characters are kept.
            int keyNoSize = 13 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
            Object[] keyNoRet = new Object[1];
            decodeString(keyNoData, keyNoSize, keyNoRet);
            StringBuilder sb3 = sb2.append(((String) keyNoRet[0]).intern()).append(keyno);
            int[] keyTypeData = {2036664587, -215512581, -119569870, -1386727281, -708878052, 285030324};
            // getPackedPositionGroup(0L) is 0, so 11 of the 12 characters are kept.
            int keyTypeSize = ExpandableListView.getPackedPositionGroup(0L) + 11;
            Object[] keyTypeRet = new Object[1];
            decodeString(keyTypeData, keyTypeSize, keyTypeRet);
            logger.log(logLevel, TAG2, sb3.append(((String) keyTypeRet[0]).intern()).append(keytype.name()).toString());
            unsupported: {
                try {
                    // Cleared before the switch, so an attempt that throws leaves the object
                    // marked unauthenticated.
                    this.mIsAuthenticated = false;
                    switch (authtype) {
                        case Native: {
                            authenticateNative(keyno, keytype, iKeyData, authtype);
                            this.mCurrentKeyNo = keyno;
                            this.mCurrentAuth = authtype;
                            this.mIsAuthenticated = true;
                            // The authentication counter is a 3-byte value incremented after each successful authentication.
                            int count = CustomModules.getUtility().bytesToInt(this.mAuthenticationCounter) + 1;
                            // Worked example: a stored counter of 41 becomes 42 and is written
                            // back as three bytes. Failed attempts never reach this step.
                            this.mAuthenticationCounter = CustomModules.getUtility().intToBytes(count, 3);
                            return;
                        }
                        case ISO: {
                            authenticateISO(keyno, keytype, iKeyData, authtype);
                            this.mCurrentKeyNo = keyno;
                            this.mCurrentAuth = authtype;
                            this.mIsAuthenticated = true;
                            int count = CustomModules.getUtility().bytesToInt(this.mAuthenticationCounter) + 1;
                            this.mAuthenticationCounter = CustomModules.getUtility().intToBytes(count, 3);
                            return;
                        }
                        case AES: {
                            authenticateAES(keyno, keytype, iKeyData, authtype);
                            this.mCurrentKeyNo = keyno;
                            this.mCurrentAuth = authtype;
                            this.mIsAuthenticated = true;
                            int count = CustomModules.getUtility().bytesToInt(this.mAuthenticationCounter) + 1;
                            this.mAuthenticationCounter = CustomModules.getUtility().intToBytes(count, 3);
                            // AES uses break instead of return, so it leaves the try block and
                            // ends in the counter update at the first tail below.
                            break;
                        }
                        // Any other auth type is only logged. break unsupported skips the first
                        // tail and goes to the second, leaving mIsAuthenticated false.
                        default: {
                            ILogger logger2 = modulesObj.getLogger();
                            ILogger.LogLevel logLevel2 = ILogger.LogLevel.DEBUG;
                            int[] tag3Data = {-226308823, -828025239, 942816774, -1424355876, 14456880, 1378289174,
                                    850012100, 939500835, 867953706, -8848913, -1499461295, -1804809145, 25396104,
                                    -1647062170, -1587137547, 1726005668};
                            long packed = ExpandableListView.getPackedPositionForGroup(0);
                            int tag3Size = 30 - (packed < 0L ? -1 : packed == 0L ? 0 : 1);
                            Object[] tag3Ret = new Object[1];
                            decodeString(tag3Data, tag3Size, tag3Ret);
                            String TAG3 = ((String) tag3Ret[0]).intern();
                            int[] messageData = {1192217815, 1812504657, 1929907050, 721383497, 722327782, -1756476564,
                                    847604734, 1340967287, 97318314, -1432429705, 1191200566, -1990694038,
                                    1716019480, -2093341242, -820614453, -1257356558};
                            int messageSize = 30 - MotionEvent.axisFromString("");
                            Object[] messageRet = new Object[1];
                            decodeString(messageData, messageSize, messageRet);
                            logger2.log(logLevel2, TAG3, ((String) messageRet[0]).intern());
                            break unsupported;
                        }
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    int[] errorData = {290610918, -2061717842, -1482933641, 1250606637, -519587491, -1321626105, 801286426,
                            -1306582795, 1595885404, -955437756, 1132198749, 139590016, -415168325, 1863236181,
                            -751584655, 1210199873, 477167515, 341461625, 1589905280, 209893586};
                    long nanos = SystemClock.elapsedRealtimeNanos();
                    // elapsedRealtimeNanos is positive on a running device, so errorSize is 39 of
                    // the 40 characters.
                    int errorSize = (nanos < 0L ? -1 : nanos == 0L ? 0 : 1) + 38;
                    Object[] errorRet = new Object[1];
                    decodeString(errorData, errorSize, errorRet);
                    throw new InvalidResponseLengthException(((String) errorRet[0]).intern());
                }
                int i2 = stateIndex + 63;
                accessCounter = i2 % 128;
                if (i2 % 2 == 0) {
                    throw null;
                }
                return;
            }
            int i3 = stateIndex + 83;
            accessCounter = i3 % 128;
            if (i3 % 2 == 0) {
                int i4 = 27 / 0;
            }
            return;
        }
        int[] usageData = {1829172959, 1792895626, -417043187, 1228263730, 1865359775, 632848446, -738111886, -842203711,
                -747621877, -1600748887, 1114001667, -476878227, 1367568583, 234249680, -1030439493, 482838110,
                -1556272680, -1302742567, -587292887, -1306407626};
        // getCapsMode with reqModes 0 yields 0, so all 40 characters form the message.
        int usageSize = 40 - TextUtils.getCapsMode("", 0, 0);
        Object[] usageRet = new Object[1];
        decodeString(usageData, usageSize, usageRet);
        throw new UsageException(((String) usageRet[0]).intern());
    }

    // Decodes an encoded string literal; the first size characters are stored in ret[0].
    private static void decodeString(int[] e, int size, Object[] ret) {
        int i = 2 % 2;
        // sr carries the two 32-bit halves and the read position from one block to the next.
        SubstitutionRound sr = new SubstitutionRound();
        char[] v = new char[4];
        // Each int gives two chars, so dec holds e.length * 2 chars and size must not exceed that.
        // For example, 20 ints allow up to 40.
        char[] dec = new char[e.length * 2];
        int[] table = tableData;
        if (table != null) {
            int length = table.length;
            int[] unmasked = new int[length];
            for (int i2 = 0; i2 < length; i2++) {
                unmasked[i2] = NTag203x.CardDetails.unmask(table[i2]);
            }
            int i2 = nextCounter + 7;
            decodeCounter = i2 % 128;
            int i3 = i2 % 2;
            table = unmasked;
        }
        // The unmasked table is used only for its length. The key contents come from the second
        // unmasked copy below.
        int length = table.length;
        // The rounds use key[0] to key[15] and the final steps use key[16] and key[17], so the
        // table needs at least 18 entries.
        int[] key = new int[length];
        int[] source = tableData;
        if (source != null) {
            int length1 = source.length;
            int[] unmasked = new int[length1];
            for (int i2 = 0; i2 < length1; i2++) {
                unmasked[i2] = NTag203x.CardDetails.unmask(source[i2]);
            }
            source = unmasked;
        }
        System.arraycopy(source, 0, key, 0, length);
        sr.index = 0;
        int i2 = decodeCounter + 117;
        nextCounter = i2 % 128;
        int i3 = i2 % 2;
        while (sr.index < e.length) {
            int i4 = decodeCounter + 65;
            nextCounter = i4 % 128;
            int i5 = i4 % 2;
            // Each int is split into high and low 16-bit chars, which are then joined back into
            // the left and right 32-bit halves of one block.
            v[0] = (char) (e[sr.index] >> 16);
            v[1] = (char) e[sr.index];
            v[2] = (char) (e[sr.index + 1] >> 16);
            v[3] = (char) e[sr.index + 1];
            sr.left = (v[0] << 16) + v[1];
            sr.right = (v[2] << 16) + v[3];
            // expandKey is applied to the same key array before and after every block. Any change
            // it makes carries over, so blocks must be processed in order.
            SubstitutionRound.expandKey(key);
            // In each of 16 rounds, left is XORed with that round's key word and passed through
            // substitute and roundFunction, and then the halves swap.
            for (int i6 = 0; i6 < 16; i6++) {
                sr.left ^= key[i6];
                int comp = SigmaIAuthResponse.roundFunction(sr, SubstitutionRound.substitute(sr.left), sr, sr);
                sr.left = sr.right;
                sr.right = comp;
            }
            // Undoes the last swap, then XORs right with key[16] and left with key[17].
            int swap = sr.left;
            sr.left = sr.right;
            sr.right = swap;
            sr.right ^= key[16];
            sr.left ^= key[17];
            int leftOut = sr.left;
            int rightOut = sr.right;
            // The output halves are split back into four chars and stored starting at position 2 *
            // index in dec.
            v[0] = (char) (sr.left >>> 16);
            v[1] = (char) sr.left;
            v[2] = (char) (sr.right >>> 16);
            v[3] = (char) sr.right;
            SubstitutionRound.expandKey(key);
            dec[sr.index * 2] = v[0];
            dec[sr.index * 2 + 1] = v[1];
            dec[sr.index * 2 + 2] = v[2];
            dec[sr.index * 2 + 3] = v[3];
            // advance moves sr.index forward, and the loop stops once the index reaches e.length.
            EV3PICCKeySettings.advance(sr, sr);
        }
        // Only the first size characters become the string, and any extra trailing characters are
        // dropped.
        String result = new String(dec, 0, size);
        int i7 = nextCounter + 93;
        decodeCounter = i7 % 128;
        if (i7 % 2 == 0) {
            throw null;
        }
        ret[0] = result;
    }

    // Masked key table used by decodeString.
    static void initTable() {
        // There are 18 entries, one for each key index from 0 to 17 that decodeString reads.
        tableData = new int[]{2054335415, 267412410, 463237813, 1958975402, 969758188, -1417843392, -160617073,
                951263225, -656209872, 1253936604, 121714505, -852510702, -392071347, -1081628183, -1067884843,
                1647332130, -1798027850, -899088493};
    }
}
