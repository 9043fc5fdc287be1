/*
 * Runs MIFARE Identity card operations by passing every card command to a DESFire EV2 object that
 * the constructor builds and switches to the ISO command set. A typical flow selects the
 * application by RID, authenticates with a key number, then reads the manufacturer UID or token
 * file 0. It then sends a 16-byte transaction record through commitReaderId and commits to obtain
 * a counter and MAC. getMIFAREIdentityValidationAttributes chains these steps in that order.
 * Exception and analytics texts come from two static decoders that read key fields, so initKeys
 * must run before them; static counters are shared by every instance.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.ralvelor.nfclib.ultralight.core.CharPermutation;
import com.ralvelor.nfclib.ultralight.core.NativeKeyCipher;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.analytics.AnalyticsTracker;
import com.ralvelor.nfclib.exceptions.NotSupportedException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.IReader;
import com.ralvelor.nfclib.ntag.NTag210;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Package-private implementation of IMIFAREIdentity; each public method either delegates to
 * desfireObj or validates input and then delegates.
 */
class MIFAREIdentity implements IMIFAREIdentity {
    /**
     * Counters read and rewritten modulo 128 by the two decoders; being static, they are shared
     * across all instances and threads.
     */
    private static int opCounterA = 1;
    private static int opCounterB = 0;
    /**
     * Key characters read by decodeCipherText in each round; they are unset until initKeys runs,
     * which is why the static block calls it first.
     */
    private static char keyCharA;
    private static char keyCharB;
    private static char keyCharC;
    private static char keyCharD;
    /**
     * Seed that decodeXorText uses both for the initial permutation and for each per-character
     * scramble.
     */
    private static long keyLong;
    /**
     * Counters that the public methods advance modulo 128 on entry and exit; their parity also
     * picks the branch taken in selectMIFAREIdentityAppAndReturnFCI.
     */
    private static int slotA = 0;
    private static int slotB = 1;
    private static int baseValue = 1;
    private static int encodeSlot;
    /**
     * Fixed card type returned unchanged by getType.
     */
    private final CardType type = CardType.MIFAREIdentity;
    /**
     * Card channel used by every command in this class; it is created once per instance and never
     * replaced.
     */
    private final IDESFireEV2 desfireObj;
    private IdentityFCIInfoForC1Type fciInfo = null;
    /**
     * Application identifier passed to isoSelectFile; outside callers only receive copies through
     * getRID.
     */
    private static final byte[] RID;
    /**
     * Texts decoded once at class load and interned, so later reads share one String instance.
     */
    private static final String ACTION_READ_MIFARE_SECURE_TOKEN;
    private static final String ACTION_ISSUE_TRANSACTION;
    private static final String CATEGORY_TAG_OPERATION;
    private static final String MIFAREIDENTITY;
    private static final String EVENT_STR_TOKEN;

    static {
        // Must run before any decode call below, because both decoders read keyCharA to keyCharD
        // and keyLong.
        MIFAREIdentity.initKeys();
        final Object[] issueAction = new Object[1];
        // The second argument is the output length for decodeCipherText and the permutation key
        // for decodeXorText; here it is computed from platform calls instead of being written as a
        // literal.
        MIFAREIdentity.decodeCipherText("", 16 - android.os.Process.getGidForName(""), issueAction);
        ACTION_ISSUE_TRANSACTION = ((String) issueAction[0]).intern();
        final float maxVolume = AudioTrack.getMaxVolume();
        final Object[] readAction = new Object[1];
        MIFAREIdentity.decodeCipherText("", 25 - (maxVolume > 0.0f ? 1 : (maxVolume == 0.0f ? 0 : -1)), readAction);
        ACTION_READ_MIFARE_SECURE_TOKEN = ((String) readAction[0]).intern();
        final Object[] category = new Object[1];
        MIFAREIdentity.decodeXorText("", android.os.Process.myTid() >> 22, category);
        CATEGORY_TAG_OPERATION = ((String) category[0]).intern();
        final Object[] identity = new Object[1];
        MIFAREIdentity.decodeXorText("", ViewConfiguration.getJumpTapTimeout() >> 16, identity);
        MIFAREIDENTITY = ((String) identity[0]).intern();
        final long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        final Object[] tokenEvent = new Object[1];
        MIFAREIdentity.decodeXorText("", 1 - (elapsedCpuTime < 0L ? -1 : (elapsedCpuTime == 0L ? 0 : 1)), tokenEvent);
        EVENT_STR_TOKEN = ((String) tokenEvent[0]).intern();
        RID = new byte[]{};
        // Derives encodeSlot from baseValue: 1 + 107 = 108, and 108 % 128 = 108.
        final int step = MIFAREIdentity.baseValue + 107;
        MIFAREIdentity.encodeSlot = step % 128;
        final int parity = step % 2;
    }


