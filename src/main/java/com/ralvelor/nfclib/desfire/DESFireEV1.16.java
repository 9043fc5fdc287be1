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
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.analytics.AnalyticsTracker;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IUtility;

/**
 * Implements IDESFireEV1. Each operation checks its arguments, logs the request, and builds a
 * DESFireCommand. It then sends it through transceive and reads the reply as a Plain
 * DESFireResponse.
 */
public class DESFireEV1 implements IDESFireEV1 {
    /**
     * Both counters are static, so every instance shares them. They start at 0, only ever grow by
     * positive constants, and are reduced % 128, so they stay in 0..127.
     */
    private static int apduExchange;
    private static int AndroidApduHandler;
    /**
     * debit(int, int) compares this against DESFireEV1 and DESFireEV2 to pick an analytics event.
     * With UnknownCard or any other type, no event is sent.
     */
    CardType mType = CardType.UnknownCard;
    final CustomModules modulesObj;
    final IUtility mUtility;

    @Override // com.ralvelor.nfclib.desfire.IDESFireEV1
    public void debit(int fileNo, int value, IDESFireEV1.CommunicationType cs) {
        int zero = 2 % 2;
        // The branch taken depends on the parity of the shared counter plus 33. From the starting
        // value 0 that is 33, which is odd.
        int counter = AndroidApduHandler + 33;
        apduExchange = counter % 128;
        l1: {
            ArrayIndexOutOfBoundsException e;
            if (counter % 2 == 0) {
                try {
                    // Here the value is checked before the file number. The two-argument overload
                    // checks them in the opposite order, so the two can report different errors
                    // for the same bad input.
                    if (value < 0) {
                        int offset = 5832 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        int length = 56 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        char key = (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 39629);
                        Object[] result = new Object[1];
                        decodeString(offset, length, key, result);
                        String message = ((String) result[0]).intern();
                        throw new UsageException(message);
                    }
                    // Only bits 0..6 take part in the range check. For example, 0x85 & 0x7f = 5
                    // passes, while 0x20 = 32 fails.
                    if ((fileNo & 0x7f) > 31) {
                        float minVolume = AudioTrack.getMinVolume();
                        int offset = 4530 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                        int length = 63 - (KeyEvent.getMaxKeyCode() >> 16);
                        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        char key = (char) ((convertQuartSecToDecDegrees > 0.0 ? 1
                                : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 17215);
                        Object[] result = new Object[1];
                        decodeString(offset, length, key, result);
                        String message = ((String) result[0]).intern();
                        throw new UsageException(message);
                    }
                    // The request is logged before sending. cs.name() is called here, so a null cs
                    // throws NullPointerException before any command goes out.
                    ILogger logger = this.modulesObj.getLogger();
                    ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
                    int tagOffset = 78 - (KeyEvent.getMaxKeyCode() >> 16);
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    int tagLength = 11 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
                    char tagKey = (char) ((KeyEvent.getMaxKeyCode() >> 16) + 36048);
                    Object[] tagResult = new Object[1];
                    decodeString(tagOffset, tagLength, tagKey, tagResult);
                    String tag = ((String) tagResult[0]).intern();
                    StringBuilder builder = new StringBuilder();
                    int fileLabelOffset = 5886 - TextUtils.indexOf("", '0', 0, 0);
                    int fileLabelLength = (KeyEvent.getMaxKeyCode() >> 16) + 27;
                    char fileLabelKey = (char) (45481 - TextUtils.lastIndexOf("", '0'));
                    Object[] fileLabelResult = new Object[1];
                    decodeString(fileLabelOffset, fileLabelLength, fileLabelKey, fileLabelResult);
                    StringBuilder withFileNo = builder.append(((String) fileLabelResult[0]).intern()).append(fileNo);
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    int valueLabelOffset = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 5801;
                    int valueLabelLength = View.resolveSize(0, 0) + 8;
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    char valueLabelKey = (char) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 1);
                    Object[] valueLabelResult = new Object[1];
                    decodeString(valueLabelOffset, valueLabelLength, valueLabelKey, valueLabelResult);
                    StringBuilder withValue = withFileNo.append(((String) valueLabelResult[0]).intern()).append(value);
                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    int typeLabelOffset = (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1)
                            + 5059;
                    int typeLabelLength = TextUtils.indexOf("", "", 0) + 20;
                    char typeLabelKey = (char) (-16777216 - Color.rgb(0, 0, 0));
                    Object[] typeLabelResult = new Object[1];
                    decodeString(typeLabelOffset, typeLabelLength, typeLabelKey, typeLabelResult);
                    logger.log(level, tag, withValue.append(((String) typeLabelResult[0]).intern()).append(cs.name()).toString());
                    // The cast keeps the low 8 bits, including bit 7, which the check ignored. So
                    // 0x185 passes as 5 but is sent as 0x85.
                    byte[] fileNoBytes = {(byte) fileNo};
                    // The value goes out as 4 bytes. Negatives were rejected above, so the range
                    // is 0..Integer.MAX_VALUE.
                    byte[] valueBytes = this.mUtility.intToBytes(value, 4);
                    IDESFireEV1.CommandSet commandSet = getCommandSet();
                    // (byte) -36 is the command byte 0xDC.
                    DESFireCommand command = new DESFireCommand((byte) -36, fileNoBytes, valueBytes, cs, commandSet);
                    // The reply is always read as Plain, whatever cs was used for the command.
                    IDESFireEV1.CommunicationType responseType = IDESFireEV1.CommunicationType.Plain;
                    IDESFireEV1.CommandSet responseCommandSet = getCommandSet();
                    DESFireResponse response = new DESFireResponse(responseType, responseCommandSet);
                    transceive(command, response);
                    // The completion log below is reached only if transceive and invalidResponse
                    // both return without throwing.
                    response.invalidResponse();
                    ILogger doneLogger = this.modulesObj.getLogger();
                    ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
                    int doneTagOffset = (ViewConfiguration.getTapTimeout() >> 16) + 78;
                    int doneTagLength = 9 - (byte) KeyEvent.getModifierMetaStateMask();
                    char doneTagKey = (char) (36048 - (ViewConfiguration.getJumpTapTimeout() >> 16));
                    Object[] doneTagResult = new Object[1];
                    decodeString(doneTagOffset, doneTagLength, doneTagKey, doneTagResult);
                    String doneTag = ((String) doneTagResult[0]).intern();
                    int doneOffset = 5914 - (ViewConfiguration.getEdgeSlop() >> 16);
                    int doneLength = 17 - TextUtils.indexOf("", '0', 0, 0);
                    char doneKey = (char) KeyEvent.getDeadChar(0, 0);
                    Object[] doneResult = new Object[1];
                    decodeString(doneOffset, doneLength, doneKey, doneResult);
                    doneLogger.log(doneLevel, doneTag, ((String) doneResult[0]).intern());
                } catch (ArrayIndexOutOfBoundsException e1) {
                    e = e1;
                    break l1;
                }
                int nextCounter = AndroidApduHandler + 61;
                apduExchange = nextCounter % 128;
                if (nextCounter % 2 != 0) {
                    ((Object) null).hashCode();
                    throw null;
                }
                return;
            }
            try {
                try {
                    ((Object) null).hashCode();
                    throw null;
                } catch (ArrayIndexOutOfBoundsException e1) {
                    e = e1;
                }
            } catch (Throwable e1) {
                throw e1;
            }
        }
        // Reached only with a caught ArrayIndexOutOfBoundsException. The original exception is not
        // attached to the one thrown.
        int offset = 1160 - Drawable.resolveOpacity(0, 0);
        int length = 18 - TextUtils.lastIndexOf("", '0');
        char key = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        Object[] result = new Object[1];
        decodeString(offset, length, key, result);
        String message = ((String) result[0]).intern();
        throw new InvalidResponseLengthException(message);
    }

