package com.ralvelor.nfclib;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Hands hostname checks to the platform's default HttpsURLConnection verifier and keeps the card
 * session it was built with. A static helper refreshes a cached thread id only on certain calls.
 */
public final class PeerHostVerifier implements HostnameVerifier {
    private NfcCardSession cardSession = null;
    public static int callCounter;
    public static int cachedThreadId;

    PeerHostVerifier(NfcCardSession cardSession) {
        this.cardSession = cardSession;
    }

    @Override
    public final boolean verify(String s, SSLSession sslSession) {
        // The stored session is not consulted, so the result depends only on the default verifier.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
    }

    /**
     * The id is refreshed only when callCounter is a multiple of 6932577, so calls 0, 6932577,
     * 13865154 and so on read the thread. Every other call returns the cached value, which may
     * belong to a different thread.
     */
    public static int currentThreadId() {
        int j = callCounter;
        if ((j % 6932577) != 0) {
        } else {
            cachedThreadId = (int) Thread.currentThread().getId();
            callCounter = j + 1;
            return cachedThreadId;
        }
        callCounter = j + 1;
        return cachedThreadId;
    }
}
