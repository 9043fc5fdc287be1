package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.interfaces.ILogger;
import java.util.Arrays;

class DESFireEV3C extends DESFireEV3 implements IDESFireEV3C {
    /**
     * Static, so every instance and thread reads and updates the same two counters. Each method
     * advances them modulo 128, and the parity of the result picks which branch runs.
     */
    private static int Base64;
    private static int getReader = 1;

    // Keeps every second byte of the 16-byte MAC
    private byte[] truncateMac(byte[] mac) {
        int ignored = 2 % 2;
        int counter = Base64;
        int step = counter + 109;
        getReader = step % 128;
        int i;
        int j;
        // If Base64 + 109 is even, copying starts at index 0 and keeps the even-indexed bytes.
        // Otherwise it starts at 1 and keeps the odd-indexed bytes.
        if (step % 2 == 0) {
            i = 0;
            j = 1;
        } else {
            j = 0;
            i = 1;
        }
        counter += 5;
        getReader = counter % 128;
        int parity = counter % 2;
        // Starting at i = 1: mac[0] = mac[1], mac[1] = mac[3], and so on up to mac[7] = mac[15].
        // Eight bytes are kept.
        for (; i < 16; i += 2, j++) {
            int next = Base64 + 81;
            getReader = next % 128;
            int nextParity = next % 2;
            mac[j] = mac[i];
        }
        // The returned copy holds only the 8 kept bytes. Bytes 8 to 15 of mac are left as they
        // were.
        return Arrays.copyOfRange(mac, 0, 16 / 2);
    }

    @Override
    public void createMFCMapping(int fileNo,
                                 EV3CMFCMappingFileSettings fileSettings,
                                 EV3CMFCMappingBlockSettings[] blockMappings,
                                 byte[] dataMapping,
                                 byte[] param) {
        int ignored = 2 % 2;
        // Validated before the cast on the next line, which keeps only the low 8 bits of fileNo.
        ParameterValidator.validateFileNumberForMFCMapping(fileNo);

        byte fileNumber = (byte) fileNo;
        if (fileSettings.isSecondaryApplicationIndicatorEnabled()) {
            int step = getReader + 53;
            Base64 = step % 128;
            int parity = step % 2;
            // The secondary application indicator sets the top bit of the file number byte. For
            // example, file 5 becomes 0x85.
            fileNumber |= 0x80;
        }
        // File number, file option, number of mapped blocks and the block numbers
        byte[] fileNumberBytes = new byte[]{fileNumber};
        // Command data order is: file number, file option, block count, block numbers, optional
        // restore source file number, then dataMapping.
        byte[] withFileOption = mUtility.append(fileNumberBytes, fileSettings.getFileOptionByte());
        // The count is cast to byte, so 256 mappings would encode as 0. An empty array passes here
        // but fails on the next line.
        byte[] withBlockCount = mUtility.append(withFileOption, (byte) blockMappings.length);
        // blockMappings[0] is read unconditionally. An empty array throws
        // ArrayIndexOutOfBoundsException.
        byte[] mappedBlockNumber = new byte[]{(byte) blockMappings[0].getBlockNumber()};
        for (int i = 1; i < blockMappings.length; i++) {
            mappedBlockNumber = mUtility.append(mappedBlockNumber,
                    (byte) blockMappings[i].getBlockNumber());
        }
        byte[] complete = mUtility.append(new byte[][]{withBlockCount, mappedBlockNumber});

        if (fileSettings.isCommandRestoreEnabled()) {
            int step = Base64 + 53;
            getReader = step % 128;
            int parity = step % 2;
            // The restore source file number is added only when command restore is enabled. When
            // present, it sits between the block numbers and dataMapping.
            complete = mUtility.append(complete, (byte) fileSettings.getRestoreSourceFileNo());
        }

        complete = mUtility.append(new byte[][]{complete, dataMapping});

        // complete goes as command data and param separately. Both are sent enciphered.
        DESFireCommand command = new DESFireCommand((byte) -49,
                complete,
                param,
                IDESFireEV1.CommunicationType.Enciphered,
                getCommandSet());
        // Tag and message text come from decryptString. The message is followed by the hex of
        // complete and of param, so the mapping data is logged at DEBUG.
        ILogger logger = modulesObj.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int tagOffset = 39 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
        char tagKey = (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 61869);
        int tagLength = 59 - AndroidCharacter.getMirror('0');
        Object[] tagResult = new Object[1];
        decryptString(tagOffset, tagKey, tagLength, tagResult);
        String tag = ((String) tagResult[0]).intern();
        StringBuilder builder = new StringBuilder();
        int messageOffset = 2809 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
        char messageKey = (char) (26899 - TextUtils.lastIndexOf("", '0', 0, 0));
        int messageLength = 28 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        Object[] messageResult = new Object[1];
        decryptString(messageOffset, messageKey, messageLength, messageResult);
        logger.log(level, tag,
                builder.append(((String) messageResult[0]).intern()).append(mUtility.byteToHexString(complete))
                .append(mUtility.byteToHexString(param)).toString());
        DESFireResponse response = new DESFireResponse(
                IDESFireEV1.CommunicationType.Enciphered, getCommandSet());

        transceive(command, response);

        response.invalidResponse();
    }

