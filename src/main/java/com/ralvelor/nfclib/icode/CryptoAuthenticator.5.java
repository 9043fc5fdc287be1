package com.ralvelor.nfclib.icode;

import android.graphics.Color;
import android.graphics.PointF;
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
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;
import java.util.Arrays;

/**
 * Shared base for the tag operations. Each instance holds the reader session, a logger, the
 * cryptogram used for the authentication exchange, the permitted card types, and the tagName that
 * is passed into every cryptogram call.
 */
abstract class CryptoAuthenticator implements INTAG5Boost {
    private static char[] encodedChars;
    private static int branchCounter;
    private static int branchState;
    private static final String logTag;
    private final Byte[] allowedTypes;
    private final byte[] tagName;
    byte statusByte;
    final ReaderSession session;
    final ILogger readerLogger;
    private final ICryptoGram cryptoGram;
    final CustomModules customModules;

    // Mutual challenge-response authentication with the tag, using the given key.
    @Override
    public void authenticateMAM(byte mamDataNum, IKeyData keyData, byte cardType) {
        int parity = 2 % 2;
        // The parity of this counter only decides which prefix string is decoded for the debug
        // messages. Both branches apply the same null check on keyData.
        int counter = branchCounter + 67;
        branchState = counter % 128;
        checkKey: {
            String prefix;
            if (counter % 2 == 0) {
                Object[] prefixOut = new Object[1];
                decodeCryptoString(3574 >> ExpandableListView.getPackedPositionGroup(0L),
                        (char) ExpandableListView.getPackedPositionType(1L),
                        30 - KeyEvent.normalizeMetaState(0), prefixOut);
                prefix = ((String) prefixOut[0]).intern();
                // Breaking out of checkKey skips the whole exchange and lands on the
                // UsageException at the end of the method.
                if (keyData == null) {
                    break checkKey;
                }
            } else {
                Object[] prefixOut = new Object[1];
                decodeCryptoString(1125 - ExpandableListView.getPackedPositionGroup(0L),
                        (char) ExpandableListView.getPackedPositionType(0L),
                        KeyEvent.normalizeMetaState(0) + 6, prefixOut);
                prefix = ((String) prefixOut[0]).intern();
                if (keyData == null) {
                    break checkKey;
                }
            }
            // allowedTypes is a Byte[], so Arrays.asList gives a list of boxed values and contains
            // compares cardType by value. With a primitive byte[], the list would hold the array
            // itself and this test could never match.
            if (Arrays.asList(allowedTypes).contains(cardType)) {
                // A fresh 10-byte challenge is made on every call. The same array is later
                // compared with what the tag echoes, and part of it is reused, reversed, in the
                // second command.
                byte[] challenge = session.getReader().getCrypto().generateRandom(10);
                ILogger logger44 = session.getReader().getLogger();
                ILogger.LogLevel level45 = ILogger.LogLevel.DEBUG;
                String tag = logTag;
                StringBuilder sb46 = new StringBuilder();
                float minVolume = AudioTrack.getMinVolume();
                Object[] keyTxt48 = new Object[1];
                decodeCryptoString(733 - Color.green(0), (char) View.resolveSizeAndState(0, 0, 0),
                        (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 23, keyTxt48);
                StringBuilder keyText = sb46.append(((String) keyTxt48[0]).intern()).append(mamDataNum);
                Object[] keyTxt49 = new Object[1];
                decodeCryptoString(1031 - (ViewConfiguration.getTapTimeout() >> 16),
                        (char) (-16777216 - Color.rgb(0, 0, 0)),
                        (android.os.Process.myPid() >> 22) + 27, keyTxt49);
                logger44.log(level45, tag, keyText.append(((String) keyTxt49[0]).intern())
                        .append(CustomModules.getUtility().dumpBytes(challenge)).toString());

                // Three fixed bytes plus the 10-byte challenge: 3 + 10 = 13, so the arraycopy
                // below fills the array exactly.
                byte[] command = new byte[13];
                command[0] = 0;
                command[1] = 2;
                command[2] = cardType;
                System.arraycopy(challenge, 0, command, 3, challenge.length);
                ILogger logger51 = session.getReader().getLogger();
                ILogger.LogLevel level52 = ILogger.LogLevel.DEBUG;
                StringBuilder sb54 = new StringBuilder();
                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                Object[] keyText2 = new Object[1];
                decodeCryptoString(832 - AndroidCharacter.getMirror('0'),
                        (char) ((ViewConfiguration.getTouchSlop() >> 8) + 22095),
                        (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 22, keyText2);
                StringBuilder keyStr = sb54.append(((String) keyText2[0]).intern()).append(mamDataNum);
                float minVolume1 = AudioTrack.getMinVolume();
                Object[] keyRndTxt = new Object[1];
                decodeCryptoString((minVolume1 > 0.0F ? 1 : minVolume1 == 0.0F ? 0 : -1) + 1058,
                        (char) (755 - View.resolveSize(0, 0)), Color.red(0) + 15, keyRndTxt);
                logger51.log(level52, tag, keyStr.append(((String) keyRndTxt[0]).intern())
                        .append(CustomModules.getUtility().dumpBytes(command)).toString());

                ApduFrame apduFrame = ApduFrameBuilder.build(session, mamDataNum, command);
                byte[] response = ApduExchangeHelper.transceive(session.getTransceiver(), apduFrame).getData();
                ILogger logger3 = session.getReader().getLogger();
                ILogger.LogLevel levelResp = ILogger.LogLevel.DEBUG;
                StringBuilder stringBuilder3 = new StringBuilder();
                Object[] respTxt = new Object[1];
                decodeCryptoString(Color.blue(0) + 733, (char) TextUtils.getCapsMode("", 0, 0),
                        Color.green(0) + 23, respTxt);
                StringBuilder sb = stringBuilder3.append(((String) respTxt[0]).intern()).append(mamDataNum);
                Object[] respTxt2 = new Object[1];
                decodeCryptoString(Gravity.getAbsoluteGravity(0, 0) + 1073, (char) View.getDefaultSize(0, 0),
                        TextUtils.indexOf("", '0', 0) + 18, respTxt2);
                logger3.log(levelResp, tag, sb.append(((String) respTxt2[0]).intern())
                        .append(CustomModules.getUtility().dumpBytes(response)).toString());

                // A null response also falls through to the InvalidResponseLengthException.
                // Dropping the first byte of a 23-byte response leaves a 22-byte payload.
                if (response != null && response.length == 23) {
                    byte[] payload = Arrays.copyOfRange(response, 1, response.length);
                    ILogger log2 = session.getReader().getLogger();
                    ILogger.LogLevel lvlDebug = ILogger.LogLevel.DEBUG;
                    StringBuilder logMsg = new StringBuilder().append(prefix).append(mamDataNum);
                    Object[] msgTxt = new Object[1];
                    decodeCryptoString(1131 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                            (char) View.resolveSize(0, 0), (byte) KeyEvent.getModifierMetaStateMask() + 22, msgTxt);
                    log2.log(lvlDebug, tag, logMsg.append(((String) msgTxt[0]).intern())
                            .append(CustomModules.getUtility().dumpBytes(payload)).toString());

                    // All offsets below index this reversed payload, not the bytes in the order
                    // they were received.
                    byte[] reversedPayload = CustomModules.getUtility().reverseBytes(payload);
                    ILogger tagLogger = session.getReader().getLogger();
                    ILogger.LogLevel tagLevel = ILogger.LogLevel.DEBUG;
                    StringBuilder tagBuilder = new StringBuilder().append(prefix).append(mamDataNum);
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    Object[] tn = new Object[1];
                    decodeCryptoString(1152 - View.MeasureSpec.getSize(0),
                            (char) (-1 - ExpandableListView.getPackedPositionChild(0L)),
                            31 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1), tn);
                    tagLogger.log(tagLevel, tag, tagBuilder.append(((String) tn[0]).intern())
                            .append(CustomModules.getUtility().dumpBytes(reversedPayload)).toString());

                    // Indices 16 to 21 of the reversed payload, 6 bytes. They are kept aside and
                    // later joined with the tag random into the second message.
                    byte[] payloadTail = Arrays.copyOfRange(reversedPayload, 16, reversedPayload.length);
                    ILogger log4 = session.getReader().getLogger();
                    ILogger.LogLevel lvl4 = ILogger.LogLevel.DEBUG;
                    StringBuilder logB4 = new StringBuilder().append(prefix).append(mamDataNum);
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    Object[] msg4 = new Object[1];
                    decodeCryptoString(1182 - Color.green(0), (char) (Color.alpha(0) + 4340),
                            43 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1), msg4);
                    log4.log(lvl4, tag, logB4.append(((String) msg4[0]).intern())
                            .append(CustomModules.getUtility().dumpBytes(payloadTail)).toString());

                    // The first 16 bytes of the reversed payload form the block handed to the
                    // cryptogram.
                    byte[] encryptedBlock = Arrays.copyOfRange(reversedPayload, 0, 16);
                    ILogger log6 = session.getReader().getLogger();
                    ILogger.LogLevel lvl6 = ILogger.LogLevel.DEBUG;
                    StringBuilder logB6 = new StringBuilder().append(prefix).append(mamDataNum);
                    double quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    Object[] msg6 = new Object[1];
                    decodeCryptoString(1224 - (ViewConfiguration.getLongPressTimeout() >> 16),
                            (char) (ViewConfiguration.getLongPressTimeout() >> 16),
                            31 - (quartSecDegrees > 0.0 ? 1 : quartSecDegrees == 0.0 ? 0 : -1), msg6);
                    log6.log(lvl6, tag, logB6.append(((String) msg6[0]).intern())
                            .append(CustomModules.getUtility().dumpBytes(encryptedBlock)).toString());

                    byte[] decrypted = cryptoGram.decrypt(keyData, tagName, encryptedBlock);
                    ILogger log7 = session.getReader().getLogger();
                    ILogger.LogLevel lvl7 = ILogger.LogLevel.DEBUG;
                    StringBuilder logB7 = new StringBuilder().append(prefix).append(mamDataNum);
                    float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    float fraction1 = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    Object[] msg7 = new Object[1];
                    decodeCryptoString(1255 - (ViewConfiguration.getEdgeSlop() >> 16),
                            (char) (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1),
                            24 - (fraction1 > 0.0F ? 1 : fraction1 == 0.0F ? 0 : -1), msg7);
                    log7.log(lvl7, tag, logB7.append(((String) msg7[0]).intern())
                            .append(CustomModules.getUtility().dumpBytes(decrypted)).toString());

                    // Layout of the decrypted block: bytes 0-1 are the status header, bytes 2-5
                    // the tag random, and byte 6 onward the echoed challenge in reversed order.
                    // Arrays.equals needs equal lengths, so the challenge check can only pass when
                    // decrypt returns 16 bytes (6 + 10).
                    byte[] header = Arrays.copyOfRange(decrypted, 0, 2);
                    byte[] echoed = Arrays.copyOfRange(decrypted, 6, decrypted.length);
                    byte[] echoedChallenge = CustomModules.getUtility().reverseBytes(echoed);
                    // A header other than AUTH_OK, or an echoed challenge that differs, leaves
                    // this block and reaches the SecurityException that follows it.
                    if (Arrays.equals(header, StatusConstants.AUTH_OK)) {
                        int counter2 = branchCounter + 75;
                        branchState = counter2 % 128;
                        int parity2 = counter2 % 2;
                        // The tag must echo our challenge to prove it knows the key
                        if (Arrays.equals(echoedChallenge, challenge)) {
                            ILogger log9 = session.getReader().getLogger();
                            ILogger.LogLevel lvl9 = ILogger.LogLevel.DEBUG;
                            StringBuilder logB9 = new StringBuilder().append(prefix).append(mamDataNum);
                            Object[] msg9 = new Object[1];
                            decodeCryptoString((ViewConfiguration.getDoubleTapTimeout() >> 16) + 1279,
                                    (char) (ViewConfiguration.getEdgeSlop() >> 16),
                                    (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 14, msg9);
                            log9.log(lvl9, tag, logB9.append(((String) msg9[0]).intern())
                                    .append(CustomModules.getUtility().dumpBytes(StatusConstants.AUTH_OK)).toString());

                            ILogger log10 = session.getReader().getLogger();
                            ILogger.LogLevel lvl10 = ILogger.LogLevel.DEBUG;
                            StringBuilder logB10 = new StringBuilder().append(prefix).append(mamDataNum);
                            Object[] msg10 = new Object[1];
                            decodeCryptoString(Color.argb(0, 0, 0, 0) + 1293,
                                    (char) (View.MeasureSpec.getSize(0) + 44945),
                                    (ViewConfiguration.getPressedStateDuration() >> 16) + 34, msg10);
                            log10.log(lvl10, tag, logB10.append(((String) msg10[0]).intern())
                                    .append(CustomModules.getUtility().dumpBytes(echoedChallenge)).toString());

                            ILogger log11 = session.getReader().getLogger();
                            ILogger.LogLevel lvl11 = ILogger.LogLevel.DEBUG;
                            float maxVolume = AudioTrack.getMaxVolume();
                            long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
                            Object[] msg11 = new Object[1];
                            decodeCryptoString((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 1326,
                                    (char) (65527 - (packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1)),
                                    26 - (android.os.Process.myPid() >> 22), msg11);
                            log11.log(lvl11, tag, ((String) msg11[0]).intern());

                            byte[] tagRandom = Arrays.copyOfRange(decrypted, 2, 6);
                            ILogger log14 = session.getReader().getLogger();
                            ILogger.LogLevel lvl14 = ILogger.LogLevel.DEBUG;
                            StringBuilder logB14 = new StringBuilder().append(prefix).append(mamDataNum);
                            long packedGroup1 = ExpandableListView.getPackedPositionForGroup(0);
                            Object[] msg14 = new Object[1];
                            decodeCryptoString((packedGroup1 < 0L ? -1 : packedGroup1 == 0L ? 0 : 1) + 1406,
                                    (char) ((android.os.Process.myPid() >> 22) + 33529),
                                    36 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), msg14);
                            log14.log(lvl14, tag, logB14.append(((String) msg14[0]).intern())
                                    .append(CustomModules.getUtility().dumpBytes(tagRandom)).toString());

                            // Constant two-byte prefix placed in front of the 14-byte message,
                            // bringing it to one 16-byte block.
                            byte[] purpose = {-38, -128};
                            ILogger log15 = session.getReader().getLogger();
                            ILogger.LogLevel lvl15 = ILogger.LogLevel.DEBUG;
                            StringBuilder logB15 = new StringBuilder().append(prefix).append(mamDataNum);
                            long threadTime = SystemClock.currentThreadTimeMillis();
                            Object[] msg15 = new Object[1];
                            decodeCryptoString(TextUtils.indexOf("", '0', 0) + 1443,
                                    (char) (38981 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1)),
                                    ExpandableListView.getPackedPositionGroup(0L) + 25, msg15);
                            log15.log(lvl15, tag, logB15.append(((String) msg15[0]).intern())
                                    .append(CustomModules.getUtility().dumpBytes(purpose)).toString());

                            // The last 4 bytes of the reversed 10-byte challenge (indices 6 to 9).
                            // These are the first 4 challenge bytes in reversed order.
                            byte[] reversedChallenge = CustomModules.getUtility().reverseBytes(challenge);
                            byte[] challengeTail = Arrays.copyOfRange(reversedChallenge, 6, reversedChallenge.length);
                            ILogger log16 = session.getReader().getLogger();
                            ILogger.LogLevel lvl16 = ILogger.LogLevel.DEBUG;
                            StringBuilder logB16 = new StringBuilder().append(prefix).append(mamDataNum);
                            Object[] msg16 = new Object[1];
                            decodeCryptoString(TextUtils.indexOf("", '0') + 1468,
                                    (char) (60537 - TextUtils.lastIndexOf("", '0', 0, 0)),
                                    (ViewConfiguration.getScrollDefaultDelay() >> 16) + 23, msg16);
                            log16.log(lvl16, tag, logB16.append(((String) msg16[0]).intern())
                                    .append(CustomModules.getUtility().dumpBytes(challengeTail)).toString());

                            // The 6-byte payload tail plus the 4-byte tag random gives 10 bytes.
                            byte[] randomPart = CustomModules.getUtility().concat(payloadTail, tagRandom);
                            ILogger log18 = session.getReader().getLogger();
                            ILogger.LogLevel lvl18 = ILogger.LogLevel.DEBUG;
                            StringBuilder logB18 = new StringBuilder().append(prefix).append(mamDataNum);
                            long elapsedCpuTime1 = android.os.Process.getElapsedCpuTime();
                            float minVolume2 = AudioTrack.getMinVolume();
                            Object[] msg18 = new Object[1];
                            decodeCryptoString(Color.alpha(0) + 1490,
                                    (char) (1 - (elapsedCpuTime1 < 0L ? -1 : elapsedCpuTime1 == 0L ? 0 : 1)),
                                    (minVolume2 > 0.0F ? 1 : minVolume2 == 0.0F ? 0 : -1) + 28, msg18);
                            log18.log(lvl18, tag, logB18.append(((String) msg18[0]).intern())
                                    .append(CustomModules.getUtility().dumpBytes(randomPart)).toString());

                            // The 4-byte challenge tail plus the 10-byte random part gives 14
                            // bytes.
                            byte[] message = CustomModules.getUtility().concat(challengeTail, randomPart);
                            ILogger log19 = session.getReader().getLogger();
                            ILogger.LogLevel lvl19 = ILogger.LogLevel.DEBUG;
                            StringBuilder logB19 = new StringBuilder().append(prefix).append(mamDataNum);
                            double quartSecDegrees1 = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                            float length = PointF.length(0.0F, 0.0F);
                            Object[] msg19 = new Object[1];
                            decodeCryptoString(1517 - TextUtils.indexOf("", '0', 0, 0),
                                    (char) (26597 - (quartSecDegrees1 > 0.0 ? 1 : quartSecDegrees1 == 0.0 ? 0 : -1)),
                                    (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 27, msg19);
                            log19.log(lvl19, tag, logB19.append(((String) msg19[0]).intern())
                                    .append(CustomModules.getUtility().dumpBytes(message)).toString());

                            // The 2-byte prefix plus the 14-byte message gives 16 bytes, one block
                            // for the cryptogram call.
                            byte[] plainMessage = CustomModules.getUtility().concat(purpose, message);
                            ILogger log20 = session.getReader().getLogger();
                            ILogger.LogLevel lvl20 = ILogger.LogLevel.DEBUG;
                            StringBuilder logB20 = new StringBuilder().append(prefix).append(mamDataNum);
                            long uptimeMillis = SystemClock.uptimeMillis();
                            Object[] msg20 = new Object[1];
                            decodeCryptoString(1545 - Color.alpha(0),
                                    (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1),
                                    android.os.Process.getGidForName("") + 24, msg20);
                            log20.log(lvl20, tag, logB20.append(((String) msg20[0]).intern())
                                    .append(CustomModules.getUtility().dumpBytes(plainMessage)).toString());

                            byte[] cipherMessage = cryptoGram.decrypt(keyData, tagName, plainMessage);
                            ILogger log21 = session.getReader().getLogger();
                            ILogger.LogLevel lvl21 = ILogger.LogLevel.DEBUG;
                            StringBuilder logB21 = new StringBuilder().append(prefix).append(mamDataNum);
                            Object[] msg21 = new Object[1];
                            decodeCryptoString(1568 - TextUtils.indexOf("", ""),
                                    (char) (-16777216 - Color.rgb(0, 0, 0)),
                                    (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 21, msg21);
                            log21.log(lvl21, tag, logB21.append(((String) msg21[0]).intern())
                                    .append(CustomModules.getUtility().dumpBytes(cipherMessage)).toString());

                            // The cryptogram result is reversed before sending, matching the byte
                            // order used when reading the tag's payload.
                            byte[] reversedMessage = CustomModules.getUtility().reverseBytes(cipherMessage);
                            ILogger log23 = session.getReader().getLogger();
                            ILogger.LogLevel lvl23 = ILogger.LogLevel.DEBUG;
                            StringBuilder logB23 = new StringBuilder().append(prefix).append(mamDataNum);
                            Object[] msg23 = new Object[1];
                            decodeCryptoString((ViewConfiguration.getJumpTapTimeout() >> 16) + 1589,
                                    (char) (50055 - (KeyEvent.getMaxKeyCode() >> 16)),
                                    View.resolveSizeAndState(0, 0, 0) + 22, msg23);
                            log23.log(lvl23, tag, logB23.append(((String) msg23[0]).intern())
                                    .append(CustomModules.getUtility().dumpBytes(reversedMessage)).toString());

                            // Two command bytes plus the reversed result. The copy throws
                            // ArrayIndexOutOfBoundsException if that result is longer than 16
                            // bytes, and leaves trailing zeros if it is shorter.
                            byte[] command2 = new byte[18];
                            command2[0] = 0;
                            command2[1] = 6;
                            System.arraycopy(reversedMessage, 0, command2, 2, reversedMessage.length);
                            ApduFrame apduFrame2 = ApduFrameBuilder.build(session, mamDataNum, command2);
                            ILogger log25 = session.getReader().getLogger();
                            ILogger.LogLevel lvl25 = ILogger.LogLevel.DEBUG;
                            StringBuilder logB25 = new StringBuilder().append(prefix).append(mamDataNum);
                            Object[] msg25 = new Object[1];
                            decodeCryptoString(TextUtils.getOffsetBefore("", 0) + 1611,
                                    (char) View.resolveSizeAndState(0, 0, 0),
                                    32 - (ViewConfiguration.getLongPressTimeout() >> 16), msg25);
                            log25.log(lvl25, tag, logB25.append(((String) msg25[0]).intern())
                                    .append(CustomModules.getUtility().dumpBytes(apduFrame2.toBytes())).toString());

                            byte[] response2 = ApduExchangeHelper.transceive(session.getTransceiver(), apduFrame2).getData();
                            ILogger log26 = session.getReader().getLogger();
                            ILogger.LogLevel lvl26 = ILogger.LogLevel.DEBUG;
                            StringBuilder logB26 = new StringBuilder().append(prefix).append(mamDataNum);
                            Object[] msg26 = new Object[1];
                            decodeCryptoString(TextUtils.indexOf("", "", 0) + 1643,
                                    (char) (-1 - TextUtils.lastIndexOf("", '0')),
                                    (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 22, msg26);
                            log26.log(lvl26, tag, logB26.append(((String) msg26[0]).intern())
                                    .append(CustomModules.getUtility().dumpBytes(response2)).toString());

                            // Only a single-byte reply is judged on its content. A null reply or
                            // any other length drops to the InvalidResponseLengthException below.
                            if (response2 != null) {
                                int counter3 = branchCounter + 5;
                                branchState = counter3 % 128;
                                int parity3 = counter3 % 2;
                                if (response2.length == 1) {
                                    // This is the only path on which the method returns normally.
                                    if (Arrays.equals(response2, StatusConstants.ACK_RESPONSE)) {
                                        ILogger log27 = session.getReader().getLogger();
                                        ILogger.LogLevel lvl27 = ILogger.LogLevel.DEBUG;
                                        float fraction2 = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                        Object[] msg27 = new Object[1];
                                        decodeCryptoString((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 1701,
                                                (char) (fraction2 > 0.0F ? 1 : fraction2 == 0.0F ? 0 : -1),
                                                25 - Color.blue(0), msg27);
                                        log27.log(lvl27, tag, ((String) msg27[0]).intern());
                                        return;
                                    }
                                    ILogger log28 = session.getReader().getLogger();
                                    ILogger.LogLevel lvl28 = ILogger.LogLevel.DEBUG;
                                    long elapsedCpuTime2 = android.os.Process.getElapsedCpuTime();
                                    Object[] msg28 = new Object[1];
                                    decodeCryptoString(1727 - (elapsedCpuTime2 < 0L ? -1 : elapsedCpuTime2 == 0L ? 0 : 1),
                                            (char) (ViewConfiguration.getKeyRepeatDelay() >> 16),
                                            27 - View.getDefaultSize(0, 0), msg28);
                                    log28.log(lvl28, tag, ((String) msg28[0]).intern());
                                    Object[] errOut = new Object[1];
                                    decodeCryptoString(1753 - (ViewConfiguration.getPressedStateDuration() >> 16),
                                            (char) (-1 - TextUtils.indexOf("", '0')),
                                            28 - ExpandableListView.getPackedPositionType(0L), errOut);
                                    String errMessage = ((String) errOut[0]).intern();
                                    throw new com.ralvelor.nfclib.exceptions.SecurityException(errMessage);
                                }
                            }
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            Object[] errOut = new Object[1];
                            decodeCryptoString((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 1665,
                                    (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                                    37 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1), errOut);
                            String errMessage = ((String) errOut[0]).intern();
                            throw new InvalidResponseLengthException(errMessage);
                        }
                    }
                    ILogger logger13 = session.getReader().getLogger();
                    ILogger.LogLevel level54 = ILogger.LogLevel.DEBUG;
                    long uptime = SystemClock.uptimeMillis();
                    Object[] msg54 = new Object[1];
                    decodeCryptoString(android.os.Process.getGidForName("") + 1354,
                            (char) ((uptime < 0L ? -1 : uptime == 0L ? 0 : 1) + 4908),
                            26 - TextUtils.indexOf("", "", 0), msg54);
                    logger13.log(level54, tag, ((String) msg54[0]).intern());
                    Object[] errOut = new Object[1];
                    decodeCryptoString(1378 - (byte) KeyEvent.getModifierMetaStateMask(),
                            (char) ExpandableListView.getPackedPositionType(0L),
                            (ViewConfiguration.getScrollDefaultDelay() >> 16) + 27, errOut);
                    String errMessage = ((String) errOut[0]).intern();
                    throw new com.ralvelor.nfclib.exceptions.SecurityException(errMessage);
                }
                Object[] errOut = new Object[1];
                decodeCryptoString(1090 - (ViewConfiguration.getPressedStateDuration() >> 16),
                        (char) (ViewConfiguration.getJumpTapTimeout() >> 16),
                        -16777181 - Color.rgb(0, 0, 0), errOut);
                String errMessage = ((String) errOut[0]).intern();
                throw new InvalidResponseLengthException(errMessage);
            }
            Object[] errOut = new Object[1];
            decodeCryptoString(719 - TextUtils.indexOf("", '0', 0, 0), (char) View.getDefaultSize(0, 0),
                    13 - Gravity.getAbsoluteGravity(0, 0), errOut);
            String errMessage = ((String) errOut[0]).intern();
            throw new UsageException(errMessage);
        }
        long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
        char seed = (char) TextUtils.getCapsMode("", 0, 0);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        Object[] errOut = new Object[1];
        decodeCryptoString((packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1) + 697, seed,
                (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 22, errOut);
        String errMessage = ((String) errOut[0]).intern();
        throw new UsageException(errMessage);
    }
}
