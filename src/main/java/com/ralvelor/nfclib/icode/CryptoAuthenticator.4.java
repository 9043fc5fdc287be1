package com.ralvelor.nfclib.icode;

import android.graphics.Color;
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

import com.guard.runtime.core.CallSite;
import com.guard.runtime.core.ClassKey;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.ndef.Uri;
import java.util.Arrays;

/**
 * Base for the NTAG 5 commands that run through a ReaderSession: SRAM write, I2C read and write,
 * and TAM authentication. Each command is built by CommandBuilder and sent on the session channel
 * by CommandExecutor. Every log line goes to the session's logger at DEBUG level.
 */
abstract class CryptoAuthenticator implements INTAG5Boost {
    private static char[] charTable;
    private static int branchSeed;
    private static int branchState;
    private static final String logTag;
    /**
     * This is Byte[] rather than byte[] so that Arrays.asList gives a List<Byte>. The autoboxed
     * keyType in authenticateTAM can then be matched by value.
     */
    private final Byte[] supportedKeyTypes;
    /**
     * Passed as the IV to cryptoGram.decrypt when the TAM response is checked.
     */
    private final byte[] initVector;
    byte option;
    final ReaderSession session;
    final ILogger logger;
    private final ICryptoGram cryptoGram;

    @Override
    public byte[] writeSRAM(byte icaseArg1, byte dataLen, byte dataCode, byte[] cmdData) {
        int i = 2 % 2;
        ApduCommand apdu = CommandBuilder.sramWriteCommand(session, icaseArg1, dataLen, dataCode, cmdData);
        ILogger sramLogger = session.getModules().getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = 583 - View.combineMeasuredStates(0, 0);
        char tagKey = (char) (ViewConfiguration.getDoubleTapTimeout() >> 16);
        int tagLength = 14 - (ViewConfiguration.getLongPressTimeout() >> 16);
        Object[] tagOut = new Object[1];
        // Each message text comes back through a one-element out array and is interned before use.
        // The same pattern repeats for every log prefix and exception message in this class.
        decodeCryptoString(tagOffset, tagKey, tagLength, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        int prefixOffset = 597 - (ViewConfiguration.getJumpTapTimeout() >> 16);
        char prefixKey = (char) TextUtils.indexOf("", "", 0, 0);
        int prefixLength = android.os.Process.getGidForName("") + 30;
        Object[] prefixOut = new Object[1];
        decodeCryptoString(prefixOffset, prefixKey, prefixLength, prefixOut);
        sramLogger.log(level, tag,
                builder.append(((String) prefixOut[0]).intern())
                .append(CustomModules.getUtility().dumpBytes(apdu.getBytes())).toString());
        // The returned bytes are not checked for length or status here.
        byte[] response = CommandExecutor.execute(session.getChannel(), apdu).getData();
        int seed = branchSeed + 59;
        branchState = seed % 128;
        if (seed % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return response;
    }

    @Override
    public void writeI2C(byte dataLen, byte command, byte param, byte[] cmdData) {
        int i = 2 % 2;
        if (cmdData != null) {
            int seed = branchSeed + 89;
            int state = seed % 128;
            branchState = state;
            if (seed % 2 == 0) {
                int length = cmdData.length;
                throw null;
            }
            // An empty array is rejected here, so a zero-length write never reaches the tag.
            if (cmdData.length > 0) {
                state += 71;
                branchSeed = state % 128;
                // The length bound depends on the parity of the state just computed. It is 16
                // bytes when odd and 63 when even.
                if (state % 2 != 0 ? cmdData.length <= 16 : cmdData.length <= 63) {
                    ApduCommand apdu = CommandBuilder.i2cWriteCommand(session, dataLen, command, param, cmdData);
                    // The response is discarded, so this method reports nothing beyond exceptions
                    // from the executor.
                    CommandExecutor.execute(session.getChannel(), apdu);
                    return;
                }
            }
        }
        // Reached for null data, empty data or data over the bound.
        int errorOffset = 626 - View.MeasureSpec.makeMeasureSpec(0, 0);
        char errorKey = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
        int errorLength = 71 - Color.red(0);
        Object[] errorOut = new Object[1];
        decodeCryptoString(errorOffset, errorKey, errorLength, errorOut);
        String message = ((String) errorOut[0]).intern();
        throw new UsageException(message);
    }

    @Override
    public byte[] readI2C(byte dataLen, byte command, byte param) {
        int i = 2 % 2;
        int seed = branchSeed + 5;
        branchState = seed % 128;
        if (seed % 2 == 0) {
            ApduCommand apdu = CommandBuilder.i2cReadCommand(session, dataLen, command, param);
            CommandExecutor.execute(session.getChannel(), apdu).getData();
            throw null;
        }
        ApduCommand apdu = CommandBuilder.i2cReadCommand(session, dataLen, command, param);
        return CommandExecutor.execute(session.getChannel(), apdu).getData();
    }

    @Override
    public void authenticateTAM(byte authOption, IKeyData diversifier, byte keyType) {
        int i = 2 % 2;
        // The separator and prefix are decoded before any input check because several later log
        // lines reuse them.
        int separatorOffset = 837 - (ViewConfiguration.getScrollBarSize() >> 8);
        char separatorKey = (char) (View.combineMeasuredStates(0, 0) + 22060);
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        int separatorLength = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 6;
        Object[] separatorOut = new Object[1];
        decodeCryptoString(separatorOffset, separatorKey, separatorLength, separatorOut);
        String separator = ((String) separatorOut[0]).intern();
        int prefixOffset = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 888;
        char prefixKey = (char) (50143 - Color.green(0));
        int prefixLength = 6 - (ViewConfiguration.getEdgeSlop() >> 16);
        Object[] prefixOut = new Object[1];
        decodeCryptoString(prefixOffset, prefixKey, prefixLength, prefixOut);
        String prefix = ((String) prefixOut[0]).intern();
        if (diversifier != null) {
            if (Arrays.asList(supportedKeyTypes).contains(keyType)) {
                // The fresh 10-byte challenge is what the decrypted response must echo back. It
                // fills commandData from index 3 to 12.
                byte[] challenge = session.getModules().getCrypto().generateRandom(10);
                ILogger challengeLogger = session.getModules().getLogger();
                ILogger.LogLevel challengeLevel = ILogger.LogLevel.DEBUG;
                String tag = CryptoAuthenticator.logTag;
                StringBuilder challengeBuilder = new StringBuilder();
                int stepOffset = 732 - (byte) KeyEvent.getModifierMetaStateMask();
                char stepKey = (char) View.MeasureSpec.getSize(0);
                int stepLength = 23 - TextUtils.indexOf("", "");
                Object[] stepOut = new Object[1];
                decodeCryptoString(stepOffset, stepKey, stepLength, stepOut);
                StringBuilder challengeLine = challengeBuilder.append(((String) stepOut[0]).intern()).append(authOption);
                int challengeOffset = 756 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                char challengeKey = (char) (35548 - android.os.Process.getGidForName(""));
                int challengeLength = 28 - (android.os.Process.myTid() >> 22);
                Object[] challengeOut = new Object[1];
                decodeCryptoString(challengeOffset, challengeKey, challengeLength, challengeOut);
                challengeLogger.log(challengeLevel, tag,
                        challengeLine.append(((String) challengeOut[0]).intern())
                        .append(CustomModules.getUtility().dumpBytes(challenge))
                        .toString());
                Object[] commandArgs = new Object[3];
                // Layout is 13 bytes: two zero bytes, keyType at index 2, then the 10 challenge
                // bytes at indices 3 to 12. For example, keyType 1 gives 00 00 01 followed by the
                // challenge.
                byte[] commandData = new byte[13];
                commandData[0] = 0;
                commandData[1] = 0;
                commandData[2] = keyType;
                System.arraycopy(challenge, 0, commandData, 3, challenge.length);
                ILogger requestLogger = session.getModules().getLogger();
                ILogger.LogLevel requestLevel = ILogger.LogLevel.DEBUG;
                StringBuilder requestBuilder = new StringBuilder();
                float minVolume = AudioTrack.getMinVolume();
                int requestOffset = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 784;
                char requestKey = (char) (22095 - (ViewConfiguration.getJumpTapTimeout() >> 16));
                int requestLength = 23 - (ViewConfiguration.getScrollBarSize() >> 8);
                Object[] requestOut = new Object[1];
                decodeCryptoString(requestOffset, requestKey, requestLength, requestOut);
                StringBuilder requestLine = requestBuilder.append(((String) requestOut[0]).intern()).append(authOption);
                int requestArrayOffset = ExpandableListView.getPackedPositionChild(0L) + 808;
                char requestArrayKey = (char) (KeyEvent.getDeadChar(0, 0) + 54544);
                int requestArrayLength = View.MeasureSpec.getSize(0) + 8;
                Object[] requestArrayOut = new Object[1];
                decodeCryptoString(requestArrayOffset, requestArrayKey, requestArrayLength, requestArrayOut);
                StringBuilder requestArrayLine = requestLine.append(((String) requestArrayOut[0]).intern())
                        .append(Arrays.toString(commandData));
                int requestDumpOffset = 815 - (KeyEvent.getMaxKeyCode() >> 16);
                char requestDumpKey = (char) Gravity.getAbsoluteGravity(0, 0);
                int requestDumpLength = 6 - View.resolveSizeAndState(0, 0, 0);
                Object[] requestDumpOut = new Object[1];
                decodeCryptoString(requestDumpOffset, requestDumpKey, requestDumpLength, requestDumpOut);
                requestLogger.log(requestLevel, tag,
                        requestArrayLine.append(((String) requestDumpOut[0]).intern())
                        .append(CustomModules.getUtility().dumpBytes(commandData))
                        .toString());
                commandArgs[0] = session;
                commandArgs[1] = authOption;
                commandArgs[2] = commandData;
                int callSiteHash = CallSite.hash();
                // Builds the command from commandArgs in the order session, authOption,
                // commandData.
                ApduCommand apdu = (ApduCommand) CommandBuilder.dispatch(-1468408380, MethodKey.value(), callSiteHash,
                        commandArgs, 1468408383, Uri.Dispatch.Target.key(), ClassKey.value());
                byte[] response = CommandExecutor.execute(session.getChannel(), apdu).getData();
                ILogger responseLogger = session.getModules().getLogger();
                ILogger.LogLevel responseLevel = ILogger.LogLevel.DEBUG;
                StringBuilder responseBuilder = new StringBuilder();
                int responseOffset = TextUtils.getCapsMode("", 0, 0) + 821;
                char responseKey = (char) (6813 - Gravity.getAbsoluteGravity(0, 0));
                float complexToFloat = TypedValue.complexToFloat(0);
                int responseLength = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 5;
                Object[] responseOut = new Object[1];
                decodeCryptoString(responseOffset, responseKey, responseLength, responseOut);
                StringBuilder responseLine = responseBuilder.append(((String) responseOut[0]).intern()).append(authOption);
                float scrollFriction = ViewConfiguration.getScrollFriction();
                int responseArrayOffset = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 825;
                char responseArrayKey = (char) (4352 - ExpandableListView.getPackedPositionGroup(0L));
                int responseArrayLength = 10 - TextUtils.indexOf("", '0');
                Object[] responseArrayOut = new Object[1];
                decodeCryptoString(responseArrayOffset, responseArrayKey, responseArrayLength, responseArrayOut);
                responseLogger.log(responseLevel, tag,
                        responseLine.append(((String) responseArrayOut[0]).intern()).append(Arrays.toString(response))
                        .append(separator).append(CustomModules.getUtility().dumpBytes(response)).toString());
                // A null response skips straight to the length exception below.
                if (response != null) {
                    int seed = branchSeed + 69;
                    branchState = seed % 128;
                    int parity = seed % 2;
                    // Exactly 17 bytes are required. Any other length, including an empty array,
                    // falls through to InvalidResponseLengthException.
                    if (response.length == 17) {
                        // Drops the leading byte, leaving the 16 bytes at indices 1 to 16 as the
                        // cipher input.
                        byte[] encrypted = Arrays.copyOfRange(response, 1, response.length);
                        // The cipher works on the received bytes in reversed order. Decrypting the
                        // unreversed array would fail both checks below.
                        byte[] reversed = CustomModules.getUtility().reverseBytes(encrypted);
                        ILogger reversedLogger = session.getModules().getLogger();
                        ILogger.LogLevel reversedLevel = ILogger.LogLevel.DEBUG;
                        StringBuilder reversedBuilder = new StringBuilder();
                        int reversedOffset = (byte) KeyEvent.getModifierMetaStateMask() + 822;
                        char reversedKey = (char) (6813 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
                        int reversedLength = TextUtils.indexOf("", "") + 5;
                        Object[] reversedOut = new Object[1];
                        decodeCryptoString(reversedOffset, reversedKey, reversedLength, reversedOut);
                        StringBuilder reversedLine = reversedBuilder.append(((String) reversedOut[0]).intern()).append(authOption);
                        int reversedArrayOffset = (android.os.Process.myPid() >> 22) + 878;
                        char reversedArrayKey = (char) (26297 - TextUtils.getOffsetAfter("", 0));
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        int reversedArrayLength = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 9;
                        Object[] reversedArrayOut = new Object[1];
                        decodeCryptoString(reversedArrayOffset, reversedArrayKey, reversedArrayLength, reversedArrayOut);
                        reversedLogger.log(reversedLevel, tag,
                                reversedLine.append(((String) reversedArrayOut[0]).intern()).append(Arrays.toString(reversed))
                                .append(separator).append(CustomModules.getUtility().dumpBytes(reversed)).toString());
                        // Decrypted with the caller's diversifier key and initVector.
                        byte[] decrypted = cryptoGram.decrypt(diversifier, initVector, reversed);
                        ILogger decryptedLogger = session.getModules().getLogger();
                        ILogger.LogLevel decryptedLevel = ILogger.LogLevel.DEBUG;
                        StringBuilder decryptedLine = new StringBuilder().append(prefix).append(authOption);
                        int decryptedOffset = Color.blue(0) + 894;
                        char decryptedKey = (char) (-1 - TextUtils.lastIndexOf("", '0'));
                        int decryptedLength = 10 - KeyEvent.keyCodeFromString("");
                        Object[] decryptedOut = new Object[1];
                        decodeCryptoString(decryptedOffset, decryptedKey, decryptedLength, decryptedOut);
                        decryptedLogger.log(decryptedLevel, tag,
                                decryptedLine.append(((String) decryptedOut[0]).intern()).append(Arrays.toString(decrypted))
                                .append(separator).append(CustomModules.getUtility().dumpBytes(decrypted)).toString());
                        // The first two decrypted bytes carry the status that is compared with
                        // EXPECTED_TAM_STATUS.
                        byte[] statusBytes = Arrays.copyOfRange(decrypted, 0, 2);
                        ILogger statusLogger = session.getModules().getLogger();
                        ILogger.LogLevel statusLevel = ILogger.LogLevel.DEBUG;
                        StringBuilder statusLine = new StringBuilder().append(prefix).append(authOption);
                        int statusOffset = (ViewConfiguration.getPressedStateDuration() >> 16) + 904;
                        float maxVolume = AudioTrack.getMaxVolume();
                        char statusKey = (char) (61067 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
                        int statusLength = Color.argb(0, 0, 0, 0) + 14;
                        Object[] statusOut = new Object[1];
                        decodeCryptoString(statusOffset, statusKey, statusLength, statusOut);
                        statusLogger.log(statusLevel, tag,
                                statusLine.append(((String) statusOut[0]).intern()).append(Arrays.toString(statusBytes))
                                .append(separator).append(CustomModules.getUtility().dumpBytes(statusBytes)).toString());
                        // Everything from index 6 on is taken as the echoed challenge.
                        // Arrays.equals needs equal lengths, so the check below can only pass when
                        // decrypted is 16 bytes long, leaving 10 bytes to match the challenge.
                        byte[] echoedChallenge = Arrays.copyOfRange(decrypted, 6, decrypted.length);
                        ILogger echoLogger = session.getModules().getLogger();
                        ILogger.LogLevel echoLevel = ILogger.LogLevel.DEBUG;
                        StringBuilder echoLine = new StringBuilder().append(prefix).append(authOption);
                        int echoOffset = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 918;
                        char echoKey = (char) (ViewConfiguration.getEdgeSlop() >> 16);
                        int echoLength = MotionEvent.axisFromString("") + 21;
                        Object[] echoOut = new Object[1];
                        decodeCryptoString(echoOffset, echoKey, echoLength, echoOut);
                        echoLogger.log(echoLevel, tag,
                                echoLine.append(((String) echoOut[0]).intern()).append(Arrays.toString(echoedChallenge))
                                .append(separator).append(CustomModules.getUtility().dumpBytes(echoedChallenge)).toString());
                        // The tag echoes the challenge in reverse, so it is reversed back before
                        // comparing it with the bytes that were sent.
                        byte[] reversedEcho = CustomModules.getUtility().reverseBytes(echoedChallenge);
                        ILogger reversedEchoLogger = session.getModules().getLogger();
                        ILogger.LogLevel reversedEchoLevel = ILogger.LogLevel.DEBUG;
                        StringBuilder reversedEchoLine = new StringBuilder().append(prefix).append(authOption);
                        int reversedEchoOffset = View.resolveSizeAndState(0, 0, 0) + 918;
                        char reversedEchoKey = (char) View.resolveSize(0, 0);
                        int reversedEchoLength = 19 - ExpandableListView.getPackedPositionChild(0L);
                        Object[] reversedEchoOut = new Object[1];
                        decodeCryptoString(reversedEchoOffset, reversedEchoKey, reversedEchoLength, reversedEchoOut);
                        reversedEchoLogger.log(reversedEchoLevel, tag,
                                reversedEchoLine.append(((String) reversedEchoOut[0]).intern()).append(Arrays.toString(reversedEcho))
                                .append(separator).append(CustomModules.getUtility().dumpBytes(reversedEcho)).toString());
                        ILogger expectedLogger = session.getModules().getLogger();
                        ILogger.LogLevel expectedLevel = ILogger.LogLevel.DEBUG;
                        StringBuilder expectedLine = new StringBuilder().append(prefix).append(authOption);
                        int expectedOffset = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 938;
                        char expectedKey = (char) (20189 - TextUtils.getCapsMode("", 0, 0));
                        int expectedLength = TextUtils.indexOf("", "") + 15;
                        Object[] expectedOut = new Object[1];
                        decodeCryptoString(expectedOffset, expectedKey, expectedLength, expectedOut);
                        expectedLogger.log(expectedLevel, tag,
                                expectedLine.append(((String) expectedOut[0]).intern())
                                .append(Arrays.toString(Ntag5Constants.EXPECTED_TAM_STATUS)).append(separator)
                                .append(CustomModules.getUtility().dumpBytes(Ntag5Constants.EXPECTED_TAM_STATUS)).toString());
                        // The tag must answer with the expected status and echo the challenge in reverse order.
                        if (Arrays.equals(statusBytes, Ntag5Constants.EXPECTED_TAM_STATUS)) {
                            int matchSeed = branchSeed + 105;
                            branchState = matchSeed % 128;
                            int matchParity = matchSeed % 2;
                            // Succeeds only if both the status and the echo match. Any mismatch
                            // falls through to the failure log and the SecurityException.
                            if (Arrays.equals(reversedEcho, challenge)) {
                                ILogger successLogger = session.getModules().getLogger();
                                ILogger.LogLevel successLevel = ILogger.LogLevel.DEBUG;
                                int successOffset = 953 - (ViewConfiguration.getLongPressTimeout() >> 16);
                                char successKey = (char) (11909 - TextUtils.indexOf("", '0', 0));
                                double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                int successLength = (convertQuartSecToDecDegrees > 0.0 ? 1
                                        : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 26;
                                Object[] successOut = new Object[1];
                                decodeCryptoString(successOffset, successKey, successLength, successOut);
                                successLogger.log(successLevel, tag, ((String) successOut[0]).intern());
                                return;
                            }
                        }
                        // Reached when the status or the echo differs. The failure is logged
                        // before the exception is thrown.
                        ILogger failureLogger = session.getModules().getLogger();
                        ILogger.LogLevel failureLevel = ILogger.LogLevel.DEBUG;
                        float minVolume1 = AudioTrack.getMinVolume();
                        int failureOffset = (minVolume1 > 0.0F ? 1 : minVolume1 == 0.0F ? 0 : -1) + 979;
                        char failureKey = (char) (-1 - TextUtils.indexOf("", '0', 0, 0));
                        int failureLength = Color.red(0) + 26;
                        Object[] failureOut = new Object[1];
                        decodeCryptoString(failureOffset, failureKey, failureLength, failureOut);
                        failureLogger.log(failureLevel, tag, ((String) failureOut[0]).intern());
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        int securityOffset = 1005 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
                        char securityKey = (char) (24321 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
                        int securityLength = 26 - KeyEvent.normalizeMetaState(0);
                        Object[] securityOut = new Object[1];
                        decodeCryptoString(securityOffset, securityKey, securityLength, securityOut);
                        String securityMessage = ((String) securityOut[0]).intern();
                        throw new com.ralvelor.nfclib.exceptions.SecurityException(securityMessage);
                    }
                }
                // Covers both a null response and a response whose length is not 17.
                int lengthErrorOffset = (ViewConfiguration.getTouchSlop() >> 8) + 844;
                char lengthErrorKey = (char) (47204 - TextUtils.getTrimmedLength(""));
                int lengthErrorLength = 33 - MotionEvent.axisFromString("");
                Object[] lengthErrorOut = new Object[1];
                decodeCryptoString(lengthErrorOffset, lengthErrorKey, lengthErrorLength, lengthErrorOut);
                String lengthMessage = ((String) lengthErrorOut[0]).intern();
                throw new InvalidResponseLengthException(lengthMessage);
            }
            // keyType was not in supportedKeyTypes. No command has been sent at this point.
            int keyTypeErrorOffset = 768 - AndroidCharacter.getMirror('0');
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            char keyTypeErrorKey = (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1);
            int keyTypeErrorLength = (ViewConfiguration.getFadingEdgeLength() >> 16) + 13;
            Object[] keyTypeErrorOut = new Object[1];
            decodeCryptoString(keyTypeErrorOffset, keyTypeErrorKey, keyTypeErrorLength, keyTypeErrorOut);
            String keyTypeMessage = ((String) keyTypeErrorOut[0]).intern();
            throw new UsageException(keyTypeMessage);
        }
        // A null diversifier is rejected before any random challenge is generated or any command
        // is sent.
        int keyErrorOffset = (android.os.Process.myTid() >> 22) + 697;
        char keyErrorKey = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        int keyErrorLength = (ViewConfiguration.getScrollBarSize() >> 8) + 23;
        Object[] keyErrorOut = new Object[1];
        decodeCryptoString(keyErrorOffset, keyErrorKey, keyErrorLength, keyErrorOut);
        String keyMessage = ((String) keyErrorOut[0]).intern();
        throw new UsageException(keyMessage);
    }
}
