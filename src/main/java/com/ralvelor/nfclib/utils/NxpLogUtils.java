package com.ralvelor.nfclib.utils;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Environment;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.ultralight.core.CharPairState;
import com.ralvelor.nfclib.ultralight.core.CharPermutation;
import com.ralvelor.nfclib.ultralight.core.NativeByteCipher;
import com.ralvelor.nfclib.desfire.MFPCard;
import com.ralvelor.nfclib.desfire.MifareDUOXFile;
import com.ralvelor.nfclib.exceptions.NotSupportedException;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.ntag.NTag210;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * This Library contains logging utility functions.
 */
public final class NxpLogUtils implements ILogger {

	private static int guardIndexA;
	/**
	 * Partner counter of guardIndexA. It starts at 1 and is recomputed from guardIndexA plus a
	 * constant, modulo 128.
	 */
	private static int guardIndexB = 1;
	private static final String encodedPrefix = null;
	private static int keyC;
	/**
	 * Read only by the static initializer to derive isoCommandIndex.
	 */
	private static int isoCommandCounter = 1;
	private static final String encodedSuffix = null;
	private static final String datePattern = null;
	private static int keyA;
	/**
	 * Shared counter. Most public methods set it to utilityIndex plus a method-specific constant,
	 * modulo 128, so it always stays in 0..127.
	 */
	private static int cryptoIndex;
	private static int keyB;
	private static byte[] keyBytes;
	/**
	 * Set by initKeys. decryptString XORs it with a constant to seed CharPermutation.permute and
	 * also passes it unchanged to MFPCard.unmaskChar for every character.
	 */
	private static long keyLong;
	private static short[] keyShorts;
	/**
	 * Partner of cryptoIndex. Methods alternate writing one from the other plus a constant, modulo
	 * 128, starting from 1.
	 */
	private static int utilityIndex = 1;
	/**
	 * File that writeXml writes to. Both save and dumpLogsToTextFile reassign it on every call, so
	 * save has to set it before writeXml runs.
	 */
	private static File logFile;
	/**
	 * String separator.
	 */
	public static final String LOG_SEPARATOR_SECOND;
	/**
	 * String separator.
	 */
	public static final String LOG_SEPARATOR_FIRST;
	/**
	 * Root used for the default log folder when no path has been set. It is filled from
	 * Environment.getExternalStorageDirectory the first time it is needed and reused afterwards.
	 */
	private static File storageDir;
	/**
	 * Flat list in which each logged message takes three consecutive items: timestamp, tag,
	 * message. writeXml walks it in steps of three. Items are only ever appended by this class.
	 */
	private static ArrayList<String> logEntries;
	/**
	 * Folder chosen by setLogFilePath. While it is null, save, getLogDump and dumpLogsToTextFile
	 * fall back to a folder under storageDir.
	 */
	private static String logFilePath;
	/**
	 * Absolute path of the default folder. save or dumpLogsToTextFile record it there, and
	 * getLogFilePath returns it when logFilePath is null, so it stays null until one of those has
	 * run.
	 */
	private static String logDirPath;

	/**
	 * Gates Log.d in both d overloads and the DEBUG case of both log overloads. No call records
	 * debug messages in memory.
	 */
	private static boolean debugEnabled;

	/**
	 * Gates whether i, v, w and wtf with a message add entries to logEntries; it does not stop the
	 * Android log call. enableLog, disableLog and the INFO level of enableLogging and
	 * disableLogging all share this flag.
	 */
	private static boolean infoEnabled;

	/**
	 * Only set by enableLogging and disableLogging and reported by isLoggingEnabled; no logging
	 * call reads it.
	 */
	private static boolean warningEnabled;

	/**
	 * Only set and reported through the ILogger methods. e records and prints regardless of it.
	 */
	private static boolean errorEnabled;

	/**
	 * Assigned once by the static initializer and not read by any shown method.
	 */
	private static int isoCommandIndex;

