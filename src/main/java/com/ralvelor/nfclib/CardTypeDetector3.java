/*
 * Chooses a CardType for the current tag by asking each CardDetectionCallback in a
 * ListenerRegistry in turn, so setModules and setTag must run before detect to supply the reader
 * and the tag. detect connects the reader before each callback and closes it after, and returns
 * the first answer other than CardType.UnknownCard. A CloneDetectedException ends the walk and is
 * rethrown, any other RuntimeException goes to that callback's onDetectionError and the walk goes
 * on, and any other exception stops it. When no callback answers, decodeString builds an event
 * name from charTable and AnalyticsTracker sends it.
 */
package com.ralvelor.nfclib;

import android.nfc.Tag;

import com.ralvelor.nfclib.ultralight.core.KeyScheduleState;
import com.ralvelor.nfclib.analytics.AnalyticsTracker;
import com.ralvelor.nfclib.desfire.IMIFAREIdentity;
import com.ralvelor.nfclib.desfire.MFPDESFireFile;
import com.ralvelor.nfclib.exceptions.CloneDetectedException;
import com.ralvelor.nfclib.exceptions.PICCException;

final class CardTypeDetector3 {

    /**
     * Source characters for decodeString; each one is mapped through decodeTableChar before a
     * slice of it is used.
     */
    private static char[] charTable;
    /**
     * Set by setModules; it supplies the reader that detect opens and closes and is passed to
     * every callback's detectCardType.
     */
    private CustomModules modules;
    /**
     * slotA, seedA, cursorA, cursorB, flagA and flagB are static ints that the methods rewrite as
     * (another counter + constant) % 128, so they stay within 0..127.
     */
    private static int slotA;
    private static int seedA;
    private Tag cardTag;
    private static int cursorA;
    private static int flagB;
    private static int cursorB;
    private static int flagA;

    static {
        seedA = 1;
        flagB = 1;
        cursorB = 1;
        // Runs inside the static block, so charTable is assigned before any call to decodeString
        // can read it.
        initCharTable();
        int step = seedA + 35;
        slotA = step % 128;
        int parity = step % 2;
    }

    /**
     * Stores the modules and returns this so the call can be chained with setTag.
     */
    final CardTypeDetector3 setModules(CustomModules customModules) {
        int i = 2 % 2;
        int step = flagB + 119;
        flagA = step % 128;
        if (step % 2 != 0) {
            modules = customModules;
            Object o = null;
            o.hashCode();
            throw null;
        }
        modules = customModules;
        flagB = (step + 93) % 128;
        int parity = flagB % 2;
        return this;
    }

    /**
     * Stores the tag that detect hands to each callback's onTagDetected, and returns this for
     * chaining.
     */
    final CardTypeDetector3 setTag(Tag tag) {
        int i = 2 % 2;
        int step = flagB + 115;
        flagA = step % 128;
        if (step % 2 != 0) {
            cardTag = tag;
            throw null;
        }
        cardTag = tag;
        return this;
    }


    /**
     * Walks the callbacks in registry order, and the first CardType other than UnknownCard is
     * returned at once, so later callbacks never run.
     */
    final CardType detect(ListenerRegistry listenerRegistry) {
        int i = 2 % 2;
        int step = flagA + 57;
        flagB = step % 128;
        int parity = step % 2;
        for (CardDetectionCallback next : listenerRegistry.getCallbacks()) {
            try {
                // The reader is opened before each callback and closed at the end of the try or in
                // every catch, so each callback starts on a fresh connection.
                modules.getTransceive().getReader().connect();
                next.onTagDetected(cardTag);
                CardType cardType = next.detectCardType(modules);
                modules.getTransceive().getReader().close();
                // UnknownCard means this callback did not recognise the card, so the loop moves on
                // to the next one.
                if (cardType != CardType.UnknownCard) {
                    int resultStep = flagB + 123;
                    flagA = resultStep % 128;
                    int resultParity = resultStep % 2;
                    return cardType;
                }
            } catch (CloneDetectedException e) {
                modules.getTransceive().getReader().close();
                listenerRegistry.onDetectionFailed();
                // The registry is told of the failure before the exception leaves detect.
                throw e;
            } catch (RuntimeException e) {
                modules.getTransceive().getReader().close();
                // A runtime failure in one callback is reported to that callback only and does not
                // stop the remaining callbacks.
                next.onDetectionError(e);
            } catch (Exception e) {
                modules.getTransceive().getReader().close();
                listenerRegistry.onDetectionFailed();
                // Leaves the loop after a checked failure, and onDetectionFailed is then called
                // again after the loop.
                break;
            }
        }
        listenerRegistry.onDetectionFailed();
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        int[] params = {};
        // decodeString reports through a one-element array rather than a return value, and
        // result[0] holds the built String.
        Object[] result = new Object[1];
        decodeString(params, true, "", result);
        tracker.sendEvent(((String) result[0]).intern());
        return CardType.UnknownCard;
    }

