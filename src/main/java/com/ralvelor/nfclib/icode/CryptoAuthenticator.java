/*
 * Sends one tag command per public method for the reader session held by each instance. Most
 * methods build an ApduFrame, either through ApduCommands from the session UID or through
 * ApduFrameBuilder from the whole session, exchange it on the session handler through
 * ApduExchangeHelper, and return the response payload when they return anything. readAFI,
 * readDSFID, readEASId and the four support checks go through readConfiguration and pick bytes or
 * bits out of its payload. authenticateTAM and authenticateMAM send a random challenge, reverse
 * and decrypt the answer with aesCrypto, and compare it with that challenge, throwing
 * UsageException, InvalidResponseLengthException or SecurityException when a step fails. Log and
 * exception texts come from decodeCryptoString over the static table that initTables fills, and
 * the static counters each method updates decide by parity which path runs, so the order of calls
 * matters.
 */
package com.ralvelor.nfclib.icode;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.desfire.CryptoRequestAESAEADResponse;
import com.ralvelor.nfclib.desfire.ECCPrivateKeysMetaData;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.PICCException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ICrypto;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IReader;
import com.ralvelor.nfclib.interfaces.IUtility;
import com.ralvelor.nfclib.ultralight.UltralightAESCommand;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * This is the shared base for the INTAG5Boost tag commands. Each addressed command builds a frame
 * from the session UID, sends it through the session transceiver, and returns the response data
 * where there is any.
 *
 * Base for the tag commands of this interface. Each method builds one ApduFrame for the current
 * session, sends it through session.getHandler() and, where it returns bytes, hands back the
 * response data. Anything thrown by the builder or the exchange reaches the caller unchanged.
 *
 * Base for ICODE tag commands. Each method builds one ApduFrame for the reader session, sends it
 * with ApduExchangeHelper.exchangeApdu and returns the response data when the method returns
 * anything. The session identifier is read again on every call, so a changed identifier takes
 * effect on the next command.
 *
 * Base for the NTAG 5 commands that run through a ReaderSession: SRAM write, I2C read and write,
 * and TAM authentication. Each command is built by ApduFrameBuilder and sent on the session handler
 * by ApduExchangeHelper. Every log line goes to the session's logger at DEBUG level.
 *
 * Shared base for the tag operations. Each instance holds the reader session, a logger, the
 * cryptogram used for the authentication exchange, the permitted card types, and the cachedConfig that
 * is passed into every cryptogram call.
 *
 * Each operation builds a frame with ApduFrameBuilder, exchanges it through the session's APDU
 * handler and logs the data at DEBUG level. Subclasses supply the rest of INTAG5Boost.
 */
abstract class CryptoAuthenticator implements INTAG5Boost {
    /**
     * recordCounterA and recordCounterB are written only by decodeCryptoString, each computed from
     * the other. recordCounterB starts at 1 and stays odd: an odd B makes B + 125 even, so
     * recordCounterA is even, and A + 31 is odd again. Worked: B = 1 gives 126, so A becomes 126,
     * and 126 + 31 = 157 gives B = 29.
     */
    private static int recordCounterA;
    private static int recordCounterB = 1;
    private static byte stringSeed = 4;
    private static final byte[] byteTable;
    /**
     * Filled by initTables with 1972 chars and read only by decodeCryptoString at index offset +
     * position. Every offset and length passed there must keep offset + length - 1 at or below
     * 1971, or ArrayIndexOutOfBoundsException escapes from the decode and no log line or exception
     * message is produced.
     */
    private static char[] cryptoChars;
    // Call counters advanced on every call; their parity picks between equivalent paths.
    // Counters driving the opaque branch checks in the methods below
    // Counters that steer the opaque branches at the end of each method
    private static int stepCounter;
    private static int selectSeed;
    /**
     * Set once in initTables and passed unchanged into every character computation of
     * decodeCryptoString, next to the per-call seed. Changing it changes every decoded log label
     * and exception message in this class at once.
     */
    private static long cryptoKey;
    /**
     * Both counters are static, so every instance and thread advances the same pair. Each update
     * takes % 128, keeping the values in 0..127. For example, stepCounter = 120 gives step 151, so
     * stepMarker becomes 23 and the parity is 1.
     */
    private static int stepMarker;
    /**
     * Log tag passed with nearly every debug line in this class. readSRAM and writeSRAM decode a
     * tag of their own instead, so their lines carry a different tag from the rest.
     */
    private static final String description;
    private static int commandSeed;
    private final byte configLength;
    private final byte configOffset;
    private final byte extendedLength;
    private final byte extendedOffset;
    private byte sessionState;
    /**
     * The key types that authenticateTAM and authenticateMAM accept, the values 0 to 3. Any other
     * keyType or cardType makes them throw UsageException before a random challenge is drawn or
     * any frame is sent.
     */
    private final Byte[] keyIndices;
    /**
     * cachedConfig is final and set to null in the constructor, so it stays null for the object's
     * lifetime.
     *
     * Passed as the IV to aesCrypto.decrypt when the TAM response is checked.
     *
     * This is used as an extra input to decryption in readBuffer.
     */
    private final byte[] cachedConfig;
    /**
     * Set to 2 by the constructor. It is package-private and not final, so code in the same
     * package can change it after construction.
     */
    byte defaultFlags;
    private final Ntag5BitMasks bitMasks;
    /**
     * Built in the constructor and never replaced, since the field is final. Every command fetches
     * the handler from it at call time; the ApduCommands paths also ask it for the UID, while the
     * ApduFrameBuilder paths receive the whole session.
     */
    final ReaderSession session;
    /**
     * Fetched once in the constructor from customModules. Only lockPageProtectionCondition writes
     * through this field; every other logging path asks session.getModules() for a logger on each
     * call.
     */
    final ILogger logger;
    /**
     * The AES object obtained in ECB mode from the modules' crypto provider. Every use in this
     * class calls decrypt, including the step in authenticateMAM whose result is sent to the tag
     * instead of being checked.
     */
    private final ICryptoGram aesCrypto;
    /**
     * Keeps the same CustomModules the constructor received, which is also what session and
     * bitMasks were built from.
     */
    final CustomModules apduCommands;

    static {
        commandSeed = 1;
        byteTable = null;
        // stepMarker starts at 1 and stepCounter at Java's default 0, so the first call's sums are
        // fixed: a first readSingleBlock computes 0 + 57 = 57, and a first readMultipleBlocks
        // computes 1 + 119 = 120.
        stepMarker = 1;
        initTables();
        description = "\u02c9";
        // selectSeed still holds its default 0 when read here, so step is 31 and commandSeed ends
        // at 31, replacing the 1 assigned at the top of this block.
        int step = selectSeed + 31;
        commandSeed = step % 128;
        int parity = step % 2;
    }

    /**
     * Everything is derived from the one CustomModules: the bit masks, a new ReaderSession, the
     * logger and the ECB AES object. The logger and the cipher are fetched once here and kept,
     * while the command methods fetch a logger through session.getModules() on each call.
     */
    CryptoAuthenticator(CustomModules customModules) {
        configLength = 8;
        configOffset = 0;
        extendedLength = 9;
        extendedOffset = 0;
        sessionState = 0;
        keyIndices = new Byte[]{(byte) 0, (byte) 1, (byte) 2, (byte) 3};
        cachedConfig = null;
        defaultFlags = 2;
        // Each constructor call builds a new ReaderSession, so two instances never share a session
        // object even when they are given the same modules.
        this.bitMasks = new Ntag5BitMasks(customModules);
        this.session = new ReaderSession(customModules);
        this.logger = customModules.getLogger();
        // ECB mode is fixed once here; each later decrypt call still passes cachedConfig as its
        // second argument.
        this.aesCrypto = customModules.getCrypto().getAESCrypto(ICrypto.CryptAlgoMode.ECB);
        this.apduCommands = customModules;
    }

    // Rebuilds a hidden string from cryptoChars, starting at offset and keyed by seed; the result goes to out[0]
    private static void decodeCryptoString(int offset, char seed, int length, Object[] out) {
        int zero = 2 % 2;
        // index is an IntState holder so that it can be handed to ECCPrivateKeysMetaData.g. Each
        // loop stops only when index.value reaches length, and in this method only that g call,
        // made at the end of each loop body, touches index.
        com.ralvelor.nfclib.ultralight.core.IntState index = new com.ralvelor.nfclib.ultralight.core.IntState();
        // length is used directly as an array size, so a negative length throws
        // NegativeArraySizeException here. A length of 0 skips both loops, leaves both counters
        // unchanged and yields an empty string.
        long[] codes = new long[length];
        index.value = 0;
        // Each position's code comes from one table char passed through UltralightAESCommand.a and
        // then CryptoRequestAESAEADResponse.d with the position, cryptoKey and seed.
        // recordCounterB does not change inside this loop, so every position takes the same
        // branch, and because recordCounterB is odd that branch is the even one, reading
        // cryptoChars[offset + position]. For offset 10 and length 3, chars 10, 11 and 12 are
        // used.
        while (index.value < length) {
            int step = recordCounterB + 125;
            recordCounterA = step % 128;
            if (step % 2 != 0) {
                int position = index.value;
                codes[position] = CryptoRequestAESAEADResponse.d(UltralightAESCommand.a(cryptoChars[offset - position]), position, cryptoKey, seed);
            } else {
                int position = index.value;
                codes[position] = CryptoRequestAESAEADResponse.d(UltralightAESCommand.a(cryptoChars[offset + position]), position, cryptoKey, seed);
            }
            ECCPrivateKeysMetaData.g(index, index);
        }
        // The second loop narrows each long code to char, which keeps only the low 16 bits: a code
        // of 65601 becomes char 65. It also moves recordCounterB on from recordCounterA, which is
        // what the next call's first loop tests.
        char[] chars = new char[length];
        index.value = 0;
        while (index.value < length) {
            int step = recordCounterA + 31;
            recordCounterB = step % 128;
            int parity = step % 2;
            chars[index.value] = (char) (int) codes[index.value];
            ECCPrivateKeysMetaData.g(index, index);
        }
        // The text comes back through out[0] instead of a return value; every caller casts out[0]
        // to String and interns it before use.
        out[0] = new String(chars);
    }

    /**
     * Passes addr, the session UID and nr to ApduCommands in that order. stepCounter + 57 goes
     * into stepMarker and its parity picks the path; the returning path then stores stepMarker +
     * 51 in stepCounter. For stepCounter 10 the sum is 67, odd, so the payload is returned and
     * stepCounter becomes 118.
     */
    @Override
    public byte[] readSingleBlock(byte addr, byte nr) {
        int zero = 2 % 2;
        int step = stepCounter + 57;
        stepMarker = step % 128;
        if (step % 2 == 0) {
            ApduFrame frame = ApduCommands.readSingleBlock(addr, this.session.getUid(), nr);
            ApduExchangeHelper.exchangeApdu(this.session.getHandler(), frame).getPayload();
            throw null;
        }
        ApduFrame frame = ApduCommands.readSingleBlock(addr, this.session.getUid(), nr);
        byte[] data = ApduExchangeHelper.exchangeApdu(this.session.getHandler(), frame).getPayload();
        int nextStep = stepMarker + 51;
        stepCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        return data;
    }

    /**
     * blockData is handed to ApduCommands.writeSingleBlock as given, with no length check here.
     * The exchange result is not read, so a failure shows only as an exception from the builder or
     * the exchange. With stepCounter 0 the sum is 81, odd, and the method returns after one
     * exchange.
     */
    @Override
    public void writeSingleBlock(byte addr, byte nr, byte[] blockData) {
        int zero = 2 % 2;
        int step = stepCounter + 81;
        stepMarker = step % 128;
        if (step % 2 != 0) {
            byte[] uid = this.session.getUid();
            ApduFrame frame = ApduCommands.writeSingleBlock(addr, uid, nr, blockData);
            ApduExchangeHelper.exchangeApdu(this.session.getHandler(), frame);
            return;
        }
        byte[] uid = this.session.getUid();
        ApduFrame frame = ApduCommands.writeSingleBlock(addr, uid, nr, blockData);
        ApduExchangeHelper.exchangeApdu(this.session.getHandler(), frame);
        throw null;
    }

    /**
     * Both sums come from stepCounter, which this method leaves unchanged, so the second
     * assignment to stepMarker replaces the first. With stepCounter 0, 121 is odd, the lock frame
     * is sent, and stepMarker ends as 65.
     */
    @Override
    public void lockBlock(byte addr, byte nr) {
        int zero = 2 % 2;
        int step = stepCounter + 121;
        stepMarker = step % 128;
        if (step % 2 == 0) {
            ApduFrame frame = ApduCommands.lockBlock(addr, this.session.getUid(), nr);
            ApduExchangeHelper.exchangeApdu(this.session.getHandler(), frame);
            ((Object) null).hashCode();
            throw null;
        }
        ApduFrame frame = ApduCommands.lockBlock(addr, this.session.getUid(), nr);
        ApduExchangeHelper.exchangeApdu(this.session.getHandler(), frame);
        int nextStep = stepCounter + 65;
        stepMarker = nextStep % 128;
        if (nextStep % 2 == 0) {
            throw null;
        }
    }

    /**
     * Reads stepMarker and writes stepCounter, the reverse of readSingleBlock. start and count
     * follow the session UID in the frame. With stepMarker at its start value 1 the sum is 120,
     * even, so the frame is built once and its payload returned.
     */
    @Override
    public byte[] readMultipleBlocks(byte addr, byte start, byte count) {
        int zero = 2 % 2;
        int step = stepMarker + 119;
        stepCounter = step % 128;
        if (step % 2 != 0) {
            ApduFrame frame = ApduCommands.readMultipleBlocks(addr, this.session.getUid(), start, count);
            ApduExchangeHelper.exchangeApdu(this.session.getHandler(), frame).getPayload();
            throw null;
        }
        ApduFrame frame = ApduCommands.readMultipleBlocks(addr, this.session.getUid(), start, count);
        return ApduExchangeHelper.exchangeApdu(this.session.getHandler(), frame).getPayload();
    }

