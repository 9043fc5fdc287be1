/*
 * Implements the NTAG 424 DNA card interface by turning each public call into a command object or
 * helper call and handing it to the shared MIFAREPrimeCommandController, which runs it over the
 * transceive channel bound in the constructor. Most methods follow one pattern: log the inputs,
 * check them with ParameterValidator, run one command, then log and return the result. File reads,
 * writes and counter queries usually fetch the file's settings from the card first with
 * getFileSettings, so the matching communication mode, access keys and size are used.
 * Authentication state lives in the MFPSecureMessagingManager singleton; the constructor clears
 * any open session and the authenticate methods set up new ones through the secure messaging
 * initializers. Log texts and a few constants are rebuilt by decodeString from a static character
 * table, which initEncodedChars fills before anything else in the class runs.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.ultralight.core.IntState;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IAsymmetricCryptoGram;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IReader;
import com.ralvelor.nfclib.ndef.INdefMessage;
import com.ralvelor.nfclib.ndef.NdefMessageWrapper;
import com.ralvelor.nfclib.ultralight.UltralightAESCommand;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Instances can only be created inside the package. The constructor rewrites shared singletons
 * (authentication state, logger context and APDU handler), so creating a second instance also
 * resets authentication and rebinds the handler for any code that still holds the first one.
 */
class NTAG424DNAImpl implements INTAG424DNA {

    /* Encoded character table and seed used to rebuild the class strings at runtime. */
    private static char[] encodedChars;
    /**
     * Seed passed to every unmask call in decodeString. It and encodedChars are written once by
     * initEncodedChars during class loading and only read afterwards.
     */
    private static long decodeSeed;

    /**
     * Built in the static block right after the table is filled, using the same decodeString path
     * as every log text.
     */
    private static final String mPublicKey;
    /**
     * The one tag that all four log helpers pass to the logger, so every message from this class
     * carries it.
     */
    private static final String TAG;

    static {
        // Must run first. Both decodeString calls below read encodedChars and decodeSeed, and
        // those stay unset until this call returns.
        initEncodedChars();
        mPublicKey = decodeString((android.os.Process.getThreadPriority(0) + 20 >> 6) + 2711,
                Long.signum(android.os.Process.getElapsedCpuTime()) + 113,
                (char) (27817 - (ViewConfiguration.getTouchSlop() >> 8)));
        TAG = decodeString(2665 - TextUtils.indexOf("", '0', 0), 14 - Drawable.resolveOpacity(0, 0),
                (char) Drawable.resolveOpacity(0, 0));
    }

	/**
	 * Carries the read logic behind the readData overloads. It is built last in the constructor,
	 * from the same CustomModules whose logger and transceive were just installed.
	 */
	private final NTAG424DNAHelper mNTAG424DNAHelper;

	/**
	 * Empty DF name that writeNDEF and readNDEF select before the NDEF file. It is passed as it
	 * stands to isoSelectApplicationByDFName, so that method's validator decides whether an empty
	 * name is accepted.
	 */
	private final byte[] appDFName = new byte[]{};
	/**
	 * File identifier that both NDEF methods select. They then call isoReadBinary and
	 * isoUpdateBinary without a file ID of their own and rely on this selection.
	 */
	private final byte[] ndefFileId = new byte[]{0x04, (byte) 0xe1};

	private final ILogger mLogger;
	private final CustomModules customModules;

	/**
	 * Order matters here. Stale authentication is cleared first, then the logger and transceive
	 * channel are installed on the shared singletons, and only then is the helper built from the
	 * same modules.
	 */
	NTAG424DNAImpl(CustomModules customModules) {

        // Drops a session left by an earlier instance or card, so later commands do not run under
        // that old authentication.
        if (MFPSecureMessagingManager.getIns().isAuthenticated()) {
            MFPSecureMessagingManager.getIns().resetAuthStateAndClearSecureSessionData();
        }

        this.customModules = customModules;
        this.mLogger = customModules.getLogger();
		DESFireLightContext.getInstance().setLogger(customModules.getLogger());

		// Binds the shared APDU handler singleton to this instance's transceive channel. It keeps
		// that binding until another instance rebinds it.
		ChainingAwareMIFAREAPDUHandler.INS.setAPDUHandler(customModules
				.getTransceive());
		this.mNTAG424DNAHelper = new NTAG424DNAHelper(customModules);
	}

	@Override
	public IReader getReader() {
        
		// Returns the reader behind the transceive channel and sends nothing to the card.
		return customModules.getTransceive().getReader();
        
	}
    
	/* General Application(DESFire) level commands here */

	/* Authentication */

