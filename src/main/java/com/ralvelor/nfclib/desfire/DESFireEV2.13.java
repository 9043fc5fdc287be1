package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.PICCException;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;
import java.util.Arrays;

public class DESFireEV2 extends DESFireEV1 implements IDESFireEV2 {

    // Shared state counters, stepped along the call paths
    private static int decode;
    private static int getReader;

    protected boolean isPPS1Present = false;
    protected byte pps1;

    /**
     * The option and pub resp time.
     */
    protected byte[] optionAndPubRespTime;

    /**
     * The chal resp buffer.
     */
    protected byte[] chalRespBuffer = null;


    /**
     * Runs the proximity-check exchange in proximityCheckType rounds over one fresh 8-byte random
     * challenge and collects the exchanged bytes in chalRespBuffer for verifyPC. A type of 0 ends
     * in an ArithmeticException at the division below.
     */
    private void proximityCheck(int proximityCheckType)
    {
        byte[] mCurrentBytesForProximity, random;

        int flowState = getReader + 27;
        decode = flowState % 128;
        mCurrentBytesForProximity = mCrypto.generateRandom(8);
        random=mCurrentBytesForProximity;
        int rotNum;
        byte payBuffer[];
        // Bytes sent per round except the last, which sends whatever is left. Example: type 3
        // gives rotNum 2, so the rounds send 2, 2 and then 4 bytes. A type above 8 gives rotNum 0.
        rotNum=random.length/proximityCheckType;
        // Cleared before the loop so that a new check never keeps bytes from an earlier one.
        // verifyPC MACs the whole buffer.
        chalRespBuffer=null;

        for (int roundCnt = 1; roundCnt <= proximityCheckType; roundCnt++)
        {
            int roundState = decode + 105;
            getReader = roundState % 128;
            if (roundState % 2 == 0)
            {
                throw null;
            }
            // The last round always sends the full remainder, so the 8 challenge bytes are all
            // used even when 8 is not a multiple of the round count.
            if (roundCnt==proximityCheckType)
            {
                // The payload is a one-byte length followed by the bytes themselves. intToBytes(n,
                // 1) keeps one byte, which is enough for at most 8 bytes.
                payBuffer = mUtility.append(mUtility.intToBytes(random.length, 1), random);

                DESFireCommand command = new DESFireCommand(
                        (byte) -14, null, payBuffer,
                        IDESFireEV1.CommunicationType.Plain, mCmdSet);

                DESFireResponse dResp = new DESFireResponse(
                        IDESFireEV1.CommunicationType.Plain, mCmdSet);
                transceive(command, dResp);

                // In this round the response is checked before anything is appended, so a rejected
                // response leaves chalRespBuffer as it was after the earlier rounds.
                invalidPCResponse(dResp.getData(),(byte) -14,dResp.mSW1,dResp.mSW2);

                // For each round, the card's bytes come first and then the challenge bytes sent in
                // that round. verifyPC relies on this order.
                chalRespBuffer=mUtility.append(chalRespBuffer, Arrays.copyOfRange(dResp.getData(),0,random.length));
                chalRespBuffer=mUtility.append(chalRespBuffer, random);
                return;
            } else {
                // (byte) -14 is 0xF2, the proximity check command named in invalidPCResponse.
                payBuffer = mUtility.append(mUtility.intToBytes(rotNum, 1), Arrays.copyOfRange(random, 0, rotNum));
                DESFireCommand command = new DESFireCommand((byte) -14, null, payBuffer, IDESFireEV1.CommunicationType.Plain, mCmdSet);
                DESFireResponse dResp = new DESFireResponse(IDESFireEV1.CommunicationType.Plain, mCmdSet);
                transceive(command, dResp);

                // Here the bytes are appended before invalidPCResponse runs, which is the reverse
                // of the last round.
                chalRespBuffer=mUtility.append(chalRespBuffer, Arrays.copyOfRange(dResp.getData(),0,rotNum));
                chalRespBuffer=mUtility.append(chalRespBuffer, Arrays.copyOfRange(random, 0, rotNum));
                invalidPCResponse(dResp.getData(),(byte) -14,dResp.mSW1,dResp.mSW2);
            }

            // Drops the bytes already sent so that the next round starts at the first unsent one.
            random=Arrays.copyOfRange(random,rotNum,random.length);
        }
    }

