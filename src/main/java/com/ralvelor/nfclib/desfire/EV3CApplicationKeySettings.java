/*
 * Holds the application key settings for a DESFire EV3C application and converts them to and from
 * the byte form used on the card. createEV3CApplicationKeySettings reads the bit fields of a key
 * settings array into a new object. toByteArray starts from the EV2 encoding built by the
 * superclass, then adds a capability byte and, when key sets are on, four key set bytes. The
 * nested Builder collects values with range checks and copies them all into a fresh object in
 * build.
 */
package com.ralvelor.nfclib.desfire;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import com.ralvelor.nfclib.ultralight.core.CipherState;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.ntag.NTag203x;

/**
 * This class extends EV3ApplicationKeySettings to provide DESFireEV3C specific
 * settings.
 */

public class EV3CApplicationKeySettings extends EV3ApplicationKeySettings {

    /**
     * Enabled through the builder or the package setter and encoded as bit 0x08 of the capability
     * byte; neither the parser nor the constructors set it, so it stays false there.
     */
    protected boolean mifareClassicAppLevelSupport;

    /**
     * Creates a new settings object
     */
    EV3CApplicationKeySettings() {
        // Package-private so that the parser and Builder.build can create an empty object and then
        // fill every field through setters.
        super();
    }

    /**
     * Creates a new settings object setting certain parameters.
     */
    public EV3CApplicationKeySettings(
            byte appKeySettingsChangeable,
            byte appMasterKeyChangeable,
            byte appKeyChangeAccessRight,
            byte authenticationRequiredForDirectoryConfigurationData,
            byte authenticationRequiredForFileManagement,
            byte maxNumberofapplicationKeys,
            byte keyTypeOfApplicationKeys) {
        // Hands all values to the superclass; mifareClassicAppLevelSupport keeps its default
        // false.
        super(appKeySettingsChangeable, appMasterKeyChangeable,
                appKeyChangeAccessRight,
                authenticationRequiredForDirectoryConfigurationData,
                authenticationRequiredForFileManagement,
                maxNumberofapplicationKeys, keyTypeOfApplicationKeys);
    }

    public EV3CApplicationKeySettings(byte[] keySettings) {
        // Parsing of the array is left to the superclass constructor; this class adds nothing to
        // it.
        super(keySettings);
    }

    public boolean isMifareClassicAppLevelSupportEnabled() {
        return mifareClassicAppLevelSupport;
    }

    void setMifareClassicAppLevelSupport(boolean mifareClassicAppLevelSupport) {
        this.mifareClassicAppLevelSupport = mifareClassicAppLevelSupport;
    }

    /**
     * Needs at least two bytes: byte 0 gives the access flags and the change-key right, byte 1 the
     * key count and key type, and bytes 2 to 5 are read only if present. A null or shorter array
     * fails on the first index read. For example {0x2B, 0x03} gives settings changeable, master
     * key changeable, no authentication for file management, authentication for configuration
     * data, change right 2, and 3 keys.
     */
    static EV3CApplicationKeySettings createEV3CApplicationKeySettings(byte[] keySettings) {

        EV3CApplicationKeySettings applicationKeySettings = new EV3CApplicationKeySettings();
        byte tempData1 = (byte) (keySettings[0] & 0x0F);
        if ((tempData1 & 0x08) == 0x08) {
            applicationKeySettings.setAppKeySettingsChangeable(true);
        } else {
            applicationKeySettings.setAppKeySettingsChangeable(false);
        }
        if ((tempData1 & 0x01) == 0x01) {
            applicationKeySettings.setAppMasterKeyChangeable(true);
        } else {
            applicationKeySettings.setAppMasterKeyChangeable(false);
        }
        // The sense is inverted: a set bit 0x02 means authentication is not required, a clear bit
        // means it is.
        if ((tempData1 & 0x02) == 0x02) {
            applicationKeySettings.setAuthenticationRequiredForFileManagement(false);
        } else {
            applicationKeySettings.setAuthenticationRequiredForFileManagement(true);
        }
        // Bit 0x04 is inverted in the same way as bit 0x02 above.
        if ((tempData1 & 0x04) == 0x04) {
            applicationKeySettings.setAuthenticationRequiredForFileConfigurationData(false);
        } else {
            applicationKeySettings.setAuthenticationRequiredForFileConfigurationData(true);
        }

        // The mask yields a non-negative int, so the shift gives the high nibble as 0 to 15, e.g.
        // 0x2B gives 2.
        tempData1 = (byte) ((keySettings[0] & 0xF0) >> 4);
        tempData1 &= 0x0F;
        // Written straight to the inherited field rather than through its setter.
        applicationKeySettings.appKeyChangeAccessRight = tempData1;

        byte tempData = (byte) (keySettings[1] & 0x0F);
        applicationKeySettings.setMaxNumberOfApplicationKeys(tempData);
        // The key type comes from the whole second byte, not only from its low nibble.
        KeyType keyType = getKeyTypeBaseOnKeySettingBytes(keySettings[1]);
        applicationKeySettings.setKeyTypeOfApplicationKeys(keyType);
        // The parsed form never carries an ISO file identifier, so the flag is forced off.
        applicationKeySettings.setIsoFileIdentifierPresent(false);

        if (keySettings.length >= 3) {
            applicationKeySettings.setActiveKeySetVersion(keySettings[2]);
        }
        if (keySettings.length >= 4) {
            // A fourth byte alone turns key sets on, so a three-byte array leaves them off even
            // when a key set version was read.
            applicationKeySettings.setApplicationKeySets(true);
            applicationKeySettings.setNumberOfKeySets(keySettings[3]);
        }
        if (keySettings.length >= 5) {
            applicationKeySettings.setMaxKeySize(keySettings[4]);
        }
        if (keySettings.length >= 6) {
            // Only the low three bits are kept, e.g. 0xFD gives 5.
            tempData = keySettings[5];
            tempData &= 0x07;
            applicationKeySettings.setRollKeysetAccessRight(tempData);
        }
        return applicationKeySettings;
    }

