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

class DESFireEV3C extends DESFireEV3 implements IDESFireEV3C {
    // State counters that drive the branch selection in the string decoding and the methods below.
    private static int lastFlagState;
    private static int flagState = 1;
    private static int baseIndex;
    private static int encodedState;
    private static long seedValue;
    private static char[] charTable;
    private static int readerState = 1;
    private static final String TAG;
    private static int stateCode;

    static {
        stateCode = 1;
        initStringTables();
        Object[] tag = new Object[1];
        decodeObfuscatedString(38 - Color.green(0), (char) (View.resolveSize(0, 0) + 61869),
                11 - View.MeasureSpec.getSize(0), tag);
        TAG = ((String) tag[0]).intern();
        int counter = baseIndex + 21;
        stateCode = counter % 128;
    }

    // Decodes length characters of the character table, starting at start, with the given key into out[0].
    private static void decodeObfuscatedString(int start, char key, int length, Object[] out) {
        IndexCounter counter = new IndexCounter();
        long[] decoded = new long[length];
        counter.index = 0;
        while (counter.index < length) {
            int position = counter.index;
            decoded[position] = CryptoRequestAESAEADResponse.decodeSymbol(
                    UltralightAESCommand.expandChar(charTable[start + position]), position, seedValue, key);
            ECCPrivateKeysMetaData.increment(counter, counter);
        }
        // The second pass narrows each decoded long to a char. Only the low 16 bits survive.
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
        String result = new String(chars);
        int state = flagState + 39;
        lastFlagState = state % 128;
        out[0] = result;
    }

    DESFireEV3C(CustomModules customModules) {
        super(customModules);
        // This is set after the superclass constructor runs, so getType() reports DESFireEV3C.
        // getDeliveryType depends on that.
        mType = CardType.DESFireEV3C;
    }

