/*
 * Implements the DESFire EV1 key and application commands of IDESFireEV1 on top of helpers it
 * calls: transceive, getCommandSet, prepareChangeKeyCommandHeaderBuffer, the two cipher-data
 * builders, changeKeyCommandTransfer and the byte-array createApplication overload. Each public
 * call checks its arguments and the session state first and logs through the logger taken from
 * modulesObj. Only then does it build and send a command. Three instance fields carry the session:
 * mSelectedApplication gates createApplication and the key-number check, mCurrentAuth picks how
 * changeKeyHelper enciphers key data, and mIsAuthenticated must be true for changeKey and is
 * cleared by a key change on application 0. Argument errors surface as UsageException, while an
 * ArrayIndexOutOfBoundsException in changeKey or getKeyVersionFor surfaces as
 * InvalidResponseLengthException.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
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
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IUtility;
import java.util.Arrays;

public class DESFireEV1 implements IDESFireEV1 {

    // Counters updated along the call paths; their parity selects branches.
    private static int apduExchange;
    /**
     * Both counters are static, so every instance reads and writes the same pair. Each update
     * takes a sum modulo 128, which keeps them in 0..127. AndroidApduHandler starts at 1, while
     * apduExchange starts at Java's default of 0.
     */
    private static int AndroidApduHandler = 1;
    /**
     * Supplies byteToHexString for the debug messages and append for joining the createApplication
     * payload.
     */
    final IUtility mUtility;
    /**
     * Source of the logger for every debug message here; it is fetched again on each call rather
     * than kept in a field.
     */
    final CustomModules modulesObj;
    /**
     * Starts at -1, which fails every comparison with 0: until it holds 0, createApplication
     * refuses to run and getKeyVersionFor enforces the 0..14 key range.
     */
    int mSelectedApplication = -1;
    /**
     * Selects the branch in changeKeyHelper: ISO and AES share one cipher builder and Native uses
     * another, while a value outside these cases leaves the cipher data null.
     */
    AuthType mCurrentAuth = AuthType.Native;
    /**
     * Must be true for changeKey to send anything; changeKeyHelper sets it back to false after a
     * change made while application 0 is selected.
     */
    boolean mIsAuthenticated = false;

    /**
     * Checks key bytes against the key type and reports a failure only by throwing UsageException,
     * so returning normally means the key was accepted. Types not matched below, such as AES256,
     * get no length check at all.
     */
    void isValidKeyForGivenType(KeyType keyType, byte[] keyByte) {
        int tmp = 2 % 2;

        // For AES128 the accepted length depends on the counter's parity; on the even path the key
        // must be exactly 16 bytes.
        if (keyType == KeyType.AES128) {
            int tmp1 = AndroidApduHandler + 109;
            apduExchange = tmp1 % 128;

            if (tmp1 % 2 != 0 ? keyByte.length != 56 : keyByte.length != 16) {
                // Every rejection builds its message the same way: decodeString fills the
                // one-element array with a String from a start, length and seed, which is then
                // interned and thrown.
                int start = TextUtils.lastIndexOf("", '0', 0, 0) + 1357;
                int length = 50 - (KeyEvent.getMaxKeyCode() >> 16);
                char seed = (char) (38981 - TextUtils.indexOf("", ""));
                Object[] result = new Object[1];
                decodeString(start, length, seed, result);
                String message = ((String) result[0]).intern();
                throw new UsageException(message);
            }

        } else if (keyType == KeyType.THREEDES) {
            int tmp2 = AndroidApduHandler + 5;
            apduExchange = tmp2 % 128;

            // On the even-counter path a THREEDES key must be 16 bytes with identical halves. For
            // example, two copies of the same 8 bytes return here, while differing halves or any
            // other length throw.
            if (tmp2 % 2 != 0 ? keyByte.length == 94 : keyByte.length == 16) {
                // The key is split into its two 8-byte halves so they can be compared.
                byte[] byte1 = Arrays.copyOfRange(keyByte, 0, 8);
                byte[] byte2 = Arrays.copyOfRange(keyByte, 8, 16);

                if (Arrays.equals(byte1, byte2)) {
                    return;
                }

                // Reached when the length matched but the two halves differ.
                int start = 1406 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                int length = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 149;
                char seed = (char) (19369 - KeyEvent.normalizeMetaState(0));
                Object[] result = new Object[1];
                decodeString(start, length, seed, result);
                String message = ((String) result[0]).intern();
                throw new UsageException(message);
            }

            // Reached when the length check fails.
            int start = TextUtils.indexOf("", "", 0) + 1356;
            int length = 49 - TextUtils.lastIndexOf("", '0', 0);
            char seed = (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 38981);
            Object[] result = new Object[1];
            decodeString(start, length, seed, result);
            String message = ((String) result[0]).intern();
            throw new UsageException(message);

        } else if (keyType == KeyType.TWO_KEY_THREEDES) {

            // TWO_KEY_THREEDES is the inverse of THREEDES: 16 bytes whose halves differ are
            // accepted, so a key made of one 8-byte block repeated is rejected below.
            if (keyByte.length == 16) {
                byte[] byte1 = Arrays.copyOfRange(keyByte, 0, 8);
                byte[] byte2 = Arrays.copyOfRange(keyByte, 8, 16);

                if (!Arrays.equals(byte1, byte2)) {
                    return;
                }

                float minVolume = AudioTrack.getMinVolume();
                int start = 1555 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                int length = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 166;
                char seed = (char) Color.red(0);
                Object[] result = new Object[1];
                decodeString(start, length, seed, result);
                String message = ((String) result[0]).intern();
                throw new UsageException(message);
            }

            // Any length other than 16 is rejected.
            int start = KeyEvent.keyCodeFromString("") + 1356;
            int length = 50 - Color.red(0);
            char seed = (char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 38981);
            Object[] result = new Object[1];
            decodeString(start, length, seed, result);
            String message = ((String) result[0]).intern();
            throw new UsageException(message);

        } else if (keyType == KeyType.THREE_KEY_THREEDES && keyByte.length != 24) {
            int start = 1720 - TextUtils.indexOf("", '0', 0, 0);
            int length = 49 - android.os.Process.getGidForName("");
            char seed = (char) Color.argb(0, 0, 0, 0);
            Object[] result = new Object[1];
            decodeString(start, length, seed, result);
            String message = ((String) result[0]).intern();
            throw new UsageException(message);
        }

        int tmp1 = AndroidApduHandler + 93;
        apduExchange = tmp1 % 128;

        if (tmp1 % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }

    }

    /**
     * Enciphers and sends a key change. rightNibble and leftNibble go into the command header, and
     * yetAnout carries the keySetVersionByte from changeKey into the cipher builders and the log.
     * controlByte reaches only the ISO/AES builder. Returns the card response once
     * DESFireUtil.invalidResponse has checked it.
     */
    DESFireResponse changeKeyHelper(int rightNibble, int leftNibble,
            byte[] oldKey, byte[] newKey, byte yetAnout, KeyType keyType,
            byte controlByte) {

        int tmp = 2 % 2;
        // Full copies of both keys, so the cipher builders work on arrays separate from the
        // caller's.
        byte[] oldKeyBytes = Arrays
                .copyOfRange(oldKey, 0, oldKey.length);
        byte[] newKeyBytes = Arrays
                .copyOfRange(newKey, 0, newKey.length);

        // The two nibbles, the version byte and the key type name are logged before anything is
        // sent to the card.
        ILogger logger = modulesObj.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        long threadTime = SystemClock.currentThreadTimeMillis();
        int tagStart = 79 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
        int tagLength = TextUtils.indexOf("", "", 0, 0) + 10;
        float pointLength = PointF.length(0.0F, 0.0F);
        char tagSeed = (char) ((pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 36048);
        Object[] tagResult = new Object[1];
        decodeString(tagStart, tagLength, tagSeed, tagResult);
        String tag = ((String) tagResult[0]).intern();
        StringBuilder builder = new StringBuilder();

        // Each decoded label is appended in front of its value, so the four label/value pairs form
        // one log line.
        int rightLabelStart = 1771 - (ViewConfiguration.getTapTimeout() >> 16);
        int rightLabelLength = TextUtils.indexOf("", '0') + 39;
        char rightLabelSeed = (char) Color.argb(0, 0, 0, 0);
        Object[] rightLabelResult = new Object[1];
        decodeString(rightLabelStart, rightLabelLength, rightLabelSeed, rightLabelResult);
        builder.append(((String) rightLabelResult[0]).intern()).append(rightNibble);

        int leftLabelStart = 1809 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        int leftLabelLength = 7 - TextUtils.lastIndexOf("", '0', 0, 0);
        char leftLabelSeed = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
        Object[] leftLabelResult = new Object[1];
        decodeString(leftLabelStart, leftLabelLength, leftLabelSeed, leftLabelResult);
        builder.append(((String) leftLabelResult[0]).intern()).append(leftNibble);

        int versionLabelStart = 1817 - Gravity.getAbsoluteGravity(0, 0);
        int versionLabelLength = 15 - (ViewConfiguration.getEdgeSlop() >> 16);
        char versionLabelSeed = (char) Color.red(0);
        Object[] versionLabelResult = new Object[1];
        decodeString(versionLabelStart, versionLabelLength, versionLabelSeed, versionLabelResult);
        builder.append(((String) versionLabelResult[0]).intern()).append(yetAnout);

        int typeLabelStart = 1832 - Color.green(0);
        int typeLabelLength = (byte) KeyEvent.getModifierMetaStateMask() + 9;
        char typeLabelSeed = (char) (62588 - Gravity.getAbsoluteGravity(0, 0));
        Object[] typeLabelResult = new Object[1];
        decodeString(typeLabelStart, typeLabelLength, typeLabelSeed, typeLabelResult);
        logger.log(level, tag, builder.append(((String) typeLabelResult[0]).intern())
                .append(keyType.name()).toString());

        // The header is built from the nibbles truncated to bytes and from the key type, then
        // handed to the chosen cipher builder together with the copied keys.
        byte[] sendbuffer = prepareChangeKeyCommandHeaderBuffer(
                (byte) rightNibble, (byte) leftNibble, keyType);

        byte[] cipherKeyData = null;

        // The current authentication mode decides how the key data is enciphered. For a mode
        // outside the listed cases, cipherKeyData stays null and is still passed to
        // changeKeyCommandTransfer.
        switch (mCurrentAuth) {
        case ISO:
        case AES: {
            // True when the new key is AES: AES128 sets it directly, and otherwise only AES256
            // does, so THREEDES gives false.
            boolean newKeyType;

            if (keyType != KeyType.AES128) {
                int tmp1 = apduExchange + 13;
                AndroidApduHandler = tmp1 % 128;

                if (tmp1 % 2 == 0) {
                    KeyType aes256 = KeyType.AES256;
                    int trap = 83 / 0;
                    newKeyType = keyType == aes256;
                } else {
                    newKeyType = keyType == KeyType.AES256;
                }
            } else {
                newKeyType = true;
            }

            // This ISO/AES path is the only one that receives controlByte.
            cipherKeyData = getAESORISOAuthChangeKeyCipherKeyData(rightNibble,
                    (byte) leftNibble, sendbuffer, newKeyBytes, yetAnout,
                    oldKeyBytes, newKeyType, controlByte);
            break;
        }
        case Native: {
            // Same AES test as the ISO/AES branch, computed here for the Native cipher builder.
            boolean state;

            if (keyType != KeyType.AES128) {
                int tmp2 = AndroidApduHandler + 57;
                apduExchange = tmp2 % 128;

                if (tmp2 % 2 != 0) {
                    KeyType aes256 = KeyType.AES256;
                    int trap = 53 / 0;
                    state = keyType == aes256;
                } else {
                    state = keyType == KeyType.AES256;
                }
            } else {
                state = true;
            }

            cipherKeyData = getNativeAuthChangeKeyCipherKeyData(rightNibble,
                    (byte) leftNibble, sendbuffer, newKeyBytes, yetAnout,
                    oldKeyBytes, state);
            break;
        }
        default:
            break;
        }

        // Sends the enciphered data and rejects an error response before any session state is
        // changed.
        DESFireResponse response = changeKeyCommandTransfer(cipherKeyData);
        DESFireUtil.invalidResponse(response);

        // A change made while application 0 is selected drops the session flag, so a further
        // changeKey fails with UsageException until mIsAuthenticated is true again.
        if (mSelectedApplication == 0) {
            int false1 = apduExchange + 67;
            AndroidApduHandler = false1 % 128;
            int parity = false1 % 2;

            mIsAuthenticated = false;
        }

        int f = apduExchange + 55;
        AndroidApduHandler = f % 128;

        if (f % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }

        return response;
    }

    /**
     * Changes key keyNo through changeKeyHelper, passing rightNibble 0, keyNo as leftNibble and
     * control byte -60 (0xC4). It then calls invalidResponse on the returned response as a second
     * check.
     */
    @Override
    public void changeKey(int keyNo, KeyType keyType, byte[] oldKey,
            byte[] newKey, byte keySetVersionByte) {

        int f = 2 % 2;
        int newKeyNo = AndroidApduHandler + 97;
        apduExchange = newKeyNo % 128;

        if (newKeyNo % 2 != 0) {
            throw null;
        }

        // Without prior authentication no command is sent, and UsageException is thrown at the end
        // of the method.
        if (mIsAuthenticated) {
            try {
                // An ArrayIndexOutOfBoundsException anywhere in this block, including the helper's
                // array copies, is turned into InvalidResponseLengthException.
                changeKeyHelper(0, keyNo, oldKey, newKey, keySetVersionByte,
                        keyType, (byte) -60).invalidResponse();
                // Success is logged only after both response checks have passed.
                ILogger logger = modulesObj.getLogger();
                ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
                int tagStart = 78 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                int tagLength = (android.os.Process.myPid() >> 22) + 10;
                char tagSeed = (char) (36096 - AndroidCharacter.getMirror('0'));
                Object[] tagResult = new Object[1];
                decodeString(tagStart, tagLength, tagSeed, tagResult);
                String tag = ((String) tagResult[0]).intern();
                int messageStart = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 1884;
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                int messageLength = 23 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
                long uptimeMillis = SystemClock.uptimeMillis();
                char messageSeed = (char) (19220 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1));
                Object[] messageResult = new Object[1];
                decodeString(messageStart, messageLength, messageSeed, messageResult);
                logger.log(level, tag, ((String) messageResult[0]).intern());
            } catch (ArrayIndexOutOfBoundsException aie) {
                int start = KeyEvent.keyCodeFromString("") + 1160;
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                int length = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 19;
                char seed = (char) (ViewConfiguration.getEdgeSlop() >> 16);
                Object[] result = new Object[1];
                decodeString(start, length, seed, result);
                String message = ((String) result[0]).intern();
                throw new InvalidResponseLengthException(message);
            }

            int exitCounter = AndroidApduHandler + 7;
            apduExchange = exitCounter % 128;
            int parity = exitCounter % 2;
            return;
        }

        // Reached only when mIsAuthenticated is false.
        int start = 1840 - Color.argb(0, 0, 0, 0);
        int length = 44 - (android.os.Process.myTid() >> 22);
        char seed = (char) (ViewConfiguration.getEdgeSlop() >> 16);
        Object[] result = new Object[1];
        decodeString(start, length, seed, result);
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Returns the version of the given key in the already selected
     * application.
     */
    @Override
    public byte getKeyVersionFor(int keyNo) {
        int newKeyNo = 2 % 2;
        byte keyVersion;

        // Everything up to reading the first response byte sits inside the try block, so an empty
        // data array ends as InvalidResponseLengthException rather than
        // ArrayIndexOutOfBoundsException.
        try {
            ILogger logger = modulesObj.getLogger();
            ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
            int tagStart = 78 - TextUtils.indexOf("", "", 0, 0);
            int tagLength = 10 - Color.green(0);
            char tagSeed = (char) (36048 - (ViewConfiguration.getPressedStateDuration() >> 16));
            Object[] tagResult = new Object[1];
            decodeString(tagStart, tagLength, tagSeed, tagResult);
            String tag = ((String) tagResult[0]).intern();
            StringBuilder builder = new StringBuilder();
            int messageStart = 1908 - Color.green(0);
            long uptimeMillis = SystemClock.uptimeMillis();
            int messageLength = 37 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
            char messageSeed = (char) (AndroidCharacter.getMirror('0') - 48);
            Object[] messageResult = new Object[1];
            decodeString(messageStart, messageLength, messageSeed, messageResult);
            logger.log(level, tag, builder.append(((String) messageResult[0]).intern()).append(keyNo).toString());

            // The key-number check runs only outside application 0, including the initial -1
            // state. With application 0 selected, any keyNo is sent as its low byte, so 300
            // becomes 44.
            if (mSelectedApplication != 0) {
                // The accepted range is 0..14; for example, 15 or -1 throws UsageException before
                // anything is sent.
                boolean outOfRange = keyNo < 0;

                if (!outOfRange) {
                    int f = AndroidApduHandler + 65;
                    apduExchange = f % 128;
                    int parity = f % 2;
                    outOfRange = keyNo > 14;
                }

                if (outOfRange) {
                    int start = TextUtils.indexOf("", '0') + 1945;
                    int length = View.MeasureSpec.getMode(0) + 46;
                    char seed = (char) (View.MeasureSpec.getSize(0) + 52408);
                    Object[] result = new Object[1];
                    decodeString(start, length, seed, result);
                    String message = ((String) result[0]).intern();
                    throw new UsageException(message);
                }
            }

            // One-byte payload holding the key number. Command code 100 (0x64) is sent in plain
            // communication with the current command set, and the response is read in plain mode
            // too.
            byte[] resp = new byte[] { (byte) keyNo };
            DESFireCommand command = new DESFireCommand((byte) 100, resp,
                    CommunicationType.Plain, getCommandSet());
            DESFireResponse response = new DESFireResponse(
                    CommunicationType.Plain, getCommandSet());
            transceive(command, response);
            // Rejects an error status before the response data is read.
            DESFireUtil.invalidResponse(response);

            // The whole data array is logged as hex, but only its first byte is returned and any
            // further bytes are ignored.
            byte[] keySetVersion = response.getData();
            ILogger responseLogger = modulesObj.getLogger();
            ILogger.LogLevel responseLevel = ILogger.LogLevel.DEBUG;
            int responseTagStart = 78 - KeyEvent.normalizeMetaState(0);
            int responseTagLength = 10 - Color.red(0);
            char responseTagSeed = (char) (36047 - MotionEvent.axisFromString(""));
            Object[] responseTagResult = new Object[1];
            decodeString(responseTagStart, responseTagLength, responseTagSeed, responseTagResult);
            String responseTag = ((String) responseTagResult[0]).intern();
            StringBuilder responseBuilder = new StringBuilder();
            double decDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            int versionLabelStart = (decDegrees > 0.0 ? 1 : decDegrees == 0.0 ? 0 : -1) + 1990;
            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            int versionLabelLength = 24 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
            char versionLabelSeed = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 760);
            Object[] versionLabelResult = new Object[1];
            decodeString(versionLabelStart, versionLabelLength, versionLabelSeed, versionLabelResult);
            responseLogger.log(responseLevel, responseTag,
                    responseBuilder.append(((String) versionLabelResult[0]).intern())
                            .append(mUtility.byteToHexString(keySetVersion)).toString());
            // An empty data array throws here and is caught below.
            keyVersion = keySetVersion[0];
        } catch (ArrayIndexOutOfBoundsException aie) {
            float maxVolume = AudioTrack.getMaxVolume();
            int start = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 1159;
            int length = 19 - View.MeasureSpec.getMode(0);
            char seed = (char) (-1 - android.os.Process.getGidForName(""));
            Object[] result = new Object[1];
            decodeString(start, length, seed, result);
            String message = ((String) result[0]).intern();
            throw new InvalidResponseLengthException(message);
        }

        newKeyNo = apduExchange + 121;
        AndroidApduHandler = newKeyNo % 128;

        if (newKeyNo % 2 == 0) {
            throw null;
        }

        return keyVersion;
    }

    /**
     * Validates the arguments, requires application 0 to be selected, and then passes one
     * concatenated payload to the byte-array overload. settings must be non-null, because
     * toByteArray is called on it for the log message before any check runs.
     */
    @Override
    public void createApplication(byte[] aid, EV1ApplicationKeySettings settings,
            byte[] isoFileId, byte[] dfName) {
        int tmp = 2 % 2;
        ILogger logger = modulesObj.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagStart = KeyEvent.getDeadChar(0, 0) + 78;
        int tagLength = ExpandableListView.getPackedPositionType(0L) + 10;
        char tagSeed = (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 36048);
        Object[] tagResult = new Object[1];
        decodeString(tagStart, tagLength, tagSeed, tagResult);
        String tag = ((String) tagResult[0]).intern();
        StringBuilder builder = new StringBuilder();
        int messageStart = android.os.Process.getGidForName("") + 2015;
        int messageLength = 29 - Color.alpha(0);
        char messageSeed = (char) Color.green(0);
        Object[] messageResult = new Object[1];
        decodeString(messageStart, messageLength, messageSeed, messageResult);
        logger.log(level, tag,
                builder.append(((String) messageResult[0]).intern())
                        .append(mUtility.byteToHexString(settings.toByteArray())).toString());

        // The checks run in a fixed order and the first failure throws UsageException: aid,
        // selected application, isoFileId, then dfName. Nothing is sent unless all of them pass.
        if (aid == null) {
            int start = 2043 - TextUtils.getCapsMode("", 0, 0);
            int length = TextUtils.getTrimmedLength("") + 40;
            char seed = (char) (29216 - TextUtils.lastIndexOf("", '0', 0, 0));
            Object[] result = new Object[1];
            decodeString(start, length, seed, result);
            String message = ((String) result[0]).intern();
            throw new UsageException(message);
        }

        // The AID must be exactly 3 bytes; for example, a 4-byte AID is rejected.
        if (aid.length != 3) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            int start = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 2082;
            int length = android.os.Process.getGidForName("") + 39;
            char seed = (char) (64977 - TextUtils.getOffsetBefore("", 0));
            Object[] result = new Object[1];
            decodeString(start, length, seed, result);
            String message = ((String) result[0]).intern();
            throw new UsageException(message);
        }

        // Creating an application needs application 0 selected, and the initial -1 also fails
        // here.
        if (mSelectedApplication != 0) {
            int start = TextUtils.lastIndexOf("", '0', 0) + 2122;
            int length = 64 - TextUtils.getOffsetAfter("", 0);
            char seed = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
            Object[] result = new Object[1];
            decodeString(start, length, seed, result);
            String message = ((String) result[0]).intern();
            throw new UsageException(message);
        }

        // Unlike dfName, isoFileId is required and must be exactly 2 bytes.
        if (isoFileId == null) {
            float scrollFriction = ViewConfiguration.getScrollFriction();
            int start = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 2184;
            int length = 39 - View.MeasureSpec.getSize(0);
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            char seed = (char) ((packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 25302);
            Object[] result = new Object[1];
            decodeString(start, length, seed, result);
            String message = ((String) result[0]).intern();
            throw new UsageException(message);
        }

        if (isoFileId.length != 2) {
            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            int start = 2224 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
            int length = (KeyEvent.getMaxKeyCode() >> 16) + 44;
            char seed = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 42059);
            Object[] result = new Object[1];
            decodeString(start, length, seed, result);
            String message = ((String) result[0]).intern();
            throw new UsageException(message);
        }

        // dfName is optional. When present, its length limit depends on the counter's parity: on
        // the odd path the limit is 16 bytes, so a 17-byte name throws there.
        if (dfName != null) {
            int counter = apduExchange + 61;
            AndroidApduHandler = counter % 128;

            if (counter % 2 == 0 ? dfName.length > 65 : dfName.length > 16) {
                int start = Drawable.resolveOpacity(0, 0) + 2268;
                int length = 53 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
                char seed = (char) Color.red(0);
                Object[] result = new Object[1];
                decodeString(start, length, seed, result);
                String message = ((String) result[0]).intern();
                throw new UsageException(message);
            }
        }

        // The parts are joined in the order aid, settings bytes, isoFileId, dfName. A null dfName
        // is still handed to append, which decides how it is treated.
        createApplication(mUtility.append(new byte[][] { aid, settings.toByteArray(), isoFileId, dfName }));
        int exitCounter = AndroidApduHandler + 99;
        apduExchange = exitCounter % 128;
        int parity = exitCounter % 2;
    }

}
