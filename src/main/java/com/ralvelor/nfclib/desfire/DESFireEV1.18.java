/*
 * Reads and clears DESFire record files by building DESFire commands and expected-response
 * objects, exchanging them through transceive and returning the response data. The three-argument
 * readRecords checks the arguments, loads the file settings, requires a cyclic or linear record
 * file and then delegates to the six-argument overload with the record size and the total byte
 * count. clearRecordFile runs the same settings checks before delegating to its two-argument form.
 * Two static counters are updated at most steps and shared by every instance. Log tags, analytics
 * events and exception messages are Strings produced by decodeString into one-slot arrays.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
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
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IUtility;

public class DESFireEV1 implements IDESFireEV1 {

	/**
	 * Analytics events in the three-argument readRecords are sent only when this is DESFireEV1 or
	 * DESFireEV2, so the UnknownCard default sends none.
	 */
	CardType mType = CardType.UnknownCard;

	final IUtility mUtility;

	// counters that steer the control-flow checks
	private static int apduExchange;
	/**
	 * Every update is taken modulo 128, so after its first update each counter holds a value from
	 * 0 to 127; being static, the values carry across instances and calls.
	 */
	private static int AndroidApduHandler = 1;
	/**
	 * Supplies the logger used for the DEBUG lines in readRecords.
	 */
	final CustomModules modulesObj;

	// read commands are always sent in plain communication mode
	IDESFireEV1.CommunicationType getCommunicationTypeForReadDataAndRecordsCommands(
			DESFireEV1.CommunicationType communicationType) {
		// The counter updates do not affect the result; any requested type is replaced by Plain.
		int counter = AndroidApduHandler + 23;
		apduExchange = counter % 128;
		DESFireEV1.CommunicationType retComm = DESFireEV1.CommunicationType.Plain;
		counter = apduExchange + 1;
		AndroidApduHandler = counter % 128;

		return retComm;
	}

	@Override
	public byte[] readRecords(int fileNo, int offset, int length,
			int recordSize,
			DESFireEV1.CommunicationType communicationType,
			int totalNumberOfRecords) {
		try {
			// Runs before anything is logged or sent, so a bad file number, offset or length
			// throws UsageException without a card exchange.
			verifyReadRecordsParameters(fileNo, offset, length);

			/* DEBUG LOGGING */
			Object[] tag = new Object[1];
			// Each decodeString call fills its one-slot array with a String; these become the log
			// tag and the prefixes joined with each argument in the DEBUG line.
			decodeString(ExpandableListView.getPackedPositionGroup(0L) + 78,
					9 - TextUtils.lastIndexOf("", '0', 0),
					(char) (36048 - (android.os.Process.myPid() >> 22)), tag);
			Object[] fileNoPrefix = new Object[1];
			double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
			decodeString(-16770491 - Color.rgb(0, 0, 0),
					(android.os.Process.getThreadPriority(0) + 20 >> 6) + 33,
					(char) (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1), fileNoPrefix);
			Object[] offsetPrefix = new Object[1];
			decodeString(6758 - TextUtils.indexOf("", "", 0), 16 - Color.blue(0),
					(char) ((ViewConfiguration.getScrollBarSize() >> 8) + 49492), offsetPrefix);
			Object[] lengthPrefix = new Object[1];
			degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
			decodeString(6774 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1),
					TextUtils.indexOf("", '0', 0, 0) + 15,
					(char) (11464 - (android.os.Process.getThreadPriority(0) + 20 >> 6)), lengthPrefix);
			Object[] recordSizePrefix = new Object[1];
			long elapsedRealtime = SystemClock.elapsedRealtime();
			decodeString((ViewConfiguration.getLongPressTimeout() >> 16) + 6788,
					Color.rgb(0, 0, 0) + 16777229,
					(char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 61610),
					recordSizePrefix);
			Object[] typePrefix = new Object[1];
			decodeString(5059 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
					20 - TextUtils.getOffsetAfter("", 0), (char) Drawable.resolveOpacity(0, 0), typePrefix);
			Object[] totalPrefix = new Object[1];
			long packedChild = ExpandableListView.getPackedPositionForChild(0, 0);
			decodeString(Color.argb(0, 0, 0, 0) + 6801,
					11 - (packedChild < 0L ? -1 : packedChild == 0L ? 0 : 1),
					(char) ExpandableListView.getPackedPositionGroup(0L), totalPrefix);
			modulesObj
					.getLogger()
					.log(ILogger.LogLevel.DEBUG,
							((String) tag[0]).intern(),
							((String) fileNoPrefix[0]).intern() + fileNo
									+ ((String) offsetPrefix[0]).intern() + offset
									+ ((String) lengthPrefix[0]).intern() + length
									+ ((String) recordSizePrefix[0]).intern() + recordSize
									+ ((String) typePrefix[0]).intern()
									+ communicationType.name()
									+ ((String) totalPrefix[0]).intern()
									+ totalNumberOfRecords);

			// The payload is the file number byte followed by offset and length, each as three
			// bytes from intToBytes. The command is always sent in Plain mode, while the response
			// below uses the caller's communication type.
			DESFireCommand command = new DESFireCommand(
					getProperFrameCommand((byte) 0xBB),
					CustomModules
							.getUtility()
							.append(new byte[][] { { (byte) (fileNo) },
									mUtility.intToBytes(offset, 3),
									mUtility.intToBytes(length, 3) }),
					getCommunicationTypeForReadDataAndRecordsCommands(communicationType),
					getCommandSet());
			// Offset 0 with length 0 asks for every record, so the command expects
			// totalNumberOfRecords, which the three-argument overload passes as a byte count
			// (recordSize 16 times 10 records gives 160).
			if (offset == 0 && length == 0) {
				command.setExpectedDataLength(totalNumberOfRecords);
			} else {
				if (length != 0) {
					// For a fixed count the expected bytes are records times size, for example
					// length 3 with recordSize 16 expects 48.
					command.setExpectedDataLength(length * recordSize);
				} else {
					// With length 0 and a nonzero offset, the branch taken depends on the parity
					// of the shared counter.
					int counter = AndroidApduHandler + 1;
					apduExchange = counter % 128;
					if (counter % 2 != 0) {
						command.setExpectedDataLength(totalNumberOfRecords
								>> (offset >>> recordSize));
					} else {
						command.setExpectedDataLength(totalNumberOfRecords
								- (offset * recordSize));
					}
				}
			}

			DESFireResponse response = new DESFireResponse(communicationType,
					getCommandSet());
			// The response side mirrors the command: reading everything leaves the expected length
			// at 0 and uses padding METHOD2.
			if (offset == 0 && length == 0) {
				int counter = AndroidApduHandler + 83;
				apduExchange = counter % 128;
				response.setExpectedDataLength(0);
				response.paddingMethod = ICryptoGram.PaddingMethod.METHOD2;
			} else {
				if (length != 0) {
					response.setExpectedDataLength(length * recordSize);
					int counter = AndroidApduHandler + 3;
					apduExchange = counter % 128;
				} else {
					// Reading from an offset to the end expects the remaining bytes, for example
					// total 160, offset 2 and recordSize 16 give 160 - 32 = 128.
					response.setExpectedDataLength(totalNumberOfRecords
							- (offset * recordSize));
					response.paddingMethod = ICryptoGram.PaddingMethod.METHOD2;
					int counter = AndroidApduHandler + 73;
					apduExchange = counter % 128;
				}
			}
			transceive(command, response);
			// Called on the response after the exchange and before its data is read.
			response.invalidResponse();
			byte[] data = response.getData();

			/* DEBUG LOGGING */
			Object[] responseTag = new Object[1];
			long packedChildAgain = ExpandableListView.getPackedPositionForChild(0, 0);
			long elapsedNanos = SystemClock.elapsedRealtimeNanos();
			decodeString((packedChildAgain < 0L ? -1 : packedChildAgain == 0L ? 0 : 1) + 79,
					11 - (elapsedNanos < 0L ? -1 : elapsedNanos == 0L ? 0 : 1),
					(char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 36048), responseTag);
			Object[] dataPrefix = new Object[1];
			decodeString(TextUtils.indexOf("", '0') + 6814,
					20 - (ViewConfiguration.getScrollBarSize() >> 8),
					(char) (View.MeasureSpec.getSize(0) + 4037), dataPrefix);
			// The returned data is logged as a hex string under a second tag.
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG,
					((String) responseTag[0]).intern(),
					((String) dataPrefix[0]).intern() + mUtility.byteToHexString(data));

			int counter = AndroidApduHandler + 7;
			apduExchange = counter % 128;
			if (counter % 2 != 0) {
				throw null;
			}
			return data;

		} catch (ArrayIndexOutOfBoundsException aie) {
			Object[] message = new Object[1];
			long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
			decodeString(1160 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
					TextUtils.getCapsMode("", 0, 0) + 19,
					(char) (packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1), message);
			throw new InvalidResponseLengthException(((String) message[0]).intern());
		}
	}

	private void verifyReadRecordsParameters(int fileNo, int offset, int length) {
		// Bit 7 is masked off before the check, so 0x85 passes as file 5, while 0x20 (32) or
		// higher in the low seven bits is rejected.
		if ((fileNo & 0x7F) > 0x1F) {
			Object[] message = new Object[1];
			long threadTime = SystemClock.currentThreadTimeMillis();
			decodeString(4530 - KeyEvent.keyCodeFromString(""),
					62 - TextUtils.lastIndexOf("", '0', 0, 0),
					(char) ((threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 17214), message);
			throw new UsageException(((String) message[0]).intern());
		}

		// Only a non-negative offset and a non-negative length reach the early return; any
		// negative value falls through to the UsageException below.
		if (offset >= 0) {
			int counter = AndroidApduHandler + 101;
			apduExchange = counter % 128;
			if (length >= 0) {
				counter = apduExchange + 67;
				AndroidApduHandler = counter % 128;
				return;
			}
		}
		Object[] message = new Object[1];
		decodeString(View.getDefaultSize(0, 0) + 6969, 29 - TextUtils.getOffsetAfter("", 0),
				(char) (View.combineMeasuredStates(0, 0) + 7538), message);
		throw new UsageException(((String) message[0]).intern());
	}

	@Override
	public byte[] readRecords(int fileNo, int offset, int length) {
		int counter = AndroidApduHandler + 9;
		apduExchange = counter % 128;
		if (counter % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		/* KPI tracking */
		if(mType == CardType.DESFireEV1){
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			Object[] event = new Object[1];
			decodeString(6832 - (byte) KeyEvent.getModifierMetaStateMask(),
					View.MeasureSpec.getMode(0) + 68, (char) View.MeasureSpec.getSize(0), event);
			tracker.sendEvent(((String) event[0]).intern());
		} else if(mType == CardType.DESFireEV2){
			counter = apduExchange + 85;
			AndroidApduHandler = counter % 128;
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			Object[] event = new Object[1];
			long elapsedRealtime = SystemClock.elapsedRealtime();
			decodeString(6900 - TextUtils.indexOf("", '0', 0, 0),
					(elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 67,
					(char) (15505 - (ViewConfiguration.getWindowTouchSlop() >> 8)), event);
			tracker.sendEvent(((String) event[0]).intern());
		}
		// The six-argument overload repeats this check, so invalid arguments are rejected here
		// before getFileSettings talks to the card.
		verifyReadRecordsParameters(fileNo, offset, length);

		try {
			DESFireFile.FileSettings settings = getFileSettings(fileNo);

			// A null settings result means the file could not be described, and the read stops
			// with a UsageException.
			if (settings == null) {
				Object[] message = new Object[1];
				decodeString(ImageFormat.getBitsPerPixel(0) + 4064,
						TextUtils.lastIndexOf("", '0', 0) + 30,
						(char) (ViewConfiguration.getPressedStateDuration() >> 16), message);
				throw new UsageException(((String) message[0]).intern());
			}

			// Only cyclic and linear record files pass; the cast on the next line relies on this
			// check.
			if ((settings.type != DESFireFile.FileType.RecordCyclic )&& (settings.type != DESFireFile.FileType.RecordLinear)) {
				Object[] message = new Object[1];
				decodeString(6593 - Color.green(0), TextUtils.indexOf("", '0') + 46,
						(char) (Drawable.resolveOpacity(0, 0) + 21602), message);
				throw new UsageException(((String) message[0]).intern());
			}

			DESFireFile.RecordFileSettings recFile = (DESFireFile.RecordFileSettings) settings;
			// 0xBB, the same command code used by the read overload, selects how the file's
			// settings map to a communication type.
			CommunicationType cType = getCorrectCommunicationSettingsApplied(settings, (byte) 0xBB);

			// The total passed on is in bytes, recordSize times currentNumberOfRecords, not a
			// record count.
			return readRecords(fileNo, offset, length, recFile.recordSize,
					cType, recFile.recordSize * recFile.currentNumberOfRecords);
		} catch (ArrayIndexOutOfBoundsException aie) {
			Object[] message = new Object[1];
			float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
			decodeString((fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 1160,
					KeyEvent.getDeadChar(0, 0) + 19, (char) TextUtils.indexOf("", "", 0), message);
			throw new InvalidResponseLengthException(((String) message[0]).intern());
		}
	}

	@Override
	public void clearRecordFile(int fileNo) {
		int counter = AndroidApduHandler + 13;
		apduExchange = counter % 128;
		try {
			if (counter % 2 != 0) {
				getFileSettings(fileNo);
				((Object) null).hashCode();
				throw null;
			}
			// The settings are needed to confirm the file is a record file and to pick its
			// communication type.
			DESFireFile.FileSettings settings = getFileSettings(fileNo);

			if (settings == null) {
				Object[] message = new Object[1];
				long packedChild = ExpandableListView.getPackedPositionForChild(0, 0);
				float maxVolume = AudioTrack.getMaxVolume();
				decodeString(android.os.Process.getGidForName("") + 4064,
						(packedChild < 0L ? -1 : packedChild == 0L ? 0 : 1) + 30,
						(char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1), message);
				throw new UsageException(((String) message[0]).intern());
			}

			// The nested checks accept a file when it is either RecordCyclic or RecordLinear; any
			// other type throws UsageException.
			if (settings.type != DESFireFile.FileType.RecordCyclic) {
				counter = AndroidApduHandler + 31;
				apduExchange = counter % 128;
				if (settings.type != DESFireFile.FileType.RecordLinear) {
					Object[] message = new Object[1];
					long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
					decodeString(6593 - View.getDefaultSize(0, 0),
							(packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1) + 45,
							(char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 21602), message);
					throw new UsageException(((String) message[0]).intern());
				}
			}

			// Uses command code 0xEB for the settings lookup, and the result is passed to the
			// two-argument clearRecordFile that performs the clear.
			CommunicationType cType = getCorrectCommunicationSettingsApplied(settings, (byte) 0xEB);
			clearRecordFile(fileNo, cType);
		} catch (ArrayIndexOutOfBoundsException aie) {
			Object[] message = new Object[1];
			decodeString((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 1160,
					19 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
					(char) (ViewConfiguration.getTapTimeout() >> 16), message);
			throw new InvalidResponseLengthException(((String) message[0]).intern());
		}
	}

}
