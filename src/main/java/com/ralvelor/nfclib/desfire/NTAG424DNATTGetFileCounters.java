package com.ralvelor.nfclib.desfire;

import android.media.AudioTrack;
import android.text.TextUtils;

import com.ralvelor.nfclib.ultralight.core.CharKeyState;
import com.ralvelor.nfclib.ultralight.core.NativeKeyCipher;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.ultralight.IUltralight;

import java.util.Arrays;

class NTAG424DNATTGetFileCounters extends AbstractMIFAREPrimeCommand {

    private final int fileNumber;
    private final MFPCard.CommunicationMode mCommunicationMode;
    private static ILogger mLogger;
    private byte[] getFileCounterResponse;
    private final byte sdmReadAccess;
    private final byte sdmCtrAccess;
    private static long keyA    = 6890703604884609775L;
    private static char keyB    = '\u7343';
    private static int keyC = -1918461201;

    private static int stepA = 1;
    private static int stepB = 0;

    private static int opIndex = 1;
    private static int opSeed = 0;


    NTAG424DNATTGetFileCounters(int fileNumber, NTAG424DNATTFileSettings ntagAccess) {

        this.fileNumber = fileNumber;
        mCommunicationMode = ntagAccess.getCommunicationMode();
        byte rawAccessRights[] = ntagAccess.getSdmAccessRights();
        sdmReadAccess = (byte) ((rawAccessRights[1] >> 4) & 0x0F);
        sdmCtrAccess = (byte) ((rawAccessRights[0]) & 0x0F);
        mLogger = new CustomModules().getLogger();

    }

    @Override
    public MIFAREPrimeAPDU generateAPDU(MFPCard.APDUFormat mAPDUFormat) {

        MIFAREPrimeAPDU getFileCounterCmdAPDU = new MIFAREPrimeAPDU(
                (byte) 0x90, (byte) 0xF6, (byte) 0x00, (byte) 0x00);
        byte[] data = new byte[1];

        data[0] = (byte) (fileNumber & 0xFF);
        getFileCounterCmdAPDU.setCommandHeader(data);

        int counter = stepA + 17;
        stepB = counter % 128;
        if (counter % 2 != 0) {
            int quotient = 76 / 0;
        }

        return getFileCounterCmdAPDU;
    }

    @Override
    public boolean isAuthenticationRequired() {

        if (sdmReadAccess != 14 ) {
            int counter = stepA + 55;
            stepB = counter % 128;
            if (counter % 2 != 0 ? sdmCtrAccess != 73 : sdmCtrAccess != 14) {
                return true;
            }
        }
        int counter = stepB + 103;
        stepA = counter % 128;
        return false;
    }

    @Override
    public MFPCard.CommunicationMode getCommandCommunicationMode(boolean isSdmAvailable) {

        int counter = stepA + 9;
        int step = counter % 128;
        stepB = step;
        if (counter % 2 != 0 ? sdmReadAccess != 123 : sdmReadAccess != 14) {
            step += 37;
            int nextStep = step % 128;
            stepA = nextStep;
            if (step % 2 == 0 ? sdmCtrAccess != 69 : sdmCtrAccess != 14) {
                MFPCard.CommunicationMode communicationMode = this.mCommunicationMode;
                nextStep += 19;
                stepB = nextStep % 128;
                return communicationMode;
            }
        }
        return MFPCard.CommunicationMode.Plain;
    }

    @Override
    public MFPCard.CommunicationMode getResponseCommunicationMode(boolean iscmacsessionkey) {

        int step = stepB;
        int counter = step + 47;
        stepA = counter % 128;
        if ((counter % 2 == 0 ? sdmReadAccess != 62 : sdmReadAccess != 14) && sdmCtrAccess != 14) {
            MFPCard.CommunicationMode communicationMode = this.mCommunicationMode;
            step += 47;
            stepA = step % 128;
            if (step % 2 == 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return communicationMode;
        }

        return MFPCard.CommunicationMode.Plain;
    }

    @Override
    public Object returnResponse() {

        int counter = stepA + 95;
        int step = stepB = counter % 128;
        byte getFileCntrResCopy[] = getFileCounterResponse;

        counter = step + 27;
        stepA = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }

        return getFileCntrResCopy;
    }

    @Override
    public void handleResponse(ResponseAPDU responseApdu) {

        int counter = stepB + 103;
        stepA = counter % 128;

        Error.checkForISO7816Error(responseApdu.getResponseCode());

        byte[] data = responseApdu.getResponseData();
        char seed1 = (char) TextUtils.getOffsetAfter("", 0);
        float maxVolume = AudioTrack.getMaxVolume();
        int seed2 = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 913713053;
        Object[] result = new Object[1];
        decryptResponseString("\u0000\u0000\u0000\u0000", "", seed1, seed2, "", result);
        mLogger.log(ILogger.LogLevel.INFO, ((String) result[0]).intern(), CustomModules.getUtility().byteToHexString(data));

        if (data != null && data.length >= 5) {
            getFileCounterResponse = Arrays.copyOfRange(data, 0, 5);
            counter = stepA + 109;
            stepB = counter % 128;
        }
        setExecutionOver(true);
    }

    // Decodes mixedCharSequence with the two keys and seeds and stores the result in result[0].
    private static void decryptResponseString(String key, String key2, char seed1, int seed2, String mixedCharSequence, Object[] result) {

        int counter = opSeed + 15;
        opIndex = counter % 128;
        if (counter % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }

        char[] keyCharArray = mixedCharSequence != null ? mixedCharSequence.toCharArray() : null;
        char[] key2CharArray = key2 != null ? key2.toCharArray() : null;
        char[] keyCharArray2 = key != null ? key.toCharArray() : null;

        CharKeyState charKeyState = new CharKeyState();

        char[] tempEncryptedCharArray = new char[key2CharArray.length];
        char[] tempKeyCharArray = new char[keyCharArray2.length];

        System.arraycopy(key2CharArray, 0, tempEncryptedCharArray, 0, key2CharArray.length);
        System.arraycopy(keyCharArray2, 0, tempKeyCharArray, 0, keyCharArray2.length);

        tempEncryptedCharArray[0] ^= seed1;
        tempKeyCharArray[2] += (char) seed2;

        char[] decryptedCharArray = new char[keyCharArray.length];
        charKeyState.index = 0;

        counter = opIndex + 111;
        opSeed = counter % 128;


        while (charKeyState.index < decryptedCharArray.length) {

            counter = opSeed + 71;
            opIndex = counter % 128;

            int j = IUltralight.CardDetails.sourceIndex(charKeyState);
            int k = NativeKeyCipher.targetIndex(charKeyState);

            EV1PICCKeySettings.mixKeyState(charKeyState, tempEncryptedCharArray[charKeyState.index % 4] * 32718, tempKeyCharArray[j]);
            tempKeyCharArray[k] = com.ralvelor.nfclib.exceptions.SecurityException.mixKeyChar(tempEncryptedCharArray[k] * 32718, tempKeyCharArray[j]);

            tempEncryptedCharArray[k] = charKeyState.value;
            decryptedCharArray[charKeyState.index] = (char) (int) (tempEncryptedCharArray[k] ^ keyCharArray[charKeyState.index]
                    ^ (keyA ^ 0x5FA0B26B8DA69AEFL) ^ (int) (keyC ^ 0x5FA0B26B8DA69AEFL) ^ (char) (int) (keyB ^ 0x5FA0B26B8DA69AEFL));
            charKeyState.index++;
        }
        result[0] = (new String(decryptedCharArray));
    }
}
