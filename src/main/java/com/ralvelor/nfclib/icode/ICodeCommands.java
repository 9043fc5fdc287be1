/*
 * Issues the password, lock, EAS and inventory-page-read commands of an ICODE tag by forwarding to
 * helpers it inherits from ICodeCommandSet: sendSetPassword, sendWritePassword, sendLockPassword
 * and sendCommand. Before sending, the set, write, EAS ID and inventory methods write a debug line
 * through the logger from customModules. That line is built from a tag and labels produced by the
 * two static decoders, decodeEncoded and decodeCardChars, followed by the parameter values. No
 * password bytes are ever appended; the literal "****" stands in their place, while flags, AFI,
 * pages, IDs and masks are written out. Both decoders read static tables that initStatics fills
 * from the static initializer, and the JVM runs that initializer before any static or instance use
 * of the class.
 */
package com.ralvelor.nfclib.icode;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.desfire.CryptoRequestAESAEADResponse;
import com.ralvelor.nfclib.desfire.ECCPrivateKeysMetaData;
import com.ralvelor.nfclib.desfire.EV3PICCKeySettings;
import com.ralvelor.nfclib.desfire.IDESFireEV1;
import com.ralvelor.nfclib.desfire.MifareDUOXFile;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.ultralight.UltralightAESCommand;
import com.strings.runtime.ArrayCursor;
import com.strings.runtime.LoopCounter;

/**
 * Abstract, so it is reached through a subclass; it supplies the IICodeLCommon password, lock, EAS
 * and inventory methods on top of the send helpers of ICodeCommandSet.
 */
abstract class ICodeCommands extends ICodeCommandSet implements IICodeLCommon {
    // Rolling counters of the string decoders
    private static int decoderState;
    private static int decoderParity = 1;
    /**
     * Passed to MifareDUOXFile.DUOXFileSettings.tableOffset once per decodeEncoded call to get the
     * amount subtracted from every character looked up in the table.
     */
    private static int tableShift;
    /**
     * Source characters for decodeCardChars; a call with start s and length n reads slots s
     * through s+n-1, so every such slice must lie inside this array.
     */
    private static char[] charTable;
    /**
     * Table behind decodeEncoded, held masked; each call unmasks it into a fresh array and only
     * reads from it, so decoding never changes this field.
     */
    private static char[] maskedTable;
    private static final String unusedText = null;
    // Rolling counters of the command methods
    private static int callState;
    private static int callParity = 1;
    /**
     * Class-wide key handed to decodeCharCode together with the caller's char key and the position
     * of each character.
     */
    private static long charKey;
    private static int initState = 1;
    /**
     * When true, decodeEncoded builds its result from the bytes of its text argument and ignores
     * both chars and codes.
     */
    private static boolean readBytes;
    /**
     * Consulted only when readBytes is false; when true it selects the chars argument over the int
     * codes.
     */
    private static boolean readChars;
    private static int initParity;

    static {
        // Fills the tables and keys before any decoding can happen; field initializers written
        // above this block, such as decoderParity = 1, have already run because static
        // initializers execute in textual order.
        initStatics();
        View.MeasureSpec.getSize(0);
        int step = initState + 11;
        initParity = step % 128;
        int parity = step % 2;
    }

    /**
     * Hands modules to ICodeCommandSet; the logging methods fetch their logger from customModules
     * on each call, so modules has to supply a logger before any of them run.
     */
    ICodeCommands(CustomModules modules) {
        super(modules);
    }