	static {
		// Has to run first, because the two decode calls below read keyA, keyB, keyC, keyBytes and
		// keyLong, which are still zero or null until initKeys assigns them.
		initKeys();
		Gravity.getAbsoluteGravity(0, 0);
		ViewConfiguration.getLongPressTimeout();

		// One-slot out-parameter. Each decode call overwrites slot 0, so every result is read and
		// interned before the next call reuses the array.
		final Object[] objectArgument = new Object[1];

		final int theStartBits = 1075300170 - (byte) KeyEvent.getModifierMetaStateMask();
		final int theObsCost = -79 - TextUtils.getTrimmedLength("");
		final short mask = (short) TextUtils.getCapsMode("", 0, 0);
		final byte addend = (byte) (TextUtils.lastIndexOf("", '0', 0, 0) + 98);
		final double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
		final int decodeFactor = -11299725 + (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
		decodeObfuscatedString(theStartBits, theObsCost, mask, addend,
				decodeFactor, objectArgument);
		// Interning makes the public constant the canonical instance for its text, so later
		// interned results with the same content are the same object.
		LOG_SEPARATOR_SECOND = ((String) objectArgument[0]).intern();

		decodeObfuscatedString(1075300171 - View.MeasureSpec.makeMeasureSpec(0, 0),
				ExpandableListView.getPackedPositionGroup(0L) - 79,
				(short) KeyEvent.keyCodeFromString(""),
				(byte) (View.resolveSize(0, 0) - 102),
				View.getDefaultSize(0, 0) - 11299727, objectArgument);
		LOG_SEPARATOR_FIRST = ((String) objectArgument[0]).intern();

		// Result discarded.
		View.resolveSize(0, 0);

		storageDir = null;

		// Created before enableLog and before any logging method can run, because i, e and the
		// rest append to this list without a null check.
		logEntries = new ArrayList<String>();

		logFilePath = null;

		logDirPath = null;

		// Defaults: debug output off, info, warning and error on.
		debugEnabled = false;

		infoEnabled = true;

		warningEnabled = true;

		errorEnabled = true;

		// Default Enabled
		enableLog();

		// With isoCommandCounter at its initial 1, this stores (1 + 1) % 128 = 2.
		isoCommandIndex = (isoCommandCounter + 1) % 128;
	}

	/**
	 * Takes the chars of format, scrambles them with CharPermutation.permute keyed by keyLong and
	 * obsCost, then unmasks every char from position 4 onward against one of the first four. The
	 * result, without those four leading chars, is stored in objectArgument[0]. Every call in this
	 * class passes an empty format string, so obsCost and the key fields alone decide the output.
	 */
	private static void decryptString(final String format, final int obsCost,
			final Object[] objectArgument) {
		Object source = format;
		if (format != null) {
			final int step = guardIndexA + 103;
			guardIndexB = step % 128;
			if (step % 2 == 0) {
				format.toCharArray();
				throw null;
			}
			source = format.toCharArray();
		}
		final char[] valueChars = (char[]) source;

		// The permutation object carries the loop position and offset. NTag210.CardDetails.advance
		// is what moves index forward, so the loop below ends only through that call.
		final CharPermutation permutation = new CharPermutation();
		final char[] byteResultChars = CharPermutation.permute(
				keyLong ^ 0xa0c4c1159c6d7315L, valueChars, obsCost);

		// Positions 0 to 3 are only mixing keys. For example, position 6 is XORed with the char at
		// 6 % 4 = 2 and unmasked with offset 6 - 4 = 2.
		permutation.index = 4;
		while (permutation.index < byteResultChars.length) {
			final int step = guardIndexB + 95;
			guardIndexA = step % 128;

			permutation.offset = permutation.index - 4;
			byteResultChars[permutation.index] = MFPCard.unmaskChar(
					byteResultChars[permutation.index] ^ byteResultChars[permutation.index % 4],
					permutation.offset, keyLong);
			NTag210.CardDetails.advance(permutation, permutation);
		}

		// The first four chars are dropped, so a permuted array of 10 chars gives a 6-char string.
		objectArgument[0] = new String(byteResultChars, 4,
				byteResultChars.length - 4);
	}

	/**
	 * Gets the log file path.
	 * 
	 * @return string.
	 */
	public static String getLogFilePath() {
		// Returns the path set by setLogFilePath when there is one. Otherwise it returns
		// logDirPath, which is null until save or dumpLogsToTextFile has resolved the default
		// folder.
		final String path = NxpLogUtils.logFilePath;
		if (path == null) {
			final int step = utilityIndex + 89;
			cryptoIndex = step % 128;
			return logDirPath;
		}

		final int step = cryptoIndex + 47;
		utilityIndex = step % 128;
		if (step % 2 == 0) {
			int trap = 53 / 0;
		}
		return path;
	}

	/**
	 * Sets the log file path. A trailing separator is removed.
	 * 
	 * @param value
	 *            path.
	 */
	public static void setLogFilePath(final String value) {
		// value has to be non-null: it is stored and then dereferenced below before any check. The
		// path is stored first and trimmed afterwards in place.
		int step = utilityIndex + 3;
		cryptoIndex = step % 128;
		logFilePath = value;

		final Object[] objectArgument = new Object[1];
		final long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
		// Decodes the string whose presence in value decides which of the two trimming checks
		// applies.
		decodeObfuscatedString(
				(zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 1075300175,
				Color.rgb(0, 0, 0) + 16777135,
				(short) Drawable.resolveOpacity(0, 0),
				(byte) (-39 - View.MeasureSpec.makeMeasureSpec(0, 0)),
				-11299962 - Color.red(0), objectArgument);

		// The first check applies when the decoded string occurs anywhere in the path. Only one of
		// the two branches can trim.
		if (value.lastIndexOf(((String) objectArgument[0]).intern()) != -1) {
			decodeObfuscatedString(1075300176 - View.MeasureSpec.getMode(0),
					TextUtils.getOffsetBefore("", 0) - 81,
					(short) (ViewConfiguration.getMinimumFlingVelocity() >> 16),
					(byte) (TextUtils.indexOf("", '0', 0, 0) - 38),
					KeyEvent.getDeadChar(0, 0) - 11299962, objectArgument);

			// Trims only when the last occurrence begins at the final index. For a one-character
			// string s and value "dir" + s, lastIndexOf returns 3, which equals length 4 minus 1,
			// so the path becomes "dir". Only one trailing character is removed, so a doubled
			// ending keeps one copy.
			if (NxpLogUtils.logFilePath.lastIndexOf(((String) objectArgument[0]).intern()) == NxpLogUtils.logFilePath
					.length() - 1) {
				NxpLogUtils.logFilePath = NxpLogUtils.logFilePath.substring(0,
						NxpLogUtils.logFilePath.length() - 1);

				step = cryptoIndex + 25;
				utilityIndex = step % 128;
			}
		} else {
			// When the first string is absent, a second string from decryptString is tried with
			// the same presence check and the same trailing-character trim.
			final long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
			decryptString("", elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1,
					objectArgument);
			final String keyString = ((String) objectArgument[0]).intern();

			if (NxpLogUtils.logFilePath.lastIndexOf(keyString) != -1) {
				final float length = PointF.length(0.0F, 0.0F);
				decryptString("", 1 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
						objectArgument);

				if (NxpLogUtils.logFilePath.lastIndexOf(((String) objectArgument[0])
						.intern()) == NxpLogUtils.logFilePath.length() - 1) {
					NxpLogUtils.logFilePath = NxpLogUtils.logFilePath.substring(0,
							NxpLogUtils.logFilePath.length() - 1);
				}
			}
		}
	}

	/**
	 * Disable Logging.
	 */
	public static void disableLog() {
		int step = utilityIndex + 45;
		cryptoIndex = step % 128;
		// Only infoEnabled is cleared. Messages still go to the Android log; they just stop being
		// kept in memory. Debug, warning and error flags are untouched.
		infoEnabled = false;
		step = cryptoIndex + 117;
		utilityIndex = step % 128;
		if (step % 2 == 0) {
			throw null;
		}
	}

	/**
	 * Enable Logging if disabled.
	 */
	public static void enableLog() {
		final int step = cryptoIndex + 5;
		utilityIndex = step % 128;
		// Sets only infoEnabled. The static initializer calls this, so in-memory recording is on
		// from class load.
		infoEnabled = true;
	}

	private static String currentTimestamp() {
		// The date pattern is decoded on every call. Locale.US keeps digits and month names the
		// same whatever the device locale is. A new SimpleDateFormat per call means no formatter
		// state is shared between threads.
		final Object[] objectArgument = new Object[1];
		decryptString("", -(byte) KeyEvent.getModifierMetaStateMask(), objectArgument);
		final String formatPattern = ((String) objectArgument[0]).intern();
		final String timestamp = new SimpleDateFormat(formatPattern, Locale.US).format(new Date());
		final int step = utilityIndex + 23;
		cryptoIndex = step % 128;
		return timestamp;
	}

	/**
	 * Dumps the logs into a text file. Whenever the complete log dump needs to
	 * be written into text file explicitly, call this method.
	 */
	public static void dumpLogsToTextFile() {
		// The parity of the updated counter picks which of two expressions supplies obsCost for
		// decoding the output file name.
		int step = utilityIndex + 115;
		cryptoIndex = step % 128;
		final int parity = step % 2;
		try {
			final Object[] objectArgument = new Object[1];
			if (parity != 0) {
				decryptString("", 1 / TextUtils.indexOf("", "", 1, 1), objectArgument);
			} else {
				decryptString("", TextUtils.indexOf("", "", 0, 0) + 1, objectArgument);
			}
			// File name used inside the target folder.
			final String formatScheme = ((String) objectArgument[0]).intern();

			File logFolder;
			// Resolves the folder in the same way as save: the configured path if one is set,
			// otherwise a decoded folder name under external storage, whose absolute path is then
			// kept in logDirPath.
			if (logFilePath != null) {
				logFolder = new File(logFilePath);
				logFile = new File(logFilePath + File.separator + formatScheme);
			} else {
				if (storageDir == null) {
					step = cryptoIndex + 51;
					utilityIndex = step % 128;
					storageDir = Environment.getExternalStorageDirectory();
				}

				// create a File object for the parent directory
				final String folderPrefix = storageDir.getPath() + File.separator;
				decryptString("", (ViewConfiguration.getEdgeSlop() >> 16) + 1, objectArgument);
				logFolder = new File(folderPrefix + ((String) objectArgument[0]).intern());
				logFile = new File(logFolder, formatScheme);
				logDirPath = logFolder.getAbsolutePath();
			}

			// mkdir creates only the last path segment. If a parent folder is missing, it returns
			// false without throwing, and the later FileOutputStream fails with an IOException
			// that the outer catch logs.
			if (!logFolder.exists()) {
				step = utilityIndex + 7;
				cryptoIndex = step % 128;
				logFolder.mkdir();
				if (step % 2 != 0) {
					throw null;
				}
			}

			// A failure to create the file is logged through e and the method carries on, because
			// FileOutputStream below creates or fails on its own.
			if (!logFile.exists()) {
				step = utilityIndex + 113;
				cryptoIndex = step % 128;
				try {
					logFile.createNewFile();
					if (step % 2 != 0) {
						int trap = 3 / 0;
					}
				} catch (IOException exception) {
					final long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
					decodeObfuscatedString(
							1075300230 - (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1),
							-52 - View.resolveSize(0, 0),
							(short) KeyEvent.getDeadChar(0, 0),
							(byte) (96 - MotionEvent.axisFromString("")),
							ExpandableListView.getPackedPositionChild(0L) - 11299961,
							objectArgument);
					e(((String) objectArgument[0]).intern(), exception.getMessage());
				}
			}

			// The command string passed to Runtime.exec is decoded just before use. Only the
			// process's standard output is read.
			final Runtime runtime = Runtime.getRuntime();
			final long threadTime = SystemClock.currentThreadTimeMillis();
			decodeObfuscatedString(
					(threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 1075300236,
					-73 - View.MeasureSpec.getMode(0),
					(short) (ViewConfiguration.getLongPressTimeout() >> 16),
					(byte) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) - 82),
					-11299933 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
					objectArgument);
			final String theProcessExecFormat = ((String) objectArgument[0]).intern();

			final InputStream theInputStream = runtime.exec(theProcessExecFormat).getInputStream();
			final InputStreamReader theInputStreamReader = new InputStreamReader(theInputStream);
			final BufferedReader reader = new BufferedReader(theInputStreamReader);
			final StringBuilder theStringBuilder = new StringBuilder();

			while (true) {
				// readLine strips line terminators and append adds none back, so the written file
				// holds all output lines joined with no separator between them.
				final String line = reader.readLine();

				if (line == null) {
					// Output is written only after the command's stream ends, as one getBytes()
					// call in the platform default charset. The finally block closes both the file
					// and the reader even when write fails.
					final OutputStream fileOutputStream = new FileOutputStream(logFile);

					try {
						fileOutputStream.write(theStringBuilder.toString().getBytes());
					} finally {
						fileOutputStream.close();
						reader.close();
					}
					return;
				}

				theStringBuilder.append(line);
				step = utilityIndex + 105;
				cryptoIndex = step % 128;
			}
		} catch (IOException exception) {
			final Object[] objectArgument = new Object[1];
			decodeObfuscatedString(TextUtils.indexOf("", "", 0, 0) + 1075300229,
					KeyEvent.normalizeMetaState(0) - 64,
					(short) (KeyEvent.getMaxKeyCode() >> 16),
					(byte) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 127),
					Color.argb(0, 0, 0, 0) - 11299925, objectArgument);
			e(((String) objectArgument[0]).intern(), exception.getMessage());
		}
	}

