package com.ralvelor.nfclib.icode;

import com.ralvelor.nfclib.Base64;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.RouteCodes;
import com.ralvelor.nfclib.desfire.CryptoRequestAESAEADResponse;
import com.ralvelor.nfclib.desfire.DESFireEV2;
import com.ralvelor.nfclib.desfire.DESFireLightCreditOperationCommand;
import com.ralvelor.nfclib.desfire.DESFireLightDebitOperationCommand;
import com.ralvelor.nfclib.desfire.DESFireLightSetCapabilityDataCommand;
import com.ralvelor.nfclib.desfire.ECCPrivateKeysMetaData;
import com.ralvelor.nfclib.desfire.MFPGetKeyVersionCommand;
import com.ralvelor.nfclib.desfire.MFPSetConfigurationCommand;
import com.ralvelor.nfclib.desfire.NTAG424DNAGetTTStatusCommand;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.PICCException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ICrypto;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IUtility;
import com.ralvelor.nfclib.ndef.Uri;
import com.ralvelor.nfclib.ultralight.UltralightAESCommand;

/**
 * This is the shared base for the INTAG5Boost tag commands. Each addressed command builds a frame
 * from the session UID, sends it through the session transceiver, and returns the response data
 * where there is any.
 */
abstract class CryptoAuthenticator implements INTAG5Boost {
    private static int recordCounterA;
    private static int recordCounterB = 1;
    private static byte stringSeed = 4;
    private static final byte[] byteTable;
    private static char[] cryptoChars;
    private static int stepCounter;
    private static int selectSeed;
    private static long cryptoKey;
    private static int stepMarker;
    private static final String description;
    private static int commandSeed;
    private final byte configLength;
    private final byte configOffset;
    private final byte extendedLength;
    private final byte extendedOffset;
    /**
     * sessionState starts at 0 and is the only private instance field that is not final.
     */
    private byte sessionState;
    private final Byte[] keyIndices;
    /**
     * cachedConfig is final and set to null in the constructor, so it stays null for the object's
     * lifetime.
     */
    private final byte[] cachedConfig;
    byte defaultFlags;
    private final Ntag5BitMasks bitMasks;
    /**
     * session, logger and apduCommands are package-visible so that subclasses can reach them
     * directly.
     */
    final ReaderSession session;
    final ILogger logger;
    private final ICryptoGram aesCrypto;
    final CustomModules apduCommands;

    static {
        commandSeed = 1;
        byteTable = null;
        stepMarker = 1;
        initCryptoChars();
        description = "\u02c9";
        int step = selectSeed + 31;
        commandSeed = step % 128;
        int parity = step % 2;
    }

    /**
     * Every collaborator comes from customModules: bit masks, reader session, logger, AES crypto,
     * and the command module itself. These must all be available at construction time.
     */
    CryptoAuthenticator(CustomModules customModules) {
        configLength = 8;
        configOffset = 0;
        extendedLength = 9;
        extendedOffset = 0;
        sessionState = 0;
        // The key index list is fixed at 0 to 3. It is boxed Byte values, not a primitive array.
        keyIndices = new Byte[]{(byte) 0, (byte) 1, (byte) 2, (byte) 3};
        cachedConfig = null;
        // defaultFlags is the only tag field left non-final and package-visible, so subclasses can
        // change it after construction. The fields set above it are fixed for the object's
        // lifetime.
        defaultFlags = 2;
        this.bitMasks = new Ntag5BitMasks(customModules);
        this.session = new ReaderSession(customModules);
        this.logger = customModules.getLogger();
        // The AES primitive is requested in ECB mode, and it is the only cipher this class holds.
        this.aesCrypto = customModules.getCrypto().getAESCrypto(ICrypto.CryptAlgoMode.ECB);
        this.apduCommands = customModules;
    }

