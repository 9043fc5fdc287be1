/*
 * Sends ICode SLIX tag commands through the inherited ICodeCommandSet transport: setting, writing
 * and locking the EAS/AFI password, EAS and AFI protection, random number, multi-block reads,
 * multi-block security status, and the inventory and fast inventory reads. The methods that take
 * block, mask or password arguments first build a debug log line from labels made by decodeString
 * or decodeChars, with "****" in place of password bytes. They then pass a command code, flags and
 * parameter bytes to the inherited send methods. Both decoders read static keys that initKeys
 * fills from the static initializer, so the keys are set before any decoding. The static counters
 * are shared by every instance and thread.
 */
package com.ralvelor.nfclib.icode;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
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

import com.ralvelor.nfclib.ultralight.core.CipherState;
import com.ralvelor.nfclib.ultralight.core.NativeKeyCipher;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.cloud.CloudException;
import com.ralvelor.nfclib.desfire.CARootKeysMetaData;
import com.ralvelor.nfclib.desfire.CryptoUtil;
import com.ralvelor.nfclib.desfire.EV3PICCKeySettings;
import com.ralvelor.nfclib.desfire.MFPCardHelper;
import com.ralvelor.nfclib.desfire.MFPDESFireFile;
import com.ralvelor.nfclib.desfire.MFPSetUserATSCommand;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.ntag.NTag203x;

public class ICodeSLIX extends ICodeCommandSet implements IICodeSLIX {

    // Counters that drive the opaque branches of the public methods.
    private static int stateIndexAlt = 0;
    /**
     * Never assigned in the shown code, so it keeps its default 0 until the static initializer
     * adds 83 to it.
     */
    private static int stateSeed;
    /**
     * Written only by the static initializer, which sets it to 83 % 128 = 83.
     */
    private static int stateCounter = 1;
    /**
     * Keys for decodeString, set by initKeys. keyTwo and keyFour are XORed with a 64-bit constant
     * and cut to char before use; keyOne and keyThree go to mixRound as they are.
     */
    private static char keyOne;
    private static char keyTwo;
    private static char keyThree;
    private static char keyFour;
    // Counters that drive the opaque branches of the string decoders.
    private static int rollingIndexA = 0;
    private static int rollingIndexB = 1;
    /**
     * Copied into the inherited blockCount by the constructor. With blockSize 4 this covers 28 × 4
     * = 112 bytes, addressed as blocks 0 to 27.
     */
    private static final int BLOCK_COUNT = 28;
    private static final int unusedLimit = 4;
    /**
     * Set by initKeys and passed with each character to EV3PICCKeySettings.Builder.maskChar in
     * decodeChars.
     */
    private static int keyMask;
    private static int stateIndex = 1;
    private static final String placeholder = null;

    // Decodes an obfuscated string by running a block cipher over pairs of chars.
    private static void decodeString(String in, int length, Object[] out) {
        int unusedParity = 2 % 2;
        Object source;
        if (in != null) {
            int step = rollingIndexA + 83;
            rollingIndexB = step % 128;
            int parity = step % 2;
            source = in.toCharArray();
        } else {
            source = in;
        }
        char[] input = (char[]) source;
        // In this method the cipher object supplies only its index field; advancePair moves that
        // index on after each pair is written, and the loop ends once it reaches the input length.
        NativeKeyCipher cipher = new NativeKeyCipher();
        char[] output = new char[input.length];
        cipher.index = 0;
        char[] block = new char[2];
        while (cipher.index < input.length) {
            int step = rollingIndexA + 125;
            rollingIndexB = step % 128;
            int parity = step % 2;
            // The round constant restarts at 58224 for every pair and drops by 40503 each round.
            // The second round therefore uses 58224 − 40503 = 17721, and the third −22782.
            int seed = 58224;
            int startIndex;
            if (parity == 0) {
                block[0] = input[cipher.index];
                block[0] = input[cipher.index + 1];
                startIndex = 1;
            } else {
                block[0] = input[cipher.index];
                block[1] = input[cipher.index + 1];
                startIndex = 0;
            }

            // Runs up to 16 rounds per pair. Each round rewrites block[1] from block[0], then
            // rewrites block[0] from the new block[1], so each half depends on the other before
            // the next round.
            for (int i = startIndex; i < 16; i++) {
                int roundStep = rollingIndexA + 99;
                rollingIndexB = roundStep % 128;
                int roundParity = roundStep % 2;
                char high = block[1];
                char low = block[0];
                // The (char)(int) cast of the 64-bit XOR keeps only its low 16 bits. Because
                // keyFour has no higher bits, those are keyFour XOR the constant's low 16 bits.
                char mixed = CARootKeysMetaData.mixRound(high,
                        low + seed ^ (low << 4) + (char) (int) (keyFour ^ 0xed662df7abdb932fL), low >>> 5,
                        keyOne);
                block[1] = mixed;
                block[0] = CARootKeysMetaData.mixRound(block[0],
                        mixed + seed ^ (mixed << 4) + (char) (int) (keyTwo ^ 0xed662df7abdb932fL), mixed >>> 5,
                        keyThree);
                seed -= 40503;
            }

            // Each pair is written back where it was read, so the output keeps the input layout.
            output[cipher.index] = block[0];
            output[cipher.index + 1] = block[1];
            MFPDESFireFile.FileSettings.advancePair(cipher, cipher);
        }

        // Chars past length are dropped. A length larger than the input makes this String
        // constructor throw StringIndexOutOfBoundsException.
        out[0] = new String(output, 0, length);
    }

