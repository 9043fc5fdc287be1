package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.UsageException;

class DESFireEV3C extends DESFireEV3 implements IDESFireEV3C {

    // Counters stepped along the control flow; their parity selects between branches.
    private static int branchState;
    private static int branchCounter = 1;

    /**
     * Chooses the communication mode for a command byte from the file's access conditions. For
     * each group of commands, Plain is returned when the relevant access conditions equal 14.
     * Otherwise the mode configured on the file is returned. Command bytes not listed fall back to
     * that configured mode.
     */
    IDESFireEV1.CommunicationType getCorrectCommunicationSettingsApplied(DESFireEV3CFile.EV3CFileSettings fileSettings,
            byte cmd) {
        int ignored = 2 % 2;
        IDESFireEV1.CommunicationType commSetType;
        switch (cmd) {
            case -80:
            case -78:
            case -69:
            case -67:
                // When authenticated, Plain needs both readWriteAccess and readAccess to be 14.
                // When not authenticated, either one being 14 is enough.
                if (mIsAuthenticated) {
                    int i1 = branchCounter + 85;
                    branchState = i1 % 128;
                    int i2 = i1 % 2;
                    if (fileSettings.readWriteAccess == 14) {
                        int i3 = branchState + 95;
                        branchCounter = i3 % 128;
                        int i4 = i3 % 2;
                        if (fileSettings.readAccess == 14) {
                            int i5 = branchCounter + 53;
                            branchState = i5 % 128;
                            int i6 = i5 % 2;
                            return IDESFireEV1.CommunicationType.Plain;
                        }
                    }
                } else if (fileSettings.readWriteAccess == 14 || fileSettings.readAccess == 14) {
                    commSetType = IDESFireEV1.CommunicationType.Plain;
                    break;
                }
                return fileSettings.comSettings;
            case -70:
            case -56:
            case -37:
            case 12:
                // This group looks only at readWriteAccess, whatever the authentication state.
                if (fileSettings.readWriteAccess == 14) {
                    return IDESFireEV1.CommunicationType.Plain;
                }
                return fileSettings.comSettings;
            case -42:
            case -30:
            case -21:
            case 28:
            case 59:
            case 61:
                // This is the same rule as the read group but uses writeAccess. Authenticated
                // needs both conditions to be 14, unauthenticated needs only one.
                if (mIsAuthenticated) {
                    if (fileSettings.readWriteAccess == 14 && fileSettings.writeAccess == 14) {
                        return IDESFireEV1.CommunicationType.Plain;
                    }
                } else if (fileSettings.readWriteAccess == 14 || fileSettings.writeAccess == 14) {
                    return IDESFireEV1.CommunicationType.Plain;
                }
                return fileSettings.comSettings;
            // The Plain decision for this command is delegated to DESFireUtil, with a separate
            // rule for each authentication state.
            case -36:
                if (mIsAuthenticated) {
                    if (DESFireUtil.isCommunicationTypePlainIfmIsAuthenticated(fileSettings)) {
                        return IDESFireEV1.CommunicationType.Plain;
                    }
                } else if (DESFireUtil.isCommunicationTypePlainIfmIsNotAuthenticated(fileSettings)) {
                    int i4 = branchState + 125;
                    branchCounter = i4 % 128;
                    if (i4 % 2 == 0) {
                        IDESFireEV1.CommunicationType commSetType2 = IDESFireEV1.CommunicationType.Plain;
                        throw null;
                    }
                    return IDESFireEV1.CommunicationType.Plain;
                }
                return fileSettings.comSettings;
            // The settings are cast to ValueFileSettings there, so this command byte must only be
            // used with value-file settings or a ClassCastException follows.
            case 108:
                return getCommModeForGetValueCmd(fileSettings);
            default:
                commSetType = fileSettings.comSettings;
                break;
        }
        return commSetType;
    }

