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
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CustomModules;

/**
 * Each operation follows the same pattern: it logs its arguments using text from decodeString,
 * checks them through ParameterValidator, sends one command through
 * MIFAREPrimeCommandController.INS, and then steps the static counters.
 */
class DESFireLightImpl implements IDESFireLight {
    // Counters stepped after each call; their parity selects the branches that throw.
    private static int counter = 1;
    private static int state;

    @Override
    public void clearRecordFile(int fileNo, MFPDESFireFile.FileSettings settings) {
        int zero = 2 % 2;
        StringBuilder stringBuilder = new StringBuilder();
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        // The start, length and key passed to decodeString are built from platform calls. Changing
        // any term in these expressions changes which text is produced, so they must be kept
        // exactly as written.
        int textStart = 3735 - (globalActionKeyTimeout < 0L ? -1 : (globalActionKeyTimeout == 0L ? 0 : 1));
        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        int textLength = 59 - (degrees > 0.0 ? 1 : (degrees == 0.0 ? 0 : -1));
        char textKey = (char)(-1 - ExpandableListView.getPackedPositionChild(0L));
        Object[] textOut = new Object[1];
        // decodeString puts its result in the single slot of the array, and the cast to String
        // depends on that.
        decodeString(textStart, textLength, textKey, textOut);
        stringBuilder.append(((String)textOut[0]).intern()).append(fileNo);
        int textStart2 = 3793 - Color.argb(0, 0, 0, 0);
        // Color.rgb(0, 0, 0) is opaque black, 0xFF000000, which is -16777216 as an int, so this
        // length works out to 14.
        int textLength2 = 16777230 + Color.rgb(0, 0, 0);
        char textKey2 = (char)(30644 - View.resolveSizeAndState(0, 0, 0));
        Object[] textOut2 = new Object[1];
        decodeString(textStart2, textLength2, textKey2, textOut2);
        logDebug(stringBuilder.append(((String)textOut2[0]).intern()).append(settings).toString());
        // The arguments are logged before validation, so a call that is rejected still leaves a
        // log line with the values it was given.
        ParameterValidator.validateFileNumber(fileNo);
        ParameterValidator.validateFileSettingsForRecordFile(settings);
        // The settings pass the record-file check before their fields are read. The overload then
        // checks fileNo again, along with the mode and access rights taken from the settings.
        this.clearRecordFile(fileNo, settings.getCommunicationMode(), settings.getReadAccess(), settings.getWriteAccess(), settings.getReadWriteAccess());
        // Both counters stay within 0 to 127 because every write is a non-negative sum reduced mod
        // 128. With counter at its start value 1, next is 32 and state becomes 32.
        int next = counter + 31;
        state = next % 128;
        int parity = next % 2;
    }

