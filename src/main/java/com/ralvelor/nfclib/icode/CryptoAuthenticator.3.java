package com.ralvelor.nfclib.icode;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.Base64;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.NfcForegroundHelper;
import com.ralvelor.nfclib.desfire.AbstractMIFAREPrimeCommand;
import com.ralvelor.nfclib.desfire.DESFireLightDebitOperationCommand;
import com.ralvelor.nfclib.desfire.DESFireLightSetCapabilityDataCommand;
import com.ralvelor.nfclib.desfire.MFPCommitReaderIdCommand;
import com.ralvelor.nfclib.desfire.MFPGetFileSettings;
import com.ralvelor.nfclib.desfire.NTAG424DNAGetTTStatusCommand;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.ndef.Uri;

/**
 * Base for ICODE tag commands. Each method builds one ApduFrame for the reader session, sends it
 * with ApduExchangeHelper.transceive and returns the response data when the method returns
 * anything. The session identifier is read again on every call, so a changed identifier takes
 * effect on the next command.
 */
abstract class CryptoAuthenticator implements INTAG5Boost {
    // Counters driving the opaque branch checks in the methods below
    private static int flowSeed;
    private static int flowStep;
    private static final String logTag;
    byte cachedByte;
    final ReaderSession readerSession;
    final ILogger logger;
    final CustomModules customModules;

    @Override
    public byte[] fastReadInventory(byte psm, byte addressedBlock, byte type2, byte type3, byte[] uid, byte startBlk, byte blkCnt) {
        int block = 2 % 2;
        // The frame is built from the session plus every parameter, so startBlk and blkCnt go to
        // the tag unchanged and no range check happens here.
        ApduFrame frame = ApduFrameBuilder.fastReadInventoryFrame(readerSession, addressedBlock, psm, type2, type3, uid, startBlk, blkCnt);
        ApduResponse response = ApduExchangeHelper.transceive(readerSession.transceiver(), frame);
        ILogger logger = readerSession.getReader().getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = CryptoAuthenticator.logTag;
        StringBuilder builder = new StringBuilder();
        int offset = (ViewConfiguration.getPressedStateDuration() >> 16) + 395;
        char key = (char) (android.os.Process.myPid() >> 22);
        int length = 43 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
        Object[] out = new Object[1];
        // The decoded text comes back through out[0]. decodeString must fill it before the cast
        // below, or the log call fails with a NullPointerException.
        decodeString(offset, key, length, out);
        // The response is logged before it is returned. dumpBytes sees the same array that the
        // caller receives.
        logger.log(level, tag,
                builder.append(((String) out[0]).intern())
                .append(CustomModules.getUtility().dumpBytes(response.getData())).toString());
        byte[] responseBytes = response.getData();
        int next = flowSeed + 1;
        flowStep = next % 128;
        int parity = next % 2;
        return responseBytes;
    }

    @Override
    public void stayQuiet(byte psm) {
        int block = 2 % 2;
        int next = flowStep + 79;
        flowSeed = next % 128;
        int parity = next % 2;
        // The command carries the session identifier, and any response is discarded.
        ApduFrame frame = ApduCommands.stayQuietFrame(psm, readerSession.getIdentifier());
        ApduExchangeHelper.transceive(readerSession.transceiver(), frame);
        int after = flowSeed + 109;
        flowStep = after % 128;
        if (after % 2 == 0) {
            int trap = 67 / 0;
        }
    }

