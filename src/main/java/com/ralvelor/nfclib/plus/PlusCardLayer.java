/*
 * Adds a framed exchange layer and MIFARE Plus checks on top of PlusCardBase. activateLayer4 sends
 * an exchange and sets the layer4Active flag. After that, transceive puts an alternating 0x02/0x03
 * prefix byte in front of each payload and strips the first byte of each reply. switchToSL3
 * reconnects the reader, activates that layer and authenticates with the given key data, while
 * isCardPlus probes the card with two exchanges and logs failures instead of throwing them. Log
 * tags, exception texts and the status-byte message table are built at run time by two private
 * decoders, which read keys that decode() assigns.
 */
package com.ralvelor.nfclib.plus;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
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

import com.ralvelor.nfclib.ultralight.core.CipherParams;
import com.cipher.support.XorCipherState;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.desfire.MFPCard;
import com.ralvelor.nfclib.desfire.MFPDESFireFile;
import com.ralvelor.nfclib.exceptions.NfcServiceUnavailableException;
import com.ralvelor.nfclib.exceptions.PICCException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ICrypto;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.ntag.NTag210;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Package-private abstract layer. Each instance fetches its own AES helpers and keeps its own
 * framing state, while the message table, the decoder keys and the counters are static and shared
 * by every instance.
 */
abstract class PlusCardLayer extends PlusCardBase {
	/**
	 * seqStateA to seqStateD are static counters shared across methods: a method adds a constant
	 * to one of them and stores the sum modulo 128 in another.
	 */
	private static int seqStateD;
	private static int seqStateC = 1;
	private static final byte CODE_6 = 6;
	private static final byte CODE_8 = 8;
	private static final byte CODE_11 = 11;
	private static final byte CODE_15 = 15;
	private static int seqStateB;
	private static int seqStateA = 1;
	private static final byte CODE_10A = 10;
	private static final byte CODE_9 = 9;
	private static final byte CODE_5 = 5;
	/**
	 * Assigned by decode(). decodeXorString XORs it with a fixed constant to seed its buffer, and
	 * also passes it to the per-character mixing call.
	 */
	private static long cipherKey;
	private static final byte CODE_0 = 0;
	private static final byte CODE_12 = 12;
	private static final byte CODE_10B = 10;
	/**
	 * -112 as a byte is 0x90, the status value isCardPlus treats as success and one of the keys in
	 * messages.
	 */
	private static byte successStatus = -112;
	private static int sequenceBase = 1;
	private static byte timeoutByteA;
	private static final int CODE_36867 = 36867;
	private static final byte CODE_4 = 4;
	private static final byte CODE_7 = 7;
	/**
	 * Unmasked in decodeDigraphString to give the width of the substitution grid.
	 */
	private static char charKey;
	private static final byte CODE_1 = 1;
	/**
	 * Its unmasked copy is the substitution grid, read row by row.
	 */
	private static char[] charTable;
	private static byte timeoutByteB;
	private static final byte CODE_120 = 120;
	private static final String utilityName = null;
	private static int transceiveSlot = 16;
	/**
	 * Maps a card status byte to decoded text. The static initializer fills it once and isCardPlus
	 * reads it. Key 10 is put twice, so the second text replaces the first.
	 */
	static final Map<Byte, String> messages = new HashMap<Byte, String>();
	private static int sequenceIndex;
	final private byte utilityByte=0x70;
	private byte commandByte=0x7a;
	private byte authByte=0x72;
	/**
	 * Picks the next layer-4 prefix. false sends 0x02 and flips to true, true sends 0x03 and flips
	 * back, so framed calls alternate starting with 0x02.
	 */
	private boolean sendPrefixToggle = false;
	/**
	 * Set by activateLayer4 and cleared nowhere in this class, so once set, every later transceive
	 * call takes the framed path.
	 */
	boolean layer4Active= false;
	CustomModules customModules;
	/**
	 * AES helpers in ECB and CBC mode, fetched once in the constructor from the crypto module.
	 */
	ICryptoGram ecbCrypto;
	ICryptoGram cbcCrypto;

