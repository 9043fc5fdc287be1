package com.ralvelor.nfclib.desfire;

import android.os.SystemClock;
import android.view.ViewConfiguration;

import com.ralvelor.nfclib.ultralight.core.CharKeyState;
import com.ralvelor.nfclib.ultralight.core.NativeKeyCipher;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.ultralight.IUltralight;

import java.util.Arrays;

class NTag413DNAFileSettingHelper {
    private final byte[] mSettingData;

    // Counters that select between the alternating code paths below.
    private static int callStateNext = 1;
    private static int callStateIndex = 0;

    private static int keyInt = 1263874012;
    private static char keyChar = '\u9aef';
    private static int apduCounter = 1;
    private static int decodeCounter = 0;
    private static long keyLong = 6890703604884609775L;

    NTag413DNAFileSettingHelper(byte[] data) {
        this.mSettingData = data;
    }

    NTag413DNAFileSettings create() {
        decodeCounter = (apduCounter + 91) % 128;
        if (mSettingData == null || mSettingData.length < 7) {
            final long threadTime = SystemClock.currentThreadTimeMillis();
            final Object[] result = new Object[1];
            decodeString("\u0000\u0000\u0000\u0000", "",
                    (char) ((threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) - 1),
                    ViewConfiguration.getKeyRepeatDelay() >> 16, "", result);
            throw new UsageException(((String) result[0]).intern());
        }
        final INTag413DNA.FileType fileType = (mSettingData[0] == 0) ? INTag413DNA.FileType.StandardData
                : INTag413DNA.FileType.UNKNOWN;
        final boolean sdmEnabled = (byte) (mSettingData[1] & 0x40) == 64;
        final INTag413DNA.CommunicationMode populateCommunicationMode = this.populateCommunicationMode();
        final byte readAccess = (byte) ((mSettingData[3] & 0xF0) >> 4);
        final byte writeAccess = (byte) (mSettingData[3] & 0xF);
        final byte readWriteAccess = (byte) ((mSettingData[2] & 0xF0) >> 4);
        final byte changeAccess = (byte) (mSettingData[2] & 0xF);
        final NTag413DNAFileSettings instance = NTag413DNAFileSettings.getInstance(sdmEnabled, readAccess, writeAccess, readWriteAccess, changeAccess, populateCommunicationMode);
        instance.setFileType(fileType);
        instance.setFileSize(CustomModules.getUtility().bytesToInt(Arrays.copyOfRange(mSettingData, 4, 7)));
        if (mSettingData.length > 7 && sdmEnabled) {
            this.populateSDMOption(mSettingData[7], instance);
            this.populateSDMAccessRights(Arrays.copyOfRange(mSettingData, 8, 10), instance);
            int offset = 10;
            if (instance.isEnableVCUIDMirroring() && instance.isPICCDataMirroringEnable()) {
                this.populateUIDOffset(Arrays.copyOfRange(mSettingData, offset, 13), instance);
                offset = 13;
            }
            if (instance.isEnableReadNfcCounter()) {
                final int state = apduCounter + 49;
                decodeCounter = state % 128;
                if (state % 2 != 0) {
                    instance.isPICCDataMirroringEnable();
                    throw null;
                }
                if (instance.isPICCDataMirroringEnable()) {
                    this.populateNfcCounterOffset(Arrays.copyOfRange(this.mSettingData, offset, offset += 3), instance);
                    apduCounter = (decodeCounter + 107) % 128;
                }
            }
            if (instance.getEnableSDMFileReadWithKey() != 15) {
                this.populateMacInputOffset(Arrays.copyOfRange(this.mSettingData, offset, offset += 3), instance);
                this.populateMacOffset(Arrays.copyOfRange(this.mSettingData, offset, offset + 3), instance);
            }
        }
        return instance;
    }

    private INTag413DNA.CommunicationMode populateCommunicationMode() {
        final int state = decodeCounter + 39;
        apduCounter = state % 128;
        if (state % 2 == 0) {
            switch ((byte) (mSettingData[0] & 0x7B)) {
                case 1: {
                    decodeCounter = (apduCounter + 31) % 128;
                    return INTag413DNA.CommunicationMode.MACed;
                }
                case 3: {
                    return INTag413DNA.CommunicationMode.FULL;
                }
                default: {
                    return INTag413DNA.CommunicationMode.Plain;
                }
            }
        } else {
            switch ((byte) (mSettingData[1] & 0xF)) {
                case 1: {
                    decodeCounter = (apduCounter + 31) % 128;
                    return INTag413DNA.CommunicationMode.MACed;
                }
                case 3: {
                    return INTag413DNA.CommunicationMode.FULL;
                }
                default: {
                    return INTag413DNA.CommunicationMode.Plain;
                }
            }
        }
    }

    private void populateSDMOption(final byte sdmOptions, final NTag413DNAFileSettings ntag413DNAFileSettings) {
        final int state = decodeCounter + 55;
        apduCounter = state % 128;
        ntag413DNAFileSettings.enableVCUIDMirroring((state % 2 == 0) ? ((sdmOptions & 0x4092) == 0x42B4) : ((sdmOptions & 0x80) == 0x80));
        boolean readNfcCounterEnabled = true;
        if ((sdmOptions & 0x40) == 0x40) {
            final int next = decodeCounter + 27;
            apduCounter = next % 128;
            if (next % 2 == 0) {
                readNfcCounterEnabled = false;
            }
        } else {
            decodeCounter = (apduCounter + 57) % 128;
            readNfcCounterEnabled = false;
        }
        ntag413DNAFileSettings.enableReadNfcCounter(readNfcCounterEnabled);
    }

