package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IUtility;

class MifareDUOX extends DESFireEV3 implements IMifareDUOX {

	private static int decode;
	private static int Base64;

	/**
	 * Builds one ISO General Authenticate command from header plus ni, a 3-byte Lc, tagId, a 0x7C
	 * template header, celrn, a 0x86 data object and a 2-byte Le, sends it, and returns the raw
	 * response without checking it.
	 */
	private byte[] isoGeneralAuthenticateFinalApduExchange(byte[] data,
			int ni, byte[] tagId, byte[] celrn) {
		int unused = 2 % 2;
		int next = Base64 + 73;
		decode = next % 128;
		int parity = next % 2;
		float scrollFriction = ViewConfiguration.getScrollFriction();
		int tagStart = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 76;
		long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		char tagKey = (char) (46192 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1));
		int tagLength = Color.green(0) + 10;
		Object[] tagText = new Object[1];
		decodeString(tagStart, tagKey, tagLength, tagText);
		String tag = ((String) tagText[0]).intern();
		IUtility utility = CustomModules.getUtility();
		int headerStart = 833 - Drawable.resolveOpacity(0, 0);
		char headerKey = (char) TextUtils.getOffsetAfter("", 0);
		int headerLength = (ViewConfiguration.getTouchSlop() >> 8) + 6;
		Object[] headerText = new Object[1];
		decodeString(headerStart, headerKey, headerLength, headerText);
		byte[] header = utility.hexStringToByte(((String) headerText[0]).intern());
		// ni is cut to its low byte and appended directly after the decoded header bytes.
		byte[] commandHeader = CustomModules.getUtility().append(header, (byte) ni);
		// -122 is 0x86, the tag of the data object that wraps data.
		byte[] dataTag = { -122 };
		byte[] dataObject;
		// Above 0x80 bytes the length takes the long form 0x82 plus two bytes, so a 200-byte data
		// gives 86 82, two length bytes, then the data: 204 bytes in all.
		if (data.length > 0x80) {
			byte[][] dataParts = new byte[3][];
			dataParts[0] = CustomModules.getUtility().append(dataTag, (byte) -126);
			IUtility lengthUtility = CustomModules.getUtility();
			dataParts[1] = CustomModules.getUtility().reverseBytes(
					CustomModules.getUtility().intToBytes(data.length, 2));
			dataParts[2] = data;
			dataObject = lengthUtility.append(dataParts);
		} else {
			// Short form: one length byte, so 16 bytes of data give 86 10 followed by the data, 18
			// bytes.
			byte[][] dataParts = {
					CustomModules.getUtility().append(dataTag, (byte) data.length),
					data };
			dataObject = CustomModules.getUtility().append(dataParts);
			int dataNext = decode + 53;
			Base64 = dataNext % 128;
			int dataParity = dataNext % 2;
		}
		byte[] templateTag = { 0x7C };
		// The 67 counts the bytes of celrn, which go inside the template before the data object.
		// celrn.length is never checked, so the encoded lengths only match what is sent when celrn
		// is exactly 67 bytes.
		int templateLength = dataObject.length + 67;
		byte[] templateHeader;
		// With a 16-byte data the template length is 18 + 67 = 85, which fits the short form 7C
		// 55. With 200 bytes it is 271 and needs 7C 82 plus two bytes.
		if (templateLength > 0x80) {
			byte[][] templateParts = new byte[2][];
			templateParts[0] = CustomModules.getUtility().append(templateTag, (byte) -126);
			IUtility lengthUtility = CustomModules.getUtility();
			templateParts[1] = CustomModules.getUtility().reverseBytes(
					CustomModules.getUtility().intToBytes(templateLength, 2));
			templateHeader = lengthUtility.append(templateParts);
		} else {
			templateHeader = CustomModules.getUtility().append(templateTag, (byte) templateLength);
		}
		byte[][] commandParts = new byte[7][];
		// Lc is three bytes and counts everything between Lc and Le: tagId, template header, the
		// 67 celrn bytes and the data object. For a 16-byte data that is tagId.length + 2 + 67 +
		// 18.
		byte[] lc = CustomModules.getUtility().reverseBytes(
				CustomModules.getUtility().intToBytes(
						tagId.length + templateHeader.length + 67 + dataObject.length, 3));
		// Le is two zero bytes, placed after the body.
		byte[] le = CustomModules.getUtility().intToBytes(0, 2);

