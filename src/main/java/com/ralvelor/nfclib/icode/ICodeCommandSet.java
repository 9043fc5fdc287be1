/*
 * Builds and sends ICode password, random-number and EAS commands through the inherited
 * sendCommand, each as a command code, a flags byte and a payload. Each command method first steps
 * a pair of static counters by a fixed amount modulo 128, and in most of them the parity of that
 * sum picks one of two send paths, so the path taken depends on the counter state left by earlier
 * calls. Overloads taking a flags byte pass it to ApduGuard.requireFlag before sending. The set
 * and write password overloads also hand it to ApduGuard.dispatch first. A static table and key,
 * loaded by decode, feed the pairwise decodeText routine.
 */
package com.ralvelor.nfclib.icode;

import android.text.TextUtils;

import com.ralvelor.nfclib.ultralight.core.CipherParams;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.desfire.CryptoUtil;
import com.ralvelor.nfclib.desfire.MFPCardHelper;
import com.ralvelor.nfclib.desfire.MFPDESFireFile;
import com.ralvelor.nfclib.desfire.MFPSetUserATSCommand;
import com.ralvelor.nfclib.exceptions.NfcServiceUnavailableException;

abstract class ICodeCommandSet extends ICode implements IICodeCommon {
	/**
	 * textFlowToggle and textFlowCounter are stepped only by decodeText, flowCounter and
	 * flowToggle only by the command methods, and the initFlow pair only by the static
	 * initializer.
	 */
	private static int textFlowToggle;
	private static int textFlowCounter = 1;
	/**
	 * Command codes are held as signed bytes: -75 is 0xB5, -78 is 0xB2, -77 is 0xB3, -76 is 0xB4
	 * and -90 is 0xA6.
	 */
	private static final byte CMD_B5 = -75;
	private static byte CMD_BA = -70;
	private static byte CMD_A7 = -89;
	private static char textKey;
	private static int initFlowCounter = 1;
	private static final byte CMD_B2 = -78;
	private static String cachedText;
	private static byte CMD_B9 = -71;
	private static byte CMD_B1 = -79;
	private static byte CMD_A6 = -90;
	private static int flowToggle;
	private static byte CMD_B0 = -80;
	private static byte CMD_BB = -69;
	private static byte CMD_C4 = -60;
	private static char[] textTable;
	private static int flowCounter = 1;
	private static byte CMD_B6 = -74;
	private static byte CMD_B7 = -73;
	private static byte CMD_B8 = -72;
	private static final byte CMD_B3 = -77;
	private static final byte CMD_B4 = -76;
	private static int initFlowToggle;

	static {
		// decode runs first so that textTable and textKey are set before decodeText can read them.
		decode();
		TextUtils.indexOf("", '0');
		TextUtils.indexOf("", '0', 0);
		int i = initFlowCounter + 105;
		initFlowToggle = i % 128;
		int i1 = i % 2;
	}

	ICodeCommandSet(CustomModules in) {
		super(in);
	}

	@Deprecated
	final void sendSetPassword(byte passwordId, byte[] password) {
		int i = 2 % 2;
		int i1 = flowCounter + 107;
		flowToggle = i1 % 128;
		int i2 = i1 % 2;
		// The payload is passwordId followed by the password, so a 4-byte password gives a 5-byte
		// array [id, p0, p1, p2, p3].
		byte[] data = new byte[(password.length + 1)];
		data[0] = passwordId;
		System.arraycopy(password, 0, data, 1, password.length);
		// The deprecated overload always uses the inherited DEFAULT_FLAGS instead of
		// caller-supplied flags.
		sendCommand(CMD_B3, DEFAULT_FLAGS, data);
		int i3 = flowCounter + 101;
		flowToggle = i3 % 128;
		int i4 = i3 % 2;
	}

