/*
 * Builds the command frames sent to an NFC tag. Each builder checks its arguments and then
 * assembles a payload. The payload holds byte 6 of the session UID, the bytes ApduGuard.dispatch
 * returns for the flags and UID, and any command-specific fields, all wrapped in an ApduFrame with
 * a one-byte command code. Some builders are reached only through the integer-keyed dispatch
 * method; the typed wrappers at the end of the class pack their arguments into an Object array for
 * it. dispatch also answers one flag test and one byte mask. Rejected arguments raise a
 * UsageException whose text comes from decryptString or decryptChars, which depend on the keys
 * initKeys sets during class initialisation.
 */
package com.ralvelor.nfclib.icode;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.guard.runtime.CharCursor;
import com.guard.runtime.PairCursor;
import com.ralvelor.nfclib.ultralight.support.BoundedRandomSampler;
import com.ralvelor.nfclib.ultralight.support.CpuTimeSampler;
import com.ralvelor.nfclib.ultralight.support.FreeMemorySampler;
import com.ralvelor.nfclib.ultralight.support.MaxMemorySampler;
import com.ralvelor.nfclib.ultralight.support.ProcessIdCache;
import com.ralvelor.nfclib.ultralight.support.RandomIntSampler;
import com.ralvelor.nfclib.ultralight.support.StartElapsedRealtimeCache;
import com.ralvelor.nfclib.ultralight.support.StartUptimeSampler;
import com.ralvelor.nfclib.ultralight.support.TidBox;
import com.ralvelor.nfclib.ultralight.support.UptimeSampler;
import com.guard.runtime.support.ValueSampler;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.desfire.CARootKeysMetaData;
import com.ralvelor.nfclib.desfire.DESFireEV1;
import com.ralvelor.nfclib.desfire.DESFireLightCreditOperationCommand;
import com.ralvelor.nfclib.desfire.IMIFAREIdentity;
import com.ralvelor.nfclib.desfire.MFPDESFireFile;
import com.ralvelor.nfclib.desfire.MFPGetVersionCommand;
import com.ralvelor.nfclib.exceptions.PICCException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IUtility;
import com.ralvelor.nfclib.ndef.Uri;

/**
 * Has only static members. Each builder reads one of the two shared step counters and writes the
 * other, so calls from different threads interleave on the same fields.
 */
final class ApduFrameBuilder {
    /**
     * Stepped by decryptString and decryptChars together with decoderCounter. Each write stores a
     * sum taken modulo 128, so only values 0 to 127 are ever held.
     */
    private static int decoderIndex;
    /**
     * Partner of decoderIndex. The decrypt routines read one of the pair, add an odd constant and
     * store the remainder modulo 128 in the other.
     */
    private static int decoderCounter = 1;
    /**
     * Character table that decryptChars unmasks and then slices by offset and length. initKeys
     * assigns it; if it is null, decryptChars slices it without unmasking.
     */
    private static char[] cipherChars;
    /**
     * Low key character for the second half-round of decryptString. It is XORed with a long
     * constant and cut to its low 16 bits before use.
     */
    private static char secondKeyLow;
    /**
     * Shared step counter read and written by almost every builder. Each write is a sum modulo
     * 128, so the stored value stays within 0 to 127; the parity of the sum decides some branches.
     */
    private static int flowState;
    private static final String unusedText = null;
    /**
     * Low key character for the first half-round of decryptString. It is paired with firstKeyHigh
     * and set once by initKeys.
     */
    private static char firstKeyLow;
    /**
     * Starts at 1 and is stepped in the same modulo-128 way as flowState; the two fields alternate
     * as source and target.
     */
    private static int flowCounter = 1;
    /**
     * Read only by the static initializer. Its default of 0 gives step 125, so initState ends as
     * 125.
     */
    private static int initCounter;
    private static char secondKeyHigh;
    private static char firstKeyHigh;
    /**
     * Set to 1 and then to the remainder computed at the end of the static initializer.
     */
    private static int initState;

    static {
        // This first value is overwritten a few lines below, once initKeys has run.
        initState = 1;
        // The key characters and the cipher table must be assigned before any builder rejects an
        // argument, because the rejection path decrypts its message from them; running initKeys at
        // class load guarantees that order.
        initKeys();
        // The thread CPU time is read and the result is discarded.
        SystemClock.currentThreadTimeMillis();
        int step = initCounter + 125;
        initState = step % 128;
        int parity = step % 2;
    }

    // Routes to one of the frame builders; the case is selected by the mixed arguments.
    public static Object dispatch(int selector, int first, int second, Object[] args, int offset, int third, int fourth) {
        // The bitwise terms below mix offset, selector and second into andTerm, xorTerm and
        // norTerm. Those terms, together with first, third, fourth and a square, all feed both the
        // hash and the switch key.
        int notOffset = ~offset;
        int notSelector = ~selector;
        int andTerm = ~(notOffset | selector) | ~(notSelector | offset | second);
        int orTerm = ~second | notSelector;
        int xorTerm = ~(notOffset | notSelector) | ~orTerm;
        int norTerm = ~(orTerm | offset);
        // In every call made in this class, selector + offset equals the number of the case whose
        // argument shape and return type the caller expects. For example, -1054656038 + 1054656039
        // = 1 is the byte-masking case, and 2010243780 + -2010243780 = 0 is the flag test in
        // default.
        int linear = offset + selector + first + -1261570137 * third + 2040842291 * fourth;
        int square = linear * linear;
        int hash = offset * 1408203179 - 1033136887 + selector * 1408203179 + andTerm * -338 + xorTerm * -676 + norTerm * 338
                + 1408202841 * first + -1046847217 * third + -121732677 * fourth + square * 1741225984;
        Object result;
        // The case taken decides what the Object result holds: a Byte for case 1, a Boolean for
        // default, and an ApduFrame or the result of a FromArgs helper for cases 2 to 8. Callers
        // cast the result to the type they expect.
        switch (offset * -750812765 - 1471086592 + -750812765 * selector + 1493335646 * andTerm + -1308296004 * xorTerm
                + -1493335646 * norTerm + 742522880 * first + -1928462336 * third + 1629880320 * fourth + 2096168960 * square
                + hash * hash * 838795264) {
            // Expects a single Byte in args[0] and returns it with bit 7 cleared. For 0x88 (-120),
            // 0x88 & 0x7f gives 0x08, the count that extendedInventoryReadPayload compares with
            // zero.
            case 1:
                {
                    byte value = (Byte) args[0];
                    int zero = 2 % 2;
                    int step = flowCounter + 1;
                    int state = flowState = step % 128;
                    int parity = step % 2;
                    int nextStep = state + 115;
                    flowCounter = nextStep % 128;
                    int nextParity = nextStep % 2;
                    result = (byte) (value & 0x7f);
                    break;
                }
            // Expects {session, flags, password, randomNumber}, the array destroy packs;
            // destroyFromArgs does the validation and builds the frame.
            case 2:
                result = destroyFromArgs(args);
                break;
            // Expects {session, flags, data}. Builds frame code 0x35 whose payload is the
            // ApduGuard bytes followed by data, with no UID byte 6 in front; authenticateDirect
            // builds the same layout.
            case 3:
                {
                    byte[][] parts = new byte[2][];
                    Object[] uidArgs = new Object[2];
                    ReaderSession session = (ReaderSession) args[0];
                    byte flags = (Byte) args[1];
                    byte[] data = (byte[]) args[2];
                    int zero = 2 % 2;
                    // Reads the UID from the session each time, so the frame reflects the tag
                    // currently bound to the session.
                    byte[] uid = session.getUid();
                    IUtility utility = CustomModules.getUtility();
                    uidArgs[0] = flags;
                    uidArgs[1] = uid;
                    int opaque = Ntag5BitMasks.currentThreadPriority();
                    // ApduGuard.dispatch is given {flags, uid} and returns a byte array; every
                    // builder here places that array directly after UID byte 6, or first when byte
                    // 6 is left out, as here.
                    parts[0] = (byte[]) ApduGuard.dispatch(687325749, uidArgs, DESFireEV1.NativeNdefInfo.nextTimeStamp(),
                            MFPGetVersionCommand.opaqueValue(), ReaderSession.sampleMemory(), opaque, -687325748);
                    parts[1] = data;
                    // The parts are passed to append in array order: the ApduGuard bytes, then
                    // data.
                    byte[] payload = utility.append(parts);
                    ApduFrame frame = new ApduFrame(flags, (byte) 53, payload);
                    int step = flowState + 103;
                    flowCounter = step % 128;
                    int parity = step % 2;
                    result = frame;
                    break;
                }
            // Expects {session, flags}, the only two-element shape, which passwordProtectEasAfi
            // packs.
            case 4:
                result = passwordProtectEasAfiFromArgs(args);
                break;
            // Expects {session, flags, page}. lockPageProtectionCondition packs this with selector
            // + offset equal to 5.
            case 5:
                result = lockPageProtectionFromArgs(args);
                break;
            // Expects {session, flags, passwordId, password, randomNumber}, which setPassword
            // packs. Unlike writePassword, the password is sent XORed with the random number
            // rather than in plain form.
            case 6:
                {
                    ReaderSession session = (ReaderSession) args[0];
                    byte flags = (Byte) args[1];
                    byte passwordId = (Byte) args[2];
                    byte[] password = (byte[]) args[3];
                    byte[] randomNumber = (byte[]) args[4];
                    int zero = 2 % 2;
                    int step = flowCounter + 37;
                    flowState = step % 128;
                    int parity = step % 2;
                    // Only a four-byte password is accepted; any other length goes to the
                    // UsageException below. A null password throws NullPointerException at this
                    // length check, before any frame is built.
                    if (password.length == 4) {
                        byte[][] parts = new byte[4][];
                        Object[] uidArgs = new Object[2];
                        byte[] uid = session.getUid();
                        // randomNumber is appended to itself before the XOR, so a two-byte random
                        // number {r0, r1} becomes {r0, r1, r0, r1}, matching the four-byte
                        // password.
                        byte[] xorPassword = CustomModules.getUtility()
                                .xor(password, CustomModules.getUtility().append(new byte[][]{randomNumber, randomNumber}));
                        IUtility utility = CustomModules.getUtility();
                        // UID byte 6 goes first in the payload, ahead of the ApduGuard bytes.
                        byte[] manufacturerPart = {uid[6]};
                        uidArgs[0] = flags;
                        uidArgs[1] = uid;
                        parts[0] = manufacturerPart;
                        int opaque = Ntag5BitMasks.currentThreadPriority();
                        parts[1] = (byte[]) ApduGuard.dispatch(687325749, uidArgs, DESFireEV1.NativeNdefInfo.nextTimeStamp(),
                                MFPGetVersionCommand.opaqueValue(), ReaderSession.sampleMemory(), opaque, -687325748);
                        parts[2] = new byte[]{passwordId};
                        parts[3] = xorPassword;
                        byte[] payload = utility.append(parts);
                        // Command code (byte) -77 is 0xB3 (179). The payload order is UID byte 6,
                        // the ApduGuard bytes, passwordId, then the XORed password.
                        result = new ApduFrame(flags, (byte) -77, payload);
                        int nextStep = flowCounter + 27;
                        flowState = nextStep % 128;
                        int nextParity = nextStep % 2;
                        break;
                    }
                    // getPackedPositionGroup(0L) returns group 0 for packed position 0, so the
                    // message length passed to decryptString is 36.
                    int messageLength = ExpandableListView.getPackedPositionGroup(0L) + 36;
                    Object[] message = new Object[1];
                    decryptString("",
                            messageLength, message);
                    // The decrypted message is interned before it becomes the exception text;
                    // every rejection path in this class follows the same pattern.
                    String text = ((String) message[0]).intern();
                    throw new UsageException(text);
                }
            // Expects the seven values inventoryRead packs. The payload comes from
            // inventoryReadPayload and the code is 0xA0 (160), the same code inventoryReadExtended
            // uses with its own payload.
            case 7:
                {
                    ReaderSession session = (ReaderSession) args[0];
                    byte flags = (Byte) args[1];
                    byte afi = (Byte) args[2];
                    byte maskLength = (Byte) args[3];
                    byte[] mask = (byte[]) args[4];
                    byte firstBlock = (Byte) args[5];
                    byte blockCount = (Byte) args[6];
                    int zero = 2 % 2;
                    byte[] payload = inventoryReadPayload(session, flags, afi, maskLength, mask, firstBlock,
                            blockCount);
                    result = new ApduFrame(flags, (byte) -96, payload);
                    int step = flowCounter + 9;
                    flowState = step % 128;
                    int parity = step % 2;
                    break;
                }
            // Expects {session, flags, passwordId}, which lockPassword packs with selector +
            // offset equal to 8. Builds frame 0xB5 (181) from UID byte 6, the ApduGuard bytes and
            // passwordId.
            case 8:
                {
                    byte[][] parts = new byte[3][];
                    Object[] uidArgs = new Object[2];
                    ReaderSession session = (ReaderSession) args[0];
                    byte flags = (Byte) args[1];
                    byte passwordId = (Byte) args[2];
                    int zero = 2 % 2;
                    byte[] uid = session.getUid();
                    IUtility utility = CustomModules.getUtility();
                    byte[] manufacturerPart = {uid[6]};
                    uidArgs[0] = flags;
                    uidArgs[1] = uid;
                    parts[0] = manufacturerPart;
                    int opaque = Ntag5BitMasks.currentThreadPriority();
                    parts[1] = (byte[]) ApduGuard.dispatch(687325749, uidArgs, DESFireEV1.NativeNdefInfo.nextTimeStamp(),
                            MFPGetVersionCommand.opaqueValue(), ReaderSession.sampleMemory(), opaque, -687325748);
                    parts[2] = new byte[]{passwordId};
                    byte[] payload = utility.append(parts);
                    result = new ApduFrame(flags, (byte) -75, payload);
                    int step = flowCounter + 73;
                    flowState = step % 128;
                    int parity = step % 2;
                    break;
                }
            // Flag test reached when selector + offset is 0. It returns a Boolean that callers
            // such as readSignature, readSram and the I2C builders use to reject the flags.
            default:
                {
                    byte value = (Byte) args[0];
                    int zero = 2 % 2;
                    int counter = flowCounter;
                    int step = counter + 95;
                    flowState = step % 128;
                    // On the even-step branch, the result is whether bit 0x40 (64) of args[0] is
                    // set; flags 0x42, for example, give true.
                    if (step % 2 != 0 ? (value & 2) == 102 : (value & 0x40) == 64) {
                        result = true;
                        break;
                    }
                    counter += 103;
                    flowState = counter % 128;
                    int parity = counter % 2;
                    result = false;
                    break;
                }
        }
        return result;
    }