	@Override
	public void authenticateEV2First(int keyNo, IKeyData key,
                                     byte[] pcdCapabilities) {

        // Logs the key number, the key and the capabilities as hex. This happens before
        // validation, so input that is about to be rejected still appears in the debug log.
        logDebug(decodeString(View.getDefaultSize(0, 0), TextUtils.indexOf("", "", 0, 0) + 57,
                (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 20421)) + keyNo
                + decodeString(57 - (ViewConfiguration.getEdgeSlop() >> 16), 11 - Color.alpha(0),
                (char) (AndroidCharacter.getMirror('0') + 9779)) + key
                + decodeString(Long.signum(SystemClock.elapsedRealtimeNanos()) + 67,
                20 - (android.os.Process.myPid() >> 22),
                (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16))
                + CustomModules.getUtility().byteToHexString(pcdCapabilities));

        // Checks the key number, key and PCD capabilities together before any exchange with the
        // card starts.
        ParameterValidator.validateAuthenticateEV2FirstParams(keyNo, key, pcdCapabilities);

        // The key number is narrowed with a byte cast, which keeps only its low eight bits: 2
        // stays 2. The AES first-authentication exchange itself runs inside the initializer, and
        // an exception from it propagates out of this method.
        new AESSecureMessagingTypeInitializer(customModules).initialize((byte) keyNo,
                pcdCapabilities, key);

        // Reached only when initialize returns normally, so this completion message marks a
        // finished authentication.
        logDebug(decodeString((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 88,
                37 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                (char) (Drawable.resolveOpacity(0, 0) + 36703)));
        
	}

	@Override
	public void authenticateEV2NonFirst(int keyNo, IKeyData key) {

        // Logs the key number and key, but not capabilities, because none are taken in this mode.
        logDebug(decodeString(Color.blue(0) + 125, 60 - View.MeasureSpec.makeMeasureSpec(0, 0),
                (char) (Color.rgb(0, 0, 0) + 16777216)) + keyNo
                + decodeString((ViewConfiguration.getPressedStateDuration() >> 16) + 57,
                View.MeasureSpec.getSize(0) + 11, (char) (-16767389 - Color.rgb(0, 0, 0))) + key);

        // Only the key number and key are checked, since non-first authentication takes no PCD
        // capabilities.
        ParameterValidator.validateAuthenticateEV2NonFirst(keyNo, key);

        // setNonFirstAuthentication(true) switches the initializer to the follow-on exchange. null
        // stands in the capabilities slot because this mode supplies none.
        new AESSecureMessagingTypeInitializer(customModules).setNonFirstAuthentication(true)
                .initialize((byte) keyNo, null, key);

        logDebug(decodeString(185 - Color.alpha(0), KeyEvent.normalizeMetaState(0) + 40,
                (char) (sign(AudioTrack.getMinVolume()) + 30013)));

	}

	@Override
	public void authenticateLRPFirst(int keyNumber, byte[] key, byte[] pcdCapabilities) {

        // Logs the key number and capabilities as hex before validation. The raw LRP key bytes are
        // not part of this log line.
        logDebug(decodeString(224 - TextUtils.lastIndexOf("", '0', 0, 0), 57 - Drawable.resolveOpacity(0, 0),
                (char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 45145)) + keyNumber
                + decodeString((android.os.Process.myPid() >> 22) + 282, 7 - Color.green(0),
                (char) View.MeasureSpec.getSize(0))
                + decodeString(ExpandableListView.getPackedPositionChild(0L) + 69,
                TextUtils.indexOf("", '0', 0, 0) + 21,
                (char) (sign(ViewConfiguration.getScrollFriction()) - 1))
                + CustomModules.getUtility().byteToHexString(pcdCapabilities));

        // Unlike the EV2 path, the key here is a raw byte array rather than IKeyData. The
        // validator checks it together with the key number and capabilities.
        ParameterValidator.validateAuthenticateLRPFirstParams(keyNumber, key, pcdCapabilities);

        // Same flow as the AES first authentication, but through the LRP initializer. The key
        // number is again narrowed with a byte cast.
        new LRPSecureMessagingTypeInitializer(customModules).initialize((byte) keyNumber,
                pcdCapabilities, key);

        logDebug(decodeString(290 - sign(AudioTrack.getMaxVolume()), TextUtils.lastIndexOf("", '0', 0, 0) + 38,
                (char) (12986 - TextUtils.getOffsetAfter("", 0))));

    }

	@Override
	public void authenticateLRPNonFirst(int keyNumber, byte[] key) {

        logDebug(decodeString(TextUtils.getTrimmedLength("") + 326,
                61 - Long.signum(android.os.Process.getElapsedCpuTime()), (char) Color.blue(0)) + keyNumber
                + decodeString(282 - Color.alpha(0), 8 - Long.signum(SystemClock.uptimeMillis()),
                (char) TextUtils.getOffsetAfter("", 0)));

        // Non-first LRP authentication checks only the key number and raw key.
        ParameterValidator.validateAuthenticateLRPNonFirstParams(keyNumber, key);

        // Marks the exchange as non-first and passes null for the capabilities, as
        // authenticateEV2NonFirst does.
        new LRPSecureMessagingTypeInitializer(customModules).setNonFirstAuthentication(true)
                .initialize((byte) keyNumber, null, key);

        logDebug(decodeString(TextUtils.indexOf("", '0', 0, 0) + 387, TextUtils.indexOf("", "", 0, 0) + 40,
                (char) KeyEvent.keyCodeFromString("")));

    }

	/* Get Card Information */

	@Override
	public byte[] getVersion() {
        // Logs the start of the request. No input needs checking because GetVersion takes no
        // parameters.
        logDebug(decodeString(ExpandableListView.getPackedPositionType(0L) + 426,
                20 - android.os.Process.getGidForName(""), (char) TextUtils.indexOf("", "", 0, 0)));

        // The controller returns Object, so the cast relies on MFPGetVersionCommand producing a
        // byte array. Each call sends the command again, including the calls from readSignature,
        // isNXP and doOriginalityCheck.
        byte[] returnData = (byte[]) MIFAREPrimeCommandController.INS.executeCommand(new MFPGetVersionCommand());

        logDebug(decodeString(447 - Color.argb(0, 0, 0, 0), Color.rgb(0, 0, 0) + 16777253,
                (char) ExpandableListView.getPackedPositionType(0L))
                + CustomModules.getUtility().byteToHexString(returnData));
        return returnData;

    }

    @Override
    public byte[] getCardUID() {

        logDebug(decodeString(2579 - (ViewConfiguration.getLongPressTimeout() >> 16),
                Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()) + 23,
                (char) View.MeasureSpec.makeMeasureSpec(0, 0)));
        // Sends MFPGetCardUIDCommand. getManufacturerUID and doOriginalityCheck both reach the
        // card through this method.
        byte[] tmpArray = (byte[]) MIFAREPrimeCommandController.INS.executeCommand(new MFPGetCardUIDCommand());
        logDebug(decodeString(2602 - MotionEvent.axisFromString(""), TextUtils.indexOf("", '0') + 20,
                (char) (TextUtils.indexOf("", '0', 0, 0) + 1)) + CustomModules.getUtility().dumpBytes(tmpArray));
        return tmpArray;

    }

	@Override
	public CardType getType() {
        // Fixed value with no card exchange, so it is correct even before any card is contacted.
        return CardType.NTAG424DNA;
	}

	@Override
	public int getTotalMemory() {
        // Always returns 416. The figure is not read from the card or derived from the version
        // data.
        return 416;
	}

	/* Secure Messaging Data Manipulation */