    /**
     * Builds a String in five steps: it maps charTable, copies a slice of it, optionally
     * chain-decodes it against the mask bytes, rotates it, optionally reverses it, and subtracts a
     * fixed amount from each character.
     */
    private static void decodeString(int[] params, boolean reverse, String mask, Object[] result) {
        try {
            int i = 2 % 2;
            int step = cursorB + 45;
            cursorA = step % 128;
            if (step % 2 != 0) {
                Object o = null;
                o.hashCode();
                throw null;
            }
            // ISO-8859-1 gives one byte per character, so bytes[k] lines up with character k of
            // the slice.
            byte[] bytes = mask != null ? mask.getBytes("ISO-8859-1") : null;
            KeyScheduleState keyScheduleState = new KeyScheduleState();
            // params holds the slice offset, the slice length, the amount to subtract and the
            // rotation count, in that order.
            int offset = params[0];
            int length = params[1];
            int delta = params[2];
            int rotation = params[3];
            char[] table = charTable;
            if (table != null) {
                char[] decodedTable = new char[table.length];
                for (int k = 0; k < table.length; k++) {
                    decodedTable[k] = IMIFAREIdentity.CardDetails.decodeTableChar(table[k]);
                }
                table = decodedTable;
            }
            char[] chars = new char[length];
            // For example, with offset 2 and length 3 the slice is table[2], table[3] and
            // table[4].
            System.arraycopy(table, offset, chars, 0, length);
            if (bytes != null) {
                char[] chained = new char[length];
                keyScheduleState.apduExchange = 0;
                char c = 0;
                // Each character is decoded against the previous decoded character, starting from
                // 0. A mask byte of 1 selects decodeFlaggedChar and any other value selects
                // decodePlainChar. Inside this loop only the advanceCursor call changes the index
                // apduExchange.
                while (keyScheduleState.apduExchange < length) {
                    if (bytes[keyScheduleState.apduExchange] == 1) {
                        int flagStep = cursorB + 123;
                        cursorA = flagStep % 128;
                        int flagParity = flagStep % 2;
                        chained[keyScheduleState.apduExchange] = PICCException.decodeFlaggedChar(chars[keyScheduleState.apduExchange], c);
                    } else {
                        chained[keyScheduleState.apduExchange] = MFPDESFireFile.decodePlainChar(chars[keyScheduleState.apduExchange], c);
                    }
                    c = chained[keyScheduleState.apduExchange];
                    PICCException.advanceCursor(keyScheduleState, keyScheduleState);
                }
                chars = chained;
            }
            // Rotates left by rotation places: with length 5 and rotation 2, split is 3, so
            // "abcde" becomes "cdeab".
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                chars = new char[length];
                int split = length - rotation;
                System.arraycopy(copy, 0, chars, split, rotation);
                System.arraycopy(copy, rotation, chars, 0, split);
            }
            if (reverse) {
                int reverseStep = cursorB + 75;
                cursorA = reverseStep % 128;
                int reverseParity = reverseStep % 2;
                char[] reversed = new char[length];
                keyScheduleState.apduExchange = 0;
                while (keyScheduleState.apduExchange < length) {
                    int loopStep = cursorA + 37;
                    cursorB = loopStep % 128;
                    if (loopStep % 2 == 0) {
                        reversed[keyScheduleState.apduExchange] = chars[(keyScheduleState.apduExchange + length) % 0];
                        keyScheduleState.apduExchange++;
                    } else {
                        // Mirrors the index: with length 3, position 0 reads chars[2], so "abc"
                        // becomes "cba".
                        reversed[keyScheduleState.apduExchange] = chars[(length - keyScheduleState.apduExchange) - 1];
                        keyScheduleState.apduExchange++;
                    }
                }
                chars = reversed;
            }
            if (delta > 0) {
                int deltaStep = cursorB + 37;
                cursorA = deltaStep % 128;
                int deltaParity = deltaStep % 2;
                for (keyScheduleState.apduExchange = 0; keyScheduleState.apduExchange < length; keyScheduleState.apduExchange++) {
                    // Subtracts params[2], which is the same value as delta, so with a delta of 3
                    // the character 'd' becomes 'a'.
                    chars[keyScheduleState.apduExchange] = (char) (chars[keyScheduleState.apduExchange] - params[2]);
                }
            }
            result[0] = new String(chars);
        } catch (Throwable th) {
            // Passes any failure on unchecked, including the checked encoding exception from
            // getBytes, so decodeString needs no throws clause.
            throw rethrow(th);
        }
    }

    static void initCharTable() {
        charTable = new char[]{};
    }

    /**
     * The cast to T is erased at run time, so a checked Throwable is thrown without being
     * declared. The RuntimeException return type lets callers write throw rethrow(th).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
