/*
 * Builds two lookup tables of card response messages at class load: one keyed by ISO status word
 * pairs (ISORespStatusType) and one keyed by single native status bytes, plus a standalone
 * incomplete-response message. The static initializer first calls initFields to set the tables,
 * key, card type and flags, then produces each message with decodeString or decodeChars and stores
 * the interned result. decodeString maps characters through a transformed copy of charTable, while
 * decodeChars reads a slice of transceiveTable and passes each entry through decodeCharCode with
 * cryptoKey. Both decoders write opCounterA and opCounterB, so the class shares that state across
 * every call.
 */
package com.ralvelor.nfclib;

import android.graphics.Color;
import android.graphics.PointF;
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

import com.ralvelor.nfclib.ultralight.core.IntState;
import com.ralvelor.nfclib.ultralight.core.NativeByteCipher;
import com.ralvelor.nfclib.desfire.CryptoRequestAESAEADResponse;
import com.ralvelor.nfclib.desfire.ECCPrivateKeysMetaData;
import com.ralvelor.nfclib.desfire.EV3PICCKeySettings;
import com.ralvelor.nfclib.desfire.IDESFireEV1;
import com.ralvelor.nfclib.desfire.MifareDUOXFile;
import com.ralvelor.nfclib.ultralight.UltralightAESCommand;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Library internal class for ISO response codes.
 */
public class ISOResponseCodes {

    /**
     * Rolling counter kept in 0..127 by the modulo at each update; decodeChars and decodeString
     * alternately derive it from opCounterB and derive opCounterB from it.
     */
    private static int opCounterA;
    private static int opCounterB = 1;

    private static final byte STATUS_PENDING = 4;

    private static final byte STATUS_BUSY = 5;

    private static final byte STATUS_PLATFORM = 10;

    /**
     * Input to deriveOffset, which yields the amount r that decodeString subtracts from or shifts
     * out of each looked-up character; set by initFields.
     */
    private static int cardType;

    private static final byte STATUS_ERROR = 15;

    /** RESP_ACK_ISO4 **/
    public static final byte RESP_ACK_ISO4 = -(byte)0x70;	// 90

    /** RESP_ERR_BNR **/
    public static final byte RESP_ERR_BNR = (byte) 0x09;

    /** RESP_ERR_CMD_INVALID **/
    public static final byte RESP_ERR_CMD_INVALID = (byte) 0x0B;

    private static final byte MODE_NONE = 0;

    private static final byte MODE_DECODE = 1;

    private static final byte MODE_ENCODE = 6;

    private static final byte MODE_ENCODE_STRING = 8;

    /**
     * Chooses the branch of decodeString that reads the name argument, but only when
     * flagTransceive is false.
     */
    private static boolean flagGet;

    /**
     * Table that decodeString indexes after passing each entry through transformChar; the field
     * itself is never rewritten by decodeString.
     */
    private static char[] charTable;

    private static final byte MODE_TAG = 12;

    /**
     * When true, decodeString reads the bytes of its localName argument and ignores flagGet;
     * initFields sets it to true because 16 < 5 is false.
     */
    private static boolean flagTransceive;

    /**
     * Passed unchanged to decodeCharCode for every character decoded by decodeChars.
     */
    private static long cryptoKey;

    /**
     * Source characters for decodeChars, read from index seedTwo onward.
     */
    private static char[] transceiveTable;

    /**
     * Read once at the end of the static initializer: 1 + 23 gives 24, so cryptoCounter becomes 24
     * % 128 = 24.
     */
    private static int utilityValue = 1;

    private static final byte MODE_VALUE = 10;

    private static final byte MODE_VALUES = 7;

    /**
     * Message used when an incomplete response is received.
     */
    public static final String INCOMPLETE_RESPONSE_RECEIVED;

    /** Messages for ISO status word pairs. **/
    private static final Map<ISORespStatusType, String> respStatusMap;

    /** Messages for native response status bytes. **/
    public static final Map<Byte, String> sNativeRespStatus;

    private static int cryptoCounter;

