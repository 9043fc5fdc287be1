/*
 * Drives an Ultralight C tag through the transceive channel and crypto modules supplied by
 * CustomModules. It covers three-pass 3DES authentication, lock and block bits for pages 2 to 47,
 * the 16-bit counter on page 41, the key pages 44 to 47 and the settings pages 42 and 43. Pages
 * below 16 go to the Ultralight superclass. Pages 16 to 47 are handled by reading page 40, OR-ing
 * bits into its first two bytes and writing the first four bytes back, and the last written copy
 * is kept in cachedPages for makeCardReadOnly. Log tags and exception messages come from two
 * static text helpers that rely on initStatics having run in the static initializer.
 */
package com.ralvelor.nfclib.ultralight;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.ultralight.core.CharKeyState;
import com.ralvelor.nfclib.ultralight.core.NativeKeyCipher;
import com.ralvelor.nfclib.ultralight.core.StateHolder;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.desfire.EV1PICCKeySettings;
import com.ralvelor.nfclib.desfire.GPIO2Configuration;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ICrypto;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.ntag.NTag210;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Ultralight C variant of Ultralight: the constructor fixes a 48-page geometry and picks a CBC
 * 3DES engine, and the overrides handle pages 16 to 47 themselves while passing pages 2 to 15 to
 * the superclass.
 */
public class UltralightC extends Ultralight implements IUltralightC {
	private static int opCounterA;
	private static int opCounterB = 1;
	private static final int LOCK_PAGE = 2;
	/**
	 * 0xAF as a signed byte; it starts the second authentication frame, and authenticate expects
	 * the same value (175 unsigned) as the status of the first reply.
	 */
	private static final byte CMD_AUTH_CONTINUE = -81;
	private static final int FIRST_USER_PAGE = 4;
	private static int lockPageIndex = 2;
	private static int seedValue = 16;
	private static int lockByteCount = 3;
	/**
	 * Page written with pageNum in its first byte by configurationMemoryAccess.
	 */
	private static final byte CONFIG_PAGE = 42;
	private static int stateIndex = 1;
	private static char charMask;
	private static int initBase;
	private static final int LOCK_BYTES_PAGE = 40;
	private static int bytesPerPage = 4;
	private static final int LAST_USER_PAGE = 39;
	/**
	 * Holds the lock and block bits for pages 16 to 47 in its bytes 0 and 1; the lock methods
	 * below read it, OR bits in and write it back.
	 */
	private static final int DYNAMIC_LOCK_PAGE = 40;
	/**
	 * 0xA2 as a signed byte; counterIncrement uses it to write the counter page.
	 */
	private static final byte CMD_WRITE = -94;
	private static final int MAX_APDU_LENGTH = 192;
	private static final int FIRST_PAGE = 0;
	private static byte readCommand = 48;
	private static final int LAST_PAGE = 47;
	/**
	 * Page whose bytes 2 and 3 makeCardReadOnly ORs before writing it back.
	 */
	private static final int STATIC_LOCK_PAGE = 2;
	private static int keyOffset;
	private static long longKey2;
	private static final int LOCK_PAGE_START = 16;
	/**
	 * 0x30 page read; the lock and counter methods keep only the first three or four bytes of its
	 * reply.
	 */
	private static final byte CMD_READ = 48;
	private static byte commandPrefix = -96;
	private static final int LAST_CONFIG_PAGE = 43;
	private static final int TAG_BASE = 144;
	/**
	 * Page written with pwd_auth in its first byte, right after CONFIG_PAGE.
	 */
	private static final byte AUTH1_PAGE = 43;
	private static byte authCommand;
	/**
	 * 0x1A; readVersion sends it with a 0x00 argument to open authentication.
	 */
	private static final byte CMD_AUTHENTICATE = 26;
	private static int registerCounter;
	private static long longKey1;
	/**
	 * Page read by counterRead and written by counterIncrement; its first two bytes hold the
	 * counter, low byte first.
	 */
	private static final int COUNTER_PAGE = 41;
	private static final String EMPTY_KEY;
	private static final int KEY_PAGE_START = 44;
	private static int initCounter;
	/**
	 * Bytes of page 40 as last written by lockPage, lockBlockOfPage or makeCardReadOnly, so that
	 * makeCardReadOnly can skip a read; null until one of them runs. isPageLocked and
	 * isBlockOfPageLocked ignore it and read the card on each call.
	 */
	private byte[] cachedPages = null;
	private ICrypto cryptography;
	/**
	 * 3DES in CBC mode, obtained once in the constructor; performAuth passes the IV on every call
	 * so the chain can continue from one frame to the next.
	 */
	private ICryptoGram cryptoGram;

