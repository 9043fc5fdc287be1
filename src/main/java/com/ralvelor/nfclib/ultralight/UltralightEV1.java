/*
 * Drives an NFC tag of type CardType.UltralightEV1_11 or UltralightEV1_21 over the reader's
 * transceive channel. It adds page and block locking above page 15, three counters, a tearing
 * check, password authentication and programming, configuration-page edits, signature reading and
 * an originality check to the parent Ultralight class. The constructor sends a version request,
 * closes the reader if it is still connected, and matches the reply against the two stored version
 * arrays. From that match it sets the card type, page ranges, configuration page and memory size
 * that the other methods read. Lock methods read the dynamic lock page 36, OR in bits and write
 * four bytes back through sendCommand, while the password and negative-limit methods edit the
 * configuration pages through a shared cachedConfig copy. Every log tag, log message and exception
 * text comes from buildText, which reads the static character table that the static initializer
 * fills before any method can run.
 */
package com.ralvelor.nfclib.ultralight;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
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

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.desfire.CryptoRequestAESAEADResponse;
import com.ralvelor.nfclib.desfire.ECCPrivateKeysMetaData;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IAsymmetricCryptoGram;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.license.LicenseManager;
import com.runtime.support.LoopIndex;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Relies on members inherited from Ultralight (isOutsideRange, fetchBytes, sendCommand, getUID,
 * lockBytes, customModules, cardType and the range fields the constructor assigns) and implements
 * IUltralightEV1 on top of them.
 */
public class UltralightEV1 extends Ultralight implements IUltralightEV1 {
    private static int decodeRound;
    private static int decodeState = 1;
    /**
     * Command bytes placed first in outgoing frames: readSignature sends 60 followed by a zero
     * byte, the lock methods read page 36 with 48 followed by the page number, checkTearingEvent
     * sends 62, authenticatePwd sends 27, and the password and two-byte value writes send -94
     * followed by page and data.
     */
    private static final byte readSigCmd = 60;
    /**
     * Page numbers on the 21 variant: programPwd writes page 39, programPack writes page 40, and
     * cfgPage21 matches the 37 the constructor puts into cfgPage; the 11 variant uses pages 18 and
     * 19 declared further down.
     */
    private static final byte pwdPage21 = 39;
    private static final int cfgPage21 = 37;
    private static final byte packPage21 = 40;
    /**
     * checkTearingEvent returns false when the first byte of the card's reply equals this value
     * and true when it differs.
     */
    private static final byte ackByte = -67;
    private static final byte packPage11 = 19;
    private static byte pageMode;
    private static final byte userPageStart = 4;
    /**
     * Sizes that getTotalMemory and getUserMemory return for any version reply other than
     * version11; a version11 reply yields 80 and 48 instead.
     */
    private static final int totalMemory21 = 164;
    private static final int userMemory21 = 128;
    private static final String placeholderText;
    private static int initSeed;
    /**
     * Boundary between the two lock schemes: pages below 16 go to the parent's lock logic, pages
     * from 16 up to lastUserPage21 are handled through the lock bytes on page 36.
     */
    private static final int pageBase16 = 16;
    private static int pageLength;
    private static byte readerModeSeed;
    /**
     * Password page on the 11 variant, written by programPwd when cardType is UltralightEV1_11.
     */
    private static final byte pwdPage11 = 18;
    private static final byte cfgCmd = 40;
    private static byte cryptoSeed;
    private static final byte zeroByte = 0;
    private static final String nullText;
    private static final byte lastPage21 = 40;
    /**
     * Required length of the value passed to programPack; the two bytes are padded into a full
     * four-byte page before writing.
     */
    private static final byte packLength = 2;
    private static byte loggerSeed;
    private static final int memBytes = 48;
    private static int protoSeed;
    private static byte sw1Seed;
    /**
     * Sent with a counter index by checkTearingEvent; the index must lie in 0 to 2.
     */
    private static final byte checkTearingCmd = 62;
    private static final byte zeroByte2 = 0;
    private static final byte lockPageNo = 2;
    private static int taplinxSeed;
    private static int timeoutSeed;
    private static byte transceiveCmd;
    private static char[] userMemChars;
    private static byte utilityByte;
    private static int pageValue;
    private static final byte lastPage11 = 19;
    private static final byte pwdPageStart = 4;
    private static final byte regByte = 19;
    private static final byte authCmd = 27;
    private static byte selectSeed;
    /**
     * Highest page the lock methods accept; an in-range page above 35 makes them throw
     * UsageException.
     */
    private static final byte lastUserPage21 = 35;
    private static final byte lastUserPage11 = 15;
    private static long eventSeed;
    private static int ctxIndex;
    private static final byte readCmd = 48;
    private static int timeoutSeed2;
    private static byte versionCmd;
    private static final byte writeCmd = -94;
    private static final int totalMemory11 = 80;
    /**
     * Page whose first three bytes hold the per-pair lock bits (bytes 0 and 1) and the per-group
     * block bits (byte 2) on the 21 variant.
     */
    private static final byte dynamicLockPage21 = 36;
    private static int transceiveInt;
    /**
     * Reference replies to the version request; the constructor, getTotalMemory and getUserMemory
     * compare the card's reply with these to tell the two variants apart, and the static getters
     * hand out these same array objects.
     */
    private static final byte[] version11;
    private static final byte[] version21;
    private static int tracker;
    /**
     * Page holding the dynamic lock bytes on the 21 variant; the constructor sets 36 only for that
     * variant and leaves 0 otherwise, and makeCardReadOnly reads it only when cardType is
     * UltralightEV1_21.
     */
    private int dynamicLockPage = 0;
    /**
     * Four-byte copy of page 36 as last written by lockPage, lockBlockOfPage or makeCardReadOnly.
     * The lock methods reread the card before changing it, but makeCardReadOnly uses this copy
     * when it is set, so page-36 changes made elsewhere since then are not seen there.
     */
    private byte[] cachedDynamicLock = null;
    /**
     * Copy of the bytes fetched from cfgPage, shared by enablePasswordProtection and
     * setNegativePwdLimit and replaced once their writes succeed; it needs at least eight bytes,
     * since bytes 4 to 7 are written to the page after cfgPage.
     */
    private byte[] cachedConfig = null;
    /**
     * First configuration page, 16 on the 11 variant and 37 on the 21 variant; the page after it
     * (cfgPage + 1) holds the byte that password protection and the negative limit edit.
     */
    private int cfgPage;

    static {
        tracker = 1;
        pageMode = 2;
        placeholderText = null;
        pageLength = 4;
        readerModeSeed = 2;
        cryptoSeed = 80;
        nullText = null;
        loggerSeed = 58;
        protoSeed = 3;
        sw1Seed = 75;
        taplinxSeed = 4;
        timeoutSeed = 4;
        transceiveCmd = -96;
        utilityByte = -91;
        selectSeed = 57;
        ctxIndex = 1;
        timeoutSeed2 = 4;
        versionCmd = 96;
        transceiveInt = 16;
        initUserMemChars();
        TextUtils.getOffsetAfter("", 0);
        View.MeasureSpec.getSize(0);
        ExpandableListView.getPackedPositionType(0L);
        TextUtils.indexOf("", "");
        ViewConfiguration.getKeyRepeatDelay();
        TextUtils.getOffsetAfter("", 0);
        version11 = new byte[]{};
        version21 = new byte[]{};
        int step = initSeed + 55;
        tracker = step % 128;
        int parity = step % 2;
    }

    /**
     * Package-private, so instances are created from within com.ralvelor.nfclib.ultralight.
     * Because Java requires super(oReader) to come first, the parent constructor has already
     * received the reader when the null check runs; a null reader then throws UsageException
     * before any card access.
     */
    UltralightEV1(CustomModules oReader) {
        super(oReader);
        if (oReader == null) {
            int errOffset = -1 - TextUtils.indexOf("", '0');
            char errKey = (char) (View.getDefaultSize(0, 0) + 37880);
            int errLength = Gravity.getAbsoluteGravity(0, 0) + 22;
            Object[] errOut = new Object[1];
            buildText(errOffset, errKey, errLength, errOut);
            String message = ((String) errOut[0]).intern();
            throw new UsageException(message);
        }
        // The version is requested while the reader is open, and the connection is closed right
        // after whenever it is still connected, whatever the reply was.
        byte[] version = getVersion();
        if (getReader().isConnected()) {
            getReader().close();
        }
        // 11 variant: pages 0 to 19 in the main range and 2 to 19 in the alternate range, NDEF
        // data from page 4, configuration from page 16 and 80 bytes of memory; dynamicLockPage
        // stays 0.
        if (Arrays.equals(version, version11)) {
            cardType = CardType.UltralightEV1_11;
            rangeStart = 0;
            rangeEnd = 19;
            altRangeStart = 2;
            altRangeEnd = 19;
            ndefStartPage = 4;
            cardPlatform = 15;
            cfgPage = 16;
            totalMemory = 80;
            // The byte at index 3 of the version reply chooses between two deliveryType strings;
            // any value other than 1 takes the second.
            if (version[3] == 1) {
                int nameOffset = 22 - (ViewConfiguration.getPressedStateDuration() >> 16);
                char nameKey = (char) Color.red(0);
                int nameLength = ExpandableListView.getPackedPositionType(0L) + 7;
                Object[] nameOut = new Object[1];
                buildText(nameOffset, nameKey, nameLength, nameOut);
                deliveryType = ((String) nameOut[0]).intern();
            } else {
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                int nameOffset = 28 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
                char nameKey = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                int nameLength = 8 - KeyEvent.getDeadChar(0, 0);
                Object[] nameOut = new Object[1];
                buildText(nameOffset, nameKey, nameLength, nameOut);
                deliveryType = ((String) nameOut[0]).intern();
            }
        } else if (Arrays.equals(version, version21)) {
            cardType = CardType.UltralightEV1_21;
            rangeStart = 0;
            rangeEnd = 40;
            altRangeStart = 2;
            altRangeEnd = 40;
            ndefStartPage = 4;
            cardPlatform = 35;
            cfgPage = 37;
            dynamicLockPage = 36;
            totalMemory = 164;
            if (version[3] == 1) {
                int nameOffset = 37 - TextUtils.indexOf("", "", 0);
                char nameKey = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
                int nameLength = TextUtils.indexOf("", "") + 7;
                Object[] nameOut = new Object[1];
                buildText(nameOffset, nameKey, nameLength, nameOut);
                deliveryType = ((String) nameOut[0]).intern();
            } else {
                int nameOffset = View.combineMeasuredStates(0, 0) + 44;
                char nameKey = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                float complexToFloat = TypedValue.complexToFloat(0);
                int nameLength = 8 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                Object[] nameOut = new Object[1];
                buildText(nameOffset, nameKey, nameLength, nameOut);
                deliveryType = ((String) nameOut[0]).intern();
            }
        }
    }

