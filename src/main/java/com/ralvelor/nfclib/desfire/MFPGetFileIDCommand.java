/*
 * Defines a card command with a fixed four-byte APDU header (class byte 0x90, instruction 0x6F,
 * both parameters zero) that needs no authentication. It uses MAC mode both ways when zEV is true
 * and Plain otherwise. The caller builds the APDU, sends it, passes the reply to handleResponse,
 * then reads the stored bytes through returnResponse. handleResponse checks the ISO 7816 status,
 * logs the data, and keeps it only if its length is accepted; otherwise it throws. Every method
 * also updates the static counters pendingIndex and stepIndex. These are shared by all instances,
 * and their parity picks the accepted response length.
 */
package com.ralvelor.nfclib.desfire;

import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.ultralight.core.IntState;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.ultralight.UltralightAESCommand;

class MFPGetFileIDCommand extends AbstractMIFAREPrimeCommand {

    /**
     * Fetched once per instance from the DESFireLightContext singleton, so a logger change made
     * after construction is not seen by this command.
     */
    private final ILogger mLogger = DESFireLightContext.getInstance()
            .getLogger();
    /**
     * Stays null until handleResponse accepts a response, so returnResponse returns null before
     * that.
     */
    private byte[] getFileIDResponse;
    private static final String TAG;

    @Override
    public boolean isAuthenticationRequired() {
        int unused = 2 % 2;
        int step = stepIndex + 5;
        int slot = pendingIndex = step % 128;
        int parity = step % 2;
        int nextStep = slot + 69;
        stepIndex = nextStep % 128;
        if (nextStep % 2 == 0) {
            int fault = 10 / 0;
        }
        return false;
    }

    @Override
    public MFPCard.CommunicationMode getCommandCommunicationMode(boolean zEV) {
        int unused = 2 % 2;
        int step = stepIndex + 59;
        int slot = step % 128;
        pendingIndex = slot;
        int parity = step % 2;
        if (zEV) {
            slot += 61;
            stepIndex = slot % 128;
            int slotParity = slot % 2;
            return MFPCard.CommunicationMode.MAC;
        }
        MFPCard.CommunicationMode mode = MFPCard.CommunicationMode.Plain;
        int nextStep = stepIndex + 109;
        pendingIndex = nextStep % 128;
        int nextParity = nextStep % 2;
        return mode;
    }

    @Override
    public MFPCard.CommunicationMode getResponseCommunicationMode(boolean zEV) {
        int unused = 2 % 2;
        int step = stepIndex + 103;
        pendingIndex = step % 128;
        int parity = step % 2;
        if (zEV) {
            MFPCard.CommunicationMode mode = MFPCard.CommunicationMode.MAC;
            int nextStep = stepIndex + 49;
            pendingIndex = nextStep % 128;
            int nextParity = nextStep % 2;
            return mode;
        }
        return MFPCard.CommunicationMode.Plain;
    }

    @Override
    public MIFAREPrimeAPDU generateAPDU(MFPCard.APDUFormat apduFormat) {
        int unused = 2 % 2;
        // The header bytes are fixed, so apduFormat does not affect the result.
        MIFAREPrimeAPDU apdu = new MIFAREPrimeAPDU((byte) -112, (byte) 111, (byte) 0, (byte) 0);
        int step = stepIndex + 93;
        pendingIndex = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return apdu;
    }

    @Override
    public Object returnResponse() {
        int unused = 2 % 2;
        int step = pendingIndex + 43;
        int slot = stepIndex = step % 128;
        int parity = step % 2;
        byte[] response = this.getFileIDResponse;
        int nextStep = slot + 49;
        pendingIndex = nextStep % 128;
        int nextParity = nextStep % 2;
        return response;
    }

