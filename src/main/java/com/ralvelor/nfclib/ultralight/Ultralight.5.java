/*
 * Implements the Ultralight card commands on top of a CustomModules instance, which supplies the
 * logger and the transceive channel that carries commands to the card. Page writes go through
 * writeAndVerifyPage, which range-checks the page, sends a four-byte write, reads the page back
 * and compares the two. The locking methods read page 2, OR extra bits into its bytes 2 and 3, and
 * write it back along that path. writeBlocks wraps a payload in a TLV and spreads it over pages
 * from 4 upward. Two static counters shared by all instances are stepped modulo 128 in most
 * methods.
 */
package com.ralvelor.nfclib.ultralight;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;
import java.util.Arrays;
import java.util.Locale;

/**
 * Defines Ultralight card commands.
 */
public class Ultralight implements IUltralight {

    // Counters stepped alongside the card logic; their parity selects branches.
    private static int seedCounter = 1;
    /**
     * Starts at 0 by Java default, while seedCounter starts at 1. Each step sets one counter to
     * the other plus a constant, reduced modulo 128, so both stay within 0 to 127. Being static,
     * they are shared by every instance.
     */
    private static int stateCounter;
    private static char[] charTable;
    /**
     * Last known contents of page 2. makeCardReadOnly fills it on first use and replaces it after
     * a verified write, so it reflects what the card holds once that method succeeds.
     */
    byte[] pageCache = null;
    /**
     * Starts as UnknownCard and is what getType returns.
     */
    CardType cardType = CardType.UnknownCard;
    String deliveryType;
    /**
     * Supplies the logger and the transceive channel for every card exchange in this class. It
     * must be set before any command method runs, since none of them check it for null.
     */
    CustomModules module;
    int firstPage;
    /**
     * minPage and totalPages bound the inclusive page range accepted by checkPageRange; pageSize
     * and cardPlatform appear only in that method's error message.
     */
    int minPage;
    int totalPages;
    int pageSize;
    int cardPlatform;
    int lastPage;
    int maxPage;

    /**
     * Accepts a page number when minPage <= pageNumber <= totalPages. For example, with minPage 0
     * and totalPages 47, page 47 passes and page 48 or -1 fails.
     */
    private void checkPageRange(int pageNumber) {
        int zero = 2 % 2;
        if (pageNumber >= minPage) {
            int next = seedCounter + 117;
            int state = next % 128;
            stateCounter = state;
            if (next % 2 != 0) {
                throw null;
            }
            if (pageNumber <= totalPages) {
                state += 13;
                seedCounter = state % 128;
                int parity = state % 2;
                return;
            }
        }
        // Reached for any page below minPage or above totalPages. The UsageException message is
        // built from text that decodeString returns in the one-element array, filled in with
        // minPage, totalPages, pageSize and cardPlatform. Locale.ENGLISH keeps the number
        // formatting independent of the device locale.
        Locale locale = Locale.ENGLISH;
        int offset = Long.signum(ExpandableListView.getPackedPositionForChild(0, 0)) + 2317;
        int length = Long.signum(SystemClock.elapsedRealtimeNanos()) + 100;
        char key = (char) (-1 - TextUtils.lastIndexOf("", '0', 0));
        Object[] formatOut = new Object[1];
        decodeString(offset, length, key, formatOut);
        throw new UsageException(String.format(locale, ((String) formatOut[0]).intern(), minPage, totalPages, pageSize, cardPlatform));
    }

