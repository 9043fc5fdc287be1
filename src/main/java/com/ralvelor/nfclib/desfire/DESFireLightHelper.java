/*
 * Turns the raw settings bytes that a DESFire Light file reports into typed file-settings objects,
 * and reads file data through MIFAREPrimeCommandController, splitting long or open-ended reads
 * into two commands. getFileSettings switches on the file type in byte 0. It decodes the shared
 * access-rights nibbles and the fields specific to that type, logs them at DEBUG through the
 * CustomModules logger and returns the object. The log labels come from decodeChars, which
 * rebuilds each label from a slice of the static charTable using keySeed; the static initializer
 * fills both before any instance exists. Both read helpers pick a per-command limit from whether
 * MFPSecureMessagingManager reports an authenticated session; the second takes the communication
 * mode and access bytes as separate arguments instead of a FileSettings.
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

import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.ultralight.UltralightAESCommand;
import com.ralvelor.nfclib.ultralight.core.IntState;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Holds one CustomModules reference, used for logging; all other state is static and shared by
 * every instance.
 */
class DESFireLightHelper {

    /**
     * Source of the logger used by getFileSettings; the utility methods come from the static
     * CustomModules.getUtility() instead.
     */
    private final CustomModules customModules;
    /**
     * Tag passed with every DEBUG message this class logs.
     */
    private static final String TAG = "DESFireLightHelper";
    /**
     * Max read length per command when the session is authenticated
     */
    private final int MAX_READ_LENGTH_WITH_AUTH = 239;
    /**
     * Max read length per command when the session is not authenticated
     */
    private final int MAX_READ_LENGTH_WITHOUT_AUTH = 247;

    // Encoded characters of the log labels, decoded by decodeChars
    private static char[] charTable;
    /**
     * Fixed seed set by initCharTable and passed unchanged into every decodeValue call made by
     * decodeChars.
     */
    private static long keySeed;

    // Branch counters; their values never change any result
    private static int decodeSeed;
    private static int decodeState = 1;
    private static int readSeed = 1;
    private static int readState;
    private static int initSeed;
    private static int initState = 1;

