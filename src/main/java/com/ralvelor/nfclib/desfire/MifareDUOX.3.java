package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.PICCException;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IUtility;

/**
 * Adds the curve check and the two halves of an ISO 7816-4 General Authenticate exchange on top of
 * the inherited command set.
 */
class MifareDUOX extends DESFireEV3 implements IMifareDUOX {

    // Rolling state values updated along the code paths; their parity selects branches.
    private static int controlIndex;
    private static int controlState;
    private CurveID curveID;

    /**
     * True only when curveID equals CurveID.NIST_P256; curveID must be set before this is called.
     */
    private boolean isCurveNIST(){
        int i = 2 % 2;
        int step = controlIndex + 69;
        controlState = step % 128;
        int parity = step % 2;
        boolean equals = curveID.equals(CurveID.NIST_P256);
        int nextStep = controlState + 63;
        controlIndex = nextStep % 128;
        if (nextStep % 2 != 0) {
            int trap = 83 / 0;
        }
        return equals;
    }
    /**
     * Sends curveInfo, signingKeyNo and sessionKeyId as one plain-mode command with INS 0x87, P1
     * 0x00 and P2 set to privilege. It returns the response data bytes.
     */
    private byte[] isoGeneralAuthenticatePart1(byte privilege, byte[] curveInfo, byte[] signingKeyNo,byte[] sessionKeyId){
        int i = 2 % 2;
        // The fields are joined in this order with no length prefixes, so the card must know each
        // field's size.
        byte[] data = CustomModules.getUtility().append(new byte[][]{curveInfo, signingKeyNo, sessionKeyId});
        DESFireCommand command = new DESFireCommand((byte)0x87,(byte)0x00,privilege,data,(byte)0x00, IDESFireEV1.CommunicationType.Plain);
        DESFireResponse response = new DESFireResponse(IDESFireEV1.CommunicationType.Plain,getCommandSet());
        transceive(command, response);

        ILogger logger = modulesObj.getLogger();
        Object[] tagOut = new Object[1];
        decodeString(77 - (ViewConfiguration.getTapTimeout() >> 16),
                (char) ((ViewConfiguration.getPressedStateDuration() >> 16) + 46191),
                Color.green(0) + 10, tagOut);
        String tag = ((String) tagOut[0]).intern();
        int messageOffset = TextUtils.getOffsetBefore("", 0) + 647;
        char messageKey = (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 42510);
        float zeroLength = PointF.length(0.0F, 0.0F);
        Object[] messageOut = new Object[1];
        decodeString(messageOffset, messageKey, (zeroLength > 0.0F ? 1 : zeroLength == 0.0F ? 0 : -1) + 48, messageOut);
        logger.log(ILogger.LogLevel.DEBUG, tag,
                ((String) messageOut[0]).intern() + CustomModules.getUtility().byteToHexString(response.getData()));

        // A zero SW2 passes without any check of SW1. Otherwise the rolling state's parity decides
        // whether SW2 or SW1 is tested before the PICCException is thrown.
        byte[] sw1SW2 = response.getSW1SW2();
        byte sw2 = sw1SW2[1];
        if (sw2 != 0) {
            int step = controlState + 57;
            controlIndex = step % 128;
            if (step % 2 != 0 ? sw2 != 39 : sw1SW2[0] != (byte)0x90) {
                Object[] errorOut = new Object[1];
                decodeString(403 - KeyEvent.getDeadChar(0, 0), (char) View.MeasureSpec.getSize(0),
                        (ViewConfiguration.getScrollDefaultDelay() >> 16) + 52, errorOut);
                throw new PICCException(((String) errorOut[0]).intern() + CustomModules.getUtility().byteToHexString(sw1SW2));
            }
        }
        byte[] responseData = response.mData;
        int step = controlIndex + 61;
        controlState = step % 128;
        if (step % 2 == 0) {
            int trap = 20 / 0;
        }
        return responseData;
    }
    /**
     * Wraps statedInput as 7C{86{statedInput}} behind the header bytes decoded into STATE_INFO.
     * The APDU uses a three-byte Lc and a two-byte Le and is sent raw.
     */
    private byte[] isoGeneralAuthenticatePart2(byte[] statedInput){
        int i = 2 % 2;
        Object[] tagOut = new Object[1];
        decodeString((ViewConfiguration.getTouchSlop() >> 8) + 77, (char) (46191 - KeyEvent.getDeadChar(0, 0)),
                MotionEvent.axisFromString("") + 11, tagOut);
        String tag = ((String) tagOut[0]).intern();

        IUtility utility = CustomModules.getUtility();
        int stateInfoOffset = TextUtils.indexOf("", "", 0) + 695;
        double zeroDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        char stateInfoKey = (char) (zeroDegrees > 0.0 ? 1 : zeroDegrees == 0.0 ? 0 : -1);
        Object[] stateInfoOut = new Object[1];
        decodeString(stateInfoOffset, stateInfoKey, 8 - (ViewConfiguration.getJumpTapTimeout() >> 16), stateInfoOut);
        // The header bytes come from a hex string, so their count depends on that string's length.
        byte[] STATE_INFO = utility.hexStringToByte(((String) stateInfoOut[0]).intern());

        ILogger logger = modulesObj.getLogger();
        int stateLogOffset = 702 - TextUtils.indexOf("", '0');
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        char stateLogKey = (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1);
        Object[] stateLogOut = new Object[1];
        decodeString(stateLogOffset, stateLogKey, (ViewConfiguration.getDoubleTapTimeout() >> 16) + 16, stateLogOut);
        logger.log(ILogger.LogLevel.DEBUG, tag,
                ((String) stateLogOut[0]).intern() + CustomModules.getUtility().dumpBytes(STATE_INFO));

        // TLV of the input bytes
        byte[] incomingAuthTag = new byte[]{(byte)0x86};
        byte[] incomingAuthList;
        // Above 0x80 bytes the length is the marker 0x82 plus two bytes from intToBytes in
        // reversed order; up to 0x80 it is one byte. For example, 200 bytes give 86 82 + two
        // length bytes + 200 bytes, 204 bytes in all.
        if(statedInput.length>0x80) {
            byte[] header = CustomModules.getUtility().append(incomingAuthTag, (byte)0x82);
            IUtility appendUtility = CustomModules.getUtility();
            byte[] length = CustomModules.getUtility().reverseBytes(CustomModules.getUtility().intToBytes(statedInput.length,2));
            incomingAuthList = appendUtility.append(new byte[][]{header, length, statedInput});
        }else {
            byte[] header = CustomModules.getUtility().append(incomingAuthTag, (byte)statedInput.length);
            incomingAuthList = CustomModules.getUtility().append(new byte[][]{header, statedInput});
            int step = controlIndex + 41;
            controlState = step % 128;
            int parity = step % 2;
        }

        // Tag and length header wrapping the TLV above
        byte[] identifyingBytes = new byte[]{0x7C};
        byte[] confirmBytes;
        // The same rule applies to the outer 0x7C tag. Only the header is built here;
        // incomingAuthList is appended after it when the APDU is assembled.
        if(incomingAuthList.length>0x80){
            byte[] header = CustomModules.getUtility().append(identifyingBytes, (byte)0x82);
            IUtility appendUtility = CustomModules.getUtility();
            byte[] length = CustomModules.getUtility().reverseBytes(CustomModules.getUtility().intToBytes(incomingAuthList.length,2));
            confirmBytes = appendUtility.append(new byte[][]{header, length});
        }else{
            confirmBytes = CustomModules.getUtility().append(identifyingBytes, (byte)incomingAuthList.length);
            int step = controlState + 63;
            controlIndex = step % 128;
            int parity = step % 2;
        }

        byte[] totalLen;
        // Lc covers the 0x7C header plus incomingAuthList. The header is 4 bytes in the long form
        // and 2 in the short form, and this test must use the same threshold as the one above. For
        // example, 65 input bytes give a 67-byte list, 7C 43, and Lc 69; 200 input bytes give 204
        // and Lc 208.
        if(incomingAuthList.length>128){
            totalLen = CustomModules.getUtility().reverseBytes(CustomModules.getUtility().intToBytes(incomingAuthList.length+4,3));
            int step = controlIndex + 31;
            controlState = step % 128;
            int parity = step % 2;
        }else{
            totalLen = CustomModules.getUtility().reverseBytes(CustomModules.getUtility().intToBytes(incomingAuthList.length+2,3));
        }

        byte[][] apduParts = new byte[5][];
        // Le is two zero bytes, the extended-length form that goes with a three-byte Lc.
        byte[] leBytes = CustomModules.getUtility().intToBytes(0,2);

        ILogger totalLenLogger = modulesObj.getLogger();
        int totalLenOffset = 719 - TextUtils.getTrimmedLength("");
        long elapsedRealtime = SystemClock.elapsedRealtime();
        char totalLenKey = (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1);
        Object[] totalLenOut = new Object[1];
        decodeString(totalLenOffset, totalLenKey, TextUtils.getOffsetAfter("", 0) + 5, totalLenOut);
        totalLenLogger.log(ILogger.LogLevel.DEBUG, tag,
                ((String) totalLenOut[0]).intern() + CustomModules.getUtility().dumpBytes(totalLen));

        ILogger confirmLogger = modulesObj.getLogger();
        int confirmOffset = 724 - (KeyEvent.getMaxKeyCode() >> 16);
        char confirmKey = (char) (63258 - KeyEvent.getDeadChar(0, 0));
        long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        Object[] confirmOut = new Object[1];
        decodeString(confirmOffset, confirmKey, (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1) + 13, confirmOut);
        confirmLogger.log(ILogger.LogLevel.DEBUG, tag,
                ((String) confirmOut[0]).intern() + CustomModules.getUtility().dumpBytes(confirmBytes));

        ILogger authListLogger = modulesObj.getLogger();
        int authListOffset = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 738;
        char authListKey = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1);
        Object[] authListOut = new Object[1];
        decodeString(authListOffset, authListKey, 27 - Color.blue(0), authListOut);
        authListLogger.log(ILogger.LogLevel.DEBUG, tag,
                ((String) authListOut[0]).intern() + CustomModules.getUtility().dumpBytes(incomingAuthList));

