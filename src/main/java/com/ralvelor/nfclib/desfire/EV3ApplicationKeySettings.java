/*
 * Models application key settings as one object that can be read from card bytes, written back to
 * bytes, or assembled step by step. createEV3ApplicationKeySettings unpacks a settings response
 * bit by bit into the inherited fields through setters. toByteArray starts from the EV2 byte
 * layout and, when any extended option is on, flags that in the second byte and appends an options
 * byte and optional key-set bytes. The nested Builder holds the values, range-checks two of them,
 * and copies them all onto a fresh object in build().
 */
package com.ralvelor.nfclib.desfire;

import android.os.SystemClock;
import android.view.KeyEvent;

import com.ralvelor.nfclib.ultralight.core.CharKeyState;
import com.ralvelor.nfclib.ultralight.core.NativeKeyCipher;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.ultralight.IUltralight;

public class EV3ApplicationKeySettings extends EV2ApplicationKeySettings {

    /**
     * Set only through the package-private setter or the Builder; the factory never touches it, so
     * parsed objects keep false. When true, toByteArray sets bit 4 of the appended options byte.
     */
    protected boolean appDeletionWithAppMasterKey;

    /**
     * Package-private so that only the factory and Builder.build() create empty objects, which
     * they then fill through setters.
     */
    EV3ApplicationKeySettings() {}

    /**
     * All seven bytes are passed unchanged to the EV2 constructor.
     */
    public EV3ApplicationKeySettings(byte bR1, byte bKeyType, byte maxNoOfApplicationKeys, byte isoID0, byte isoID1,
                                     byte df0, byte df1) {
        super(bR1, bKeyType, maxNoOfApplicationKeys, isoID0, isoID1, df0, df1);
    }

    public EV3ApplicationKeySettings(byte[] bytes) {
        super(bytes);
    }

    /**
     * Needs at least two bytes, because ops[0] and ops[1] are read unconditionally. Example: ops =
     * {0x0F, 0x05} sets both changeable flags, clears both authentication-required flags, and
     * gives access right 0 and five keys.
     */
    static EV3ApplicationKeySettings createEV3ApplicationKeySettings(byte[] ops) {
        EV3ApplicationKeySettings ev3Obj = new EV3ApplicationKeySettings();
        // Only the low nibble holds the four flag bits; the high nibble is read separately below.
        byte bR1 = (byte) (ops[0] & 0x0F);
        if (((byte) (bR1 & 0x08)) == 0x08) {
            ev3Obj.setAppKeySettingsChangeable(true);
        } else {
            ev3Obj.setAppKeySettingsChangeable(false);
        }
        if ((byte) (bR1 & 0x01) == 0x01) {
            ev3Obj.setAppMasterKeyChangeable(true);
        } else {
            ev3Obj.setAppMasterKeyChangeable(false);
        }
        // The sense is inverted: a set bit means authentication is not required.
        if ((byte) (bR1 & 0x2) == 0x2) {
            ev3Obj.setAuthenticationRequiredForFileManagement(false);
        } else {
            ev3Obj.setAuthenticationRequiredForFileManagement(true);
        }
        if ((byte) (bR1 & 0x04) == 0x04) {
            ev3Obj.setAuthenticationRequiredForFileConfigurationData(false);
        } else {
            ev3Obj.setAuthenticationRequiredForFileConfigurationData(true);
        }
        // The mask after the shift strips sign extension. For ops[0] = 0xE0, the byte -32 >> 4 is
        // -2 (0xFE), and & 0x0f gives 0x0E.
        ev3Obj.appKeyChangeAccessRight = (byte) (((byte) (ops[0] & 0xf0) >> 4) & 0x0f);
        ev3Obj.setMaxNumberOfApplicationKeys((byte) (ops[1] & 0x0f));
        // The full second byte is passed here, not just the low nibble used for the key count.
        ev3Obj.setKeyTypeOfApplicationKeys(getKeyTypeBaseOnKeySettingBytes(ops[1]));
        // The ISO identifier flag is never decoded from the bytes, so parsed objects always report
        // it absent.
        ev3Obj.setIsoFileIdentifierPresent(false);
        // Trailing bytes are optional and each one present fills one more field: byte 2 is the
        // active version, byte 3 turns key sets on and gives their count, byte 4 is the max key
        // size, and byte 5 keeps only its low three bits.
        if (ops.length >= 3) {
            ev3Obj.setActiveKeySetVersion(ops[2]);
        }
        if (ops.length >= 4) {
            ev3Obj.setApplicationKeySets(true);
            ev3Obj.setNumberOfKeySets(ops[3]);
        }
        if (ops.length >= 5) {
            ev3Obj.setMaxKeySize(ops[4]);
        }
        if (ops.length >= 6) {
            ev3Obj.setRollKeysetAccessRight((byte) (ops[5] & 7));
        }
        return ev3Obj;
    }