	final void sendSetPassword(byte passwordId, byte[] password, byte flags) {
		int i = 2 % 2;
		// With flowToggle at its default 0, the sum is 93, which is odd, so the else branch runs
		// and sends 0xB3.
		int i1 = flowToggle + 93;
		flowCounter = i1 % 128;
		if (i1 % 2 == 0) {
			Object[] args = {flags};
			int reader = MFPSetUserATSCommand.getReader();
			// flags is boxed into args and passed together with reader, seed, memory and encoding
			// values before requireFlag sees it.
			ApduGuard.dispatch(135410003, args, CryptoUtil.nextSeed(), ReaderSession.sampleMemory(),
					MFPCardHelper.Base64(), reader, -135409998);
			ApduGuard.requireFlag(flags);
			byte[] data = new byte[(password.length % 0)];
			data[0] = passwordId;
			System.arraycopy(password, 0, data, 1, password.length);
			sendCommand((byte) 59, flags, data);
		} else {
			Object[] args = {flags};
			int reader = MFPSetUserATSCommand.getReader();
			ApduGuard.dispatch(135410003, args, CryptoUtil.nextSeed(), ReaderSession.sampleMemory(),
					MFPCardHelper.Base64(), reader, -135409998);
			ApduGuard.requireFlag(flags);
			// The layout is the same as in the deprecated overload: the id goes at index 0 and the
			// password is copied from index 1.
			byte[] data = new byte[(password.length + 1)];
			data[0] = passwordId;
			System.arraycopy(password, 0, data, 1, password.length);
			sendCommand(CMD_B3, flags, data);
		}
	}

	@Deprecated
	final void sendWritePassword(byte passwordId, byte[] password) {
		int i = 2 % 2;
		int i1 = flowToggle + 33;
		flowCounter = i1 % 128;
		if (i1 % 2 == 0) {
			byte[] data = new byte[password.length];
			data[0] = passwordId;
			System.arraycopy(password, 0, data, 0, password.length);
			sendCommand((byte) 16, (byte) 91, data);
		} else {
			// This builds the same id-plus-password payload as set password, but it is sent under
			// 0xB4.
			byte[] data = new byte[(password.length + 1)];
			data[0] = passwordId;
			System.arraycopy(password, 0, data, 1, password.length);
			sendCommand(CMD_B4, DEFAULT_FLAGS, data);
		}
		int i2 = flowCounter + 35;
		flowToggle = i2 % 128;
		int i3 = i2 % 2;
	}

	final void sendWritePassword(byte passwordId, byte[] password, byte flags) {
		int i = 2 % 2;
		int i1 = flowToggle + 33;
		flowCounter = i1 % 128;
		if (i1 % 2 == 0) {
			Object[] args = {flags};
			int reader = MFPSetUserATSCommand.getReader();
			ApduGuard.dispatch(135410003, args, CryptoUtil.nextSeed(), ReaderSession.sampleMemory(),
					MFPCardHelper.Base64(), reader, -135409998);
			ApduGuard.requireFlag(flags);
			byte[] data = new byte[(password.length % 0)];
			data[1] = passwordId;
			System.arraycopy(password, 0, data, 0, password.length);
			sendCommand((byte) 66, flags, data);
		} else {
			Object[] args = {flags};
			int reader = MFPSetUserATSCommand.getReader();
			ApduGuard.dispatch(135410003, args, CryptoUtil.nextSeed(), ReaderSession.sampleMemory(),
					MFPCardHelper.Base64(), reader, -135409998);
			ApduGuard.requireFlag(flags);
			byte[] data = new byte[(password.length + 1)];
			data[0] = passwordId;
			System.arraycopy(password, 0, data, 1, password.length);
			// The caller's flags replace DEFAULT_FLAGS here, after ApduGuard has seen them.
			sendCommand(CMD_B4, flags, data);
		}
	}

	@Deprecated
	final void sendLockPassword(byte passwordId) {
		int i = 2 % 2;
		int i1 = flowToggle + 45;
		flowCounter = i1 % 128;
		if (i1 % 2 == 0) {
			byte[] data = new byte[1];
			data[1] = passwordId;
			sendCommand((byte) 90, (byte) 120, data);
		} else {
			// Lock password carries only the one-byte password id.
			sendCommand(CMD_B5, DEFAULT_FLAGS, new byte[]{passwordId});
		}
		int i2 = flowCounter + 113;
		flowToggle = i2 % 128;
		int i3 = i2 % 2;
	}

