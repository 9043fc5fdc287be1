/*
 * Implements the EV3C variant of a DESFire EV3 card on top of DESFireEV3. It covers delivery-type
 * reporting, key and file settings, file creation, data and value file access, and the card's
 * Mifare Classic (MFC) state, license, mapping, restore and restrict commands. Most file methods
 * follow the same path: validate parameters, fold the SAI flag into the file number, fetch the
 * file's settings with getDESFireEV3CFileSettings, and pick a mode with
 * getCorrectCommunicationSettingsApplied. They then either hand off to the superclass or build a
 * DESFireCommand, transceive it and check the response. Several methods turn an
 * ArrayIndexOutOfBoundsException into InvalidResponseLengthException. Shared state is inherited
 * session data (mSelectedApplication, iSAI, mIsAuthenticated, mCurrentAuth, sessionKey, mIV) plus
 * static counters that every instance steps.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.common.support.IndexCounter;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.PICCException;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.ultralight.UltralightAESCommand;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.text.AndroidCharacter;
import android.view.KeyEvent;
import android.view.MotionEvent;
import com.ralvelor.nfclib.analytics.AnalyticsTracker;
import com.ralvelor.nfclib.defaultimpl.KeyData;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IKeyData;
import java.nio.ByteBuffer;
import java.util.Arrays;
import javax.crypto.spec.SecretKeySpec;

// Log texts and exception messages are decoded at run time by decodeObfuscatedString.
class DESFireEV3C extends DESFireEV3 implements IDESFireEV3C {
    // State counters that drive the branch selection in the string decoding and the methods below.
    private static int lastFlagState;
    private static int flagState = 1;
    private static int baseIndex;
    private static int encodedState;
    /**
     * Passed unchanged to every decodeSymbol call, so all decodes in the class share this one
     * seed.
     */
    private static long seedValue;
    /**
     * Source characters for every decode; each call reads the slice from start to start + length -
     * 1, so that slice must lie inside this array.
     */
    private static char[] charTable;
    private static int readerState = 1;
    /**
     * Decoded once in the static initializer and interned; it is final, so it is fixed for the
     * life of the class.
     */
    private static final String TAG;
    private static int stateCode;

    static {
        // Static initializers run in textual order, so the fields above already hold their initial
        // values when this block starts.
        stateCode = 1;
        initStringTables();
        // The decoder hands its result back through a one-element array, so every caller allocates
        // one and reads slot 0 afterwards.
        Object[] tag = new Object[1];
        decodeObfuscatedString(38 - Color.green(0), (char) (View.resolveSize(0, 0) + 61869),
                11 - View.MeasureSpec.getSize(0), tag);
        TAG = ((String) tag[0]).intern();
        // baseIndex has no initializer and is not assigned before this point, so it is still 0
        // here: counter is 21 and stateCode becomes 21 % 128 = 21.
        int counter = baseIndex + 21;
        stateCode = counter % 128;
    }

    // Decodes length characters of the character table, starting at start, with the given key into out[0].
    private static void decodeObfuscatedString(int start, char key, int length, Object[] out) {
        // IndexCounter keeps the loop index in a mutable field, which lets
        // ECCPrivateKeysMetaData.increment advance it from outside the loop.
        IndexCounter counter = new IndexCounter();
        // First pass: for each position i, the table character at start + i is expanded and
        // decoded together with i, the shared seedValue and the caller's key. A negative length
        // throws NegativeArraySizeException. A slice that runs past charTable throws
        // ArrayIndexOutOfBoundsException. A length of 0 skips both loops.
        long[] decoded = new long[length];
        counter.index = 0;
        while (counter.index < length) {
            int position = counter.index;
            decoded[position] = CryptoRequestAESAEADResponse.decodeSymbol(
                    UltralightAESCommand.expandChar(charTable[start + position]), position, seedValue, key);
            ECCPrivateKeysMetaData.increment(counter, counter);
        }
        // Second pass turns each decoded long into a char by way of int, so only the low 16 bits
        // of each value reach the string.
        char[] chars = new char[length];
        counter.index = 0;
        while (counter.index < length) {
            int state = flagState + 79;
            lastFlagState = state % 128;
            if (state % 2 != 0) {
                chars[counter.index] = (char) (int) decoded[counter.index];
                ECCPrivateKeysMetaData.increment(counter, counter);
                ((Object) null).hashCode();
                throw null;
            }
            chars[counter.index] = (char) (int) decoded[counter.index];
            ECCPrivateKeysMetaData.increment(counter, counter);
        }
        // For length 0 this is a zero-length string, and callers receive it like any other result.
        String result = new String(chars);
        int state = flagState + 39;
        lastFlagState = state % 128;
        // The string leaves only through out[0]. Callers cast and intern it, so repeated decodes
        // of the same slice end up sharing one String instance.
        out[0] = result;
    }

    /**
     * Only forwards the modules to DESFireEV3 and then overwrites mType. As a result getType()
     * reports DESFireEV3C, which getDeliveryType checks before doing anything else.
     */
    DESFireEV3C(CustomModules customModules) {
        super(customModules);
        mType = CardType.DESFireEV3C;
    }

    /**
     * Returns null when the card type is not DESFireEV3C. Otherwise it picks a decoded format by
     * getTotalMemory(): 2560, 5120 and 8192 each have their own format, and String.format applies
     * it to str. Any other size returns one decoded string with no formatting at all. For example,
     * 5120 with version byte 3 equal to 2 takes the second case and passes the decoded suffix as
     * the format argument.
     */
    @Override
    public String getDeliveryType() {
        if (getType() != CardType.DESFireEV3C) {
            return null;
        }
        int memsize = getTotalMemory();
        // getVersion() must return at least four bytes, since index 3 is read unconditionally;
        // only the value 2 causes a suffix to be decoded.
        boolean isDelTypeTT = getVersion()[3] == 2;
        // Stays at this initial value whenever isDelTypeTT is false, so the format then receives
        // it unchanged.
        String str = "";
        switch (memsize) {
            case 2560: {
                float scrollFriction = ViewConfiguration.getScrollFriction();
                double quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                Object[] formatOut = new Object[1];
                decodeObfuscatedString((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1,
                        (char) ((quartSecDegrees > 0.0 ? 1 : quartSecDegrees == 0.0 ? 0 : -1) + 33727),
                        10 - TextUtils.getOffsetBefore("", 0), formatOut);
                // The format is decoded before the version test, so it is used on both paths of
                // this case; only str differs between them.
                String format = ((String) formatOut[0]).intern();
                if (isDelTypeTT) {
                    int counter = encodedState + 75;
                    readerState = counter % 128;
                    Object[] suffix = new Object[1];
                    decodeObfuscatedString(10 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                            (char) Color.green(0), (ViewConfiguration.getEdgeSlop() >> 16) + 1, suffix);
                    str = ((String) suffix[0]).intern();
                }
                return String.format(format, str);
            }
            case 5120: {
                Object[] formatOut = new Object[1];
                decodeObfuscatedString(Gravity.getAbsoluteGravity(0, 0) + 11, (char) Color.green(0),
                        (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 10, formatOut);
                String format = ((String) formatOut[0]).intern();
                if (isDelTypeTT) {
                    int counter = encodedState + 31;
                    readerState = counter % 128;
                    Object[] suffix = new Object[1];
                    if (counter % 2 == 0) {
                        long threadTime = SystemClock.currentThreadTimeMillis();
                        decodeObfuscatedString(98 / (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1),
                                (char) (ViewConfiguration.getScrollBarFadeDuration() * 53),
                                View.resolveSize(1, 1), suffix);
                    } else {
                        long threadTime = SystemClock.currentThreadTimeMillis();
                        decodeObfuscatedString(11 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1),
                                (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                                View.resolveSize(0, 0) + 1, suffix);
                    }
                    str = ((String) suffix[0]).intern();
                }
                return String.format(format, str);
            }
            case 8192: {
                Object[] formatOut = new Object[1];
                decodeObfuscatedString((ViewConfiguration.getFadingEdgeLength() >> 16) + 21,
                        (char) (26445 - (ViewConfiguration.getEdgeSlop() >> 16)),
                        10 - View.MeasureSpec.makeMeasureSpec(0, 0), formatOut);
                String format = ((String) formatOut[0]).intern();
                if (isDelTypeTT) {
                    int counter = readerState + 63;
                    encodedState = counter % 128;
                    Object[] suffix = new Object[1];
                    if (counter % 2 != 0) {
                        decodeObfuscatedString(Color.alpha(0) + 20, (char) (android.os.Process.myPid() << 93),
                                0 / TextUtils.getOffsetBefore("", 1), suffix);
                    } else {
                        decodeObfuscatedString(Color.alpha(0) + 10, (char) (android.os.Process.myPid() >> 22),
                                TextUtils.getOffsetBefore("", 0) + 1, suffix);
                    }
                    str = ((String) suffix[0]).intern();
                }
                return String.format(format, str);
            }
            // Any memory size other than the three listed, including 0, falls here and skips the
            // version check entirely.
            default: {
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                long threadTime = SystemClock.currentThreadTimeMillis();
                double quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                Object[] decoded = new Object[1];
                decodeObfuscatedString(
                        32 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                        (char) ((threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 11506),
                        7 - (quartSecDegrees > 0.0 ? 1 : quartSecDegrees == 0.0 ? 0 : -1), decoded);
                return ((String) decoded[0]).intern();
            }
        }
    }

    /**
     * Forwards every argument unchanged to the DESFireEV3 implementation. The surrounding lines
     * only move the shared encodedState and readerState counters and never change the arguments.
     */
    @Override
    public void ev2ChangeKey(int referenceKeyNo, int newKeySettings, KeyType keyType, byte[] keyBuffer,
            byte[] newKeyBuffer, byte newKeyVersion) {
        int counter = encodedState + 25;
        readerState = counter % 128;
        if (counter % 2 == 0) {
            super.ev2ChangeKey(referenceKeyNo, newKeySettings, keyType, keyBuffer, newKeyBuffer, newKeyVersion);
            throw null;
        }
        super.ev2ChangeKey(referenceKeyNo, newKeySettings, keyType, keyBuffer, newKeyBuffer, newKeyVersion);
        counter = encodedState + 123;
        readerState = counter % 128;
    }

    /**
     * Sends command byte 69 with no data and checks the status. It then logs the raw reply in hex
     * and turns it into settings. With an application selected (mSelectedApplication not 0), the
     * whole reply goes to EV3CApplicationKeySettings; at the PICC level only resp[0] is used. Any
     * ArrayIndexOutOfBoundsException raised on the way is rethrown as
     * InvalidResponseLengthException.
     */
    @Override
    public EV1KeySettings getKeySettings() {
        EV3PICCKeySettings eV3PICCKeySettings;
        try {
            // Command and response both take their mode from getCommandCommunicationMode for byte
            // 69, so the reply is unwrapped in the same mode the command was sent in.
            DESFireCommand cmd = new DESFireCommand((byte) 69, getCommandCommunicationMode((byte) 69),
                    getCommandSet());
            DESFireResponse response = new DESFireResponse(getCommandCommunicationMode((byte) 69),
                    getCommandSet());
            transceive(cmd, response);
            // The status check runs before getData() is logged or parsed, so a rejected command
            // never reaches the settings parsers.
            DESFireUtil.invalidResponse(response);
            byte[] resp = response.getData();
            ILogger logger = this.modulesObj.getLogger();
            Object[] tag = new Object[1];
            decodeObfuscatedString(38 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                    (char) (TextUtils.indexOf("", "", 0, 0) + 61869), 11 - TextUtils.getOffsetBefore("", 0), tag);
            Object[] prefix = new Object[1];
            decodeObfuscatedString((ViewConfiguration.getTapTimeout() >> 16) + 49,
                    (char) (28654 - (ViewConfiguration.getScrollDefaultDelay() >> 16)),
                    (ViewConfiguration.getDoubleTapTimeout() >> 16) + 22, prefix);
            logger.log(ILogger.LogLevel.DEBUG, ((String) tag[0]).intern(), new StringBuilder()
                    .append(((String) prefix[0]).intern()).append(this.mUtility.byteToHexString(resp)).toString());
            // An mSelectedApplication of 0 is the PICC level; any other value is treated as an
            // application, whatever its number.
            if (mSelectedApplication != 0) {
                return EV3CApplicationKeySettings.createEV3CApplicationKeySettings(resp);
            }
            // An empty reply makes resp[0] throw ArrayIndexOutOfBoundsException, which the catch
            // below reports as InvalidResponseLengthException.
            eV3PICCKeySettings = new EV3PICCKeySettings(resp[0]);
        } catch (ArrayIndexOutOfBoundsException e) {
            // Reached for a reply too short for either parser. The message text is decoded only on
            // this path, so the normal path pays nothing for it.
            float minVolume = AudioTrack.getMinVolume();
            Object[] message = new Object[1];
            decodeObfuscatedString((android.os.Process.getThreadPriority(0) + 20 >> 6) + 71,
                    (char) (36268 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)),
                    (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 19, message);
            throw new InvalidResponseLengthException(((String) message[0]).intern());
        }
        int counter = readerState + 1;
        encodedState = counter % 128;
        return eV3PICCKeySettings;
    }

    /**
     * Tries to change key 49 to sixteen zero bytes, using the same zero array as the second key
     * buffer, and reads the state from the outcome. A normal return gives Unlocked. A
     * PICCException whose message starts with a decoded prefix gives Killed, and any other
     * PICCException gives Unlocked. Only PICCException is caught; other failures from changeKey
     * propagate to the caller.
     */
    @Override
    public EV3CMFCState getMifareClassicCardState() {
        // Sixteen bytes match the AES128 key type passed to changeKey, and the same array is also
        // logged in hex.
        byte[] bytes = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        ILogger logger = modulesObj.getLogger();
        Object[] tag = new Object[1];
        decodeObfuscatedString(38 - (ViewConfiguration.getLongPressTimeout() >> 16),
                (char) (android.os.Process.getGidForName("") + 61870),
                11 - ExpandableListView.getPackedPositionGroup(0L), tag);
        Object[] prefix = new Object[1];
        decodeObfuscatedString(Color.red(0) + 90, (char) (48280 - ExpandableListView.getPackedPositionGroup(0L)),
                ExpandableListView.getPackedPositionType(0L) + 33, prefix);
        Object[] infix = new Object[1];
        decodeObfuscatedString(123 - Color.red(0), (char) (View.resolveSizeAndState(0, 0, 0) + 24241),
                17 - (ViewConfiguration.getPressedStateDuration() >> 16), infix);
        // The debug line joins a decoded prefix, the key number 49, a decoded middle part and the
        // key bytes in hex, in that order.
        logger.log(ILogger.LogLevel.DEBUG, ((String) tag[0]).intern(),
                new StringBuilder().append(((String) prefix[0]).intern()).append(49)
                        .append(((String) infix[0]).intern()).append(mUtility.byteToHexString(bytes)).toString());
        // The call itself is the probe: its success or failure decides the returned state, so no
        // separate state command is sent.
        try {
            changeKey(49, KeyType.AES128, bytes, bytes, (byte) 0);
        } catch (PICCException e) {
            ILogger errorLogger = modulesObj.getLogger();
            Object[] errorTag = new Object[1];
            decodeObfuscatedString(TextUtils.indexOf("", "", 0) + 38, (char) (TextUtils.indexOf("", "", 0) + 61869),
                    (ViewConfiguration.getDoubleTapTimeout() >> 16) + 11, errorTag);
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            Object[] errorPrefix = new Object[1];
            decodeObfuscatedString(140 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                    (char) (5107 - (ViewConfiguration.getFadingEdgeLength() >> 16)),
                    34 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1), errorPrefix);
            // The full exception message is logged before it is inspected, so the log shows the
            // text that decided between Killed and Unlocked.
            errorLogger.log(ILogger.LogLevel.DEBUG, ((String) errorTag[0]).intern(),
                    new StringBuilder().append(((String) errorPrefix[0]).intern()).append(e.getMessage()).toString());
            String message = e.getMessage();
            float complexToFloat = TypedValue.complexToFloat(0);
            Object[] killedPrefix = new Object[1];
            decodeObfuscatedString(TextUtils.getOffsetAfter("", 0) + 173,
                    (char) ExpandableListView.getPackedPositionType(0L),
                    (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 11, killedPrefix);
            // Only the start of the message separates Killed from other errors; no status code is
            // inspected. Example: a message that begins with the decoded prefix returns Killed,
            // while any other text returns Unlocked.
            if (message.startsWith(((String) killedPrefix[0]).intern())) {
                return EV3CMFCState.Killed;
            }
            return EV3CMFCState.Unlocked;
        }
        int counter = readerState + 55;
        encodedState = counter % 128;
        EV3CMFCState eV3CMFCState = EV3CMFCState.Unlocked;
        counter = encodedState + 11;
        readerState = counter % 128;
        if (counter % 2 == 0) {
            int crash = 4 / 0;
        }
        return eV3CMFCState;
    }

    /**
     * Creates a file in the selected application with a one-byte header holding the SAI-adjusted
     * file number; createFileIntern appends fileSettings. The checks run in a fixed order, all
     * before anything is sent: an application must be selected, fileSettings must be non-null, and
     * fileNum must be valid. Any ArrayIndexOutOfBoundsException becomes
     * InvalidResponseLengthException.
     */
    @Override
    public void createFile(int fileNum, DESFireEV3CFile.EV3CFileSettings fileSettings) {
        int counter = readerState + 37;
        encodedState = counter % 128;
        try {
            DESFireUtil.checkIfApplicationSelected(mSelectedApplication);
            ParameterValidator.validateNotNull(fileSettings);
            ParameterValidator.validateFileNumber(fileNum);
            // The cast to byte keeps only the low 8 bits of the adjusted number, which makes the
            // header exactly one byte.
            createFileIntern(new byte[]{(byte) DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication,
                    iSAI, fileNum)}, fileSettings);
        } catch (ArrayIndexOutOfBoundsException e) {
            // The message is decoded only when the exception occurs, and it is the same slice that
            // getDESFireEV3CFileSettings uses for its own error.
            Object[] message = new Object[1];
            decodeObfuscatedString(View.resolveSize(0, 0) + 184,
                    (char) (30146 - (ViewConfiguration.getKeyRepeatDelay() >> 16)),
                    39 - TextUtils.getOffsetAfter("", 0), message);
            throw new InvalidResponseLengthException(((String) message[0]).intern());
        }
        counter = encodedState + 37;
        readerState = counter % 128;
        if (counter % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * Same flow as the single-header createFile, but the header has three bytes: the adjusted file
     * number, then isoFileId[0] and isoFileId[1]. Besides the shared checks it validates the ISO
     * ID. It also passes fileSettings.type to validateValueFileCreationWithISOFID and
     * validateTMACFileCreationWithISOFID before the command is built.
     */
    @Override
    public void createFile(int fileNum, byte[] isoFileId, DESFireEV3CFile.EV3CFileSettings fileSettings) {
        int counter = readerState + 75;
        encodedState = counter % 128;
        try {
            DESFireUtil.checkIfApplicationSelected(mSelectedApplication);
            ParameterValidator.validateISOFileID(isoFileId);
            // The null check runs before fileSettings.type is read two lines below, so a null
            // settings object is rejected by the validator and never dereferenced.
            ParameterValidator.validateNotNull(fileSettings);
            ParameterValidator.validateFileNumber(fileNum);
            ParameterValidator.validateValueFileCreationWithISOFID(fileSettings.type);
            ParameterValidator.validateTMACFileCreationWithISOFID(fileSettings.type);
            // Both ISO ID bytes are read by index, so the validation above is what makes sure they
            // exist before this array is built.
            createFileIntern(new byte[]{(byte) DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication,
                    iSAI, fileNum), isoFileId[0], isoFileId[1]}, fileSettings);
        } catch (ArrayIndexOutOfBoundsException e) {
            Object[] message = new Object[1];
            decodeObfuscatedString(184 - (ViewConfiguration.getPressedStateDuration() >> 16),
                    (char) ((ViewConfiguration.getPressedStateDuration() >> 16) + 30146),
                    39 - TextUtils.getCapsMode("", 0, 0), message);
            throw new InvalidResponseLengthException(((String) message[0]).intern());
        }
        counter = readerState + 63;
        encodedState = counter % 128;
    }

	// State of the opaque branch predicates
	private static int opaqueCounter;
	private static int opaqueState = 1;

	/**
	 * Reads the settings of file fid. It SAI-adjusts the number, logs it, sends command byte -11
	 * with that single byte, and checks the status. It then logs the reply in hex and parses it
	 * with DESFireEV3CFileSettingsHelper.parse. Any ArrayIndexOutOfBoundsException in this
	 * sequence becomes InvalidResponseLengthException. Most file methods below call this first, so
	 * it costs one extra card exchange before their own command.
	 */
	@Override
	public DESFireEV3CFile.EV3CFileSettings getDESFireEV3CFileSettings(int fid) {
		int flowParity = 2 % 2;
		DESFireEV3CFile.EV3CFileSettings settings;
		try {
			// The SAI adjustment depends on mSelectedApplication and iSAI, so the same fid can map
			// to different wire numbers in different applications.
			int keyNoOrFileNo = DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(
					mSelectedApplication, iSAI, fid);
			ILogger logger = modulesObj.getLogger();
			ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
			int methodPos = 37 - ExpandableListView.getPackedPositionChild(0L);
			double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
			char methodKey = (char) (61869 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1));
			int methodShift = (android.os.Process.myPid() >> 22) + 11;
			Object[] methodOut = new Object[1];
			decodeObfuscatedString(methodPos, methodKey, methodShift, methodOut);
			String methodName = ((String) methodOut[0]).intern();
			StringBuilder message = new StringBuilder();
			long threadTime = SystemClock.currentThreadTimeMillis();
			int idPos = (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 1927;
			long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
			char idKey = (char) (groupPosition < 0L ? -1 : groupPosition == 0L ? 0 : 1);
			int idShift = -16777179 - Color.rgb(0, 0, 0);
			Object[] idOut = new Object[1];
			decodeObfuscatedString(idPos, idKey, idShift, idOut);
			logger.log(level, methodName,
					message.append(((String) idOut[0]).intern()).append(keyNoOrFileNo).toString());
			// A one-byte header: the cast keeps only the low 8 bits of the adjusted number.
			byte[] rawCmd = { (byte) keyNoOrFileNo };
			IDESFireEV1.CommunicationType communicType = getCommandCommunicationMode((byte) -11);
			DESFireCommand cmd = new DESFireCommand((byte) -11, rawCmd,
					communicType, getCommandSet());
			communicType = getCommandCommunicationMode((byte) -11);
			DESFireResponse resp = new DESFireResponse(communicType,
					getCommandSet());
			// The command and response modes are looked up separately, but both for byte -11, so
			// they agree unless the mode table changes between the two calls.
			transceive(cmd, resp);
			// response data;
			byte[] respData = resp.getData();
			// response varification will be done
			resp.invalidResponse();
			// This second log runs only after the status check, so it records only replies that
			// were accepted.
			ILogger respLogger = modulesObj.getLogger();
			ILogger.LogLevel respLevel = ILogger.LogLevel.DEBUG;
			Object[] respMethodOut = new Object[1];
			decodeObfuscatedString((ViewConfiguration.getDoubleTapTimeout() >> 16) + 38,
					(char) (61869 - (ViewConfiguration.getWindowTouchSlop() >> 8)),
					11 - TextUtils.getOffsetBefore("", 0), respMethodOut);
			String respMethodName = ((String) respMethodOut[0]).intern();
			StringBuilder respMessage = new StringBuilder();
			Object[] dataOut = new Object[1];
			decodeObfuscatedString(1965 - (ViewConfiguration.getScrollBarSize() >> 8),
					(char) (-1 - TextUtils.indexOf("", '0', 0)),
					19 - View.MeasureSpec.makeMeasureSpec(0, 0), dataOut);
			respLogger.log(respLevel, respMethodName,
					respMessage.append(((String) dataOut[0]).intern())
							.append(CustomModules.getUtility().byteToHexString(respData)).toString());
			// parse receives the raw bytes; a reply too short for it surfaces as the
			// ArrayIndexOutOfBoundsException caught below.
			settings = DESFireEV3CFileSettingsHelper.parse(respData);
		} catch (ArrayIndexOutOfBoundsException ex) {
			Object[] errorOut = new Object[1];
			decodeObfuscatedString((ViewConfiguration.getDoubleTapTimeout() >> 16) + 184,
					(char) (30146 - TextUtils.indexOf("", "")),
					39 - TextUtils.indexOf("", "", 0), errorOut);
			String errorMessage = ((String) errorOut[0]).intern();
			throw new InvalidResponseLengthException(errorMessage);
		}
		// These counters are only stepped here; nothing in this method depends on their values.
		int counter = opaqueCounter + 37;
		opaqueState = counter % 128;
		int counterParity = counter % 2;
		return settings;
	}

	/**
	 * Logs the request and validates fid and newSettings. It then reads the file's current
	 * settings from the card and builds the payload with generateFileSettingBitMapForDESFireEV3C.
	 * The change goes out as command byte 95 with fid as header, Enciphered unless the current
	 * changeAccess is 14, in which case it is sent Plain; the reply is always parsed Plain. Two
	 * debug lines record completion.
	 */
	@Override
	public void changeDESFireEV3CFileSettings(int fid,
			DESFireEV3CFile.EV3CFileSettings newSettings) {
		int flowParity = 2 % 2;
		ILogger logger = modulesObj.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		long childPosition = ExpandableListView.getPackedPositionForChild(0, 0);
		int methodPos = (childPosition < 0L ? -1 : childPosition == 0L ? 0 : 1) + 39;
		char methodKey = (char) (61869 - TextUtils.indexOf("", "", 0, 0));
		int methodShift = TextUtils.indexOf("", '0', 0) + 12;
		Object[] methodOut = new Object[1];
		decodeObfuscatedString(methodPos, methodKey, methodShift, methodOut);
		String methodName = ((String) methodOut[0]).intern();
		StringBuilder message = new StringBuilder();
		Object[] idOut = new Object[1];
		decodeObfuscatedString(ExpandableListView.getPackedPositionChild(0L) + 1985,
				(char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1),
				TextUtils.lastIndexOf("", '0', 0) + 48, idOut);
		StringBuilder idMessage = message.append(((String) idOut[0]).intern()).append(fid);
		Object[] newSettingsOut = new Object[1];
		decodeObfuscatedString(TextUtils.lastIndexOf("", '0') + 2032,
				(char) (914 - android.os.Process.getGidForName("")),
				(ViewConfiguration.getTouchSlop() >> 8) + 14, newSettingsOut);
		logger.log(level, methodName,
				idMessage.append(((String) newSettingsOut[0]).intern()).append(newSettings).toString());
		// Validation follows the first log entry, so rejected input still leaves a debug line
		// naming fid and newSettings.
		ParameterValidator.validateFileNumberForDESFire(fid);
		ParameterValidator.validateFileSettingsForDESFireEV3C(newSettings);
		// The current on-card settings, not newSettings, decide the command mode below; if this
		// read fails, nothing is sent.
		DESFireEV3File.EV3FileSettings settings = getDESFireEV3CFileSettings(fid);

		// toByteArray serialises newSettings, and the helper combines those bytes with newSettings
		// itself to produce the bytes actually sent.
		byte[] newBitMap = DESFireEV3CFileSettingsHelper
				.generateFileSettingBitMapForDESFireEV3C(
						DESFireEV3CFileSettingsHelper
								.toByteArray(newSettings), newSettings);
		// Enciphered is the default; the branch below is the only place that changes it.
		IDESFireEV1.CommunicationType communicType = IDESFireEV1.CommunicationType.Enciphered;

		// Handle Change Access right for Free
		if (settings.changeAccess == 14) {
			int counter = opaqueState + 29;
			opaqueCounter = counter % 128;
			int counterParity = counter % 2;
			// Only a current changeAccess of 14 switches to Plain; every other value, 0 included,
			// keeps Enciphered.
			communicType = IDESFireEV1.CommunicationType.Plain;
			int nextCounter = opaqueCounter + 49;
			opaqueState = nextCounter % 128;
			int nextCounterParity = nextCounter % 2;
		}
		DESFireCommand cmd = new DESFireCommand((byte) 95,
				new byte[] { (byte) fid }, newBitMap, communicType, getCommandSet());
		// The response mode is fixed to Plain no matter which mode the command used.
		DESFireResponse resp = new DESFireResponse(IDESFireEV1.CommunicationType.Plain, getCommandSet());
		transceive(cmd, resp);
		// response varification will be done
		resp.invalidResponse();
		// Both completion logs run only after invalidResponse has accepted the reply.
		ILogger doneLogger = modulesObj.getLogger();
		ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
		float minVolume = AudioTrack.getMinVolume();
		int doneMethodPos = 38 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
		char doneMethodKey = (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 61869);
		int doneMethodShift = 11 - (android.os.Process.myTid() >> 22);
		Object[] doneMethodOut = new Object[1];
		decodeObfuscatedString(doneMethodPos, doneMethodKey, doneMethodShift, doneMethodOut);
		String doneMethodName = ((String) doneMethodOut[0]).intern();
		Object[] doneOut = new Object[1];
		decodeObfuscatedString(2045 - View.resolveSizeAndState(0, 0, 0),
				(char) ((KeyEvent.getMaxKeyCode() >> 16) + 45042),
				35 - (android.os.Process.myPid() >> 22), doneOut);
		doneLogger.log(doneLevel, doneMethodName, ((String) doneOut[0]).intern());
		ILogger finalLogger = modulesObj.getLogger();
		ILogger.LogLevel finalLevel = ILogger.LogLevel.DEBUG;
		Object[] finalMethodOut = new Object[1];
		decodeObfuscatedString(38 - TextUtils.getCapsMode("", 0, 0),
				(char) (61869 - (ViewConfiguration.getTapTimeout() >> 16)),
				TextUtils.getOffsetAfter("", 0) + 11, finalMethodOut);
		String finalMethodName = ((String) finalMethodOut[0]).intern();
		double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
		int finalPos = 2080 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
		char finalKey = (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 63329);
		int finalShift = TextUtils.indexOf("", '0', 0) + 33;
		Object[] finalOut = new Object[1];
		decodeObfuscatedString(finalPos, finalKey, finalShift, finalOut);
		finalLogger.log(finalLevel, finalMethodName, ((String) finalOut[0]).intern());
	}

	/**
	 * Reads the counters of file fid with command byte -10. The header holds fid as given, while
	 * the settings lookup SAI-adjusts it for its own command. Only DataStandard files are
	 * accepted; any other type throws UsageException after the settings read but before the
	 * counter command. The raw reply is returned without parsing.
	 */
	@Override
	public byte[] getFileCounters(int fid) {
		ILogger logger = modulesObj.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		Object[] methodOut = new Object[1];
		decodeObfuscatedString(38 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
				(char) (61869 - (ViewConfiguration.getTouchSlop() >> 8)),
				11 - View.MeasureSpec.getSize(0), methodOut);
		String methodName = ((String) methodOut[0]).intern();
		StringBuilder message = new StringBuilder();
		int fileNoPos = 2112 - ExpandableListView.getPackedPositionType(0L);
		float pointLength = PointF.length(0.0F, 0.0F);
		char fileNoKey = (char) (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
		long cpuTime = android.os.Process.getElapsedCpuTime();
		int fileNoShift = (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) + 36;
		Object[] fileNoOut = new Object[1];
		decodeObfuscatedString(fileNoPos, fileNoKey, fileNoShift, fileNoOut);
		logger.log(level, methodName, message.append(((String) fileNoOut[0]).intern()).append(fid).toString());
		// The starting mode comes from the mode table for byte -10; the SDM check below can only
		// lower it to Plain.
		IDESFireEV1.CommunicationType communicType = getCommandCommunicationMode((byte) -10);
		DESFireEV3File.EV3FileSettings ev3FileSettings = getDESFireEV3CFileSettings(fid);
		if(ev3FileSettings.type == DESFireEV3File.EV3FileType.DataStandard)
		{
			// This cast relies on DataStandard settings being EV3CDataFileSettings objects; any
			// other class would throw ClassCastException here.
			byte sdmAccessRights[] = ((DESFireEV3CFile.EV3CDataFileSettings)ev3FileSettings).getSdmAccessRights();
			if(sdmAccessRights!=null)
			{
				// Masking with 0x0F undoes sign extension of the shifted byte. Example: rights
				// {0x3E, 0xE1}; byte 1 (0xE1, -31 as a byte) shifted right by 4 is -2, and -2 &
				// 0x0F is 14. Byte 0 is 0x3E & 0x0F = 14. The array needs at least two bytes; a
				// shorter one throws ArrayIndexOutOfBoundsException, which this method does not
				// convert.
				byte sdmCntAccessRetCodePlainFileOp = (byte) ((sdmAccessRights[1] >> 4) & 0x0F);
				byte sdmCntrRetAccessRetCode  = (byte) ((sdmAccessRights[0]) & 0x0F);
				// Plain is chosen only when either nibble is 14 and no EV2 authentication is
				// active. With mIsEv2Authenticated set, the table mode from byte -10 stays in
				// place.
				if((sdmCntAccessRetCodePlainFileOp == 14 || sdmCntrRetAccessRetCode == 14) && !mIsEv2Authenticated)
				{
					communicType = IDESFireEV1.CommunicationType.Plain;
				}
			}
			byte[] cmd = { (byte) fid };
			DESFireCommand command = new DESFireCommand((byte) -10, cmd, communicType, getCommandSet());
			// With mIsAuthenticated set, the reply is always unwrapped as Enciphered, even when
			// the command itself went Plain.
			IDESFireEV1.CommunicationType responseCommType = mIsAuthenticated ? IDESFireEV1.CommunicationType.Enciphered : communicType;
			DESFireResponse resp = new DESFireResponse(responseCommType, getCommandSet());
			transceive(command, resp);
			// The data is read before the status check but returned only after it passes.
			byte[] respData = resp.getData();
			resp.invalidResponse();
			ILogger respLogger = modulesObj.getLogger();
			ILogger.LogLevel respLevel = ILogger.LogLevel.DEBUG;
			Object[] respMethodOut = new Object[1];
			decodeObfuscatedString(38 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
					(char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 61869),
					11 - ((android.os.Process.getThreadPriority(0) + 20) >> 6), respMethodOut);
			String respMethodName = ((String) respMethodOut[0]).intern();
			StringBuilder respMessage = new StringBuilder();
			float respPointLength = PointF.length(0.0F, 0.0F);
			int dataPos = 2190 - (respPointLength > 0.0F ? 1 : respPointLength == 0.0F ? 0 : -1);
			char dataKey = (char) (6196 - Drawable.resolveOpacity(0, 0));
			int dataShift = View.getDefaultSize(0, 0) + 23;
			Object[] dataOut = new Object[1];
			decodeObfuscatedString(dataPos, dataKey, dataShift, dataOut);
			respLogger.log(respLevel, respMethodName,
					respMessage.append(((String) dataOut[0]).intern())
							.append(CustomModules.getUtility().byteToHexString(respData)).toString());
			return respData;
		}
		else
		{
			// Reached for every type other than DataStandard, including backup and value files,
			// before any counter command is sent.
			Object[] errorOut = new Object[1];
			decodeObfuscatedString(2149 - TextUtils.indexOf("", ""),
					(char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 38738),
					TextUtils.getOffsetAfter("", 0) + 41, errorOut);
			String errorMessage = ((String) errorOut[0]).intern();
			throw new UsageException(errorMessage);
		}

	}

	/**
	 * Reports an analytics event, SAI-adjusts fileNo, and reads that file's settings. It accepts
	 * only DataBackup and DataStandard files: null settings or any other type throws
	 * UsageException. The write itself goes to the four-argument super.writeData with the adjusted
	 * number and the mode for command byte 61. Any ArrayIndexOutOfBoundsException becomes
	 * InvalidResponseLengthException.
	 */
	@Override
	public void writeData(int fileNo, int offset, byte[] data) {
		int flowParity = 2 % 2;
		// The event is sent before any validation, so it is recorded even when the write is later
		// rejected.
		AnalyticsTracker tracker = AnalyticsTracker.getInstance();
		Object[] eventOut = new Object[1];
		decodeObfuscatedString(2212 - TextUtils.indexOf("", '0', 0),
				(char) (ViewConfiguration.getScrollBarSize() >> 8),
				TextUtils.indexOf("", '0') + 67, eventOut);
		tracker.sendEvent(((String) eventOut[0]).intern());
		int fileId = DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(
				mSelectedApplication, iSAI, fileNo);
		try {
			// The lookup gets the already adjusted fileId, and getDESFireEV3CFileSettings applies
			// the SAI adjustment to the number it receives.
			DESFireEV3CFile.EV3CFileSettings settings = getDESFireEV3CFileSettings(fileId);
			if (settings == null) {
				Object[] nullOut = new Object[1];
				decodeObfuscatedString((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 2279,
						(char) (38484 - View.MeasureSpec.makeMeasureSpec(0, 0)),
						MotionEvent.axisFromString("") + 30, nullOut);
				String nullMessage = ((String) nullOut[0]).intern();
				throw new UsageException(nullMessage);
			}
			// DataBackup skips the type check entirely; any other type must turn out to be
			// DataStandard.
			if (settings.type != DESFireEV3File.EV3FileType.DataBackup) {
				int counter = opaqueState + 69;
				opaqueCounter = counter % 128;
				boolean isStandard;
				if (counter % 2 == 0) {
					isStandard = settings.type == DESFireEV3File.EV3FileType.DataStandard;
				} else {
					DESFireEV3File.EV3FileType type = settings.type;
					int unreachable = 7 / 0;
					isStandard = type == DESFireEV3File.EV3FileType.DataStandard;
				}
				if (!isStandard) {
					Object[] typeOut = new Object[1];
					decodeObfuscatedString(KeyEvent.normalizeMetaState(0) + 2308,
							(char) (54481 - TextUtils.indexOf("", "", 0, 0)),
							90 - AndroidCharacter.getMirror('0'), typeOut);
					String typeMessage = ((String) typeOut[0]).intern();
					throw new UsageException(typeMessage);
				}
			}
			// Byte 61 belongs to the write group of getCorrectCommunicationSettingsApplied, so the
			// mode follows readWriteAccess and writeAccess.
			super.writeData(fileId, offset, data,
					getCorrectCommunicationSettingsApplied(settings, (byte) 61));
		} catch (ArrayIndexOutOfBoundsException ex) {
			Object[] errorOut = new Object[1];
			decodeObfuscatedString((byte) KeyEvent.getModifierMetaStateMask() + 72,
					(char) (36268 - (ViewConfiguration.getScrollDefaultDelay() >> 16)),
					18 - TextUtils.indexOf("", '0', 0, 0), errorOut);
			String errorMessage = ((String) errorOut[0]).intern();
			throw new InvalidResponseLengthException(errorMessage);
		}
		int counter = opaqueCounter + 117;
		opaqueState = counter % 128;
		if (counter % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

    // Counters stepped along the control flow; their parity selects between branches.
    private static int branchState;
    private static int branchCounter = 1;

    /**
     * Chooses the mode for a file command from the command byte, the file's access values and
     * mIsAuthenticated. An access value of 14 is what allows the mode to drop to Plain. When
     * authenticated, both relevant fields must be 14; when not, either one is enough. Command
     * bytes without a case use the file's comSettings.
     */
    IDESFireEV1.CommunicationType getCorrectCommunicationSettingsApplied(DESFireEV3CFile.EV3CFileSettings fileSettings,
            byte cmd) {
        int ignored = 2 % 2;
        IDESFireEV1.CommunicationType commSetType;
        switch (cmd) {
            // Read group: authenticated needs readWriteAccess and readAccess both 14 for Plain,
            // while unauthenticated needs only one of them. Example: readWriteAccess 14 and
            // readAccess 3 give comSettings when authenticated but Plain when not.
            case -80:
            case -78:
            case -69:
            case -67:
                if (mIsAuthenticated) {
                    int i1 = branchCounter + 85;
                    branchState = i1 % 128;
                    int i2 = i1 % 2;
                    if (fileSettings.readWriteAccess == 14) {
                        int i3 = branchState + 95;
                        branchCounter = i3 % 128;
                        int i4 = i3 % 2;
                        if (fileSettings.readAccess == 14) {
                            int i5 = branchCounter + 53;
                            branchState = i5 % 128;
                            int i6 = i5 % 2;
                            return IDESFireEV1.CommunicationType.Plain;
                        }
                    }
                } else if (fileSettings.readWriteAccess == 14 || fileSettings.readAccess == 14) {
                    // This path breaks out of the switch instead of returning; the return after
                    // the switch then yields the Plain stored here.
                    commSetType = IDESFireEV1.CommunicationType.Plain;
                    break;
                }
                return fileSettings.comSettings;
            // This group looks only at readWriteAccess and ignores authentication: 14 gives Plain,
            // anything else gives comSettings. credit uses byte 12 from this group.
            case -70:
            case -56:
            case -37:
            case 12:
                if (fileSettings.readWriteAccess == 14) {
                    return IDESFireEV1.CommunicationType.Plain;
                }
                return fileSettings.comSettings;
            // Write group, with the same both-or-either rule as the read group but on
            // readWriteAccess and writeAccess. limitedCredit (28) and writeData (61) use it.
            case -42:
            case -30:
            case -21:
            case 28:
            case 59:
            case 61:
                if (mIsAuthenticated) {
                    if (fileSettings.readWriteAccess == 14 && fileSettings.writeAccess == 14) {
                        return IDESFireEV1.CommunicationType.Plain;
                    }
                } else if (fileSettings.readWriteAccess == 14 || fileSettings.writeAccess == 14) {
                    return IDESFireEV1.CommunicationType.Plain;
                }
                return fileSettings.comSettings;
            // Byte -36, used by debit, delegates the Plain decision to two DESFireUtil helpers,
            // one for each authentication state; when the helper declines, comSettings is used.
            case -36:
                if (mIsAuthenticated) {
                    if (DESFireUtil.isCommunicationTypePlainIfmIsAuthenticated(fileSettings)) {
                        return IDESFireEV1.CommunicationType.Plain;
                    }
                } else if (DESFireUtil.isCommunicationTypePlainIfmIsNotAuthenticated(fileSettings)) {
                    int i4 = branchState + 125;
                    branchCounter = i4 % 128;
                    if (i4 % 2 == 0) {
                        IDESFireEV1.CommunicationType commSetType2 = IDESFireEV1.CommunicationType.Plain;
                        throw null;
                    }
                    return IDESFireEV1.CommunicationType.Plain;
                }
                return fileSettings.comSettings;
            // Byte 108 hands the whole decision to getCommModeForGetValueCmd, which also looks at
            // the free-value flag and the authentication type.
            case 108:
                return getCommModeForGetValueCmd(fileSettings);
            // Any byte without a case, 113 among them, returns the file's own comSettings
            // unchanged.
            default:
                commSetType = fileSettings.comSettings;
                break;
        }
        return commSetType;
    }

    /**
     * Reads from a file after the SAI adjustment. Settings must be non-null and of type
     * DataBackup, DataStandard or TransactionMac; otherwise UsageException is thrown before any
     * read. Data files go to the five-argument super.readData with their fileSize. TransactionMac
     * files use the same overload with a size of 0. Both use the mode for byte -67.
     */
    @Override
    public byte[] readData(int fileNo, int offset, int length) {
        int ignored = 2 % 2;
        int i4 = branchState + 25;
        branchCounter = i4 % 128;
        // The adjusted number is used for both the settings lookup and the read, and the lookup
        // adjusts it again for its own command.
        int saiFileNum = DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, fileNo);
        try {
            if (i4 % 2 == 0) {
                getDESFireEV3CFileSettings(saiFileNum);
                throw null;
            }
            DESFireEV3CFile.EV3CFileSettings fileSettings = getDESFireEV3CFileSettings(saiFileNum);
            // A null result is turned into UsageException rather than being dereferenced by the
            // type checks below.
            if (fileSettings == null) {
                int i5 = TextUtils.indexOf("", '0', 0) + 2280;
                char c = (char) (38484 - View.MeasureSpec.getSize(0));
                int i6 = View.MeasureSpec.getSize(0) + 29;
                Object[] os = new Object[1];
                decodeObfuscatedString(i5, c, i6, os);
                throw new UsageException(((String) os[0]).intern());
            }
            // The nested checks let DataBackup through at once, and DataStandard or TransactionMac
            // through after one or two comparisons; every other type ends in UsageException.
            if (fileSettings.type != DESFireEV3File.EV3FileType.DataBackup) {
                int i5 = branchState + 49;
                branchCounter = i5 % 128;
                int i6 = i5 % 2;
                if (fileSettings.type != DESFireEV3File.EV3FileType.DataStandard) {
                    int i7 = branchCounter + 59;
                    branchState = i7 % 128;
                    if (i7 % 2 != 0) {
                        throw null;
                    }
                    if (fileSettings.type != DESFireEV3File.EV3FileType.TransactionMac) {
                        int i9 = 2350 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
                        char c = (char) (View.resolveSizeAndState(0, 0, 0) + 31951);
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        int i10 = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 23;
                        Object[] os = new Object[1];
                        decodeObfuscatedString(i9, c, i10, os);
                        throw new UsageException(((String) os[0]).intern());
                    }
                }
            }
            // Only non-TransactionMac files reach the cast to EV3CDataFileSettings, so
            // TransactionMac settings never have to be that class.
            if (fileSettings.type != DESFireEV3File.EV3FileType.TransactionMac) {
                DESFireEV3CFile.EV3CDataFileSettings dataFileSettings = (DESFireEV3CFile.EV3CDataFileSettings) fileSettings;
                return super.readData(saiFileNum, offset, length,
                        getCorrectCommunicationSettingsApplied(fileSettings, (byte) -67), dataFileSettings.fileSize);
            }
            // TransactionMac passes 0 where data files pass their fileSize, because there is no
            // data-file settings object to take a size from.
            byte[] macData = readData(saiFileNum, offset, length,
                    getCorrectCommunicationSettingsApplied(fileSettings, (byte) -67), 0);
            int i11 = branchCounter + 107;
            branchState = i11 % 128;
            int i12 = i11 % 2;
            return macData;
        } catch (ArrayIndexOutOfBoundsException e) {
            // Converts any ArrayIndexOutOfBoundsException thrown while reading into
            // InvalidResponseLengthException with a decoded message.
            int i5 = Gravity.getAbsoluteGravity(0, 0) + 71;
            char c = (char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 36268);
            long uptimeMillis = SystemClock.uptimeMillis();
            int i6 = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 18;
            Object[] os = new Object[1];
            decodeObfuscatedString(i5, c, i6, os);
            throw new InvalidResponseLengthException(((String) os[0]).intern());
        }
    }

    /**
     * Validates the file number and a non-negative value; the decoded text is handed to
     * validateNonNegative, which uses it when it reports a bad value. It then reads the settings,
     * which must be non-null and of an EV3C value file type. super.credit receives the mode for
     * byte 12, which is Plain only when readWriteAccess is 14.
     */
    @Override
    public void credit(int fileNo, int value) {
        int ignored = 2 % 2;
        int i3 = branchState + 109;
        branchCounter = i3 % 128;
        int i4 = i3 % 2;
        try {
            ParameterValidator.validateFileNumber(fileNo);
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            int i5 = 2374 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
            char c = (char) (Drawable.resolveOpacity(0, 0) + 50114);
            float complexToFraction1 = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            int i6 = 43 - (complexToFraction1 > 0.0F ? 1 : complexToFraction1 == 0.0F ? 0 : -1);
            Object[] os = new Object[1];
            decodeObfuscatedString(i5, c, i6, os);
            ParameterValidator.validateNonNegative(value, ((String) os[0]).intern());
            // fileNo goes to the lookup without a separate SAI step here;
            // getDESFireEV3CFileSettings applies that adjustment itself.
            DESFireEV3CFile.EV3CFileSettings fileSettings = getDESFireEV3CFileSettings(fileNo);
            ParameterValidator.validateNotNull(fileSettings);
            ParameterValidator.validateEV3CValueFileType(fileSettings);
            // The mode is computed from the freshly read settings, so it reflects the file's
            // current access values.
            super.credit(fileNo, value, getCorrectCommunicationSettingsApplied(fileSettings, (byte) 12));
        } catch (ArrayIndexOutOfBoundsException e) {
            int i5 = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 71;
            char c = (char) (ExpandableListView.getPackedPositionGroup(0L) + 36268);
            int i6 = Gravity.getAbsoluteGravity(0, 0) + 19;
            Object[] os = new Object[1];
            decodeObfuscatedString(i5, c, i6, os);
            throw new InvalidResponseLengthException(((String) os[0]).intern());
        }
        int i5 = branchState + 123;
        branchCounter = i5 % 128;
        if (i5 % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * Same checks and order as credit, but super.debit receives the mode for byte -36, which
     * defers to the DESFireUtil helpers for each authentication state.
     */
    @Override
    public void debit(int fileNo, int value) {
        int ignored = 2 % 2;
        int i3 = branchCounter + 35;
        branchState = i3 % 128;
        int i4 = i3 % 2;
        try {
            ParameterValidator.validateFileNumber(fileNo);
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            int i5 = 2375 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
            char c = (char) (50114 - Color.argb(0, 0, 0, 0));
            int i6 = 42 - android.os.Process.getGidForName("");
            Object[] os = new Object[1];
            decodeObfuscatedString(i5, c, i6, os);
            ParameterValidator.validateNonNegative(value, ((String) os[0]).intern());
            // Settings are validated for non-null and value-file type before they reach the mode
            // selector, which reads their fields directly.
            DESFireEV3CFile.EV3CFileSettings fileSettings = getDESFireEV3CFileSettings(fileNo);
            ParameterValidator.validateNotNull(fileSettings);
            ParameterValidator.validateEV3CValueFileType(fileSettings);
            super.debit(fileNo, value, getCorrectCommunicationSettingsApplied(fileSettings, (byte) -36));
        } catch (ArrayIndexOutOfBoundsException e) {
            int i5 = 70 - TextUtils.lastIndexOf("", '0', 0);
            char c = (char) (36267 - TextUtils.indexOf("", '0'));
            int i6 = 19 - TextUtils.indexOf("", "", 0, 0);
            Object[] os = new Object[1];
            decodeObfuscatedString(i5, c, i6, os);
            throw new InvalidResponseLengthException(((String) os[0]).intern());
        }
        int i5 = branchState + 63;
        branchCounter = i5 % 128;
        if (i5 % 2 == 0) {
            int i6 = 13 / 0;
        }
    }

    /**
     * Same checks and order as credit, but super.limitedCredit receives the mode for byte 28, from
     * the write group. Example: unauthenticated with writeAccess 14 goes Plain; authenticated
     * needs readWriteAccess 14 as well.
     */
    @Override
    public void limitedCredit(int fileNo, int value) {
        int ignored = 2 % 2;
        int i3 = branchState + 93;
        branchCounter = i3 % 128;
        int i4 = i3 % 2;
        try {
            ParameterValidator.validateFileNumber(fileNo);
            int i5 = 2374 - Drawable.resolveOpacity(0, 0);
            char c = (char) (50114 - Gravity.getAbsoluteGravity(0, 0));
            int i6 = (ViewConfiguration.getLongPressTimeout() >> 16) + 43;
            Object[] os = new Object[1];
            decodeObfuscatedString(i5, c, i6, os);
            ParameterValidator.validateNonNegative(value, ((String) os[0]).intern());
            DESFireEV3CFile.EV3CFileSettings fileSettings = getDESFireEV3CFileSettings(fileNo);
            ParameterValidator.validateNotNull(fileSettings);
            ParameterValidator.validateEV3CValueFileType(fileSettings);
            super.limitedCredit(fileNo, value, getCorrectCommunicationSettingsApplied(fileSettings, (byte) 28));
        } catch (ArrayIndexOutOfBoundsException e) {
            float minVolume = AudioTrack.getMinVolume();
            int i5 = 71 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
            char c = (char) (Color.argb(0, 0, 0, 0) + 36268);
            int i6 = 19 - (ViewConfiguration.getPressedStateDuration() >> 16);
            Object[] os = new Object[1];
            decodeObfuscatedString(i5, c, i6, os);
            throw new InvalidResponseLengthException(((String) os[0]).intern());
        }
        int i5 = branchState + 85;
        branchCounter = i5 % 128;
        if (i5 % 2 == 0) {
            throw null;
        }
    }

    /**
     * Validates that the file has non-null settings of an EV3C value file type, picks a mode, and
     * reads the value through the two-argument getValue overload. Byte 108 routes to
     * getCommModeForGetValueCmd, while byte 113 has no case and yields the file's comSettings.
     */
    @Override
    public int getValue(int fileNo) {
        int ignored = 2 % 2;
        int i2 = branchCounter + 115;
        branchState = i2 % 128;
        int i3 = i2 % 2;
        int value;
        try {
            IDESFireEV1.CommunicationType commSetType;
            if (i3 != 0) {
                DESFireEV3CFile.EV3CFileSettings fileSettings = getDESFireEV3CFileSettings(fileNo);
                ParameterValidator.validateNotNull(fileSettings);
                ParameterValidator.validateEV3CValueFileType(fileSettings);
                commSetType = getCorrectCommunicationSettingsApplied(fileSettings, (byte) 113);
            } else {
                DESFireEV3CFile.EV3CFileSettings fileSettings2 = getDESFireEV3CFileSettings(fileNo);
                ParameterValidator.validateNotNull(fileSettings2);
                ParameterValidator.validateEV3CValueFileType(fileSettings2);
                commSetType = getCorrectCommunicationSettingsApplied(fileSettings2, (byte) 108);
            }
            // Calls the inherited overload that takes the mode explicitly, not this method again.
            value = getValue(fileNo, commSetType);
        } catch (ArrayIndexOutOfBoundsException e) {
            int i4 = 71 - (android.os.Process.myPid() >> 22);
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            char c = (char) (36269 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1));
            int i5 = ImageFormat.getBitsPerPixel(0) + 20;
            Object[] os = new Object[1];
            decodeObfuscatedString(i4, c, i5, os);
            throw new InvalidResponseLengthException(((String) os[0]).intern());
        }
        int i4 = branchCounter + 57;
        branchState = i4 % 128;
        if (i4 % 2 != 0) {
            int i5 = 78 / 0;
        }
        return value;
    }

    /**
     * Chooses the mode for reading a value. A file is fully free when readAccess, readWriteAccess
     * and writeAccess are all 14, or when its free-value flag is set. When authenticated, a
     * free-value file or a fully free or Plain-configured file gets Plain under Native auth and
     * MACed under any other auth type. When unauthenticated, a fully free or free-value file gets
     * Plain. Every remaining case returns comSettings.
     */
    private IDESFireEV1.CommunicationType getCommModeForGetValueCmd(DESFireEV3CFile.EV3CFileSettings fileSettings) {
        int ignored = 2 % 2;
        // Callers run validateEV3CValueFileType first; settings of any other class would throw
        // ClassCastException on this cast.
        DESFireEV3CFile.ValueFileSettings valueFileSettings = (DESFireEV3CFile.ValueFileSettings) fileSettings;
        boolean isReadWriteAccessFreeVal;
        // Readability is checked before write access; if either read field differs from 14 the
        // flag is false and writeAccess is never examined.
        if (fileSettings.readAccess == 14 && fileSettings.readWriteAccess == 14) {
            int i2 = branchState + 83;
            branchCounter = i2 % 128;
            isReadWriteAccessFreeVal = i2 % 2 == 0 ? fileSettings.writeAccess == 123 : fileSettings.writeAccess == 14;
        } else {
            isReadWriteAccessFreeVal = false;
        }
        boolean freeValueEnabled = valueFileSettings.getFreeValueEnabled;
        if (mIsAuthenticated) {
            int i2 = branchState + 17;
            int i3 = i2 % 128;
            branchCounter = i3;
            if (i2 % 2 == 0) {
                ((Object) null).hashCode();
                throw null;
            }
            // When the free-value flag is set it wins over the Plain and fully-free checks below;
            // only the authentication type matters from here on.
            if (freeValueEnabled) {
                i3 += 19;
                branchState = i3 % 128;
                if (i3 % 2 != 0) {
                    IDESFireEV1.AuthType nativeAuth = IDESFireEV1.AuthType.Native;
                    IDESFireEV1.AuthType currentAuth = this.mCurrentAuth;
                    int i4 = 71 / 0;
                    if (nativeAuth == currentAuth) {
                        return IDESFireEV1.CommunicationType.Plain;
                    }
                } else if (IDESFireEV1.AuthType.Native == this.mCurrentAuth) {
                    return IDESFireEV1.CommunicationType.Plain;
                }
                return IDESFireEV1.CommunicationType.MACed;
            }
            // A file configured as Plain is treated like a fully free one: Plain under Native
            // auth, otherwise MACed.
            if (IDESFireEV1.CommunicationType.Plain == fileSettings.getComSettings() || isReadWriteAccessFreeVal) {
                if (IDESFireEV1.AuthType.Native == this.mCurrentAuth) {
                    return IDESFireEV1.CommunicationType.Plain;
                }
                IDESFireEV1.CommunicationType commSetType = IDESFireEV1.CommunicationType.MACed;
                int i4 = branchCounter + 29;
                branchState = i4 % 128;
                int i5 = i4 % 2;
                return commSetType;
            }
        } else if (isReadWriteAccessFreeVal || freeValueEnabled) {
            // Without authentication either condition is enough; a Plain-configured file with
            // neither falls through to comSettings, which is Plain anyway.
            return IDESFireEV1.CommunicationType.Plain;
        }
        // Reached when authenticated without free value and the file is neither Plain nor fully
        // free, or when unauthenticated and neither condition holds.
        return fileSettings.comSettings;
    }
    /**
     * Counters shared by the MFC key and license methods below; they are stepped on every call to
     * those methods.
     */
    private static int flowState;
    private static int flowIndex = 1;

    /**
     * Requires getMifareClassicCardState to pass validateMFCSupportEnabled; that probe itself
     * calls changeKey on key 49. The method then changes key 0x31 (49) to sixteen zero bytes with
     * version 0. Next it wraps the same bytes in a SecretKeySpec under a decoded algorithm name
     * and runs authenticateEV2First with key 0x31 and that key. Each step is logged.
     */
    @Override
    public void changeToMFCStateKilled() {
        int opaqueZero = 2 % 2;

        // The state is read on every call and the key change below runs only if validation returns
        // normally.
        ParameterValidator.validateMFCSupportEnabled(getMifareClassicCardState());

        // Used as both key buffers for changeKey and as the raw key for the SecretKeySpec, so all
        // three stay identical.
        byte[] newKey = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
        byte key_version = 0x00;

        int keyLogTagOffset = View.MeasureSpec.makeMeasureSpec(0, 0) + 38;
        char keyLogTagSeed = (char) (61869 - TextUtils.indexOf("", "", 0, 0));
        int keyLogTagCount = (ViewConfiguration.getJumpTapTimeout() >> 16) + 11;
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

        // The log shows the key number as decimal 49, matching the 0x31 used in the call below.
        modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, keyLogTag, keyLogPrefix + 49 + keyLogMiddle + mUtility.byteToHexString(newKey));

        // Version byte 0 and two identical buffers; a PICCException from here propagates, and
        // authentication is then not attempted.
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
        // The spec wraps the same sixteen zero bytes just written, so authentication uses the
        // value the card was given a moment earlier.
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

        // spec.toString() is logged rather than the raw bytes.
        modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, specLogTag, specLogPrefix + 49 + specLogMiddle + spec.toString() + specLogSuffix);

        // Key number 0x31 matches the changeKey call above; both the number and the key value must
        // stay in step if either is changed.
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

        // Same MFC support check as changeToMFCStateKilled, including the state probe on key 49,
        // before key 0x32 is touched.
        ParameterValidator.validateMFCSupportEnabled(getMifareClassicCardState());

        // Version byte passed to changeKey; it is always 0 here.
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

        // Key 0x32 is 50, matching the number in the log line. macDivInput goes into changeKey's
        // second key-buffer slot, and the caller's arrays are passed as given.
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

        // Logged only after changeKey returns normally, so it marks a completed change.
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

        // A null array throws NullPointerException here. An empty array skips the loop and yields
        // the single byte {0}.
        int numMappingSettings = settings.length;

        // The count is stored in one byte, so it wraps: 300 settings would give (byte) 300 = 44.
        byte[] license = new byte[]{(byte) numMappingSettings};

        // Each setting adds two bytes, so the license length is 1 + 2n. Example: blocks 4 and 8
        // with options a and b give {2, 4, a, 8, b}.
        for (int i = 0; i < numMappingSettings; i++) {
            int loopFlow = flowIndex + 31;
            flowState = loopFlow % 128;
            int loopParity = loopFlow % 2;

            // getBlockNumber is cast to byte, keeping only its low 8 bits; the option is appended
            // as returned.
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

        // The finished license is logged in hex before it is returned, so the log matches the
        // bytes the caller gets.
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
        // Example: license {1, 4, 0} and diversification input {0xAA} give {0x01, 1, 4, 0, 0xAA}
        // as the data to MAC.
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

        // The shared mIV is replaced by a fresh zero IV of 16 bytes and stays that way after this
        // method returns, whatever the session held before.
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
        // Both previous keys are saved first, so the session can be restored once the CMAC is
        // done.
        IKeyData temp1 = this.macSessionKeyInfo;
        this.sessionKey = keyData;
        this.macSessionKeyInfo = keyData;

        // getCMAC receives this.sessionKey, which holds keyData at this point. If it throws, the
        // two restore lines after it are skipped and keyData stays installed as both session key
        // and MAC key.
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

        modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, cmacLogTag, ((String) cmacLogPrefixOut[0]).intern() + mUtility.byteToHexString(licenseMAC));

        // The full CMAC is logged first, then shortened; licenseMAC needs at least 16 bytes
        // because truncateMac reads up to index 15.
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

        // The counter update here has no effect on the returned MAC.
        int nextFlow = flowIndex + 13;
        flowState = nextFlow % 128;
        if (nextFlow % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return licenseMAC;
    }
    /**
     * Counters stepped by truncateMac and the MFC mapping and restrict methods; the names are only
     * field names.
     */
    private static int Base64;
    private static int getReader = 1;

    // Keeps every second byte of the 16-byte MAC
    private byte[] truncateMac(byte[] mac) {
        int ignored = 2 % 2;
        int counter = Base64;
        int step = counter + 109;
        getReader = step % 128;
        int i;
        int j;
        if (step % 2 == 0) {
            i = 0;
            j = 1;
        } else {
            j = 0;
            i = 1;
        }
        counter += 5;
        getReader = counter % 128;
        int parity = counter % 2;
        // Compacts the MAC in place. With i starting at 1 and j at 0 it copies mac[1], mac[3],
        // ..., mac[15] into mac[0] through mac[7]. The caller's array is therefore changed before
        // the copy.
        for (; i < 16; i += 2, j++) {
            int next = Base64 + 81;
            getReader = next % 128;
            int nextParity = next % 2;
            mac[j] = mac[i];
        }
        // Returns a new array holding the first 16 / 2 = 8 bytes of the compacted data.
        return Arrays.copyOfRange(mac, 0, 16 / 2);
    }

    /**
     * Builds an Enciphered command with byte -49. The first array holds the file number (top bit
     * set when SAI is enabled), the file option byte, the block count, each block number, an
     * optional restore source file number, then dataMapping; param is passed as the second array.
     * Both arrays are logged in hex, the command is transceived and the response is checked.
     */
    @Override
    public void createMFCMapping(int fileNo,
                                 EV3CMFCMappingFileSettings fileSettings,
                                 EV3CMFCMappingBlockSettings[] blockMappings,
                                 byte[] dataMapping,
                                 byte[] param) {
        int ignored = 2 % 2;
        ParameterValidator.validateFileNumberForMFCMapping(fileNo);

        byte fileNumber = (byte) fileNo;
        if (fileSettings.isSecondaryApplicationIndicatorEnabled()) {
            int step = getReader + 53;
            Base64 = step % 128;
            int parity = step % 2;
            // Setting bit 7 marks the secondary application: file 5 becomes 0x85.
            fileNumber |= 0x80;
        }
        // File number, file option, number of mapped blocks and the block numbers
        byte[] fileNumberBytes = new byte[]{fileNumber};
        byte[] withFileOption = mUtility.append(fileNumberBytes, fileSettings.getFileOptionByte());
        // The block count is a single byte, so more than 255 mappings would wrap.
        byte[] withBlockCount = mUtility.append(withFileOption, (byte) blockMappings.length);
        // blockMappings[0] is read without a length check, so an empty array throws
        // ArrayIndexOutOfBoundsException, which is not caught here.
        byte[] mappedBlockNumber = new byte[]{(byte) blockMappings[0].getBlockNumber()};
        for (int i = 1; i < blockMappings.length; i++) {
            mappedBlockNumber = mUtility.append(mappedBlockNumber,
                    (byte) blockMappings[i].getBlockNumber());
        }
        // Example: file 3 with SAI, option o, blocks {4, 5} and no restore gives {0x83, o, 2, 4,
        // 5}, followed by dataMapping.
        byte[] complete = mUtility.append(new byte[][]{withBlockCount, mappedBlockNumber});

        if (fileSettings.isCommandRestoreEnabled()) {
            int step = Base64 + 53;
            getReader = step % 128;
            int parity = step % 2;
            // The restore source byte is added only when restore is enabled, so the payload length
            // depends on that flag.
            complete = mUtility.append(complete, (byte) fileSettings.getRestoreSourceFileNo());
        }

        complete = mUtility.append(new byte[][]{complete, dataMapping});

        DESFireCommand command = new DESFireCommand((byte) -49,
                complete,
                param,
                IDESFireEV1.CommunicationType.Enciphered,
                getCommandSet());
        ILogger logger = modulesObj.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int tagOffset = 39 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
        char tagKey = (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 61869);
        int tagLength = 59 - AndroidCharacter.getMirror('0');
        Object[] tagResult = new Object[1];
        decryptString(tagOffset, tagKey, tagLength, tagResult);
        String tag = ((String) tagResult[0]).intern();
        StringBuilder builder = new StringBuilder();
        int messageOffset = 2809 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
        char messageKey = (char) (26899 - TextUtils.lastIndexOf("", '0', 0, 0));
        int messageLength = 28 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        Object[] messageResult = new Object[1];
        decryptString(messageOffset, messageKey, messageLength, messageResult);
        logger.log(level, tag,
                builder.append(((String) messageResult[0]).intern()).append(mUtility.byteToHexString(complete))
                .append(mUtility.byteToHexString(param)).toString());
        DESFireResponse response = new DESFireResponse(
                IDESFireEV1.CommunicationType.Enciphered, getCommandSet());

        // The command is built and logged before transceive; invalidResponse then checks the
        // card's answer.
        transceive(command, response);

        response.invalidResponse();
    }

    /**
     * Validates both file numbers and sends two bytes, source then destination, as a MACed command
     * with byte -79 and a null first array. The response is parsed MACed and checked.
     */
    @Override
    public void restoreTransfer(int sourceFileNo, int destinationFileNo, boolean secondaryApplication,
                                boolean secondaryApplicationOption) {
        int ignored = 2 % 2;
        int step = Base64 + 93;
        getReader = step % 128;
        int parity = step % 2;
        // Both numbers pass through the same validator, so source and destination follow the same
        // rules.
        ParameterValidator.validateFileNumberForMFCMapping(sourceFileNo);
        ParameterValidator.validateFileNumberForMFCMapping(destinationFileNo);
        // The cast keeps the low 8 bits, and the optional 0x80 flag is ORed onto that byte.
        byte sourceFileByte = (byte) sourceFileNo;
        if (secondaryApplication) {
            int counter = getReader;
            int next = counter + 79;
            Base64 = next % 128;
            sourceFileByte = (byte) (next % 2 != 0 ? sourceFileByte | 0x1444 : sourceFileByte | 0x80);
            counter += 31;
            Base64 = counter % 128;
            int counterParity = counter % 2;
        }
        byte destinationFileByte = (byte) destinationFileNo;
        // Two bytes are sent: source, then destination. With secondaryApplicationOption set, the
        // destination carries 0x80 in its top bit.
        byte[] data = {sourceFileByte,
                secondaryApplicationOption ? (byte) (destinationFileByte | 0x80) : destinationFileByte};

        DESFireCommand command = new DESFireCommand((byte) -79,
                null,
                data,
                IDESFireEV1.CommunicationType.MACed,
                getCommandSet());
        ILogger logger = modulesObj.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        int tagOffset = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 39;
        char tagKey = (char) (TextUtils.lastIndexOf("", '0') + 61870);
        int tagLength = 10 - TextUtils.indexOf("", '0', 0);
        Object[] tagResult = new Object[1];
        decryptString(tagOffset, tagKey, tagLength, tagResult);
        String tag = ((String) tagResult[0]).intern();
        StringBuilder builder = new StringBuilder();
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        int messageOffset = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 2836;
        char messageKey = (char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 47187);
        int messageLength = 23 - Color.green(0);
        Object[] messageResult = new Object[1];
        decryptString(messageOffset, messageKey, messageLength, messageResult);
        logger.log(level, tag,
                builder.append(((String) messageResult[0]).intern()).append(mUtility.byteToHexString(data)).toString());

        DESFireResponse response =
                new DESFireResponse(IDESFireEV1.CommunicationType.MACed,
                        getCommandSet());

        transceive(command, response);

        response.invalidResponse();
    }

    /**
     * Collects every block number into a byte array and turns it into an 8-byte bitmap with
     * constructMFCRestrictConfiguration. It then sends the bitmap through restrictMFCUpdateHelper,
     * after the leading byte 0x00.
     */
    @Override
    public void restrictMFCUpdate(EV3CMFCMappingBlockSettings[] fileSettings,
                                  byte[] dataNew,
                                  byte[] param) {
        int ignored = 2 % 2;
        int step = Base64 + 59;
        getReader = step % 128;
        int parity = step % 2;
        int i = 1;
        byte[] tempTxn;
        byte[] mappedBlockNumber;
        if (parity == 0) {
            tempTxn = new byte[]{0x00};
            mappedBlockNumber = new byte[1];
            mappedBlockNumber[1] = (byte) fileSettings[0].getBlockNumber();
            i = 0;
        } else {
            tempTxn = new byte[]{0x00};
            // The first block number starts the array and the loop begins at index 1 to append the
            // rest; an empty array throws ArrayIndexOutOfBoundsException here.
            mappedBlockNumber = new byte[]{(byte) fileSettings[0].getBlockNumber()};
        }
        while (i < fileSettings.length) {
            int next = getReader + 91;
            Base64 = next % 128;
            if (next % 2 != 0) {
                mappedBlockNumber = mUtility.append(mappedBlockNumber,
                        (byte) fileSettings[i].getBlockNumber());
                i += 3;
            } else {
                mappedBlockNumber = mUtility.append(mappedBlockNumber,
                        (byte) fileSettings[i].getBlockNumber());
                i++;
            }
        }
        // The list of block numbers is replaced by its bitmap, so the card receives one bit per
        // block rather than the numbers.
        mappedBlockNumber = constructMFCRestrictConfiguration(mappedBlockNumber);
        // The leading byte 0x00 here, against 0x01 in the value-pair overload, is what separates
        // the two payload forms.
        restrictMFCUpdateHelper(tempTxn, mappedBlockNumber, dataNew, param);
    }

    /**
     * Checks the count with validateMFCValuePairConfigurationLength, then sends leading byte 0x01
     * followed by the bytes from constructMFCValuePairConfiguration through the shared helper.
     */
    @Override
    public void restrictMFCUpdate(EV3CMFCValuePairConfiguration[] valuePairConfiguration, byte[] dataNew, byte[] param) {
        int ignored = 2 % 2;
        int step = getReader + 11;
        Base64 = step % 128;
        if (step % 2 != 0) {
            ParameterValidator.validateMFCValuePairConfigurationLength(valuePairConfiguration.length);
            final byte[] tempTxn = {(byte) 0x01};

            final byte[] completeValuePairConfiguration = constructMFCValuePairConfiguration(valuePairConfiguration);
            restrictMFCUpdateHelper(tempTxn, completeValuePairConfiguration, dataNew, param);
            int crash = 77 / 0;
        } else {
            ParameterValidator.validateMFCValuePairConfigurationLength(valuePairConfiguration.length);
            final byte[] tempTxn = {(byte) 0x01};

            final byte[] completeValuePairConfiguration = constructMFCValuePairConfiguration(valuePairConfiguration);
            restrictMFCUpdateHelper(tempTxn, completeValuePairConfiguration, dataNew, param);
        }
    }

    /**
     * Concatenates tempTxn, the configuration bytes and dataNew into one array. It sends that
     * array as an Enciphered command with byte -65, passing param as the second array. Both arrays
     * are logged in hex, then the response is parsed Enciphered and checked.
     */
    private void restrictMFCUpdateHelper(byte[] tempTxn, byte[] completeValuePairConfiguration, byte[] dataNew, byte[] param) {
        int ignored = 2 % 2;
        // The order is fixed: marker byte, then configuration, then new data.
        byte[][] parameterArrays = {mUtility.append(new byte[][]{tempTxn, completeValuePairConfiguration}), dataNew};
        byte[] complete = mUtility.append(parameterArrays);

        DESFireCommand command = new DESFireCommand((byte) -65,
                complete,
                param,
                IDESFireEV1.CommunicationType.Enciphered,
                getCommandSet());
        ILogger logger = modulesObj.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = 37 - TextUtils.lastIndexOf("", '0', 0, 0);
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        char tagKey = (char) (61869 - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1));
        int tagLength = MotionEvent.axisFromString("") + 12;
        Object[] tagResult = new Object[1];
        decryptString(tagOffset, tagKey, tagLength, tagResult);
        String tag = ((String) tagResult[0]).intern();
        StringBuilder builder = new StringBuilder();
        int messageOffset = TextUtils.lastIndexOf("", '0', 0, 0) + 2861;
        char messageKey = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        int messageLength = -16777182 - Color.rgb(0, 0, 0);
        Object[] messageResult = new Object[1];
        decryptString(messageOffset, messageKey, messageLength, messageResult);
        logger.log(level, tag,
                builder.append(((String) messageResult[0]).intern()).append(mUtility.byteToHexString(complete))
                .append(mUtility.byteToHexString(param)).toString());
        DESFireResponse response = new DESFireResponse(
                IDESFireEV1.CommunicationType.Enciphered, getCommandSet());

        transceive(command, response);

        response.invalidResponse();
        int exitStep = Base64 + 51;
        getReader = exitStep % 128;
        if (exitStep % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * Empty input returns {0x00}. Otherwise the result is a count byte, a flag byte from
     * generateFlagForMFCValuePair, then each pair's bytes in order. Example: pairs p0 and p1 give
     * {2, flag, p0..., p1...}. The result is logged in hex before it is returned.
     */
    private byte[] constructMFCValuePairConfiguration(EV3CMFCValuePairConfiguration[] valuePairConfiguration) {
        int ignored = 2 % 2;
        int step = getReader + 21;
        Base64 = step % 128;
        int parity = step % 2;
        byte[] resultConfiguration = {(byte) 0x00};
        // For an empty array the single zero byte is also the count, so the card sees a count of 0
        // with nothing after it.
        if (valuePairConfiguration.length > 0) {
            // The count is cast to byte and wraps above 255.
            resultConfiguration[0] = (byte) valuePairConfiguration.length;
            byte generatedFlagForMFCValuePair = generateFlagForMFCValuePair(valuePairConfiguration);
            resultConfiguration = mUtility.append(resultConfiguration, generatedFlagForMFCValuePair);

            int i = 0;
            while (i < valuePairConfiguration.length) {
                int next = Base64 + 119;
                getReader = next % 128;
                if (next % 2 == 0) {
                    byte[][] parts = new byte[3][];
                    parts[0] = resultConfiguration;
                    parts[0] = valuePairConfiguration[i].getValuePair();
                    resultConfiguration = mUtility.append(parts);
                    i += 51;
                    continue;
                }
                // Pairs are appended in array order; each call builds a new array holding
                // everything collected so far.
                resultConfiguration = mUtility.append(new byte[][]{resultConfiguration,
                        valuePairConfiguration[i].getValuePair()});
                i++;
            }
        }
        ILogger logger = modulesObj.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = 38 - TextUtils.indexOf("", "");
        char tagKey = (char) (61869 - Drawable.resolveOpacity(0, 0));
        int tagLength = ExpandableListView.getPackedPositionGroup(0L) + 11;
        Object[] tagResult = new Object[1];
        decryptString(tagOffset, tagKey, tagLength, tagResult);
        String tag = ((String) tagResult[0]).intern();
        StringBuilder builder = new StringBuilder();
        int messageOffset = 2894 - (ViewConfiguration.getLongPressTimeout() >> 16);
        char messageKey = (char) (ViewConfiguration.getScrollBarSize() >> 8);
        int messageLength = 30 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        Object[] messageResult = new Object[1];
        decryptString(messageOffset, messageKey, messageLength, messageResult);
        logger.log(level, tag,
                builder.append(((String) messageResult[0]).intern()).append(mUtility.byteToHexString(resultConfiguration)).toString());
        return resultConfiguration;
    }

    /**
     * With more than one pair, bit i is ORed into the flag for each index i, so three pairs add
     * 0x07. Indices of 8 or more add nothing, because their mask is 0. With one pair or none the
     * loop is skipped and the flag keeps its starting value. The flag is logged before it is
     * returned.
     */
    private byte generateFlagForMFCValuePair(EV3CMFCValuePairConfiguration[] valuePairConfiguration) {
        int ignored = 2 % 2;
        int step = Base64 + 101;
        getReader = step % 128;
        byte flagByte;
        if (step % 2 == 0) {
            flagByte = 1;
        } else {
            flagByte = 0;
        }
        // A single pair never sets any bit through this loop.
        if (valuePairConfiguration.length > 1) {
            for (int i = 0; i < valuePairConfiguration.length; i++) {
                int next = Base64 + 83;
                getReader = next % 128;
                int nextParity = next % 2;
                flagByte = (byte) (flagByte | getByteForMFCRestrictConfiguration(i));
            }
        }
        ILogger logger = modulesObj.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = AndroidCharacter.getMirror('0') - 10;
        char tagKey = (char) (61917 - AndroidCharacter.getMirror('0'));
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        int tagLength = (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 11;
        Object[] tagResult = new Object[1];
        decryptString(tagOffset, tagKey, tagLength, tagResult);
        String tag = ((String) tagResult[0]).intern();
        StringBuilder builder = new StringBuilder();
        int messageOffset = 2924 - View.MeasureSpec.makeMeasureSpec(0, 0);
        char messageKey = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        int messageLength = View.getDefaultSize(0, 0) + 35;
        Object[] messageResult = new Object[1];
        decryptString(messageOffset, messageKey, messageLength, messageResult);
        logger.log(level, tag, builder.append(((String) messageResult[0]).intern()).append(flagByte).toString());
        int exitStep = Base64 + 71;
        getReader = exitStep % 128;
        int exitParity = exitStep % 2;
        return flagByte;
    }

    /**
     * Builds an 8-byte bitmap with one bit per block: the byte index is block / 8 and the bit is
     * block % 8. Example: block 13 gives byteIndex 1 and bitShift 5, so byte 1 gets 0x20; block 20
     * gives byteIndex 2 and bitShift 12, reduced to 4, so byte 2 gets 0x10. Blocks 64 to 127 give
     * a byteIndex of 8 or more and throw ArrayIndexOutOfBoundsException.
     */
    private byte[] constructMFCRestrictConfiguration(byte[] blocksToConfigure) {
        int ignored = 2 % 2;
        // All eight bytes start at zero, so only the blocks listed set bits; duplicate blocks set
        // the same bit twice with no further effect.
        byte[] resultConfiguration = new byte[8];

        int i = 0;
        while (i < blocksToConfigure.length) {
            int counter = getReader;
            int step = counter + 47;
            Base64 = step % 128;
            int parity = step % 2;
            // Block numbers are signed bytes, so 128 to 255 arrive negative and take the else
            // branch, where the mask lookup returns 0 and no bit is set.
            if (blocksToConfigure[i] >= 0x08) {
                int innerStep = counter + 103;
                Base64 = innerStep % 128;
                int innerParity = innerStep % 2;
                int byteIndex = blocksToConfigure[i] / 8;
                int bitShift = blocksToConfigure[i] - 8;
                counter += 71;
                Base64 = counter % 128;
                int counterParity = counter % 2;
                // Subtracting 8 repeatedly reduces bitShift to block % 8, as the block was already
                // reduced by 8 once above.
                while (bitShift >= 8) {
                    int loopStep = Base64 + 13;
                    getReader = loopStep % 128;
                    int loopParity = loopStep % 2;
                    bitShift = bitShift - 8;
                }
                resultConfiguration[byteIndex] = (byte) (resultConfiguration[byteIndex] | getByteForMFCRestrictConfiguration(bitShift));
            } else {
                // Blocks 0 to 7 set their bit directly in byte 0.
                resultConfiguration[0] = (byte) (resultConfiguration[0] | getByteForMFCRestrictConfiguration(blocksToConfigure[i]));
            }
            i++;
            int tailStep = getReader + 63;
            Base64 = tailStep % 128;
            int tailParity = tailStep % 2;
        }
        ILogger logger = modulesObj.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = View.resolveSize(0, 0) + 38;
        char tagKey = (char) (View.combineMeasuredStates(0, 0) + 61869);
        int tagLength = 11 - (ViewConfiguration.getPressedStateDuration() >> 16);
        Object[] tagResult = new Object[1];
        decryptString(tagOffset, tagKey, tagLength, tagResult);
        String tag = ((String) tagResult[0]).intern();
        StringBuilder builder = new StringBuilder();
        int messageOffset = (android.os.Process.myPid() >> 22) + 2959;
        char messageKey = (char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 32789);
        int messageLength = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 28;
        Object[] messageResult = new Object[1];
        decryptString(messageOffset, messageKey, messageLength, messageResult);
        logger.log(level, tag,
                builder.append(((String) messageResult[0]).intern()).append(mUtility.byteToHexString(resultConfiguration)).toString());
        return resultConfiguration;
    }

    /**
     * Maps index 0 to 7 to the one-bit mask 1 << index, from 0x01 up to 0x80; any other index,
     * negative ones included, returns 0x00.
     */
    private byte getByteForMFCRestrictConfiguration(int index) {
        int ignored = 2 % 2;
        int step = Base64 + 103;
        int counter = step % 128;
        getReader = counter;
        int parity = step % 2;
        byte configByte = 0x00;
        switch (index) {
            case 0: {
                configByte = 0x01;
                break;
            }
            case 1: {
                configByte = 0x02;
                break;
            }
            case 2: {
                configByte = 0x04;
                break;
            }
            case 3: {
                configByte = 0x08;
                break;
            }
            case 4: {
                configByte = 0x10;
                break;
            }
            case 5: {
                counter += 21;
                Base64 = counter % 128;
                if (counter % 2 != 0) {
                    int crash = 87 / 0;
                }
                configByte = 0x20;
                break;
            }
            case 6: {
                configByte = 0x40;
                break;
            }
            case 7: {
                configByte = (byte) 0x80;
                break;
            }
            // Out-of-range indexes fall here and keep the initial 0x00, which the callers OR in
            // harmlessly.
            default:
                break;

        }
        return configByte;
    }
	private static int decodeSize;
	private static long exchangeKey;
	private static char[] decodeTable;
	
	// Fills the character table from the embedded encoded data.
	static void initDecodeTable() {
		try {
		    // ByteBuffer is big-endian by default, so each char is built from two consecutive
		    // bytes, high byte first. ISO-8859-1 gives one byte per character, so the source must
		    // provide 5974 bytes; fewer make get throw BufferUnderflowException.
		    char[] chars = new char[2987];
		    ByteBuffer.wrap(""
		            .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 2987);

		    decodeTable = chars;
		    exchangeKey = 6445563918548888947L;
		} catch (Throwable t) {
		    // rethrowUnchecked always throws, so this throw never runs; it only satisfies Java's
		    // rule that the catch block must not complete normally.
		    throw rethrowUnchecked(t);
		}
	}

	// Rethrows any throwable, checked ones included, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// The cast to T is unchecked and erased at run time, so the original throwable, checked or
		// not, propagates unchanged.
		throw (T) thrown;
	}

	/**
	 * Forwards all four arguments unchanged to the string decoder; the MFC methods use this name,
	 * with the same out-slot contract.
	 */
	private static void decryptString(int start, char key, int length, Object[] out) {
		decodeObfuscatedString(start, key, length, out);
	}

	private static void initStringTables() {
	}
}
