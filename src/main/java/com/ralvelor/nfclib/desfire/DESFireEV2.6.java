/*
 * Adds key-set management commands on top of DESFireEV1. Each command maps its key-set number
 * through DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled, wraps the payload in a MACed
 * DESFireCommand, sends it through the inherited transceive, checks the reply with
 * DESFireUtil.invalidResponse, and logs at DEBUG level a tag and message built by decodeString. An
 * ArrayIndexOutOfBoundsException raised anywhere in that sequence is rethrown as
 * InvalidResponseLengthException. Application creation is left to the parent class. Two static
 * counters are advanced on most paths, so every instance shares and changes them.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.interfaces.ILogger;

public class DESFireEV2 extends DESFireEV1 implements IDESFireEV2 {
    /**
     * Static, so shared by all instances. Together with getReader it is rewritten in turn: each
     * new value is the other counter plus a positive constant, modulo 128. Because both start
     * non-negative, both stay in 0..127. For example, getReader 1 plus 87 gives decode 88.
     */
    private static int decode;
    private static int getReader = 1;

    /**
     * The SAI value passed with mSelectedApplication to updateKeyNumOrFileNumIfSAIEnabled. That
     * call's result, cast to byte, is the key-set number actually sent. It starts at 0 and is
     * protected, so subclasses and package code can change it between calls.
     */
    protected int iSAI = 0;

    @Override
    public void initializeKeySet(byte keySetNo, KeyType keyType) {
        int zero = 2 % 2;
        try {
            // The helper returns an int, and the byte cast keeps only its low eight bits. A value
            // outside -128..127 would therefore be truncated silently.
            byte keyNo = (byte) DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, keySetNo);
            int keyTypeCode;
            // Maps the key type to the code sent after the key-set number. AES256 gives 3, so if
            // the helper leaves key set 2 unchanged the payload is {2, 3}. Any type without a
            // case, including null-free unknown constants, sends 0.
            switch (keyType) {
                case THREE_KEY_THREEDES:
                    keyTypeCode = 1;
                    break;
                case AES128: {
                    // Besides choosing code 2, this branch advances getReader from decode. For
                    // example, with decode 0 it becomes 113.
                    int state = decode + 113;
                    getReader = state % 128;
                    int parity = state % 2;
                    keyTypeCode = 2;
                    break;
                }
                case AES256:
                    keyTypeCode = 3;
                    break;
                default:
                    keyTypeCode = 0;
                    break;
            }
            byte[] keySettings = {keyNo, (byte) keyTypeCode};
            IDESFireEV1.CommunicationType commType = IDESFireEV1.CommunicationType.MACed;
            IDESFireEV1.CommandSet cmdSet = this.mCmdSet;
            // Command byte 86 (0x56) carries the two-byte payload. It is sent in MACed mode under
            // the command set the session is using.
            DESFireCommand command = new DESFireCommand((byte) 86, null, keySettings, commType, cmdSet);
            // Only native authentication sets mIsMacDataIncomplete. Other authentication types
            // leave the flag as DESFireCommand initialises it.
            if (mCurrentAuth == IDESFireEV1.AuthType.Native) {
                int state = getReader + 87;
                decode = state % 128;
                int parity = state % 2;
                command.mIsMacDataIncomplete = true;
            }

            // The response uses the same MACed mode and command set as the command, so both halves
            // of the exchange are handled under matching settings.
            DESFireResponse response = new DESFireResponse(IDESFireEV1.CommunicationType.MACed, this.mCmdSet);
            this.transceive(command, response);
            // Runs after transceive has filled the response. The debug log below is written only
            // if neither call throws.
            DESFireUtil.invalidResponse(response);
            ILogger logger = modulesObj.getLogger();
            ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
            // The tag and message are not literals. decodeString builds each one from a start
            // index, a char key and a length, returns it through a one-element array, and the
            // result is interned. Color.argb(0, 0, 0, 0) is 0, so the tag start here is 69.
            int tagStart = Color.argb(0, 0, 0, 0) + 69;
            char tagKey = (char) (KeyEvent.normalizeMetaState(0) + 12719);
            long uptimeMillis = SystemClock.uptimeMillis();
            int tagLength = 11 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
            Object[] tagOut = new Object[1];
            decodeString(tagStart, tagKey, tagLength, tagOut);
            String tag = ((String) tagOut[0]).intern();
            int messageStart = 1880 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            char messageKey = (char) (15311 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
            int messageLength = 32 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
            Object[] messageOut = new Object[1];
            decodeString(messageStart, messageKey, messageLength, messageOut);
            logger.log(level, tag, ((String) messageOut[0]).intern());
        } catch (ArrayIndexOutOfBoundsException e) {
            int errorStart = Color.green(0) + 640;
            char errorKey = (char) View.combineMeasuredStates(0, 0);
            long elapsedRealtime = SystemClock.elapsedRealtime();
            int errorLength = 40 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
            Object[] errorOut = new Object[1];
            decodeString(errorStart, errorKey, errorLength, errorOut);
            String errorMessage = ((String) errorOut[0]).intern();
            throw new InvalidResponseLengthException(errorMessage);
        }
        int state = getReader + 111;
        decode = state % 128;
        if (state % 2 != 0) {
            int fail = 30 / 0;
        }
    }

    @Override
    public void finalizeKeySet(byte keySetNo, byte keySetVersion) {
        int zero = 2 % 2;
        try {
            // The payload is the adjusted key-set number followed by the caller's version byte,
            // which is sent as given.
            byte[] keySettings = {
                (byte) DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, keySetNo), keySetVersion
            };
            IDESFireEV1.CommunicationType commType = IDESFireEV1.CommunicationType.MACed;
            IDESFireEV1.CommandSet cmdSet = this.mCmdSet;
            // Command byte 87 (0x57) follows the same send, check and log sequence as
            // initializeKeySet.
            DESFireCommand command = new DESFireCommand((byte) 87, null, keySettings, commType, cmdSet);
            // As in initializeKeySet, native authentication marks the command's MAC data as
            // incomplete.
            if (mCurrentAuth == IDESFireEV1.AuthType.Native) {
                int state = getReader + 87;
                decode = state % 128;
                int parity = state % 2;
                command.mIsMacDataIncomplete = true;
            }

            DESFireResponse response = new DESFireResponse(IDESFireEV1.CommunicationType.MACed, this.mCmdSet);
            this.transceive(command, response);
            DESFireUtil.invalidResponse(response);
            ILogger logger = modulesObj.getLogger();
            ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
            int tagStart = 69 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
            char tagKey = (char) (TextUtils.indexOf("", '0', 0, 0) + 12720);
            int tagLength = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 10;
            Object[] tagOut = new Object[1];
            decodeString(tagStart, tagKey, tagLength, tagOut);
            String tag = ((String) tagOut[0]).intern();
            int messageStart = 1911 - TextUtils.lastIndexOf("", '0', 0, 0);
            char messageKey = (char) (ExpandableListView.getPackedPositionType(0L) + 58534);
            double quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            int messageLength = (quartSecDegrees > 0.0 ? 1 : quartSecDegrees == 0.0 ? 0 : -1) + 30;
            Object[] messageOut = new Object[1];
            decodeString(messageStart, messageKey, messageLength, messageOut);
            logger.log(level, tag, ((String) messageOut[0]).intern());
        } catch (ArrayIndexOutOfBoundsException e) {
            int errorStart = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 640;
            char errorKey = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
            int errorLength = 39 - ExpandableListView.getPackedPositionGroup(0L);
            Object[] errorOut = new Object[1];
            decodeString(errorStart, errorKey, errorLength, errorOut);
            String errorMessage = ((String) errorOut[0]).intern();
            throw new InvalidResponseLengthException(errorMessage);
        }
        int state = getReader + 97;
        decode = state % 128;
        if (state % 2 != 0) {
            throw null;
        }
    }

    @Override
    public void rollKeySet(byte keySetNo) {
        int zero = 2 % 2;
        try {
            // Rolling needs only the adjusted key-set number, so the payload is a single byte.
            byte[] keySettings = {
                (byte) DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, keySetNo)
            };
            IDESFireEV1.CommunicationType commType = IDESFireEV1.CommunicationType.MACed;
            IDESFireEV1.CommandSet cmdSet = this.mCmdSet;
            // Command byte 85 (0x55), sent MACed like the other key-set commands.
            DESFireCommand command = new DESFireCommand((byte) 85, null, keySettings, commType, cmdSet);
            if (mCurrentAuth == IDESFireEV1.AuthType.Native) {
                int state = getReader + 13;
                decode = state % 128;
                int parity = state % 2;
                // Whichever parity the counter has, native authentication ends with
                // mIsMacDataIncomplete set, as in the other two commands.
                if (parity != 0) {
                    command.mIsMacDataIncomplete = true;
                } else {
                    command.mIsMacDataIncomplete = true;
                }
            }

            // The response is created after the command is fully configured. transceive receives
            // both and fills this object from the reply.
            DESFireResponse response = new DESFireResponse(IDESFireEV1.CommunicationType.MACed, this.mCmdSet);
            this.transceive(command, response);
            DESFireUtil.invalidResponse(response);
            ILogger logger = modulesObj.getLogger();
            ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
            int tagStart = 69 - KeyEvent.normalizeMetaState(0);
            char tagKey = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 12720);
            int tagLength = 10 - Color.red(0);
            Object[] tagOut = new Object[1];
            decodeString(tagStart, tagKey, tagLength, tagOut);
            String tag = ((String) tagOut[0]).intern();
            float scrollFriction = ViewConfiguration.getScrollFriction();
            int messageStart = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 1941;
            char messageKey = (char) (-1 - ImageFormat.getBitsPerPixel(0));
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            int messageLength = 26 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
            Object[] messageOut = new Object[1];
            decodeString(messageStart, messageKey, messageLength, messageOut);
            logger.log(level, tag, ((String) messageOut[0]).intern());
        } catch (ArrayIndexOutOfBoundsException e) {
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            int errorStart = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 641;
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            char errorKey = (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1);
            int errorLength = Color.blue(0) + 39;
            Object[] errorOut = new Object[1];
            decodeString(errorStart, errorKey, errorLength, errorOut);
            String errorMessage = ((String) errorOut[0]).intern();
            throw new InvalidResponseLengthException(errorMessage);
        }
        int state = decode + 7;
        getReader = state % 128;
        if (state % 2 == 0) {
            throw null;
        }
    }

    @Override
    public void createApplication(byte[] appId, EV2ApplicationKeySettings settings, byte[] fids, byte[] secfids) {
        int zero = 2 % 2;
        // The parent class does the actual creation with the application ID, EV2 settings and both
        // FID arrays. This override also advances decode from getReader, so getReader 1 gives
        // decode 38.
        int state = getReader + 37;
        decode = state % 128;
        if (state % 2 != 0) {
            super.createApplication(appId, settings, fids, secfids);
            throw null;
        }
        super.createApplication(appId, settings, fids, secfids);
    }

    @Override
    public void createApplication(byte[] appId, EV2ApplicationKeySettings settings) {
        int zero = 2 % 2;
        // Delegates to the parent's two-argument form. The counter updates before and after the
        // call change neither its arguments nor its outcome. For example, decode 0 sets getReader
        // to 87, then to 81 after the call.
        int state = decode + 87;
        getReader = state % 128;
        int parity = state % 2;
        super.createApplication(appId, settings);
        int nextState = decode + 81;
        getReader = nextState % 128;
        int nextParity = nextState % 2;
    }
}
