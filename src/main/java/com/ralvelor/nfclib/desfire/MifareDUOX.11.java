package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;
import java.security.PrivateKey;

/**
 * A DESFireEV3 subclass that restricts writeData to standard and backup data files and adds a
 * header-and-signature write. It also sends VDE write and lock APDUs.
 */
class MifareDUOX extends DESFireEV3 implements IMifareDUOX {
    private static int stepB;
    private static int stepA;

    @Override
    public void writeData(int fileNo, int offset, byte[] data) {
        int counter = stepA + 13;
        stepB = counter % 128;
        // The number is remapped before the settings lookup, so the settings describe the same
        // number that is then written.
        int fileNumber = DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, fileNo);
        try {
            MifareDUOXFile.DUOXFileSettings duoxFileSettings = getFileSettingsForMifareDUOX(fileNumber);
            if (duoxFileSettings == null) {
                double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                Object[] result = new Object[1];
                decodeString((degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 3892,
                        (char) (7625 - (ViewConfiguration.getDoubleTapTimeout() >> 16)),
                        TextUtils.indexOf("", "", 0, 0) + 29, result);
                throw new UsageException(((String) result[0]).intern());
            }
            // Only standard and backup data files can be written.
            if (duoxFileSettings.type != MifareDUOXFile.MifareDUOXFileType.DataBackup) {
                counter = stepB + 13;
                stepA = counter % 128;
                if (counter % 2 == 0) {
                    throw new NullPointerException();
                }
                if (duoxFileSettings.type != MifareDUOXFile.MifareDUOXFileType.DataStandard) {
                    Object[] result = new Object[1];
                    decodeString(3921 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                            (char) (Color.alpha(0) + 26901),
                            (ViewConfiguration.getScrollBarSize() >> 8) + 42, result);
                    throw new UsageException(((String) result[0]).intern());
                }
            }
            // The communication type is taken from the file settings rather than from the caller.
            // The signed overload passes the same 61 (0x3D).
            writeData(fileNumber, offset, data, getCorrectCommunicationSettingsApplied(duoxFileSettings, (byte) 61));
        } catch (ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException) {
            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            Object[] result = new Object[1];
            decodeString((fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 1809,
                    (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                    View.combineMeasuredStates(0, 0) + 19, result);
            throw new InvalidResponseLengthException(((String) result[0]).intern());
        }
        counter = stepB + 91;
        stepA = counter % 128;
    }

    /**
     * Passes the caller's communication type straight through, with no file-type check.
     */
    @Override
    public void writeData(int fileNo, int offset, byte[] data, IDESFireEV1.CommunicationType commOption) {
        PICCFrameSize previousFrameSize = this.piccFrameSize;
        // Large native writes need the bigger frame size; the previous one is restored afterwards.
        if (data.length >= maxAPDULength) {
            int counter = stepA + 37;
            stepB = counter % 128;
            // Only the native command set changes the frame size. Other command sets keep the
            // current one.
            if (mCmdSet == IDESFireEV1.CommandSet.Native) {
                counter = stepB + 77;
                stepA = counter % 128;
                setPICCFrameSize(PICCFrameSize.PICC_FRAME_SIZE_64);
            }
        }
        super.writeData(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, fileNo), offset, data,
                commOption);
        // Restored only when the write returns normally. If super.writeData throws, the 64-byte
        // frame size stays set on this object.
        setPICCFrameSize(previousFrameSize);
    }

    /**
     * The file must be a standard or backup data file. The communication type comes from its
     * settings, not from the caller.
     */
    @Override
    public void writeData(int fileNo, byte[] newDataHeader, int dataLengthOffset, byte[] data,
            boolean isPrimaryOrganisation, PrivateKey organisationPrivateKey) {
        int counter = stepA + 63;
        stepB = counter % 128;
        int fileNumber = DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, fileNo);
        MifareDUOXFile.DUOXFileSettings duoxFileSettings = getFileSettingsForMifareDUOX(fileNumber);
        if (duoxFileSettings.type != MifareDUOXFile.MifareDUOXFileType.DataBackup
                && duoxFileSettings.type != MifareDUOXFile.MifareDUOXFileType.DataStandard) {
            Object[] result = new Object[1];
            decodeString(3920 - ImageFormat.getBitsPerPixel(0), (char) (Color.green(0) + 26901),
                    42 - (android.os.Process.myTid() >> 22), result);
            throw new UsageException(((String) result[0]).intern());
        }
        // The seven-argument overload puts fileNo into the frame without an SAI remap, so the
        // remapped number must be passed here. The byte cast keeps only the low eight bits.
        writeData((byte) fileNumber, newDataHeader, dataLengthOffset, data, isPrimaryOrganisation,
                organisationPrivateKey, getCorrectCommunicationSettingsApplied(duoxFileSettings, (byte) 61));
        counter = stepA + 41;
        stepB = counter % 128;
    }