	@Override
	public void setPICCConfiguration(boolean configuration) {
        logDebug(decodeString((KeyEvent.getMaxKeyCode() >> 16) + 484,
                (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 49,
                (char) ((byte) KeyEvent.getModifierMetaStateMask() + 45844)) + configuration);

        byte[] configurationData;

        // true selects data byte 0x02 and false selects 0x00. Both are sent with option byte 0.
        if (configuration) {
            configurationData = new byte[]{0x02};
        } else {
            configurationData = new byte[]{0x00};
        }

        // Any response object from the command is discarded. Failures surface only as exceptions
        // from executeCommand.
        MIFAREPrimeCommandController.INS.executeCommand(new MFPSetConfigurationCommand((byte) 0, configurationData));

        logDebug(decodeString(533 - View.resolveSize(0, 0), 34 - (ViewConfiguration.getScrollBarSize() >> 8),
                (char) (25797 - KeyEvent.getDeadChar(0, 0))));

    }

    @Override
    public void setSecureMessagingConfig(boolean enabledSDM) {
        logDebug(decodeString(568 - sign(ViewConfiguration.getScrollFriction()),
                57 - Long.signum(ViewConfiguration.getZoomControlsTimeout()),
                (char) View.MeasureSpec.getMode(0)) + enabledSDM);

        // The helper returns the option byte followed by that option's data bytes, and the lines
        // below split them.
        byte[] configData = MFPSetConfigDataHelper.generateSecureMessagingConfig(enabledSDM);
        logDebug(decodeString(622 - MotionEvent.axisFromString(""),
                33 - Long.signum(android.os.Process.getElapsedCpuTime()),
                (char) (Long.compare(SystemClock.currentThreadTimeMillis(), -1L) - 1))
                + CustomModules.getUtility().byteToHexString(configData));

        // This validation runs before configData[0] is read below.
        ParameterValidator.validateSetConfigDataGeneration(configData,
                decodeString(654 - ExpandableListView.getPackedPositionChild(0L),
                        View.resolveSizeAndState(0, 0, 0) + 25,
                        (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)));

        // Split example: {0x04, 0x01, 0x02} gives option 0x04 and data {0x01, 0x02}. A one-byte
        // array gives that option with data null.
        byte option = configData[0];
        byte[] data = (configData.length > 1) ? Arrays.copyOfRange(configData, 1, configData.length) : null;

        MIFAREPrimeCommandController.INS.executeCommand(new MFPSetConfigurationCommand(option, data));

        logDebug(decodeString((ViewConfiguration.getWindowTouchSlop() >> 8) + 680,
                38 - sign(AudioTrack.getMinVolume()),
                (char) (26864 - (ViewConfiguration.getTouchSlop() >> 8))));
    }

    @Override
    public void setCapabilityData(boolean enabledCapabilityData, byte[] piccData) {
        // The length of piccData is checked before it is logged or turned into configuration
        // bytes.
        ParameterValidator.validatePDCap2DataLength(piccData);

        logDebug(decodeString(TextUtils.indexOf("", "", 0) + 718, (ViewConfiguration.getLongPressTimeout() >> 16) + 44,
                (char) (TextUtils.getTrimmedLength("") + 36203)) + enabledCapabilityData
                + decodeString(761 - TextUtils.lastIndexOf("", '0'), 12 - Color.green(0),
                (char) sign(CdmaCellLocation.convertQuartSecToDecDegrees(0)))
                + CustomModules.getUtility().byteToHexString(piccData));

        // Builds the option byte followed by its data from the flag and the capability bytes.
        byte[] configData = MFPSetConfigDataHelper.generateCapabilityDataConfig(
                enabledCapabilityData, piccData);

        // Same split as in setSecureMessagingConfig: the first byte is the option, and the
        // remaining bytes become the data, or null when nothing follows.
        byte option = configData[0];
        byte[] data = (configData.length > 1) ? Arrays.copyOfRange(configData, 1, configData.length) : null;

        MIFAREPrimeCommandController.INS.executeCommand(new MFPSetConfigurationCommand(option, data));

        logDebug(decodeString(774 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                ExpandableListView.getPackedPositionChild(0L) + 31,
                (char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 3804)));

    }

	@Override
	public void setFailedAuthenticationCounterConfiguration(boolean enabled,
			int failedAuthAttempts, int maxDurationForAuthFailure) {
        // Logs the enable flag, the attempt limit and the duration before anything is checked.
        logDebug(decodeString((ViewConfiguration.getJumpTapTimeout() >> 16) + 804,
                Long.signum(ExpandableListView.getPackedPositionForGroup(0)) + 88,
                (char) (1 - Long.compare(SystemClock.currentThreadTimeMillis(), -1L))) + enabled
                + decodeString((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 892, View.MeasureSpec.getMode(0) + 15,
                (char) (Long.compare(SystemClock.currentThreadTimeMillis(), -1L) - 1)) + failedAuthAttempts
                + decodeString(907 - KeyEvent.keyCodeFromString(""), 19 - View.MeasureSpec.makeMeasureSpec(0, 0),
                (char) (26586 - (ViewConfiguration.getTapTimeout() >> 16))) + maxDurationForAuthFailure
                + decodeString(View.resolveSize(0, 0) + 926, -TextUtils.lastIndexOf("", '0', 0, 0),
                (char) sign(CdmaCellLocation.convertQuartSecToDecDegrees(0))));
        // Both integers reach the helper unchanged, and its output is then checked by the
        // validator below.
        byte[] configData = MFPSetConfigDataHelper.generateFailedAuthenticationCounterConfig(
                enabled, failedAuthAttempts, maxDurationForAuthFailure);

        ParameterValidator.validateSetConfigDataGeneration(configData,
                decodeString((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 655,
                        TextUtils.lastIndexOf("", '0', 0, 0) + 26,
                        (char) sign(TypedValue.complexToFraction(0, 0.0F, 0.0F))));
        // Option byte first, remaining bytes or null as data, as in the other configuration
        // setters.
        byte option = configData[0];
        byte[] data = (configData.length > 1) ? Arrays.copyOfRange(configData, 1, configData.length) : null;

        MIFAREPrimeCommandController.INS.executeCommand(new MFPSetConfigurationCommand(option, data));

        logDebug(decodeString((ViewConfiguration.getTouchSlop() >> 8) + 927,
                (ViewConfiguration.getTouchSlop() >> 8) + 61, (char) Color.alpha(0)));

    }

	@Override
	public void setHardwareConfiguration(MFPCard.HardwareOption option) {
        // The null check comes first because the log line below calls option.toString(), which
        // would throw on null.
        ParameterValidator.validateHardwareOptionForNull(option);
        logDebug(decodeString(sign(ViewConfiguration.getScrollFriction()) + 987,
                (ViewConfiguration.getDoubleTapTimeout() >> 16) + 61,
                (char) (-16737698 - Color.rgb(0, 0, 0))) + option.toString()
                + decodeString(926 - TextUtils.indexOf("", "", 0), 1 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                (char) TextUtils.getOffsetBefore("", 0)));

        // The helper maps the enum option to an option byte followed by its data, split below the
        // same way.
        byte[] piccData = MFPSetConfigDataHelper.generateHardwareConfigData(option);

        byte optionByte = piccData[0];
        byte[] data = piccData.length > 1 ? Arrays.copyOfRange(piccData, 1, piccData.length) : null;

        MIFAREPrimeCommandController.INS.executeCommand(new MFPSetConfigurationCommand(optionByte, data));

        logDebug(decodeString(sign(ViewConfiguration.getScrollFriction()) + 1048, 40 - View.resolveSizeAndState(0, 0, 0),
                (char) (TextUtils.getTrimmedLength("") + 64352)));
    }

    @Override
    public void changeKey(int keyNumber, byte[] currentKey, byte[] newKey, byte newKeyVer) {

        // Presence checks on both keys run before the length checks, and all four checks happen
        // before anything is logged or sent.
        ParameterValidator.validateNullOrEmpty(currentKey);
        ParameterValidator.validateNullOrEmpty(newKey);

        ParameterValidator.validateKeyLength(currentKey);
        ParameterValidator.validateKeyLength(newKey);

        // Only the key number and new key version go into the log. Neither key's bytes are
        // written.
        logDebug(decodeString(1089 - View.MeasureSpec.getMode(0), 36 - ExpandableListView.getPackedPositionType(0L),
                (char) TextUtils.getOffsetAfter("", 0)) + keyNumber
                + decodeString(1125 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                12 - sign(CdmaCellLocation.convertQuartSecToDecDegrees(0)), (char) (65290 - Color.green(0)))
                + decodeString(1137 - TextUtils.indexOf("", "", 0, 0), sign(TypedValue.complexToFloat(0)) + 8,
                (char) (android.os.Process.myTid() >> 22))
                + decodeString(android.os.Process.getGidForName("") + 1146, TextUtils.indexOf("", '0', 0, 0) + 17,
                (char) (37618 - AndroidCharacter.getMirror('0')))
                + CustomModules.getUtility().dumpBytes(new byte[]{newKeyVer}));

        // The current key, new key and version byte go into one command. keyNumber stays an int
        // here, unlike getKeyVersion, which narrows it.
        MIFAREPrimeCommandController.INS.executeCommand(new MFPChangeKeyCommand(keyNumber, currentKey, newKey, newKeyVer));

        logDebug(decodeString(sign(TypedValue.complexToFraction(0, 0.0F, 0.0F)) + 1161,
                21 - (byte) KeyEvent.getModifierMetaStateMask(),
                (char) (45952 - (ViewConfiguration.getTapTimeout() >> 16))));
    }

	@Override
    public byte getKeyVersion(int keyNumber) {

        // Logs only the requested key number.
        logDebug(decodeString(1184 - Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()), Color.alpha(0) + 40,
                (char) (41711 - ExpandableListView.getPackedPositionType(0L))) + keyNumber);

        // keyNumber is sent only when it fits in a byte; otherwise -1 is sent. For example, 3 is
        // sent as 3, while 300 narrows to 44, fails the comparison and becomes -1; -200 narrows to
        // 56 and also becomes -1. The Byte result is unboxed into keyVer.
        byte keyVer = (Byte) MIFAREPrimeCommandController.INS.executeCommand(new MFPGetKeyVersionCommand(keyNumber == (byte) keyNumber ? (byte) keyNumber : -1));

        logDebug(decodeString((ViewConfiguration.getDoubleTapTimeout() >> 16) + 1223,
                24 - (byte) KeyEvent.getModifierMetaStateMask(),
                (char) (Long.signum(SystemClock.elapsedRealtime()) + 32831)) + keyVer);

        return keyVer;

    }

	/* NTAG424DNA spefic commands here */

	/* File Settings Management */

	@Override
	public void changeFileSettings(int fileNumber, NTAG424DNAFileSettings fileSettings) {

        // Logs the file number and the new settings object before validation.
        logDebug(decodeString(1249 - Long.compare(SystemClock.currentThreadTimeMillis(), -1L),
                (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 47,
                (char) (KeyEvent.keyCodeFromString("") + 39330)) + fileNumber
                + decodeString((ViewConfiguration.getDoubleTapTimeout() >> 16) + 1295,
                14 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                (char) (1298 - (android.os.Process.getThreadPriority(0) + 20 >> 6)))
                + fileSettings);

        // The file number and settings are checked on their own first.
        ParameterValidator.validateNTAG424DNAFileNumber(fileNumber);
        ParameterValidator.validateFileSettings(fileSettings);

        // SDM options are checked against the file number, so whether SDM may be enabled depends
        // on which file is being changed.
        ParameterValidator.validateNTAG424DNASDMOptions(fileNumber, fileSettings.isSDMEnabled());

        // Reads the current settings from the card first, which costs an extra command and applies
        // the file-number check again. The change command receives both the old and the new
        // settings.
        NTAG424DNAFileSettings oldSettings = getFileSettings(fileNumber);

        MIFAREPrimeCommandController.INS.executeCommand(new MFPChangeFileSettings(fileNumber, fileSettings, oldSettings));

        logDebug(decodeString(1309 - Gravity.getAbsoluteGravity(0, 0),
                (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 32,
                (char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 28414)));

    }

	@Override
	public NTAG424DNAFileSettings getFileSettings(int fileNumber) {
        logDebug(decodeString(View.combineMeasuredStates(0, 0) + 1341, 44 - View.resolveSize(0, 0),
                (char) View.resolveSize(0, 0)) + fileNumber);

        // The file number is checked before the card is contacted.
        ParameterValidator.validateNTAG424DNAFileNumber(fileNumber);

        byte[] response = (byte[]) MIFAREPrimeCommandController.INS.executeCommand(new MFPGetFileSettings(fileNumber));

        // Logs the raw response as hex before parsing, so the bytes are visible even if parsing
        // throws.
        logDebug(decodeString(1385 - (ViewConfiguration.getScrollBarSize() >> 8), 18 - TextUtils.lastIndexOf("", '0', 0),
                (char) (36706 - MotionEvent.axisFromString("")))
                + CustomModules.getUtility().byteToHexString(response));

        logDebug(decodeString((android.os.Process.myTid() >> 22) + 1404, TextUtils.getTrimmedLength("") + 29,
                (char) View.resolveSize(0, 0)));

        // Turns the raw response into a settings object, which the read, write and counter methods
        // use to choose modes and keys.
        NTAG424DNAFileSettings settings = NTAG424DNAFileSettingsHelper.parse(response);

        return settings;

    }

	/* Data Manipulation */

	@Override
	public byte[] readData(int fileNumber, int offset, int dataLength) {
		ParameterValidator.validateNTAG424DNAFileNumber(fileNumber);
		// Offset and length must be non-negative, and zero passes both checks.
		ParameterValidator.validateNonNegative(offset, decodeString(1432 - TextUtils.lastIndexOf("", '0'),
				(android.os.Process.getThreadPriority(0) + 20 >> 6) + 7,
				(char) (ViewConfiguration.getDoubleTapTimeout() >> 16)));
		ParameterValidator.validateNonNegative(dataLength,
				decodeString((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 1440,
						sign(CdmaCellLocation.convertQuartSecToDecDegrees(0)) + 7, (char) Color.argb(0, 0, 0, 0)));
		// Logs the file number, offset and length after validation, so only accepted requests
		// reach this log.
		logDebug(decodeString((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1447, 34 - Color.argb(0, 0, 0, 0),
				(char) (ViewConfiguration.getLongPressTimeout() >> 16)) + fileNumber
				+ decodeString((android.os.Process.myPid() >> 22) + 1481, sign(PointF.length(0.0F, 0.0F)) + 9,
				(char) (sign(TypedValue.complexToFloat(0)) + 38960)) + offset
				+ decodeString(TextUtils.getCapsMode("", 0, 0) + 1490, 10 - Long.signum(SystemClock.elapsedRealtime()),
				(char) Long.signum(ExpandableListView.getPackedPositionForGroup(0))) + dataLength);
		// Fetches the settings from the card so the helper reads with settings that match the
		// file. The overload below skips this round trip when the caller already holds the
		// settings.
		NTAG424DNAFileSettings fileSettings = getFileSettings(fileNumber);

		/* The helper takes the data length before the offset. */
		byte[] data = mNTAG424DNAHelper.readDataHelper(fileNumber, dataLength, offset, fileSettings);
		logDebug(decodeString(1498 - TextUtils.indexOf("", '0'), Color.argb(0, 0, 0, 0) + 21,
				(char) (60498 - (ViewConfiguration.getKeyRepeatDelay() >> 16)))
				+ CustomModules.getUtility().dumpBytes(data));
		return data;
	}
    
	@Override
	public byte[] readData(int fileNumber, int offset, int dataLength, NTAG424DNAFileSettings fileSettings) {
		// Same checks as the overload above, plus validation of the caller's settings in place of
		// a card lookup.
		ParameterValidator.validateNTAG424DNAFileNumber(fileNumber);
	    ParameterValidator.validateNonNegative(offset, decodeString(1433 - (android.os.Process.myPid() >> 22),
	            7 - TextUtils.getOffsetAfter("", 0), (char) TextUtils.getOffsetAfter("", 0)));
		ParameterValidator.validateNonNegative(dataLength,
				decodeString(1441 - Long.signum(SystemClock.elapsedRealtimeNanos()), 7 - KeyEvent.getDeadChar(0, 0),
						(char) (-1 - TextUtils.indexOf("", '0'))));
		// Caller-supplied settings are validated but not compared with the card, so outdated
		// settings are used as given.
		ParameterValidator.validateFileSettings(fileSettings);

		logDebug(decodeString(1447 - sign(TypedValue.complexToFloat(0)), View.resolveSizeAndState(0, 0, 0) + 34,
				(char) TextUtils.getTrimmedLength("")) + fileNumber
				+ decodeString(sign(AudioTrack.getMaxVolume()) + 1480, 10 - Long.signum(SystemClock.uptimeMillis()),
				(char) (38961 - sign(AudioTrack.getMaxVolume()))) + offset
				+ decodeString(Long.signum(SystemClock.elapsedRealtimeNanos()) + 1489, 9 - TextUtils.getOffsetAfter("", 0),
				(char) (-1 - ExpandableListView.getPackedPositionChild(0L))) + dataLength);

		/* The helper takes the data length before the offset. */
        byte[] data = mNTAG424DNAHelper.readDataHelper(fileNumber, dataLength, offset, fileSettings);

		logDebug(decodeString(ExpandableListView.getPackedPositionGroup(0L) + 1499,
				(android.os.Process.getThreadPriority(0) + 20 >> 6) + 21,
				(char) (KeyEvent.normalizeMetaState(0) + 60498)) + CustomModules.getUtility().dumpBytes(data));
		return data;
	}

	@Override
	public byte[] readData(int fileNumber, int offset, int dataLength, MFPCard.CommunicationMode communicationMode, byte readAccessKey, byte writeAccessKey) {

		// This overload takes the mode and keys from the caller, yet it still checks the file
		// number, offset and length like the others.
		ParameterValidator.validateNTAG424DNAFileNumber(fileNumber);
		ParameterValidator.validateNonNegative(offset, decodeString(MotionEvent.axisFromString("") + 1434,
				8 - sign(ViewConfiguration.getScrollFriction()), (char) sign(TypedValue.complexToFloat(0))));
		ParameterValidator.validateNonNegative(dataLength,
				decodeString(Long.signum(android.os.Process.getElapsedCpuTime()) + 1439,
						Gravity.getAbsoluteGravity(0, 0) + 7,
						(char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)));
		// The communication mode must be non-null. The two access key bytes are passed on
		// unchecked.
		ParameterValidator.validateNotNull(communicationMode);

		logDebug(decodeString(View.MeasureSpec.getMode(0) + 1520, 51 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
				(char) sign(CdmaCellLocation.convertQuartSecToDecDegrees(0))) + fileNumber
				+ decodeString(1481 - (ViewConfiguration.getWindowTouchSlop() >> 8), 9 - View.getDefaultSize(0, 0),
				(char) (38960 - (ViewConfiguration.getTouchSlop() >> 8))) + offset
				+ decodeString(1490 - View.MeasureSpec.getSize(0), TextUtils.lastIndexOf("", '0') + 10,
				(char) View.combineMeasuredStates(0, 0)) + dataLength
				+ decodeString(KeyEvent.getDeadChar(0, 0) + 1571, 11 - KeyEvent.getDeadChar(0, 0),
				(char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 35433)) + communicationMode
				+ decodeString(1582 - sign(TypedValue.complexToFloat(0)),
				Long.compare(SystemClock.currentThreadTimeMillis(), -1L) + 12,
				(char) TextUtils.getOffsetAfter("", 0)) + readAccessKey
				+ decodeString(1595 - KeyEvent.getDeadChar(0, 0), 18 - (ViewConfiguration.getTapTimeout() >> 16),
				(char) (12685 - (ViewConfiguration.getWindowTouchSlop() >> 8))) + writeAccessKey);

		// Settings are still fetched even though the mode and keys are given, because the file
		// size passed to the helper comes from them.
		NTAG424DNAFileSettings fileSettings = getFileSettings(fileNumber);

		// A null settings object is refused before it can be serialized or inspected.
		if (fileSettings == null) {
			throw new UsageException(decodeString(1614 - Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()),
					37 - Gravity.getAbsoluteGravity(0, 0), (char) (KeyEvent.getMaxKeyCode() >> 16)));
		}

		// Serializing the settings and requiring a non-empty result protects the size lookup that
		// follows. validateDataFileType then limits this path to data files.
		ParameterValidator.validateNullOrEmpty(NTAG424DNAFileSettings.toByteArray(fileSettings));
		ParameterValidator.validateDataFileType(fileSettings);

		/* File settings number of bytes */
		int numberOfBytes = ParameterValidator.readDataGetFileSize(fileSettings);

		// The explicit mode and keys go to the helper together with the file size. As in the other
		// overloads, the length comes before the offset.
		byte[] resp = mNTAG424DNAHelper.readDataWithCommModeAndAccessRightsHelper(fileNumber, dataLength, offset,
                communicationMode, readAccessKey, writeAccessKey, numberOfBytes);

		logDebug(decodeString(android.os.Process.getGidForName("") + 1500, TextUtils.lastIndexOf("", '0', 0, 0) + 22,
				(char) (KeyEvent.keyCodeFromString("") + 60498))
                + CustomModules.getUtility().dumpBytes(resp));

        return resp;
	}

	@Override
	public void writeData(int fileNumber, int offset, byte[] dataToWrite) {
		// An offset of zero is accepted, but the data must be non-empty before the card is
		// contacted.
		ParameterValidator.validateNTAG424DNAFileNumber(fileNumber);
		ParameterValidator.validateNonNegative(offset, decodeString(TextUtils.indexOf("", '0', 0) + 1434,
				8 - Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()),
				(char) (ViewConfiguration.getKeyRepeatTimeout() >> 16)));
		ParameterValidator.validateNullOrEmpty(dataToWrite);

		// Logs the file number, offset and a dump of the data to be written.
		logDebug(decodeString(1650 - View.MeasureSpec.makeMeasureSpec(0, 0),
				(ViewConfiguration.getWindowTouchSlop() >> 8) + 32,
				(char) (ViewConfiguration.getPressedStateDuration() >> 16)) + fileNumber
				+ decodeString(View.getDefaultSize(0, 0) + 1682, (byte) KeyEvent.getModifierMetaStateMask() + 9,
				(char) (Color.rgb(0, 0, 0) + 16800171)) + offset
				+ decodeString(1690 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
				AndroidCharacter.getMirror('0') - 42, (char) (ViewConfiguration.getKeyRepeatDelay() >> 16))
				+ CustomModules.getUtility().dumpBytes(dataToWrite));

		// Fetches the settings and delegates. The next overload repeats the file number, data and
		// offset checks on the same values.
		NTAG424DNAFileSettings settings = getFileSettings(fileNumber);

		writeData(fileNumber, offset, dataToWrite, settings);
	}

	@Override
	public void writeData(int fileNumber, int offset, byte[] dataToWrite, NTAG424DNAFileSettings fileSettings) {
		ParameterValidator.validateNTAG424DNAFileNumber(fileNumber);
		ParameterValidator.validateNullOrEmpty(dataToWrite);
		ParameterValidator.validateNonNegative(offset, decodeString(Color.red(0) + 1433,
				7 - (ViewConfiguration.getScrollBarSize() >> 8),
				(char) (1 - Long.signum(SystemClock.elapsedRealtime()))));

		// A null settings object is refused with UsageException before getCommunicationMode below
		// is called.
		if (fileSettings == null) {
			throw new UsageException(decodeString(1697 - Long.signum(ViewConfiguration.getZoomControlsTimeout()),
					KeyEvent.normalizeMetaState(0) + 35, (char) (22177 - View.resolveSizeAndState(0, 0, 0))));
		}

		// Requires non-empty serialized settings and a data file type, as readData does on its
		// explicit-mode path.
		ParameterValidator.validateNullOrEmpty(NTAG424DNAFileSettings.toByteArray(fileSettings));
		ParameterValidator.validateDataFileType(fileSettings);

		logDebug(decodeString(TextUtils.indexOf("", '0', 0, 0) + 1732, TextUtils.getOffsetBefore("", 0) + 28,
				(char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 4987)) + fileNumber
				+ decodeString(1681 - ImageFormat.getBitsPerPixel(0), 8 - ExpandableListView.getPackedPositionGroup(0L),
				(char) (22955 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24))) + offset
				+ decodeString(Color.rgb(0, 0, 0) + 16778906, 6 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
				(char) (ViewConfiguration.getDoubleTapTimeout() >> 16))
				+ CustomModules.getUtility().dumpBytes(dataToWrite));

		// The mode and keys come from the settings: write access becomes the write key and
		// read-write access the second key. The final overload sends the command.
		writeData(fileNumber, offset, dataToWrite, fileSettings.getCommunicationMode(), fileSettings.getWriteAccess(), fileSettings.getReadWriteAccess());
	}

	@Override
	public void writeData(int fileNumber, int offset, byte[] dataToWrite, MFPCard.CommunicationMode communicationMode, byte writeAccessKey, byte readWriteAccessKey) {

		ParameterValidator.validateNTAG424DNAFileNumber(fileNumber);
		ParameterValidator.validateNonNegative(offset, decodeString(1433 - (ViewConfiguration.getWindowTouchSlop() >> 8),
				sign(AudioTrack.getMaxVolume()) + 6, (char) TextUtils.getCapsMode("", 0, 0)));
		ParameterValidator.validateNullOrEmpty(dataToWrite);
		// Only this overload checks the mode, through validateCommunicationMode, so the other two
		// depend on it for that check.
		ParameterValidator.validateCommunicationMode(communicationMode);

		logDebug(decodeString(AndroidCharacter.getMirror('0') + 1602, View.combineMeasuredStates(0, 0) + 32,
				(char) View.combineMeasuredStates(0, 0)) + fileNumber
				+ decodeString(1682 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
				(ViewConfiguration.getEdgeSlop() >> 16) + 8, (char) (Color.blue(0) + 22955)) + offset
				+ decodeString(1689 - TextUtils.indexOf("", '0'), TextUtils.indexOf("", "", 0) + 6,
				(char) TextUtils.getOffsetAfter("", 0))
				+ CustomModules.getUtility().dumpBytes(dataToWrite));

		// One command carries the whole write. The access keys are forwarded without validation,
		// and any response is discarded.
		MIFAREPrimeCommandController.INS.executeCommand(new MFPWriteDataCommand(fileNumber, offset,dataToWrite, communicationMode, writeAccessKey,readWriteAccessKey));
		logDebug(decodeString(1759 - (ViewConfiguration.getJumpTapTimeout() >> 16), 23 - View.MeasureSpec.getSize(0),
				(char) (-1 - Long.signum(ExpandableListView.getPackedPositionForChild(0, 0)))));

	}

	/* Administrative Commands */

	@Override
	public void isoSelectPICC() {
		// Selects at card level. It has no logging or validation, and the response is ignored.
		MIFAREPrimeCommandController.INS.executeCommand(new MFPSelectPICCCommand());
	}
    
    @Override
    public byte[] isoSelectApplicationByDFName(byte[] dfName) {
        // The DF name is checked before it is logged as hex or sent.
        ParameterValidator.validateFileDFName(dfName);
        logDebug(decodeString(View.getDefaultSize(0, 0) + 1782, 54 - Long.signum(SystemClock.uptimeMillis()),
                (char) (32254 - (ViewConfiguration.getTouchSlop() >> 8)))
                + CustomModules.getUtility().byteToHexString(dfName));

        // Returns the select response as a byte array. It is dumped to the log but not checked
        // here.
        byte[] tmpArray = (byte[]) MIFAREPrimeCommandController.INS.executeCommand(new MFPSelectApplicationByDFName(dfName));

        logDebug(decodeString(sign(TypedValue.complexToFraction(0, 0.0F, 0.0F)) + 1835,
                (ViewConfiguration.getLongPressTimeout() >> 16) + 37,
                (char) (android.os.Process.getThreadPriority(0) + 20 >> 6))
                + CustomModules.getUtility().dumpBytes(tmpArray));
        return tmpArray;

    }
    
    @Override
	public byte[] isoSelectApplicationByFileID(byte[] fileID) {

        // The file identifier is checked before it is logged or sent.
        ParameterValidator.validateFileIdentifier(fileID);
        logDebug(decodeString(android.os.Process.getGidForName("") + 1873,
                Long.signum(ExpandableListView.getPackedPositionForGroup(0)) + 61,
                (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 1839))
                + CustomModules.getUtility().byteToHexString(fileID));

        // Sends MFPSelectApplicationOrFileCommand with the given identifier and returns its byte
        // array response.
        byte[] tmpArray = (byte[]) MIFAREPrimeCommandController.INS.executeCommand(new MFPSelectApplicationOrFileCommand(fileID));

		logDebug(decodeString(KeyEvent.getDeadChar(0, 0) + 1933, ExpandableListView.getPackedPositionChild(0L) + 38,
				(char) (60575 - (android.os.Process.myPid() >> 22)))
				+ CustomModules.getUtility().byteToHexString(tmpArray));

        return tmpArray;
	}

    @Override
    public byte[] isoReadBinary(int offset, int numBytesToRead) {
        logDebug(decodeString(View.combineMeasuredStates(0, 0) + 1970,
                Long.signum(ViewConfiguration.getZoomControlsTimeout()) + 33,
                (char) (Long.compare(SystemClock.currentThreadTimeMillis(), -1L) + 40299)) + offset
                + decodeString(2004 - KeyEvent.getDeadChar(0, 0), 13 - Drawable.resolveOpacity(0, 0),
                (char) (AndroidCharacter.getMirror('0') + 1455)) + numBytesToRead);
        // Passes null as the file ID to the three-argument form. readNDEF uses this form after its
        // own selections.
        byte[] data = isoReadBinary(null, offset, numBytesToRead);
        return data;

    }
    
    @Override
    public byte[] isoReadBinary(byte[] fileID, int offset, int numBytesToRead) {
        // Logging happens before validation here, so rejected offsets or lengths still appear in
        // the log.
        logDebug(decodeString((KeyEvent.getMaxKeyCode() >> 16) + 2017, 34 - View.resolveSizeAndState(0, 0, 0),
                (char) View.resolveSizeAndState(0, 0, 0))
                + CustomModules.getUtility().byteToHexString(fileID)
                + decodeString(2051 - KeyEvent.keyCodeFromString(""),
                Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()) + 7,
                (char) ((byte) KeyEvent.getModifierMetaStateMask() + 39036)) + offset
                + decodeString(2060 - Long.signum(ViewConfiguration.getZoomControlsTimeout()),
                TextUtils.getCapsMode("", 0, 0) + 14,
                (char) (Long.signum(android.os.Process.getElapsedCpuTime()) + 19052)) + numBytesToRead);
        ParameterValidator.validateNonNegative(offset, decodeString(TextUtils.getCapsMode("", 0, 0) + 1433,
                7 - (ViewConfiguration.getPressedStateDuration() >> 16), (char) (-1 - TextUtils.indexOf("", '0', 0))));
        ParameterValidator.validateNonNegative(numBytesToRead, decodeString(Color.red(0) + 2073,
                View.MeasureSpec.makeMeasureSpec(0, 0) + 12, (char) (Long.signum(SystemClock.uptimeMillis()) - 1)));
        // fileID may be null and is passed through to the command without any check.
        byte[] tmpArray = (byte[]) MIFAREPrimeCommandController.INS.executeCommand(new MFPReadBinaryCommand(fileID, offset, numBytesToRead));

        logDebug(decodeString(KeyEvent.getDeadChar(0, 0) + 2085, Color.argb(0, 0, 0, 0) + 24,
                (char) (23727 - Long.signum(ViewConfiguration.getZoomControlsTimeout())))
                + CustomModules.getUtility().byteToHexString(tmpArray));
        return tmpArray;

    }

    @Override
    public void isoUpdateBinary(byte[] fileID, int offset, byte[] dataToWrite) {
        // This single check covers the offset and data. fileID is not validated, and writeNDEF
        // passes null.
        ParameterValidator.validateUpdateBinaryParamsFor424DNA(offset, dataToWrite);

        logDebug(decodeString((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 2109,
                -16777180 - Color.rgb(0, 0, 0), (char) (sign(TypedValue.complexToFloat(0)) + 38268))
                + CustomModules.getUtility().byteToHexString(fileID)
                + decodeString(2050 - MotionEvent.axisFromString(""), 8 - KeyEvent.keyCodeFromString(""),
                (char) (39035 - View.MeasureSpec.getSize(0))) + offset
                + decodeString(2145 - TextUtils.getCapsMode("", 0, 0), 7 - sign(AudioTrack.getMinVolume()),
                (char) Gravity.getAbsoluteGravity(0, 0))
                + CustomModules.getUtility().byteToHexString(dataToWrite));

        // The response is discarded. Failures surface only as exceptions from executeCommand.
        MIFAREPrimeCommandController.INS.executeCommand(new MFPUpdateBinaryCommand(fileID, offset, dataToWrite));

    }

    /* Card Authentication Commands */

    @Override
    public byte[] readSignature() {

        logDebug(decodeString(KeyEvent.keyCodeFromString("") + 2152,
                Long.signum(SystemClock.elapsedRealtimeNanos()) + 31, (char) TextUtils.getOffsetAfter("", 0)));

        // The authentication flag is read from the shared manager before the version query is
        // sent.
        boolean authenticated = MFPSecureMessagingManager.getIns().isAuthenticated();

        // Takes hex characters 28 through 41, fourteen characters, of the version response. A hex
        // form shorter than 42 characters makes substring throw StringIndexOutOfBoundsException.
        String uidString = CustomModules.getUtility().byteToHexString(getVersion()).substring(28, 42);

        logDebug(decodeString(2184 - TextUtils.indexOf("", "", 0, 0), (ViewConfiguration.getTapTimeout() >> 16) + 6,
                (char) (36228 - Long.signum(SystemClock.elapsedRealtime()))) + uidString
                + decodeString(KeyEvent.getDeadChar(0, 0) + 2190, 11 - Gravity.getAbsoluteGravity(0, 0),
                (char) TextUtils.indexOf("", "", 0, 0)) + authenticated);

        /* Cards matching this UID prefix may only be read after authentication. */
        if (uidString.equals(decodeString(TextUtils.indexOf("", "", 0) + 2201,
                14 - ExpandableListView.getPackedPositionGroup(0L), (char) Drawable.resolveOpacity(0, 0)))) {
            if (!authenticated) {
                // The refusal comes before any signature command is sent, so an unauthenticated
                // read of such a card never reaches the card.
                throw new UsageException(decodeString(View.MeasureSpec.getMode(0) + 2215, 91 - Color.alpha(0),
                        (char) (TextUtils.lastIndexOf("", '0') + 692)));
            }
        }

        // The returned bytes are logged and their length recorded, but they are not checked here.
        byte[] tmpArray = (byte[]) MIFAREPrimeCommandController.INS.executeCommand(new MFPReadSignatureCommand());

        logDebug(decodeString(TextUtils.lastIndexOf("", '0', 0, 0) + 2307, TextUtils.getOffsetAfter("", 0) + 26,
                (char) (TextUtils.indexOf("", '0', 0) + 1)) + CustomModules.getUtility().dumpBytes(tmpArray));

        int signLength = tmpArray.length;
        logDebug(decodeString(2333 - Long.signum(SystemClock.elapsedRealtimeNanos()), 18 - TextUtils.lastIndexOf("", '0'),
                (char) (Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()) - 1)) + signLength);
        return tmpArray;

    }

    @Override
    public boolean verifySecureDynamicMessagingMacWithAESMode(byte[] uid, byte[] sdmReadCounter, byte[] piccEncData,
                                                    byte[] key, byte[] sdmMac) {
        boolean result;

        // Logs uid, counter, encrypted data and MAC as hex. The key is never written to the log.
        logDebug(decodeString(sign(TypedValue.complexToFraction(0, 0.0F, 0.0F)) + 2443,
                TextUtils.getOffsetAfter("", 0) + 26, (char) TextUtils.getOffsetAfter("", 0)));
        logDebug(decodeString(2469 - View.MeasureSpec.getMode(0), sign(TypedValue.complexToFloat(0)) + 14,
                (char) sign(PointF.length(0.0F, 0.0F))) + CustomModules.getUtility().byteToHexString(uid));
        logDebug(decodeString(2483 - (ViewConfiguration.getPressedStateDuration() >> 16),
                View.resolveSizeAndState(0, 0, 0) + 6, (char) (MotionEvent.axisFromString("") + 6444))
                + CustomModules.getUtility().byteToHexString(sdmReadCounter));
        logDebug(decodeString(sign(ViewConfiguration.getScrollFriction()) + 2488,
                Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()) + 9,
                (char) ExpandableListView.getPackedPositionType(0L))
                + CustomModules.getUtility().byteToHexString(piccEncData));
        logDebug(decodeString(2500 - Long.signum(android.os.Process.getElapsedCpuTime()), 20 - Color.green(0),
                (char) (-16777216 - Color.rgb(0, 0, 0))) + CustomModules.getUtility().byteToHexString(sdmMac));

        // uid and sdmMac must be non-empty, but key only needs to be non-null. sdmReadCounter and
        // piccEncData reach the utility without checks.
        ParameterValidator.validateNullOrEmpty(uid);
        ParameterValidator.validateNotNull(key);
        ParameterValidator.validateNullOrEmpty(sdmMac);

        // Verification is delegated to SUNMessageUtility. This method adds only logging and the
        // checks above.
        result = SUNMessageUtility.verifySecureDynamicMessagingMacAESMode(customModules, uid,
                sdmReadCounter, piccEncData, key, sdmMac);

        logDebug(decodeString(2519 - (ViewConfiguration.getLongPressTimeout() >> 16), View.MeasureSpec.getSize(0) + 34,
                (char) (17672 - TextUtils.indexOf("", '0', 0, 0))) + result);

        return result;
    }

    @Override
    public boolean verifySecureDynamicMessagingMacWithLRPMode(byte[] uid, byte[] sdmReadCounter, byte[] piccEncData,
                                                    byte[] key, byte[] sdmMac) {
        boolean result;

        // Logs the same fields as the AES variant, again leaving the key out.
        logDebug(decodeString(TextUtils.indexOf("", "") + 2553, 26 - (ViewConfiguration.getEdgeSlop() >> 16),
                (char) TextUtils.indexOf("", "", 0)));
        logDebug(decodeString(2469 - KeyEvent.keyCodeFromString(""), Color.rgb(0, 0, 0) + 16777230,
                (char) KeyEvent.getDeadChar(0, 0)) + CustomModules.getUtility().byteToHexString(uid));
        logDebug(decodeString(2483 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                6 - View.MeasureSpec.makeMeasureSpec(0, 0), (char) (6443 - Color.alpha(0)))
                + CustomModules.getUtility().byteToHexString(sdmReadCounter));
        logDebug(decodeString(2489 - View.resolveSizeAndState(0, 0, 0),
                10 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), (char) Drawable.resolveOpacity(0, 0))
                + CustomModules.getUtility().byteToHexString(piccEncData));
        logDebug(decodeString(2499 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                Long.signum(SystemClock.elapsedRealtime()) + 19,
                (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16))
                + CustomModules.getUtility().byteToHexString(sdmMac));

        ParameterValidator.validateNullOrEmpty(uid);
        // Here the key must be non-empty, which is stricter than the non-null check in the AES
        // variant.
        ParameterValidator.validateNullOrEmpty(key);
        ParameterValidator.validateNullOrEmpty(sdmMac);

        // Delegates to the LRP verifier with the same argument order as the AES path.
        result = SUNMessageUtility.verifySecureDynamicMessagingMacLRPMode(customModules, uid, sdmReadCounter,
                                                                          piccEncData, key, sdmMac);

        logDebug(decodeString(Long.signum(android.os.Process.getElapsedCpuTime()) + 2518,
                View.MeasureSpec.getMode(0) + 34, (char) (17673 - sign(TypedValue.complexToFloat(0)))) + result);

        return result;
    }

