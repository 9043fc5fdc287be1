/*
 * Implements an NTAG 5 switch tag on top of CryptoAuthenticator by overriding the ISO/IEC 15693
 * command methods, which pass their arguments and results through to the superclass while updating
 * two shared static counters. On top of those commands it adds the tag's fixed geometry of 128
 * blocks of 4 bytes, reading and writing an NDEF message as a TLV that starts at block 1,
 * capability container checks on block 0, and a host interface setting held in configuration
 * address 55. isT5T builds an ICode helper the first time it is called and defers the Type 5 check
 * to it. Log text and exception messages come from decryptString and decryptChars, which read
 * static keys and tables that initConstants fills in when the class is initialised.
 */
package com.ralvelor.nfclib.icode;

import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.ultralight.core.CharPairState;
import com.cipher.core.CipherParamsWrapper;
import com.ralvelor.nfclib.ultralight.core.NativeByteCipher;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.desfire.MFPDESFireFile;
import com.ralvelor.nfclib.desfire.MifareDUOXFile;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.NfcServiceUnavailableException;
import com.ralvelor.nfclib.exceptions.NotSupportedException;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.exceptions.PICCException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IReader;
import com.ralvelor.nfclib.ndef.INdefMessage;
import com.ralvelor.nfclib.ndef.NdefMessageWrapper;

import java.util.Arrays;

public class NTAG5SwitchImpl extends CryptoAuthenticator implements INTAG5Switch {

    /**
     * Static counters written only by decryptString and decryptChars; every write is a sum taken
     * modulo 128, so they stay between 0 and 127.
     */
    private static int stateCounterA;
    private static int stateCounterB = 1;
    /**
     * Read once, by the static initializer, to derive isoAuthState.
     */
    private static int commandCounter = 1;
    private static short[] cryptoShorts;
    /**
     * logCounter and isoCounter are static, so all instances and threads share them; nearly every
     * public method writes one from the other modulo 128 before and after its real work, and
     * neither value feeds into any tag command or returned result.
     */
    private static int logCounter = 1;
    /**
     * tagNameKey, transceiveSeed and transceiveKey are set by initConstants and read only by
     * decryptString.
     */
    private static int tagNameKey;
    private static int transceiveSeed;
    private static char utilityChar;
    private static int isoCounter;
    /**
     * Table read by decryptString; when it is null, decryptString reads cryptoShorts instead.
     */
    private static byte[] cryptoBytes;
    private static int transceiveKey;
    /**
     * utilityChars is the lookup table and utilityChar the row width that decryptChars decodes
     * before it uses them.
     */
    private static char[] utilityChars;
    /**
     * Used as the log tag by clear; assigned in the static initializer after initConstants runs.
     */
    private static final String emptyString;
    private static int isoAuthState;
    /**
     * Stays null until isT5T first needs it, then holds the helper that initIcode builds.
     */
    private ICode icode;
    private final int maxBlocks;
    private final int descriptionLength;
    /**
     * Default flags byte for the block commands that writeNDEF, readNDEF and checkCcFlags send;
     * 0x20 is the address flag bit in the ISO/IEC 15693 request flags.
     */
    private byte requestFlags;

    /**
     *  Block from which the NDEF lookup continues
     */
    private int nextBlock;
    /**
     * Built from the same CustomModules instance that is passed to the superclass constructor.
     */
    private final Ntag5BitMasks bitMasks;
    /**
     * Geometry set by the constructor to 128 blocks of 4 bytes, so totalMemory is 512; initIcode
     * tests for that value.
     */
    private int numBlocks;
    private int blockSize;
    private int totalMemory;

