/*
 * Reads and writes NDEF data on Type 5 tags, using only the block reads, block writes and geometry
 * queries of IType5TagOperations. Block 0 holds a capability container, either 4 bytes starting
 * 0xE1 or 8 bytes starting 0xE2. readSectorAccess parses that container into a SectorAccess, and
 * readNdefFromArgs and writeNdef use it to find where the TLV area begins just past the container.
 * writeNdef wraps the message in a TLV with encodeTlv and stores it through writeBlocks and
 * writeBytes, while readMessage walks the TLVs back out. readNdef, writeHeader and
 * buildExtendedHeader all go through dispatch, whose selector, computed from its integer
 * arguments, picks the container write, the 8-byte container build or the NDEF read; static
 * counters are shared by every method.
 */
package com.ralvelor.nfclib.icode;

import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;

import com.flowguard.core.CipherState;
import com.flowguard.core.seeds.BaseSeed;
import com.flowguard.core.seeds.MaskSeed;
import com.flowguard.core.seeds.MixSeed;
import com.flowguard.core.seeds.OffsetSeed;
import com.flowguard.core.seeds.SaltSeed;
import com.flowguard.core.seeds.ShiftSeed;
import com.flowguard.core.seeds.StepSeed;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.desfire.GPIO2Configuration;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.interfaces.IUtility;
import com.ralvelor.nfclib.ndef.INdefMessage;
import com.ralvelor.nfclib.ndef.NdefMessageWrapper;
import com.ralvelor.nfclib.ntag.NTag210;

import java.util.Arrays;

/**
 * All members are static, so every caller shares one set of counters; the entry points are
 * dispatch, readSectorAccess, writeNdef, readNdef and writeHeader.
 */
final class Type5NdefHelper {
    /**
     * Each update stores (counter + constant) % 128, so these counters stay in 0..127; several
     * branches below depend on whether such a step is odd or even.
     */
    private static int decodeCounter;
    private static int decodeParity = 1;
    private static int flowCounter = 1;
    /**
     * Only decodeString reads this key, XORing it with a second constant for every character it
     * processes.
     */
    private static long stringKey = 6848019974304619313L;
    private static int flowParity;
    /**
     * Request flags byte for block reads; other calls pass the literal 32, which is the same
     * value.
     */
    private static final byte DEFAULT_FLAGS = 32;

