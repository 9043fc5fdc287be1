/*
 * Turns the raw reply bytes of a card command into a status object and, on failure, into an
 * exception. fromResponse reads bit 0 of the first reply byte. When that bit is set, the byte is
 * kept as the error code and the second byte, if there is one, as a sub-code; otherwise the
 * remaining bytes become the payload. Callers check isSuccess and on failure pass a code to raise,
 * which logs it and throws a PICCException whose message one of two string decoders builds at run
 * time. Each accessor also updates two static counters shared by every instance and thread.
 */
package com.ralvelor.nfclib.icode;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.ultralight.core.CipherState;
import com.ralvelor.nfclib.ultralight.core.SubstitutionRound;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.desfire.EV3PICCKeySettings;
import com.ralvelor.nfclib.desfire.SigmaIAuthResponse;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.PICCException;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.ntag.NTag203x;

import java.util.Arrays;

/**
 * Holds one parsed reply. The constructor is private, so instances come only from fromResponse,
 * and every field except logger is final once set.
 */
class ApduErrorMapper {

    // Counters driving the opaque branches of the string decoders.
    private static int decodeMirror;
    /**
     * Shared with decodeMirror by both decoders; each pass updates it modulo 128, so its value
     * stays in 0..127 after the first update.
     */
    private static int decodeCounter = 1;
    /**
     * Passed with every shifted character to EV3PICCKeySettings.Builder.u in decodeShifted, so
     * changing it changes every message decodeShifted produces.
     */
    private static int charKey = 1339788378;

    // Counters driving the opaque branches of the instance methods.
    private static int flowCounter = 1;
    /**
     * Paired with flowCounter; the accessors and hasErrorBit each write one of the two modulo 128,
     * so both stay in 0..127 once written.
     */
    private static int flowState;

    /**
     * Source of the round keys for decodeBlock, which reads entries 0 to 17, so the array needs at
     * least 18 entries.
     */
    private static int[] keySchedule = {};

    /**
     * Passed as the log tag on every call to logger in raise.
     */
    private final String tag = "";
    /**
     * Raw first reply byte; bit 0 set means the card reported an error.
     */
    private final byte errorCode;

    /**
     * Reply bytes after the status byte on success; null on an error reply.
     */
    private final byte[] payload;

    /**
     * Second reply byte on an error reply, or -1 when there is none or the reply succeeded.
     */
    private final byte subCode;

    /**
     * Command frame passed in by the caller, kept unchanged and returned by getFrame.
     */
    private final ApduFrame frame;

    /**
     * Each instance gets its own logger from a new CustomModules object when it is built.
     */
    private ILogger logger;

    private ApduErrorMapper(byte errorCode, byte[] payload, byte subCode, ApduFrame frame) {
        this.errorCode = errorCode;
        this.payload = payload;
        this.subCode = subCode;
        this.frame = frame;
        // The logger is created here, so raise can log without any setup call beforehand.
        this.logger = new CustomModules().getLogger();
    }

    /**
     * Result is true only when hasErrorBit finds bit 0 of the stored error code clear, e.g. 0x00
     * gives true and 0x01 gives false.
     */
    final boolean isSuccess() {
        int unused = 2 % 2;
        int step = flowCounter + 13;
        flowState = step % 128;
        int parity = step % 2;
        if (!hasErrorBit(errorCode)) {
            int next = flowState + 17;
            flowCounter = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return true;
        }
        int next = flowState + 31;
        flowCounter = next % 128;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return false;
    }

    private byte getErrorCode() {
        int unused = 2 % 2;
        int state = ApduErrorMapper.flowState;
        int step = state + 7;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        // Returns the stored status byte unchanged, including the error bit.
        byte errorCode = this.errorCode;
        state += 65;
        flowCounter = state % 128;
        int parity = state % 2;
        return errorCode;
    }

    public final byte getSubCode() {
        int unused = 2 % 2;
        int step = flowCounter + 65;
        int state = flowState = step % 128;
        int parity = step % 2;
        // -1 here can mean either that a success reply was parsed or that an error reply had only
        // one byte.
        byte subCode = this.subCode;
        int next = state + 95;
        flowCounter = next % 128;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return subCode;
    }

    public final byte[] getPayload() {
        int unused = 2 % 2;
        int step = flowState + 19;
        int counter = flowCounter = step % 128;
        int parity = step % 2;
        // The stored array itself is returned, so a caller that changes its elements changes this
        // object's payload.
        byte[] payload = this.payload;
        int next = counter + 31;
        flowState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return payload;
    }

