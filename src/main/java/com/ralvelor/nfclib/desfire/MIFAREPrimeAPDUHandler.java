/*
 * Sends command APDUs to the card through a pluggable IApduHandler and parses the raw reply into a
 * ResponseAPDU, logging both frames as hex at debug level. One shared instance, INS, is built in
 * the static block after initConstants fills the static table, key and flags that decryptString
 * uses to produce the log prefixes. setAPDUHandler must run before transceive, which uses the
 * handler without a null check. Each instance method also moves the static counters handlerSlot
 * and counterSeed, each kept in 0..127 by % 128.
 */
package com.ralvelor.nfclib.desfire;

import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.strings.cipher.DecodeCursor;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.IApduHandler;
import com.ralvelor.nfclib.interfaces.ILogger;

/**
 * Class handles responsibility of transfering APDUs to/from MIFARE Prime card
 * @hide
 */
class MIFAREPrimeAPDUHandler implements IMIFAREPrimeAPDUHandler {
    /**
     * cursorA and cursorB are stepped only by decryptString, each kept below 128.
     */
    private static int cursorA;
    private static int cursorB = 1;
    private static int handlerSlot;
    private static char[] charTable;
    private static int platformSeed = 1;
    private static int charOffsetKey;
    private static boolean useCharInput;
    private static boolean useByteInput;
    private static int counterSeed = 1;
    public static final MIFAREPrimeAPDUHandler INS;
    private static int seedIndex;
    private IApduHandler iApduHandler;
    private final String TAG = getClass().getSimpleName();
    private final ILogger mLogger = DESFireLightContext.getInstance().getLogger();

    static {
        // initConstants runs before INS is created, so the table, key and flags are in place
        // before any method can decode a prefix.
        initConstants();
        INS = new MIFAREPrimeAPDUHandler();
        // With platformSeed at its starting 1, step is 54, so seedIndex becomes 54 and the even
        // step skips the throw.
        int step = platformSeed + 53;
        seedIndex = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    protected MIFAREPrimeAPDUHandler() {}

    /**
     * When no other method has run yet, handlerSlot is 0, so step is 61, counterSeed becomes 61
     * and nextStep is 80, which is even.
     */
    void setAPDUHandler(IApduHandler iApduHandler) {
        int zero = 2 % 2;
        int step = handlerSlot + 61;
        int next = counterSeed = step % 128;
        int parity = step % 2;
        this.iApduHandler = iApduHandler;
        int nextStep = next + 19;
        handlerSlot = nextStep % 128;
        if (nextStep % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    @Override
    public ResponseAPDU transceive(CommandAPDU commandAPDU) {
        int zero = 2 % 2;
        StringBuilder sb = new StringBuilder();
        // The prefix for the sent frame is decoded first and followed by the command bytes in hex,
        // so the log shows the exact bytes handed to the transport.
        int sentOffset = 127 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
        Object[] objArr = new Object[1];
        decryptString(null, null, sentOffset, "", objArr);
        logDebug(sb.append(((String) objArr[0]).intern())
                .append(CustomModules.getUtility().byteToHexString(commandAPDU.getBytes())).toString());
        // The raw reply is logged before parsing, so its bytes are in the log even if parsing then
        // fails.
        byte[] apduExchange = iApduHandler.apduExchange(commandAPDU.getBytes());
        StringBuilder sb3 = new StringBuilder();
        long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
        // This offset is 127 minus the sign of the packed position for group 0, so it is 126, 127
        // or 128.
        int receivedOffset = 127 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
        Object[] objArr2 = new Object[1];
        decryptString(null, null, receivedOffset, "", objArr2);
        logDebug(sb3.append(((String) objArr2[0]).intern()).append(CustomModules.getUtility().byteToHexString(apduExchange))
                .toString());
        ResponseAPDU parse = ResponseAPDU.parse(apduExchange);
        int step = counterSeed + 71;
        handlerSlot = step % 128;
        int parity = step % 2;
        return parse;
    }

    void logDebug(String str) {
        int zero = 2 % 2;
        int step = handlerSlot + 89;
        counterSeed = step % 128;
        int parity = step % 2;
        this.mLogger.log(ILogger.LogLevel.DEBUG, this.TAG, str);
        int nextStep = counterSeed + 117;
        handlerSlot = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    /**
     * Decodes a stored string from one of the given sources and puts the result into objArr[0].
     */
    private static void decryptString(int[] iArr, String str, int offset, String str2, Object[] objArr) {
        try {
            int zero = 2 % 2;
            int step = cursorA + 101;
            cursorB = step % 128;
            int parity = step % 2;
            // bytes and charArray stay null when their source is null, and only the branch chosen
            // by the flags reads its source.
            byte[] bytes = str2 != null ? str2.getBytes("") : null;
            char[] charArray = null;
            if (str != null) {
                int charStep = cursorB + 83;
                cursorA = charStep % 128;
                int charParity = charStep % 2;
                charArray = str.toCharArray();
            }
            DecodeCursor cursor = new DecodeCursor();
            char[] table = charTable;
            // Each table character is remapped into a new array through mapChar, leaving the
            // static charTable unchanged, so every call starts from the same data.
            if (table != null) {
                int length = table.length;
                char[] mapped = new char[length];
                for (int index = 0; index < length; index++) {
                    mapped[index] = EV3PICCKeySettings.Builder.mapChar(table[index]);
                }
                table = mapped;
            }
            // The key is derived once per call and subtracted from every looked-up table
            // character.
            int key = MifareDUOXFile.DUOXFileSettings.deriveCharKey(charOffsetKey);
            // useByteInput is checked before useCharInput, so when both are true, as initConstants
            // sets them, the byte path is taken.
            if (useByteInput) {
                cursor.length = bytes.length;
                char[] result = new char[cursor.length];
                cursor.index = 0;
                while (cursor.index < cursor.length) {
                    int loopStep = cursorB + 97;
                    cursorA = loopStep % 128;
                    int loopParity = loopStep % 2;
                    // Input is read back to front, so output position i uses element length-1-i.
                    // The byte value plus offset selects the table slot, whereas the char and int
                    // paths subtract offset.
                    result[cursor.index] = (char) (table[bytes[cursor.length - 1 - cursor.index] + offset] - key);
                    IDESFireEV1.CardDetails.advanceCursor(cursor, cursor);
                }
                objArr[0] = new String(result);
                return;
            }
            if (useCharInput) {
                cursor.length = charArray.length;
                char[] result = new char[cursor.length];
                cursor.index = 0;
                while (cursor.index < cursor.length) {
                    result[cursor.index] = (char) (table[charArray[cursor.length - 1 - cursor.index] - offset] - key);
                    IDESFireEV1.CardDetails.advanceCursor(cursor, cursor);
                }
                String decoded = new String(result);
                int endStep = cursorA + 35;
                cursorB = endStep % 128;
                int endParity = endStep % 2;
                objArr[0] = decoded;
                return;
            }
            cursor.length = iArr.length;
            char[] result = new char[cursor.length];
            cursor.index = 0;
            while (cursor.index < cursor.length) {
                result[cursor.index] = (char) (table[iArr[cursor.length - 1 - cursor.index] - offset] - key);
                cursor.index++;
            }
            objArr[0] = new String(result);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static void initConstants() {
        charTable = new char[]{};
        charOffsetKey = 32989951;
        useCharInput = true;
        useByteInput = true;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