    static {

        // Must run before any decode call, since both decoders read charTable, transceiveTable,
        // cryptoKey, cardType and the flags, which would otherwise still hold their default null,
        // 0 or false values.
        initFields();

        ISORespStatusType statusType;
        Object[] result;
        float floatProbe;
        long longProbe;

        // Every message below follows one pattern: a fresh one-element array receives the decoded
        // String, which is interned before being stored or assigned.
        result = new Object[1];
        decodeString(null, null, TextUtils.indexOf("", "", 0, 0) + 127, "", result);
        INCOMPLETE_RESPONSE_RECEIVED = ((String) result[0]).intern();

        // Keys are ISORespStatusType pairs, so lookups depend on that type's equals and hashCode
        // matching by both bytes.
        respStatusMap = new HashMap<ISORespStatusType, String>();

        statusType = new ISORespStatusType((byte) 0x62, (byte) 0x82);
        result = new Object[1];
        decodeChars((char) KeyEvent.getDeadChar(0, 0), TextUtils.getTrimmedLength(""), android.os.Process.getGidForName("") + 44, result);
        respStatusMap.put(statusType, ((String) result[0]).intern());

        statusType = new ISORespStatusType((byte) 0x65, (byte) 0x81);
        floatProbe = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        result = new Object[1];
        decodeString(null, null, 127 - (floatProbe > 0.0F ? 1 : floatProbe == 0.0F ? 0 : -1), "", result);
        respStatusMap.put(statusType, ((String) result[0]).intern());

        statusType = new ISORespStatusType((byte) 0x67, (byte) 0x00);
        result = new Object[1];
        decodeString(null, null, TextUtils.getOffsetAfter("", 0) + 127, "", result);
        respStatusMap.put(statusType, ((String) result[0]).intern());

        statusType = new ISORespStatusType((byte) 0x69, (byte) 0x82);
        floatProbe = PointF.length(0.0F, 0.0F);
        result = new Object[1];
        decodeChars((char) (floatProbe > 0.0F ? 1 : floatProbe == 0.0F ? 0 : -1), 43 - ExpandableListView.getPackedPositionType(0L), KeyEvent.normalizeMetaState(0) + 23, result);
        respStatusMap.put(statusType, ((String) result[0]).intern());

        statusType = new ISORespStatusType((byte) 0x69, (byte) 0x85);
        result = new Object[1];
        decodeString(null, null, TextUtils.indexOf("", "", 0) + 127, "", result);
        respStatusMap.put(statusType, ((String) result[0]).intern());

        statusType = new ISORespStatusType((byte) 0x6A, (byte) 0x82);
        longProbe = ExpandableListView.getPackedPositionForChild(0, 0);
        result = new Object[1];
        decodeString(null, null, (longProbe < 0L ? -1 : longProbe == 0L ? 0 : 1) + 128, "", result);
        respStatusMap.put(statusType, ((String) result[0]).intern());

        statusType = new ISORespStatusType((byte) 0x6A, (byte) 0x86);
        result = new Object[1];
        decodeChars((char) (TextUtils.indexOf("", '0') + 1), 66 - ExpandableListView.getPackedPositionType(0L), 46 - ExpandableListView.getPackedPositionType(0L), result);
        respStatusMap.put(statusType, ((String) result[0]).intern());

        statusType = new ISORespStatusType((byte) 0x6A, (byte) 0x87);
        result = new Object[1];
        decodeChars((char) (TextUtils.lastIndexOf("", '0', 0) + 1), Gravity.getAbsoluteGravity(0, 0) + 112, 43 - Gravity.getAbsoluteGravity(0, 0), result);
        respStatusMap.put(statusType, ((String) result[0]).intern());

        statusType = new ISORespStatusType((byte) 0x6B, (byte) 0x00);
        floatProbe = PointF.length(0.0F, 0.0F);
        result = new Object[1];
        decodeChars((char) View.MeasureSpec.getMode(0), TextUtils.getOffsetAfter("", 0) + 155, (floatProbe > 0.0F ? 1 : floatProbe == 0.0F ? 0 : -1) + 44, result);
        respStatusMap.put(statusType, ((String) result[0]).intern());

        statusType = new ISORespStatusType((byte) 0x6C, (byte) 0x00);
        result = new Object[1];
        decodeString(null, null, 127 - (KeyEvent.getMaxKeyCode() >> 16), "", result);
        respStatusMap.put(statusType, ((String) result[0]).intern());

        statusType = new ISORespStatusType((byte) 0x6D, (byte) 0x00);
        result = new Object[1];
        decodeString(null, null, 127 - View.MeasureSpec.getSize(0), "", result);
        respStatusMap.put(statusType, ((String) result[0]).intern());

        statusType = new ISORespStatusType((byte) 0x6E, (byte) 0x00);
        longProbe = SystemClock.uptimeMillis();
        result = new Object[1];
        decodeString(null, null, 128 - (longProbe < 0L ? -1 : longProbe == 0L ? 0 : 1), "", result);
        respStatusMap.put(statusType, ((String) result[0]).intern());

        statusType = new ISORespStatusType((byte) 0x6F, (byte) 0x00);
        result = new Object[1];
        decodeString(null, null, 126 - android.os.Process.getGidForName(""), "", result);
        respStatusMap.put(statusType, ((String) result[0]).intern());

        // 90 00 is the ISO 7816 status word for normal completion.
        statusType = new ISORespStatusType((byte) 0x90, (byte) 0x00);
        result = new Object[1];
        decodeChars((char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 37248), 199 - (ViewConfiguration.getFadingEdgeLength() >> 16), (ViewConfiguration.getFadingEdgeLength() >> 16) + 17, result);
        respStatusMap.put(statusType, ((String) result[0]).intern());

        // Keys are boxed single bytes; 0x0A is put twice, and because a HashMap holds one value
        // per key, the entry stored later (the decodeChars result) replaces the earlier one.
        sNativeRespStatus = new HashMap<Byte, String>();

        result = new Object[1];
        decodeString(null, null, 127 - (ViewConfiguration.getDoubleTapTimeout() >> 16), "", result);
        sNativeRespStatus.put((byte) 0x00, ((String) result[0]).intern());

        result = new Object[1];
        decodeString(null, null, MotionEvent.axisFromString("") + 128, "", result);
        sNativeRespStatus.put((byte) 0x01, ((String) result[0]).intern());

        result = new Object[1];
        decodeChars((char) (TextUtils.indexOf("", '0', 0) + 1), View.MeasureSpec.getMode(0) + 216, (KeyEvent.getMaxKeyCode() >> 16) + 17, result);
        sNativeRespStatus.put((byte) 0x04, ((String) result[0]).intern());

        result = new Object[1];
        decodeString(null, null, 126 - TextUtils.indexOf("", '0', 0), "", result);
        sNativeRespStatus.put((byte) 0x05, ((String) result[0]).intern());

        result = new Object[1];
        decodeChars((char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), 232 - TextUtils.indexOf("", '0', 0), TextUtils.indexOf("", '0', 0, 0) + 17, result);
        sNativeRespStatus.put((byte) 0x0A, ((String) result[0]).intern());

        result = new Object[1];
        decodeString(null, null, AndroidCharacter.getMirror('0') + 79, "", result);
        sNativeRespStatus.put((byte) 0x90, ((String) result[0]).intern());

        result = new Object[1];
        decodeString(null, null, (ViewConfiguration.getKeyRepeatDelay() >> 16) + 127, "", result);
        sNativeRespStatus.put((byte) 0x06, ((String) result[0]).intern());

        longProbe = SystemClock.currentThreadTimeMillis();
        result = new Object[1];
        decodeChars((char) (TextUtils.indexOf("", "", 0, 0) + 870), 250 - (longProbe < -1L ? -1 : longProbe == -1L ? 0 : 1), 22 - (ViewConfiguration.getLongPressTimeout() >> 16), result);
        sNativeRespStatus.put((byte) 0x07, ((String) result[0]).intern());

        floatProbe = PointF.length(0.0F, 0.0F);
        result = new Object[1];
        decodeChars((char) Color.argb(0, 0, 0, 0), 271 - (ViewConfiguration.getKeyRepeatDelay() >> 16), (floatProbe > 0.0F ? 1 : floatProbe == 0.0F ? 0 : -1) + 9, result);
        sNativeRespStatus.put((byte) 0x08, ((String) result[0]).intern());

        result = new Object[1];
        decodeChars((char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 1586), View.resolveSizeAndState(0, 0, 0) + 280, TextUtils.getOffsetAfter("", 0) + 17, result);
        sNativeRespStatus.put((byte) 0x09, ((String) result[0]).intern());

        longProbe = SystemClock.currentThreadTimeMillis();
        result = new Object[1];
        decodeChars((char) ((longProbe < -1L ? -1 : longProbe == -1L ? 0 : 1) + 3343), 296 - TextUtils.indexOf("", '0'), 15 - TextUtils.indexOf("", "", 0, 0), result);
        sNativeRespStatus.put((byte) 0x0A, ((String) result[0]).intern());

        result = new Object[1];
        decodeChars((char) (-16777216 - Color.rgb(0, 0, 0)), View.MeasureSpec.getSize(0) + 312, 21 - (ViewConfiguration.getKeyRepeatDelay() >> 16), result);
        sNativeRespStatus.put((byte) 0x0B, ((String) result[0]).intern());

        result = new Object[1];
        decodeString(null, null, 127 - Color.argb(0, 0, 0, 0), "", result);
        sNativeRespStatus.put((byte) 0x0C, ((String) result[0]).intern());

        result = new Object[1];
        decodeString(null, null, 127 - (ViewConfiguration.getTouchSlop() >> 8), "", result);
        sNativeRespStatus.put((byte) 0x0F, ((String) result[0]).intern());

        // With utilityValue at 1, check is 24, which is even, so the branch below is not taken.
        int check = utilityValue + 23;
        cryptoCounter = check % 128;
        if (check % 2 != 0) {
            int trap = 18 / 0;
        }
    }

