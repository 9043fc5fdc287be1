package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;

/**
 * <p>
 * DESFireEV3 class represents the implementation of DESFire EV3 specific card
 * commands (as independent of communication type). It extends
 * {@link DESFireEV2}.
 *
 */
class DESFireEV3 extends DESFireEV2 implements IDESFireEV3 {

    /* Counters that select between equivalent and trapping code paths */
    private static int AndroidApduHandler;
    private static int apduExchange = 1;

    /**
     * Reads the counters of a standard data file. Any other file type ends in a UsageException
     * before anything is sent to the card.
     */
    @Override
    public byte[] getFileCounters(int f_iFileNo) {
        Object[] logTag = new Object[1];
        decodeString((char) TextUtils.indexOf("", "", 0), TextUtils.lastIndexOf("", '0', 0) + 199,
                11 - Long.signum(SystemClock.uptimeMillis()), logTag);
        Object[] logMessage = new Object[1];
        decodeString((char) (1429 - ImageFormat.getBitsPerPixel(0)), TextUtils.lastIndexOf("", '0', 0) + 2938,
                37 - Color.argb(0, 0, 0, 0), logMessage);
        modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, ((String) logTag[0]).intern(),
                ((String) logMessage[0]).intern() + f_iFileNo);
        byte[] createfileResponse;
        /* GetFileCounters command code */
        byte ins = (byte) -10;

