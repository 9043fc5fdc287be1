package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CustomModules;

/**
 * Every method keeps the same order: check the arguments, log, send one command through
 * MIFAREPrimeCommandController.INS, log the result, then step the shared counters.
 */
class NTAG424DNATTImpl implements INTAG424DNATT {
    // Counters stepped on every call; some values end the call with an exception.
    private static int apduExchange;
    /**
     * The counters are static, so the outcome of any call depends on every earlier call on any
     * instance. Each method adds its own constant to one counter, stores the sum modulo 128 in the
     * other, and ends the call when the sum has a given parity.
     */
    private static int decode = 1;

    // Labels and log texts are stored encoded and are decoded at run time by resolveString.

    @Override
    public void writeData(int fileNo, int offset, byte[] data, NTAG424DNATTFileSettings commOptions) {
        // All checks run before anything is logged or sent, so bad input never reaches the card.
        ParameterValidator.validateNTAG424TTDNAFileNumber(fileNo);
        ParameterValidator.validateNullOrEmpty(data);
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        Object[] offsetName = new Object[1];
        resolveString((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 1551,
                7 - (android.os.Process.myPid() >> 22),
                (char) TextUtils.getOffsetAfter("", 0), offsetName);
        ParameterValidator.validateNonNegative(offset, ((String) offsetName[0]).intern());
        // The settings are checked before their getters are read for the delegated call.
        ParameterValidator.validateNTAG424DNATTFileSettings(commOptions);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        Object[] fileNoText = new Object[1];
        resolveString(1806 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                28 - TextUtils.getTrimmedLength(""),
                (char) (20469 - View.MeasureSpec.getSize(0)), fileNoText);
        int offsetStart = 1764 - Color.red(0);
        int offsetLength = Color.green(0) + 8;
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        Object[] offsetText = new Object[1];
        resolveString(offsetStart, offsetLength,
                (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1), offsetText);
        Object[] dataText = new Object[1];
        resolveString(1772 - (ViewConfiguration.getTapTimeout() >> 16), Color.alpha(0) + 6,
                (char) (android.os.Process.getThreadPriority(0) + 20 >> 6), dataText);
        logDebug(((String) fileNoText[0]).intern() + fileNo + ((String) offsetText[0]).intern() + offset
                + ((String) dataText[0]).intern() + CustomModules.getUtility().dumpBytes(data));
        // This delegates to the overload that sends the command. That overload checks the file
        // number, offset and data again and updates apduExchange before this method reads it.
        writeData(fileNo, offset, data, commOptions.getCommunicationMode(),
                commOptions.getWriteAccess(),
                commOptions.getReadWriteAccess());
        Object[] successText = new Object[1];
        resolveString((ViewConfiguration.getTouchSlop() >> 8) + 1778,
                (byte) KeyEvent.getModifierMetaStateMask() + 28,
                (char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 4324), successText);
        logDebug(((String) successText[0]).intern());
        // On fresh counters the inner call leaves apduExchange at 120 (1 + 119). Here that gives
        // 173, which is odd, so decode becomes 45 and the call returns normally.
        int counter = apduExchange + 53;
        decode = counter % 128;
        if (counter % 2 == 0) {
            // Throwing null raises a NullPointerException, even though the write has already been
            // sent.
            throw null;
        }
    }

    @Override
    public void writeData(int fileNo, int offset, byte[] data, MFPCard.CommunicationMode communicationMode, byte writeAccess, byte readWriteAccess) {
        ParameterValidator.validateNTAG424TTDNAFileNumber(fileNo);
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int offsetNameStart = 1553 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        int offsetNameLength = 6 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
        Object[] offsetName = new Object[1];
        resolveString(offsetNameStart, offsetNameLength, (char) (ViewConfiguration.getEdgeSlop() >> 16), offsetName);
        ParameterValidator.validateNonNegative(offset, ((String) offsetName[0]).intern());
        ParameterValidator.validateNullOrEmpty(data);
        ParameterValidator.validateCommunicationMode(communicationMode);
        int fileNoStart = Color.green(0) + 1732;
        int fileNoLength = TextUtils.indexOf("", '0', 0, 0) + 33;
        long zoomControlsTimeout1 = ViewConfiguration.getZoomControlsTimeout();
        Object[] fileNoText = new Object[1];
        resolveString(fileNoStart, fileNoLength,
                (char) (1 - (zoomControlsTimeout1 < 0L ? -1 : zoomControlsTimeout1 == 0L ? 0 : 1)), fileNoText);
        int offsetStart = 1763 - ExpandableListView.getPackedPositionChild(0L);
        int offsetLength = 7 - TextUtils.indexOf("", '0', 0, 0);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        Object[] offsetText = new Object[1];
        resolveString(offsetStart, offsetLength,
                (char) (1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)), offsetText);
        int dataStart = 1771 - TextUtils.lastIndexOf("", '0');
        float complexToFloat = TypedValue.complexToFloat(0);
        int dataLength = 6 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
        Object[] dataText = new Object[1];
        resolveString(dataStart, dataLength, (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16), dataText);
        logDebug(((String) fileNoText[0]).intern() + fileNo + ((String) offsetText[0]).intern() + offset
                + ((String) dataText[0]).intern() + CustomModules.getUtility().dumpBytes(data));
        // The success text is logged only after executeCommand returns. A command that throws
        // skips that log and the counter update.
        MIFAREPrimeCommandController.INS
                .executeCommand(new MFPWriteDataCommand(fileNo, offset, data, communicationMode, writeAccess, readWriteAccess));
        int successStart = TextUtils.indexOf("", "", 0) + 1833;
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        int successLength = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 22;
        long packedPositionForChild1 = ExpandableListView.getPackedPositionForChild(0, 0);
        Object[] successText = new Object[1];
        resolveString(successStart, successLength,
                (char) (-1 - (packedPositionForChild1 < 0L ? -1 : packedPositionForChild1 == 0L ? 0 : 1)), successText);
        logDebug(((String) successText[0]).intern());
        // On fresh counters, 1 + 119 = 120. That is even, so no exception is raised and
        // apduExchange becomes 120.
        int counter = decode + 119;
        apduExchange = counter % 128;
        if (counter % 2 != 0) {
            // An odd sum divides by zero and raises an ArithmeticException after the write.
            int fail = 91 / 0;
        }
    }

