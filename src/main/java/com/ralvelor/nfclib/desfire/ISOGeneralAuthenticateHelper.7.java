package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CustomModules;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ISOGeneralAuthenticateHelper {
    private static int decode;
    private static int getReader;

    /**
     * Returns true only when data is at least 15 bytes, starts with a SEQUENCE tag (0x30), and
     * holds the full 11-byte signedData OID TLV right after the outer length field. Empty or
     * shorter input returns false without reading any bytes.
     */
    private static boolean isPKCS7SignedData(byte[] data) {
        int zero = 2 % 2;
        int step = getReader + 119;
        int state = step % 128;
        decode = state;
        int parity = step % 2;
        if (data.length >= 15 && data[0] == 48) {
            byte lengthByte = data[1];
            int oidOffset;
            // In long-form length, the low 7 bits count the extra length bytes. For example, 0x82
            // means 2 extra bytes, so the OID starts at offset 2 + 2 = 4.
            if ((lengthByte & 0x80) != 0) {
                state += 123;
                int readerState = getReader = state % 128;
                int stateParity = state % 2;
                oidOffset = (lengthByte & 0x7f) + 2;
                int nextStep = readerState + 123;
                decode = nextStep % 128;
                int nextParity = nextStep % 2;
            } else {
                oidOffset = 2;
            }
            // DER encoding of the PKCS#7 signedData OID (1.2.840.113549.1.7.2)
            byte[] signedDataOid = {6, 9, 42, -122, 72, -122, -9, 13, 1, 7, 2};
            // The OID TLV is 11 bytes: tag 0x06, length 9, then nine content bytes. This check
            // keeps the comparison loop inside the array.
            if (oidOffset + 11 > data.length) {
                return false;
            }
            int loopStep = decode + 5;
            getReader = loopStep % 128;
            int loopParity = loopStep % 2;
            for (int index = 0; index < 11; index++) {
                int indexStep = getReader + 73;
                decode = indexStep % 128;
                if (indexStep % 2 == 0 ? data[oidOffset / index] != signedDataOid[index]
                        : data[oidOffset + index] != signedDataOid[index]) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Walks DER ContentInfo, then [0], SignedData, version INTEGER, digestAlgorithms SET and
     * encapContentInfo, then reads the certificates field that follows. A wrong tag at any step
     * throws IllegalArgumentException whose message carries the offset of that tag. Input that is
     * empty or cut short fails with ArrayIndexOutOfBoundsException instead, because tags and
     * lengths are read without bounds checks.
     */
    public static List<X509Certificate> extractCertificatesFromPKCS7(byte[] data) throws Exception {
        int zero = 2 % 2;
        // This must run before the CertificateFactory lookups below, which name a provider
        // explicitly. getInstance throws NoSuchProviderException when the named provider is not
        // registered.
        addBouncyCastleSecurityProvider();
        List<X509Certificate> list = new ArrayList<>();
        if (data[0] == 48) {
            int[] outerHeader = parseLengthAt(data, 1);
            int outerLength = outerHeader[0];
            int oidOffset = outerHeader[1];
            if (data[oidOffset] == 6) {
                int oidLengthOffset = oidOffset + 1;
                // The OID length is taken as one short-form byte, so contentOffset is oidOffset +
                // 2 + OID length. For example, an OID at 4 with length 9 gives 4 + 1 + 10 = 15.
                int contentOffset = oidLengthOffset + ((data[oidLengthOffset] & 0xff) + 1);
                // -96 is 0xA0, the context-specific constructed tag [0] that wraps the SignedData
                // content.
                if (data[contentOffset] == -96) {
                    int[] contentHeader = parseLengthAt(data, contentOffset + 1);
                    int contentLength = contentHeader[0];
                    int signedDataOffset = contentHeader[1];
                    if (data[signedDataOffset] == 48) {
                        int[] signedDataHeader = parseLengthAt(data, signedDataOffset + 1);
                        int signedDataLength = signedDataHeader[0];
                        int versionOffset = signedDataHeader[1];
                        if (data[versionOffset] == 2) {
                            int digestAlgorithmsOffset = skipTLVAt(data, versionOffset);
                            if (data[digestAlgorithmsOffset] == 49) {
                                int contentInfoOffset = skipTLVAt(data, digestAlgorithmsOffset);
                                if (data[contentInfoOffset] == 48) {
                                    int certificatesOffset = skipTLVAt(data, contentInfoOffset);
                                    byte tag = data[certificatesOffset];
                                    // Three layouts are handled. 0xA0 is a certificates set, -95
                                    // (0xA1) means the crls field comes first and no certificates
                                    // are present, and 48 is a single bare certificate.
                                    if (tag == -96) {
                                        int step = decode + 1;
                                        ISOGeneralAuthenticateHelper.getReader = step % 128;
                                        int parity = step % 2;
                                        int[] certificatesHeader = parseLengthAt(data, certificatesOffset + 1);
                                        int certificatesLength = certificatesHeader[0];
                                        int position = certificatesHeader[1];
                                        // end is the offset just past the last byte of the
                                        // certificates set.
                                        int end = certificatesLength + position;
                                        int typeStart = 2482 - MotionEvent.axisFromString("");
                                        int typeLength = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 5;
                                        char typeKey = (char) (55883 - (ViewConfiguration.getTapTimeout() >> 16));
                                        Object[] typeResult = new Object[1];
                                        decryptString(typeStart, typeLength, typeKey, typeResult);
                                        String certificateType = ((String) typeResult[0]).intern();
                                        long elapsedRealtime = SystemClock.elapsedRealtime();
                                        int providerStart = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 825;
                                        int providerLength = 2 - View.resolveSize(0, 0);
                                        char providerKey = (char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 32967);
                                        Object[] providerResult = new Object[1];
                                        decryptString(providerStart, providerLength, providerKey, providerResult);
                                        CertificateFactory factory = CertificateFactory.getInstance(certificateType,
                                                ((String) providerResult[0]).intern());
                                        int next;
                                        for (; position < end; position = next) {
                                            int readerState = ISOGeneralAuthenticateHelper.getReader;
                                            int loopStep = readerState + 15;
                                            decode = loopStep % 128;
                                            int loopParity = loopStep % 2;
                                            // Each certificate must begin with a SEQUENCE tag. The
                                            // walk stops at the first other tag or at the end of
                                            // the buffer.
                                            if (position >= data.length || data[position] != 48) {
                                                break;
                                            }
                                            readerState += 87;
                                            decode = readerState % 128;
                                            int certificateLength;
                                            // Clamp the certificate to the end of the buffer
                                            lengthCheck: {
                                                if (readerState % 2 == 0) {
                                                    int[] certificateHeader = parseLengthAt(data, position);
                                                    int valueLength = certificateHeader[0];
                                                    certificateLength = certificateHeader[1] * position * valueLength;
                                                    if (position << certificateLength <= data.length) {
                                                        break lengthCheck;
                                                    }
                                                } else {
                                                    int[] certificateHeader = parseLengthAt(data, position + 1);
                                                    int valueLength = certificateHeader[0];
                                                    certificateLength = certificateHeader[1] - position + valueLength;
                                                    // certificateLength counts header plus value. For
                                                    // example, a certificate at 20 with length bytes
                                                    // 0x82 0x04 0x00 gives a value offset of 24, so 24 -
                                                    // 20 + 1024 = 1028.
                                                    if (position + certificateLength <= data.length) {
                                                        break lengthCheck;
                                                    }
                                                }
                                                int clampStep = decode + 27;
                                                ISOGeneralAuthenticateHelper.getReader = clampStep % 128;
                                                if (clampStep % 2 != 0) {
                                                    certificateLength = data.length + position;
                                                } else {
                                                    // The copy is clamped to the buffer, because
                                                    // Arrays.copyOfRange pads with zero bytes when the
                                                    // end index passes the array length.
                                                    certificateLength = data.length - position;
                                                }
                                            }
                                            // The next certificate is expected directly after this
                                            // one, so a wrong length puts the walk out of step.
                                            next = certificateLength + position;
                                            byte[] encoded = Arrays.copyOfRange(data, position, next);
                                            try {
                                                InputStream stream = new ByteArrayInputStream(encoded);
                                                list.add((X509Certificate) factory.generateCertificate(stream));
                                                stream.close();
                                            } catch (Exception e) {}
                                        }
                                    } else if (tag == -95) {
                                        int step = decode + 73;
                                        ISOGeneralAuthenticateHelper.getReader = step % 128;
                                        if (step % 2 != 0) {
                                            skipTLVAt(data, certificatesOffset);
                                            int length = data.length;
                                            ((Object) null).hashCode();
                                            throw null;
                                        }
                                        // This branch adds no certificates, so it always falls
                                        // through to the scan below.
                                        int signerInfosOffset = skipTLVAt(data, certificatesOffset);
                                        if (signerInfosOffset < data.length) {
                                            int checkStep = ISOGeneralAuthenticateHelper.getReader + 43;
                                            decode = checkStep % 128;
                                            if (checkStep % 2 == 0) {
                                                byte signerInfosTag = data[signerInfosOffset];
                                            } else {
                                                byte signerInfosTag = data[signerInfosOffset];
                                            }
                                        }
                                    } else if (tag == 48) {
                                        int[] certificateHeader = parseLengthAt(data, certificatesOffset + 1);
                                        int certificateLength = certificateHeader[0];
                                        // Math.min keeps the copy within data, for the same
                                        // zero-padding reason as in the set loop.
                                        byte[] encoded = Arrays.copyOfRange(data, certificatesOffset,
                                                Math.min(certificateHeader[1] - certificatesOffset + certificateLength
                                                        + certificatesOffset, data.length));
                                        try {
                                            float typeComplex = TypedValue.complexToFloat(0);
                                            int typeStart = (typeComplex > 0.0F ? 1 : typeComplex == 0.0F ? 0 : -1)
                                                    + 2483;
                                            int typeLength = 5 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                                            char typeKey = (char) (ExpandableListView.getPackedPositionGroup(0L) + 55883);
                                            Object[] typeResult = new Object[1];
                                            decryptString(typeStart, typeLength, typeKey, typeResult);
                                            String certificateType = ((String) typeResult[0]).intern();
                                            float providerComplex = TypedValue.complexToFloat(0);
                                            int providerStart = 826
                                                    - (providerComplex > 0.0F ? 1 : providerComplex == 0.0F ? 0 : -1);
                                            int providerLength = 2 - View.combineMeasuredStates(0, 0);
                                            char providerKey = (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 32967);
                                            Object[] providerResult = new Object[1];
                                            decryptString(providerStart, providerLength, providerKey, providerResult);
                                            CertificateFactory factory = CertificateFactory.getInstance(certificateType,
                                                    ((String) providerResult[0]).intern());
                                            InputStream stream = new ByteArrayInputStream(encoded);
                                            list.add((X509Certificate) factory.generateCertificate(stream));
                                            stream.close();
                                        } catch (Exception e) {}
                                    }
                                    // The byte scan is the fallback whenever the structured walk
                                    // found nothing, including the crls layout and every swallowed
                                    // parse failure.
                                    if (list.isEmpty()) {
                                        list = scanForCertificates(data);
                                    }
                                    if (!list.isEmpty()) {
                                        return list;
                                    }
                                    long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                                    int messageStart = 2803
                                            - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
                                    int messageLength = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 41;
                                    char messageKey = (char) (TextUtils.indexOf("", '0', 0, 0) + 25908);
                                    Object[] messageResult = new Object[1];
                                    decryptString(messageStart, messageLength, messageKey, messageResult);
                                    String message = ((String) messageResult[0]).intern();
                                    // Both the structured walk and the scan found no certificate.
                                    throw new IllegalArgumentException(message);
                                }
                                // encapContentInfo did not start with a SEQUENCE tag; the message
                                // ends with its offset.
                                StringBuilder builder = new StringBuilder();
                                int messageStart = 2764 - (ViewConfiguration.getTapTimeout() >> 16);
                                int messageLength = View.MeasureSpec.makeMeasureSpec(0, 0) + 40;
                                char messageKey = (char) Color.blue(0);
                                Object[] messageResult = new Object[1];
                                decryptString(messageStart, messageLength, messageKey, messageResult);
                                String message = builder.append(((String) messageResult[0]).intern())
                                        .append(contentInfoOffset).toString();
                                throw new IllegalArgumentException(message);
                            }
                            // digestAlgorithms did not start with a SET tag (0x31); the message
                            // ends with its offset.
                            StringBuilder builder = new StringBuilder();
                            int messageStart = 2724 - TextUtils.indexOf("", "", 0, 0);
                            int messageLength = 39 - MotionEvent.axisFromString("");
                            char messageKey = (char) (TextUtils.indexOf("", "") + 58526);
                            Object[] messageResult = new Object[1];
                            decryptString(messageStart, messageLength, messageKey, messageResult);
                            String message = builder.append(((String) messageResult[0]).intern())
                                    .append(digestAlgorithmsOffset).toString();
                            throw new IllegalArgumentException(message);
                        }
                        // The SignedData version was not an INTEGER (tag 2); the message ends with
                        // its offset.
                        StringBuilder builder = new StringBuilder();
                        int messageStart = TextUtils.getCapsMode("", 0, 0) + 2689;
                        int messageLength = (ViewConfiguration.getWindowTouchSlop() >> 8) + 35;
                        char messageKey = (char) (13036 - Drawable.resolveOpacity(0, 0));
                        Object[] messageResult = new Object[1];
                        decryptString(messageStart, messageLength, messageKey, messageResult);
                        String message = builder.append(((String) messageResult[0]).intern()).append(versionOffset)
                                .toString();
                        throw new IllegalArgumentException(message);
                    }
                    // The content inside [0] was not a SEQUENCE; the message ends with its offset.
                    StringBuilder builder = new StringBuilder();
                    int messageStart = 2650 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    int messageLength = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 38;
                    char messageKey = (char) (14648 - View.MeasureSpec.makeMeasureSpec(0, 0));
                    Object[] messageResult = new Object[1];
                    decryptString(messageStart, messageLength, messageKey, messageResult);
                    String message = builder.append(((String) messageResult[0]).intern()).append(signedDataOffset)
                            .toString();
                    throw new IllegalArgumentException(message);
                }
                // The tag after the OID was not [0]. The message holds the offset and then the tag
                // byte, formatted.
                StringBuilder builder = new StringBuilder();
                float scrollFriction = ViewConfiguration.getScrollFriction();
                int prefixStart = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 2607;
                int prefixLength = View.resolveSize(0, 0) + 35;
                char prefixKey = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
                Object[] prefixResult = new Object[1];
                decryptString(prefixStart, prefixLength, prefixKey, prefixResult);
                StringBuilder withOffset = builder.append(((String) prefixResult[0]).intern()).append(contentOffset);
                float minVolume = AudioTrack.getMinVolume();
                int separatorStart = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 2643;
                int separatorLength = 7 - (KeyEvent.getMaxKeyCode() >> 16);
                float maxVolume = AudioTrack.getMaxVolume();
                char separatorKey = (char) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
                Object[] separatorResult = new Object[1];
                decryptString(separatorStart, separatorLength, separatorKey, separatorResult);
                StringBuilder withSeparator = withOffset.append(((String) separatorResult[0]).intern());
                int formatStart = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1070;
                int formatLength = (android.os.Process.myPid() >> 22) + 6;
                char formatKey = (char) (TextUtils.indexOf("", '0') + 62905);
                Object[] formatResult = new Object[1];
                decryptString(formatStart, formatLength, formatKey, formatResult);
                String message = withSeparator.append(String.format(((String) formatResult[0]).intern(),
                        Byte.valueOf(data[contentOffset]))).toString();
                throw new IllegalArgumentException(message);
            }
            // No OID tag (6) followed the outer length; the message ends with the OID offset.
            StringBuilder builder = new StringBuilder();
            int messageStart = 2585 - View.MeasureSpec.makeMeasureSpec(0, 0);
            int messageLength = 22 - TextUtils.indexOf("", '0', 0, 0);
            char messageKey = (char) (ViewConfiguration.getDoubleTapTimeout() >> 16);
            Object[] messageResult = new Object[1];
            decryptString(messageStart, messageLength, messageKey, messageResult);
            String message = builder.append(((String) messageResult[0]).intern()).append(oidOffset).toString();
            throw new IllegalArgumentException(message);
        }
        // The input did not start with a SEQUENCE tag.
        int messageStart = Color.blue(0) + 2556;
        int messageLength = 29 - ExpandableListView.getPackedPositionType(0L);
        char messageKey = (char) (-1 - MotionEvent.axisFromString(""));
        Object[] messageResult = new Object[1];
        decryptString(messageStart, messageLength, messageKey, messageResult);
        String message = ((String) messageResult[0]).intern();
        throw new IllegalArgumentException(message);
    }

    /**
     * Brute-force search for certificates. It tries every SEQUENCE that uses a one- or two-byte
     * long-form length (0x81 or 0x82), fits in data, is longer than 100 bytes, and whose first
     * inner element is also a SEQUENCE. Hits are returned in the order found; misses and parse
     * failures are skipped.
     */
    private static List<X509Certificate> scanForCertificates(byte[] data) throws Exception {
        int zero = 2 % 2;
        List<X509Certificate> list = new ArrayList<>();
        int typeStart = Color.green(0) + 2483;
        int typeLength = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 5;
        char typeKey = (char) (55883 - (ViewConfiguration.getLongPressTimeout() >> 16));
        Object[] typeResult = new Object[1];
        decryptString(typeStart, typeLength, typeKey, typeResult);
        String certificateType = ((String) typeResult[0]).intern();
        int providerStart = TextUtils.indexOf("", "", 0, 0) + 826;
        int providerLength = 2 - KeyEvent.getDeadChar(0, 0);
        char providerKey = (char) (32967 - View.resolveSize(0, 0));
        Object[] providerResult = new Object[1];
        decryptString(providerStart, providerLength, providerKey, providerResult);
        CertificateFactory factory = CertificateFactory.getInstance(certificateType,
                ((String) providerResult[0]).intern());
        // Stops 10 bytes before the end, so a buffer of 10 bytes or fewer is never scanned and
        // gives an empty list.
        for (int offset = 0; offset < data.length - 10; offset++) {
            if (data[offset] == 48) {
                int lengthOffset = offset + 1;
                byte lengthByte = data[lengthOffset];
                if (lengthByte == -126 || lengthByte == -127) {
                    int headerLength;
                    int totalLength;
                    int end;
                    try {
                        int[] header = parseLengthAt(data, lengthOffset);
                        int valueLength = header[0];
                        // headerLength is tag plus length bytes. For example, 0x30 0x82 xx xx
                        // gives 4, and 0x30 0x81 xx gives 3.
                        headerLength = header[1] - offset;
                        totalLength = valueLength + headerLength;
                        end = offset + totalLength;
                        if (end > data.length) {
                            continue;
                        }
                    } catch (Exception e) {
                        continue;
                    }
                    int readerState = ISOGeneralAuthenticateHelper.getReader;
                    int step = readerState + 121;
                    decode = step % 128;
                    int parity = step % 2;
                    if (totalLength > 100) {
                        readerState += 103;
                        int state = readerState % 128;
                        decode = state;
                        if (readerState % 2 == 0 ? totalLength < 163 : totalLength < 2000) {
                            state += 113;
                            ISOGeneralAuthenticateHelper.getReader = state % 128;
                            int stateParity = state % 2;
                            try {
                                byte[] candidate;
                                if (stateParity != 0) {
                                    candidate = Arrays.copyOfRange(data, offset, offset << totalLength);
                                    if (candidate.length <= 29) {
                                        continue;
                                    }
                                } else {
                                    candidate = Arrays.copyOfRange(data, offset, end);
                                    if (candidate.length <= 10) {
                                        continue;
                                    }
                                }
                                // In a certificate, the first element of the value is the
                                // tbsCertificate SEQUENCE. This cheap check comes before the
                                // parser runs.
                                if (candidate[headerLength] == 48) {
                                    InputStream stream = new ByteArrayInputStream(candidate);
                                    list.add((X509Certificate) factory.generateCertificate(stream));
                                    stream.close();
                                    // After a hit the scan jumps past the whole certificate, so
                                    // its inner SEQUENCEs are not tried again. The minus one
                                    // offsets the loop's offset++. For example, a 500-byte
                                    // certificate at 10 resumes at 510.
                                    totalLength--;
                                    offset += totalLength;
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Reads a DER length field whose first byte is at offset and returns {value length, offset of
     * the first value byte}. Short form 0x45 gives {69, offset + 1}. Long form 0x82 0x01 0x2C
     * gives {300, offset + 3}. The bare 0x80 gives {0, offset + 1}.
     */
    private static int[] parseLengthAt(byte[] data, int offset) {
        int zero = 2 % 2;
        byte first = data[offset];
        int length = first & 0xff;
        int next;
        if ((first & 0x80) == 0) {
            int step = ISOGeneralAuthenticateHelper.decode + 93;
            getReader = step % 128;
            int parity = step % 2;
            next = offset + 1;
        } else {
            // byteCount is not bounded. A fourth length byte of 0x80 or more makes the result
            // negative, and bytes past the fourth shift earlier bytes out of the int.
            int byteCount = first & 0x7f;
            int step = getReader + 15;
            ISOGeneralAuthenticateHelper.decode = step % 128;
            if (step % 2 == 0) {
                int quotient = 4 / 3;
            }
            int index = 0;
            length = 0;
            while (index < byteCount) {
                int decodeState = ISOGeneralAuthenticateHelper.decode;
                int loopStep = decodeState + 21;
                getReader = loopStep % 128;
                int loopParity = loopStep % 2;
                length = length << 8 | data[offset + 1 + index] & 0xff;
                index++;
                int endStep = decodeState + 121;
                getReader = endStep % 128;
                int endParity = endStep % 2;
            }
            next = offset + 1 + byteCount;
        }
        return new int[]{length, next};
    }

    /**
     * Given the offset of a one-byte tag, returns the offset just past that whole TLV. For
     * example, a TLV at 10 with length 0x03 returns 10 + 2 + 3 = 15.
     */
    private static int skipTLVAt(byte[] data, int offset) {
        int zero = 2 % 2;
        int step = decode + 39;
        getReader = step % 128;
        int next;
        if (step % 2 != 0) {
            int valueOffset = parseLengthAt(data, offset + 44)[1];
            next = valueOffset >>> valueOffset;
        } else {
            int[] header = parseLengthAt(data, offset + 1);
            int valueOffset = header[1];
            next = header[0] + valueOffset;
        }
        int endStep = decode + 19;
        getReader = endStep % 128;
        if (endStep % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return next;
    }

    /**
     * Appends one formatted string per byte, in input order. Empty input returns an empty string.
     */
    private static String bytesToHex(byte[] data) {
        int zero = 2 % 2;
        StringBuilder builder = new StringBuilder();
        int length = data.length;
        int index = 0;
        while (index < length) {
            int step = getReader + 21;
            decode = step % 128;
            int parity = step % 2;
            Object[] formatArgs = new Object[1];
            byte value = data[index];
            int formatStart = 1980 - (byte) KeyEvent.getModifierMetaStateMask();
            int formatLength = TextUtils.lastIndexOf("", '0') + 5;
            char formatKey = (char) (17840 - Color.alpha(0));
            Object[] formatResult = new Object[1];
            decryptString(formatStart, formatLength, formatKey, formatResult);
            String format = ((String) formatResult[0]).intern();
            formatArgs[0] = value;
            builder.append(String.format(format, formatArgs));
            index++;
            int endStep = getReader + 107;
            decode = endStep % 128;
            if (endStep % 2 == 0) {
                int remainder = 4 % 3;
            }
        }
        return builder.toString();
    }

    /**
     * Builds one 0xB1 TLV holding three TLVs in this order: 0x83 with length 1 carrying
     * domainParameterId, 0x86 with length 65 carrying 0x04 and then publicKey, and 0x87 wrapping
     * payload.
     */
    protected static byte[] buildMsgB1(byte domainParameterId, byte[] publicKey, byte[] payload) {
        int zero = 2 % 2;
        int step = getReader + 71;
        decode = step % 128;
        int parity = step % 2;
        byte[][] parts = new byte[2][];
        // The 0x86 length byte is fixed at 65 (0x04 plus 64 bytes), so publicKey must be exactly
        // 64 bytes. 0x04 is the SEC1 marker for an uncompressed EC point.
        byte[][] keyParts = {{-125, 1, domainParameterId},
                CustomModules.getUtility().append(new byte[][]{{-122, 65, 4}, publicKey})};
        byte[] payloadTlv = buildTLV((byte) -121, payload);
        // The domain-parameter and key TLVs are joined first, so the payload TLV always comes last
        // inside 0xB1.
        parts[0] = CustomModules.getUtility().append(keyParts);
        parts[1] = payloadTlv;
        byte[] message = buildTLV((byte) -79, CustomModules.getUtility().append(parts));
        int endStep = getReader + 19;
        decode = endStep % 128;
        if (endStep % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return message;
    }
}
