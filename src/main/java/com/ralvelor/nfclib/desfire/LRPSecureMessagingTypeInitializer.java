/*
 * Runs the LRP mutual authentication with a card in two command/response round trips and hands the
 * resulting session key to MFPSecureMessagingManager. initialize drives the whole exchange. It
 * sends the part-1 command, turns the card's challenge into a part-2 command through
 * handleSecureMessagingPart1ResponseAndGeneratePart2Command, then checks the card's final reply in
 * handleSecureMessagingPart2Response. The session key is derived in part-1 handling from the
 * random values of both sides and the stored authKey. It is kept in a field that lrpDecrypt and
 * the part-2 check read, so these steps must run in that order. The static counters are shared by
 * every instance and are advanced by nearly every method.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.ultralight.core.CharPermutation;
import com.ralvelor.nfclib.ultralight.core.IntState;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.interfaces.ICrypto;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IUtility;
import com.ralvelor.nfclib.ntag.NTag210;
import com.ralvelor.nfclib.ultralight.UltralightAESCommand;

import java.util.Arrays;

/**
 * Holds the key and the session key between the two round trips; isNonFirstAuthentication switches
 * the command code, the accepted response lengths and whether the card's MAC is checked.
 */
class LRPSecureMessagingTypeInitializer implements ISecureMessagingTypeInitializer {

	/**
	 * Shared MIFAREPrimeAPDUHandler.INS singleton; the constructor points its transceive at the
	 * modules before keeping it.
	 */
	private final IMIFAREPrimeAPDUHandler apduHandler;
	/**
	 * Set by initialize from the Object key argument; generateSessionKeysForSecureMessaging uses
	 * it as the Lrp_CMAC key, so it must be set before part-1 handling.
	 */
	private byte[] authKey;
	/**
	 * Written only by part-1 handling; lrpDecrypt and the part-2 MAC check read it, so a part-2
	 * call without a prior part-1 call works on whatever value is left here.
	 */
	private byte[] sessionAuthenticationMasterKey;
	/**
	 * Starts false, so the first-authentication (0x71) flow is used unless
	 * setNonFirstAuthentication(true) is called before initialize.
	 */
	private boolean isNonFirstAuthentication = false;
	/**
	 * Stored by initialize and passed on to initiateLRPSecureMessaging after a successful first
	 * authentication.
	 */
	private int keyNumber;
	private final ICrypto mCrypto;
	private final ILogger mLogger;

	private static final boolean enableAuthLogs = false; // Flag to turn on logs
														// in this class.
	private static final String TAG;

	/**
	 * Source characters for decodeChars, which reads keyTable[offset] through keyTable[offset +
	 * length - 1]; filled by initTables.
	 */
	private static char[] keyTable;
	/**
	 * Key passed to CryptoRequestAESAEADResponse.decodeChar for every character decodeChars
	 * produces.
	 */
	private static long readerSeed;
	/**
	 * Mixed into both the permutation key and MFPCard.mixChar in decodeString.
	 */
	private static long exchangeKey;
	/**
	 * These counters are static and shared by all instances; methods add fixed steps and keep the
	 * result modulo 128, and in several methods the parity of the new value selects a branch.
	 */
	private static int stateSeed = 1;
	private static int nextStateSlot;
	private static int stateCode = 1;
	private static int stateIndex = 1;
	private static int stateCursor;
	private static int stateBase;

	static {
		// Must run before TAG is computed, because decodeString reads exchangeKey, which
		// initTables sets.
		initTables();
		// The shift by 16 yields 0 for any duration below 65536.
		int tagSeed = ViewConfiguration.getPressedStateDuration() >> 16;
		Object[] tagText = new Object[1];
		decodeString("",
				tagSeed, tagText);
		// TAG takes the text decodeString left in tagText[0].
		TAG = ((String) tagText[0]).intern();
		// stateBase is never assigned in this class, so it stays 0; step is 27 and stateCode
		// becomes 27.
		int step = stateBase + 27;
		stateCode = step % 128;
		int parity = step % 2;
	}

	/**
	 * Takes the crypto provider and logger from the modules; the APDU transport is installed on
	 * the shared handler before the handler reference is stored.
	 */
	LRPSecureMessagingTypeInitializer(CustomModules customModules) {

		mCrypto = customModules.getCrypto();
		mLogger = customModules.getLogger();

		MIFAREPrimeAPDUHandler.INS.setAPDUHandler(customModules
				.getTransceive());
		apduHandler = MIFAREPrimeAPDUHandler.INS;
	}

