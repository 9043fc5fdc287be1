/*
 * Builds a single write-record APDU (class 0x90, instruction 0x8B). Its header is the file number,
 * a 3-byte offset and a 3-byte data length, and the whole record follows in one frame, with no
 * splitting or argument validation. handleResponse checks the status word and marks the command
 * finished in one step, and returnResponse yields null. The two access-right bytes, where 0xE
 * means free access, decide whether authentication is needed and whether Plain replaces the
 * configured communication mode. A static initializer sets the decoder keys and decodes TAG.
 * logDebug uses the same decoding routine for the text it logs with each message.
 */
package com.ralvelor.nfclib.desfire;

import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.ultralight.core.NativeByteCipher;
import com.ralvelor.nfclib.ultralight.core.CharPairState;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.NotSupportedException;
import com.ralvelor.nfclib.interfaces.ILogger;

class MFPWriteRecordCommand extends AbstractMIFAREPrimeCommand {

	private final int fileNumber;
	private final int offset;
	private final byte[] dataToWrite;
	private final MFPCard.CommunicationMode communicationMode;
	private final byte writeAccess;
	private final byte readWriteAccess;
	private static int opCounterA = 1;
	private static int opCounterB = 0;
	private final ILogger mLogger;
	private static final String TAG;
	private static int keyA;
	private static int keyB;
	private static int keyC;
	private static byte[] encodedBytes;
	private static int stepIndex = 1;
	private static int stepCounter = 0;
	private static short[] shortValues;
	private static int stepSeed = 1;
	private static int encodeState = 0;

