/*
 * Exposes a card held in a PlusEv1Card through the IPlusEV1SL1 interface. Sector and block
 * commands (authenticate, read, write, value operations, UID option) are built here as short byte
 * frames and sent through this class's transceive. Identity queries, SL3 operations, layer-4
 * control and the AES-style authentication calls are forwarded to the wrapped card unchanged.
 * Block and sector arguments are checked against a fixed layout of 40 sectors and 256 blocks:
 * sectors 0–31 hold four blocks each and sectors 32–39 hold sixteen. Failure messages come from
 * two static decoding helpers, which rely on keys that the static initializer sets through
 * initConstants.
 */
package com.ralvelor.nfclib.plus;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.ultralight.core.CharPermutation;
import com.ralvelor.nfclib.ultralight.core.CipherState;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.ISOResponseCodes;
import com.ralvelor.nfclib.classic.IMFClassic;
import com.ralvelor.nfclib.desfire.EV3PICCKeySettings;
import com.ralvelor.nfclib.desfire.MFPCard;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.exceptions.PICCException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IReader;
import com.ralvelor.nfclib.ntag.NTag203x;
import com.ralvelor.nfclib.ntag.NTag210;
import com.ralvelor.nfclib.utils.NxpLogUtils;
import com.ralvelor.nfclib.utils.Utilities;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Map;

/**
 * Every instance wraps its own PlusEv1Card, but the static fields are shared by all instances, so
 * creating a second adapter replaces the logger that the first one uses.
 */
class PlusCardAdapter implements IPlusEV1SL1 {

    private static final int blockLimit = 256;
    private static final String nullName = null;
    private static final byte fillByte = 64;
    private static int mode16 = 16;
    private static final int sectorLimit = 40;
    private static int scratchStateA;
    private static int scratchStateB = 1;
    private static int stateWrite = 1;
    private static int stateRead;
    /**
     * Set by initConstants. decodeString uses it both directly and XOR-combined with a second
     * constant when it permutes characters.
     */
    private static long cipherKey;
    private static int sizeLimit = 4096;
    private static int halfSizeLimit = 2048;
    private static int tagStep = 1;
    private static int cardTypeState;
    /**
     * Static and assigned by each constructor call, so it always holds the logger of the most
     * recently built adapter. validateCommand reads it, and it is null until the first constructor
     * call.
     */
    private static ILogger cardLogger;
    /**
     * Set by initConstants and passed to keyChar for every character that decodeMessage produces.
     */
    private static int xorKey;
    /**
     * The card object that receives every frame built here and every forwarded call. It is created
     * in the constructor and never reassigned.
     */
    private PlusEv1Card plusCard;

    static {
        // Runs before any other static use of the class, so cipherKey and xorKey are set before
        // either decoder can be reached.
        initConstants();
        ViewConfiguration.getScrollDefaultDelay();
        // Worked value: tagStep starts at 1, so state is 42, and 42 % 128 leaves cardTypeState at
        // 42.
        int state = tagStep + 41;
        cardTypeState = state % 128;
    }

    /**
     * Returns the result of getPlusCardDetails. An IPlus.CardDetails can be returned where
     * IMFClassic.CardDetails is declared, so the Plus details type is assignable to the Classic
     * one.
     */
    @Override
    public IMFClassic.CardDetails getCardDetails() {
        int state = stateRead + 77;
        stateWrite = state % 128;
        IPlus.CardDetails ret = getPlusCardDetails();
        int b = stateRead + 87;
        stateWrite = b % 128;
        if (b % 2 == 0) {
            throw null;
        }
        return ret;
    }

    /**
     * Decodes an encoded string: each char is shifted and keyed, the result is
     * optionally rotated by {@code shift} and optionally reversed.
     */
    private static void decodeMessage(boolean dataForLayer1, String encodedString, int shift, int adjustment, int length, Object[] output) {
        Object source = encodedString;
        int change = scratchStateA;
        int next = change + 91;
        scratchStateB = next % 128;
        // A null encodedString leaves source null, and the cast below then gives a null array. Any
        // positive length then fails with a NullPointerException on the first read, while a length
        // of 0 produces an empty string.
        if (encodedString != null) {
            change += 11;
            scratchStateB = change % 128;
            source = encodedString.toCharArray();
        }
        char[] rawChars = (char[]) source;
        CipherState state = new CipherState();
        char[] layer1Buffer = new char[length];
        state.position = 0;
        int step = scratchStateA + 51;
        while (true) {
            scratchStateB = step % 128;
            // The loop stops once advanceState has moved state.position up to length. length must
            // not exceed the encoded character count, or rawChars is indexed past its end.
            if (state.position >= length) {
                break;
            }
            state.current = rawChars[state.position];
            // Each output character is the input character plus adjustment, narrowed to char, and
            // then passed through keyChar with the shared xorKey.
            layer1Buffer[state.position] = (char) (state.current + adjustment);
            int position = state.position;
            layer1Buffer[position] = EV3PICCKeySettings.Builder.keyChar(layer1Buffer[position], xorKey);
            NTag203x.CardDetails.advanceState(state, state);
            step = scratchStateA + 89;
        }

        // Rotates the buffer left by shift. For example, with length 5, shift 2 and buffer
        // "abcde", the first two characters are moved to the end and the rest to the front, giving
        // "cdeab". A shift greater than length makes arraycopy throw.
        if (shift > 0) {
            state.rotation = shift;
            char[] layer2Buffer = new char[length];
            System.arraycopy(layer1Buffer, 0, layer2Buffer, 0, length);
            // Copies the first rotation characters of the snapshot into the last positions of the
            // buffer.
            System.arraycopy(layer2Buffer, 0, layer1Buffer, length - state.rotation, state.rotation);
            // Fills the front of the buffer with the snapshot characters that follow the
            // rotated-out prefix, which completes the left rotation.
            System.arraycopy(layer2Buffer, state.rotation, layer1Buffer, 0, length - state.rotation);
        }

        // When dataForLayer1 is true, the rotated buffer is copied in reverse order. For example,
        // "cdeab" becomes "baedc" on the path that starts at position 0.
        if (dataForLayer1) {
            int rev = scratchStateA + 51;
            scratchStateB = rev % 128;
            char[] layer3;
            if (rev % 2 == 0) {
                layer3 = new char[length];
                state.position = 1;
            } else {
                layer3 = new char[length];
                state.position = 0;
            }
            while (state.position < length) {
                layer3[state.position] = layer1Buffer[length - state.position - 1];
                NTag203x.CardDetails.advanceState(state, state);
                int b = scratchStateA + 75;
                scratchStateB = b % 128;
            }
            layer1Buffer = layer3;
        }

        // The result is returned through output[0] rather than a return value. Callers pass a
        // one-element array and read slot 0, then intern it.
        output[0] = new String(layer1Buffer);
    }