    /**
     * Reads from a Standard, Backup or TransactionMac data file. Any other file type, or a file
     * number with no settings, raises UsageException before the card is addressed.
     */
    @Override
    public byte[] readData(int fileNo, int offset, int length) {
        int ignored = 2 % 2;
        int i4 = branchState + 25;
        branchCounter = i4 % 128;
        // The file number is remapped for SAI before the settings lookup. Both the lookup and the
        // read must use the remapped number, or they could refer to different files.
        int saiFileNum = DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, fileNo);
        try {
            if (i4 % 2 == 0) {
                getDESFireEV3CFileSettings(saiFileNum);
                throw null;
            }
            DESFireEV3CFile.EV3CFileSettings fileSettings = getDESFireEV3CFileSettings(saiFileNum);
            if (fileSettings == null) {
                int i5 = TextUtils.indexOf("", '0', 0) + 2280;
                char c = (char) (38484 - View.MeasureSpec.getSize(0));
                int i6 = View.MeasureSpec.getSize(0) + 29;
                Object[] os = new Object[1];
                decodeObfuscatedString(i5, c, i6, os);
                throw new UsageException(((String) os[0]).intern());
            }
            if (fileSettings.type != DESFireEV3File.EV3FileType.DataBackup) {
                int i5 = branchState + 49;
                branchCounter = i5 % 128;
                int i6 = i5 % 2;
                if (fileSettings.type != DESFireEV3File.EV3FileType.DataStandard) {
                    int i7 = branchCounter + 59;
                    branchState = i7 % 128;
                    if (i7 % 2 != 0) {
                        throw null;
                    }
                    if (fileSettings.type != DESFireEV3File.EV3FileType.TransactionMac) {
                        int i9 = 2350 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
                        char c = (char) (View.resolveSizeAndState(0, 0, 0) + 31951);
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        int i10 = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 23;
                        Object[] os = new Object[1];
                        decodeObfuscatedString(i9, c, i10, os);
                        throw new UsageException(((String) os[0]).intern());
                    }
                }
            }
            // Standard and Backup files pass their fileSize so the read is bounded by the file
            // length. A TransactionMac file passes 0 instead.
            if (fileSettings.type != DESFireEV3File.EV3FileType.TransactionMac) {
                // Only DataStandard or DataBackup settings reach this cast, because the checks
                // above let TransactionMac through only to the branch below.
                DESFireEV3CFile.EV3CDataFileSettings dataFileSettings = (DESFireEV3CFile.EV3CDataFileSettings) fileSettings;
                return super.readData(saiFileNum, offset, length,
                        getCorrectCommunicationSettingsApplied(fileSettings, (byte) -67), dataFileSettings.fileSize);
            }
            // This calls the five-argument readData overload directly, with 0 where the data files
            // pass their size.
            byte[] macData = readData(saiFileNum, offset, length,
                    getCorrectCommunicationSettingsApplied(fileSettings, (byte) -67), 0);
            int i11 = branchCounter + 107;
            branchState = i11 % 128;
            int i12 = i11 % 2;
            return macData;
        } catch (ArrayIndexOutOfBoundsException e) {
            int i5 = Gravity.getAbsoluteGravity(0, 0) + 71;
            char c = (char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 36268);
            long uptimeMillis = SystemClock.uptimeMillis();
            int i6 = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 18;
            Object[] os = new Object[1];
            decodeObfuscatedString(i5, c, i6, os);
            throw new InvalidResponseLengthException(((String) os[0]).intern());
        }
    }

    /**
     * Adds a non-negative amount to a value file. The order is file number, amount, then settings.
     * Invalid input therefore fails before the card is addressed. This file number is not
     * SAI-remapped, unlike readData.
     */
    @Override
    public void credit(int fileNo, int value) {
        int ignored = 2 % 2;
        int i3 = branchState + 109;
        branchCounter = i3 % 128;
        int i4 = i3 % 2;
        try {
            ParameterValidator.validateFileNumber(fileNo);
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            int i5 = 2374 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
            char c = (char) (Drawable.resolveOpacity(0, 0) + 50114);
            float complexToFraction1 = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            int i6 = 43 - (complexToFraction1 > 0.0F ? 1 : complexToFraction1 == 0.0F ? 0 : -1);
            Object[] os = new Object[1];
            decodeObfuscatedString(i5, c, i6, os);
            ParameterValidator.validateNonNegative(value, ((String) os[0]).intern());
            DESFireEV3CFile.EV3CFileSettings fileSettings = getDESFireEV3CFileSettings(fileNo);
            // A file number without cached settings stops here. No command is sent for a file that
            // isn't known.
            ParameterValidator.validateNotNull(fileSettings);
            ParameterValidator.validateEV3CValueFileType(fileSettings);
            // Command byte 12 falls in the group that looks only at readWriteAccess.
            super.credit(fileNo, value, getCorrectCommunicationSettingsApplied(fileSettings, (byte) 12));
        } catch (ArrayIndexOutOfBoundsException e) {
            int i5 = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 71;
            char c = (char) (ExpandableListView.getPackedPositionGroup(0L) + 36268);
            int i6 = Gravity.getAbsoluteGravity(0, 0) + 19;
            Object[] os = new Object[1];
            decodeObfuscatedString(i5, c, i6, os);
            throw new InvalidResponseLengthException(((String) os[0]).intern());
        }
        int i5 = branchState + 123;
        branchCounter = i5 % 128;
        if (i5 % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * Subtracts a non-negative amount from a value file, with the same validation order as credit.
     * A negative value is rejected before settings are read.
     */
    @Override
    public void debit(int fileNo, int value) {
        int ignored = 2 % 2;
        int i3 = branchCounter + 35;
        branchState = i3 % 128;
        int i4 = i3 % 2;
        try {
            ParameterValidator.validateFileNumber(fileNo);
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            int i5 = 2375 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
            char c = (char) (50114 - Color.argb(0, 0, 0, 0));
            int i6 = 42 - android.os.Process.getGidForName("");
            Object[] os = new Object[1];
            decodeObfuscatedString(i5, c, i6, os);
            ParameterValidator.validateNonNegative(value, ((String) os[0]).intern());
            DESFireEV3CFile.EV3CFileSettings fileSettings = getDESFireEV3CFileSettings(fileNo);
            ParameterValidator.validateNotNull(fileSettings);
            ParameterValidator.validateEV3CValueFileType(fileSettings);
            // Command byte -36 takes the DESFireUtil rules for choosing Plain.
            super.debit(fileNo, value, getCorrectCommunicationSettingsApplied(fileSettings, (byte) -36));
        } catch (ArrayIndexOutOfBoundsException e) {
            int i5 = 70 - TextUtils.lastIndexOf("", '0', 0);
            char c = (char) (36267 - TextUtils.indexOf("", '0'));
            int i6 = 19 - TextUtils.indexOf("", "", 0, 0);
            Object[] os = new Object[1];
            decodeObfuscatedString(i5, c, i6, os);
            throw new InvalidResponseLengthException(((String) os[0]).intern());
        }
        int i5 = branchState + 63;
        branchCounter = i5 % 128;
        if (i5 % 2 == 0) {
            int i6 = 13 / 0;
        }
    }

    /**
     * Adds a limited, non-negative amount to a value file, with the same checks as credit.
     */
    @Override
    public void limitedCredit(int fileNo, int value) {
        int ignored = 2 % 2;
        int i3 = branchState + 93;
        branchCounter = i3 % 128;
        int i4 = i3 % 2;
        try {
            ParameterValidator.validateFileNumber(fileNo);
            int i5 = 2374 - Drawable.resolveOpacity(0, 0);
            char c = (char) (50114 - Gravity.getAbsoluteGravity(0, 0));
            int i6 = (ViewConfiguration.getLongPressTimeout() >> 16) + 43;
            Object[] os = new Object[1];
            decodeObfuscatedString(i5, c, i6, os);
            ParameterValidator.validateNonNegative(value, ((String) os[0]).intern());
            DESFireEV3CFile.EV3CFileSettings fileSettings = getDESFireEV3CFileSettings(fileNo);
            ParameterValidator.validateNotNull(fileSettings);
            ParameterValidator.validateEV3CValueFileType(fileSettings);
            // Command byte 28 falls in the write group, so writeAccess and readWriteAccess decide
            // Plain.
            super.limitedCredit(fileNo, value, getCorrectCommunicationSettingsApplied(fileSettings, (byte) 28));
        } catch (ArrayIndexOutOfBoundsException e) {
            float minVolume = AudioTrack.getMinVolume();
            int i5 = 71 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
            char c = (char) (Color.argb(0, 0, 0, 0) + 36268);
            int i6 = 19 - (ViewConfiguration.getPressedStateDuration() >> 16);
            Object[] os = new Object[1];
            decodeObfuscatedString(i5, c, i6, os);
            throw new InvalidResponseLengthException(((String) os[0]).intern());
        }
        int i5 = branchState + 85;
        branchCounter = i5 % 128;
        if (i5 % 2 == 0) {
            throw null;
        }
    }

    /**
     * Reads a value file's value. The settings must exist and be of value type before the mode is
     * chosen, because the value-file mode rule casts them.
     */
    @Override
    public int getValue(int fileNo) {
        int ignored = 2 % 2;
        int i2 = branchCounter + 115;
        branchState = i2 % 128;
        int i3 = i2 % 2;
        int value;
        try {
            IDESFireEV1.CommunicationType commSetType;
            if (i3 != 0) {
                DESFireEV3CFile.EV3CFileSettings fileSettings = getDESFireEV3CFileSettings(fileNo);
                ParameterValidator.validateNotNull(fileSettings);
                ParameterValidator.validateEV3CValueFileType(fileSettings);
                commSetType = getCorrectCommunicationSettingsApplied(fileSettings, (byte) 113);
            } else {
                DESFireEV3CFile.EV3CFileSettings fileSettings2 = getDESFireEV3CFileSettings(fileNo);
                ParameterValidator.validateNotNull(fileSettings2);
                ParameterValidator.validateEV3CValueFileType(fileSettings2);
                commSetType = getCorrectCommunicationSettingsApplied(fileSettings2, (byte) 108);
            }
            // The mode chosen above is passed on, so it must be decided before the card is
            // addressed.
            value = getValue(fileNo, commSetType);
        } catch (ArrayIndexOutOfBoundsException e) {
            int i4 = 71 - (android.os.Process.myPid() >> 22);
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            char c = (char) (36269 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1));
            int i5 = ImageFormat.getBitsPerPixel(0) + 20;
            Object[] os = new Object[1];
            decodeObfuscatedString(i4, c, i5, os);
            throw new InvalidResponseLengthException(((String) os[0]).intern());
        }
        int i4 = branchCounter + 57;
        branchState = i4 % 128;
        if (i4 % 2 != 0) {
            int i5 = 78 / 0;
        }
        return value;
    }

    /**
     * Precondition: fileSettings is a ValueFileSettings instance, because the cast below throws
     * otherwise. getValue checks the value file type before reaching here.
     */
    private IDESFireEV1.CommunicationType getCommModeForGetValueCmd(DESFireEV3CFile.EV3CFileSettings fileSettings) {
        int ignored = 2 % 2;
        DESFireEV3CFile.ValueFileSettings valueFileSettings = (DESFireEV3CFile.ValueFileSettings) fileSettings;
        boolean isReadWriteAccessFreeVal;
        // Only a file whose readAccess and readWriteAccess both equal 14 can count as free for
        // reading the value. Any other combination gives false.
        if (fileSettings.readAccess == 14 && fileSettings.readWriteAccess == 14) {
            int i2 = branchState + 83;
            branchCounter = i2 % 128;
            isReadWriteAccessFreeVal = i2 % 2 == 0 ? fileSettings.writeAccess == 123 : fileSettings.writeAccess == 14;
        } else {
            isReadWriteAccessFreeVal = false;
        }
        boolean freeValueEnabled = valueFileSettings.getFreeValueEnabled;
        // When authenticated, Plain is returned only under Native authentication. Any other
        // authentication type is raised to MACed, even if the file is configured Plain.
        if (mIsAuthenticated) {
            int i2 = branchState + 17;
            int i3 = i2 % 128;
            branchCounter = i3;
            if (i2 % 2 == 0) {
                ((Object) null).hashCode();
                throw null;
            }
            if (freeValueEnabled) {
                i3 += 19;
                branchState = i3 % 128;
                if (i3 % 2 != 0) {
                    IDESFireEV1.AuthType nativeAuth = IDESFireEV1.AuthType.Native;
                    IDESFireEV1.AuthType currentAuth = this.mCurrentAuth;
                    int i4 = 71 / 0;
                    if (nativeAuth == currentAuth) {
                        return IDESFireEV1.CommunicationType.Plain;
                    }
                } else if (IDESFireEV1.AuthType.Native == this.mCurrentAuth) {
                    return IDESFireEV1.CommunicationType.Plain;
                }
                return IDESFireEV1.CommunicationType.MACed;
            }
            // Without the free-value flag, the Native/MACed rule applies only to Plain files or
            // files with all conditions at 14. Every other file keeps its configured mode.
            if (IDESFireEV1.CommunicationType.Plain == fileSettings.getComSettings() || isReadWriteAccessFreeVal) {
                if (IDESFireEV1.AuthType.Native == this.mCurrentAuth) {
                    return IDESFireEV1.CommunicationType.Plain;
                }
                IDESFireEV1.CommunicationType commSetType = IDESFireEV1.CommunicationType.MACed;
                int i4 = branchCounter + 29;
                branchState = i4 % 128;
                int i5 = i4 % 2;
                return commSetType;
            }
        } else if (isReadWriteAccessFreeVal || freeValueEnabled) {
            return IDESFireEV1.CommunicationType.Plain;
        }
        return fileSettings.comSettings;
    }
}
