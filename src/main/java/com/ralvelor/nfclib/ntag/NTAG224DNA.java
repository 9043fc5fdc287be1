/*
 * Drives a tag of 76 four-byte pages: the constructor fixes its sizes, the positions of its lock
 * and configuration pages and its AES CBC crypto, and the overridden methods turn each request
 * into raw commands or into read-modify-write cycles on those pages. Most lock methods read page 2
 * or dynamicLockPage, OR bits into a copy and write four bytes back, caching page data in
 * staticLockData and dynamicLockBytes. Configuration methods do the same on configPage, configPage
 * + 1, configPage + 4 and configPage + 6. Authentication is a two-step AES challenge exchange, the
 * originality check verifies an ECDSA secp192 signature over the UID, and verifySunCmac compares a
 * truncated CMAC. Fixed log and error texts are built by decodeText from a table that the static
 * initializer fills before any other use.
 */
package com.ralvelor.nfclib.ntag;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.ProtocolDetails;
import com.ralvelor.nfclib.desfire.CryptoRequestAESAEADResponse;
import com.ralvelor.nfclib.desfire.ECCPrivateKeysMetaData;
import com.ralvelor.nfclib.interfaces.ICrypto;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IUtility;
import com.ralvelor.nfclib.ultralight.UltralightAESCommand;
import com.strings.codec.LoopIndex;
import java.util.Arrays;

import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IAsymmetricCryptoGram;
import android.telephony.cdma.CdmaCellLocation;
import android.util.TypedValue;
import com.runtime.guard.state.GuardCode;
import com.runtime.guard.state.GuardKey;
import com.runtime.guard.state.GuardSalt;
import com.runtime.guard.state.GuardSeed;
import com.ralvelor.nfclib.analytics.AnalyticsTracker;
import com.ralvelor.nfclib.exceptions.PICCException;
import com.protection.runtime.dispatch.DispatchChecksum;
import com.protection.runtime.dispatch.DispatchSeed;
import com.protection.runtime.dispatch.DispatchToken;
import com.flow.guard.state.DispatchNonce;
import com.flow.guard.state.DispatchSalt;
import java.nio.ByteBuffer;
/**
 * Tag variant whose memory layout, command codes and AES crypto are all fixed in the constructor;
 * the read and write paths of the superclass use these values.
 *
 * <code> NTAG224DNA </code>  class.
 * Devices of this type  support page locking and read/write protection
 * and this class provide the APIs needed to manipulate the same.
 *
 * This class defines operational methods for NTAG224 DNA tags. This card is sub part of NTAG21x
 * family.
 *
 * Every tag access reads or rewrites the page at configPage, or the page four pages after it, with
 * a read-modify-write, so bits not targeted by a method keep their value on the tag.
 *
 * Implementation class for NTAG 224 DNA tags.
 * Log and error texts are decoded at runtime through decodeText.
 */
public class NTAG224DNA extends NTag213215216 implements INTAG224DNA {
    /**
     * opCounterA and opCounterB are stepped only by decodeText; each update adds a constant and
     * keeps the result modulo 128, and they hold no tag data.
     */
    private static int opCounterA;
    private static int opCounterB = 1;
    /**
     * Set once by initEncodedChars and passed unchanged to every decodeChar call in decodeText,
     * together with the caller's key and the character position.
     */
    private static long seedValue;
    private static int keyTypeSeed;
    private static int timeoutState;
    private static final String defaultLabel;
    /**
     * Table of 4096 characters filled by initEncodedChars; decodeText reads the slice from offset
     * to offset + length - 1, so each caller's offset plus length must stay within 4096 or the
     * read throws ArrayIndexOutOfBoundsException.
     */
    private static char[] encodedChars;
    private static int stateToggle;
    /**
     * Assigned once in the static initializer; the signature, authentication, lock and limit
     * methods pass it as the log tag on most of their logging calls.
     */
    private static final String logTag;
    private static int flagCounter;
	private byte[] dataBuffer;
	/**
	 * Cleared at the start of authenticate and set only after completeAuthentication returns, so
	 * any exception during the exchange leaves it false; nothing in this class reads it.
	 */
	private boolean authenticated = false ;
	private byte[] responseBytes = null ;
	private final NTAG22xHelper helper = new NTAG22xHelper() ;
	/**
	 * Taken from customModules in the constructor; completeAuthentication asks it for the 16
	 * random bytes it sends, and the constructor derives cryptoGram from it.
	 */
	private final ICrypto crypto ;
	/**
	 * AES gram in CBC mode obtained once from crypto; completeAuthentication uses it for both
	 * decryptions and the single encryption of the challenge exchange, so all three run in the
	 * same mode with the key data passed in.
	 */
	private final ICryptoGram cryptoGram ;
	private int offsetA ;
	private int offsetB ;


	/**
	 * Returns the array held in NTAG22xConstants itself, not a copy, so a caller that writes into
	 * the result changes it for every later caller.
	 */
	static byte[] getExpectedVersion() {
		return NTAG22xConstants.payloadBytes;
	}

	/**
	 * Like getExpectedVersion but for NTAG22xConstants.CONFIG_BYTES: the reference is handed out
	 * without copying, after the shared counters are stepped.
	 */
	static byte[] configBytes() {
		int i = 2 % 2;
		int i1 = timeoutState + 45;
		stateToggle = i1 % 128;
		int i2 = i1 % 2;
		byte[] bytes = NTAG22xConstants.CONFIG_BYTES;
		if (i2 == 0) {
			throw null;
		}
		return bytes;
	}
	
	/**
	 * Order matters here: the superclass constructor must have made customModules usable, because the
	 * crypto fields below are read from it, and both are final, so they are set only here.
	 */
	NTAG224DNA(CustomModules m) {
		// The superclass runs with CardType.UnknownCard; cardType is set to NTAG224DNA only
		// further down, and write() later branches on the value assigned there.
		super(m, CardType.UnknownCard);
		//Value changes according to card
		mTotalMemory = 304;
		// The sizes follow from the page layout: 76 pages of 4 bytes give 304 bytes in total, and
		// user pages 4 through 0x37 (55) are 52 pages, or 208 bytes. lastPage 75 is pageCount - 1
		// and bounds isBlockOfPageLocked and lockBlockOfPage; fastRead and write use the same
		// number as a literal.
		mUserMemorySize = 208;
		pageCount = 76;
		userPageCount = 52;
		firstUserPage = 4;
		lastUserPage = 0x37; 
		lastPage = 75;
		cardType = CardType.NTAG224DNA;
		char c = (char) (5134 - Color.red(0));
		int i = ViewConfiguration.getEdgeSlop() >> 16;
		int i1 = 10 - (ViewConfiguration.getTouchSlop() >> 8);
		Object[] os = new Object[1];
		// decodeText stores its result in os[0]; the interned string becomes cardDescription,
		// which getCardDetails hands out as the description.
		decodeText(c, i, i1, os);
		cardDescription = ((String) os[0]).intern();

		// With lockBlockPages 4 and lockUnit 2, blockDynamicLocking covers 8 pages per bit: page
		// 40 gives (40 - 16) / 8 = 3, bit 0x08 of byte 2. isBlockOfPageLocked and lockBlockOfPage
		// divide by lockBlockPages alone: page 35 gives (35 - 16) / 4 = 4, byte 0, mask 0x10.
		lockBlockPages = 4;
		lockUnit = 0x02;
		logMask = 0x0F;
		// dynamicLockPage 0x38 (56) follows the last user page and configPage 0x39 (57) follows
		// it; configuration methods address pages relative to configPage, such as configPage + 4 =
		// 61 for the key lock flags and configPage + 6 = 63 for the counter limit.
		dynamicLockPage = 0x38;
		configPage = 0x39;
		crypto = customModules.getCrypto();	
		// cryptoGram is obtained from crypto, so crypto has to be assigned on the line before.
		cryptoGram = crypto.getAESCrypto(ICrypto.CryptAlgoMode.CBC);	

		offsetA = 64;
		offsetB = 68;
	}
	
	/* (non-Javadoc)
	 * @see com.ralvelor.nfclib.ntag.NTag210#getCardDetails()
	 */
	@Override
	public CardDetails getCardDetails() {
		int i = 2 % 2;
		// A new CardDetails is built on every call; memory sizes and description come from the
		// constructor fields, pageSize is fixed at 4, and the protocol fields are filled only when
		// the reader supplies ProtocolDetails.
		CardDetails obj= new CardDetails() ;
		// This takes mUserMemorySize (208), not the lastPage field (75).
		obj.userMemory = mUserMemorySize;
		obj.totalMemory = mTotalMemory;
		obj.cardInfo = cardInfo;
		obj.tagName = cardType.getTagName();
		obj.description = cardDescription;
		obj.pageSize = 4;
		// When getProtocolDetails returns null, uid, atqa, sak and maxTransceiveLength keep the
		// defaults of CardDetails and the object is still returned.
		ProtocolDetails pd = getReader().getProtocolDetails();
		if (pd != null) {
			int i1 = timeoutState + 47;
			stateToggle = i1 % 128;
			if (i1 % 2 == 0) {
				obj.uid = pd.uid;
				obj.atqa = pd.atqa;
				obj.sak = pd.sak;
				obj.maxTransceiveLength = pd.maxTransceiveLength;
				int i5 = 22 / 0;
			} else {
				obj.uid = pd.uid;
				obj.atqa = pd.atqa;
				obj.sak = pd.sak;
				obj.maxTransceiveLength = pd.maxTransceiveLength;
			}
			int i2 = stateToggle + 61;
			timeoutState = i2 % 128;
			int i3 = i2 % 2;
		}
		return obj ;
	}
	
	@Override
	public void writeSignature(byte[] signature) {
		int i = 2 % 2;
		// The signature goes through NTAG22xHelper.checkKeyLength before anything is logged or
		// sent; the full signature is then logged once at DEBUG ahead of the first block command.
		NTAG22xHelper.checkKeyLength(signature);
		ILogger logger = customModules.getLogger();
		StringBuilder builder = new StringBuilder();
		char c = (char) (TextUtils.getTrimmedLength("") + 17570);
		long uptimeMillis = SystemClock.uptimeMillis();
		int i1 = 11 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
		long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
		int i2 = 29 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
		Object[] os = new Object[1];
		decodeText(c, i1, i2, os);
		logger.log(ILogger.LogLevel.DEBUG, logTag, builder.append(((String) os[0]).intern()).append(CustomModules.getUtility().dumpBytes(signature)).toString());
		// The signature is written in 12 blocks of 4 bytes
		for (int i3 = 0; i3 < 12; i3++) {
			int i4 = timeoutState + 87;
			stateToggle = i4 % 128;
			int i5 = i4 % 2;
			byte[][] parts = new byte[2][];
			// Block i3 covers bytes 4 * i3 to 4 * i3 + 3, so the 12 blocks span bytes 0 to 47;
			// block 5 takes bytes 20 to 23. Arrays.copyOfRange pads with zeros when the end lies
			// past the array and throws when the start does.
			int start = i3 << 2;
			byte[] chunk = Arrays.copyOfRange(signature, start, start + 4);
			IUtility utility = CustomModules.getUtility();
			// Each command is 0xA9 (-87), the block index, then the four data bytes, joined by the
			// utility's append; block 5 starts with A9 05.
			parts[0] = new byte[]{-87, (byte) i3};
			parts[1] = chunk;
			byte[] command = utility.append(parts);
			customModules.getLogger().log(ILogger.LogLevel.DEBUG, logTag, CustomModules.getUtility().dumpBytes(command));
			// Blocks are sent one at a time in index order; if sendCommand throws for one block,
			// the loop stops and the earlier blocks have already been sent.
			sendCommand(command);
			ILogger logger2 = customModules.getLogger();
			char c1 = (char) (-1 - ExpandableListView.getPackedPositionChild(0L));
			int i7 = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 39;
			int i8 = 32 - (KeyEvent.getMaxKeyCode() >> 16);
			Object[] os1 = new Object[1];
			decodeText(c1, i7, i8, os1);
			logger2.log(ILogger.LogLevel.DEBUG, logTag, ((String) os1[0]).intern());
			int i9 = stateToggle + 33;
			timeoutState = i9 % 128;
			int i10 = i9 % 2;
		}
		int i6 = stateToggle + 115;
		timeoutState = i6 % 128;
		int i7 = i6 % 2;
	}
	
