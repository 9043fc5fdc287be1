package com.ralvelor.nfclib.ntag;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IAsymmetricCryptoGram;
import com.ralvelor.nfclib.interfaces.ICrypto;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;
import java.util.Arrays;

public class NTAG224DNA extends NTag213215216 implements INTAG224DNA {
    private static int sCountPrimary;
    private static final String tagDescription;
    private static int sCountSecondary;
    private static final String logTag;
    private byte[] configBytes = null;
    private final ICrypto crypto;
    private final ICryptoGram cryptoGram;

    // Answers the tag's authentication challenge with its own random and checks the tag's reply.
    private void decode(IKeyData keyData, byte[] tagChallenge) {
        Object[] text = new Object[1];
        float minVolume = AudioTrack.getMinVolume();
        decodeText((char) TextUtils.getTrimmedLength(""),
                (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 224,
                Color.rgb(0, 0, 0) + 16777253, text);
        customModules.getLogger().log(ILogger.LogLevel.DEBUG, logTag,
                ((String) text[0]).intern() + CustomModules.getUtility().dumpBytes(tagChallenge));

        // This same buffer goes into every decrypt and encrypt call in this exchange; giving one
        // call a different buffer would break the round trip with the tag.
        byte[] pcdRandomKeyServer = new byte[16];

        byte[] pcdRandomBytes = crypto.generateRandom(16);

        byte[] pcdRandomByteServerEncrypted = cryptoGram.decrypt(keyData, pcdRandomKeyServer, tagChallenge);
        text = new Object[1];
        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
        decodeText((char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 52496),
                261 - Color.blue(0),
                5 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1), text);
        customModules.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) text[0]).intern());

        // Rotates the decrypted tag challenge one byte left: output[i] = input[i + 1] and
        // output[15] = input[0], so 01 02 .. 10 becomes 02 03 .. 10 01. The decrypted challenge
        // must be at least 16 bytes or this throws ArrayIndexOutOfBoundsException.
        byte[] pcdRandomRotatedLeft = new byte[16];
        pcdRandomRotatedLeft[0] = pcdRandomByteServerEncrypted[1];
        pcdRandomRotatedLeft[1] = pcdRandomByteServerEncrypted[2];
        pcdRandomRotatedLeft[2] = pcdRandomByteServerEncrypted[3];
        pcdRandomRotatedLeft[3] = pcdRandomByteServerEncrypted[4];
        pcdRandomRotatedLeft[4] = pcdRandomByteServerEncrypted[5];
        pcdRandomRotatedLeft[5] = pcdRandomByteServerEncrypted[6];
        pcdRandomRotatedLeft[6] = pcdRandomByteServerEncrypted[7];
        pcdRandomRotatedLeft[7] = pcdRandomByteServerEncrypted[8];
        pcdRandomRotatedLeft[8] = pcdRandomByteServerEncrypted[9];
        pcdRandomRotatedLeft[9] = pcdRandomByteServerEncrypted[10];
        pcdRandomRotatedLeft[10] = pcdRandomByteServerEncrypted[11];
        pcdRandomRotatedLeft[11] = pcdRandomByteServerEncrypted[12];
        pcdRandomRotatedLeft[12] = pcdRandomByteServerEncrypted[13];
        pcdRandomRotatedLeft[13] = pcdRandomByteServerEncrypted[14];
        pcdRandomRotatedLeft[14] = pcdRandomByteServerEncrypted[15];
        pcdRandomRotatedLeft[15] = pcdRandomByteServerEncrypted[0];

        text = new Object[1];
        long uptimeMillis = SystemClock.uptimeMillis();
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        decodeText((char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 13674),
                267 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                8 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1), text);
        customModules.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) text[0]).intern());

        // Builds a 32-byte message: this side's random in bytes 0..15, the rotated tag challenge
        // in bytes 16..31.
        byte combPcdRndServerArr[] = new byte[pcdRandomBytes.length + 16];

        System.arraycopy(pcdRandomBytes, 0, combPcdRndServerArr, 0, pcdRandomBytes.length);
        System.arraycopy(pcdRandomRotatedLeft, 0, combPcdRndServerArr, pcdRandomBytes.length, pcdRandomRotatedLeft.length);

        text = new Object[1];
        decodeText((char) (48378 - android.os.Process.getGidForName("")),
                View.resolveSize(0, 0) + 274,
                Color.red(0) + 11, text);
        customModules.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) text[0]).intern());
        byte bb[] = cryptoGram.encrypt(keyData, pcdRandomKeyServer, combPcdRndServerArr);
        // The encrypted message is sent behind a 0xAF first byte, so the frame is one byte longer
        // than the ciphertext.
        byte[] apduBuffer2 = new byte[1+bb.length];
        apduBuffer2[0] = (byte) 0xAF;
        System.arraycopy(bb, 0, apduBuffer2, 1, bb.length);

        Object[] sendText = new Object[1];
        float maxVolume = AudioTrack.getMaxVolume();
        decodeText((char) View.combineMeasuredStates(0, 0),
                285 - (ViewConfiguration.getTapTimeout() >> 16),
                (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 31, sendText);
        String sendMessage = ((String) sendText[0]).intern() + CustomModules.getUtility().dumpBytes(apduBuffer2);
        Object[] lengthText = new Object[1];
        decodeText((char) (KeyEvent.getDeadChar(0, 0) + 19312),
                317 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                10 - TextUtils.indexOf("", ""), lengthText);
        customModules.getLogger().log(ILogger.LogLevel.DEBUG, logTag,
                sendMessage + ((String) lengthText[0]).intern() + apduBuffer2.length);
        byte[] rrr = null;
        try {
            // Only the two matched exception messages become a SecurityException. Any other
            // NxpNfcLibException is swallowed, rrr stays null, and control reaches the no-response
            // path at the end.
            rrr = customModules.getTransceive().apduExchange(apduBuffer2);
        } catch (NxpNfcLibException e) {
            if (e.getMessage() != null) {
                Object[] firstMessage = new Object[1];
                long threadTimeMillis = SystemClock.currentThreadTimeMillis();
                decodeText((char) (11697 - (byte) KeyEvent.getModifierMetaStateMask()),
                        (threadTimeMillis < -1L ? -1 : threadTimeMillis == -1L ? 0 : 1) + 326,
                        12 - MotionEvent.axisFromString(""), firstMessage);
                boolean rejected = e.getMessage().equals(((String) firstMessage[0]).intern());
                if (!rejected) {
                    Object[] secondMessage = new Object[1];
                    decodeText((char) (45581 - (ViewConfiguration.getPressedStateDuration() >> 16)),
                            (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 340,
                            16 - android.os.Process.getGidForName(""), secondMessage);
                    rejected = e.getMessage().equals(((String) secondMessage[0]).intern());
                }
                if (rejected) {
                    Object[] error = new Object[1];
                    float length = PointF.length(0.0F, 0.0F);
                    decodeText((char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0)),
                            (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 357,
                            TextUtils.getOffsetBefore("", 0) + 50, error);
                    throw new SecurityException(((String) error[0]).intern());
                }
            }
        }

        if(rrr != null) {
            // Only status 0x00 leads to checking the reply. Any other first byte returns without
            // comparing or throwing.
            int r = rrr[0] & 0xff;
            if (r == 0x00) {
                // copyOfRange pads with zeros when the response is shorter than 17 bytes, so a
                // short reply is decrypted as a zero-filled block instead of failing here.
                byte[] pcdRandomByteServerDecrypted = Arrays.copyOfRange(rrr, 1, 17);

                byte[] pcdRandomByteServerDecrypted2;
                pcdRandomByteServerDecrypted2 = cryptoGram.decrypt(keyData, pcdRandomKeyServer, pcdRandomByteServerDecrypted);
                // The tag must send back this method's own random, rotated one byte left.
                byte[] pcdRandomRotatedLeft2 = CustomModules.getUtility().rotateOneByteLeft(pcdRandomBytes);

                // compare
                byte[] randomBytes = pcdRandomRotatedLeft2;
                byte[] receivedAndDecryptedBytes = pcdRandomByteServerDecrypted2;

                // The loop runs over the decrypted reply's length, so that length must not exceed
                // the 16 bytes of the expected value.
                for (int i = 0; i < receivedAndDecryptedBytes.length; i++) {
                    if (randomBytes[i] != receivedAndDecryptedBytes[i]) {
                        Object[] failText = new Object[1];
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        decodeText((char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0)),
                                TextUtils.indexOf("", "") + 445,
                                34 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1), failText);
                        customModules.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) failText[0]).intern());
                        Object[] error = new Object[1];
                        decodeText((char) KeyEvent.normalizeMetaState(0),
                                422 - TextUtils.lastIndexOf("", '0'),
                                KeyEvent.keyCodeFromString("") + 22, error);
                        throw new SecurityException(((String) error[0]).intern());
                    }
                }

                Object[] doneText = new Object[1];
                decodeText((char) TextUtils.getOffsetAfter("", 0),
                        478 - TextUtils.getOffsetAfter("", 0),
                        32 - Color.argb(0, 0, 0, 0), doneText);
                customModules.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) doneText[0]).intern());

            }
            // Every non-null response ends here. Only a null response falls through to the error
            // below.
            return;
        }

        Object[] noResponseText = new Object[1];
        decodeText((char) View.MeasureSpec.makeMeasureSpec(0, 0),
                407 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                Drawable.resolveOpacity(0, 0) + 16, noResponseText);
        customModules.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) noResponseText[0]).intern());
        Object[] error = new Object[1];
        decodeText((char) (ViewConfiguration.getKeyRepeatDelay() >> 16),
                423 - Color.argb(0, 0, 0, 0),
                (ViewConfiguration.getEdgeSlop() >> 16) + 22, error);
        throw new SecurityException(((String) error[0]).intern());
    }

    /**
     * Always throws a UsageException; this class does not support password authentication.
     */
    @Override
    public void authenticatePwd(byte[] pwd, byte[] pack){
        Object[] text = new Object[1];
        decodeText((char) (63046 - ImageFormat.getBitsPerPixel(0)),
                510 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                Color.rgb(0, 0, 0) + 16777271, text);
        throw new UsageException(((String) text[0]).intern());
    }

    @Override
    public boolean doOriginalityCheck() {
        Object[] startText = new Object[1];
        decodeText((char) (949 - (byte) KeyEvent.getModifierMetaStateMask()),
                TextUtils.lastIndexOf("", '0', 0, 0) + 566,
                (android.os.Process.myPid() >> 22) + 21, startText);
        customModules.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) startText[0]).intern());

        String outcome;
        boolean result;
        try{
            // The signature read from the tag is checked against its UID using ECDSA on secp192.
            byte[] sData = readSignature();

            byte[] dstData = getUID();

            IAsymmetricCryptoGram signatureGram = customModules.getCrypto().getECDSASecp192CryptoGram();
            Object[] publicKey = new Object[1];
            decodeText((char) ((byte) KeyEvent.getModifierMetaStateMask() + 1),
                    586 - TextUtils.indexOf("", "", 0, 0),
                    (KeyEvent.getMaxKeyCode() >> 16) + 98, publicKey);
            Object[] outcomeText = new Object[1];
            if (signatureGram.verifySignature(((String) publicKey[0]).intern(), sData, dstData)) {
                float scrollFriction = ViewConfiguration.getScrollFriction();
                decodeText((char) ((KeyEvent.getMaxKeyCode() >> 16) + 1072),
                        683 - TextUtils.lastIndexOf("", '0', 0),
                        39 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1), outcomeText);
                result = true;
            } else {
                decodeText((char) (7614 - (KeyEvent.getMaxKeyCode() >> 16)),
                        (ViewConfiguration.getScrollDefaultDelay() >> 16) + 722,
                        24 - (ViewConfiguration.getPressedStateDuration() >> 16), outcomeText);
                result = false;
            }
            outcome = ((String) outcomeText[0]).intern();
        }catch (NxpNfcLibException e) {
            Object[] outcomeText = new Object[1];
            decodeText((char) (ViewConfiguration.getFadingEdgeLength() >> 16),
                    746 - Gravity.getAbsoluteGravity(0, 0),
                    43 - (ViewConfiguration.getEdgeSlop() >> 16), outcomeText);
            outcome = ((String) outcomeText[0]).intern();
            result = false;
        }

        Object[] resultText = new Object[1];
        decodeText((char) (android.os.Process.myTid() >> 22),
                View.MeasureSpec.getMode(0) + 789,
                37 - TextUtils.indexOf("", "", 0, 0), resultText);
        customModules.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) resultText[0]).intern() + outcome);
        return result;
    }

    @Override
    public byte[] getConfigBytes() {
        // The config pages are read from the tag only on first use. writeConfigBytes later
        // replaces this cache.
        if (configBytes == null) {
            configBytes = apduExchange(configPage);
        }

        // Returns a copy of the first 8 bytes so callers cannot change the cache.
        return Arrays.copyOfRange(configBytes, 0, 8);
    }

    @Override
    public void writeConfigBytes(byte[] config) {

        // Both validations run before anything is written, so invalid input leaves the tag
        // untouched.
        NTAG22xHelper.validateConfig(config);
        NTAG22xHelper.validateConfigLength(config.length);

        // The 8 config bytes span two 4-byte pages, written in order at configPage and configPage
        // + 1.
        decode(configPage, Arrays.copyOfRange(config, 0, 4));
        decode(configPage + 1, Arrays.copyOfRange(config, 4, 8));

        // The cache is updated only after both page writes return. It keeps the whole array, but
        // getConfigBytes exposes only the first 8 bytes.
        configBytes = Arrays.copyOfRange(config, 0, config.length);
    }

    @Override
    public void blockDynamicLocking(int address) {
        // Rejects the dynamic lock page itself, pages below 16, and anything past lastUserPage.
        // The message appends lastUserPage.
        if (address == dynamicLockPage || address < 16 || address > lastUserPage) {
            Object[] text = new Object[1];
            float scrollFriction = ViewConfiguration.getScrollFriction();
            decodeText((char) (49774 - KeyEvent.normalizeMetaState(0)),
                    TextUtils.getOffsetAfter("", 0) + 826,
                    60 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1), text);
            throw new UsageException(((String) text[0]).intern() + lastUserPage);
        }

        if (dynamicLockBytes == null) {
            dynamicLockBytes = apduExchange(dynamicLockPage);
        }
        // Works on a copy, so the cached dynamicLockBytes stays as it was read from the tag and is
        // not refreshed after the write.
        byte[] lockBytes = Arrays.copyOfRange(dynamicLockBytes, 0, dynamicLockBytes.length);
        // One lock bit covers a group of pages starting at page 16.
        lockBytes[2] |= (1 << (address - 16) / (lockPageCount * lockPageFactor));
        decode(dynamicLockPage, Arrays.copyOfRange(lockBytes, 0, 4));
    }
}
