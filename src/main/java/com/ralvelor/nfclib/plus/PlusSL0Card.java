/*
 * Reports the identity of a Plus card in security level 0. getCardDetails fills a details object
 * from the reader's protocol data, the memory size and a freshly detected security level, and
 * takes the level's label text from decodeString. decodeString runs a 16-round block routine over
 * pairs of ints, using a key array built from KTS. Two pairs of static counters,
 * opIndex/typeCounter and ix/ia, are shared by all instances and advanced on each call, only to
 * pick branches.
 */
package com.ralvelor.nfclib.plus;

import android.view.View;

import com.ralvelor.nfclib.ultralight.core.SubstitutionRound;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.ProtocolDetails;
import com.ralvelor.nfclib.TotalMemSize;
import com.ralvelor.nfclib.desfire.EV3PICCKeySettings;
import com.ralvelor.nfclib.desfire.SigmaIAuthResponse;
import com.ralvelor.nfclib.ntag.NTag203x;

final class PlusSL0Card extends PlusCardBase implements IPlusSL0 {

	PlusSL0Card(CustomModules customModules) {
		super(customModules);
	}

	@Override
	public final IPlus.CardDetails getCardDetails() {
		IPlus.CardDetails cardDetails = new IPlus.CardDetails();
		cardDetails.vendorID = 4;
		cardDetails.deliveryType = getDeliveryType();
		cardDetails.cardName = getCardName();
		// Protocol details can be absent; then uid, ATQA, SAK, transceive length and historical
		// bytes keep their defaults.
		ProtocolDetails protocolDetails = getReader().getProtocolDetails();
		if (null != protocolDetails) {
			int counter = typeCounter + 119;
			opIndex = counter % 128;
			cardDetails.uid = protocolDetails.uid;
			cardDetails.atqa = protocolDetails.atqa;
			cardDetails.sak = protocolDetails.sak;
			cardDetails.maxTranscieveLength = protocolDetails.maxTransceiveLength;
			cardDetails.historicalBytes = protocolDetails.historicalBytes;
		}
		// Only the 4K and 2K sizes set totalMemory, to 4096 or 2048; any other size leaves it at
		// its default.
		if (totalMemSize == TotalMemSize.FourK) {
			cardDetails.totalMemory = 4096;
			int counter = opIndex + 75;
			typeCounter = counter % 128;
		} else if (totalMemSize == TotalMemSize.TwoK) {
			int counter = typeCounter + 25;
			opIndex = counter % 128;
			cardDetails.totalMemory = 2048;
			counter = opIndex + 93;
			typeCounter = counter % 128;
		}

		// The detected level is also stored in the inherited securityLevel field; only SL3 and SL0
		// get a label, and other levels leave cardDetails.securityLevel unset.
		securityLevel = detectSecurityLevel();
		if (securityLevel == SecurityLevel.SL3) {
			int counter = opIndex + 33;
			typeCounter = counter % 128;
			Object[] str_obj = new Object[1];
			// The counter's parity picks the length argument: getSize(1) is 1, so 22 << 1 gives
			// 44, while 16 - getSize(0) gives 16.
			if (counter % 2 != 0) {
				decodeString(new int[] {}, 22 << View.MeasureSpec.getSize(1), str_obj);
			} else {
				decodeString(new int[] {}, 16 - View.MeasureSpec.getSize(0), str_obj);
			}
			cardDetails.securityLevel = ((String) str_obj[0]).intern();
		} else if (securityLevel == SecurityLevel.SL0) {
			Object[] str_obj = new Object[1];
			decodeString(new int[] {}, View.MeasureSpec.getSize(0) + 16, str_obj);
			cardDetails.securityLevel = ((String) str_obj[0]).intern();
		}
		return cardDetails;
	}

