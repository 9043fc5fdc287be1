/*
 * Builds an ISO read-binary command for a byte range, addressed either by offset alone or through
 * a file identifier, and keeps the raw reply. generateAPDU rejects a negative offset or a
 * non-positive length with a UsageException, and the communication-mode methods throw the same way
 * for an authenticated session, so only Plain exchanges get through. Error messages are built at
 * run time by decodeString from numbers computed with platform calls. Static counters are
 * rewritten on each call and shared by every instance.
 */
package com.ralvelor.nfclib.desfire;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.ntag.NTag203x;
import com.ralvelor.nfclib.ultralight.core.CipherState;

class MFPReadBinaryCommand extends AbstractMIFAREPrimeCommand {
    private static int tempCounter;
    private static int tempState = 1;
    private static int flowState = 1;
    private static int flowCounter;
    /**
     * Key handed to transformChar for every character that decodeString builds.
     */
    private static int xorKey = 1339788398;
    private byte[] isoReadResponse;
    /**
     * Not final: generateAPDU replaces it with its byte-reversed form.
     */
    private byte[] fileId;
    private final int offset;
    private final int length;

    MFPReadBinaryCommand(byte[] fileId, int offset, int length) {
        this.fileId = fileId;
        this.offset = offset;
        this.length = length;
    }

