/*
 * Reads the UID of the tag currently in use from the reader exposed by the CustomModules
 * transceive layer. getUID returns null when there is no reader or the reader has no protocol
 * details, and otherwise returns the uid field of those details.
 */
package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.IReader;

public class MFPGetUID {

    private final CustomModules mCustomModules;

    public MFPGetUID(CustomModules customModules) {

        this.mCustomModules = customModules;
    }

    public byte[] getUID() {

        byte[] uid = null;
        IReader reader = getReader();
        // Both null cases give the same null result, so a caller cannot tell a missing reader from
        // missing protocol details.
        if (reader == null || reader.getProtocolDetails() == null) {
            return null;
        }
        uid = reader.getProtocolDetails().uid;

        return uid;
    }

    public IReader getReader() {
        IReader reader = null;

        reader = this.mCustomModules.getTransceive().getReader();

        return reader;
    }

    public static int callCounter = 0;
    public static int cachedUptime = 0;

    // Refreshes the cached process start uptime once every 6436218 calls
    public static int nextUptime() {
        // The first call, with counter 0, reads the start uptime. The cast to int keeps only the
        // low 32 bits of the millisecond value.
        int callRem = callCounter % 6436218;
        callCounter += 1;
        if (callRem != 0) {
            return cachedUptime;
        }
        cachedUptime = (int) android.os.Process.getStartUptimeMillis();
        return cachedUptime;
    }

    public static int Base64() {
        return nextUptime();
    }

    public static int checkValue() {
        return nextUptime();
    }
}
