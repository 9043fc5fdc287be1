/*
 * Models the NTAG213, NTAG213F, NTAG215, NTAG216 and NTAG216F tags on top of NTag212Card. The
 * constructor fills in the inherited memory layout fields for the given card type. The operations
 * then read a configuration or lock page, change bits in a private copy, and write that page back
 * with writePage. Counter, mirroring, modulation and counter-password settings share the
 * configBytes cache: it is read from configPage on first use and replaced only after the write
 * returns. The static counters stateSeed and stateCounter, kept in 0..127 by the modulo 128, are
 * advanced by the operations, and their parity chooses between branches. Log text and error
 * messages are built at run time by decodeTagBytes and decodeChars.
 */
package com.ralvelor.nfclib.ntag;

import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.cipher.cursor.CharCursor;
import com.cipher.cursor.KeyCursor;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.ProtocolDetails;
import com.ralvelor.nfclib.desfire.EV3PICCKeySettings;
import com.ralvelor.nfclib.desfire.GPIO2Configuration;
import com.ralvelor.nfclib.desfire.IDESFireEV1;
import com.ralvelor.nfclib.desfire.MifareDUOXFile;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * The constructor is package-private, so instances are created from inside this package. Reads and
 * lock queries go to the parent class, while configuration writes are done here against the page
 * numbers the constructor sets.
 */
public class NTag213215216 extends NTag212Card implements INTag213215216 {

    // Counters stepped by the string decoders
    private static int toggleA;
    /**
     * Starts at 1 and is stepped together with toggleA by both decoders; each update keeps it in
     * 0..127 through the modulo 128.
     */
    private static int toggleB = 1;
    private static final int respStatusType = 36;
    private static final int respCodes = 540;
    private static final int isoDepReaderCode = 504;
    private static final int keyTypeCode = 134;
    private static final int libManagerCode = 231;
    private static final int nfcAReaderCode = 225;
    private static int nfcVReaderCode = 2;
    private static final String libTagName = null;
    private static boolean reverseBytesMode;
    // Counters stepped by the card operations
    private static int stateSeed;
    /**
     * Seed passed to deriveShift in decodeTagBytes; the resulting shift is subtracted from every
     * decoded character.
     */
    private static int charShiftSeed;
    private static final int closeCode = 39;
    private static final int connectCode = 4;
    private static final int equalsCode = 45;
    private static final String customModulesTag = null;
    private static final int lengthCode = 888;
    private static long xorKey;
    private static final int protocolCode = 135;
    private static final int sw1Code = 144;
    private static final int sw2Code = 180;
    private static final int supportModulesCode = 4;
    private static final String supportedCardsTag = null;
    private static final String taplinxVersionTag = null;
    private static final int timeoutCode = 4;
    private static boolean reverseCharsMode;
    /**
     * Starts at 1. Card operations alternate writes between this counter and stateSeed, and the
     * parity of each step chooses a branch.
     */
    private static int stateCounter = 1;
    private static final byte hashSeed = 57;
    private static final String activityRegisteredTag = null;
    private static final int isConnectedCode = 44;
    private static final int isRegisteredCode = 924;
    /**
     * Substitution table for decodeTagBytes. It is set by initDecoderState and unmasked into a new
     * array on every call, so the stored table itself never changes.
     */
    private static char[] charTable;
    private static final int registerJavaAppCode = 230;
    private static final int setApduHandlerCode = 222;
    private static int seedShift;
    private static final int setTimeoutCode = 126;
    private static final int transceiveCode = 129;
    /**
     * The six info arrays are set empty in the static block. The constructor assigns them to
     * cardInfo, and the static getters return them.
     */
    private static final byte[] ntag213Info;
    private static final byte[] ntag215Info;
    private static final byte[] ntag216Info;
    private static final byte[] ntag213FInfo;
    private static final byte[] reserveInfo;
    private static final byte[] ntag216FInfo;
    private static int eventIndex;
    private byte isoExternalAuthenticate = -1;
    /**
     * Bits that makeCardReadOnly ORs into byte 1 of the dynamic lock page. The constructor sets 15
     * for NTag213/213F, 0 for NTag215 and 63 for NTag216/216F.
     */
    byte logMask = 15;
    /**
     * Lazily read copy of page 2, which holds the static lock bytes. makeCardReadOnly fills it on
     * first use and does not refresh it after writing.
     */
    private byte[] staticLockBytes = null;