    // Decodes an obfuscated string by shifting, masking, rotating and optionally reversing its chars.
    private static void decodeChars(int shift, String in, int length, boolean reverse, int rotation, Object[] out) {
        Object source = in;
        int unusedParity = 2 % 2;
        if (in != null) {
            int step = rollingIndexA + 27;
            rollingIndexB = step % 128;
            int parity = step % 2;
            source = in.toCharArray();
            int nextStep = rollingIndexB + 115;
            rollingIndexA = nextStep % 128;
            int nextParity = nextStep % 2;
        }
        char[] input = (char[]) source;
        CipherState state = new CipherState();
        char[] tmp = new char[length];
        state.index = 0;
        int step = rollingIndexB + 115;
        rollingIndexA = step % 128;
        int parity = step % 2;

        while (state.index < length) {
            state.current = input[state.index];
            // Adding shift and casting back to char wraps modulo 65536. For example, 'z' (122) +
            // 212 = 334, which is still a valid char.
            tmp[state.index] = (char) (state.current + shift);
            int position = state.index;
            // Masking reads the static keyMask, so initKeys must already have run; the static
            // initializer makes sure of this.
            tmp[position] = EV3PICCKeySettings.Builder.maskChar(tmp[position], keyMask);
            NTag203x.CardDetails.advanceIndex(state, state);
        }

        // Rotates left by rotation places. With length 5 and rotation 2, abcde becomes cdeab: the
        // first two chars go to the tail and the rest move to the front. A rotation of 0 or less
        // leaves the order as it is.
        if (rotation > 0) {
            state.rotation = rotation;
            char[] buf = new char[length];
            // The copy in buf is needed because both arraycopy calls write into tmp while reading
            // the unrotated chars.
            System.arraycopy(tmp, 0, buf, 0, length);
            System.arraycopy(buf, 0, tmp, length - state.rotation, state.rotation);
            System.arraycopy(buf, state.rotation, tmp, 0, length - state.rotation);
        }

        if (reverse) {
            char[] reversed = new char[length];
            state.index = 0;
            int reverseStep = rollingIndexA + 77;
            rollingIndexB = reverseStep % 128;
            int reverseParity = reverseStep % 2;

            while (state.index < length) {
                int loopStep = rollingIndexB + 107;
                rollingIndexA = loopStep % 128;
                if (loopStep % 2 != 0) {
                    reversed[state.index] = tmp[state.index + length];
                } else {
                    // Mirrors the array, so index 0 takes the last char. With length 4, index 1
                    // takes tmp[2].
                    reversed[state.index] = tmp[length - state.index - 1];
                }
                NTag203x.CardDetails.advanceIndex(state, state);
            }

            tmp = reversed;
        }

        out[0] = new String(tmp);
    }