    /**
     * The public key of the originality check, from the hidden table entry that the check below reads.
     */
    public static String originalityPublicKey() {
        Object[] keyOut = new Object[1];
        // The slice starts at table index 854 and spans 66 characters, so it ends at index 919
        // inside the 1183-character table; doOriginalityCheck builds its verification key from the
        // same base offset and length.
        buildText(854, (char) 64191, 66, keyOut);
        return ((String) keyOut[0]).intern();
    }

    // Decodes a string of the given length from the character table, starting at offset.
    private static void buildText(int offset, char key, int length, Object[] out) {
        // Offset, key and length select and decode one message: offset picks the first table
        // character, length the number of characters, and key is mixed into every character's
        // decoding.
        int parity = 2 % 2;
        LoopIndex index = new LoopIndex();
        // First pass: the table character at offset + i goes through UltralightAESCommand.toCode
        // and is unscrambled with position i, eventSeed and the caller's key into a long. offset +
        // length must stay within the table or the array access throws; offset 854 with length 66
        // reads indices 854 to 919.
        long[] decoded = new long[length];
        index.value = 0;
        while (index.value < length) {
            int position = index.value;
            decoded[position] = CryptoRequestAESAEADResponse.unscramble(
                    UltralightAESCommand.toCode(userMemChars[offset + position]), position, eventSeed, key);
            // The loop condition rereads index.value, so the loop moves on only through
            // ECCPrivateKeysMetaData.advance, which updates the shared LoopIndex.
            ECCPrivateKeysMetaData.advance(index, index);
        }
        // Second pass narrows the decoded longs to chars, keeping the low 16 bits of each.
        char[] chars = new char[length];
        index.value = 0;
        while (index.value < length) {
            int step = decodeRound + 9;
            decodeState = step % 128;
            int stepParity = step % 2;
            chars[index.value] = (char) (int) decoded[index.value];
            ECCPrivateKeysMetaData.advance(index, index);
        }
        String text = new String(chars);
        int step = decodeRound + 31;
        decodeState = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        // The result leaves through the one-element array; callers cast out[0] to String and
        // intern it.
        out[0] = text;
    }

