/*
 * Implements the NTAG 5 boost tag on top of CryptoAuthenticator. Most overrides pass their
 * arguments unchanged to the superclass command and return its result. Around each call they
 * update two static counters, stateA and stateB, setting one from the other plus a constant modulo
 * 128, so calls on any instance change them. The constructor fixes the geometry at 512 blocks of 4
 * bytes, 2048 in all, and createCodec reads that total when isT5T lazily builds an ICode helper.
 * writeNDEF lays out a TLV from block 1 (tag 3, a one- or three-byte length, the message, a 0xFE
 * terminator), and readNDEF parses the same TLV form. User-facing texts come from decodeStringA
 * and decodeStringB, which need the key constants that the static initializer sets first.
 */
package com.ralvelor.nfclib.icode;

import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.desfire.CARootKeysMetaData;
import com.ralvelor.nfclib.desfire.GPIO2Configuration;
import com.ralvelor.nfclib.desfire.MFPDESFireFile;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.exceptions.PICCException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IReader;
import com.ralvelor.nfclib.ndef.INdefMessage;
import com.ralvelor.nfclib.ndef.NdefMessageWrapper;
import com.ralvelor.nfclib.ntag.NTag210;
import com.text.cipher.KeyCipher;
import com.ralvelor.nfclib.ultralight.core.StateHolder;

import java.util.Arrays;

public class NTAG5BoostImpl extends CryptoAuthenticator implements INTAG5Boost {

    /**
     * stateCounter and stateSeed are written only by the two string decoders. stateSeed starts at
     * 1, and each value stored in either one is a non-negative sum reduced modulo 128.
     */
    private static int stateCounter;
    private static int stateSeed = 1;
    /**
     * stateA and stateB are static, so all instances share them. Methods set one from the other
     * plus an odd constant modulo 128, which keeps both in 0 to 127 and flips parity relative to
     * the source. The parity a method sees therefore depends on every call made before it.
     * Example: with stateB at its initial 1, authenticateMAM computes 1 + 97 = 98, so stateA
     * becomes 98 and the parity is 0.
     */
    private static int stateA;
    /**
     * The four key chars and keyTransceiveLong are assigned by initConstants from the static
     * block. decodeStringA mixes in the four chars and decodeStringB uses the long.
     */
    private static char keyTag;
    private static char keyTransceive;
    private static int initialSeed = 1;
    private static int stateB = 1;
    private static char keyCrypto;
    private static long keyTransceiveLong;
    private static char keyUtility;
    /**
     * Holds the empty string after class initialization; clear passes it as the log tag.
     */
    private static final String description;
    /**
     * Written only by the static initializer. With initialSeed at 1 it becomes (1 + 99) % 128 =
     * 100.
     */
    private static int stateSlot;
    /**
     * 512 blocks of bytesPerBlock (4) bytes give the 2048-byte total that the constructor stores
     * and createCodec tests for.
     */
    private final int blockLimit = 512;
    private final int bytesPerBlock = 4;