    /**
     * Package-private, so instances are created from within com.ralvelor.nfclib.icode. Sets the
     * inherited card type and a layout of 28 blocks of 4 bytes. It stores modules in customModules
     * so the logging methods can call getLogger on it.
     */
    ICodeSLIX(CustomModules modules) {
        super(modules);
        customModules = modules;
        cardType = CardType.ICodeSLIX;
        blockSize = 4;
        blockCount = BLOCK_COUNT;
    }

    @Override
    @Deprecated
    public byte[] getRandomNumber() {
        int unusedParity = 2 % 2;
        int entryStep = stateIndex + 9;
        stateIndexAlt = entryStep % 128;
        int entryParity = entryStep % 2;
        byte[] randomNumber = super.getRandomNumber();
        int exitStep = stateIndex + 71;
        stateIndexAlt = exitStep % 128;
        int exitParity = exitStep % 2;
        return randomNumber;
    }

    @Override
    public byte[] getRandomNumber(byte flags) {
        int unusedParity = 2 % 2;
        int entryStep = stateIndex + 67;
        stateIndexAlt = entryStep % 128;
        if (entryStep % 2 != 0) {
            super.getRandomNumber(flags);
            throw null;
        }
        byte[] randomNumber = super.getRandomNumber(flags);
        int exitStep = stateIndex + 39;
        stateIndexAlt = exitStep % 128;
        if (exitStep % 2 != 0) {
            throw null;
        }
        return randomNumber;
    }

    @Override
    @Deprecated
    public byte[] passwordProtectEas() {
        int unusedParity = 2 % 2;
        int entryStep = stateIndexAlt + 115;
        stateIndex = entryStep % 128;
        int entryParity = entryStep % 2;
        byte[] response = super.passwordProtectEas();
        int exitStep = stateIndexAlt + 37;
        stateIndex = exitStep % 128;
        int exitParity = exitStep % 2;
        return response;
    }

    @Override
    public byte[] passwordProtectEas(byte flags) {
        int unusedParity = 2 % 2;
        int entryStep = stateIndexAlt + 87;
        stateIndex = entryStep % 128;
        int flag = entryStep % 2;
        byte[] response = super.passwordProtectEas(flags);
        if (flag == 0) {
            int trap = 63 / 0;
        }
        int exitStep = stateIndexAlt + 55;
        stateIndex = exitStep % 128;
        if (exitStep % 2 == 0) {
            int trap = 16 / 0;
        }
        return response;
    }