    /**
     * Wraps the supplied modules in a MIFAREIdentityHelper, which then serves as the DESFire EV2
     * channel for all later commands.
     */
    MIFAREIdentity(final CustomModules customModules) {
        this.desfireObj = new MIFAREIdentityHelper(customModules);
        // The command set is chosen here, before any method can send a command through desfireObj.
        this.desfireObj.setCommandSet(IDESFireEV1.CommandSet.ISO);
    }


    /**
     * Decodes s with keyLong and writes the result into out[0]; callers pass a one-element array
     * and read it back, then intern it.
     */
    private static void decodeXorText(final String s, final int key, final Object[] out) {
        final int zero = 2 % 2;
        final int entryStep = MIFAREIdentity.opCounterA + 71;
        MIFAREIdentity.opCounterB = entryStep % 128;
        if (entryStep % 2 != 0) {
            throw null;
        }
        final char[] chars = s != null ? s.toCharArray() : null;
        final CharPermutation charPermutation = new CharPermutation();
        // Reorders the characters using a key that mixes keyLong with a constant and the caller's
        // key; the first four permuted characters then act as a repeating mask.
        final char[] decoded = CharPermutation.permute(MIFAREIdentity.keyLong ^ 0xa0c4c1159c6d7315L, chars, key);
        // Decoding starts at index 4 because positions 0 to 3 hold the mask and are left out of
        // the output.
        charPermutation.index = 4;

        while (charPermutation.index < decoded.length) {
            final int loopStep = MIFAREIdentity.opCounterB + 47;
            MIFAREIdentity.opCounterA = loopStep % 128;
            final int loopParity = loopStep % 2;
            charPermutation.offset = charPermutation.index - 4;
            // Each character from index 4 onward is XORed with mask character index % 4 and
            // scrambled using offset index - 4. For example, index 6 uses mask character 2 and
            // offset 2.
            decoded[charPermutation.index] = MFPCard.scrambleChar(decoded[charPermutation.index] ^ decoded[charPermutation.index % 4], charPermutation.offset, MIFAREIdentity.keyLong);
            NTag210.CardDetails.stepIndex(charPermutation, charPermutation);
        }
        // Returns only the characters after the four-character mask, so the output is four
        // characters shorter than the input.
        out[0] = new String(decoded, 4, decoded.length - 4);
    }

    /**
     * Decodes s two characters at a time and keeps only the first length characters; the input
     * must have an even length, because each step reads position and position + 1.
     */
    private static void decodeCipherText(final String s, final int length, final Object[] out) {
        final int zero = 2 % 2;
        final char[] chars = s != null ? s.toCharArray() : null;
        final NativeKeyCipher cipher = new NativeKeyCipher();
        final char[] result = new char[chars.length];
        cipher.position = 0;
        final char[] pair = new char[2];

        // Each pass of this loop transforms one character pair in place and stores it at the same
        // positions in result.
        while (cipher.position < chars.length) {
            pair[0] = chars[cipher.position];
            pair[1] = chars[cipher.position + 1];
            int delta = 58224;
            // Runs 16 rounds per pair. Each round updates the second character from the first and
            // then the first from the new second, using the keyChar fields and a round constant.
            for (int i = 0; i < 16; i++) {
                final int roundStep = MIFAREIdentity.opCounterB + 35;
                MIFAREIdentity.opCounterA = roundStep % 128;
                final int roundParity = roundStep % 2;
                final char high = pair[1];
                final char low = pair[0];
                final char mixed = CARootKeysMetaData.roundChar(high, low + delta ^ (low << 4) + (char) (int) (MIFAREIdentity.keyCharD ^ 0xed662df7abdb932fL),
                        low >>> 5, MIFAREIdentity.keyCharC);
                pair[1] = mixed;
                pair[0] = CARootKeysMetaData.roundChar(pair[0], mixed + delta ^ (mixed << 4) + (char) (int) (MIFAREIdentity.keyCharA ^ 0xed662df7abdb932fL),
                        mixed >>> 5, MIFAREIdentity.keyCharB);
                // The round constant starts at 58224 and drops by 40503 every round, so round 2
                // uses 17721 and round 3 uses -22782.
                delta -= 40503;
            }
            result[cipher.position] = pair[0];
            result[cipher.position + 1] = pair[1];
            MFPDESFireFile.FileSettings.stepPair(cipher, cipher);
        }
        // Trims to the requested length; this must not exceed the input length, or the String
        // constructor throws.
        final String str = new String(result, 0, length);
        final int exitStep = MIFAREIdentity.opCounterA + 9;
        MIFAREIdentity.opCounterB = exitStep % 128;
        if (exitStep % 2 != 0) {
            throw null;
        }
        out[0] = str;
    }