    /**
     * Logs a debug line and then sets the EAS/AFI password through the one-argument
     * sendSetPassword with EASAFI_PASSWORD_IDENTIFIER.
     */
    @Override
    @Deprecated
    public void setPasswordEASAFI(byte[] password) {
        int zero = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        // Color.alpha(0) is 0, so this tag offset evaluates to 127; the other methods derive their
        // offsets from platform calls in the same pattern.
        int tagOffset = 127 - Color.alpha(0);
        Object[] tagOut = new Object[1];
        // The decoders return through a one-element array: after the call out[0] holds the String,
        // which is why each call is followed by a cast of tagOut[0].
        decodeEncoded(null, tagOffset, null, "", tagOut);
        // intern() returns the pooled canonical String, so repeated calls log one shared instance
        // of the tag.
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        int labelOffset = TextUtils.lastIndexOf("", '0', 0) + 128;
        Object[] labelOut = new Object[1];
        decodeEncoded(null, labelOffset, null,
                "",
                labelOut);
        // The label is followed by the literal "****" instead of the password, so the secret never
        // reaches the debug log.
        logger.log(level, tag,
                builder.append(((String) labelOut[0]).intern()).append("****").toString());
        // Logging comes first, so the debug line is written even if sendSetPassword then throws.
        sendSetPassword(EASAFI_PASSWORD_IDENTIFIER, password);
        int step = callState + 91;
        callParity = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    /**
     * Two-argument form: besides the masked password it logs a decoded flags label with the flags
     * byte, and passes flags on to the two-argument sendSetPassword.
     */
    @Override
    public void setPasswordEASAFI(byte[] password, byte flags) {
        int zero = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = (ViewConfiguration.getTapTimeout() >> 16) + 127;
        Object[] tagOut = new Object[1];
        decodeEncoded(null, tagOffset, null, "", tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        int labelOffset = 127 - TextUtils.getOffsetBefore("", 0);
        Object[] labelOut = new Object[1];
        decodeEncoded(null, labelOffset, null,
                "",
                labelOut);
        StringBuilder message = builder.append(((String) labelOut[0]).intern())
                .append("****");
        // Color.rgb(0, 0, 0) is opaque black, 0xFF000000 or -16777216 as an int, so this evaluates
        // to -16777089 + 16777216 = 127.
        int flagsOffset = -16777089 - Color.rgb(0, 0, 0);
        Object[] flagsOut = new Object[1];
        decodeEncoded(null, flagsOffset, null, "", flagsOut);
        // StringBuilder appends a byte as a signed int, so a flags value of 0x80 shows up in the
        // log as -128.
        logger.log(level, tag, message.append(((String) flagsOut[0]).intern()).append(flags).toString());
        sendSetPassword(EASAFI_PASSWORD_IDENTIFIER, password, flags);
        int step = callParity + 9;
        callState = step % 128;
        if (step % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * Destroy-password counterpart of setPasswordEASAFI(byte[]); only the identifier given to
     * sendSetPassword differs.
     */
    @Override
    @Deprecated
    public void setPasswordDestroy(byte[] password) {
        int zero = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        // The signum of the timeout is subtracted from 128: a positive timeout gives 127, zero
        // gives 128 and a negative one 129.
        int tagOffset = 128 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
        Object[] tagOut = new Object[1];
        decodeEncoded(null, tagOffset, null, "", tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        int labelOffset = 127 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        Object[] labelOut = new Object[1];
        decodeEncoded(null, labelOffset, null,
                "",
                labelOut);
        logger.log(level, tag,
                builder.append(((String) labelOut[0]).intern()).append("****").toString());
        sendSetPassword(DESTROY_PASSWORD_IDENTIFIER, password);
        int step = callParity + 79;
        callState = step % 128;
        if (step % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    // Decodes an obfuscated string from charTable into out[0]
    private static void decodeCardChars(int start, char key, int length, Object[] out) {
        int zero = 2 % 2;
        LoopCounter counter = new LoopCounter();
        // The first pass keeps decodeCharCode's long results; only the second pass narrows each
        // one to a char.
        long[] codes = new long[length];
        counter.index = 0;
        while (counter.index < length) {
            int index = counter.index;
            // Element index reads charTable[start + index] and mixes in its own position, the
            // class-wide charKey and the caller's key; for start 32 and length 3, slots 32, 33 and
            // 34 are read.
            codes[index] = CryptoRequestAESAEADResponse.decodeCharCode(UltralightAESCommand.toCharCode(charTable[start + index]), index, charKey, key);
            // Both arguments are the same LoopCounter; the loop depends on incrementCounter moving
            // counter.index forward to end.
            ECCPrivateKeysMetaData.incrementCounter(counter, counter);
            int step = decoderParity + 65;
            decoderState = step % 128;
            int parity = step % 2;
        }
        char[] chars = new char[length];
        counter.index = 0;
        while (counter.index < length) {
            // The cast to char keeps only the low 16 bits of each long, so a code of 0x10041 would
            // become 'A', which is 0x41.
            chars[counter.index] = (char) codes[counter.index];
            ECCPrivateKeysMetaData.incrementCounter(counter, counter);
        }
        String result = new String(chars);
        int finalStep = decoderState + 107;
        decoderParity = finalStep % 128;
        if (finalStep % 2 == 0) {
            int trap = 65 / 0;
            out[0] = result;
            return;
        }
        out[0] = result;
    }

    /**
     * Destroy-password form with flags: the masked password and the flags byte are logged, then
     * both are forwarded to the two-argument sendSetPassword.
     */
    @Override
    public void setPasswordDestroy(byte[] password, byte flags) {
        int zero = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = (ViewConfiguration.getTapTimeout() >> 16) + 127;
        Object[] tagOut = new Object[1];
        decodeEncoded(null, tagOffset, null, "", tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        // Shifting the pid right by 22 yields 0 for any pid below 4194304, which gives an offset
        // of 127.
        int labelOffset = (android.os.Process.myPid() >> 22) + 127;
        Object[] labelOut = new Object[1];
        decodeEncoded(null, labelOffset, null,
                "",
                labelOut);
        StringBuilder message = builder.append(((String) labelOut[0]).intern())
                .append("****");
        int flagsOffset = ExpandableListView.getPackedPositionType(0L) + 127;
        Object[] flagsOut = new Object[1];
        decodeEncoded(null, flagsOffset, null, "", flagsOut);
        logger.log(level, tag, message.append(((String) flagsOut[0]).intern()).append(flags).toString());
        sendSetPassword(DESTROY_PASSWORD_IDENTIFIER, password, flags);
        int step = callParity + 115;
        callState = step % 128;
        int parity = step % 2;
    }

    /**
     * Privacy-password form; unlike the EAS/AFI and destroy set methods, its label comes from
     * decodeCardChars instead of decodeEncoded.
     */
    @Override
    @Deprecated
    public void setPasswordPrivacy(byte[] password) {
        int zero = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        // Subtracting the signum of the packed position keeps the offset at 127 when the position
        // is 0 and makes it 126 when it is positive.
        int tagOffset = 127 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
        Object[] tagOut = new Object[1];
        decodeEncoded(null, tagOffset, null, "", tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        // complexToFraction of complex value 0 is 0.0, so its signum, and with it labelStart, is
        // 0; start must not be negative or the charTable read fails.
        int labelStart = complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1;
        // combineMeasuredStates(0, 0) is 0 | 0, so the key is 14399.
        char labelKey = (char) (14399 - View.combineMeasuredStates(0, 0));
        // normalizeMetaState(0) is 0, giving a label of 32 characters.
        int labelLength = 32 - KeyEvent.normalizeMetaState(0);
        Object[] labelOut = new Object[1];
        decodeCardChars(labelStart, labelKey, labelLength, labelOut);
        logger.log(level, tag,
                builder.append(((String) labelOut[0]).intern()).append("****").toString());
        sendSetPassword(PRIVACY_PASSWORD_IDENTIFIER, password);
        int step = callParity + 49;
        callState = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    /**
     * Privacy form with flags; its label is decoded by decodeCardChars like that of the
     * one-argument form, and flags go to the two-argument sendSetPassword.
     */
    @Override
    public void setPasswordPrivacy(byte[] password, byte flags) {
        int zero = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        long uptimeMillis = SystemClock.uptimeMillis();
        // Adds the signum of uptime to 126, so positive uptime gives 127 and zero gives 126.
        int tagOffset = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 126;
        Object[] tagOut = new Object[1];
        decodeEncoded(null, tagOffset, null, "", tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int labelStart = complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1;
        // getBitsPerPixel returns -1 for format 0, so the key is 14399; with start 0 and length 32
        // this decodes the same slice as the one-argument form.
        char labelKey = (char) (ImageFormat.getBitsPerPixel(0) + 14400);
        int labelLength = 32 - View.getDefaultSize(0, 0);
        Object[] labelOut = new Object[1];
        decodeCardChars(labelStart, labelKey, labelLength, labelOut);
        StringBuilder message = builder.append(((String) labelOut[0]).intern())
                .append("****");
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        // Same signum-plus-126 scheme as the tag offset above, here applied to elapsed realtime.
        int flagsOffset = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 126;
        Object[] flagsOut = new Object[1];
        decodeEncoded(null, flagsOffset, null, "", flagsOut);
        logger.log(level, tag, message.append(((String) flagsOut[0]).intern()).append(flags).toString());
        sendSetPassword(PRIVACY_PASSWORD_IDENTIFIER, password, flags);
        int step = callParity + 77;
        callState = step % 128;
        int parity = step % 2;
    }

    /**
     * Writes a new EAS/AFI password through the one-argument sendWritePassword after logging it
     * masked as "****".
     */
    @Override
    @Deprecated
    public void writePasswordEASAFI(byte[] password) {
        int zero = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = TextUtils.getOffsetBefore("", 0) + 127;
        Object[] tagOut = new Object[1];
        decodeEncoded(null, tagOffset, null, "", tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        int labelOffset = 127 - (ViewConfiguration.getTapTimeout() >> 16);
        Object[] labelOut = new Object[1];
        decodeEncoded(null, labelOffset, null,
                "",
                labelOut);
        logger.log(level, tag,
                builder.append(((String) labelOut[0]).intern()).append("****").toString());
        // As with the set methods, the write is sent only after the log line is written.
        sendWritePassword(EASAFI_PASSWORD_IDENTIFIER, password);
        int step = callParity + 125;
        callState = step % 128;
        if (step % 2 != 0) {
            int trap = 14 / 0;
        }
    }

    // Decodes an obfuscated string from codes, chars or bytes into out[0]
    private static void decodeEncoded(int[] codes, int offset, String chars, String text, Object[] out) {
        // Any Throwable from the body, checked or not, is passed to sneakyThrow and leaves
        // unwrapped, so callers see its original type.
        try {
            int zero = 2 % 2;
            int step = decoderState + 43;
            decoderParity = step % 128;
            int parity = step % 2;
            byte[] bytes = null;
            // bytes stays null for a null text, so the byte branch below needs a non-null text to
            // read its length.
            if (text != null) {
                bytes = text.getBytes("");
                int nextStep = decoderState + 45;
                decoderParity = nextStep % 128;
                int nextParity = nextStep % 2;
            }
            char[] charArray = chars != null ? chars.toCharArray() : null;
            ArrayCursor cursor = new ArrayCursor();
            // A fresh unmasked copy is built on each call while maskedTable keeps its masked form;
            // a null table is passed on as is.
            char[] table = maskedTable;
            if (table != null) {
                int length = table.length;
                char[] unmasked = new char[length];
                for (int index = 0; index < length; index++) {
                    unmasked[index] = EV3PICCKeySettings.Builder.unmaskChar(table[index]);
                }
                table = unmasked;
            }
            // Computed once per call and subtracted from every character looked up below.
            int shift = MifareDUOXFile.DUOXFileSettings.tableOffset(tableShift);
            // The branches are tried in order bytes, chars, codes; initStatics sets readBytes and
            // readChars to true, so the byte branch is the one that runs.
            if (readBytes) {
                int bytesStep = decoderParity + 23;
                decoderState = bytesStep % 128;
                int bytesParity = bytesStep % 2;
                cursor.length = bytes.length;
                char[] decoded = new char[cursor.length];
                cursor.position = 0;
                while (cursor.position < cursor.length) {
                    int loopStep = decoderParity + 23;
                    decoderState = loopStep % 128;
                    int loopParity = loopStep % 2;
                    // Output position p reads source element length-1-p, so the result is the
                    // source reversed and mapped: for bytes b0 b1 b2, decoded[0] comes from
                    // table[b2 + offset] - shift. Bytes are signed, so a byte of -1 with offset
                    // 127 reads slot 126.
                    decoded[cursor.position] = (char) (table[bytes[cursor.length - 1 - cursor.position] + offset] - shift);
                    IDESFireEV1.CardDetails.advanceCursor(cursor, cursor);
                }
                out[0] = new String(decoded);
                return;
            }
            if (readChars) {
                cursor.length = charArray.length;
                char[] decoded = new char[cursor.length];
                cursor.position = 0;
                int charsStep = decoderState + 67;
                decoderParity = charsStep % 128;
                int charsParity = charsStep % 2;
                while (cursor.position < cursor.length) {
                    int loopStep = decoderState + 117;
                    decoderParity = loopStep % 128;
                    int loopParity = loopStep % 2;
                    // The char branch subtracts the offset instead of adding it: a char of 130
                    // with offset 127 reads table slot 3.
                    decoded[cursor.position] = (char) (table[charArray[cursor.length - 1 - cursor.position] - offset] - shift);
                    IDESFireEV1.CardDetails.advanceCursor(cursor, cursor);
                }
                out[0] = new String(decoded);
                return;
            }
            cursor.length = codes.length;
            char[] decoded = new char[cursor.length];
            cursor.position = 0;
            while (cursor.position < cursor.length) {
                // Indexes like the char branch but steps the cursor directly instead of through
                // advanceCursor.
                decoded[cursor.position] = (char) (table[codes[cursor.length - 1 - cursor.position] - offset] - shift);
                cursor.position++;
            }
            out[0] = new String(decoded);
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so this throw only meets Java's rule that the catch block
            // must not complete normally.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * EAS/AFI password write with flags; logs the masked password plus the flags byte, then calls
     * the two-argument sendWritePassword.
     */
    @Override
    public void writePasswordEASAFI(byte[] password, byte flags) {
        int zero = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = (android.os.Process.myPid() >> 22) + 127;
        Object[] tagOut = new Object[1];
        decodeEncoded(null, tagOffset, null, "", tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        float minVolume = AudioTrack.getMinVolume();
        // Signum of the minimum volume plus 127: a zero minimum gives 127, a positive one 128.
        int labelOffset = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 127;
        Object[] labelOut = new Object[1];
        decodeEncoded(null, labelOffset, null,
                "",
                labelOut);
        StringBuilder message = builder.append(((String) labelOut[0]).intern())
                .append("****");
        int flagsOffset = TextUtils.lastIndexOf("", '0') + 128;
        Object[] flagsOut = new Object[1];
        decodeEncoded(null, flagsOffset, null, "", flagsOut);
        logger.log(level, tag, message.append(((String) flagsOut[0]).intern()).append(flags).toString());
        sendWritePassword(EASAFI_PASSWORD_IDENTIFIER, password, flags);
        int step = callState + 77;
        callParity = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    /**
     * Destroy-password write; its label comes from decodeCardChars with a slice starting near slot
     * 32.
     */
    @Override
    @Deprecated
    public void writePasswordDestroy(byte[] password) {
        int zero = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = 127 - Gravity.getAbsoluteGravity(0, 0);
        Object[] tagOut = new Object[1];
        decodeEncoded(null, tagOffset, null, "", tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        int labelStart = (ViewConfiguration.getScrollBarSize() >> 8) + 32;
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        // convertQuartSecToDecDegrees(0) is 0 / 14400 = 0.0, so its signum is 0 and the key is
        // 11550.
        char labelKey = (char) (11550 - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1));
        // Gravity.getAbsoluteGravity(0, 0) is 0, giving a 31-character label.
        int labelLength = 31 - Gravity.getAbsoluteGravity(0, 0);
        Object[] labelOut = new Object[1];
        decodeCardChars(labelStart, labelKey, labelLength, labelOut);
        logger.log(level, tag,
                builder.append(((String) labelOut[0]).intern()).append("****").toString());
        sendWritePassword(DESTROY_PASSWORD_IDENTIFIER, password);
        int step = callState + 73;
        callParity = step % 128;
        int parity = step % 2;
    }

    /**
     * Destroy-password write with flags; flags are logged and forwarded to the two-argument
     * sendWritePassword.
     */
    @Override
    public void writePasswordDestroy(byte[] password, byte flags) {
        int zero = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = (ViewConfiguration.getWindowTouchSlop() >> 8) + 127;
        Object[] tagOut = new Object[1];
        decodeEncoded(null, tagOffset, null, "", tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        int labelStart = ExpandableListView.getPackedPositionGroup(0L) + 32;
        // Color.red(0) is 0, so the key is 11550, the same key as the one-argument destroy write.
        char labelKey = (char) (Color.red(0) + 11550);
        int labelLength = 30 - TextUtils.lastIndexOf("", '0');
        Object[] labelOut = new Object[1];
        decodeCardChars(labelStart, labelKey, labelLength, labelOut);
        StringBuilder message = builder.append(((String) labelOut[0]).intern())
                .append("****");
        // MeasureSpec.getSize(0) masks off the mode bits of 0 and returns 0, giving an offset of
        // 127.
        int flagsOffset = View.MeasureSpec.getSize(0) + 127;
        Object[] flagsOut = new Object[1];
        decodeEncoded(null, flagsOffset, null, "", flagsOut);
        logger.log(level, tag, message.append(((String) flagsOut[0]).intern()).append(flags).toString());
        sendWritePassword(DESTROY_PASSWORD_IDENTIFIER, password, flags);
        int step = callParity + 99;
        callState = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    /**
     * Privacy-password write; the password is logged as "****" and sent through the one-argument
     * sendWritePassword.
     */
    @Override
    @Deprecated
    public void writePasswordPrivacy(byte[] password) {
        int zero = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = TextUtils.getTrimmedLength("") + 127;
        Object[] tagOut = new Object[1];
        decodeEncoded(null, tagOffset, null, "", tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        // Shifting the maximum key code right by 16 gives 0 for any code below 65536, so the
        // offset is 127.
        int labelOffset = 127 - (KeyEvent.getMaxKeyCode() >> 16);
        Object[] labelOut = new Object[1];
        decodeEncoded(null, labelOffset, null,
                "",
                labelOut);
        logger.log(level, tag,
                builder.append(((String) labelOut[0]).intern()).append("****").toString());
        sendWritePassword(PRIVACY_PASSWORD_IDENTIFIER, password);
        int step = callParity + 15;
        callState = step % 128;
        int parity = step % 2;
    }

    /**
     * Privacy-password write with flags, logged with the flags byte and forwarded to the
     * two-argument sendWritePassword.
     */
    @Override
    public void writePasswordPrivacy(byte[] password, byte flags) {
        int zero = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = (ViewConfiguration.getScrollBarSize() >> 8) + 127;
        Object[] tagOut = new Object[1];
        decodeEncoded(null, tagOffset, null, "", tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        int labelOffset = 126 - android.os.Process.getGidForName("");
        Object[] labelOut = new Object[1];
        decodeEncoded(null, labelOffset, null,
                "",
                labelOut);
        StringBuilder message = builder.append(((String) labelOut[0]).intern())
                .append("****");
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        // A zero packed position has signum 0, so the flags offset is 127.
        int flagsOffset = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 127;
        Object[] flagsOut = new Object[1];
        decodeEncoded(null, flagsOffset, null, "", flagsOut);
        logger.log(level, tag, message.append(((String) flagsOut[0]).intern()).append(flags).toString());
        sendWritePassword(PRIVACY_PASSWORD_IDENTIFIER, password, flags);
        int step = callState + 5;
        callParity = step % 128;
        int parity = step % 2;
    }

    /**
     * Lock commands carry no password and write no debug line; the identifier goes straight to
     * sendLockPassword.
     */
    @Override
    @Deprecated
    public void lockPasswordEASAFI() {
        int zero = 2 % 2;
        int step = callState + 77;
        callParity = step % 128;
        int parity = step % 2;
        sendLockPassword(EASAFI_PASSWORD_IDENTIFIER);
        int nextStep = callState + 53;
        callParity = nextStep % 128;
        if (nextStep % 2 == 0) {
            throw null;
        }
    }

    /**
     * Flags variant of the EAS/AFI lock; flags are handed unchanged to the two-argument
     * sendLockPassword.
     */
    @Override
    public void lockPasswordEASAFI(byte flags) {
        int zero = 2 % 2;
        int step = callState + 123;
        callParity = step % 128;
        int parity = step % 2;
        sendLockPassword(EASAFI_PASSWORD_IDENTIFIER, flags);
        int nextStep = callState + 59;
        callParity = nextStep % 128;
        if (nextStep % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * Destroy-password lock with no flags argument and no logging.
     */
    @Override
    @Deprecated
    public void lockPasswordDestroy() {
        int zero = 2 % 2;
        int step = callParity + 25;
        callState = step % 128;
        sendLockPassword(step % 2 != 0 ? (byte) 53 : DESTROY_PASSWORD_IDENTIFIER);
        int nextStep = callParity + 37;
        callState = nextStep % 128;
        int parity = nextStep % 2;
    }

    /**
     * Destroy-password lock with flags, passed through to the two-argument sendLockPassword
     * without any guard or log line.
     */
    @Override
    public void lockPasswordDestroy(byte flags) {
        int zero = 2 % 2;
        int step = callState + 121;
        callParity = step % 128;
        sendLockPassword(step % 2 == 0 ? (byte) 72 : DESTROY_PASSWORD_IDENTIFIER, flags);
        int nextStep = callParity + 77;
        callState = nextStep % 128;
        if (nextStep % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * Privacy-password lock through the one-argument sendLockPassword; nothing is logged.
     */
    @Override
    @Deprecated
    public void lockPasswordPrivacy() {
        int zero = 2 % 2;
        int step = callParity + 19;
        callState = step % 128;
        int parity = step % 2;
        sendLockPassword(PRIVACY_PASSWORD_IDENTIFIER);
        int nextStep = callParity + 29;
        callState = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    /**
     * Privacy-password lock with flags; no guard is applied to flags before sending.
     */
    @Override
    @Deprecated
    public void lockPasswordPrivacy(byte flags) {
        int zero = 2 % 2;
        int step = callState + 23;
        callParity = step % 128;
        if (step % 2 == 0) {
            sendLockPassword((byte) 2, flags);
        } else {
            sendLockPassword(PRIVACY_PASSWORD_IDENTIFIER, flags);
        }
        int nextStep = callState + 7;
        callParity = nextStep % 128;
        int parity = nextStep % 2;
    }

    /**
     * Logs the EAS ID through the utility's dumpBytes, then sends command byte -89 (0xA7 unsigned)
     * with DEFAULT_FLAGS and the ID as payload, returning sendCommand's response unchanged.
     */
    @Override
    @Deprecated
    public byte[] writeEASId(byte[] easId) {
        int zero = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = TextUtils.getOffsetBefore("", 0) + 127;
        Object[] tagOut = new Object[1];
        decodeEncoded(null, tagOffset, null, "", tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        // Shifting the fling velocity right by 16 yields 0 for any velocity below 65536, so the
        // slice starts at 63 and, below, is 18 characters long.
        int labelStart = 63 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        // The fraction is 0.0, so its signum adds 0 and the key is 45704.
        char labelKey = (char) ((complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 45704);
        int labelLength = 18 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        Object[] labelOut = new Object[1];
        decodeCardChars(labelStart, labelKey, labelLength, labelOut);
        logger.log(level, tag,
                builder.append(((String) labelOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(easId)).toString());
        byte[] response = sendCommand((byte) -89, DEFAULT_FLAGS, easId);
        int step = callState + 111;
        callParity = step % 128;
        if (step % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return response;
    }

    /**
     * Same command byte as writeEASId(byte[]) but with caller flags, which are logged and then
     * checked by ApduGuard.requireNotBit40; if the guard throws, the debug line has already been
     * written.
     */
    @Override
    public byte[] writeEASId(byte[] easId, byte flags) {
        int zero = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = 127 - TextUtils.getOffsetBefore("", 0);
        Object[] tagOut = new Object[1];
        decodeEncoded(null, tagOffset, null, "", tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        int labelStart = 63 - Color.red(0);
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        // A positive zoom timeout gives 45705 - 1 = 45704, the key used by the one-argument form.
        char labelKey = (char) (45705 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
        int labelLength = TextUtils.getCapsMode("", 0, 0) + 18;
        Object[] labelOut = new Object[1];
        decodeCardChars(labelStart, labelKey, labelLength, labelOut);
        StringBuilder message = builder.append(((String) labelOut[0]).intern())
                .append(CustomModules.getUtility().dumpBytes(easId));
        int flagsOffset = 127 - (ViewConfiguration.getFadingEdgeLength() >> 16);
        Object[] flagsOut = new Object[1];
        decodeEncoded(null, flagsOffset, null, "", flagsOut);
        logger.log(level, tag, message.append(((String) flagsOut[0]).intern()).append(flags).toString());
        ApduGuard.requireNotBit40(flags);
        byte[] response = sendCommand((byte) -89, flags, easId);
        int step = callParity + 119;
        callState = step % 128;
        int parity = step % 2;
        return response;
    }

    /**
     * Builds the payload [AFI when flag 0x10][mask length, mask bytes] followed by firstPage and
     * pageCount and sends it as command byte -80 (0xB0). Example: flags 0x16, afi 0x05, maskLength
     * 16, mask {0xAB, 0xCD}, pages 0 and 4 give 05 10 AB CD 00 04.
     */
    @Override
    public byte[] inventoryPageRead(byte flags, byte afi, byte firstPage, byte pageCount, byte maskLength, byte[] mask) {
        int zero = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = 127 - ExpandableListView.getPackedPositionType(0L);
        Object[] tagOut = new Object[1];
        decodeEncoded(null, tagOffset, null, "", tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        int flagsOffset = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 127;
        Object[] flagsOut = new Object[1];
        decodeEncoded(null, flagsOffset, null,
                "",
                flagsOut);
        StringBuilder withFlags = builder.append(((String) flagsOut[0]).intern()).append(flags);
        float length = PointF.length(0.0F, 0.0F);
        // PointF.length(0, 0) is 0.0, so the signum adds 0 and the offset is 127.
        int afiOffset = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 127;
        Object[] afiOut = new Object[1];
        decodeEncoded(null, afiOffset, null, "", afiOut);
        StringBuilder withAfi = withFlags.append(((String) afiOut[0]).intern()).append(afi);
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        int firstPageOffset = 126 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
        Object[] firstPageOut = new Object[1];
        decodeEncoded(null, firstPageOffset, null, "", firstPageOut);
        StringBuilder withFirstPage = withAfi.append(((String) firstPageOut[0]).intern()).append(firstPage);
        int pageCountOffset = TextUtils.indexOf("", '0', 0, 0) + 128;
        Object[] pageCountOut = new Object[1];
        decodeEncoded(null, pageCountOffset, null, "", pageCountOut);
        StringBuilder withPageCount = withFirstPage.append(((String) pageCountOut[0]).intern()).append(pageCount);
        int maskLengthOffset = 127 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
        Object[] maskLengthOut = new Object[1];
        decodeEncoded(null, maskLengthOffset, null, "", maskLengthOut);
        StringBuilder withMaskLength = withPageCount.append(((String) maskLengthOut[0]).intern()).append(maskLength);
        int maskStart = 80 - ImageFormat.getBitsPerPixel(0);
        char maskKey = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
        int maskLabelLength = TextUtils.indexOf("", "", 0, 0) + 11;
        Object[] maskOut = new Object[1];
        decodeCardChars(maskStart, maskKey, maskLabelLength, maskOut);
        logger.log(level, tag,
                withMaskLength.append(((String) maskOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(mask)).toString());
        // Both guards run after logging and before any buffer is built; which flags they accept is
        // decided in ApduGuard.
        ApduGuard.requireFlagB(flags);
        ApduGuard.requireNotBit40(flags);
        int afiFlag;
        // Bit 0x10 of flags alone decides whether an AFI byte leads the payload.
        if ((flags & 0x10) != 0) {
            afiFlag = 1;
        } else {
            afiFlag = 0;
        }
        int maskSize;
        // A null mask counts as zero bytes, leaving room only for the mask-length slot.
        if (mask != null) {
            int step = callState + 119;
            callParity = step % 128;
            if (step % 2 == 0) {
                maskSize = mask.length;
                int trap = 34 / 0;
            } else {
                maskSize = mask.length;
            }
        } else {
            maskSize = 0;
        }
        int payloadLength;
        // One byte is reserved for the mask length, plus one for the AFI when present: a 2-byte
        // mask with AFI gives 4.
        if (afiFlag != 0) {
            int step = callParity + 37;
            callState = step % 128;
            int parity = step % 2;
            payloadLength = maskSize + 2;
        } else {
            payloadLength = maskSize + 1;
        }
        // The array starts zeroed, so with maskLength 0 the reserved slot sends a mask length of 0
        // and no mask bytes.
        byte[] payload = new byte[payloadLength];
        int maskIndex;
        if (afiFlag != 1) {
            maskIndex = 0;
        } else {
            int step = callParity + 123;
            int state = callState = step % 128;
            int parity = step % 2;
            payload[0] = afi;
            int nextStep = state + 97;
            callParity = nextStep % 128;
            int nextParity = nextStep % 2;
            maskIndex = 1;
        }
        // maskLength is signed, so only values 1 to 127 copy the mask; all of mask.length is
        // copied whatever maskLength says, and mask must be non-null here.
        if (maskLength > 0) {
            payload[maskIndex] = maskLength;
            System.arraycopy(mask, 0, payload, maskIndex + 1, maskSize);
            int step = callState + 83;
            callParity = step % 128;
            int parity = step % 2;
        }
        // The page range goes after the mask, so the final order is AFI, mask length, mask, first
        // page, page count.
        return sendCommand((byte) -80, flags, CustomModules.getUtility().append(new byte[][]{payload, {firstPage, pageCount}}));
    }

    /**
     * Fast variant of inventoryPageRead: it logs the same fields, applies the same two guards and
     * assembles its payload from the same parts, but sends command byte -79 (0xB1).
     */
    @Override
    public byte[] fastInventoryPageRead(byte flags, byte afi, byte firstPage, byte pageCount, byte maskLength, byte[] mask) {
        int zero = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = 127 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
        Object[] tagOut = new Object[1];
        decodeEncoded(null, tagOffset, null, "", tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        int flagsStart = TextUtils.getCapsMode("", 0, 0) + 92;
        char flagsKey = (char) (55572 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int flagsLabelLength = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 30;
        Object[] flagsOut = new Object[1];
        // Its flags label is decoded by decodeCardChars, unlike inventoryPageRead, which uses
        // decodeEncoded for that label.
        decodeCardChars(flagsStart, flagsKey, flagsLabelLength, flagsOut);
        StringBuilder withFlags = builder.append(((String) flagsOut[0]).intern()).append(flags);
        int afiOffset = 126 - ExpandableListView.getPackedPositionChild(0L);
        Object[] afiOut = new Object[1];
        decodeEncoded(null, afiOffset, null, "", afiOut);
        StringBuilder withAfi = withFlags.append(((String) afiOut[0]).intern()).append(afi);
        int firstPageOffset = 127 - TextUtils.getCapsMode("", 0, 0);
        Object[] firstPageOut = new Object[1];
        decodeEncoded(null, firstPageOffset, null, "", firstPageOut);
        StringBuilder withFirstPage = withAfi.append(((String) firstPageOut[0]).intern()).append(firstPage);
        int pageCountOffset = TextUtils.getCapsMode("", 0, 0) + 127;
        Object[] pageCountOut = new Object[1];
        decodeEncoded(null, pageCountOffset, null, "", pageCountOut);
        StringBuilder withPageCount = withFirstPage.append(((String) pageCountOut[0]).intern()).append(pageCount);
        int maskLengthOffset = 127 - TextUtils.indexOf("", "", 0, 0);
        Object[] maskLengthOut = new Object[1];
        decodeEncoded(null, maskLengthOffset, null, "", maskLengthOut);
        StringBuilder withMaskLength = withPageCount.append(((String) maskLengthOut[0]).intern()).append(maskLength);
        long uptimeMillis = SystemClock.uptimeMillis();
        int maskStart = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 80;
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        char maskKey = (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) - 1);
        int maskLabelLength = KeyEvent.keyCodeFromString("") + 11;
        Object[] maskOut = new Object[1];
        decodeCardChars(maskStart, maskKey, maskLabelLength, maskOut);
        logger.log(level, tag,
                withMaskLength.append(((String) maskOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(mask)).toString());
        ApduGuard.requireFlagB(flags);
        ApduGuard.requireNotBit40(flags);
        int afiFlag;
        if ((flags & 0x10) != 0) {
            int step = callParity + 23;
            callState = step % 128;
            if (step % 2 == 0) {
                afiFlag = 1;
            } else {
                afiFlag = 0;
            }
        } else {
            afiFlag = 0;
        }
        int maskSize;
        // As in inventoryPageRead, a null mask reserves no mask bytes.
        if (mask != null) {
            int step = callParity + 35;
            callState = step % 128;
            int parity = step % 2;
            maskSize = mask.length;
        } else {
            maskSize = 0;
        }
        int payloadLength;
        if (afiFlag != 1) {
            payloadLength = maskSize + 1;
        } else {
            int step = callParity + 107;
            callState = step % 128;
            payloadLength = step % 2 != 0 ? maskSize - 3 : maskSize + 2;
        }
        byte[] payload = new byte[payloadLength];
        int maskIndex;
        // When an AFI byte is present it takes slot 0 and the mask length moves to slot 1.
        if (afiFlag != 0) {
            payload[0] = afi;
            maskIndex = 1;
        } else {
            maskIndex = 0;
        }
        // mask.length bytes follow the length byte; a positive maskLength needs a non-null mask.
        if (maskLength > 0) {
            payload[maskIndex] = maskLength;
            System.arraycopy(mask, 0, payload, maskIndex + 1, maskSize);
        }
        // firstPage and pageCount are appended last, after the AFI and mask section.
        return sendCommand((byte) -79, flags, CustomModules.getUtility().append(new byte[][]{payload, {firstPage, pageCount}}));
    }

    /**
     * Sends command byte -91 (0xA5) with bit 0x20 forced on in flags, and writes no log line.
     * Example: flags 0x02 goes out as 0x22 with no payload, while 0x42 becomes 0x62 and carries
     * maskLength followed by mask.
     */
    @Override
    public byte[] easAlarm(byte flags, byte maskLength, byte[] mask) {
        int zero = 2 % 2;
        int step = callState + 43;
        callParity = step % 128;
        int parity = step % 2;
        // This zero-length array is sent when bit 0x40 is clear, so that case passes an empty
        // payload rather than null.
        byte[] empty = new byte[0];
        byte[] response = sendCommand((byte) -91, (byte) (flags | 0x20),
                (flags & 0x40) != 0 ? CustomModules.getUtility().append(maskLength, mask) : empty);
        int nextStep = callParity + 101;
        callState = nextStep % 128;
        if (nextStep % 2 != 0) {
            int trap = 90 / 0;
        }
        return response;
    }

    /**
     * Sets every table, shift, key and source flag the decoders read; it runs from the static
     * initializer and, if called again, restores the same values.
     */
    static void initStatics() {
        maskedTable = new char[]{};
        tableShift = 32989845;
        readChars = true;
        readBytes = true;
        charTable = new char[]{};
        charKey = 8989640230974109501L;
    }

    /**
     * Rethrows any Throwable without declaring it: T is inferred as RuntimeException at the call
     * site and the cast to T is erased, so a checked exception passes through unchanged. The
     * RuntimeException return type lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