	/**
	 * Builds a string one char at a time into objectArgument[0]. Its length comes from
	 * combine(obsCost, keyB), or from a key table when combine returns -1. seedState produces the
	 * first char, and each later char is the previous one plus a key-table value adjusted by min
	 * and max, read backward from a start position. When the length is zero or negative the result
	 * is the empty string.
	 */
	private static void decodeObfuscatedString(final int startBits,
			final int obsCost, final short min, final byte max,
			final int decodeFactor, final Object[] objectArgument) {

		final CharPairState charPairState = new CharPairState();

		final StringBuilder stringBuilder = new StringBuilder();

		// Here -1 is a marker rather than a length. It sends the method through the table-based
		// length lookup below.
		int modResult = MifareDUOXFile.DUOXFileSettings.combine(obsCost, NxpLogUtils.keyB);
		final boolean isSuccessful = modResult == -1;

		if (isSuccessful) {
			byte[] numbers = NxpLogUtils.keyBytes;
			if (numbers != null) {
				final int step = guardIndexB + 17;
				guardIndexA = step % 128;

				final int byteArrayLength = numbers.length;
				final byte[] decoded = new byte[byteArrayLength];

				for (int index = 0; index < byteArrayLength; index++) {
					decoded[index] = NativeByteCipher.transform(numbers[index]);
				}

				numbers = decoded;
			}

			if (numbers != null) {
				// With a byte table, the length is the keyBytes entry at combine(decodeFactor,
				// keyA), XORed with the 64-bit constant and offset by keyB XOR the same constant,
				// all narrowed to a byte. Without one, the same steps use keyShorts, narrowed to a
				// short.
				modResult = (byte) ((byte) (int) (NxpLogUtils.keyBytes[MifareDUOXFile.DUOXFileSettings
						.combine(decodeFactor, NxpLogUtils.keyA)] ^ 0x7a6882473898ccefL)
						+ (int) (NxpLogUtils.keyB ^ 0x7a6882473898ccefL));
			} else {
				modResult = (short) ((short) (int) (NxpLogUtils.keyShorts[(int) (NxpLogUtils.keyA ^ 0x7a6882473898ccefL)
						+ decodeFactor] ^ 0x7a6882473898ccefL)
						+ (int) (NxpLogUtils.keyB ^ 0x7a6882473898ccefL));
			}
		}

		// A length of zero or less skips the loop, so the caller receives an empty string.
		if (modResult > 0) {
			// The start index combines decodeFactor, the length and keyA XOR the constant.
			// Characters are then read from this index downward.
			final int startPosition = decodeFactor + modResult - 2
					+ (int) (NxpLogUtils.keyA ^ 0x7a6882473898ccefL);

			int extra = 0;
			if (isSuccessful) {
				final int step = guardIndexB + 91;
				guardIndexA = step % 128;
				if (step % 2 == 0) {
					extra = 1;
				}
			}

			// On the -1 length path, an even guard step moves the start one entry higher.
			charPairState.position = startPosition + extra;

			((StringBuilder) NotSupportedException.seedState(charPairState, startBits,
					NxpLogUtils.keyC, stringBuilder)).append(charPairState.current);

			// Each char is stored as a difference from the one before. For example, previous 65
			// with table value 3, min 0 and max 0 gives 65 + (3 ^ 0) = 68.
			charPairState.previous = charPairState.current;

			byte[] encodedBytes = NxpLogUtils.keyBytes;

			if (encodedBytes != null) {
				final int keyBytesLen = encodedBytes.length;

				final byte[] decodedBytes = new byte[keyBytesLen];

				for (int index = 0; index < keyBytesLen; index++) {
					decodedBytes[index] = (byte) (int) (encodedBytes[index] ^ 0x7a6882473898ccefL);
				}

				encodedBytes = decodedBytes;
			}

			// The byte branch is used when keyBytes exists and the short branch when it is null.
			// This is fixed for the whole loop.
			final boolean encodedBytesNotNull = encodedBytes != null;

			// Counting starts at 1 because seedState already produced the first char. A length of
			// 5 therefore gives one seeded char plus four loop chars.
			charPairState.counter = 1;

			while (charPairState.counter < modResult) {
				if (!encodedBytesNotNull) {
					// The post-decrement walks the key table toward lower indexes, one entry per
					// char.
					final short theKey = (short) (int) (NxpLogUtils.keyShorts[charPairState.position--]
							^ 0x7a6882473898ccefL);
					charPairState.current = (char) (charPairState.previous + ((short) (theKey + min) ^ max));
				} else {
					final int step = guardIndexB + 47;
					guardIndexA = step % 128;

					final byte theKey = (byte) (int) (NxpLogUtils.keyBytes[charPairState.position--]
							^ 0x7a6882473898ccefL);
					charPairState.current = (char) (charPairState.previous + ((byte) (theKey + min) ^ max));
				}

				stringBuilder.append(charPairState.current);

				charPairState.previous = charPairState.current;
				charPairState.counter++;
			}
		}

		// Always written, even when empty, so callers can cast and intern slot 0 without a null
		// check.
		objectArgument[0] = stringBuilder.toString();
	}