    private ApduFrame getFrame() {
        int unused = 2 % 2;
        int step = flowCounter + 15;
        int state = flowState = step % 128;
        int parity = step % 2;
        // The frame given to fromResponse, returned as it was passed in.
        ApduFrame frame = this.frame;
        int next = state + 9;
        flowCounter = next % 128;
        int nextParity = next % 2;
        return frame;
    }

    // Parse the error from the full Response and APDU Frame.
    static ApduErrorMapper fromResponse(final byte[] rxBuffer, final ApduFrame frame) {
        ApduErrorMapper _return;
        // Rejects a null or empty reply before rxBuffer[0] is read.
        if (rxBuffer == null || rxBuffer.length == 0) throw new InvalidResponseLengthException("");
        // Example: {0x01, 0x0A} has bit 0 set, giving error code 0x01, payload null and sub-code
        // 0x0A; {0x03} alone gives sub-code -1.
        if (hasErrorBit(rxBuffer[0])) {
            _return = new ApduErrorMapper(rxBuffer[0], null, rxBuffer.length > 1 ? rxBuffer[1] : (byte) -1, frame);
        } else _return = new ApduErrorMapper(rxBuffer[0], Arrays.copyOfRange(rxBuffer, 1, rxBuffer.length), (byte) -1, frame);
        return _return;
    }

