/*
 * Builds the EV2 variant of the SL0 Plus card, reporting its own card type and passing restore to
 * the SL0 base card.
 */
package com.ralvelor.nfclib.plus;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;

/** Type of PlusSL0Card
 *
 */
final class PlusEV2SL0Card extends PlusBaseSL0Card implements
        IPlusEV2SL0 {

    PlusEV2SL0Card(final CustomModules customModules) {
        super(customModules);
        // The EV2 flag is set after the base constructor has run.
        mplusEv2 = true;
    }

    @Override
    public final CardType getType() {
        return CardType.PlusEV2SL0;
    }

    @Override
    public final void restore(boolean force, int keyNoReset) {
        super.restore(force, keyNoReset);
    }    

}