	final void sendLockPassword(byte passwordId, byte flags) {
		int i = 2 % 2;
		int i1 = flowCounter + 31;
		flowToggle = i1 % 128;
		if (i1 % 2 != 0) {
			ApduGuard.requireFlag(flags);
			byte[] data = new byte[0];
			data[1] = passwordId;
			sendCommand((byte) 50, flags, data);
		} else {
			ApduGuard.requireFlag(flags);
			// Lock password is sent with the caller's flags after requireFlag has checked them.
			sendCommand(CMD_B5, flags, new byte[]{passwordId});
		}
		int i2 = flowToggle + 49;
		flowCounter = i2 % 128;
		if (i2 % 2 == 0) {
			throw null;
		}
	}

	@Override
	@Deprecated
	public byte[] getRandomNumber() {
		int i = 2 % 2;
		int i1 = flowToggle + 55;
		flowCounter = i1 % 128;
		if (i1 % 2 == 0) {
			return sendCommand((byte) 69, (byte) 96, new byte[0]);
		}
		// The random-number request carries an empty payload, and the card's response bytes are
		// returned unchanged.
		return sendCommand(CMD_B2, DEFAULT_FLAGS, new byte[0]);
	}

	@Override
	public byte[] getRandomNumber(byte flags) {
		int i = 2 % 2;
		int i1 = flowToggle + 91;
		flowCounter = i1 % 128;
		byte[] response;
		if (i1 % 2 == 0) {
			ApduGuard.requireFlag(flags);
			response = sendCommand((byte) 49, flags, new byte[0]);
		} else {
			ApduGuard.requireFlag(flags);
			// flags goes through requireFlag before the request is sent, and the response is
			// returned as received.
			response = sendCommand(CMD_B2, flags, new byte[0]);
		}
		int i2 = flowToggle + 73;
		flowCounter = i2 % 128;
		int i3 = i2 % 2;
		return response;
	}

	@Override
	@Deprecated
	public byte[] passwordProtectEas() {
		int i = 2 % 2;
		int i1 = flowCounter + 61;
		flowToggle = i1 % 128;
		byte[] response = i1 % 2 != 0 ? sendCommand((byte) 34, (byte) 59, new byte[0])
				: sendCommand(CMD_A6, DEFAULT_FLAGS, new byte[0]);
		int i2 = flowToggle + 33;
		flowCounter = i2 % 128;
		int i3 = i2 % 2;
		return response;
	}

	@Override
	public byte[] passwordProtectEas(byte flags) {
		int i = 2 % 2;
		int i1 = flowCounter + 69;
		flowToggle = i1 % 128;
		byte[] response;
		if (i1 % 2 != 0) {
			ApduGuard.requireFlag(flags);
			response = sendCommand((byte) 20, flags, new byte[1]);
		} else {
			ApduGuard.requireFlag(flags);
			// This branch sends 0xA6 with the caller's flags and an empty payload.
			response = sendCommand(CMD_A6, flags, new byte[0]);
		}
		int i2 = flowCounter + 15;
		flowToggle = i2 % 128;
		int i3 = i2 % 2;
		return response;
	}

	// Loads the character table and key used by decodeText.
	static void decode() {
		// The table is empty, so in decodeText the converted copy cArr has length 0.
		textTable = new char[]{};
		textKey = '\uba8f';
	}