    @Override
    public void isoSelectPICC() {
        // No arguments are needed and nothing is logged. The only other step is the counter
        // update.
        MIFAREPrimeCommandController.INS.executeCommand(new MFPSelectPICCCommand());
        // From decode = 1 the sum is 28, which is even, so the call returns and apduExchange
        // becomes 28.
        int counter = decode + 27;
        apduExchange = counter % 128;
        if (counter % 2 != 0) {
            int fail = 77 / 0;
        }
    }

    @Override
    public byte[] isoSelectApplicationByDFName(byte[] dfName){
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        int functionStart = (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 1856;
        int functionLength = 40 - (ViewConfiguration.getPressedStateDuration() >> 16);
        Object[] functionText = new Object[1];
        resolveString(functionStart, functionLength, (char) TextUtils.getCapsMode("", 0, 0), functionText);
        logDebug(((String) functionText[0]).intern());
        // The function name is logged before the DF name is checked, so an invalid name still
        // leaves that entry in the log.
        ParameterValidator.validateFileDFName(dfName);
        int dfNameStart = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 1896;
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int dfNameLength = 54 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
        Object[] dfNameText = new Object[1];
        resolveString(dfNameStart, dfNameLength, (char) (50992 - ExpandableListView.getPackedPositionGroup(0L)), dfNameText);
        logDebug(((String) dfNameText[0]).intern() + CustomModules.getUtility().byteToHexString(dfName));
        // The result of executeCommand is cast to byte[]. Any other result type fails here with a
        // ClassCastException.
        byte[] response = (byte[]) MIFAREPrimeCommandController.INS
                .executeCommand(new MFPSelectApplicationByDFName(dfName));
        float minVolume = AudioTrack.getMinVolume();
        int responseStart = 1949 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        int responseLength = (ViewConfiguration.getScrollBarSize() >> 8) + 37;
        Object[] responseText = new Object[1];
        resolveString(responseStart, responseLength,
                (char) (14639 - (ViewConfiguration.getWindowTouchSlop() >> 8)), responseText);
        logDebug(((String) responseText[0]).intern() + CustomModules.getUtility().dumpBytes(response));
        // An even sum throws after the selection has already reached the card, and the response is
        // not returned.
        int counter = apduExchange + 119;
        decode = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }
        return response;
    }

