package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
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
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.PICCException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IKeyData;

/**
 * <code>DESFireEV3</code> class
 */
class DESFireEV3 extends DESFireEV2 implements IDESFireEV3 {
    /**
     * Static counters shared by every instance. Each pass steps one of them by a constant and
     * keeps it in 0..127 with % 128, and several branches below depend on whether the stepped
     * value is odd or even.
     */
    private static int AndroidApduHandler;
    private static int apduExchange = 1;

    /**
     * Checks the card's status for a proximity check command and throws the matching exception on an error.
     */
    private void invalidPCResponse(byte[] response, byte command, byte sw1, byte sw2) {
        int zero = 2 % 2;
        // A null response is rejected up front with InvalidResponseLengthException. For any
        // non-null response the method either returns normally or throws PICCException.
        if (response != null) {
            // The command set decides where the status byte lives. In Native mode it is the second
            // response byte; in ISO mode it is SW2, and it is only checked when SW1 matches.
            switch (mCmdSet) {
                case Native:
                    {
                        // Native mode reads response[1], so a non-null response needs at least two
                        // bytes here.
                        byte status = (byte) response[1];
                        // -112 is 0x90 read as a signed byte. With that status nothing else is
                        // examined, whatever the command.
                        if (status == -112) {
                            return;
                        }
                        // -16 is command byte 0xF0. Statuses 11 (0x0B) and 12 (0x0C) each throw
                        // with their own message; any other status leaves the switch and the
                        // method returns normally.
                        if (command == -16) {
                            int counter = AndroidApduHandler + 113;
                            apduExchange = counter % 128;
                            int parity = counter % 2;
                            if (status != 11) {
                                if (status != 12) {
                                    break;
                                }
                                char key = (char) (ViewConfiguration.getLongPressTimeout() >> 16);
                                int offset = (android.os.Process.myPid() >> 22) + 3480;
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                int length = 37 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
                                // decodeString hands its text back through this one-element array,
                                // not through a return value.
                                Object[] result = new Object[1];
                                decodeString(key, offset, length, result);
                                String message = ((String) result[0]).intern();
                                throw new PICCException(message);
                            }
                            char key = (char) (-1 - MotionEvent.axisFromString(""));
                            int offset = 3404 - TextUtils.indexOf("", "");
                            int length = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 76;
                            Object[] result = new Object[1];
                            decodeString(key, offset, length, result);
                            String message = ((String) result[0]).intern();
                            throw new PICCException(message);
                        }
                        // -14 is command byte 0xF2. A response of exactly 8 bytes is accepted
                        // without looking at the status. For any other length, statuses 11, 12, 7
                        // and -54 (0xCA) each map to their own PICCException, and the rest return
                        // normally.
                        if (command == -14) {
                            if (response.length != 8) {
                                if (status != 11) {
                                    if (status != 12) {
                                        if (status != 7) {
                                            if (status != -54) {
                                                break;
                                            }
                                            char key = (char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 21648);
                                            float maxVolume = AudioTrack.getMaxVolume();
                                            int offset = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 3637;
                                            int length = 49 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                                            Object[] result = new Object[1];
                                            decodeString(key, offset, length, result);
                                            String message = ((String) result[0]).intern();
                                            throw new PICCException(message);
                                        }
                                        char key = (char) TextUtils.getOffsetAfter("", 0);
                                        int offset = TextUtils.indexOf("", '0', 0) + 3594;
                                        int length = 45 - Gravity.getAbsoluteGravity(0, 0);
                                        Object[] result = new Object[1];
                                        decodeString(key, offset, length, result);
                                        String message = ((String) result[0]).intern();
                                        throw new PICCException(message);
                                    }
                                    char key = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                                    int offset = TextUtils.indexOf("", "", 0) + 3534;
                                    int length = 58 - ExpandableListView.getPackedPositionChild(0L);
                                    Object[] result = new Object[1];
                                    decodeString(key, offset, length, result);
                                    String message = ((String) result[0]).intern();
                                    throw new PICCException(message);
                                }
                                char key = (char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0));
                                int offset = 3516 - View.MeasureSpec.getSize(0);
                                int length = Color.argb(0, 0, 0, 0) + 18;
                                Object[] result = new Object[1];
                                decodeString(key, offset, length, result);
                                String message = ((String) result[0]).intern();
                                throw new PICCException(message);
                            }
                            break;
                        }
                        // -3 is command byte 0xFD. It recognises 11, 12 and -54; every other
                        // status returns normally.
                        if (command == -3) {
                            int counter = AndroidApduHandler + 49;
                            apduExchange = counter % 128;
                            int parity = counter % 2;
                            if (status != 11) {
                                if (status != 12) {
                                    if (status != -54) {
                                        break;
                                    }
                                    char key = (char) (TextUtils.indexOf("", "", 0, 0) + 21648);
                                    int offset = 3638 - (ViewConfiguration.getWindowTouchSlop() >> 8);
                                    int length = 49 - (ViewConfiguration.getEdgeSlop() >> 16);
                                    Object[] result = new Object[1];
                                    decodeString(key, offset, length, result);
                                    String message = ((String) result[0]).intern();
                                    throw new PICCException(message);
                                }
                                float complexToFloat = TypedValue.complexToFloat(0);
                                char key = (char) (19012 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1));
                                int offset = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 3687;
                                double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                int length = (convertQuartSecToDecDegrees > 0.0 ? 1
                                        : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 36;
                                Object[] result = new Object[1];
                                decodeString(key, offset, length, result);
                                String message = ((String) result[0]).intern();
                                throw new PICCException(message);
                            }
                            char key = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                            int offset = 3516 - (ViewConfiguration.getEdgeSlop() >> 16);
                            int length = (ViewConfiguration.getTapTimeout() >> 16) + 18;
                            Object[] result = new Object[1];
                            decodeString(key, offset, length, result);
                            String message = ((String) result[0]).intern();
                            throw new PICCException(message);
                        }
                        // Commands other than 0xF0, 0xF2 and 0xFD get no status check in Native
                        // mode.
                        break;
                    }
                case ISO:
                    {
                        byte status = (byte) sw2;
                        // -111 is 0x91 read as a signed byte. With any other SW1 the status is not
                        // checked and the method returns.
                        if ((byte) sw1 == -111) {
                            // Same status mapping as the Native branch for 0xF0, with SW2 as the
                            // status.
                            if (command == -16) {
                                if (status != 11) {
                                    if (status != 12) {
                                        break;
                                    }
                                    char key = (char) (-1 - TextUtils.lastIndexOf("", '0'));
                                    int offset = 3480 - TextUtils.indexOf("", "", 0);
                                    int length = 35 - TextUtils.lastIndexOf("", '0', 0);
                                    Object[] result = new Object[1];
                                    decodeString(key, offset, length, result);
                                    String message = ((String) result[0]).intern();
                                    throw new PICCException(message);
                                }
                                char key = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
                                float minVolume = AudioTrack.getMinVolume();
                                int offset = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 3404;
                                int length = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 76;
                                Object[] result = new Object[1];
                                decodeString(key, offset, length, result);
                                String message = ((String) result[0]).intern();
                                throw new PICCException(message);
                            }
                            // For 0xF2 a response of the expected length skips the status check.
                            // Otherwise 11, 12, 7 and -54 each throw, and other statuses return
                            // normally.
                            if (command == -14) {
                                int counter = apduExchange + 3;
                                AndroidApduHandler = counter % 128;
                                if (counter % 2 != 0 ? response.length != 21 : response.length != 8) {
                                    if (status != 11) {
                                        if (status != 12) {
                                            if (status != 7) {
                                                if (status != -54) {
                                                    break;
                                                }
                                                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                                char key = (char) (21649 - (globalActionKeyTimeout < 0L ? -1
                                                        : globalActionKeyTimeout == 0L ? 0 : 1));
                                                float scrollFriction = ViewConfiguration.getScrollFriction();
                                                int offset = 3639
                                                        - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
                                                int length = (ViewConfiguration.getTouchSlop() >> 8) + 49;
                                                Object[] result = new Object[1];
                                                decodeString(key, offset, length, result);
                                                String message = ((String) result[0]).intern();
                                                throw new PICCException(message);
                                            }
                                            char key = (char) TextUtils.getOffsetAfter("", 0);
                                            float complexToFloat = TypedValue.complexToFloat(0);
                                            int offset = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)
                                                    + 3593;
                                            int length = 44 - android.os.Process.getGidForName("");
                                            Object[] result = new Object[1];
                                            decodeString(key, offset, length, result);
                                            String message = ((String) result[0]).intern();
                                            throw new PICCException(message);
                                        }
                                        char key = (char) (-16777216 - Color.rgb(0, 0, 0));
                                        int offset = 3533 - TextUtils.lastIndexOf("", '0');
                                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                        int length = 60
                                                - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
                                        Object[] result = new Object[1];
                                        decodeString(key, offset, length, result);
                                        String message = ((String) result[0]).intern();
                                        throw new PICCException(message);
                                    }
                                    char key = (char) (ViewConfiguration.getTapTimeout() >> 16);
                                    int offset = 3516 - Color.green(0);
                                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                    int length = 18
                                            - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
                                    Object[] result = new Object[1];
                                    decodeString(key, offset, length, result);
                                    String message = ((String) result[0]).intern();
                                    throw new PICCException(message);
                                }
                                break;
                            }
                            // For 0xFD the same three statuses as in Native mode are recognised.
                            if (command == -3) {
                                if (status != 11) {
                                    if (status != 12) {
                                        if (status != -54) {
                                            break;
                                        }
                                        char key = (char) (View.MeasureSpec.getSize(0) + 21648);
                                        int offset = 3638 - Color.argb(0, 0, 0, 0);
                                        int length = 49 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                                        Object[] result = new Object[1];
                                        decodeString(key, offset, length, result);
                                        String message = ((String) result[0]).intern();
                                        throw new PICCException(message);
                                    }
                                    char key = (char) (19012 - (ViewConfiguration.getLongPressTimeout() >> 16));
                                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                    int offset = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)
                                            + 3687;
                                    float scrollFriction = ViewConfiguration.getScrollFriction();
                                    int length = 37 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
                                    Object[] result = new Object[1];
                                    decodeString(key, offset, length, result);
                                    String message = ((String) result[0]).intern();
                                    throw new PICCException(message);
                                }
                                char key = (char) (ViewConfiguration.getScrollBarSize() >> 8);
                                int offset = 3515 - TextUtils.lastIndexOf("", '0');
                                int length = 17 - android.os.Process.getGidForName("");
                                Object[] result = new Object[1];
                                decodeString(key, offset, length, result);
                                String message = ((String) result[0]).intern();
                                throw new PICCException(message);
                            }
                        }
                        break;
                    }
                default:
                    break;
            }
            return;
        }
        // Reached only for a null response.
        char key = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
        int offset = ExpandableListView.getPackedPositionGroup(0L) + 3378;
        int length = 26 - Color.blue(0);
        Object[] result = new Object[1];
        decodeString(key, offset, length, result);
        String message = ((String) result[0]).intern();
        throw new InvalidResponseLengthException(message);
    }

    /**
     * Every call throws UsageException; neither the key data nor the option is read.
     */
    @Override
    public void proximityCheck(IKeyData keyData, int option) {
        int zero = 2 % 2;
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        char key = (char) (1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
        int offset = 3723 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        int length = 68 - android.os.Process.getGidForName("");
        Object[] result = new Object[1];
        decodeString(key, offset, length, result);
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    @Override
    public void writeRecord(int fileNo, int offset, byte[] data) {
        int zero = 2 % 2;
        // Checks the arguments, loads the file settings and writes only to record files, using the
        // communication settings looked up for command byte 59 (0x3B). Any
        // ArrayIndexOutOfBoundsException raised on the way, including from the write itself, ends
        // in InvalidResponseLengthException.
        int counter = apduExchange + 27;
        AndroidApduHandler = counter % 128;
        int parity = counter % 2;
        failed: {
            DESFireEV3File.EV3FileSettings desFireEV3FileSettings;
            ArrayIndexOutOfBoundsException e;
            isRecordFile: {
                try {
                    // The arguments are checked before the settings lookup, so bad input is
                    // reported without touching the file settings.
                    verifyWriteRecordParameters(data, fileNo, offset);
                    desFireEV3FileSettings = getDESFireEV3FileSettings(fileNo);
                    // No settings for this file number means the write cannot go ahead, so it is
                    // refused with UsageException.
                    if (desFireEV3FileSettings == null) {
                        char key = (char) (android.os.Process.myTid() >> 22);
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        int stringOffset = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 3791;
                        int length = 39 - Color.red(0);
                        Object[] result = new Object[1];
                        decodeString(key, stringOffset, length, result);
                        String message = ((String) result[0]).intern();
                        throw new UsageException(message);
                    }
                    // Cyclic record files go straight to the write.
                    if (desFireEV3FileSettings.type == DESFireEV3File.EV3FileType.RecordCyclic) {
                        break isRecordFile;
                    }
                } catch (ArrayIndexOutOfBoundsException e1) {
                    e = e1;
                    break failed;
                }
                int nextCounter = apduExchange + 49;
                AndroidApduHandler = nextCounter % 128;
                int nextParity = nextCounter % 2;
                notRecordFile: {
                    DESFireEV3File.EV3FileType type;
                    DESFireEV3File.EV3FileType linearType;
                    try {
                        if (nextParity == 0) {
                            // Linear record files also go to the write; any other file type breaks
                            // out to the UsageException below.
                            if (desFireEV3FileSettings.type == DESFireEV3File.EV3FileType.RecordLinear) {
                                break isRecordFile;
                            }
                            break notRecordFile;
                        }
                        type = desFireEV3FileSettings.type;
                        linearType = DESFireEV3File.EV3FileType.RecordLinear;
                    } catch (ArrayIndexOutOfBoundsException e1) {
                        e = e1;
                        break failed;
                    }
                    try {
                        try {
                            int quotient = 11 / 0;
                        } catch (ArrayIndexOutOfBoundsException e1) {
                            e = e1;
                            break failed;
                        }
                    } catch (Throwable e1) {
                        throw e1;
                    }
                    try {
                        if (type == linearType) {
                            break isRecordFile;
                        }
                    } catch (ArrayIndexOutOfBoundsException e1) {
                        e = e1;
                        break failed;
                    }
                }
                // Reached for file types that are not record files.
                try {
                    char key = (char) (42917 - TextUtils.indexOf("", "", 0));
                    int stringOffset = 3831 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
                    int length = (ViewConfiguration.getTouchSlop() >> 8) + 45;
                    Object[] result = new Object[1];
                    decodeString(key, stringOffset, length, result);
                    String message = ((String) result[0]).intern();
                    throw new UsageException(message);
                } catch (ArrayIndexOutOfBoundsException e1) {
                    e = e1;
                    break failed;
                }
            }
            try {
                // The communication settings are resolved from the file's own settings, so each
                // file is written in the mode it was created with.
                writeRecord(fileNo, offset, data, getCorrectCommunicationSettingsApplied(desFireEV3FileSettings, (byte) 59));
            } catch (ArrayIndexOutOfBoundsException e1) {
                e = e1;
                break failed;
            }
            int lastCounter = AndroidApduHandler + 67;
            apduExchange = lastCounter % 128;
            int lastParity = lastCounter % 2;
            return;
        }
        // Reached only through the failed label, after an ArrayIndexOutOfBoundsException. Only the
        // message of InvalidResponseLengthException reaches the caller, not the caught exception.
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        char key = (char) (1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
        int stringOffset = 603 - (ViewConfiguration.getPressedStateDuration() >> 16);
        int length = 19 - Color.argb(0, 0, 0, 0);
        Object[] result = new Object[1];
        decodeString(key, stringOffset, length, result);
        String message = ((String) result[0]).intern();
        throw new InvalidResponseLengthException(message);
    }

    /**
     * Checks run in a fixed order, each with its own UsageException message: data null, data
     * empty, file number out of range, then negative offset.
     */
    private void verifyWriteRecordParameters(byte[] data, int fileNo, int offset) {
        int zero = 2 % 2;
        int counter = apduExchange + 3;
        int nextCounter = counter % 128;
        AndroidApduHandler = nextCounter;
        if (counter % 2 != 0) {
            throw null;
        }
        if (data != null) {
            if (data.length != 0) {
                // Only the low seven bits of the file number are tested. For example, 0x85 passes
                // as file 5, while 32 (0x20) is rejected.
                if ((fileNo & 0x7f) <= 31) {
                    // An offset of 0 is allowed, and no upper bound on the offset is checked here.
                    if (offset >= 0) {
                        nextCounter += 89;
                        apduExchange = nextCounter % 128;
                        if (nextCounter % 2 == 0) {
                            ((Object) null).hashCode();
                            throw null;
                        }
                        return;
                    }
                    float minVolume = AudioTrack.getMinVolume();
                    char key = (char) (15687 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
                    int stringOffset = Color.green(0) + 4001;
                    int length = View.getDefaultSize(0, 0) + 48;
                    Object[] result = new Object[1];
                    decodeString(key, stringOffset, length, result);
                    String message = ((String) result[0]).intern();
                    throw new UsageException(message);
                }
                char key = (char) (22369 - TextUtils.getTrimmedLength(""));
                int stringOffset = 3938 - View.combineMeasuredStates(0, 0);
                int length = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 63;
                Object[] result = new Object[1];
                decodeString(key, stringOffset, length, result);
                String message = ((String) result[0]).intern();
                throw new UsageException(message);
            }
            char key = (char) (Color.blue(0) + 43897);
            int stringOffset = TextUtils.indexOf("", '0', 0) + 3900;
            int length = TextUtils.indexOf("", "") + 39;
            Object[] result = new Object[1];
            decodeString(key, stringOffset, length, result);
            String message = ((String) result[0]).intern();
            throw new UsageException(message);
        }
        char key = (char) Color.red(0);
        int stringOffset = 3876 - View.MeasureSpec.getSize(0);
        int length = 23 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        Object[] result = new Object[1];
        decodeString(key, stringOffset, length, result);
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    @Override
    public void clearRecordFile(int fileNo) {
        int zero = 2 % 2;
        // Same shape as writeRecord: the file must have settings and be a record file before the
        // clear is sent. The communication settings are looked up for command byte -21 (0xEB).
        failed: {
            DESFireEV3File.EV3FileSettings desFireEV3FileSettings;
            ArrayIndexOutOfBoundsException e;
            isRecordFile: {
                try {
                    desFireEV3FileSettings = getDESFireEV3FileSettings(fileNo);
                    // An unknown file number gives UsageException before anything is sent to the
                    // card.
                    if (desFireEV3FileSettings == null) {
                        char key = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1);
                        int offset = 3792 - Color.blue(0);
                        int length = Color.green(0) + 39;
                        Object[] result = new Object[1];
                        decodeString(key, offset, length, result);
                        String message = ((String) result[0]).intern();
                        throw new UsageException(message);
                    }
                    // Cyclic record files go straight to the clear.
                    if (desFireEV3FileSettings.type == DESFireEV3File.EV3FileType.RecordCyclic) {
                        break isRecordFile;
                    }
                } catch (ArrayIndexOutOfBoundsException e1) {
                    e = e1;
                    break failed;
                }
                int counter = apduExchange + 35;
                AndroidApduHandler = counter % 128;
                int parity = counter % 2;
                try {
                    if (parity == 0) {
                        // In this branch a linear record file proceeds and any other file type
                        // throws UsageException.
                        if (desFireEV3FileSettings.type == DESFireEV3File.EV3FileType.RecordLinear) {
                            break isRecordFile;
                        }
                        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        char key = (char) ((convertQuartSecToDecDegrees > 0.0 ? 1
                                : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 42917);
                        int offset = (android.os.Process.myPid() >> 22) + 3831;
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        int length = 46 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
                        Object[] result = new Object[1];
                        decodeString(key, offset, length, result);
                        String message = ((String) result[0]).intern();
                        throw new UsageException(message);
                    }
                    DESFireEV3File.EV3FileType type = desFireEV3FileSettings.type;
                    DESFireEV3File.EV3FileType linearType = DESFireEV3File.EV3FileType.RecordLinear;
                } catch (ArrayIndexOutOfBoundsException e1) {
                    e = e1;
                    break failed;
                }
                try {
                    try {
                        throw null;
                    } catch (ArrayIndexOutOfBoundsException e1) {
                        e = e1;
                        break failed;
                    }
                } catch (Throwable e1) {
                    throw e1;
                }
            }
            try {
                // -21 is 0xEB read as a signed byte.
                clearRecordFile(fileNo, getCorrectCommunicationSettingsApplied(desFireEV3FileSettings, (byte) -21));
            } catch (ArrayIndexOutOfBoundsException e1) {
                e = e1;
                break failed;
            }
            int lastCounter = AndroidApduHandler + 51;
            apduExchange = lastCounter % 128;
            int lastParity = lastCounter % 2;
            return;
        }
        // Reached only after an ArrayIndexOutOfBoundsException in the steps above, which is
        // reported as InvalidResponseLengthException.
        char key = (char) (ViewConfiguration.getLongPressTimeout() >> 16);
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int offset = 604 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
        int length = 19 - Color.red(0);
        Object[] result = new Object[1];
        decodeString(key, offset, length, result);
        String message = ((String) result[0]).intern();
        throw new InvalidResponseLengthException(message);
    }
}
