/*
 * Builds the EV2 Plus card on top of the EV1 one: the constructor flips the inherited mode flags
 * to EV2 and renames the card, and both type queries report EV2.
 */
package com.ralvelor.nfclib.plus;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;

final class PlusEV2Card extends PlusEv1Card implements IPlusEV2SL1,
        IPlusEV2SL3 {

    PlusEV2Card(CustomModules customModules) {
        super(customModules);
        ev2Mode = true;
        ev1Mode = false;
        cardName = SubType.PLUS_EV2.toString();
    }

    @Override
    public final CardType getType() {
        return CardType.PlusEV2SL1;
    }

    @Override
    public final SubType getPlusType() {
        return SubType.PLUS_EV2;
    }
}
