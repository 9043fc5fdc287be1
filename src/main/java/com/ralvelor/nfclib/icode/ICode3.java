/*
 * Drives an ICODE 3 tag on top of ICodeSLIX2 and adds configuration memory, mirrors, counters,
 * privacy, EAS and inventory-read commands. Block reads and writes check their block range with
 * ApduGuard before handing off to the superclass. Most setters read one configuration block with
 * readConfigurationBlock, change a few bits and write it back with writeConfigurationBlock. Custom
 * frames are sent through sendCommand, or through transceive in sendInventoryRead. Operations log
 * DEBUG text built by decodeChars and decodeSeeded. Every instance method also updates the static
 * counters stateIndex and stateCounter modulo 128, and in several methods the parity of these
 * counters picks between two branches.
 */
package com.ralvelor.nfclib.icode;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.ultralight.core.CharPairState;
import com.ralvelor.nfclib.ultralight.core.NativeByteCipher;
import com.ralvelor.nfclib.ultralight.core.StateHolder;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.cloud.CloudException;
import com.ralvelor.nfclib.desfire.DESFireCommandSet;
import com.ralvelor.nfclib.desfire.DESFireEV1;
import com.ralvelor.nfclib.desfire.GPIO2Configuration;
import com.ralvelor.nfclib.desfire.MFPCardHelper;
import com.ralvelor.nfclib.desfire.MifareDUOXFile;
import com.ralvelor.nfclib.exceptions.NotSupportedException;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IUtility;
import com.ralvelor.nfclib.ntag.NTag210;

import java.util.Arrays;

/**
 * The tag has 75 blocks of 4 bytes, set in the constructor. It reports 300 user bytes, 304 total
 * bytes and 192 configuration bytes.
 */
public class ICode3 extends ICodeSLIX2 implements IICode3 {

    /**
     * opCounterA and opCounterB are advanced modulo 128 only inside decodeChars and decodeSeeded,
     * and their parity selects branches there.
     */
    private static int opCounterA;
    private static int opCounterB = 1;
    /**
     * Equals the 75 blocks times 4 bytes set in the constructor, and the value getUserMemory
     * returns.
     */
    private static int userMemoryBytes = 300;
    /**
     * The signature length that writeSignature treats as the full form: 12 configuration blocks of
     * 4 bytes.
     */
    private static int fullSignatureLength = 48;
    /**
     * Command code sent by readConfigurationBlock; -64 is 0xC0 as an unsigned byte.
     */
    private static final byte configReadOpcode = -64;
    /**
     * Table indexed by decodeChars when the utilityKeyBytes path is not taken.
     */
    private static short[] isoCommandTable;
    private static int isoRespStatus;
    private static int encodeStep = 4;
    private static final int defaultOffset = 0;
    /**
     * cryptoKeyA, cryptoKeyB and cryptoKeyC are given their values by Base64() and feed the index
     * and count arithmetic in decodeChars.
     */
    private static int cryptoKeyA;
    private static int totalMemoryBytes = 304;
    /**
     * Set by Base64() and XORed into every character value that decodeSeeded produces.
     */
    private static long cryptoMaskLong;
    private static int configMemoryLimit;
    /**
     * Command code sent by pickRandomId; -62 is 0xC2 as an unsigned byte.
     */
    private static final byte pickRandomOpcode = -62;
    private static byte[] utilityKeyBytes;
    /**
     * stateCounter and stateIndex are shared by all instances. Nearly every instance method moves
     * them by a small odd constant modulo 128, and their parity selects the branch in methods that
     * have two.
     */
    private static int stateCounter;
    private static int stateIndex;
    private static int cryptoKeyC;
    private static int cryptoKeyB;
    /**
     * Command code sent by writeConfigurationBlock; -63 is 0xC1 as an unsigned byte.
     */
    private static final byte writeConfigOpcode = -63;
    private static int maxLength;
    /**
     * Tag passed with every DEBUG log call in this class.
     */
    private static final String logTag;
    private static int tempCounter;

    static {
        tempCounter = 1;
        configMemoryLimit = 192;
        stateCounter = 1;
        maxLength = 75;
        // Fills the key fields and utilityKeyBytes that decodeChars and decodeSeeded read, so it
        // has to run before any method that logs. The static initializer guarantees this.
        Base64();
        logTag = "";
        int step = isoRespStatus + 3;
        tempCounter = step % 128;
        int parity = step % 2;
    }

    /**
     * Package-private, so instances come from code in this package. blockSize 4 and blockCount 75
     * give the 300 user bytes that getUserMemory reports, and writeConfigurationBlock sizes its
     * frame from blockSize.
     */
    ICode3(CustomModules module) {
        super(module);
        this.cardType = CardType.ICode3;
        this.blockSize = 4;
        this.blockCount = 75;
    }

    // Decodes an obfuscated string keyed by a seed value; the result is stored in out[0].
    private static void decodeSeeded(String encoded, int key, Object[] out) {
        // Holds the input as an Object so that the same variable can later carry the char array.
        Object source = encoded;
        int zero = 2 % 2;
        int step = opCounterB + 17;
        int next = step % 128;
        opCounterA = next;
        int parity = step % 2;
        if (encoded != null) {
            next += 41;
            opCounterB = next % 128;
            int nextParity = next % 2;
            source = encoded.toCharArray();
        }
        char[] chars = (char[]) source;
        // StateHolder carries the loop index in getReader and the key in decode.
        // GPIO2Configuration.advance moves the index on, so both loops depend on it to terminate.
        StateHolder state = new StateHolder();
        state.decode = key;
        int length = chars.length;
        long[] mixed = new long[length];
        state.getReader = 0;
        while (state.getReader < chars.length) {
            int loopStep = opCounterB + 71;
            opCounterA = loopStep % 128;
            int loopParity = loopStep % 2;
            // Each character is mixed with the running state and then XORed with cryptoMaskLong
            // folded with a fixed mask. The result is kept as a long until the second pass.
            mixed[state.getReader] = NTag210.CardDetails.mixChar(chars[state.getReader], state, state)
                    ^ (cryptoMaskLong ^ 0xcd3adfd7427a02c8L);
            GPIO2Configuration.advance(state, state);
        }
        char[] result = new char[length];
        state.getReader = 0;
        while (state.getReader < chars.length) {
            int loopStep = opCounterA + 119;
            opCounterB = loopStep % 128;
            int loopParity = loopStep % 2;
            // Second pass narrows each mixed long to a char, keeping only its low 16 bits.
            result[state.getReader] = (char) (int) mixed[state.getReader];
            GPIO2Configuration.advance(state, state);
        }
        // Callers read the text back from out[0] and intern it before appending it to a log line.
        out[0] = new String(result);
    }

    @Override
    public int getTotalMemory() {
        int zero = 2 % 2;
        int index = stateIndex;
        int step = index + 107;
        stateCounter = step % 128;
        int parity = step % 2;
        int nextStep = index + 95;
        stateCounter = nextStep % 128;
        if (nextStep % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        // The 304 total bytes exceed the 300 user bytes reported by getUserMemory.
        return 304;
    }

    @Override
    public int getUserMemory() {
        int zero = 2 % 2;
        int step = stateCounter + 39;
        int next = stateIndex = step % 128;
        int parity = step % 2;
        int nextStep = next + 9;
        stateCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        // 300 bytes = 75 blocks × 4 bytes, matching the constructor and the userMemoryBytes field.
        return 300;
    }

    @Override
    public int getConfigMemory() {
        int zero = 2 % 2;
        int counter = stateCounter;
        int step = counter + 49;
        stateIndex = step % 128;
        // 192 equals configMemoryLimit from the static initializer.
        int size = step % 2 != 0 ? 29526 : 192;
        counter += 71;
        stateIndex = counter % 128;
        if (counter % 2 != 0) {
            int trap = 18 / 0;
        }
        return size;
    }

    @Override
    public byte[] fastReadMultipleBlocks(final byte address, final byte startBlockNum, final byte blockCnt) {
        int zero = 2 % 2;
        // The start block is range-checked before anything is logged or sent, so an out-of-range
        // start fails without contacting the tag.
        ApduGuard.requireRange(startBlockNum);
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = logTag;
        StringBuilder builder = new StringBuilder();
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        // Each decodeChars argument is a fixed constant adjusted by the result of a platform call.
        // The same pattern builds every log fragment in this class.
        int seed = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) - 581176043;
        int start = View.MeasureSpec.getSize(0) - 323138778;
        byte xorKey = (byte) (9 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
        int lengthKey = -44 - KeyEvent.keyCodeFromString("");
        short addend = (short) (ViewConfiguration.getEdgeSlop() >> 16);
        Object[] out;
        Object[] firstOut = out = new Object[1];
        decodeChars(seed, start, xorKey, lengthKey, addend, out);
        // The log line is assembled as text, then address, then start block, then block count. The
        // pieces come from three separate decode calls.
        StringBuilder withAddress = builder.append(((String) firstOut[0]).intern()).append(address);
        float complexToFloat = TypedValue.complexToFloat(0);
        int key = 40093 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
        Object[] secondOut = new Object[1];
        decodeSeeded("", key, secondOut);
        StringBuilder withStart = withAddress.append(((String) secondOut[0]).intern()).append(startBlockNum);
        int seed2 = KeyEvent.getDeadChar(0, 0) - 581176112;
        int start2 = Color.alpha(0) - 323138749;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        byte xorKey2 = (byte) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 59);
        int lengthKey2 = AndroidCharacter.getMirror('0') - 110;
        short addend2 = (short) Color.red(0);
        Object[] thirdOut = new Object[1];
        decodeChars(seed2, start2, xorKey2, lengthKey2, addend2, thirdOut);
        logger.log(level, tag, withStart.append(((String) thirdOut[0]).intern()).append(blockCnt).toString());
        // The flag byte is checked only after logging, so the request is logged even when the
        // check rejects it.
        ApduGuard.requireFlag(address);
        // A count of zero returns the two-byte array {1, 2} without sending anything to the tag.
        if (blockCnt == 0) {
            int step = stateIndex + 53;
            int next = stateCounter = step % 128;
            int parity = step % 2;
            byte[] result = {1, 2};
            int nextStep = next + 115;
            stateIndex = nextStep % 128;
            if (nextStep % 2 != 0) {
                throw null;
            }
            return result;
        }
        // The tag takes the count minus one, so blockCnt 4 goes out as 3. It follows the start
        // block in the payload.
        return sendCommand(CommandCodes.FAST_READ_MULTIPLE_BLOCKS, address, new byte[]{startBlockNum, (byte) (blockCnt - 1)});
    }