    /* Card UID Retrieval Commands */

    @Override
	public byte[] getUID() {

        logDebug(decodeString(2633 - Long.signum(SystemClock.elapsedRealtime()),
                18 - (byte) KeyEvent.getModifierMetaStateMask(), (char) (31186 - MotionEvent.axisFromString(""))));
        // Uses a separate MFPGetUID object built from the modules instead of going through the
        // command controller.
        MFPGetUID cmd = new MFPGetUID(customModules);
		byte[] tmpArray = cmd.getUID();

		logDebug(decodeString((ViewConfiguration.getTapTimeout() >> 16) + 2651,
				(ViewConfiguration.getScrollDefaultDelay() >> 16) + 15, (char) View.combineMeasuredStates(0, 0))
				+ CustomModules.getUtility().dumpBytes(tmpArray));

        return tmpArray;
	}

	@Override
	public byte[] getManufacturerUID() {
		// Returns the same bytes as getCardUID and sends that command again on each call.
		return getCardUID();
	}

    @Override
    public String getDeliveryType(){
        // Returns a constant decoded from the table without any card exchange.
        String str = decodeString(TextUtils.lastIndexOf("", '0') + 2623, Color.blue(0) + 10,
                (char) (10564 - TextUtils.indexOf("", "", 0)));
        return str;
    }