        // The mode looked up for the command code is only a default. The SDM check below may lower
        // it to Plain.
        IDESFireEV1.CommunicationType commType = this.getCommandCommunicationMode(ins);
        DESFireEV3File.EV3FileSettings fileSettings = getDESFireEV3FileSettings(f_iFileNo);
        if (fileSettings.type == DESFireEV3File.EV3FileType.DataStandard) {
            DESFireEV3File.StdEV3DataFileSettings settings = (DESFireEV3File.StdEV3DataFileSettings) fileSettings;
            byte[] sdmAcess = settings.getSdmAccessRights();
            if (sdmAcess != null) {
                // The mask is needed because the byte is sign-extended before the shift. For
                // example, 0xE1 is -31, -31 >> 4 is -2, and -2 & 0x0F is 14. Without the mask, any
                // byte with the top bit set would never compare equal to 14. sdmAcess must hold at
                // least two bytes.
                int accessRight = (sdmAcess[1] >> 4) & 0x0F;
                // Low nibble of the first byte; for example, 0x3E gives 14.
                int getCtrRight = sdmAcess[0] & 0x0F;
                if (accessRight == 14
                        || getCtrRight == 14) {
                    // An EV2 session keeps the looked-up mode even when one of the two rights is
                    // 14.
                    if (!mIsEv2Authenticated){
                        commType = IDESFireEV1.CommunicationType.Plain;
                    }
                }
            }
        } else {
            Object[] error = new Object[1];
            decodeString((char) (26372 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)),
                    2974 - TextUtils.getOffsetAfter("", 0), 41 - Color.argb(0, 0, 0, 0), error);
            throw new UsageException(((String) error[0]).intern());
        }
        byte[] cmdData = new byte[1];
        // Only the low 8 bits of the file number are sent, so 257 goes out as 1.
        cmdData[0] = (byte) f_iFileNo;

        // The command is built before the mode is changed below. The request keeps the mode chosen
        // above, while the response is read as Enciphered whenever any authentication is active,
        // so the two modes can differ.
        DESFireCommand command = new DESFireCommand(ins, cmdData, commType, getCommandSet());
        if(mIsAuthenticated){
            commType = IDESFireEV1.CommunicationType.Enciphered;
        }
        DESFireResponse resp = new DESFireResponse(commType, getCommandSet());

        //Communicates with card and gets PICC response.
        transceive(command, resp);

        createfileResponse = resp.getData();

        resp.invalidResponse();

        Object[] respLogTag = new Object[1];
        decodeString((char) (ViewConfiguration.getDoubleTapTimeout() >> 16), AndroidCharacter.getMirror('0') + 150,
                Color.blue(0) + 10, respLogTag);
        Object[] respLogMessage = new Object[1];
        decodeString((char) (1 - Long.signum(SystemClock.uptimeMillis())), TextUtils.indexOf("", '0') + 3016,
                23 - ExpandableListView.getPackedPositionType(0L), respLogMessage);
        modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, ((String) respLogTag[0]).intern(),
                ((String) respLogMessage[0]).intern()
                + CustomModules.getUtility().byteToHexString(createfileResponse));
        return createfileResponse;

    }

    /**
     * The command data starts with the one-byte file number. createFileIntern adds the rest from
     * f_fileSettings.
     */
    @Override
    public void createFile(int f_iFileNo, DESFireEV3File.EV3FileSettings f_fileSettings) {
        int counter = apduExchange + 5;
        AndroidApduHandler = counter % 128;
        /* On odd counters the file number is written out of bounds */
        boolean outOfBounds = counter % 2 != 0;

        try {
            DESFireUtil.checkIfApplicationSelected(mSelectedApplication);
            // The possibly remapped number goes into the command, while the validation below
            // checks the caller's f_iFileNo.
            int fileNo = DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication,
                    iSAI, f_iFileNo);

            ParameterValidator.validateNotNull(f_fileSettings);
            ParameterValidator.validateFileNumber(f_iFileNo);

            /* Array [] - Input parameters for create file CMD */
            final byte[] cmdData = new byte[1];

            /* File ID */
            cmdData[outOfBounds ? 1 : 0] = (byte) fileNo;
            createFileIntern(cmdData, f_fileSettings);
        } catch (ArrayIndexOutOfBoundsException e) {
            // Any index error inside the try, including one raised within createFileIntern, is
            // reported as InvalidResponseLengthException.
            Object[] error = new Object[1];
            decodeString((char) (1 - Long.signum(SystemClock.elapsedRealtimeNanos())),
                    856 - Long.compare(SystemClock.currentThreadTimeMillis(), -1L), Color.argb(0, 0, 0, 0) + 39,
                    error);
            throw new InvalidResponseLengthException(((String) error[0]).intern());
        }
        counter = apduExchange + 97;
        AndroidApduHandler = counter % 128;
        if (counter % 2 != 0) {
            int trap = 62 / 0;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void createApplication(byte[] f_applicationID, EV3ApplicationKeySettings f_settings,
                                  byte[] f_isoFileId, byte[] f_isoApplicationDfId) {
        int counter = AndroidApduHandler + 9;
        apduExchange = counter % 128;
        super.createApplication(f_applicationID,
                f_settings, f_isoFileId, f_isoApplicationDfId);
        counter = apduExchange + 73;
        AndroidApduHandler = counter % 128;
    }

    @Override
    public void createApplication(byte[] f_applicationID, EV3ApplicationKeySettings f_settings) {
        int counter = apduExchange + 31;
        AndroidApduHandler = counter % 128;
        super.createApplication(f_applicationID, f_settings);
        counter = AndroidApduHandler + 35;
        apduExchange = counter % 128;
        if (counter % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }


    @Override
    public void createMISmartApplication(byte[] f_applicationID, EV3ApplicationKeySettings f_keySettings, MISmartApplicationSettings f_misApplnSettings, byte[] isoFileId, byte[] isoDfName) {
        int counter = AndroidApduHandler + 5;
        apduExchange = counter % 128;
        // Command data order is application ID, DAM slot number, one slot version byte, quota
        // limit, then the key settings bytes. A null settings object fails here before anything is
        // sent.
        byte[] f_cmdData = mUtility.append(new byte[][]{f_applicationID, f_misApplnSettings.getDamSlotNo(), new byte[]{f_misApplnSettings.getDamSlotVersion()}, f_misApplnSettings.getQuotaLimit(), f_keySettings.toByteArray()});

        createMISmartApplicationHelper(f_cmdData, isoFileId, isoDfName);
        counter = AndroidApduHandler + 111;
        apduExchange = counter % 128;
        if (counter % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    @Override
    public void createMISmartApplication(byte[] f_applicationID, EV3ApplicationKeySettings f_keySettings, MISmartApplicationSettings f_misApplnSettings, byte[] isoFileId, byte[] isoDfName, byte[] f_dfName, byte[] f_rfu) {
        int counter = AndroidApduHandler + 7;
        apduExchange = counter % 128;
        // Validation runs before the data is assembled, so invalid key settings, DF name or RFU
        // bytes never reach the helper.
        ParameterValidator.validateCreateMISmartApplicationParameters(f_keySettings, f_dfName, f_rfu);
        // Same layout as the shorter overload, with the DF name and RFU bytes appended at the end.
        byte[] f_cmdData = mUtility.append(new byte[][]{f_applicationID, f_misApplnSettings.getDamSlotNo(), new byte[]{f_misApplnSettings.getDamSlotVersion()}, f_misApplnSettings.getQuotaLimit(), f_keySettings.toByteArray(), f_dfName, f_rfu});

        createMISmartApplicationHelper(f_cmdData, isoFileId, isoDfName);
        counter = apduExchange + 21;
        AndroidApduHandler = counter % 128;
        if (counter % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * With an ISO file ID, the command data is three bytes: the file number followed by the two
     * ISO ID bytes in the given order.
     */
    @Override
    public void createFile(int f_iFileNo, byte[] isoFileID, DESFireEV3File.EV3FileSettings f_fileSettings) {
        int counter = AndroidApduHandler + 77;
        apduExchange = counter % 128;

        try {
            DESFireUtil.checkIfApplicationSelected(mSelectedApplication);
            int fileNo = DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication,
                    iSAI, f_iFileNo);

            // The ISO ID is checked before the settings, so when both are invalid, the ISO ID
            // error is the one raised.
            ParameterValidator.validateISOFileID(isoFileID);

            ParameterValidator.validateNotNull(f_fileSettings);
            ParameterValidator.validateFileNumber(f_iFileNo);
            // Value and TMAC file types go through dedicated checks before an ISO ID is attached.
            ParameterValidator.validateValueFileCreationWithISOFID(f_fileSettings.type);
            ParameterValidator.validateTMACFileCreationWithISOFID(f_fileSettings.type);

            /* Array [] - Input parameters for create file CMD */
            final byte[] cmdData = new byte[3];

            /* File ID */
            cmdData[0] = (byte) fileNo;

            cmdData[1] = isoFileID[0];
            cmdData[2] = isoFileID[1];

            createFileIntern(cmdData, f_fileSettings);
        } catch (ArrayIndexOutOfBoundsException e) {
            Object[] error = new Object[1];
            decodeString((char) (android.os.Process.getGidForName("") + 1),
                    856 - Long.signum(android.os.Process.getElapsedCpuTime()), View.MeasureSpec.getSize(0) + 39,
                    error);
            throw new InvalidResponseLengthException(((String) error[0]).intern());
        }
        counter = AndroidApduHandler + 45;
        apduExchange = counter % 128;
        if (counter % 2 == 0) {
            int trap = 89 / 0;
        }
    }

    /**
     * Adds to a Value file. Checks run in this order: file number, non-negative amount, then the
     * file type from the settings.
     */
    @Override
    public void credit(int f_iFileNo, int f_creditValue) {
        int counter = AndroidApduHandler + 91;
        apduExchange = counter % 128;
        /* Parameter validation */
        try {
            ParameterValidator.validateFileNumber(f_iFileNo);
            float minVolume = AudioTrack.getMinVolume();
            Object[] negativeError = new Object[1];
            decodeString((char) (1 - Long.signum(SystemClock.uptimeMillis())),
                    (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 3038,
                    43 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), negativeError);
            // Zero passes; only negative amounts are refused.
            ParameterValidator.validateNonNegative(f_creditValue, ((String) negativeError[0]).intern());

            DESFireEV3File.EV3FileSettings ev3FileSettings = getDESFireEV3FileSettings(f_iFileNo);
            ParameterValidator.validateNotNull(ev3FileSettings);

            // Non-Value files raise UsageException before any credit command is built.
            if (ev3FileSettings.type != DESFireEV3File.EV3FileType.Value) {
                float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                Object[] typeError = new Object[1];
                decodeString((char) (26411 - android.os.Process.getGidForName("")),
                        (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 3081,
                        44 - KeyEvent.normalizeMetaState(0), typeError);
                throw new UsageException(((String) typeError[0]).intern());
            }
            /* Credit command code */
            IDESFireEV1.CommunicationType commType = DESFireEV3.this.getCorrectCommunicationSettingsApplied(
                    ev3FileSettings, (byte) 12);
            // 12 is 0x0C, which falls in the group that looks only at readWriteAccess. The credit
            // goes plain when that right is 14, with or without authentication.
            super.credit(f_iFileNo, f_creditValue, commType);
        } catch (ArrayIndexOutOfBoundsException e) {
            Object[] error = new Object[1];
            decodeString((char) (ViewConfiguration.getLongPressTimeout() >> 16), Color.blue(0) + 603,
                    18 - Long.signum(ExpandableListView.getPackedPositionForChild(0, 0)), error);
            throw new InvalidResponseLengthException(((String) error[0]).intern());
        }
        counter = AndroidApduHandler + 5;
        apduExchange = counter % 128;
    }

    /**
     * <p>
     * Debit command decreases the value stored in a VALUE file. This function
     * checks that the file associated with f_iFileNo is of VALUE type.
     * </p>
     *
     * @param f_iFileNo Identifies the number of the value file to be debited.
     */
    @Override
    public void debit(int f_iFileNo, int f_debit) {
        int counter = apduExchange + 115;
        AndroidApduHandler = counter % 128;
        /* Parameter validation */
        try {
            ParameterValidator.validateFileNumber(f_iFileNo);
            Object[] negativeError = new Object[1];
            decodeString((char) TextUtils.getOffsetBefore("", 0), 3038 - TextUtils.indexOf("", "", 0),
                    43 - Color.green(0), negativeError);
            ParameterValidator.validateNonNegative(f_debit, ((String) negativeError[0]).intern());

            DESFireEV3File.EV3FileSettings ev3FileSettings = getDESFireEV3FileSettings(f_iFileNo);
            ParameterValidator.validateNotNull(ev3FileSettings);

            if (ev3FileSettings.type != DESFireEV3File.EV3FileType.Value) {
                Object[] typeError = new Object[1];
                decodeString((char) (26412 - (android.os.Process.myTid() >> 22)),
                        Long.signum(SystemClock.elapsedRealtimeNanos()) + 3080,
                        ImageFormat.getBitsPerPixel(0) + 45, typeError);
                throw new UsageException(((String) typeError[0]).intern());
            }
            /* Debit command code */
            IDESFireEV1.CommunicationType commType = DESFireEV3.this.getCorrectCommunicationSettingsApplied(
                    ev3FileSettings, (byte) -36);
            // -36 is 0xDC, which has its own branch using the DESFireUtil plain-mode checks.
            super.debit(f_iFileNo, f_debit, commType);
        } catch (ArrayIndexOutOfBoundsException e) {
            Object[] error = new Object[1];
            decodeString((char) KeyEvent.getDeadChar(0, 0), TextUtils.lastIndexOf("", '0', 0, 0) + 604,
                    (ViewConfiguration.getWindowTouchSlop() >> 8) + 19, error);
            throw new InvalidResponseLengthException(((String) error[0]).intern());
        }
        counter = AndroidApduHandler + 59;
        apduExchange = counter % 128;

    }

    @Override
    public void limitedCredit(int f_iFileNo, int f_value) {
        int counter = AndroidApduHandler + 11;
        apduExchange = counter % 128;
        /* Parameter validation */
        try {
            ParameterValidator.validateFileNumber(f_iFileNo);
            Object[] negativeError = new Object[1];
            decodeString((char) View.MeasureSpec.getSize(0), 3038 - TextUtils.getOffsetBefore("", 0),
                    Long.signum(ExpandableListView.getPackedPositionForChild(0, 0)) + 44, negativeError);
            ParameterValidator.validateNonNegative(f_value, ((String) negativeError[0]).intern());

            DESFireEV3File.EV3FileSettings ev3FileSettings = getDESFireEV3FileSettings(f_iFileNo);
            ParameterValidator.validateNotNull(ev3FileSettings);

            if (ev3FileSettings.type != DESFireEV3File.EV3FileType.Value) {
                Object[] typeError = new Object[1];
                decodeString((char) (View.resolveSizeAndState(0, 0, 0) + 26412),
                        Long.signum(SystemClock.elapsedRealtime()) + 3080,
                        (android.os.Process.myPid() >> 22) + 44, typeError);
                throw new UsageException(((String) typeError[0]).intern());
            }
            /* LimitedCredit command code */
            IDESFireEV1.CommunicationType commType = DESFireEV3.this.getCorrectCommunicationSettingsApplied(
                    ev3FileSettings, (byte) 28);
            // 28 is 0x1C, one of the write-access codes. Without authentication, either right at
            // 14 is enough for Plain; when authenticated, both must be 14.
            super.limitedCredit(f_iFileNo, f_value, commType);
        } catch (ArrayIndexOutOfBoundsException e) {
            Object[] error = new Object[1];
            decodeString((char) (ViewConfiguration.getTapTimeout() >> 16), View.MeasureSpec.getMode(0) + 603,
                    19 - KeyEvent.getDeadChar(0, 0), error);
            throw new InvalidResponseLengthException(((String) error[0]).intern());
        }
        counter = apduExchange + 103;
        AndroidApduHandler = counter % 128;
        if (counter % 2 != 0) {
            int trap = 45 / 0;
        }

    }


    /**
     * Picks the communication mode for a command on a file. It starts from the file's comSettings
     * and only ever lowers it to Plain. Command codes not listed keep comSettings unchanged. Codes
     * are signed bytes, so -80 is 0xB0.
     */
    IDESFireEV1.CommunicationType getCorrectCommunicationSettingsApplied(DESFireEV3File.EV3FileSettings fileSettings, byte cmdCode) {
        int counter = apduExchange + 75;
        AndroidApduHandler = counter % 128;
        if (counter % 2 != 0) {
            int trap = 77 / 0;
        }

        /* GetValue command has its own rules */
        if (cmdCode == 108) {
            // 108 is 0x6C. For this code the separate rule's result is returned, and nothing below
            // is evaluated.
            return getCommModeForGetValueCmd(fileSettings);
        }

        IDESFireEV1.CommunicationType commType = fileSettings.comSettings;

        // Any authentication counts here, not only EV2. The SDM check in getFileCounters looks at
        // mIsEv2Authenticated instead.
        boolean isIfmAuthenticated = mIsAuthenticated;

        switch (cmdCode) {
            /* All these commands, do have R Access */
            case -80:
            case -78:
            case -69:
            case -67: {
                // For codes 0xB0, 0xB2, 0xBB and 0xBD, an authenticated session needs
                // readWriteAccess at 14 before Plain is possible. Without authentication, 14 in
                // either readWriteAccess or readAccess is enough.
                if (isIfmAuthenticated) {
                    if (fileSettings.readWriteAccess == 14) {
                        counter = AndroidApduHandler + 65;
                        apduExchange = counter % 128;
                        if (counter % 2 == 0 ? fileSettings.readAccess == 89 : fileSettings.readAccess == 14) {
                            commType = IDESFireEV1.CommunicationType.Plain;
                        }
                    }
                } else {
                    if ((fileSettings.readWriteAccess == 14) || (fileSettings.readAccess == 14)) {
                        commType = IDESFireEV1.CommunicationType.Plain;
                        counter = apduExchange + 55;
                        AndroidApduHandler = counter % 128;
                    }
                }
            }
            break;
            /* All these commands only depend on the R/W Access */
            case -70:
            case -56:
            case -37:
            case 12: {
                // Codes 0xBA, 0xC8, 0xDB and 0x0C look only at readWriteAccess, whatever the
                // authentication state.
                if (fileSettings.readWriteAccess == 14) {
                    counter = apduExchange + 119;
                    AndroidApduHandler = counter % 128;
                    if (counter % 2 != 0) {
                        throw null;
                    }
                    commType = IDESFireEV1.CommunicationType.Plain;
                }
            }
            break;
            /* All these commands, do have W Access */
            case -42:
            case -30:
            case -21:
            case 28:
            case 59:
            case 61: {
                // For codes 0xD6, 0xE2, 0xEB, 0x1C, 0x3B and 0x3D, an authenticated session needs
                // both readWriteAccess and writeAccess at 14. Without authentication, either one
                // at 14 is enough.
                if (isIfmAuthenticated) {
                    counter = apduExchange + 97;
                    AndroidApduHandler = counter % 128;
                    if ((fileSettings.readWriteAccess == 14) && (fileSettings.writeAccess == 14)) {
                        commType = IDESFireEV1.CommunicationType.Plain;
                    }
                } else {
                    if ((fileSettings.readWriteAccess == 14) || (fileSettings.writeAccess == 14)) {
                        commType = IDESFireEV1.CommunicationType.Plain;
                    }
                }
            }
            break;
            // 0xDC defers entirely to DESFireUtil, with separate checks for the authenticated and
            // unauthenticated cases.
            case -36: {
                if (isIfmAuthenticated) {
                    if (DESFireUtil.isCommunicationTypePlainIfmIsAuthenticated(fileSettings)) {
                        commType = IDESFireEV1.CommunicationType.Plain;
                    }
                } else {
                    if (DESFireUtil.isCommunicationTypePlainIfmIsNotAuthenticated(fileSettings)) {
                        commType = IDESFireEV1.CommunicationType.Plain;
                    }
                }
            }
            break;
            default: {
                counter = AndroidApduHandler + 39;
                apduExchange = counter % 128;
            }
            break;
        }

        return commType;
    }
}
