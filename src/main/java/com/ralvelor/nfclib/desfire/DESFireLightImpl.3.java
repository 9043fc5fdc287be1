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

/**
 * Card-level implementation of IDESFireLight. Each method logs its inputs, validates them, sends
 * exactly one command through MIFAREPrimeCommandController.INS and logs the result. The one
 * exception is changeFileSettings, which reads the current settings first. An exception from a
 * validator or a command propagates to the caller, and the completion log line is skipped.
 */
class DESFireLightImpl implements IDESFireLight {

    // Opaque control-flow state, updated at the end of each command
    private static int sFlowState = 1;
    private static int sFlowStep;
    /**
     * Turns the raw GetFileSettings response bytes into a FileSettings object. It is final, so
     * every call uses the same helper.
     */
    private final DESFireLightHelper mDESFireLightHelper;

    /**
     * Changes key keyNo from oldKey to newKey and stores keyVersion with it. Key bytes never reach
     * the log; only the key number and version do.
     */
    @Override
    public void changeKey(int keyNo, byte[] oldKey, byte[] newKey, byte keyVersion) {
        int opaqueZero = 2 % 2;
        int firstOffset = 1500 - View.MeasureSpec.getSize(0);
        long threadTime = SystemClock.currentThreadTimeMillis();
        int firstLength = (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 21;
        char firstKey = (char) (View.resolveSize(0, 0) + 46324);
        Object[] firstOut = new Object[1];
        // decodeString hands its result back through the one-element array, so firstOut[0] is read
        // only after the call. The text is interned before it is logged.
        decodeString(firstOffset, firstLength, firstKey, firstOut);
        logDebug(((String) firstOut[0]).intern());
        // The null/empty checks for both keys run before either length check. An empty newKey is
        // therefore rejected by the emptiness check, even when oldKey also has a bad length.
        ParameterValidator.validateNullOrEmpty(oldKey);
        ParameterValidator.validateNullOrEmpty(newKey);
        ParameterValidator.validateKeyLength(oldKey);
        ParameterValidator.validateKeyLength(newKey);
        StringBuilder message = new StringBuilder();
        int secondOffset = Color.red(0) + 1522;
        int secondLength = 36 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
        char secondKey = (char) Color.argb(0, 0, 0, 0);
        Object[] secondOut = new Object[1];
        decodeString(secondOffset, secondLength, secondKey, secondOut);
        StringBuilder withKeyNo = message.append(((String) secondOut[0]).intern()).append(keyNo);
        float vectorLength = PointF.length(0.0F, 0.0F);
        int thirdOffset = (vectorLength > 0.0F ? 1 : vectorLength == 0.0F ? 0 : -1) + 1558;
        int thirdLength = 11 - TextUtils.lastIndexOf("", '0', 0, 0);
        char thirdKey = (char) (MotionEvent.axisFromString("") + 1);
        Object[] thirdOut = new Object[1];
        decodeString(thirdOffset, thirdLength, thirdKey, thirdOut);
        // A fixed placeholder goes into the log instead of oldKey, so the secret never appears in
        // debug output.
        StringBuilder withOldKey = withKeyNo.append(((String) thirdOut[0]).intern())
                .append("<redacted>");
        int fourthOffset = 1570 - Drawable.resolveOpacity(0, 0);
        float maxVolume = AudioTrack.getMaxVolume();
        int fourthLength = 9 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
        char fourthKey = (char) View.resolveSizeAndState(0, 0, 0);
        Object[] fourthOut = new Object[1];
        decodeString(fourthOffset, fourthLength, fourthKey, fourthOut);
        StringBuilder withNewKey = withOldKey.append(((String) fourthOut[0]).intern())
                .append("<redacted>");
        int fifthOffset = 1578 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        float complexValue = TypedValue.complexToFloat(0);
        int fifthLength = 16 - (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1);
        char fifthKey = (char) (39707 - View.resolveSizeAndState(0, 0, 0));
        Object[] fifthOut = new Object[1];
        decodeString(fifthOffset, fifthLength, fifthKey, fifthOut);
        // keyVersion is wrapped in a one-byte array because dumpBytes takes a byte[].
        logDebug(withNewKey.append(((String) fifthOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(new byte[]{keyVersion}))
                .toString());
        // This runs only once all four checks above have passed, so a key that fails validation is
        // never sent to the card.
        MIFAREPrimeCommandController.INS.executeCommand(new MFPChangeKeyCommand(keyNo, oldKey, newKey, keyVersion));
        int sixthOffset = ImageFormat.getBitsPerPixel(0) + 1595;
        int sixthLength = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 22;
        long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
        char sixthKey = (char) ((zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1) + 28121);
        Object[] sixthOut = new Object[1];
        decodeString(sixthOffset, sixthLength, sixthKey, sixthOut);
        logDebug(((String) sixthOut[0]).intern());
        int nextState = sFlowStep + 125;
        // The % 128 keeps the stored state in 0..127. For example, a step of 127 gives 127 + 125 =
        // 252, which is stored as 124.
        sFlowState = nextState % 128;
        if (nextState % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * Reads the version byte stored with key keyNo on the card.
     */
    @Override
    public byte getKeyVersion(int keyNo) {
        int opaqueZero = 2 % 2;
        StringBuilder message = new StringBuilder();
        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int firstOffset = (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 1616;
        int firstLength = 39 - TextUtils.indexOf("", '0', 0);
        char firstKey = (char) (ViewConfiguration.getTapTimeout() >> 16);
        Object[] firstOut = new Object[1];
        decodeString(firstOffset, firstLength, firstKey, firstOut);
        logDebug(message.append(((String) firstOut[0]).intern()).append(keyNo).toString());
        // The narrowing cast keeps only the low 8 bits, and validation sees the result of that
        // cast. For example, keyNo 300 becomes 44, and 255 becomes -1.
        byte keyNumber = (byte) keyNo;
        ParameterValidator.validateGetKeyVersionKeyNumber(keyNumber);
        // The command result must be a Byte. Any other type fails this cast with
        // ClassCastException before the value is logged.
        byte keyVersion = ((Byte) MIFAREPrimeCommandController.INS.executeCommand(new MFPGetKeyVersionCommand(keyNumber)))
                .byteValue();
        StringBuilder result = new StringBuilder();
        int secondOffset = 1656 - (ViewConfiguration.getLongPressTimeout() >> 16);
        int secondLength = 25 - Color.green(0);
        char secondKey = (char) Color.blue(0);
        Object[] secondOut = new Object[1];
        decodeString(secondOffset, secondLength, secondKey, secondOut);
        logDebug(result.append(((String) secondOut[0]).intern()).append(keyVersion).toString());
        int nextState = sFlowStep + 15;
        sFlowState = nextState % 128;
        int parity = nextState % 2;
        return keyVersion;
    }

    /**
     * Replaces the settings of file fileNo with settings. The file's current settings are passed
     * to the command alongside the new ones.
     */
    @Override
    public void changeFileSettings(int fileNo, MFPDESFireFile.FileSettings settings) {
        int opaqueZero = 2 % 2;
        StringBuilder message = new StringBuilder();
        int firstOffset = 1681 - Gravity.getAbsoluteGravity(0, 0);
        int firstLength = TextUtils.getOffsetAfter("", 0) + 47;
        long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
        char firstKey = (char) ((packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1) + 49342);
        Object[] firstOut = new Object[1];
        decodeString(firstOffset, firstLength, firstKey, firstOut);
        StringBuilder withFileNo = message.append(((String) firstOut[0]).intern()).append(fileNo);
        int secondOffset = 1728 - (ViewConfiguration.getTapTimeout() >> 16);
        int secondLength = TextUtils.indexOf("", "", 0, 0) + 14;
        char secondKey = (char) (android.os.Process.getGidForName("") + 1);
        Object[] secondOut = new Object[1];
        decodeString(secondOffset, secondLength, secondKey, secondOut);
        logDebug(withFileNo.append(((String) secondOut[0]).intern()).append(settings).toString());
        // The file number is checked before the read below, so a bad number fails here without any
        // card traffic.
        ParameterValidator.validateFileNumber(fileNo);
        // This extra round trip runs the whole of getFileSettings, including its validation and
        // log lines. If the read fails, no change command is sent.
        MFPDESFireFile.FileSettings currentSettings = getFileSettings(fileNo);
        MIFAREPrimeCommandController.INS.executeCommand(new MFPChangeFileSettings(fileNo, settings, currentSettings));
        int thirdOffset = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1742;
        int thirdLength = Drawable.resolveOpacity(0, 0) + 32;
        char thirdKey = (char) (ExpandableListView.getPackedPositionGroup(0L) + 18123);
        Object[] thirdOut = new Object[1];
        decodeString(thirdOffset, thirdLength, thirdKey, thirdOut);
        logDebug(((String) thirdOut[0]).intern());
        int nextStep = sFlowState + 61;
        sFlowStep = nextStep % 128;
        int parity = nextStep % 2;
    }

    /**
     * Reads the settings of file fileNo from the card and parses them.
     */
    @Override
    public MFPDESFireFile.FileSettings getFileSettings(int fileNo) {
        int opaqueZero = 2 % 2;
        StringBuilder message = new StringBuilder();
        int firstOffset = TextUtils.lastIndexOf("", '0', 0, 0) + 1775;
        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int firstLength = (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 44;
        float friction = ViewConfiguration.getScrollFriction();
        char firstKey = (char) (1 - (friction > 0.0F ? 1 : friction == 0.0F ? 0 : -1));
        Object[] firstOut = new Object[1];
        decodeString(firstOffset, firstLength, firstKey, firstOut);
        logDebug(message.append(((String) firstOut[0]).intern()).append(fileNo).toString());
        ParameterValidator.validateFileNumber(fileNo);
        // The command returns the raw response bytes, which are parsed only after logging.
        byte[] response = (byte[]) MIFAREPrimeCommandController.INS.executeCommand(new MFPGetFileSettings(fileNo));
        StringBuilder result = new StringBuilder();
        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        int secondOffset = 1818 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
        int secondLength = 19 - ExpandableListView.getPackedPositionType(0L);
        char secondKey = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1);
        Object[] secondOut = new Object[1];
        decodeString(secondOffset, secondLength, secondKey, secondOut);
        // The raw response is logged as hex before parsing, so it is in the log even if the helper
        // below rejects it.
        logDebug(result.append(((String) secondOut[0]).intern()).append(CustomModules.getUtility().byteToHexString(response))
                .toString());
        long threadTime = SystemClock.currentThreadTimeMillis();
        int thirdOffset = (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 1836;
        int thirdLength = 28 - android.os.Process.getGidForName("");
        char thirdKey = (char) View.getDefaultSize(0, 0);
        Object[] thirdOut = new Object[1];
        decodeString(thirdOffset, thirdLength, thirdKey, thirdOut);
        logDebug(((String) thirdOut[0]).intern());
        MFPDESFireFile.FileSettings fileSettings = mDESFireLightHelper.getFileSettings(response);
        int nextStep = sFlowState + 117;
        sFlowStep = nextStep % 128;
        if (nextStep % 2 != 0) {
            int trap = 32 / 0;
        }
        return fileSettings;
    }

    /**
     * Returns the file identifiers exactly as the command delivers them, with no parsing.
     */
    @Override
    public byte[] getFileIDs() {
        int opaqueZero = 2 % 2;
        int firstOffset = 1866 - View.MeasureSpec.getMode(0);
        int firstLength = 20 - KeyEvent.keyCodeFromString("");
        char firstKey = (char) Color.argb(0, 0, 0, 0);
        Object[] firstOut = new Object[1];
        decodeString(firstOffset, firstLength, firstKey, firstOut);
        logDebug(((String) firstOut[0]).intern());
        // The result is cast to byte[], so the command must return a byte array.
        byte[] fileIds = (byte[]) MIFAREPrimeCommandController.INS.executeCommand(new MFPGetFileIDCommand());
        StringBuilder result = new StringBuilder();
        int secondOffset = 1886 - (android.os.Process.myTid() >> 22);
        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int secondLength = 21 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
        char secondKey = (char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 36629);
        Object[] secondOut = new Object[1];
        decodeString(secondOffset, secondLength, secondKey, secondOut);
        logDebug(result.append(((String) secondOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(fileIds)).toString());
        int nextState = sFlowStep + 93;
        sFlowState = nextState % 128;
        int parity = nextState % 2;
        return fileIds;
    }

    /**
     * Same flow as getFileIDs, but reads the ISO file identifiers instead.
     */
    @Override
    public byte[] getISOFileIDs() {
        int opaqueZero = 2 % 2;
        int firstOffset = 1906 - TextUtils.lastIndexOf("", '0', 0);
        long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
        int firstLength = (packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1) + 20;
        char firstKey = (char) (Color.rgb(0, 0, 0) + 16777216);
        Object[] firstOut = new Object[1];
        decodeString(firstOffset, firstLength, firstKey, firstOut);
        logDebug(((String) firstOut[0]).intern());
        byte[] isoFileIds = (byte[]) MIFAREPrimeCommandController.INS.executeCommand(new MFPGetISOFileIDCommand());
        StringBuilder result = new StringBuilder();
        float friction = ViewConfiguration.getScrollFriction();
        int secondOffset = 1928 - (friction > 0.0F ? 1 : friction == 0.0F ? 0 : -1);
        int secondLength = 23 - TextUtils.indexOf("", '0', 0);
        long threadTime = SystemClock.currentThreadTimeMillis();
        char secondKey = (char) (21972 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1));
        Object[] secondOut = new Object[1];
        decodeString(secondOffset, secondLength, secondKey, secondOut);
        logDebug(result.append(((String) secondOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(isoFileIds)).toString());
        int nextState = sFlowStep + 101;
        sFlowState = nextState % 128;
        int parity = nextState % 2;
        return isoFileIds;
    }

    /**
     * Creates a Transaction MAC file numbered fileNo, using settings and the key tmacKey. A single
     * validator checks all three arguments together before anything is sent.
     */
    @Override
    public void createTransactionMACFile(int fileNo, MFPDESFireFile.TransactionMACFileSettings settings, byte[] tmacKey) {
        int opaqueZero = 2 % 2;
        StringBuilder message = new StringBuilder();
        int firstOffset = Color.blue(0) + 1951;
        int firstLength = 50 - TextUtils.indexOf("", '0');
        char firstKey = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
        Object[] firstOut = new Object[1];
        decodeString(firstOffset, firstLength, firstKey, firstOut);
        StringBuilder withFileNo = message.append(((String) firstOut[0]).intern()).append(fileNo);
        int secondOffset = TextUtils.lastIndexOf("", '0', 0) + 551;
        int secondLength = 1 - View.resolveSize(0, 0);
        char secondKey = (char) (android.os.Process.myPid() >> 22);
        Object[] secondOut = new Object[1];
        decodeString(secondOffset, secondLength, secondKey, secondOut);
        logDebug(withFileNo.append(((String) secondOut[0]).intern()).toString());
        // Validation happens after the first log line but before settings.toString() below. That
        // call needs settings to be non-null by this point.
        ParameterValidator.validateCreateTMACParams(fileNo, settings, tmacKey);
        StringBuilder details = new StringBuilder();
        int thirdOffset = 2002 - Color.blue(0);
        int thirdLength = 42 - ImageFormat.getBitsPerPixel(0);
        char thirdKey = (char) TextUtils.indexOf("", "", 0);
        Object[] thirdOut = new Object[1];
        decodeString(thirdOffset, thirdLength, thirdKey, thirdOut);
        StringBuilder detailsWithFileNo = details.append(((String) thirdOut[0]).intern()).append(fileNo);
        int fourthOffset = AndroidCharacter.getMirror('0') + 1997;
        float vectorLength = PointF.length(0.0F, 0.0F);
        int fourthLength = (vectorLength > 0.0F ? 1 : vectorLength == 0.0F ? 0 : -1) + 17;
        char fourthKey = (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 33208);
        Object[] fourthOut = new Object[1];
        decodeString(fourthOffset, fourthLength, fourthKey, fourthOut);
        StringBuilder withSettings = detailsWithFileNo.append(((String) fourthOut[0]).intern()).append(settings.toString());
        int fifthOffset = (ViewConfiguration.getTouchSlop() >> 8) + 2062;
        int fifthLength = View.MeasureSpec.getSize(0) + 12;
        char fifthKey = (char) TextUtils.getCapsMode("", 0, 0);
        Object[] fifthOut = new Object[1];
        decodeString(fifthOffset, fifthLength, fifthKey, fifthOut);
        // The key is logged only as a fixed placeholder; tmacKey itself never goes into the log.
        StringBuilder withKey = withSettings.append(((String) fifthOut[0]).intern())
                .append("<redacted>");
        long packedChild = ExpandableListView.getPackedPositionForChild(0, 0);
        int sixthOffset = (packedChild < 0L ? -1 : packedChild == 0L ? 0 : 1) + 2075;
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int sixthLength = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 3;
        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        char sixthKey = (char) (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
        Object[] sixthOut = new Object[1];
        decodeString(sixthOffset, sixthLength, sixthKey, sixthOut);
        logDebug(withKey.append(((String) sixthOut[0]).intern()).toString());
        // This is the only card command in this method. The completion message is built only if it
        // returns normally.
        MIFAREPrimeCommandController.INS.executeCommand(new MFPCreateTransactionMacFileCommand(fileNo, settings, tmacKey));
        StringBuilder done = new StringBuilder();
        int seventhOffset = 2078 - Color.argb(0, 0, 0, 0);
        int seventhLength = 57 - TextUtils.indexOf("", "", 0);
        char seventhKey = (char) TextUtils.getOffsetAfter("", 0);
        Object[] seventhOut = new Object[1];
        decodeString(seventhOffset, seventhLength, seventhKey, seventhOut);
        StringBuilder doneWithFileNo = done.append(((String) seventhOut[0]).intern()).append(fileNo);
        int eighthOffset = 550 - (android.os.Process.myPid() >> 22);
        float maxVolume = AudioTrack.getMaxVolume();
        int eighthLength = maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1;
        double degreesAgain = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        char eighthKey = (char) (degreesAgain > 0.0 ? 1 : degreesAgain == 0.0 ? 0 : -1);
        Object[] eighthOut = new Object[1];
        decodeString(eighthOffset, eighthLength, eighthKey, eighthOut);
        logDebug(doneWithFileNo.append(((String) eighthOut[0]).intern()).toString());
        int nextState = sFlowStep + 59;
        sFlowState = nextState % 128;
        if (nextState % 2 == 0) {
            throw null;
        }
    }

    /**
     * Deletes the Transaction MAC file fileNo and returns the command's raw response bytes
     * unchanged.
     */
    @Override
    public byte[] deleteTransactionMACFile(int fileNo) {
        int opaqueZero = 2 % 2;
        StringBuilder message = new StringBuilder();
        long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
        int firstOffset = (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1) + 2134;
        int firstLength = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 43;
        char firstKey = (char) (Drawable.resolveOpacity(0, 0) + 4553);
        Object[] firstOut = new Object[1];
        decodeString(firstOffset, firstLength, firstKey, firstOut);
        StringBuilder withFileNo = message.append(((String) firstOut[0]).intern()).append(fileNo);
        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        int secondOffset = 2074 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
        int secondLength = TextUtils.indexOf("", "") + 4;
        long threadTime = SystemClock.currentThreadTimeMillis();
        char secondKey = (char) (1 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1));
        Object[] secondOut = new Object[1];
        decodeString(secondOffset, secondLength, secondKey, secondOut);
        logDebug(withFileNo.append(((String) secondOut[0]).intern()).toString());
        // The file number is validated before the delete command, so an invalid number never
        // reaches the card.
        ParameterValidator.validateFileNumber(fileNo);
        byte[] response = (byte[]) MIFAREPrimeCommandController.INS.executeCommand(new MFPDeleteTransactionMacFileCommand(fileNo));
        StringBuilder result = new StringBuilder();
        int thirdOffset = 2178 - (ViewConfiguration.getJumpTapTimeout() >> 16);
        int thirdLength = 56 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        char thirdKey = (char) Gravity.getAbsoluteGravity(0, 0);
        Object[] thirdOut = new Object[1];
        decodeString(thirdOffset, thirdLength, thirdKey, thirdOut);
        StringBuilder resultWithFileNo = result.append(((String) thirdOut[0]).intern()).append(fileNo);
        int fourthOffset = 2234 - Color.red(0);
        int fourthLength = 12 - Color.green(0);
        float complexValue = TypedValue.complexToFloat(0);
        char fourthKey = (char) (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1);
        Object[] fourthOut = new Object[1];
        decodeString(fourthOffset, fourthLength, fourthKey, fourthOut);
        // The raw response is logged in full before it is returned.
        StringBuilder withResponse = resultWithFileNo.append(((String) fourthOut[0]).intern())
                .append(CustomModules.getUtility().dumpBytes(response));
        float complexValueAgain = TypedValue.complexToFloat(0);
        int fifthOffset = (complexValueAgain > 0.0F ? 1 : complexValueAgain == 0.0F ? 0 : -1) + 550;
        int fifthLength = 1 - KeyEvent.getDeadChar(0, 0);
        long zoomTimeoutAgain = ViewConfiguration.getZoomControlsTimeout();
        char fifthKey = (char) ((zoomTimeoutAgain < 0L ? -1 : zoomTimeoutAgain == 0L ? 0 : 1) - 1);
        Object[] fifthOut = new Object[1];
        decodeString(fifthOffset, fifthLength, fifthKey, fifthOut);
        logDebug(withResponse.append(((String) fifthOut[0]).intern()).toString());
        int nextState = sFlowStep + 87;
        sFlowState = nextState % 128;
        if (nextState % 2 == 0) {
            int trap = 86 / 0;
        }
        return response;
    }
}
