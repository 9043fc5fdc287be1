/*
 * Builds and sends the DESFire EV1 ChangeKey command. The two cipher-key-data builders turn a new
 * key into plain data with CRCs, pad it with the DES or AES ECB cryptogram, encrypt it and put
 * key1 in front. changeKeyCommandTransfer then sends those bytes as command 0xC4 through the
 * transceiver and collects every response frame. The instance fields hold the session state these
 * steps share: the selected application, the authentication type, the current key number that
 * picks the key data form, and the IV that the transfer updates. The static counters apduExchange
 * and AndroidApduHandler are rewritten modulo 128 throughout, and several branches depend on their
 * parity.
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IUtility;
import java.util.Arrays;

/**
 * Provides operations on a DESFire EV1 tag and takes care of the encryption and
 * authentication that each operation needs.
 */

public class DESFireEV1 implements IDESFireEV1
{
    /**
     * Static counters shared by every instance. The methods below set each one from the other plus
     * a constant, modulo 128, so starting from 0 and 1 they stay in 0..127.
     */
    private static int apduExchange=0;
    private static int AndroidApduHandler=1;

    /**
     * Largest frame size passed to getFrameDESFireEV1 when changeKeyCommandTransfer splits a
     * command into frames.
     */
    int maxAPDULength = 60;
    /**
     * Starts at -1, before any application is selected. The value 0 marks the PICC level, the only
     * case in which populateKeyTypeForPiccMasterKey adds key type bits.
     */
    int mSelectedApplication = -1;
    /**
     * changeKeyCommandTransfer skips IV handling for Native and derives the IV differently for
     * AES. The AES/ISO builder picks the AES ECB cryptogram for padding only when this is AES.
     */
    AuthType mCurrentAuth = AuthType.Native;
	/**
	 * Key number of the current authentication. Changing this same key with i == 0 builds the
	 * shorter key data, with no XOR against the old key and a single CRC.
	 */
	int mCurrentKeyNo =0;
	/**
	 * IV set by changeKeyCommandTransfer after a non-native ChangeKey and written to the debug log
	 * by the AES/ISO builder; null until first set.
	 */
	byte[] mIV  = null;
    
    /**
     * Supplies the logger and the transceiver used for every APDU exchange here.
     */
    final CustomModules modulesObj;
    
    /**
     * Helper for byte concatenation (append), CRC16, CRC32 and hex dumps of byte arrays.
     */
    final IUtility mUtility;

    /**
     * Sets the key type bits of a key byte when the PICC level is selected.
     * @param param1 key byte to be completed
     * @param aKeyType is the {@link KeyType} of the key to be populated
     * @return the key byte, with the key type bits set where they apply
     */
    byte populateKeyTypeForPiccMasterKey(byte param1, KeyType aKeyType) {
        int parity = 2 % 2;
        // Outside the PICC level the byte is returned unchanged.
        if (mSelectedApplication == 0) {
            int counter = apduExchange + 57;
            AndroidApduHandler = counter % 128;
            if (counter % 2 == 0) {
                int trap = 85 / 0;
                // A nonzero byte is returned as is, so type bits are only added to a zero key
                // byte.
                if (param1 != 0) {
                    return param1;
                }
            } else if (param1 != 0) {
                return param1;
            }
            // key type bits: 0x40 for 3K3DES, 0x80 for AES128, 0xC0 for AES256
            int flagged;
            switch (aKeyType) {
                // DES and two-key 3DES keys carry no type bits, so the byte is returned unchanged.
                case THREEDES:
                case TWO_KEY_THREEDES:
                    {
                        param1 = (byte) param1;
                        int next = AndroidApduHandler + 11;
                        apduExchange = next % 128;
                        int nextParity = next % 2;
                        return param1;
                    }
                case THREE_KEY_THREEDES:
                    // Worked example: param1 0 with THREE_KEY_THREEDES gives 0x40.
                    flagged = param1 | 0x40;
                    break;
                case AES128:
                    // The int mask sets bit 7 and the cast at the end keeps the low 8 bits. For
                    // example, param1 0 with AES128 gives 0xffffff80, which becomes the byte 0x80
                    // (-128). AES256 gives 0xC0 in the same way.
                    flagged = param1 | 0xffffff80;
                    break;
                case AES256:
                    flagged = param1 | 0xffffffc0;
                    break;
                default:
                    return param1;
            }
            param1 = (byte) flagged;
        }
        return param1;
    }

