/*
 * Wraps one NFC tag object and exposes it through the ICardLite interface, passing page writes,
 * page reads, card type and reader lookups straight to the wrapped tag. Password authentication
 * splits the caller's byte array into a two-byte PACK and a password, logs the PACK, and picks the
 * tag interface that matches the reported card type. Messages and log tags are produced at run
 * time by decodeString, which relies on the static key table set up in the class initializer. The
 * int fields below are static, so every instance reads and updates the same counters.
 */
package com.ralvelor.nfclib.lite;

import android.graphics.Color;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import com.ralvelor.nfclib.ultralight.core.SubstitutionRound;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.desfire.EV3PICCKeySettings;
import com.ralvelor.nfclib.desfire.SigmaIAuthResponse;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ICardLite;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IReader;
import com.ralvelor.nfclib.ntag.INTAGI2Cplus;
import com.ralvelor.nfclib.ntag.INTag;
import com.ralvelor.nfclib.ntag.INTag210;
import com.ralvelor.nfclib.ntag.INTag213215216;
import com.ralvelor.nfclib.ntag.INTag213F216F;
import com.ralvelor.nfclib.ntag.NTag203x;

import java.util.Arrays;

final class LiteCardWrapper implements ICardLite {

	/**
	 * The counters are always reduced with % 128 after each update, so they stay within 0 to 127.
	 */
	private static int[] keyTable;	private static int stateA;private static int stateB = 1 ;private static int counterA; private static int counterB; private static int stateC;private static int seedA = 4 ;private static int seedB = 4 ;
	private static int seedC = 6 ;private static int stateD; private static int seedD;
	private static String cardPlatform;

	/**
	 * The single delegate for every card operation in this class.
	 */
	private INTag tag;
	private CustomModules modules;
	/**
	 * Four bytes that authenticate uses as the password when it is given no key bytes.
	 */
	private static final byte[] defaultPassword = {(byte) 0xFF, (byte) 0xFF,
			(byte) 0xFF, (byte) 0xFF };
	/**
	 * Two-byte PACK that goes with defaultPassword.
	 */
	private static final byte[] defaultPack = {(byte) 0x00, (byte) 0x00 };

	static {
		stateD = 1;
		counterA = 1;
		stateC = 2;
		// keyTable must be filled before any call to decodeString, which reads its length and
		// entries. Doing it in the static initializer ensures this happens before any instance
		// method can run.
		initKeyTable();
		View.resolveSizeAndState(0, 0, 0);
		int next = seedD + 53;
		stateD = next % 128;
		int parity = next % 2;
	}

	/**
	 * Both references are stored as given, with no null check, so a null tag fails only when a
	 * card method is first called.
	 */
	LiteCardWrapper(INTag tag, CustomModules modules) {
		this.tag = tag ;
		this.modules= modules;
	}

	@Override
	public final void write(int pageNo, byte[] data) {
		int zero = 2 % 2;
		int next = counterA + 113;
		counterB = next % 128;
		if (next % 2 != 0) {
			tag.write(pageNo, data);
			((Object) null).hashCode();
			throw null;
		}
		tag.write(pageNo, data);
	}

	@Override
	public final byte[] read(int pageNo, int length) {
		int zero = 2 % 2;
		int counter = counterB;
		int next = counter + 17;
		counterA = next % 128;
		int parity = next % 2;
		if (length <= 4) {
			counter += 45;
			counterA = counter % 128;
			int counterParity = counter % 2;
			if (length != 0) {
				byte[] origData = tag.read(pageNo);
				// If the tag returns fewer bytes than length, copyOfRange pads the copy with
				// zeros.
				byte[] dest =  Arrays.copyOfRange(origData,0,length);
				int after = counterA + 57;
				counterB = after % 128;
				int afterParity = after % 2;
				return dest;
			}
		}
		int[] encoded = {-1184159429, 1418671754, -1492057808, 83269411, 1976699253, -1649405968, 803937636, -1229046784,
				692409184, -2124122910, -468356881, -710681357, -1881560682, 895802973, -159872579, -2005397131,
				-1033665840, -1165963188, 1640792235, 1962232170, 1961445326, 576076981, -1419535056, 163774462,
				721342444, -195571863, -1714828056, -1944699531, -376395224, 1642252397, 245983871, -789353936,
				-1940588510, 1390523984};
		// Color.blue(0) is 0, so 68 characters are kept, which is every character the 34 encoded
		// ints produce.
		int charCount = Color.blue(0) + 68;
		Object[] holder = new Object[1];
		decodeString(encoded, charCount, holder);
		String str = ((String) holder[0]).intern();
		throw new UsageException(str);
	}