	/**
	 * Stores the key number and key, logs the inputs, then sends part 1, sends the generated
	 * part-2 command and verifies the reply. Any exception from these steps ends the handshake and
	 * is passed to the caller. authenticationKey must be a byte array, or the cast throws
	 * ClassCastException.
	 */
	@Override
	public void initialize(byte keyNumber, byte[] UIDValue,
			Object authenticationKey) {

		int j = 2 % 2;
		this.keyNumber = keyNumber;
		this.authKey = (byte[]) authenticationKey;
		long packedChild = ExpandableListView.getPackedPositionForChild(0, 0);
		int startOffset = -1 - (packedChild < 0L ? -1 : packedChild == 0L ? 0 : 1);
		int startLength = 34 - TextUtils.lastIndexOf("", '0', 0);
		float maxVolume = AudioTrack.getMaxVolume();
		char startKey = (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 63233);
		Object[] startText = new Object[1];
		// Each log text comes from decodeChars with an offset, length and key built from platform
		// calls, and the text is written into a one-element array.
		decodeChars(startOffset, startLength, startKey, startText);
		logDebug(((String) startText[0]).intern());

		StringBuilder authKeyMessage = new StringBuilder();
		float complexFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		int authKeyOffset = 35 - (complexFraction > 0.0F ? 1 : complexFraction == 0.0F ? 0 : -1);
		int authKeyLength = 6 - (ViewConfiguration.getFadingEdgeLength() >> 16);
		char authKeyKey = (char) Color.alpha(0);
		// Color.alpha(0) is 0, so the key is 0; the fading-edge length shifted right by 16 gives 0
		// for any value below 65536, so the length is 6.
		Object[] authKeyText = new Object[1];
		decodeChars(authKeyOffset, authKeyLength, authKeyKey, authKeyText);
		logDebug(authKeyMessage.append(((String) authKeyText[0]).intern())
				.append(CustomModules.getUtility().byteToHexString(authKey)).toString());

		StringBuilder paramsMessage = new StringBuilder();
		// Color.rgb(0, 0, 0) is 0xFF000000, which is -16777216, so the offset is 41.
		int keyNumberOffset = Color.rgb(0, 0, 0) + 16777257;
		int keyNumberLength = 9 - TextUtils.lastIndexOf("", '0', 0, 0);
		char keyNumberKey = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
		Object[] keyNumberText = new Object[1];
		decodeChars(keyNumberOffset, keyNumberLength, keyNumberKey, keyNumberText);
		StringBuilder withKeyNumber = paramsMessage.append(((String) keyNumberText[0]).intern()).append(keyNumber);
		int uidSeed = ViewConfiguration.getLongPressTimeout() >> 16;
		Object[] uidText = new Object[1];
		decodeString("", uidSeed, uidText);
		StringBuilder withUid = withKeyNumber.append(((String) uidText[0]).intern())
				.append(CustomModules.getUtility().byteToHexString(UIDValue));
		// The same constant gives -16777165 - (-16777216) = 51.
		int authObjectOffset = -16777165 - Color.rgb(0, 0, 0);
		float scrollFriction = ViewConfiguration.getScrollFriction();
		int authObjectLength = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 12;
		char authObjectKey = (char) (256 - (android.os.Process.myPid() >> 22));
		Object[] authObjectText = new Object[1];
		decodeChars(authObjectOffset, authObjectLength, authObjectKey, authObjectText);
		StringBuilder withAuthObject = withUid.append(((String) authObjectText[0]).intern()).append(authenticationKey);
		int nonFirstOffset = 64 - KeyEvent.keyCodeFromString("");
		int nonFirstLength = 28 - TextUtils.getCapsMode("", 0, 0);
		char nonFirstKey = (char) TextUtils.getCapsMode("", 0, 0);
		Object[] nonFirstText = new Object[1];
		decodeChars(nonFirstOffset, nonFirstLength, nonFirstKey, nonFirstText);
		logDebug(withAuthObject.append(((String) nonFirstText[0]).intern()).append(isNonFirstAuthentication).toString());

		// The key number and UID passed in here choose the part-1 command format; see
		// generateSecureMessagingPart1Command.
		CommandAPDU part1Command = generateSecureMessagingPart1Command(
				keyNumber, UIDValue, authenticationKey);

		ResponseAPDU part1ResponseAPDU = apduHandler
				.transceive(part1Command);

		StringBuilder part1Message = new StringBuilder();
		int part1Seed = Color.red(0);
		Object[] part1Text = new Object[1];
		decodeString("",
				part1Seed, part1Text);
		logDebug(part1Message.append(((String) part1Text[0]).intern()).append(part1ResponseAPDU).toString());

		// Returned array layout is [0] the part-2 CommandAPDU, [1] rndA and [2] rndB; these
		// indices must match the argument order of handleSecureMessagingPart2Response below.
		Object[] paramMutualAuthenticationChallenge = handleSecureMessagingPart1ResponseAndGeneratePart2Command(part1ResponseAPDU);

		ResponseAPDU part2ResponseAPDU = apduHandler
				.transceive((CommandAPDU) paramMutualAuthenticationChallenge[0]);

		StringBuilder part2Message = new StringBuilder();
		int part2Offset = 92 - Gravity.getAbsoluteGravity(0, 0);
		float maxVolumeAgain = AudioTrack.getMaxVolume();
		int part2Length = 17 - (maxVolumeAgain > 0.0F ? 1 : maxVolumeAgain == 0.0F ? 0 : -1);
		long packedChildAgain = ExpandableListView.getPackedPositionForChild(0, 0);
		char part2Key = (char) (53866 - (packedChildAgain < 0L ? -1 : packedChildAgain == 0L ? 0 : 1));
		Object[] part2Text = new Object[1];
		decodeChars(part2Offset, part2Length, part2Key, part2Text);
		logDebug(part2Message.append(((String) part2Text[0]).intern()).append(part2ResponseAPDU).toString());

		// rndA and rndB are passed back so the card's reply can be checked against the values this
		// side sent.
		handleSecureMessagingPart2Response(
				(byte[]) paramMutualAuthenticationChallenge[1],
				(byte[]) paramMutualAuthenticationChallenge[2],
				part2ResponseAPDU);
		int step = stateIndex + 29;
		stateCursor = step % 128;
		int parity = step % 2;
	}