    @Override
    public String getDeliveryType() {
        // Any other card type gets null, not a string.
        if (getType() != CardType.DESFireEV3C) {
            return null;
        }
        // The branch is chosen by total memory size: 2560, 5120 or 8192. Any other size falls to
        // the default, which is a fixed string with no suffix.
        int memsize = getTotalMemory();
        // Byte 3 of the version data decides whether a suffix is inserted into the format string.
        boolean isDelTypeTT = getVersion()[3] == 2;
        String str = "";
        switch (memsize) {
            case 2560: {
                float scrollFriction = ViewConfiguration.getScrollFriction();
                double quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                Object[] formatOut = new Object[1];
                decodeObfuscatedString((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1,
                        (char) ((quartSecDegrees > 0.0 ? 1 : quartSecDegrees == 0.0 ? 0 : -1) + 33727),
                        10 - TextUtils.getOffsetBefore("", 0), formatOut);
                String format = ((String) formatOut[0]).intern();
                if (isDelTypeTT) {
                    int counter = encodedState + 75;
                    readerState = counter % 128;
                    Object[] suffix = new Object[1];
                    decodeObfuscatedString(10 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                            (char) Color.green(0), (ViewConfiguration.getEdgeSlop() >> 16) + 1, suffix);
                    str = ((String) suffix[0]).intern();
                }
                // When isDelTypeTT is false, str stays "", so the format's placeholder is filled
                // with an empty string.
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

    @Override
    public EV1KeySettings getKeySettings() {
        EV3PICCKeySettings eV3PICCKeySettings;
        try {
            // Command byte 69 (0x45) uses the same communication mode for the command and its
            // response, so both are built from the same lookup.
            DESFireCommand cmd = new DESFireCommand((byte) 69, getCommandCommunicationMode((byte) 69),
                    getCommandSet());
            DESFireResponse response = new DESFireResponse(getCommandCommunicationMode((byte) 69),
                    getCommandSet());
            transceive(cmd, response);
            // This checks the status before the data is read, so an error response never reaches
            // the parsers below.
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
            // The raw response is logged as hex before parsing, so it shows up even when parsing
            // fails.
            logger.log(ILogger.LogLevel.DEBUG, ((String) tag[0]).intern(), new StringBuilder()
                    .append(((String) prefix[0]).intern()).append(this.mUtility.byteToHexString(resp)).toString());
            // A non-zero selected application means application level, and the whole response is
            // parsed as application key settings. At application 0 only the first byte is used,
            // for PICC key settings.
            if (mSelectedApplication != 0) {
                return EV3CApplicationKeySettings.createEV3CApplicationKeySettings(resp);
            }
            eV3PICCKeySettings = new EV3PICCKeySettings(resp[0]);
        } catch (ArrayIndexOutOfBoundsException e) {
            float minVolume = AudioTrack.getMinVolume();
            Object[] message = new Object[1];
            decodeObfuscatedString((android.os.Process.getThreadPriority(0) + 20 >> 6) + 71,
                    (char) (36268 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)),
                    (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 19, message);
            throw new InvalidResponseLengthException(((String) message[0]).intern());
        }
        // This point is reached only on the PICC-level path, since the application path returns
        // inside the try.
        int counter = readerState + 1;
        encodedState = counter % 128;
        return eV3PICCKeySettings;
    }

    @Override
    public EV3CMFCState getMifareClassicCardState() {
        // Sixteen bytes, the AES-128 key length. The same buffer is passed as both the current and
        // the new key.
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
        // The log records key number 49 and the hex of the key buffer before the attempt.
        logger.log(ILogger.LogLevel.DEBUG, ((String) tag[0]).intern(),
                new StringBuilder().append(((String) prefix[0]).intern()).append(49)
                        .append(((String) infix[0]).intern()).append(mUtility.byteToHexString(bytes)).toString());
        try {
            // The state is inferred from how this key change turns out. If it completes, the
            // result is Unlocked.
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
            errorLogger.log(ILogger.LogLevel.DEBUG, ((String) errorTag[0]).intern(),
                    new StringBuilder().append(((String) errorPrefix[0]).intern()).append(e.getMessage()).toString());
            String message = e.getMessage();
            float complexToFloat = TypedValue.complexToFloat(0);
            Object[] killedPrefix = new Object[1];
            decodeObfuscatedString(TextUtils.getOffsetAfter("", 0) + 173,
                    (char) ExpandableListView.getPackedPositionType(0L),
                    (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 11, killedPrefix);
            // Only a PICCException whose message starts with the decoded prefix means Killed.
            // Every other PICCException is reported as Unlocked.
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

    @Override
    public void createFile(int fileNum, DESFireEV3CFile.EV3CFileSettings fileSettings) {
        int counter = readerState + 37;
        encodedState = counter % 128;
        try {
            // The application check runs first. So a missing selection is reported before any
            // parameter error.
            DESFireUtil.checkIfApplicationSelected(mSelectedApplication);
            ParameterValidator.validateNotNull(fileSettings);
            ParameterValidator.validateFileNumber(fileNum);
            // The file number may be rewritten for SAI before the (byte) cast. The cast keeps only
            // the low 8 bits.
            createFileIntern(new byte[]{(byte) DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication,
                    iSAI, fileNum)}, fileSettings);
        } catch (ArrayIndexOutOfBoundsException e) {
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

    @Override
    public void createFile(int fileNum, byte[] isoFileId, DESFireEV3CFile.EV3CFileSettings fileSettings) {
        int counter = readerState + 75;
        encodedState = counter % 128;
        try {
            DESFireUtil.checkIfApplicationSelected(mSelectedApplication);
            // The ISO file ID is validated before isoFileId[0] and isoFileId[1] are read below.
            ParameterValidator.validateISOFileID(isoFileId);
            ParameterValidator.validateNotNull(fileSettings);
            ParameterValidator.validateFileNumber(fileNum);
            // These two checks reject file types that the validators do not allow together with an
            // ISO file ID. They read fileSettings.type, so they must come after the null check on
            // fileSettings.
            ParameterValidator.validateValueFileCreationWithISOFID(fileSettings.type);
            ParameterValidator.validateTMACFileCreationWithISOFID(fileSettings.type);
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
}