    static {
        // Runs once when the class loads, so charTable and keySeed are set before decodeChars can
        // be reached through any instance.
        initCharTable();
        // initSeed is never assigned, so i is 0 + 13 = 13; 13 is odd, so the throw below is not
        // reached.
        int i = initSeed + 13;
        initState = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    /**
     * Only stores the module holder; nothing is read from it until getFileSettings logs.
     */
    DESFireLightHelper(final CustomModules cModule) {
        customModules = cModule;
    }

    /**
     * Fills charTable with exactly 1327 chars, read through a char view of a ByteBuffer (two bytes
     * per char), and sets keySeed; every offset and length slice that decodeChars reads must stay
     * within those 1327 entries.
     */
    static void initCharTable() {
        try {
            char[] cArr = new char[1327];
            ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer().get(cArr, 0, 1327);
            charTable = cArr;
            keySeed = 4203911732957723312L;
        } catch (Throwable th) {
            // Any failure is rethrown unchanged; thrown from the static initializer, it reaches
            // callers as ExceptionInInitializerError on first use of the class.
            throw sneakyThrow(th);
        }
    }

    /**
     * Lets a checked Throwable escape without a throws clause: because of erasure the cast to T is
     * not checked at runtime, so the original object is thrown as is. The RuntimeException return
     * type exists only so callers can write throw sneakyThrow(th) and satisfy the compiler's
     * reachability rules; the method never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Parses the settings response for one file: byte 0 selects the file type and byte 1 the
     * communication mode. Bytes 2 and 3 hold four 4-bit access values, passed as the high then low
     * nibble of byte 3, followed by the high then low nibble of byte 2. The array must hold every
     * index a case reads, or indexing throws ArrayIndexOutOfBoundsException.
     */
    public MFPDESFireFile.FileSettings getFileSettings(byte[] fileSettingsData) {
        // FileType.get maps the type byte to the enum constant that selects the case below.
        switch (MFPDESFireFile.FileType.get(fileSettingsData[0])) {
            case DATA_FILE: {
                MFPCard.CommunicationMode communicationMode = MFPCardHelper.getCommunicationModeForFile(fileSettingsData[1]);

                // Nibble extraction worked through: byte 3 = 0x1E gives (0x1E >> 4) & 15 = 1 and
                // 0x1E & 15 = 14. The & 15 also removes sign extension: byte 0xE0 is -32, shifts
                // to -2, and -2 & 15 yields 14.
                MFPDESFireFile.DataFileSettings fileSettings = new MFPDESFireFile.DataFileSettings(communicationMode,
                        (byte) (fileSettingsData[3] >> 4 & 15), (byte) (fileSettingsData[3] & 15),
                        (byte) (fileSettingsData[2] >> 4 & 15), (byte) (fileSettingsData[2] & 15));
                // The file size is the three bytes at indexes 4 to 6 (copyOfRange's end index is
                // exclusive), converted by bytesToInt.
                fileSettings.setFileSize(CustomModules.getUtility().bytesToInt(Arrays.copyOfRange(fileSettingsData,
                        4, 7)));
                // Builds one DEBUG line in which each decoded label is followed by the value it
                // introduces.
                ILogger logger = customModules.getLogger();
                StringBuilder message = new StringBuilder();

                float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                long childPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                Object[] fileSizeText = new Object[1];
                // Each argument is a fixed base plus a term from an Android call on zero or empty
                // input. Together they select the start and length of the charTable slice and the
                // key, and the text comes back in fileSizeText[0].
                decodeChars(48 - AndroidCharacter.getMirror('0'),
                        (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 53,
                        (char) ((childPosition < 0L ? -1 : childPosition == 0L ? 0 : 1) + 20305), fileSizeText);
                // The decoded label is taken from the one-slot out array, cast back to String and
                // interned before the file size is appended.
                message.append(((String) fileSizeText[0]).intern()).append(fileSettings.fileSize);

                float maxVolume = AudioTrack.getMaxVolume();
                float complexFloat = TypedValue.complexToFloat(0);
                Object[] changeAccessText = new Object[1];
                decodeChars((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 52,
                        34 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                        (char) (24797 - (complexFloat > 0.0F ? 1 : complexFloat == 0.0F ? 0 : -1)), changeAccessText);
                message.append(((String) changeAccessText[0]).intern()).append(fileSettings.changeAccess);

                float scaledFloat = TypedValue.complexToFloat(0);
                Object[] readAccessText = new Object[1];
                decodeChars(87 - TextUtils.getOffsetAfter("", 0),
                        31 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                        (char) ((scaledFloat > 0.0F ? 1 : scaledFloat == 0.0F ? 0 : -1) + 22095), readAccessText);
                message.append(((String) readAccessText[0]).intern()).append(fileSettings.readAccess);

                long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
                long threadTime = SystemClock.currentThreadTimeMillis();
                Object[] readWriteAccessText = new Object[1];
                decodeChars(118 - (groupPosition < 0L ? -1 : groupPosition == 0L ? 0 : 1),
                        34 - (byte) KeyEvent.getModifierMetaStateMask(),
                        (char) ((threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 4047), readWriteAccessText);
                message.append(((String) readWriteAccessText[0]).intern()).append(fileSettings.readWriteAccess);

                float minVolume = AudioTrack.getMinVolume();
                Object[] writeAccessText = new Object[1];
                decodeChars((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 153,
                        (ViewConfiguration.getEdgeSlop() >> 16) + 33,
                        (char) (ImageFormat.getBitsPerPixel(0) + 1), writeAccessText);
                message.append(((String) writeAccessText[0]).intern()).append(fileSettings.writeAccess);

                Object[] communicationText = new Object[1];
                decodeChars(KeyEvent.normalizeMetaState(0) + 186,
                        (ViewConfiguration.getTapTimeout() >> 16) + 39,
                        (char) (29994 - View.combineMeasuredStates(0, 0)), communicationText);
                // The communication mode is looked up again from byte 1 for the final part of the
                // message, and the whole line is logged once.
                logger.log(ILogger.LogLevel.DEBUG, TAG,
                        message.append(((String) communicationText[0]).intern())
                                .append(MFPCardHelper.getCommunicationModeForFile(fileSettingsData[1])).toString());

                // The logged text has no effect on the returned object.
                return fileSettings;
            }
            case VALUE_FILE: {

                // Value files need at least 17 bytes: the limits and limited credit sit at indexes
                // 4 to 15 and the flag byte at 16.
                MFPCard.CommunicationMode communicationMode = MFPCardHelper.getCommunicationModeForFile(fileSettingsData[1]);

                // Bit 0 of byte 16 enables limited credit and bit 1 enables GetValue; byte 16 =
                // 0x03 sets both, while 0x02 sets only the second.
                boolean LimitedCreditValueEnabled = (fileSettingsData[16] & 0x1) == 0x01;
                boolean GETValueEnabled = (fileSettingsData[16] & 0x2) == 0x02;

                // After the four access nibbles come three 4-byte integers: the lower limit from
                // bytes 4 to 7, the upper limit from 8 to 11 and the limited credit value from 12
                // to 15, followed by both flags.
                MFPDESFireFile.ValueFileSettings fileSettings = new MFPDESFireFile.ValueFileSettings(
                        communicationMode,
                        (byte) (fileSettingsData[3] >> 4 & 15), (byte) (fileSettingsData[3] & 15),
                        (byte) (fileSettingsData[2] >> 4 & 15), (byte) (fileSettingsData[2] & 15),
                        CustomModules.getUtility().bytesToInt(Arrays.copyOfRange(
                        fileSettingsData, 4, 8)), CustomModules.getUtility().bytesToInt(
                        Arrays.copyOfRange(fileSettingsData, 8, 12)),
                        CustomModules.getUtility().bytesToInt(Arrays.copyOfRange(
                                fileSettingsData, 12, 16)), LimitedCreditValueEnabled,
                        GETValueEnabled);
                ILogger logger = customModules.getLogger();
                StringBuilder message = new StringBuilder();

                Object[] lowerLimitText = new Object[1];
                // View.combineMeasuredStates(0, 0) ORs two zeros and returns 0, so this label
                // starts at entry 225 of charTable.
                decodeChars(View.combineMeasuredStates(0, 0) + 225,
                        TextUtils.indexOf("", '0', 0) + 59,
                        (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16), lowerLimitText);
                message.append(((String) lowerLimitText[0]).intern()).append(fileSettings.lowerLimit);

                float minVolume = AudioTrack.getMinVolume();
                Object[] upperLimitText = new Object[1];
                decodeChars(283 - (android.os.Process.myPid() >> 22),
                        31 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                        (char) (-1 - TextUtils.lastIndexOf("", '0')), upperLimitText);
                message.append(((String) upperLimitText[0]).intern()).append(fileSettings.upperLimit);

                long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                Object[] changeAccessText = new Object[1];
                decodeChars((actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1) + 313,
                        TextUtils.getTrimmedLength("") + 35,
                        (char) ((fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 46630), changeAccessText);
                message.append(((String) changeAccessText[0]).intern()).append(fileSettings.changeAccess);

                float scrollFriction = ViewConfiguration.getScrollFriction();
                Object[] readAccessText = new Object[1];
                decodeChars((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 348,
                        32 - Color.green(0),
                        (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1), readAccessText);
                message.append(((String) readAccessText[0]).intern()).append(fileSettings.readAccess);

                Object[] readWriteAccessText = new Object[1];
                decodeChars(381 - (android.os.Process.myPid() >> 22),
                        (ViewConfiguration.getScrollBarSize() >> 8) + 36,
                        (char) (ViewConfiguration.getTapTimeout() >> 16), readWriteAccessText);
                message.append(((String) readWriteAccessText[0]).intern()).append(fileSettings.readWriteAccess);

                long threadTime = SystemClock.currentThreadTimeMillis();
                Object[] writeAccessText = new Object[1];
                decodeChars(418 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1),
                        34 - TextUtils.getCapsMode("", 0, 0),
                        (char) (Color.argb(0, 0, 0, 0) + 51202), writeAccessText);
                message.append(((String) writeAccessText[0]).intern()).append(fileSettings.writeAccess);

                Object[] limitedCreditValueText = new Object[1];
                decodeChars(View.MeasureSpec.getMode(0) + 451,
                        34 - (KeyEvent.getMaxKeyCode() >> 16),
                        (char) TextUtils.getTrimmedLength(""), limitedCreditValueText);
                message.append(((String) limitedCreditValueText[0]).intern()).append(fileSettings.limitedCreditValue);

                Object[] limitedCreditEnabledText = new Object[1];
                decodeChars(485 - TextUtils.indexOf("", "", 0),
                        45 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                        (char) (17858 - ExpandableListView.getPackedPositionType(0L)), limitedCreditEnabledText);
                message.append(((String) limitedCreditEnabledText[0]).intern())
                        .append(fileSettings.limitedCreditValueEnabled);

                Object[] getValueEnabledText = new Object[1];
                decodeChars((ViewConfiguration.getEdgeSlop() >> 16) + 530,
                        TextUtils.lastIndexOf("", '0', 0) + 38,
                        (char) (android.os.Process.myPid() >> 22), getValueEnabledText);
                message.append(((String) getValueEnabledText[0]).intern()).append(fileSettings.getValueEnabled);

                long cpuTime = android.os.Process.getElapsedCpuTime();
                long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                Object[] communicationText = new Object[1];
                decodeChars((cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) + 566,
                        (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1) + 39,
                        (char) (android.os.Process.getThreadPriority(0) + 20 >> 6), communicationText);
                // Same closing pattern as for data files: the communication mode ends the message
                // and the line is logged once.
                logger.log(ILogger.LogLevel.DEBUG, TAG,
                        message.append(((String) communicationText[0]).intern())
                                .append(MFPCardHelper.getCommunicationModeForFile(fileSettingsData[1])).toString());

                // The returned object carries the parsed limits and flags; the log is for
                // diagnostics only.
                return fileSettings;
            }
            case RECORD_FILE: {

                MFPCard.CommunicationMode communicationMode = MFPCardHelper
                        .getCommunicationModeForFile(fileSettingsData[1]);

                // Record files carry three 3-byte counts after the access rights, so at least 13
                // bytes are read.
                MFPDESFireFile.RecordFileSettings fileSettings = new MFPDESFireFile.RecordFileSettings(
                        communicationMode,
                        (byte) (fileSettingsData[3] >> 4 & 15), (byte) (fileSettingsData[3] & 15),
                        (byte) (fileSettingsData[2] >> 4 & 15), (byte) (fileSettingsData[2] & 15));

                // Record size comes from bytes 4 to 6.
                fileSettings
                        .setRecordSize(CustomModules.getUtility().bytesToInt(Arrays.copyOfRange(
                                fileSettingsData, 4, 7)));
                // Maximum number of records comes from bytes 7 to 9.
                fileSettings
                        .setMaxNumberOfRecords(CustomModules.getUtility().bytesToInt(Arrays
                                .copyOfRange(fileSettingsData, 7, 10)));
                // Current number of records comes from bytes 10 to 12.
                fileSettings
                        .setCurrentNumberOfRecords(CustomModules.getUtility()
                                .bytesToInt(Arrays.copyOfRange(
                                        fileSettingsData, 10, 13)));

                ILogger logger = customModules.getLogger();
                StringBuilder message = new StringBuilder();

                // The maximum record count is logged before the record size, unlike the order of
                // the setters above.
                float minVolume = AudioTrack.getMinVolume();
                Object[] maxRecordsText = new Object[1];
                decodeChars(607 - (android.os.Process.myTid() >> 22),
                        63 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                        (char) (ViewConfiguration.getWindowTouchSlop() >> 8), maxRecordsText);
                message.append(((String) maxRecordsText[0]).intern()).append(fileSettings.maxNumberOfRecords);

                Object[] recordSizeText = new Object[1];
                decodeChars(KeyEvent.normalizeMetaState(0) + 670,
                        (ViewConfiguration.getKeyRepeatDelay() >> 16) + 32,
                        (char) (2740 - Color.alpha(0)), recordSizeText);
                message.append(((String) recordSizeText[0]).intern()).append(fileSettings.recordSize);

                float pointLength = PointF.length(0.0F, 0.0F);
                Object[] currentRecordsText = new Object[1];
                decodeChars((pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 702,
                        (KeyEvent.getMaxKeyCode() >> 16) + 43,
                        (char) (Color.rgb(0, 0, 0) + 16777216), currentRecordsText);
                message.append(((String) currentRecordsText[0]).intern()).append(fileSettings.currentNumberOfRecords);

                Object[] changeAccessText = new Object[1];
                decodeChars(745 - KeyEvent.getDeadChar(0, 0),
                        MotionEvent.axisFromString("") + 36,
                        (char) (KeyEvent.getMaxKeyCode() >> 16), changeAccessText);
                message.append(((String) changeAccessText[0]).intern()).append(fileSettings.changeAccess);

                Object[] readAccessText = new Object[1];
                decodeChars(780 - (ViewConfiguration.getLongPressTimeout() >> 16),
                        View.resolveSizeAndState(0, 0, 0) + 33,
                        (char) KeyEvent.keyCodeFromString(""), readAccessText);
                message.append(((String) readAccessText[0]).intern()).append(fileSettings.readAccess);

                Object[] readWriteAccessText = new Object[1];
                decodeChars(813 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                        TextUtils.indexOf("", "") + 37,
                        (char) (61883 - View.resolveSize(0, 0)), readWriteAccessText);
                message.append(((String) readWriteAccessText[0]).intern()).append(fileSettings.readWriteAccess);

                Object[] writeAccessText = new Object[1];
                decodeChars(850 - ExpandableListView.getPackedPositionType(0L),
                        Gravity.getAbsoluteGravity(0, 0) + 35,
                        (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16), writeAccessText);
                // Unlike the other cases, this message ends with the write access and leaves out
                // the communication mode.
                logger.log(ILogger.LogLevel.DEBUG, TAG,
                        message.append(((String) writeAccessText[0]).intern())
                                .append(fileSettings.writeAccess).toString());

                return fileSettings;
            }
            case TRANSACTION_MAC_FILE: {

                MFPCard.CommunicationMode communicationMode = MFPCardHelper
                        .getCommunicationModeForFile(fileSettingsData[1]);

                // Byte 1 also carries two flags: bit 5 (0x20) for the TMC limit configuration and
                // bit 4 (0x10) for excluding unauthenticated operations. For byte 1 = 0x30 both
                // are true; for 0x10 only the second is.
                boolean isTMCLimitConfigEnabled = (fileSettingsData[1] & 0x20) >> 5 == 1;
                boolean isExcludeUnAuthenticatedOpEnabled = (fileSettingsData[1] & 0x10) >> 4 == 1;


                // Everything from index 6 to the end is handed over as raw settings; an array of
                // exactly 6 bytes yields an empty array here.
                byte[] settings = Arrays.copyOfRange(fileSettingsData, 6,
                        fileSettingsData.length);
                MFPDESFireFile.TransactionMACFileSettings fileSettings = new MFPDESFireFile.TransactionMACFileSettings(
                        communicationMode, isTMCLimitConfigEnabled, isExcludeUnAuthenticatedOpEnabled,
                        (byte) (fileSettingsData[3] >> 4 & 15), (byte) (fileSettingsData[3] & 15),
                        (byte) (fileSettingsData[2] >> 4 & 15), (byte) (fileSettingsData[2] & 15), settings);
                // Only a key-type byte of 0x02 maps to AES; every other value is stored as
                // Unknown.
                fileSettings
                        .setKeyType(fileSettingsData[4] == 0x02 ? MFPCard.KeyType.AES
                                : MFPCard.KeyType.Unknown);
                // Byte 5 is stored as the key version without masking.
                fileSettings
                        .setTmKeyVersion(fileSettingsData[5]);
                ILogger logger = customModules.getLogger();
                StringBuilder message = new StringBuilder();

                long elapsedRealtime = SystemClock.elapsedRealtime();
                Object[] changeAccessText = new Object[1];
                decodeChars((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 884,
                        TextUtils.lastIndexOf("", '0') + 79,
                        (char) (ViewConfiguration.getTapTimeout() >> 16), changeAccessText);
                message.append(((String) changeAccessText[0]).intern()).append(fileSettings.changeAccess);

                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                Object[] readAccessText = new Object[1];
                decodeChars((KeyEvent.getMaxKeyCode() >> 16) + 963,
                        42 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                        (char) Color.alpha(0), readAccessText);
                message.append(((String) readAccessText[0]).intern()).append(fileSettings.readAccess);

                double decDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                Object[] readWriteAccessText = new Object[1];
                decodeChars(1004 - (decDegrees > 0.0 ? 1 : decDegrees == 0.0 ? 0 : -1),
                        44 - TextUtils.lastIndexOf("", '0', 0, 0),
                        (char) (TextUtils.lastIndexOf("", '0', 0) + 37368), readWriteAccessText);
                message.append(((String) readWriteAccessText[0]).intern()).append(fileSettings.readWriteAccess);

                Object[] writeAccessText = new Object[1];
                decodeChars(Drawable.resolveOpacity(0, 0) + 1049,
                        43 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                        (char) (ViewConfiguration.getJumpTapTimeout() >> 16), writeAccessText);
                message.append(((String) writeAccessText[0]).intern()).append(fileSettings.writeAccess);

                Object[] keyTypeText = new Object[1];
                decodeChars(1092 - (ViewConfiguration.getScrollBarSize() >> 8),
                        37 - View.resolveSize(0, 0),
                        (char) (ExpandableListView.getPackedPositionType(0L) + 54342), keyTypeText);
                message.append(((String) keyTypeText[0]).intern()).append(fileSettings.keyType);

                long cpuTime = android.os.Process.getElapsedCpuTime();
                long realtime = SystemClock.elapsedRealtime();
                Object[] keyVersionText = new Object[1];
                decodeChars(1128 - android.os.Process.getGidForName(""),
                        (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) + 42,
                        (char) (1 - (realtime < 0L ? -1 : realtime == 0L ? 0 : 1)), keyVersionText);
                message.append(((String) keyVersionText[0]).intern()).append(fileSettings.getTmKeyVersion());

                Object[] limitConfigText = new Object[1];
                decodeChars(1171 - ImageFormat.getBitsPerPixel(0),
                        52 - (android.os.Process.myPid() >> 22),
                        (char) (58793 - (android.os.Process.myPid() >> 22)), limitConfigText);
                message.append(((String) limitConfigText[0]).intern()).append(fileSettings.isTMCLimitConfigEnabled());

                long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                Object[] excludeUnauthenticatedText = new Object[1];
                decodeChars((ViewConfiguration.getDoubleTapTimeout() >> 16) + 1224,
                        65 - (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1),
                        (char) KeyEvent.normalizeMetaState(0), excludeUnauthenticatedText);
                message.append(((String) excludeUnauthenticatedText[0]).intern())
                        .append(fileSettings.isExcludeUnAuthenticatedOpEnabled());

                Object[] limitText = new Object[1];
                decodeChars(1288 - (ViewConfiguration.getEdgeSlop() >> 16),
                        (ViewConfiguration.getWindowTouchSlop() >> 8) + 39,
                        (char) (ViewConfiguration.getScrollDefaultDelay() >> 16), limitText);
                // The TMC limit is printed as hex through byteToHexString; its value comes from
                // the settings object, not directly from this array.
                logger.log(ILogger.LogLevel.DEBUG, TAG,
                        message.append(((String) limitText[0]).intern())
                                .append(CustomModules.getUtility().byteToHexString(fileSettings.getTMCLimit()))
                                .toString());
                return fileSettings;
            }
            // Any file type not handled above yields null instead of an exception, so callers must
            // check the result.
            default:
                return null;
        }
    }

    /**
     * Rebuilds length characters from charTable starting at offset and returns them as a String in
     * value[0], the only output, so value needs at least one slot. Each entry goes through
     * toKeyValue and then decodeValue with its index, keySeed and key, so the same slice read with
     * a different key gives different text.
     */
    private static void decodeChars(int offset, int length, char key, Object[] value) {
        // position is a mutable counter; both loops rely on ECCPrivateKeysMetaData.advance moving
        // position.index forward, or they never end.
        IntState position = new IntState();
        // The first pass stores long results and the second narrows them to char, keeping the two
        // passes separate.
        long[] decodedValues = new long[length];
        position.index = 0;
        while (position.index < length) {
            // decodeSeed is never assigned, so counter is 0 + 125 = 125, which is odd; the else
            // branch reading charTable[offset + i] is the one taken, while the other branch would
            // read backwards from offset - i.
            int counter = decodeSeed + 125;
            decodeState = counter % 128;
            if (counter % 2 == 0) {
                int i = position.index;
                decodedValues[i] = CryptoRequestAESAEADResponse.decodeValue(
                        UltralightAESCommand.toKeyValue(charTable[offset - i]), i, keySeed, key);
            } else {
                int i = position.index;
                decodedValues[i] = CryptoRequestAESAEADResponse.decodeValue(
                        UltralightAESCommand.toKeyValue(charTable[offset + i]), i, keySeed, key);
            }
            ECCPrivateKeysMetaData.advance(position, position);
        }

        char[] chars = new char[length];
        position.index = 0;
        while (position.index < length) {
            decodeState = (decodeSeed + 89) % 128;
            // The cast to char keeps only the low 16 bits; for example 0x10041 becomes 0x41.
            chars[position.index] = (char) decodedValues[position.index];
            ECCPrivateKeysMetaData.advance(position, position);
        }
        // A new String is built from the chars and handed back through the out array rather than a
        // return value.
        value[0] = new String(chars);
    }

    /**
     * Reads length bytes from offset in the given file. If length exceeds the per-command limit or
     * is 0, it sends exactly two ReadData commands and concatenates their results; otherwise it
     * sends one command with the requested length. The limit is 239 in an authenticated session
     * and 247 without one.
     */
    public byte[] readDataHelper(int fileNumber, int length, int offset, MFPDESFireFile.FileSettings fileSettings) {
        // Checked once at entry, so the chosen limit applies to both chunks.
        boolean authenticated = MFPSecureMessagingManager.getIns().isAuthenticated();
        if (authenticated) {
            readState = (readSeed + 117) % 128;
            // Authenticated example: length 300 reads 239 bytes at offset, then 300 - 239 = 61
            // bytes at offset + 239, 300 in total. Length 0 reads 239 bytes and then a fixed 16,
            // 255 in total.
            if (length > MAX_READ_LENGTH_WITH_AUTH || length == 0) {
                int chunkLength = MAX_READ_LENGTH_WITH_AUTH;
                byte[] data = null;
                // Only two chunks are ever sent, so the second chunk asks for length minus the
                // limit whatever its size.
                for (int chunk = 0; chunk < 2; chunk++) {
                    data = CustomModules.getUtility().append(data, (byte[]) MIFAREPrimeCommandController.INS.executeCommand(new MFPReadDataCommand((byte) fileNumber, offset, chunkLength, fileSettings)));
                    if (length != 0) {
                        chunkLength = length - MAX_READ_LENGTH_WITH_AUTH;
                    } else {
                        chunkLength = 16;
                    }
                    // Moves the start past the chunk just read; the increment after the second
                    // chunk is not used.
                    offset += MAX_READ_LENGTH_WITH_AUTH;
                }
                return data;
            }
        } else {
            if (length <= MAX_READ_LENGTH_WITHOUT_AUTH) {
                readSeed = (readState + 113) % 128;
            }
            // Without authentication the limit is 247, and length 0 gives 247 + 8 = 255 bytes, the
            // same total as the authenticated case.
            if (length > MAX_READ_LENGTH_WITHOUT_AUTH || length == 0) {
                byte[] data = null;
                int chunkLength = MAX_READ_LENGTH_WITHOUT_AUTH;
                for (int chunk = 0; chunk < 2; chunk++) {
                    data = CustomModules.getUtility().append(data, (byte[]) MIFAREPrimeCommandController.INS.executeCommand(new MFPReadDataCommand((byte) fileNumber, offset, chunkLength, fileSettings)));
                    if (length != 0) {
                        chunkLength = length - MAX_READ_LENGTH_WITHOUT_AUTH;
                    } else {
                        readState = (readSeed + 5) % 128;
                        chunkLength = 8;
                    }
                    offset += MAX_READ_LENGTH_WITHOUT_AUTH;
                }
                return data;
            }
        }
        // Reached when length is between 1 and the active limit; a negative length also lands here
        // and is passed on unchanged.
        byte[] data = (byte[]) MIFAREPrimeCommandController.INS.executeCommand(new MFPReadDataCommand((byte) fileNumber, offset, length, fileSettings));
        readState = (readSeed + 63) % 128;
        return data;
    }

    /**
     * Follows the same chunking rules as readDataHelper, but each command is built from an
     * explicit communication mode, read and read-write access bytes and nativeAccess instead of a
     * FileSettings object.
     */
    public byte[] readDataWithCommModeAndAccessRightsHelper(int fileNumber, int length, int offset, MFPCard.CommunicationMode readCommunicationMode, byte readAccess, byte readWriteAccess, int nativeAccess) {
        boolean authenticated = MFPSecureMessagingManager.getIns().isAuthenticated();
        byte[] data = null;
        // Authenticated with length above 239 or equal to 0: two commands, the first of 239 bytes
        // and the second of length - 239 bytes, or 16 when length is 0.
        if (authenticated && (length > MAX_READ_LENGTH_WITH_AUTH || length == 0)) {
            int chunkLength = MAX_READ_LENGTH_WITH_AUTH;
            for (int chunk = 0; chunk < 2; chunk++) {
                data = CustomModules.getUtility().append(data, (byte[]) MIFAREPrimeCommandController.INS.executeCommand(new MFPReadDataCommand((byte) fileNumber, offset, chunkLength, readCommunicationMode, readAccess, readWriteAccess, nativeAccess)));
                if (length != 0) {
                    readSeed = (readState + 109) % 128;
                    chunkLength = length - MAX_READ_LENGTH_WITH_AUTH;
                } else {
                    chunkLength = 16;
                }
                offset += MAX_READ_LENGTH_WITH_AUTH;
            }
        } else if (authenticated || (length <= MAX_READ_LENGTH_WITHOUT_AUTH && length != 0)) {
            data = (byte[]) MIFAREPrimeCommandController.INS.executeCommand(new MFPReadDataCommand((byte) fileNumber, offset, length, readCommunicationMode, readAccess, readWriteAccess, nativeAccess));
        } else {
            // Unauthenticated with length above 247 or equal to 0: first 247 bytes, then length -
            // 247 bytes, or 8 when length is 0.
            int chunkLength = MAX_READ_LENGTH_WITHOUT_AUTH;
            for (int chunk = 0; chunk < 2; chunk++) {
                data = CustomModules.getUtility().append(data, (byte[]) MIFAREPrimeCommandController.INS.executeCommand(new MFPReadDataCommand((byte) fileNumber, offset, chunkLength, readCommunicationMode, readAccess, readWriteAccess, nativeAccess)));
                if (length != 0) {
                    readSeed = (readState + 103) % 128;
                    chunkLength = length - MAX_READ_LENGTH_WITHOUT_AUTH;
                } else {
                    chunkLength = 8;
                }
                offset += MAX_READ_LENGTH_WITHOUT_AUTH;
            }
        }
        // Holds either the concatenated chunks or the single response, depending on the branch
        // taken.
        return data;
    }
}
