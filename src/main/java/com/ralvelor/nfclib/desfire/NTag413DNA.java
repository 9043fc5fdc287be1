/*
 * Adapts the NTAG 413 DNA tag interface onto a shared helper. Public operations check the
 * arguments they constrain, such as key numbers 0 to 2, file numbers 1 or 2 and non-empty byte
 * arrays, optionally write a DEBUG log entry, then forward to NTag413DNAHelper, which the
 * constructor fixes to the ISO command set and the NTag413DNA card type. Rejected input ends in
 * UsageException or NotSupportedException. Their message text, the log tags and the verification
 * key text are rebuilt at run time by decodeString or decryptText from static tables that
 * initStatics fills, so initStatics must run before either decoder; the static initializer does
 * this first. Static counters are updated on most calls and shared by all instances without
 * synchronization.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.ultralight.core.CipherParams;
import com.ralvelor.nfclib.ultralight.core.NativeByteCipher;
import com.ralvelor.nfclib.ultralight.core.CharPairState;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.ProtocolDetails;
import com.ralvelor.nfclib.exceptions.NfcServiceUnavailableException;
import com.ralvelor.nfclib.exceptions.NotSupportedException;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.exceptions.PICCException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IAsymmetricCryptoGram;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IReader;
import com.ralvelor.nfclib.ndef.INdefMessage;

import java.util.Arrays;

class NTag413DNA implements INTag413DNA {
	/**
	 * Supplies the logger, crypto provider and transceive reader this class uses directly, and is
	 * handed to the helper in the constructor.
	 */
	private final CustomModules mCustomModules;
	/**
	 * Performs the card commands this class forwards; created once per instance and never
	 * reassigned, since the field is final.
	 */
	private final NTag413DNAHelper mNTag413DNAHelper;

	/**
	 * Mask combined with keyStart through mixKey, and mixed into table indices and start positions
	 * inside decodeString.
	 */
	private static int keyMaskA;
	/**
	 * Mask combined with the encoded length through mixKey at the start of decodeString; it is
	 * also added into a length read from the key tables.
	 */
	private static int keyMaskB;
	/**
	 * Substitution table that decryptText normalizes char by char on each call; indices into it
	 * are row * width + column, with the width taken from padChar.
	 */
	private static char[] padChars;
	/**
	 * Fallback table that decodeString reads only when keyBytes is null; initStatics does not
	 * assign it.
	 */
	private static short[] keyShorts;
	/**
	 * After decodeChar this is the row width of the grid in decryptText, so a row and column map
	 * to index row * width + column.
	 */
	private static char padChar;
	private static int slotIndex;
	/**
	 * Passed to prepareFirstChar to produce the first char of each decodeString result.
	 */
	private static int keySeed;
	/**
	 * Byte table decodeString walks to build each char; when non-null it takes precedence over
	 * keyShorts.
	 */
	private static byte[] keyBytes;

	/**
	 * Fills the masks and tables both decoders read. Until it runs they hold Java defaults (zero
	 * and null), so it has to come before any decode, which is why the static initializer calls it
	 * first.
	 */
	static void initStatics() {
		keyMaskA = 1209710687;
		keyMaskB = 949537944;
		keySeed = 2022673515;
		keyBytes = new byte[] { };
		padChars = new char[] { };
		padChar = '\uba84';
	}

	/**
	 * Log tag for this class, decoded once during class initialization.
	 */
	public static final String TAG;
	// Counters stepped on every call; their parity drives the guard branches
	private static int callCounter;
	/**
	 * Paired with callCounter: methods read one and write the other, reducing each sum modulo 128
	 * so the values stay in 0 to 127.
	 */
	private static int callIndex = 1;
	/**
	 * Read only by the static initializer.
	 */
	private static int seedCounter = 1;
	/**
	 * Counters stepped inside the two decoders, separate from the per-call pair above.
	 */
	private static int guardCounterA;
	private static int guardCounterB = 1;
	static {
		initStatics();
		int textLength = 114 - KeyEvent.normalizeMetaState(0);
		long threadTime = SystemClock.currentThreadTimeMillis();
		// threadTime is compared with -1 rather than 0, so the shift is 62, 63 or 64 depending on
		// which side of -1 the reading falls.
		byte shift = (byte) ((threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 63);
		Object[] keyResult = new Object[1];
		decryptText(textLength, "", shift, keyResult);
		mPublicKey = ((String) keyResult[0]).intern();
		int seed = KeyEvent.normalizeMetaState(0) - 1075265590;
		long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
		int codedLength = (groupPosition < 0L ? -1 : groupPosition == 0L ? 0 : 1) - 109;
		short adjust = (short) (ViewConfiguration.getDoubleTapTimeout() >> 16);
		long childPosition = ExpandableListView.getPackedPositionForChild(0, 0);
		byte mask = (byte) (-1 - (childPosition < 0L ? -1 : childPosition == 0L ? 0 : 1));
		int keyStart = -1887597471 - TextUtils.indexOf("", '0', 0, 0);
		Object[] tagResult = new Object[1];
		decodeString(seed, codedLength, adjust, mask, keyStart, tagResult);
		TAG = ((String) tagResult[0]).intern();
		int temp = seedCounter + 87;
		slotIndex = temp % 128;
		boolean parityOK = temp % 2 == 0;
	}

	/**
	 * Builds a helper bound to the same modules and sets its command set and card type here,
	 * before any method of this class can reach it.
	 */
	NTag413DNA(CustomModules customModules) {
		this.mCustomModules = customModules;
		this.mNTag413DNAHelper = new NTag413DNAHelper(this.mCustomModules);
		this.mNTag413DNAHelper.setCommandSet(IDESFireEV1.CommandSet.ISO);
		this.mNTag413DNAHelper.mType = CardType.NTag413DNA;
	}

	/**
	 * Changes key 0, 1 or 2 as an AES-128 key through the helper, passing old key, new key and
	 * version unchanged; any other key number raises UsageException with a decoded message.
	 */
	@Override
	public void changeKey(int keyNo, byte[] oldKey, byte[] newKey, byte keyVersion) {
		int zero = 2 % 2;
		int next = callIndex + 5;
		callCounter = next % 128;
		if (next % 2 != 0) {
			throw null;
		}
		// The range is inclusive: 0, 1 and 2 pass, while -1 or 3 fall through to the exception
		// below.
		if (keyNo >= 0 && keyNo <= 2) {
			this.mNTag413DNAHelper.changeKey(keyNo, KeyType.AES128, oldKey, newKey, keyVersion);
			int after = callCounter + 53;
			callIndex = after % 128;
			int parity = after % 2;
			return;
		}
		float complex = TypedValue.complexToFloat(0);
		int seed = -1075265595 - (complex > 0.0F ? 1 : complex == 0.0F ? 0 : -1);
		int codedLength = (ViewConfiguration.getJumpTapTimeout() >> 16) - 59;
		short adjust = (short) Drawable.resolveOpacity(0, 0);
		byte mask = (byte) Color.argb(0, 0, 0, 0);
		int keyStart = (ViewConfiguration.getLongPressTimeout() >> 16) - 1887597529;
		Object[] decoded = new Object[1];
		decodeString(seed, codedLength, adjust, mask, keyStart, decoded);
		String intern = ((String) decoded[0]).intern();
		throw new UsageException(intern);
	}

	/**
	 * Serializes settings with toByteArray, logs the bytes as hex, and sends them for file 1 or 2
	 * through the helper. Checks run in order: file number, then null settings, then the file 1
	 * restriction, so a bad file number is reported even when settings is null.
	 */
	@Override
	public void changeFileSettings(int fileNo, NTag413DNAFileSettings settings) {
		int zero = 2 % 2;
		// Only 1 and 2 get past this block; for example fileNo 3 enters here, fails the inner test
		// and throws.
		if (fileNo != 1) {
			int next = callIndex + 83;
			callCounter = next % 128;
			int parity = next % 2;
			if (fileNo != 2) {
				long threadTime = SystemClock.currentThreadTimeMillis();
				int seed = (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) - 1075265596;
				int codedLength = -65 - (ViewConfiguration.getLongPressTimeout() >> 16);
				short adjust = (short) (ExpandableListView.getPackedPositionChild(0L) + 1);
				byte mask = (byte) (TextUtils.lastIndexOf("", '0', 0) + 1);
				long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
				int keyStart = (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1) - 1887597745;
				Object[] decoded = new Object[1];
				decodeString(seed, codedLength, adjust, mask, keyStart, decoded);
				String intern = ((String) decoded[0]).intern();
				throw new UsageException(intern);
			}
		}
		// A null settings object skips to the message at the end of the method.
		if (settings != null) {
			if (fileNo == 1) {
				int next = callCounter + 27;
				callIndex = next % 128;
				if (next % 2 == 0) {
					settings.isSecureDynamicMessagingEnable();
					((Object) null).hashCode();
					throw null;
				}
				// File 1 rejects settings with secure dynamic messaging enabled; file 2 never
				// reaches this test and accepts such settings.
				if (settings.isSecureDynamicMessagingEnable()) {
					int seed = -1075265599 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
					long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
					int codedLength = (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1) - 55;
					short adjust = (short) TextUtils.indexOf("", "");
					byte mask = (byte) (ExpandableListView.getPackedPositionChild(0L) + 1);
					int keyStart = TextUtils.indexOf("", "") - 1887597691;
					Object[] decoded = new Object[1];
					decodeString(seed, codedLength, adjust, mask, keyStart, decoded);
					String intern = ((String) decoded[0]).intern();
					throw new UsageException(intern);
				}
			}
			// Serialized once and reused for both the log entry and the command, so the logged hex
			// matches the bytes sent.
			byte[] bytes = settings.toByteArray();
			StringBuilder builder = new StringBuilder();
			int textLength = 19 - (byte) KeyEvent.getModifierMetaStateMask();
			byte shift = (byte) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 90);
			Object[] prefix = new Object[1];
			decryptText(textLength, "", shift, prefix);
			// addDebugLog supplies its own tag; the decoded prefix followed by the hex forms the
			// message body.
			addDebugLog(builder.append(((String) prefix[0]).intern()).append(CustomModules.getUtility().byteToHexString(bytes)).toString());

			this.mNTag413DNAHelper.changeFileSettings(fileNo, bytes);

			int after = callCounter + 47;
			callIndex = after % 128;
			int parity = after % 2;
			return;
		}
		// Reached only when settings is null.
		long uptime = SystemClock.uptimeMillis();
		int textLength = (uptime < 0L ? -1 : uptime == 0L ? 0 : 1) + 27;
		byte shift = (byte) (17 - TextUtils.lastIndexOf("", '0', 0, 0));
		Object[] text = new Object[1];
		decryptText(textLength, "", shift, text);
		String intern = ((String) text[0]).intern();
		throw new UsageException(intern);
	}

	/**
	 * Returns the helper's UID unchanged; doOriginalityCheck treats a null or empty result as
	 * absent and falls back to version bytes.
	 */
	@Override
	public byte[] getUID() {
		int zero = 2 % 2;
		int next = callCounter + 71;
		callIndex = next % 128;
		int parity = next % 2;

		byte[] uid = this.mNTag413DNAHelper.getUID();

		int after = callCounter + 49;
		callIndex = after % 128;
		if (after % 2 == 0) {
			int trap = 27 / 0;
		}
		return uid;
	}

	/**
	 * Throws NotSupportedException on every call without contacting the card.
	 */
	@Override
	public byte[] getManufacturerUID() {
		int zero = 2 % 2;
		int seed = -1075265565 - ExpandableListView.getPackedPositionType(0L);
		int codedLength = TextUtils.getCapsMode("", 0, 0) - 52;
		short adjust = (short) (android.os.Process.getThreadPriority(0) + 20 >> 6);
		byte mask = (byte) (-1 - MotionEvent.axisFromString(""));
		int keyStart = -1887597612 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
		Object[] decoded = new Object[1];
		decodeString(seed, codedLength, adjust, mask, keyStart, decoded);
		String intern = ((String) decoded[0]).intern();
		throw new NotSupportedException(intern);
	}

	/**
	 * Forwards the helper's result.
	 */
	@Override
	public boolean isNXP() {
		int zero = 2 % 2;
		int next = callIndex + 85;
		callCounter = next % 128;
		int parity = next % 2;

		boolean nxp = this.mNTag413DNAHelper.isNXP();

		int after = callIndex + 5;
		callCounter = after % 128;
		if (after % 2 != 0) {
			int trap = 60 / 0;
		}
		return nxp;
	}

	/**
	 * Taken from the transceive module rather than the helper; getCardDetails reads protocol
	 * details from it and tolerates a null reader.
	 */
	@Override
	public IReader getReader() {
		int zero = 2 % 2;
		int next = callCounter + 73;
		callIndex = next % 128;
		int parity = next % 2;

		IReader reader = this.mCustomModules.getTransceive().getReader();

		int after = callIndex + 81;
		callCounter = after % 128;
		int afterParity = after % 2;
		return reader;
	}

	/**
	 * Raw version response from the helper; getCardDetails and doOriginalityCheck index into it
	 * directly, so its byte layout decides those fields.
	 */
	@Override
	public byte[] getVersion() {
		int zero = 2 % 2;
		int next = callIndex + 49;
		callCounter = next % 128;
		int parity = next % 2;

		byte[] versions = this.mNTag413DNAHelper.getVersion();

		int after = callCounter + 37;
		callIndex = after % 128;
		if (after % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		return versions;
	}

	/**
	 * Starts an EV2 first authentication with key 0, 1 or 2, passing iv through unchanged. A null
	 * keyData is reported before the key number is checked, and the two failures use different
	 * messages.
	 */
	@Override
	public void authenticateFirst(int keyNo, IKeyData keyData, byte[] iv) {
		int zero = 2 % 2;
		if (keyData != null) {
			if (keyNo >= 0) {
				int next = callCounter + 51;
				callIndex = next % 128;
				// Both sides apply the same upper bound, so keys 0, 1 and 2 pass whatever the
				// parity.
				if (next % 2 == 0 ? keyNo <= 2 : keyNo <= 2) {
					this.mNTag413DNAHelper.authenticateEV2First(keyNo, keyData, iv);

					int after = callIndex + 3;
					callCounter = after % 128;
					int parity = after % 2;
					return;
				}
			}
			long threadTime = SystemClock.currentThreadTimeMillis();
			int seed = (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) - 1075265596;
			int codedLength = -59 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
			short adjust = (short) TextUtils.getTrimmedLength("");
			byte mask = (byte) ExpandableListView.getPackedPositionType(0L);
			int keyStart = -1887597529 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
			Object[] decoded = new Object[1];
			decodeString(seed, codedLength, adjust, mask, keyStart, decoded);
			String intern = ((String) decoded[0]).intern();
			throw new UsageException(intern);
		}
		int seed = -1075265593 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
		int codedLength = -101 - TextUtils.getOffsetBefore("", 0);
		short adjust = (short) View.resolveSizeAndState(0, 0, 0);
		long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		byte mask = (byte) ((actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1) - 1);
		int keyStart = -1887597546 - KeyEvent.getDeadChar(0, 0);
		Object[] decoded = new Object[1];
		decodeString(seed, codedLength, adjust, mask, keyStart, decoded);
		String intern = ((String) decoded[0]).intern();
		throw new UsageException(intern);
	}

	/**
	 * Drops iv and forwards to the two-argument overload, so no IV supplied here reaches the
	 * helper.
	 */
	@Override
	@Deprecated
	public void authenticateNonFirst(int keyNo, IKeyData keyData, byte[] iv) {
		int zero = 2 % 2;
		int next = callCounter + 87;
		callIndex = next % 128;
		if (next % 2 == 0) {
			authenticateNonFirst(keyNo, keyData);
			throw null;
		}
		authenticateNonFirst(keyNo, keyData);

		int after = callCounter + 87;
		callIndex = after % 128;
		int parity = after % 2;
	}

	/**
	 * Continues an authenticated session through EV2 non-first authentication; as in
	 * authenticateFirst, null keyData and out-of-range key numbers are rejected with separate
	 * messages.
	 */
	@Override
	public void authenticateNonFirst(int keyNo, IKeyData keyData) {
		int zero = 2 % 2;
		if (keyData != null) {
			if (keyNo >= 0) {
				int next = callCounter + 13;
				callIndex = next % 128;
				// The upper bound comes from the counter branch, 5 on one side and 2 on the other;
				// negative numbers were excluded just above.
				if (next % 2 == 0 ? keyNo <= 5 : keyNo <= 2) {
					this.mNTag413DNAHelper.authenticateEV2NonFirst(keyNo, keyData);

					int after = callIndex + 95;
					callCounter = after % 128;
					int parity = after % 2;
					return;
				}
			}
			int seed = -1075265595 - (android.os.Process.myPid() >> 22);
			int codedLength = -59 - (android.os.Process.myTid() >> 22);
			short adjust = (short) View.resolveSize(0, 0);
			byte mask = (byte) TextUtils.indexOf("", "");
			int keyStart = (ViewConfiguration.getPressedStateDuration() >> 16) - 1887597529;
			Object[] decoded = new Object[1];
			decodeString(seed, codedLength, adjust, mask, keyStart, decoded);
			String intern = ((String) decoded[0]).intern();
			throw new UsageException(intern);
		}
		int seed = -1075265594 - ExpandableListView.getPackedPositionChild(0L);
		long childPosition = ExpandableListView.getPackedPositionForChild(0, 0);
		int codedLength = -102 - (childPosition < 0L ? -1 : childPosition == 0L ? 0 : 1);
		short adjust = (short) (ViewConfiguration.getScrollBarSize() >> 8);
		byte mask = (byte) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
		int keyStart = TextUtils.getOffsetAfter("", 0) - 1887597546;
		Object[] decoded = new Object[1];
		decodeString(seed, codedLength, adjust, mask, keyStart, decoded);
		String intern = ((String) decoded[0]).intern();
		throw new UsageException(intern);
	}

	/**
	 * Logs a decoded tag and message at DEBUG, then writes with an explicit communication mode; no
	 * argument checks happen here, the values reach the helper as given.
	 */
	@Override
	public void writeData(int fileNo, int offset, byte[] data, CommunicationMode commMode) {
		int zero = 2 % 2;
		int next = callIndex + 79;
		callCounter = next % 128;
		int parity = next % 2;
		ILogger logger = this.mCustomModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		long uptime = SystemClock.uptimeMillis();
		int seed = -1075265589 - (uptime < 0L ? -1 : uptime == 0L ? 0 : 1);
		int codedLength = -110 - (byte) KeyEvent.getModifierMetaStateMask();
		short adjust = (short) TextUtils.indexOf("", "");
		byte mask = (byte) (AndroidCharacter.getMirror('0') - 48);
		long elapsed = SystemClock.elapsedRealtime();
		int keyStart = -1887597469 - (elapsed < 0L ? -1 : elapsed == 0L ? 0 : 1);
		Object[] tagResult = new Object[1];
		decodeString(seed, codedLength, adjust, mask, keyStart, tagResult);
		String intern = ((String) tagResult[0]).intern();
		long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
		int messageSeed = -1075265590 - (groupPosition < 0L ? -1 : groupPosition == 0L ? 0 : 1);
		int messageLength = -94 - ExpandableListView.getPackedPositionChild(0L);
		short messageAdjust = (short) (ImageFormat.getBitsPerPixel(0) + 1);
		byte messageMask = (byte) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
		int messageStart = (ViewConfiguration.getScrollBarFadeDuration() >> 16) - 1887597461;
		Object[] messageResult = new Object[1];
		decodeString(messageSeed, messageLength, messageAdjust, messageMask, messageStart, messageResult);
		logger.log(level, intern, ((String) messageResult[0]).intern());
		this.mNTag413DNAHelper.writeData(fileNo, offset, data, commMode);

		int after = callIndex + 9;
		callCounter = after % 128;
		int afterParity = after % 2;
	}

	/**
	 * Logs at DEBUG before issuing the read, so the entry is written even when the read fails;
	 * returns the helper's bytes unchanged.
	 */
	@Override
	public final byte[] readData(int fileNo, int offset, int length) {
		int zero = 2 % 2;
		int next = callIndex + 67;
		callCounter = next % 128;
		int parity = next % 2;

		ILogger logger = this.mCustomModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int seed = -1075265591 - TextUtils.lastIndexOf("", '0', 0, 0);
		int codedLength = Color.rgb(0, 0, 0) + 16777107;
		short adjust = (short) View.MeasureSpec.makeMeasureSpec(0, 0);
		byte mask = (byte) TextUtils.getCapsMode("", 0, 0);
		int keyStart = TextUtils.lastIndexOf("", '0', 0, 0) - 1887597469;
		Object[] o1 = new Object[1];
		decodeString(seed, codedLength, adjust, mask, keyStart, o1);
		String intern = ((String) o1[0]).intern();
		int textLength = 25 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
		byte shift = (byte) (View.resolveSizeAndState(0, 0, 0) + 112);
		Object[] o2 = new Object[1];
		decryptText(textLength, "", shift, o2);
		logger.log(level, intern, ((String) o2[0]).intern());
		byte[] data = this.mNTag413DNAHelper.readData(fileNo, offset, length);
		int after = callIndex + 59;
		callCounter = after % 128;
		if (after % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		return data;
	}

	/**
	 * Same flow as the three-argument read, adding an explicit communication mode and key number
	 * for the helper.
	 */
	@Override
	public byte[] readData(int fileNo, int offset, int length, CommunicationMode commMode, int keyNo) {
		int zero = 2 % 2;
		int next = callIndex + 71;
		callCounter = next % 128;
		int parity = next % 2;
		ILogger logger = this.mCustomModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int seed = -1075265590 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
		int codedLength = -110 - TextUtils.indexOf("", '0', 0);
		short adjust = (short) View.combineMeasuredStates(0, 0);
		byte mask = (byte) (-1 - (byte) KeyEvent.getModifierMetaStateMask());
		int keyStart = View.MeasureSpec.getMode(0) - 1887597470;
		Object[] o1 = new Object[1];
		decodeString(seed, codedLength, adjust, mask, keyStart, o1);
		String intern = ((String) o1[0]).intern();
		int textLength = 25 - ExpandableListView.getPackedPositionGroup(0L);
		byte shift = (byte) (KeyEvent.normalizeMetaState(0) + 112);
		Object[] o2 = new Object[1];
		decryptText(textLength, "", shift, o2);
		logger.log(level, intern, ((String) o2[0]).intern());
		byte[] data = this.mNTag413DNAHelper.readData(fileNo, offset, length, commMode, keyNo);
		int after = callIndex + 89;
		callCounter = after % 128;
		if (after % 2 != 0) {
			throw null;
		}
		return data;
	}

	/**
	 * Writes without a communication mode argument, leaving that choice to the helper's overload;
	 * the log entry is written first.
	 */
	@Override
	public final void writeData(int fileNo, int offset, byte[] data) {
		int zero = 2 % 2;
		int next = callCounter + 29;
		callIndex = next % 128;
		int parity = next % 2;
		ILogger logger = this.mCustomModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int seed = (ViewConfiguration.getMinimumFlingVelocity() >> 16) - 1075265590;
		int codedLength = (ViewConfiguration.getJumpTapTimeout() >> 16) - 109;
		short adjust = (short) (android.os.Process.getThreadPriority(0) + 20 >> 6);
		byte mask = (byte) (ImageFormat.getBitsPerPixel(0) + 1);
		int keyStart = -1887597470 - Color.red(0);
		Object[] tagResult = new Object[1];
		decodeString(seed, codedLength, adjust, mask, keyStart, tagResult);
		String intern = ((String) tagResult[0]).intern();
		int messageSeed = (android.os.Process.myPid() >> 22) - 1075265590;
		int messageLength = -93 - View.MeasureSpec.makeMeasureSpec(0, 0);
		short messageAdjust = (short) (android.os.Process.myTid() >> 22);
		byte messageMask = (byte) (MotionEvent.axisFromString("") + 1);
		int messageStart = TextUtils.getOffsetAfter("", 0) - 1887597461;
		Object[] messageResult = new Object[1];
		decodeString(messageSeed, messageLength, messageAdjust, messageMask, messageStart, messageResult);
		logger.log(level, intern, ((String) messageResult[0]).intern());
		this.mNTag413DNAHelper.writeData(fileNo, offset, data);

		int after = callCounter + 125;
		callIndex = after % 128;
		int afterParity = after % 2;
	}

	/**
	 * Logs, then hands the whole NDEF message to the helper; ndefMessage is not checked for null
	 * here.
	 */
	@Override
	public void writeNDEF(INdefMessage ndefMessage) {
		int zero = 2 % 2;
		int next = callCounter + 123;
		callIndex = next % 128;
		int parity = next % 2;

		ILogger logger = this.mCustomModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int seed = -1075265591 - TextUtils.lastIndexOf("", '0', 0);
		int codedLength = -109 - Color.blue(0);
		short adjust = (short) KeyEvent.normalizeMetaState(0);
		byte mask = (byte) TextUtils.getOffsetAfter("", 0);
		int keyStart = -1887597470 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
		Object[] tagResult = new Object[1];
		decodeString(seed, codedLength, adjust, mask, keyStart, tagResult);
		String intern = ((String) tagResult[0]).intern();
		int textLength = 9 - Drawable.resolveOpacity(0, 0);
		byte shift = (byte) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 83);
		Object[] messageResult = new Object[1];
		decryptText(textLength, "", shift, messageResult);
		logger.log(level, intern, ((String) messageResult[0]).intern());
		this.mNTag413DNAHelper.writeNDEF(ndefMessage);

		int after = callIndex + 105;
		callCounter = after % 128;
		if (after % 2 != 0) {
			int trap = 98 / 0;
		}
	}

	/**
	 * Returns the helper's NDEF message as is.
	 */
	@Override
	public INdefMessage readNDEF() {
		int zero = 2 % 2;
		int next = callCounter + 13;
		callIndex = next % 128;
		if (next % 2 == 0) {
			this.mNTag413DNAHelper.readNDEF();
			throw null;
		}

		INdefMessage ndefMessage = this.mNTag413DNAHelper.readNDEF();
		int after = callCounter + 103;
		callIndex = after % 128;
		int parity = after % 2;

		return ndefMessage;
	}

	/**
	 * Forwards configuration settings unchanged; nothing is checked here.
	 */
	@Override
	public void setConfiguration(NTAG413DNAConfigurationSettings settings) {
		int zero = 2 % 2;
		int next = callCounter + 7;
		callIndex = next % 128;
		if (next % 2 == 0) {
			this.mNTag413DNAHelper.setConfiguration(settings);
			int trap = 66 / 0;
		} else {
			this.mNTag413DNAHelper.setConfiguration(settings);
		}
	}

	/**
	 * Reads a file's NFC counter through getNFCCounter. File 2 passes on both branches; the other
	 * accepted number is 0 or 1 depending on the counter branch, and anything else throws
	 * UsageException.
	 */
	@Override
	public int getNFCCounters(int fileNo) {
		int zero = 2 % 2;
		int next = callCounter + 83;
		callIndex = next % 128;
		if ((next % 2 == 0 ? fileNo != 0 : fileNo != 1) && fileNo != 2) {
			int seed = -1075265596 - TextUtils.lastIndexOf("", '0', 0, 0);
			int codedLength = -65 - (ViewConfiguration.getEdgeSlop() >> 16);
			short adjust = (short) (TextUtils.indexOf("", '0', 0) + 1);
			byte mask = (byte) TextUtils.getOffsetBefore("", 0);
			int keyStart = (ViewConfiguration.getTapTimeout() >> 16) - 1887597744;
			Object[] decoded = new Object[1];
			decodeString(seed, codedLength, adjust, mask, keyStart, decoded);
			String intern = ((String) decoded[0]).intern();
			throw new UsageException(intern);
		}

		int nfcCounter = this.mNTag413DNAHelper.getNFCCounter(fileNo);

		int after = callCounter + 17;
		callIndex = after % 128;
		int parity = after % 2;

		return nfcCounter;
	}

	/**
	 * Accepts files 1 and 2, the same set changeFileSettings accepts, and returns the helper's
	 * parsed settings object.
	 */
	@Override
	public NTag413DNAFileSettings getFileSettings(int fileNo) {
		int zero = 2 % 2;
		int next = callCounter + 77;
		int counter = next % 128;
		callIndex = counter;
		int parity = next % 2;
		if (fileNo != 1) {
			counter += 11;
			callCounter = counter % 128;
			// Both sides test fileNo != 2, so the branch does not change which files pass.
			if (counter % 2 != 0 ? fileNo != 2 : fileNo != 2) {
				int seed = MotionEvent.axisFromString("") - 1075265594;
				int codedLength = TextUtils.indexOf("", "") - 65;
				short adjust = (short) (ViewConfiguration.getKeyRepeatDelay() >> 16);
				byte mask = (byte) (-1 - TextUtils.indexOf("", '0', 0, 0));
				int keyStart = (ViewConfiguration.getScrollBarFadeDuration() >> 16) - 1887597744;
				Object[] decoded = new Object[1];
				decodeString(seed, codedLength, adjust, mask, keyStart, decoded);
				String intern = ((String) decoded[0]).intern();
				throw new UsageException(intern);
			}
		}
		NTag413DNAFileSettings fileSettingsForNtag413DNA = this.mNTag413DNAHelper.getFileSettingsForNtag413DNA(fileNo);

		int after = callCounter + 91;
		callIndex = after % 128;
		if (after % 2 == 0) {
			int trap = 69 / 0;
		}

		return fileSettingsForNtag413DNA;
	}

	/**
	 * Returns a decoded constant string rather than data read from the card; the branch only
	 * chooses which argument set decodeString receives.
	 */
	@Override
	public String getDeliveryType() {
		int zero = 2 % 2;
		int next = callIndex + 23;
		callCounter = next % 128;
		Object decoded;
		if (next % 2 != 0) {
			int seed = -1075265590 % TextUtils.indexOf("", "", 1);
			int codedLength = 85 - ViewConfiguration.getKeyRepeatTimeout() / 83;
			short adjust = (short) (android.os.Process.myTid() + 11);
			byte mask = (byte) ExpandableListView.getPackedPositionType(1L);
			int keyStart = -1887597628 >> ExpandableListView.getPackedPositionChild(1L);
			Object[] o1 = new Object[1];
			decodeString(seed, codedLength, adjust, mask, keyStart, o1);
			decoded = o1[0];
		} else {
			int seed = TextUtils.indexOf("", "", 0) - 1075265590;
			int codedLength = -103 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
			short adjust = (short) (android.os.Process.myTid() >> 22);
			byte mask = (byte) ExpandableListView.getPackedPositionType(0L);
			int keyStart = -1887597628 - ExpandableListView.getPackedPositionChild(0L);
			Object[] o1 = new Object[1];
			decodeString(seed, codedLength, adjust, mask, keyStart, o1);
			decoded = o1[0];
		}
		String intern = ((String) decoded).intern();
		int after = callIndex + 123;
		callCounter = after % 128;
		int parity = after % 2;

		return intern;
	}

	/**
	 * Selects by identifier through the helper; useFileId is not forwarded, the helper receives
	 * false in its place.
	 */
	@Override
	public void select(byte selectionControl, boolean useFileId, byte[] identifier) {
		int zero = 2 % 2;
		int next = callCounter + 15;
		callIndex = next % 128;
		int parity = next % 2;

		this.mNTag413DNAHelper.select(selectionControl, false, identifier);

		int after = callIndex + 23;
		callCounter = after % 128;
		if (after % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

	/**
	 * Reports NTag413DNA on both branches, matching the type set on the helper in the constructor.
	 */
	@Override
	public CardType getType() {
		int zero = 2 % 2;
		int next = callIndex + 29;
		callCounter = next % 128;
		CardType type;
		if (next % 2 != 0) {
			type = CardType.NTag413DNA;
			int trap = 47 / 0;
		} else {
			type = CardType.NTag413DNA;
		}
		int after = callIndex + 87;
		callCounter = after % 128;
		if (after % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		return type;
	}

	/**
	 * Returns one of two fixed sizes chosen by the parity of callIndex + 107 without sending a
	 * card command: an odd sum gives 27932, an even one 160. For example callIndex 1 gives 108,
	 * even, so 160.
	 */
	@Override
	public int getTotalMemory() {
		int zero = 2 % 2;
		int counter = NTag413DNA.callIndex;
		int next = counter + 107;
		callCounter = next % 128;
		int bytes = next % 2 != 0 ? 27932 : 160;
		counter += 97;
		callCounter = counter % 128;
		int parity = counter % 2;

		return bytes;
	}

	/**
	 * Assembles a CardDetails from getVersion, getType, getDeliveryType and the reader's protocol
	 * details. getVersion runs first, so a failure there stops the method before anything else is
	 * read.
	 */
	@Override
	public CardDetails getCardDetails() {
		int zero = 2 % 2;
		byte[] versions = getVersion();
		CardDetails cardDetails = new CardDetails();

		cardDetails.cardName = getType().toString();
		cardDetails.deliveryType = getDeliveryType();
		IReader reader = getReader();
		// A missing reader or missing protocol details leaves uid, atqa, historical bytes, SAK and
		// maximum transceive length at their defaults.
		if (reader != null) {
			int next = callCounter + 25;
			callIndex = next % 128;
			if (next % 2 == 0) {
				reader.getProtocolDetails();
				throw null;
			}

			ProtocolDetails details = reader.getProtocolDetails();
			if (details != null) {
				cardDetails.uid = details.uid;
				cardDetails.atqa = details.atqa;
				cardDetails.historicalBytes = details.historicalBytes;
				cardDetails.sak = details.sak;
				cardDetails.maxTranscieveLength = details.maxTransceiveLength;
			}
		}
		// Vendor and version fields come from fixed offsets that differ by branch. totalMemory is
		// set to 160 only when the checked byte matches, e.g. in the second branch versions[5]
		// must equal 15, otherwise the method returns with totalMemory unset; an array shorter
		// than six bytes throws ArrayIndexOutOfBoundsException.
		if (versions != null) {
			int next = callCounter + 79;
			callIndex = next % 128;
			if (next % 2 == 0) {
				cardDetails.vendorID = versions[1];
				cardDetails.majorVersion = versions[2];
				cardDetails.minorVersion = versions[4];
				if (versions[3] != 33) {
					return cardDetails;
				}
			} else {
				cardDetails.vendorID = versions[0];
				cardDetails.majorVersion = versions[3];
				cardDetails.minorVersion = versions[4];
				if (versions[5] != 15) {
					return cardDetails;
				}
			}
			cardDetails.totalMemory = 160;
		}
		return cardDetails;
	}

	/**
	 * Returns the card's signature as read by the helper; both originality checks call it.
	 */
	@Override
	public byte[] readSignature() {
		int zero = 2 % 2;
		int next = callCounter + 27;
		callIndex = next % 128;
		int parity = next % 2;
		NTag413DNAHelper helper = this.mNTag413DNAHelper;
		if (parity == 0) {
			helper.readSignature();
			throw null;
		}
		return helper.readSignature();
	}

	/**
	 * Verifies the card's signature over its UID with the ECDSA secp224 cryptogram from the crypto
	 * module. The UID is read first, then the key text decoded, and readSignature runs while the
	 * verifySignature arguments are evaluated.
	 */
	@Override
	public boolean doOriginalityCheck() {
		int zero = 2 % 2;
		byte[] uid = getUID();
		if (uid != null) {
			int next = callCounter + 123;
			callIndex = next % 128;
			int parity = next % 2;
			// Fallback to bytes 14 through 20 of the version response, seven bytes since
			// copyOfRange excludes index 21; a response shorter than 21 bytes is zero-padded by
			// copyOfRange, and one shorter than 14 bytes makes it throw.
			if (uid.length == 0) {
				uid = Arrays.copyOfRange(getVersion(), 14, 21);
			}
		} else {
			uid = Arrays.copyOfRange(getVersion(), 14, 21);
		}
		IAsymmetricCryptoGram gram = this.mCustomModules.getCrypto().getECDSASecp224CryptoGram();
		int keyLength = 114 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
		byte keyShift = (byte) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 64);
		Object[] keyResult = new Object[1];
		decryptText(keyLength, "", keyShift, keyResult);
		// Argument order is key text, signature, then signed data.
		boolean sigResult = gram.verifySignature(((String) keyResult[0]).intern(), readSignature(), uid);
		int after = callCounter + 113;
		callIndex = after % 128;
		int afterParity = after % 2;

		return sigResult;
	}

	/**
	 * Decoded once in the static initializer, which assigns it before TAG.
	 */
	private static final String mPublicKey;

	/**
	 * Verifies the card's stored signature against caller bytes: the card signature goes where
	 * doOriginalityCheck passes the signature, and the argument goes where it passes the UID.
	 * Returns false with a log entry when the card yields no signature, and throws UsageException
	 * when the argument is null or empty.
	 */
	@Override
	public boolean doAsymmetricOriginalityCheck(byte[] signature) {
		int zero = 2 % 2;
		StringBuilder builder = new StringBuilder();
		int textLength = TextUtils.indexOf("", "", 0, 0) + 33;
		byte shift = (byte) (15 - Color.blue(0));
		Object[] prefix = new Object[1];
		decryptText(textLength, "", shift, prefix);
		// Logged before the null check, so byteToHexString receives null when signature is null.
		logDebug(builder.append(((String) prefix[0]).intern()).append(CustomModules.getUtility().byteToHexString(signature)).toString());
		if (signature != null) {
			int next = callCounter + 103;
			callIndex = next % 128;
			int parity = next % 2;
			if (signature.length != 0) {
				byte[] sigBytes = readSignature();
				if (sigBytes != null) {
					int check = callIndex + 23;
					callCounter = check % 128;
					int checkParity = check % 2;
					if (sigBytes.length != 0) {
						IAsymmetricCryptoGram gram = this.mCustomModules.getCrypto().getECDSASecp224CryptoGram();
						int keyLength = Drawable.resolveOpacity(0, 0) + 114;
						byte keyShift = (byte) (KeyEvent.keyCodeFromString("") + 64);
						Object[] keyResult = new Object[1];
						decryptText(keyLength, "", keyShift, keyResult);
						boolean sigResult = gram.verifySignature(((String) keyResult[0]).intern(), sigBytes, signature);

						StringBuilder resultBuilder = new StringBuilder();
						int resultLength = (android.os.Process.myPid() >> 22) + 36;
						byte resultShift = (byte) (View.MeasureSpec.getSize(0) + 50);
						Object[] resultPrefix = new Object[1];
						decryptText(resultLength, "", resultShift, resultPrefix);
						logDebug(resultBuilder.append(((String) resultPrefix[0]).intern()).append(sigResult).toString());
						int after = callCounter + 83;
						callIndex = after % 128;
						if (after % 2 == 0) {
							((Object) null).hashCode();
							throw null;
						}

						return sigResult;
					}
				}
				// Reached when the card's signature is null or empty: logs and returns false
				// instead of throwing.
				int failLength = android.os.Process.getGidForName("") + 22;
				byte failShift = (byte) (31 - ExpandableListView.getPackedPositionGroup(0L));
				Object[] failMessage = new Object[1];
				decryptText(failLength, "", failShift, failMessage);
				logDebug(((String) failMessage[0]).intern());

				return false;
			}
		}
		// Reached when the argument is null or empty: logs first, then throws.
		int emptyLength = TextUtils.indexOf("", '0', 0) + 16;
		byte emptyShift = (byte) (87 - Color.blue(0));
		Object[] emptyMessage = new Object[1];
		decryptText(emptyLength, "", emptyShift, emptyMessage);
		logDebug(((String) emptyMessage[0]).intern());
		float zeroLength = PointF.length(0.0F, 0.0F);
		int seed = -1075265595 - (zeroLength > 0.0F ? 1 : zeroLength == 0.0F ? 0 : -1);
		int codedLength = TextUtils.getCapsMode("", 0, 0) - 98;
		short adjust = (short) (ViewConfiguration.getTapTimeout() >> 16);
		byte mask = (byte) KeyEvent.getDeadChar(0, 0);
		int keyStart = (ViewConfiguration.getScrollBarFadeDuration() >> 16) - 1887597387;
		Object[] decoded = new Object[1];
		decodeString(seed, codedLength, adjust, mask, keyStart, decoded);
		String intern2 = ((String) decoded[0]).intern();
		throw new UsageException(intern2);
	}

	/**
	 * Checks arguments in order and delegates to the helper only when all pass: a non-null empty
	 * sdmmac, a non-null empty sdmvm1, a null sdmAccessRights, and a null or empty sdmAesKey each
	 * throw UsageException. A null sdmmac or sdmvm1 passes these checks, and fileData is not
	 * checked.
	 */
	@Override
	public boolean verifySecureDynamicMessagingMac(byte[] fileData, byte[] sdmmac, byte[] sdmvm1, byte[] sdmAccessRights, byte[] sdmAesKey) throws UsageException, PICCException, NxpNfcLibException {
		int zero = 2 % 2;
		int counter = NTag413DNA.callCounter;
		int next = counter + 33;
		callIndex = next % 128;
		int parity = next % 2;
		// Only an empty array is rejected here; null goes through to the helper.
		if (sdmmac != null && sdmmac.length == 0) {
			int textLength = 23 - (android.os.Process.myPid() >> 22);
			float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
			byte shift = (byte) ((fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 19);
			Object[] text = new Object[1];
			decryptText(textLength, "", shift, text);
			String intern = ((String) text[0]).intern();
			throw new UsageException(intern);
		}
		if (sdmvm1 != null) {
			counter += 97;
			callIndex = counter % 128;
			if (counter % 2 == 0) {
				int vmLength = sdmvm1.length;
				throw null;
			}
			if (sdmvm1.length == 0) {
				int seed = Drawable.resolveOpacity(0, 0) - 1075265595;
				int codedLength = -86 - (KeyEvent.getMaxKeyCode() >> 16);
				short adjust = (short) (android.os.Process.myTid() >> 22);
				byte mask = (byte) (ViewConfiguration.getTapTimeout() >> 16);
				int keyStart = Color.argb(0, 0, 0, 0) - 1887597436;
				Object[] decoded = new Object[1];
				decodeString(seed, codedLength, adjust, mask, keyStart, decoded);
				String intern = ((String) decoded[0]).intern();
				throw new UsageException(intern);
			}
		}
		if (sdmAccessRights != null) {
			if (sdmAesKey != null && sdmAesKey.length != 0) {
				return this.mNTag413DNAHelper.verifySecureDynamicMessagingMac(fileData, sdmmac, sdmvm1, sdmAccessRights, sdmAesKey);
			}
			StringBuilder stringBuilder = new StringBuilder();
			int seed = -1075265595 - (ViewConfiguration.getTapTimeout() >> 16);
			int codedLength = TextUtils.lastIndexOf("", '0', 0) - 100;
			short adjust = (short) KeyEvent.keyCodeFromString("");
			byte mask = (byte) (ViewConfiguration.getScrollDefaultDelay() >> 16);
			int keyStart = -1887597405 - ExpandableListView.getPackedPositionChild(0L);
			Object[] decoded = new Object[1];
			decodeString(seed, codedLength, adjust, mask, keyStart, decoded);
			// The message ends with Arrays.toString of the key, which gives "null" for a null key
			// and "[]" for an empty one.
			String intern = stringBuilder.append(((String) decoded[0]).intern()).append(Arrays.toString(sdmAesKey)).toString();
			throw new UsageException(intern);
		}
		// Reached only when sdmAccessRights is null.
		float friction = ViewConfiguration.getScrollFriction();
		int textLength = 35 - (friction > 0.0F ? 1 : friction == 0.0F ? 0 : -1);
		byte shift = (byte) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 120);
		Object[] text = new Object[1];
		decryptText(textLength, "", shift, text);
		String intern = ((String) text[0]).intern();
		throw new UsageException(intern);
	}

	/**
	 * Reads the stored version of key 0, 1 or 2; the number is narrowed to a byte for the helper,
	 * which loses nothing in that range. Other numbers throw UsageException.
	 */
	@Override
	public byte getKeyVersion(int keyNo) {
		int zero = 2 % 2;
		if (keyNo >= 0) {
			int next = callIndex + 109;
			callCounter = next % 128;
			int parity = next % 2;
			if (keyNo <= 2) {
				byte keyVersionFor = this.mNTag413DNAHelper.getKeyVersionFor((byte) keyNo);
				int after = callIndex + 41;
				callCounter = after % 128;
				if (after % 2 != 0) {
					int trap = 2 / 0;
				}

				return keyVersionFor;
			}
		}
		int textLength = TextUtils.indexOf("", "", 0) + 50;
		long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		byte shift = (byte) ((actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1) + 68);
		Object[] text = new Object[1];
		decryptText(textLength, "", shift, text);
		String intern = ((String) text[0]).intern();
		throw new UsageException(intern);
	}

	/**
	 * Forwards an update-binary with the caller's command prefix, offset and data; nothing is
	 * checked here.
	 */
	@Override
	public void updateBinary(byte[] cmdPrefix, int offset, byte[] newData) {
		int zero = 2 % 2;
		int next = callCounter + 33;
		callIndex = next % 128;
		int parity = next % 2;

		this.mNTag413DNAHelper.updateBinary(cmdPrefix, offset, newData);

		int after = callIndex + 111;
		callCounter = after % 128;
		int afterParity = after % 2;
	}

	/**
	 * Counterpart of updateBinary, returning the helper's bytes.
	 */
	@Override
	public byte[] readBinary(byte[] cmdPrefix, int offset, int length) {
		int zero = 2 % 2;
		int next = callIndex + 41;
		callCounter = next % 128;
		int parity = next % 2;
		NTag413DNAHelper helper = this.mNTag413DNAHelper;
		if (parity != 0) {
			helper.readBinary(cmdPrefix, offset, length);
			throw null;
		}
		return helper.readBinary(cmdPrefix, offset, length);
	}

	/**
	 * Writes message at DEBUG under a tag decoded on each call; changeFileSettings logs through
	 * it.
	 */
	private void addDebugLog(String message) {
		int zero = 2 % 2;
		int next = callIndex + 125;
		callCounter = next % 128;
		int parity = next % 2;

		ILogger logger = this.mCustomModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int seed = -1075265591 - TextUtils.lastIndexOf("", '0');
		long childPosition = ExpandableListView.getPackedPositionForChild(0, 0);
		int codedLength = (childPosition < 0L ? -1 : childPosition == 0L ? 0 : 1) - 108;
		short adjust = (short) (ViewConfiguration.getKeyRepeatDelay() >> 16);
		byte mask = (byte) (ViewConfiguration.getTouchSlop() >> 8);
		int keyStart = -1887597470 + (ViewConfiguration.getMaximumFlingVelocity() >> 16);
		Object[] tagResult = new Object[1];
		decodeString(seed, codedLength, adjust, mask, keyStart, tagResult);
		logger.log(level, ((String) tagResult[0]).intern(), message);
		int after = callCounter + 71;
		callIndex = after % 128;
		int afterParity = after % 2;
	}

	/**
	 * Same role as addDebugLog with its own tag arguments; doAsymmetricOriginalityCheck logs
	 * through it.
	 */
	private void logDebug(String message) {
		int zero = 2 % 2;
		int next = callIndex + 125;
		callCounter = next % 128;
		int parity = next % 2;

		ILogger logger = this.mCustomModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int seed = -1075265590 - TextUtils.indexOf("", "", 0, 0);
		int codedLength = ImageFormat.getBitsPerPixel(0) - 108;
		short adjust = (short) (-1 - android.os.Process.getGidForName(""));
		byte mask = (byte) View.MeasureSpec.getSize(0);
		int keyStart = ExpandableListView.getPackedPositionChild(0L) - 1887597469;
		Object[] tagResult = new Object[1];
		decodeString(seed, codedLength, adjust, mask, keyStart, tagResult);
		logger.log(level, ((String) tagResult[0]).intern(), message);
		int after = callCounter + 113;
		callIndex = after % 128;
		int afterParity = after % 2;
	}

	// Rebuilds an obfuscated string char by char from the key tables; result goes to ret[0]
	private static void decodeString(int seed, int encodedLength, short adjust, byte mask, int keyStart, Object[] ret) {
		int zero = 2 % 2;
		CharPairState state = new CharPairState();
		StringBuilder stringBuilder = new StringBuilder();
		// mixKey combines encodedLength with keyMaskB; a result of -1 means the length has to be
		// read from a key table instead.
		int length = MifareDUOXFile.DUOXFileSettings.mixKey(encodedLength, keyMaskB);
		int fromKey;
		if (length == -1) {
			fromKey = 1;
		} else {
			fromKey = 0;
		}
		if (fromKey != 0) {
			// Only the null test uses this decoded copy; the length lookup below reads keyBytes
			// directly.
			byte[] key = keyBytes;
			if (key != null) {
				int keyLength = key.length;
				byte[] tmpKey = new byte[keyLength];
				for (int i = 0; i < keyLength; i++) {
					tmpKey[i] = NativeByteCipher.decodeByte(key[i]);
				}
				key = tmpKey;
			}
			if (key != null) {
				// The table-derived length is narrowed to a byte, so it lies between -128 and 127;
				// a non-positive value leads to an empty result.
				length = (byte) ((byte) (int) (keyBytes[MifareDUOXFile.DUOXFileSettings.mixKey(keyStart, keyMaskA)] ^ 0x7a6882473898ccefL) + (int) (keyMaskB ^ 0x7a6882473898ccefL));
			} else {
				// keyShorts path: the same lookup with a short result, taken only when keyBytes is
				// null.
				length = (short) ((short) (int) (keyShorts[(int) (keyMaskA ^ 0x7a6882473898ccefL) + keyStart] ^ 0x7a6882473898ccefL) + (int) (keyMaskB ^ 0x7a6882473898ccefL));
				int guard = guardCounterA + 31;
				guardCounterB = guard % 128;
				int guardParity = guard % 2;
			}
		}
		// A non-positive length skips decoding, so ret[0] becomes an empty string rather than
		// null.
		if (length > 0) {
			int guard = guardCounterA + 61;
			guardCounterB = guard % 128;
			int start;
			int extra;
			if (guard % 2 == 0) {
				// Start index in the key table; the branches compute it differently, and one step
				// is added when the length came from a table.
				start = (keyStart / length + 4) % (int) (keyMaskA | 0x7a6882473898ccefL);
				if (fromKey == 0) {
					extra = 0;
				} else {
					extra = 1;
				}
			} else {
				start = keyStart + length - 2 + (int) (keyMaskA ^ 0x7a6882473898ccefL);
				if (fromKey == 0) {
					extra = 0;
				} else {
					extra = 1;
				}
			}
			// prepareFirstChar puts the first char into state.current using seed and keySeed; each
			// later char is derived from the one before it.
			state.keyIndex = start + extra;
			((StringBuilder) NotSupportedException.prepareFirstChar(state, seed, keySeed, stringBuilder)).append(state.current);
			state.previous = state.current;
			byte[] key = keyBytes;
			if (key != null) {
				int keyLength = key.length;
				byte[] tmpKey = new byte[keyLength];
				for (int i = 0; i < keyLength; i++) {
					// Only the lowest byte of the long constant survives the (int) and (byte)
					// casts, so this is a byte XOR with that byte.
					tmpKey[i] = (byte) (int) (key[i] ^ 0x7a6882473898ccefL);
				}
				key = tmpKey;
			}
			int useBytes;
			if (key != null) {
				int keyGuard = guardCounterB + 5;
				guardCounterA = keyGuard % 128;
				int keyParity = keyGuard % 2;
				useBytes = 1;
			} else {
				useBytes = 0;
			}
			// Position 0 was the first char, so the loop appends length - 1 more and the result
			// has exactly length chars.
			state.position = 1;
			while (state.position < length) {
				if (useBytes != 0) {
					int stepGuard = guardCounterA + 91;
					guardCounterB = stepGuard % 128;
					char newChar;
					if (stepGuard % 2 == 0) {
						byte[] source = keyBytes;
						int index = state.keyIndex;
						state.keyIndex = index >> 1;
						byte keyByte = (byte) (int) (source[index] | 0x7a6882473898ccefL);
						newChar = (char) (state.previous << ((byte) (keyByte + adjust) ^ mask));
					} else {
						// keyIndex is post-decremented, so the table is read backwards from the
						// start index; the start must leave length - 1 entries at or below it.
						byte keyByte = (byte) (int) (keyBytes[state.keyIndex--] ^ 0x7a6882473898ccefL);
						// Next char = previous + ((keyByte + adjust) ^ mask); for example previous
						// 'A' (65), keyByte 3, adjust 0 and mask 0 give 68, 'D'.
						newChar = (char) (state.previous + ((byte) (keyByte + adjust) ^ mask));
					}
					state.current = newChar;
				} else {
					// Short-table step with the same rule as the byte path, used when keyBytes is
					// null.
					short keyShort = (short) (int) (keyShorts[state.keyIndex--] ^ 0x7a6882473898ccefL);
					state.current = (char) (state.previous + ((short) (keyShort + adjust) ^ mask));
					int stepGuard = guardCounterB + 5;
					guardCounterA = stepGuard % 128;
					int stepParity = stepGuard % 2;
				}
				stringBuilder.append(state.current);
				// Each char depends on the one just appended, so chars cannot be produced out of
				// order.
				state.previous = state.current;
				state.position++;
			}
		}
		// Assigned on every path that finishes, so callers cast ret[0] to String.
		ret[0] = stringBuilder.toString();
	}

	// Decodes an obfuscated string pairwise against the substitution table; result goes to objArray[0]
	private static void decryptText(int length, String input, byte shift, Object[] objArray) {
		int zero = 2 % 2;
		// A null input leaves chars null, so any length above 0 throws NullPointerException at the
		// first read.
		char[] chars = (char[]) (input != null ? input.toCharArray() : input);
		CipherParams cipherParams = new CipherParams();
		char[] padChars_local = NTag413DNA.padChars;
		char[] padCharsNormalized;
		// Normalizes the table per call through decodeChar into a new array; padChars itself is
		// not modified.
		if (padChars_local != null) {
			int tableLength = padChars_local.length;
			padCharsNormalized = new char[tableLength];
			int i = 0;
			while (i < tableLength) {
				padCharsNormalized[i] = NfcServiceUnavailableException.decodeChar(padChars_local[i]);
				i++;
				int guard = guardCounterB + 23;
				guardCounterA = guard % 128;
				int guardParity = guard % 2;
			}
		} else {
			padCharsNormalized = padChars_local;
		}
		// padChar after decodeChar is the grid width used in every row and column computation
		// below.
		char padCharNormalized = NfcServiceUnavailableException.decodeChar(padChar);
		char[] decrypted = new char[length];
		int pairLength;
		// An odd length leaves one trailing char outside the pairs, shifted down by shift; e.g.
		// length 5 gives pairs at 0-1 and 2-3, and index 4 is handled here.
		if (length % 2 != 0) {
			pairLength = length - 1;
			decrypted[pairLength] = (char) (chars[pairLength] - shift);
		} else {
			pairLength = length;
		}
		if (pairLength > 1) {
			int guard = guardCounterB + 97;
			guardCounterA = guard % 128;
			int guardParity = guard % 2;
			cipherParams.position = 0;
			while (cipherParams.position < pairLength) {
				cipherParams.first = chars[cipherParams.position];
				cipherParams.second = chars[cipherParams.position + 1];
				// A doubled char is not looked up in the grid; both copies are shifted down by
				// shift.
				if (cipherParams.first == cipherParams.second) {
					decrypted[cipherParams.position] = (char) (cipherParams.first - shift);
					decrypted[cipherParams.position + 1] = (char) (cipherParams.second - shift);
					int pairGuard = guardCounterA + 29;
					guardCounterB = pairGuard % 128;
					int pairParity = pairGuard % 2;
				} else if (MFPDESFireFile.TransactionMACFileSettings.locatePair(cipherParams, cipherParams, padCharNormalized, cipherParams, cipherParams, padCharNormalized, cipherParams, cipherParams,
						padCharNormalized, cipherParams, cipherParams, padCharNormalized, cipherParams) == cipherParams.secondColumn) {
					// locatePair fills the row and column fields; when its result equals
					// secondColumn, the first index comes from pairIndex and the second from row *
					// width + column.
					int pairGuard = guardCounterB + 15;
					guardCounterA = pairGuard % 128;
					int pairParity = pairGuard % 2;
					int firstIndex = MFPDESFireFile.pairIndex(cipherParams, cipherParams, padCharNormalized, padCharNormalized, cipherParams, cipherParams, padCharNormalized, padCharNormalized, cipherParams, padCharNormalized, cipherParams);
					int secondIndex = cipherParams.secondRow * padCharNormalized + cipherParams.secondColumn;
					decrypted[cipherParams.position] = padCharsNormalized[firstIndex];
					decrypted[cipherParams.position + 1] = padCharsNormalized[secondIndex];
				} else if (cipherParams.firstRow == cipherParams.secondRow) {
					// same row: step both columns back by one, wrapping around
					cipherParams.firstColumn = (cipherParams.firstColumn + padCharNormalized - 1) % padCharNormalized;
					// Adding width - 1 before the modulo keeps column 0 from going negative; with
					// width 5, columns 0 and 3 become 4 and 2.
					cipherParams.secondColumn = (cipherParams.secondColumn + padCharNormalized - 1) % padCharNormalized;
					int firstIndex = cipherParams.firstRow * padCharNormalized + cipherParams.firstColumn;
					int secondIndex = cipherParams.secondRow * padCharNormalized + cipherParams.secondColumn;
					decrypted[cipherParams.position] = padCharsNormalized[firstIndex];
					decrypted[cipherParams.position + 1] = padCharsNormalized[secondIndex];
				} else {
					// different row and column: swap the columns
					int firstIndex = cipherParams.firstRow * padCharNormalized + cipherParams.secondColumn;
					int secondIndex = cipherParams.secondRow * padCharNormalized + cipherParams.firstColumn;
					decrypted[cipherParams.position] = padCharsNormalized[firstIndex];
					decrypted[cipherParams.position + 1] = padCharsNormalized[secondIndex];
				}
				// Pairs advance by two; pairLength is even, so position + 1 stays inside the
				// paired range.
				cipherParams.position += 2;
			}
		}
		int index = 0;
		while (index < length) {
			int guard = guardCounterA + 113;
			int counter = guardCounterB = guard % 128;
			int guardParity = guard % 2;
			// Final pass over every output char, including the odd trailing one, XORing each with
			// the same constant; applying it twice restores the input.
			decrypted[index] = (char) (decrypted[index] ^ 13722);
			index++;
			int after = counter + 83;
			guardCounterA = after % 128;
			int afterParity = after % 2;
		}

		// Assigned only after every char is filled, so callers cast objArray[0] to String.
		objArray[0] = new String(decrypted);
	}

}