    /**
     * Tests only bit 0 and ignores the other seven bits.
     */
    private static boolean hasErrorBit(byte statusCode) {
        int unused = 2 % 2;
        int state = ApduErrorMapper.flowState;
        int step = state + 107;
        flowCounter = step % 128;
        int parity = step % 2;
        // Works for negative bytes too: 0x81 widens to the int -127, whose low bit is 1, so it
        // counts as an error.
        if ((statusCode & 1) == 1) {
            state += 109;
            flowCounter = state % 128;
            if (state % 2 == 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return true;
        }
        return false;
    }

    // Log the error code and throw the matching PICCException.
    public final void raise(byte errorCode) {
        // Uses the errorCode argument, not the stored field. Every switch branch below throws, so
        // this method never returns normally.
        int unused = 2 % 2;
        StringBuilder message = new StringBuilder();
        // The log prefix is decoded from these three values and followed by the numeric code.
        int logOffset = ExpandableListView.getPackedPositionGroup(0L) + 218;
        int logLength = 11 - KeyEvent.getDeadChar(0, 0);
        int logRotation = 4 - Color.green(0);
        Object[] decoded = new Object[1];
        decodeShifted(false, logOffset, logLength, logRotation, "", decoded);
        // The decoded prefix is interned and the code is appended as a signed decimal number.
        logger.log(ILogger.LogLevel.ERROR, tag, message.append(((String) decoded[0]).intern()).append(errorCode).toString());
        // Codes 1 to 4, 16 to 21 and 64 each get their own message. Any other code, including one
        // built from a status byte with extra high bits set, falls to default.
        switch (errorCode) {
            case 1: {
                int offset = 223 - TextUtils.lastIndexOf("", '0', 0, 0);
                int length = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 28;
                int rotation = View.combineMeasuredStates(0, 0) + 17;
                Object[] out = new Object[1];
                decodeShifted(false, offset, length, rotation, "", out);
                throw new PICCException(((String) out[0]).intern());
            }
            case 2: {
                int offset = 223 - (ViewConfiguration.getTapTimeout() >> 16);
                int length = 29 - Drawable.resolveOpacity(0, 0);
                int rotation = TextUtils.lastIndexOf("", '0', 0, 0) + 14;
                Object[] out = new Object[1];
                decodeShifted(false, offset, length, rotation, "", out);
                throw new PICCException(((String) out[0]).intern());
            }
            case 3: {
                int length = 34 - TextUtils.lastIndexOf("", '0', 0, 0);
                Object[] out = new Object[1];
                decodeBlock(new int[]{}, length, out);
                throw new PICCException(((String) out[0]).intern());
            }
            case 4: {
                int offset = (ViewConfiguration.getWindowTouchSlop() >> 8) + 222;
                int length = 39 - TextUtils.indexOf("", "");
                int rotation = TextUtils.indexOf("", "") + 29;
                Object[] out = new Object[1];
                decodeShifted(false, offset, length, rotation, "", out);
                throw new PICCException(((String) out[0]).intern());
            }
            case 64: {
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                int offset = 228 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
                int length = TextUtils.getTrimmedLength("") + 27;
                int rotation = 17 - (ViewConfiguration.getFadingEdgeLength() >> 16);
                Object[] out = new Object[1];
                // Unlike most codes, this message and those for 19 and 21 are built with reverse
                // set, so decodeShifted reverses the chars after rotating them.
                decodeShifted(true, offset, length, rotation, "", out);
                throw new PICCException(((String) out[0]).intern());
            }
            case 16: {
                int offset = 222 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
                int length = 36 - TextUtils.indexOf("", "");
                float scrollFriction = ViewConfiguration.getScrollFriction();
                int rotation = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 12;
                Object[] out = new Object[1];
                decodeShifted(false, offset, length, rotation, "", out);
                throw new PICCException(((String) out[0]).intern());
            }
            case 17: {
                // The sign of the timeout, -1, 0 or 1, shifts the decoded length by one.
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                int length = 38 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
                Object[] out = new Object[1];
                decodeBlock(new int[]{}, length, out);
                throw new PICCException(((String) out[0]).intern());
            }
            case 18: {
                int length = ExpandableListView.getPackedPositionType(0L) + 63;
                Object[] out = new Object[1];
                decodeBlock(new int[]{}, length, out);
                throw new PICCException(((String) out[0]).intern());
            }
            case 19: {
                int offset = (ViewConfiguration.getLongPressTimeout() >> 16) + 226;
                int length = View.getDefaultSize(0, 0) + 51;
                int rotation = (ViewConfiguration.getJumpTapTimeout() >> 16) + 27;
                Object[] out = new Object[1];
                decodeShifted(true, offset, length, rotation, "", out);
                throw new PICCException(((String) out[0]).intern());
            }
            case 20: {
                int length = 46 - android.os.Process.getGidForName("");
                Object[] out = new Object[1];
                decodeBlock(new int[]{}, length, out);
                throw new PICCException(((String) out[0]).intern());
            }
            case 21: {
                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                int offset = 224 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
                int length = MotionEvent.axisFromString("") + 33;
                int rotation = TextUtils.lastIndexOf("", '0') + 22;
                Object[] out = new Object[1];
                decodeShifted(true, offset, length, rotation, "", out);
                throw new PICCException(((String) out[0]).intern());
            }
            // A shared message for every code not listed above.
            default: {
                int length = TextUtils.indexOf("", '0') + 75;
                Object[] out = new Object[1];
                decodeBlock(new int[]{}, length, out);
                throw new PICCException(((String) out[0]).intern());
            }
        }
    }

    // Decodes a string by shifting each char, then rotating and optionally reversing the result.
    private static void decodeShifted(boolean reverse, int offset, int length, int rotation, String encoded, Object[] out) {
        int unused = 2 % 2;
        // The decoding steps below run in order: shift each char, rotate, then reverse if asked.
        int step = decodeCounter + 89;
        decodeMirror = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        char[] source = encoded != null ? encoded.toCharArray() : null;
        SubstitutionRound round = new SubstitutionRound();
        // The output is always exactly length chars, so encoded must supply at least length chars
        // or indexing source fails.
        char[] chars = new char[length];
        round.index = 0;
        while (round.index < length) {
            int loopStep = decodeCounter + 121;
            decodeMirror = loopStep % 128;
            int loopParity = loopStep % 2;
            round.current = source[round.index];
            // Each source char is shifted up by offset, then transformed with charKey before the
            // next index is handled.
            chars[round.index] = (char) (round.current + offset);
            int position = round.index;
            chars[position] = EV3PICCKeySettings.Builder.u(chars[position], charKey);
            NTag203x.CardDetails.x(round, round);
        }
        // Left rotation: the first rotation chars move to the end. Example: "ABCDE" with rotation
        // 2 becomes "CDEAB". The value must not exceed length, or arraycopy is given a negative
        // length.
        if (rotation > 0) {
            round.rotation = rotation;
            char[] copy = new char[length];
            // The copy is needed because both arraycopy calls read from the original order while
            // writing into chars.
            System.arraycopy(chars, 0, copy, 0, length);
            System.arraycopy(copy, 0, chars, length - round.rotation, round.rotation);
            System.arraycopy(copy, round.rotation, chars, 0, length - round.rotation);
        }
        // Applied after rotation, so "CDEAB" from the example above becomes "BAEDC".
        if (reverse) {
            int reverseStep = decodeCounter + 111;
            decodeMirror = reverseStep % 128;
            int reverseParity = reverseStep % 2;
            char[] reversed = new char[length];
            round.index = 0;
            while (round.index < length) {
                int loopStep = decodeCounter + 29;
                decodeMirror = loopStep % 128;
                int loopParity = loopStep % 2;
                reversed[round.index] = chars[length - round.index - 1];
                NTag203x.CardDetails.x(round, round);
            }
            chars = reversed;
        }
        out[0] = new String(chars);
    }

    // Decodes a string from 64-bit blocks run through a 16-round Feistel cipher.
    private static void decodeBlock(int[] data, int length, Object[] out) {
        int unused = 2 % 2;
        CipherState state = new CipherState();
        char[] block = new char[4];
        // Each int in data holds two 16-bit chars, so n ints decode to 2n chars, later cut to
        // length.
        char[] chars = new char[data.length * 2];
        int[] keys = ApduErrorMapper.keySchedule;
        // Each key passes through NTag203x.CardDetails.r before use. The same is done again below
        // to fill roundKeys, so keySchedule itself is never modified.
        if (keys != null) {
            int step = decodeCounter + 121;
            decodeMirror = step % 128;
            int parity = step % 2;
            int count = keys.length;
            int[] unmasked = new int[count];
            for (int i = 0; i < count; i++) {
                unmasked[i] = NTag203x.CardDetails.r(keys[i]);
            }
            keys = unmasked;
        }
        int keyCount = keys.length;
        int[] roundKeys = new int[keyCount];
        int[] sourceKeys = ApduErrorMapper.keySchedule;
        if (sourceKeys != null) {
            int step = decodeMirror + 111;
            decodeCounter = step % 128;
            int parity = step % 2;
            int count = sourceKeys.length;
            int[] unmasked = new int[count];
            for (int i = 0; i < count; i++) {
                unmasked[i] = NTag203x.CardDetails.r(sourceKeys[i]);
            }
            int next = decodeCounter + 47;
            decodeMirror = next % 128;
            int nextParity = next % 2;
            sourceKeys = unmasked;
        }
        // roundKeys is a fresh array, so the reverseKeys calls below never touch the shared
        // keySchedule.
        System.arraycopy(sourceKeys, 0, roundKeys, 0, keyCount);
        state.index = 0;
        // Each pass consumes two ints, data[index] and data[index + 1], as one 64-bit block of a
        // left and a right half.
        while (state.index < data.length) {
            block[0] = (char) (data[state.index] >> 16);
            block[1] = (char) data[state.index];
            block[2] = (char) (data[state.index + 1] >> 16);
            block[3] = (char) data[state.index + 1];
            // The two 16-bit halves are joined back into 32-bit words, e.g. chars 0x1234 and
            // 0x5678 give 0x12345678.
            state.left = (block[0] << 16) + block[1];
            state.right = (block[2] << 16) + block[3];
            // reverseKeys is called once before and once after each block, so the two calls
            // bracket the block's rounds.
            CipherState.reverseKeys(roundKeys);
            int round = 0;
            while (round < 16) {
                int step = decodeCounter + 125;
                decodeMirror = step % 128;
                if (step % 2 != 0) {
                    // Each round XORs the left half with a round key, mixes it through
                    // roundFunction and SigmaIAuthResponse.q, then swaps the halves.
                    state.left ^= roundKeys[round];
                    int mixed = SigmaIAuthResponse.q(state, CipherState.roundFunction(state.left), state, state);
                    state.left = state.right;
                    state.right = mixed;
                    round += 30;
                    continue;
                }
                state.left ^= roundKeys[round];
                int mixed = SigmaIAuthResponse.q(state, CipherState.roundFunction(state.left), state, state);
                state.left = state.right;
                state.right = mixed;
                round++;
            }
            // Undoes the swap left by the last round before the output keys are applied.
            int swap = state.left;
            state.left = state.right;
            state.right = swap;
            // Entries 16 and 17 are used only after the rounds, applied to the right and left
            // halves.
            state.right ^= roundKeys[16];
            state.left ^= roundKeys[17];
            int leftOut = state.left;
            int rightOut = state.right;
            block[0] = (char) (state.left >>> 16);
            block[1] = (char) state.left;
            block[2] = (char) (state.right >>> 16);
            block[3] = (char) state.right;
            CipherState.reverseKeys(roundKeys);
            // The four chars of each block go to slots 2 * index to 2 * index + 3 of the output.
            chars[state.index * 2] = block[0];
            chars[state.index * 2 + 1] = block[1];
            chars[state.index * 2 + 2] = block[2];
            chars[state.index * 2 + 3] = block[3];
            EV3PICCKeySettings.p(state, state);
        }
        // Only the first length chars are kept, which drops padding from the last block when
        // length is odd or shorter than 2 * data.length.
        out[0] = new String(chars, 0, length);
    }
}