    @Override
    public byte[] toByteArray() {

        // All additions below work on the array returned by the EV2 encoding.
        byte[] base = super.toByteArrayEV2();
        byte[] appKeyAccessRightbyte = null;
        byte appCapsByte = 0x00;
        // Any one of these five flags makes the extra capability byte part of the output; if none
        // is set the EV2 bytes are returned unchanged.
        boolean isOptionActive = applicationCapabilityData
                || applicationVCKeys || applicationKeySets
                || appDeletionWithAppMasterKey
                || mifareClassicAppLevelSupport;

        if (isOptionActive) {
            // Bit 0x10 of the second byte marks that the capability byte follows.
            base[0x01] |= 0x10;// Add Option Byte 2
        }

        // int fields are cast to byte, so only their low eight bits are encoded; the array is
        // built even when it is not appended.
        appKeyAccessRightbyte = new byte[]{
                (byte) activeKeySetVersion,
                (byte) numberOfKeySets,
                (byte) maxKeySize,
                rollKeysetAccessRight
        };

        // Each flag owns one bit. For example, key sets plus classic support gives 0x01 | 0x08 =
        // 0x09.
        if (appDeletionWithAppMasterKey) {
            appCapsByte |= 0x10;
        }
        if (mifareClassicAppLevelSupport) {
            appCapsByte |= 0x08;
        }
        if (applicationCapabilityData) {
            appCapsByte |= 4;
        }
        if (applicationVCKeys) {
            appCapsByte |= 2;
        }
        if (applicationKeySets) {
            appCapsByte |= 1;
        }

        if (isOptionActive) {
            // The four key set bytes go out only with key sets enabled, so the encoding is either
            // one or five bytes longer than the EV2 form.
            if (applicationKeySets) {
                base = CustomModules.getUtility().append(base,
                        new byte[]{
                                appCapsByte
                        }, appKeyAccessRightbyte);
            } else
                base = CustomModules.getUtility().append(base,
                        new byte[]{
                                appCapsByte
                        });
        }
        return base;
    }

    /**
     * Builder class to use for creating the EV3CApplicationKeySettings object.
     */
    public static class Builder extends EV1ApplicationKeySettings.Builder {

        /**
         * Passed to scrambleChar for every character that decryptString produces.
         */
        private static int stringKey = 1339788424;
        private boolean applicationCapabilityData = false;
        private boolean applicationVCKeys = false;
        private boolean applicationKeySets = false;
        private int activeKeySetVersion = 0x00;
        /**
         * Defaults: two key sets, the lowest count setNumberOfKeySets accepts, and a maximum key
         * size of 24, the highest setMaxKeySize accepts.
         */
        private int numberOfKeySets = 0x02;
        private int maxKeySize = 0x18;// 24
        private byte rollKeysetAccessRight = 0x00;
        private boolean appDeletionWithAppMasterKey = false;
        private boolean mifareClassicAppLevelSupport = false;

