package com.ralvelor.nfclib.icode;

import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.desfire.MFPCard;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.ntag.NTag210;
import com.ralvelor.nfclib.ultralight.core.CharPermutation;

/**
 *	ICODE SLIX-S card. Extends {@link ICodeProtectionCommands}; the AFI protection,
 *	destroy and privacy commands are sent from this class.
 **/

public class ICodeSLIXS extends ICodeProtectionCommands implements IICodeSLIXS{

	private static long decodeKey;

	private static final String placeholder = null;
	private static final int encodeOffset = 4;
	private static final int BLOCK_COUNT = 40;

	// Counters stepped on every call; some of their values make a call throw.
	private static int tagSeed;
	private static int tagState = 1;
	private static int stateA;
	private static int counterA;
	private static int counterB = 1;
	private static int stateB = 1;

	static void initDecodeKey() {
		decodeKey = 2327374463902317227L;
	}
	
	static {
		initDecodeKey();
		TextUtils.lastIndexOf("", '0', 0, 0);
		int next = tagSeed + 59;
		tagState = next % 128;
	}

	// Decodes an obfuscated string into out[0].
	private static void decodeString(String c, int k, Object[] out) {
		Object value = c;
		if (c != null) {
			int next = counterB + 85;
			counterA = next % 128;
			if (next % 2 != 0) {
				value = c.toCharArray();
				int trap = 71 / 0;
			} else {
				value = c.toCharArray();
			}
			next = counterA + 71;
			counterB = next % 128;
		}
		char[] chars = (char[]) value;
		CharPermutation permutation = new CharPermutation();
		char[] buffer = CharPermutation.transform(
				decodeKey ^ 0xa0c4c1159c6d7315L, chars, k);
		permutation.index = encodeOffset;
		while (permutation.index < buffer.length) {
			permutation.position = permutation.index - encodeOffset;
			buffer[permutation.index] = MFPCard.decodeChar(
					buffer[permutation.index] ^ buffer[permutation.index % encodeOffset],
					permutation.position,
					decodeKey);
			NTag210.CardDetails.advance(permutation, permutation);
		}
		String result = new String(buffer, encodeOffset, buffer.length
				- encodeOffset);
		int next = counterA + 9;
		counterB = next % 128;
		out[0] = result;
		return;
	}

	
	ICodeSLIXS(CustomModules customModules) {
		super(customModules);
		cardType = CardType.ICodeSLIXS;
		blockSize = encodeOffset;
		blockCount = BLOCK_COUNT;
	}

