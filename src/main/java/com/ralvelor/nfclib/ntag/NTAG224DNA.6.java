package com.ralvelor.nfclib.ntag;

import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.flow.guard.state.DispatchNonce;
import com.flow.guard.state.DispatchSalt;
import com.flow.guard.state.DispatchSeed;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ICrypto;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.ILogger;
import java.util.Arrays;

/**
 * Implementation class for NTAG 224 DNA tags.
 * Log and error texts are decoded at runtime through decodeString.
 */
public class NTAG224DNA extends NTag213215216 implements INTAG224DNA{

    // Control-flow state, stepped on every call and shared across methods
    private static int flowIndex;
    private static int flowState;

    private static final String logTag;
    private final ICryptoGram cryptoGram;

    /**
     * Reads the configuration page at getTransceive + 1, overwrites its bytes 2 and 3 with the
     * split limit and passes the first four bytes on to decode. For example, 600 gives low byte 88
     * (600 - 512) and high value 2, while 300 gives 44 and 1.
     */
    @Override
    public void setNegativeAESLimit(int aesNegLimit) {
        int unusedMod = 2 % 2;
        int step = flowIndex + 89;
        flowState = step % 128;
        int stepParity = step % 2;
        ILogger logger = getTagName.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
        char startKey = (char) ((packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 23596);
        int startOffset = 3663 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
        long threadTime = SystemClock.currentThreadTimeMillis();
        int startLength = (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 21;
        Object[] startText = new Object[1];
        decodeString(startKey, startOffset, startLength, startText);
        logger.log(level, logTag, ((String) startText[0]).intern());
        // The raw limit goes to the helper before any splitting, so that call sees the caller's
        // value unchanged.
        NTAG22xHelper.apduExchange(aesNegLimit);
        // For 0..255 this is the final low byte, stored as a signed byte: 200 becomes 0xC8 with
        // high value 0.
        byte limitLowByte = (byte) aesNegLimit;
        int limitHighByte;
        // The limit is split into a low byte and a high value 0..3; values above 1022 keep high value 0
        select: {
            // A value above 511 falls out of this block with no result and is tested again by the
            // next range.
            if (aesNegLimit > 255) {
                int lowStep = flowIndex + 121;
                flowState = lowStep % 128;
                int lowStepParity = lowStep % 2;
                if (aesNegLimit <= 511) {
                    limitLowByte = (byte) (aesNegLimit - 256);
                    limitHighByte = 1;
                    break select;
                }
            }
            if (aesNegLimit > 511) {
                int midStep = flowIndex + 35;
                int midState = midStep % 128;
                flowState = midState;
                int midStepParity = midStep % 2;
                if (aesNegLimit <= 767) {
                    limitLowByte = (byte) (aesNegLimit - 512);
                    midState += 87;
                    flowIndex = midState % 128;
                    int midStateParity = midState % 2;
                    limitHighByte = 2;
                    break select;
                }
            }
            // Negative values and anything from 1023 up reach the else branch. Their low byte is
            // the plain truncation from above, so 1023 gives 0xFF with high value 0.
            if (aesNegLimit > 767 && aesNegLimit <= 1022) {
                limitLowByte = (byte) (aesNegLimit - 768);
                limitHighByte = 3;
            } else {
                limitHighByte = 0;
            }
        }
        // The returned array must hold at least four bytes, or the writes to indexes 2 and 3
        // throw.
        byte[] apdu = apduExchange(getTransceive + 1);
        apdu[2] = limitLowByte;
        apdu[3] = (byte) limitHighByte;
        // Only the first four bytes are passed on, whatever the length of the read response.
        byte[] exp_resp = Arrays.copyOfRange(apdu, 0, 4);
        decode(getTransceive + 1, exp_resp);
        ILogger endLogger = getTagName.getLogger();
        ILogger.LogLevel endLevel = ILogger.LogLevel.DEBUG;
        float minVolume = AudioTrack.getMinVolume();
        char endKey = (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        int endOffset = KeyEvent.keyCodeFromString("") + 3685;
        int endLength = Color.argb(0, 0, 0, 0) + 27;
        Object[] endText = new Object[1];
        decodeString(endKey, endOffset, endLength, endText);
        endLogger.log(endLevel, logTag, ((String) endText[0]).intern());
    }


    /**
     * This method sets or clears the AES protection bit (bit 7 of configuration byte 4) for read/write access.
     *
     * @param enable True sets the AES protection bit, false clears it.
     */
    @Override
    public void setAESProtectionForReadWriteAccess(boolean enable) {
        int unusedMod = 2 % 2;
        int step = flowIndex + 89;
        flowState = step % 128;
        int stepParity = step % 2;
        ILogger logger = getTagName.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        char startKey = (char) (59808 - TextUtils.indexOf("", "", 0, 0));
        long elapsedRealtime = SystemClock.elapsedRealtime();
        int startOffset = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 3711;
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int startLength = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 36;
        Object[] startText = new Object[1];
        decodeString(startKey, startOffset, startLength, startText);
        logger.log(level, logTag, ((String) startText[0]).intern());
        // The response must hold at least five bytes for the bit change on index 4.
        byte[] receivedResp = apduExchange(getTransceive);
        // The flag is changed on a copy, so the array returned by apduExchange keeps the value as
        // read.
        byte[] setResp = Arrays.copyOfRange(receivedResp, 0, receivedResp.length);

        if (enable) {
            // Only bit 7 changes and the other seven bits keep their read values. For example,
            // 0x05 becomes 0x85 when enabling, and 0x85 becomes 0x05 when disabling.
            setResp[4] |= 0x80;
        } else {
            setResp[4] &= 0x7F;
        }
        // Bytes 4..7 go to page getTransceive + 1. If the response is shorter than eight bytes,
        // Arrays.copyOfRange pads the missing ones with zeros.
        byte[] expExchange = Arrays.copyOfRange(setResp, 4, 8);
        decode(getTransceive + 1, expExchange);
        ILogger endLogger = getTagName.getLogger();
        ILogger.LogLevel endLevel = ILogger.LogLevel.DEBUG;
        char endKey = (char) (-1 - android.os.Process.getGidForName(""));
        int endOffset = (KeyEvent.getMaxKeyCode() >> 16) + 3749;
        int endLength = 41 - TextUtils.indexOf("", '0', 0, 0);
        Object[] endText = new Object[1];
        decodeString(endKey, endOffset, endLength, endText);
        endLogger.log(endLevel, logTag, ((String) endText[0]).intern());
        int endStep = flowIndex + 67;
        flowState = endStep % 128;
        if (endStep % 2 == 0) {
            throw null;
        }
    }

    /**
     * PWD protection for read/write access is not supported by this tag; this method always throws.
     *
     * @param enable ignored
     */
    @Override
    public void setPwdProtectionForReadWriteAccess(boolean enable) {
        int unusedMod = 2 % 2;
        char errKey = (char) (9020 - TextUtils.getTrimmedLength(""));
        int errOffset = (ViewConfiguration.getEdgeSlop() >> 16) + 3791;
        int errLength = 62 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
        Object[] errText = new Object[1];
        decodeString(errKey, errOffset, errLength, errText);
        String tempErr = ((String) errText[0]).intern();
        throw new UsageException(tempErr);
    }

    @Override
    public void setNfcCounterLimit(byte[] limitValue) {
        // limitValue must hold at least three bytes. Only indexes 0..2 are read, extra bytes are
        // ignored, and a null array throws before anything is sent.
        int unusedMod = 2 % 2;
        int step = flowState + 107;
        flowIndex = step % 128;
        int stepParity = step % 2;
        ILogger logger = getTagName.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        char startKey = (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1);
        float pointLength = PointF.length(0.0F, 0.0F);
        int startOffset = 3853 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
        int startLength = 22 - View.getDefaultSize(0, 0);
        Object[] startText = new Object[1];
        decodeString(startKey, startOffset, startLength, startText);
        logger.log(level, logTag, ((String) startText[0]).intern());
        // Byte 3 of the read page is kept as read and sent back unchanged.
        byte[] nfcT = apduExchange(getTransceive + 6);
        // The limit bytes are written in reverse order
        nfcT[0] = limitValue[2];
        // For example, {0x01, 0x02, 0x03} is sent as {0x03, 0x02, 0x01}, followed by the original
        // byte 3.
        nfcT[1] = limitValue[1];
        nfcT[2] = limitValue[0];
        byte[] exp_resp = Arrays.copyOfRange(nfcT, 0, 4);
        decode(getTransceive + 6, exp_resp);
        ILogger endLogger = getTagName.getLogger();
        ILogger.LogLevel endLevel = ILogger.LogLevel.DEBUG;
        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
        char endKey = (char) (53837 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1));
        int endOffset = TextUtils.lastIndexOf("", '0', 0, 0) + 3876;
        int endLength = 26 - (KeyEvent.getMaxKeyCode() >> 16);
        Object[] endText = new Object[1];
        decodeString(endKey, endOffset, endLength, endText);
        endLogger.log(endLevel, logTag, ((String) endText[0]).intern());
        int endStep = flowIndex + 119;
        flowState = endStep % 128;
        int endStepParity = endStep % 2;
    }

    @Override
    public boolean verifySunCmac(byte[] plainUid, byte[] NfcCounter, byte[] CMACToVerify) {
        int unusedMod = 2 % 2;
        char argKey = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        int argOffset = 3901 - TextUtils.getOffsetBefore("", 0);
        int argLength = (ViewConfiguration.getScrollBarSize() >> 8) + 38;
        Object[] dispatchArgs = new Object[2];
        dispatchArgs[0] = plainUid;
        Object[] argText = new Object[1];
        decodeString(argKey, argOffset, argLength, argText);
        dispatchArgs[1] = ((String) argText[0]).intern();
        // Indirect helper call on the input data and its message
        int nonce = DispatchNonce.current();
        NTAG22xHelper.AndroidApduHandler(DispatchSeed.current(), DispatchSalt.current(), 1088091656, dispatchArgs,
                -1088091656, DispatchSeed.current(), nonce);
        char keyCheckKey = (char) (-16750528 - Color.rgb(0, 0, 0));
        int keyCheckOffset = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 3939;
        int keyCheckLength = 20 - (KeyEvent.getMaxKeyCode() >> 16);
        Object[] keyCheckText = new Object[1];
        decodeString(keyCheckKey, keyCheckOffset, keyCheckLength, keyCheckText);
        // NfcCounter is passed to getReader together with the length 16, and it is used below as
        // the key material for getKeyInfo.
        NTAG22xHelper.getReader(NfcCounter, 16, ((String) keyCheckText[0]).intern());
        char macCheckKey = (char) View.combineMeasuredStates(0, 0);
        int macCheckOffset = 3959 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
        int macCheckLength = ExpandableListView.getPackedPositionType(0L) + 36;
        Object[] macCheckText = new Object[1];
        decodeString(macCheckKey, macCheckOffset, macCheckLength, macCheckText);
        // CMACToVerify is passed to getReader with the length 8, which matches the size of the
        // truncated result it is compared against.
        NTAG22xHelper.getReader(CMACToVerify, 8, ((String) macCheckText[0]).intern());
        ILogger logger = getTagName.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        char inputLabelKey = (char) (View.combineMeasuredStates(0, 0) + 13339);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int inputLabelOffset = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 3994;
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int inputLabelLength = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 30;
        Object[] inputLabel = new Object[1];
        decodeString(inputLabelKey, inputLabelOffset, inputLabelLength, inputLabel);
        StringBuilder withInput = builder.append(((String) inputLabel[0]).intern())
                .append(CustomModules.getUtility().dumpBytes(plainUid));
        double quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        char keyLabelKey = (char) (quartSecDegrees > 0.0 ? 1 : quartSecDegrees == 0.0 ? 0 : -1);
        int keyLabelOffset = TextUtils.indexOf("", "", 0, 0) + 4026;
        int keyLabelLength = 14 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
        Object[] keyLabel = new Object[1];
        decodeString(keyLabelKey, keyLabelOffset, keyLabelLength, keyLabel);
        StringBuilder withKey = withInput.append(((String) keyLabel[0]).intern());
        char macLabelKey = (char) (49445 - (android.os.Process.myPid() >> 22));
        int macLabelOffset = 4040 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int macLabelLength = 17 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
        Object[] macLabel = new Object[1];
        decodeString(macLabelKey, macLabelOffset, macLabelLength, macLabel);
        // The UID and the expected CMAC are written to the debug log as hex dumps.
        logger.log(level, logTag,
                withKey.append(((String) macLabel[0]).intern()).append(CustomModules.getUtility().dumpBytes(CMACToVerify))
                .toString());
        ICryptoGram aesCrypto = getTagName.getCrypto().getAESCrypto(ICrypto.CryptAlgoMode.ECB);
        // The CMAC is taken over plainUid, with the key built from NfcCounter by getKeyInfo, using
        // the ECB-mode AES crypto object.
        byte[] subKeyCmac = aesCrypto.getCMAC(aesCrypto.getKeyInfo(NfcCounter), plainUid);
        ILogger cmacLogger = getTagName.getLogger();
        ILogger.LogLevel cmacLevel = ILogger.LogLevel.DEBUG;
        StringBuilder cmacBuilder = new StringBuilder();
        long uptimeMillis = SystemClock.uptimeMillis();
        char cmacLabelKey = (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1);
        int cmacLabelOffset = 4056 - TextUtils.indexOf("", "");
        int cmacLabelLength = View.MeasureSpec.makeMeasureSpec(0, 0) + 24;
        Object[] cmacLabel = new Object[1];
        decodeString(cmacLabelKey, cmacLabelOffset, cmacLabelLength, cmacLabel);
        cmacLogger.log(cmacLevel, logTag,
                cmacBuilder.append(((String) cmacLabel[0]).intern()).append(CustomModules.getUtility().dumpBytes(subKeyCmac))
                .toString());

        // Keep the odd-indexed bytes of the CMAC in the first eight positions
        int j = 0;
        // Each write goes to an index below the one being read (j = (i - 1) / 2), so moving bytes
        // in place never overwrites a byte that is still needed. Bytes 1, 3, ..., 15 end up at
        // positions 0..7. The CMAC array must therefore hold at least 16 bytes.
        int i = 1;
        while (i < 16) {
            int loopStep = flowState + 101;
            int loopState = loopStep % 128;
            flowIndex = loopState;
            if (loopStep % 2 != 0) {
                subKeyCmac[j] = subKeyCmac[i];
                i += 62;
                j += 93;
            } else {
                subKeyCmac[j] = subKeyCmac[i];
                i += 2;
                j++;
            }
            loopState += 115;
            flowState = loopState % 128;
            if (loopState % 2 == 0) {
                int unusedQuotient = 2 / 2;
            }
        }
        // Drops everything after the eight moved bytes, so the array compared below is exactly
        // eight bytes long.
        subKeyCmac = Arrays.copyOfRange(subKeyCmac, 0, 8);

        ILogger truncatedLogger = getTagName.getLogger();
        ILogger.LogLevel truncatedLevel = ILogger.LogLevel.DEBUG;
        StringBuilder truncatedBuilder = new StringBuilder();
        char truncatedLabelKey = (char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 63761);
        int truncatedLabelOffset = 4080 - TextUtils.getOffsetBefore("", 0);
        int truncatedLabelLength = 16 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
        Object[] truncatedLabel = new Object[1];
        decodeString(truncatedLabelKey, truncatedLabelOffset, truncatedLabelLength, truncatedLabel);
        truncatedLogger.log(truncatedLevel, logTag,
                truncatedBuilder.append(((String) truncatedLabel[0]).intern())
                .append(CustomModules.getUtility().dumpBytes(subKeyCmac)).toString());

        // Arrays.equals also checks lengths, so a CMACToVerify of any size other than eight never
        // matches, and a null one returns false.
        if (Arrays.equals(CMACToVerify, subKeyCmac)) {
            return true;
        }

        return false;
    }

}