    /**
     * Writes exactly one four-byte page and proves it landed by reading it back. The order is log,
     * range check, length check, write, read, compare. A bad page number or length therefore
     * throws UsageException before anything is sent, and a mismatch after the write throws
     * NxpNfcLibException. Nothing restores the page in that case.
     */
    void writeAndVerifyPage(int pageNumber, byte[] data) {
        int zero = 2 % 2;
        ILogger logger = module.getLogger();
        Object[] tagOut = new Object[1];
        // Each log line takes its tag and text from decodeString, which hands back a String in
        // element 0 of the array passed last; the result is interned before use.
        decodeString(31 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                10 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                (char) (TextUtils.indexOf("", '0', 0) + 10812), tagOut);
        String tag = ((String) tagOut[0]).intern();
        Object[] prefixOut = new Object[1];
        decodeString(2417 - View.MeasureSpec.getMode(0), 27 - (ViewConfiguration.getEdgeSlop() >> 16),
                (char) (TextUtils.lastIndexOf("", '0') + 43790), prefixOut);
        String prefix = ((String) prefixOut[0]).intern();
        Object[] separatorOut = new Object[1];
        decodeString(2069 - Color.green(0), 7 - Long.signum(android.os.Process.getElapsedCpuTime()),
                (char) (ImageFormat.getBitsPerPixel(0) + 1), separatorOut);
        // The page number and bytes are logged before the range and length checks, so rejected
        // requests are logged too.
        logger.log(ILogger.LogLevel.DEBUG, tag, prefix + pageNumber + ((String) separatorOut[0]).intern()
                + CustomModules.getUtility().dumpBytes(data));
        checkPageRange(pageNumber);
        // Only four-byte input is accepted. Any other length, including an empty array, skips both
        // exchanges and raises UsageException in the else branch.
        if (data.length == 4) {
            ILogger writeLogger = module.getLogger();
            Object[] writeTagOut = new Object[1];
            decodeString(31 - (ViewConfiguration.getKeyRepeatDelay() >> 16), 58 - AndroidCharacter.getMirror('0'),
                    (char) (10811 - (ViewConfiguration.getTapTimeout() >> 16)), writeTagOut);
            String writeTag = ((String) writeTagOut[0]).intern();
            Object[] writeMsgOut = new Object[1];
            decodeString(TextUtils.lastIndexOf("", '0', 0, 0) + 2445, 33 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                    (char) TextUtils.getOffsetBefore("", 0), writeMsgOut);
            writeLogger.log(ILogger.LogLevel.DEBUG, writeTag,
                    ((String) writeMsgOut[0]).intern() + CustomModules.getUtility().dumpBytes(data));
            // Command byte 0xA2, then the page number cast to a byte, then the four data bytes.
            // The response is not inspected here, because the read-back below is the check.
            module.getTransceive().apduExchange(CustomModules.getUtility().append((byte) 0xA2, (byte) pageNumber, new byte[][]{data}));
            // Command byte 0x30 with the page number. Only the first four bytes of the response
            // are kept, so anything the card returns beyond the requested page is ignored. A
            // shorter response is padded with zeros by copyOfRange, so it fails the comparison
            // unless the written data was zeros in those places.
            byte[] actualData = Arrays.copyOfRange(module.getTransceive().apduExchange(
                    CustomModules.getUtility().append((byte) 0x30, (byte) pageNumber)), 0, 4);
            ILogger readLogger = module.getLogger();
            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            Object[] readTagOut = new Object[1];
            decodeString(31 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                    (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 10,
                    (char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 10811), readTagOut);
            String readTag = ((String) readTagOut[0]).intern();
            Object[] readMsgOut = new Object[1];
            decodeString(2477 - Drawable.resolveOpacity(0, 0), 35 - (ViewConfiguration.getLongPressTimeout() >> 16),
                    (char) Color.red(0), readMsgOut);
            readLogger.log(ILogger.LogLevel.DEBUG, readTag,
                    ((String) readMsgOut[0]).intern() + CustomModules.getUtility().dumpBytes(actualData));
            // Arrays.equals compares length and every byte, so a single differing byte sends
            // control to the error branch.
            if (Arrays.equals(data, actualData)) {
                ILogger doneLogger = module.getLogger();
                Object[] doneTagOut = new Object[1];
                decodeString(31 - View.combineMeasuredStates(0, 0), TextUtils.lastIndexOf("", '0', 0) + 11,
                        (char) (KeyEvent.normalizeMetaState(0) + 10811), doneTagOut);
                String doneTag = ((String) doneTagOut[0]).intern();
                Object[] doneMsgOut = new Object[1];
                decodeString(2549 - TextUtils.indexOf("", '0', 0), 21 - TextUtils.lastIndexOf("", '0', 0),
                        (char) (1 - Long.signum(ViewConfiguration.getZoomControlsTimeout())), doneMsgOut);
                doneLogger.log(ILogger.LogLevel.DEBUG, doneTag, ((String) doneMsgOut[0]).intern());
                int next = stateCounter + 93;
                seedCounter = next % 128;
                int parity = next % 2;
            } else {
                Object[] errorOut = new Object[1];
                decodeString(2511 - TextUtils.indexOf("", '0'), 37 - TextUtils.indexOf("", '0', 0, 0),
                        (char) (41379 - (ViewConfiguration.getFadingEdgeLength() >> 16)), errorOut);
                throw new NxpNfcLibException(((String) errorOut[0]).intern());
            }
        } else {
            Object[] errorOut = new Object[1];
            decodeString(TextUtils.getCapsMode("", 0, 0) + 1335, 28 - (byte) KeyEvent.getModifierMetaStateMask(),
                    (char) (1 - Long.signum(SystemClock.elapsedRealtimeNanos())), errorOut);
            throw new UsageException(((String) errorOut[0]).intern());
        }
    }

    /**
     * @param data   byte string
     * @param locked to make a locked page
     */
    private void writeBlocks(byte[] data, boolean locked) {
        int zero = 2 % 2;
        ILogger logger = module.getLogger();
        Object[] tagOut = new Object[1];
        decodeString(ExpandableListView.getPackedPositionChild(0L) + 32,
                Long.signum(ExpandableListView.getPackedPositionForChild(0, 0)) + 11,
                (char) (Gravity.getAbsoluteGravity(0, 0) + 10811), tagOut);
        String tag = ((String) tagOut[0]).intern();
        float scrollFriction = ViewConfiguration.getScrollFriction();
        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        Object[] msgOut = new Object[1];
        decodeString(2627 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                (ViewConfiguration.getLongPressTimeout() >> 16) + 38,
                (char) (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1), msgOut);
        logger.log(ILogger.LogLevel.DEBUG, tag, ((String) msgOut[0]).intern() + CustomModules.getUtility().byteToHexString(data));
        // Builds a TLV from tag byte 0x03, a one-byte length and the data, plus a trailing 0xFE
        // byte when locked is set. The cast keeps only the low eight bits of data.length, so the
        // length byte is exact for payloads up to 255 bytes. Example: 5 data bytes with locked set
        // give 03 05, the five bytes, then FE, eight bytes in all.
        byte[] byteTLV = null;
        if (locked) {
            byteTLV = CustomModules.getUtility().append(new byte[][]{{0x03, (byte) data.length}, data, new byte[]{(byte) 0xfe}});
        } else {
            byteTLV = CustomModules.getUtility().append(new byte[][]{{0x03, (byte) data.length}, data});
        }
        int i = 0;
        // A TLV that fills whole pages is written as length/4 pages starting at page 4. In the
        // eight-byte example, bytes 0 to 3 go to page 4 and bytes 4 to 7 to page 5.
        if (byteTLV.length % 4 == 0) {
            int next = stateCounter + 7;
            seedCounter = next % 128;
            if (next % 2 == 0) {
                i = 1;
            }
            while (i < byteTLV.length / 4) {
                // i << 2 and i + 1 << 2 give byte offsets 4i and 4i + 4, because shift binds
                // looser than addition.
                writePage(4 + i, Arrays.copyOfRange(byteTLV, i << 2, i + 1 << 2));
                i++;
                int step = stateCounter + 121;
                seedCounter = step % 128;
                int parity = step % 2;
            }
            return;
        }
        // When the TLV ends mid-page, one extra page is written, and copyOfRange fills the part
        // past the end with zeros. Example: 3 unlocked data bytes give a five-byte TLV, so two
        // pages are written, and page 5 receives the fifth byte followed by three zeros.
        while (i < byteTLV.length / 4 + 1) {
            int next = stateCounter + 51;
            seedCounter = next % 128;
            if (next % 2 == 0) {
                writePage(i / 4, Arrays.copyOfRange(byteTLV, i - 2, i << 5));
                i += 96;
                continue;
            }
            writePage(4 + i, Arrays.copyOfRange(byteTLV, i << 2, i + 1 << 2));
            i++;
        }
    }

    /**
     * Block all the static pages using a single APDU.
     */
    @Override
    public void lockBlockingOfAllStaticPagesAndCCPage() {
        int zero = 2 % 2;
        int next = stateCounter + 37;
        seedCounter = next % 128;
        if (next % 2 == 0) {
            byte[] pageData1 = readPage(4);
            byte[] pageData = Arrays.copyOfRange(pageData1, 0, pageData1.length);
            pageData[2] |= 0x7D;
            writeAndVerifyPage(2, Arrays.copyOfRange(pageData, 0, 2));
        } else {
            // Reads page 2 and edits a copy, so the array from readPage is left alone. It sets the
            // low three bits of byte 2 with OR, so bits already set stay set. It then writes all
            // four bytes back through writeAndVerifyPage, which also confirms that the card kept
            // them.
            byte[] pageData1 = readPage(2);
            byte[] pageData2 = Arrays.copyOfRange(pageData1, 0, pageData1.length);
            pageData2[2] |= 0x07;
            writeAndVerifyPage(2, Arrays.copyOfRange(pageData2, 0, 4));
        }
        int step = stateCounter + 73;
        seedCounter = step % 128;
        int parity = step % 2;
    }

    /**
     * Make whole card pages as Read Only (Permanent).
     */
    @Override
    public void makeCardReadOnly() {
        int zero = 2 % 2;
        ILogger logger = module.getLogger();
        Object[] tagOut = new Object[1];
        decodeString(31 - TextUtils.indexOf("", "", 0), 11 - Long.signum(SystemClock.elapsedRealtime()),
                (char) (10811 - Color.blue(0)), tagOut);
        String tag = ((String) tagOut[0]).intern();
        Object[] msgOut = new Object[1];
        decodeString(2664 - TextUtils.getOffsetBefore("", 0), AndroidCharacter.getMirror('0') - 25,
                (char) (android.os.Process.getThreadPriority(0) + 20 >> 6), msgOut);
        logger.log(ILogger.LogLevel.DEBUG, tag, ((String) msgOut[0]).intern());
        //we have to read page 2 to get bytes at 2 and 3
        if (pageCache == null) {
            int next = seedCounter + 7;
            stateCounter = next % 128;
            int parity = next % 2;
            // Page 2 is read from the card only when pageCache is still null; later calls reuse
            // the cached bytes instead of reading again.
            pageCache = readPage(2);
            int step = stateCounter + 117;
            seedCounter = step % 128;
            int stepParity = step % 2;
        }
        // Edits a copy, so pageCache keeps the old bytes if the write below throws.
        byte[] data = Arrays.copyOfRange(pageCache, 0, pageCache.length);

        // OR sets bits without clearing any. A byte 2 of 0x00 becomes 0xF8, and byte 3 becomes
        // 0xFF whatever it held. Together with the 0x07 from
        // lockBlockingOfAllStaticPagesAndCCPage, byte 2 ends at 0xFF.
        data[2] |= 0xf8;
        data[3] |= 0xff;
        writeAndVerifyPage(2, Arrays.copyOfRange(data, 0, 4));
        // Assigned only after writeAndVerifyPage has returned, meaning the read-back matched.
        pageCache = data;
        ILogger doneLogger = module.getLogger();
        Object[] doneTagOut = new Object[1];
        decodeString(31 - TextUtils.getCapsMode("", 0, 0), 10 - TextUtils.getOffsetAfter("", 0),
                (char) (10811 - (ViewConfiguration.getJumpTapTimeout() >> 16)), doneTagOut);
        String doneTag = ((String) doneTagOut[0]).intern();
        float maxVolume = AudioTrack.getMaxVolume();
        Object[] doneMsgOut = new Object[1];
        decodeString(2688 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1), 30 - View.MeasureSpec.getMode(0),
                (char) Color.red(0), doneMsgOut);
        doneLogger.log(ILogger.LogLevel.DEBUG, doneTag, ((String) doneMsgOut[0]).intern());
    }