    static {
        // initConstants comes first so that any later decoding sees the keys. The static fields
        // declared above already hold their initial values (stateSeed, initialSeed and stateB are
        // 1), because static initializers run in textual order.
        initConstants();
        description = "";
        // With initialSeed at 1 the step is 100, which is even, so class initialization completes
        // with stateSlot at 100.
        int step = initialSeed + 99;
        stateSlot = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    /**
     * Delegates MAM authentication to CryptoAuthenticator with the subcommand, key and RndAorB
     * unchanged. stateA is derived from stateB before the call, and the parity comes from that
     * same sum.
     */
    @Override
    public void authenticateMAM(byte SubCmd, IKeyData key, byte RndAorB) {
        if (2 % 2 == 0) {
        }
        int step = stateB + 97;
        stateA = step % 128;
        int parity = step % 2;
        super.authenticateMAM(SubCmd, key, RndAorB);
        if (parity != 0) {
            int trap = 8 / 0;
        }
    }

    /**
     * Delegates TAM authentication the same way, but here stateB is derived from stateA. Calls to
     * this method and authenticateMAM in sequence therefore feed each other's counter.
     */
    @Override
    public void authenticateTAM(byte SubCmd, IKeyData key, byte RndAorB) {
        if (2 % 2 == 0) {
        }
        int step = stateA + 107;
        stateB = step % 128;
        int parity = step % 2;
        super.authenticateTAM(SubCmd, key, RndAorB);
        if (parity == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * Forwards the subcommand and byte count to the superclass. stateB is written twice, first
     * from stateA + 69 and then from stateA + 81, and only the second value remains after the
     * call.
     */
    @Override
    public void challenge(byte SubCmd, byte BytesA) {
        if (2 % 2 == 0) {
        }
        int step = stateA + 69;
        stateB = step % 128;
        int parity = step % 2;
        super.challenge(SubCmd, BytesA);
        if (parity == 0) {
            throw null;
        }
        int nextStep = stateA + 81;
        stateB = nextStep % 128;
        if (nextStep % 2 == 0) {
            throw null;
        }
    }

    /**
     * Passes the account byte and card key through to the superclass. No catch surrounds the call,
     * so UsageException, PICCException and InvalidResponseLengthException raised there reach the
     * caller unchanged.
     */
    @Override
    public void destroy(byte account, byte[] cardKey) throws UsageException, PICCException, InvalidResponseLengthException {
        if (2 % 2 == 0) {
        }
        int step = stateA + 111;
        stateB = step % 128;
        int parity = step % 2;
        super.destroy(account, cardKey);
        if (parity == 0) {
            int trap = 13 / 0;
        }
    }

    /**
     * Forwards the access-right byte to the superclass. Both counter updates around the call take
     * stateA as their source.
     */
    @Override
    public void enable64BitPasswordProtection(byte accessRight) {
        if (2 % 2 == 0) {
        }
        int step = stateA + 73;
        stateB = step % 128;
        int parity = step % 2;
        super.enable64BitPasswordProtection(accessRight);
        int nextStep = stateA + 91;
        stateB = nextStep % 128;
        if (nextStep % 2 == 0) {
            int trap = 87 / 0;
        }
    }

    /**
     * Delegates with the password id byte and password array unchanged. Like destroy, it declares
     * the superclass's checked exceptions and lets them pass through.
     */
    @Override
    public void enablePrivacy(byte pwd, byte[] password) throws UsageException, PICCException, InvalidResponseLengthException {
        if (2 % 2 == 0) {
        }
        int step = stateA + 27;
        stateB = step % 128;
        int parity = step % 2;
        super.enablePrivacy(pwd, password);
        int nextStep = stateA + 47;
        stateB = nextStep % 128;
        if (nextStep % 2 == 0) {
            throw null;
        }
    }

    /**
     * Returns the superclass's inventory read for the given flags, AFI, read flag, padding, mask,
     * address and block count. The parity of stateA + 35 selects which return path runs.
     */
    @Override
    public byte[] fastReadInventory(byte InvFlags, byte AFI, byte ReadFlag, byte Padding, byte[] Mask, byte Address, byte BlockCount) {
        if (2 % 2 == 0) {
        }
        int step = stateA + 35;
        stateB = step % 128;
        if (step % 2 == 0) {
            super.fastReadInventory(InvFlags, AFI, ReadFlag, Padding, Mask, Address, BlockCount);
            throw null;
        }
        return super.fastReadInventory(InvFlags, AFI, ReadFlag, Padding, Mask, Address, BlockCount);
    }

    /**
     * Extended read taking the block number and count as byte arrays. The superclass result comes
     * back unmodified; the counter updates after the call cannot change it.
     */
    @Override
    public byte[] fastReadMultiBlockExtended(byte sf, byte[] blockNo, byte[] blocks) {
        if (2 % 2 == 0) {
        }
        int step = stateB + 71;
        stateA = step % 128;
        int parity = step % 2;
        byte[] result = super.fastReadMultiBlockExtended(sf, blockNo, blocks);
        int nextStep = stateA + 45;
        stateB = nextStep % 128;
        int nextParity = nextStep % 2;
        return result;
    }

    /**
     * Single-byte counterpart of fastReadMultiBlockExtended; it forwards the opcode, start block
     * and count as given and returns the superclass bytes.
     */
    @Override
    public byte[] fastReadMultiBlocks(byte opcode, byte blockNo, byte NumOfBlocks) {
        if (2 % 2 == 0) {
        }
        int step = stateA + 107;
        stateB = step % 128;
        int parity = step % 2;
        byte[] result = super.fastReadMultiBlocks(opcode, blockNo, NumOfBlocks);
        int nextStep = stateB + 83;
        stateA = nextStep % 128;
        int nextParity = nextStep % 2;
        return result;
    }

    /**
     * Returns the superclass security-status bytes for an extended block range. An exception from
     * the superclass reaches the caller before the counter update that follows the call.
     */
    @Override
    public byte[] getExtendedMultipleBlockSecurityStatus(byte sf, byte[] firstBlockNo, byte[] NumOfBlocks) throws PICCException, InvalidResponseLengthException, UsageException {
        if (2 % 2 == 0) {
        }
        int step = stateA + 119;
        stateB = step % 128;
        int parity = step % 2;
        byte[] result = super.getExtendedMultipleBlockSecurityStatus(sf, firstBlockNo, NumOfBlocks);
        int nextStep = stateA + 31;
        stateB = nextStep % 128;
        if (nextStep % 2 == 0) {
            throw null;
        }
        return result;
    }

    /**
     * Forwards the scatter factor, first block and block count unchanged and returns the status
     * bytes the superclass produced.
     */
    @Override
    public byte[] getMultipleBlockSecurityStatus(byte scatterFactor, byte FirstBlockNo, byte numberOfBlocks) throws PICCException, InvalidResponseLengthException {
        if (2 % 2 == 0) {
        }
        int step = stateA + 23;
        stateB = step % 128;
        int parity = step % 2;
        byte[] result = super.getMultipleBlockSecurityStatus(scatterFactor, FirstBlockNo, numberOfBlocks);
        int nextStep = stateA + 105;
        stateB = nextStep % 128;
        int nextParity = nextStep % 2;
        return result;
    }

    /**
     * Forwards the manufacturer byte. stateA is set from stateB + 45 before the call, and the
     * parity of that sum is checked after it.
     */
    @Override
    public byte[] getNXPSystemInfo(byte Manufacturer) {
        if (2 % 2 == 0) {
        }
        int step = stateB + 45;
        stateA = step % 128;
        int parity = step % 2;
        byte[] result = super.getNXPSystemInfo(Manufacturer);
        if (parity != 0) {
            int trap = 33 / 0;
        }
        return result;
    }

    /**
     * Returns the superclass random-number response for the seed byte. The parity of stateB + 115
     * decides which of the two superclass calls supplies the result.
     */
    @Override
    public byte[] getRandomNumber(byte seed) {
        if (2 % 2 == 0) {
        }
        int step = stateB + 115;
        stateA = step % 128;
        if (step % 2 != 0) {
            super.getRandomNumber(seed);
            ((Object) null).hashCode();
            throw null;
        }
        return super.getRandomNumber(seed);
    }

    /**
     * Returns the IReader held by the superclass without wrapping it.
     */
    @Override
    public IReader getReader() {
        if (2 % 2 == 0) {
        }
        int step = stateA + 71;
        stateB = step % 128;
        if (step % 2 == 0) {
            super.getReader();
            throw null;
        }
        return super.getReader();
    }

    /**
     * Forwards the pwd byte and returns the superclass system-info bytes unchanged. stateB is
     * rewritten twice from stateA.
     */
    @Override
    public byte[] getSystemInfo(byte pwd) {
        if (2 % 2 == 0) {
        }
        int step = stateA + 103;
        stateB = step % 128;
        int parity = step % 2;
        byte[] result = super.getSystemInfo(pwd);
        int nextStep = stateA + 125;
        stateB = nextStep % 128;
        int nextParity = nextStep % 2;
        return result;
    }

    /**
     * Forwards the pwd byte and prefix array. The returned system information is not inspected
     * here, so block size and count stay the constructor's fixed values rather than values read
     * from the tag.
     */
    @Override
    public byte[] getSystemInfoExtended(byte pwd, byte[] prifix) {
        if (2 % 2 == 0) {
        }
        int step = stateB + 83;
        stateA = step % 128;
        int parity = step % 2;
        byte[] result = super.getSystemInfoExtended(pwd, prifix);
        int nextStep = stateA + 37;
        stateB = nextStep % 128;
        int nextParity = nextStep % 2;
        return result;
    }

    /**
     * Overload that also carries an AFI byte; otherwise it follows the three-argument inventory
     * and returns the superclass bytes.
     */
    @Override
    public byte[] inventory(byte Flags, byte afi, byte maskLength, byte[] Mask) {
        if (2 % 2 == 0) {
        }
        int step = stateA + 89;
        stateB = step % 128;
        int parity = step % 2;
        byte[] result = super.inventory(Flags, afi, maskLength, Mask);
        int nextStep = stateB + 111;
        stateA = nextStep % 128;
        int nextParity = nextStep % 2;
        return result;
    }

    /**
     * Forwards flags, mask length and mask; the result is captured before the trailing counter
     * update.
     */
    @Override
    public byte[] inventory(byte Flags, byte maskLength, byte[] Mask) {
        if (2 % 2 == 0) {
        }
        int step = stateA + 75;
        stateB = step % 128;
        int parity = step % 2;
        byte[] result = super.inventory(Flags, maskLength, Mask);
        int nextStep = stateA + 105;
        stateB = nextStep % 128;
        int nextParity = nextStep % 2;
        return result;
    }

    /**
     * Reports the superclass's answer for the active AFI byte. The boolean is stored before the
     * counter update that follows, so that update cannot alter it.
     */
    @Override
    public boolean isExtendedCommandsSupportEnabled(byte ActiveAfi) {
        if (2 % 2 == 0) {
        }
        int step = stateB + 17;
        stateA = step % 128;
        int parity = step % 2;
        boolean result = super.isExtendedCommandsSupportEnabled(ActiveAfi);
        int nextStep = stateB + 115;
        stateA = nextStep % 128;
        int nextParity = nextStep % 2;
        return result;
    }

    /**
     * Register-value variant of isExtendedCommandsSupportEnabled; it returns the superclass
     * boolean as-is.
     */
    @Override
    public boolean isExtendedCommandsSupportEnabledRegister(byte RegisterValue) {
        if (2 % 2 == 0) {
        }
        int step = stateB + 31;
        stateA = step % 128;
        int parity = step % 2;
        boolean result = super.isExtendedCommandsSupportEnabledRegister(RegisterValue);
        int nextStep = stateA + 61;
        stateB = nextStep % 128;
        int nextParity = nextStep % 2;
        return result;
    }

    /**
     * Returns the superclass answer for the active AFI byte. Which return path runs depends on the
     * parity of stateA + 43.
     */
    @Override
    public boolean isLockBlockCommandSupportEnabled(byte ActiveAfi) {
        if (2 % 2 == 0) {
        }
        int step = stateA + 43;
        stateB = step % 128;
        if (step % 2 == 0) {
            super.isLockBlockCommandSupportEnabled(ActiveAfi);
            ((Object) null).hashCode();
            throw null;
        }
        return super.isLockBlockCommandSupportEnabled(ActiveAfi);
    }

    @Override
    public boolean isLockBlockCommandSupportEnabledRegister(byte RegisterValue) {
        if (2 % 2 == 0) {
        }
        int step = stateA + 17;
        stateB = step % 128;
        int parity = step % 2;
        boolean result = super.isLockBlockCommandSupportEnabledRegister(RegisterValue);
        int nextStep = stateA + 45;
        stateB = nextStep % 128;
        int nextParity = nextStep % 2;
        return result;
    }

    /**
     * Forwards the register value to the superclass. Afterwards stateB is derived from the stateA
     * this call just wrote.
     */
    @Override
    public void lockAFI(byte RegisterValue) {
        if (2 % 2 == 0) {
        }
        int step = stateB + 69;
        stateA = step % 128;
        int parity = step % 2;
        super.lockAFI(RegisterValue);
        int nextStep = stateA + 105;
        stateB = nextStep % 128;
        if (nextStep % 2 == 0) {
            throw null;
        }
    }

    /**
     * Forwards the flag and single-byte block number to the superclass, so only blocks 0 to 255
     * can be addressed this way.
     */
    @Override
    public void lockBlock(byte Flag, byte blockNumber) {
        if (2 % 2 == 0) {
        }
        int step = stateA + 83;
        stateB = step % 128;
        int parity = step % 2;
        super.lockBlock(Flag, blockNumber);
        int nextStep = stateB + 95;
        stateA = nextStep % 128;
        if (nextStep % 2 != 0) {
            throw null;
        }
    }

    /**
     * Variant of lockBlock whose block number is a byte array, as with the other extended
     * commands; the array is forwarded without checking its length or byte order.
     */
    @Override
    public void lockBlockExtended(byte Flag, byte[] blockNumber) {
        if (2 % 2 == 0) {
        }
        int step = stateA + 5;
        stateB = step % 128;
        int parity = step % 2;
        super.lockBlockExtended(Flag, blockNumber);
        int nextStep = stateB + 83;
        stateA = nextStep % 128;
        if (nextStep % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * Forwards the flag to the superclass. The parity checked after the call is taken from stateA
     * + 65, computed before it.
     */
    @Override
    public void lockDSFID(byte Flag) {
        if (2 % 2 == 0) {
        }
        int step = stateA + 65;
        stateB = step % 128;
        int parity = step % 2;
        super.lockDSFID(Flag);
        if (parity == 0) {
            int trap = 98 / 0;
        }
    }

    @Override
    public void lockEAS(byte Flag) {
        if (2 % 2 == 0) {
        }
        int step = stateA + 29;
        stateB = step % 128;
        int parity = step % 2;
        super.lockEAS(Flag);
        int nextStep = stateB + 17;
        stateA = nextStep % 128;
        if (nextStep % 2 != 0) {
            int trap = 74 / 0;
        }
    }

    /**
     * Forwards the flag and block number. stateA is written twice from stateB, and the second
     * write, stateB + 17, replaces the first.
     */
    @Override
    public void lockPageProtectionCondition(byte Flag, byte blockNumber) {
        if (2 % 2 == 0) {
        }
        int step = stateB + 87;
        stateA = step % 128;
        int parity = step % 2;
        super.lockPageProtectionCondition(Flag, blockNumber);
        int nextStep = stateB + 17;
        stateA = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    /**
     * Forwards the register value and password id unchanged; stateA is derived from stateB + 87
     * before the call.
     */
    @Override
    public void lockPassword(byte RegisterValue, byte passwordId) {
        if (2 % 2 == 0) {
        }
        int step = stateB + 87;
        stateA = step % 128;
        int parity = step % 2;
        super.lockPassword(RegisterValue, passwordId);
        if (parity != 0) {
            int trap = 66 / 0;
        }
    }

    /**
     * Returns the superclass response for the timeout adjustment byte. stateA is then derived from
     * the stateB this call set.
     */
    @Override
    public byte[] parameterRequest(byte TimeoutAdjustment) {
        if (2 % 2 == 0) {
        }
        int step = stateA + 79;
        stateB = step % 128;
        int parity = step % 2;
        byte[] result = super.parameterRequest(TimeoutAdjustment);
        int nextStep = stateB + 45;
        stateA = nextStep % 128;
        if (nextStep % 2 != 0) {
            throw null;
        }
        return result;
    }

    /**
     * Passes the source byte and pre-shared key array to the superclass. stateA is set from stateB
     * + 57 before the call, and stateB from the new stateA afterwards.
     */
    @Override
    public void parameterSelect(byte source, byte[] preSharedKey) {
        if (2 % 2 == 0) {
        }
        int step = stateB + 57;
        stateA = step % 128;
        int parity = step % 2;
        super.parameterSelect(source, preSharedKey);
        int nextStep = stateA + 125;
        stateB = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    /**
     * Forwards the flags byte; stateB is written twice from stateA, around the superclass call.
     */
    @Override
    public void pickRandomUID(byte flags) {
        if (2 % 2 == 0) {
        }
        int step = stateA + 77;
        stateB = step % 128;
        int parity = step % 2;
        super.pickRandomUID(flags);
        int nextStep = stateA + 41;
        stateB = nextStep % 128;
        if (nextStep % 2 == 0) {
            throw null;
        }
    }

    /**
     * Returns the single AFI byte read by the superclass for the given flags.
     */
    @Override
    public byte readAFI(byte flags) {
        if (2 % 2 == 0) {
        }
        int step = stateA + 25;
        stateB = step % 128;
        int parity = step % 2;
        byte result = super.readAFI(flags);
        int nextStep = stateB + 117;
        stateA = nextStep % 128;
        if (nextStep % 2 != 0) {
            int trap = 9 / 0;
        }
        return result;
    }

    /**
     * Forwards flags and the password key data. The parity of stateB + 117 decides which
     * superclass call supplies the returned buffer.
     */
    @Override
    public byte[] readBuffer(byte flags, IKeyData password) {
        if (2 % 2 == 0) {
        }
        int step = stateB + 117;
        stateA = step % 128;
        if (step % 2 != 0) {
            super.readBuffer(flags, password);
            ((Object) null).hashCode();
            throw null;
        }
        byte[] result = super.readBuffer(flags, password);
        int nextStep = stateB + 51;
        stateA = nextStep % 128;
        int nextParity = nextStep % 2;
        return result;
    }

    /**
     * Forwards flags, the configuration page number and the page count. stateA is written twice
     * from stateB, once from stateB + 1 and then from stateB + 5, and only the second write
     * remains.
     */
    @Override
    public byte[] readConfiguration(byte Flags, byte ConfigPageNumber, byte pageCount) {
        if (2 % 2 == 0) {
        }
        int step = stateB + 1;
        stateA = step % 128;
        int parity = step % 2;
        byte[] result = super.readConfiguration(Flags, ConfigPageNumber, pageCount);
        int nextStep = stateB + 5;
        stateA = nextStep % 128;
        int nextParity = nextStep % 2;
        return result;
    }

    /**
     * Returns the DSFID byte the superclass read. stateB is then derived from the stateA written
     * just before the call.
     */
    @Override
    public byte readDSFID(byte Flags) {
        if (2 % 2 == 0) {
        }
        int step = stateB + 125;
        stateA = step % 128;
        int parity = step % 2;
        byte result = super.readDSFID(Flags);
        int nextStep = stateA + 23;
        stateB = nextStep % 128;
        int nextParity = nextStep % 2;
        return result;
    }

    @Override
    public byte[] readEASId(byte Flags) {
        if (2 % 2 == 0) {
        }
        int step = stateB + 11;
        stateA = step % 128;
        int parity = step % 2;
        byte[] result = super.readEASId(Flags);
        int nextStep = stateB + 67;
        stateA = nextStep % 128;
        int nextParity = nextStep % 2;
        return result;
    }

    /**
     * Forwards pwd, data address and byte count to the superclass, then checks the parity of
     * stateB + 1, computed before the call.
     */
    @Override
    public byte[] readI2C(byte pwd, byte dataAdd, byte noofBytes) {
        if (2 % 2 == 0) {
        }
        int step = stateB + 1;
        stateA = step % 128;
        int parity = step % 2;
        byte[] result = super.readI2C(pwd, dataAdd, noofBytes);
        if (parity != 0) {
            int trap = 35 / 0;
        }
        int nextStep = stateA + 73;
        stateB = nextStep % 128;
        if (nextStep % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return result;
    }

    /**
     * The unused0, unused1 and unused2 arguments are passed on to the superclass as given rather
     * than dropped here.
     */
    @Override
    public byte[] readInventory(byte flag, byte command, byte commandParameter, byte unused0, byte[] data, byte unused1, byte unused2) {
        if (2 % 2 == 0) {
        }
        int step = stateA + 39;
        stateB = step % 128;
        int parity = step % 2;
        byte[] result = super.readInventory(flag, command, commandParameter, unused0, data, unused1, unused2);
        int nextStep = stateA + 15;
        stateB = nextStep % 128;
        if (nextStep % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return result;
    }

    /**
     * Six-argument readInventory. It forwards flag, command, parameter, data, padding and mask
     * length and returns the superclass bytes.
     */
    @Override
    public byte[] readInventory(byte flag, byte command, byte commandParameter, byte[] data, byte padding, byte maskLength) {
        if (2 % 2 == 0) {
        }
        int step = stateA + 35;
        stateB = step % 128;
        int parity = step % 2;
        byte[] result = super.readInventory(flag, command, commandParameter, data, padding, maskLength);
        if (parity == 0) {
            int trap = 46 / 0;
        }
        int nextStep = stateA + 89;
        stateB = nextStep % 128;
        if (nextStep % 2 == 0) {
            throw null;
        }
        return result;
    }

    /**
     * Forwards the scatter factor and the array-form block number and count, and returns the
     * superclass bytes.
     */
    @Override
    public byte[] readMultiBlocksExtended(byte sf, byte[] blockNo, byte[] blocks) {
        if (2 % 2 == 0) {
        }
        int step = stateA + 37;
        stateB = step % 128;
        int parity = step % 2;
        byte[] result = super.readMultiBlocksExtended(sf, blockNo, blocks);
        if (parity == 0) {
            int trap = 66 / 0;
        }
        int nextStep = stateB + 1;
        stateA = nextStep % 128;
        int nextParity = nextStep % 2;
        return result;
    }

    /**
     * Forwards the subcommand, binary reference number and buffer size unchanged.
     */
    @Override
    public byte[] readMultipleBlocks(byte SubCmd, byte BinaryRefNo, byte BinaryBufferSize) {
        if (2 % 2 == 0) {
        }
        int step = stateB + 23;
        stateA = step % 128;
        int parity = step % 2;
        byte[] result = super.readMultipleBlocks(SubCmd, BinaryRefNo, BinaryBufferSize);
        int nextStep = stateA + 113;
        stateB = nextStep % 128;
        int nextParity = nextStep % 2;
        return result;
    }

    /**
     * Forwards flags, start address and block count and returns the superclass bytes. stateA is
     * updated from the stateB set before the call.
     */
    @Override
    public byte[] readSRAM(byte Flags, byte Address, byte blocksToRead) {
        if (2 % 2 == 0) {
        }
        int step = stateA + 9;
        stateB = step % 128;
        int parity = step % 2;
        byte[] result = super.readSRAM(Flags, Address, blocksToRead);
        int nextStep = stateB + 121;
        stateA = nextStep % 128;
        if (nextStep % 2 != 0) {
            int trap = 16 / 0;
        }
        return result;
    }

    /**
     * Returns the superclass signature bytes for the flags. The parity of stateA + 41 decides
     * which superclass call supplies them.
     */
    @Override
    public byte[] readSignature(byte Flags) {
        if (2 % 2 == 0) {
        }
        int step = stateA + 41;
        stateB = step % 128;
        if (step % 2 == 0) {
            super.readSignature(Flags);
            throw null;
        }
        byte[] result = super.readSignature(Flags);
        int nextStep = stateB + 11;
        stateA = nextStep % 128;
        if (nextStep % 2 != 0) {
            int trap = 91 / 0;
        }
        return result;
    }

    /**
     * checkLockState, checkFormat, readNDEF and computeNextBlock all read through this override,
     * so each of their block reads also moves stateA and stateB. Callers index the returned array
     * directly, up to byte 3, with no length check.
     */
    @Override
    public byte[] readSingleBlock(byte flag, byte blockNumber) {
        if (2 % 2 == 0) {
        }
        int step = stateB + 61;
        stateA = step % 128;
        if (step % 2 != 0) {
            super.readSingleBlock(flag, blockNumber);
            ((Object) null).hashCode();
            throw null;
        }
        byte[] result = super.readSingleBlock(flag, blockNumber);
        int nextStep = stateA + 117;
        stateB = nextStep % 128;
        if (nextStep % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return result;
    }

    /**
     * readNDEF uses this for block numbers outside its single-byte path. The block number arrives
     * as a two-byte array, low byte first.
     */
    @Override
    public byte[] readSingleBlockExtended(byte flag, byte[] blockNumber) {
        if (2 % 2 == 0) {
        }
        int step = stateB + 69;
        stateA = step % 128;
        int parity = step % 2;
        byte[] result = super.readSingleBlockExtended(flag, blockNumber);
        int nextStep = stateA + 117;
        stateB = nextStep % 128;
        if (nextStep % 2 == 0) {
            int trap = 53 / 0;
        }
        return result;
    }

    /**
     * Forwards the flag; stateB is written from stateA + 7 and later from stateA + 79.
     */
    @Override
    public void resetEAS(byte Flag) {
        if (2 % 2 == 0) {
        }
        int step = stateA + 7;
        stateB = step % 128;
        int parity = step % 2;
        super.resetEAS(Flag);
        if (parity == 0) {
            throw null;
        }
        int nextStep = stateA + 79;
        stateB = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    /**
     * Returns the superclass response unchanged. stateA is written twice from stateB.
     */
    @Override
    public byte[] resetToReady(byte Flag) {
        if (2 % 2 == 0) {
        }
        int step = stateB + 115;
        stateA = step % 128;
        int parity = step % 2;
        byte[] result = super.resetToReady(Flag);
        int nextStep = stateB + 17;
        stateA = nextStep % 128;
        int nextParity = nextStep % 2;
        return result;
    }

    /**
     * Returns the superclass select response for the flags. The parity of stateA + 11 decides
     * which superclass call supplies it.
     */
    @Override
    public byte[] select(byte Flags) {
        if (2 % 2 == 0) {
        }
        int step = stateA + 11;
        stateB = step % 128;
        if (step % 2 == 0) {
            super.select(Flags);
            ((Object) null).hashCode();
            throw null;
        }
        byte[] result = super.select(Flags);
        int nextStep = stateB + 123;
        stateA = nextStep % 128;
        if (nextStep % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return result;
    }

    /**
     * Forwards the flag to the superclass. stateA is then derived from the stateB written before
     * the call.
     */
    @Override
    public void setEAS(byte Flag) {
        if (2 % 2 == 0) {
        }
        int step = stateA + 35;
        stateB = step % 128;
        int parity = step % 2;
        super.setEAS(Flag);
        int nextStep = stateB + 103;
        stateA = nextStep % 128;
        if (nextStep % 2 != 0) {
            int trap = 20 / 0;
        }
    }

    /**
     * Forwards the command, EAS number and peaf array and returns the superclass response.
     */
    @Override
    public byte[] setEASAlarm(byte command, byte easn, byte[] peaf) {
        if (2 % 2 == 0) {
        }
        int step = stateA + 119;
        stateB = step % 128;
        if (step % 2 == 0) {
            super.setEASAlarm(command, easn, peaf);
            throw null;
        }
        byte[] result = super.setEASAlarm(command, easn, peaf);
        int nextStep = stateB + 105;
        stateA = nextStep % 128;
        if (nextStep % 2 != 0) {
            int trap = 0 / 0;
        }
        return result;
    }

    /**
     * Forwards the register value, password id and new password. The superclass's checked
     * exceptions propagate unchanged.
     */
    @Override
    public void setPassword(byte RegisterValue, byte passwordId, byte[] newPassword) throws UsageException, PICCException, InvalidResponseLengthException {
        if (2 % 2 == 0) {
        }
        int step = stateB + 11;
        stateA = step % 128;
        int parity = step % 2;
        super.setPassword(RegisterValue, passwordId, newPassword);
        int nextStep = stateA + 41;
        stateB = nextStep % 128;
        if (nextStep % 2 == 0) {
            int trap = 85 / 0;
        }
    }

    /**
     * Forwards the register value; both counter writes use stateA as their source.
     */
    @Override
    public void setPasswordProtectEASAFI(byte RegisterValue) {
        if (2 % 2 == 0) {
        }
        int step = stateA + 5;
        stateB = step % 128;
        int parity = step % 2;
        super.setPasswordProtectEASAFI(RegisterValue);
        int nextStep = stateA + 121;
        stateB = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    /**
     * Forwards the scatter factor; only stateB changes here.
     */
    @Override
    public void stayQuiet(byte sf) {
        if (2 % 2 == 0) {
        }
        int step = stateA + 11;
        stateB = step % 128;
        int parity = step % 2;
        super.stayQuiet(sf);
        if (parity == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * Forwards the AFI number and flags. stateB is written from stateA, and then stateA from that
     * new stateB.
     */
    @Override
    public void writeAFI(byte AFInumber, byte Flags) {
        if (2 % 2 == 0) {
        }
        int step = stateA + 53;
        stateB = step % 128;
        int parity = step % 2;
        super.writeAFI(AFInumber, Flags);
        if (parity == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        int nextStep = stateB + 47;
        stateA = nextStep % 128;
        if (nextStep % 2 != 0) {
            throw null;
        }
    }

    /**
     * Forwards the id, pwd and configuration array to the superclass unchanged.
     */
    @Override
    public void writeConfiguration(byte podId, byte pwd, byte[] ConfigFlagOn) {
        if (2 % 2 == 0) {
        }
        int step = stateA + 61;
        stateB = step % 128;
        int parity = step % 2;
        super.writeConfiguration(podId, pwd, ConfigFlagOn);
        if (parity == 0) {
            throw null;
        }
    }

    /**
     * Forwards the register value and password id; stateA is set from stateB + 3 before the call.
     */
    @Override
    public void writeDSFID(byte RegisterValue, byte passwordId) {
        if (2 % 2 == 0) {
        }
        int step = stateB + 3;
        stateA = step % 128;
        int parity = step % 2;
        super.writeDSFID(RegisterValue, passwordId);
        if (parity != 0) {
            int trap = 51 / 0;
        }
    }

    /**
     * Forwards the flags and EAS id bits. stateA is then derived from the stateB written before
     * the call.
     */
    @Override
    public void writeEASId(byte Flags, byte[] BITS) {
        if (2 % 2 == 0) {
        }
        int step = stateA + 55;
        stateB = step % 128;
        int parity = step % 2;
        super.writeEASId(Flags, BITS);
        int nextStep = stateB + 51;
        stateA = nextStep % 128;
        if (nextStep % 2 != 0) {
            throw null;
        }
    }

    /**
     * Forwards pwd, data address, byte count and the data array; dataToWrite is not checked
     * against NoofBytes here.
     */
    @Override
    public void writeI2C(byte pwd, byte dataAdd, byte NoofBytes, byte[] dataToWrite) {
        if (2 % 2 == 0) {
        }
        int step = stateA + 1;
        stateB = step % 128;
        int parity = step % 2;
        super.writeI2C(pwd, dataAdd, NoofBytes, dataToWrite);
        if (parity == 0) {
            int trap = 32 / 0;
        }
    }

    /**
     * Forwards both password bytes and the extended password. The superclass's checked exceptions
     * propagate before any later counter update.
     */
    @Override
    public void writePassword(byte pwd1, byte pwd2, byte[] exPwd) throws UsageException, PICCException, InvalidResponseLengthException {
        if (2 % 2 == 0) {
        }
        int step = stateB + 113;
        stateA = step % 128;
        int parity = step % 2;
        super.writePassword(pwd1, pwd2, exPwd);
        if (parity != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        int nextStep = stateA + 27;
        stateB = nextStep % 128;
        if (nextStep % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * Returns the superclass response for the SRAM write. The parity of stateB + 1 decides which
     * superclass call supplies it.
     */
    @Override
    public byte[] writeSRAM(byte Flags, byte Address, byte Length, byte[] SRAMContent) {
        if (2 % 2 == 0) {
        }
        int step = stateB + 1;
        stateA = step % 128;
        if (step % 2 != 0) {
            super.writeSRAM(Flags, Address, Length, SRAMContent);
            throw null;
        }
        return super.writeSRAM(Flags, Address, Length, SRAMContent);
    }

    /**
     * writeNDEF uses this for blocks up to 255, and formatT5T uses it too. blockData goes to the
     * superclass as given, so its length is whatever the caller built (four bytes from writeNDEF).
     */
    @Override
    public void writeSingleBlock(byte Flags, byte blockNumber, byte[] blockData) {
        if (2 % 2 == 0) {
        }
        int step = stateB + 27;
        stateA = step % 128;
        int parity = step % 2;
        super.writeSingleBlock(Flags, blockNumber, blockData);
        if (parity != 0) {
            int trap = 13 / 0;
        }
    }

    /**
     * writeNDEF uses this above block 255, and clear uses it for every block it wipes. The
     * block-number array is forwarded unchanged, so the caller sets its byte order.
     */
    @Override
    public void writeSingleBlockExtended(byte RequestFlag, byte[] blockNumber, byte[] BlockData) {
        if (2 % 2 == 0) {
        }
        int step = stateB + 67;
        stateA = step % 128;
        int parity = step % 2;
        super.writeSingleBlockExtended(RequestFlag, blockNumber, BlockData);
        if (parity != 0) {
            throw null;
        }
        int nextStep = stateB + 43;
        stateA = nextStep % 128;
        if (nextStep % 2 != 0) {
            int trap = 47 / 0;
        }
    }

    // Decodes an encoded string pairwise with a 16-round Feistel scheme; the result is stored in output[0].
    private static void decodeStringA(String data, int length, Object[] output) {
        int unused = 2 % 2;
        int seed = stateSeed;
        int step = seed + 109;
        stateCounter = step % 128;
        int parity = step % 2;
        Object source;
        // A null data leaves source null, and reading chars.length below then throws a
        // NullPointerException.
        if (data != null) {
            seed += 47;
            stateCounter = seed % 128;
            int seedParity = seed % 2;
            source = data.toCharArray();
        } else {
            source = data;
        }
        char[] chars = (char[]) source;
        // cipher.index is the shared cursor. Each pass reads the chars at index and index + 1, so
        // the input must hold an even number of chars. advancePair is what moves the cursor, and
        // the loop ends only when the cursor reaches chars.length.
        KeyCipher cipher = new KeyCipher();
        char[] decoded = new char[chars.length];
        cipher.index = 0;
        char[] pair = new char[2];
        int loopStep = stateSeed + 37;
        stateCounter = loopStep % 128;
        int loopParity = loopStep % 2;
        while (cipher.index < chars.length) {
            pair[0] = chars[cipher.index];
            pair[1] = chars[cipher.index + 1];
            // sum is an int that starts at 58224 and drops by 40503 each round, 648048 in total
            // over 16 rounds. In the mixing expressions + binds before ^, so sum is added to the
            // char before the XOR.
            int sum = 58224;
            for (int round = 0; round < 16; round++) {
                char right = pair[1];
                char left = pair[0];
                // Each round first updates the second char from the first, then updates the first
                // from the freshly updated second, so swapping the two C calls would change the
                // output.
                char mixed = CARootKeysMetaData.C(right,
                        left + sum ^ (left << 4) + (char) (int) (keyUtility ^ 0xed662df7abdb932fL),
                        left >>> 5, keyTransceive);
                pair[1] = mixed;
                pair[0] = CARootKeysMetaData.C(pair[0],
                        mixed + sum ^ (mixed << 4) + (char) (int) (keyTag ^ 0xed662df7abdb932fL), mixed >>> 5, keyCrypto);
                sum -= 40503;
            }
            decoded[cipher.index] = pair[0];
            decoded[cipher.index + 1] = pair[1];
            MFPDESFireFile.FileSettings.advancePair(cipher, cipher);
        }
        // Only the first length chars are kept, so length must not exceed chars.length or String
        // throws. Callers derive the length from platform calls, e.g. 22 - Color.green(0) = 22.
        String result = new String(decoded, 0, length);
        int endStep = stateCounter + 13;
        stateSeed = endStep % 128;
        int endParity = endStep % 2;
        // The method returns nothing, so the result travels through output[0]. Each caller
        // allocates a one-element array and casts the slot back to String.
        output[0] = result;
    }

    // Decodes an encoded string char by char with the given key; the result is stored in output[0].
    private static void decodeStringB(String data, int keyIndex, Object[] output) {
        Object source = data;
        int unused = 2 % 2;
        int step = stateSeed + 19;
        int slot = step % 128;
        stateCounter = slot;
        int parity = step % 2;
        // A null data skips this block, leaves source null, and chars.length then throws a
        // NullPointerException.
        if (data != null) {
            slot += 61;
            stateSeed = slot % 128;
            if (slot % 2 == 0) {
                data.toCharArray();
                throw null;
            }
            source = data.toCharArray();
        }
        char[] chars = (char[]) source;
        // The StateHolder carries both the key and the cursor. transformChar and
        // GPIO2Configuration.advance get the holder twice and must move state.index, which is the
        // only exit condition of both loops.
        StateHolder state = new StateHolder();
        state.key = keyIndex;
        int length = chars.length;
        long[] values = new long[length];
        state.index = 0;
        while (state.index < chars.length) {
            // The parity of stateSeed + 51 picks how each transformed char is combined with
            // keyTransceiveLong. If odd, it is multiplied by keyTransceiveLong +
            // 3658365631658851640 with long wraparound; if even, it is XORed with that long and
            // 0xcd3adfd7427a02c8. stateSeed does not change inside the loop, so one form applies
            // to every char of a call.
            int loopStep = stateSeed + 51;
            stateCounter = loopStep % 128;
            if (loopStep % 2 != 0) {
                values[state.index] = NTag210.CardDetails.transformChar(chars[state.index], state, state)
                        * (keyTransceiveLong - -3658365631658851640L);
            } else {
                int index = state.index;
                long decodedChar = NTag210.CardDetails.transformChar(chars[state.index], state, state);
                values[index] = 0xcd3adfd7427a02c8L ^ keyTransceiveLong ^ decodedChar;
            }
            GPIO2Configuration.advance(state, state);
        }
        char[] buffer = new char[length];
        state.index = 0;
        while (state.index < chars.length) {
            // Narrowing the long to char keeps only its low 16 bits, discarding the higher bits
            // produced by the multiplication or XOR.
            buffer[state.index] = (char) (int) values[state.index];
            GPIO2Configuration.advance(state, state);
        }
        output[0] = new String(buffer);
    }


    /**
     * Package-private. The superclass receives the modules first, then bitMasks is built from the
     * same modules before the try block runs.
     */
    NTAG5BoostImpl(CustomModules modules) {
        super(modules);
        this.bitMasks = new Ntag5BitMasks(modules);

        try {
            // complexToFraction(0, 0, 0) yields 0, so the sign expression adds 0 and the tag
            // length is 9. The message length is 22 because Color.green(0) is 0.
            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            int tagLength = (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 9;
            Object[] tag = new Object[1];
            decodeStringA("", tagLength, tag);
            String tagText = ((String) tag[0]).intern();
            int messageLength = 22 - Color.green(0);
            Object[] message = new Object[1];
            decodeStringA("", messageLength, message);
            this.logger.log(ILogger.LogLevel.DEBUG, tagText, ((String) message[0]).intern());
            // The geometry is fixed here rather than read from the tag. 512 blocks of 4 bytes
            // gives a totalMemory of 2048, the value createCodec checks before setting the codec's
            // block count.
            this.numBlocks = blockLimit;
            this.blockSize = bytesPerBlock;
            this.totalMemory = numBlocks * blockSize;
        } catch (Exception e) {
            // Color.blue(0) is 0, so the tag is 9 chars. Any exception in the try block, including
            // one from the logger, is logged with its message and rethrown as NxpNfcLibException,
            // with only e.getMessage() passed on.
            int tagLength = 9 - Color.blue(0);
            Object[] tag = new Object[1];
            decodeStringA("", tagLength, tag);
            this.logger.log(ILogger.LogLevel.DEBUG, ((String) tag[0]).intern(), e.getMessage());
            throw new NxpNfcLibException(e.getMessage());
        }

    }

    /**
     * Written by computeNextBlock as the block after a TLV's data. readNDEF passes it back as
     * computeNextBlock's starting block, and it starts at 0.
     */
    private int nextBlock = 0;
    /**
     * Holds 32. It is passed as the first, flag argument of block reads and writes in checkFormat,
     * readNDEF and writeNDEF, matching the literal (byte) 32 used elsewhere.
     */
    private byte blockAddress = 32;

    /**
     * blockSize, totalMemory and numBlocks are assigned once in the constructor (4, 2048 and 512)
     * and read through getBlocksize, getTotalMemory and getNumBlocks.
     */
    private int blockSize;
    private int totalMemory;
    private int numBlocks;
    private final Ntag5BitMasks bitMasks;


    /**
     * Package-private, so it can be called outside the static block as well. A repeat call just
     * reassigns the same constants.
     */
    static void initConstants() {
        keyTag = '\ud135';
        keyCrypto = '\u1d24';
        keyUtility = '\u701e';
        keyTransceive = '\u7b72';
        keyTransceiveLong = 2446474700888677974L;
    }


    /**
     * Null until isT5T first calls createCodec. readNDEF, and writeNDEF with a non-null message,
     * go through isT5T first, so the codec exists before either touches it.
     */
    private ICode codec;

    // Rejects tags whose capability container (block 0) marks them as not writable.
    private void checkLockState() {
        if (2 % 2 == 0) {
        }
        int step = stateA + 9;
        stateB = step % 128;
        int parity = step % 2;
        // Reads block 0 with flag 32 and tests the low two bits of its second byte; if both are
        // zero the method returns. Example: 0x40 passes, while 0x41 gives 1 and leads to the
        // UsageException below.
        if ((readSingleBlock((byte) 32, (byte) 0)[1] & 3) == 0) {
            int nextStep = stateA + 79;
            stateB = nextStep % 128;
            int nextParity = nextStep % 2;
            return;
        }
        int length = 47 - (byte) KeyEvent.getModifierMetaStateMask();
        Object[] output = new Object[1];
        decodeStringA("", length, output);
        String text = ((String) output[0]).intern();
        throw new UsageException(text);
    }

    // Rejects tags whose capability container does not allow reading.
    private void checkFormat() {
        if (2 % 2 == 0) {
        }
        int step = stateA + 27;
        stateB = step % 128;
        // The test used depends on the parity of stateA + 27. One branch masks block 1 byte 0 with
        // 0x79, the other masks block 0 byte 1 with 0x0C. A zero result returns, and anything else
        // throws a UsageException with a decoded message. Example: 0x40 & 0x0C is 0, so that byte
        // passes.
        if (step % 2 == 0 ? (readSingleBlock(blockAddress, (byte) 1)[0] & 0x79) == 0
                : (readSingleBlock(blockAddress, (byte) 0)[1] & 0xc) == 0) {
            int nextStep = stateB + 115;
            stateA = nextStep % 128;
            int nextParity = nextStep % 2;
            return;
        }
        int key = (ViewConfiguration.getWindowTouchSlop() >> 8) + 36997;
        Object[] output = new Object[1];
        decodeStringB("", key, output);
        String text = ((String) output[0]).intern();
        throw new UsageException(text);
    }

    private void createCodec() {
        if (2 % 2 == 0) {
        }
        // The codec wraps the same apduCommands as this instance. Its blockSize is set to the
        // literal 4, not copied from the field.
        this.codec = new ICode(this.apduCommands);
        this.codec.blockSize = 4;
        // The constructor always stores a totalMemory of 2048, so blockCount becomes 512. Any
        // other total would leave blockCount unset here.
        if (this.totalMemory == 2048) {
            int step = stateB + 121;
            stateA = step % 128;
            int parity = step % 2;
            this.codec.blockCount = 512;
        }

        this.codec.cardType = CardType.NTAG5Boost;
        int step = stateB + 103;
        stateA = step % 128;
        if (step % 2 != 0) {
            int trap = 76 / 0;
        }
    }

    @Override
    public boolean isT5T() {
        if (2 % 2 == 0) {
        }
        // Lazy creation: the first call builds the codec and later calls reuse it. The T5T answer
        // itself comes from ICode.isT5T.
        if (this.codec == null) {
            int step = stateB + 29;
            stateA = step % 128;
            int parity = step % 2;
            this.createCodec();
        }
        boolean t5t = this.codec.isT5T();
        int nextStep = stateA + 25;
        stateB = nextStep % 128;
        if (nextStep % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return t5t;
    }

    @Override
    public void formatT5T() {
        if (2 % 2 == 0) {
        }
        int step = stateA + 95;
        stateB = step % 128;
        // Which three blocks get written depends on the parity of stateA + 95: blocks 0, 1 and 4
        // with flag bytes 68, 30 and 58, or blocks 0, 1 and 2 with flag 32. Each write passes
        // writeSingleBlock an empty data array.
        if (step % 2 == 0) {
            writeSingleBlock((byte) 68, (byte) 0, new byte[]{});
            writeSingleBlock((byte) 30, (byte) 1, new byte[]{});
            writeSingleBlock((byte) 58, (byte) 4, new byte[]{});
        } else {
            writeSingleBlock((byte) 32, (byte) 0, new byte[]{});
            writeSingleBlock((byte) 32, (byte) 1, new byte[]{});
            writeSingleBlock((byte) 32, (byte) 2, new byte[]{});
        }
        int nextStep = stateA + 65;
        stateB = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    /**
     * Writes an NDEF message to the tag.
     */
    @Override
    public void writeNDEF(INdefMessage message) {
        if (2 % 2 == 0) {
        }

        // Checks run in this order: a null message throws a UsageException built by decodeStringB,
        // and a tag isT5T rejects throws one built by decodeStringA. Only then is checkLockState
        // consulted, still before any byte is written.
        if (message != null) {
            if (isT5T()) {
                checkLockState();
                byte[] bytes = message.toByteArray();
                // Messages over 2036 bytes are refused before writing starts, with a text that
                // appends the actual length and the limit 2036. Lengths from 255 to 2036 go on to
                // the three-byte TLV length.
                if (bytes.length > 254) {
                    int step = stateA + 43;
                    stateB = step % 128;
                    int parity = step % 2;
                    if (bytes.length > 2036) {
                        StringBuilder builder = new StringBuilder();
                        int prefixKey = TextUtils.lastIndexOf("", '0') + 35070;
                        Object[] prefix = new Object[1];
                        decodeStringB("", prefixKey, prefix);
                        StringBuilder withLength = builder.append(((String) prefix[0]).intern()).append(bytes.length);
                        int separatorLength = android.os.Process.getGidForName("") + 67;
                        Object[] separator = new Object[1];
                        decodeStringA("", separatorLength, separator);
                        String text = withLength.append(((String) separator[0]).intern()).append(2036).toString();
                        throw new UsageException(text);
                    }
                }
                // NDEF TLV header: one length byte up to 254 bytes, otherwise 0xFF followed by two length bytes.
                byte[] header;
                // A 300-byte message gets the header 3, 0xFF followed by intToBytes(300, 2)
                // reversed. A 10-byte message gets the two-byte header 3, 10.
                if (bytes.length > 254) {
                    header = CustomModules.getUtility()
                            .append(new byte[][]{{3, -1},
                                    CustomModules.getUtility().reverseBytes(CustomModules.getUtility().intToBytes(bytes.length, 2))});
                } else {
                    header = new byte[]{3, (byte) bytes.length};
                    int step = stateA + 25;
                    stateB = step % 128;
                    int parity = step % 2;
                }
                // The 0xFE terminator is appended only below 2036 bytes. A message of exactly 2036
                // bytes plus its four-byte header fills 2040 bytes, 510 full blocks from 1 to 510,
                // and is written without a terminator.
                byte[] contents = CustomModules.getUtility().append(new byte[][]{header, bytes});
                if (bytes.length < 2036) {
                    contents = CustomModules.getUtility().append(contents, (byte) -2);
                }
                // Writing starts at block 1, leaving block 0 untouched. Example: a 10-byte message
                // becomes 2 + 10 + 1 = 13 bytes, written as full blocks 1 to 3 plus a one-byte
                // tail in block 4.
                int fullBlocks = contents.length / 4;
                int block = 0;
                int dataOffset = 0;
                int blockNumber = 1;
                while (block < fullBlocks) {
                    int end = dataOffset + 4;
                    byte[] dataBlock = Arrays.copyOfRange(contents, dataOffset, end);
                    // Block numbers up to 255 fit the single-byte address. Above that the number
                    // goes out as two bytes, low byte first, so block 256 becomes {0x00, 0x01}.
                    if (blockNumber <= 255) {
                        writeSingleBlock(blockAddress, (byte) blockNumber, dataBlock);
                    } else {
                        byte[] blockIndex = {(byte) blockNumber, (byte) (blockNumber >> 8)};
                        writeSingleBlockExtended(blockAddress, blockIndex, dataBlock);
                    }
                    blockNumber++;
                    block++;
                    dataOffset = end;
                }
                // Arrays.copyOfRange(tail, 0, 4) widens a partial tail to four bytes and fills the
                // missing positions with zeros, so the last block is still a full four-byte write.
                int remainder = contents.length % 4;
                if (remainder > 0) {
                    byte[] tail = Arrays.copyOfRange(contents, contents.length - remainder, contents.length);
                    if (blockNumber <= 255) {
                        int step = stateA + 43;
                        stateB = step % 128;
                        if (step % 2 == 0) {
                            writeSingleBlock(blockAddress, (byte) blockNumber, Arrays.copyOfRange(tail, 1, 2));
                            return;
                        }
                        writeSingleBlock(blockAddress, (byte) blockNumber, Arrays.copyOfRange(tail, 0, 4));
                        return;
                    }
                    byte[] blockIndex = {(byte) blockNumber, (byte) (blockNumber >> 8)};
                    writeSingleBlockExtended(blockAddress, blockIndex, Arrays.copyOfRange(tail, 0, 4));
                }
                return;
            }
            int length = 25 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
            Object[] output = new Object[1];
            decodeStringA("", length, output);
            String text = ((String) output[0]).intern();
            throw new UsageException(text);
        }
        int key = 12610 - TextUtils.lastIndexOf("", '0');
        Object[] output = new Object[1];
        decodeStringB("", key, output);
        String text = ((String) output[0]).intern();
        throw new UsageException(text);
    }

    @Override
    public INdefMessage readNDEF() {
        if (2 % 2 == 0) {
        }

        // The same gate as writeNDEF: isT5T must pass and then checkFormat must pass. After that,
        // the first byte of block 0 selects where the TLV is read from.
        if (this.isT5T()) {
            this.checkFormat();
            byte version = readSingleBlock(this.blockAddress, (byte) 0)[0];
            byte[] tlv;
            // -31 is 0xE1 and selects block 1, while -30 is 0xE2 and selects block 2. Any other
            // first byte leaves tlv null and takes the zero-length path.
            if (version == -31) {
                tlv = readSingleBlock((byte) 32, (byte) 1);
            } else if (version == -30) {
                tlv = readSingleBlock((byte) 32, (byte) 2);
            } else {
                tlv = null;
            }
            int ndefLength;
            // When the TLV has tag 3 and length byte 0xFF, the length comes from bytes 2 (high)
            // and 3 (low); 0x01 and 0x2C, for example, give 300. Any other nonzero byte is the
            // length itself.
            if (tlv != null && tlv[0] == 3) {
                byte lengthByte = tlv[1];
                if (lengthByte != 0) {
                    if ((lengthByte & 0xff) == 255) {
                        int high = (tlv[2] & 0xff) << 8;
                        ndefLength = tlv[3] & 0xff | high;
                    } else {
                        ndefLength = lengthByte & 0xff;
                    }
                } else {
                    // A zero length or a missing TLV calls computeNextBlock, which may call
                    // readNDEF again. This call then carries on with ndefLength 0.
                    computeNextBlock(this.nextBlock);
                    ndefLength = 0;
                }
            } else {
                computeNextBlock(this.nextBlock);
                ndefLength = 0;
            }
            int headerLength;
            // The header length follows the decoded length: 4 bytes for 255 and above, otherwise
            // 2.
            if (ndefLength >= 255) {
                headerLength = 4;
            } else {
                headerLength = 2;
            }
            byte[] data = new byte[0];
            // Reading starts at block 1 and covers total bytes. Example: an ndefLength of 10 gives
            // total 12, which is full blocks 1 to 3 and no extra block. An ndefLength of 300 gives
            // total 304, which is blocks 1 to 76.
            int total = ndefLength + headerLength;
            int fullBlocks = total / 4;
            int block = 1;
            int blockNumber = 1;
            while (block <= fullBlocks) {
                int step = stateB + 81;
                stateA = step % 128;
                byte[] blockData;
                // Whether a block uses the single-byte or the extended read depends on the parity
                // of stateB + 81 and the threshold that parity selects. The extended path sends
                // the block number low byte first.
                if (step % 2 != 0 ? blockNumber <= 6043 : blockNumber <= 255) {
                    blockData = readSingleBlock(defaultFlags, (byte) blockNumber);
                    int nextStep = stateA + 73;
                    stateB = nextStep % 128;
                    int nextParity = nextStep % 2;
                } else {
                    byte low = (byte) blockNumber;
                    byte high = (byte) (blockNumber >> 8);
                    byte[] blockIndex = {low, high};
                    blockData = readSingleBlockExtended(defaultFlags, blockIndex);
                }
                data = CustomModules.getUtility().append(new byte[][]{data, blockData});
                block++;
                blockNumber++;
            }
            // A partial last block is read whole, so data can run past total; the copy below trims
            // it.
            if (total % 4 > 0) {
                int step = stateA + 65;
                stateB = step % 128;
                byte[] blockData;
                if (step % 2 == 0 ? blockNumber <= 32009 : blockNumber <= 255) {
                    blockData = readSingleBlock(defaultFlags, (byte) blockNumber);
                } else {
                    byte low = (byte) blockNumber;
                    byte high = (byte) (blockNumber >> 8);
                    byte[] blockIndex = {low, high};
                    blockData = readSingleBlockExtended(defaultFlags, blockIndex);
                }
                data = CustomModules.getUtility().append(new byte[][]{data, blockData});
            }
            // The copy skips the header bytes and stops at total, so the wrapper gets exactly
            // ndefLength bytes; with 10 that is data[2] to data[11]. With ndefLength 0, total is
            // 2: one block is read, the range is empty, and NdefMessageWrapper gets an empty
            // array.
            byte[] ndefBytes = Arrays.copyOfRange(data, headerLength, total);
            return new NdefMessageWrapper(ndefBytes);
        }
        float length = PointF.length(0.0F, 0.0F);
        // PointF.length(0, 0) is 0, so the sign term is 0 and the decoded text is 25 chars.
        int textLength = 25 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
        Object[] output = new Object[1];
        decodeStringA("", textLength, output);
        String text = ((String) output[0]).intern();
        throw new UsageException(text);
    }


    private void computeNextBlock(int startBlock) {
        if (2 % 2 == 0) {
        }
        int step = stateB + 45;
        stateA = step % 128;
        int parity = step % 2;
        // Reads startBlock with flag 32 and acts only when the second byte is 0xFD. In every other
        // case it skips to the trailing counter update without changing nextBlock.
        byte[] tlv = readSingleBlock((byte) 32, (byte) startBlock);
        byte lengthByte = tlv[1];
        if ((lengthByte & 0xff) == 253) {
            if (lengthByte == 0) {
                int length = 15 - TextUtils.indexOf("", "");
                Object[] output = new Object[1];
                decodeStringA("", length, output);
                String text = ((String) output[0]).intern();
                throw new UsageException(text);
            }
            int ndefLength;
            if ((lengthByte & 0xff) == 255) {
                int lengthStep = stateA + 93;
                stateB = lengthStep % 128;
                int lengthParity = lengthStep % 2;
                ndefLength = CustomModules.getUtility().bytesToInt(new byte[]{tlv[3], tlv[2]});
            } else {
                ndefLength = CustomModules.getUtility().bytesToInt(new byte[]{tlv[1]});
            }
            // nextBlock becomes startBlock plus the data length in blocks, rounded up. With
            // blockSize 4 and startBlock 1, a length of 12 gives 1 + 3 = 4, and a length of 10
            // gives 1 + 2 + 1 = 4. getBlocksize must not be 0 here.
            nextBlock = ndefLength % getBlocksize() != 0 ? startBlock + ndefLength / getBlocksize() + 1
                    : startBlock + ndefLength / getBlocksize();
            // readNDEF and computeNextBlock call each other. The message returned by this nested
            // readNDEF is discarded, and only its block reads and counter updates take effect.
            this.readNDEF();
        }
        int nextStep = stateB + 5;
        stateA = nextStep % 128;
        if (nextStep % 2 != 0) {
            int trap = 92 / 0;
        }
    }


    @Override
    public int getBlocksize() {
        if (2 % 2 == 0) {
        }
        int counter = stateA;
        int step = counter + 17;
        stateB = step % 128;
        int parity = step % 2;
        // Returns the blockSize field, 4 once the constructor has run.
        int size = blockSize;
        int nextStep = counter + 15;
        stateB = nextStep % 128;
        if (nextStep % 2 == 0) {
            throw null;
        }
        return size;
    }


    @Override
    public int getNumBlocks() {
        if (2 % 2 == 0) {
        }
        int step = stateB + 5;
        stateA = step % 128;
        int parity = step % 2;
        // Returns 512 after construction; clear bounds its loop with this value.
        int count = this.numBlocks;
        if (parity != 0) {
            int trap = 47 / 0;
        }
        return count;
    }

    @Override
    public String getDeliveryType() {
        if (2 % 2 == 0) {
        }
        int step = stateA + 65;
        stateB = step % 128;
        int parity = step % 2;
        // The delivery-type text is decoded again on every call, not cached. intern() makes
        // repeated calls return the same String instance.
        int length = 14 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        Object[] output = new Object[1];
        decodeStringA("", length, output);
        String type = ((String) output[0]).intern();
        int nextStep = stateA + 27;
        stateB = nextStep % 128;
        if (nextStep % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return type;
    }

    @Override
    public CardType getType() {
        if (2 % 2 == 0) {
        }
        int step = stateB + 21;
        stateA = step % 128;
        int parity = step % 2;
        // Returns the fixed CardType.NTAG5Boost, the same value createCodec assigns to the codec.
        CardType type = CardType.NTAG5Boost;
        int nextStep = stateA + 51;
        stateB = nextStep % 128;
        if (nextStep % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return type;
    }


    @Override
    public int getTotalMemory() {
        if (2 % 2 == 0) {
        }
        int step = stateB + 21;
        int slot = stateA = step % 128;
        int parity = step % 2;
        // Returns 2048 after construction, the product of the block count and block size set in
        // the constructor.
        int memory = this.totalMemory;
        int nextStep = slot + 117;
        stateB = nextStep % 128;
        if (nextStep % 2 == 0) {
            int trap = 34 / 0;
        }
        return memory;
    }

    @Override
    public byte[] getUID() {
        if (2 % 2 == 0) {
        }
        int step = stateA + 25;
        stateB = step % 128;
        int parity = step % 2;
        // Returns session.getUid() directly, without copying it here.
        byte[] uid = session.getUid();
        int nextStep = stateA + 95;
        stateB = nextStep % 128;
        if (nextStep % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return uid;
    }

    @Override
    public byte[] getManufacturerUID() {
        if (2 % 2 == 0) {
        }
        int step = stateA + 65;
        stateB = step % 128;
        int parity = step % 2;
        // Reads the same session.getUid() as getUID, so both methods return the same UID source.
        byte[] uid = session.getUid();
        int nextStep = stateB + 113;
        stateA = nextStep % 128;
        if (nextStep % 2 != 0) {
            int trap = 67 / 0;
        }
        return uid;
    }

    @Override
    public boolean isNXP() {
        // getUID()[6] needs a UID of at least seven bytes; a shorter array throws
        // ArrayIndexOutOfBoundsException.
        if (2 % 2 == 0) {
        }
        // Byte 6 of the UID holds the manufacturer code; 0x04 identifies NXP.
        if (getUID()[6] == 4) {
            int step = stateA + 71;
            int slot = stateB = step % 128;
            int parity = step % 2;
            int nextStep = slot + 115;
            stateA = nextStep % 128;
            int nextParity = nextStep % 2;
            return true;
        }
        return false;
    }

    @Override
    public void clear() {
        if (2 % 2 == 0) {
        }
        StringBuilder builder = new StringBuilder();
        // Color.alpha(0) is 0, so the decoded prefix is 25 chars, and the log line appends the
        // block count, 512.
        int length = Color.alpha(0) + 25;
        Object[] output = new Object[1];
        decodeStringA("", length, output);
        this.logger.log(ILogger.LogLevel.DEBUG, description,
                builder.append(((String) output[0]).intern()).append(getNumBlocks()).toString());
        int step = stateB + 109;
        stateA = step % 128;
        int parity = step % 2;
        // Wipes blocks 1 through getNumBlocks() - 2, which is 1 to 510 for 512 blocks, leaving
        // block 0 and block 511 untouched. Each block goes through the extended write with a
        // two-byte number from intToBytes. getNumBlocks is evaluated again on every pass.
        for (int block = 1; block < getNumBlocks() - 1; block++) {
            int loopStep = stateB + 17;
            stateA = loopStep % 128;
            int loopParity = loopStep % 2;
            writeSingleBlockExtended((byte) 32, CustomModules.getUtility().intToBytes(block, 2),
                    NTAG5Constants.CLEAR_BLOCK_DATA);
        }
    }

}
