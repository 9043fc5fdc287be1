/*
 * Adapts an Android NfcV handle to IReader. connect, close, isConnected and transceive forward to
 * it, rewrapping IOException as NxpNfcLibException, and getProtocolDetails builds a
 * ProtocolDetails on first use and caches it. Timeouts are not offered: getTimeout throws
 * NxpNfcLibException and setTimeout throws NotSupportedException, each with a message built by
 * decryptString from cipherKey. The static counters are shared by all instances and updated on
 * most calls.
 */
package com.ralvelor.nfclib;

import android.nfc.tech.NfcV;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.ralvelor.nfclib.ultralight.core.CipherState;
import com.ralvelor.nfclib.desfire.EV3PICCKeySettings;
import com.ralvelor.nfclib.exceptions.NotSupportedException;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.interfaces.IReader;
import com.ralvelor.nfclib.ntag.NTag203x;

import java.io.IOException;

public class NfcVReader implements IReader {
    private static int guardState = 0;
    private static int stateIndex = 1;
    private static int scratchState = 1;
    private static int scratchCounter = 1;
    private static int scratchIndex = 0;
    private static int initState = 0;
    /**
     * Key passed to decodeChar for every char in decryptString; only initCipherKey sets it.
     */
    private static int cipherKey = 0;
    private NfcV nfcV = null;
    private ProtocolDetails protocolDetails = null;

    static {
        // This runs first in class initialization, so cipherKey is set before any instance method
        // can decode a message.
        initCipherKey();
        int i = initState + 59;
        scratchCounter = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    public NfcVReader(NfcV nfcVTech) {
        nfcV = nfcVTech;
    }

    @Override
    public void connect() {
        int i = 2 % 2;
        int i2 = guardState + 85;
        stateIndex = i2 % 128;
        int i3 = i2 % 2;
        try {
            nfcV.connect();
        } catch (IOException e) {
            throw new NxpNfcLibException(e.getMessage());
        }
        int i4 = stateIndex + 55;
        guardState = i4 % 128;
        if (i4 % 2 != 0) {
            Object obj = null;
            obj.hashCode();
            throw null;
        }
    }

    @Override
    public void close() {
        int i = 2 % 2;
        int i2 = stateIndex + 37;
        guardState = i2 % 128;
        int i3 = i2 % 2;
        try {
            nfcV.close();
        } catch (IOException e) {
            throw new NxpNfcLibException(e.getMessage());
        }
        int i4 = guardState + 9;
        stateIndex = i4 % 128;
        int i5 = i4 % 2;
    }

    @Override
    public boolean isConnected() {
        int i = 2 % 2;
        int i2 = stateIndex + 87;
        guardState = i2 % 128;
        int i3 = i2 % 2;
        boolean isConnected = nfcV.isConnected();
        int i4 = stateIndex + 45;
        guardState = i4 % 128;
        if (i4 % 2 != 0) {
            Object obj = null;
            obj.hashCode();
            throw null;
        }
        return isConnected;
    }

    @Override
    public long getTimeout() {
        int i = 2 % 2;
        // The offset is 153 for any thread id below 4194304, since the shift then gives 0. The
        // rotation is 2 for any tap timeout below 65536 ms, and the length depends on the byte
        // cast of the meta-state mask.
        int i2 = 153 - (android.os.Process.myTid() >> 22);
        Object[] result = new Object[1];
        decryptString(false, i2, ((byte) KeyEvent.getModifierMetaStateMask()) + 55, 2 - (ViewConfiguration.getTapTimeout() >> 16), "", result);
        throw new NxpNfcLibException(((String) result[0]).intern());
    }

    @Override
    public void setTimeout(long timeout) {
        int i = 2 % 2;
        // Unlike getTimeout, these arguments come only from TextUtils calls on constant input, so
        // the message does not depend on the calling thread.
        int i2 = 153 - TextUtils.lastIndexOf("", '0', 0);
        Object[] result = new Object[1];
        decryptString(false, i2, TextUtils.indexOf("", "", 0) + 54, 46 - TextUtils.indexOf("", "", 0), "", result);
        throw new NotSupportedException(((String) result[0]).intern());
    }

    @Override
    public byte[] transceive(byte[] apduCommand) {
        int i = 2 % 2;
        int i2 = stateIndex + 111;
        guardState = i2 % 128;
        int i3 = i2 % 2;
        try {
            byte[] response = nfcV.transceive(apduCommand);
            int i4 = stateIndex + 119;
            guardState = i4 % 128;
            int i5 = i4 % 2;
            return response;
        } catch (IOException e) {
            throw new NxpNfcLibException(e.getMessage());
        }
    }

    // Rebuilds an embedded string: offsets each char, combines it with the key, then optionally rotates and reverses it
    private static void decryptString(boolean reverse, int charOffset, int length, int rotation, String encoded, Object[] result) {
        int i = 2 % 2;
        // source is indexed by state.index while it stays below length, so encoded must hold at
        // least that many chars.
        char[] source = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        CipherState state = new CipherState();
        char[] chars = new char[length];
        state.index = 0;
        while (state.index < length) {
            state.current = source[state.index];
            // The char cast wraps the sum modulo 65536, so 65535 plus an offset of 2 gives 1,
            // before decodeChar mixes in cipherKey.
            chars[state.index] = (char) (state.current + charOffset);
            int i2 = state.index;
            chars[i2] = EV3PICCKeySettings.Builder.decodeChar(chars[i2], cipherKey);
            NTag203x.CardDetails.advanceIndex(state, state);
        }
        // A positive rotation, at most length, moves the first rotation chars to the end: length 5
        // and rotation 2 turn abcde into cdeab.
        if (rotation > 0) {
            int i2 = scratchIndex + 83;
            scratchState = i2 % 128;
            int i3 = i2 % 2;
            state.rotation = rotation;
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            System.arraycopy(copy, 0, chars, length - state.rotation, state.rotation);
            System.arraycopy(copy, state.rotation, chars, 0, length - state.rotation);
        }
        // Reversal runs after rotation, so with both set, cdeab would come out as baedc.
        if (reverse) {
            char[] reversed = new char[length];
            state.index = 0;
            int i2 = scratchState + 7;
            scratchIndex = i2 % 128;
            int i3 = i2 % 2;
            while (state.index < length) {
                int i4 = scratchState + 51;
                scratchIndex = i4 % 128;
                int i5 = i4 % 2;
                reversed[state.index] = chars[length - state.index - 1];
                NTag203x.CardDetails.advanceIndex(state, state);
            }
            chars = reversed;
        }
        result[0] = new String(chars);
    }

    @Override
    public ProtocolDetails getProtocolDetails() {
        int i = 2 % 2;
        int i2 = stateIndex + 115;
        int i3 = i2 % 128;
        guardState = i3;
        if (i2 % 2 != 0) {
            throw null;
        }
        // The first call snapshots max transceive length, response flags, DSFID and UID; atqa and
        // sak are not set here, and later calls return the same object.
        ProtocolDetails details = this.protocolDetails;
        if (details == null) {
            this.protocolDetails = new ProtocolDetails();
            this.protocolDetails.maxTransceiveLength = nfcV.getMaxTransceiveLength();
            this.protocolDetails.nfcVResponseFlags = nfcV.getResponseFlags();
            this.protocolDetails.historicalBytes = null;
            this.protocolDetails.dsfid = nfcV.getDsfId();
            this.protocolDetails.uid = nfcV.getTag().getId();
            return this.protocolDetails;
        }
        i3 += 97;
        stateIndex = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
        return details;
    }

    static void initCipherKey() {
        cipherKey = 1339788513;
    }
}
