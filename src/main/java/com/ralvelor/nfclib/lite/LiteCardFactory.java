/*
 * Maps each Ultralight, NTAG and ICODE card type to a card from the matching factory singleton,
 * wrapped in that family's adapter together with the supplied modules. Any other type ends in a
 * UsageException whose message decryptString decodes at run time, using a key that the static
 * initializer sets when the class loads.
 */
package com.ralvelor.nfclib.lite;

import android.telephony.cdma.CdmaCellLocation;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.ultralight.core.CipherState;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.desfire.EV3PICCKeySettings;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.icode.ICodeFactory;
import com.ralvelor.nfclib.interfaces.ICardLite;
import com.ralvelor.nfclib.ntag.NTag203x;
import com.ralvelor.nfclib.ntag.NTagFactory;
import com.ralvelor.nfclib.ultralight.UltralightFactory;

public class LiteCardFactory {
	private static LiteCardFactory instance = null;

	public static synchronized LiteCardFactory getInstance() {
		if (instance == null) {
			instance = new LiteCardFactory();
		}
		return instance;
	}

	private LiteCardFactory() {
		/* Blank body */
	}

	public ICardLite getLiteCard(CustomModules mModules, CardType mCardType) {
		UltralightFactory ulFactory = UltralightFactory.getInstance();
		NTagFactory ntagFactory = NTagFactory.getInstance();
		ICodeFactory iCodeFactory = ICodeFactory.getInstance();
		switch (mCardType) {
		case Ultralight:
			return new UltralightCardAdapter(ulFactory.getUltralight(mModules), mModules);
		case UltralightC:
			return new UltralightCardAdapter(ulFactory.getUltralightC(mModules), mModules);
		// Both EV1 variants get the same EV1 card; nothing here uses the size suffix.
		case UltralightEV1_11:
			return new UltralightCardAdapter(ulFactory.getUltralightEV1(mModules), mModules);
		case UltralightEV1_21:
			return new UltralightCardAdapter(ulFactory.getUltralightEV1(mModules), mModules);
		// As with EV1, both Nano variants share one card.
		case UltralightNano_40:
			return new UltralightCardAdapter(ulFactory.getUltralightNano(mModules), mModules);
		case UltralightNano_48:
			return new UltralightCardAdapter(ulFactory.getUltralightNano(mModules), mModules);
		case NTag203X:
			return new LiteCardWrapper(ntagFactory.getNTAG203x(mModules), mModules);
		case NTag210:
			return new LiteCardWrapper(ntagFactory.getNTAG210(mModules), mModules);
		case NTag210u:
			return new LiteCardWrapper(ntagFactory.getNTAG210u(mModules), mModules);
		case NTag213:
			return new LiteCardWrapper(ntagFactory.getNTAG213(mModules), mModules);
		case NTag213F:
			return new LiteCardWrapper(ntagFactory.getNTAG213F(mModules), mModules);
		case NTag215:
			return new LiteCardWrapper(ntagFactory.getNTAG215(mModules), mModules);
		case NTag216:
			return new LiteCardWrapper(ntagFactory.getNTAG216(mModules), mModules);
		case NTag216F:
			return new LiteCardWrapper(ntagFactory.getNTAG216F(mModules), mModules);
		case NTagI2C1K:
			return new LiteCardWrapper(ntagFactory.getNTAGI2C1K(mModules), mModules);
		case NTagI2C2K:
			return new LiteCardWrapper(ntagFactory.getNTAGI2C2K(mModules), mModules);
		case NTagI2CPlus1K:
			return new LiteCardWrapper(ntagFactory.getNTAGI2CPlus1K(mModules), mModules);
		case NTagI2CPlus2K:
			return new LiteCardWrapper(ntagFactory.getNTAGI2CPlus2K(mModules), mModules);
		case ICodeDNA:
			return new ICodeLiteCard(iCodeFactory.getICodeDNA(mModules), mModules);
		case ICodeSLI:
			return new ICodeLiteCard(iCodeFactory.getICodeSLI(mModules), mModules);
		case ICodeSLIL:
			return new ICodeLiteCard(iCodeFactory.getICodeSLIL(mModules), mModules);
		case ICodeSLIS:
			return new ICodeLiteCard(iCodeFactory.getICodeSLIS(mModules), mModules);
		case ICodeSLIX:
			return new ICodeLiteCard(iCodeFactory.getICodeSLIX(mModules), mModules);
		case ICodeSLIX2:
			return new ICodeLiteCard(iCodeFactory.getICodeSLIX2(mModules), mModules);
		case ICodeSLIXL:
			return new ICodeLiteCard(iCodeFactory.getICodeSLIXL(mModules), mModules);
		case ICodeSLIXS:
			return new ICodeLiteCard(iCodeFactory.getICodeSLIXS(mModules), mModules);
		default:
			{
				// The exception message is produced by the string decoder
				double quartSec = CdmaCellLocation.convertQuartSecToDecDegrees(0);
				// pad is 106 minus the sign of the converted value, so it is 106 when converting
				// zero yields 0.0.
				int pad = 106 - (quartSec > 0.0 ? 1 : quartSec == 0.0 ? 0 : -1);
				// The right shift drops any duration below 65536, which leaves length at 18 for
				// those.
				int length = 18 - (ViewConfiguration.getPressedStateDuration() >> 16);
				int rotation = ExpandableListView.getPackedPositionType(0L) + 5;
				Object[] out = new Object[1];
				decryptString(false, pad, length, rotation,
						"",
						out);
				// decryptString leaves its result in out[0]; intern returns the pooled copy of
				// that string.
				String message = ((String) out[0]).intern();
				throw new UsageException(message);
			}
		}
	}