        ILogger leLogger = modulesObj.getLogger();
        int leOffset = (ViewConfiguration.getTouchSlop() >> 8) + 765;
        char leKey = (char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0));
        long leTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        Object[] leOut = new Object[1];
        decodeString(leOffset, leKey, (leTimeout < 0L ? -1 : leTimeout == 0L ? 0 : 1) + 4, leOut);
        leLogger.log(ILogger.LogLevel.DEBUG, tag,
                ((String) leOut[0]).intern() + CustomModules.getUtility().dumpBytes(leBytes));

        IUtility apduUtility = CustomModules.getUtility();
        // The order is fixed: header, Lc, 7C header, 86 TLV, then Le.
        apduParts[0] = STATE_INFO;
        apduParts[1] = totalLen;
        apduParts[2] = confirmBytes;
        apduParts[3] = incomingAuthList;
        apduParts[4] = leBytes;
        byte[] fullAPDU = apduUtility.append(apduParts);

        ILogger apduLogger = modulesObj.getLogger();
        int apduOffset = 769 - TextUtils.indexOf("", '0', 0);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        char apduKey = (char) (57222 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
        Object[] apduOut = new Object[1];
        decodeString(apduOffset, apduKey, ImageFormat.getBitsPerPixel(0) + 16, apduOut);
        apduLogger.log(ILogger.LogLevel.DEBUG, tag,
                ((String) apduOut[0]).intern() + CustomModules.getUtility().byteToHexString(fullAPDU));

        // This bypasses transceive, so no status word is checked here. The caller gets the bytes
        // exactly as apduExchange returns them.
        byte[] response = modulesObj.getTransceive().apduExchange(fullAPDU);

        ILogger responseLogger = modulesObj.getLogger();
        int responseOffset = 785 - Color.blue(0);
        float zeroFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        char responseKey = (char) (zeroFraction > 0.0F ? 1 : zeroFraction == 0.0F ? 0 : -1);
        Object[] responseOut = new Object[1];
        decodeString(responseOffset, responseKey, 48 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), responseOut);
        responseLogger.log(ILogger.LogLevel.DEBUG, tag,
                ((String) responseOut[0]).intern() + CustomModules.getUtility().byteToHexString(response));
        return response;
    }

}
