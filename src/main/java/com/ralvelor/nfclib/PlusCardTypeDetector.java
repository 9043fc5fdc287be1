package com.ralvelor.nfclib;

import android.nfc.tech.NfcA;

import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.utils.Utilities;

/**
 * Classifies a tag among the Plus SL1 variants. It first gives a tentative answer from the NfcA
 * SAK byte, then refines it from the second of two APDU exchanges through the modules' transceive
 * object. Any exception along the way turns the result into UnknownCard.
 */
final class PlusCardTypeDetector extends AbstractTagHandler {

    PlusCardTypeDetector() {}

    @Override
    public final CardType detectCardType(CustomModules modules) throws NxpNfcLibException {
        CardType cardType = CardType.UnknownCard;

        try {
            NfcA nfcA = NfcA.get(getTag());
            // A SAK of 0x18 or 0x08 gives PlusSL1. The APDU answer below may still upgrade it.
            short sak = nfcA.getSak();

            // Check SAK value to determine if it's PlusSL1
            if (sak == 0x18 || sak == 0x08) {
                cardType = CardType.PlusSL1;
            }

            // The answer to this first exchange is discarded. Only the second exchange's answer is
            // inspected.
            modules.getTransceive().apduExchange(Utilities.append(new byte[][]{}));

            // Byte 4 is read only when bytes 1 and 2 are 0x04 and 0x02. For example, SAK 0x08 with
            // byte 4 equal to 0x22 gives PlusEV2SL1, overriding PlusSL1. Any other byte 4 keeps
            // the SAK result.
            byte[] response = modules.getTransceive().apduExchange(new byte[]{});

            // Check response for EV1/EV2 SL1 card
            if (response[1] == (byte) 0x04 &&
                    response[2] == (byte) 0x02) {

                if (response[4] == (byte) 0x11) {
                    cardType = CardType.PlusEV1SL1;
                } else if (response[4] == (byte) 0x22) {
                    cardType = CardType.PlusEV2SL1;
                }
            }

            // This is reached only when no exception occurred. An answer too short for the indices
            // read above jumps to the catch block first.
            nfcA.close();
        } catch (Exception e) {
            // Reset to unknown if any error occurs
            cardType = CardType.UnknownCard;
        }
        return cardType;
    }
}