    private void populateSDMAccessRights(final byte[] sdmAccessRights, final NTag413DNAFileSettings ntag413DNAFileSettings) {
        int counter = apduCounter;
        final int state = counter + 117;
        decodeCounter = state % 128;
        final boolean piccDataMirroringEnabled;
        if (state % 2 != 0 ? (sdmAccessRights[1] & 0xC13) == 22310 : (sdmAccessRights[1] & 0xF0) == 224) {
            counter += 71;
            decodeCounter = counter % 128;
            piccDataMirroringEnabled = true;
        } else {
            piccDataMirroringEnabled = false;
        }
        final byte sdmFileReadKeyNumber = (byte) (sdmAccessRights[1] & 0xF);
        final byte sdmCounterKeyNumber = (byte) (sdmAccessRights[0] & 0xF);
        ntag413DNAFileSettings.enablePICCDataMirroring(piccDataMirroringEnabled);
        ntag413DNAFileSettings.enableSDMCounterReadWithKey(sdmCounterKeyNumber);
        ntag413DNAFileSettings.enableSDMFileReadWithKey(sdmFileReadKeyNumber);
        apduCounter = (decodeCounter + 51) % 128;
    }

    private void populateUIDOffset(final byte[] offsetBytes, final NTag413DNAFileSettings ntag413DNAFileSettings) {
        final int state = apduCounter + 11;
        decodeCounter = state % 128;
        if (state % 2 != 0) {
            ntag413DNAFileSettings.setUIDOffset((byte) CustomModules.getUtility().bytesToInt(offsetBytes));
            int fail = 46 / 0;
        } else {
            ntag413DNAFileSettings.setUIDOffset((byte) CustomModules.getUtility().bytesToInt(offsetBytes));
        }
    }

    private void populateNfcCounterOffset(final byte[] offsetBytes, final NTag413DNAFileSettings ntag413DNAFileSettings) {
        final int state = decodeCounter + 61;
        apduCounter = state % 128;
        if (state % 2 == 0) {
            ntag413DNAFileSettings.setNfcCtrOffset((byte) CustomModules.getUtility().bytesToInt(offsetBytes));
            int fail = 73 / 0;
        } else {
            ntag413DNAFileSettings.setNfcCtrOffset((byte) CustomModules.getUtility().bytesToInt(offsetBytes));
        }
        decodeCounter = (apduCounter + 97) % 128;
    }

    private void populateMacInputOffset(final byte[] offsetBytes, final NTag413DNAFileSettings ntag413DNAFileSettings) {
        final int state = apduCounter + 91;
        decodeCounter = state % 128;
        if (state % 2 != 0) {
            ntag413DNAFileSettings.setMacInputOffset((byte) CustomModules.getUtility().bytesToInt(offsetBytes));
            ((Object) null).hashCode();
            throw null;
        }
        ntag413DNAFileSettings.setMacInputOffset((byte) CustomModules.getUtility().bytesToInt(offsetBytes));
    }

    private void populateMacOffset(final byte[] offsetBytes, final NTag413DNAFileSettings ntag413DNAFileSettings) {
        apduCounter = (decodeCounter + 109) % 128;
        ntag413DNAFileSettings.setMacOffset((byte) CustomModules.getUtility().bytesToInt(offsetBytes));
        final int next = apduCounter + 45;
        decodeCounter = next % 128;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    // Decodes an obfuscated string literal into array[0].
    private static void decodeString(final String s, final String s2, final char c, final int n, final String s3, final Object[] array) {
        int state = callStateIndex;
        callStateNext = (state + 71) % 128;
        final char[] array2;
        if (s3 != null) {
            state += 73;
            callStateNext = state % 128;
            array2 = s3.toCharArray();
            if (state % 2 == 0) {
                int fail = 31 / 0;
            }
        } else {
            array2 = null;
        }
        final char[] array3;
        if (s2 != null) {
            array3 = s2.toCharArray();
            callStateIndex = (callStateNext + 53) % 128;
        } else {
            array3 = null;
        }
        final char[] array4;
        if (s != null) {
            callStateIndex = (callStateNext + 101) % 128;
            array4 = s.toCharArray();
        } else {
            array4 = null;
        }
        final CharKeyState charKeyState = new CharKeyState();
        final int length = array3.length;
        final char[] array5 = new char[length];
        final int length2 = array4.length;
        final char[] array6 = new char[length2];
        System.arraycopy(array3, 0, array5, 0, length);
        System.arraycopy(array4, 0, array6, 0, length2);
        array5[0] ^= c;
        array6[2] += (char)n;
        final int length3 = array2.length;
        final char[] array7 = new char[length3];
        charKeyState.index = 0;
        while (charKeyState.index < length3) {
            final int nextIndex = IUltralight.CardDetails.nextIndex(charKeyState);
            final int nextPosition = NativeKeyCipher.nextPosition(charKeyState);
            EV1PICCKeySettings.mixKeys(charKeyState, array5[charKeyState.index % 4] * 32718, (int)array6[nextIndex]);
            array6[nextPosition] = com.ralvelor.nfclib.exceptions.SecurityException.combine(array5[nextPosition] * 32718, (int)array6[nextIndex]);
            array5[nextPosition] = charKeyState.value;
            array7[charKeyState.index] = (char) (int) (array5[nextPosition] ^ array2[charKeyState.index] ^ (keyLong ^ 0x5FA0B26B8DA69AEFL) ^ (int) (keyInt ^ 0x5FA0B26B8DA69AEFL) ^ (char) (int) (keyChar ^ 0x5FA0B26B8DA69AEFL));
            ++charKeyState.index;
        }
        array[0] = new String(array7);
    }
}
