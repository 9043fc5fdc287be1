/*
 * Classifies a card from the reply to a GetVersion call made through the IDESFireEV1 object that
 * DESFireFactory builds. If the native command set fails with a length or PICC error, the call is
 * retried with the ISO command set. When there is still no reply, only the MIFAREIdentity check
 * decides the type. A usable reply must hold at least 28 bytes and start with 0x04. Bytes 1, 2, 3
 * and 9 are then tested in a fixed order where the first match wins, and some checks are handed to
 * the factory.
 */
package com.ralvelor.nfclib;

import com.ralvelor.nfclib.desfire.DESFireFactory;
import com.ralvelor.nfclib.desfire.IDESFireEV1;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.exceptions.PICCException;

final class DesFireCardProbe extends AbstractTagHandler {

    /**
     * Call counter and cached result for activeThreads.
     */
    public static int counter;
    public static int cachedValue;

    @Override
    public final CardType detectCardType(CustomModules modules) throws NxpNfcLibException {
        IDESFireEV1 desFireEV1 = null;
        DESFireFactory factory = DESFireFactory.getInstance();

        desFireEV1 = factory.getDESFire(modules);
        byte[] version = null;
        try {
            version = desFireEV1.getVersion();
        } catch (InvalidResponseLengthException | PICCException ex) {
            desFireEV1.setCommandSet(IDESFireEV1.CommandSet.ISO);
            try {
                version = desFireEV1.getVersion();
            } catch (InvalidResponseLengthException e) {
            }
        }

        if (version == null || version.length == 0) {
            return probeMifareIdentity(modules);
        }
        // A one- or two-byte reply is fetched again with the ISO command set before the length
        // check.
        if (version.length < 3) {
            desFireEV1.setCommandSet(IDESFireEV1.CommandSet.ISO);
            version = desFireEV1.getVersion();
        }

        // Rejects short or unexpected replies, which also keeps the later reads up to version[9]
        // within the array.
        if (version.length < 28 || version[0] != 0x04) {
            return CardType.UnknownCard;
        }

        if (version[1] == 0x08) {
            return CardType.DESFireLight;
        }
        /**
         * Check card is NTag 413DNA
         */
        if (version[1] == 0x04 && version[3] == 0x10) {
            return CardType.NTag413DNA;
        }
        /**
         * Check card is NTAG 42xDNA
         */
        if (version[1] == 0x04 && ((version[2] == 0x41
                || version[2] == 0x43) && (version[3] & 0xFF) == 0xA0)) {
            return CardType.NTagXDNA;
        }

        /**
         * Check card is NTAG 424DNA
         */
        if (version[1] == 0x04 && (version[2] == 0x02 || (version[2] & 0xFF) ==
                0x82)) {
            return CardType.NTAG424DNA;
        }
        /**
         * Check card is NTAG 424DNA Tag Tamper
         */
        if (version[1] == 0x04 && (version[2] == 0x08 || (version[2] & 0xFF) ==
                0x88)) {
            return CardType.NTAG424DNATagTamper;
        }
        // Byte 3 equal to 0x01 settles the result here: CardType.DESFireEV1 only when byte 1 is
        // 0x01 or 0x81, and UnknownCard otherwise, so no later checks run.
        if (version[3] == 0x01) {
            if (version[1] == 0x01
                    || (version[1] & 0xFF) == 0x81) {
                return CardType.DESFireEV1;
            } else {
                return CardType.UnknownCard;
            }
        }

        /**
         * Check the card is EV2
         */
        if ((version[3] == 0x12
                || version[3] == 0x22
                || version[3] == 0x42)
                && (version[1] == 0x1
                || (version[1] & 0xFF) == 0x81)) {
            return CardType.DESFireEV2;
        }
        // When byte 1 is 0x01 or 0x81, the values 0x12, 0x22 and 0x42 have already returned
        // DESFireEV2, so the 0x81 test below can match here only with byte 3 equal to 0x33 or
        // 0x43.
        if (version[3] == 0x12 || version[3] == 0x22 || version[3] == 0x33
                || version[3] == 0x42 || version[3] == 0x43) {
            if (factory.isCardDESFireEV3(version)) {
                return CardType.DESFireEV3;
            }
            if (factory.isCardDESFireEV3C(version)) {
                return CardType.DESFireEV3C;
            }
            if (version[1] == (byte) 0x81) {
                // Byte 9 picks the type: 0x06 gives DESFireEV3 and 0x46 gives DESFireEV3C, and any
                // other value falls through to the DUOX check.
                if (version[9] == (byte) 0x06) {
                    return CardType.DESFireEV3;
                } else if (version[9] == (byte) 0x46) {
                    return CardType.DESFireEV3C;
                }
            }
            if (factory.isCardMifareDUOX(version)) {
                return CardType.MifareDUOX;
            }
        }

        if (version[3] == (byte) 0xA0) {
            if (factory.isCardMifareDUOX(version)) {
                return CardType.MifareDUOX;
            }
        }

        // Last resort for replies that passed the header check but matched no version pattern.
        if (DESFireFactory.getInstance().isCardMIFAREIdentity(modules)) {
            return CardType.MIFAREIdentity;
        }

        return CardType.UnknownCard;
    }

    /**
     * Used when GetVersion gave no bytes at all.
     */
    private static CardType probeMifareIdentity(CustomModules modules) {
        if (DESFireFactory.getInstance().isCardMIFAREIdentity(modules)) {
            return CardType.MIFAREIdentity;
        } else {
            return CardType.UnknownCard;
        }
    }

    /**
     * Counter 0 gives carry 0 and queries Thread.activeCount. The next 7592337 calls return the
     * cached value, and the query then repeats.
     */
    public static int activeThreads() {
        int count = counter;
        int carry = count % 7592338;
        counter = count + 1;
        if (carry != 0) {
            return cachedValue;
        }
        return cachedValue = Thread.activeCount();
    }
}
