package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.stringcipher.runtime.IndexHolder;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.ultralight.UltralightAESCommand;

/**
 * MIFARE DUOX card on top of DESFireEV3. It keeps its own DUOX authentication state in
 * mCurrentDUOXAuth, next to the inherited mCurrentAuth.
 */
class MifareDUOX extends DESFireEV3 implements IMifareDUOX {
    private static final byte[] byteTable = null;
    private static final int byteTableSeed = 0;
    private static int decodeCounter;
    private static int decodeToggle = 1;
    private static long decodeKey;
    private static char[] encodedChars;
    private static int initFlowCounter;
    private static int initFlowToggle;
    private static int flowCounter;
    private static int flowToggle;
    private static final String TAG;
    private CurveID curveID;
    /**
     * Null means no DUOX authentication is recorded, and getAuthStatus then returns a fixed
     * decoded text. setCurrentAuth and isoInternalAuthenticate set it.
     */
    private IMifareDUOX.AuthType mCurrentDUOXAuth = null;

    static {
        initByteTable();
        initFlowCounter = 0;
        initFlowToggle = 1;
        flowCounter = 0;
        flowToggle = 1;
        // decodeString reads encodedChars and decodeKey, so the first decode (TAG below) comes
        // only after both table set-up calls.
        initStringTable();
        int offset = 76 - android.os.Process.getGidForName("");
        char key = (char) (Color.blue(0) + 46191);
        int length = 10 - Color.red(0);
        Object[] out = new Object[1];
        decodeString(offset, key, length, out);
        TAG = ((String) out[0]).intern();
        int step = initFlowCounter + 21;
        initFlowToggle = step % 128;
        int parity = step % 2;
    }

    /**
     * Decodes {@code length} characters of the encoded table starting at {@code offset}
     * with the given key and stores the resulting string in {@code out[0]}.
     */
    private static void decodeString(int offset, char key, int length, Object[] out) {
        int zero = 2 % 2;
        IndexHolder holder = new IndexHolder();
        long[] mixed = new long[length];
        holder.index = 0;
        while (holder.index < length) {
            int position = holder.index;
            // The first pass keeps each decoded value as a long. The index passed in is relative
            // to offset.
            mixed[position] = CryptoRequestAESAEADResponse.decodeChar(
                    UltralightAESCommand.charValue(encodedChars[offset + position]), position,
                    decodeKey, key);
            ECCPrivateKeysMetaData.increment(holder, holder);
        }
        char[] chars = new char[length];
        holder.index = 0;
        int step = decodeCounter + 119;
        decodeToggle = step % 128;
        int parity = step % 2;
        while (holder.index < length) {
            int loopStep = decodeToggle + 35;
            decodeCounter = loopStep % 128;
            if (loopStep % 2 != 0) {
                // The narrowing to char keeps only the low 16 bits of each decoded value.
                chars[holder.index] = (char) (int) mixed[holder.index];
                ECCPrivateKeysMetaData.increment(holder, holder);
                throw null;
            }
            chars[holder.index] = (char) (int) mixed[holder.index];
            ECCPrivateKeysMetaData.increment(holder, holder);
        }
        out[0] = new String(chars);
    }

    MifareDUOX(CustomModules modules) {
        super(modules);
        // Assigned after super(), so this value replaces any type the parent constructor set.
        mType = CardType.MifareDUOX;
        // DUOX uses 256-byte PICC frames.
        setPICCFrameSize(PICCFrameSize.PICC_FRAME_SIZE_256);
    }