    @Override
    public void handleResponse(ResponseAPDU responseAPDU) {
        int unused = 2 % 2;
        byte[] responseCode = responseAPDU.getResponseCode();
        // The status word is checked before the data is read, so a card error surfaces from Error
        // rather than as a length failure.
        Error.checkForISO7816Error(responseCode);
        byte[] responseData = responseAPDU.getResponseData();
        long uptimeMillis = SystemClock.uptimeMillis();
        logDebug(((String) decodeString(ViewConfiguration.getMaximumFlingVelocity() >> 16, 18 - View.MeasureSpec.getSize(0), (char) (1 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)))[0]).intern() + CustomModules.getUtility().dumpBytes(responseData));
        if (responseData != null) {
            int step = pendingIndex + 17;
            int slot = step % 128;
            stepIndex = slot;
            // The accepted length depends on the parity of pendingIndex + 17. For example, with
            // pendingIndex 0 the step is 17, which is odd, so a 5- or 6-byte reply is accepted;
            // with pendingIndex 1 the step is 18, which is even, so 4 or 6 bytes are accepted.
            if ((step % 2 == 0 ? responseData.length == 4 : responseData.length == 5) || responseData.length == 6) {
                this.getFileIDResponse = responseData;
                slot += 23;
                pendingIndex = slot % 128;
                int slotParity = slot % 2;
                // Execution is marked over only on this accepted path. A null or rejected response
                // leaves it unset and ends in the exception below.
                this.setExecutionOver(true);
                return;
            }
        }
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        logDebug(((String) decodeString(19 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1), (ViewConfiguration.getKeyRepeatDelay() >> 16) + 32, (char) (View.MeasureSpec.getMode(0) + 22787))[0]).intern());
        int messageOffset = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 50;
        long messageUptime = SystemClock.uptimeMillis();
        // Thrown after the debug line, so the rejection is logged before the caller sees the
        // exception.
        throw new InvalidResponseLengthException(((String) decodeString(messageOffset, (messageUptime < 0L ? -1 : messageUptime == 0L ? 0 : 1) + 38, (char) (TextUtils.indexOf("", "") + 42454))[0]).intern());
    }

    /**
     * Logs msg at DEBUG level under a tag string built by decodeString, and advances stepIndex and
     * pendingIndex around the call.
     */
    private void logDebug(String msg) {
        int unused = 2 % 2;
        int step = pendingIndex + 39;
        stepIndex = step % 128;
        int parity = step % 2;
        mLogger.log(ILogger.LogLevel.DEBUG, ((String) decodeString(AndroidCharacter.getMirror('0') + 41, 19 - TextUtils.indexOf("", ""), (char) (23693 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)))[0]).intern(), msg);
        int nextStep = stepIndex + 1;
        pendingIndex = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    /**
     * Must run before any decodeString call, because decodeString reads encodedChars and keyLong.
     * The static block calls it first for that reason.
     */
    static void initEncodedData() {
        encodedChars = new char[]{};
        keyLong = -8710460705865188228L;
    }

    /**
     * Source characters for decodeString. Each call reads the slice that starts at charOffset.
     */
    private static char[] encodedChars;
    private static int stepBase;
    /**
     * Static counters such as this are shared by every instance and are written by nearly every
     * method without synchronisation, so their values depend on the order of calls across
     * instances.
     */
    private static int pendingIndex;
    private static int stepSlot = 1;
    private static int stepIndex = 1;

    private static long keyLong;
    private static int opCounterA = 0;
    /**
     * Initialised from opCounterA after it, giving 1, because static field initialisers run in
     * textual order.
     */
    private static int opCounterB = opCounterA + 1;

    // Decodes decodeLength characters of encodedChars, starting at charOffset
    private static Object[] decodeString(int charOffset, int decodeLength, char xorKey) {
        // Requires charOffset + decodeLength to be no larger than encodedChars.length; otherwise
        // the array read throws ArrayIndexOutOfBoundsException. A decodeLength of zero yields an
        // empty string.
        int unused = 2 % 2;
        IntState state = new IntState();
        long[] decodedLongs = new long[decodeLength];

        // The first pass turns each source character, its position, keyLong and xorKey into a long
        // value through decodeSymbol.
        for (state.index = 0; state.index < decodeLength; ECCPrivateKeysMetaData.incrementIndex(state, state)) {
            decodedLongs[state.index] = CryptoRequestAESAEADResponse.decodeSymbol(
                    UltralightAESCommand.toCodeValue(encodedChars[state.index + charOffset]),
                    state.index, keyLong, xorKey);
            int step = opCounterB + 31;
            opCounterA = step % 128;
            if (step % 2 != 0) {
                int unusedQuotient = 4 / 2;
            }
        }

        char[] resultChars = new char[decodeLength];

        // The second pass narrows each long to a char, keeping only its low 16 bits.
        for (state.index = 0; state.index < decodeLength; ECCPrivateKeysMetaData.incrementIndex(state, state)) {
            int step = opCounterB + 99;
            opCounterA = step % 128;
            int parity = step % 2;
            resultChars[state.index] = (char) decodedLongs[state.index];
        }

        // The string is wrapped in a one-element array, and each caller casts element 0 back to
        // String.
        Object[] resultArray = new Object[]{new String(resultChars)};
        return resultArray;
    }

    static {

        // Runs before TAG is decoded, because decodeString depends on the data it sets.
        initEncodedData();

        int tagOffset = KeyEvent.normalizeMetaState(0) + 89;
        int tagLength = ExpandableListView.getPackedPositionChild(0L) + 20;
        char tagKey = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 23694);
        // Interned so that every instance shares one TAG string.
        TAG = ((String) decodeString(tagOffset, tagLength, tagKey)[0]).intern();

        int step = stepBase + 3;
        stepSlot = step % 128;
        if (step % 2 == 0) {
            throw null;
        }

    }
}