    @Override
    public byte[] inventory(byte psm, byte type1, byte type2, byte[] uid) {
        int block = 2 % 2;
        ILogger logger = readerSession.getReader().getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = CryptoAuthenticator.logTag;
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        int offset = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 437;
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        char key = (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) - 1);
        int length = 31 - View.getDefaultSize(0, 0);
        Object[] out = new Object[1];
        decodeString(offset, key, length, out);
        logger.log(level, tag, ((String) out[0]).intern());
        // The dispatch call builds the frame from this array, so the order psm, type1, type2, uid
        // must match what the frame builder expects.
        Object[] args = {psm, type1, type2, uid};
        int firstKey = NTAG424DNAGetTTStatusCommand.dispatchKey();
        int secondKey = MFPGetFileSettings.dispatchKey();
        ApduFrame frame = (ApduFrame) ApduCommands.dispatch(NTAG424DNAGetTTStatusCommand.dispatchKey(), -587951813, secondKey,
                ApduFrame.typeToken(), args, firstKey, 587951816);
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        int offset1 = View.combineMeasuredStates(0, 0) + 469;
        float maxVolume = AudioTrack.getMaxVolume();
        char key1 = (char) (9650 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        int length1 = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 21;
        Object[] out1 = new Object[1];
        decodeString(offset1, key1, length1, out1);
        StringBuilder builder1 = builder.append(((String) out1[0]).intern()).append(psm);
        int offset2 = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 491;
        char key2 = (char) (AndroidCharacter.getMirror('0') + 23172);
        int length2 = TextUtils.getOffsetAfter("", 0) + 6;
        Object[] out2 = new Object[1];
        decodeString(offset2, key2, length2, out2);
        StringBuilder builder2 = builder1.append(((String) out2[0]).intern()).append(type1);
        int offset3 = 497 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
        char key3 = (char) (View.MeasureSpec.getSize(0) + 41853);
        int length3 = TextUtils.getCapsMode("", 0, 0) + 13;
        Object[] out3 = new Object[1];
        decodeString(offset3, key3, length3, out3);
        StringBuilder builder3 = builder2.append(((String) out3[0]).intern()).append(type2);
        int offset4 = (ViewConfiguration.getJumpTapTimeout() >> 16) + 510;
        float minVolume = AudioTrack.getMinVolume();
        char key4 = (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        int length4 = 8 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
        Object[] out4 = new Object[1];
        decodeString(offset4, key4, length4, out4);
        logger.log(level1, tag,
                builder3.append(((String) out4[0]).intern()).append(CustomModules.getUtility().dumpBytes(uid)).toString());
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder4 = new StringBuilder();
        int offset5 = (byte) KeyEvent.getModifierMetaStateMask() + 519;
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        char key5 = (char) ((packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 9201);
        int length5 = (ViewConfiguration.getFadingEdgeLength() >> 16) + 30;
        Object[] out5 = new Object[1];
        decodeString(offset5, key5, length5, out5);
        // The request frame is logged before it is sent, so the log shows the outgoing bytes even
        // when transceive fails.
        logger.log(level2, tag,
                builder4.append(((String) out5[0]).intern())
                .append(CustomModules.getUtility().dumpBytes(frame.toBytes())).toString());
        // Only the response payload is returned. Nothing here checks status or length, so callers
        // must validate it.
        byte[] responseBytes = ApduExchangeHelper.transceive(readerSession.transceiver(), frame).getData();
        int next = flowSeed + 25;
        flowStep = next % 128;
        if (next % 2 == 0) {
            int trap = 0 / 0;
        }
        return responseBytes;
    }

    @Override
    public byte[] inventory(byte psm, byte addressedBlockAddress, byte[] uid) {
        int block = 2 % 2;
        ILogger logger = readerSession.getReader().getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = CryptoAuthenticator.logTag;
        int offset = (ViewConfiguration.getTouchSlop() >> 8) + 548;
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        char key = (char) (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1);
        int length = KeyEvent.keyCodeFromString("") + 35;
        Object[] out = new Object[1];
        decodeString(offset, key, length, out);
        logger.log(level, tag, ((String) out[0]).intern());
        // This two-byte-plus-uid overload builds its frame directly instead of through dispatch.
        // Its log layout matches the four-argument overload except for the field names.
        ApduFrame frame = ApduCommands.inventoryFrame(psm, addressedBlockAddress, uid);
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        int offset1 = 469 - Color.blue(0);
        char key1 = (char) (9649 - (ViewConfiguration.getJumpTapTimeout() >> 16));
        int length1 = Color.red(0) + 22;
        Object[] out1 = new Object[1];
        decodeString(offset1, key1, length1, out1);
        StringBuilder builder1 = builder.append(((String) out1[0]).intern()).append(psm);
        int offset2 = Drawable.resolveOpacity(0, 0) + 497;
        char key2 = (char) (41853 - View.MeasureSpec.makeMeasureSpec(0, 0));
        int length2 = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 13;
        Object[] out2 = new Object[1];
        decodeString(offset2, key2, length2, out2);
        StringBuilder builder2 = builder1.append(((String) out2[0]).intern()).append(addressedBlockAddress);
        int offset3 = 509 - (byte) KeyEvent.getModifierMetaStateMask();
        float pointLength = PointF.length(0.0F, 0.0F);
        char key3 = (char) (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
        int length3 = View.combineMeasuredStates(0, 0) + 8;
        Object[] out3 = new Object[1];
        decodeString(offset3, key3, length3, out3);
        logger.log(level1, tag,
                builder2.append(((String) out3[0]).intern()).append(CustomModules.getUtility().dumpBytes(uid)).toString());
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder3 = new StringBuilder();
        int offset4 = TextUtils.lastIndexOf("", '0', 0, 0) + 519;
        char key4 = (char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 9201);
        int length4 = TextUtils.indexOf("", "", 0) + 30;
        Object[] out4 = new Object[1];
        decodeString(offset4, key4, length4, out4);
        logger.log(level2, tag,
                builder3.append(((String) out4[0]).intern())
                .append(CustomModules.getUtility().dumpBytes(frame.toBytes())).toString());
        byte[] responseBytes = ApduExchangeHelper.transceive(readerSession.transceiver(), frame).getData();
        int next = flowSeed + 1;
        flowStep = next % 128;
        int parity = next % 2;
        return responseBytes;
    }

    @Override
    public byte[] select(byte psm) {
        int block = 2 % 2;
        int next = flowStep + 123;
        flowSeed = next % 128;
        byte[] responseBytes;
        if (next % 2 != 0) {
            Object[] args = new Object[2];
            // Both branches send the same frame built from psm and the session identifier.
            byte[] identifier = readerSession.getIdentifier();
            args[0] = psm;
            args[1] = identifier;
            int firstKey = MFPCommitReaderIdCommand.dispatchKey();
            int secondKey = Uri.DispatchKeys.dispatchKey();
            ApduFrame frame = (ApduFrame) ApduCommands.dispatch(AbstractMIFAREPrimeCommand.dispatchKey(), 946000155, secondKey,
                    ApduFrame.typeToken(), args, firstKey, -946000151);
            responseBytes = ApduExchangeHelper.transceive(readerSession.transceiver(), frame).getData();
            int trap = 44 / 0;
        } else {
            Object[] args = new Object[2];
            byte[] identifier = readerSession.getIdentifier();
            args[0] = psm;
            args[1] = identifier;
            int firstKey = MFPCommitReaderIdCommand.dispatchKey();
            int secondKey = Uri.DispatchKeys.dispatchKey();
            ApduFrame frame = (ApduFrame) ApduCommands.dispatch(AbstractMIFAREPrimeCommand.dispatchKey(), 946000155, secondKey,
                    ApduFrame.typeToken(), args, firstKey, -946000151);
            responseBytes = ApduExchangeHelper.transceive(readerSession.transceiver(), frame).getData();
        }
        int after = flowStep + 81;
        flowSeed = after % 128;
        int parity = after % 2;
        return responseBytes;
    }

    @Override
    public byte[] resetToReady(byte psm) {
        int block = 2 % 2;
        int next = flowSeed + 53;
        flowStep = next % 128;
        if (next % 2 == 0) {
            ApduFrame frame = ApduCommands.resetToReadyFrame(psm, readerSession.getIdentifier());
            ApduExchangeHelper.transceive(readerSession.transceiver(), frame).getData();
            throw null;
        }
        // The frame addresses the tag by the session identifier. The raw response payload is
        // returned.
        ApduFrame frame = ApduCommands.resetToReadyFrame(psm, readerSession.getIdentifier());
        byte[] responseBytes = ApduExchangeHelper.transceive(readerSession.transceiver(), frame).getData();
        int after = flowSeed + 81;
        flowStep = after % 128;
        int parity = after % 2;
        return responseBytes;
    }

    @Override
    public boolean isExtendedCommandsSupportEnabled(byte addressedBlock) {
        int block = 2 % 2;
        int next = flowStep + 95;
        flowSeed = next % 128;
        // The parity of flowStep + 95 decides which configuration read is tested. When the sum is
        // odd, all five low bits of byte 4 must be set: 0x1F gives true and 0x1E gives false. When
        // it is even, only bit 3 (mask 8) of byte 2 counts. The array returned by
        // readConfiguration must be long enough for the chosen index, or an
        // ArrayIndexOutOfBoundsException escapes.
        if (next % 2 != 0 ? (readConfiguration(addressedBlock, (byte) 86, (byte) 0)[4] & 0x1f) == 31
                : (readConfiguration(addressedBlock, (byte) 55, (byte) 0)[2] & 8) == 8) {
            int after = flowStep + 15;
            flowSeed = after % 128;
            if (after % 2 != 0) {
                throw null;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean isExtendedCommandsSupportEnabledRegister(byte addressedBlock) {
        int block = 2 % 2;
        int next = flowStep + 117;
        flowSeed = next % 128;
        int parity = next % 2;
        // Only bit 3 (mask 8) of byte 2 decides the result, so 0x08 and 0xFF both give true.
        if ((readConfiguration(addressedBlock, (byte) -95, (byte) 0)[2] & 8) == 8) {
            int after = flowSeed + 67;
            flowStep = after % 128;
            int afterParity = after % 2;
            return true;
        }
        return false;
    }

    @Override
    public boolean isLockBlockCommandSupportEnabled(byte addressedBlock) {
        int block = 2 % 2;
        // Only bit 2 (mask 4) of byte 2 decides the result. For example, 0x04 or 0x0C gives true
        // and 0x08 gives false.
        if ((readConfiguration(addressedBlock, (byte) 55, (byte) 0)[2] & 4) == 4) {
            int next = flowSeed + 25;
            flowStep = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return true;
        }
        int next = flowSeed + 73;
        flowStep = next % 128;
        int parity = next % 2;
        return false;
    }

    @Override
    public boolean isLockBlockCommandSupportEnabledRegister(byte addressedBlock) {
        int block = 2 % 2;
        int next = flowStep + 91;
        flowSeed = next % 128;
        // When odd, mask 3 needs both low bits of byte 2: 0x03 gives true and 0x02 gives false.
        // When even, only bit 2 (mask 4) is tested, in a different configuration read.
        if (next % 2 != 0 ? (readConfiguration(addressedBlock, (byte) 101, (byte) 0)[2] & 3) == 3
                : (readConfiguration(addressedBlock, (byte) -95, (byte) 0)[2] & 4) == 4) {
            int after = flowStep + 105;
            flowSeed = after % 128;
            int parity = after % 2;
            return true;
        }
        return false;
    }

    @Override
    public byte[] readSingleBlockExtended(byte addressedBlock, byte[] uid) {
        int block = 2 % 2;
        int next = flowSeed + 83;
        flowStep = next % 128;
        if (next % 2 == 0) {
            ApduFrame frame = ApduCommands.readSingleBlockExtendedFrame(addressedBlock, readerSession.getIdentifier(), uid);
            ApduExchangeHelper.transceive(readerSession.transceiver(), frame).getData();
            throw null;
        }
        // The payload comes back unparsed, exactly as received from the tag.
        ApduFrame frame = ApduCommands.readSingleBlockExtendedFrame(addressedBlock, readerSession.getIdentifier(), uid);
        return ApduExchangeHelper.transceive(readerSession.transceiver(), frame).getData();
    }

    @Override
    public void writeSingleBlockExtended(byte addressedBlock, byte[] uid, byte[] dataToBeWrite) {
        int block = 2 % 2;
        int next = flowSeed + 11;
        flowStep = next % 128;
        int parity = next % 2;
        // The dispatch call reads this array by position, so the order addressedBlock, identifier,
        // uid, data must stay fixed. The data is passed through without any length check.
        Object[] args = new Object[4];
        byte[] identifier = readerSession.getIdentifier();
        args[0] = addressedBlock;
        args[1] = identifier;
        args[2] = uid;
        args[3] = dataToBeWrite;
        int firstKey = Base64.DispatchKeys.dispatchKey();
        int secondKey = DESFireLightSetCapabilityDataCommand.dispatchKey();
        ApduFrame frame = (ApduFrame) ApduCommands.dispatch(DESFireLightDebitOperationCommand.dispatchKey(), -1637694766, secondKey,
                NfcForegroundHelper.typeToken(), args, firstKey, 1637694768);
        // The response is discarded. A failed write shows only through whatever transceive itself
        // throws.
        ApduExchangeHelper.transceive(readerSession.transceiver(), frame);
        int after = flowStep + 121;
        flowSeed = after % 128;
        if (after % 2 != 0) {
            int trap = 32 / 0;
        }
    }

    @Override
    public void lockBlockExtended(byte addressedBlock, byte[] uid) {
        int block = 2 % 2;
        int next = flowStep + 3;
        flowSeed = next % 128;
        if (next % 2 != 0) {
            // Both branches send the same lock frame. No response data is returned to the caller.
            ApduFrame frame = ApduCommands.lockBlockExtendedFrame(addressedBlock, readerSession.getIdentifier(), uid);
            ApduExchangeHelper.transceive(readerSession.transceiver(), frame);
            int trap = 27 / 0;
        } else {
            ApduFrame frame = ApduCommands.lockBlockExtendedFrame(addressedBlock, readerSession.getIdentifier(), uid);
            ApduExchangeHelper.transceive(readerSession.transceiver(), frame);
        }
    }

    @Override
    public byte[] readMultiBlocksExtended(byte addressedBlock, byte[] uid, byte[] config) {
        int block = 2 % 2;
        int next = flowStep + 65;
        flowSeed = next % 128;
        int parity = next % 2;
        // config is passed to the frame builder unchanged. The returned payload length depends on
        // what the tag answers.
        ApduFrame frame = ApduCommands.readMultiBlocksExtendedFrame(addressedBlock, readerSession.getIdentifier(), uid, config);
        byte[] responseBytes = ApduExchangeHelper.transceive(readerSession.transceiver(), frame).getData();
        int after = flowSeed + 53;
        flowStep = after % 128;
        if (after % 2 == 0) {
            int trap = 75 / 0;
        }
        return responseBytes;
    }

    @Override
    public byte[] readSRAM(byte addressedBlock, byte sramStartingBlock, byte sramEndingBlock) {
        int block = 2 % 2;
        // The SRAM block range is forwarded to the frame builder as given. Start and end are not
        // checked against each other here.
        ApduFrame frame = ApduFrameBuilder.readSramFrame(readerSession, addressedBlock, sramStartingBlock, sramEndingBlock);
        ILogger logger = readerSession.getReader().getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int offset = View.resolveSize(0, 0) + 583;
        char key = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
        int length = 14 - Color.blue(0);
        Object[] out = new Object[1];
        decodeString(offset, key, length, out);
        // Unlike the other methods, this log tag is decoded locally and logTag is not used.
        String tag = ((String) out[0]).intern();
        StringBuilder builder = new StringBuilder();
        int offset1 = 597 - TextUtils.indexOf("", "", 0, 0);
        char key1 = (char) (TextUtils.indexOf("", '0', 0) + 1);
        int length1 = 29 - (ViewConfiguration.getFadingEdgeLength() >> 16);
        Object[] out1 = new Object[1];
        decodeString(offset1, key1, length1, out1);
        // The outgoing SRAM read frame is logged before transmission, which keeps a trace even
        // when the exchange fails.
        logger.log(level, tag,
                builder.append(((String) out1[0]).intern())
                .append(CustomModules.getUtility().dumpBytes(frame.toBytes())).toString());
        byte[] responseBytes = ApduExchangeHelper.transceive(readerSession.transceiver(), frame).getData();
        int next = flowStep + 81;
        flowSeed = next % 128;
        int parity = next % 2;
        return responseBytes;
    }
}