    /**
     * The selector computed from the key arguments picks the operation:
     * 1 writes the capability container, 2 builds an 8-byte capability
     * container, anything else reads the NDEF message.
     */
    public static Object dispatch(int coilLength, int points, int r_degrees, int negativePoints, int v, int opCode,
                                  Object[] poly5) {
        // The selector sierra is a fixed polynomial of all seven integer arguments in wrapping int
        // arithmetic; only its final value steers the branch, and the wrappers at the end of the
        // class supply the argument sets.
        int notV = ~v;
        int orMix = ~(notV | points) | ~(notV | opCode) | ~(points | opCode);
        int andMix = ~(v | opCode) | points;
        int xorMix = ~(opCode | (v | points)) | ~(notV | ~points | ~opCode);
        int x = v + points + r_degrees + 862446602 * negativePoints + 395103901 * coilLength;
        int z = x * x;
        int h = v * 1384179468 + 550727958 + points * 1384180977 + orMix * 503 + andMix * -1006 + xorMix * 503
                + r_degrees * 1384179971 + negativePoints * 1640285726 + coilLength * 120803543 + z * 2025127936;
        int sierra = -1892237052 * v - 438566912 + -683246085 * points + orMix * 402996989 + -805993978 * andMix
                + 402996989 * xorMix + -1489240064 * r_degrees + -128450560 * negativePoints
                + -674496512 * coilLength + -1108934656 * z + h * h * -275709952;
        Object result;
        // Any selector other than 1 or 2 reads NDEF, and then poly5 must hold the tag operations
        // at index 0 and a SectorAccess at index 1.
        if (sierra != 1) {
            if (sierra != 2) {
                result = readNdefFromArgs(poly5);
            } else {
                IType5TagOperations dtag = (IType5TagOperations) poly5[0];
                int pad = 2 % 2;
                int step = flowCounter + 105;
                flowParity = step % 128;
                int stepParity = step % 2;

                // Memory size in 8-byte units, e.g. 2048 blocks of 4 bytes give 8192 / 8 = 1024,
                // which needs the two bytes produced next.
                int dlen = getSizeBytes(dtag);
                IUtility uobj = CustomModules.getUtility();
                byte[] cc_lb = uobj.intToBytes(dlen, 2);
                // 8-byte capability container with a two-byte memory size
                final byte gMag = -30, null_dfld1 = 0x40;
                // Layout is E2 40, then four zero bytes, then the two size bytes; keeping byte 2
                // zero is what checkStatus demands when the container is read back.
                byte ccbytes[] = {gMag, null_dfld1, 0x00, 0x00, 0x00,
                        0x00, cc_lb[1], cc_lb[0]};
                int step2 = flowParity + 31;
                flowCounter = step2 % 128;
                int stepParity2 = step2 % 2;
                result = ccbytes;
            }
        } else {
            IType5TagOperations dtag_a = (IType5TagOperations) poly5[0];
            int pad = 2 % 2;
            int step = flowCounter + 55;
            flowParity = step % 128;
            int stepParity = step % 2;

            /* Large tags get the 8-byte capability container, others the 4-byte one */
            byte[] header;
            // A 4-byte container holds the size in one byte, so tags with more than 255 blocks get
            // the 8-byte form via a recursive call with the same argument set that
            // buildExtendedHeader uses.
            if (dtag_a.getNumBlocks() > 255) {
                int step2 = flowCounter + 53;
                flowParity = step2 % 128;
                int stepParity2 = step2 % 2;
                Object[] args = {dtag_a};
                int mask = MaskSeed.value();
                int salt = SaltSeed.value();
                int shift = ShiftSeed.value();
                header = (byte[]) dispatch(BaseSeed.value(), 132764028, salt, shift, -132764026, mask, args);
            } else {
                header = buildHeader(dtag_a);
                int step2 = flowCounter + 77;
                flowParity = step2 % 128;
                int stepParity2 = step2 % 2;
            }
            // The container always goes to block 0; writeBytes splits it into blocks and zero-pads
            // the last one, so on blocks larger than the header the rest of block 0 is written as
            // zeros.
            writeBytes(dtag_a, 0, CustomModules.getUtility().append(new byte[][]{header}));
            result = null;
        }
        return result;
    }

    /**
     * Reads and validates the Capability Container from the tag and returns
     * its access settings.
     */
    static SectorAccess readSectorAccess(IType5TagOperations tagOps) {
        int pad = 2 % 2;
        // Block 0 holds the capability container; its first byte decides whether it is the 4-byte
        // form (0xE1, -31) or the 8-byte form (0xE2, -30).
        byte[] mData = tagOps.readSingleBlock((byte) 32, (byte) 0);

        byte ccbyte = mData[0];
        // Any other first byte means no recognised container, and callers get null instead of an
        // exception.
        if (ccbyte != -31 && ccbyte != -30) {
            return null;
        }

        int size;
        boolean shortCc;
        // For the 4-byte form byte 2 is the size in 8-byte units, e.g. 0x20 gives 32 * 8 = 256
        // bytes.
        if (ccbyte == -31) {
            verifyHeader(mData);
            /*
                Get the size
            */
            size = CustomModules.getUtility().bytesToInt(new byte[]{mData[2]}) * 8;
            shortCc = true;
        } else {
            if (ccbyte != -30) {
                return null;
            }
            // With blocks shorter than 8 bytes, block 0 alone does not hold bytes 6 and 7, so
            // another block is appended before they are read.
            if (tagOps.getBlocksize() < 8) {
                int step = flowCounter + 75;
                flowParity = step % 128;
                if (step % 2 != 0) {
                    byte[] block_contents2 = tagOps.readSingleBlock((byte) 54, (byte) 0);
                    IUtility utility = CustomModules.getUtility();
                    byte[][] parts = new byte[5][];
                    parts[0] = mData;
                    parts[0] = block_contents2;
                    mData = utility.append(parts);
                } else {
                    // the 8-byte capability container spans two blocks
                    byte[][] parts = {mData, tagOps.readSingleBlock((byte) 32, (byte) 1)};
                    mData = CustomModules.getUtility().append(parts);
                }
            }

            // Throws IllegalArgumentException when byte 2 is not zero or byte 1 fails checkMask;
            // after this, bytes 6 and 7 give the size in 8-byte units, multiplied by 8 into bytes.
            checkStatus(mData);

            /*
                Get the size, data is located in bytes 6 & 7
            */
            size = CustomModules.getUtility().bytesToInt(new byte[]{mData[7], mData[6]}) * 8;
            shortCc = false;
        }

        // Byte 1 feeds both access decoders (bits 2-3 and bits 0-1), and byte 3 is passed through
        // unchanged; shortCc tells readers and writers how far the TLV area is shifted.
        SectorAccess mode = new SectorAccess(
                accessFromMaskA(mData[1]),
                accessFromMaskB(mData[1]), size, mData[3], shortCc);
        int step = flowParity + 95;
        flowCounter = step % 128;
        int stepParity = step % 2;
        return mode;
    }