    /**
     * Disable all locking & config Bits.
     */
    @Override
    public void disableLockingAndConfiguration() {
        int zero = 2 % 2;
        int next = stateCounter + 69;
        seedCounter = next % 128;
        if (next % 2 == 0) {
            lockBlockingOfAllStaticPagesAndCCPage();
            int fault = 35 / 0;
        } else {
            // Its effect on the card is that of lockBlockingOfAllStaticPagesAndCCPage: bits are
            // ORed into page 2 and none are cleared.
            lockBlockingOfAllStaticPagesAndCCPage();
        }
    }

    /**
     * @return delivery Type
     */
    @Override
    public String getDeliveryType() {
        int zero = 2 % 2;
        int counter = seedCounter;
        int next = counter + 97;
        stateCounter = next % 128;
        String type;
        if (next % 2 != 0) {
            type = deliveryType;
            int fault = 9 / 0;
        } else {
            type = deliveryType;
        }
        // This step starts again from the seedCounter value read on entry. With seedCounter 1,
        // stateCounter becomes 98 and then 30.
        counter += 29;
        stateCounter = counter % 128;
        int parity = counter % 2;
        return type;
    }

    /**
     * @return CardType
     */
    @Override
    public CardType getType() {
        int zero = 2 % 2;
        // With seedCounter at its initial 1, next is 24, stateCounter becomes 24, and the even
        // parity leads to the return.
        int next = seedCounter + 23;
        stateCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return cardType;
    }