    /**
     * @return true  if application deletion with the application master key is enabled;
     *         else false
     */
    public boolean isAppDeletionWithAppMasterKey() {
        return this.appDeletionWithAppMasterKey;
    }

    void setAppDeletionWithAppMasterKey(boolean does) {
        this.appDeletionWithAppMasterKey = does;
    }

    /**
     * @return byte array containing configuration information pertaining to the application.
     */
    @Override
    public byte[] toByteArray() {
        // Starts from the EV2 form. byteArray[1] below is its second byte, so that form must be at
        // least two bytes long.
        byte[] byteArray = super.toByteArrayEV2();
        boolean hasAdditionalKeySettings = false;
        byte[] moreArr = null;
        if (applicationCapabilityData || applicationVCKeys || applicationKeySets || appDeletionWithAppMasterKey) {
            hasAdditionalKeySettings = true;
            // Bit 0x10 of the second byte marks that an options byte follows.
            byteArray[1] |= 0x10;
            // The options byte has bit 4 for deletion, bit 2 for capability data, bit 1 for VC
            // keys and bit 0 for key sets. For example, capability data plus key sets gives 0x05.
            byte additionalKeySettings = 0x0;
            if (appDeletionWithAppMasterKey) {
                additionalKeySettings |= (1 << 4);
            }
            if (applicationCapabilityData) {
                additionalKeySettings |= (1 << 2);
            }
            if (applicationVCKeys) {
                additionalKeySettings |= (1 << 1);
            }
            if (applicationKeySets) {
                additionalKeySettings |= 1;
                // The int fields are cast down to their low byte, so values above 255 lose their
                // upper bits.
                byte[] connNbyte = {(byte) activeKeySetVersion,
                        (byte) numberOfKeySets,
                        (byte) maxKeySize,
                        rollKeysetAccessRight
                };
                moreArr = connNbyte;
            }
            // The options byte always follows the EV2 bytes. The four key-set bytes are appended
            // after it only when key sets are enabled.
            if (hasAdditionalKeySettings) {
                if (moreArr != null) {
                    byte[] more = new byte[1];
                    more[0] = additionalKeySettings;
                    byteArray = CustomModules.getUtility().append(new byte[][] {byteArray, more, moreArr});
                } else {
                    byte[] more = new byte[1];
                    more[0] = additionalKeySettings;
                    byteArray = CustomModules.getUtility().append(new byte[][] {byteArray, more});
                }
            }
        }
        // With no extended option set, the EV2 bytes are returned as they are.
        return byteArray;
    }

    /**
     * The overridden setters only change the return type so that chained calls keep access to the
     * EV3-specific setters.
     */
    public static class Builder extends EV1ApplicationKeySettings.Builder {
        /**
         * These three static values feed the XOR term at the end of each character in
         * decodeString; that term is the same for every character.
         */
        private static char keyChar = '\ub3c5';

        private static long keyLong = 6890703604884609775L;

        private static int keyInt = -1918461201;

        private boolean applicationCapabilityData = false;

        private boolean applicationVCKeys = false;

        private boolean applicationKeySets = false;

        private int activeKeySetVersion = 0x0;

        /**
         * The default of 2 is the lowest count that setNumberOfKeySets accepts.
         */
        private int numberOfKeySets = 0x02;

        private int maxKeySize = 24;

        private byte rollKeysetAccessRight = 0x00;
        
        private boolean appDeletionWithAppMasterKey = false;