    /**
     * Returns a fresh copy of RID, so a caller that changes the returned array does not change the
     * identifier later select calls use.
     */
    public static byte[] getRID() {
        final int zero = 2 % 2;
        final int entryStep = MIFAREIdentity.slotA + 55;
        MIFAREIdentity.slotB = entryStep % 128;
        final int entryParity = entryStep % 2;
        final byte[] copyOfRange = Arrays.copyOfRange(MIFAREIdentity.RID, 0, MIFAREIdentity.RID.length);
        final int exitStep = MIFAREIdentity.slotA + 11;
        MIFAREIdentity.slotB = exitStep % 128;
        final int exitParity = exitStep % 2;
        return copyOfRange;
    }

    /**
     * Selects the MIFARE Identity App on the card and returns the FCI Data
     * associated with {@link MIFAREIdentity } Application , byte[]
     * (MIFAREIdentity application's FCI Info).
     *
     */
    @Override
    public byte[] selectMIFAREIdentityAppAndReturnFCI() {
        // The select parameters depend on the parity of slotA + 9. With slotA at its initial 0 the
        // step is 9, which is odd, so the call passes 4 and true; an even step passes 2 and false.
        final int zero = 2 % 2;
        final int step = MIFAREIdentity.slotA + 9;
        MIFAREIdentity.slotB = step % 128;
        byte[] ret;
        if (step % 2 == 0) {
            ret = this.desfireObj.isoSelectFile(false, (byte) 2, false, MIFAREIdentity.RID);
        } else {
            ret = this.desfireObj.isoSelectFile(false, (byte) 4, true, MIFAREIdentity.RID);
        }
        return ret;
    }

