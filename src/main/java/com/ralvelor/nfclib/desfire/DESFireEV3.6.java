package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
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
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;

/**
 * Adds EV3 handling on top of DESFireEV2: file-type checks before value and data access, key
 * settings at PICC or application level, NXP DAM key derivation and SDM MAC checks. apduExchange
 * and AndroidApduHandler are static, so all instances share them, and "% 128" keeps each in
 * 0..127.
 */
class DESFireEV3 extends DESFireEV2 implements IDESFireEV3 {

    private static int AndroidApduHandler;
    private static int apduExchange = 1;

    /**
     * Picks the GetValue communication mode. Authenticated with free GetValue: Plain under Native
     * auth, else MACed. Authenticated with a Plain file or all-free access: same split.
     * Unauthenticated with free access or free GetValue: Plain. Otherwise the file's own
     * comSettings.
     */
    private IDESFireEV1.CommunicationType getCommModeForGetValueCmd(DESFireEV3File.EV3FileSettings fileSettings) {
        int zero = 2 % 2;
        int counter = apduExchange + 37;
        AndroidApduHandler = counter % 128;
        DESFireEV3File.ValueFileSettings valueFs;
        // plain mode when read, read-write and write access are all free (0x0E)
        boolean plainMode;
        checkAccess: {
            if (counter % 2 != 0) {
                // fileSettings must really be a value file's settings; any other subtype fails
                // this cast with ClassCastException.
                valueFs = (DESFireEV3File.ValueFileSettings) fileSettings;
                if (fileSettings.readAccess != 0x34) {
                    plainMode = false;
                    break checkAccess;
                }
            } else {
                valueFs = (DESFireEV3File.ValueFileSettings) fileSettings;
                if (fileSettings.readAccess != 0x0E) {
                    plainMode = false;
                    break checkAccess;
                }
            }
            if (fileSettings.readWriteAccess == 0x0E) {
                int next = AndroidApduHandler + 73;
                apduExchange = next % 128;
                int nextParity = next % 2;
                if (fileSettings.writeAccess == 0x0E) {
                    int last = AndroidApduHandler + 113;
                    apduExchange = last % 128;
                    int lastParity = last % 2;
                    plainMode = true;
                } else {
                    plainMode = false;
                }
            } else {
                plainMode = false;
            }
        }
        // Read only after one of the casts above has run, so valueFs is always assigned on every
        // path that reaches here.
        boolean getFreeValueEnabled = valueFs.getFreeValueEnabled;
        // The Plain versus MACed split depends on auth type only once a session exists; without
        // one, the free-access flags alone decide.
        if (mIsAuthenticated) {
            if (getFreeValueEnabled) {
                if (IDESFireEV1.AuthType.Native == mCurrentAuth) {
                    int next = apduExchange + 119;
                    AndroidApduHandler = next % 128;
                    if (next % 2 != 0) {
                        IDESFireEV1.CommunicationType type = IDESFireEV1.CommunicationType.Plain;
                        ((Object) null).hashCode();
                        throw null;
                    }
                    return IDESFireEV1.CommunicationType.Plain;
                }
                return IDESFireEV1.CommunicationType.MACed;
            }
            if ((IDESFireEV1.CommunicationType.Plain == fileSettings.getComSettings()) || plainMode) {
                if (IDESFireEV1.AuthType.Native == mCurrentAuth) {
                    IDESFireEV1.CommunicationType type = IDESFireEV1.CommunicationType.Plain;
                    int next = AndroidApduHandler + 79;
                    apduExchange = next % 128;
                    int nextParity = next % 2;
                    return type;
                }
                return IDESFireEV1.CommunicationType.MACed;
            }
        } else if (plainMode || getFreeValueEnabled) {
            return IDESFireEV1.CommunicationType.Plain;
        }
        return fileSettings.comSettings;
    }

