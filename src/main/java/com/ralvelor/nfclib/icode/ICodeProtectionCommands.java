/*
 * Sends an ICODE tag's password, page-protection and protection-status commands. Most methods
 * first write a DEBUG log line, then pass identifiers, passwords, page numbers and flags to the
 * send helpers inherited from ICodeCommands. Log tags and messages are built at call time by
 * transformString or decodeChars. Both read the key fields and the character table that decode()
 * fills during static initialisation, so that setup must finish before any method runs. Methods
 * that take a flags byte pass it to ApduGuard.requireFlag before sending, and every public command
 * method advances the shared counters stateA and stateB modulo 128.
 */
package com.ralvelor.nfclib.icode;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.desfire.CryptoRequestAESAEADResponse;
import com.ralvelor.nfclib.desfire.ECCPrivateKeysMetaData;
import com.ralvelor.nfclib.desfire.EV1PICCKeySettings;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.ultralight.IUltralight;
import com.ralvelor.nfclib.ultralight.UltralightAESCommand;
import com.strings.codec.CharDecodeState;
import com.strings.codec.DecodeIndex;
import com.strings.codec.LongDecodeState;

/**
 * Sits between ICodeCommands, which provides customModules and the sendSetPassword,
 * sendWritePassword, sendLockPassword and sendCommand helpers, and IICodeSCommon. The password
 * identifier constants used here are inherited rather than declared in this class. Because the
 * constructor is package-private, subclasses must live in this package.
 */
abstract class ICodeProtectionCommands extends ICodeCommands implements IICodeSCommon {

	/**
	 * counterA and counterB are written only by transformString and decodeChars. Each write adds a
	 * fixed odd step (59, 17, 85, 99 or 121) to one counter and reduces it modulo 128, so both
	 * stay in 0..127.
	 */
	private static int counterA;
	private static int counterB = 1;
	/**
	 * cardPlatformKey, encodeKey and valueKey are assigned by decode(). In transformString each is
	 * XORed with the same 64-bit constant and folded into every output character.
	 */
	private static char cardPlatformKey;
	/**
	 * The public methods advance the pair stateB and stateA (declared below). Each update reads
	 * one counter, adds a fixed step and stores the result modulo 128 in the other. For example,
	 * setPasswordEASAFI turns the initial stateA of 1 into stateB = (1 + 97) % 128 = 98.
	 */
	private static int stateB;
	private static int encodeKey;
	private static final String encodedText = null;
	private static int stateA = 1;
	/**
	 * descriptionKey is passed unchanged to unmask for every character that decodeChars reads from
	 * the table.
	 */
	private static long descriptionKey;
	/**
	 * initialSeed is read, and initialState written, only by the static initializer below.
	 */
	private static int initialSeed = 1;
	private static long valueKey;
	/**
	 * decodeChars indexes this table from offset through offset + length - 1. decode() replaces
	 * it, so every offset and length passed to decodeChars must stay inside the array it assigns.
	 */
	private static char[] encodedValues;
	private static int initialState;

	static {
		// Java runs static field initialisers and static blocks in textual order. So counterB,
		// stateA and initialSeed already hold 1 when decode() sets the keys and table that both
		// string builders depend on.
		decode();
		SystemClock.elapsedRealtime();
		AudioTrack.getMaxVolume();
		// initialSeed is 1 at this point, so next is 38 and initialState becomes 38 % 128 = 38.
		int next = initialSeed + 37;
		initialState = next % 128;
		int parity = next % 2;
	}

	/**
	 * Hands the module container to ICodeCommands. The inherited customModules field is where the
	 * logging methods get their ILogger.
	 */
	ICodeProtectionCommands(CustomModules customMod) {		
		super(customMod);
	}

	/**
	 * Writes one DEBUG line whose tag and message both come from transformString. It then sends
	 * EASAFI_PASSWORD_IDENTIFIER and the password array, as given, through the flagless
	 * sendSetPassword overload. No length check on the password happens here.
	 */
	@Override
	public void setPasswordEASAFI(byte[] password) {
		int i = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		// The mask and shift are recomputed from platform calls on every invocation.
		// transformString XORs the mask into the first key character and adds the shift to the
		// third seed character.
		char tagMask = (char) (-1 - ImageFormat.getBitsPerPixel(0));
		int tagShift = ViewConfiguration.getPressedStateDuration() >> 16;
		Object[] tagOut = new Object[1];
		transformString("", "", tagMask, "\0\0\0\0", tagShift, tagOut);
		// intern() returns the pooled String with equal content, so repeated calls that generate
		// the same text yield the same reference.
		String tag = ((String) tagOut[0]).intern();
		StringBuilder builder = new StringBuilder();
		char messageMask = (char) (29538 - Color.red(0));
		int messageShift = TextUtils.lastIndexOf("", '0', 0) + 1570790210;
		Object[] messageOut = new Object[1];
		transformString("", "", messageMask, "\0\0\0\0", messageShift, messageOut);
		// The message goes into a fresh StringBuilder, so the logged text is exactly the generated
		// message with nothing prepended.
		logger.log(level, tag, builder.append(((String) messageOut[0]).intern()).toString());
		sendSetPassword(EASAFI_PASSWORD_IDENTIFIER, password);
		// Reads stateA and writes stateB. With the initial stateA of 1 the result is 98.
		int next = stateA + 97;
		stateB = next % 128;
		int parity = next % 2;
	}

