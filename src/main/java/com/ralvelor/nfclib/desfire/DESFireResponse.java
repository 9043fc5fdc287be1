/*
 * Collects a DESFire card reply, which may arrive over several frames, into two status bytes and
 * one data buffer. The frame layout depends on the command set. The caller builds it with a
 * communication type and command set, then passes each received frame to addFrame. While
 * hasAdditionalFrame is true, the caller sends the bytes from additionalFrame, and at the end
 * reads getSW1SW2 and getData. The static counters are shared by all instances and changed by most
 * methods.
 */
package com.ralvelor.nfclib.desfire;

import android.text.TextUtils;

import com.ralvelor.nfclib.ultralight.core.CharPermutation;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.ntag.NTag210;

import java.util.Arrays;

class DESFireResponse {

    private static int sequenceB = 1;
    private static long cipherSeed = 6065519748730549570L;
    private static int sequenceA = 0;
    private static int flowIndex = 1;
    private static int flowState = 0;
    static CustomModules modules;
    byte mSW1 = 0;

    byte mSW2 = 0;

    byte[] mData = null;

    /**
     * A value of -1 means no expected length is set, and setExpectedDataLength turns any negative
     * input into -1.
     */
    int mExpectedDataLength = -1;
    private final IDESFireEV1.CommandSet mCmdSet;
    final IDESFireEV1.CommunicationType mComType;
    ICryptoGram.PaddingMethod paddingMethod;

    private boolean mHasAdditionalFrame;

    public DESFireResponse(IDESFireEV1.CommunicationType communicationType, IDESFireEV1.CommandSet commandSet) {
        // Starts true, so hasAdditionalFrame reports pending data until addFrame has seen a final
        // status.
        mHasAdditionalFrame = true;
        paddingMethod = ICryptoGram.PaddingMethod.METHOD1;
        mComType = communicationType;
        mCmdSet = commandSet;
    }

    // Decodes an encoded string and stores the result in objArr[0].
    private static void decodeText(String str, int i, Object[] objArr) {
        int i0 = 2 % 2;
        char[] cArr = null;
        if (str != null) {
            sequenceA = (sequenceB + 115) % 128;
            cArr = str.toCharArray();
        }
        CharPermutation charPermutation = new CharPermutation();
        char[] chars = CharPermutation.transform(cipherSeed ^ 0xa0c4c1159c6d7315L, cArr, i);
        charPermutation.index = 4;
        // Starts at index 4. Each char is XORed with one of the first four chars, picked by index
        // % 4, then passed to decodeChar with offset index - 4. The result leaves out those first
        // four chars.
        while (charPermutation.index < chars.length) {
            sequenceB = (sequenceA + 35) % 128;
            charPermutation.offset = charPermutation.index - 4;
            chars[charPermutation.index] = MFPCard.decodeChar(chars[charPermutation.index] ^ chars[charPermutation.index % 4], charPermutation.offset, cipherSeed);
            NTag210.CardDetails.advance(charPermutation, charPermutation);
        }
        String str2 = new String(chars, 4, chars.length - 4);
        int check = sequenceA + 29;
        sequenceB = check % 128;
        if (check % 2 == 0) {
            int crash = 32 / 0;
            objArr[0] = str2;
            return;
        }
        objArr[0] = str2;
    }

    public final byte[] additionalFrame() {
        int i = 2 % 2;
        switch (mCmdSet) {
            case Native:
                return new byte[]{DESFireCommandSet.CMD_ADDITIONAL_FRAME};
            case ISO:
                // The mask with 255 makes the signed byte comparable to 145: the byte 0x91 is -111
                // as a Java byte. Unless the status is 0x91 with the additional-frame code, the
                // reply is the two bytes 0xAA 0x01, and otherwise it is an empty array.
                if ((mSW1 & 255) != 145 || mSW2 != DESFireCommandSet.RESP_ADDITIONAL_FRAME) {
                    return new byte[]{-86, 1};
                }
                flowState = (flowIndex + 105) % 128;
                return new byte[0];
            default:
                flowState = (flowIndex + 45) % 128;
                return null;
        }
    }

    public boolean hasAdditionalFrame() {
        int i = 2 % 2;
        flowIndex = (flowState + 23) % 128;
        flowState = (flowIndex + 75) % 128;
        return mHasAdditionalFrame;
    }

