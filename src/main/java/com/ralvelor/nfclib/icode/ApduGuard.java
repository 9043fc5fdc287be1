/*
 * Checks flags bytes, indices, ranges, lengths and arrays: each require* method returns quietly
 * when its rule holds, and otherwise throws UsageException. The exception text is assembled by
 * decodeText from the static charTable, sometimes with the rejected value appended. The boolean
 * checks test single bits or masks of a flags byte. Several entry points go through dispatch,
 * which computes a branch number from seven ints and runs one of six branches. Most methods
 * advance the shared static counters stateIndex and stateSlot modulo 128 and use their parity to
 * pick between two forms of a test, so a result can depend on the order of earlier calls.
 */
package com.ralvelor.nfclib.icode;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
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
import com.ralvelor.nfclib.desfire.CryptoUtil;
import com.ralvelor.nfclib.desfire.DESFireCommandSet;
import com.ralvelor.nfclib.desfire.DESFireEV1;
import com.ralvelor.nfclib.desfire.ECCPrivateKeysMetaData;
import com.ralvelor.nfclib.desfire.MFPCardHelper;
import com.ralvelor.nfclib.desfire.MFPDeleteTransactionMacFileCommand;
import com.ralvelor.nfclib.desfire.MFPGetUID;
import com.ralvelor.nfclib.desfire.MFPGetVersionCommand;
import com.ralvelor.nfclib.desfire.MFPSetUserATSCommand;
import com.ralvelor.nfclib.desfire.MifareDUOXCommandSet;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.u2be$3;
import com.ralvelor.nfclib.ultralight.UltralightAESCommand;
import com.ralvelor.nfclib.ultralight.core.IntState;

import java.nio.ByteBuffer;

final class ApduGuard {
    /**
     * stateCounterB and stateCounterA are read and written only by decodeText, which alternates
     * between them across its two loops.
     */
    private static int stateCounterB = 0;
    private static int stateCounterA = 1;
    /**
     * stateIndex and stateSlot start at 0 and 1. They are only ever reassigned to a non-negative
     * sum taken modulo 128, so both stay within 0..127.
     */
    private static int stateIndex = 0;
    private static int stateSlot = 1;
    /**
     * charTable holds the characters that decodeText slices into exception messages, and keySeed
     * is the fixed long passed along with each character it decodes.
     */
    private static char[] charTable;
    private static long keySeed;

    static {
        // getBytes with a named charset declares the checked UnsupportedEncodingException, hence
        // the try. The bytes are viewed as chars, two bytes per char, and 1195 of them are copied
        // into charTable. Any failure goes through rethrow, so it leaves the initializer with its
        // own type and the class fails to initialize.
        try {
            int i = 1195;
            char[] c = new char[i];
            ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer().get(c, 0, i);
            ApduGuard.charTable = c;
            keySeed = -6975265989180081308L;
        } catch (Throwable x) {
            throw rethrow(x);
        }
    }

    // Routes to one of the checks below; the operation is selected by the key arguments.
    public static Object dispatch(int key, Object[] args, int s0, int s1, int s2, int s3, int s4) {
        // n0..n5 are bitwise mixes of key, s3 and s4. Together with t and its square v, they feed
        // the two weighted sums combined and t2. All of this arithmetic wraps on int overflow, so
        // t2 is a fixed function of the seven int arguments, and args plays no part in choosing
        // the branch.
        int n0 = ~key;
        int n1 = ~s3 | n0;
        int n2 = ~n1;
        int n3 = ~(n0 | s4) | n2;
        int n4 = ~(n0 | ~s4 | s3) | ~(n1 | s4) | ~(key | s4 | s3);
        int n5 = ~(s3 | key) | (s4 | n2);
        int t = key + s4 + s0 + 5090439 * s1 + -1076018391 * s2;
        int v = t * t;
        int combined = key * -1092730454 + 799718796 + s4 * -1092731068 + n3 * -307 + n4 * -307
                + n5 * 307 + s0 * -1092730761 + s1 * 1582232257 + s2 * 741505039
                + v * -1125187584;
        int t2 = 1425068070 * key - 1475346432 + 1088368604 * s4 + n3 * -168349733
                + n4 * -168349733 + n5 * 168349733 + s0 * 1256718336 + s1 * 1616379904
                + s2 * -1222115328 + v * 1028194304 + combined * combined * -410583040;

        Object value;
        // Branches 1, 3 and 5 and the default delegate to helpers, while 2 and 4 are written
        // inline. The result type depends on the branch: byte[] from 1, Integer from 3, Boolean
        // from 2 and the default, and null from 4 and 5. A caller that casts or unboxes the result
        // therefore relies on its key reaching a branch of the matching type.
        switch (t2) {
            case 1: {
                value = guardedBytes(args);
                break;
            }
            case 2: {
                // Tests bit 0x04 of the byte, and when stateSlot+61 is odd it also requires bit
                // 0x01 to be clear. So 0x06 passes both forms, while 0x05 passes only the
                // even-step form.
                byte arg = (byte) args[0];
                int i = 2 % 2;
                int slot = stateSlot;
                int step = slot + 61;
                stateIndex = step % 128;
                if (step % 2 != 0 ? (arg & 5) == 4 : (arg & 4) == 4) {
                    slot += 101;
                    stateIndex = slot % 128;
                    int parity = slot % 2;
                    value = true;
                } else {
                    value = false;
                }
                break;
            }
            case 3: {
                value = lowBit(args);
                break;
            }
            case 4: {
                // Accepts index 0..3 when stateIndex+117 is odd and 0..2 when it is even; any
                // other index throws UsageException. Example: stateIndex 0 gives step 117, which
                // is odd, so index 3 passes. This branch yields null.
                int index = ((Number) args[0]).intValue();
                int i = 2 % 2;
                int step = stateIndex + 117;
                int next = step % 128;
                stateSlot = next;
                if ((step % 2 == 0 ? index > 2 : index > 3) || index < 0) {
                    Object[] text = new Object[1];
                    // The message comes from decodeText; its offset, length and key are built from
                    // framework calls combined with constants.
                    decodeText(KeyEvent.keyCodeFromString("") + 1141, 54 - TextUtils.getCapsMode("", 0, 0),
                            (char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 34750), text);
                    throw new UsageException(((String) text[0]).intern());
                }
                next += 111;
                stateIndex = next % 128;
                int parity = next % 2;
                value = null;
                break;
            }
            case 5: {
                value = checkMaskObject(args);
                break;
            }
            default:
                value = checkBit20(args);
                break;
        }
        return value;
    }