    @Override
    public void restoreTransfer(int sourceFileNo, int destinationFileNo, boolean secondaryApplication,
                                boolean secondaryApplicationOption) {
        int ignored = 2 % 2;
        int step = Base64 + 93;
        getReader = step % 128;
        int parity = step % 2;
        // Both file numbers are validated before either is cast to a byte.
        ParameterValidator.validateFileNumberForMFCMapping(sourceFileNo);
        ParameterValidator.validateFileNumberForMFCMapping(destinationFileNo);
        byte sourceFileByte = (byte) sourceFileNo;
        if (secondaryApplication) {
            int counter = getReader;
            int next = counter + 79;
            Base64 = next % 128;
            sourceFileByte = (byte) (next % 2 != 0 ? sourceFileByte | 0x1444 : sourceFileByte | 0x80);
            counter += 31;
            Base64 = counter % 128;
            int counterParity = counter % 2;
        }
        byte destinationFileByte = (byte) destinationFileNo;
        // Two bytes are sent: source, then destination. With secondaryApplication set, the
        // destination carries 0x80 in its top bit.
        byte[] data = {sourceFileByte,
                secondaryApplication ? (byte) (destinationFileByte | 0x80) : destinationFileByte};

        // There is no command data here. The two file bytes travel as the parameter, MACed rather
        // than enciphered.
        DESFireCommand command = new DESFireCommand((byte) -79,
                null,
                data,
                IDESFireEV1.CommunicationType.MACed,
                getCommandSet());
        // The log message is followed by the hex of the two file bytes.
        ILogger logger = modulesObj.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        int tagOffset = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 39;
        char tagKey = (char) (TextUtils.lastIndexOf("", '0') + 61870);
        int tagLength = 10 - TextUtils.indexOf("", '0', 0);
        Object[] tagResult = new Object[1];
        decryptString(tagOffset, tagKey, tagLength, tagResult);
        String tag = ((String) tagResult[0]).intern();
        StringBuilder builder = new StringBuilder();
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        int messageOffset = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 2836;
        char messageKey = (char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 47187);
        int messageLength = 23 - Color.green(0);
        Object[] messageResult = new Object[1];
        decryptString(messageOffset, messageKey, messageLength, messageResult);
        logger.log(level, tag,
                builder.append(((String) messageResult[0]).intern()).append(mUtility.byteToHexString(data)).toString());

        DESFireResponse response =
                new DESFireResponse(IDESFireEV1.CommunicationType.MACed,
                        getCommandSet());

        transceive(command, response);

        response.invalidResponse();
    }