    @Override
    public int getValue(int fileNo) {
        int zero = 2 % 2;
        int counter = apduExchange + 47;
        AndroidApduHandler = counter % 128;
        int parity = counter % 2;
        int value;
        try {
            // A null result is rejected by validateNotNull, and any non-Value file type is
            // rejected with UsageException before anything is sent.
            DESFireEV3File.EV3FileSettings fileSettings = getDESFireEV3FileSettings(fileNo);
            ParameterValidator.validateNotNull(fileSettings);
            if (fileSettings.type != DESFireEV3File.EV3FileType.Value) {
                char seed = (char) (26412 - Color.argb(0, 0, 0, 0));
                float minVolume = AudioTrack.getMinVolume();
                int start = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 3081;
                long threadTime = SystemClock.currentThreadTimeMillis();
                int count = 45 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
                Object[] out = new Object[1];
                decryptString(seed, start, count, out);
                String message = ((String) out[0]).intern();
                throw new UsageException(message);
            }
            // 108 is 0x6C. It is passed to getCorrectCommunicationSettingsApplied along with the
            // file settings.
            value = getValue(fileNo, getCorrectCommunicationSettingsApplied(fileSettings, (byte) 108));
        } catch (ArrayIndexOutOfBoundsException e) {
            char seed = (char) View.resolveSizeAndState(0, 0, 0);
            int start = 602 - ImageFormat.getBitsPerPixel(0);
            int count = 19 - (ViewConfiguration.getTouchSlop() >> 8);
            Object[] out = new Object[1];
            decryptString(seed, start, count, out);
            String message = ((String) out[0]).intern();
            throw new InvalidResponseLengthException(message);
        }
        int next = AndroidApduHandler + 23;
        apduExchange = next % 128;
        if (next % 2 == 0) {
            int crash = 21 / 0;
        }
        return value;
    }

    @Override
    public IKeyData getDerivedNXPDAMKey(IKeyData inDeriveKey, byte[] uid) {
        int zero = 2 % 2;
        int counter = apduExchange + 77;
        AndroidApduHandler = counter % 128;
        int parity = counter % 2;
        // The UID is validated before it is used to build the derivation input.
        ParameterValidator.validateUIDForNXPDAMKeyDerivation(uid);
        byte[] nullBytes = new byte[23];
        // The derivation input is 0x01, the UID, 0x80, then 23 zero bytes. For example, a 7-byte
        // UID gives 1 + 7 + 1 + 23 = 32 bytes, two 16-byte AES blocks.
        byte[] input = mUtility.append(new byte[][]{new byte[]{0x01}, uid, new byte[]{(byte) 0x80}, nullBytes});
        input = getmCbcAESCryptogram().addPadding(input, ICryptoGram.PaddingMethod.METHOD1, 0);

        byte[] iv = new byte[16];
        // CMAC under inDeriveKey with an all-zero 16-byte IV. The same key and UID therefore
        // always give the same derived key.
        byte[] cmac = getmCbcAESCryptogram().getCMAC(inDeriveKey, input, iv);
        IKeyData out = getmCbcAESCryptogram().getKeyInfo(cmac);
        int next = AndroidApduHandler + 63;
        apduExchange = next % 128;
        int nextParity = next % 2;
        return out;
    }

