/*
 * Adapts the library's ILogger interface onto a java.util.logging Logger named after this class.
 * Which levels are on is kept in static flags, so enabling or disabling a level through any
 * instance affects every instance. The static initializer turns INFO, WARNING and ERROR on when
 * the class loads. DEBUG output is never produced, and the hex, ASCII and binary value methods
 * emit nothing. For ERROR records, and for the exception variant of log, a string built by
 * decodeString is spliced into the message.
 */
package com.ralvelor.nfclib.defaultimpl;

import android.text.TextUtils;
import android.view.View;

import com.ralvelor.nfclib.desfire.MFPCard;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.ntag.NTag210;
import com.ralvelor.nfclib.ultralight.core.CharPermutation;

import java.util.logging.Level;
import java.util.logging.Logger;

public class NxpLogger implements ILogger {

	/**
	 * Static, and so shared by every logger instance. The static initializer sets all three to
	 * true.
	 */
	private static boolean errorEnabled;
	private static boolean infoEnabled;
	private static boolean warningEnabled;

	/**
	 * Created per instance in the constructor. Logger.getLogger with the same name returns the
	 * same underlying logger, so instances share handlers and the level.
	 */
	private Logger logger = null;
	private static int stateA = 1;
	private static int stateB = 0;
	private static int stateC = 0;
	private static int stateD = 1;
	private static int sequenceA = 0;
	private static int sequenceB = 1;
	private static long decodeKey = 0;
	private static boolean debugEnabled = false;

	public NxpLogger() {
		logger = Logger.getLogger(NxpLogger.class.getName());
	}

	@Override
	public void log(LogLevel level, String tag, String msg) {
        int i = 2 % 2;
        // DEBUG returns at once, so debug messages are dropped whatever the flags say.
        switch (level) {
            case DEBUG: {
                return;
            }
            case ERROR: {
                if (errorEnabled) {
                    // ERROR records are written at SEVERE as tag + decoded string + msg, with tag
                    // also passed as the single format parameter.
                    StringBuilder builder = new StringBuilder().append(String.valueOf(tag));
                    int flags = View.MeasureSpec.makeMeasureSpec(0, 0) + 1;
                    Object[] result = new Object[1];
                    decodeString("", flags, result);
                    logger.log(Level.SEVERE, builder.append(((String) result[0]).intern()).append(msg).toString(),
                            String.valueOf(tag));
                    int i2 = stateB + 55;
                    stateA = i2 % 128;
                    if (i2 % 2 == 0) {
                        int i3 = 4 % 5;
                    }
                }
                break;
            }
            case INFO: {
                if (infoEnabled) {
                    int i1 = stateB + 21;
                    stateA = i1 % 128;
                    int i2 = i1 % 2;
                    // tag is passed as a format parameter, so it only appears if msg contains a
                    // {0} placeholder.
                    logger.log(Level.INFO, msg, String.valueOf(tag));
                    return;
                }
                break;
            }
            case WARNING: {
                if (warningEnabled) {
                    int i1 = stateA + 95;
                    stateB = i1 % 128;
                    int i2 = i1 % 2;
                    // A warning is written twice: once with tag as a parameter and once again
                    // through warning(msg).
                    logger.log(Level.WARNING, msg, String.valueOf(tag));
                    logger.warning(msg);
                    return;
                }
                break;
            }
        }
        int i1 = stateB + 63;
        stateA = i1 % 128;
        int i2 = i1 % 2;
    }

	@Override
	public void log(LogLevel level, String tag, String msg, Throwable e) {
        int i = 2 % 2;
        // Builds msg + decoded string + e.getMessage() and passes the result to the three-argument
        // log, so the level checks there still apply. e must not be null, because getMessage is
        // called on it.
        StringBuilder builder = new StringBuilder().append(msg);
        int flags = 1 - TextUtils.getCapsMode("", 0, 0);
        Object[] result = new Object[1];
        decodeString("", flags, result);
        log(level, tag, builder.append(((String) result[0]).intern()).append(e.getMessage()).toString());
        int i2 = stateB + 107;
        stateA = i2 % 128;
        int i3 = i2 % 2;
    }

	public static void save() {
        int i = 2 % 2;
        int i1 = stateA + 91;
        stateB = i1 % 128;
        int i2 = i1 % 2;
    }

	@Override
	public boolean isLoggingEnabled(LogLevel level) {
        int i = 2 % 2;
        int i1 = stateA + 87;
        stateB = i1 % 128;
        int i2 = i1 % 2;
        // Reports the static flags directly. DEBUG answers false, and any level with no case falls
        // through to false.
        switch (level) {
            case DEBUG: {
                int i3 = stateA + 45;
                stateB = i3 % 128;
                if (i3 % 2 != 0) {
                    throw null;
                }
                return false;
            }
            case ERROR: {
                return errorEnabled;
            }
            case INFO: {
                return infoEnabled;
            }
            case WARNING: {
                return warningEnabled;
            }
        }
        return false;
    }

