/*
 * Models a command that sends only a header: generateAPDU builds CLA 0x90, INS 0xA7 with P1 and P2
 * zero, whatever apduFormat is. No authentication is needed. When the session is authenticated,
 * both the command and the response use MAC mode; otherwise they use Plain. handleResponse checks
 * the status with Error.checkForISO7816Error, logs the status bytes and marks the command
 * finished, and returnResponse yields null. The static initialiser fills kS before building TAG
 * because decryptString reads kS.
 */
package com.ralvelor.nfclib.desfire;

import android.view.ViewConfiguration;

import com.ralvelor.nfclib.ultralight.core.SubstitutionRound;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.ntag.NTag203x;

import java.util.Arrays;

class MFPAbortTransactionIDCCommand extends AbstractMIFAREPrimeCommand {
    private static int flowCounter = 0;
    private static int flowCounterNext = 1;
    /**
     * Masked round-key table; each entry goes through unmaskInt before decryptString uses it.
     */
    private static int[] kS;
    private static int opState = 0;
    private static int opStateNext = 1;
    private static int initState = 0;
    private static int initStateNext;
    private static final String TAG;

    static {
        initStateNext = 1;
        // Must run before decryptString below, which reads kS.
        initRoundKeys();
        int[] objArr = new int[0];
        int length = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 29;
        Object[] out = new Object[1];
        decryptString(objArr, length, out);
        TAG = ((String) out[0]).intern();
        int i = initState + 97;
        initStateNext = i % 128;
    }

    /**
     * Taken from the DESFireLightContext singleton when the command is constructed; logDebug
     * writes through it.
     */
    private final ILogger mLogger = DESFireLightContext.getInstance().getLogger();

    MFPAbortTransactionIDCCommand() {
    }

    @Override
    public MIFAREPrimeAPDU generateAPDU(MFPCard.APDUFormat apduFormat) {
        int i = 2 % 2;
        // (byte) -112 is 0x90 and (byte) -89 is 0xA7.
        MIFAREPrimeAPDU mifarePrimeAPDU = new MIFAREPrimeAPDU((byte) -112, (byte) -89, (byte) 0, (byte) 0);
        i = opStateNext + 27;
        opState = i % 128;
        return mifarePrimeAPDU;
    }

    @Override
    public boolean isAuthenticationRequired() {
        int i = 2 % 2;
        i = opState;
        opStateNext = (i + 29) % 128;
        int j = i + 53;
        opStateNext = j % 128;
        if (j % 2 == 0) {
            throw null;
        }
        return false;
    }