    @Override
    public void restrictMFCUpdate(EV3CMFCMappingBlockSettings[] fileSettings,
                                  byte[] dataNew,
                                  byte[] param) {
        int ignored = 2 % 2;
        int step = Base64 + 59;
        getReader = step % 128;
        int parity = step % 2;
        int i = 1;
        byte[] tempTxn;
        byte[] mappedBlockNumber;
        if (parity == 0) {
            // A leading 0x00 marks this block-number form. The value-pair overload sends 0x01 in
            // the same position.
            tempTxn = new byte[]{0x00};
            mappedBlockNumber = new byte[1];
            mappedBlockNumber[1] = (byte) fileSettings[0].getBlockNumber();
            i = 0;
        } else {
            tempTxn = new byte[]{0x00};
            // fileSettings[0] is read unconditionally. An empty array throws
            // ArrayIndexOutOfBoundsException.
            mappedBlockNumber = new byte[]{(byte) fileSettings[0].getBlockNumber()};
        }
        while (i < fileSettings.length) {
            int next = getReader + 91;
            Base64 = next % 128;
            if (next % 2 != 0) {
                mappedBlockNumber = mUtility.append(mappedBlockNumber,
                        (byte) fileSettings[i].getBlockNumber());
                i += 3;
            } else {
                mappedBlockNumber = mUtility.append(mappedBlockNumber,
                        (byte) fileSettings[i].getBlockNumber());
                i++;
            }
        }
        // The collected block numbers are turned into an 8-byte bitmap before sending.
        mappedBlockNumber = constructMFCRestrictConfiguration(mappedBlockNumber);
        restrictMFCUpdateHelper(tempTxn, mappedBlockNumber, dataNew, param);
    }

    @Override
    public void restrictMFCUpdate(EV3CMFCValuePairConfiguration[] valuePairConfiguration, byte[] dataNew, byte[] param) {
        int ignored = 2 % 2;
        int step = getReader + 11;
        Base64 = step % 128;
        if (step % 2 != 0) {
            // The length is checked before any configuration bytes are built or anything is sent.
            ParameterValidator.validateMFCValuePairConfigurationLength(valuePairConfiguration.length);
            final byte[] tempTxn = {(byte) 0x01};

            final byte[] completeValuePairConfiguration = constructMFCValuePairConfiguration(valuePairConfiguration);
            restrictMFCUpdateHelper(tempTxn, completeValuePairConfiguration, dataNew, param);
            int crash = 77 / 0;
        } else {
            ParameterValidator.validateMFCValuePairConfigurationLength(valuePairConfiguration.length);
            final byte[] tempTxn = {(byte) 0x01};

            final byte[] completeValuePairConfiguration = constructMFCValuePairConfiguration(valuePairConfiguration);
            restrictMFCUpdateHelper(tempTxn, completeValuePairConfiguration, dataNew, param);
        }
    }

    private void restrictMFCUpdateHelper(byte[] tempTxn, byte[] completeValuePairConfiguration, byte[] dataNew, byte[] param) {
        int ignored = 2 % 2;
        // Command data is the mode byte, then the configuration, then dataNew. param is passed
        // separately, and everything is enciphered.
        byte[][] parameterArrays = {mUtility.append(new byte[][]{tempTxn, completeValuePairConfiguration}), dataNew};
        byte[] complete = mUtility.append(parameterArrays);

        DESFireCommand command = new DESFireCommand((byte) -65,
                complete,
                param,
                IDESFireEV1.CommunicationType.Enciphered,
                getCommandSet());
        // The log message is followed by the hex of the full command data and of param.
        ILogger logger = modulesObj.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = 37 - TextUtils.lastIndexOf("", '0', 0, 0);
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        char tagKey = (char) (61869 - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1));
        int tagLength = MotionEvent.axisFromString("") + 12;
        Object[] tagResult = new Object[1];
        decryptString(tagOffset, tagKey, tagLength, tagResult);
        String tag = ((String) tagResult[0]).intern();
        StringBuilder builder = new StringBuilder();
        int messageOffset = TextUtils.lastIndexOf("", '0', 0, 0) + 2861;
        char messageKey = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        int messageLength = -16777182 - Color.rgb(0, 0, 0);
        Object[] messageResult = new Object[1];
        decryptString(messageOffset, messageKey, messageLength, messageResult);
        logger.log(level, tag,
                builder.append(((String) messageResult[0]).intern()).append(mUtility.byteToHexString(complete))
                .append(mUtility.byteToHexString(param)).toString());
        DESFireResponse response = new DESFireResponse(
                IDESFireEV1.CommunicationType.Enciphered, getCommandSet());

        transceive(command, response);