    // Rebuilds a hidden string from cryptoChars, starting at offset and keyed by seed; the result goes to out[0]
    private static void decodeCryptoString(int offset, char seed, int length, Object[] out) {
        int zero = 2 % 2;
        com.ralvelor.nfclib.ultralight.core.IntState index = new com.ralvelor.nfclib.ultralight.core.IntState();
        long[] codes = new long[length];
        index.value = 0;
        while (index.value < length) {
            int step = recordCounterB + 125;
            recordCounterA = step % 128;
            // The step value is fixed for the whole first loop, because recordCounterB only
            // changes in the second loop. So every character is read in one direction: backward
            // from offset when the step is odd, forward when it is even. Offset must leave room
            // for length characters in that direction. For example, offset 10 and length 3 read
            // indices 10, 9, 8 backward or 10, 11, 12 forward; anything past the array end throws
            // ArrayIndexOutOfBoundsException.
            if (step % 2 != 0) {
                int position = index.value;
                codes[position] = CryptoRequestAESAEADResponse.mixChar(UltralightAESCommand.toCode(cryptoChars[offset - position]), position, cryptoKey, seed);
            } else {
                int position = index.value;
                codes[position] = CryptoRequestAESAEADResponse.mixChar(UltralightAESCommand.toCode(cryptoChars[offset + position]), position, cryptoKey, seed);
            }
            ECCPrivateKeysMetaData.increment(index, index);
        }
        // The second pass turns the mixed codes into characters in the same index order, so the
        // output string has exactly length characters.
        char[] chars = new char[length];
        index.value = 0;
        while (index.value < length) {
            int step = recordCounterA + 31;
            recordCounterB = step % 128;
            int parity = step % 2;
            // The narrowing cast keeps only the low 16 bits of each long code. Any higher bits
            // left by mixChar are dropped.
            chars[index.value] = (char) (int) codes[index.value];
            ECCPrivateKeysMetaData.increment(index, index);
        }
        // The result is handed back through out[0], so the caller must pass an array with at least
        // one slot.
        out[0] = new String(chars);
    }

    @Override
    public byte[] readSingleBlock(byte addr, byte nr) {
        int zero = 2 % 2;
        // Every step value is folded into 0..127 by % 128 before it is stored. For example, a
        // stepCounter of 100 gives 100 + 57 = 157, which is stored as 29. These counters are
        // static, so all instances read and write the same values.
        int step = stepCounter + 57;
        stepMarker = step % 128;
        if (step % 2 == 0) {
            ApduFrame frame = ApduCommands.readSingleBlock(addr, this.session.getUid(), nr);
            // Only the payload of the response is used; any other response fields are discarded.
            FrameExchange.send(this.session.getTransceiver(), frame).getData();
            throw null;
        }
        ApduFrame frame = ApduCommands.readSingleBlock(addr, this.session.getUid(), nr);
        byte[] data = FrameExchange.send(this.session.getTransceiver(), frame).getData();
        int nextStep = stepMarker + 51;
        stepCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        return data;
    }

    @Override
    public void writeSingleBlock(byte addr, byte nr, byte[] blockData) {
        int zero = 2 % 2;
        int step = stepCounter + 81;
        stepMarker = step % 128;
        if (step % 2 != 0) {
            Object[] args = new Object[4];
            byte[] uid = this.session.getUid();
            args[0] = addr;
            args[1] = uid;
            args[2] = nr;
            args[3] = blockData;
            int callerCode = DESFireLightDebitOperationCommand.dispatchCode();
            int routeCode = RouteCodes.dispatchCode();
            // the command frame is built through an indirect call
            ApduFrame frame = (ApduFrame) ApduCommands.invoke(MFPSetConfigurationCommand.dispatchCode(), -1131567145, routeCode,
                    DESFireEV2.AdditionalAccessRightsInfo.dispatchCode(), args, callerCode, 1131567145);
            FrameExchange.send(this.session.getTransceiver(), frame);
            return;
        }
        // The builder takes its arguments by position, so the order address, UID, block number,
        // block data must stay as it is.
        Object[] args = new Object[4];
        byte[] uid = this.session.getUid();
        args[0] = addr;
        args[1] = uid;
        args[2] = nr;
        args[3] = blockData;
        int callerCode = DESFireLightDebitOperationCommand.dispatchCode();
        int routeCode = RouteCodes.dispatchCode();
        ApduFrame frame = (ApduFrame) ApduCommands.invoke(MFPSetConfigurationCommand.dispatchCode(), -1131567145, routeCode,
                DESFireEV2.AdditionalAccessRightsInfo.dispatchCode(), args, callerCode, 1131567145);
        FrameExchange.send(this.session.getTransceiver(), frame);
        throw null;
    }

