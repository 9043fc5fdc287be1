package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.ILogger;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Static helpers for a DESFire ISO authentication flow: CMAC computation, raw-to-DER ECDSA
 * signature conversion, fixed two-byte command frames and X.509 certificate extraction. Class and
 * method names used through reflection are produced at run time by decodeString.
 */
public class ISOGeneralAuthenticateHelper {
    private static int decode;
    private static int getReader;

    /**
     * Computes a 16-byte MAC through a class loaded by reflection. A missing class falls back to
     * computeAesCmacManual. Any other exception, including one thrown by the fallback or a null
     * data array, is printed and yields 16 zero bytes rather than an exception.
     */
    public static byte[] computeAesCmac(byte[] key, byte[] data) {
        Class byteArrayClass = byte[].class;
        int counter = decode + 9;
        getReader = counter % 128;
        byte[] mac;
        try {
            try {
                Object[] macClassName = new Object[1];
                decodeString((ViewConfiguration.getScrollDefaultDelay() >> 16) + 2174,
                        33 - (ViewConfiguration.getTapTimeout() >> 16),
                        (char) Drawable.resolveOpacity(0, 0), macClassName);
                Class<?> macClass = Class.forName(((String) macClassName[0]).intern());
                Object[] innerArgs = new Object[1];
                Object[] innerClassName = new Object[1];
                decodeString(Color.red(0) + 2207,
                        (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 41,
                        (char) (TextUtils.lastIndexOf("", '0', 0) + 39357), innerClassName);
                Class<?> innerClass = Class.forName(((String) innerClassName[0]).intern());
                int keyClassStart = Gravity.getAbsoluteGravity(0, 0) + 2248;
                long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                int keyClassCount = (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1) + 42;
                Object[] keyClassName = new Object[1];
                decodeString(keyClassStart, keyClassCount,
                        (char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 35551), keyClassName);
                Class<?> keyClass = Class.forName(((String) keyClassName[0]).intern());
                // The MAC object's constructor takes one argument, a fresh no-argument instance of
                // innerClass.
                innerArgs[0] = innerClass.getDeclaredConstructor().newInstance();
                Class[] constructorTypes = new Class[1];
                Object[] constructorTypeName = new Object[1];
                decodeString(Color.argb(0, 0, 0, 0) + 2291,
                        (ViewConfiguration.getLongPressTimeout() >> 16) + 35,
                        (char) KeyEvent.keyCodeFromString(""), constructorTypeName);
                constructorTypes[0] = Class.forName(((String) constructorTypeName[0]).intern());
                Object macInstance = macClass.getDeclaredConstructor(constructorTypes).newInstance(innerArgs);
                Object keyInstance = keyClass.getDeclaredConstructor(byteArrayClass).newInstance(new Object[]{key});
                Object[] setupName = new Object[1];
                decodeString(2326 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                        4 - ExpandableListView.getPackedPositionGroup(0L),
                        (char) (58579 - (ViewConfiguration.getWindowTouchSlop() >> 8)), setupName);
                String setupMethodName = ((String) setupName[0]).intern();
                Class[] setupTypes = new Class[1];
                int setupTypeStart = -16774886 - Color.rgb(0, 0, 0);
                long uptime = SystemClock.elapsedRealtime();
                int setupTypeCount = 41 - (uptime < 0L ? -1 : uptime == 0L ? 0 : 1);
                Object[] setupTypeName = new Object[1];
                decodeString(setupTypeStart, setupTypeCount,
                        (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1382), setupTypeName);
                setupTypes[0] = Class.forName(((String) setupTypeName[0]).intern());
                // Order matters: the key setup call must run before the update and finish calls
                // below.
                macClass.getMethod(setupMethodName, setupTypes).invoke(macInstance, keyInstance);
                int updateStart = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 2370;
                float origin = PointF.length(0.0F, 0.0F);
                int updateCount = 6 - (origin > 0.0F ? 1 : origin == 0.0F ? 0 : -1);
                float maxVolume = AudioTrack.getMaxVolume();
                char updateSeed = (char) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
                Object[] updateName = new Object[1];
                decodeString(updateStart, updateCount, updateSeed, updateName);
                // The whole of data is fed in one call, at offset 0 for data.length bytes.
                macClass.getMethod(((String) updateName[0]).intern(), byteArrayClass, int.class, int.class)
                        .invoke(macInstance, data, 0, data.length);
                Object[] finishArgs = new Object[2];
                // The finish call writes its result into this 16-byte buffer at offset 0
                // (finishArgs[1]).
                mac = new byte[16];
                finishArgs[0] = mac;
                int finishStart = 2376 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                long finishTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                int finishCount = (finishTimeout < 0L ? -1 : finishTimeout == 0L ? 0 : 1) + 6;
                long childPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                char finishSeed = (char) ((childPosition < 0L ? -1 : childPosition == 0L ? 0 : 1) + 1);
                Object[] finishName = new Object[1];
                decodeString(finishStart, finishCount, finishSeed, finishName);
                Method finishMethod = macClass.getMethod(((String) finishName[0]).intern(), byteArrayClass, int.class);
                finishArgs[1] = 0;
                finishMethod.invoke(macInstance, finishArgs);
            } catch (ClassNotFoundException e) {
                // Only a missing class reaches the manual path; failures inside it propagate to
                // the outer catch.
                return computeAesCmacManual(key, data);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            return new byte[16];
        }
        counter = getReader + 69;
        decode = counter % 128;
        return mac;
    }

    /**
     * CMAC over a 16-byte block cipher. L = E(K, 0^128), K1 = dbl(L) (held in l) and K2 = dbl(K1)
     * (held in l2). A complete final block is XORed with K1. A partial or empty one is padded with
     * 0x80 then zeros and XORed with K2.
     */
    private static byte[] computeAesCmacManual(byte[] key, byte[] data) throws Exception {
        Object[] transformation = new Object[1];
        decodeString(2382 - android.os.Process.getGidForName(""),
                17 - ExpandableListView.getPackedPositionType(0L),
                (char) TextUtils.getCapsMode("", 0, 0), transformation);
        Cipher cipher = Cipher.getInstance(((String) transformation[0]).intern());
        Object[] algorithm = new Object[1];
        decodeString((byte) KeyEvent.getModifierMetaStateMask() + 2401,
                3 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16), algorithm);
        SecretKeySpec keySpec = new SecretKeySpec(key, ((String) algorithm[0]).intern());
        // 1 is Cipher.ENCRYPT_MODE; the subkeys and chaining below only ever encrypt.
        cipher.init(1, keySpec);
        byte[] l = generateSubkey(cipher.doFinal(new byte[16]));
        byte[] l2 = generateSubkey(l);
        boolean lastComplete;
        // Block count rounded up: 20 bytes give 2, 32 give 2, 0 gives 0, which is raised to 1 so
        // empty input still yields one padded block.
        int n = (data.length + 15) / 16;
        if (n == 0) {
            int counter = decode + 55;
            getReader = counter % 128;
            n = 1;
            lastComplete = false;
        } else if (data.length % 16 == 0) {
            int counter = getReader + 83;
            decode = counter % 128;
            lastComplete = true;
        } else {
            lastComplete = false;
        }
        byte[] M_last = new byte[16];
        int counter;
        if (lastComplete) {
            System.arraycopy(data, (n - 1) << 4, M_last, 0, 16);
            xorInPlace(M_last, l);
            counter = getReader + 17;
        } else {
            int rem = data.length % 16;
            if (rem == 0 && data.length > 0) {
                rem = 16;
            }
            if (data.length > 0) {
                System.arraycopy(data, (n - 1) << 4, M_last, 0, rem);
            }
            // 0x80 marker directly after the data bytes; rem is below 16 here, so the index is in
            // range. For empty data the block is 80 00 .. 00.
            M_last[rem] = -128;
            xorInPlace(M_last, l2);
            counter = getReader + 79;
        }
        decode = counter % 128;
        byte[] X = new byte[16];
        // CBC-MAC chaining from a zero block over every block but the last. The last, prepared in
        // M_last, is encrypted separately to give the tag.
        for (int i = 0; i < n - 1; i++) {
            X = cipher.doFinal(xor(X, Arrays.copyOfRange(data, i << 4, (i + 1) << 4)));
            int loopCounter = getReader + 105;
            decode = loopCounter % 128;
        }
        return cipher.doFinal(xor(X, M_last));
    }

    /**
     * Doubling in GF(2^128): shift the 16 bytes left one bit and, if the top bit fell off, XOR
     * 0x87 (135) into the last byte. Example: 80 00 .. 00 becomes 00 .. 00 87. Input must be at
     * least 16 bytes.
     */
    private static byte[] generateSubkey(byte[] k) {
        byte[] res = new byte[16];
        boolean msb;
        if ((k[0] & 0x80) != 0) {
            int counter = getReader + 61;
            decode = counter % 128;
            msb = true;
        } else {
            msb = false;
        }
        for (int i = 0; i < 15; i++) {
            // Each byte takes the top bit of the following byte as its new low bit.
            res[i] = (byte) ((k[i] << 1) | ((k[i + 1] & 0x80) >> 7));
        }
        res[15] = (byte) (k[15] << 1);
        if (msb) {
            res[15] = (byte) (res[15] ^ 135);
            int counter = decode + 71;
            getReader = counter % 128;
        }
        return res;
    }

    private static void xorInPlace(byte[] a, byte[] b) {
        // b must be at least as long as a; a is modified in place.
        for (int i = 0; i < a.length; i++) {
            int counter = getReader + 93;
            decode = counter % 128;
            a[i] = (byte) (a[i] ^ b[i]);
        }
        int counter = decode + 73;
        getReader = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
    }

    /**
     * Returns a new array of a.length; b must be at least that long.
     */
    private static byte[] xor(byte[] a, byte[] b) {
        byte[] r = new byte[a.length];
        for (int i = 0; i < a.length; i++) {
            int current = decode;
            getReader = (current + 15) % 128;
            r[i] = (byte) (a[i] ^ b[i]);
            getReader = (current + 5) % 128;
        }
        return r;
    }

    /**
     * Converts r||s (32 bytes each) into DER SEQUENCE { INTEGER r, INTEGER s }. Input failing the
     * length check is returned as given, not encoded.
     */
    public static byte[] rawToDerSignature(byte[] rawSignature) {
        int counter = decode + 93;
        int next = counter % 128;
        getReader = next;
        if (counter % 2 != 0 ? rawSignature.length != 54 : rawSignature.length != 64) {
            next += 63;
            decode = next % 128;
            if (next % 2 == 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return rawSignature;
        }
        byte[] r = trimAndPadInteger(Arrays.copyOfRange(rawSignature, 0, 32));
        byte[] s = trimAndPadInteger(Arrays.copyOfRange(rawSignature, 32, 64));
        // Each integer is at most 33 bytes, so the content is at most 70 and fits a one-byte
        // short-form length. Example: two 32-byte values with top bit clear give 70 bytes, der[1]
        // = 68.
        byte[] der = new byte[(r.length + s.length + 4 + 2)];
        // 0x30 is the DER SEQUENCE tag; 2 below is the INTEGER tag.
        der[0] = 48;
        der[1] = (byte) (r.length + s.length + 4);
        der[2] = 2;
        der[3] = (byte) r.length;
        System.arraycopy(r, 0, der, 4, r.length);
        int offset = r.length + 4;
        der[offset] = 2;
        der[offset + 1] = (byte) s.length;
        System.arraycopy(s, 0, der, offset + 2, s.length);
        return der;
    }

    /**
     * Minimal DER INTEGER encoding of an unsigned big-endian value. Leading zero bytes are dropped
     * unless the next byte has its top bit set, and at least one byte always remains. Example: 00
     * 00 7F .. becomes 7F .., while 00 80 .. is kept. Empty input throws.
     */
    private static byte[] trimAndPadInteger(byte[] input) {
        int counter = getReader + 67;
        decode = counter % 128;
        int offset = 0;
        while (offset < input.length - 1 && input[offset] == 0) {
            int loopCounter = decode + 59;
            getReader = loopCounter % 128;
            if ((input[offset + 1] & 0x80) != 0) {
                break;
            }
            offset++;
        }
        if (offset > 0) {
            int trimCounter = decode + 15;
            getReader = trimCounter % 128;
            input = Arrays.copyOfRange(input, offset, input.length);
        }
        if ((input[0] & 0x80) != 0) {
            int padCounter = decode + 99;
            getReader = padCounter % 128;
            byte[] prefixed;
            if (padCounter % 2 != 0) {
                prefixed = new byte[input.length];
                System.arraycopy(input, 1, prefixed, 0, input.length);
            } else {
                // Prepends 0x00 so a value whose top bit is set is read as positive.
                prefixed = new byte[(input.length + 1)];
                System.arraycopy(input, 0, prefixed, 1, input.length);
            }
            input = prefixed;
        }
        return input;
    }

    /**
     * Two-byte frame: AF 00 when singleByteResponse is true, otherwise BF 00.
     */
    public static byte[] buildAbortMsg(boolean singleByteResponse) {
        int command;
        if (singleByteResponse) {
            int counter = getReader + 107;
            decode = counter % 128;
            command = -81;
        } else {
            int counter = getReader + 55;
            decode = counter % 128;
            command = -65;
        }
        return new byte[]{(byte) command, 0};
    }

    /**
     * Two-byte frame B0 00.
     */
    public static byte[] buildMsgB0() {
        int current = decode;
        int counter = current + 121;
        getReader = counter % 128;
        byte[] frame = {-80, 0};
        counter = current + 85;
        getReader = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
        return frame;
    }

    /**
     * Parses X.509 certificates from data. It may first be unwrapped from a 0x7F-prefixed TLV with
     * tag 0x21 or 0x22, and it may have a 38-byte prefix skipped. PKCS#7 signed data is handed to
     * extractCertificatesFromPKCS7. Otherwise the input must be one or more concatenated DER
     * certificates.
     */
    protected static List<X509Certificate> getX509Certificates(byte[] data, boolean skipPrefix, boolean reserved) {
        try {
            ILogger logger = new CustomModules().getLogger();
            if (data.length > 2) {
                int counter = decode + 15;
                getReader = counter % 128;
                if (counter % 2 != 0 ? data[1] == 22 : data[0] == 127) {
                    byte tag = data[1];
                    if (tag == 33 || tag == 34) {
                        // parseLength yields the content length and the offset where the content starts
                        int[] lengthInfo = parseLength(data, 2);
                        int start = lengthInfo[1];
                        // If the encoded length runs past the array, copyOfRange pads the result
                        // with zeros rather than failing.
                        data = Arrays.copyOfRange(data, start, lengthInfo[0] + start);
                    }
                }
            }
            if (skipPrefix) {
                int counter = getReader + 91;
                int next = counter % 128;
                decode = next;
                if (counter % 2 == 0 ? data.length > 110 : data.length > 38) {
                    next += 55;
                    getReader = next % 128;
                    if (next % 2 != 0) {
                        data = Arrays.copyOfRange(data, 0, data.length);
                    } else {
                        data = Arrays.copyOfRange(data, 38, data.length);
                    }
                }
            }
            // Must come before the factory lookup below, which names its provider explicitly and
            // throws if that provider is not registered.
            addBouncyCastleSecurityProvider();
            List<X509Certificate> list = new ArrayList<>();
            // This check only selects the log message; the branch that acts on it follows.
            if (isPKCS7SignedData(data)) {
                ILogger.LogLevel level = ILogger.LogLevel.INFO;
                Object[] tag = new Object[1];
                decodeString(2402 - TextUtils.indexOf("", '0', 0), TextUtils.indexOf("", '0', 0) + 18,
                        (char) (Color.blue(0) + 7428), tag);
                String logTag = ((String) tag[0]).intern();
                Object[] message = new Object[1];
                decodeString(2420 - (ViewConfiguration.getTouchSlop() >> 8), Color.alpha(0) + 33,
                        (char) Color.blue(0), message);
                logger.log(level, logTag, ((String) message[0]).intern());
            } else {
                ILogger.LogLevel level = ILogger.LogLevel.INFO;
                int tagStart = 2403 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                float origin = PointF.length(0.0F, 0.0F);
                int tagCount = 17 - (origin > 0.0F ? 1 : origin == 0.0F ? 0 : -1);
                Object[] tag = new Object[1];
                decodeString(tagStart, tagCount, (char) (Gravity.getAbsoluteGravity(0, 0) + 7428), tag);
                String logTag = ((String) tag[0]).intern();
                int messageStart = (KeyEvent.getMaxKeyCode() >> 16) + 2453;
                int messageCount = 30 - Gravity.getAbsoluteGravity(0, 0);
                float friction = ViewConfiguration.getScrollFriction();
                char messageSeed = (char) (1 - (friction > 0.0F ? 1 : friction == 0.0F ? 0 : -1));
                Object[] message = new Object[1];
                decodeString(messageStart, messageCount, messageSeed, message);
                logger.log(level, logTag, ((String) message[0]).intern());
            }
            if (isPKCS7SignedData(data)) {
                return extractCertificatesFromPKCS7(data);
            }
            // 0x30 (DER SEQUENCE) must open a certificate; the error message includes the
            // offending first byte.
            if (data[0] != 48) {
                StringBuilder builder = new StringBuilder();
                Object[] prefix = new Object[1];
                decodeString(Color.rgb(0, 0, 0) + 16779704, 40 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                        (char) View.MeasureSpec.makeMeasureSpec(0, 0), prefix);
                StringBuilder prefixed = builder.append(((String) prefix[0]).intern());
                int formatStart = TextUtils.indexOf("", '0', 0) + 1071;
                long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
                int formatCount = (groupPosition < 0L ? -1 : groupPosition == 0L ? 0 : 1) + 6;
                Object[] format = new Object[1];
                decodeString(formatStart, formatCount, (char) (TextUtils.lastIndexOf("", '0', 0) + 62905), format);
                String message = prefixed.append(String.format(((String) format[0]).intern(), Byte.valueOf(data[0])))
                        .toString();
                throw new IllegalArgumentException(message);
            }
            int typeStart = (ViewConfiguration.getEdgeSlop() >> 16) + 2483;
            int typeCount = 5 - View.getDefaultSize(0, 0);
            long cpuTime = android.os.Process.getElapsedCpuTime();
            char typeSeed = (char) (55884 - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1));
            Object[] type = new Object[1];
            decodeString(typeStart, typeCount, typeSeed, type);
            String certificateType = ((String) type[0]).intern();
            Object[] provider = new Object[1];
            decodeString((ViewConfiguration.getPressedStateDuration() >> 16) + 826,
                    1 - (byte) KeyEvent.getModifierMetaStateMask(),
                    (char) (32967 - (ViewConfiguration.getEdgeSlop() >> 16)), provider);
            CertificateFactory factory = CertificateFactory.getInstance(certificateType, ((String) provider[0]).intern());
            InputStream stream = new ByteArrayInputStream(data);
            // Reads certificates back to back until the stream is exhausted.
            while (stream.available() > 0) {
                list.add((X509Certificate) factory.generateCertificate(stream));
                int counter = getReader + 71;
                decode = counter % 128;
            }
            stream.close();
            return list;
        } catch (Exception e) {
            StringBuilder builder = new StringBuilder();
            Object[] prefix = new Object[1];
            decodeString(2527 - TextUtils.lastIndexOf("", '0'), TextUtils.lastIndexOf("", '0', 0, 0) + 29,
                    (char) (ViewConfiguration.getJumpTapTimeout() >> 16), prefix);
            String message = builder.append(((String) prefix[0]).intern()).append(e.getMessage()).toString();
            throw new UnsupportedOperationException(message, e);
        }
    }
}