	@Override
	public void lockSignature(NTAG223DNA.LockSignatureType signature) {
		int i = 2 % 2;
		// NTAG22xHelper.checkLockType vets the lock type first; the command is then the single
		// byte 0xAC (-84) followed by the lockBytes carried by that enum value, sent through
		// sendCommand.
		NTAG22xHelper.checkLockType(signature);
		ILogger logger = customModules.getLogger();
		StringBuilder builder = new StringBuilder();
		char c = (char) (3717 - View.MeasureSpec.makeMeasureSpec(0, 0));
		int i1 = (android.os.Process.myTid() >> 22) + 71;
		int i2 = 31 - Color.argb(0, 0, 0, 0);
		Object[] os = new Object[1];
		decodeText(c, i1, i2, os);
		logger.log(ILogger.LogLevel.DEBUG, logTag, builder.append(((String) os[0]).intern()).append(signature).toString());
		sendCommand( CustomModules.getUtility().append((byte) -84, signature.lockBytes));
		ILogger logger1 = customModules.getLogger();
		long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
		char c1 = (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1);
		int i3 = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 102;
		int i4 = Color.red(0) + 25;
		Object[] os1 = new Object[1];
		decodeText(c1, i3, i4, os1);
		logger1.log(ILogger.LogLevel.DEBUG, logTag, ((String) os1[0]).intern());
		int i5 = stateToggle + 105;
		timeoutState = i5 % 128;
		if (i5 % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

	@Override
	public void authenticate(IKeyData key, NTAGKeyType keyno) {
		int i = 2 % 2;
		int keyId = stateToggle + 19;
		timeoutState = keyId % 128;
		int i2 = keyId % 2;
		// Reset before any check, so an exception from checkKeyData, checkFirstByte or the
		// exchange leaves the instance marked as not authenticated.
		authenticated = false;
		NTAG22xHelper.checkKeyData(key, keyno);
		// The first step sends the key request and returns the raw reply with its leading status
		// byte, which checkFirstByte inspects before the challenge is used.
		byte[] response = buildKeyBytes(keyno);
		NTAG22xHelper.checkFirstByte(response);
		// Bytes 1 to 16 of the reply form the 16-byte encrypted challenge; a reply shorter than 17
		// bytes is zero-padded by Arrays.copyOfRange.
		completeAuthentication(key, Arrays.copyOfRange(response, 1, 17));
		// Reached only when completeAuthentication returns normally, which happens only after the
		// tag's answer matched the rotated local random byte for byte.
		authenticated = true;
		int i3 = stateToggle + 29;
		timeoutState = i3 % 128;
		int i4 = i3 % 2;
	}

    private byte[] buildKeyBytes(NTAGKeyType keyno) {
        int i = 2 % 2;
        ILogger logger = customModules.getLogger();
        char c = (char) (AndroidCharacter.getMirror('0') - 48);
        int i1 = 127 - View.combineMeasuredStates(0, 0);
        int i2 = (ViewConfiguration.getScrollBarSize() >> 8) + 18;
        Object[] os = new Object[1];
        decodeText(c, i1, i2, os);
        logger.log(ILogger.LogLevel.DEBUG, logTag, ((String) os[0]).intern());
        // Two-byte request: 0x1A followed by the key number of the requested NTAGKeyType, so a
        // keyId of 0 gives 1A 00.
        byte[] buf = new byte[]{(byte) 26, (byte) keyno.keyId};
        ILogger logger1 = customModules.getLogger();
        StringBuilder builder = new StringBuilder();
        float maxVolume = AudioTrack.getMaxVolume();
        char c1 = (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 18873);
        int i3 = KeyEvent.normalizeMetaState(0) + 145;
        int i4 = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 41;
        Object[] os1 = new Object[1];
        decodeText(c1, i3, i4, os1);
        logger1.log(ILogger.LogLevel.INFO, logTag, builder.append(((String) os1[0]).intern()).append(CustomModules.getUtility().dumpBytes(buf)).toString());
        // Sent through the transceiver's apduExchange directly rather than sendCommand; the
        // request and the reply are logged at INFO and the reply is returned to authenticate
        // without any check here.
        byte[] cmdBuf = this.customModules.getTransceive().apduExchange(buf);
        ILogger logger2 = customModules.getLogger();
        StringBuilder builder1 = new StringBuilder();
        char c2 = (char) (33336 - (ViewConfiguration.getEdgeSlop() >> 16));
        int i5 = 186 - (ViewConfiguration.getPressedStateDuration() >> 16);
        int i6 = 38 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        Object[] os2 = new Object[1];
        decodeText(c2, i5, i6, os2);
        logger2.log(ILogger.LogLevel.INFO, logTag, builder1.append(((String) os2[0]).intern()).append(CustomModules.getUtility().dumpBytes(cmdBuf)).toString());

        int i7 = stateToggle + 21;
        timeoutState = i7 % 128;
        int i8 = i7 % 2;
        return cmdBuf;
    }
	
	static {
		flagCounter = 1;
		defaultLabel = null;
		stateToggle = 1;
		// initEncodedChars has to fill encodedChars and seedValue before any decodeText call,
		// including the one in the constructor, so it runs ahead of everything that builds a text.
		initEncodedChars() ;
		Color.rgb(0, 0, 0);
		android.os.Process.getThreadPriority(0);
		ExpandableListView.getPackedPositionType(0L);
		// If initEncodedChars throws, class initialization fails before this assignment and the
		// class cannot be used at all.
		logTag = "NTAG224DNA";
		int i = keyTypeSeed + 41;
		flagCounter = i % 128;
		int i1 = i % 2;
	}
	
	// Rebuilds a string from a range of encodedChars; the result is stored in out[0]
	private static void decodeText(char key, int offset, int length, Object[] out) {
		int r5 = 2 % 2 ;
		LoopIndex index = new LoopIndex();
		// One long slot per output character; the first loop fills these from the table and the
		// second narrows each to a char, so only the low 16 bits of each value survive.
		long[] values = new long[length];
		index.value = 0;
		while (index.value < length) {
			int pos = index.value;
			// Each character is computed from the table entry at offset + pos, from pos, from
			// seedValue and from the caller's key. The loop ends only when
			// ECCPrivateKeysMetaData.advance has moved index.value up to length.
			values[pos] = CryptoRequestAESAEADResponse.decodeChar(UltralightAESCommand.prepareChar(encodedChars[offset + pos]), pos, seedValue, key);
			ECCPrivateKeysMetaData.advance(index, index);
		}
		char[] chars = new char[length];
		index.value = 0;
		int i3 = opCounterB + 121;
		opCounterA = i3 % 128;
		int i4 = i3 % 2;
		while (index.value < length) {
			chars[index.value] = (char) (int) values[index.value];
			ECCPrivateKeysMetaData.advance(index, index);
		}
		// A length of 0 leaves both loops unrun and yields the empty string; the result comes back
		// through out[0], not as a return value.
		String text = new String(chars);
		int i5 = opCounterA + 89;
		opCounterB = i5 % 128;
		if (i5 % 2 == 0) {
			int i6 = 92 / 0;
			out[0] = text;
			return;
		}
		out[0] = text;
	}

	// ---- merged from NTAG224DNA.2.java ----

    private static int sCountPrimary;
    private static final String tagDescription = null;
    private static int sCountSecondary;
    /**
     * Cache of the configuration bytes: getConfigBytes fills it from configPage on first use and
     * writeConfigBytes replaces it with a copy of what it wrote. The mirroring and limit methods
     * that also write configPage or configPage + 1 leave it untouched.
     */
    private byte[] configBytes = null;

    // Answers the tag's authentication challenge with its own random and checks the tag's reply.
    private void completeAuthentication(IKeyData keyData, byte[] tagChallenge) {
        Object[] text = new Object[1];
        float minVolume = AudioTrack.getMinVolume();
        decodeText((char) TextUtils.getTrimmedLength(""),
                (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 224,
                Color.rgb(0, 0, 0) + 16777253, text);
        customModules.getLogger().log(ILogger.LogLevel.DEBUG, logTag,
                ((String) text[0]).intern() + CustomModules.getUtility().dumpBytes(tagChallenge));

        // Sixteen bytes left at their default zero value; the same array is passed as the second
        // argument of both decrypt calls and of the encrypt call, so all three steps use it
        // unchanged.
        byte[] pcdRandomKeyServer = new byte[16];

        // Local random for this exchange; it goes to the tag as the first half of the encrypted
        // reply and is later compared, rotated, with what the tag answers.
        byte[] pcdRandomBytes = crypto.generateRandom(16);

        // Decrypting the tag's challenge yields its random number, which the next step rotates
        // before sending it back.
        byte[] pcdRandomByteServerEncrypted = cryptoGram.decrypt(keyData, pcdRandomKeyServer, tagChallenge);
        text = new Object[1];
        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
        decodeText((char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 52496),
                261 - Color.blue(0),
                5 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1), text);
        customModules.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) text[0]).intern());

        // One-byte left rotation written out element by element: bytes 00 01 02 ... 0F become 01
        // 02 ... 0F 00. It needs at least 16 bytes from the decrypt call.
        byte[] pcdRandomRotatedLeft = new byte[16];
        pcdRandomRotatedLeft[0] = pcdRandomByteServerEncrypted[1];
        pcdRandomRotatedLeft[1] = pcdRandomByteServerEncrypted[2];
        pcdRandomRotatedLeft[2] = pcdRandomByteServerEncrypted[3];
        pcdRandomRotatedLeft[3] = pcdRandomByteServerEncrypted[4];
        pcdRandomRotatedLeft[4] = pcdRandomByteServerEncrypted[5];
        pcdRandomRotatedLeft[5] = pcdRandomByteServerEncrypted[6];
        pcdRandomRotatedLeft[6] = pcdRandomByteServerEncrypted[7];
        pcdRandomRotatedLeft[7] = pcdRandomByteServerEncrypted[8];
        pcdRandomRotatedLeft[8] = pcdRandomByteServerEncrypted[9];
        pcdRandomRotatedLeft[9] = pcdRandomByteServerEncrypted[10];
        pcdRandomRotatedLeft[10] = pcdRandomByteServerEncrypted[11];
        pcdRandomRotatedLeft[11] = pcdRandomByteServerEncrypted[12];
        pcdRandomRotatedLeft[12] = pcdRandomByteServerEncrypted[13];
        pcdRandomRotatedLeft[13] = pcdRandomByteServerEncrypted[14];
        pcdRandomRotatedLeft[14] = pcdRandomByteServerEncrypted[15];
        pcdRandomRotatedLeft[15] = pcdRandomByteServerEncrypted[0];

