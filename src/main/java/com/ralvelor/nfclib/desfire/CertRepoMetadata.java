package com.ralvelor.nfclib.desfire;

import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.exceptions.NotSupportedException;
import com.ralvelor.nfclib.ultralight.core.CharPairState;
import com.ralvelor.nfclib.ultralight.core.NativeByteCipher;

/**
 * This class holds the metadata of the certificate repository of an application:
 * its size, the private key number and the access rights bytes for read and for
 * write/reset operations.
 */
public class CertRepoMetadata {

    private int repositorySize;
    private byte privateKeyId;
    private byte writeResetAccess;
    private byte readAccess;

    /**
     * Returns the private key number.
     *
     * @return byte private key number
     */
    public byte getPrivateKeyId() {
        return this.privateKeyId;
    }

    /**
     * To set private key number.
     *
     * @param privateKeyId key number of private key
     */
    public void setPrivateKeyId(byte privateKeyId) {
        this.privateKeyId = privateKeyId;
    }

    /**
     * Returns the size (in bytes) of the certificate repository.
     *
     * @return int size (in bytes) of the certificate repository
     */
    public int getRepositorySize() {
        return this.repositorySize;
    }

    /**
     * To set repository size (in bytes) of the certificate repository
     *
     * @param repositorySize repository size of the repository in bytes.
     */
    public void setRepositorySize(int repositorySize) {
        this.repositorySize = repositorySize;
    }

    /**
     * Returns the access rights byte specifying conditions for write and reset/clear<br>
     * operations on the certificate repository.
     *
     * @return byte writeResetAccess conditions
     */
    public byte getWriteResetAccess() {
        return writeResetAccess;
    }

    /**
     * To set writeResetAccess conditions
     *
     * @param writeResetAccess write reset access conditions
     */
    public void setWriteResetAccess(byte writeResetAccess) {
        this.writeResetAccess = writeResetAccess;
    }

    /**
     * Returns the access rights byte specifying conditions for read<br>
     * operations on the certificate repository.
     *
     * @return byte readAccess conditions
     */
    public byte getReadAccess() {
        return readAccess;
    }

    /**
     * To set readAccess conditions
     *
     * @param readAccess the readAccess conditions.
     */
    public void setReadAccess(byte readAccess) {
        this.readAccess = readAccess;
    }

    /**
     * Returns {@link com.ralvelor.nfclib.desfire.IDESFireEV1.CommunicationType commmode}
     * for write and reset/clear operations on the certificate repository.
     * This communication mode is encoded in the writeResetAccess attribute.
     *
     * @return the commmode for write and reset/clear operations
     */
    public IDESFireEV1.CommunicationType getWriteResetCommMode() {
        return getCommunicationTypeFromAccessByte(writeResetAccess);
    }

    /**
     * Returns the access condition to be satisfied for write and reset/clear operations on the
     * certificate repository. This access condition is encoded in the lower four bits of
     * the
     * {@link com.ralvelor.nfclib.desfire.CertRepoMetadata#writeResetAccess}
     * attribute.
     *
     * @return byte writeResetAccess condition.
     */
    public byte getWriteResetAccessCondition() {
        // Example: an access byte of 0x35 gives condition 5.
        return (byte) (writeResetAccess & 0x0F);
    }

    /**
     * Returns {@link com.ralvelor.nfclib.desfire.IDESFireEV1.CommunicationType commmode}
     * for read operations on the certificate repository. This communication mode
     * is encoded in the
     * {@link com.ralvelor.nfclib.desfire.CertRepoMetadata#readAccess}
     * attribute.
     *
     * @return the commmode necessary for read operations on the certificate repository.
     */
    public IDESFireEV1.CommunicationType getReadCommMode() {
        return getCommunicationTypeFromAccessByte(readAccess);
    }

    /**
     * Returns the access condition to be satisfied for read operations on the certificate
     * repository. This access condition is encoded in the lower four bits of
     * the {@link com.ralvelor.nfclib.desfire.CertRepoMetadata#readAccess} attribute.
     *
     * @return byte the access condition necessary for read operations on the certificate repository.
     */
    public byte getReadAccessCondition() {
        return (byte) (readAccess & 0x0F);
    }

    /**
     * Returns the
     * {@link com.ralvelor.nfclib.desfire.IDESFireEV1.CommunicationType
     * commmode} specified by a 2-bit value embedded in an access rights byte.
     *
     * @param accessRightsByte access rights byte holding the mode in bits 4 and 5.
     * @return {@link com.ralvelor.nfclib.desfire.IDESFireEV1.CommunicationType CommunicationType}
     * commmode
     */
    private IDESFireEV1.CommunicationType getCommunicationTypeFromAccessByte(byte accessRightsByte) {

        // Keeps bits 4 and 5 only, so sign extension of a negative byte does not matter. Example:
        // 0x35 gives 3, Enciphered. A value of 2 is not matched and falls through to Plain.
        switch ((accessRightsByte >> 4) & 0x3) {
            case 0:
                return IDESFireEV1.CommunicationType.Plain;
            case 1:
                return IDESFireEV1.CommunicationType.MACed;
            case 3:
                return IDESFireEV1.CommunicationType.Enciphered;
        }

        return IDESFireEV1.CommunicationType.Plain;
    }