    /**
     * Reports whether one page is locked. The page number is logged before any check, so a
     * rejected page is still logged. Pages 2 to 15 go to the parent, and pages 16 to 35 are
     * answered from lock bytes read from page 36 on every call rather than from cachedDynamicLock.
     * Out-of-range pages, pages below 2 and in-range pages above 35 throw UsageException.
     */
    @Override
    public boolean isPageLocked(int pageNo) {
        int parity = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = TextUtils.lastIndexOf("", '0', 0, 0) + 53;
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        char tagKey = (char) ((convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 51244);
        int tagLength = 14 - View.MeasureSpec.makeMeasureSpec(0, 0);
        Object[] tagOut = new Object[1];
        buildText(tagOffset, tagKey, tagLength, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        int msgOffset = MotionEvent.axisFromString("") + 67;
        char msgKey = (char) View.getDefaultSize(0, 0);
        int msgLength = 34 - View.combineMeasuredStates(0, 0);
        Object[] msgOut = new Object[1];
        buildText(msgOffset, msgKey, msgLength, msgOut);
        logger.log(level, tag, builder.append(((String) msgOut[0]).intern()).append(pageNo).toString());
        // Both conditions must hold: isOutsideRange rejects pages beyond the card's range, and
        // pages 0 and 1 are refused here as well.
        if (!isOutsideRange(pageNo) && pageNo >= 2) {
            if (pageNo < pageBase16) {
                return super.isPageLocked(pageNo);
            }
            if (pageNo <= lastUserPage21) {
                // Only the first four bytes of the reply are kept as the lock bytes; if the reply
                // is shorter, copyOfRange pads with zeros, and the missing bits then read as
                // unlocked.
                byte[] dynamicLock = Arrays.copyOfRange(customModules.getTransceive()
                        .apduExchange(CustomModules.getUtility().append(readCmd, dynamicLockPage21)), 0, 4);
                // Pages are grouped in pairs with one bit per pair in the first lock byte: 16–17
                // test 0x01 and 18–19 test 0x02. For example, page 25 lands in 24–25 and tests
                // 0x10, and page 31 lands in 30–31 and tests 0x80.
                if (pageNo >= pageBase16 && pageNo < 18) {
                    return (dynamicLock[0] & 1) != 0;
                }
                if (pageNo >= 18 && pageNo < 20) {
                    return (dynamicLock[0] & 2) != 0;
                }
                if (pageNo >= 20 && pageNo < 22) {
                    int step = ctxIndex + 101;
                    pageValue = step % 128;
                    if (step % 2 != 0 ? (dynamicLock[1] & 5) != 0 : (dynamicLock[0] & 4) != 0) {
                        return true;
                    }
                    return false;
                }
                if (pageNo >= 22 && pageNo < 24) {
                    int step = ctxIndex + 61;
                    pageValue = step % 128;
                    if (step % 2 != 0 ? (dynamicLock[0] & 0x42) != 0 : (dynamicLock[0] & 8) != 0) {
                        return true;
                    }
                    return false;
                }
                if (pageNo >= 24) {
                    int step = ctxIndex + 75;
                    pageValue = step % 128;
                    int stepParity = step % 2;
                    if (pageNo < 26) {
                        return (dynamicLock[0] & 0x10) != 0;
                    }
                }
                if (pageNo >= 26) {
                    int state = pageValue;
                    int step = state + 31;
                    ctxIndex = step % 128;
                    int stepParity = step % 2;
                    if (pageNo < 28) {
                        if ((dynamicLock[0] & 0x20) != 0) {
                            int next = state + 1;
                            ctxIndex = next % 128;
                            int nextParity = next % 2;
                            return true;
                        }
                        return false;
                    }
                }
                if (pageNo >= 28) {
                    int state = pageValue;
                    int step = state + 7;
                    ctxIndex = step % 128;
                    int stepParity = step % 2;
                    if (pageNo < 30) {
                        if ((dynamicLock[0] & 0x40) != 0) {
                            state += 117;
                            ctxIndex = state % 128;
                            if (state % 2 == 0) {
                                throw null;
                            }
                            return true;
                        }
                        return false;
                    }
                }
                if (pageNo >= 30 && pageNo < 32) {
                    if ((dynamicLock[0] & 0x80) != 0) {
                        int step = pageValue + 29;
                        ctxIndex = step % 128;
                        int stepParity = step % 2;
                        return true;
                    }
                    return false;
                }
                if (pageNo >= 32) {
                    int step = pageValue + 5;
                    int next = step % 128;
                    ctxIndex = next;
                    if (step % 2 == 0 ? pageNo < 73 : pageNo < 34) {
                        if ((dynamicLock[1] & 1) != 0) {
                            next += 23;
                            pageValue = next % 128;
                            int nextParity = next % 2;
                            return true;
                        }
                        return false;
                    }
                }
                // Pages that get this far test bit 1 (0x02) of the second lock byte, the highest
                // lock bit this method reads.
                return (dynamicLock[1] & 2) != 0;
            }
            // In range but above page 35: no lock bit here covers the page, so the call is
            // rejected.
            int errOffset = ExpandableListView.getPackedPositionType(0L) + 100;
            char errKey = (char) (TextUtils.lastIndexOf("", '0', 0) + 1);
            float minVolume = AudioTrack.getMinVolume();
            int errLength = 19 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
            Object[] errOut = new Object[1];
            buildText(errOffset, errKey, errLength, errOut);
            String message = ((String) errOut[0]).intern();
            throw new UsageException(message);
        }
        // Page outside the card's range or below 2.
        int errOffset = Color.red(0) + 100;
        char errKey = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        int errLength = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 18;
        Object[] errOut = new Object[1];
        buildText(errOffset, errKey, errLength, errOut);
        String message = ((String) errOut[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Sets the lock bit for one page, keeping the logging and range rules of isPageLocked. Pages 2
     * to 15 are delegated to the parent. For 16 to 35 the method reads page 36 fresh, ORs in the
     * pair's bit, writes the four bytes back with sendCommand and stores them in
     * cachedDynamicLock. The 11 variant rejects pages from 16 upward with UsageException.
     */
    @Override
    public void lockPage(int pageNo) {
        int parity = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = Color.argb(0, 0, 0, 0) + 52;
        char tagKey = (char) (51292 - AndroidCharacter.getMirror('0'));
        int tagLength = ExpandableListView.getPackedPositionGroup(0L) + 14;
        Object[] tagOut = new Object[1];
        buildText(tagOffset, tagKey, tagLength, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        int msgOffset = TextUtils.indexOf("", "", 0) + 119;
        char msgKey = (char) Color.red(0);
        int msgLength = TextUtils.indexOf("", "", 0) + 30;
        Object[] msgOut = new Object[1];
        buildText(msgOffset, msgKey, msgLength, msgOut);
        logger.log(level, tag, builder.append(((String) msgOut[0]).intern()).append(pageNo).toString());
        if (!isOutsideRange(pageNo) && pageNo >= 2) {
            if (pageNo < pageBase16) {
                super.lockPage(pageNo);
                return;
            }
            if (pageNo <= lastUserPage21) {
                // Only the 21 variant has lock bytes on page 36; on the 11 variant a page from 16
                // upward falls through to the UsageException below.
                if (cardType != CardType.UltralightEV1_11) {
                    byte[] dynamicLock = Arrays.copyOfRange(customModules.getTransceive()
                            .apduExchange(CustomModules.getUtility().append(readCmd, dynamicLockPage21)), 0, 4);
                    // ORing keeps bits that are already set. For example, lockPage(22) on a first
                    // lock byte of 0x01 gives 0x01 | 0x08 = 0x09, so the lock on pages 16–17
                    // survives.
                    if (pageNo >= pageBase16 && pageNo < 18) {
                        dynamicLock[0] |= 1;
                    } else if (pageNo >= 18 && pageNo < 20) {
                        dynamicLock[0] |= 2;
                    } else if (pageNo >= 20 && pageNo < 22) {
                        dynamicLock[0] |= 4;
                    } else if (pageNo >= 22 && pageNo < 24) {
                        dynamicLock[0] |= 8;
                    } else if (pageNo >= 24 && pageNo < 26) {
                        dynamicLock[0] |= 0x10;
                    } else if (pageNo >= 26 && pageNo < 28) {
                        int step = pageValue + 125;
                        ctxIndex = step % 128;
                        if (step % 2 == 0) {
                            dynamicLock[1] |= 0x22;
                        } else {
                            dynamicLock[0] |= 0x20;
                        }
                    } else if (pageNo >= 28 && pageNo < 30) {
                        dynamicLock[0] |= 0x40;
                    } else {
                        if (pageNo >= 30) {
                            int step = ctxIndex + 113;
                            int next = step % 128;
                            pageValue = next;
                            int stepParity = step % 2;
                            // Pages 30–31 set 0x80, write and cache the bytes here, and return
                            // early instead of using the shared write below.
                            if (pageNo < 32) {
                                next += 63;
                                ctxIndex = next % 128;
                                int nextParity = next % 2;
                                dynamicLock[0] |= 0x80;
                                sendCommand(dynamicLockPage21, Arrays.copyOfRange(dynamicLock, 0, 4));
                                cachedDynamicLock = dynamicLock;
                                return;
                            }
                        }
                        if (pageNo >= 32) {
                            int state = ctxIndex;
                            int step = state + 93;
                            pageValue = step % 128;
                            int stepParity = step % 2;
                            if (pageNo < 34) {
                                state += 19;
                                pageValue = state % 128;
                                if (state % 2 != 0) {
                                    dynamicLock[1] = (byte) dynamicLock[1];
                                } else {
                                    dynamicLock[1] |= 1;
                                }
                            } else {
                                dynamicLock[1] |= 2;
                            }
                        } else {
                            dynamicLock[1] |= 2;
                        }
                    }
                    // The write comes before the cache update, so a failing sendCommand leaves
                    // cachedDynamicLock at its previous value.
                    sendCommand(dynamicLockPage21, Arrays.copyOfRange(dynamicLock, 0, 4));
                    cachedDynamicLock = dynamicLock;
                    return;
                }
                // The 11 variant has no dynamic lock page for these pages, so the request is
                // refused.
                int errOffset = TextUtils.indexOf("", '0', 0) + 150;
                char errKey = (char) (3081 - ExpandableListView.getPackedPositionChild(0L));
                int errLength = AndroidCharacter.getMirror('0') + 12;
                Object[] errOut = new Object[1];
                buildText(errOffset, errKey, errLength, errOut);
                String message = ((String) errOut[0]).intern();
                throw new UsageException(message);
            }
            int errOffset = 100 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
            char errKey = (char) (ImageFormat.getBitsPerPixel(0) + 1);
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            int errLength = 20 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
            Object[] errOut = new Object[1];
            buildText(errOffset, errKey, errLength, errOut);
            String message = ((String) errOut[0]).intern();
            throw new UsageException(message);
        }
        int errOffset = TextUtils.lastIndexOf("", '0', 0) + 101;
        char errKey = (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
        int errLength = (ViewConfiguration.getPressedStateDuration() >> 16) + 19;
        Object[] errOut = new Object[1];
        buildText(errOffset, errKey, errLength, errOut);
        String message = ((String) errOut[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Reports whether the lock bit for the page's group of four pages is set, using the third byte
     * of page 36 instead of the first two. Pages 2 to 15 are answered by the parent's single-page
     * isPageLocked. Range errors throw UsageException as in isPageLocked.
     */
    @Override
    public boolean isBlockOfPageLocked(int pageNo) {
        int parity = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = 52 - TextUtils.indexOf("", "");
        char tagKey = (char) (ExpandableListView.getPackedPositionGroup(0L) + 51244);
        boolean locked = false;
        int tagLength = TextUtils.indexOf("", "", 0, 0) + 14;
        Object[] tagOut = new Object[1];
        buildText(tagOffset, tagKey, tagLength, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        int msgOffset = 209 - (android.os.Process.myTid() >> 22);
        float maxVolume = AudioTrack.getMaxVolume();
        char msgKey = (char) (11636 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
        int msgLength = 36 - (ViewConfiguration.getLongPressTimeout() >> 16);
        Object[] msgOut = new Object[1];
        buildText(msgOffset, msgKey, msgLength, msgOut);
        logger.log(level, tag, builder.append(((String) msgOut[0]).intern()).append(pageNo).toString());
        if (!isOutsideRange(pageNo) && pageNo >= 2) {
            if (pageNo < pageBase16) {
                int step = ctxIndex + 67;
                pageValue = step % 128;
                int stepParity = step % 2;
                return super.isPageLocked(pageNo);
            }
            if (pageNo <= lastUserPage21) {
                byte[] dynamicLock = Arrays.copyOfRange(customModules.getTransceive()
                        .apduExchange(CustomModules.getUtility().append(readCmd, dynamicLockPage21)), 0, 4);
                // Groups of four: 16–19 test 0x01, 20–23 0x02, 24–27 0x04 and 28–31 0x08, while
                // the remaining pages 32–35 test 0x10. For example, page 30 tests 0x08 of the
                // third byte.
                if (pageNo >= pageBase16 && pageNo < 20) {
                    return (dynamicLock[2] & 1) != 0;
                }
                if (pageNo >= 20 && pageNo < 24) {
                    return (dynamicLock[2] & 2) != 0;
                }
                if (pageNo >= 24 && pageNo < 28) {
                    return (dynamicLock[2] & 4) != 0;
                }
                if (pageNo >= 28 && pageNo < 32) {
                    if ((dynamicLock[2] & 8) != 0) {
                        int step = pageValue + 23;
                        ctxIndex = step % 128;
                        return step % 2 != 0 ? true : locked;
                    }
                    int step = ctxIndex + 123;
                    pageValue = step % 128;
                    if (step % 2 != 0) {
                        throw null;
                    }
                    return false;
                }
                if ((dynamicLock[2] & 0x10) != 0) {
                    int step = pageValue + 69;
                    int next = ctxIndex = step % 128;
                    int stepParity = step % 2;
                    int following = next + 109;
                    pageValue = following % 128;
                    if (following % 2 != 0) {
                        throw null;
                    }
                    return true;
                }
                return false;
            }
            int errOffset = 100 - (KeyEvent.getMaxKeyCode() >> 16);
            char errKey = (char) View.MeasureSpec.getMode(0);
            int errLength = TextUtils.lastIndexOf("", '0', 0) + 20;
            Object[] errOut = new Object[1];
            buildText(errOffset, errKey, errLength, errOut);
            String message = ((String) errOut[0]).intern();
            throw new UsageException(message);
        }
        int errOffset = 148 - AndroidCharacter.getMirror('0');
        char errKey = (char) View.MeasureSpec.getMode(0);
        int errLength = 19 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        Object[] errOut = new Object[1];
        buildText(errOffset, errKey, errLength, errOut);
        String message = ((String) errOut[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Sets the group bit in the third byte of page 36 with the same read, OR, write and cache
     * steps as lockPage. Pages 2 to 15 fall back to the parent's single-page lockPage. Pages out
     * of range, below 2 or above 35 throw UsageException.
     */
    @Override
    public void lockBlockOfPage(int pageNo) {
        int parity = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = View.MeasureSpec.getMode(0) + 52;
        char tagKey = (char) (51244 - (android.os.Process.myTid() >> 22));
        int tagLength = 14 - TextUtils.indexOf("", "", 0);
        Object[] tagOut = new Object[1];
        buildText(tagOffset, tagKey, tagLength, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        int msgOffset = Color.rgb(0, 0, 0) + 16777461;
        char msgKey = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
        int msgLength = 31 - View.resolveSizeAndState(0, 0, 0);
        Object[] msgOut = new Object[1];
        buildText(msgOffset, msgKey, msgLength, msgOut);
        logger.log(level, tag, builder.append(((String) msgOut[0]).intern()).append(pageNo).toString());
        if (!isOutsideRange(pageNo)) {
            int step = ctxIndex + 69;
            int next = step % 128;
            pageValue = next;
            if (step % 2 != 0 ? pageNo >= 2 : pageNo >= 2) {
                if (pageNo < pageBase16) {
                    next += 63;
                    ctxIndex = next % 128;
                    if (next % 2 == 0) {
                        super.lockPage(pageNo);
                        throw null;
                    }
                    super.lockPage(pageNo);
                    return;
                }
                if (pageNo <= lastUserPage21) {
                    // The page-36 bytes are reread from the card for each call, so block bits set
                    // by other means are kept by the OR below.
                    byte[] dynamicLock = Arrays.copyOfRange(customModules.getTransceive()
                            .apduExchange(CustomModules.getUtility().append(readCmd, dynamicLockPage21)), 0, 4);
                    if (pageNo >= pageBase16) {
                        int blockStep = ctxIndex + 109;
                        pageValue = blockStep % 128;
                        if (blockStep % 2 != 0 ? pageNo < 62 : pageNo < 20) {
                            dynamicLock[2] |= 1;
                            sendCommand(dynamicLockPage21, Arrays.copyOfRange(dynamicLock, 0, 4));
                            cachedDynamicLock = dynamicLock;
                            return;
                        }
                    }
                    // For example, page 26 lies in 24–27, so 0x04 is ORed into the third byte;
                    // pages 32–35 reach the final else and set 0x10.
                    if (pageNo >= 20 && pageNo < 24) {
                        int blockStep = ctxIndex + 77;
                        pageValue = blockStep % 128;
                        int blockParity = blockStep % 2;
                        dynamicLock[2] |= 2;
                    } else if (pageNo >= 24 && pageNo < 28) {
                        dynamicLock[2] |= 4;
                    } else if (pageNo >= 28 && pageNo < 32) {
                        dynamicLock[2] |= 8;
                    } else {
                        dynamicLock[2] |= 0x10;
                    }
                    // The write comes before the cache update, as in lockPage, so the cache only
                    // reflects bytes that were sent without an exception.
                    sendCommand(dynamicLockPage21, Arrays.copyOfRange(dynamicLock, 0, 4));
                    cachedDynamicLock = dynamicLock;
                    return;
                }
                int errOffset = ExpandableListView.getPackedPositionGroup(0L) + 100;
                float length = PointF.length(0.0F, 0.0F);
                char errKey = (char) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
                int errLength = 19 - (ViewConfiguration.getTouchSlop() >> 8);
                Object[] errOut = new Object[1];
                buildText(errOffset, errKey, errLength, errOut);
                String message = ((String) errOut[0]).intern();
                throw new UsageException(message);
            }
        }
        int errOffset = (ViewConfiguration.getJumpTapTimeout() >> 16) + 100;
        char errKey = (char) (TextUtils.lastIndexOf("", '0', 0) + 1);
        int errLength = (ViewConfiguration.getTouchSlop() >> 8) + 19;
        Object[] errOut = new Object[1];
        buildText(errOffset, errKey, errLength, errOut);
        String message = ((String) errOut[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Reads one of counters 0, 1 and 2 with a two-byte frame, command 57 followed by the index,
     * and returns the counter as an int. A negative index or one of 3 or more throws
     * UsageException, and an empty reply throws InvalidResponseLengthException.
     */
    @Override
    public int counterRead(int counterIndex) {
        int parity = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = (ViewConfiguration.getWindowTouchSlop() >> 8) + 52;
        char tagKey = (char) (51244 - (ViewConfiguration.getEdgeSlop() >> 16));
        int tagLength = TextUtils.getOffsetBefore("", 0) + 14;
        Object[] tagOut = new Object[1];
        buildText(tagOffset, tagKey, tagLength, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        int msgOffset = 276 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        char msgKey = (char) (51431 - (android.os.Process.myPid() >> 22));
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        int msgLength = 33 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
        Object[] msgOut = new Object[1];
        buildText(msgOffset, msgKey, msgLength, msgOut);
        logger.log(level, tag, builder.append(((String) msgOut[0]).intern()).append(counterIndex).toString());
        if (counterIndex >= 0) {
            int step = pageValue + 39;
            ctxIndex = step % 128;
            int stepParity = step % 2;
            if (counterIndex < 3) {
                // Four-byte work buffer for the big-endian conversion; only the first three reply
                // bytes are copied into it.
                byte[] readCounter = {zeroByte, zeroByte, zeroByte, zeroByte};
                byte[] response = customModules.getTransceive().apduExchange(new byte[]{57, (byte) counterIndex});
                if (response.length != 0) {
                    // The counter arrives least significant byte first; reorder it to big endian.
                    System.arraycopy(response, 0, readCounter, 0, 3);
                    readCounter[3] = readCounter[0];
                    byte temp = readCounter[0] = readCounter[2];
                    readCounter[2] = readCounter[1];
                    readCounter[1] = temp;
                    readCounter[0] = zeroByte;
                    // For example, a reply starting 05 01 00 is rearranged to 00 00 01 05, which
                    // reads as 261. The top byte is set to zero, so the result lies in 0 to
                    // 16777215 and is never negative.
                    int iReturn = ByteBuffer.wrap(readCounter).getInt();
                    ILogger valueLogger = customModules.getLogger();
                    ILogger.LogLevel valueLevel = ILogger.LogLevel.DEBUG;
                    int valueTagOffset = 52 - View.resolveSizeAndState(0, 0, 0);
                    char valueTagKey = (char) (51244 - Color.red(0));
                    int valueTagLength = 13 - TextUtils.indexOf("", '0');
                    Object[] valueTagOut = new Object[1];
                    buildText(valueTagOffset, valueTagKey, valueTagLength, valueTagOut);
                    String valueTag = ((String) valueTagOut[0]).intern();
                    StringBuilder valueBuilder = new StringBuilder();
                    int valueOffset = TextUtils.indexOf("", "", 0) + 355;
                    char valueKey = (char) ((ViewConfiguration.getTapTimeout() >> 16) + 62497);
                    int valueLength = 31 - ExpandableListView.getPackedPositionChild(0L);
                    Object[] valueOut = new Object[1];
                    buildText(valueOffset, valueKey, valueLength, valueOut);
                    // The decoded value is logged at DEBUG before it is returned.
                    valueLogger.log(valueLevel, valueTag,
                            valueBuilder.append(((String) valueOut[0]).intern()).append(iReturn).toString());
                    int next = ctxIndex + 33;
                    pageValue = next % 128;
                    int nextParity = next % 2;
                    return iReturn;
                }
                int errOffset = TextUtils.indexOf("", '0', 0, 0) + 333;
                char errKey = (char) Color.alpha(0);
                double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                int errLength = 23 - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1);
                Object[] errOut = new Object[1];
                buildText(errOffset, errKey, errLength, errOut);
                String message = ((String) errOut[0]).intern();
                throw new InvalidResponseLengthException(message);
            }
        }
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        int errOffset = 308 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
        char errKey = (char) Color.green(0);
        long childPosition = ExpandableListView.getPackedPositionForChild(0, 0);
        int errLength = 22 - (childPosition < 0L ? -1 : childPosition == 0L ? 0 : 1);
        Object[] errOut = new Object[1];
        buildText(errOffset, errKey, errLength, errOut);
        String message = ((String) errOut[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Adds inc to one counter through command -91 with the index and a four-byte value. inc must
     * be positive: zero or a negative value throws UsageException, as does a negative or rejected
     * index. The card's reply is not inspected.
     */
    @Override
    public void counterIncrement(int counterIndex, int inc) {
        int parity = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 52;
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        char tagKey = (char) (51244 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1));
        int tagLength = 14 - KeyEvent.keyCodeFromString("");
        Object[] tagOut = new Object[1];
        buildText(tagOffset, tagKey, tagLength, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        int msgOffset = 387 - View.resolveSizeAndState(0, 0, 0);
        char msgKey = (char) Color.green(0);
        int msgLength = ExpandableListView.getPackedPositionGroup(0L) + 38;
        Object[] msgOut = new Object[1];
        buildText(msgOffset, msgKey, msgLength, msgOut);
        StringBuilder indexBuilder = builder.append(((String) msgOut[0]).intern()).append(counterIndex);
        float complexToFloat = TypedValue.complexToFloat(0);
        int incOffset = 425 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
        char incKey = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        int incLength = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 7;
        Object[] incOut = new Object[1];
        buildText(incOffset, incKey, incLength, incOut);
        logger.log(level, tag, indexBuilder.append(((String) incOut[0]).intern()).append(inc).toString());
        if (counterIndex >= 0) {
            int step = pageValue + 63;
            ctxIndex = step % 128;
            if (step % 2 == 0 ? counterIndex < 5 : counterIndex < 3) {
                if (inc > 0) {
                    byte[][] data = new byte[1][];
                    // putInt yields the big-endian bytes, which are reordered to least significant
                    // first with the fourth byte forced to zero. For example, inc 261 (00 00 01
                    // 05) is sent as 05 01 00 00, and inc 0x01000001 is sent as 01 00 00 00, so
                    // bits above the low 24 are dropped.
                    byte[] increment = ByteBuffer.allocate(4).putInt(inc).array();
                    byte temp = increment[0];
                    increment[0] = increment[3];
                    increment[3] = zeroByte2;
                    temp = increment[1];
                    increment[1] = increment[2];
                    increment[2] = temp;
                    // The frame builder takes the data as an array of byte arrays, so the single
                    // four-byte value is wrapped in a one-element outer array.
                    data[0] = increment;
                    customModules.getTransceive()
                            .apduExchange(CustomModules.getUtility().append((byte) -91, (byte) counterIndex, data));
                    int next = pageValue + 81;
                    ctxIndex = next % 128;
                    int nextParity = next % 2;
                    return;
                }
                int errOffset = 432 - (android.os.Process.myPid() >> 22);
                char errKey = (char) (ExpandableListView.getPackedPositionChild(0L) + 1);
                int errLength = 40 - View.resolveSize(0, 0);
                Object[] errOut = new Object[1];
                buildText(errOffset, errKey, errLength, errOut);
                String message = ((String) errOut[0]).intern();
                throw new UsageException(message);
            }
        }
        int errOffset = Gravity.getAbsoluteGravity(0, 0) + 309;
        char errKey = (char) (-1 - ExpandableListView.getPackedPositionChild(0L));
        int errLength = TextUtils.indexOf("", '0', 0, 0) + 24;
        Object[] errOut = new Object[1];
        buildText(errOffset, errKey, errLength, errOut);
        String message = ((String) errOut[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Asks the card about a counter with command 62 and the index, which must lie in 0 to 2 or
     * UsageException is thrown. It returns true when the first reply byte differs from ackByte and
     * false when it matches.
     */
    @Override
    public boolean checkTearingEvent(int counterIndex) {
        int parity = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = 52 - TextUtils.getTrimmedLength("");
        char tagKey = (char) (View.combineMeasuredStates(0, 0) + 51244);
        int tagLength = 14 - Color.alpha(0);
        Object[] tagOut = new Object[1];
        buildText(tagOffset, tagKey, tagLength, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        int msgOffset = 471 - TextUtils.lastIndexOf("", '0');
        char msgKey = (char) (TextUtils.indexOf("", '0', 0) + 1);
        int msgLength = 40 - View.resolveSizeAndState(0, 0, 0);
        Object[] msgOut = new Object[1];
        buildText(msgOffset, msgKey, msgLength, msgOut);
        logger.log(level, tag, builder.append(((String) msgOut[0]).intern()).append(counterIndex).toString());
        if (counterIndex >= 0) {
            int step = pageValue + 1;
            ctxIndex = step % 128;
            int stepParity = step % 2;
            if (counterIndex < 3) {
                if (customModules.getTransceive()
                        .apduExchange(CustomModules.getUtility().append(checkTearingCmd, (byte) counterIndex))[0] != ackByte) {
                    int state = ctxIndex;
                    int next = state + 7;
                    pageValue = next % 128;
                    int nextParity = next % 2;
                    int following = state + 117;
                    pageValue = following % 128;
                    if (following % 2 != 0) {
                        ((Object) null).hashCode();
                        throw null;
                    }
                    return true;
                }
                return false;
            }
        }
        int errOffset = 308 - ExpandableListView.getPackedPositionChild(0L);
        char errKey = (char) View.resolveSizeAndState(0, 0, 0);
        int errLength = 23 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        Object[] errOut = new Object[1];
        buildText(errOffset, errKey, errLength, errOut);
        String message = ((String) errOut[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Sends command 27 followed by the four password bytes and returns the card's raw reply, after
     * logging it in hex and incrementing the LicenseManager counter. Everything runs inside one
     * try that catches Exception, so a wrong-length password, a null password or a failed exchange
     * is logged at ERROR and yields null instead of an exception.
     */
    @Override
    public byte[] authenticatePwd(byte[] pwd) {
        int parity = 2 % 2;
        byte[] response;
        try {
            ILogger logger = customModules.getLogger();
            ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
            int tagOffset = 52 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            char tagKey = (char) (51245 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1));
            int tagLength = Color.rgb(0, 0, 0) + 16777230;
            Object[] tagOut = new Object[1];
            buildText(tagOffset, tagKey, tagLength, tagOut);
            String tag = ((String) tagOut[0]).intern();
            StringBuilder builder = new StringBuilder();
            int msgOffset = 512 - (ViewConfiguration.getEdgeSlop() >> 16);
            char msgKey = (char) (41195 - Color.alpha(0));
            int msgLength = ExpandableListView.getPackedPositionType(0L) + 38;
            Object[] msgOut = new Object[1];
            buildText(msgOffset, msgKey, msgLength, msgOut);
            logger.log(level, tag, builder.append(((String) msgOut[0]).intern()).toString());
            // This UsageException is caught by the surrounding catch, so callers receive null, not
            // this exception.
            if (pwd.length != 4) {
                int errOffset = TextUtils.indexOf("", "", 0) + 550;
                long realtimeNanos = SystemClock.elapsedRealtimeNanos();
                char errKey = (char) ((realtimeNanos < 0L ? -1 : realtimeNanos == 0L ? 0 : 1) - 1);
                int errLength = 34 - Color.blue(0);
                Object[] errOut = new Object[1];
                buildText(errOffset, errKey, errLength, errOut);
                String message = ((String) errOut[0]).intern();
                throw new UsageException(message);
            }
            response = customModules.getTransceive().apduExchange(CustomModules.getUtility().append(authCmd, pwd));
            ILogger responseLogger = customModules.getLogger();
            ILogger.LogLevel responseLevel = ILogger.LogLevel.DEBUG;
            int responseTagOffset = 52 - View.MeasureSpec.getMode(0);
            char responseTagKey = (char) (TextUtils.lastIndexOf("", '0', 0) + 51245);
            int responseTagLength = KeyEvent.keyCodeFromString("") + 14;
            Object[] responseTagOut = new Object[1];
            buildText(responseTagOffset, responseTagKey, responseTagLength, responseTagOut);
            String responseTag = ((String) responseTagOut[0]).intern();
            StringBuilder responseBuilder = new StringBuilder();
            float maxVolume = AudioTrack.getMaxVolume();
            int responseOffset = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 583;
            char responseKey = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
            double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            int responseLength = (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 32;
            Object[] responseOut = new Object[1];
            buildText(responseOffset, responseKey, responseLength, responseOut);
            responseLogger.log(responseLevel, responseTag,
                    responseBuilder.append(((String) responseOut[0]).intern())
                            .append(CustomModules.getUtility().dumpBytes(response)).toString());
            // The counter is incremented only after the exchange and the reply log have both
            // succeeded.
            LicenseManager.incrementCounter();
        } catch (Exception e) {
            ILogger logger = customModules.getLogger();
            ILogger.LogLevel level = ILogger.LogLevel.ERROR;
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            int tagOffset = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 51;
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            char tagKey = (char) (51244 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1));
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            int tagLength = 15 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
            Object[] tagOut = new Object[1];
            buildText(tagOffset, tagKey, tagLength, tagOut);
            // Only the exception's message is logged, without the stack trace.
            logger.log(level, ((String) tagOut[0]).intern(), e.getMessage());
            return null;
        }
        int step = ctxIndex + 7;
        pageValue = step % 128;
        if (step % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return response;
    }

    /**
     * Writes a four-byte password with command -94 to page 18 on the 11 variant or page 39 on the
     * 21 variant. Other card types send nothing and return normally. Any other password length
     * throws UsageException after the log line.
     */
    @Override
    public void programPwd(byte[] password) {
        int parity = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = ImageFormat.getBitsPerPixel(0) + 53;
        char tagKey = (char) (TextUtils.indexOf("", '0', 0, 0) + 51245);
        int tagLength = TextUtils.getOffsetBefore("", 0) + 14;
        Object[] tagOut = new Object[1];
        buildText(tagOffset, tagKey, tagLength, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        int msgOffset = 616 - (ViewConfiguration.getPressedStateDuration() >> 16);
        char msgKey = (char) Gravity.getAbsoluteGravity(0, 0);
        long uptimeMillis = SystemClock.uptimeMillis();
        int msgLength = 24 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
        Object[] msgOut = new Object[1];
        buildText(msgOffset, msgKey, msgLength, msgOut);
        logger.log(level, tag, builder.append(((String) msgOut[0]).intern()).toString());
        if (password.length == 4) {
            switch (cardType) {
                case UltralightEV1_11: {
                    customModules.getTransceive()
                            .apduExchange(CustomModules.getUtility().append(writeCmd, pwdPage11, new byte[][]{password}));
                    int step = ctxIndex + 125;
                    pageValue = step % 128;
                    int stepParity = step % 2;
                    return;
                }
                case UltralightEV1_21: {
                    customModules.getTransceive()
                            .apduExchange(CustomModules.getUtility().append(writeCmd, pwdPage21, new byte[][]{password}));
                    break;
                }
                default:
                    break;
            }
            return;
        }
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int errOffset = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 549;
        float minVolume = AudioTrack.getMinVolume();
        char errKey = (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        float complexToFloat = TypedValue.complexToFloat(0);
        int errLength = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 34;
        Object[] errOut = new Object[1];
        buildText(errOffset, errKey, errLength, errOut);
        String message = ((String) errOut[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Writes a two-byte value to page 19 on the 11 variant or page 40 on the 21 variant, padded
     * into a four-byte page. The bytes are logged in hex before the length check. A length other
     * than packLength (2) throws UsageException, and other card types send nothing.
     */
    @Override
    public void programPack(byte[] password) {
        int parity = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int tagOffset = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 51;
        char tagKey = (char) (51243 - ImageFormat.getBitsPerPixel(0));
        int tagLength = (ViewConfiguration.getFadingEdgeLength() >> 16) + 14;
        Object[] tagOut = new Object[1];
        buildText(tagOffset, tagKey, tagLength, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        int msgOffset = 639 - View.MeasureSpec.getSize(0);
        char msgKey = (char) TextUtils.indexOf("", "", 0);
        int msgLength = 23 - ImageFormat.getBitsPerPixel(0);
        Object[] msgOut = new Object[1];
        buildText(msgOffset, msgKey, msgLength, msgOut);
        logger.log(level, tag,
                builder.append(((String) msgOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(password)).toString());
        if (password.length == packLength) {
            // Padding overwrites the two upper bytes of the target page with zero; for example,
            // {0x12, 0x34} is written as the page 12 34 00 00.
            byte[] packPage = new byte[4];
            System.arraycopy(password, 0, packPage, 0, password.length);
            switch (cardType) {
                case UltralightEV1_11: {
                    customModules.getTransceive()
                            .apduExchange(CustomModules.getUtility().append(writeCmd, packPage11, new byte[][]{packPage}));
                    int step = pageValue + 89;
                    ctxIndex = step % 128;
                    if (step % 2 == 0) {
                        int fault = 52 / 0;
                    }
                    return;
                }
                case UltralightEV1_21: {
                    customModules.getTransceive()
                            .apduExchange(CustomModules.getUtility().append(writeCmd, packPage21, new byte[][]{packPage}));
                    break;
                }
                default:
                    break;
            }
            return;
        }
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        int errOffset = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 662;
        char errKey = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 49873);
        int errLength = 38 - TextUtils.indexOf("", '0', 0);
        Object[] errOut = new Object[1];
        buildText(errOffset, errKey, errLength, errOut);
        String message = ((String) errOut[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Sets the first protected page and whether reads stay allowed by editing two consecutive
     * configuration pages. pageNo must lie in 0 to 255 or UsageException is thrown. Unlike the
     * other card methods shown here, this one writes no log line.
     */
    @Override
    public void enablePasswordProtection(boolean allowRead, int pageNo) {
        int parity = 2 % 2;
        if (pageNo >= 0) {
            int step = ctxIndex + 113;
            pageValue = step % 128;
            int stepParity = step % 2;
            if (pageNo <= 0xff) {
                // cachedConfig is fetched from cfgPage only once and then reused, and
                // setNegativePwdLimit uses the same copy, so edits made by either method carry
                // into the other's later writes.
                if (this.cachedConfig == null) {
                    this.cachedConfig = fetchBytes(cfgPage);
                }
                byte[] cachedConfig = this.cachedConfig;
                // Edits go to a copy, and the cache is replaced only after both writes; a failure
                // in the second write leaves cachedConfig untouched even though cfgPage was
                // already written.
                byte[] lockConfig = Arrays.copyOfRange(cachedConfig, 0, cachedConfig.length);
                // The page number becomes byte 3 of cfgPage. For example, pageNo 4 on the 21
                // variant writes 0x04 as byte 3 of page 37, and pageNo 200 is stored as 0xC8.
                lockConfig[3] = (byte) pageNo;
                sendCommand(cfgPage, Arrays.copyOfRange(lockConfig, 0, 4));
                // Bit 7 of byte 4, the first byte of cfgPage + 1, is cleared when reads are
                // allowed and set when they are not. For example, 0x85 becomes 0x05 and 0x05
                // becomes 0x85, leaving the low three bits that setNegativePwdLimit manages as
                // they were.
                if (allowRead) {
                    lockConfig[4] &= (byte) 0x7F;
                } else {
                    int next = pageValue + 91;
                    ctxIndex = next % 128;
                    int nextParity = next % 2;
                    lockConfig[4] |= 0x80;
                }
                // Bytes 4 to 7 of the cached copy form the following configuration page, written
                // only after cfgPage itself.
                sendCommand(cfgPage + 1, Arrays.copyOfRange(lockConfig, 4, 8));
                this.cachedConfig = lockConfig;
                return;
            }
        }
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        int errOffset = 702 - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1);
        char errKey = (char) TextUtils.indexOf("", "");
        float length = PointF.length(0.0F, 0.0F);
        int errLength = 67 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
        Object[] errOut = new Object[1];
        buildText(errOffset, errKey, errLength, errOut);
        String message = ((String) errOut[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Requests the signature with command 60 and a zero byte and returns the reply as received,
     * with no length check; doOriginalityCheck passes it straight to verification.
     */
    @Override
    public byte[] readSignature() {
        int parity = 2 % 2;
        int step = ctxIndex + 107;
        pageValue = step % 128;
        int stepParity = step % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = Color.argb(0, 0, 0, 0) + 52;
        char tagKey = (char) (51292 - AndroidCharacter.getMirror('0'));
        int tagLength = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 14;
        Object[] tagOut = new Object[1];
        buildText(tagOffset, tagKey, tagLength, tagOut);
        String tag = ((String) tagOut[0]).intern();
        int msgOffset = 768 - ImageFormat.getBitsPerPixel(0);
        char msgKey = (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 19923);
        int msgLength = 14 - TextUtils.indexOf("", "", 0, 0);
        Object[] msgOut = new Object[1];
        buildText(msgOffset, msgKey, msgLength, msgOut);
        logger.log(level, tag, ((String) msgOut[0]).intern());
        byte[] response = customModules.getTransceive().apduExchange(CustomModules.getUtility().append(readSigCmd, zeroByte));
        int next = pageValue + 119;
        ctxIndex = next % 128;
        int nextParity = next % 2;
        return response;
    }

    /**
     * Sends the single byte 96 and returns the raw reply. The constructor uses it to pick the
     * variant, while getTotalMemory and getUserMemory send the same byte themselves instead of
     * calling this method.
     */
    @Override
    public byte[] getVersion() {
        int parity = 2 % 2;
        int step = pageValue + 123;
        ctxIndex = step % 128;
        int stepParity = step % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = 52 - ExpandableListView.getPackedPositionType(0L);
        char tagKey = (char) (51243 - ExpandableListView.getPackedPositionChild(0L));
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int tagLength = 14 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
        Object[] tagOut = new Object[1];
        buildText(tagOffset, tagKey, tagLength, tagOut);
        String tag = ((String) tagOut[0]).intern();
        int msgOffset = TextUtils.indexOf("", '0', 0) + 784;
        char msgKey = (char) (TextUtils.indexOf("", '0', 0, 0) + 16658);
        int msgLength = 11 - (KeyEvent.getMaxKeyCode() >> 16);
        Object[] msgOut = new Object[1];
        buildText(msgOffset, msgKey, msgLength, msgOut);
        logger.log(level, tag, ((String) msgOut[0]).intern());
        byte[] version = customModules.getTransceive().apduExchange(new byte[]{96});
        int next = pageValue + 93;
        ctxIndex = next % 128;
        int nextParity = next % 2;
        return version;
    }

    /**
     * Reads pages startPage through endPage in one exchange of command 58, start and end,
     * returning the raw reply. Both pages must pass isOutsideRange, otherwise UsageException is
     * thrown. The two pages are sent in the order given, with no check that startPage is the
     * smaller.
     */
    @Override
    public byte[] fastRead(int startPage, int endPage) {
        int parity = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        float complexToFloat = TypedValue.complexToFloat(0);
        int tagOffset = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 52;
        float length = PointF.length(0.0F, 0.0F);
        char tagKey = (char) ((length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 51244);
        int tagLength = 14 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
        Object[] tagOut = new Object[1];
        buildText(tagOffset, tagKey, tagLength, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        int msgOffset = View.resolveSizeAndState(0, 0, 0) + 794;
        char msgKey = (char) (54814 - View.resolveSizeAndState(0, 0, 0));
        int msgLength = 30 - KeyEvent.normalizeMetaState(0);
        Object[] msgOut = new Object[1];
        buildText(msgOffset, msgKey, msgLength, msgOut);
        StringBuilder startBuilder = builder.append(((String) msgOut[0]).intern()).append(startPage);
        int endOffset = 824 - TextUtils.getOffsetAfter("", 0);
        char endKey = (char) (MotionEvent.axisFromString("") + 29668);
        int endLength = 9 - (ViewConfiguration.getFadingEdgeLength() >> 16);
        Object[] endOut = new Object[1];
        buildText(endOffset, endKey, endLength, endOut);
        logger.log(level, tag, startBuilder.append(((String) endOut[0]).intern()).append(endPage).toString());
        if (!isOutsideRange(startPage)) {
            int step = ctxIndex + 113;
            pageValue = step % 128;
            if (step % 2 != 0) {
                isOutsideRange(endPage);
                ((Object) null).hashCode();
                throw null;
            }
            if (!isOutsideRange(endPage)) {
                // Page numbers are narrowed to single bytes in the frame.
                byte[] response = customModules.getTransceive()
                        .apduExchange(new byte[]{58, (byte) startPage, (byte) endPage});
                int next = ctxIndex + 65;
                pageValue = next % 128;
                if (next % 2 != 0) {
                    throw null;
                }
                return response;
            }
        }
        long uptimeMillis = SystemClock.uptimeMillis();
        int errOffset = 101 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        char errKey = (char) (1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
        long uptime = SystemClock.uptimeMillis();
        int errLength = (uptime < 0L ? -1 : uptime == 0L ? 0 : 1) + 18;
        Object[] errOut = new Object[1];
        buildText(errOffset, errKey, errLength, errOut);
        String message = ((String) errOut[0]).intern();
        throw new UsageException(message);
    }

    /*
     * Reads the originality signature and verifies it against the tag UID.
     * Returns true when the signature is valid and false otherwise.
     */
    @Override
    public boolean doOriginalityCheck() {
        int parity = 2 % 2;
        int step = ctxIndex + 79;
        pageValue = step % 128;
        int stepParity = step % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = ExpandableListView.getPackedPositionGroup(0L) + 52;
        char tagKey = (char) (51244 - (ViewConfiguration.getTapTimeout() >> 16));
        int tagLength = View.MeasureSpec.makeMeasureSpec(0, 0) + 14;
        Object[] tagOut = new Object[1];
        buildText(tagOffset, tagKey, tagLength, tagOut);
        String tag = ((String) tagOut[0]).intern();
        int msgOffset = TextUtils.getTrimmedLength("") + 833;
        char msgKey = (char) (ViewConfiguration.getEdgeSlop() >> 16);
        int msgLength = 21 - Color.green(0);
        Object[] msgOut = new Object[1];
        buildText(msgOffset, msgKey, msgLength, msgOut);
        logger.log(level, tag, ((String) msgOut[0]).intern());
        String result;
        boolean bVerify;
        // Three nested labelled blocks route the outcome. break done skips to the final logging
        // with bVerify true. break failed skips the error text and sets bVerify false. break error
        // builds the error text and then also sets bVerify false. In each case result holds the
        // text logged at the end.
        done: {
            failed: {
                error: {
                    NxpNfcLibException exception;
                    try {
                        // An NxpNfcLibException from the signature read, the UID read, the crypto
                        // lookup or the verification jumps to the error label; exceptions of other
                        // types leave the method.
                        byte[] versionECCSignature = readSignature();
                        byte[] uid = getUID();
                        // The signature is checked with the ECDSA secp128 cryptogram supplied by
                        // the reader's crypto module.
                        IAsymmetricCryptoGram cryptoGram = customModules.getCrypto().getECDSASecp128CryptoGram();
                        int keyOffset = KeyEvent.normalizeMetaState(0) + 854;
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        char keyKey = (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)
                                + 64190);
                        int keyLength = Color.blue(0) + 66;
                        Object[] keyOut = new Object[1];
                        buildText(keyOffset, keyKey, keyLength, keyOut);
                        // verifySignature receives the key text, the signature bytes and the UID
                        // as the signed data; a false result stores the failure text and breaks to
                        // failed.
                        if (!cryptoGram.verifySignature(((String) keyOut[0]).intern(), versionECCSignature, uid)) {
                            int failOffset = View.MeasureSpec.makeMeasureSpec(0, 0) + 958;
                            double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                            char failKey = (char) (722 - (convertQuartSecToDecDegrees > 0.0 ? 1
                                    : convertQuartSecToDecDegrees == 0.0 ? 0 : -1));
                            float length = PointF.length(0.0F, 0.0F);
                            int failLength = 24 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
                            Object[] failOut = new Object[1];
                            buildText(failOffset, failKey, failLength, failOut);
                            result = ((String) failOut[0]).intern();
                            break failed;
                        }
                    } catch (NxpNfcLibException e) {
                        exception = e;
                        break error;
                    }
                    int next = ctxIndex + 65;
                    pageValue = next % 128;
                    int nextParity = next % 2;
                    try {
                        if (nextParity != 0) {
                            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            int failOffset = 7772 / (globalActionKeyTimeout < 1L ? -1 : globalActionKeyTimeout == 1L ? 0 : 1);
                            char failKey = (char) (TextUtils.getTrimmedLength("") * 50100);
                            int failLength = 79 << AndroidCharacter.getMirror('Z');
                            Object[] failOut = new Object[1];
                            buildText(failOffset, failKey, failLength, failOut);
                            result = ((String) failOut[0]).intern();
                            break failed;
                        }
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        int okOffset = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 919;
                        char okKey = (char) (50100 - TextUtils.getTrimmedLength(""));
                        int okLength = AndroidCharacter.getMirror('0') - 10;
                        Object[] okOut = new Object[1];
                        buildText(okOffset, okKey, okLength, okOut);
                        result = ((String) okOut[0]).intern();
                        bVerify = true;
                        break done;
                    } catch (NxpNfcLibException e) {
                        exception = e;
                    }
                }
                // Reached only through break error: the stored exception is not rethrown, and the
                // check reports false with an error text.
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                int errOffset = 983 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
                char errKey = (char) (TextUtils.indexOf("", '0', 0) + 1);
                int errLength = TextUtils.getOffsetAfter("", 0) + 43;
                Object[] errOut = new Object[1];
                buildText(errOffset, errKey, errLength, errOut);
                result = ((String) errOut[0]).intern();
            }
            bVerify = false;
        }
        ILogger resultLogger = customModules.getLogger();
        ILogger.LogLevel resultLevel = ILogger.LogLevel.DEBUG;
        int resultTagOffset = 52 - View.getDefaultSize(0, 0);
        char resultTagKey = (char) (51244 - (KeyEvent.getMaxKeyCode() >> 16));
        int resultTagLength = 14 - View.combineMeasuredStates(0, 0);
        Object[] resultTagOut = new Object[1];
        buildText(resultTagOffset, resultTagKey, resultTagLength, resultTagOut);
        String resultTag = ((String) resultTagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        int resultOffset = 1024 - TextUtils.lastIndexOf("", '0', 0, 0);
        char resultKey = (char) KeyEvent.keyCodeFromString("");
        int resultLength = (ViewConfiguration.getTapTimeout() >> 16) + 35;
        Object[] resultOut = new Object[1];
        buildText(resultOffset, resultKey, resultLength, resultOut);
        // The outcome text is logged before returning, so a failed or erroring check shows up only
        // as a false result and a log line, not as an exception.
        resultLogger.log(resultLevel, resultTag, builder.append(((String) resultOut[0]).intern()).append(result).toString());
        int last = ctxIndex + 45;
        pageValue = last % 128;
        if (last % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return bVerify;
    }

    /**
     * Sends the version byte 96 again rather than reading cardType. A reply equal to version11
     * gives 80 bytes, and any other reply, including an unrecognised one, gives 164.
     */
    @Override
    public int getTotalMemory() {
        int parity = 2 % 2;
        int retValue;
        if (Arrays.equals(customModules.getTransceive().apduExchange(new byte[]{96}), version11)) {
            int step = pageValue + 41;
            int next = ctxIndex = step % 128;
            int stepParity = step % 2;
            int following = next + 27;
            pageValue = following % 128;
            int followingParity = following % 2;
            retValue = totalMemory11;
        } else {
            retValue = totalMemory21;
        }
        return retValue;
    }

    /**
     * Uses the same version test as getTotalMemory: 48 bytes when the reply equals version11 and
     * 128 otherwise.
     */
    @Override
    public int getUserMemory() {
        int parity = 2 % 2;
        int retValue;
        if (Arrays.equals(customModules.getTransceive().apduExchange(new byte[]{96}), version11)) {
            int step = ctxIndex + 87;
            pageValue = step % 128;
            int stepParity = step % 2;
            retValue = memBytes;
        } else {
            retValue = userMemory21;
        }
        int step = ctxIndex + 39;
        pageValue = step % 128;
        if (step % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return retValue;
    }

    /**
     * Sets the static lock bits on page 2 and, on the 21 variant, the dynamic lock bits on page
     * 36, updating lockBytes and cachedDynamicLock after each write. A failure writing page 36 is
     * logged at DEBUG with the exception and not rethrown, while a failure on page 2 propagates
     * and stops the method.
     */
    @Override
    public void makeCardReadOnly() {
        int parity = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = KeyEvent.getDeadChar(0, 0) + 52;
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        char tagKey = (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 51243);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int tagLength = 15 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
        Object[] tagOut = new Object[1];
        buildText(tagOffset, tagKey, tagLength, tagOut);
        String tag = ((String) tagOut[0]).intern();
        int msgOffset = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 1060;
        char msgKey = (char) (ViewConfiguration.getDoubleTapTimeout() >> 16);
        float minVolume = AudioTrack.getMinVolume();
        int msgLength = 23 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        Object[] msgOut = new Object[1];
        buildText(msgOffset, msgKey, msgLength, msgOut);
        logger.log(level, tag, ((String) msgOut[0]).intern());
        // lockBytes comes from the parent and is fetched from page 2 only when it is not cached
        // yet.
        if (lockBytes == null) {
            int step = ctxIndex + 121;
            pageValue = step % 128;
            if (step % 2 != 0) {
                lockBytes = fetchBytes(2);
            } else {
                lockBytes = fetchBytes(2);
            }
        }
        // For example, a page-2 reading of xx xx 01 00 becomes xx xx F9 FF: byte 3 turns fully set
        // and the low three bits of byte 2 keep whatever value was read.
        byte[] staticLockCopy = Arrays.copyOfRange(lockBytes, 0, lockBytes.length);
        // Set the static lock bits in the lock bytes of page 2.
        staticLockCopy[2] |= 0xf8;
        staticLockCopy[3] |= 0xff;
        sendCommand(2, Arrays.copyOfRange(staticLockCopy, 0, 4));
        // The cache is updated only after sendCommand returns, so a failed page-2 write leaves
        // lockBytes as it was.
        lockBytes = staticLockCopy;
        if (cardType == CardType.UltralightEV1_21) {
            if (this.cachedDynamicLock == null) {
                int step = ctxIndex + 35;
                pageValue = step % 128;
                int stepParity = step % 2;
                this.cachedDynamicLock = fetchBytes(dynamicLockPage);
            }
            byte[] cachedDynamicLock = this.cachedDynamicLock;
            byte[] dynamicBytes = Arrays.copyOfRange(cachedDynamicLock, 0, cachedDynamicLock.length);
            // 0xFF sets all eight pair bits that isPageLocked tests in the first byte, and 0xF3
            // sets the two bits of the second byte that cover pages 32 to 35 while leaving bits 2
            // and 3 as read. The third byte, which holds the block bits, is written back
            // unchanged.
            dynamicBytes[0] |= 0xff;
            dynamicBytes[1] |= 0xf3;
            try {
                sendCommand(dynamicLockPage, Arrays.copyOfRange(dynamicBytes, 0, 4));
                this.cachedDynamicLock = dynamicBytes;
            } catch (NxpNfcLibException e) {
                ILogger errorLogger = customModules.getLogger();
                ILogger.LogLevel errorLevel = ILogger.LogLevel.DEBUG;
                int errTagOffset = 52 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                char errTagKey = (char) (ImageFormat.getBitsPerPixel(0) + 51245);
                int errTagLength = 14 - View.combineMeasuredStates(0, 0);
                Object[] errTagOut = new Object[1];
                buildText(errTagOffset, errTagKey, errTagLength, errTagOut);
                errorLogger.log(errorLevel, ((String) errTagOut[0]).intern(), e.getMessage(), e);
            }
        }
        // The two closing log lines are written whether or not the page-36 write succeeded.
        ILogger doneLogger = customModules.getLogger();
        ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
        int doneTagOffset = 52 - View.MeasureSpec.getMode(0);
        char doneTagKey = (char) (51244 - View.resolveSize(0, 0));
        int doneTagLength = 14 - TextUtils.getOffsetBefore("", 0);
        Object[] doneTagOut = new Object[1];
        buildText(doneTagOffset, doneTagKey, doneTagLength, doneTagOut);
        String doneTag = ((String) doneTagOut[0]).intern();
        float maxVolume = AudioTrack.getMaxVolume();
        int doneOffset = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 1082;
        char doneKey = (char) (ViewConfiguration.getEdgeSlop() >> 16);
        int doneLength = 22 - (android.os.Process.myTid() >> 22);
        Object[] doneOut = new Object[1];
        buildText(doneOffset, doneKey, doneLength, doneOut);
        doneLogger.log(doneLevel, doneTag, ((String) doneOut[0]).intern());
        ILogger finalLogger = customModules.getLogger();
        ILogger.LogLevel finalLevel = ILogger.LogLevel.DEBUG;
        int finalTagOffset = 51 - TextUtils.indexOf("", '0', 0, 0);
        char finalTagKey = (char) (51244 - View.MeasureSpec.makeMeasureSpec(0, 0));
        int finalTagLength = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 14;
        Object[] finalTagOut = new Object[1];
        buildText(finalTagOffset, finalTagKey, finalTagLength, finalTagOut);
        String finalTag = ((String) finalTagOut[0]).intern();
        int finalOffset = 1105 - TextUtils.indexOf("", "", 0, 0);
        char finalKey = (char) TextUtils.getOffsetAfter("", 0);
        int finalLength = 22 - ExpandableListView.getPackedPositionGroup(0L);
        Object[] finalOut = new Object[1];
        buildText(finalOffset, finalKey, finalLength, finalOut);
        finalLogger.log(finalLevel, finalTag, ((String) finalOut[0]).intern());
    }

    /**
     * Returns the class's own array object rather than a copy, so a caller that changes its
     * contents also changes what the constructor and the memory getters compare against.
     */
    public static byte[] getUltralightEV1Version_11() {
        int parity = 2 % 2;
        int state = ctxIndex;
        int step = state + 43;
        pageValue = step % 128;
        int stepParity = step % 2;
        byte[] version = version11;
        int next = state + 115;
        pageValue = next % 128;
        int nextParity = next % 2;
        return version;
    }

    /**
     * Like the 11 getter, this hands out the shared array object itself, not a copy.
     */
    public static byte[] getUltralightEV1Version_21() {
        int parity = 2 % 2;
        int state = ctxIndex;
        int step = state + 29;
        pageValue = step % 128;
        if (step % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        byte[] version = version21;
        state += 55;
        pageValue = state % 128;
        int stateParity = state % 2;
        return version;
    }

    /**
     * Runs three steps in a fixed order: the parent's block lock for static pages and the CC page,
     * then the block lock for dynamic pages, and finally the configuration lock. An exception in
     * one step stops the later ones.
     */
    @Override
    public void disableLockingAndConfiguration() {
        int parity = 2 % 2;
        int step = ctxIndex + 39;
        pageValue = step % 128;
        int stepParity = step % 2;
        this.lockBlockingOfAllStaticPagesAndCCPage();
        this.lockBlockingOfAllDynamicPages();
        this.lockTheConfiguration();
        int next = ctxIndex + 97;
        pageValue = next % 128;
        if (next % 2 != 0) {
            int fault = 63 / 0;
        }
    }

    /**
     * Does nothing unless cardType is UltralightEV1_21, since only that variant has dynamic lock
     * bytes.
     */
    @Override
    public void lockBlockingOfAllDynamicPages() {
        int parity = 2 % 2;
        if (cardType == CardType.UltralightEV1_21) {
            int step = pageValue + 119;
            ctxIndex = step % 128;
            if (step % 2 == 0) {
                byte[] tempConfigByte8 = this.fetchBytes(8);
                byte[] accessConfig8 = Arrays.copyOfRange(tempConfigByte8, 0, tempConfigByte8.length);
                accessConfig8[5] |= 0x43;
                this.sendCommand(92, Arrays.copyOfRange(accessConfig8, 1, 3));
            } else {
                // Reads page 36 through fetchBytes and ORs 0x1F into the third byte, which sets
                // all five group bits that isBlockOfPageLocked tests, then writes the first four
                // bytes back.
                byte[] tempConfigByte = this.fetchBytes(dynamicLockPage21);
                byte[] accessConfig = Arrays.copyOfRange(tempConfigByte, 0, tempConfigByte.length);
                // Set the block-locking bits of the dynamic lock bytes.
                accessConfig[2] |= 0x1F;
                this.sendCommand(dynamicLockPage21, Arrays.copyOfRange(accessConfig, 0, 4));
            }
            int next = ctxIndex + 71;
            pageValue = next % 128;
            int nextParity = next % 2;
        }
    }

    @Override
    public void lockTheConfiguration() {
        int parity = 2 % 2;
        int step = ctxIndex + 49;
        pageValue = step % 128;
        if (step % 2 != 0) {
            byte[] tempConfigByte = this.fetchBytes(this.cfgPage);
            byte[] accessConfig = Arrays.copyOfRange(tempConfigByte, 0, tempConfigByte.length);
            accessConfig[0] |= 0x5C;
            this.sendCommand((byte) (this.cfgPage >> 1), Arrays.copyOfRange(accessConfig, 0, 4));
        } else {
            // Reads cfgPage + 1, sets bit 6 (0x40) of its first byte and writes the page back; bit
            // 7 and the low three bits of that byte, used by enablePasswordProtection and
            // setNegativePwdLimit, keep their values.
            byte[] tempConfigByte1 = this.fetchBytes(this.cfgPage + 1);
            byte[] accessConfig1 = Arrays.copyOfRange(tempConfigByte1, 0, tempConfigByte1.length);
            accessConfig1[0] |= 0x40;
            this.sendCommand((byte) (this.cfgPage + 1), Arrays.copyOfRange(accessConfig1, 0, 4));
        }
        int next = pageValue + 89;
        ctxIndex = next % 128;
        int nextParity = next % 2;
    }

    /**
     * Sets the low three bits of the first byte of cfgPage + 1 to the given limit. Limits 0 to 7
     * are accepted; because the parameter is a signed byte, values from 0x80 up arrive negative
     * and are rejected with UsageException, like 8 and above.
     */
    @Override
    public void setNegativePwdLimit(byte negativePasswordLimit) {
        int parity = 2 % 2;
        int step = pageValue + 55;
        ctxIndex = step % 128;
        int stepParity = step % 2;
        if (negativePasswordLimit >= 0x00 && negativePasswordLimit <= 0x07) {
            // The first call fetches cfgPage into the shared cachedConfig; later calls, and
            // enablePasswordProtection, reuse that copy.
            if (this.cachedConfig == null) {
                this.cachedConfig = this.fetchBytes(this.cfgPage);
                int next = pageValue + 103;
                ctxIndex = next % 128;
                int nextParity = next % 2;
            }
            byte[] cachedConfig = this.cachedConfig;
            byte[] tempConfigByte = Arrays.copyOfRange(cachedConfig, 0, cachedConfig.length);
            // & binds tighter than |, so the limit replaces only the low three bits. For example,
            // a byte of 0x85 with limit 2 becomes 0x80 | 0x02 = 0x82.
            tempConfigByte[4] = (byte) (negativePasswordLimit | tempConfigByte[4] & 0xF8);
            // Only the page after cfgPage is written, from bytes 4 to 7 of the edited copy; the
            // cache is replaced afterwards so a failed write leaves it unchanged.
            this.sendCommand(this.cfgPage + 1, Arrays.copyOfRange(tempConfigByte, 4, 8));
            this.cachedConfig = tempConfigByte;
            return;
        }
        int errOffset = View.resolveSizeAndState(0, 0, 0) + 1127;
        char errKey = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        int errLength = View.combineMeasuredStates(0, 0) + 56;
        Object[] errOut = new Object[1];
        buildText(errOffset, errKey, errLength, errOut);
        String message = ((String) errOut[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Loads the 1183-character table that buildText indexes and sets eventSeed, the seed passed to
     * every unscramble call. The bytes are viewed through a big-endian char buffer, two bytes per
     * char. Any Throwable, including a checked UnsupportedEncodingException, is rethrown unchanged
     * through rethrow.
     */
    static void initUserMemChars() {
        try {
            char[] key = new char[1183];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(key, 0, 1183);
            userMemChars = key;
            eventSeed = 2322295975660585677L;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The cast to the type parameter T is unchecked and erased at run time, so the original
     * Throwable is thrown as is, checked or not, without wrapping. The RuntimeException return
     * type only lets callers write throw rethrow(...) so the compiler sees that path end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
