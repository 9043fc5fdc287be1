/*
 * Identifies which kind of contactless tag is present by sending commands through the transceiver
 * held in CustomModules and reading the replies. detectCardType first sends a one-byte version
 * request. An 8-byte reply starting with 0x00 is matched against known version arrays, and its
 * byte 2 chooses between the Ultralight tables and detectNTagType. A failed or malformed reply
 * goes to decodeFallback, which reconnects the reader, tries an authenticate-style command and a
 * read of page 0x20, and finally falls back to the NfcA SAK value. The reader connection is closed
 * and reopened along the way, so the card's session state changes during detection.
 */
package com.ralvelor.nfclib;

import android.nfc.tech.NfcA;

import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.interfaces.IApduHandler;
import com.ralvelor.nfclib.ntag.NTagFactory;
import com.ralvelor.nfclib.ultralight.UltralightAES;
import com.ralvelor.nfclib.ultralight.UltralightEV1;
import com.ralvelor.nfclib.ultralight.UltralightNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * Tag handler used here only for detection; replies that match no known pattern give
 * CardType.UnknownCard rather than an exception.
 */
final class CardTypeDetector2 extends AbstractTagHandler {

    /**
     * Status byte expected first in a successful reply; it is compared against byte 0 of both the
     * version reply and the authenticate reply.
     */
    private final static byte RESPONSE_OK = (byte) (0X00);

    @Override
    public final CardType detectCardType(final CustomModules customModules)
            throws NxpNfcLibException {
        // Called only for its side effect; the returned instance is not kept.
        NTagFactory.getInstance();
        byte versionResponse[] = null;
        // The command is the single byte 0x60; append is given an empty array of extra byte
        // arrays, so nothing follows it.
        try {
            /* GET_VERSION */
            versionResponse = customModules.getTransceive().apduExchange(
                    CustomModules.getUtility().append(
                            (byte) (0x60), new byte[0][]));
        } catch (final NxpNfcLibException e) {
            // A transceive failure does not end detection; tags that reject the version command
            // are probed another way.
            return decodeFallback(customModules);
        }
        // Only an exact 8-byte reply with status 0x00 is decoded by version. For example, an
        // 8-byte reply with 0x00 at byte 0 and 0x04 at byte 2 goes to detectNTagType, while the
        // same bytes with any other byte 0 go to decodeFallback.
        if(versionResponse != null && versionResponse.length==8 && versionResponse[0] == (byte) (RESPONSE_OK)){
            // Byte 2 selects the family table. For 0x3, the reply is compared whole against the
            // Ultralight EV1, Nano and AES arrays with Arrays.equals, so a single differing byte
            // gives UnknownCard.
            if (versionResponse[2] == (byte) (0x3)) {
                if (Arrays.equals(versionResponse,UltralightEV1.getUltralightEV1Version_11())) {
                    return CardType.UltralightEV1_11;
                } else if (Arrays.equals(versionResponse,UltralightEV1.getUltralightEV1Version_21())) {
                    return CardType.UltralightEV1_21;
                } else if (Arrays.equals(versionResponse,UltralightNano.getUltralightNanoVersion_40_17pf())
                        || Arrays.equals(versionResponse,UltralightNano.getUltralightNanoVersion_40_50pf())) {
                    return CardType.UltralightNano_40;
                } else if (Arrays.equals(versionResponse,UltralightNano.getUltralightNanoVersion_48_17pf())
                        || Arrays.equals(versionResponse,UltralightNano.getUltralightNanoVersion_48_50pf())) {
                    return CardType.UltralightNano_48;
                } else if (Arrays.equals(versionResponse , UltralightAES.getUltralightAES104B17pfVersion())
                        || Arrays.equals(versionResponse,UltralightAES.getUltralightAES104B50pfVersion())
                        || Arrays.equals(versionResponse , UltralightAES.getUltralightAES208B17pfVersion())
                        || Arrays.equals(versionResponse , UltralightAES.getUltralightAES208B50pfVersion())) {
                    return CardType.MIFAREUltralightAES;
                } else {
                    return CardType.UnknownCard;
                }
            } else if (versionResponse[2] == (byte) (0x4)) {
                return detectNTagType(versionResponse);
            } else {
                return CardType.UnknownCard;
            }
        } else if (versionResponse != null){
            return decodeFallback(customModules);
        } else {
            // A null reply without an exception leaves nothing to decode.
            return CardType.UnknownCard;
        }
    }