    /**
     * Decodes an encoded string with the cipher key; the first four chars of the
     * permuted data are a header and not part of the result.
     */
    private static void decodeString(String input, int offset, Object[] outputArray) {
        Object source = input;
        int change = scratchStateB;
        int next = change + 55;
        scratchStateA = next % 128;
        convert: {
            if (next % 2 != 0) {
                int trap = 11 / 0;
                if (input == null) {
                    break convert;
                }
            } else if (input == null) {
                break convert;
            }
            change += 29;
            scratchStateA = change % 128;
            source = input.toCharArray();
        }
        // As in decodeMessage, a null input is not converted and reaches permute as a null array.
        char[] charArray = (char[]) source;
        CharPermutation obj = new CharPermutation();
        // The permutation key is cipherKey XOR-combined with a fixed constant, and offset is
        // passed through unchanged. Callers compute offset from platform calls such as Color,
        // Drawable or TextUtils helpers.
        char[] modifiableArray = CharPermutation.permute(cipherKey ^ 0xa0c4c1159c6d7315L, charArray, offset);
        // The first four permuted characters act as a header. They are never unmasked themselves,
        // but each later character is XORed with one of them.
        obj.index = 4;
        while (obj.index < modifiableArray.length) {
            int step = scratchStateB + 75;
            scratchStateA = step % 128;
            // dataIndex counts characters after the header. For example, index 7 gives dataIndex
            // 3, and that character is XORed with header character 7 % 4 = 3 before unmaskChar.
            obj.dataIndex = obj.index - 4;
            // The value written back is the masked character XOR its header character, passed to
            // unmaskChar along with its data position and the raw cipherKey.
            modifiableArray[obj.index] = MFPCard.unmaskChar(
                    modifiableArray[obj.index] ^ modifiableArray[obj.index % 4],
                    obj.dataIndex,
                    cipherKey
            );
            NTag210.CardDetails.advancePermutation(obj, obj);
        }
        // The header is dropped, so a 10-character permuted array yields a 6-character string. A
        // permuted array shorter than four characters gives a negative count, and the String
        // constructor throws.
        outputArray[0] = new String(modifiableArray, 4, modifiableArray.length - 4);
    }

    /**
     * Creates the wrapped card from customModules and stores that module set's logger in the
     * shared static field. A null customModules therefore fails.
     */
    public PlusCardAdapter(CustomModules customModules) {
        plusCard = new PlusEv1Card(customModules);
        cardLogger = customModules.getLogger();
    }