    static {
        // Runs first in class initialisation so the keys and tables exist before any decrypt
        // helper can be called.
        initConstants();
        emptyString = "";
        // commandCounter still holds its initial value of 1 here, so step is 22 and isoAuthState
        // becomes 22; 22 is even, so initialisation finishes normally.
        int step = commandCounter + 21;
        isoAuthState = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    /**
     * Passes the request flags, key data and key id to the superclass unchanged; with isoCounter
     * at 30, logCounter is (30+107)%128 = 9 before the call and (30+57)%128 = 87 after it.
     */
    @Override
    public void authenticateMAM(byte requestFlags, IKeyData cryptoData, byte keyId) {
        logCounter = (isoCounter + 107) % 128;
        super.authenticateMAM(requestFlags, cryptoData, keyId);
        logCounter = (isoCounter + 57) % 128;
    }

    @Override
    public void authenticateTAM(byte requestFlags, IKeyData cryptoData, byte keyId) {
        int step = logCounter + 9;
        isoCounter = step % 128;
        super.authenticateTAM(requestFlags, cryptoData, keyId);
        if (step % 2 != 0) {
            throw null;
        }
        isoCounter = (logCounter + 61) % 128;
    }

    /**
     * Forwards the challenge as is; with logCounter at 0, isoCounter becomes 81 first, and
     * logCounter then becomes (81+27)%128 = 108.
     */
    @Override
    public void challenge(byte requestFlags, byte keyId) {
        isoCounter = (logCounter + 81) % 128;
        super.challenge(requestFlags, keyId);
        logCounter = (isoCounter + 27) % 128;
    }

    /**
     * Forwards both arguments and lets any UsageException, PICCException or
     * InvalidResponseLengthException from the superclass reach the caller; with logCounter at 10,
     * isoCounter is (10+125)%128 = 7 and then 45.
     */
    @Override
    public void destroy(byte reqFlags, byte[] data) throws UsageException, PICCException, InvalidResponseLengthException {
        isoCounter = (logCounter + 125) % 128;
        super.destroy(reqFlags, data);
        isoCounter = (logCounter + 35) % 128;
    }

    /**
     * The second update reads the logCounter just written: with isoCounter at 40, logCounter
     * becomes (40+99)%128 = 11, and isoCounter then becomes 11+15 = 26.
     */
    @Override
    public void enable64BitPasswordProtection(byte requestFlags) {
        logCounter = (isoCounter + 99) % 128;
        super.enable64BitPasswordProtection(requestFlags);
        isoCounter = (logCounter + 15) % 128;
    }

    @Override
    public void enablePrivacy(byte reqFlags, byte[] data) throws UsageException, PICCException, InvalidResponseLengthException {
        isoCounter = (logCounter + 9) % 128;
        super.enablePrivacy(reqFlags, data);
        int step = logCounter + 113;
        isoCounter = step % 128;
        if (step % 2 != 0) {
            int failure = 2 / 0;
        }
    }

    @Override
    public byte[] fastReadInventory(byte requestFlags, byte manufacturerCode, byte afi, byte maskLength, byte[] maskValue,
            byte firstBlockNumber, byte numberOfBlocks) {
        int step = logCounter + 33;
        isoCounter = step % 128;
        if (step % 2 != 0) {
            super.fastReadInventory(requestFlags, manufacturerCode, afi, maskLength, maskValue, firstBlockNumber, numberOfBlocks);
            throw null;
        }
        return super.fastReadInventory(requestFlags, manufacturerCode, afi, maskLength, maskValue, firstBlockNumber, numberOfBlocks);
    }

    @Override
    public byte[] fastReadMultiBlockExtended(byte reqFlags, byte[] firstBlockNumber, byte[] numBlocks) {
        isoCounter = (logCounter + 3) % 128;
        byte[] result = super.fastReadMultiBlockExtended(reqFlags, firstBlockNumber, numBlocks);
        int step = logCounter + 61;
        isoCounter = step % 128;
        if (step % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return result;
    }

    /**
     * Returns the superclass array itself, without copying it; the counter writes before and after
     * do not touch it.
     */
    @Override
    public byte[] fastReadMultiBlocks(byte requestFlags, byte firstBlockNumber, byte numberOfBlocks) {
        logCounter = (isoCounter + 109) % 128;
        byte[] result = super.fastReadMultiBlocks(requestFlags, firstBlockNumber, numberOfBlocks);
        logCounter = (isoCounter + 83) % 128;
        return result;
    }

    @Override
    public byte[] getExtendedMultipleBlockSecurityStatus(byte reqFlags, byte[] firstBlockNumber, byte[] numBlocks) throws PICCException, InvalidResponseLengthException, UsageException {
        logCounter = (isoCounter + 5) % 128;
        byte[] result = super.getExtendedMultipleBlockSecurityStatus(reqFlags, firstBlockNumber, numBlocks);
        int step = isoCounter + 63;
        logCounter = step % 128;
        if (step % 2 == 0) {
            int failure = 99 / 0;
        }
        return result;
    }

    @Override
    public byte[] getMultipleBlockSecurityStatus(byte reqFlags, byte firstBlockNumber, byte numBlocks) throws PICCException, InvalidResponseLengthException {
        isoCounter = (logCounter + 77) % 128;
        byte[] result = super.getMultipleBlockSecurityStatus(reqFlags, firstBlockNumber, numBlocks);
        int step = logCounter + 63;
        isoCounter = step % 128;
        if (step % 2 != 0) {
            int failure = 61 / 0;
        }
        return result;
    }

    @Override
    public byte[] getNXPSystemInfo(byte requestFlags) {
        int step = logCounter + 29;
        isoCounter = step % 128;
        if (step % 2 != 0) {
            super.getNXPSystemInfo(requestFlags);
            throw null;
        }
        byte[] result = super.getNXPSystemInfo(requestFlags);
        logCounter = (isoCounter + 49) % 128;
        return result;
    }

    /**
     * Hands back whatever the superclass returns for the random number request, unchanged.
     */
    @Override
    public byte[] getRandomNumber(byte requestFlags) {
        logCounter = (isoCounter + 123) % 128;
        byte[] result = super.getRandomNumber(requestFlags);
        logCounter = (isoCounter + 65) % 128;
        return result;
    }

    @Override
    public IReader getReader() {
        logCounter = (isoCounter + 13) % 128;
        IReader reader = super.getReader();
        int step = logCounter + 71;
        isoCounter = step % 128;
        if (step % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return reader;
    }

    @Override
    public byte[] getSystemInfo(byte requestFlags) {
        int step = logCounter + 43;
        isoCounter = step % 128;
        if (step % 2 != 0) {
            super.getSystemInfo(requestFlags);
            ((Object) null).hashCode();
            throw null;
        }
        byte[] result = super.getSystemInfo(requestFlags);
        isoCounter = (logCounter + 121) % 128;
        return result;
    }

    @Override
    public byte[] getSystemInfoExtended(byte requestFlags, byte[] infoParams) {
        int step = logCounter + 7;
        isoCounter = step % 128;
        byte[] result = super.getSystemInfoExtended(requestFlags, infoParams);
        if (step % 2 != 0) {
            int failure = 87 / 0;
        }
        return result;
    }

    @Override
    public byte[] inventory(byte requestFlags, byte afi, byte maskLength, byte[] maskValue) {
        int step = logCounter + 97;
        isoCounter = step % 128;
        if (step % 2 != 0) {
            super.inventory(requestFlags, afi, maskLength, maskValue);
            ((Object) null).hashCode();
            throw null;
        }
        return super.inventory(requestFlags, afi, maskLength, maskValue);
    }

    @Override
    public byte[] inventory(byte requestFlags, byte maskLength, byte[] maskValue) {
        isoCounter = (logCounter + 11) % 128;
        byte[] result = super.inventory(requestFlags, maskLength, maskValue);
        int step = isoCounter + 51;
        logCounter = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return result;
    }

    /**
     * Returns the superclass answer as is; the two counter updates around it are independent of
     * that answer.
     */
    @Override
    public boolean isExtendedCommandsSupportEnabled(byte requestFlags) {
        logCounter = (isoCounter + 25) % 128;
        boolean result = super.isExtendedCommandsSupportEnabled(requestFlags);
        isoCounter = (logCounter + 69) % 128;
        return result;
    }

    @Override
    public boolean isExtendedCommandsSupportEnabledRegister(byte requestFlags) {
        int step = logCounter + 1;
        isoCounter = step % 128;
        if (step % 2 != 0) {
            super.isExtendedCommandsSupportEnabledRegister(requestFlags);
            ((Object) null).hashCode();
            throw null;
        }
        return super.isExtendedCommandsSupportEnabledRegister(requestFlags);
    }

    /**
     * Reports only what the superclass reports; with isoCounter at 100, logCounter becomes
     * (100+3)%128 = 103 and isoCounter then becomes (103+87)%128 = 62.
     */
    @Override
    public boolean isLockBlockCommandSupportEnabled(byte requestFlags) {
        logCounter = (isoCounter + 3) % 128;
        boolean result = super.isLockBlockCommandSupportEnabled(requestFlags);
        isoCounter = (logCounter + 87) % 128;
        return result;
    }

    @Override
    public boolean isLockBlockCommandSupportEnabledRegister(byte requestFlags) {
        int step = isoCounter + 125;
        logCounter = step % 128;
        boolean result = super.isLockBlockCommandSupportEnabledRegister(requestFlags);
        if (step % 2 == 0) {
            int failure = 70 / 0;
        }
        isoCounter = (logCounter + 91) % 128;
        return result;
    }

    /**
     * Delegates the AFI lock to the superclass; with isoCounter at 5, logCounter is 0 before the
     * call and 106 after it.
     */
    @Override
    public void lockAFI(byte requestFlags) {
        logCounter = (isoCounter + 123) % 128;
        super.lockAFI(requestFlags);
        logCounter = (isoCounter + 101) % 128;
    }

    @Override
    public void lockBlock(byte requestFlags, byte blockNumber) {
        int step = isoCounter + 45;
        logCounter = step % 128;
        super.lockBlock(requestFlags, blockNumber);
        if (step % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        int next = isoCounter + 5;
        logCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    /**
     * Forwards the extended block number array to the superclass as is.
     */
    @Override
    public void lockBlockExtended(byte requestFlags, byte[] blockNumber) {
        logCounter = (isoCounter + 83) % 128;
        super.lockBlockExtended(requestFlags, blockNumber);
        isoCounter = (logCounter + 109) % 128;
    }

    @Override
    public void lockDSFID(byte requestFlags) {
        int step = isoCounter + 35;
        logCounter = step % 128;
        super.lockDSFID(requestFlags);
        if (step % 2 == 0) {
            int failure = 59 / 0;
        }
        int next = isoCounter + 55;
        logCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    @Override
    public void lockEAS(byte requestFlags) {
        isoCounter = (logCounter + 71) % 128;
        super.lockEAS(requestFlags);
        int step = logCounter + 117;
        isoCounter = step % 128;
        if (step % 2 != 0) {
            int failure = 78 / 0;
        }
    }

    @Override
    public void lockPageProtectionCondition(byte requestFlags, byte pageProtection) {
        logCounter = (isoCounter + 55) % 128;
        super.lockPageProtectionCondition(requestFlags, pageProtection);
        int step = isoCounter + 1;
        logCounter = step % 128;
        if (step % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    @Override
    public void lockPassword(byte requestFlags, byte passwordId) {
        logCounter = (isoCounter + 55) % 128;
        super.lockPassword(requestFlags, passwordId);
        int step = logCounter + 3;
        isoCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    @Override
    public byte[] parameterRequest(byte requestFlags) {
        isoCounter = (logCounter + 69) % 128;
        byte[] result = super.parameterRequest(requestFlags);
        int step = logCounter + 117;
        isoCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return result;
    }

    @Override
    public void parameterSelect(byte requestFlags, byte[] parameters) {
        int step = logCounter + 17;
        isoCounter = step % 128;
        super.parameterSelect(requestFlags, parameters);
        if (step % 2 != 0) {
            throw null;
        }
    }

    @Override
    public void pickRandomUID(byte requestFlags) {
        isoCounter = (logCounter + 65) % 128;
        super.pickRandomUID(requestFlags);
        int step = logCounter + 81;
        isoCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    @Override
    public byte readAFI(byte requestFlags) {
        int step = logCounter + 115;
        isoCounter = step % 128;
        byte result = super.readAFI(requestFlags);
        if (step % 2 != 0) {
            int failure = 46 / 0;
        }
        return result;
    }

    @Override
    public byte[] readBuffer(byte requestFlags, IKeyData cryptoData) {
        int step = isoCounter + 61;
        logCounter = step % 128;
        if (step % 2 == 0) {
            super.readBuffer(requestFlags, cryptoData);
            ((Object) null).hashCode();
            throw null;
        }
        byte[] result = super.readBuffer(requestFlags, cryptoData);
        isoCounter = (logCounter + 103) % 128;
        return result;
    }

    /**
     * setHostIfConfiguration and getHostIfConfiguration read configuration through this override,
     * so those reads also update the shared counters.
     */
    @Override
    public byte[] readConfiguration(byte reqFlags, byte addr, byte count) {
        int step = isoCounter + 125;
        logCounter = step % 128;
        byte[] result = super.readConfiguration(reqFlags, addr, count);
        if (step % 2 == 0) {
            int failure = 54 / 0;
        }
        int next = logCounter + 21;
        isoCounter = next % 128;
        if (next % 2 != 0) {
            int failure = 96 / 0;
        }
        return result;
    }

    @Override
    public byte readDSFID(byte requestFlags) {
        int step = logCounter + 41;
        isoCounter = step % 128;
        byte result = super.readDSFID(requestFlags);
        if (step % 2 != 0) {
            int failure = 81 / 0;
        }
        isoCounter = (logCounter + 17) % 128;
        return result;
    }

    @Override
    public byte[] readEASId(byte requestFlags) {
        int step = logCounter + 35;
        isoCounter = step % 128;
        if (step % 2 != 0) {
            super.readEASId(requestFlags);
            throw null;
        }
        return super.readEASId(requestFlags);
    }

    @Override
    public byte[] readI2C(byte reqFlags, byte controlByte, byte addr) {
        int step = logCounter + 19;
        isoCounter = step % 128;
        byte[] result = super.readI2C(reqFlags, controlByte, addr);
        if (step % 2 != 0) {
            int failure = 79 / 0;
        }
        logCounter = (isoCounter + 91) % 128;
        return result;
    }

    @Override
    public byte[] readInventory(byte requestFlags, byte manufacturerCode, byte afi, byte maskLength, byte[] maskValue,
            byte firstBlockNumber, byte numberOfBlocks) {
        int step = isoCounter + 7;
        logCounter = step % 128;
        if (step % 2 == 0) {
            super.readInventory(requestFlags, manufacturerCode, afi, maskLength, maskValue, firstBlockNumber, numberOfBlocks);
            throw null;
        }
        byte[] result = super.readInventory(requestFlags, manufacturerCode, afi, maskLength, maskValue, firstBlockNumber, numberOfBlocks);
        int next = isoCounter + 121;
        logCounter = next % 128;
        if (next % 2 == 0) {
            int failure = 52 / 0;
        }
        return result;
    }

    @Override
    public byte[] readInventory(byte requestFlags, byte afi, byte maskLength, byte[] maskValue, byte firstBlockNumber,
            byte numberOfBlocks) {
        logCounter = (isoCounter + 31) % 128;
        byte[] result = super.readInventory(requestFlags, afi, maskLength, maskValue, firstBlockNumber, numberOfBlocks);
        int step = logCounter + 121;
        isoCounter = step % 128;
        if (step % 2 != 0) {
            int failure = 79 / 0;
        }
        return result;
    }

    @Override
    public byte[] readMultiBlocksExtended(byte reqFlags, byte[] firstBlockNumber, byte[] numBlocks) {
        int step = isoCounter + 43;
        logCounter = step % 128;
        byte[] result = super.readMultiBlocksExtended(reqFlags, firstBlockNumber, numBlocks);
        if (step % 2 == 0) {
            int failure = 24 / 0;
        }
        isoCounter = (logCounter + 63) % 128;
        return result;
    }

    @Override
    public byte[] readMultipleBlocks(byte requestFlags, byte firstBlockNumber, byte numberOfBlocks) {
        int step = logCounter + 113;
        isoCounter = step % 128;
        byte[] result = super.readMultipleBlocks(requestFlags, firstBlockNumber, numberOfBlocks);
        if (step % 2 != 0) {
            int failure = 63 / 0;
        }
        int next = logCounter + 69;
        isoCounter = next % 128;
        if (next % 2 != 0) {
            int failure = 38 / 0;
        }
        return result;
    }

    @Override
    public byte[] readSRAM(byte requestFlags, byte blockNumber, byte numberOfBlocks) {
        int step = isoCounter + 109;
        logCounter = step % 128;
        if (step % 2 == 0) {
            super.readSRAM(requestFlags, blockNumber, numberOfBlocks);
            throw null;
        }
        return super.readSRAM(requestFlags, blockNumber, numberOfBlocks);
    }

    /**
     * Returns the superclass signature bytes unchanged; with isoCounter at 95, logCounter is
     * (95+65)%128 = 32 before the call and (95+33)%128 = 0 after it.
     */
    @Override
    public byte[] readSignature(byte requestFlags) {
        logCounter = (isoCounter + 65) % 128;
        byte[] result = super.readSignature(requestFlags);
        logCounter = (isoCounter + 33) % 128;
        return result;
    }

    /**
     * readNDEF, checkCcFlags, checkStatusByte and updateNextBlock all read blocks through this
     * override rather than straight from the superclass.
     */
    @Override
    public byte[] readSingleBlock(byte requestFlags, byte blockNumber) {
        int step = isoCounter + 105;
        logCounter = step % 128;
        if (step % 2 == 0) {
            super.readSingleBlock(requestFlags, blockNumber);
            throw null;
        }
        return super.readSingleBlock(requestFlags, blockNumber);
    }

    /**
     * Forwards the extended block number array and returns the superclass result unchanged.
     */
    @Override
    public byte[] readSingleBlockExtended(byte requestFlags, byte[] blockNumber) {
        isoCounter = (logCounter + 15) % 128;
        byte[] result = super.readSingleBlockExtended(requestFlags, blockNumber);
        isoCounter = (logCounter + 61) % 128;
        return result;
    }

    @Override
    public void resetEAS(byte requestFlags) {
        isoCounter = (logCounter + 23) % 128;
        super.resetEAS(requestFlags);
        int step = logCounter + 45;
        isoCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    /**
     * Forwards the request and returns the superclass response bytes.
     */
    @Override
    public byte[] resetToReady(byte requestFlags) {
        logCounter = (isoCounter + 11) % 128;
        byte[] result = super.resetToReady(requestFlags);
        logCounter = (isoCounter + 123) % 128;
        return result;
    }

    /**
     * With logCounter at 101, isoCounter becomes (101+27)%128 = 0 and logCounter then becomes 7;
     * the select response comes back unchanged.
     */
    @Override
    public byte[] select(byte requestFlags) {
        isoCounter = (logCounter + 27) % 128;
        byte[] result = super.select(requestFlags);
        logCounter = (isoCounter + 7) % 128;
        return result;
    }

    @Override
    public void setEAS(byte requestFlags) {
        logCounter = (isoCounter + 27) % 128;
        super.setEAS(requestFlags);
        int step = logCounter + 117;
        isoCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    @Override
    public byte[] setEASAlarm(byte enableByte, byte measureModeByte, byte[] cLength) {
        int step = logCounter + 69;
        isoCounter = step % 128;
        if (step % 2 != 0) {
            super.setEASAlarm(enableByte, measureModeByte, cLength);
            ((Object) null).hashCode();
            throw null;
        }
        return super.setEASAlarm(enableByte, measureModeByte, cLength);
    }

    @Override
    public void setPassword(byte requestFlags, byte passwordId, byte[] password) throws UsageException, PICCException, InvalidResponseLengthException {
        int step = isoCounter + 73;
        logCounter = step % 128;
        super.setPassword(requestFlags, passwordId, password);
        if (step % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        int next = logCounter + 117;
        isoCounter = next % 128;
        if (next % 2 != 0) {
            int failure = 73 / 0;
        }
    }

    @Override
    public void setPasswordProtectEASAFI(byte flags) {
        int step = logCounter + 85;
        isoCounter = step % 128;
        super.setPasswordProtectEASAFI(flags);
        if (step % 2 != 0) {
            throw null;
        }
        int next = isoCounter + 39;
        logCounter = next % 128;
        if (next % 2 == 0) {
            int failure = 30 / 0;
        }
    }

    @Override
    public void stayQuiet(byte requestFlags) {
        int step = isoCounter + 125;
        logCounter = step % 128;
        super.stayQuiet(requestFlags);
        if (step % 2 == 0) {
            throw null;
        }
        logCounter = (isoCounter + 115) % 128;
    }

    @Override
    public void writeAFI(byte reqFlags, byte afiByte) {
        int step = logCounter + 79;
        isoCounter = step % 128;
        super.writeAFI(reqFlags, afiByte);
        if (step % 2 != 0) {
            int failure = 91 / 0;
        }
        isoCounter = (logCounter + 9) % 128;
    }

    /**
     * setHostIfConfiguration writes its changed configuration bytes back through this override.
     */
    @Override
    public void writeConfiguration(byte reqFlags, byte addr, byte[] data) {
        int step = isoCounter + 107;
        logCounter = step % 128;
        super.writeConfiguration(reqFlags, addr, data);
        if (step % 2 == 0) {
            throw null;
        }
    }

    /**
     * Forwards the DSFID byte unchanged; both counter writes derive isoCounter from logCounter.
     */
    @Override
    public void writeDSFID(byte requestFlags, byte dsfidByte) {
        isoCounter = (logCounter + 57) % 128;
        super.writeDSFID(requestFlags, dsfidByte);
        isoCounter = (logCounter + 39) % 128;
    }

    @Override
    public void writeEASId(byte requestFlags, byte[] easId) {
        int step = logCounter + 113;
        isoCounter = step % 128;
        super.writeEASId(requestFlags, easId);
        if (step % 2 != 0) {
            throw null;
        }
    }

    @Override
    public void writeI2C(byte reqFlags, byte controlByte, byte addr, byte[] data) {
        int step = logCounter + 9;
        isoCounter = step % 128;
        super.writeI2C(reqFlags, controlByte, addr, data);
        if (step % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        int next = isoCounter + 29;
        logCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    @Override
    public void writePassword(byte requestFlags, byte passwordId, byte[] password) throws UsageException, PICCException, InvalidResponseLengthException {
        int step = isoCounter + 87;
        logCounter = step % 128;
        super.writePassword(requestFlags, passwordId, password);
        if (step % 2 == 0) {
            int failure = 90 / 0;
        }
        isoCounter = (logCounter + 69) % 128;
    }

    @Override
    public byte[] writeSRAM(byte requestFlags, byte blockNumber, byte numberOfBlocks, byte[] data) {
        int step = logCounter + 47;
        isoCounter = step % 128;
        byte[] result = super.writeSRAM(requestFlags, blockNumber, numberOfBlocks, data);
        if (step % 2 != 0) {
            int failure = 37 / 0;
        }
        int next = logCounter + 103;
        isoCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return result;
    }

    /**
     * writeNDEF, formatT5T and clear write every block through this override.
     */
    @Override
    public void writeSingleBlock(byte reqFlags, byte blockNumber, byte[] block) {
        int step = isoCounter + 23;
        logCounter = step % 128;
        super.writeSingleBlock(reqFlags, blockNumber, block);
        if (step % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        isoCounter = (logCounter + 25) % 128;
    }

    @Override
    public void writeSingleBlockExtended(byte requestFlags, byte[] blockNumber, byte[] data) {
        logCounter = (isoCounter + 5) % 128;
        super.writeSingleBlockExtended(requestFlags, blockNumber, data);
        int step = isoCounter + 9;
        logCounter = step % 128;
        if (step % 2 == 0) {
            int failure = 38 / 0;
        }
    }

    /**
     * Package-private, so only code in this package can create an instance; setup failures inside
     * the try block are rethrown as NxpNfcLibException.
     */
    NTAG5SwitchImpl(CustomModules mods) {
        // The superclass constructor runs first, so logger, session and apduCommands are available
        // to the rest of this constructor and to later calls.
        super(mods);
        maxBlocks = 128;
        descriptionLength = 4;
        // Every NDEF and status read in this class uses this flags byte or the literal 0x20, which
        // has the same value.
        requestFlags = (byte) 0x20;
        nextBlock = 0;
        bitMasks = new Ntag5BitMasks(mods);

        try {
            Object[] tagArray = new Object[1];
            // Builds the debug tag with decryptString and the debug message with decryptChars,
            // then logs them at DEBUG level through the inherited logger.
            decryptString(View.getDefaultSize(0, 0) - 98026657, -104 - android.os.Process.getGidForName(""), (short) (-108 - ExpandableListView.getPackedPositionChild(0L)), (byte) (-1 - TextUtils.lastIndexOf("", '0')), (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) - 115215731, tagArray);
            String tag = ((String) tagArray[0]).intern();
            Object[] messageArray = new Object[1];
            decryptChars(21 - TextUtils.lastIndexOf("", '0'), "", (byte) (36 - (ViewConfiguration.getFadingEdgeLength() >> 16)), messageArray);
            this.logger.log(ILogger.LogLevel.DEBUG, tag, ((String) messageArray[0]).intern());
            // Fixed geometry of 128 blocks of 4 bytes, so totalMemory = 128 * 4 = 512 bytes.
            this.numBlocks = 128;
            this.blockSize = 4;
            this.totalMemory = this.numBlocks * this.blockSize;
        } catch (Exception e) {
            Object[] tagArray = new Object[1];
            decryptString(-98026657 - View.MeasureSpec.makeMeasureSpec(0, 0), -104 - ExpandableListView.getPackedPositionChild(0L), (short) (-107 - KeyEvent.getDeadChar(0, 0)), (byte) (ViewConfiguration.getTapTimeout() >> 16), View.MeasureSpec.getMode(0) - 115215731, tagArray);
            this.logger.log(ILogger.LogLevel.DEBUG, ((String) tagArray[0]).intern(), e.getMessage());
            throw new NxpNfcLibException(e.getMessage());
        }
    }

    /**
     * Returns a string that decryptString builds from fixed arguments; the Android calls only feed
     * values into those arguments and send nothing to the tag.
     */
    @Override
    public String getDeliveryType() {
        logCounter = (isoCounter + 67) % 128;
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        int seed = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) - 98026657;
        int lengthKey = -104 - TextUtils.lastIndexOf("", '0', 0);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        short offset = (short) (8 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
        byte mask = (byte) (ViewConfiguration.getFadingEdgeLength() >> 16);
        int startIndex = KeyEvent.keyCodeFromString("") - 115215722;
        Object[] ntag5SwitchImplObjArray4 = new Object[1];
        decryptString(seed, lengthKey, offset, mask, startIndex, ntag5SwitchImplObjArray4);
        String opStatus = ((String) ntag5SwitchImplObjArray4[0]).intern();

        isoCounter = (logCounter + 19) % 128;
        return opStatus;
    }

    /**
     * Always reports CardType.NTAG5Switch, the same value that initIcode gives to the ICode
     * helper.
     */
    @Override
    public CardType getType() {
        isoCounter = (logCounter + 67) % 128;
        CardType opStatus = CardType.NTAG5Switch;
        isoCounter = (logCounter + 17) % 128;
        return opStatus;
    }

    /**
     * Returns the byte size the constructor computed, 512 after normal construction; it does not
     * query the tag.
     */
    @Override
    public int getTotalMemory() {
        logCounter = (isoCounter + 101) % 128;
        int opStatus = this.totalMemory;
        int step = isoCounter + 87;
        logCounter = step % 128;
        if (step % 2 == 0) {
            int failure = 19 / 0;
        }
        return opStatus;
    }

    /**
     * Reads the UID from the inherited session object each call, so it reflects whatever tag that
     * session currently holds.
     */
    @Override
    public byte[] getUID() {
        int step = logCounter + 27;
        isoCounter = step % 128;
        byte[] opStatus = session.getUid();
        if (step % 2 != 0) {
            int failure = 6 / 0;
        }
        return opStatus;
    }

    /**
     * Gives the same session UID as getUID.
     */
    @Override
    public byte[] getManufacturerUID() {
        byte[] opStatus;
        int step = isoCounter + 23;
        logCounter = step % 128;
        if (step % 2 == 0) {
            opStatus = session.getUid();
            int failure = 67 / 0;
        } else {
            opStatus = session.getUid();
        }
        int next = isoCounter + 73;
        logCounter = next % 128;
        if (next % 2 == 0) {
            int failure = 91 / 0;
        }
        return opStatus;
    }

    /**
     * Indexes byte 6 of the UID, so the UID must be at least 7 bytes long or this throws
     * ArrayIndexOutOfBoundsException; it returns true only when that byte equals 4.
     */
    @Override
    public boolean isNXP() {
        logCounter = (isoCounter + 103) % 128;
        byte[] uid = getUID();
        if (uid[6] == 4) {
            logCounter = (isoCounter + 45) % 128;
            return true;
        }
        isoCounter = (logCounter + 9) % 128;
        return false;
    }

    /**
     * Returns the fixed block size of 4; updateNextBlock divides NDEF sizes by this value.
     */
    @Override
    public int getBlocksize() {
        logCounter = (isoCounter + 119) % 128;
        int opStatus = this.blockSize;
        int step = logCounter + 77;
        isoCounter = step % 128;
        if (step % 2 != 0) {
            int failure = 35 / 0;
        }
        return opStatus;
    }

    /**
     * Returns the block count, 128 after construction; clear uses it to bound its loop and to
     * build its log line.
     */
    @Override
    public int getNumBlocks() {
        isoCounter = (logCounter + 3) % 128;
        int opStatus = this.numBlocks;
        logCounter = (isoCounter + 95) % 128;
        return opStatus;
    }

    @Override
    public void writeNDEF(INdefMessage ndef) {
        // Block 0 holds the capability container, so the NDEF TLV is written starting at block 1.
        int block = 1;
        // A null message skips to the final UsageException at the end of the method; nothing is
        // sent to the tag.
        if (ndef != null) {
            // isT5T may create the ICode helper on first use, so the Type 5 check always happens
            // before any block is read or written.
            if (isT5T()) {
                // Reads block 0 and throws UsageException unless the write access bits allow
                // writing, so a protected tag is never written.
                checkStatusByte();

                // Serialises the message once; its length chooses between the write path and the
                // UsageException below.
                byte[] ndefMessage = ndef.toByteArray();

                // The TLV length is a single byte here, so only messages up to 250 bytes are
                // written; longer ones fall through to the exception that reports their length.
                if (ndefMessage.length <= 250) {
                    // NDEF TLV: tag 0x03 followed by a one byte length
                    byte[] tlvMessage = CustomModules.getUtility().append(
                            new byte[][] {
                                    {3, (byte) ndefMessage.length},
                                    ndefMessage});

                    // A message of exactly 250 bytes is written without the 0xFE terminator; every
                    // shorter one gets it.
                    if (ndefMessage.length < 250) {
                        // Terminator TLV
                        tlvMessage = CustomModules.getUtility().append(tlvMessage, (byte) 0xFE);
                    }

                    // Counts the whole 4-byte blocks in the TLV; e.g. a 10-byte message gives 2 +
                    // 10 + 1 = 13 TLV bytes, so 3 full blocks go to blocks 1, 2 and 3.
                    int iterations = tlvMessage.length / 4;
                    int i = 0;
                    int from = 0;
                    while (i < iterations) {
                        int step = isoCounter + 113;
                        logCounter = step % 128;
                        if (step % 2 == 0) {
                            byte[] mBlock = Arrays.copyOfRange(tlvMessage, from, from >>> 3);
                            writeSingleBlock(requestFlags, (byte) block, mBlock);
                            block += 122;
                            i += 107;
                            from += 8;
                            continue;
                        }
                        // Each pass copies the next four TLV bytes and writes them to the next
                        // block, so from and block advance together.
                        int to = from + 4;
                        byte[] mBlock = Arrays.copyOfRange(tlvMessage, from, to);
                        writeSingleBlock(requestFlags, (byte) block, mBlock);
                        block++;
                        i++;
                        from = to;
                    }

                    // The remainder after the full blocks; for the 13-byte example this is 1 byte,
                    // which goes to block 4.
                    int carryOver = tlvMessage.length % 4;
                    if (carryOver > 0) {
                        logCounter = (isoCounter + 117) % 128;
                        // Arrays.copyOfRange pads past the end of its source with zeros, so the
                        // single leftover byte becomes a 4-byte block ending in three zero bytes.
                        byte[] mBlock = Arrays.copyOfRange(tlvMessage, tlvMessage.length - carryOver,
                                tlvMessage.length);
                        // The last block is padded to the full block size
                        writeSingleBlock(requestFlags, (byte) block, Arrays.copyOfRange(mBlock, 0, 4));
                    }
                    // The whole TLV is on the tag once this point is reached; nothing is read back
                    // to check it.
                    return;
                }
                // Message of more than 250 bytes: the text joins a decrypted prefix, the actual
                // length, a decrypted suffix and the limit 250.
                StringBuilder builder = new StringBuilder();
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                Object[] prefixArray = new Object[1];
                decryptString(TextUtils.lastIndexOf("", '0') - 98026656, (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 104, (short) (TextUtils.indexOf("", "", 0, 0) + 45), (byte) View.resolveSizeAndState(0, 0, 0), ExpandableListView.getPackedPositionGroup(0L) - 115215652, prefixArray);
                builder.append(((String) prefixArray[0]).intern()).append(ndefMessage.length);
                Object[] suffixArray = new Object[1];
                decryptChars(66 - View.MeasureSpec.getMode(0), "", (byte) (MotionEvent.axisFromString("") + 100), suffixArray);
                String message = builder.append(((String) suffixArray[0]).intern()).append(250).toString();
                throw new UsageException(message);
            }
            // The tag is not a Type 5 tag: throws UsageException with a decrypted message before
            // anything is written.
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            Object[] messageArray = new Object[1];
            decryptString(-98026668 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1), -102 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1), (short) (-7 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)), (byte) Drawable.resolveOpacity(0, 0), ExpandableListView.getPackedPositionChild(0L) - 115215676, messageArray);
            throw new UsageException(((String) messageArray[0]).intern());
        }
        // Reached only when ndef is null.
        Object[] messageArray = new Object[1];
        decryptString((android.os.Process.myTid() >> 22) - 98026657, (ViewConfiguration.getKeyRepeatDelay() >> 16) - 103, (short) (TextUtils.indexOf("", "", 0, 0) + 34), (byte) (TextUtils.indexOf("", '0', 0) + 1), -115215659 - AndroidCharacter.getMirror('0'), messageArray);
        throw new UsageException(((String) messageArray[0]).intern());
    }

    /**
     * Reads back the layout that writeNDEF produces: block 0 must start with the capability
     * container byte, and block 1 must start with TLV tag 3 followed by a one-byte length.
     */
    @Override
    public INdefMessage readNDEF() {
        // Tags that are not Type 5 skip straight to the UsageException at the end of the method.
        if (isT5T()) {
            // Throws UsageException unless the tested access bits in capability container byte 1
            // are clear, so no NDEF block is read from a tag that fails the check.
            checkCcFlags();
            // writeNDEF puts the TLV in block 1, so reading starts there too.
            int ndefStart = 1;
            byte[] mbuff;
            // Capability container magic number
            if (readSingleBlock(requestFlags, (byte) 0)[0] == (byte) 0xE1) {
                // Block 1 is read only when block 0 passes the capability container test;
                // otherwise mbuff stays null and the length is taken as 0.
                mbuff = readSingleBlock((byte) 0x20, (byte) ndefStart);
            } else {
                mbuff = null;
            }
            int msgLength;
            if (mbuff != null) {
                logCounter = (isoCounter + 49) % 128;
                // Only TLV tag 3 with a non-zero length byte yields a real length; every other
                // case calls updateNextBlock and continues with length 0.
                if (mbuff[0] == 3) {
                    isoCounter = (logCounter + 45) % 128;
                    if (mbuff[1] != 0) {
                        // The one-byte TLV length becomes the message length; e.g. a length byte
                        // of 10 gives msgLength 10.
                        msgLength = CustomModules.getUtility().bytesToInt(new byte[] {
                                mbuff[1]
                        });
                    } else {
                        // Looks for a further TLV at the block held in nextBlock; updateNextBlock
                        // may change nextBlock and call readNDEF again.
                        updateNextBlock(nextBlock);
                        msgLength = 0;
                    }
                } else {
                    updateNextBlock(nextBlock);
                    msgLength = 0;
                }
            } else {
                updateNextBlock(nextBlock);
                msgLength = 0;
            }

            // Starts empty; every block read below is appended in order, 4 bytes at a time.
            byte[] ndefMessage = new byte[0];
            // Adds the two TLV header bytes, so msgLength 10 gives 12 bytes to read, starting at
            // the tag byte.
            int calcMsgLen = msgLength + 2;
            // Number of whole blocks covering those bytes; 12 / 4 = 3.
            int iterations = calcMsgLen / 4;
            isoCounter = (logCounter + 109) % 128;
            int i = ndefStart;

            // Starts at block 1 and includes iterations, so exactly iterations blocks are read;
            // for 12 bytes that is blocks 1, 2 and 3.
            while (i <= iterations) {
                isoCounter = (logCounter + 93) % 128;
                ndefMessage = CustomModules.getUtility().append(
                        new byte[][] {ndefMessage, readSingleBlock((byte) 0x20, (byte) i)});
                i++;
            }
            // A partial block at the end needs one more read; e.g. msgLength 11 gives 13 bytes, so
            // blocks 1 to 3 are read and then block 4, 16 bytes in all.
            if (calcMsgLen % 4 > 0) {
                ndefMessage = CustomModules.getUtility().append(
                        new byte[][] {ndefMessage, readSingleBlock((byte) 0x20, (byte) i)});
                isoCounter = (logCounter + 61) % 128;
            }

            // Drops the two header bytes and any trailing padding; for msgLength 11 this copies
            // indexes 2 to 12, 11 bytes. With msgLength 0 the remainder read fetches block 1 and
            // the copy is empty.
            byte[] message = Arrays.copyOfRange(ndefMessage, 2, calcMsgLen);
            return new NdefMessageWrapper(message);
        }
        // Not a Type 5 tag: throws UsageException with a decrypted message, and no block is read.
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        Object[] messageArray = new Object[1];
        decryptString((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) - 98026667, (ViewConfiguration.getScrollBarFadeDuration() >> 16) - 103, (short) (-7 - (ViewConfiguration.getEdgeSlop() >> 16)), (byte) TextUtils.getOffsetBefore("", 0), View.getDefaultSize(0, 0) - 115215677, messageArray);
        throw new UsageException(((String) messageArray[0]).intern());
    }

    /**
     * Builds a string from a length, a start index and two small adjustment values, and stores it
     * in out[0]; out must have room for at least one element. A length of zero or less leaves the
     * string empty.
     */
    private static void decryptString(int seed, int lengthKey, short offset, byte mask, int startIndex, Object[] out) {
        CharPairState state = new CharPairState();
        StringBuilder sb = new StringBuilder();
        // The length comes from combining lengthKey with transceiveKey; a result of -1 means it
        // has to be read from a table instead.
        int length = MifareDUOXFile.DUOXFileSettings.combine(lengthKey, transceiveKey);
        int lengthMissing;
        if (length == -1) {
            lengthMissing = 1;
        } else {
            lengthMissing = 0;
        }
        // In the table case the length is read from cryptoBytes at an index derived from
        // startIndex and tagNameKey, or from cryptoShorts when cryptoBytes is null.
        if (lengthMissing != 0) {
            int step = stateCounterB + 43;
            stateCounterA = step % 128;
            byte[] table = cryptoBytes;
            if (table != null) {
                int count = table.length;
                byte[] decoded = new byte[count];
                for (int k = 0; k < count; k++) {
                    decoded[k] = NativeByteCipher.decodeByte(table[k]);
                }
                table = decoded;
            }
            if (table != null) {
                length = (byte) ((byte) (int) (cryptoBytes[MifareDUOXFile.DUOXFileSettings.combine(startIndex, tagNameKey)]
                        ^ 0x7a6882473898ccefL) + (int) (transceiveKey ^ 0x7a6882473898ccefL));
            } else {
                length = (short) ((short) (int) (cryptoShorts[(int) (tagNameKey ^ 0x7a6882473898ccefL) + startIndex]
                        ^ 0x7a6882473898ccefL) + (int) (transceiveKey ^ 0x7a6882473898ccefL));
            }
        }
        // Every character after the first depends on the one before it, so the first one is set up
        // separately before the loop.
        if (length > 0) {
            int step = stateCounterB + 105;
            stateCounterA = step % 128;
            int base;
            int flag;
            if (step % 2 != 0) {
                base = (startIndex - length) % 3 % (int) (tagNameKey & 0x7a6882473898ccefL);
                if (lengthMissing == 0) {
                    flag = 0;
                } else {
                    flag = 1;
                }
            } else {
                base = startIndex + length - 2 + (int) (tagNameKey ^ 0x7a6882473898ccefL);
                if (lengthMissing == 0) {
                    flag = 0;
                } else {
                    flag = 1;
                }
            }
            // Sets the first table index; the loop below reads from it and counts it down by one
            // for each later character.
            state.index = base + flag;
            ((StringBuilder) NotSupportedException.l(state, seed, transceiveSeed, sb)).append(state.current);
            state.previous = state.current;
            byte[] table = cryptoBytes;
            if (table != null) {
                int tableStep = stateCounterB + 17;
                stateCounterA = tableStep % 128;
                int count;
                byte[] decoded;
                int k;
                if (tableStep % 2 != 0) {
                    count = table.length;
                    decoded = new byte[count];
                    k = 1;
                } else {
                    count = table.length;
                    decoded = new byte[count];
                    k = 0;
                }
                for (; k < count; k++) {
                    stateCounterA = (stateCounterB + 85) % 128;
                    decoded[k] = (byte) (int) (table[k] ^ 0x7a6882473898ccefL);
                }
                table = decoded;
            }
            // The table choice made here stays fixed for the whole string: cryptoBytes when
            // present, otherwise cryptoShorts.
            int useBytes = table != null ? 1 : 0;
            state.count = 1;
            // Starts at 1 because the first character was already appended, so exactly length
            // characters are produced.
            while (state.count < length) {
                int loopStep = stateCounterB + 33;
                stateCounterA = loopStep % 128;
                if (loopStep % 2 != 0) {
                    throw null;
                }
                if (useBytes != 0) {
                    byte value = (byte) (int) (cryptoBytes[state.index--] ^ 0x7a6882473898ccefL);
                    // Each character is the previous one plus the table value adjusted by offset
                    // and XORed with mask, so an error in one character carries into every later
                    // one.
                    state.current = (char) (state.previous + ((byte) (value + offset) ^ mask));
                } else {
                    short value = (short) (int) (cryptoShorts[state.index--] ^ 0x7a6882473898ccefL);
                    state.current = (char) (state.previous + ((short) (value + offset) ^ mask));
                }
                sb.append(state.current);
                state.previous = state.current;
                state.count++;
            }
        }
        // Stores the text even when the loop did not run, so callers can always cast out[0] to
        // String.
        out[0] = sb.toString();
    }

    /**
     * Produces a string of the given length from source and puts it in out[0]: characters are
     * handled in pairs against a decoded square table, then each one is XORed with 0x359a.
     */
    private static void decryptChars(int length, String source, byte shift, Object[] out) {
        // A null source gives a null array, so any positive length would then fail on the first
        // read from chars.
        char[] chars = source != null ? source.toCharArray() : null;
        CipherParamsWrapper params = new CipherParamsWrapper();
        char[] table = utilityChars;
        char[] decodedTable;
        if (table != null) {
            int count = table.length;
            decodedTable = new char[count];
            for (int k = 0; k < count; k++) {
                decodedTable[k] = NfcServiceUnavailableException.decodeChar(table[k]);
            }
        } else {
            decodedTable = table;
        }
        // The decoded utilityChar is the row width, so table index = row * size + column.
        char size = NfcServiceUnavailableException.decodeChar(utilityChar);
        // The output always has exactly length characters, however long source is.
        char[] result = new char[length];
        int pairLength;
        if (length % 2 != 0) {
            int step = stateCounterB + 3;
            stateCounterA = step % 128;
            if (step % 2 != 0) {
                pairLength = length + 92;
                result[pairLength] = (char) (chars[pairLength] - shift);
            } else {
                // For an odd length the last character is handled alone, only shifted down by
                // shift; e.g. length 7 gives pairLength 6, and result[6] = chars[6] - shift.
                pairLength = length - 1;
                result[pairLength] = (char) (chars[pairLength] - shift);
            }
        } else {
            pairLength = length;
        }
        // Steps through the characters two at a time; position always advances by 2, so pairLength
        // has to be even.
        if (pairLength > 1) {
            params.position = 0;
            while (params.position < pairLength) {
                params.first = chars[params.position];
                params.second = chars[params.position + 1];
                // A pair of identical characters is only shifted down by shift, without any table
                // lookup.
                if (params.first == params.second) {
                    stateCounterA = (stateCounterB + 87) % 128;
                    result[params.position] = (char) (params.first - shift);
                    result[params.position + 1] = (char) (params.second - shift);
                    stateCounterA = (stateCounterB + 63) % 128;
                } else if (MFPDESFireFile.TransactionMACFileSettings.pairColumn(params, params, size, params, params, size,
                        params, params, size, params, params, size, params) == params.secondColumn) {
                    int firstIndex = MFPDESFireFile.pairIndex(params, params, size, size, params, params, size, size, params,
                            size, params);
                    int secondIndex = params.secondRow * size + params.secondColumn;
                    result[params.position] = decodedTable[firstIndex];
                    result[params.position + 1] = decodedTable[secondIndex];
                } else if (params.firstRow == params.secondRow) {
                    params.firstColumn = (params.firstColumn + size - 1) % size;
                    params.secondColumn = (params.secondColumn + size - 1) % size;
                    int firstIndex = params.firstRow * size + params.firstColumn;
                    int secondIndex = params.secondRow * size + params.secondColumn;
                    result[params.position] = decodedTable[firstIndex];
                    result[params.position + 1] = decodedTable[secondIndex];
                    stateCounterB = (stateCounterA + 119) % 128;
                } else {
                    int firstIndex = params.firstRow * size + params.secondColumn;
                    int secondIndex = params.secondRow * size + params.firstColumn;
                    result[params.position] = decodedTable[firstIndex];
                    result[params.position + 1] = decodedTable[secondIndex];
                }
                params.position += 2;
            }
        }
        // The XOR is applied last, to every output character, including one handled alone for an
        // odd length.
        for (int k = 0; k < length; k++) {
            result[k] ^= 0x359a;
        }
        out[0] = new String(result);
    }

    /**
     * Follows a TLV at block nextBlock when readNDEF finds none at block 1; the parameter shadows
     * the field of the same name, which is written below.
     */
    private void updateNextBlock(int nextBlock) {
        // Reads with the literal 0x20 flags, the same value as requestFlags.
        byte[] mBlock = readSingleBlock((byte) 0x20, (byte) nextBlock);
        byte lengthByte = mBlock[1];
        // Acts only when byte 1 of that block has unsigned value 253; any other value returns
        // without changing nextBlock or reading further.
        if ((lengthByte & 0xff) == 253) {
            isoCounter = (logCounter + 123) % 128;
            if (lengthByte == 0) {
                Object[] messageArray = new Object[1];
                decryptChars(14 - (byte) KeyEvent.getModifierMetaStateMask(), "", (byte) (115 - AndroidCharacter.getMirror('0')), messageArray);
                throw new UsageException(((String) messageArray[0]).intern());
            }
            int ndefSize;
            if ((lengthByte & 0xff) == 255) {
                // Three byte length format: the size is in the following two bytes
                ndefSize = CustomModules.getUtility().bytesToInt(new byte[] {mBlock[3], mBlock[2]});
            } else {
                ndefSize = CustomModules.getUtility().bytesToInt(new byte[] {mBlock[1]});
            }
            int nextBlockVal;
            if (ndefSize % getBlocksize() != 0) {
                int step = logCounter + 77;
                isoCounter = step % 128;
                nextBlockVal = step % 2 != 0 ? nextBlock - ndefSize / getBlocksize()
                        : nextBlock + ndefSize / getBlocksize() + 1;
            } else {
                // A size that is a whole number of blocks moves nextBlock forward by exactly that
                // many blocks; e.g. 8 bytes with 4-byte blocks adds 2.
                nextBlockVal = nextBlock + ndefSize / getBlocksize();
            }
            // Saves the new block in the field so the next call from readNDEF starts from it.
            this.nextBlock = nextBlockVal;
            // Reads again from the top; readNDEF still starts at block 1 and passes the saved
            // field back to this method if block 1 holds no NDEF TLV.
            readNDEF();
        }
    }

    /**
     * Throws UsageException unless the low two bits of capability container byte 1 are zero; under
     * the NFC Forum Type 5 Tag layout these bits hold the write access condition.
     */
    private void checkStatusByte() {
        isoCounter = (logCounter + 111) % 128;
        // Reads block 0 each time instead of caching it, so a change made on the tag is seen on
        // the next call.
        if ((readSingleBlock((byte) 0x20, (byte) 0)[1] & 3) == 0) {
            int step = isoCounter + 21;
            logCounter = step % 128;
            if (step % 2 == 0) {
                int failure = 83 / 0;
            }
            return;
        }
        // Any non-zero access bit builds a decrypted message and throws before writeNDEF sends
        // anything.
        float maxVolume = AudioTrack.getMaxVolume();
        Object[] messageArray = new Object[1];
        decryptString((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 98026649, (ViewConfiguration.getScrollBarFadeDuration() >> 16) - 103, (short) (ExpandableListView.getPackedPositionType(0L) - 30), (byte) (AndroidCharacter.getMirror('0') - 48), -115215629 - (ViewConfiguration.getKeyRepeatDelay() >> 16), messageArray);
        throw new UsageException(((String) messageArray[0]).intern());
    }

    /**
     * Read-side counterpart of checkStatusByte, run by readNDEF: it returns if the masked bits of
     * capability container byte 1 are clear and otherwise throws UsageException.
     */
    private void checkCcFlags() {
        int step = isoCounter + 23;
        logCounter = step % 128;
        if (step % 2 == 0 ? (readSingleBlock(requestFlags, (byte) 0)[1] & 0x2e) == 0
                : (readSingleBlock(requestFlags, (byte) 0)[1] & 0xc) == 0) {
            isoCounter = (logCounter + 17) % 128;
            return;
        }
        // Access bits set: builds the message with decryptString and stops the read.
        Object[] messageArray = new Object[1];
        decryptString(TextUtils.getOffsetAfter("", 0) - 98026653, -104 - android.os.Process.getGidForName(""), (short) (104 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)), (byte) (ImageFormat.getBitsPerPixel(0) + 1), (ViewConfiguration.getMaximumFlingVelocity() >> 16) - 115215581, messageArray);
        throw new UsageException(((String) messageArray[0]).intern());
    }

    /**
     * Builds the ICode helper on the first call and reuses it afterwards, so later calls only ask
     * it for the Type 5 result.
     */
    @Override
    public boolean isT5T() {
        if (icode == null) {
            int step = isoCounter + 107;
            logCounter = step % 128;
            if (step % 2 == 0) {
                initIcode();
                throw null;
            }
            initIcode();
        }
        // The Type 5 answer comes entirely from the ICode helper built with this object's
        // apduCommands.
        boolean t5T = icode.isT5T();
        isoCounter = (logCounter + 41) % 128;
        return t5T;
    }

    /**
     * Writes an empty data array to blocks 1 and 2 with flags 0x20, the blocks where writeNDEF
     * places the start of the TLV; what the tag does with empty data is left to the superclass
     * write.
     */
    @Override
    public void formatT5T() {
        int step = isoCounter + 95;
        logCounter = step % 128;
        if (step % 2 == 0) {
            writeSingleBlock((byte) 104, (byte) 0x1, new byte[] {});
            writeSingleBlock((byte) 111, (byte) 0x3, new byte[] {});
        } else {
            writeSingleBlock((byte) 0x20, (byte) 0x1, new byte[] {});
            writeSingleBlock((byte) 0x20, (byte) 0x2, new byte[] {});
        }
    }

    /**
     * Sets up the helper that isT5T consults, using the same APDU command object as this instance
     * and a block size of 4.
     */
    private void initIcode() {
        icode = new ICode(apduCommands);
        icode.blockSize = 4;
        // totalMemory is 512 after normal construction, so the helper gets 128 blocks; any other
        // value leaves its block count as ICode sets it.
        if (totalMemory == 512) {
            logCounter = (isoCounter + 39) % 128;
            icode.blockCount = 128;
            isoCounter = (logCounter + 39) % 128;
        }
        // Gives the helper the same card type that getType reports.
        icode.cardType = CardType.NTAG5Switch;
    }

    /**
     * Read, change, write: only bits 4 and 5 of byte 1 at configuration address 55 are changed;
     * the other bits are written back as read.
     */
    @Override
    public void setHostIfConfiguration(byte requestFlags, NTAG5Constants.HostConf conf) {
        logCounter = (isoCounter + 33) % 128;

        // Reads the current configuration first so that the other bits survive the later write.
        byte[] configuration = readConfiguration(requestFlags, (byte) 55, (byte) 0);
        // Clear the host interface bits
        configuration[1] &= ~0x30;

        // GPIO_PWM sets 0x20; e.g. a byte of 0x3F becomes 0x0F after clearing and 0x2F after the
        // OR.
        if (conf == NTAG5Constants.HostConf.GPIO_PWM) {
            logCounter = (isoCounter + 1) % 128;
            configuration[1] |= 0x20;
        } else if (conf == NTAG5Constants.HostConf.DISABLED) {
            // DISABLED sets both bits to 0x30; any other value, null included, leaves them cleared
            // at 00.
            configuration[1] |= 0x30;
        }
        // Writes to the same address it read from, with the same request flags.
        writeConfiguration(requestFlags, (byte) 55, configuration);
    }

    /**
     * Reads bits 4 and 5 of byte 1 at configuration address 55 and maps them back to a HostConf
     * value.
     */
    @Override
    public NTAG5Constants.HostConf getHostIfConfiguration(byte requestFlags) {
        byte station;
        int step = logCounter + 3;
        isoCounter = step % 128;
        if (step % 2 != 0) {
            station = (byte) (readConfiguration(requestFlags, (byte) 42, (byte) 0)[1] & 0x4a);
            if (station == 0) {
                return NTAG5Constants.HostConf.GPIO_PWM;
            }
        } else {
            // Keeps only bits 4 and 5, so the possible values are 0, 16, 32 and 48.
            station = (byte) (readConfiguration(requestFlags, (byte) 55, (byte) 0)[1] & 0x30);
            if (station == 32) {
                return NTAG5Constants.HostConf.GPIO_PWM;
            }
        }
        // Only 48 maps to DISABLED; 32 returns GPIO_PWM above.
        if (station == 48) {
            NTAG5Constants.HostConf conf = NTAG5Constants.HostConf.DISABLED;
            int next = logCounter + 11;
            isoCounter = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return conf;
        }
        // Values 0 and 16 also come back as GPIO_PWM, so a setting stored as 00 by
        // setHostIfConfiguration reads back as GPIO_PWM.
        return NTAG5Constants.HostConf.GPIO_PWM;
    }

    /**
     * Logs the block count, then overwrites each block from 1 to getNumBlocks() - 2 with
     * NTAG5Constants.CLEAR_BLOCK_DATA; block 0 and the last block keep their contents.
     */
    @Override
    public void clear() {
        // The debug line joins a decrypted prefix with the block count and is logged under the
        // empty tag.
        Object[] messageArray = new Object[1];
        decryptChars(TextUtils.getTrimmedLength("") + 25, "", (byte) ((ViewConfiguration.getScrollBarSize() >> 8) + 3), messageArray);
        logger.log(ILogger.LogLevel.DEBUG, emptyString,
                new StringBuilder().append(((String) messageArray[0]).intern()).append(getNumBlocks()).toString());
        int block = 1;

        // With 128 blocks the loop writes blocks 1 to 126, 126 writes, each sent as its own
        // command.
        while (block < getNumBlocks() - 1) {
            int step = isoCounter + 19;
            logCounter = step % 128;
            if (step % 2 == 0) {
                writeSingleBlock((byte) 101, (byte) block,
                        NTAG5Constants.CLEAR_BLOCK_DATA);
                block += 124;
            } else {
                // Uses flags 0x20, the same value as requestFlags, and moves on one block per
                // pass.
                writeSingleBlock((byte) 0x20, (byte) block,
                        NTAG5Constants.CLEAR_BLOCK_DATA);
                block++;
            }
            isoCounter = (logCounter + 29) % 128;
        }
    }

    /**
     * Fills in the keys and tables that decryptString and decryptChars read; the static
     * initializer runs it first, before those helpers can be used.
     */
    static void initConstants() {
        tagNameKey = 1044824476;
        transceiveKey = 949537929;
        transceiveSeed = 1028589568;
        cryptoBytes = new byte[] {

        };
        utilityChars = new char[] {

        };
        utilityChar = '\uba8a';
    }
}
