/*
 * Runs a two-step AES mutual authentication over a shared APDU handler and then hands the
 * resulting session keys to the secure-messaging manager. initialize drives the sequence: it
 * builds the first command, sends it, decrypts the card's 16-byte challenge, answers with an
 * encrypted 32-byte block of its own random number plus the rotated challenge, and checks the
 * card's reply. If the reply matches, generateSessionKeysForSecureMessaging computes an encryption
 * key and a MAC key as AES CMACs over two 32-byte vectors. The authKey and keyNumber fields carry
 * state between these steps, so initialize must run before the other steps are used on their own.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.ultralight.core.CharPermutation;
import com.ralvelor.nfclib.ultralight.core.StateHolder;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.interfaces.ICrypto;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.ntag.NTag210;

import java.util.Arrays;

/**
 * Implementation of {@link ISecureMessagingTypeInitializer} for AES.
 */
class AESSecureMessagingTypeInitializer implements
		ISecureMessagingTypeInitializer {

	/**
	 * Provides the random generator and both AES cryptograms; it is read once in the constructor.
	 */
	private final ICrypto mCrypto;
	/**
	 * CBC-mode cryptogram used with a zero IV for challenge exchange, and passed on to the manager
	 * together with the session keys.
	 */
	private final ICryptoGram aesCBCModeCryptoGram;
	private final ICryptoGram aesECBModeCryptoGram;
	private final ILogger mLogger;
	/**
	 * Set only in initialize, after the first command is sent but before its response is
	 * decrypted, because aes and the CMAC calls all read it; calling the handler methods without a
	 * prior initialize uses whatever key is left here.
	 */
	private IKeyData authKey;
	private int keyNumber;

	/**
	 * Selects command 0x77 instead of 0x71 in the first step and a 16-byte instead of 32-byte
	 * decrypted reply in the second step.
	 */
	private boolean isNonFirstAuthentication = false;

	/**
	 * Holds the MIFAREPrimeAPDUHandler.INS singleton, so every instance sends through the same
	 * object.
	 */
	private final IMIFAREPrimeAPDUHandler apduHandler;
	private static long xorKeyA;
	// State counters updated throughout the class; some parities lead to
	// deliberate runtime exceptions.
	private static int stateIndexB;
	private static int stateStep;
	private static long xorKeyB;
	private static int stateIndexA;
	private static int stateBase;
	private static final String TAG;
	private static int stateCounter;
	private static int stateSlot;
	private static final boolean enableAuthLogs;

	AESSecureMessagingTypeInitializer(CustomModules mCustomModules) {
		mCrypto = mCustomModules.getCrypto();
		aesCBCModeCryptoGram = mCrypto
				.getAESCrypto(ICrypto.CryptAlgoMode.CBC);
		aesECBModeCryptoGram = mCrypto
				.getAESCrypto(ICrypto.CryptAlgoMode.ECB);
		mLogger = mCustomModules.getLogger();
		
		// This replaces the transceive of the shared singleton, so the most recently constructed
		// instance decides where every user of INS sends commands.
		MIFAREPrimeAPDUHandler.INS.setAPDUHandler(mCustomModules
				.getTransceive());
		apduHandler = MIFAREPrimeAPDUHandler.INS;
	}

	/* (non-Javadoc)
	 * @see com.ralvelor.nfclib.desfire.ISecureMessagingTypeInitializer#initialize(byte, byte[], java.lang.Object)
	 */
	@Override
	public void initialize(byte keyNum, byte[] cardKey, Object ObjKeyData) {
		// The message built from these decoded fragments, the key number, the hex card key, the
		// key data and the flag is passed to logDebug, which does not write it anywhere.
		Object[] objArray2 = new Object[1];
		decodeCharString("", 40386 - TextUtils.indexOf("", '0', 0),
				objArray2);
		logDebug(((String) objArray2[0]).intern());
		StringBuilder sb = new StringBuilder();
		Object[] objArray1 = new Object[1];
		decodeXorString("", (ViewConfiguration.getMinimumFlingVelocity()) >> 16,
				objArray1);
		StringBuilder sb2 = sb.append(((String) objArray1[0]).intern());
		sb2.append(keyNum);
		Object[] objArray3 = new Object[1];
		decodeXorString("", (ViewConfiguration.getKeyRepeatDelay()) >> 16,
				objArray3);
		sb2 = sb2.append(((String) objArray3[0]).intern());
		sb2 = sb2.append(CustomModules.getUtility().byteToHexString(cardKey));
		Object[] objArray4 = new Object[1];
		decodeCharString("", 47968 - ImageFormat.getBitsPerPixel(0),
				objArray4);
		sb2 = sb2.append(((String) objArray4[0]).intern());
		sb2.append(ObjKeyData);
		Object[] objArray5 = new Object[1];
		decodeXorString("", 0 | (0 ^ KeyEvent.keyCodeFromString("")),
				objArray5);
		sb2 = sb2.append(((String) objArray5[0]).intern());
		sb2.append(isNonFirstAuthentication);
		logDebug(sb2.toString());

		// Stored for the second step, which passes it to initiateAESSecureMessaging on a first
		// authentication.
		keyNumber = keyNum;
		CommandAPDU cmd = generateSecureMessagingPart1Command(keyNum, cardKey,
				ObjKeyData);

		ResponseAPDU rsp = apduHandler.transceive(cmd);
		authKey = (IKeyData) ObjKeyData;
		// The returned array holds the second command at index 0, this side's 16 random bytes at
		// index 1 and the card's decrypted challenge at index 2, which is why indexes 1 and 2 are
		// passed in that order below.
		Object[] objArray = handleSecureMessagingPart1ResponseAndGeneratePart2Command(rsp);
		CommandAPDU part2cmd = (CommandAPDU) objArray[0];
		// Command2
		rsp = apduHandler.transceive(part2cmd);
		handleSecureMessagingPart2Response((byte[]) objArray[1], 
				(byte[]) objArray[2],
				rsp);
		int stateValue = stateSlot + 101;
		stateCounter = stateValue % 128;
		if (stateValue % 2 != 0) {
			throw null;
		}
	}

	/* (non-Javadoc)
	 * @see com.ralvelor.nfclib.desfire.ISecureMessagingTypeInitializer#generateSecureMessagingPart1Command(byte, byte[], java.lang.Object)
	 */
	@Override
	public CommandAPDU generateSecureMessagingPart1Command(byte keyNum,
			byte[] cardKey, Object ObjKeyData) {
		// The first command carries the key number; on a first authentication it also carries a
		// length byte and the card key, so an empty card key yields data {keyNum, 0x00}.
		CommandAPDU cmd = null;

		byte[] cmdParams = {keyNum};
		if (cardKey == null) {
			int stateValue = stateSlot + 15;
			stateCounter = stateValue % 128;
			cardKey = new byte[0];
			stateValue = stateSlot + 79;
			stateCounter = stateValue % 128;
		}
		byte[] cardKeyLen = new byte[1];
		// The cast keeps only the low eight bits, so a 256-byte card key would be announced with
		// length 0.
		cardKeyLen[0] = (byte) cardKey.length;
		if (isNonFirstAuthentication) {
			cmd = new CommandAPDU((byte) 0x90, (byte) 0x77, (byte) 0x00, (byte) 0x00);
			cmd.setCommandData(cmdParams);
		} else {
			// Data is keyNum || length || cardKey, sent with CLA 0x90 and INS 0x71.
			byte[] part1 = CustomModules.getUtility().append(new byte[][]{cmdParams, cardKeyLen, cardKey});
			// Command 1
			cmd = new CommandAPDU((byte) 0x90, (byte) 0x71, (byte) 0x00, (byte) 0x00);
			cmd.setCommandData(part1);
		}
		return cmd;
	}

	/* (non-Javadoc)
	 * @see com.ralvelor.nfclib.desfire.ISecureMessagingTypeInitializer#handleSecureMessagingPart1ResponseAndGeneratePart2Command(com.ralvelor.nfclib.desfire.ResponseAPDU)
	 */
	@Override
	public Object[] handleSecureMessagingPart1ResponseAndGeneratePart2Command(
			ResponseAPDU rsp) {
		int stateValue = stateCounter + 113;
		stateSlot = stateValue % 128;

		// A status word reporting an ISO 7816 error stops the exchange here, through
		// Error.checkForISO7816Error, before the data is read.
		verifyResponse(rsp.getResponseCode());
		if (stateValue % 2 == 0) {
			int unused = 20 / 0;
		}

		// Both a missing body and a body of any length other than 16 fall through to the
		// InvalidResponseLengthException at the end.
		if (rsp.getResponseData() != null) {
			stateValue = stateCounter + 33;
			stateSlot = stateValue % 128;
			if (rsp.getResponseData().length == 16) {
				Object[] objArray = new Object[3];

				// The card's 16-byte challenge is decrypted with the CBC cryptogram, authKey and a
				// zero IV.
				byte[] decryptedResponse = aesDecrypt(rsp.getResponseData());

				StringBuilder sb = new StringBuilder();
				Object[] objArray1 = new Object[1];
				decodeCharString("", 39726 - TextUtils.lastIndexOf("", '0'),
						objArray1);
				sb = sb.append(((String) objArray1[0]).intern());
				sb = sb.append(CustomModules.getUtility().byteToHexString(
						decryptedResponse));
				logDebug(sb.toString());

				// The rotated challenge is what the card expects back inside the encrypted answer.
				byte[] decrypedRotated = CustomModules.getUtility()
						.rotateOneByteLeft(decryptedResponse);

				// This side's 16-byte random number; the card must return it rotated, which the
				// second step checks.
				byte[] IV1Num = mCrypto.generateRandom(16);

				StringBuilder sb2 = new StringBuilder();
				Object[] objArray2 = new Object[1];
				decodeXorString("", 0 | (0 ^ View.resolveSize(0, 0)), objArray2);
				sb2 = sb2.append(((String) objArray2[0]).intern());
				sb2 = sb2.append(CustomModules.getUtility()
						.byteToHexString(IV1Num));
				logDebug(sb2.toString());

				// The 16 random bytes and the 16 rotated bytes are concatenated and encrypted into
				// one 32-byte block that becomes the data of the 0xAF command.
				byte[] IV1 = aesEncrypt(CustomModules.getUtility().concat(IV1Num,
						decrypedRotated));

				StringBuilder sb3 = new StringBuilder();
				float minVolume = AudioTrack.getMinVolume();
				Object[] objArray3 = new Object[1];
				decodeXorString("", minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1,
						objArray3);
				sb3 = sb3.append(((String) objArray3[0]).intern());
				sb3 = sb3.append(CustomModules.getUtility().byteToHexString(IV1));
				logDebug(sb3.toString());

				// Second command 2
				CommandAPDU cmd2 = new CommandAPDU((byte) 0x90, (byte) 0xaf, (byte) 0x00, (byte) 0x00);
				objArray[0] = cmd2;
				objArray[1] = IV1Num;
				objArray[2] = decryptedResponse;
				cmd2.setCommandData(IV1);

				return objArray;
			}
		}

		Object[] objArray4 = new Object[1];
		decodeXorString("", TextUtils.indexOf("", '0') + 1,
				objArray4);
		throw new InvalidResponseLengthException(((String) objArray4[0])
				.intern());
	}

	/* (non-Javadoc)
	 * @see com.ralvelor.nfclib.desfire.ISecureMessagingTypeInitializer#handleSecureMessagingPart2Response(byte[], byte[], com.ralvelor.nfclib.desfire.ResponseAPDU)
	 */
	@Override
	public void handleSecureMessagingPart2Response(byte[] IV1,
			byte[] decryptedResponse, ResponseAPDU rsp2) {
		int stateValue = stateCounter + 41;
		stateSlot = stateValue % 128;
		// The status word is checked before the body is decrypted, so an error response never
		// reaches the length check.
		verifyResponse(rsp2.getResponseCode());
		if (stateValue % 2 == 0) {
			int unused = 47 / 0;
		}

		// validate IV2'
		byte[] IV2;
		// On a first authentication the decrypted reply must be exactly 32 bytes: 4 bytes for
		// initiateAESSecureMessaging, 16 bytes of returned random, and 12 further bytes that are
		// not read.
		if (!isNonFirstAuthentication) {
			byte[] IV2Dec;
			IV2Dec = aesDecrypt(rsp2.getResponseData());
			StringBuilder sb = new StringBuilder();
			Object[] objArray1 = new Object[1];
			decodeXorString("", ViewConfiguration.getLongPressTimeout() >> 16,
					objArray1);
			sb.append(((String) objArray1[0]).intern()).append(
			CustomModules.getUtility().byteToHexString(IV2Dec));
			logDebug(sb.toString());
			if (IV2Dec.length != (12 + 4 + 16)) {
				Object[] objArray = new Object[1];
				decodeXorString("", TextUtils.indexOf("", "", 0),
						objArray);
				throw new InvalidResponseLengthException(((String) objArray[0]).intern());
			}
			// Bytes 0 to 3 of the reply are handed over together with the key number stored by
			// initialize.
			MFPSecureMessagingManager.getIns().initiateAESSecureMessaging(
					keyNumber, Arrays.copyOfRange(IV2Dec, 0, 4));

			// Bytes 4 to 19 are the card's copy of this side's random number.
			IV2 = Arrays.copyOfRange(IV2Dec, 4, 20);
			stateValue = stateCounter + 85;
			stateSlot = stateValue % 128;
		} else {
			// On a later authentication the whole decrypted reply is compared, so it has to be
			// exactly 16 bytes to match.
			IV2 = aesDecrypt(rsp2.getResponseData());

			StringBuilder sb = new StringBuilder();
			Object[] objArray1 = new Object[1];
			decodeXorString("", TextUtils.indexOf("", "", 0, 0), objArray1);
			sb.append(((String) objArray1[0]).intern()).append(CustomModules.getUtility().byteToHexString(IV2));
			logDebug(sb.toString());
		}

		// verify if IV1 selected above and IV2 received from the card
		// match
		if (Arrays.equals(
				CustomModules.getUtility().rotateOneByteLeft(IV1), IV2)) {
			// Reached only when this side's random, rotated with rotateOneByteLeft, equals the
			// card's returned block byte for byte; this proves the card holds authKey, and only
			// then are session keys derived.
			generateSessionKeysForSecureMessaging(IV1,
					decryptedResponse);
		} else {
			Object[] objArray2 = new Object[1];
			decodeXorString("", -1 - TextUtils.indexOf("", '0', 0), objArray2);
			// A mismatch ends the exchange with a SecurityException, and no session keys reach the
			// manager.
			throw new SecurityException(((String) objArray2[0]).intern());
		}
	}

	/**
	 * Delegates the status-word check to Error.checkForISO7816Error, which stops the caller on an
	 * error code.
	 */
	private static void verifyResponse(byte[] sw) {
		int stateValue = stateSlot + 123;
		stateCounter = stateValue % 128;
		Error.checkForISO7816Error(sw);
		stateValue = stateSlot + 103;
		stateCounter = stateValue % 128;
		if (stateValue % 2 != 0) {
			throw null;
		}
	}

	/* (non-Javadoc)
	 * @see com.ralvelor.nfclib.desfire.ISecureMessagingTypeInitializer#generateSessionKeysForSecureMessaging(byte[], byte[])
	 */
	@Override
	public byte[] generateSessionKeysForSecureMessaging(byte[] Prmtype,
			byte[] rndRsp2) {

		Object[] objArray3 = new Object[1];
		decodeXorString("", ExpandableListView.getPackedPositionType(0L),
				objArray3);
		String strGen = ((String) objArray3[0]).intern();
		logDebug(strGen);

		// The two-byte prefixes prmA1 and prmA2 are the only difference between the MAC-key input
		// and the session-key input.
		byte prmA1[] = new byte[] { 0x5A, (byte) 0xA5 };

		byte prmA2[] = new byte[] { (byte) 0xA5, 0x5A };

		byte prmA3[] = new byte[] { 0x00, 0x01 };

		byte prmA4[] = new byte[] { 0x00, (byte) 0x80 };

		// Prmtype[0..1] || (Prmtype[2..7] XOR rndRsp2[0..5]) || rndRsp2[6..15] || Prmtype[8..15]
		byte prmA5[] = CustomModules
				.getUtility()
				.append(new byte[][] {
						Arrays.copyOfRange(Prmtype, 0, 2),
						CustomModules
								.getUtility()
								.xor(Arrays.copyOfRange(Prmtype, 2, 8),
										Arrays.copyOfRange(rndRsp2, 0, 6)),
						Arrays.copyOfRange(rndRsp2, 6, 16),
						Arrays.copyOfRange(Prmtype, 8, 16)

				});

		// Session-key input is 2 + 2 + 2 + 26 = 32 bytes, because prmA5 is 2 + 6 + 10 + 8 = 26
		// bytes; Prmtype and rndRsp2 must therefore each be at least 16 bytes, or copyOfRange pads
		// with zeros.
		byte[] append = CustomModules.getUtility().append(
				new byte[][] { prmA2, prmA3, prmA4, prmA5 });

		StringBuilder sb1 = new StringBuilder();
		Object[] objArray2 = new Object[1];
		decodeXorString("", Color.alpha(0), objArray2);
		sb1 = sb1.append(((String) objArray2[0]).intern());
		sb1 = sb1.append(CustomModules.getUtility().byteToHexString(append));
		logDebug(sb1.toString());

		// The MAC-key input has the same 32-byte layout, with prmA1 in place of prmA2.
		byte[] macVector = CustomModules.getUtility().append(
				new byte[][] { prmA1, prmA3, prmA4, prmA5 });

		StringBuilder sb2 = new StringBuilder();
		float maxVolume = AudioTrack.getMaxVolume();
		Object[] objArray = new Object[1];
		decodeXorString("", 1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1), objArray);
		sb2 = sb2.append(((String) objArray[0]).intern());
		sb2 = sb2.append(CustomModules.getUtility().byteToHexString(macVector));
		logDebug(sb2.toString());

		// Both keys are CMACs under the long-term authKey, computed with the ECB cryptogram.
		byte[] session_key = aesECBModeCryptoGram.getCMAC(
				authKey, append);
		
		StringBuilder sb3 = new StringBuilder();
		Object[] objArray4 = new Object[1];
		decodeCharString("", 59833 - View.MeasureSpec.makeMeasureSpec(0, 0), objArray4);
		sb3 = sb3.append(((String) objArray4[0]).intern());
		sb3 = sb3.append(CustomModules.getUtility().byteToHexString(
				session_key));
		logDebug(sb3.toString());

		byte[] mac_key = aesECBModeCryptoGram.getCMAC(
				authKey, macVector);
		
		StringBuilder sb4 = new StringBuilder();
		long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
		Object[] objArray5 = new Object[1];
		decodeXorString("", packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1,
				objArray5);
		sb4 = sb4.append(((String) objArray5[0]).intern());
		sb4 = sb4.append(CustomModules.getUtility().byteToHexString(mac_key));
		logDebug(sb4.toString());

		// The manager receives both keys and both cryptograms; the method itself returns null, so
		// callers must not rely on the return value.
		MFPSecureMessagingManager.getIns()
				.setAESSessionKeysAndCryptoGram(session_key, mac_key,
						aesCBCModeCryptoGram, aesECBModeCryptoGram);
		int stateValue = stateSlot + 15;
		stateCounter = stateValue % 128;
		if (stateValue % 2 != 0) {
			throw null;
		}
		return null;
	}

	/**
	 * Encrypts with authKey and a zero IV in CBC mode through aes.
	 */
	private byte[] aesEncrypt(byte[] data) {
		int stateValue = stateCounter + 53;
		stateSlot = stateValue % 128;
		byte[] result = aes(data, true);
		stateValue = stateCounter + 1;
		stateSlot = stateValue % 128;
		return result;
	}

	/**
	 * Decrypts with authKey and a zero IV in CBC mode through aes; the input length must suit the
	 * cryptogram, as with the 16- and 32-byte blocks used above.
	 */
	private byte[] aesDecrypt(byte[] data) {
		int stateValue = stateCounter + 35;
		stateSlot = stateValue % 128;
		byte[] result = aes(data, false);
		stateValue = stateCounter + 73;
		stateSlot = stateValue % 128;
		return result;
	}

	private byte[] aes(byte[] data, boolean encrypt) {
		// A new zero IV is made on each call, so no chaining carries over between the challenge
		// blocks.
		byte[] sv = new byte[16];
		Arrays.fill(sv, (byte) 0x00);
		byte[] result;
		int stateValue;
		if (encrypt) {
			stateValue = stateCounter + 25;
			stateSlot = stateValue % 128;
			result = aesCBCModeCryptoGram
					.encrypt(authKey, sv, data);
			stateValue = stateSlot + 103;
		} else {
			result = aesCBCModeCryptoGram
					.decrypt(authKey, sv, data);
			stateValue = stateSlot + 105;
		}
		stateCounter = stateValue % 128;
		return result;
	}

	/**
	 * Returns this, so the flag can be set in the same expression that builds the instance.
	 */
	AESSecureMessagingTypeInitializer setNonFirstAuthentication(
			boolean isNonFirstAuthentication) {
		int counterBase = stateCounter;
		stateSlot = (counterBase + 5) % 128;
		this.isNonFirstAuthentication = isNonFirstAuthentication;
		int stateValue = counterBase + 51;
		stateSlot = stateValue % 128;
		if (stateValue % 2 == 0) {
			throw null;
		}
		return this;
	}

	private void logDebug(String message) {
		// Debug output is not written; only the state counters change.
		int stateValue = stateCounter + 41;
		stateSlot = stateValue % 128;
		if (stateValue % 2 == 0) {
			throw null;
		}
	}

	/**
	 * Logs at INFO level with a decoded tag through the injected logger.
	 */
	private void logInfo(String message) {
		int stateValue = stateCounter + 109;
		stateSlot = stateValue % 128;
		Object[] objArray = new Object[1];
		decodeXorString("", TextUtils.indexOf("", '0', 0) + 1, objArray);
		mLogger.log(ILogger.LogLevel.INFO, ((String) objArray[0]).intern(), message);
		stateValue = stateSlot + 113;
		stateCounter = stateValue % 128;
	}

	/**
	 * Logs at ERROR level through the injected logger, with the tag decoded from an empty string.
	 */
	private void logError(String message) {
		int stateValue = stateCounter + 81;
		stateSlot = stateValue % 128;
		Object[] objArray = new Object[1];
		if (stateValue % 2 == 0) {
			decodeXorString("", 1 / TextUtils.lastIndexOf("", '|', 1, 1), objArray);
		} else {
			decodeXorString("", TextUtils.lastIndexOf("", '0', 0, 0) + 1, objArray);
		}
		mLogger.log(ILogger.LogLevel.ERROR, ((String) objArray[0]).intern(), message);
		stateValue = stateSlot + 45;
		stateCounter = stateValue % 128;
		if (stateValue % 2 != 0) {
			throw null;
		}
	}

	/**
	 * Logs at WARNING level through the injected logger; the key passed to decodeXorString comes
	 * from TextUtils.getOffsetAfter on an empty string.
	 */
	private void logWarning(String message) {
		int stateValue = stateCounter + 105;
		stateSlot = stateValue % 128;
		Object[] objArray = new Object[1];
		if (stateValue % 2 == 0) {
			decodeXorString("", TextUtils.getOffsetAfter("", 1), objArray);
		} else {
			decodeXorString("", TextUtils.getOffsetAfter("", 0), objArray);
		}
		mLogger.log(ILogger.LogLevel.WARNING, ((String) objArray[0]).intern(), message);
	}

	/**
	 * decodeCharString reads xorKeyA and decodeXorString reads xorKeyB, so these must be set
	 * before either runs.
	 */
	static void initXorKeys() {
		xorKeyA = -6717393116458872352L;
		xorKeyB = 3001702254840509431L;
	}

	static {
		// Runs first in the static block because the TAG initializer below already calls
		// decodeXorString, which reads xorKeyB.
		initXorKeys();
		stateBase = 0;
		stateIndexA = 0;
		stateIndexB = 1;
		stateStep = 1;
		stateCounter = 0;
		stateSlot = 1;
		long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
		Object[] objArray = new Object[1];
		decodeXorString("", (zoomControlsTimeout < 0L ? -1
				: zoomControlsTimeout == 0L ? 0 : 1) - 1, objArray);
		TAG = ((String) objArray[0]).intern();
		stateStep = (stateBase + 19) % 128;
		enableAuthLogs = false;
	}

	/**
	 * Builds a String from param one character at a time and stores it in obj[0]; the result is
	 * passed back through the array instead of a return value.
	 */
	private static void decodeCharString(String param,
			int key, Object[] obj) {
		Object param1 = param;
		if (param != null) {
			int stateValue = stateIndexB + 31;
			stateIndexA = stateValue % 128;
			if ((stateValue % 2) != 0) {
				param1 = param.toCharArray();
				int unused = 42 / 0;
			} else {
				param1 = param.toCharArray();
			}
		}
		char[] obj2d = ((char[]) param1);
		StateHolder result = new StateHolder();
		result.key = key;
		// Each character goes through NTag210.CardDetails.scrambleChar with the shared StateHolder
		// and is XORed with a value derived from xorKeyA; GPIO2Configuration.step advances the
		// index.
		long[] obj1d = new long[obj2d.length];
		for (result.index = 0x00; result.index < obj2d.length; GPIO2Configuration
				.step(result, result)) {
			int stateValue = stateIndexB + 75;
			stateIndexA = stateValue % 128;
			obj1d[result.index] = NTag210.CardDetails.scrambleChar(
					obj2d[result.index], result, result)
					^ (xorKeyA ^ 0xcd3adfd7427a02c8L);
		}
		char[] array = new char[obj2d.length];
		for (result.index = 0x00; result.index < obj2d.length; GPIO2Configuration
				.step(result, result)) {
			int stateValue = stateIndexA + 1;
			stateIndexB = stateValue % 128;
			array[result.index] = (char) obj1d[result.index];
		}
		// The second loop keeps only the low 16 bits of each long value when casting it to char.
		obj[0] = new String(array);
	}

	/**
	 * Builds a String from param with CharPermutation and MFPCard.decodeChar and stores it in
	 * obj[0].
	 */
	private static void decodeXorString(String param,
			int key, Object[] obj) {
		Object param1 = param;
		int stateValue = stateIndexB + 31;
		stateIndexA = stateValue % 128;
		if ((stateValue % 2) != 0) {
			int unused = 58 / 0;
			if (param != null) {
				param1 = param.toCharArray();
			}
		} else if (param != null) {
			param1 = param.toCharArray();
		}
		char[] target = ((char[]) param1);

		CharPermutation primePermutation = new CharPermutation();

		// The permuted array is decoded in place; its first four characters are used only as XOR
		// inputs.
		char[] charArray = CharPermutation.permute(
				xorKeyB ^ 0xa0c4c1159c6d7315L,
				target, key);

		// Starting at index 4, each character is XORed with one of the first four characters,
		// chosen by index modulo 4, and then passed to MFPCard.decodeChar with its offset from 4.
		primePermutation.index = 4;
		while (primePermutation.index < charArray.length) {
			primePermutation.offset = primePermutation.index - 4;
			charArray[primePermutation.index] = MFPCard.decodeChar(charArray[primePermutation.index]
					^ charArray[primePermutation.index % 4],
					primePermutation.offset, xorKeyB);
			NTag210.CardDetails.advance(primePermutation, primePermutation);
		}
		// The returned string leaves out the first four characters, so an array of four characters
		// yields an empty string.
		String strByteAddr = new String(charArray, 4, charArray.length - 4);

		stateValue = stateIndexA + 61;
		stateIndexB = stateValue % 128;
		if ((stateValue % 2) == 0) {
			int unused = 59 / 0;
		}
		obj[0] = strByteAddr;
	}
}