    @Override
    public String toString() {

        // Fields are appended in this order: privateKeyId, repositorySize, writeResetAccess,
        // readAccess. Decoded text goes before each one, and a closing brace ends the result.
        StringBuilder buffer = new StringBuilder();
        int seed;
        int lengthSeed;
        short shift;
        byte xor;
        int offset;
        Object[] out;

        // Each block derives the five decodeString arguments from platform calls and fixed
        // constants. Changing any call or constant changes the decoded text.
        long uptimeMillis = SystemClock.uptimeMillis();
        seed = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 388112551;
        lengthSeed = View.resolveSize(0, 0) - 2;
        shift = (short) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        xor = (byte) (-80 - ExpandableListView.getPackedPositionChild(0L));
        offset = ExpandableListView.getPackedPositionChild(0L) + 420005069;
        // A fresh one-element array receives the result, and out[0] is read right after the call.
        out = new Object[1];
        decodeString(seed, lengthSeed, shift, xor, offset, out);
        buffer.append(((String) out[0]).intern());
        buffer.append(privateKeyId);

        seed = (ViewConfiguration.getEdgeSlop() >> 16) - 388112573;
        lengthSeed = (ViewConfiguration.getWindowTouchSlop() >> 8) - 15;
        shift = (short) (-1 - ImageFormat.getBitsPerPixel(0));
        double decDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        xor = (byte) (-124 - (decDegrees > 0.0 ? 1 : decDegrees == 0.0 ? 0 : -1));
        offset = 420005097 + (ViewConfiguration.getLongPressTimeout() >> 16);
        out = new Object[1];
        decodeString(seed, lengthSeed, shift, xor, offset, out);
        buffer.append(((String) out[0]).intern());
        buffer.append(repositorySize);

        seed = -388112573 - (ViewConfiguration.getTapTimeout() >> 16);
        lengthSeed = -11 - (android.os.Process.myTid() >> 22);
        long threadTime = SystemClock.currentThreadTimeMillis();
        shift = (short) ((threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) - 1);
        long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        xor = (byte) (-5 - (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1));
        offset = 420005113 - (ViewConfiguration.getTouchSlop() >> 8);
        out = new Object[1];
        decodeString(seed, lengthSeed, shift, xor, offset, out);
        buffer.append(((String) out[0]).intern());

        seed = KeyEvent.getDeadChar(0, 0) - 388112580;
        lengthSeed = -28 - (KeyEvent.getMaxKeyCode() >> 16);
        shift = (short) (ViewConfiguration.getTapTimeout() >> 16);
        xor = (byte) (-25 - (android.os.Process.myTid() >> 22));
        float minVolume = AudioTrack.getMinVolume();
        offset = 420005133 + (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        out = new Object[1];
        decodeString(seed, lengthSeed, shift, xor, offset, out);
        // Here the decoded text is used as a format string with writeResetAccess as its single
        // argument.
        buffer.append(String.format(((String) out[0]).intern(), Byte.valueOf(writeResetAccess)));

        seed = -388112573 - (android.os.Process.myTid() >> 22);
        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
        lengthSeed = (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) - 16;
        minVolume = AudioTrack.getMinVolume();
        shift = (short) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        uptimeMillis = SystemClock.uptimeMillis();
        xor = (byte) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 32);
        long realtimeNanos = SystemClock.elapsedRealtimeNanos();
        offset = (realtimeNanos < 0L ? -1 : realtimeNanos == 0L ? 0 : 1) + 420005135;
        out = new Object[1];
        decodeString(seed, lengthSeed, shift, xor, offset, out);
        buffer.append(((String) out[0]).intern());

        seed = (ViewConfiguration.getScrollDefaultDelay() >> 16) - 388112580;
        lengthSeed = TextUtils.indexOf("", '0') - 27;
        shift = (short) (-1 - TextUtils.lastIndexOf("", '0', 0));
        xor = (byte) (-25 - View.MeasureSpec.makeMeasureSpec(0, 0));
        long cpuTime = android.os.Process.getElapsedCpuTime();
        offset = (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) + 420005132;
        out = new Object[1];
        decodeString(seed, lengthSeed, shift, xor, offset, out);
        // Same pattern as for writeResetAccess, this time with readAccess as the argument.
        buffer.append(String.format(((String) out[0]).intern(), Byte.valueOf(readAccess)));
        buffer.append('}');

        return buffer.toString();
    }