        /**
         * Decodes an obfuscated message and stores it in out[0].
         */
        private static void decryptString(boolean reverse, String encoded, int rotation, int offset, int length,
                Object[] out) {
            // Each of the first length characters is shifted by offset, passed through
            // scrambleChar, then rotated left and optionally reversed, and the string is stored in
            // out[0]. The loops end only once advance has moved state.index up to length. A null
            // encoded or a source shorter than length fails on the array read, and rotation above
            // length makes the copies throw.
            char[] source = encoded != null ? encoded.toCharArray() : null;
            CipherState state = new CipherState();
            char[] result = new char[length];
            state.index = 0;
            while (state.index < length) {
                state.currentChar = source[state.index];
                result[state.index] = (char) (state.currentChar + offset);
                int position = state.index;
                result[position] = EV3PICCKeySettings.Builder.scrambleChar(result[position], stringKey);
                NTag203x.CardDetails.advance(state, state);
            }
            // Left rotation by rotation places: with length 5 and rotation 2, "ABCDE" becomes
            // "CDEAB".
            if (rotation > 0) {
                state.rotation = rotation;
                char[] copy = new char[length];
                System.arraycopy(result, 0, copy, 0, length);
                System.arraycopy(copy, 0, result, length - state.rotation, state.rotation);
                System.arraycopy(copy, state.rotation, result, 0, length - state.rotation);
            }
            if (reverse) {
                char[] reversed = new char[length];
                state.index = 0;
                while (state.index < length) {
                    reversed[state.index] = result[length - state.index - 1];
                    NTag203x.CardDetails.advance(state, state);
                }
                result = reversed;
            }
            out[0] = new String(result);
        }

        /**
         * @param applicationCapabilityData the applicationCapabilityData to set
         */
        public Builder setApplicationCapabilityData(
                boolean applicationCapabilityData) {
            this.applicationCapabilityData = applicationCapabilityData;
            return this;
        }

        /**
         * @param applicationVCKeys the applicationVCKeys to set
         */
        public Builder setApplicationVCKeys(boolean applicationVCKeys) {
            this.applicationVCKeys = applicationVCKeys;
            return this;
        }

        /**
         * @param applicationKeySets the applicationKeySets to set
         */
        public Builder setApplicationKeySets(boolean applicationKeySets) {
            this.applicationKeySets = applicationKeySets;
            return this;
        }

        /**
         * @param activeKeySetVersion the activeKeySetVersion to set
         */
        public Builder setActiveKeySetVersion(int activeKeySetVersion) {
            this.activeKeySetVersion = activeKeySetVersion;
            return this;
        }

        /**
         * Sets the active key set version.
         */
        public Builder setApplicationKeySetVersion(int activeKeySetVersion) {
            // Writes the same field as setActiveKeySetVersion, so whichever is called last wins.
            this.activeKeySetVersion = activeKeySetVersion;
            return this;
        }

        /**
         * @param nofKeySets the number of key sets to set
         */
        public Builder setNumberOfKeySets(int nofKeySets) {
            // Accepts only 2 to 16 key sets; any other value runs the branch below, which leaves
            // the stored count unchanged and does not return normally.
            if (nofKeySets < 2 || nofKeySets > 0x10) {
                float scrollFriction = ViewConfiguration.getScrollFriction();
                int rotation = 23 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
                int offset = TextUtils.lastIndexOf("", '0', 0, 0) + 168;
                int length = 42 - View.combineMeasuredStates(0, 0);
                Object[] message = new Object[1];
                decryptString(false, "",
                        rotation, offset, length, message);
                throw new UsageException(((String) message[0]).intern());
            }
            this.numberOfKeySets = nofKeySets;
            return this;
        }

        /**
         * @param maxKeySize the maxKeySize to set
         */
        public Builder setMaxKeySize(int maxKeySize) {
            // Only an upper bound of 24 is checked, so zero and negative sizes are stored as
            // given; larger values run a branch that does not return normally.
            if (maxKeySize > 0x18) {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                int rotation = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 19;
                int offset = View.MeasureSpec.getSize(0) + 169;
                float scrollFriction = ViewConfiguration.getScrollFriction();
                int length = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 34;
                Object[] message = new Object[1];
                decryptString(false, "",
                        rotation, offset, length, message);
                throw new UsageException(((String) message[0]).intern());
            }
            this.maxKeySize = maxKeySize;
            return this;
        }

        /**
         * @param rollKeysetAccessRight the rollKeysetAccessRight to set
         */
        public Builder setRollKeysetAccessRight(byte rollKeysetAccessRight) {
            // Stored without masking, unlike the parser, which keeps only the low three bits.
            this.rollKeysetAccessRight = rollKeysetAccessRight;
            return this;
        }