	/**
	 * Sets the mixing constant that decryptString passes to mixChar.
	 */
	static void initKey() {
		key = 1339788498;
	}

	/**
	 * Builds index characters: each source character plus pad is mixed with key, then the array is
	 * rotated left by offset and, when dir is true, reversed; the string goes to out[0] because
	 * the method returns nothing.
	 */
	private static void decryptString(boolean dir, int pad, int index,
			int offset, String cipherText, Object[] out) {
		CipherState state = new CipherState();
		char[] srcData = (cipherText != null ? cipherText.toCharArray()
				: (char[]) null);
		// Output length is index, so srcData needs at least index characters.
		char[] dstData = new char[index];
		// advance() moves state.index to the next position
		state.index = 0;
		while (state.index < index) {
			state.value = srcData[state.index];
			dstData[state.index] = (char) (state.value + pad);
			dstData[state.index] = EV3PICCKeySettings.Builder.mixChar(
					dstData[state.index], key);
			NTag203x.CardDetails.advance(state, state);
		}
		// Rotates left by shift: with index 5 and offset 2, abcde becomes cdeab. offset must not
		// exceed index, or arraycopy throws.
		if (0 < offset) {
			state.shift = offset;
			char[] tmpData = new char[index];
			// The copy is needed because the two moves read positions they also overwrite.
			System.arraycopy(dstData, 0, tmpData, 0, index);
			System.arraycopy(tmpData, 0, dstData, index - state.shift,
					state.shift);
			System.arraycopy(tmpData, state.shift, dstData, 0, index
					- state.shift);
		}
		if (dir) {
			char[] tmpData = new char[index];
			state.index = 0;
			while (state.index < index) {
				// Fills tmpData from the end of dstData, so abc becomes cba.
				tmpData[state.index] = dstData[index - state.index - 1];
				NTag203x.CardDetails.advance(state, state);
			}
			dstData = tmpData;
		}
		out[0] = new String(dstData);
	}

	/**
	 * Declared after the static block yet assigned by it through initKey, so key is set when the
	 * class initializes, before any getLiteCard call can decode a message.
	 */
	private static int key;

	static {
		initKey();
	}
}