	// Decodes an obfuscated string by pairwise lookup in the character table.
	private static String decodeText(String str, byte b, int i) {
		int i1 = 2 % 2;
		// A null str stays null, so charArray is null.
		char[] charArray = (char[]) (str != null ? str.toCharArray() : str);
		CipherParams cipherParams = new CipherParams();
		char[] table = textTable;
		char[] cArr;
		// Each table character is passed through convertChar into a fresh array. A null table is
		// passed on unchanged as cArr.
		if (table != null) {
			int i2 = textFlowCounter + 95;
			textFlowToggle = i2 % 128;
			int length;
			int i3;
			if (i2 % 2 != 0) {
				length = table.length;
				cArr = new char[length];
				i3 = 1;
			} else {
				length = table.length;
				cArr = new char[length];
				i3 = 0;
			}
			for (; i3 < length; i3++) {
				cArr[i3] = NfcServiceUnavailableException.convertChar(table[i3]);
			}
		} else {
			cArr = table;
		}
		// The converted key serves as the row width for the row-times-width-plus-column index
		// arithmetic below.
		char width = NfcServiceUnavailableException.convertChar(textKey);
		char[] cArr2 = new char[i];
		int i2;
		// When i is odd, the last character is handled on its own, so that i2 is even for the pair
		// loop. For example, with i = 5 the pairs cover indices 0 to 3, and index 4 is set to
		// charArray[4] - b.
		if (i % 2 != 0) {
			int i3 = textFlowCounter + 93;
			textFlowToggle = i3 % 128;
			if (i3 % 2 != 0) {
				i2 = i + 70;
				cArr2[i2] = (char) (charArray[i2] / b);
			} else {
				i2 = i - 1;
				cArr2[i2] = (char) (charArray[i2] - b);
			}
		} else {
			i2 = i;
		}
		// The input is processed two characters at a time, with cipherParams.Base64 as the index
		// of the first character of the pair.
		if (i2 > 1) {
			cipherParams.Base64 = 0;
			while (cipherParams.Base64 < i2) {
				cipherParams.apduExchange = charArray[cipherParams.Base64];
				cipherParams.decode = charArray[cipherParams.Base64 + 1];
				// Two equal characters are each simply reduced by b, with no table lookup.
				if (cipherParams.apduExchange == cipherParams.decode) {
					cArr2[cipherParams.Base64] = (char) (cipherParams.apduExchange - b);
					cArr2[cipherParams.Base64 + 1] = (char) (cipherParams.decode - b);
				} else if (MFPDESFireFile.TransactionMACFileSettings.pairColumn(cipherParams, cipherParams, width,
						cipherParams, cipherParams, width, cipherParams, cipherParams, width, cipherParams,
						cipherParams, width, cipherParams) == cipherParams.CARDPLATFORM) {
					// The first output comes from pairIndex. The second is row times width plus
					// column: for example, with width 10, row 2 and column 3 it is table index 23.
					int i5 = MFPDESFireFile.pairIndex(cipherParams, cipherParams, width, width, cipherParams,
							cipherParams, width, width, cipherParams, width, cipherParams);
					int i6 = (cipherParams.getReader * width) + cipherParams.CARDPLATFORM;
					cArr2[cipherParams.Base64] = cArr[i5];
					cArr2[cipherParams.Base64 + 1] = cArr[i6];
					int i4 = textFlowToggle + 83;
					textFlowCounter = i4 % 128;
					int i7 = i4 % 2;
				} else if (cipherParams.AndroidApduHandler == cipherParams.getReader) {
					// When both characters share a row, each column moves back one with
					// wraparound, as (c + width - 1) % width, so column 0 becomes width - 1.
					cipherParams.encode = ((cipherParams.encode + width) - 1) % width;
					cipherParams.CARDPLATFORM = ((cipherParams.CARDPLATFORM + width) - 1) % width;
					int i5 = (cipherParams.AndroidApduHandler * width) + cipherParams.encode;
					int i7 = (cipherParams.getReader * width) + cipherParams.CARDPLATFORM;
					cArr2[cipherParams.Base64] = cArr[i5];
					cArr2[cipherParams.Base64 + 1] = cArr[i7];
				} else {
					// Otherwise each character keeps its own row and takes the other character's
					// column.
					int i5 = (cipherParams.AndroidApduHandler * width) + cipherParams.CARDPLATFORM;
					int i8 = (cipherParams.getReader * width) + cipherParams.encode;
					cArr2[cipherParams.Base64] = cArr[i5];
					cArr2[cipherParams.Base64 + 1] = cArr[i8];
				}
				// The index advances past both characters of the pair just written.
				cipherParams.Base64 += 2;
			}
		}
		// Every output character, including a lone odd last one, is XORed with 0x359a after the
		// pair step.
		for (int i3 = 0; i3 < i; i3++) {
			cArr2[i3] ^= 0x359a;
		}
		return new String(cArr2);
	}

}
