package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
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
 * Value and record operations on a DESFire Light card. Each public method logs its arguments,
 * checks them through ParameterValidator, sends one command through
 * MIFAREPrimeCommandController.INS, and then logs the result. Every log and validation text comes
 * from decodeString.
 */
class DESFireLightImpl implements IDESFireLight {

    // Counters stepped after each call; their parity decides the extra branches below.
    private static int sequence = 1;
    private static int lastSequence;

    @Override
    public void credit(int fileNo, int value) {
        int padding = 2 % 2;
        StringBuilder builder = new StringBuilder();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // The nested conditional is a three-way sign of the reading (-1, 0 or 1), so start1 moves
        // by at most one from 2644. A positive uptime gives 2643.
        int start1 = 2644 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
        int length1 = 36 - TextUtils.indexOf("", '0', 0, 0);
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        char key1 = (char) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 1);
        Object[] text1 = new Object[1];
        // decodeString writes its result into the single slot of text1. The String cast and
        // intern() below expect that slot to be filled.
        decodeString(start1, length1, key1, text1);
        // Arguments are logged before any validation, so input that is later rejected still shows
        // up in the debug log.
        StringBuilder builder1 = builder.append(((String) text1[0]).intern()).append(fileNo);
        int start2 = 2680 - Drawable.resolveOpacity(0, 0);
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        int length2 = 8 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        char key2 = (char) (1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
        Object[] text2 = new Object[1];
        decodeString(start2, length2, key2, text2);
        logDebug(builder1.append(((String) text2[0]).intern()).append(value).toString());
        // The order is: file number, then a non-negative value, then the settings for that file.
        // getFileSettings is called only after the number has passed.
        ParameterValidator.validateFileNumber(fileNo);
        long uptimeMillis = SystemClock.uptimeMillis();
        int start3 = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 2686;
        int length3 = 43 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
        char key3 = (char) (37648 - (ViewConfiguration.getWindowTouchSlop() >> 8));
        Object[] text3 = new Object[1];
        decodeString(start3, length3, key3, text3);
        ParameterValidator.validateNonNegative(value, ((String) text3[0]).intern());
        MFPDESFireFile.FileSettings fileSettings = getFileSettings(fileNo);
        // The command is built only after the settings just read pass the value-file check.
        ParameterValidator.validateValueFile(fileNo, fileSettings);
        // The file number is cast to byte, which keeps only its low 8 bits (300 would become 44).
        // validateFileNumber must therefore stay ahead of this call. The settings passed here are
        // the ones just read for the same file.
        MIFAREPrimeCommandController.INS.executeCommand(new DESFireLightCreditOperationCommand((byte) fileNo, value,
                fileSettings));
        int start4 = 2730 - ExpandableListView.getPackedPositionGroup(0L);
        // Color.rgb(0, 0, 0) is opaque black, 0xFF000000 or -16777216, so length4 is 24.
        int length4 = Color.rgb(0, 0, 0) + 16777240;
        char key4 = (char) TextUtils.indexOf("", "", 0);
        Object[] text4 = new Object[1];
        decodeString(start4, length4, key4, text4);
        logDebug(((String) text4[0]).intern());
        int next = lastSequence + 103;
        // sequence is static, so every instance shares it. Because lastSequence only ever holds
        // results of % 128, next is never negative here and sequence stays within 0..127. For
        // example, lastSequence 30 gives next 133 and sequence 5.
        sequence = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    @Override
    public void debit(int fileNo, int value) {
        int padding = 2 % 2;
        StringBuilder builder = new StringBuilder();
        int start1 = 2754 - (ViewConfiguration.getTouchSlop() >> 8);
        int length1 = android.os.Process.getGidForName("") + 37;
        char key1 = (char) (49846 - TextUtils.getTrimmedLength(""));
        Object[] text1 = new Object[1];
        decodeString(start1, length1, key1, text1);
        StringBuilder builder1 = builder.append(((String) text1[0]).intern()).append(fileNo);
        int start2 = 2680 - Color.alpha(0);
        int length2 = ExpandableListView.getPackedPositionType(0L) + 7;
        char key2 = (char) (android.os.Process.myPid() >> 22);
        Object[] text2 = new Object[1];
        decodeString(start2, length2, key2, text2);
        logDebug(builder1.append(((String) text2[0]).intern()).append(value).toString());
        ParameterValidator.validateFileNumber(fileNo);
        int start3 = ImageFormat.getBitsPerPixel(0) + 2688;
        int length3 = (ViewConfiguration.getLongPressTimeout() >> 16) + 43;
        char key3 = (char) (37648 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
        Object[] text3 = new Object[1];
        decodeString(start3, length3, key3, text3);
        ParameterValidator.validateNonNegative(value, ((String) text3[0]).intern());
        MFPDESFireFile.FileSettings fileSettings = getFileSettings(fileNo);
        ParameterValidator.validateValueFile(fileNo, fileSettings);
        // As in credit, the byte cast keeps only the low 8 bits, so it relies on
        // validateFileNumber having run first.
        MIFAREPrimeCommandController.INS.executeCommand(new DESFireLightDebitOperationCommand((byte) fileNo, value,
                fileSettings));
        int start4 = 2790 - Color.argb(0, 0, 0, 0);
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        int length4 = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 24;
        char key4 = (char) (8075 - (ViewConfiguration.getTouchSlop() >> 8));
        Object[] text4 = new Object[1];
        decodeString(start4, length4, key4, text4);
        logDebug(((String) text4[0]).intern());
        // Like credit, this reads lastSequence and writes sequence.
        int next = lastSequence + 65;
        sequence = next % 128;
        int parity = next % 2;
    }

    @Override
    public void limitedCredit(int fileNo, int value) {
        int padding = 2 % 2;
        StringBuilder builder = new StringBuilder();
        int start1 = 2813 - ExpandableListView.getPackedPositionGroup(0L);
        int length1 = View.getDefaultSize(0, 0) + 45;
        float scrollFriction = ViewConfiguration.getScrollFriction();
        char key1 = (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 33833);
        Object[] text1 = new Object[1];
        decodeString(start1, length1, key1, text1);
        StringBuilder builder1 = builder.append(((String) text1[0]).intern()).append(fileNo);
        int start2 = 2680 - TextUtils.indexOf("", "");
        int length2 = TextUtils.getOffsetAfter("", 0) + 7;
        char key2 = (char) (TextUtils.lastIndexOf("", '0', 0) + 1);
        Object[] text2 = new Object[1];
        decodeString(start2, length2, key2, text2);
        logDebug(builder1.append(((String) text2[0]).intern()).append(value).toString());
        ParameterValidator.validateFileNumber(fileNo);
        int start3 = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 2687;
        int length3 = 42 - android.os.Process.getGidForName("");
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        char key3 = (char) (37649 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
        Object[] text3 = new Object[1];
        decodeString(start3, length3, key3, text3);
        ParameterValidator.validateNonNegative(value, ((String) text3[0]).intern());
        MFPDESFireFile.FileSettings fileSettings = getFileSettings(fileNo);
        ParameterValidator.validateValueFile(fileNo, fileSettings);
        // This cast throws ClassCastException unless the settings object is a ValueFileSettings.
        // It runs after validateValueFile, and both the limited-credit check and the command below
        // need the narrowed type.
        MFPDESFireFile.ValueFileSettings valueFileSettings = (MFPDESFireFile.ValueFileSettings) fileSettings;
        // Limited credit is refused here unless the file's settings enable it. The flag is logged
        // only for files that pass.
        ParameterValidator.validateLimitedCreditValueEnabled(valueFileSettings);
        StringBuilder builder2 = new StringBuilder();
        int start4 = 2858 - KeyEvent.getDeadChar(0, 0);
        int length4 = 31 - TextUtils.indexOf("", "");
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        char key4 = (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1);
        Object[] text4 = new Object[1];
        decodeString(start4, length4, key4, text4);
        logDebug(builder2.append(((String) text4[0]).intern())
                .append(valueFileSettings.isLimitedCreditValueEnabled()).toString());
        // This passes the narrowed valueFileSettings, not the general fileSettings.
        MIFAREPrimeCommandController.INS.executeCommand(new DESFireLightLimitedCreditOperationCommand((byte) fileNo,
                value, valueFileSettings));
        int start5 = View.MeasureSpec.makeMeasureSpec(0, 0) + 2889;
        int length5 = 35 - View.MeasureSpec.getMode(0);
        char key5 = (char) (TextUtils.lastIndexOf("", '0') + 1);
        Object[] text5 = new Object[1];
        decodeString(start5, length5, key5, text5);
        logDebug(((String) text5[0]).intern());
        // This method reads sequence and writes lastSequence, the reverse of credit and debit, so
        // each field is stepped from the other.
        int next = sequence + 107;
        lastSequence = next % 128;
        int parity = next % 2;
    }

    @Override
    public byte[] readRecords(int fileNo, int offset, int size) {
        int padding = 2 % 2;
        StringBuilder builder = new StringBuilder();
        int start1 = 2924 - (ViewConfiguration.getJumpTapTimeout() >> 16);
        int length1 = Color.blue(0) + 57;
        char key1 = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
        Object[] text1 = new Object[1];
        decodeString(start1, length1, key1, text1);
        StringBuilder builder1 = builder.append(((String) text1[0]).intern()).append(fileNo);
        int start2 = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 2981;
        int length2 = KeyEvent.getDeadChar(0, 0) + 15;
        float maxVolume = AudioTrack.getMaxVolume();
        char key2 = (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1);
        Object[] text2 = new Object[1];
        decodeString(start2, length2, key2, text2);
        StringBuilder builder2 = builder1.append(((String) text2[0]).intern()).append(offset);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int start3 = 2997 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
        int length3 = (ViewConfiguration.getFadingEdgeLength() >> 16) + 14;
        char key3 = (char) (17143 - AndroidCharacter.getMirror('0'));
        Object[] text3 = new Object[1];
        decodeString(start3, length3, key3, text3);
        logDebug(builder2.append(((String) text3[0]).intern()).append(size).toString());
        ParameterValidator.validateFileNumber(fileNo);
        int start4 = KeyEvent.keyCodeFromString("") + 3010;
        int length4 = AndroidCharacter.getMirror('0') - 35;
        char key4 = (char) (KeyEvent.getMaxKeyCode() >> 16);
        Object[] text4 = new Object[1];
        decodeString(start4, length4, key4, text4);
        ParameterValidator.validateNonNegative(offset, ((String) text4[0]).intern());
        int start5 = 3023 - KeyEvent.getDeadChar(0, 0);
        int length5 = 12 - Color.blue(0);
        char key5 = (char) TextUtils.getCapsMode("", 0, 0);
        Object[] text5 = new Object[1];
        decodeString(start5, length5, key5, text5);
        ParameterValidator.validateNonNegative(size, ((String) text5[0]).intern());
        // Settings are fetched once and handed to the four-argument overload. That overload checks
        // fileNo, offset and size again because it is also a public entry point.
        byte[] recordData = readRecords(fileNo, offset, size, getFileSettings(fileNo));
        int next = sequence + 39;
        lastSequence = next % 128;
        int parity = next % 2;
        return recordData;
    }

    @Override
    public byte[] readRecords(int fileNo, int offset, int size, MFPDESFireFile.FileSettings settings) {
        int padding = 2 % 2;
        StringBuilder builder = new StringBuilder();
        float minVolume = AudioTrack.getMinVolume();
        int start1 = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 3035;
        int length1 = 36 - TextUtils.getCapsMode("", 0, 0);
        char key1 = (char) (KeyEvent.getDeadChar(0, 0) + 32700);
        Object[] text1 = new Object[1];
        decodeString(start1, length1, key1, text1);
        StringBuilder builder1 = builder.append(((String) text1[0]).intern()).append(fileNo);
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        int start2 = 2981 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
        int length2 = View.MeasureSpec.getMode(0) + 15;
        char key2 = (char) (ViewConfiguration.getEdgeSlop() >> 16);
        Object[] text2 = new Object[1];
        decodeString(start2, length2, key2, text2);
        StringBuilder builder2 = builder1.append(((String) text2[0]).intern()).append(offset);
        int start3 = TextUtils.getTrimmedLength("") + 2996;
        int length3 = 13 - TextUtils.indexOf("", '0', 0, 0);
        char key3 = (char) (TextUtils.lastIndexOf("", '0') + 17096);
        Object[] text3 = new Object[1];
        decodeString(start3, length3, key3, text3);
        StringBuilder builder3 = builder2.append(((String) text3[0]).intern()).append(size);
        int start4 = TextUtils.indexOf("", '0', 0, 0) + 3072;
        float complexToFloat = TypedValue.complexToFloat(0);
        int length4 = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 15;
        char key4 = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
        Object[] text4 = new Object[1];
        decodeString(start4, length4, key4, text4);
        logDebug(builder3.append(((String) text4[0]).intern()).append(settings).toString());
        ParameterValidator.validateFileNumber(fileNo);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int start5 = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 3009;
        float complexToFloat1 = TypedValue.complexToFloat(0);
        int length5 = (complexToFloat1 > 0.0F ? 1 : complexToFloat1 == 0.0F ? 0 : -1) + 13;
        char key5 = (char) View.getDefaultSize(0, 0);
        Object[] text5 = new Object[1];
        decodeString(start5, length5, key5, text5);
        ParameterValidator.validateNonNegative(offset, ((String) text5[0]).intern());
        int start6 = 3023 - Gravity.getAbsoluteGravity(0, 0);
        int length6 = KeyEvent.normalizeMetaState(0) + 12;
        char key6 = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        Object[] text6 = new Object[1];
        decodeString(start6, length6, key6, text6);
        ParameterValidator.validateNonNegative(size, ((String) text6[0]).intern());
        // The record-file check comes before the communication mode and access bytes are read out
        // for the six-argument overload.
        ParameterValidator.validateFileSettingsForRecordFile(settings);
        byte[] recordData = readRecords(fileNo, offset, size, settings.getCommunicationMode(),
                settings.getReadAccess(), settings.getReadWriteAccess());
        int next = sequence + 15;
        lastSequence = next % 128;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return recordData;
    }

    @Override
    public byte[] readRecords(int fileNo, int offset, int size, MFPCard.CommunicationMode comm_mode,
                              byte read_access, byte readwrite_access) {
        int padding = 2 % 2;
        StringBuilder builder = new StringBuilder();
        // Color.rgb(0, 0, 0) is -16777216, so start1 is 3035. The four-argument overload also gets
        // 3035 when the minimum volume is 0.0.
        int start1 = -16774181 - Color.rgb(0, 0, 0);
        float maxVolume = AudioTrack.getMaxVolume();
        int length1 = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 35;
        char key1 = (char) (32700 - TextUtils.getOffsetBefore("", 0));
        Object[] text1 = new Object[1];
        decodeString(start1, length1, key1, text1);
        StringBuilder builder1 = builder.append(((String) text1[0]).intern()).append(fileNo);
        int start2 = 2981 - Color.alpha(0);
        int length2 = 15 - Gravity.getAbsoluteGravity(0, 0);
        char key2 = (char) (-1 - android.os.Process.getGidForName(""));
        Object[] text2 = new Object[1];
        decodeString(start2, length2, key2, text2);
        StringBuilder builder2 = builder1.append(((String) text2[0]).intern()).append(offset);
        int start3 = 2996 - (ViewConfiguration.getScrollBarSize() >> 8);
        int length3 = (android.os.Process.myTid() >> 22) + 14;
        char key3 = (char) (View.MeasureSpec.getMode(0) + 17095);
        Object[] text3 = new Object[1];
        decodeString(start3, length3, key3, text3);
        StringBuilder builder3 = builder2.append(((String) text3[0]).intern()).append(size);
        int start4 = 3085 - MotionEvent.axisFromString("");
        int length4 = 20 - KeyEvent.getDeadChar(0, 0);
        char key4 = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
        Object[] text4 = new Object[1];
        decodeString(start4, length4, key4, text4);
        StringBuilder builder4 = builder3.append(((String) text4[0]).intern()).append(comm_mode);
        int start5 = 3106 - View.MeasureSpec.getMode(0);
        long uptimeMillis = SystemClock.uptimeMillis();
        int length5 = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 13;
        char key5 = (char) View.resolveSize(0, 0);
        Object[] text5 = new Object[1];
        decodeString(start5, length5, key5, text5);
        StringBuilder builder5 = builder4.append(((String) text5[0]).intern()).append(read_access);
        int start6 = Color.blue(0) + 3120;
        float length = PointF.length(0.0F, 0.0F);
        int length6 = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 19;
        char key6 = (char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0));
        Object[] text6 = new Object[1];
        decodeString(start6, length6, key6, text6);
        logDebug(builder5.append(((String) text6[0]).intern()).append(readwrite_access).toString());
        ParameterValidator.validateFileNumber(fileNo);
        int start7 = 3010 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        int length7 = 12 - TextUtils.indexOf("", '0');
        char key7 = (char) (android.os.Process.myTid() >> 22);
        Object[] text7 = new Object[1];
        decodeString(start7, length7, key7, text7);
        ParameterValidator.validateNonNegative(offset, ((String) text7[0]).intern());
        float maxVolume1 = AudioTrack.getMaxVolume();
        int start8 = (maxVolume1 > 0.0F ? 1 : maxVolume1 == 0.0F ? 0 : -1) + 3022;
        int length8 = 12 - Color.argb(0, 0, 0, 0);
        float maxVolume2 = AudioTrack.getMaxVolume();
        char key8 = (char) (1 - (maxVolume2 > 0.0F ? 1 : maxVolume2 == 0.0F ? 0 : -1));
        Object[] text8 = new Object[1];
        decodeString(start8, length8, key8, text8);
        ParameterValidator.validateNonNegative(size, ((String) text8[0]).intern());
        // The communication mode is checked before the access rights and before the command is
        // built.
        ParameterValidator.validateCommunicationMode(comm_mode);
        StringBuilder sb = new StringBuilder();
        int start9 = 3139 - Color.green(0);
        int length9 = TextUtils.lastIndexOf("", '0') + 14;
        char key9 = (char) (TextUtils.lastIndexOf("", '0') + 25891);
        Object[] text9 = new Object[1];
        decodeString(start9, length9, key9, text9);
        // The message is built from read_access, and readwrite_access is passed as the second
        // argument.
        ParameterValidator.validateAccessRights(sb.append(((String) text9[0]).intern()).append(read_access).toString(),
                readwrite_access);
        // The command result is cast to byte[]; any other type throws ClassCastException here. The
        // data is logged as hex before it is returned.
        byte[] data = (byte[]) MIFAREPrimeCommandController.INS.executeCommand(
                new MFPReadRecordCommand(fileNo, offset, size, comm_mode, read_access, readwrite_access));
        StringBuilder builder7 = new StringBuilder();
        float complexToFloat = TypedValue.complexToFloat(0);
        int start10 = 3152 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
        int length10 = AndroidCharacter.getMirror('0') - 26;
        char key10 = (char) (Color.argb(0, 0, 0, 0) + 24221);
        Object[] text10 = new Object[1];
        decodeString(start10, length10, key10, text10);
        logDebug(builder7.append(((String) text10[0]).intern()).append(CustomModules.getUtility().byteToHexString(data))
                .toString());
        // This reads lastSequence and writes sequence, like credit and debit, while its three- and
        // four-argument callers do the reverse.
        int next = lastSequence + 121;
        sequence = next % 128;
        int parity = next % 2;
        return data;
    }

    @Override
    public void writeRecord(int fileNo, int offset, byte[] data) {
        int padding = 2 % 2;
        StringBuilder builder = new StringBuilder();
        int start1 = ExpandableListView.getPackedPositionChild(0L) + 3175;
        int length1 = (ViewConfiguration.getFadingEdgeLength() >> 16) + 58;
        // Color.rgb(0, 0, 0) is -16777216, so key1 is 11872, which fits in a char.
        char key1 = (char) (-16765344 - Color.rgb(0, 0, 0));
        Object[] text1 = new Object[1];
        decodeString(start1, length1, key1, text1);
        StringBuilder builder1 = builder.append(((String) text1[0]).intern()).append(fileNo);
        int start2 = 3232 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
        int length2 = 17 - TextUtils.indexOf("", "", 0, 0);
        char key2 = (char) (android.os.Process.getGidForName("") + 63405);
        Object[] text2 = new Object[1];
        decodeString(start2, length2, key2, text2);
        StringBuilder builder2 = builder1.append(((String) text2[0]).intern()).append(offset);
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        // This compares against -1 rather than 0, so any thread time of 0 or more gives 1 and
        // start3 becomes 3249.
        int start3 = 3250 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
        int length3 = MotionEvent.axisFromString("") + 8;
        char key3 = (char) (ViewConfiguration.getDoubleTapTimeout() >> 16);
        Object[] text3 = new Object[1];
        decodeString(start3, length3, key3, text3);
        logDebug(builder2.append(((String) text3[0]).intern()).append(CustomModules.getUtility().byteToHexString(data))
                .toString());
        ParameterValidator.validateFileNumber(fileNo);
        int start4 = KeyEvent.getDeadChar(0, 0) + 2505;
        int length4 = 6 - (KeyEvent.getMaxKeyCode() >> 16);
        char key4 = (char) (TextUtils.indexOf("", '0', 0, 0) + 39046);
        Object[] text4 = new Object[1];
        decodeString(start4, length4, key4, text4);
        ParameterValidator.validateNonNegative(offset, ((String) text4[0]).intern());
        // This is the only check on data; it runs after the data has already been logged as hex.
        ParameterValidator.validateNullOrEmpty(data);
        // Settings are read only after fileNo and offset have passed and data has been checked.
        // They go to the four-argument writeRecord.
        writeRecord(fileNo, offset, data, getFileSettings(fileNo));
        int next = sequence + 51;
        lastSequence = next % 128;
        int parity = next % 2;
    }

}
