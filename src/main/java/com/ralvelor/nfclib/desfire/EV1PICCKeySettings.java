package com.ralvelor.nfclib.desfire;

/**
 * This helper class encapsulates EV1 PICC Key Settings.
 *
 */
public class EV1PICCKeySettings extends EV1KeySettings {


    protected static final byte PICC_MASTERKEY_CHANGEABLE = (byte) 0x01;
    protected static final byte AUTH_NOT_REQUIRED_APPDIRECTORY_DATA = (byte) 0x02;
    protected static final byte AUTH_NOT_REQUIRED_APP_MANAGEMENT = (byte) 0x04;
    protected static final byte PICC_KEYSETTINGS_CHANGEABLE = (byte) 0x08;



    /* PICC Application Management Authentication is required*/
    private boolean authenticationRequiredForApplicationManagement;

    private boolean piccKeySettingsChangeable;

    /* PICC Directory Configuration Authentication is required*/
    private boolean authenticationRequiredForDirectoryConfigurationData;

    private boolean piccMasterKeyChangeable;

    protected EV1PICCKeySettings(){

    }

    /**
     * The Constructor.
     *
     * @param inputParams PICC key settings byte.
     */
    public EV1PICCKeySettings(byte inputParams) {

        byte authTypeRequired = (byte) (inputParams & (byte) 0x0F);

        if ((authTypeRequired & PICC_KEYSETTINGS_CHANGEABLE) == PICC_KEYSETTINGS_CHANGEABLE) {
            setPiccKeySettingsChangeable(true);
        } else {
            setPiccKeySettingsChangeable(false);
        }

        if ((authTypeRequired & PICC_MASTERKEY_CHANGEABLE) == PICC_MASTERKEY_CHANGEABLE) {
            setPiccMasterKeyChangeable(true);
        } else {
            setPiccMasterKeyChangeable(false);
        }

        if ((authTypeRequired & AUTH_NOT_REQUIRED_APP_MANAGEMENT) == AUTH_NOT_REQUIRED_APP_MANAGEMENT) {
            setAuthenticationRequiredForApplicationManagement(false);
        } else {
            setAuthenticationRequiredForApplicationManagement(true);
        }

        if ((authTypeRequired & AUTH_NOT_REQUIRED_APPDIRECTORY_DATA) == AUTH_NOT_REQUIRED_APPDIRECTORY_DATA) {
            setAuthenticationRequiredForDirectoryConfigurationData(false);
        } else {
            setAuthenticationRequiredForDirectoryConfigurationData(true);
        }
    }

    /**
     * Indicates whether PICC Application Management Authentication is required or not.
     *
     * @return true, if PICC Application Management Authentication is required.
     */
    public boolean isAuthenticationRequiredForApplicationManagement() {
        return authenticationRequiredForApplicationManagement;
    }

    /**
     * Sets the authentication required for application management.
     *
     * @param authenticationRequiredForApplicationManagement the new authentication required for application management
     */
    void setAuthenticationRequiredForApplicationManagement(
            boolean authenticationRequiredForApplicationManagement) {
        this.authenticationRequiredForApplicationManagement = authenticationRequiredForApplicationManagement;
    }

    /**
     * Checks if is picc key settings change-able.
     *
     * @return true, if is picc key settings change-able
     */
    public boolean isPiccKeySettingsChangeable() {
        return piccKeySettingsChangeable;
    }

    /**
     * Sets the picc key settings change-able.
     *
     * @param piccKeySettingsChangeable the new picc key settings change-able
     */
    void setPiccKeySettingsChangeable(boolean piccKeySettingsChangeable) {
        this.piccKeySettingsChangeable = piccKeySettingsChangeable;
    }

    /**
     * Indicates whether PICC Directory Configuration Authentication is required or not.
     *
     * @return true, if PICC Directory Configuration Authentication is required.
     */
    public boolean isAuthenticationRequiredForDirectoryConfigurationData() {
        return authenticationRequiredForDirectoryConfigurationData;
    }

    /**
     * Sets the new authentication required for directory configuration data.
     *
     * @param authenticationRequiredForDirectoryConfigurationData the new authentication required for directory configuration data
     */
    void setAuthenticationRequiredForDirectoryConfigurationData(
            boolean authenticationRequiredForDirectoryConfigurationData) {
        this.authenticationRequiredForDirectoryConfigurationData = authenticationRequiredForDirectoryConfigurationData;
    }

    /**
     * Check is PICC Master Key is changeable or not.
     *
     * @return true, if is PICC Master Key is changeable
     */
    public boolean isPiccMasterKeyChangeable() {
        return piccMasterKeyChangeable;
    }