	/**
	 * Same log-then-send flow as the EASAFI setter, but it sends DESTROY_PASSWORD_IDENTIFIER
	 * through sendSetPassword.
	 */
	@Override
	public void setPasswordDestroy(byte[] password) {
		int i = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		char tagMask = (char) View.getDefaultSize(0, 0);
		float length = PointF.length(0.0F, 0.0F);
		// The nested comparison reduces the float to its sign, -1, 0 or 1. PointF.length(0, 0) is
		// sqrt(0) = 0, so tagShift is 0.
		int tagShift = length > 0.0F ? 1 : length == 0.0F ? 0 : -1;
		Object[] tagOut = new Object[1];
		transformString("", "", tagMask, "\0\0\0\0", tagShift, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder builder = new StringBuilder();
		char messageMask = (char) (216 - (ViewConfiguration.getWindowTouchSlop() >> 8));
		long uptimeMillis = SystemClock.uptimeMillis();
		// Here uptimeMillis is reduced to its sign and subtracted from 1. Any positive uptime
		// therefore gives a messageShift of 0.
		int messageShift = 1 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
		Object[] messageOut = new Object[1];
		transformString("", "", messageMask, "\0\0\0\0", messageShift, messageOut);
		logger.log(level, tag, builder.append(((String) messageOut[0]).intern()).toString());
		sendSetPassword(DESTROY_PASSWORD_IDENTIFIER, password);
		int next = stateB + 97;
		stateA = next % 128;
		int parity = next % 2;
	}

	/**
	 * Logs, then sends PRIVACY_PASSWORD_IDENTIFIER with the password through the flagless
	 * sendSetPassword overload.
	 */
	@Override
	public void setPasswordPrivacy(byte[] password) {
		int i = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		char tagMask = (char) View.combineMeasuredStates(0, 0);
		int tagShift = (byte) KeyEvent.getModifierMetaStateMask() + 1;
		Object[] tagOut = new Object[1];
		transformString("", "", tagMask, "\0\0\0\0", tagShift, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder builder = new StringBuilder();
		long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
		// Only the sign of the zoom controls timeout is subtracted, so a positive timeout gives a
		// mask of 57587 - 1 = 57586.
		char messageMask = (char) (57587 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
		float complexToFloat = TypedValue.complexToFloat(0);
		// TypedValue.complexToFloat(0) has a zero mantissa and returns 0, so messageShift is 0.
		int messageShift = complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1;
		Object[] messageOut = new Object[1];
		transformString("", "", messageMask, "\0\0\0\0", messageShift, messageOut);
		logger.log(level, tag, builder.append(((String) messageOut[0]).intern()).toString());
		sendSetPassword(PRIVACY_PASSWORD_IDENTIFIER, password);
		int next = stateA + 121;
		stateB = next % 128;
		if (next % 2 != 0) {
			throw null;
		}
	}

	// Decodes an obfuscated string from the shared character table into out[0].
	private static void decodeChars(char key, int length, int offset, Object[] out) {
		// Produces exactly length characters from encodedValues[offset] through
		// encodedValues[offset + length - 1]. A range outside the table throws
		// ArrayIndexOutOfBoundsException, and a negative length fails when the arrays are
		// allocated.
		int i = 2 % 2;
		LongDecodeState state = new LongDecodeState();
		long[] decoded = new long[length];
		state.index = 0;
		int next = counterA + 59;
		counterB = next % 128;
		int parity = next % 2;
		// This loop and the one below end only when state.index reaches length. Progress therefore
		// depends on ECCPrivateKeysMetaData.advance moving the index forward on each pass.
		while (state.index < length) {
			int position = state.index;
			// Each table character goes through toCode, then unmask with its position inside this
			// run (not its absolute table index), descriptionKey and the caller's key. The same
			// table characters therefore give different results at a different key or starting
			// offset.
			decoded[position] = CryptoRequestAESAEADResponse.unmask(
					UltralightAESCommand.toCode(encodedValues[offset + position]), position, descriptionKey, key);
			ECCPrivateKeysMetaData.advance(state, state);
		}
		// The second pass only narrows the long results computed above. Keeping the passes
		// separate means every value is computed before any character is stored.
		char[] chars = new char[length];
		state.index = 0;
		while (state.index < length) {
			int step = counterA + 17;
			counterB = step % 128;
			int stepParity = step % 2;
			// The int-then-char cast keeps only the low 16 bits of each long result.
			chars[state.index] = (char) (int) decoded[state.index];
			ECCPrivateKeysMetaData.advance(state, state);
		}
		// out is a one-element holder so this static helper can return the String. Callers read
		// out[0] and intern it.
		out[0] = new String(chars);
	}

	/**
	 * Deprecated flagless read-password setter. Its message comes from decodeChars instead of
	 * transformString, using key 28177 because Color.alpha(0) is 0. It then sends
	 * READ_PASSWORD_IDENTIFIER and the password through sendSetPassword.
	 */
	@Deprecated
	@Override
	public void setPasswordRead(byte[] password) {
		int i = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
		// A positive zoom controls timeout has sign 1, so tagMask is 1 - 1 = 0.
		char tagMask = (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1);
		long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		int tagShift = 1 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
		Object[] tagOut = new Object[1];
		transformString("", "", tagMask, "\0\0\0\0", tagShift, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder builder = new StringBuilder();
		char messageKey = (char) (Color.alpha(0) + 28177);
		int messageLength = (ViewConfiguration.getEdgeSlop() >> 16) + 29;
		int messageOffset = TextUtils.getTrimmedLength("");
		Object[] messageOut = new Object[1];
		decodeChars(messageKey, messageLength, messageOffset, messageOut);
		logger.log(level, tag, builder.append(((String) messageOut[0]).intern()).toString());
		sendSetPassword(READ_PASSWORD_IDENTIFIER, password);
		int next = stateA + 57;
		stateB = next % 128;
		int parity = next % 2;
	}	
	
	/**
	 * Deprecated flagless write-password setter. It logs via transformString, then sends
	 * WRITE_PASSWORD_IDENTIFIER and the password without any flags check.
	 */
	@Deprecated
	@Override
	public void setPasswordWrite(byte[] password) {
		int i = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		float minVolume = AudioTrack.getMinVolume();
		char tagMask = (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
		int tagShift = Gravity.getAbsoluteGravity(0, 0);
		Object[] tagOut = new Object[1];
		transformString("", "", tagMask, "\0\0\0\0", tagShift, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder builder = new StringBuilder();
		char messageMask = (char) (Drawable.resolveOpacity(0, 0) + 26347);
		int messageShift = -1 - TextUtils.indexOf("", '0', 0);
		Object[] messageOut = new Object[1];
		transformString("", "", messageMask, "\0\0\0\0", messageShift, messageOut);
		logger.log(level, tag, builder.append(((String) messageOut[0]).intern()).toString());
		sendSetPassword(WRITE_PASSWORD_IDENTIFIER, password);
		int next = stateA + 75;
		stateB = next % 128;
		int parity = next % 2;
	}

	// Decodes an obfuscated string literal into out[0].
	private static void transformString(String key, String text, char keyMask, String seed, int seedDelta,
			Object[] out) {
		// Turns each of seed, text and key into a char array. A null input is kept as null, which
		// then throws NullPointerException at the first length read below.
		int i = 2 % 2;
		Object seedValue;
		if (seed != null) {
			seedValue = seed.toCharArray();
			int next = counterB + 99;
			counterA = next % 128;
			int parity = next % 2;
		} else {
			seedValue = seed;
		}
		char[] seedChars = (char[]) seedValue;
		Object textValue;
		if (text != null) {
			int next = counterB + 85;
			counterA = next % 128;
			if (next % 2 != 0) {
				text.toCharArray();
				((Object) null).hashCode();
				throw null;
			}
			textValue = text.toCharArray();
		} else {
			textValue = text;
		}
		char[] textChars = (char[]) textValue;
		Object keyValue;
		if (key != null) {
			int next = counterA + 121;
			counterB = next % 128;
			int parity = next % 2;
			keyValue = key.toCharArray();
		} else {
			keyValue = key;
		}
		char[] keyChars = (char[]) keyValue;
		// The per-character loop mutates copies of the key and seed arrays. No mixing state
		// therefore carries over from one call to the next.
		CharDecodeState state = new CharDecodeState();
		int keyLength = keyChars.length;
		char[] keyCopy = new char[keyLength];
		int seedLength = seedChars.length;
		char[] seedCopy = new char[seedLength];
		System.arraycopy(keyChars, 0, keyCopy, 0, keyLength);
		System.arraycopy(seedChars, 0, seedCopy, 0, seedLength);
		// The caller's mask and delta are applied once, before the loop, so the key needs at least
		// one character and the seed at least three. The char cast wraps negative deltas modulo
		// 65536: a seed character of 10 with delta -1 becomes 65545 truncated to 9.
		keyCopy[0] ^= keyMask;
		seedCopy[2] += (char) seedDelta;
		int textLength = textChars.length;
		char[] resultChars = new char[textLength];
		state.index = 0;
		// Emits one output character per text character, so the result always has the same length
		// as text.
		while (state.index < textLength) {
			// partner and slot are indices chosen by helpers from the current state. Once mixInto
			// has run, state.value becomes the new key character stored at slot.
			int partner = IUltralight.CardDetails.o(state);
			int slot = DecodeIndex.current(state);
			// This read takes the key character at index % 4, scaled by 32718, so this step only
			// ever reads the first four key characters.
			EV1PICCKeySettings.mixInto(state, keyCopy[state.index % 4] * 32718, seedCopy[partner]);
			// The seed slot is refreshed from the old key character at slot before that key slot
			// is overwritten with state.value. Swapping the two assignments would change every
			// later character.
			seedCopy[slot] = com.ralvelor.nfclib.exceptions.SecurityException.mix(keyCopy[slot] * 32718, seedCopy[partner]);
			keyCopy[slot] = state.value;
			int position = state.index;
			char textChar = textChars[state.index];
			// The output is the updated key character XOR the text character XOR the three static
			// keys, each first XORed with the same 64-bit constant. The final char cast keeps only
			// the low 16 bits of that long.
			resultChars[position] = (char) (int) (keyCopy[slot] ^ textChar ^ (valueKey ^ 0x5fa0b26b8da69aefL)
					^ (int) (encodeKey ^ 0x5fa0b26b8da69aefL)
					^ (char) (int) (cardPlatformKey ^ 0x5fa0b26b8da69aefL));
			state.index++;
		}
		// Same holder convention as decodeChars: the caller reads the String from out[0].
		out[0] = new String(resultChars);
	}
	
	/**
	 * Builds the message from two decodeChars runs followed by the flags. StringBuilder has no
	 * byte overload, so flags is appended through append(int) as a signed decimal: 0x22 appears as
	 * 34 and 0x80 as -128.
	 */
	@Override
	public void setPasswordRead(byte[] password, byte flags) {
		int i = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		char tagMask = (char) (48 - AndroidCharacter.getMirror('0'));
		int tagShift = -1 - android.os.Process.getGidForName("");
		Object[] tagOut = new Object[1];
		transformString("", "", tagMask, "\0\0\0\0", tagShift, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder builder = new StringBuilder();
		long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
		char messageKey = (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 28176);
		float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		int messageLength = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 29;
		long elapsedRealtime = SystemClock.elapsedRealtime();
		int messageOffset = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1;
		Object[] messageOut = new Object[1];
		decodeChars(messageKey, messageLength, messageOffset, messageOut);
		StringBuilder withMessage = builder.append(((String) messageOut[0]).intern());
		float length = PointF.length(0.0F, 0.0F);
		char suffixKey = (char) (52131 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1));
		int suffixLength = 7 - TextUtils.indexOf("", '0', 0, 0);
		int suffixOffset = 29 - View.getDefaultSize(0, 0);
		Object[] suffixOut = new Object[1];
		decodeChars(suffixKey, suffixLength, suffixOffset, suffixOut);
		logger.log(level, tag, withMessage.append(((String) suffixOut[0]).intern()).append(flags).toString());
		// Runs after the log line, so if requireFlag throws, the DEBUG message has already been
		// written and no command is sent.
		ApduGuard.requireFlag(flags);
		sendSetPassword(READ_PASSWORD_IDENTIFIER, password, flags);
		int next = stateB + 71;
		stateA = next % 128;
		int parity = next % 2;
	}	
	
	/**
	 * Same sequence as the flagged read setter, but all three log pieces come from transformString
	 * and the command uses WRITE_PASSWORD_IDENTIFIER with the caller's flags.
	 */
	@Override
	public void setPasswordWrite(byte[] password, byte flags) {
		int i = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		char tagMask = (char) (-1 - TextUtils.indexOf("", '0', 0));
		int tagShift = 48 - AndroidCharacter.getMirror('0');
		Object[] tagOut = new Object[1];
		transformString("", "", tagMask, "\0\0\0\0", tagShift, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder builder = new StringBuilder();
		char messageMask = (char) (26346 - ImageFormat.getBitsPerPixel(0));
		long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		int messageShift = 1 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
		Object[] messageOut = new Object[1];
		transformString("", "", messageMask, "\0\0\0\0", messageShift, messageOut);
		StringBuilder withMessage = builder.append(((String) messageOut[0]).intern());
		long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
		// A positive elapsedRealtimeNanos has sign 1, so suffixMask is 1 - 1 = 0.
		char suffixMask = (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 1);
		float length = PointF.length(0.0F, 0.0F);
		int suffixShift = -1368443248 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
		Object[] suffixOut = new Object[1];
		transformString("", "", suffixMask, "\0\0\0\0", suffixShift, suffixOut);
		logger.log(level, tag, withMessage.append(((String) suffixOut[0]).intern()).append(flags).toString());
		ApduGuard.requireFlag(flags);
		sendSetPassword(WRITE_PASSWORD_IDENTIFIER, password, flags);
		int next = stateB + 77;
		stateA = next % 128;
		if (next % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
	}
	
	/**
	 * Deprecated flagless writer. Unlike the setters it goes through sendWritePassword with
	 * READ_PASSWORD_IDENTIFIER. Its message offset is Color.red(0) + 37 = 37.
	 */
	@Override
	@Deprecated
	public void writePasswordRead(byte[] password) {
		int i = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		char tagMask = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
		int tagShift = Color.blue(0);
		Object[] tagOut = new Object[1];
		transformString("", "", tagMask, "\0\0\0\0", tagShift, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder builder = new StringBuilder();
		long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
		char messageKey = (char) (-1 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1));
		long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
		int messageLength = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 35;
		int messageOffset = Color.red(0) + 37;
		Object[] messageOut = new Object[1];
		decodeChars(messageKey, messageLength, messageOffset, messageOut);
		logger.log(level, tag, builder.append(((String) messageOut[0]).intern()).toString());
		sendWritePassword(READ_PASSWORD_IDENTIFIER, password);
		int next = stateA + 11;
		stateB = next % 128;
		int parity = next % 2;
	}

	/**
	 * Flagged write of the read password: it logs the message, suffix and flags, checks the flags,
	 * then calls sendWritePassword with them.
	 */
	@Override
	public void writePasswordRead(byte[] password, byte flags) {
		int i = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		char tagMask = (char) (KeyEvent.getMaxKeyCode() >> 16);
		int tagShift = KeyEvent.normalizeMetaState(0);
		Object[] tagOut = new Object[1];
		transformString("", "", tagMask, "\0\0\0\0", tagShift, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder builder = new StringBuilder();
		float complexToFloat = TypedValue.complexToFloat(0);
		char messageKey = (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
		int messageLength = 83 - AndroidCharacter.getMirror('0');
		int messageOffset = 37 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
		Object[] messageOut = new Object[1];
		decodeChars(messageKey, messageLength, messageOffset, messageOut);
		StringBuilder withMessage = builder.append(((String) messageOut[0]).intern());
		long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
		// This sign test compares against -1 rather than 0. Any thread time of 0 or more therefore
		// yields 1 and a suffixMask of 0.
		char suffixMask = (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) - 1);
		int suffixShift = ViewConfiguration.getKeyRepeatDelay() >> 16;
		Object[] suffixOut = new Object[1];
		transformString("", "", suffixMask, "\0\0\0\0", suffixShift, suffixOut);
		logger.log(level, tag, withMessage.append(((String) suffixOut[0]).intern()).append(flags).toString());
		ApduGuard.requireFlag(flags);
		sendWritePassword(READ_PASSWORD_IDENTIFIER, password, flags);
		int next = stateB + 107;
		stateA = next % 128;
		int parity = next % 2;
	}

	/**
	 * Deprecated flagless write of the write password, sent through sendWritePassword with
	 * WRITE_PASSWORD_IDENTIFIER after one log line.
	 */
	@Override
	@Deprecated
	public void writePasswordWrite(byte[] password) {
		int i = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
		char tagMask = (char) (-1 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1));
		int tagShift = -1 - TextUtils.lastIndexOf("", '0');
		Object[] tagOut = new Object[1];
		transformString("", "", tagMask, "\0\0\0\0", tagShift, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder builder = new StringBuilder();
		long uptimeMillis = SystemClock.uptimeMillis();
		char messageMask = (char) (40669 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1));
		int messageShift = Color.alpha(0) - 108710089;
		Object[] messageOut = new Object[1];
		transformString("", "", messageMask, "\0\0\0\0", messageShift, messageOut);
		logger.log(level, tag, builder.append(((String) messageOut[0]).intern()).toString());
		sendWritePassword(WRITE_PASSWORD_IDENTIFIER, password);
		int next = stateB + 83;
		stateA = next % 128;
		if (next % 2 == 0) {
			int trap = 15 / 0;
		}
	}

	/**
	 * Flagged write of the write password: three transformString pieces and the flags are logged,
	 * then requireFlag runs before sendWritePassword.
	 */
	@Override
	public void writePasswordWrite(byte[] password, byte flags) {
		int i = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		char tagMask = (char) KeyEvent.normalizeMetaState(0);
		int tagShift = MotionEvent.axisFromString("") + 1;
		Object[] tagOut = new Object[1];
		transformString("", "", tagMask, "\0\0\0\0", tagShift, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder builder = new StringBuilder();
		char messageMask = (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 40668);
		long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
		int messageShift = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 108710090;
		Object[] messageOut = new Object[1];
		transformString("", "", messageMask, "\0\0\0\0", messageShift, messageOut);
		StringBuilder withMessage = builder.append(((String) messageOut[0]).intern());
		char suffixMask = (char) (TextUtils.indexOf("", '0', 0, 0) + 1);
		int suffixShift = View.MeasureSpec.makeMeasureSpec(0, 0);
		Object[] suffixOut = new Object[1];
		transformString("", "", suffixMask, "\0\0\0\0", suffixShift, suffixOut);
		logger.log(level, tag, withMessage.append(((String) suffixOut[0]).intern()).append(flags).toString());
		ApduGuard.requireFlag(flags);
		sendWritePassword(WRITE_PASSWORD_IDENTIFIER, password, flags);
		int next = stateB + 73;
		stateA = next % 128;
		if (next % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
	}
	
	/**
	 * Lock calls write no log line. This one updates stateB, then passes only
	 * READ_PASSWORD_IDENTIFIER to the flagless sendLockPassword.
	 */
	@Deprecated
	@Override
	public void lockPasswordRead() {
		int i = 2 % 2;
		int next = stateA + 29;
		stateB = next % 128;
		int parity = next % 2;
		sendLockPassword(READ_PASSWORD_IDENTIFIER);
	}

	/**
	 * Flagless lock call, again without a log line.
	 */
	@Deprecated
	@Override
	public void lockPasswordWrite() {
		int i = 2 % 2;
		int next = stateA + 67;
		stateB = next % 128;
		sendLockPassword(next % 2 != 0 ? (byte) 5 : WRITE_PASSWORD_IDENTIFIER);
	}
	
	/**
	 * requireFlag runs on both branches, so the flags are checked before sendLockPassword receives
	 * them whichever command byte is chosen.
	 */
	@Override
	public void lockPasswordRead(byte flags) {
		int i = 2 % 2;
		int next = stateB + 19;
		stateA = next % 128;
		int command;
		if (next % 2 == 0) {
			ApduGuard.requireFlag(flags);
			command = 0;
		} else {
			ApduGuard.requireFlag(flags);
			command = 1;
		}
		sendLockPassword((byte) command, flags);
	}
	
	/**
	 * Checks the flags, then locks with WRITE_PASSWORD_IDENTIFIER. stateA is written twice, and
	 * the value from stateB + 103 is the one that remains.
	 */
	@Override
	public void lockPasswordWrite(byte flags) {
		int i = 2 % 2;
		int next = stateB + 51;
		stateA = next % 128;
		int parity = next % 2;
		ApduGuard.requireFlag(flags);
		sendLockPassword(WRITE_PASSWORD_IDENTIFIER, flags);
		int after = stateB + 103;
		stateA = after % 128;
		int afterParity = after % 2;
	}
	
	/**
	 * decodeChars is given length Color.alpha(0) + 30 = 30 and offset 72, because the zero-vector
	 * length has sign 0. The password then goes out through sendWritePassword with
	 * EASAFI_PASSWORD_IDENTIFIER and no flags.
	 */
	@Override
	public void writePasswordEASAFI(byte[] password) {
		int i = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		char tagMask = (char) (ViewConfiguration.getTouchSlop() >> 8);
		int tagShift = -1 - TextUtils.lastIndexOf("", '0', 0);
		Object[] tagOut = new Object[1];
		transformString("", "", tagMask, "\0\0\0\0", tagShift, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder builder = new StringBuilder();
		char messageKey = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
		int messageLength = Color.alpha(0) + 30;
		float length = PointF.length(0.0F, 0.0F);
		int messageOffset = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 72;
		Object[] messageOut = new Object[1];
		decodeChars(messageKey, messageLength, messageOffset, messageOut);
		logger.log(level, tag, builder.append(((String) messageOut[0]).intern()).toString());
		sendWritePassword(EASAFI_PASSWORD_IDENTIFIER, password);
		int next = stateA + 37;
		stateB = next % 128;
		int parity = next % 2;
	}	
	
	/**
	 * Logs a decodeChars run based at offset 102, then sends DESTROY_PASSWORD_IDENTIFIER and the
	 * password through the flagless sendWritePassword.
	 */
	@Override
	public void writePasswordDestroy(byte[] password) {
		int i = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		char tagMask = (char) ExpandableListView.getPackedPositionGroup(0L);
		int tagShift = ViewConfiguration.getMaximumDrawingCacheSize() >> 24;
		Object[] tagOut = new Object[1];
		transformString("", "", tagMask, "\0\0\0\0", tagShift, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder builder = new StringBuilder();
		char messageKey = (char) (ViewConfiguration.getLongPressTimeout() >> 16);
		int messageLength = 31 - (ViewConfiguration.getTouchSlop() >> 8);
		int messageOffset = 102 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
		Object[] messageOut = new Object[1];
		decodeChars(messageKey, messageLength, messageOffset, messageOut);
		logger.log(level, tag, builder.append(((String) messageOut[0]).intern()).toString());
		sendWritePassword(DESTROY_PASSWORD_IDENTIFIER, password);
		int next = stateA + 3;
		stateB = next % 128;
		int parity = next % 2;
	}

	/**
	 * Logs via transformString, then sends PRIVACY_PASSWORD_IDENTIFIER and the password through
	 * the flagless sendWritePassword.
	 */
	@Override
	public void writePasswordPrivacy(byte[] password) {
		int i = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		float scrollFriction = ViewConfiguration.getScrollFriction();
		char tagMask = (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1);
		int tagShift = ViewConfiguration.getMaximumFlingVelocity() >> 16;
		Object[] tagOut = new Object[1];
		transformString("", "", tagMask, "\0\0\0\0", tagShift, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder builder = new StringBuilder();
		long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
		char messageMask = (char) (51314 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
		int messageShift = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 373170541;
		Object[] messageOut = new Object[1];
		transformString("", "", messageMask, "\0\0\0\0", messageShift, messageOut);
		logger.log(level, tag, builder.append(((String) messageOut[0]).intern()).toString());
		sendWritePassword(PRIVACY_PASSWORD_IDENTIFIER, password);
		int next = stateB + 33;
		stateA = next % 128;
		if (next % 2 == 0) {
			int trap = 95 / 0;
		}
	}
		
	/**
	 * Sends EASAFI_PASSWORD_IDENTIFIER to sendLockPassword without logging. stateA is written
	 * before and after, and the later value from stateB + 77 is the one kept.
	 */
	@Override
	public void lockPasswordEASAFI() {
		int i = 2 % 2;
		int next = stateB + 39;
		stateA = next % 128;
		int parity = next % 2;
		sendLockPassword(EASAFI_PASSWORD_IDENTIFIER);
		int after = stateB + 77;
		stateA = after % 128;
		int afterParity = after % 2;
	}	
	
	/**
	 * Sends DESTROY_PASSWORD_IDENTIFIER to the flagless sendLockPassword. stateB is set before the
	 * call and stateA after it.
	 */
	@Override
	public void lockPasswordDestroy() {
		int i = 2 % 2;
		int next = stateA + 47;
		stateB = next % 128;
		int parity = next % 2;
		sendLockPassword(DESTROY_PASSWORD_IDENTIFIER);
		int after = stateB + 121;
		stateA = after % 128;
		if (after % 2 == 0) {
			throw null;
		}
	}

	/**
	 * Flagless lock call without a log line. stateB is written twice, and the value from stateA +
	 * 123 is the one kept.
	 */
	@Override
	public void lockPasswordPrivacy() {
		int i = 2 % 2;
		int next = stateA + 115;
		stateB = next % 128;
		sendLockPassword(next % 2 != 0 ? (byte) 5 : PRIVACY_PASSWORD_IDENTIFIER);
		int after = stateA + 123;
		stateB = after % 128;
		int afterParity = after % 2;
	}
	
	/**
	 * Sends command byte -69 (0xBB unsigned) with DEFAULT_FLAGS and an empty payload. The log
	 * message here is the generated string alone, with no StringBuilder.
	 */
	@Deprecated
	@Override
	public void sixtyFourBitPasswordProtection() {
		int i = 2 % 2;
		int next = stateB + 63;
		stateA = next % 128;
		int parity = next % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		float complexToFloat = TypedValue.complexToFloat(0);
		char tagMask = (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
		float minVolume = AudioTrack.getMinVolume();
		int tagShift = minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1;
		Object[] tagOut = new Object[1];
		transformString("", "", tagMask, "\0\0\0\0", tagShift, tagOut);
		String tag = ((String) tagOut[0]).intern();
		char messageMask = (char) (7238 - TextUtils.getOffsetBefore("", 0));
		long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
		int messageShift = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1;
		Object[] messageOut = new Object[1];
		transformString("", "", messageMask, "\0\0\0\0", messageShift, messageOut);
		logger.log(level, tag, ((String) messageOut[0]).intern());
		sendCommand((byte) -69, DEFAULT_FLAGS, new byte[0]);
		int after = stateB + 53;
		stateA = after % 128;
		if (after % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
	}	
	
	/**
	 * Checks the flags first, before any logging, then sends the same -69 command with the
	 * caller's flags and an empty payload.
	 */
	@Override
	public void sixtyFourBitPasswordProtection(byte flags) {
		int i = 2 % 2;
		int next = stateA + 27;
		stateB = next % 128;
		int parity = next % 2;
		ApduGuard.requireFlag(flags);
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		char tagMask = (char) KeyEvent.normalizeMetaState(0);
		int tagShift = ViewConfiguration.getMaximumDrawingCacheSize() >> 24;
		Object[] tagOut = new Object[1];
		transformString("", "", tagMask, "\0\0\0\0", tagShift, tagOut);
		String tag = ((String) tagOut[0]).intern();
		char messageMask = (char) (7238 - Drawable.resolveOpacity(0, 0));
		int messageShift = MotionEvent.axisFromString("") + 1;
		Object[] messageOut = new Object[1];
		transformString("", "", messageMask, "\0\0\0\0", messageShift, messageOut);
		logger.log(level, tag, ((String) messageOut[0]).intern());
		sendCommand((byte) -69, flags, new byte[0]);
		int after = stateB + 25;
		stateA = after % 128;
		int afterParity = after % 2;
	}
	
	/**
	 * Sends command byte -74 (0xB6 unsigned) with DEFAULT_FLAGS and a two-byte payload, page then
	 * protectByte. For example, page 3 and protectByte 0x11 give {0x03, 0x11}. The log shows both
	 * values as signed decimals.
	 */
	@Deprecated
	@Override
	public void protectPage(byte page, byte protectByte) {
		int i = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		char tagMask = (char) (-1 - TextUtils.indexOf("", '0', 0, 0));
		long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		int tagShift = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1;
		Object[] tagOut = new Object[1];
		transformString("", "", tagMask, "\0\0\0\0", tagShift, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder builder = new StringBuilder();
		char messageMask = (char) Color.red(0);
		int messageShift = Color.red(0);
		Object[] messageOut = new Object[1];
		transformString("", "", messageMask, "\0\0\0\0", messageShift, messageOut);
		StringBuilder withPage = builder.append(((String) messageOut[0]).intern()).append(page);
		char suffixMask = (char) (25092 - (ViewConfiguration.getFadingEdgeLength() >> 16));
		int suffixShift = TextUtils.indexOf("", '0', 0, 0) + 1;
		Object[] suffixOut = new Object[1];
		transformString("", "", suffixMask, "\0\0\0\0", suffixShift, suffixOut);
		logger.log(level, tag, withPage.append(((String) suffixOut[0]).intern()).append(protectByte).toString());
		sendCommand((byte) -74, DEFAULT_FLAGS, new byte[] { page, protectByte });
		int next = stateA + 15;
		stateB = next % 128;
		int parity = next % 2;
	}	
	
	/**
	 * Logs page, protectByte and flags, each after its own transformString label. Only then is the
	 * flag checked and the -74 command sent with the caller's flags.
	 */
	@Override
	public void protectPage(byte page, byte protectByte, byte flags) {
		int i = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		char tagMask = (char) (android.os.Process.myPid() >> 22);
		int tagShift = ViewConfiguration.getTapTimeout() >> 16;
		Object[] tagOut = new Object[1];
		transformString("", "", tagMask, "\0\0\0\0", tagShift, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder builder = new StringBuilder();
		float length = PointF.length(0.0F, 0.0F);
		char messageMask = (char) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
		int messageShift = ViewConfiguration.getLongPressTimeout() >> 16;
		Object[] messageOut = new Object[1];
		transformString("", "", messageMask, "\0\0\0\0", messageShift, messageOut);
		StringBuilder withPage = builder.append(((String) messageOut[0]).intern()).append(page);
		char protectMask = (char) (TextUtils.lastIndexOf("", '0', 0) + 25093);
		int protectShift = TextUtils.indexOf("", '0', 0) + 1;
		Object[] protectOut = new Object[1];
		transformString("", "", protectMask, "\0\0\0\0", protectShift, protectOut);
		StringBuilder withProtect = withPage.append(((String) protectOut[0]).intern()).append(protectByte);
		char offsetMask = (char) View.getDefaultSize(0, 0);
		int offsetShift = ViewConfiguration.getMinimumFlingVelocity() >> 16;
		Object[] offsetOut = new Object[1];
		transformString("", "", offsetMask, "\0\0\0\0", offsetShift, offsetOut);
		logger.log(level, tag, withProtect.append(((String) offsetOut[0]).intern()).append(flags).toString());
		ApduGuard.requireFlag(flags);
		sendCommand((byte) -74, flags, new byte[] { page, protectByte });
		int next = stateA + 107;
		stateB = next % 128;
		if (next % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
	}	
	
	/**
	 * Sends command byte -73 (0xB7 unsigned) with DEFAULT_FLAGS and a one-byte payload holding
	 * page. It returns the array from sendCommand unchanged.
	 */
	@Deprecated
	@Override
	public byte[] lockPageProtectionCondition(byte page) {
		int i = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
		char tagMask = (char) (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1);
		float minVolume = AudioTrack.getMinVolume();
		int tagShift = minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1;
		Object[] tagOut = new Object[1];
		transformString("", "", tagMask, "\0\0\0\0", tagShift, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder builder = new StringBuilder();
		char messageMask = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
		int messageShift = MotionEvent.axisFromString("") + 1;
		Object[] messageOut = new Object[1];
		transformString("", "", messageMask, "\0\0\0\0", messageShift, messageOut);
		logger.log(level, tag, builder.append(((String) messageOut[0]).intern()).append(page).toString());
		byte[] response = sendCommand((byte) -73, DEFAULT_FLAGS, new byte[]{ page });
		int next = stateB + 7;
		stateA = next % 128;
		int parity = next % 2;
		return response;
	}	
	
	/**
	 * Checks the flags before logging, then returns the response to the -73 command for page sent
	 * with the caller's flags.
	 */
	@Override
	public byte[] lockPageProtectionCondition(byte page, byte flags) {
		int i = 2 % 2;
		ApduGuard.requireFlag(flags);
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		char tagMask = (char) ExpandableListView.getPackedPositionGroup(0L);
		int tagShift = ViewConfiguration.getTouchSlop() >> 8;
		Object[] tagOut = new Object[1];
		transformString("", "", tagMask, "\0\0\0\0", tagShift, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder builder = new StringBuilder();
		long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
		char messageMask = (char) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 1);
		int messageShift = View.MeasureSpec.getMode(0);
		Object[] messageOut = new Object[1];
		transformString("", "", messageMask, "\0\0\0\0", messageShift, messageOut);
		StringBuilder withPage = builder.append(((String) messageOut[0]).intern()).append(page);
		char suffixMask = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
		int suffixShift = -1471687784 - (ViewConfiguration.getTouchSlop() >> 8);
		Object[] suffixOut = new Object[1];
		transformString("", "", suffixMask, "\0\0\0\0", suffixShift, suffixOut);
		logger.log(level, tag, withPage.append(((String) suffixOut[0]).intern()).append(flags).toString());
		byte[] response = sendCommand((byte) -73, flags, new byte[]{ page });
		int next = stateA + 85;
		stateB = next % 128;
		int parity = next % 2;
		return response;
	}

	/**
	 * Logs the start page and block count between two decodeChars labels. It then sends
	 * GET_MULTIPLE_BLOCK_PROTECTION_STATUS with DEFAULT_FLAGS and returns the response as is.
	 */
	@Deprecated
	@Override
	public byte[] getMultipleBlockProtectionStatus(int startPage, int noOfBlocks) {
		int i = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		float minVolume = AudioTrack.getMinVolume();
		char tagMask = (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
		int tagShift = ViewConfiguration.getMaximumDrawingCacheSize() >> 24;
		Object[] tagOut = new Object[1];
		transformString("", "", tagMask, "\0\0\0\0", tagShift, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder builder = new StringBuilder();
		char messageKey = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
		int messageLength = TextUtils.indexOf("", "") + 48;
		float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		int messageOffset = 133 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
		Object[] messageOut = new Object[1];
		decodeChars(messageKey, messageLength, messageOffset, messageOut);
		StringBuilder withStart = builder.append(((String) messageOut[0]).intern()).append(startPage);
		char suffixKey = (char) (23349 - TextUtils.indexOf("", "", 0));
		int suffixLength = TextUtils.lastIndexOf("", '0', 0) + 12;
		long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		int suffixOffset = 182 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
		Object[] suffixOut = new Object[1];
		decodeChars(suffixKey, suffixLength, suffixOffset, suffixOut);
		logger.log(level, tag, withStart.append(((String) suffixOut[0]).intern()).append(noOfBlocks).toString());
		// The payload is the start page and the block count minus one, each cut to a byte.
		// startPage 4 with noOfBlocks 3 gives {4, 2}, while startPage 260 also gives 4 and
		// noOfBlocks 0 gives 0xFF. So startPage must stay within 0..255 and noOfBlocks within
		// 1..256.
		byte[] response = sendCommand(CommandCodes.GET_MULTIPLE_BLOCK_PROTECTION_STATUS, DEFAULT_FLAGS, new byte[]{
				(byte) startPage, (byte) ( noOfBlocks -1 )  });
		int next = stateA + 7;
		stateB = next % 128;
		int parity = next % 2;
		return response;
	}

	/**
	 * Flagged variant: it checks the flags first, logs start page, count and flags, then sends the
	 * same two-byte payload with the caller's flags.
	 */
	@Override
	public byte[] getMultipleBlockProtectionStatus(int startPage,
			int noOfBlocks, byte flags) {
		int i = 2 % 2;
		ApduGuard.requireFlag(flags);
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		float maxVolume = AudioTrack.getMaxVolume();
		char tagMask = (char) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
		int tagShift = ImageFormat.getBitsPerPixel(0) + 1;
		Object[] tagOut = new Object[1];
		transformString("", "", tagMask, "\0\0\0\0", tagShift, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder builder = new StringBuilder();
		char messageKey = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
		int messageLength = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 48;
		long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
		int messageOffset = 133 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
		Object[] messageOut = new Object[1];
		decodeChars(messageKey, messageLength, messageOffset, messageOut);
		StringBuilder withStart = builder.append(((String) messageOut[0]).intern()).append(startPage);
		long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
		char countKey = (char) (23350 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
		int countLength = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 11;
		int countOffset = Gravity.getAbsoluteGravity(0, 0) + 181;
		Object[] countOut = new Object[1];
		decodeChars(countKey, countLength, countOffset, countOut);
		StringBuilder withCount = withStart.append(((String) countOut[0]).intern()).append(noOfBlocks);
		char suffixMask = (char) (KeyEvent.getMaxKeyCode() >> 16);
		float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		int suffixShift = -1471687784 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
		Object[] suffixOut = new Object[1];
		transformString("", "", suffixMask, "\0\0\0\0", suffixShift, suffixOut);
		logger.log(level, tag, withCount.append(((String) suffixOut[0]).intern()).append(flags).toString());
		// Uses the same count-minus-one encoding as the flagless variant, so noOfBlocks 1 sends 0.
		byte[] response = sendCommand(CommandCodes.GET_MULTIPLE_BLOCK_PROTECTION_STATUS, flags, new byte[]{
				(byte) startPage, (byte) ( noOfBlocks -1 )  });
		int next = stateA + 63;
		stateB = next % 128;
		int parity = next % 2;
		return response;
	}

	// Initialises the keys used by the string decoders.
	static void decode() {
		// decode() must run before decodeChars or transformString, since both read these fields.
		// It runs once from the static initializer, and calling it again only reassigns the same
		// table and keys.
		encodedValues = new char[] {
				
		};
		// Changing any key here changes every generated log string. valueKey, encodeKey and
		// cardPlatformKey feed each character in transformString, and descriptionKey feeds unmask
		// in decodeChars.
		valueKey = 6890703604884609775L;
		encodeKey = -1577289038;
		cardPlatformKey = (char) 0x9aef;
		descriptionKey = 3046118203207493480L;
	}
}