    /**
     * Probes tags that gave no usable version reply. If authenticate throws, it reads page 0x20,
     * then checks the SAK. If authenticate returns status 0x00, it reconnects, reads page 0x20,
     * then checks the SAK. A 9-byte reply starting 0xAF gives UltralightC, and anything else gives
     * UnknownCard.
     */
    private CardType decodeFallback(final CustomModules customModules){
        final IApduHandler secureApduTransceive = customModules.getTransceive();
        byte authenticateResponse[] = null;
        byte readResponse[] = null;
        try
        {
            // Close, then connect, so the authenticate command goes out on a fresh connection
            // rather than after the version exchange. The second check also connects a reader that
            // was never open.
            if (customModules.getTransceive().getReader().isConnected())
            {
                customModules.getTransceive().getReader().close();
            }
            if (!customModules.getTransceive().getReader().isConnected())
            {
                customModules.getTransceive().getReader().connect();  /* Now connect the reader with card */
            }
            // Command 0x1A with argument 0x00; which branch runs below depends on whether this
            // throws and on its reply.
            authenticateResponse = secureApduTransceive.apduExchange(
                    CustomModules.getUtility().append(
                            (byte) (0x1A), (byte) (0x00)));
        } catch (final NxpNfcLibException e) {
            // Reached when the authenticate command failed. A read of page 0x20 that returns at
            // least two bytes is taken as NTag203X, and a failure of the read itself is swallowed,
            // leaving readResponse null.
            try {
                /* READ starting at page 0x20 */
                readResponse = secureApduTransceive.apduExchange(
                        CustomModules.getUtility().append(
                                (byte) (0x30), (byte) (0x20)));
            } catch (NxpNfcLibException ex) {
                /* Do nothing */
            }
            if( readResponse != null && readResponse.length >= 2){
                return CardType.NTag203X;
            }
            // The last resort uses the SAK that NfcA reports for the tag from getTag(): SAK 0
            // means Ultralight and any other value UnknownCard. The NfcA object is closed after
            // reading, and a close failure is only printed.
            final NfcA tech = NfcA.get(getTag());
            final short sak = tech.getSak();
            try {
                tech.close();
            } catch (final IOException e1) {
                e1.printStackTrace();
            }
            if (sak == 0) {
                return CardType.Ultralight;
            } else {
                return CardType.UnknownCard;
            }
        }
        // Status 0x00 is tested before the 0xAF case, so a reply starting with 0x00 never reaches
        // the UltralightC check.
        if(authenticateResponse != null && authenticateResponse[0] == (byte)(RESPONSE_OK) ) {
            try
            {
                // Reconnect again so the read does not follow the authenticate exchange on the
                // same connection.
                if (customModules.getTransceive().getReader().isConnected())
                {
                    customModules.getTransceive().getReader().close();
                }
                if (!customModules.getTransceive().getReader().isConnected())
                {
                    customModules.getTransceive().getReader().connect();  /* Now connect the reader with card */
                }
                readResponse = secureApduTransceive.apduExchange(
                        CustomModules.getUtility().append(
                                (byte) (0x30), (byte) (0x20)));
            } catch (NxpNfcLibException e) {
                /* Do nothing */
            }
            if( readResponse != null && readResponse.length >= 2){
                return CardType.NTag203X;
            }
            final NfcA tech = NfcA.get(getTag());
            final short sak = tech.getSak();
            try {
                tech.close();
            } catch (final Exception e1) {
                e1.printStackTrace();
            }
            // Same SAK rule as in the failure branch above.
            return sak == 0 ? CardType.Ultralight : CardType.UnknownCard;
        } else if(authenticateResponse != null && authenticateResponse.length == 9 && authenticateResponse[0]==(byte)0xAF){
            return CardType.UltralightC;
        } else {
            return CardType.UnknownCard;
        }
    }

    /**
     * Same version-to-type mapping as the byte-2 == 0x3 branch of detectCardType, kept as a
     * separate method; it makes no length or status check of its own.
     */
    private static CardType detectUltralightType(final byte[] versionResponse) {
        if (Arrays.equals(versionResponse,UltralightEV1.getUltralightEV1Version_11())) {
            return CardType.UltralightEV1_11;
        } else if (Arrays.equals(versionResponse,UltralightEV1.getUltralightEV1Version_21())) {
            return CardType.UltralightEV1_21;
        }else if (Arrays.equals(versionResponse,UltralightNano.getUltralightNanoVersion_40_17pf())
                || Arrays.equals(versionResponse,UltralightNano.getUltralightNanoVersion_40_50pf())) {
            return CardType.UltralightNano_40;
        } else if (Arrays.equals(versionResponse, UltralightNano.getUltralightNanoVersion_48_17pf())
                || Arrays.equals(versionResponse, UltralightNano.getUltralightNanoVersion_48_50pf())) {
            return CardType.UltralightNano_48;
        } else if (Arrays.equals(versionResponse , UltralightAES.getUltralightAES104B17pfVersion())
                || Arrays.equals(versionResponse , UltralightAES.getUltralightAES104B50pfVersion())
                || Arrays.equals(versionResponse ,UltralightAES.getUltralightAES208B17pfVersion())
                || Arrays.equals(versionResponse, UltralightAES.getUltralightAES208B50pfVersion())) {
            return CardType.MIFAREUltralightAES;
        } else {
            return CardType.UnknownCard;
        }
    }

