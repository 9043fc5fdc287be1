package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.ultralight.core.IntState;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IReader;
import com.ralvelor.nfclib.interfaces.IUtility;
import com.ralvelor.nfclib.ultralight.UltralightAESCommand;
import java.util.Arrays;

/**
 * Carries out DESFire Light operations over the transceive, logger and utility supplied by
 * CustomModules. Each operation logs its input, validates it, runs the command and then logs
 * completion.
 */
class DESFireLightImpl implements IDESFireLight {
    // Control-flow state of the string decoder
    private static int rollingIndexA = 1;
    private static int rollingIndexB = 0;
    ICryptoGram mECBdesCipher;
    private final byte[] KEY_AES128_DEFAULT = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    private final CustomModules customModules;
    private final ILogger mLogger;
    private final DESFireLightHelper mDESFireLightHelper;
    private final IUtility mUtility;

    // Key used when decoding strings from the encoded table
    private static long seedValue;

    private final static String mPublicKey;

    private static final String TAG;
    private final static byte[] DEFAULT_DF_NAME_DFL_APP = new byte[]{(byte) 0xA0, (byte) 0x00, (byte) 0x00, (byte) 0x03, (byte) 0x96, (byte) 0x56, (byte) 0x43, (byte) 0x41, (byte) 0x03, (byte) 0xF0, (byte) 0x15, (byte) 0x40, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x0b};
    private final static byte[] NDEF_APP_DFNAME = new byte[]{(byte) 0xD2, (byte) 0x76, (byte) 0x00, (byte) 0x00, (byte) 0x85, (byte) 0x01, (byte) 0x01};
    private final static byte NXP_VENDOR_ID = (byte) 0x04;
    private final static byte[] NDEF_APP_ID = new byte[]{(byte) 0xE1, (byte) 0x10};
    private final static byte[] NDEF_CC_FID = new byte[]{(byte) 0xE1, (byte) 0x03};
    private final static byte[] NDEF_DATA_FID = new byte[]{(byte) 0xE1, (byte) 0x04};
    private static final int TOTAL_USER_MEMORY = 640;

    private static int encodeState;

    private static int decodeOffset;

    // Encoded string table read by decodeString
    private static char[] encodedChars;

    // Control-flow state of the instance methods
    private static int callCounter;

    private static int callSeed = 1;