    @Override
    public void clearRecordFile(int fileNo, MFPCard.CommunicationMode communicationMode, byte readAccess, byte writeAccess, byte readWriteAccess) {
        int zero = 2 % 2;
        StringBuilder stringBuilder = new StringBuilder();
        int textStart = 3807 - (ViewConfiguration.getLongPressTimeout() >> 16);
        int textLength = 56 - TextUtils.lastIndexOf("", '0', 0);
        char textKey = (char)(TextUtils.lastIndexOf("", '0', 0) + 28377);
        Object[] textOut = new Object[1];
        decodeString(textStart, textLength, textKey, textOut);
        stringBuilder.append(((String)textOut[0]).intern()).append(fileNo);
        int textStart2 = 3864 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        int textLength2 = 20 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
        char textKey2 = (char)(36546 - android.os.Process.getGidForName(""));
        Object[] textOut2 = new Object[1];
        decodeString(textStart2, textLength2, textKey2, textOut2);
        stringBuilder.append(((String)textOut2[0]).intern()).append(communicationMode);
        int textStart3 = 2445 - TextUtils.getOffsetBefore("", 0);
        int textLength3 = 18 + (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        float minVolume = AudioTrack.getMinVolume();
        char textKey3 = (char)(minVolume > 0.0f ? 1 : (minVolume == 0.0f ? 0 : -1));
        Object[] textOut3 = new Object[1];
        decodeString(textStart3, textLength3, textKey3, textOut3);
        stringBuilder.append(((String)textOut3[0]).intern()).append(readWriteAccess);
        int textStart4 = 3885 + TextUtils.indexOf("", '0', 0);
        int textLength4 = 13 + (ViewConfiguration.getFadingEdgeLength() >> 16);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        char textKey4 = (char)(48465 - (elapsedRealtime < 0L ? -1 : (elapsedRealtime == 0L ? 0 : 1)));
        Object[] textOut4 = new Object[1];
        decodeString(textStart4, textLength4, textKey4, textOut4);
        stringBuilder.append(((String)textOut4[0]).intern()).append(readAccess);
        int textStart5 = 3897 + (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        int textLength5 = 15 - (ViewConfiguration.getLongPressTimeout() >> 16);
        char textKey5 = (char)(ViewConfiguration.getKeyRepeatDelay() >> 16);
        Object[] textOut5 = new Object[1];
        decodeString(textStart5, textLength5, textKey5, textOut5);
        logDebug(stringBuilder.append(((String)textOut5[0]).intern()).append(writeAccess).toString());
        ParameterValidator.validateFileNumber(fileNo);
        ParameterValidator.validateCommunicationMode(communicationMode);
        int textStart6 = 3912 - (ViewConfiguration.getJumpTapTimeout() >> 16);
        int textLength6 = 12 - Color.blue(0);
        char textKey6 = (char)(45689 + TextUtils.getOffsetBefore("", 0));
        Object[] textOut6 = new Object[1];
        decodeString(textStart6, textLength6, textKey6, textOut6);
        // All three access rights are checked together, with decoded text passed as the label,
        // before any command is built.
        ParameterValidator.validateAccessRights(((String)textOut6[0]).intern(), readAccess, writeAccess, readWriteAccess);
        // The command takes read-write access before write access, which is not the order of this
        // method's parameters. Keep that mapping when editing either side.
        MIFAREPrimeCommandController.INS.executeCommand(new MFPClearRecordFileCommand(fileNo, communicationMode, readAccess, readWriteAccess, writeAccess));
        int textStart7 = 3924 + (ViewConfiguration.getTapTimeout() >> 16);
        int textLength7 = 30 - (ViewConfiguration.getTapTimeout() >> 16);
        char textKey7 = (char)(36354 + TextUtils.lastIndexOf("", '0', 0, 0));
        Object[] textOut7 = new Object[1];
        decodeString(textStart7, textLength7, textKey7, textOut7);
        // This is reached only when executeCommand returns normally, so a command that throws
        // leaves no completion log.
        logDebug(((String)textOut7[0]).intern());
        int next = counter + 7;
        state = next % 128;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    @Override
    public byte[] commitTransaction(boolean wantTMC) {
        int zero = 2 % 2;
        StringBuilder stringBuilder = new StringBuilder();
        float pointLength = PointF.length(0.0f, 0.0f);
        int textStart = 3954 - (pointLength > 0.0f ? 1 : (pointLength == 0.0f ? 0 : -1));
        int textLength = 34 + TextUtils.indexOf("", '0');
        char textKey = (char)(ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        Object[] textOut = new Object[1];
        decodeString(textStart, textLength, textKey, textOut);
        logDebug(stringBuilder.append(((String)textOut[0]).intern()).append(wantTMC).toString());
        // The controller's result is cast to byte[] and returned as is. wantTMC is passed to the
        // command unchanged.
        byte[] result = (byte[])MIFAREPrimeCommandController.INS.executeCommand(new MFPCommitTransactionIDCCommand(wantTMC));
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        int textStart2 = 3986 + (elapsedRealtimeNanos < 0L ? -1 : (elapsedRealtimeNanos == 0L ? 0 : 1));
        int textLength2 = 23 + TextUtils.indexOf("", '0', 0, 0);
        char textKey2 = (char)(1 + MotionEvent.axisFromString(""));
        Object[] textOut2 = new Object[1];
        decodeString(textStart2, textLength2, textKey2, textOut2);
        logDebug(((String)textOut2[0]).intern());
        int next = state + 77;
        counter = next % 128;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return result;
    }

    @Override
    public void abortTransaction() {
        int zero = 2 % 2;
        int textStart = 4008 - ImageFormat.getBitsPerPixel(0);
        int textLength = 27 - View.MeasureSpec.getSize(0);
        char textKey = (char)(-16722675 - Color.rgb(0, 0, 0));
        Object[] textOut = new Object[1];
        decodeString(textStart, textLength, textKey, textOut);
        logDebug(((String)textOut[0]).intern());
        // The abort is logged both before and after the command, so a missing second line shows
        // the command did not return.
        MIFAREPrimeCommandController.INS.executeCommand(new MFPAbortTransactionIDCCommand());
        int textStart2 = 4037 + TextUtils.lastIndexOf("", '0');
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        int textLength2 = 20 + (packedPositionForGroup < 0L ? -1 : (packedPositionForGroup == 0L ? 0 : 1));
        char textKey2 = (char)ExpandableListView.getPackedPositionGroup(0L);
        Object[] textOut2 = new Object[1];
        decodeString(textStart2, textLength2, textKey2, textOut2);
        logDebug(((String)textOut2[0]).intern());
        int next = counter + 75;
        state = next % 128;
        int parity = next % 2;
    }

    @Override
    public byte[] commitReaderId(byte[] readerId) {
        int zero = 2 % 2;
        int textStart = 4056 + TextUtils.getTrimmedLength("");
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int textLength = 27 - (scrollFriction > 0.0f ? 1 : (scrollFriction == 0.0f ? 0 : -1));
        char textKey = (char)(28374 - TextUtils.lastIndexOf("", '0', 0));
        Object[] textOut = new Object[1];
        decodeString(textStart, textLength, textKey, textOut);
        logDebug(((String)textOut[0]).intern());
        StringBuilder stringBuilder = new StringBuilder();
        int textStart2 = 4082 - TextUtils.getTrimmedLength("");
        float minVolume = AudioTrack.getMinVolume();
        int textLength2 = 51 + (minVolume > 0.0f ? 1 : (minVolume == 0.0f ? 0 : -1));
        char textKey2 = (char)(304 - TextUtils.indexOf("", "", 0, 0));
        Object[] textOut2 = new Object[1];
        decodeString(textStart2, textLength2, textKey2, textOut2);
        // readerId is logged as hex before it is validated, so rejected values still appear in the
        // log.
        logDebug(stringBuilder.append(((String)textOut2[0]).intern()).append(CustomModules.getUtility().byteToHexString(readerId)).toString());
        ParameterValidator.validateCommitReaderIDParameter(readerId);
        // The card's reply is returned to the caller after being logged as hex.
        byte[] result = (byte[])MIFAREPrimeCommandController.INS.executeCommand(new MFPCommitReaderIdCommand(readerId));
        StringBuilder stringBuilder2 = new StringBuilder();
        int textStart3 = 4132 - ExpandableListView.getPackedPositionChild(0L);
        int textLength3 = 42 + Color.alpha(0);
        char textKey3 = (char)View.MeasureSpec.makeMeasureSpec(0, 0);
        Object[] textOut3 = new Object[1];
        decodeString(textStart3, textLength3, textKey3, textOut3);
        logDebug(stringBuilder2.append(((String)textOut3[0]).intern()).append(CustomModules.getUtility().byteToHexString(result)).toString());
        int next = state + 113;
        counter = next % 128;
        int parity = next % 2;
        return result;
    }

    @Override
    public void isoSelectPICC() {
        int zero = 2 % 2;
        // This sends the command with no logging and no argument checks.
        MIFAREPrimeCommandController.INS.executeCommand(new MFPSelectPICCCommand());
        int next = counter + 123;
        state = next % 128;
        int parity = next % 2;
    }

    @Override
    public byte[] isoSelectApplicationByDFName(byte[] dfName) {
        int zero = 2 % 2;
        // Unlike the other selects, the DF name is validated before it is logged or sent.
        ParameterValidator.validateFileDFName(dfName);
        StringBuilder stringBuilder = new StringBuilder();
        float maxVolume = AudioTrack.getMaxVolume();
        int textStart = 4174 + (maxVolume > 0.0f ? 1 : (maxVolume == 0.0f ? 0 : -1));
        int textLength = 53 + TextUtils.indexOf("", "");
        char textKey = (char)(17204 + (ViewConfiguration.getScrollBarSize() >> 8));
        Object[] textOut = new Object[1];
        decodeString(textStart, textLength, textKey, textOut);
        logDebug(stringBuilder.append(((String)textOut[0]).intern()).append(CustomModules.getUtility().byteToHexString(dfName)).toString());
        byte[] result = (byte[])MIFAREPrimeCommandController.INS.executeCommand(new MFPSelectApplicationByDFName(dfName));
        StringBuilder stringBuilder2 = new StringBuilder();
        int textStart2 = 4228 - Color.red(0);
        int textLength2 = 37 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        char textKey2 = (char)TextUtils.getOffsetAfter("", 0);
        Object[] textOut2 = new Object[1];
        decodeString(textStart2, textLength2, textKey2, textOut2);
        // The response is logged with dumpBytes, not byteToHexString as in the other methods.
        logDebug(stringBuilder2.append(((String)textOut2[0]).intern()).append(CustomModules.getUtility().dumpBytes(result)).toString());
        int next = counter + 79;
        state = next % 128;
        int parity = next % 2;
        return result;
    }

    @Override
    public byte[] isoSelectApplicationOrFile(byte[] fileIdentifier) {
        int zero = 2 % 2;
        StringBuilder stringBuilder = new StringBuilder();
        int textStart = 4265 - TextUtils.indexOf("", "", 0, 0);
        int textLength = 59 + KeyEvent.keyCodeFromString("");
        char textKey = (char)(1 + TextUtils.indexOf("", '0', 0, 0));
        Object[] textOut = new Object[1];
        decodeString(textStart, textLength, textKey, textOut);
        logDebug(stringBuilder.append(((String)textOut[0]).intern()).append(CustomModules.getUtility().byteToHexString(fileIdentifier)).toString());
        // fileIdentifier goes to the command without any ParameterValidator check here.
        byte[] result = (byte[])MIFAREPrimeCommandController.INS.executeCommand(new MFPSelectApplicationOrFileCommand(fileIdentifier));
        StringBuilder stringBuilder2 = new StringBuilder();
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int textStart2 = 4323 + (zoomControlsTimeout < 0L ? -1 : (zoomControlsTimeout == 0L ? 0 : 1));
        int textLength2 = 35 + KeyEvent.keyCodeFromString("");
        long zoomControlsTimeout2 = ViewConfiguration.getZoomControlsTimeout();
        char textKey2 = (char)(29671 + (zoomControlsTimeout2 < 0L ? -1 : (zoomControlsTimeout2 == 0L ? 0 : 1)));
        Object[] textOut2 = new Object[1];
        decodeString(textStart2, textLength2, textKey2, textOut2);
        logDebug(stringBuilder2.append(((String)textOut2[0]).intern()).append(CustomModules.getUtility().byteToHexString(result)).toString());
        int next = counter + 35;
        state = next % 128;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return result;
    }

    @Override
    public byte[] isoReadBinary(int offset, int length) {
        int zero = 2 % 2;
        StringBuilder stringBuilder = new StringBuilder();
        int textStart = 4359 + (android.os.Process.getThreadPriority(0) + 20 >> 6);
        int textLength = 34 + KeyEvent.getDeadChar(0, 0);
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        char textKey = (char)(1 - (globalActionKeyTimeout < 0L ? -1 : (globalActionKeyTimeout == 0L ? 0 : 1)));
        Object[] textOut = new Object[1];
        decodeString(textStart, textLength, textKey, textOut);
        StringBuilder stringBuilder2 = stringBuilder.append(((String)textOut[0]).intern()).append(offset);
        int textStart2 = 4393 + (ViewConfiguration.getKeyRepeatDelay() >> 16);
        int textLength2 = 13 + View.MeasureSpec.getSize(0);
        char textKey2 = (char)TextUtils.indexOf("", "", 0, 0);
        Object[] textOut2 = new Object[1];
        decodeString(textStart2, textLength2, textKey2, textOut2);
        logDebug(stringBuilder2.append(((String)textOut2[0]).intern()).append(length).toString());
        // This delegates with a null challenge, so the offset and length checks and the command
        // itself are all in the three-argument overload. That overload also logs the offset and
        // length a second time.
        byte[] result = this.isoReadBinary(null, offset, length);
        // This runs after the nested call, which has already written counter, so the value set
        // here replaces the one the nested call left.
        int next = state + 73;
        counter = next % 128;
        int parity = next % 2;
        return result;
    }

    @Override
    public byte[] isoReadBinary(byte[] challenge, int offset, int length) {
        int zero = 2 % 2;
        StringBuilder stringBuilder = new StringBuilder();
        int textStart = 4406 + (ViewConfiguration.getLongPressTimeout() >> 16);
        int textLength = 34 + ExpandableListView.getPackedPositionGroup(0L);
        char textKey = (char)(20361 - TextUtils.lastIndexOf("", '0'));
        Object[] textOut = new Object[1];
        decodeString(textStart, textLength, textKey, textOut);
        StringBuilder stringBuilder2 = stringBuilder.append(((String)textOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(challenge));
        int textStart2 = 4440 - ExpandableListView.getPackedPositionType(0L);
        int textLength2 = 9 - View.combineMeasuredStates(0, 0);
        char textKey2 = (char)(-1 - TextUtils.lastIndexOf("", '0'));
        Object[] textOut2 = new Object[1];
        decodeString(textStart2, textLength2, textKey2, textOut2);
        StringBuilder stringBuilder3 = stringBuilder2.append(((String)textOut2[0]).intern()).append(offset);
        int textStart3 = 4450 + TextUtils.lastIndexOf("", '0');
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int textLength3 = 12 + (zoomControlsTimeout < 0L ? -1 : (zoomControlsTimeout == 0L ? 0 : 1));
        char textKey3 = (char)(-1 - android.os.Process.getGidForName(""));
        Object[] textOut3 = new Object[1];
        decodeString(textStart3, textLength3, textKey3, textOut3);
        logDebug(stringBuilder3.append(((String)textOut3[0]).intern()).append(length).toString());
        int textStart4 = 4462 + KeyEvent.normalizeMetaState(0);
        int textLength4 = 7 + KeyEvent.normalizeMetaState(0);
        char textKey4 = (char)View.MeasureSpec.getMode(0);
        Object[] textOut4 = new Object[1];
        decodeString(textStart4, textLength4, textKey4, textOut4);
        // Offset and length must both be non-negative. They are checked after logging and before
        // the command is built. challenge is not checked and is null when the two-argument
        // overload calls in.
        ParameterValidator.validateNonNegative(offset, ((String)textOut4[0]).intern());
        int textStart5 = 4470 + ImageFormat.getBitsPerPixel(0);
        int textLength5 = 12 - KeyEvent.normalizeMetaState(0);
        char textKey5 = (char)(33242 - AndroidCharacter.getMirror('0'));
        Object[] textOut5 = new Object[1];
        decodeString(textStart5, textLength5, textKey5, textOut5);
        ParameterValidator.validateNonNegative(length, ((String)textOut5[0]).intern());
        byte[] result = (byte[])MIFAREPrimeCommandController.INS.executeCommand(new MFPReadBinaryCommand(challenge, offset, length));
        StringBuilder stringBuilder4 = new StringBuilder();
        int textStart6 = 4482 + ExpandableListView.getPackedPositionChild(0L);
        int textLength6 = 25 - TextUtils.getOffsetAfter("", 0);
        char textKey6 = (char)Color.blue(0);
        Object[] textOut6 = new Object[1];
        decodeString(textStart6, textLength6, textKey6, textOut6);
        logDebug(stringBuilder4.append(((String)textOut6[0]).intern()).append(CustomModules.getUtility().byteToHexString(result)).toString());
        int next = state + 25;
        counter = next % 128;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return result;
    }

    @Override
    public void isoUpdateBinary(byte[] challenge, int offset, byte[] data) {
        int zero = 2 % 2;
        StringBuilder stringBuilder = new StringBuilder();
        int textStart = 4506 + (ViewConfiguration.getJumpTapTimeout() >> 16);
        int textLength = 37 + ExpandableListView.getPackedPositionChild(0L);
        char textKey = (char)(ViewConfiguration.getDoubleTapTimeout() >> 16);
        Object[] textOut = new Object[1];
        decodeString(textStart, textLength, textKey, textOut);
        StringBuilder stringBuilder2 = stringBuilder.append(((String)textOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(challenge));
        int textStart2 = 4440 - Drawable.resolveOpacity(0, 0);
        int textLength2 = 8 - TextUtils.lastIndexOf("", '0');
        char textKey2 = (char)(1 + ExpandableListView.getPackedPositionChild(0L));
        Object[] textOut2 = new Object[1];
        decodeString(textStart2, textLength2, textKey2, textOut2);
        StringBuilder stringBuilder3 = stringBuilder2.append(((String)textOut2[0]).intern()).append(offset);
        int textStart3 = 2498 - MotionEvent.axisFromString("");
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int textLength3 = 5 + (elapsedCpuTime < 0L ? -1 : (elapsedCpuTime == 0L ? 0 : 1));
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        char textKey3 = (char)(packedPositionForGroup < 0L ? -1 : (packedPositionForGroup == 0L ? 0 : 1));
        Object[] textOut3 = new Object[1];
        decodeString(textStart3, textLength3, textKey3, textOut3);
        logDebug(stringBuilder3.append(((String)textOut3[0]).intern()).append(CustomModules.getUtility().byteToHexString(data)).toString());
        long packedPositionForGroup2 = ExpandableListView.getPackedPositionForGroup(0);
        int textStart4 = 4462 + (packedPositionForGroup2 < 0L ? -1 : (packedPositionForGroup2 == 0L ? 0 : 1));
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        int textLength4 = 8 + (packedPositionForChild < 0L ? -1 : (packedPositionForChild == 0L ? 0 : 1));
        char textKey4 = (char)(ViewConfiguration.getMaximumFlingVelocity() >> 16);
        Object[] textOut4 = new Object[1];
        decodeString(textStart4, textLength4, textKey4, textOut4);
        // The offset is checked to be non-negative and data goes through validateNullOrEmpty
        // before the command is built. challenge is not checked.
        ParameterValidator.validateNonNegative(offset, ((String)textOut4[0]).intern());
        ParameterValidator.validateNullOrEmpty(data);
        MIFAREPrimeCommandController.INS.executeCommand(new MFPUpdateBinaryCommand(challenge, offset, data));
        int next = counter + 113;
        state = next % 128;
        int parity = next % 2;
    }
}