    static {
        eventIndex = 1;
        // This call has to run before anything calls a decoder, because both decoders read
        // charTable, charShiftSeed, the two mode flags and xorKey.
        initDecoderState();
        ViewConfiguration.getMinimumFlingVelocity();
        Gravity.getAbsoluteGravity(0, 0);
        ViewConfiguration.getMaximumFlingVelocity();
        Color.rgb(0, 0, 0);
        TextUtils.lastIndexOf("", '0');
        ntag213Info = new byte[]{};
        ntag215Info = new byte[]{};
        ntag216Info = new byte[]{};
        ntag213FInfo = new byte[]{};
        reserveInfo = new byte[]{};
        ntag216FInfo = new byte[]{};
        // seedShift is still 0 here, so step is 71. eventIndex becomes 71, and because 71 is odd
        // the throw below is skipped.
        int step = seedShift + 71;
        eventIndex = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    /**
     * The lock itself is done by the parent. The counter steps around the call do not affect it.
     */
    @Override
    public void blockDynamicLocking(int pageBlock) {
        int step = stateCounter + 63;
        stateSeed = step % 128;
        int parity = step % 2;
        super.blockDynamicLocking(pageBlock);
        int nextStep = stateCounter + 93;
        stateSeed = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    /**
     * Delegates to the parent, then checks the parity of stateCounter + 81 after the call returns.
     */
    @Override
    public void disableLockingAndConfiguration() {
        int step = stateCounter + 81;
        stateSeed = step % 128;
        int parity = step % 2;
        super.disableLockingAndConfiguration();
        if (parity != 0) {
            throw null;
        }
    }

    /**
     * The result always comes from the parent. The parity of stateCounter + 43 decides whether it
     * is returned or the method throws after the call.
     */
    @Override
    public boolean isBlockOfPageLocked(int pageBlock) {
        int step = stateCounter + 43;
        stateSeed = step % 128;
        if (step % 2 != 0) {
            super.isBlockOfPageLocked(pageBlock);
            throw null;
        }
        return super.isBlockOfPageLocked(pageBlock);
    }

    /**
     * Same pattern as isBlockOfPageLocked, driven by the parity of stateCounter + 87.
     */
    @Override
    public boolean isPageLocked(int page) {
        int step = stateCounter + 87;
        stateSeed = step % 128;
        if (step % 2 != 0) {
            super.isPageLocked(page);
            ((Object) null).hashCode();
            throw null;
        }
        return super.isPageLocked(page);
    }

    /**
     * Delegates to the parent. Unlike most methods here, it updates stateCounter from stateSeed
     * before the call.
     */
    @Override
    public void lockBlockOfPage(int pageBlock) {
        int step = stateSeed + 19;
        stateCounter = step % 128;
        int parity = step % 2;
        super.lockBlockOfPage(pageBlock);
        int nextStep = stateCounter + 121;
        stateSeed = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    /**
     * Switch cases fall through on purpose. NTag213 runs into the NTag213F case and NTag216 into
     * the NTag216F case, so each pair shares one layout. The inner cardType checks stop the F
     * branch from overwriting the non-F card's info and description. NTag215 returns directly, and
     * any other type leaves the layout fields unset.
     */
    NTag213215216(CustomModules customModules, CardType cardType) {
        super(customModules);
        this.cardType = cardType;
        switch (cardType) {
            case NTag213:
                {
                    this.cardInfo = ntag213Info;
                    // This expression over a framework call gives the table offset passed to
                    // decodeTagBytes for the NTag213 description.
                    int offset = TextUtils.lastIndexOf("", '0', 0) + 128;
                    Object[] result = new Object[1];
                    decodeTagBytes(null, null, offset, "", result);
                    this.cardDescription = ((String) result[0]).intern();
                }
            case NTag213F:
                // 45 pages of 4 bytes give 180 bytes. User pages 4 through 39 are 36 pages, or 144
                // bytes. The dynamic lock page (40) follows the user area, then configuration
                // pages 41 and 42, PWD at 43 and PACK at 44, the last page.
                this.mTotalMemory = 180;
                this.mUserMemorySize = 144;
                this.pageCount = 45;
                this.userPageCount = 36;
                this.firstUserPage = 4;
                this.lastUserPage = 39;
                this.lastPage = 44;
                this.lockBlockPages = 2;
                this.lockUnit = 2;
                this.logMask = 15;
                this.dynamicLockPage = 40;
                this.pwdPage = 43;
                this.packPage = 44;
                this.configPage = 41;
                if (cardType == CardType.NTag213F) {
                    this.cardInfo = ntag213FInfo;
                    // PointF.length(0, 0) is 0, so its sign term is 0 and the offset is 127.
                    float distance = PointF.length(0.0F, 0.0F);
                    int offset = (distance > 0.0F ? 1 : distance == 0.0F ? 0 : -1) + 127;
                    Object[] result = new Object[1];
                    decodeTagBytes(null, null, offset, "", result);
                    this.cardDescription = ((String) result[0]).intern();
                }
                break;
            case NTag215:
                {
                    // 135 pages of 4 bytes give 540 bytes. User pages 4 through 129 are 126 pages,
                    // or 504 bytes. Dynamic lock 130, configuration 131 and 132, PWD 133, PACK
                    // 134.
                    this.mTotalMemory = 540;
                    this.mUserMemorySize = 504;
                    this.pageCount = 135;
                    this.userPageCount = 126;
                    this.firstUserPage = 4;
                    this.lastUserPage = 129;
                    this.lastPage = 134;
                    this.lockBlockPages = 16;
                    this.lockUnit = 2;
                    // This type ORs nothing into dynamic lock byte 1 when made read-only.
                    this.logMask = 0;
                    this.dynamicLockPage = 130;
                    this.pwdPage = 133;
                    this.packPage = 134;
                    this.configPage = 131;
                    this.cardInfo = ntag215Info;
                    int offset = 127 - (ViewConfiguration.getPressedStateDuration() >> 16);
                    Object[] result = new Object[1];
                    decodeTagBytes(null, null, offset, "", result);
                    this.cardDescription = ((String) result[0]).intern();
                    return;
                }
            case NTag216:
                {
                    this.cardInfo = ntag216Info;
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    // The sign of the zoom controls timeout adjusts the seed passed to decodeChars
                    // by -1, 0 or +1.
                    int seed = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 28512;
                    Object[] result = new Object[1];
                    decodeChars("", seed, result);
                    this.cardDescription = ((String) result[0]).intern();
                }
            case NTag216F:
                // 231 pages of 4 bytes give 924 bytes. User pages 4 through 225 are 222 pages, or
                // 888 bytes. Dynamic lock 226, configuration 227 and 228, PWD 229, PACK 230.
                this.mTotalMemory = 924;
                this.mUserMemorySize = 888;
                this.pageCount = 231;
                this.userPageCount = 222;
                this.firstUserPage = 4;
                this.lastUserPage = 225;
                this.lastPage = 230;
                this.lockBlockPages = 16;
                this.lockUnit = 2;
                this.logMask = 63;
                this.dynamicLockPage = 226;
                this.pwdPage = 229;
                this.packPage = 230;
                this.configPage = 227;
                if (cardType == CardType.NTag216F) {
                    this.cardInfo = ntag216FInfo;
                    int seed = 34171 - KeyEvent.normalizeMetaState(0);
                    Object[] result = new Object[1];
                    decodeChars("", seed, result);
                    this.cardDescription = ((String) result[0]).intern();
                }
                break;
            default:
                break;
        }
    }

    // Decodes an obfuscated string through the key cursor and the xor key
    private static void decodeChars(String source, int seed, Object[] outResult) {
        // A null source leaves chars null, so the length read below requires a non-null source.
        char[] chars = (char[]) (source != null ? source.toCharArray() : source);
        KeyCursor cursor = new KeyCursor();
        cursor.seed = seed;
        int length = chars.length;
        long[] mixed = new long[length];
        cursor.index = 0;
        // The loop ends only once stepKeyCursor has moved cursor.index to the array length. Every
        // mixed value is stored at the index read before the step.
        while (cursor.index < chars.length) {
            int step = toggleB + 73;
            toggleA = step % 128;
            // The parity of toggleB + 73 chooses how the mixed value is combined with the constant
            // XOR xorKey: AND on odd steps, XOR on even ones.
            if (step % 2 != 0) {
                int position = cursor.index;
                long value = NTag210.CardDetails.mixChar(chars[cursor.index], cursor, cursor);
                mixed[position] = (0xcd3adfd7427a02c8L ^ xorKey) & value;
            } else {
                int position = cursor.index;
                long value = NTag210.CardDetails.mixChar(chars[cursor.index], cursor, cursor);
                mixed[position] = 0xcd3adfd7427a02c8L ^ xorKey ^ value;
            }
            GPIO2Configuration.stepKeyCursor(cursor, cursor);
        }
        char[] result = new char[length];
        cursor.index = 0;
        // Second pass: each 64-bit mixed value is cut to its low 16 bits to form one character.
        while (cursor.index < chars.length) {
            int step = toggleA + 77;
            toggleB = step % 128;
            int parity = step % 2;
            result[cursor.index] = (char) (int) mixed[cursor.index];
            GPIO2Configuration.stepKeyCursor(cursor, cursor);
            int nextStep = toggleB + 33;
            toggleA = nextStep % 128;
            int nextParity = nextStep % 2;
        }
        outResult[0] = new String(result);
    }

    // Decodes an obfuscated string by reverse lookup in the substitution table
    private static void decodeTagBytes(int[] codes, String chars, int offset, String bytesSource, Object[] outResult) {
        try {
            Object byteSource = bytesSource;
            Object charSource = chars;
            int step = toggleB + 103;
            int next = step % 128;
            toggleA = next;
            if (step % 2 != 0) {
                throw null;
            }
            if (bytesSource != null) {
                next += 47;
                toggleB = next % 128;
                if (next % 2 == 0) {
                    // getBytes with a charset name can throw the checked
                    // UnsupportedEncodingException. The catch below passes it on unchecked.
                    byteSource = bytesSource.getBytes("");
                    int trap = 76 / 0;
                } else {
                    byteSource = bytesSource.getBytes("");
                }
            }
            byte[] bytes = (byte[]) byteSource;
            char[] charArray = (char[]) (chars != null ? chars.toCharArray() : charSource);
            CharCursor cursor = new CharCursor();
            char[] table = NTag213215216.charTable;
            if (table != null) {
                int length = table.length;
                // The unmasked copy is local, so concurrent or repeated calls always start from
                // the same masked charTable.
                char[] unmasked = new char[length];
                for (int index = 0; index < length; index++) {
                    unmasked[index] = EV3PICCKeySettings.Builder.unmaskChar(table[index]);
                }
                table = unmasked;
            }
            int shift = MifareDUOXFile.DUOXFileSettings.deriveShift(charShiftSeed);
            // initDecoderState sets both mode flags to true, so with that setup this byte branch
            // is the one taken.
            if (reverseBytesMode) {
                cursor.length = bytes.length;
                char[] result = new char[cursor.length];
                cursor.index = 0;
                int bytesStep = toggleB + 121;
                toggleA = bytesStep % 128;
                int bytesParity = bytesStep % 2;
                while (cursor.index < cursor.length) {
                    // Output position i reads input byte length-1-i. For 3 bytes, result[0] comes
                    // from bytes[2] and result[2] from bytes[0]. Bytes are signed, so the offset
                    // moves them into a valid table index.
                    result[cursor.index] = (char) (table[bytes[cursor.length - 1 - cursor.index] + offset] - shift);
                    IDESFireEV1.CardDetails.stepCharCursor(cursor, cursor);
                }
                outResult[0] = new String(result);
                return;
            }
            if (reverseCharsMode) {
                int charsStep = toggleA + 79;
                toggleB = charsStep % 128;
                int charsParity = charsStep % 2;
                cursor.length = charArray.length;
                char[] result = new char[cursor.length];
                cursor.index = 0;
                while (cursor.index < cursor.length) {
                    // This branch subtracts the offset from the character instead of adding it to
                    // a byte.
                    result[cursor.index] = (char) (table[charArray[cursor.length - 1 - cursor.index] - offset] - shift);
                    IDESFireEV1.CardDetails.stepCharCursor(cursor, cursor);
                }
                outResult[0] = new String(result);
                return;
            }
            cursor.length = codes.length;
            char[] result = new char[cursor.length];
            cursor.index = 0;
            while (cursor.index < cursor.length) {
                // Here the cursor is advanced with index++ rather than through stepCharCursor.
                result[cursor.index] = (char) (table[codes[cursor.length - 1 - cursor.index] - offset] - shift);
                cursor.index++;
            }
            outResult[0] = new String(result);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns the static array itself, not a copy, so changes made by a caller are visible to
     * every NTag213 instance.
     */
    static byte[] getNtag213Info() {
        int step = stateSeed + 125;
        int next = stateCounter = step % 128;
        int parity = step % 2;
        byte[] info = NTag213215216.ntag213Info;
        int nextStep = next + 19;
        stateSeed = nextStep % 128;
        int nextParity = nextStep % 2;
        return info;
    }

    static byte[] getNtag215Info() {
        int step = stateCounter + 49;
        int next = stateSeed = step % 128;
        int parity = step % 2;
        byte[] info = NTag213215216.ntag215Info;
        int nextStep = next + 121;
        stateCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        return info;
    }

    static byte[] getNtag216Info() {
        int step = stateCounter + 1;
        int next = stateSeed = step % 128;
        int parity = step % 2;
        byte[] info = NTag213215216.ntag216Info;
        int nextStep = next + 63;
        stateCounter = nextStep % 128;
        if (nextStep % 2 == 0) {
            int trap = 0 / 0;
        }
        return info;
    }

    /**
     * Returns the shared NTag213F array only when stateCounter + 103 is even.
     */
    static byte[] getNtag213FInfo() {
        int step = stateCounter + 103;
        stateSeed = step % 128;
        if (step % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return ntag213FInfo;
    }

    static byte[] getReserveInfo() {
        int step = stateCounter + 9;
        stateSeed = step % 128;
        int parity = step % 2;
        byte[] info = NTag213215216.reserveInfo;
        if (parity != 0) {
            int trap = 38 / 0;
        }
        return info;
    }

    static byte[] getNtag216FInfo() {
        int step = stateSeed + 123;
        int next = step % 128;
        stateCounter = next;
        if (step % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        byte[] info = NTag213215216.ntag216FInfo;
        next += 87;
        stateSeed = next % 128;
        if (next % 2 != 0) {
            int trap = 45 / 0;
        }
        return info;
    }

    /**
     * Builds a new CardDetails on every call from the layout the constructor set, with a fixed
     * page size of 4 bytes. The fields uid, atqa, sak and maxTransceiveLength are copied only when
     * the reader reports protocol details, and otherwise keep their default values.
     */
    @Override
    public NTag210.CardDetails getCardDetails() {
        NTag210.CardDetails cardDetails = new NTag210.CardDetails();
        cardDetails.userMemory = this.mUserMemorySize;
        cardDetails.totalMemory = this.mTotalMemory;
        cardDetails.cardInfo = this.cardInfo;
        cardDetails.tagName = this.cardType.getTagName();
        cardDetails.description = this.cardDescription;
        cardDetails.pageSize = 4;
        ProtocolDetails protocolDetails = this.getReader().getProtocolDetails();
        if (protocolDetails != null) {
            int step = stateCounter + 85;
            stateSeed = step % 128;
            if (step % 2 != 0) {
                cardDetails.uid = protocolDetails.uid;
                cardDetails.atqa = protocolDetails.atqa;
                cardDetails.sak = protocolDetails.sak;
                cardDetails.maxTransceiveLength = protocolDetails.maxTransceiveLength;
                ((Object) null).hashCode();
                throw null;
            }
            cardDetails.uid = protocolDetails.uid;
            cardDetails.atqa = protocolDetails.atqa;
            cardDetails.sak = protocolDetails.sak;
            cardDetails.maxTransceiveLength = protocolDetails.maxTransceiveLength;
        }
        int step = stateSeed + 31;
        stateCounter = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return cardDetails;
    }

    @Override
    public int counterRead() {
        int step = stateSeed + 99;
        stateCounter = step % 128;
        int parity = step % 2;
        // The raw response to the command goes through the utility's bytesToInt. That conversion
        // decides the byte order of the returned counter value.
        int counterValue = CustomModules.getUtility()
                .bytesToInt(sendCommand(new byte[]{}));
        int nextStep = stateCounter + 105;
        stateSeed = nextStep % 128;
        int nextParity = nextStep % 2;
        return counterValue;
    }

    @Override
    public void enableCounter(boolean enable) {
        int step = stateCounter + 93;
        stateSeed = step % 128;
        int parity = step % 2;
        // Lazy cache fill. Later calls reuse configBytes without reading the tag again.
        if (this.configBytes == null) {
            int cacheStep = stateSeed + 3;
            stateCounter = cacheStep % 128;
            if (cacheStep % 2 == 0) {
                this.configBytes = readConfig(this.configPage);
                int trap = 67 / 0;
            } else {
                this.configBytes = readConfig(this.configPage);
            }
        }
        // Changes are made to a copy so that configBytes changes only after writePage has
        // returned. If the write throws, the cache still matches the tag. Index 4 requires at
        // least five cached bytes.
        byte[] configCopy = Arrays.copyOfRange(this.configBytes, 0
            , this.configBytes.length);
        if (!enable) {
            // Bit 0x10 of byte 4 turns the counter on or off. For example, 0x15 & 0xef gives 0x05,
            // and 0x05 | 0x10 gives 0x15. The other bits of the byte are kept.
            configCopy[4] &= 0xef;
        } else {
            int enableStep = stateSeed + 109;
            stateCounter = enableStep % 128;
            int enableParity = enableStep % 2;
            configCopy[4] |= 0x10;
        }
        // Bytes 4 to 7 of the cached configuration belong to the page after configPage, so only
        // that page is written.
        writePage(this.configPage + 1, Arrays.copyOfRange(configCopy, 4, 8));
        this.configBytes = configCopy;
    }

    @Override
    public void enableMirroring(NTag210.MirrorType mirrorType, int mirrorPage, byte mirrorByte) {
        // mirrorByte must be 0 to 3, because it is shifted into the two bits 5 and 4 of
        // configuration byte 0. Anything else throws the UsageException at the end of the method.
        if (mirrorByte <= 3 && mirrorByte >= 0) {
            if (this.configBytes == null) {
                this.configBytes = readConfig(this.configPage);
            }
            byte[] configCopy = Arrays.copyOfRange(this.configBytes, 0
                , this.configBytes.length);
            int mirrorLength;
            switch (mirrorType) {
                case NFC_CNT_ASCII_MIRROR:
                    // Mirror length in bytes is a fixed size per mirror type plus the starting
                    // byte within the page: 6 for the counter, 14 for the UID, 21 for both.
                    mirrorLength = mirrorByte + 6;
                    break;
                case UID_ASCII_MIRROR:
                    mirrorLength = mirrorByte + 14;
                    break;
                case UID_NFC_CNT_ASCII_MIRROR:
                    mirrorLength = mirrorByte + 21;
                    break;
                case NO_ASCII_MIRROR:
                    mirrorLength = 0;
                    break;
                default:
                    return;
            }
            if (mirrorLength != 0) {
                int counter = stateSeed;
                int step = counter + 23;
                stateCounter = step % 128;
                int pages;
                int extraPage;
                countPages: {
                    if (step % 2 == 0) {
                        pages = mirrorLength % 5;
                        if (mirrorLength << 2 <= 0) {
                            extraPage = 0;
                            break countPages;
                        }
                    } else {
                        // Taken when stateSeed is even. Pages are the length divided by 4, rounded
                        // up: stateSeed + 57 is then odd, so any remainder adds one page. A
                        // counter mirror at byte 0 needs 6 bytes, which gives 1 page plus 1 extra
                        // page, so 2 pages.
                        pages = mirrorLength / 4;
                        if (mirrorLength % 4 <= 0) {
                            extraPage = 0;
                            break countPages;
                        }
                    }
                    counter += 57;
                    stateCounter = counter % 128;
                    if (counter % 2 != 0) {
                        extraPage = 1;
                    } else {
                        extraPage = 0;
                    }
                }
                int mirrorPages = pages + extraPage;
                // The mirror must start at page 3 or later and end by lastPage. The error message
                // ends with the highest start page allowed: for NTag213 (lastPage 44) with a
                // 2-page mirror this is 42.
                if (mirrorPage < 3 || mirrorPage + mirrorPages > this.lastPage) {
                    StringBuilder builder = new StringBuilder();
                    int offset = 127 - KeyEvent.getDeadChar(0, 0);
                    Object[] result = new Object[1];
                    decodeTagBytes(null, null, offset, "", result);
                    String message = builder.append(((String) result[0]).intern()).append(this.lastPage - mirrorPages).toString();
                    throw new UsageException(message);
                }
                // Keeps only bit 2, the modulation bit set by enableModulation, and clears the
                // rest of byte 0 before the new mirror settings are placed in it.
                byte keptBits = configCopy[0] &= 4;
                // Byte 0 becomes the mirror type code in bits 7 and 6, the kept bit 2 and the
                // mirror byte in bits 5 and 4. Byte 2 holds the page where the mirror starts.
                configCopy[0] = (byte) ((configCopy[0] = (byte) (NTag210.MirrorType.mirrorCode(mirrorType) << 6 | keptBits)) | mirrorByte << 4);
                configCopy[2] = (byte) mirrorPage;
            } else {
                // NO_ASCII_MIRROR clears the mirror fields but keeps the modulation bit, and sets
                // the mirror page to 0.
                configCopy[0] &= 4;
                configCopy[2] = 0;
            }
            // Only the first page of the configuration is written, and the cache is replaced after
            // the write returns.
            writePage(this.configPage, Arrays.copyOfRange(configCopy, 0, 4));
            this.configBytes = configCopy;
            return;
        }
        int offset = 127 - View.combineMeasuredStates(0, 0);
        Object[] result = new Object[1];
        decodeTagBytes(null, null, offset, "", result);
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Works like enableCounter, but on bit 0x04 of byte 0 of configPage. enableMirroring keeps
     * that bit when it rewrites byte 0.
     */
    @Override
    public void enableModulation(boolean enable) {
        int step = stateCounter + 37;
        stateSeed = step % 128;
        int parity = step % 2;
        if (this.configBytes == null) {
            int cacheStep = stateSeed + 71;
            stateCounter = cacheStep % 128;
            if (cacheStep % 2 == 0) {
                this.configBytes = readConfig(this.configPage);
                ((Object) null).hashCode();
                throw null;
            }
            this.configBytes = readConfig(this.configPage);
            int nextStep = stateSeed + 93;
            stateCounter = nextStep % 128;
            int nextParity = nextStep % 2;
        }
        byte[] configCopy = Arrays.copyOfRange(this.configBytes, 0
            , this.configBytes.length);
        if (!enable) {
            // 0xfb clears only bit 2. For example, 0x44 becomes 0x40.
            configCopy[0] &= 0xfb;
        } else {
            int enableStep = stateSeed + 35;
            stateCounter = enableStep % 128;
            int enableParity = enableStep % 2;
            configCopy[0] |= 4;
        }
        writePage(this.configPage, Arrays.copyOfRange(configCopy, 0, 4));
        this.configBytes = configCopy;
    }

    /**
     * Bit 0x08 of byte 4 decides whether the counter needs the password. The page after configPage
     * is written, and the cache is updated only after the write.
     */
    @Override
    public void enableCounterPwdProtection(boolean enable) {
        if (this.configBytes == null) {
            this.configBytes = readConfig(this.configPage);
        }
        byte[] configCopy = Arrays.copyOfRange(this.configBytes, 0
            , this.configBytes.length);
        if (enable) {
            int enableStep = stateSeed + 43;
            stateCounter = enableStep % 128;
            int enableParity = enableStep % 2;
            configCopy[4] |= 8;
        } else {
            configCopy[4] &= 0xf7;
        }
        writePage(this.configPage + 1, Arrays.copyOfRange(configCopy, 4, 8));
        this.configBytes = configCopy;
        int step = stateSeed + 81;
        stateCounter = step % 128;
        int parity = step % 2;
    }

    /**
     * Sets lock bits in two places: first the static lock bytes on page 2, then the dynamic lock
     * page for this card type. Three debug messages are logged around the writes. Each lock page
     * is read once and then cached.
     */
    @Override
    public void makeCardReadOnly() throws UnsupportedEncodingException {
        int step = stateSeed + 55;
        stateCounter = step % 128;
        int parity = step % 2;
        ILogger logger = this.customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = TextUtils.lastIndexOf("", '0', 0) + 128;
        Object[] tagResult = new Object[1];
        decodeTagBytes(null, null, tagOffset, "", tagResult);
        String tag = ((String) tagResult[0]).intern();
        int messageOffset = 127 - TextUtils.indexOf("", "", 0, 0);
        Object[] messageResult = new Object[1];
        decodeTagBytes(null, null, messageOffset, "", messageResult);
        logger.log(level, tag, ((String) messageResult[0]).intern());
        if (this.staticLockBytes == null) {
            int cacheStep = stateSeed + 109;
            stateCounter = cacheStep % 128;
            int cacheParity = cacheStep % 2;
            this.staticLockBytes = readConfig(2);
            int nextStep = stateSeed + 101;
            stateCounter = nextStep % 128;
            if (nextStep % 2 == 0) {
                int filler = 4 % 2;
            }
        }
        byte[] staticLockBytes = this.staticLockBytes;
        byte[] staticLockCopy = Arrays.copyOfRange(staticLockBytes, 0, staticLockBytes.length);
        // Only the upper four bits of byte 2 and all bits of byte 3 are set. Bytes 0 and 1 of page
        // 2 are written back as they were read.
        staticLockCopy[2] |= 0xf0;
        staticLockCopy[3] |= 0xff;
        writePage(2, Arrays.copyOfRange(staticLockCopy, 0, 4));
        if (this.dynamicLockBytes == null) {
            int lockStep = stateCounter + 109;
            stateSeed = lockStep % 128;
            int lockParity = lockStep % 2;
            this.dynamicLockBytes = readConfig(this.dynamicLockPage);
        }
        byte[] dynamicLockCopy = Arrays.copyOfRange(this.dynamicLockBytes, 0, this.dynamicLockBytes.length);
        byte previousLockByte = dynamicLockCopy[0];
        // Byte 0 of the dynamic lock page is set to all ones. Byte 1 only gains the bits in
        // logMask, so with NTag215's mask of 0 it is written unchanged.
        dynamicLockCopy[0] = -1;
        dynamicLockCopy[1] |= logMask;
        writePage(this.dynamicLockPage, Arrays.copyOfRange(dynamicLockCopy, 0, 4));
        ILogger lockLogger = this.customModules.getLogger();
        ILogger.LogLevel lockLevel = ILogger.LogLevel.DEBUG;
        int lockTagOffset = 127 - Color.green(0);
        Object[] lockTagResult = new Object[1];
        decodeTagBytes(null, null, lockTagOffset, "", lockTagResult);
        String lockTag = ((String) lockTagResult[0]).intern();
        int lockMessageSeed = View.MeasureSpec.getSize(0) + 52067;
        Object[] lockMessageResult = new Object[1];
        decodeChars("", lockMessageSeed, lockMessageResult);
        lockLogger.log(lockLevel, lockTag, ((String) lockMessageResult[0]).intern());
        ILogger doneLogger = this.customModules.getLogger();
        ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
        int doneTagOffset = (android.os.Process.myPid() >> 22) + 127;
        Object[] doneTagResult = new Object[1];
        decodeTagBytes(null, null, doneTagOffset, "", doneTagResult);
        String doneTag = ((String) doneTagResult[0]).intern();
        int doneMessageSeed = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 57991;
        Object[] doneMessageResult = new Object[1];
        decodeChars("", doneMessageSeed, doneMessageResult);
        doneLogger.log(doneLevel, doneTag, ((String) doneMessageResult[0]).intern());
    }

    /**
     * Reads the dynamic lock page fresh instead of using dynamicLockBytes, and does not update
     * that cache. The bits set in byte 2 differ by type, and NTag213F and NTag216F have no branch,
     * so their page is written back unchanged.
     */
    @Override
    public void lockTheBlockingOfAllDynamicPages() {
        byte[] lockBytes = readConfig(this.dynamicLockPage);
        byte[] lockCopy = Arrays.copyOfRange(lockBytes, 0, lockBytes.length);
        if (this.cardType == CardType.NTag213) {
            lockCopy[2] |= 0x3f;
        } else if (this.cardType == CardType.NTag215) {
            int typeStep = stateCounter + 5;
            stateSeed = typeStep % 128;
            int typeParity = typeStep % 2;
            lockCopy[2] |= 0xf;
        } else if (this.cardType == CardType.NTag216) {
            lockCopy[2] |= 0x7f;
        }
        writePage(this.dynamicLockPage, Arrays.copyOfRange(lockCopy, 0, 4));
        int step = stateCounter + 45;
        stateSeed = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    @Override
    @Deprecated
    public void setMemProtectionAndPwdVerificationForReadWriteAccess(byte startPage, boolean requirePwdFlag) {
        // Reads the configuration again instead of using configBytes, and leaves that cache as it
        // was. Byte 3 takes the start page, and bit 0x80 of byte 4 is set or cleared from
        // requirePwdFlag.
        byte[] configPageBytes = readConfig(this.configPage);
        byte[] configCopy = Arrays.copyOfRange(configPageBytes, 0, configPageBytes.length);
        if (requirePwdFlag) {
            int pwdStep = stateSeed + 45;
            stateCounter = pwdStep % 128;
            configCopy[3] = startPage;
            configCopy[4] |= 0x80;
        } else {
            configCopy[3] = startPage;
            configCopy[4] &= 0x7f;
        }
        // Byte 3 is on configPage and byte 4 on the page after it, so both pages are written, in
        // that order.
        writePage(this.configPage, Arrays.copyOfRange(configCopy, 0, 4));
        writePage(this.configPage + 1, Arrays.copyOfRange(configCopy, 4, 8));
        int step = stateCounter + 123;
        stateSeed = step % 128;
        int parity = step % 2;
    }

    @Override
    public void setStartPageAddressForPwdAuth(byte startPage) {
        int counter = stateSeed;
        int step = counter + 91;
        stateCounter = step % 128;
        if (step % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        // Masking with 0xff reads the byte as unsigned, so -1 is treated as page 255.
        if ((startPage & 0xff) >= 0 && (startPage & 0xff) <= 255) {
            counter += 87;
            stateCounter = counter % 128;
            int parity = counter % 2;
            byte[] configPageBytes = readConfig(this.configPage);
            byte[] configCopy = Arrays.copyOfRange(configPageBytes, 0, configPageBytes.length);
            // Only byte 3, the start page, changes. The page is written without refreshing
            // configBytes.
            configCopy[3] = startPage;
            writePage(this.configPage, Arrays.copyOfRange(configCopy, 0, 4));
            int nextStep = stateCounter + 111;
            stateSeed = nextStep % 128;
            int nextParity = nextStep % 2;
            return;
        }
        int offset = 127 - (android.os.Process.myPid() >> 22);
        Object[] result = new Object[1];
        decodeTagBytes(null, null, offset, "", result);
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Reads the configuration fresh and changes only bit 0x80 of byte 4, then writes just the page
     * after configPage.
     */
    @Override
    public void setPwdProtectionForReadWriteAccess(boolean requirePwdFlag) {
        byte[] configPageBytes = readConfig(this.configPage);
        byte[] configCopy = Arrays.copyOfRange(configPageBytes, 0, configPageBytes.length);
        if (!requirePwdFlag) {
            configCopy[4] &= 0x7f;
        } else {
            int counter = NTag213215216.stateCounter;
            int step = counter + 121;
            stateSeed = step % 128;
            configCopy[4] |= 0x80;
            counter += 3;
            stateSeed = counter % 128;
            int parity = counter % 2;
        }
        writePage(this.configPage + 1, Arrays.copyOfRange(configCopy, 4, 8));
    }

    // Sets up the tables used by the string decoders
    static void initDecoderState() {
        charTable = new char[]{};
        charShiftSeed = 32989758;
        reverseCharsMode = true;
        reverseBytesMode = true;
        xorKey = -8236669753612007707L;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