	// Decodes an obfuscated string into out[0].
	private static void decodeString(String encoded, int seed, Object[] out) {
		Object chars = encoded;
		int j = 2 % 2;
		int step = stateSeed + 85;
		int slot = step % 128;
		nextStateSlot = slot;
		convert: {
			if (step % 2 != 0) {
				int fault = 51 / 0;
				// A null encoded skips toCharArray, so input is null when it reaches permute.
				if (encoded == null) {
					break convert;
				}
			} else if (encoded == null) {
				break convert;
			}
			slot += 83;
			stateSeed = slot % 128;
			if (slot % 2 == 0) {
				encoded.toCharArray();
				throw null;
			}
			chars = encoded.toCharArray();
		}
		char[] input = (char[]) chars;
		CharPermutation permutation = new CharPermutation();
		// The permutation key is exchangeKey XORed with a fixed constant, and seed is passed
		// through unchanged.
		char[] output = CharPermutation.permute(exchangeKey ^ 0xa0c4c1159c6d7315L, input, seed);
		// Positions 0 to 3 are only read, as XOR partners chosen by position % 4; they are never
		// rewritten.
		permutation.position = 4;
		while (permutation.position < output.length) {
			int loopStep = stateSeed + 121;
			nextStateSlot = loopStep % 128;
			int loopParity = loopStep % 2;
			permutation.slot = permutation.position - 4;
			output[permutation.position] = MFPCard.mixChar(output[permutation.position] ^ output[permutation.position % 4],
					permutation.slot, exchangeKey);
			// Advances permutation.position; the loop ends only when position reaches
			// output.length.
			NTag210.CardDetails.advancePosition(permutation, permutation);
			int endStep = stateSeed + 117;
			nextStateSlot = endStep % 128;
			int endParity = endStep % 2;
		}
		// Requires output to have at least four characters, because a negative count makes the
		// String constructor throw IndexOutOfBoundsException.
		out[0] = new String(output, 4, output.length - 4);
	}