	/**
	 * Writes the log entries kept in memory to the log file as XML.
	 */
	public static void save() {
		// Counter parity picks between two obsCost expressions for decoding the log file name.
		// Either way the name is interned for the File lookups below.
		int step = cryptoIndex + 107;
		utilityIndex = step % 128;
		final Object[] objectArgument = new Object[1];
		if (step % 2 == 0) {
			decryptString("", -TextUtils.lastIndexOf("", '\u0016', 0), objectArgument);
		} else {
			decryptString("", -TextUtils.lastIndexOf("", '0', 0), objectArgument);
		}
		final String formatScheme = ((String) objectArgument[0]).intern();

		File theLogFile;

		// With no configured path, the default folder under external storage is used and recorded
		// in logDirPath so getLogFilePath can report it afterwards.
		if (logFilePath == null) {
			step = utilityIndex + 3;
			cryptoIndex = step % 128;
			if (storageDir == null) {
				step = utilityIndex + 67;
				cryptoIndex = step % 128;
				storageDir = Environment.getExternalStorageDirectory();
			}

			// create a File object for the parent directory
			final String folderPrefix = storageDir.getPath() + File.separator;
			decryptString("", 1 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), objectArgument);
			theLogFile = new File(folderPrefix + ((String) objectArgument[0]).intern());
			logFile = new File(theLogFile, formatScheme);
			logDirPath = theLogFile.getAbsolutePath();
		} else {
			theLogFile = new File(logFilePath);
			logFile = new File(logFilePath + File.separator + formatScheme);
		}

		// Only the last folder level is created. If that fails, the failure shows up later when
		// writeXml opens the file.
		if (!theLogFile.exists()) {
			theLogFile.mkdir();
		}

		// A creation failure is logged and ignored. writeXml still tries to open the file and
		// reports its own IOException.
		if (!logFile.exists()) {
			step = cryptoIndex + 65;
			utilityIndex = step % 128;
			try {
				logFile.createNewFile();
			} catch (IOException exception) {
				decryptString("", KeyEvent.getDeadChar(0, 0) + 1, objectArgument);
				e(((String) objectArgument[0]).intern(), exception.getMessage());
			}
		}