	static {
		// Must run before decodeString, because decodeString reads the keyA, keyB, keyC and
		// encodedBytes values set there.
		initDecoderKeys();
		int seed = TextUtils.lastIndexOf("", '0', 0) + 977504505;
		int keySeed = 18 - ExpandableListView.getPackedPositionGroup(0l);
		short keyIndex = (short) (130 - AndroidCharacter.getMirror('0'));
		byte addIndex = (byte) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
		int durationShift = ViewConfiguration.getPressedStateDuration() >> 16;
		Object localObjectF[] = new Object[1];
		decodeString(seed, keySeed, keyIndex, addIndex, 261889468 - durationShift, localObjectF);
		TAG = ((String) localObjectF[0]).intern();

		int i3 = stepSeed + 125;
		encodeState = i3 % 128;
		if (i3 % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

	MFPWriteRecordCommand(int fileNumber, int offset, byte[] dataToWrite, MFPCard.CommunicationMode communicationMode,
			byte accessRightWrite, byte accessRightReadWrite) {

		this.fileNumber = fileNumber;
		this.offset = offset;
		this.dataToWrite = dataToWrite;
		this.communicationMode = communicationMode;
		this.writeAccess = accessRightWrite;
		this.readWriteAccess = accessRightReadWrite;
		// The logger is captured at construction, so logDebug uses whichever logger the
		// DESFireLightContext singleton held at that moment.
		this.mLogger = DESFireLightContext.getInstance().getLogger();
	}

	@Override
	public MIFAREPrimeAPDU generateAPDU(MFPCard.APDUFormat frameFormat) {
		int i = 2 % 2;
		MIFAREPrimeAPDU apdu = new MIFAREPrimeAPDU((byte) 0x90, (byte) 0x8B, (byte) 0x00, (byte) 0x00);
		// fileNumber is cast straight to a byte without masking, so only its low 8 bits are sent.
		// dataToWrite.length is read without a null check, so null data throws
		// NullPointerException here.
		apdu.setCommandHeader(CustomModules.getUtility().append(new byte[] { (byte) fileNumber },
				CustomModules.getUtility().intToBytes(offset, 3), CustomModules.getUtility().intToBytes(dataToWrite.length, 3)));
		apdu.setCommandData(dataToWrite);
		int i1 = stepIndex + 7;
		stepCounter = i1 % 128;
		int i2 = i1 % 2;
		return apdu;
	}

	@Override
	public void handleResponse(ResponseAPDU response) {
		int i = 2 % 2;
		int i1 = stepIndex + 61;
		stepCounter = i1 % 128;
		int i2 = i1 % 2;
		Error.checkForISO7816Error(response.getResponseCode());
		// One APDU carries the whole record, so the first response that passes the status check
		// finishes the command.
		setExecutionOver(true);
		int i3 = stepCounter + 57;
		stepIndex = i3 % 128;
		int i4 = i3 % 2;
	}

	/**
	 * Authentication is not required when either access right is 0xE (free access)
	 */
	@Override
	public boolean isAuthenticationRequired() {
		int i = 2 % 2;
		int i1 = stepCounter;
		int i2 = i1 + 117;
		stepIndex = i2 % 128;
		int i3 = i2 % 2;
		if ((writeAccess == 14) || (readWriteAccess == 14)) {
			return false;
		}
		i1 += 61;
		stepIndex = i1 % 128;
		int i4 = i1 % 2;
		return true;
	}

	/**
	 * Plain communication is used when either access right is 0xE (free access)
	 */
	@Override
	public MFPCard.CommunicationMode getCommandCommunicationMode(boolean isFreeAccess) {
		int i = 2 % 2;
		int i1 = stepCounter;
		int i2 = i1 + 79;
		stepIndex = i2 % 128;
		int i3 = i2 % 2;
		if (writeAccess != 14) {
			i1 += 55;
			stepIndex = i1 % 128;
			int i4 = i1 % 2;
			if (i4 == 0 ? readWriteAccess != 41 : readWriteAccess != 14) {
				return communicationMode;
			}
		}
		return MFPCard.CommunicationMode.Plain;
	}

	@Override
	public MFPCard.CommunicationMode getResponseCommunicationMode(boolean isFreeAccess) {
		int i = 2 % 2;
		int i1 = stepCounter + 29;
		int i2 = i1 % 128;
		stepIndex = i2;
		int i3 = i1 % 2;
		// Follows the same rule as authentication: the configured mode is returned only when
		// neither access right is 0xE, and Plain otherwise.
		if (writeAccess != 14) {
			i2 += 113;
			stepCounter = i2 % 128;
			int i4 = i2 % 2;
			if (readWriteAccess != 14) {
				return communicationMode;
			}
		}
		MFPCard.CommunicationMode mode = MFPCard.CommunicationMode.Plain;
		int i4 = stepIndex + 23;
		stepCounter = i4 % 128;
		int i5 = i4 % 2;
		return mode;
	}

	@Override
	public Object returnResponse() {
		int i = 2 % 2;
		int i1 = stepIndex + 79;
		int i2 = stepCounter = i1 % 128;
		int i3 = i1 % 2;
		int i4 = i2 + 27;
		stepIndex = i4 % 128;
		int i5 = i4 % 2;
		return null;
	}

	/**
	 * Decodes a fixed string each time it is called and passes it, with the given message, to the
	 * logger at DEBUG level.
	 */
	private void logDebug(String debug) {
		int i = 2 % 2;
		int i1 = stepIndex + 97;
		stepCounter = i1 % 128;
		int i2 = i1 % 2;
		ILogger logger = this.mLogger;
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int seed = TextUtils.lastIndexOf("", '0', 0) + 977504505;
		int keySeed = MotionEvent.axisFromString("") + 19;
		short keyIndex = (short) (TextUtils.indexOf("", '0', 0, 0) + 83);
		byte addIndex = (byte) KeyEvent.getDeadChar(0, 0);
		int start = 261889468 - TextUtils.getOffsetBefore("", 0);
		Object localObjectF[] = new Object[1];
		decodeString(seed, keySeed, keyIndex, addIndex, start, localObjectF);
		logger.log(level, ((String) localObjectF[0]).intern(), debug);
		int i6 = stepCounter + 45;
		stepIndex = i6 % 128;
		int i7 = i6 % 2;
	}

	/**
	 * Decodes a string from the static tables into localObjectF[0]. The length comes from
	 * computeIndex, or from the table entry near start when computeIndex gives -1. A length of
	 * zero or less leaves the builder empty, so an empty string is returned.
	 */
	private static void decodeString(int seed, int lengthKey, short addend, byte mask, int start, Object localObjectF[]) {
		int i3 = 2 % 2;
		CharPairState charPairState = new CharPairState();
		StringBuilder localStringBuilder = new StringBuilder();
		int length = MifareDUOXFile.DUOXFileSettings.computeIndex(lengthKey, keyB);

		int flag;
		if (length == -1)
			flag = 1;
		else
			flag = 0;
		if (flag != 0) {
			byte str1[] = encodedBytes;
			if (str1 != null) {
				int k = str1.length;
				byte abyte1[] = new byte[k];
				for (int i1 = 0; i1 < k; i1++) {
					abyte1[i1] = NativeByteCipher.mapByte(str1[i1]);
				}
				str1 = abyte1;
			}
			if (str1 != null) {
				length = (byte) ((byte) (int) (encodedBytes[MifareDUOXFile.DUOXFileSettings.computeIndex(start, keyA)]
						^ 0x7a6882473898ccefL) + (int) (keyB ^ 0x7a6882473898ccefL));
			} else {
				length = (short) ((short) (int) (shortValues[(int) (keyA ^ 0x7a6882473898ccefL) + start]
						^ 0x7a6882473898ccefL) + (int) (keyB ^ 0x7a6882473898ccefL));
			}
		}

		if (length > 0) {
			// Characters are produced while walking the table backwards from this index. Each one
			// is the previous character plus the table entry, offset by addend and XORed with
			// mask, so every output character depends on the one before it.
			charPairState.index = start + length - 2 + (int) (keyA ^ 0x7a6882473898ccefL) + flag;
			((StringBuilder) NotSupportedException.beginDecode(charPairState, seed, keyC, localStringBuilder))
					.append(charPairState.current);
			charPairState.position = charPairState.current;

			byte str3[] = encodedBytes;
			if (str3 != null) {
				int k = str3.length;
				byte str5[] = new byte[k];
				int i2 = 0;
				while (i2 < k) {
					int i6 = opCounterA + 85;
					opCounterB = i6 % 128;
					if (i6 % 2 != 0) {
						str5[i2] = (byte) (int) (str3[i2] & 0x7a6882473898ccefL);
						i2--;
						continue;
					}
					str5[i2] = (byte) (int) (str3[i2] ^ 0x7a6882473898ccefL);
					i2++;
				}
				int i6 = opCounterA + 35;
				opCounterB = i6 % 128;
				if (i6 % 2 != 0) {
					int i7 = 3 / 4;
				}
				str3 = str5;
			}
			int flag1;
			// flag1 makes the loop below read the byte table when encodedBytes exists and the
			// short table otherwise.
			if (str3 != null) {
				int i6 = opCounterB + 85;
				opCounterA = i6 % 128;
				int i7 = i6 % 2;
				flag1 = 1;
			} else {
				flag1 = 0;
			}

			charPairState.count = 1;
			int i6 = opCounterA + 117;
			opCounterB = i6 % 128;
			int i7 = i6 % 2;
			while (charPairState.count < length) {
				if (flag1 != 0) {
					byte y = (byte) (int) (encodedBytes[charPairState.index--] ^ 0x7a6882473898ccefL);
					charPairState.current = (char) (charPairState.position + ((byte) (y + addend) ^ mask));
				} else {
					short y1 = (short) (int) (shortValues[charPairState.index--] ^ 0x7a6882473898ccefL);
					charPairState.current = (char) (charPairState.position + ((short) (y1 + addend) ^ mask));
				}
				localStringBuilder.append(charPairState.current);
				charPairState.position = charPairState.current;
				charPairState.count++;
			}
		}

		localObjectF[0] = localStringBuilder.toString();
	}

	/**
	 * Sets the keys and the byte table that decodeString reads; the static initializer calls it
	 * before decoding TAG.
	 */
	static void initDecoderKeys() {
		keyA = -923062613;
		keyB = 949538028;
		keyC = -47924294;
		encodedBytes = new byte[] {};
	}

}