	/**
	 * EAS Alarm command for ICode (ISO15693)
	 * @return response in Byte array
	 */
	@Override
	public byte[] easAlarm(byte flags, byte argument, byte[] data) {
		int next = stateA + 87;
		stateB = next % 128;
		byte[] response = super.easAlarm(flags, argument, data);
		next = stateB + 47;
		stateA = next % 128;
		if (next % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		return response;
	}

	/**
	 * Fast Inventory Page Read command for ICode (ISO15693)
	 * @return response in Byte array
	 */
	@Override
	public byte[] fastInventoryPageRead(byte flags, byte afi, byte maskLength, byte firstPage, byte pageCount, byte[] mask) {
		int next = stateA + 89;
		stateB = next % 128;
		byte[] response = super.fastInventoryPageRead(flags, afi, maskLength, firstPage, pageCount, mask);
		next = stateA + 45;
		stateB = next % 128;
		return response;
	}

	/**
	 * Get Multiple Block Security Status Command for ICode
	 * @param blockNumber starting block address to read
	 * @param numberOfBlocks number of blocks of which the security status is read
	 * @return array of bytes
	 * @deprecated use {@link ICodeSLIXS#getMultipleBlockProtectionStatus(int, int, byte)}
	 */
	@Deprecated
    @Override
	public byte[] getMultipleBlockProtectionStatus(int blockNumber, int numberOfBlocks) {
		int next = stateB + 41;
		stateA = next % 128;
		byte[] status = super.getMultipleBlockProtectionStatus(blockNumber, numberOfBlocks);
		next = stateA + 3;
		stateB = next % 128;
		return status;
	}
	/**
	 * Get Multiple Block Security Status Command for ICode
	 * @param blockNumber starting block address to read
	 * @param numberOfBlocks number of blocks of which the security status is read
	 * @param dsfid Data Storage Format ID
	 * @return array of bytes
	 */
	@Override
	public byte[] getMultipleBlockProtectionStatus(int blockNumber, int numberOfBlocks, byte dsfid) {
		int next = stateB + 73;
		stateA = next % 128;
		byte[] status = super.getMultipleBlockProtectionStatus(blockNumber, numberOfBlocks, dsfid);
		if (next % 2 != 0) {
			int trap = 75 / 0;
		}
		next = stateB + 49;
		stateA = next % 128;
		if (next % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		return status;
	}

	/**
	 * Get RandomNumber Command for ICode (ISO15693)
	 * @return Byte array containing the random number
	 * @deprecated use {@link ICodeSLIXS#getRandomNumber(byte)}
	 */
	@Deprecated
    @Override
	public byte[] getRandomNumber() {
		int next = stateA + 51;
		stateB = next % 128;
		byte[] randomNumber = super.getRandomNumber();
		if (next % 2 == 0) {
			int trap = 64 / 0;
		}
		return randomNumber;
	}

	/**
	 * Get RandomNumber Command for ICode (ISO15693)
	 * @param option command option
	 * @return Byte array containing the random number
	 */
	@Override
	public byte[] getRandomNumber(byte option) {
		int next = stateA + 113;
		stateB = next % 128;
		byte[] randomNumber = super.getRandomNumber(option);
		next = stateA + 87;
		stateB = next % 128;
		return randomNumber;
	}

	/**
	 * Inventory Page Read command for ICode (ISO15693)
	 * @return response in Byte array
	 */
	@Override
	public byte[] inventoryPageRead(byte flags, byte afi, byte maskLength, byte firstPage, byte pageCount, byte[] mask) {
		int next = stateB + 39;
		stateA = next % 128;
		byte[] response = super.inventoryPageRead(flags, afi, maskLength, firstPage, pageCount, mask);
		next = stateA + 29;
		stateB = next % 128;
		if (next % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		return response;
	}

	/**
	 * Lock Page Protection Condition command for ICode (ISO15693)
	 * @return response in Byte array
	 * @deprecated use {@link ICodeSLIXS#lockPageProtectionCondition(byte, byte)}
	 */
	@Deprecated
	@Override
	public byte[] lockPageProtectionCondition(byte condition) {
		int next = stateA + 101;
		stateB = next % 128;
		byte[] response = super.lockPageProtectionCondition(condition);
		next = stateA + 25;
		stateB = next % 128;
		if (next % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		return response;
	}

	/**
	 * Lock Page Protection Condition command for ICode (ISO15693)
	 * @return response in Byte array
	 */
	@Override
	public byte[] lockPageProtectionCondition(byte condition, byte passwordControlByte) {
		int next = stateB + 75;
		stateA = next % 128;
		byte[] response = super.lockPageProtectionCondition(condition, passwordControlByte);
		next = stateB + 125;
		stateA = next % 128;
		return response;
	}

	/**
	 * Set And Lock Password Command for ICode (ISO15693)
	 * @param dataToWrite is a password to be set and locked
	 * @deprecated use {@link ICodeSLIXS#setPasswordRead(byte[], byte)}
	 */
	@Deprecated
	@Override
	public void setPasswordRead(byte[] dataToWrite) {
		int next = stateB + 69;
		stateA = next % 128;
		super.setPasswordRead(dataToWrite);
		if (next % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		next = stateA + 31;
		stateB = next % 128;
	}

	/**
	 * Set And Lock Password Command for ICode (ISO15693)
	 * @param dataToWrite is a password to be set and locked
	 * @param passwordControlByte password control byte
	 */
	@Override
	public void setPasswordRead(byte[] dataToWrite, byte passwordControlByte) {
		int next = stateA + 63;
		stateB = next % 128;
		super.setPasswordRead(dataToWrite, passwordControlByte);
		next = stateA + 25;
		stateB = next % 128;
		if (next % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

	/**
	 * Write Password Command for ICode (ISO15693) is used to update the stored password with the desired value
	 * @param passwordToWrite is the password to be updated in the location of existing required password
	 * @deprecated use {@link ICodeSLIXS#writePasswordRead(byte[], byte)}
	 */
	@Deprecated
    @Override
	public void writePasswordRead(byte[] passwordToWrite) {
		int next = stateA + 53;
		stateB = next % 128;
		super.writePasswordRead(passwordToWrite);
		next = stateA + 61;
		stateB = next % 128;
		if (next % 2 == 0) {
			int trap = 43 / 0;
		}
    }

	/**
	 * Write Password Command for ICode (ISO15693) is used to update the stored password with the desired value
	 * @param dataToWrite is the password to be updated in the location of existing required password
	 * @param passwordControlByte password control byte
	 */
	@Override
	public void writePasswordRead(byte[] dataToWrite, byte passwordControlByte) {
		int next = stateB + 31;
		stateA = next % 128;
		super.writePasswordRead(dataToWrite, passwordControlByte);
		if (next % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

	/**
	 * Locks the Password for Read option of a Tag specified
	 * @deprecated use {@link ICodeSLIXS#lockPasswordRead(byte)}
	 */
	@Deprecated
	@Override
	public void lockPasswordRead() {
		int next = stateA + 99;
		stateB = next % 128;
		super.lockPasswordRead();
		next = stateA + 63;
		stateB = next % 128;
	}

	/**
	 * Locks the Password for Read option of a Tag specified
	 * @param passwordControlByte password control byte
	 */
	@Override
	public void lockPasswordRead(byte passwordControlByte) {
		int next = stateB + 47;
		stateA = next % 128;
		super.lockPasswordRead(passwordControlByte);
		if (next % 2 != 0) {
			throw null;
		}
	}

	/**
	 * SetPassword for ICode (ISO15693)
	 * @param dataToWrite is a password to be set and locked
	 * @deprecated use {@link ICodeSLIXS#setPasswordWrite(byte[], byte)}
	 */
	@Deprecated
    @Override
	public void setPasswordWrite(byte[] dataToWrite) {
		int next = stateB + 81;
		stateA = next % 128;
		super.setPasswordWrite(dataToWrite);
		if (next % 2 != 0) {
			int trap = 71 / 0;
		}
		next = stateB + 39;
		stateA = next % 128;
		if (next % 2 != 0) {
			throw null;
		}
	}

	/**
	 * SetPassword for ICode (ISO15693)
	 * @param dataToWrite is a password to be set and locked
	 * @param passwordControlByte password control byte
	 */
	@Override
	public void setPasswordWrite(byte[] dataToWrite, byte passwordControlByte) {
		int next = stateA + 69;
		stateB = next % 128;
		super.setPasswordWrite(dataToWrite, passwordControlByte);
		next = stateA + 109;
		stateB = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
	}

	/**
	 * Write Password Command for ICode (ISO15693) is used to update the stored password with the desired value
	 * @param dataToWrite is the password to be updated in the location of existing required password
	 * @deprecated use {@link ICodeSLIXS#writePasswordWrite(byte[], byte)}
	 */
	@Deprecated
    @Override
	public void writePasswordWrite(byte[] dataToWrite) {
		int next = stateB + 65;
		stateA = next % 128;
		super.writePasswordWrite(dataToWrite);
		next = stateA + 45;
		stateB = next % 128;
	}

	/**
	 * Write Password Command for ICode (ISO15693) is used to update the stored password with the desired value
	 * @param dataToWrite is the password to be updated in the location of existing required password
	 * @param passwordControlByte password control byte
	 */
	@Override
	public void writePasswordWrite(byte[] dataToWrite, byte passwordControlByte) {
		int next = stateB + 51;
		stateA = next % 128;
		super.writePasswordWrite(dataToWrite, passwordControlByte);
		if (next % 2 != 0) {
			throw null;
		}
		next = stateB + 93;
		stateA = next % 128;
		if (next % 2 != 0) {
			int trap = 3 / 0;
		}
	}

	/**
	 * Locks the Password for Write option of a Tag specified
	 * @deprecated use {@link ICodeSLIXS#lockPasswordWrite(byte)}
	 */
	@Deprecated
	@Override
	public void lockPasswordWrite() {
		int next = stateB + 81;
		stateA = next % 128;
		super.lockPasswordWrite();
		if (next % 2 != 0) {
			throw null;
		}
		next = stateB + 39;
		stateA = next % 128;
	}

	/**
	 * Locks the Password for Write option of a Tag specified
	 * @param passwordControlByte password control byte
	 */
	@Override
	public void lockPasswordWrite(byte passwordControlByte) {
		int next = stateA + 57;
		stateB = next % 128;
		super.lockPasswordWrite(passwordControlByte);
		if (next % 2 == 0) {
			throw null;
		}
	}

	/**
	 * Locks the Password for EAS/AFI option of a Tag specified
	 */
	@Override
	public void lockPasswordEASAFI() {
		int next = stateB + 65;
		stateA = next % 128;
		super.lockPasswordEASAFI();
		if (next % 2 != 0) {
			int trap = 53 / 0;
		}
	}

	/**
	 * Locks the Password for EAS/AFI option of a Tag specified
	 * @param passwordControlByte password control byte
	 */
	@Override
	public void lockPasswordEASAFI(byte passwordControlByte) {
		int next = stateB + 93;
		stateA = next % 128;
		super.lockPasswordEASAFI(passwordControlByte);
		next = stateB + 23;
		stateA = next % 128;
	}

	/**
	 * Locks the Password for Privacy option of a Tag specified
	 */
	@Override
	public void lockPasswordPrivacy() {
		int next = stateA + 61;
		stateB = next % 128;
		super.lockPasswordPrivacy();
		next = stateA + 43;
		stateB = next % 128;
	}

	/**
	 * Locks the Password for Privacy option of a Tag specified
	 * @param passwordControlByte password control byte
	 * @deprecated use {@link ICodeSLIXS#lockPasswordPrivacy()}
	 */
	@Deprecated
	@Override
	public void lockPasswordPrivacy(byte passwordControlByte) {
		int next = stateA + 85;
		stateB = next % 128;
		super.lockPasswordPrivacy(passwordControlByte);
		next = stateA + 19;
		stateB = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
	}

	/**
	 * ENABLE PRIVACY change mode command for ICode (ISO15693)
	 * @param password
	 * @return in Byte array
	 * @deprecated use {@link ICodeSLIXS#enablePrivacy(byte[], byte)}
	 */
	@Deprecated
    @Override
	public byte[] enablePrivacy(byte[] password) {
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		String tempValue;
		
		Object[] tempValues = { null };
		decodeString(
				"",
				KeyEvent.getDeadChar(0, 0),
				tempValues);
		
		tempValue = ((String) tempValues[0]).intern();
		
		String tempValue1 = tempValue;
		
		StringBuilder tempValue2 = new StringBuilder();
		
		Object[] tempValues1 = { null };
		decodeString("", ViewConfiguration.getLongPressTimeout() >> 16,
				tempValues1);
		
		tempValue = ((String) tempValues1[0]).intern();
		
		// The password bytes are not written to the log.
		logger.log(level, tempValue1, tempValue2.append(tempValue).toString()
				);
		
		byte[] result = sendCommand((byte) -70, DEFAULT_FLAGS, password);
		
		int next = stateA + 53;
		stateB = next % 128;
		if (next % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}

		return result;
	}

	/**
	 * ENABLE PRIVACY change mode command for ICode (ISO15693)
	 * @param dataToWrite password
	 * @param passwordControlByte password control byte
	 * @return in Byte array
	 */
	@Override
	public byte[] enablePrivacy(byte[] dataToWrite, byte passwordControlByte) {
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		String tempValue;
		
		Object[] tempValues = { null };
		decodeString(
				"",
				View.combineMeasuredStates(0, 0),
				tempValues);
		
		tempValue = ((String) tempValues[0]).intern();
		
		String tempValue1 = tempValue;
		
		StringBuilder tempValue2 = new StringBuilder();
		
		Object[] tempValues1 = { null };
		decodeString("", TextUtils.indexOf("", ""),
				tempValues1);
		
		tempValue = ((String) tempValues1[0]).intern();

		Object[] tempValues2 = { null };
		decodeString("", KeyEvent.getDeadChar(0, 0), tempValues2);

		String tempValue3 = ((String) tempValues2[0]).intern();
		
		// The password bytes are not written to the log.
		logger.log(level, tempValue1, tempValue2.append(tempValue)
				.append(tempValue3)
				.append(passwordControlByte).toString());
		
		byte[] cmdResponse = null;

		ApduGuard.requireFlag(passwordControlByte);

		cmdResponse = sendCommand((byte) -70, passwordControlByte, dataToWrite);
		
		int next = stateA + 85;
		stateB = next % 128;

		return cmdResponse;
	}

	/**
	 * PASSWORD PROTECT AFI command for ICode (ISO15693)
	 * @return in Byte array
	 * @deprecated use {@link ICodeSLIXS#passwordProtectAFI(byte)}
	 */
	@Deprecated
    @Override
	public byte[] passwordProtectAFI() {
		int next = stateA + 7;
		stateB = next % 128;
		
		ILogger logger = customModules.getLogger();
		
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		String tempValue;
		
		Object[] tempValues = { null };
		decodeString(
				"",
				-1 - TextUtils.lastIndexOf("", '0', 0, 0),
				tempValues);
		
		tempValue = ((String) tempValues[0]).intern();
		
		String tempValue1 = tempValue;
		
		Object[] tempValues1 = { null };
		decodeString(
				"",
				Gravity.getAbsoluteGravity(0, 0),
				tempValues1);
		
		tempValue = ((String) tempValues1[0]).intern();
		
		logger.log(level, tempValue1, tempValue);

		byte[] result = sendCommand((byte) -90, (byte) 96, new byte[0]);
		
		next = stateB + 73;
		stateA = next % 128;
		
		return result;
	}

	/**
	 * PASSWORD PROTECT AFI command for ICode (ISO15693)
	 * @param passwordControlByte password control byte
	 * @return in Byte array
	 */
	@Override
	public byte[] passwordProtectAFI(byte passwordControlByte) {
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		String tempValue;
		
		float complexToFloat = TypedValue.complexToFloat(0);
		Object[] tempValues = { null };
		decodeString(
				"",
				complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1,
				tempValues);
		
		tempValue = ((String) tempValues[0]).intern();
		
		String tempValue1 = tempValue;
		
		StringBuilder tempValue2 = new StringBuilder();
		
		Object[] tempValues1 = { null };
		decodeString("", ViewConfiguration.getEdgeSlop() >> 16,
				tempValues1);
		
		tempValue = ((String) tempValues1[0]).intern();
		
		logger.log(level, tempValue1, tempValue2.append(tempValue)
				.append(passwordControlByte).toString()
				);
		
		ApduGuard.requireFlag(passwordControlByte);

		byte[] result = sendCommand((byte) -90, passwordControlByte, new byte[0]);
		
		int next = stateB + 123;
		stateA = next % 128;
		
		return result;
	}

	/**
	 * DESTROY change mode command for ICode (ISO15693)
	 * @param password
	 * @return in Byte array
	 * @deprecated use {@link ICodeSLIXS#destroy(byte[], byte)}
	 */
	@Deprecated
	@Override
	public byte[] destroy(byte[] password) {
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		String tempValue;
		
		Object[] tempValues = { null };
		decodeString(
				"",
				Color.blue(0),
				tempValues);
		
		tempValue = ((String) tempValues[0]).intern();
		
		String tempValue1 = tempValue;
		
		StringBuilder tempValue2 = new StringBuilder();
		
		Object[] tempValues1 = { null };
		decodeString("", ViewConfiguration.getPressedStateDuration() >> 16,
				tempValues1);
		
		tempValue = ((String) tempValues1[0]).intern();
		
		// The password bytes are not written to the log.
		logger.log(level, tempValue1, tempValue2.append(tempValue).toString()
				);
		
		byte[] result = sendCommand((byte) -71, DEFAULT_FLAGS, password);
		int next = stateA + 29;
		stateB = next % 128;
		if (next % 2 == 0) {
			throw null;
		}

		return result;
	}

	/**
	 * DESTROY change mode command for ICode (ISO15693)
	 * @param password
	 * @param passwordControlByte password control byte
	 * @return in Byte array
	 */
	@Override
	public byte[] destroy(byte[] password, byte passwordControlByte) {
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		String tempValue;
		
		Object[] tempValues = { null };
		decodeString(
				"",
				View.getDefaultSize(0, 0), tempValues);
		
		tempValue = ((String) tempValues[0]).intern();
		
		String tempValue1 = tempValue;
		
		StringBuilder tempValue2 = new StringBuilder();
		
		float maxVolume = AudioTrack.getMaxVolume();
		Object[] tempValues1 = { null };
		
		
		decodeString("",
				1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
				tempValues1);
		
		tempValue = ((String) tempValues1[0]).intern();

		Object[] tempValues2 = { null };
		decodeString("", ExpandableListView.getPackedPositionGroup(0L), tempValues2);

		String tempValue3 = ((String) tempValues2[0]).intern();
		
		// The password bytes are not written to the log.
		logger.log(level, tempValue1, tempValue2.append(tempValue)
				.append(tempValue3)
				.append(passwordControlByte).toString()
				);
		
		byte[] result = null;

		ApduGuard.requireFlag(passwordControlByte);

		result = sendCommand((byte) -71, passwordControlByte, password);
		
		int next = stateA + 71;
		stateB = next % 128;
		if (next % 2 == 0) {
			int trap = 57 / 0;
		}
		
		return result;
	}

	/**
	 * 64 bit password protection command for ICode (ISO15693)
	 * @deprecated use {@link ICodeSLIXS#sixtyFourBitPasswordProtection(byte)}
	 */
	    @Deprecated
	    @Override
		public void sixtyFourBitPasswordProtection() {
			int next = stateA + 107;
			stateB = next % 128;
			super.sixtyFourBitPasswordProtection();
			next = stateB + 13;
			stateA = next % 128;
			if (next % 2 != 0) {
				((Object) null).hashCode();
				throw null;
			}
		}

	/**
	 * 64 bit password protection command for ICode (ISO15693)
	 * @param passwordControlByte password control byte
	 */
	@Override
	public void sixtyFourBitPasswordProtection(byte passwordControlByte) {
		int next = stateA + 121;
		stateB = next % 128;
		super.sixtyFourBitPasswordProtection(passwordControlByte);
		if (next % 2 == 0) {
			int trap = 96 / 0;
		}
		next = stateA + 35;
		stateB = next % 128;
	}

	/**
	 * Protect Page command for ICode (ISO15693)
	 * @param blockNumber block number to be protected
	 * @param protectionStatus protection status of the given block
	 * @deprecated use {@link ICodeSLIXS#protectPage(byte, byte, byte)}
	 */
	@Deprecated
    @Override
	public void protectPage(byte blockNumber, byte protectionStatus) {
		int next = stateA + 81;
		stateB = next % 128;
		super.protectPage(blockNumber, protectionStatus);
		next = stateB + 69;
		stateA = next % 128;
	}
	
	/**
	 * Protect Page command for ICode (ISO15693)
	 * @param blockNumber block number to be protected
	 * @param dsfid Data Storage Format ID
	 * @param protectionStatus protection status of the given block
	 */
	 
	@Override
	public void protectPage(byte blockNumber, byte dsfid, byte protectionStatus) {
		int next = stateB + 123;
		stateA = next % 128;
		super.protectPage(blockNumber, dsfid, protectionStatus);
		next = stateB + 57;
		stateA = next % 128;
	}

	/**
	 * Write EAS ID command for ICode (ISO15693)
	 * @param easId EAS ID to write
	 * @return in Byte array
	 * @deprecated use {@link ICodeSLIXS#writeEASId(byte[],byte)}
	 */
	@Deprecated
	@Override
	public byte[] writeEASId(byte[] easId) {
		int next = stateA + 27;
		stateB = next % 128;
		byte[] response = super.writeEASId(easId);
		next = stateB + 59;
		stateA = next % 128;
		return response;
	}

	/**
	 * Write EAS ID command for ICode (ISO15693)
	 * @param easId EAS ID to write
	 * @param easIdCode
	 * @return in Byte array
	 */
	@Override
	public byte[] writeEASId(byte[] easId, byte easIdCode) {
		int next = stateA + 91;
		stateB = next % 128;
		byte[] response = super.writeEASId(easId, easIdCode);
		if (next % 2 == 0) {
			int trap = 91 / 0;
		}
		next = stateB + 55;
		stateA = next % 128;
		if (next % 2 != 0) {
			int trap = 78 / 0;
		}
		return response;
	}

	/**
	 * PASSWORD PROTECT EAS change mode command for ICode (ISO15693)
	 * @return in Byte array
	 * @deprecated use {@link ICodeSLIXS#passwordProtectEas(byte)}
	 */
	@Deprecated
    @Override
	public byte[] passwordProtectEas() {
		int next = stateB + 59;
		stateA = next % 128;
		if (next % 2 != 0) {
			super.passwordProtectEas();
			((Object) null).hashCode();
			throw null;
		}
		return super.passwordProtectEas();
	}

	/**
	 * PASSWORD PROTECT EAS change mode command for ICode (ISO15693)
	 * @param passwordControlByte password control byte
	 * @return in Byte array
	 */
	@Override
	public byte[] passwordProtectEas(byte passwordControlByte) {
		int next = stateB + 35;
		stateA = next % 128;
		if (next % 2 != 0) {
			super.passwordProtectEas(passwordControlByte);
			((Object) null).hashCode();
			throw null;
		}
		return super.passwordProtectEas(passwordControlByte);
	}

	/**
	 * Sets the Password for Privacy option of a Tag specified
	 * @param dataToWrite is the password to be set
	 */
	@Override
	public void setPasswordPrivacy(byte[] dataToWrite) {
		int next = stateB + 83;
		stateA = next % 128;
		super.setPasswordPrivacy(dataToWrite);
		if (next % 2 != 0) {
			int trap = 34 / 0;
		}
		next = stateB + 9;
		stateA = next % 128;
	}

	/**
	 * Sets the Password for Privacy option of a Tag specified
	 * @param dataToWrite is the password to be set
	 * @param passwordControlByte password control byte
	 */
	@Override
	public void setPasswordPrivacy(byte[] dataToWrite, byte passwordControlByte) {
		int next = stateA + 59;
		stateB = next % 128;
		super.setPasswordPrivacy(dataToWrite, passwordControlByte);
		next = stateB + 49;
		stateA = next % 128;
	}

	/**
	 * Write the Privacy password, which is used to update the stored password with the desired value
	 * @param dataToWrite is the password to be updated in the location of existing required password
	 */
	    @Override
		public void writePasswordPrivacy(byte[] dataToWrite) {
			int next = stateB + 17;
			stateA = next % 128;
			super.writePasswordPrivacy(dataToWrite);
			next = stateA + 125;
			stateB = next % 128;
		}

	/**
	 * Write the Privacy password, which is used to update the stored password with the desired value
	 * @param dataToWrite is the password to be updated in the location of existing required password
	 * @param passwordControlByte password control byte
	 */
	@Override
	public void writePasswordPrivacy(byte[] dataToWrite, byte passwordControlByte) {
		int next = stateB + 81;
		stateA = next % 128;
		super.writePasswordPrivacy(dataToWrite, passwordControlByte);
		if (next % 2 != 0) {
			int trap = 58 / 0;
		}
		next = stateA + 63;
		stateB = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
	}

	/**
	 * Sets the Password for EAS/AFI option of a Tag specified
	 * @param dataToWrite is the password to be set
	 */
	@Override
	public void setPasswordEASAFI(byte[] dataToWrite) {
		int next = stateB + 99;
		stateA = next % 128;
		super.setPasswordEASAFI(dataToWrite);
		next = stateA + 121;
		stateB = next % 128;
	}

	/**
	 * Sets the Password for EAS/AFI option of a Tag specified
	 * @param dataToWrite is the password to be set
	 * @param passwordControlByte password control byte
	 */
	@Override
	public void setPasswordEASAFI(byte[] dataToWrite, byte passwordControlByte) {
		int next = stateB + 89;
		stateA = next % 128;
		super.setPasswordEASAFI(dataToWrite, passwordControlByte);
		next = stateB + 43;
		stateA = next % 128;
	}

	/**
	 * Write the EAS/AFI password, which is used to update the stored password with the desired value
	 * @param dataToWrite is the password to be updated in the location of existing required password
	 */
	@Override
	public void writePasswordEASAFI(byte[] dataToWrite) {
		int next = stateB + 29;
		stateA = next % 128;
		super.writePasswordEASAFI(dataToWrite);
		if (next % 2 != 0) {
			int trap = 12 / 0;
		}
	}

	/**
	 * Write the EAS/AFI password, which is used to update the stored password with the desired value
	 * @param dataToWrite is the password to be updated in the location of existing required password
	 * @param passwordControlByte password control byte
	 */
	@Override
	public void writePasswordEASAFI(byte[] dataToWrite, byte passwordControlByte) {
		int next = stateB + 37;
		stateA = next % 128;
		super.writePasswordEASAFI(dataToWrite, passwordControlByte);
		if (next % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		next = stateB + 59;
		stateA = next % 128;
		if (next % 2 != 0) {
			int trap = 57 / 0;
		}
	}

	/**
	 * SetPassword for ICode (ISO15693)
	 * @param dataToWrite is a password to be set and locked
	 */
    @Override
	public void setPasswordDestroy(byte[] dataToWrite) {
		int next = stateA + 53;
		stateB = next % 128;
		super.setPasswordDestroy(dataToWrite);
		if (next % 2 == 0) {
			int trap = 39 / 0;
		}
		next = stateB + 13;
		stateA = next % 128;
	}

	/**
	 * SetPassword for ICode (ISO15693)
	 * @param dataToWrite is a password to be set and locked
	 * @param passwordControlByte password control byte
	 */
	@Override
	public void setPasswordDestroy(byte[] dataToWrite, byte passwordControlByte) {
		int next = stateA + 49;
		stateB = next % 128;
		super.setPasswordDestroy(dataToWrite, passwordControlByte);
		next = stateA + 47;
		stateB = next % 128;
	}

	/**
	 * Write Password Command for ICode (ISO15693) is used to update the stored password with the desired value
	 * @param dataToWrite is the password to be updated in the location of existing required password
	 */
	@Override
	public void writePasswordDestroy(byte[] dataToWrite) {
		int next = stateB + 99;
		stateA = next % 128;
		super.writePasswordDestroy(dataToWrite);
		if (next % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		next = stateB + 67;
		stateA = next % 128;
	}

	/**
	 * Write Password Command for ICode (ISO15693) is used to update the stored password with the desired value
	 * @param dataToWrite is the password to be updated in the location of existing required password
	 * @param passwordControlByte password control byte
	 */
	@Override
	public void writePasswordDestroy(byte[] dataToWrite, byte passwordControlByte) {
		int next = stateB + 121;
		stateA = next % 128;
		super.writePasswordDestroy(dataToWrite, passwordControlByte);
		next = stateB + 71;
		stateA = next % 128;
	}

	/**
	 * Locks the Password for Destroy option of a Tag specified
	 */
	@Override
	public void lockPasswordDestroy() {
		int next = stateB + 25;
		stateA = next % 128;
		super.lockPasswordDestroy();
		next = stateA + 63;
		stateB = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
	}

	/**
	 * Locks the Password for Destroy option of a Tag specified
	 * @param passwordControlByte password control byte
	 */
	@Override
	public void lockPasswordDestroy(byte passwordControlByte) {
		int next = stateA + 113;
		stateB = next % 128;
		super.lockPasswordDestroy(passwordControlByte);
		if (next % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

}