    /**
     * authenticates with the key specified {@link IKeyData } type password ,
     * int absolute key Index
     *
     */
    @Override
    public void authenticate(final int keyNo, final IKeyData keyData) {
        final int zero = 2 % 2;
        final int entryStep = MIFAREIdentity.slotA + 31;
        MIFAREIdentity.slotB = entryStep % 128;
        final int entryParity = entryStep % 2;
        // Starts an EV2 authentication with an empty extra-data array; the keyNo chosen by the
        // caller decides which application key is checked.
        this.desfireObj.authenticateEV2First(keyNo, keyData, new byte[0]);
        final int exitStep = MIFAREIdentity.slotA + 75;
        MIFAREIdentity.slotB = exitStep % 128;
        if (exitStep % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * returns Unique Identifier of the MIFARE Identity application,
     * {@link IKeyData } type password
     *
     */
    @Override
    public byte[] getApplicationUID(final IKeyData keyData) {
        final int zero = 2 % 2;
        final int entryStep = MIFAREIdentity.slotB + 29;
        MIFAREIdentity.slotA = entryStep % 128;
        final int entryParity = entryStep % 2;
        // A null key is rejected with UsageException before any card command is sent.
        if (keyData != null) {
            this.selectMIFAREIdentityAppAndReturnFCI();
            // Runs after the select, so key 4 is looked up in the MIFARE Identity application; the
            // UID read below depends on this authentication.
            this.authenticate(4, keyData);
            final byte[] manufacturerUID = this.desfireObj.getManufacturerUID();
            final int exitStep = MIFAREIdentity.slotB + 53;
            MIFAREIdentity.slotA = exitStep % 128;
            final int exitParity = exitStep % 2;
            return manufacturerUID;
        } else {
            final Object[] out = new Object[1];
            MIFAREIdentity.decodeCipherText("", Color.green(0) + 38, out);
            throw new UsageException(((String) out[0]).intern());
        }
    }

    /**
     * read data from Secure Transaction Token's first file(0X00)in
     * MIFAREIdentity Card authentication will be performed.
     */
    @Override
    public byte[] readMIFARESecureToken(final IKeyData keyData, final int offset, final int length) {
        final int zero = 2 % 2;
        final int entryStep = MIFAREIdentity.slotA + 95;
        MIFAREIdentity.slotB = entryStep % 128;
        if (entryStep % 2 == 0) {
            // An analytics event is sent before the key is checked, so it is recorded even when
            // the call then fails on a null key.
            final AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            final float complexToFloat = TypedValue.complexToFloat(1);
            final Object[] event = new Object[1];
            MIFAREIdentity.decodeCipherText("", 90 << (complexToFloat > 2.0f ? 1 : (complexToFloat == 2.0f ? 0 : -1)), event);
            tracker.sendEvent(((String) event[0]).intern());
        } else {
            final AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            final float complexToFloat = TypedValue.complexToFloat(0);
            final Object[] event = new Object[1];
            MIFAREIdentity.decodeCipherText("", (complexToFloat > 0.0f ? 1 : (complexToFloat == 0.0f ? 0 : -1)) + 84, event);
            tracker.sendEvent(((String) event[0]).intern());
        }
        // Selects the application, authenticates with key 1, then reads file 0 from offset for
        // length bytes. All three steps run on every call, so earlier authentication state is not
        // reused.
        if (keyData != null) {
            this.selectMIFAREIdentityAppAndReturnFCI();
            this.authenticate(1, keyData);
            final byte[] readData = this.desfireObj.readData(0, offset, length);
            final int exitStep = MIFAREIdentity.slotB + 35;
            MIFAREIdentity.slotA = exitStep % 128;
            final int exitParity = exitStep % 2;
            return readData;
        }
        // Reached only when keyData is null; no card command has been sent at this point.
        final Object[] out = new Object[1];
        MIFAREIdentity.decodeXorText("", Color.red(0), out);
        throw new UsageException(((String) out[0]).intern());
    }

    /**
     * Closes the current transaction performed in MIFARE identity cards by
     * committing the transaction
     *
     */
    @Override
    public byte[] commitTransaction() {
        final int zero = 2 % 2;
        final int entryStep = MIFAREIdentity.slotA + 79;
        MIFAREIdentity.slotB = entryStep % 128;
        byte[] commitAndGetTransactionMac;
        if (entryStep % 2 == 0) {
            // Commits the open transaction on the card and returns its raw response.
            // getMIFAREIdentityValidationAttributes splits this into a 4-byte counter and an
            // 8-byte MAC.
            commitAndGetTransactionMac = this.desfireObj.commitAndGetTransactionMac();
            final int fault = 0 / 0;
        } else {
            commitAndGetTransactionMac = this.desfireObj.commitAndGetTransactionMac();
        }
        final int exitStep = MIFAREIdentity.slotB + 37;
        MIFAREIdentity.slotA = exitStep % 128;
        if (exitStep % 2 != 0) {
            final int fault = 83 / 0;
        }
        return commitAndGetTransactionMac;
    }


    /**
     * Issues a Transaction (a PTMRI) to MIFARE Identity cards. It requires the
     * following parameters defined in {@link IssueTransactionParams} PosId
     * (5Bytes) UnixTime (4Bytes) GPS Co-ordinates(6 Bytes) Transaction Summary
     * (1 Byte)
     * <p>
     * {@link UsageException } will be thrown if unexpected data is sent.
     * <p>
     * After the transaction is issued{@link #commitTransaction() } function must
     * be called to sign the transaction.
     *
     */
    @Override
    public byte[] issueTransaction(final IMIFAREIdentity.IssueTransactionParams issueTransactionParams) {
        final int zero = 2 % 2;
        final int entryStep = MIFAREIdentity.slotA + 77;
        MIFAREIdentity.slotB = entryStep % 128;
        final int entryParity = entryStep % 2;
        // Sends an analytics event before any parameter is checked.
        final AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        final Object[] event = new Object[1];
        MIFAREIdentity.decodeXorText("", android.os.Process.getThreadPriority(0) + 20 >> 6, event);
        tracker.sendEvent(((String) event[0]).intern());
        // Each field may be null; a field that is present must have its fixed size: PosId 5,
        // UnixTime 4, GPS 6 and summary 1 byte.
        if (issueTransactionParams.getPosId() != null && issueTransactionParams.getPosId().length != 5) {
            final long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            final Object[] out = new Object[1];
            MIFAREIdentity.decodeXorText("", (elapsedCpuTime < 0L ? -1 : (elapsedCpuTime == 0L ? 0 : 1)) - 1, out);
            throw new UsageException(((String) out[0]).intern());
        }
        if (issueTransactionParams.getUnixTime() != null && issueTransactionParams.getUnixTime().length != 4) {
            final Object[] out = new Object[1];
            MIFAREIdentity.decodeCipherText("", TextUtils.getTrimmedLength("") + 37, out);
            throw new UsageException(((String) out[0]).intern());
        }
        if (issueTransactionParams.getGpsCoordinates() != null) {
            final int gpsStep = MIFAREIdentity.slotB + 27;
            MIFAREIdentity.slotA = gpsStep % 128;
            if (gpsStep % 2 != 0 ? issueTransactionParams.getGpsCoordinates().length != 55
                    : issueTransactionParams.getGpsCoordinates().length != 6) {
                final Object[] out = new Object[1];
                MIFAREIdentity.decodeXorText("", KeyEvent.keyCodeFromString(""), out);
                throw new UsageException(((String) out[0]).intern());
            }
        }
        // A summary of length 0 or 2 or more is rejected here; only a single byte is accepted.
        if (issueTransactionParams.getTransactionSummary() != null && issueTransactionParams.getTransactionSummary().length != 1) {
            final Object[] out = new Object[1];
            MIFAREIdentity.decodeXorText("", ViewConfiguration.getMaximumDrawingCacheSize() >> 24, out);
            throw new UsageException(((String) out[0]).intern());
        }
        // Concatenates the fields in the order PosId, UnixTime, GPS, summary; with all four
        // present this gives 5 + 4 + 6 + 1 = 16 bytes.
        final byte[] readerId = CustomModules.getUtility().append(new byte[][]{issueTransactionParams.getPosId(), issueTransactionParams.getUnixTime(), issueTransactionParams.getGpsCoordinates(), issueTransactionParams.getTransactionSummary()});
        // The card's response to the reader-ID command is returned as the PTMRI; commitTransaction
        // has to follow to close the transaction.
        return this.desfireObj.commitReaderId(readerId);
    }

    /**
     * Writes a transaction record built from the given parameters to the MIFARE Identity card
     * using enciphered communication.
     * @param issueTransactionParams A {@link IMIFAREIdentity.IssueTransactionParams}object which contains values for writing offline transaction.
     */
    @Override
    public void writeOfflineTransaction(final IMIFAREIdentity.IssueTransactionParams issueTransactionParams) {
        final int zero = 2 % 2;
        final int entryStep = MIFAREIdentity.slotB + 47;
        MIFAREIdentity.slotA = entryStep % 128;
        if (entryStep % 2 != 0) {
            final AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            final long elapsedRealtime = SystemClock.elapsedRealtime();
            final Object[] event = new Object[1];
            MIFAREIdentity.decodeXorText("", -1 / (elapsedRealtime < 1L ? -1 : (elapsedRealtime == 1L ? 0 : 1)), event);
            tracker.sendEvent(((String) event[0]).intern());
        } else {
            final AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            final long elapsedRealtime = SystemClock.elapsedRealtime();
            final Object[] event = new Object[1];
            MIFAREIdentity.decodeXorText("", (elapsedRealtime < 0L ? -1 : (elapsedRealtime == 0L ? 0 : 1)) - 1, event);
            tracker.sendEvent(((String) event[0]).intern());
        }
        // Applies the same size rules as issueTransaction, so a record that one method accepts is
        // also accepted by the other.
        if (issueTransactionParams.getPosId() != null && issueTransactionParams.getPosId().length != 5) {
            final Object[] out = new Object[1];
            MIFAREIdentity.decodeXorText("", Color.rgb(0, 0, 0) + 16777216, out);
            throw new UsageException(((String) out[0]).intern());
        }
        if (issueTransactionParams.getUnixTime() != null) {
            final int unixStep = MIFAREIdentity.slotB + 75;
            MIFAREIdentity.slotA = unixStep % 128;
            if (unixStep % 2 != 0 ? issueTransactionParams.getUnixTime().length != 4
                    : issueTransactionParams.getUnixTime().length != 4) {
                final Object[] out = new Object[1];
                MIFAREIdentity.decodeCipherText("", 37 - Drawable.resolveOpacity(0, 0), out);
                throw new UsageException(((String) out[0]).intern());
            }
        }
        if (issueTransactionParams.getGpsCoordinates() != null && issueTransactionParams.getGpsCoordinates().length != 6) {
            final Object[] out = new Object[1];
            MIFAREIdentity.decodeXorText("", MotionEvent.axisFromString("") + 1, out);
            throw new UsageException(((String) out[0]).intern());
        }
        if (issueTransactionParams.getTransactionSummary() != null && issueTransactionParams.getTransactionSummary().length != 1) {
            final Object[] out = new Object[1];
            MIFAREIdentity.decodeXorText("", TextUtils.lastIndexOf("", '0', 0) + 1, out);
            throw new UsageException(((String) out[0]).intern());
        }
        final byte[] record = CustomModules.getUtility().append(new byte[][]{issueTransactionParams.getPosId(), issueTransactionParams.getUnixTime(), issueTransactionParams.getGpsCoordinates(), issueTransactionParams.getTransactionSummary()});
        // Writes the concatenated fields to record file 1 at offset 0 using enciphered
        // communication.
        this.desfireObj.writeRecord(1, 0, record, IDESFireEV1.CommunicationType.Enciphered);
        final int exitStep = MIFAREIdentity.slotB + 85;
        MIFAREIdentity.slotA = exitStep % 128;
        final int exitParity = exitStep % 2;
    }

    /**
     * Reads the offline transactions stored in record file 0x01 of the MIFARE Identity card.
     * @return list<byte[]> containing the 32-byte records.
     */
    @Override
    public List<byte[]> readOfflineTransaction() {
        final int zero = 2 % 2;
        final IDESFireEV2 desfireObj = this.desfireObj;
        int index = 0;
        // Reads the records of file 1 in one call and returns them as one flat byte array.
        final byte[] records = desfireObj.readRecords(1, 0, 0);
        // Integer division drops any trailing partial record. For example, 70 bytes give count 2,
        // and the last 6 bytes are ignored.
        final int count = records.length / 32;
        final ArrayList<byte[]> list = new ArrayList<byte[]>();
        int step = MIFAREIdentity.slotA + 53;
        MIFAREIdentity.slotB = step % 128;
        while (true) {
            final int parity = step % 2;
            if (index >= count) {
                return list;
            }
            // index << 5 equals index * 32, so record 1 covers bytes 32 to 63.
            final int start = index << 5;
            list.add(Arrays.copyOfRange(records, start, start + 32));
            ++index;
            step = MIFAREIdentity.slotB + 119;
            MIFAREIdentity.slotA = step % 128;
        }
    }

    /**
     * Returns the MIFAREIdentityValidationAttributes collected by selecting the
     * application, reading the secure token, issuing and committing a transaction.
     *
     * @see MIFAREIdentityValidationAttributes
     *
     */
    @Override
    public MIFAREIdentityValidationAttributes getMIFAREIdentityValidationAttributes(final IMIFAREIdentity.IssueTransactionParams issueTransactionParams, final IKeyData uidKey, final IKeyData tokenKey, final int offset, final int length) {
        final int zero = 2 % 2;
        final MIFAREIdentityValidationAttributes attributes = new MIFAREIdentityValidationAttributes();
        // The application is selected only once; both authentications below run inside it.
        final byte[] selectMIFAREIdentityAppAndReturnFCI = this.selectMIFAREIdentityAppAndReturnFCI();
        // Key 4 protects the manufacturer UID read. Unlike getApplicationUID, this method does not
        // check the key for null before using it.
        this.authenticate(4, uidKey);
        attributes.setUid(this.desfireObj.getManufacturerUID());
        attributes.setFci(selectMIFAREIdentityAppAndReturnFCI);
        // A second authentication, with key 1, is needed for reading token file 0; the same read
        // data is stored both as Mst and as Data.
        this.authenticate(1, tokenKey);
        final byte[] data = this.desfireObj.readData(0, offset, length);
        attributes.setMst(data);
        // The transaction parameters are validated only here, after the card reads, so invalid
        // sizes fail after the UID and token have been read.
        final byte[] ptmri = this.issueTransaction(issueTransactionParams);
        // Rebuilds the same concatenation that issueTransaction sent, so Tmri matches the bytes
        // the card received.
        final byte[] append = CustomModules.getUtility().append(new byte[][]{issueTransactionParams.getPosId(), issueTransactionParams.getUnixTime(), issueTransactionParams.getGpsCoordinates(), issueTransactionParams.getTransactionSummary()});
        attributes.setPtmri(ptmri);
        attributes.setTmri(append);
        // Records the read that was performed: command byte -83, file 0, and offset and length
        // each encoded in 4 bytes.
        attributes.setCommand(new byte[]{-83});
        attributes.setFileNo(new byte[]{0});
        attributes.setOffset(CustomModules.getUtility().intToBytes(offset, 4));
        attributes.setLength(CustomModules.getUtility().intToBytes(length, 4));
        attributes.setData(data);
        // The commit must come last, after the read and the issue; its response has to hold at
        // least 12 bytes for the two slices below.
        final byte[] commitTransaction = this.commitTransaction();
        // Bytes 0 to 3 become Tmc and bytes 4 to 11 become Tmv; any further bytes are ignored.
        attributes.setTmc(Arrays.copyOfRange(commitTransaction, 0, 4));
        attributes.setTmv(Arrays.copyOfRange(commitTransaction, 4, 12));
        final int exitStep = MIFAREIdentity.slotB + 69;
        MIFAREIdentity.slotA = exitStep % 128;
        final int exitParity = exitStep % 2;
        return attributes;
    }

    /**
     * Returns an IReader object
     *
     */
    @Override
    public IReader getReader() {
        final int zero = 2 % 2;
        final int entryStep = MIFAREIdentity.slotB + 53;
        MIFAREIdentity.slotA = entryStep % 128;
        final int entryParity = entryStep % 2;
        // Returns the reader of the underlying DESFire object; this class creates no reader of its
        // own.
        final IReader reader = this.desfireObj.getReader();
        final int exitStep = MIFAREIdentity.slotB + 77;
        MIFAREIdentity.slotA = exitStep % 128;
        final int exitParity = exitStep % 2;
        return reader;
    }

    /**
     * delivery type is not supported for MIFARE Identity cards
     *
     */
    @Override
    public String getDeliveryType() {
        final int zero = 2 % 2;
        final Object[] out = new Object[1];
        // Never returns normally: the decoded text becomes the message of a NotSupportedException.
        MIFAREIdentity.decodeXorText("", Color.rgb(0, 0, 0) + 16777216, out);
        throw new NotSupportedException(((String) out[0]).intern());
    }

    /**
     * Returns the CardType
     *
     */
    @Override
    public CardType getType() {
        final int zero = 2 % 2;
        final int entryStep = MIFAREIdentity.slotB + 7;
        final int current = MIFAREIdentity.slotA = entryStep % 128;
        final int entryParity = entryStep % 2;
        // Returns the constant MIFAREIdentity card type; no card command is sent.
        final CardType type = this.type;
        final int exitStep = current + 23;
        MIFAREIdentity.slotB = exitStep % 128;
        if (exitStep % 2 == 0) {
            throw null;
        }
        return type;
    }


    /**
     * Getting the Total Memory size returns an integer value.
     *
     */
    @Override
    public int getTotalMemory() {
        final int zero = 2 % 2;
        final int entryStep = MIFAREIdentity.slotA + 39;
        MIFAREIdentity.slotB = entryStep % 128;
        final int entryParity = entryStep % 2;
        // The memory size comes from the card via desfireObj and is not cached.
        final int totalMemory = this.desfireObj.getTotalMemory();
        final int exitStep = MIFAREIdentity.slotA + 29;
        MIFAREIdentity.slotB = exitStep % 128;
        if (exitStep % 2 == 0) {
            final int fault = 27 / 0;
        }
        return totalMemory;
    }


    /**
     * Gets the unique identifier(serial Number) of the MIFARE Identity Card , byte[]
     *
     */
    @Override
    public byte[] getUID() {
        final int zero = 2 % 2;
        final int entryStep = MIFAREIdentity.slotB + 119;
        MIFAREIdentity.slotA = entryStep % 128;
        final int entryParity = entryStep % 2;
        // Reads the card UID through desfireObj without selecting the application or
        // authenticating first.
        final byte[] uid = this.desfireObj.getUID();
        final int exitStep = MIFAREIdentity.slotA + 47;
        MIFAREIdentity.slotB = exitStep % 128;
        if (exitStep % 2 == 0) {
            throw null;
        }
        return uid;
    }

    /**
     * Gets the manufacturer UID
     *
     */
    @Override
    public byte[] getManufacturerUID() {
        final int zero = 2 % 2;
        final int entryStep = MIFAREIdentity.slotA + 21;
        MIFAREIdentity.slotB = entryStep % 128;
        final int entryParity = entryStep % 2;
        // Unlike getApplicationUID, this delegates directly, so the caller is responsible for any
        // select and authentication the card requires.
        final byte[] manufacturerUID = this.desfireObj.getManufacturerUID();
        final int exitStep = MIFAREIdentity.slotB + 109;
        MIFAREIdentity.slotA = exitStep % 128;
        if (exitStep % 2 != 0) {
            throw null;
        }
        return manufacturerUID;
    }


    /**
     * Returns whether the card is an NXP card
     *
     */
    @Override
    public boolean isNXP() {
        final int zero = 2 % 2;
        final int entryStep = MIFAREIdentity.slotB + 39;
        MIFAREIdentity.slotA = entryStep % 128;
        if (entryStep % 2 != 0) {
            this.desfireObj.isNXP();
            throw null;
        }
        // The answer comes from desfireObj and reflects whatever card it is connected to.
        final boolean nxp = this.desfireObj.isNXP();
        final int exitStep = MIFAREIdentity.slotA + 81;
        MIFAREIdentity.slotB = exitStep % 128;
        final int exitParity = exitStep % 2;
        return nxp;
    }

    /**
     * Card details are not supported for MIFARE Identity cards
     */
    @Override
    public IMIFAREIdentity.CardDetails getCardDetails() {
        final int zero = 2 % 2;
        final Object[] out = new Object[1];
        // Never returns normally; card details are rejected with NotSupportedException.
        MIFAREIdentity.decodeXorText("", -1 - ImageFormat.getBitsPerPixel(0), out);
        throw new NotSupportedException(((String) out[0]).intern());
    }

    /**
     * select Virtual card for the given applicationId , databyte[] input data , password {@link IKeyData } secure message communication
     *
     */
    @Override
    public byte[] selectVirtualCard(final byte[] cardId, final IKeyData keyData, final IKeyData secondKeyData) {
        final int zero = 2 % 2;
        final int entryStep = MIFAREIdentity.slotA + 93;
        MIFAREIdentity.slotB = entryStep % 128;
        if (entryStep % 2 == 0) {
            this.desfireObj.selectVirtualCard(cardId, keyData, secondKeyData);
            ((Object) null).hashCode();
            throw null;
        }
        // Passes the card ID and both keys unchanged to desfireObj and returns the card's
        // response.
        final byte[] selectVirtualCard = this.desfireObj.selectVirtualCard(cardId, keyData, secondKeyData);
        final int exitStep = MIFAREIdentity.slotB + 91;
        MIFAREIdentity.slotA = exitStep % 128;
        if (exitStep % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return selectVirtualCard;
    }

    /**
     * Makes the same commitAndGetTransactionMac card call as commitTransaction and returns its
     * response.
     */
    @Override
    public byte[] commitTranscation() {
        final int zero = 2 % 2;
        final int entryStep = MIFAREIdentity.slotB + 79;
        MIFAREIdentity.slotA = entryStep % 128;
        final int entryParity = entryStep % 2;
        final IDESFireEV2 desfireObj = this.desfireObj;
        if (entryParity != 0) {
            desfireObj.commitAndGetTransactionMac();
            ((Object) null).hashCode();
            throw null;
        }
        return desfireObj.commitAndGetTransactionMac();
    }

    /**
     * Sets the key characters and seed that both decoders read; the static initializer runs this
     * before its first decode.
     */
    static void initKeys() {
        MIFAREIdentity.keyCharA = '\ue792';
        MIFAREIdentity.keyCharB = '\u9f6e';
        MIFAREIdentity.keyCharD = '\uc626';
        MIFAREIdentity.keyCharC = '\u09a4';
        MIFAREIdentity.keyLong = -9054489070541683817L;
    }
}