    @Override
    public byte[] isoSelectApplicationByFileID(byte[] fileID){
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        int functionStart = 1986 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
        int functionLength = 40 - View.resolveSize(0, 0);
        Object[] functionText = new Object[1];
        resolveString(functionStart, functionLength, (char) (38633 - TextUtils.lastIndexOf("", '0')), functionText);
        logDebug(((String) functionText[0]).intern());
        // As with the DF name, the function entry is logged before the identifier is checked.
        ParameterValidator.validateFileIdentifier(fileID);
        Object[] fileIdText = new Object[1];
        resolveString((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 2026,
                61 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                (char) (TextUtils.indexOf("", "", 0, 0) + 58462), fileIdText);
        logDebug(((String) fileIdText[0]).intern() + CustomModules.getUtility().byteToHexString(fileID));
        byte[] response = (byte[]) MIFAREPrimeCommandController.INS
                .executeCommand(new MFPSelectApplicationOrFileCommand(fileID));
        Object[] responseText = new Object[1];
        resolveString((ViewConfiguration.getTapTimeout() >> 16) + 2087,
                37 - View.MeasureSpec.makeMeasureSpec(0, 0),
                (char) (49870 - TextUtils.indexOf("", '0')), responseText);
        logDebug(((String) responseText[0]).intern() + CustomModules.getUtility().byteToHexString(response));
        // This method steps the counter without a parity test, so it never ends in an exception
        // here.
        int counter = apduExchange + 27;
        decode = counter % 128;
        return response;
    }

    @Override
    public byte[] isoReadBinary(int offset, int readLength){
        Object[] offsetText = new Object[1];
        resolveString(2124 - Color.red(0), View.resolveSizeAndState(0, 0, 0) + 34,
                (char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0)), offsetText);
        Object[] lengthText = new Object[1];
        resolveString((ViewConfiguration.getScrollDefaultDelay() >> 16) + 2158,
                13 - TextUtils.indexOf("", "", 0, 0),
                (char) (16737 - ImageFormat.getBitsPerPixel(0)), lengthText);
        logDebug(((String) offsetText[0]).intern() + offset + ((String) lengthText[0]).intern() + readLength);
        // The offset and length are not checked here. The overload called with a null identifier
        // checks both before anything is sent.
        byte[] readData = isoReadBinary(null, offset, readLength);
        int counter = apduExchange + 109;
        decode = counter % 128;
        if (counter % 2 == 0) {
            // An even sum raises an ArithmeticException, and the data already read is discarded.
            int fail = 54 / 0;
        }
        return readData;
    }

    @Override
    public byte[] isoReadBinary(byte[] sfiDofileID, int offset, int readLength){
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        int functionStart = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 2172;
        int functionLength = 27 - TextUtils.indexOf("", "", 0);
        Object[] functionText = new Object[1];
        resolveString(functionStart, functionLength,
                (char) (11061 - (ViewConfiguration.getTapTimeout() >> 16)), functionText);
        logDebug(((String) functionText[0]).intern());
        int offsetNameStart = 1552 - (ViewConfiguration.getTouchSlop() >> 8);
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        int offsetNameLength = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 7;
        Object[] offsetName = new Object[1];
        resolveString(offsetNameStart, offsetNameLength, (char) ExpandableListView.getPackedPositionGroup(0L), offsetName);
        // Offset and length must both be non-negative. No upper bound is checked here.
        ParameterValidator.validateNonNegative(offset, ((String) offsetName[0]).intern());
        int lengthNameStart = View.resolveSize(0, 0) + 2198;
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        int lengthNameLength = (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 12;
        Object[] lengthName = new Object[1];
        resolveString(lengthNameStart, lengthNameLength, (char) (ViewConfiguration.getWindowTouchSlop() >> 8), lengthName);
        ParameterValidator.validateNonNegative(readLength, ((String) lengthName[0]).intern());
        Object[] fileIdText = new Object[1];
        resolveString(2210 - Color.blue(0), 34 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                (char) (45795 - AndroidCharacter.getMirror('0')), fileIdText);
        // The identifier is converted to hex without a prior check, and the one-argument overload
        // passes null here.
        String fileIdHex = CustomModules.getUtility().byteToHexString(sfiDofileID);
        Object[] offsetText = new Object[1];
        resolveString(2244 - (ViewConfiguration.getTouchSlop() >> 8), -16777208 - Color.rgb(0, 0, 0),
                (char) (2586 - (byte) KeyEvent.getModifierMetaStateMask()), offsetText);
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        int lengthStart = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 2251;
        int lengthLength = AndroidCharacter.getMirror('0') - 34;
        Object[] lengthText = new Object[1];
        resolveString(lengthStart, lengthLength, (char) View.getDefaultSize(0, 0), lengthText);
        logDebug(((String) fileIdText[0]).intern() + fileIdHex + ((String) offsetText[0]).intern() + offset
                + ((String) lengthText[0]).intern() + readLength);
        // The response is cast to byte[] as in the selection methods.
        byte[] readData = (byte[]) MIFAREPrimeCommandController.INS
                .executeCommand(new MFPReadBinaryCommand(sfiDofileID, offset, readLength));
        int responseStart = (ViewConfiguration.getScrollBarSize() >> 8) + 2266;
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        int responseLength = 25 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
        Object[] responseText = new Object[1];
        resolveString(responseStart, responseLength,
                (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16), responseText);
        logDebug(((String) responseText[0]).intern() + CustomModules.getUtility().byteToHexString(readData));
        // The counters are updated only after a successful read and its log entry.
        int counter = apduExchange + 79;
        decode = counter % 128;
        if (counter % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return readData;
    }
}