    /**
     * Sends the proximity-check MAC built from chalRespBuffer and compares the card's reply with a
     * second MAC over the same data. Call it only after proximityCheck has filled chalRespBuffer.
     */
    private void verifyPC(IKeyData sessionKey)
    {
        DESFireResponse dResp;
        byte maccChips[];
        byte[] maccRC, pcrMacc;

        int flowState = decode + 13;
        getReader = flowState % 128;
        // When not yet authenticated, the given key becomes this.sessionKey for the MACs below.
        // The previous key is kept in the parameter and put back only when the reply matches.
        if(!mIsAuthenticated)
        {
            IKeyData tempKey = this.sessionKey;
            this.sessionKey=sessionKey;
            sessionKey=tempKey;
        }
        else
        {
            // When already authenticated, the passed key is ignored and the existing session key
            // is used throughout.
            sessionKey=null;
        }

        // The MAC input is 0xFD, then optionAndPubRespTime, then pps1 if present, then
        // chalRespBuffer.
        maccChips=mUtility.append((byte) -3);
        maccChips=mUtility.append(maccChips,optionAndPubRespTime);

        if(isPPS1Present)
        {
            maccChips=mUtility.append(maccChips,pps1);
        }

        maccChips=mUtility.append(maccChips,chalRespBuffer);

        // mIV is replaced by a new 16-byte zero block before each of the two MAC computations.
        mIV = new byte[16];
        Arrays.fill(mIV, (byte) 0x00);

        maccRC = super.generateCMACAES(maccChips);
        getReader = (decode + 123) % 128;
        // Keeps the odd-indexed bytes 1, 3, …, 15 of the 16-byte CMAC, in order, as the 8-byte
        // MAC.
        maccRC[0]=maccRC[1];
        maccRC[1]=maccRC[3];
        maccRC[2]=maccRC[5];
        maccRC[3]=maccRC[7];
        maccRC[4]=maccRC[9];
        maccRC[5]=maccRC[11];
        maccRC[6]=maccRC[13];
        maccRC[7]=maccRC[15];

        pcrMacc=Arrays.copyOfRange(maccRC,0,8);

        // The expected reply uses the same input as the sent MAC, except that the leading byte is
        // 0x90 instead of 0xFD.
        maccChips=mUtility.append((byte) -112);
        maccChips=mUtility.append(maccChips,optionAndPubRespTime);
        if(isPPS1Present)
        {
            maccChips=mUtility.append(maccChips,pps1);
            // pps1 is used for one check only. Later checks leave it out unless isPPS1Present is
            // set again.
            isPPS1Present=false;
        }

        maccChips=mUtility.append(maccChips,chalRespBuffer);
        mIV = new byte[16];
        Arrays.fill(mIV, (byte) 0x00);

        maccRC = super.generateCMACAES(maccChips);
        int pickState = decode + 37;
        getReader = pickState % 128;
        if (pickState % 2 == 0)
        {
            maccRC[0]=maccRC[1];
        }
        else
        {
            maccRC[0]=maccRC[1];
            maccRC[1]=maccRC[3];
            maccRC[2]=maccRC[5];
            maccRC[3]=maccRC[7];
            maccRC[4]=maccRC[9];
            maccRC[5]=maccRC[11];
            maccRC[6]=maccRC[13];
            maccRC[7]=maccRC[15];
        }

        // This is the value the card must send back. It is compared below against the bytes after
        // the status check.
        maccRC =Arrays.copyOfRange(maccRC,0,8);
        DESFireCommand command1 = new DESFireCommand((byte) -3, null, pcrMacc, IDESFireEV1.CommunicationType.Plain, mCmdSet);
        dResp = new DESFireResponse(IDESFireEV1.CommunicationType.Plain, mCmdSet);

        transceive(command1, dResp);
        invalidPCResponse(dResp.getData(),(byte) -3,dResp.mSW1,dResp.mSW2);
        // invalidPCResponse has already thrown on the error codes it knows. Any other status
        // reaches the MAC comparison.
        maccChips = dResp.getData();

        switch (mCmdSet)
        {
            case Native:
                // Skip the first response byte
                if(Arrays.equals(maccRC, Arrays.copyOfRange(maccChips,1,1+maccRC.length )))
                {
                    ILogger logger = modulesObj.getLogger();
                    long uptimeMillis = SystemClock.uptimeMillis();
                    Object[] logTag = new Object[1];
                    resolveString(View.MeasureSpec.getMode(0) + 69,
                            (char) (12719 - (ViewConfiguration.getFadingEdgeLength() >> 16)),
                            (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 9, logTag);
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    Object[] logMessage = new Object[1];
                    resolveString((KeyEvent.getMaxKeyCode() >> 16) + 4605,
                            (char) View.resolveSizeAndState(0, 0, 0),
                            33 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1), logMessage);
                    logger.log(ILogger.LogLevel.DEBUG, ((String) logTag[0]).intern(), ((String) logMessage[0]).intern());
                    // Puts back the key that was saved before the MACs. This only happens on a
                    // match and when not already authenticated.
                    if(sessionKey != null)
                        this.sessionKey = sessionKey;
                }
                else
                {
                    float maxVolume = AudioTrack.getMaxVolume();
                    Object[] message = new Object[1];
                    resolveString((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 4580,
                            (char) View.MeasureSpec.getMode(0),
                            24 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), message);
                    // A reply that does not match the expected MAC ends the check with a
                    // PICCException.
                    throw new PICCException(((String) message[0]).intern());
                }

                break;

            case ISO:
                // In ISO mode the MAC starts at the first data byte, because the status comes in
                // sw1/sw2.
                if(Arrays.equals(maccRC, Arrays.copyOfRange(maccChips,0,maccRC.length )))
                {
                    ILogger logger = modulesObj.getLogger();
                    Object[] logTag = new Object[1];
                    resolveString(KeyEvent.keyCodeFromString("") + 69,
                            (char) (ExpandableListView.getPackedPositionChild(0L) + 12720),
                            (ViewConfiguration.getFadingEdgeLength() >> 16) + 10, logTag);
                    float minVolume = AudioTrack.getMinVolume();
                    Object[] logMessage = new Object[1];
                    resolveString((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 4605,
                            (char) View.MeasureSpec.makeMeasureSpec(0, 0),
                            32 - (ViewConfiguration.getLongPressTimeout() >> 16), logMessage);
                    logger.log(ILogger.LogLevel.DEBUG, ((String) logTag[0]).intern(), ((String) logMessage[0]).intern());
                    if(sessionKey != null)
                    {
                        int restoreState = getReader + 119;
                        decode = restoreState % 128;
                        this.sessionKey = sessionKey;
                    }

                }
                else
                {
                    Object[] message = new Object[1];
                    resolveString(TextUtils.lastIndexOf("", '0', 0, 0) + 4582,
                            (char) (android.os.Process.myPid() >> 22),
                            24 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), message);
                    throw new PICCException(((String) message[0]).intern());
                }
                break;

            default:
                break;
        }
    }

