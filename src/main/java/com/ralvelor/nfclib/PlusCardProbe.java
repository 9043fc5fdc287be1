/*
 * Decides whether a card is one of the Plus CardType values and at which security level.
 * PlusFactory is asked first whether the card is EV1 or EV2. If it is neither, the ISO-DEP
 * historical bytes must equal one of four known arrays, or, when no historical bytes exist, an
 * APDU reply must start with an accepted status byte. A positive result leads to one more exchange
 * whose first byte selects SL3 (0x0B) or SL0 (0x0C), and this is combined with the EV1/EV2 answer.
 * IsoDep is closed before each return statement.
 */
package com.ralvelor.nfclib;

import android.nfc.tech.IsoDep;

import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.plus.IPlus;
import com.ralvelor.nfclib.plus.PlusFactory;

import java.util.Arrays;

final class PlusCardProbe extends AbstractTagHandler {

    /**
     * Historical-byte patterns, and equality with any one of them marks the card as a Plus without
     * an EV1/EV2 match.
     */
    private static final byte[] knownA = {
    };
    private static final byte[] knownB = {
    };
    private static final byte[] knownC = {
    };
    private static final byte[] knownD = {
    };

    @Override
    public final CardType detectCardType(CustomModules modules) throws NxpNfcLibException {
        IsoDep isoDep = IsoDep.get(getTag());
        PlusFactory factory = PlusFactory.getInstance();
        boolean isCardPlusEV1 = factory.isCardPlusEV1(modules);
        byte[] bytes = isoDep.getHistoricalBytes();
        // isPlusEv2 turns any failure into false, so this line does not throw.
        boolean isCardPlusEV2 = isPlusEv2(modules);

        boolean isQuick = false;
        // This branch is taken when EV1/EV2 is already known or when there are no historical
        // bytes, and only the second case sends the probe APDU.
        if (isCardPlusEV1 || isCardPlusEV2 || bytes == null || bytes.length <= 0) {
            if (isCardPlusEV1 || isCardPlusEV2) {
                isQuick = false;
            } else {
                byte[] commandSent = {};

                byte[] response = modules.getTransceive().apduExchange(commandSent);

                if (null == response || response.length == 0) {
                    isQuick = false;
                } else if (response.length > 1) {
                    // Needs at least two reply bytes, so a one-byte reply leaves isQuick false
                    // even when its first byte is accepted.
                    isQuick = ((response[0] == (byte) 0x90) || (response[0] == (byte) 0x09)
                            || (response[0] == (byte) 0x0B) || (response[0] == (byte) 0x0C));
                    }
            }
        } else if (Arrays.equals(bytes, knownB)) {
            isQuick = true;
        } else if (Arrays.equals(bytes, knownA)) {
            isQuick = true;
        } else if (Arrays.equals(bytes, knownC)) {
            isQuick = true;
        } else if (Arrays.equals(bytes, knownD)) {
            isQuick = true;
        } else {
            // Historical bytes that match no pattern end detection without any further exchange.
            closeQuietly(isoDep);
            return CardType.UnknownCard;
        }
        if (isCardPlusEV1 || isCardPlusEV2 || isQuick) {
            IPlus.SecurityLevel secLevel = securityLevel(modules);
            closeQuietly(isoDep);
            // UNKNOWN, or any level other than SL0 or SL3, maps to UnknownCard.
            switch (secLevel) {
                default:
                    return CardType.UnknownCard;
                case SL0:
                    // EV2 is checked before EV1, so a card reported as both is typed as EV2.
                    if (isCardPlusEV2) {
                        return CardType.PlusEV2SL0;
                    } else if (isCardPlusEV1) {
                        return CardType.PlusEV1SL0;
                    }
                    return CardType.PlusSL0;
                case SL3:
                    if (isCardPlusEV2) {
                        return CardType.PlusEV2SL3;
                    } else if (isCardPlusEV1) {
                        return CardType.PlusEV1SL3;
                    }
                    return CardType.PlusSL3;
            }
        }

        closeQuietly(isoDep);
        return CardType.UnknownCard;
    }

    /**
     * Close failures are printed rather than thrown, so they cannot change the detected type.
     */
    private static void closeQuietly(IsoDep isoDep) {
        try {
            if(isoDep != null){
                isoDep.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the same reply test as the inline probe in detectCardType.
     */
    private static boolean probeReply(CustomModules modules) {
        byte[] commandSent = {};
        byte[] response = modules.getTransceive().apduExchange(commandSent);
        if (null == response || response.length == 0) {
            return false;
        }

        if (response.length > 1) {
            return ((response[0] == (byte) 0x90) || (response[0] == (byte) 0x09)
                    || (response[0] == (byte) 0x0B) || (response[0] == (byte) 0x0C));
        }

        return false;
    }

    /**
     * Only a first reply byte of 0x0B or 0x0C yields a level, and an empty, null or other reply
     * leaves UNKNOWN.
     */
    private static IPlus.SecurityLevel securityLevel(CustomModules modules) {
        IPlus.SecurityLevel secLevel = IPlus.SecurityLevel.UNKNOWN;
        byte[] commandSent = {};
        byte[] response = modules.getTransceive().apduExchange(commandSent);
        if (null != response && response.length > 0) {
            if (response[0] == (byte) 0x0B) {
                secLevel = IPlus.SecurityLevel.SL3;
            } else if (response[0] == (byte) 0x0C) {
                secLevel = IPlus.SecurityLevel.SL0;
            }
        }
        return secLevel;
    }

    /**
     * Any exception from getVersion or isCardPlusEV2 leaves the result false.
     */
    private static boolean isPlusEv2(CustomModules modules) {
        boolean isPlusEV2 = false;
        try {
            PlusFactory plus = PlusFactory.getInstance();
            isPlusEV2 = plus.isCardPlusEV2(plus.getVersion(modules));

        } catch (Exception e) {

        }
        return isPlusEV2;
    }
}