    /**
     * Writes data with a 2-byte header at a 3-byte offset and can sign it for the primary
     * organisation. The header, data and offset are checked in that nesting order before anything
     * is logged or sent.
     */
    @Override
    public void writeData(int fileNo, byte[] newDataHeader, int dataLengthOffset, byte[] data,
            boolean isPrimaryOrganisation, PrivateKey organisationPrivateKey,
            IDESFireEV1.CommunicationType communicationSetting) {
        byte[] finalDataToWrite = data;
        int counter = (stepA + 67) % 128;
        stepB = counter;
        if (newDataHeader != null) {
            counter += 115;
            int next = counter % 128;
            stepA = next;
            if (newDataHeader.length == 2) {
                if (data != null) {
                    next += 45;
                    stepB = next % 128;
                    if (next % 2 != 0) {
                        throw new NullPointerException();
                    }
                    if (data.length != 0) {
                        if (dataLengthOffset >= 0) {
                            // The full data is written to the DEBUG log in hex before anything is
                            // sent to the card.
                            ILogger logger = modulesObj.getLogger();
                            ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
                            Object[] tag = new Object[1];
                            decodeString(77 - KeyEvent.normalizeMetaState(0), (char) (Color.blue(0) + 46191),
                                    10 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), tag);
                            String logTag = ((String) tag[0]).intern();
                            StringBuilder message = new StringBuilder();

                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                            Object[] fileNoLabel = new Object[1];
                            decodeString(4046 - TextUtils.indexOf("", '0', 0, 0),
                                    (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1),
                                    31 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1), fileNoLabel);
                            message.append(((String) fileNoLabel[0]).intern()).append(fileNo);

                            float minVolume = AudioTrack.getMinVolume();
                            Object[] offsetLabel = new Object[1];
                            decodeString(4078 - Color.alpha(0),
                                    (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                                    (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 9, offsetLabel);
                            message.append(((String) offsetLabel[0]).intern()).append(dataLengthOffset);

                            float maxVolume = AudioTrack.getMaxVolume();
                            Object[] dataLabel = new Object[1];
                            decodeString(android.os.Process.getGidForName("") + 4088,
                                    (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 3412),
                                    8 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1), dataLabel);
                            message.append(((String) dataLabel[0]).intern()).append(mUtility.byteToHexString(data));

                            Object[] commLabel = new Object[1];
                            decodeString(Color.red(0) + 2143, (char) (View.combineMeasuredStates(0, 0) + 37693),
                                    View.MeasureSpec.getSize(0) + 20, commLabel);
                            logger.log(level, logTag,
                                    message.append(((String) commLabel[0]).intern())
                                            .append(communicationSetting.name()).toString());

                            // The write command byte is derived from the data length and 61, then
                            // turned into a frame command. This one byte is both sent and included
                            // in the signed input.
                            byte cmd = getProperFrameCommand(getProperWriteDataCommand(data.length, (byte) 61));
                            // Nine bytes in all: file number (1), header (2), dataLengthOffset (3)
                            // and data length (3). An offset or length above 16,777,215 does not
                            // fit in its three bytes.
                            byte[] additionalFrame = CustomModules.getUtility()
                                    .append(new byte[][]{{(byte) fileNo}, newDataHeader,
                                            mUtility.intToBytes(dataLengthOffset, 3),
                                            mUtility.intToBytes(data.length, 3)});
                            // The primary organisation signs the command, header and data.
                            if (isPrimaryOrganisation) {
                                // The signed input is cmd, then additionalFrame, then data. The
                                // signature is appended after the data, but the length field in
                                // additionalFrame still counts only data. Without the primary flag
                                // the data is sent unsigned and organisationPrivateKey is not
                                // used.
                                finalDataToWrite = mUtility.append(new byte[][]{data,
                                        ISOGeneralAuthenticateHelper.generateECDSASignature(organisationPrivateKey,
                                                mUtility.append(cmd, new byte[][]{additionalFrame, data}))});
                            }
                            IDESFireEV1.CommandSet commandSet = getCommandSet();
                            DESFireCommand command = new DESFireCommand(cmd, additionalFrame, finalDataToWrite,
                                    communicationSetting, commandSet);
                            IDESFireEV1.CommandSet commandSet2 = getCommandSet();
                            // The response is always parsed as Plain, whatever
                            // communicationSetting the command used.
                            DESFireResponse desfireResponse = new DESFireResponse(IDESFireEV1.CommunicationType.Plain,
                                    commandSet2);
                            transceive(command, desfireResponse);
                            desfireResponse.invalidResponse();

                            ILogger logger2 = modulesObj.getLogger();
                            ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
                            float length = PointF.length(0.0F, 0.0F);
                            Object[] tag2 = new Object[1];
                            decodeString(76 - TextUtils.lastIndexOf("", '0'),
                                    (char) (TextUtils.lastIndexOf("", '0') + 46192),
                                    10 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1), tag2);
                            String logTag2 = ((String) tag2[0]).intern();
                            Object[] doneMessage = new Object[1];
                            decodeString((android.os.Process.myPid() >> 22) + 4094,
                                    (char) (52200 - (ViewConfiguration.getFadingEdgeLength() >> 16)),
                                    Color.rgb(0, 0, 0) + 16777241, doneMessage);
                            logger2.log(level2, logTag2, ((String) doneMessage[0]).intern());
                            return;
                        }
                        // Reached only for a negative dataLengthOffset with non-empty data.
                        Object[] result = new Object[1];
                        decodeString(4007 - KeyEvent.getDeadChar(0, 0), (char) (-1 - ImageFormat.getBitsPerPixel(0)),
                                40 - TextUtils.indexOf("", "", 0, 0), result);
                        throw new UsageException(((String) result[0]).intern());
                    }
                }
                // Reached when the header is not exactly 2 bytes, or when data is null or empty.
                Object[] result = new Object[1];
                decodeString(3991 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                        (char) (15058 - KeyEvent.keyCodeFromString("")), 16 - View.getDefaultSize(0, 0), result);
                throw new UsageException(((String) result[0]).intern());
            }
        }
        // Reached only when newDataHeader is null. The other argument checks all sit inside that
        // branch.
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        Object[] result = new Object[1];
        decodeString(TextUtils.indexOf("", "", 0) + 3963,
                (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 40706),
                ExpandableListView.getPackedPositionChild(0L) + 29, result);
        throw new UsageException(((String) result[0]).intern());
    }

    @Override
    public void VDEWriteData(byte[] command) {
        int counter = stepB + 85;
        stepA = counter % 128;
        if (counter % 2 == 0) {
            throw new NullPointerException();
        }
        try {
            // Null and empty commands are rejected with separate messages before anything is
            // logged or sent.
            if (command == null) {
                Object[] result = new Object[1];
                decodeString(4119 - Color.green(0), (char) ExpandableListView.getPackedPositionGroup(0L),
                        23 - Color.red(0), result);
                throw new UsageException(((String) result[0]).intern());
            }
            if (command.length == 0) {
                Object[] result = new Object[1];
                decodeString(4142 - KeyEvent.keyCodeFromString(""), (char) (MotionEvent.axisFromString("") + 1),
                        39 - android.os.Process.getGidForName(""), result);
                throw new UsageException(((String) result[0]).intern());
            }
            // The whole command is logged in hex at DEBUG level.
            ILogger logger = modulesObj.getLogger();
            ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
            float maxVolume = AudioTrack.getMaxVolume();
            Object[] tag = new Object[1];
            decodeString(77 - (android.os.Process.myTid() >> 22),
                    (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 46190),
                    (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 10, tag);
            String logTag = ((String) tag[0]).intern();
            StringBuilder message = new StringBuilder();
            Object[] lengthLabel = new Object[1];
            decodeString(4182 - ExpandableListView.getPackedPositionGroup(0L),
                    (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 46918),
                    -16777181 - Color.rgb(0, 0, 0), lengthLabel);
            message.append(((String) lengthLabel[0]).intern()).append(command.length);
            Object[] dataLabel = new Object[1];
            decodeString(4217 - Color.green(0), (char) ExpandableListView.getPackedPositionType(0L),
                    7 - ImageFormat.getBitsPerPixel(0), dataLabel);
            logger.log(level, logTag,
                    message.append(((String) dataLabel[0]).intern()).append(mUtility.byteToHexString(command))
                            .toString());

            // The APDU is 80 01 06 00, one length byte, the command, then 00. A 3-byte command
            // gives an 8-byte APDU. The length is a single byte, so a 256-byte command is sent
            // with a length byte of 00.
            byte[][] apduParts = {{-128, 1, 6, 0}, {(byte) command.length}, command, {0}};
            byte[] data = CustomModules.getUtility().append(apduParts);
            // This goes through apduExchange directly, not transceive, so no DESFireCommand
            // communication setting is applied to it.
            DESFireUtil.invalidResponseISO(modulesObj.getTransceive().apduExchange(data));

            ILogger logger2 = modulesObj.getLogger();
            ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            Object[] tag2 = new Object[1];
            decodeString(77 - Color.green(0), (char) (View.MeasureSpec.getMode(0) + 46191),
                    (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 10, tag2);
            String logTag2 = ((String) tag2[0]).intern();
            Object[] doneMessage = new Object[1];
            decodeString(Color.alpha(0) + 4225, (char) (15982 - MotionEvent.axisFromString("")),
                    -16777186 - Color.rgb(0, 0, 0), doneMessage);
            logger2.log(level2, logTag2, ((String) doneMessage[0]).intern());
        } catch (ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException) {
            Object[] result = new Object[1];
            decodeString(TextUtils.indexOf("", '0', 0) + 1810, (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1),
                    19 - View.MeasureSpec.makeMeasureSpec(0, 0), result);
            throw new InvalidResponseLengthException(((String) result[0]).intern());
        }
        counter = stepA + 71;
        stepB = counter % 128;
    }

    @Override
    public void VDELock() {
        try {
            // Five bytes, 80 01 06 01 00. The header matches VDEWriteData except that P2 is 01,
            // and there is no data field.
            byte[][] apduParts = {{-128, 1, 6, 1}, {0}};
            byte[] lockCommand = mUtility.append(apduParts);
            ILogger logger = modulesObj.getLogger();
            ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
            Object[] tag = new Object[1];
            decodeString(77 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                    (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 46191),
                    10 - (android.os.Process.myTid() >> 22), tag);
            String logTag = ((String) tag[0]).intern();
            StringBuilder message = new StringBuilder();
            Object[] commandLabel = new Object[1];
            decodeString((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 4255,
                    (char) (50475 - View.MeasureSpec.getMode(0)), 17 - Color.green(0), commandLabel);
            // The lock APDU is logged with dumpBytes, where the write paths use byteToHexString.
            logger.log(level, logTag,
                    message.append(((String) commandLabel[0]).intern()).append(mUtility.dumpBytes(lockCommand))
                            .toString());
            // Like VDEWriteData, this is sent with apduExchange and checked with
            // invalidResponseISO.
            DESFireUtil.invalidResponseISO(modulesObj.getTransceive().apduExchange(lockCommand));

            ILogger logger2 = modulesObj.getLogger();
            ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
            Object[] tag2 = new Object[1];
            decodeString(76 - android.os.Process.getGidForName(""),
                    (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 46191),
                    android.os.Process.getGidForName("") + 11, tag2);
            String logTag2 = ((String) tag2[0]).intern();
            float length = PointF.length(0.0F, 0.0F);
            Object[] doneMessage = new Object[1];
            decodeString((length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 4272,
                    (char) (48265 - (android.os.Process.myPid() >> 22)),
                    29 - (ViewConfiguration.getScrollDefaultDelay() >> 16), doneMessage);
            logger2.log(level2, logTag2, ((String) doneMessage[0]).intern());
        } catch (ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            Object[] result = new Object[1];
            decodeString(TextUtils.indexOf("", "") + 1809, (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                    20 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1), result);
            throw new InvalidResponseLengthException(((String) result[0]).intern());
        }
        int counter = stepB + 53;
        stepA = counter % 128;
    }
}