    /**
     * Maps card error statuses for the proximity commands to exceptions. Statuses it does not list
     * return normally, and so does every status in ISO mode unless sw1 is 0x91.
     */
    private void invalidPCResponse(byte rspCode[] , byte cmdType,byte sw1,byte sw2)
    {
        byte lByte;
        // A null response body is reported as InvalidResponseLengthException.
        if (rspCode!=null)
        {
            switch (mCmdSet)
            {
                case Native:
                    // In Native mode the status is read from index 1, so any non-null response
                    // here must hold at least 2 bytes.
                    lByte=(byte)rspCode[1];
                    // -112 is 0x90, which ends the check without error.
                    if(lByte==-112)
                    {
                        return;
                    }
                    else
                    {
                        // -16 is 0xF0. For it, statuses 11 and 12 throw.
                        if(cmdType==-16)
                        {
                            int flowState = getReader + 123;
                            decode = flowState % 128;
                            switch (lByte)
                            {
                                case 11:
                                {
                                    float maxVolume = AudioTrack.getMaxVolume();
                                    Object[] message = new Object[1];
                                    resolveString((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 4662,
                                            (char) (ViewConfiguration.getWindowTouchSlop() >> 8),
                                            ImageFormat.getBitsPerPixel(0) + 77, message);
                                    throw new PICCException(((String) message[0]).intern());
                                }
                                case 12:
                                {
                                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                    Object[] message = new Object[1];
                                    resolveString((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 4740,
                                            (char) (Color.rgb(0, 0, 0) + 16777216),
                                            Color.rgb(0, 0, 0) + 16777252, message);
                                    throw new PICCException(((String) message[0]).intern());
                                }

                                default:
                                    //Do nothing
                                    break;
                            }
                        }
                        // proximity check command
                        else if(cmdType==-14)
                        {
                            // For the proximity check command, error statuses are looked at only
                            // when the response is not exactly 8 bytes long. Statuses 11, 12 and 7
                            // throw.
                            if(rspCode.length!=8)
                            {
                                int flowState = getReader + 63;
                                decode = flowState % 128;
                                switch (lByte)
                                {
                                    case 11:
                                    {
                                        Object[] message = new Object[1];
                                        resolveString(TextUtils.lastIndexOf("", '0') + 4776,
                                                (char) (MotionEvent.axisFromString("") + 23469),
                                                Color.argb(0, 0, 0, 0) + 18, message);
                                        throw new PICCException(((String) message[0]).intern());
                                    }

                                    case 12:
                                    {
                                        Object[] message = new Object[1];
                                        resolveString(TextUtils.lastIndexOf("", '0', 0, 0) + 4794,
                                                (char) (6018 - TextUtils.getOffsetBefore("", 0)),
                                                59 - (android.os.Process.myTid() >> 22), message);
                                        throw new PICCException(((String) message[0]).intern());
                                    }
                                    case 7:
                                    {
                                        Object[] message = new Object[1];
                                        resolveString((android.os.Process.getThreadPriority(0) + 20 >> 6) + 4852,
                                                (char) TextUtils.getTrimmedLength(""),
                                                TextUtils.indexOf("", '0') + 46, message);
                                        throw new PICCException(((String) message[0]).intern());
                                    }
                                }
                            }
                        }
                        // verify proximity check command
                        else if(cmdType==-3)
                        {
                            // For the verify command, statuses 11 and 12 throw.
                            switch (lByte)
                            {
                                case 11:
                                {
                                    Object[] message = new Object[1];
                                    resolveString(4775 - (ViewConfiguration.getScrollBarSize() >> 8),
                                            (char) (Drawable.resolveOpacity(0, 0) + 23468),
                                            17 - TextUtils.lastIndexOf("", '0', 0, 0), message);
                                    throw new PICCException(((String) message[0]).intern());
                                }
                                case 12:
                                {
                                    Object[] message = new Object[1];
                                    resolveString(4897 - (ViewConfiguration.getPressedStateDuration() >> 16),
                                            (char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 44866),
                                            36 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), message);
                                    throw new PICCException(((String) message[0]).intern());
                                }
                                default:
                                    //Do nothing
                                    break;
                            }
                        }
                    }
                    break;

                // process response for ISO wrapping mode
                case ISO:
                    // In ISO mode the status is taken from sw2, and only when sw1 is 0x91. rspCode
                    // is never indexed, so its length does not matter here.
                    lByte=(byte)sw2;
                    if((byte)sw1==-111)
                    {
                        if(cmdType==-16)
                        {
                            int flowState = decode + 79;
                            getReader = flowState % 128;
                            switch (lByte)
                            {
                                case 11:
                                {
                                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                    Object[] message = new Object[1];
                                    resolveString(4663 - View.combineMeasuredStates(0, 0),
                                            (char) (TextUtils.indexOf("", '0', 0) + 1),
                                            (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 75, message);
                                    throw new PICCException(((String) message[0]).intern());
                                }
                                case 12:
                                {
                                    int offset = TextUtils.indexOf("", '0', 0, 0) + 4740;
                                    char key = (char) (-1 - TextUtils.indexOf("", '0', 0));
                                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                    Object[] message = new Object[1];
                                    resolveString(offset, key,
                                            36 - (convertQuartSecToDecDegrees > 0.0 ? 1
                                                    : convertQuartSecToDecDegrees == 0.0 ? 0 : -1), message);
                                    throw new PICCException(((String) message[0]).intern());
                                }
                                default:
                                    //Do nothing
                                    break;
                            }
                        }
                        // proximity check command
                        else if(cmdType==-14)
                        {
                            // As in Native mode, an 8-byte body skips the status check for the
                            // proximity check command.
                            if(rspCode.length!=8)
                            {
                                switch (lByte)
                                {
                                    case 11:
                                    {
                                        Object[] message = new Object[1];
                                        resolveString(4775 - ExpandableListView.getPackedPositionType(0L),
                                                (char) (23468 - View.MeasureSpec.getSize(0)),
                                                18 - View.resolveSize(0, 0), message);
                                        throw new PICCException(((String) message[0]).intern());
                                    }
                                    case 12:
                                    {
                                        float maxVolume = AudioTrack.getMaxVolume();
                                        Object[] message = new Object[1];
                                        resolveString(4794 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                                                (char) (TextUtils.indexOf("", '0') + 6019),
                                                59 - View.MeasureSpec.getMode(0), message);
                                        throw new PICCException(((String) message[0]).intern());
                                    }
                                    case 7:
                                    {
                                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                        int offset = 4853 - (zoomControlsTimeout < 0L ? -1
                                                : zoomControlsTimeout == 0L ? 0 : 1);
                                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                        char key = (char) (1
                                                - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
                                        float complexToFloat = TypedValue.complexToFloat(0);
                                        Object[] message = new Object[1];
                                        resolveString(offset, key,
                                                (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 45, message);
                                        throw new PICCException(((String) message[0]).intern());
                                    }
                                }
                            }

                        }
                        // verify proximity check command
                        else  if(cmdType==-3)
                        {
                            switch (lByte)
                            {
                                case 11:
                                {
                                    Object[] message = new Object[1];
                                    resolveString(MotionEvent.axisFromString("") + 4776,
                                            (char) (23467 - TextUtils.indexOf("", '0', 0)),
                                            TextUtils.lastIndexOf("", '0', 0, 0) + 19, message);
                                    throw new PICCException(((String) message[0]).intern());
                                }
                                case 12:
                                {
                                    long elapsedRealtime = SystemClock.elapsedRealtime();
                                    Object[] message = new Object[1];
                                    resolveString((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 4896,
                                            (char) (44866 - TextUtils.getTrimmedLength("")),
                                            36 - (KeyEvent.getMaxKeyCode() >> 16), message);
                                    throw new PICCException(((String) message[0]).intern());
                                }
                                default:
                                    //Do nothing
                                    break;
                            }
                        }

                    }
                    break;
                default:
                    break;
            }
        }
        else
        {
            Object[] message = new Object[1];
            resolveString(ExpandableListView.getPackedPositionChild(0L) + 4638,
                    (char) (7429 - Color.argb(0, 0, 0, 0)),
                    (android.os.Process.myPid() >> 22) + 26, message);
            throw new InvalidResponseLengthException(((String) message[0]).intern());
        }
    }
}