	// Decodes an encoded string constant; the result is stored in _retValue[0].
	private static void decodeString(String displayName, int flags, Object[] _retValue) {
        // Reverses a char encoding. The input chars are permuted by CharPermutation under a key
        // derived from decodeKey; from position 4 on, each char is XORed with one of the first
        // four chars (position % 4) and passed through MFPCard.decryptChar. The result drops those
        // first four chars. Callers must call initDecodeKey first, which the static initializer
        // does.
        Object array = displayName;
        int _parityCounter = 2 % 2;
        int i2 = sequenceA + 9;
        sequenceB = i2 % 128;
        if (i2 % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        if (displayName != null) {
            array = displayName.toCharArray();
            int i3 = sequenceB + 65;
            sequenceA = i3 % 128;
            int i4 = i3 % 2;
        }
        char[] source = (char[]) array;
        CharPermutation hashSeed = new CharPermutation();
        char[] data = CharPermutation.permute(decodeKey ^ 0xa0c4c1159c6d7315L, source, flags);
        hashSeed.position = 4;
        int i3 = sequenceA + 113;
        sequenceB = i3 % 128;
        if (i3 % 2 == 0) {
            int i4 = 4 % 2;
        }
        while (hashSeed.position < data.length) {
            int i4 = sequenceB + 65;
            sequenceA = i4 % 128;
            int i5 = i4 % 2;
            hashSeed.offset = hashSeed.position - 4;
            data[hashSeed.position] = MFPCard.decryptChar(data[hashSeed.position] ^ data[hashSeed.position % 4],
                    hashSeed.offset, decodeKey);
            NTag210.CardDetails.nextPosition(hashSeed, hashSeed);
        }
        // The returned string is data.length - 4 chars long, so the permuted array needs at least
        // four chars.
        _retValue[0] = new String(data, 4, data.length - 4);
    }

	@Override
	public void logHexValue(LogLevel level, String tag, byte[] value) {
        int i = 2 % 2;
        int i1 = stateA + 63;
        stateB = i1 % 128;
        int i2 = i1 % 2;
    }

	@Override
	public void logAsciiValue(LogLevel level, String tag, byte[] value) {
        int i = 2 % 2;
        int i1 = stateB + 55;
        stateA = i1 % 128;
        int i2 = i1 % 2;
    }

	@Override
	public void logBinaryValue(LogLevel level, String tag, byte[] value) {
        int i = 2 % 2;
        int i1 = stateA + 107;
        stateB = i1 % 128;
        if (i1 % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

	@Override
	public void enableLogging(LogLevel level) {
        int i = 2 % 2;
        int i1 = stateB + 59;
        stateA = i1 % 128;
        if (i1 % 2 != 0) {
            // Only INFO, WARNING and ERROR have cases here, so enabling DEBUG changes no flag.
            switch (level) {
                case INFO: {
                    infoEnabled = true;
                    int i2 = stateA + 109;
                    stateB = i2 % 128;
                    int i3 = i2 % 2;
                    break;
                }
                case WARNING: {
                    warningEnabled = true;
                    int i2 = stateA + 31;
                    stateB = i2 % 128;
                    int i3 = i2 % 2;
                    break;
                }
                case ERROR: {
                    errorEnabled = true;
                    break;
                }
            }
        } else {
            level.ordinal();
            throw null;
        }
    }

	@Override
	public void disableLogging(LogLevel level) {
        int i = 2 % 2;
        int i1 = stateB + 123;
        stateA = i1 % 128;
        int i2 = i1 % 2;
        // As with enableLogging, DEBUG has no flag, so disabling it has no effect.
        switch (level) {
            case INFO: {
                infoEnabled = false;
                int i3 = stateA + 69;
                stateB = i3 % 128;
                int i4 = i3 % 2;
                break;
            }
            case WARNING: {
                warningEnabled = false;
                break;
            }
            case ERROR: {
                errorEnabled = false;
                break;
            }
        }
    }

	static {
        stateD = 1;
        // decodeKey must be set before any decodeString call, and doing it in the static
        // initializer guarantees that happens before any logging.
        initDecodeKey();
        infoEnabled = true;
        warningEnabled = true;
        errorEnabled = true;
        int i = stateC + 71;
        stateD = i % 128;
        if (i % 2 == 0) {
            int i1 = 26 / 0;
        }
    }

	static void initDecodeKey() {
        decodeKey = 7899618938373344252L;
    }
}
