/*
 * Adds two operations to DESFireEV1: an ISO-only virtual card selection, and a key change that
 * remaps the key number first. selectVirtualCard checks its inputs and sends an ISO SELECT for the
 * given AID through modulesObj's transceiver. When the reply has one specific 36-byte layout, it
 * decrypts part of the reply with the auth key, builds an 8-byte proof from a CMAC under the MAC
 * key and sends that proof in a second APDU. changeKey hands the cryptographic work to
 * changeKeyHelper and turns array index failures into InvalidResponseLengthException. Both methods
 * advance the static counters decode and getReader, and all their log tags and messages come from
 * decryptString.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;
import java.util.Arrays;

public class DESFireEV2 extends DESFireEV1 implements IDESFireEV2{

    /**
     * Static counter shared with getReader by every instance; each method reassigns it as a sum
     * modulo 128, so it stays in 0..127.
     */
    private static int decode;
    /**
     * Second shared counter, starting at 1, updated the same way as decode.
     */
    private static int getReader = 1;

    /**
     * Passed with mSelectedApplication to DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled, which may
     * rewrite the key number in changeKey; it starts at 0.
     */
    protected int iSAI = 0;
	
	/**
	 * Reset to false right before each changeKeyHelper call in changeKey.
	 */
	private boolean ev2ChangeKey = false;
                                                                     
    //=============================================select virtual card
    @Override
    public byte[] selectVirtualCard(byte[] cmDFAid, IKeyData authKey, IKeyData macKey) {
        
       int y = 2 % 2;
       // The parity of this counter picks which of two decryptString results becomes the tag used
       // by every log call in this method.
       int counter = getReader + 79;
       decode = counter % 128;
        String tag;
        if (counter % 2 != 0) {
            float minVolume = AudioTrack.getMinVolume();
            int tagOffset = 84 % (minVolume > 2.0F ? 1 : minVolume == 2.0F ? 0 : -1);
            char tagKey = (char) (View.MeasureSpec.makeMeasureSpec(0, 1) * 6137);
            int tagLength = TextUtils.indexOf("", "", 0, 0) + 115;
            Object[] tagOut = new Object[1];
            decryptString(tagOffset, tagKey, tagLength, tagOut);
            tag = ((String) tagOut[0]).intern();
        } else {
            float minVolume = AudioTrack.getMinVolume();
            int tagOffset = 69 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
            char tagKey = (char) (12719 - View.MeasureSpec.makeMeasureSpec(0, 0));
            int tagLength = TextUtils.indexOf("", "", 0, 0) + 10;
            Object[] tagOut = new Object[1];
            decryptString(tagOffset, tagKey, tagLength, tagOut);
            tag = ((String) tagOut[0]).intern();
        }
        
        // Only the ISO command set is accepted; any other set skips all I/O and throws
        // UsageException in the else branch.
        if (this.getCommandSet() == IDESFireEV1.CommandSet.ISO) {
            // The AID, authKey and macKey are checked in that order, and the first one that is
            // missing throws UsageException before anything is sent to the card.
            if (cmDFAid == null || cmDFAid.length == 0) {
                float complexToFloat = TypedValue.complexToFloat(0);
                int offset = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 1219;
                char key = (char) (ViewConfiguration.getTouchSlop() >> 8);
                int length = TextUtils.lastIndexOf("", '0') + 25;
                Object[] out = new Object[1];
                decryptString(offset, key, length, out);
                String message = ((String) out[0]).intern();
                throw new UsageException(message);
            }
            if (authKey == null) {
                int offset = (ViewConfiguration.getJumpTapTimeout() >> 16) + 1243;
                char key = (char) ((android.os.Process.myPid() >> 22) + 16330);
                int length = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 31;
                Object[] out = new Object[1];
                decryptString(offset, key, length, out);
                String message = ((String) out[0]).intern();
                throw new UsageException(message);
            }
            if (macKey == null) {
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                int offset = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 1273;
                char key = (char) (2715 - Gravity.getAbsoluteGravity(0, 0));
                int length = TextUtils.getTrimmedLength("") + 31;
                Object[] out = new Object[1];
                decryptString(offset, key, length, out);
                String message = ((String) out[0]).intern();
                throw new UsageException(message);
            }
            
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            int aidOffset = 1306 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
            char aidKey = (char) (-1 - TextUtils.indexOf("", '0', 0, 0));
            int aidLength = KeyEvent.normalizeMetaState(0) + 40;
            Object[] aidLabel = new Object[1];
            decryptString(aidOffset, aidKey, aidLength, aidLabel);
            modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, tag, ((String) aidLabel[0]).intern() + mUtility.byteToHexString(cmDFAid));
            
            // new byte[1] already holds one 0x00, so the finished command reads 00 A4 04 00 Lc AID
            // 00; a 7-byte AID gives 13 bytes with Lc = 0x07.
            byte[] command = new byte[1];
            command = CustomModules.getUtility().append(command, (byte) 0xA4);
            command = CustomModules.getUtility().append(command, (byte) 0x04);
            command = CustomModules.getUtility().append(command, (byte) 0x00);
            command = CustomModules.getUtility().append(command, (byte) cmDFAid.length);
            command = CustomModules.getUtility().append(new byte[][] {command, cmDFAid});
            command = CustomModules.getUtility().append(command, (byte) 0);//le byte
            
            int commandOffset = 1345 - Color.red(0);
            char commandKey = (char) (62012 - ImageFormat.getBitsPerPixel(0));
            int commandLength = (ViewConfiguration.getEdgeSlop() >> 16) + 23;
            Object[] commandLabel = new Object[1];
            decryptString(commandOffset, commandKey, commandLength, commandLabel);
            modulesObj.getLogger().log(ILogger.LogLevel.INFO, tag, ((String) commandLabel[0]).intern() + mUtility.byteToHexString(command));
            
            // The reply is expected to end in a two-byte status word, which the code below strips
            // off.
            byte[] response = modulesObj.getTransceive().apduExchange(command);
            
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            int responseOffset = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 1368;
            char responseKey = (char) ExpandableListView.getPackedPositionType(0L);
            int responseLength = (byte) KeyEvent.getModifierMetaStateMask() + 21;
            Object[] responseLabel = new Object[1];
            decryptString(responseOffset, responseKey, responseLength, responseLabel);
            modulesObj.getLogger().log(ILogger.LogLevel.INFO, tag, ((String) responseLabel[0]).intern() + mUtility.byteToHexString(response));
            
             // The reply is checked here, before any length test or slicing.
             DESFireUtil.invalidResponseISO(response);
            
            // A reply of only the status word carries no data, so an empty array is returned and
            // no second exchange happens.
            if (2 == response.length) {
                return new byte[] {};
            }
            byte[] result = Arrays.copyOfRange(response, 0, (response.length - 2));
            // 36 bytes fit a 4-byte header (6F 22 85 20) plus two 16-byte blocks; if the length or
            // any header byte differs, the stripped data is returned as it is.
            if (result.length == 36 && result[0] == (byte) 0x6F) {
                
                // Moves the shared counters forward; getReader is set here, and decode again once
                // result[1] and result[2] match.
                int checkCounter = decode + 55;
                int checkState = checkCounter % 128;
                getReader = checkState;
                
                if (result[1] == (byte) 0x22
                        && result[2] == (byte) 0x85) {
                    checkState += 67;
                    decode = checkState % 128;
                    if (result[3] == (byte) 0x20) {
                    
                        // For a 38-byte reply, result holds 36 bytes: rndA is bytes 4..19 and rsc
                        // is bytes 20..35, each 16 bytes long.
                        byte[] rndA = Arrays.copyOfRange(result, 4, 20);
                        byte[] rsc = Arrays.copyOfRange(result, 20, result.length);
                        byte[] iv = new byte[16];
                        // rsc is AES-CBC decrypted with authKey under a 16-byte all-zero IV.
                        byte[] temp = getmCbcAESCryptogram().decrypt(authKey, iv, rsc);
                        // The decrypted block is XORed with rndA and stripped by
                        // removeZeroPadding, and this value replaces result, so the caller
                        // receives it instead of the raw card data.
                        result = removeZeroPadding(CustomModules.getUtility().xor(temp, rndA));
                        byte[] rndA_modified = CustomModules.getUtility().append(new byte[][] {rndA, result});
                        
                        // The CMAC input is rndA followed by the recovered value.
                        byte[] finalCmac = getmEcbAESCryptogram().getCMAC(macKey, rndA_modified);
                        
                        // keep only the odd-indexed CMAC bytes (8 of 16)
                        byte[] outTemp = new byte[8];
                        // Copies in place: j = 0..7 takes byte i = 2j + 1, so bytes 1, 3, ..., 15
                        // move to 0..7. Each source index lies above every slot already written,
                        // so no source byte is overwritten before it is read.
                        for (int i = 1, j = 0; i < 16; i = i + 2, j++) {
                            finalCmac[j] = finalCmac[i];
                        }
                        System.arraycopy(finalCmac, 0, outTemp, 0, outTemp.length);
                        
                        // Header 00 82 00 00 with Lc = 08, followed by the 8 CMAC bytes, gives a
                        // 13-byte command.
                        byte[] commandCheckCmac = new byte[] { (byte) 0x00, (byte) 0x82, 0x00, 0x00, 0x08 };
                        commandCheckCmac = Arrays.copyOf(commandCheckCmac, commandCheckCmac.length
                                + outTemp.length);
                        System.arraycopy(outTemp, 0, commandCheckCmac, 5, outTemp.length);
                        
                        int checkOffset = Color.blue(0) + 1345;
                        char checkKey = (char) (View.getDefaultSize(0, 0) + 62013);
                        int checkLength = 23 - TextUtils.indexOf("", "", 0);
                        Object[] checkLabel = new Object[1];
                        decryptString(checkOffset, checkKey, checkLength, checkLabel);
                        modulesObj.getLogger().log(ILogger.LogLevel.INFO, tag, ((String) checkLabel[0]).intern() + mUtility.byteToHexString(commandCheckCmac));
                        
                        // The check reply is only logged and validated; it does not change what
                        // the method returns.
                        byte[] checkResponse = modulesObj.getTransceive().apduExchange(commandCheckCmac);
                        
                        float maxVolume = AudioTrack.getMaxVolume();
                        int checkResponseOffset = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 1367;
                        char checkResponseKey = (char) Color.red(0);
                        int checkResponseLength = (ViewConfiguration.getLongPressTimeout() >> 16) + 20;
                        Object[] checkResponseLabel = new Object[1];
                        decryptString(checkResponseOffset, checkResponseKey, checkResponseLength, checkResponseLabel);
                        modulesObj.getLogger().log(ILogger.LogLevel.INFO, tag, ((String) checkResponseLabel[0]).intern() + mUtility.byteToHexString(checkResponse));
                        
                        DESFireUtil.invalidResponseISO(checkResponse);
                    }
                }
            }
            // For the matching layout this is the recovered value; otherwise it is the response
            // without its status word.
            return result;
        } else {
            // Reached for any non-ISO command set; a UsageException carrying a decryptString
            // message is thrown.
            int offset = 1184 - ImageFormat.getBitsPerPixel(0);
            char key = (char) (android.os.Process.myPid() >> 22);
            float complexToFloat = TypedValue.complexToFloat(0);
            int length = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 34;
            Object[] out = new Object[1];
            decryptString(offset, key, length, out);
            String message = ((String) out[0]).intern();
            throw new UsageException(message);
        }
    }

    @Override
    public void changeKey(int keyNo, KeyType keyType, byte[] newKey, byte[] oldKey,
                          byte keyVersion) {
        
        int y = 2 % 2;
        // Advances the shared counters before any card work; parity is computed but not used
        // further.
        int counter = decode + 9;
        getReader = counter % 128;
        int parity = counter % 2;
        
        try {
            // The caller's keyNo may be replaced here, depending on the selected application and
            // iSAI, before it reaches changeKeyHelper.
            keyNo = DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication,
                    iSAI, keyNo);
			ev2ChangeKey = false;
            // The command byte (byte) -60 equals 0xC4. The response from changeKeyHelper is
            // checked with invalidResponse(), whose failure leaves the method before any log call.
            changeKeyHelper(0, keyNo, newKey, oldKey, keyVersion,
                    keyType, (byte) -60).invalidResponse();
            
            // This DEBUG log runs only when the helper and the response check finish without an
            // exception.
            ILogger logger = modulesObj.getLogger();
            int tagOffset = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 69;
            char tagKey = (char) (ImageFormat.getBitsPerPixel(0) + 12720);
            int tagLength = 10 - (ViewConfiguration.getJumpTapTimeout() >> 16);
            Object[] tagOut = new Object[1];
            decryptString(tagOffset, tagKey, tagLength, tagOut);
            String tag = ((String) tagOut[0]).intern();
            int messageOffset = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 1388;
            char messageKey = (char) View.MeasureSpec.getSize(0);
            int messageLength = MotionEvent.axisFromString("") + 25;
            Object[] messageOut = new Object[1];
            decryptString(messageOffset, messageKey, messageLength, messageOut);
            logger.log(ILogger.LogLevel.DEBUG, tag, ((String) messageOut[0]).intern());
            
        } catch (ArrayIndexOutOfBoundsException e) {
            // Any ArrayIndexOutOfBoundsException raised inside the try, such as from slicing a
            // short response, becomes an InvalidResponseLengthException with a decryptString
            // message. Other exceptions pass through unchanged.
            int offset = 640 - View.MeasureSpec.getSize(0);
            char key = (char) TextUtils.indexOf("", "", 0);
            int length = (byte) KeyEvent.getModifierMetaStateMask() + 40;
            Object[] out = new Object[1];
            decryptString(offset, key, length, out);
            String message = ((String) out[0]).intern();
            throw new InvalidResponseLengthException(message);
        }
        
        // Both assignments use the same getReader snapshot, so decode ends up as (getReader + 57)
        // % 128; the parities are not used afterwards.
        int currentReader = getReader;
        int firstCounter = currentReader + 57;
        decode = firstCounter % 128;
        int firstParity = firstCounter % 2;
        int secondCounter = currentReader + 57;
        decode = secondCounter % 128;
        int secondParity = secondCounter % 2;
        
        // A second DEBUG log with a different message, written after the try block on every
        // successful call.
        ILogger logger = modulesObj.getLogger();
        int tagOffset = 69 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
        char tagKey = (char) (12719 - (ViewConfiguration.getLongPressTimeout() >> 16));
        int tagLength = 10 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        Object[] tagOut = new Object[1];
        decryptString(tagOffset, tagKey, tagLength, tagOut);
        String tag = ((String) tagOut[0]).intern();
        int messageOffset = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1412;
        char messageKey = (char) (35334 - View.resolveSizeAndState(0, 0, 0));
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        int messageLength = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 24;
        Object[] messageOut = new Object[1];
        decryptString(messageOffset, messageKey, messageLength, messageOut);
        logger.log(ILogger.LogLevel.DEBUG, tag, ((String) messageOut[0]).intern());
        
    }

}
