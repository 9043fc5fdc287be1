/*
 * Sends a command and, while the card asks for more frames, fetches each continuation and
 * concatenates it, so callers get one response holding all data bytes.
 */
package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.IUtility;

class ChainingAwareMIFAREAPDUHandler extends MIFAREPrimeAPDUHandler {
    /**
     * Single shared instance; the private constructor keeps it the only one.
     */
    static final ChainingAwareMIFAREAPDUHandler INS = new ChainingAwareMIFAREAPDUHandler();

    private ChainingAwareMIFAREAPDUHandler() {
    }

    @Override
    public ResponseAPDU transceive(CommandAPDU commandAPDU) {
        ResponseAPDU response = super.transceive(commandAPDU);
        byte[] responseData = response.getResponseData();
        // Keep requesting additional frames while the card answers 0x91 0xAF
        while (response.getSW1() == (byte) 0x91 && response.getSW2() == (byte) 0xAF) {
            // Continuation request with instruction 0xAF and no data.
            MIFAREPrimeAPDU mifarePrimeAPDU = new MIFAREPrimeAPDU(
                    (byte) 0x90,
                    (byte) 0xAF,
                    (byte) 0x00,
                    (byte) 0x00
            );

            response = super.transceive(mifarePrimeAPDU);
            IUtility utilityModule = CustomModules.getUtility();
            responseData = utilityModule.append(new byte[][]{responseData, response.getResponseData()});
        }
        // Status bytes come from the last frame, the one that ended the chain.
        return new ResponseAPDU(
                responseData,
                response.getResponseCode()
        );
    }
}
