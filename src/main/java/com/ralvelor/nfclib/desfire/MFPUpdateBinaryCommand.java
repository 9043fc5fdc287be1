/*
 * Builds the ISO 7816 UPDATE BINARY frame (CLA 0x00, INS 0xD6), which writes data to the card
 * starting at an offset. Data longer than 248 bytes is split across successive generateAPDU calls.
 * Each call sends one chunk and advances offset and data. handleResponse checks the status word
 * and then passes isExecutionOver to setExecutionOver, so the command is reported finished only
 * after the response to the last chunk. A negative offset, empty data, or any request for a
 * data-carrying communication mode raises UsageException with a message rebuilt by decodeMessage.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import com.ralvelor.nfclib.ultralight.core.CipherState;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.ntag.NTag203x;

import java.util.Arrays;

/**
 * This class represents UpdateBinary in detail.
 */
class MFPUpdateBinaryCommand extends AbstractMIFAREPrimeCommand {

    /**
     * Static key passed to mixChar for every character decodeMessage rebuilds, shared by all
     * instances.
     */
    private static int charKey = 1339788378;
    /**
     * Set only when generateAPDU builds the final chunk, so earlier frames leave the command
     * unfinished.
     */
    private boolean isExecutionOver = false;
    private byte[] fileId;
    /**
     * Card offset of the next chunk; grows by 248 after each full frame.
     */
    private int offset = 0;
    /**
     * Bytes not yet sent; replaced by the remainder after each full frame.
     */
    private byte[] data = null;

    MFPUpdateBinaryCommand(byte[] fID, int offset, byte[] data) {

        this.fileId = fID;
        this.offset = offset;
        this.data = data;
    }

    @Override
    public boolean isAuthenticationRequired() {
        return false;
    }

    @Override
    public MFPCard.CommunicationMode getCommandCommunicationMode(
            boolean dataAvailable) {
        // Any request that carries data is rejected; only the no-data case yields Plain.
        if (dataAvailable) {
            Object[] result = new Object[1];
            decodeMessage(true, (ViewConfiguration.getLongPressTimeout() >> 16) + 221,
                    45 - android.os.Process.getGidForName(""),
                    (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 1,
                    "",
                    result);
            throw new UsageException(((String) result[0]).intern());
        }
        return MFPCard.CommunicationMode.Plain;
    }

    @Override
    public MFPCard.CommunicationMode getResponseCommunicationMode(
            boolean dataAvailable) {
        if (dataAvailable) {
            Object[] result = new Object[1];
            decodeMessage(true, View.resolveSize(0, 0) + 221,
                    46 - View.MeasureSpec.getMode(0),
                    1 - TextUtils.indexOf("", "", 0, 0),
                    "",
                    result);
            throw new UsageException(((String) result[0]).intern());
        }
        return MFPCard.CommunicationMode.Plain;
    }

    @Override
    public MIFAREPrimeAPDU generateAPDU(MFPCard.APDUFormat option) {
        // Both checks run before any field changes, so a rejected call leaves offset and data as
        // they were.
        if (offset < 0) {
            Object[] result = new Object[1];
            decodeMessage(false, 219 - View.getDefaultSize(0, 0),
                    Color.argb(0, 0, 0, 0) + 40,
                    20 - TextUtils.indexOf("", '0', 0, 0),
                    "",
                    result);
            throw new UsageException(((String) result[0]).intern());
        }
        if (data == null || data.length <= 0) {
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            Object[] result = new Object[1];
            decodeMessage(true, (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 218,
                    30 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                    (android.os.Process.myTid() >> 22) + 5,
                    "",
                    result);
            throw new UsageException(((String) result[0]).intern());
        }

        // P1 has two forms. Without a file id, bit 7 is clear and P1 holds the low seven bits of
        // the offset's high byte, so offset 0x0123 gives P1 0x01 and P2 0x23. With a file id, bit
        // 7 is set and P1 holds the low five bits of byte 1 of the reversed id.
        byte offset1 = 0;
        if (fileId == null) {
            offset1 = (byte) ((offset >> 8) & (0x7f));
        } else {
            offset1 = (byte) ((CustomModules.getUtility().reverseBytes(fileId)[1] & (0x1f)) | 0x80);
        }

        // For example, 600 bytes at offset 0 go out as 248 bytes at 0, 248 at 248, then 104 at
        // 496, and only the third call sets isExecutionOver.
        byte[] fullData = data;
        if (fullData.length > 248) {
            // At most 248 bytes go into one frame; the rest is kept for the next call.
            data = Arrays.copyOfRange(fullData, 0, 248);
            MIFAREPrimeAPDU sdk = new MIFAREPrimeAPDU((byte) 0x00,
                    (byte) 0xD6,
                    offset1,
                    (byte) (offset & 0xff)
            );
            sdk.setCommandData(data);
            // This advances only after the header above is built, so P2 still holds this frame's
            // start offset.
            this.offset += 248;
            data = Arrays.copyOfRange(fullData, 248, fullData.length);

            return sdk;
        }
        else {
            isExecutionOver = true;
            MIFAREPrimeAPDU sdk = new MIFAREPrimeAPDU((byte) 0x00,
                    (byte) 0xD6,
                    offset1,
                    (byte) (offset & 0xff)
            );
            sdk.setCommandData(data);
            return sdk;
        }
    }

    @Override
    public void handleResponse(ResponseAPDU responseAPDU) {
        // The status check throws before the command is marked finished, so a failed chunk never
        // ends the write.
        Error.checkForISO7816Error(responseAPDU.getResponseCode());
        setExecutionOver(isExecutionOver);
    }

    @Override
    public Object returnResponse() {
        return null;
    }

    /**
     * Rebuilds a protected message text and stores it in result[0].
     */
    private static void decodeMessage(boolean reverse, int charOffset, int length, int rotation,
            String source, Object[] result) {
        char[] sourceChars = source != null ? source.toCharArray() : null;
        CipherState state = new CipherState();
        char[] chars = new char[length];
        // state.index changes only through stepCipherState, so that call moves each loop forward.
        state.index = 0;
        while (state.index < length) {
            state.value = sourceChars[state.index];
            // Each source character is shifted by charOffset and then mixed with charKey.
            chars[state.index] = (char) (state.value + charOffset);
            chars[state.index] = EV3PICCKeySettings.Builder.mixChar(chars[state.index], charKey);
            NTag203x.CardDetails.stepCipherState(state, state);
        }
        // Rotates left by rotation places: with length 5 and rotation 2, abcde becomes cdeab.
        if (rotation > 0) {
            state.shift = rotation;
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            System.arraycopy(copy, 0, chars, length - state.shift, state.shift);
            System.arraycopy(copy, state.shift, chars, 0, length - state.shift);
        }
        // Reversal runs after the rotation and reuses state.index as its counter.
        if (reverse) {
            char[] reversed = new char[length];
            state.index = 0;
            while (state.index < length) {
                reversed[state.index] = chars[length - state.index - 1];
                NTag203x.CardDetails.stepCipherState(state, state);
            }
            chars = reversed;
        }
        result[0] = new String(chars);
    }
}
