package com.ralvelor.nfclib.icode;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.guard.runtime.keys.BiasKey;
import com.guard.runtime.keys.MaskKey;
import com.guard.runtime.keys.NonceKey;
import com.guard.runtime.keys.OffsetKey;
import com.guard.runtime.keys.PivotKey;
import com.guard.runtime.keys.SaltKey;
import com.guard.runtime.keys.SeedKey;
import com.guard.runtime.keys.ShiftKey;
import com.guard.runtime.keys.StrideKey;
import com.guard.runtime.keys.TokenKey;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.desfire.DESFireLightCreditOperationCommand;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.PICCException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IReader;
import com.ralvelor.nfclib.ndef.Uri;

/**
 * Base for the tag commands of this interface. Each method builds one ApduFrame for the current
 * session, sends it through session.getTransport() and, where it returns bytes, hands back the
 * response data. Anything thrown by the builder or the exchange reaches the caller unchanged.
 */
abstract class CryptoAuthenticator implements INTAG5Boost {
    private static final String logTag;
    final ILogger logSink;
    final ReaderSession session;
    byte status;
    private byte mode;
    // Call counters advanced on every call; their parity picks between equivalent paths.
    private static int sequenceA;
    /**
     * Both counters are static, so every instance and thread advances the same pair. Each update
     * takes % 128, keeping the values in 0..127. For example, sequenceA = 120 gives step 151, so
     * sequenceB becomes 23 and the parity is 1.
     */
    private static int sequenceB;
    final CustomModules modules;

    @java.lang.Override
    public byte[] getNXPSystemInfo(byte addr) {
        int zero = 2 % 2;
        int step = sequenceA + 31;
        sequenceB = step % 128;
        int parity = step % 2;
        // addr is passed to the builder as given. The returned bytes are exactly the response data
        // of one exchange.
        ApduFrame frame = ApduFrameBuilder.buildGetNxpSystemInfo(session, addr);
        byte[] NXPSystemInfo = ApduExchangeHelper.exchange(session.getTransport(), frame).getData();
        int step2 = sequenceB + 81;
        sequenceA = step2 % 128;
        int parity2 = step2 % 2;
        return NXPSystemInfo;
    }

    @java.lang.Override
    public byte[] getRandomNumber(byte addr) {
        int zero = 2 % 2;
        int step = sequenceB + 123;
        sequenceA = step % 128;
        int parity = step % 2;
        // Each call performs a new exchange, so two calls return two separate values from the tag.
        ApduFrame frame = ApduFrameBuilder.buildGetRandomNumber(session, addr);
        byte[] reader = ApduExchangeHelper.exchange(session.getTransport(), frame).getData();
        int step2 = sequenceB + 61;
        sequenceA = step2 % 128;
        int parity2 = step2 % 2;
        return reader;
    }

    @java.lang.Override
    public void setPassword(byte password, byte cplt, byte[] pwdValue) throws UsageException, PICCException,
            InvalidResponseLengthException {
        int zero = 2 % 2;
        int step = sequenceB + 41;
        sequenceA = step % 128;
        if (step % 2 == 0) {
            Object[] args = new Object[5];
            args[0] = session;
            // A fresh random number is read from the tag before the frame is built, with password
            // passed as the address byte. That is a separate exchange, so anything it throws
            // aborts the call before the set-password frame is sent.
            byte[] randomNumber = getRandomNumber(password);
            args[1] = password;
            args[2] = cplt;
            args[3] = pwdValue;
            args[4] = randomNumber;
            // args holds the session first, then the parameters in declaration order, with the
            // random number last. dispatch receives that array as built, so keep this order if
            // entries are added.
            int key = Uri.KeyTable.Entry.key();
            ApduFrame frame = (ApduFrame) ApduFrameBuilder.dispatch(-674342345, TokenKey.key(), key, args, 674342351,
                    MaskKey.key(), BiasKey.key());
            ApduExchangeHelper.exchange(session.getTransport(), frame);
            return;
        }
        Object[] args = new Object[5];
        args[0] = session;
        byte[] randomNumber = getRandomNumber(password);
        args[1] = password;
        args[2] = cplt;
        args[3] = pwdValue;
        args[4] = randomNumber;
        int key = Uri.KeyTable.Entry.key();
        ApduFrame frame = (ApduFrame) ApduFrameBuilder.dispatch(-674342345, TokenKey.key(), key, args, 674342351,
                MaskKey.key(), BiasKey.key());
        ApduExchangeHelper.exchange(session.getTransport(), frame);
        ((Object) null).hashCode();
        throw null;
    }