    /**
     * Handles branch 1 of dispatch, where values[0] is a flags byte and values[1] the data. When
     * hasBit20WithoutFlagB rejects the flags, an empty array is returned. Otherwise the data must
     * pass validateLength, and the same array object is returned rather than a copy.
     */
    private static Object guardedBytes(Object[] values) {
        byte arg0 = (byte) values[0];
        byte[] arg1 = (byte[]) values[1];
        int i = 2 % 2;
        int step = stateSlot + 123;
        stateIndex = step % 128;
        if (step % 2 != 0) {
            boolean allowed = hasBit20WithoutFlagB(arg0);
            int trap = 15 / 0;
            if (!allowed) {
                return new byte[0];
            }
        } else if (!hasBit20WithoutFlagB(arg0)) {
            return new byte[0];
        }
        validateLength(arg1);
        int next = stateIndex + 107;
        stateSlot = next % 128;
        if (next % 2 == 0) {
            int trap = 77 / 0;
        }
        return arg1;
    }

    /**
     * Requires a non-null array whose length is 31 when stateSlot+97 is odd and 8 when it is even.
     * A null array or any other length throws UsageException. Example: stateSlot 1 gives step 98,
     * which is even, so only an 8-byte array passes.
     */
    private static void validateLength(byte[] arg) {
        int i = 2 % 2;
        if (arg != null) {
            int step = stateSlot + 97;
            int next = step % 128;
            stateIndex = next;
            if (step % 2 != 0 ? arg.length == 31 : arg.length == 8) {
                next += 109;
                stateSlot = next % 128;
                int parity = next % 2;
                return;
            }
        }
        // Null arrays skip the length test and reach this message directly.
        Object[] text = new Object[1];
        decodeText(ViewConfiguration.getScrollBarFadeDuration() >> 16, Color.red(0) + 20,
                (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), text);
        throw new UsageException(((String) text[0]).intern());
    }

    /**
     * Returns true only when the flag-B dispatch answers false and bit 0x20 of flags is set. That
     * dispatch uses the same key and argument sources as hasFlagB. Flags 0x20 qualify when the
     * dispatch is false, while 0x10 can never qualify. Unboxing in the if requires dispatch to
     * return a Boolean for this key.
     */
    private static boolean hasBit20WithoutFlagB(byte flags) {
        int i = 2 % 2;
        int step = stateSlot + 115;
        stateIndex = step % 128;
        int parity = step % 2;
        Object[] args = {flags};
        int seed = u2be$3.decode();
        if (!(Boolean) dispatch(-1860982441, args, ReaderSession.sampleMemory(), MFPGetVersionCommand.apduExchange(),
                CryptoUtil.nextSeed(), seed, 1860982443)) {
            int index = stateIndex;
            int next = index + 125;
            stateSlot = next % 128;
            int nextParity = next % 2;
            if ((flags & 0x20) == 32) {
                int after = index + 1;
                stateSlot = after % 128;
                int afterParity = after % 2;
                return true;
            }
        }
        return false;
    }

    /**
     * Mask 0x14 covers bits 0x10 and 0x04, and the result is true only when both are set. So 0x34
     * passes, while 0x10 or 0x04 alone fails. The counter updates here do not affect the result.
     */
    static boolean checkBit14(byte value) {
        int i = 2 % 2;
        if ((value & 0x14) == 20) {
            int slot = stateSlot;
            int step = slot + 21;
            stateIndex = step % 128;
            int parity = step % 2;
            int next = slot + 71;
            stateIndex = next % 128;
            int nextParity = next % 2;
            return true;
        }
        return false;
    }