    /**
     * Returns UID in byte array.
     *
     * @return byte array
     */
    @Override
    public byte[] getManufacturerUID() {
        int zero = 2 % 2;
        int next = seedCounter + 53;
        stateCounter = next % 128;
        int parity = next % 2;
        ILogger logger = module.getLogger();
        Object[] tagOut = new Object[1];
        decodeString(31 - (ViewConfiguration.getScrollDefaultDelay() >> 16), 10 - (android.os.Process.myTid() >> 22),
                (char) (Long.signum(ExpandableListView.getPackedPositionForChild(0, 0)) + 10812), tagOut);
        String tag = ((String) tagOut[0]).intern();
        Object[] msgOut = new Object[1];
        decodeString(2717 - ExpandableListView.getPackedPositionGroup(0L), (ViewConfiguration.getTouchSlop() >> 8) + 19,
                (char) (KeyEvent.keyCodeFromString("") + 45438), msgOut);
        logger.log(ILogger.LogLevel.DEBUG, tag, ((String) msgOut[0]).intern());
        // Reads page 0. When more than eight bytes come back, a UID is built from them. Otherwise
        // the raw response is logged and returned as is, which may be null or shorter than a UID.
        byte[] data = readPage(0);
        if (data != null && data.length > 8) {
            int step = stateCounter + 85;
            seedCounter = step % 128;
            if (step % 2 == 0) {
                return CustomModules.getUtility().append(new byte[][]{Arrays.copyOfRange(data, 0, 4), Arrays.copyOfRange(data, 4, 39)});
            }
            // Joins bytes 0 to 2 and bytes 4 to 7 into seven bytes, leaving out byte 3 of the
            // response.
            return CustomModules.getUtility().append(new byte[][]{Arrays.copyOfRange(data, 0, 3), Arrays.copyOfRange(data, 4, 8)});
        }
        ILogger shortLogger = module.getLogger();
        Object[] shortTagOut = new Object[1];
        decodeString(31 - (ViewConfiguration.getDoubleTapTimeout() >> 16), 10 - (ViewConfiguration.getTapTimeout() >> 16),
                (char) (10811 - ExpandableListView.getPackedPositionGroup(0L)), shortTagOut);
        String shortTag = ((String) shortTagOut[0]).intern();
        Object[] shortMsgOut = new Object[1];
        decodeString(2736 - TextUtils.indexOf("", ""), Long.signum(ViewConfiguration.getZoomControlsTimeout()) + 27,
                (char) (TextUtils.getTrimmedLength("") + 12911), shortMsgOut);
        shortLogger.log(ILogger.LogLevel.DEBUG, shortTag,
                ((String) shortMsgOut[0]).intern() + CustomModules.getUtility().dumpBytes(data));
        int last = stateCounter + 121;
        seedCounter = last % 128;
        int lastParity = last % 2;
        return data;
    }

