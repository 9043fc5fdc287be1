package com.ralvelor.nfclib.ultralight;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.analytics.AnalyticsTracker;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.ndef.INdefMessage;
import java.util.Arrays;

public class Ultralight implements IUltralight {
    private static int callCounter = 1;
    private static int savedCounter;

    CustomModules modules;
    int startPage, pageStep, userMemory, totalMemory;
    byte[] cachedBytes = null;
    CardType cardType = CardType.UnknownCard;

    @Override
    public void formatT2T(int pageReadWriteAccess, byte keyB, byte keyA) {
        int i = 2 % 2;
        ILogger logger = modules.getLogger();
        Object[] objArr = new Object[1];
        decryptText(31 - (KeyEvent.getMaxKeyCode() >> 16), 10 - Color.argb(0, 0, 0, 0), (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 10811), objArr);
        String str = ((String) objArr[0]).intern();
        float scrollFriction = ViewConfiguration.getScrollFriction();
        Object[] objArr2 = new Object[1];
        decryptText(1182 - KeyEvent.getDeadChar(0, 0), (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 26, (char) (14468 - (ViewConfiguration.getEdgeSlop() >> 16)), objArr2);
        StringBuilder append = new StringBuilder().append(((String) objArr2[0]).intern()).append(pageReadWriteAccess);
        Object[] objArr3 = new Object[1];
        decryptText((android.os.Process.myPid() >> 22) + 1209, 15 - (android.os.Process.myTid() >> 22), (char) (android.os.Process.getThreadPriority(0) + 20 >> 6), objArr3);
        StringBuilder append2 = append.append(((String) objArr3[0]).intern()).append(keyB);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        float maxVolume = AudioTrack.getMaxVolume();
        Object[] objArr4 = new Object[1];
        decryptText((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 1223, (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 15, (char) Drawable.resolveOpacity(0, 0), objArr4);
        logger.log(ILogger.LogLevel.DEBUG, str, append2.append(((String) objArr4[0]).intern()).append(keyA).toString());
        checkWriteAccess();
        // Capability container: magic 0xE1, version 1.0, data area size in units of 8 bytes, access bits
        writePage(3, new byte[]{-31, 16, CustomModules.getUtility().intToBytes(pageReadWriteAccess / 8, 1)[0], (byte) (keyB | keyA)});
        writePage(4, new byte[]{});
        writePage(5, new byte[]{});
        int i2 = savedCounter + 97;
        callCounter = i2 % 128;
        if (i2 % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    private void checkWriteAccess() {
        int i = 2 % 2;
        int i1 = callCounter + 109;
        savedCounter = i1 % 128;
        if (i1 % 2 != 0 ? (readPage(5)[2] & 0x61) == 0 : (readPage(3)[3] & 0xf) == 0) {
            int i2 = callCounter + 77;
            savedCounter = i2 % 128;
            int i3 = i2 % 2;
            return;
        }
        long uptimeMillis = SystemClock.uptimeMillis();
        Object[] objArr = new Object[1];
        decryptText(1288 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1), 47 - TextUtils.lastIndexOf("", '0', 0, 0), (char) (ViewConfiguration.getPressedStateDuration() >> 16), objArr);
        throw new UsageException(((String) objArr[0]).intern());
    }

    @Override
    public void writeOTPBytes(byte[] otpBytes) {
        int i = 2 % 2;
        int i1 = savedCounter + 37;
        callCounter = i1 % 128;
        int i2 = i1 % 2;
        if (otpBytes.length == 4) {
            writePage(3, otpBytes);
            int i3 = callCounter + 39;
            savedCounter = i3 % 128;
            int i4 = i3 % 2;
            return;
        }
        Object[] objArr = new Object[1];
        decryptText(ExpandableListView.getPackedPositionChild(0L) + 1336, ExpandableListView.getPackedPositionChild(0L) + 30, (char) (ImageFormat.getBitsPerPixel(0) + 1), objArr);
        throw new UsageException(((String) objArr[0]).intern());
    }

    @Override
    public boolean isT2T() {
        int i = 2 % 2;
        int i1 = callCounter + 7;
        savedCounter = i1 % 128;
        int i2 = i1 % 2;
        ILogger logger = modules.getLogger();
        ILogger.LogLevel logLevel = ILogger.LogLevel.DEBUG;
        Object[] objArr = new Object[1];
        decryptText(31 - Color.red(0), 9 - TextUtils.lastIndexOf("", '0', 0, 0), (char) ((ViewConfiguration.getScrollBarSize() >> 8) + 10811), objArr);
        String str = ((String) objArr[0]).intern();
        double quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        float complexToFloat = TypedValue.complexToFloat(0);
        Object[] objArr2 = new Object[1];
        decryptText(1364 - (quartSecDegrees > 0.0 ? 1 : quartSecDegrees == 0.0 ? 0 : -1), 6 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1), (char) (Gravity.getAbsoluteGravity(0, 0) + 52680), objArr2);
        logger.log(logLevel, str, ((String) objArr2[0]).intern());
        byte[] capabilityContainer = readPage(3);
        if (capabilityContainer != null) {
            int i3 = callCounter + 69;
            int i4 = i3 % 128;
            savedCounter = i4;
            int i5 = i3 % 2;
            if (capabilityContainer.length > 4) {
                int i6 = i4 + 87;
                callCounter = i6 % 128;
                int i7 = i6 % 2;
                if (capabilityContainer[0] == -31) {
                    i4 += 27;
                    callCounter = i4 % 128;
                    int i8 = i4 % 2;
                    return true;
                }
                return false;
            }
        }
        int i3 = savedCounter + 33;
        callCounter = i3 % 128;
        if (i3 % 2 == 0) {
            int i4 = 64 / 0;
        }
        return false;
    }

    @Override
    public int getTotalMemory() {
        int i = 2 % 2;
        ILogger logger = modules.getLogger();
        ILogger.LogLevel logLevel = ILogger.LogLevel.DEBUG;
        double quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        long threadTime = SystemClock.currentThreadTimeMillis();
        Object[] objArr = new Object[1];
        decryptText(31 - (quartSecDegrees > 0.0 ? 1 : quartSecDegrees == 0.0 ? 0 : -1), 9 - ImageFormat.getBitsPerPixel(0), (char) ((threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 10810), objArr);
        String str = ((String) objArr[0]).intern();
        float maxVolume = AudioTrack.getMaxVolume();
        Object[] objArr2 = new Object[1];
        decryptText((ViewConfiguration.getJumpTapTimeout() >> 16) + 1370, (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 15, (char) (ExpandableListView.getPackedPositionGroup(0L) + 20432), objArr2);
        logger.log(logLevel, str, ((String) objArr2[0]).intern());
        ILogger logger2 = modules.getLogger();
        ILogger.LogLevel logLevel2 = ILogger.LogLevel.DEBUG;
        Object[] objArr3 = new Object[1];
        decryptText((ViewConfiguration.getJumpTapTimeout() >> 16) + 31, (ViewConfiguration.getKeyRepeatDelay() >> 16) + 10, (char) (10810 - TextUtils.indexOf("", '0', 0, 0)), objArr3);
        String str2 = ((String) objArr3[0]).intern();
        StringBuilder builder = new StringBuilder();
        Object[] objArr4 = new Object[1];
        decryptText(1386 - ExpandableListView.getPackedPositionGroup(0L), View.MeasureSpec.makeMeasureSpec(0, 0) + 19, (char) TextUtils.getOffsetBefore("", 0), objArr4);
        logger2.log(logLevel2, str2, builder.append(((String) objArr4[0]).intern()).append(this.totalMemory).toString());
        int i2 = savedCounter + 115;
        callCounter = i2 % 128;
        if (!(i2 % 2 == 0)) {
            return this.totalMemory;
        }
        throw null;
    }

    @Override
    public int getUserMemory() {
        int i = 2 % 2;
        int i1 = savedCounter + 107;
        callCounter = i1 % 128;
        int i2 = i1 % 2;
        ILogger logger = modules.getLogger();
        ILogger.LogLevel logLevel = ILogger.LogLevel.DEBUG;
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        Object[] objArr = new Object[1];
        decryptText((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 30, 11 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1), (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 10810), objArr);
        String str = ((String) objArr[0]).intern();
        Object[] objArr2 = new Object[1];
        decryptText(1405 - (ViewConfiguration.getPressedStateDuration() >> 16), ImageFormat.getBitsPerPixel(0) + 25, (char) (8947 - Color.alpha(0)), objArr2);
        logger.log(logLevel, str, ((String) objArr2[0]).intern());
        int i3 = this.userMemory;
        int i4 = callCounter + 97;
        savedCounter = i4 % 128;
        int i5 = i4 % 2;
        return i3;
    }

    private int readDataAreaSize() {
        int i = 2 % 2;
        ILogger logger = modules.getLogger();
        ILogger.LogLevel logLevel = ILogger.LogLevel.DEBUG;
        float maxVolume = AudioTrack.getMaxVolume();
        Object[] objArr = new Object[1];
        decryptText(32 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1), 10 - Color.blue(0), (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 10811), objArr);
        String str = ((String) objArr[0]).intern();
        Object[] objArr2 = new Object[1];
        decryptText(1428 - TextUtils.indexOf("", '0', 0, 0), 20 - TextUtils.lastIndexOf("", '0', 0), (char) (KeyEvent.getMaxKeyCode() >> 16), objArr2);
        logger.log(logLevel, str, ((String) objArr2[0]).intern());
        byte[] capabilityContainer = read(3);
        if (capabilityContainer != null) {
            int i1 = callCounter + 35;
            savedCounter = i1 % 128;
            if (i1 % 2 != 0 ? capabilityContainer.length >= 5 : capabilityContainer.length >= 4) {
                // Data area size is stored in units of 8 bytes
                return capabilityContainer[2] << 3;
            }
        }
        int i1 = savedCounter + 59;
        callCounter = i1 % 128;
        if (i1 % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return -1;
    }

    private int getDataAreaEndPage() {
        int i = 2 % 2;
        ILogger logger = modules.getLogger();
        ILogger.LogLevel logLevel = ILogger.LogLevel.DEBUG;
        Object[] objArr = new Object[1];
        decryptText(31 - (ViewConfiguration.getPressedStateDuration() >> 16), 10 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), (char) (Color.blue(0) + 10811), objArr);
        String str = ((String) objArr[0]).intern();
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        Object[] objArr2 = new Object[1];
        decryptText((complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 1450, 32 - (ViewConfiguration.getPressedStateDuration() >> 16), (char) View.MeasureSpec.makeMeasureSpec(0, 0), objArr2);
        logger.log(logLevel, str, ((String) objArr2[0]).intern());
        int dataAreaSize = readDataAreaSize();
        int i2;
        // Data area starts at page 4; a partial last page counts as a whole page
        if (dataAreaSize % 4 == 0) {
            int i1 = callCounter + 87;
            savedCounter = i1 % 128;
            i2 = i1 % 2 != 0 ? 5 % (dataAreaSize + 5) : dataAreaSize / 4 + 4;
        } else {
            i2 = 5 + (dataAreaSize / 4);
        }
        int i3 = savedCounter + 47;
        callCounter = i3 % 128;
        int i4 = i3 % 2;
        return i2;
    }

    @Override
    public void writeNDEF(INdefMessage ndefMsg) {
        int i = 2 % 2;
        if (this.cardType == CardType.Ultralight) {
            int i1 = callCounter + 115;
            savedCounter = i1 % 128;
            if (i1 % 2 != 0) {
                AnalyticsTracker instance = AnalyticsTracker.getInstance();
                Object[] objArr = new Object[1];
                decryptText(TextUtils.indexOf("", "", 0, 0) * 6123, View.MeasureSpec.makeMeasureSpec(1, 0) + 36, (char) (18587 >>> android.os.Process.getGidForName("")), objArr);
                instance.sendEvent(((String) objArr[0]).intern());
            } else {
                AnalyticsTracker instance2 = AnalyticsTracker.getInstance();
                Object[] objArr2 = new Object[1];
                decryptText(1482 - TextUtils.indexOf("", "", 0, 0), View.MeasureSpec.makeMeasureSpec(0, 0) + 65, (char) (android.os.Process.getGidForName("") + 18021), objArr2);
                instance2.sendEvent(((String) objArr2[0]).intern());
            }
        } else if (this.cardType == CardType.UltralightC) {
            AnalyticsTracker instance3 = AnalyticsTracker.getInstance();
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            long globalActionKeyTimeout1 = ViewConfiguration.getGlobalActionKeyTimeout();
            Object[] objArr3 = new Object[1];
            decryptText((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 1546, (globalActionKeyTimeout1 < 0L ? -1 : globalActionKeyTimeout1 == 0L ? 0 : 1) + 66, (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 21364), objArr3);
            instance3.sendEvent(((String) objArr3[0]).intern());
        } else {
            if (this.cardType != CardType.UltralightEV1_11) {
                int i1 = savedCounter + 113;
                callCounter = i1 % 128;
                if (i1 % 2 == 0) {
                    ((Object) null).hashCode();
                    throw null;
                }
            }
            if (this.cardType == CardType.UltralightEV1_11 || this.cardType == CardType.UltralightEV1_21) {
                AnalyticsTracker instance4 = AnalyticsTracker.getInstance();
                long uptimeMillis = SystemClock.uptimeMillis();
                Object[] objArr4 = new Object[1];
                decryptText(1615 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1), (KeyEvent.getMaxKeyCode() >> 16) + 69, (char) KeyEvent.keyCodeFromString(""), objArr4);
                instance4.sendEvent(((String) objArr4[0]).intern());
            } else if (this.cardType == CardType.MIFAREUltralightAES) {
                AnalyticsTracker instance5 = AnalyticsTracker.getInstance();
                float minVolume = AudioTrack.getMinVolume();
                Object[] objArr5 = new Object[1];
                decryptText(1683 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), 76 - TextUtils.indexOf("", ""), (char) Color.argb(0, 0, 0, 0), objArr5);
                instance5.sendEvent(((String) objArr5[0]).intern());
            }
        }
        UltralightHelper.validateNdefMessage(ndefMsg, getMaxNdefSize(this.cardType), isT2T());
        checkWriteAccess();
        byte[] read = read(3);
        int intValue = CustomModules.getUtility().bytesToInt(new byte[]{read[2]}) << 3;
        UltralightHelper.checkMessageSize(ndefMsg.toByteArray().length, intValue);
        writeNdefTlv(ndefMsg.toByteArray());
        ILogger logger = modules.getLogger();
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        Object[] objArr6 = new Object[1];
        decryptText(31 - (ViewConfiguration.getFadingEdgeLength() >> 16), (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 11, (char) (10811 - (android.os.Process.myPid() >> 22)), objArr6);
        String str = ((String) objArr6[0]).intern();
        Object[] objArr7 = new Object[1];
        decryptText(Color.green(0) + 1759, 26 - (ViewConfiguration.getKeyRepeatDelay() >> 16), (char) (13368 - Drawable.resolveOpacity(0, 0)), objArr7);
        logger.log(ILogger.LogLevel.DEBUG, str, ((String) objArr7[0]).intern());
        int i2 = callCounter + 23;
        savedCounter = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 66 / 0;
        }
    }

    private void writeNdefTlv(byte[] bytes) {
        int i = 2 % 2;
        int i1 = callCounter + 57;
        savedCounter = i1 % 128;
        int i2 = i1 % 2;
        // NDEF message TLV: type 0x03, one-byte length, value
        byte[] bArr = new byte[2];
        bArr[0] = 3;
        bArr[1] = CustomModules.getUtility().intToBytes(bytes.length, 1)[0];
        byte[][] data = new byte[][]{bArr, bytes};
        byte[] dataBytes = CustomModules.getUtility().append(data);
        int totalPages = getMaxNdefSize(this.cardType);
        UltralightHelper.checkMessageSize(dataBytes.length, totalPages);
        if (dataBytes.length < totalPages) {
            // Append terminator TLV when there is room for it
            byte[][] data2 = new byte[2][];
            data2[0] = dataBytes;
            data2[1] = new byte[]{-2};
            dataBytes = CustomModules.getUtility().append(data2);
            int i3 = callCounter + 43;
            savedCounter = i3 % 128;
            int i4 = i3 % 2;
        }
        UltralightHelper.checkDataSize(dataBytes.length, totalPages);
        int i4 = 0;
        int pageOffset = 0;
        int i5 = 0;
        while (i5 < dataBytes.length / 4) {
            int i7 = i4 + this.pageStep;
            int i8 = pageOffset + 4;
            writePage(i7, Arrays.copyOfRange(dataBytes, pageOffset, i8));
            i5++;
            i4++;
            pageOffset = i8;
        }
        int i9 = dataBytes.length % 4;
        if (i9 > 0) {
            int i10 = savedCounter + 125;
            callCounter = i10 % 128;
            if (i10 % 2 == 0) {
                byte[] copyOfRange = Arrays.copyOfRange(dataBytes, dataBytes.length >> i9, dataBytes.length);
                writePage(i4 / this.pageStep, Arrays.copyOfRange(copyOfRange, 0, 2));
            } else {
                // Last partial page, zero-padded to four bytes
                byte[] copyOfRange2 = Arrays.copyOfRange(dataBytes, dataBytes.length - i9, dataBytes.length);
                writePage(i4 + this.pageStep, Arrays.copyOfRange(copyOfRange2, 0, 4));
            }
        }
        int i11 = callCounter + 51;
        savedCounter = i11 % 128;
        if (i11 % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }
}
