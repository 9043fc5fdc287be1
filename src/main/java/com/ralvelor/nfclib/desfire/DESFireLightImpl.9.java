/*
 * Implements NFC Forum Type 4 Tag handling on a DESFire Light card: it detects whether the card
 * already holds an NDEF application, formats it into one, and writes or reads an NDEF message.
 * isT4T is the shared check. It selects the NDEF application and capability container, reads the
 * NDEF file ID and size limit, and tests the stored message length against that limit. format
 * returns early when that check passes; otherwise it authenticates, renames the application and
 * two files, relaxes their access rights, and writes a capability container and an empty message.
 * writeNDEF and readNDEF call isT4T first and throw a UsageException when it returns false; both
 * reach the NDEF file through ISO select and binary read/update commands, with a two-byte length
 * prefix in front of the message.
 */
package com.ralvelor.nfclib.desfire;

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
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.defaultimpl.KeyData;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IUtility;
import com.ralvelor.nfclib.ndef.INdefMessage;
import com.ralvelor.nfclib.ndef.NdefMessageWrapper;
import java.util.Arrays;

import javax.crypto.spec.SecretKeySpec;

/**
 * Card access goes through ISO select, read binary and update binary commands plus DESFire
 * authentication and file-configuration calls; the NDEF-specific logic here is the sequencing of
 * those calls and the byte layouts written to the card.
 */