        response.invalidResponse();
        int exitStep = Base64 + 51;
        getReader = exitStep % 128;
        if (exitStep % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    private byte[] constructMFCValuePairConfiguration(EV3CMFCValuePairConfiguration[] valuePairConfiguration) {
        int ignored = 2 % 2;
        int step = getReader + 21;
        Base64 = step % 128;
        int parity = step % 2;
        // An empty array yields the single byte 0x00: a count of zero, with no flag byte and no
        // pairs.
        byte[] resultConfiguration = {(byte) 0x00};
        if (valuePairConfiguration.length > 0) {
            // Layout is count, flag, then each pair's bytes in array order. Two pairs give [0x02,
            // flag, pair0..., pair1...].
            resultConfiguration[0] = (byte) valuePairConfiguration.length;
            byte generatedFlagForMFCValuePair = generateFlagForMFCValuePair(valuePairConfiguration);
            resultConfiguration = mUtility.append(resultConfiguration, generatedFlagForMFCValuePair);

            int i = 0;
            while (i < valuePairConfiguration.length) {
                int next = Base64 + 119;
                getReader = next % 128;
                if (next % 2 == 0) {
                    byte[][] parts = new byte[3][];
                    parts[0] = resultConfiguration;
                    parts[0] = valuePairConfiguration[i].getValuePair();
                    resultConfiguration = mUtility.append(parts);
                    i += 51;
                    continue;
                }
                resultConfiguration = mUtility.append(new byte[][]{resultConfiguration,
                        valuePairConfiguration[i].getValuePair()});
                i++;
            }
        }
        // The log message is followed by the hex of the built configuration.
        ILogger logger = modulesObj.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = 38 - TextUtils.indexOf("", "");
        char tagKey = (char) (61869 - Drawable.resolveOpacity(0, 0));
        int tagLength = ExpandableListView.getPackedPositionGroup(0L) + 11;
        Object[] tagResult = new Object[1];
        decryptString(tagOffset, tagKey, tagLength, tagResult);
        String tag = ((String) tagResult[0]).intern();
        StringBuilder builder = new StringBuilder();
        int messageOffset = 2894 - (ViewConfiguration.getLongPressTimeout() >> 16);
        char messageKey = (char) (ViewConfiguration.getScrollBarSize() >> 8);
        int messageLength = 30 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        Object[] messageResult = new Object[1];
        decryptString(messageOffset, messageKey, messageLength, messageResult);
        logger.log(level, tag,
                builder.append(((String) messageResult[0]).intern()).append(mUtility.byteToHexString(resultConfiguration)).toString());
        return resultConfiguration;
    }

    private byte generateFlagForMFCValuePair(EV3CMFCValuePairConfiguration[] valuePairConfiguration) {
        int ignored = 2 % 2;
        int step = Base64 + 101;
        getReader = step % 128;
        byte flagByte;
        if (step % 2 == 0) {
            flagByte = 1;
        } else {
            flagByte = 0;
        }
        // Bits are set only when there are two or more pairs. Index i sets bit i, so three pairs
        // give 0x07. Indexes 8 and above add nothing, because getByteForMFCRestrictConfiguration
        // returns 0 for them.
        if (valuePairConfiguration.length > 1) {
            for (int i = 0; i < valuePairConfiguration.length; i++) {
                int next = Base64 + 83;
                getReader = next % 128;
                int nextParity = next % 2;
                flagByte = (byte) (flagByte | getByteForMFCRestrictConfiguration(i));
            }
        }
        ILogger logger = modulesObj.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = AndroidCharacter.getMirror('0') - 10;
        char tagKey = (char) (61917 - AndroidCharacter.getMirror('0'));
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        int tagLength = (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 11;
        Object[] tagResult = new Object[1];
        decryptString(tagOffset, tagKey, tagLength, tagResult);
        String tag = ((String) tagResult[0]).intern();
        StringBuilder builder = new StringBuilder();
        int messageOffset = 2924 - View.MeasureSpec.makeMeasureSpec(0, 0);
        char messageKey = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        int messageLength = View.getDefaultSize(0, 0) + 35;
        Object[] messageResult = new Object[1];
        decryptString(messageOffset, messageKey, messageLength, messageResult);
        // The flag byte is appended as a signed decimal number, not as hex.
        logger.log(level, tag, builder.append(((String) messageResult[0]).intern()).append(flagByte).toString());
        int exitStep = Base64 + 71;
        getReader = exitStep % 128;
        int exitParity = exitStep % 2;
        return flagByte;
    }

    /**
     * Builds a 64-bit bitmap of 8 bytes: block b sets bit b % 8 of byte b / 8. Duplicate block
     * numbers set the same bit again and change nothing.
     */
    private byte[] constructMFCRestrictConfiguration(byte[] blocksToConfigure) {
        int ignored = 2 % 2;
        byte[] resultConfiguration = new byte[8];

        int i = 0;
        while (i < blocksToConfigure.length) {
            int counter = getReader;
            int step = counter + 47;
            Base64 = step % 128;
            int parity = step % 2;
            // Block numbers are signed bytes, so values from 128 up arrive negative. They take the
            // else branch, where the negative index maps to 0 and sets no bit.
            if (blocksToConfigure[i] >= 0x08) {
                int innerStep = counter + 103;
                Base64 = innerStep % 128;
                int innerParity = innerStep % 2;
                // For example, block 13 gives byteIndex 1 and bitShift 5, so byte 1 gets 0x20.
                // Blocks 64 to 127 give byteIndex 8 or more and throw
                // ArrayIndexOutOfBoundsException.
                int byteIndex = blocksToConfigure[i] / 8;
                int bitShift = blocksToConfigure[i] - 8;
                counter += 71;
                Base64 = counter % 128;
                int counterParity = counter % 2;
                // Reduces bitShift to b % 8 by repeated subtraction. It starts at b - 8, so for
                // blocks 8 to 15 the loop does not run.
                while (bitShift >= 8) {
                    int loopStep = Base64 + 13;
                    getReader = loopStep % 128;
                    int loopParity = loopStep % 2;
                    bitShift = bitShift - 8;
                }
                resultConfiguration[byteIndex] = (byte) (resultConfiguration[byteIndex] | getByteForMFCRestrictConfiguration(bitShift));
            } else {
                // Blocks 0 to 7 always land in byte 0.
                resultConfiguration[0] = (byte) (resultConfiguration[0] | getByteForMFCRestrictConfiguration(blocksToConfigure[i]));
            }
            i++;
            int tailStep = getReader + 63;
            Base64 = tailStep % 128;
            int tailParity = tailStep % 2;
        }
        // The log message is followed by the hex of the 8-byte bitmap.
        ILogger logger = modulesObj.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = View.resolveSize(0, 0) + 38;
        char tagKey = (char) (View.combineMeasuredStates(0, 0) + 61869);
        int tagLength = 11 - (ViewConfiguration.getPressedStateDuration() >> 16);
        Object[] tagResult = new Object[1];
        decryptString(tagOffset, tagKey, tagLength, tagResult);
        String tag = ((String) tagResult[0]).intern();
        StringBuilder builder = new StringBuilder();
        int messageOffset = (android.os.Process.myPid() >> 22) + 2959;
        char messageKey = (char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 32789);
        int messageLength = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 28;
        Object[] messageResult = new Object[1];
        decryptString(messageOffset, messageKey, messageLength, messageResult);
        logger.log(level, tag,
                builder.append(((String) messageResult[0]).intern()).append(mUtility.byteToHexString(resultConfiguration)).toString());
        return resultConfiguration;
    }

    /**
     * Maps index 0 to 7 to a single bit, 1 << index, so 7 gives 0x80. Any other index, negative
     * included, gives 0.
     */
    private byte getByteForMFCRestrictConfiguration(int index) {
        int ignored = 2 % 2;
        int step = Base64 + 103;
        int counter = step % 128;
        getReader = counter;
        int parity = step % 2;
        byte configByte = 0x00;
        switch (index) {
            case 0: {
                configByte = 0x01;
                break;
            }
            case 1: {
                configByte = 0x02;
                break;
            }
            case 2: {
                configByte = 0x04;
                break;
            }
            case 3: {
                configByte = 0x08;
                break;
            }
            case 4: {
                configByte = 0x10;
                break;
            }
            case 5: {
                counter += 21;
                Base64 = counter % 128;
                if (counter % 2 != 0) {
                    int crash = 87 / 0;
                }
                configByte = 0x20;
                break;
            }
            case 6: {
                configByte = 0x40;
                break;
            }
            case 7: {
                configByte = (byte) 0x80;
                break;
            }
            default:
                break;

        }
        return configByte;
    }
}