    @Override
    public EV1KeySettings getKeySettings() {
        int zero = 2 % 2;
        EV3PICCKeySettings piccSettings;
        piccLevel: {
            EV3ApplicationKeySettings appSettings;
            try {
                // Command and response modes are both looked up for the same command byte 0x45, so
                // both directions follow one setting.
                IDESFireEV1.CommunicationType send = getCommandCommunicationMode((byte) 0x45);
                IDESFireEV1.CommandSet changeKeySet = getCommandSet();
                DESFireCommand command = new DESFireCommand((byte) 0x45, send, changeKeySet);
                IDESFireEV1.CommunicationType response = getCommandCommunicationMode((byte) 0x45);
                changeKeySet = getCommandSet();
                DESFireResponse resp = new DESFireResponse(response, changeKeySet);
                transceive(command, resp);
                // Checked before getData so that an error status is never parsed as key settings.
                DESFireUtil.invalidResponse(resp);
                byte[] data = resp.getData();
                ILogger logger = modulesObj.getLogger();
                ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
                char seed = (char) TextUtils.getTrimmedLength("");
                int start = KeyEvent.normalizeMetaState(0) + 198;
                int count = 9 - TextUtils.indexOf("", '0', 0, 0);
                Object[] out = new Object[1];
                decryptString(seed, start, count, out);
                String tag = ((String) out[0]).intern();
                StringBuilder builder = new StringBuilder();
                seed = (char) View.combineMeasuredStates(0, 0);
                long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                start = (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 3126;
                count = TextUtils.indexOf("", "", 0) + 22;
                out = new Object[1];
                decryptString(seed, start, count, out);
                // The raw key-settings bytes are written in hex at DEBUG level.
                logger.log(level, tag,
                        builder.append(((String) out[0]).intern()).append(mUtility.byteToHexString(data)).toString());
                // Application 0 is PICC level. There only the first byte is parsed; for any other
                // application the whole response goes to the application key-settings parser.
                if (mSelectedApplication == 0) {
                    // An empty response throws here, or in the parser below, and is rethrown as
                    // InvalidResponseLengthException.
                    piccSettings = new EV3PICCKeySettings(data[0]);
                    break piccLevel;
                }
                appSettings = EV3ApplicationKeySettings.createEV3ApplicationKeySettings(data);
            } catch (ArrayIndexOutOfBoundsException e) {
                char seed = (char) KeyEvent.keyCodeFromString("");
                int start = TextUtils.getOffsetBefore("", 0) + 603;
                int count = 19 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                Object[] out = new Object[1];
                decryptString(seed, start, count, out);
                String message = ((String) out[0]).intern();
                throw new InvalidResponseLengthException(message);
            }
            int next = AndroidApduHandler + 13;
            apduExchange = next % 128;
            int nextParity = next % 2;
            return appSettings;
        }
        int next = apduExchange + 63;
        AndroidApduHandler = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return piccSettings;
    }

    @Override
    public void writeData(int fileNo, int offset, byte[] data) {
        int zero = 2 % 2;
        // With SAI enabled, the file number may be remapped. The remapped number is used for both
        // the settings lookup and the write, so the two always refer to the same file.
        int fno = DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(
                mSelectedApplication, iSAI, fileNo);
        try {
            DESFireEV3File.EV3FileSettings fsetting = getDESFireEV3FileSettings(fno);
            // No settings for the file number: UsageException, and nothing is written.
            if (fsetting == null) {
                char seed = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
                int start = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 622;
                int count = 29 - ExpandableListView.getPackedPositionType(0L);
                Object[] out = new Object[1];
                decryptString(seed, start, count, out);
                String message = ((String) out[0]).intern();
                throw new UsageException(message);
            }
            // Only DataBackup and DataStandard files may be written; every other type gets
            // UsageException.
            if (fsetting.type != DESFireEV3File.EV3FileType.DataBackup) {
                int counter = apduExchange + 3;
                AndroidApduHandler = counter % 128;
                DESFireEV3File.EV3FileType type = fsetting.type;
                if (counter % 2 != 0) {
                    int crash = 10 / 0;
                }
                if (type != DESFireEV3File.EV3FileType.DataStandard) {
                    char seed = (char) Color.green(0);
                    int start = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 651;
                    long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                    int count = (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 43;
                    Object[] out = new Object[1];
                    decryptString(seed, start, count, out);
                    String message = ((String) out[0]).intern();
                    throw new UsageException(message);
                }
            }
            // 61 is 0x3D. The comm mode is taken from the file's own settings, not from the
            // caller.
            super.writeData(fno, offset, data, getCorrectCommunicationSettingsApplied(
                    fsetting, (byte) 61));
        } catch (ArrayIndexOutOfBoundsException e) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            char seed = (char) (1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            int start = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 602;
            int count = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 19;
            Object[] out = new Object[1];
            decryptString(seed, start, count, out);
            String message = ((String) out[0]).intern();
            throw new InvalidResponseLengthException(message);
        }
        int next = AndroidApduHandler + 101;
        apduExchange = next % 128;
        int nextParity = next % 2;
    }

    @Override
    public byte[] readData(int fileNo, int offset, int length) {
        int zero = 2 % 2;
        int counter = AndroidApduHandler + 107;
        apduExchange = counter % 128;
        int parity = counter % 2;

        // Same SAI remapping as in writeData; it must happen before the settings lookup.
        int fno = DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(
                mSelectedApplication, iSAI, fileNo);
        byte[] result;
        try {
            DESFireEV3File.EV3FileSettings fsetting = getDESFireEV3FileSettings(fno);
            if (fsetting == null) {
                float complexToFloat = TypedValue.complexToFloat(0);
                char seed = (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                int start = 622 - (ViewConfiguration.getScrollBarSize() >> 8);
                int count = 29 - ExpandableListView.getPackedPositionType(0L);
                Object[] out = new Object[1];
                decryptString(seed, start, count, out);
                String message = ((String) out[0]).intern();
                throw new UsageException(message);
            }
            // Readable types are DataBackup, DataStandard and TransactionMac; any other type gets
            // UsageException.
            if (!(fsetting.type == DESFireEV3File.EV3FileType.DataBackup
                    || fsetting.type == DESFireEV3File.EV3FileType.DataStandard)) {
                int next = AndroidApduHandler + 1;
                apduExchange = next % 128;
                int nextParity = next % 2;
                if (fsetting.type != DESFireEV3File.EV3FileType.TransactionMac) {
                    char seed = (char) View.MeasureSpec.makeMeasureSpec(0, 0);
                    int start = 3147 - View.getDefaultSize(0, 0);
                    int count = Drawable.resolveOpacity(0, 0) + 24;
                    Object[] out = new Object[1];
                    decryptString(seed, start, count, out);
                    String message = ((String) out[0]).intern();
                    throw new UsageException(message);
                }
            }

            if (fsetting.type != DESFireEV3File.EV3FileType.TransactionMac) {
                // Non-TransactionMac types reaching this point are data files, so this cast holds.
                // fileSize is passed on with the read arguments.
                DESFireEV3File.EV3DataFileSettings dataSettings = (DESFireEV3File.EV3DataFileSettings) fsetting;
                // -67 is the signed form of 0xBD.
                return super.readData(fno, offset, length,
                        getCorrectCommunicationSettingsApplied(fsetting, (byte) -67),
                        dataSettings.fileSize);
            }
            // TransactionMac settings carry no data-file size, so 0 is passed as the size.
            result = readData(fno, offset, length,
                    getCorrectCommunicationSettingsApplied(fsetting, (byte) -67), 0);
        } catch (ArrayIndexOutOfBoundsException e) {
            char seed = (char) (TextUtils.indexOf("", '0', 0) + 1);
            int start = View.MeasureSpec.makeMeasureSpec(0, 0) + 603;
            int count = TextUtils.getCapsMode("", 0, 0) + 19;
            Object[] out = new Object[1];
            decryptString(seed, start, count, out);
            String message = ((String) out[0]).intern();
            throw new InvalidResponseLengthException(message);
        }
        int next = AndroidApduHandler + 119;
        apduExchange = next % 128;
        int nextParity = next % 2;
        return result;
    }

    @Override
    public boolean verifySecureDynamicMessagingMacWithAESMode(
            byte[] uidWithTagCryptogram, byte[] readCtr, byte[] tmc,
            byte[] readCmacWithTamperStatus, byte[] decryptedTagCryptogram) {
        int zero = 2 % 2;
        // Every log line in this method uses the same tag, built once here.
        char seed = (char) (MotionEvent.axisFromString("") + 1);
        int start = AndroidCharacter.getMirror('0') + 150;
        int count = (ViewConfiguration.getWindowTouchSlop() >> 8) + 10;
        Object[] out = new Object[1];
        decryptString(seed, start, count, out);
        final String prefix = ((String) out[0]).intern();

        // All inputs are logged at DEBUG level before any validation. The log lines are therefore
        // written even when validation below throws.
        ILogger logger = modulesObj.getLogger();
        seed = (char) (ImageFormat.getBitsPerPixel(0) + 1);
        start = View.combineMeasuredStates(0, 0) + 3171;
        float maxVolume = AudioTrack.getMaxVolume();
        count = 28 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
        out = new Object[1];
        decryptString(seed, start, count, out);
        logger.log(ILogger.LogLevel.DEBUG, prefix, ((String) out[0]).intern());

        logger = modulesObj.getLogger();
        StringBuilder builder = new StringBuilder();
        seed = (char) (ExpandableListView.getPackedPositionChild(0L) + 1);
        start = 3198 - Drawable.resolveOpacity(0, 0);
        count = Drawable.resolveOpacity(0, 0) + 14;
        out = new Object[1];
        decryptString(seed, start, count, out);
        logger.log(ILogger.LogLevel.DEBUG, prefix, builder.append(((String) out[0]).intern())
                .append(CustomModules.getUtility().dumpBytes(uidWithTagCryptogram)).toString());

        logger = modulesObj.getLogger();
        builder = new StringBuilder();
        seed = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        start = 3212 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        count = 6 - KeyEvent.getDeadChar(0, 0);
        out = new Object[1];
        decryptString(seed, start, count, out);
        logger.log(ILogger.LogLevel.DEBUG, prefix, builder.append(((String) out[0]).intern())
                .append(CustomModules.getUtility().dumpBytes(readCtr)).toString());

        logger = modulesObj.getLogger();
        builder = new StringBuilder();
        seed = (char) (ViewConfiguration.getLongPressTimeout() >> 16);
        start = 3218 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
        count = 10 - View.combineMeasuredStates(0, 0);
        out = new Object[1];
        decryptString(seed, start, count, out);
        logger.log(ILogger.LogLevel.DEBUG, prefix, builder.append(((String) out[0]).intern())
                .append(CustomModules.getUtility().dumpBytes(tmc)).toString());

        logger = modulesObj.getLogger();
        builder = new StringBuilder();
        seed = (char) KeyEvent.normalizeMetaState(0);
        start = 3227 - TextUtils.lastIndexOf("", '0');
        count = TextUtils.getOffsetAfter("", 0) + 20;
        out = new Object[1];
        decryptString(seed, start, count, out);
        logger.log(ILogger.LogLevel.DEBUG, prefix, builder.append(((String) out[0]).intern())
                .append(CustomModules.getUtility().dumpBytes(decryptedTagCryptogram)).toString());

        // uidWithTagCryptogram and readCmacWithTamperStatus must be non-null;
        // decryptedTagCryptogram is checked with validateNullOrEmpty.
        ParameterValidator.validateNotNull(uidWithTagCryptogram);
        ParameterValidator.validateNotNull(readCmacWithTamperStatus);
        ParameterValidator.validateNullOrEmpty(decryptedTagCryptogram);

        // The MAC check itself happens in SUNMessageUtility. This method only logs, validates and
        // returns that result unchanged.
        boolean res = SUNMessageUtility.verifySecureDynamicMessagingMacAESMode(
                modulesObj, uidWithTagCryptogram, readCtr, tmc,
                readCmacWithTamperStatus, decryptedTagCryptogram);

        logger = modulesObj.getLogger();
        builder = new StringBuilder();
        seed = (char) Gravity.getAbsoluteGravity(0, 0);
        start = 3248 - ExpandableListView.getPackedPositionGroup(0L);
        count = (byte) KeyEvent.getModifierMetaStateMask() + 35;
        out = new Object[1];
        decryptString(seed, start, count, out);
        // The verification outcome is logged before it is returned.
        logger.log(ILogger.LogLevel.DEBUG, prefix, builder.append(((String) out[0]).intern())
                .append(res).toString());
        int next = apduExchange + 73;
        AndroidApduHandler = next % 128;
        int nextParity = next % 2;
        return res;
    }
}