	/**
	 * For a non-first authentication, builds 0x90 0x77 whose only data byte is the key number.
	 * Otherwise it builds 0x90 0x71 carrying the key number, a length byte and UIDValue's bytes.
	 * For example, key 3 with a null UIDValue gives the data 03 06 02 00 00 00 00 00.
	 */
	@Override
	public CommandAPDU generateSecureMessagingPart1Command(byte keyNumber,
			byte[] UIDValue, Object authenticationKey) {

		int j = 2 % 2;

		int cursor = stateCursor;

		int m = cursor + 61;

		stateIndex = m % 128;

		int parity = m % 2;

		// Wrapped in a one-byte array so it can be concatenated with the other data parts.
		byte[] keyNo = { keyNumber };

		CommandAPDU secureMessagingPartACommand;

		if (isNonFirstAuthentication) {

			secureMessagingPartACommand = new CommandAPDU(
					(byte) 0x90, (byte) 0x77,
					(byte) 0x0, (byte) 0x0);

			secureMessagingPartACommand.setCommandData(keyNo);

			int next = stateIndex + 71;

			stateCursor = next % 128;

			int nextParity = next % 2;

		} else {

			byte[] _UIDValue = UIDValue;

			if (_UIDValue == null) {

				// Replaces a missing UIDValue with six default bytes, so the length byte becomes
				// 6.
				_UIDValue = new byte[] {
						(byte) 0x02,
						(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
						(byte) 0x00, };
			} else {
				cursor += 101;

				stateIndex = cursor % 128;

				int nextParity = cursor % 2;
			}

			// The length byte keeps only the low 8 bits of the array length, so a length above 255
			// is truncated.
			byte[] commandData = CustomModules.getUtility().append(
					new byte[][] { keyNo, new byte[] { (byte) _UIDValue.length },
							_UIDValue, });

			secureMessagingPartACommand = new CommandAPDU(
					(byte) 0x90,
					(byte) 0x71, (byte) 0x0, (byte) 0x0);

			secureMessagingPartACommand.setCommandData(commandData);
		}

		return secureMessagingPartACommand;
	}

	// Decodes an obfuscated string from the key table into out[0].
	private static void decodeChars(int offset, int length, char key, Object[] out) {
		int j = 2 % 2;
		IntState state = new IntState();
		long[] values = new long[length];
		state.index = 0;
		while (state.index < length) {
			int loopStep = stateSeed + 35;
			nextStateSlot = loopStep % 128;
			// Both branches perform the same decodeChar call; only the counter update differs
			// between loop passes.
			if (loopStep % 2 != 0) {
				int position = state.index;
				values[position] = CryptoRequestAESAEADResponse.decodeChar(
						UltralightAESCommand.widenChar(keyTable[offset + position]), position, readerSeed, key);
			} else {
				int position = state.index;
				values[position] = CryptoRequestAESAEADResponse.decodeChar(
						UltralightAESCommand.widenChar(keyTable[offset + position]), position, readerSeed, key);
			}
			// Advances state.index; both loops depend on it growing toward length.
			ECCPrivateKeysMetaData.advanceIndex(state, state);
		}
		char[] chars = new char[length];
		state.index = 0;
		while (state.index < length) {
			// The cast keeps only the low 16 bits of each decoded value.
			chars[state.index] = (char) (int) values[state.index];
			ECCPrivateKeysMetaData.advanceIndex(state, state);
		}
		String str = new String(chars);
		int endStep = stateSeed + 115;
		nextStateSlot = endStep % 128;
		int endParity = endStep % 2;
		out[0] = str;
	}

	/**
	 * Checks the status first, then accepts a response whose length passes the parity-selected
	 * check and whose byte 0 is 1. The remaining bytes are taken as the card's random value rndB.
	 * From rndB and a fresh 16-byte rndA it derives the session key and returns the 0xAF command
	 * carrying rndA and an LRP MAC over rndA || rndB.
	 */
	@Override
	public Object[] handleSecureMessagingPart1ResponseAndGeneratePart2Command(
			ResponseAPDU authParsResponseAPDU) {

		int j = 2 % 2;

		int m = stateCursor + 27;

		stateIndex = m % 128;

		int parity = m % 2;

		// verifyResponse runs before the data is read, so an error status stops the handshake
		// before any parsing.
		verifyResponse(authParsResponseAPDU.getResponseCode());

		byte[] authParsResponseAPDUBTextBlock = authParsResponseAPDU
				.getResponseData();

		if (authParsResponseAPDUBTextBlock != null) {

			int lengthStep = stateIndex + 59;

			stateCursor = lengthStep % 128;

			if (lengthStep % 2 != 0 ? authParsResponseAPDUBTextBlock.length == 92
					: authParsResponseAPDUBTextBlock.length == 17) {

				if (authParsResponseAPDUBTextBlock[0] == 1) {

					Object[] s = new Object[3];

					byte[][] mutualAuthData = new byte[2][];

					byte[][] rndARndB = new byte[2][];

					// rndB is every byte after the leading byte, 16 bytes for a 17-byte response.
					byte[] rndBTextBlock = Arrays.copyOfRange(
							authParsResponseAPDUBTextBlock, 1,
							authParsResponseAPDUBTextBlock.length);

					StringBuilder mes = new StringBuilder();
					int rndBSeed = ViewConfiguration.getScrollBarFadeDuration() >> 16;
					Object[] rndBText = new Object[1];
					decodeString("",
							rndBSeed, rndBText);
					logDebug(mes.append(((String) rndBText[0]).intern())
							.append(CustomModules.getUtility().byteToHexString(rndBTextBlock)).toString());

					// rndA is 16 fresh random bytes from the configured crypto provider.
					byte[] rndA = mCrypto.generateRandom(16);

					rndARndB[0] = rndA;
					rndARndB[1] = rndBTextBlock;

					mes = new StringBuilder();
					int rndAOffset = 134 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
					int rndALength = 18 - (byte) KeyEvent.getModifierMetaStateMask();
					long cpuTime = android.os.Process.getElapsedCpuTime();
					char rndAKey = (char) ((cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) + 23219);
					Object[] rndAText = new Object[1];
					decodeChars(rndAOffset, rndALength, rndAKey, rndAText);
					logDebug(mes.append(((String) rndAText[0]).intern())
							.append(CustomModules.getUtility().byteToHexString(rndA)).toString());

					// The session key is needed before the MAC below, because the MAC is keyed
					// with it.
					byte[] sessionK1K2 = generateSessionKeysForSecureMessaging(
							rndA, rndBTextBlock);

					mes = new StringBuilder();
					int sessionKeySeed = TextUtils.indexOf("", "", 0, 0);
					Object[] sessionKeyText = new Object[1];
					decodeString("",
							sessionKeySeed, sessionKeyText);
					logDebug(mes.append(((String) sessionKeyText[0]).intern())
							.append(CustomModules.getUtility().byteToHexString(sessionK1K2)).toString());

					// Stored for lrpDecrypt and for the MAC check in part 2.
					sessionAuthenticationMasterKey = sessionK1K2;

					IUtility utility = CustomModules.getUtility();

					mutualAuthData[0] = rndA;

					// Concatenates rndA then rndB; this order is the MAC input.
					byte[] rndARndBTextBlock = utility.append(rndARndB);

					mes = new StringBuilder();
					int macInputSeed = KeyEvent.getMaxKeyCode() >> 16;
					Object[] macInputText = new Object[1];
					decodeString("",
							macInputSeed, macInputText);
					logDebug(mes.append(((String) macInputText[0]).intern())
							.append(CustomModules.getUtility().byteToHexString(rndARndBTextBlock)).toString());

					// Second half of the command data: the LRP CMAC of rndA || rndB under the new
					// session key.
					mutualAuthData[1] = new Lrp_CMAC(sessionK1K2, 0).doMac(rndARndBTextBlock);

					// Command data is rndA followed by the MAC.
					byte[] commandData = CustomModules.getUtility().append(
							mutualAuthData);

					CommandAPDU part1Command = new CommandAPDU(
							(byte) 0x90,
							(byte) 0xAF, (byte) 0x00, (byte) 0x00);

					// The command object is stored before its data is set; it is the same object,
					// so the data set afterwards is still carried.
					s[0] = part1Command;
					s[1] = rndA;
					s[2] = rndBTextBlock;

					part1Command.setCommandData(commandData);

					int returnStep = stateCursor + 31;
					stateIndex = returnStep % 128;
					if (returnStep % 2 == 0) {
						throw null;
					}

					return s;
				}

				// Reached when the length check passes but byte 0 is not 1; this is also reported
				// as InvalidResponseLengthException.
				int errorOffset = 108 - (ViewConfiguration.getScrollBarSize() >> 8);
				long realtimeNanos = SystemClock.elapsedRealtimeNanos();
				int errorLength = (realtimeNanos < 0L ? -1 : realtimeNanos == 0L ? 0 : 1) + 25;
				char errorKey = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
				Object[] errorText = new Object[1];
				decodeChars(errorOffset, errorLength, errorKey, errorText);
				String errorMessage = ((String) errorText[0]).intern();
				throw new InvalidResponseLengthException(errorMessage);
			}
		}

		// Reached for null response data or a length that fails the check.
		float zeroLength = PointF.length(0.0F, 0.0F);
		int nullSeed = zeroLength > 0.0F ? 1 : zeroLength == 0.0F ? 0 : -1;
		Object[] nullText = new Object[1];
		decodeString("",
				nullSeed, nullText);
		String errorMessage = ((String) nullText[0]).intern();
		throw new InvalidResponseLengthException(errorMessage);
	}

	/**
	 * Checks the status and the response length: 32 bytes for a first authentication, or the
	 * parity-selected length otherwise. For a first authentication, bytes 16 to 31 must equal the
	 * LRP CMAC, under the session key, of rndB || rndA || bytes 0 to 15. Bytes 0 to 15 are then
	 * decrypted, and secure messaging is set up from the result.
	 */
	@Override
	public void handleSecureMessagingPart2Response(byte[] rndA,
			byte[] rndB, ResponseAPDU authPartSResponseAPDU) {

		int j = 2 % 2;

		int m = stateCursor + 43;

		stateIndex = m % 128;

		if (m % 2 == 0) {
			verifyResponse(authPartSResponseAPDU.getResponseCode());
			authPartSResponseAPDU.getResponseData();
			throw null;
		}

		verifyResponse(authPartSResponseAPDU.getResponseCode());

		byte[] authResponseTextBlockString = authPartSResponseAPDU.getResponseData();

		checkLength: {
			if (authResponseTextBlockString != null) {
				if (isNonFirstAuthentication) {
					int lengthStep = stateCursor + 95;
					stateIndex = lengthStep % 128;
					if (lengthStep % 2 == 0 ? authResponseTextBlockString.length != 125
							: authResponseTextBlockString.length != 16) {
						break checkLength;
					}
				} else if (authResponseTextBlockString.length != 32) {
					break checkLength;
				}

				// The first 16 bytes are the encrypted block in both flows.
				byte[] respRndARotatedTextBlock = Arrays.copyOfRange(
						authResponseTextBlockString, 0, 16);

				StringBuilder mes = new StringBuilder();
				long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
				int respSeed = packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1;
				Object[] respText = new Object[1];
				decodeString("",
						respSeed, respText);
				logDebug(mes.append(((String) respText[0]).intern())
						.append(CustomModules.getUtility().byteToHexString(respRndARotatedTextBlock)).toString());

				if (!isNonFirstAuthentication) {

					// Only the first-authentication response carries the card's MAC in bytes 16 to
					// 31.
					byte[] responseMACOnTransactionIdentifier = Arrays.copyOfRange(
							authResponseTextBlockString, 16, 32);

					mes = new StringBuilder();
					long packedChild = ExpandableListView.getPackedPositionForChild(0, 0);
					int macSeed = (packedChild < 0L ? -1 : packedChild == 0L ? 0 : 1) + 1;
					Object[] macText = new Object[1];
					decodeString("",
							macSeed, macText);
					logDebug(mes.append(((String) macText[0]).intern())
							.append(CustomModules.getUtility().byteToHexString(
									responseMACOnTransactionIdentifier)).toString());

					// The MAC input order is rndB, then rndA, then the encrypted block as
					// received.
					byte[] macData = CustomModules.getUtility().append(new byte[][] {
							rndB, rndA, respRndARotatedTextBlock });

					mes = new StringBuilder();
					int macDataSeed = ExpandableListView.getPackedPositionChild(0L) + 1;
					Object[] macDataText = new Object[1];
					decodeString("",
							macDataSeed, macDataText);
					logDebug(mes.append(((String) macDataText[0]).intern())
							.append(CustomModules.getUtility().byteToHexString(macData)).toString());

					byte[] calculatedTransactionIdentifierTextBlock = new Lrp_CMAC(
							sessionAuthenticationMasterKey, 0).doMac(macData);

					mes = new StringBuilder();
					float minVolume = AudioTrack.getMinVolume();
					int calculatedOffset = 153 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
					int calculatedLength = 15 - Color.red(0);
					char calculatedKey = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
					Object[] calculatedText = new Object[1];
					decodeChars(calculatedOffset, calculatedLength, calculatedKey, calculatedText);
					logDebug(mes.append(((String) calculatedText[0]).intern())
							.append(CustomModules.getUtility().byteToHexString(
									calculatedTransactionIdentifierTextBlock)).toString());

					// Arrays.equals also returns false when the lengths differ, so a MAC of a
					// different length is rejected as well.
					if (!Arrays.equals(responseMACOnTransactionIdentifier,
							calculatedTransactionIdentifierTextBlock)) {
						int mismatchSeed = -1 - MotionEvent.axisFromString("");
						Object[] mismatchText = new Object[1];
						decodeString("",
								mismatchSeed, mismatchText);
						String errorMessage = ((String) mismatchText[0]).intern();
						// This is java.lang.SecurityException, unlike the library's
						// SecurityException thrown by lrpDecrypt.
						throw new SecurityException(errorMessage);
					}
				}

				// Decryption happens only after the MAC check has passed in the
				// first-authentication flow.
				byte[] rndABytesRotated = lrpDecrypt(respRndARotatedTextBlock);

				mes = new StringBuilder();
				int decryptedSeed = View.combineMeasuredStates(0, 0);
				Object[] decryptedText = new Object[1];
				decodeString("",
						decryptedSeed, decryptedText);
				logDebug(mes.append(((String) decryptedText[0]).intern())
						.append(CustomModules.getUtility().byteToHexString(rndABytesRotated)).toString());

				if (isNonFirstAuthentication) {

					byte[] TITextBlock = Arrays.copyOfRange(rndABytesRotated, 0, 8);

					byte[] respRndBTextBlock = Arrays.copyOfRange(rndABytesRotated, 8, 16);

					if (!Arrays.equals(TITextBlock, rndA)) {

						int compareStep = stateIndex + 79;
						stateCursor = compareStep % 128;
						int compareParity = compareStep % 2;

						if (Arrays.equals(respRndBTextBlock, rndB)) {
							int matchOffset = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 168;
							long realtime = SystemClock.elapsedRealtime();
							int matchLength = (realtime < 0L ? -1 : realtime == 0L ? 0 : 1) + 57;
							char matchKey = (char) (27696 - TextUtils.indexOf("", '0'));
							Object[] matchText = new Object[1];
							decodeChars(matchOffset, matchLength, matchKey, matchText);
							String errorMessage = ((String) matchText[0]).intern();
							throw new SecurityException(errorMessage);
						}
					}

					// The non-first flow passes only the session key and an AES-ECB crypto
					// instance, without a key number or TI.
					MFPSecureMessagingManager.getIns().initializeNonFirstLRPSecureMessaging(
							sessionAuthenticationMasterKey, mCrypto.getAESCrypto(ICrypto.CryptAlgoMode.ECB));

					int doneStep = stateIndex + 27;
					stateCursor = doneStep % 128;
					if (doneStep % 2 != 0) {
						int fault = 3 / 0;
					}
					return;
				}

				// TI is the first 4 bytes of the decrypted block.
				byte[] TI = Arrays.copyOfRange(rndABytesRotated, 0, 4);

				// Hands the key number, TI, session key and an AES-ECB crypto instance to the
				// shared manager, which completes the first authentication.
				MFPSecureMessagingManager.getIns().initiateLRPSecureMessaging(
						keyNumber, TI, sessionAuthenticationMasterKey,
						mCrypto.getAESCrypto(ICrypto.CryptAlgoMode.ECB));
				return;
			}
		}

		// Reached for null response data or a length that fails the check.
		int lengthSeed = android.os.Process.myPid() >> 22;
		Object[] lengthText = new Object[1];
		decodeString("",
				lengthSeed, lengthText);
		String errorMessage = ((String) lengthText[0]).intern();
		throw new InvalidResponseLengthException(errorMessage);
	}

	/**
	 * Passes the status bytes as they are to Error.checkForISO7816Error. The counter updates on
	 * either side do not change what is checked.
	 */
	private static void verifyResponse(byte[] responseCode) {

		int j = 2 % 2;

		int m = stateCursor + 83;

		stateIndex = m % 128;

		int parity = m % 2;

		Error.checkForISO7816Error(responseCode);

		int done = stateCursor + 89;

		stateIndex = done % 128;

		int doneParity = done % 2;
	}

	/**
	 * Builds a 32-byte session vector and returns its LRP CMAC under authKey. The vector is 00 01,
	 * 00 80, rndA[0..2), the xor helper's result for rndA[2..8) with rndB[0..6), rndB[6..16),
	 * rndA[8..16), then 96 69. That is 2+2+2+6+10+8+2 = 32 bytes.
	 */
	@Override
	public byte[] generateSessionKeysForSecureMessaging(byte[] rndA,
			byte[] rndB) {
		int j = 2 % 2;

		int startOffset = TextUtils.indexOf("", "", 0) + 226;
		int startLength = 81 - AndroidCharacter.getMirror('0');
		char startKey = (char) (18749 - TextUtils.lastIndexOf("", '0'));
		Object[] startText = new Object[1];
		decodeChars(startOffset, startLength, startKey, startText);
		logDebug(((String) startText[0]).intern());

		// SG2 is placed before SG1 in the vector, as the append order below shows.
		byte SG2[] = { (byte) 0x00, (byte) 0x01 };

		byte SG1[] = { (byte) 0x00, (byte) 0x80 };

		// Arrays.copyOfRange zero-pads when an input has fewer than 16 bytes, and throws when an
		// input is shorter than a start index, for example rndB under 6 bytes.
		byte[] rndARndBXORresultTextBlock = CustomModules.getUtility().append(new byte[][] {
				Arrays.copyOfRange(rndA, 0, 2),
				CustomModules.getUtility().xor(Arrays.copyOfRange(rndA, 2, 8),
						Arrays.copyOfRange(rndB, 0, 6)),
				Arrays.copyOfRange(rndB, 6, 16),
				Arrays.copyOfRange(rndA, 8, 16) });

		byte[] SV = CustomModules.getUtility().append(new byte[][] { SG2, SG1, rndARndBXORresultTextBlock,
				new byte[] { (byte) 0x96, (byte) 0x69 } });

		StringBuilder mes = new StringBuilder();
		int svOffset = TextUtils.lastIndexOf("", '0', 0, 0) + 260;
		int svLength = ExpandableListView.getPackedPositionChild(0L) + 17;
		long uptime = SystemClock.uptimeMillis();
		char svKey = (char) ((uptime < 0L ? -1 : uptime == 0L ? 0 : 1) - 1);
		Object[] svText = new Object[1];
		decodeChars(svOffset, svLength, svKey, svText);
		logDebug(mes.append(((String) svText[0]).intern()).append(CustomModules.getUtility().byteToHexString(SV))
				.toString());

		// Keyed with the long-term authKey, not a session key, since this call creates the session
		// key.
		Lrp_CMAC lrpCmac = new Lrp_CMAC(authKey, 0);

		byte[] S1Text = lrpCmac.doMac(SV);

		int step = stateIndex + 53;
		stateCursor = step % 128;
		if (step % 2 != 0) {
			throw null;
		}

		return S1Text;
	}

	/**
	 * Decrypts the block with Lrp_LRICB under the session key, using a 4-byte all-zero counter.
	 * Any failure is logged and rethrown as the library's SecurityException wrapping the cause.
	 */
	private byte[] lrpDecrypt(byte[] encryptedDataTextBlock) {

		int j = 2 % 2;

		byte[] counterBlock = new byte[4];
		Arrays.fill(counterBlock, (byte) 0x00);

		// Requires sessionAuthenticationMasterKey, which is set during part-1 handling.
		Lrp_LRICB lricb = new Lrp_LRICB(sessionAuthenticationMasterKey, 1);

		byte[] decryptedData;

		try {
			decryptedData = lricb.doDec(counterBlock, 8, encryptedDataTextBlock, false);
		} catch (Exception e) {
			StringBuilder mes = new StringBuilder();
			long uptime = SystemClock.uptimeMillis();
			int errorOffset = 276 - (uptime < 0L ? -1 : uptime == 0L ? 0 : 1);
			int errorLength = View.MeasureSpec.getMode(0) + 24;
			float scrollFriction = ViewConfiguration.getScrollFriction();
			char errorKey = (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1);
			Object[] errorText = new Object[1];
			decodeChars(errorOffset, errorLength, errorKey, errorText);
			logDebug(mes.append(((String) errorText[0]).intern()).append(e.getMessage()).toString());
			throw new com.ralvelor.nfclib.exceptions.SecurityException(e);
		}

		int index = stateIndex;
		int step = index + 15;
		stateCursor = step % 128;
		if (step % 2 != 0) {
			int fault = 15 / 0;
		}
		index += 123;
		stateCursor = index % 128;
		int parity = index % 2;

		return decryptedData;
	}

	/**
	 * Returns this so it can be chained before initialize; the flag must be set before part 1 is
	 * built, because it selects between 0x77 and 0x71.
	 */
	LRPSecureMessagingTypeInitializer setNonFirstAuthentication(
			boolean isNonFirstAuthentication) {
		int j = 2 % 2;
		int cursor = stateCursor;
		int step = cursor + 7;
		stateIndex = step % 128;
		int parity = step % 2;
		this.isNonFirstAuthentication = isNonFirstAuthentication;
		int done = cursor + 17;
		stateIndex = done % 128;
		if (done % 2 == 0) {
			int fault = 39 / 0;
		}
		return this;
	}

	// Debug output is disabled; the message is not logged.
	private void logDebug(String message) {

		int j = 2 % 2;

		int step = stateCursor + 75;

		stateIndex = step % 128;

		if (step % 2 == 0) {
			throw null;
		}
	}

	/**
	 * Gets a tag from decodeString and sends the message to mLogger at INFO level; the two
	 * branches differ only in the seed.
	 */
	private void logInfo(String message) {

		int j = 2 % 2;

		int step = stateIndex + 49;

		stateCursor = step % 128;

		ILogger logger;
		ILogger.LogLevel level;
		Object tag;

		if (step % 2 != 0) {
			logger = this.mLogger;
			level = ILogger.LogLevel.INFO;
			int tagSeed = ViewConfiguration.getTapTimeout() / 87;
			Object[] tagText = new Object[1];
			decodeString("",
					tagSeed, tagText);
			tag = tagText[0];
		} else {
			logger = this.mLogger;
			level = ILogger.LogLevel.INFO;
			int tagSeed = ViewConfiguration.getTapTimeout() >> 16;
			Object[] tagText = new Object[1];
			decodeString("",
					tagSeed, tagText);
			tag = tagText[0];
		}

		logger.log(level, ((String) tag).intern(), message);

		int done = stateIndex + 93;

		stateCursor = done % 128;

		int doneParity = done % 2;
	}

	/**
	 * Works like logInfo but at ERROR level, with the seed taken from the double-tap timeout.
	 */
	private void logError(String message) {

		int j = 2 % 2;

		int step = stateIndex + 13;

		stateCursor = step % 128;

		ILogger logger;
		ILogger.LogLevel level;
		Object tag;

		if (step % 2 != 0) {
			logger = this.mLogger;
			level = ILogger.LogLevel.ERROR;
			int tagSeed = ViewConfiguration.getDoubleTapTimeout() + 81;
			Object[] tagText = new Object[1];
			decodeString("",
					tagSeed, tagText);
			tag = tagText[0];
		} else {
			logger = this.mLogger;
			level = ILogger.LogLevel.ERROR;
			int tagSeed = ViewConfiguration.getDoubleTapTimeout() >> 16;
			Object[] tagText = new Object[1];
			decodeString("",
					tagSeed, tagText);
			tag = tagText[0];
		}

		logger.log(level, ((String) tag).intern(), message);
	}

	/**
	 * Works like logInfo but at WARNING level; the seed is a comparison result of -1, 0 or 1.
	 */
	private void logWarning(String message) {

		int j = 2 % 2;

		int step = stateIndex + 121;

		stateCursor = step % 128;

		ILogger logger;
		ILogger.LogLevel level;
		Object tag;

		if (step % 2 != 0) {
			logger = this.mLogger;
			level = ILogger.LogLevel.WARNING;
			float length = PointF.length(0.0F, 2.0F);
			int tagSeed = length > 2.0F ? 1 : length == 2.0F ? 0 : -1;
			Object[] tagText = new Object[1];
			decodeString("",
					tagSeed, tagText);
			tag = tagText[0];
		} else {
			logger = this.mLogger;
			level = ILogger.LogLevel.WARNING;
			float length = PointF.length(0.0F, 0.0F);
			int tagSeed = length > 0.0F ? 1 : length == 0.0F ? 0 : -1;
			Object[] tagText = new Object[1];
			decodeString("",
					tagSeed, tagText);
			tag = tagText[0];
		}

		logger.log(level, ((String) tag).intern(), message);

		int done = stateIndex + 125;

		stateCursor = done % 128;

		int doneParity = done % 2;
	}

	/**
	 * Sets the table and the two keys that decodeChars and decodeString read; the static
	 * initializer calls it before TAG is decoded.
	 */
	static void initTables()
	{
		keyTable = new char[0];
		readerSeed = 7638287865385612458L;
		exchangeKey = -1485358149329202331L;
	}
}
