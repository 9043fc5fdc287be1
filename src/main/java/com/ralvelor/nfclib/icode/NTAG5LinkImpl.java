package com.ralvelor.nfclib.icode;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;

/**
 * NTAG 5 link: runs the commands of {@link NTAG5BoostImpl} and reports its own card type.
 */
public class NTAG5LinkImpl extends NTAG5BoostImpl implements INTAG5Link {

	NTAG5LinkImpl(CustomModules modules) {
		super(modules);
	}

	@Override
	public CardType getType() {
		return CardType.NTAG5Link;
	}
}
