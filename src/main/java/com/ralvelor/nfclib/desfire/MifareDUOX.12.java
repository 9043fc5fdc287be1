package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;

class MifareDUOX extends DESFireEV3 implements IMifareDUOX {
    private static char[] charTable;
    private static int controlState;
    private static int controlCounter;

    @Override
    public byte[] VDEReadData(byte option, byte[] data) {
        int i = 2 % 2;
        int state = MifareDUOX.controlState;
        int next = state + 83;
        controlCounter = next % 128;
        int parity = next % 2;
        readFailed: {
            // only options 0 and 1 are accepted
            if (option != 0) {
                state += 7;
                controlCounter = state % 128;
                // Both branches test against 1, so any option other than 0 or 1 ends in
                // UsageException before anything is sent to the card.
                if (state % 2 == 0 ? option != 1 : option != 1) {
                    try {
                        int offset = ExpandableListView.getPackedPositionGroup(0L) + 4301;
                        char key = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                        int length = TextUtils.lastIndexOf("", '0', 0) + 42;
                        Object[] out = new Object[1];
                        resolveString(offset, key, length, out);
                        String message = ((String) out[0]).intern();
                        throw new UsageException(message);
                    } catch (ArrayIndexOutOfBoundsException e) {
                        // An ArrayIndexOutOfBoundsException here leaves the labelled block and is
                        // reported as InvalidResponseLengthException, not as the usage error.
                        break readFailed;
                    }
                }
            }
            byte[] response;
            try {
                ILogger logger = modulesObj.getLogger();
                ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
                int tagOffset = (ViewConfiguration.getEdgeSlop() >> 16) + 77;
                char tagKey = (char) (46191 - (ViewConfiguration.getScrollBarFadeDuration() >> 16));
                int tagLength = Color.argb(0, 0, 0, 0) + 10;
                Object[] tagOut = new Object[1];
                resolveString(tagOffset, tagKey, tagLength, tagOut);
                String tag = ((String) tagOut[0]).intern();
                StringBuilder builder = new StringBuilder();
                int optionOffset = 4342 - TextUtils.getOffsetAfter("", 0);
                float maxVolume = AudioTrack.getMaxVolume();
                char optionKey = (char) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
                int optionLength = 35 - (byte) KeyEvent.getModifierMetaStateMask();
                Object[] optionOut = new Object[1];
                resolveString(optionOffset, optionKey, optionLength, optionOut);
                StringBuilder message = builder.append(((String) optionOut[0]).intern()).append(option);
                int dataOffset = (ViewConfiguration.getJumpTapTimeout() >> 16) + 4378;
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                char dataKey = (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 10679);
                int dataLength = Drawable.resolveOpacity(0, 0) + 17;
                Object[] dataOut = new Object[1];
                resolveString(dataOffset, dataKey, dataLength, dataOut);
                logger.log(level, tag,
                        message.append(((String) dataOut[0]).intern()).append(mUtility.dumpBytes(data)).toString());
                // The command is the four header bytes -128 (0x80), 2, option, 0 followed by the
                // caller's data unchanged. For example, option 1 with data {0x0A, 0x0B} gives
                // header 0x80 0x02 0x01 0x00 and then 0x0A 0x0B.
                byte[][] apduParts = {{-128, 2, option, 0}, data};
                byte[] apdu = mUtility.append(apduParts);
                ILogger apduLogger = modulesObj.getLogger();
                ILogger.LogLevel apduLevel = ILogger.LogLevel.DEBUG;
                int apduTagOffset = View.resolveSize(0, 0) + 77;
                char apduTagKey = (char) (46191 - (ViewConfiguration.getEdgeSlop() >> 16));
                int apduTagLength = 9 - TextUtils.lastIndexOf("", '0', 0);
                Object[] apduTagOut = new Object[1];
                resolveString(apduTagOffset, apduTagKey, apduTagLength, apduTagOut);
                String apduTag = ((String) apduTagOut[0]).intern();
                StringBuilder apduBuilder = new StringBuilder();
                int apduOffset = 4395 - View.MeasureSpec.makeMeasureSpec(0, 0);
                char apduKey = (char) (View.resolveSizeAndState(0, 0, 0) + 57877);
                int apduLength = 20 - View.MeasureSpec.getMode(0);
                Object[] apduOut = new Object[1];
                resolveString(apduOffset, apduKey, apduLength, apduOut);
                apduLogger.log(apduLevel, apduTag,
                        apduBuilder.append(((String) apduOut[0]).intern()).append(mUtility.dumpBytes(apdu)).toString());
                // The APDU goes out as a raw ISO exchange, without the DESFire secure-messaging
                // wrapping used by transceive.
                response = modulesObj.getTransceive().apduExchange(apdu);
                // The response is checked before the success message is logged and before it is
                // returned. A rejected response never reaches the caller as data.
                DESFireUtil.invalidResponseISO(response);
                ILogger responseLogger = modulesObj.getLogger();
                ILogger.LogLevel responseLevel = ILogger.LogLevel.DEBUG;
                int responseTagOffset = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 77;
                char responseTagKey = (char) (46190 - android.os.Process.getGidForName(""));
                int responseTagLength = 10 - View.resolveSize(0, 0);
                Object[] responseTagOut = new Object[1];
                resolveString(responseTagOffset, responseTagKey, responseTagLength, responseTagOut);
                String responseTag = ((String) responseTagOut[0]).intern();
                int responseOffset = ExpandableListView.getPackedPositionType(0L) + 4415;
                char responseKey = (char) (24412 - TextUtils.getTrimmedLength(""));
                int responseLength = 28 - ImageFormat.getBitsPerPixel(0);
                Object[] responseOut = new Object[1];
                resolveString(responseOffset, responseKey, responseLength, responseOut);
                responseLogger.log(responseLevel, responseTag, ((String) responseOut[0]).intern());
            } catch (ArrayIndexOutOfBoundsException e) {
                // Out-of-range array access anywhere in the exchange or logging becomes
                // InvalidResponseLengthException.
                break readFailed;
            }
            int step = controlCounter + 75;
            MifareDUOX.controlState = step % 128;
            if (step % 2 != 0) {
                int zero = 10 / 0;
            }
            return response;
        }
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        int offset = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 1810;
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        char key = (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
        int length = 19 - Color.blue(0);
        Object[] out = new Object[1];
        resolveString(offset, key, length, out);
        String message = ((String) out[0]).intern();
        throw new InvalidResponseLengthException(message);
    }

    /**
     * Chooses how a command on this file is protected. The choice depends on the command byte's
     * group, the file's access values and whether a session is authenticated. A command byte
     * outside the listed cases always gets the file's own comSettings.
     */
    IDESFireEV1.CommunicationType getCorrectCommunicationSettingsApplied(MifareDUOXFile.DUOXFileSettings settings,
            byte command) {
        int i = 2 % 2;
        int next = controlCounter + 49;
        controlState = next % 128;
        readCommand: {
            readWriteCommand: {
                writeCommand: {
                    if (next % 2 != 0) {
                        int zero = 14 / 0;
                        switch (command) {
                            case -80:
                            case -78:
                            case -69:
                            case -67:
                                break readCommand;
                            case -70:
                            case -56:
                            case -37:
                            case 12:
                                break readWriteCommand;
                            case -42:
                            case -30:
                            case -21:
                            case 28:
                            case 59:
                            case 61:
                                break writeCommand;
                            case -36:
                                break;
                            case 108:
                                return getCommModeForGetValueCmd(settings);
                            default:
                                return settings.comSettings;
                        }
                    } else {
                        // Each group leaves by a labelled break. -80, -78, -69 and -67 jump to the
                        // read handling, and -70, -56, -37 and 12 jump to the read-write handling.
                        // -42, -30, -21, 28, 59 and 61 jump to the write handling, and -36 falls
                        // through to the DESFireUtil checks just below.
                        switch (command) {
                            case -80:
                            case -78:
                            case -69:
                            case -67:
                                break readCommand;
                            case -70:
                            case -56:
                            case -37:
                            case 12:
                                break readWriteCommand;
                            case -42:
                            case -30:
                            case -21:
                            case 28:
                            case 59:
                            case 61:
                                break writeCommand;
                            case -36:
                                break;
                            case 108:
                                return getCommModeForGetValueCmd(settings);
                            default:
                                return settings.comSettings;
                        }
                    }
                    // Only -36 reaches this point. Whether it runs Plain is decided by
                    // DESFireUtil, with separate rules for authenticated and unauthenticated
                    // sessions.
                    if (mIsAuthenticated) {
                        int step = controlState + 113;
                        controlCounter = step % 128;
                        if (step % 2 == 0) {
                            DESFireUtil.isCommunicationTypePlainIfmIsAuthenticated(settings);
                            ((Object) null).hashCode();
                            throw null;
                        }
                        if (DESFireUtil.isCommunicationTypePlainIfmIsAuthenticated(settings)) {
                            return IDESFireEV1.CommunicationType.Plain;
                        }
                    } else if (DESFireUtil.isCommunicationTypePlainIfmIsNotAuthenticated(settings)) {
                        return IDESFireEV1.CommunicationType.Plain;
                    }
                    return settings.comSettings;
                }
                // Write group, unauthenticated: a readWriteAccess of 14 alone is enough for Plain.
                if (!mIsAuthenticated) {
                    if (settings.readWriteAccess != 14) {
                        int step = controlCounter + 53;
                        controlState = step % 128;
                        if (step % 2 != 0 ? settings.writeAccess != 55 : settings.writeAccess != 14) {
                            return settings.comSettings;
                        }
                    }
                    IDESFireEV1.CommunicationType type = IDESFireEV1.CommunicationType.Plain;
                    int step = controlCounter + 39;
                    controlState = step % 128;
                    if (step % 2 != 0) {
                        ((Object) null).hashCode();
                        throw null;
                    }
                    return type;
                }
                // Write group, authenticated: Plain needs readWriteAccess 14 together with the
                // write-access check. Failing either keeps the file's comSettings.
                if (settings.readWriteAccess == 14) {
                    int step = controlCounter + 119;
                    controlState = step % 128;
                    if (step % 2 != 0 ? settings.writeAccess == 127 : settings.writeAccess == 14) {
                        int step2 = controlState + 5;
                        controlCounter = step2 % 128;
                        int parity = step2 % 2;
                        return IDESFireEV1.CommunicationType.Plain;
                    }
                }
                return settings.comSettings;
            }
            // Read-write group: Plain depends only on readWriteAccess being 14, whether or not the
            // session is authenticated.
            if (settings.readWriteAccess == 14) {
                return IDESFireEV1.CommunicationType.Plain;
            }
            return settings.comSettings;
        }
        // Read group, unauthenticated: readWriteAccess 14 or readAccess 14 is enough for Plain.
        if (!mIsAuthenticated) {
            if (settings.readWriteAccess == 14) {
                return IDESFireEV1.CommunicationType.Plain;
            }
            int step = controlState + 25;
            controlCounter = step % 128;
            int parity = step % 2;
            if (settings.readAccess == 14) {
                return IDESFireEV1.CommunicationType.Plain;
            }
        } else if (settings.readWriteAccess == 14) {
            int step = controlState + 19;
            controlCounter = step % 128;
            int parity = step % 2;
            if (settings.readAccess == 14) {
                int step2 = controlState + 91;
                controlCounter = step2 % 128;
                if (step2 % 2 == 0) {
                    IDESFireEV1.CommunicationType type = IDESFireEV1.CommunicationType.Plain;
                    int zero = 3 / 0;
                    return type;
                }
                return IDESFireEV1.CommunicationType.Plain;
            }
        }
        return settings.comSettings;
    }

    /**
     * Protection for the value-read command (108).
     */
    private IDESFireEV1.CommunicationType getCommModeForGetValueCmd(MifareDUOXFile.DUOXFileSettings settings) {
        int i = 2 % 2;
        // The cast throws ClassCastException when settings is not a ValueFileSettings. Callers
        // must only route value files here.
        MifareDUOXFile.ValueFileSettings valueSettings = (MifareDUOXFile.ValueFileSettings) settings;
        // 1 when read, read-write and write access are all free (14)
        int freeAccess;
        if (settings.readAccess == 14 && settings.readWriteAccess == 14) {
            int step = controlCounter + 3;
            controlState = step % 128;
            if (step % 2 != 0 ? settings.writeAccess == 0 : settings.writeAccess == 14) {
                int step2 = controlState + 119;
                controlCounter = step2 % 128;
                int parity = step2 % 2;
                freeAccess = 1;
            } else {
                freeAccess = 0;
            }
        } else {
            freeAccess = 0;
        }
        boolean getFreeValueEnabled = valueSettings.getFreeValueEnabled;
        // In an authenticated session the result is never Enciphered. It is Plain, MACed, or the
        // file's own comSettings.
        if (mIsAuthenticated) {
            int step = controlCounter + 109;
            controlState = step % 128;
            int parity = step % 2;
            // Free value reading overrides the access values. Native authentication reads Plain
            // and any other authentication reads MACed.
            if (getFreeValueEnabled) {
                if (IDESFireEV1.AuthType.Native == mCurrentAuth) {
                    return IDESFireEV1.CommunicationType.Plain;
                }
                return IDESFireEV1.CommunicationType.MACed;
            }
            // A file already set to Plain, or one whose three access values are all 14, falls
            // through to the auth-type rule. Any other file keeps its configured comSettings.
            if (IDESFireEV1.CommunicationType.Plain != settings.getComSettings()) {
                int step2 = controlState + 47;
                controlCounter = step2 % 128;
                if (step2 % 2 == 0) {
                    int zero = 54 / 0;
                    if (freeAccess == 0) {
                        return settings.comSettings;
                    }
                } else if (freeAccess == 0) {
                    return settings.comSettings;
                }
            }
            if (IDESFireEV1.AuthType.Native == mCurrentAuth) {
                return IDESFireEV1.CommunicationType.Plain;
            }
            return IDESFireEV1.CommunicationType.MACed;
        }
        // Unauthenticated: either all three access values being 14 or free value reading gives
        // Plain. Otherwise the file's comSettings are used, and the card decides whether to accept
        // them.
        if (freeAccess != 0 || getFreeValueEnabled) {
            return IDESFireEV1.CommunicationType.Plain;
        }
        return settings.comSettings;
    }

    @Override
    public void changeFileSettings(int fileNumber, MifareDUOXFile.DUOXFileSettings settings) {
        int i = 2 % 2;
        ILogger logger = modulesObj.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = TextUtils.indexOf("", "", 0, 0) + 77;
        char tagKey = (char) (View.resolveSizeAndState(0, 0, 0) + 46191);
        int tagLength = 10 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        Object[] tagOut = new Object[1];
        resolveString(tagOffset, tagKey, tagLength, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        int fileOffset = 4443 - TextUtils.indexOf("", '0', 0);
        char fileKey = (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 43246);
        int fileLength = (ViewConfiguration.getTouchSlop() >> 8) + 47;
        Object[] fileOut = new Object[1];
        resolveString(fileOffset, fileKey, fileLength, fileOut);
        StringBuilder message = builder.append(((String) fileOut[0]).intern()).append(fileNumber);
        int settingsOffset = 4490 - MotionEvent.axisFromString("");
        long uptimeMillis = SystemClock.uptimeMillis();
        char settingsKey = (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1);
        int settingsLength = 14 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
        Object[] settingsOut = new Object[1];
        resolveString(settingsOffset, settingsKey, settingsLength, settingsOut);
        // The request is logged before validation, so rejected arguments still appear in the debug
        // log.
        logger.log(level, tag, message.append(((String) settingsOut[0]).intern()).append(settings).toString());
        // Validation runs before anything is serialized or sent. A bad file number or bad settings
        // throw here and leave the card untouched.
        ParameterValidator.validateFileNumberForDESFire(fileNumber);
        ParameterValidator.validateFileSettingsForDUOX(settings);
        // The int file number is cast to a byte only after validateFileNumberForDESFire has
        // passed. The settings are converted to bytes first and then turned into the DUOX bitmap
        // form.
        changeFileSettingsApdu((byte) fileNumber,
                MifareDUOXFileSettingsHelper.generateFileSettingBitMapForMifareDUOX(MifareDUOXFileSettingsHelper.toByteArray(settings),
                settings));
        int step = controlCounter + 89;
        controlState = step % 128;
        int parity = step % 2;
    }

    /**
     * Sends command 95 with the file number as header and settingsData as payload.
     */
    void changeFileSettingsApdu(byte fileNumber, byte[] settingsData) {
        int i = 2 % 2;
        int step = controlCounter + 55;
        controlState = step % 128;
        int parity = step % 2;
        // The card's current settings are read first, which is an extra exchange. The protection
        // is chosen from the change access already on the card, not from the settings being
        // written.
        MifareDUOXFile.DUOXFileSettings fileSettingsForMifareDUOX = getFileSettingsForMifareDUOX(fileNumber);
        IDESFireEV1.CommunicationType enciphered = IDESFireEV1.CommunicationType.Enciphered;
        // A change access of 14 sends the new settings Plain. Any other value sends them
        // Enciphered.
        IDESFireEV1.CommunicationType commType = fileSettingsForMifareDUOX.changeAccess == 14
                ? IDESFireEV1.CommunicationType.Plain : enciphered;
        DESFireCommand command = new DESFireCommand((byte) 95, new byte[]{fileNumber}, settingsData, commType, getCommandSet());
        // The response is expected Plain whatever mode the command used.
        DESFireResponse response = new DESFireResponse(IDESFireEV1.CommunicationType.Plain, getCommandSet());
        transceive(command, response);
        // The response is checked before either success message is logged, so a rejected change
        // never produces them.
        response.invalidResponse();
        ILogger logger = modulesObj.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = 77 - (ViewConfiguration.getWindowTouchSlop() >> 8);
        char tagKey = (char) (46191 - TextUtils.indexOf("", ""));
        float complexToFloat = TypedValue.complexToFloat(0);
        int tagLength = 10 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
        Object[] tagOut = new Object[1];
        resolveString(tagOffset, tagKey, tagLength, tagOut);
        String tag = ((String) tagOut[0]).intern();
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int messageOffset = 4506 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
        char messageKey = (char) ((ViewConfiguration.getScrollBarSize() >> 8) + 51581);
        int messageLength = TextUtils.indexOf("", "") + 35;
        Object[] messageOut = new Object[1];
        resolveString(messageOffset, messageKey, messageLength, messageOut);
        logger.log(level, tag, ((String) messageOut[0]).intern());
        ILogger doneLogger = modulesObj.getLogger();
        ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
        int doneTagOffset = 77 - KeyEvent.getDeadChar(0, 0);
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        char doneTagKey = (char) (46192 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1));
        int doneTagLength = 9 - TextUtils.indexOf("", '0', 0, 0);
        Object[] doneTagOut = new Object[1];
        resolveString(doneTagOffset, doneTagKey, doneTagLength, doneTagOut);
        String doneTag = ((String) doneTagOut[0]).intern();
        float complexToFloat1 = TypedValue.complexToFloat(0);
        int doneOffset = 4540 - (complexToFloat1 > 0.0F ? 1 : complexToFloat1 == 0.0F ? 0 : -1);
        char doneKey = (char) (25088 - View.resolveSizeAndState(0, 0, 0));
        int doneLength = 32 - ExpandableListView.getPackedPositionGroup(0L);
        Object[] doneOut = new Object[1];
        resolveString(doneOffset, doneKey, doneLength, doneOut);
        doneLogger.log(doneLevel, doneTag, ((String) doneOut[0]).intern());
        int step2 = controlState + 65;
        controlCounter = step2 % 128;
        if (step2 % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }
}