    @Override
    public String getDeliveryType() {
        int zero = 2 % 2;
        // Version byte 2 is read below, so a null or short version array falls through to the
        // fixed text at the end.
        if (getType() == CardType.MifareDUOX && getVersion() != null && getVersion().length > 3) {
            int totalMemory = getTotalMemory();
            int variant;
            // variant is 1 only when version byte 2 equals 2. Only then is the format suffix
            // filled in; otherwise the format receives "".
            if (getVersion()[2] == 2) {
                variant = 1;
            } else {
                variant = 0;
            }
            String suffix = "";
            // Only 2560, 5120, 8192 and 16384 bytes of total memory have their own format. Any
            // other size returns a fixed text with no suffix. Example: memory 8192 with version
            // byte 2 = 2 takes the 8192 format and fills the suffix.
            if (totalMemory != 2560) {
                if (totalMemory != 5120) {
                    if (totalMemory != 8192) {
                        if (totalMemory != 16384) {
                            int offset = 53 - TextUtils.getOffsetBefore("", 0);
                            float pointLength = PointF.length(0.0F, 0.0F);
                            char key = (char) ((pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 62074);
                            int length = (ViewConfiguration.getPressedStateDuration() >> 16) + 7;
                            Object[] out = new Object[1];
                            decodeString(offset, key, length, out);
                            return ((String) out[0]).intern();
                        }
                        int offset = 40 - KeyEvent.keyCodeFromString("");
                        char key = (char) (View.MeasureSpec.getSize(0) + 59187);
                        int length = 13 - Gravity.getAbsoluteGravity(0, 0);
                        Object[] out = new Object[1];
                        decodeString(offset, key, length, out);
                        String format = ((String) out[0]).intern();
                        if (variant != 0) {
                            int step = flowCounter + 17;
                            flowToggle = step % 128;
                            if (step % 2 == 0) {
                                int suffixOffset = 86 << AndroidCharacter.getMirror('\u007f');
                                char suffixKey = (char) (ImageFormat.getBitsPerPixel(1) + 45212);
                                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                int suffixLength = zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1;
                                Object[] suffixOut = new Object[1];
                                decodeString(suffixOffset, suffixKey, suffixLength, suffixOut);
                                suffix = ((String) suffixOut[0]).intern();
                            } else {
                                int suffixOffset = AndroidCharacter.getMirror('0') - 35;
                                char suffixKey = (char) (45212 - ImageFormat.getBitsPerPixel(0));
                                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                int suffixLength = zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1;
                                Object[] suffixOut = new Object[1];
                                decodeString(suffixOffset, suffixKey, suffixLength, suffixOut);
                                suffix = ((String) suffixOut[0]).intern();
                            }
                        }
                        return String.format(format, suffix);
                    }
                    int offset = 27 - (KeyEvent.getMaxKeyCode() >> 16);
                    char key = (char) (54595 - (ViewConfiguration.getScrollDefaultDelay() >> 16));
                    int length = (ViewConfiguration.getEdgeSlop() >> 16) + 13;
                    Object[] out = new Object[1];
                    decodeString(offset, key, length, out);
                    String format = ((String) out[0]).intern();
                    if (variant != 0) {
                        int step = flowCounter + 23;
                        flowToggle = step % 128;
                        int parity = step % 2;
                        int suffixOffset = 13 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                        char suffixKey = (char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 45213);
                        int suffixLength = 1 - (android.os.Process.myPid() >> 22);
                        Object[] suffixOut = new Object[1];
                        decodeString(suffixOffset, suffixKey, suffixLength, suffixOut);
                        suffix = ((String) suffixOut[0]).intern();
                    }
                    return String.format(format, suffix);
                }
                int offset = 14 - Drawable.resolveOpacity(0, 0);
                char key = (char) (53116 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
                int length = android.os.Process.getGidForName("") + 14;
                Object[] out = new Object[1];
                decodeString(offset, key, length, out);
                String format = ((String) out[0]).intern();
                // variant is only 0 or 1, so this test is the same as variant != 0 in the other
                // branches.
                if ((variant ^ 1) != 1) {
                    int step = flowToggle + 33;
                    flowCounter = step % 128;
                    int parity = step % 2;
                    int suffixOffset = 13 - (ViewConfiguration.getFadingEdgeLength() >> 16);
                    char suffixKey = (char) (Color.rgb(0, 0, 0) + 16822429);
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    int suffixLength = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 1;
                    Object[] suffixOut = new Object[1];
                    decodeString(suffixOffset, suffixKey, suffixLength, suffixOut);
                    suffix = ((String) suffixOut[0]).intern();
                }
                return String.format(format, suffix);
            }
            int offset = ViewConfiguration.getScrollBarFadeDuration() >> 16;
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            char key = (char) (1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
            int length = 13 - (ViewConfiguration.getFadingEdgeLength() >> 16);
            Object[] out = new Object[1];
            decodeString(offset, key, length, out);
            String format = ((String) out[0]).intern();
            if (variant != 0) {
                int suffixOffset = 13 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                char suffixKey = (char) (TextUtils.getTrimmedLength("") + 45213);
                int suffixLength = 1 - (ViewConfiguration.getWindowTouchSlop() >> 8);
                Object[] suffixOut = new Object[1];
                decodeString(suffixOffset, suffixKey, suffixLength, suffixOut);
                suffix = ((String) suffixOut[0]).intern();
            }
            return String.format(format, suffix);
        }
        // Reached when the type is not MifareDUOX or the version array is null or shorter than 4
        // bytes.
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        int offset = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 52;
        char key = (char) (Gravity.getAbsoluteGravity(0, 0) + 62074);
        int length = 7 - (ViewConfiguration.getEdgeSlop() >> 16);
        Object[] out = new Object[1];
        decodeString(offset, key, length, out);
        return ((String) out[0]).intern();
    }

    @Override
    public String getAuthStatus() {
        int zero = 2 % 2;
        int step = flowToggle + 109;
        flowCounter = step % 128;
        int parity = step % 2;
        IMifareDUOX.AuthType mCurrentDUOXAuth = this.mCurrentDUOXAuth;
        if (mCurrentDUOXAuth == null) {
            int offset = 60 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
            char key = (char) (51824 - ExpandableListView.getPackedPositionGroup(0L));
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            int length = 18 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
            Object[] out = new Object[1];
            decodeString(offset, key, length, out);
            return ((String) out[0]).intern();
        }
        // An existing DUOX authentication is reported by its enum name.
        String status = mCurrentDUOXAuth.toString();
        int nextStep = flowToggle + 21;
        flowCounter = nextStep % 128;
        if (nextStep % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return status;
    }

    /**
     * mCurrentAuth always takes the new value. Only AES carries over to DUOX as AuthType.AES.
     * Every other type clears the DUOX state to null.
     */
    @Override
    void setCurrentAuth(IDESFireEV1.AuthType authType) {
        int zero = 2 % 2;
        int step = flowCounter + 19;
        flowToggle = step % 128;
        if (step % 2 == 0) {
            this.mCurrentAuth = authType;
            IDESFireEV1.AuthType type = IDESFireEV1.AuthType.AES;
            int trap = 16 / 0;
            if (authType != type) {
                mCurrentDUOXAuth = null;
                return;
            }
        } else {
            this.mCurrentAuth = authType;
            if (authType != IDESFireEV1.AuthType.AES) {
                mCurrentDUOXAuth = null;
                return;
            }
        }
        int nextStep = flowCounter + 123;
        flowToggle = nextStep % 128;
        int parity = nextStep % 2;
        mCurrentDUOXAuth = IMifareDUOX.AuthType.AES;
    }

    @Override
    public byte[] isoInternalAuthenticate(int keyno, byte[] randomdata, byte[] authdata) {
        int zero = 2 % 2;
        int step = flowToggle + 101;
        flowCounter = step % 128;
        int parity = step % 2;
        // The current command set is saved here because the command is sent in ISO framing. It is
        // put back after the response is logged.
        IDESFireEV1.CommandSet savedCommandSet = getCommandSet();
        setCommandSet(IDESFireEV1.CommandSet.ISO);
        // The key number is checked before any command data is built or sent.
        ParameterValidator.validateKeyNumberForMifareDUOX(keyno);
        // Nested TLV: tag 0x7C with length 0x12 (18) wraps tag 0x81 with length 0x10 (16) plus
        // randomdata. The outer length is 2 + 16 = 18, so it only matches a 16-byte randomdata.
        byte[][] cmdParts = {{124, 18}, CustomModules.getUtility().append(new byte[][]{{-127, 16}, randomdata})};
        byte[] cmdData = CustomModules.getUtility().append(cmdParts);
        if (authdata != null) {
            int authStep = flowCounter + 13;
            flowToggle = authStep % 128;
            int authParity = authStep % 2;
            // With authdata, tag 0x80 with its length is placed before the 0x7C block. The length
            // is cast to one byte, so data over 255 bytes wraps the length. Example: 8 bytes of
            // authdata gives 80 08 followed by the 8 bytes and then 7C 12 ...
            byte[][] authParts = {CustomModules.getUtility().append(new byte[][]{{-128, (byte) authdata.length}, authdata}), cmdData};
            cmdData = CustomModules.getUtility().append(authParts);
        }
        ILogger logger = modulesObj.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = 77 - View.combineMeasuredStates(0, 0);
        float maxVolume = AudioTrack.getMaxVolume();
        char tagKey = (char) (46192 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
        int tagLength = TextUtils.indexOf("", '0', 0) + 11;
        Object[] tagOut = new Object[1];
        decodeString(tagOffset, tagKey, tagLength, tagOut);
        String tag = ((String) tagOut[0]).intern();
        int messageOffset = 87 - Color.green(0);
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        char messageKey = (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
        int messageLength = View.resolveSizeAndState(0, 0, 0) + 27;
        Object[] messageOut = new Object[1];
        decodeString(messageOffset, messageKey, messageLength, messageOut);
        logger.log(level, tag, ((String) messageOut[0]).intern());
        // INS 0x88 is ISO 7816-4 INTERNAL AUTHENTICATE. P1 is 0, P2 is the key number, and the
        // command goes in plain communication mode.
        DESFireCommand commandObj = new DESFireCommand((byte) -120, (byte) 0, (byte) keyno, cmdData, (byte) 0,
                IDESFireEV1.CommunicationType.Plain);
        // The response is parsed with the ISO command set that is active at this point.
        DESFireResponse resObj = new DESFireResponse(IDESFireEV1.CommunicationType.Plain, getCommandSet());
        transceive(commandObj, resObj);
        ILogger responseLogger = modulesObj.getLogger();
        ILogger.LogLevel responseLevel = ILogger.LogLevel.DEBUG;
        int responseTagOffset = 76 - TextUtils.lastIndexOf("", '0', 0);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        char responseTagKey = (char) (46192 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
        int responseTagLength = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 10;
        Object[] responseTagOut = new Object[1];
        decodeString(responseTagOffset, responseTagKey, responseTagLength, responseTagOut);
        String responseTag = ((String) responseTagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        int prefixOffset = (ViewConfiguration.getTouchSlop() >> 8) + 114;
        char prefixKey = (char) (KeyEvent.getDeadChar(0, 0) + 65);
        int prefixLength = 42 - Color.red(0);
        Object[] prefixOut = new Object[1];
        decodeString(prefixOffset, prefixKey, prefixLength, prefixOut);
        // The full response data is logged in hex at DEBUG level.
        responseLogger.log(responseLevel, responseTag,
                builder.append(((String) prefixOut[0]).intern())
                .append(CustomModules.getUtility().byteToHexString(resObj.mData)).toString());
        setCommandSet(savedCommandSet);
        // ECC is recorded only after transceive returns. The raw response data goes back to the
        // caller without further checks here.
        mCurrentDUOXAuth = IMifareDUOX.AuthType.ECC;
        return resObj.mData;
    }
}
