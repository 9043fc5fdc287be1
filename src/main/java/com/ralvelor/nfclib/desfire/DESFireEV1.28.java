package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IUtility;
import java.util.Arrays;

public class DESFireEV1 implements IDESFireEV1 {
    private static int apduExchange;
    private static int AndroidApduHandler;
    final IUtility mUtility;
    final CustomModules modulesObj;
    IDESFireEV1.AuthType mCurrentAuth = IDESFireEV1.AuthType.Native;
    byte[] mIV = null;

    void encrypt(DESFireCommand command) {
        int parity = 2 % 2;
        // The log tag and all log messages are decoded at runtime.
        int tagOffset = 78 - TextUtils.getCapsMode("", 0, 0);
        int tagLength = 10 - (ViewConfiguration.getScrollBarSize() >> 8);
        char tagKey = (char) (android.os.Process.getGidForName("") + 36049);
        Object[] tagOut = new Object[1];
        decodeString(tagOffset, tagLength, tagKey, tagOut);
        String logTag = ((String) tagOut[0]).intern();

        if (command.mCmdSet == IDESFireEV1.CommandSet.ISO && (command.mHeader[0] & 0xff) != 144) {
            int counter = apduExchange + 111;
            AndroidApduHandler = counter % 128;
            if (counter % 2 == 0) {
                ILogger logger = modulesObj.getLogger();
                ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
                int msgOffset = 7463 % TextUtils.indexOf("", '\u0006', 1);
                float maxVolume = AudioTrack.getMaxVolume();
                int msgLength = maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1;
                char msgKey = (char) (ViewConfiguration.getMaximumFlingVelocity() / 117);
                Object[] msgOut = new Object[1];
                decodeString(msgOffset, msgLength, msgKey, msgOut);
                logger.log(level, logTag, ((String) msgOut[0]).intern());
                return;
            }
            ILogger logger = modulesObj.getLogger();
            ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
            int msgOffset = 10252 - TextUtils.indexOf("", '0', 0);
            float maxVolume = AudioTrack.getMaxVolume();
            int msgLength = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 42;
            char msgKey = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
            Object[] msgOut = new Object[1];
            decodeString(msgOffset, msgLength, msgKey, msgOut);
            logger.log(level, logTag, ((String) msgOut[0]).intern());
            return;
        }
        if (command.mData == null) {
            ILogger logger = modulesObj.getLogger();
            ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
            int msgOffset = Color.rgb(0, 0, 0) + 16787512;
            int msgLength = (android.os.Process.myPid() >> 22) + 19;
            char msgKey = (char) (TextUtils.indexOf("", '0', 0, 0) + 1);
            Object[] msgOut = new Object[1];
            decodeString(msgOffset, msgLength, msgKey, msgOut);
            logger.log(level, logTag, ((String) msgOut[0]).intern());
            int counter = apduExchange + 39;
            AndroidApduHandler = counter % 128;
            if (counter % 2 == 0) {
                int trap = 45 / 0;
            }
            return;
        }
        if (command.mData.length == 0) {
            int counter = apduExchange + 29;
            AndroidApduHandler = counter % 128;
            int counterParity = counter % 2;
            ILogger logger = modulesObj.getLogger();
            ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
            float complexToFloat = TypedValue.complexToFloat(0);
            int msgOffset = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 10296;
            int msgLength = 19 - (ViewConfiguration.getScrollBarSize() >> 8);
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            char msgKey = (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1);
            Object[] msgOut = new Object[1];
            decodeString(msgOffset, msgLength, msgKey, msgOut);
            logger.log(level, logTag, ((String) msgOut[0]).intern());
            return;
        }
        switch (mCurrentAuth) {
            case Native:
                {
                    int crc = mUtility.crc16(command.mData);
                    if (command.paddingMethod == ICryptoGram.PaddingMethod.METHOD2) {
                        ILogger logger = modulesObj.getLogger();
                        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
                        int msgOffset = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 10315;
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        int msgLength = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 35;
                        char msgKey = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
                        Object[] msgOut = new Object[1];
                        decodeString(msgOffset, msgLength, msgKey, msgOut);
                        logger.log(level, logTag, ((String) msgOut[0]).intern());
                        // CRC16 is appended low byte first
                        command.mData = mUtility.append(new byte[][]{command.mData,
                                {(byte) crc, (byte) (crc >> 8)}});
                        if (command.mCommand == 92) {
                            if (command.mHeader[1] == 2) {
                                int counter = apduExchange + 119;
                                AndroidApduHandler = counter % 128;
                                if (counter % 2 == 0) {
                                    command.mData = getmECBdesCipher().addPadding(command.mData,
                                            ICryptoGram.PaddingMethod.METHOD2, 1);
                                } else {
                                    command.mData = getmECBdesCipher().addPadding(command.mData,
                                            ICryptoGram.PaddingMethod.METHOD2, 1);
                                }
                            }
                        } else {
                            command.mData = getmECBdesCipher().addPadding(command.mData,
                                    ICryptoGram.PaddingMethod.METHOD2, 0);
                        }
                        ILogger hexLogger = modulesObj.getLogger();
                        ILogger.LogLevel hexLevel = ILogger.LogLevel.DEBUG;
                        StringBuilder builder = new StringBuilder();
                        int hexOffset = Color.red(0) + 10351;
                        int hexLength = 39 - TextUtils.getCapsMode("", 0, 0);
                        float minVolume = AudioTrack.getMinVolume();
                        char hexKey = (char) (49530 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
                        Object[] hexOut = new Object[1];
                        decodeString(hexOffset, hexLength, hexKey, hexOut);
                        hexLogger.log(hexLevel, logTag,
                                builder.append(((String) hexOut[0]).intern())
                                        .append(mUtility.byteToHexString(command.mData)).toString());
                    } else {
                        command.mData = mUtility.append(new byte[][]{command.mData,
                                {(byte) crc, (byte) (crc >> 8)}});
                        command.mData = getmECBdesCipher().addPadding(command.mData,
                                ICryptoGram.PaddingMethod.METHOD1, 0);
                    }
                    ILogger logger = modulesObj.getLogger();
                    ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
                    StringBuilder builder = new StringBuilder();
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    int msgOffset = 10390 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
                    int msgLength = (KeyEvent.getMaxKeyCode() >> 16) + 53;
                    char msgKey = (char) (34969 - View.MeasureSpec.getSize(0));
                    Object[] msgOut = new Object[1];
                    decodeString(msgOffset, msgLength, msgKey, msgOut);
                    logger.log(level, logTag,
                            builder.append(((String) msgOut[0]).intern())
                                    .append(mUtility.byteToHexString(command.mData)).toString());
                    break;
                }
            case ISO:
            case AES:
                {
                    int crc32;
                    if (command.mCmdSet == IDESFireEV1.CommandSet.Native) {
                        IUtility mUtility = this.mUtility;
                        crc32 = mUtility.crc32(mUtility.append(new byte[][]{command.mHeader, command.mData}));
                    } else if (command.mHeader.length > 5 && command.mCmdSet == IDESFireEV1.CommandSet.ISO) {
                        IUtility mUtility = this.mUtility;
                        crc32 = mUtility.crc32(mUtility.append(command.getCommand(),
                                new byte[][]{Arrays.copyOfRange(command.mHeader, 5, command.mHeader.length),
                                        command.mData}));
                    } else if (command.mHeader.length <= 5 && command.mCmdSet == IDESFireEV1.CommandSet.ISO) {
                        IUtility mUtility = this.mUtility;
                        crc32 = mUtility.crc32(mUtility.append(command.getCommand(), command.mData));
                    } else {
                        crc32 = 0;
                    }

                    // CRC32 is appended low byte first
                    command.mData = mUtility.append(new byte[][]{command.mData,
                            {(byte) crc32, (byte) (crc32 >> 8), (byte) (crc32 >> 16), (byte) (crc32 >>> 24)}});

                    if (command.paddingMethod == ICryptoGram.PaddingMethod.METHOD2) {
                        ILogger logger = modulesObj.getLogger();
                        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
                        int msgOffset = 10314 - ImageFormat.getBitsPerPixel(0);
                        float maxVolume = AudioTrack.getMaxVolume();
                        int msgLength = 37 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
                        char msgKey = (char) KeyEvent.keyCodeFromString("");
                        Object[] msgOut = new Object[1];
                        decodeString(msgOffset, msgLength, msgKey, msgOut);
                        logger.log(level, logTag, ((String) msgOut[0]).intern());
                        if (IDESFireEV1.AuthType.AES == mCurrentAuth) {
                            command.mData = getmEcbAESCryptogram().addPadding(command.mData,
                                    ICryptoGram.PaddingMethod.METHOD2, 0);
                        } else {
                            command.mData = getmECBdesCipher().addPadding(command.mData,
                                    ICryptoGram.PaddingMethod.METHOD2, 0);
                        }
                    } else if (IDESFireEV1.AuthType.AES == mCurrentAuth) {
                        int counter = AndroidApduHandler + 101;
                        apduExchange = counter % 128;
                        int counterParity = counter % 2;
                        command.mData = getmEcbAESCryptogram().addPadding(command.mData,
                                ICryptoGram.PaddingMethod.METHOD1, 0);
                    } else {
                        command.mData = getmECBdesCipher().addPadding(command.mData,
                                ICryptoGram.PaddingMethod.METHOD1, 0);
                    }
                    ILogger logger = modulesObj.getLogger();
                    ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
                    StringBuilder builder = new StringBuilder();
                    int msgOffset = 10443 - View.getDefaultSize(0, 0);
                    int msgLength = 34 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                    char msgKey = (char) (11198 - Gravity.getAbsoluteGravity(0, 0));
                    Object[] msgOut = new Object[1];
                    decodeString(msgOffset, msgLength, msgKey, msgOut);
                    logger.log(level, logTag,
                            builder.append(((String) msgOut[0]).intern())
                                    .append(mUtility.byteToHexString(command.mData)).toString());
                    command.mData = encrypt(command.mData);
                    ILogger hexLogger = modulesObj.getLogger();
                    ILogger.LogLevel hexLevel = ILogger.LogLevel.DEBUG;
                    StringBuilder hexBuilder = new StringBuilder();
                    int hexOffset = 10477 - (ViewConfiguration.getFadingEdgeLength() >> 16);
                    int hexLength = (android.os.Process.myPid() >> 22) + 38;
                    char hexKey = (char) (39262 - Drawable.resolveOpacity(0, 0));
                    Object[] hexOut = new Object[1];
                    decodeString(hexOffset, hexLength, hexKey, hexOut);
                    hexLogger.log(hexLevel, logTag,
                            hexBuilder.append(((String) hexOut[0]).intern())
                                    .append(mUtility.byteToHexString(command.mData)).toString());
                    return;
                }
            default:
                break;
        }

        command.mData = encrypt(command.mData);
    }

    byte[] calcMAC(DESFireCommand command) {
        int parity = 2 % 2;
        int counter = apduExchange + 19;
        AndroidApduHandler = counter % 128;
        byte[] cmacResponse;
        nativeAuth: {
            isoAuth: {
                if (counter % 2 == 0) {
                    cmacResponse = new byte[0];
                    switch (mCurrentAuth) {
                        case Native:
                            break nativeAuth;
                        case ISO:
                            break isoAuth;
                        case AES:
                            break;
                        default:
                            return cmacResponse;
                    }
                } else {
                    cmacResponse = new byte[0];
                    switch (mCurrentAuth) {
                        case Native:
                            break nativeAuth;
                        case ISO:
                            break isoAuth;
                        case AES:
                            break;
                        default:
                            return cmacResponse;
                    }
                }
                // AES authentication
                ILogger logger = modulesObj.getLogger();
                ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
                int tagOffset = 10199 - TextUtils.getTrimmedLength("");
                long uptimeMillis = SystemClock.uptimeMillis();
                int tagLength = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 4;
                char tagKey = (char) Drawable.resolveOpacity(0, 0);
                Object[] tagOut = new Object[1];
                decodeString(tagOffset, tagLength, tagKey, tagOut);
                String logTag = ((String) tagOut[0]).intern();
                int msgOffset = View.MeasureSpec.getMode(0) + 10515;
                int msgLength = View.getDefaultSize(0, 0) + 24;
                char msgKey = (char) Color.green(0);
                Object[] msgOut = new Object[1];
                decodeString(msgOffset, msgLength, msgKey, msgOut);
                logger.log(level, logTag, ((String) msgOut[0]).intern());
                if (command.mCmdSet == IDESFireEV1.CommandSet.Native) {
                    cmacResponse = generateCMACAES(mUtility.append(new byte[][]{command.mHeader, command.mData}));
                    int step = AndroidApduHandler + 31;
                    apduExchange = step % 128;
                    int stepParity = step % 2;
                } else if (command.mHeader.length > 5 && command.mCmdSet == IDESFireEV1.CommandSet.ISO) {
                    cmacResponse = generateCMACAES(mUtility.append(command.getCommand(),
                            new byte[][]{Arrays.copyOfRange(command.mHeader, 5, command.mHeader.length), command.mData}));
                } else if (command.mHeader.length <= 5 && command.mCmdSet == IDESFireEV1.CommandSet.ISO) {
                    int step = apduExchange + 51;
                    AndroidApduHandler = step % 128;
                    if (step % 2 == 0) {
                        cmacResponse = generateCMACAES(mUtility.append(command.getCommand(), command.mData));
                        int trap = 59 / 0;
                    } else {
                        cmacResponse = generateCMACAES(mUtility.append(command.getCommand(), command.mData));
                    }
                }
                mIV = cmacResponse;
                cmacResponse = Arrays.copyOfRange(cmacResponse, 0, 8);
                int step = apduExchange + 79;
                AndroidApduHandler = step % 128;
                int stepParity = step % 2;
                return cmacResponse;
            }
            // ISO authentication
            if (command.mCmdSet == IDESFireEV1.CommandSet.Native) {
                cmacResponse = generateCMACISO(mUtility.append(new byte[][]{command.mHeader, command.mData}));
                int step = AndroidApduHandler + 55;
                apduExchange = step % 128;
                int stepParity = step % 2;
            } else if (command.mHeader.length > 5 && command.mCmdSet == IDESFireEV1.CommandSet.ISO) {
                int step = AndroidApduHandler + 59;
                apduExchange = step % 128;
                if (step % 2 != 0) {
                    IUtility mUtility = this.mUtility;
                    byte commandCode = command.getCommand();
                    byte[][] parts = new byte[5][];
                    parts[0] = Arrays.copyOfRange(command.mHeader, 3, command.mHeader.length);
                    parts[0] = command.mData;
                    cmacResponse = generateCMACISO(mUtility.append(commandCode, parts));
                } else {
                    cmacResponse = generateCMACISO(mUtility.append(command.getCommand(),
                            new byte[][]{Arrays.copyOfRange(command.mHeader, 5, command.mHeader.length), command.mData}));
                }
            } else if (command.mHeader.length <= 5) {
                int step = AndroidApduHandler + 125;
                apduExchange = step % 128;
                if (step % 2 != 0) {
                    IDESFireEV1.CommandSet cmdSet = command.mCmdSet;
                    IDESFireEV1.CommandSet isoSet = IDESFireEV1.CommandSet.ISO;
                    ((Object) null).hashCode();
                    throw null;
                }
                if (command.mCmdSet == IDESFireEV1.CommandSet.ISO) {
                    cmacResponse = generateCMACISO(mUtility.append(command.getCommand(), command.mData));
                }
            }

            ILogger logger = modulesObj.getLogger();
            ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
            int tagOffset = (ViewConfiguration.getJumpTapTimeout() >> 16) + 10199;
            int tagLength = TextUtils.getCapsMode("", 0, 0) + 5;
            char tagKey = (char) ExpandableListView.getPackedPositionType(0L);
            Object[] tagOut = new Object[1];
            decodeString(tagOffset, tagLength, tagKey, tagOut);
            String logTag = ((String) tagOut[0]).intern();
            StringBuilder builder = new StringBuilder();
            double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            int inputOffset = 10204 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
            int inputLength = KeyEvent.normalizeMetaState(0) + 10;
            char inputKey = (char) Color.green(0);
            Object[] inputOut = new Object[1];
            decodeString(inputOffset, inputLength, inputKey, inputOut);
            logger.log(level, logTag,
                    builder.append(((String) inputOut[0]).intern())
                            .append(CustomModules.getUtility()
                                    .dumpBytes(mUtility.append(new byte[][]{command.mHeader, command.mData}))).toString());

            ILogger macLogger = modulesObj.getLogger();
            ILogger.LogLevel macLevel = ILogger.LogLevel.DEBUG;
            int macTagOffset = 10199 - View.MeasureSpec.makeMeasureSpec(0, 0);
            int macTagLength = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 5;
            char macTagKey = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1);
            Object[] macTagOut = new Object[1];
            decodeString(macTagOffset, macTagLength, macTagKey, macTagOut);
            String macTag = ((String) macTagOut[0]).intern();
            StringBuilder macBuilder = new StringBuilder();
            int macOffset = 10214 - (android.os.Process.myTid() >> 22);
            int macLength = ExpandableListView.getPackedPositionType(0L) + 16;
            char macKey = (char) (Gravity.getAbsoluteGravity(0, 0) + 21087);
            Object[] macOut = new Object[1];
            decodeString(macOffset, macLength, macKey, macOut);
            macLogger.log(macLevel, macTag,
                    macBuilder.append(((String) macOut[0]).intern())
                            .append(CustomModules.getUtility().dumpBytes(cmacResponse)).toString());

            ILogger ivLogger = modulesObj.getLogger();
            ILogger.LogLevel ivLevel = ILogger.LogLevel.DEBUG;
            int ivTagOffset = 10199 - (ViewConfiguration.getTapTimeout() >> 16);
            int ivTagLength = 5 - TextUtils.getCapsMode("", 0, 0);
            char ivTagKey = (char) Gravity.getAbsoluteGravity(0, 0);
            Object[] ivTagOut = new Object[1];
            decodeString(ivTagOffset, ivTagLength, ivTagKey, ivTagOut);
            String ivTag = ((String) ivTagOut[0]).intern();
            StringBuilder ivBuilder = new StringBuilder();
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            int ivOffset = 10230 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
            double ivDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            int ivLength = 23 - (ivDegrees > 0.0 ? 1 : ivDegrees == 0.0 ? 0 : -1);
            char ivKey = (char) (53790 - View.resolveSize(0, 0));
            Object[] ivOut = new Object[1];
            decodeString(ivOffset, ivLength, ivKey, ivOut);
            ivLogger.log(ivLevel, ivTag,
                    ivBuilder.append(((String) ivOut[0]).intern())
                            .append(CustomModules.getUtility().dumpBytes(mIV)).toString());

            mIV = cmacResponse;
            return cmacResponse;
        }
        // Native authentication
        if (command.mData == null) {
            return null;
        }
        cmacResponse = generateCMACNative(command.mData);
        return cmacResponse;
    }
}