    /**
     * Builds text by mixing each input char with a CipherState seeded by seed, XORing with the
     * stringKey-derived constant and keeping the low 16 bits; GPIO2Configuration.advance moves
     * state.index on, and the result is returned through out[0].
     */
    private static void decodeString(String s, int seed, Object[] out) {
        Object source = s;
        int pad = 2 % 2;
        if (s != null) {
            source = s.toCharArray();
            int step = decodeCounter + 119;
            decodeParity = step % 128;
            int stepParity = step % 2;
        }
        char[] chars = (char[]) source;
        CipherState state = new CipherState();
        state.seed = seed;
        int length = chars.length;
        long[] mixed = new long[length];
        state.index = 0;
        while (state.index < chars.length) {
            mixed[state.index] = NTag210.CardDetails.mix(chars[state.index], state, state)
                    ^ (stringKey ^ 0xcd3adfd7427a02c8L);
            GPIO2Configuration.advance(state, state);
        }
        char[] decoded = new char[length];
        state.index = 0;
        while (state.index < chars.length) {
            int step = decodeCounter + 17;
            decodeParity = step % 128;
            int stepParity = step % 2;
            decoded[state.index] = (char) mixed[state.index];
            GPIO2Configuration.advance(state, state);
        }
        String text = new String(decoded);
        int step = decodeCounter + 45;
        decodeParity = step % 128;
        int stepParity = step % 2;
        out[0] = text;
    }

    private static Object readNdefFromArgs(Object[] args) {
        int startBlock = 0;
        // Argument layout set by readNdef: index 0 is the tag operations, index 1 the SectorAccess
        // from readSectorAccess.
        IType5TagOperations tagOps = (IType5TagOperations) args[0];
        SectorAccess mode = (SectorAccess) args[1];
        int pad = 2 % 2;
        if (tagOps == null) {
            int step = flowCounter + 27;
            flowParity = step % 128;
            int stepParity = step % 2;
            return null;
        }
        if (mode == null) {
            int step = flowParity + 37;
            flowCounter = step % 128;
            int stepParity = step % 2;
            return null;
        }
        int blocksize = tagOps.getBlocksize();
        int byteOffset = 4;
        // The TLV area starts right after the container: with 4-byte blocks that is block 1 for a
        // 4-byte container and block 2 for an 8-byte one, both at byte 0.
        if (blocksize == 4) {
            int step = flowParity + 115;
            flowCounter = step % 128;
            if (step % 2 == 0) {
                mode.hasShortCc();
                ((Object) null).hashCode();
                throw null;
            }
            if (!mode.hasShortCc()) {
                byteOffset = 0;
                startBlock = 2;
            } else {
                byteOffset = 0;
                startBlock = 1;
            }
        } else if (tagOps.getBlocksize() != 8) {
            // Other block sizes keep block 0 and skip the container inside it, e.g. 16-byte blocks
            // with an 8-byte container start at byte 8.
            if (!mode.hasShortCc()) {
                byteOffset = 8;
            }
        } else if (!mode.hasShortCc()) {
            byteOffset = 0;
            startBlock = 1;
        }
        return readMessage(tagOps, startBlock, byteOffset, mode);
    }

