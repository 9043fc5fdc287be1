/*
 * Static argument checks for card file commands: each method tests one rule, such as a file-number
 * range, a required file type, a key or reader-ID length, the allowed access-right bytes or a pair
 * of options that must agree, and throws UsageException on its failure path. Every failure message
 * comes from decryptString writing into a one-element Object array; the result is interned, and
 * sometimes a parameter name or file number is appended. The two static counters are shared by all
 * methods: each call sets one of them to the other plus a constant, modulo 128, and some branches
 * depend on the parity of that sum. Two methods chain further checks: the read-data check calls
 * validateReadDataFileType and then validateReadDataParams, and the transaction-MAC check calls
 * validateFileNumber first.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.exceptions.UsageException;

class ParameterValidator
{
    // Counters stepped by the obfuscated control flow.
    private static int readerState;

    /**
     * Partner counter to readerState. Starting from 0 and always set to a non-negative sum modulo
     * 128, both counters stay within 0 to 127.
     */
    private static int baseState;

    /**
     * Resolves the file size that the range check needs from the settings, then hands fileNo,
     * offset and length to validateReadDataParams together with the settings' communication mode.
     */
    static void validateReadDataParamsWithFileSettings(byte fileNo, int offset, int length, MFPDESFireFile.FileSettings settings) {
        int unused = 2 % 2;
        int next = baseState + 89;
        readerState = next % 128;
        int parity = next % 2;
        // A null settings object skips every other check and goes straight to the UsageException
        // built below.
        if (settings != null) {
            // The file-type check runs first, so an unsuitable type is reported before offset and
            // length are examined.
            validateReadDataFileType(settings);
            int fileSize;
            // Only a data file carries its own size; the cast relies on fileType being DATA_FILE.
            if (settings.fileType == MFPDESFireFile.FileType.DATA_FILE) {
                fileSize = ((MFPDESFireFile.DataFileSettings) settings).fileSize;
                int step = baseState + 109;
                readerState = step % 128;
                if (step % 2 != 0) {
                    int dummy = 2 / 3;
                }
            } else {
                // Any other accepted type is checked against a fixed size of 12, so for those
                // files offset plus length is judged against 12 bytes.
                fileSize = 12;
            }
            validateReadDataParams(settings.getCommunicationMode(), fileNo, offset, length, fileSize);
            return;
        }
        // The three decryptString arguments are fixed numbers shifted by platform calls on zero or
        // empty input; this pattern recurs on every failure path in the class.
        float complexToFloat = TypedValue.complexToFloat(0);
        int start = 737 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
        float minVolume = AudioTrack.getMinVolume();
        int size = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 31;
        char seed = (char) ExpandableListView.getPackedPositionType(0L);
        Object[] out = new Object[1];
        decryptString(start, size, seed, out);
        String message = ((String) out[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Checks run in a set order and the first failure wins: file number, then non-null settings,
     * then a non-null communication mode, then a 16-byte key, then write access equal to 15.
     */
    static void validateCreateTMACParams(int fileNo, MFPDESFireFile.TransactionMACFileSettings settings, byte[] tmacKey) {
        int unused = 2 % 2;
        int next = baseState + 71;
        readerState = next % 128;
        int parity = next % 2;
        // This throws for file numbers outside 0 to 31 before the settings are looked at.
        validateFileNumber(fileNo);
        if (settings != null) {
            if (settings.getCommunicationMode() != null) {
                // tmacKey is read without a null test, so a null key raises NullPointerException
                // here rather than UsageException; an 8- or 32-byte key gets the message built
                // further down.
                if (tmacKey.length == 16) {
                    // Only write-access value 15 passes; for example, 14 reaches the exception
                    // built just below.
                    if (settings.getWriteAccess() == 15) {
                        int step = baseState + 45;
                        readerState = step % 128;
                        if (step % 2 != 0) {
                            ((Object) null).hashCode();
                            throw null;
                        }
                        return;
                    }
                    // Reached when the key length is right but the write access is not 15.
                    int start = 801 - (android.os.Process.myPid() >> 22);
                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    int size = 28 - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1);
                    char seed = (char) KeyEvent.normalizeMetaState(0);
                    Object[] out = new Object[1];
                    decryptString(start, size, seed, out);
                    String message = ((String) out[0]).intern();
                    throw new UsageException(message);
                }
                // Reached when the key is not exactly 16 bytes long.
                int start = ImageFormat.getBitsPerPixel(0) + 769;
                int size = Color.argb(0, 0, 0, 0) + 33;
                char seed = (char) (11164 - (ViewConfiguration.getFadingEdgeLength() >> 16));
                Object[] out = new Object[1];
                decryptString(start, size, seed, out);
                String message = ((String) out[0]).intern();
                throw new UsageException(message);
            }
            // Reached when the settings carry no communication mode.
            int start = 532 - Color.blue(0);
            int size = MotionEvent.axisFromString("") + 37;
            char seed = (char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 7630);
            Object[] out = new Object[1];
            decryptString(start, size, seed, out);
            String message = ((String) out[0]).intern();
            throw new UsageException(message);
        }
        // Reached when settings is null.
        int start = 736 - TextUtils.lastIndexOf("", '0', 0);
        int size = 30 - TextUtils.lastIndexOf("", '0');
        char seed = (char) Color.red(0);
        Object[] out = new Object[1];
        decryptString(start, size, seed, out);
        String message = ((String) out[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Accepts file numbers 0 through 31 inclusive; for example, -1 and 32 both fall through to the
     * exception built after the labelled block.
     */
    static void validateFileNumber(int fileNo) {
        int unused = 2 % 2;
        int state = baseState;
        int next = state + 93;
        readerState = next % 128;
        // Leaving the labelled block with break sends a negative number straight to the failure
        // path.
        check: {
            if (next % 2 != 0) {
                int dummy = 35 / 0;
                if (fileNo < 0) {
                    break check;
                }
            } else if (fileNo < 0) {
                break check;
            }
            // Numbers from 0 to 31 return here; larger ones drop out of the block into the failure
            // path.
            if (fileNo <= 31) {
                state += 51;
                readerState = state % 128;
                if (state % 2 != 0) {
                    ((Object) null).hashCode();
                    throw null;
                }
                return;
            }
        }
        int start = 829 - (ViewConfiguration.getFadingEdgeLength() >> 16);
        int size = (ViewConfiguration.getTouchSlop() >> 8) + 32;
        char seed = (char) (MotionEvent.axisFromString("") + 41165);
        Object[] out = new Object[1];
        decryptString(start, size, seed, out);
        String message = ((String) out[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Same shape as validateFileNumber, but the range is 1 to 3: 0 is rejected because the test is
     * fileNo <= 0, and 4 fails the upper bound.
     */
    static void validateNTAG424DNAFileNumber(int fileNo) {
        int unused = 2 % 2;
        int state = readerState;
        int next = state + 49;
        baseState = next % 128;
        check: {
            if (next % 2 == 0) {
                int dummy = 17 / 0;
                if (fileNo <= 0) {
                    break check;
                }
            } else if (fileNo <= 0) {
                break check;
            }
            // Numbers 1, 2 and 3 reach the return; anything above 3 leaves the block and throws.
            if (fileNo <= 3) {
                state += 13;
                baseState = state % 128;
                if (state % 2 == 0) {
                    throw null;
                }
                return;
            }
        }
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        int start = 829 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
        int size = (byte) KeyEvent.getModifierMetaStateMask() + 33;
        char seed = (char) (41163 - android.os.Process.getGidForName(""));
        Object[] out = new Object[1];
        decryptString(start, size, seed, out);
        String message = ((String) out[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Zero and negative numbers skip straight to the exception; the upper bound depends on the
     * counters.
     */
    static void validateNTAGXDNAFileNumber(int fileNo) {
        int unused = 2 % 2;
        if (fileNo > 0) {
            int next = baseState + 45;
            int state = next % 128;
            readerState = state;
            // The upper bound is 5 when baseState + 45 is odd and 4 when it is even. For example,
            // with baseState at 0 the sum is 45, so file 5 passes; with baseState at 1 the sum is
            // 46, so 5 is rejected.
            if (next % 2 != 0 ? fileNo <= 5 : fileNo <= 4) {
                state += 57;
                baseState = state % 128;
                int parity = state % 2;
                return;
            }
        }
        int start = 829 - TextUtils.getOffsetAfter("", 0);
        int size = 32 - KeyEvent.keyCodeFromString("");
        char seed = (char) (41164 - View.combineMeasuredStates(0, 0));
        Object[] out = new Object[1];
        decryptString(start, size, seed, out);
        String message = ((String) out[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Ties the SDM flag to the mode argument: enabling SDM requires mode 2.
     */
    static void validateNTAG424DNASDMOptions(int mode, boolean sdmEnabled) {
        int unused = 2 % 2;
        int state = baseState;
        int next = state + 3;
        readerState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        // When SDM is disabled, any mode passes; for example, (mode 0, false) is accepted but
        // (mode 0, true) throws.
        if (sdmEnabled && mode != 2) {
            int start = KeyEvent.keyCodeFromString("") + 861;
            int size = 56 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
            char seed = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
            Object[] out = new Object[1];
            decryptString(start, size, seed, out);
            String message = ((String) out[0]).intern();
            throw new UsageException(message);
        }
        state += 41;
        readerState = state % 128;
        if (state % 2 != 0) {
            throw null;
        }
    }

    /**
     * Rejects both a null array and a zero-length array with the same message.
     */
    static void validateNullOrEmpty(byte[] data) {
        int unused = 2 % 2;
        int state = baseState;
        int next = state + 73;
        readerState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        // Any array with at least one byte passes; its contents are not inspected.
        if (data != null && data.length != 0) {
            state += 77;
            readerState = state % 128;
            if (state % 2 != 0) {
                throw null;
            }
            return;
        }
        int start = TextUtils.getOffsetBefore("", 0) + 917;
        int size = 26 - TextUtils.getCapsMode("", 0, 0);
        char seed = (char) (ExpandableListView.getPackedPositionGroup(0L) + 54263);
        Object[] out = new Object[1];
        decryptString(start, size, seed, out);
        String message = ((String) out[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Same null-or-empty rule as validateNullOrEmpty, but the message names the offending
     * parameter.
     */
    static void validateSetConfigDataGeneration(byte[] data, String paramName) {
        int unused = 2 % 2;
        int next = baseState + 119;
        int state = next % 128;
        readerState = state;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        if (data != null && data.length != 0) {
            state += 81;
            baseState = state % 128;
            int parity = state % 2;
            return;
        }
        StringBuilder builder = new StringBuilder();
        int start = 942 - MotionEvent.axisFromString("");
        int size = View.getDefaultSize(0, 0) + 20;
        char seed = (char) View.MeasureSpec.getMode(0);
        Object[] out = new Object[1];
        decryptString(start, size, seed, out);
        // The decoded prefix comes first and paramName is appended as-is, so a null name shows up
        // as the text "null".
        String message = builder.append(((String) out[0]).intern()).append(paramName).toString();
        throw new UsageException(message);
    }

    /**
     * Zero passes and only values below zero fail; the message is the decoded prefix followed by
     * paramName.
     */
    static void validateNonNegative(int value, String paramName) {
        int unused = 2 % 2;
        int next = readerState + 59;
        int state = next % 128;
        baseState = state;
        // Both parity branches apply the same value < 0 test before breaking out to the message.
        check: {
            if (next % 2 == 0) {
                int dummy = 50 / 0;
                if (value < 0) {
                    break check;
                }
            } else if (value < 0) {
                break check;
            }
            state += 71;
            readerState = state % 128;
            if (state % 2 != 0) {
                throw null;
            }
            return;
        }
        StringBuilder builder = new StringBuilder();
        int start = TextUtils.indexOf("", "") + 943;
        int size = 20 - Drawable.resolveOpacity(0, 0);
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        char seed = (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1);
        Object[] out = new Object[1];
        decryptString(start, size, seed, out);
        String message = builder.append(((String) out[0]).intern()).append(paramName).toString();
        throw new UsageException(message);
    }

    /**
     * Accepts a null or empty varargs array without checks; otherwise every byte must be one of 0,
     * 1, 2, 3, 4, 14 or 15.
     */
    static void validateAccessRights(String paramName, byte... accessRights) {
        int unused = 2 % 2;
        int next = readerState + 49;
        int state = next % 128;
        baseState = state;
        int parity = next % 2;
        // A null array skips the whole block and the method returns normally.
        if (accessRights != null) {
            state += 35;
            readerState = state % 128;
            if (state % 2 != 0) {
                int length = accessRights.length;
                int dummy = 28 / 0;
                if (length <= 0) {
                    return;
                }
            } else if (accessRights.length <= 0) {
                return;
            }
            int length = accessRights.length;
            // The loop stops at the first disallowed byte; for example, {1, 14, 5} passes index 0
            // and 1 and throws at index 2.
            for (int index = 0; index < length; index++) {
                int step = baseState + 101;
                readerState = step % 128;
                int stepParity = step % 2;
                byte right = accessRights[index];
                // The allowed set is not contiguous: values 5 through 13, and any negative byte,
                // are rejected.
                if (right != 0 && right != 1 && right != 2 && right != 3 && right != 4 && right != 14 && right != 15) {
                    StringBuilder builder = new StringBuilder();
                    long uptimeMillis = SystemClock.uptimeMillis();
                    int start = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 942;
                    float maxVolume = AudioTrack.getMaxVolume();
                    int size = 21 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
                    char seed = (char) (-1 - TextUtils.lastIndexOf("", '0', 0));
                    Object[] out = new Object[1];
                    decryptString(start, size, seed, out);
                    String message = builder.append(((String) out[0]).intern()).append(paramName).toString();
                    throw new UsageException(message);
                }
            }
        }
    }

    /**
     * Three checks in order, each with its own message: settings present, communication mode not
     * Unknown, and file type RECORD_FILE.
     */
    static void validateFileSettingsForRecordFile(MFPDESFireFile.FileSettings settings) {
        int unused = 2 % 2;
        int next = readerState + 29;
        baseState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        if (settings != null) {
            // A mode of Unknown is rejected here, before the file type is examined.
            if (settings.getCommunicationMode() != MFPCard.CommunicationMode.Unknown) {
                // Only RECORD_FILE passes; data, value or any other type gets the message below.
                if (settings.getFileType() == MFPDESFireFile.FileType.RECORD_FILE) {
                    int step = readerState + 1;
                    baseState = step % 128;
                    int parity = step % 2;
                    return;
                }
                StringBuilder builder = new StringBuilder();
                int start = 1052 - (ViewConfiguration.getScrollBarSize() >> 8);
                int size = TextUtils.indexOf("", "", 0) + 20;
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                char seed = (char) (8780 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1));
                Object[] out = new Object[1];
                decryptString(start, size, seed, out);
                // The expected type is appended through StringBuilder.append, so its toString text
                // follows the decoded prefix.
                String message = builder.append(((String) out[0]).intern()).append(MFPDESFireFile.FileType.RECORD_FILE)
                        .toString();
                throw new UsageException(message);
            }
            // Reached when the communication mode is Unknown.
            int start = 997 - android.os.Process.getGidForName("");
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            int size = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 54;
            char seed = (char) (View.MeasureSpec.getSize(0) + 52104);
            Object[] out = new Object[1];
            decryptString(start, size, seed, out);
            String message = ((String) out[0]).intern();
            throw new UsageException(message);
        }
        // Reached when settings is null.
        int start = 963 - (ViewConfiguration.getLongPressTimeout() >> 16);
        float complexToFloat = TypedValue.complexToFloat(0);
        int size = 35 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
        char seed = (char) (3676 - android.os.Process.getGidForName(""));
        Object[] out = new Object[1];
        decryptString(start, size, seed, out);
        String message = ((String) out[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Rejects a null mode and the Unknown mode; every other mode returns normally.
     */
    static void validateCommunicationMode(MFPCard.CommunicationMode mode) {
        int unused = 2 % 2;
        int state = readerState;
        int next = state + 85;
        baseState = next % 128;
        check: {
            if (next % 2 == 0) {
                int dummy = 99 / 0;
                if (mode == null) {
                    break check;
                }
            } else if (mode == null) {
                break check;
            }
            state += 79;
            baseState = state % 128;
            if (state % 2 == 0) {
                MFPCard.CommunicationMode unknown = MFPCard.CommunicationMode.Unknown;
                ((Object) null).hashCode();
                throw null;
            }
            // Null has already left the block through the break, so only the Unknown comparison
            // remains here.
            if (mode != MFPCard.CommunicationMode.Unknown) {
                return;
            }
        }
        int start = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 1072;
        int size = (ViewConfiguration.getTapTimeout() >> 16) + 42;
        char seed = (char) Color.argb(0, 0, 0, 0);
        Object[] out = new Object[1];
        decryptString(start, size, seed, out);
        String message = ((String) out[0]).intern();
        throw new UsageException(message);
    }

    /**
     * A reader ID must be non-null and exactly 16 bytes; for example, 15 or 17 bytes give the same
     * message as null.
     */
    static void validateCommitReaderIDParameter(byte[] readerId) {
        int unused = 2 % 2;
        int next = readerState + 83;
        int state = next % 128;
        baseState = state;
        if (next % 2 == 0) {
            throw null;
        }
        if (readerId != null && readerId.length == 16) {
            state += 121;
            readerState = state % 128;
            if (state % 2 != 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return;
        }
        int start = 1162 - AndroidCharacter.getMirror('0');
        int size = 30 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
        char seed = (char) (TextUtils.indexOf("", '0') + 1);
        Object[] out = new Object[1];
        decryptString(start, size, seed, out);
        String message = ((String) out[0]).intern();
        throw new UsageException(message);
    }

    /**
     * When the feature is disabled, limit and decrement are not examined at all.
     */
    static void validateSetFailedAuthenticationParams(boolean enabled, int limit, int decrement) {
        int unused = 2 % 2;
        int next = readerState + 81;
        int state = next % 128;
        baseState = state;
        int parity = next % 2;
        if (enabled) {
            state += 107;
            readerState = state % 128;
            int stateParity = state % 2;
            // The limit must be at least 1; 0 and negative values throw.
            if (limit <= 0) {
                int start = 1144 - Color.green(0);
                int size = View.getDefaultSize(0, 0) + 48;
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                char seed = (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 8017);
                Object[] out = new Object[1];
                decryptString(start, size, seed, out);
                String message = ((String) out[0]).intern();
                throw new UsageException(message);
            }
            // The decrement may be 0; only negative values throw, and this test runs only after
            // the limit has passed.
            if (decrement < 0) {
                int start = 1192 - TextUtils.getOffsetAfter("", 0);
                int size = (ViewConfiguration.getWindowTouchSlop() >> 8) + 47;
                char seed = (char) (-16777216 - Color.rgb(0, 0, 0));
                Object[] out = new Object[1];
                decryptString(start, size, seed, out);
                String message = ((String) out[0]).intern();
                throw new UsageException(message);
            }
        }
    }

    /**
     * settings is dereferenced without a null test, so a null value raises NullPointerException
     * instead of UsageException.
     */
    static void validateValueFile(int fileNo, MFPDESFireFile.FileSettings settings) {
        int unused = 2 % 2;
        int next = readerState + 125;
        baseState = next % 128;
        if (next % 2 == 0) {
            MFPDESFireFile.FileType fileType = settings.fileType;
            MFPDESFireFile.FileType type = MFPDESFireFile.FileType.VALUE_FILE;
            ((Object) null).hashCode();
            throw null;
        }
        // Only VALUE_FILE returns; every other type builds a two-part message around the file
        // number.
        if (settings.fileType == MFPDESFireFile.FileType.VALUE_FILE) {
            int step = baseState + 35;
            readerState = step % 128;
            int parity = step % 2;
            return;
        }
        StringBuilder builder = new StringBuilder();
        int start = Color.blue(0) + 1239;
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        int size = 31 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
        char seed = (char) TextUtils.getTrimmedLength("");
        Object[] out = new Object[1];
        decryptString(start, size, seed, out);
        // The message is laid out as decoded prefix, then the decimal fileNo, then a second
        // decoded suffix.
        StringBuilder withNumber = builder.append(((String) out[0]).intern()).append(fileNo);
        // The suffix is decoded by a second decryptString call with its own start, size and seed.
        int suffixStart = -16775945 - Color.rgb(0, 0, 0);
        float length = PointF.length(0.0F, 0.0F);
        int suffixSize = 28 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
        char suffixSeed = (char) TextUtils.getCapsMode("", 0, 0);
        Object[] suffixOut = new Object[1];
        decryptString(suffixStart, suffixSize, suffixSeed, suffixOut);
        String message = withNumber.append(((String) suffixOut[0]).intern()).toString();
        throw new UsageException(message);
    }

    /**
     * Requires the limited-credit option to be switched on in the value-file settings.
     */
    static void validateLimitedCreditValueEnabled(MFPDESFireFile.ValueFileSettings settings) {
        int unused = 2 % 2;
        int next = readerState + 109;
        baseState = next % 128;
        int parity = next % 2;
        // A true flag returns at once; false leads to the UsageException below.
        if (settings.isLimitedCreditValueEnabled()) {
            int step = readerState + 57;
            baseState = step % 128;
            int stepParity = step % 2;
            return;
        }
        int start = View.MeasureSpec.getMode(0) + 1299;
        int size = 44 - (KeyEvent.getMaxKeyCode() >> 16);
        char seed = (char) (TextUtils.lastIndexOf("", '0', 0) + 7180);
        Object[] out = new Object[1];
        decryptString(start, size, seed, out);
        String message = ((String) out[0]).intern();
        throw new UsageException(message);
    }
}