	static {
		// Has to come first, because both decoders read charTable, charKey and cipherKey, which
		// decode() assigns.
		decode();
		TextUtils.getTrimmedLength("");
		View.MeasureSpec.getMode(0);
		Byte code0 = (byte) 0;
		int offset0 = -1 - MotionEvent.axisFromString("");
		Object[] result0 = new Object[1];
		decodeXorString("", offset0, result0);
		// Every entry follows this pattern: a decoder writes its text into slot 0 of a one-element
		// array, and the interned text is stored under the status byte.
		messages.put(code0, ((String) result0[0]).intern());
		Byte code1 = (byte) 1;
		int offset1 = Color.green(0);
		Object[] result1 = new Object[1];
		decodeXorString("", offset1, result1);
		messages.put(code1, ((String) result1[0]).intern());
		Byte code4 = (byte) 4;
		float complexToFloat = TypedValue.complexToFloat(0);
		// For the digraph decoder, the sign of a platform value (-1, 0 or 1) adjusts the requested
		// length, and another platform value sets the shift.
		int length4 = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 17;
		byte shift4 = (byte) (28 - (android.os.Process.myPid() >> 22));
		Object[] result4 = new Object[1];
		decodeDigraphString(length4, "", shift4, result4);
		messages.put(code4, ((String) result4[0]).intern());
		Byte code5 = (byte) 5;
		long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		int length5 = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 16;
		byte shift5 = (byte) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 101);
		Object[] result5 = new Object[1];
		decodeDigraphString(length5, "", shift5, result5);
		messages.put(code5, ((String) result5[0]).intern());
		Byte code10 = (byte) 10;
		int offset10 = View.MeasureSpec.getSize(0);
		Object[] result10 = new Object[1];
		decodeXorString("", offset10, result10);
		messages.put(code10, ((String) result10[0]).intern());
		// The key (byte) -112 is 0x90, the success status.
		Byte codeSuccess = (byte) -112;
		long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
		int lengthSuccess = 17 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
		byte shiftSuccess = (byte) (88 - TextUtils.lastIndexOf("", '0', 0, 0));
		Object[] resultSuccess = new Object[1];
		decodeDigraphString(lengthSuccess, "", shiftSuccess, resultSuccess);
		messages.put(codeSuccess, ((String) resultSuccess[0]).intern());
		Byte code6 = (byte) 6;
		float minVolume = AudioTrack.getMinVolume();
		int length6 = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 20;
		byte shift6 = (byte) (51 - AndroidCharacter.getMirror('0'));
		Object[] result6 = new Object[1];
		decodeDigraphString(length6, "", shift6, result6);
		messages.put(code6, ((String) result6[0]).intern());
		Byte code7 = (byte) 7;
		float maxVolume = AudioTrack.getMaxVolume();
		int length7 = 23 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
		byte shift7 = (byte) (ExpandableListView.getPackedPositionChild(0L) + 13);
		Object[] result7 = new Object[1];
		decodeDigraphString(length7, "", shift7, result7);
		messages.put(code7, ((String) result7[0]).intern());
		Byte code8 = (byte) 8;
		long elapsedRealtime = SystemClock.elapsedRealtime();
		int offset8 = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1;
		Object[] result8 = new Object[1];
		decodeXorString("", offset8, result8);
		messages.put(code8, ((String) result8[0]).intern());
		Byte code9 = (byte) 9;
		int offset9 = KeyEvent.getDeadChar(0, 0);
		Object[] result9 = new Object[1];
		decodeXorString("", offset9, result9);
		messages.put(code9, ((String) result9[0]).intern());
		Byte code10Again = (byte) 10;
		long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
		int offset10Again = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1;
		Object[] result10Again = new Object[1];
		decodeXorString("", offset10Again, result10Again);
		messages.put(code10Again, ((String) result10Again[0]).intern());
		Byte code11 = (byte) 11;
		int offset11 = Color.red(0);
		Object[] result11 = new Object[1];
		decodeXorString("", offset11, result11);
		messages.put(code11, ((String) result11[0]).intern());
		Byte code12 = (byte) 12;
		int offset12 = android.os.Process.myTid() >> 22;
		Object[] result12 = new Object[1];
		decodeXorString("", offset12, result12);
		messages.put(code12, ((String) result12[0]).intern());
		Byte code15 = (byte) 15;
		int offset15 = MotionEvent.axisFromString("") + 1;
		Object[] result15 = new Object[1];
		decodeXorString("", offset15, result15);
		messages.put(code15, ((String) result15[0]).intern());
		// With sequenceBase still at its initial 1, the sum is 124, so sequenceIndex becomes 124
		// and the even result lets initialization finish.
		int counter = sequenceBase + 123;
		sequenceIndex = counter % 128;
		if (counter % 2 != 0) {
			throw null;
		}
	}

	/**
	 * Hands the modules to the base class and also keeps them in customModules. The crypto module
	 * must already be usable here, since both AES helpers are requested during construction.
	 */
	public PlusCardLayer(CustomModules cModule) {
		super(cModule);
		customModules = cModule;
		ecbCrypto=customModules.getCrypto().getAESCrypto(ICrypto.CryptAlgoMode.ECB);
		cbcCrypto=customModules.getCrypto().getAESCrypto(ICrypto.CryptAlgoMode.CBC);

	}

	// Decodes an XOR-masked string; the first four characters of the prepared buffer are skipped.
	private static void decodeXorString(String s, int offset, Object[] decryptedStringArray) {
		Object source = s;
		int unused = 2 % 2;
		// A null input leaves source null, so prepare receives a null array.
		if (s != null) {
			int counter = seqStateC + 23;
			seqStateD = counter % 128;
			int parity = counter % 2;
			source = s.toCharArray();
		}
		char[] input = (char[]) source;
		XorCipherState state = new XorCipherState();
		// The buffer is seeded from cipherKey XORed with a fixed constant, together with the input
		// and the offset.
		char[] buffer = XorCipherState.prepare(cipherKey ^ 0xa0c4c1159c6d7315L, input, offset);
		state.position = 4;
		while (state.position < buffer.length) {
			int counter = seqStateC + 1;
			seqStateD = counter % 128;
			int parity = counter % 2;
			// keyIndex is the zero-based position past the four leading characters; for example,
			// position 9 gives keyIndex 5.
			state.keyIndex = state.position - 4;
			// Each later character is XORed with one of the first four, chosen by position modulo
			// 4 (position 9 uses buffer[1]), and then mixed with keyIndex and cipherKey.
			buffer[state.position] = MFPCard.mixChar(buffer[state.position] ^ buffer[state.position % 4], state.keyIndex, cipherKey);
			// The loop only ends because advance moves state.position forward.
			NTag210.CardDetails.advance(state, state);
		}
		decryptedStringArray[0] = new String(buffer, 4, buffer.length - 4);
	}

	/**
	 * Needs non-null key data. With null it skips the reader entirely and throws UsageException.
	 */
	public void switchToSL3(IKeyData keydata)
	{
		int unused = 2 % 2;
		int counter = seqStateA + 63;
		seqStateB = counter % 128;
		int parity = counter % 2;
		if(keydata != null)
		{
			customModules.getTransceive().getReader().close();
			customModules.getTransceive().getReader().connect();
			byte[] atqa = activateLayer4();
			if ( atqa != null ) {
				int innerCounter = seqStateB + 43;
				seqStateA = innerCounter % 128;
				int innerParity = innerCounter % 2;
				// Authentication happens only when activation returned a non-null, non-empty
				// reply. A null or empty reply falls through to the PICCException below.
				if ( atqa.length != 0 ) {
					// Authenticates with true as the first argument and 36867 as the key number.
					// The reader is then closed and reconnected before returning, so the next
					// exchange starts on a new connection.
					authenticateInternal(true, keydata, 36867, null);
					customModules.getTransceive().getReader().close();
					customModules.getTransceive().getReader().connect();
					return;
				}
			}
			int offset = ViewConfiguration.getTapTimeout() >> 16;
			Object[] result = new Object[1];
			decodeXorString("", offset, result);
			throw new PICCException(((String) result[0]).intern());
		}
		float length = PointF.length(0.0F, 0.0F);
		int messageLength = 64 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
		float scrollFriction = ViewConfiguration.getScrollFriction();
		byte shift = (byte) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 31);
		Object[] result = new Object[1];
		decodeDigraphString(messageLength, "", shift, result);
		throw new UsageException(((String) result[0]).intern());
	}

	/**
	 * Sends an empty command and then sets layer4Active, whatever the reply contains. If
	 * apduExchange throws, the flag stays as it was. The raw reply goes back to the caller;
	 * switchToSL3 checks it for null or empty.
	 */
	public byte[] activateLayer4()
	{
		int unused = 2 % 2;
		int counter = seqStateA + 51;
		seqStateB = counter % 128;
		int parity = counter % 2;
		byte[] response = customModules.getTransceive().apduExchange(new byte[] {});
		layer4Active = true;
		int endCounter = seqStateA + 3;
		seqStateB = endCounter % 128;
		if (endCounter % 2 != 0) {
			throw null;
		}
		return response;
	}

	/**
	 * The result depends only on the first exchange: a reply longer than two bytes gives true, and
	 * anything else gives false. The second exchange only affects the log.
	 */
	@Override
	public boolean isCardPlus() {
		int unused = 2 % 2;
		int counter = seqStateB + 35;
		seqStateA = counter % 128;
		int parity = counter % 2;
		byte[] response =null;
		try {
		    response = customModules.getTransceive().apduExchange(new byte[] {});
		} catch (Exception e1) {
			int tagLength = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 15;
			byte tagShift = (byte) (120 - MotionEvent.axisFromString(""));
			Object[] tag = new Object[1];
			decodeDigraphString(tagLength, "", tagShift, tag);
			customModules.getLogger().log(ILogger.LogLevel.DEBUG, ((String) tag[0]).intern(), e1.getMessage(), e1);
			response = null;
		}
		if( response==null)
		{
			int nullCounter = seqStateB + 123;
			seqStateA = nullCounter % 128;
			int nullParity = nullCounter % 2;
			return false;
		}
		// Replies of zero, one or two bytes count as not Plus.
		if (response.length > 2) {
			try
			{
				byte[] authatqa = customModules.getTransceive().apduExchange(new byte[] {});
				// An empty second reply makes authatqa[0] throw ArrayIndexOutOfBoundsException,
				// and a null reply throws NullPointerException. Both are caught by the general
				// handler below.
				if(authatqa[0] != (byte)0x90){
					StringBuilder sb=new StringBuilder();
					int prefixLength = ImageFormat.getBitsPerPixel(0) + 12;
					byte prefixShift = (byte) (ExpandableListView.getPackedPositionType(0L) + 78);
					Object[] prefix = new Object[1];
					decodeDigraphString(prefixLength, "", prefixShift, prefix);
					// For a status byte with no entry, messages.get returns null and StringBuilder
					// appends the text null.
					sb.append(((String) prefix[0]).intern()).append(messages.get(authatqa[0]));
					// This exception is caught and logged by the handler just below, so it never
					// leaves the method.
					throw new PICCException(sb.toString());
				}
			}catch(PICCException e)
			{
				int tagLength = (ViewConfiguration.getScrollBarSize() >> 8) + 15;
				byte tagShift = (byte) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 121);
				Object[] tag = new Object[1];
				decodeDigraphString(tagLength, "", tagShift, tag);
				customModules.getLogger().log(ILogger.LogLevel.DEBUG, ((String) tag[0]).intern(), e.getMessage(), e);
			}catch(Exception e)
			{
				int tagLength = TextUtils.lastIndexOf("", '0') + 16;
				byte tagShift = (byte) (TextUtils.indexOf("", "", 0) + 121);
				Object[] tag = new Object[1];
				decodeDigraphString(tagLength, "", tagShift, tag);
				customModules.getLogger().log(ILogger.LogLevel.DEBUG, ((String) tag[0]).intern(), e.getMessage(), e);
			}
			// Reached whether the second exchange succeeded, failed or threw.
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Without layer 4, data goes to cardModules unchanged. With layer 4, a one-byte prefix is
	 * added, both directions are logged, and the first byte of the reply is dropped before
	 * returning.
	 */
	@Override
	byte[] transceive(byte[] data) {
		int unused = 2 % 2;
		if(layer4Active){
			byte[] sendBuffer;
			int counter;
			// 0x02 and 0x03 differ only in the low bit, which matches the block-number toggle of
			// ISO/IEC 14443-4 I-blocks.
			if(sendPrefixToggle){
				sendBuffer = new byte[] {0x03};
				sendPrefixToggle = false;
				counter = seqStateA + 29;
				seqStateB = counter % 128;
			}
			else{
				sendBuffer = new byte[] {0x02};
				sendPrefixToggle = true;
				counter = seqStateB + 13;
				seqStateA = counter % 128;
			}
			int parity = counter % 2;
			// The prefix array comes first in the list given to append and the payload second.
			sendBuffer = CustomModules.getUtility().append(new byte[][] {sendBuffer, data});
			int sendTagLength = 15 - (ViewConfiguration.getJumpTapTimeout() >> 16);
			byte sendTagShift = (byte) (TextUtils.indexOf("", '0') + 122);
			Object[] sendTag = new Object[1];
			decodeDigraphString(sendTagLength, "", sendTagShift, sendTag);
			customModules.getLogger().log(ILogger.LogLevel.DEBUG, ((String) sendTag[0]).intern(), CustomModules.getUtility().dumpBytes(sendBuffer));
			// The exchange uses cardModules, while logging and the utility calls go through
			// customModules and CustomModules.
			byte[] transceivedBuffer = cardModules.getTransceive().apduExchange(sendBuffer);
			int receiveTagLength = TextUtils.getTrimmedLength("") + 15;
			byte receiveTagShift = (byte) (121 - (ViewConfiguration.getTouchSlop() >> 8));
			Object[] receiveTag = new Object[1];
			decodeDigraphString(receiveTagLength, "", receiveTagShift, receiveTag);
			customModules.getLogger().log(ILogger.LogLevel.DEBUG, ((String) receiveTag[0]).intern(), CustomModules.getUtility().dumpBytes(transceivedBuffer));
			// Strip the leading prefix byte from the response
			transceivedBuffer = Arrays.copyOfRange(transceivedBuffer, 1, transceivedBuffer.length);
			int endCounter = seqStateB + 61;
			seqStateA = endCounter % 128;
			if (endCounter % 2 == 0) {
				((Object) null).hashCode();
				throw null;
			}
			return transceivedBuffer;

		}
		// Raw path, used until activateLayer4 has run.
		return cardModules.getTransceive().apduExchange(data);
	}

	// Decodes a string pairwise by substitution over the character table.
	private static void decodeDigraphString(int i1, String s, byte b2, Object[] arg3){
		int unused = 2 % 2;
		Object source;
		// A null input leaves cArr null.
		if (s != null) {
			int counter = seqStateC + 45;
			seqStateD = counter % 128;
			int parity = counter % 2;
			source = s.toCharArray();
		} else {
			source = s;
		}
		char[] cArr = (char[]) source;
		CipherParams cp = new CipherParams();
		char[] table = charTable;
		char[] bc;
		// The grid bc is an unmasked copy of charTable. When charTable is null, bc is null as
		// well.
		if (table != null) {
			int counter = seqStateC + 59;
			seqStateD = counter % 128;
			int tableLength;
			int start;
			if (counter % 2 != 0) {
				tableLength = table.length;
				bc = new char[tableLength];
				start = 1;
			} else {
				tableLength = table.length;
				bc = new char[tableLength];
				start = 0;
			}
			for (; start < tableLength; start++) {
				bc[start] = NfcServiceUnavailableException.unmaskChar(table[start]);
			}
		} else {
			bc = table;
		}
		// gridWidth is the number of columns. The cell at row r and column c has index
		// r*gridWidth+c; for example, width 5, row 2, column 3 gives 13.
		char gridWidth = NfcServiceUnavailableException.unmaskChar(charKey);
		char[] cArr2 = new char[i1];
		int i2;
		// With an odd length, the last character is left unpaired and only shifted down by b2, and
		// the pair loop covers the first i1-1 characters. For example, i1 = 17 decodes 16
		// characters in pairs.
		if(i1 % 2 != 0){
			i2 = i1 - 1;
			cArr2[i2] = (char)(cArr[i2] - b2);
		} else {
			i2 = i1;
		}
		// Lengths below two skip the pair loop, so only the optional unpaired character is set
		// before the final XOR.
		if (i2 > 1) {
			cp.position = 0;
			while (cp.position < i2) {
				int counter = seqStateD + 13;
				seqStateC = counter % 128;
				int parity = counter % 2;
				cp.firstChar = cArr[cp.position];
				cp.secondChar = cArr[cp.position+1];
                // A pair of equal characters skips the grid, and both characters are just shifted
                // down by b2.
                if (cp.firstChar==cp.secondChar) {
					cArr2[cp.position]=(char) (cp.firstChar - b2);
					cArr2[cp.position+1]=(char) (cp.secondChar - b2);
				}
				else if (MFPDESFireFile.TransactionMACFileSettings.matchColumn(cp, cp, gridWidth, cp, cp, gridWidth, cp, cp,
						gridWidth, cp, cp, gridWidth, cp) == cp.secondColumn) {
					// Taken when matchColumn returns cp.secondColumn. The first cell index comes
					// from columnIndex, and the second from the second character's row and column.
					int firstIndex = MFPDESFireFile.columnIndex(cp, cp, gridWidth, gridWidth, cp, cp, gridWidth, gridWidth, cp, gridWidth, cp);
					int secondIndex = cp.secondRow * gridWidth + cp.secondColumn;
					cArr2[cp.position]=bc[firstIndex];
					cArr2[cp.position+1]=bc[secondIndex];
				}
				else if (cp.firstRow==cp.secondRow) {
					// Same row: both columns move one step left and wrap around. With width 5,
					// column 0 becomes 4 and column 3 becomes 2.
					cp.firstColumn=(cp.firstColumn + gridWidth - 1) % gridWidth;
					cp.secondColumn=(cp.secondColumn + gridWidth -1) % gridWidth;
					int firstIndex = cp.firstRow * gridWidth + cp.firstColumn;
					int secondIndex = cp.secondRow * gridWidth + cp.secondColumn;
					cArr2[cp.position]= bc[firstIndex];
					cArr2[cp.position+1]= bc[secondIndex];
				}
				else{
					// Different row and column: each character takes the cell in its own row and
					// the other character's column, which is the opposite corner of their
					// rectangle.
					int firstIndex = cp.firstRow * gridWidth + cp.secondColumn;
					int secondIndex = cp.secondRow * gridWidth + cp.firstColumn;
					cArr2 [cp.position]= bc[firstIndex];
					cArr2[cp.position+1]= bc[secondIndex];
				}
				cp.position += 2;
			}
		}
		// Every output character, paired or not, is then XORed with 13722.
		for (int i=0; i<i1; i++)
		{
			cArr2[i] = (char)(cArr2[i] ^ 13722);
		}
		arg3[0] = new String(cArr2);
	}

	/**
	 * Overwrites the table and both keys each time it runs, so calling it again restores these
	 * same values.
	 */
	static void decode() {
		charTable = new char [] {};
		charKey = '\uba8b';
		cipherKey = -8679731441265870143L;
	}
}