	/**
	 * Returns CardType.PlusSL0 and advances both static counters by fixed steps modulo 128 on the
	 * way.
	 */
	@Override
	public final CardType getType() {
		int counter = opIndex + 75;
		typeCounter = counter % 128;
		CardType type = CardType.PlusSL0;
		counter = typeCounter + 71;
		opIndex = counter % 128;
		if (counter % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		return type;
	}

	/** Obfuscation state counters. */
	private static int opIndex = 1;
	/**
	 * Every update keeps opIndex and typeCounter in 0..127, and they are read only to compute
	 * further updates and branch parities.
	 */
	private static int typeCounter = 0;

	/**
	 * Decodes an obfuscated string and stores it in array_obj[0].
	 *
	 * @param cipher
	 *            the encoded blocks
	 * @param ctr
	 *            the number of characters of the result
	 * @param array_obj
	 *            receives the decoded string
	 */
	private static void decodeString(int[] cipher, int ctr, Object[] array_obj) {

		// Each pair of cipher ints forms one block: 16 rounds of XOR with k[i] and a round
		// function, then a swap and XOR with k[16] and k[17], yield four chars. This needs an even
		// cipher length and at least 18 keys.
		SubstitutionRound substitution_round = new SubstitutionRound();

		char[] tmp = new char[4];

		char[] ret = new char[cipher.length * 2];

		// KTS is mapped entry by entry through NTag203x.CardDetails.r; this first copy only sets
		// the length of k.
		int[] ks = KTS;
		if (ks != null) {
			int[] kvs = new int[ks.length];
			for (int i = 0; i < kvs.length; i++) {
				int counter = ix + 85;
				ia = counter % 128;
				kvs[i] = NTag203x.CardDetails.r(ks[i]);
			}
			ks = kvs;
		}

		int[] k = new int[ks.length];
		int[] source = KTS;
		if (source != null) {
			int[] kvs = new int[source.length];
			int i = 0;
			while (i < kvs.length) {
				int counter = ia + 25;
				ix = counter % 128;
				if (counter % 2 != 0) {
					kvs[i] = NTag203x.CardDetails.r(source[i]);
					i %= 0;
					continue;
				}
				kvs[i] = NTag203x.CardDetails.r(source[i]);
				i++;
			}
			int counter = ix + 123;
			ia = counter % 128;
			source = kvs;
		}
		System.arraycopy(source, 0, k, 0, k.length);
		substitution_round.index = 0;

		// The loop body never steps the index itself; the loop relies on EV3PICCKeySettings.p at
		// its end to move it.
		while (substitution_round.index < cipher.length) {
			int counter = ia + 37;
			ix = counter % 128;
			tmp[0] = (char) (cipher[substitution_round.index] >> 16);
			tmp[1] = (char) (cipher[substitution_round.index]);
			tmp[2] = (char) (cipher[substitution_round.index + 1] >> 16);
			tmp[3] = (char) (cipher[substitution_round.index + 1]);

			substitution_round.left = ((tmp[0] << 16) + tmp[1]);
			substitution_round.right = ((tmp[2] << 16) + tmp[3]);

			SubstitutionRound.scheduleKeys(k);
			for (int i = 0; i < 16; i++) {
				substitution_round.left ^= k[i];

				// The new right half is q applied to the round function of left, and the old right
				// half becomes the new left.
				int next = SigmaIAuthResponse.q(
						substitution_round,
						SubstitutionRound
								.roundFunction(substitution_round.left),
						substitution_round, substitution_round);

				substitution_round.left = substitution_round.right;
				substitution_round.right = next;
			}

			int temp = substitution_round.left;
			substitution_round.left = substitution_round.right;
			substitution_round.right = temp;

			substitution_round.right ^= k[16];
			substitution_round.left ^= k[17];

			int plain_text_left_32 = substitution_round.left, plain_text_right_32 = substitution_round.right;

			tmp[0] = (char) (plain_text_left_32 >>> 16);
			tmp[1] = (char) plain_text_left_32;
			tmp[2] = (char) (plain_text_right_32 >>> 16);
			tmp[3] = (char) plain_text_right_32;

			SubstitutionRound.scheduleKeys(k);

			// A block at index i fills ret[2i] through ret[2i+3].
			ret[substitution_round.index * 2] = tmp[0];
			ret[substitution_round.index * 2 + 1] = tmp[1];
			ret[substitution_round.index * 2 + 2] = tmp[2];
			ret[substitution_round.index * 2 + 3] = tmp[3];

			EV3PICCKeySettings.p(substitution_round, substitution_round);

		}

		// Only the first ctr chars are kept, so ctr may not exceed twice the cipher length.
		String chars = new String(ret, 0, ctr);
		array_obj[0] = chars;
	}

	/** Key table used by the string decoder. */
	private static int[] KTS = new int[] {};
	/** Decoder state counters. */
	private static int ix = 0;
	private static int ia = 1;

}
