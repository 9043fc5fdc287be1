package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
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

/**
 * ISO 7816-4 READ BINARY and UPDATE BINARY for a DESFire card. mType picks the analytics event,
 * and mIsAuthenticated picks how a read response is checked.
 */
public class DESFireEV1 implements IDESFireEV1 {

	private static int apduExchange;
	private static int AndroidApduHandler;
	final CustomModules modulesObj;
	final IUtility mUtility;
	CardType mType = CardType.UnknownCard;
	/**
	 * Stays false until set elsewhere. While false, isoReadBinary expects a Plain response rather
	 * than a MACed one.
	 */
	boolean mIsAuthenticated = false;

	// All texts are obtained through resolveString, which stores the decoded text in out[0].
	@Override
	public byte[] isoReadBinary(byte[] fileId, int offset, int length) {
		int k = 2 % 2;
		int counter = AndroidApduHandler + 15;
		apduExchange = counter % 128;
		int parity = counter % 2;
		// Only DESFireEV1 and DESFireEV2 card types send an analytics event. Any other mType sends
		// none and goes straight to validation.
		if (mType == CardType.DESFireEV1) {
			int counter1 = apduExchange + 99;
			AndroidApduHandler = counter1 % 128;
			int parity1 = counter1 % 2;
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int start = 7683 - Color.alpha(0);
			long uptimeMillis = SystemClock.uptimeMillis();
			int count = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 70;
			float maxVolume = AudioTrack.getMaxVolume();
			char key = (char) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
			Object[] out = new Object[1];
			resolveString(start, count, key, out);
			tracker.sendEvent(((String) out[0]).intern());
		} else if (mType == CardType.DESFireEV2) {
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int start = (ViewConfiguration.getFadingEdgeLength() >> 16) + 7754;
			int count = 71 - TextUtils.getOffsetAfter("", 0);
			float minVolume = AudioTrack.getMinVolume();
			char key = (char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 64132);
			Object[] out = new Object[1];
			resolveString(start, count, key, out);
			tracker.sendEvent(((String) out[0]).intern());
		}
		try {
			// Both ISO methods refuse to run unless the card is in the ISO command set, so the
			// checks below never see a native-mode card.
			if (getCommandSet() != IDESFireEV1.CommandSet.ISO) {
				int start = 7205 - View.MeasureSpec.getMode(0);
				long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
				int count = (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1) + 33;
				char key = (char) Color.green(0);
				Object[] out = new Object[1];
				resolveString(start, count, key, out);
				throw new UsageException(((String) out[0]).intern());
			}
			// A negative offset or a length of zero or less skips every branch and reaches the
			// UsageException after this block. A null fileId with a valid range gets its own
			// UsageException inside.
			if (offset >= 0) {
				int counter1 = apduExchange + 93;
				AndroidApduHandler = counter1 % 128;
				int parity1 = counter1 % 2;
				if (length > 0) {
					if (fileId != null) {
						ILogger logger = modulesObj.getLogger();
						int tagStart = Drawable.resolveOpacity(0, 0) + 78;
						int tagCount = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 10;
						float scrollFriction = ViewConfiguration.getScrollFriction();
						char tagKey = (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 36047);
						Object[] tagOut = new Object[1];
						resolveString(tagStart, tagCount, tagKey, tagOut);
						String tag = ((String) tagOut[0]).intern();
						StringBuilder builder = new StringBuilder();
						int idStart = View.resolveSize(0, 0) + 7885;
						int idCount = 32 - Gravity.getAbsoluteGravity(0, 0);
						char idKey = (char) (ViewConfiguration.getEdgeSlop() >> 16);
						Object[] idOut = new Object[1];
						resolveString(idStart, idCount, idKey, idOut);
						builder.append(((String) idOut[0]).intern()).append(mUtility.byteToHexString(fileId));
						float minVolume = AudioTrack.getMinVolume();
						int offsetStart = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 5041;
						long elapsedRealtime = SystemClock.elapsedRealtime();
						int offsetCount = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 8;
						char offsetKey = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
						Object[] offsetOut = new Object[1];
						resolveString(offsetStart, offsetCount, offsetKey, offsetOut);
						builder.append(((String) offsetOut[0]).intern()).append(offset);
						int lengthStart = 7647 - TextUtils.getOffsetBefore("", 0);
						int lengthCount = 14 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
						char lengthKey = (char) ExpandableListView.getPackedPositionType(0L);
						Object[] lengthOut = new Object[1];
						resolveString(lengthStart, lengthCount, lengthKey, lengthOut);
						logger.log(ILogger.LogLevel.DEBUG, tag,
								builder.append(((String) lengthOut[0]).intern()).append(length).toString());

						// The reversed id is what P1 is built from, so its index 1 is the first
						// byte of fileId. For {0x05, 0x00} it is 0x05.
						byte[] reversedId = mUtility.reverseBytes(fileId);
						ILogger logger1 = modulesObj.getLogger();
						int tag1Start = 78 - Color.green(0);
						int tag1Count = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 10;
						char tag1Key = (char) (36048 - ExpandableListView.getPackedPositionType(0L));
						Object[] tag1Out = new Object[1];
						resolveString(tag1Start, tag1Count, tag1Key, tag1Out);
						String tag1 = ((String) tag1Out[0]).intern();
						int reversedStart = MotionEvent.axisFromString("") + 7319;
						int reversedCount = (ViewConfiguration.getFadingEdgeLength() >> 16) + 17;
						char reversedKey = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
						Object[] reversedOut = new Object[1];
						resolveString(reversedStart, reversedCount, reversedKey, reversedOut);
						logger1.log(ILogger.LogLevel.DEBUG, tag1,
								new StringBuilder().append(((String) reversedOut[0]).intern())
										.append(mUtility.byteToHexString(reversedId)).toString());

						// Bit 8 set in P1 marks bits 1-5 as a short file identifier, so only the
						// low five bits of the id byte are kept. Id byte 0x05 gives P1 0x85, and
						// 0x25 also gives 0x85. A fileId shorter than two bytes has no index 1.
						// The catch below turns that into InvalidResponseLengthException.
						byte p1 = (byte) (reversedId[1] & 0x1f | 0x80);

						// Instruction 0xB0 is READ BINARY. The (byte) casts keep only the low 8
						// bits, so an offset of 0x12C goes out as P2 0x2C and a length of 256 as
						// Le 0.
						DESFireCommand command = new DESFireCommand(
								(byte) -80, p1, (byte) offset,
								(byte) length,
								IDESFireEV1.CommunicationType.Plain);
						DESFireResponse response;
						// An authenticated session expects a MACed response. Otherwise the
						// response is read as plain data.
						if (mIsAuthenticated) {
							response = new DESFireResponse(
									IDESFireEV1.CommunicationType.MACed,
									IDESFireEV1.CommandSet.ISO);
						} else {
							response = new DESFireResponse(
									IDESFireEV1.CommunicationType.Plain,
									IDESFireEV1.CommandSet.ISO);
						}
						// The expected length has to be set before transceive so the response can
						// be checked against the requested byte count.
						response.setExpectedDataLength(length);
						transceive(command, response);
						// Called after transceive and before getData, so the data is only read
						// once the response has been checked.
						response.invalidResponse();
						byte[] resp = response.getData();

						ILogger logger2 = modulesObj.getLogger();
						int tag2Start = 78 - Gravity.getAbsoluteGravity(0, 0);
						int tag2Count = 10 - Color.alpha(0);
						char tag2Key = (char) (36048 - (ViewConfiguration.getEdgeSlop() >> 16));
						Object[] tag2Out = new Object[1];
						resolveString(tag2Start, tag2Count, tag2Key, tag2Out);
						String tag2 = ((String) tag2Out[0]).intern();
						float pointLength = PointF.length(0.0F, 0.0F);
						int respStart = (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 7661;
						int respCount = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 22;
						char respKey = (char) (63985 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
						Object[] respOut = new Object[1];
						resolveString(respStart, respCount, respKey, respOut);
						logger2.log(ILogger.LogLevel.DEBUG, tag2,
								new StringBuilder().append(((String) respOut[0]).intern())
										.append(mUtility.byteToHexString(resp)).toString());
						return resp;
					}
					int start = 7859 - (android.os.Process.myPid() >> 22);
					int count = (KeyEvent.getMaxKeyCode() >> 16) + 26;
					char key = (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
					Object[] out = new Object[1];
					resolveString(start, count, key, out);
					throw new UsageException(((String) out[0]).intern());
				}
			}
			int start = 7825 - View.resolveSizeAndState(0, 0, 0);
			int count = 34 - Gravity.getAbsoluteGravity(0, 0);
			char key = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
			Object[] out = new Object[1];
			resolveString(start, count, key, out);
			throw new UsageException(((String) out[0]).intern());
		} catch (ArrayIndexOutOfBoundsException localArrayIndexOutOfBoundsException) {
			int start = 1160 - Color.alpha(0);
			int count = 18 - TextUtils.indexOf("", '0', 0);
			char key = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
			Object[] out = new Object[1];
			resolveString(start, count, key, out);
			throw new InvalidResponseLengthException(((String) out[0]).intern());
		}
	}

	@Override
	public void isoUpdateBinary(byte[] fileId, int offset, byte[] data) {
		byte[] reversedId = fileId;
		int k = 2 % 2;
		try {
			if (getCommandSet() != IDESFireEV1.CommandSet.ISO) {
				double decDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
				int start = 7205 - (decDegrees > 0.0 ? 1 : decDegrees == 0.0 ? 0 : -1);
				float pointLength = PointF.length(0.0F, 0.0F);
				int count = (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 34;
				char key = (char) (ViewConfiguration.getTapTimeout() >> 16);
				Object[] out = new Object[1];
				resolveString(start, count, key, out);
				throw new UsageException(((String) out[0]).intern());
			}
			// These checks run before anything is logged or sent. A null buffer, more than 55
			// bytes or a negative offset each stop with UsageException.
			if (data == null) {
				int start = TextUtils.indexOf("", '0', 0, 0) + 7918;
				int count = 23 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
				char key = (char) TextUtils.getOffsetBefore("", 0);
				Object[] out = new Object[1];
				resolveString(start, count, key, out);
				throw new UsageException(((String) out[0]).intern());
			}
			// 55 is the most data this method sends in one UPDATE BINARY. A 56-byte buffer is
			// rejected.
			if (data.length > 55) {
				int start = AndroidCharacter.getMirror('0') + 7892;
				int count = 49 - (ViewConfiguration.getEdgeSlop() >> 16);
				char key = (char) (AndroidCharacter.getMirror('0') - 48);
				Object[] out = new Object[1];
				resolveString(start, count, key, out);
				throw new UsageException(((String) out[0]).intern());
			}
			if (offset < 0) {
				int start = 7989 - (android.os.Process.myTid() >> 22);
				int count = 31 - View.MeasureSpec.getMode(0);
				char key = (char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 36130);
				Object[] out = new Object[1];
				resolveString(start, count, key, out);
				throw new UsageException(((String) out[0]).intern());
			}
			ILogger logger = modulesObj.getLogger();
			long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
			int tagStart = 79 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
			int tagCount = 10 - TextUtils.indexOf("", "", 0, 0);
			char tagKey = (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 36048);
			Object[] tagOut = new Object[1];
			resolveString(tagStart, tagCount, tagKey, tagOut);
			String tag = ((String) tagOut[0]).intern();
			StringBuilder localStringBuilder = new StringBuilder();
			int idStart = (ViewConfiguration.getTouchSlop() >> 8) + 8020;
			int idCount = 34 - TextUtils.indexOf("", '0', 0, 0);
			char idKey = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 47163);
			Object[] idOut = new Object[1];
			resolveString(idStart, idCount, idKey, idOut);
			localStringBuilder.append(((String) idOut[0]).intern()).append(mUtility.byteToHexString(fileId));
			long uptimeMillis = SystemClock.uptimeMillis();
			int offsetStart = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 5040;
			int offsetCount = ExpandableListView.getPackedPositionChild(0L) + 10;
			char offsetKey = (char) (Color.rgb(0, 0, 0) + 16777216);
			Object[] offsetOut = new Object[1];
			resolveString(offsetStart, offsetCount, offsetKey, offsetOut);
			localStringBuilder.append(((String) offsetOut[0]).intern()).append(offset);
			int dataStart = 5230 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
			int dataCount = 7 - (ViewConfiguration.getFadingEdgeLength() >> 16);
			char dataKey = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
			Object[] dataOut = new Object[1];
			resolveString(dataStart, dataCount, dataKey, dataOut);
			logger.log(ILogger.LogLevel.DEBUG, tag,
					localStringBuilder.append(((String) dataOut[0]).intern())
							.append(mUtility.byteToHexString(data)).toString());
			// A null fileId is allowed here, unlike in isoReadBinary. The file is then the one
			// already selected, and reversedId keeps its initial value but is not read.
			if (fileId != null) {
				reversedId = mUtility.reverseBytes(fileId);
				ILogger logger1 = modulesObj.getLogger();
				int tag1Start = android.os.Process.getGidForName("") + 79;
				int tag1Count = (ViewConfiguration.getEdgeSlop() >> 16) + 10;
				char tag1Key = (char) (KeyEvent.keyCodeFromString("") + 36048);
				Object[] tag1Out = new Object[1];
				resolveString(tag1Start, tag1Count, tag1Key, tag1Out);
				String tag1 = ((String) tag1Out[0]).intern();
				int reversedStart = 7318 - Color.argb(0, 0, 0, 0);
				int reversedCount = 16 - android.os.Process.getGidForName("");
				char reversedKey = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
				Object[] reversedOut = new Object[1];
				resolveString(reversedStart, reversedCount, reversedKey, reversedOut);
				logger1.log(ILogger.LogLevel.DEBUG, tag1,
						new StringBuilder().append(((String) reversedOut[0]).intern())
								.append(mUtility.byteToHexString(reversedId)).toString());
				int counter = apduExchange + 5;
				AndroidApduHandler = counter % 128;
				int parity = counter % 2;
			}
			byte p1;
			// Without a file id, P1 bit 8 stays clear and P1 carries offset bits 9-15, so the
			// offset spans P1 and P2. Offset 0x1234 gives P1 0x12 and P2 0x34.
			if (fileId == null) {
				p1 = (byte) ((byte) (offset >> 8) & 0x7f);
			} else {
				// With a file id, P1 is 0x80 plus the five-bit short identifier, as in
				// isoReadBinary. Only the low byte of offset is then sent.
				p1 = (byte) (reversedId[1] & 0x1f | 0x80);
				int counter = apduExchange + 37;
				AndroidApduHandler = counter % 128;
				int parity = counter % 2;
			}
			// Instruction 0xD6 is UPDATE BINARY, with data as the command body.
			DESFireCommand command = new DESFireCommand(
					(byte) -42, p1,
					(byte) offset, data,
					IDESFireEV1.CommunicationType.Plain);
			// The command set here is always ISO, because of the check at the top of the method.
			IDESFireEV1.CommunicationType ct = IDESFireEV1.CommunicationType.Plain;
			IDESFireEV1.CommandSet cs = getCommandSet();
			DESFireResponse response = new DESFireResponse(ct, cs);
			transceive(command, response);
			// Only a successful exchange gets past this call and reaches the completion log line.
			response.invalidResponse();
			ILogger logger2 = modulesObj.getLogger();
			int tag2Start = 78 - (ViewConfiguration.getPressedStateDuration() >> 16);
			int tag2Count = View.resolveSize(0, 0) + 10;
			float minVolume = AudioTrack.getMinVolume();
			char tag2Key = (char) (36048 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
			Object[] tag2Out = new Object[1];
			resolveString(tag2Start, tag2Count, tag2Key, tag2Out);
			String tag2 = ((String) tag2Out[0]).intern();
			long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
			int doneStart = 8054 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
			int doneCount = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 31;
			long uptimeMillis1 = SystemClock.uptimeMillis();
			char doneKey = (char) (18724 - (uptimeMillis1 < 0L ? -1 : uptimeMillis1 == 0L ? 0 : 1));
			Object[] doneOut = new Object[1];
			resolveString(doneStart, doneCount, doneKey, doneOut);
			logger2.log(ILogger.LogLevel.DEBUG, tag2, ((String) doneOut[0]).intern());

			return;
		} catch (ArrayIndexOutOfBoundsException localArrayIndexOutOfBoundsException) {
			int start = TextUtils.getCapsMode("", 0, 0) + 1160;
			long elapsedRealtime = SystemClock.elapsedRealtime();
			int count = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 18;
			float complexToFloat = TypedValue.complexToFloat(0);
			char key = (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
			Object[] out = new Object[1];
			resolveString(start, count, key, out);
			throw new InvalidResponseLengthException(((String) out[0]).intern());
		}
	}

}