	/**
	 * Decodes seedOne characters of the transceive table, starting at seedTwo, into buff[0].
	 */
	private static void decodeChars(char startPt, int seedTwo, int seedOne, Object[] buff) {
		// 2 % 2 is 0, so the body always runs.
		if (!((2 % 2) != 0)) {
		char[] buffer;
		IntState intState = new IntState();
		// One decoded value per output character; a negative seedOne makes this allocation throw
		// NegativeArraySizeException.
		long[] codes = new long[seedOne];
			intState.index = 0;
			int counter = opCounterA + 121;
			opCounterB = counter % 128;
			while (!(!(intState.index < seedOne))) {
				int position = intState.index;
				// Reads transceiveTable at position + seedTwo, so the table must hold at least
				// seedTwo + seedOne entries or an ArrayIndexOutOfBoundsException is thrown; the
				// position and startPt also feed decodeCharCode.
				codes[position] = CryptoRequestAESAEADResponse.decodeCharCode(UltralightAESCommand.charCode(transceiveTable[(position+seedTwo)]), position, ISOResponseCodes.cryptoKey, startPt);
				// The loop relies on incrementIndex to advance intState.index, since nothing else
				// in the loop body changes it.
				ECCPrivateKeysMetaData.incrementIndex(intState, intState);
			}
			char[] chars = new char[seedOne];
			intState.index = 0;
			while (!(!(intState.index < seedOne))) {
				int step = opCounterB + 123;
				opCounterA = step % 128;
				// Narrowing the long to char keeps only its low 16 bits.
				chars[intState.index] = (char) codes[intState.index];
				ECCPrivateKeysMetaData.incrementIndex(intState, intState);
			}
			buffer = chars;
				// Callers pass a fresh one-element array and read the String back from index 0.
				buff[0] = new String(buffer);
	}
}
    /**
     * Decodes a string through the character table into localOuts[0].
     */
	private static void decodeString(int[] xRef, String name, int runCount, String localName, Object[] localOuts) {
		String localOut;
		if (!((2 % 2) != 0)) {
			try {
				byte[] bytes = null;
				// localName supplies the input bytes used only by the flagTransceive branch.
				if (localName != null) {
					int counter = opCounterB + 93;
					opCounterA = counter % 128;
					if (counter % 2 != 0) {
						localName.getBytes("");
						throw null;
					}
					bytes = localName.getBytes("");
				}

				char[] c = null ;

				// name supplies the characters used only by the flagGet branch.
				if (null != name) {
					c = name.toCharArray();
				}

				NativeByteCipher w = new NativeByteCipher();
				int length = 0 ;
				// The lookup runs on a transformed copy, so charTable keeps its stored values
				// between calls; both parities of counter allocate a copy of the same length.
				char[] cryptoTable = ISOResponseCodes.charTable;
				if (cryptoTable != null) {
					int counter = opCounterA + 109;
					opCounterB = counter % 128;
					char[] table;
					if ((counter % 2) == 0) {
						length = cryptoTable.length;
						table = new char[length];
					} else {
						length = cryptoTable.length;
						table = new char[length];
					}
					for (int i = 0; i < length; i++) {
						table[i] = EV3PICCKeySettings.Builder.transformChar(cryptoTable[i]);
					}
					cryptoTable = table;
				}
				// r is derived once per call from cardType and applied to every output character.
				int r = MifareDUOXFile.DUOXFileSettings.deriveOffset(ISOResponseCodes.cardType);
				// Branch order matters: flagTransceive is checked before flagGet, and xRef is used
				// only when both are false.
				if (flagTransceive) {
					int counter = opCounterA + 65;
					opCounterB = counter % 128;
					w.size = bytes.length;
					char[] cs = new char[w.size];
					w.pos = 0;
					counter = opCounterA + 31;
					opCounterB = counter % 128;
					while (w.pos < w.size) {
						counter = opCounterA + 71;
						opCounterB = counter % 128;
						// The parity of counter picks the lookup formula for each character; the
						// odd path reads the bytes in reverse, adds runCount to the byte and
						// subtracts r from the table entry.
						if (!((counter % 2) != 0)) {
							cs[w.pos] = (char) (cryptoTable[bytes[(w.size + w.pos)] * runCount] >> r);
						} else {
							cs[w.pos] = (char) (cryptoTable[bytes[(((w.size - 1) - w.pos))] + runCount] - r);
						}
						// The loop relies on advancePosition to move w.pos forward, since nothing
						// else here changes it.
						IDESFireEV1.CardDetails.advancePosition(w, w);
					}
					char[] buf = cs;
						localOuts[0] = new String(buf);
				} else {
					if (flagGet) {
						w.size = c.length;
						char[] cs = new char[w.size];

						w.pos = 0;
						while (w.pos < w.size) {
							// Reads name in reverse: with three characters, pos 0 reads c[2] and
							// pos 2 reads c[0]; each char minus runCount indexes the table, and r
							// is subtracted from the entry.
							cs[w.pos] = (char) (cryptoTable[c[((w.size - 1) - w.pos)] - runCount] - r);
							IDESFireEV1.CardDetails.advancePosition(w, w);
						}

						char[] s = cs;
						localOuts[0] = new String(s);
					} else {
						// Same reversed lookup as the name branch but over the xRef ints,
						// advancing w.pos directly instead of through advancePosition.
						w.size = xRef.length;
						char[] cs = new char[w.size];
						w.pos = 0;
						while (w.pos < w.size) {
							cs[w.pos] = (char) (cryptoTable[xRef[((w.size - 1) - w.pos)] - runCount] - r);
							w.pos++;
						}
						localOut = new String(cs);
						localOuts[0] = localOut;
					}
				}
			} catch (UnsupportedEncodingException exc) {
				// sneakyThrow never returns normally; the throw keyword only tells the compiler
				// that this path ends here.
				throw sneakyThrow(exc);
			}
	}
}
    /**
     * Sets up the decoding tables and keys.
     */
    static void initFields() {

        // Package-private and unguarded, so calling it again resets the tables, key, card type and
        // flags that later decode calls read.
        charTable = (new char[]{});

        cardType = 32989813;

        flagGet = true;

        flagTransceive = (16<5? false : true);

        transceiveTable = new char[]{};

        cryptoKey = -5889953657009041446L;
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure removes the cast to T, so a checked exception leaves the method without
        // a throws clause; the RuntimeException return type lets callers write throw in front of
        // the call.
        throw (T) thrown;
    }

}