		// Each part is logged at DEBUG before the command is put together, so a failed exchange
		// can still be traced part by part.
		ILogger headerLogger = modulesObj.getLogger();
		ILogger.LogLevel headerLevel = ILogger.LogLevel.DEBUG;
		StringBuilder headerBuilder = new StringBuilder();
		int headerLogStart = 839 - Color.argb(0, 0, 0, 0);
		char headerLogKey = (char) (10397 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
		float minVolume = AudioTrack.getMinVolume();
		int headerLogLength = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 15;
		Object[] headerLogText = new Object[1];
		decodeString(headerLogStart, headerLogKey, headerLogLength, headerLogText);
		headerLogger.log(headerLevel, tag,
				headerBuilder.append(((String) headerLogText[0]).intern())
						.append(CustomModules.getUtility().dumpBytes(commandHeader)).toString());

		ILogger lcLogger = modulesObj.getLogger();
		ILogger.LogLevel lcLevel = ILogger.LogLevel.DEBUG;
		StringBuilder lcBuilder = new StringBuilder();
		int lcLogStart = TextUtils.indexOf("", "", 0) + 719;
		char lcLogKey = (char) ExpandableListView.getPackedPositionGroup(0L);
		int lcLogLength = View.combineMeasuredStates(0, 0) + 5;
		Object[] lcLogText = new Object[1];
		decodeString(lcLogStart, lcLogKey, lcLogLength, lcLogText);
		lcLogger.log(lcLevel, tag,
				lcBuilder.append(((String) lcLogText[0]).intern())
						.append(CustomModules.getUtility().dumpBytes(lc)).toString());

		ILogger tagIdLogger = modulesObj.getLogger();
		ILogger.LogLevel tagIdLevel = ILogger.LogLevel.DEBUG;
		StringBuilder tagIdBuilder = new StringBuilder();
		int tagIdLogStart = ImageFormat.getBitsPerPixel(0) + 855;
		char tagIdLogKey = (char) (49077 - View.combineMeasuredStates(0, 0));
		int tagIdLogLength = 11 - ExpandableListView.getPackedPositionChild(0L);
		Object[] tagIdLogText = new Object[1];
		decodeString(tagIdLogStart, tagIdLogKey, tagIdLogLength, tagIdLogText);
		tagIdLogger.log(tagIdLevel, tag,
				tagIdBuilder.append(((String) tagIdLogText[0]).intern())
						.append(CustomModules.getUtility().dumpBytes(tagId)).toString());

		ILogger templateLogger = modulesObj.getLogger();
		ILogger.LogLevel templateLevel = ILogger.LogLevel.DEBUG;
		StringBuilder templateBuilder = new StringBuilder();
		int templateLogStart = 724 - View.resolveSize(0, 0);
		float pointLength = PointF.length(0.0F, 0.0F);
		char templateLogKey = (char) (63258 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1));
		int templateLogLength = 14 - View.getDefaultSize(0, 0);
		Object[] templateLogText = new Object[1];
		decodeString(templateLogStart, templateLogKey, templateLogLength, templateLogText);
		templateLogger.log(templateLevel, tag,
				templateBuilder.append(((String) templateLogText[0]).intern())
						.append(CustomModules.getUtility().dumpBytes(templateHeader)).toString());

