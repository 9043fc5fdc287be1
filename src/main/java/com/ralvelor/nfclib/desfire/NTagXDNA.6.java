package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.UsageException;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds NTAG X DNA commands on top of MifareDUOX. Every configuration setter packs its option
 * bytes in a fixed order and passes them to setConfigurationForDUOX under its own option id, so
 * reordering an append changes what the tag receives.
 */
class NTagXDNA extends MifareDUOX implements INTagXDNA, NTagXDNAConstants {

    // Control-flow counters shared by the members of this class
    private static int evenFlowCounter;
    private static int oddFlowCounter = 1;

    /**
     * @inheritDoc
     */
    @Override
    public void changeKeyForAppKey(byte keyNoToChange, byte[] newKey, byte[] oldKey, byte keyVersion) {
        byte[] cmdHeader = new byte[]{keyNoToChange};
        Object[] decoded = new Object[1];
        decodeString((char) (44294 - TextUtils.lastIndexOf("", '0', 0)),
                23 - Long.signum(ExpandableListView.getPackedPositionForGroup(0)),
                TextUtils.indexOf("", "", 0, 0) + 955, decoded);
        logDebug(((String) decoded[0]).intern() + mUtility.dumpBytes(cmdHeader));
        // The key data is the XOR of the old and new key followed by the key version. For 16-byte
        // keys this part is 17 bytes.
        byte[] beforeCRC = mUtility.append(mUtility.xor(oldKey, newKey), keyVersion);
        // The CRC32 is taken over the old key only and is always encoded as 4 bytes, so 16-byte
        // keys give 16 + 1 + 4 = 21 bytes of command data.
        byte[] crc32 = mUtility.intToBytes(mUtility.crc32(oldKey), 4);
        byte[] cmdData = mUtility.append(new byte[][]{beforeCRC, crc32});
        Object[] decoded1 = new Object[1];
        decodeString((char) (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                21 - (KeyEvent.getMaxKeyCode() >> 16),
                977 - TextUtils.indexOf("", '0', 0), decoded1);
        logDebug(((String) decoded1[0]).intern() + mUtility.dumpBytes(cmdData));
        // Key number and key data go out in one enciphered 0xC4 command. Nothing is sent before
        // this point.
        changeKeyApdu(cmdHeader, cmdData);
        Object[] decoded2 = new Object[1];
        decodeString((char) (ExpandableListView.getPackedPositionChild(0L) + 1),
                24 - ImageFormat.getBitsPerPixel(0),
                TextUtils.indexOf("", '0', 0) + 899, decoded2);
        logDebug(((String) decoded2[0]).intern());
    }

    void changeKeyApdu(final byte[] header, final byte[] data) {
        DESFireCommand command =
                new DESFireCommand((byte) 0xC4,
                        header,
                        data,
                        IDESFireEV1.CommunicationType.Enciphered, getCommandSet());
        // The response is created with the same communication mode as the command so its
        // protection matches what the tag returns.
        final DESFireResponse response = new DESFireResponse(IDESFireEV1.CommunicationType.Enciphered, getCommandSet());
        transceive(command, response);
        // The status is checked only after transceive has filled the response.
        response.invalidResponse();
    }

    /**
     * @inheritDoc
     */
    @Override
    public void incrementCounterFile(byte fileNo, int incrBy, IDESFireEV1.CommunicationType comms) {
        // The 4 bytes are reversed from the order intToBytes produces. For example, 01 02 03 04 is
        // sent as 04 03 02 01.
        byte[] data = mUtility.reverseBytes(mUtility.intToBytes(incrBy, 4));
        byte[] cmdHeader = new byte[]{fileNo};
        DESFireCommand command =
                new DESFireCommand((byte) 0xF8,
                        cmdHeader,
                        data,
                        comms, getCommandSet());
        final DESFireResponse response = new DESFireResponse(comms, getCommandSet());
        transceive(command, response);
        response.invalidResponse();
    }

    /**
     * @inheritDoc
     */
    @Override
    public List<NTagXDNAKeySettings> getNTagXDNAKeySettings(byte config) {
        // Validate Data
        if (config != 0 && config != 1 && config != 2) {
            Object[] decoded = new Object[1];
            decodeString((char) (61494 - TextUtils.indexOf("", "")),
                    MotionEvent.axisFromString("") + 49,
                    -16776217 - Color.rgb(0, 0, 0), decoded);
            throw new UsageException(((String) decoded[0]).intern());
        }
        // Each DUOX key-settings entry is copied in the order returned. A config outside 0, 1 or 2
        // is rejected before any command is sent.
        List settingsList = new ArrayList<NTagXDNAKeySettings>();
        List<DUOXKeySettings> dkList = duoxKeySettingsHelper(config);
        for (DUOXKeySettings dk : dkList) {
            settingsList.add(dk);
        }
        return settingsList;
    }

    /**
     * @inheritDoc
     */
    @Override
    public NTagXDNAKeySettings getNTagXDNAKeySettings() {
        // The communication mode for 0x45 is looked up per command, and the response uses the same
        // lookup.
        DESFireCommand command =
                new DESFireCommand((byte) 0x45,
                        getCommandCommunicationMode((byte) 0x45), getCommandSet());
        DESFireResponse response = new DESFireResponse(getCommandCommunicationMode((byte) 0x45), getCommandSet());

        transceive(command, response);
        DESFireUtil.invalidResponse(response);
        byte[] data = response.getData();
        NTagXDNAKeySettings nTagXDNAKeySettings=new NTagXDNAKeySettings(data);
        return nTagXDNAKeySettings;
    }

    /**
     * @inheritDoc
     */
    @Override
    public void setConfigurationForAuthenticationCounterAndLimitConfiguration(int lockingAuthCounter,
            boolean disableConfig,
            byte[] defaultAuthenticationOverhead) {
        // Validate Data
        if (defaultAuthenticationOverhead.length != 4) {
            Object[] decoded = new Object[1];
            decodeString((char) (53384 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)),
                    (KeyEvent.getMaxKeyCode() >> 16) + 50,
                    Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()) + 1046, decoded);
            String text = ((String) decoded[0]).intern();
            UsageException usageException = new UsageException(
                    text);
            throw usageException;
        }