	static {
		initCounter = 1;
		authCommand = -81;
		EMPTY_KEY = null;
		// initStatics must run here, before any text is built, because decryptString and
		// decryptKeyedString both read longKey1, keyOffset, charMask and longKey2 to form their
		// masks.
		initStatics();
		ExpandableListView.getPackedPositionForChild(0, 0);
		TextUtils.lastIndexOf("", '0', 0, 0);
		int next = initBase + 1;
		initCounter = next % 128;
		if (next % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

	/**
	 * Package-private constructor; a null customModules ends in a NullPointerException whose
	 * message is built below, and then no field of this class is set.
	 */
	UltralightC(CustomModules customModules) {
		super(customModules);
		if (customModules != null) {
			this.customModules = customModules;
			cardType = CardType.UltralightC;
			// Page bounds kept by the superclass fields: 0 to 43 for the main range and 2 to 47
			// for the alternate one; data starts at page 4 and cardPlatform is set to 39, the same
			// value as LAST_USER_PAGE.
			rangeStart = 0;
			rangeEnd = 43;
			altRangeStart = 2;
			altRangeEnd = 47;
			ndefStartPage = 4;
			cardPlatform = 39;
			// 144 = 36 pages × 4 bytes, the span of pages 4 to 39; 192 = 48 pages × 4 bytes, pages
			// 0 to 47.
			userMemory = 144;
			totalMemory = 192;
			// The crypto module and its CBC 3DES engine are fetched once here and reused by every
			// authenticate call on this instance.
			cryptography = this.customModules.getCrypto();
			cryptoGram = cryptography.getTripleDESCrypto(ICrypto.CryptAlgoMode.CBC);
			int seed = -1190351976 - TextUtils.indexOf("", "");
			char mask = (char) View.resolveSizeAndState(0, 0, 0);
			Object[] out;
			Object[] result = out = new Object[1];
			// The helper writes its result into slot 0 of the one-element array, and the caller
			// reads it back from there; every log tag and exception message in this class is
			// produced this way.
			decryptKeyedString("", "", seed, "", mask, out);
			deliveryType = ((String) result[0]).intern();
			return;
		}
		int seed = -1 - (byte) KeyEvent.getModifierMetaStateMask();
		char mask = (char) View.resolveSize(0, 0);
		Object[] out;
		Object[] result = out = new Object[1];
		decryptKeyedString("", "", seed, "", mask, out);
		String message = ((String) result[0]).intern();
		throw new NullPointerException(message);
	}

	// Decodes an obfuscated string into out[0].
	private static void decryptString(String encoded, int code, Object[] out) {
		int zero = 2 % 2;
		int next = opCounterB + 81;
		opCounterA = next % 128;
		int parity = next % 2;
		char[] chars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
		// state carries the key (xorConstant) and the loop position (index), and both decodeChar
		// and advanceIndex read and update it, so it must not be shared between calls.
		StateHolder state = new StateHolder();
		state.xorConstant = code;
		int length = chars.length;
		long[] decoded = new long[length];
		state.index = 0;
		// First pass: each char goes through NTag210.CardDetails.decodeChar, keyed by code, and is
		// XORed with a 64-bit mask built from longKey2, giving one long per input char.
		while (state.index < chars.length) {
			int step = opCounterA + 121;
			opCounterB = step % 128;
			int stepParity = step % 2;
			decoded[state.index] = NTag210.CardDetails.decodeChar(chars[state.index], state, state)
					^ (longKey2 ^ 0xcd3adfd7427a02c8L);
			GPIO2Configuration.advanceIndex(state, state);
			int step2 = opCounterA + 47;
			opCounterB = step2 % 128;
			int step2Parity = step2 % 2;
		}
		// Second pass narrows each long to a char by dropping everything above the low 16 bits;
		// the resulting String goes to out[0] instead of being returned.
		char[] plain = new char[length];
		state.index = 0;
		while (state.index < chars.length) {
			plain[state.index] = (char) (int) decoded[state.index];
			GPIO2Configuration.advanceIndex(state, state);
		}
		out[0] = new String(plain);
	}

	// Decodes a keyed obfuscated string into out[0].
	private static void decryptKeyedString(String stateText, String encoded, int offset, String keyText, char mask,
			Object[] out) {
		int zero = 2 % 2;
		int next = opCounterA + 37;
		opCounterB = next % 128;
		Object keySource;
		if (next % 2 == 0) {
			int trap = 49 / 0;
			if (keyText == null) {
				keySource = keyText;
			} else {
				keySource = keyText.toCharArray();
			}
		} else if (keyText == null) {
			keySource = keyText;
		} else {
			keySource = keyText.toCharArray();
		}
		// keyText and stateText are copied before any change so the caller's strings stay
		// untouched; keyCopy[0] is XORed with mask and stateCopy[2] shifted by offset, which makes
		// mask and offset part of the key.
		char[] key = (char[]) keySource;
		char[] data = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
		char[] stateChars = (char[]) (stateText != null ? stateText.toCharArray() : stateText);
		CharKeyState cipher = new CharKeyState();
		int keyLength = key.length;
		char[] keyCopy = new char[keyLength];
		int stateLength = stateChars.length;
		char[] stateCopy = new char[stateLength];
		System.arraycopy(key, 0, keyCopy, 0, keyLength);
		System.arraycopy(stateChars, 0, stateCopy, 0, stateLength);
		keyCopy[0] ^= mask;
		stateCopy[2] += (char) offset;
		int dataLength = data.length;
		char[] plain = new char[dataLength];
		cipher.index = 0;
		// Each step asks the cipher state for a source and a target slot. It mixes keyCopy[index %
		// 4] with stateCopy[source] into cipher.charValue and updates stateCopy[target] the same
		// way, and that charValue becomes the new keyCopy[target]. The output char is that key
		// char XORed with the input char and three masks from longKey1, keyOffset and charMask.
		while (cipher.index < dataLength) {
			int step = opCounterA + 25;
			opCounterB = step % 128;
			int stepParity = step % 2;
			int source = IUltralight.CardDetails.sourceIndex(cipher);
			int target = NativeKeyCipher.targetIndex(cipher);
			// index % 4 keeps key reads within the first four chars of keyCopy, while keyCopy and
			// stateCopy change every step, so each output char depends on all earlier steps and
			// the input must be processed from its start.
			EV1PICCKeySettings.mixKey(cipher, keyCopy[cipher.index % 4] * 32718, stateCopy[source]);
			stateCopy[target] = com.ralvelor.nfclib.exceptions.SecurityException.mixChar(keyCopy[target] * 32718,
					stateCopy[source]);
			keyCopy[target] = cipher.charValue;
			int position = cipher.index;
			char encodedChar = data[cipher.index];
			plain[position] = (char) (int) (keyCopy[target] ^ encodedChar ^ (longKey1 ^ 0x5fa0b26b8da69aefL)
					^ (int) (keyOffset ^ 0x5fa0b26b8da69aefL) ^ (char) (int) (charMask ^ 0x5fa0b26b8da69aefL));
			cipher.index++;
		}
		String decoded = new String(plain);
		int step = opCounterB + 81;
		opCounterA = step % 128;
		int stepParity = step % 2;
		out[0] = decoded;
	}

	/**
	 * Runs the first authentication pass through readVersion and gives the tag's encrypted
	 * challenge to performAuth; a reply whose status is not 0xAF ends in a SecurityException
	 * before any second frame is sent.
	 */
	@Override
	public void authenticate(IKeyData masterKey) {
		int zero = 2 % 2;
		int next = stateIndex + 15;
		registerCounter = next % 128;
		check: {
			// readVersion sends 0x1A 0x00; on success byte 0 is 0xAF and bytes 1 to 8 carry the
			// tag's 3DES-encrypted RndB.
			byte[] response = readVersion();
			// & 0xff turns the signed byte into 0 to 255, so 0xAF compares as 175 and not as -81.
			if ((response[0] & 0xff) != 175) {
				break check;
			}
			// copyOfRange(1, 9) takes exactly the 8 challenge bytes; if the reply is shorter,
			// copyOfRange pads the copy with zeros.
			performAuth(masterKey, Arrays.copyOfRange(response, 1, 9));
			int step = registerCounter + 71;
			stateIndex = step % 128;
			int stepParity = step % 2;
			return;
		}
		int seed = Color.argb(0, 0, 0, 0);
		char mask = (char) (63169 - KeyEvent.getDeadChar(0, 0));
		Object[] out;
		Object[] result = out = new Object[1];
		decryptKeyedString("", "", seed, "", mask, out);
		String message = ((String) result[0]).intern();
		throw new SecurityException(message);
	}

	/**
	 * Completes the mutual 3DES handshake. It decrypts the tag challenge, answers with RndA
	 * followed by the rotated challenge, then checks that the tag returns RndA rotated the same
	 * way. It throws SecurityException on a missing reply, a non-zero status or any mismatch, and
	 * returns normally only when all 8 bytes agree.
	 */
	private void performAuth(IKeyData masterKey, byte[] encRndB) {
		int zero = 2 % 2;
		int seed = -1 - MotionEvent.axisFromString("");
		char mask = (char) (MotionEvent.axisFromString("") + 1);
		Object[] out;
		Object[] result = out = new Object[1];
		decryptKeyedString("", "", seed, "", mask, out);
		String logTag = ((String) result[0]).intern();
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		StringBuilder builder = new StringBuilder();
		int code = 55578 - (byte) KeyEvent.getModifierMetaStateMask();
		Object[] out2 = new Object[1];
		decryptString("", code, out2);
		logger.log(level, logTag,
				builder.append(((String) out2[0]).intern()).append(CustomModules.getUtility().dumpBytes(encRndB))
						.toString());
		// A fresh 8-byte RndA for each call; its length fixes rndAB at 16 bytes and the command at
		// 17.
		byte[] rndA = cryptography.generateRandom(8);
		// The first frame is decrypted with an all-zero IV; from here on the CBC chain continues
		// from the previous ciphertext.
		byte[] rndB = cryptoGram.decrypt(masterKey, new byte[] { 0, 0, 0, 0, 0, 0, 0, 0 }, encRndB);
		// Left rotation by one byte: RndB = 01 02 03 04 05 06 07 08 becomes 02 03 04 05 06 07 08
		// 01.
		byte[] rotatedRndB = { rndB[1], rndB[2], rndB[3], rndB[4], rndB[5], rndB[6], rndB[7], rndB[0] };
		// RndA | RndB'
		byte[] rndAB = new byte[rndA.length + 8];
		System.arraycopy(rndA, 0, rndAB, 0, rndA.length);
		System.arraycopy(rotatedRndB, 0, rndAB, rndA.length, 8);
		// Encrypted with encRndB as IV so the ciphertext chains on from the tag's frame; a
		// different IV here would give a frame the tag cannot match.
		byte[] encRndAB = cryptoGram.encrypt(masterKey, encRndB, rndAB);
		// The last 8 ciphertext bytes become the IV for decrypting the tag's reply, continuing the
		// same CBC chain into the third frame.
		byte[] iv = Arrays.copyOfRange(encRndAB, encRndAB.length - 8, encRndAB.length);
		int commandLength = encRndAB.length + 1;
		byte[] command = new byte[commandLength];
		// Frame layout: 0xAF followed by the 16 encrypted bytes of RndA and RndB', 17 bytes in
		// all.
		command[0] = CMD_AUTH_CONTINUE;
		System.arraycopy(encRndAB, 0, command, 1, encRndAB.length);
		ILogger logger1 = customModules.getLogger();
		ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
		StringBuilder builder1 = new StringBuilder();
		int code2 = View.combineMeasuredStates(0, 0) + 60449;
		Object[] out3 = new Object[1];
		decryptString("", code2, out3);
		StringBuilder builder2 = builder1.append(((String) out3[0]).intern())
				.append(CustomModules.getUtility().dumpBytes(command));
		long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		int seed2 = 1 - (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1);
		char mask2 = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
		Object[] out4 = new Object[1];
		decryptKeyedString("", "", seed2, "", mask2, out4);
		logger1.log(level1, logTag, builder2.append(((String) out4[0]).intern()).append(commandLength).toString());
		byte[] response = customModules.getTransceive().apduExchange(command);
		if (response != null) {
			// Status 0x00 means the tag accepted the frame; bytes 1 to 8 then hold its encrypted
			// RndA'.
			if ((response[0] & 0xff) == 0) {
				byte[] encRndA = Arrays.copyOfRange(response, 1, 9);
				byte[] rndARead = cryptoGram.decrypt(masterKey, iv, encRndA);
				// Expected value: RndA rotated one byte left, the same rotation applied to RndB
				// above, so A1..A8 is expected back as A2..A8 A1.
				byte[] rotatedRndA = CustomModules.getUtility().rotateOneByteLeft(rndA);
				int index = 0;
				// index advances only on a match; the first differing byte logs and throws, so the
				// loop ends normally only after all bytes of rndARead matched.
				while (index < rndARead.length) {
					int counter = registerCounter;
					int step = counter + 47;
					stateIndex = step % 128;
					if (rotatedRndA[index] == rndARead[index]) {
						index++;
						counter += 93;
						stateIndex = counter % 128;
						int counterParity = counter % 2;
						continue;
					}
					ILogger logger2 = customModules.getLogger();
					ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
					long realtimeNanos = SystemClock.elapsedRealtimeNanos();
					int seed3 = (realtimeNanos < 0L ? -1 : realtimeNanos == 0L ? 0 : 1) + 1870008629;
					char mask3 = (char) (ViewConfiguration.getTapTimeout() >> 16);
					Object[] out5 = new Object[1];
					decryptKeyedString("", "", seed3, "", mask3, out5);
					logger2.log(level2, logTag, ((String) out5[0]).intern());
					int code3 = View.resolveSize(0, 0) + 54413;
					Object[] out6 = new Object[1];
					decryptString("", code3, out6);
					String message = ((String) out6[0]).intern();
					throw new SecurityException(message);
				}
				ILogger logger2 = customModules.getLogger();
				ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
				int code3 = (ViewConfiguration.getScrollBarSize() >> 8) + 211;
				Object[] out5 = new Object[1];
				decryptString("", code3, out5);
				logger2.log(level2, logTag, ((String) out5[0]).intern());
				return;
			}
		}
		// Reached when apduExchange returns null or the status byte is not 0x00.
		ILogger logger2 = customModules.getLogger();
		ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
		int code3 = 24438 - android.os.Process.getGidForName("");
		Object[] out5 = new Object[1];
		decryptString("", code3, out5);
		logger2.log(level2, logTag, ((String) out5[0]).intern());
		int code4 = 54413 - TextUtils.getOffsetBefore("", 0);
		Object[] out6 = new Object[1];
		decryptString("", code4, out6);
		String message = ((String) out6[0]).intern();
		throw new SecurityException(message);
	}

	/**
	 * Sends the two-byte authentication opener {0x1A, 0x00} and returns the raw reply without
	 * checking it; authenticate reads the status byte and payload. The reply is logged twice
	 * through dumpBytes before it is returned.
	 */
	private byte[] readVersion() {
		int zero = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
		int seed = (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 1;
		char mask = (char) (-1 - TextUtils.indexOf("", '0'));
		Object[] out;
		Object[] result = out = new Object[1];
		decryptKeyedString("", "", seed, "", mask, out);
		String logTag = ((String) result[0]).intern();
		float minVolume = AudioTrack.getMinVolume();
		int seed2 = minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1;
		char mask2 = (char) ((android.os.Process.myPid() >> 22) + 30486);
		Object[] out2;
		Object[] result2 = out2 = new Object[1];
		decryptKeyedString("", "", seed2, "", mask2, out2);
		logger.log(level, logTag, ((String) result2[0]).intern());
		byte[] response = customModules.getTransceive().apduExchange(new byte[] { CMD_AUTHENTICATE, 0 });
		ILogger logger1 = customModules.getLogger();
		ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
		int seed3 = KeyEvent.getDeadChar(0, 0);
		char mask3 = (char) View.getDefaultSize(0, 0);
		Object[] out3;
		Object[] result3 = out3 = new Object[1];
		decryptKeyedString("", "", seed3, "", mask3, out3);
		String logTag1 = ((String) result3[0]).intern();
		StringBuilder builder = new StringBuilder();
		int code = (ViewConfiguration.getTapTimeout() >> 16) + 33149;
		Object[] out4 = new Object[1];
		decryptString("", code, out4);
		logger1.log(level1, logTag1,
				builder.append(((String) out4[0]).intern()).append(CustomModules.getUtility().dumpBytes(response))
						.toString());
		ILogger logger2 = customModules.getLogger();
		ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
		int seed4 = ViewConfiguration.getScrollBarFadeDuration() >> 16;
		char mask4 = (char) View.resolveSizeAndState(0, 0, 0);
		Object[] out5;
		Object[] result5 = out5 = new Object[1];
		decryptKeyedString("", "", seed4, "", mask4, out5);
		String logTag2 = ((String) result5[0]).intern();
		StringBuilder builder1 = new StringBuilder();
		float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		int code2 = (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 54037;
		Object[] out6 = new Object[1];
		decryptString("", code2, out6);
		logger2.log(level2, logTag2,
				builder1.append(((String) out6[0]).intern()).append(CustomModules.getUtility().dumpBytes(response))
						.toString());
		int step = stateIndex + 49;
		registerCounter = step % 128;
		int stepParity = step % 2;
		return response;
	}

	/**
	 * Answers from the tag's lock bits. Pages 2 to 15 go to the superclass, and pages 16 to 47 are
	 * read from the first bytes of page 40 on each call, so the answer follows the card even if
	 * another writer changed it. Pages rejected by the inherited isOutsideRange, and pages below 2
	 * or above 47, raise UsageException.
	 */
	@Override
	public boolean isPageLocked(int pageNo) {
		int zero = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int seed = Color.green(0);
		char mask = (char) (-1 - TextUtils.indexOf("", '0', 0, 0));
		Object[] out;
		Object[] result = out = new Object[1];
		decryptKeyedString("", "", seed, "", mask, out);
		String logTag = ((String) result[0]).intern();
		StringBuilder builder = new StringBuilder();
		long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		int seed2 = 168679419 - (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1);
		char mask2 = (char) TextUtils.getCapsMode("", 0, 0);
		Object[] out2 = new Object[1];
		decryptKeyedString("", "", seed2, "", mask2, out2);
		logger.log(level, logTag, builder.append(((String) out2[0]).intern()).append(pageNo).toString());
		if (!isOutsideRange(pageNo)) {
			int next = stateIndex + 121;
			registerCounter = next % 128;
			int parity = next % 2;
			if (pageNo >= 2) {
				if (pageNo < 16) {
					return super.isPageLocked(pageNo);
				}
				if (pageNo <= 47) {
					// A fresh read of page 40; only its first four bytes are kept, and byte 0 and
					// byte 1 hold all the bits tested below.
					byte[] locks = Arrays.copyOfRange(customModules.getTransceive()
							.apduExchange(CustomModules.getUtility().append(CMD_READ, (byte) DYNAMIC_LOCK_PAGE)), 0, 4);
					// Each bit of lock byte 0 covers four pages: 0x02 for 16 to 19, 0x04 for 20 to
					// 23, 0x08 for 24 to 27; page 22, for example, passes 22 ≥ 20 and 22 < 24, so
					// bit 0x04 decides.
					if (pageNo >= 16 && pageNo < 20) {
						if ((locks[0] & 2) != 0) {
							int step = registerCounter + 17;
							int state = stateIndex = step % 128;
							int stepParity = step % 2;
							int step2 = state + 17;
							registerCounter = step2 % 128;
							int step2Parity = step2 % 2;
							return true;
						}
						return false;
					}
					if (pageNo >= 20) {
						int counter = registerCounter;
						int step = counter + 91;
						stateIndex = step % 128;
						int stepParity = step % 2;
						if (pageNo < 24) {
							if ((locks[0] & 4) != 0) {
								counter += 3;
								stateIndex = counter % 128;
								int counterParity = counter % 2;
								return true;
							}
							return false;
						}
					}
					if (pageNo >= 24) {
						int step = registerCounter + 61;
						stateIndex = step % 128;
						if (step % 2 == 0 ? pageNo < 28 : pageNo < 28) {
							return (locks[0] & 8) != 0;
						}
					}
					if (pageNo >= 28 && pageNo < 32) {
						int step = registerCounter + 67;
						stateIndex = step % 128;
						if (step % 2 == 0 ? (locks[1] & 0x37) != 0 : (locks[0] & 0x20) != 0) {
							return true;
						}
						return false;
					}
					if (pageNo >= 32) {
						int step = registerCounter + 63;
						stateIndex = step % 128;
						if (step % 2 == 0 ? pageNo < 15 : pageNo < 36) {
							return (locks[0] & 0x40) != 0;
						}
					}
					// Bit 0x80 of byte 0 covers pages 36 to 39.
					if (pageNo >= 36 && pageNo < 40) {
						return (locks[0] & 0x80) != 0;
					}
					// Byte 1 holds one bit for each settings page: 0x10 for 41, 0x20 for 42 and
					// 0x40 for 43.
					if (pageNo == 41) {
						return (locks[1] & 0x10) != 0;
					}
					if (pageNo == 42) {
						if ((locks[1] & 0x20) != 0) {
							int step = stateIndex + 125;
							registerCounter = step % 128;
							int stepParity = step % 2;
							return true;
						}
						return false;
					}
					if (pageNo == 43) {
						return (locks[1] & 0x40) != 0;
					}
					// Pages that no test above matched, such as 40 and 44 to 47, share bit 0x80 of
					// byte 1.
					if ((locks[1] & 0x80) != 0) {
						int step = registerCounter + 105;
						stateIndex = step % 128;
						int stepParity = step % 2;
						return true;
					}
					return false;
				}
				// Reached for pages above 47.
				int code = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 17291;
				Object[] out3 = new Object[1];
				decryptString("", code, out3);
				String message = ((String) out3[0]).intern();
				throw new UsageException(message);
			}
		}
		float scrollFriction = ViewConfiguration.getScrollFriction();
		int code = 17292 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
		Object[] out3 = new Object[1];
		decryptString("", code, out3);
		String message = ((String) out3[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Sets the lock bit that covers pageNo. Pages 2 to 15 go through the superclass, and pages 16
	 * to 47 through a read-modify-write of page 40, so bits already set stay set. The written
	 * bytes are kept in cachedPages, and pages out of range raise UsageException before anything
	 * is written.
	 */
	@Override
	public void lockPage(int pageNo) {
		int zero = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int seed = Color.green(0);
		char mask = (char) (ViewConfiguration.getTouchSlop() >> 8);
		Object[] out;
		Object[] result = out = new Object[1];
		decryptKeyedString("", "", seed, "", mask, out);
		String logTag = ((String) result[0]).intern();
		StringBuilder builder = new StringBuilder();
		int code = Color.argb(0, 0, 0, 0) + 10067;
		Object[] out2 = new Object[1];
		decryptString("", code, out2);
		logger.log(level, logTag, builder.append(((String) out2[0]).intern()).append(pageNo).toString());
		if (!isOutsideRange(pageNo)) {
			int next = stateIndex + 113;
			registerCounter = next % 128;
			int parity = next % 2;
			if (pageNo >= 2) {
				if (pageNo < 16) {
					super.lockPage(pageNo);
					return;
				}
				if (pageNo <= 47) {
					// Page 40 is read fresh on each call, so the OR below keeps bits that other
					// writers have set since the last call.
					byte[] currentStatus = customModules.getTransceive()
							.apduExchange(CustomModules.getUtility().append(CMD_READ, (byte) DYNAMIC_LOCK_PAGE));
					if (pageNo >= 16 && pageNo < 20) {
						int step = stateIndex + 83;
						registerCounter = step % 128;
						int stepParity = step % 2;
						// Pages 16 to 19 set 0x02 in byte 0: a byte of 0x00 becomes 0x02, while
						// 0x04 becomes 0x06.
						currentStatus[0] |= 2;
					} else {
						if (pageNo >= 20) {
							int step = registerCounter + 59;
							stateIndex = step % 128;
							if (step % 2 == 0 ? pageNo < 88 : pageNo < 24) {
								currentStatus[0] |= 4;
								// Only the first four bytes go back to the card, but the whole
								// read reply is kept in cachedPages.
								sendCommand(DYNAMIC_LOCK_PAGE, Arrays.copyOfRange(currentStatus, 0, 4));
								cachedPages = currentStatus;
								return;
							}
						}
						if (pageNo >= 24) {
							int step = stateIndex + 115;
							registerCounter = step % 128;
							if (step % 2 != 0 ? pageNo < 30 : pageNo < 28) {
								currentStatus[0] |= 8;
								sendCommand(DYNAMIC_LOCK_PAGE, Arrays.copyOfRange(currentStatus, 0, 4));
								cachedPages = currentStatus;
								return;
							}
						}
						if (pageNo >= 28) {
							int step = registerCounter + 45;
							stateIndex = step % 128;
							int stepParity = step % 2;
							if (pageNo < 32) {
								currentStatus[0] |= 0x20;
								sendCommand(DYNAMIC_LOCK_PAGE, Arrays.copyOfRange(currentStatus, 0, 4));
								cachedPages = currentStatus;
								return;
							}
						}
						// Same mapping as isPageLocked: 0x40 for 32 to 35 and 0x80 for 36 to 39 in
						// byte 0, 0x20 for 42 and 0x40 for 43 in byte 1, and 0x80 of byte 1 for
						// the pages that remain, such as 40 and 44 to 47.
						if (pageNo >= 32 && pageNo < 36) {
							currentStatus[0] |= 0x40;
						} else if (pageNo >= 36 && pageNo < 40) {
							currentStatus[0] |= 0x80;
						} else if (pageNo == 41) {
							int step = stateIndex + 105;
							registerCounter = step % 128;
							if (step % 2 != 0) {
								currentStatus[0] |= 0x62;
							} else {
								currentStatus[1] |= 0x10;
							}
						} else if (pageNo == 42) {
							currentStatus[1] |= 0x20;
						} else if (pageNo == 43) {
							currentStatus[1] |= 0x40;
						} else {
							currentStatus[1] |= 0x80;
						}
					}
					// One write of page 40 after the bit was ORed in; because only OR is used, a
					// bit set earlier is never cleared by this method.
					sendCommand(DYNAMIC_LOCK_PAGE, Arrays.copyOfRange(currentStatus, 0, 4));
					cachedPages = currentStatus;
					return;
				}
				long realtime = SystemClock.elapsedRealtime();
				int code2 = 17292 - (realtime < 0L ? -1 : realtime == 0L ? 0 : 1);
				Object[] out3 = new Object[1];
				decryptString("", code2, out3);
				String message = ((String) out3[0]).intern();
				throw new UsageException(message);
			}
		}
		int code2 = 17291 - View.combineMeasuredStates(0, 0);
		Object[] out3 = new Object[1];
		decryptString("", code2, out3);
		String message = ((String) out3[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Reports the block bit for pageNo's group, reading page 40 on each call and keeping its first
	 * three bytes. Pages 2 to 15 are answered by the inherited isPageLocked, and bounds are
	 * handled as in isPageLocked.
	 */
	@Override
	public boolean isBlockOfPageLocked(int pageNo) {
		int zero = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		float scrollFriction = ViewConfiguration.getScrollFriction();
		int seed = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1;
		long cpuTime = android.os.Process.getElapsedCpuTime();
		char mask = (char) (1 - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1));
		Object[] out;
		Object[] result = out = new Object[1];
		decryptKeyedString("", "", seed, "", mask, out);
		String logTag = ((String) result[0]).intern();
		StringBuilder builder = new StringBuilder();
		long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
		int code = 8803 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
		Object[] out2 = new Object[1];
		decryptString("", code, out2);
		logger.log(level, logTag, builder.append(((String) out2[0]).intern()).append(pageNo).toString());
		if (!isOutsideRange(pageNo) && pageNo >= 2) {
			if (pageNo < 16) {
				return super.isPageLocked(pageNo);
			}
			if (pageNo <= 47) {
				byte[] resp = Arrays.copyOfRange(customModules.getTransceive()
						.apduExchange(CustomModules.getUtility().append(CMD_READ, (byte) DYNAMIC_LOCK_PAGE)), 0, 3);
				if (pageNo >= 16) {
					int counter = registerCounter;
					int step = counter + 1;
					stateIndex = step % 128;
					if (step % 2 == 0 ? pageNo < 82 : pageNo < 28) {
						// Bit 0x01 of byte 0 is the block bit for pages 16 to 27.
						if ((resp[0] & 1) != 0) {
							counter += 53;
							stateIndex = counter % 128;
							return counter % 2 != 0;
						}
						counter += 95;
						stateIndex = counter % 128;
						if (counter % 2 == 0) {
							((Object) null).hashCode();
							throw null;
						}
						return false;
					}
				}
				// Bit 0x10 of byte 0 is the block bit for pages 28 to 39.
				if (pageNo >= 28 && pageNo < 40) {
					int step = registerCounter + 89;
					int state = step % 128;
					stateIndex = state;
					int stepParity = step % 2;
					if ((resp[0] & 0x10) != 0) {
						state += 67;
						registerCounter = state % 128;
						if (state % 2 != 0) {
							int trap = 42 / 0;
						}
						return true;
					}
					return false;
				}
				// Byte 1 has one block bit each for pages 41 (0x01), 42 (0x02) and 43 (0x04);
				// every other page that reaches the end, such as 40 or 44 to 47, reads 0x08.
				if (pageNo == 41) {
					return (resp[1] & 1) != 0;
				}
				if (pageNo == 42) {
					if ((resp[1] & 2) != 0) {
						int step = registerCounter + 103;
						stateIndex = step % 128;
						if (step % 2 == 0) {
							((Object) null).hashCode();
							throw null;
						}
						return true;
					}
					return false;
				}
				if (pageNo == 43) {
					return (resp[1] & 4) != 0;
				}
				return (resp[1] & 8) != 0;
			}
			int code2 = Drawable.resolveOpacity(0, 0) + 17291;
			Object[] out3 = new Object[1];
			decryptString("", code2, out3);
			String message = ((String) out3[0]).intern();
			throw new UsageException(message);
		}
		long realtimeNanos = SystemClock.elapsedRealtimeNanos();
		int code2 = 17292 - (realtimeNanos < 0L ? -1 : realtimeNanos == 0L ? 0 : 1);
		Object[] out3 = new Object[1];
		decryptString("", code2, out3);
		String message = ((String) out3[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Sets the block bit for pageNo's group with a read-modify-write of page 40, then caches the
	 * bytes it wrote. Pages 2 to 15 go to the inherited lockPage, and pages out of range raise
	 * UsageException.
	 */
	@Override
	public void lockBlockOfPage(int pageNo) {
		int zero = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
		int seed = (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 1;
		char mask = (char) (Color.rgb(0, 0, 0) + 16777216);
		Object[] out;
		Object[] result = out = new Object[1];
		decryptKeyedString("", "", seed, "", mask, out);
		String logTag = ((String) result[0]).intern();
		StringBuilder builder = new StringBuilder();
		int code = 53717 - TextUtils.indexOf("", "", 0);
		Object[] out2 = new Object[1];
		decryptString("", code, out2);
		logger.log(level, logTag, builder.append(((String) out2[0]).intern()).append(pageNo).toString());
		if (!isOutsideRange(pageNo)) {
			int base = stateIndex;
			int next = base + 101;
			registerCounter = next % 128;
			if (next % 2 != 0 ? pageNo >= 2 : pageNo >= 2) {
				if (pageNo < 16) {
					base += 125;
					registerCounter = base % 128;
					int baseParity = base % 2;
					super.lockPage(pageNo);
					return;
				}
				if (pageNo <= 47) {
					byte[] pages = Arrays.copyOfRange(customModules.getTransceive()
							.apduExchange(CustomModules.getUtility().append(CMD_READ, (byte) DYNAMIC_LOCK_PAGE)), 0, 3);
					update: {
						if (pageNo >= 16) {
							int step = stateIndex + 75;
							int state = step % 128;
							registerCounter = state;
							int stepParity = step % 2;
							if (pageNo < 28) {
								state += 101;
								stateIndex = state % 128;
								int stateParity = state % 2;
								// Pages 16 to 27 share bit 0x01 of byte 0; break update skips the
								// later tests, so exactly one bit is set on each call.
								pages[0] |= 1;
								break update;
							}
						}
						if (pageNo >= 28) {
							int step = registerCounter + 65;
							stateIndex = step % 128;
							int stepParity = step % 2;
							if (pageNo < 40) {
								// Pages 28 to 39 share bit 0x10 of byte 0.
								pages[0] |= 0x10;
								break update;
							}
						}
						// Byte 1: 0x01 for 41, 0x02 for 42, 0x04 for 43, and 0x08 for any other
						// page that gets here, such as 40 or 44 to 47.
						if (pageNo == 41) {
							int step = registerCounter + 45;
							stateIndex = step % 128;
							int stepParity = step % 2;
							pages[1] |= 1;
						} else if (pageNo == 42) {
							pages[1] |= 2;
						} else if (pageNo == 43) {
							pages[1] |= 4;
						} else {
							pages[1] |= 8;
						}
					}
					// copyOfRange pads the three kept bytes with a zero to make the four-byte page
					// write, and cachedPages then holds the three-byte array.
					sendCommand(DYNAMIC_LOCK_PAGE, Arrays.copyOfRange(pages, 0, 4));
					cachedPages = pages;
					int step = registerCounter + 19;
					stateIndex = step % 128;
					int stepParity = step % 2;
					return;
				}
				float scrollFriction = ViewConfiguration.getScrollFriction();
				int code2 = 17292 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
				Object[] out3 = new Object[1];
				decryptString("", code2, out3);
				String message = ((String) out3[0]).intern();
				throw new UsageException(message);
			}
		}
		int code2 = View.resolveSizeAndState(0, 0, 0) + 17291;
		Object[] out3 = new Object[1];
		decryptString("", code2, out3);
		String message = ((String) out3[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Writes a 16-byte 3DES key into pages 44 to 47; any other length raises UsageException before
	 * anything is sent. The loop writes one log line per index 0 to 15 and appends only the index,
	 * not the key byte.
	 */
	@Override
	public void program3DESkey(byte[] key) {
		int zero = 2 % 2;
		int seed = View.resolveSize(0, 0);
		char mask = (char) TextUtils.indexOf("", "");
		Object[] out;
		Object[] result = out = new Object[1];
		decryptKeyedString("", "", seed, "", mask, out);
		String logTag = ((String) result[0]).intern();
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		StringBuilder builder = new StringBuilder();
		int seed2 = KeyEvent.getDeadChar(0, 0);
		char mask2 = (char) (AndroidCharacter.getMirror('0') + 12000);
		Object[] out2 = new Object[1];
		decryptKeyedString("", "", seed2, "", mask2, out2);
		logger.log(level, logTag, builder.append(((String) out2[0]).intern()).toString());
		if (key.length == 16) {
			ILogger logger1 = customModules.getLogger();
			ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
			StringBuilder builder1 = new StringBuilder();
			int seed3 = View.getDefaultSize(0, 0);
			char mask3 = (char) Color.red(0);
			Object[] out3 = new Object[1];
			decryptKeyedString("", "", seed3, "", mask3, out3);
			logger1.log(level1, logTag, builder1.append(((String) out3[0]).intern()).toString());
			int index = 0;
			while (index < 16) {
				ILogger logger2 = customModules.getLogger();
				ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
				StringBuilder builder2 = new StringBuilder();
				int seed4 = ViewConfiguration.getMinimumFlingVelocity() >> 16;
				char mask4 = (char) KeyEvent.keyCodeFromString("");
				Object[] out4 = new Object[1];
				decryptKeyedString("", "", seed4, "", mask4, out4);
				StringBuilder builder3 = builder2.append(((String) out4[0]).intern()).append(index);
				int code = (ViewConfiguration.getPressedStateDuration() >> 16) + 64577;
				Object[] out5 = new Object[1];
				decryptString("", code, out5);
				StringBuilder builder4 = builder3.append(((String) out5[0]).intern());
				logger2.log(level2, logTag, builder4.toString());
				index++;
				int step = stateIndex + 103;
				registerCounter = step % 128;
				int stepParity = step % 2;
			}
			// Each 4-byte page holds its key bytes in reverse order.
			byte[] page44 = { key[7], key[6], key[5], key[4] };
			// Worked example: key 00 01 … 0F gives page44 = 07 06 05 04, page45 = 03 02 01 00,
			// page46 = 0F 0E 0D 0C and page47 = 0B 0A 09 08, so bytes 0 to 7 land in pages 44 and
			// 45 and bytes 8 to 15 in 46 and 47.
			byte[] page45 = { key[3], key[2], key[1], key[0] };
			byte[] page46 = { key[15], key[14], key[13], key[12] };
			byte[] page47 = { key[11], key[10], key[9], key[8] };
			ILogger logger2 = customModules.getLogger();
			ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
			StringBuilder builder2 = new StringBuilder();
			int seed4 = Color.blue(0) - 1961080792;
			char mask4 = (char) (-1 - TextUtils.indexOf("", '0'));
			Object[] out4 = new Object[1];
			decryptKeyedString("", "", seed4, "", mask4, out4);
			logger2.log(level2, logTag, builder2.append(((String) out4[0]).intern()).toString());
			ILogger logger3 = customModules.getLogger();
			ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
			StringBuilder builder3 = new StringBuilder();
			int seed5 = -1259530021 - (ViewConfiguration.getTouchSlop() >> 8);
			char mask5 = (char) View.getDefaultSize(0, 0);
			Object[] out5 = new Object[1];
			decryptKeyedString("", "", seed5, "", mask5, out5);
			logger3.log(level3, logTag, builder3.append(((String) out5[0]).intern()).toString());
			ILogger logger4 = customModules.getLogger();
			ILogger.LogLevel level4 = ILogger.LogLevel.DEBUG;
			StringBuilder builder4 = new StringBuilder();
			int code = 11320 - TextUtils.lastIndexOf("", '0', 0);
			Object[] out6 = new Object[1];
			decryptString("", code, out6);
			logger4.log(level4, logTag, builder4.append(((String) out6[0]).intern()).toString());
			ILogger logger5 = customModules.getLogger();
			ILogger.LogLevel level5 = ILogger.LogLevel.DEBUG;
			StringBuilder builder5 = new StringBuilder();
			int seed6 = View.resolveSizeAndState(0, 0, 0) + 1499153424;
			float scrollFriction = ViewConfiguration.getScrollFriction();
			char mask6 = (char) (1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
			Object[] out7 = new Object[1];
			decryptKeyedString("", "", seed6, "", mask6, out7);
			logger5.log(level5, logTag, builder5.append(((String) out7[0]).intern()).toString());
			// Four separate page writes in ascending order; if one of them fails, the pages
			// already sent keep their new bytes.
			sendCommand(44, page44);
			sendCommand(45, page45);
			sendCommand(46, page46);
			sendCommand(47, page47);
			return;
		}
		int code = 6841 - (android.os.Process.myPid() >> 22);
		Object[] out3 = new Object[1];
		decryptString("", code, out3);
		String message = ((String) out3[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Writes page 42 with pageNum in its first byte and page 43 with pwd_auth in its first byte,
	 * the other three bytes zero. pageNum is cast to a byte, so 300 would be stored as 44.
	 */
	@Override
	public void configurationMemoryAccess(int pageNum, byte pwd_auth) {
		int zero = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int seed = ViewConfiguration.getDoubleTapTimeout() >> 16;
		char mask = (char) (-1 - TextUtils.lastIndexOf("", '0'));
		Object[] out;
		Object[] result = out = new Object[1];
		decryptKeyedString("", "", seed, "", mask, out);
		String logTag = ((String) result[0]).intern();
		StringBuilder builder = new StringBuilder();
		float minVolume = AudioTrack.getMinVolume();
		int seed2 = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) - 939049917;
		char mask2 = (char) (KeyEvent.keyCodeFromString("") + 50194);
		Object[] out2 = new Object[1];
		decryptKeyedString("", "", seed2, "", mask2, out2);
		StringBuilder builder1 = builder.append(((String) out2[0]).intern()).append(pageNum);
		float minVolume1 = AudioTrack.getMinVolume();
		int code = (minVolume1 > 0.0F ? 1 : minVolume1 == 0.0F ? 0 : -1) + 23167;
		Object[] out3 = new Object[1];
		decryptString("", code, out3);
		logger.log(level, logTag, builder1.append(((String) out3[0]).intern()).append(pwd_auth).toString());
		byte[] auth0Page = { (byte) pageNum, 0, 0, 0 };
		byte[] pwd = { pwd_auth, 0, 0, 0 };
		ILogger logger1 = customModules.getLogger();
		ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
		int seed3 = TextUtils.lastIndexOf("", '0') + 1;
		char mask3 = (char) (ViewConfiguration.getDoubleTapTimeout() >> 16);
		Object[] out4 = new Object[1];
		decryptKeyedString("", "", seed3, "", mask3, out4);
		String logTag1 = ((String) out4[0]).intern();
		StringBuilder builder2 = new StringBuilder();
		int code2 = 60492 - TextUtils.indexOf("", '0', 0);
		Object[] out5 = new Object[1];
		decryptString("", code2, out5);
		logger1.log(level1, logTag1,
				builder2.append(((String) out5[0]).intern()).append(CustomModules.getUtility().dumpBytesAscii(auth0Page))
						.toString());
		ILogger logger2 = customModules.getLogger();
		ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
		int seed4 = TextUtils.lastIndexOf("", '0') + 1;
		long uptime = SystemClock.uptimeMillis();
		char mask4 = (char) (1 - (uptime < 0L ? -1 : uptime == 0L ? 0 : 1));
		Object[] out6;
		Object[] result6 = out6 = new Object[1];
		decryptKeyedString("", "", seed4, "", mask4, out6);
		String logTag2 = ((String) result6[0]).intern();
		StringBuilder builder3 = new StringBuilder();
		int code3 = (ViewConfiguration.getTapTimeout() >> 16) + 24329;
		Object[] out7 = new Object[1];
		decryptString("", code3, out7);
		logger2.log(level2, logTag2,
				builder3.append(((String) out7[0]).intern()).append(CustomModules.getUtility().dumpBytesAscii(pwd))
						.toString());
		// Page 42 is written before page 43, each with its own sendCommand call.
		sendCommand(CONFIG_PAGE, auth0Page);
		sendCommand(AUTH1_PAGE, pwd);
		int step = stateIndex + 7;
		registerCounter = step % 128;
		if (step % 2 != 0) {
			int trap = 0 / 0;
		}
	}

	/**
	 * Reads page 41 and returns its first two bytes as an unsigned 16-bit value, 0 to 65535.
	 */
	@Override
	public int counterRead() {
		int zero = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int seed = -1 - (byte) KeyEvent.getModifierMetaStateMask();
		char mask = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
		Object[] out;
		Object[] result = out = new Object[1];
		decryptKeyedString("", "", seed, "", mask, out);
		String logTag = ((String) result[0]).intern();
		int code = TextUtils.getOffsetBefore("", 0) + 27509;
		Object[] out2 = new Object[1];
		decryptString("", code, out2);
		logger.log(level, logTag, ((String) out2[0]).intern());
		// Only the first four bytes of the read reply are kept, and the counter value is rebuilt
		// from bytes 0 and 1.
		byte[] rsp = Arrays.copyOfRange(customModules.getTransceive()
				.apduExchange(CustomModules.getUtility().append(CMD_READ, (byte) COUNTER_PAGE)), 0, 4);
		// The counter is stored little-endian in the first two bytes.
		rsp[2] = rsp[1];
		rsp[3] = rsp[0];
		// Bytes 0 and 1 are zeroed only after they were copied into 3 and 2, so no value is lost:
		// 2C 01 xx xx becomes 00 00 01 2C.
		rsp[0] = 0;
		rsp[1] = 0;
		ILogger logger1 = customModules.getLogger();
		ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
		int seed2 = ViewConfiguration.getLongPressTimeout() >> 16;
		char mask2 = (char) (android.os.Process.myPid() >> 22);
		Object[] out3;
		Object[] result3 = out3 = new Object[1];
		decryptKeyedString("", "", seed2, "", mask2, out3);
		String logTag1 = ((String) result3[0]).intern();
		StringBuilder builder = new StringBuilder();
		int code2 = MotionEvent.axisFromString("") + 38150;
		Object[] out4 = new Object[1];
		decryptString("", code2, out4);
		logger1.log(level1, logTag1,
				builder.append(((String) out4[0]).intern()).append(CustomModules.getUtility().dumpBytes(rsp))
						.toString());
		// A big-endian read of 00 00 01 2C gives 0x012C = 300; with the top two bytes zero the
		// result is never negative.
		int cntValue = ByteBuffer.wrap(rsp).getInt();
		int step = registerCounter + 119;
		stateIndex = step % 128;
		int stepParity = step % 2;
		return cntValue;
	}

	/**
	 * Sends a write of reqCount to page 41, low 16 bits in little-endian order. A negative value,
	 * or one that fails the upper-bound test, raises UsageException before anything is sent.
	 */
	@Override
	public void counterIncrement(int reqCount) {
		int zero = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int seed = TextUtils.indexOf("", "");
		char mask = (char) (TextUtils.indexOf("", '0', 0, 0) + 1);
		Object[] out;
		Object[] result = out = new Object[1];
		decryptKeyedString("", "", seed, "", mask, out);
		String logTag = ((String) result[0]).intern();
		StringBuilder builder = new StringBuilder();
		int code = MotionEvent.axisFromString("") + 47052;
		Object[] out2 = new Object[1];
		decryptString("", code, out2);
		logger.log(level, logTag, builder.append(((String) out2[0]).intern()).append(reqCount).toString());
		if (reqCount >= 0) {
			int next = registerCounter + 21;
			stateIndex = next % 128;
			if (next % 2 == 0 ? reqCount < 44 : reqCount < 15) {
				byte[][] payload = new byte[1][];
				// putInt is big-endian: 300 gives 00 00 01 2C, which becomes 2C 01 00 00, the
				// layout counterRead decodes; bits above the low 16 are dropped.
				byte[] value = ByteBuffer.allocate(4).putInt(reqCount).array();
				value[0] = value[3];
				value[1] = value[2];
				value[2] = 0;
				value[3] = 0;
				payload[0] = value;
				// The write reply is not examined.
				customModules.getTransceive().apduExchange(CustomModules.getUtility().append(CMD_WRITE, (byte) COUNTER_PAGE, payload));
				int step = registerCounter + 93;
				stateIndex = step % 128;
				if (step % 2 == 0) {
					int trap = 12 / 0;
				}
				return;
			}
		}
		long realtime = SystemClock.elapsedRealtime();
		int seed2 = 1611156204 - (realtime < 0L ? -1 : realtime == 0L ? 0 : 1);
		char mask2 = (char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0));
		Object[] out3;
		Object[] result3 = out3 = new Object[1];
		decryptKeyedString("", "", seed2, "", mask2, out3);
		String message = ((String) result3[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Sets the static lock bits on page 2 and the dynamic lock bits on page 40. When lockBytes or
	 * cachedPages already hold a copy it is used without a read, and both caches are updated with
	 * what was written.
	 */
	@Override
	public void makeCardReadOnly() {
		int zero = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int seed = Color.green(0);
		long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
		char mask = (char) (1 - (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1));
		Object[] out;
		Object[] result = out = new Object[1];
		decryptKeyedString("", "", seed, "", mask, out);
		String logTag = ((String) result[0]).intern();
		int code = ImageFormat.getBitsPerPixel(0) + 13842;
		Object[] out2 = new Object[1];
		decryptString("", code, out2);
		logger.log(level, logTag, ((String) out2[0]).intern());
		// lockBytes comes from the superclass and is filled from page 2 only when no cached copy
		// exists yet.
		if (lockBytes == null) {
			int step = registerCounter + 13;
			stateIndex = step % 128;
			int stepParity = step % 2;
			lockBytes = fetchBytes(STATIC_LOCK_PAGE);
			int step2 = stateIndex + 61;
			registerCounter = step2 % 128;
			int step2Parity = step2 % 2;
		}
		byte[] writeData = Arrays.copyOfRange(lockBytes, 0, lockBytes.length);
		// On page 2, 0xF8 sets the upper five bits of byte 2 and leaves its low three unchanged,
		// and 0xFF sets every bit of byte 3.
		writeData[2] |= 0xf8;
		writeData[3] |= 0xff;
		sendCommand(STATIC_LOCK_PAGE, Arrays.copyOfRange(writeData, 0, 4));
		lockBytes = writeData;
		if (this.cachedPages == null) {
			this.cachedPages = fetchBytes(DYNAMIC_LOCK_PAGE);
		}
		byte[] cachedPages = this.cachedPages;
		byte[] pages = Arrays.copyOfRange(cachedPages, 0, cachedPages.length);
		// 0xEE = 0x02|0x04|0x08|0x20|0x40|0x80, the byte-0 bits lockPage sets for pages 16 to 39;
		// 0xF0 = 0x10|0x20|0x40|0x80, its byte-1 bits for 41, 42, 43 and the rest, so one write
		// sets the lock bits for all those page groups.
		pages[0] |= 0xee;
		pages[1] |= 0xf0;
		sendCommand(DYNAMIC_LOCK_PAGE, Arrays.copyOfRange(pages, 0, 4));
		// The cache now mirrors the bytes just written, so a later lockPage or makeCardReadOnly
		// starts from them.
		this.cachedPages = pages;
		ILogger logger1 = customModules.getLogger();
		ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
		int seed2 = KeyEvent.getDeadChar(0, 0);
		char mask2 = (char) View.resolveSizeAndState(0, 0, 0);
		Object[] out3;
		Object[] result3 = out3 = new Object[1];
		decryptKeyedString("", "", seed2, "", mask2, out3);
		String logTag1 = ((String) result3[0]).intern();
		int code2 = 20598 - TextUtils.lastIndexOf("", '0');
		Object[] out4 = new Object[1];
		decryptString("", code2, out4);
		logger1.log(level1, logTag1, ((String) out4[0]).intern());
		ILogger logger2 = customModules.getLogger();
		ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
		int seed3 = ViewConfiguration.getDoubleTapTimeout() >> 16;
		char mask3 = (char) (AndroidCharacter.getMirror('0') - 48);
		Object[] out5 = new Object[1];
		decryptKeyedString("", "", seed3, "", mask3, out5);
		String logTag2 = ((String) out5[0]).intern();
		int seed4 = ViewConfiguration.getWindowTouchSlop() >> 8;
		char mask4 = (char) (ViewConfiguration.getTapTimeout() >> 16);
		Object[] out6 = new Object[1];
		decryptKeyedString("", "", seed4, "", mask4, out6);
		logger2.log(level2, logTag2, ((String) out6[0]).intern());
	}

	/**
	 * Static and capability-container block bits are set first through the inherited
	 * lockBlockingOfAllStaticPagesAndCCPage, then the dynamic block bits through
	 * lockBlockingOfAllDynamicPages.
	 */
	@Override
	public void disableLockingAndConfiguration() {
		int zero = 2 % 2;
		int next = stateIndex + 5;
		registerCounter = next % 128;
		int parity = next % 2;
		lockBlockingOfAllStaticPagesAndCCPage();
		lockBlockingOfAllDynamicPages();
		int step = registerCounter + 67;
		stateIndex = step % 128;
		if (step % 2 == 0) {
			int trap = 70 / 0;
		}
	}

	/**
	 * Sets the block bits of page 40 with one read and one write.
	 */
	@Override
	public void lockBlockingOfAllDynamicPages() {
		int zero = 2 % 2;
		int next = stateIndex + 49;
		registerCounter = next % 128;
		if (next % 2 != 0) {
			byte[] pageData = fetchBytes(68);
			byte[] lockBytes = Arrays.copyOfRange(pageData, 1, pageData.length);
			lockBytes[0] |= 0x37;
			lockBytes[1] |= 0x35;
			sendCommand(57, Arrays.copyOfRange(lockBytes, 0, 2));
		} else {
			byte[] pageData = fetchBytes(DYNAMIC_LOCK_PAGE);
			byte[] lockBytes = Arrays.copyOfRange(pageData, 0, pageData.length);
			// 0x11 = 0x01|0x10, the two byte-0 block bits lockBlockOfPage uses for pages 16 to 27
			// and 28 to 39; 0x0F = 0x01|0x02|0x04|0x08, its four byte-1 bits. Unlike
			// lockBlockOfPage, this path leaves cachedPages unchanged.
			lockBytes[0] |= 0x11;
			lockBytes[1] |= 0xf;
			sendCommand(DYNAMIC_LOCK_PAGE, Arrays.copyOfRange(lockBytes, 0, 4));
		}
	}

	/**
	 * Seeds the four masks read by decryptString and decryptKeyedString; the static initializer
	 * calls it before any text is built.
	 */
	static void initStatics() {
		longKey1 = 6890703604884609775L;
		keyOffset = -1918461201;
		charMask = '\u97f5';
		longKey2 = -1690911123217972549L;
	}
}
