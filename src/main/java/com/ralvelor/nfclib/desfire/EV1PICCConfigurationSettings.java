package com.ralvelor.nfclib.desfire;

/**
 * This helper class encapsulates EV1 PICC Configuration settings.
 */
public class EV1PICCConfigurationSettings {

    byte option;
    /**
     * Random ID is enabled/disabled.
     */
    boolean useRandomID = false;
    /**
     * Disables format command.
     */
    boolean disableFormatCommand = false;
    byte appDefaultKey[];
    byte appDefaultKeyVersion;
    byte userDefinedATS[];

    /**
     * Configures Random ID and disable format command.
     *
     * @param useRandomID          enable/disable random ID.
     * @param disableFormatCommand enable/disable format command.
     */
    public void setRandomIDAndFormatConfiguration(boolean useRandomID, boolean disableFormatCommand) {
        this.useRandomID = useRandomID;
        this.disableFormatCommand = disableFormatCommand;
        option = 0x00;
    }

    /**
     * Configures application default key.
     *
     * @param key     application default key.
     * @param version application default key version.
     */
    public void setAppDefaultKey(byte key[], byte version) {
        appDefaultKey = key;
        appDefaultKeyVersion = version;
        option = 0x01;
    }

    /**
     * The Answer to Select Bytes.
     *
     * @param bytes value for answer to select.
     */
    public void setATS(byte bytes[]) {
        userDefinedATS = bytes;
        option = 0x02;
    }

    byte[] toByteArray() {
        byte result[] = new byte[0];
        switch (option) {
            case 0x00:

                byte configByte = 0x00;
                if (useRandomID)
                    configByte |= 0x02;
                if (disableFormatCommand)
                    configByte |= 0x01;
                result = new byte[]{option, configByte};
                break;
            case 0x01:
                result = new byte[26];
                result[0] = option;
                for (int i = 1; i <= appDefaultKey.length; i++)
                    result[i] = appDefaultKey[i - 1];
                result[25] = appDefaultKeyVersion;
                break;
            case 0x02:
                result = new byte[userDefinedATS.length + 1];
                result[0] = option;
                for (int i = 1; i <= userDefinedATS.length; i++)
                    result[i] = userDefinedATS[i - 1];
                break;
            default:
                break;
        }
        return result;
    }
}
