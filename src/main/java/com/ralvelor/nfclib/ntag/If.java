/*
 * Models an NTAG212 tag on top of NTag210. The constructor fixes the memory map: 41 four-byte
 * pages, user pages 4 to 35, dynamic lock bytes on page 36 and configuration on page 37. The lock
 * methods read the lock bytes, OR in bits and write them back. Block locking for pages 16 to
 * lastUserPage goes through the dynamic lock page, and dynamicLockBytes caches that page after its
 * first readConfig. Pages 3 to 15 use the superclass check. Description, log and UsageException
 * text comes from e, which reads the static IsoDepReader table filled by the static initializer.
 */
package com.ralvelor.nfclib.ntag;

import com.ralvelor.nfclib.ultralight.core.u2cf;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.ProtocolDetails;
import com.ralvelor.nfclib.desfire.IMIFAREIdentity;
import com.ralvelor.nfclib.desfire.MFPDESFireFile;
import com.ralvelor.nfclib.exceptions.PICCException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

class If
        extends NTag210
        implements INTag212 {
    private static int $10;
    private static int $11 = 1;
    private static final int ISORespStatusType = 41;
    /**
     * Source character table for e. It is set by CardType() in the static initializer, and e
     * copies params[1] characters from it starting at params[0].
     */
    private static char[] IsoDepReader;
    private static int initSeed;
    private static final String close = null;
    private static int flowCounter = 1;
    private static final int equals = 32;
    private static final int getLogger = 164;
    private static final int getSW1 = 4;
    private static final int getSW2 = 35;
    private static final int hashCode = 40;
    private static int flowState;
    private static final int isoExternalAuthenticate = 128;
    /**
     * Shared card-info bytes. Every constructor call assigns this array to cardInfo, and
     * getNtag212Info returns the same array, so a change through one reference is seen through all
     * of them.
     */
    private static final byte[] ntag212Info;
    private static int initState;
    /**
     * Cached contents of the static lock page, filled by makeCardReadOnly on first use; null means
     * the page has not been read yet.
     */
    private byte[] staticLockCache = null;

    static {
        initState = 1;
        // Fills IsoDepReader here so that e can read it when the constructor builds
        // cardDescription.
        CardType();
        ntag212Info = new byte[]{};
        int next = initSeed + 39;
        initState = next % 128;
        int parity = next % 2;
    }

    If(CustomModules modules) {
        super(modules);
        // 164 total bytes is 41 pages of 4 bytes; 128 user bytes is the 32 pages from 4 to 35
        // inclusive.
        mTotalMemory = 164;
        mUserMemorySize = 128;
        pageCount = 41;
        userPageCount = 32;
        firstUserPage = 4;
        lastUserPage = 35;
        lastPage = 40;
        cardType = CardType.NTag212;
        // lockBlockPages 2 makes each dynamic lock bit in bytes 0 and 1 cover two pages; together
        // with lockUnit 2, each block-locking bit in byte 2 covers four pages.
        lockBlockPages = 2;
        lockUnit = 2;
        dynamicLockPage = 36;
        pwdPage = 39;
        packPage = 40;
        configPage = 37;
        int[] params = {};
        Object[] out = new Object[1];
        e("", true, params, out);
        // The decoded text is interned and kept as the description that getCardDetails reports.
        cardDescription = ((String) out[0]).intern();
        cardInfo = ntag212Info;
    }

    static byte[] getNtag212Info() {
        int zero = 2 % 2;
        int counter = If.flowCounter;
        int next = counter + 81;
        flowState = next % 128;
        int parity = next % 2;
        // Returns the static array itself, not a copy.
        byte[] info = ntag212Info;
        int after = counter + 67;
        flowState = after % 128;
        int afterParity = after % 2;
        return info;
    }

    @Override
    public NTag210.CardDetails getCardDetails() {
        int zero = 2 % 2;
        // Builds a new CardDetails on each call from the fields the constructor set; the page size
        // is fixed at 4 bytes.
        NTag210.CardDetails cardDetails = new NTag210.CardDetails();
        cardDetails.userMemory = mUserMemorySize;
        cardDetails.totalMemory = mTotalMemory;
        cardDetails.cardInfo = cardInfo;
        cardDetails.tagName = cardType.getTagName();
        cardDetails.description = cardDescription;
        cardDetails.pageSize = 4;
        ProtocolDetails protocolDetails = getReader().getProtocolDetails();
        // uid, ATQA, SAK and maximum transceive length are copied only when the reader supplies
        // protocol details; otherwise those fields keep the values CardDetails starts with.
        if (protocolDetails != null) {
            int next = flowCounter + 105;
            flowState = next % 128;
            int parity = next % 2;
            cardDetails.uid = protocolDetails.uid;
            cardDetails.atqa = protocolDetails.atqa;
            cardDetails.sak = protocolDetails.sak;
            cardDetails.maxTransceiveLength = protocolDetails.maxTransceiveLength;
        }
        int next = flowCounter + 85;
        flowState = next % 128;
        int parity = next % 2;
        return cardDetails;
    }

    @Override
    public void lockBlockOfPage(int page) {
        int zero = 2 % 2;
        int counter = If.flowCounter;
        int next = counter + 61;
        flowState = next % 128;
        int parity = next % 2;
        // Only pages 16 through lastUserPage, other than the dynamic lock page, have a dynamic
        // lock bit; pages below 16 and the lock page itself fall through to the UsageException.
        if (page != dynamicLockPage && page >= 16) {
            counter += 91;
            flowState = counter % 128;
            int counterParity = counter % 2;
            if (page <= lastUserPage) {
                // Lazy read: the first lock call reads page 36 from the card, and later calls
                // reuse the cached bytes.
                if (dynamicLockBytes == null) {
                    dynamicLockBytes = readConfig(dynamicLockPage);
                }
                // Works on a copy so that the cache is replaced only after writePage returns; if
                // the write throws, dynamicLockBytes still holds the old bits.
                byte[] lockBytes = Arrays.copyOfRange(dynamicLockBytes, 0, dynamicLockBytes.length);
                // Each lock bit covers a block of lockBlockPages pages starting at page 16
                int bit = (page - 16) / lockBlockPages;
                // Example: page 35 gives bit (35-16)/2 = 9, so index 1 and mask 1 << 1; page 21
                // gives bit 2 in byte 0.
                int index = bit / 8;
                byte current = lockBytes[index];
                lockBytes[index] = (byte) (1 << bit % 8 | current);
                // Only the first four bytes are written, because a page holds four bytes.
                writePage(dynamicLockPage, Arrays.copyOfRange(lockBytes, 0, 4));
                dynamicLockBytes = lockBytes;
                return;
            }
        }
        // The message joins two decoded strings with lastUserPage and dynamicLockPage, so the text
        // carries the upper page bound and the lock page number.
        StringBuilder builder = new StringBuilder();
        int[] firstParams = {};
        Object[] firstOut = new Object[1];
        e("",
                false, firstParams, firstOut);
        StringBuilder prefix = builder.append(((String) firstOut[0]).intern()).append(lastUserPage);
        int[] secondParams = {};
        Object[] secondOut = new Object[1];
        e("", false,
                secondParams, secondOut);
        String message = prefix.append(((String) secondOut[0]).intern()).append(dynamicLockPage).toString();
        throw new UsageException(message);
    }

    @Override
    public boolean isPageLocked(int page) {
        int zero = 2 % 2;
        // Pages 3 through 15 are answered by the superclass. Every other page, including 0 to 2,
        // goes to isBlockOfPageLocked, which rejects pages outside 16..lastUserPage.
        if (page <= 15) {
            int counter = If.flowCounter;
            int next = counter + 95;
            flowState = next % 128;
            int parity = next % 2;
            if (page >= 3) {
                counter += 11;
                flowState = counter % 128;
                int counterParity = counter % 2;
                return super.isPageLocked(page);
            }
        }
        return isBlockOfPageLocked(page);
    }

    @Override
    public boolean isBlockOfPageLocked(int page) {
        int zero = 2 % 2;
        int next = flowState + 105;
        flowCounter = next % 128;
        invalid: {
            if (next % 2 == 0) {
                int lockPage = dynamicLockPage;
                int failure = 23 / 0;
                if (page == lockPage) {
                    break invalid;
                }
            } else if (page == dynamicLockPage) {
                break invalid;
            }
            // Uses the same bit mapping as lockBlockOfPage, so a page reads as locked once the bit
            // for its two-page block is set. Example: page 20 maps to bit 2, mask 0x04 in byte 0.
            if (page >= 16 && page <= lastUserPage) {
                if (dynamicLockBytes == null) {
                    dynamicLockBytes = readConfig(dynamicLockPage);
                    int step = flowState + 81;
                    flowCounter = step % 128;
                    int stepParity = step % 2;
                }
                byte[] lockBytes = Arrays.copyOfRange(dynamicLockBytes, 0, dynamicLockBytes.length);
                int bit = (page - 16) / lockBlockPages;
                byte mask = (byte) (1 << bit % 8);
                // Only the page's own bit decides the result; other lock bits in the same byte are
                // ignored.
                if ((lockBytes[bit / 8] & mask) == mask) {
                    int step = flowCounter + 41;
                    flowState = step % 128;
                    int stepParity = step % 2;
                    return true;
                }
                return false;
            }
        }
        StringBuilder builder = new StringBuilder();
        int[] firstParams = {};
        Object[] firstOut = new Object[1];
        // Built like the message in lockBlockOfPage, except that the first string is decoded with
        // a null key and reversed.
        e(null, true, firstParams, firstOut);
        StringBuilder prefix = builder.append(((String) firstOut[0]).intern()).append(lastUserPage);
        int[] secondParams = {};
        Object[] secondOut = new Object[1];
        e("", false,
                secondParams, secondOut);
        String message = prefix.append(((String) secondOut[0]).intern()).append(dynamicLockPage).toString();
        throw new UsageException(message);
    }

    // Decodes an obfuscated string from IsoDepReader into out[0]
    private static void e(String key, boolean reverse, int[] params, Object[] out) {
        try {
            int zero = 2 % 2;
            int next = $10 + 73;
            $11 = next % 128;
            int parity = next % 2;
            // A null key skips the per-character key pass entirely.
            byte[] keyBytes = key != null ? key.getBytes("") : null;
            u2cf cursor = new u2cf();
            // params holds offset, length, shift and rotation in that order. The result goes into
            // out[0], because the method returns nothing.
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] source = IsoDepReader;
            // Each table character is mapped through IMIFAREIdentity.CardDetails.j before the
            // slice is taken.
            if (source != null) {
                int sourceLength = source.length;
                char[] converted = new char[sourceLength];
                for (int index = 0; index < sourceLength; index++) {
                    converted[index] = IMIFAREIdentity.CardDetails.j(source[index]);
                }
                source = converted;
            }
            char[] chars = new char[length];
            // Takes length characters starting at offset; that range must lie inside the table.
            System.arraycopy(source, offset, chars, 0, length);
            if (keyBytes != null) {
                char[] decoded = new char[length];
                cursor.apduExchange = 0;
                char previous = '\0';
                // Each output character depends on its input character and on the previous output
                // character, starting from '\0'. Key byte 1 picks PICCException.i and any other
                // byte picks MFPDESFireFile.f. The loop ends only once PICCException.h has moved
                // cursor.apduExchange up to length.
                while (cursor.apduExchange < length) {
                    int step = $10 + 77;
                    $11 = step % 128;
                    int stepParity = step % 2;
                    if (keyBytes[cursor.apduExchange] == 1) {
                        decoded[cursor.apduExchange] = PICCException.i(chars[cursor.apduExchange], previous);
                    } else {
                        decoded[cursor.apduExchange] = MFPDESFireFile.f(chars[cursor.apduExchange], previous);
                    }
                    previous = decoded[cursor.apduExchange];
                    PICCException.h(cursor, cursor);
                }
                chars = decoded;
            }
            // Rotates left by rotation: with length 5 and rotation 2, "abcde" becomes "cdeab".
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                int remaining = length - rotation;
                System.arraycopy(copy, 0, chars, remaining, rotation);
                System.arraycopy(copy, rotation, chars, 0, remaining);
            }
            // Reversal runs after rotation, so swapping these two steps would change the output.
            if (reverse) {
                int step = $10 + 3;
                $11 = step % 128;
                int stepParity = step % 2;
                char[] reversed = new char[length];
                cursor.apduExchange = 0;
                while (cursor.apduExchange < length) {
                    reversed[cursor.apduExchange] = chars[length - cursor.apduExchange - 1];
                    cursor.apduExchange++;
                }
                chars = reversed;
            }
            // Subtracts params[2] from every character; a shift of 0 or less leaves the characters
            // unchanged.
            if (shift > 0) {
                cursor.apduExchange = 0;
                while (cursor.apduExchange < length) {
                    int step = $11 + 103;
                    $10 = step % 128;
                    int stepParity = step % 2;
                    chars[cursor.apduExchange] = (char) (chars[cursor.apduExchange] - params[2]);
                    cursor.apduExchange++;
                }
            }
            out[0] = new String(chars);
        } catch (Throwable undeclared) {
            // Any failure, checked or not, is rethrown unchanged through rethrow$ rather than
            // wrapped.
            throw rethrow$(undeclared);
        }
    }

    @Override
    public void blockDynamicLocking(int page) {
        int zero = 2 % 2;
        int next = flowState + 39;
        int counter = next % 128;
        flowCounter = counter;
        int parity = next % 2;
        // The dynamic lock page and pages past lastUserPage get the same UsageException as in the
        // other lock methods.
        if (page != dynamicLockPage) {
            counter += 67;
            flowState = counter % 128;
            if ((counter % 2 != 0 ? page >= 73 : page >= 16) && page <= lastUserPage) {
                if (dynamicLockBytes == null) {
                    dynamicLockBytes = readConfig(dynamicLockPage);
                }
                byte[] lockBytes = Arrays.copyOfRange(dynamicLockBytes, 0, dynamicLockBytes.length);
                // Sets one bit in byte 2 for each four-page group. Example: page 27 gives
                // (27-16)/(2*2) = 2, so 0x04, and page 35 gives bit 4, so 0x10. The shift applies
                // after the division and before the OR.
                lockBytes[2] = (byte) (1 << (page - 16) / (lockUnit * lockBlockPages) | lockBytes[2]);
                writePage(dynamicLockPage, Arrays.copyOfRange(lockBytes, 0, 4));
                dynamicLockBytes = lockBytes;
                int step = flowCounter + 93;
                flowState = step % 128;
                if (step % 2 != 0) {
                    throw null;
                }
                return;
            }
        }
        StringBuilder builder = new StringBuilder();
        int[] firstParams = {};
        Object[] firstOut = new Object[1];
        e("",
                false, firstParams, firstOut);
        StringBuilder prefix = builder.append(((String) firstOut[0]).intern()).append(lastUserPage);
        int[] secondParams = {};
        Object[] secondOut = new Object[1];
        e("", false,
                secondParams, secondOut);
        String message = prefix.append(((String) secondOut[0]).intern()).append(dynamicLockPage).toString();
        throw new UsageException(message);
    }

    @Override
    public void makeCardReadOnly() throws UnsupportedEncodingException {
        int zero = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel logLevel = ILogger.LogLevel.DEBUG;
        int[] tagParams = {};
        Object[] tagOut = new Object[1];
        e("", false, tagParams, tagOut);
        String tag = ((String) tagOut[0]).intern();
        int[] messageParams = {};
        Object[] messageOut = new Object[1];
        e("", false,
                messageParams, messageOut);
        // Logs a debug line before any write to the card.
        logger.log(logLevel, tag, ((String) messageOut[0]).intern());
        if (staticLockCache == null) {
            int step = flowCounter + 41;
            flowState = step % 128;
            if (step % 2 != 0) {
                staticLockCache = readConfig(5);
            } else {
                staticLockCache = readConfig(2);
            }
        }
        byte[] staticLockBytes = Arrays.copyOfRange(staticLockCache, 0, staticLockCache.length);
        // Sets the upper four bits of byte 2 and all of byte 3, then writes page 2; because of the
        // OR, bits already set stay set.
        staticLockBytes[2] |= 0xf0;
        staticLockBytes[3] |= 0xff;
        writePage(2, Arrays.copyOfRange(staticLockBytes, 0, 4));
        if (dynamicLockBytes == null) {
            int step = flowState + 107;
            flowCounter = step % 128;
            if (step % 2 == 0) {
                dynamicLockBytes = readConfig(dynamicLockPage);
                int failure = 76 / 0;
            } else {
                dynamicLockBytes = readConfig(dynamicLockPage);
            }
        }
        // The local name shadows the field, so the cached array is reached through this.
        byte[] dynamicLockBytes = Arrays.copyOfRange(this.dynamicLockBytes, 0, this.dynamicLockBytes.length);
        // Sets bits 0 to 9 across bytes 0 and 1, the same bits lockBlockOfPage sets one at a time
        // for pages 16 through 35, then writes page 36.
        dynamicLockBytes[0] |= 0xff;
        dynamicLockBytes[1] |= 3;
        writePage(dynamicLockPage, Arrays.copyOfRange(dynamicLockBytes, 0, 4));
        // Two more debug lines follow the writes.
        ILogger secondLogger = customModules.getLogger();
        ILogger.LogLevel secondLogLevel = ILogger.LogLevel.DEBUG;
        int[] secondTagParams = {};
        Object[] secondTagOut = new Object[1];
        e("", false, secondTagParams, secondTagOut);
        String secondTag = ((String) secondTagOut[0]).intern();
        int[] secondMessageParams = {};
        Object[] secondMessageOut = new Object[1];
        e("", true, secondMessageParams, secondMessageOut);
        secondLogger.log(secondLogLevel, secondTag, ((String) secondMessageOut[0]).intern());
        ILogger thirdLogger = customModules.getLogger();
        ILogger.LogLevel thirdLogLevel = ILogger.LogLevel.DEBUG;
        int[] thirdTagParams = {};
        Object[] thirdTagOut = new Object[1];
        e("", false, thirdTagParams, thirdTagOut);
        String thirdTag = ((String) thirdTagOut[0]).intern();
        int[] thirdMessageParams = {};
        Object[] thirdMessageOut = new Object[1];
        e("", false, thirdMessageParams, thirdMessageOut);
        thirdLogger.log(thirdLogLevel, thirdTag, ((String) thirdMessageOut[0]).intern());
    }

    @Override
    public void disableLockingAndConfiguration() {
        int zero = 2 % 2;
        int next = flowState + 55;
        flowCounter = next % 128;
        if (next % 2 != 0) {
            // Runs the static, dynamic and configuration lock steps in that order.
            lockTheBlockingOfAllStaticPagesAndCCPage();
            lockTheBlockingOfAllDynamicPages();
            lockTheConfiguration();
            int step = flowState + 39;
            flowCounter = step % 128;
            if (step % 2 == 0) {
                throw null;
            }
            return;
        }
        lockTheBlockingOfAllStaticPagesAndCCPage();
        lockTheBlockingOfAllDynamicPages();
        lockTheConfiguration();
        ((Object) null).hashCode();
        throw null;
    }

    @Override
    public void lockTheBlockingOfAllDynamicPages() {
        int zero = 2 % 2;
        int next = flowState + 53;
        flowCounter = next % 128;
        int parity = next % 2;
        // Reads page 36 from the card on each call instead of using dynamicLockBytes.
        byte[] lockPage = readConfig(dynamicLockPage);
        byte[] lockBytes = Arrays.copyOfRange(lockPage, 0, lockPage.length);
        // 0x1f sets bits 0 to 4 of byte 2, the five bits that blockDynamicLocking sets one at a
        // time for pages 16 through 35.
        lockBytes[2] |= 0x1f;
        writePage(dynamicLockPage, Arrays.copyOfRange(lockBytes, 0, 4));
        int step = flowState + 49;
        flowCounter = step % 128;
        int stepParity = step % 2;
    }

    /**
     * Sets the table that e reads; it is called from the static initializer.
     */
    static void CardType() {
        IsoDepReader = new char[]{};
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast is unchecked, so the throwable leaves as it came in; the RuntimeException
        // return type only lets callers write throw rethrow$(...).
        throw (T) thrown;
    }
}