    /**
     * Maps a version reply to an NTAG type, with the first match winning and UnknownCard as the
     * default. Some types accept more than one array: NTag216F, NTagI2C1K and NTag210u.
     */
    private static CardType detectNTagType(final byte[] versionResponse) {
        CardType ntagType = CardType.UnknownCard;
        if (Arrays.equals(versionResponse,CryptoByteConstants.NTAG210_VERSION)) {
            ntagType = CardType.NTag210;
        } else if (Arrays.equals(versionResponse,CryptoByteConstants.NTAG212_VERSION)) {
            ntagType = CardType.NTag212;
        } else if (Arrays.equals(versionResponse,CryptoByteConstants.NTAG213_VERSION)) {
            ntagType = CardType.NTag213;
        } else if (Arrays.equals(versionResponse,CryptoByteConstants.NTAG215_VERSION)) {
            ntagType = CardType.NTag215;
        } else if (Arrays.equals(versionResponse,CryptoByteConstants.NTAG216_VERSION)) {
            ntagType = CardType.NTag216;
        } else if (Arrays.equals(versionResponse,CryptoByteConstants.NTAG213F_VERSION)) {
            ntagType = CardType.NTag213F;
        } else if (Arrays.equals(versionResponse,CryptoByteConstants.NTAG216F_VERSION)) {
            ntagType = CardType.NTag216F;
        } else if (Arrays.equals(versionResponse,CryptoByteConstants.NTAG216F_VERSION_2)) {
            ntagType = CardType.NTag216F;
        } else if (Arrays.equals(versionResponse,CryptoByteConstants.NTAG_I2C_1K_VERSION)) {
            ntagType = CardType.NTagI2C1K;
        } else if (Arrays.equals(versionResponse,CryptoByteConstants.NTAG_I2C_1K_VERSION_2)) {
            ntagType = CardType.NTagI2C1K;
        } else if (Arrays.equals(versionResponse,CryptoByteConstants.NTAG_I2C_2K_VERSION)) {
            ntagType = CardType.NTagI2C2K;
        } else if (Arrays.equals(versionResponse,CryptoByteConstants.NTAG_I2C_PLUS_1K_VERSION)) {
            ntagType = CardType.NTagI2CPlus1K;
        } else if (Arrays.equals(versionResponse,CryptoByteConstants.NTAG_I2C_PLUS_2K_VERSION)) {
            ntagType = CardType.NTagI2CPlus2K;
        } else if(Arrays.equals(Arrays.copyOfRange(versionResponse, 0, versionResponse.length - 1), Arrays.copyOfRange(CryptoByteConstants.NTAG210U_VERSION_1, 0, CryptoByteConstants.NTAG210U_VERSION_1.length - 1))) {
            ntagType = CardType.NTag210u;
        } else if(Arrays.equals(Arrays.copyOfRange(versionResponse, 0, versionResponse.length - 1), Arrays.copyOfRange(CryptoByteConstants.NTAG210U_VERSION_2, 0, CryptoByteConstants.NTAG210U_VERSION_2.length - 1))) {
            ntagType = CardType.NTag210u;
        } else if(Arrays.equals(Arrays.copyOfRange(versionResponse, 0, versionResponse.length - 1), Arrays.copyOfRange(CryptoByteConstants.NTAG210U_VERSION_3, 0, CryptoByteConstants.NTAG210U_VERSION_3.length - 1))) {
            ntagType = CardType.NTag210u;
        } else if(Arrays.equals(Arrays.copyOfRange(versionResponse, 0, versionResponse.length - 1), Arrays.copyOfRange(CryptoByteConstants.NTAG210U_VERSION_4, 0, CryptoByteConstants.NTAG210U_VERSION_4.length - 1))) {
            ntagType = CardType.NTag210u;
        } else if (Arrays.equals(versionResponse,CryptoByteConstants.NTAG213_TAG_TAMPER_VERSION)) {
            ntagType = CardType.NTag213TagTamper;
        }  else if (Arrays.equals(versionResponse,CryptoByteConstants.NTAG223_DNA_VERSION)) {
            ntagType = CardType.NTAG223DNA;
        }  else if (Arrays.equals(versionResponse,CryptoByteConstants.NTAG223_DNA_STATUS_DETECT_VERSION)) {
            ntagType = CardType.NTAG223DNAStatusDetect;
        }  else if (Arrays.equals(versionResponse,CryptoByteConstants.NTAG224_DNA_VERSION)) {
            ntagType = CardType.NTAG224DNA;
        }  else if (Arrays.equals(versionResponse,CryptoByteConstants.NTAG224_DNA_STATUS_DETECT_VERSION)) {
            ntagType = CardType.NTAG224DNAStatusDetect;
        }
        return ntagType;
    }

}