    /**
     * Writes an NDEF Message as a TLV into the user memory that follows the
     * Capability Container described by the given access settings.
     *
     * @param tagOps  An {@link IType5TagOperations}
     * @param mode    The {@link SectorAccess} read from the Capability Container
     * @param ndefmsg An {@link INdefMessage}
     */
    static void writeNdef(IType5TagOperations tagOps,
                                  SectorAccess mode, INdefMessage ndefmsg) {
        // Starting block for 4-byte blocks behind an 8-byte container; the branches below mirror
        // readNdefFromArgs so a written TLV is found at the same place.
        int block_num = 2;
        int pad = 2 % 2;
        if (tagOps == null) {
            int step = flowParity + 65;
            flowCounter = step % 128;
            if (step % 2 == 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return;
        }

        // A null access mode, a null message or an empty byte form leaves the tag untouched.
        if (mode == null) {
            return;
        }
        byte[] rawbytes;

        if (ndefmsg == null) {
            return;
        }

        rawbytes = ndefmsg.toByteArray();

        if (rawbytes != null) {
            int step = flowCounter + 15;
            flowParity = step % 128;
            int stepParity = step % 2;
            if (rawbytes.length != 0) {
                int blocksize = tagOps.getBlocksize();
                int bytenum = 0;
                int ccSize = 4;
                if (blocksize != 4) {
                    if (tagOps.getBlocksize() == 8) {
                        // 8-byte blocks: after an 8-byte container writing starts at block 1,
                        // after a 4-byte one at byte 4 of block 0.
                        if (!mode.hasShortCc()) {
                            block_num = 1;
                        } else {
                            int step2 = flowCounter + 25;
                            flowParity = step2 % 128;
                            int stepParity2 = step2 % 2;
                            block_num = 0;
                            bytenum = ccSize;
                        }
                    } else {
                        // Larger blocks keep the container inside block 0, so writing starts at
                        // byte 4 or 8 of it and writeBlocks preserves those bytes.
                        if (!mode.hasShortCc()) {
                            ccSize = 8;
                        }
                        block_num = 0;
                        bytenum = ccSize;
                    }
                } else if (mode.hasShortCc()) {
                    int step2 = flowCounter + 57;
                    flowParity = step2 % 128;
                    int stepParity2 = step2 % 2;
                    block_num = 1;
                }
                // The TLV is built first, so an oversized message throws before any block is
                // written.
                writeBlocks(tagOps, block_num, bytenum, encodeTlv(tagOps, rawbytes));
            }
        }
    }

    /**
     *
     * Encode the  TLV block
     *
     * @param tagOps      An {@link IType5TagOperations}
     * @param rawbytes   , byte [], Data bytes to be encoded in the TLV
     *
     * @return the TLV bytes, or an empty array when there is no data
     */
    private static byte[] encodeTlv(IType5TagOperations tagOps, byte[] rawbytes) {
        int shortDataIndex = 2;
        int pad = 2 % 2;
        // Null or empty data yields an empty array rather than an error.
        if (rawbytes != null && rawbytes.length != 0) {
            // Data larger than getTotalMemory() cannot fit, and the method throws
            // NxpNfcLibException instead of writing.
            if (rawbytes.length <= tagOps.getTotalMemory()) {
                int longForm;
                if (rawbytes.length > 254) {
                    int step = flowParity + 19;
                    flowCounter = step % 128;
                    if (step % 2 != 0) {
                        longForm = 1;
                    } else {
                        longForm = 0;
                    }
                } else {
                    int step = flowCounter + 7;
                    flowParity = step % 128;
                    int stepParity = step % 2;
                    longForm = 0;
                }

                // Short form is tag, one length byte and data (20 bytes of data give 22); long
                // form adds 0xFF and two length bytes (300 bytes give 304).
                byte[] tlvbytes = new byte[(longForm != 1 ? 1 : 3) + 1 + rawbytes.length];

                byte[] length = CustomModules.getUtility().
                        intToBytes(rawbytes.length, 2);
                //TLV tag
                tlvbytes[0] = 0x03;

                if (longForm != 0) {
                    // three-byte length form
                    tlvbytes[1] = (byte) 0xFF;
                    tlvbytes[2] = length[1];
                    tlvbytes[3] = length[0];
                } else {
                    // Short form keeps the length in one byte, e.g. 20 bytes give 03 14 followed
                    // by the data.
                    tlvbytes[1] = (byte) rawbytes.length;
                }

                System.arraycopy(rawbytes, 0, tlvbytes, longForm != 0 ? 4 : shortDataIndex, rawbytes.length);

                return tlvbytes;
            }
            // The exception text comes from decodeString, with a seed computed from the length of
            // a zero PointF.
            float distance = PointF.length(0.0F, 0.0F);
            int seed = (distance > 0.0F ? 1 : distance == 0.0F ? 0 : -1) + 58943;
            Object[] out = new Object[1];
            decodeString("", seed, out);
            String message = ((String) out[0]).intern();
            throw new NxpNfcLibException(message);
        }
        return new byte[] {};
    }

    private static INdefMessage readMessage(IType5TagOperations tagOps, int startBlock, int byteOffset,
                                            SectorAccess mode) {
        // The user memory is read block by block from startBlock on, as far as the TLVs need it.
        IUtility utility = CustomModules.getUtility();
        // Bytes are appended as blocks are read; position indexes into this buffer, starting at
        // byteOffset within startBlock.
        byte[] memory = new byte[0];
        int block = startBlock;
        int position = byteOffset;
        while (true) {
            // Four bytes ensure the tag, a possible 0xFF marker and a two-byte length are loaded,
            // unless the tag has no more blocks.
            while (memory.length < position + 4 && block < tagOps.getNumBlocks()) {
                memory = utility.append(new byte[][]{memory, tagOps.readSingleBlock(DEFAULT_FLAGS, (byte) block++)});
            }
            // The scan gives up with null at a terminator TLV (0xFE) or when memory runs out.
            if (position >= memory.length || memory[position] == (byte) 0xFE) {
                // no NDEF TLV before the terminator TLV or the end of memory
                return null;
            }
            // NULL TLVs are single padding bytes with no length field, so only one byte is
            // skipped.
            if (memory[position] == 0x00) {
                position++;
                continue;
            }
            // one length byte, or FFh and a two-byte length
            int header = 2;
            // e.g. 03 0A at position 4 gives header 2, length 10 and tlvEnd 16; 03 FF 01 2C gives
            // header 4 and length 300.
            int tlvLength = memory[position + 1] & 0xff;
            if (tlvLength == 0xff) {
                header = 4;
                tlvLength = (memory[position + 2] & 0xff) << 8 | (memory[position + 3] & 0xff);
            }
            int tlvEnd = position + header + tlvLength;
            // Reads further blocks until the whole value is loaded or the tag ends.
            while (memory.length < tlvEnd && block < tagOps.getNumBlocks()) {
                memory = utility.append(new byte[][]{memory, tagOps.readSingleBlock(DEFAULT_FLAGS, (byte) block++)});
            }
            // Only an NDEF message TLV (0x03) is returned, with the tag and length bytes stripped;
            // any other TLV is skipped whole by jumping to tlvEnd.
            if (isNdefTlv(memory[position])) {
                return new NdefMessageWrapper(Arrays.copyOfRange(memory, position + header, tlvEnd));
            }
            position = tlvEnd;
        }
    }

    /**
     * Always returns 0 and only advances the shared counters.
     */
    private static int defaultOffset() {
        int pad = 2 % 2;
        int step = flowParity + 113;
        flowCounter = step % 128;
        int stepParity = step % 2;
        return 0;
    }

    /**
     * Recognises the proprietary TLV (0xFD, -3), the terminator (0xFE, -2) and the NDEF message
     * TLV (0x03).
     */
    private static boolean isKnownTlv(byte b) {
        int pad = 2 % 2;
        int step = flowParity + 55;
        int wrapped = step % 128;
        flowCounter = wrapped;
        int stepParity = step % 2;
        if (b != -3) {
            return b == -2 || b == 3;
        }
        wrapped += 103;
        flowParity = wrapped % 128;
        int wrappedParity = wrapped % 2;
        return true;
    }

    /**
     * Tests for the NDEF message TLV tag 0x03; readMessage uses it to decide between returning and
     * skipping the current TLV.
     */
    private static boolean isNdefTlv(byte b) {
        int pad = 2 % 2;
        int step = flowParity + 15;
        int wrapped = step % 128;
        flowCounter = wrapped;
        if (step % 2 == 0) {
            throw null;
        }
        if (b != 3) {
            wrapped += 29;
            flowParity = wrapped % 128;
            if (wrapped % 2 != 0) {
                throw null;
            }
            return false;
        }
        wrapped += 63;
        flowParity = wrapped % 128;
        if (wrapped % 2 != 0) {
            throw null;
        }
        return true;
    }

    /**
     *
     * Build the 4-byte Capability Container
     *
     */
    private static byte[] buildHeader(IType5TagOperations op) {
        int pad = 2 % 2;
        int step = flowParity + 85;
        flowCounter = step % 128;
        int stepParity = step % 2;

        int sizeBytes = getSizeBytes(op);
        // Bytes are E1 40, the size in 8-byte units and 0; dispatch picks this form only for tags
        // with at most 255 blocks.
        byte data_block [] = new byte[] { (byte)0xE1, 0x40, (byte) sizeBytes, 0x00 };
        int step2 = flowCounter + 109;
        flowParity = step2 % 128;
        if (step2 % 2 != 0) {
            throw null;
        }
        return data_block;
    }

    /**
     *
     * Get the memory size in units of 8 bytes
     *
     */
    private static int getSizeBytes(IType5TagOperations op) {
        int pad = 2 % 2;
        int step = flowCounter + 77;
        flowParity = step % 128;
        int stepParity = step % 2;

        // Total bytes divided by 8, e.g. 64 blocks of 4 bytes give 256 / 8 = 32; integer division
        // drops any remainder.
        int sizeBytes = (op.getNumBlocks() * op.getBlocksize());
        sizeBytes /= 8;
        int step2 = flowCounter + 47;
        flowParity = step2 % 128;
        if (step2 % 2 != 0) {
            throw null;
        }
        return sizeBytes;
    }

    /**
     *
     * Write a TLV at the block provided, keeping the first bytes of that
     * block when an offset is given.
     *
     * @param tagOps      An {@link IType5TagOperations}
     * @param cc_offset   The block number to start writing at
     * @param offset      Number of bytes kept at the start of the first block
     * @param data  , byte [], TLV bytes to be written
     *
     */
    private static void writeBlocks(IType5TagOperations tagOps, int cc_offset, int offset,
                                    byte[] data) {
        int pad = 2 % 2;

        // A non-zero offset means the first block still holds container bytes, so they are read
        // back and placed in front of the TLV; e.g. offset 4 with 8-byte blocks rewrites bytes 0-3
        // of that block unchanged.
        if (offset != 0) {
            int step = flowParity + 71;
            flowCounter = step % 128;
            int stepParity = step % 2;
            byte[][] parts = new byte[2][];
            byte[] oldBlock = tagOps.readSingleBlock((byte) 32, (byte) cc_offset);
            int keep = offset;
            IUtility utility = CustomModules.getUtility();
            parts[0] = Arrays.copyOfRange(oldBlock, 0, keep);
            parts[1] = data;
            data = utility.append(parts);
            int step2 = flowParity + 115;
            flowCounter = step2 % 128;
            int stepParity2 = step2 % 2;
        }

        writeBytes(tagOps, cc_offset, data);

    }

    private static void writeBytes(IType5TagOperations tagOps, int block_index, byte[] data) {
        int pad = 2 % 2;

        if (tagOps == null) {
            return;
        }

        if (data == null) {
            return;
        }

        int step = flowParity + 115;
        flowCounter = step % 128;
        int stepParity = step % 2;

        if (data.length == 0) {
            return;
        }

        // Blocks to write is the length rounded up to whole blocks, e.g. 10 bytes at 4 per block
        // give 2 with remainder 2, hence 3 blocks.
        int bnum = data.length % tagOps.getBlocksize();

        int noBytes = data.length / tagOps.getBlocksize();

        if (bnum != 0) {
            ++noBytes;
        }

        int step2 = flowCounter + 121;
        flowParity = step2 % 128;
        int stepParity2 = step2 % 2;

        int i = block_index;
        int byte_index = 0;

        // full blocks first
        while (i < block_index + noBytes && tagOps.getBlocksize() + byte_index <= data.length) {
            tagOps.writeSingleBlock((byte) 32, (byte) i,
                    Arrays.copyOfRange(data, byte_index, tagOps.getBlocksize() + byte_index));

            byte_index += tagOps.getBlocksize();
            i++;
            int step3 = flowParity + 73;
            flowCounter = step3 % 128;
            int stepParity3 = step3 % 2;
        }

        // remaining bytes, zero padded to a full block
        if (byte_index < data.length) {
            int cdiff = data.length - byte_index;
            byte []  block_data =  new byte [tagOps.getBlocksize()];
            System.arraycopy(data , byte_index , block_data , 0 , cdiff);
            tagOps.writeSingleBlock((byte) 32, (byte) i, block_data);
        }

    }

    /**
     *
     * Get the access condition from bits 2 and 3 of the CC access byte
     *
     */
    private static SectorAccess.AccessCondition accessFromMaskA(byte cmask) {
        int pad = 2 % 2;
        int step = flowCounter + 79;
        flowParity = step % 128;
        // The mask is 0x04 or 0x0C depending on the counter parity; with 0x0C the two bits map 00,
        // 01, 10, 11 to the cases below.
        final int GM_CC_A_MASK = (step % 2 != 0) ? 0x04 : 0x0C;

        cmask &= GM_CC_A_MASK;

        switch (cmask) {
            case 0x00:
                return SectorAccess.AccessCondition.ALWAYS;

            case 0x04:
                return SectorAccess.AccessCondition.REVERSED_MIRRORED;

            case 0x08:
                return SectorAccess.AccessCondition.WRITE_ONLY;

            case 0x0C:
                return SectorAccess.AccessCondition.REVERSED_MIRRORED;
        }

        // Reached only by a masked value not listed above; REVERSED_MIRRORED is the fallback.
        SectorAccess.AccessCondition access = SectorAccess.AccessCondition.REVERSED_MIRRORED;
        int step2 = flowParity + 31;
        flowCounter = step2 % 128;
        int stepParity2 = step2 % 2;
        return access;
    }

    /**
     *
     * Get the access condition from bits 0 and 1 of the CC access byte
     *
     */
    private static SectorAccess.AccessCondition accessFromMaskB(byte cmaskB) {
        int pad = 2 % 2;
        int step = flowParity + 3;
        flowCounter = step % 128;
        // Masking with 0x03 or 0x02 keeps the low bits of the access byte, which select the
        // condition for the second access field.
        final int GM_CC_B_MASK = (step % 2 == 0) ? 0x02 : 0x03;

        cmaskB &= GM_CC_B_MASK;
        switch (cmaskB) {
            case 0x00:
                return SectorAccess.AccessCondition.ALWAYS;

            case 0x01: {
                SectorAccess.AccessCondition access = SectorAccess.AccessCondition.REVERSED_MIRRORED;
                int step2 = flowCounter + 7;
                flowParity = step2 % 128;
                int stepParity2 = step2 % 2;
                return access;
            }

            case 0x02: {
                SectorAccess.AccessCondition access = SectorAccess.AccessCondition.WRITE_ONLY;
                int step2 = flowParity + 25;
                flowCounter = step2 % 128;
                if (step2 % 2 == 0) {
                    ((Object) null).hashCode();
                    throw null;
                }
                return access;
            }

            case 0x03:
                return SectorAccess.AccessCondition.NEVER;

            default:
                return SectorAccess.AccessCondition.REVERSED_MIRRORED;
        }
    }

    /**
     *
     * Validate the 8-byte Capability Container; its third byte must be zero.
     *
     */
    private static void checkStatus(byte[] block_data) {
        int pad = 2 % 2;
        int step = flowCounter + 53;
        flowParity = step % 128;
        int stepParity = step % 2;

        verifyHeader(block_data);

        // Byte 2 must be zero for an 8-byte container; anything else throws
        // IllegalArgumentException with text produced by decodeString.
        if (block_data[2] == 0) {
            int step2 = flowParity + 69;
            flowCounter = step2 % 128;
            if (step2 % 2 == 0) {
                int crash = 33 / 0;
            }
            return;
        }
        int seed = Color.alpha(0) + 29483;
        Object[] out = new Object[1];
        decodeString("", seed, out);
        String message = ((String) out[0]).intern();
        throw new IllegalArgumentException(message);
    }

    /**
     *
     * Verify the second byte of the header
     *
     */
    private static void verifyHeader(byte[] headerbytes) {
        int pad = 2 % 2;
        int step = flowCounter + 39;
        flowParity = step % 128;
        int stepParity = step % 2;
        // Only byte 1, which holds the version and access bits, is checked here.
        byte blockDate = headerbytes[1];
        checkMask(blockDate);
        int step2 = flowParity + 27;
        flowCounter = step2 % 128;
        int stepParity2 = step2 % 2;
    }

    /**
     *
     * Validate the mask within the CC
     *
     */
    private static void checkMask(byte mask) {
        int pad = 2 % 2;
        int step = flowCounter + 113;
        int wrapped = flowParity = step % 128;
        // On the branch that masks with ~0xF, the byte passes only when its upper four bits are
        // 0100, e.g. 0x40 or 0x43; failure throws IllegalArgumentException.
        if (step % 2 != 0 ? (byte) (mask & 0x4B) == 0x6A : (byte) (mask & ~0xF) == 0x40) {
            int step2 = wrapped + 71;
            flowCounter = step2 % 128;
            if (step2 % 2 == 0) {
                int crash = 71 / 0;
            }
            return;
        }
        int seed = TextUtils.getTrimmedLength("") + 29483;
        Object[] out = new Object[1];
        decodeString("", seed, out);
        String message = ((String) out[0]).intern();
        throw new IllegalArgumentException(message);
    }

    /**
     * Uses the same argument set as the large-tag branch of dispatch, so the result is the 8-byte
     * container.
     */
    private static byte[] buildExtendedHeader(IType5TagOperations tagOps) {
        Object[] args = {tagOps};
        int mask = MaskSeed.value();
        int salt = SaltSeed.value();
        int shift = ShiftSeed.value();
        return (byte[]) dispatch(BaseSeed.value(), 132764028, salt, shift, -132764026, mask, args);
    }

    /**
     * Both arguments go to dispatch in one array; the result is the NDEF message or null when none
     * is found.
     */
    static INdefMessage readNdef(IType5TagOperations tagOps, SectorAccess mode) {
        Object[] args = {tagOps, mode};
        int mix = MixSeed.value();
        int salt = SaltSeed.value();
        int offset = OffsetSeed.value();
        return (INdefMessage) dispatch(MixSeed.value(), 780568573, salt, offset, -780568573, mix, args);
    }

    /**
     * Writes a new capability container to block 0, sized from the tag geometry; it does not touch
     * the NDEF data.
     */
    static void writeHeader(IType5TagOperations tagOps) {
        Object[] args = {tagOps};
        int mask = MaskSeed.value();
        int stepSeed = StepSeed.value();
        int salt = SaltSeed.value();
        dispatch(BaseSeed.value(), -830191956, stepSeed, salt, 830191957, mask, args);
    }
}