    @Override
    public byte[] getFileCounters(int fileNo) {
        logDebug(decodeString(2351 - (ViewConfiguration.getTouchSlop() >> 8), (android.os.Process.myPid() >> 22) + 29,
                (char) (TextUtils.lastIndexOf("", '0') + 2658)));
        // The file number is checked before the settings lookup below sends a command.
        ParameterValidator.validateNTAG424DNAFileNumber(fileNo);

        NTAG424DNAFileSettings fs = getFileSettings(fileNo);
        // Counters are requested only when the file has settings and SDM is enabled. Every other
        // case ends in the UsageException below.
        if (fs != null && fs.isSDMEnabled()) {
            // The command receives the fetched settings together with the file number.
            NTAG424GetFileCounters cmd = new NTAG424GetFileCounters(fileNo, fs);
            byte[] counter = (byte[]) MIFAREPrimeCommandController.INS.executeCommand(cmd);
            logDebug(decodeString(2419 - (android.os.Process.myPid() >> 22), 24 - View.resolveSizeAndState(0, 0, 0),
                    (char) ExpandableListView.getPackedPositionGroup(0L))
                    + CustomModules.getUtility().dumpBytes(counter));
            return counter;
        }
        throw new UsageException(decodeString(Color.green(0) + 2380, sign(TypedValue.complexToFloat(0)) + 39,
                (char) (24852 - sign(TypedValue.complexToFraction(0, 0.0F, 0.0F)))));
    }

