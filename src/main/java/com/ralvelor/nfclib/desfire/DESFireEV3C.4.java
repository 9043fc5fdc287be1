package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.defaultimpl.KeyData;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;
import java.util.Arrays;

import javax.crypto.spec.SecretKeySpec;

/**
 * DESFire EV3C operations for the MIFARE Classic mode: killing that mode with key 0x31, loading
 * the license MAC key 0x32, and building and MACing a license. Key changes and authentication go
 * to the DESFireEV3 methods this class extends.
 */
class DESFireEV3C extends DESFireEV3 implements IDESFireEV3C {
    /**
     * Static, so every instance reads and writes the same two counters. Each update stores a value
     * reduced modulo 128.
     */
    private static int flowState;
    private static int flowIndex = 1;

    /**
     * Sets key 0x31 to the 16 bytes below with key version 0, then authenticates with that same
     * key through EV2First. Each step is logged at DEBUG. Any exception from a step ends the
     * method before the later steps run.
     */
    @Override
    public void changeToMFCStateKilled() {
        int opaqueZero = 2 % 2;

        // Checked before any card command, so a card state that fails validation never receives
        // the key change.
        ParameterValidator.validateMFCSupportEnabled(getMifareClassicCardState());

        // The same array is the new key for changeKey and the key material for the SecretKeySpec
        // below. Changing it here changes both, which keeps the later authentication in line with
        // the key that was written.
        byte[] newKey = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
        byte key_version = 0x00;

        int keyLogTagOffset = View.MeasureSpec.makeMeasureSpec(0, 0) + 38;
        char keyLogTagSeed = (char) (61869 - TextUtils.indexOf("", "", 0, 0));
        int keyLogTagCount = (ViewConfiguration.getJumpTapTimeout() >> 16) + 11;
        // The one-element array is an out parameter: the decoding call puts the text in slot 0,
        // and the cast and intern() read it back. The same pattern repeats for every log text in
        // this class.
        Object[] keyLogTagOut = new Object[1];
        decodeObfuscatedString(keyLogTagOffset, keyLogTagSeed, keyLogTagCount, keyLogTagOut);
        String keyLogTag = ((String) keyLogTagOut[0]).intern();
        int keyLogPrefixOffset = (android.os.Process.myPid() >> 22) + 90;
        float complexToFloat = TypedValue.complexToFloat(0);
        char keyLogPrefixSeed = (char) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 48280);
        int keyLogPrefixCount = MotionEvent.axisFromString("") + 34;
        Object[] keyLogPrefixOut = new Object[1];
        decodeObfuscatedString(keyLogPrefixOffset, keyLogPrefixSeed, keyLogPrefixCount, keyLogPrefixOut);
        String keyLogPrefix = ((String) keyLogPrefixOut[0]).intern();
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int keyLogMiddleOffset = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 122;
        char keyLogMiddleSeed = (char) (TextUtils.lastIndexOf("", '0', 0) + 24242);
        int keyLogMiddleCount = View.MeasureSpec.getMode(0) + 17;
        Object[] keyLogMiddleOut = new Object[1];
        decodeObfuscatedString(keyLogMiddleOffset, keyLogMiddleSeed, keyLogMiddleCount, keyLogMiddleOut);
        String keyLogMiddle = ((String) keyLogMiddleOut[0]).intern();