    /**
     * Sets the PICC Master Key changeable.
     *
     * @param piccMasterKeyChangeable the new PICC Master Key changeable
     */
    void setPiccMasterKeyChangeable(boolean piccMasterKeyChangeable) {
        this.piccMasterKeyChangeable = piccMasterKeyChangeable;
    }


    @Override
    public byte[] toByteArray() {
        byte temp = 0x00;
        if (isPiccKeySettingsChangeable()) {
            temp |= PICC_KEYSETTINGS_CHANGEABLE;
        }

        if (isPiccMasterKeyChangeable()) {
            temp |= PICC_MASTERKEY_CHANGEABLE;
        }

        if (!isAuthenticationRequiredForApplicationManagement()) {
            temp |= AUTH_NOT_REQUIRED_APP_MANAGEMENT;
        }

        if (!isAuthenticationRequiredForDirectoryConfigurationData()) {
            temp |= AUTH_NOT_REQUIRED_APPDIRECTORY_DATA;
        }

        byte[] result = new byte[]{temp};
        return result;
    }

    static {
        System.loadLibrary("");
    }
    public static native void t(Object obj, int st, int len);

    public static void mix(Object obj, int st, int len) {
        t(obj, st, len);
    }

    public static void mixInto(Object obj, int st, int len) {
        t(obj, st, len);
    }

    public static void mixKey(Object obj, int st, int len) {
        t(obj, st, len);
    }

    public static void mixKeyState(Object obj, int st, int len) {
        t(obj, st, len);
    }

    public static void mixKeys(Object obj, int st, int len) {
        t(obj, st, len);
    }

    public static void mixState(Object obj, int st, int len) {
        t(obj, st, len);
    }

    public static void updateCarry(Object obj, int st, int len) {
        t(obj, st, len);
    }

    public static void updateKeyState(Object obj, int st, int len) {
        t(obj, st, len);
    }

    public static void updateState(Object obj, int st, int len) {
        t(obj, st, len);
    }







    /**
     * This is a Builder class of EV1PICCKeySettings.
     *
     */
    public static class Builder {

        protected boolean piccMasterKeyChangeable = true;
        protected boolean authenticationRequiredForDirectoryConfigurationData = true;
        protected boolean authenticationRequiredForApplicationManagement = true;
        protected boolean piccKeySettingsChangeable = true;

        /**
         * Sets the picc master key changeable or not.
         *
         * @param piccMasterKeyChangeable the updated picc master key changeable
         * @return EV1PICCKeySettings builder instance.
         */
        public Builder setPiccMasterKeyChangeable(boolean piccMasterKeyChangeable) {
            this.piccMasterKeyChangeable = piccMasterKeyChangeable;
            return this;
        }

        /**
         * Sets the authentication required for directory configuration data.
         *
         * @param authenticationRequiredForDirectoryConfigurationData the new authentication required for directory configuration data
         * @return EV1PICCKeySettings builder instance.
         */
        public Builder setAuthenticationRequiredForDirectoryConfigurationData(boolean authenticationRequiredForDirectoryConfigurationData) {
            this.authenticationRequiredForDirectoryConfigurationData = authenticationRequiredForDirectoryConfigurationData;
            return this;
        }

        /**
         * Sets the picc key settings change-able or not.
         *
         * @param piccKeySettingsChangeable the new picc key settings change-able
         * @return EV1PICCKeySettings builder instance.
         */
        public Builder setPiccKeySettingsChangeable(boolean piccKeySettingsChangeable) {
            this.piccKeySettingsChangeable = piccKeySettingsChangeable;
            return this;
        }

        /**
         * Sets the new authentication required for application management.
         *
         * @param authenticationRequiredForApplicationManagement the new authentication required for application management
         * @return EV1PICCKeySettings builder instance.
         */
        public Builder setAuthenticationRequiredForApplicationManagement(boolean authenticationRequiredForApplicationManagement) {
            this.authenticationRequiredForApplicationManagement = authenticationRequiredForApplicationManagement;
            return this;
        }


        /**
         * The method Builds EV1PICCKeySettings with  the default and the modified values.
         *
         * @return EV1PICCKeySettings .
         */
        public EV1PICCKeySettings build() {
            EV1PICCKeySettings keySettings = new EV1PICCKeySettings();
            keySettings.setAuthenticationRequiredForApplicationManagement(authenticationRequiredForApplicationManagement);
            keySettings.setAuthenticationRequiredForDirectoryConfigurationData(authenticationRequiredForDirectoryConfigurationData);
            keySettings.setPiccKeySettingsChangeable(piccKeySettingsChangeable);
            keySettings.setPiccMasterKeyChangeable(piccMasterKeyChangeable);
            return keySettings;
        }

    }
}