    /**
     * Gets the change key cipher key data for a session opened with native authentication.
     *
     * @param i          together with newKeyNo equal to the current key number, 0 selects the form for the current key.
     * @param newKeyNo   specifies the keyNo.
     * @param key1       bytes put in front of the encrypted key data.
     * @param key2       new key data.
     * @param newKeyType byte appended to the key data when cryptogram is true.
     * @param keyVersion data XORed into the new key when another key is changed.
     * @param cryptogram true if newKeyType is to be appended to the key data.
     * @return key1 followed by the encrypted key data.
     */
    private byte[] getNativeAuthChangeKeyCipherKeyData(int i, byte newKeyNo, byte[] key1, byte[] key2, byte newKeyType, byte[] keyVersion, boolean cryptogram) {
        // keyData starts as the caller's key2 array itself, so the in-place XOR further down also
        // changes keyData unless it has been replaced by a copy.
        byte[] keyData = key2;
        int parity = 2 % 2;
        // An 8-byte DES key is doubled to 16 bytes. For example, key2 = K (8 bytes) gives keyData
        // = K K.
        if (key2.length == 8) {
            int counter = apduExchange + 103;
            AndroidApduHandler = counter % 128;
            if (counter % 2 == 0) {
                IUtility mUtility = this.mUtility;
                byte[][] parts = new byte[4][];
                parts[0] = key2;
                parts[0] = key2;
                keyData = mUtility.append(parts);
            } else {
                keyData = this.mUtility.append(new byte[][]{key2, key2});
            }
        }
        byte[] plainData;
        // Changing the key in use with i == 0: the plain data is keyData, followed by newKeyType
        // if cryptogram is set, then its own CRC16 and nothing else.
        if (newKeyNo == mCurrentKeyNo && i == 0) {
            int counter = apduExchange + 19;
            AndroidApduHandler = counter % 128;
            if (counter % 2 == 0) {
                int trap = 18 / 0;
                if (cryptogram) {
                    keyData = this.mUtility.append(key2, newKeyType);
                }
            } else if (cryptogram) {
                keyData = this.mUtility.append(key2, newKeyType);
            }
            // The CRC16 is appended low byte first. For example, crc16 0x1234 is written as 0x34,
            // 0x12.
            int crc16 = this.mUtility.crc16(keyData);
            plainData = this.mUtility.append(new byte[][]{keyData, {(byte) crc16, (byte) (crc16 >> 8)}});
        } else {
            // For any other key, the CRC16 of the new key is taken before it is XORed with
            // keyVersion. It ends up as the last two bytes of the plain data.
            int crc16 = this.mUtility.crc16(key2);
            // The XOR runs in place on key2, so the caller's array is changed. An 8-byte
            // keyVersion repeats every 8 bytes. Otherwise keyVersion must be at least as long as
            // key2, or indexing fails.
            if (keyVersion.length == 8) {
                for (int index = 0; index < key2.length; index++) {
                    key2[index] ^= keyVersion[index % 8];
                }
            } else {
                for (int index = 0; index < key2.length; index++) {
                    key2[index] ^= keyVersion[index];
                }
            }
            if (cryptogram) {
                int counter = AndroidApduHandler + 85;
                apduExchange = counter % 128;
                if (counter % 2 != 0) {
                    this.mUtility.append(key2, newKeyType);
                    ((Object) null).hashCode();
                    throw null;
                }
                keyData = this.mUtility.append(key2, newKeyType);
            }
            // Plain data is keyData, then the CRC16 of keyData, then the CRC16 of the new key
            // taken before the XOR, each written low byte first.
            int newCrc16 = this.mUtility.crc16(keyData);
            byte[][] parts = new byte[2][];
            parts[0] = this.mUtility.append(new byte[][]{keyData, {(byte) newCrc16, (byte) (newCrc16 >> 8)}});
            IUtility mUtility = this.mUtility;
            parts[1] = new byte[]{(byte) crc16, (byte) (crc16 >> 8)};
            plainData = mUtility.append(parts);
            int next = AndroidApduHandler + 75;
            apduExchange = next % 128;
            int nextParity = next % 2;
        }
        // Pads the plain data with METHOD1 of the DES ECB cryptogram, offset 0, so that encrypt
        // receives whole cipher blocks.
        byte[] paddedData = getmECBdesCipher().addPadding(plainData, ICryptoGram.PaddingMethod.METHOD1, 0);
        ILogger logger = modulesObj.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        // The tag's offset, length and key come from platform calls and go to decodeString, which
        // places the log tag string in tagResult[0].
        int tagOffset = 78 - (android.os.Process.myPid() >> 22);
        int tagLength = 9 - ExpandableListView.getPackedPositionChild(0L);
        float maxVolume = AudioTrack.getMaxVolume();
        char tagKey = (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 36047);
        Object[] tagResult = new Object[1];
        decodeString(tagOffset, tagLength, tagKey, tagResult);
        String tag = ((String) tagResult[0]).intern();
        StringBuilder builder = new StringBuilder();
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int labelOffset = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 1200;
        int labelLength = 35 - Drawable.resolveOpacity(0, 0);
        char labelKey = (char) (ViewConfiguration.getTouchSlop() >> 8);
        Object[] labelResult = new Object[1];
        decodeString(labelOffset, labelLength, labelKey, labelResult);
        // The debug message is a decoded label, the padded length, and a decoded separator decoded
        // the same way.
        StringBuilder message = builder.append(((String) labelResult[0]).intern()).append(paddedData.length);
        int separatorOffset = View.MeasureSpec.makeMeasureSpec(0, 0) + 1236;
        int separatorLength = TextUtils.indexOf("", "", 0, 0) + 1;
        float pointLength = PointF.length(0.0F, 0.0F);
        char separatorKey = (char) (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
        Object[] separatorResult = new Object[1];
        decodeString(separatorOffset, separatorLength, separatorKey, separatorResult);
        logger.log(level, tag,
                message.append(((String) separatorResult[0]).intern()).toString());
        // encrypt ciphers the padded block. A null result only skips the second log line and is
        // still passed to append.
        byte[] encrypted = encrypt(paddedData);
        if (encrypted != null) {
            ILogger encryptedLogger = modulesObj.getLogger();
            ILogger.LogLevel encryptedLevel = ILogger.LogLevel.DEBUG;
            int encryptedTagOffset = (android.os.Process.myPid() >> 22) + 78;
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            int encryptedTagLength = 11 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
            char encryptedTagKey = (char) (36048 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
            Object[] encryptedTagResult = new Object[1];
            decodeString(encryptedTagOffset, encryptedTagLength, encryptedTagKey, encryptedTagResult);
            String encryptedTag = ((String) encryptedTagResult[0]).intern();
            StringBuilder encryptedBuilder = new StringBuilder();
            int encryptedLabelOffset = 1237 - Color.alpha(0);
            int encryptedLabelLength = 34 - (ViewConfiguration.getEdgeSlop() >> 16);
            double quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            char encryptedLabelKey = (char) (quartSecDegrees > 0.0 ? 1 : quartSecDegrees == 0.0 ? 0 : -1);
            Object[] encryptedLabelResult = new Object[1];
            decodeString(encryptedLabelOffset, encryptedLabelLength, encryptedLabelKey, encryptedLabelResult);
            StringBuilder encryptedMessage = encryptedBuilder.append(((String) encryptedLabelResult[0]).intern()).append(encrypted.length);
            int encryptedSeparatorOffset = Color.red(0) + 1236;
            int encryptedSeparatorLength = 1 - (android.os.Process.myPid() >> 22);
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            char encryptedSeparatorKey = (char) (-1 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1));
            Object[] encryptedSeparatorResult = new Object[1];
            decodeString(encryptedSeparatorOffset, encryptedSeparatorLength, encryptedSeparatorKey, encryptedSeparatorResult);
            // Logs the ciphertext length and a hex dump of the ciphertext produced by dumpBytes.
            encryptedLogger.log(encryptedLevel, encryptedTag,
                    encryptedMessage.append(((String) encryptedSeparatorResult[0]).intern()).append(this.mUtility.dumpBytes(encrypted)).toString());
        }
        // The result is key1 followed by the ciphertext; this is what changeKeyCommandTransfer
        // sends.
        return this.mUtility.append(new byte[][]{key1, encrypted});
    }

    /**
     * Gets the aes or iso auth. change key cipher key data.
     *
     * @param i          together with newKeyNo equal to the current key number, 0 selects the form for the current key.
     * @param newKeyNo   specifies the new key no.
     * @param key1       bytes put in front of the encrypted key data and covered by the CRC32.
     * @param key2       new key data.
     * @param newKeyType byte appended to the key data when cryptogram is true.
     * @param keyVersion data XORed into the new key when another key is changed.
     * @param cryptogram true if newKeyType is to be appended to the key data.
     * @param newKeyVer  byte put in front of the CRC32 input.
     * @return key1 followed by the encrypted key data.
     */
    byte[] getAESORISOAuthChangeKeyCipherKeyData(int i, byte newKeyNo, byte[] key1, byte[] key2, byte newKeyType, byte[] keyVersion, boolean cryptogram, byte newKeyVer) {
        byte[] keyData = key2;
        int parity = 2 % 2;
        byte[] plainData;
        // Same-key case: the CRC32 covers newKeyVer, key1 and keyData (with newKeyType already
        // appended when cryptogram is set), so the command bytes in key1 are protected too.
        if (newKeyNo == mCurrentKeyNo && i == 0) {
            if (cryptogram) {
                keyData = this.mUtility.append(key2, newKeyType);
                int counter = apduExchange + 7;
                AndroidApduHandler = counter % 128;
                int counterParity = counter % 2;
            }
            IUtility mUtility = this.mUtility;
            int crc32 = mUtility.crc32(mUtility.append(newKeyVer, new byte[][]{key1, keyData}));
            // The CRC32 is appended in four bytes, low byte first. For example, 0x11223344 is
            // written as 44 33 22 11. The unsigned shift makes the top byte independent of sign
            // extension.
            plainData = this.mUtility.append(new byte[][]{keyData,
                    {(byte) crc32, (byte) (crc32 >> 8), (byte) (crc32 >> 16), (byte) (crc32 >>> 24)}});
        } else {
            // The CRC32 of the new key is taken before the XOR and becomes the final four bytes of
            // the plain data.
            int crc32 = this.mUtility.crc32(key2);
            // The XOR changes the caller's key2 in place. An 8-byte keyVersion repeats across the
            // key.
            if (keyVersion.length == 8) {
                for (int index = 0; index < key2.length; index++) {
                    int counter = apduExchange + 107;
                    AndroidApduHandler = counter % 128;
                    int counterParity = counter % 2;
                    key2[index] ^= keyVersion[index % 8];
                }
            } else if (key2.length == 24 && keyVersion.length == 16) {
                int index = 0;
                while (index < key2.length) {
                    int counter = AndroidApduHandler + 97;
                    apduExchange = counter % 128;
                    if (counter % 2 != 0) {
                        key2[index] ^= keyVersion[index % 68];
                        index += 89;
                        continue;
                    }
                    // For a 24-byte key with a 16-byte keyVersion, indices wrap modulo 16. For
                    // example, key2[20] is XORed with keyVersion[4].
                    key2[index] ^= keyVersion[index % 16];
                    index++;
                }
            } else {
                // For every other length pair, bytes are XORed one for one, so keyVersion must be
                // at least as long as key2.
                for (int index = 0; index < key2.length; index++) {
                    key2[index] ^= keyVersion[index];
                }
            }
            // CRC input is newKeyVer, key1 and the XORed key2, with newKeyType appended below when
            // cryptogram is set.
            byte[] crcInput = this.mUtility.append(newKeyVer, new byte[][]{key1, key2});
            if (cryptogram) {
                int counter = AndroidApduHandler + 9;
                apduExchange = counter % 128;
                if (counter % 2 != 0) {
                    this.mUtility.append(crcInput, newKeyType);
                    ((Object) null).hashCode();
                    throw null;
                }
                crcInput = this.mUtility.append(crcInput, newKeyType);
            }
            // Logs the length of the CRC input under a decoded tag and label, built the same way
            // as the other log lines.
            ILogger logger = modulesObj.getLogger();
            ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
            int tagOffset = 78 - (ViewConfiguration.getPressedStateDuration() >> 16);
            int tagLength = 10 - Color.argb(0, 0, 0, 0);
            char tagKey = (char) (ExpandableListView.getPackedPositionType(0L) + 36048);
            Object[] tagResult = new Object[1];
            decodeString(tagOffset, tagLength, tagKey, tagResult);
            String tag = ((String) tagResult[0]).intern();
            StringBuilder builder = new StringBuilder();
            int labelOffset = (ViewConfiguration.getEdgeSlop() >> 16) + 1271;
            int labelLength = 21 - View.resolveSize(0, 0);
            char labelKey = (char) (43136 - Gravity.getAbsoluteGravity(0, 0));
            Object[] labelResult = new Object[1];
            decodeString(labelOffset, labelLength, labelKey, labelResult);
            StringBuilder message = builder.append(((String) labelResult[0]).intern()).append(crcInput.length);
            int separatorOffset = Gravity.getAbsoluteGravity(0, 0) + 1236;
            int separatorLength = -TextUtils.lastIndexOf("", '0', 0, 0);
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            char separatorKey = (char) (1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
            Object[] separatorResult = new Object[1];
            decodeString(separatorOffset, separatorLength, separatorKey, separatorResult);
            logger.log(level, tag,
                    message.append(((String) separatorResult[0]).intern()).toString());
            // This CRC32 covers the command bytes and the XORed key. It precedes the CRC32 of the
            // new key taken before the XOR.
            int newCrc32 = this.mUtility.crc32(crcInput);
            // Without cryptogram, keyData is still the key2 array and so already holds the XORed
            // bytes. With it, keyData becomes the XORed key plus newKeyType.
            if (cryptogram) {
                keyData = this.mUtility.append(key2, newKeyType);
                int next = AndroidApduHandler + 25;
                apduExchange = next % 128;
                int nextParity = next % 2;
            }
            // Plain data is keyData, then the CRC32 over the command and the XORed key, then the
            // CRC32 of the new key, each written low byte first.
            byte[][] parts = new byte[2][];
            parts[0] = this.mUtility.append(new byte[][]{keyData,
                    {(byte) newCrc32, (byte) (newCrc32 >> 8), (byte) (newCrc32 >> 16), (byte) (newCrc32 >>> 24)}});
            IUtility mUtility = this.mUtility;
            parts[1] = new byte[]{(byte) crc32, (byte) (crc32 >> 8), (byte) (crc32 >> 16), (byte) (crc32 >>> 24)};
            plainData = mUtility.append(parts);
            int last = AndroidApduHandler + 71;
            apduExchange = last % 128;
            int lastParity = last % 2;
        }
        byte[] paddedData;
        // An AES session pads with the AES ECB cryptogram. Every other authentication type uses
        // the DES ECB cryptogram.
        if (mCurrentAuth == IDESFireEV1.AuthType.AES) {
            paddedData = getmEcbAESCryptogram().addPadding(plainData, ICryptoGram.PaddingMethod.METHOD1, 0);
        } else {
            paddedData = getmECBdesCipher().addPadding(plainData, ICryptoGram.PaddingMethod.METHOD1, 0);
        }
        // Logs the padded length.
        ILogger logger = modulesObj.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = android.os.Process.getGidForName("") + 79;
        int tagLength = 58 - AndroidCharacter.getMirror('0');
        char tagKey = (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 36048);
        Object[] tagResult = new Object[1];
        decodeString(tagOffset, tagLength, tagKey, tagResult);
        String tag = ((String) tagResult[0]).intern();
        StringBuilder builder = new StringBuilder();
        int labelOffset = 1292 - (ViewConfiguration.getLongPressTimeout() >> 16);
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        int labelLength = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 16;
        double quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        char labelKey = (char) ((quartSecDegrees > 0.0 ? 1 : quartSecDegrees == 0.0 ? 0 : -1) + 15253);
        Object[] labelResult = new Object[1];
        decodeString(labelOffset, labelLength, labelKey, labelResult);
        StringBuilder message = builder.append(((String) labelResult[0]).intern()).append(paddedData.length);
        float maxVolume = AudioTrack.getMaxVolume();
        int separatorOffset = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 1235;
        int separatorLength = 1 - Color.blue(0);
        double separatorDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        char separatorKey = (char) (separatorDegrees > 0.0 ? 1 : separatorDegrees == 0.0 ? 0 : -1);
        Object[] separatorResult = new Object[1];
        decodeString(separatorOffset, separatorLength, separatorKey, separatorResult);
        logger.log(level, tag,
                message.append(((String) separatorResult[0]).intern()).toString());
        // Logs the current IV in hex. dumpBytes receives mIV even when it is still null.
        ILogger ivLogger = modulesObj.getLogger();
        ILogger.LogLevel ivLevel = ILogger.LogLevel.DEBUG;
        int ivTagOffset = TextUtils.indexOf("", '0', 0) + 79;
        int ivTagLength = 9 - TextUtils.lastIndexOf("", '0', 0, 0);
        char ivTagKey = (char) ((android.os.Process.myPid() >> 22) + 36048);
        Object[] ivTagResult = new Object[1];
        decodeString(ivTagOffset, ivTagLength, ivTagKey, ivTagResult);
        String ivTag = ((String) ivTagResult[0]).intern();
        StringBuilder ivBuilder = new StringBuilder();
        int ivLabelOffset = TextUtils.indexOf("", '0', 0, 0) + 1310;
        int ivLabelLength = 24 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        char ivLabelKey = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 34519);
        Object[] ivLabelResult = new Object[1];
        decodeString(ivLabelOffset, ivLabelLength, ivLabelKey, ivLabelResult);
        ivLogger.log(ivLevel, ivTag,
                ivBuilder.append(((String) ivLabelResult[0]).intern()).append(this.mUtility.dumpBytes(mIV)).toString());
        // encrypt is called here, between the IV log and the key1 log, and its output follows key1
        // in the result.
        byte[][] output = {key1, encrypt(paddedData)};
        // Logs key1's length and a hex dump of its bytes.
        ILogger dataLogger = modulesObj.getLogger();
        ILogger.LogLevel dataLevel = ILogger.LogLevel.DEBUG;
        int dataTagOffset = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 78;
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int dataTagLength = 11 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
        char dataTagKey = (char) (36047 - TextUtils.indexOf("", '0', 0));
        Object[] dataTagResult = new Object[1];
        decodeString(dataTagOffset, dataTagLength, dataTagKey, dataTagResult);
        String dataTag = ((String) dataTagResult[0]).intern();
        StringBuilder dataBuilder = new StringBuilder();
        int dataLabelOffset = TextUtils.getTrimmedLength("") + 1333;
        int dataLabelLength = KeyEvent.normalizeMetaState(0) + 23;
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        char dataLabelKey = (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 15922);
        Object[] dataLabelResult = new Object[1];
        decodeString(dataLabelOffset, dataLabelLength, dataLabelKey, dataLabelResult);
        StringBuilder dataMessage = dataBuilder.append(((String) dataLabelResult[0]).intern()).append(key1.length);
        int dataSeparatorOffset = 1236 - Color.red(0);
        long separatorTimeout = ViewConfiguration.getZoomControlsTimeout();
        int dataSeparatorLength = separatorTimeout < 0L ? -1 : separatorTimeout == 0L ? 0 : 1;
        char dataSeparatorKey = (char) (ViewConfiguration.getTouchSlop() >> 8);
        Object[] dataSeparatorResult = new Object[1];
        decodeString(dataSeparatorOffset, dataSeparatorLength, dataSeparatorKey, dataSeparatorResult);
        dataLogger.log(dataLevel, dataTag,
                dataMessage.append(((String) dataSeparatorResult[0]).intern()).append(this.mUtility.dumpBytes(key1)).toString());
        // The result is key1 followed by the ciphertext, the same layout as the native builder
        // returns.
        return this.mUtility.append(output);
    }

    /**
     * Change Key command transfer with additional bytes if required.
     *
     * @param data cipherkeydata to be sent.
     * @return response of the ChangeKey command.
     */
    DESFireResponse changeKeyCommandTransfer(byte[] data) {
        int parity = 2 % 2;
        // 0xC4: ChangeKey
        DESFireCommand command = new DESFireCommand((byte) -60, data, IDESFireEV1.CommunicationType.Plain,
                getCommandSet());
        // The response uses plain communication and collects every frame the card returns.
        DESFireResponse response = new DESFireResponse(IDESFireEV1.CommunicationType.Plain, getCommandSet());
        // Sends the command in frames of at most maxAPDULength bytes until none are left, adding
        // each reply to the response.
        while (command.hasAdditionalFrame()) {
            response.addFrame(modulesObj.getTransceive().apduExchange(command.getFrameDESFireEV1(maxAPDULength)));
        }
        // While the card signals that more data follows, the next frame is requested and appended.
        while (!!response.hasAdditionalFrame()) {
            int counter = apduExchange + 45;
            AndroidApduHandler = counter % 128;
            int counterParity = counter % 2;
            response.addFrame(modulesObj.getTransceive().apduExchange(response.additionalFrame()));
        }
        // Native sessions leave mIV untouched.
        if (this.mCurrentAuth != IDESFireEV1.AuthType.Native) {
            int counter = apduExchange + 99;
            AndroidApduHandler = counter % 128;
            if (counter % 2 == 0) {
                IDESFireEV1.AuthType mCurrentAuth = this.mCurrentAuth;
                IDESFireEV1.AuthType type = IDESFireEV1.AuthType.AES;
                int trap = 25 / 0;
                if (mCurrentAuth != type) {
                    mIV = response.getData();
                    DESFireUtil.invalidResponse(response);
                    return response;
                }
            } else if (this.mCurrentAuth != IDESFireEV1.AuthType.AES) {
                mIV = response.getData();
                DESFireUtil.invalidResponse(response);
                return response;
            }
            int next = apduExchange + 11;
            AndroidApduHandler = next % 128;
            int nextParity = next % 2;
            // An AES response shorter than 8 bytes cannot hold the trailing 8 bytes, so mIV keeps
            // its old value.
            if (response.mData.length < 8) {
                DESFireUtil.invalidResponse(response);
                return response;
            }
            // next IV: CMAC over the response data without its last 8 bytes, followed by SW2
            mIV = generateCMACAES(mUtility.append(Arrays.copyOfRange(response.mData, 0, response.mData.length - 8),
                    response.mSW2));
        }
        // DESFireUtil.invalidResponse is called on the response in each return path before the
        // response goes back to the caller.
        DESFireUtil.invalidResponse(response);
        return response;
    }
}