        // Concatenating the int 49 prints it in decimal, and 49 is 0x31, the key number changed
        // below. The key bytes go into this DEBUG log in hex, unmasked.
        modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, keyLogTag, keyLogPrefix + 49 + keyLogMiddle + mUtility.byteToHexString(newKey));

        // newKey is passed in both byte-array positions, so both arguments carry the same 16
        // bytes.
        changeKey(0x31, KeyType.AES128, newKey, newKey, key_version);

        int changedLogTagOffset = 38 - Color.red(0);
        char changedLogTagSeed = (char) ((android.os.Process.myTid() >> 22) + 61869);
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        int changedLogTagCount = 11 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
        Object[] changedLogTagOut = new Object[1];
        decodeObfuscatedString(changedLogTagOffset, changedLogTagSeed, changedLogTagCount, changedLogTagOut);
        String changedLogTag = ((String) changedLogTagOut[0]).intern();
        float complexToFloat1 = TypedValue.complexToFloat(0);
        int changedLogTextOffset = 2417 - (complexToFloat1 > 0.0F ? 1 : complexToFloat1 == 0.0F ? 0 : -1);
        char changedLogTextSeed = (char) ((ViewConfiguration.getScrollBarSize() >> 8) + 24699);
        int changedLogTextCount = TextUtils.getOffsetAfter("", 0) + 36;
        Object[] changedLogTextOut = new Object[1];
        decodeObfuscatedString(changedLogTextOffset, changedLogTextSeed, changedLogTextCount, changedLogTextOut);

        modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, changedLogTag, ((String) changedLogTextOut[0]).intern());

        KeyData keyData = new KeyData();
        int algorithmOffset = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 2453;
        char algorithmSeed = (char) (10300 - (ViewConfiguration.getPressedStateDuration() >> 16));
        int algorithmCount = 3 - KeyEvent.normalizeMetaState(0);
        Object[] algorithmOut = new Object[1];
        decodeObfuscatedString(algorithmOffset, algorithmSeed, algorithmCount, algorithmOut);
        String algorithm = ((String) algorithmOut[0]).intern();
        // The bytes wrapped here are exactly those just written to key 0x31. If either one changes
        // alone, the authentication below is made with a key the card does not hold.
        SecretKeySpec spec = new SecretKeySpec(newKey, algorithm);
        keyData.setKey(spec);

        int specLogTagOffset = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 38;
        float maxVolume = AudioTrack.getMaxVolume();
        char specLogTagSeed = (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 61868);
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int specLogTagCount = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 11;
        Object[] specLogTagOut = new Object[1];
        decodeObfuscatedString(specLogTagOffset, specLogTagSeed, specLogTagCount, specLogTagOut);
        String specLogTag = ((String) specLogTagOut[0]).intern();
        int specLogPrefixOffset = View.MeasureSpec.makeMeasureSpec(0, 0) + 2456;
        char specLogPrefixSeed = (char) (20384 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
        int specLogPrefixCount = 37 - KeyEvent.keyCodeFromString("");
        Object[] specLogPrefixOut = new Object[1];
        decodeObfuscatedString(specLogPrefixOffset, specLogPrefixSeed, specLogPrefixCount, specLogPrefixOut);
        String specLogPrefix = ((String) specLogPrefixOut[0]).intern();
        float minVolume = AudioTrack.getMinVolume();
        int specLogMiddleOffset = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 2493;
        char specLogMiddleSeed = (char) (Color.rgb(0, 0, 0) + 16789476);
        int specLogMiddleCount = 10 - KeyEvent.getDeadChar(0, 0);
        Object[] specLogMiddleOut = new Object[1];
        decodeObfuscatedString(specLogMiddleOffset, specLogMiddleSeed, specLogMiddleCount, specLogMiddleOut);
        String specLogMiddle = ((String) specLogMiddleOut[0]).intern();
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        int specLogSuffixOffset = 2504 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
        long elapsedCpuTime1 = android.os.Process.getElapsedCpuTime();
        char specLogSuffixSeed = (char) ((elapsedCpuTime1 < 0L ? -1 : elapsedCpuTime1 == 0L ? 0 : 1) - 1);
        float minVolume1 = AudioTrack.getMinVolume();
        int specLogSuffixCount = 14 - (minVolume1 > 0.0F ? 1 : minVolume1 == 0.0F ? 0 : -1);
        Object[] specLogSuffixOut = new Object[1];
        decodeObfuscatedString(specLogSuffixOffset, specLogSuffixSeed, specLogSuffixCount, specLogSuffixOut);
        String specLogSuffix = ((String) specLogSuffixOut[0]).intern();

        // 49 again prints the key number 0x31 in decimal. The spec is appended through its
        // toString().
        modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, specLogTag, specLogPrefix + 49 + specLogMiddle + spec.toString() + specLogSuffix);

        // This must come after changeKey: it authenticates with key 0x31 using the value just set.
        // A null third argument is passed as is.
        authenticateEV2First(0x31, keyData, null);

        int authLogTagOffset = TextUtils.lastIndexOf("", '0', 0) + 39;
        char authLogTagSeed = (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 61869);
        int authLogTagCount = 11 - ExpandableListView.getPackedPositionGroup(0L);
        Object[] authLogTagOut = new Object[1];
        decodeObfuscatedString(authLogTagOffset, authLogTagSeed, authLogTagCount, authLogTagOut);
        String authLogTag = ((String) authLogTagOut[0]).intern();
        int authLogTextOffset = KeyEvent.normalizeMetaState(0) + 2517;
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        char authLogTextSeed = (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 3978);
        int authLogTextCount = (ViewConfiguration.getLongPressTimeout() >> 16) + 43;
        Object[] authLogTextOut = new Object[1];
        decodeObfuscatedString(authLogTextOffset, authLogTextSeed, authLogTextCount, authLogTextOut);

        modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, authLogTag, ((String) authLogTextOut[0]).intern());

        int nextFlow = flowState + 125;
        flowIndex = nextFlow % 128;
        if (nextFlow % 2 == 0) {
            int trap = 26 / 0;
        }
    }

    /**
     * Changes key 0x32 of the card to the given AES key.
     *
     * @param macKey
     *         (byte[])
     * @param macDivInput
     *         (byte[])
     */
    @Override
    public void enableMFCLicenseMACKey(byte[] macKey, byte[] macDivInput) {
        int opaqueZero = 2 % 2;

        // Same precondition as changeToMFCStateKilled: the MIFARE Classic card state is validated
        // before any key is sent.
        ParameterValidator.validateMFCSupportEnabled(getMifareClassicCardState());

        byte key_version = 0x00;

        int keyLogTagOffset = 38 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        char keyLogTagSeed = (char) (61868 - ImageFormat.getBitsPerPixel(0));
        int keyLogTagCount = Gravity.getAbsoluteGravity(0, 0) + 11;
        Object[] keyLogTagOut = new Object[1];
        decodeObfuscatedString(keyLogTagOffset, keyLogTagSeed, keyLogTagCount, keyLogTagOut);
        String keyLogTag = ((String) keyLogTagOut[0]).intern();
        int keyLogPrefixOffset = KeyEvent.normalizeMetaState(0) + 2560;
        char keyLogPrefixSeed = (char) (20177 - TextUtils.getTrimmedLength(""));
        int keyLogPrefixCount = 46 - TextUtils.getTrimmedLength("");
        Object[] keyLogPrefixOut = new Object[1];
        decodeObfuscatedString(keyLogPrefixOffset, keyLogPrefixSeed, keyLogPrefixCount, keyLogPrefixOut);
        String keyLogPrefix = ((String) keyLogPrefixOut[0]).intern();
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int keyLogMiddleOffset = 2606 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
        char keyLogMiddleSeed = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
        int keyLogMiddleCount = 11 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        Object[] keyLogMiddleOut = new Object[1];
        decodeObfuscatedString(keyLogMiddleOffset, keyLogMiddleSeed, keyLogMiddleCount, keyLogMiddleOut);
        String keyLogMiddle = ((String) keyLogMiddleOut[0]).intern();
        int keyLogSuffixOffset = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 2617;
        char keyLogSuffixSeed = (char) (ViewConfiguration.getLongPressTimeout() >> 16);
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        int keyLogSuffixCount = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 9;
        Object[] keyLogSuffixOut = new Object[1];
        decodeObfuscatedString(keyLogSuffixOffset, keyLogSuffixSeed, keyLogSuffixCount, keyLogSuffixOut);
        String keyLogSuffix = ((String) keyLogSuffixOut[0]).intern();

        // Key material is masked rather than written to the log.
        modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, keyLogTag, keyLogPrefix + 50 + keyLogMiddle + "****" + keyLogSuffix + "****");

        // macDivInput goes in the position where changeToMFCStateKilled repeats the new key. Key
        // version is always 0 here.
        changeKey(0x32, KeyType.AES128, macKey, macDivInput, key_version);

        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int doneLogTagOffset = 39 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
        char doneLogTagSeed = (char) (61869 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int doneLogTagCount = 12 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
        Object[] doneLogTagOut = new Object[1];
        decodeObfuscatedString(doneLogTagOffset, doneLogTagSeed, doneLogTagCount, doneLogTagOut);
        String doneLogTag = ((String) doneLogTagOut[0]).intern();
        int doneLogTextOffset = 2627 - View.getDefaultSize(0, 0);
        char doneLogTextSeed = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        int doneLogTextCount = 36 - TextUtils.lastIndexOf("", '0', 0, 0);
        Object[] doneLogTextOut = new Object[1];
        decodeObfuscatedString(doneLogTextOffset, doneLogTextSeed, doneLogTextCount, doneLogTextOut);

        modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, doneLogTag, ((String) doneLogTextOut[0]).intern());

        int nextFlow = flowState + 35;
        flowIndex = nextFlow % 128;
        if (nextFlow % 2 == 0) {
            int trap = 61 / 0;
        }
    }


    /**
     * Takes an array of Mifare Classic mapping settings as input and
     * constructs a byte array representing a Mifare Classic license:
     * the number of settings, followed by block number and block option
     * of each setting.
     *
     * @param settings
     *         - EV3CMFCMappingBlockSettings[]
     */
    @Override
    public byte[] constructMFCLicense(EV3CMFCMappingBlockSettings[] settings) {
        int opaqueZero = 2 % 2;
        int nextFlow = flowIndex + 111;
        flowState = nextFlow % 128;
        int flowParity = nextFlow % 2;

        // A null array throws NullPointerException here, before anything is built or logged.
        int numMappingSettings = settings.length;

        // The count is stored in one byte, so it wraps: 3 settings give 0x03, but 256 give 0x00
        // and 300 give 0x2C. An empty array yields the single byte 0x00.
        byte[] license = new byte[]{(byte) numMappingSettings};

        // Settings are appended in array order, each as block number then block option. For blocks
        // 4 and 8 the license reads 02 04 <option1> 08 <option2>.
        for (int i = 0; i < numMappingSettings; i++) {
            int loopFlow = flowIndex + 31;
            flowState = loopFlow % 128;
            int loopParity = loopFlow % 2;

            // The block number is narrowed to a byte, so only its low 8 bits are kept: 260 is
            // stored as 0x04.
            license = mUtility.append(license,
                    (byte) settings[i].getBlockNumber());
            license = mUtility.append(license, settings[i].getBlockOption());
        }

        int licenseLogTagOffset = 38 - Color.argb(0, 0, 0, 0);
        char licenseLogTagSeed = (char) (61868 - android.os.Process.getGidForName(""));
        int licenseLogTagCount = TextUtils.indexOf("", '0') + 12;
        Object[] licenseLogTagOut = new Object[1];
        decodeObfuscatedString(licenseLogTagOffset, licenseLogTagSeed, licenseLogTagCount, licenseLogTagOut);
        String licenseLogTag = ((String) licenseLogTagOut[0]).intern();
        int licenseLogPrefixOffset = (ViewConfiguration.getFadingEdgeLength() >> 16) + 2664;
        char licenseLogPrefixSeed = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
        int licenseLogPrefixCount = 26 - TextUtils.getTrimmedLength("");
        Object[] licenseLogPrefixOut = new Object[1];
        decodeObfuscatedString(licenseLogPrefixOffset, licenseLogPrefixSeed, licenseLogPrefixCount, licenseLogPrefixOut);

        modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, licenseLogTag,
                ((String) licenseLogPrefixOut[0]).intern() + mUtility.byteToHexString(license));
        return license;
    }

    /**
     * This method computes the MAC over a MFC License.
     */
    @Override
    public byte[] computeMFCLicenseMAC(byte[] constructedMFCLicense,
                                       byte[] licenseDivInput, IKeyData keyData) {
        int opaqueZero = 2 % 2;

        // 0x01, then the license, then the diversification input
        byte[][] macInputParts = {mUtility.append((byte) 1, constructedMFCLicense), licenseDivInput};
        // Example: license 01 04 0A with div input AB CD gives 01 01 04 0A AB CD. The leading 0x01
        // comes before the license's own count byte.
        byte[] dataToBeMACed = mUtility.append(macInputParts);

        int dataLogTagOffset = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 38;
        char dataLogTagSeed = (char) (61869 - TextUtils.getTrimmedLength(""));
        int dataLogTagCount = 11 - TextUtils.getOffsetAfter("", 0);
        Object[] dataLogTagOut = new Object[1];
        decodeObfuscatedString(dataLogTagOffset, dataLogTagSeed, dataLogTagCount, dataLogTagOut);
        String dataLogTag = ((String) dataLogTagOut[0]).intern();
        int dataLogPrefixOffset = 2690 - View.getDefaultSize(0, 0);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        char dataLogPrefixSeed = (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1);
        int dataLogPrefixCount = 29 - (byte) KeyEvent.getModifierMetaStateMask();
        Object[] dataLogPrefixOut = new Object[1];
        decodeObfuscatedString(dataLogPrefixOffset, dataLogPrefixSeed, dataLogPrefixCount, dataLogPrefixOut);

        modulesObj.getLogger()
                .log(ILogger.LogLevel.DEBUG,
                        dataLogTag,
                        ((String) dataLogPrefixOut[0]).intern() + mUtility.byteToHexString(dataToBeMACed));

        // mIV is an instance field, so this call overwrites it and leaves it at 16 zero bytes for
        // whatever uses it next.
        mIV = new byte[16];
        Arrays.fill(mIV, (byte) 0x00);

        long elapsedRealtime = SystemClock.elapsedRealtime();
        int ivLogTagOffset = 39 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
        char ivLogTagSeed = (char) (61869 - TextUtils.indexOf("", ""));
        int ivLogTagCount = View.MeasureSpec.getSize(0) + 11;
        Object[] ivLogTagOut = new Object[1];
        decodeObfuscatedString(ivLogTagOffset, ivLogTagSeed, ivLogTagCount, ivLogTagOut);
        String ivLogTag = ((String) ivLogTagOut[0]).intern();
        int ivLogPrefixOffset = 2720 - View.combineMeasuredStates(0, 0);
        long elapsedRealtime1 = SystemClock.elapsedRealtime();
        char ivLogPrefixSeed = (char) ((elapsedRealtime1 < 0L ? -1 : elapsedRealtime1 == 0L ? 0 : 1) - 1);
        int ivLogPrefixCount = 24 - ExpandableListView.getPackedPositionGroup(0L);
        Object[] ivLogPrefixOut = new Object[1];
        decodeObfuscatedString(ivLogPrefixOffset, ivLogPrefixSeed, ivLogPrefixCount, ivLogPrefixOut);

        modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, ivLogTag, ((String) ivLogPrefixOut[0]).intern() + mUtility.byteToHexString(mIV));

        // The given key serves as session and MAC key for the CMAC only;
        // the previous keys are restored afterwards.
        IKeyData temp = this.sessionKey;
        IKeyData temp1 = this.macSessionKeyInfo;
        this.sessionKey = keyData;
        this.macSessionKeyInfo = keyData;

        // At this point sessionKey refers to keyData, so the CMAC is taken with the caller's key
        // over the whole dataToBeMACed. The two fields are put back right after the call returns.
        byte[] licenseMAC = getmEcbAESCryptogram().getCMAC(this.sessionKey, dataToBeMACed);
        this.sessionKey = temp;
        this.macSessionKeyInfo = temp1;

        int cmacLogTagOffset = ExpandableListView.getPackedPositionType(0L) + 38;
        char cmacLogTagSeed = (char) ((ViewConfiguration.getTapTimeout() >> 16) + 61869);
        int cmacLogTagCount = 11 - TextUtils.getOffsetBefore("", 0);
        Object[] cmacLogTagOut = new Object[1];
        decodeObfuscatedString(cmacLogTagOffset, cmacLogTagSeed, cmacLogTagCount, cmacLogTagOut);
        String cmacLogTag = ((String) cmacLogTagOut[0]).intern();
        int cmacLogPrefixOffset = 2744 - TextUtils.getOffsetBefore("", 0);
        char cmacLogPrefixSeed = (char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0));
        int cmacLogPrefixCount = (ViewConfiguration.getTouchSlop() >> 8) + 30;
        Object[] cmacLogPrefixOut = new Object[1];
        decodeObfuscatedString(cmacLogPrefixOffset, cmacLogPrefixSeed, cmacLogPrefixCount, cmacLogPrefixOut);

        // This logs the full CMAC. The next DEBUG entry shows the value after truncateMac, which
        // is what the method returns.
        modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, cmacLogTag, ((String) cmacLogPrefixOut[0]).intern() + mUtility.byteToHexString(licenseMAC));

        // The returned MAC is the truncated one, not the full CMAC logged above.
        licenseMAC = truncateMac(licenseMAC);

        int macLogTagOffset = 38 - (ViewConfiguration.getPressedStateDuration() >> 16);
        char macLogTagSeed = (char) (61869 - Color.red(0));
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        int macLogTagCount = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 11;
        Object[] macLogTagOut = new Object[1];
        decodeObfuscatedString(macLogTagOffset, macLogTagSeed, macLogTagCount, macLogTagOut);
        String macLogTag = ((String) macLogTagOut[0]).intern();
        int macLogPrefixOffset = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 2774;
        float maxVolume = AudioTrack.getMaxVolume();
        char macLogPrefixSeed = (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 37990);
        float minVolume = AudioTrack.getMinVolume();
        int macLogPrefixCount = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 35;
        Object[] macLogPrefixOut = new Object[1];
        decodeObfuscatedString(macLogPrefixOffset, macLogPrefixSeed, macLogPrefixCount, macLogPrefixOut);

        modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, macLogTag, ((String) macLogPrefixOut[0]).intern() + mUtility.byteToHexString(licenseMAC));

        int nextFlow = flowIndex + 13;
        flowState = nextFlow % 128;
        if (nextFlow % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return licenseMAC;
    }

}
