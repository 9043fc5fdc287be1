/*
 * Adapts an Android NfcA handle to IReader. connect, close and transceive forward to it and rewrap
 * any IOException as an NxpNfcLibException with its message, while getProtocolDetails builds a
 * ProtocolDetails once and caches it.
 */
package com.ralvelor.nfclib;

import android.nfc.tech.NfcA;

import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.interfaces.IReader;

import java.io.IOException;

public class NfcAReader implements IReader {
    private NfcA nfcA;
    private ProtocolDetails protocolDetails = null;

    public NfcAReader(NfcA nfcATech) {
        nfcA = nfcATech;
    }

    @Override
    public void connect() {
        try {
            nfcA.connect();
        } catch (IOException e) {
            throw new NxpNfcLibException(e.getMessage());
        }
    }

    @Override
    public void close() {
        try {
            nfcA.close();
        } catch (IOException e) {
            throw new NxpNfcLibException(e.getMessage());
        }
    }

    @Override
    public boolean isConnected() {
        return nfcA.isConnected();
    }

    @Override
    public long getTimeout() {
        return nfcA.getTimeout();
    }

    @Override
    public void setTimeout(long timeout) {
        // The cast keeps only the low 32 bits, so a timeout beyond the int range changes; for
        // example, 4294967296 becomes 0.
        nfcA.setTimeout((int) timeout);
    }

    @Override
    public byte[] transceive(byte[] apduCommand) {
        try {
            return nfcA.transceive(apduCommand);
        } catch (IOException e) {
            throw new NxpNfcLibException(e.getMessage());
        }
    }

    @Override
    public ProtocolDetails getProtocolDetails() {
        // Only the first call reads ATQA, SAK, max transceive length and UID from the handle;
        // historicalBytes stays null, and later calls return that same object.
        ProtocolDetails details = this.protocolDetails;
        if (details != null) {
            return details;
        }
        this.protocolDetails = new ProtocolDetails();
        this.protocolDetails.atqa = nfcA.getAtqa();
        this.protocolDetails.maxTransceiveLength = nfcA.getMaxTransceiveLength();
        this.protocolDetails.historicalBytes = null;
        this.protocolDetails.uid = nfcA.getTag().getId();
        this.protocolDetails.sak = nfcA.getSak();
        return this.protocolDetails;
    }
}