    /**
     * Default branch of dispatch: returns true only when bit 0x20 of args[0] is set (as in 0x21),
     * and false when it is clear (as in 0x1F).
     */
    private static Object checkBit20(Object[] args) {
        byte arg0 = (byte) args[0];
        int i = 2 % 2;
        int slot = stateSlot;
        int step = slot + 89;
        stateIndex = step % 128;
        int parity = step % 2;
        if ((arg0 & 0x20) == 32) {
            slot += 13;
            stateIndex = slot % 128;
            if (slot % 2 != 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return true;
        }
        return false;
    }

    /**
     * next is step%128+109, which always has the opposite parity to step, so a true result needs
     * an odd step and then depends only on bit 0x10. Example: stateIndex 0 gives step 5 (odd), so
     * for 0x10 next is 114 (even) and the result is true. With stateIndex 1 the step is 6, the
     * 0x1b mask test applies and next is 115, so the result is false either way.
     */
    static boolean checkMaskA(byte value) {
        int i = 2 % 2;
        int step = stateIndex + 5;
        int next = step % 128;
        stateSlot = next;
        if (step % 2 == 0 ? (value & 0x1b) == 13 : (value & 0x10) == 16) {
            next += 109;
            stateIndex = next % 128;
            return next % 2 == 0;
        }
        return false;
    }

    /**
     * The result is true only when bit 0x40 of value is set, as in 0x41, or -64 for the byte 0xC0.
     */
    static boolean checkBit40(byte value) {
        int i = 2 % 2;
        if ((value & 0x40) == 64) {
            int step = stateSlot + 59;
            stateIndex = step % 128;
            if (step % 2 != 0) {
                int trap = 59 / 0;
            }
            return true;
        }
        int step = stateSlot + 123;
        stateIndex = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return false;
    }

    /**
     * Returns true only when bit 0x02 is set and stateIndex+119 is odd, which holds exactly when
     * stateIndex is even. Example: stateIndex 0 gives 119, so 0x02 yields true, while stateIndex 1
     * gives 120 and yields false. A clear bit 0x02 always yields false.
     */
    private static boolean checkBit2(byte value) {
        int i = 2 % 2;
        if ((value & 2) == 2) {
            int step = stateIndex + 119;
            stateSlot = step % 128;
            return step % 2 != 0;
        }
        int step = stateIndex + 25;
        stateSlot = step % 128;
        int parity = step % 2;
        return false;
    }

    // Decodes length chars of the table, starting at offset, into out[0].
    private static void decodeText(int offset, int length, char key, Object[] out) {
        int i = 2 % 2;
        IntState index = new IntState();
        // One long is produced per output char in the first pass, and the second pass narrows each
        // to a char.
        long[] codes = new long[length];
        index.value = 0;
        // index is an IntState so that ECCPrivateKeysMetaData.g can update it in place. The loop
        // ends only if that call advances index.value toward length.
        while (index.value < length) {
            // stateCounterB is not written inside this loop, so step, and therefore the branch
            // taken, is the same for every character of one call.
            int step = stateCounterB + 47;
            stateCounterA = step % 128;
            if (step % 2 == 0) {
                int position = index.value;
                codes[position] = CryptoRequestAESAEADResponse.d(UltralightAESCommand.a(charTable[offset % position]),
                        position, keySeed, key);
            } else {
                int position = index.value;
                // The table char at offset+position goes through UltralightAESCommand.a. It is
                // then passed with its position, keySeed and the caller's key to
                // CryptoRequestAESAEADResponse.d, which yields the code for that position.
                codes[position] = CryptoRequestAESAEADResponse.d(UltralightAESCommand.a(charTable[offset + position]),
                        position, keySeed, key);
            }
            ECCPrivateKeysMetaData.g(index, index);
            int next = stateCounterB + 69;
            stateCounterA = next % 128;
            int parity = next % 2;
        }

        char[] result = new char[length];
        index.value = 0;
        while (index.value < length) {
            int step = stateCounterA + 73;
            stateCounterB = step % 128;
            int parity = step % 2;
            // Narrowing the long to int and then to char keeps only its low 16 bits. For example,
            // 0x10041 becomes 0x41, 'A'.
            result[index.value] = (char) (int) codes[index.value];
            ECCPrivateKeysMetaData.g(index, index);
            int next = stateCounterB + 71;
            stateCounterA = next % 128;
            int nextParity = next % 2;
        }
        // Callers read out[0] and intern it before building the UsageException message.
        out[0] = new String(result);
    }

    /**
     * When stateSlot+47 is even, the flags pass if the flag-C dispatch (the same call hasFlagC
     * makes) returns true or checkBit2 accepts them; otherwise UsageException is thrown. The &&
     * means checkBit2 runs only when the dispatch answered false.
     */
    static void requireFlag(byte flags) {
        int i = 2 % 2;
        int step = stateSlot + 47;
        stateIndex = step % 128;
        if (step % 2 == 0) {
            Object[] args = {flags};
            int seed = ReaderSession.sampleMemory();
            if (!(Boolean) dispatch(-825737092, args, ReaderSession.sampleMemory(), DESFireCommandSet.getUid(),
                    MifareDUOXCommandSet.Base64(), seed, 825737092) && !checkBit2(flags)) {
                int offset = 20 - Color.green(0);
                int length = View.resolveSize(0, 0) + 46;
                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                // The sign of elapsedRealtimeNanos, minus one, supplies the key character for
                // decodeText.
                char key = (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 1);
                Object[] text = new Object[1];
                decodeText(offset, length, key, text);
                throw new UsageException(((String) text[0]).intern());
            }
            int next = stateSlot + 35;
            stateIndex = next % 128;
            int parity = next % 2;
            return;
        }
        Object[] args = {flags};
        int seed = ReaderSession.sampleMemory();
        ((Boolean) dispatch(-825737092, args, ReaderSession.sampleMemory(), DESFireCommandSet.getUid(),
                MifareDUOXCommandSet.Base64(), seed, 825737092)).booleanValue();
        ((Object) null).hashCode();
        throw null;
    }

    /**
     * Passes only when checkBit2 returns true. checkBit2 reads stateIndex, which this method does
     * not change before the call, so the outcome depends on bit 0x02 and on stateIndex as this
     * method found it.
     */
    static void requireBit2(byte flags) {
        int i = 2 % 2;
        int step = stateIndex + 93;
        stateSlot = step % 128;
        int parity = step % 2;
        if (checkBit2(flags)) {
            int next = stateSlot + 101;
            stateIndex = next % 128;
            if (next % 2 != 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return;
        }
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        int offset = 21 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
        int length = 46 - (KeyEvent.getMaxKeyCode() >> 16);
        long uptimeMillis = SystemClock.uptimeMillis();
        char key = (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1);
        Object[] text = new Object[1];
        decodeText(offset, length, key, text);
        throw new UsageException(((String) text[0]).intern());
    }

    /**
     * Accepts 0..74. Because byte is signed, 0x80..0xFF arrive as -128..-1 and fail the first
     * test, while 75..127 fail the second.
     */
    static void requireRange(byte value) {
        int i = 2 % 2;
        if (value >= 0) {
            int index = stateIndex;
            int step = index + 23;
            stateSlot = step % 128;
            int parity = step % 2;
            if (value < 75) {
                index += 39;
                stateSlot = index % 128;
                if (index % 2 == 0) {
                    int trap = 86 / 0;
                }
                return;
            }
        }
        StringBuilder builder = new StringBuilder();
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int offset = 66 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
        int length = (ViewConfiguration.getTapTimeout() >> 16) + 30;
        char key = (char) (TextUtils.lastIndexOf("", '0') + 8376);
        Object[] prefix = new Object[1];
        decodeText(offset, length, key, prefix);
        // The message is a decoded prefix, then the rejected value in decimal, then a decoded
        // suffix; for example, 0x80 is written as -128.
        builder.append(((String) prefix[0]).intern()).append(value);
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int suffixOffset = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 95;
        int suffixLength = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 38;
        char suffixKey = (char) TextUtils.indexOf("", "", 0, 0);
        Object[] suffix = new Object[1];
        decodeText(suffixOffset, suffixLength, suffixKey, suffix);
        String message = builder.append(((String) suffix[0]).intern()).toString();
        throw new UsageException(message);
    }

    /**
     * Accepts offset in 0..75 and count of at least 1, with offset+count at most 76. A bad offset
     * gives a separate message that carries only the offset, and count is not examined in that
     * case.
     */
    static void requireBlockRange(int offset, int count) {
        int i = 2 % 2;
        if (offset >= 0 && offset < 76) {
            if (count > 0) {
                int step = stateSlot + 9;
                int next = step % 128;
                stateIndex = next;
                int parity = step % 2;
                if (offset + count <= 76) {
                    next += 61;
                    stateSlot = next % 128;
                    if (next % 2 == 0) {
                        ((Object) null).hashCode();
                        throw null;
                    }
                    return;
                }
            }
            StringBuilder builder = new StringBuilder();
            Object[] first = new Object[1];
            decodeText(210 - TextUtils.getTrimmedLength(""), 26 - (ViewConfiguration.getTapTimeout() >> 16),
                    (char) (KeyEvent.normalizeMetaState(0) + 15065), first);
            // Example: offset 70 with count 7 ends at 77, so this message carries 7, then 70, then
            // the room left, 76-70=6.
            builder.append(((String) first[0]).intern()).append(count);
            Object[] second = new Object[1];
            decodeText(284 - AndroidCharacter.getMirror('0'), 19 - ExpandableListView.getPackedPositionChild(0L),
                    (char) (13045 - (KeyEvent.getMaxKeyCode() >> 16)), second);
            builder.append(((String) second[0]).intern()).append(offset);
            Object[] third = new Object[1];
            decodeText(TextUtils.getOffsetBefore("", 0) + 256, 51 - (KeyEvent.getMaxKeyCode() >> 16),
                    (char) Drawable.resolveOpacity(0, 0), third);
            String message = builder.append(((String) third[0]).intern()).append(76 - offset).toString();
            throw new UsageException(message);
        }
        StringBuilder builder = new StringBuilder();
        int firstOffset = View.MeasureSpec.getMode(0) + 134;
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int firstLength = 34 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
        char firstKey = (char) Drawable.resolveOpacity(0, 0);
        Object[] first = new Object[1];
        decodeText(firstOffset, firstLength, firstKey, first);
        builder.append(((String) first[0]).intern()).append(offset);
        Object[] second = new Object[1];
        decodeText(TextUtils.lastIndexOf("", '0') + 169, Gravity.getAbsoluteGravity(0, 0) + 42,
                (char) (View.combineMeasuredStates(0, 0) + 54035), second);
        String message = builder.append(((String) second[0]).intern()).toString();
        throw new UsageException(message);
    }

    /**
     * Accepts index 0..3. A negative index breaks out of the labelled block straight to the
     * message, and an index of 4 or more falls through to it. The message appends the rejected
     * index between two decoded pieces.
     */
    static void requireIndex(int index) {
        int i = 2 % 2;
        int step = stateIndex + 27;
        int next = step % 128;
        stateSlot = next;
        check: {
            if (step % 2 == 0) {
                int trap = 20 / 0;
                if (index < 0) {
                    break check;
                }
            } else if (index < 0) {
                break check;
            }
            if (index < 4) {
                next += 41;
                stateIndex = next % 128;
                if (next % 2 != 0) {
                    throw null;
                }
                return;
            }
        }
        StringBuilder builder = new StringBuilder();
        Object[] prefix = new Object[1];
        decodeText((android.os.Process.myTid() >> 22) + 307, 26 - TextUtils.indexOf("", '0'),
                (char) (57064 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)), prefix);
        builder.append(((String) prefix[0]).intern()).append(index);
        int suffixOffset = 333 - TextUtils.lastIndexOf("", '0');
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int suffixLength = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 40;
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        char suffixKey = (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 5995);
        Object[] suffix = new Object[1];
        decodeText(suffixOffset, suffixLength, suffixKey, suffix);
        String message = builder.append(((String) suffix[0]).intern()).toString();
        throw new UsageException(message);
    }

    /**
     * Rejects, in this order: null or empty data; data longer than max, with a message ending in
     * max; and data whose bytesToInt value from the CustomModules utility equals 1. Example: with
     * max 4, a 5-byte array gets the second message, while a 3-byte array passes unless it
     * converts to 1.
     */
    static void requireLength(byte[] data, int max) {
        int i = 2 % 2;
        int index = stateIndex;
        int step = index + 83;
        stateSlot = step % 128;
        int parity = step % 2;
        if (data != null) {
            index += 45;
            stateSlot = index % 128;
            if (index % 2 == 0) {
                int length = data.length;
                ((Object) null).hashCode();
                throw null;
            }
            if (data.length != 0) {
                if (data.length <= max) {
                    // Reached only for a non-empty array no longer than max, so bytesToInt always
                    // sees at least one byte.
                    if (CustomModules.getUtility().bytesToInt(data) != 1) {
                        return;
                    }
                    Object[] text = new Object[1];
                    decodeText(View.getDefaultSize(0, 0) + 516, (ViewConfiguration.getDoubleTapTimeout() >> 16) + 55,
                            (char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 47895), text);
                    throw new UsageException(((String) text[0]).intern());
                }
                StringBuilder builder = new StringBuilder();
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                int offset = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 440;
                int length = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 76;
                char key = (char) (-1 - ImageFormat.getBitsPerPixel(0));
                Object[] text = new Object[1];
                decodeText(offset, length, key, text);
                String message = builder.append(((String) text[0]).intern()).append(max).toString();
                throw new UsageException(message);
            }
        }
        Object[] text = new Object[1];
        decodeText(TextUtils.indexOf("", '0', 0) + 375, 66 - Drawable.resolveOpacity(0, 0),
                (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16), text);
        throw new UsageException(((String) text[0]).intern());
    }

    /**
     * When stateIndex+83 is odd (an even stateIndex), start is checked with requireRange. Then
     * start+count, narrowed to byte, must also lie in 0..74.
     */
    static void requireRangeSpan(byte start, byte count) {
        int i = 2 % 2;
        int step = stateIndex + 83;
        stateSlot = step % 128;
        int end;
        if (step % 2 == 0) {
            requireRange(start);
            end = start >>> count;
        } else {
            requireRange(start);
            // The byte cast wraps. Example: start 50 with count 100 gives 150, which becomes -106
            // and is rejected, while start 60 with count 10 gives 70 and passes.
            end = start + count;
        }
        requireRange((byte) end);
    }

    /**
     * When stateIndex+91 is odd, passes only if the flag-B dispatch (the same call hasFlagB makes)
     * returns true, and otherwise throws UsageException.
     */
    static void requireFlagB(byte flags) {
        int i = 2 % 2;
        int step = stateIndex + 91;
        stateSlot = step % 128;
        if (step % 2 != 0) {
            Object[] args = {flags};
            int seed = u2be$3.decode();
            if ((Boolean) dispatch(-1860982441, args, ReaderSession.sampleMemory(), MFPGetVersionCommand.apduExchange(),
                    CryptoUtil.nextSeed(), seed, 1860982443)) {
                int next = stateIndex + 95;
                stateSlot = next % 128;
                int parity = next % 2;
                return;
            }
            long elapsedRealtime = SystemClock.elapsedRealtime();
            int offset = 572 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
            int length = Drawable.resolveOpacity(0, 0) + 46;
            char key = (char) (ViewConfiguration.getDoubleTapTimeout() >> 16);
            Object[] text = new Object[1];
            decodeText(offset, length, key, text);
            throw new UsageException(((String) text[0]).intern());
        }
        Object[] args = {flags};
        int seed = u2be$3.decode();
        ((Boolean) dispatch(-1860982441, args, ReaderSession.sampleMemory(), MFPGetVersionCommand.apduExchange(),
                CryptoUtil.nextSeed(), seed, 1860982443)).booleanValue();
        ((Object) null).hashCode();
        throw null;
    }

    /**
     * Passes only if the flag-C dispatch, built like the one in hasFlagC, returns true; otherwise
     * throws UsageException. The cast and unboxing need that dispatch to yield a Boolean.
     */
    static void requireFlagC(byte flags) {
        int i = 2 % 2;
        int step = stateIndex + 87;
        stateSlot = step % 128;
        int parity = step % 2;
        Object[] args = {flags};
        int seed = ReaderSession.sampleMemory();
        if ((Boolean) dispatch(-825737092, args, ReaderSession.sampleMemory(), DESFireCommandSet.getUid(),
                MifareDUOXCommandSet.Base64(), seed, 825737092)) {
            int next = stateSlot + 111;
            stateIndex = next % 128;
            if (next % 2 != 0) {
                int trap = 34 / 0;
            }
            return;
        }
        float maxVolume = AudioTrack.getMaxVolume();
        int offset = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 616;
        int length = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 44;
        char key = (char) (MotionEvent.axisFromString("") + 1);
        Object[] text = new Object[1];
        decodeText(offset, length, key, text);
        throw new UsageException(((String) text[0]).intern());
    }

    /**
     * The main path is taken when stateIndex+67 is odd, that is, when stateIndex is even.
     * checkMaskA then sees an odd step and tests bit 0x10, so flags with 0x10 set, such as 0x18,
     * throw, while 0x08 passes.
     */
    static void requireNotMaskA(byte flags) {
        int i = 2 % 2;
        int step = stateIndex + 67;
        stateSlot = step % 128;
        if (step % 2 == 0) {
            checkMaskA(flags);
            throw null;
        }
        if (!checkMaskA(flags)) {
            int next = stateSlot + 51;
            stateIndex = next % 128;
            int parity = next % 2;
            return;
        }
        Object[] text = new Object[1];
        decodeText(Color.blue(0) + 661, 43 - (KeyEvent.getMaxKeyCode() >> 16),
                (char) (ExpandableListView.getPackedPositionChild(0L) + 29247), text);
        throw new UsageException(((String) text[0]).intern());
    }

    /**
     * Branch 5 of dispatch returns null when the flags pass. It throws UsageException when
     * checkMaskA rejects args[0] and the flag-C dispatch also answers false. checkMaskA runs
     * first, and the flag-C dispatch runs only after a rejection.
     */
    private static Object checkMaskObject(Object[] values) {
        byte arg0 = (byte) values[0];
        int i = 2 % 2;
        int step = stateSlot + 29;
        stateIndex = step % 128;
        int parity = step % 2;
        if (!checkMaskA(arg0)) {
            int next = stateSlot + 31;
            stateIndex = next % 128;
            if (next % 2 != 0) {
                Object[] args = {arg0};
                int seed = ReaderSession.sampleMemory();
                ((Boolean) dispatch(-825737092, args, ReaderSession.sampleMemory(), DESFireCommandSet.getUid(),
                        MifareDUOXCommandSet.Base64(), seed, 825737092)).booleanValue();
                throw null;
            }
            Object[] args = {arg0};
            int seed = ReaderSession.sampleMemory();
            if (!(Boolean) dispatch(-825737092, args, ReaderSession.sampleMemory(), DESFireCommandSet.getUid(),
                    MifareDUOXCommandSet.Base64(), seed, 825737092)) {
                Object[] text = new Object[1];
                decodeText(TextUtils.indexOf("", '0') + 705, 66 - View.getDefaultSize(0, 0),
                        (char) (TextUtils.indexOf("", '0', 0, 0) + 1), text);
                throw new UsageException(((String) text[0]).intern());
            }
        }
        int last = stateIndex + 113;
        stateSlot = last % 128;
        int lastParity = last % 2;
        return null;
    }

    /**
     * Checks in order: count must be positive, data must be non-null and non-empty, and the flag-B
     * dispatch must answer true; each failure has its own message. Data is never examined when
     * count is 0 or negative, so count 0 with valid data still throws.
     */
    static void requirePayload(byte flags, byte count, byte[] data) {
        int i = 2 % 2;
        int slot = stateSlot;
        int step = slot + 61;
        stateIndex = step % 128;
        int parity = step % 2;
        if (count > 0) {
            if (data != null) {
                slot += 11;
                stateIndex = slot % 128;
                int slotParity = slot % 2;
                if (data.length != 0) {
                    // Only flags is passed to the flag-B dispatch; count and data play no part in
                    // that decision.
                    Object[] args = {flags};
                    int seed = u2be$3.decode();
                    if ((Boolean) dispatch(-1860982441, args, ReaderSession.sampleMemory(),
                            MFPGetVersionCommand.apduExchange(), CryptoUtil.nextSeed(), seed, 1860982443)) {
                        return;
                    }
                    int offset = TextUtils.indexOf("", "", 0) + 827;
                    float length = PointF.length(0.0F, 0.0F);
                    int textLength = 41 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
                    char key = (char) (android.os.Process.myPid() >> 22);
                    Object[] text = new Object[1];
                    decodeText(offset, textLength, key, text);
                    throw new UsageException(((String) text[0]).intern());
                }
            }
            int offset = Color.argb(0, 0, 0, 0) + 805;
            int length = 22 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            char key = (char) (1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
            Object[] text = new Object[1];
            decodeText(offset, length, key, text);
            throw new UsageException(((String) text[0]).intern());
        }
        int offset = 770 - Color.argb(0, 0, 0, 0);
        int length = 35 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        float maxVolume = AudioTrack.getMaxVolume();
        char key = (char) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
        Object[] text = new Object[1];
        decodeText(offset, length, key, text);
        throw new UsageException(((String) text[0]).intern());
    }

    /**
     * Sets or clears one bit by ORing with 1<<bit or ANDing with its complement, then narrows to
     * byte. Example: value 0x05 with enabled false and bit 2 gives 0x01, and value 0x01 with
     * enabled true and bit 7 gives 0x81, which as a byte is -127. The shift count is taken modulo
     * 32, and bits 8..31 are dropped by the narrowing, so value comes back unchanged for those.
     */
    static byte setBit(byte value, boolean enabled, int bit) {
        int i = 2 % 2;
        int step = stateSlot + 77;
        int next = step % 128;
        stateIndex = next;
        int result;
        if (step % 2 != 0) {
            int trap = 56 / 0;
            if (enabled) {
                result = value | 1 << bit;
            } else {
                result = value & ~(1 << bit);
            }
        } else if (enabled) {
            result = value | 1 << bit;
        } else {
            result = value & ~(1 << bit);
        }
        byte updated = (byte) result;
        next += 65;
        stateSlot = next % 128;
        int parity = next % 2;
        return updated;
    }

    /**
     * Branch 3 of dispatch returns bit 0 of args[0] as an Integer: 1 for odd bytes such as 0x03, 0
     * for even ones. It is the only branch whose result fits cardType's Integer cast.
     */
    private static Object lowBit(Object[] args) {
        byte arg0 = (byte) args[0];
        int i = 2 % 2;
        int step = stateSlot + 21;
        int next = stateIndex = step % 128;
        int parity = step % 2;
        int value = arg0 & 1;
        int after = next + 97;
        stateSlot = after % 128;
        if (after % 2 == 0) {
            int trap = 34 / 0;
            return value;
        }
        return value;
    }

    /**
     * Requires exactly two bytes, and the message appends the actual length, for example 3. data
     * must not be null, because data.length is read before any message is built.
     */
    static void requireTwoBytes(byte[] data) {
        int i = 2 % 2;
        int step = stateIndex + 83;
        int next = step % 128;
        stateSlot = next;
        int parity = step % 2;
        if (data.length == 2) {
            next += 79;
            stateIndex = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return;
        }
        StringBuilder builder = new StringBuilder();
        Object[] text = new Object[1];
        decodeText(868 - (KeyEvent.getMaxKeyCode() >> 16), 25 - MotionEvent.axisFromString(""),
                (char) TextUtils.getOffsetAfter("", 0), text);
        String message = builder.append(((String) text[0]).intern()).append(data.length).toString();
        throw new UsageException(message);
    }

    static void requireCode(int code) {
        int i = 2 % 2;
        int slot = stateSlot;
        int step = slot + 111;
        stateIndex = step % 128;
        // 48 passes in both forms. 18 also passes when stateSlot+111 is odd (stateSlot even), and
        // 32 when it is even. Example: stateSlot 0 gives 111, so 18 and 48 pass, and 32 is
        // rejected with a message that includes 32.
        if ((step % 2 != 0 ? code != 18 : code != 32) && code != 48) {
            StringBuilder builder = new StringBuilder();
            int offset = 894 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
            long uptimeMillis = SystemClock.uptimeMillis();
            int length = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 38;
            float pointLength = PointF.length(0.0F, 0.0F);
            char key = (char) (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
            Object[] prefix = new Object[1];
            decodeText(offset, length, key, prefix);
            builder.append(((String) prefix[0]).intern()).append(code);
            Object[] suffix = new Object[1];
            decodeText(933 - (KeyEvent.getMaxKeyCode() >> 16), TextUtils.indexOf("", '0', 0, 0) + 36,
                    (char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 37945), suffix);
            String message = builder.append(((String) suffix[0]).intern()).toString();
            throw new UsageException(message);
        }
        slot += 39;
        stateIndex = slot % 128;
        if (slot % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * On the path where stateSlot+41 is even, throws UsageException when checkBit40 reports bit
     * 0x40 set. Flags such as 0x3F pass this test.
     */
    static void requireNotBit40(byte flags) {
        int i = 2 % 2;
        int step = stateSlot + 41;
        stateIndex = step % 128;
        if (step % 2 != 0) {
            checkBit40(flags);
            throw null;
        }
        if (!checkBit40(flags)) {
            int next = stateSlot + 105;
            stateIndex = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return;
        }
        Object[] text = new Object[1];
        decodeText(968 - TextUtils.indexOf("", "", 0), View.getDefaultSize(0, 0) + 43,
                (char) (33886 - (ViewConfiguration.getLongPressTimeout() >> 16)), text);
        throw new UsageException(((String) text[0]).intern());
    }

    /**
     * Passes when checkBit40 reports bit 0x40 set, as for 0x40 or 0x7F, and otherwise throws
     * UsageException.
     */
    static void requireBit40(byte flags) {
        int i = 2 % 2;
        int step = stateIndex + 107;
        stateSlot = step % 128;
        int parity = step % 2;
        if (checkBit40(flags)) {
            int next = stateIndex + 105;
            stateSlot = next % 128;
            int nextParity = next % 2;
            return;
        }
        Object[] text = new Object[1];
        decodeText(1011 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), 43 - Color.argb(0, 0, 0, 0),
                (char) (42553 - (android.os.Process.myTid() >> 22)), text);
        throw new UsageException(((String) text[0]).intern());
    }

    /**
     * Only a null array fails, and an empty one passes.
     */
    static void requireNotNull(byte[] data, String label) {
        int i = 2 % 2;
        int step = stateIndex + 85;
        int next = step % 128;
        stateSlot = next;
        int parity = step % 2;
        if (data != null) {
            next += 43;
            stateIndex = next % 128;
            if (next % 2 != 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return;
        }
        StringBuilder builder = new StringBuilder();
        Object[] first = new Object[1];
        decodeText(1054 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), TextUtils.indexOf("", '0', 0, 0) + 9,
                (char) (ViewConfiguration.getJumpTapTimeout() >> 16), first);
        // label is appended twice, each time after a decoded piece, and a third decoded piece
        // closes the message.
        builder.append(((String) first[0]).intern()).append(label);
        Object[] second = new Object[1];
        decodeText(1061 - ExpandableListView.getPackedPositionChild(0L), 8 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                (char) (TextUtils.indexOf("", '0', 0, 0) + 1), second);
        builder.append(((String) second[0]).intern()).append(label);
        int thirdOffset = 1118 - AndroidCharacter.getMirror('0');
        int thirdLength = 22 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        char thirdKey = (char) (49367 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1));
        Object[] third = new Object[1];
        decodeText(thirdOffset, thirdLength, thirdKey, third);
        String message = builder.append(((String) third[0]).intern()).toString();
        throw new UsageException(message);
    }

    /**
     * Throws only when criticalOperation is true and bit 0x04 of flags is set. For example, 0x05
     * with true throws; the same flags with false pass this test, as does 0x03 with true.
     */
    static void requireFlagBitFour(boolean criticalOperation, byte flags) {
        int i = 2 % 2;
        int index = stateIndex;
        int step = index + 101;
        stateSlot = step % 128;
        int parity = step % 2;
        if (criticalOperation && (flags & 4) != 0) {
            int offset = 1092 - Color.red(0);
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            int length = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 48;
            char key = (char) TextUtils.getTrimmedLength("");
            Object[] text = new Object[1];
            decodeText(offset, length, key, text);
            throw new UsageException(((String) text[0]).intern());
        }
        index += 47;
        stateSlot = index % 128;
        if (index % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * Boxes i and calls dispatch only for its effect, discarding the result. s0 to s3 come from
     * helper calls, and s4 is the constant that accompanies this key.
     */
    static void dispatchInt(int i) {
        Object[] args = {i};
        int seed = u2be$3.decode();
        dispatch(-1662121784, args, MFPGetUID.Base64(), MFPDeleteTransactionMacFileCommand.AndroidApduHandler(),
                DESFireEV1.NativeNdefInfo.nextTimeStamp(), seed, 1662121788);
    }

    /**
     * Unboxes the dispatch result as an Integer, so it relies on the key reaching a branch that
     * returns an int; lowBit is the only such branch.
     */
    static int cardType(byte b) {
        Object[] args = {b};
        int seed = ReaderSession.sampleMemory();
        return ((Integer) dispatch(1752080169, args, MFPCardHelper.Base64(), DESFireEV1.NativeNdefInfo.nextTimeStamp(),
                DESFireCommandSet.getUid(), seed, -1752080166)).intValue();
    }

    /**
     * Calls dispatch only for its checks and discards the result, so any rejection surfaces as the
     * UsageException thrown inside the chosen branch.
     */
    static void requireMaskOrFlag(byte flags) {
        Object[] args = {flags};
        int seed = MFPSetUserATSCommand.getReader();
        dispatch(135410003, args, CryptoUtil.nextSeed(), ReaderSession.sampleMemory(),
                MFPCardHelper.Base64(), seed, -135409998);
    }

    /**
     * Uses the same key, s4 and seed sources as the inline calls in requireFlag, requireFlagC and
     * checkMaskObject. They compute the same branch whenever the seed helpers return the same
     * values.
     */
    static boolean hasFlagC(byte flags) {
        Object[] args = {flags};
        int seed = ReaderSession.sampleMemory();
        return (Boolean) dispatch(-825737092, args, ReaderSession.sampleMemory(), DESFireCommandSet.getUid(),
                MifareDUOXCommandSet.Base64(), seed, 825737092);
    }

    /**
     * Shares its key, s4 and seed sources with the inline flag-B calls in hasBit20WithoutFlagB,
     * requireFlagB and requirePayload.
     */
    private static boolean hasFlagB(byte flags) {
        Object[] args = {flags};
        int seed = u2be$3.decode();
        return (Boolean) dispatch(-1860982441, args, ReaderSession.sampleMemory(), MFPGetVersionCommand.apduExchange(),
                CryptoUtil.nextSeed(), seed, 1860982443);
    }

    /**
     * Passes tag and data to dispatch and casts the result to byte[]. guardedBytes returns either
     * data itself or an empty array, and branches 4 and 5 return null, which the cast also admits.
     */
    static byte[] wrapBytes(byte tag, byte[] data) {
        Object[] args = {tag, data};
        int seed = Ntag5BitMasks.currentThreadPriority();
        return (byte[]) dispatch(687325749, args, DESFireEV1.NativeNdefInfo.nextTimeStamp(),
                MFPGetVersionCommand.apduExchange(), ReaderSession.sampleMemory(), seed, -687325748);
    }

    /**
     * The unchecked cast to T lets any Throwable, checked ones included, propagate without a
     * throws clause. The method never returns normally; its RuntimeException return type only lets
     * callers write throw rethrow(x) so that the compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
        throw (T) x;
    }
}
