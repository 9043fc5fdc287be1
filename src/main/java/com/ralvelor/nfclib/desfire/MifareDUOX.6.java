package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IUtility;

/**
 * Builds the argument bytes for the DUOX configuration, GPIO management and GPIO read commands.
 * Every setConfigurationFor method sends one option byte plus a fixed-layout payload through
 * setConfigurationForDUOX, and the GPIO methods go through transceiveHelper.
 */
class MifareDUOX extends DESFireEV3 implements IMifareDUOX {
	// Counters stepped by the obfuscated control flow.
	private static int branchState;
	private static int branchCounter;

	@Override
	public void setConfigurationForGPIOManagement(GPIO1Configuration gpio1Configuration,
			GPIO2Configuration gpio2Configuration, byte firstSetting, byte secondSetting, byte[] settingBytes,
			byte thirdSetting, byte fourthSetting) {
		int unused = 2 % 2;
		int counter = branchCounter + 21;
		branchState = counter % 128;
		if (counter % 2 != 0 ? settingBytes.length == 5 : settingBytes.length == 3) {
			// A settingBytes value that converts to zero is rejected with the UsageException at
			// 115, so nothing is sent.
			if (CustomModules.getUtility().bytesToInt(settingBytes) != 0) {
				byte[][] gpio2Parts = new byte[2][];
				byte[][] gpio1Parts = new byte[2][];
				// The option 17 payload is positional: GPIO1 mode, config, pad control; GPIO2
				// mode, config, pad control; both notifications; the four single settings around
				// settingBytes; voltage level, in-rush target and duration, additional current;
				// then NFC pause file number, offset and length. Reordering any append shifts
				// every later field.
				gpio1Parts[0] = CustomModules.getUtility()
						.append(gpio1Configuration.getGpio1Mode().mValue, gpio1Configuration.getGpio1Config());
				IUtility utility = CustomModules.getUtility();
				gpio1Parts[1] = gpio1Configuration.getGpio1PadCtrl().generateGPIOxPadCtrlByte();
				byte[] gpio1Bytes = utility.append(gpio1Parts);
				byte[] withGpio2Mode = CustomModules.getUtility()
						.append(gpio1Bytes, gpio2Configuration.getGpio2Mode().mValue);
				gpio2Parts[0] = CustomModules.getUtility().append(withGpio2Mode, gpio2Configuration.getGpio2Config());
				IUtility padUtility = CustomModules.getUtility();
				gpio2Parts[1] = gpio2Configuration.getGpio2PadCtrl().generateGPIOxPadCtrlByte();
				byte[] gpioBytes = padUtility.append(gpio2Parts);
				if (gpio1Configuration.getGpio1NotificationOnAuthentication() != GPIONotif.Disabled) {
					int check = branchState + 49;
					branchCounter = check % 128;
					if (check % 2 == 0) {
						gpio1Configuration.getGpio1Mode();
						GPIOMode mode = GPIOMode.Output;
						((Object) null).hashCode();
						throw null;
					}
					// Notification on authentication is only accepted when GPIO1 is in Output
					// mode. The check runs before anything is sent, so a rejected call leaves the
					// card untouched.
					if (gpio1Configuration.getGpio1Mode() != GPIOMode.Output) {
						StringBuilder builder = new StringBuilder();
						int start = 1304 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
						char key = (char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 64754);
						float pointLength = PointF.length(0.0F, 0.0F);
						int length = 74 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
						Object[] result = new Object[1];
						decodeString(start, key, length, result);
						String message = builder.append(((String) result[0]).intern()).append(GPIOMode.Output).toString();
						throw new UsageException(message);
					}
				}
				byte[] withGpio1Notif = CustomModules.getUtility()
						.append(gpioBytes, gpio1Configuration.getGpio1NotificationOnAuthentication().mValue);
				// The same Output-mode rule applies to GPIO2's notification.
				if (gpio2Configuration.getGpio2NotificationOnAuthentication() != GPIONotif.Disabled
						&& gpio2Configuration.getGpio2Mode() != GPIOMode.Output) {
					StringBuilder builder = new StringBuilder();
					int start = 1377 - MotionEvent.axisFromString("");
					char key = (char) (ExpandableListView.getPackedPositionGroup(0L) + 19518);
					int length = 74 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
					Object[] result = new Object[1];
					decodeString(start, key, length, result);
					String message = builder.append(((String) result[0]).intern()).append(GPIOMode.Output).toString();
					throw new UsageException(message);
				}
				byte[][] pauseLengthParts = new byte[2][];
				byte[][] pauseOffsetParts = new byte[2][];
				byte[][] inRushParts = new byte[2][];
				byte[][] settingParts = new byte[2][];
				byte[] withGpio2Notif = CustomModules.getUtility()
						.append(withGpio1Notif, gpio2Configuration.getGpio2NotificationOnAuthentication().mValue);
				byte[] withFirst = CustomModules.getUtility().append(withGpio2Notif, firstSetting);
				settingParts[0] = CustomModules.getUtility().append(withFirst, secondSetting);
				settingParts[1] = settingBytes;
				byte[] withSettingBytes = CustomModules.getUtility().append(settingParts);
				byte[] withThird = CustomModules.getUtility().append(withSettingBytes, thirdSetting);
				byte[] withFourth = CustomModules.getUtility().append(withThird, fourthSetting);
				byte[] withVoltage = CustomModules.getUtility()
						.append(withFourth, gpio1Configuration.getTargetedVoltageCurrentLevel().mValue);
				inRushParts[0] = CustomModules.getUtility().append(withVoltage, gpio1Configuration.getInRushTarget().mValue);
				IUtility inRushUtility = CustomModules.getUtility();
				inRushParts[1] = gpio1Configuration.getInRushDuration();
				byte[] withInRush = inRushUtility.append(inRushParts);
				byte[] withCurrent = CustomModules.getUtility().append(withInRush, gpio1Configuration.getAdditionalCurrent());
				pauseOffsetParts[0] = CustomModules.getUtility().append(withCurrent, gpio2Configuration.getNfcPauseFileNo());
				IUtility offsetUtility = CustomModules.getUtility();
				pauseOffsetParts[1] = gpio2Configuration.getNfcPauseOffset();
				pauseLengthParts[0] = offsetUtility.append(pauseOffsetParts);
				IUtility lengthUtility = CustomModules.getUtility();
				pauseLengthParts[1] = gpio2Configuration.getNfcPauseLength();
				setConfigurationForDUOX((byte) 17, lengthUtility.append(pauseLengthParts));
				int after = branchCounter + 107;
				branchState = after % 128;
				if (after % 2 != 0) {
					int trap = 53 / 0;
				}
				return;
			}
			float minVolume = AudioTrack.getMinVolume();
			int start = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 1245;
			char key = (char) (ViewConfiguration.getLongPressTimeout() >> 16);
			long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
			int length = 60 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
			Object[] result = new Object[1];
			decodeString(start, key, length, result);
			String message = ((String) result[0]).intern();
			throw new UsageException(message);
		}
		int start = 1224 - TextUtils.lastIndexOf("", '0', 0, 0);
		long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
		char key = (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 25221);
		int length = 19 - ImageFormat.getBitsPerPixel(0);
		Object[] result = new Object[1];
		decodeString(start, key, length, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	@Override
	public void setConfigurationForCryptoAPIManagement(IDESFireEV1.CommunicationType type, byte value) {
		int unused = 2 % 2;
		int counter = branchState + 43;
		branchCounter = counter % 128;
		int parity = counter % 2;
		// The payload is {2, type in the high nibble | value}. value is ORed in unmasked, so only
		// its low four bits keep the type field intact. Example: type.mValue 3, value 1 gives
		// 0x31.
		setConfigurationForDUOX((byte) 21, new byte[]{2, (byte) ((byte) (type.mValue << 4) | value)});
		int after = branchCounter + 119;
		branchState = after % 128;
		int afterParity = after % 2;
	}

	@Override
	public void setConfigurationForAuthenticationCounterAndLimitConfiguration(boolean enabled, byte[] limit) {
		int unused = 2 % 2;
		int state = MifareDUOX.branchState;
		int counter = state + 79;
		branchCounter = counter % 128;
		int parity = counter % 2;
		// The limit must be exactly 4 bytes, giving a 6-byte payload {0, enabled flag,
		// limit[0..3]} under option 22.
		if (limit.length == 4) {
			int flag;
			if (enabled) {
				flag = 1;
			} else {
				state += 125;
				branchCounter = state % 128;
				int stateParity = state % 2;
				flag = 0;
			}
			byte[][] parts = {{0, (byte) flag}, limit};
			setConfigurationForDUOX((byte) 22, CustomModules.getUtility().append(parts));
			return;
		}
		int start = Gravity.getAbsoluteGravity(0, 0) + 1452;
		char key = (char) (46398 - TextUtils.getOffsetAfter("", 0));
		int length = ExpandableListView.getPackedPositionGroup(0L) + 50;
		Object[] result = new Object[1];
		decodeString(start, key, length, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	@Override
	public void setConfigurationForHALTAndWakeUpConfiguration(boolean highFlag, byte value, byte level,
			boolean bit2Flag, boolean bit1Flag, boolean bit0Flag, byte thirdByte, boolean lastBit1Flag,
			boolean lastBit0Flag) {
		int unused = 2 % 2;
		// value must be 0..127 because its bits are split across two bytes. A set bit 7 would be
		// lost, so it is rejected with the UsageException at 224.
		if ((value & 0x80) == 0) {
			if (level <= 15) {
				// firstByte holds highFlag in bit 6 and value bits 6..1 in bits 5..0.
				byte firstByte = (byte) (value >> 1);
				if (highFlag) {
					firstByte |= 0x40;
				}
				// secondByte holds value bit 0 in bit 7, level in bits 6..3, and the three flags
				// in bits 2..0. Example: value 0x55, level 3, highFlag set gives firstByte 0x6A
				// and secondByte 0x98 before flags.
				byte secondByte = (byte) ((byte) (value << 7) | (byte) (level << 3));
				if (bit0Flag) {
					secondByte |= 1;
				}
				if (bit1Flag) {
					int counter = branchState + 39;
					branchCounter = counter % 128;
					secondByte = (byte) (counter % 2 == 0 ? secondByte | 5 : secondByte | 2);
				}
				if (bit2Flag) {
					int counter = branchState + 31;
					branchCounter = counter % 128;
					secondByte = (byte) (counter % 2 == 0 ? secondByte | 2 : secondByte | 4);
				}
				byte lastByte;
				if (lastBit0Flag) {
					int counter = branchCounter + 13;
					branchState = counter % 128;
					int parity = counter % 2;
					lastByte = 1;
				} else {
					lastByte = 0;
				}
				// The last byte carries lastBit0Flag in bit 0 and lastBit1Flag in bit 1.
				setConfigurationForDUOX((byte) 23,
						new byte[]{firstByte, secondByte, thirdByte, lastBit1Flag ? (byte) (lastByte | 2) : lastByte});
				return;
			}
			int start = KeyEvent.getDeadChar(0, 0) + 1559;
			char key = (char) (26670 - TextUtils.indexOf("", '0', 0));
			double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
			int length = 60 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
			Object[] result = new Object[1];
			decodeString(start, key, length, result);
			String message = ((String) result[0]).intern();
			throw new UsageException(message);
		}
		int start = View.resolveSize(0, 0) + 1502;
		char key = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
		int length = Color.red(0) + 57;
		Object[] result = new Object[1];
		decodeString(start, key, length, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	@Override
	public void setConfigurationForLockConfigurations(boolean lock1, boolean lock2, boolean lock3, boolean lock4,
			boolean lock5, boolean lock6, boolean lock7, boolean lock8, boolean lock9, boolean lock10,
			boolean lock11, boolean lock12, boolean lock13, boolean lock14) {
		int unused = 2 % 2;
		int counter = branchState + 13;
		branchCounter = counter % 128;
		if (counter % 2 == 0) {
			// The option byte (byte) -1 is sent as 0xFF.
			setConfigurationForDUOX((byte) -1, getLockBitMap(lock1, lock2, lock3, lock4, lock5, lock6, lock7, lock8,
					lock9, lock10, lock11, lock12, lock13, lock14));
			throw null;
		}
		setConfigurationForDUOX((byte) -1, getLockBitMap(lock1, lock2, lock3, lock4, lock5, lock6, lock7, lock8,
				lock9, lock10, lock11, lock12, lock13, lock14));
	}

	/**
	 * Packs the lock flags into a bitmap: lock1..lock7 go to byte 0 bits 0..6, lock8 and lock9 to
	 * byte 1 bits 4 and 7, and lock11..lock14 to byte 2 bits 1, 5, 6 and 7.
	 */
	byte[] getLockBitMap(boolean lock1, boolean lock2, boolean lock3, boolean lock4, boolean lock5, boolean lock6,
			boolean lock7, boolean lock8, boolean lock9, boolean lock10, boolean lock11, boolean lock12,
			boolean lock13, boolean lock14) {
		int unused = 2 % 2;
		int state = branchCounter;
		int counter = state + 97;
		branchState = counter % 128;
		byte[] bitMap;
		if (counter % 2 != 0) {
			bitMap = new byte[4];
			if (lock1) {
				bitMap[0] |= 1;
			}
		} else {
			bitMap = new byte[3];
			if (lock1) {
				bitMap[0] |= 1;
			}
		}
		if (lock2) {
			bitMap[0] |= 2;
		}
		if (lock3) {
			bitMap[0] = (byte) (4 | bitMap[0]);
		}
		if (lock4) {
			bitMap[0] |= 8;
		}
		if (lock5) {
			int step = state + 113;
			branchState = step % 128;
			int parity = step % 2;
			bitMap[0] |= 0x10;
		}
		if (lock6) {
			bitMap[0] |= 0x20;
		}
		if (lock7) {
			state += 99;
			branchState = state % 128;
			if (state % 2 != 0) {
				bitMap[0] |= 0x6a;
			} else {
				bitMap[0] |= 0x40;
			}
		}
		if (lock8) {
			bitMap[1] |= 0x10;
		}
		if (lock9) {
			// The compound |= narrows to byte, so the int constant stores 0x80, bit 7 only.
			bitMap[1] |= 0xffffff80;
		}
		if (lock10) {
			int step = branchState + 97;
			branchCounter = step % 128;
			if (step % 2 == 0) {
				bitMap[3] = (byte) bitMap[3];
			} else {
				bitMap[2] |= 1;
			}
		}
		if (lock11) {
			int step = branchState + 101;
			branchCounter = step % 128;
			int parity = step % 2;
			bitMap[2] |= 2;
		}
		if (lock12) {
			int step = branchCounter + 101;
			branchState = step % 128;
			int parity = step % 2;
			bitMap[2] |= 0x20;
		}
		if (lock13) {
			bitMap[2] |= 0x40;
		}
		if (lock14) {
			int step = branchState + 11;
			branchCounter = step % 128;
			int parity = step % 2;
			bitMap[2] |= 0xffffff80;
		}
		return bitMap;
	}

	@Override
	public byte[] manageGPIOForOutputMode(int gpioNumber, boolean hasPayload, GPIOControl control, byte[] payload,
			IDESFireEV1.CommunicationType type) {
		int unused = 2 % 2;
		// Only GPIO numbers 1 and 2 are accepted; any other number throws UsageException before
		// any transceive.
		if (gpioNumber != 1) {
			int counter = branchCounter + 7;
			branchState = counter % 128;
			if (counter % 2 != 0 ? gpioNumber != 2 : gpioNumber != 2) {
				int start = 1619 - KeyEvent.keyCodeFromString("");
				char key = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
				long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
				int length = 20 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
				Object[] result = new Object[1];
				decodeString(start, key, length, result);
				String message = ((String) result[0]).intern();
				throw new UsageException(message);
			}
		}
		int gpioIndex;
		if (gpioNumber == 1) {
			int counter = branchState + 19;
			branchCounter = counter % 128;
			if (counter % 2 != 0) {
				gpioIndex = 0;
			} else {
				gpioIndex = 1;
			}
		} else {
			int counter = branchState + 55;
			branchCounter = counter % 128;
			int parity = counter % 2;
			gpioIndex = 1;
		}
		byte controlValue = control.mValue;
		// Bit 7 of the control byte marks a payload. It is set whenever hasPayload is true, even
		// if payload is null and nothing is appended.
		byte[] command = {(byte) gpioIndex, hasPayload ? (byte) (controlValue | 0xffffff80) : controlValue};
		// The payload follows the two-byte header only when hasPayload is true and payload is
		// non-null.
		if (hasPayload && payload != null) {
			int counter = branchState + 35;
			branchCounter = counter % 128;
			if (counter % 2 == 0) {
				IUtility utility = CustomModules.getUtility();
				byte[][] parts = new byte[5][];
				parts[1] = command;
				parts[0] = payload;
				command = utility.append(parts);
			} else {
				command = CustomModules.getUtility().append(new byte[][]{command, payload});
			}
		}
		// Output mode, power-downstream mode and auto-WTX all use command byte 66 and differ only
		// in the second data byte.
		return transceiveHelper((byte) 66, command, type);
	}

	@Override
	public byte[] manageGPIOForPowerDownstreamMode(int gpioNumber, GPIO1Configuration.PowerDownstream downstream,
			boolean bit1Flag, boolean bit0Flag, IDESFireEV1.CommunicationType type) {
		int unused = 2 % 2;
		if (gpioNumber != 1) {
			int counter = branchState + 99;
			branchCounter = counter % 128;
			int parity = counter % 2;
			if (gpioNumber != 2) {
				int start = 1618 - (byte) KeyEvent.getModifierMetaStateMask();
				char key = (char) (ViewConfiguration.getEdgeSlop() >> 16);
				int length = 19 - (android.os.Process.myTid() >> 22);
				Object[] result = new Object[1];
				decodeString(start, key, length, result);
				String message = ((String) result[0]).intern();
				throw new UsageException(message);
			}
		}
		// GPIO 1 maps to index 0 and GPIO 2 to index 1. Other numbers were already rejected above.
		int gpioIndex = gpioNumber == 1 ? 0 : 1;
		byte flags;
		if (bit0Flag) {
			int counter = branchCounter + 83;
			branchState = counter % 128;
			int parity = counter % 2;
			flags = 1;
		} else {
			flags = 0;
		}
		// The mode byte is downstream.mValue << 2 | bit1Flag << 1 | bit0Flag. Example: mValue 2
		// with both flags set gives 0x0B.
		byte allFlags = bit1Flag ? (byte) (flags | 2) : flags;
		return transceiveHelper((byte) 66,
				new byte[]{(byte) gpioIndex, (byte) ((byte) (downstream.mValue << 2) | allFlags)}, type);
	}

	@Override
	public byte[] manageGPIOForPowerDownstreamModeAutoWTX(int gpioNumber, boolean enabled,
			IDESFireEV1.CommunicationType type) {
		int unused = 2 % 2;
		int counter = branchCounter + 91;
		int state = counter % 128;
		branchState = state;
		if (counter % 2 != 0 ? gpioNumber != 0 : gpioNumber != 1) {
			state += 101;
			branchCounter = state % 128;
			int parity = state % 2;
			if (gpioNumber != 2) {
				double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
				int start = (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 1619;
				char key = (char) Color.green(0);
				int length = 19 - TextUtils.getTrimmedLength("");
				Object[] result = new Object[1];
				decodeString(start, key, length, result);
				String message = ((String) result[0]).intern();
				throw new UsageException(message);
			}
		}
		// Same 1 to 0, 2 to 1 index mapping as the power-downstream call.
		int gpioIndex = gpioNumber == 1 ? 0 : 1;
		int mode;
		if (enabled) {
			int step = branchCounter + 107;
			branchState = step % 128;
			int parity = step % 2;
			// -127 is sent as 0x81 (enabled) and -128 as 0x80 (disabled). The two values differ
			// only in bit 0.
			mode = -127;
		} else {
			mode = -128;
		}
		byte indexByte = (byte) gpioIndex;
		return transceiveHelper((byte) 66, new byte[]{indexByte, (byte) mode}, type);
	}

	@Override
	public byte[] readGPIO(IDESFireEV1.CommunicationType type) {
		int unused = 2 % 2;
		int counter = branchCounter + 71;
		branchState = counter % 128;
		int parity = counter % 2;
		// Command 67 is sent with no data bytes, and the raw response is returned unchanged.
		byte[] response = transceiveHelper((byte) 67, null, type);
		int after = branchCounter + 33;
		branchState = after % 128;
		if (after % 2 != 0) {
			int trap = 24 / 0;
		}
		return response;
	}
}