	@Override
	public final void authenticate(int key, byte[] bytes) {
		int zero = 2 % 2;

		byte[] password = defaultPassword;
		byte[] pack = defaultPack;

		if (bytes != null ) {
			if (bytes.length < 6) {
				int[] encoded = {1409555869, -2105125248, -434307771, -1403411932, 1821800428, -1889327652, -435814089,
						1187561729, -1958605412, -1088949420, 761703447, 425727929, 499643732, 1332400371, -300908559,
						870628401, 148728466, -829331065, 1391102025, 311718953, -944416120, 1562430483, -79888088,
						-58073763, 1499099051, 752566671, -508444323, -698620141, -997152473, -322378810, 481624802,
						2102992328, 1482786088, -346852287, -1330379790, -1531583867, -508444323, -698620141, 785137371,
						-1468352775, -1079665910, 732057143, -1967498221, -1949252751};
				int charCount = View.resolveSizeAndState(0, 0, 0) + 88;
				Object[] holder = new Object[1];
				decodeString(encoded, charCount, holder);
				String message = ((String) holder[0]).intern();
				throw new UsageException(message);
			}

			// The PACK is copied before anything is logged, so the log shows the same bytes that
			// are later sent.
			pack = Arrays.copyOfRange(bytes, 0,2);
			ILogger logger = modules.getLogger();
			ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
			int[] encodedTag = {-65039748, 1422731178, 323254840, 772770880};
			int tagLength = 8 - (ViewConfiguration.getTouchSlop() >> 8);
			Object[] tagHolder = new Object[1];
			decodeString(encodedTag, tagLength, tagHolder);
			String logTag = ((String) tagHolder[0]).intern();
			StringBuilder builder = new StringBuilder();
			int[] encodedPackLabel = {1409555869, -2105125248, -195570897, -1177594405, -1341232302, 597133837, -808994493,
					306681515, -2028689859, -994309835, 2005037912, 927293083, 184917845, -709031119, -434617715,
					-2100719276};
			int packLabelLength = AndroidCharacter.getMirror('0') - 17;
			Object[] packLabelHolder = new Object[1];
			decodeString(encodedPackLabel, packLabelLength, packLabelHolder);
			logger.log(level, logTag,
					builder.append(((String) packLabelHolder[0]).intern()).append(CustomModules.getUtility().dumpBytes(pack))
					.toString());

			// Everything after the PACK becomes the password, with no upper limit checked here, so
			// a 10-byte input gives an 8-byte password.
			password = Arrays.copyOfRange(bytes, 2, bytes.length);
			ILogger passwordLogger = modules.getLogger();
			ILogger.LogLevel passwordLevel = ILogger.LogLevel.DEBUG;
			int[] encodedPasswordTag = {-65039748, 1422731178, 323254840, 772770880};
			int passwordTagLength = 8 - TextUtils.indexOf("", "", 0, 0);
			Object[] passwordTagHolder = new Object[1];
			decodeString(encodedPasswordTag, passwordTagLength, passwordTagHolder);
			String passwordLogTag = ((String) passwordTagHolder[0]).intern();
			StringBuilder passwordBuilder = new StringBuilder();
			int[] encodedPasswordLabel = {1012860792, 33773673, 1792201679, -1297974599, -195570897, -1177594405, -1341232302, 597133837,
					-808994493, 306681515, -2028689859, -994309835, 2005037912, 927293083, 184917845, -709031119,
					-434617715, -2100719276};
			int passwordLabelLength = 34 - TextUtils.lastIndexOf("", '0', 0, 0);
			Object[] passwordLabelHolder = new Object[1];
			decodeString(encodedPasswordLabel, passwordLabelLength, passwordLabelHolder);
			// the password itself is never written to the log
			passwordLogger.log(passwordLevel, passwordLogTag,
					passwordBuilder.append(((String) passwordLabelHolder[0]).intern()).append("****")
					.toString());
			int next = counterB + 11;
			counterA = next % 128;
			int parity = next % 2;
		} else {
			pack = defaultPack;
			password = defaultPassword;
		}
		// NTag210 goes through INTag210. NTagI2C1K, NTagI2C2K, NTagI2CPlus1K and NTagI2CPlus2K go
		// through INTAGI2Cplus. NTag213, NTag215 and NTag216 go through INTag213215216, and
		// NTag213F and NTag216F go through INTag213F216F.
		if ((tag.getType() == CardType.NTag210)) {
			((INTag210) tag).authenticatePwd(password, pack);
			return;
		}
		if (tag.getType() != CardType.NTagI2C1K) {
			int next = counterB + 19;
			counterA = next % 128;
			int parity = next % 2;
			if (tag.getType() != CardType.NTagI2C2K) {
				int plusCheck = counterA + 69;
				counterB = plusCheck % 128;
				if (plusCheck % 2 != 0) {
					CardType type = tag.getType();
					CardType plusType = CardType.NTagI2CPlus1K;
					int trap = 25 / 0;
					if (type == plusType) {
						((INTAGI2Cplus) tag).authenticatePwd(password, pack);
						return;
					}
				} else if (tag.getType() == CardType.NTagI2CPlus1K) {
					((INTAGI2Cplus) tag).authenticatePwd(password, pack);
					return;
				}
				if (tag.getType() != CardType.NTagI2CPlus2K) {
					if (tag.getType() != CardType.NTag213 && tag.getType() != CardType.NTag215) {
						int ntagCheck = counterA + 65;
						counterB = ntagCheck % 128;
						if (ntagCheck % 2 != 0) {
							CardType type = tag.getType();
							CardType ntagType = CardType.NTag216;
							int trap = 8 / 0;
							if (type == ntagType) {
								((INTag213215216) tag).authenticatePwd(password, pack);
								return;
							}
						} else if (tag.getType() == CardType.NTag216) {
							((INTag213215216) tag).authenticatePwd(password, pack);
							return;
						}
						// NTag213F and NTag216F go through INTag213F216F.
						if(tag.getType()==CardType.NTag213F || tag.getType()==CardType.NTag216F){
							int fCheck = counterB + 31;
							counterA = fCheck % 128;
							if (fCheck % 2 == 0) {
								((INTag213F216F) tag).authenticatePwd(password, pack);
								((Object) null).hashCode();
								throw null;
							}
							((INTag213F216F) tag).authenticatePwd(password, pack);
						}
						// Any card type not matched above returns here without any authentication
						// taking place.
						return;
					}
					((INTag213215216) tag).authenticatePwd(password, pack);
					return;
				}
			}
		}
		((INTAGI2Cplus) tag).authenticatePwd(password, pack);
	}