    @java.lang.Override
    public void writePassword(byte password, byte cpl, byte[] pwdValue) throws UsageException, PICCException,
            InvalidResponseLengthException {
        int zero = 2 % 2;
        int step = sequenceB + 73;
        sequenceA = step % 128;
        int parity = step % 2;
        // The password goes straight into the named builder, with no random-number exchange
        // beforehand.
        ApduFrame frame = ApduFrameBuilder.buildWritePassword(session, password, cpl, pwdValue);
        ApduExchangeHelper.exchange(session.getTransport(), frame);
        int step2 = sequenceA + 87;
        sequenceB = step2 % 128;
        int parity2 = step2 % 2;
    }

    @java.lang.Override
    public void lockPassword(byte password, byte cpl) {
        int zero = 2 % 2;
        int step = sequenceB + 7;
        sequenceA = step % 128;
        int parity = step % 2;
        // Only the session and the two bytes are passed, and no random number is fetched for this
        // command.
        Object[] args = {session, password, cpl};
        int key = ShiftKey.key();
        ApduFrame frame = (ApduFrame) ApduFrameBuilder.dispatch(1863961194, SaltKey.key(), key, args, -1863961186,
                BiasKey.key(), SaltKey.key());
        ApduExchangeHelper.exchange(session.getTransport(), frame);
        int step2 = sequenceB + 65;
        sequenceA = step2 % 128;
        int parity2 = step2 % 2;
    }

    @java.lang.Override
    public void destroy(byte cpl, byte[] pwdValue) throws UsageException, PICCException,
            InvalidResponseLengthException {
        int zero = 2 % 2;
        Object[] args = new Object[4];
        args[0] = session;
        // The random number comes from its own exchange, using cpl as the address byte. It must be
        // fetched before the frame exists because it goes into args[3].
        byte[] randomNumber = getRandomNumber(cpl);
        args[1] = cpl;
        args[2] = pwdValue;
        args[3] = randomNumber;
        int key = SeedKey.key();
        ApduFrame frame = (ApduFrame) ApduFrameBuilder.dispatch(-1779440726, NonceKey.key(), key, args, 1779440728,
                DESFireLightCreditOperationCommand.key(), OffsetKey.key());
        ILogger logger = session.getContext().getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = logTag;
        StringBuilder builder = new StringBuilder();
        int offset = TextUtils.indexOf("", "");
        char seed = (char) ((KeyEvent.getMaxKeyCode() >> 16) + 60015);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        // The ternary is a three-way sign of the friction value (-1, 0 or 1), so length can only
        // be 20, 21 or 22.
        int length = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 21;
        Object[] decoded = new Object[1];
        // decodeString stores its result in decoded[0], so the one-element array acts as an out
        // parameter and is read right after the call.
        decodeString(offset, seed, length, decoded);
        // The frame carries the password, so only the message is logged.
        logger.log(level, tag, builder.append(((String) decoded[0]).intern()).toString());
        ApduExchangeHelper.exchange(session.getTransport(), frame);
        int step = sequenceA + 45;
        sequenceB = step % 128;
        int parity = step % 2;
    }