class DESFireLightImpl implements IDESFireLight {
    /**
     * A 16-byte AES-128 key value that format wraps in a SecretKeySpec and uses for both
     * authentications, against the default application and then the NDEF application.
     */
    private final byte[] KEY_AES128_DEFAULT = {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

    private static final byte[] DEFAULT_DF_NAME_DFL_APP;
    private static final byte[] NDEF_APP_ID;
    /**
     * DF name by which every NDEF operation selects the application before it selects a file;
     * format assigns this name to the application.
     */
    private static final byte[] NDEF_APP_DFNAME;
    /**
     * NDEF and CC file IDs are written unchanged into the rename configuration and the CC
     * contents, and are passed through reverseBytes before each ISO file select.
     */
    private static final byte[] NDEF_DATA_FID;
    private static final byte[] NDEF_CC_FID;
    /**
     * Utility for byte reversal, hex formatting, integer conversion and array concatenation; every
     * card response is converted through it.
     */
    private final IUtility mUtility;
    private final CustomModules customModules;

    private static int flowCounter = 1;
    private static int flowCounterShadow = 0;

    @Override
    public boolean isT4T() {
        int unusedParity = 2 % 2;
        try {
            // The application must be selected by DF name before the CC file can be selected by
            // its file ID.
            isoSelectApplicationByDFName(NDEF_APP_DFNAME);
            isoSelectApplicationOrFile(mUtility.reverseBytes(NDEF_CC_FID));
            // capability container: NDEF file ID followed by the maximum NDEF size
            byte[] rsp = isoReadBinary(0x09, 4);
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
                // Logs the four raw capability bytes as hex at DEBUG level.
                logger.log(ILogger.LogLevel.DEBUG, ((String) tag[0]).intern(),
                        ((String) message[0]).intern() + mUtility.byteToHexString(rsp));
                byte[] ndefFileId = Arrays.copyOfRange(rsp, 0, 2);
                byte[] maxNDEFSizeArr = Arrays.copyOfRange(rsp, 2, 4);
                // The two size bytes are big-endian in the CC (01 00 is 256) and are reversed
                // before bytesToInt converts them.
                int maxNDEFSize = CustomModules.getUtility().bytesToInt(mUtility.reverseBytes(maxNDEFSizeArr));
                // Selects the NDEF file by the ID the card itself reports, not by the
                // NDEF_DATA_FID constant.
                isoSelectApplicationOrFile(mUtility.reverseBytes(ndefFileId));
                // The first two bytes of the NDEF file hold the length of the stored message.
                rsp = isoReadBinary(0x00, 2);
                if (rsp != null) {
                    int bitValue = (flowCounter + 95) % 128;
                    flowCounterShadow = bitValue;
                    int ndefLength = CustomModules.getUtility().bytesToInt(mUtility.reverseBytes(rsp));
                    // On the maxNDEFSize - 2 branch, the stored message must fit in the file after
                    // its own two length bytes. With the 256-byte limit written by format, lengths
                    // up to 254 pass.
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
                    // This exception is thrown inside the try, so the catch below turns it into a
                    // logged false return and the caller never sees it.
                    throw new UsageException(((String) error[0]).intern());
                }
            }
        } catch (Exception e) {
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
        // Reached when either read returns null, so a missing response counts as not formatted.
        return false;
    }

    @Override
    public void formatT4T(int formatOption) {
        int unusedParity = 2 % 2;
        int firstBitValue = (flowCounterShadow + 37) % 128;
        flowCounter = firstBitValue;
        firstBitValue %= 2;
        // All formatting work happens in format, which checks the card state itself first.
        format();
        firstBitValue = (flowCounterShadow + 79) % 128;
        flowCounter = firstBitValue;
        firstBitValue %= 2;
    }

    private void format() {
        int unusedParity = 2 % 2;
        // An already formatted card is left as it is: when isT4T returns true, format only logs
        // and returns, before any authentication or write.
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
        decodeObfuscatedString(5087 - TextUtils.indexOf("", "", 0), 3 - View.resolveSizeAndState(0, 0, 0),
                (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1), algorithm);
        // The algorithm name for the key spec is the string resolved just above.
        SecretKeySpec key3ds = new SecretKeySpec(KEY_AES128_DEFAULT, ((String) algorithm[0]).intern());
        KeyData key3dsData = new KeyData();
        key3dsData.setKey(key3ds);
        // Authenticates with key number 0; the null third argument passes no extra capability
        // data.
        authenticateEV2First(0, key3dsData, null);

        //Format PICC
        setApplicationDFName(NDEF_APP_DFNAME, mUtility.reverseBytes(NDEF_APP_ID));

        // Plain communication, and each of the four access-right arguments is 0x0E, which in
        // DESFire access conditions means free access. This lets the ISO read and update commands
        // below work without authentication.
        final MFPDESFireFile.DataFileSettings settings = new MFPDESFireFile.DataFileSettings(MFPCard.CommunicationMode.Plain, (byte) 0x0E, (byte) 0x0E, (byte) 0x0E, (byte) 0x0E);

        //change settings of files 04 and 1F
        changeFileSettings(0x04, settings);
        // Settings are changed while the files still have their old numbers, because the rename
        // below gives file 1F the number 05.
        changeFileSettings(0x1F, settings);

        //file 04 gets the NDEF file ID, file 1F becomes file 05 with the CC file ID
        FileRenamingConfigurationStructure cfig = new FileRenamingConfigurationStructure();
        cfig.setFirstFileNewNumber((byte) 0x04).setFirstFileOldNumber((byte) 0x04).setFirstFileNewID(NDEF_DATA_FID);
        cfig.setSecondFileOldNumber((byte) 0x1F).setSecondFileNewNumber((byte) 0x05).setSecondFileNewID(NDEF_CC_FID);
        // Both renames go to the card in one configuration command.
        setConfigRenameFile(cfig);

        //select NDEF application and authenticate
        isoSelectApplicationByDFName(NDEF_APP_DFNAME);
        // Selecting an application ends the DESFire authenticated session, so the key is presented
        // again for the NDEF application.
        authenticateEV2First(0, key3dsData, null);

        try {
            deleteTransactionMACFile(0x0F);                   //trying to delete the TMAC file, failure is ignored
        } catch (Exception ex) {}

        // write data in CC file
        isoSelectApplicationByDFName(NDEF_APP_DFNAME);
        isoSelectApplicationOrFile(mUtility.reverseBytes(NDEF_CC_FID));
        // CC layout: length 0x000F, mapping version 0x20, maximum read 0x003B and write 0x0034,
        // then an NDEF File Control TLV (tag 04, length 06) with the NDEF file ID, maximum size
        // 0x0100, and read and write access 00. isT4T later reads bytes 9 to 12 of this block.
        byte[] data = {0x00, 0x0F, 0x20, 0x00, 0x3B, 0x00, 0x34, 0x04, 0x06, NDEF_DATA_FID[0],
                NDEF_DATA_FID[1], 0x01, 0x00, 0x00, 0x00};
        isoUpdateBinary(null, 0, data);     //update default file CC

        //write an empty NDEF message in the NDEF file
        isoSelectApplicationOrFile(mUtility.reverseBytes(NDEF_DATA_FID));
        // Length 0x0003 followed by the three-byte empty record D0 00 00, so isT4T reads a length
        // of 3 and accepts the card afterwards.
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
        // Logs completion of the format sequence at DEBUG level.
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

        // A null message is rejected with a UsageException below; the card is not touched.
        if (null != msg) {
            // writeNDEF never formats; a card that fails isT4T gets a UsageException instead.
            if (isT4T()) {
                byte[][] parts = new byte[2][];
                // The message's serialized bytes become the payload; they are logged as hex twice
                // before the write.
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
                parts[1] = rawData;
                // The two-byte prefix and the message are joined into one array so the length and
                // data land contiguously at offset 0 of the NDEF file.
                byte[] cByteArray = mUtility.append(parts);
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
                // Thrown when isT4T returns false for a non-null message.
                throw new UsageException(((String) error[0]).intern());
            }
        } else {
            float maxVolume = AudioTrack.getMaxVolume();
            Object[] error = new Object[1];
            decodeObfuscatedString(5116 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                    32 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                    (char) (Color.argb(0, 0, 0, 0) + 57580), error);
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
        // Every update carries at most 50 bytes of data per ISO update binary command.
        int chunkSize = 50;
        // The application and NDEF file are selected here, so this method works regardless of what
        // the caller selected before.
        isoSelectApplicationByDFName(NDEF_APP_DFNAME);
        isoSelectApplicationOrFile(mUtility.reverseBytes(NDEF_DATA_FID));       //selecting NDEF file
        byte[] chunk;
        int len = payload.length;
        // Payloads of 50 bytes or fewer go out in one update at offset 0.
        if (len > 50) {
            chunk = new byte[50];
            int offset = 0;
            int idx = 0;
            // Full 50-byte chunks are written while more than 50 bytes remain; offset always
            // equals idx * chunkSize. For a 120-byte payload, bytes 0-49 go to offset 0 and bytes
            // 50-99 to offset 50, leaving len = 20.
            do {
                int bitValue = (flowCounterShadow + 89) % 128;
                flowCounter = bitValue;
                bitValue %= 2;
                System.arraycopy(payload, idx * chunkSize, chunk, 0, chunkSize);
                isoUpdateBinary(null, offset, chunk);
                offset += chunkSize;
                len -= chunkSize;
                idx++;
            } while (len > 50);

            // The remainder is 1 to 50 bytes; for the 120-byte example, a 20-byte chunk from index
            // 100 is written at offset 100. A 100-byte payload ends with a full 50-byte final
            // chunk.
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
        // Logs completion of the chunked write at DEBUG level.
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
        // Size of the length prefix that format and writeNDEF store at offset 0 of the NDEF file.
        int msgLenBytes = 2;
        // The isT4T check leaves the NDEF application selected, but the application and file are
        // selected again explicitly before reading.
        if (isT4T()) {
            isoSelectApplicationByDFName(NDEF_APP_DFNAME);
            isoSelectApplicationOrFile(mUtility.reverseBytes(NDEF_DATA_FID));
            // If the card returns no length bytes, msgWrapper stays null and readNDEF returns null
            // rather than throwing.
            byte[] rsp = isoReadBinary(0, msgLenBytes);
            if (null != rsp) {
                int length = mUtility.bytesToInt(mUtility.reverseBytes(rsp));
                // A stored length of zero is reported as a UsageException; the empty message
                // written by format has length 3, so it is read and wrapped normally.
                if (length > 0) {
                    byte[] readData = new byte[length];
                    // The message is read from just after the two-byte prefix, for exactly the
                    // stored length.
                    rsp = isoReadBinary(msgLenBytes, length);
                    if (null != rsp) {
                        // The copy expects at least length bytes in the response; a shorter
                        // response makes System.arraycopy throw.
                        System.arraycopy(rsp, 0, readData, 0, length);
                        // The raw message bytes are wrapped without further checks; parsing is
                        // left to NdefMessageWrapper.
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
            // Thrown when isT4T returns false, including when the check itself hit an error.
            throw new UsageException(((String) error[0]).intern());
        }
        // Null only when one of the two reads returned no response.
        return msgWrapper;
    }
}
