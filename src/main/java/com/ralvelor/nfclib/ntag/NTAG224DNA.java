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

/**
 * Tag variant whose memory layout, command codes and AES crypto are all fixed in the constructor;
 * the read and write paths of the superclass use these values.
 */
public class NTAG224DNA extends NTag213215216 implements INTAG224DNA {
    private static int opCounterA;
    private static int opCounterB = 1;
    private static long seedValue;
    private static int keyTypeSeed;
    private static int timeoutState;
    private static final String defaultLabel;
    private static char[] encodedChars;
    private static int stateToggle;
    private static final String logTag;
    private static int flagCounter;
	private byte[] dataBuffer;
	private boolean authenticated = false ;
	private byte[] responseBytes = null ;
	private final NTAG22xHelper helper = new NTAG22xHelper() ;
	private final ICrypto crypto ;
	private final ICryptoGram cryptoGram ;
	private int offsetA ;
	private int offsetB ;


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
	 * Order matters here: the superclass constructor must have made tagHandle usable, because the
	 * crypto fields below are read from it, and both are final, so they are set only here.
	 */
	NTAG224DNA(CustomModules m) {
		super(m, CardType.UnknownCard);
		//Value changes according to card
		memorySize = 304;
		dataSize = 208;
		configOffset = 76;
		keyOffset = 52;
		cardVersion = 4;
		pageLimit = 0x37; 
		signatureOffset = 75;
		cardType = CardType.NTAG224DNA;
		char c = (char) (5134 - Color.red(0));
		int i = ViewConfiguration.getEdgeSlop() >> 16;
		int i1 = 10 - (ViewConfiguration.getTouchSlop() >> 8);
		Object[] os = new Object[1];
		decodeText(c, i, i1, os);
		// The card name is rebuilt from encodedChars at construction time rather than held as a
		// literal.
		cardName = ((String) os[0]).intern();

		blockSize = 4;
		selectFlags = 0x02;
		logMask = 0x0F;
		commandCode = 0x38;
		transceiveCode = 0x39;
		crypto = tagHandle.getCrypto();	
		// One AES engine in CBC mode is kept for the life of this object.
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
		CardDetails obj= new CardDetails() ;
		// This takes dataSize (208), not the signatureOffset field (75).
		obj.signatureOffset = dataSize;
		obj.memorySize = memorySize;
		obj.cryptoType = cryptoType;
		obj.tagName = cardType.getTagName();
		obj.name = cardName;
		obj.version = 4;
		ProtocolDetails pd = getReader().getProtocolDetails();
		// Without protocol details, uid, atqa, sak and maxTransceiveLength keep the defaults of a
		// new CardDetails.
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
		// The check runs before anything is logged or sent, so a rejected signature writes nothing
		// to the tag.
		NTAG22xHelper.checkSignature(signature);
		ILogger logger = tagHandle.getLogger();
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
			int start = i3 << 2;
			// Block n covers bytes n*4 to n*4+3, so block 5 takes bytes 20 to 23. copyOfRange
			// zero-fills past the end of the array and throws if start exceeds its length.
			byte[] chunk = Arrays.copyOfRange(signature, start, start + 4);
			IUtility utility = CustomModules.getUtility();
			// Each frame is six bytes: opcode 0xA9, the block index 0 to 11, then the four data
			// bytes.
			parts[0] = new byte[]{-87, (byte) i3};
			parts[1] = chunk;
			byte[] command = utility.append(parts);
			tagHandle.getLogger().log(ILogger.LogLevel.DEBUG, logTag, CustomModules.getUtility().dumpBytes(command));
			// Blocks go out one command each, so if sendCommand throws, the blocks already sent
			// stay written and the rest are skipped.
			sendCommand(command);
			ILogger logger2 = tagHandle.getLogger();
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
		NTAG22xHelper.checkLockType(signature);
		ILogger logger = tagHandle.getLogger();
		StringBuilder builder = new StringBuilder();
		char c = (char) (3717 - View.MeasureSpec.makeMeasureSpec(0, 0));
		int i1 = (android.os.Process.myTid() >> 22) + 71;
		int i2 = 31 - Color.argb(0, 0, 0, 0);
		Object[] os = new Object[1];
		decodeText(c, i1, i2, os);
		logger.log(ILogger.LogLevel.DEBUG, logTag, builder.append(((String) os[0]).intern()).append(signature).toString());
		// Frame is opcode 0xAC followed by the lock bytes of the chosen lock type.
		sendCommand( CustomModules.getUtility().append((byte) -84, signature.lockBytes));
		ILogger logger1 = tagHandle.getLogger();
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
		// Cleared first so that any exception from the checks, the exchange or
		// completeAuthentication leaves the object unauthenticated; it is set true only after all
		// of them return.
		authenticated = false;
		NTAG22xHelper.checkKeyParams(key, keyno);
		byte[] response = buildKeyBytes(keyno);
		NTAG22xHelper.checkAuthResponse(response);
		// Byte 0 of the response is skipped and the next 16 bytes, indexes 1 to 16, go to the
		// second authentication step.
		completeAuthentication(key, Arrays.copyOfRange(response, 1, 17));
		authenticated = true;
		int i3 = stateToggle + 29;
		timeoutState = i3 % 128;
		int i4 = i3 % 2;
	}

    /**
     * Sends the two-byte frame 0x1A plus the key id and returns the tag's raw response unchanged;
     * checking it is left to the caller.
     */
    private byte[] buildKeyBytes(NTAGKeyType keyno) {
        int i = 2 % 2;
        ILogger logger = tagHandle.getLogger();
        char c = (char) (AndroidCharacter.getMirror('0') - 48);
        int i1 = 127 - View.combineMeasuredStates(0, 0);
        int i2 = (ViewConfiguration.getScrollBarSize() >> 8) + 18;
        Object[] os = new Object[1];
        decodeText(c, i1, i2, os);
        logger.log(ILogger.LogLevel.DEBUG, logTag, ((String) os[0]).intern());
        byte[] buf = new byte[]{(byte) 26, (byte) keyno.keyId};
        ILogger logger1 = tagHandle.getLogger();
        StringBuilder builder = new StringBuilder();
        float maxVolume = AudioTrack.getMaxVolume();
        char c1 = (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 18873);
        int i3 = KeyEvent.normalizeMetaState(0) + 145;
        int i4 = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 41;
        Object[] os1 = new Object[1];
        decodeText(c1, i3, i4, os1);
        logger1.log(ILogger.LogLevel.INFO, logTag, builder.append(((String) os1[0]).intern()).append(CustomModules.getUtility().dumpBytes(buf)).toString());
        byte[] cmdBuf = this.tagHandle.getTransceive().apduExchange(buf);
        ILogger logger2 = tagHandle.getLogger();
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
		initEncodedChars() ;
		Color.rgb(0, 0, 0);
		android.os.Process.getThreadPriority(0);
		ExpandableListView.getPackedPositionType(0L);
		logTag = "NTAG224DNA";
		int i = keyTypeSeed + 41;
		flagCounter = i % 128;
		int i1 = i % 2;
	}
	
	// Rebuilds a string from a range of encodedChars; the result is stored in out[0]
	private static void decodeText(char key, int offset, int length, Object[] out) {
		int r5 = 2 % 2 ;
		LoopIndex index = new LoopIndex();
		long[] values = new long[length];
		index.value = 0;
		while (index.value < length) {
			int pos = index.value;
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

}