    @java.lang.Override
    public void enablePrivacy(byte cpl, byte[] pwdValue) throws UsageException, PICCException,
            InvalidResponseLengthException {
        int zero = 2 % 2;
        // getRandomNumber(cpl) is evaluated as an argument, so its exchange finishes before the
        // enable-privacy frame is built.
        ApduFrame frame = ApduFrameBuilder.buildEnablePrivacy(session, cpl, pwdValue, getRandomNumber(cpl));
        ILogger logger = session.getContext().getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = logTag;
        StringBuilder builder = new StringBuilder();
        int offset = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 22;
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        char seed = (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 1);
        int length = 28 - TextUtils.getTrimmedLength("");
        Object[] decoded = new Object[1];
        decodeString(offset, seed, length, decoded);
        // The frame carries the password, so only the message is logged.
        logger.log(level, tag, builder.append(((String) decoded[0]).intern()).toString());
        ApduExchangeHelper.exchange(session.getTransport(), frame);
        int step = sequenceA + 83;
        sequenceB = step % 128;
        if (step % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    @java.lang.Override
    public void enable64BitPasswordProtection(byte cpl) {
        int zero = 2 % 2;
        ApduFrame frame = ApduFrameBuilder.buildEnable64BitPasswordProtection(session, cpl);
        ILogger logger = session.getContext().getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = logTag;
        StringBuilder builder = new StringBuilder();
        // For any timeout below 65536 the shift gives 0, leaving offset at 50.
        int offset = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 50;
        char seed = (char) ExpandableListView.getPackedPositionType(0L);
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        // convertQuartSecToDecDegrees(0) is 0.0, so the sign term is 0 and length is 33.
        int length = (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 33;
        Object[] decoded = new Object[1];
        decodeString(offset, seed, length, decoded);
        // The frame bytes are logged before the exchange, so the command still shows in the debug
        // log if the exchange throws.
        logger.log(level, tag,
                builder.append(((String) decoded[0]).intern())
                .append(CustomModules.getUtility().dumpBytes(frame.getBytes())).toString());
        ApduExchangeHelper.exchange(session.getTransport(), frame);
        int step = sequenceA + 107;
        sequenceB = step % 128;
        if (step % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    @java.lang.Override
    public byte[] readSignature(byte cpl) {
        int zero = 2 % 2;
        ApduFrame frame = ApduFrameBuilder.buildReadSignature(session, cpl);
        ILogger logger = session.getContext().getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = logTag;
        StringBuilder builder = new StringBuilder();
        int offset = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 83;
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        char seed = (char) (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1);
        // Color.green(0) extracts bits 8 to 15 of 0, which is 0, so length is 28 here.
        int length = 28 - Color.green(0);
        Object[] decoded = new Object[1];
        decodeString(offset, seed, length, decoded);
        // The request is logged before the exchange, so a failed read still leaves the command in
        // the log.
        logger.log(level, tag,
                builder.append(((String) decoded[0]).intern())
                .append(CustomModules.getUtility().dumpBytes(frame.getBytes())).toString());
        byte[] readSignature = ApduExchangeHelper.exchange(session.getTransport(), frame).getData();
        int step = sequenceB + 13;
        sequenceA = step % 128;
        int parity = step % 2;
        return readSignature;
    }

    @java.lang.Override
    public void lockPageProtectionCondition(byte cpl, byte pwdValue) {
        int zero = 2 % 2;
        ILogger logSink1 = this.logSink;
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = logTag;
        int offset = 111 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        char seed = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 10708);
        int length = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 29;
        Object[] decoded = new Object[1];
        decodeString(offset, seed, length, decoded);
        // This first message goes to the instance's logSink, while the frame dump below goes to
        // the session context's logger. The two lines can end up in different sinks.
        logSink1.log(level, tag, ((String) decoded[0]).intern());
        Object[] args = {session, cpl, pwdValue};
        int key = MaskKey.key();
        // This call is built through dispatch with the session, cpl and pwdValue in that order,
        // and it sends no random-number exchange first.
        ApduFrame frame = (ApduFrame) ApduFrameBuilder.dispatch(-1452346902, StrideKey.key(), key, args, 1452346907,
                Uri.KeyTable.Entry.key(), SeedKey.key());
        ILogger logger = session.getContext().getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        int offset1 = 139 - TextUtils.lastIndexOf("", '0');
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        char seed1 = (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 1);
        int length1 = (ViewConfiguration.getScrollBarSize() >> 8) + 45;
        Object[] decoded1 = new Object[1];
        decodeString(offset1, seed1, length1, decoded1);
        // The frame is dumped after it is built and before it is sent, matching the other logged
        // commands.
        logger.log(level1, tag,
                builder.append(((String) decoded1[0]).intern())
                .append(CustomModules.getUtility().dumpBytes(frame.getBytes())).toString());
        ApduExchangeHelper.exchange(session.getTransport(), frame);
        int step = sequenceB + 49;
        sequenceA = step % 128;
        int parity = step % 2;
    }

    @java.lang.Override
    public IReader getReader() {
        int zero = 2 % 2;
        int step = sequenceB + 63;
        sequenceA = step % 128;
        int parity = step % 2;
        // The reader comes from the session's transport on each call and is not cached here.
        IReader reader = session.getTransport().getReader();
        int step2 = sequenceB + 9;
        sequenceA = step2 % 128;
        if (step2 % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return reader;
    }

    @java.lang.Override
    public byte[] readConfiguration(byte cpl, byte mode, byte pwdValue) {
        int zero = 2 % 2;
        ApduFrame frame = ApduFrameBuilder.buildReadConfiguration(session, cpl, mode, pwdValue);
        ILogger logger = session.getContext().getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = logTag;
        StringBuilder builder = new StringBuilder();
        int offset = View.resolveSizeAndState(0, 0, 0) + 185;
        char seed = (char) (ExpandableListView.getPackedPositionChild(0L) + 1);
        // Packed position 0 has group 0, so length is 32.
        int length = 32 - ExpandableListView.getPackedPositionGroup(0L);
        Object[] decoded = new Object[1];
        decodeString(offset, seed, length, decoded);
        logger.log(level, tag,
                builder.append(((String) decoded[0]).intern())
                .append(CustomModules.getUtility().dumpBytes(frame.getBytes())).toString());
        // The response is kept in a local variable so its data can be dumped to the log and then
        // returned from the same exchange result.
        ApduErrorMapper response = ApduExchangeHelper.exchange(session.getTransport(), frame);
        ILogger logger1 = session.getContext().getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        StringBuilder builder1 = new StringBuilder();
        int offset1 = TextUtils.indexOf("", "", 0, 0) + 217;
        char seed1 = (char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 6772);
        // Color.red(0) extracts bits 16 to 23 of 0, which is 0, so length1 is 41.
        int length1 = 41 - Color.red(0);
        Object[] decoded1 = new Object[1];
        decodeString(offset1, seed1, length1, decoded1);
        // The second log line records the raw response data at DEBUG level, after the request line
        // above.
        logger1.log(level1, tag,
                builder1.append(((String) decoded1[0]).intern())
                .append(CustomModules.getUtility().dumpBytes(response.getData())).toString());
        byte[] readConfiguration = response.getData();
        int step = sequenceA + 125;
        sequenceB = step % 128;
        int parity = step % 2;
        return readConfiguration;
    }

    @java.lang.Override
    public void writeConfiguration(byte cpl, byte mode, byte[] data) {
        int zero = 2 % 2;
        ApduFrame frame = ApduFrameBuilder.buildWriteConfiguration(session, cpl, mode, data);
        ILogger logger = session.getContext().getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = logTag;
        StringBuilder builder = new StringBuilder();
        int offset = 258 - Drawable.resolveOpacity(0, 0);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        char seed = (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 32989);
        int length = 33 - ExpandableListView.getPackedPositionType(0L);
        Object[] decoded = new Object[1];
        decodeString(offset, seed, length, decoded);
        // The frame bytes include data, so the bytes being written appear in the DEBUG log before
        // they are sent.
        logger.log(level, tag,
                builder.append(((String) decoded[0]).intern())
                .append(CustomModules.getUtility().dumpBytes(frame.getBytes())).toString());
        ApduExchangeHelper.exchange(session.getTransport(), frame);
        int step = sequenceA + 83;
        sequenceB = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    @java.lang.Override
    public void pickRandomUID(byte cpl) {
        int zero = 2 % 2;
        int step = sequenceB + 115;
        sequenceA = step % 128;
        int parity = step % 2;
        // The frame takes only the session and cpl, and the call returns nothing from the
        // response.
        ApduFrame frame = ApduFrameBuilder.buildPickRandomUID(session, cpl);
        ApduExchangeHelper.exchange(session.getTransport(), frame);
        int step2 = sequenceB + 27;
        sequenceA = step2 % 128;
        if (step2 % 2 != 0) {
            int quotient = 39 / 0;
        }
    }

    @java.lang.Override
    public byte[] readInventory(byte AFI, byte DSFID, byte flags, byte[] length, byte MaskLen, byte MaskVal) {
        int zero = 2 % 2;
        // Entries follow the parameter order after the session. The byte[] named length sits at
        // index 4, between flags and MaskLen.
        Object[] args = {session, AFI, DSFID, flags, length, MaskLen, MaskVal};
        int key = PivotKey.key();
        ApduFrame frame = (ApduFrame) ApduFrameBuilder.dispatch(1469625099, SeedKey.key(), key, args, -1469625092,
                BiasKey.key(), OffsetKey.key());
        ILogger logger = session.getContext().getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = logTag;
        StringBuilder builder = new StringBuilder();
        int offset = TextUtils.indexOf("", "", 0) + 291;
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        char seed = (char) (39778 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1));
        int textLength = 27 - MotionEvent.axisFromString("");
        Object[] decoded = new Object[1];
        decodeString(offset, seed, textLength, decoded);
        // The request is logged before the exchange and the response after it, so the log holds
        // both sides of one inventory round.
        logger.log(level, tag,
                builder.append(((String) decoded[0]).intern())
                .append(CustomModules.getUtility().dumpBytes(frame.getBytes())).toString());
        ApduErrorMapper response = ApduExchangeHelper.exchange(session.getTransport(), frame);
        ILogger logger1 = session.getContext().getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        StringBuilder builder1 = new StringBuilder();
        int offset1 = (ViewConfiguration.getTapTimeout() >> 16) + 319;
        char seed1 = (char) (TextUtils.lastIndexOf("", '0', 0) + 9972);
        int textLength1 = (ViewConfiguration.getTapTimeout() >> 16) + 37;
        Object[] decoded1 = new Object[1];
        decodeString(offset1, seed1, textLength1, decoded1);
        logger1.log(level1, tag,
                builder1.append(((String) decoded1[0]).intern())
                .append(CustomModules.getUtility().dumpBytes(response.getData())).toString());
        byte[] readInventory = response.getData();
        int step = sequenceB + 61;
        sequenceA = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return readInventory;
    }

    @java.lang.Override
    public byte[] readInventory(byte x, byte y, byte inventoryFlag, byte AFI, byte[] mask, byte MaskLen,
            byte MaskVal) {
        int zero = 2 % 2;
        ApduFrame frame = ApduFrameBuilder.buildReadInventory(session, x, y, inventoryFlag, AFI, mask, MaskLen,
                MaskVal);
        // This variant logs only the response. The request frame is not dumped.
        ApduErrorMapper response = ApduExchangeHelper.exchange(session.getTransport(), frame);
        ILogger logger = session.getContext().getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = logTag;
        StringBuilder builder = new StringBuilder();
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        int offset = 357 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
        char seed = (char) (-1 - TextUtils.lastIndexOf("", '0'));
        int length = TextUtils.indexOf("", "", 0) + 39;
        Object[] decoded = new Object[1];
        decodeString(offset, seed, length, decoded);
        logger.log(level, tag,
                builder.append(((String) decoded[0]).intern())
                .append(CustomModules.getUtility().dumpBytes(response.getData())).toString());
        byte[] readInventory = response.getData();
        int step = sequenceA + 93;
        sequenceB = step % 128;
        if (step % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return readInventory;
    }
}
