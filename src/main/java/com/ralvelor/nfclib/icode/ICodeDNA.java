/*
 * Implements the ICODE DNA command set on top of ICodeSLIX2: configuration block reads and writes,
 * TAM and MAM challenge-response authentication with an AES ECB cryptogram, privacy and destroy
 * commands, an encrypted buffer read, EAS and AFI protection, originality signature checks and a
 * 24-bit counter kept in block 0x3F. Simple commands go through the inherited sendCommand.
 * challenge, readBuffer, pickRandomID and getExtendedSystemInformation instead build an ApduFrame
 * and hand it to ApduExchangeHelper. Nearly every log line and exception text comes from
 * buildString, which reads a static char table that the static initializer loads, so class
 * initialization must finish before any method runs.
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

import com.ralvelor.nfclib.ultralight.core.IntState;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.desfire.CryptoRequestAESAEADResponse;
import com.ralvelor.nfclib.desfire.DESFireCommandSet;
import com.ralvelor.nfclib.desfire.DESFireEV1;
import com.ralvelor.nfclib.desfire.ECCPrivateKeysMetaData;
import com.ralvelor.nfclib.desfire.MFPGetVersionCommand;
import com.ralvelor.nfclib.desfire.MifareDUOXCommandSet;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IAsymmetricCryptoGram;
import com.ralvelor.nfclib.interfaces.ICrypto;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IUtility;
import com.ralvelor.nfclib.ultralight.UltralightAESCommand;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * This class is used for ICODEDNA specific commands
 * 
 */
public class ICodeDNA extends ICodeSLIX2 implements IICodeDNA {
	/**
	 * stringFlowIn is only read in this class, as the base of the parity tests inside buildString.
	 * stringFlowOut receives (stringFlowIn + constant) % 128 on every loop pass of buildString, so
	 * it stays in 0..127 while stringFlowIn is non-negative. Both are static, so every instance
	 * and every thread calling buildString reads and rewrites the same two values.
	 */
	private static int stringFlowIn;
	private static int stringFlowOut = 1;
	/**
	 * Block 0x3F (63) holds the counter. Bytes 0 to 2 are the counter value, least significant
	 * byte first, and byte 3 is the protection byte that enableCounterProtection sets to 1 and
	 * disableCounterProtection sets to 0. Every counter method in this class reads or writes this
	 * block as a whole.
	 */
	private static final byte COUNTER_BLOCK = (byte) 0x3F;
	/**
	 * Command byte of the ApduFrame that readBuffer sends. The frame payload there is only the
	 * array returned by ApduGuard.dispatch, with nothing appended after it.
	 */
	private static final byte CMD_READ_BUFFER = (byte) 0x3A;
	/**
	 * Command byte of the ApduFrame that challenge sends. Its payload is the dispatch result
	 * followed by a 13-byte key-number-and-random block.
	 */
	private static final byte CMD_CHALLENGE = (byte) 0x39;
	/**
	 * Filled once by initStringTable with 1715 chars. buildString reads entries offset through
	 * offset + count - 1, so any call whose offset plus count exceeds 1715 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static char[] stringTable;
	/**
	 * flowCounter, flowBase and flowState are static counters that most public methods rewrite as
	 * (value + constant) % 128. Some branch choices in this class depend on their parity. Because
	 * they are static, all instances share them, and a call on one tag object changes what later
	 * calls on any other object see.
	 */
	private static int flowCounter;
	private static int flowBase;
	private static int flowState = 1;
	/**
	 * Sent through sendCommand by readConfigurationBlock. CMD_WRITE_CONFIG below plays the same
	 * role for writeConfigurationBlock.
	 */
	private static final byte CMD_READ_CONFIG = (byte) 0xC0;
	private static final String noLabel = null;
	/**
	 * Shared command byte for both TAM and MAM exchanges. The second byte of each command payload
	 * tells the steps apart: 0 for TAM, 2 for the first MAM step and 6 for the second.
	 */
	private static final byte CMD_AUTHENTICATE = (byte) 0x35;
	private static final byte COUNTER_BLOCK_INDEX = (byte) 0x3F;
	private static final byte CMD_WRITE_CONFIG = (byte) 0xC1;
	/**
	 * protectEAS and protectAfi both send this code with an empty payload. They differ only in the
	 * flags byte: protectAfi() fixes it at 0x60, while protectEAS() uses DEFAULT_FLAGS.
	 */
	private static final byte CMD_PROTECT = (byte) 0xA6;
	/**
	 * Copied into the inherited blockCount in the constructor. BLOCK_SIZE below is copied into
	 * blockSize, which writeConfigurationBlock uses to size its command, 4 + 1 = 5 bytes.
	 */
	private static final int BLOCK_COUNT = 64;
	/**
	 * Set by initStringTable immediately after stringTable and passed to every unmaskChar call. It
	 * must therefore be assigned before the first buildString runs, which the static initializer
	 * guarantees.
	 */
	private static long decodeKey;
	/**
	 * Holds the same value that performPrivacyFeature writes as a literal into the second byte of
	 * secondCommand. TAM_MESSAGE likewise equals the literal 0 written into byte 1 of the TAM
	 * command. If either literal or constant changes, the other must change with it.
	 */
	private static final byte MAM2_MESSAGE = (byte) 0x06;
	private static final byte CRYPTO_SUITE_ID = 0;
	private static final byte TAM_MESSAGE = 0;
	private static final int BLOCK_SIZE = 4;
	private static final String noName = null;
	private static int flowSeed = 1;
	/**
	 * Command byte that pickRandomID puts in its ApduFrame. Its payload is the dispatch result
	 * computed from the flags and the UID.
	 */
	private final byte pickRandomIdCommand = (byte) 0xC2;
	/**
	 * Passed as the IV argument to every aesCryptoGram.decrypt call. The cryptogram is created in
	 * ECB mode, which chains no blocks together.
	 */
	private final byte[] iv = null;
	private byte[] scratchBuffer = null;
	/**
	 * After a TAM response is reversed and decrypted, its first two bytes must equal 0x96 0xC5.
	 * Otherwise authenticateTAM throws SecurityException.
	 */
	private final byte[] tamResponseHeader = new byte[] { (byte) 0x96, (byte) 0xC5 };
	/**
	 * First two decrypted bytes expected in the first MAM response. The leading value 0xDA also
	 * reappears as the first byte of featureCommand (-38) in performPrivacyFeature.
	 */
	private final byte[] mamResponseHeader = new byte[] { (byte) 0xDA, (byte) 0x83 };
	/**
	 * A one-byte answer to the second MAM step must equal 0xA7 for performPrivacyFeature to return
	 * normally. Any other single byte raises SecurityException.
	 */
	private final byte[] mamSuccessResponse = new byte[] { (byte) 0xA7 };
	/**
	 * Created once per instance in the constructor from the modules' crypto provider. It performs
	 * every AES operation in this class: the TAM and MAM response decryption, the building of the
	 * second MAM message, and readBuffer's decryption.
	 */
	private final ICryptoGram aesCryptoGram;

	static {
		// Must come first in the static initializer. stringTable and decodeKey have to be set
		// before any buildString call, and the other statements here do not read them.
		initStringTable();
		AndroidCharacter.getMirror('0');
		TextUtils.indexOf("", "");
		KeyEvent.keyCodeFromString("");
		ExpandableListView.getPackedPositionChild(0L);
		ExpandableListView.getPackedPositionForChild(0, 0);
		Color.alpha(0);
		// flowBase has not been assigned anywhere at this point, so it is 0. flow is therefore 3
		// and flowSeed ends at 3, replacing the 1 from its field initializer, which ran earlier in
		// textual order.
		int flow = flowBase + 3;
		flowSeed = flow % 128;
		int parity = flow % 2;
	}

	ICodeDNA(CustomModules modules) {
		// The superclass constructor runs first. The three assignments below then override
		// whatever ICodeSLIX2 stored for card type and geometry, so this instance reports ICodeDNA
		// with 64 blocks of 4 bytes.
		super(modules);

		// The modules must supply a crypto provider here, because the AES cryptogram is fetched in
		// the constructor rather than on first use. Later calls reuse this one object.
		aesCryptoGram = modules.getCrypto().getAESCrypto(ICrypto.CryptAlgoMode.ECB);
		cardType = CardType.ICodeDNA;
		blockSize = BLOCK_SIZE;
		blockCount = BLOCK_COUNT;
	}

	/**
	 * The public key of the originality check, from the hidden table entry that the check below reads.
	 */
	static String originalityPublicKey() {
		// buildString writes its result into a one-element array rather than returning it. The
		// arguments 37308, 1491 and 66 select the 66 table chars starting at index 1491. Interning
		// makes repeated calls return the same String instance.
		Object[] out = new Object[1];
		buildString((char) 37308, 1491, 66, out);
		return ((String) out[0]).intern();
	}

	// Decodes a string from the encoded string table.
	private static void buildString(char seed, int offset, int count, Object[] out) {
		// Evaluates to 0 and is never read afterwards. The same statement opens most methods in
		// this class.
		int zero = 2 % 2;
		// The index lives in an IntState so that ECCPrivateKeysMetaData.advance can change it in
		// place. Both loops end only once advance has carried index.value up to count.
		IntState index = new IntState();
		// Each entry holds the unmasked value of one table char, computed from the char widened by
		// UltralightAESCommand.widenChar, its position within the string, decodeKey and seed. A
		// count of 0 produces an empty array and, in the end, an empty string.
		long[] decoded = new long[count];
		index.value = 0;
		while (index.value < count) {
			// Both branches of this if perform the same unmasking. The parity test only decides
			// which copy runs, while stringFlowOut is updated on every pass.
			int flow = stringFlowIn + 65;
			stringFlowOut = flow % 128;
			if (flow % 2 == 0) {
				int position = index.value;
				decoded[position] = CryptoRequestAESAEADResponse.unmaskChar(
						UltralightAESCommand.widenChar(stringTable[offset + position]), position, decodeKey, seed);
			} else {
				int position = index.value;
				decoded[position] = CryptoRequestAESAEADResponse.unmaskChar(
						UltralightAESCommand.widenChar(stringTable[offset + position]), position, decodeKey, seed);
			}
			ECCPrivateKeysMetaData.advance(index, index);
		}
		// Second pass: each long is narrowed to int and then to char, so only its low 16 bits
		// reach the String built at the end.
		char[] chars = new char[count];
		index.value = 0;
		while (index.value < count) {
			int flow = stringFlowIn + 121;
			stringFlowOut = flow % 128;
			if (flow % 2 == 0) {
				chars[index.value] = (char) (int) decoded[index.value];
				ECCPrivateKeysMetaData.advance(index, index);
				int failure = 55 / 0;
				continue;
			}
			chars[index.value] = (char) (int) decoded[index.value];
			ECCPrivateKeysMetaData.advance(index, index);
		}
		// Callers read out[0], cast it to String and usually intern it. The array must have at
		// least one slot.
		out[0] = new String(chars);
	}

	@Override
	public byte[] readConfigurationBlock(byte flags, byte blockAddress, byte numberOfBlocks) {
		int zero = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		// Color.green(0) is 0, so the seed is 9830. The offset and count come from similar
		// platform calls, and the three fragments decoded below are joined with flags,
		// blockAddress and numberOfBlocks into one DEBUG log line.
		char seed = (char) (Color.green(0) + 9830);
		int offset = ViewConfiguration.getScrollBarFadeDuration() >> 16;
		int count = 8 - View.resolveSizeAndState(0, 0, 0);
		Object[] out = new Object[1];
		buildString(seed, offset, count, out);
		String tag = ((String) out[0]).intern();
		// The log line is assembled and written before ApduGuard.requireFlag runs. A call whose
		// flags are then rejected still leaves its parameters in the log.
		StringBuilder builder = new StringBuilder();
		char seed1 = (char) (ViewConfiguration.getTapTimeout() >> 16);
		int offset1 = View.getDefaultSize(0, 0) + 8;
		int count1 = 26 - View.MeasureSpec.getMode(0);
		Object[] out1 = new Object[1];
		buildString(seed1, offset1, count1, out1);
		StringBuilder builder1 = builder.append(((String) out1[0]).intern()).append(flags);
		char seed2 = (char) ExpandableListView.getPackedPositionType(0L);
		int offset2 = ImageFormat.getBitsPerPixel(0) + 35;
		int count2 = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 15;
		Object[] out2 = new Object[1];
		buildString(seed2, offset2, count2, out2);
		StringBuilder builder2 = builder1.append(((String) out2[0]).intern()).append(blockAddress);
		char seed3 = (char) (TextUtils.lastIndexOf("", '0', 0) + 58826);
		int offset3 = View.getDefaultSize(0, 0) + 49;
		int count3 = TextUtils.getTrimmedLength("") + 28;
		Object[] out3 = new Object[1];
		buildString(seed3, offset3, count3, out3);
		logger.log(level, tag, builder2.append(((String) out3[0]).intern()).append(numberOfBlocks).toString());
		// Runs before anything is sent, so whatever it rejects never reaches the tag.
		ApduGuard.requireFlag(flags);
		// A block count of zero returns a fixed two-byte array without sending anything. The count
		// is only sent minus one below, so this branch also keeps 0 - 1 from being sent as 0xFF.
		if (numberOfBlocks == 0) {
			int counter = flowCounter;
			int flow10 = counter + 77;
			flowState = flow10 % 128;
			int parity10 = flow10 % 2;
			int flow12 = counter + 47;
			flowState = flow12 % 128;
			int parity12 = flow12 % 2;
			return new byte[] { 1, 2, };
		}

		// The count travels as numberOfBlocks - 1: a request for 1 block sends 0x00, and one for 4
		// blocks sends 0x03. The response from sendCommand comes back unchanged.
		byte[] response = sendCommand(CMD_READ_CONFIG, flags,
				new byte[] { blockAddress, (byte) (numberOfBlocks - 1) });
		int flow9 = flowCounter + 115;
		flowState = flow9 % 128;
		if (flow9 % 2 == 0) {
			throw null;
		}
		return response;
	}