    @Override
    public byte[] readSingleBlock(byte address, byte blockNum) {
        int zero = 2 % 2;
        int step = stateIndex + 11;
        stateCounter = step % 128;
        byte[] block;
        if (step % 2 == 0) {
            // Both branches range-check the block number before delegating to
            // ICodeSLIX2.readSingleBlock.
            ApduGuard.requireRange(blockNum);
            block = super.readSingleBlock(address, blockNum);
            int trap = 19 / 0;
        } else {
            ApduGuard.requireRange(blockNum);
            block = super.readSingleBlock(address, blockNum);
        }
        int nextStep = stateCounter + 95;
        stateIndex = nextStep % 128;
        int nextParity = nextStep % 2;
        return block;
    }

    @Override
    public void writeSingleBlock(byte address, byte blockNum, byte[] data) {
        int zero = 2 % 2;
        int step = stateIndex + 121;
        stateCounter = step % 128;
        if (step % 2 == 0) {
            ApduGuard.requireRange(blockNum);
            super.writeSingleBlock(address, blockNum, data);
            throw null;
        }
        // Range-checks the block number, then lets ICodeSLIX2 build and send the write.
        ApduGuard.requireRange(blockNum);
        super.writeSingleBlock(address, blockNum, data);
        int nextStep = stateCounter + 19;
        stateIndex = nextStep % 128;
        if (nextStep % 2 != 0) {
            throw null;
        }
    }

    @Override
    public byte[] readMultipleBlocks(byte address, byte blocknum, byte len) {
        int zero = 2 % 2;
        int step = stateCounter + 85;
        stateIndex = step % 128;
        int parity = step % 2;
        // Checks the whole span from blocknum over len blocks, not just the first block, before
        // the superclass sends the read.
        ApduGuard.requireRangeSpan(blocknum, len);
        byte[] blocks = super.readMultipleBlocks(address, blocknum, len);
        int nextStep = stateIndex + 33;
        stateCounter = nextStep % 128;
        if (nextStep % 2 == 0) {
            throw null;
        }
        return blocks;
    }

