/*
 * Reports the identity of a Plus card in security level 3. getCardDetails fills a details object
 * from the reader's protocol data, the memory size and a freshly detected security level, and
 * takes the level's label from decodeChars. decodeChars maps each input char through a seed-driven
 * state holder and a fixed XOR mask. Static counters shared by all instances are advanced on each
 * call, only to pick branches.
 */
package com.ralvelor.nfclib.plus;

import android.graphics.Color;
import android.text.TextUtils;

import com.ralvelor.nfclib.ultralight.core.StateHolder;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.ProtocolDetails;
import com.ralvelor.nfclib.TotalMemSize;
import com.ralvelor.nfclib.desfire.GPIO2Configuration;
import com.ralvelor.nfclib.ntag.NTag210;

final class PlusSL3Card extends PlusCardBase implements IPlusSL3 {

	protected PlusSL3Card(CustomModules customModules) {
		super(customModules);
	}

	/** Key mixed into every decoded character. */
	private static long KEY = -4292172882038863135L;

	/**
	 * Gets the card details.
	 *
	 * @return the card details
	 */
	@Override
	public final IPlus.CardDetails getCardDetails() {
		IPlus.CardDetails cardDetails = new IPlus.CardDetails();
		cardDetails.vendorID = 4;
		cardDetails.deliveryType = getDeliveryType();
		cardDetails.cardName = getCardName();
		ProtocolDetails protocolDetails = getReader().getProtocolDetails();
		// Without protocol details, the identity fields keep their defaults.
		if (null != protocolDetails) {
			cardDetails.uid = protocolDetails.uid;
			cardDetails.atqa = protocolDetails.atqa;
			cardDetails.sak = protocolDetails.sak;
			cardDetails.maxTranscieveLength = protocolDetails.maxTransceiveLength;
			cardDetails.historicalBytes = protocolDetails.historicalBytes;
		}
		// Only the 4K and 2K sizes set totalMemory; any other size leaves it unset.
		if (totalMemSize == TotalMemSize.FourK) {
			cardDetails.totalMemory = 4096;
			int counter = opIndex + 61;
			typeCounter = counter % 128;
		} else if (totalMemSize == TotalMemSize.TwoK) {
			int counter = opIndex + 17;
			typeCounter = counter % 128;
			cardDetails.totalMemory = 2048;
		}
		// The result is also kept in the inherited field, and only SL3 and SL0 get a label.
		securityLevel = detectSecurityLevel();
		if (securityLevel == SecurityLevel.SL3) {
			int counter = opIndex + 11;
			typeCounter = counter % 128;
			Object[] str_obj = new Object[1];
			// Parity picks the seed: Color.blue(1) is 1, so 46219 >>> 1 gives 23109, while
			// Color.blue(0) + 46219 stays 46219.
			if (counter % 2 == 0) {
				decodeChars("", 46219 >>> Color.blue(1), str_obj);
			} else {
				decodeChars("", Color.blue(0) + 46219, str_obj);
			}
			String decoded = (String) str_obj[0];
			cardDetails.securityLevel = decoded.intern();
		} else if (securityLevel == SecurityLevel.SL0) {
			Object[] str_obj = new Object[1];
			// getTrimmedLength of an empty string is 0, so the seed is 45389.
			decodeChars("", TextUtils.getTrimmedLength("") + 45389, str_obj);
			String decoded = (String) str_obj[0];
			cardDetails.securityLevel = decoded.intern();
		}
		return cardDetails;
	}

    /** Obfuscation state counters. */
    private static int opIndex = 0;
    private static int typeCounter = 1;

    /** Decoder state counters. */
    private static int decodeCounter;
    /**
     * All four counters stay in 0..127 after each update and are read only for further updates and
     * parity branches.
     */
    private static int decodeState = 1;

	/**
	 * Decodes an obfuscated string and stores it in array_obj[0].
	 *
	 * @param cipher
	 *            the encoded characters
	 * @param ctr
	 *            the decoder seed
	 * @param array_obj
	 *            receives the decoded string
	 */
	private static void decodeChars(String cipher, int ctr, Object[] array_obj) {
		char[] tmp_input = null;

		if (cipher != null) {
			tmp_input = cipher.toCharArray();
			int counter = decodeCounter + 113;
			decodeState = counter % 128;
		}
		final char[] cipher_in = tmp_input;

		StateHolder state_holder = new StateHolder();

		// The seed ctr goes into state_holder.decode, and the per-char calls receive that holder.
		state_holder.decode = ctr;
		long[] tmp = new long[cipher_in.length];

		state_holder.index = 0;
		// Neither loop steps the index itself; each relies on GPIO2Configuration.z to move it.
		while (state_holder.index < cipher_in.length) {
			int counter = decodeState + 21;
			decodeCounter = counter % 128;
			// Each char becomes a long from D, XORed with KEY and a fixed constant.
			tmp[state_holder.index] = NTag210.CardDetails.D(cipher_in[state_holder.index], state_holder, state_holder)
					^ (KEY ^ 0xcd3adfd7427a02c8L);
			GPIO2Configuration.z(state_holder, state_holder);
		}

		char[] ret = new char[cipher_in.length];

		state_holder.index = 0;
		while (state_holder.index < cipher_in.length) {
			int counter = decodeCounter + 5;
			decodeState = counter % 128;
			if (counter % 2 == 0) {
				ret[state_holder.index] = (char) (int) tmp[state_holder.index];
				GPIO2Configuration.z(state_holder, state_holder);
				throw null;
			}

			// Narrowing to char keeps only the low 16 bits of each long.
			ret[state_holder.index] = (char) (int) tmp[state_holder.index];
			GPIO2Configuration.z(state_holder, state_holder);
		}
		String chars = new String(ret);
		array_obj[0] = chars;

	}


}
