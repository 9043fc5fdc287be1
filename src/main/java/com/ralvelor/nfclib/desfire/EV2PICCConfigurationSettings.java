package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.interfaces.IKeyData;

/**
 * This helper class encapsulates EV2 PICC Configuration settings.
 */
public class EV2PICCConfigurationSettings extends EV1PICCConfigurationSettings {

    boolean authVCMandatory;
    boolean pcMandatory;
    boolean disableChainedWriting;
    boolean disableEV1SecureMessaging;
    boolean disableD40SecureMessaging;
    byte SAK1;
    byte SAK2;
    byte pdCap1_2;
    byte pdCap2_5;
    byte pdCap2_6;
    byte vcIID[];
    byte isoDFName[];
    IKeyData piccDamMacKey;
    KeyType keyType;
    byte oldIsoDFNameForDamApplication[];
    byte newIsoDFNameForDamApplication[];

    public EV2PICCConfigurationSettings() {
        authVCMandatory = false;
        pcMandatory = false;
        disableChainedWriting = false;
        disableEV1SecureMessaging = false;
        disableD40SecureMessaging = false;
    }

    /**
     * Configures Virtual Card support and Proximity Check support in MIFARE DESFire EV2.
     *
     * @param authVcMandatory is VC mandatory or not.
     * @param pcMandatory     is PC mandatory or not.
     */
    public void setVCAndPICConfigurations(boolean authVcMandatory, boolean pcMandatory) {
        this.authVCMandatory = authVcMandatory;
        this.pcMandatory = pcMandatory;
        option = 0x00;
    }

    /**
     * Configures the SAK values.
     *
     * @param SAK1 the SAK value on cascade level1.
     * @param SAK2 the SAK value on cascade level2.
     */
    public void setSAK(byte SAK1, byte SAK2) {

        this.SAK1 = SAK1;
        this.SAK2 = SAK2;
        option = 0x03;

    }

    /**
     * Configures secure messaging policy for written data.
     *
     * @param disableChainedWriting        disables Chained Writing functionality.
     * @param disableEV1SecureMessaging    disables EV1 mode Secure Messaging.
     * @param disableD40SecureMessaging    disables D40 mode Secure Messaging.
     */
    public void setSecureMessagingConfig(boolean disableChainedWriting, boolean disableEV1SecureMessaging, boolean disableD40SecureMessaging) {

        this.disableChainedWriting = disableChainedWriting;
        this.disableEV1SecureMessaging = disableEV1SecureMessaging;
        this.disableD40SecureMessaging = disableD40SecureMessaging;
        option = 0x04;
    }

    /**
     * This command configures the capabilities of PCD.
     *
     * @param pdCap1_2  value of PCD capabilities 1.
     * @param pdCap2_5  value of PCD capabilities 2.
     * @param pdCap2_6  value of PCD capabilities 3.
     */
    public void setPCDCap(byte pdCap1_2, byte pdCap2_5, byte pdCap2_6) {
        this.pdCap1_2 = pdCap1_2;
        this.pdCap2_5 = pdCap2_5;
        this.pdCap2_6 = pdCap2_6;
        option = 0x05;
    }

    /**
     * Sets the identifier (VCIID) of the VCProxy.
     *
     * @param vcIID value of VCIID.
     */
    public void setVCIID(byte[] vcIID) {
        this.vcIID = vcIID;
        option = 0x06;
    }

    /**
     * Set the ISODFName.
     *
     * @param isoDFName Name of the ISODF.
     */
    public void setISODFName(byte[] isoDFName) {
        this.isoDFName = isoDFName;
        option = 0x06;
    }

    /**
     * Sets the ISODF Name for Delegated Controller Application.
     *
     * @param piccDamMacKey          PICC Delegated Application MAC Key
     * @param keyType                Key type.
     * @param oldIsoDFNameForDamApplication  Old ISODF Name for Delegated Controller Application.
     * @param newIsoDFNameForDamApplication  New ISODF Name for Delegated Controller Application.
     */
    public void setISODFNameForMiSmartApplication(IKeyData piccDamMacKey, KeyType keyType, byte[] oldIsoDFNameForDamApplication, byte[] newIsoDFNameForDamApplication) {

        this.piccDamMacKey = piccDamMacKey;
        this.keyType = keyType;
        this.oldIsoDFNameForDamApplication = oldIsoDFNameForDamApplication;
        this.newIsoDFNameForDamApplication = newIsoDFNameForDamApplication;
        option = 0x06;
    }

    @Override
    byte[] toByteArray() {
        byte[] result = new byte[0];
        switch (option) {
            case 0x00:

                byte temp = 0x00;
                if (authVCMandatory)
                    temp |= 0x08;
                if (pcMandatory)
                    temp |= 0x04;
                if (useRandomID)
                    temp |= 0x02;
                if (disableFormatCommand)
                    temp |= 0x01;

                result = new byte[]{option, temp};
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
            case 0x03:
                result = new byte[3];
                result[0] = option;
                result[1] = SAK1;
                result[2] = SAK2;
                break;
            case 0x04:
                result = new byte[3];
                result[0] = option;
                break;
            case 0x05:
                result = new byte[11];
                result[0] = option;
                result[4] = pdCap1_2;
                result[9] = pdCap2_5;
                result[10] = pdCap2_6;
                break;
            case 0x06:
                if (vcIID != null) {
                    result = new byte[18];
                    result[0] = option;
                    result[1] = (byte) vcIID.length;
                    System.arraycopy(vcIID, 0, result, 2, vcIID.length);
                } else if (isoDFName != null) {
                    result = new byte[18];
                    result[0] = option;
                    result[1] = (byte) isoDFName.length;
                    System.arraycopy(isoDFName, 0, result, 2, isoDFName.length);
                } else if (oldIsoDFNameForDamApplication != null && newIsoDFNameForDamApplication != null) {
                    result = new byte[26];
                    result[0] = option;
                    result[1] = (byte) newIsoDFNameForDamApplication.length;
                    System.arraycopy(newIsoDFNameForDamApplication, 0, result, 2, newIsoDFNameForDamApplication.length);
                }
                break;
        }
        return result;
    }
}