    public void addFrame(byte[] frame) {
        boolean additionalFrame = false;
        int i = 2 % 2;
        // A null frame is rejected before the switch, and the exception message comes from
        // decodeText.
        if (frame == null) {
            Object[] decoded = new Object[1];
            decodeText("", -TextUtils.lastIndexOf("", '0', 0), decoded);
            throw new NullPointerException(((String) decoded[0]).intern());
        }
        switch (mCmdSet) {
            case Native:
                // Native frames carry no SW1, so SW1 is fixed at 0x91 and the first byte becomes
                // SW2. For example, a frame {s, 1, 2} sets SW2 to s and appends {1, 2}. More
                // frames follow only when s equals RESP_ADDITIONAL_FRAME.
                mSW1 = (byte) 145;
                mSW2 = frame[0];
                mData = CustomModules.getUtility().append(new byte[][]{mData, Arrays.copyOfRange(frame, 1, frame.length)});
                if (frame[0] == DESFireCommandSet.RESP_ADDITIONAL_FRAME) {
                    flowIndex = (flowState + 109) % 128;
                    additionalFrame = true;
                }
                mHasAdditionalFrame = additionalFrame;
                flowState = (flowIndex + 97) % 128;
                return;
            case ISO:
                // In ISO frames the last two bytes are SW1 and SW2 and the rest is data. A frame
                // shorter than two bytes throws ArrayIndexOutOfBoundsException here.
                if ((frame[frame.length - 2] & 255) != 145) {
                    mSW1 = frame[frame.length - 2];
                    mSW2 = frame[frame.length - 1];
                    mData = CustomModules.getUtility().append(new byte[][]{mData, Arrays.copyOfRange(frame, 0, frame.length - 2)});
                    mHasAdditionalFrame = false;
                    return;
                }
                flowState = (flowIndex + 55) % 128;
                mSW1 = frame[frame.length - 2];
                mSW2 = frame[frame.length - 1];
                mData = CustomModules.getUtility().append(new byte[][]{mData, Arrays.copyOfRange(frame, 0, frame.length - 2)});
                // The ISO branch never sets the flag back to true, so once it is cleared it stays
                // cleared.
                if (mSW2 != DESFireCommandSet.RESP_ADDITIONAL_FRAME) {
                    mHasAdditionalFrame = false;
                }
                return;
            default:
                return;
        }
    }

    public final void setExpectedDataLength(int expectedDataLength) {
        int i = 2 % 2;
        flowIndex = (flowState + 83) % 128;
        // Any negative length becomes -1, and a zero or positive length is stored as given.
        if (expectedDataLength < 0) {
            mExpectedDataLength = -1;
            int i2 = (flowIndex + 95) % 128;
            flowState = i2;
            if ((i2 % 2 != 0 ? 'F' : '0') != '0') {
                throw new NullPointerException();
            }
            return;
        }
        this.mExpectedDataLength = expectedDataLength;
    }

    public final byte[] getSW1SW2() {
        int i = 2 % 2;
        flowState = (flowIndex + 117) % 128;
        // A new array is built on each call, so changes the caller makes do not touch the stored
        // status bytes.
        byte[] statusWords = new byte[]{mSW1, mSW2};
        flowState = (flowIndex + 111) % 128;
        return statusWords;
    }

    public void invalidResponse() {
        int i = 2 % 2;
        int i1 = flowState + 71;
        flowIndex = i1 % 128;
        if (i1 % 2 == 0) {
            mCmdSet.ordinal();
            throw new NullPointerException();
        }
        // Both known command sets hand off to DESFireUtil.invalidResponse, and any other set skips
        // it.
        switch (mCmdSet) {
            case Native:
                DESFireUtil.invalidResponse(this);
                return;
            case ISO:
                DESFireUtil.invalidResponse(this);
                break;
        }
        int i2 = (flowIndex + 83) % 128;
        flowState = i2;
        if (i2 % 2 == 0) {
            return;
        }
        throw new NullPointerException();
    }

    public final byte[] getData() {
        int i = 2 % 2;
        int state = flowState;
        flowIndex = (state + 7) % 128;
        // Returns the stored buffer itself, not a copy. It is null until a frame has been added.
        byte[] data = mData;
        int i3 = state + 51;
        flowIndex = i3 % 128;
        if (i3 % 2 == 0) {
            throw new NullPointerException();
        }
        return data;
    }
}