        text = new Object[1];
        long uptimeMillis = SystemClock.uptimeMillis();
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        decodeText((char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 13674),
                267 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                8 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1), text);
        customModules.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) text[0]).intern());

        // The plaintext holds the local random first and the rotated tag random after it; with a
        // 16-byte random that is bytes 0 to 15 and 16 to 31.
        byte combPcdRndServerArr[] = new byte[pcdRandomBytes.length + 16];

        System.arraycopy(pcdRandomBytes, 0, combPcdRndServerArr, 0, pcdRandomBytes.length);
        System.arraycopy(pcdRandomRotatedLeft, 0, combPcdRndServerArr, pcdRandomBytes.length, pcdRandomRotatedLeft.length);

        text = new Object[1];
        decodeText((char) (48378 - android.os.Process.getGidForName("")),
                View.resolveSize(0, 0) + 274,
                Color.red(0) + 11, text);
        customModules.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) text[0]).intern());
        // The combined block is encrypted with the same key data and the same second argument as
        // the decrypt, then prefixed with 0xAF as the second command of the exchange; a 32-byte
        // ciphertext gives a 33-byte command.
        byte bb[] = cryptoGram.encrypt(keyData, pcdRandomKeyServer, combPcdRndServerArr);
        byte[] apduBuffer2 = new byte[1+bb.length];
        apduBuffer2[0] = (byte) 0xAF;
        System.arraycopy(bb, 0, apduBuffer2, 1, bb.length);

        Object[] sendText = new Object[1];
        float maxVolume = AudioTrack.getMaxVolume();
        decodeText((char) View.combineMeasuredStates(0, 0),
                285 - (ViewConfiguration.getTapTimeout() >> 16),
                (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 31, sendText);
        String sendMessage = ((String) sendText[0]).intern() + CustomModules.getUtility().dumpBytes(apduBuffer2);
        Object[] lengthText = new Object[1];
        decodeText((char) (KeyEvent.getDeadChar(0, 0) + 19312),
                317 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                10 - TextUtils.indexOf("", ""), lengthText);
        customModules.getLogger().log(ILogger.LogLevel.DEBUG, logTag,
                sendMessage + ((String) lengthText[0]).intern() + apduBuffer2.length);
        byte[] rrr = null;
        try {
            // An NxpNfcLibException here becomes a SecurityException only when its message equals
            // one of two decoded texts; any other exception of that type, or one with a null
            // message, is swallowed and leaves rrr null, which ends in the final error below.
            rrr = customModules.getTransceive().apduExchange(apduBuffer2);
        } catch (NxpNfcLibException e) {
            if (e.getMessage() != null) {
                Object[] firstMessage = new Object[1];
                long threadTimeMillis = SystemClock.currentThreadTimeMillis();
                decodeText((char) (11697 - (byte) KeyEvent.getModifierMetaStateMask()),
                        (threadTimeMillis < -1L ? -1 : threadTimeMillis == -1L ? 0 : 1) + 326,
                        12 - MotionEvent.axisFromString(""), firstMessage);
                boolean rejected = e.getMessage().equals(((String) firstMessage[0]).intern());
                if (!rejected) {
                    Object[] secondMessage = new Object[1];
                    decodeText((char) (45581 - (ViewConfiguration.getPressedStateDuration() >> 16)),
                            (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 340,
                            16 - android.os.Process.getGidForName(""), secondMessage);
                    rejected = e.getMessage().equals(((String) secondMessage[0]).intern());
                }
                if (rejected) {
                    Object[] error = new Object[1];
                    float length = PointF.length(0.0F, 0.0F);
                    decodeText((char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0)),
                            (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 357,
                            TextUtils.getOffsetBefore("", 0) + 50, error);
                    throw new SecurityException(((String) error[0]).intern());
                }
            }
        }

        if(rrr != null) {
            // Only status 0x00 leads to checking the reply. Any other first byte falls through to
            // the error below.
            int r = rrr[0] & 0xff;
            if (r == 0x00) {
                // Bytes 1 to 16 of the reply are the tag's encrypted answer; for the check below
                // to pass, it must decrypt to the local random rotated left by one byte.
                byte[] pcdRandomByteServerDecrypted = Arrays.copyOfRange(rrr, 1, 17);

                byte[] pcdRandomByteServerDecrypted2;
                pcdRandomByteServerDecrypted2 = cryptoGram.decrypt(keyData, pcdRandomKeyServer, pcdRandomByteServerDecrypted);
                // The expected answer is computed from the local random with the utility's
                // rotateOneByteLeft and compared byte by byte with the decrypted answer.
                byte[] pcdRandomRotatedLeft2 = CustomModules.getUtility().rotateOneByteLeft(pcdRandomBytes);

                // compare
                byte[] randomBytes = pcdRandomRotatedLeft2;
                byte[] receivedAndDecryptedBytes = pcdRandomByteServerDecrypted2;

                // The loop runs over the decrypted answer's length; the first differing byte logs
                // a failure and throws SecurityException, so the success path is reached only
                // after every byte matched.
                for (int i = 0; i < receivedAndDecryptedBytes.length; i++) {
                    if (randomBytes[i] != receivedAndDecryptedBytes[i]) {
                        Object[] failText = new Object[1];
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        decodeText((char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0)),
                                TextUtils.indexOf("", "") + 445,
                                34 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1), failText);
                        customModules.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) failText[0]).intern());
                        Object[] error = new Object[1];
                        decodeText((char) KeyEvent.normalizeMetaState(0),
                                422 - TextUtils.lastIndexOf("", '0'),
                                KeyEvent.keyCodeFromString("") + 22, error);
                        throw new SecurityException(((String) error[0]).intern());
                    }
                }

                Object[] doneText = new Object[1];
                decodeText((char) TextUtils.getOffsetAfter("", 0),
                        478 - TextUtils.getOffsetAfter("", 0),
                        32 - Color.argb(0, 0, 0, 0), doneText);
                customModules.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) doneText[0]).intern());

            }
            // A verified reply with status 0x00 ends here. A null response or any other status
            // falls through to the error below.
            if (r == 0x00) {
                return;
            }
        }

        // Reached when the exchange failed and was swallowed, returned null, or returned a status
        // other than 0x00; the failure is logged and a SecurityException thrown, so the method
        // never returns normally on these paths.
        Object[] noResponseText = new Object[1];
        decodeText((char) View.MeasureSpec.makeMeasureSpec(0, 0),
                407 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                Drawable.resolveOpacity(0, 0) + 16, noResponseText);
        customModules.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) noResponseText[0]).intern());
        Object[] error = new Object[1];
        decodeText((char) (ViewConfiguration.getKeyRepeatDelay() >> 16),
                423 - Color.argb(0, 0, 0, 0),
                (ViewConfiguration.getEdgeSlop() >> 16) + 22, error);
        throw new SecurityException(((String) error[0]).intern());
    }

    @Override
    public void authenticatePwd(byte[] pwd, byte[] pack){
        // Password authentication is not offered for this tag: the method builds its message and
        // throws UsageException without touching pwd, pack or the tag.
        Object[] text = new Object[1];
        decodeText((char) (63046 - ImageFormat.getBitsPerPixel(0)),
                510 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                Color.rgb(0, 0, 0) + 16777271, text);
        throw new UsageException(((String) text[0]).intern());
    }

    @Override
    public boolean doOriginalityCheck() {
        Object[] startText = new Object[1];
        decodeText((char) (949 - (byte) KeyEvent.getModifierMetaStateMask()),
                TextUtils.lastIndexOf("", '0', 0, 0) + 566,
                (android.os.Process.myPid() >> 22) + 21, startText);
        customModules.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) startText[0]).intern());

        String outcome;
        boolean result;
        try{
            // The stored signature and the UID are read first; an NxpNfcLibException from either
            // read, or from the verification, is caught below and turns the result into false
            // instead of propagating.
            byte[] sData = readSignature();

            byte[] dstData = getUID();

            // Verification uses the ECDSA secp192 gram and passes the decoded key text, the
            // signature bytes and the UID, in that order.
            IAsymmetricCryptoGram signatureGram = customModules.getCrypto().getECDSASecp192CryptoGram();
            Object[] publicKey = new Object[1];
            decodeText((char) ((byte) KeyEvent.getModifierMetaStateMask() + 1),
                    586 - TextUtils.indexOf("", "", 0, 0),
                    (KeyEvent.getMaxKeyCode() >> 16) + 98, publicKey);
            Object[] outcomeText = new Object[1];
            if (signatureGram.verifySignature(((String) publicKey[0]).intern(), sData, dstData)) {
                float scrollFriction = ViewConfiguration.getScrollFriction();
                decodeText((char) ((KeyEvent.getMaxKeyCode() >> 16) + 1072),
                        683 - TextUtils.lastIndexOf("", '0', 0),
                        39 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1), outcomeText);
                result = true;
            } else {
                decodeText((char) (7614 - (KeyEvent.getMaxKeyCode() >> 16)),
                        (ViewConfiguration.getScrollDefaultDelay() >> 16) + 722,
                        24 - (ViewConfiguration.getPressedStateDuration() >> 16), outcomeText);
                result = false;
            }
            outcome = ((String) outcomeText[0]).intern();
        }catch (NxpNfcLibException e) {
            // A communication failure is reported as a failed check rather than thrown; exception
            // types other than NxpNfcLibException still reach the caller.
            Object[] outcomeText = new Object[1];
            decodeText((char) (ViewConfiguration.getFadingEdgeLength() >> 16),
                    746 - Gravity.getAbsoluteGravity(0, 0),
                    43 - (ViewConfiguration.getEdgeSlop() >> 16), outcomeText);
            outcome = ((String) outcomeText[0]).intern();
            result = false;
        }

        Object[] resultText = new Object[1];
        decodeText((char) (android.os.Process.myTid() >> 22),
                View.MeasureSpec.getMode(0) + 789,
                37 - TextUtils.indexOf("", "", 0, 0), resultText);
        customModules.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) resultText[0]).intern() + outcome);
        // The result is logged together with a decoded outcome text before returning, so the log
        // shows which path produced it.
        return result;
    }

    @Override
    public byte[] getConfigBytes() {
        // The first call reads configPage through readConfig and keeps the reply; later calls
        // reuse it without talking to the tag.
        if (configBytes == null) {
            configBytes = readConfig(configPage);
        }

        // Only the first eight bytes are returned, as a new copy, so callers cannot change the
        // cache through the result; a cached reply shorter than 8 bytes is padded with zeros.
        return Arrays.copyOfRange(configBytes, 0, 8);
    }

    @Override
    public void writeConfigBytes(byte[] config) {

        // The input is checked for null and then its length goes through checkValue8, both before
        // any page is written.
        NTAG22xHelper.checkNotNull(config);
        NTAG22xHelper.checkValue8(config.length);

        // The eight bytes are split across two page writes, bytes 0 to 3 to configPage and 4 to 7
        // to configPage + 1; if the second write throws, the first page has already been written
        // and the cache below is not updated.
        writePage(configPage, Arrays.copyOfRange(config, 0, 4));
        writePage(configPage + 1, Arrays.copyOfRange(config, 4, 8));

        // The cache takes a copy of the whole array, so a later getConfigBytes serves these bytes
        // without reading the tag.
        configBytes = Arrays.copyOfRange(config, 0, config.length);
    }

    @Override
    public void blockDynamicLocking(int address) {
        // Accepted addresses run from 16 to lastUserPage (55), excluding dynamicLockPage; with
        // dynamicLockPage at 56, only the two bounds matter for the constructor's values. The
        // exception text ends with lastUserPage.
        if (address == dynamicLockPage || address < 16 || address > lastUserPage) {
            Object[] text = new Object[1];
            float scrollFriction = ViewConfiguration.getScrollFriction();
            decodeText((char) (49774 - KeyEvent.normalizeMetaState(0)),
                    TextUtils.getOffsetAfter("", 0) + 826,
                    60 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1), text);
            throw new UsageException(((String) text[0]).intern() + lastUserPage);
        }

        if (dynamicLockBytes == null) {
            // The dynamic lock bytes are read once and kept in dynamicLockBytes; lockBlockOfPage
            // and makeCardReadOnly reuse the same cache.
            dynamicLockBytes = readConfig(dynamicLockPage);
        }
        // A copy is changed, so dynamicLockBytes keeps the bytes as read. In the next step
        // division binds tighter than the shift: page 16 sets 0x01, page 40 gives (40 - 16) / 8 =
        // 3 and sets 0x08, and page 55 gives 39 / 8 = 4 and sets 0x10, all in byte 2.
        byte[] lockBytes = Arrays.copyOfRange(dynamicLockBytes, 0, dynamicLockBytes.length);
        // One lock bit covers a group of pages starting at page 16.
        lockBytes[2] |= (1 << (address - 16) / (lockBlockPages * lockUnit));
        // Only the first four bytes of the copy, one page, go back to dynamicLockPage.
        writePage(dynamicLockPage, Arrays.copyOfRange(lockBytes, 0, 4));
    }

	// ---- merged from NTAG224DNA.3.java ----


	private static int counter;
	/**
	 * counter and sequence are shared static counters stepped by the lock methods; several
	 * branches below pick on their parity.
	 */
	private static int sequence;
	/**
	 * This constant denotes logger tag name
	 */

	/**
	 * Cached static lock bytes (page 2 and following)
	 */
	private byte[] staticLockData;

	@Override
	public void blockStaticLocking(int block) {
		int getTaskId = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		StringBuilder builder = new StringBuilder();
		float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		char key = (char) ((fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 24404);
		int offset = Color.red(0) + 885;
		int length = 40 - TextUtils.getTrimmedLength("");
		Object[] result = new Object[1];
		decodeText(key, offset, length, result);
		logger.log(level, logTag, builder.append(((String) result[0]).intern()).append(block).toString());
		char key1 = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
		long cpuTime = android.os.Process.getElapsedCpuTime();
		int offset1 = 926 - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1);
		int length1 = 117 - View.MeasureSpec.makeMeasureSpec(0, 0);
		Object[] result1 = new Object[1];
		decodeText(key1, offset1, length1, result1);
		// The block number must pass checkRangeThreeTo15, with a decoded message, before the page
		// 2 data is loaded or changed.
		NTAG22xHelper.checkRangeThreeTo15(block, ((String) result1[0]).intern());
		/* Read the page 2 to update the static bytes  */
		if (staticLockData == null) {
			// Page 2 is read through readConfig once and kept in staticLockData; lockPage,
			// lockTheBlockingOfAllStaticPagesAndCCPage and makeCardReadOnly share the same cache.
			staticLockData = readConfig(2);
		}
		byte[] lockData = staticLockData;
		if (lockData != null) {
			int step = sequence + 45;
			counter = step % 128;
			if (step % 2 != 0 ? lockData.length == 112 : lockData.length == 16) {
				/* creating a copy of the list */
				byte[] databyte = Arrays.copyOfRange(lockData, 0, lockData.length);
				// Block 3 sets 0x01 and blocks 10 to 15 set 0x04 in byte 2 of the copy; only bytes
				// 0 to 3 of the copy are written back to page 2.
				if (block == 3) {
					/* update byte 2 of page 2 */
					databyte[2] |= 1;
				} else if (block <= 9 && block > 3) {
					int next = counter + 21;
					sequence = next % 128;
					/* update byte 2 of page 2 */
					if (next % 2 == 0) {
						databyte[2] |= 5;
					} else {
						databyte[2] |= 2;
					}
				} else {
					/* update byte 2 of page 2 */
					databyte[2] |= 4;
					int next = counter + 101;
					sequence = next % 128;
					int parity = next % 2;
				}
				/* send the command to card */
				writePage(2, Arrays.copyOfRange(databyte, 0, 4));
				ILogger logger1 = customModules.getLogger();
				ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
				char key2 = (char) (Color.green(0) + 32176);
				int offset2 = View.resolveSize(0, 0) + 1105;
				int length2 = 33 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
				Object[] result2 = new Object[1];
				decodeText(key2, offset2, length2, result2);
				logger1.log(level1, logTag, ((String) result2[0]).intern());
				return;
			}
		}
		/* Throw exception  */
		char key2 = (char) (-1 - TextUtils.indexOf("", '0', 0, 0));
		int offset2 = 1042 - (ViewConfiguration.getTapTimeout() >> 16);
		float fraction1 = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		int length2 = (fraction1 > 0.0F ? 1 : fraction1 == 0.0F ? 0 : -1) + 63;
		Object[] result2 = new Object[1];
		decodeText(key2, offset2, length2, result2);
		String message = ((String) result2[0]).intern();
		// Reached when page 2 could not be cached or its data does not have the expected length;
		// nothing is written in that case.
		throw new UsageException(message);
	}

	@Override
	public boolean isBlockOfPageLocked(int pageNumber) {
		/* Check for out of range of pages */
		int getTaskId = 2 % 2;
		int step = sequence + 63;
		counter = step % 128;
		int parity = step % 2;
		// Only pages 16 to lastPage (75), excluding dynamicLockPage, are answered; smaller or
		// larger numbers fall through to the UsageException below, whose message ends with
		// lastPage.
		if (pageNumber != dynamicLockPage && pageNumber >= 16) {
			int next = counter + 121;
			sequence = next % 128;
			if (next % 2 == 0) {
				int lastPage = this.lastPage;
				((Object) null).hashCode();
				throw null;
			}
			// The dynamic lock page is read fresh on every call instead of through
			// dynamicLockBytes. With lockBlockPages 4, page 35 gives (35 - 16) / 4 = 4, byte 0,
			// mask 0x10, and page 75 gives 59 / 4 = 14, byte 1, mask 0x40.
			if (pageNumber <= this.lastPage) {
				/* read the dynamic lock bytes */
				byte[] dataByte = readConfig(dynamicLockPage);
				/* creating a copy of the list */
				byte[] databyte = Arrays.copyOfRange(dataByte, 0, dataByte.length);
				/* divide (page no - 16)  by lockBlockPages */
				int pageByte = (pageNumber - 16) / lockBlockPages;
				// With a lockBlockPages of 2, page 35 gives (35 - 16) / 2 = 9. That is byte 9 / 8
				// = 1 and mask 1 << 1 = 0x02. Each lock bit covers lockBlockPages consecutive
				// pages counted from page 16.
				byte mask = (byte) (1 << pageByte % 8);
				/* Get the value of dynamic lock byte */
				if ((databyte[pageByte / 8] & mask) == mask) {
					int locked = sequence + 91;
					counter = locked % 128;
					int lockedParity = locked % 2;
					/* block is locked */
					return true;
				}
				int unlocked = counter + 121;
				sequence = unlocked % 128;
				int unlockedParity = unlocked % 2;
				/* block is not locked */
				return false;
			}
		}
		/* Throw exception if value is out of range */
		StringBuilder builder = new StringBuilder();
		char key = (char) (2926 - android.os.Process.getGidForName(""));
		float value = TypedValue.complexToFloat(0);
		int offset = 1138 - (value > 0.0F ? 1 : value == 0.0F ? 0 : -1);
		float value1 = TypedValue.complexToFloat(0);
		int length = 75 - (value1 > 0.0F ? 1 : value1 == 0.0F ? 0 : -1);
		Object[] result = new Object[1];
		decodeText(key, offset, length, result);
		String message = builder.append(((String) result[0]).intern()).append(this.lastPage).toString();
		throw new UsageException(message);
	}

	/**
	 * This API allows to lock the specified page.
	 */
	@Override
	public void lockPage(int page) {
		int getTaskId = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		StringBuilder builder = new StringBuilder();
		char key = (char) (-16766745 - Color.rgb(0, 0, 0));
		long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
		int offset = (groupPosition < 0L ? -1 : groupPosition == 0L ? 0 : 1) + 1213;
		long keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		int length = 31 - (keyTimeout < 0L ? -1 : keyTimeout == 0L ? 0 : 1);
		Object[] result = new Object[1];
		decodeText(key, offset, length, result);
		logger.log(level, logTag, builder.append(((String) result[0]).intern()).append(page).toString());
		char key1 = (char) ExpandableListView.getPackedPositionGroup(0L);
		int offset1 = 1243 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
		double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
		int length1 = (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 107;
		Object[] result1 = new Object[1];
		decodeText(key1, offset1, length1, result1);
		// The page number goes through the same checkRangeThreeTo15 check as blockStaticLocking
		// before the cache is loaded.
		NTAG22xHelper.checkRangeThreeTo15(page, ((String) result1[0]).intern());
		/* Read the page 2 to update the static bytes  */
		if (staticLockData == null) {
			int step = sequence + 59;
			counter = step % 128;
			if (step % 2 != 0) {
				staticLockData = readConfig(4);
			} else {
				staticLockData = readConfig(2);
			}
		}
		byte[] lockData = staticLockData;
		if (lockData != null) {
			int step = counter + 55;
			sequence = step % 128;
			// With data of the expected length, pages 3 to 7 set byte 2 with 8 << (page - 3), so
			// page 3 gives 0x08 and page 5 gives 0x20; pages 8 to 15 set byte 3 with 1 << (page -
			// 8), so page 12 gives 0x10. Subtraction binds tighter than the shift, and four bytes
			// go back to page 2.
			if (step % 2 == 0 ? lockData.length == 45 : lockData.length == 16) {
				/* creating a copy of the list */
				byte[] databyte = Arrays.copyOfRange(lockData, 0, lockData.length);
				/* determine what page it is from */
				if (page <= 7) {
					/* update byte 2 of page 2 */
					databyte[2] = (byte) (8 << page - 3 | databyte[2]);
					int next = sequence + 73;
					counter = next % 128;
					if (next % 2 != 0) {
						int dummy = 4 / 4;
					}
				} else {
					/* update byte 3 of page 2 */
					databyte[3] = (byte) (1 << page - 8 | databyte[3]);
					int next = counter + 51;
					sequence = next % 128;
					int parity = next % 2;
				}
				/* send the command to card */
				writePage(2, Arrays.copyOfRange(databyte, 0, 4));
				ILogger logger1 = customModules.getLogger();
				ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
				char key2 = (char) View.MeasureSpec.getSize(0);
				int offset2 = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 1350;
				int length2 = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 22;
				Object[] result2 = new Object[1];
				decodeText(key2, offset2, length2, result2);
				logger1.log(level1, logTag, ((String) result2[0]).intern());
				return;
			}
		}
		/* throw  exception   */
		long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
		char key2 = (char) ((zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1) - 1);
		long realtime = SystemClock.elapsedRealtime();
		int offset2 = 1043 - (realtime < 0L ? -1 : realtime == 0L ? 0 : 1);
		int length2 = 62 - MotionEvent.axisFromString("");
		Object[] result2 = new Object[1];
		decodeText(key2, offset2, length2, result2);
		String message = ((String) result2[0]).intern();
		throw new UsageException(message);
	}

	@Override
	public void lockBlockOfPage(int pageNumber) {
		/* Check if the page number is valid */
		int getTaskId = 2 % 2;
		int step = sequence + 63;
		counter = step % 128;
		int parity = step % 2;
		validate:
		{
			// Same acceptance rule as isBlockOfPageLocked: pages 16 to lastPage except
			// dynamicLockPage; anything else reaches the UsageException at the end.
			if (pageNumber != dynamicLockPage && pageNumber >= 16) {
				int next = sequence + 11;
				counter = next % 128;
				if (next % 2 != 0) {
					int lastPage = this.lastPage;
					int dummy = 74 / 0;
					if (pageNumber > lastPage) {
						break validate;
					}
				} else if (pageNumber > this.lastPage) {
					break validate;
				}
				// Unlike isBlockOfPageLocked, this uses the cached dynamicLockBytes, reading the
				// page only when the cache is empty, and changes a copy so the cache keeps the
				// bytes as read.
				if (dynamicLockBytes == null) {
					/* read the dynamic lock bytes */
					dynamicLockBytes = readConfig(dynamicLockPage);
				}
				/* creating a copy of the list */
				byte[] databyte = Arrays.copyOfRange(dynamicLockBytes, 0, dynamicLockBytes.length);
				/* divide  page_no - 16 by lockBlockPages */
				int pageByte = (pageNumber - 16) / lockBlockPages;
				// Byte and bit come from the same split as isBlockOfPageLocked: page 60 gives (60
				// - 16) / 4 = 11, byte 11 / 8 = 1 and bit 11 % 8 = 3, so 0x08 is ORed into byte 1.
				int byteIndex = pageByte / 8;
				byte byteInblock = databyte[byteIndex];
				databyte[byteIndex] = (byte) (1 << pageByte % 8 | byteInblock);
				/* send the command to card */
				writePage(dynamicLockPage, Arrays.copyOfRange(databyte, 0, 4));
				return;
			}
		}
		/* throw exception  */
		StringBuilder builder = new StringBuilder();
		char key = (char) (32698 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
		int offset = (ViewConfiguration.getFadingEdgeLength() >> 16) + 1372;
		int length = 67 - TextUtils.getOffsetBefore("", 0);
		Object[] result = new Object[1];
		decodeText(key, offset, length, result);
		String message = builder.append(((String) result[0]).intern()).append(this.lastPage).toString();
		throw new UsageException(message);
	}

	@Override
	public void lockTheBlockingOfAllDynamicPages() {
		int getTaskId = 2 % 2;
		// Both branches read the dynamic lock page fresh instead of using dynamicLockBytes. They
		// then write back only four bytes.
		int step = counter + 77;
		sequence = step % 128;
		if (step % 2 == 0) {
			/* read the dynamic lock bytes */
			byte[] dataByte = readConfig(dynamicLockPage);
			/* creating a copy of the list */
			byte[] databyte = Arrays.copyOfRange(dataByte, 1, dataByte.length);
			databyte[4] |= 0x3d;
			/* send the command to card */
			writePage(dynamicLockPage, Arrays.copyOfRange(databyte, 0, 4));
		} else {
			/* read the dynamic lock bytes */
			byte[] dataByte = readConfig(dynamicLockPage);
			/* creating a copy of the list */
			byte[] databyte = Arrays.copyOfRange(dataByte, 0, dataByte.length);
			// 0x1F sets bits 0 to 4 of byte 2, the same bits blockDynamicLocking sets one at a
			// time: its addresses 16 to 55 give (0 to 39) / 8 = 0 to 4.
			databyte[2] |= 0x1f;
			/* send the command to card */
			writePage(dynamicLockPage, Arrays.copyOfRange(databyte, 0, 4));
		}
		int next = counter + 87;
		sequence = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
	}

	@Override
	public void lockTheBlockingOfAllStaticPagesAndCCPage() {
		int getTaskId = 2 % 2;
		int step = sequence + 115;
		counter = step % 128;
		load:
		{
			if (step % 2 != 0) {
				byte[] lockData = staticLockData;
				int dummy = 27 / 0;
				if (lockData != null) {
					break load;
				}
			} else if (staticLockData != null) {
				break load;
			}
			/* Page 2 is used for static page lock bits */
			staticLockData = read(2);
			int next = sequence + 29;
			counter = next % 128;
			int parity = next % 2;
		}
		// staticLockData, filled above with read(2) only when empty, must hold exactly 16 bytes;
		// otherwise nothing is written and UsageException is thrown.
		byte[] lockData = staticLockData;
		if (lockData != null) {
			int next = counter + 89;
			sequence = next % 128;
			int parity = next % 2;
			// 0x07 sets bits 0 to 2 of byte 2, which include the 0x01 blockStaticLocking sets for
			// block 3 and the 0x04 it sets for blocks 10 to 15; only the first four bytes of the
			// copy go back to page 2.
			if (lockData.length == 16) {
				/* creating a copy of the list */
				byte[] databyte = Arrays.copyOfRange(lockData, 0, lockData.length);
				/* lock  static pages by updating byte 2 of page 2 */
				databyte[2] |= 7;
				/* send the command to card */
				writePage(2, Arrays.copyOfRange(databyte, 0, 4));
				return;
			}
		}
		/* throw  exception  */
		char key = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
		long uptime = SystemClock.uptimeMillis();
		int offset = (uptime < 0L ? -1 : uptime == 0L ? 0 : 1) + 1041;
		long cpuTime = android.os.Process.getElapsedCpuTime();
		int length = (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) + 62;
		Object[] result = new Object[1];
		decodeText(key, offset, length, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	@Override
	public boolean isPageLocked(int pageNumber) {
		/* Check for out of range of pages */
		int getTaskId = 2 % 2;
		// Pages 3 to 15 are answered from page 2; every other number, including 0 to 2, is handed
		// to isBlockOfPageLocked, which accepts only 16 to lastPage without dynamicLockPage and
		// throws for the rest.
		if (pageNumber <= 15) {
			int step = counter + 17;
			sequence = step % 128;
			int parity = step % 2;
			if (pageNumber >= 3) {
				ILogger logger = customModules.getLogger();
				ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
				StringBuilder builder = new StringBuilder();
				char key = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1);
				int offset = TextUtils.indexOf("", '0', 0, 0) + 1440;
				float friction = ViewConfiguration.getScrollFriction();
				int length = (friction > 0.0F ? 1 : friction == 0.0F ? 0 : -1) + 33;
				Object[] result = new Object[1];
				decodeText(key, offset, length, result);
				logger.log(level, logTag, builder.append(((String) result[0]).intern()).append(pageNumber).toString());
				/* get all bytes of page 2 */
				byte[] dataa = read(2);
				// Page 2 is read fresh with read(2), not from staticLockData, and the reply must
				// have 16 bytes; a null or different-length reply leads to the UsageException
				// below.
				if (dataa != null && dataa.length == 16) {
					/* creating a copy of the list */
					byte[] databyte = Arrays.copyOfRange(dataa, 0, dataa.length);
					if (pageNumber <= 7) {
						/* lock bits of pages 3 to 7 are in byte 2 */
						int copySequence = sequence + 11;
						int reduced = copySequence % 128;
						counter = reduced;
						int copyParity = copySequence % 2;
						byte lockByte = databyte[2];
						// The mask mirrors lockPage: page 3 tests 0x08 and page 7 tests 8 << 4 =
						// 0x80 in byte 2.
						int shift = pageNumber - 3;
						if ((8 << (shift & 0xff) & lockByte) == 8 << shift) {
							reduced += 39;
							sequence = reduced % 128;
							return reduced % 2 != 0;
						}
						/* page is unlocked */
						return false;
					}
					/* lock bits of pages 8 to 15 are in byte 3 */
					byte lockByte = databyte[3];
					// Page 8 tests 0x01 and page 15 tests 0x80 in byte 3; for 0x80 the
					// sign-extended byte still gives 128 after the AND, so the comparison holds
					// for the top bit too.
					int number = pageNumber - 8;
					return (lockByte & 1 << (number & 0xff)) == 1 << number;
				}
				/* Throw exception if card is not present */
				char key1 = (char) ExpandableListView.getPackedPositionType(0L);
				int offset1 = 1042 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
				int length1 = Color.alpha(0) + 63;
				Object[] result1 = new Object[1];
				decodeText(key1, offset1, length1, result1);
				String message = ((String) result1[0]).intern();
				throw new UsageException(message);
			}
		}
		/* check dynamic page */
		return isBlockOfPageLocked(pageNumber);
	}

	@Override
	public void makeCardReadOnly() {
		/* set all static & dynamic pages to read only */
		int getTaskId = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		float friction = ViewConfiguration.getScrollFriction();
		char key = (char) (1 - (friction > 0.0F ? 1 : friction == 0.0F ? 0 : -1));
		float minVolume = AudioTrack.getMinVolume();
		int offset = 1473 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
		int length = 24 - Gravity.getAbsoluteGravity(0, 0);
		Object[] result = new Object[1];
		decodeText(key, offset, length, result);
		logger.log(level, logTag, ((String) result[0]).intern());
		/* Apply on the static pages */
		if (staticLockData == null) {
			int step = sequence + 61;
			counter = step % 128;
			int parity = step % 2;
			/* Page 2 is used for static page lock bits */
			staticLockData = readConfig(2);
		}
		// The static data comes from the shared cache, read from page 2 only when empty, and is
		// changed in a copy. OR with 0xFFFFFFF0 on byte 2 keeps only its low eight bits, 0xF0,
		// which are lockPage's bits for pages 4 to 7 (0x10 to 0x80); bits 0x01 to 0x08 stay as
		// read.
		byte[] lockData = staticLockData;
		/* creating a copy of the list */
		byte[] databyte = Arrays.copyOfRange(lockData, 0, lockData.length);
		/* lock all static pages by updating bytes 2 and 3 of page 2 */
		databyte[2] |= 0xfffffff0;
		byte getTruncatePage = databyte[3];
		// Byte 3 becomes 0xFF, setting lockPage's bits for pages 8 to 15 at once.
		databyte[3] = -1;
		/* send the command to card */
		writePage(2, Arrays.copyOfRange(databyte, 0, 4));
		ILogger logger1 = customModules.getLogger();
		ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
		char key1 = (char) (android.os.Process.myTid() >> 22);
		long childPosition = ExpandableListView.getPackedPositionForChild(0, 0);
		int offset1 = 1496 - (childPosition < 0L ? -1 : childPosition == 0L ? 0 : 1);
		int length1 = 35 - MotionEvent.axisFromString("");
		Object[] result1 = new Object[1];
		decodeText(key1, offset1, length1, result1);
		logger1.log(level1, logTag, ((String) result1[0]).intern());
		/* Apply on the Dynamic pages */
		if (dynamicLockBytes == null) {
			int step = counter + 111;
			sequence = step % 128;
			if (step % 2 == 0) {
				dynamicLockBytes = readConfig(27);
			} else {
				dynamicLockBytes = readConfig(56);
			}
		}
		/* creating a copy of the list */
		byte[] databyte_ = Arrays.copyOfRange(dynamicLockBytes, 0, dynamicLockBytes.length);
		// By the isBlockOfPageLocked mapping, 0xFF in byte 0 covers groups 0 to 7, pages 16 to 47,
		// and 0x03 in byte 1 covers groups 8 and 9, pages 48 to 55, so every user page from 16 up
		// is marked. The result goes to page 56, the value of dynamicLockPage.
		byte getTruncateDataByte = databyte_[0];
		databyte_[0] = -1;
		databyte_[1] |= 3;
		/* send the command to card */
		writePage(56, Arrays.copyOfRange(databyte_, 0, 4));
		ILogger logger2 = customModules.getLogger();
		ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
		char key2 = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
		int offset2 = 1533 - (ViewConfiguration.getLongPressTimeout() >> 16);
		int length2 = 35 - TextUtils.lastIndexOf("", '0', 0, 0);
		Object[] result2 = new Object[1];
		decodeText(key2, offset2, length2, result2);
		logger2.log(level2, logTag, ((String) result2[0]).intern());
		ILogger logger3 = customModules.getLogger();
		ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
		char key3 = (char) (TextUtils.indexOf("", '0', 0, 0) + 1);
		int offset3 = 1617 - AndroidCharacter.getMirror('0');
		int length3 = TextUtils.lastIndexOf("", '0', 0) + 30;
		Object[] result3 = new Object[1];
		decodeText(key3, offset3, length3, result3);
		logger3.log(level3, logTag, ((String) result3[0]).intern());
	}

	// ---- merged from NTAG224DNA.4.java ----

    private static int getTimeout;
    private static final String hashCode = null;
    private static int transceive;
    private static final String getUtility = null;

    @Override
    public byte[] fastRead(int fromAdd, int toAdd) {
        int i = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = NTAG224DNA.getUtility;
        StringBuilder builder = new StringBuilder();
        float complexToFloat = TypedValue.complexToFloat(0);
        char fromKey = (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
        int fromOffset = 2460 - (KeyEvent.getMaxKeyCode() >> 16);
        int fromLength = (android.os.Process.myPid() >> 22) + 21;
        Object[] fromLabel = new Object[1];
        decodeText(fromKey, fromOffset, fromLength, fromLabel);
        StringBuilder withFrom = builder.append(((String) fromLabel[0]).intern()).append(fromAdd);
        char toKey = (char) View.getDefaultSize(0, 0);
        float maxVolume = AudioTrack.getMaxVolume();
        int toOffset = 2482 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int toLength = 12 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
        Object[] toLabel = new Object[1];
        decodeText(toKey, toOffset, toLength, toLabel);
        logger.log(level, tag, withFrom.append(((String) toLabel[0]).intern()).append(toAdd).toString());
        float minVolume = AudioTrack.getMinVolume();
        char fromRangeKey = (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        int fromRangeOffset = ImageFormat.getBitsPerPixel(0) + 2493;
        int fromRangeLength = 25 - TextUtils.indexOf("", "", 0);
        Object[] fromRangeMessage = new Object[1];
        decodeText(fromRangeKey, fromRangeOffset, fromRangeLength, fromRangeMessage);
        // Each page number is checked against 0 to 75, the value of lastPage, with its own decoded
        // message.
        NTAG22xHelper.checkBetween(fromAdd, 0, 75, ((String) fromRangeMessage[0]).intern());
        char toRangeKey = (char) View.MeasureSpec.getSize(0);
        int toRangeOffset = 2492 - Gravity.getAbsoluteGravity(0, 0);
        int toRangeLength = 25 - KeyEvent.normalizeMetaState(0);
        Object[] toRangeMessage = new Object[1];
        decodeText(toRangeKey, toRangeOffset, toRangeLength, toRangeMessage);
        NTAG22xHelper.checkBetween(toAdd, 0, 75, ((String) toRangeMessage[0]).intern());
        char checkKey = (char) (59258 - TextUtils.getTrimmedLength(""));
        int checkOffset = (byte) KeyEvent.getModifierMetaStateMask() + 2518;
        int checkLength = 56 - (ViewConfiguration.getPressedStateDuration() >> 16);
        Object[] checkArgs = new Object[3];
        Object[] checkLabel = new Object[1];
        decodeText(checkKey, checkOffset, checkLength, checkLabel);
        String checkText = ((String) checkLabel[0]).intern();
        checkArgs[0] = fromAdd;
        checkArgs[1] = toAdd;
        checkArgs[2] = checkText;
        int checkCode = GuardCode.decode();
        NTAG22xHelper.dispatch(GuardSeed.AndroidApduHandler(), GuardKey.decode(), 89801422, checkArgs, -89801420,
                GuardSalt.Base64(), checkCode);
        // Command 0x3A (58), start page, end page, sent through sendCommand; the reply is returned
        // as is. Reading configPage + 4 to configPage + 4, that is 61 to 61, is how the key lock
        // methods fetch their flags.
        byte[] resultantData = sendCommand(new byte[]{58, (byte) fromAdd, (byte) toAdd});
        int next = getTimeout + 61;
        transceive = next % 128;
        int parity = next % 2;
        return resultantData;
    }

    @Override
    public void write(int cardAddr, byte[] data) {
        int i = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = NTAG224DNA.getUtility;
        float complexToFloat = TypedValue.complexToFloat(0);
        char enterKey = (char) (3945 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1));
        int enterOffset = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 2573;
        int enterLength = 17 - TextUtils.getTrimmedLength("");
        Object[] enterMessage = new Object[1];
        decodeText(enterKey, enterOffset, enterLength, enterMessage);
        logger.log(level, tag, ((String) enterMessage[0]).intern());
        // Which analytics event is sent depends on the card type held in cardType. Any other card
        // type sends no event.
        if (cardType == CardType.NTAG224DNA) {
            // The analytics event is sent before the data and address are checked, so a call with
            // bad arguments still sends it.
            AnalyticsTracker instance = AnalyticsTracker.getInstance();
            char eventKey = (char) (ImageFormat.getBitsPerPixel(0) + 9524);
            int eventOffset = (ViewConfiguration.getLongPressTimeout() >> 16) + 2590;
            float complexToFloat1 = TypedValue.complexToFloat(0);
            int eventLength = (complexToFloat1 > 0.0F ? 1 : complexToFloat1 == 0.0F ? 0 : -1) + 66;
            Object[] eventName = new Object[1];
            decodeText(eventKey, eventOffset, eventLength, eventName);
            instance.sendEvent(((String) eventName[0]).intern());
        } else if (cardType == CardType.NTAG224DNAStatusDetect) {
            int next = transceive + 7;
            getTimeout = next % 128;
            int parity = next % 2;
            AnalyticsTracker instance = AnalyticsTracker.getInstance();
            float minVolume = AudioTrack.getMinVolume();
            char eventKey = (char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 64577);
            int eventOffset = 2656 - View.MeasureSpec.getSize(0);
            int eventLength = ImageFormat.getBitsPerPixel(0) + 80;
            Object[] eventName = new Object[1];
            decodeText(eventKey, eventOffset, eventLength, eventName);
            instance.sendEvent(((String) eventName[0]).intern());
        }
        char lengthKey = (char) (ViewConfiguration.getTouchSlop() >> 8);
        int lengthOffset = 2735 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        int lengthSize = AndroidCharacter.getMirror('0') - 28;
        Object[] lengthMessage = new Object[1];
        decodeText(lengthKey, lengthOffset, lengthSize, lengthMessage);
        // The data goes through checkArrayLength with 4, one page's worth, and the address through
        // checkBetween with 2 to 75, before anything is logged or sent.
        NTAG22xHelper.checkArrayLength(data, 4, ((String) lengthMessage[0]).intern());
        float length = PointF.length(0.0F, 0.0F);
        char addressKey = (char) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        int addressOffset = 2756 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int addressLength = 51 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
        Object[] addressMessage = new Object[1];
        decodeText(addressKey, addressOffset, addressLength, addressMessage);
        NTAG22xHelper.checkBetween(cardAddr, 2, 75, ((String) addressMessage[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        char addrLabelKey = (char) (57 - Color.blue(0));
        int addrLabelOffset = TextUtils.indexOf("", '0', 0, 0) + 2807;
        int addrLabelLength = 30 - (KeyEvent.getMaxKeyCode() >> 16);
        Object[] addrLabel = new Object[1];
        decodeText(addrLabelKey, addrLabelOffset, addrLabelLength, addrLabel);
        StringBuilder withAddr = builder.append(((String) addrLabel[0]).intern()).append(cardAddr);
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        char dataLabelKey = (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 1);
        int dataLabelOffset = 2836 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
        int dataLabelLength = 4 - (ViewConfiguration.getScrollBarSize() >> 8);
        Object[] dataLabel = new Object[1];
        decodeText(dataLabelKey, dataLabelOffset, dataLabelLength, dataLabel);
        logger1.log(level1, tag,
                withAddr.append(((String) dataLabel[0]).intern()).append(CustomModules.getUtility().dumpBytes(data)).toString());
        try {
            // The command is built by the utility's append from 0xA2 (-94), the page address and
            // the data, and sent with apduExchange.
            customModules.getTransceive()
                    .apduExchange(CustomModules.getUtility().append((byte) -94, (byte) cardAddr, new byte[][]{data}));
        } catch (NxpNfcLibException exception) {
            char errorKey = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
            int errorOffset = (ViewConfiguration.getScrollBarSize() >> 8) + 2840;
            int errorLength = 35 - View.MeasureSpec.getSize(0);
            Object[] errorMessage = new Object[1];
            decodeText(errorKey, errorOffset, errorLength, errorMessage);
            String message = ((String) errorMessage[0]).intern();
            // A communication failure is rethrown as PICCException with a decoded message; the
            // original exception is not passed on as its cause.
            throw new PICCException(message);
        }
        int next = transceive + 109;
        getTimeout = next % 128;
        int parity = next % 2;
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        char exitKey = (char) KeyEvent.getDeadChar(0, 0);
        int exitOffset = 2875 - KeyEvent.keyCodeFromString("");
        int exitLength = KeyEvent.normalizeMetaState(0) + 13;
        Object[] exitMessage = new Object[1];
        decodeText(exitKey, exitOffset, exitLength, exitMessage);
        logger2.log(level2, tag, ((String) exitMessage[0]).intern());
    }

    /**
     * Does a read-modify-write of the configuration page four pages after configPage: it reads
     * the page, sets bit 7 of the first byte, and writes the whole page back. The other bits and
     * bytes go back exactly as read, so the read must come before the write.
     */
    @Override
    public void lockSUNCmacKey() {
        int i = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = NTAG224DNA.getUtility;
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        char enterKey = (char) (1 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1));
        int enterOffset = View.combineMeasuredStates(0, 0) + 2888;
        int enterLength = 26 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        Object[] enterMessage = new Object[1];
        decodeText(enterKey, enterOffset, enterLength, enterMessage);
        logger.log(level, tag, ((String) enterMessage[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        char readKey = (char) (Color.alpha(0) + 62903);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int readOffset = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 1943;
        int readLength = View.getDefaultSize(0, 0) + 23;
        Object[] readMessage = new Object[1];
        decodeText(readKey, readOffset, readLength, readMessage);
        logger1.log(level1, tag, ((String) readMessage[0]).intern());
        // Reads the single page configPage + 4 (61) fresh from the tag; none of the key lock
        // methods caches it, so each sees bits set by the others.
        byte[] settings = fastRead(configPage + 4, configPage + 4);
        // Bit 7 of the first configuration byte marks the SUN CMAC key as locked
        byte lockBit = (byte) (settings[0] & ~0x7f);
        char checkKey = (char) (15181 - (ViewConfiguration.getFadingEdgeLength() >> 16));
        int checkOffset = 2914 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        int checkLength = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 29;
        Object[] checkMessage = new Object[1];
        decodeText(checkKey, checkOffset, checkLength, checkMessage);
        // settings[0] & ~0x7F keeps only bit 7, giving -128 when set and 0 when clear; that value
        // goes to checkNotEqual with -128 before anything changes.
        NTAG22xHelper.checkNotEqual(lockBit, (byte) -128, ((String) checkMessage[0]).intern());
        // OR with 0xFFFFFF80 on a byte keeps its low eight bits, so only bit 7 is added and bits 0
        // to 6 keep the values just read.
        settings[0] |= 0xffffff80;
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        char dumpKey = (char) (36295 - (ViewConfiguration.getScrollBarSize() >> 8));
        int dumpOffset = 2944 - (ViewConfiguration.getEdgeSlop() >> 16);
        int dumpLength = 22 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        Object[] dumpLabel = new Object[1];
        decodeText(dumpKey, dumpOffset, dumpLength, dumpLabel);
        logger2.log(level2, tag,
                builder.append(((String) dumpLabel[0]).intern()).append(CustomModules.getUtility().dumpBytes(settings)).toString());
        // The whole array from fastRead, modified in place, is handed to write for configPage + 4.
        write(configPage + 4, settings);
        ILogger logger3 = customModules.getLogger();
        ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
        char exitKey = (char) (ViewConfiguration.getScrollBarSize() >> 8);
        int exitOffset = 2966 - (ViewConfiguration.getFadingEdgeLength() >> 16);
        int exitLength = 22 - ExpandableListView.getPackedPositionGroup(0L);
        Object[] exitMessage = new Object[1];
        decodeText(exitKey, exitOffset, exitLength, exitMessage);
        logger3.log(level3, tag, ((String) exitMessage[0]).intern());
        int next = transceive + 83;
        getTimeout = next % 128;
        if (next % 2 != 0) {
            int unused = 99 / 0;
        }
    }

    @Override
    public boolean isSUNCmacKeyLocked() {
        int i = 2 % 2;
        int next = getTimeout + 99;
        transceive = next % 128;
        int parity = next % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = NTAG224DNA.getUtility;
        long uptimeMillis = SystemClock.uptimeMillis();
        char enterKey = (char) (35450 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1));
        int enterOffset = View.getDefaultSize(0, 0) + 2988;
        int enterLength = KeyEvent.getDeadChar(0, 0) + 30;
        Object[] enterMessage = new Object[1];
        decodeText(enterKey, enterOffset, enterLength, enterMessage);
        logger.log(level, tag, ((String) enterMessage[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        char readKey = (char) (View.MeasureSpec.getMode(0) + 62903);
        float maxVolume = AudioTrack.getMaxVolume();
        int readOffset = 1945 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
        int readLength = View.MeasureSpec.getSize(0) + 23;
        Object[] readMessage = new Object[1];
        decodeText(readKey, readOffset, readLength, readMessage);
        logger1.log(level1, tag, ((String) readMessage[0]).intern());
        boolean locked;
        // The AND is applied to the freshly read array, not to stored state; the result is -128
        // exactly when bit 7 is set, so a first byte of 0xC5 reports locked and 0x7F does not.
        if ((fastRead(configPage + 4, configPage + 4)[0] &= ~0x7f) == -128) {
            int nextLocked = transceive + 25;
            getTimeout = nextLocked % 128;
            int parityLocked = nextLocked % 2;
            locked = true;
        } else {
            locked = false;
        }
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        char resultKey = (char) (1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
        int resultOffset = TextUtils.indexOf("", "", 0, 0) + 3018;
        int resultLength = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 20;
        Object[] resultLabel = new Object[1];
        decodeText(resultKey, resultOffset, resultLength, resultLabel);
        logger2.log(level2, tag, builder.append(((String) resultLabel[0]).intern()).append(locked).toString());
        return locked;
    }

    @Override
    public void lockAESKey() {
        int i = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = NTAG224DNA.getUtility;
        char enterKey = (char) View.resolveSizeAndState(0, 0, 0);
        int enterOffset = TextUtils.getOffsetBefore("", 0) + 3038;
        int enterLength = 22 - KeyEvent.normalizeMetaState(0);
        Object[] enterMessage = new Object[1];
        decodeText(enterKey, enterOffset, enterLength, enterMessage);
        logger.log(level, tag, ((String) enterMessage[0]).intern());
        ILogger logger1 = customModules.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        char readKey = (char) (62904 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1));
        int readOffset = -16775272 - Color.rgb(0, 0, 0);
        int readLength = 23 - (ViewConfiguration.getPressedStateDuration() >> 16);
        Object[] readMessage = new Object[1];
        decodeText(readKey, readOffset, readLength, readMessage);
        logger1.log(level1, tag, ((String) readMessage[0]).intern());
        // Same read-modify-write as lockSUNCmacKey but on bit 6; because the read is fresh, a bit
        // 7 set earlier by lockSUNCmacKey is carried into the write.
        byte[] settings = fastRead(configPage + 4, configPage + 4);
        // Bit 6 of the first configuration byte marks the AES key as locked
        byte lockBit = (byte) (settings[0] & 0x40);
        float complexToFloat = TypedValue.complexToFloat(0);
        char checkKey = (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
        int checkOffset = 3060 - Color.red(0);
        int checkLength = 25 - (ViewConfiguration.getWindowTouchSlop() >> 8);
        Object[] checkMessage = new Object[1];
        decodeText(checkKey, checkOffset, checkLength, checkMessage);
        // settings[0] & 0x40 is 64 when bit 6 is set and 0 otherwise; that value goes to
        // checkNotEqual with 64 before the bit is set.
        NTAG22xHelper.checkNotEqual(lockBit, (byte) 64, ((String) checkMessage[0]).intern());
        // Only 0x40 is ORed in: a first byte of 0x80 becomes 0xC0.
        settings[0] |= 0x40;
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        char dumpKey = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 36296);
        int dumpOffset = (ViewConfiguration.getTouchSlop() >> 8) + 2944;
        int dumpLength = 22 - Color.argb(0, 0, 0, 0);
        Object[] dumpLabel = new Object[1];
        decodeText(dumpKey, dumpOffset, dumpLength, dumpLabel);
        logger2.log(level2, tag,
                builder.append(((String) dumpLabel[0]).intern()).append(CustomModules.getUtility().dumpBytes(settings)).toString());
        write(configPage + 4, settings);
        ILogger logger3 = customModules.getLogger();
        ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
        char exitKey = (char) (android.os.Process.myPid() >> 22);
        int exitOffset = 3085 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        int exitLength = 18 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        Object[] exitMessage = new Object[1];
        decodeText(exitKey, exitOffset, exitLength, exitMessage);
        logger3.log(level3, tag, ((String) exitMessage[0]).intern());
        int next = getTimeout + 119;
        transceive = next % 128;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

	// ---- merged from NTAG224DNA.5.java ----


	private static int flowCounter;
	private static int flowIndex;
	private static final String TAG = null;

	@Override
	public boolean isAESKeyLocked() {
		int zero = 2 % 2;
		int step = flowCounter + 37;
		flowIndex = step % 128;
		int stepParity = step % 2;
		// decodeText fills element 0 of its one-element out array with the message text, which
		// is logged at DEBUG before the tag is read.
		ILogger enterLogger = customModules.getLogger();
		ILogger.LogLevel enterLevel = ILogger.LogLevel.DEBUG;
		String tag = NTAG224DNA.TAG;
		char enterKey = (char) (-16754514 - Color.rgb(0, 0, 0));
		double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
		int enterOffset = (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 3103;
		int enterLength = (ViewConfiguration.getJumpTapTimeout() >> 16) + 26;
		Object[] enterOut = new Object[1];
		decodeText(enterKey, enterOffset, enterLength, enterOut);
		enterLogger.log(enterLevel, tag, ((String) enterOut[0]).intern());
		ILogger readLogger = customModules.getLogger();
		ILogger.LogLevel readLevel = ILogger.LogLevel.DEBUG;
		char readKey = (char) (62903 - (ViewConfiguration.getTouchSlop() >> 8));
		int readOffset = 1944 - View.MeasureSpec.makeMeasureSpec(0, 0);
		int readLength = Color.rgb(0, 0, 0) + 16777239;
		Object[] readOut = new Object[1];
		decodeText(readKey, readOffset, readLength, readOut);
		readLogger.log(readLevel, tag, ((String) readOut[0]).intern());
		// Masking the fresh first byte with 0x40 gives 64 exactly when bit 6 is set: 0xC0 reports
		// locked, 0x80 does not.
		boolean locked;
		// flag 0x40 of the first byte read from the configuration area
		if ((fastRead(configPage + 4, configPage + 4)[0] &= 0x40) == 64) {
			int lockedStep = flowIndex + 57;
			flowCounter = lockedStep % 128;
			int lockedParity = lockedStep % 2;
			locked = true;
		} else {
			locked = false;
		}
		ILogger resultLogger = customModules.getLogger();
		ILogger.LogLevel resultLevel = ILogger.LogLevel.DEBUG;
		StringBuilder builder = new StringBuilder();
		float minVolume = AudioTrack.getMinVolume();
		char resultKey = (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
		int resultOffset = 3129 - ExpandableListView.getPackedPositionType(0L);
		int resultLength = View.MeasureSpec.makeMeasureSpec(0, 0) + 16;
		Object[] resultOut = new Object[1];
		decodeText(resultKey, resultOffset, resultLength, resultOut);
		resultLogger.log(resultLevel, tag, builder.append(((String) resultOut[0]).intern()).append(locked).toString());
		return locked;
	}

	@Override
	public void blockLockingOfSUNCmacAndAESKeys() {
		int zero = 2 % 2;
		ILogger enterLogger = customModules.getLogger();
		ILogger.LogLevel enterLevel = ILogger.LogLevel.DEBUG;
		String tag = NTAG224DNA.TAG;
		char enterKey = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 7345);
		int enterOffset = (android.os.Process.myTid() >> 22) + 3145;
		int enterLength = TextUtils.lastIndexOf("", '0', 0) + 44;
		Object[] enterOut = new Object[1];
		decodeText(enterKey, enterOffset, enterLength, enterOut);
		enterLogger.log(enterLevel, tag, ((String) enterOut[0]).intern());
		ILogger readLogger = customModules.getLogger();
		ILogger.LogLevel readLevel = ILogger.LogLevel.DEBUG;
		float scrollFriction = ViewConfiguration.getScrollFriction();
		char readKey = (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 62902);
		int readOffset = View.getDefaultSize(0, 0) + 1944;
		int readLength = (ViewConfiguration.getTapTimeout() >> 16) + 23;
		Object[] readOut = new Object[1];
		decodeText(readKey, readOffset, readLength, readOut);
		readLogger.log(readLevel, tag, ((String) readOut[0]).intern());
		byte[] config = fastRead(configPage + 4, configPage + 4);
		// Bit 5 (0x20) of the same byte is the third flag, beside bit 7 for the SUN CMAC key and
		// bit 6 for the AES key; all three are read and written through configPage + 4.
		byte lockBit = (byte) (config[0] & 0x20);
		char checkKey = (char) (android.os.Process.myTid() >> 22);
		int checkOffset = ExpandableListView.getPackedPositionGroup(0L) + 3188;
		int checkLength = 46 - ImageFormat.getBitsPerPixel(0);
		Object[] checkOut = new Object[1];
		decodeText(checkKey, checkOffset, checkLength, checkOut);
		// 32 when bit 5 is already set, 0 otherwise; checkNotEqual gets this with 32 before the
		// bit changes.
		NTAG22xHelper.checkNotEqual(lockBit, (byte) 32, ((String) checkOut[0]).intern());
		// ORing 0x20 leaves bits 7 and 6 as read, so a key lock set before this call stays set:
		// 0xC0 becomes 0xE0.
		config[0] |= 0x20;
		ILogger writeLogger = customModules.getLogger();
		ILogger.LogLevel writeLevel = ILogger.LogLevel.DEBUG;
		StringBuilder builder = new StringBuilder();
		char writeKey = (char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 36295);
		int writeOffset = 2944 - TextUtils.indexOf("", "", 0);
		int writeLength = (KeyEvent.getMaxKeyCode() >> 16) + 22;
		Object[] writeOut = new Object[1];
		decodeText(writeKey, writeOffset, writeLength, writeOut);
		writeLogger.log(writeLevel, tag,
				builder.append(((String) writeOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(config)).toString());
		write(configPage + 4, config);
		ILogger doneLogger = customModules.getLogger();
		ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
		char doneKey = (char) (14430 - (ViewConfiguration.getScrollDefaultDelay() >> 16));
		int doneOffset = (ViewConfiguration.getScrollBarSize() >> 8) + 3235;
		int doneLength = 38 - TextUtils.indexOf("", '0', 0, 0);
		Object[] doneOut = new Object[1];
		decodeText(doneKey, doneOffset, doneLength, doneOut);
		doneLogger.log(doneLevel, tag, ((String) doneOut[0]).intern());
		int exitStep = flowIndex + 65;
		flowCounter = exitStep % 128;
		int exitParity = exitStep % 2;
	}

	@Override
	public boolean isLockingOfSUNCmacAndAESKeyIsBlocked() {
		int zero = 2 % 2;
		ILogger enterLogger = customModules.getLogger();
		ILogger.LogLevel enterLevel = ILogger.LogLevel.DEBUG;
		String tag = NTAG224DNA.TAG;
		float minVolume = AudioTrack.getMinVolume();
		char enterKey = (char) (62719 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
		float length = PointF.length(0.0F, 0.0F);
		int enterOffset = 3274 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
		int enterLength = View.combineMeasuredStates(0, 0) + 48;
		Object[] enterOut = new Object[1];
		decodeText(enterKey, enterOffset, enterLength, enterOut);
		enterLogger.log(enterLevel, tag, ((String) enterOut[0]).intern());
		ILogger readLogger = customModules.getLogger();
		ILogger.LogLevel readLevel = ILogger.LogLevel.DEBUG;
		long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
		char readKey = (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 62902);
		int readOffset = 1943 - TextUtils.lastIndexOf("", '0', 0);
		int readLength = View.resolveSizeAndState(0, 0, 0) + 23;
		Object[] readOut = new Object[1];
		decodeText(readKey, readOffset, readLength, readOut);
		readLogger.log(readLevel, tag, ((String) readOut[0]).intern());
		// Masking the fresh first byte with 0x20 gives 32 exactly when bit 5 is set: 0xE0 reports
		// blocked, 0xC0 does not.
		boolean blocked;
		// flag 0x20 of the first byte read from the configuration area
		if ((fastRead(configPage + 4, configPage + 4)[0] &= 0x20) == 32) {
			int blockedStep = flowCounter + 75;
			int blockedIndex = flowIndex = blockedStep % 128;
			int blockedParity = blockedStep % 2;
			int blockedNext = blockedIndex + 77;
			flowCounter = blockedNext % 128;
			int blockedNextParity = blockedNext % 2;
			blocked = true;
		} else {
			int openStep = flowCounter + 99;
			flowIndex = openStep % 128;
			int openParity = openStep % 2;
			blocked = false;
		}
		ILogger resultLogger = customModules.getLogger();
		ILogger.LogLevel resultLevel = ILogger.LogLevel.DEBUG;
		StringBuilder builder = new StringBuilder();
		char resultKey = (char) (ExpandableListView.getPackedPositionChild(0L) + 1);
		int resultOffset = 3322 - TextUtils.indexOf("", "", 0, 0);
		long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
		int resultLength = 39 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
		Object[] resultOut = new Object[1];
		decodeText(resultKey, resultOffset, resultLength, resultOut);
		resultLogger.log(resultLevel, tag, builder.append(((String) resultOut[0]).intern()).append(blocked).toString());
		int exitStep = flowCounter + 109;
		flowIndex = exitStep % 128;
		if (exitStep % 2 == 0) {
			throw null;
		}
		return blocked;
	}

	@Override
	public void enableMirroring(boolean flag) {
		int zero = 2 % 2;
		int step = flowCounter + 35;
		flowIndex = step % 128;
		int stepParity = step % 2;
		ILogger enterLogger = customModules.getLogger();
		ILogger.LogLevel enterLevel = ILogger.LogLevel.DEBUG;
		String tag = NTAG224DNA.TAG;
		char enterKey = (char) TextUtils.indexOf("", "", 0, 0);
		int enterOffset = 3360 - Gravity.getAbsoluteGravity(0, 0);
		int enterLength = (byte) KeyEvent.getModifierMetaStateMask() + 25;
		Object[] enterOut = new Object[1];
		decodeText(enterKey, enterOffset, enterLength, enterOut);
		enterLogger.log(enterLevel, tag, ((String) enterOut[0]).intern());
		// Mirroring is switched by bit 7 of byte 0 of configPage, read fresh through readConfig;
		// configBytes is not updated by this write.
		byte[] mirrorConfig = readConfig(configPage);
		if (flag) {
			int enableStep = flowIndex + 71;
			flowCounter = enableStep % 128;
			int enableParity = enableStep % 2;
			ILogger enableLogger = customModules.getLogger();
			ILogger.LogLevel enableLevel = ILogger.LogLevel.DEBUG;
			long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
			char enableKey = (char) (62479 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1));
			int enableOffset = KeyEvent.getDeadChar(0, 0) + 3384;
			int enableLength = 16 - View.MeasureSpec.getSize(0);
			Object[] enableOut = new Object[1];
			decodeText(enableKey, enableOffset, enableLength, enableOut);
			enableLogger.log(enableLevel, tag, ((String) enableOut[0]).intern());
			// Enabling ORs 0x80 and disabling ANDs 0x7F, so the other seven bits go back as read:
			// 0x18 becomes 0x98 when enabled and returns to 0x18 when disabled.
			mirrorConfig[0] |= 0x80;
		} else {
			ILogger disableLogger = customModules.getLogger();
			ILogger.LogLevel disableLevel = ILogger.LogLevel.DEBUG;
			float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
			char disableKey = (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
			int disableOffset = 3399 - TextUtils.lastIndexOf("", '0', 0);
			int disableLength = KeyEvent.keyCodeFromString("") + 17;
			Object[] disableOut = new Object[1];
			decodeText(disableKey, disableOffset, disableLength, disableOut);
			disableLogger.log(disableLevel, tag, ((String) disableOut[0]).intern());
			mirrorConfig[0] &= 0x7f;
			int disableStep = flowCounter + 119;
			flowIndex = disableStep % 128;
			int disableParity = disableStep % 2;
		}
		// configPage is cast to byte for the call; with its value 57 nothing changes, and only the
		// first four bytes of the reply are written.
		writePage((byte) configPage, Arrays.copyOfRange(mirrorConfig, 0, 4));
		ILogger doneLogger = customModules.getLogger();
		ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
		char doneKey = (char) View.MeasureSpec.getSize(0);
		int doneOffset = 3416 - TextUtils.lastIndexOf("", '0', 0);
		int doneLength = TextUtils.lastIndexOf("", '0', 0, 0) + 24;
		Object[] doneOut = new Object[1];
		decodeText(doneKey, doneOffset, doneLength, doneOut);
		doneLogger.log(doneLevel, tag, ((String) doneOut[0]).intern());
	}

	@Override
	public void enableMirroring(NTag210.MirrorType mirrorType, int page, byte byteOffset) {
		int zero = 2 % 2;
		// This overload ignores mirror type, page and byte offset and throws UsageException
		// without reading the tag.
		char messageKey = (char) (48222 - Color.argb(0, 0, 0, 0));
		int messageOffset = (KeyEvent.getMaxKeyCode() >> 16) + 3440;
		long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
		int messageLength = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 67;
		Object[] messageOut = new Object[1];
		decodeText(messageKey, messageOffset, messageLength, messageOut);
		String message = ((String) messageOut[0]).intern();
		throw new UsageException(message);
	}

	@Override
	public void setMirrorByte(int mirrorByte) {
		int zero = 2 % 2;
		int step = flowCounter + 35;
		flowIndex = step % 128;
		int stepParity = step % 2;
		// checkMirrorByte vets the value first; the configuration page is then read fresh so that
		// only bits 3 and 4 of byte 0 change.
		NTAG22xHelper.checkMirrorByte(mirrorByte);
		ILogger enterLogger = customModules.getLogger();
		ILogger.LogLevel enterLevel = ILogger.LogLevel.DEBUG;
		String tag = NTAG224DNA.TAG;
		double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
		char enterKey = (char) (54045 - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1));
		int enterOffset = (ViewConfiguration.getPressedStateDuration() >> 16) + 3507;
		int enterLength = 64 - AndroidCharacter.getMirror('0');
		Object[] enterOut = new Object[1];
		decodeText(enterKey, enterOffset, enterLength, enterOut);
		enterLogger.log(enterLevel, tag, ((String) enterOut[0]).intern());
		byte[] mirrorConfig = readConfig(configPage);
		// clear bits 0x18, then set them from the requested value
		byte cleared = (byte) (mirrorConfig[0] & ~0x18);
		mirrorConfig[0] = cleared;
		// 1 sets 0x08, 2 sets 0x10 and 3 sets 0x18; any other value that passed the check leaves
		// both bits cleared. A byte 0 of 0x9F is cleared to 0x87 and with value 2 becomes 0x97.
		if (mirrorByte == 1) {
			mirrorConfig[0] = (byte) (cleared | 8);
		} else if (mirrorByte == 2) {
			int secondStep = flowCounter + 19;
			flowIndex = secondStep % 128;
			int secondParity = secondStep % 2;
			mirrorConfig[0] = (byte) (cleared | 0x10);
		} else if (mirrorByte == 3) {
			mirrorConfig[0] = (byte) (cleared | 0x18);
		}
		writePage((byte) configPage, Arrays.copyOfRange(mirrorConfig, 0, 4));
		ILogger doneLogger = customModules.getLogger();
		ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
		char doneKey = (char) View.resolveSize(0, 0);
		long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
		int doneOffset = 3524 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
		int doneLength = 21 - View.MeasureSpec.getMode(0);
		Object[] doneOut = new Object[1];
		decodeText(doneKey, doneOffset, doneLength, doneOut);
		doneLogger.log(doneLevel, tag, ((String) doneOut[0]).intern());
	}

	@Override
	public void setMirrorPage(int page) {
		int zero = 2 % 2;
		int step = flowCounter + 29;
		flowIndex = step % 128;
		int stepParity = step % 2;
		Object[] pageArgs = {page};
		int checksum = DispatchChecksum.checksum();
		NTAG22xHelper.dispatch(DispatchToken.token(), DispatchSeed.seed(), -846992930, pageArgs, 846992931,
				DispatchChecksum.checksum(), checksum);
		ILogger enterLogger = customModules.getLogger();
		ILogger.LogLevel enterLevel = ILogger.LogLevel.DEBUG;
		String tag = NTAG224DNA.TAG;
		char enterKey = (char) TextUtils.getTrimmedLength("");
		int enterOffset = 3544 - KeyEvent.normalizeMetaState(0);
		int enterLength = 16 - (android.os.Process.myPid() >> 22);
		Object[] enterOut = new Object[1];
		decodeText(enterKey, enterOffset, enterLength, enterOut);
		enterLogger.log(enterLevel, tag, ((String) enterOut[0]).intern());
		byte[] mirrorConfig = readConfig(configPage);
		// The page number goes into byte 2 of configPage, cast to byte, so only its low eight bits
		// are kept; bytes 0, 1 and 3 go back as read.
		mirrorConfig[2] = (byte) page;
		writePage((byte) configPage, Arrays.copyOfRange(mirrorConfig, 0, 4));
		ILogger doneLogger = customModules.getLogger();
		ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
		char doneKey = (char) TextUtils.getTrimmedLength("");
		int doneOffset = (ViewConfiguration.getWindowTouchSlop() >> 8) + 3560;
		int doneLength = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 21;
		Object[] doneOut = new Object[1];
		decodeText(doneKey, doneOffset, doneLength, doneOut);
		doneLogger.log(doneLevel, tag, ((String) doneOut[0]).intern());
		int exitStep = flowCounter + 93;
		flowIndex = exitStep % 128;
		int exitParity = exitStep % 2;
	}

	@Override
	public byte getMirrorPage() {
		int zero = 2 % 2;
		int step = flowCounter + 41;
		flowIndex = step % 128;
		int stepParity = step % 2;
		// Byte 2 of configPage is read fresh on each call; as a Java byte, values above 127 come
		// back negative, while page numbers up to 75 fit.
		byte page = readConfig(configPage)[2];
		int exitStep = flowCounter + 105;
		flowIndex = exitStep % 128;
		int exitParity = exitStep % 2;
		return page;
	}

	@Override
	public int getMirrorByte() {
		int mirrorByteTwo = 2;
		int zero = 2 % 2;
		// keep only bits 0x18, all other bits forced to 1
		byte masked = (byte) (readConfig(configPage)[0] | 0xe7);
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		String tag = NTAG224DNA.TAG;
		StringBuilder builder = new StringBuilder();
		long uptimeMillis = SystemClock.uptimeMillis();
		char messageKey = (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 41525);
		int messageOffset = (ViewConfiguration.getEdgeSlop() >> 16) + 3581;
		int messageLength = 27 - (ViewConfiguration.getJumpTapTimeout() >> 16);
		Object[] messageOut = new Object[1];
		decodeText(messageKey, messageOffset, messageLength, messageOut);
		logger.log(level, tag, builder.append(((String) messageOut[0]).intern()).append(masked).toString());
		// -25 means bits 3 and 4 are both clear, as setMirrorByte leaves them for a value other
		// than 1 to 3; the answer is 0.
		if (masked == -25) {
			int zeroStep = flowIndex + 11;
			flowCounter = zeroStep % 128;
			int zeroParity = zeroStep % 2;
			return 0;
		}
		// -17 means only bit 3 (0x08) is set, which setMirrorByte writes for 1.
		if (masked == -17) {
			return 1;
		}
		// -9 means only bit 4 (0x10) is set, which setMirrorByte writes for 2.
		if (masked == -9) {
			int twoStep = flowIndex + 33;
			flowCounter = twoStep % 128;
			return twoStep % 2 != 0 ? 4 : mirrorByteTwo;
		}
		// The remaining value -1 means both bits are set, as setMirrorByte writes 0x18 for 3.
		return 3;
	}

	@Override
	public void setNegativePwdLimit(byte limit) {
		int zero = 2 % 2;
		// A negative password limit does not apply to this tag: the method throws UsageException
		// without reading the tag.
		char messageKey = (char) (1473 - Gravity.getAbsoluteGravity(0, 0));
		int messageOffset = 3608 - View.resolveSize(0, 0);
		int messageLength = View.MeasureSpec.getSize(0) + 55;
		Object[] messageOut = new Object[1];
		decodeText(messageKey, messageOffset, messageLength, messageOut);
		String message = ((String) messageOut[0]).intern();
		throw new UsageException(message);
	}

	// ---- merged from NTAG224DNA.6.java ----


    // Control-flow state, stepped on every call and shared across methods
    private static int flowState;

    /**
     * Reads the configuration page at configPage + 1, overwrites its bytes 2 and 3 with the
     * split limit and passes the first four bytes on to decode. For example, 600 gives low byte 88
     * (600 - 512) and high value 2, while 300 gives 44 and 1.
     */
    @Override
    public void setNegativeAESLimit(int aesNegLimit) {
        int unusedMod = 2 % 2;
        int step = flowIndex + 89;
        flowState = step % 128;
        int stepParity = step % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
        char startKey = (char) ((packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 23596);
        int startOffset = 3663 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
        long threadTime = SystemClock.currentThreadTimeMillis();
        int startLength = (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 21;
        Object[] startText = new Object[1];
        decodeText(startKey, startOffset, startLength, startText);
        logger.log(level, logTag, ((String) startText[0]).intern());
        // checkUpper vets the limit before the split below.
        NTAG22xHelper.checkUpper(aesNegLimit);
        // The low byte starts as the value itself, which the 0 to 255 path keeps: 200 matches none
        // of the three range tests, lands in the final else with high value 0, and is written as
        // low byte 0xC8.
        byte limitLowByte = (byte) aesNegLimit;
        int limitHighByte;
        // The limit is split into a low byte and a high value 0..3; values above 1022 keep high value 0
        select: {
            if (aesNegLimit > 255) {
                int lowStep = flowIndex + 121;
                flowState = lowStep % 128;
                int lowStepParity = lowStep % 2;
                if (aesNegLimit <= 511) {
                    limitLowByte = (byte) (aesNegLimit - 256);
                    limitHighByte = 1;
                    break select;
                }
            }
            if (aesNegLimit > 511) {
                int midStep = flowIndex + 35;
                int midState = midStep % 128;
                flowState = midState;
                int midStepParity = midStep % 2;
                if (aesNegLimit <= 767) {
                    limitLowByte = (byte) (aesNegLimit - 512);
                    midState += 87;
                    flowIndex = midState % 128;
                    int midStateParity = midState % 2;
                    limitHighByte = 2;
                    break select;
                }
            }
            // 768 to 1022 subtract 768 and use high value 3: 1000 gives low byte 232 (0xE8) and
            // high value 3.
            if (aesNegLimit > 767 && aesNegLimit <= 1022) {
                limitLowByte = (byte) (aesNegLimit - 768);
                limitHighByte = 3;
            } else {
                limitHighByte = 0;
            }
        }
        // Bytes 2 and 3 of configPage + 1 receive the low byte and the high value; bytes 0 and 1
        // go back exactly as read in the same four-byte write.
        byte[] apdu = readConfig(configPage + 1);
        apdu[2] = limitLowByte;
        apdu[3] = (byte) limitHighByte;
        byte[] exp_resp = Arrays.copyOfRange(apdu, 0, 4);
        writePage(configPage + 1, exp_resp);
        ILogger endLogger = customModules.getLogger();
        ILogger.LogLevel endLevel = ILogger.LogLevel.DEBUG;
        float minVolume = AudioTrack.getMinVolume();
        char endKey = (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        int endOffset = KeyEvent.keyCodeFromString("") + 3685;
        int endLength = Color.argb(0, 0, 0, 0) + 27;
        Object[] endText = new Object[1];
        decodeText(endKey, endOffset, endLength, endText);
        endLogger.log(endLevel, logTag, ((String) endText[0]).intern());
    }


    /**
     * This method sets or clears the AES protection bit (bit 7 of configuration byte 4) for read/write access.
     *
     * @param enable True sets the AES protection bit, false clears it.
     */
    @Override
    public void setAESProtectionForReadWriteAccess(boolean enable) {
        int unusedMod = 2 % 2;
        int step = flowIndex + 89;
        flowState = step % 128;
        int stepParity = step % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        char startKey = (char) (59808 - TextUtils.indexOf("", "", 0, 0));
        long elapsedRealtime = SystemClock.elapsedRealtime();
        int startOffset = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 3711;
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int startLength = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 36;
        Object[] startText = new Object[1];
        decodeText(startKey, startOffset, startLength, startText);
        logger.log(level, logTag, ((String) startText[0]).intern());
        // The read starts at configPage while the write goes to configPage + 1, so reply bytes 4
        // to 7 are the ones sent; only bit 7 of byte 4 changes, turning 0x05 into 0x85 when
        // enabling and back to 0x05 when disabling.
        byte[] receivedResp = readConfig(configPage);
        byte[] setResp = Arrays.copyOfRange(receivedResp, 0, receivedResp.length);

        if (enable) {
            setResp[4] |= 0x80;
        } else {
            setResp[4] &= 0x7F;
        }
        // Bytes 4..7 go to page configPage + 1. If the response is shorter than eight bytes,
        // Arrays.copyOfRange pads the missing ones with zeros.
        byte[] expExchange = Arrays.copyOfRange(setResp, 4, 8);
        writePage(configPage + 1, expExchange);
        ILogger endLogger = customModules.getLogger();
        ILogger.LogLevel endLevel = ILogger.LogLevel.DEBUG;
        char endKey = (char) (-1 - android.os.Process.getGidForName(""));
        int endOffset = (KeyEvent.getMaxKeyCode() >> 16) + 3749;
        int endLength = 41 - TextUtils.indexOf("", '0', 0, 0);
        Object[] endText = new Object[1];
        decodeText(endKey, endOffset, endLength, endText);
        endLogger.log(endLevel, logTag, ((String) endText[0]).intern());
        int endStep = flowIndex + 67;
        flowState = endStep % 128;
        if (endStep % 2 == 0) {
            throw null;
        }
    }

    /**
     * PWD protection for read/write access is not supported by this tag; this method always throws.
     *
     * @param enable ignored
     */
    @Override
    public void setPwdProtectionForReadWriteAccess(boolean enable) {
        int unusedMod = 2 % 2;
        char errKey = (char) (9020 - TextUtils.getTrimmedLength(""));
        int errOffset = (ViewConfiguration.getEdgeSlop() >> 16) + 3791;
        int errLength = 62 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
        Object[] errText = new Object[1];
        decodeText(errKey, errOffset, errLength, errText);
        String tempErr = ((String) errText[0]).intern();
        throw new UsageException(tempErr);
    }

    @Override
    public void setNfcCounterLimit(byte[] limitValue) {
        int unusedMod = 2 % 2;
        int step = flowState + 107;
        flowIndex = step % 128;
        int stepParity = step % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        char startKey = (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1);
        float pointLength = PointF.length(0.0F, 0.0F);
        int startOffset = 3853 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
        int startLength = 22 - View.getDefaultSize(0, 0);
        Object[] startText = new Object[1];
        decodeText(startKey, startOffset, startLength, startText);
        logger.log(level, logTag, ((String) startText[0]).intern());
        // Reads configPage + 6 fresh and keeps its byte 3 as read: a limit of 01 02 03 is written
        // as 03 02 01 followed by the old byte 3. limitValue needs at least three bytes or the
        // copy throws ArrayIndexOutOfBoundsException.
        byte[] nfcT = readConfig(configPage + 6);
        // The limit bytes are written in reverse order
        nfcT[0] = limitValue[2];
        nfcT[1] = limitValue[1];
        nfcT[2] = limitValue[0];
        byte[] exp_resp = Arrays.copyOfRange(nfcT, 0, 4);
        writePage(configPage + 6, exp_resp);
        ILogger endLogger = customModules.getLogger();
        ILogger.LogLevel endLevel = ILogger.LogLevel.DEBUG;
        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
        char endKey = (char) (53837 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1));
        int endOffset = TextUtils.lastIndexOf("", '0', 0, 0) + 3876;
        int endLength = 26 - (KeyEvent.getMaxKeyCode() >> 16);
        Object[] endText = new Object[1];
        decodeText(endKey, endOffset, endLength, endText);
        endLogger.log(endLevel, logTag, ((String) endText[0]).intern());
        int endStep = flowIndex + 119;
        flowState = endStep % 128;
        int endStepParity = endStep % 2;
    }

    @Override
    public boolean verifySunCmac(byte[] plainUid, byte[] NfcCounter, byte[] CMACToVerify) {
        int unusedMod = 2 % 2;
        char argKey = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        int argOffset = 3901 - TextUtils.getOffsetBefore("", 0);
        int argLength = (ViewConfiguration.getScrollBarSize() >> 8) + 38;
        Object[] dispatchArgs = new Object[2];
        dispatchArgs[0] = plainUid;
        Object[] argText = new Object[1];
        decodeText(argKey, argOffset, argLength, argText);
        dispatchArgs[1] = ((String) argText[0]).intern();
        // Indirect helper call on the input data and its message
        int nonce = DispatchNonce.current();
        NTAG22xHelper.dispatch(com.flow.guard.state.DispatchSeed.current(), DispatchSalt.current(), 1088091656, dispatchArgs,
                -1088091656, com.flow.guard.state.DispatchSeed.current(), nonce);
        char keyCheckKey = (char) (-16750528 - Color.rgb(0, 0, 0));
        int keyCheckOffset = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 3939;
        int keyCheckLength = 20 - (KeyEvent.getMaxKeyCode() >> 16);
        Object[] keyCheckText = new Object[1];
        decodeText(keyCheckKey, keyCheckOffset, keyCheckLength, keyCheckText);
        // The array passed as NfcCounter must pass checkArrayLength with 16 and is used below as
        // the key through getKeyInfo; CMACToVerify is checked against 8, the length of the
        // truncated MAC.
        NTAG22xHelper.checkArrayLength(NfcCounter, 16, ((String) keyCheckText[0]).intern());
        char macCheckKey = (char) View.combineMeasuredStates(0, 0);
        int macCheckOffset = 3959 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
        int macCheckLength = ExpandableListView.getPackedPositionType(0L) + 36;
        Object[] macCheckText = new Object[1];
        decodeText(macCheckKey, macCheckOffset, macCheckLength, macCheckText);
        NTAG22xHelper.checkArrayLength(CMACToVerify, 8, ((String) macCheckText[0]).intern());
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        char inputLabelKey = (char) (View.combineMeasuredStates(0, 0) + 13339);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int inputLabelOffset = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 3994;
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int inputLabelLength = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 30;
        Object[] inputLabel = new Object[1];
        decodeText(inputLabelKey, inputLabelOffset, inputLabelLength, inputLabel);
        StringBuilder withInput = builder.append(((String) inputLabel[0]).intern())
                .append(CustomModules.getUtility().dumpBytes(plainUid));
        double quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        char keyLabelKey = (char) (quartSecDegrees > 0.0 ? 1 : quartSecDegrees == 0.0 ? 0 : -1);
        int keyLabelOffset = TextUtils.indexOf("", "", 0, 0) + 4026;
        int keyLabelLength = 14 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
        Object[] keyLabel = new Object[1];
        decodeText(keyLabelKey, keyLabelOffset, keyLabelLength, keyLabel);
        StringBuilder withKey = withInput.append(((String) keyLabel[0]).intern());
        char macLabelKey = (char) (49445 - (android.os.Process.myPid() >> 22));
        int macLabelOffset = 4040 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int macLabelLength = 17 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
        Object[] macLabel = new Object[1];
        decodeText(macLabelKey, macLabelOffset, macLabelLength, macLabel);
        logger.log(level, logTag,
                withKey.append(((String) macLabel[0]).intern()).append(CustomModules.getUtility().dumpBytes(CMACToVerify))
                .toString());
        // A new ECB-mode AES gram, separate from the CBC cryptoGram field, computes the CMAC over
        // plainUid with that key.
        ICryptoGram aesCrypto = customModules.getCrypto().getAESCrypto(ICrypto.CryptAlgoMode.ECB);
        byte[] subKeyCmac = aesCrypto.getCMAC(aesCrypto.getKeyInfo(NfcCounter), plainUid);
        ILogger cmacLogger = customModules.getLogger();
        ILogger.LogLevel cmacLevel = ILogger.LogLevel.DEBUG;
        StringBuilder cmacBuilder = new StringBuilder();
        long uptimeMillis = SystemClock.uptimeMillis();
        char cmacLabelKey = (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1);
        int cmacLabelOffset = 4056 - TextUtils.indexOf("", "");
        int cmacLabelLength = View.MeasureSpec.makeMeasureSpec(0, 0) + 24;
        Object[] cmacLabel = new Object[1];
        decodeText(cmacLabelKey, cmacLabelOffset, cmacLabelLength, cmacLabel);
        cmacLogger.log(cmacLevel, logTag,
                cmacBuilder.append(((String) cmacLabel[0]).intern()).append(CustomModules.getUtility().dumpBytes(subKeyCmac))
                .toString());

        // Keep the odd-indexed bytes of the CMAC in the first eight positions
        int j = 0;
        int i = 1;
        // On the step-by-two path j counts 0 to 7 while i takes 1, 3, ..., 15, so a CMAC c0 to c15
        // leaves c1 c3 c5 c7 c9 c11 c13 c15 in the first eight positions.
        while (i < 16) {
            int loopStep = flowState + 101;
            int loopState = loopStep % 128;
            flowIndex = loopState;
            if (loopStep % 2 != 0) {
                subKeyCmac[j] = subKeyCmac[i];
                i += 62;
                j += 93;
            } else {
                subKeyCmac[j] = subKeyCmac[i];
                i += 2;
                j++;
            }
            loopState += 115;
            flowState = loopState % 128;
            if (loopState % 2 == 0) {
                int unusedQuotient = 2 / 2;
            }
        }
        // Cut to those eight bytes, which are logged and then compared.
        subKeyCmac = Arrays.copyOfRange(subKeyCmac, 0, 8);

        ILogger truncatedLogger = customModules.getLogger();
        ILogger.LogLevel truncatedLevel = ILogger.LogLevel.DEBUG;
        StringBuilder truncatedBuilder = new StringBuilder();
        char truncatedLabelKey = (char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 63761);
        int truncatedLabelOffset = 4080 - TextUtils.getOffsetBefore("", 0);
        int truncatedLabelLength = 16 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
        Object[] truncatedLabel = new Object[1];
        decodeText(truncatedLabelKey, truncatedLabelOffset, truncatedLabelLength, truncatedLabel);
        truncatedLogger.log(truncatedLevel, logTag,
                truncatedBuilder.append(((String) truncatedLabel[0]).intern())
                .append(CustomModules.getUtility().dumpBytes(subKeyCmac)).toString());

        // Arrays.equals needs equal length and equal bytes, so only an exact 8-byte match returns
        // true.
        if (Arrays.equals(CMACToVerify, subKeyCmac)) {
            return true;
        }

        return false;
    }

	// ---- merged from NTAG224DNA.7.java ----

    // Fills the character table from the embedded string and stores the key used with it.
    static void initEncodedChars() {
        try {
            // Room for 4096 chars: the string's bytes are viewed as two-byte chars in ByteBuffer's
            // default big-endian order and copied into this array, which becomes encodedChars.
            char[] ras = new char[4096];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).
                    asCharBuffer().get(ras, 0, 4096);
            encodedChars = ras;
            // seedValue is set only after the table copy succeeds; decodeText passes it to every
            // decodeChar call.
            seedValue = 4381971850333369120L;
        } catch (Throwable line) {
            // Any Throwable, checked or not, is rethrown unchanged through rethrow; thrown while
            // the class initializer runs, it surfaces as ExceptionInInitializerError.
            throw rethrow(line);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception leave without a throws clause; the
        // declared RuntimeException return lets callers write throw rethrow(e) so the compiler
        // sees the path end, though the method never returns.
        throw (T) thrown;
    }
}