    /**
     * Both sums come from stepCounter, which this method does not change, so the second value
     * written to stepMarker replaces the first: with stepCounter 4, stepMarker becomes 77 and then
     * 13. afi follows the UID in the frame, and no response data is used.
     */
    @Override
    public void writeAFI(byte addr, byte afi) {
        int zero = 2 % 2;
        int step = stepCounter + 73;
        stepMarker = step % 128;
        int parity = step % 2;
        ApduFrame frame = ApduCommands.writeAfi(addr, this.session.getUid(), afi);
        ApduExchangeHelper.exchangeApdu(this.session.getHandler(), frame);
        int nextStep = stepCounter + 9;
        stepMarker = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    /**
     * The AFI byte is read out of readConfiguration's payload. Traced from stepCounter 0: the sum
     * 111 is odd, so byte 0 of the read with mode 85 and last argument 0 is taken;
     * readConfiguration then sets stepMarker to 125, the next sum is 180, stepCounter becomes 52
     * and the byte is returned. An empty payload makes the index throw
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public byte readAFI(byte addr) {
        int zero = 2 % 2;
        int step = stepCounter + 111;
        stepMarker = step % 128;
        byte afi = step % 2 == 0 ? readConfiguration(addr, (byte) 22, (byte) 0)[0]
                : readConfiguration(addr, (byte) 85, (byte) 0)[0];
        // readConfiguration runs between the two counter updates and rewrites stepMarker, so this
        // sum uses the value it left, not the one set above.
        int nextStep = stepMarker + 55;
        stepCounter = nextStep % 128;
        if (nextStep % 2 != 0) {
            throw null;
        }
        return afi;
    }

    /**
     * Sends the lock frame built from addr and the session UID and uses no response data.
     * stepMarker is set from stepCounter + 107 first, then stepCounter from that new stepMarker
     * plus 69: with stepCounter 0, stepMarker is 107 and stepCounter becomes 48.
     */
    @Override
    public void lockAFI(byte addr) {
        int zero = 2 % 2;
        int step = stepCounter + 107;
        stepMarker = step % 128;
        int parity = step % 2;
        byte[] uid = this.session.getUid();
        ApduFrame frame = ApduCommands.lockAfi(addr, uid);
        ApduExchangeHelper.exchangeApdu(this.session.getHandler(), frame);
        int nextStep = stepMarker + 69;
        stepCounter = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    /**
     * dsfid follows the session UID in the frame. The closing sum is taken from the unchanged
     * stepCounter: with stepCounter 0 it is 23, odd, and the method returns after the one
     * exchange.
     */
    @Override
    public void writeDSFID(byte addr, byte dsfid) {
        int zero = 2 % 2;
        int step = stepCounter + 59;
        stepMarker = step % 128;
        int parity = step % 2;
        ApduFrame frame = ApduCommands.writeDsfid(addr, this.session.getUid(), dsfid);
        ApduExchangeHelper.exchangeApdu(this.session.getHandler(), frame);
        int nextStep = stepCounter + 23;
        stepMarker = nextStep % 128;
        if (nextStep % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * Sends the lock frame for addr and the session UID. Both sums here read stepMarker, which
     * this method does not change, so stepCounter is written twice and the second value stands.
     */
    @Override
    public void lockDSFID(byte addr) {
        int zero = 2 % 2;
        int step = stepMarker + 9;
        stepCounter = step % 128;
        int parity = step % 2;
        byte[] uid = this.session.getUid();
        ApduFrame frame = ApduCommands.lockDsfid(addr, uid);
        ApduExchangeHelper.exchangeApdu(this.session.getHandler(), frame);
        int nextStep = stepMarker + 71;
        stepCounter = nextStep % 128;
        if (nextStep % 2 != 0) {
            int fault = 65 / 0;
        }
    }

    /**
     * Traced from stepMarker 1: the sum 74 is even, so stepCounter becomes 74 and byte 0 of the
     * read with mode 86 is taken; readConfiguration then sets stepMarker to (74 + 125) % 128 = 71,
     * the next sum is 134, stepCounter becomes 6 and the byte is returned. The chosen index must
     * exist in the payload, or ArrayIndexOutOfBoundsException escapes.
     */
    @Override
    public byte readDSFID(byte addr) {
        int zero = 2 % 2;
        int step = stepMarker + 73;
        stepCounter = step % 128;
        byte dsfid = step % 2 != 0 ? readConfiguration(addr, (byte) 101, (byte) 1)[1]
                : readConfiguration(addr, (byte) 86, (byte) 0)[0];
        int nextStep = stepMarker + 63;
        stepCounter = nextStep % 128;
        if (nextStep % 2 != 0) {
            throw null;
        }
        return dsfid;
    }

    /**
     * Builds the system-information frame from addr and the session UID and returns the payload as
     * received. With stepCounter 0 the sum is 89, odd, which is the returning path.
     */
    @Override
    public byte[] getSystemInfo(byte addr) {
        int zero = 2 % 2;
        int step = stepCounter + 89;
        stepMarker = step % 128;
        if (step % 2 == 0) {
            ApduFrame frame = ApduCommands.getSystemInformation(addr, this.session.getUid());
            ApduExchangeHelper.exchangeApdu(this.session.getHandler(), frame).getPayload();
            throw null;
        }
        ApduFrame frame = ApduCommands.getSystemInformation(addr, this.session.getUid());
        return ApduExchangeHelper.exchangeApdu(this.session.getHandler(), frame).getPayload();
    }

    /**
     * The throws clause names the checked exceptions callers must handle. Both paths build and
     * exchange the same frame, with start and count after the UID; stepCounter + 7 decides which
     * path runs, and with stepCounter 0 the sum 7 is odd, so the payload is returned unchanged.
     */
    @Override
    public byte[] getMultipleBlockSecurityStatus(byte addr, byte start, byte count) throws PICCException,
            InvalidResponseLengthException {
        int zero = 2 % 2;
        int step = stepCounter + 7;
        stepMarker = step % 128;
        byte[] data;
        if (step % 2 == 0) {
            ApduFrame frame = ApduCommands.getMultipleBlockSecurityStatus(addr, this.session.getUid(), start, count);
            data = ApduExchangeHelper.exchangeApdu(this.session.getHandler(), frame).getPayload();
            int fault = 75 / 0;
        } else {
            ApduFrame frame = ApduCommands.getMultipleBlockSecurityStatus(addr, this.session.getUid(), start, count);
            data = ApduExchangeHelper.exchangeApdu(this.session.getHandler(), frame).getPayload();
        }
        return data;
    }

    /**
     * stepCounter is set from stepMarker + 39 and then feeds the closing sum. From stepMarker 1:
     * stepCounter becomes 40, the closing sum is 95, odd, stepMarker becomes 95 and the payload is
     * returned.
     */
    @Override
    public byte[] fastReadMultiBlocks(byte addr, byte start, byte count) {
        int zero = 2 % 2;
        int step = stepMarker + 39;
        stepCounter = step % 128;
        int parity = step % 2;
        ApduFrame frame = ApduCommands.fastReadMultipleBlocks(addr, this.session.getUid(), start, count);
        byte[] data = ApduExchangeHelper.exchangeApdu(this.session.getHandler(), frame).getPayload();
        int nextStep = stepCounter + 55;
        stepMarker = nextStep % 128;
        if (nextStep % 2 == 0) {
            throw null;
        }
        return data;
    }

    /**
     * cmd, the session UID and reqflags go to the builder in that order. With stepCounter 0 the
     * first sum 11 is odd, the frame is sent once, and the closing sum 89 from the unchanged
     * stepCounter is also odd, so the payload is returned and stepMarker ends as 89.
     */
    @Override
    public byte[] getSystemInfoExtended(byte cmd, byte[] reqflags) {
        int zero = 2 % 2;
        int step = stepCounter + 11;
        stepMarker = step % 128;
        if (step % 2 == 0) {
            ApduFrame frame = ApduCommands.extendedGetSystemInformation(cmd, this.session.getUid(), reqflags);
            ApduExchangeHelper.exchangeApdu(this.session.getHandler(), frame).getPayload();
            throw null;
        }
        ApduFrame frame = ApduCommands.extendedGetSystemInformation(cmd, this.session.getUid(), reqflags);
        byte[] data = ApduExchangeHelper.exchangeApdu(this.session.getHandler(), frame).getPayload();
        int nextStep = stepCounter + 89;
        stepMarker = nextStep % 128;
        if (nextStep % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return data;
    }

    /**
     * Here start and count are byte arrays and are passed on without length checks. From
     * stepMarker 1 the sum is 108, even, so the second branch sends the frame and its payload is
     * returned.
     */
    @Override
    public byte[] getExtendedMultipleBlockSecurityStatus(byte addr, byte[] start, byte[] count) throws PICCException,
            InvalidResponseLengthException, UsageException {
        int zero = 2 % 2;
        int step = stepMarker + 107;
        stepCounter = step % 128;
        byte[] data;
        if (step % 2 != 0) {
            ApduFrame frame = ApduCommands.extendedGetMultipleBlockSecurityStatus(addr, this.session.getUid(), start, count);
            data = ApduExchangeHelper.exchangeApdu(this.session.getHandler(), frame).getPayload();
            int fault = 16 / 0;
        } else {
            ApduFrame frame = ApduCommands.extendedGetMultipleBlockSecurityStatus(addr, this.session.getUid(), start, count);
            data = ApduExchangeHelper.exchangeApdu(this.session.getHandler(), frame).getPayload();
        }
        return data;
    }

    /**
     * options and reqflags follow the session UID in the frame. From stepMarker 1, stepCounter
     * becomes 42, even, so the frame is sent once; the closing sum 47 is odd and the payload is
     * returned.
     */
    @Override
    public byte[] fastReadMultiBlockExtended(byte cmd, byte[] options, byte[] reqflags) {
        int zero = 2 % 2;
        int step = stepMarker + 41;
        stepCounter = step % 128;
        if (step % 2 != 0) {
            ApduFrame frame = ApduCommands.fastExtendedReadMultipleBlocks(cmd, this.session.getUid(), options, reqflags);
            ApduExchangeHelper.exchangeApdu(this.session.getHandler(), frame).getPayload();
            throw null;
        }
        ApduFrame frame = ApduCommands.fastExtendedReadMultipleBlocks(cmd, this.session.getUid(), options, reqflags);
        byte[] data = ApduExchangeHelper.exchangeApdu(this.session.getHandler(), frame).getPayload();
        int nextStep = stepCounter + 5;
        stepMarker = nextStep % 128;
        if (nextStep % 2 == 0) {
            throw null;
        }
        return data;
    }

    /**
     * Unlike the block commands, the frame comes from ApduFrameBuilder, which receives the whole
     * session instead of its UID. With stepCounter 0 the sum 67 is odd and the frame is sent once;
     * no response data is used.
     */
    @Override
    public void setEAS(byte cmd) {
        int zero = 2 % 2;
        int step = stepCounter + 67;
        stepMarker = step % 128;
        if (step % 2 == 0) {
            ApduFrame frame = ApduFrameBuilder.setEas(this.session, cmd);
            ApduExchangeHelper.exchangeApdu(this.session.getHandler(), frame);
            ((Object) null).hashCode();
            throw null;
        }
        ApduFrame frame = ApduFrameBuilder.setEas(this.session, cmd);
        ApduExchangeHelper.exchangeApdu(this.session.getHandler(), frame);
    }

    /**
     * Built from the session and cmd; the response is not read. Both sums read stepMarker, so
     * stepCounter is written twice and the second value stands.
     */
    @Override
    public void resetEAS(byte cmd) {
        int zero = 2 % 2;
        int step = stepMarker + 29;
        stepCounter = step % 128;
        int parity = step % 2;
        ApduFrame frame = ApduFrameBuilder.resetEas(this.session, cmd);
        ApduExchangeHelper.exchangeApdu(this.session.getHandler(), frame);
        int nextStep = stepMarker + 115;
        stepCounter = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    /**
     * Built from the session and cmd; the response is not read. Both sums read the unchanged
     * stepCounter, so the second write to stepMarker replaces the first.
     */
    @Override
    public void lockEAS(byte cmd) {
        int zero = 2 % 2;
        int step = stepCounter + 71;
        stepMarker = step % 128;
        int parity = step % 2;
        ApduFrame frame = ApduFrameBuilder.lockEas(this.session, cmd);
        ApduExchangeHelper.exchangeApdu(this.session.getHandler(), frame);
        int nextStep = stepCounter + 9;
        stepMarker = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    /**
     * alarmLocation, requestFlags and applicationIdentifier go to the builder in parameter order
     * after the session, and the payload is returned without any length or content check.
     */
    @Override
    public byte[] setEASAlarm(byte alarmLocation, byte requestFlags, byte[] applicationIdentifier) {
        int zero = 2 % 2;
        int step = stepCounter + 61;
        stepMarker = step % 128;
        int parity = step % 2;
        ApduFrame frame = ApduFrameBuilder.easAlarm(this.session, alarmLocation, requestFlags, applicationIdentifier);
        byte[] data = ApduExchangeHelper.exchangeApdu(this.session.getHandler(), frame).getPayload();
        int nextStep = stepCounter + 79;
        stepMarker = nextStep % 128;
        int nextParity = nextStep % 2;
        return data;
    }

    /**
     * The single password byte is passed to the builder with the session; no random number is
     * fetched and no response data is used.
     */
    @Override
    public void setPasswordProtectEASAFI(byte password) {
        int zero = 2 % 2;
        int step = stepMarker + 43;
        stepCounter = step % 128;
        int parity = step % 2;
        ApduFrame frame = ApduFrameBuilder.passwordProtectEasAfi(this.session, password);
        ApduExchangeHelper.exchangeApdu(this.session.getHandler(), frame);
        int nextStep = stepCounter + 83;
        stepMarker = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    /**
     * id is passed to the builder after addr as given, with no length check here; the response is
     * not read.
     */
    @Override
    public void writeEASId(byte addr, byte[] id) {
        int zero = 2 % 2;
        int step = stepMarker + 93;
        stepCounter = step % 128;
        int parity = step % 2;
        ApduFrame frame = ApduFrameBuilder.writeEasId(this.session, addr, id);
        ApduExchangeHelper.exchangeApdu(this.session.getHandler(), frame);
        int nextStep = stepCounter + 65;
        stepMarker = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    /**
     * Both branches take bytes 0 and 1 of a configuration read, so the payload must hold at least
     * two bytes. With stepCounter 0 the sum 89 is odd, so the read uses mode 87 with last argument
     * 0.
     */
    @Override
    public byte[] readEASId(byte addr) {
        int zero = 2 % 2;
        int step = stepCounter + 89;
        stepMarker = step % 128;
        IUtility utility;
        byte first;
        byte second;
        if (step % 2 == 0) {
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
        // The two bytes are passed to the utility's append in order, and its result is returned
        // unchanged.
        byte[] easId = utility.append(first, second);
        int nextStep = stepCounter + 37;
        stepMarker = nextStep % 128;
        int nextParity = nextStep % 2;
        return easId;
    }



    /**
     * The frame is built from the session and addr and its payload returned as received; the
     * counters are moved but not tested here.
     */
    @java.lang.Override
    public byte[] getNXPSystemInfo(byte addr) {
        int zero = 2 % 2;
        int step = stepCounter + 31;
        stepMarker = step % 128;
        int parity = step % 2;
        ApduFrame frame = ApduFrameBuilder.getNxpSystemInfo(session, addr);
        byte[] NXPSystemInfo = ApduExchangeHelper.exchangeApdu(session.getHandler(), frame).getPayload();
        int step2 = stepMarker + 81;
        stepCounter = step2 % 128;
        int parity2 = step2 % 2;
        return NXPSystemInfo;
    }

    /**
     * Also used as the first exchange by setPassword, destroy and enablePrivacy, each passing its
     * own first byte as addr. Both writes go to stepCounter from the unchanged stepMarker, so a
     * caller that reads stepCounter afterwards sees (stepMarker + 61) % 128.
     */
    @java.lang.Override
    public byte[] getRandomNumber(byte addr) {
        int zero = 2 % 2;
        int step = stepMarker + 123;
        stepCounter = step % 128;
        int parity = step % 2;
        ApduFrame frame = ApduFrameBuilder.getRandomNumber(session, addr);
        byte[] reader = ApduExchangeHelper.exchangeApdu(session.getHandler(), frame).getPayload();
        int step2 = stepMarker + 61;
        stepCounter = step2 % 128;
        int parity2 = step2 % 2;
        return reader;
    }

    /**
     * Two exchanges happen in order: the random-number request for the password byte, then the
     * set-password frame that carries that random number. The parity test reads stepMarker before
     * getRandomNumber rewrites stepCounter; from stepMarker 1 the sum 42 is even, which is the
     * returning path. A failure in the first exchange stops the method before the password frame
     * is built.
     */
    @java.lang.Override
    public void setPassword(byte password, byte cplt, byte[] pwdValue) throws UsageException, PICCException,
            InvalidResponseLengthException {
        int zero = 2 % 2;
        int step = stepMarker + 41;
        stepCounter = step % 128;
        if (step % 2 == 0) {
            byte[] randomNumber = getRandomNumber(password);
            // The frame takes the session, then the parameters in declaration order, with the
            // random number last.
            ApduFrame frame = ApduFrameBuilder.setPassword(session, password, cplt, pwdValue, randomNumber);
            ApduExchangeHelper.exchangeApdu(session.getHandler(), frame);
            return;
        }
        byte[] randomNumber = getRandomNumber(password);
        ApduFrame frame = ApduFrameBuilder.setPassword(session, password, cplt, pwdValue, randomNumber);
        ApduExchangeHelper.exchangeApdu(session.getHandler(), frame);
        ((Object) null).hashCode();
        throw null;
    }

    /**
     * Unlike setPassword, no random number is fetched; the builder gets password, cpl and pwdValue
     * directly, and the response is not read.
     */
    @java.lang.Override
    public void writePassword(byte password, byte cpl, byte[] pwdValue) throws UsageException, PICCException,
            InvalidResponseLengthException {
        int zero = 2 % 2;
        int step = stepMarker + 73;
        stepCounter = step % 128;
        int parity = step % 2;
        ApduFrame frame = ApduFrameBuilder.writePassword(session, password, cpl, pwdValue);
        ApduExchangeHelper.exchangeApdu(session.getHandler(), frame);
        int step2 = stepCounter + 87;
        stepMarker = step2 % 128;
        int parity2 = step2 % 2;
    }

    /**
     * Built from the session, password and cpl; no random number and no response data. Both sums
     * read stepMarker, so only the second write to stepCounter stands.
     */
    @java.lang.Override
    public void lockPassword(byte password, byte cpl) {
        int zero = 2 % 2;
        int step = stepMarker + 7;
        stepCounter = step % 128;
        int parity = step % 2;
        ApduFrame frame = ApduFrameBuilder.lockPassword(session, password, cpl);
        ApduExchangeHelper.exchangeApdu(session.getHandler(), frame);
        int step2 = stepMarker + 65;
        stepCounter = step2 % 128;
        int parity2 = step2 % 2;
    }

    /**
     * Two exchanges in order: the random-number request, then the destroy frame built with that
     * number. If the second exchange fails, the first has already been answered and its number is
     * not reused on a retry, since every call fetches a new one.
     */
    @java.lang.Override
    public void destroy(byte cpl, byte[] pwdValue) throws UsageException, PICCException,
            InvalidResponseLengthException {
        int zero = 2 % 2;
        // The random number comes from its own exchange, using cpl as the address byte. It must be
        // fetched before the frame exists because the frame carries it.
        byte[] randomNumber = getRandomNumber(cpl);
        ApduFrame frame = ApduFrameBuilder.destroy(session, cpl, pwdValue, randomNumber);
        ILogger logger = session.getModules().getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = description;
        StringBuilder builder = new StringBuilder();
        // The offset, seed and length for the log label are computed at run time from platform
        // calls and handed to decodeCryptoString; whatever they evaluate to must stay inside
        // cryptoChars.
        int offset = TextUtils.indexOf("", "");
        char seed = (char) ((KeyEvent.getMaxKeyCode() >> 16) + 60015);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int length = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 21;
        Object[] decoded = new Object[1];
        decodeCryptoString(offset, seed, length, decoded);
        // The frame carries the password, so only the message is logged.
        logger.log(level, tag, builder.append(((String) decoded[0]).intern()).toString());
        ApduExchangeHelper.exchangeApdu(session.getHandler(), frame);
        // stepCounter here holds the value getRandomNumber left, so the final stepMarker depends
        // on that earlier call.
        int step = stepCounter + 45;
        stepMarker = step % 128;
        int parity = step % 2;
    }

    @java.lang.Override
    public void enablePrivacy(byte cpl, byte[] pwdValue) throws UsageException, PICCException,
            InvalidResponseLengthException {
        int zero = 2 % 2;
        // getRandomNumber is evaluated as an argument, so its exchange completes before
        // ApduFrameBuilder.enablePrivacy is called; the order of exchanges matches destroy, random
        // number first.
        ApduFrame frame = ApduFrameBuilder.enablePrivacy(session, cpl, pwdValue, getRandomNumber(cpl));
        ILogger logger = session.getModules().getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = description;
        StringBuilder builder = new StringBuilder();
        int offset = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 22;
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        char seed = (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 1);
        int length = 28 - TextUtils.getTrimmedLength("");
        Object[] decoded = new Object[1];
        decodeCryptoString(offset, seed, length, decoded);
        // The frame carries the password, so only the message is logged.
        logger.log(level, tag, builder.append(((String) decoded[0]).intern()).toString());
        ApduExchangeHelper.exchangeApdu(session.getHandler(), frame);
        // As in destroy, this stepCounter was set by getRandomNumber, so the closing parity
        // depends on the stepMarker seen by that call.
        int step = stepCounter + 83;
        stepMarker = step % 128;
        if (step % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * No random number is involved. The log line ends with a dump of the full frame bytes, taken
     * before the exchange, and the response is not read.
     */
    @java.lang.Override
    public void enable64BitPasswordProtection(byte cpl) {
        int zero = 2 % 2;
        ApduFrame frame = ApduFrameBuilder.enable64BitPasswordProtection(session, cpl);
        ILogger logger = session.getModules().getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = description;
        StringBuilder builder = new StringBuilder();
        int offset = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 50;
        char seed = (char) ExpandableListView.getPackedPositionType(0L);
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        int length = (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 33;
        Object[] decoded = new Object[1];
        decodeCryptoString(offset, seed, length, decoded);
        logger.log(level, tag,
                builder.append(((String) decoded[0]).intern())
                .append(CustomModules.getUtility().dumpBytes(frame.toBytes())).toString());
        ApduExchangeHelper.exchangeApdu(session.getHandler(), frame);
        int step = stepCounter + 107;
        stepMarker = step % 128;
        if (step % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * The frame is logged before it is sent, and the payload is returned without any length check.
     * The closing sum reads stepMarker and only moves stepCounter.
     */
    @java.lang.Override
    public byte[] readSignature(byte cpl) {
        int zero = 2 % 2;
        ApduFrame frame = ApduFrameBuilder.readSignature(session, cpl);
        ILogger logger = session.getModules().getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = description;
        StringBuilder builder = new StringBuilder();
        int offset = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 83;
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        char seed = (char) (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1);
        int length = 28 - Color.green(0);
        Object[] decoded = new Object[1];
        decodeCryptoString(offset, seed, length, decoded);
        logger.log(level, tag,
                builder.append(((String) decoded[0]).intern())
                .append(CustomModules.getUtility().dumpBytes(frame.toBytes())).toString());
        byte[] readSignature = ApduExchangeHelper.exchangeApdu(session.getHandler(), frame).getPayload();
        int step = stepMarker + 13;
        stepCounter = step % 128;
        int parity = step % 2;
        return readSignature;
    }

    @java.lang.Override
    public void lockPageProtectionCondition(byte cpl, byte pwdValue) {
        int zero = 2 % 2;
        ILogger logSink1 = this.logger;
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = description;
        int offset = 111 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        char seed = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 10708);
        int length = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 29;
        Object[] decoded = new Object[1];
        decodeCryptoString(offset, seed, length, decoded);
        // This first message goes to the instance's logger, while the frame dump below goes to
        // the session context's logger. The two lines can end up in different sinks.
        logSink1.log(level, tag, ((String) decoded[0]).intern());
        // The frame takes the session, cpl and pwdValue in that order, and no random-number
        // exchange is sent first.
        ApduFrame frame = ApduFrameBuilder.lockPageProtectionCondition(session, cpl, pwdValue);
        ILogger logger = session.getModules().getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        int offset1 = 139 - TextUtils.lastIndexOf("", '0');
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        char seed1 = (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 1);
        int length1 = (ViewConfiguration.getScrollBarSize() >> 8) + 45;
        Object[] decoded1 = new Object[1];
        decodeCryptoString(offset1, seed1, length1, decoded1);
        logger.log(level1, tag,
                builder.append(((String) decoded1[0]).intern())
                .append(CustomModules.getUtility().dumpBytes(frame.toBytes())).toString());
        ApduExchangeHelper.exchangeApdu(session.getHandler(), frame);
        // The closing sum reads stepMarker, which this method does not change, so stepCounter ends
        // as (stepMarker + 49) % 128.
        int step = stepMarker + 49;
        stepCounter = step % 128;
        int parity = step % 2;
    }

    /**
     * Returns the reader behind the session handler; nothing is sent to the tag. From stepMarker 1
     * both sums are even, so the reader is returned.
     */
    @java.lang.Override
    public IReader getReader() {
        int zero = 2 % 2;
        int step = stepMarker + 63;
        stepCounter = step % 128;
        int parity = step % 2;
        IReader reader = session.getHandler().getReader();
        int step2 = stepMarker + 9;
        stepCounter = step2 % 128;
        if (step2 % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return reader;
    }

    /**
     * Shared read behind readAFI, readDSFID, readEASId and the four support checks. It logs the
     * request frame, exchanges it, logs the response payload and returns that payload. It writes
     * stepMarker from stepCounter + 125 without testing it, so a caller that forms a sum from
     * stepMarker after this call sees the new value.
     */
    @java.lang.Override
    public byte[] readConfiguration(byte cpl, byte mode, byte pwdValue) {
        int zero = 2 % 2;
        ApduFrame frame = ApduFrameBuilder.readConfig(session, cpl, mode, pwdValue);
        ILogger logger = session.getModules().getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = description;
        StringBuilder builder = new StringBuilder();
        int offset = View.resolveSizeAndState(0, 0, 0) + 185;
        char seed = (char) (ExpandableListView.getPackedPositionChild(0L) + 1);
        int length = 32 - ExpandableListView.getPackedPositionGroup(0L);
        Object[] decoded = new Object[1];
        decodeCryptoString(offset, seed, length, decoded);
        logger.log(level, tag,
                builder.append(((String) decoded[0]).intern())
                .append(CustomModules.getUtility().dumpBytes(frame.toBytes())).toString());
        // The response object is kept so its payload can be logged and then returned; getPayload
        // is called twice on it.
        ApduErrorMapper response = ApduExchangeHelper.exchangeApdu(session.getHandler(), frame);
        ILogger logger1 = session.getModules().getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        StringBuilder builder1 = new StringBuilder();
        int offset1 = TextUtils.indexOf("", "", 0, 0) + 217;
        char seed1 = (char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 6772);
        int length1 = 41 - Color.red(0);
        Object[] decoded1 = new Object[1];
        decodeCryptoString(offset1, seed1, length1, decoded1);
        logger1.log(level1, tag,
                builder1.append(((String) decoded1[0]).intern())
                .append(CustomModules.getUtility().dumpBytes(response.getPayload())).toString());
        byte[] readConfiguration = response.getPayload();
        int step = stepCounter + 125;
        stepMarker = step % 128;
        int parity = step % 2;
        return readConfiguration;
    }

    /**
     * data reaches the builder unchanged, and the log shows the whole frame, data included, before
     * it is sent. With stepCounter 0 the closing sum is 83, odd, and the method returns.
     */
    @java.lang.Override
    public void writeConfiguration(byte cpl, byte mode, byte[] data) {
        int zero = 2 % 2;
        ApduFrame frame = ApduFrameBuilder.writeConfig(session, cpl, mode, data);
        ILogger logger = session.getModules().getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = description;
        StringBuilder builder = new StringBuilder();
        int offset = 258 - Drawable.resolveOpacity(0, 0);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        char seed = (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 32989);
        int length = 33 - ExpandableListView.getPackedPositionType(0L);
        Object[] decoded = new Object[1];
        decodeCryptoString(offset, seed, length, decoded);
        logger.log(level, tag,
                builder.append(((String) decoded[0]).intern())
                .append(CustomModules.getUtility().dumpBytes(frame.toBytes())).toString());
        ApduExchangeHelper.exchangeApdu(session.getHandler(), frame);
        int step = stepCounter + 83;
        stepMarker = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    /**
     * Built from the session and cpl; the response is not read. Both sums read stepMarker, so the
     * second write to stepCounter stands.
     */
    @java.lang.Override
    public void pickRandomUID(byte cpl) {
        int zero = 2 % 2;
        int step = stepMarker + 115;
        stepCounter = step % 128;
        int parity = step % 2;
        ApduFrame frame = ApduFrameBuilder.pickRandomId(session, cpl);
        ApduExchangeHelper.exchangeApdu(session.getHandler(), frame);
        int step2 = stepMarker + 27;
        stepCounter = step2 % 128;
        if (step2 % 2 != 0) {
            int quotient = 39 / 0;
        }
    }

    /**
     * AFI, DSFID, flags, the length array, MaskLen and MaskVal go to the builder in that order.
     * The request frame is logged before the exchange and the response payload after it, and that
     * payload is returned.
     */
    @java.lang.Override
    public byte[] readInventory(byte AFI, byte DSFID, byte flags, byte[] length, byte MaskLen, byte MaskVal) {
        int zero = 2 % 2;
        ApduFrame frame = ApduFrameBuilder.inventoryRead(session, AFI, DSFID, flags, length, MaskLen, MaskVal);
        ILogger logger = session.getModules().getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = description;
        StringBuilder builder = new StringBuilder();
        int offset = TextUtils.indexOf("", "", 0) + 291;
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        char seed = (char) (39778 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1));
        int textLength = 27 - MotionEvent.axisFromString("");
        Object[] decoded = new Object[1];
        decodeCryptoString(offset, seed, textLength, decoded);
        logger.log(level, tag,
                builder.append(((String) decoded[0]).intern())
                .append(CustomModules.getUtility().dumpBytes(frame.toBytes())).toString());
        ApduErrorMapper response = ApduExchangeHelper.exchangeApdu(session.getHandler(), frame);
        ILogger logger1 = session.getModules().getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        StringBuilder builder1 = new StringBuilder();
        int offset1 = (ViewConfiguration.getTapTimeout() >> 16) + 319;
        char seed1 = (char) (TextUtils.lastIndexOf("", '0', 0) + 9972);
        int textLength1 = (ViewConfiguration.getTapTimeout() >> 16) + 37;
        Object[] decoded1 = new Object[1];
        decodeCryptoString(offset1, seed1, textLength1, decoded1);
        logger1.log(level1, tag,
                builder1.append(((String) decoded1[0]).intern())
                .append(CustomModules.getUtility().dumpBytes(response.getPayload())).toString());
        byte[] readInventory = response.getPayload();
        int step = stepMarker + 61;
        stepCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return readInventory;
    }

    /**
     * Only the response is logged here; the request frame is built and sent without a dump. With
     * stepCounter 0 the closing sum is 93, odd, and the payload is returned.
     */
    @java.lang.Override
    public byte[] readInventory(byte x, byte y, byte inventoryFlag, byte AFI, byte[] mask, byte MaskLen,
            byte MaskVal) {
        int zero = 2 % 2;
        ApduFrame frame = ApduFrameBuilder.inventoryReadExtended(session, x, y, inventoryFlag, AFI, mask, MaskLen,
                MaskVal);
        ApduErrorMapper response = ApduExchangeHelper.exchangeApdu(session.getHandler(), frame);
        ILogger logger = session.getModules().getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = description;
        StringBuilder builder = new StringBuilder();
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        int offset = 357 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
        char seed = (char) (-1 - TextUtils.lastIndexOf("", '0'));
        int length = TextUtils.indexOf("", "", 0) + 39;
        Object[] decoded = new Object[1];
        decodeCryptoString(offset, seed, length, decoded);
        logger.log(level, tag,
                builder.append(((String) decoded[0]).intern())
                .append(CustomModules.getUtility().dumpBytes(response.getPayload())).toString());
        byte[] readInventory = response.getPayload();
        int step = stepCounter + 93;
        stepMarker = step % 128;
        if (step % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return readInventory;
    }



    /**
     * The builder receives addressedBlock before psm, the reverse of this method's parameter
     * order, then type2, type3, uid, startBlk and blkCnt. Only the response is logged, and the
     * payload is returned.
     */
    @Override
    public byte[] fastReadInventory(byte psm, byte addressedBlock, byte type2, byte type3, byte[] uid, byte startBlk, byte blkCnt) {
        int block = 2 % 2;
        ApduFrame frame = ApduFrameBuilder.fastInventoryReadExtended(session, addressedBlock, psm, type2, type3, uid, startBlk, blkCnt);
        ApduErrorMapper response = ApduExchangeHelper.exchangeApdu(session.getHandler(), frame);
        ILogger logger = session.getModules().getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = description;
        StringBuilder builder = new StringBuilder();
        int offset = (ViewConfiguration.getPressedStateDuration() >> 16) + 395;
        char key = (char) (android.os.Process.myPid() >> 22);
        int length = 43 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
        Object[] out = new Object[1];
        decodeCryptoString(offset, key, length, out);
        logger.log(level, tag,
                builder.append(((String) out[0]).intern())
                .append(CustomModules.getUtility().dumpBytes(response.getPayload())).toString());
        byte[] responseBytes = response.getPayload();
        int next = stepCounter + 1;
        stepMarker = next % 128;
        int parity = next % 2;
        return responseBytes;
    }

    /**
     * Built by ApduCommands from psm and the session UID; the response is not read. The first sum
     * reads stepMarker and the second the stepCounter just written.
     */
    @Override
    public void stayQuiet(byte psm) {
        int block = 2 % 2;
        int next = stepMarker + 79;
        stepCounter = next % 128;
        int parity = next % 2;
        ApduFrame frame = ApduCommands.stayQuiet(psm, session.getUid());
        ApduExchangeHelper.exchangeApdu(session.getHandler(), frame);
        int after = stepCounter + 109;
        stepMarker = after % 128;
        if (after % 2 == 0) {
            int trap = 67 / 0;
        }
    }

    /**
     * Unlike most commands, the uid sent is the caller's array, not the session UID. Three log
     * lines precede the exchange: a fixed label, the parameters with the uid dump, and the frame
     * dump.
     */
    @Override
    public byte[] inventory(byte psm, byte type1, byte type2, byte[] uid) {
        int block = 2 % 2;
        ILogger logger = session.getModules().getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = description;
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        int offset = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 437;
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        char key = (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) - 1);
        int length = 31 - View.getDefaultSize(0, 0);
        Object[] out = new Object[1];
        decodeCryptoString(offset, key, length, out);
        logger.log(level, tag, ((String) out[0]).intern());
        // The frame is built from psm, type1, type2 and uid in that order.
        ApduFrame frame = ApduCommands.inventoryWithAfi(psm, type1, type2, uid);
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        int offset1 = View.combineMeasuredStates(0, 0) + 469;
        float maxVolume = AudioTrack.getMaxVolume();
        char key1 = (char) (9650 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        int length1 = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 21;
        Object[] out1 = new Object[1];
        decodeCryptoString(offset1, key1, length1, out1);
        // StringBuilder.append(byte) prints the signed decimal value, so a psm of 0xA1 shows as
        // -95 in the log.
        StringBuilder builder1 = builder.append(((String) out1[0]).intern()).append(psm);
        int offset2 = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 491;
        char key2 = (char) (AndroidCharacter.getMirror('0') + 23172);
        int length2 = TextUtils.getOffsetAfter("", 0) + 6;
        Object[] out2 = new Object[1];
        decodeCryptoString(offset2, key2, length2, out2);
        StringBuilder builder2 = builder1.append(((String) out2[0]).intern()).append(type1);
        int offset3 = 497 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
        char key3 = (char) (View.MeasureSpec.getSize(0) + 41853);
        int length3 = TextUtils.getCapsMode("", 0, 0) + 13;
        Object[] out3 = new Object[1];
        decodeCryptoString(offset3, key3, length3, out3);
        StringBuilder builder3 = builder2.append(((String) out3[0]).intern()).append(type2);
        int offset4 = (ViewConfiguration.getJumpTapTimeout() >> 16) + 510;
        float minVolume = AudioTrack.getMinVolume();
        char key4 = (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        int length4 = 8 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
        Object[] out4 = new Object[1];
        decodeCryptoString(offset4, key4, length4, out4);
        logger.log(level1, tag,
                builder3.append(((String) out4[0]).intern()).append(CustomModules.getUtility().dumpBytes(uid)).toString());
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder4 = new StringBuilder();
        int offset5 = (byte) KeyEvent.getModifierMetaStateMask() + 519;
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        char key5 = (char) ((packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 9201);
        int length5 = (ViewConfiguration.getFadingEdgeLength() >> 16) + 30;
        Object[] out5 = new Object[1];
        decodeCryptoString(offset5, key5, length5, out5);
        logger.log(level2, tag,
                builder4.append(((String) out5[0]).intern())
                .append(CustomModules.getUtility().dumpBytes(frame.toBytes())).toString());
        // The payload is returned as received. With stepCounter 1 the closing sum is 26, even;
        // with stepCounter 0 it is 25, odd, and the payload is returned.
        byte[] responseBytes = ApduExchangeHelper.exchangeApdu(session.getHandler(), frame).getPayload();
        int next = stepCounter + 25;
        stepMarker = next % 128;
        if (next % 2 == 0) {
            int trap = 0 / 0;
        }
        return responseBytes;
    }

    @Override
    public byte[] inventory(byte psm, byte addressedBlockAddress, byte[] uid) {
        int block = 2 % 2;
        ILogger logger = session.getModules().getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = description;
        int offset = (ViewConfiguration.getTouchSlop() >> 8) + 548;
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        char key = (char) (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1);
        int length = KeyEvent.keyCodeFromString("") + 35;
        Object[] out = new Object[1];
        decodeCryptoString(offset, key, length, out);
        logger.log(level, tag, ((String) out[0]).intern());
        // This two-byte-plus-uid overload builds its frame directly instead of through dispatch.
        // This two-byte-plus-uid overload sends no AFI byte.
        // Its log layout matches the four-argument overload except for the field names.
        ApduFrame frame = ApduCommands.inventory(psm, addressedBlockAddress, uid);
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        int offset1 = 469 - Color.blue(0);
        char key1 = (char) (9649 - (ViewConfiguration.getJumpTapTimeout() >> 16));
        int length1 = Color.red(0) + 22;
        Object[] out1 = new Object[1];
        decodeCryptoString(offset1, key1, length1, out1);
        StringBuilder builder1 = builder.append(((String) out1[0]).intern()).append(psm);
        int offset2 = Drawable.resolveOpacity(0, 0) + 497;
        char key2 = (char) (41853 - View.MeasureSpec.makeMeasureSpec(0, 0));
        int length2 = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 13;
        Object[] out2 = new Object[1];
        decodeCryptoString(offset2, key2, length2, out2);
        StringBuilder builder2 = builder1.append(((String) out2[0]).intern()).append(addressedBlockAddress);
        int offset3 = 509 - (byte) KeyEvent.getModifierMetaStateMask();
        float pointLength = PointF.length(0.0F, 0.0F);
        char key3 = (char) (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
        int length3 = View.combineMeasuredStates(0, 0) + 8;
        Object[] out3 = new Object[1];
        decodeCryptoString(offset3, key3, length3, out3);
        logger.log(level1, tag,
                builder2.append(((String) out3[0]).intern()).append(CustomModules.getUtility().dumpBytes(uid)).toString());
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder3 = new StringBuilder();
        int offset4 = TextUtils.lastIndexOf("", '0', 0, 0) + 519;
        char key4 = (char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 9201);
        int length4 = TextUtils.indexOf("", "", 0) + 30;
        Object[] out4 = new Object[1];
        decodeCryptoString(offset4, key4, length4, out4);
        logger.log(level2, tag,
                builder3.append(((String) out4[0]).intern())
                .append(CustomModules.getUtility().dumpBytes(frame.toBytes())).toString());
        // The closing sum reads stepCounter, which this method does not change, and only moves
        // stepMarker.
        byte[] responseBytes = ApduExchangeHelper.exchangeApdu(session.getHandler(), frame).getPayload();
        int next = stepCounter + 1;
        stepMarker = next % 128;
        int parity = next % 2;
        return responseBytes;
    }

    /**
     * Uses the session UID with psm. From stepMarker 1 the sum is 124, even, so the second branch
     * sends the frame and its payload is returned.
     */
    @Override
    public byte[] select(byte psm) {
        int block = 2 % 2;
        int next = stepMarker + 123;
        stepCounter = next % 128;
        byte[] responseBytes;
        if (next % 2 != 0) {
            byte[] identifier = session.getUid();
            ApduFrame frame = ApduCommands.select(psm, identifier);
            responseBytes = ApduExchangeHelper.exchangeApdu(session.getHandler(), frame).getPayload();
            int trap = 44 / 0;
        } else {
            byte[] identifier = session.getUid();
            ApduFrame frame = ApduCommands.select(psm, identifier);
            responseBytes = ApduExchangeHelper.exchangeApdu(session.getHandler(), frame).getPayload();
        }
        int after = stepMarker + 81;
        stepCounter = after % 128;
        int parity = after % 2;
        return responseBytes;
    }

    /**
     * Uses the session UID with psm. With stepCounter 0 the sum 53 is odd, so the frame is sent
     * once and the payload returned.
     */
    @Override
    public byte[] resetToReady(byte psm) {
        int block = 2 % 2;
        int next = stepCounter + 53;
        stepMarker = next % 128;
        if (next % 2 == 0) {
            ApduFrame frame = ApduCommands.resetToReady(psm, session.getUid());
            ApduExchangeHelper.exchangeApdu(session.getHandler(), frame).getPayload();
            throw null;
        }
        ApduFrame frame = ApduCommands.resetToReady(psm, session.getUid());
        byte[] responseBytes = ApduExchangeHelper.exchangeApdu(session.getHandler(), frame).getPayload();
        int after = stepCounter + 81;
        stepMarker = after % 128;
        int parity = after % 2;
        return responseBytes;
    }

    @Override
    public boolean isExtendedCommandsSupportEnabled(byte addressedBlock) {
        int block = 2 % 2;
        int next = stepMarker + 95;
        stepCounter = next % 128;
        // The parity of stepMarker + 95 decides which configuration read is tested. When the sum is
        // odd, all five low bits of byte 4 must be set: 0x1F gives true and 0x1E gives false. When
        // it is even, only bit 3 (mask 8) of byte 2 counts. The array returned by
        // readConfiguration must be long enough for the chosen index, or an
        // ArrayIndexOutOfBoundsException escapes.
        if (next % 2 != 0 ? (readConfiguration(addressedBlock, (byte) 86, (byte) 0)[4] & 0x1f) == 31
                : (readConfiguration(addressedBlock, (byte) 55, (byte) 0)[2] & 8) == 8) {
            // Traced from stepMarker 1: the sum 96 is even, so bit 3 of byte 2 from the mode-55
            // read is tested; readConfiguration then sets stepMarker to (96 + 125) % 128 = 93, and
            // 93 + 15 = 108 is even, so true is returned.
            int after = stepMarker + 15;
            stepCounter = after % 128;
            if (after % 2 != 0) {
                throw null;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads mode (byte) -95, 0xA1 unsigned, and tests bit 3 of byte 2: 0x0C gives true and 0x04
     * false. The payload needs at least three bytes.
     */
    @Override
    public boolean isExtendedCommandsSupportEnabledRegister(byte addressedBlock) {
        int block = 2 % 2;
        int next = stepMarker + 117;
        stepCounter = next % 128;
        int parity = next % 2;
        if ((readConfiguration(addressedBlock, (byte) -95, (byte) 0)[2] & 8) == 8) {
            int after = stepCounter + 67;
            stepMarker = after % 128;
            int afterParity = after % 2;
            return true;
        }
        return false;
    }

    /**
     * Tests bit 2 of byte 2 from the mode-55 read, the same byte the even branch of
     * isExtendedCommandsSupportEnabled uses but a different bit: 0x04 gives true and 0x08 false.
     * The counters move only after the read.
     */
    @Override
    public boolean isLockBlockCommandSupportEnabled(byte addressedBlock) {
        int block = 2 % 2;
        if ((readConfiguration(addressedBlock, (byte) 55, (byte) 0)[2] & 4) == 4) {
            int next = stepCounter + 25;
            stepMarker = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return true;
        }
        int next = stepCounter + 73;
        stepMarker = next % 128;
        int parity = next % 2;
        return false;
    }

    /**
     * From stepMarker 0 the sum 91 is odd, so both low bits of byte 2 from the mode-101 read must
     * be set: 0x03 gives true and 0x02 false. On the even side, bit 2 of byte 2 from the mode -95
     * read decides instead.
     */
    @Override
    public boolean isLockBlockCommandSupportEnabledRegister(byte addressedBlock) {
        int block = 2 % 2;
        int next = stepMarker + 91;
        stepCounter = next % 128;
        if (next % 2 != 0 ? (readConfiguration(addressedBlock, (byte) 101, (byte) 0)[2] & 3) == 3
                : (readConfiguration(addressedBlock, (byte) -95, (byte) 0)[2] & 4) == 4) {
            int after = stepMarker + 105;
            stepCounter = after % 128;
            int parity = after % 2;
            return true;
        }
        return false;
    }

    /**
     * Two identifiers reach the builder: the session UID first, then the caller's uid array. With
     * stepCounter 0 the sum 83 is odd and the payload of the single exchange is returned.
     */
    @Override
    public byte[] readSingleBlockExtended(byte addressedBlock, byte[] uid) {
        int block = 2 % 2;
        int next = stepCounter + 83;
        stepMarker = next % 128;
        if (next % 2 == 0) {
            ApduFrame frame = ApduCommands.extendedReadSingleBlock(addressedBlock, session.getUid(), uid);
            ApduExchangeHelper.exchangeApdu(session.getHandler(), frame).getPayload();
            throw null;
        }
        ApduFrame frame = ApduCommands.extendedReadSingleBlock(addressedBlock, session.getUid(), uid);
        return ApduExchangeHelper.exchangeApdu(session.getHandler(), frame).getPayload();
    }

    /**
     * The closing sum reads stepMarker after it was set from stepCounter + 11: with stepCounter 0,
     * stepMarker is 11 and the closing sum is 132, even, so stepCounter becomes 4.
     */
    @Override
    public void writeSingleBlockExtended(byte addressedBlock, byte[] uid, byte[] dataToBeWrite) {
        int block = 2 % 2;
        int next = stepCounter + 11;
        stepMarker = next % 128;
        int parity = next % 2;
        // The frame takes addressedBlock, identifier, uid and data in that order. The data is
        // passed through without any length check.
        byte[] identifier = session.getUid();
        ApduFrame frame = ApduCommands.extendedWriteSingleBlock(addressedBlock, identifier, uid, dataToBeWrite);
        ApduExchangeHelper.exchangeApdu(session.getHandler(), frame);
        int after = stepMarker + 121;
        stepCounter = after % 128;
        if (after % 2 != 0) {
            int trap = 32 / 0;
        }
    }

    /**
     * Uses the session UID and then the caller's uid array. From stepMarker 1 the sum is 4, even,
     * so the second branch sends the lock frame; the response is not read.
     */
    @Override
    public void lockBlockExtended(byte addressedBlock, byte[] uid) {
        int block = 2 % 2;
        int next = stepMarker + 3;
        stepCounter = next % 128;
        if (next % 2 != 0) {
            ApduFrame frame = ApduCommands.extendedLockBlock(addressedBlock, session.getUid(), uid);
            ApduExchangeHelper.exchangeApdu(session.getHandler(), frame);
            int trap = 27 / 0;
        } else {
            ApduFrame frame = ApduCommands.extendedLockBlock(addressedBlock, session.getUid(), uid);
            ApduExchangeHelper.exchangeApdu(session.getHandler(), frame);
        }
    }

    /**
     * config follows the session UID and the caller's uid in the frame. From stepMarker 1,
     * stepCounter becomes 66 and the closing sum 119 is odd, so the payload is returned.
     */
    @Override
    public byte[] readMultiBlocksExtended(byte addressedBlock, byte[] uid, byte[] config) {
        int block = 2 % 2;
        int next = stepMarker + 65;
        stepCounter = next % 128;
        int parity = next % 2;
        ApduFrame frame = ApduCommands.extendedReadMultipleBlocks(addressedBlock, session.getUid(), uid, config);
        byte[] responseBytes = ApduExchangeHelper.exchangeApdu(session.getHandler(), frame).getPayload();
        int after = stepCounter + 53;
        stepMarker = after % 128;
        if (after % 2 == 0) {
            int trap = 75 / 0;
        }
        return responseBytes;
    }

    /**
     * sramStartingBlock and sramEndingBlock go to the builder after addressedBlock in that order.
     * The frame is dumped before sending, and the payload is returned with no length check.
     */
    @Override
    public byte[] readSRAM(byte addressedBlock, byte sramStartingBlock, byte sramEndingBlock) {
        int block = 2 % 2;
        ApduFrame frame = ApduFrameBuilder.readSram(session, addressedBlock, sramStartingBlock, sramEndingBlock);
        ILogger logger = session.getModules().getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int offset = View.resolveSize(0, 0) + 583;
        char key = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
        int length = 14 - Color.blue(0);
        Object[] out = new Object[1];
        decodeCryptoString(offset, key, length, out);
        // Unlike the other methods, this log tag is decoded locally and description is not used.
        String tag = ((String) out[0]).intern();
        StringBuilder builder = new StringBuilder();
        int offset1 = 597 - TextUtils.indexOf("", "", 0, 0);
        char key1 = (char) (TextUtils.indexOf("", '0', 0) + 1);
        int length1 = 29 - (ViewConfiguration.getFadingEdgeLength() >> 16);
        Object[] out1 = new Object[1];
        decodeCryptoString(offset1, key1, length1, out1);
        logger.log(level, tag,
                builder.append(((String) out1[0]).intern())
                .append(CustomModules.getUtility().dumpBytes(frame.toBytes())).toString());
        byte[] responseBytes = ApduExchangeHelper.exchangeApdu(session.getHandler(), frame).getPayload();
        int next = stepMarker + 81;
        stepCounter = next % 128;
        int parity = next % 2;
        return responseBytes;
    }



    /**
     * The four arguments go to the builder in parameter order, cmdData as given. As in readSRAM,
     * the log tag is decoded locally. With stepCounter 0 the closing sum is 59, odd, and the
     * payload is returned.
     */
    @Override
    public byte[] writeSRAM(byte icaseArg1, byte dataLen, byte dataCode, byte[] cmdData) {
        int i = 2 % 2;
        ApduFrame apdu = ApduFrameBuilder.writeSram(session, icaseArg1, dataLen, dataCode, cmdData);
        ILogger sramLogger = session.getModules().getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = 583 - View.combineMeasuredStates(0, 0);
        char tagKey = (char) (ViewConfiguration.getDoubleTapTimeout() >> 16);
        int tagLength = 14 - (ViewConfiguration.getLongPressTimeout() >> 16);
        Object[] tagOut = new Object[1];
        decodeCryptoString(tagOffset, tagKey, tagLength, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        int prefixOffset = 597 - (ViewConfiguration.getJumpTapTimeout() >> 16);
        char prefixKey = (char) TextUtils.indexOf("", "", 0, 0);
        int prefixLength = android.os.Process.getGidForName("") + 30;
        Object[] prefixOut = new Object[1];
        decodeCryptoString(prefixOffset, prefixKey, prefixLength, prefixOut);
        sramLogger.log(level, tag,
                builder.append(((String) prefixOut[0]).intern())
                .append(CustomModules.getUtility().dumpBytes(apdu.toBytes())).toString());
        byte[] response = ApduExchangeHelper.exchangeApdu(session.getHandler(), apdu).getPayload();
        int seed = stepCounter + 59;
        stepMarker = seed % 128;
        if (seed % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return response;
    }

    /**
     * Sends cmdData only when it is non-null and 1 to 63 bytes long on the completing path;
     * otherwise a UsageException with a decoded message is thrown and nothing is sent. Worked from
     * stepCounter 0: seed 89 is odd, state is 89, and for 20 bytes state becomes 160, even, so 20
     * <= 63 passes and the frame is sent.
     */
    @Override
    public void writeI2C(byte dataLen, byte command, byte param, byte[] cmdData) {
        int i = 2 % 2;
        // A null cmdData skips straight to the UsageException without touching any counter.
        if (cmdData != null) {
            int seed = stepCounter + 89;
            int state = seed % 128;
            stepMarker = state;
            if (seed % 2 == 0) {
                int length = cmdData.length;
                throw null;
            }
            // An empty array also ends in the UsageException; only a non-empty array is compared
            // with a length limit.
            if (cmdData.length > 0) {
                state += 71;
                stepCounter = state % 128;
                // Whenever this line is reached, seed was odd, so state is odd and state + 71 is
                // even; the limit tested is therefore 63 bytes, and 64 bytes leads to the
                // UsageException.
                if (state % 2 != 0 ? cmdData.length <= 16 : cmdData.length <= 63) {
                    ApduFrame apdu = ApduFrameBuilder.writeI2c(session, dataLen, command, param, cmdData);
                    ApduExchangeHelper.exchangeApdu(session.getHandler(), apdu);
                    return;
                }
            }
        }
        // This message is shared by the null, empty and too-long cases, so the exception does not
        // say which check failed.
        int errorOffset = 626 - View.MeasureSpec.makeMeasureSpec(0, 0);
        char errorKey = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
        int errorLength = 71 - Color.red(0);
        Object[] errorOut = new Object[1];
        decodeCryptoString(errorOffset, errorKey, errorLength, errorOut);
        String message = ((String) errorOut[0]).intern();
        throw new UsageException(message);
    }

    /**
     * The three bytes go to the builder with the session in parameter order. With stepCounter 0
     * the sum 5 is odd, so the frame is sent once and its payload returned.
     */
    @Override
    public byte[] readI2C(byte dataLen, byte command, byte param) {
        int i = 2 % 2;
        int seed = stepCounter + 5;
        stepMarker = seed % 128;
        if (seed % 2 == 0) {
            ApduFrame apdu = ApduFrameBuilder.readI2c(session, dataLen, command, param);
            ApduExchangeHelper.exchangeApdu(session.getHandler(), apdu).getPayload();
            throw null;
        }
        ApduFrame apdu = ApduFrameBuilder.readI2c(session, dataLen, command, param);
        return ApduExchangeHelper.exchangeApdu(session.getHandler(), apdu).getPayload();
    }

    /**
     * One challenge-response round. It checks the key and the key type, sends 13 command bytes
     * holding a 10-byte random challenge, and expects a 17-byte answer; the last 16 bytes are
     * reversed, decrypted with the diversifier, and must hold the expected status and the
     * challenge. Success returns quietly after a log line; each failure throws.
     */
    @Override
    public void authenticateTAM(byte authOption, IKeyData diversifier, byte keyType) {
        int i = 2 % 2;
        int separatorOffset = 837 - (ViewConfiguration.getScrollBarSize() >> 8);
        char separatorKey = (char) (View.combineMeasuredStates(0, 0) + 22060);
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        int separatorLength = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 6;
        Object[] separatorOut = new Object[1];
        decodeCryptoString(separatorOffset, separatorKey, separatorLength, separatorOut);
        String separator = ((String) separatorOut[0]).intern();
        int prefixOffset = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 888;
        char prefixKey = (char) (50143 - Color.green(0));
        int prefixLength = 6 - (ViewConfiguration.getEdgeSlop() >> 16);
        Object[] prefixOut = new Object[1];
        decodeCryptoString(prefixOffset, prefixKey, prefixLength, prefixOut);
        String prefix = ((String) prefixOut[0]).intern();
        // A null diversifier is rejected first, before the key type is checked and before anything
        // is sent; the UsageException for that case is built at the end of the method.
        if (diversifier != null) {
            if (Arrays.asList(keyIndices).contains(keyType)) {
                // The challenge is exactly 10 bytes, which fills the 13-byte command after its
                // three header bytes; a longer array would make the arraycopy below throw
                // IndexOutOfBoundsException.
                byte[] challenge = session.getModules().getCrypto().generateRandom(10);
                ILogger challengeLogger = session.getModules().getLogger();
                ILogger.LogLevel challengeLevel = ILogger.LogLevel.DEBUG;
                String tag = description;
                StringBuilder challengeBuilder = new StringBuilder();
                int stepOffset = 732 - (byte) KeyEvent.getModifierMetaStateMask();
                char stepKey = (char) View.MeasureSpec.getSize(0);
                int stepLength = 23 - TextUtils.indexOf("", "");
                Object[] stepOut = new Object[1];
                decodeCryptoString(stepOffset, stepKey, stepLength, stepOut);
                StringBuilder challengeLine = challengeBuilder.append(((String) stepOut[0]).intern()).append(authOption);
                int challengeOffset = 756 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                char challengeKey = (char) (35548 - android.os.Process.getGidForName(""));
                int challengeLength = 28 - (android.os.Process.myTid() >> 22);
                Object[] challengeOut = new Object[1];
                decodeCryptoString(challengeOffset, challengeKey, challengeLength, challengeOut);
                challengeLogger.log(challengeLevel, tag,
                        challengeLine.append(((String) challengeOut[0]).intern())
                        .append(CustomModules.getUtility().dumpBytes(challenge))
                        .toString());
                // Layout: bytes 0 and 1 are 0, byte 2 is keyType, bytes 3 to 12 are the challenge.
                // For keyType 2 and a challenge starting 0x11 0x22, the command starts 0x00 0x00
                // 0x02 0x11 0x22.
                byte[] commandData = new byte[13];
                commandData[0] = 0;
                commandData[1] = 0;
                commandData[2] = keyType;
                System.arraycopy(challenge, 0, commandData, 3, challenge.length);
                ILogger requestLogger = session.getModules().getLogger();
                ILogger.LogLevel requestLevel = ILogger.LogLevel.DEBUG;
                StringBuilder requestBuilder = new StringBuilder();
                float minVolume = AudioTrack.getMinVolume();
                int requestOffset = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 784;
                char requestKey = (char) (22095 - (ViewConfiguration.getJumpTapTimeout() >> 16));
                int requestLength = 23 - (ViewConfiguration.getScrollBarSize() >> 8);
                Object[] requestOut = new Object[1];
                decodeCryptoString(requestOffset, requestKey, requestLength, requestOut);
                StringBuilder requestLine = requestBuilder.append(((String) requestOut[0]).intern()).append(authOption);
                int requestArrayOffset = ExpandableListView.getPackedPositionChild(0L) + 808;
                char requestArrayKey = (char) (KeyEvent.getDeadChar(0, 0) + 54544);
                int requestArrayLength = View.MeasureSpec.getSize(0) + 8;
                Object[] requestArrayOut = new Object[1];
                decodeCryptoString(requestArrayOffset, requestArrayKey, requestArrayLength, requestArrayOut);
                StringBuilder requestArrayLine = requestLine.append(((String) requestArrayOut[0]).intern())
                        .append(Arrays.toString(commandData));
                int requestDumpOffset = 815 - (KeyEvent.getMaxKeyCode() >> 16);
                char requestDumpKey = (char) Gravity.getAbsoluteGravity(0, 0);
                int requestDumpLength = 6 - View.resolveSizeAndState(0, 0, 0);
                Object[] requestDumpOut = new Object[1];
                decodeCryptoString(requestDumpOffset, requestDumpKey, requestDumpLength, requestDumpOut);
                requestLogger.log(requestLevel, tag,
                        requestArrayLine.append(((String) requestDumpOut[0]).intern())
                        .append(CustomModules.getUtility().dumpBytes(commandData))
                        .toString());
                // authOption is passed to the builder as the frame's option byte, and commandData
                // becomes its data; the same authOption is printed in every log line of this
                // method.
                ApduFrame apdu = ApduFrameBuilder.authenticate(session, authOption, commandData);
                byte[] response = ApduExchangeHelper.exchangeApdu(session.getHandler(), apdu).getPayload();
                ILogger responseLogger = session.getModules().getLogger();
                ILogger.LogLevel responseLevel = ILogger.LogLevel.DEBUG;
                StringBuilder responseBuilder = new StringBuilder();
                int responseOffset = TextUtils.getCapsMode("", 0, 0) + 821;
                char responseKey = (char) (6813 - Gravity.getAbsoluteGravity(0, 0));
                float complexToFloat = TypedValue.complexToFloat(0);
                int responseLength = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 5;
                Object[] responseOut = new Object[1];
                decodeCryptoString(responseOffset, responseKey, responseLength, responseOut);
                StringBuilder responseLine = responseBuilder.append(((String) responseOut[0]).intern()).append(authOption);
                float scrollFriction = ViewConfiguration.getScrollFriction();
                int responseArrayOffset = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 825;
                char responseArrayKey = (char) (4352 - ExpandableListView.getPackedPositionGroup(0L));
                int responseArrayLength = 10 - TextUtils.indexOf("", '0');
                Object[] responseArrayOut = new Object[1];
                decodeCryptoString(responseArrayOffset, responseArrayKey, responseArrayLength, responseArrayOut);
                responseLogger.log(responseLevel, tag,
                        responseLine.append(((String) responseArrayOut[0]).intern()).append(Arrays.toString(response))
                        .append(separator).append(CustomModules.getUtility().dumpBytes(response)).toString());
                // A null response or any length other than 17 falls through to the
                // InvalidResponseLengthException below.
                if (response != null) {
                    int seed = stepCounter + 69;
                    stepMarker = seed % 128;
                    int parity = seed % 2;
                    if (response.length == 17) {
                        // Byte 0 is dropped and bytes 1 to 16 are kept, 16 bytes, then reversed so
                        // the last response byte comes first before decryption.
                        byte[] encrypted = Arrays.copyOfRange(response, 1, response.length);
                        byte[] reversed = CustomModules.getUtility().reverseBytes(encrypted);
                        ILogger reversedLogger = session.getModules().getLogger();
                        ILogger.LogLevel reversedLevel = ILogger.LogLevel.DEBUG;
                        StringBuilder reversedBuilder = new StringBuilder();
                        int reversedOffset = (byte) KeyEvent.getModifierMetaStateMask() + 822;
                        char reversedKey = (char) (6813 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
                        int reversedLength = TextUtils.indexOf("", "") + 5;
                        Object[] reversedOut = new Object[1];
                        decodeCryptoString(reversedOffset, reversedKey, reversedLength, reversedOut);
                        StringBuilder reversedLine = reversedBuilder.append(((String) reversedOut[0]).intern()).append(authOption);
                        int reversedArrayOffset = (android.os.Process.myPid() >> 22) + 878;
                        char reversedArrayKey = (char) (26297 - TextUtils.getOffsetAfter("", 0));
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        int reversedArrayLength = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 9;
                        Object[] reversedArrayOut = new Object[1];
                        decodeCryptoString(reversedArrayOffset, reversedArrayKey, reversedArrayLength, reversedArrayOut);
                        reversedLogger.log(reversedLevel, tag,
                                reversedLine.append(((String) reversedArrayOut[0]).intern()).append(Arrays.toString(reversed))
                                .append(separator).append(CustomModules.getUtility().dumpBytes(reversed)).toString());
                        // Decrypted with the caller's diversifier key and cachedConfig.
                        byte[] decrypted = aesCrypto.decrypt(diversifier, cachedConfig, reversed);
                        ILogger decryptedLogger = session.getModules().getLogger();
                        ILogger.LogLevel decryptedLevel = ILogger.LogLevel.DEBUG;
                        StringBuilder decryptedLine = new StringBuilder().append(prefix).append(authOption);
                        int decryptedOffset = Color.blue(0) + 894;
                        char decryptedKey = (char) (-1 - TextUtils.lastIndexOf("", '0'));
                        int decryptedLength = 10 - KeyEvent.keyCodeFromString("");
                        Object[] decryptedOut = new Object[1];
                        decodeCryptoString(decryptedOffset, decryptedKey, decryptedLength, decryptedOut);
                        decryptedLogger.log(decryptedLevel, tag,
                                decryptedLine.append(((String) decryptedOut[0]).intern()).append(Arrays.toString(decrypted))
                                .append(separator).append(CustomModules.getUtility().dumpBytes(decrypted)).toString());
                        // The first two decrypted bytes form the status; they must equal
                        // StatusConstants.BYTES_96_C5 for the check further down to pass.
                        byte[] statusBytes = Arrays.copyOfRange(decrypted, 0, 2);
                        ILogger statusLogger = session.getModules().getLogger();
                        ILogger.LogLevel statusLevel = ILogger.LogLevel.DEBUG;
                        StringBuilder statusLine = new StringBuilder().append(prefix).append(authOption);
                        int statusOffset = (ViewConfiguration.getPressedStateDuration() >> 16) + 904;
                        float maxVolume = AudioTrack.getMaxVolume();
                        char statusKey = (char) (61067 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
                        int statusLength = Color.argb(0, 0, 0, 0) + 14;
                        Object[] statusOut = new Object[1];
                        decodeCryptoString(statusOffset, statusKey, statusLength, statusOut);
                        statusLogger.log(statusLevel, tag,
                                statusLine.append(((String) statusOut[0]).intern()).append(Arrays.toString(statusBytes))
                                .append(separator).append(CustomModules.getUtility().dumpBytes(statusBytes)).toString());
                        // Everything from byte 6 onwards is taken as the echo; with a 16-byte
                        // decrypt result that is bytes 6 to 15, exactly the 10 bytes of the
                        // challenge. Bytes 2 to 5 are not used here.
                        byte[] echoedChallenge = Arrays.copyOfRange(decrypted, 6, decrypted.length);
                        ILogger echoLogger = session.getModules().getLogger();
                        ILogger.LogLevel echoLevel = ILogger.LogLevel.DEBUG;
                        StringBuilder echoLine = new StringBuilder().append(prefix).append(authOption);
                        int echoOffset = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 918;
                        char echoKey = (char) (ViewConfiguration.getEdgeSlop() >> 16);
                        int echoLength = MotionEvent.axisFromString("") + 21;
                        Object[] echoOut = new Object[1];
                        decodeCryptoString(echoOffset, echoKey, echoLength, echoOut);
                        echoLogger.log(echoLevel, tag,
                                echoLine.append(((String) echoOut[0]).intern()).append(Arrays.toString(echoedChallenge))
                                .append(separator).append(CustomModules.getUtility().dumpBytes(echoedChallenge)).toString());
                        byte[] reversedEcho = CustomModules.getUtility().reverseBytes(echoedChallenge);
                        ILogger reversedEchoLogger = session.getModules().getLogger();
                        ILogger.LogLevel reversedEchoLevel = ILogger.LogLevel.DEBUG;
                        StringBuilder reversedEchoLine = new StringBuilder().append(prefix).append(authOption);
                        int reversedEchoOffset = View.resolveSizeAndState(0, 0, 0) + 918;
                        char reversedEchoKey = (char) View.resolveSize(0, 0);
                        int reversedEchoLength = 19 - ExpandableListView.getPackedPositionChild(0L);
                        Object[] reversedEchoOut = new Object[1];
                        decodeCryptoString(reversedEchoOffset, reversedEchoKey, reversedEchoLength, reversedEchoOut);
                        reversedEchoLogger.log(reversedEchoLevel, tag,
                                reversedEchoLine.append(((String) reversedEchoOut[0]).intern()).append(Arrays.toString(reversedEcho))
                                .append(separator).append(CustomModules.getUtility().dumpBytes(reversedEcho)).toString());
                        ILogger expectedLogger = session.getModules().getLogger();
                        ILogger.LogLevel expectedLevel = ILogger.LogLevel.DEBUG;
                        StringBuilder expectedLine = new StringBuilder().append(prefix).append(authOption);
                        int expectedOffset = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 938;
                        char expectedKey = (char) (20189 - TextUtils.getCapsMode("", 0, 0));
                        int expectedLength = TextUtils.indexOf("", "") + 15;
                        Object[] expectedOut = new Object[1];
                        decodeCryptoString(expectedOffset, expectedKey, expectedLength, expectedOut);
                        expectedLogger.log(expectedLevel, tag,
                                expectedLine.append(((String) expectedOut[0]).intern())
                                .append(Arrays.toString(StatusConstants.BYTES_96_C5)).append(separator)
                                .append(CustomModules.getUtility().dumpBytes(StatusConstants.BYTES_96_C5)).toString());
                        // The tag must answer with the expected status and echo the challenge in reverse order.
                        if (Arrays.equals(statusBytes, StatusConstants.BYTES_96_C5)) {
                            int matchSeed = stepCounter + 105;
                            stepMarker = matchSeed % 128;
                            int matchParity = matchSeed % 2;
                            // The echo is compared after reversing it back, so a tag that returns
                            // the challenge in reverse order passes; the same bytes in the
                            // original order do not match.
                            if (Arrays.equals(reversedEcho, challenge)) {
                                ILogger successLogger = session.getModules().getLogger();
                                ILogger.LogLevel successLevel = ILogger.LogLevel.DEBUG;
                                int successOffset = 953 - (ViewConfiguration.getLongPressTimeout() >> 16);
                                char successKey = (char) (11909 - TextUtils.indexOf("", '0', 0));
                                double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                int successLength = (convertQuartSecToDecDegrees > 0.0 ? 1
                                        : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 26;
                                Object[] successOut = new Object[1];
                                decodeCryptoString(successOffset, successKey, successLength, successOut);
                                successLogger.log(successLevel, tag, ((String) successOut[0]).intern());
                                return;
                            }
                        }
                        // Reached when the status or the echo does not match; after the failure
                        // log line a SecurityException carrying a decoded message is thrown.
                        ILogger failureLogger = session.getModules().getLogger();
                        ILogger.LogLevel failureLevel = ILogger.LogLevel.DEBUG;
                        float minVolume1 = AudioTrack.getMinVolume();
                        int failureOffset = (minVolume1 > 0.0F ? 1 : minVolume1 == 0.0F ? 0 : -1) + 979;
                        char failureKey = (char) (-1 - TextUtils.indexOf("", '0', 0, 0));
                        int failureLength = Color.red(0) + 26;
                        Object[] failureOut = new Object[1];
                        decodeCryptoString(failureOffset, failureKey, failureLength, failureOut);
                        failureLogger.log(failureLevel, tag, ((String) failureOut[0]).intern());
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        int securityOffset = 1005 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
                        char securityKey = (char) (24321 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
                        int securityLength = 26 - KeyEvent.normalizeMetaState(0);
                        Object[] securityOut = new Object[1];
                        decodeCryptoString(securityOffset, securityKey, securityLength, securityOut);
                        String securityMessage = ((String) securityOut[0]).intern();
                        throw new com.ralvelor.nfclib.exceptions.SecurityException(securityMessage);
                    }
                }
                // Reached for a null response or a length other than 17; the challenge exchange
                // has already been sent at this point.
                int lengthErrorOffset = (ViewConfiguration.getTouchSlop() >> 8) + 844;
                char lengthErrorKey = (char) (47204 - TextUtils.getTrimmedLength(""));
                int lengthErrorLength = 33 - MotionEvent.axisFromString("");
                Object[] lengthErrorOut = new Object[1];
                decodeCryptoString(lengthErrorOffset, lengthErrorKey, lengthErrorLength, lengthErrorOut);
                String lengthMessage = ((String) lengthErrorOut[0]).intern();
                throw new InvalidResponseLengthException(lengthMessage);
            }
            // keyType was not in keyIndices. No command has been sent at this point.
            int keyTypeErrorOffset = 768 - AndroidCharacter.getMirror('0');
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            char keyTypeErrorKey = (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1);
            int keyTypeErrorLength = (ViewConfiguration.getFadingEdgeLength() >> 16) + 13;
            Object[] keyTypeErrorOut = new Object[1];
            decodeCryptoString(keyTypeErrorOffset, keyTypeErrorKey, keyTypeErrorLength, keyTypeErrorOut);
            String keyTypeMessage = ((String) keyTypeErrorOut[0]).intern();
            throw new UsageException(keyTypeMessage);
        }
        // Reached only when diversifier is null; no random number is drawn and nothing is sent.
        int keyErrorOffset = (android.os.Process.myTid() >> 22) + 697;
        char keyErrorKey = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        int keyErrorLength = (ViewConfiguration.getScrollBarSize() >> 8) + 23;
        Object[] keyErrorOut = new Object[1];
        decodeCryptoString(keyErrorOffset, keyErrorKey, keyErrorLength, keyErrorOut);
        String keyMessage = ((String) keyErrorOut[0]).intern();
        throw new UsageException(keyMessage);
    }



    // Mutual challenge-response authentication with the tag, using the given key.
    @Override
    public void authenticateMAM(byte mamDataNum, IKeyData keyData, byte cardType) {
        // Two exchanges. The first sends 13 bytes with a 10-byte challenge and expects 23 bytes
        // back; from the first 16 bytes of the reversed payload it checks a status and the echoed
        // challenge. The second builds a 16-byte message from the tag's data and the challenge,
        // passes it through decrypt, and expects a one-byte acknowledgement. Each failed check
        // throws UsageException, InvalidResponseLengthException or SecurityException.
        int parity = 2 % 2;
        int counter = stepCounter + 67;
        stepMarker = counter % 128;
        // The label lets a null keyData leave both parity branches at once and reach the
        // UsageException at the end; either branch only decodes a different log prefix first.
        checkKey: {
            String prefix;
            if (counter % 2 == 0) {
                Object[] prefixOut = new Object[1];
                decodeCryptoString(3574 >> ExpandableListView.getPackedPositionGroup(0L),
                        (char) ExpandableListView.getPackedPositionType(1L),
                        30 - KeyEvent.normalizeMetaState(0), prefixOut);
                prefix = ((String) prefixOut[0]).intern();
                if (keyData == null) {
                    break checkKey;
                }
            } else {
                Object[] prefixOut = new Object[1];
                decodeCryptoString(1125 - ExpandableListView.getPackedPositionGroup(0L),
                        (char) ExpandableListView.getPackedPositionType(0L),
                        KeyEvent.normalizeMetaState(0) + 6, prefixOut);
                prefix = ((String) prefixOut[0]).intern();
                if (keyData == null) {
                    break checkKey;
                }
            }
            // keyIndices is a Byte[], so Arrays.asList gives a list of boxed values and contains
            // compares cardType by value. With a primitive byte[], the list would hold the array
            // itself and this test could never match.
            if (Arrays.asList(keyIndices).contains(cardType)) {
                // As in authenticateTAM, the 10 random bytes fill the 13-byte command after three
                // header bytes; a longer array would make the arraycopy throw.
                byte[] challenge = session.getModules().getCrypto().generateRandom(10);
                ILogger logger44 = session.getModules().getLogger();
                ILogger.LogLevel level45 = ILogger.LogLevel.DEBUG;
                String tag = description;
                StringBuilder sb46 = new StringBuilder();
                float minVolume = AudioTrack.getMinVolume();
                Object[] keyTxt48 = new Object[1];
                decodeCryptoString(733 - Color.green(0), (char) View.resolveSizeAndState(0, 0, 0),
                        (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 23, keyTxt48);
                StringBuilder keyText = sb46.append(((String) keyTxt48[0]).intern()).append(mamDataNum);
                Object[] keyTxt49 = new Object[1];
                decodeCryptoString(1031 - (ViewConfiguration.getTapTimeout() >> 16),
                        (char) (-16777216 - Color.rgb(0, 0, 0)),
                        (android.os.Process.myPid() >> 22) + 27, keyTxt49);
                logger44.log(level45, tag, keyText.append(((String) keyTxt49[0]).intern())
                        .append(CustomModules.getUtility().dumpBytes(challenge)).toString());

                // Layout: bytes 0 and 1 are 0 and 2, byte 2 is cardType, bytes 3 to 12 are the
                // challenge. The 2 in byte 1 is the only difference from authenticateTAM's first
                // command.
                byte[] command = new byte[13];
                command[0] = 0;
                command[1] = 2;
                command[2] = cardType;
                System.arraycopy(challenge, 0, command, 3, challenge.length);
                ILogger logger51 = session.getModules().getLogger();
                ILogger.LogLevel level52 = ILogger.LogLevel.DEBUG;
                StringBuilder sb54 = new StringBuilder();
                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                Object[] keyText2 = new Object[1];
                decodeCryptoString(832 - AndroidCharacter.getMirror('0'),
                        (char) ((ViewConfiguration.getTouchSlop() >> 8) + 22095),
                        (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 22, keyText2);
                StringBuilder keyStr = sb54.append(((String) keyText2[0]).intern()).append(mamDataNum);
                float minVolume1 = AudioTrack.getMinVolume();
                Object[] keyRndTxt = new Object[1];
                decodeCryptoString((minVolume1 > 0.0F ? 1 : minVolume1 == 0.0F ? 0 : -1) + 1058,
                        (char) (755 - View.resolveSize(0, 0)), Color.red(0) + 15, keyRndTxt);
                logger51.log(level52, tag, keyStr.append(((String) keyRndTxt[0]).intern())
                        .append(CustomModules.getUtility().dumpBytes(command)).toString());

                // mamDataNum is the frame's option byte here and is printed in each log line, as
                // authOption is in authenticateTAM.
                ApduFrame apduFrame = ApduFrameBuilder.authenticate(session, mamDataNum, command);
                byte[] response = ApduExchangeHelper.exchangeApdu(session.getHandler(), apduFrame).getPayload();
                ILogger logger3 = session.getModules().getLogger();
                ILogger.LogLevel levelResp = ILogger.LogLevel.DEBUG;
                StringBuilder stringBuilder3 = new StringBuilder();
                Object[] respTxt = new Object[1];
                decodeCryptoString(Color.blue(0) + 733, (char) TextUtils.getCapsMode("", 0, 0),
                        Color.green(0) + 23, respTxt);
                StringBuilder sb = stringBuilder3.append(((String) respTxt[0]).intern()).append(mamDataNum);
                Object[] respTxt2 = new Object[1];
                decodeCryptoString(Gravity.getAbsoluteGravity(0, 0) + 1073, (char) View.getDefaultSize(0, 0),
                        TextUtils.indexOf("", '0', 0) + 18, respTxt2);
                logger3.log(levelResp, tag, sb.append(((String) respTxt2[0]).intern())
                        .append(CustomModules.getUtility().dumpBytes(response)).toString());

                // Only a non-null 23-byte response continues; anything else falls to the
                // InvalidResponseLengthException below.
                if (response != null && response.length == 23) {
                    // Dropping byte 0 leaves 22 bytes, which are reversed next and then split at
                    // index 16.
                    byte[] payload = Arrays.copyOfRange(response, 1, response.length);
                    ILogger log2 = session.getModules().getLogger();
                    ILogger.LogLevel lvlDebug = ILogger.LogLevel.DEBUG;
                    StringBuilder logMsg = new StringBuilder().append(prefix).append(mamDataNum);
                    Object[] msgTxt = new Object[1];
                    decodeCryptoString(1131 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                            (char) View.resolveSize(0, 0), (byte) KeyEvent.getModifierMetaStateMask() + 22, msgTxt);
                    log2.log(lvlDebug, tag, logMsg.append(((String) msgTxt[0]).intern())
                            .append(CustomModules.getUtility().dumpBytes(payload)).toString());

                    byte[] reversedPayload = CustomModules.getUtility().reverseBytes(payload);
                    ILogger tagLogger = session.getModules().getLogger();
                    ILogger.LogLevel tagLevel = ILogger.LogLevel.DEBUG;
                    StringBuilder tagBuilder = new StringBuilder().append(prefix).append(mamDataNum);
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    Object[] tn = new Object[1];
                    decodeCryptoString(1152 - View.MeasureSpec.getSize(0),
                            (char) (-1 - ExpandableListView.getPackedPositionChild(0L)),
                            31 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1), tn);
                    tagLogger.log(tagLevel, tag, tagBuilder.append(((String) tn[0]).intern())
                            .append(CustomModules.getUtility().dumpBytes(reversedPayload)).toString());

                    // Bytes 16 to 21 of the reversed payload, 6 bytes, are kept aside and later
                    // join the message sent in the second exchange.
                    byte[] payloadTail = Arrays.copyOfRange(reversedPayload, 16, reversedPayload.length);
                    ILogger log4 = session.getModules().getLogger();
                    ILogger.LogLevel lvl4 = ILogger.LogLevel.DEBUG;
                    StringBuilder logB4 = new StringBuilder().append(prefix).append(mamDataNum);
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    Object[] msg4 = new Object[1];
                    decodeCryptoString(1182 - Color.green(0), (char) (Color.alpha(0) + 4340),
                            43 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1), msg4);
                    log4.log(lvl4, tag, logB4.append(((String) msg4[0]).intern())
                            .append(CustomModules.getUtility().dumpBytes(payloadTail)).toString());

                    // The first 16 bytes of the reversed payload are the block that goes through
                    // decrypt.
                    byte[] encryptedBlock = Arrays.copyOfRange(reversedPayload, 0, 16);
                    ILogger log6 = session.getModules().getLogger();
                    ILogger.LogLevel lvl6 = ILogger.LogLevel.DEBUG;
                    StringBuilder logB6 = new StringBuilder().append(prefix).append(mamDataNum);
                    double quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    Object[] msg6 = new Object[1];
                    decodeCryptoString(1224 - (ViewConfiguration.getLongPressTimeout() >> 16),
                            (char) (ViewConfiguration.getLongPressTimeout() >> 16),
                            31 - (quartSecDegrees > 0.0 ? 1 : quartSecDegrees == 0.0 ? 0 : -1), msg6);
                    log6.log(lvl6, tag, logB6.append(((String) msg6[0]).intern())
                            .append(CustomModules.getUtility().dumpBytes(encryptedBlock)).toString());

                    byte[] decrypted = aesCrypto.decrypt(keyData, cachedConfig, encryptedBlock);
                    ILogger log7 = session.getModules().getLogger();
                    ILogger.LogLevel lvl7 = ILogger.LogLevel.DEBUG;
                    StringBuilder logB7 = new StringBuilder().append(prefix).append(mamDataNum);
                    float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    float fraction1 = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    Object[] msg7 = new Object[1];
                    decodeCryptoString(1255 - (ViewConfiguration.getEdgeSlop() >> 16),
                            (char) (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1),
                            24 - (fraction1 > 0.0F ? 1 : fraction1 == 0.0F ? 0 : -1), msg7);
                    log7.log(lvl7, tag, logB7.append(((String) msg7[0]).intern())
                            .append(CustomModules.getUtility().dumpBytes(decrypted)).toString());

                    // Byte layout of the decrypted block: bytes 0 and 1 are the status, 2 to 5 are
                    // kept as tagRandom on success, and 6 onwards is the echo; with 16 bytes the
                    // echo is the 10 bytes at 6 to 15.
                    byte[] header = Arrays.copyOfRange(decrypted, 0, 2);
                    byte[] echoed = Arrays.copyOfRange(decrypted, 6, decrypted.length);
                    byte[] echoedChallenge = CustomModules.getUtility().reverseBytes(echoed);
                    // The status must equal StatusConstants.BYTES_DA_83 and the reversed echo must
                    // equal the challenge; failing either test reaches the SecurityException after
                    // this block.
                    if (Arrays.equals(header, StatusConstants.BYTES_DA_83)) {
                        int counter2 = stepCounter + 75;
                        stepMarker = counter2 % 128;
                        int parity2 = counter2 % 2;
                        // The tag must echo our challenge to prove it knows the key
                        if (Arrays.equals(echoedChallenge, challenge)) {
                            ILogger log9 = session.getModules().getLogger();
                            ILogger.LogLevel lvl9 = ILogger.LogLevel.DEBUG;
                            StringBuilder logB9 = new StringBuilder().append(prefix).append(mamDataNum);
                            Object[] msg9 = new Object[1];
                            decodeCryptoString((ViewConfiguration.getDoubleTapTimeout() >> 16) + 1279,
                                    (char) (ViewConfiguration.getEdgeSlop() >> 16),
                                    (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 14, msg9);
                            log9.log(lvl9, tag, logB9.append(((String) msg9[0]).intern())
                                    .append(CustomModules.getUtility().dumpBytes(StatusConstants.BYTES_DA_83)).toString());

                            ILogger log10 = session.getModules().getLogger();
                            ILogger.LogLevel lvl10 = ILogger.LogLevel.DEBUG;
                            StringBuilder logB10 = new StringBuilder().append(prefix).append(mamDataNum);
                            Object[] msg10 = new Object[1];
                            decodeCryptoString(Color.argb(0, 0, 0, 0) + 1293,
                                    (char) (View.MeasureSpec.getSize(0) + 44945),
                                    (ViewConfiguration.getPressedStateDuration() >> 16) + 34, msg10);
                            log10.log(lvl10, tag, logB10.append(((String) msg10[0]).intern())
                                    .append(CustomModules.getUtility().dumpBytes(echoedChallenge)).toString());

                            ILogger log11 = session.getModules().getLogger();
                            ILogger.LogLevel lvl11 = ILogger.LogLevel.DEBUG;
                            float maxVolume = AudioTrack.getMaxVolume();
                            long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
                            Object[] msg11 = new Object[1];
                            decodeCryptoString((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 1326,
                                    (char) (65527 - (packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1)),
                                    26 - (android.os.Process.myPid() >> 22), msg11);
                            log11.log(lvl11, tag, ((String) msg11[0]).intern());

                            // Bytes 2 to 5 of the decrypted block, 4 bytes, are carried into the
                            // second message.
                            byte[] tagRandom = Arrays.copyOfRange(decrypted, 2, 6);
                            ILogger log14 = session.getModules().getLogger();
                            ILogger.LogLevel lvl14 = ILogger.LogLevel.DEBUG;
                            StringBuilder logB14 = new StringBuilder().append(prefix).append(mamDataNum);
                            long packedGroup1 = ExpandableListView.getPackedPositionForGroup(0);
                            Object[] msg14 = new Object[1];
                            decodeCryptoString((packedGroup1 < 0L ? -1 : packedGroup1 == 0L ? 0 : 1) + 1406,
                                    (char) ((android.os.Process.myPid() >> 22) + 33529),
                                    36 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), msg14);
                            log14.log(lvl14, tag, logB14.append(((String) msg14[0]).intern())
                                    .append(CustomModules.getUtility().dumpBytes(tagRandom)).toString());

                            // The two fixed bytes 0xDA 0x80 lead the second message.
                            byte[] purpose = {-38, -128};
                            ILogger log15 = session.getModules().getLogger();
                            ILogger.LogLevel lvl15 = ILogger.LogLevel.DEBUG;
                            StringBuilder logB15 = new StringBuilder().append(prefix).append(mamDataNum);
                            long threadTime = SystemClock.currentThreadTimeMillis();
                            Object[] msg15 = new Object[1];
                            decodeCryptoString(TextUtils.indexOf("", '0', 0) + 1443,
                                    (char) (38981 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1)),
                                    ExpandableListView.getPackedPositionGroup(0L) + 25, msg15);
                            log15.log(lvl15, tag, logB15.append(((String) msg15[0]).intern())
                                    .append(CustomModules.getUtility().dumpBytes(purpose)).toString());

                            // After reversing, bytes 6 to 9 of the 10-byte challenge are kept, 4
                            // bytes, which are its first four bytes in the original order.
                            byte[] reversedChallenge = CustomModules.getUtility().reverseBytes(challenge);
                            byte[] challengeTail = Arrays.copyOfRange(reversedChallenge, 6, reversedChallenge.length);
                            ILogger log16 = session.getModules().getLogger();
                            ILogger.LogLevel lvl16 = ILogger.LogLevel.DEBUG;
                            StringBuilder logB16 = new StringBuilder().append(prefix).append(mamDataNum);
                            Object[] msg16 = new Object[1];
                            decodeCryptoString(TextUtils.indexOf("", '0') + 1468,
                                    (char) (60537 - TextUtils.lastIndexOf("", '0', 0, 0)),
                                    (ViewConfiguration.getScrollDefaultDelay() >> 16) + 23, msg16);
                            log16.log(lvl16, tag, logB16.append(((String) msg16[0]).intern())
                                    .append(CustomModules.getUtility().dumpBytes(challengeTail)).toString());

                            // payloadTail (6 bytes) then tagRandom (4 bytes), 10 bytes when concat
                            // joins in argument order.
                            byte[] randomPart = CustomModules.getUtility().concat(payloadTail, tagRandom);
                            ILogger log18 = session.getModules().getLogger();
                            ILogger.LogLevel lvl18 = ILogger.LogLevel.DEBUG;
                            StringBuilder logB18 = new StringBuilder().append(prefix).append(mamDataNum);
                            long elapsedCpuTime1 = android.os.Process.getElapsedCpuTime();
                            float minVolume2 = AudioTrack.getMinVolume();
                            Object[] msg18 = new Object[1];
                            decodeCryptoString(Color.alpha(0) + 1490,
                                    (char) (1 - (elapsedCpuTime1 < 0L ? -1 : elapsedCpuTime1 == 0L ? 0 : 1)),
                                    (minVolume2 > 0.0F ? 1 : minVolume2 == 0.0F ? 0 : -1) + 28, msg18);
                            log18.log(lvl18, tag, logB18.append(((String) msg18[0]).intern())
                                    .append(CustomModules.getUtility().dumpBytes(randomPart)).toString());

                            // With concat joining in order, the 4 challenge bytes plus the 10
                            // bytes above give 14 bytes.
                            byte[] message = CustomModules.getUtility().concat(challengeTail, randomPart);
                            ILogger log19 = session.getModules().getLogger();
                            ILogger.LogLevel lvl19 = ILogger.LogLevel.DEBUG;
                            StringBuilder logB19 = new StringBuilder().append(prefix).append(mamDataNum);
                            double quartSecDegrees1 = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                            float length = PointF.length(0.0F, 0.0F);
                            Object[] msg19 = new Object[1];
                            decodeCryptoString(1517 - TextUtils.indexOf("", '0', 0, 0),
                                    (char) (26597 - (quartSecDegrees1 > 0.0 ? 1 : quartSecDegrees1 == 0.0 ? 0 : -1)),
                                    (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 27, msg19);
                            log19.log(lvl19, tag, logB19.append(((String) msg19[0]).intern())
                                    .append(CustomModules.getUtility().dumpBytes(message)).toString());

                            // The two fixed bytes plus 14 bytes give the 16-byte block that goes
                            // through decrypt next.
                            byte[] plainMessage = CustomModules.getUtility().concat(purpose, message);
                            ILogger log20 = session.getModules().getLogger();
                            ILogger.LogLevel lvl20 = ILogger.LogLevel.DEBUG;
                            StringBuilder logB20 = new StringBuilder().append(prefix).append(mamDataNum);
                            long uptimeMillis = SystemClock.uptimeMillis();
                            Object[] msg20 = new Object[1];
                            decodeCryptoString(1545 - Color.alpha(0),
                                    (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1),
                                    android.os.Process.getGidForName("") + 24, msg20);
                            log20.log(lvl20, tag, logB20.append(((String) msg20[0]).intern())
                                    .append(CustomModules.getUtility().dumpBytes(plainMessage)).toString());

                            // decrypt runs with the same keyData and cachedConfig as the check
                            // above; its result is what the tag receives, after reversal.
                            byte[] cipherMessage = aesCrypto.decrypt(keyData, cachedConfig, plainMessage);
                            ILogger log21 = session.getModules().getLogger();
                            ILogger.LogLevel lvl21 = ILogger.LogLevel.DEBUG;
                            StringBuilder logB21 = new StringBuilder().append(prefix).append(mamDataNum);
                            Object[] msg21 = new Object[1];
                            decodeCryptoString(1568 - TextUtils.indexOf("", ""),
                                    (char) (-16777216 - Color.rgb(0, 0, 0)),
                                    (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 21, msg21);
                            log21.log(lvl21, tag, logB21.append(((String) msg21[0]).intern())
                                    .append(CustomModules.getUtility().dumpBytes(cipherMessage)).toString());

                            byte[] reversedMessage = CustomModules.getUtility().reverseBytes(cipherMessage);
                            ILogger log23 = session.getModules().getLogger();
                            ILogger.LogLevel lvl23 = ILogger.LogLevel.DEBUG;
                            StringBuilder logB23 = new StringBuilder().append(prefix).append(mamDataNum);
                            Object[] msg23 = new Object[1];
                            decodeCryptoString((ViewConfiguration.getJumpTapTimeout() >> 16) + 1589,
                                    (char) (50055 - (KeyEvent.getMaxKeyCode() >> 16)),
                                    View.resolveSizeAndState(0, 0, 0) + 22, msg23);
                            log23.log(lvl23, tag, logB23.append(((String) msg23[0]).intern())
                                    .append(CustomModules.getUtility().dumpBytes(reversedMessage)).toString());

                            // Layout: bytes 0 and 1 are 0 and 6, bytes 2 to 17 are the 16 reversed
                            // bytes. A result longer than 16 bytes would make the arraycopy throw
                            // IndexOutOfBoundsException.
                            byte[] command2 = new byte[18];
                            command2[0] = 0;
                            command2[1] = 6;
                            System.arraycopy(reversedMessage, 0, command2, 2, reversedMessage.length);
                            ApduFrame apduFrame2 = ApduFrameBuilder.authenticate(session, mamDataNum, command2);
                            ILogger log25 = session.getModules().getLogger();
                            ILogger.LogLevel lvl25 = ILogger.LogLevel.DEBUG;
                            StringBuilder logB25 = new StringBuilder().append(prefix).append(mamDataNum);
                            Object[] msg25 = new Object[1];
                            decodeCryptoString(TextUtils.getOffsetBefore("", 0) + 1611,
                                    (char) View.resolveSizeAndState(0, 0, 0),
                                    32 - (ViewConfiguration.getLongPressTimeout() >> 16), msg25);
                            log25.log(lvl25, tag, logB25.append(((String) msg25[0]).intern())
                                    .append(CustomModules.getUtility().dumpBytes(apduFrame2.toBytes())).toString());

                            // The second exchange uses the same mamDataNum as the first and builds
                            // the frame through ApduFrameBuilder.authenticate in the same way.
                            byte[] response2 = ApduExchangeHelper.exchangeApdu(session.getHandler(), apduFrame2).getPayload();
                            ILogger log26 = session.getModules().getLogger();
                            ILogger.LogLevel lvl26 = ILogger.LogLevel.DEBUG;
                            StringBuilder logB26 = new StringBuilder().append(prefix).append(mamDataNum);
                            Object[] msg26 = new Object[1];
                            decodeCryptoString(TextUtils.indexOf("", "", 0) + 1643,
                                    (char) (-1 - TextUtils.lastIndexOf("", '0')),
                                    (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 22, msg26);
                            log26.log(lvl26, tag, logB26.append(((String) msg26[0]).intern())
                                    .append(CustomModules.getUtility().dumpBytes(response2)).toString());

                            // A non-null, one-byte answer is then compared with
                            // StatusConstants.ACK_RESPONSE: equal returns after a log line, any
                            // other single byte throws SecurityException.
                            if (response2 != null) {
                                int counter3 = stepCounter + 5;
                                stepMarker = counter3 % 128;
                                int parity3 = counter3 % 2;
                                if (response2.length == 1) {
                                    if (Arrays.equals(response2, StatusConstants.ACK_RESPONSE)) {
                                        ILogger log27 = session.getModules().getLogger();
                                        ILogger.LogLevel lvl27 = ILogger.LogLevel.DEBUG;
                                        float fraction2 = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                        Object[] msg27 = new Object[1];
                                        decodeCryptoString((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 1701,
                                                (char) (fraction2 > 0.0F ? 1 : fraction2 == 0.0F ? 0 : -1),
                                                25 - Color.blue(0), msg27);
                                        log27.log(lvl27, tag, ((String) msg27[0]).intern());
                                        return;
                                    }
                                    ILogger log28 = session.getModules().getLogger();
                                    ILogger.LogLevel lvl28 = ILogger.LogLevel.DEBUG;
                                    long elapsedCpuTime2 = android.os.Process.getElapsedCpuTime();
                                    Object[] msg28 = new Object[1];
                                    decodeCryptoString(1727 - (elapsedCpuTime2 < 0L ? -1 : elapsedCpuTime2 == 0L ? 0 : 1),
                                            (char) (ViewConfiguration.getKeyRepeatDelay() >> 16),
                                            27 - View.getDefaultSize(0, 0), msg28);
                                    log28.log(lvl28, tag, ((String) msg28[0]).intern());
                                    Object[] errOut = new Object[1];
                                    decodeCryptoString(1753 - (ViewConfiguration.getPressedStateDuration() >> 16),
                                            (char) (-1 - TextUtils.indexOf("", '0')),
                                            28 - ExpandableListView.getPackedPositionType(0L), errOut);
                                    String errMessage = ((String) errOut[0]).intern();
                                    throw new com.ralvelor.nfclib.exceptions.SecurityException(errMessage);
                                }
                            }
                            // Reached when the second answer is null or not one byte long.
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            Object[] errOut = new Object[1];
                            decodeCryptoString((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 1665,
                                    (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                                    37 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1), errOut);
                            String errMessage = ((String) errOut[0]).intern();
                            throw new InvalidResponseLengthException(errMessage);
                        }
                    }
                    // Reached when the status or the echoed challenge of the first answer does not
                    // match; the second exchange has not been sent.
                    ILogger logger13 = session.getModules().getLogger();
                    ILogger.LogLevel level54 = ILogger.LogLevel.DEBUG;
                    long uptime = SystemClock.uptimeMillis();
                    Object[] msg54 = new Object[1];
                    decodeCryptoString(android.os.Process.getGidForName("") + 1354,
                            (char) ((uptime < 0L ? -1 : uptime == 0L ? 0 : 1) + 4908),
                            26 - TextUtils.indexOf("", "", 0), msg54);
                    logger13.log(level54, tag, ((String) msg54[0]).intern());
                    Object[] errOut = new Object[1];
                    decodeCryptoString(1378 - (byte) KeyEvent.getModifierMetaStateMask(),
                            (char) ExpandableListView.getPackedPositionType(0L),
                            (ViewConfiguration.getScrollDefaultDelay() >> 16) + 27, errOut);
                    String errMessage = ((String) errOut[0]).intern();
                    throw new com.ralvelor.nfclib.exceptions.SecurityException(errMessage);
                }
                // Reached when the first answer is null or not 23 bytes long.
                Object[] errOut = new Object[1];
                decodeCryptoString(1090 - (ViewConfiguration.getPressedStateDuration() >> 16),
                        (char) (ViewConfiguration.getJumpTapTimeout() >> 16),
                        -16777181 - Color.rgb(0, 0, 0), errOut);
                String errMessage = ((String) errOut[0]).intern();
                throw new InvalidResponseLengthException(errMessage);
            }
            // Reached when cardType is not one of the accepted key types; no random number is
            // drawn and nothing is sent.
            Object[] errOut = new Object[1];
            decodeCryptoString(719 - TextUtils.indexOf("", '0', 0, 0), (char) View.getDefaultSize(0, 0),
                    13 - Gravity.getAbsoluteGravity(0, 0), errOut);
            String errMessage = ((String) errOut[0]).intern();
            throw new UsageException(errMessage);
        }
        // Reached through the label when keyData is null; only a log prefix was decoded before
        // this point.
        long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
        char seed = (char) TextUtils.getCapsMode("", 0, 0);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        Object[] errOut = new Object[1];
        decodeCryptoString((packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1) + 697, seed,
                (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 22, errOut);
        String errMessage = ((String) errOut[0]).intern();
        throw new UsageException(errMessage);
    }




    /**
     * Sends a 13-byte challenge with a new 10-byte random number and logs the response, but
     * neither returns nor checks it. Bytes 0 and 1 are 0, byte 2 is the second parameter, bytes 3
     * to 12 are the nonce. addressByte goes to ApduFrameBuilder.challenge as its own argument,
     * outside the 13 data bytes.
     */
    @Override
    public void challenge(final byte addressByte, final byte ntagSetting)
    {
        int parity = 2 % 2;

        byte[] nonce = this.session.getModules().getCrypto().generateRandom( 10 );

        // Log labels are decoded at run time
        ILogger nonceLogger = this.session.getModules().getLogger();
        StringBuilder nonceMessage = new StringBuilder();
        Object[] nonceLabel = new Object[1];
        decodeCryptoString( 1781 - ( ViewConfiguration.getJumpTapTimeout() >> 16 ),
                      (char) ( TextUtils.indexOf( "", '0', 0 ) + 1 ),
                      10 - ExpandableListView.getPackedPositionType( 0L ), nonceLabel );
        nonceMessage.append( ( (String) nonceLabel[0] ).intern() ).append( Arrays.toString( nonce ) );
        Object[] nonceSeparator = new Object[1];
        decodeCryptoString( View.MeasureSpec.getMode( 0 ) + 837,
                      (char) ( ( ViewConfiguration.getLongPressTimeout() >> 16 ) + 22060 ),
                      7 - View.getDefaultSize( 0, 0 ), nonceSeparator );
        nonceLogger.log( ILogger.LogLevel.DEBUG, description, nonceMessage.append( ( (String) nonceSeparator[0] ).intern() )
                .append( CustomModules.getUtility().dumpBytes( nonce ) ).toString() );

        // For a second parameter of 3 and a nonce starting 0x10, the data starts 0x00 0x00 0x03
        // 0x10; a nonce longer than 10 bytes would make the arraycopy throw.
        byte[] frame = new byte[13];

        frame[0] = 0;
        frame[1] = 0;
        frame[2] = ntagSetting;

        System.arraycopy( nonce, 0, frame, 3, nonce.length );

        ILogger frameLogger = this.session.getModules().getLogger();
        StringBuilder frameMessage = new StringBuilder();
        Object[] frameLabel = new Object[1];
        decodeCryptoString( ( KeyEvent.getMaxKeyCode() >> 16 ) + 1791,
                      (char) ( -1 - TextUtils.lastIndexOf( "", '0', 0 ) ),
                      9 - ( ViewConfiguration.getJumpTapTimeout() >> 16 ), frameLabel );
        frameMessage.append( ( (String) frameLabel[0] ).intern() ).append( Arrays.toString( frame ) );
        long groupPosition = ExpandableListView.getPackedPositionForGroup( 0 );
        Object[] frameSeparator = new Object[1];
        decodeCryptoString( 1800 - ( android.os.Process.myPid() >> 22 ),
                      (char) ( 29829 - Color.green( 0 ) ),
                      ( groupPosition < 0L ? -1 : groupPosition == 0L ? 0 : 1 ) + 7, frameSeparator );
        frameLogger.log( ILogger.LogLevel.DEBUG, description, frameMessage.append( ( (String) frameSeparator[0] ).intern() )
                .append( CustomModules.getUtility().dumpBytes( frame ) ).toString() );

        ApduFrame apduFrame = ApduFrameBuilder.challenge( session, addressByte, frame );

        // The payload is used only for logging, so the caller cannot see what the tag answered.
        byte[] response = ApduExchangeHelper.exchangeApdu( this.session.getHandler(), apduFrame ).getPayload();

        ILogger responseLogger = this.session.getModules().getLogger();
        StringBuilder responseMessage = new StringBuilder();
        float minVolume = AudioTrack.getMinVolume();
        long childPosition = ExpandableListView.getPackedPositionForChild( 0, 0 );
        Object[] responseLabel = new Object[1];
        decodeCryptoString( ( minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1 ) + 826,
                      (char) ( ( childPosition < 0L ? -1 : childPosition == 0L ? 0 : 1 ) + 4353 ),
                      11 - ( android.os.Process.myTid() >> 22 ), responseLabel );
        responseMessage.append( ( (String) responseLabel[0] ).intern() ).append( Arrays.toString( response ) );
        Object[] responseSeparator = new Object[1];
        decodeCryptoString( 837 - ( android.os.Process.myTid() >> 22 ),
                      (char) ( ( ViewConfiguration.getTapTimeout() >> 16 ) + 22060 ),
                      7 - View.resolveSize( 0, 0 ), responseSeparator );
        responseLogger.log( ILogger.LogLevel.DEBUG, description, responseMessage.append( ( (String) responseSeparator[0] ).intern() )
                .append( CustomModules.getUtility().dumpBytes( response ) ).toString() );

        // challenge reads stepMarker and writes stepCounter, while the other methods read
        // stepCounter and write stepMarker, so the order of calls decides later values.
        int state = stepMarker + 93;
        stepCounter = state % 128;
        if ( state % 2 != 0 )
        {
            throw null;
        }
    }


    /**
     * Reads one response, drops its first byte, reverses the rest and returns it decrypted with
     * authenticationKeyData and cachedConfig. No length or status check is made, so whatever the
     * tag returns after byte 0 is decrypted as is.
     */
    @Override
    public byte[] readBuffer(final byte i2cAddressByte,
                             final IKeyData authenticationKeyData)
    {
        int parity = 2 % 2;

        ApduFrame apduFrame = ApduFrameBuilder.readBuffer( this.session, i2cAddressByte );

        // The payload is logged before it is cut, so the log shows the leading byte that is
        // dropped next.
        byte[] responseData = ApduExchangeHelper.exchangeApdu( this.session.getHandler(), apduFrame ).getPayload();

        ILogger responseLogger = this.session.getModules().getLogger();
        StringBuilder responseMessage = new StringBuilder();
        Object[] responseLabel = new Object[1];
        decodeCryptoString( 1807 - TextUtils.getCapsMode( "", 0, 0 ),
                      (char) ( 55616 - View.MeasureSpec.getSize( 0 ) ),
                      TextUtils.lastIndexOf( "", '0' ) + 24, responseLabel );
        responseMessage.append( ( (String) responseLabel[0] ).intern() ).append( Arrays.toString( responseData ) );
        int separatorOffset = TextUtils.indexOf( "", '0', 0 ) + 1801;
        long realtimeNanos = SystemClock.elapsedRealtimeNanos();
        char separatorKey = (char) ( 29830 - ( realtimeNanos < 0L ? -1 : realtimeNanos == 0L ? 0 : 1 ) );
        long realtimeNanosAgain = SystemClock.elapsedRealtimeNanos();
        Object[] responseSeparator = new Object[1];
        decodeCryptoString( separatorOffset, separatorKey,
                      8 - ( realtimeNanosAgain < 0L ? -1 : realtimeNanosAgain == 0L ? 0 : 1 ), responseSeparator );
        responseLogger.log( ILogger.LogLevel.DEBUG, description, responseMessage.append( ( (String) responseSeparator[0] ).intern() )
                .append( CustomModules.getUtility().dumpBytes( responseData ) ).toString() );

        // A null payload makes copyOfRange throw NullPointerException, and an empty one throws
        // IllegalArgumentException because the start 1 lies past the end 0. A one-byte payload
        // leaves an empty array to decrypt.
        byte[] encryptedData = Arrays.copyOfRange( responseData, 1, responseData.length );

        ILogger encryptedLogger = this.session.getModules().getLogger();
        StringBuilder encryptedMessage = new StringBuilder();
        int encryptedOffset = Gravity.getAbsoluteGravity( 0, 0 ) + 1830;
        char encryptedKey = (char) ( -1 - TextUtils.lastIndexOf( "", '0', 0 ) );
        float pointLength = PointF.length( 0.0F, 0.0F );
        Object[] encryptedLabel = new Object[1];
        decodeCryptoString( encryptedOffset, encryptedKey,
                      15 - ( pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1 ), encryptedLabel );
        encryptedMessage.append( ( (String) encryptedLabel[0] ).intern() ).append( Arrays.toString( encryptedData ) );
        int encryptedSeparatorOffset = 1800 - ( ViewConfiguration.getJumpTapTimeout() >> 16 );
        char encryptedSeparatorKey = (char) ( 29829 - ( ViewConfiguration.getTouchSlop() >> 8 ) );
        long groupPosition = ExpandableListView.getPackedPositionForGroup( 0 );
        Object[] encryptedSeparator = new Object[1];
        decodeCryptoString( encryptedSeparatorOffset, encryptedSeparatorKey,
                      ( groupPosition < 0L ? -1 : groupPosition == 0L ? 0 : 1 ) + 7, encryptedSeparator );
        encryptedLogger.log( ILogger.LogLevel.DEBUG, description, encryptedMessage.append( ( (String) encryptedSeparator[0] ).intern() )
                .append( CustomModules.getUtility().dumpBytes( encryptedData ) ).toString() );

        // The byte order is reversed before decryption, as in the authentication methods: for
        // bytes 0xAA 0xBB 0xCC after the cut, decrypt receives 0xCC 0xBB 0xAA.
        byte[] reversedData = CustomModules.getUtility().reverseBytes( encryptedData );

        // The tag name is passed to decrypt together with the key, so a different cachedConfig changes
        // the result even when the key is the same.
        byte[] decryptedData = this.aesCrypto.decrypt( authenticationKeyData, this.cachedConfig, reversedData );

        ILogger decryptedLogger = this.session.getModules().getLogger();
        StringBuilder decryptedMessage = new StringBuilder();
        int decryptedOffset = View.MeasureSpec.getMode( 0 ) + 1845;
        char decryptedKey = (char) ( ViewConfiguration.getKeyRepeatDelay() >> 16 );
        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees( 0 );
        Object[] decryptedLabel = new Object[1];
        decodeCryptoString( decryptedOffset, decryptedKey,
                      24 - ( degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1 ), decryptedLabel );
        decryptedMessage.append( ( (String) decryptedLabel[0] ).intern() ).append( Arrays.toString( decryptedData ) );
        long cpuTime = android.os.Process.getElapsedCpuTime();
        int decryptedSeparatorOffset = ( cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1 ) + 836;
        long realtime = SystemClock.elapsedRealtime();
        char decryptedSeparatorKey = (char) ( ( realtime < 0L ? -1 : realtime == 0L ? 0 : 1 ) + 22059 );
        long realtimeNanosLast = SystemClock.elapsedRealtimeNanos();
        Object[] decryptedSeparator = new Object[1];
        decodeCryptoString( decryptedSeparatorOffset, decryptedSeparatorKey,
                      ( realtimeNanosLast < 0L ? -1 : realtimeNanosLast == 0L ? 0 : 1 ) + 6, decryptedSeparator );
        decryptedLogger.log( ILogger.LogLevel.DEBUG, description, decryptedMessage.append( ( (String) decryptedSeparator[0] ).intern() )
                .append( CustomModules.getUtility().dumpBytes( decryptedData ) ).toString() );

        // The counter change does not affect the result; stepMarker ends as (stepCounter + 53) %
        // 128.
        int state = stepCounter + 53;
        stepMarker = state % 128;
        int stateParity = state % 2;

        return decryptedData;
    }


    /**
     * Builds one frame from the session and i2cAddressByte, logs it, exchanges it, logs the
     * response payload and returns that payload. With stepCounter 1 the closing sum is 76, even;
     * with stepCounter 0 it is 75, odd, and the payload is returned.
     */
    @Override
    public byte[] parameterRequest(final byte i2cAddressByte)
    {
        int parity = 2 % 2;

        ApduFrame apduFrame = ApduFrameBuilder.buildCommandD0( this.session, i2cAddressByte );

        ILogger frameLogger = this.session.getModules().getLogger();
        StringBuilder frameMessage = new StringBuilder();
        Object[] frameLabel = new Object[1];
        decodeCryptoString( View.MeasureSpec.getMode( 0 ) + 1869,
                      (char) View.resolveSizeAndState( 0, 0, 0 ),
                      31 - View.resolveSize( 0, 0 ), frameLabel );
        frameLogger.log( ILogger.LogLevel.DEBUG, description, frameMessage.append( ( (String) frameLabel[0] ).intern() )
                .append( CustomModules.getUtility().dumpBytes( apduFrame.toBytes() ) ).toString() );

        ApduErrorMapper apduResponse = ApduExchangeHelper.exchangeApdu( this.session.getHandler(), apduFrame );

        ILogger responseLogger = this.session.getModules().getLogger();
        StringBuilder responseMessage = new StringBuilder();
        int responseOffset = ( android.os.Process.myPid() >> 22 ) + 1900;
        char responseKey = (char) ( (byte) KeyEvent.getModifierMetaStateMask() + 16952 );
        float minVolume = AudioTrack.getMinVolume();
        Object[] responseLabel = new Object[1];
        decodeCryptoString( responseOffset, responseKey,
                      41 - ( minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1 ), responseLabel );
        responseLogger.log( ILogger.LogLevel.DEBUG, description, responseMessage.append( ( (String) responseLabel[0] ).intern() )
                .append( CustomModules.getUtility().dumpBytes( apduResponse.getPayload() ) ).toString() );

        byte[] responseData = apduResponse.getPayload();

        int state = stepCounter + 75;
        stepMarker = state % 128;
        if ( state % 2 == 0 )
        {
            int trap = 66 / 0;
        }

        return responseData;
    }


    /**
     * parameterMask goes to the builder as given after i2cAddressByte. The frame is logged before
     * the exchange and the response is not read.
     */
    @Override
    public void parameterSelect(final byte i2cAddressByte, final byte[] parameterMask)
    {
        int parity = 2 % 2;

        ApduFrame apduFrame = ApduFrameBuilder.buildCommandD1( this.session, i2cAddressByte, parameterMask );

        ILogger frameLogger = this.session.getModules().getLogger();
        StringBuilder frameMessage = new StringBuilder();
        int frameOffset = ( ViewConfiguration.getPressedStateDuration() >> 16 ) + 1941;
        long realtimeNanos = SystemClock.elapsedRealtimeNanos();
        char frameKey = (char) ( 32870 - ( realtimeNanos < 0L ? -1 : realtimeNanos == 0L ? 0 : 1 ) );
        Object[] frameLabel = new Object[1];
        decodeCryptoString( frameOffset, frameKey, 31 - Color.alpha( 0 ), frameLabel );
        frameLogger.log( ILogger.LogLevel.DEBUG, description, frameMessage.append( ( (String) frameLabel[0] ).intern() )
                .append( CustomModules.getUtility().dumpBytes( apduFrame.toBytes() ) ).toString() );

        ApduExchangeHelper.exchangeApdu( this.session.getHandler(), apduFrame );

        int state = stepCounter + 87;
        stepMarker = state % 128;
        int stateParity = state % 2;
    }

	// Unpacks the encoded character table and its key used by the other parts of this class.
	static void initTables(){
		// Turns the encoded text into the 1972-char table for decodeCryptoString and sets its key.
		// The ISO-8859-1 bytes are viewed as big-endian chars, two bytes each, so the text must
		// yield at least 3944 bytes, or get throws BufferUnderflowException.
		try{
			String text = "";
			byte[] bytes = text.getBytes("ISO-8859-1");
			char[] chars = new char[1972];
			ByteBuffer.wrap(bytes).asCharBuffer().get(chars, 0, 1972);
			cryptoChars = chars;
			// cryptoKey is assigned only after the table is copied, so a failed copy leaves it at
			// its default.
			cryptoKey = 7881989936102288840L;
		}catch(Throwable throwable){
			// rethrow throws itself; the throw written here only lets the compiler see that this
			// block cannot complete normally.
			throw rethrow(throwable);
		}
	}

	// Rethrows any throwable without the compiler requiring it to be declared.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to the type parameter is unchecked and erased, so the original throwable,
		// checked or not, leaves unchanged without being declared. The RuntimeException return
		// type lets callers write throw rethrow(t).
		throw (T) thrown;
	}
}