        public Builder setMifareClassicAppLevelSupport(boolean mifareClassicAppLevelSupport) {
            this.mifareClassicAppLevelSupport = mifareClassicAppLevelSupport;
            return this;
        }

        public Builder setAppDeletionWithAppMasterKey(boolean appDeletionWithAppMasterKey) {
            this.appDeletionWithAppMasterKey = appDeletionWithAppMasterKey;
            return this;
        }

        @Override
        public EV3CApplicationKeySettings build() {
            // Every builder field is copied into a new object, so later builder changes do not
            // alter an object already built.
            EV3CApplicationKeySettings applicationKeySettings = new EV3CApplicationKeySettings();
            applicationKeySettings.setApplicationVCKeys(this.applicationVCKeys);
            applicationKeySettings.setApplicationKeySets(this.applicationKeySets);
            applicationKeySettings.setApplicationCapabilityData(this.applicationCapabilityData);
            applicationKeySettings.setActiveKeySetVersion(this.activeKeySetVersion);
            applicationKeySettings.setNumberOfKeySets(this.numberOfKeySets);
            applicationKeySettings.setMaxKeySize(this.maxKeySize);
            applicationKeySettings.setRollKeysetAccessRight(this.rollKeysetAccessRight);
            applicationKeySettings
                    .setAuthenticationRequiredForFileManagement(this.authenticationRequiredForFileManagement);
            // The builder's directory configuration flag feeds the object's file configuration
            // data setting, the same setting the parser fills from bit 0x04.
            applicationKeySettings
                    .setAuthenticationRequiredForFileConfigurationData(this.authenticationRequiredForDirectoryConfigurationData);
            applicationKeySettings.setAppKeySettingsChangeable(this.appKeySettingsChangeable);
            applicationKeySettings.setAppMasterKeyChangeable(this.appMasterKeyChangeable);
            applicationKeySettings.setAppKeyChangeAccessRight(this.appKeyChangeAccessRight);
            applicationKeySettings.setMaxNumberOfApplicationKeys(this.maxNumberOfApplicationKeys);
            applicationKeySettings.setIsoFileIdentifierPresent(this.isoFileIdentifierPresent);
            applicationKeySettings.setKeyTypeOfApplicationKeys(this.keyTypeOfApplicationKeys);
            applicationKeySettings.setAppDeletionWithAppMasterKey(this.appDeletionWithAppMasterKey);
            applicationKeySettings
                    .setMifareClassicAppLevelSupport(this.mifareClassicAppLevelSupport);
            return applicationKeySettings;
        }
        
		/* Substituted Builder methods */

        @Override
        public Builder setAppKeySettingsChangeable(boolean appKeySettingsChangeable) {
            // These overrides only narrow the return type to this Builder, so a chain that starts
            // with an inherited setter can still reach the EV3C setters and build.
            super.setAppKeySettingsChangeable(appKeySettingsChangeable);
            return this;
        }

        @Override
        public Builder setAppMasterKeyChangeable(boolean appMasterKeyChangeable) {
            super.setAppMasterKeyChangeable(appMasterKeyChangeable);
            return this;
        }

        @Override
        public Builder setAuthenticationRequiredForDirectoryConfigurationData(
                boolean authenticationRequiredForDirectoryConfigurationData) {
            super.setAuthenticationRequiredForDirectoryConfigurationData(authenticationRequiredForDirectoryConfigurationData);
            return this;
        }

        @Override
        public Builder setAuthenticationRequiredForFileManagement(
                boolean authenticationRequiredForFileManagement) {
            super.setAuthenticationRequiredForFileManagement(authenticationRequiredForFileManagement);
            return this;
        }

        @Override
        public Builder setMaxNumberOfApplicationKeys(int maxNumberOfApplicationKeys) {
            super.setMaxNumberOfApplicationKeys(maxNumberOfApplicationKeys);
            return this;
        }

        @Override
        public Builder setKeyTypeOfApplicationKeys(KeyType keyTypeOfApplicationKeys) {
            super.setKeyTypeOfApplicationKeys(keyTypeOfApplicationKeys);
            return this;
        }

        @Override
        public Builder setIsoFileIdentifierPresent(boolean isoFileIdentifierPresent) {
            super.setIsoFileIdentifierPresent(isoFileIdentifierPresent);
            return this;
        }

        @Override
        public Builder setAppKeyChangeAccessRight(byte appKeyChangeAccessRight) {
            super.setAppKeyChangeAccessRight(appKeyChangeAccessRight);
            return this;
        }
    }
}
