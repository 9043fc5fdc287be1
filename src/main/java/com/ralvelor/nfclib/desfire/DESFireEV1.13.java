/*
 * Implements DESFire EV1 file operations: creating files, deleting a file and reading data from a
 * file. Each public method first checks its arguments and throws UsageException with a message
 * built by decodeString. It then builds a command payload and passes it on, either to
 * createFileIntern or to transceive with a DESFireCommand and DESFireResponse pair. An
 * ArrayIndexOutOfBoundsException raised inside the try block is turned into
 * InvalidResponseLengthException. Every method also advances the two static counters, so calls on
 * any instance share them.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.analytics.AnalyticsTracker;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;

public class DESFireEV1 implements IDESFireEV1
{
	// Rolling counters that drive the opaque branches in the methods below.
	private static int apduExchange;
	/**
	 * Starts at 1. Every write shown in this class stores a value taken modulo 128 from a
	 * non-negative sum, so both counters stay between 0 and 127.
	 */
	private static int AndroidApduHandler = 1;

	/**
	 * Starts as UnknownCard. For that type, readData sends no analytics event and goes straight to
	 * readDataHelper.
	 */
	CardType mType = CardType.UnknownCard;
	
	/**
	 * Supplies the logger that deleteFile uses for its debug messages before and after the command
	 * is sent.
	 */
	final CustomModules modulesObj;
	
	/**
	 * Creates a file that is addressed only by its file number. Settings must not be null. The
	 * file number, with its top bit masked off, must be 0 to 31. The number is then sent to
	 * createFileIntern as a one-byte payload.
	 */
	@Override
	public void createFile(final int fileNumber, final DESFireFile.FileSettings fileSettings) {
		final int zero = 2 % 2;
		int step = DESFireEV1.AndroidApduHandler + 47;
		DESFireEV1.apduExchange = step % 128;
		final int branch = step % 2;
		try {
			// A null settings object is rejected before any bytes are built, so createFileIntern
			// never receives null from this path.
			if (fileSettings == null) {
				final int start = Color.blue(0) + 4492;
				final int count = (ViewConfiguration.getFadingEdgeLength() >> 16) + 38;
				final float fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
				final char key = (char) (fraction > 0.0f ? 1 : fraction == 0.0f ? 0 : -1);
				final Object[] out = new Object[1];
				decodeString(start, count, key, out);
				throw new UsageException(((String) out[0]).intern());
			}
			// Only the low seven bits are range-checked. For example, 0x85 masks to 5 and passes
			// the check. The byte sent on the next line is still the unmasked 0x85, so the top bit
			// reaches the card.
			if ((fileNumber & 0x7F) > 31) {
				final int start = KeyEvent.normalizeMetaState(0) + 4530;
				final float minVolume = AudioTrack.getMinVolume();
				final int count = (minVolume > 0.0f ? 1 : minVolume == 0.0f ? 0 : -1) + 63;
				final float pointLength = PointF.length(0.0f, 0.0f);
				final char key = (char) (17215 - (pointLength > 0.0f ? 1 : pointLength == 0.0f ? 0 : -1));
				final Object[] out = new Object[1];
				decodeString(start, count, key, out);
				throw new UsageException(((String) out[0]).intern());
			}
			this.createFileIntern(new byte[] { (byte) fileNumber }, fileSettings);
		}
		catch (ArrayIndexOutOfBoundsException ex) {
			// An out-of-range array index inside the try block is reported as a response-length
			// problem, not as a usage error.
			final int start = (android.os.Process.myTid() >> 22) + 1160;
			final int count = Color.argb(0, 0, 0, 0) + 19;
			final char key = (char) (KeyEvent.getMaxKeyCode() >> 16);
			final Object[] out = new Object[1];
			decodeString(start, count, key, out);
			throw new InvalidResponseLengthException(((String) out[0]).intern());
		}
		step = DESFireEV1.AndroidApduHandler + 77;
		DESFireEV1.apduExchange = step % 128;
		if (step % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
	}
	
	/**
	 * Creates a file that has an ISO file identifier as well as a file number. The payload is
	 * three bytes: the file number followed by the first two bytes of isoFileId. Value files are
	 * refused on this path.
	 */
	@Override
	public void createFile(final int fileNumber, final byte[] isoFileId, final DESFireFile.FileSettings fileSettings) {
		final int zero = 2 % 2;
		int step = DESFireEV1.apduExchange + 7;
		DESFireEV1.AndroidApduHandler = step % 128;
		final int branch = step % 2;
		try {
			// The checks run in a fixed order: isoFileId, then settings, then the file number,
			// then the file type. When several arguments are bad, the first failing check decides
			// the message.
			if (isoFileId == null) {
				final int start = TextUtils.indexOf("", '0', 0, 0) + 4594;
				final int count = 42 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
				final float fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
				final char key = (char) (fraction > 0.0f ? 1 : fraction == 0.0f ? 0 : -1);
				final Object[] out = new Object[1];
				decodeString(start, count, key, out);
				throw new UsageException(((String) out[0]).intern());
			}
			if (fileSettings == null) {
				final int start = (ViewConfiguration.getWindowTouchSlop() >> 8) + 4635;
				final int count = Color.alpha(0) + 37;
				final char key = (char) Color.argb(0, 0, 0, 0);
				final Object[] out = new Object[1];
				decodeString(start, count, key, out);
				throw new UsageException(((String) out[0]).intern());
			}
			if ((fileNumber & 0x7F) > 31) {
				final int start = ExpandableListView.getPackedPositionChild(0L) + 4673;
				final long elapsedRealtime = SystemClock.elapsedRealtime();
				final int count = 63 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
				final char key = (char) View.resolveSizeAndState(0, 0, 0);
				final Object[] out = new Object[1];
				decodeString(start, count, key, out);
				throw new UsageException(((String) out[0]).intern());
			}
			// A Value file type is rejected here, even though the overload without an ISO
			// identifier accepts any non-null settings.
			if (fileSettings.type == DESFireFile.FileType.Value) {
				final float minVolume = AudioTrack.getMinVolume();
				final int start = (minVolume > 0.0f ? 1 : minVolume == 0.0f ? 0 : -1) + 4734;
				final int count = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 36;
				final float fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
				final char key = (char) (fraction > 0.0f ? 1 : fraction == 0.0f ? 0 : -1);
				final Object[] out = new Object[1];
				decodeString(start, count, key, out);
				throw new UsageException(((String) out[0]).intern());
			}
			// If isoFileId has fewer than two bytes, the index access throws
			// ArrayIndexOutOfBoundsException. The catch below reports this as
			// InvalidResponseLengthException, not as UsageException. Extra bytes beyond the second
			// are ignored.
			this.createFileIntern(new byte[] { (byte) fileNumber, isoFileId[0], isoFileId[1] }, fileSettings);
		}
		catch (ArrayIndexOutOfBoundsException ex) {
			final int start = View.MeasureSpec.getSize(0) + 1160;
			final int count = View.combineMeasuredStates(0, 0) + 19;
			final char key = (char) (ViewConfiguration.getDoubleTapTimeout() >> 16);
			final Object[] out = new Object[1];
			decodeString(start, count, key, out);
			throw new InvalidResponseLengthException(((String) out[0]).intern());
		}
		step = DESFireEV1.AndroidApduHandler + 37;
		DESFireEV1.apduExchange = step % 128;
		if (step % 2 != 0) {
			throw null;
		}
	}
	
	/**
	 * Deletes one file. It checks the masked file number, logs the request, sends a one-byte
	 * command with the byte -33 (0xDF), checks the response, and then logs completion.
	 */
	@Override
	public void deleteFile(final int fileNumber) {
		final int zero = 2 % 2;
		int step = DESFireEV1.AndroidApduHandler + 81;
		DESFireEV1.apduExchange = step % 128;
		final int branch = step % 2;
		// The mask is used only for the range check. For example, 0xA0 masks to 32 and is
		// rejected, while 0x9F masks to 31 and is accepted. The unmasked value is what gets logged
		// and sent.
		final int maskedFileNumber = fileNumber & 0x7F;
		try {
			if (maskedFileNumber > 31) {
				final int start = 4529 - TextUtils.indexOf("", '0', 0, 0);
				final int count = 63 - (ViewConfiguration.getLongPressTimeout() >> 16);
				final char key = (char) (View.combineMeasuredStates(0, 0) + 17215);
				final Object[] out = new Object[1];
				decodeString(start, count, key, out);
				throw new UsageException(((String) out[0]).intern());
			}
			final ILogger logger = this.modulesObj.getLogger();
			final ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
			final int tagStart = 78 - TextUtils.getCapsMode("", 0, 0);
			final double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
			final int tagCount = 10 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
			final char tagKey = (char) (36048 - (ViewConfiguration.getFadingEdgeLength() >> 16));
			final Object[] tagOut = new Object[1];
			decodeString(tagStart, tagCount, tagKey, tagOut);
			final String tag = ((String) tagOut[0]).intern();
			// The debug message is the decoded text with the raw, unmasked fileNumber appended in
			// decimal.
			final StringBuilder builder = new StringBuilder();
			final float scrollFriction = ViewConfiguration.getScrollFriction();
			final int messageStart = (scrollFriction > 0.0f ? 1 : scrollFriction == 0.0f ? 0 : -1) + 4769;
			final int messageCount = 32 - ExpandableListView.getPackedPositionGroup(0L);
			final char messageKey = (char) (TextUtils.indexOf("", '0') + 1);
			final Object[] messageOut = new Object[1];
			decodeString(messageStart, messageCount, messageKey, messageOut);
			logger.log(level, tag, builder.append(((String) messageOut[0]).intern()).append(fileNumber).toString());
			final byte[] data = { (byte) fileNumber };
			final IDESFireEV1.CommunicationType commandMode = this.getCommandCommunicationMode((byte) -33);
			final IDESFireEV1.CommandSet commandSet = this.getCommandSet();
			final DESFireCommand desFireCommand = new DESFireCommand((byte) -33, data, commandMode, commandSet);
			final IDESFireEV1.CommunicationType responseMode = this.getCommandCommunicationMode((byte) -33);
			final IDESFireEV1.CommandSet responseCommandSet = this.getCommandSet();
			final DESFireResponse desFireResponse = new DESFireResponse(responseMode, responseCommandSet);
			// transceive fills desFireResponse in place. The next line then inspects that same
			// object, so the order must stay: send first, check second.
			this.transceive(desFireCommand, desFireResponse);
			desFireResponse.invalidResponse();
			// This completion message is logged only if transceive and invalidResponse both return
			// without throwing.
			final ILogger doneLogger = this.modulesObj.getLogger();
			final ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
			final int doneTagStart = TextUtils.indexOf("", '0', 0, 0) + 79;
			final int doneTagCount = 10 - View.resolveSize(0, 0);
			final char doneTagKey = (char) (MotionEvent.axisFromString("") + 36049);
			final Object[] doneTagOut = new Object[1];
			decodeString(doneTagStart, doneTagCount, doneTagKey, doneTagOut);
			final String doneTag = ((String) doneTagOut[0]).intern();
			final int doneStart = 4802 - Color.argb(0, 0, 0, 0);
			final long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
			final int doneCount = 27 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
			final char doneKey = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
			final Object[] doneOut = new Object[1];
			decodeString(doneStart, doneCount, doneKey, doneOut);
			doneLogger.log(doneLevel, doneTag, ((String) doneOut[0]).intern());
		}
		catch (ArrayIndexOutOfBoundsException ex) {
			final int start = TextUtils.getCapsMode("", 0, 0) + 1160;
			final int count = 19 - Color.blue(0);
			final char key = (char) View.MeasureSpec.makeMeasureSpec(0, 0);
			final Object[] out = new Object[1];
			decodeString(start, count, key, out);
			throw new InvalidResponseLengthException(((String) out[0]).intern());
		}
		step = DESFireEV1.apduExchange + 45;
		DESFireEV1.AndroidApduHandler = step % 128;
		if (step % 2 == 0) {
			throw null;
		}
	}
	
	/**
	 * Shared read path for readData. It fetches the file's settings, accepts only the DataBackup,
	 * DataStandard and TransactionMac types, and then calls the five-argument readData. The
	 * communication settings come from getCorrectCommunicationSettingsApplied for the byte -67
	 * (0xBD).
	 */
	private byte[] readDataHelper(final int fileNumber, final int offset, final int length) {
		final int zero = 2 % 2;
		int step = DESFireEV1.apduExchange + 113;
		DESFireEV1.AndroidApduHandler = step % 128;
		int branch = step % 2;
		try {
			// The settings are read from the card on every call, so each read costs an extra
			// exchange before the data request is made.
			final DESFireFile.FileSettings fileSettings = this.getFileSettings(fileNumber);
			if (fileSettings == null) {
				final float complexToFloat = TypedValue.complexToFloat(0);
				final int start = 4063 - (complexToFloat > 0.0f ? 1 : complexToFloat == 0.0f ? 0 : -1);
				final long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
				final int count = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 28;
				final char key = (char) (TextUtils.indexOf("", '0', 0) + 1);
				final Object[] out = new Object[1];
				decodeString(start, count, key, out);
				throw new UsageException(((String) out[0]).intern());
			}
			// The nested test means a type passes only if it is DataBackup, DataStandard or
			// TransactionMac. Any other type, such as Value, ends in UsageException.
			if (fileSettings.type != DESFireFile.FileType.DataBackup && fileSettings.type != DESFireFile.FileType.DataStandard) {
				step = DESFireEV1.apduExchange + 39;
				DESFireEV1.AndroidApduHandler = step % 128;
				branch = step % 2;
				if (fileSettings.type != DESFireFile.FileType.TransactionMac) {
					final long threadTime = SystemClock.currentThreadTimeMillis();
					final int start = (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 4827;
					final long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
					final int count = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 23;
					final long elapsedRealtime = SystemClock.elapsedRealtime();
					final char key = (char) (24830 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
					final Object[] out = new Object[1];
					decodeString(start, count, key, out);
					throw new UsageException(((String) out[0]).intern());
				}
			}
			if (fileSettings.type != DESFireFile.FileType.TransactionMac) {
				// This cast holds only because the checks above limit the types reaching this
				// point to DataBackup and DataStandard. Adding another data type to the earlier
				// check without making it a DataFileSettings would throw ClassCastException here.
				final DESFireFile.DataFileSettings dataFileSettings = (DESFireFile.DataFileSettings) fileSettings;
				// The file size from the settings is passed on with offset and length, so the
				// called readData can work with the full file size.
				final byte[] readData = this.readData(fileNumber, offset, length, this.getCorrectCommunicationSettingsApplied(fileSettings, (byte)(-67)), dataFileSettings.fileSize);
				step = DESFireEV1.apduExchange + 115;
				DESFireEV1.AndroidApduHandler = step % 128;
				if (step % 2 == 0) {
					final int trap = 30 / 0;
				}
				return readData;
			}
			// Only TransactionMac files reach this point. Both return statements below make the
			// same call, so the branch value does not change the result.
			step = DESFireEV1.apduExchange + 25;
			DESFireEV1.AndroidApduHandler = step % 128;
			branch = step % 2;
			if (branch == 0) {
				// TransactionMac files have no DataFileSettings, so a fixed final argument of 0 is
				// passed instead of a file size.
				return this.readData(fileNumber, offset, length, this.getCorrectCommunicationSettingsApplied(fileSettings, (byte)(-67)), 0);
			}
			return this.readData(fileNumber, offset, length, this.getCorrectCommunicationSettingsApplied(fileSettings, (byte)(-67)), 0);
		}
		catch (ArrayIndexOutOfBoundsException ex) {
			final long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
			final int start = 1161 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
			final int count = TextUtils.lastIndexOf("", '0') + 20;
			final char key = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
			final Object[] out = new Object[1];
			decodeString(start, count, key, out);
			throw new InvalidResponseLengthException(((String) out[0]).intern());
		}
	}
	
	/**
	 * Public entry for reading. It first sends an analytics event chosen by mType: one of two
	 * event names for DESFireEV1, a different one for DESFireEV2, and none for any other type. It
	 * then hands the read to readDataHelper.
	 */
	@Override
	public byte[] readData(final int fileNumber, final int offset, final int length) {
		final int zero = 2 % 2;
		if (this.mType == CardType.DESFireEV1) {
			final int step = DESFireEV1.apduExchange + 81;
			DESFireEV1.AndroidApduHandler = step % 128;
			final AnalyticsTracker tracker;
			final Object event;
			if (step % 2 == 0) {
				tracker = AnalyticsTracker.getInstance();
				final int start = 14339 >>> MotionEvent.axisFromString("");
				final long nanos = SystemClock.elapsedRealtimeNanos();
				final int count = 112 / (nanos < 0L ? -1 : nanos == 0L ? 0 : 1);
				final char key = (char) (61316 - KeyEvent.keyCodeFromString(""));
				final Object[] out = new Object[1];
				decodeString(start, count, key, out);
				event = out[0];
			}
			else {
				tracker = AnalyticsTracker.getInstance();
				final int start = MotionEvent.axisFromString("") + 4853;
				final long nanos = SystemClock.elapsedRealtimeNanos();
				final int count = 66 - (nanos < 0L ? -1 : nanos == 0L ? 0 : 1);
				final char key = (char) (KeyEvent.keyCodeFromString("") + 61316);
				final Object[] out = new Object[1];
				decodeString(start, count, key, out);
				event = out[0];
			}
			tracker.sendEvent(((String) event).intern());
		}
		else if (this.mType == CardType.DESFireEV2) {
			// For DESFireEV2 there is a single event, and both branch values are computed without
			// being used.
			final int step = DESFireEV1.AndroidApduHandler + 97;
			DESFireEV1.apduExchange = step % 128;
			final int branch = step % 2;
			final AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			final long nanos = SystemClock.elapsedRealtimeNanos();
			final int start = (nanos < 0L ? -1 : nanos == 0L ? 0 : 1) + 4916;
			final int count = TextUtils.lastIndexOf("", '0', 0, 0) + 66;
			final char key = (char) (12192 - KeyEvent.getDeadChar(0, 0));
			final Object[] out = new Object[1];
			decodeString(start, count, key, out);
			tracker.sendEvent(((String) out[0]).intern());
			final int nextStep = DESFireEV1.AndroidApduHandler + 51;
			DESFireEV1.apduExchange = nextStep % 128;
			final int nextBranch = nextStep % 2;
		}
		// Every card type, including UnknownCard, ends here, so the analytics step never prevents
		// or changes the read itself.
		return this.readDataHelper(fileNumber, offset, length);
	}
	
	/**
	 * Returns the command byte unchanged. Its only other effect is updating the shared counter
	 * AndroidApduHandler.
	 */
	byte getProperFrameCommand(final byte command) {
		final int zero = 2 % 2;
		final int counter = DESFireEV1.apduExchange;
		final int step = counter + 85;
		DESFireEV1.AndroidApduHandler = step % 128;
		final int branch = step % 2;
		final int nextStep = counter + 117;
		DESFireEV1.AndroidApduHandler = nextStep % 128;
		if (nextStep % 2 == 0) {
			final int trap = 99 / 0;
		}
		return command;
	}
	
	/**
	 * Returns the given command byte unchanged, whatever fileNumber is. Its only other effect is
	 * updating both shared counters.
	 */
	byte getProperWriteDataCommand(final int fileNumber, final byte command) {
		final int zero = 2 % 2;
		final int step = DESFireEV1.AndroidApduHandler + 31;
		final int counter = DESFireEV1.apduExchange = step % 128;
		final int branch = step % 2;
		final int nextStep = counter + 41;
		DESFireEV1.AndroidApduHandler = nextStep % 128;
		if (nextStep % 2 == 0) {
			throw null;
		}
		return command;
	}
	
}