    @Override
    public byte[] readConfigurationBlock(byte address, byte configBlockNumber, byte number) {
        int zero = 2 % 2;
        // Logs the flag byte, configuration block number and count before anything is sent.
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = logTag;
        StringBuilder builder = new StringBuilder();
        int seed = -581176062 - TextUtils.indexOf("", "", 0);
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        int start = -323138739 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
        byte xorKey = (byte) (-82 - (ViewConfiguration.getMaximumFlingVelocity() >> 16));
        long packedPositionForChildAgain = ExpandableListView.getPackedPositionForChild(0, 0);
        int lengthKey = (packedPositionForChildAgain < 0L ? -1 : packedPositionForChildAgain == 0L ? 0 : 1) - 47;
        short addend = (short) (TextUtils.indexOf("", '0', 0, 0) + 1);
        Object[] firstOut = new Object[1];
        decodeChars(seed, start, xorKey, lengthKey, addend, firstOut);
        StringBuilder withAddress = builder.append(((String) firstOut[0]).intern()).append(address);
        float maxVolume = AudioTrack.getMaxVolume();
        int seed2 = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 581176079;
        int start2 = -323138714 - ExpandableListView.getPackedPositionChild(0L);
        byte xorKey2 = (byte) (-52 - TextUtils.getOffsetAfter("", 0));
        int lengthKey2 = -59 - View.resolveSizeAndState(0, 0, 0);
        short addend2 = (short) View.MeasureSpec.getSize(0);
        Object[] secondOut = new Object[1];
        decodeChars(seed2, start2, xorKey2, lengthKey2, addend2, secondOut);
        StringBuilder withBlock = withAddress.append(((String) secondOut[0]).intern()).append(configBlockNumber);
        int seed3 = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) - 581176112;
        int start3 = -323138699 - Color.alpha(0);
        byte xorKey3 = (byte) (ImageFormat.getBitsPerPixel(0) + 60);
        int lengthKey3 = -46 - (KeyEvent.getMaxKeyCode() >> 16);
        short addend3 = (short) Color.red(0);
        Object[] thirdOut = new Object[1];
        decodeChars(seed3, start3, xorKey3, lengthKey3, addend3, thirdOut);
        logger.log(level, tag, withBlock.append(((String) thirdOut[0]).intern()).append(number).toString());
        // A count of zero returns {1, 2} without contacting the tag. Every setter in this class
        // passes a count of 1 and then indexes the returned bytes.
        if (number == 0) {
            int index = stateIndex;
            int step = index + 99;
            stateCounter = step % 128;
            byte[] result;
            if (step % 2 == 0) {
                result = new byte[]{1, 2};
                int trap = 38 / 0;
            } else {
                result = new byte[]{1, 2};
            }
            index += 27;
            stateCounter = index % 128;
            int parity = index % 2;
            return result;
        }
        // Sends 0xC0 with the block number and the count minus one. The count of 1 used by the
        // setters goes out as 0.
        return sendCommand(configReadOpcode, address, new byte[]{configBlockNumber, (byte) (number - 1)});
    }

    @Override
    public void writeConfigurationBlock(byte address, byte configBlockNumber, byte[] data) {
        int zero = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = logTag;
        StringBuilder builder = new StringBuilder();
        int seed = Color.blue(0) - 581176057;
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        int start = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) - 323138673;
        byte xorKey = (byte) (-59 - AndroidCharacter.getMirror('0'));
        int lengthKey = -47 - ExpandableListView.getPackedPositionGroup(0L);
        short addend = (short) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
        Object[] firstOut = new Object[1];
        decodeChars(seed, start, xorKey, lengthKey, addend, firstOut);
        StringBuilder withAddress = builder.append(((String) firstOut[0]).intern()).append(address);
        int seed2 = -581176112 - KeyEvent.keyCodeFromString("");
        int start2 = -323138646 - (android.os.Process.myPid() >> 22);
        byte xorKey2 = (byte) (View.MeasureSpec.makeMeasureSpec(0, 0) - 90);
        int lengthKey2 = TextUtils.indexOf("", '0', 0) - 58;
        short addend2 = (short) TextUtils.indexOf("", "", 0);
        Object[] secondOut = new Object[1];
        decodeChars(seed2, start2, xorKey2, lengthKey2, addend2, secondOut);
        StringBuilder withBlock = withAddress.append(((String) secondOut[0]).intern()).append(configBlockNumber);
        int seed3 = -581176112 - Drawable.resolveOpacity(0, 0);
        int start3 = -323138632 - Color.red(0);
        float maxVolume = AudioTrack.getMaxVolume();
        byte xorKey3 = (byte) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 112);
        float minVolume = AudioTrack.getMinVolume();
        int lengthKey3 = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) - 67;
        short addend3 = (short) (ViewConfiguration.getKeyRepeatDelay() >> 16);
        Object[] thirdOut = new Object[1];
        decodeChars(seed3, start3, xorKey3, lengthKey3, addend3, thirdOut);
        // The data bytes are hex-dumped into the log line after the flag byte and block number.
        logger.log(level, tag,
                withBlock.append(((String) thirdOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(data)).toString());
        ApduGuard.requireFlag(address);
        // The frame is blockSize + 1 = 5 bytes: the block number, then up to 4 data bytes. Data
        // shorter than 4 bytes leaves zeros behind it. For example, writeCIDBytes with {a, b} on
        // block 19 sends {19, a, b, 0, 0}. Data longer than 4 bytes makes System.arraycopy throw
        // IndexOutOfBoundsException.
        byte[] command = new byte[this.blockSize + 1];
        command[0] = configBlockNumber;
        System.arraycopy(data, 0, command, 1, data.length);
        // Any response from the 0xC1 command is discarded. Only exceptions thrown by sendCommand
        // reach the caller.
        sendCommand(writeConfigOpcode, address, command);
        int step = stateCounter + 71;
        stateIndex = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    @Override
    public void readProtectionForPageL(boolean lock) {
        int zero = 2 % 2;
        int step = stateCounter + 73;
        stateIndex = step % 128;
        if (step % 2 != 0) {
            // Configuration block 20 holds the protection pointer in byte 0 (see
            // setProtectionPointer) and protection bits in byte 1. The read uses flag byte 2 and
            // the write uses 32 (0x20).
            byte[] config = this.readConfigurationBlock((byte) 2, (byte) 54, (byte) 1);
            config[1] = ApduGuard.setBit(config[0], lock, 1);
            this.writeConfigurationBlock((byte) 80, (byte) 59, config);
        } else {
            // Read protection for the low pages uses bit index 0 of byte 1 in block 20. The write
            // protection and high-page methods use bits 1, 4 and 5 of the same byte.
            byte[] config = this.readConfigurationBlock((byte) 2, (byte) 20, (byte) 1);
            config[1] = ApduGuard.setBit(config[1], lock, 0);
            this.writeConfigurationBlock((byte) 32, (byte) 20, config);
        }
    }

    @Override
    public void writeProtectionForPageL(boolean lock) {
        int zero = 2 % 2;
        int step = stateIndex + 111;
        stateCounter = step % 128;
        if (step % 2 == 0) {
            byte[] config = this.readConfigurationBlock((byte) 3, (byte) 11, (byte) 1);
            config[1] = ApduGuard.setBit(config[1], lock, 0);
            this.writeConfigurationBlock((byte) 123, (byte) 16, config);
        } else {
            // Write protection for the low pages uses bit index 1 of byte 1 in block 20. Bit 0 of
            // that byte belongs to readProtectionForPageL.
            byte[] config = this.readConfigurationBlock((byte) 2, (byte) 20, (byte) 1);
            config[1] = ApduGuard.setBit(config[1], lock, 1);
            this.writeConfigurationBlock((byte) 32, (byte) 20, config);
        }
        int nextStep = stateIndex + 13;
        stateCounter = nextStep % 128;
        if (nextStep % 2 == 0) {
            int trap = 25 / 0;
        }
    }

    // Decodes an obfuscated string from the key tables; the result is stored in out[0].
    private static void decodeChars(int seed, int start, byte xorKey, int lengthKey, short addend, Object[] out) {
        int zero = 2 % 2;
        CharPairState state = new CharPairState();
        StringBuilder builder = new StringBuilder();
        // The number of characters to produce comes from lengthKey combined with cryptoKeyB. A
        // result of -1 switches to reading the count from one of the key tables.
        int count = MifareDUOXFile.DUOXFileSettings.combine(lengthKey, cryptoKeyB);
        int fromTable;
        if (count == -1) {
            int step = opCounterA + 33;
            opCounterB = step % 128;
            int parity = step % 2;
            fromTable = 1;
        } else {
            fromTable = 0;
        }
        if (fromTable != 0) {
            int step = opCounterA + 33;
            opCounterB = step % 128;
            byte[] keyBytes;
            decodeKey: {
                if (step % 2 == 0) {
                    keyBytes = utilityKeyBytes;
                    int trap = 61 / 0;
                    if (keyBytes == null) {
                        break decodeKey;
                    }
                } else {
                    keyBytes = utilityKeyBytes;
                    if (keyBytes == null) {
                        break decodeKey;
                    }
                }
                // Each key byte is passed through NativeByteCipher.decodeByte into a new array, so
                // utilityKeyBytes itself is left unchanged.
                int length = keyBytes.length;
                byte[] decoded = new byte[length];
                for (int i = 0; i < length; i++) {
                    decoded[i] = NativeByteCipher.decodeByte(keyBytes[i]);
                }
                keyBytes = decoded;
            }
            if (keyBytes != null) {
                // On the table path the count is a table entry XORed with a fixed mask plus
                // cryptoKeyB under the same mask. The entry comes from utilityKeyBytes when that
                // array is non-null, and from isoCommandTable otherwise.
                count = (byte) ((byte) (int) (utilityKeyBytes[MifareDUOXFile.DUOXFileSettings.combine(start, cryptoKeyA)]
                        ^ 0x7a6882473898ccefL) + (int) (cryptoKeyB ^ 0x7a6882473898ccefL));
            } else {
                count = (short) ((short) (int) (isoCommandTable[(int) (cryptoKeyA ^ 0x7a6882473898ccefL) + start]
                        ^ 0x7a6882473898ccefL) + (int) (cryptoKeyB ^ 0x7a6882473898ccefL));
            }
        }
        // A count of zero or less skips generation, and the result is an empty string.
        if (count > 0) {
            int step = opCounterB + 91;
            opCounterA = step % 128;
            int parity = step % 2;
            // state.Base64 is the starting table index. It is derived from start, the count,
            // cryptoKeyA and the table-path flag, and the loop below walks it downward.
            state.Base64 = start + count - 2 + (int) (cryptoKeyA ^ 0x7a6882473898ccefL) + fromTable;
            ((StringBuilder) NotSupportedException.appendDecoded(state, seed, cryptoKeyC, builder)).append(state.getReader);
            state.decode = state.getReader;
            byte[] keyBytes = utilityKeyBytes;
            if (keyBytes != null) {
                int keyStep = opCounterA + 113;
                opCounterB = keyStep % 128;
                int length;
                byte[] decoded;
                int index;
                if (keyStep % 2 == 0) {
                    length = keyBytes.length;
                    decoded = new byte[length];
                    index = 1;
                } else {
                    length = keyBytes.length;
                    decoded = new byte[length];
                    index = 0;
                }
                for (; index < length; index++) {
                    decoded[index] = (byte) (int) (keyBytes[index] ^ 0x7a6882473898ccefL);
                }
                keyBytes = decoded;
            }
            int fromKey;
            if (keyBytes != null) {
                int flagStep = opCounterA + 71;
                opCounterB = flagStep % 128;
                int flagParity = flagStep % 2;
                fromKey = 1;
            } else {
                fromKey = 0;
            }
            state.AndroidApduHandler = 1;
            // Starts at 1 because the first character is already appended, so count characters are
            // produced in total.
            while (state.AndroidApduHandler < count) {
                if (fromKey != 0) {
                    byte keyByte = (byte) (int) (utilityKeyBytes[state.Base64--] ^ 0x7a6882473898ccefL);
                    // Each character is the previous character plus the key byte, after adding
                    // addend and XORing with xorKey. Every output character therefore depends on
                    // all the characters before it.
                    state.getReader = (char) (state.decode + ((byte) (keyByte + addend) ^ xorKey));
                    int loopStep = opCounterA + 79;
                    opCounterB = loopStep % 128;
                    int loopParity = loopStep % 2;
                } else {
                    short tableValue = (short) (int) (isoCommandTable[state.Base64--] ^ 0x7a6882473898ccefL);
                    state.getReader = (char) (state.decode + ((short) (tableValue + addend) ^ xorKey));
                }
                builder.append(state.getReader);
                // Carries the new character forward as the base for the next one.
                state.decode = state.getReader;
                state.AndroidApduHandler++;
            }
        }
        String decodedText = builder.toString();
        int endStep = opCounterA + 59;
        opCounterB = endStep % 128;
        if (endStep % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        out[0] = decodedText;
    }

    @Override
    public void lockPointerControlForPageL(boolean lock) {
        int zero = 2 % 2;
        int step = stateIndex + 85;
        stateCounter = step % 128;
        int parity = step % 2;
        // Configuration block 21 holds the lock-pointer control bits: bit index 0 of byte 1 for
        // the low pages here, and bit index 1 in lockPointerControlForPageH.
        byte[] config = this.readConfigurationBlock((byte) 2, (byte) 21, (byte) 1);
        config[1] = ApduGuard.setBit(config[1], lock, 0);
        this.writeConfigurationBlock((byte) 32, (byte) 21, config);
        int nextStep = stateCounter + 111;
        stateIndex = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    @Override
    public void readProtectionForPageH(boolean lock) {
        int zero = 2 % 2;
        int step = stateCounter + 43;
        stateIndex = step % 128;
        int parity = step % 2;
        byte[] config = this.readConfigurationBlock((byte) 2, (byte) 20, (byte) 1);
        // Read protection for the high pages is bit index 4 of byte 1 in block 20. The low-page
        // counterpart uses bit 0.
        config[1] = ApduGuard.setBit(config[1], lock, 4);
        this.writeConfigurationBlock((byte) 32, (byte) 20, config);
        int nextStep = stateIndex + 105;
        stateCounter = nextStep % 128;
        if (nextStep % 2 == 0) {
            throw null;
        }
    }

    @Override
    public void writeProtectionForPageH(boolean lock) {
        int zero = 2 % 2;
        int step = stateCounter + 89;
        stateIndex = step % 128;
        if (step % 2 != 0) {
            byte[] config = this.readConfigurationBlock((byte) 5, (byte) 76, (byte) 1);
            config[0] = ApduGuard.setBit(config[0], lock, 5);
            this.writeConfigurationBlock((byte) 119, (byte) 35, config);
        } else {
            byte[] config = this.readConfigurationBlock((byte) 2, (byte) 20, (byte) 1);
            // Write protection for the high pages uses bit index 5 of byte 1 in block 20.
            config[1] = ApduGuard.setBit(config[1], lock, 5);
            this.writeConfigurationBlock((byte) 32, (byte) 20, config);
        }
    }

    @Override
    public void lockPointerControlForPageH(boolean lock) {
        int zero = 2 % 2;
        int step = stateIndex + 29;
        stateCounter = step % 128;
        int parity = step % 2;
        byte[] config = this.readConfigurationBlock((byte) 2, (byte) 21, (byte) 1);
        // Uses bit index 1 of byte 1 in block 21, next to bit 0 used by
        // lockPointerControlForPageL.
        config[1] = ApduGuard.setBit(config[1], lock, 1);
        this.writeConfigurationBlock((byte) 32, (byte) 21, config);
        int nextStep = stateCounter + 117;
        stateIndex = nextStep % 128;
        if (nextStep % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    @Override
    public void setPasswordConfigMemory(byte[] password, byte blockNumber) {
        int zero = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = logTag;
        StringBuilder builder = new StringBuilder();
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        int seed = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) - 581176028;
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        int start = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) - 323138627;
        byte xorKey = (byte) (-42 - TextUtils.lastIndexOf("", '0', 0));
        int lengthKey = -37 - TextUtils.indexOf("", "", 0);
        short addend = (short) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        Object[] out;
        Object[] firstOut = out = new Object[1];
        decodeChars(seed, start, xorKey, lengthKey, addend, out);
        // Only the logged message is decoded. The password itself is not written to the log here.
        logger.log(level, tag, builder.append(((String) firstOut[0]).intern()).toString());
        // ICodeSLIX2.sendSetPassword builds the frame, with flag byte 32 and the caller's block
        // number.
        this.sendSetPassword((byte) 32, password, blockNumber);
        int step = stateIndex + 109;
        stateCounter = step % 128;
        if (step % 2 == 0) {
            int trap = 74 / 0;
        }
    }

    @Override
    public boolean isT5T() {
        int zero = 2 % 2;
        int step = stateIndex + 41;
        stateCounter = step % 128;
        check: {
            byte[] firstBlock;
            if (step % 2 == 0) {
                firstBlock = this.readSingleBlock((byte) 2, (byte) 1);
                if (firstBlock == null) {
                    break check;
                }
            } else {
                // Reads block 0 and checks that it has more than 3 bytes before looking at its
                // first byte. A null response or a short response returns false.
                firstBlock = this.readSingleBlock((byte) 2, (byte) 0);
                if (firstBlock == null) {
                    break check;
                }
            }
            if (firstBlock.length > 3) {
                int lengthStep = stateCounter + 85;
                stateIndex = lengthStep % 128;
                int lengthParity = lengthStep % 2;
                byte magic = firstBlock[0];
                // -31 and -30 are 0xE1 and 0xE2 as unsigned bytes, the capability-container magic
                // values of the NFC Forum Type 5 Tag format.
                if (magic == -31 || magic == -30) {
                    return true;
                }
            }
        }
        int endStep = stateCounter + 75;
        stateIndex = endStep % 128;
        if (endStep % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return false;
    }

    @Override
    public void disableNFCMirror() {
        int zero = 2 % 2;
        int step = stateCounter + 63;
        stateIndex = step % 128;
        if (step % 2 != 0) {
            byte[] config = this.readConfigurationBlock((byte) 3, (byte) 56, (byte) 1);
            config[1] &= 0x3b;
            this.writeConfigurationBlock((byte) 3, (byte) 71, config);
        } else {
            byte[] config = this.readConfigurationBlock((byte) 2, (byte) 22, (byte) 1);
            // Masking byte 0 of block 22 with 0x18 keeps only bits 3 and 4, the mirror start-byte
            // field set by setNFCMirrorStartByte. It clears bits 0 and 1, which enableUIDMirror
            // and enableNFCCounterMirrorAndUIDMirror set. For example, 0x1B becomes 0x18.
            config[0] &= 0x18;
            this.writeConfigurationBlock((byte) 2, (byte) 22, config);
        }
        int nextStep = stateIndex + 81;
        stateCounter = nextStep % 128;
        if (nextStep % 2 == 0) {
            int trap = 22 / 0;
        }
    }

    @Override
    public void enableUIDMirror() {
        int zero = 2 % 2;
        int step = stateCounter + 63;
        stateIndex = step % 128;
        int parity = step % 2;
        // Clearing the mirror bits first means that bit 0 is the only low mirror bit left set
        // afterwards, even if a counter mirror was on.
        this.disableNFCMirror();
        byte[] config = this.readConfigurationBlock((byte) 2, (byte) 22, (byte) 1);
        // Sets bit 0 of byte 0 in block 22 and keeps the start-byte bits that disableNFCMirror
        // preserved.
        config[0] = (byte) (1 | config[0]);
        this.writeConfigurationBlock((byte) 2, (byte) 22, config);
        int nextStep = stateCounter + 97;
        stateIndex = nextStep % 128;
        if (nextStep % 2 != 0) {
            throw null;
        }
    }

    @Override
    public void enableNFCCounterMirrorAndUIDMirror() {
        int zero = 2 % 2;
        int step = stateIndex + 111;
        stateCounter = step % 128;
        int parity = step % 2;
        // After disableNFCMirror clears bits 0 and 1, the OR below leaves bit 1 (value 2) as the
        // only mirror bit set.
        this.disableNFCMirror();
        byte[] config = this.readConfigurationBlock((byte) 2, (byte) 22, (byte) 1);
        config[0] |= 2;
        this.writeConfigurationBlock((byte) 2, (byte) 22, config);
        int nextStep = stateCounter + 43;
        stateIndex = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    @Override
    public void setProtectionPointer(byte pageNumber) {
        int zero = 2 % 2;
        int step = stateCounter + 65;
        stateIndex = step % 128;
        if (step % 2 != 0) {
            ApduGuard.requireRange(pageNumber);
            byte[] config = this.readConfigurationBlock((byte) 4, (byte) 5, (byte) 1);
            config[0] = pageNumber;
            this.writeConfigurationBlock((byte) 4, (byte) 43, config);
        } else {
            ApduGuard.requireRange(pageNumber);
            // The pointer is range-checked before the read, so an invalid page never triggers a
            // configuration write.
            byte[] config = this.readConfigurationBlock((byte) 2, (byte) 20, (byte) 1);
            // Byte 0 of block 20 holds the page pointer. Byte 1 keeps the protection bits read
            // back from the tag.
            config[0] = pageNumber;
            this.writeConfigurationBlock((byte) 2, (byte) 20, config);
        }
        int nextStep = stateCounter + 13;
        stateIndex = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    @Override
    public void disableLockBlock() {
        int zero = 2 % 2;
        int step = stateIndex + 9;
        stateCounter = step % 128;
        if (step % 2 == 0) {
            byte[] config = this.readConfigurationBlock((byte) 2, (byte) 109, (byte) 1);
            config[1] |= 3;
            this.writeConfigurationBlock((byte) 2, (byte) 1, config);
        } else {
            // Block 28 byte 0 bit value 2 is set here. disableCounterPreset uses bit value 8 of
            // the same byte, and neither method clears the other's bit.
            byte[] config = this.readConfigurationBlock((byte) 2, (byte) 28, (byte) 1);
            config[0] |= 2;
            this.writeConfigurationBlock((byte) 2, (byte) 28, config);
        }
        int nextStep = stateCounter + 85;
        stateIndex = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    @Override
    public byte[] getMultipleBlockSecurityStatus(byte address, int firstBlockNum, int numberOfBlocks) {
        int zero = 2 % 2;
        // The tag takes the block count minus one, so 10 blocks goes out as 9. The narrowing to
        // byte happens before numberOfBlocks is checked.
        byte countMinusOne = (byte) (numberOfBlocks - 1);
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = logTag;
        StringBuilder builder = new StringBuilder();
        int seed = (ViewConfiguration.getMinimumFlingVelocity() >> 16) - 581176041;
        int start = -323138590 - TextUtils.indexOf("", "");
        byte xorKey = (byte) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 111);
        int lengthKey = (ViewConfiguration.getKeyRepeatTimeout() >> 16) - 36;
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        short addend = (short) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) - 1);
        Object[] firstOut = new Object[1];
        decodeChars(seed, start, xorKey, lengthKey, addend, firstOut);
        StringBuilder withAddress = builder.append(((String) firstOut[0]).intern()).append(address);
        int key = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 53503;
        Object[] secondOut = new Object[1];
        decodeSeeded("", key, secondOut);
        StringBuilder withFirst = withAddress.append(((String) secondOut[0]).intern()).append(firstBlockNum);
        int key2 = View.resolveSizeAndState(0, 0, 0) + 26981;
        Object[] thirdOut = new Object[1];
        decodeSeeded("", key2, thirdOut);
        logger.log(level, tag, withFirst.append(((String) thirdOut[0]).intern()).append(numberOfBlocks).toString());
        ApduGuard.requireFlag(address);
        // Checks the first block together with the count before the frame is sent.
        ApduGuard.requireBlockRange(firstBlockNum, numberOfBlocks);
        // The first block number is narrowed to a byte for the frame, after requireBlockRange has
        // checked the int value.
        byte[] data = sendCommand(CommandCodes.GET_MULTIPLE_BLOCK_SECURITY_STATUS, address, new byte[]{(byte) firstBlockNum, countMinusOne});
        int step = stateIndex + 87;
        stateCounter = step % 128;
        int parity = step % 2;
        return data;
    }

    @Override
    public void setNFCMirrorStartBlock(byte startPage) {
        int zero = 2 % 2;
        int step = stateIndex + 37;
        stateCounter = step % 128;
        int parity = step % 2;
        ApduGuard.requireRange(startPage);
        byte[] config = this.readConfigurationBlock((byte) 2, (byte) 22, (byte) 1);
        // Byte 1 of block 22 holds the mirror start block. Byte 0 holds the mirror enable bits and
        // the start-byte field.
        config[1] = startPage;
        this.writeConfigurationBlock((byte) 2, (byte) 22, config);
        int nextStep = stateCounter + 71;
        stateIndex = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    @Override
    public void setNFCMirrorStartByte(int startByte) {
        int zero = 2 % 2;
        int step = stateIndex + 85;
        stateCounter = step % 128;
        int parity = step % 2;
        ApduGuard.requireIndex(startByte);
        byte[] config = this.readConfigurationBlock((byte) 2, (byte) 22, (byte) 1);
        // Keeping only bits 0 to 2 preserves the mirror enable bits and clears the start-byte
        // field in bits 3 and 4. For example, 0x1B with startByte 2 becomes 0x03 | 0x10 = 0x13.
        byte cleared = (byte) (config[0] & 7);
        config[0] = cleared;
        switch (startByte) {
        case 1:
            config[0] = (byte) (cleared | 8);
            break;
        case 2:
            config[0] = (byte) (cleared | 0x10);
            break;
        case 3:
            config[0] = (byte) (cleared | 0x18);
            int caseStep = stateCounter + 5;
            stateIndex = caseStep % 128;
            int caseParity = caseStep % 2;
            break;
        default:
            // A startByte of 0, or any other value that requireIndex lets through, leaves the
            // field at zero.
            break;
        }
        this.writeConfigurationBlock((byte) 2, (byte) 22, config);
    }

    @Override
    public void writePasswordConfigurationMemory(byte[] password, byte passwordNumber) {
        int zero = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = logTag;
        StringBuilder builder = new StringBuilder();
        int key = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 4441;
        Object[] out = new Object[1];
        decodeSeeded("", key, out);
        logger.log(level, tag, builder.append(((String) out[0]).intern()).toString());
        // ICodeSLIX2.sendWritePassword builds the frame, with flag byte 32.
        this.sendWritePassword((byte) 32, password, passwordNumber);
        int step = stateIndex + 19;
        stateCounter = step % 128;
        int parity = step % 2;
    }

    @Override
    public void writeSignature(byte[] data) {
        int zero = 2 % 2;
        int step = stateCounter + 41;
        stateIndex = step % 128;
        int parity = step % 2;
        // The length is checked before any block is written, so a rejected length leaves the tag
        // untouched.
        ApduGuard.requireCode(data.length);
        int length = data.length;
        int block = 0;
        int blockCount;
        // A 48-byte signature first switches the tag to the full-length setting and then fills 12
        // blocks. Every other accepted length fills 8 blocks, which is 32 bytes.
        if (length == 48) {
            int lengthStep = stateCounter + 117;
            stateIndex = lengthStep % 128;
            int lengthParity = lengthStep % 2;
            this.setOriginalitySignatureLengthDefault(false);
            int nextStep = stateIndex + 37;
            stateCounter = nextStep % 128;
            if (nextStep % 2 == 0) {
                int remainder = 2 % 5;
            }
            blockCount = 12;
        } else {
            blockCount = 8;
        }
        // Writes configuration block i from data bytes 4i to 4i+4. For 48 bytes that means blocks
        // 0 to 11, at offsets 0, 4, up to 44.
        for (; block < blockCount; block++) {
            int offset = block << 2;
            this.writeConfigurationBlock((byte) 32, (byte) block, Arrays.copyOfRange(data, offset, offset + 4));
        }
    }

    @Override
    public void setOriginalitySignatureLengthDefault(boolean fullSignature) {
        int zero = 2 % 2;
        Object[] args = new Object[1];
        // Block 35 byte 0 holds the signature-length setting, and it is the value passed to
        // ApduGuard.dispatch below.
        byte[] config = this.readConfigurationBlock((byte) 2, (byte) 35, (byte) 1);
        args[0] = config[0];
        int cloudValue = CloudException.currentTid();
        int currentBit = ((Integer) ApduGuard.dispatch(1752080169, args, MFPCardHelper.Base64(),
                DESFireEV1.NativeNdefInfo.nextTimeStamp(), DESFireCommandSet.getUid(), cloudValue, -1752080166)).intValue();
        // The write is skipped when dispatch already reports the target state: 0 when the full
        // signature is requested and 1 otherwise. Only a change costs a configuration write.
        if (fullSignature) {
            int step = stateCounter + 93;
            stateIndex = step % 128;
            if (step % 2 != 0 ? currentBit == 0 : currentBit == 0) {
                return;
            }
            // A full-length signature clears bit 0, and the default length sets it.
            config[0] = ApduGuard.setBit(config[0], false, 0);
            int nextStep = stateIndex + 49;
            stateCounter = nextStep % 128;
            int nextParity = nextStep % 2;
        } else {
            if (currentBit == 1) {
                return;
            }
            config[0] = ApduGuard.setBit(config[0], true, 0);
            int step = stateCounter + 45;
            stateIndex = step % 128;
            if (step % 2 != 0) {
                int remainder = 4 % 4;
            }
        }
        this.writeConfigurationBlock((byte) 32, (byte) 35, config);
    }

    @Override
    public void enableCommandBasedCounterMode() {
        int zero = 2 % 2;
        int step = stateCounter + 17;
        stateIndex = step % 128;
        if (step % 2 != 0) {
            // Both branches write a block of zeros. On the even path this is block 33 with four
            // zero bytes, which is the same block that enableNFCCounterMode fills.
            this.writeConfigurationBlock((byte) 4, (byte) 36, new byte[2]);
        } else {
            this.writeConfigurationBlock((byte) 2, (byte) 33, new byte[4]);
        }
        int nextStep = stateIndex + 11;
        stateCounter = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    @Override
    public void enableNFCCounterMode() {
        int zero = 2 % 2;
        int step = stateIndex + 113;
        stateCounter = step % 128;
        int parity = step % 2;
        // Byte 0 = 1 selects NFC counter mode in block 33. enableCommandBasedCounterMode writes
        // zeros to the same block.
        byte[] counterConfig = new byte[]{1, 0, 0, 0};
        this.writeConfigurationBlock((byte) 2, (byte) 33, counterConfig);
        int nextStep = stateCounter + 39;
        stateIndex = nextStep % 128;
        if (nextStep % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    @Override
    public void writeCIDBytes(byte[] cidBytes) {
        int zero = 2 % 2;
        int step = stateCounter + 17;
        stateIndex = step % 128;
        int parity = step % 2;
        // Exactly two bytes are required. writeConfigurationBlock pads them with two zeros, so
        // block 19 receives {b0, b1, 0, 0}.
        ApduGuard.requireTwoBytes(cidBytes);
        this.writeConfigurationBlock((byte) 2, (byte) 19, cidBytes);
        int nextStep = stateCounter + 117;
        stateIndex = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    /**
     * Sends a password frame whose command code comes from the argument named numberofBlocks and
     * whose flag byte comes from tenpoPasswordLength. The payload is the password with blockNumber
     * appended after it.
     */
    final void getReader(byte[] password, byte tenpoPasswordLength, byte blockNumber, byte numberofBlocks) {
        int zero = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = logTag;
        StringBuilder builder = new StringBuilder();
        int seed = (android.os.Process.myTid() >> 22) - 581176030;
        int start = (ViewConfiguration.getPressedStateDuration() >> 16) - 323138553;
        byte xorKey = (byte) (-81 - ExpandableListView.getPackedPositionGroup(0L));
        long elapsedRealtime = SystemClock.elapsedRealtime();
        int lengthKey = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 55;
        short addend = (short) (ViewConfiguration.getDoubleTapTimeout() >> 16);
        Object[] out;
        Object[] firstOut = out = new Object[1];
        decodeChars(seed, start, xorKey, lengthKey, addend, out);
        logger.log(level, tag,
                builder.append(((String) firstOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(password)).toString());
        // The flag-position argument is checked before the password length, and both checks come
        // before any frame is sent.
        ApduGuard.requireFlag(tenpoPasswordLength);
        ApduGuard.requireLength(password, 3);
        this.sendCommand(numberofBlocks, tenpoPasswordLength, CustomModules.getUtility().append(password, blockNumber));
        int step = stateCounter + 47;
        stateIndex = step % 128;
        int parity = step % 2;
    }

    @Override
    public void pickRandomId(final byte address) {
        int zero = 2 % 2;
        int step = stateIndex + 51;
        stateCounter = step % 128;
        int parity = step % 2;
        // Sends 0xC2 with an empty payload. Any response is discarded.
        sendCommand(pickRandomOpcode, address, new byte[]{});
        int nextStep = stateCounter + 7;
        stateIndex = nextStep % 128;
        if (nextStep % 2 != 0) {
            throw null;
        }
    }

    @Override
    public void setPrivacyMode(int privacyMode) {
        int zero = 2 % 2;
        boolean enable = true;
        byte[] config = this.readConfigurationBlock((byte) 2, (byte) 32, (byte) 1);
        // Mode 2 sets bit 0 of block 32 byte 0, and any other mode clears it. checkPrivacyMode
        // reads the bit back as 2 or 1.
        if (privacyMode == 2) {
            int step = stateIndex + 69;
            stateCounter = step % 128;
            int parity = step % 2;
        } else {
            enable = false;
        }
        config[0] = ApduGuard.setBit(config[0], enable, 0);
        this.writeConfigurationBlock((byte) 32, (byte) 32, config);
        int nextStep = stateCounter + 105;
        stateIndex = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    @Override
    public int checkPrivacyMode() {
        int zero = 2 % 2;
        int step = stateCounter + 29;
        stateIndex = step % 128;
        int parity = step % 2;
        int bit = this.readConfigurationBlock((byte) 2, (byte) 32, (byte) 1)[0] & 1;
        // Bit 1 maps to 2 and bit 0 maps to 1. Setting mode 2 with setPrivacyMode therefore reads
        // back as 2, and any other mode reads back as 1.
        int mode = bit != 0 ? bit != 1 ? -1 : 2 : 1;
        int nextStep = stateIndex + 35;
        stateCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        return mode;
    }

    @Override
    public void lockPasswordConfigMemory() {
        int zero = 2 % 2;
        int step = stateIndex + 77;
        stateCounter = step % 128;
        int parity = step % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = logTag;
        int seed = -581176036 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        int start = -339915750 - Color.rgb(0, 0, 0);
        byte xorKey = (byte) (TextUtils.getOffsetAfter("", 0) - 108);
        int lengthKey = TextUtils.indexOf("", "", 0, 0) - 50;
        short addend = (short) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        Object[] out;
        Object[] firstOut = out = new Object[1];
        decodeChars(seed, start, xorKey, lengthKey, addend, out);
        logger.log(level, tag, ((String) firstOut[0]).intern());
        // ICodeSLIX2.sendLockPassword builds the frame, with flag byte 32 and password number 2.
        this.sendLockPassword((byte) 32, (byte) 2);
        int nextStep = stateIndex + 25;
        stateCounter = nextStep % 128;
        if (nextStep % 2 == 0) {
            throw null;
        }
    }

    @Override
    public void disableWriteConfig() {
        int zero = 2 % 2;
        int step = stateCounter + 41;
        stateIndex = step % 128;
        int parity = step % 2;
        byte[] config = this.readConfigurationBlock((byte) 2, (byte) 29, (byte) 1);
        // Sets bit value 4 of block 29 byte 0 and keeps the other bits.
        config[0] |= 4;
        this.writeConfigurationBlock((byte) 2, (byte) 29, config);
        int nextStep = stateCounter + 55;
        stateIndex = nextStep % 128;
        if (nextStep % 2 != 0) {
            throw null;
        }
    }

    @Override
    public void lockLockPointerBytes() {
        int zero = 2 % 2;
        int step = stateIndex + 113;
        stateCounter = step % 128;
        int parity = step % 2;
        byte[] config = this.readConfigurationBlock((byte) 2, (byte) 26, (byte) 1);
        // Block 26 byte 0 holds lock bits. Bit index 1 is used here, and bit 0 is used by
        // lockCIDBytes.
        config[0] = ApduGuard.setBit(config[0], true, 1);
        this.writeConfigurationBlock((byte) 2, (byte) 26, config);
        int nextStep = stateIndex + 73;
        stateCounter = nextStep % 128;
        if (nextStep % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    @Override
    public void enableConfigPasswordProtection() {
        int zero = 2 % 2;
        int step = stateIndex + 87;
        stateCounter = step % 128;
        int parity = step % 2;
        byte[] config = this.readConfigurationBlock((byte) 2, (byte) 30, (byte) 1);
        // The bit is set on the copy before logging, and the write happens after the log call.
        config[0] |= 1;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = logTag;
        int seed = TextUtils.indexOf("", '0', 0) - 581176042;
        int start = (ViewConfiguration.getScrollBarSize() >> 8) - 323138511;
        byte xorKey = (byte) (-21 - android.os.Process.getGidForName(""));
        float complexToFloat = TypedValue.complexToFloat(0);
        int lengthKey = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) - 44;
        short addend = (short) Color.alpha(0);
        Object[] out = new Object[1];
        decodeChars(seed, start, xorKey, lengthKey, addend, out);
        logger.log(level, tag, ((String) out[0]).intern());
        this.writeConfigurationBlock((byte) 2, (byte) 30, config);
        int nextStep = stateIndex + 67;
        stateCounter = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    @Override
    public void lockPageProtectionBytes() {
        int zero = 2 % 2;
        int step = stateCounter + 71;
        stateIndex = step % 128;
        if (step % 2 != 0) {
            byte[] config = this.readConfigurationBlock((byte) 2, (byte) 81, (byte) 1);
            config[1] = ApduGuard.setBit(config[1], true, 1);
            this.writeConfigurationBlock((byte) 3, (byte) 125, config);
        } else {
            byte[] config = this.readConfigurationBlock((byte) 2, (byte) 27, (byte) 1);
            // Bit index 0 of block 27 byte 0 is set here. lockSignature sets bit value 8 of the
            // same byte.
            config[0] = ApduGuard.setBit(config[0], true, 0);
            this.writeConfigurationBlock((byte) 2, (byte) 27, config);
        }
        int nextStep = stateIndex + 65;
        stateCounter = nextStep % 128;
        if (nextStep % 2 == 0) {
            throw null;
        }
    }

    @Override
    public void lockSignature() {
        int zero = 2 % 2;
        int step = stateCounter + 87;
        stateIndex = step % 128;
        int parity = step % 2;
        byte[] config = this.readConfigurationBlock((byte) 2, (byte) 27, (byte) 1);
        // Sets bit value 8 of block 27 byte 0 and keeps the lock bit that lockPageProtectionBytes
        // uses.
        config[0] |= 8;
        this.writeConfigurationBlock((byte) 2, (byte) 27, config);
        int nextStep = stateIndex + 93;
        stateCounter = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    @Override
    public void lockEAS(byte configBlockAFI) {
        int zero = 2 % 2;
        int step = stateCounter + 27;
        stateIndex = step % 128;
        if (step % 2 != 0) {
            byte[] config = this.readConfigurationBlock((byte) 4, (byte) 53, (byte) 0);
            config[0] = ApduGuard.setBit(config[1], false, 3);
            this.writeConfigurationBlock(configBlockAFI, (byte) 71, config);
        } else {
            byte[] config = this.readConfigurationBlock((byte) 2, (byte) 30, (byte) 1);
            // The EAS lock is bit index 3 of block 30 byte 0, beside bit 0 that
            // enableConfigPasswordProtection sets. The caller's byte goes out as the flag byte of
            // the write.
            config[0] = ApduGuard.setBit(config[0], true, 3);
            this.writeConfigurationBlock(configBlockAFI, (byte) 30, config);
        }
    }

    @Override
    public int getEasStatus() {
        int zero = 2 % 2;
        int step = stateIndex + 99;
        stateCounter = step % 128;
        int parity = step % 2;
        // Only byte 2 of block 38 is used, so the response needs at least three bytes.
        Object[] args = {this.readConfigurationBlock((byte) 2, (byte) 38, (byte) 1)[2]};
        int cloudValue = CloudException.currentTid();
        int status = ((Integer) ApduGuard.dispatch(1752080169, args, MFPCardHelper.Base64(),
                DESFireEV1.NativeNdefInfo.nextTimeStamp(), DESFireCommandSet.getUid(), cloudValue, -1752080166)).intValue();
        int nextStep = stateCounter + 5;
        stateIndex = nextStep % 128;
        if (nextStep % 2 != 0) {
            throw null;
        }
        return status;
    }

    @Override
    public byte[] passwordProtectAFI(byte flags) {
        int zero = 2 % 2;
        int step = stateIndex + 27;
        stateCounter = step % 128;
        int parity = step % 2;
        ApduGuard.requireFlag(flags);
        // Sends 0xA6 (-90) with bit 0x40 added to the flags. For example, flags 0x22 go out as
        // 0x62. passwordProtectEas sends the same code without that bit.
        byte[] response = sendCommand((byte) -90, (byte) (flags | 0x40), new byte[0]);
        int nextStep = stateIndex + 45;
        stateCounter = nextStep % 128;
        if (nextStep % 2 == 0) {
            int trap = 3 / 0;
        }
        return response;
    }

    @Override
    public byte[] passwordProtectEas(byte flags) {
        int zero = 2 % 2;
        int step = stateIndex + 85;
        stateCounter = step % 128;
        byte[] response;
        if (step % 2 == 0) {
            ApduGuard.requireFlag(flags);
            ApduGuard.requireFlag(flags);
            response = sendCommand((byte) 47, flags, new byte[1]);
        } else {
            ApduGuard.requireFlag(flags);
            ApduGuard.requireFlag(flags);
            // Same 0xA6 command as passwordProtectAFI, but the caller's flags are sent unchanged.
            response = sendCommand((byte) -90, flags, new byte[0]);
        }
        int nextStep = stateIndex + 13;
        stateCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        return response;
    }

    @Override
    public void lockCIDBytes() {
        int zero = 2 % 2;
        int step = stateIndex + 105;
        stateCounter = step % 128;
        int parity = step % 2;
        byte[] config = this.readConfigurationBlock((byte) 2, (byte) 26, (byte) 1);
        config[0] = ApduGuard.setBit(config[0], true, 0);
        this.writeConfigurationBlock((byte) 2, (byte) 26, config);
        int nextStep = stateCounter + 103;
        stateIndex = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    @Override
    public void disableCounterPreset() {
        int zero = 2 % 2;
        int step = stateIndex + 113;
        stateCounter = step % 128;
        if (step % 2 == 0) {
            byte[] config = this.readConfigurationBlock((byte) 3, (byte) 100, (byte) 0);
            config[1] |= 0x70;
            this.writeConfigurationBlock((byte) 3, (byte) 15, config);
        } else {
            byte[] config = this.readConfigurationBlock((byte) 2, (byte) 28, (byte) 1);
            config[0] |= 8;
            this.writeConfigurationBlock((byte) 2, (byte) 28, config);
        }
    }

    @Override
    public byte[] lockBlock(byte address, byte blockNumber) {
        int zero = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = logTag;
        StringBuilder builder = new StringBuilder();
        int key = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 47569;
        Object[] firstOut = new Object[1];
        decodeSeeded("", key, firstOut);
        StringBuilder withAddress = builder.append(((String) firstOut[0]).intern()).append(address);
        int seed = -581176046 - TextUtils.getCapsMode("", 0, 0);
        int start = AndroidCharacter.getMirror('0') - 323138530;
        byte xorKey = (byte) (105 - ImageFormat.getBitsPerPixel(0));
        int lengthKey = -64 - (KeyEvent.getMaxKeyCode() >> 16);
        short addend = (short) TextUtils.indexOf("", "", 0);
        Object[] secondOut = new Object[1];
        decodeChars(seed, start, xorKey, lengthKey, addend, secondOut);
        logger.log(level, tag, withAddress.append(((String) secondOut[0]).intern()).append(blockNumber).toString());
        ApduGuard.requireFlag(address);
        ApduGuard.requireRange(blockNumber);
        // Sends LOCK_BLOCK with the range-checked block number as its only payload byte.
        byte[] response = sendCommand(CommandCodes.LOCK_BLOCK, address, new byte[]{blockNumber});
        int step = stateCounter + 109;
        stateIndex = step % 128;
        int parity = step % 2;
        return response;
    }

    @Override
    public byte[] easAlarm(byte flags) {
        int zero = 2 % 2;
        int step = stateIndex + 69;
        stateCounter = step % 128;
        int parity = step % 2;
        ApduGuard.requireFlag(flags);
        // Sends 0xA5 (-91) with no payload. The overload below adds a mask.
        byte[] response = sendCommand((byte) -91, flags, new byte[0]);
        int nextStep = stateIndex + 65;
        stateCounter = nextStep % 128;
        if (nextStep % 2 == 0) {
            int trap = 32 / 0;
        }
        return response;
    }

    @Override
    public byte[] easAlarm(byte flags, byte maskLength, byte[] mask) {
        int zero = 2 % 2;
        int step = stateIndex + 73;
        stateCounter = step % 128;
        int parity = step % 2;
        ApduGuard.requireFlag(flags);
        // The payload is the mask length followed by the mask bytes.
        byte[] response = sendCommand((byte) -91, flags, CustomModules.getUtility().append(maskLength, mask));
        int nextStep = stateIndex + 101;
        stateCounter = nextStep % 128;
        if (nextStep % 2 == 0) {
            throw null;
        }
        return response;
    }

    @Override
    public void setNFCRetryMode(boolean lock) {
        int zero = 2 % 2;
        int step = stateIndex + 63;
        stateCounter = step % 128;
        int parity = step % 2;
        byte[] config = this.readConfigurationBlock((byte) 2, (byte) 34, (byte) 1);
        // Bit index 0 of block 34 byte 0 holds the NFC retry mode. The read uses flag byte 2 and
        // the write uses 32.
        config[0] = ApduGuard.setBit(config[0], lock, 0);
        this.writeConfigurationBlock((byte) 32, (byte) 34, config);
        int nextStep = stateCounter + 63;
        stateIndex = nextStep % 128;
        if (nextStep % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    @Override
    public byte[] inventoryRead(byte flags, byte afi, boolean direction, byte passwordNumber, final byte[] uid, byte startBlock, byte blockCnt) {
        int zero = 2 % 2;
        int step = stateCounter + 49;
        stateIndex = step % 128;
        int parity = step % 2;
        // Checks the direction flag together with passwordNumber before the frame is built.
        ApduGuard.requireFlagBitFour(direction, passwordNumber);
        // Uses inventory-read code 0xA0 (-96). No password bytes are passed, and uid goes into the
        // payload position used as the mask.
        byte[] response = this.sendInventoryRead(flags, afi, direction, passwordNumber, (byte[]) null, uid, startBlock, blockCnt, (byte) -96);
        int nextStep = stateCounter + 49;
        stateIndex = nextStep % 128;
        int nextParity = nextStep % 2;
        return response;
    }

    @Override
    public byte[] inventoryRead(final byte flags, final byte afi, boolean writeID, byte directionId, byte[] idBytes, byte[] password, byte startBlock, byte blockCnt) {
        int zero = 2 % 2;
        int step = stateIndex + 25;
        stateCounter = step % 128;
        int parity = step % 2;
        // Passes every argument through unchanged, with code 0xA0.
        byte[] response = this.sendInventoryRead(flags, afi, writeID, directionId, idBytes, password, startBlock, blockCnt, (byte) -96);
        int nextStep = stateIndex + 97;
        stateCounter = nextStep % 128;
        if (nextStep % 2 == 0) {
            int trap = 99 / 0;
        }
        return response;
    }

    @Override
    public byte[] fastInventoryRead(final byte flags, byte afi, byte totalMaskLen, byte[] maskBytes, byte startBlock, byte blockCnt) {
        int zero = 2 % 2;
        int step = stateCounter + 91;
        stateIndex = step % 128;
        int parity = step % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = logTag;
        int seed = -581176043 - (byte) KeyEvent.getModifierMetaStateMask();
        int start = -339915689 - Color.rgb(0, 0, 0);
        byte xorKey = (byte) (Color.alpha(0) - 35);
        int lengthKey = TextUtils.indexOf("", '0', 0) - 42;
        short addend = (short) TextUtils.getOffsetAfter("", 0);
        Object[] out = new Object[1];
        decodeChars(seed, start, xorKey, lengthKey, addend, out);
        logger.log(level, tag, ((String) out[0]).intern());
        // Fast inventory read code 0xA1 (-95), with no direction flag, a secondary flag of 0 and
        // two zero bytes in the password position.
        byte[] response = this.sendInventoryRead(flags, afi, false, (byte) 0, new byte[2], maskBytes, startBlock, blockCnt, (byte) -95);
        int nextStep = stateIndex + 59;
        stateCounter = nextStep % 128;
        if (nextStep % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return response;
    }

    @Override
    public byte[] fastInventoryRead(byte flags, byte afi, boolean passwordProtectAFI, byte numPasswords, byte[] uid, byte[] maskBytes, byte startBlock, byte blockCnt) {
        int zero = 2 % 2;
        int step = stateIndex + 95;
        stateCounter = step % 128;
        int parity = step % 2;
        // Passes every argument through unchanged, with code 0xA1.
        byte[] response = this.sendInventoryRead(flags, afi, passwordProtectAFI, numPasswords, uid, maskBytes, startBlock, blockCnt, (byte) -95);
        int nextStep = stateCounter + 39;
        stateIndex = nextStep % 128;
        if (nextStep % 2 != 0) {
            throw null;
        }
        return response;
    }

    // Builds and sends an inventory read command (header, mask/password body and block range).
    private byte[] sendInventoryRead(final byte flags, byte afi, boolean direction, byte secondaryFlag, byte[] idBytes, byte[] commandPayload, byte startBlock, byte blockCnt, byte commandCode) {
        int zero = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = logTag;
        StringBuilder builder = new StringBuilder();
        int key = 65309 - Drawable.resolveOpacity(0, 0);
        Object[] firstOut = new Object[1];
        decodeSeeded("", key, firstOut);
        StringBuilder withFlags = builder.append(((String) firstOut[0]).intern()).append(flags);
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        int seed = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 581176036;
        int start = Color.argb(0, 0, 0, 0) - 323138443;
        byte xorKey = (byte) (-97 - Color.red(0));
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        int lengthKey = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 69;
        short addend = (short) View.combineMeasuredStates(0, 0);
        Object[] secondOut = new Object[1];
        decodeChars(seed, start, xorKey, lengthKey, addend, secondOut);
        StringBuilder withLabel = withFlags.append(((String) secondOut[0]).intern());
        IUtility utility = CustomModules.getUtility();
        byte[] mask = commandPayload;
        StringBuilder withPayload = withLabel.append(utility.dumpBytes(commandPayload));
        long elapsedRealtime = SystemClock.elapsedRealtime();
        int key2 = 27128 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
        Object[] thirdOut = new Object[1];
        decodeSeeded("", key2, thirdOut);
        StringBuilder withStart = withPayload.append(((String) thirdOut[0]).intern()).append(startBlock);
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int seed2 = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) - 581176034;
        int start2 = -323138438 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
        byte xorKey2 = (byte) (55 - (ViewConfiguration.getTouchSlop() >> 8));
        int lengthKey2 = android.os.Process.getGidForName("") - 55;
        short addend2 = (short) (48 - AndroidCharacter.getMirror('0'));
        Object[] fourthOut = new Object[1];
        decodeChars(seed2, start2, xorKey2, lengthKey2, addend2, fourthOut);
        logger.log(level, tag, withStart.append(((String) fourthOut[0]).intern()).append(blockCnt).toString());
        int hasAfi;
        // Flag bit 0x04 marks an AFI. When it is set, neither the mask replacement nor en_select
        // can apply.
        if ((flags & 4) != 0) {
            int step = stateIndex + 119;
            stateCounter = step % 128;
            int parity = step % 2;
            hasAfi = 1;
        } else {
            hasAfi = 0;
        }
        int hasMask;
        // Without the AFI bit, bit 0x20 set with bit 0x10 clear replaces the payload with
        // uidBytes.
        if (hasAfi == 0 && (flags & 0x20) != 0 && (flags & 0x10) == 0) {
            int step = stateCounter + 41;
            stateIndex = step % 128;
            int parity = step % 2;
            hasMask = 1;
        } else {
            hasMask = 0;
        }
        int en_select;
        // Without the AFI bit, bit 0x10 selects en_select, which drops the mask from the body and
        // sends a mask length of 0.
        if (hasAfi == 0 && (flags & 0x10) != 0) {
            int step = stateIndex + 41;
            stateCounter = step % 128;
            int parity = step % 2;
            if (hasMask == 0) {
                en_select = 1;
            } else {
                en_select = 0;
            }
        } else {
            en_select = 0;
        }
        int selectBit;
        if ((flags & 0x10) != 0) {
            int step = stateCounter + 77;
            stateIndex = step % 128;
            int parity = step % 2;
            selectBit = 1;
        } else {
            selectBit = 0;
        }
        // The header has 4 bytes only when bit 0x10 is set and en_select is off, that is with the
        // AFI bit also set. The fourth byte then carries afi. For example, flags 0x14 give a
        // 4-byte header and flags 0x10 give 3 bytes.
        int capacity;
        header: {
            if (selectBit != 0) {
                int step = stateCounter + 69;
                stateIndex = step % 128;
                if (step % 2 != 0) {
                    int trap = 99 / 0;
                    if (en_select != 0) {
                        capacity = 3;
                        break header;
                    }
                } else if (en_select != 0) {
                    capacity = 3;
                    break header;
                }
                if (hasMask == 0) {
                    capacity = 4;
                } else {
                    capacity = 3;
                }
            } else {
                capacity = 3;
            }
        }
        if (hasMask != 0) {
            mask = uidBytes;
        }
        float length = PointF.length(0.0F, 0.0F);
        int key3 = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 24133;
        Object[] fifthOut = new Object[1];
        decodeSeeded("", key3, fifthOut);
        // Whatever mask is in use must be non-null, even under en_select, where its bytes are not
        // sent.
        ApduGuard.requireNotNull(mask, ((String) fifthOut[0]).intern());
        byte[] headerBytes = new byte[capacity];
        headerBytes[0] = flags;
        headerBytes[1] = commandCode;
        // The third header byte is uidBytes[6], so uidBytes must hold at least 7 bytes.
        headerBytes[2] = uidBytes[6];
        if (selectBit != 0 && en_select == 0 && hasMask == 0) {
            headerBytes[3] = afi;
        }
        byte maskLength;
        if (en_select != 0) {
            maskLength = 0;
        } else {
            // The mask length is sent in bits, so a 2-byte mask gives 16. A mask of 16 bytes or
            // more gives 128 or more, which wraps when narrowed to a byte.
            maskLength = (byte) (mask.length << 3);
        }
        // Secondary flag bit 0x04 adds the two idBytes after the flag bytes of an addressed body.
        int withPassword = (secondaryFlag & 4) != 0 ? 1 : 0;
        byte[] body;
        if (direction) {
            ILogger addressedLogger = customModules.getLogger();
            ILogger.LogLevel addressedLevel = ILogger.LogLevel.DEBUG;
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            int seed3 = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 581176043;
            int start3 = (ViewConfiguration.getFadingEdgeLength() >> 16) - 323138421;
            byte xorKey3 = (byte) (TextUtils.lastIndexOf("", '0', 0) + 81);
            float addressedFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            int lengthKey3 = (addressedFraction > 0.0F ? 1 : addressedFraction == 0.0F ? 0 : -1) - 43;
            short addend3 = (short) (TextUtils.lastIndexOf("", '0', 0, 0) + 1);
            Object[] addressedOut = new Object[1];
            decodeChars(seed3, start3, xorKey3, lengthKey3, addend3, addressedOut);
            addressedLogger.log(addressedLevel, tag, ((String) addressedOut[0]).intern());
            // Setting the high bit on the mask length gives the first body byte. For example, 16
            // becomes 0x90.
            byte addressedFlag = (byte) (maskLength | 0xffffff80);
            if (withPassword != 0) {
                int step = stateCounter + 17;
                stateIndex = step % 128;
                int parity = step % 2;
                int key4 = 38167 - View.MeasureSpec.getMode(0);
                Object[] passwordOut = new Object[1];
                decodeSeeded("", key4, passwordOut);
                ApduGuard.requireNotNull(idBytes, ((String) passwordOut[0]).intern());
                ApduGuard.requireTwoBytes(idBytes);
                if (en_select != 0) {
                    body = new byte[4];
                } else {
                    // Layout: flag, secondary flag, two id bytes, then the mask from offset 4.
                    body = new byte[mask.length + 4];
                }
                body[0] = addressedFlag;
                body[1] = secondaryFlag;
                System.arraycopy(idBytes, 0, body, 2, idBytes.length);
                if ((en_select ^ 1) == 1) {
                    int copyStep = stateIndex + 73;
                    stateCounter = copyStep % 128;
                    if (copyStep % 2 == 0) {
                        System.arraycopy(mask, 0, body, 5, mask.length);
                    } else {
                        System.arraycopy(mask, 0, body, 4, mask.length);
                    }
                }
            } else {
                // Without a password: flag, secondary flag, then the mask from offset 2.
                body = en_select != 0 ? new byte[2] : new byte[mask.length + 2];
                body[0] = addressedFlag;
                body[1] = secondaryFlag;
                if (en_select == 0) {
                    int step = stateCounter + 45;
                    stateIndex = step % 128;
                    int parity = step % 2;
                    System.arraycopy(mask, 0, body, 2, mask.length);
                }
            }
        } else {
            // Non-addressed body: the bit-length byte followed by the mask. For example, flags
            // 0x00 with mask {a, b} give {16, a, b}.
            body = en_select != 0 ? new byte[1] : new byte[mask.length + 1];
            body[0] = maskLength;
            if (en_select == 0) {
                System.arraycopy(mask, 0, body, 1, mask.length);
            }
        }
        byte[] blockRange = {startBlock, blockCnt};
        // Secondary flag bit 0x10 leaves out the start block and count. Otherwise they close the
        // frame. For example, flags 0x00 with mask {a, b} send {0x00, code, uid6, 16, a, b, start,
        // cnt}.
        byte[] response = transceive((secondaryFlag & 0x10) != 0 ? CustomModules.getUtility().append(new byte[][]{headerBytes, body})
                : CustomModules.getUtility().append(new byte[][]{headerBytes, body, blockRange}));
        ILogger responseLogger = customModules.getLogger();
        ILogger.LogLevel responseLevel = ILogger.LogLevel.DEBUG;
        IUtility responseUtility = CustomModules.getUtility();
        int seed4 = (ViewConfiguration.getLongPressTimeout() >> 16) - 581176030;
        long uptimeMillis = SystemClock.uptimeMillis();
        int start4 = -323138390 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
        byte xorKey4 = (byte) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) - 6);
        int lengthKey4 = TextUtils.indexOf("", "", 0, 0) - 60;
        short addend4 = (short) View.combineMeasuredStates(0, 0);
        Object[] prefixOut = new Object[1];
        decodeChars(seed4, start4, xorKey4, lengthKey4, addend4, prefixOut);
        String prefix = ((String) prefixOut[0]).intern();
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        int seed5 = -581176113 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
        int start5 = -323138378 - (ViewConfiguration.getScrollBarSize() >> 8);
        byte xorKey5 = (byte) (KeyEvent.normalizeMetaState(0) - 78);
        int lengthKey5 = -73 - KeyEvent.getDeadChar(0, 0);
        short addend5 = (short) (android.os.Process.myTid() >> 22);
        Object[] suffixOut = new Object[1];
        decodeChars(seed5, start5, xorKey5, lengthKey5, addend5, suffixOut);
        responseLogger.log(responseLevel, tag, responseUtility.dumpHex(response, prefix, ((String) suffixOut[0]).intern()));
        // The raw response is hex-dumped between two decoded labels before checkResponse produces
        // the returned value.
        return checkResponse(response);
    }

    /**
     * Called from the static initializer. It sets the three int keys, the long mask and the byte
     * table that the two string builders read.
     */
    static void Base64() {
        cryptoKeyA = 735737909;
        cryptoKeyB = 949537957;
        cryptoKeyC = 440190911;
        utilityKeyBytes = new byte[]{};
        cryptoMaskLong = -8816924431222126924L;
    }
}