    static {
        encodeState = 1;
        initEncodedChars();
        float scrollFriction = ViewConfiguration.getScrollFriction();
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        Object[] publicKey = new Object[1];
        decodeString(4847 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                Drawable.resolveOpacity(0, 0) + 114,
                (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1), publicKey);
        mPublicKey = ((String) publicKey[0]).intern();
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        Object[] tag = new Object[1];
        decodeString((convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 4542,
                16 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                (char) (ViewConfiguration.getScrollDefaultDelay() >> 16), tag);
        TAG = ((String) tag[0]).intern();
        encodeState = (decodeOffset + 107) % 128;
    }

    // Decodes the string at the given offset and length of the encoded table into out[0].
    private static void decodeString(int offset, int length, char seed, Object[] out) {
        IntState index = new IntState();
        long[] codes = new long[length];
        index.value = 0;
        // This loop ends only because ECCPrivateKeysMetaData.advance moves index.value forward on
        // every pass.
        while (index.value < length) {
            int position = index.value;
            codes[position] = CryptoRequestAESAEADResponse.decodeChar(
                    UltralightAESCommand.charToLong(encodedChars[offset + position]), position, seedValue, seed);
            ECCPrivateKeysMetaData.advance(index, index);
        }
        char[] chars = new char[length];
        index.value = 0;
        while (index.value < length) {
            rollingIndexB = (rollingIndexA + 67) % 128;
            // The decoded long is cut to 16 bits, so only its low char survives.
            chars[index.value] = (char) (int) codes[index.value];
            ECCPrivateKeysMetaData.advance(index, index);
            rollingIndexA = (rollingIndexB + 41) % 128;
        }
        String s = new String(chars);
        int step = rollingIndexA + 97;
        rollingIndexB = step % 128;
        if (step % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        out[0] = s;
    }

    /**
     * The secure-messaging manager, the context and the APDU handler are shared instances.
     * Building another DESFireLightImpl resets the authentication state and rebinds logger and
     * transceive for every user of them.
     */
    DESFireLightImpl(CustomModules cm) {
        this.customModules = cm;
        this.mLogger = cm.getLogger();
        // The session is reset before the helper is built, so a new instance starts
        // unauthenticated.
        MFPSecureMessagingManager.getIns().resetAuthStateAndClearSecureSessionData();
        DESFireLightContext.getInstance().setLogger(cm.getLogger());
        ChainingAwareMIFAREAPDUHandler.INS.setAPDUHandler(cm.getTransceive());
        this.mDESFireLightHelper = new DESFireLightHelper(cm);
        // This is taken from the static accessor, not from cm.
        mUtility = CustomModules.getUtility();
    }

    /**
     * Returns the reader of the transceive module this instance was built with.
     */
    @Override
    public IReader getReader() {
        callCounter = (callSeed + 125) % 128;
        IReader r = this.customModules.getTransceive().getReader();
        int step = callSeed + 49;
        callCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return r;
    }

    /**
     * This method performs EV2 First Authentication with an AES key.
     *
     * @param keyNo   Key Number
     * @param KeyData KeyData Object specifies Key to Authenticate with
     */
    @Override
    public void authenticateEV2First(int keyNo, IKeyData KeyData, byte[] pcdCapabilities) {
        StringBuilder builder = new StringBuilder();
        Object[] keyNoLabel = new Object[1];
        decodeString(ImageFormat.getBitsPerPixel(0) + 1, 57 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                (char) (61025 - TextUtils.lastIndexOf("", '0', 0)), keyNoLabel);
        builder.append(((String) keyNoLabel[0]).intern()).append(keyNo);
        // TextUtils.indexOf on an empty string returns -1, so this offset is 57. The other offsets
        // here are built the same way and each must keep its slice inside the encoded table.
        int keyDataOffset = 56 - TextUtils.indexOf("", '0');
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        Object[] keyDataLabel = new Object[1];
        decodeString(keyDataOffset, (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 10,
                (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 34519), keyDataLabel);
        builder.append(((String) keyDataLabel[0]).intern()).append(KeyData);
        int capabilitiesOffset = 67 - android.os.Process.getGidForName("");
        long elapsedRealtime1 = SystemClock.elapsedRealtime();
        Object[] capabilitiesLabel = new Object[1];
        decodeString(capabilitiesOffset, (elapsedRealtime1 < 0L ? -1 : elapsedRealtime1 == 0L ? 0 : 1) + 19,
                (char) Color.argb(0, 0, 0, 0), capabilitiesLabel);
        logDebug(builder.append(((String) capabilitiesLabel[0]).intern())
                .append(CustomModules.getUtility().byteToHexString(pcdCapabilities)).toString());
        // The arguments are logged before they are validated, so rejected input still shows up in
        // the debug log.
        ParameterValidator.validateAuthenticateEV2FirstParams(keyNo, KeyData, pcdCapabilities);
        // The key number is narrowed to a byte, so values above 127 wrap, e.g. 200 becomes -56.
        // Validation runs first.
        new AESSecureMessagingTypeInitializer(customModules)
                .initialize((byte) keyNo, pcdCapabilities, KeyData);
        int doneOffset = 87 - TextUtils.indexOf("", '0', 0, 0);
        long elapsedCpuTime1 = android.os.Process.getElapsedCpuTime();
        Object[] doneMessage = new Object[1];
        decodeString(doneOffset, 38 - (elapsedCpuTime1 < 0L ? -1 : elapsedCpuTime1 == 0L ? 0 : 1),
                (char) (48 - AndroidCharacter.getMirror('0')), doneMessage);
        // The completion message is logged only when initialize returns without throwing.
        logDebug(((String) doneMessage[0]).intern());
        int step = callSeed + 45;
        callCounter = step % 128;
        if (step % 2 != 0) {
            int fault = 14 / 0;
        }
    }

    /**
     * This method performs EV2 Non-First Authentication with an AES key.
     *
     * @param keyNo   Key Number
     * @param KeyData KeyData Object specifies Key to Authenticate with
     */
    @Override
    public void authenticateEV2NonFirst(int keyNo, IKeyData KeyData) {
        StringBuilder builder = new StringBuilder();
        Object[] keyNoLabel = new Object[1];
        decodeString(ExpandableListView.getPackedPositionGroup(0L) + 125, 60 - KeyEvent.normalizeMetaState(0),
                (char) Color.argb(0, 0, 0, 0), keyNoLabel);
        builder.append(((String) keyNoLabel[0]).intern()).append(keyNo);
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        Object[] keyDataLabel = new Object[1];
        decodeString(58 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 11,
                (char) (34520 - TextUtils.getTrimmedLength("")), keyDataLabel);
        logDebug(builder.append(((String) keyDataLabel[0]).intern()).append(KeyData).toString());
        // Validation runs before the initializer so that no non-first session is started with bad
        // input.
        ParameterValidator.validateAuthenticateEV2NonFirst(keyNo, KeyData);
        // The non-first flag must be set before initialize, and the capabilities slot is null
        // because non-first EV2 takes none.
        new AESSecureMessagingTypeInitializer(customModules).setNonFirstAuthentication(true)
                .initialize((byte) keyNo, null, KeyData);
        Object[] doneMessage = new Object[1];
        decodeString((ViewConfiguration.getJumpTapTimeout() >> 16) + 185, 40 - Color.green(0),
                (char) (ViewConfiguration.getFadingEdgeLength() >> 16), doneMessage);
        logDebug(((String) doneMessage[0]).intern());
        int step = callCounter + 35;
        callSeed = step % 128;
        if (step % 2 == 0) {
            int fault = 91 / 0;
        }
    }

    /**
     * This method performs the LRP based mutual authentication.
     *
     * @param keyNo      Key Number
     * @param pcdRandA   passed to the LRP initializer after the PCD capabilities
     * @param pcdCapsRnd PCD capabilities
     */
    @Override
    public void authenticateLRPFirst(int keyNo, byte[] pcdRandA, byte[] pcdCapsRnd) {
        StringBuilder builder = new StringBuilder();
        Object[] keyNoLabel = new Object[1];
        decodeString(TextUtils.lastIndexOf("", '0') + 226, AndroidCharacter.getMirror('0') + 9,
                (char) (34985 - TextUtils.getTrimmedLength("")), keyNoLabel);
        builder.append(((String) keyNoLabel[0]).intern()).append(keyNo);
        int randOffset = ImageFormat.getBitsPerPixel(0) + 283;
        int randLength = Color.green(0) + 7;
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        Object[] randLabel = new Object[1];
        decodeString(randOffset, randLength,
                (char) (1 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)), randLabel);
        builder.append(((String) randLabel[0]).intern())
                .append(CustomModules.getUtility().byteToHexString(pcdRandA));
        Object[] capsLabel = new Object[1];
        decodeString(68 - TextUtils.getOffsetAfter("", 0), (ViewConfiguration.getWindowTouchSlop() >> 8) + 20,
                (char) (ViewConfiguration.getTapTimeout() >> 16), capsLabel);
        logDebug(builder.append(((String) capsLabel[0]).intern())
                .append(CustomModules.getUtility().byteToHexString(pcdCapsRnd)).toString());
        // Validation happens after logging and before any LRP session state is touched.
        ParameterValidator.validateAuthenticateLRPFirstParams(keyNo, pcdRandA, pcdCapsRnd);
        // The initializer takes the capabilities before pcdRandA, the reverse of this method's
        // parameter order. Keep that order if either signature changes.
        new LRPSecureMessagingTypeInitializer(customModules).initialize((byte) keyNo, pcdCapsRnd, pcdRandA);
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        float scrollFriction = ViewConfiguration.getScrollFriction();
        Object[] doneMessage = new Object[1];
        decodeString(289 - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1),
                (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 36,
                (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 49208), doneMessage);
        logDebug(((String) doneMessage[0]).intern());
        callCounter = (callSeed + 107) % 128;
    }

    /**
     * This Method performs Authentication Non-First for an LRP Session.
     *
     * @param keyNo      Key Number
     * @param pcdCapsRnd passed to the LRP initializer
     */
    @Override
    public void authenticateLRPNonFirst(int keyNo, byte[] pcdCapsRnd) {
        StringBuilder builder = new StringBuilder();
        Object[] keyNoLabel = new Object[1];
        decodeString(326 - View.resolveSizeAndState(0, 0, 0), Color.red(0) + 60,
                (char) (11202 - (ViewConfiguration.getKeyRepeatDelay() >> 16)), keyNoLabel);
        builder.append(((String) keyNoLabel[0]).intern()).append(keyNo);
        int dataOffset = 281 - TextUtils.lastIndexOf("", '0', 0, 0);
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        Object[] dataLabel = new Object[1];
        decodeString(dataOffset, (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 6,
                (char) View.MeasureSpec.makeMeasureSpec(0, 0), dataLabel);
        logDebug(builder.append(((String) dataLabel[0]).intern())
                .append(CustomModules.getUtility().byteToHexString(pcdCapsRnd)).toString());
        ParameterValidator.validateAuthenticateLRPNonFirstParams(keyNo, pcdCapsRnd);
        // For non-first LRP the second slot is null and pcdCapsRnd moves to the third slot, where
        // LRPFirst passes pcdRandA.
        new LRPSecureMessagingTypeInitializer(customModules).setNonFirstAuthentication(true)
                .initialize((byte) keyNo, null, pcdCapsRnd);
        float complexToFloat = TypedValue.complexToFloat(0);
        Object[] doneMessage = new Object[1];
        decodeString((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 386,
                TextUtils.indexOf("", "") + 40, (char) (ViewConfiguration.getScrollDefaultDelay() >> 16),
                doneMessage);
        logDebug(((String) doneMessage[0]).intern());
        int step = callCounter + 31;
        callSeed = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    /**
     * This Method gets the version of the Card
     *
     * @return byte[] containing the card version
     */
    @Override
    public byte[] getVersion() {
        // Logs a start message, sends GetVersion and logs the reply as hex.
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        float minVolume = AudioTrack.getMinVolume();
        Object[] startMessage = new Object[1];
        decodeString((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 426,
                21 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), startMessage);
        logDebug(((String) startMessage[0]).intern());
        // The controller result is cast to byte[], so any other result type fails here with
        // ClassCastException.
        byte[] version = (byte[]) MIFAREPrimeCommandController.INS.executeCommand(new MFPGetVersionCommand());
        int versionOffset = 447 - View.MeasureSpec.getMode(0);
        int versionLength = (android.os.Process.myPid() >> 22) + 37;
        float maxVolume = AudioTrack.getMaxVolume();
        Object[] versionLabel = new Object[1];
        decodeString(versionOffset, versionLength,
                (char) (24671 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)), versionLabel);
        // The same array that is logged here is returned to the caller.
        logDebug(new StringBuilder().append(((String) versionLabel[0]).intern())
                .append(CustomModules.getUtility().byteToHexString(version)).toString());
        callCounter = (callSeed + 67) % 128;
        return version;
    }

    /**
     * This method allows to change Card Configuration for privacy Use.
     *
     * @param UIDEnabled specifies if the UID is Enabled.
     * @param type       RandomIDType Either its Fixed or Random
     */
    @Override
    public void setPICCConfiguration(boolean UIDEnabled, MFPCard.RandomIDType type) {
        StringBuilder builder = new StringBuilder();
        int uidOffset = View.MeasureSpec.getMode(0) + 484;
        float minVolume = AudioTrack.getMinVolume();
        Object[] uidLabel = new Object[1];
        decodeString(uidOffset, 50 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                (char) View.combineMeasuredStates(0, 0), uidLabel);
        builder.append(((String) uidLabel[0]).intern()).append(UIDEnabled);
        Object[] typeLabel = new Object[1];
        decodeString(TextUtils.lastIndexOf("", '0', 0, 0) + 535, 16 - (ViewConfiguration.getTapTimeout() >> 16),
                (char) (30570 - View.combineMeasuredStates(0, 0)), typeLabel);
        builder.append(((String) typeLabel[0]).intern()).append(type);
        Object[] suffix = new Object[1];
        // Color.rgb(0, 0, 0) is opaque black, 0xFF000000, which is -16777216 as an int, so the
        // offset is -16776666 + 16777216 = 550. TextUtils.lastIndexOf on an empty string gives -1,
        // so the length is 1.
        decodeString(-16776666 - Color.rgb(0, 0, 0), -TextUtils.lastIndexOf("", '0'),
                (char) (android.os.Process.getGidForName("") + 1), suffix);
        logDebug(builder.append(((String) suffix[0]).intern()).toString());
        // The type is null-checked before it reaches the configuration generator.
        ParameterValidator.validateRandomIDTypeForNull(type);
        byte[] pcdConfig = MFPSetConfigDataHelper.generatePICCConfiguration(UIDEnabled, type);
        int configOffset = 550 - TextUtils.indexOf("", '0', 0);
        long uptimeMillis = SystemClock.uptimeMillis();
        Object[] configLabel = new Object[1];
        decodeString(configOffset, (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 34,
                (char) (24681 - (byte) KeyEvent.getModifierMetaStateMask()), configLabel);
        logDebug(new StringBuilder().append(((String) configLabel[0]).intern())
                .append(CustomModules.getUtility().byteToHexString(pcdConfig)).toString());
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        Object[] validationMessage = new Object[1];
        decodeString((convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 586,
                25 - TextUtils.getOffsetAfter("", 0),
                (char) (15547 - (ViewConfiguration.getScrollBarSize() >> 8)), validationMessage);
        // The decoded text is handed to the validator, which receives it together with pcdConfig.
        ParameterValidator.validateSetConfigDataGeneration(pcdConfig, ((String) validationMessage[0]).intern());
        // The first byte is the configuration option and the rest is its data. For example, a
        // 3-byte {opt, a, b} sends option opt with data {a, b}, while a 1-byte config sends null
        // data. An empty array would throw here, so this relies on the validation above passing.
        byte configOption = pcdConfig[0];
        byte[] configData;
        if (pcdConfig.length > 1) {
            callSeed = (callCounter + 79) % 128;
            // The copy holds the bytes after the option byte, so its length is pcdConfig.length -
            // 1.
            configData = Arrays.copyOfRange(pcdConfig, 1, pcdConfig.length);
        } else {
            configData = null;
        }
        // The completion message after this call is logged only if the command returns normally.
        MIFAREPrimeCommandController.INS.executeCommand(new MFPSetConfigurationCommand(configOption, configData));
        int doneOffset = TextUtils.indexOf("", '0', 0) + 612;
        int doneLength = Drawable.resolveOpacity(0, 0) + 34;
        float scrollFriction = ViewConfiguration.getScrollFriction();
        Object[] doneMessage = new Object[1];
        decodeString(doneOffset, doneLength,
                (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 38821), doneMessage);
        logDebug(((String) doneMessage[0]).intern());
        int step = callSeed + 99;
        callCounter = step % 128;
        if (step % 2 != 0) {
            int fault = 20 / 0;
        }
    }

    @Override
    public void setUserATS(byte[] ATSBytes) {
        Object[] startMessage = new Object[1];
        decodeString(645 - View.getDefaultSize(0, 0), View.MeasureSpec.getSize(0) + 20,
                (char) Gravity.getAbsoluteGravity(0, 0), startMessage);
        logDebug(((String) startMessage[0]).intern());
        Object[] atsLabel = new Object[1];
        decodeString(665 - View.resolveSize(0, 0), 39 - KeyEvent.getDeadChar(0, 0),
                (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 65199), atsLabel);
        logDebug(new StringBuilder().append(((String) atsLabel[0]).intern())
                .append(CustomModules.getUtility().byteToHexString(ATSBytes)).toString());
        // The null-or-empty check runs first, so the format check only sees a non-empty array.
        ParameterValidator.validateNullOrEmpty(ATSBytes);
        // Both checks come before the command, so a rejected ATS is never sent, though it has
        // already been logged above.
        ParameterValidator.validateforvalidATS(ATSBytes);
        MIFAREPrimeCommandController.INS.executeCommand(new MFPSetUserATSCommand(ATSBytes));
        int step = callCounter + 85;
        callSeed = step % 128;
        if (step % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

}
