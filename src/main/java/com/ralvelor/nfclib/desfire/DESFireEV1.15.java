/*
 * Reads and credits DESFire value files through the IDESFireEV1 interface. Each single-argument
 * entry point fetches the file's settings, requires a Value file, and derives a communication
 * type. It then passes that type to its overload, which builds a DESFireCommand, exchanges it
 * through transceive and checks the DESFireResponse. The methods advance two shared static
 * counters. Text for logs, analytics events and exception messages is produced by decodeString
 * into a one-element array and then interned. An ArrayIndexOutOfBoundsException anywhere in a try
 * block is rethrown as InvalidResponseLengthException.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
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
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.analytics.AnalyticsTracker;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IUtility;

public class DESFireEV1 implements IDESFireEV1{
	// Rolling counters updated on every call
	private static int apduExchange;
	/**
	 * Both counters are static, so all instances share them. Every update takes a sum modulo 128,
	 * which keeps them in 0..127. Starting from apduExchange at 0, a first getValue(fileNo) call
	 * sets AndroidApduHandler to (0 + 23) % 128 = 23.
	 */
	private static int AndroidApduHandler = 1;

	/**
	 * Starts as UnknownCard. Only DESFireEV1 and DESFireEV2 cause analytics events; the read and
	 * credit exchanges do not branch on it.
	 */
	CardType mType = CardType.UnknownCard;

	/**
	 * Supplies the logger used for the debug traces written before and after each exchange.
	 */
	final CustomModules modulesObj;
	/**
	 * Converts the 4-byte value: bytesToInt on read data, intToBytes for a credit amount.
	 */
	final IUtility mUtility;

	/**
	 * Reads a value file without the caller choosing a communication type. It looks up the file's
	 * settings and rejects a missing or non-Value file with UsageException. Otherwise it asks
	 * getCorrectCommunicationSettingsApplied for the type to use with command code 108, then calls
	 * the two-argument overload with that type.
	 */
	@Override
	public int getValue(int fileNo) {
		int b = 2 % 2;
		int counter = apduExchange + 23;
		AndroidApduHandler = counter % 128;
		int counterParity = counter % 2;
		// Only EV1 cards send an analytics event here, and only on that path does apduExchange get
		// its second update.
		if (mType == CardType.DESFireEV1) {
			int nextCounter = AndroidApduHandler + 57;
			apduExchange = nextCounter % 128;
			int nextParity = nextCounter % 2;
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int first = (ViewConfiguration.getWindowTouchSlop() >> 8) + 5436;
			long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
			int second = 66 - (actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1);
			char ch = (char) (TextUtils.getOffsetAfter("", 0) + 16967);
			Object[] parts = new Object[1];
			decodeString(first, second, ch, parts);
			tracker.sendEvent(((String) parts[0]).intern());
		}

		// The settings lookup and the delegated read share one try, so an
		// ArrayIndexOutOfBoundsException from either becomes InvalidResponseLengthException.
		try {
			DESFireFile.FileSettings settings = getFileSettings(fileNo);
			// A null settings object skips to the UsageException at the end of the try.
			if (settings != null) {
				if (settings.type == DESFireFile.FileType.Value) {
					// Code 108 is the same command code the overload sends, so the communication
					// type is resolved for the read command itself.
					return getValue(fileNo, getCorrectCommunicationSettingsApplied(settings, (byte) 108));
				}
				int first = MotionEvent.axisFromString("") + 5502;
				int second = 44 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
				char ch = (char) (TextUtils.indexOf("", '0') + 1);
				Object[] parts = new Object[1];
				decodeString(first, second, ch, parts);
				String message = ((String) parts[0]).intern();
				throw new UsageException(message);
			}
			int first = 4063 - (ViewConfiguration.getWindowTouchSlop() >> 8);
			int second = (ViewConfiguration.getWindowTouchSlop() >> 8) + 29;
			char ch = (char) View.MeasureSpec.getMode(0);
			Object[] parts = new Object[1];
			decodeString(first, second, ch, parts);
			String message = ((String) parts[0]).intern();
			throw new UsageException(message);
		}
		catch (ArrayIndexOutOfBoundsException e) {
			int first = 1159 - TextUtils.lastIndexOf("", '0');
			int second = 18 - TextUtils.indexOf("", '0', 0, 0);
			char ch = (char) (ViewConfiguration.getLongPressTimeout() >> 16);
			Object[] parts = new Object[1];
			decodeString(first, second, ch, parts);
			String message = ((String) parts[0]).intern();
			throw new InvalidResponseLengthException(message);
		}
	}

	/**
	 * Performs the read. It sends command 108 plain with one parameter byte, the file number. It
	 * decodes the reply with commType, expecting 4 data bytes, and bytesToInt turns those bytes
	 * into the return value.
	 */
	@Override
	public int getValue(int fileNo, CommunicationType commType) {
		int b = 2 % 2;
		int counter = AndroidApduHandler + 93;
		apduExchange = counter % 128;
		int counterParity = counter % 2;
		int returnValue;
		try {
			// The check used depends on the parity of the counter computed just above. With even
			// parity the number is masked to its low seven bits and anything above 31 is rejected:
			// fileNo 40 fails, while 0x85 masks to 5 and passes.
			if (counterParity != 0 ? (fileNo & 0x28) > 84 : (fileNo & 0x7f) > 31) {
				int first = 4530 - ExpandableListView.getPackedPositionType(0L);
				int second = 63 - Gravity.getAbsoluteGravity(0, 0);
				char ch = (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 17215);
				Object[] parts = new Object[1];
				decodeString(first, second, ch, parts);
				String message = ((String) parts[0]).intern();
				throw new UsageException(message);
			}

			// The first debug trace records the file number and the chosen communication type
			// before anything is sent.
			ILogger logger = modulesObj.getLogger();
			ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
			int tagFirst = (ViewConfiguration.getEdgeSlop() >> 16) + 78;
			float scrollFriction = ViewConfiguration.getScrollFriction();
			int tagSecond = 11 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
			long realtimeNanos = SystemClock.elapsedRealtimeNanos();
			char tagChar = (char) (36049 - (realtimeNanos < 0L ? -1 : realtimeNanos == 0L ? 0 : 1));
			Object[] tagParts = new Object[1];
			decodeString(tagFirst, tagSecond, tagChar, tagParts);
			String tag = ((String) tagParts[0]).intern();
			StringBuilder builder = new StringBuilder();
			int prefixFirst = 5545 - View.MeasureSpec.makeMeasureSpec(0, 0);
			int prefixSecond = TextUtils.indexOf("", '0', 0) + 31;
			char prefixChar = (char) (20695 - (ViewConfiguration.getLongPressTimeout() >> 16));
			Object[] prefixParts = new Object[1];
			decodeString(prefixFirst, prefixSecond, prefixChar, prefixParts);
			StringBuilder withFileNo = builder.append(((String) prefixParts[0]).intern()).append(fileNo);
			int separatorFirst = TextUtils.getTrimmedLength("") + 5059;
			long threadTime = SystemClock.currentThreadTimeMillis();
			int separatorSecond = 21 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
			char separatorChar = (char) View.getDefaultSize(0, 0);
			Object[] separatorParts = new Object[1];
			decodeString(separatorFirst, separatorSecond, separatorChar, separatorParts);
			logger.log(level, tag, withFileNo.append(((String) separatorParts[0]).intern()).append(commType.name()).toString());

			// The cast keeps only the low 8 bits of fileNo, so 0x85 goes out as 0x85 with its high
			// bit intact. The range check above looked at the low seven bits only.
			byte[] parameters = {(byte) fileNo};
			CommunicationType plain = CommunicationType.Plain;
			CommandSet commandSet = getCommandSet();
			DESFireCommand command = new DESFireCommand((byte) 108, parameters, plain, commandSet);
			CommandSet responseCommandSet = getCommandSet();
			// The command travels plain while the response is parsed with commType, so the file's
			// communication setting applies to the data coming back.
			DESFireResponse response = new DESFireResponse(commType, responseCommandSet);
			// The value is transferred as a 32-bit integer, hence exactly four data bytes.
			response.setExpectedDataLength(4);

			// transceive fills the response, so it must run before invalidResponse and getData
			// touch it.
			transceive(command, response);

			// This sits between the exchange and reading the data, so the conversion below only
			// runs after the check returns.
			response.invalidResponse();

			// Any ArrayIndexOutOfBoundsException from the exchange, the check or this conversion
			// is turned into InvalidResponseLengthException by the catch below.
			returnValue = mUtility.bytesToInt(response.getData());

			// The second debug trace records the decoded value after a successful read.
			ILogger resultLogger = modulesObj.getLogger();
			ILogger.LogLevel resultLevel = ILogger.LogLevel.DEBUG;
			int resultTagFirst = 78 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
			int resultTagSecond = 10 - (ViewConfiguration.getJumpTapTimeout() >> 16);
			char resultTagChar = (char) (36048 - Gravity.getAbsoluteGravity(0, 0));
			Object[] resultTagParts = new Object[1];
			decodeString(resultTagFirst, resultTagSecond, resultTagChar, resultTagParts);
			String resultTag = ((String) resultTagParts[0]).intern();
			StringBuilder resultBuilder = new StringBuilder();
			int resultFirst = 5575 - (ViewConfiguration.getEdgeSlop() >> 16);
			long realtime = SystemClock.elapsedRealtime();
			int resultSecond = 18 - (realtime < 0L ? -1 : realtime == 0L ? 0 : 1);
			char resultChar = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
			Object[] resultParts = new Object[1];
			decodeString(resultFirst, resultSecond, resultChar, resultParts);
			resultLogger.log(resultLevel, resultTag, resultBuilder.append(((String) resultParts[0]).intern()).append(returnValue).toString());
		}
		catch (ArrayIndexOutOfBoundsException e) {
			long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
			int first = 1161 - (actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1);
			long realtime = SystemClock.elapsedRealtime();
			int second = (realtime < 0L ? -1 : realtime == 0L ? 0 : 1) + 18;
			char ch = (char) TextUtils.getOffsetAfter("", 0);
			Object[] parts = new Object[1];
			decodeString(first, second, ch, parts);
			String message = ((String) parts[0]).intern();
			throw new InvalidResponseLengthException(message);
		}
		// The shared counter advances once more on the way out.
		int exitCounter = apduExchange + 123;
		AndroidApduHandler = exitCounter % 128;
		if (exitCounter % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		return returnValue;
	}

	/**
	 * Credits a value file using a communication type derived from its settings. Checks run in
	 * this order: low seven bits of the file number at most 31, value not negative, settings
	 * present, file type Value. Each failure throws UsageException, so credit(3, -1) fails on the
	 * amount before file 3 is ever looked up.
	 */
	@Override
	public void credit(int fileNo, int value) {
		int b = 2 % 2;
		if (mType == CardType.DESFireEV1) {
			int counter = AndroidApduHandler + 55;
			apduExchange = counter % 128;
			AnalyticsTracker tracker;
			Object eventName;
			// The parity of counter picks which of two decodeString argument sets names the EV1
			// event.
			if (counter % 2 != 0) {
				tracker = AnalyticsTracker.getInstance();
				int first = 27423 << ExpandableListView.getPackedPositionChild(0L);
				int second = 54 - KeyEvent.keyCodeFromString("");
				char ch = (char) (KeyEvent.getMaxKeyCode() / 17);
				Object[] parts = new Object[1];
				decodeString(first, second, ch, parts);
				eventName = parts[0];
			} else {
				tracker = AnalyticsTracker.getInstance();
				int first = 5591 - ExpandableListView.getPackedPositionChild(0L);
				int second = 63 - KeyEvent.keyCodeFromString("");
				char ch = (char) (KeyEvent.getMaxKeyCode() >> 16);
				Object[] parts = new Object[1];
				decodeString(first, second, ch, parts);
				eventName = parts[0];
			}
			tracker.sendEvent(((String) eventName).intern());
			int nextCounter = apduExchange + 67;
			AndroidApduHandler = nextCounter % 128;
			int nextParity = nextCounter % 2;
		}
		else if (mType == CardType.DESFireEV2) {
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int first = 5655 - (ViewConfiguration.getTapTimeout() >> 16);
			int second = ExpandableListView.getPackedPositionGroup(0L) + 63;
			char ch = (char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 5164);
			Object[] parts = new Object[1];
			decodeString(first, second, ch, parts);
			tracker.sendEvent(((String) parts[0]).intern());
		}

		// Only the range check uses the masked number; getFileSettings and the delegated call
		// receive the unmasked fileNo. For example, 0x83 masks to 3 and passes.
		int fileNumber = fileNo & 0x7f;
		try {
			if (fileNumber <= 31) {
				// Zero passes this check; only negative amounts are rejected.
				if (value >= 0) {
					DESFireFile.FileSettings settings = getFileSettings(fileNo);
					if (settings != null) {
						if (settings.type == DESFireFile.FileType.Value) {
							// 12 is the command code the overload sends, so the type is resolved
							// for the credit command.
							credit(fileNo, value, getCorrectCommunicationSettingsApplied(settings, (byte) 12));
							return;
						}
						int first = 5501 - TextUtils.indexOf("", "", 0, 0);
						int second = 44 - (ViewConfiguration.getTapTimeout() >> 16);
						float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
						char ch = (char) (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
						Object[] parts = new Object[1];
						decodeString(first, second, ch, parts);
						String message = ((String) parts[0]).intern();
						throw new UsageException(message);
					}
					int first = TextUtils.indexOf("", '0', 0, 0) + 4064;
					int second = ExpandableListView.getPackedPositionChild(0L) + 30;
					char ch = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
					Object[] parts = new Object[1];
					decodeString(first, second, ch, parts);
					String message = ((String) parts[0]).intern();
					throw new UsageException(message);
				}
				int first = TextUtils.indexOf("", '0', 0) + 5719;
				int second = (byte) KeyEvent.getModifierMetaStateMask() + 57;
				char ch = (char) (4846 - KeyEvent.normalizeMetaState(0));
				Object[] parts = new Object[1];
				decodeString(first, second, ch, parts);
				String message = ((String) parts[0]).intern();
				throw new UsageException(message);
			}
			int first = View.combineMeasuredStates(0, 0) + 4530;
			long threadTime = SystemClock.currentThreadTimeMillis();
			int second = 64 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
			char ch = (char) (17215 - (ViewConfiguration.getScrollBarSize() >> 8));
			Object[] parts = new Object[1];
			decodeString(first, second, ch, parts);
			String message = ((String) parts[0]).intern();
			throw new UsageException(message);
		}
		catch (ArrayIndexOutOfBoundsException e) {
			int first = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 1160;
			int second = View.MeasureSpec.getSize(0) + 19;
			char ch = (char) (ViewConfiguration.getTouchSlop() >> 8);
			Object[] parts = new Object[1];
			decodeString(first, second, ch, parts);
			String message = ((String) parts[0]).intern();
			throw new InvalidResponseLengthException(message);
		}
	}

	/**
	 * Sends credit command 12, with the file number as the parameter byte and the amount as four
	 * bytes from intToBytes. The value is validated before the file number, so a call with both a
	 * negative amount and an out-of-range file reports the amount. Nothing is read from the
	 * reply's data.
	 */
	@Override
	public void credit(int fileNo, int value,  CommunicationType commType) {
		int b = 2 % 2;
		int counter = AndroidApduHandler + 51;
		apduExchange = counter % 128;
		int counterParity = counter % 2;
		try {
			if (value < 0) {
				int first = KeyEvent.keyCodeFromString("") + 5718;
				long threadTime = SystemClock.currentThreadTimeMillis();
				int second = 57 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
				float scrollFriction = ViewConfiguration.getScrollFriction();
				char ch = (char) (4847 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
				Object[] parts = new Object[1];
				decodeString(first, second, ch, parts);
				String message = ((String) parts[0]).intern();
				throw new UsageException(message);
			}

			// The same seven-bit bound: 0x9F masks to 31 and passes, while 0xA0 masks to 32 and is
			// rejected.
			if ((fileNo & 0x7f) > 31) {
				int first = 4530 - (ViewConfiguration.getScrollBarSize() >> 8);
				int second = TextUtils.indexOf("", "", 0) + 63;
				char ch = (char) (17215 - KeyEvent.normalizeMetaState(0));
				Object[] parts = new Object[1];
				decodeString(first, second, ch, parts);
				String message = ((String) parts[0]).intern();
				throw new UsageException(message);
			}

			// The debug trace records the file number, the amount and the communication type
			// before sending.
			ILogger logger = modulesObj.getLogger();
			ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
			int tagFirst = ExpandableListView.getPackedPositionChild(0L) + 79;
			int tagSecond = TextUtils.indexOf("", "", 0, 0) + 10;
			char tagChar = (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 36048);
			Object[] tagParts = new Object[1];
			decodeString(tagFirst, tagSecond, tagChar, tagParts);
			String tag = ((String) tagParts[0]).intern();
			StringBuilder builder = new StringBuilder();
			int prefixFirst = TextUtils.lastIndexOf("", '0', 0) + 5775;
			int prefixSecond = ExpandableListView.getPackedPositionChild(0L) + 29;
			float complexValue = TypedValue.complexToFloat(0);
			char prefixChar = (char) ((complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1) + 11186);
			Object[] prefixParts = new Object[1];
			decodeString(prefixFirst, prefixSecond, prefixChar, prefixParts);
			StringBuilder withFileNo = builder.append(((String) prefixParts[0]).intern()).append(fileNo);
			int valueFirst = 5802 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
			int valueSecond = 8 - (ViewConfiguration.getPressedStateDuration() >> 16);
			char valueChar = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
			Object[] valueParts = new Object[1];
			decodeString(valueFirst, valueSecond, valueChar, valueParts);
			StringBuilder withValue = withFileNo.append(((String) valueParts[0]).intern()).append(value);
			long cpuTime = android.os.Process.getElapsedCpuTime();
			int typeFirst = 5060 - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1);
			int typeSecond = 20 - View.MeasureSpec.getMode(0);
			char typeChar = (char) (48 - AndroidCharacter.getMirror('0'));
			Object[] typeParts = new Object[1];
			decodeString(typeFirst, typeSecond, typeChar, typeParts);
			logger.log(level, tag, withValue.append(((String) typeParts[0]).intern()).append(commType.name()).toString());

			byte[] parameters = {(byte) fileNo};
			// The amount passed the non-negative check above, so only values 0 through
			// Integer.MAX_VALUE reach this encoding.
			byte[] valueBytes = mUtility.intToBytes(value, 4);
			CommandSet commandSet = getCommandSet();
			// This is the reverse of the read: commType applies to the outgoing command and its
			// data. The reply is parsed as Plain, with no expected data length set.
			DESFireCommand command = new DESFireCommand((byte) 12, parameters, valueBytes, commType, commandSet);
			CommunicationType plain = CommunicationType.Plain;
			CommandSet responseCommandSet = getCommandSet();
			DESFireResponse response = new DESFireResponse(plain, responseCommandSet);

			transceive(command, response);

			// The reply is checked after the exchange, but its data is never read.
			response.invalidResponse();

			// The closing trace records completion without repeating the file number or amount.
			ILogger resultLogger = modulesObj.getLogger();
			ILogger.LogLevel resultLevel = ILogger.LogLevel.DEBUG;
			int resultTagFirst = 126 - AndroidCharacter.getMirror('0');
			long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
			int resultTagSecond = (actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1) + 9;
			char resultTagChar = (char) (36048 - TextUtils.indexOf("", ""));
			Object[] resultTagParts = new Object[1];
			decodeString(resultTagFirst, resultTagSecond, resultTagChar, resultTagParts);
			String resultTag = ((String) resultTagParts[0]).intern();
			int resultFirst = 5810 - (ViewConfiguration.getLongPressTimeout() >> 16);
			int resultSecond = Color.rgb(0, 0, 0) + 16777238;
			char resultChar = (char) (android.os.Process.myTid() >> 22);
			Object[] resultParts = new Object[1];
			decodeString(resultFirst, resultSecond, resultChar, resultParts);
			resultLogger.log(resultLevel, resultTag, ((String) resultParts[0]).intern());
		}
		catch (ArrayIndexOutOfBoundsException e) {
			long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
			int first = (groupPosition < 0L ? -1 : groupPosition == 0L ? 0 : 1) + 1160;
			int second = 19 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
			long groupPositionAgain = ExpandableListView.getPackedPositionForGroup(0);
			char ch = (char) (groupPositionAgain < 0L ? -1 : groupPositionAgain == 0L ? 0 : 1);
			Object[] parts = new Object[1];
			decodeString(first, second, ch, parts);
			String message = ((String) parts[0]).intern();
			throw new InvalidResponseLengthException(message);
		}
		// The shared counter advances once more before returning.
		int exitCounter = apduExchange + 105;
		AndroidApduHandler = exitCounter % 128;
		int exitParity = exitCounter % 2;
	}
}