    @Override
	public boolean isNXP() {
        // Each call sends GetVersion and compares its first byte with 0x04. An empty response
        // would throw ArrayIndexOutOfBoundsException.
        if (getVersion()[0] == 0x04) {
            return true;
        } else {
            return false;
        }
	}

	/**
	 * All four helpers route through mLogger with the same TAG and differ only in level. Filtering
	 * by level is left to the logger.
	 */
	private void logDebug(String message) {
		mLogger.log(ILogger.LogLevel.DEBUG, TAG, message);
	}

	private void logInfo(String message) {
		mLogger.log(ILogger.LogLevel.INFO, TAG, message);

	}

	private void logError(String message) {
		mLogger.log(ILogger.LogLevel.ERROR, TAG, message);

	}

	private void logWarning(String message) {
		mLogger.log(ILogger.LogLevel.WARNING, TAG, message);

	}

	@Override
	public boolean doOriginalityCheck() {
        logDebug(decodeString(2680 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                sign(AudioTrack.getMinVolume()) + 31, (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16)));

        // The card UID is preferred, and only a null or empty result falls back to the version
        // data.
        byte[] manufacturerUidForCheck = getCardUID();

        if (manufacturerUidForCheck == null || manufacturerUidForCheck.length == 0) {
            // Copies bytes 14 through 20 of the version response, seven bytes, since the
            // copyOfRange end is exclusive. A response shorter than 21 bytes is padded with zeros,
            // and one shorter than 14 bytes makes copyOfRange throw.
            manufacturerUidForCheck = Arrays.copyOfRange(
                    getVersion(), 14, 21);
        }

		// Gets an ECDSA verifier for curve secp224 from the crypto module.
		IAsymmetricCryptoGram sign = customModules.getCrypto().getECDSASecp224CryptoGram();
		// The first argument is decoded, then readSignature runs while the arguments are
		// evaluated. Its authentication rule therefore applies, and a refusal surfaces as
		// UsageException from this method.
		boolean genuinem = sign.verifySignature(decodeString((ViewConfiguration.getScrollBarSize() >> 8) + 2711,
				(byte) KeyEvent.getModifierMetaStateMask() + 115, (char) (27817 - View.resolveSize(0, 0))),
				readSignature(), manufacturerUidForCheck);

		logDebug(decodeString(2824 - TextUtils.lastIndexOf("", '0', 0),
				29 - Long.compare(SystemClock.currentThreadTimeMillis(), -1L),
				(char) (10573 - sign(AudioTrack.getMaxVolume()))) + genuinem);

        return genuinem;

    }