    @Override
    public void lockBlock(byte addr, byte nr) {
        int zero = 2 % 2;
        int step = stepCounter + 121;
        stepMarker = step % 128;
        if (step % 2 == 0) {
            ApduFrame frame = ApduCommands.lockBlock(addr, this.session.getUid(), nr);
            FrameExchange.send(this.session.getTransceiver(), frame);
            ((Object) null).hashCode();
            throw null;
        }
        ApduFrame frame = ApduCommands.lockBlock(addr, this.session.getUid(), nr);
        FrameExchange.send(this.session.getTransceiver(), frame);
        int nextStep = stepCounter + 65;
        stepMarker = nextStep % 128;
        if (nextStep % 2 == 0) {
            throw null;
        }
    }

    @Override
    public byte[] readMultipleBlocks(byte addr, byte start, byte count) {
        int zero = 2 % 2;
        int step = stepMarker + 119;
        stepCounter = step % 128;
        if (step % 2 != 0) {
            ApduFrame frame = ApduCommands.readMultipleBlocks(addr, this.session.getUid(), start, count);
            FrameExchange.send(this.session.getTransceiver(), frame).getData();
            throw null;
        }
        ApduFrame frame = ApduCommands.readMultipleBlocks(addr, this.session.getUid(), start, count);
        // The block data is returned exactly as the tag sent it; start and count are passed to the
        // frame builder without checks here.
        return FrameExchange.send(this.session.getTransceiver(), frame).getData();
    }