    /**
     * Frame 0xA2 (162). append receives UID byte 6 and the ApduGuard bytes, and nothing else is
     * added.
     */
    public static ApduFrame setEas(ReaderSession session, byte flags) {
        int zero = 2 % 2;
        Object[] uidArgs = new Object[2];
        byte[] uid = session.getUid();
        // The (byte, byte[]) overload of append is used here instead of building a parts array;
        // UID byte 6 is passed as the first argument.
        IUtility utility = CustomModules.getUtility();
        byte manufacturerCode = uid[6];
        uidArgs[0] = flags;
        uidArgs[1] = uid;
        int opaque = Ntag5BitMasks.currentThreadPriority();
        byte[] payload = utility.append(manufacturerCode,
                (byte[]) ApduGuard.dispatch(687325749, uidArgs, DESFireEV1.NativeNdefInfo.nextTimeStamp(),
                MFPGetVersionCommand.opaqueValue(), ReaderSession.sampleMemory(), opaque, -687325748));
        ApduFrame frame = new ApduFrame(flags, (byte) -94, payload);
        int step = flowCounter + 77;
        flowState = step % 128;
        if (step % 2 != 0) {
            int trap = 54 / 0;
        }
        return frame;
    }

    /**
     * Frame 0xA3 (163), with the same payload as setEas. Unlike setEas, it steps flowCounter from
     * flowState.
     */
    public static ApduFrame resetEas(ReaderSession session, byte flags) {
        int zero = 2 % 2;
        Object[] uidArgs = new Object[2];
        byte[] uid = session.getUid();
        IUtility utility = CustomModules.getUtility();
        byte manufacturerCode = uid[6];
        uidArgs[0] = flags;
        uidArgs[1] = uid;
        int opaque = Ntag5BitMasks.currentThreadPriority();
        byte[] payload = utility.append(manufacturerCode,
                (byte[]) ApduGuard.dispatch(687325749, uidArgs, DESFireEV1.NativeNdefInfo.nextTimeStamp(),
                MFPGetVersionCommand.opaqueValue(), ReaderSession.sampleMemory(), opaque, -687325748));
        ApduFrame frame = new ApduFrame(flags, (byte) -93, payload);
        int step = flowState + 71;
        flowCounter = step % 128;
        int parity = step % 2;
        return frame;
    }

    /**
     * Frame 0xA4 (164), built from UID byte 6 and the ApduGuard bytes in the same way as setEas.
     */
    public static ApduFrame lockEas(ReaderSession session, byte flags) {
        int zero = 2 % 2;
        Object[] uidArgs = new Object[2];
        byte[] uid = session.getUid();
        IUtility utility = CustomModules.getUtility();
        byte manufacturerCode = uid[6];
        uidArgs[0] = flags;
        uidArgs[1] = uid;
        int opaque = Ntag5BitMasks.currentThreadPriority();
        byte[] payload = utility.append(manufacturerCode,
                (byte[]) ApduGuard.dispatch(687325749, uidArgs, DESFireEV1.NativeNdefInfo.nextTimeStamp(),
                MFPGetVersionCommand.opaqueValue(), ReaderSession.sampleMemory(), opaque, -687325748));
        ApduFrame frame = new ApduFrame(flags, (byte) -92, payload);
        int step = flowCounter + 99;
        flowState = step % 128;
        if (step % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return frame;
    }

    // Deciphers a message string pairwise in 16 rounds and stores it in out[0].
    private static void decryptString(String source, int length, Object[] out) {
        int zero = 2 % 2;
        Object chars;
        // The source is turned into a char array only when it is non-null; the counter step here
        // has no effect on the output.
        if (source != null) {
            int step = decoderCounter + 33;
            decoderIndex = step % 128;
            int parity = step % 2;
            chars = source.toCharArray();
        } else {
            chars = source;
        }
        char[] input = (char[]) chars;
        PairCursor cursor = new PairCursor();
        // The output has the same size as the input. Each iteration reads and writes positions
        // position and position + 1 as one pair.
        char[] output = new char[input.length];
        cursor.position = 0;
        char[] pair = new char[2];
        while (cursor.position < input.length) {
            pair[0] = input[cursor.position];
            pair[1] = input[cursor.position + 1];
            // The round sum starts at 58224 and drops by 40503 each round as an int. After all 16
            // rounds it has fallen by 648048, and every pair starts again from 58224.
            int sum = 58224;
            for (int round = 0; round < 16; round++) {
                char right = pair[1];
                char left = pair[0];
                // Java precedence makes the second argument (left + sum) ^ ((left << 4) + k),
                // where k is the low 16 bits of firstKeyLow XORed with the long constant.
                // CARootKeysMetaData.C combines it with right, left >>> 5 and firstKeyHigh.
                char mixed = CARootKeysMetaData.C(right,
                        left + sum ^ (left << 4) + (char) (int) (firstKeyLow ^ 0xed662df7abdb932fL),
                        left >>> 5, firstKeyHigh);
                pair[1] = mixed;
                // The right half decoded just above feeds this update of the left half with the
                // second key pair, so the two lines must stay in this order.
                pair[0] = CARootKeysMetaData.C(pair[0],
                        mixed + sum ^ (mixed << 4) + (char) (int) (secondKeyLow ^ 0xed662df7abdb932fL),
                        mixed >>> 5, secondKeyHigh);
                sum -= 40503;
            }
            output[cursor.position] = pair[0];
            output[cursor.position + 1] = pair[1];
            // advancePair is responsible for moving the cursor; the loop ends only once it has
            // taken position to input.length or beyond.
            MFPDESFireFile.FileSettings.advancePair(cursor, cursor);
            int step = decoderIndex + 89;
            decoderCounter = step % 128;
            int parity = step % 2;
        }
        // Only the first length characters become the string, so any tail produced by pairwise
        // decoding is dropped.
        out[0] = new String(output, 0, length);
    }

    /**
     * Frame 0xA5 (165). The base payload is UID byte 6 plus the ApduGuard bytes; the mask length
     * and EAS id are added only when the option flag is present.
     */
    public static ApduFrame easAlarm(ReaderSession session, byte flags, byte maskLength, byte[] easId) {
        int zero = 2 % 2;
        Object[] uidArgs = new Object[2];
        byte[] uid = session.getUid();
        IUtility utility = CustomModules.getUtility();
        byte manufacturerCode = uid[6];
        uidArgs[0] = flags;
        uidArgs[1] = uid;
        int opaque = Ntag5BitMasks.currentThreadPriority();
        byte[] payload = utility.append(manufacturerCode,
                (byte[]) ApduGuard.dispatch(687325749, uidArgs, DESFireEV1.NativeNdefInfo.nextTimeStamp(),
                MFPGetVersionCommand.opaqueValue(), ReaderSession.sampleMemory(), opaque, -687325748));
        // ApduCommands.hasOptionFlag decides whether the longer payload is built. Without the
        // option, maskLength and easId are ignored.
        if (ApduCommands.hasOptionFlag(flags)) {
            int step = flowCounter + 45;
            flowState = step % 128;
            if (step % 2 != 0) {
                IUtility optionUtility = CustomModules.getUtility();
                byte[][] parts = new byte[4][];
                parts[1] = payload;
                byte[] lengthPart = new byte[0];
                lengthPart[0] = maskLength;
                parts[0] = lengthPart;
                parts[2] = easId;
                payload = optionUtility.append(parts);
            } else {
                // The order is the base payload, a single maskLength byte, then easId; easId is
                // appended as given, whatever its length.
                payload = CustomModules.getUtility().append(new byte[][]{payload, {maskLength}, easId});
            }
            int nextStep = flowState + 11;
            flowCounter = nextStep % 128;
            int parity = nextStep % 2;
        }
        return new ApduFrame(flags, (byte) -91, payload);
    }

    /**
     * Builds frame 0xA6 (166) from the {session, flags} array of case 4. The payload is UID byte 6
     * and the ApduGuard bytes.
     */
    private static Object passwordProtectEasAfiFromArgs(Object[] args) {
        Object[] uidArgs = new Object[2];
        ReaderSession session = (ReaderSession) args[0];
        byte flags = (Byte) args[1];
        int zero = 2 % 2;
        byte[] uid = session.getUid();
        IUtility utility = CustomModules.getUtility();
        byte manufacturerCode = uid[6];
        uidArgs[0] = flags;
        uidArgs[1] = uid;
        int opaque = Ntag5BitMasks.currentThreadPriority();
        byte[] payload = utility.append(manufacturerCode,
                (byte[]) ApduGuard.dispatch(687325749, uidArgs, DESFireEV1.NativeNdefInfo.nextTimeStamp(),
                MFPGetVersionCommand.opaqueValue(), ReaderSession.sampleMemory(), opaque, -687325748));
        ApduFrame frame = new ApduFrame(flags, (byte) -90, payload);
        int step = flowState + 21;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            int trap = 16 / 0;
        }
        return frame;
    }

