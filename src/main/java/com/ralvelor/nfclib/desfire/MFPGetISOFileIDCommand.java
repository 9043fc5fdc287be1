/*
 * Defines a command with a fixed header (0x90, 0x61) that keeps an 8-byte identifier taken from
 * the card's reply. handleResponse checks the ISO 7816 status and logs the data. It copies the
 * first 8 bytes only when the reply is long enough, and it always marks execution over, so
 * returnResponse can return null. Authentication and communication modes are chosen partly from
 * the parity of the static counters stateA and pendingIndex. These counters are shared by all
 * instances and updated by every method. Debug strings and TAG come from buildString, which uses
 * keySeed, so initKeySeed runs first in the static block.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.ultralight.core.CipherState;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.ntag.NTag203x;

import java.util.Arrays;

class MFPGetISOFileIDCommand extends AbstractMIFAREPrimeCommand{
    private final ILogger mLogger = DESFireLightContext.getInstance()
            .getLogger();
    private byte[] getISOFileIDResponse;
    private static final String TAG;

    @Override
    public boolean isAuthenticationRequired() {
        int unused = 2 % 2;
        int step = stateA + 47;
        pendingIndex = step % 128;
        // The result depends only on counter parity. For example, with stateA 1 the step is 48,
        // which is even, so false is returned.
        return step % 2 != 0;
    }

    @Override
    public MFPCard.CommunicationMode getCommandCommunicationMode(boolean zEV) {
        int unused = 2 % 2;
        if (zEV) {
            int step = stateA + 109;
            pendingIndex = step % 128;
            if (step % 2 != 0) {
                MFPCard.CommunicationMode mode = MFPCard.CommunicationMode.MAC;
                throw null;
            }
            return MFPCard.CommunicationMode.MAC;
        }
        MFPCard.CommunicationMode mode = MFPCard.CommunicationMode.Plain;
        int step = pendingIndex + 67;
        stateA = step % 128;
        int parity = step % 2;
        return mode;
    }

    @Override
    public MFPCard.CommunicationMode getResponseCommunicationMode(boolean zEV) {
        int unused = 2 % 2;
        int slot = pendingIndex;
        int step = slot + 63;
        stateA = step % 128;
        if (step % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        if (zEV) {
            slot += 103;
            stateA = slot % 128;
            int slotParity = slot % 2;
            return MFPCard.CommunicationMode.MAC;
        }
        return MFPCard.CommunicationMode.Plain;
    }

    @Override
    public MIFAREPrimeAPDU generateAPDU(MFPCard.APDUFormat apduFormat) {
        int unused = 2 % 2;
        // The header bytes are fixed, so apduFormat does not affect the result.
        MIFAREPrimeAPDU apdu = new MIFAREPrimeAPDU((byte) -112, (byte) 97, (byte) 0, (byte) 0);
        int step = stateA + 31;
        pendingIndex = step % 128;
        int parity = step % 2;
        return apdu;
    }

    @Override
    public Object returnResponse() {
        int unused = 2 % 2;
        int step = stateA + 9;
        int slot = pendingIndex = step % 128;
        int parity = step % 2;
        byte[] response = this.getISOFileIDResponse;
        int nextStep = slot + 99;
        stateA = nextStep % 128;
        int nextParity = nextStep % 2;
        return response;
    }

    @Override
    public void handleResponse(ResponseAPDU responseAPDU) {
        int unused = 2 % 2;
        byte[] responseCode = responseAPDU.getResponseCode();
        Error.checkForISO7816Error(responseCode);
        byte[] responseData = responseAPDU.getResponseData();
        logDebug(((String) buildString(true, ExpandableListView.getPackedPositionType(0L) + 239, 22 - View.getDefaultSize(0, 0), View.combineMeasuredStates(0, 0) + 10, "", new Object[1])[0]).intern() + CustomModules.getUtility().dumpBytes(responseData));
        if (responseData != null) {
            int step = stateA + 29;
            pendingIndex = step % 128;
            // The minimum length depends on parity. When stateA + 29 is odd, at least 63 bytes are
            // required; when it is even, at least 8. Either way only bytes 0 to 7 are kept.
            if (step % 2 != 0 ? responseData.length >= 63 : responseData.length >= 8) {
                this.getISOFileIDResponse = Arrays.copyOfRange(responseData, 0, 8);
            }
        }
        // Reached on both paths, so a short or null reply ends execution without an exception and
        // leaves the stored value unchanged.
        this.setExecutionOver(true);
        int nextStep = stateA + 125;
        pendingIndex = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    private void logDebug(String str) {
        int unused = 2 % 2;
        int step = pendingIndex + 57;
        stateA = step % 128;
        int parity = step % 2;
        float maxVolume = AudioTrack.getMaxVolume();
        // The tag string is rebuilt by buildString on every call rather than cached.
        this.mLogger.log(ILogger.LogLevel.DEBUG, ((String) buildString(false, 243 - ImageFormat.getBitsPerPixel(0), (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 21, TextUtils.indexOf("", "", 0, 0) + 18, "", new Object[1])[0]).intern(), str);
        int nextStep = stateA + 33;
        pendingIndex = nextStep % 128;
        if (nextStep % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    // Shifts each character by charShift, mixes it with keySeed, then rotates and optionally reverses the result
    private static Object[] buildString(boolean reverse, int charShift, int length, int rotation, String encoded, Object[] out) {
        Object source = encoded;
        int unused = 2 % 2;
        if (encoded != null) {
            int step = opCounterB + 21;
            opCounterA = step % 128;
            int parity = step % 2;
            source = encoded.toCharArray();
        }
        char[] sourceChars = (char[]) source;
        CipherState state = new CipherState();
        char[] resultChars = new char[length];
        state.index = 0;
        while (state.index < length) {
            int step = opCounterA + 49;
            opCounterB = step % 128;
            int parity = step % 2;
            // Each source character is shifted by charShift, and mixChar then combines the result
            // with keySeed.
            state.value = sourceChars[state.index];
            resultChars[state.index] = (char) (state.value + charShift);
            int index = state.index;
            resultChars[index] = EV3PICCKeySettings.Builder.mixChar(resultChars[index], keySeed);
            NTag203x.CardDetails.advanceIndex(state, state);
        }
        // Rotates left by rotation places. For example, abcde with rotation 2 becomes cdeab,
        // because the first two characters are copied to the end and the rest move to the front.
        if (rotation > 0) {
            state.shift = rotation;
            char[] copy = new char[length];
            System.arraycopy(resultChars, 0, copy, 0, length);
            System.arraycopy(copy, 0, resultChars, length - state.shift, state.shift);
            System.arraycopy(copy, state.shift, resultChars, 0, length - state.shift);
        }
        // The reversal is applied after the rotation, so the order of the two steps changes the
        // output.
        if (reverse) {
            char[] reversed = new char[length];
            state.index = 0;
            while (state.index < length) {
                reversed[state.index] = resultChars[length - state.index - 1];
                NTag203x.CardDetails.advanceIndex(state, state);
            }
            resultChars = reversed;
        }
        // Writes into the caller's out array and returns the same array, so out needs at least one
        // element.
        out[0] = new String(resultChars);
        return out;
    }

    static void initKeySeed() {
        keySeed = 1339788353;
    }

    private static int keySeed;
    private static int opCounterA = 0;
    private static int opCounterB = opCounterA + 1;
    private static int stateA = 1;
    /**
     * Copied from stateA at class initialisation, so it starts at 1, which makes stateSlot (1 +
     * 121) % 128 = 122 in the static block.
     */
    private static int stateB = stateA;
    private static int stateSlot;
    private static int pendingIndex = 0;

    static {

        // Runs before TAG is built, because buildString reads keySeed.
        initKeySeed();

        double quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        TAG = ((String) buildString(false, (ViewConfiguration.getJumpTapTimeout() >> 16) + 244, ExpandableListView.getPackedPositionChild(0L) + 23, 18 - (quartSecDegrees > 0.0 ? 1 : quartSecDegrees == 0.0 ? 0 : -1), "", new Object[1])[0]).intern();

        int step = stateB + 121;
        stateSlot = step % 128;
        int parity = step % 2;
    }
}
