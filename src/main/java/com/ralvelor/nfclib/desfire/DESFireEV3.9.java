package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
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
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;

/**
 * Adds record reads, record updates and the FAB identifier query on top of the DESFireEV2
 * behaviour.
 */
class DESFireEV3 extends DESFireEV2 implements IDESFireEV3 {
	private static int apduExchange = 1;
	private static int AndroidApduHandler;

@Override
public byte[] readRecords(int fileNo, int offset, int length)
{
	int unused = 2 % 2;
	// Arguments are checked before the file settings are fetched, so a bad file number or a
	// negative offset fails without asking for settings.
	verifyReadRecordsParameters(fileNo, offset, length);
	byte[] response;
	try {
		DESFireEV3File.EV3FileSettings fs = getDESFireEV3FileSettings(fileNo);
		// Missing settings for the file number end in a UsageException rather than a later cast
		// failure.
		if (fs == null) {
			char seed = (char) (android.os.Process.getGidForName("") + 1);
			float complexToFloat = TypedValue.complexToFloat(0);
			int start = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 3792;
			int count = TextUtils.indexOf("", '0') + 40;
			Object[] decoded = new Object[1];
			decodeString(seed, start, count, decoded);
			String message = ((String) decoded[0]).intern();
			throw new UsageException(message);
		}
		// only cyclic and linear record files can be read as records
		if (fs.type != DESFireEV3File.EV3FileType.RecordCyclic) {
			int counter = apduExchange + 125;
			AndroidApduHandler = counter % 128;
			int parity = counter % 2;
			if (fs.type != DESFireEV3File.EV3FileType.RecordLinear) {
				char seed = (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 42917);
				long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
				int start = 3832 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
				int count = 45 - View.MeasureSpec.makeMeasureSpec(0, 0);
				Object[] decoded = new Object[1];
				decodeString(seed, start, count, decoded);
				String message = ((String) decoded[0]).intern();
				throw new UsageException(message);
			}
		}
		// The type check above allows only the two record types to reach this cast.
		DESFireEV3File.RecordFileSettings tfs = (DESFireEV3File.RecordFileSettings) fs;
		// The byte passed here identifies the command whose communication settings are applied to
		// the file.
		IDESFireEV1.CommunicationType commType = getCorrectCommunicationSettingsApplied(fs, (byte) -69);
		// The last argument is the stored data size, e.g. a record size of 16 with 4 current
		// records gives 64 bytes.
		response = readRecords(fileNo, offset, length, tfs.recordSize, commType,
				tfs.recordSize * tfs.currentNumberOfRecords);
	} catch (ArrayIndexOutOfBoundsException e) {
		// Any index overrun while handling the response is reported as
		// InvalidResponseLengthException.
		float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		char seed = (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
		int start = 602 - TextUtils.indexOf("", '0');
		int count = 18 - TextUtils.lastIndexOf("", '0', 0, 0);
		Object[] decoded = new Object[1];
		decodeString(seed, start, count, decoded);
		String message = ((String) decoded[0]).intern();
		throw new InvalidResponseLengthException(message);
	}
	int counter = AndroidApduHandler + 63;
	apduExchange = counter % 128;
	if (counter % 2 == 0) {
		((Object) null).hashCode();
		throw null;
	}
	return response;
}

/**
 * Throws UsageException if the file number or the sizes are out of range, and otherwise returns
 * without side effects on the card.
 */
private void verifyReadRecordsParameters(int fileNo, int offset, int size)
{
	int unused = 2 % 2;
	int apduExchange = DESFireEV3.apduExchange;
	int counter = apduExchange + 107;
	AndroidApduHandler = counter % 128;
	int parity = counter % 2;
	// Only the low seven bits are compared, so 0x85 passes as file 5, while 32 to 127 fail.
	if ((fileNo & 0x7f) <= 31) {
		// Zero is accepted for both offset and size; only negative values are rejected.
		if (offset >= 0 && size >= 0) {
			int nextCounter = apduExchange + 31;
			AndroidApduHandler = nextCounter % 128;
			int nextParity = nextCounter % 2;
			return;
		}
		long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		char seed = (char) (1 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1));
		float maxVolume = AudioTrack.getMaxVolume();
		int start = 4050 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
		long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
		int count = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 30;
		Object[] decoded = new Object[1];
		decodeString(seed, start, count, decoded);
		String message = ((String) decoded[0]).intern();
		throw new UsageException(message);
	}
	char seed = (char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 22369);
	int start = View.resolveSizeAndState(0, 0, 0) + 3938;
	int count = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 63;
	Object[] decoded = new Object[1];
	decodeString(seed, start, count, decoded);
	String message = ((String) decoded[0]).intern();
	throw new UsageException(message);
}

/**
 * The file must hold valid record-file settings before any update is sent.
 */
@Override
public void updateRecord(int fileNo, int offset, int size, byte[] data)
{
	int unused = 2 % 2;
	int counter = apduExchange + 17;
	AndroidApduHandler = counter % 128;
	int parity = counter % 2;
	try {
		DESFireEV3File.EV3FileSettings fs = getDESFireEV3FileSettings(fileNo);
		ParameterValidator.validateFileSettingsForRecordFile(fs);
		// The file number may be changed by the secure application setting of the selected
		// application before it is sent.
		updateRecord(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, fileNo), offset, size, data,
				getCorrectCommunicationSettingsApplied(fs, (byte) -37));
	} catch (ArrayIndexOutOfBoundsException e) {
		long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
		char seed = (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
		long packedPositionForGroup1 = ExpandableListView.getPackedPositionForGroup(0);
		int start = (packedPositionForGroup1 < 0L ? -1 : packedPositionForGroup1 == 0L ? 0 : 1) + 603;
		long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
		int count = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 18;
		Object[] decoded = new Object[1];
		decodeString(seed, start, count, decoded);
		String message = ((String) decoded[0]).intern();
		throw new InvalidResponseLengthException(message);
	}
	int nextCounter = apduExchange + 89;
	AndroidApduHandler = nextCounter % 128;
	if (nextCounter % 2 != 0) {
		((Object) null).hashCode();
		throw null;
	}
}

/**
 * Returns a fixed string picked either from the version data or from the last byte of a command
 * response.
 */
@Override
public String getFABIdentifier()
{
	int unused = 2 % 2;
	int counter = AndroidApduHandler + 57;
	apduExchange = counter % 128;
	int parity = counter % 2;
	// Byte 11 is read outside the try block, so a version array shorter than 12 bytes throws
	// ArrayIndexOutOfBoundsException to the caller.
	byte[] pVersion = getVersion();
	if (pVersion[11] == 0) {
		int versionCounter = apduExchange + 25;
		AndroidApduHandler = versionCounter % 128;
		if (versionCounter % 2 != 0 ? (pVersion[92] & 0x6d) == 100 : (pVersion[26] & ~0x7f) == -128) {
			char seed = (char) TextUtils.getCapsMode("", 0, 0);
			int start = android.os.Process.getGidForName("") + 4079;
			long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
			int count = 21 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
			Object[] decoded = new Object[1];
			decodeString(seed, start, count, decoded);
			return ((String) decoded[0]).intern();
		}
		char seed = (char) (TextUtils.lastIndexOf("", '0') + 3472);
		long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
		int start = 4100 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
		int count = AndroidCharacter.getMirror('0') - 27;
		Object[] decoded = new Object[1];
		decodeString(seed, start, count, decoded);
		return ((String) decoded[0]).intern();
	}
	// Leaving this block through the break goes to the default string at the end of the method.
	unmatched:
	{
		String fabId;
		try {
			// The command is sent in plain mode with a single data byte of 1.
			byte[] commandData = {1};
			IDESFireEV1.CommunicationType type = IDESFireEV1.CommunicationType.Plain;
			IDESFireEV1.CommandSet commandSet = getCommandSet();
			DESFireCommand command = new DESFireCommand((byte) 96, commandData, type, commandSet);
			IDESFireEV1.CommunicationType responseType = IDESFireEV1.CommunicationType.Plain;
			IDESFireEV1.CommandSet responseCommandSet = getCommandSet();
			DESFireResponse response = new DESFireResponse(responseType, responseCommandSet);
			transceive(command, response);
			// The response is checked before its data is read or logged.
			response.invalidResponse();
			byte[] data = response.getData();
			ILogger logger = modulesObj.getLogger();
			ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
			char tagSeed = (char) Color.blue(0);
			int tagStart = 197 - TextUtils.lastIndexOf("", '0', 0);
			long elapsedRealtime = SystemClock.elapsedRealtime();
			int tagCount = 11 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
			Object[] decodedTag = new Object[1];
			decodeString(tagSeed, tagStart, tagCount, decodedTag);
			String tag = ((String) decodedTag[0]).intern();
			StringBuilder builder = new StringBuilder();
			char prefixSeed = (char) (android.os.Process.myTid() >> 22);
			int prefixStart = 4120 - KeyEvent.keyCodeFromString("");
			long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
			int prefixCount = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 35;
			Object[] decodedPrefix = new Object[1];
			decodeString(prefixSeed, prefixStart, prefixCount, decodedPrefix);
			// The raw response is logged as hex at DEBUG level before it is interpreted.
			logger.log(level, tag,
					builder.append(((String) decodedPrefix[0]).intern()).append(mUtility.byteToHexString(data)).toString());
			// the last byte of the response selects the identifier
			if (data[data.length - 1] == 122) {
				char seed = (char) (3471 - (ViewConfiguration.getScrollBarSize() >> 8));
				int start = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 4099;
				int count = 21 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
				Object[] decoded = new Object[1];
				decodeString(seed, start, count, decoded);
				return ((String) decoded[0]).intern();
			}
			// Any last byte other than 122 or 50 falls through to the default string.
			if (data[data.length - 1] != 50) {
				break unmatched;
			}
			char seed = (char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0));
			long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
			int start = 4079 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
			double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
			int count = 21 - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1);
			Object[] decoded = new Object[1];
			decodeString(seed, start, count, decoded);
			fabId = ((String) decoded[0]).intern();
		} catch (ArrayIndexOutOfBoundsException e) {
			char seed = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
			int start = 603 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
			int count = 19 - Color.blue(0);
			Object[] decoded = new Object[1];
			decodeString(seed, start, count, decoded);
			String message = ((String) decoded[0]).intern();
			throw new InvalidResponseLengthException(message);
		}
		int resultCounter = apduExchange + 117;
		AndroidApduHandler = resultCounter % 128;
		int resultParity = resultCounter % 2;
		return fabId;
	}
	// Reached only when the response's last byte matched neither known value.
	int fallbackCounter = AndroidApduHandler + 39;
	apduExchange = fallbackCounter % 128;
	int fallbackParity = fallbackCounter % 2;
	char seed = (char) TextUtils.getCapsMode("", 0, 0);
	int start = (ViewConfiguration.getEdgeSlop() >> 16) + 155;
	int count = 7 - ExpandableListView.getPackedPositionGroup(0L);
	Object[] decoded = new Object[1];
	decodeString(seed, start, count, decoded);
	return ((String) decoded[0]).intern();
}
}