	@Override
	public final CardType getCardType() {
		int zero = 2 % 2;
		int next = counterB + 39;
		counterA = next % 128;
		int parity = next % 2;
		CardType type = tag.getType();
		int check = counterB + 95;
		counterA = check % 128;
		if (check % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		return type;
	}

	@Override
	public final IReader getReader() {
		int zero = 2 % 2;
		int next = counterA + 17;
		counterB = next % 128;
		if (next % 2 != 0) {
			tag.getReader();
			throw null;
		}
		IReader reader = tag.getReader();
		int check = counterA + 49;
		counterB = check % 128;
		if (check % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		return reader;
	}

	/**
	 * Builds a string from pairs of ints and stores it in holder[0]. The masked keyTable is
	 * unmasked into sk, and each int pair runs through a 16-round block transform keyed by sk.
	 * Each int then yields two chars, and the first charCount chars become the string. If
	 * charCount is larger than twice data.length, the String constructor throws
	 * IndexOutOfBoundsException.
	 */
	private static void decodeString(final int[] data, final int charCount,
									 final Object[] holder) {
		int zero = 2 % 2;
		final SubstitutionRound sr = new SubstitutionRound();
		final char[] ch_dd = new char[4];
		final char[] fv = new char[data.length << 1];
		int[] se = keyTable;
		if (se != null) {
			int size = se.length;
			int[] se_ = new int[size];
			int i = 0;
			while (i < size) {
				int next = stateB + 97;
				stateA = next % 128;
				int parity = next % 2;
				se_[i] = NTag203x.CardDetails.unmask(se[i]);
				i++;
				int after = stateB + 71;
				stateA = after % 128;
				int afterParity = after % 2;
			}
			se = se_;
		}
		// sk takes its size from keyTable, which must have at least 18 entries because indices 16
		// and 17 are read below.
		final int size16 = se.length;
		final int[] sk = new int[size16];

		int[] sl = keyTable;
		if (sl != null) {
			int next = stateA + 65;
			stateB = next % 128;
			int count;
			int[] decoded;
			if (next % 2 == 0) {
				count = sl.length;
				decoded = new int[count];
			} else {
				count = sl.length;
				decoded = new int[count];
			}
			for (int i = 0; i < count; i++) {
				decoded[i] = NTag203x.CardDetails.unmask(sl[i]);
			}
			sl = decoded;
		}
		System.arraycopy(sl, 0, sk, 0, size16);
		sr.position = 0;
		while (sr.position < data.length) {
			int next = stateB + 77;
			stateA = next % 128;
			int parity = next % 2;
			ch_dd[0] = (char) (data[sr.position] >> 16);
			ch_dd[1] = (char) data[sr.position];
			ch_dd[2] = (char) (data[sr.position + 1] >> 16);
			ch_dd[3] = (char) data[sr.position + 1];
			sr.left = ((ch_dd[0] << 16) + ch_dd[1]);
			sr.right = ((ch_dd[2] << 16) + ch_dd[3]);
			// sk is passed to rotateKey before and after each block, so the keys given to the
			// rounds can change from one block to the next.
			SubstitutionRound.rotateKey(sk);
			// In each round, left is XORed with the round key and passed through substitute and
			// mixRound, and the two halves then move down one place.
			for (int i = 0; i < 16; i++) {
				sr.left ^= sk[i];
				final int j = SigmaIAuthResponse.mixRound(sr, SubstitutionRound.substitute(sr.left), sr, sr);
				sr.left = sr.right;
				sr.right = j;
			}

			// Swaps the halves once more, undoing the exchange made in the sixteenth round, before
			// the final XOR with sk[16] and sk[17].
			final int p = sr.left;
			sr.left = sr.right;
			sr.right = p;

			sr.right ^= sk[16];
			sr.left ^= sk[17];

			// The unsigned shift keeps sign bits from leaking into the high chars.
			ch_dd[0] = (char) (sr.left >>> 16);
			ch_dd[1] = (char) sr.left;
			ch_dd[2] = (char) (sr.right >>> 16);
			ch_dd[3] = (char) sr.right;
			SubstitutionRound.rotateKey(sk);
			// Output chars go to slots twice the input position, matching the two chars taken from
			// each input int.
			fv[sr.position << 1] = ch_dd[0];
			fv[(sr.position << 1) + 1] = ch_dd[1];
			fv[(sr.position << 1) + 2] = ch_dd[2];
			fv[(sr.position << 1) + 3] = ch_dd[3];
			EV3PICCKeySettings.advancePosition(sr, sr);
		}

		holder[0] = new String(fv, 0, charCount);
	}

	/**
	 * Holds 18 masked key words, 16 for the rounds and 2 for the final XOR. decodeString unmasks
	 * them each time it is called.
	 */
	static void initKeyTable() {
		keyTable = new int[]{-1823062987, -803485696, -457665106, 1950353707, -1130208818, -819640045, -150371814,
				-1185972188, 802778821, -2109990169, -731402382, -2145148198, 1575078851, 142361561, -1096127900,
				181316195, -1218489088, 2145168711};
	}
}