    @Override // com.ralvelor.nfclib.desfire.IDESFireEV1
    public void debit(int fileNo, int value) {
        int zero = 2 % 2;
        // The analytics event is sent before any argument check, so it goes out even for calls
        // that are about to be rejected.
        if (this.mType == CardType.DESFireEV1) {
            AnalyticsTracker instance = AnalyticsTracker.getInstance();
            int offset = 5932 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
            int length = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 61;
            char key = (char) (23302 - Color.red(0));
            Object[] result = new Object[1];
            decodeString(offset, length, key, result);
            instance.sendEvent(((String) result[0]).intern());
        } else if (this.mType == CardType.DESFireEV2) {
            int counter = AndroidApduHandler + 69;
            apduExchange = counter % 128;
            int parity = counter % 2;
            AnalyticsTracker instance = AnalyticsTracker.getInstance();
            int offset = 5993 - Drawable.resolveOpacity(0, 0);
            int length = (KeyEvent.getMaxKeyCode() >> 16) + 61;
            char key = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
            Object[] result = new Object[1];
            decodeString(offset, length, key, result);
            instance.sendEvent(((String) result[0]).intern());
            int nextCounter = apduExchange + 63;
            AndroidApduHandler = nextCounter % 128;
            int nextParity = nextCounter % 2;
        }
        // The masked number is used only for the range check. The unmasked fileNo is what gets
        // passed on.
        int maskedFileNo = fileNo & 0x7f;
        try {
            // Checks run in this order: file number, then value, then file settings exist, then
            // file type. The first failure throws UsageException.
            if (maskedFileNo <= 31) {
                if (value >= 0) {
                    // This is a round trip to the card before the debit itself. A null result
                    // means no settings were returned and is rejected.
                    DESFireFile.FileSettings fileSettings = getFileSettings(fileNo);
                    if (fileSettings != null) {
                        // Only Value files can be debited. Any other file type is rejected without
                        // sending a debit command.
                        if (fileSettings.type == DESFireFile.FileType.Value) {
                            // The communication type is derived from the settings for command
                            // 0xDC, matching the byte the three-argument overload sends.
                            debit(fileNo, value, getCorrectCommunicationSettingsApplied(fileSettings, (byte) -36));
                            return;
                        }
                        int offset = 5501 - View.combineMeasuredStates(0, 0);
                        int length = 43 - ExpandableListView.getPackedPositionChild(0L);
                        char key = (char) TextUtils.indexOf("", "");
                        Object[] result = new Object[1];
                        decodeString(offset, length, key, result);
                        String message = ((String) result[0]).intern();
                        throw new UsageException(message);
                    }
                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    int offset = 4063
                            - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1);
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    int length = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 29;
                    char key = (char) (ViewConfiguration.getDoubleTapTimeout() >> 16);
                    Object[] result = new Object[1];
                    decodeString(offset, length, key, result);
                    String message = ((String) result[0]).intern();
                    throw new UsageException(message);
                }
                int offset = 5832 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                int length = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 55;
                char key = (char) (39630 - (android.os.Process.myPid() >> 22));
                Object[] result = new Object[1];
                decodeString(offset, length, key, result);
                String message = ((String) result[0]).intern();
                throw new UsageException(message);
            }
            int offset = 4530 - TextUtils.getTrimmedLength("");
            int length = ExpandableListView.getPackedPositionGroup(0L) + 63;
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            char key = (char) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 17216);
            Object[] result = new Object[1];
            decodeString(offset, length, key, result);
            String message = ((String) result[0]).intern();
            throw new UsageException(message);
        } catch (ArrayIndexOutOfBoundsException e) {
            float complexToFloat = TypedValue.complexToFloat(0);
            int offset = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 1160;
            int length = 19 - TextUtils.indexOf("", "", 0, 0);
            float minVolume = AudioTrack.getMinVolume();
            char key = (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
            Object[] result = new Object[1];
            decodeString(offset, length, key, result);
            String message = ((String) result[0]).intern();
            throw new InvalidResponseLengthException(message);
        }
    }

    @Override // com.ralvelor.nfclib.desfire.IDESFireEV1
    public void limitedCredit(int fileNo, int value, IDESFireEV1.CommunicationType cs) {
        int zero = 2 % 2;
        int counter = apduExchange + 123;
        AndroidApduHandler = counter % 128;
        l1: {
            ArrayIndexOutOfBoundsException e;
            l2: {
                if (counter % 2 == 0) {
                    try {
                        try {
                            int trap = 45 / 0;
                        } catch (ArrayIndexOutOfBoundsException e1) {
                            e = e1;
                            break l1;
                        }
                    } catch (Throwable e1) {
                        throw e1;
                    }
                    try {
                        // A negative value leaves through break l2 and ends in the UsageException
                        // below. The file number is not checked in that case.
                        if (value < 0) {
                            break l2;
                        }
                    } catch (ArrayIndexOutOfBoundsException e1) {
                        e = e1;
                        break l1;
                    }
                } else {
                    try {
                        if (value < 0) {
                            break l2;
                        }
                    } catch (ArrayIndexOutOfBoundsException e1) {
                        e = e1;
                        break l1;
                    }
                }
                try {
                    // Same range rule as debit: bits 0..6 must be at most 31.
                    if ((fileNo & 0x7f) > 31) {
                        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        int offset = 4530
                                - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1);
                        int length = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 63;
                        long uptimeMillis = SystemClock.uptimeMillis();
                        char key = (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 17214);
                        Object[] result = new Object[1];
                        decodeString(offset, length, key, result);
                        String message = ((String) result[0]).intern();
                        throw new UsageException(message);
                    }
                    ILogger logger = this.modulesObj.getLogger();
                    ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    int tagOffset = 79 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    int tagLength = 10 - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1);
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    char tagKey = (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)
                            + 36047);
                    Object[] tagResult = new Object[1];
                    decodeString(tagOffset, tagLength, tagKey, tagResult);
                    String tag = ((String) tagResult[0]).intern();
                    StringBuilder builder = new StringBuilder();
                    int fileLabelOffset = View.MeasureSpec.getMode(0) + 6117;
                    int fileLabelLength = View.resolveSize(0, 0) + 35;
                    float complexToFloat = TypedValue.complexToFloat(0);
                    char fileLabelKey = (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                    Object[] fileLabelResult = new Object[1];
                    decodeString(fileLabelOffset, fileLabelLength, fileLabelKey, fileLabelResult);
                    StringBuilder withFileNo = builder.append(((String) fileLabelResult[0]).intern()).append(fileNo);
                    int valueLabelOffset = 5802 - (ViewConfiguration.getTouchSlop() >> 8);
                    int valueLabelLength = TextUtils.getOffsetAfter("", 0) + 8;
                    char valueLabelKey = (char) (ViewConfiguration.getDoubleTapTimeout() >> 16);
                    Object[] valueLabelResult = new Object[1];
                    decodeString(valueLabelOffset, valueLabelLength, valueLabelKey, valueLabelResult);
                    StringBuilder withValue = withFileNo.append(((String) valueLabelResult[0]).intern()).append(value);
                    int typeLabelOffset = View.combineMeasuredStates(0, 0) + 5059;
                    int typeLabelLength = Color.argb(0, 0, 0, 0) + 20;
                    char typeLabelKey = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                    Object[] typeLabelResult = new Object[1];
                    decodeString(typeLabelOffset, typeLabelLength, typeLabelKey, typeLabelResult);
                    // A null cs throws NullPointerException here, before the command is built.
                    logger.log(level, tag, withValue.append(((String) typeLabelResult[0]).intern()).append(cs.name()).toString());
                    // As in debit, the byte keeps bit 7 even though the check masked it off.
                    byte[] fileNoBytes = {(byte) fileNo};
                    byte[] valueBytes = this.mUtility.intToBytes(value, 4);
                    IDESFireEV1.CommandSet commandSet = getCommandSet();
                    // 28 is the command byte 0x1C.
                    DESFireCommand command = new DESFireCommand((byte) 28, fileNoBytes, valueBytes, cs, commandSet);
                    IDESFireEV1.CommunicationType responseType = IDESFireEV1.CommunicationType.Plain;
                    IDESFireEV1.CommandSet responseCommandSet = getCommandSet();
                    DESFireResponse response = new DESFireResponse(responseType, responseCommandSet);
                    // The reply is read as Plain regardless of cs. invalidResponse runs before the
                    // completion log.
                    transceive(command, response);
                    response.invalidResponse();
                    ILogger doneLogger = this.modulesObj.getLogger();
                    ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
                    int doneTagOffset = 78 - TextUtils.indexOf("", "", 0, 0);
                    int doneTagLength = KeyEvent.keyCodeFromString("") + 10;
                    double convertQuartSecToDecDegrees1 = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    char doneTagKey = (char) (36048
                            - (convertQuartSecToDecDegrees1 > 0.0 ? 1 : convertQuartSecToDecDegrees1 == 0.0 ? 0 : -1));
                    Object[] doneTagResult = new Object[1];
                    decodeString(doneTagOffset, doneTagLength, doneTagKey, doneTagResult);
                    String doneTag = ((String) doneTagResult[0]).intern();
                    int doneOffset = 6200 - AndroidCharacter.getMirror('0');
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    int doneLength = 26 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
                    char doneKey = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                    Object[] doneResult = new Object[1];
                    decodeString(doneOffset, doneLength, doneKey, doneResult);
                    doneLogger.log(doneLevel, doneTag, ((String) doneResult[0]).intern());
                } catch (ArrayIndexOutOfBoundsException e1) {
                    e = e1;
                    break l1;
                }
                int nextCounter = AndroidApduHandler + 21;
                apduExchange = nextCounter % 128;
                if (nextCounter % 2 != 0) {
                    int trap = 23 / 0;
                }
                return;
            }
            // Reached only through break l2, that is, when value < 0.
            try {
                int offset = 6054 - ExpandableListView.getPackedPositionType(0L);
                int length = View.resolveSize(0, 0) + 63;
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                char key = (char) (31357 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1));
                Object[] result = new Object[1];
                decodeString(offset, length, key, result);
                String message = ((String) result[0]).intern();
                throw new UsageException(message);
            } catch (ArrayIndexOutOfBoundsException e1) {
                e = e1;
            }
        }
        // Reached only through break l1, with a caught ArrayIndexOutOfBoundsException. The
        // original is not chained to the InvalidResponseLengthException.
        int offset = 1160 - TextUtils.getCapsMode("", 0, 0);
        int length = 18 - TextUtils.lastIndexOf("", '0');
        char key = (char) (ImageFormat.getBitsPerPixel(0) + 1);
        Object[] result = new Object[1];
        decodeString(offset, length, key, result);
        String message = ((String) result[0]).intern();
        throw new InvalidResponseLengthException(message);
    }
}