    @Override // com.ralvelor.nfclib.desfire.AbstractMIFAREPrimeCommand
    public MIFAREPrimeAPDU generateAPDU(MFPCard.APDUFormat format) {
        int zero = 2 % 2;
        int step = flowState + 87;
        flowCounter = step % 128;
        if (step % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        int offset = this.offset;
        // Offset is checked before length, so a negative offset reaches the final throw even when
        // length is also invalid.
        if (offset >= 0) {
            if (length > 0) {
                byte[] fileId = this.fileId;
                byte p1;
                // With a non-empty identifier, P1 is bit 7 set plus the low five bits of byte 1 of
                // the reversed identifier; reversed bytes {0x00, 0x03} give P1 0x83. The
                // identifier needs at least two bytes, and because the reversed array is stored
                // back, each call reverses it again.
                if (fileId != null && fileId.length != 0) {
                    p1 = (byte) ((this.fileId = CustomModules.getUtility().reverseBytes(this.fileId))[1] & 0x1f | 0x80);
                    int fileIdStep = flowState + 51;
                    flowCounter = fileIdStep % 128;
                    int fileIdParity = fileIdStep % 2;
                } else {
                    // Without an identifier, P1 is the offset's high byte with bit 7 cleared:
                    // offset 0x0123 gives P1 0x01 and P2 0x23, while 0x8123 gives P1 0x01 too.
                    p1 = (byte) ((byte) (offset >> 8) & 0x7f);
                }
                // P2 is always the offset's low byte, so with an identifier only offsets 0 to 255
                // are expressed exactly.
                byte p2 = (byte) this.offset;
                // Le is the low byte of length; a length of 256 becomes 0 and larger values wrap.
                byte le = (byte) length;
                // Class byte 0, instruction -80 (0xB0).
                MIFAREPrimeAPDU apdu = new MIFAREPrimeAPDU((byte) 0, (byte) -80, p1, p2, le);
                int apduStep = flowState + 63;
                flowCounter = apduStep % 128;
                int apduParity = apduStep % 2;
                return apdu;
            }
            // Reached when length is zero or negative; the decode parameters come from platform
            // calls and decodeString puts the message in result[0].
            int messageOffset = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 272;
            int messageLength = 35 - TextUtils.indexOf("", '0');
            long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
            int messageRotation = 33 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
            Object[] result = new Object[1];
            decodeString(true, messageOffset, messageLength, messageRotation,
                    "",
                    result);
            String message = ((String) result[0]).intern();
            throw new UsageException(message);
        }
        int messageOffset = (ViewConfiguration.getFadingEdgeLength() >> 16) + 271;
        int messageLength = 40 - KeyEvent.normalizeMetaState(0);
        int messageRotation = 21 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
        Object[] result = new Object[1];
        decodeString(false, messageOffset, messageLength, messageRotation,
                "",
                result);
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    @Override // com.ralvelor.nfclib.desfire.AbstractMIFAREPrimeCommand
    public boolean isAuthenticationRequired() {
        int zero = 2 % 2;
        // Only the shared counters change here; the method returns false on every call.
        int counter = flowCounter;
        int firstStep = counter + 43;
        flowState = firstStep % 128;
        int firstParity = firstStep % 2;
        int secondStep = counter + 79;
        flowState = secondStep % 128;
        int secondParity = secondStep % 2;
        return false;
    }

    @Override // com.ralvelor.nfclib.desfire.AbstractMIFAREPrimeCommand
    public MFPCard.CommunicationMode getCommandCommunicationMode(boolean authenticated) {
        int zero = 2 % 2;
        int step = flowState + 23;
        flowCounter = step % 128;
        int parity = step % 2;
        // An unauthenticated session gets Plain; an authenticated one ends in a UsageException.
        if (!authenticated) {
            MFPCard.CommunicationMode mode = MFPCard.CommunicationMode.Plain;
            int plainStep = flowState + 33;
            flowCounter = plainStep % 128;
            int plainParity = plainStep % 2;
            return mode;
        }
        int messageOffset = 273 - KeyEvent.normalizeMetaState(0);
        int messageLength = 46 - ExpandableListView.getPackedPositionType(0L);
        int messageRotation = KeyEvent.keyCodeFromString("") + 36;
        Object[] result = new Object[1];
        decodeString(true, messageOffset, messageLength, messageRotation,
                "",
                result);
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    @Override // com.ralvelor.nfclib.desfire.AbstractMIFAREPrimeCommand
    public MFPCard.CommunicationMode getResponseCommunicationMode(boolean authenticated) {
        int zero = 2 % 2;
        int step = flowState + 41;
        flowCounter = step % 128;
        int parity = step % 2;
        // Same rule for the response: Plain without authentication, a UsageException with it.
        if (!authenticated) {
            MFPCard.CommunicationMode mode = MFPCard.CommunicationMode.Plain;
            int plainStep = flowState + 41;
            flowCounter = plainStep % 128;
            if (plainStep % 2 != 0) {
                int trap = 72 / 0;
            }
            return mode;
        }
        int messageOffset = 273 - KeyEvent.normalizeMetaState(0);
        int messageLength = 46 - TextUtils.getTrimmedLength("");
        int messageRotation = 36 - View.MeasureSpec.getMode(0);
        Object[] result = new Object[1];
        decodeString(true, messageOffset, messageLength, messageRotation,
                "",
                result);
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    @Override // com.ralvelor.nfclib.desfire.AbstractMIFAREPrimeCommand
    public Object returnResponse() {
        int zero = 2 % 2;
        int state = flowState;
        int step = state + 89;
        flowCounter = step % 128;
        byte[] isoReadResponse;
        if (step % 2 != 0) {
            isoReadResponse = this.isoReadResponse;
            int trap = 0 / 0;
        } else {
            isoReadResponse = this.isoReadResponse;
        }
        state += 87;
        flowCounter = state % 128;
        if (state % 2 != 0) {
            throw null;
        }
        return isoReadResponse;
    }

    @Override // com.ralvelor.nfclib.desfire.AbstractMIFAREPrimeCommand
    public void handleResponse(ResponseAPDU responseAPDU) {
        int zero = 2 % 2;
        int step = flowCounter + 105;
        flowState = step % 128;
        int parity = step % 2;
        // The status code is checked before the reply is stored or execution is marked over.
        Error.checkForISO7816Error(responseAPDU.getResponseCode());
        setExecutionOver(true);
        // Raw reply bytes, not trimmed to the requested length.
        this.isoReadResponse = responseAPDU.getResponseData();
        int endStep = flowState + 21;
        flowCounter = endStep % 128;
        if (endStep % 2 != 0) {
            int trap = 59 / 0;
        }
    }

    // Decodes an obfuscated message and stores it in out[0].
    private static void decodeString(boolean reverse, int offset, int length, int rotation, String source, Object[] out) {
        Object chars = source;
        int zero = 2 % 2;
        if (source != null) {
            int firstStep = tempCounter + 93;
            tempState = firstStep % 128;
            int firstParity = firstStep % 2;
            chars = source.toCharArray();
            int secondStep = tempCounter + 1;
            tempState = secondStep % 128;
            int secondParity = secondStep % 2;
        }
        char[] sourceChars = (char[]) chars;
        CipherState state = new CipherState();
        char[] decoded = new char[length];
        state.index = 0;
        // Each output char is the source char plus offset, then passed through transformChar with
        // xorKey; the loop relies on advanceIndex to move state.index forward.
        while (state.index < length) {
            state.currentChar = sourceChars[state.index];
            decoded[state.index] = (char) (state.currentChar + offset);
            int position = state.index;
            decoded[position] = EV3PICCKeySettings.Builder.transformChar(decoded[position], xorKey);
            NTag203x.CardDetails.advanceIndex(state, state);
        }
        // A positive rotation turns the result left by that many places: length 5 with rotation 2
        // turns abcde into cdeab. Rotation must not exceed length or the copies get a negative
        // count.
        if (rotation > 0) {
            state.rotation = rotation;
            char[] copy = new char[length];
            System.arraycopy(decoded, 0, copy, 0, length);
            System.arraycopy(copy, 0, decoded, length - state.rotation, state.rotation);
            System.arraycopy(copy, state.rotation, decoded, 0, length - state.rotation);
        }
        // Reversal runs after rotation, reading the characters back from the end.
        if (reverse) {
            char[] reversed = new char[length];
            state.index = 0;
            while (state.index < length) {
                reversed[state.index] = decoded[length - state.index - 1];
                NTag203x.CardDetails.advanceIndex(state, state);
            }
            decoded = reversed;
        }
        String text = new String(decoded);
        int endStep = tempCounter + 87;
        tempState = endStep % 128;
        if (endStep % 2 == 0) {
            int trap = 36 / 0;
            out[0] = text;
            return;
        }
        out[0] = text;
    }
}
