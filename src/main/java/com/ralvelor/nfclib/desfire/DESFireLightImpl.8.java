package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IAsymmetricCryptoGram;
import com.ralvelor.nfclib.interfaces.ILogger;
import java.util.Arrays;

/**
 * Card-level operations for a DESFire Light card. Commands go through the shared
 * MIFAREPrimeCommandController.INS, and each step is logged at DEBUG through the CustomModules
 * logger or mLogger. Every log tag and message comes from decodeString, which fills element 0 of
 * the one-slot array it is given; the result is interned before use.
 */
class DESFireLightImpl implements IDESFireLight {

    private final CustomModules customModules;
    private final ILogger mLogger;
    // Counters stepped by the obfuscated control flow.
    private static int slot = 1;
    /**
     * Both counters are static, so a call on any instance moves them for every other instance.
     */
    private static int cursor;

    /**
     * Reads the card's signature bytes. If the version check below matches and the session is not
     * authenticated, it throws UsageException before any command is sent. Any other version is
     * read without an authentication check.
     */
    @Override
    public byte[] readSignature() {
        int i = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = android.os.Process.getGidForName("") + 4543;
        int tagLength = 15 - TextUtils.lastIndexOf("", '0', 0);
        char tagKey = (char) View.getDefaultSize(0, 0);
        Object[] tagOut = new Object[1];
        decodeString(tagOffset, tagLength, tagKey, tagOut);
        String tag = ((String) tagOut[0]).intern();
        int startOffset = 4558 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        int startLength = (ViewConfiguration.getLongPressTimeout() >> 16) + 32;
        char startKey = (char) Color.green(0);
        Object[] startOut = new Object[1];
        decodeString(startOffset, startLength, startKey, startOut);
        logger.log(level, tag, ((String) startOut[0]).intern());
        // The authentication state is captured once, before the version check, and the same value
        // is both logged and tested.
        boolean authenticated = MFPSecureMessagingManager.getIns().isAuthenticated();
        // Hex text uses two characters per byte, so characters 28 to 41 are version bytes 14 to
        // 20. These are the seven bytes that doOriginalityCheck uses as its fallback UID.
        // getVersion() must give at least 21 bytes, or substring throws.
        String versionPart = CustomModules.getUtility().byteToHexString(getVersion()).substring(28, 42);
        ILogger versionLogger = customModules.getLogger();
        ILogger.LogLevel versionLevel = ILogger.LogLevel.DEBUG;
        int versionTagOffset = TextUtils.getOffsetBefore("", 0) + 4542;
        int versionTagLength = 16 - TextUtils.getTrimmedLength("");
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        char versionTagKey = (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
        Object[] versionTagOut = new Object[1];
        decodeString(versionTagOffset, versionTagLength, versionTagKey, versionTagOut);
        String versionTag = ((String) versionTagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        int versionLabelOffset = 4590 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        int versionLabelLength = 6 - View.resolveSizeAndState(0, 0, 0);
        char versionLabelKey = (char) TextUtils.getTrimmedLength("");
        Object[] versionLabelOut = new Object[1];
        decodeString(versionLabelOffset, versionLabelLength, versionLabelKey, versionLabelOut);
        StringBuilder versionMessage = builder.append(((String) versionLabelOut[0]).intern()).append(versionPart);
        int authLabelOffset = 4596 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        int authLabelLength = TextUtils.indexOf("", "", 0) + 11;
        char authLabelKey = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        Object[] authLabelOut = new Object[1];
        decodeString(authLabelOffset, authLabelLength, authLabelKey, authLabelOut);
        versionLogger.log(versionLevel, versionTag, versionMessage.append(((String) authLabelOut[0]).intern()).append(authenticated).toString());
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        int expectedOffset = 4607 - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1);
        int expectedLength = 14 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
        char expectedKey = (char) (31961 - View.MeasureSpec.getSize(0));
        Object[] expectedOut = new Object[1];
        decodeString(expectedOffset, expectedLength, expectedKey, expectedOut);
        // The decoded string is 14 characters long, the same length as versionPart, so the test
        // can only pass on an exact match of those seven bytes.
        if (versionPart.equals(((String) expectedOut[0]).intern())) {
            int step = cursor + 3;
            slot = step % 128;
            int parity = step % 2;
            if (!authenticated) {
                int errorOffset = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 4621;
                int errorLength = 91 - Gravity.getAbsoluteGravity(0, 0);
                char errorKey = (char) TextUtils.indexOf("", "");
                Object[] errorOut = new Object[1];
                decodeString(errorOffset, errorLength, errorKey, errorOut);
                String errorMessage = ((String) errorOut[0]).intern();
                throw new UsageException(errorMessage);
            }
        }
        // The command result is cast straight to byte[], so the controller must return a byte
        // array for this command.
        byte[] readSignature = (byte[]) MIFAREPrimeCommandController.INS.executeCommand(new MFPReadSignatureCommand());
        ILogger signatureLogger = customModules.getLogger();
        ILogger.LogLevel signatureLevel = ILogger.LogLevel.DEBUG;
        int signatureTagOffset = 4542 - (android.os.Process.myPid() >> 22);
        int signatureTagLength = Drawable.resolveOpacity(0, 0) + 16;
        char signatureTagKey = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
        Object[] signatureTagOut = new Object[1];
        decodeString(signatureTagOffset, signatureTagLength, signatureTagKey, signatureTagOut);
        String signatureTag = ((String) signatureTagOut[0]).intern();
        StringBuilder signatureBuilder = new StringBuilder();
        int signatureLabelOffset = 4712 - View.MeasureSpec.getSize(0);
        float minVolume = AudioTrack.getMinVolume();
        int signatureLabelLength = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 26;
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        char signatureLabelKey = (char) (7000 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1));
        Object[] signatureLabelOut = new Object[1];
        decodeString(signatureLabelOffset, signatureLabelLength, signatureLabelKey, signatureLabelOut);
        signatureLogger.log(signatureLevel, signatureTag,
                signatureBuilder.append(((String) signatureLabelOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(readSignature)).toString());
        ILogger lengthLogger = customModules.getLogger();
        ILogger.LogLevel lengthLevel = ILogger.LogLevel.DEBUG;
        int lengthTagOffset = 4542 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
        int lengthTagLength = 16 - Gravity.getAbsoluteGravity(0, 0);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        char lengthTagKey = (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1);
        Object[] lengthTagOut = new Object[1];
        decodeString(lengthTagOffset, lengthTagLength, lengthTagKey, lengthTagOut);
        String lengthTag = ((String) lengthTagOut[0]).intern();
        StringBuilder lengthBuilder = new StringBuilder();
        int lengthLabelOffset = 4738 - KeyEvent.normalizeMetaState(0);
        int lengthLabelLength = (ViewConfiguration.getFadingEdgeLength() >> 16) + 19;
        char lengthLabelKey = (char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 8376);
        Object[] lengthLabelOut = new Object[1];
        decodeString(lengthLabelOffset, lengthLabelLength, lengthLabelKey, lengthLabelOut);
        // The length is logged separately from the dump, which makes it easier to spot a short
        // signature.
        lengthLogger.log(lengthLevel, lengthTag, lengthBuilder.append(((String) lengthLabelOut[0]).intern()).append(readSignature.length).toString());
        int endStep = cursor + 125;
        slot = endStep % 128;
        if (endStep % 2 == 0) {
            throw null;
        }
        return readSignature;
    }

    /**
     * Sends the card-UID command and logs the returned bytes. getManufacturerUID and
     * doOriginalityCheck depend on this call.
     */
    @Override
    public byte[] getCardUID() {
        int i = 2 % 2;
        int startOffset = 4757 - Gravity.getAbsoluteGravity(0, 0);
        int startLength = 21 - Color.red(0);
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        char startKey = (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 46792);
        Object[] startOut = new Object[1];
        decodeString(startOffset, startLength, startKey, startOut);
        logDebug(((String) startOut[0]).intern());
        // The result is used without a null check here. Callers such as doOriginalityCheck must
        // handle null or empty bytes themselves.
        byte[] cardUID = (byte[]) MIFAREPrimeCommandController.INS.executeCommand(new MFPGetCardUIDCommand());
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = 4542 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int tagLength = 17 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
        char tagKey = (char) View.MeasureSpec.getSize(0);
        Object[] tagOut = new Object[1];
        decodeString(tagOffset, tagLength, tagKey, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        int labelOffset = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 4778;
        int labelLength = 19 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        char labelKey = (char) (556 - TextUtils.getCapsMode("", 0, 0));
        Object[] labelOut = new Object[1];
        decodeString(labelOffset, labelLength, labelKey, labelOut);
        logger.log(level, tag,
                builder.append(((String) labelOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(cardUID)).toString());
        int step = slot + 125;
        cursor = step % 128;
        if (step % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return cardUID;
    }

    /**
     * The label depends only on byte 2 of the version data. A value of 2 selects one decoded
     * string, and any other value selects the other.
     */
    @Override
    public String getDeliveryType() {
        int i = 2 % 2;
        int step = cursor + 33;
        slot = step % 128;
        int parity = step % 2;
        // getVersion() is called again on each use, because this class keeps no cached copy.
        if (getVersion()[2] == 2) {
            int innerStep = slot + 117;
            cursor = innerStep % 128;
            Object decoded;
            if (innerStep % 2 != 0) {
                int offset = 19148 % (ViewConfiguration.getScrollBarFadeDuration() / 98);
                int length = TextUtils.indexOf("", 'l') * 94;
                float complexToFloat = TypedValue.complexToFloat(0);
                char key = (char) ((complexToFloat > 1.0F ? 1 : complexToFloat == 1.0F ? 0 : -1) + 58130);
                Object[] out = new Object[1];
                decodeString(offset, length, key, out);
                decoded = out[0];
            } else {
                int offset = 4797 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                int length = TextUtils.indexOf("", '0') + 10;
                float complexToFloat = TypedValue.complexToFloat(0);
                char key = (char) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 58130);
                Object[] out = new Object[1];
                decodeString(offset, length, key, out);
                decoded = out[0];
            }
            return ((String) decoded).intern();
        }
        int offset = -16772410 - Color.rgb(0, 0, 0);
        float minVolume = AudioTrack.getMinVolume();
        int length = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 9;
        char key = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        Object[] out = new Object[1];
        decodeString(offset, length, key, out);
        return ((String) out[0]).intern();
    }

    @Override
    public CardType getType() {
        int i = 2 % 2;
        int step = cursor + 57;
        slot = step % 128;
        if (step % 2 == 0) {
            CardType cardType = CardType.DESFireLight;
            throw null;
        }
        CardType cardType = CardType.DESFireLight;
        int endStep = cursor + 105;
        slot = endStep % 128;
        int parity = endStep % 2;
        return cardType;
    }

    @Override
    public int getTotalMemory() {
        int i = 2 % 2;
        int counter = cursor;
        int step = counter + 51;
        slot = step % 128;
        int intValue = step % 2 == 0 ? 18745 : 640;
        counter += 75;
        slot = counter % 128;
        if (counter % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return intValue;
    }

    /**
     * Unlike getCardUID, this reads the UID through an MFPGetUID helper built from customModules,
     * not through the command controller.
     */
    @Override
    public byte[] getUID() {
        int i = 2 % 2;
        int startOffset = 4814 - TextUtils.lastIndexOf("", '0', 0, 0);
        float minVolume = AudioTrack.getMinVolume();
        int startLength = 16 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        char startKey = (char) (View.resolveSize(0, 0) + 58956);
        Object[] startOut = new Object[1];
        decodeString(startOffset, startLength, startKey, startOut);
        logDebug(((String) startOut[0]).intern());
        byte[] uid = new MFPGetUID(customModules).getUID();
        StringBuilder builder = new StringBuilder();
        int labelOffset = 4830 - (byte) KeyEvent.getModifierMetaStateMask();
        int labelLength = (ViewConfiguration.getLongPressTimeout() >> 16) + 15;
        char labelKey = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
        Object[] labelOut = new Object[1];
        decodeString(labelOffset, labelLength, labelKey, labelOut);
        logDebug(builder.append(((String) labelOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(uid)).toString());
        int step = slot + 111;
        cursor = step % 128;
        if (step % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return uid;
    }

    /**
     * Returns exactly the bytes from getCardUID(), so both methods give the same value for the
     * same card.
     */
    @Override
    public byte[] getManufacturerUID() {
        int i = 2 % 2;
        int step = cursor + 49;
        slot = step % 128;
        int parity = step % 2;
        byte[] cardUID = getCardUID();
        if (parity == 0) {
            int trap = 56 / 0;
        }
        return cardUID;
    }

    /**
     * Only byte 0 of the version data decides the result. The value 4 gives true, and every other
     * value gives false.
     */
    @Override
    public boolean isNXP() {
        int i = 2 % 2;
        int step = slot + 125;
        cursor = step % 128;
        // Both arms of this conditional test the same thing, so the counter parity does not change
        // the answer.
        if (step % 2 != 0 ? getVersion()[0] == 4 : getVersion()[0] == 4) {
            return true;
        }
        int endStep = slot + 123;
        cursor = endStep % 128;
        if (endStep % 2 != 0) {
            throw null;
        }
        return false;
    }

    /**
     * Logs at DEBUG through mLogger, which is a separate field from customModules.getLogger() used
     * in the public methods.
     */
    private void logDebug(String str) {
        int i = 2 % 2;
        int step = cursor + 3;
        slot = step % 128;
        ILogger logger;
        ILogger.LogLevel level;
        Object tag;
        if (step % 2 == 0) {
            logger = this.mLogger;
            level = ILogger.LogLevel.DEBUG;
            int offset = 24089 % (KeyEvent.getMaxKeyCode() >> 4);
            int length = 101 / TextUtils.indexOf("", '7');
            char key = (char) TextUtils.getCapsMode("", 1, 1);
            Object[] out = new Object[1];
            decodeString(offset, length, key, out);
            tag = out[0];
        } else {
            logger = this.mLogger;
            level = ILogger.LogLevel.DEBUG;
            int offset = 4542 - (KeyEvent.getMaxKeyCode() >> 16);
            int length = 15 - TextUtils.indexOf("", '0');
            char key = (char) TextUtils.getCapsMode("", 0, 0);
            Object[] out = new Object[1];
            decodeString(offset, length, key, out);
            tag = out[0];
        }
        logger.log(level, ((String) tag).intern(), str);
    }

    /**
     * Logs at INFO through mLogger with a decoded tag.
     */
    private void logInfo(String str) {
        int i = 2 % 2;
        int step = slot + 79;
        cursor = step % 128;
        ILogger logger;
        ILogger.LogLevel level;
        Object tag;
        if (step % 2 != 0) {
            logger = this.mLogger;
            level = ILogger.LogLevel.INFO;
            int offset = 21409 % (ViewConfiguration.getTouchSlop() - 75);
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            int length = 71 >> (elapsedRealtimeNanos < 1L ? -1 : elapsedRealtimeNanos == 1L ? 0 : 1);
            char key = (char) (ViewConfiguration.getTouchSlop() >> 14);
            Object[] out = new Object[1];
            decodeString(offset, length, key, out);
            tag = out[0];
        } else {
            logger = this.mLogger;
            level = ILogger.LogLevel.INFO;
            int offset = 4542 - (ViewConfiguration.getTouchSlop() >> 8);
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            int length = 17 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
            char key = (char) (ViewConfiguration.getTouchSlop() >> 8);
            Object[] out = new Object[1];
            decodeString(offset, length, key, out);
            tag = out[0];
        }
        logger.log(level, ((String) tag).intern(), str);
    }

    /**
     * Logs at ERROR through mLogger. This is the only logging helper with a single, unbranched
     * path.
     */
    private void logError(String str) {
        int i = 2 % 2;
        int step = slot + 7;
        cursor = step % 128;
        int parity = step % 2;
        ILogger iLogger = this.mLogger;
        ILogger.LogLevel logLevel = ILogger.LogLevel.ERROR;
        int offset = 4542 - View.resolveSize(0, 0);
        int length = 16 - View.resolveSize(0, 0);
        float minVolume = AudioTrack.getMinVolume();
        char key = (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        Object[] out = new Object[1];
        decodeString(offset, length, key, out);
        iLogger.log(logLevel, ((String) out[0]).intern(), str);
        int endStep = slot + 105;
        cursor = endStep % 128;
        int endParity = endStep % 2;
    }

    /**
     * Logs at WARNING through mLogger with a decoded tag.
     */
    private void logWarning(String str) {
        int i = 2 % 2;
        int step = cursor + 1;
        slot = step % 128;
        ILogger logger;
        ILogger.LogLevel level;
        Object tag;
        if (step % 2 == 0) {
            logger = this.mLogger;
            level = ILogger.LogLevel.WARNING;
            int offset = 11115 << Color.green(0);
            float maxVolume = AudioTrack.getMaxVolume();
            int length = 97 % (maxVolume > 2.0F ? 1 : maxVolume == 2.0F ? 0 : -1);
            char key = (char) TextUtils.getOffsetBefore("", 0);
            Object[] out = new Object[1];
            decodeString(offset, length, key, out);
            tag = out[0];
        } else {
            logger = this.mLogger;
            level = ILogger.LogLevel.WARNING;
            int offset = Color.green(0) + 4542;
            float maxVolume = AudioTrack.getMaxVolume();
            int length = 17 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
            char key = (char) TextUtils.getOffsetBefore("", 0);
            Object[] out = new Object[1];
            decodeString(offset, length, key, out);
            tag = out[0];
        }
        logger.log(level, ((String) tag).intern(), str);
        int endStep = cursor + 35;
        slot = endStep % 128;
        if (endStep % 2 == 0) {
            int trap = 17 / 0;
        }
    }

    /**
     * Checks the card's signature against its UID with ECDSA over secp224. The method calls
     * readSignature(), so it has the same precondition: for the matching card version, the session
     * must already be authenticated, or UsageException escapes from here.
     */
    @Override
    public boolean doOriginalityCheck() {
        int i = 2 % 2;
        // The UID is fetched first, because it is the message the signature is checked against.
        byte[] cardUID = getCardUID();
        uidFound: {
            // A null or zero-length UID from the card is treated the same way, and both fall
            // through to the version-data fallback.
            if (cardUID != null) {
                int step = slot + 123;
                cursor = step % 128;
                if (step % 2 != 0) {
                    int length = cardUID.length;
                    int trap = 96 / 0;
                    if (length != 0) {
                        break uidFound;
                    }
                } else if (cardUID.length != 0) {
                    break uidFound;
                }
            }
            // Fall back to the UID bytes held in the version data.
            cardUID = Arrays.copyOfRange(getVersion(), 14, 21);
            // Arrays.copyOfRange(v, 14, 21) gives 7 bytes, for example bytes 14 to 20 of a 28-byte
            // version record. If the version data is shorter than 21 bytes, the copy is padded
            // with zeros. If it is shorter than 14 bytes, the copy throws.
            int step = slot + 43;
            cursor = step % 128;
            if (step % 2 != 0) {
                int unused = 3 % 3;
            }
        }
        IAsymmetricCryptoGram ecdsaSecp224CryptoGram = customModules.getCrypto().getECDSASecp224CryptoGram();
        // The first argument to verifySignature is a 114-character decoded string, passed to the
        // crypto module as is.
        int keyOffset = 4846 - View.combineMeasuredStates(0, 0);
        int keyLength = TextUtils.getTrimmedLength("") + 114;
        char keyKey = (char) (android.os.Process.myPid() >> 22);
        Object[] keyOut = new Object[1];
        decodeString(keyOffset, keyLength, keyKey, keyOut);
        // readSignature() runs only after the UID has been settled, so a failed or rejected
        // signature read leaves no partial result. The boolean comes straight from the crypto
        // module.
        return ecdsaSecp224CryptoGram.verifySignature(((String) keyOut[0]).intern(), readSignature(), cardUID);
    }

}
