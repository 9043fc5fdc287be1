/*
 * Extends the EV1 DESFire card layer with EV2 behaviour: reading a 56-byte signature, swapping
 * read/write command codes when the frame size is not 64 bytes, and building and checking CMACs
 * after EV2 authentication. calcMAC builds its MAC input from the command code, the 2-byte
 * mCommandCounter, mTranscationIdentifier and header/data bytes. checkMAC rebuilds the input from
 * the response status byte and payload. Both pass it through calculateMac and
 * calculateCompleteMac, which share the inherited mIV, sessionKey and mCurrentAuth with
 * macSessionKeyInfo. When mIsEv2Authenticated is false or the auth type is not AES, both MAC
 * methods hand over to the EV1 versions.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;
import java.util.Arrays;

public class DESFireEV2 extends DESFireEV1 implements IDESFireEV2 {

    private static int decode;
    private static int getReader = 1;

    /**
     *  boolean value set to true once EV2 authentication has been successful.
     */
    boolean mIsEv2Authenticated = false;


    /**
     * Holds the Transaction identifier used in the EV2 MAC input.
     */
    protected byte[] mTranscationIdentifier = null;

    /**
     * Holds the command counter, encoded as 2 bytes in the EV2 MAC input.
     */
    protected int mCommandCounter = 0;


    /**
     * This variable contains the MAC session key used for CMAC calculation
     * after EV2 authentication.
     */
    protected IKeyData macSessionKeyInfo = null;

    /**
     * Sends command 60 with the single argument byte 0, and picks Plain, MACed or Enciphered
     * framing from the EV2 flag and getAuthStatus(). It decrypts the reply unless the status
     * matches a decoded string, then requires at least 56 bytes and returns exactly 56. An
     * ArrayIndexOutOfBoundsException raised anywhere inside becomes an
     * InvalidResponseLengthException.
     */
    @Override
    public byte[] readSignature() {
        try {
            IDESFireEV1.CommunicationType type = (mIsEv2Authenticated == false)? IDESFireEV1.CommunicationType.Plain : IDESFireEV1.CommunicationType.MACed;
            String authStatus = getAuthStatus();
            Object[] statusCheck = new Object[1];
            // decodeString writes its result into the one-element array; the resulting text is
            // then compared by value with the current auth status.
            decodeString(4932 - (byte) KeyEvent.getModifierMetaStateMask(), (char) View.MeasureSpec.makeMeasureSpec(0, 0),
                    3 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), statusCheck);
            if(((String) statusCheck[0]).intern().equals(authStatus)){
                type = IDESFireEV1.CommunicationType.Enciphered;
            }
            DESFireCommand cmd = new DESFireCommand((byte) 60, new byte[]{0}, type, mCmdSet);
            DESFireResponse response = new DESFireResponse(type,mCmdSet);

            // Only under legacy (non-EV2) authentication, and only when the status matches, mIV is
            // replaced before sending with calculateMac over {60, 0}, the same code and argument
            // as cmd; under AES that result is cut to 8 bytes.
            if(mIsAuthenticated == true){
                if(mIsEv2Authenticated == false){
                    String ivAuthStatus = getAuthStatus();
                    Object[] ivStatusCheck = new Object[1];
                    decodeString(4933 - ExpandableListView.getPackedPositionType(0L), (char) (ViewConfiguration.getTapTimeout() >> 16),
                            TextUtils.lastIndexOf("", '0', 0) + 4, ivStatusCheck);
                    if(((String) ivStatusCheck[0]).intern().equals(ivAuthStatus)){
                        mIV = calculateMac(new byte[]{60, 0x00});
                    }
                }
            }
            transceive(cmd,response);
            response.invalidResponse();

            boolean decryptData = false;
            if (mIsAuthenticated || mIsEv2Authenticated) {
                String rxAuthStatus = getAuthStatus();
                Object[] decryptStatusCheck = new Object[1];
                decodeString((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 4933, (char) View.getDefaultSize(0, 0),
                        3 - (ViewConfiguration.getFadingEdgeLength() >> 16), decryptStatusCheck);
                // Decryption is skipped when the status equals the decoded string, so a matching
                // status returns the raw response data.
                decryptData = !((String) decryptStatusCheck[0]).intern().equals(rxAuthStatus);
            }
            byte[] rxData = decryptData ? decrypt(response.getData()) : response.getData();

            // The signature is 56 bytes long
            if(rxData.length < 56){
                // Fewer than 56 bytes is rejected with a message built from decodeString rather
                // than returned short.
                Object[] lengthMessage = new Object[1];
                decodeString(TextUtils.indexOf("", '0', 0, 0) + 4937, (char) Drawable.resolveOpacity(0, 0),
                        26 - Long.compare(SystemClock.currentThreadTimeMillis(), -1L), lengthMessage);
                throw new InvalidResponseLengthException(((String) lengthMessage[0]).intern());
            }
            // Extra trailing bytes are dropped, e.g. a 60-byte reply yields bytes 0 to 55.
            if(rxData.length > 56){
                rxData = Arrays.copyOfRange(rxData, 0, 56);
            }
            return rxData;
        } catch (ArrayIndexOutOfBoundsException e) {
            // Index errors while reading the response are reported as the same exception type,
            // with their own decoded message.
            Object[] indexMessage = new Object[1];
            decodeString(TextUtils.lastIndexOf("", '0') + 641, (char) (-1 - MotionEvent.axisFromString("")),
                    39 - Color.alpha(0), indexMessage);
            throw new InvalidResponseLengthException(((String) indexMessage[0]).intern());
        }
    }

    /**
     * Replaces the read/write data and record commands with their counterparts
     * when the PICC frame size is not 64 bytes.
     */
    @Override
    byte getProperFrameCommand(byte cmd) {

        // 64-byte frames keep the EV1 mapping. For other sizes, five codes are swapped, e.g. -69
        // (0xBB) becomes -85 (0xAB) and 59 (0x3B) becomes -117 (0x8B); every other code passes
        // through unchanged.
        if (piccFrameSize == PICCFrameSize.PICC_FRAME_SIZE_64) {
            return super.getProperFrameCommand(cmd);
        }

        //validating the frame as per EV2
        switch (cmd) {
            case -69:
                return -85;

            case -67:
                return -83;

            case -37:
                return -70;

            case 59:
                return -117;

            case 61:
                return -115;

            default:
                return cmd;
        }
    }

    /**
     * Only for the ISO command set, once more than 0xDF (223) bytes have been written with a 128-
     * or 256-byte frame, the code -115 (0x8D) is returned. For example, 224 bytes written with
     * 128-byte frames gives 0x8D, while 223 bytes falls through to EV1 along with le.
     */
    @Override
    byte getProperWriteDataCommand(int totalBytesWritten, byte le) {

        if (getCommandSet() == IDESFireEV1.CommandSet.ISO) {
            if (totalBytesWritten > 0x00DF) {
                if (piccFrameSize == PICCFrameSize.PICC_FRAME_SIZE_128) {
                    return -115;
                
				} else if (piccFrameSize == PICCFrameSize.PICC_FRAME_SIZE_256) {
                    return -115;
                }
            }

        }

        return super.getProperWriteDataCommand(totalBytesWritten, le);

    }

    /**
     * Under EV2, the full CMAC is reduced to its odd-indexed bytes 1, 3, …, 15, giving 8 bytes.
     * Without EV2, an AES CMAC is cut to its first 8 bytes, and other auth types return the full
     * result from calculateCompleteMac.
     */
    private byte[] calculateMac(byte[] bytes) {
        byte[] calculatedRecMac;
        if (mIsEv2Authenticated) {
            calculatedRecMac = calculateCompleteMac(bytes);
            // The copy is in place: byte k=2i+1 moves to i, and every later read index lies beyond
            // every index already written, so no needed byte is overwritten. Eight iterations run,
            // ending with i=7 and k=15.
            for (int i = 0, k = 1; k < 16; i++, k += 2) {
                calculatedRecMac[i] = calculatedRecMac[k];
            }
            calculatedRecMac = (calculatedRecMac != null) ? (Arrays.copyOfRange(calculatedRecMac, 0, 8)) : calculatedRecMac;
        } else {
            calculatedRecMac = calculateCompleteMac(bytes);
            if(mCurrentAuth == IDESFireEV1.AuthType.AES) {
                calculatedRecMac = (calculatedRecMac != null) ? (Arrays.copyOfRange(calculatedRecMac, 0, 8)) : calculatedRecMac;
            }
        }
        return calculatedRecMac;
    }

    /**
     * Picks the CMAC routine from mCurrentAuth: EV2 AES uses macSessionKeyInfo, legacy AES uses
     * sessionKey chained with the current mIV, ISO and Native delegate to their generators, and
     * any other type yields null.
     */
    private byte[] calculateCompleteMac(byte[] bytes) {
        byte[] calculatedRecMac;
        switch (mCurrentAuth) {
            case AES:
                if (mIsEv2Authenticated) {
                    // EV2 MACs leave mIV as 16 zero bytes, so later code that reads mIV sees that
                    // value rather than a prior chaining value.
                    mIV = new byte[16];
                    Arrays.fill(mIV, (byte) 0x00);
                    calculatedRecMac = getmEcbAESCryptogram().getCMAC(macSessionKeyInfo, bytes);
                } else {
                    calculatedRecMac = getmEcbAESCryptogram().getCMAC(sessionKey, bytes, mIV);
                }
                break;
            case ISO:
                calculatedRecMac = generateCMACISO(bytes);
                break;
            case Native:
                calculatedRecMac = generateCMACNative(bytes);
                break;
            default:
                calculatedRecMac = null;
                break;
        }
        return calculatedRecMac;
    }
    /**
     * Under EV2 AES, the MAC input always starts with the command code, the 2-byte command counter
     * and the transaction identifier, followed by command-specific bytes. Otherwise EV1 computes
     * the MAC.
     */
    @Override
    final byte[] calcMAC(DESFireCommand cmnd) {

        byte[] bytMACCmdResp = null;
        byte[] data = cmnd.mData;

        //For ISO Native Type of commands
        switch (mCurrentAuth) {

            case AES:
                if (mIsEv2Authenticated) {
                    if (cmnd.mCmdSet == IDESFireEV1.CommandSet.Native) {
                        // A Native command with only its code byte and no data MACs code, counter
                        // and TI alone. Otherwise, the header bytes after the code byte and then
                        // the data are appended.
                        byte[] macData = (cmnd.mHeader.length == 1) && (cmnd.mData == null) ?
                                mUtility.append(cmnd.getCommand(), new byte[][]{mUtility.intToBytes(mCommandCounter, 2),
                                        mTranscationIdentifier}) :
                                mUtility.append(cmnd.getCommand(), new byte[][]{mUtility.intToBytes(mCommandCounter, 2), mTranscationIdentifier,
                                        Arrays.copyOfRange(cmnd.mHeader, 1, cmnd.mHeader.length), cmnd.mData});
                        // Two DEBUG log entries follow, each built from decodeString text plus the
                        // length and hex dump of macData.
                        Object[] logTag = new Object[1];
                        decodeString((byte) KeyEvent.getModifierMetaStateMask() + 70, (char) (12718 - TextUtils.indexOf("", '0', 0, 0)),
                                (android.os.Process.myPid() >> 22) + 10, logTag);
                        Object[] lengthLabel = new Object[1];
                        decodeString(4961 - TextUtils.getTrimmedLength(""), (char) (63054 - Long.signum(android.os.Process.getElapsedCpuTime())),
                                (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 22, lengthLabel);
                        float maxVolume = AudioTrack.getMaxVolume();
                        Object[] dataLabel = new Object[1];
                        decodeString(KeyEvent.normalizeMetaState(0) + 4983, (char) (21146 - ExpandableListView.getPackedPositionGroup(0L)),
                                (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 9, dataLabel);
                        modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, ((String) logTag[0]).intern(),
                                ((String) lengthLabel[0]).intern() + macData.length
                                        + ((String) dataLabel[0]).intern() + mUtility.dumpBytes(macData));
                        bytMACCmdResp = calculateMac(macData);
                        Object[] logTag1 = new Object[1];
                        decodeString((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 69,
                                (char) (12720 - Long.compare(SystemClock.currentThreadTimeMillis(), -1L)),
                                11 - Long.compare(SystemClock.currentThreadTimeMillis(), -1L), logTag1);
                        Object[] lengthLabel1 = new Object[1];
                        decodeString(Color.red(0) + 4993, (char) (ViewConfiguration.getFadingEdgeLength() >> 16),
                                27 - Color.argb(0, 0, 0, 0), lengthLabel1);
                        Object[] dataLabel1 = new Object[1];
                        decodeString(4983 - TextUtils.getTrimmedLength(""), (char) (21145 - (byte) KeyEvent.getModifierMetaStateMask()),
                                9 - TextUtils.indexOf("", '0', 0, 0), dataLabel1);
                        modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, ((String) logTag1[0]).intern(),
                                ((String) lengthLabel1[0]).intern() + macData.length
                                        + ((String) dataLabel1[0]).intern() + mUtility.dumpBytes(macData));
                    } else if ((cmnd.mHeader.length > 5) && (cmnd.mCmdSet == IDESFireEV1.CommandSet.ISO)) {
                        // ISO headers longer than 5 bytes contribute only the bytes from index 5
                        // onward, placed between the TI and the data.
                        byte[] macData = mUtility.append(cmnd.getCommand(), new byte[][]{mUtility.intToBytes(mCommandCounter, 2), mTranscationIdentifier,
                                Arrays.copyOfRange(cmnd.mHeader, 5, cmnd.mHeader.length), cmnd.mData});
                        bytMACCmdResp = calculateMac(macData);
                    } else if (cmnd.mHeader.length <= 5) {
                        // Here an ISO header of 5 bytes or fewer adds only the data after code,
                        // counter and TI; any other command set yields a null MAC.
                        boolean checker = (cmnd.mCmdSet == IDESFireEV1.CommandSet.ISO) ? true : false;
                        bytMACCmdResp = checker ? calculateMac(mUtility.append(cmnd.getCommand(), new byte[][]{mUtility.intToBytes(mCommandCounter, 2),
                                mTranscationIdentifier, cmnd.mData}))
                                : null;
                    }
                    cmnd.mData = data;
                    return bytMACCmdResp;
                }
            // AES without EV2 authentication falls through to this case and so reaches the EV1
            // calculation.
            default:
                break;
        }
        return super.calcMAC(cmnd);

    }

    /**
     * Function to check the MAC of PICC response
     *
     * @param response Response to be checked
     * @return {@code boolean} indicating if MAC check is {@code true} or {@code false}
     */
    @Override
    final boolean checkMAC(DESFireResponse response) {

        byte[] bytRecMac;
        byte[] calculatedRecMac;

        // A missing response always fails the check instead of reaching the switch.
        if (response == null) {
            return false;
        }
        switch (mCurrentAuth) {

            // For AES Authentication support
            case AES:
                if (mIsEv2Authenticated) {
                    // EV2 responses must carry at least the 8-byte MAC, otherwise they fail.
                    if (response.mData == null || response.mData.length < 8) {
                        return false;
                    }
                    // For example, with 24 bytes of mData, bytes 16 to 23 are the received MAC and
                    // bytes 0 to 15 are the payload.
                    bytRecMac = Arrays.copyOfRange(response.mData, response.mData.length - 8, response.mData.length);
                    // The expected MAC covers the status byte mSW2, the command counter, the TI
                    // and the payload without its MAC.
                    calculatedRecMac = calculateMac(mUtility.append(response.mSW2, new byte[][]{mUtility.intToBytes(mCommandCounter, 2),
                            mTranscationIdentifier, Arrays.copyOfRange(response.mData, 0, response.mData.length - 8)}));
                    if (Arrays.equals(calculatedRecMac, bytRecMac)) {
                        // On a match the MAC is stripped from mData, so callers see only the
                        // payload; on a mismatch mData is left untouched.
                        response.mData = Arrays.copyOfRange(response.mData, 0, response.mData.length - calculatedRecMac.length);
                        return true;
                    } else {
                        return false;
                    }
                }
            // AES without EV2 falls through here, like every other auth type, to the EV1 check.
            default:
                return super.checkMAC(response);
        }
    }
}