    private static byte[] encodedBytes = {-121, 69, -114, 74, 68, -72, -81, 77, -75, 83, -87, 92, -85, 68, -77, 77,
            -93, 93, -77, 81, 70, -128, -95, 85, 77, -128, 92, 83, 124, -77, -128, 122, 125, -79, 108, 104, -112, 96,
            -99, 111, -108, 96, -104, 57, -97, 93, -26, -33, 21, 27, 23, 21, 55, -40, 26, -25, 27, 6, -8, -28, 30, -30,
            -18, 66, -31, 46, 10, 3, -122, 61, 4, -50, -64, -52, -50, -20, 19, -51, 50, 61, -100, 58, -17, -17, -17, -17,
            -17};
    /**
     * Read only on the branches taken when the byte message is null.
     */
    private static short[] shortData;
    private static int baseSeed = 949537999;
    private static int readSeed = -563087397;
    private static int exchangeSeed = 800779270;
    /**
     * seqCounter and seqSlot are static state. Every decodeString call updates them, so results
     * depend on the order of calls.
     */
    private static int seqCounter = 1;
    private static int seqSlot;

    /*
     * Decodes one of the encoded strings of this class and stores it in out[0].
     */
    private static void decodeString(
            int initSeed,
            int lengthSeed,
            short previousValue,
            byte seedXor,
            int offset,
            Object[] out) {
        int k = 2 % 2;
        CharPairState charPairState = new CharPairState();
        StringBuilder ret = new StringBuilder();

        // The length comes from lengthSeed. A result of -1 switches to reading the length from the
        // encoded data instead.
        int len = MifareDUOXFile.DUOXFileSettings.derive(lengthSeed, baseSeed);
        int skipData;
        if (len == -1) {
            int i_1 = seqCounter + 61;
            seqSlot = i_1 % 128;
            int i_2 = i_1 % 2;
            skipData = 1;
        } else {
            skipData = 0;
        }
        // The data is first run through NativeByteCipher. The length is then read at an index
        // derived from offset, or from shortData if no message is available.
        if (skipData != 0) {
            byte[] message = encodedBytes;
            if (message != null) {
                int length = message.length;
                byte[] decoded = new byte[length];
                for (int i = 0; i < length; i++) {
                    decoded[i] = NativeByteCipher.decodeByte(message[i]);
                }
                message = decoded;
            }
            if (message != null) {
                len = (byte) ((byte) (int) (encodedBytes[MifareDUOXFile.DUOXFileSettings.derive(offset, readSeed)]
                        ^ 0x7a6882473898ccefL) + (int) (baseSeed ^ 0x7a6882473898ccefL));
            } else {
                len = (short) ((short) (int) (shortData[(int) (readSeed ^ 0x7a6882473898ccefL) + offset]
                        ^ 0x7a6882473898ccefL) + (int) (baseSeed ^ 0x7a6882473898ccefL));
            }
        }

        // A zero or negative length stores an empty string in out[0], so callers always get a
        // String.
        if (len <= 0) {
            out[0] = ret.toString();
            return;
        }

        // Reading starts at the end of the encoded run and moves downward, one element per
        // character. The skip flag shifts the start by one.
        charPairState.index = offset + len - 2 + (int) (readSeed ^ 0x7a6882473898ccefL) + skipData;
        ((StringBuilder) NotSupportedException.prepareFirstChar(charPairState, initSeed, exchangeSeed, ret))
                .append(charPairState.currentChar);
        // Each later character is the previous character plus a transformed data value. A
        // character cannot be decoded without all the characters before it.
        charPairState.previousChar = charPairState.currentChar;

        byte[] message2 = encodedBytes;
        if (message2 != null) {
            int length = message2.length;
            byte[] decoded = new byte[length];
            int i = 0;
            while (i < length) {
                int step = seqSlot + 109;
                seqCounter = step % 128;
                if (step % 2 == 0) {
                    decoded[i] = (byte) (int) (message2[i] | 0x7a6882473898ccefL);
                    i--;
                    continue;
                }
                decoded[i] = (byte) (int) (message2[i] ^ 0x7a6882473898ccefL);
                i++;
            }
            message2 = decoded;
        }
        final boolean byteMode = message2 != null;
        // Position starts at 1 because the first character was already appended above.
        for (charPairState.position = 1; charPairState.position < len; charPairState.position++) {
            if (byteMode) {
                byte value = (byte) (int) (encodedBytes[charPairState.index--] ^ 0x7a6882473898ccefL);
                charPairState.currentChar = (char) (charPairState.previousChar + ((byte) (value + previousValue) ^ seedXor));
            } else {
                short value = (short) (int) (shortData[charPairState.index--] ^ 0x7a6882473898ccefL);
                charPairState.currentChar = (char) (charPairState.previousChar + ((short) (value + previousValue) ^ seedXor));
            }
            ret.append(charPairState.currentChar);
            charPairState.previousChar = charPairState.currentChar;
        }
        out[0] = ret.toString();
    }

}
