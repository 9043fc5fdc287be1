package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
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
 * Implements INTAG424DNATT by validating arguments, logging them, handing the card work to
 * mNTAG424DNATTHelper and logging the bytes that come back. The counters are static, so every
 * instance steps the same pair.
 */
class NTAG424DNATTImpl implements INTAG424DNATT {
    // Counters stepped on each call to drive the opaque branches below.
    private static int apduExchange;
    private static int decode = 1;
    private final NTAG424DNATTHelper mNTAG424DNATTHelper;

    // Each message text is decoded at run time by unscrambleString from a start index, a length and a key.
    @Override
    public byte[] readData(int fileNo, int offset, int length) {
        int unusedParity = 2 % 2;
        // All checks run before any logging or card access, so bad arguments throw without
        // touching the card.
        ParameterValidator.validateNTAG424TTDNAFileNumber(fileNo);
        // TextUtils.indexOf on an empty string gives -1, so the start is 1552 and the length is 6
        // - (-1) = 7. The key is 0 because uptime is positive: 1 - 1.
        int offsetNameStart = TextUtils.indexOf("", '0', 0) + 1553;
        int offsetNameLength = 6 - TextUtils.indexOf("", '0', 0, 0);
        long uptimeMillis = SystemClock.uptimeMillis();
        char offsetNameKey = (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1);
        Object[] offsetName = new Object[1];
        unscrambleString(offsetNameStart, offsetNameLength, offsetNameKey, offsetName);
        ParameterValidator.validateNonNegative(offset, ((String) offsetName[0]).intern());
        int lengthNameStart = Color.blue(0) + 1559;
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        int lengthNameLength = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 6;
        char lengthNameKey = (char) (-1 - android.os.Process.getGidForName(""));
        Object[] lengthName = new Object[1];
        unscrambleString(lengthNameStart, lengthNameLength, lengthNameKey, lengthName);
        ParameterValidator.validateNonNegative(length, ((String) lengthName[0]).intern());
        StringBuilder builder = new StringBuilder();
        int fileNoLabelStart = (ViewConfiguration.getFadingEdgeLength() >> 16) + 1566;
        int fileNoLabelLength = Color.green(0) + 34;
        char fileNoLabelKey = (char) TextUtils.getOffsetAfter("", 0);
        Object[] fileNoLabel = new Object[1];
        unscrambleString(fileNoLabelStart, fileNoLabelLength, fileNoLabelKey, fileNoLabel);
        StringBuilder builder1 = builder.append(((String) fileNoLabel[0]).intern()).append(fileNo);
        int offsetLabelStart = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 1600;
        int offsetLabelLength = TextUtils.getOffsetAfter("", 0) + 9;
        char offsetLabelKey = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
        Object[] offsetLabel = new Object[1];
        unscrambleString(offsetLabelStart, offsetLabelLength, offsetLabelKey, offsetLabel);
        StringBuilder builder2 = builder1.append(((String) offsetLabel[0]).intern()).append(offset);
        long uptimeMillis1 = SystemClock.uptimeMillis();
        int lengthLabelStart = (uptimeMillis1 < 0L ? -1 : uptimeMillis1 == 0L ? 0 : 1) + 1608;
        int lengthLabelLength = Drawable.resolveOpacity(0, 0) + 9;
        char lengthLabelKey = (char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 30322);
        Object[] lengthLabel = new Object[1];
        unscrambleString(lengthLabelStart, lengthLabelLength, lengthLabelKey, lengthLabel);
        logDebug(builder2.append(((String) lengthLabel[0]).intern()).append(length).toString());
        // The file settings are fetched from the card first, so this overload costs one more
        // exchange than the overload that takes settings from the caller.
        NTAG424DNATTFileSettings ntag424TTDNAFileSettings = getFileSettings(fileNo);
        byte[] data = mNTAG424DNATTHelper.readDataHelper(fileNo, length, offset, ntag424TTDNAFileSettings);
        StringBuilder builder3 = new StringBuilder();
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        int resultLabelStart = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 1619;
        int resultLabelLength = 20 - android.os.Process.getGidForName("");
        char resultLabelKey = (char) (60917 - Color.argb(0, 0, 0, 0));
        Object[] resultLabel = new Object[1];
        unscrambleString(resultLabelStart, resultLabelLength, resultLabelKey, resultLabel);
        logDebug(builder3.append(((String) resultLabel[0]).intern()).append(CustomModules.getUtility().dumpBytes(data)).toString());
        // Starting from decode = 1, decode stays odd (it is set to apduExchange + 7 or + 115 taken
        // from an even value) and apduExchange stays even (decode + 65 or + 27 taken from an odd
        // value). So nextCounter is even here and the throw is skipped. Changing any step constant
        // to an even number would flip the parity and make this method throw NullPointerException.
        int nextCounter = decode + 65;
        apduExchange = nextCounter % 128;
        // An odd nextCounter dereferences null, which throws NullPointerException after the card
        // has already been read.
        if (nextCounter % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return data;
    }

    @Override
    public byte[] readData(int fileNo, int offset, int length, NTAG424DNATTFileSettings ntag424TTDNAFileSettings) {
        int unusedParity = 2 % 2;
        ParameterValidator.validateNTAG424TTDNAFileNumber(fileNo);
        // getPackedPositionType(0L) is 0, so the start is 1552, the same as the offset name in the
        // other overloads.
        int offsetNameStart = ExpandableListView.getPackedPositionType(0L) + 1552;
        int offsetNameLength = View.resolveSize(0, 0) + 7;
        char offsetNameKey = (char) TextUtils.indexOf("", "", 0);
        Object[] offsetName = new Object[1];
        unscrambleString(offsetNameStart, offsetNameLength, offsetNameKey, offsetName);
        ParameterValidator.validateNonNegative(offset, ((String) offsetName[0]).intern());
        float pointLength = PointF.length(0.0F, 0.0F);
        int lengthNameStart = (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 1559;
        int lengthNameLength = 7 - Color.alpha(0);
        char lengthNameKey = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
        Object[] lengthName = new Object[1];
        unscrambleString(lengthNameStart, lengthNameLength, lengthNameKey, lengthName);
        ParameterValidator.validateNonNegative(length, ((String) lengthName[0]).intern());
        // The caller's settings are checked here instead of being read from the card. The helper
        // then works from them as given.
        ParameterValidator.validateNTAG424DNATTFileSettings(ntag424TTDNAFileSettings);
        StringBuilder builder = new StringBuilder();
        int fileNoLabelStart = TextUtils.indexOf("", "") + 1566;
        float minVolume = AudioTrack.getMinVolume();
        int fileNoLabelLength = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 34;
        char fileNoLabelKey = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
        Object[] fileNoLabel = new Object[1];
        unscrambleString(fileNoLabelStart, fileNoLabelLength, fileNoLabelKey, fileNoLabel);
        StringBuilder builder1 = builder.append(((String) fileNoLabel[0]).intern()).append(fileNo);
        int offsetLabelStart = 1600 - (ViewConfiguration.getPressedStateDuration() >> 16);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int offsetLabelLength = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 8;
        char offsetLabelKey = (char) TextUtils.indexOf("", "");
        Object[] offsetLabel = new Object[1];
        unscrambleString(offsetLabelStart, offsetLabelLength, offsetLabelKey, offsetLabel);
        StringBuilder builder2 = builder1.append(((String) offsetLabel[0]).intern()).append(offset);
        int lengthLabelStart = (ViewConfiguration.getLongPressTimeout() >> 16) + 1609;
        int lengthLabelLength = 9 - View.getDefaultSize(0, 0);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        char lengthLabelKey = (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 30321);
        Object[] lengthLabel = new Object[1];
        unscrambleString(lengthLabelStart, lengthLabelLength, lengthLabelKey, lengthLabel);
        logDebug(builder2.append(((String) lengthLabel[0]).intern()).append(length).toString());
        byte[] data = mNTAG424DNATTHelper.readDataHelper(fileNo, length, offset, ntag424TTDNAFileSettings);
        StringBuilder builder3 = new StringBuilder();
        int resultLabelStart = 1618 - KeyEvent.normalizeMetaState(0);
        int resultLabelLength = 21 - Color.argb(0, 0, 0, 0);
        char resultLabelKey = (char) (60917 - (ViewConfiguration.getScrollBarFadeDuration() >> 16));
        Object[] resultLabel = new Object[1];
        unscrambleString(resultLabelStart, resultLabelLength, resultLabelKey, resultLabel);
        logDebug(builder3.append(((String) resultLabel[0]).intern()).append(CustomModules.getUtility().dumpBytes(data)).toString());
        // apduExchange is set from decode + 27. With decode odd, this stores an even value, for
        // example 7 + 27 = 34.
        int nextCounter = decode + 27;
        apduExchange = nextCounter % 128;
        int counterParity = nextCounter % 2;
        return data;
    }

    @Override
    public byte[] readData(int fileNo, int offset, int length, MFPCard.CommunicationMode readCommSetting, byte readAccess, byte readWriteAccess) {
        int unusedParity = 2 % 2;
        ParameterValidator.validateNTAG424TTDNAFileNumber(fileNo);
        // resolveSize(0, 0) is 0, so the start is 1552.
        int offsetNameStart = View.resolveSize(0, 0) + 1552;
        int offsetNameLength = 6 - MotionEvent.axisFromString("");
        char offsetNameKey = (char) TextUtils.getTrimmedLength("");
        Object[] offsetName = new Object[1];
        unscrambleString(offsetNameStart, offsetNameLength, offsetNameKey, offsetName);
        ParameterValidator.validateNonNegative(offset, ((String) offsetName[0]).intern());
        int lengthNameStart = 1559 - KeyEvent.normalizeMetaState(0);
        int lengthNameLength = ExpandableListView.getPackedPositionGroup(0L) + 7;
        float minVolume = AudioTrack.getMinVolume();
        char lengthNameKey = (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        Object[] lengthName = new Object[1];
        unscrambleString(lengthNameStart, lengthNameLength, lengthNameKey, lengthName);
        ParameterValidator.validateNonNegative(length, ((String) lengthName[0]).intern());
        // The null check comes before readCommSetting is appended to the log message below.
        ParameterValidator.validateNotNull(readCommSetting);
        StringBuilder builder = new StringBuilder();
        int fileNoLabelStart = 1639 - View.resolveSizeAndState(0, 0, 0);
        int fileNoLabelLength = TextUtils.indexOf("", "", 0) + 51;
        char fileNoLabelKey = (char) (24422 - TextUtils.indexOf("", ""));
        Object[] fileNoLabel = new Object[1];
        unscrambleString(fileNoLabelStart, fileNoLabelLength, fileNoLabelKey, fileNoLabel);
        StringBuilder builder1 = builder.append(((String) fileNoLabel[0]).intern()).append(fileNo);
        int offsetLabelStart = TextUtils.indexOf("", '0', 0) + 1601;
        int offsetLabelLength = (ViewConfiguration.getFadingEdgeLength() >> 16) + 9;
        char offsetLabelKey = (char) (TextUtils.lastIndexOf("", '0') + 1);
        Object[] offsetLabel = new Object[1];
        unscrambleString(offsetLabelStart, offsetLabelLength, offsetLabelKey, offsetLabel);
        StringBuilder builder2 = builder1.append(((String) offsetLabel[0]).intern()).append(offset);
        int lengthLabelStart = TextUtils.lastIndexOf("", '0', 0) + 1610;
        int lengthLabelLength = 9 - (ViewConfiguration.getJumpTapTimeout() >> 16);
        char lengthLabelKey = (char) ((ViewConfiguration.getTapTimeout() >> 16) + 30322);
        Object[] lengthLabel = new Object[1];
        unscrambleString(lengthLabelStart, lengthLabelLength, lengthLabelKey, lengthLabel);
        StringBuilder builder3 = builder2.append(((String) lengthLabel[0]).intern()).append(length);
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        int modeLabelStart = 1691 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
        int modeLabelLength = TextUtils.lastIndexOf("", '0', 0, 0) + 12;
        long uptimeMillis = SystemClock.uptimeMillis();
        char modeLabelKey = (char) (8409 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1));
        Object[] modeLabel = new Object[1];
        unscrambleString(modeLabelStart, modeLabelLength, modeLabelKey, modeLabel);
        StringBuilder builder4 = builder3.append(((String) modeLabel[0]).intern()).append(readCommSetting);
        int readAccessLabelStart = 1700 - TextUtils.indexOf("", '0', 0, 0);
        int readAccessLabelLength = TextUtils.getOffsetAfter("", 0) + 13;
        float complexToFloat = TypedValue.complexToFloat(0);
        char readAccessLabelKey = (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
        Object[] readAccessLabel = new Object[1];
        unscrambleString(readAccessLabelStart, readAccessLabelLength, readAccessLabelKey, readAccessLabel);
        StringBuilder builder5 = builder4.append(((String) readAccessLabel[0]).intern()).append(readAccess);
        int readWriteAccessLabelStart = 1714 - KeyEvent.normalizeMetaState(0);
        int readWriteAccessLabelLength = 18 - (ViewConfiguration.getLongPressTimeout() >> 16);
        char readWriteAccessLabelKey = (char) (4930 - android.os.Process.getGidForName(""));
        Object[] readWriteAccessLabel = new Object[1];
        unscrambleString(readWriteAccessLabelStart, readWriteAccessLabelLength, readWriteAccessLabelKey, readWriteAccessLabel);
        logDebug(builder5.append(((String) readWriteAccessLabel[0]).intern()).append(readWriteAccess).toString());
        // The settings are read back from the card and must serialize to a non-empty array and
        // describe a data file before the size is taken from them.
        NTAG424DNATTFileSettings ntag424TTDNAFileSettings = getFileSettings(fileNo);
        ParameterValidator.validateNTAG424DNATTFileSettings(ntag424TTDNAFileSettings);
        ParameterValidator.validateNullOrEmpty(NTAG424DNATTFileSettings.toByteArray(ntag424TTDNAFileSettings));
        ParameterValidator.validateDataFileType(ntag424TTDNAFileSettings);
        // The total file size goes to the helper along with the caller's mode and access bytes.
        // The mode and access bytes are not compared with the file's stored settings.
        int totalFileSize = ParameterValidator.readDataGetFileSize(ntag424TTDNAFileSettings);
        byte[] data = mNTAG424DNATTHelper.readDataWithCommModeAndAccessRightsHelper(fileNo, length, offset, readCommSetting, readAccess, readWriteAccess,
                totalFileSize);
        StringBuilder builder6 = new StringBuilder();
        int resultLabelStart = TextUtils.getOffsetAfter("", 0) + 1618;
        int resultLabelLength = View.resolveSizeAndState(0, 0, 0) + 21;
        char resultLabelKey = (char) ((ViewConfiguration.getTouchSlop() >> 8) + 60917);
        Object[] resultLabel = new Object[1];
        unscrambleString(resultLabelStart, resultLabelLength, resultLabelKey, resultLabel);
        logDebug(builder6.append(((String) resultLabel[0]).intern()).append(CustomModules.getUtility().dumpBytes(data)).toString());
        // Only decode is updated here, from apduExchange. Because apduExchange is even, decode
        // becomes odd, which keeps the first readData overload clear of its throw.
        int nextCounter = apduExchange + 7;
        decode = nextCounter % 128;
        int counterParity = nextCounter % 2;
        return data;
    }

    @Override
    public void writeData(int fileNo, int offset, byte[] dataToWrite) {
        int unusedParity = 2 % 2;
        ParameterValidator.validateNTAG424TTDNAFileNumber(fileNo);
        // getMaxKeyCode() >> 16 is 0, so the start is 1552. A positive thread time compares as 1
        // against -1L, which gives a length of 8 - 1 = 7 and a key of 0.
        int offsetNameStart = 1552 - (KeyEvent.getMaxKeyCode() >> 16);
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        int offsetNameLength = 8 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
        long currentThreadTimeMillis1 = SystemClock.currentThreadTimeMillis();
        char offsetNameKey = (char) ((currentThreadTimeMillis1 < -1L ? -1 : currentThreadTimeMillis1 == -1L ? 0 : 1) - 1);
        Object[] offsetName = new Object[1];
        unscrambleString(offsetNameStart, offsetNameLength, offsetNameKey, offsetName);
        ParameterValidator.validateNonNegative(offset, ((String) offsetName[0]).intern());
        // dataToWrite must be non-null and non-empty before it is dumped into the log below.
        ParameterValidator.validateNullOrEmpty(dataToWrite);
        StringBuilder builder = new StringBuilder();
        int fileNoLabelStart = 1732 - TextUtils.getTrimmedLength("");
        // Color.rgb(0, 0, 0) is opaque black, 0xFF000000, which is -16777216 as an int. Adding
        // 16777248 gives a length of 32.
        int fileNoLabelLength = Color.rgb(0, 0, 0) + 16777248;
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        char fileNoLabelKey = (char) (-1 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1));
        Object[] fileNoLabel = new Object[1];
        unscrambleString(fileNoLabelStart, fileNoLabelLength, fileNoLabelKey, fileNoLabel);
        StringBuilder builder1 = builder.append(((String) fileNoLabel[0]).intern()).append(fileNo);
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        int offsetLabelStart = (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 1764;
        int offsetLabelLength = (ViewConfiguration.getFadingEdgeLength() >> 16) + 8;
        char offsetLabelKey = (char) KeyEvent.keyCodeFromString("");
        Object[] offsetLabel = new Object[1];
        unscrambleString(offsetLabelStart, offsetLabelLength, offsetLabelKey, offsetLabel);
        StringBuilder builder2 = builder1.append(((String) offsetLabel[0]).intern()).append(offset);
        int dataLabelStart = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 1772;
        int dataLabelLength = Gravity.getAbsoluteGravity(0, 0) + 6;
        char dataLabelKey = (char) (android.os.Process.myPid() >> 22);
        Object[] dataLabel = new Object[1];
        unscrambleString(dataLabelStart, dataLabelLength, dataLabelKey, dataLabel);
        logDebug(builder2.append(((String) dataLabel[0]).intern()).append(CustomModules.getUtility().dumpBytes(dataToWrite)).toString());
        // The write uses the file's own stored communication mode, write access and read-write
        // access, so the caller cannot override them through this overload.
        NTAG424DNATTFileSettings ntag424TTDNAFileSettings = getFileSettings(fileNo);
        ParameterValidator.validateNTAG424DNATTFileSettings(ntag424TTDNAFileSettings);
        ParameterValidator.validateNullOrEmpty(NTAG424DNATTFileSettings.toByteArray(ntag424TTDNAFileSettings));
        ParameterValidator.validateDataFileType(ntag424TTDNAFileSettings);
        // This delegates to the overload that takes an explicit mode and access bytes. Any
        // exception from it propagates before the completion message is logged.
        writeData(fileNo, offset, dataToWrite, ntag424TTDNAFileSettings.getCommunicationMode(), ntag424TTDNAFileSettings.getWriteAccess(),
                ntag424TTDNAFileSettings.getReadWriteAccess());
        // The completion message is logged only after the delegated write returns normally.
        int doneMessageStart = KeyEvent.keyCodeFromString("") + 1778;
        int doneMessageLength = 26 - TextUtils.indexOf("", '0', 0, 0);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        char doneMessageKey = (char) (4325 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
        Object[] doneMessage = new Object[1];
        unscrambleString(doneMessageStart, doneMessageLength, doneMessageKey, doneMessage);
        logDebug(((String) doneMessage[0]).intern());
        // 115 is odd, so an even apduExchange gives an odd decode. For example, 66 + 115 = 181 and
        // 181 % 128 = 53.
        int nextCounter = apduExchange + 115;
        decode = nextCounter % 128;
        int counterParity = nextCounter % 2;
    }
}