        // The length check above leaves only 4-byte overheads, so lengthInfo is 0x00 here and
        // becomes 0x01 only through disableConfig.
        byte lengthInfo = (byte) (defaultAuthenticationOverhead.length == 4
                                  ? 0x00
                                  : 0x01);
        // Only the low 8 bits of the counter are kept. For example, 300 becomes 44.
        byte configPtCounter = (byte) lockingAuthCounter;
        if (disableConfig) {
            lengthInfo = 0x01;
        }
        // The payload is counter, lengthInfo and the 4 overhead bytes, 6 bytes in all.
        byte[] data = mUtility.append(new byte[][]{
                {configPtCounter, lengthInfo},
                defaultAuthenticationOverhead
        });
        setConfigurationForDUOX((byte) 0x16, data);

    }

    /**
     * @inheritDoc
     */
    @Override
    public void activateConfiguration(List<ActivateConfiguration> activateConfigList) {
        // Validate Data
        if (activateConfigList == null) {
            Object[] decoded = new Object[1];
            decodeString((char) TextUtils.getOffsetAfter("", 0),
                    28 - android.os.Process.getGidForName(""),
                    (KeyEvent.getMaxKeyCode() >> 16) + 1097, decoded);
            throw new UsageException(((String) decoded[0]).intern());
        }
        if (activateConfigList.size() == 0) {
            Object[] decoded = new Object[1];
            decodeString((char) (android.os.Process.myTid() >> 22),
                    30 - TextUtils.indexOf("", "", 0, 0),
                    (android.os.Process.myPid() >> 22) + 1126, decoded);
            throw new UsageException(((String) decoded[0]).intern());
        }
        // The entry count is narrowed to one byte. A list of 256 entries would send 0.
        byte numOfHeaders = (byte) activateConfigList.size();
        // Starting from an empty array makes the loop concatenate each entry's mValue in list
        // order.
        byte[] configData = {};
        for (ActivateConfiguration activateConfiguration : activateConfigList) {
            configData = mUtility.append(new byte[][]{configData, activateConfiguration.mValue});
        }
        byte[] data = mUtility.append(new byte[][]{
                {numOfHeaders},
                configData
        });
        // Option 0x66 is sent MACed, not through setConfigurationForDUOX.
        DESFireCommand command =
                new DESFireCommand((byte) 0x66,
                        data,
                        IDESFireEV1.CommunicationType.MACed, getCommandSet());
        final DESFireResponse response = new DESFireResponse(IDESFireEV1.CommunicationType.MACed, getCommandSet());
        transceive(command, response);
        response.invalidResponse();
    }

    @Override
    public void setConfigurationForPICCConfiguration(boolean initDefaultUIDByte) {
        // Only initDefaultUIDByte is caller-controlled. The first and third flags are always
        // false.
        super.setConfigurationForPICCConfiguration(false, initDefaultUIDByte,
                false);
    }

    @Override
    public void setConfigurationForSecureMessaging(boolean enableAesRndIC) {
        // The first byte always stays 0. Enabling sets bit 0x04 of the second byte, giving 00 04.
        byte[] data = new byte[2];
        if (enableAesRndIC) {
            // Enable Disable AES_RND_IC
            data[1] |= 0x04;
        }

        setConfigurationForDUOX((byte) 0x04,
                data);
    }

    @Override
    public void setConfigurationForCapabilityData(byte cMajor,
            byte cMinor) {
        // The first three capability bytes are always sent as zero, and only the major and minor
        // values are taken from the caller.
        super.setConfigurationForCapabilityData((byte) 0x00, (byte) 0x00, (byte) 0x00, cMajor,
                cMinor);
    }

    @Override
    public void setConfigurationForSilentMode(boolean enableSilentMode,
            boolean enableMirrorsSilentMode,
            byte numSilentModeBytes,
            byte numSilentModePages) {
        byte[] data;
        byte mode = 0;
        // Configure Silent Mode Bit
        if (enableSilentMode) {
            mode |= 0x01;
        }
        // Configure mirrors in Silent Mode
        if (enableMirrorsSilentMode) {
            mode |= 0x02;
        }
        // The two count bytes are sent only when mirrors are enabled, so the payload is 3 bytes,
        // or 1 byte otherwise. With silent mode alone the payload is the single byte 01.
        if (enableMirrorsSilentMode) {
            data = new byte[]{mode, numSilentModeBytes, numSilentModePages};
        } else {
            data = new byte[]{mode};
        }
        setConfigurationForDUOX((byte) 0x0D, data);
    }

    @Override
    public void setConfigurationForEnhancedPrivacy(boolean enableRandomUiDDefaultIso9,
            boolean enableOriginalDataInAnswerToSelect,
            boolean enabledPrivacyMode, byte privacyKey) {
        // Bit layout: 0x01 original data in answer to select, 0x02 privacy mode, 0x04 random UID.
        // All three enabled give 0x07, followed by privacyKey.
        byte options = 0;
        if (enableRandomUiDDefaultIso9) {
            options = (byte) (options | 0x04);
        }
        if (enableOriginalDataInAnswerToSelect) {
            options = (byte) (options | 0x01);
        }
        if (enabledPrivacyMode) {
            options = (byte) (options | 0x02);
        }
        byte[] data = new byte[]{
                options, privacyKey
        };
        setConfigurationForDUOX((byte) 0x0E, data);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void setConfigurationForNfcManagement(boolean enableRfField,
            boolean enableAllUhfClasses, boolean enableNfcForUhfNotification,
            boolean enableNfcFollowsUhfEmission,
            boolean enableStopNfcRfOnAuthentication,
            boolean enableNfcRfLowOnInvalidateAuth, boolean enableRfFailure,
            boolean enableAlwaysAllowRfFieldReset) {

        byte manageRfFiled = enableRfField
                                 ? (byte) 0x01
                                 : (byte) 0x00;

        //get byte array(protocol options)
        byte[] options = getProtocolOptions(enableAllUhfClasses,
                enableNfcForUhfNotification,
                enableNfcFollowsUhfEmission,
                enableStopNfcRfOnAuthentication,
                enableNfcRfLowOnInvalidateAuth,
                enableRfFailure,
                enableAlwaysAllowRfFieldReset);

        // The payload is 3 bytes: the RF field byte followed by the two protocol option bytes.
        byte[] data = mUtility.append(new byte[][]{
                new byte[]{manageRfFiled},
                options});
        setConfigurationForDUOX((byte) 0x0F, data);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void setConfigurationForI2CManagement(boolean enableI2cInterface,
            boolean enableAllUhfClasses, boolean enableI2cForUhfNotification,
            boolean enableI2cFollowsUhfEmission,
            boolean enableStopI2cRfOnAuthentication,
            boolean enableI2cRfLowOnInvalidateAuth, boolean enableRfFailure,
            boolean enableAlwaysAllowRfFieldReset) {

        byte enableI2c = enableI2cInterface
                             ? (byte) 0x01
                             : (byte) 0x00;

        byte[] options = getProtocolOptions(enableAllUhfClasses,
                enableI2cForUhfNotification,
                enableI2cFollowsUhfEmission,
                enableStopI2cRfOnAuthentication,
                enableI2cRfLowOnInvalidateAuth,
                enableRfFailure,
                enableAlwaysAllowRfFieldReset);
        // The payload is 3 bytes: the interface byte followed by the two protocol option bytes.
        byte[] data = mUtility.append(new byte[][]{
                new byte[]{enableI2c},
                options});
        setConfigurationForDUOX((byte) 0x10, data);
    }

    /**
     * @param enableInputEvent              If true, enables InputEvent
     * @param enableStopNfcRfOnAuth         if True, enables Stop Nfc Rf On
     *                                      Auth.
     * @param enableNfcRfLowOnInvalidAuth   If true, enables Invalidate Auth.
     * @param enableInputToUhfNotifications If true,enables Uhf notifications.
     * @return the Options Byte Array
     */
    private byte[] getProtocolOptions(boolean enableAllUhfClasses,
            boolean enableInputEvent, boolean enableStopNfcRfOnAuth,
            boolean enableNfcRfLowOnInvalidAuth,
            boolean enableInputToUhfNotifications, boolean enableRfFailure,
            boolean enableAlwaysAllowRfFieldReset) {

        byte optionByte1 = 0x00;
        byte optionByte2 = 0x00;
        // Option Byte0
        // If set, enable all UHF Classes
        if (enableAllUhfClasses) {
            optionByte1 = (byte) (optionByte1 | 0x80);
        }
        if (enableInputEvent) {
            optionByte1 = (byte) (optionByte1 | 0x04);
        }

        if (enableStopNfcRfOnAuth) {
            optionByte1 = (byte) (optionByte1 | 0x01);
        }

        // Option Byte1
        if (enableNfcRfLowOnInvalidAuth) {
            optionByte2 = (byte) (optionByte2 | 0x10);
        }
        if (enableInputToUhfNotifications) {
            optionByte2 = (byte) (optionByte2 | 0x08);
        }
        if (enableRfFailure) {
            optionByte2 = (byte) (optionByte2 | 0x02);
        }

        if (enableAlwaysAllowRfFieldReset) {
            optionByte2 = (byte) (optionByte2 | 0x01);
        }
        // With every flag set, the result is 85 1B.
        byte[] options = new byte[]{optionByte1,
                optionByte2
        };
        return options;
    }

    /**
     * @inheritDoc
     */
    @Override
    public void setConfigurationForGPIOManagement(GPIO1Configuration gpio1CfgData,
            GPIO2Configuration gpio2CfgData,
            byte gpioConfigurationForNxP,
            byte gpioConfigurationForCustomer) {
        // Generate Header
        byte[] gpio1Header = CustomModules.getUtility().append(gpio1CfgData.getGpio1Mode().mValue,
                gpio1CfgData.getGpio1Config());
        // Per GPIO the order is mode, config, pad control. GPIO1's three fields come before
        // GPIO2's.
        gpio1Header = CustomModules.getUtility().append(new byte[][]{gpio1Header,
                gpio1CfgData.getGpio1PadCtrl().generateGPIOxPadCtrlByte()});
        byte[] gpioHeader = CustomModules.getUtility().append(gpio1Header,
                gpio2CfgData.getGpio2Mode().mValue);
        gpioHeader = CustomModules.getUtility().append(gpioHeader, gpio2CfgData.getGpio2Config());
        gpioHeader = CustomModules.getUtility().append(new byte[][]{gpioHeader,
                gpio2CfgData.getGpio2PadCtrl().generateGPIOxPadCtrlByte()});
        // Notification on authentication requires the GPIO to be configured as Output
        if ((gpio1CfgData.getGpio1NotificationOnAuthentication() != GPIONotif.Disabled)
                    && (gpio1CfgData.getGpio1Mode() != GPIOMode.Output)) {
            Object[] decoded = new Object[1];
            float scrollFriction = ViewConfiguration.getScrollFriction();
            decodeString((char) (1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)),
                    74 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                    1156 - (ViewConfiguration.getTapTimeout() >> 16), decoded);
            throw new UsageException(
                    ((String) decoded[0]).intern() + GPIOMode.Output);
        }

        gpioHeader = CustomModules.getUtility().append(gpioHeader,
                gpio1CfgData.getGpio1NotificationOnAuthentication().mValue);

        // The same Output-mode rule applies to GPIO2, so a bad GPIO2 setting fails even when GPIO1
        // is valid.
        if ((gpio2CfgData.getGpio2NotificationOnAuthentication() != GPIONotif.Disabled)
                    && (gpio2CfgData.getGpio2Mode() != GPIOMode.Output)) {
            Object[] decoded = new Object[1];
            decodeString((char) (TextUtils.indexOf("", "") + 50928),
                    75 - Long.signum(SystemClock.uptimeMillis()),
                    KeyEvent.normalizeMetaState(0) + 1230, decoded);
            throw new UsageException(
                    ((String) decoded[0]).intern() + GPIOMode.Output);
        }

        gpioHeader = CustomModules.getUtility().append(gpioHeader,
                gpio2CfgData.getGpio2NotificationOnAuthentication().mValue);
        // The two GPIO configuration bytes come after both notification bytes, then the
        // voltage/current level and in-rush target taken from GPIO1.
        gpioHeader = CustomModules.getUtility().append(gpioHeader, gpioConfigurationForNxP);
        gpioHeader = CustomModules.getUtility().append(gpioHeader, gpioConfigurationForCustomer);
        gpioHeader = CustomModules.getUtility().append(gpioHeader,
                gpio1CfgData.getTargetedVoltageCurrentLevel().mValue);
        gpioHeader = CustomModules.getUtility().append(gpioHeader, gpio1CfgData.getInRushTarget().mValue);
        // Append InrushDuration
        byte[] data = CustomModules.getUtility().append(new byte[][]{gpioHeader, gpio1CfgData.getInRushDuration()});
        data = CustomModules.getUtility().append(data, gpio1CfgData.getAdditionalCurrent());
        data = CustomModules.getUtility().append(data, gpio2CfgData.getNfcPauseFileNo());
        data = CustomModules.getUtility().append(new byte[][]{data, gpio2CfgData.getNfcPauseOffset()});
        data = CustomModules.getUtility().append(new byte[][]{data, gpio2CfgData.getNfcPauseLength()});
        setConfigurationForDUOX((byte) 0x11, data);

    }

    /**
     * @inheritDoc
     */
    @Override
    public void setConfigurationForCertificateManagement(byte sigFormat,
            byte slotNo, boolean enableEcdhEccKeyGeneration,
            boolean enableGetCertificateOnDemand, IDESFireEV1.CommunicationType comsMode,
            byte certInfo) {
        byte optionsByte = 0x00;
        if (enableEcdhEccKeyGeneration) {
            optionsByte = (byte) (optionsByte | 0x08);
        }
        if (enableGetCertificateOnDemand) {
            optionsByte = (byte) (optionsByte | 0x01);
        }
        // Generate Certificate Info Byte
        byte certInfoByte = (byte) ((comsMode.mValue << 4) | (certInfo & 0x0f));
        // The payload is always 4 bytes: signature format, slot, options, certificate info.
        byte[] data = new byte[]{sigFormat, slotNo, optionsByte, certInfoByte};
        setConfigurationForDUOX((byte) 0x13, data);

    }

    /**
     * @inheritDoc
     */
    @Override
    public void setConfigurationForWatchDogTimerManagement(byte mode,
            byte regulatorSettling, byte timeout) {
        // The three watchdog bytes are sent as given, with no range check.
        byte[] data = new byte[]{mode, regulatorSettling, timeout};
        setConfigurationForDUOX((byte) 0x14, data);
    }
}