		// Every exception from building or writing the XML is caught here. Because e appends to
		// logEntries, the failure is itself recorded in memory and written out by the next save.
		try {
			writeXml();
		} catch (Exception exception) {
			final float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
			decryptString("", 1 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1), objectArgument);
			e(((String) objectArgument[0]).intern(), exception.getMessage());
		}
	}

	private static void writeXml() {
		int step = cryptoIndex + 111;
		utilityIndex = step % 128;
		final int parity = step % 2;
		final Object[] objectArgument = new Object[1];
		try {
			// Builds a fresh DOM document on every save, so the whole logEntries list is rewritten
			// each time rather than appended.
			final Document document = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder().newDocument();

			if (parity == 0) {
				ViewConfiguration.getPressedStateDuration();
				decryptString("", 0, objectArgument);
			} else {
				decryptString("", (ViewConfiguration.getPressedStateDuration() >> 16) + 1,
						objectArgument);
			}

			// root element
			final Element rootElement = document.createElement(((String) objectArgument[0])
					.intern());
			document.appendChild(rootElement);

			// each entry is stored as timestamp, tag and message
			for (int i = 0; i < logEntries.size() - 2; i += 3) {
				step = utilityIndex + 85;
				cryptoIndex = step % 128;

				decodeObfuscatedString(1075300207 - (ViewConfiguration.getTouchSlop() >> 8),
						ExpandableListView.getPackedPositionChild(0L) - 72,
						(short) (ViewConfiguration.getKeyRepeatTimeout() >> 16),
						(byte) (17 - android.os.Process.getGidForName("")),
						-11299908 - (ViewConfiguration.getJumpTapTimeout() >> 16),
						objectArgument);
				// One child element per entry. Its name and the names of its three children are
				// decoded on every pass of the loop.
				final Element entry = document.createElement(((String) objectArgument[0]).intern());
				rootElement.appendChild(entry);

				// timestamp element
				final float complexFloat = TypedValue.complexToFloat(0);
				final short dateMask = (short) (complexFloat > 0.0F ? 1 : complexFloat == 0.0F ? 0 : -1);
				final byte dateAddend = (byte) (-19 - View.combineMeasuredStates(0, 0));
				final float length = PointF.length(0.0F, 0.0F);
				decodeObfuscatedString(1075300213 - TextUtils.getCapsMode("", 0, 0),
						(ViewConfiguration.getTapTimeout() >> 16) - 73, dateMask, dateAddend,
						(length > 0.0F ? 1 : length == 0.0F ? 0 : -1) - 11299900,
						objectArgument);
				final Element date = document.createElement(((String) objectArgument[0]).intern());
				// String.valueOf turns a null tag or message into the text "null" instead of
				// passing null to createTextNode.
				date.appendChild(document.createTextNode(String.valueOf(logEntries.get(i))));
				entry.appendChild(date);

				// tag element
				decodeObfuscatedString(Color.alpha(0) + 1075300196,
						-73 - (ViewConfiguration.getLongPressTimeout() >> 16),
						(short) (ViewConfiguration.getLongPressTimeout() >> 16),
						(byte) (View.getDefaultSize(0, 0) - 18),
						-11299892 - (android.os.Process.myPid() >> 22), objectArgument);
				final Element tag = document.createElement(((String) objectArgument[0]).intern());
				tag.appendChild(document.createTextNode(String.valueOf(logEntries.get(i + 1))));
				entry.appendChild(tag);

				// message element
				decryptString("", Gravity.getAbsoluteGravity(0, 0) + 1, objectArgument);
				final Element message = document.createElement(((String) objectArgument[0]).intern());
				message.appendChild(document.createTextNode(String.valueOf(logEntries.get(i + 2))));
				entry.appendChild(message);

				step = cryptoIndex + 105;
				utilityIndex = step % 128;
			}

			final TransformerFactory transformerFactory = TransformerFactory.newInstance();

			// Two factory attributes with decoded names are set to the empty string. If the
			// factory rejects either, the exception is logged through the three-argument e and the
			// transform goes ahead without it.
			try {
				decodeObfuscatedString(Color.blue(0) + 1075300233,
						-26 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
						(short) View.MeasureSpec.getMode(0),
						(byte) ((android.os.Process.myPid() >> 22) - 22),
						-11299884 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
						objectArgument);
				transformerFactory.setAttribute(((String) objectArgument[0]).intern(), "");

				final float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
				decryptString("", 1 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1),
						objectArgument);
				transformerFactory.setAttribute(((String) objectArgument[0]).intern(), "");
			} catch (Exception exception) {
				decryptString("", (ViewConfiguration.getJumpTapTimeout() >> 16) + 1, objectArgument);
				final String symbol = ((String) objectArgument[0]).intern();

				final long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
				final int theStartBits = (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1)
						+ 1075300198;
				final int theObsCost = TextUtils.getOffsetAfter("", 0) - 50;
				final short mask = (short) TextUtils.getTrimmedLength("");
				final float maxVolume = AudioTrack.getMaxVolume();
				final byte addend = (byte) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 61);
				final int decodeFactor = -11299830 - ImageFormat.getBitsPerPixel(0);
				decodeObfuscatedString(theStartBits, theObsCost, mask, addend,
						decodeFactor, objectArgument);
				e(symbol, ((String) objectArgument[0]).intern(), exception);
			}

			// Three output properties follow, each with a decoded name and a decoded value.
			final Transformer transformer = transformerFactory.newTransformer();

			final double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
			decodeObfuscatedString(1075300229 - TextUtils.indexOf("", '0'),
					-74 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1),
					(short) ExpandableListView.getPackedPositionGroup(0L),
					(byte) (59 - TextUtils.getOffsetAfter("", 0)),
					TextUtils.lastIndexOf("", '0', 0) - 11299797, objectArgument);
			final String firstKey = ((String) objectArgument[0]).intern();
			decryptString("", 1 - (ViewConfiguration.getJumpTapTimeout() >> 16), objectArgument);
			transformer.setOutputProperty(firstKey, ((String) objectArgument[0]).intern());

			final long threadTime = SystemClock.currentThreadTimeMillis();
			final int secondObsCost = -40 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
			final short secondMask = (short) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
			final byte secondAddend = (byte) (-45 - TextUtils.getTrimmedLength(""));
			final long uptimeMillis = SystemClock.uptimeMillis();
			decodeObfuscatedString(1075300252 - (ViewConfiguration.getWindowTouchSlop() >> 8),
					secondObsCost, secondMask, secondAddend,
					-11299790 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
					objectArgument);
			final String secondKey = ((String) objectArgument[0]).intern();
			decryptString("", ExpandableListView.getPackedPositionType(0L) + 1, objectArgument);
			transformer.setOutputProperty(secondKey, ((String) objectArgument[0]).intern());

			decryptString("", (android.os.Process.getThreadPriority(0) + 20 >> 6) + 1, objectArgument);
			final String thirdKey = ((String) objectArgument[0]).intern();
			decryptString("", KeyEvent.getDeadChar(0, 0) + 1, objectArgument);
			transformer.setOutputProperty(thirdKey, ((String) objectArgument[0]).intern());

			final DOMSource source = new DOMSource(document);

			try {
				final OutputStream outputStream = new FileOutputStream(logFile);

				// The writer encodes the serialized document as ISO-8859-1. The writer is closed
				// before the underlying stream so that buffered chars are flushed into it.
				final Writer outputStreamWriter = new OutputStreamWriter(outputStream,
						StandardCharsets.ISO_8859_1);

				transformer.transform(source, new StreamResult(outputStreamWriter));

				outputStreamWriter.close();
				outputStream.close();
			} catch (IOException exception) {
				decodeObfuscatedString(1075300248 - KeyEvent.normalizeMetaState(0),
						(android.os.Process.myTid() >> 22) - 57,
						(short) TextUtils.getTrimmedLength(""),
						(byte) (94 - ExpandableListView.getPackedPositionChild(0L)),
						-11299751 - Color.red(0), objectArgument);
				e(((String) objectArgument[0]).intern(), exception.getMessage());
			}
		} catch (TransformerException transformerException) {
			decryptString("", -ExpandableListView.getPackedPositionChild(0L), objectArgument);
			e(((String) objectArgument[0]).intern(), transformerException.getMessage());
		} catch (ParserConfigurationException parserConfigurationException) {
			decryptString("", View.MeasureSpec.makeMeasureSpec(0, 0) + 1, objectArgument);
			e(((String) objectArgument[0]).intern(),
					parserConfigurationException.getMessage());
		}
	}

	/**
	 * Returns Log Messages read from the saved log file.
	 * 
	 * @return List of log messages.
	 */
	public static ArrayList<String> getLogDump() {
		KeyEvent.keyCodeFromString("");
		TextUtils.indexOf("", "", 0, 0);
		ViewConfiguration.getLongPressTimeout();
		View.MeasureSpec.getSize(0);
		TextUtils.getCapsMode("", 0, 0);
		ViewConfiguration.getMaximumFlingVelocity();
		ViewConfiguration.getScrollBarSize();
		Color.red(0);
		ViewConfiguration.getKeyRepeatDelay();
		KeyEvent.getDeadChar(0, 0);
		KeyEvent.normalizeMetaState(0);
		ViewConfiguration.getEdgeSlop();
		android.os.Process.myTid();
		AudioTrack.getMaxVolume();
		ViewConfiguration.getScrollBarFadeDuration();
		PointF.length(0.0F, 0.0F);

		// tempBuffer is reused for every entry and cleared after each one is added to allLogs.
		final ArrayList<String> allLogs = new ArrayList<String>();
		final StringBuffer tempBuffer = new StringBuffer();

		final Object[] objectArgument = new Object[1];
		final File logFolder;
		// Resolves the same default folder as save, but it does not update logDirPath.
		if (logFilePath == null) {
			if (storageDir == null) {
				storageDir = Environment.getExternalStorageDirectory();
			}
			final String folderPrefix = storageDir.getPath() + File.separator;
			decryptString("", 1 - TextUtils.getOffsetBefore("", 0), objectArgument);
			logFolder = new File(folderPrefix + ((String) objectArgument[0]).intern());
		} else {
			logFolder = new File(logFilePath);
		}

		try {
			decryptString("", 1 - (ViewConfiguration.getScrollBarSize() >> 8), objectArgument);
			final String fileName = ((String) objectArgument[0]).intern();
			final File dumpFile = new File(logFolder, fileName);
			final DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
			// Entity references stay as reference nodes in the tree rather than being replaced by
			// their text.
			documentBuilderFactory.setExpandEntityReferences(false);
			final Document doc = documentBuilderFactory.newDocumentBuilder().parse(dumpFile);
			// normalize merges adjacent text nodes, so item(0) of each child below holds that
			// element's whole text.
			doc.getDocumentElement().normalize();

			final float maxVolume = AudioTrack.getMaxVolume();
			decodeObfuscatedString(1075300208 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
					(ViewConfiguration.getPressedStateDuration() >> 16) - 73,
					(short) (-1 - TextUtils.indexOf("", '0', 0, 0)),
					(byte) (18 - Gravity.getAbsoluteGravity(0, 0)),
					TextUtils.getCapsMode("", 0, 0) - 11299908, objectArgument);
			final NodeList nodeList = doc.getElementsByTagName(((String) objectArgument[0]).intern());

			final int step = utilityIndex + 79;
			cryptoIndex = step % 128;

			// Each entry element yields one string: date, separator, tag, separator, message, then
			// the value of a system property whose name is decoded. The date, tag and message are
			// found by element name inside the entry.
			for (int index = 0; index < nodeList.getLength(); index++) {
				final Element eElement = (Element) nodeList.item(index);

				final long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
				decodeObfuscatedString(1075300212 - TextUtils.lastIndexOf("", '0', 0),
						(ViewConfiguration.getJumpTapTimeout() >> 16) - 73,
						(short) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1),
						(byte) ((ViewConfiguration.getTapTimeout() >> 16) - 19),
						KeyEvent.getDeadChar(0, 0) - 11299900, objectArgument);
				final String dateValue = ((Element) eElement
						.getElementsByTagName(((String) objectArgument[0]).intern())
						.item(0)).getChildNodes().item(0).getNodeValue();

				final long elapsedCpuTime1 = android.os.Process.getElapsedCpuTime();
				final long threadTime = SystemClock.currentThreadTimeMillis();
				decodeObfuscatedString(
						(elapsedCpuTime1 < 0L ? -1 : elapsedCpuTime1 == 0L ? 0 : 1) + 1075300170,
						-78 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1),
						(short) View.MeasureSpec.getSize(0),
						(byte) (TextUtils.getTrimmedLength("") - 102),
						-11299727 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
						objectArgument);
				// The separator after the date is decoded here, and the one after the tag is
				// decoded separately below.
				tempBuffer.append(dateValue + ((String) objectArgument[0]).intern());

				final float maxVolume1 = AudioTrack.getMaxVolume();
				decodeObfuscatedString(1075300197 - (maxVolume1 > 0.0F ? 1 : maxVolume1 == 0.0F ? 0 : -1),
						ExpandableListView.getPackedPositionChild(0L) - 72,
						(short) Color.argb(0, 0, 0, 0),
						(byte) ((ViewConfiguration.getScrollDefaultDelay() >> 16) - 18),
						-11299892 - (ViewConfiguration.getWindowTouchSlop() >> 8),
						objectArgument);
				final String tagValue = ((Element) eElement
						.getElementsByTagName(((String) objectArgument[0]).intern())
						.item(0)).getChildNodes().item(0).getNodeValue();

				final float maxVolume2 = AudioTrack.getMaxVolume();
				final int separatorStartBits = (maxVolume2 > 0.0F ? 1 : maxVolume2 == 0.0F ? 0 : -1)
						+ 1075300170;
				final int separatorObsCost = View.MeasureSpec.makeMeasureSpec(0, 0) - 79;
				final short separatorMask = (short) (-1 - TextUtils.indexOf("", '0', 0));
				final byte separatorAddend = (byte) (TextUtils.indexOf("", "", 0, 0) + 97);
				final float length = PointF.length(0.0F, 0.0F);
				decodeObfuscatedString(separatorStartBits, separatorObsCost, separatorMask,
						separatorAddend, -11299725 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
						objectArgument);
				tempBuffer.append(tagValue + ((String) objectArgument[0]).intern());

				decryptString("", 1 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), objectArgument);
				tempBuffer.append(((Element) eElement
						.getElementsByTagName(((String) objectArgument[0]).intern())
						.item(0)).getChildNodes().item(0).getNodeValue());

				decodeObfuscatedString(1075300237 - (ViewConfiguration.getWindowTouchSlop() >> 8),
						KeyEvent.getDeadChar(0, 0) - 68,
						(short) (ViewConfiguration.getTouchSlop() >> 8),
						(byte) (44 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)),
						ExpandableListView.getPackedPositionChild(0L) - 11299722,
						objectArgument);
				// The buffer's text plus the property value becomes one list item. The delete that
				// follows empties the buffer for the next entry.
				allLogs.add(tempBuffer + System.getProperty(((String) objectArgument[0]).intern()));
				tempBuffer.delete(0, tempBuffer.length());
			}
		} catch (SAXException sAXException) {
			final long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
			decryptString("", zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1,
					objectArgument);
			e(((String) objectArgument[0]).intern(), sAXException.getMessage());
		} catch (ParserConfigurationException parserConfigurationException) {
			final int theStartBits = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 1075300232;
			final int theObsCost = -42 - Color.blue(0);
			final short mask = (short) (TextUtils.lastIndexOf("", '0', 0) + 1);
			final long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
			final byte addend = (byte) (50 - (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1));
			final float complexFloat = TypedValue.complexToFloat(0);
			final int decodeFactor = -11299710 - (complexFloat > 0.0F ? 1 : complexFloat == 0.0F ? 0 : -1);
			decodeObfuscatedString(theStartBits, theObsCost, mask, addend,
					decodeFactor, objectArgument);
			e(((String) objectArgument[0]).intern(),
					parserConfigurationException.getMessage());
		} catch (IllegalArgumentException illegalArgumentException) {
			final float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
			decryptString("", 1 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1), objectArgument);
			e(((String) objectArgument[0]).intern(),
					illegalArgumentException.getMessage());
		} catch (IOException ioException) {
			final int theStartBits = 1075300232 - TextUtils.getOffsetAfter("", 0);
			final int theObsCost = -59 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
			final short mask = (short) (TextUtils.lastIndexOf("", '0', 0, 0) + 1);
			final byte addend = (byte) (-37 - (ViewConfiguration.getWindowTouchSlop() >> 8));
			final float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
			final int decodeFactor = (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) - 11299671;
			decodeObfuscatedString(theStartBits, theObsCost, mask, addend,
					decodeFactor, objectArgument);
			e(((String) objectArgument[0]).intern(), ioException.getMessage());
		}

		final int step = utilityIndex + 15;
		cryptoIndex = step % 128;
		if (step % 2 != 0) {
			throw null;
		}
		// Returns a new list on each call. Changing it does not affect logEntries.
		return allLogs;
	}

	/**
	 * Log debug messages. This method writes message to log only if the LogLevel is
	 * set to DEBUG.
	 * 
	 * @param type
	 *            Message type/Tag string.
	 * @param message
	 *            Message.
	 */
	public static void d(final String type, final String message) {
		// Writes to the Android debug log only while debugEnabled is set, which it is not by
		// default. Nothing is added to logEntries.
		int step = cryptoIndex + 115;
		utilityIndex = step % 128;
		if (step % 2 == 0) {
			int trap = 78 / 0;
		}
		if (!debugEnabled) {
			return;
		}
		Log.d(type, message);
		step = utilityIndex + 19;
		cryptoIndex = step % 128;
	}

	/**
	 * Log debug messages. This method writes message to log only if the LogLevel is
	 * set to DEBUG.
	 * 
	 * @param type
	 *            Message Type / Tag string.
	 * @param message
	 *            Message.
	 * @param e
	 *            Exception.
	 */
	public static void d(final String type, final String message, final Throwable e) {
		int step = utilityIndex + 89;
		cryptoIndex = step % 128;
		if (step % 2 != 0) {
			throw null;
		}
		// Same gate as the two-argument d; the Throwable is passed through to Log.d.
		if (debugEnabled) {
			Log.d(type, message, e);
			step = utilityIndex + 27;
			cryptoIndex = step % 128;
		}
	}

	/**
	 * Log INFO messages. The message is always written to the Android log; while
	 * INFO logging is enabled it is also kept in memory.
	 * 
	 * @param type
	 *            Message type/Tag string.
	 * @param message
	 *            Message.
	 */
	public static void i(String type, String message) {
		// The Android log call happens on both paths. Only the in-memory record depends on
		// infoEnabled.
		if (infoEnabled) {
			int step = cryptoIndex + 23;
			utilityIndex = step % 128;

			// The timestamp is taken after the Log.i call. It is a fresh formatted string per
			// entry.
			Log.i(type, message);
			logEntries.add(currentTimestamp());
			logEntries.add(type);
			logEntries.add(message);

			if (step % 2 == 0) {
				throw null;
			}
			step = utilityIndex + 7;
			cryptoIndex = step % 128;
			return;
		}

		Log.i(type, message);
	}

	/**
	 * Log INFO messages. The message is always written to the Android log; while
	 * INFO logging is enabled it is also kept in memory.
	 * 
	 * @param type
	 *            Message type/Tag string.
	 * @param message
	 *            Message.
	 * @param e
	 *            Exception.
	 */
	public static void i(String type, String message, Throwable e) {
		int step = cryptoIndex + 105;
		utilityIndex = step % 128;

		// Same as the two-argument i. The Throwable goes only to Log.i and is not kept in
		// logEntries.
		if (!infoEnabled) {
			Log.i(type, message, e);
			return;
		}

		step = utilityIndex + 95;
		cryptoIndex = step % 128;

		Log.i(type, message, e);
		logEntries.add(currentTimestamp());
		logEntries.add(type);
		logEntries.add(message);

		if (step % 2 != 0) {
			int trap = 5 / 0;
		}
	}

	/**
	 * Log Error messages. The message is written to the Android log and kept in
	 * memory.
	 * 
	 * @param type
	 *            Message type/Tag string.
	 * @param message
	 *            Message.
	 */
	public static void e(String type, String message) {
		// Neither errorEnabled nor infoEnabled is checked, so every call both prints and adds a
		// triple to logEntries.
		int step = utilityIndex + 51;
		cryptoIndex = step % 128;

		Log.e(type, message);
		logEntries.add(currentTimestamp());
		logEntries.add(type);
		logEntries.add(message);

		if (step % 2 != 0) {
			throw null;
		}
		step = cryptoIndex + 81;
		utilityIndex = step % 128;
	}

	/**
	 * Log Error messages. The message is written to the Android log and kept in
	 * memory.
	 * 
	 * @param type
	 *            Message type/Tag string.
	 * @param message
	 *            Message.
	 * @param e
	 *            Exception.
	 */
	public static void e(String type, String message, Throwable e) {
		// Unconditional like the two-argument e. Only the tag and message are recorded, not the
		// Throwable.
		int step = utilityIndex + 65;
		cryptoIndex = step % 128;

		Log.e(type, message, e);
		logEntries.add(currentTimestamp());
		logEntries.add(type);
		logEntries.add(message);

		step = utilityIndex + 73;
		cryptoIndex = step % 128;
		if (step % 2 != 0) {
			throw null;
		}
	}

	/**
	 * Log Verbose messages. The message is always written to the Android log;
	 * while INFO logging is enabled it is also kept in memory.
	 * 
	 * @param type
	 *            Message type/Tag string.
	 * @param message
	 *            Message.
	 */
	public static void v(String type, String message) {
		// The double negation is the same as testing infoEnabled. The verbose message is recorded
		// under the info flag, not under a flag of its own.
		int step = cryptoIndex + 19;
		utilityIndex = step % 128;
		if (!!infoEnabled) {
			step = utilityIndex + 63;
			cryptoIndex = step % 128;

			Log.v(type, message);
			logEntries.add(currentTimestamp());
			logEntries.add(type);
			logEntries.add(message);

			if (step % 2 != 0) {
				throw null;
			}
			return;
		}
		Log.v(type, message);
	}

	/**
	 * Log Verbose messages. The message is always written to the Android log;
	 * while INFO logging is enabled it is also kept in memory.
	 * 
	 * @param type
	 *            Message type/Tag string.
	 * @param message
	 *            Message.
	 * @param e
	 *            Exception.
	 */
	public static void v(String type, String message, Throwable e) {
		// Records in memory only while infoEnabled is set. The Throwable goes only to Log.v.
		if (infoEnabled) {
			int step = cryptoIndex + 93;
			utilityIndex = step % 128;

			Log.v(type, message, e);
			logEntries.add(currentTimestamp());
			logEntries.add(type);
			logEntries.add(message);

			if (step % 2 == 0) {
				int trap = 29 / 0;
			}
			step = cryptoIndex + 93;
			utilityIndex = step % 128;
			return;
		}
		Log.v(type, message, e);
	}

	/**
	 * Log WARNING messages. The message is always written to the Android log;
	 * while INFO logging is enabled it is also kept in memory.
	 * 
	 * @param type
	 *            Message type/Tag string.
	 * @param message
	 *            Message.
	 */
	public static void w(String type, String message) {
		// The in-memory record is gated by infoEnabled rather than warningEnabled.
		if (infoEnabled) {
			int step = utilityIndex + 47;
			cryptoIndex = step % 128;

			Log.w(type, message);
			logEntries.add(currentTimestamp());
			logEntries.add(type);
			logEntries.add(message);

			if (step % 2 != 0) {
				throw null;
			}
			step = cryptoIndex + 21;
			utilityIndex = step % 128;
			if (step % 2 == 0) {
				throw null;
			}
			return;
		}
		Log.w(type, message);
	}

	/**
	 * Log WARNING messages if the tag is loggable at the checked level.
	 * 
	 * @param type
	 *            Message type/Tag string.
	 * @param e
	 *            Exception.
	 */
	public static void w(String type, Throwable e) {
		// The counter parity decides whether the tag has to be loggable at VERBOSE or at WARN
		// priority. Nothing is added to logEntries.
		int step = cryptoIndex + 13;
		utilityIndex = step % 128;
		if (step % 2 == 0 ? Log.isLoggable(type, Log.VERBOSE) : Log.isLoggable(type, Log.WARN)) {
			step = utilityIndex + 57;
			cryptoIndex = step % 128;
			Log.w(type, e);
			if (step % 2 != 0) {
				throw null;
			}
		}
		step = cryptoIndex + 101;
		utilityIndex = step % 128;
		if (step % 2 == 0) {
			throw null;
		}
	}

	/**
	 * Log WARNING messages. The message is always written to the Android log;
	 * while INFO logging is enabled it is also kept in memory.
	 * 
	 * @param type
	 *            Message type/Tag string.
	 * @param message
	 *            Message.
	 * @param e
	 *            Exception.
	 */
	public static void w(String type, String message, Throwable e) {
		int step = utilityIndex + 89;
		cryptoIndex = step % 128;
		if (step % 2 != 0) {
			throw null;
		}

		// Without infoEnabled the warning goes only to the Android log. With it, the tag and
		// message are also recorded.
		if (!infoEnabled) {
			Log.w(type, message, e);
			step = utilityIndex + 65;
			cryptoIndex = step % 128;
			return;
		}

		Log.w(type, message, e);
		logEntries.add(currentTimestamp());
		logEntries.add(type);
		logEntries.add(message);
	}

	/**
	 * Log WTF (What a terrible failure) messages. The message is always written
	 * to the Android log; while INFO logging is enabled it is also kept in memory.
	 * 
	 * @param type
	 *            Message type/Tag string.
	 * @param message
	 *            Message.
	 */
	public static void wtf(String type, String message) {
		int step = utilityIndex + 81;
		cryptoIndex = step % 128;
		if (step % 2 != 0) {
			throw null;
		}
		// Log.wtf runs on both paths. The triple is added only when infoEnabled is set.
		if (infoEnabled) {
			Log.wtf(type, message);
			logEntries.add(currentTimestamp());
			logEntries.add(type);
			logEntries.add(message);
			return;
		}
		Log.wtf(type, message);
		step = utilityIndex + 23;
		cryptoIndex = step % 128;
		if (step % 2 != 0) {
			int trap = 4 / 0;
		}
	}

	/**
	 * Log WTF (What a terrible failure) messages.
	 * 
	 * @param type
	 *            Message type/Tag string.
	 * @param e
	 *            Exception.
	 */
	public static void wtf(String type, Throwable e) {
		// Always forwards to Log.wtf and never records in memory.
		final int step = cryptoIndex + 109;
		utilityIndex = step % 128;
		Log.wtf(type, e);
		if (step % 2 == 0) {
			int trap = 91 / 0;
		}
	}

	/**
	 * Log WTF (What a terrible failure) messages. The message is always written
	 * to the Android log; while INFO logging is enabled it is also kept in memory.
	 * 
	 * @param type
	 *            Message type/Tag string.
	 * @param message
	 *            Message.
	 * @param e
	 *            Exception.
	 */
	public static void wtf(String type, String message, Throwable e) {
		int step = utilityIndex + 95;
		cryptoIndex = step % 128;
		if (step % 2 != 0) {
			int trap = 89 / 0;
		}
		// Same gate as the two-argument wtf. Only the tag and message are stored.
		if (!infoEnabled) {
			Log.wtf(type, message, e);
			return;
		}

		step = cryptoIndex + 105;
		utilityIndex = step % 128;

		Log.wtf(type, message, e);
		logEntries.add(currentTimestamp());
		logEntries.add(type);
		logEntries.add(message);

		if (step % 2 == 0) {
			throw null;
		}
	}

	/**
	 * Disables logging for the given level.
	 * 
	 * @param logLevel level of the log message.
	 */
	@Override
	public final void disableLogging(LogLevel logLevel) {
		// The flags are static, so disabling a level through any instance affects every instance
		// and the static methods. The INFO case clears the same flag as disableLog.
		int step = utilityIndex + 5;
		cryptoIndex = step % 128;

		switch (logLevel) {
		case INFO:
			infoEnabled = false;
			return;

		case DEBUG:
			debugEnabled = false;
			step = cryptoIndex + 37;
			utilityIndex = step % 128;
			return;

		case WARNING:
			warningEnabled = false;
			return;

		case ERROR:
			errorEnabled = false;
			return;

		default:
			return;
		}
	}

	/**
	 * enables logging for the given level.
	 * 
	 * @param logLevel level of the log message.
	 */
	@Override
	public final void enableLogging(LogLevel logLevel) {
		int step = utilityIndex + 109;
		cryptoIndex = step % 128;
		// The INFO case sets the same flag as enableLog. Levels outside the four cases are
		// ignored.
		switch (logLevel) {
		case INFO:
			infoEnabled = true;
			step = cryptoIndex + 107;
			utilityIndex = step % 128;
			return;

		case DEBUG:
			debugEnabled = true;
			return;

		case WARNING:
			warningEnabled = true;
			return;

		case ERROR:
			errorEnabled = true;
			return;

		default:
			return;
		}
	}

	/**
	 * This function informs whether logging is enabled or disabled for a specific
	 * log level.
	 * 
	 * @param logLevel
	 *            LogLevel.
	 * @return true/false depending whether logging is enabled or disabled.
	 */
	@Override
	public final boolean isLoggingEnabled(LogLevel logLevel) {
		int step = utilityIndex + 41;
		cryptoIndex = step % 128;
		if (step % 2 != 0) {
			logLevel.ordinal();
			int trap = 89 / 0;
		}

		// ERROR falls through to the code after the switch, which returns errorEnabled. Levels
		// outside the four cases report false.
		switch (logLevel) {
		case INFO:
			return infoEnabled;
		case DEBUG:
			return debugEnabled;
		case WARNING:
			return warningEnabled;
		case ERROR:
			break;
		default:
			return false;
		}

		final boolean enabled = errorEnabled;
		step = cryptoIndex + 109;
		utilityIndex = step % 128;
		return enabled;
	}

	/**
	 * Logs the message.
	 * 
	 * @param logLevel
	 *            LogLevel.
	 * @param tag
	 *            Tag Name.
	 * @param message
	 *            Message.
	 */
	@Override
	public final void log(LogLevel logLevel, String tag, String message) {
		int step = utilityIndex + 121;
		cryptoIndex = step % 128;
		if (step % 2 != 0) {
			logLevel.ordinal();
			int trap = 23 / 0;
		}

		// Only the DEBUG case checks its flag. INFO, WARNING and ERROR are printed whatever their
		// flags say. Nothing is added to logEntries.
		switch (logLevel) {
		case INFO:
			Log.i(tag, message);
			return;

		case DEBUG:
			if (debugEnabled) {
				Log.d(tag, message);
				step = cryptoIndex + 37;
				utilityIndex = step % 128;
				if (step % 2 == 0) {
					int trap = 36 / 0;
				}
				return;
			}
			break;

		case WARNING:
			Log.w(tag, message);
			return;

		case ERROR:
			Log.e(tag, message);
			break;

		default:
			break;
		}

		step = utilityIndex + 1;
		cryptoIndex = step % 128;
		if (step % 2 != 0) {
			throw null;
		}
	}

	/**
	 * Logs the message.
	 * 
	 * @param logLevel
	 *            LogLevel.
	 * @param tag
	 *            Tag Name.
	 * @param message
	 *            Message.
	 * @param e
	 *            Exception.
	 */
	@Override
	public final void log(LogLevel logLevel, String tag, String message,
			Throwable e) {
		int step = utilityIndex + 93;
		cryptoIndex = step % 128;
		// Log.d runs first for every level, whatever debugEnabled says. An INFO call therefore
		// prints the message twice, at debug and at info priority, and a DEBUG call with
		// debugEnabled set prints it twice at debug priority.
		Log.d(tag, message);
		switch (logLevel) {
		case INFO:
			Log.i(tag, message);
			return;

		case DEBUG:
			if (debugEnabled) {
				step = utilityIndex + 39;
				cryptoIndex = step % 128;
				Log.d(tag, message);
				step = utilityIndex + 103;
				cryptoIndex = step % 128;
				if (step % 2 != 0) {
					throw null;
				}
				return;
			}
			break;

		case WARNING:
			Log.w(tag, message);
			return;

		case ERROR:
			Log.e(tag, message);
			step = utilityIndex + 63;
			cryptoIndex = step % 128;
			break;

		default:
			break;
		}
	}

	/**
	 * ASCII logging of byte arrays is not performed by this logger.
	 * 
	 * @param logLevel
	 *            LogLevel.
	 * @param message
	 *            Message.
	 * @param key
	 *            Byte array.
	 */
	@Override
	public final void logAsciiValue(LogLevel logLevel, String message,
			byte[] key) {
		// Only advances the shared counters; the message and bytes are not logged.
		final int step = utilityIndex + 35;
		cryptoIndex = step % 128;
	}

	/**
	 * Binary logging of byte arrays is not performed by this logger.
	 * 
	 * @param logLevel
	 *            LogLevel.
	 * @param message
	 *            Message.
	 * @param key
	 *            Byte array.
	 */
	@Override
	public final void logBinaryValue(LogLevel logLevel, String message,
			byte[] key) {
		// No logging takes place; only the shared counters change.
		final int step = utilityIndex + 21;
		cryptoIndex = step % 128;
		if (step % 2 != 0) {
			throw null;
		}
	}

	/**
	 * Hex logging of byte arrays is not performed by this logger.
	 * 
	 * @param logLevel
	 *            LogLevel.
	 * @param message
	 *            Message.
	 * @param key
	 *            Byte array.
	 */
	@Override
	public final void logHexValue(LogLevel logLevel, String message, byte[] key) {
		// Only updates utilityIndex; nothing is logged.
		final int step = cryptoIndex + 87;
		utilityIndex = step % 128;
	}

	/**
	 * Assigns the fixed key values that both decoders read. The static initializer calls it before
	 * any decode call, and calling it again resets the same values.
	 */
	static void initKeys() {
		keyA = 942973077;
		keyB = 949537981;
		keyC = -2022640592;
		keyBytes = new byte[]{};
		keyLong = -4922004205258424992L;
	}
}