    /**
     * Frame 0xA7 (167). The payload is UID byte 6, the ApduGuard bytes, then easId unchanged.
     */
    public static ApduFrame writeEasId(ReaderSession session, byte flags, byte[] easId) {
        int zero = 2 % 2;
        byte[][] parts = new byte[2][];
        Object[] uidArgs = new Object[2];
        byte[] uid = session.getUid();
        IUtility utility = CustomModules.getUtility();
        byte manufacturerCode = uid[6];
        uidArgs[0] = flags;
        uidArgs[1] = uid;
        int opaque = Ntag5BitMasks.currentThreadPriority();
        parts[0] = (byte[]) ApduGuard.dispatch(687325749, uidArgs, DESFireEV1.NativeNdefInfo.nextTimeStamp(),
                MFPGetVersionCommand.opaqueValue(), ReaderSession.sampleMemory(), opaque, -687325748);
        parts[1] = easId;
        // The (byte, byte[][]) overload of append takes UID byte 6 separately from the two parts.
        byte[] payload = utility.append(manufacturerCode, parts);
        ApduFrame frame = new ApduFrame(flags, (byte) -89, payload);
        int step = flowState + 11;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            int trap = 9 / 0;
        }
        return frame;
    }

    /**
     * Frame 0xBD (189), with UID byte 6 and the ApduGuard bytes. It is built only when the
     * dispatch flag test returns false.
     */
    public static ApduFrame readSignature(ReaderSession session, byte flags) {
        int zero = 2 % 2;
        int step = flowState + 59;
        flowCounter = step % 128;
        int parity = step % 2;
        Object[] flagArgs = {flags};
        int flagOpaque = DESFireLightCreditOperationCommand.opaqueValue();
        // Calls dispatch with selector + offset = 0, which is the flag test. A true result skips
        // the frame and reaches the UsageException built from decryptChars.
        if (!(Boolean) dispatch(2010243780, Uri.Opaque.Seed.opaqueValue(), flagOpaque, flagArgs, -2010243780,
                Ntag5BitMasks.currentThreadPriority(), Ntag5BitMasks.currentThreadPriority())) {
            byte[][] parts = new byte[2][];
            Object[] uidArgs = new Object[2];
            byte[] uid = session.getUid();
            IUtility utility = CustomModules.getUtility();
            byte[] manufacturerPart = {uid[6]};
            uidArgs[0] = flags;
            uidArgs[1] = uid;
            parts[0] = manufacturerPart;
            int opaque = Ntag5BitMasks.currentThreadPriority();
            parts[1] = (byte[]) ApduGuard.dispatch(687325749, uidArgs, DESFireEV1.NativeNdefInfo.nextTimeStamp(),
                    MFPGetVersionCommand.opaqueValue(), ReaderSession.sampleMemory(), opaque, -687325748);
            byte[] payload = utility.append(parts);
            ApduFrame frame = new ApduFrame(flags, (byte) -67, payload);
            int nextStep = flowState + 115;
            flowCounter = nextStep % 128;
            if (nextStep % 2 == 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return frame;
        }
        int[] layout = {};
        Object[] message = new Object[1];
        decryptChars(layout, true,
                "",
                message);
        String text = ((String) message[0]).intern();
        throw new UsageException(text);
    }

    /**
     * Frame 0xB4 (180). Unlike setPassword, the four-byte password is placed in the payload as
     * given, with no XOR.
     */
    public static ApduFrame writePassword(ReaderSession session, byte flags, byte passwordId, byte[] password) {
        int zero = 2 % 2;
        int step = flowCounter + 109;
        flowState = step % 128;
        int parity = step % 2;
        // A password of any length other than 4 is rejected; null throws NullPointerException at
        // this check.
        if (password.length == 4) {
            byte[][] parts = new byte[4][];
            Object[] uidArgs = new Object[2];
            byte[] uid = session.getUid();
            IUtility utility = CustomModules.getUtility();
            byte[] manufacturerPart = {uid[6]};
            uidArgs[0] = flags;
            uidArgs[1] = uid;
            parts[0] = manufacturerPart;
            int opaque = Ntag5BitMasks.currentThreadPriority();
            parts[1] = (byte[]) ApduGuard.dispatch(687325749, uidArgs, DESFireEV1.NativeNdefInfo.nextTimeStamp(),
                    MFPGetVersionCommand.opaqueValue(), ReaderSession.sampleMemory(), opaque, -687325748);
            parts[2] = new byte[]{passwordId};
            // The order is UID byte 6, the ApduGuard bytes, passwordId, then the four password
            // bytes.
            parts[3] = password;
            byte[] payload = utility.append(parts);
            ApduFrame frame = new ApduFrame(flags, (byte) -76, payload);
            int nextStep = flowState + 111;
            flowCounter = nextStep % 128;
            int nextParity = nextStep % 2;
            return frame;
        }
        float distance = PointF.length(0.0F, 0.0F);
        // PointF.length(0, 0) is 0, so the sign term is 0 and the message length is 36.
        int messageLength = (distance > 0.0F ? 1 : distance == 0.0F ? 0 : -1) + 36;
        Object[] message = new Object[1];
        decryptString("",
                messageLength, message);
        String text = ((String) message[0]).intern();
        throw new UsageException(text);
    }

    // Builds a message from a slice of the cipher table, then unchains, rotates, reverses and shifts it.
    private static void decryptChars(int[] layout, boolean reverse, String mask, Object[] out) {
        try {
            Object maskBytes = mask;
            int zero = 2 % 2;
            // A non-null mask string is converted to bytes, and each byte then acts as a
            // per-character chain flag in the loop further down.
            if (mask != null) {
                int step = decoderCounter + 81;
                decoderIndex = step % 128;
                int parity = step % 2;
                maskBytes = mask.getBytes("");
            }
            byte[] chainFlags = (byte[]) maskBytes;
            CharCursor cursor = new CharCursor();
            // The layout array is read as offset, length, shift and rotation, in that order; every
            // later step works on exactly length characters.
            int offset = layout[0];
            int length = layout[1];
            int shift = layout[2];
            int rotation = layout[3];
            char[] table = cipherChars;
            // Unmasking writes into a new array, so cipherChars itself is never changed and later
            // calls start again from the masked table.
            if (table != null) {
                int tableLength = table.length;
                char[] unmasked = new char[tableLength];
                for (int index = 0; index < tableLength; index++) {
                    int step = decoderIndex + 93;
                    decoderCounter = step % 128;
                    int parity = step % 2;
                    unmasked[index] = IMIFAREIdentity.CardDetails.unmaskChar(table[index]);
                }
                table = unmasked;
            }
            char[] chars = new char[length];
            // Copies table[offset .. offset + length) into a fresh array that the remaining steps
            // modify in place.
            System.arraycopy(table, offset, chars, 0, length);
            if (chainFlags != null) {
                int step = decoderIndex + 89;
                decoderCounter = step % 128;
                int parity = step % 2;
                char[] decoded = new char[length];
                cursor.position = 0;
                int nextStep = decoderCounter + 71;
                decoderIndex = nextStep % 128;
                int nextParity = nextStep % 2;
                char previous = '\0';
                while (cursor.position < length) {
                    int loopStep = decoderIndex + 77;
                    decoderCounter = loopStep % 128;
                    int loopParity = loopStep % 2;
                    // A flag byte of 1 combines the character with the previous decoded one
                    // through PICCException.i; any other value uses MFPDESFireFile.chainChar. The
                    // first character is paired with '\0'.
                    if (chainFlags[cursor.position] == 1) {
                        int branchStep = decoderIndex + 115;
                        decoderCounter = branchStep % 128;
                        int branchParity = branchStep % 2;
                        decoded[cursor.position] = PICCException.i(chars[cursor.position], previous);
                    } else {
                        decoded[cursor.position] = MFPDESFireFile.chainChar(chars[cursor.position], previous);
                    }
                    // Chaining uses the decoded value, not the raw one, so each character depends
                    // on all those before it.
                    previous = decoded[cursor.position];
                    // The cursor is advanced by PICCException.h, and the loop relies on that call
                    // to reach length.
                    PICCException.h(cursor, cursor);
                }
                chars = decoded;
            }
            // Rotates left by rotation places. For example, length 5 with rotation 2 gives split
            // 3; copy[0..2) moves to positions 3 and 4 and copy[2..5) moves to the front, so
            // "abcde" becomes "cdeab".
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                int split = length - rotation;
                System.arraycopy(copy, 0, chars, split, rotation);
                System.arraycopy(copy, rotation, chars, 0, split);
            }
            // Reversal runs after rotation, so "abcde" rotated by 2 and then reversed gives
            // "baedc".
            if (reverse) {
                char[] reversed = new char[length];
                cursor.position = 0;
                while (cursor.position < length) {
                    reversed[cursor.position] = chars[length - cursor.position - 1];
                    cursor.position++;
                }
                chars = reversed;
            }
            if (shift > 0) {
                cursor.position = 0;
                while (cursor.position < length) {
                    // Subtracts layout[2], the same value as shift, from each character; with a
                    // shift of 3, 'd' becomes 'a'.
                    chars[cursor.position] = (char) (chars[cursor.position] - layout[2]);
                    cursor.position++;
                }
            }
            out[0] = new String(chars);
        } catch (Throwable thrown) {
            // Any Throwable, checked or not, is rethrown unchanged through rethrow, so the method
            // needs no throws clause.
            throw rethrow(thrown);
        }
    }

    /**
     * Frame 0xB6 (182). The payload is UID byte 6, the ApduGuard bytes, then page and protection
     * as two single bytes.
     */
    private static ApduFrame protectPage(ReaderSession session, byte flags, byte page, byte protection) {
        int zero = 2 % 2;
        byte[][] parts = new byte[3][];
        Object[] uidArgs = new Object[2];
        byte[] uid = session.getUid();
        IUtility utility = CustomModules.getUtility();
        byte[] manufacturerPart = {uid[6]};
        uidArgs[0] = flags;
        uidArgs[1] = uid;
        parts[0] = manufacturerPart;
        int opaque = Ntag5BitMasks.currentThreadPriority();
        parts[1] = (byte[]) ApduGuard.dispatch(687325749, uidArgs, DESFireEV1.NativeNdefInfo.nextTimeStamp(),
                MFPGetVersionCommand.opaqueValue(), ReaderSession.sampleMemory(), opaque, -687325748);
        parts[2] = new byte[]{page, protection};
        byte[] payload = utility.append(parts);
        ApduFrame frame = new ApduFrame(flags, (byte) -74, payload);
        int step = flowCounter + 71;
        flowState = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return frame;
    }

    /**
     * Frame 0xB2 (178), with UID byte 6 and the ApduGuard bytes and no other fields.
     */
    public static ApduFrame getRandomNumber(ReaderSession session, byte flags) {
        int zero = 2 % 2;
        byte[][] parts = new byte[2][];
        Object[] uidArgs = new Object[2];
        byte[] uid = session.getUid();
        IUtility utility = CustomModules.getUtility();
        byte[] manufacturerPart = {uid[6]};
        uidArgs[0] = flags;
        uidArgs[1] = uid;
        parts[0] = manufacturerPart;
        int opaque = Ntag5BitMasks.currentThreadPriority();
        parts[1] = (byte[]) ApduGuard.dispatch(687325749, uidArgs, DESFireEV1.NativeNdefInfo.nextTimeStamp(),
                MFPGetVersionCommand.opaqueValue(), ReaderSession.sampleMemory(), opaque, -687325748);
        byte[] payload = utility.append(parts);
        ApduFrame frame = new ApduFrame(flags, (byte) -78, payload);
        int step = flowState + 93;
        flowCounter = step % 128;
        int parity = step % 2;
        return frame;
    }

    private static ApduFrame buildRandomNumberFrame(byte flags) {
        int zero = 2 % 2;
        byte[][] parts = new byte[2][];
        Object[] uidArgs = new Object[2];
        byte[] uid = {};
        IUtility utility = CustomModules.getUtility();
        byte[] manufacturerPart = {uid[6]};
        uidArgs[0] = flags;
        uidArgs[1] = uid;
        parts[0] = manufacturerPart;
        int opaque = Ntag5BitMasks.currentThreadPriority();
        parts[1] = (byte[]) ApduGuard.dispatch(687325749, uidArgs, DESFireEV1.NativeNdefInfo.nextTimeStamp(),
                MFPGetVersionCommand.opaqueValue(), ReaderSession.sampleMemory(), opaque, -687325748);
        byte[] payload = utility.append(parts);
        ApduFrame frame = new ApduFrame(flags, (byte) -78, payload);
        int step = flowCounter + 53;
        flowState = step % 128;
        if (step % 2 != 0) {
            int trap = 99 / 0;
        }
        return frame;
    }

    /**
     * Frame 0xAB (171), with the same two-part payload as getRandomNumber.
     */
    public static ApduFrame getNxpSystemInfo(ReaderSession session, byte flags) {
        int zero = 2 % 2;
        byte[][] parts = new byte[2][];
        Object[] uidArgs = new Object[2];
        byte[] uid = session.getUid();
        IUtility utility = CustomModules.getUtility();
        byte[] manufacturerPart = {uid[6]};
        uidArgs[0] = flags;
        uidArgs[1] = uid;
        parts[0] = manufacturerPart;
        int opaque = Ntag5BitMasks.currentThreadPriority();
        parts[1] = (byte[]) ApduGuard.dispatch(687325749, uidArgs, DESFireEV1.NativeNdefInfo.nextTimeStamp(),
                MFPGetVersionCommand.opaqueValue(), ReaderSession.sampleMemory(), opaque, -687325748);
        byte[] payload = utility.append(parts);
        ApduFrame frame = new ApduFrame(flags, (byte) -85, payload);
        int step = flowState + 79;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            int trap = 43 / 0;
        }
        return frame;
    }

    /**
     * Reads {session, flags, password, randomNumber} from the case-2 array and builds frame 0xB9
     * (185).
     */
    private static Object destroyFromArgs(Object[] args) {
        ReaderSession session = (ReaderSession) args[0];
        byte flags = (Byte) args[1];
        byte[] password = (byte[]) args[2];
        byte[] randomNumber = (byte[]) args[3];
        int zero = 2 % 2;
        int counter = flowCounter;
        int step = counter + 65;
        flowState = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        // A null password goes straight to the UsageException at the end, which keeps the length
        // check below from throwing NullPointerException.
        if (password != null) {
            counter += 115;
            flowState = counter % 128;
            int parity = counter % 2;
            // A non-null password must be exactly four bytes long.
            if (password.length == 4) {
                // The frame is built only when isAddressedOrSelected is false; otherwise a
                // separate UsageException is thrown.
                if (!isAddressedOrSelected(flags)) {
                    byte[][] parts = new byte[3][];
                    Object[] uidArgs = new Object[2];
                    byte[] uid = session.getUid();
                    // As in setPassword, randomNumber is doubled before the XOR, so a two-byte
                    // value covers all four password bytes.
                    byte[] xorPassword = CustomModules.getUtility()
                            .xor(password, CustomModules.getUtility().append(new byte[][]{randomNumber, randomNumber}));
                    IUtility utility = CustomModules.getUtility();
                    byte[] manufacturerPart = {uid[6]};
                    uidArgs[0] = flags;
                    uidArgs[1] = uid;
                    parts[0] = manufacturerPart;
                    int opaque = Ntag5BitMasks.currentThreadPriority();
                    parts[1] = (byte[]) ApduGuard.dispatch(687325749, uidArgs, DESFireEV1.NativeNdefInfo.nextTimeStamp(),
                            MFPGetVersionCommand.opaqueValue(), ReaderSession.sampleMemory(), opaque, -687325748);
                    parts[2] = xorPassword;
                    byte[] payload = utility.append(parts);
                    // The payload order is UID byte 6, the ApduGuard bytes, then the XORed
                    // password.
                    return new ApduFrame(flags, (byte) -71, payload);
                }
                int messageLength = 67 - KeyEvent.keyCodeFromString("");
                Object[] message = new Object[1];
                decryptString("",
                        messageLength, message);
                String text = ((String) message[0]).intern();
                throw new UsageException(text);
            }
        }
        int messageLength = 36 - TextUtils.getOffsetBefore("", 0);
        Object[] message = new Object[1];
        decryptString("",
                messageLength, message);
        String text = ((String) message[0]).intern();
        throw new UsageException(text);
    }

    /**
     * Frame 0xBA (186). It requires a non-null four-byte password and places it XORed with the
     * doubled random number; the flags are not checked.
     */
    public static ApduFrame enablePrivacy(ReaderSession session, byte flags, byte[] password, byte[] randomNumber) {
        int zero = 2 % 2;
        int step = flowCounter + 33;
        flowState = step % 128;
        int parity = step % 2;
        // The null test comes first, so a null password reaches the UsageException rather than
        // throwing NullPointerException.
        if (password != null && password.length == 4) {
            byte[][] parts = new byte[3][];
            Object[] uidArgs = new Object[2];
            byte[] uid = session.getUid();
            byte[] xorPassword = CustomModules.getUtility()
                    .xor(password, CustomModules.getUtility().append(new byte[][]{randomNumber, randomNumber}));
            IUtility utility = CustomModules.getUtility();
            byte[] manufacturerPart = {uid[6]};
            uidArgs[0] = flags;
            uidArgs[1] = uid;
            parts[0] = manufacturerPart;
            int opaque = Ntag5BitMasks.currentThreadPriority();
            parts[1] = (byte[]) ApduGuard.dispatch(687325749, uidArgs, DESFireEV1.NativeNdefInfo.nextTimeStamp(),
                    MFPGetVersionCommand.opaqueValue(), ReaderSession.sampleMemory(), opaque, -687325748);
            parts[2] = xorPassword;
            byte[] payload = utility.append(parts);
            ApduFrame frame = new ApduFrame(flags, (byte) -70, payload);
            int nextStep = flowState + 33;
            flowCounter = nextStep % 128;
            int nextParity = nextStep % 2;
            return frame;
        }
        int messageLength = 35 - ImageFormat.getBitsPerPixel(0);
        Object[] message = new Object[1];
        decryptString("",
                messageLength, message);
        String text = ((String) message[0]).intern();
        throw new UsageException(text);
    }

    /**
     * Builds frame 0xB7 (183) from the case-5 array. The payload is UID byte 6, the ApduGuard
     * bytes and the page byte.
     */
    private static Object lockPageProtectionFromArgs(Object[] args) {
        byte[][] parts = new byte[2][];
        Object[] uidArgs = new Object[2];
        ReaderSession session = (ReaderSession) args[0];
        byte flags = (Byte) args[1];
        byte page = (Byte) args[2];
        int zero = 2 % 2;
        byte[] uid = session.getUid();
        IUtility utility = CustomModules.getUtility();
        byte manufacturerCode = uid[6];
        uidArgs[0] = flags;
        uidArgs[1] = uid;
        int opaque = Ntag5BitMasks.currentThreadPriority();
        parts[0] = (byte[]) ApduGuard.dispatch(687325749, uidArgs, DESFireEV1.NativeNdefInfo.nextTimeStamp(),
                MFPGetVersionCommand.opaqueValue(), ReaderSession.sampleMemory(), opaque, -687325748);
        parts[1] = new byte[]{page};
        byte[] payload = utility.append(manufacturerCode, parts);
        ApduFrame frame = new ApduFrame(flags, (byte) -73, payload);
        int step = flowState + 69;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            int trap = 72 / 0;
        }
        return frame;
    }

    /**
     * Frame 0xD3 (211). It checks the address, the block count and the data size before building
     * anything, and each failed check throws its own UsageException.
     */
    static ApduFrame writeSram(ReaderSession session, byte flags, byte blockAddress, byte blockCount, byte[] data) {
        int zero = 2 % 2;
        int step = flowState + 67;
        int state = step % 128;
        flowCounter = state;
        // On the odd-step branch the block address, read as unsigned, must be at most 63, so 0x40
        // (64) is rejected.
        if (step % 2 == 0 ? (blockAddress & 0x4367) <= 98 : (blockAddress & 0xff) <= 63) {
            // A signed byte of at least 0 means a block count from 0 to 127; 0x80 and above read
            // as negative and are rejected.
            if (blockCount >= 0) {
                // Null or empty data skips to the UsageException after this block.
                if (data != null && data.length != 0) {
                    state += 93;
                    flowState = state % 128;
                    int parity = state % 2;
                    if (data.length >= 4) {
                        // Integer division counts whole four-byte blocks; 8, 9, 10 or 11 bytes all
                        // give 2.
                        int blocks = data.length / 4;
                        // The converted count plus one must equal the number of blocks. A
                        // converted count of 1 needs 2 blocks, so 8 bytes pass and 4 bytes do not.
                        if (CustomModules.getUtility().bytesToInt(new byte[]{blockCount}) + 1 == blocks) {
                            byte[][] parts = new byte[5][];
                            Object[] uidArgs = new Object[2];
                            byte[] uid = session.getUid();
                            IUtility utility = CustomModules.getUtility();
                            byte[] manufacturerPart = {uid[6]};
                            uidArgs[0] = flags;
                            uidArgs[1] = uid;
                            parts[0] = manufacturerPart;
                            int opaque = Ntag5BitMasks.currentThreadPriority();
                            parts[1] = (byte[]) ApduGuard.dispatch(687325749, uidArgs,
                                    DESFireEV1.NativeNdefInfo.nextTimeStamp(), MFPGetVersionCommand.opaqueValue(),
                                    ReaderSession.sampleMemory(), opaque, -687325748);
                            parts[2] = new byte[]{blockAddress};
                            parts[3] = new byte[]{blockCount};
                            parts[4] = data;
                            // The order is UID byte 6, the ApduGuard bytes, blockAddress,
                            // blockCount, then data.
                            byte[] payload = utility.append(parts);
                            return new ApduFrame(flags, (byte) -45, payload);
                        }
                        int[] layout = {};
                        Object[] message = new Object[1];
                        decryptChars(layout, false,
                                "",
                                message);
                        String text = ((String) message[0]).intern();
                        throw new UsageException(text);
                    }
                }
                int[] layout = {};
                Object[] message = new Object[1];
                decryptChars(layout, true,
                        "",
                        message);
                String text = ((String) message[0]).intern();
                throw new UsageException(text);
            }
            int[] layout = {};
            Object[] message = new Object[1];
            decryptChars(layout, true, null, message);
            String text = ((String) message[0]).intern();
            throw new UsageException(text);
        }
        int messageLength = 55 - TextUtils.indexOf("", '0', 0, 0);
        Object[] message = new Object[1];
        decryptString("",
                messageLength, message);
        String text = ((String) message[0]).intern();
        throw new UsageException(text);
    }

    /**
     * Frame 0xBB (187), with only UID byte 6 and the ApduGuard bytes.
     */
    public static ApduFrame enable64BitPasswordProtection(ReaderSession session, byte flags) {
        int zero = 2 % 2;
        byte[][] parts = new byte[2][];
        Object[] uidArgs = new Object[2];
        byte[] uid = session.getUid();
        IUtility utility = CustomModules.getUtility();
        byte[] manufacturerPart = {uid[6]};
        uidArgs[0] = flags;
        uidArgs[1] = uid;
        parts[0] = manufacturerPart;
        int opaque = Ntag5BitMasks.currentThreadPriority();
        parts[1] = (byte[]) ApduGuard.dispatch(687325749, uidArgs, DESFireEV1.NativeNdefInfo.nextTimeStamp(),
                MFPGetVersionCommand.opaqueValue(), ReaderSession.sampleMemory(), opaque, -687325748);
        byte[] payload = utility.append(parts);
        ApduFrame frame = new ApduFrame(flags, (byte) -69, payload);
        int step = flowState + 95;
        flowCounter = step % 128;
        int parity = step % 2;
        return frame;
    }

    /**
     * Frame 0xD2 (210). It rejects flags that pass the dispatch flag test, an unsigned address
     * above 63, and a negative count.
     */
    static ApduFrame readSram(ReaderSession session, byte flags, byte blockAddress, byte blockCount) {
        int zero = 2 % 2;
        int step = flowState + 109;
        flowCounter = step % 128;
        int parity = step % 2;
        Object[] flagArgs = {flags};
        int flagOpaque = DESFireLightCreditOperationCommand.opaqueValue();
        if (!(Boolean) dispatch(2010243780, Uri.Opaque.Seed.opaqueValue(), flagOpaque, flagArgs, -2010243780,
                Ntag5BitMasks.currentThreadPriority(), Ntag5BitMasks.currentThreadPriority())) {
            // The & 0xff reads the address as unsigned, so (byte) -1 counts as 255 and is
            // rejected.
            if ((blockAddress & 0xff) <= 63) {
                if (blockCount >= 0) {
                    byte[][] parts = new byte[4][];
                    Object[] uidArgs = new Object[2];
                    byte[] uid = session.getUid();
                    IUtility utility = CustomModules.getUtility();
                    byte[] manufacturerPart = {uid[6]};
                    uidArgs[0] = flags;
                    uidArgs[1] = uid;
                    parts[0] = manufacturerPart;
                    int opaque = Ntag5BitMasks.currentThreadPriority();
                    parts[1] = (byte[]) ApduGuard.dispatch(687325749, uidArgs, DESFireEV1.NativeNdefInfo.nextTimeStamp(),
                            MFPGetVersionCommand.opaqueValue(), ReaderSession.sampleMemory(), opaque, -687325748);
                    // Address and count follow UID byte 6 and the ApduGuard bytes as single bytes.
                    parts[2] = new byte[]{blockAddress};
                    parts[3] = new byte[]{blockCount};
                    byte[] payload = utility.append(parts);
                    ApduFrame frame = new ApduFrame(flags, (byte) -46, payload);
                    int nextStep = flowState + 105;
                    flowCounter = nextStep % 128;
                    int nextParity = nextStep % 2;
                    return frame;
                }
                int[] layout = {};
                Object[] message = new Object[1];
                decryptChars(layout, true, null, message);
                String text = ((String) message[0]).intern();
                throw new UsageException(text);
            }
            // Shifting the key repeat delay right by 16 gives 0 for any delay below 65536 ms, so
            // the message length is 56.
            int messageLength = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 56;
            Object[] message = new Object[1];
            decryptString("",
                    messageLength, message);
            String text = ((String) message[0]).intern();
            throw new UsageException(text);
        }
        float scrollFriction = ViewConfiguration.getScrollFriction();
        // A positive scroll friction gives a sign of 1, so the message length is 35.
        int messageLength = 36 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
        Object[] message = new Object[1];
        decryptString("",
                messageLength, message);
        String text = ((String) message[0]).intern();
        throw new UsageException(text);
    }

    /**
     * Frame 0xC0 (192). checkReadConfigArgs runs before anything is built, so rejected arguments
     * never touch the session.
     */
    public static ApduFrame readConfig(ReaderSession session, byte flags, byte address, byte count) {
        int zero = 2 % 2;
        checkReadConfigArgs(flags, address, count);
        byte[][] parts = new byte[3][];
        Object[] uidArgs = new Object[2];
        byte[] uid = session.getUid();
        IUtility utility = CustomModules.getUtility();
        byte manufacturerCode = uid[6];
        uidArgs[0] = flags;
        uidArgs[1] = uid;
        int opaque = Ntag5BitMasks.currentThreadPriority();
        parts[0] = (byte[]) ApduGuard.dispatch(687325749, uidArgs, DESFireEV1.NativeNdefInfo.nextTimeStamp(),
                MFPGetVersionCommand.opaqueValue(), ReaderSession.sampleMemory(), opaque, -687325748);
        parts[1] = new byte[]{address};
        parts[2] = new byte[]{count};
        // The payload is UID byte 6, the ApduGuard bytes, address, then count.
        byte[] payload = utility.append(manufacturerCode, parts);
        ApduFrame frame = new ApduFrame(flags, (byte) -64, payload);
        int step = flowState + 109;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return frame;
    }

    /**
     * Frame 0xC1 (193). checkWriteConfigArgs first requires four data bytes and an address no
     * greater than 175.
     */
    public static ApduFrame writeConfig(ReaderSession session, byte flags, byte address, byte[] data) {
        int zero = 2 % 2;
        checkWriteConfigArgs(address, data);
        byte[][] parts = new byte[3][];
        Object[] uidArgs = new Object[2];
        byte[] uid = session.getUid();
        IUtility utility = CustomModules.getUtility();
        byte manufacturerCode = uid[6];
        uidArgs[0] = flags;
        uidArgs[1] = uid;
        int opaque = Ntag5BitMasks.currentThreadPriority();
        parts[0] = (byte[]) ApduGuard.dispatch(687325749, uidArgs, DESFireEV1.NativeNdefInfo.nextTimeStamp(),
                MFPGetVersionCommand.opaqueValue(), ReaderSession.sampleMemory(), opaque, -687325748);
        parts[1] = new byte[]{address};
        parts[2] = data;
        // The payload is UID byte 6, the ApduGuard bytes, address, then the four data bytes.
        byte[] payload = utility.append(manufacturerCode, parts);
        ApduFrame frame = new ApduFrame(flags, (byte) -63, payload);
        int step = flowState + 97;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            int trap = 69 / 0;
        }
        return frame;
    }

    /**
     * Frame 0xD4 (212). It is built only when the dispatch flag test is false; the payload holds
     * address, length and data after the ApduGuard bytes.
     */
    public static ApduFrame writeI2c(ReaderSession session, byte flags, byte address, byte length, byte[] data) {
        int zero = 2 % 2;
        int step = flowState + 63;
        flowCounter = step % 128;
        int parity = step % 2;
        Object[] flagArgs = {flags};
        int flagOpaque = DESFireLightCreditOperationCommand.opaqueValue();
        if (!(Boolean) dispatch(2010243780, Uri.Opaque.Seed.opaqueValue(), flagOpaque, flagArgs, -2010243780,
                Ntag5BitMasks.currentThreadPriority(), Ntag5BitMasks.currentThreadPriority())) {
            byte[][] parts = new byte[4][];
            Object[] uidArgs = new Object[2];
            byte[] uid = session.getUid();
            IUtility utility = CustomModules.getUtility();
            byte manufacturerCode = uid[6];
            uidArgs[0] = flags;
            uidArgs[1] = uid;
            int opaque = Ntag5BitMasks.currentThreadPriority();
            parts[0] = (byte[]) ApduGuard.dispatch(687325749, uidArgs, DESFireEV1.NativeNdefInfo.nextTimeStamp(),
                    MFPGetVersionCommand.opaqueValue(), ReaderSession.sampleMemory(), opaque, -687325748);
            parts[1] = new byte[]{address};
            // The length byte is sent as given; it is not compared with data.length.
            parts[2] = new byte[]{length};
            parts[3] = data;
            byte[] payload = utility.append(manufacturerCode, parts);
            ApduFrame frame = new ApduFrame(flags, (byte) -44, payload);
            int nextStep = flowState + 111;
            flowCounter = nextStep % 128;
            if (nextStep % 2 == 0) {
                int trap = 14 / 0;
            }
            return frame;
        }
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int messageLength = 36 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
        Object[] message = new Object[1];
        decryptString("",
                messageLength, message);
        String text = ((String) message[0]).intern();
        throw new UsageException(text);
    }

    /**
     * Frame 0xD5 (213). It is built when the flag test returns false and carries address and
     * length after the ApduGuard bytes.
     */
    public static ApduFrame readI2c(ReaderSession session, byte flags, byte address, byte length) {
        int zero = 2 % 2;
        int step = flowCounter + 37;
        flowState = step % 128;
        // Leaving the labelled block early means the flag test returned true, and control falls to
        // the UsageException after it.
        optionCheck: {
            if (step % 2 != 0) {
                Object[] flagArgs = {flags};
                int flagOpaque = DESFireLightCreditOperationCommand.opaqueValue();
                boolean optionSet = (Boolean) dispatch(2010243780, Uri.Opaque.Seed.opaqueValue(), flagOpaque, flagArgs,
                        -2010243780, Ntag5BitMasks.currentThreadPriority(), Ntag5BitMasks.currentThreadPriority());
                int trap = 78 / 0;
                if (optionSet) {
                    break optionCheck;
                }
            } else {
                Object[] flagArgs = {flags};
                int flagOpaque = DESFireLightCreditOperationCommand.opaqueValue();
                if ((Boolean) dispatch(2010243780, Uri.Opaque.Seed.opaqueValue(), flagOpaque, flagArgs, -2010243780,
                        Ntag5BitMasks.currentThreadPriority(), Ntag5BitMasks.currentThreadPriority())) {
                    break optionCheck;
                }
            }
            byte[][] parts = new byte[3][];
            Object[] uidArgs = new Object[2];
            byte[] uid = session.getUid();
            IUtility utility = CustomModules.getUtility();
            byte manufacturerCode = uid[6];
            uidArgs[0] = flags;
            uidArgs[1] = uid;
            int opaque = Ntag5BitMasks.currentThreadPriority();
            parts[0] = (byte[]) ApduGuard.dispatch(687325749, uidArgs, DESFireEV1.NativeNdefInfo.nextTimeStamp(),
                    MFPGetVersionCommand.opaqueValue(), ReaderSession.sampleMemory(), opaque, -687325748);
            parts[1] = new byte[]{address};
            parts[2] = new byte[]{length};
            byte[] payload = utility.append(manufacturerCode, parts);
            ApduFrame frame = new ApduFrame(flags, (byte) -43, payload);
            int nextStep = flowCounter + 3;
            flowState = nextStep % 128;
            int parity = nextStep % 2;
            return frame;
        }
        long uptimeMillis = SystemClock.uptimeMillis();
        // Uptime is positive once the device is running, so the sign term is 1 and the message
        // length is 35.
        int messageLength = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 34;
        Object[] message = new Object[1];
        decryptString("",
                messageLength, message);
        String text = ((String) message[0]).intern();
        throw new UsageException(text);
    }

    /**
     * Frame 0x35 (53). The payload is the ApduGuard bytes followed by data, with no UID byte 6,
     * matching case 3 of dispatch.
     */
    public static ApduFrame authenticateDirect(ReaderSession session, byte flags, byte[] data) {
        int zero = 2 % 2;
        byte[][] parts = new byte[2][];
        Object[] uidArgs = new Object[2];
        byte[] uid = session.getUid();
        IUtility utility = CustomModules.getUtility();
        uidArgs[0] = flags;
        uidArgs[1] = uid;
        int opaque = Ntag5BitMasks.currentThreadPriority();
        parts[0] = (byte[]) ApduGuard.dispatch(687325749, uidArgs, DESFireEV1.NativeNdefInfo.nextTimeStamp(),
                MFPGetVersionCommand.opaqueValue(), ReaderSession.sampleMemory(), opaque, -687325748);
        parts[1] = data;
        byte[] payload = utility.append(parts);
        ApduFrame frame = new ApduFrame(flags, (byte) 53, payload);
        int step = flowState + 7;
        flowCounter = step % 128;
        int parity = step % 2;
        return frame;
    }

    /**
     * Frame 0x39 (57). It needs the flag test to be false and the address flag clear; each failure
     * throws a different UsageException.
     */
    public static ApduFrame challenge(ReaderSession session, byte flags, byte[] data) {
        int zero = 2 % 2;
        int step = flowState + 95;
        flowCounter = step % 128;
        optionCheck: {
            if (step % 2 == 0) {
                Object[] flagArgs = {flags};
                int flagOpaque = DESFireLightCreditOperationCommand.opaqueValue();
                boolean optionSet = (Boolean) dispatch(2010243780, Uri.Opaque.Seed.opaqueValue(), flagOpaque, flagArgs,
                        -2010243780, Ntag5BitMasks.currentThreadPriority(), Ntag5BitMasks.currentThreadPriority());
                int trap = 82 / 0;
                if (optionSet) {
                    break optionCheck;
                }
            } else {
                Object[] flagArgs = {flags};
                int flagOpaque = DESFireLightCreditOperationCommand.opaqueValue();
                if ((Boolean) dispatch(2010243780, Uri.Opaque.Seed.opaqueValue(), flagOpaque, flagArgs, -2010243780,
                        Ntag5BitMasks.currentThreadPriority(), Ntag5BitMasks.currentThreadPriority())) {
                    break optionCheck;
                }
            }
            // Set when bit 0x20 is present on the even-step branch of isAddressFlagSet; a set
            // address flag is rejected here.
            if (!isAddressFlagSet(flags)) {
                byte[][] parts = new byte[2][];
                Object[] uidArgs = new Object[2];
                byte[] uid = session.getUid();
                IUtility utility = CustomModules.getUtility();
                byte manufacturerCode = uid[6];
                uidArgs[0] = flags;
                uidArgs[1] = uid;
                int opaque = Ntag5BitMasks.currentThreadPriority();
                parts[0] = (byte[]) ApduGuard.dispatch(687325749, uidArgs, DESFireEV1.NativeNdefInfo.nextTimeStamp(),
                        MFPGetVersionCommand.opaqueValue(), ReaderSession.sampleMemory(), opaque, -687325748);
                parts[1] = data;
                // The payload is UID byte 6, the ApduGuard bytes, then data as given.
                byte[] payload = utility.append(manufacturerCode, parts);
                ApduFrame frame = new ApduFrame(flags, (byte) 57, payload);
                int nextStep = flowCounter + 9;
                flowState = nextStep % 128;
                int parity = nextStep % 2;
                return frame;
            }
            // getTrimmedLength of an empty string is 0, so the message length is 26.
            int messageLength = TextUtils.getTrimmedLength("") + 26;
            Object[] message = new Object[1];
            decryptString("",
                    messageLength, message);
            String text = ((String) message[0]).intern();
            throw new UsageException(text);
        }
        int messageLength = TextUtils.getOffsetAfter("", 0) + 35;
        Object[] message = new Object[1];
        decryptString("",
                messageLength, message);
        String text = ((String) message[0]).intern();
        throw new UsageException(text);
    }

    /**
     * Frame 0x3A (58), with only UID byte 6 and the ApduGuard bytes, built when the flag test is
     * false.
     */
    public static ApduFrame readBuffer(ReaderSession session, byte flags) {
        int zero = 2 % 2;
        int step = flowState + 91;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            Object[] flagArgs = {flags};
            int flagOpaque = DESFireLightCreditOperationCommand.opaqueValue();
            ((Boolean) dispatch(2010243780, Uri.Opaque.Seed.opaqueValue(), flagOpaque, flagArgs, -2010243780,
                    Ntag5BitMasks.currentThreadPriority(), Ntag5BitMasks.currentThreadPriority())).booleanValue();
            throw null;
        }
        Object[] flagArgs = {flags};
        int flagOpaque = DESFireLightCreditOperationCommand.opaqueValue();
        if (!(Boolean) dispatch(2010243780, Uri.Opaque.Seed.opaqueValue(), flagOpaque, flagArgs, -2010243780,
                Ntag5BitMasks.currentThreadPriority(), Ntag5BitMasks.currentThreadPriority())) {
            byte[][] parts = new byte[2][];
            Object[] uidArgs = new Object[2];
            byte[] uid = session.getUid();
            IUtility utility = CustomModules.getUtility();
            byte[] manufacturerPart = {uid[6]};
            uidArgs[0] = flags;
            uidArgs[1] = uid;
            parts[0] = manufacturerPart;
            int opaque = Ntag5BitMasks.currentThreadPriority();
            parts[1] = (byte[]) ApduGuard.dispatch(687325749, uidArgs, DESFireEV1.NativeNdefInfo.nextTimeStamp(),
                    MFPGetVersionCommand.opaqueValue(), ReaderSession.sampleMemory(), opaque, -687325748);
            byte[] payload = utility.append(parts);
            ApduFrame frame = new ApduFrame(flags, (byte) 58, payload);
            int nextStep = flowState + 9;
            flowCounter = nextStep % 128;
            int parity = nextStep % 2;
            return frame;
        }
        float minVolume = AudioTrack.getMinVolume();
        // AudioTrack.getMinVolume returns 0.0, so the sign term is 0 and the message length is 35.
        int messageLength = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 35;
        Object[] message = new Object[1];
        decryptString("",
                messageLength, message);
        String text = ((String) message[0]).intern();
        throw new UsageException(text);
    }

    /**
     * Frame 0xC2 (194), with UID byte 6 and the ApduGuard bytes and no flag check.
     */
    public static ApduFrame pickRandomId(ReaderSession session, byte flags) {
        int zero = 2 % 2;
        byte[][] parts = new byte[2][];
        Object[] uidArgs = new Object[2];
        byte[] uid = session.getUid();
        IUtility utility = CustomModules.getUtility();
        byte[] manufacturerPart = {uid[6]};
        uidArgs[0] = flags;
        uidArgs[1] = uid;
        parts[0] = manufacturerPart;
        int opaque = Ntag5BitMasks.currentThreadPriority();
        parts[1] = (byte[]) ApduGuard.dispatch(687325749, uidArgs, DESFireEV1.NativeNdefInfo.nextTimeStamp(),
                MFPGetVersionCommand.opaqueValue(), ReaderSession.sampleMemory(), opaque, -687325748);
        byte[] payload = utility.append(parts);
        ApduFrame frame = new ApduFrame(flags, (byte) -62, payload);
        int step = flowState + 71;
        flowCounter = step % 128;
        int parity = step % 2;
        return frame;
    }

    /**
     * Frame 0xD0 (208). It is built when the flag test is false; otherwise it throws a
     * UsageException from decryptChars.
     */
    public static ApduFrame buildCommandD0(ReaderSession session, byte flags) {
        int zero = 2 % 2;
        int step = flowCounter + 31;
        flowState = step % 128;
        int parity = step % 2;
        Object[] flagArgs = {flags};
        int flagOpaque = DESFireLightCreditOperationCommand.opaqueValue();
        if (!(Boolean) dispatch(2010243780, Uri.Opaque.Seed.opaqueValue(), flagOpaque, flagArgs, -2010243780,
                Ntag5BitMasks.currentThreadPriority(), Ntag5BitMasks.currentThreadPriority())) {
            byte[][] parts = new byte[2][];
            Object[] uidArgs = new Object[2];
            byte[] uid = session.getUid();
            IUtility utility = CustomModules.getUtility();
            byte[] manufacturerPart = {uid[6]};
            uidArgs[0] = flags;
            uidArgs[1] = uid;
            parts[0] = manufacturerPart;
            int opaque = Ntag5BitMasks.currentThreadPriority();
            parts[1] = (byte[]) ApduGuard.dispatch(687325749, uidArgs, DESFireEV1.NativeNdefInfo.nextTimeStamp(),
                    MFPGetVersionCommand.opaqueValue(), ReaderSession.sampleMemory(), opaque, -687325748);
            byte[] payload = utility.append(parts);
            ApduFrame frame = new ApduFrame(flags, (byte) -48, payload);
            int nextStep = flowCounter + 79;
            flowState = nextStep % 128;
            int nextParity = nextStep % 2;
            return frame;
        }
        int[] layout = {};
        Object[] message = new Object[1];
        decryptChars(layout, true,
                "",
                message);
        String text = ((String) message[0]).intern();
        throw new UsageException(text);
    }

    /**
     * Frame 0xD1 (209), checked like buildCommandD0. data is appended after the ApduGuard bytes as
     * given.
     */
    public static ApduFrame buildCommandD1(ReaderSession session, byte flags, byte[] data) {
        int zero = 2 % 2;
        int step = flowState + 19;
        flowCounter = step % 128;
        int parity = step % 2;
        Object[] flagArgs = {flags};
        int flagOpaque = DESFireLightCreditOperationCommand.opaqueValue();
        if (!(Boolean) dispatch(2010243780, Uri.Opaque.Seed.opaqueValue(), flagOpaque, flagArgs, -2010243780,
                Ntag5BitMasks.currentThreadPriority(), Ntag5BitMasks.currentThreadPriority())) {
            byte[][] parts = new byte[3][];
            Object[] uidArgs = new Object[2];
            byte[] uid = session.getUid();
            IUtility utility = CustomModules.getUtility();
            byte[] manufacturerPart = {uid[6]};
            uidArgs[0] = flags;
            uidArgs[1] = uid;
            parts[0] = manufacturerPart;
            int opaque = Ntag5BitMasks.currentThreadPriority();
            parts[1] = (byte[]) ApduGuard.dispatch(687325749, uidArgs, DESFireEV1.NativeNdefInfo.nextTimeStamp(),
                    MFPGetVersionCommand.opaqueValue(), ReaderSession.sampleMemory(), opaque, -687325748);
            parts[2] = data;
            byte[] payload = utility.append(parts);
            ApduFrame frame = new ApduFrame(flags, (byte) -47, payload);
            int nextStep = flowState + 51;
            flowCounter = nextStep % 128;
            int nextParity = nextStep % 2;
            return frame;
        }
        int[] layout = {};
        Object[] message = new Object[1];
        decryptChars(layout, true,
                "",
                message);
        String text = ((String) message[0]).intern();
        throw new UsageException(text);
    }

    /**
     * Same payload as case 7 of dispatch, sent with code 0xA1 (161) instead of 0xA0.
     */
    static ApduFrame fastInventoryRead(ReaderSession session, byte flags, byte afi, byte maskLength, byte[] mask,
            byte firstBlock, byte blockCount) {
        int zero = 2 % 2;
        byte[] payload = inventoryReadPayload(session, flags, afi, maskLength, mask, firstBlock, blockCount);
        ApduFrame frame = new ApduFrame(flags, (byte) -95, payload);
        int step = flowCounter + 43;
        flowState = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return frame;
    }

    // Manufacturer code, optional AFI, mask length, optional mask, first block and block count.
    private static byte[] inventoryReadPayload(ReaderSession session, byte flags, byte afi, byte maskLength, byte[] mask,
            byte firstBlock, byte blockCount) {
        int zero = 2 % 2;
        int step = flowState + 117;
        flowCounter = step % 128;
        int parity = step % 2;
        byte[] uid = session.getUid();
        // Mask lengths with bit 7 set are left to extendedInventoryReadPayload; here they reach
        // the UsageException at the end.
        if (isHighBitClear(maskLength)) {
            byte[] payload;
            // Without the AFI flag pair, no AFI byte is added. The mask is appended only when
            // maskLength is greater than 0, which with bit 7 clear means 1 to 127.
            if (!isAfiFlagSet(flags)) {
                if (maskLength > 0) {
                    int maskStep = flowCounter + 3;
                    flowState = maskStep % 128;
                    int maskParity = maskStep % 2;
                    payload = CustomModules.getUtility().append(uid[6],
                            new byte[][]{{maskLength}, mask, {firstBlock}, {blockCount}});
                    int nextStep = flowState + 87;
                    flowCounter = nextStep % 128;
                    int nextParity = nextStep % 2;
                } else {
                    // With no AFI flag and maskLength 0, the payload is UID byte 6, 0, firstBlock,
                    // blockCount, and the mask array is ignored.
                    payload = CustomModules.getUtility().append(uid[6], new byte[][]{{maskLength}, {firstBlock}, {blockCount}});
                }
            } else {
                int afiStep = flowState + 11;
                flowCounter = afiStep % 128;
                int afiParity = afiStep % 2;
                // With the AFI flag set, afi comes directly after UID byte 6 and before the mask
                // length.
                payload = maskLength > 0
                        ? CustomModules.getUtility().append(uid[6], new byte[][]{{afi}, {maskLength}, mask, {firstBlock}, {blockCount}})
                        : CustomModules.getUtility().append(uid[6], new byte[][]{{afi}, {maskLength}, {firstBlock}, {blockCount}});
            }
            int endStep = flowState + 19;
            flowCounter = endStep % 128;
            if (endStep % 2 == 0) {
                int trap = 5 / 0;
            }
            return payload;
        }
        // The edge slop shifted right by 16 is 0 for any slop below 65536, so the message length
        // is 34.
        int messageLength = (ViewConfiguration.getEdgeSlop() >> 16) + 34;
        Object[] message = new Object[1];
        decryptString("",
                messageLength, message);
        String text = ((String) message[0]).intern();
        throw new UsageException(text);
    }

    /**
     * Frame code 0xA0 with the extended payload; it shares the code with the non-extended
     * inventory read.
     */
    public static ApduFrame inventoryReadExtended(ReaderSession session, byte flags, byte afi, byte maskLength,
            byte extendedOptions, byte[] mask, byte firstBlock, byte blockCount) {
        int zero = 2 % 2;
        byte[] payload = extendedInventoryReadPayload(session, flags, afi, maskLength, extendedOptions, mask, firstBlock,
                blockCount);
        ApduFrame frame = new ApduFrame(flags, (byte) -96, payload);
        int step = flowCounter + 93;
        flowState = step % 128;
        int parity = step % 2;
        return frame;
    }

    /**
     * Declares afi before flags, unlike inventoryReadExtended, and forwards both by name. Callers
     * must pass them in this order. The frame code is 0xA1 (161).
     */
    public static ApduFrame fastInventoryReadExtended(ReaderSession session, byte afi, byte flags, byte maskLength,
            byte extendedOptions, byte[] mask, byte firstBlock, byte blockCount) {
        int zero = 2 % 2;
        byte[] payload = extendedInventoryReadPayload(session, flags, afi, maskLength, extendedOptions, mask, firstBlock,
                blockCount);
        ApduFrame frame = new ApduFrame(flags, (byte) -95, payload);
        int step = flowState + 55;
        flowCounter = step % 128;
        int parity = step % 2;
        return frame;
    }

    // The mask length carries a marker in its high bit; the mask is appended when its low seven bits are non-zero.
    private static byte[] extendedInventoryReadPayload(ReaderSession session, byte flags, byte afi, byte maskLength,
            byte extendedOptions, byte[] mask, byte firstBlock, byte blockCount) {
        int zero = 2 % 2;
        byte[] uid = session.getUid();
        // The extended form requires bit 7 of maskLength to be set; a clear bit 7 reaches the
        // UsageException at the end.
        if (isHighBitSet(maskLength)) {
            Object[] lengthArgs = {maskLength};
            int lengthOpaque = DESFireLightCreditOperationCommand.opaqueValue();
            // selector + offset here is 1, the byte-masking case. For maskLength 0x88, maskBits is
            // 8, so the mask is appended.
            byte maskBits = (Byte) dispatch(-1054656038, ProcessIdCache.getProcessId(), lengthOpaque, lengthArgs, 1054656039,
                    FreeMemorySampler.sample(), BoundedRandomSampler.sample());
            byte[] payload;
            // When bit 0x10 of extendedOptions is set, every branch in this block leaves out
            // firstBlock and blockCount.
            if (isBit4Set(extendedOptions)) {
                if (isAfiFlagSet(flags)) {
                    int step = flowCounter + 97;
                    flowState = step % 128;
                    int parity = step % 2;
                    // The order is UID byte 6, afi, the full maskLength byte with bit 7 still set,
                    // extendedOptions, then the mask when maskBits is positive.
                    payload = maskBits > 0
                            ? CustomModules.getUtility().append(uid[6], new byte[][]{{afi}, {maskLength}, {extendedOptions}, mask})
                            : CustomModules.getUtility().append(uid[6], new byte[][]{{afi}, {maskLength}, {extendedOptions}});
                } else if (maskBits > 0) {
                    payload = CustomModules.getUtility().append(uid[6], new byte[][]{{maskLength}, {extendedOptions}, mask});
                    int step = flowCounter + 25;
                    flowState = step % 128;
                    int parity = step % 2;
                } else {
                    payload = CustomModules.getUtility().append(uid[6], new byte[][]{{maskLength}, {extendedOptions}});
                }
            } else if (isAfiFlagSet(flags)) {
                int step = flowState + 3;
                flowCounter = step % 128;
                int parity = step % 2;
                if (maskBits > 0) {
                    IUtility utility = CustomModules.getUtility();
                    byte manufacturerCode = uid[6];
                    // The six parts are afi, maskLength, extendedOptions, mask, firstBlock and
                    // blockCount, with UID byte 6 passed separately to append.
                    byte[][] parts = new byte[6][];
                    parts[0] = new byte[]{afi};
                    parts[1] = new byte[]{maskLength};
                    parts[2] = new byte[]{extendedOptions};
                    parts[3] = mask;
                    byte[] firstBlockPart = {firstBlock};
                    byte[] blockCountPart = {blockCount};
                    parts[4] = firstBlockPart;
                    parts[5] = blockCountPart;
                    payload = utility.append(manufacturerCode, parts);
                } else {
                    payload = CustomModules.getUtility().append(uid[6],
                            new byte[][]{{afi}, {maskLength}, {extendedOptions}, {firstBlock}, {blockCount}});
                }
            } else {
                // Without the AFI flag, afi is left out, and the block fields follow the optional
                // mask.
                payload = maskBits > 0
                        ? CustomModules.getUtility().append(uid[6], new byte[][]{{maskLength}, {extendedOptions}, mask, {firstBlock}, {blockCount}})
                        : CustomModules.getUtility().append(uid[6], new byte[][]{{maskLength}, {extendedOptions}, {firstBlock}, {blockCount}});
            }
            return payload;
        }
        int messageLength = TextUtils.getTrimmedLength("") + 34;
        Object[] message = new Object[1];
        decryptString("",
                messageLength, message);
        String text = ((String) message[0]).intern();
        throw new UsageException(text);
    }

    /**
     * Requires both bits 0x04 and 0x10 (0x14 = 20). Flags 0x04 alone or 0x10 alone return false at
     * once without stepping the counters.
     */
    private static boolean isAfiFlagSet(byte flags) {
        int zero = 2 % 2;
        boolean set = false;
        if ((flags & 0x14) == 20) {
            int counter = flowCounter;
            int step = counter + 97;
            flowState = step % 128;
            if (step % 2 == 0) {
                set = true;
            }
            counter += 49;
            flowState = counter % 128;
            if (counter % 2 != 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return set;
        }
        return false;
    }

    /**
     * On the even-step branch, tests bit 7 directly: 0x7F passes and 0x80 does not.
     */
    private static boolean isHighBitClear(byte value) {
        int zero = 2 % 2;
        int counter = flowCounter;
        int step = counter + 15;
        flowState = step % 128;
        if (step % 2 != 0 ? (value & 0x3cd3) == 0 : (value & 0x80) == 0) {
            return true;
        }
        counter += 5;
        flowState = counter % 128;
        int parity = counter % 2;
        return false;
    }

    /**
     * On the odd-step branch, returns true only when bit 7 is set, so 0x88 passes and 0x08 does
     * not.
     */
    private static boolean isHighBitSet(byte value) {
        int zero = 2 % 2;
        int state = flowState;
        int step = state + 41;
        flowCounter = step % 128;
        if (step % 2 == 0 ? (value & 0x4a31) == 7253 : (value & 0x80) == 128) {
            state += 3;
            flowCounter = state % 128;
            int parity = state % 2;
            return true;
        }
        return false;
    }

    /**
     * Tests only bit 4 (0x10); every other bit of the value is ignored.
     */
    private static boolean isBit4Set(byte value) {
        int zero = 2 % 2;
        if ((value & 0x10) == 16) {
            int step = flowCounter + 21;
            flowState = step % 128;
            int parity = step % 2;
            return true;
        }
        int step = flowState + 33;
        flowCounter = step % 128;
        int parity = step % 2;
        return false;
    }

    /**
     * Returns true whenever bit 0x10 is set, and on the even-step branch also when bit 0x20 is
     * set. destroyFromArgs refuses to build a frame in that case.
     */
    private static boolean isAddressedOrSelected(byte flags) {
        int zero = 2 % 2;
        int step = flowCounter + 81;
        int state = step % 128;
        flowState = state;
        if ((step % 2 != 0 ? (flags & 0x37) != 4 : (flags & 0x20) != 32) && (flags & 0x10) != 16) {
            state += 119;
            flowCounter = state % 128;
            if (state % 2 == 0) {
                throw null;
            }
            return false;
        }
        return true;
    }

    /**
     * On the even-step branch, reports bit 0x20; flags 0x22 give true and 0x02 give false.
     */
    private static boolean isAddressFlagSet(byte flags) {
        int zero = 2 % 2;
        int counter = flowCounter;
        int step = counter + 93;
        flowState = step % 128;
        if (step % 2 != 0 ? (flags & 0x11) == 62 : (flags & 0x20) == 32) {
            counter += 43;
            flowState = counter % 128;
            int parity = counter % 2;
            return true;
        }
        return false;
    }

    /**
     * Returns normally only when the flag test is false, count is at least 0 as a signed byte, and
     * the unsigned address is at most 175. Each failure throws its own UsageException.
     */
    private static void checkReadConfigArgs(byte flags, byte address, byte count) {
        int zero = 2 % 2;
        int step = flowCounter + 1;
        flowState = step % 128;
        optionCheck: {
            if (step % 2 != 0) {
                Object[] flagArgs = {flags};
                int flagOpaque = DESFireLightCreditOperationCommand.opaqueValue();
                boolean optionSet = (Boolean) dispatch(2010243780, Uri.Opaque.Seed.opaqueValue(), flagOpaque, flagArgs,
                        -2010243780, Ntag5BitMasks.currentThreadPriority(), Ntag5BitMasks.currentThreadPriority());
                int trap = 45 / 0;
                if (optionSet) {
                    break optionCheck;
                }
            } else {
                Object[] flagArgs = {flags};
                int flagOpaque = DESFireLightCreditOperationCommand.opaqueValue();
                if ((Boolean) dispatch(2010243780, Uri.Opaque.Seed.opaqueValue(), flagOpaque, flagArgs, -2010243780,
                        Ntag5BitMasks.currentThreadPriority(), Ntag5BitMasks.currentThreadPriority())) {
                    break optionCheck;
                }
            }
            // A negative count, meaning 0x80 to 0xFF as a byte, is rejected at this point.
            if (count >= 0) {
                // The address is read as unsigned, so 0xAF (175) is the highest accepted and 0xB0
                // is rejected.
                if ((address & 0xff) <= 175) {
                    int endStep = flowCounter + 103;
                    flowState = endStep % 128;
                    if (endStep % 2 != 0) {
                        int trap = 11 / 0;
                    }
                    return;
                }
                int[] layout = {};
                Object[] message = new Object[1];
                decryptChars(layout, true,
                        "",
                        message);
                String text = ((String) message[0]).intern();
                throw new UsageException(text);
            }
            int messageLength = KeyEvent.getDeadChar(0, 0) + 42;
            Object[] message = new Object[1];
            decryptString("",
                    messageLength, message);
            String text = ((String) message[0]).intern();
            throw new UsageException(text);
        }
        // Color.alpha(0) is 0, so the message length is 35.
        int messageLength = Color.alpha(0) + 35;
        Object[] message = new Object[1];
        decryptString("",
                messageLength, message);
        String text = ((String) message[0]).intern();
        throw new UsageException(text);
    }

    /**
     * Returns normally only for non-null four-byte data and an unsigned address of at most 175.
     * Null data reaches the last UsageException and never has its length read.
     */
    private static void checkWriteConfigArgs(byte address, byte[] data) {
        int zero = 2 % 2;
        int counter = flowCounter;
        int step = counter + 81;
        flowState = step % 128;
        dataCheck: {
            if (step % 2 != 0) {
                int trap = 34 / 0;
                if (data == null) {
                    break dataCheck;
                }
            } else if (data == null) {
                break dataCheck;
            }
            // Exactly four bytes are required; three or five are rejected with the message below.
            if (data.length == 4) {
                if ((address & 0xff) <= 175) {
                    counter += 67;
                    flowState = counter % 128;
                    if (counter % 2 != 0) {
                        throw null;
                    }
                    return;
                }
                int[] layout = {};
                Object[] message = new Object[1];
                decryptChars(layout, true,
                        "",
                        message);
                String text = ((String) message[0]).intern();
                throw new UsageException(text);
            }
            int messageLength = MotionEvent.axisFromString("") + 36;
            Object[] message = new Object[1];
            decryptString("",
                    messageLength, message);
            String text = ((String) message[0]).intern();
            throw new UsageException(text);
        }
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        // A positive zoom controls timeout gives a sign of 1, so the message length is 19.
        int messageLength = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 18;
        Object[] message = new Object[1];
        decryptString("",
                messageLength, message);
        String text = ((String) message[0]).intern();
        throw new UsageException(text);
    }

    /**
     * Assigns the cipher table and all four key characters in one place. The static initializer
     * runs it before any decryption can take place.
     */
    static void initKeys() {
        cipherChars = new char[]{};
        secondKeyLow = '\udd8f';
        secondKeyHigh = '\u1017';
        firstKeyLow = '\u0645';
        firstKeyHigh = '\u4469';
    }

    /**
     * Routes value through case 1 of dispatch (selector + offset = 1) and returns it with bit 7
     * cleared.
     */
    private static byte lowSevenBits(byte value) {
        Object[] valueArgs = {value};
        int opaque = DESFireLightCreditOperationCommand.opaqueValue();
        return (Byte) dispatch(-1054656038, ProcessIdCache.getProcessId(), opaque, valueArgs, 1054656039,
                FreeMemorySampler.sample(), BoundedRandomSampler.sample());
    }

    /**
     * Routes flags through the default case of dispatch (selector + offset = 0) and returns its
     * Boolean flag test.
     */
    private static boolean isOptionFlagSet(byte flags) {
        Object[] flagArgs = {flags};
        int flagOpaque = DESFireLightCreditOperationCommand.opaqueValue();
        return (Boolean) dispatch(2010243780, Uri.Opaque.Seed.opaqueValue(), flagOpaque, flagArgs, -2010243780,
                Ntag5BitMasks.currentThreadPriority(), Ntag5BitMasks.currentThreadPriority());
    }

    /**
     * Packs the seven arguments in the order case 7 reads them. The selector and offset sum to 7,
     * and the result is cast to ApduFrame.
     */
    public static ApduFrame inventoryRead(ReaderSession session, byte flags, byte afi, byte maskLength, byte[] mask,
            byte firstBlock, byte blockCount) {
        Object[] args = {session, flags, afi, maskLength, mask, firstBlock, blockCount};
        int opaque = StartUptimeSampler.sample();
        return (ApduFrame) dispatch(1469625099, ProcessIdCache.getProcessId(), opaque, args, -1469625092,
                CpuTimeSampler.sample(), TidBox.getTid());
    }

    /**
     * Packs {session, flags, data} for case 3 (selector + offset = 3), which builds the 0x35
     * frame.
     */
    public static ApduFrame authenticate(ReaderSession session, byte flags, byte[] data) {
        Object[] args = {session, flags, data};
        int opaque = ValueSampler.opaqueValue();
        return (ApduFrame) dispatch(-1468408380, Ntag5BitMasks.currentThreadPriority(), opaque, args, 1468408383,
                Uri.Opaque.Seed.opaqueValue(), CpuTimeSampler.sample());
    }

    /**
     * Packs {session, flags, page} for case 5 (selector + offset = 5), which
     * lockPageProtectionFromArgs turns into frame 0xB7.
     */
    static ApduFrame lockPageProtectionCondition(ReaderSession session, byte flags, byte page) {
        Object[] args = {session, flags, page};
        int opaque = FreeMemorySampler.sample();
        return (ApduFrame) dispatch(-1452346902, UptimeSampler.sample(), opaque, args, 1452346907,
                Uri.Opaque.Seed.opaqueValue(), ProcessIdCache.getProcessId());
    }

    /**
     * Packs {session, flags, password, randomNumber} for case 2 (selector + offset = 2), so the
     * checks in destroyFromArgs apply.
     */
    public static ApduFrame destroy(ReaderSession session, byte flags, byte[] password, byte[] randomNumber) {
        Object[] args = {session, flags, password, randomNumber};
        int opaque = ProcessIdCache.getProcessId();
        return (ApduFrame) dispatch(-1779440726, StartElapsedRealtimeCache.getStartElapsedRealtime(), opaque, args, 1779440728,
                DESFireLightCreditOperationCommand.opaqueValue(), TidBox.getTid());
    }

    /**
     * Packs {session, flags, passwordId} for case 8 (selector + offset = 8), which builds frame
     * 0xB5.
     */
    public static ApduFrame lockPassword(ReaderSession session, byte flags, byte passwordId) {
        Object[] args = {session, flags, passwordId};
        int opaque = MaxMemorySampler.sample();
        return (ApduFrame) dispatch(1863961194, RandomIntSampler.sample(), opaque, args, -1863961186,
                CpuTimeSampler.sample(), RandomIntSampler.sample());
    }

    /**
     * Packs the five arguments for case 6 (selector + offset = 6), which requires a four-byte
     * password and sends it XORed.
     */
    public static ApduFrame setPassword(ReaderSession session, byte flags, byte passwordId, byte[] password,
            byte[] randomNumber) {
        Object[] args = {session, flags, passwordId, password, randomNumber};
        int opaque = Uri.Opaque.Seed.opaqueValue();
        return (ApduFrame) dispatch(-674342345, ValueSampler.opaqueValue(), opaque, args, 674342351,
                FreeMemorySampler.sample(), CpuTimeSampler.sample());
    }

    /**
     * Packs {session, flags} for case 4 (selector + offset = 4), which builds frame 0xA6.
     */
    public static ApduFrame passwordProtectEasAfi(ReaderSession session, byte flags) {
        Object[] args = {session, flags};
        int opaque = Ntag5BitMasks.currentThreadPriority();
        return (ApduFrame) dispatch(619077894, DESFireLightCreditOperationCommand.opaqueValue(), opaque, args, -619077890,
                FreeMemorySampler.sample(), Uri.Opaque.Seed.opaqueValue());
    }

    /**
     * T is inferred as RuntimeException at the call site, so checked exceptions pass through
     * without being declared. The declared return type lets callers write throw rethrow(x), so the
     * compiler sees the path end there.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