    @Override
    @Deprecated
    public void setPasswordEASAFI(byte[] password) {
        int unusedParity = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        // Color.rgb(0, 0, 0) is opaque black, 0xFF000000, which is −16777216 as an int, so
        // tagLength is 9.
        int tagLength = Color.rgb(0, 0, 0) + 16777225;
        Object[] decoded = new Object[1];
        decodeString("", tagLength, decoded);
        String prefix = ((String) decoded[0]).intern();

        StringBuilder sb = new StringBuilder();
        // resolveSizeAndState with size 0, an unspecified spec and no child state returns 0, so
        // labelLength is 31.
        int labelLength = View.resolveSizeAndState(0, 0, 0) + 31;
        Object[] decoded2 = new Object[1];
        decodeString("", labelLength, decoded2);
        logger.log(level, prefix, sb.append(((String) decoded2[0]).intern()).append("****").toString());

        // EASAFI_PASSWORD_IDENTIFIER tells the inherited sendSetPassword which password to set.
        sendSetPassword(EASAFI_PASSWORD_IDENTIFIER, password);

        int exitStep = stateIndex + 109;
        stateIndexAlt = exitStep % 128;
        if (exitStep % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    @Override
    public void setPasswordEASAFI(byte[] password, byte flags) {
        int unusedParity = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        // Adds the sign of the process CPU time, which is 1 once the process has run, giving 9.
        int tagLength = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 8;
        Object[] out = new Object[1];
        decodeString("", tagLength, out);
        String prefix = ((String) out[0]).intern();

        StringBuilder sb = new StringBuilder();
        int labelLength = 30 - TextUtils.lastIndexOf("", '0', 0, 0);
        Object[] out2 = new Object[1];
        decodeString("", labelLength, out2);
        StringBuilder message = sb.append(((String) out2[0]).intern()).append("****");

        // combineMeasuredStates(0, 0) is 0 | 0, so shift is 212.
        int shift = 212 - View.combineMeasuredStates(0, 0);
        float maxVolume = AudioTrack.getMaxVolume();
        // AudioTrack.getMaxVolume() returns 1.0, so the sign is 1 and the flag label is 7 chars.
        int flagLabelLength = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 6;
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        // Takes the sign of the time since boot, which is 1 on a running device, so the label is
        // rotated by one place before it is reversed.
        int rotation = elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1;
        Object[] out3 = new Object[1];
        decodeChars(shift, "", flagLabelLength, true, rotation, out3);

        // flags is logged as its decimal byte value, unlike the password.
        logger.log(level, prefix, message.append(((String) out3[0]).intern()).append(flags).toString());

        // flags reaches ApduGuard.dispatch boxed in a one-element array, together with tokens from
        // four helpers. Its result is not used here, so any effect it has takes place before
        // sendSetPassword.
        Object[] command = {flags};
        int reader = MFPSetUserATSCommand.readerToken();
        ApduGuard.dispatch(135410003, command, CryptoUtil.nextSeed(),
                CloudException.currentTid(), MFPCardHelper.helperToken(), reader,
                -135409998);

        // The flagged sendSetPassword gets the same identifier as the unflagged method.
        sendSetPassword(EASAFI_PASSWORD_IDENTIFIER, password, flags);

        int exitStep = stateIndexAlt + 83;
        stateIndex = exitStep % 128;
        if (exitStep % 2 == 0) {
            throw null;
        }
    }

    @Override
    @Deprecated
    public void writePasswordEASAFI(byte[] password) {
        int unusedParity = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;

        int tagLength = android.os.Process.getGidForName("") + 10;
        Object[] arr = new Object[1];
        decodeString("", tagLength, arr);
        String tag = ((String) arr[0]).intern();

        StringBuilder sb = new StringBuilder();
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        // Thread CPU time is never below −1, so the comparison gives 1 and shift is 226.
        int shift = 227 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
        int labelLength = TextUtils.indexOf("", "", 0, 0) + 30;
        // Process IDs are below 2^22, so the shift gives 0 and rotation is 17.
        int rotation = (android.os.Process.myPid() >> 22) + 17;
        Object[] arr2 = new Object[1];
        decodeChars(shift, "", labelLength, false, rotation, arr2);

        logger.log(level, tag, sb.append(((String) arr2[0]).intern()).append("****").toString());

        sendWritePassword(EASAFI_PASSWORD_IDENTIFIER, password);

        int exitStep = stateIndex + 89;
        stateIndexAlt = exitStep % 128;
        if (exitStep % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    @Override
    @Deprecated
    public void lockPasswordEASAFI() {
        int unusedParity = 2 % 2;
        int entryStep = stateIndex + 47;
        stateIndexAlt = entryStep % 128;
        int entryParity = entryStep % 2;
        sendLockPassword(EASAFI_PASSWORD_IDENTIFIER);
        int exitStep = stateIndexAlt + 11;
        stateIndex = exitStep % 128;
        int exitParity = exitStep % 2;
    }

    @Override
    public void lockPasswordEASAFI(byte flags) {
        int unusedParity = 2 % 2;
        int entryStep = stateIndex + 75;
        stateIndexAlt = entryStep % 128;
        int entryParity = entryStep % 2;
        sendLockPassword(EASAFI_PASSWORD_IDENTIFIER, flags);
        int exitStep = stateIndex + 31;
        stateIndexAlt = exitStep % 128;
        if (exitStep % 2 != 0) {
            int trap = 22 / 0;
        }
    }

    @Override
    public void writePasswordEASAFI(byte[] password, byte flags) {
        int unusedParity = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;

        // getBitsPerPixel for ImageFormat.UNKNOWN (0) returns −1, so tagLength is 9.
        int tagLength = ImageFormat.getBitsPerPixel(0) + 10;
        Object[] a1 = new Object[1];
        decodeString("", tagLength, a1);
        String s1 = ((String) a1[0]).intern();

        StringBuilder sb = new StringBuilder();
        // '0' has no mirror, so getMirror returns it unchanged (48) and shift is 226.
        int shift = 274 - AndroidCharacter.getMirror('0');
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        // Time since boot is positive, so labelLength is 30.
        int labelLength = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 29;
        int rotation = Color.blue(0) + 17;
        Object[] a2 = new Object[1];
        decodeChars(shift, "", labelLength, false, rotation, a2);
        StringBuilder message = sb.append(((String) a2[0]).intern())
                .append("****");

        // The pressed-state duration is far below 65536 ms, so the shift leaves 0 and flagShift is
        // 212.
        int flagShift = (ViewConfiguration.getPressedStateDuration() >> 16) + 212;
        // −16777216 + 16777223 gives a flag label of 7 chars.
        int flagLabelLength = Color.rgb(0, 0, 0) + 16777223;
        int flagRotation = 1 - TextUtils.indexOf("", "", 0, 0);
        Object[] a3 = new Object[1];
        decodeChars(flagShift, "", flagLabelLength, true, flagRotation, a3);

        logger.log(level, s1, message.append(((String) a3[0]).intern()).append(flags).toString());

        Object[] bytes = {flags};
        int reader = MFPSetUserATSCommand.readerToken();
        ApduGuard.dispatch(135410003,
                bytes,
                CryptoUtil.nextSeed(),
                CloudException.currentTid(),
                MFPCardHelper.helperToken(),
                reader,
                -135409998
        );

        sendWritePassword(EASAFI_PASSWORD_IDENTIFIER, password, flags);

        int exitStep = stateIndexAlt + 105;
        stateIndex = exitStep % 128;
        int exitParity = exitStep % 2;
    }

    @Override
    public byte[] readMultipleBlocks(byte flags, int blockAddr, int numBlocks) {
        int unusedParity = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;

        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        // complexToFraction(0, …) is 0.0, so tagLength is 9.
        int tagLength = 9 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
        Object[] tagOut = new Object[1];
        decodeString("", tagLength, tagOut);
        String tag = ((String) tagOut[0]).intern();

        StringBuilder sb = new StringBuilder();
        // Packed position 0 is not the null packed value and its group bits are 0, so this label
        // is 26 chars.
        int flagsLabelLength = ExpandableListView.getPackedPositionGroup(0L) + 26;
        Object[] out1 = new Object[1];
        decodeString("", flagsLabelLength, out1);
        StringBuilder withFlags = sb.append(((String) out1[0]).intern()).append(flags);

        // resolveSizeAndState and resolveSize both give 0 here, so this label uses shift 227 and
        // length 18. Fling velocity is below 65536, so rotation is 4.
        int blockShift = View.resolveSizeAndState(0, 0, 0) + 227;
        int blockLabelLength = View.resolveSize(0, 0) + 18;
        int blockRotation = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 4;
        Object[] blockOut = new Object[1];
        decodeChars(blockShift, "", blockLabelLength, true, blockRotation, blockOut);
        StringBuilder withBlock = withFlags.append(((String) blockOut[0]).intern()).append(blockAddr);

        int countShift = 215 - TextUtils.indexOf("", "");
        // The key repeat timeout shifted right by 16 is 0, so the count label is 19 chars.
        int countLabelLength = 19 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
        int countRotation = KeyEvent.keyCodeFromString("") + 17;
        Object[] statusOut = new Object[1];
        decodeChars(countShift, "", countLabelLength, true, countRotation, statusOut);

        logger.log(level, tag, withBlock.append(((String) statusOut[0]).intern()).append(numBlocks).toString());

        // A zero count returns early with a fixed two-byte array and sends nothing, so the count
        // byte below is never built from zero.
        if (numBlocks == 0) {
            int altIndex = stateIndexAlt;
            int firstStep = altIndex + 33;
            stateIndex = firstStep % 128;
            int firstParity = firstStep % 2;
            int secondStep = altIndex + 65;
            stateIndex = secondStep % 128;
            int secondParity = secondStep % 2;
            return new byte[]{1, 2};
        }

        // ApduGuard.requireFlag inspects flags before the request is sent.
        ApduGuard.requireFlag(flags);
        // The count byte holds numBlocks − 1, as ISO 15693 expects: blockAddr 4 and numBlocks 3
        // give parameters {4, 2}. Both casts keep only the low 8 bits, so addresses above 255
        // wrap.
        return sendCommand(CommandCodes.READ_MULTIPLE_BLOCKS, flags,
                new byte[] {
                        (byte) blockAddr,
                        (byte) (numBlocks - 1)
                }
        );
    }

    @Override
    public byte[] getMultipleBlockSecurityStatus(byte flags, int blockAddr, int numBlocks) {
        int unusedParity = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;

        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        // 10 minus the CPU-time sign 1 gives 9.
        int tagLength = 10 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
        Object[] part1 = new Object[1];
        decodeString("", tagLength, part1);
        String header = ((String) part1[0]).intern();

        StringBuilder sb = new StringBuilder();
        int flagsLabelLength = 38 - TextUtils.getCapsMode("", 0, 0);
        Object[] part2 = new Object[1];
        decodeString("", flagsLabelLength, part2);
        StringBuilder withFlags = sb.append(((String) part2[0]).intern()).append(flags);

        // The long-press timeout is under 65536 ms, so blockShift is 227. Thread time gives length
        // 18, and touch slop 16 shifted right by 8 is 0, so rotation is 4.
        int blockShift = 227 - (ViewConfiguration.getLongPressTimeout() >> 16);
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        int blockLabelLength = 19 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
        int blockRotation = 4 - (ViewConfiguration.getWindowTouchSlop() >> 8);
        Object[] block = new Object[1];
        decodeChars(blockShift, "", blockLabelLength, true, blockRotation, block);
        StringBuilder withBlock = withFlags.append(((String) block[0]).intern()).append(blockAddr);

        // normalizeMetaState(0) and Color.red(0) are both 0, giving shift 215 and length 19 for
        // the count label.
        int countShift = KeyEvent.normalizeMetaState(0) + 215;
        int countLabelLength = Color.red(0) + 19;
        int countRotation = KeyEvent.keyCodeFromString("") + 17;
        Object[] count = new Object[1];
        decodeChars(countShift, "", countLabelLength, true, countRotation, count);

        logger.log(level, header, withBlock.append(((String) count[0]).intern()).append(numBlocks).toString());

        ApduGuard.requireFlag(flags);

        byte[] params = new byte[]{
                (byte) blockAddr,
                (byte) (numBlocks - 1)
        };
        // Returns the response bytes as the inherited sendCommand delivers them.
        byte[] response = sendCommand(CommandCodes.GET_MULTIPLE_BLOCK_SECURITY_STATUS, flags, params);
        int exitStep = stateIndexAlt + 31;
        stateIndex = exitStep % 128;
        int exitParity = exitStep % 2;
        return response;
    }

    @Override
    @Deprecated
    public byte[] passwordProtectAFI() {
        int unusedParity = 2 % 2;
        int entryStep = stateIndex + 23;
        stateIndexAlt = entryStep % 128;
        int entryParity = entryStep % 2;
        byte[] response = sendCommand((byte) -90, (byte) 96, new byte[0]);
        int exitStep = stateIndex + 83;
        stateIndexAlt = exitStep % 128;
        int exitParity = exitStep % 2;
        return response;
    }

    @Override
    public byte[] passwordProtectAFI(byte flags) {
        int unusedParity = 2 % 2;
        int index = stateIndex + 17;
        stateIndexAlt = index % 128;
        byte[] returnBytes;

        if (index % 2 != 0) {
            ApduGuard.requireFlag(flags);
            returnBytes = sendCommand((byte) 79, flags, new byte[1]);
        } else {
            ApduGuard.requireFlag(flags);
            returnBytes = sendCommand((byte) -90, flags, new byte[0]);
        }

        int exitStep = stateIndex + 115;
        stateIndexAlt = exitStep % 128;

        if (exitStep % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return returnBytes;
    }

    @Override
    public byte[] inventoryRead(byte flags, byte afi, byte maskLength, byte[] mask, byte firstBlock, byte numBlocks) {
        int unusedParity = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;

        int tagLength = MotionEvent.axisFromString("") + 10;
        Object[] tagOut = new Object[1];
        decodeString("", tagLength, tagOut);
        String tag = ((String) tagOut[0]).intern();

        StringBuilder sb = new StringBuilder();
        int flagsLabelLength = 33 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        Object[] objArr0 = new Object[1];
        decodeString("", flagsLabelLength, objArr0);
        StringBuilder withFlags = sb.append(((String) objArr0[0]).intern()).append(flags);

        int maskShift = TextUtils.indexOf("", "", 0) + 214;
        long uptimeMillis = SystemClock.uptimeMillis();
        // Uptime is positive, so the mask label is 6 chars, rotated by the CPU-time sign of 1.
        int maskLabelLength = 7 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int maskRotation = elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1;
        Object[] objArr1 = new Object[1];
        decodeChars(maskShift, "", maskLabelLength, true, maskRotation, objArr1);
        StringBuilder withMask = withFlags.append(((String) objArr1[0]).intern())
                .append(CustomModules.getUtility().dumpBytes(mask));

        // Fading-edge length and repeat delay are under 65536 and makeMeasureSpec(0, 0) is 0. So
        // the first-block label is 19 chars, and the count label uses shift 219, length 18 and
        // rotation 12.
        int firstLabelLength = 19 - (ViewConfiguration.getFadingEdgeLength() >> 16);
        Object[] objArr2 = new Object[1];
        decodeString("", firstLabelLength, objArr2);
        StringBuilder withFirst = withMask.append(((String) objArr2[0]).intern()).append(firstBlock);

        int countShift = 219 - View.MeasureSpec.makeMeasureSpec(0, 0);
        int countLabelLength = 18 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
        long elapsedCpuTimeAgain = android.os.Process.getElapsedCpuTime();
        int countRotation = (elapsedCpuTimeAgain < 0L ? -1 : elapsedCpuTimeAgain == 0L ? 0 : 1) + 11;
        Object[] objArr3 = new Object[1];
        decodeChars(countShift, "", countLabelLength, true, countRotation, objArr3);

        logger.log(level, tag, withFirst.append(((String) objArr3[0]).intern()).append(numBlocks).toString());

        // Both ApduGuard checks run, requireFlagB first, before the payload is built.
        ApduGuard.requireFlagB(flags);
        ApduGuard.requireFlag(flags);

        boolean withAfi;
        // Bit 0x10 is the ISO 15693 AFI flag for inventory requests; when it is set, an AFI byte
        // leads the payload.
        if ((flags & 0x10) != 0) {
            int step = stateIndexAlt + 17;
            stateIndex = step % 128;
            int parity = step % 2;
            withAfi = true;
        } else {
            withAfi = false;
        }

        int length;
        if (withAfi) {
            int step = stateIndexAlt + 91;
            stateIndex = step % 128;
            length = step % 2 == 0 ? mask.length + 5 : mask.length + 2;
        } else {
            // Without AFI the payload is the mask-length byte plus the mask, so a 2-byte mask
            // gives 3 bytes.
            length = mask.length + 1;
            int step = stateIndexAlt + 13;
            stateIndex = step % 128;
            int parity = step % 2;
        }

        byte[] result = new byte[length];
        int offset;
        if (withAfi) {
            int step = stateIndexAlt + 91;
            stateIndex = step % 128;
            if (step % 2 == 0) {
                result[1] = afi;
                offset = 32;
            } else {
                // With the AFI at index 0, the mask length follows at offset 1. In the mask.length
                // + 2 branch, a 2-byte mask gives {afi, maskLength, m0, m1}.
                result[0] = afi;
                offset = 1;
            }
        } else {
            offset = 0;
        }

        // When maskLength is 0 nothing is copied, and the zero-filled slot at offset serves as the
        // mask-length byte.
        if (maskLength > 0) {
            result[offset] = maskLength;
            System.arraycopy(mask, 0, result, offset + 1, mask.length);
        }

        // firstBlock and numBlocks are appended after the mask, so with AFI and a 2-byte mask the
        // parameters are 6 bytes. numBlocks is sent as given, without subtracting one.
        return sendCommand((byte) -96, flags, CustomModules.getUtility()
                .append(new byte[][]{result, CustomModules.getUtility().append(firstBlock, numBlocks)})
        );
    }

    @Override
    public byte[] fastInventoryRead(byte flags, byte afi, byte maskLength, byte[] mask, byte firstBlock, byte numBlocks) {
        int unusedParity = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;

        // Static touch slop 16 shifted right by 8 is 0, so tagLength is 9. The uptime sign then
        // makes the flags label 33 chars.
        int tagLength = (ViewConfiguration.getWindowTouchSlop() >> 8) + 9;
        Object[] tagOut = new Object[1];
        decodeString("", tagLength, tagOut);
        String tag = ((String) tagOut[0]).intern();

        StringBuilder sb = new StringBuilder();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        int flagsLabelLength = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 32;
        Object[] part1 = new Object[1];
        decodeString("", flagsLabelLength, part1);
        StringBuilder withFlags = sb.append(((String) part1[0]).intern()).append(flags);

        // The key repeat timeout and scroll delay are below 65536, and argb of all zeros is 0, so
        // the mask label uses shift 214, length 6 and rotation 1.
        int maskShift = 214 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
        int maskLabelLength = 6 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
        int maskRotation = 1 - Color.argb(0, 0, 0, 0);
        Object[] part2 = new Object[1];
        decodeChars(maskShift, "", maskLabelLength, true, maskRotation, part2);
        StringBuilder withMask = withFlags.append(((String) part2[0]).intern())
                .append(CustomModules.getUtility().dumpBytes(mask));

        int firstLabelLength = TextUtils.indexOf("", "", 0) + 19;
        Object[] part3 = new Object[1];
        decodeString("", firstLabelLength, part3);
        StringBuilder withFirst = withMask.append(((String) part3[0]).intern()).append(firstBlock);

        // resolveOpacity with equal arguments returns that value, 0, so shift is 219.
        int countShift = 219 - Drawable.resolveOpacity(0, 0);
        int countLabelLength = 18 - KeyEvent.normalizeMetaState(0);
        // Thread priority lies between −20 and 19, so adding 20 and shifting right by 6 always
        // gives 0, and rotation is 12.
        int countRotation = 12 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
        Object[] part4 = new Object[1];
        decodeChars(countShift, "", countLabelLength, true, countRotation, part4);

        logger.log(level, tag, withFirst.append(((String) part4[0]).intern()).append(numBlocks).toString());

        ApduGuard.requireFlagB(flags);
        ApduGuard.requireFlag(flags);

        boolean withAfi;
        // Tests the same AFI bit as inventoryRead.
        if ((flags & 0x10) != 0) {
            withAfi = true;
        } else {
            int stackIndex1 = stateIndexAlt + 25;
            stateIndex = stackIndex1 % 128;
            int parity = stackIndex1 % 2;
            withAfi = false;
        }

        int length;
        if (withAfi) {
            int stackIndex2 = stateIndex + 39;
            stateIndexAlt = stackIndex2 % 128;
            length = stackIndex2 % 2 != 0 ? 4 / mask.length : 2 + mask.length;
        } else {
            // Without AFI the payload is the mask-length byte plus the mask bytes.
            length = mask.length + 1;
        }

        byte[] result = new byte[length];
        int offset;
        if (withAfi) {
            // The AFI comes first, so the mask length moves to offset 1.
            result[0] = afi;
            offset = 1;
        } else {
            offset = 0;
        }

        if (maskLength > 0) {
            result[offset] = maskLength;
            System.arraycopy(mask, 0, result, offset + 1, mask.length);
        }

        return sendCommand((byte) -95, flags, CustomModules.getUtility()
                .append(new byte[][]{result, CustomModules.getUtility().append(firstBlock, numBlocks)})
        );
    }

    /**
     * Sets the four decodeString keys and the decodeChars mask. Both decoders depend on them, so
     * this must run before any decoding; the static initializer makes sure of that by calling it
     * first.
     */
    static void initKeys() {
        // Keys
        keyTwo = '\u6775';
        keyThree = '\u0c14';
        keyFour = '\u31b3';
        keyOne = '\udd3d';
        keyMask = 1339788378;
    }

    static {
        // Runs initKeys first, before any static or instance method can reach a decoder.
        initKeys();
        TextUtils.getTrimmedLength("");
        // stateSeed is still 0 here, so seedStep is 83 and stateCounter becomes 83. Because 83 is
        // odd, the branch below is skipped.
        int seedStep = stateSeed + 83;
        stateCounter = seedStep % 128;
        if (seedStep % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }
}