        // Rebuilds an encoded message from its seed, data and key characters
        private static String decodeString(String seed, String data, int seedShift, String key, char keyMask) {
            char[] keyChars = key.toCharArray();
            char[] dataChars = data.toCharArray();
            char[] seedChars = seed.toCharArray();
            CharKeyState state = new CharKeyState();
            char[] keyCopy = new char[keyChars.length];
            char[] seedCopy = new char[seedChars.length];
            System.arraycopy(keyChars, 0, keyCopy, 0, keyChars.length);
            System.arraycopy(seedChars, 0, seedCopy, 0, seedChars.length);
            keyCopy[0] ^= keyMask;
            seedCopy[2] += (char) seedShift;
            char[] result = new char[dataChars.length];
            state.index = 0;
            // Each step updates keyCopy at keyIndex and then uses that updated character, so every
            // output character depends on the ones before it.
            while (state.index < dataChars.length) {
                int seedIndex = IUltralight.CardDetails.seedIndex(state);
                int keyIndex = NativeKeyCipher.keyIndex(state);
                EV1PICCKeySettings.mix(state, keyCopy[state.index % 4] * 32718, seedCopy[seedIndex]);
                seedCopy[keyIndex] = com.ralvelor.nfclib.exceptions.SecurityException.mixChar(
                        keyCopy[keyIndex] * 32718, seedCopy[seedIndex]);
                keyCopy[keyIndex] = state.value;
                result[state.index] = (char) (int) (keyCopy[keyIndex] ^ dataChars[state.index]
                        ^ (keyLong ^ 0x5fa0b26b8da69aefL)
                        ^ (int) (keyInt ^ 0x5fa0b26b8da69aefL)
                        ^ (char) (int) (keyChar ^ 0x5fa0b26b8da69aefL));
                state.index++;
            }
            return new String(result);
        }

        /**
         * Delegates to the EV1 builder and returns this so chaining continues as the EV3 type.
         */
        @Override
        public EV3ApplicationKeySettings.Builder setAppKeyChangeAccessRight(byte appKeyChangeAccessRight) {
            super.setAppKeyChangeAccessRight(appKeyChangeAccessRight);
            return this;
        }

        @Override
        public EV3ApplicationKeySettings.Builder setMaxNumberOfApplicationKeys(int
                maxNumberOfApplicationKeys) {
            super.setMaxNumberOfApplicationKeys(maxNumberOfApplicationKeys);
            return this;
        }

        @Override
        public EV3ApplicationKeySettings.Builder setKeyTypeOfApplicationKeys(KeyType keyTypeOfApplicationKeys) {
            super.setKeyTypeOfApplicationKeys(keyTypeOfApplicationKeys);
            return this;
        }

        @Override
        public EV3ApplicationKeySettings.Builder setIsoFileIdentifierPresent(boolean isoFileIdentifierPresent) {
            super.setIsoFileIdentifierPresent(isoFileIdentifierPresent);
            return this;
        }

        @Override
        public EV3ApplicationKeySettings.Builder setAppKeySettingsChangeable(boolean appKeySettingsChangeable) {
            super.setAppKeySettingsChangeable(appKeySettingsChangeable);
            return this;
        }

        @Override
        public EV3ApplicationKeySettings.Builder setAppMasterKeyChangeable(boolean appMasterKeyChangeable) {
            super.setAppMasterKeyChangeable(appMasterKeyChangeable);
            return this;
        }

        @Override
        public EV3ApplicationKeySettings.Builder setAuthenticationRequiredForFileManagement(boolean
                authenticationRequiredForFileManagement) {
            super.setAuthenticationRequiredForFileManagement(authenticationRequiredForFileManagement);
            return this;
        }

        /**
         * build() passes this value to setAuthenticationRequiredForFileConfigurationData, the
         * setter the factory uses for bit 2.
         */
        @Override
        public EV3ApplicationKeySettings.Builder setAuthenticationRequiredForDirectoryConfigurationData
                (boolean authenticationRequiredForDirectoryConfigurationData) {
            super.setAuthenticationRequiredForDirectoryConfigurationData
                    (authenticationRequiredForDirectoryConfigurationData);
            return this;
        }

        public EV3ApplicationKeySettings.Builder setApplicationCapabilityData(boolean applicationCapabilityData) {
            this.applicationCapabilityData = applicationCapabilityData;
            return this;
        }

        public EV3ApplicationKeySettings.Builder setApplicationVCKeys(boolean applicationVCKeys) {
            this.applicationVCKeys = applicationVCKeys;
            return this;
        }

