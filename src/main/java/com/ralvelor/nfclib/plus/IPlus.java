package com.ralvelor.nfclib.plus;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.classic.IMFClassic;
import com.ralvelor.nfclib.interfaces.IReader;

/**
 * Commands every MIFARE Plus card offers, whatever its security level.
 */
public interface IPlus {

	/** Generation of the Plus card. */
	enum SubType {
		UNKNOWN, PLUS_EV1, PLUS_EV2
	}

	/** Security level the card is personalized in. */
	enum SecurityLevel {
		UNKNOWN, SL0, SL3
	}

	/** Command set the card is addressed with. */
	enum CommandSet {
		NATIVE, ISO
	}

	/** Details of a Plus card. */
	class CardDetails extends IMFClassic.CardDetails {

		public byte[] atqa;

		public short sak;

		public byte[] historicalBytes;

		public String securityLevel;
	}

	CardType getType();

	IReader getReader();

	IMFClassic.CardDetails getCardDetails();

	String getDeliveryType();

	int getTotalMemory();

	boolean isCardPlus();
}