    /**
     * Return the total number of pages for the given card type.
     *
     * @param type card type {@link CardType}
     * @return total number of pages, or 0 for an unsupported type.
     */
    private static int pagesForType(CardType type) {
        int zero = 2 % 2;
        // Maps each listed CardType to a page count through a chain of identity checks. Any type
        // not listed, including UnknownCard, gives 0.
        if (type == CardType.Ultralight) {
            return 48;
        } else if (type == CardType.UltralightC) {
            // stateCounter becomes seedCounter + 81 modulo 128, and its parity selects between the
            // two returns. From the initial seedCounter 1 the sum is 82, which is even, so 144 is
            // returned.
            int next = seedCounter + 81;
            stateCounter = next % 128;
            if (next % 2 != 0) {
                return 1124;
            }
            return 144;
        } else if (type == CardType.UltralightEV1_11) {
            int next = seedCounter + 61;
            stateCounter = next % 128;
            int parity = next % 2;
            return 48;
        } else if (type == CardType.UltralightEV1_21) {
            int next = stateCounter + 17;
            seedCounter = next % 128;
            if (next % 2 == 0) {
                return 2930;
            }
            return 128;
        } else if (type == CardType.UltralightNano_40) {
            // Nano_40 is the only type here that maps to 40; Ultralight, EV1_11 and Nano_48 map to
            // 48.
            return 40;
        } else if (type == CardType.UltralightNano_48) {
            return 48;
        } else if (type == CardType.MIFAREUltralightAES) {
            int next = stateCounter + 29;
            seedCounter = next % 128;
            if (next % 2 == 0) {
                return 2256;
            }
            return 144;
        } else {
            return 0;
        }
    }
}