        public EV3ApplicationKeySettings.Builder setApplicationKeySets(boolean applicationKeySets) {
            this.applicationKeySets = applicationKeySets;
            return this;
        }
        
        /**
         * This setter and setApplicationKeySetVersion write the same field, so whichever is called
         * last wins.
         */
        public EV3ApplicationKeySettings.Builder setActiveKeySetVersion(int activeKeySetVersion) {
            this.activeKeySetVersion = activeKeySetVersion;
            return this;
        }
        
        public EV3ApplicationKeySettings.Builder setApplicationKeySetVersion(int activeKeySetVersion) {
            this.activeKeySetVersion = activeKeySetVersion;
            return this;
        }

        /**
         * Accepts 2 to 16 inclusive. A value such as 1 or 17 throws UsageException and leaves the
         * previous value in place.
         */
        public EV3ApplicationKeySettings.Builder setNumberOfKeySets(int numberOfKeySets) {
            if ((numberOfKeySets >= 2) && (numberOfKeySets <= 16)) {
                this.numberOfKeySets = numberOfKeySets;
            } else {
                // The message is built at throw time by decodeString from runtime-derived shift
                // and mask values.
                int seedShift = KeyEvent.getMaxKeyCode() >> 16;
                char keyMask = (char) (2815 - Long.signum(SystemClock.elapsedRealtime()));
                String message = decodeString("\0\0\0\0",
                        "",
                        seedShift, "", keyMask).intern();
                throw new UsageException(message);
            }
            return this;
        }

        /**
         * Only an upper bound is checked: 33 throws, while 32 or any smaller int is stored.
         */
        public EV3ApplicationKeySettings.Builder setMaxKeySize(int maxKeySize) {
            if(maxKeySize <= 32) {
            	this.maxKeySize = maxKeySize;
            }else {
                int seedShift = Long.compare(SystemClock.currentThreadTimeMillis(), -1L) + 636634060;
                char keyMask = (char) (android.os.Process.myTid() >> 22);
                String message = decodeString("\0\0\0\0",
                        "",
                        seedShift, "", keyMask).intern();
            	throw new UsageException(message);
            }
            return this;
        }

        /**
         * Stored as given; the factory masks this value with 7, but this setter does not.
         */
        public EV3ApplicationKeySettings.Builder setRollKeysetAccessRight(byte rollKeysetAccessRight) {
            this.rollKeysetAccessRight = rollKeysetAccessRight;
            return this;
        }
        
        public EV3ApplicationKeySettings.Builder setAppDeletionWithAppMasterKey(boolean doesDeletionWithAppKey) {
            this.appDeletionWithAppMasterKey = doesDeletionWithAppKey;
            return this;
        }

        /**
         * Creates an application key settings object.
         */
        @Override
        public EV3ApplicationKeySettings build() {
            // Each builder field is copied onto a new object, so the builder can be changed and
            // built again without affecting earlier results.
            EV3ApplicationKeySettings setting = new EV3ApplicationKeySettings();
            setting.setApplicationVCKeys(applicationVCKeys);
            setting.setApplicationKeySets(applicationKeySets);
            setting.setApplicationCapabilityData(applicationCapabilityData);
            setting.setActiveKeySetVersion(activeKeySetVersion);
            setting.setNumberOfKeySets(numberOfKeySets);
            setting.setMaxKeySize(maxKeySize);
            setting.setRollKeysetAccessRight(rollKeysetAccessRight);
            setting.setAuthenticationRequiredForFileManagement(authenticationRequiredForFileManagement);
            setting.setAuthenticationRequiredForFileConfigurationData
                    (authenticationRequiredForDirectoryConfigurationData);
            setting.setAppKeySettingsChangeable(appKeySettingsChangeable);
            setting.setAppMasterKeyChangeable(appMasterKeyChangeable);
            setting.setAppKeyChangeAccessRight(appKeyChangeAccessRight);
            setting.setMaxNumberOfApplicationKeys(maxNumberOfApplicationKeys);
            setting.setIsoFileIdentifierPresent(isoFileIdentifierPresent);
            setting.setKeyTypeOfApplicationKeys(keyTypeOfApplicationKeys);
            // Defaults to false unless setAppDeletionWithAppMasterKey was called.
            setting.setAppDeletionWithAppMasterKey(appDeletionWithAppMasterKey);
            return setting;
        }

    }
}