    @Override
    public void writeNDEF(INdefMessage ndefMessage) {

        // Logs the start before any selection or validation takes place.
        logDebug(decodeString(TextUtils.getTrimmedLength("") + 2853, 16 - (ViewConfiguration.getLongPressTimeout() >> 16),
                (char) (ExpandableListView.getPackedPositionType(0L) + 7861)));

        // Both selections happen before the message is validated, so a null message still causes
        // two select commands to be sent.
        isoSelectApplicationByDFName(appDFName);
        isoSelectApplicationByFileID(ndefFileId);

        ParameterValidator.validateNotNull(ndefMessage);

        // Serializes the message once. Its length becomes the prefix and its bytes the body.
        byte[] ndefData = ndefMessage.toByteArray();


        // Prefixes the NDEF bytes with a two-byte big-endian length: 300 bytes gives 0x01 0x2C.
        // Lengths above 65535 keep only their low 16 bits through the byte casts.
        byte[][] data = new byte[][]{{(byte) (ndefData.length >> 8),
                (byte) ndefData.length}, ndefData};
        // Writes the prefix and message in one update at offset 0 with a null file ID, relying on
        // the selection made just above.
        isoUpdateBinary(null, 0, CustomModules.getUtility().append(data));

        logDebug(decodeString(View.MeasureSpec.getSize(0) + 2869, 21 - View.combineMeasuredStates(0, 0),
                (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16)));

    }