		ILogger celrnLogger = modulesObj.getLogger();
		ILogger.LogLevel celrnLevel = ILogger.LogLevel.DEBUG;
		StringBuilder celrnBuilder = new StringBuilder();
		long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
		int celrnLogStart = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 865;
		char celrnLogKey = (char) (ViewConfiguration.getLongPressTimeout() >> 16);
		int celrnLogLength = Drawable.resolveOpacity(0, 0) + 22;
		Object[] celrnLogText = new Object[1];
		decodeString(celrnLogStart, celrnLogKey, celrnLogLength, celrnLogText);
		celrnLogger.log(celrnLevel, tag,
				celrnBuilder.append(((String) celrnLogText[0]).intern())
						.append(CustomModules.getUtility().dumpBytes(celrn)).toString());

		ILogger dataLogger = modulesObj.getLogger();
		ILogger.LogLevel dataLevel = ILogger.LogLevel.DEBUG;
		StringBuilder dataBuilder = new StringBuilder();
		int dataLogStart = 737 - MotionEvent.axisFromString("");
		char dataLogKey = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
		int dataLogLength = TextUtils.lastIndexOf("", '0', 0, 0) + 28;
		Object[] dataLogText = new Object[1];
		decodeString(dataLogStart, dataLogKey, dataLogLength, dataLogText);
		dataLogger.log(dataLevel, tag,
				dataBuilder.append(((String) dataLogText[0]).intern())
						.append(CustomModules.getUtility().dumpBytes(dataObject)).toString());

		ILogger leLogger = modulesObj.getLogger();
		ILogger.LogLevel leLevel = ILogger.LogLevel.DEBUG;
		StringBuilder leBuilder = new StringBuilder();
		int leLogStart = 765 - (KeyEvent.getMaxKeyCode() >> 16);
		char leLogKey = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
		int leLogLength = TextUtils.getCapsMode("", 0, 0) + 5;
		Object[] leLogText = new Object[1];
		decodeString(leLogStart, leLogKey, leLogLength, leLogText);
		leLogger.log(leLevel, tag,
				leBuilder.append(((String) leLogText[0]).intern())
						.append(CustomModules.getUtility().dumpBytes(le)).toString());

		// This order is the wire layout that Lc and the template length above were computed for.
		// Reordering the parts breaks the lengths.
		IUtility commandUtility = CustomModules.getUtility();
		commandParts[0] = commandHeader;
		commandParts[1] = lc;
		commandParts[2] = tagId;
		commandParts[3] = templateHeader;
		commandParts[4] = celrn;
		commandParts[5] = dataObject;
		commandParts[6] = le;
		byte[] command = commandUtility.append(commandParts);

		ILogger commandLogger = modulesObj.getLogger();
		ILogger.LogLevel commandLevel = ILogger.LogLevel.DEBUG;
		StringBuilder commandBuilder = new StringBuilder();
		int commandLogStart = 769 - ImageFormat.getBitsPerPixel(0);
		char commandLogKey = (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 57221);
		float maxVolume = AudioTrack.getMaxVolume();
		int commandLogLength = 16 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
		Object[] commandLogText = new Object[1];
		decodeString(commandLogStart, commandLogKey, commandLogLength, commandLogText);
		commandLogger.log(commandLevel, tag,
				commandBuilder.append(((String) commandLogText[0]).intern())
						.append(CustomModules.getUtility().byteToHexString(command)).toString());

		// Any error from the exchange propagates to the caller. No status word is checked here.
		byte[] response = modulesObj.getTransceive().apduExchange(command);