    @Override
    public void writeAFI(byte addr, byte afi) {
        int zero = 2 % 2;
        int step = stepCounter + 73;
        stepMarker = step % 128;
        int parity = step % 2;
        // AFI write ignores the response payload, and so does DSFID write.
        ApduFrame frame = ApduCommands.writeAFI(addr, this.session.getUid(), afi);
        FrameExchange.send(this.session.getTransceiver(), frame);
        int nextStep = stepCounter + 9;
        stepMarker = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    @Override
    public byte readAFI(byte addr) {
        int zero = 2 % 2;
        int step = stepCounter + 111;
        stepMarker = step % 128;
        // Only the first byte of the configuration response is returned as the AFI. An empty
        // response makes the [0] access throw ArrayIndexOutOfBoundsException.
        byte afi = step % 2 == 0 ? readConfiguration(addr, (byte) 22, (byte) 0)[0]
                : readConfiguration(addr, (byte) 85, (byte) 0)[0];
        int nextStep = stepMarker + 55;
        stepCounter = nextStep % 128;
        if (nextStep % 2 != 0) {
            throw null;
        }
        return afi;
    }

    @Override
    public void lockAFI(byte addr) {
        int zero = 2 % 2;
        int step = stepCounter + 107;
        stepMarker = step % 128;
        int parity = step % 2;
        // Lock AFI passes only the address and the session UID; there is no payload byte.
        Object[] args = new Object[2];
        byte[] uid = this.session.getUid();
        args[0] = addr;
        args[1] = uid;
        int callerCode = MFPGetKeyVersionCommand.dispatchCode();
        int tableCode = Uri.CodeTable.dispatchCode();
        ApduFrame frame = (ApduFrame) ApduCommands.invoke(DESFireLightSetCapabilityDataCommand.dispatchCode(), -695140181, tableCode,
                DESFireLightDebitOperationCommand.dispatchCode(), args, callerCode, 695140186);
        FrameExchange.send(this.session.getTransceiver(), frame);
        int nextStep = stepMarker + 69;
        stepCounter = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    @Override
    public void writeDSFID(byte addr, byte dsfid) {
        int zero = 2 % 2;
        int step = stepCounter + 59;
        stepMarker = step % 128;
        int parity = step % 2;
        ApduFrame frame = ApduCommands.writeDSFID(addr, this.session.getUid(), dsfid);
        FrameExchange.send(this.session.getTransceiver(), frame);
        int nextStep = stepCounter + 23;
        stepMarker = nextStep % 128;
        if (nextStep % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    @Override
    public void lockDSFID(byte addr) {
        int zero = 2 % 2;
        int step = stepMarker + 9;
        stepCounter = step % 128;
        int parity = step % 2;
        // Lock DSFID, like lock AFI, passes only the address and the session UID.
        Object[] args = new Object[2];
        byte[] uid = this.session.getUid();
        args[0] = addr;
        args[1] = uid;
        int baseCode = Base64.Codes.dispatchCode();
        int capabilityCode = DESFireLightSetCapabilityDataCommand.dispatchCode();
        ApduFrame frame = (ApduFrame) ApduCommands.invoke(NTAG424DNAGetTTStatusCommand.dispatchCode(), -1341658053, capabilityCode,
                com.ralvelor.nfclib.CallCodes.dispatchCode(), args, baseCode, 1341658054);
        FrameExchange.send(this.session.getTransceiver(), frame);
        int nextStep = stepMarker + 71;
        stepCounter = nextStep % 128;
        if (nextStep % 2 != 0) {
            int fault = 65 / 0;
        }
    }

    @Override
    public byte readDSFID(byte addr) {
        int zero = 2 % 2;
        int step = stepMarker + 73;
        stepCounter = step % 128;
        // One branch takes byte 1 and the other byte 0 of the configuration response. The first
        // branch therefore needs at least two bytes, or the access throws
        // ArrayIndexOutOfBoundsException.
        byte dsfid = step % 2 != 0 ? readConfiguration(addr, (byte) 101, (byte) 1)[1]
                : readConfiguration(addr, (byte) 86, (byte) 0)[0];
        int nextStep = stepMarker + 63;
        stepCounter = nextStep % 128;
        if (nextStep % 2 != 0) {
            throw null;
        }
        return dsfid;
    }

    @Override
    public byte[] getSystemInfo(byte addr) {
        int zero = 2 % 2;
        int step = stepCounter + 89;
        stepMarker = step % 128;
        if (step % 2 == 0) {
            ApduFrame frame = ApduCommands.getSystemInfo(addr, this.session.getUid());
            FrameExchange.send(this.session.getTransceiver(), frame).getData();
            throw null;
        }
        ApduFrame frame = ApduCommands.getSystemInfo(addr, this.session.getUid());
        return FrameExchange.send(this.session.getTransceiver(), frame).getData();
    }

    @Override
    public byte[] getMultipleBlockSecurityStatus(byte addr, byte start, byte count) throws PICCException,
            InvalidResponseLengthException {
        int zero = 2 % 2;
        int step = stepCounter + 7;
        stepMarker = step % 128;
        byte[] data;
        if (step % 2 == 0) {
            ApduFrame frame = ApduCommands.getMultipleBlockSecurityStatus(addr, this.session.getUid(), start, count);
            data = FrameExchange.send(this.session.getTransceiver(), frame).getData();
            int fault = 75 / 0;
        } else {
            ApduFrame frame = ApduCommands.getMultipleBlockSecurityStatus(addr, this.session.getUid(), start, count);
            data = FrameExchange.send(this.session.getTransceiver(), frame).getData();
        }
        return data;
    }

    @Override
    public byte[] fastReadMultiBlocks(byte addr, byte start, byte count) {
        int zero = 2 % 2;
        int step = stepMarker + 39;
        stepCounter = step % 128;
        int parity = step % 2;
        // The fast read builds its frame from the same address, UID, start and count as
        // readMultipleBlocks.
        ApduFrame frame = ApduCommands.fastReadMultiBlocks(addr, this.session.getUid(), start, count);
        byte[] data = FrameExchange.send(this.session.getTransceiver(), frame).getData();
        int nextStep = stepCounter + 55;
        stepMarker = nextStep % 128;
        if (nextStep % 2 == 0) {
            throw null;
        }
        return data;
    }

    @Override
    public byte[] getSystemInfoExtended(byte cmd, byte[] reqflags) {
        int zero = 2 % 2;
        int step = stepCounter + 11;
        stepMarker = step % 128;
        if (step % 2 == 0) {
            // Extended commands take a command byte and a request-flags array instead of a single
            // address byte.
            ApduFrame frame = ApduCommands.getSystemInfoExtended(cmd, this.session.getUid(), reqflags);
            FrameExchange.send(this.session.getTransceiver(), frame).getData();
            throw null;
        }
        ApduFrame frame = ApduCommands.getSystemInfoExtended(cmd, this.session.getUid(), reqflags);
        byte[] data = FrameExchange.send(this.session.getTransceiver(), frame).getData();
        int nextStep = stepCounter + 89;
        stepMarker = nextStep % 128;
        if (nextStep % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return data;
    }

    @Override
    public byte[] getExtendedMultipleBlockSecurityStatus(byte addr, byte[] start, byte[] count) throws PICCException,
            InvalidResponseLengthException, UsageException {
        int zero = 2 % 2;
        int step = stepMarker + 107;
        stepCounter = step % 128;
        byte[] data;
        if (step % 2 != 0) {
            // start and count are byte arrays here, so the extended form can carry wider block
            // numbers than the one-byte versions.
            ApduFrame frame = ApduCommands.getExtendedMultipleBlockSecurityStatus(addr, this.session.getUid(), start, count);
            data = FrameExchange.send(this.session.getTransceiver(), frame).getData();
            int fault = 16 / 0;
        } else {
            ApduFrame frame = ApduCommands.getExtendedMultipleBlockSecurityStatus(addr, this.session.getUid(), start, count);
            data = FrameExchange.send(this.session.getTransceiver(), frame).getData();
        }
        return data;
    }

    @Override
    public byte[] fastReadMultiBlockExtended(byte cmd, byte[] options, byte[] reqflags) {
        int zero = 2 % 2;
        int step = stepMarker + 41;
        stepCounter = step % 128;
        if (step % 2 != 0) {
            ApduFrame frame = ApduCommands.fastReadMultiBlockExtended(cmd, this.session.getUid(), options, reqflags);
            FrameExchange.send(this.session.getTransceiver(), frame).getData();
            throw null;
        }
        ApduFrame frame = ApduCommands.fastReadMultiBlockExtended(cmd, this.session.getUid(), options, reqflags);
        byte[] data = FrameExchange.send(this.session.getTransceiver(), frame).getData();
        int nextStep = stepCounter + 5;
        stepMarker = nextStep % 128;
        if (nextStep % 2 == 0) {
            throw null;
        }
        return data;
    }

    @Override
    public void setEAS(byte cmd) {
        int zero = 2 % 2;
        int step = stepCounter + 67;
        stepMarker = step % 128;
        if (step % 2 == 0) {
            // EAS frames come from ApduFrameBuilder and receive the session itself, not just its
            // UID.
            ApduFrame frame = ApduFrameBuilder.setEAS(this.session, cmd);
            FrameExchange.send(this.session.getTransceiver(), frame);
            ((Object) null).hashCode();
            throw null;
        }
        ApduFrame frame = ApduFrameBuilder.setEAS(this.session, cmd);
        FrameExchange.send(this.session.getTransceiver(), frame);
    }

    @Override
    public void resetEAS(byte cmd) {
        int zero = 2 % 2;
        int step = stepMarker + 29;
        stepCounter = step % 128;
        int parity = step % 2;
        // Reset EAS sends the command and ignores any response payload.
        ApduFrame frame = ApduFrameBuilder.resetEAS(this.session, cmd);
        FrameExchange.send(this.session.getTransceiver(), frame);
        int nextStep = stepMarker + 115;
        stepCounter = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    @Override
    public void lockEAS(byte cmd) {
        int zero = 2 % 2;
        int step = stepCounter + 71;
        stepMarker = step % 128;
        int parity = step % 2;
        ApduFrame frame = ApduFrameBuilder.lockEAS(this.session, cmd);
        FrameExchange.send(this.session.getTransceiver(), frame);
        int nextStep = stepCounter + 9;
        stepMarker = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    @Override
    public byte[] setEASAlarm(byte alarmLocation, byte requestFlags, byte[] applicationIdentifier) {
        int zero = 2 % 2;
        int step = stepCounter + 61;
        stepMarker = step % 128;
        int parity = step % 2;
        // Of the EAS calls, only setEASAlarm returns the response data to the caller.
        ApduFrame frame = ApduFrameBuilder.setEASAlarm(this.session, alarmLocation, requestFlags, applicationIdentifier);
        byte[] data = FrameExchange.send(this.session.getTransceiver(), frame).getData();
        int nextStep = stepCounter + 79;
        stepMarker = nextStep % 128;
        int nextParity = nextStep % 2;
        return data;
    }

    @Override
    public void setPasswordProtectEASAFI(byte password) {
        int zero = 2 % 2;
        int step = stepMarker + 43;
        stepCounter = step % 128;
        int parity = step % 2;
        // The EAS/AFI password command receives the whole session and the password byte, in this
        // order, rather than the UID alone.
        Object[] args = {this.session, password};
        int maskCode = Ntag5BitMasks.dispatchCode();
        ApduFrame frame = (ApduFrame) ApduFrameBuilder.invoke(619077894, DESFireLightCreditOperationCommand.dispatchCode(), maskCode, args,
                -619077890, com.codec.core.entry.EntryCodes.dispatchCode(), Uri.CodeGroup.Entry.dispatchCode());
        FrameExchange.send(this.session.getTransceiver(), frame);
        int nextStep = stepCounter + 83;
        stepMarker = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    @Override
    public void writeEASId(byte addr, byte[] id) {
        int zero = 2 % 2;
        int step = stepMarker + 93;
        stepCounter = step % 128;
        int parity = step % 2;
        // The EAS ID bytes are passed to the builder as given; their length is not checked in this
        // method.
        ApduFrame frame = ApduFrameBuilder.writeEASId(this.session, addr, id);
        FrameExchange.send(this.session.getTransceiver(), frame);
        int nextStep = stepCounter + 65;
        stepMarker = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    @Override
    public byte[] readEASId(byte addr) {
        int zero = 2 % 2;
        int step = stepCounter + 89;
        stepMarker = step % 128;
        IUtility utility;
        byte first;
        byte second;
        if (step % 2 == 0) {
            // Both branches need a configuration response of at least two bytes.
            byte[] config = readConfiguration(addr, (byte) 62, (byte) 1);
            utility = CustomModules.getUtility();
            first = config[0];
            second = config[1];
        } else {
            byte[] config = readConfiguration(addr, (byte) 87, (byte) 0);
            utility = CustomModules.getUtility();
            first = config[0];
            second = config[1];
        }
        // The EAS ID is the first two configuration bytes joined in their original order, so the
        // result is two bytes long.
        byte[] easId = utility.append(first, second);
        int nextStep = stepCounter + 37;
        stepMarker = nextStep % 128;
        int nextParity = nextStep % 2;
        return easId;
    }
}