	@Override
	public void writeConfigurationBlock(byte flags, byte blockAddress, byte[] data) {
		int zero = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		// Color.argb(0, 0, 0, 0) is 0, so the seed is 9830. The four decoded fragments frame
		// flags, blockAddress and a hex dump of data in the DEBUG log.
		char seed = (char) (9830 - Color.argb(0, 0, 0, 0));
		int offset = ExpandableListView.getPackedPositionType(0L);
		int count = 7 - TextUtils.indexOf("", '0', 0, 0);
		Object[] out = new Object[1];
		buildString(seed, offset, count, out);
		String tag = ((String) out[0]).intern();
		StringBuilder builder = new StringBuilder();
		long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
		char seed1 = (char) (1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
		int offset1 = 77 - KeyEvent.keyCodeFromString("");
		int count1 = 27 - Color.red(0);
		Object[] out1 = new Object[1];
		buildString(seed1, offset1, count1, out1);
		StringBuilder builder1 = builder.append(((String) out1[0]).intern()).append(flags);
		char seed2 = (char) View.resolveSize(0, 0);
		int offset2 = 103 - TextUtils.indexOf("", '0', 0, 0);
		int count2 = 15 - (ViewConfiguration.getTouchSlop() >> 8);
		Object[] out2 = new Object[1];
		buildString(seed2, offset2, count2, out2);
		StringBuilder builder2 = builder1.append(((String) out2[0]).intern()).append(blockAddress);
		char seed3 = (char) (47263 - TextUtils.getCapsMode("", 0, 0));
		long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		int offset3 = 120 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
		int count3 = 7 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
		Object[] out3 = new Object[1];
		buildString(seed3, offset3, count3, out3);
		logger.log(level, tag,
				builder2.append(((String) out3[0]).intern()).append(CustomModules.getUtility().dumpBytes(data)).toString());
		ApduGuard.requireFlag(flags);
		// The command is blockSize + 1 = 5 bytes: the block address, then the data. Data shorter
		// than 4 bytes leaves zero padding at the end. Data longer than 4 makes System.arraycopy
		// throw IndexOutOfBoundsException before anything is sent.
		byte[] command = new byte[blockSize + 1];
		command[0] = blockAddress;
		System.arraycopy(data, 0, command, 1, data.length);
		// Any response from the write is discarded. Only exceptions raised by sendCommand reach
		// the caller.
		sendCommand(CMD_WRITE_CONFIG, flags, command);
		int flow8 = flowCounter + 27;
		flowState = flow8 % 128;
		if (flow8 % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

	@Override
	public void authenticateTAM(byte flags, IKeyData keyData, byte keyNumber) {
		int zero = 2 % 2;
		// tag, joiner and prefix are decoded once here and reused by every log call below. joiner
		// separates the decimal array form from the hex dump, and prefix starts most of the later
		// lines.
		char seed = (char) (MotionEvent.axisFromString("") + 9831);
		int offset = Drawable.resolveOpacity(0, 0);
		int count = (ViewConfiguration.getTouchSlop() >> 8) + 8;
		Object[] out = new Object[1];
		buildString(seed, offset, count, out);
		String tag = ((String) out[0]).intern();
		// Color.rgb(0, 0, 0) is 0xFF000000, which is -16777216, so seed1 works out to 0.
		char seed1 = (char) (Color.rgb(0, 0, 0) + 16777216);
		int offset1 = 228 - View.resolveSizeAndState(0, 0, 0);
		int count1 = KeyEvent.normalizeMetaState(0) + 7;
		Object[] out1 = new Object[1];
		buildString(seed1, offset1, count1, out1);
		String joiner = ((String) out1[0]).intern();
		char seed2 = (char) (3418 - (android.os.Process.myTid() >> 22));
		int offset2 = Color.red(0) + 279;
		int count2 = 6 - (ViewConfiguration.getTouchSlop() >> 8);
		Object[] out2 = new Object[1];
		buildString(seed2, offset2, count2, out2);
		String prefix = ((String) out2[0]).intern();
		// The flags are checked before the random challenge is drawn, so a rejected call consumes
		// no random bytes.
		ApduGuard.requireFlag(flags);
		// The ten random bytes are the challenge the tag must return inside its encrypted answer.
		// This array is compared at the end, so nothing in between may modify it.
		byte[] challenge = customModules.getCrypto().generateRandom(10);
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		StringBuilder builder = new StringBuilder();
		char seed3 = (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 16918);
		int offset3 = View.combineMeasuredStates(0, 0) + 126;
		int count3 = 23 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
		Object[] out3 = new Object[1];
		buildString(seed3, offset3, count3, out3);
		StringBuilder builder1 = builder.append(((String) out3[0]).intern()).append(flags);
		long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
		char seed4 = (char) (1 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1));
		int offset4 = (ViewConfiguration.getFadingEdgeLength() >> 16) + 149;
		int count4 = (ViewConfiguration.getJumpTapTimeout() >> 16) + 20;
		Object[] out4 = new Object[1];
		buildString(seed4, offset4, count4, out4);
		StringBuilder builder2 = builder1.append(((String) out4[0]).intern()).append(Arrays.toString(challenge));
		char seed5 = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
		int offset5 = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 169;
		int count5 = TextUtils.getTrimmedLength("") + 6;
		Object[] out5 = new Object[1];
		buildString(seed5, offset5, count5, out5);
		logger.log(level, tag,
				builder2.append(((String) out5[0]).intern()).append(CustomModules.getUtility().dumpBytes(challenge))
				.toString());
		// 13 bytes: byte 0 is 0, byte 1 is 0 (the TAM_MESSAGE value), byte 2 is the key number,
		// and bytes 3 to 12 are the challenge.
		byte[] command = new byte[13];
		command[0] = 0;
		command[1] = 0;
		command[2] = keyNumber;
		System.arraycopy(challenge, 0, command, 3, challenge.length);
		ILogger logger1 = customModules.getLogger();
		ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
		StringBuilder builder3 = new StringBuilder();
		double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
		char seed6 = (char) (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1);
		long elapsedRealtime = SystemClock.elapsedRealtime();
		int offset6 = 176 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
		int count6 = Color.argb(0, 0, 0, 0) + 23;
		Object[] out6 = new Object[1];
		buildString(seed6, offset6, count6, out6);
		StringBuilder builder4 = builder3.append(((String) out6[0]).intern()).append(flags);
		char seed7 = (char) (30186 - View.resolveSize(0, 0));
		int offset7 = View.getDefaultSize(0, 0) + 198;
		long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		int count7 = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 7;
		Object[] out7 = new Object[1];
		buildString(seed7, offset7, count7, out7);
		StringBuilder builder5 = builder4.append(((String) out7[0]).intern()).append(Arrays.toString(command));
		char seed8 = (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
		float length = PointF.length(0.0F, 0.0F);
		int offset8 = 206 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
		int count8 = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 6;
		Object[] out8 = new Object[1];
		buildString(seed8, offset8, count8, out8);
		logger1.log(level1, tag,
				builder5.append(((String) out8[0]).intern()).append(CustomModules.getUtility().dumpBytes(command))
				.toString());
		// The logging before this line only reports what is about to be sent. This is the one tag
		// exchange in authenticateTAM.
		byte[] response = sendCommand(CMD_AUTHENTICATE, flags, command);
		ILogger logger2 = customModules.getLogger();
		ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
		StringBuilder builder6 = new StringBuilder();
		long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
		char seed9 = (char) (1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
		int offset9 = (ViewConfiguration.getFadingEdgeLength() >> 16) + 212;
		int count9 = (ViewConfiguration.getTapTimeout() >> 16) + 5;
		Object[] out9 = new Object[1];
		buildString(seed9, offset9, count9, out9);
		StringBuilder builder7 = builder6.append(((String) out9[0]).intern()).append(flags);
		char seed10 = (char) (Color.alpha(0) + 61337);
		int offset10 = TextUtils.lastIndexOf("", '0', 0, 0) + 218;
		int count10 = 11 - ExpandableListView.getPackedPositionGroup(0L);
		Object[] out10 = new Object[1];
		buildString(seed10, offset10, count10, out10);
		logger2.log(level2, tag,
				builder7.append(((String) out10[0]).intern()).append(Arrays.toString(response)).append(joiner)
				.append(CustomModules.getUtility().dumpBytes(response)).toString());
		// A null response skips the whole check and falls through to the
		// InvalidResponseLengthException at the end of the method.
		if (response != null) {
			int flow22 = flowCounter + 111;
			flowState = flow22 % 128;
			if (flow22 % 2 == 0 ? response.length == 3 : response.length == 17) {
				// Drops the first response byte. For a 17-byte response this leaves 16 bytes,
				// exactly one AES block for the ECB decrypt.
				byte[] payload = Arrays.copyOfRange(response, 1, response.length);
				// The payload is reversed before decryption, and the echoed challenge is reversed
				// again after it. The bytes in the response therefore run in the opposite order to
				// the bytes the cipher works on.
				byte[] reversedPayload = CustomModules.getUtility().reverseBytes(payload);
				ILogger logger3 = customModules.getLogger();
				ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
				StringBuilder builder8 = new StringBuilder();
				char seed11 = (char) TextUtils.getOffsetBefore("", 0);
				int offset11 = (android.os.Process.myPid() >> 22) + 212;
				int count11 = (ViewConfiguration.getLongPressTimeout() >> 16) + 5;
				Object[] out11 = new Object[1];
				buildString(seed11, offset11, count11, out11);
				StringBuilder builder9 = builder8.append(((String) out11[0]).intern()).append(flags);
				char seed12 = (char) (Drawable.resolveOpacity(0, 0) + 54864);
				int offset12 = ImageFormat.getBitsPerPixel(0) + 270;
				int count12 = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 10;
				Object[] out12 = new Object[1];
				buildString(seed12, offset12, count12, out12);
				logger3.log(level3, tag,
						builder9.append(((String) out12[0]).intern()).append(Arrays.toString(reversedPayload))
						.append(joiner).append(CustomModules.getUtility().dumpBytes(reversedPayload)).toString());
				// Decrypts with the caller's key data. A wrong key does not fail here: it yields
				// bytes that fail the header and challenge comparison below.
				byte[] decrypted = aesCryptoGram.decrypt(keyData, iv, reversedPayload);
				ILogger logger4 = customModules.getLogger();
				ILogger.LogLevel level4 = ILogger.LogLevel.DEBUG;
				StringBuilder builder10 = new StringBuilder().append(prefix).append(flags);
				char seed13 = (char) (TextUtils.lastIndexOf("", '0') + 39843);
				float maxVolume = AudioTrack.getMaxVolume();
				int offset13 = 286 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
				// Color.rgb(0, 0, 0) is -16777216, so count13 works out to 10 chars.
				int count13 = Color.rgb(0, 0, 0) + 16777226;
				Object[] out13 = new Object[1];
				buildString(seed13, offset13, count13, out13);
				logger4.log(level4, tag,
						builder10.append(((String) out13[0]).intern()).append(Arrays.toString(decrypted)).append(joiner)
						.append(CustomModules.getUtility().dumpBytes(decrypted)).toString());
				// Decrypted bytes 0 and 1 are compared with tamResponseHeader.
				byte[] header = Arrays.copyOfRange(decrypted, 0, 2);
				ILogger logger5 = customModules.getLogger();
				ILogger.LogLevel level5 = ILogger.LogLevel.DEBUG;
				StringBuilder builder11 = new StringBuilder().append(prefix).append(flags);
				char seed14 = (char) (23889 - View.resolveSizeAndState(0, 0, 0));
				int offset14 = 295 - (ViewConfiguration.getFadingEdgeLength() >> 16);
				int count14 = TextUtils.indexOf("", "", 0, 0) + 14;
				Object[] out14 = new Object[1];
				buildString(seed14, offset14, count14, out14);
				logger5.log(level5, tag,
						builder11.append(((String) out14[0]).intern()).append(Arrays.toString(header)).append(joiner)
						.append(CustomModules.getUtility().dumpBytes(header)).toString());
				// Bytes 6 onward: from a 16-byte plaintext these are 10 bytes, the same length as
				// the challenge. Bytes 2 to 5 are not examined in the TAM path.
				byte[] echoedChallenge = Arrays.copyOfRange(decrypted, 6, decrypted.length);
				ILogger logger6 = customModules.getLogger();
				ILogger.LogLevel level6 = ILogger.LogLevel.DEBUG;
				StringBuilder builder12 = new StringBuilder().append(prefix).append(flags);
				long globalActionKeyTimeout1 = ViewConfiguration.getGlobalActionKeyTimeout();
				char seed15 = (char) (1 - (globalActionKeyTimeout1 < 0L ? -1 : globalActionKeyTimeout1 == 0L ? 0 : 1));
				long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
				int offset15 = 309 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
				int count15 = 20 - View.resolveSizeAndState(0, 0, 0);
				Object[] out15 = new Object[1];
				buildString(seed15, offset15, count15, out15);
				logger6.log(level6, tag,
						builder12.append(((String) out15[0]).intern()).append(Arrays.toString(echoedChallenge))
						.append(joiner).append(CustomModules.getUtility().dumpBytes(echoedChallenge)).toString());
				// Reversing restores the order in which the challenge was generated, so
				// Arrays.equals can compare it directly with the original array.
				byte[] echoedReversed = CustomModules.getUtility().reverseBytes(echoedChallenge);
				ILogger logger7 = customModules.getLogger();
				ILogger.LogLevel level7 = ILogger.LogLevel.DEBUG;
				StringBuilder builder13 = new StringBuilder().append(prefix).append(flags);
				char seed16 = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
				int offset16 = MotionEvent.axisFromString("") + 310;
				long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
				int count16 = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 19;
				Object[] out16 = new Object[1];
				buildString(seed16, offset16, count16, out16);
				logger7.log(level7, tag,
						builder13.append(((String) out16[0]).intern()).append(Arrays.toString(echoedReversed))
						.append(joiner).append(CustomModules.getUtility().dumpBytes(echoedReversed)).toString());
				ILogger logger8 = customModules.getLogger();
				ILogger.LogLevel level8 = ILogger.LogLevel.DEBUG;
				StringBuilder builder14 = new StringBuilder().append(prefix).append(flags);
				char seed17 = (char) (Color.rgb(0, 0, 0) + 16777216);
				int offset17 = 328 - TextUtils.lastIndexOf("", '0', 0, 0);
				int count17 = View.resolveSize(0, 0) + 15;
				Object[] out17 = new Object[1];
				buildString(seed17, offset17, count17, out17);
				logger8.log(level8, tag,
						builder14.append(((String) out17[0]).intern()).append(Arrays.toString(tamResponseHeader))
						.append(joiner).append(CustomModules.getUtility().dumpBytes(tamResponseHeader)).toString());
				// The tag must answer with the expected header and the challenge it was sent.
				if (Arrays.equals(header, tamResponseHeader) && Arrays.equals(echoedReversed, challenge)) {
					int flow37 = flowCounter + 1;
					flowState = flow37 % 128;
					int parity37 = flow37 % 2;
					// Success only logs a decoded message and returns. No session state is stored
					// on the object, so later calls do not depend on this authentication having
					// run.
					ILogger logger9 = customModules.getLogger();
					ILogger.LogLevel level9 = ILogger.LogLevel.DEBUG;
					float minVolume = AudioTrack.getMinVolume();
					char seed18 = (char) (33617 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
					double convertQuartSecToDecDegrees1 = CdmaCellLocation.convertQuartSecToDecDegrees(0);
					int offset18 = (convertQuartSecToDecDegrees1 > 0.0 ? 1 : convertQuartSecToDecDegrees1 == 0.0 ? 0 : -1)
							+ 344;
					int count18 = (android.os.Process.myTid() >> 22) + 26;
					Object[] out18 = new Object[1];
					buildString(seed18, offset18, count18, out18);
					logger9.log(level9, tag, ((String) out18[0]).intern());
					int flow41 = flowState + 79;
					flowCounter = flow41 % 128;
					if (flow41 % 2 != 0) {
						((Object) null).hashCode();
						throw null;
					}
					return;
				}
				// Reached when the header or the echoed challenge differs, for example because
				// keyData does not match the key on the tag.
				ILogger logger9 = customModules.getLogger();
				ILogger.LogLevel level9 = ILogger.LogLevel.DEBUG;
				char seed18 = (char) (35524 - (ViewConfiguration.getMaximumFlingVelocity() >> 16));
				int offset18 = View.combineMeasuredStates(0, 0) + 370;
				long packedPositionForGroup1 = ExpandableListView.getPackedPositionForGroup(0);
				int count18 = (packedPositionForGroup1 < 0L ? -1 : packedPositionForGroup1 == 0L ? 0 : 1) + 26;
				Object[] out18 = new Object[1];
				buildString(seed18, offset18, count18, out18);
				logger9.log(level9, tag, ((String) out18[0]).intern());
				char seed19 = (char) (TextUtils.indexOf("", '0') + 1);
				long globalActionKeyTimeout2 = ViewConfiguration.getGlobalActionKeyTimeout();
				int offset19 = 397 - (globalActionKeyTimeout2 < 0L ? -1 : globalActionKeyTimeout2 == 0L ? 0 : 1);
				int count19 = View.MeasureSpec.getSize(0) + 26;
				Object[] out19 = new Object[1];
				buildString(seed19, offset19, count19, out19);
				String message = ((String) out19[0]).intern();
				// Written fully qualified because java.lang.SecurityException is in scope by
				// default. Without the package name the platform exception would be thrown instead
				// of the library's.
				throw new com.ralvelor.nfclib.exceptions.SecurityException(message);
			}
		}
		// Reached when the response is null or does not have the length the check above accepts.
		char seed11 = (char) (View.resolveSizeAndState(0, 0, 0) + 16080);
		long elapsedRealtimeNanos1 = SystemClock.elapsedRealtimeNanos();
		int offset11 = 236 - (elapsedRealtimeNanos1 < 0L ? -1 : elapsedRealtimeNanos1 == 0L ? 0 : 1);
		long elapsedRealtimeNanos2 = SystemClock.elapsedRealtimeNanos();
		int count11 = (elapsedRealtimeNanos2 < 0L ? -1 : elapsedRealtimeNanos2 == 0L ? 0 : 1) + 33;
		Object[] out11 = new Object[1];
		buildString(seed11, offset11, count11, out11);
		String message = ((String) out11[0]).intern();
		throw new InvalidResponseLengthException(message);
	}

	@Override
	public void authenticateMAM(byte flags, IKeyData keyData, byte keyNumber) {
		int zero = 2 % 2;
		int flow1 = flowCounter + 5;
		flowState = flow1 % 128;
		if (flow1 % 2 == 0) {
			// All three public privacy entry points share performPrivacyFeature and pass only a
			// different feature value.
			performPrivacyFeature(flags, keyData, keyNumber, ICodeDNAPrivacyFeature.MUTUAL_AUTHENTICATION);
			throw null;
		}
		performPrivacyFeature(flags, keyData, keyNumber, ICodeDNAPrivacyFeature.MUTUAL_AUTHENTICATION);
	}

	@Override
	public void enablePrivacy(byte flags, IKeyData keyData, byte keyNumber) {
		int zero = 2 % 2;
		int flow1 = flowState + 49;
		flowCounter = flow1 % 128;
		int parity1 = flow1 % 2;
		// Same exchange as authenticateMAM. The ENABLE_PRIVACY feature makes the second step carry
		// the 0x89 command byte.
		performPrivacyFeature(flags, keyData, keyNumber, ICodeDNAPrivacyFeature.ENABLE_PRIVACY);
		int flow3 = flowCounter + 119;
		flowState = flow3 % 128;
		if (flow3 % 2 == 0) {
			throw null;
		}
	}

	@Override
	public void destroy(byte flags, IKeyData keyData, byte keyNumber) {
		int zero = 2 % 2;
		int flow1 = flowState + 27;
		flowCounter = flow1 % 128;
		int parity1 = flow1 % 2;
		// Same exchange as authenticateMAM. The DESTROY feature makes the second step carry the
		// 0x8B command byte.
		performPrivacyFeature(flags, keyData, keyNumber, ICodeDNAPrivacyFeature.DESTROY);
		int flow3 = flowState + 61;
		flowCounter = flow3 % 128;
		int parity3 = flow3 % 2;
	}

	// Mutual authentication with the tag, followed by the requested privacy command.
	private void performPrivacyFeature(byte flags, IKeyData keyData, byte keyNumber,
			ICodeDNAPrivacyFeature feature) {
		int zero = 2 % 2;
		long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
		// Decodes the log tag, the prefix used on most detail lines and the joiner that separates
		// decimal and hex forms. The comparison against -1 keeps the seed at 9832 for any thread
		// time of 0 or more.
		char seed = (char) (9831 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1));
		int offset = -1 - TextUtils.indexOf("", '0', 0);
		int count = TextUtils.lastIndexOf("", '0', 0) + 9;
		Object[] out = new Object[1];
		buildString(seed, offset, count, out);
		String tag = ((String) out[0]).intern();
		char seed1 = (char) (android.os.Process.myTid() >> 22);
		long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
		int offset1 = 211 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
		int count1 = (android.os.Process.myTid() >> 22) + 5;
		Object[] out1 = new Object[1];
		buildString(seed1, offset1, count1, out1);
		String prefix = ((String) out1[0]).intern();
		long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
		char seed2 = (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 1);
		long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
		int offset2 = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 227;
		int count2 = 7 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
		Object[] out2 = new Object[1];
		buildString(seed2, offset2, count2, out2);
		String joiner = ((String) out2[0]).intern();
		// The flags are checked before any random data is drawn or any command is sent.
		ApduGuard.requireFlag(flags);
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		// feature.toString() is called here, so a null feature fails with NullPointerException
		// before anything reaches the tag.
		StringBuilder builder = new StringBuilder().append(feature.toString());
		char seed3 = (char) (33408 - View.getDefaultSize(0, 0));
		int offset3 = Gravity.getAbsoluteGravity(0, 0) + 422;
		int count3 = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 14;
		Object[] out3 = new Object[1];
		buildString(seed3, offset3, count3, out3);
		logger.log(level, tag, builder.append(((String) out3[0]).intern()).toString());
		// Ten random bytes. They are checked against the tag's echo and later supply four bytes to
		// the second message, so the same array must survive unchanged through both steps.
		byte[] challenge = customModules.getCrypto().generateRandom(10);
		ILogger logger1 = customModules.getLogger();
		ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
		StringBuilder builder1 = new StringBuilder();
		char seed4 = (char) (TextUtils.indexOf("", '0') + 16919);
		int offset4 = 126 - TextUtils.indexOf("", "");
		long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
		int count4 = 24 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
		Object[] out4 = new Object[1];
		buildString(seed4, offset4, count4, out4);
		StringBuilder builder2 = builder1.append(((String) out4[0]).intern()).append(flags);
		char seed5 = (char) View.MeasureSpec.getSize(0);
		int offset5 = (ViewConfiguration.getScrollBarSize() >> 8) + 149;
		int count5 = TextUtils.indexOf("", '0') + 21;
		Object[] out5 = new Object[1];
		buildString(seed5, offset5, count5, out5);
		StringBuilder builder3 = builder2.append(((String) out5[0]).intern()).append(Arrays.toString(challenge));
		char seed6 = (char) (-1 - TextUtils.indexOf("", '0', 0));
		float scrollFriction = ViewConfiguration.getScrollFriction();
		int offset6 = 170 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
		int count6 = TextUtils.indexOf("", "", 0, 0) + 6;
		Object[] out6 = new Object[1];
		buildString(seed6, offset6, count6, out6);
		logger1.log(level1, tag,
				builder3.append(((String) out6[0]).intern()).append(CustomModules.getUtility().dumpBytes(challenge))
				.toString());
		// Same 13-byte layout as the TAM command, except byte 1 is 2, which marks the first MAM
		// step.
		byte[] command = new byte[13];
		command[0] = 0;
		command[1] = 2;
		command[2] = keyNumber;
		System.arraycopy(challenge, 0, command, 3, challenge.length);
		ILogger logger2 = customModules.getLogger();
		ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
		StringBuilder builder4 = new StringBuilder();
		char seed7 = (char) (ViewConfiguration.getLongPressTimeout() >> 16);
		int offset7 = 175 - Color.argb(0, 0, 0, 0);
		int count7 = 23 - Color.green(0);
		Object[] out7 = new Object[1];
		buildString(seed7, offset7, count7, out7);
		StringBuilder builder5 = builder4.append(((String) out7[0]).intern()).append(flags);
		char seed8 = (char) (Color.blue(0) + 48840);
		int offset8 = 435 - MotionEvent.axisFromString("");
		int count8 = (ViewConfiguration.getScrollBarSize() >> 8) + 10;
		Object[] out8 = new Object[1];
		buildString(seed8, offset8, count8, out8);
		StringBuilder builder6 = builder5.append(((String) out8[0]).intern()).append(Arrays.toString(command));
		long zoomControlsTimeout1 = ViewConfiguration.getZoomControlsTimeout();
		char seed9 = (char) (1 - (zoomControlsTimeout1 < 0L ? -1 : zoomControlsTimeout1 == 0L ? 0 : 1));
		int offset9 = 446 - Color.green(0);
		int count9 = 8 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
		Object[] out9 = new Object[1];
		buildString(seed9, offset9, count9, out9);
		logger2.log(level2, tag,
				builder6.append(((String) out9[0]).intern()).append(CustomModules.getUtility().dumpBytes(command))
				.toString());
		byte[] response = sendCommand(CMD_AUTHENTICATE, flags, command);
		ILogger logger3 = customModules.getLogger();
		ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
		StringBuilder builder7 = new StringBuilder();
		char seed10 = (char) (Gravity.getAbsoluteGravity(0, 0) + 16918);
		float maxVolume = AudioTrack.getMaxVolume();
		int offset10 = 127 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
		int count10 = 23 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
		Object[] out10 = new Object[1];
		buildString(seed10, offset10, count10, out10);
		StringBuilder builder8 = builder7.append(((String) out10[0]).intern()).append(flags);
		char seed11 = (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 45174);
		int offset11 = 453 - android.os.Process.getGidForName("");
		int count11 = TextUtils.getTrimmedLength("") + 10;
		Object[] out11 = new Object[1];
		buildString(seed11, offset11, count11, out11);
		StringBuilder builder9 = builder8.append(((String) out11[0]).intern()).append(Arrays.toString(response));
		char seed12 = (char) (KeyEvent.getMaxKeyCode() >> 16);
		long zoomControlsTimeout2 = ViewConfiguration.getZoomControlsTimeout();
		int offset12 = 170 - (zoomControlsTimeout2 < 0L ? -1 : zoomControlsTimeout2 == 0L ? 0 : 1);
		int count12 = 54 - AndroidCharacter.getMirror('0');
		Object[] out12 = new Object[1];
		buildString(seed12, offset12, count12, out12);
		logger3.log(level3, tag,
				builder9.append(((String) out12[0]).intern()).append(CustomModules.getUtility().dumpBytes(response))
				.toString());
		// 23 bytes are one leading byte plus a 22-byte payload. Any other length, or null, goes to
		// the InvalidResponseLengthException at the end of the method.
		if (response != null && response.length == 23) {
			byte[] payload = Arrays.copyOfRange(response, 1, response.length);
			ILogger logger4 = customModules.getLogger();
			ILogger.LogLevel level4 = ILogger.LogLevel.DEBUG;
			StringBuilder builder10 = new StringBuilder().append(prefix).append(flags);
			char seed13 = (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
			int offset13 = 499 - (android.os.Process.myPid() >> 22);
			int count13 = 15 - TextUtils.indexOf("", "", 0);
			Object[] out13 = new Object[1];
			buildString(seed13, offset13, count13, out13);
			logger4.log(level4, tag,
					builder10.append(((String) out13[0]).intern()).append(Arrays.toString(payload)).append(joiner)
					.append(CustomModules.getUtility().dumpBytes(payload)).toString());
			// All 22 payload bytes are reversed together. The first 16 reversed bytes are
			// decrypted, and the last 6 are used unencrypted.
			byte[] reversedPayload = CustomModules.getUtility().reverseBytes(payload);
			ILogger logger5 = customModules.getLogger();
			ILogger.LogLevel level5 = ILogger.LogLevel.DEBUG;
			StringBuilder builder11 = new StringBuilder().append(prefix).append(flags);
			long uptimeMillis = SystemClock.uptimeMillis();
			char seed14 = (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1);
			int offset14 = 513 - TextUtils.indexOf("", '0');
			int count14 = KeyEvent.normalizeMetaState(0) + 24;
			Object[] out14 = new Object[1];
			buildString(seed14, offset14, count14, out14);
			logger5.log(level5, tag,
					builder11.append(((String) out14[0]).intern()).append(Arrays.toString(reversedPayload))
					.append(joiner).append(CustomModules.getUtility().dumpBytes(reversedPayload)).toString());
			// Reversed bytes 16 to 21: six bytes that are never decrypted and are copied as is
			// into the second message.
			byte[] responseTail = Arrays.copyOfRange(reversedPayload, 16, reversedPayload.length);
			ILogger logger6 = customModules.getLogger();
			ILogger.LogLevel level6 = ILogger.LogLevel.DEBUG;
			StringBuilder builder12 = new StringBuilder().append(prefix).append(flags);
			char seed15 = (char) (-16777216 - Color.rgb(0, 0, 0));
			int offset15 = 537 - TextUtils.indexOf("", '0', 0, 0);
			int count15 = KeyEvent.getDeadChar(0, 0) + 36;
			Object[] out15 = new Object[1];
			buildString(seed15, offset15, count15, out15);
			logger6.log(level6, tag,
					builder12.append(((String) out15[0]).intern()).append(Arrays.toString(responseTail)).append(joiner)
					.append(CustomModules.getUtility().dumpBytes(responseTail)).toString());
			// Reversed bytes 0 to 15 form the single AES block that carries the header, the tag
			// random and the echoed challenge.
			byte[] encryptedPart = Arrays.copyOfRange(reversedPayload, 0, 16);
			ILogger logger7 = customModules.getLogger();
			ILogger.LogLevel level7 = ILogger.LogLevel.DEBUG;
			StringBuilder builder13 = new StringBuilder().append(prefix).append(flags);
			char seed16 = (char) (TextUtils.indexOf("", '0', 0) + 26451);
			int offset16 = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 574;
			int count16 = 25 - KeyEvent.keyCodeFromString("");
			Object[] out16 = new Object[1];
			buildString(seed16, offset16, count16, out16);
			logger7.log(level7, tag,
					builder13.append(((String) out16[0]).intern()).append(Arrays.toString(encryptedPart))
					.append(joiner).append(CustomModules.getUtility().dumpBytes(encryptedPart)).toString());
			byte[] decrypted = aesCryptoGram.decrypt(keyData, iv, encryptedPart);
			ILogger logger8 = customModules.getLogger();
			ILogger.LogLevel level8 = ILogger.LogLevel.DEBUG;
			StringBuilder builder14 = new StringBuilder().append(prefix).append(flags);
			char seed17 = (char) ((ViewConfiguration.getScrollBarSize() >> 8) + 63618);
			int offset17 = Color.alpha(0) + 599;
			int count17 = (ViewConfiguration.getScrollBarSize() >> 8) + 18;
			Object[] out17 = new Object[1];
			buildString(seed17, offset17, count17, out17);
			logger8.log(level8, tag,
					builder14.append(((String) out17[0]).intern()).append(Arrays.toString(decrypted)).append(joiner)
					.append(CustomModules.getUtility().dumpBytes(decrypted)).toString());
			// Plaintext layout: bytes 0 and 1 are the header, bytes 2 to 5 the tag random taken
			// below, and bytes 6 to 15 the challenge in reverse order.
			byte[] header = Arrays.copyOfRange(decrypted, 0, 2);
			byte[] echoedChallenge = Arrays.copyOfRange(decrypted, 6, decrypted.length);
			byte[] echoedReversed = CustomModules.getUtility().reverseBytes(echoedChallenge);
			// Both the header and the challenge must match before the second step is built. On
			// failure the method throws SecurityException without sending anything more.
			if (Arrays.equals(header, mamResponseHeader) && Arrays.equals(echoedReversed, challenge)) {
				ILogger logger9 = customModules.getLogger();
				ILogger.LogLevel level9 = ILogger.LogLevel.DEBUG;
				StringBuilder builder15 = new StringBuilder().append(prefix).append(flags);
				long uptimeMillis1 = SystemClock.uptimeMillis();
				char seed18 = (char) ((uptimeMillis1 < 0L ? -1 : uptimeMillis1 == 0L ? 0 : 1) - 1);
				int offset18 = KeyEvent.getDeadChar(0, 0) + 617;
				int count18 = 8 - Drawable.resolveOpacity(0, 0);
				Object[] out18 = new Object[1];
				buildString(seed18, offset18, count18, out18);
				logger9.log(level9, tag,
						builder15.append(((String) out18[0]).intern()).append(Arrays.toString(mamResponseHeader))
						.append(joiner).append(CustomModules.getUtility().dumpBytes(mamResponseHeader)).toString());
				ILogger logger10 = customModules.getLogger();
				ILogger.LogLevel level10 = ILogger.LogLevel.DEBUG;
				StringBuilder builder16 = new StringBuilder().append(prefix).append(flags);
				char seed19 = (char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 62439);
				int offset19 = TextUtils.getOffsetBefore("", 0) + 625;
				int count19 = ExpandableListView.getPackedPositionGroup(0L) + 28;
				Object[] out19 = new Object[1];
				buildString(seed19, offset19, count19, out19);
				logger10.log(level10, tag,
						builder16.append(((String) out19[0]).intern()).append(Arrays.toString(echoedReversed))
						.append(joiner).append(CustomModules.getUtility().dumpBytes(echoedReversed)).toString());
				ILogger logger11 = customModules.getLogger();
				ILogger.LogLevel level11 = ILogger.LogLevel.DEBUG;
				char seed20 = (char) (180 - (android.os.Process.myTid() >> 22));
				int offset20 = 653 - Color.green(0);
				int count20 = TextUtils.lastIndexOf("", '0', 0) + 27;
				Object[] out20 = new Object[1];
				buildString(seed20, offset20, count20, out20);
				logger11.log(level11, tag, ((String) out20[0]).intern());
				int flow43 = flowCounter + 97;
				flowState = flow43 % 128;
				int parity43 = flow43 % 2;
				// Decrypted bytes 2 to 5, four bytes in all, become the last part of the second
				// message.
				byte[] tagRandom = Arrays.copyOfRange(decrypted, 2, 6);
				ILogger logger12 = customModules.getLogger();
				ILogger.LogLevel level12 = ILogger.LogLevel.DEBUG;
				StringBuilder builder17 = new StringBuilder().append(prefix).append(flags);
				char seed21 = (char) TextUtils.getCapsMode("", 0, 0);
				int offset21 = 732 - View.MeasureSpec.getMode(0);
				int count21 = TextUtils.getOffsetAfter("", 0) + 30;
				Object[] out21 = new Object[1];
				buildString(seed21, offset21, count21, out21);
				logger12.log(level12, tag,
						builder17.append(((String) out21[0]).intern()).append(Arrays.toString(tagRandom)).append(joiner)
						.append(CustomModules.getUtility().dumpBytes(tagRandom)).toString());
				// First message byte 0xDA. The second byte selects the operation: 0x89 (-119) for
				// ENABLE_PRIVACY, 0x8B (-117) for DESTROY and 0x80 (-128) for
				// MUTUAL_AUTHENTICATION.
				byte[] featureCommand = new byte[2];
				featureCommand[0] = -38;
				if (feature == ICodeDNAPrivacyFeature.ENABLE_PRIVACY) {
					ILogger logger13 = customModules.getLogger();
					ILogger.LogLevel level13 = ILogger.LogLevel.DEBUG;
					char seed22 = (char) (48765 - TextUtils.indexOf("", "", 0));
					int offset22 = Color.blue(0) + 762;
					int count22 = 20 - (ViewConfiguration.getJumpTapTimeout() >> 16);
					Object[] out22 = new Object[1];
					buildString(seed22, offset22, count22, out22);
					logger13.log(level13, tag, ((String) out22[0]).intern());
					featureCommand[1] = -119;
				} else if (feature == ICodeDNAPrivacyFeature.DESTROY) {
					ILogger logger13 = customModules.getLogger();
					ILogger.LogLevel level13 = ILogger.LogLevel.DEBUG;
					char seed22 = (char) View.resolveSizeAndState(0, 0, 0);
					int offset22 = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 782;
					int count22 = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 13;
					Object[] out22 = new Object[1];
					buildString(seed22, offset22, count22, out22);
					logger13.log(level13, tag, ((String) out22[0]).intern());
					featureCommand[1] = -117;
				} else {
					// Any other feature throws UsageException. This happens only after the first
					// authenticate exchange has already gone to the tag.
					if (feature != ICodeDNAPrivacyFeature.MUTUAL_AUTHENTICATION) {
						char seed22 = (char) View.MeasureSpec.getSize(0);
						long elapsedCpuTime1 = android.os.Process.getElapsedCpuTime();
						int offset22 = (elapsedCpuTime1 < 0L ? -1 : elapsedCpuTime1 == 0L ? 0 : 1) + 821;
						float scrollFriction1 = ViewConfiguration.getScrollFriction();
						int count22 = 24 - (scrollFriction1 > 0.0F ? 1 : scrollFriction1 == 0.0F ? 0 : -1);
						Object[] out22 = new Object[1];
						buildString(seed22, offset22, count22, out22);
						String message = ((String) out22[0]).intern();
						throw new UsageException(message);
					}
					int flow47 = flowCounter + 105;
					flowState = flow47 % 128;
					int parity47 = flow47 % 2;
					ILogger logger13 = customModules.getLogger();
					ILogger.LogLevel level13 = ILogger.LogLevel.DEBUG;
					char seed22 = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
					int offset22 = 795 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
					int count22 = 26 - ImageFormat.getBitsPerPixel(0);
					Object[] out22 = new Object[1];
					buildString(seed22, offset22, count22, out22);
					logger13.log(level13, tag, ((String) out22[0]).intern());
					featureCommand[1] = -128;
				}
				ILogger logger13 = customModules.getLogger();
				ILogger.LogLevel level13 = ILogger.LogLevel.DEBUG;
				StringBuilder builder18 = new StringBuilder().append(prefix).append(flags);
				char seed22 = (char) TextUtils.indexOf("", "");
				int offset22 = TextUtils.getTrimmedLength("") + 845;
				int count22 = (ViewConfiguration.getWindowTouchSlop() >> 8) + 18;
				Object[] out22 = new Object[1];
				buildString(seed22, offset22, count22, out22);
				logger13.log(level13, tag,
						builder18.append(((String) out22[0]).intern()).append(Arrays.toString(featureCommand))
						.append(joiner).append(CustomModules.getUtility().dumpBytes(featureCommand)).toString());
				// Reversed bytes 6 to 9 of the challenge are the original challenge bytes 3, 2, 1
				// and 0, in that order.
				byte[] reversedChallenge = CustomModules.getUtility().reverseBytes(challenge);
				byte[] challengeTail = Arrays.copyOfRange(reversedChallenge, 6, reversedChallenge.length);
				ILogger logger14 = customModules.getLogger();
				ILogger.LogLevel level14 = ILogger.LogLevel.DEBUG;
				StringBuilder builder19 = new StringBuilder().append(prefix).append(flags);
				char seed23 = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
				int offset23 = TextUtils.indexOf("", '0', 0) + 864;
				int count23 = (android.os.Process.myPid() >> 22) + 16;
				Object[] out23 = new Object[1];
				buildString(seed23, offset23, count23, out23);
				logger14.log(level14, tag,
						builder19.append(((String) out23[0]).intern()).append(Arrays.toString(challengeTail))
						.append(joiner).append(CustomModules.getUtility().dumpBytes(challengeTail)).toString());
				// 6 response-tail bytes plus 4 tag-random bytes give 10 bytes.
				byte[] tailAndTagRandom = CustomModules.getUtility().concat(responseTail, tagRandom);
				ILogger logger15 = customModules.getLogger();
				ILogger.LogLevel level15 = ILogger.LogLevel.DEBUG;
				StringBuilder builder20 = new StringBuilder().append(prefix).append(flags);
				char seed24 = (char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0));
				int offset24 = (ViewConfiguration.getScrollBarSize() >> 8) + 879;
				int count24 = TextUtils.lastIndexOf("", '0', 0, 0) + 22;
				Object[] out24 = new Object[1];
				buildString(seed24, offset24, count24, out24);
				logger15.log(level15, tag,
						builder20.append(((String) out24[0]).intern()).append(Arrays.toString(tailAndTagRandom))
						.append(joiner).append(CustomModules.getUtility().dumpBytes(tailAndTagRandom)).toString());
				// 4 challenge bytes in front of those 10 give a 14-byte body.
				byte[] messageBody = CustomModules.getUtility().concat(challengeTail, tailAndTagRandom);
				ILogger logger16 = customModules.getLogger();
				ILogger.LogLevel level16 = ILogger.LogLevel.DEBUG;
				StringBuilder builder21 = new StringBuilder().append(prefix).append(flags);
				char seed25 = (char) (3159 - Drawable.resolveOpacity(0, 0));
				int offset25 = 900 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
				int count25 = 20 - (android.os.Process.myTid() >> 22);
				Object[] out25 = new Object[1];
				buildString(seed25, offset25, count25, out25);
				logger16.log(level16, tag,
						builder21.append(((String) out25[0]).intern()).append(Arrays.toString(messageBody))
						.append(joiner).append(CustomModules.getUtility().dumpBytes(messageBody)).toString());
				// 2 feature bytes plus the 14-byte body give 16 bytes, exactly one AES block.
				byte[] plainMessage = CustomModules.getUtility().concat(featureCommand, messageBody);
				ILogger logger17 = customModules.getLogger();
				ILogger.LogLevel level17 = ILogger.LogLevel.DEBUG;
				StringBuilder builder22 = new StringBuilder().append(prefix).append(flags);
				float complexToFloat = TypedValue.complexToFloat(0);
				char seed26 = (char) (50887 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1));
				int offset26 = (ViewConfiguration.getScrollBarSize() >> 8) + 920;
				int count26 = 16 - Color.green(0);
				Object[] out26 = new Object[1];
				buildString(seed26, offset26, count26, out26);
				logger17.log(level17, tag,
						builder22.append(((String) out26[0]).intern()).append(Arrays.toString(plainMessage))
						.append(joiner).append(CustomModules.getUtility().dumpBytes(plainMessage)).toString());
				// The outgoing block is produced by the cryptogram's decrypt direction, with the
				// same key and null IV used on the tag's answer.
				byte[] encryptedMessage = aesCryptoGram.decrypt(keyData, iv, plainMessage);
				ILogger logger18 = customModules.getLogger();
				ILogger.LogLevel level18 = ILogger.LogLevel.DEBUG;
				StringBuilder builder23 = new StringBuilder().append(prefix).append(flags);
				long zoomControlsTimeout3 = ViewConfiguration.getZoomControlsTimeout();
				char seed27 = (char) (40624 - (zoomControlsTimeout3 < 0L ? -1 : zoomControlsTimeout3 == 0L ? 0 : 1));
				int offset27 = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 936;
				int count27 = 16 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
				Object[] out27 = new Object[1];
				buildString(seed27, offset27, count27, out27);
				logger18.log(level18, tag,
						builder23.append(((String) out27[0]).intern()).append(Arrays.toString(encryptedMessage))
						.append(joiner).append(CustomModules.getUtility().dumpBytes(encryptedMessage)).toString());
				// Reversed like every block exchanged with the tag in this class, then sent as
				// bytes 2 to 17 of the second command.
				byte[] reversedMessage = CustomModules.getUtility().reverseBytes(encryptedMessage);
				ILogger logger19 = customModules.getLogger();
				ILogger.LogLevel level19 = ILogger.LogLevel.DEBUG;
				StringBuilder builder24 = new StringBuilder().append(prefix).append(flags);
				char seed28 = (char) (TextUtils.indexOf("", '0', 0, 0) + 1);
				int offset28 = View.MeasureSpec.getSize(0) + 952;
				int count28 = (ViewConfiguration.getScrollBarSize() >> 8) + 17;
				Object[] out28 = new Object[1];
				buildString(seed28, offset28, count28, out28);
				logger19.log(level19, tag,
						builder24.append(((String) out28[0]).intern()).append(Arrays.toString(reversedMessage))
						.append(joiner).append(CustomModules.getUtility().dumpBytes(reversedMessage)).toString());
				// 18 bytes: byte 0 is 0, byte 1 is 6 (the MAM2_MESSAGE value), then the 16-byte
				// block.
				byte[] secondCommand = new byte[18];
				secondCommand[0] = 0;
				secondCommand[1] = 6;
				System.arraycopy(reversedMessage, 0, secondCommand, 2, reversedMessage.length);
				byte[] secondResponse = sendCommand(CMD_AUTHENTICATE, flags, secondCommand);
				ILogger logger20 = customModules.getLogger();
				ILogger.LogLevel level20 = ILogger.LogLevel.DEBUG;
				StringBuilder builder25 = new StringBuilder().append(prefix).append(flags);
				float complexToFloat1 = TypedValue.complexToFloat(0);
				char seed29 = (char) (complexToFloat1 > 0.0F ? 1 : complexToFloat1 == 0.0F ? 0 : -1);
				int offset29 = 969 - TextUtils.getOffsetAfter("", 0);
				int count29 = 15 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
				Object[] out29 = new Object[1];
				buildString(seed29, offset29, count29, out29);
				logger20.log(level20, tag,
						builder25.append(((String) out29[0]).intern()).append(Arrays.toString(secondResponse))
						.append(joiner).append(CustomModules.getUtility().dumpBytes(secondResponse)).toString());
				// Only a one-byte answer is judged. A null answer or one of any other length
				// throws InvalidResponseLengthException.
				if (secondResponse != null && secondResponse.length == 1) {
					// The single byte must be 0xA7. On success the feature name and a decoded
					// suffix are logged and the method returns.
					if (Arrays.equals(secondResponse, mamSuccessResponse)) {
						ILogger logger21 = customModules.getLogger();
						ILogger.LogLevel level21 = ILogger.LogLevel.DEBUG;
						StringBuilder builder26 = new StringBuilder().append(feature.toString());
						char seed30 = (char) TextUtils.getOffsetBefore("", 0);
						float minVolume = AudioTrack.getMinVolume();
						int offset30 = 1020 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
						int count30 = 12 - TextUtils.lastIndexOf("", '0', 0, 0);
						Object[] out30 = new Object[1];
						buildString(seed30, offset30, count30, out30);
						logger21.log(level21, tag, builder26.append(((String) out30[0]).intern()).toString());
						return;
					}
					// Any other single byte is logged with the feature name and raised as the
					// library's SecurityException.
					ILogger logger21 = customModules.getLogger();
					ILogger.LogLevel level21 = ILogger.LogLevel.DEBUG;
					StringBuilder builder26 = new StringBuilder().append(feature.toString());
					char seed30 = (char) (38509 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
					int offset30 = 1033 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
					int count30 = 13 - (ViewConfiguration.getFadingEdgeLength() >> 16);
					Object[] out30 = new Object[1];
					buildString(seed30, offset30, count30, out30);
					logger21.log(level21, tag, builder26.append(((String) out30[0]).intern()).toString());
					StringBuilder builder27 = new StringBuilder().append(feature.toString());
					long zoomControlsTimeout4 = ViewConfiguration.getZoomControlsTimeout();
					char seed31 = (char) (5309 - (zoomControlsTimeout4 < 0L ? -1 : zoomControlsTimeout4 == 0L ? 0 : 1));
					int offset31 = Color.alpha(0) + 1046;
					int count31 = 13 - android.os.Process.getGidForName("");
					Object[] out31 = new Object[1];
					buildString(seed31, offset31, count31, out31);
					String message = builder27.append(((String) out31[0]).intern()).toString();
					throw new com.ralvelor.nfclib.exceptions.SecurityException(message);
				}
				char seed30 = (char) Color.argb(0, 0, 0, 0);
				int offset30 = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 984;
				int count30 = 36 - TextUtils.indexOf("", "");
				Object[] out30 = new Object[1];
				buildString(seed30, offset30, count30, out30);
				String message = ((String) out30[0]).intern();
				throw new InvalidResponseLengthException(message);
			}
			// Reached when the decrypted header or the echoed challenge in the first response does
			// not match.
			ILogger logger9 = customModules.getLogger();
			ILogger.LogLevel level9 = ILogger.LogLevel.DEBUG;
			char seed18 = (char) (-1 - android.os.Process.getGidForName(""));
			long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
			int offset18 = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 679;
			float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
			int count18 = 26 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
			Object[] out18 = new Object[1];
			buildString(seed18, offset18, count18, out18);
			logger9.log(level9, tag, ((String) out18[0]).intern());
			char seed19 = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
			int offset19 = TextUtils.lastIndexOf("", '0', 0) + 706;
			int count19 = TextUtils.lastIndexOf("", '0', 0) + 28;
			Object[] out19 = new Object[1];
			buildString(seed19, offset19, count19, out19);
			String message = ((String) out19[0]).intern();
			throw new com.ralvelor.nfclib.exceptions.SecurityException(message);
		}
		// Reached when the first response is null or not exactly 23 bytes long.
		char seed13 = (char) (View.resolveSizeAndState(0, 0, 0) + 49795);
		int offset13 = KeyEvent.keyCodeFromString("") + 464;
		double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
		int count13 = (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 35;
		Object[] out13 = new Object[1];
		buildString(seed13, offset13, count13, out13);
		String message = ((String) out13[0]).intern();
		throw new InvalidResponseLengthException(message);
	}

	@Override
	public void challenge(byte flags, byte keyNumber) {
		int zero = 2 % 2;
		int flow1 = flowCounter + 59;
		flowState = flow1 % 128;
		int parity1 = flow1 % 2;
		// The ViewConfiguration value shifted right by 16 is subtracted from 9830 to form the tag
		// seed. The offset is 1 minus the sign of uptimeMillis.
		char seed = (char) (9830 - (ViewConfiguration.getFadingEdgeLength() >> 16));
		long uptimeMillis = SystemClock.uptimeMillis();
		int offset = 1 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
		int count = 8 - TextUtils.getTrimmedLength("");
		Object[] out = new Object[1];
		buildString(seed, offset, count, out);
		String tag = ((String) out[0]).intern();
		// Three gates must all pass before anything is sent: checkBit14 false, the Boolean from
		// ApduGuard.dispatch false, and checkBit40 false. Each failing gate throws a
		// UsageException with its own decoded text.
		if (!ApduGuard.checkBit14(flags)) {
			Object[] guardArgs = { flags };
			int routeKey = ReaderSession.sampleMemory();
			// The result is cast to Boolean and unboxed, so a null return would throw
			// NullPointerException here.
			if (!(Boolean) ApduGuard.dispatch(-825737092, guardArgs, ReaderSession.sampleMemory(),
					DESFireCommandSet.getUid(), MifareDUOXCommandSet.dispatchKey(), routeKey, 825737092)) {
				if (!ApduGuard.checkBit40(flags)) {
					byte[][] parts = new byte[2][];
					// Same 13-byte layout as the TAM command: 0, 0, key number, then ten random
					// bytes. The random bytes are logged before they are copied in.
					byte[] command = new byte[13];
					command[0] = 0;
					command[1] = 0;
					command[2] = keyNumber;
					byte[] challengeData = customModules.getCrypto().generateRandom(10);
					ILogger logger = customModules.getLogger();
					ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
					StringBuilder builder = new StringBuilder();
					char seed2 = (char) (17136 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
					int offset2 = 1144 - MotionEvent.axisFromString("");
					long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
					int count2 = 32 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
					Object[] out2 = new Object[1];
					buildString(seed2, offset2, count2, out2);
					logger.log(level, tag,
							builder.append(((String) out2[0]).intern())
							.append(CustomModules.getUtility().dumpBytes(challengeData)).toString());
					System.arraycopy(challengeData, 0, command, 3, challengeData.length);
					ILogger logger1 = customModules.getLogger();
					ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
					StringBuilder builder1 = new StringBuilder();
					char seed3 = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1);
					int offset3 = (ViewConfiguration.getWindowTouchSlop() >> 8) + 1176;
					float scrollFriction = ViewConfiguration.getScrollFriction();
					int count3 = 32 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
					Object[] out3 = new Object[1];
					buildString(seed3, offset3, count3, out3);
					logger1.log(level1, tag,
							builder1.append(((String) out3[0]).intern())
							.append(CustomModules.getUtility().dumpBytes(command)).toString());
					ILogger logger2 = customModules.getLogger();
					ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
					StringBuilder builder2 = new StringBuilder();
					char seed4 = (char) (51150 - View.combineMeasuredStates(0, 0));
					float length = PointF.length(0.0F, 0.0F);
					int offset4 = 1207 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
					int count4 = (ViewConfiguration.getTapTimeout() >> 16) + 5;
					Object[] out4 = new Object[1];
					buildString(seed4, offset4, count4, out4);
					logger2.log(level2, tag,
							builder2.append(((String) out4[0]).intern())
							.append(CustomModules.getUtility().dumpBytes(this.uidBytes)).toString());
					IUtility utility = CustomModules.getUtility();
					Object[] dispatchArgs = new Object[2];
					byte[] uidBytes = this.uidBytes;
					dispatchArgs[0] = flags;
					dispatchArgs[1] = uidBytes;
					int routeKey2 = Ntag5BitMasks.currentThreadPriority();
					// The byte array returned by ApduGuard.dispatch for the flags and uidBytes
					// goes first. utility.append joins it with the 13-byte command into the frame
					// payload.
					parts[0] = (byte[]) ApduGuard.dispatch(687325749, dispatchArgs, DESFireEV1.NativeNdefInfo.nextTimeStamp(),
							MFPGetVersionCommand.dispatchKey(), ReaderSession.sampleMemory(), routeKey2, -687325748);
					parts[1] = command;
					byte[] payload = utility.append(parts);
					ILogger logger3 = customModules.getLogger();
					ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
					StringBuilder builder3 = new StringBuilder();
					char seed6 = (char) View.MeasureSpec.getSize(0);
					int offset6 = Color.argb(0, 0, 0, 0) + 1212;
					int count6 = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 12;
					Object[] out6 = new Object[1];
					buildString(seed6, offset6, count6, out6);
					logger3.log(level3, tag,
							builder3.append(((String) out6[0]).intern())
							.append(CustomModules.getUtility().dumpBytes(payload)).toString());
					// The frame pairs the flags and CMD_CHALLENGE with the joined payload. toBytes
					// is only used for the log line.
					ApduFrame frame = new ApduFrame(flags, CMD_CHALLENGE, payload);
					byte[] frameBytes = frame.toBytes();
					ILogger logger4 = customModules.getLogger();
					ILogger.LogLevel level4 = ILogger.LogLevel.DEBUG;
					StringBuilder builder4 = new StringBuilder();
					char seed7 = (char) (-1 - TextUtils.indexOf("", '0', 0));
					float length1 = PointF.length(0.0F, 0.0F);
					int offset7 = (length1 > 0.0F ? 1 : length1 == 0.0F ? 0 : -1) + 1224;
					int count7 = View.getDefaultSize(0, 0) + 11;
					Object[] out7 = new Object[1];
					buildString(seed7, offset7, count7, out7);
					logger4.log(level4, tag,
							builder4.append(((String) out7[0]).intern())
							.append(CustomModules.getUtility().dumpBytes(frameBytes)).toString());
					// The exchange result is discarded. challengeData is local and no copy of it
					// is kept, so no later call can check a tag answer against it.
					ApduExchangeHelper.exchangeApdu(customModules.getTransceive(), frame);
					int flow17 = flowCounter + 105;
					flowState = flow17 % 128;
					int parity17 = flow17 % 2;
					return;
				}
				char seed2 = (char) (KeyEvent.normalizeMetaState(0) + 59521);
				int offset2 = 1120 - (android.os.Process.myPid() >> 22);
				float maxVolume = AudioTrack.getMaxVolume();
				int count2 = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 24;
				Object[] out2 = new Object[1];
				buildString(seed2, offset2, count2, out2);
				String message = ((String) out2[0]).intern();
				throw new UsageException(message);
			}
			char seed2 = (char) (-1 - TextUtils.indexOf("", '0', 0));
			int offset2 = (byte) KeyEvent.getModifierMetaStateMask() + 1095;
			int count2 = 26 - (ViewConfiguration.getTapTimeout() >> 16);
			Object[] out2 = new Object[1];
			buildString(seed2, offset2, count2, out2);
			String message = ((String) out2[0]).intern();
			throw new UsageException(message);
		}
		char seed1 = (char) (39160 - (KeyEvent.getMaxKeyCode() >> 16));
		int offset1 = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 1060;
		int count1 = 33 - android.os.Process.getGidForName("");
		Object[] out1 = new Object[1];
		buildString(seed1, offset1, count1, out1);
		String message = ((String) out1[0]).intern();
		throw new UsageException(message);
	}

	@Override
	public byte[] readBuffer(byte flags, IKeyData keyData, byte keyNumber) {
		int zero = 2 % 2;
		// Both branches decode the log tag and then test checkBit14. When it is set, the labeled
		// break skips the exchange and reaches the UsageException after the guardCheck block.
		int flow1 = ICodeDNA.flowState + 33;
		flowCounter = flow1 % 128;
		guardCheck: {
			String tag;
			if (flow1 % 2 != 0) {
				char seed = (char) (5908 - TextUtils.indexOf("", 'M', 0, 1));
				float complexToFraction = TypedValue.complexToFraction(1, 1.0F, 1.0F);
				int offset = complexToFraction > 1.0F ? 1 : complexToFraction == 1.0F ? 0 : -1;
				int count = 91 >>> ViewConfiguration.getTouchSlop() - 38;
				Object[] out = new Object[1];
				buildString(seed, offset, count, out);
				tag = ((String) out[0]).intern();
				if (ApduGuard.checkBit14(flags)) {
					break guardCheck;
				}
			} else {
				char seed = (char) (TextUtils.indexOf("", '0', 0, 0) + 9831);
				float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
				int offset = complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1;
				int count = 8 - (ViewConfiguration.getTouchSlop() >> 8);
				Object[] out = new Object[1];
				buildString(seed, offset, count, out);
				tag = ((String) out[0]).intern();
				if (ApduGuard.checkBit14(flags)) {
					break guardCheck;
				}
			}
			Object[] dispatchArgs = new Object[2];
			byte[] uidBytes = this.uidBytes;
			dispatchArgs[0] = flags;
			dispatchArgs[1] = uidBytes;
			int routeKey = Ntag5BitMasks.currentThreadPriority();
			// The payload is only the dispatch result for the flags and uidBytes. Unlike
			// challenge, nothing is appended after it.
			byte[] payload = (byte[]) ApduGuard.dispatch(687325749, dispatchArgs, DESFireEV1.NativeNdefInfo.nextTimeStamp(),
					MFPGetVersionCommand.dispatchKey(), ReaderSession.sampleMemory(), routeKey, -687325748);
			ApduFrame frame = new ApduFrame(flags, CMD_READ_BUFFER, payload);
			byte[] frameBytes = frame.toBytes();
			ILogger logger = customModules.getLogger();
			ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
			StringBuilder builder = new StringBuilder();
			char seed1 = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
			int offset1 = 1235 - Color.red(0);
			int count1 = MotionEvent.axisFromString("") + 24;
			Object[] out1 = new Object[1];
			buildString(seed1, offset1, count1, out1);
			logger.log(level, tag,
					builder.append(((String) out1[0]).intern()).append(CustomModules.getUtility().dumpBytes(frameBytes))
					.toString());
			// getPayload is taken from the exchange result. A null payload is not logged by length
			// and leads to InvalidResponseLengthException.
			byte[] response = ApduExchangeHelper.exchangeApdu(customModules.getTransceive(), frame).getPayload();
			ILogger logger1 = customModules.getLogger();
			ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
			StringBuilder builder1 = new StringBuilder();
			char seed2 = (char) (54888 - ExpandableListView.getPackedPositionType(0L));
			int offset2 = 1258 - (ViewConfiguration.getTapTimeout() >> 16);
			int count2 = 22 - KeyEvent.keyCodeFromString("");
			Object[] out2 = new Object[1];
			buildString(seed2, offset2, count2, out2);
			logger1.log(level1, tag,
					builder1.append(((String) out2[0]).intern()).append(CustomModules.getUtility().dumpBytes(response))
					.toString());
			if (response != null) {
				ILogger logger2 = customModules.getLogger();
				ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
				StringBuilder builder2 = new StringBuilder();
				char seed3 = (char) (8684 - TextUtils.lastIndexOf("", '0'));
				float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
				int offset3 = 1280 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
				int count3 = TextUtils.indexOf("", "") + 32;
				Object[] out3 = new Object[1];
				buildString(seed3, offset3, count3, out3);
				logger2.log(level2, tag, builder2.append(((String) out3[0]).intern()).append(response.length).toString());
			}
			// Only a 16-byte response is decrypted. Any other length breaks out of lengthCheck,
			// and a null response skips the block, so both reach the
			// InvalidResponseLengthException below.
			lengthCheck: {
				if (response != null) {
					int state = ICodeDNA.flowState;
					int flow7 = state + 121;
					flowCounter = flow7 % 128;
					if (flow7 % 2 != 0) {
						((Object) null).hashCode();
						throw null;
					}
					if (response != null) {
						state += 59;
						flowCounter = state % 128;
						int parity8 = state % 2;
						if (response.length != 16) {
							break lengthCheck;
						}
					}
					// The tag returns the buffer encrypted, least significant byte first.
					byte[] reversedBuffer = CustomModules.getUtility().reverseBytes(response);
					ILogger logger2 = customModules.getLogger();
					ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
					StringBuilder builder2 = new StringBuilder();
					char seed3 = (char) (63623 - (ViewConfiguration.getEdgeSlop() >> 16));
					int offset3 = View.resolveSize(0, 0) + 1341;
					int count3 = Color.argb(0, 0, 0, 0) + 29;
					Object[] out3 = new Object[1];
					buildString(seed3, offset3, count3, out3);
					logger2.log(level2, tag,
							builder2.append(((String) out3[0]).intern())
							.append(CustomModules.getUtility().dumpBytes(reversedBuffer)).toString());
					// The plaintext is returned without any check on its content. A wrong keyData
					// simply produces different bytes.
					byte[] plainBuffer = aesCryptoGram.decrypt(keyData, iv, reversedBuffer);
					ILogger logger3 = customModules.getLogger();
					ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
					StringBuilder builder3 = new StringBuilder();
					char seed4 = (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 41608);
					// Color.rgb(0, 0, 0) is -16777216, so offset4 works out to 1370.
					int offset4 = -16775846 - Color.rgb(0, 0, 0);
					int count4 = 16 - View.combineMeasuredStates(0, 0);
					Object[] out4 = new Object[1];
					buildString(seed4, offset4, count4, out4);
					logger3.log(level3, tag,
							builder3.append(((String) out4[0]).intern())
							.append(CustomModules.getUtility().dumpBytes(plainBuffer)).toString());
					return plainBuffer;
				}
			}
			char seed3 = (char) (MotionEvent.axisFromString("") + 1);
			int offset3 = 1312 - View.resolveSizeAndState(0, 0, 0);
			int count3 = 29 - TextUtils.indexOf("", "", 0, 0);
			Object[] out3 = new Object[1];
			buildString(seed3, offset3, count3, out3);
			String message = ((String) out3[0]).intern();
			throw new InvalidResponseLengthException(message);
		}
		char seed = (char) (39160 - Drawable.resolveOpacity(0, 0));
		int offset = 1060 - View.resolveSize(0, 0);
		// Color.rgb(0, 0, 0) is -16777216, so count works out to 34.
		int count = Color.rgb(0, 0, 0) + 16777250;
		Object[] out = new Object[1];
		buildString(seed, offset, count, out);
		String message = ((String) out[0]).intern();
		throw new UsageException(message);
	}

	@Override
	@Deprecated
	public void protectEAS() {
		int zero = 2 % 2;
		int flow1 = flowState + 103;
		flowCounter = flow1 % 128;
		int parity1 = flow1 % 2;
		// Sends CMD_PROTECT with DEFAULT_FLAGS and an empty payload, skipping
		// ApduGuard.requireFlag. The response is discarded.
		sendCommand(CMD_PROTECT, DEFAULT_FLAGS, new byte[0]);
		int flow3 = flowState + 37;
		flowCounter = flow3 % 128;
		int parity3 = flow3 % 2;
	}

	@Override
	public void protectEAS(byte flags) {
		int zero = 2 % 2;
		int flow1 = flowState + 47;
		flowCounter = flow1 % 128;
		int parity1 = flow1 % 2;
		// The flags overload checks the caller's flags first. Otherwise it sends the same empty
		// CMD_PROTECT command as the parameterless version.
		ApduGuard.requireFlag(flags);
		sendCommand(CMD_PROTECT, flags, new byte[0]);
		int flow3 = flowCounter + 19;
		flowState = flow3 % 128;
		int parity3 = flow3 % 2;
	}

	@Override
	@Deprecated
	public byte[] getNXPSystemInformation() {
		int zero = 2 % 2;
		int flow1 = flowState + 83;
		flowCounter = flow1 % 128;
		int parity1 = flow1 % 2;
		// (byte) -85 is command 0xAB, sent with DEFAULT_FLAGS and no payload. The raw response is
		// returned.
		byte[] response = sendCommand((byte) -85, DEFAULT_FLAGS, new byte[0]);
		int flow3 = flowCounter + 51;
		flowState = flow3 % 128;
		if (flow3 % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		return response;
	}

	@Override
	@Deprecated
	public byte[] protectAfi() {
		int zero = 2 % 2;
		int flow1 = flowCounter + 111;
		flowState = flow1 % 128;
		int parity1 = flow1 % 2;
		// Fixed flags 0x60 with an empty payload. The tag's raw response is returned to the
		// caller.
		byte response[] = sendCommand(CMD_PROTECT, (byte) 0x60, new byte[0]);
		int flow3 = flowState + 117;
		flowCounter = flow3 % 128;
		int parity3 = flow3 % 2;
		return response;
	}

	@Override
	public byte[] protectAfi(byte flags) {
		int zero = 2 % 2;
		int flow1 = flowCounter + 77;
		flowState = flow1 % 128;
		byte response[];
		if (flow1 % 2 == 0) {
			ApduGuard.requireFlag(flags);
			response = sendCommand((byte) 0x60, flags, new byte[1]);
		} else {
			// Checks the flags, then sends CMD_PROTECT with an empty payload and returns the raw
			// response.
			ApduGuard.requireFlag(flags);
			response = sendCommand(CMD_PROTECT, flags, new byte[0]);
		}

		return response;
	}

	@Override
	public void enableCounterProtection() {
		int zero = 2 % 2;
		// The read uses fixed flags 0x20, not DEFAULT_FLAGS. The whole 4-byte block is fetched so
		// that the counter bytes can be written back unchanged.
		byte[] block = readSingleBlock((byte) 32, COUNTER_BLOCK);
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		char seed = (char) (9830 - TextUtils.getCapsMode("", 0, 0));
		int offset = KeyEvent.keyCodeFromString("");
		int count = TextUtils.indexOf("", '0') + 9;
		Object[] out = new Object[1];
		buildString(seed, offset, count, out);
		String tag = ((String) out[0]).intern();
		StringBuilder builder = new StringBuilder();
		char seed1 = (char) (KeyEvent.getMaxKeyCode() >> 16);
		int offset1 = Drawable.resolveOpacity(0, 0) + 1386;
		int count1 = TextUtils.getOffsetBefore("", 0) + 38;
		Object[] out1 = new Object[1];
		buildString(seed1, offset1, count1, out1);
		StringBuilder builder1 = builder.append(((String) out1[0]).intern()).append(Arrays.toString(block));
		char seed2 = (char) (48 - AndroidCharacter.getMirror('0'));
		int offset2 = 228 - View.MeasureSpec.getSize(0);
		float maxVolume = AudioTrack.getMaxVolume();
		int count2 = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 6;
		Object[] out2 = new Object[1];
		buildString(seed2, offset2, count2, out2);
		logger.log(level, tag,
				builder1.append(((String) out2[0]).intern()).append(CustomModules.getUtility().dumpBytes(block)).toString());
		// An empty read throws InvalidResponseLengthException. A non-empty block shorter than 4
		// bytes would instead fail with ArrayIndexOutOfBoundsException on the assignment to byte
		// 3.
		if (block.length != 0) {
			// The fourth byte of the counter block holds the protection setting.
			block[3] = 1;
			ILogger logger1 = customModules.getLogger();
			ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
			char seed3 = (char) (9829 - ExpandableListView.getPackedPositionChild(0L));
			int offset3 = TextUtils.indexOf("", '0') + 1;
			int count3 = 8 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
			Object[] out3 = new Object[1];
			buildString(seed3, offset3, count3, out3);
			String tag1 = ((String) out3[0]).intern();
			StringBuilder builder2 = new StringBuilder();
			char seed4 = (char) Drawable.resolveOpacity(0, 0);
			int offset4 = AndroidCharacter.getMirror('0') + 1338;
			int count4 = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 38;
			Object[] out4 = new Object[1];
			buildString(seed4, offset4, count4, out4);
			StringBuilder builder3 = builder2.append(((String) out4[0]).intern()).append(Arrays.toString(block));
			char seed5 = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
			int offset5 = Color.red(0) + 228;
			int count5 = 7 - KeyEvent.keyCodeFromString("");
			Object[] out5 = new Object[1];
			buildString(seed5, offset5, count5, out5);
			logger1.log(level1, tag1,
					builder3.append(((String) out5[0]).intern()).append(CustomModules.getUtility().dumpBytes(block))
					.toString());
			// Writes back all four bytes. Only byte 3 differs from what was read, so bytes 0 to 2,
			// the counter, keep their value.
			writeSingleBlock((byte) 32, COUNTER_BLOCK, block);
			// The block read back is only logged, not compared. The method returns normally even
			// if byte 3 did not change on the tag.
			byte[] blockAfterWrite = readSingleBlock((byte) 32, COUNTER_BLOCK);
			ILogger logger2 = customModules.getLogger();
			ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
			long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
			char seed6 = (char) (9831 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
			int offset6 = TextUtils.indexOf("", '0', 0) + 1;
			int count6 = TextUtils.lastIndexOf("", '0', 0, 0) + 9;
			Object[] out6 = new Object[1];
			buildString(seed6, offset6, count6, out6);
			String tag2 = ((String) out6[0]).intern();
			StringBuilder builder4 = new StringBuilder();
			char seed7 = (char) (12222 - (ViewConfiguration.getTouchSlop() >> 8));
			int offset7 = 1424 - View.getDefaultSize(0, 0);
			int count7 = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 49;
			Object[] out7 = new Object[1];
			buildString(seed7, offset7, count7, out7);
			StringBuilder builder5 = builder4.append(((String) out7[0]).intern()).append(Arrays.toString(blockAfterWrite));
			char seed8 = (char) KeyEvent.keyCodeFromString("");
			int offset8 = TextUtils.indexOf("", '0') + 229;
			int count8 = View.MeasureSpec.makeMeasureSpec(0, 0) + 7;
			Object[] out8 = new Object[1];
			buildString(seed8, offset8, count8, out8);
			logger2.log(level2, tag2,
					builder5.append(((String) out8[0]).intern())
					.append(CustomModules.getUtility().dumpBytes(blockAfterWrite)).toString());
			int flow18 = flowState + 81;
			flowCounter = flow18 % 128;
			if (flow18 % 2 != 0) {
				throw null;
			}
			return;
		}
		// Reached only when the first read returned no bytes.
		char seed3 = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
		int offset3 = AndroidCharacter.getMirror('0') + 1264;
		int count3 = 28 - TextUtils.lastIndexOf("", '0');
		Object[] out3 = new Object[1];
		buildString(seed3, offset3, count3, out3);
		String message = ((String) out3[0]).intern();
		throw new InvalidResponseLengthException(message);
	}

	@Override
	public void disableCounterProtection() {
		int zero = 2 % 2;
		byte[] block = readSingleBlock((byte) 32, COUNTER_BLOCK);
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		char seed = (char) (9830 - TextUtils.indexOf("", ""));
		long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
		int offset = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1;
		long uptimeMillis = SystemClock.uptimeMillis();
		int count = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 7;
		Object[] out = new Object[1];
		buildString(seed, offset, count, out);
		String tag = ((String) out[0]).intern();
		StringBuilder builder = new StringBuilder();
		long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
		char seed1 = (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 1);
		int offset1 = TextUtils.indexOf("", "", 0, 0) + 1386;
		int count1 = 38 - Gravity.getAbsoluteGravity(0, 0);
		Object[] out1 = new Object[1];
		buildString(seed1, offset1, count1, out1);
		StringBuilder builder1 = builder.append(((String) out1[0]).intern()).append(Arrays.toString(block));
		char seed2 = (char) (TextUtils.lastIndexOf("", '0', 0) + 1);
		int offset2 = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 228;
		long elapsedRealtime = SystemClock.elapsedRealtime();
		int count2 = 8 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
		Object[] out2 = new Object[1];
		buildString(seed2, offset2, count2, out2);
		logger.log(level, tag,
				builder1.append(((String) out2[0]).intern()).append(CustomModules.getUtility().dumpBytes(block)).toString());
		if (block.length != 0) {
			// Clears the protection byte. The read, write and read-back around it follow
			// enableCounterProtection step for step, with 0x20 flags on each access.
			block[3] = 0;
			ILogger logger1 = customModules.getLogger();
			ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
			long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
			char seed3 = (char) (9830 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1));
			int offset3 = TextUtils.indexOf("", "", 0, 0);
			int count3 = 8 - (KeyEvent.getMaxKeyCode() >> 16);
			Object[] out3 = new Object[1];
			buildString(seed3, offset3, count3, out3);
			String tag1 = ((String) out3[0]).intern();
			StringBuilder builder2 = new StringBuilder();
			float scrollFriction = ViewConfiguration.getScrollFriction();
			char seed4 = (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1);
			double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
			int offset4 = (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 1386;
			float scrollFriction1 = ViewConfiguration.getScrollFriction();
			int count4 = (scrollFriction1 > 0.0F ? 1 : scrollFriction1 == 0.0F ? 0 : -1) + 37;
			Object[] out4 = new Object[1];
			buildString(seed4, offset4, count4, out4);
			StringBuilder builder3 = builder2.append(((String) out4[0]).intern()).append(Arrays.toString(block));
			long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
			char seed5 = (char) (1 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1));
			int offset5 = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 228;
			int count5 = View.resolveSizeAndState(0, 0, 0) + 7;
			Object[] out5 = new Object[1];
			buildString(seed5, offset5, count5, out5);
			logger1.log(level1, tag1,
					builder3.append(((String) out5[0]).intern()).append(CustomModules.getUtility().dumpBytes(block))
					.toString());
			writeSingleBlock((byte) 32, COUNTER_BLOCK, block);
			byte[] blockAfterWrite = readSingleBlock((byte) 32, COUNTER_BLOCK);
			ILogger logger2 = customModules.getLogger();
			ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
			char seed6 = (char) (9830 - (ViewConfiguration.getScrollBarSize() >> 8));
			int offset6 = View.resolveSize(0, 0);
			int count6 = 8 - View.MeasureSpec.getSize(0);
			Object[] out6 = new Object[1];
			buildString(seed6, offset6, count6, out6);
			String tag2 = ((String) out6[0]).intern();
			StringBuilder builder4 = new StringBuilder();
			char seed7 = (char) (12222 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
			int offset7 = View.MeasureSpec.getMode(0) + 1424;
			long elapsedRealtime1 = SystemClock.elapsedRealtime();
			int count7 = (elapsedRealtime1 < 0L ? -1 : elapsedRealtime1 == 0L ? 0 : 1) + 48;
			Object[] out7 = new Object[1];
			buildString(seed7, offset7, count7, out7);
			StringBuilder builder5 = builder4.append(((String) out7[0]).intern()).append(Arrays.toString(blockAfterWrite));
			char seed8 = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
			int offset8 = 228 - (ViewConfiguration.getWindowTouchSlop() >> 8);
			float length = PointF.length(0.0F, 0.0F);
			int count8 = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 7;
			Object[] out8 = new Object[1];
			buildString(seed8, offset8, count8, out8);
			logger2.log(level2, tag2,
					builder5.append(((String) out8[0]).intern())
					.append(CustomModules.getUtility().dumpBytes(blockAfterWrite)).toString());
			int flow17 = flowState + 83;
			flowCounter = flow17 % 128;
			if (flow17 % 2 != 0) {
				throw null;
			}
			return;
		}
		// Reached only when the counter block read returned no bytes.
		char seed3 = (char) (ViewConfiguration.getTapTimeout() >> 16);
		int offset3 = TextUtils.lastIndexOf("", '0') + 1313;
		int count3 = 29 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
		Object[] out3 = new Object[1];
		buildString(seed3, offset3, count3, out3);
		String message = ((String) out3[0]).intern();
		throw new InvalidResponseLengthException(message);
	}

	/*
	 * Verifies the originality signature read from the tag against its UID.
	 */
	@Override
	@Deprecated
	public boolean doOriginalityCheck() {
		int zero = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		char seed = (char) (9830 - (ViewConfiguration.getScrollBarSize() >> 8));
		int offset = ViewConfiguration.getJumpTapTimeout() >> 16;
		int count = KeyEvent.keyCodeFromString("") + 8;
		Object[] out = new Object[1];
		buildString(seed, offset, count, out);
		String tag = ((String) out[0]).intern();
		char seed1 = (char) (Color.green(0) + 9844);
		int offset1 = 1473 - Color.blue(0);
		int count1 = 18 - ExpandableListView.getPackedPositionGroup(0L);
		Object[] out1 = new Object[1];
		buildString(seed1, offset1, count1, out1);
		logger.log(level, tag, ((String) out1[0]).intern());
		// The signature comes from the inherited readSignature, and the UID is the message it must
		// sign. A wrong UID or signature makes verifySignature return false rather than throw.
		byte[] signature = readSignature();
		byte[] uid = getUID();
		IAsymmetricCryptoGram ecdsaSecp128CryptoGram = customModules.getCrypto().getECDSASecp128CryptoGram();
		// The verification key text is decoded from the string table. Its seed, offset and count
		// target the same table entry that originalityPublicKey reads.
		char seed2 = (char) (37356 - AndroidCharacter.getMirror('0'));
		int offset2 = 1491 - KeyEvent.normalizeMetaState(0);
		int count2 = (android.os.Process.myTid() >> 22) + 66;
		Object[] out2 = new Object[1];
		buildString(seed2, offset2, count2, out2);
		// The result is logged with a decoded label and then returned unchanged.
		boolean verifySignature = ecdsaSecp128CryptoGram.verifySignature(((String) out2[0]).intern(), signature, uid);
		ILogger logger1 = customModules.getLogger();
		ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
		float maxVolume = AudioTrack.getMaxVolume();
		char seed3 = (char) (9831 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
		int offset3 = Color.green(0);
		int count3 = 8 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
		Object[] out3 = new Object[1];
		buildString(seed3, offset3, count3, out3);
		String tag1 = ((String) out3[0]).intern();
		StringBuilder builder = new StringBuilder();
		char seed4 = (char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 24011);
		int offset4 = 1557 - (android.os.Process.myTid() >> 22);
		long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
		int count4 = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 29;
		Object[] out4 = new Object[1];
		buildString(seed4, offset4, count4, out4);
		logger1.log(level1, tag1, builder.append(((String) out4[0]).intern()).append(verifySignature).toString());
		int flow10 = flowCounter + 33;
		flowState = flow10 % 128;
		if (flow10 % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		return verifySignature;
	}

	@Override
	public boolean doOriginalityCheck(byte flags) {
		int zero = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
		char seed = (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 9829);
		int offset = ViewConfiguration.getScrollDefaultDelay() >> 16;
		int count = 8 - (ViewConfiguration.getTouchSlop() >> 8);
		Object[] out = new Object[1];
		buildString(seed, offset, count, out);
		String tag = ((String) out[0]).intern();
		char seed1 = (char) (TextUtils.getOffsetBefore("", 0) + 9844);
		float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		int offset1 = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 1473;
		int count1 = 18 - KeyEvent.keyCodeFromString("");
		Object[] out1 = new Object[1];
		buildString(seed1, offset1, count1, out1);
		logger.log(level, tag, ((String) out1[0]).intern());
		// The flags go only to readSignature. The UID is taken from getUID, as in the deprecated
		// overload.
		byte[] signature = readSignature(flags);
		byte[] uid = getUID();
		IAsymmetricCryptoGram ecdsaSecp128CryptoGram = customModules.getCrypto().getECDSASecp128CryptoGram();
		// getGidForName("") returns -1 for an unknown name, so seed2 is 37308. offset2 is
		// -16775725 + 16777216 = 1491, and count2 is '0' (48) + 18 = 66, the same arguments
		// originalityPublicKey uses.
		char seed2 = (char) (37307 - android.os.Process.getGidForName(""));
		int offset2 = -16775725 - Color.rgb(0, 0, 0);
		int count2 = AndroidCharacter.getMirror('0') + 18;
		Object[] out2 = new Object[1];
		buildString(seed2, offset2, count2, out2);
		boolean verifySignature = ecdsaSecp128CryptoGram.verifySignature(((String) out2[0]).intern(), signature, uid);
		ILogger logger1 = customModules.getLogger();
		ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
		char seed3 = (char) (9829 - MotionEvent.axisFromString(""));
		float minVolume = AudioTrack.getMinVolume();
		int offset3 = minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1;
		long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		int count3 = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 7;
		Object[] out3 = new Object[1];
		buildString(seed3, offset3, count3, out3);
		String tag1 = ((String) out3[0]).intern();
		StringBuilder builder = new StringBuilder();
		char seed4 = (char) (24010 - TextUtils.lastIndexOf("", '0'));
		int offset4 = KeyEvent.keyCodeFromString("") + 1557;
		int count4 = 30 - TextUtils.getCapsMode("", 0, 0);
		Object[] out4 = new Object[1];
		buildString(seed4, offset4, count4, out4);
		logger1.log(level1, tag1, builder.append(((String) out4[0]).intern()).append(verifySignature).toString());
		int flow11 = flowCounter + 125;
		flowState = flow11 % 128;
		if (flow11 % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		return verifySignature;
	}

	@Override
	@Deprecated
	public int readCounter() {
		int zero = 2 % 2;
		int flow1 = flowCounter + 33;
		flowState = flow1 % 128;
		int parity1 = flow1 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		char seed = (char) (9829 - ImageFormat.getBitsPerPixel(0));
		int offset = KeyEvent.getMaxKeyCode() >> 16;
		double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
		int count = (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 8;
		Object[] out = new Object[1];
		buildString(seed, offset, count, out);
		String tag = ((String) out[0]).intern();
		char seed1 = (char) (Color.rgb(0, 0, 0) + 16777216);
		long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
		int offset1 = 1587 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
		int count1 = 12 - ExpandableListView.getPackedPositionType(0L);
		Object[] out1 = new Object[1];
		buildString(seed1, offset1, count1, out1);
		logger.log(level, tag, ((String) out1[0]).intern());
		byte[] counterBytes = { 0x00, 0x00, 0x00, 0x00 };
		// Reads block 0x3F with DEFAULT_FLAGS. An empty answer skips to
		// InvalidResponseLengthException, and one shorter than 3 bytes fails inside
		// System.arraycopy.
		byte[] block = readSingleBlock(DEFAULT_FLAGS, COUNTER_BLOCK);
		if (block.length != 0) {
			// The block holds the 24-bit counter least significant byte first.
			System.arraycopy(block, 0, counterBytes, 0, 3);
			// For block bytes b0, b1 and b2, these swaps leave counterBytes as 0, b2, b1, b0. For
			// example, a block starting 05 01 00 becomes 00 00 01 05.
			counterBytes[3] = counterBytes[0];
			byte swap = counterBytes[0] = counterBytes[2];
			counterBytes[2] = counterBytes[1];
			counterBytes[1] = swap;
			counterBytes[0] = 0;
			// ByteBuffer reads big-endian, so 00 00 01 05 gives 261. Byte 0 is forced to 0, so
			// results range from 0 to 16777215 and are never negative.
			int counterValue = ByteBuffer.wrap(counterBytes).getInt();
			ILogger logger1 = customModules.getLogger();
			ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
			long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
			char seed2 = (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 9829);
			int offset2 = KeyEvent.keyCodeFromString("");
			long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
			int count2 = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 9;
			Object[] out2 = new Object[1];
			buildString(seed2, offset2, count2, out2);
			String tag1 = ((String) out2[0]).intern();
			StringBuilder builder = new StringBuilder();
			char seed3 = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
			float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
			int offset3 = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 1599;
			int count3 = (ViewConfiguration.getJumpTapTimeout() >> 16) + 32;
			Object[] out3 = new Object[1];
			buildString(seed3, offset3, count3, out3);
			logger1.log(level1, tag1, builder.append(((String) out3[0]).intern()).append(counterValue).toString());
			int flow11 = flowCounter + 51;
			flowState = flow11 % 128;
			if (flow11 % 2 == 0) {
				int failure = 26 / 0;
			}
			return counterValue;
		}
		char seed2 = (char) TextUtils.indexOf("", "");
		int offset2 = Color.red(0) + 1312;
		int count2 = ImageFormat.getBitsPerPixel(0) + 30;
		Object[] out2 = new Object[1];
		buildString(seed2, offset2, count2, out2);
		String message = ((String) out2[0]).intern();
		throw new InvalidResponseLengthException(message);
	}

	@Override
	public int readCounter(byte flags) {
		int zero = 2 % 2;
		int flow1 = flowCounter + 61;
		flowState = flow1 % 128;
		int parity1 = flow1 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		char seed = (char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 9830);
		int offset = TextUtils.indexOf("", '0', 0) + 1;
		int count = 8 - (ViewConfiguration.getTouchSlop() >> 8);
		Object[] out = new Object[1];
		buildString(seed, offset, count, out);
		String tag = ((String) out[0]).intern();
		char seed1 = (char) (-1 - TextUtils.lastIndexOf("", '0', 0));
		int offset1 = 1587 - Gravity.getAbsoluteGravity(0, 0);
		int count1 = Color.blue(0) + 12;
		Object[] out1 = new Object[1];
		buildString(seed1, offset1, count1, out1);
		logger.log(level, tag, ((String) out1[0]).intern());
		// Checked before the read, so rejected flags cause no tag traffic. The decoding that
		// follows matches readCounter() byte for byte, except that the caller's flags are used for
		// the read.
		ApduGuard.requireFlag(flags);
		byte[] counterBytes = { 0x00, 0x00, 0x00, 0x00 };
		byte[] block = readSingleBlock(flags, COUNTER_BLOCK);
		if (block.length != 0) {
			System.arraycopy(block, 0, counterBytes, 0, 3);
			counterBytes[3] = counterBytes[0];
			byte swap = counterBytes[0] = counterBytes[2];
			counterBytes[2] = counterBytes[1];
			counterBytes[1] = swap;
			counterBytes[0] = 0;
			int counterValue = ByteBuffer.wrap(counterBytes).getInt();
			ILogger logger1 = customModules.getLogger();
			ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
			float length = PointF.length(0.0F, 0.0F);
			char seed2 = (char) ((length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 9830);
			int offset2 = View.resolveSizeAndState(0, 0, 0);
			int count2 = 8 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
			Object[] out2 = new Object[1];
			buildString(seed2, offset2, count2, out2);
			String tag1 = ((String) out2[0]).intern();
			StringBuilder builder = new StringBuilder();
			char seed3 = (char) (AndroidCharacter.getMirror('0') + 52704);
			long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
			int offset3 = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 1630;
			int count3 = 33 - ExpandableListView.getPackedPositionType(0L);
			Object[] out3 = new Object[1];
			buildString(seed3, offset3, count3, out3);
			logger1.log(level1, tag1, builder.append(((String) out3[0]).intern()).append(counterValue).toString());
			int flow11 = flowState + 21;
			flowCounter = flow11 % 128;
			if (flow11 % 2 != 0) {
				throw null;
			}
			return counterValue;
		}
		char seed2 = (char) (TextUtils.indexOf("", '0') + 1);
		long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
		int offset2 = 1313 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
		int count2 = TextUtils.indexOf("", "", 0) + 29;
		Object[] out2 = new Object[1];
		buildString(seed2, offset2, count2, out2);
		String message = ((String) out2[0]).intern();
		throw new InvalidResponseLengthException(message);
	}

	@Override
	@Deprecated
	public void incrementCounter(int value) {
		int zero = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		char seed = (char) (9829 - TextUtils.indexOf("", '0', 0));
		int offset = -1 - (byte) KeyEvent.getModifierMetaStateMask();
		long uptimeMillis = SystemClock.uptimeMillis();
		int count = 9 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
		Object[] out = new Object[1];
		buildString(seed, offset, count, out);
		String tag = ((String) out[0]).intern();
		StringBuilder builder = new StringBuilder();
		char seed1 = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
		int offset1 = 1663 - TextUtils.indexOf("", '0', 0);
		int count1 = TextUtils.indexOf("", '0') + 25;
		Object[] out1 = new Object[1];
		buildString(seed1, offset1, count1, out1);
		logger.log(level, tag, builder.append(((String) out1[0]).intern()).append(value).toString());
		byte[] counterBytes = { 0x00, 0x00, 0x00, 0x00 };
		// Reads the counter block first. The new value is computed from the current counter, and
		// byte 3 of that same block is carried into the write.
		byte[] block = readSingleBlock(DEFAULT_FLAGS, COUNTER_BLOCK);
		if (block.length != 0) {
			System.arraycopy(block, 0, counterBytes, 0, 3);
			counterBytes[3] = counterBytes[0];
			byte swap = counterBytes[0] = counterBytes[2];
			counterBytes[2] = counterBytes[1];
			counterBytes[1] = swap;
			counterBytes[0] = 0;
			int counterValue = ByteBuffer.wrap(counterBytes).getInt();
			ILogger logger1 = customModules.getLogger();
			ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
			double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
			char seed2 = (char) (9830
					- (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1));
			int offset2 = Color.green(0);
			int count2 = 8 - (ViewConfiguration.getLongPressTimeout() >> 16);
			Object[] out2 = new Object[1];
			buildString(seed2, offset2, count2, out2);
			String tag1 = ((String) out2[0]).intern();
			StringBuilder builder1 = new StringBuilder();
			char seed3 = (char) Color.argb(0, 0, 0, 0);
			int offset3 = 1688 - TextUtils.getCapsMode("", 0, 0);
			int count3 = Color.rgb(0, 0, 0) + 16777226;
			Object[] out3 = new Object[1];
			buildString(seed3, offset3, count3, out3);
			logger1.log(level1, tag1, builder1.append(((String) out3[0]).intern()).append(counterValue).toString());
			// putInt stores the sum big-endian. With a counter of 261 and a value of 10, the bytes
			// are 00 00 01 0F.
			byte[] newCounter = ByteBuffer.allocate(4).putInt(counterValue + value).array();
			ILogger logger2 = customModules.getLogger();
			ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
			char seed4 = (char) (9830 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
			int offset4 = KeyEvent.keyCodeFromString("");
			int count4 = -16777208 - Color.rgb(0, 0, 0);
			Object[] out4 = new Object[1];
			buildString(seed4, offset4, count4, out4);
			String tag2 = ((String) out4[0]).intern();
			StringBuilder builder2 = new StringBuilder();
			char seed5 = (char) View.combineMeasuredStates(0, 0);
			int offset5 = 1698 - View.MeasureSpec.getSize(0);
			int count5 = 17 - (ViewConfiguration.getFadingEdgeLength() >> 16);
			Object[] out5 = new Object[1];
			buildString(seed5, offset5, count5, out5);
			logger2.log(level2, tag2,
					builder2.append(((String) out5[0]).intern()).append(CustomModules.getUtility().dumpBytes(newCounter))
					.toString());
			// Back to least significant byte first; the last byte keeps the protection setting.
			byte droppedByte = newCounter[0];
			// The result becomes n3, n2, n1, then block byte 3; n0 is dropped. In the example, 00
			// 00 01 0F turns into 0F 01 00 and the old protection byte. Sums above 0xFFFFFF wrap,
			// and adding -1 to 0 writes FF FF FF, that is 16777215.
			newCounter[0] = newCounter[3];
			newCounter[3] = block[3];
			byte middle = newCounter[1];
			newCounter[1] = newCounter[2];
			newCounter[2] = middle;
			// The whole 4-byte block is rewritten with DEFAULT_FLAGS. No read-back or comparison
			// follows.
			writeSingleBlock(DEFAULT_FLAGS, COUNTER_BLOCK, newCounter);
			int flow13 = flowState + 31;
			flowCounter = flow13 % 128;
			int parity13 = flow13 % 2;
			return;
		}
		char seed2 = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
		int offset2 = Color.red(0) + 1312;
		int count2 = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 29;
		Object[] out2 = new Object[1];
		buildString(seed2, offset2, count2, out2);
		String message = ((String) out2[0]).intern();
		throw new InvalidResponseLengthException(message);
	}

	@Override
	public void incrementCounter(int value, byte flags) {
		int zero = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		char seed = (char) ((android.os.Process.myTid() >> 22) + 9830);
		int offset = ViewConfiguration.getTouchSlop() >> 8;
		int count = 8 - View.resolveSize(0, 0);
		Object[] out = new Object[1];
		buildString(seed, offset, count, out);
		String tag = ((String) out[0]).intern();
		StringBuilder builder = new StringBuilder();
		long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
		char seed1 = (char) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 1);
		int offset1 = 1664 - KeyEvent.normalizeMetaState(0);
		int count1 = (ViewConfiguration.getEdgeSlop() >> 16) + 24;
		Object[] out1 = new Object[1];
		buildString(seed1, offset1, count1, out1);
		logger.log(level, tag, builder.append(((String) out1[0]).intern()).append(value).toString());
		// Checked before the read. The flags are then used to read the counter block.
		ApduGuard.requireFlag(flags);
		byte[] counterBytes = { 0x00, 0x00, 0x00, 0x00 };
		byte[] block = readSingleBlock(flags, COUNTER_BLOCK);
		if (block.length != 0) {
			System.arraycopy(block, 0, counterBytes, 0, 3);
			counterBytes[3] = counterBytes[0];
			byte swap = counterBytes[0] = counterBytes[2];
			counterBytes[2] = counterBytes[1];
			counterBytes[1] = swap;
			counterBytes[0] = 0;
			int counterValue = ByteBuffer.wrap(counterBytes).getInt();
			ILogger logger1 = customModules.getLogger();
			ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
			char seed2 = (char) (9830 - TextUtils.getCapsMode("", 0, 0));
			float maxVolume = AudioTrack.getMaxVolume();
			int offset2 = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1;
			int count2 = 8 - (ViewConfiguration.getScrollBarSize() >> 8);
			Object[] out2 = new Object[1];
			buildString(seed2, offset2, count2, out2);
			String tag1 = ((String) out2[0]).intern();
			StringBuilder builder1 = new StringBuilder();
			char seed3 = (char) View.combineMeasuredStates(0, 0);
			int offset3 = 1688 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
			int count3 = 10 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
			Object[] out3 = new Object[1];
			buildString(seed3, offset3, count3, out3);
			logger1.log(level1, tag1, builder1.append(((String) out3[0]).intern()).append(counterValue).toString());
			// The same big-endian sum and reordering as in incrementCounter(int) follow.
			byte[] newCounter = ByteBuffer.allocate(4).putInt(counterValue + value).array();
			ILogger logger2 = customModules.getLogger();
			ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
			float length = PointF.length(0.0F, 0.0F);
			char seed4 = (char) (9830 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1));
			int offset4 = ExpandableListView.getPackedPositionType(0L);
			int count4 = 7 - TextUtils.lastIndexOf("", '0', 0, 0);
			Object[] out4 = new Object[1];
			buildString(seed4, offset4, count4, out4);
			String tag2 = ((String) out4[0]).intern();
			StringBuilder builder2 = new StringBuilder();
			long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
			char seed5 = (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1);
			int offset5 = 1698 - ExpandableListView.getPackedPositionType(0L);
			int count5 = (ViewConfiguration.getJumpTapTimeout() >> 16) + 17;
			Object[] out5 = new Object[1];
			buildString(seed5, offset5, count5, out5);
			logger2.log(level2, tag2,
					builder2.append(((String) out5[0]).intern()).append(CustomModules.getUtility().dumpBytes(newCounter))
					.toString());
			byte droppedByte = newCounter[0];
			newCounter[0] = newCounter[3];
			newCounter[3] = block[3];
			byte middle = newCounter[1];
			newCounter[1] = newCounter[2];
			newCounter[2] = middle;
			// The write goes out with fixed flags 0x20, while the read above used the caller's
			// flags.
			writeSingleBlock((byte) 32, COUNTER_BLOCK, newCounter);
			int flow14 = flowState + 23;
			flowCounter = flow14 % 128;
			int parity14 = flow14 % 2;
			return;
		}
		char seed2 = (char) TextUtils.getOffsetBefore("", 0);
		int offset2 = TextUtils.indexOf("", '0') + 1313;
		int count2 = 29 - TextUtils.indexOf("", "", 0);
		Object[] out2 = new Object[1];
		buildString(seed2, offset2, count2, out2);
		String message = ((String) out2[0]).intern();
		throw new InvalidResponseLengthException(message);
	}

	@Override
	public byte[] getExtendedSystemInformation(byte flags, byte[] parameters) {
		int zero = 2 % 2;
		int flow1 = flowCounter + 67;
		flowState = flow1 % 128;
		int parity1 = flow1 % 2;
		// ApduCommands builds the frame from the flags, this object's uidBytes and the caller's
		// parameters. The payload of the exchange result is returned as is.
		ApduFrame frame = ApduCommands.extendedGetSystemInformation(flags, uidBytes, parameters);
		byte[] response = ApduExchangeHelper.exchangeApdu(customModules.getTransceive(), frame).getPayload();
		int flow3 = flowCounter + 105;
		flowState = flow3 % 128;
		if (flow3 % 2 == 0) {
			throw null;
		}
		return response;
	}

	@Override
	public void resetCounterWithProtection(byte[] counterData, byte flags) {
		int zero = 2 % 2;
		int flow1 = flowCounter + 109;
		flowState = flow1 % 128;
		// Delegates to resetCounterBlock with the caller's data and flags and a protection byte of
		// 1.
		resetCounterBlock(counterData, flags, (byte) 1, flow1 % 2 == 0 ? (byte) 33 : (byte) 63);
		int flow2 = flowCounter + 55;
		flowState = flow2 % 128;
		int parity2 = flow2 % 2;
	}

	@Override
	public void resetCounter(byte[] counterData, byte flags) {
		int zero = 2 % 2;
		int flow1 = flowCounter + 105;
		flowState = flow1 % 128;
		int protection;
		int blockNumber;
		if (flow1 % 2 == 0) {
			protection = 1;
			blockNumber = 101;
		} else {
			protection = 0;
			blockNumber = 63;
		}
		// Delegates to resetCounterBlock with the caller's data and flags. The protection byte and
		// block number come from the branch above.
		resetCounterBlock(counterData, flags, (byte) protection, (byte) blockNumber);
		int flow4 = flowCounter + 7;
		flowState = flow4 % 128;
		int parity4 = flow4 % 2;
	}

	@Override
	public void pickRandomID(byte flags) {
		int zero = 2 % 2;
		int flow1 = flowCounter + 85;
		flowState = flow1 % 128;
		int parity1 = flow1 % 2;
		// When checkBit14 is set, nothing is sent and the call throws the UsageException below.
		if (!ApduGuard.checkBit14(flags)) {
			Object[] dispatchArgs = new Object[2];
			// Uses getUID(), while challenge and readBuffer read the uidBytes field directly.
			byte[] uid = getUID();
			dispatchArgs[0] = flags;
			dispatchArgs[1] = uid;
			int routeKey = Ntag5BitMasks.currentThreadPriority();
			// The payload is the same dispatch call used by challenge and readBuffer, here with
			// this UID.
			byte[] payload = (byte[]) ApduGuard.dispatch(687325749, dispatchArgs, DESFireEV1.NativeNdefInfo.nextTimeStamp(),
					MFPGetVersionCommand.dispatchKey(), ReaderSession.sampleMemory(), routeKey, -687325748);
			ApduFrame frame = new ApduFrame(flags, pickRandomIdCommand, payload);
			byte[] frameBytes = frame.toBytes();
			ILogger logger = customModules.getLogger();
			ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
			float minVolume = AudioTrack.getMinVolume();
			char seed1 = (char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 9830);
			long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
			int offset1 = packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1;
			long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
			int count1 = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 7;
			Object[] out1 = new Object[1];
			buildString(seed1, offset1, count1, out1);
			String tag = ((String) out1[0]).intern();
			StringBuilder builder = new StringBuilder();
			long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
			char seed2 = (char) (1 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1));
			int offset2 = (ViewConfiguration.getWindowTouchSlop() >> 8) + 1224;
			int count2 = TextUtils.getOffsetBefore("", 0) + 11;
			Object[] out2 = new Object[1];
			buildString(seed2, offset2, count2, out2);
			logger.log(level, tag,
					builder.append(((String) out2[0]).intern()).append(CustomModules.getUtility().dumpBytes(frameBytes))
					.toString());
			// The exchange result is discarded. Only exceptions from the exchange reach the
			// caller.
			ApduExchangeHelper.exchangeApdu(customModules.getTransceive(), frame);
			int flow8 = flowState + 105;
			flowCounter = flow8 % 128;
			int parity8 = flow8 % 2;
			return;
		}
		char seed = (char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 39160);
		double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
		int offset = (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 1060;
		int count = View.resolveSizeAndState(0, 0, 0) + 34;
		Object[] out = new Object[1];
		buildString(seed, offset, count, out);
		String message = ((String) out[0]).intern();
		throw new UsageException(message);
	}

	static void initStringTable() {
		try {
			// 1715 chars are read from the ISO-8859-1 bytes of the literal. ByteBuffer defaults to
			// big-endian, so each char is built from two consecutive bytes, high byte first, and
			// the read consumes 3430 bytes.
			char[] table = new char[1715];
			ByteBuffer.wrap(""
					.getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 1715);
			stringTable = table;
			// Assigned right after the table so that both values are in place before the static
			// initializer returns and any buildString call can run.
			decodeKey = -804537065794306997L;
		} catch (Throwable throwable) {
			// Any Throwable, including the checked UnsupportedEncodingException that getBytes
			// declares, is rethrown unchanged through rethrow. The static initializer therefore
			// needs no throws clause, and a failure surfaces when the class is initialized.
			throw rethrow(throwable);
		}
	}

	/**
	 * The unchecked cast to T is erased, so any Throwable is thrown as itself without being
	 * declared. The RuntimeException return type only lets callers write throw rethrow(...) to
	 * satisfy the compiler's flow analysis; the method never returns.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