		ILogger responseLogger = modulesObj.getLogger();
		ILogger.LogLevel responseLevel = ILogger.LogLevel.DEBUG;
		StringBuilder responseBuilder = new StringBuilder();
		int responseLogStart = (ViewConfiguration.getWindowTouchSlop() >> 8) + 785;
		char responseLogKey = (char) ExpandableListView.getPackedPositionType(0L);
		int responseLogLength = (ViewConfiguration.getEdgeSlop() >> 16) + 48;
		Object[] responseLogText = new Object[1];
		decodeString(responseLogStart, responseLogKey, responseLogLength, responseLogText);
		responseLogger.log(responseLevel, tag,
				responseBuilder.append(((String) responseLogText[0]).intern())
						.append(CustomModules.getUtility().byteToHexString(response)).toString());
		return response;
	}

	@Override
	public void setConfigurationForDUOX(byte id, byte[] data) {
		int unused = 2 % 2;
		DESFireCommand command = new DESFireCommand((byte) 92,
				new byte[] { id }, data, IDESFireEV1.CommunicationType.Enciphered,
				getCommandSet());
		DESFireResponse response = new DESFireResponse(
				IDESFireEV1.CommunicationType.Enciphered, getCommandSet());
		transceive(command, response);
		response.invalidResponse();
		int next = decode + 1;
		Base64 = next % 128;
		if (next % 2 == 0) {
			int trap = 40 / 0;
		}
	}

	@Override
	public void setConfigurationForPICCConfiguration(boolean isRandomUIDEnabled, boolean isProximityCheckEnabled, boolean isDFRenamingEnabled) {
		int unused = 2 % 2;
		if (!isProximityCheckEnabled) {
			int next = Base64 + 75;
			decode = next % 128;
			if (next % 2 != 0) {
				int trap = 65 / 0;
			}
			if (isRandomUIDEnabled) {
				int messageStart = 888 - TextUtils.getTrimmedLength("");
				char messageKey = (char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 47083);
				int messageLength = 54 - TextUtils.lastIndexOf("", '0', 0);
				Object[] messageText = new Object[1];
				decodeString(messageStart, messageKey, messageLength, messageText);
				String message = ((String) messageText[0]).intern();
				throw new UsageException(message);
			}
		}
		int data;
		if (isProximityCheckEnabled) {
			// Proximity check sets 0x02, and random UID adds 0x20 on top of it.
			data = (byte) (isRandomUIDEnabled ? 0x22 : 0x02);
			int next = decode + 41;
			Base64 = next % 128;
			if (next % 2 == 0) {
				int remainder = 3 % 5;
			}
		} else {
			// Without proximity check the byte starts at zero. A random UID cannot reach this
			// point because of the check above.
			data = 0x00;
		}
		if (isDFRenamingEnabled) {
			int next = decode + 107;
			Base64 = next % 128;
			if (next % 2 != 0) {
				data |= 0x01;
			}
			data = (byte) data;
		}
		setConfigurationForDUOX((byte) 0x00, new byte[] { (byte) data });
	}

	@Override
	public void setConfigurationForApplicationConfiguration(
			boolean isDFRenamingEnabled) {
		int unused = 2 % 2;
		int data;
		if (isDFRenamingEnabled) {
			int next = decode + 95;
			int current = Base64 = next % 128;
			int parity = next % 2;
			int following = current + 65;
			decode = following % 128;
			int followingParity = following % 2;
			data = 0x01;
		} else {
			data = 0x00;
		}
		setConfigurationForDUOX((byte) 0x00, new byte[] { (byte) data });
	}

	@Override
	public void setConfigurationForDefaultKeysUpdate(byte[] defaultKeys,
			byte keyVersionNum) {
		int unused = 2 % 2;
		int counter = decode;
		int next = counter + 23;
		Base64 = next % 128;
		int parity = next % 2;
		if (defaultKeys != null) {
			if (defaultKeys.length == 0x18) {
				setConfigurationForDUOX((byte) 0x01,
						CustomModules.getUtility().append(defaultKeys, keyVersionNum));
				return;
			}
			counter += 123;
			Base64 = counter % 128;
			if (counter % 2 == 0 ? defaultKeys.length == 49 : defaultKeys.length == 0x20) {
				setConfigurationForDUOX((byte) 0x01,
						CustomModules.getUtility().append(defaultKeys, keyVersionNum));
				return;
			}
		}
		// Null keys, or keys of a length not accepted above, are rejected here and nothing is
		// sent.
		int messageStart = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 943;
		float minVolume = AudioTrack.getMinVolume();
		char messageKey = (char) (40934 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
		int messageLength = 89 - (ViewConfiguration.getTapTimeout() >> 16);
		Object[] messageText = new Object[1];
		decodeString(messageStart, messageKey, messageLength, messageText);
		String message = ((String) messageText[0]).intern();
		throw new UsageException(message);
	}

	@Override
	public void setConfigurationForATSUpdate(byte[] ats) {
		int unused = 2 % 2;
		int next = Base64 + 33;
		decode = next % 128;
		if (next % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		if (ats != null && ats.length <= 0x14) {
			setConfigurationForDUOX((byte) 0x02, ats);
			int after = decode + 11;
			Base64 = after % 128;
			int afterParity = after % 2;
			return;
		}
		int messageStart = View.MeasureSpec.getMode(0) + 1032;
		char messageKey = (char) (View.MeasureSpec.getMode(0) + 5487);
		int messageLength = (ViewConfiguration.getTapTimeout() >> 16) + 66;
		Object[] messageText = new Object[1];
		decodeString(messageStart, messageKey, messageLength, messageText);
		String message = ((String) messageText[0]).intern();
		throw new UsageException(message);
	}

	@Override
	public void setConfigurationForSAKUpdate(byte sak1Byte, byte sak2Byte) {
		int unused = 2 % 2;
		int next = decode + 47;
		Base64 = next % 128;
		if (next % 2 == 0) {
			byte[] sakData = new byte[4];
			sakData[1] = sak1Byte;
			sakData[1] = sak2Byte;
			setConfigurationForDUOX((byte) 0x03, sakData);
		} else {
			// Option 0x03 carries the two SAK bytes in argument order.
			setConfigurationForDUOX((byte) 0x03, new byte[] { sak1Byte,
					sak2Byte });
		}
		int after = decode + 117;
		Base64 = after % 128;
		if (after % 2 == 0) {
			int trap = 99 / 0;
		}
	}

	@Override
	public void setConfigurationForSecureMessagingConfiguration(
			boolean isMessageIntegrityMethodBForNonAuthActiveEnabled,
			boolean isMessageIntegrityMethodBForAuthActiveEnabled,
			boolean isMessageIntegrityMethodCEnabled,
			boolean isHardwareBasedPKESelected,
			boolean isDefaultMessageIntegrityMethodB, CurveID eccCurveID,
			byte rfu) {
		int unused = 2 % 2;
		byte data;
		if (isMessageIntegrityMethodBForNonAuthActiveEnabled) {
			// Flag bits: 0x40 method B while not authenticated, 0x20 method B while authenticated,
			// 0x08 hardware PKE, 0x04 default method B.
			data = 0x40;
		} else {
			data = 0x00;
		}
		if (isMessageIntegrityMethodBForAuthActiveEnabled)
			data |= 0x20;
		if (isMessageIntegrityMethodCEnabled) {
			int next = Base64 + 55;
			decode = next % 128;
			data = (byte) (next % 2 != 0 ? data | 0x03 : data | 0x10);
		}
		if (isHardwareBasedPKESelected)
			data |= 0x08;
		// Example: only hardware PKE selected gives 00 08 followed by the curve value.
		byte[] secData = { 0x00, isDefaultMessageIntegrityMethodB ? (byte) (data | 0x04) : data };
		// eccCurveID is dereferenced only on this path, so it may be null when hardware PKE is
		// off.
		if (isHardwareBasedPKESelected)
			secData = CustomModules.getUtility().append(secData, eccCurveID.mValue);
		if (isMessageIntegrityMethodBForNonAuthActiveEnabled) {
			int next = decode + 53;
			Base64 = next % 128;
			int parity = next % 2;
			secData = CustomModules.getUtility().append(secData, rfu);
		}
		setConfigurationForDUOX((byte) 0x04, secData);
	}

	@Override
	public void setConfigurationForCapabilityData(byte versionByte2,
			byte versionByte3, byte versionByte4, byte storageSize,
			byte communicationProtocolType) {
		int unused = 2 % 2;
		int next = decode + 37;
		Base64 = next % 128;
		int parity = next % 2;
		byte[] supportedHWVersion = new byte[] { 0x00, versionByte2, 0x00,
				versionByte3, 0x00, versionByte4, 0x00, 0x00, storageSize,
				communicationProtocolType };
		setConfigurationForDUOX((byte) 0x05, supportedHWVersion);
		int after = decode + 23;
		Base64 = after % 128;
		if (after % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

	@Override
	public void setConfigurationForVCIIDOrApplicationISODFNameRenaming(
			byte[] viciiD, boolean isOIDIncluded, byte[] oid) {
		int unused = 2 % 2;
		int next = Base64 + 29;
		decode = next % 128;
		int parity = next % 2;
		if (viciiD != null && viciiD.length <= 0x10) {
			// Because the identifier is at most 16 bytes, the prefixed array is at most 17 and the
			// padding size is never negative. A 7-byte identifier becomes 8 bytes and gets 9 zero
			// bytes.
			viciiD = CustomModules.getUtility().append((byte) viciiD.length, viciiD);
			// pad the length-prefixed identifier to 17 bytes
			if (viciiD.length != 17) {
				IUtility utility = CustomModules.getUtility();
				byte[][] paddedParts = new byte[2][];
				int prefixedLength = viciiD.length;
				paddedParts[0] = viciiD;
				paddedParts[1] = new byte[17 - prefixedLength];
				viciiD = utility.append(paddedParts);
			}
			if (isOIDIncluded) {
				int oidNext = Base64 + 33;
				decode = oidNext % 128;
				if (oidNext % 2 != 0) {
					((Object) null).hashCode();
					throw null;
				}
				// When the OID is included it must be exactly 8 bytes, which makes the payload 25
				// bytes.
				if (oid == null || oid.length != 0x08) {
					int messageStart = MotionEvent.axisFromString("") + 1151;
					char messageKey = (char) (28076 - MotionEvent.axisFromString(""));
					int messageLength = 32 - View.MeasureSpec.getSize(0);
					Object[] messageText = new Object[1];
					decodeString(messageStart, messageKey, messageLength, messageText);
					String message = ((String) messageText[0]).intern();
					throw new UsageException(message);
				}
				viciiD = CustomModules.getUtility().append(new byte[][] { viciiD, oid });
				int afterOid = Base64 + 51;
				decode = afterOid % 128;
				int afterOidParity = afterOid % 2;
			}
			setConfigurationForDUOX((byte) 0x06, viciiD);
			return;
		}
		// A null identifier, or one longer than 16 bytes, ends here and nothing is sent.
		int messageStart = (android.os.Process.myTid() >> 22) + 1098;
		char messageKey = (char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 19223);
		int messageLength = ExpandableListView.getPackedPositionChild(0L) + 53;
		Object[] messageText = new Object[1];
		decodeString(messageStart, messageKey, messageLength, messageText);
		String message = ((String) messageText[0]).intern();
		throw new UsageException(message);
	}

	@Override
	public void setConfigurationForATQAUpdate(byte[] atqa) {
		int unused = 2 % 2;
		int next = decode + 67;
		Base64 = next % 128;
		if (next % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		// Option 0x0C requires an ATQA of exactly two bytes. Null or any other length throws
		// UsageException.
		if (atqa != null && atqa.length == 0x02) {
			setConfigurationForDUOX((byte) 0x0C, atqa);
			int after = Base64 + 109;
			decode = after % 128;
			int afterParity = after % 2;
			return;
		}
		float complexToFloat = TypedValue.complexToFloat(0);
		int messageStart = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 1182;
		char messageKey = (char) (4248 - TextUtils.getTrimmedLength(""));
		int messageLength = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 43;
		Object[] messageText = new Object[1];
		decodeString(messageStart, messageKey, messageLength, messageText);
		String message = ((String) messageText[0]).intern();
		throw new UsageException(message);
	}

	@Override
	public void setConfigurationForNFCManagement(boolean ndefOnlySupport,
			boolean hceSupport, boolean nfcByteOverride, boolean rfu) {
		int unused = 2 % 2;
		int next = decode + 57;
		Base64 = next % 128;
		int parity = next % 2;
		// Option 0x0F payload is three bytes, with the protocol options byte between two zeros.
		setConfigurationForDUOX((byte) 0x0F, new byte[] { 0x00,
				generateProtocolOptionsAByte(ndefOnlySupport, hceSupport,
						nfcByteOverride, rfu), 0x00 });
		int after = Base64 + 89;
		decode = after % 128;
		if (after % 2 != 0) {
			throw null;
		}
	}

	@Override
	public void setConfigurationForI2CManagement(byte primaryI2CSlaveAddress,
			boolean ndefOnlySupport, boolean hceSupport,
			boolean nfcByteOverride, boolean rfu) {
		int unused = 2 % 2;
		int next = decode + 29;
		Base64 = next % 128;
		if (next % 2 == 0) {
			byte protocolOptions = generateProtocolOptionsAByte(ndefOnlySupport,
					hceSupport, nfcByteOverride, rfu);
			byte[] i2cData = new byte[2];
			i2cData[1] = 0x01;
			i2cData[1] = primaryI2CSlaveAddress;
			i2cData[3] = protocolOptions;
			i2cData[4] = 0x01;
			setConfigurationForDUOX((byte) 0x1F, i2cData);
		} else {
			// Option 0x10 payload is four bytes: 00, the I2C address, the protocol options byte,
			// 00.
			setConfigurationForDUOX((byte) 0x10, new byte[] {
					0x00,
					primaryI2CSlaveAddress,
					generateProtocolOptionsAByte(ndefOnlySupport, hceSupport,
							nfcByteOverride, rfu), 0x00 });
		}
		int after = Base64 + 19;
		decode = after % 128;
		int afterParity = after % 2;
	}

	/**
	 * Starts from 0x0F and only clears bits, so the result always lies in 0x00..0x0F.
	 */
	byte generateProtocolOptionsAByte(boolean ndefOnlySupport,
			boolean hceSupport, boolean nfcByteOverride, boolean rfu) {
		int unused = 2 % 2;
		int counter = decode;
		int next = counter + 45;
		Base64 = next % 128;
		int parity = next % 2;
		byte ProtocolOptionsA;
		if (!rfu) {
			ProtocolOptionsA = (byte) 0x0F;
		} else {
			// rfu clears bit 0.
			ProtocolOptionsA = (byte) 0x0E;
		}
		if (nfcByteOverride) {
			counter += 123;
			Base64 = counter % 128;
			ProtocolOptionsA = (byte) (counter % 2 == 0 ? ProtocolOptionsA & 0x09 : ProtocolOptionsA & 0x0D);
		}
		if (hceSupport) {
			int hceNext = Base64 + 121;
			decode = hceNext % 128;
			int hceParity = hceNext % 2;
			// HCE support clears 0x04.
			ProtocolOptionsA &= 0x0B;
		}
		// NDEF-only clears 0x08. For example, rfu false, HCE and NDEF-only true gives 0x0F, then
		// 0x0B, then 0x03.
		return ndefOnlySupport ? (byte) (ProtocolOptionsA & 0x07)
				: ProtocolOptionsA;
	}
}