    @Override
    public MFPCard.CommunicationMode getCommandCommunicationMode(boolean authenticated) {
        int i = 2 % 2;
        i = opStateNext + 125;
        opState = i % 128;
        if (i % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        // The mode depends only on the session state: authenticated gives MAC, otherwise Plain.
        if (authenticated) {
            return MFPCard.CommunicationMode.MAC;
        }
        MFPCard.CommunicationMode mode = MFPCard.CommunicationMode.Plain;
        i = opStateNext + 37;
        opState = i % 128;
        return mode;
    }

    @Override
    public MFPCard.CommunicationMode getResponseCommunicationMode(boolean authenticated) {
        int i = 2 % 2;
        int state = opStateNext;
        i = state + 5;
        opState = i % 128;
        // Mirrors getCommandCommunicationMode, so both directions of the exchange use the same
        // mode.
        if (authenticated) {
            state += 7;
            opState = state % 128;
            return MFPCard.CommunicationMode.MAC;
        }
        return MFPCard.CommunicationMode.Plain;
    }

    @Override
    public Object returnResponse() {
        int i = 2 % 2;
        i = opState + 107;
        opStateNext = i % 128;
        if (i % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        int j = opStateNext + 93;
        opState = j % 128;
        if (j % 2 != 0) {
            throw null;
        }
        // Callers get no response value from this command.
        return null;
    }

    @Override
    public void handleResponse(ResponseAPDU responseAPDU) {
        int i = 2 % 2;
        // The status is checked before anything else; setExecutionOver is reached only if this
        // call returns normally.
        Error.checkForISO7816Error(responseAPDU.getResponseCode());
        StringBuilder append = new StringBuilder();
        int[] objArr = new int[0];
        int length = 11 - (android.os.Process.myPid() >> 22);
        Object[] out = new Object[1];
        decryptString(objArr, length, out);
        // Appends the status bytes as signed values, so a 90 00 status prints as [-112, 0].
        logDebug(append.append(((String) out[0]).intern()).append(Arrays.toString(responseAPDU.getResponseCode())).toString());
        setExecutionOver(true);
        int i2 = opStateNext + 55;
        opState = i2 % 128;
    }

    /**
     * Logs str at DEBUG level, with a label built by decryptString as the logger's second
     * argument.
     */
    private void logDebug(String str) {
        int i = 2 % 2;
        i = opState + 83;
        opStateNext = i % 128;
        ILogger iLogger = this.mLogger;
        int[] message = new int[0];
        int length = 29 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        Object[] out = new Object[1];
        decryptString(message, length, out);
        iLogger.log(ILogger.LogLevel.DEBUG, ((String) out[0]).intern(), str);
        i = opState + 21;
        opStateNext = i % 128;
    }

    // Decodes an obfuscated string from 32-bit blocks into res[0]
    private static void decryptString(int[] cipherText, int outputLength, Object[] res) {
        int i = 2 % 2;
        SubstitutionRound rC5 = new SubstitutionRound();
        char[] q = new char[4];
        char[] cArr = new char[(cipherText.length * 2)];
        int[] key = kS;
        // kS is unmasked into a fresh array twice: the first copy only sizes s, and the second is
        // copied into it.
        if (key != null) {
            int length = key.length;
            int[] key2 = new int[length];
            int i2 = 0;
            while (i2 < length) {
                i = flowCounterNext + 31;
                flowCounter = i % 128;
                if (i % 2 != 0) {
                    key2[i2] = NTag203x.CardDetails.unmaskInt(key[i2]);
                    continue;
                }
                key2[i2] = NTag203x.CardDetails.unmaskInt(key[i2]);
                i2++;
            }
            key = key2;
        }
        int[] s = new int[key.length];
        int[] key3 = kS;
        if (key3 != null) {
            int length2 = key3.length;
            int[] key4 = new int[length2];
            for (int i3 = 0; i3 < length2; i3++) {
                i = flowCounterNext + 27;
                flowCounter = i % 128;
                key4[i3] = NTag203x.CardDetails.unmaskInt(key3[i3]);
                i = flowCounterNext + 7;
                flowCounter = i % 128;
            }
            key3 = key4;
        }
        System.arraycopy(key3, 0, s, 0, key.length);
        rC5.index = 0;
        // Works on pairs of ints. Each pair is split into four 16-bit chars and joined into two
        // 32-bit halves. The halves then go through 16 rounds that XOR the left half with
        // s[round], mix it and swap the halves.
        while (rC5.index < cipherText.length) {
            i = flowCounter + 9;
            flowCounterNext = i % 128;
            q[0] = (char) (cipherText[rC5.index] >> 16);
            q[1] = (char) cipherText[rC5.index];
            q[2] = (char) (cipherText[rC5.index + 1] >> 16);
            q[3] = (char) cipherText[rC5.index + 1];
            rC5.left = (q[0] << 16) + q[1];
            rC5.right = (q[2] << 16) + q[3];
            // permuteKeys runs on s before and after each pair, so the keys differ from one pair
            // to the next.
            SubstitutionRound.permuteKeys(s);
            for (int i4 = 0; i4 < 16; i4++) {
                rC5.left ^= s[i4];
                int q2 = SigmaIAuthResponse.mixRound(rC5, SubstitutionRound.roundFunction(rC5.left), rC5, rC5);
                rC5.left = rC5.right;
                rC5.right = q2;
            }
            // Undoes the last round's swap, then XORs in s[16] and s[17], so s needs at least 18
            // entries.
            int swap = rC5.left;
            rC5.left = rC5.right;
            rC5.right = swap;
            rC5.right ^= s[16];
            rC5.left ^= s[17];
            int left = rC5.left;
            int right = rC5.right;
            q[0] = (char) (rC5.left >>> 16);
            q[1] = (char) rC5.left;
            q[2] = (char) (rC5.right >>> 16);
            q[3] = (char) rC5.right;
            SubstitutionRound.permuteKeys(s);
            // Each pair writes four chars starting at index * 2, so cArr is twice the input length
            // and outputLength trims the result.
            cArr[rC5.index * 2] = q[0];
            cArr[(rC5.index * 2) + 1] = q[1];
            cArr[(rC5.index * 2) + 2] = q[2];
            cArr[(rC5.index * 2) + 3] = q[3];
            // In this loop rC5.index changes only through advanceBlock, which moves it on to the
            // next pair.
            EV3PICCKeySettings.advanceBlock(rC5, rC5);
        }
        res[0] = new String(cArr, 0, outputLength);
    }

    /**
     * Resets kS; called from the static initialiser.
     */
    static void initRoundKeys() {
        kS = new int[]{};
    }
}