    /**
     * Sends the key-A form of the sector authentication frame built by authenticateWithKey.
     */
    @Override
    public void authenticateSectorWithKeyA(int sector, byte[] key) {
        int state = stateRead + 9;
        stateWrite = state % 128;
        authenticateWithKey(sector, key, true);
        int b = stateRead + 123;
        stateWrite = b % 128;
        if (b % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * Same frame as authenticateSectorWithKeyA, but authenticateWithKey picks the key-B command
     * byte.
     */
    @Override
    public void authenticateSectorWithKeyB(int sector, byte[] key) {
        int state = stateWrite + 95;
        stateRead = state % 128;
        authenticateWithKey(sector, key, false);
        int b = stateRead + 57;
        stateWrite = b % 128;
    }

    /**
     * Reads one 16-byte block. The block index is checked first, so an out-of-range index throws
     * IndexOutOfBoundsException before anything is sent.
     */
    @Override
    public byte[] readBlock(int block) {
        int state = stateRead + 43;
        stateWrite = state % 128;
        byte[] response;
        if (state % 2 == 0) {
            checkBlockIndex(block);
            byte[] readCmd = new byte[3];
            readCmd[1] = 23;
            readCmd[1] = (byte) block;
            response = transceive(readCmd);
            if (response.length >= 81) {
                int b = stateRead + 55;
                stateWrite = b % 128;
                return response;
            }
        } else {
            checkBlockIndex(block);
            // On this path the frame is two bytes: command 48 (0x30) followed by the block number
            // narrowed to a byte.
            response = transceive(new byte[]{48, (byte) block});
            // Any response of 16 bytes or more is returned whole. A shorter response falls through
            // to the NxpNfcLibException below.
            if (response.length >= 16) {
                int b = stateRead + 55;
                stateWrite = b % 128;
                return response;
            }
        }
        // Builds the failure message through decodeString, with an offset of -1, 0 or 1 taken from
        // the sign of the process CPU time.
        long cpuTime = android.os.Process.getElapsedCpuTime();
        int b = cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1;
        Object[] out00 = new Object[1];
        decodeString("", b, out00);
        String ret = ((String) out00[0]).intern();
        throw new NxpNfcLibException(ret);
    }

    /**
     * Writes one block after its index is checked. The data length is validated before any frame
     * is built, and a failed length check ends in IllegalArgumentException instead of a card
     * error.
     */
    @Override
    public void writeBlock(int block, byte[] data) {
        int state = stateWrite + 9;
        stateRead = state % 128;
        check: {
            if (state % 2 != 0) {
                checkBlockIndex(block);
                if (data.length != 99) {
                    break check;
                }
            } else {
                checkBlockIndex(block);
                // On this path only exactly 16 bytes of data are accepted. Any other length,
                // including 0, jumps to the IllegalArgumentException at the end.
                if (data.length != 16) {
                    break check;
                }
            }
            // The frame is command byte 160 (0xA0), the block number, then the data. For example,
            // 16 data bytes give an 18-byte frame.
            byte[] writeCmd = new byte[data.length + 2];
            writeCmd[0] = (byte) 160;
            writeCmd[1] = (byte) block;
            System.arraycopy(data, 0, writeCmd, 2, data.length);
            // A first response byte of 0 counts as success. Any other value throws
            // NxpNfcLibException, and an empty response throws ArrayIndexOutOfBoundsException on
            // index 0.
            if (transceive(writeCmd)[0] == 0) {
                int b = stateWrite + 61;
                stateRead = b % 128;
                if (b % 2 != 0) {
                    throw null;
                }
                return;
            }
            int offset = -TextUtils.lastIndexOf("", '0');
            Object[] out02 = new Object[1];
            decodeString("", offset, out02);
            String ret = ((String) out02[0]).intern();
            throw new NxpNfcLibException(ret);
        }
        // The offset is Color.rgb(0, 0, 0) plus 16777217. Color.rgb packs an opaque black pixel,
        // which is negative as an int, so the sum is small.
        int offset = Color.rgb(0, 0, 0) + 16777217;
        Object[] out03 = new Object[1];
        decodeString("", offset, out03);
        String ret = ((String) out03[0]).intern();
        throw new IllegalArgumentException(ret);
    }

    /**
     * Sends a value increment for a block after checking the index and rejecting negative amounts.
     * The frame is always six bytes.
     */
    @Override
    public void increment(int block, int value) {
        int state = stateWrite + 31;
        stateRead = state % 128;
        checkBlockIndex(block);
        checkValue(value);
        // Six bytes: command 193 (0xC1), block number, then the amount as a little-endian int. For
        // example, a value of 300 (0x12C) is sent as 2C 01 00 00.
        ByteBuffer decrBuff = ByteBuffer.allocate(6);
        decrBuff.order(ByteOrder.LITTLE_ENDIAN);
        decrBuff.put((byte) 193);
        decrBuff.put((byte) block);
        decrBuff.putInt(value);
        // As in writeBlock, only a first response byte of 0 is success. Any other byte becomes an
        // NxpNfcLibException.
        if (transceive(decrBuff.array())[0] == 0) {
            int b = stateRead + 35;
            stateWrite = b % 128;
            if (b % 2 == 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return;
        }
        int offset = View.MeasureSpec.makeMeasureSpec(0, 0) + 1;
        Object[] out = new Object[1];
        decodeString("", offset, out);
        String ret = ((String) out[0]).intern();
        throw new NxpNfcLibException(ret);
    }

    /**
     * Same six-byte frame layout as increment, but with command 192 (0xC0). The same index and
     * non-negative value checks come before the frame is built.
     */
    @Override
    public void decrement(int block, int value) {
        int state = stateRead + 21;
        stateWrite = state % 128;
        checkBlockIndex(block);
        checkValue(value);
        ByteBuffer decrBuff = ByteBuffer.allocate(6);
        decrBuff.order(ByteOrder.LITTLE_ENDIAN);
        decrBuff.put((byte) 192);
        decrBuff.put((byte) block);
        decrBuff.putInt(value);
        // A first response byte of 0 returns normally. Any other value throws NxpNfcLibException,
        // with a message from decodeMessage whose shift, adjustment and length are computed from
        // platform calls.
        if (transceive(decrBuff.array())[0] == 0) {
            int b = stateWrite + 81;
            stateRead = b % 128;
            return;
        }
        int shift = 23 - TextUtils.getOffsetAfter("", 0);
        int adjustment = (ViewConfiguration.getJumpTapTimeout() >> 16) + 118;
        int length = KeyEvent.getDeadChar(0, 0) + 24;
        Object[] out04 = new Object[1];
        decodeMessage(false, "", shift, adjustment, length, out04);
        String ret = ((String) out04[0]).intern();
        throw new NxpNfcLibException(ret);
    }

    /**
     * Sends the two-byte frame {194 (0xC2), block} after the index check, and treats a first
     * response byte of 0 as success.
     */
    @Override
    public void restore(int block) {
        int state = stateRead + 125;
        stateWrite = state % 128;
        checkBlockIndex(block);
        if (transceive(new byte[]{(byte) 194, (byte) block})[0] == 0) {
            int b = stateWrite + 9;
            stateRead = b % 128;
            return;
        }
        int shift = 1 - (ViewConfiguration.getTapTimeout() >> 16);
        float maxVolume = AudioTrack.getMaxVolume();
        int adjustment = 120 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
        int length = (byte) KeyEvent.getModifierMetaStateMask() + 23;
        Object[] out05 = new Object[1];
        decodeMessage(false, "", shift, adjustment, length, out05);
        String ret = ((String) out05[0]).intern();
        throw new NxpNfcLibException(ret);
    }

    /**
     * Sends the two-byte frame {176 (0xB0), block} after the index check. Any nonzero first
     * response byte throws NxpNfcLibException.
     */
    @Override
    public void transfer(int block) {
        int state = stateWrite + 7;
        stateRead = state % 128;
        checkBlockIndex(block);
        if (transceive(new byte[]{(byte) 176, (byte) block})[0] == 0) {
            int b = stateRead + 99;
            stateWrite = b % 128;
            return;
        }
        int shift = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 15;
        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        int adjustment = (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 118;
        int length = (android.os.Process.myTid() >> 22) + 23;
        Object[] out06 = new Object[1];
        decodeMessage(false, "", shift, adjustment, length, out06);
        String ret = ((String) out06[0]).intern();
        throw new NxpNfcLibException(ret);
    }

    /**
     * Derives the sector count from the SAK: 8 gives 32 sectors and 24 gives 40. Any other SAK
     * returns 0, whereas getBlockCount throws for the same input.
     */
    @Override
    public int getSectorCount() {
        short sak = getSAK();
        if (sak != 8) {
            if (sak != 24) {
                return 0;
            }
            int blockCount = stateRead + 99;
            stateWrite = blockCount % 128;
            if (blockCount % 2 == 0) {
                throw null;
            }
            return 40;
        }
        int blockCount = stateRead + 87;
        stateWrite = blockCount % 128;
        return 32;
    }

    /**
     * Derives the block count from the SAK: 8 gives 128 blocks and 24 gives 256. These match 32
     * sectors of four blocks, and 32 of four plus 8 of sixteen.
     */
    @Override
    public int getBlockCount() {
        int state = stateWrite + 53;
        stateRead = state % 128;
        if (state % 2 != 0) {
            getSAK();
            throw null;
        }
        short sak = getSAK();
        if (sak != 8) {
            if (sak == 24) {
                int blockCount = stateWrite + 89;
                stateRead = blockCount % 128;
                if (blockCount % 2 != 0) {
                    int trap = 89 / 0;
                }
                return 256;
            }
            // An unknown SAK raises UsageException. The decoded message has the SAK appended, and
            // getSAK is called again to obtain it.
            StringBuilder msg = new StringBuilder();
            int offset = Drawable.resolveOpacity(0, 0) + 1;
            Object[] out11 = new Object[1];
            decodeString("", offset, out11);
            String ret8 = msg.append(((String) out11[0]).intern()).append(getSAK()).toString();
            throw new UsageException(ret8);
        }
        return 128;
    }

    /**
     * Uses the fixed layout: sectors below 32 have four blocks and sectors 32 to 39 have sixteen.
     * The index is checked first, so 40 or more throws before a count is chosen.
     */
    @Override
    public int getBlockCountInSector(int sector) {
        int state = stateRead + 75;
        stateWrite = state % 128;
        if (state % 2 == 0) {
            checkSectorIndex(sector);
            if (sector < 53) {
                state = stateWrite + 51;
                stateRead = state % 128;
                return 4;
            }
        } else {
            checkSectorIndex(sector);
            if (sector < 32) {
                state = stateWrite + 51;
                stateRead = state % 128;
                return 4;
            }
        }
        state = stateRead + 73;
        stateWrite = state % 128;
        return 16;
    }

    /**
     * Takes the leading bytes of block 0 as the manufacturer UID.
     */
    @Override
    public byte[] getManufacturerUID() {
        int state = stateWrite + 31;
        stateRead = state % 128;
        byte[] out;
        if (state % 2 != 0) {
            out = new byte[58];
            System.arraycopy(getManufacturerData(), 0, out, 1, 58);
        } else {
            // On this path, the first seven bytes of the 16-byte block-0 read are copied out.
            out = new byte[7];
            System.arraycopy(getManufacturerData(), 0, out, 0, 7);
        }
        return out;
    }

    /**
     * Returns block 0 exactly as readBlock returns it, including its length check and its
     * exception on a short response.
     */
    @Override
    public byte[] getManufacturerData() {
        int state = stateWrite + 117;
        stateRead = state % 128;
        byte[] data = readBlock(0);
        int b = stateWrite + 77;
        stateRead = b % 128;
        return data;
    }

    /**
     * Validates and logs the UID option byte through validateCommand, then sends it to the card.
     * The response is not checked, so a card error status is silently ignored.
     */
    @Override
    public void personalizedUid(byte uidEncoding) {
        int state = stateRead + 85;
        stateWrite = state % 128;
        if (state % 2 == 0) {
            validateCommand(uidEncoding);
            byte[] cmd = new byte[4];
            cmd[1] = 3;
            cmd[1] = uidEncoding;
            transceive(cmd);
        } else {
            validateCommand(uidEncoding);
            // The frame is command byte 64 (0x40) followed by the option byte.
            transceive(new byte[]{64, uidEncoding});
        }
    }

    /**
     * Writes a sector's trailer block built from the current key, the CMAC key, a fixed byte 105
     * (0x69) and the access mask, after logging the sector number and the mask.
     */
    @Override
    public void setAuthConfig(int sector, byte[] currentKey, byte[] cmacKey, byte[] afMask) {
        int state = stateWrite + 105;
        int low = state % 128;
        stateRead = low;
        // All three byte arrays must be non-null. If any is null, control skips to the bare
        // IllegalArgumentException at the end and nothing is logged or written.
        if (currentKey != null) {
            low += 83;
            int next = low % 128;
            stateWrite = next;
            if (cmacKey != null) {
                next += 31;
                stateRead = next % 128;
                if (afMask != null) {
                    int tagOffset = 1 - (android.os.Process.myTid() >> 22);
                    Object[] out12 = new Object[1];
                    decodeString("", tagOffset, out12);
                    String tag = ((String) out12[0]).intern();

                    StringBuilder infoBuilder = new StringBuilder();
                    int sectorShift = 26 - Drawable.resolveOpacity(0, 0);
                    int sectorAdjustment = TextUtils.indexOf("", "") + 106;
                    long elapsed = SystemClock.elapsedRealtime();
                    int sectorLength = 43 - (elapsed < 0L ? -1 : elapsed == 0L ? 0 : 1);
                    Object[] out14 = new Object[1];
                    decodeMessage(true, "", sectorShift, sectorAdjustment, sectorLength, out14);
                    // The sector number is appended to a decoded prefix. Only the sector and the
                    // mask reach the log.
                    infoBuilder.append(((String) out14[0]).intern()).append(sector);

                    int keyOffset = Drawable.resolveOpacity(0, 0) + 1;
                    Object[] out15 = new Object[1];
                    decodeString("", keyOffset, out15);
                    // key material is not written to the log
                    infoBuilder.append(((String) out15[0]).intern());

                    int cmacOffset = View.MeasureSpec.getSize(0) + 1;
                    Object[] out17 = new Object[1];
                    decodeString("", cmacOffset, out17);
                    infoBuilder.append(((String) out17[0]).intern());

                    int maskShift = Color.red(0) + 1;
                    int maskAdjustment = 97 - (ViewConfiguration.getTouchSlop() >> 8);
                    int maskLength = Color.green(0) + 6;
                    Object[] out18 = new Object[1];
                    decodeMessage(false, "", maskShift, maskAdjustment, maskLength, out18);
                    // The mask is logged as a hex dump from Utilities.dumpBytes, after the decoded
                    // labels.
                    NxpLogUtils.d(tag,
                            infoBuilder.append(((String) out18[0]).intern()).append(Utilities.dumpBytes(afMask)).toString());

                    // The trailer is the last block of the sector. For example, sector 3 gives 12
                    // + 4 - 1 = 15, and sector 33 gives 144 + 16 - 1 = 159.
                    int trailerBlock = sectorToBlock(sector) + getBlockCountInSector(sector) - 1;
                    // The trailer content is the plain concatenation currentKey, cmacKey, 0x69,
                    // afMask. Because writeBlock accepts 16 bytes, these parts must add up to 16;
                    // for example, 6 + 6 + 1 + 3 works.
                    byte[] configData = Utilities.append(new byte[][]{currentKey, cmacKey, {105}, afMask});

                    int separatorOffset = -TextUtils.indexOf("", '0');
                    Object[] out22 = new Object[1];
                    decodeString("", separatorOffset, out22);
                    String separator = ((String) out22[0]).intern();

                    StringBuilder sb = new StringBuilder();
                    int dataShift = (ViewConfiguration.getJumpTapTimeout() >> 16) + 10;
                    int dataAdjustment = Color.red(0) + 103;
                    int dataLength = View.MeasureSpec.getMode(0) + 38;
                    Object[] out28 = new Object[1];
                    decodeMessage(false, "", dataShift, dataAdjustment, dataLength, out28);
                    // the trailer holds the keys, so its bytes are not logged
                    NxpLogUtils.d(separator, sb.append(((String) out28[0]).intern()).toString());

                    // The write goes through writeBlock, so its index check, its length check and
                    // its response-byte check all apply to the trailer.
                    writeBlock(trailerBlock, configData);
                    int b = stateRead + 23;
                    stateWrite = b % 128;
                    if (b % 2 == 0) {
                        throw null;
                    }
                    return;
                }
            }
        }
        // Reached only when currentKey, cmacKey or afMask is null.
        throw new IllegalArgumentException();
    }

    /**
     * Forwards to the wrapped card and returns its answer unchanged.
     */
    @Override
    public boolean isNXP() {
        int state = stateWrite + 75;
        stateRead = state % 128;
        if (state % 2 != 0) {
            plusCard.isNXP();
            throw null;
        }
        boolean nxp = plusCard.isNXP();
        state = stateWrite + 43;
        stateRead = state % 128;
        if (state % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return nxp;
    }

    /**
     * Maps a block to its sector using the fixed layout. For example, block 37 gives 37 / 4 = 9,
     * and block 200 gives (200 - 128) / 16 + 32 = 36.
     */
    @Override
    public int blockToSector(int block) {
        int state = stateWrite + 113;
        stateRead = state % 128;
        checkBlockIndex(block);
        if (block < 128) {
            state = stateWrite + 11;
            stateRead = state % 128;
            return block / 4;
        }
        // Blocks 128 to 255 belong to the sixteen-block sectors. Integer division makes blocks 128
        // to 143 all map to sector 32.
        int sector = (block - 128) / 16 + 32;
        state = stateRead + 93;
        stateWrite = state % 128;
        return sector;
    }

    /**
     * Returns the first block of a sector, the inverse of blockToSector's layout. The sector index
     * is checked first, so only 0 to 39 reach the arithmetic.
     */
    @Override
    public int sectorToBlock(int sector) {
        checkSectorIndex(sector);
        if (sector < 32) {
            int state = stateRead + 23;
            stateWrite = state % 128;
            if (state % 2 == 0) {
                return sector >> 2;
            }
            // Four blocks per low sector: sector 5 starts at block 5 << 2 = 20.
            return sector << 2;
        }
        // The shift binds after the subtraction, so sector 35 gives (3 << 4) + 128 = 176, and
        // sector 39 gives 240, the start of the last sixteen-block sector.
        int block = (sector - 32 << 4) + 128;
        int state = stateRead + 33;
        stateWrite = state % 128;
        if (state % 2 == 0) {
            throw null;
        }
        return block;
    }

    /**
     * Sends a transaction-MAC read for the given level and returns the response without its status
     * byte. A status other than success becomes a PICCException naming the status.
     */
    @Override
    public byte[] readTransactionMac(int level) {
        int state = stateWrite + 109;
        stateRead = state % 128;
        byte[] result;
        check: {
            if (state % 2 != 0) {
                byte[] cmd = new byte[5];
                cmd[1] = 119;
                cmd[5] = cmd[1] = CustomModules.getUtility().intToBytes(level, 4)[0];
                cmd[4] = 0;
                result = transceive(cmd);
                if (result[0] != 121) {
                    break check;
                }
            } else {
                // The level is converted into two bytes by the shared utility. Their order follows
                // intToBytes.
                byte[] data = CustomModules.getUtility().intToBytes(level, 2);
                // The frame is command 54 (0x36), the two level bytes, then a fixed 1.
                result = transceive(new byte[]{54, data[0], data[1], 1});
                // Success is signalled by a first byte of -112, which is 0x90 as an unsigned byte.
                if (result[0] != -112) {
                    break check;
                }
            }
            // Drops the status byte. For example, a 9-byte response yields an 8-byte MAC, and a
            // 1-byte response yields an empty array.
            byte[] mac = Arrays.copyOfRange(result, 1, result.length);
            int b = stateRead + 111;
            stateWrite = b % 128;
            if (b % 2 == 0) {
                int trap = 72 / 0;
            }
            return mac;
        }
        StringBuilder builder = new StringBuilder();
        int shift = 1 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
        int adjustment = 105 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
        float minVolume = AudioTrack.getMinVolume();
        int length = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 11;
        Object[] out8 = new Object[1];
        decodeMessage(false, "", shift, adjustment, length, out8);
        // The failing status byte is boxed and looked up in ISOResponseCodes.sNativeRespStatus. A
        // status with no entry appends the text "null".
        String ret7 = builder.append(((String) out8[0]).intern())
                .append(ISOResponseCodes.sNativeRespStatus.get(result[0])).toString();
        throw new PICCException(ret7);
    }

    /**
     * Accepts block indexes 0 to 255 regardless of the card's SAK, so on a 128-block card an index
     * such as 200 still passes this check.
     */
    private static void checkBlockIndex(int block) {
        int current = stateRead;
        int state = current + 77;
        stateWrite = state % 128;
        check: {
            if (state % 2 == 0) {
                int trap = 28 / 0;
                if (block < 0) {
                    break check;
                }
            } else if (block < 0) {
                break check;
            }
            // Negative indexes skip this test and go straight to the exception, so both ends of
            // the range share one failure path.
            if (block < 256) {
                current += 123;
                stateWrite = current % 128;
                if (current % 2 == 0) {
                    ((Object) null).hashCode();
                    throw null;
                }
                return;
            }
        }
        // The exception message is a decoded prefix followed by the rejected index. This method
        // never reaches the card.
        StringBuilder builder = new StringBuilder();
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int shift = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 17;
        int adjustment = View.MeasureSpec.getSize(0) + 106;
        int length = 20 - ExpandableListView.getPackedPositionChild(0L);
        Object[] out6 = new Object[1];
        decodeMessage(true, "", shift, adjustment, length, out6);
        String ret5 = builder.append(((String) out6[0]).intern()).append(block).toString();
        throw new IndexOutOfBoundsException(ret5);
    }

    /**
     * Logs the option byte at INFO through the shared static logger, then rejects values outside
     * the accepted set with UsageException. cardLogger must already be set by a constructor.
     */
    private static void validateCommand(byte uidEncoding) {
        int state = stateRead + 43;
        stateWrite = state % 128;
        ILogger logger = cardLogger;
        ILogger.LogLevel level = ILogger.LogLevel.INFO;
        int shift = TextUtils.indexOf("", '0') + 7;
        long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
        int adjustment = (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1) + 121;
        float minVolume = AudioTrack.getMinVolume();
        int length = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 7;
        Object[] out10 = new Object[1];
        decodeMessage(false, "", shift, adjustment, length, out10);
        // Logging happens before validation, so rejected values are logged too.
        logger.log(level, ((String) out10[0]).intern(), String.valueOf(uidEncoding));
        // 0 and 32 (0x20) are accepted at once.
        if (uidEncoding != 0 && uidEncoding != 32) {
            int start = stateRead + 75;
            int low = start % 128;
            stateWrite = low;
            // On the path that compares with 64, the value 64 (0x40) is accepted. Other values go
            // on to the last comparison.
            if (start % 2 == 0 ? uidEncoding != 106 : uidEncoding != 64) {
                low += 49;
                stateRead = low % 128;
                // 96 (0x60) is the last accepted value. Anything else, for example 1, throws
                // UsageException.
                if (uidEncoding != 96) {
                    int offset = -TextUtils.indexOf("", '0', 0);
                    Object[] out14 = new Object[1];
                    decodeString("", offset, out14);
                    String ret13 = ((String) out14[0]).intern();
                    throw new UsageException(ret13);
                }
            }
        }
    }

    /**
     * Accepts sector indexes 0 to 39, the same fixed bound that getBlockCountInSector,
     * sectorToBlock and authenticateWithKey rely on.
     */
    private static void checkSectorIndex(int index) {
        int state = stateRead + 107;
        int low = state % 128;
        stateWrite = low;
        check: {
            if (state % 2 == 0) {
                int trap = 63 / 0;
                if (index < 0) {
                    break check;
                }
            } else if (index < 0) {
                break check;
            }
            if (index < 40) {
                low += 43;
                stateRead = low % 128;
                if (low % 2 != 0) {
                    ((Object) null).hashCode();
                    throw null;
                }
                return;
            }
        }
        // As in checkBlockIndex, the message is a decoded prefix with the bad index appended.
        StringBuilder builder = new StringBuilder();
        int offset = 1 - (KeyEvent.getMaxKeyCode() >> 16);
        Object[] out = new Object[1];
        decodeString("", offset, out);
        String ret = builder.append(((String) out[0]).intern()).append(index).toString();
        throw new IndexOutOfBoundsException(ret);
    }

    /**
     * Rejects negative amounts for increment and decrement. Zero is allowed, and Integer.MAX_VALUE
     * passes unchanged into the four value bytes.
     */
    private static void checkValue(int value) {
        int current = stateWrite;
        int state = current + 49;
        stateRead = state % 128;
        if (state % 2 != 0) {
            throw null;
        }
        if (value >= 0) {
            current += 13;
            stateRead = current % 128;
            return;
        }
        long threadTime = SystemClock.currentThreadTimeMillis();
        int shift = 8 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
        int adjustment = 117 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        int length = 22 - View.combineMeasuredStates(0, 0);
        Object[] out16 = new Object[1];
        decodeMessage(true, "", shift, adjustment, length, out16);
        String ret15 = ((String) out16[0]).intern();
        throw new IllegalArgumentException(ret15);
    }

    /**
     * Builds and sends the sector authentication frame: command byte, first block of the sector,
     * the last four UID bytes, then the key. The response is not inspected.
     */
    private void authenticateWithKey(int sector, byte[] sectorKey, boolean keyA) {
        int state = stateRead + 65;
        stateWrite = state % 128;
        if (state % 2 == 0) {
            checkSectorIndex(sector);
            throw null;
        }
        checkSectorIndex(sector);
        int authenticate;
        // Key A uses command byte 96 (0x60) and key B uses 97 (0x61).
        if (keyA) {
            authenticate = 96;
        } else {
            state = stateWrite + 73;
            stateRead = state % 128;
            authenticate = 97;
        }
        // The first block of the sector is narrowed to a byte. For example, sector 39 starts at
        // block 240, which is stored as 0xF0.
        byte blockNumber = (byte) sectorToBlock(sector);
        byte[][] parts = new byte[2][];
        byte[] rawUID = getUID();
        // Takes the last four UID bytes: bytes 3 to 6 of a 7-byte UID, or the whole of a 4-byte
        // UID. A UID shorter than four bytes makes copyOfRange throw.
        parts[0] = Arrays.copyOfRange(rawUID, rawUID.length - 4, rawUID.length);
        parts[1] = sectorKey;
        // The command byte, block byte and the two parts are joined by the shared utility's append
        // and sent through this class's transceive.
        transceive(CustomModules.getUtility().append((byte) authenticate, blockNumber, parts));
    }

    /**
     * Reports the wrapped card's maximum frame length, which limits the frames built in this
     * class.
     */
    @Override
    public int getMaxTransceiveLength() {
        int state = stateWrite + 77;
        stateRead = state % 128;
        int length = plusCard.getMaxTransceiveLength();
        if (state % 2 != 0) {
            int trap = 57 / 0;
        }
        return length;
    }

    /**
     * Returns the wrapped card's SAK. getSectorCount and getBlockCount base their results on this
     * value.
     */
    @Override
    public short getSAK() {
        int state = stateWrite + 75;
        stateRead = state % 128;
        short sak = plusCard.getSAK();
        state = stateWrite + 51;
        stateRead = state % 128;
        if (state % 2 != 0) {
            int trap = 28 / 0;
        }
        return sak;
    }

    /**
     * Returns the wrapped card's UID. authenticateWithKey calls this each time it builds a frame,
     * so the UID is not cached here.
     */
    @Override
    public byte[] getUID() {
        int state = stateWrite + 11;
        stateRead = state % 128;
        byte[] ret = plusCard.getUID();
        state = stateRead + 43;
        stateWrite = state % 128;
        return ret;
    }

    /**
     * Forwards the fixed-UID test on a caller-supplied UID to the wrapped card.
     */
    @Override
    public boolean isFNUID(byte[] rawUid) {
        int state = stateRead + 67;
        stateWrite = state % 128;
        boolean res = plusCard.isFNUID(rawUid);
        int b = stateRead + 17;
        stateWrite = b % 128;
        if (b % 2 == 0) {
            throw null;
        }
        return res;
    }

    /**
     * Forwards the random-UID test on a caller-supplied UID to the wrapped card.
     */
    @Override
    public boolean isRandomUID(byte[] rawUid) {
        int state = stateWrite + 17;
        stateRead = state % 128;
        boolean res = plusCard.isRandomUID(rawUid);
        int b = stateRead + 39;
        stateWrite = b % 128;
        if (b % 2 == 0) {
            throw null;
        }
        return res;
    }

    /**
     * Returns the ATQA bytes as the wrapped card reports them.
     */
    @Override
    public byte[] getATQA() {
        int state = stateRead + 9;
        stateWrite = state % 128;
        byte[] atqa = plusCard.getATQA();
        int b = stateWrite + 77;
        stateRead = b % 128;
        if (b % 2 != 0) {
            int trap = 9 / 0;
        }
        return atqa;
    }

    /**
     * Returns the Plus subtype determined by the wrapped card.
     */
    @Override
    public IPlus.SubType getPlusType() {
        int state = stateWrite + 47;
        stateRead = state % 128;
        PlusEv1Card card = plusCard;
        if (state % 2 != 0) {
            card.getPlusType();
            ((Object) null).hashCode();
            throw null;
        }
        return card.getPlusType();
    }

    /**
     * Supplies the details object that getCardDetails also returns.
     */
    @Override
    public IPlus.CardDetails getPlusCardDetails() {
        int state = stateRead + 109;
        stateWrite = state % 128;
        if (state % 2 == 0) {
            plusCard.getPlusCardDetails();
            throw null;
        }
        IPlus.CardDetails details = plusCard.getPlusCardDetails();
        state = stateWrite + 111;
        stateRead = state % 128;
        if (state % 2 != 0) {
            throw null;
        }
        return details;
    }

    /**
     * Returns the wrapped card's delivery-type string unchanged.
     */
    @Override
    public String getDeliveryType() {
        int state = stateWrite + 11;
        stateRead = state % 128;
        String deliveryType = plusCard.getDeliveryType();
        int b = stateRead + 107;
        stateWrite = b % 128;
        return deliveryType;
    }

    /**
     * Returns the wrapped card's CardType.
     */
    @Override
    public CardType getType() {
        int state = stateRead + 117;
        stateWrite = state % 128;
        if (state % 2 == 0) {
            plusCard.getType();
            throw null;
        }
        CardType type = plusCard.getType();
        state = stateRead + 37;
        stateWrite = state % 128;
        if (state % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return type;
    }

    /**
     * Runs the originality check with caller-supplied key data on the wrapped card.
     */
    @Override
    public boolean doOriginalityCheck(IKeyData keyData) {
        int state = stateRead + 113;
        stateWrite = state % 128;
        boolean res = plusCard.doOriginalityCheck(keyData);
        int b = stateWrite + 25;
        stateRead = b % 128;
        return res;
    }

    /**
     * Returns the wrapped card's total memory figure. It is not derived from the SAK-based block
     * counts here.
     */
    @Override
    public int getTotalMemory() {
        int state = stateRead + 27;
        stateWrite = state % 128;
        int total;
        if (state % 2 == 0) {
            total = plusCard.getTotalMemory();
            int trap = 23 / 0;
        } else {
            total = plusCard.getTotalMemory();
        }
        int b = stateWrite + 115;
        stateRead = b % 128;
        return total;
    }

    /**
     * Every frame built in this class passes through here to the wrapped card. Callers read
     * response[0], so an empty response throws ArrayIndexOutOfBoundsException in those callers.
     */
    @Override
    public byte[] transceive(byte[] command) {
        int state = stateRead + 75;
        stateWrite = state % 128;
        byte[] response = plusCard.transceive(command);
        int b = stateWrite + 9;
        stateRead = b % 128;
        if (b % 2 != 0) {
            throw null;
        }
        return response;
    }

    /**
     * Gives access to the reader that the wrapped card uses.
     */
    @Override
    public IReader getReader() {
        int state = stateWrite + 115;
        stateRead = state % 128;
        PlusEv1Card card = plusCard;
        if (state % 2 != 0) {
            card.getReader();
            throw null;
        }
        return card.getReader();
    }

    /**
     * Forwards the switch to security level 3 to the wrapped card. No frame is built here.
     */
    @Override
    public void switchToSL3(IKeyData keyData) {
        int state = stateWrite + 95;
        stateRead = state % 128;
        if (state % 2 != 0) {
            plusCard.switchToSL3(keyData);
            int trap = 22 / 0;
        } else {
            plusCard.switchToSL3(keyData);
        }
    }

    /**
     * Runs the originality check without explicit key data on the wrapped card.
     */
    @Override
    public boolean doOriginalityCheck() {
        int state = stateRead + 71;
        stateWrite = state % 128;
        boolean res = plusCard.doOriginalityCheck();
        int b = stateWrite + 49;
        stateRead = b % 128;
        if (b % 2 != 0) {
            throw null;
        }
        return res;
    }

    /**
     * Forwards the map of per-sector keys to the wrapped card. This class does not check the
     * sector numbers in it.
     */
    @Override
    public void sectorSwitchToSL3(IKeyData keyData, Map<Integer, IKeyData> linkedHashMap) {
        int state = stateWrite + 57;
        stateRead = state % 128;
        plusCard.sectorSwitchToSL3(keyData, linkedHashMap);
        int b = stateRead + 25;
        stateWrite = b % 128;
        if (b % 2 == 0) {
            throw null;
        }
    }

    /**
     * Single-sector form of the SL3 switch. The sector is passed on without checkSectorIndex.
     */
    @Override
    public void sectorSwitchToSL3(IKeyData keyData, int sector, IKeyData defaultKey) {
        int state = stateRead + 75;
        stateWrite = state % 128;
        if (state % 2 == 0) {
            plusCard.sectorSwitchToSL3(keyData, sector, defaultKey);
            int trap = 9 / 0;
        } else {
            plusCard.sectorSwitchToSL3(keyData, sector, defaultKey);
        }
        int b = stateWrite + 43;
        stateRead = b % 128;
    }

    /**
     * Forwards the mixed SL1/SL3 switch, with its per-sector key map, to the wrapped card.
     */
    @Override
    public void sectorSwitchToSL1SL3Mix(IKeyData keyData,
                                        Map<Integer, IKeyData> linkedHashMap) {
        int state = stateWrite + 35;
        stateRead = state % 128;
        plusCard.sectorSwitchToSL1SL3Mix(keyData, linkedHashMap);
        int b = stateRead + 103;
        stateWrite = b % 128;
        if (b % 2 == 0) {
            throw null;
        }
    }

    /**
     * Single-sector form of the mixed switch. As with the SL3 form, no sector range check is done
     * here.
     */
    @Override
    public void sectorSwitchToSL1SL3Mix(IKeyData keyData, int sector,
                                        IKeyData defaultKey) {
        int state = stateRead + 33;
        stateWrite = state % 128;
        if (state % 2 == 0) {
            plusCard.sectorSwitchToSL1SL3Mix(keyData, sector, defaultKey);
            ((Object) null).hashCode();
            throw null;
        }
        plusCard.sectorSwitchToSL1SL3Mix(keyData, sector, defaultKey);
        int b = stateWrite + 119;
        stateRead = b % 128;
        if (b % 2 != 0) {
            throw null;
        }
    }

    /**
     * Returns the version bytes read by the wrapped card.
     */
    @Override
    public byte[] getVersion() {
        int state = stateRead + 93;
        stateWrite = state % 128;
        PlusEv1Card card = plusCard;
        if (state % 2 == 0) {
            card.getVersion();
            ((Object) null).hashCode();
            throw null;
        }
        return card.getVersion();
    }

    /**
     * Forwards to the wrapped card, which keeps the layer-4 activation setting itself.
     */
    @Override
    public void enableLayer4Activation() {
        int state = stateRead + 63;
        stateWrite = state % 128;
        if (state % 2 == 0) {
            plusCard.enableLayer4Activation();
            throw null;
        }
        plusCard.enableLayer4Activation();
        int b = stateRead + 11;
        stateWrite = b % 128;
    }

    /**
     * Forwards to the wrapped card, which keeps the layer-4 activation setting itself.
     */
    @Override
    public void disableLayer4Activation() {
        int state = stateRead + 113;
        stateWrite = state % 128;
        if (state % 2 == 0) {
            plusCard.disableLayer4Activation();
            ((Object) null).hashCode();
            throw null;
        }
        plusCard.disableLayer4Activation();
        int b = stateRead + 77;
        stateWrite = b % 128;
    }

    /**
     * Returns the bytes that the wrapped card receives when it activates layer 4.
     */
    @Override
    public byte[] activateLayer4() {
        int state = stateWrite + 27;
        stateRead = state % 128;
        byte[] ret = plusCard.activateLayer4();
        int b = stateRead + 91;
        stateWrite = b % 128;
        return ret;
    }

    /**
     * Passes the key data and the time bound straight to the wrapped card's proximity check.
     */
    @Override
    public void proximityCheck(IKeyData keyData, int timeToResolve) {
        int state = stateRead + 69;
        stateWrite = state % 128;
        plusCard.proximityCheck(keyData, timeToResolve);
        int b = stateRead + 39;
        stateWrite = b % 128;
        if (b % 2 == 0) {
            throw null;
        }
    }

    /**
     * Forwards the ISO select with its application identifier and key data.
     */
    @Override
    public void isoSelect(byte[] appId, IKeyData keyData) {
        int state = stateWrite + 51;
        stateRead = state % 128;
        plusCard.isoSelect(appId, keyData);
        int b = stateRead + 45;
        stateWrite = b % 128;
    }

    /**
     * Forwards ISO external authentication with the given key data.
     */
    @Override
    public void isoExternalAuthenticate(IKeyData keyData) {
        int state = stateRead + 51;
        stateWrite = state % 128;
        if (state % 2 == 0) {
            plusCard.isoExternalAuthenticate(keyData);
            int trap = 48 / 0;
        } else {
            plusCard.isoExternalAuthenticate(keyData);
        }
        int b = stateRead + 61;
        stateWrite = b % 128;
        if (b % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * Returns the signature bytes read by the wrapped card.
     */
    @Override
    public byte[] readSignature() {
        int state = stateWrite + 7;
        stateRead = state % 128;
        PlusEv1Card card = plusCard;
        if (state % 2 != 0) {
            card.readSignature();
            ((Object) null).hashCode();
            throw null;
        }
        return card.readSignature();
    }

    /**
     * Forwards first authentication, including the caller's card UID, so the UID here is not taken
     * from getUID.
     */
    @Override
    public void authenticateFirst(int keyNo, IKeyData keyData, byte[] cardUid) {
        int state = stateRead + 55;
        stateWrite = state % 128;
        if (state % 2 == 0) {
            plusCard.authenticateFirst(keyNo, keyData, cardUid);
            throw null;
        }
        plusCard.authenticateFirst(keyNo, keyData, cardUid);
    }

    /**
     * Forwards a following authentication that reuses the wrapped card's session.
     */
    @Override
    public void authenticateNonFirst(int keyNo, IKeyData keyData) {
        int state = stateWrite + 91;
        stateRead = state % 128;
        plusCard.authenticateNonFirst(keyNo, keyData);
        state = stateWrite + 93;
        stateRead = state % 128;
        if (state % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * Asks the wrapped card to drop its authentication state.
     */
    @Override
    public void resetAuth() {
        int state = stateWrite + 49;
        stateRead = state % 128;
        plusCard.resetAuth();
        int b = stateRead + 11;
        stateWrite = b % 128;
        if (b % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * Leaves the sector-to-block mapping for AES keys to the wrapped card. It is separate from
     * sectorToBlock's fixed four- and sixteen-block layout.
     */
    @Override
    public int sectorNumberToBlockNumberForAESKeys(byte sectorNumber) {
        int state = stateRead + 29;
        stateWrite = state % 128;
        int ret = plusCard.sectorNumberToBlockNumberForAESKeys(sectorNumber);
        int b = stateWrite + 103;
        stateRead = b % 128;
        return ret;
    }

    /**
     * Forwards the virtual-card check on the given header identifier and UID.
     */
    @Override
    public boolean vcSupportLastISOL3(byte[] sectorHeaderIdentifier,
                                      byte[] uid) {
        int state = stateWrite + 13;
        stateRead = state % 128;
        boolean ret = plusCard.vcSupportLastISOL3(sectorHeaderIdentifier, uid);
        int b = stateWrite + 97;
        stateRead = b % 128;
        if (b % 2 != 0) {
            throw null;
        }
        return ret;
    }

    /**
     * Multi-block read handled entirely by the wrapped card. blockNumber is not passed through
     * checkBlockIndex.
     */
    @Override
    public byte[] multiBlockRead(IPlusSL3.ReadMode mode, int blockNumber,
                                 int numberOfBlocks) {
        int state = stateRead + 91;
        stateWrite = state % 128;
        byte[] ret;
        if (state % 2 == 0) {
            ret = plusCard.multiBlockRead(mode, blockNumber, numberOfBlocks);
            int trap = 31 / 0;
        } else {
            ret = plusCard.multiBlockRead(mode, blockNumber, numberOfBlocks);
        }
        int b = stateRead + 23;
        stateWrite = b % 128;
        return ret;
    }

    /**
     * Multi-block write handled entirely by the wrapped card. The data length is not checked here,
     * unlike in writeBlock.
     */
    @Override
    public void multiBlockWrite(IPlusSL3.WriteMode mode, int blockNumber,
                                int numberOfBlocks, byte[] data) {
        int state = stateRead + 1;
        stateWrite = state % 128;
        if (state % 2 == 0) {
            plusCard.multiBlockWrite(mode, blockNumber, numberOfBlocks, data);
            throw null;
        }
        plusCard.multiBlockWrite(mode, blockNumber, numberOfBlocks, data);
        int b = stateRead + 99;
        stateWrite = b % 128;
    }

    /**
     * Mode-based write, forwarded without the 16-byte length check that writeBlock applies.
     */
    @Override
    public void write(IPlusSL3.WriteMode mode, int blockNumber, byte[] data) {
        int state = stateRead + 57;
        stateWrite = state % 128;
        if (state % 2 == 0) {
            plusCard.write(mode, blockNumber, data);
            int trap = 94 / 0;
        } else {
            plusCard.write(mode, blockNumber, data);
        }
        int b = stateWrite + 61;
        stateRead = b % 128;
    }

    /**
     * Same write as write, but returns the bytes the wrapped card gives back for the transaction
     * counters.
     */
    @Override
    public byte[] writeForTmcTmv(IPlusSL3.WriteMode mode, int blockNumber,
                                 byte[] data) {
        int state = stateWrite + 77;
        stateRead = state % 128;
        byte[] ret;
        if (state % 2 != 0) {
            ret = plusCard.writeForTmcTmv(mode, blockNumber, data);
            int trap = 52 / 0;
        } else {
            ret = plusCard.writeForTmcTmv(mode, blockNumber, data);
        }
        int b = stateWrite + 91;
        stateRead = b % 128;
        return ret;
    }

    /**
     * Writes a value block from an int amount and address byte, all through the wrapped card.
     */
    @Override
    public void writeValue(IPlusSL3.WriteMode mode, int blockNumber, int value,
                           byte addrData) {
        int state = stateRead + 83;
        stateWrite = state % 128;
        plusCard.writeValue(mode, blockNumber, value, addrData);
        state = stateWrite + 93;
        stateRead = state % 128;
    }

    /**
     * Writes a value block from a ValueBlockInfo, forwarded unchanged.
     */
    @Override
    public void writeValue(IPlusSL3.WriteMode mode, int blockNumber,
                           ValueBlockInfo valueBlockBlock) {
        int state = stateRead + 123;
        stateWrite = state % 128;
        plusCard.writeValue(mode, blockNumber, valueBlockBlock);
        state = stateRead + 103;
        stateWrite = state % 128;
        if (state % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * Returns the value block as the wrapped card parses it.
     */
    @Override
    public ValueBlockInfo readValue(IPlusSL3.ReadMode mode, int blockNumber) {
        int state = stateWrite + 125;
        stateRead = state % 128;
        ValueBlockInfo ret = plusCard.readValue(mode, blockNumber);
        if (state % 2 != 0) {
            int trap = 10 / 0;
        }
        return ret;
    }

    /**
     * Forwards the key change. The key bytes are never logged here.
     */
    @Override
    public void changeKey(boolean isAuthenticated, int keySet, byte[] keyData) {
        int state = stateWrite + 93;
        stateRead = state % 128;
        if (state % 2 != 0) {
            plusCard.changeKey(isAuthenticated, keySet, keyData);
            int trap = 77 / 0;
        } else {
            plusCard.changeKey(isAuthenticated, keySet, keyData);
        }
        int b = stateRead + 39;
        stateWrite = b % 128;
        if (b % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * Unlike the two-argument increment above, this form builds no frame and skips checkValue, so
     * negative amounts reach the wrapped card.
     */
    @Override
    public void increment(boolean isValueFile, int blockNumber, int value) {
        int state = stateWrite + 117;
        stateRead = state % 128;
        plusCard.increment(isValueFile, blockNumber, value);
        int b = stateWrite + 75;
        stateRead = b % 128;
        if (b % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * As with the three-argument increment, there is no checkValue here, and the wrapped card
     * handles the whole command.
     */
    @Override
    public void decrement(boolean isValueFile, int blockNumber, int value) {
        int state = stateRead + 61;
        stateWrite = state % 128;
        plusCard.decrement(isValueFile, blockNumber, value);
        state = stateWrite + 107;
        stateRead = state % 128;
    }

    /**
     * Combined increment and transfer between two blocks, forwarded without index checks.
     */
    @Override
    public void incrementTransfer(boolean isValueFile, int srcBlockNumber,
                                  int targetBlockNumber, int value) {
        int state = stateRead + 19;
        stateWrite = state % 128;
        plusCard.incrementTransfer(isValueFile, srcBlockNumber, targetBlockNumber, value);
        state = stateRead + 107;
        stateWrite = state % 128;
    }

    /**
     * Same operation as incrementTransfer, but returns the wrapped card's transaction-counter
     * response bytes.
     */
    @Override
    public byte[] incrementTransferForTmcTmvValue(boolean isValueFile,
                                                  int srcBlockNumber, int targetBlockNumber, int value) {
        int state = stateWrite + 3;
        stateRead = state % 128;
        if (state % 2 != 0) {
            plusCard.incrementTransferForTmcTmvValue(isValueFile, srcBlockNumber, targetBlockNumber, value);
            ((Object) null).hashCode();
            throw null;
        }
        byte[] ret = plusCard.incrementTransferForTmcTmvValue(isValueFile, srcBlockNumber, targetBlockNumber, value);
        int b = stateRead + 25;
        stateWrite = b % 128;
        if (b % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return ret;
    }

    /**
     * Combined decrement and transfer between two blocks, forwarded without index checks.
     */
    @Override
    public void decrementTransfer(boolean isValueFile, int srcBlockNumber,
                                  int targetBlockNumber, int value) {
        int state = stateWrite + 95;
        stateRead = state % 128;
        plusCard.decrementTransfer(isValueFile, srcBlockNumber, targetBlockNumber, value);
        int b = stateWrite + 9;
        stateRead = b % 128;
    }

    /**
     * Same operation as decrementTransfer, but returns the wrapped card's transaction-counter
     * response bytes.
     */
    @Override
    public byte[] decrementTransferForTmcTmvValue(boolean isValueFile,
                                                  int srcBlockNumber, int targetBlockNumber, int value) {
        int state = stateWrite + 105;
        stateRead = state % 128;
        PlusEv1Card card = plusCard;
        if (state % 2 != 0) {
            card.decrementTransferForTmcTmvValue(isValueFile, srcBlockNumber, targetBlockNumber, value);
            ((Object) null).hashCode();
            throw null;
        }
        return card.decrementTransferForTmcTmvValue(isValueFile, srcBlockNumber, targetBlockNumber, value);
    }

    /**
     * Unlike transfer(int), which sends its own two-byte frame, this form leaves the command to
     * the wrapped card.
     */
    @Override
    public void transfer(boolean isValueFile, int blockNumber) {
        int state = stateWrite + 45;
        stateRead = state % 128;
        if (state % 2 != 0) {
            plusCard.transfer(isValueFile, blockNumber);
            ((Object) null).hashCode();
            throw null;
        }
        plusCard.transfer(isValueFile, blockNumber);
        int b = stateWrite + 27;
        stateRead = b % 128;
    }

    /**
     * Transfer form that returns the wrapped card's transaction-counter response bytes.
     */
    @Override
    public byte[] transferForTmcTmvValue(boolean isValueFile, int blockNumber) {
        int state = stateRead + 61;
        stateWrite = state % 128;
        PlusEv1Card card = plusCard;
        if (state % 2 == 0) {
            card.transferForTmcTmvValue(isValueFile, blockNumber);
            ((Object) null).hashCode();
            throw null;
        }
        return card.transferForTmcTmvValue(isValueFile, blockNumber);
    }

    /**
     * Unlike restore(int), this form sends no frame of its own and skips checkBlockIndex.
     */
    @Override
    public void restore(boolean isValueFile, int blockNumber) {
        int state = stateRead + 39;
        stateWrite = state % 128;
        plusCard.restore(isValueFile, blockNumber);
        int b = stateRead + 107;
        stateWrite = b % 128;
        if (b % 2 == 0) {
            throw null;
        }
    }

    /**
     * Mode-based single-block read through the wrapped card, separate from readBlock's own frame
     * and 16-byte check.
     */
    @Override
    public byte[] read(IPlusSL3.ReadMode mode, int blockNumber) {
        int state = stateWrite + 39;
        stateRead = state % 128;
        byte[] ret = plusCard.read(mode, blockNumber);
        int b = stateRead + 107;
        stateWrite = b % 128;
        return ret;
    }

    /**
     * Returns the wrapped card's answer to whether it is a Plus card.
     */
    @Override
    public boolean isCardPlus() {
        int state = stateRead + 95;
        stateWrite = state % 128;
        PlusEv1Card card = plusCard;
        if (state % 2 == 0) {
            card.isCardPlus();
            ((Object) null).hashCode();
            throw null;
        }
        return card.isCardPlus();
    }

    /**
     * Assigns the two decoding keys. The static initializer calls this before anything else, and
     * both decoders read these fields on every call.
     */
    static void initConstants() {
        cipherKey = -8683104546274108232L;
        xorKey = 1339788491;
    }
}