    @Override
    public INdefMessage readNDEF() {

        // Logs the start of the read before the two selections.
        logDebug(decodeString(2891 - Long.signum(SystemClock.elapsedRealtime()), 15 - Color.argb(0, 0, 0, 0),
                (char) (TextUtils.lastIndexOf("", '0', 0) + 1)));

        /* Select the NTAG424DNA applet and Select NDEF File */
        isoSelectApplicationByDFName(appDFName);
        isoSelectApplicationByFileID(ndefFileId);
        // Reads the two-byte length prefix that writeNDEF places at offset 0.
        byte[] length = isoReadBinary(0, 2);
        // A missing or empty prefix means there is no message, so null is returned instead of a
        // wrapper.
        if (length == null || length.length == 0) {
            logDebug(decodeString(2922 - (android.os.Process.myPid() >> 22),
                    (ViewConfiguration.getFadingEdgeLength() >> 16) + 22,
                    (char) (android.os.Process.getThreadPriority(0) + 20 >> 6)));
            return null;
        }
        /*
         * The two length bytes are reversed before being converted to an int.
         */
        byte[] lengthLSB = CustomModules.getUtility().reverseBytes(length);
        // writeNDEF stores the length high byte first, and the reversal above must match what
        // bytesToInt expects. Changing either side breaks round trips. The message itself is read
        // from offset 2, right after the prefix.
        byte[] ndefrawData = isoReadBinary(2,
                CustomModules.getUtility().bytesToInt(lengthLSB));
        logDebug(decodeString(Color.argb(0, 0, 0, 0) + 2905, 17 - TextUtils.indexOf("", ""),
                (char) (Long.signum(ViewConfiguration.getZoomControlsTimeout()) - 1))
                + CustomModules.getUtility().byteToHexString(ndefrawData));

        // The wrapper receives the raw bytes exactly as read, with no further checks here.
        return new NdefMessageWrapper(ndefrawData);

    }

    /**
     * Returns 1 for positive values, 0 for zero (including -0.0F, since -0.0F == 0.0F) and -1
     * otherwise. NaN fails both comparisons and gives -1.
     */
    private static int sign(float value) {
        return value > 0.0F ? 1 : value == 0.0F ? 0 : -1;
    }

    /**
     * Same rule for doubles: -0.0 counts as zero, and NaN gives -1.
     */
    private static int sign(double value) {
        return value > 0.0 ? 1 : value == 0.0 ? 0 : -1;
    }

    /* Rebuilds a string from the encoded character table. */
    private static String decodeString(int offset, int length, char key) {
        // IntState holds the loop counter. Both loops end only because increment advances
        // index.value on each pass.
        IntState index = new IntState();
        // Keeps each unmasked value as a long before narrowing. offset plus length must not go
        // past the 2944-character table, or indexing throws ArrayIndexOutOfBoundsException.
        long[] values = new long[length];
        index.value = 0;
        while (index.value < length) {
            int position = index.value;
            // Unmasks each stored character with its own position, the shared seed and this call's
            // key, so the result depends on all four.
            values[position] = CryptoRequestAESAEADResponse.unmask(
                    UltralightAESCommand.charCode(encodedChars[offset + position]), position, decodeSeed, key);
            ECCPrivateKeysMetaData.increment(index, index);
        }
        char[] chars = new char[length];
        index.value = 0;
        while (index.value < length) {
            // The cast to char keeps the low 16 bits of each long.
            chars[index.value] = (char) (int) values[index.value];
            ECCPrivateKeysMetaData.increment(index, index);
        }
        // Interning makes equal results share one instance, so repeated log calls do not pile up
        // duplicate strings.
        return new String(chars).intern();
    }

    /**
     * Called from the static block before any string is decoded. It replaces both static fields
     * whenever it runs.
     */
    static void initEncodedChars() {
        try {
            // asCharBuffer reads the bytes in the buffer's default big-endian order, two bytes per
            // char, and get copies exactly 2944 of them into the table.
            char[] chars = new char[2944];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 2944);
            encodedChars = chars;
            // Set right after the table, so both fields are in place before decodeString first
            // runs.
            decodeSeed = -5823308799147875569L;
        } catch (Throwable thrown) {
            // Any failure, checked or not, is rethrown unchanged rather than wrapped in a new
            // exception.
            throw rethrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
