/*
 * Builds the data bytes for the card's SetConfiguration command, with one static builder per
 * configuration kind, each returning a new byte array that usually starts with the option byte,
 * followed by the settings. Several builders first check their input with ParameterValidator and
 * turn integers into bytes with the shared utility from CustomModules. The rename builder stores a
 * logger in the shared static mLogger and logs the computed data length, and the PICC builder
 * builds an exception message; both texts come from decryptString. decryptString reads and
 * rewrites static counters, so its calls share state.
 */
package com.ralvelor.nfclib.desfire;

import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.ultralight.core.CharPairState;
import com.ralvelor.nfclib.ultralight.core.NativeByteCipher;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.NotSupportedException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;

/**
 * Helper class written for setting configuration using SetConfiguration Command
 * */

public final class MFPSetConfigDataHelper{

	/**
	 * Package-visible so other command classes can use them: MFPSetUserATSCommand sends OPTION_2
	 * and MFPSetUserSAKCommand sends OPTION_3 as their one-byte command header.
	 */
	static final byte OPTION_1 = 0x01;
	static final byte OPTION_2 = 0x02;
	static final byte OPTION_3 = 0x03;
	static final byte OPTION_6 = 0x06;

	private static final byte OPTION_10 = 0x0A;

	private static final byte OPTION_0 = 0x00;

	private static final byte OPTION_5 = 0x05;
	private static final byte OPTION_4 = 0x04;
	private static final byte OPTION_11 = 0x0B;
	private static final byte OPTION_7 = 0x07;

	private static final byte OPTION_8 = 0x08;
	private static final byte OPTION_9 = 0x09;


	/**
	 * Static and assigned only by generateSetConfigDataForRenameFile, so it stays null until that
	 * method has run once.
	 */
	static ILogger mLogger;

	// State, keys and encoded data used by decryptString
	private static int cipherCounter;
	/**
	 * cipherCounter and cipherParity are rewritten inside decryptString, so their values carry
	 * over from one call to the next.
	 */
	private static int cipherParity = 1;
	private static int cipherKey = 949537999;
	private static int cipherOffsetKey = 2135442161;
	private static int cipherSeedKey = -2020012990;
	private static short[] cipherShorts;
	private static byte[] cipherBytes = {-23, 16, -28, 20, 4, 49, -87, 22, -16, 24, 6, -2, 19, 17, -61, -10, 29, 58, 24,
			-19, 16, -21, -23, 49, -67, 25, 72, -25, -21, 23, -23, 30, -22, 9, -9, -9, -42, 90, 29, 27, -19, 13, -18,
			-61, -17, -17};

	/*
	 * This generate config data for renaming File
	 */
	public static byte[] generateSetConfigDataForRenameFile(FileRenamingConfigurationStructure obj)
	{

		mLogger = new CustomModules().getLogger();


		// Validation runs before any getter result is used, so invalid structures fail here rather
		// than while the array is being filled.
		ParameterValidator.validateFileRenamingConfiguration(obj);

		boolean secondFilePresent = false;
		boolean fileIDIncluded = false;
		int dataLength = 0;
		byte securityoptions = 0x00;

		// A second new file number of 0xFF means there is no second file. Any other value adds a
		// second old/new pair to the data.
		if(obj.getSecondFileNewNumber() != (byte) 0xFF)
		{
			secondFilePresent = true;
		}

		// If either new ID is non-null, ID slots are written for every file present. The no-ID
		// layout is used only when both IDs are null.
		if(obj.getFirstFileNewID() != null || obj.getSecondFileNewID()  != null )
		{
			fileIDIncluded = true;
		}

		//Old and new file number, plus a 2 byte file ID if any ID is given
		if(fileIDIncluded)
			dataLength = 4;
		else
			dataLength = 2;

		// Bit 0x02 of the flags byte marks a second file and bit 0x01 marks included IDs. Example:
		// second file with IDs gives flags 0x03 and dataLength 4+4=8, so the array is 10 bytes.
		if(secondFilePresent)
		{
			securityoptions |= 0x02;
			//Second file numbers, plus its 2 byte file ID if any ID is given
			if(fileIDIncluded)
				dataLength += 4;
			else
				dataLength += 2;
		}

		securityoptions |= (fileIDIncluded == true ? 0x01 : 0x00);

		// The six decryptString arguments are computed from framework calls combined with
		// constants. The decoded text becomes the log message, and dataLength is passed as its
		// argument.
		long uptimeMillis = SystemClock.uptimeMillis();
		int seed = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 1090404262;
		int lengthKey = -20 - TextUtils.getOffsetBefore("", 0);
		short shift = (short) (ViewConfiguration.getScrollBarSize() >> 8);
		float minVolume = AudioTrack.getMinVolume();
		byte mask = (byte) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) - 14);
		int offset = ExpandableListView.getPackedPositionGroup(0L) - 1204850206;
		Object[] decrypted = new Object[1];
		decryptString(seed, lengthKey, shift, mask, offset, decrypted);
		mLogger.log(ILogger.LogLevel.INFO, ((String) decrypted[0]).intern(), String.valueOf(dataLength));

		// Two leading bytes hold the option 0x08 and the flags byte. The file data follows from
		// index 2.
		byte[] setConfigData = new byte[2+dataLength];


		if(fileIDIncluded)
		{
			if(secondFilePresent)
			{
				setConfigData[0] = OPTION_8;
				setConfigData[1] = securityoptions;
				setConfigData[2] = obj.getFirstFileOldNumber();
				setConfigData[3] = obj.getFirstFileNewNumber();
				// Each new ID is byte-reversed and placed in a fixed two-byte slot, at offset 4
				// for the first file and offset 8 for the second.
				System.arraycopy(CustomModules.getUtility().reverseBytes(obj.getFirstFileNewID()), 0, setConfigData, 4, 2);
				setConfigData[6] = obj.getSecondFileOldNumber();
				setConfigData[7] = obj.getSecondFileNewNumber();
				System.arraycopy(CustomModules.getUtility().reverseBytes(obj.getSecondFileNewID()), 0, setConfigData, 8, 2);
			}
			else
			{
				setConfigData[0] = OPTION_8;
				setConfigData[1] = securityoptions;
				setConfigData[2] = obj.getFirstFileOldNumber();
				setConfigData[3] = obj.getFirstFileNewNumber();
				System.arraycopy(CustomModules.getUtility().reverseBytes(obj.getFirstFileNewID()), 0, setConfigData, 4, 2);

			}
		}
		else
		{
			// Without IDs the old/new number pairs sit next to each other, at indices 2–3 and 4–5.
			if(secondFilePresent)
			{
				setConfigData[0] = OPTION_8;
				setConfigData[1] = securityoptions;
				setConfigData[2] = obj.getFirstFileOldNumber();
				setConfigData[3] = obj.getFirstFileNewNumber();
				setConfigData[4] = obj.getSecondFileOldNumber();
				setConfigData[5] = obj.getSecondFileNewNumber();
			}
			else
			{
				setConfigData[0] = OPTION_8;
				setConfigData[1] = securityoptions;
				setConfigData[2] = obj.getFirstFileOldNumber();
				setConfigData[3] = obj.getFirstFileNewNumber();
			}
		}


		return setConfigData;
	}
	
	/*
	 * This generate config data for a Value File
	 */
	public static byte[] generateSetConfigDataForValueFile(ValueFileConfigurationStructure obj)
	{

		// Fixed 15-byte layout: option 0x09, the file number, lower limit at 2, upper limit at 6,
		// value at 10 (each 4 bytes), and the flags byte at 14.
		ParameterValidator.validateSetValueConfigParams(obj);
		byte[] setConfigData = new byte[15];
		// The cast keeps only the low 8 bits of the file number.
		byte fileNumber = (byte) obj.getFileNumber();
		byte[] lowerLimit = CustomModules.getUtility().intToBytes(obj.getLowerLimit(), 4);
		byte[] upperLimit = CustomModules.getUtility().intToBytes(obj.getUpperLimit(), 4);
		byte[] value = CustomModules.getUtility().intToBytes(obj.getValue(), 4);
		byte options = 0x00;

		boolean freeGetValue = obj.isSetFreeAccessToGetValueCommand();
		boolean limitedCredit = obj.isEnableLimitedCreditCommand();

		// Free GetValue access sets bit 0x02 and limited credit sets bit 0x01, so enabling both
		// gives 0x03.
		if(freeGetValue && limitedCredit)
			options = 0x03;
		else if (freeGetValue)
			options = 0x02;
		else if (limitedCredit)
			options = 0x01;
		else
			options = 0x00;

		setConfigData[0] = OPTION_9;
		setConfigData[1] = fileNumber;

		System.arraycopy(lowerLimit, 0, setConfigData, 2, 4);
		System.arraycopy(upperLimit, 0, setConfigData, 6, 4);
		System.arraycopy(value, 0, setConfigData, 10, 4);
		setConfigData[14] = options;

		return setConfigData;
	}
	/**
	 * Returns {0x00, flags}. With random ID support disabled, the flags byte stays 0x00.
	 */
	public static byte[] generatePICCConfiguration(boolean enableRIDSupport, MFPCard.RandomIDType type){
		byte configData = 0x00;

		if (enableRIDSupport)
		{
			// A switch on a null enum throws NullPointerException, so the null case is rejected
			// first with a UsageException whose message comes from decryptString.
			if(type == null)
			{
				int seed = TextUtils.indexOf("", '0') + 1090404253;
				int lengthKey = ExpandableListView.getPackedPositionGroup(0L) + 2;
				short shift = (short) Gravity.getAbsoluteGravity(0, 0);
				byte mask = (byte) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 9);
				float maxVolume = AudioTrack.getMaxVolume();
				int offset = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1204850196;
				Object[] decrypted = new Object[1];
				decryptString(seed, lengthKey, shift, mask, offset, decrypted);
				throw new UsageException(((String) decrypted[0]).intern());
			}
			switch (type) {
			case ISOCompliantRandomID:
				// ISO-compliant random ID sets bit 1 (0x02). Legacy random ID also sets bit 5,
				// giving 0x22.
				configData |= (0x01 << 1);
				break;
			case LegacyRandomID:
				configData |= (0x01 << 5) | (0x01 << 1);
				break;
			default:
				break;

			}
		}
		byte configDataArray[] = new byte[2];

		configDataArray[0]= 0x00;
		configDataArray[1] = configData ;
		return configDataArray;
	}

	public static byte[] generateSecureMessagingConfig(boolean secureAllDataExchanges)
	{
		byte[] setConfigData;


		// The four negations cancel out, so true selects {0x00, 0x04} and false selects {0x00,
		// 0x00}.
		if(!!!!secureAllDataExchanges)
			setConfigData  = new byte[]{0x00, 0x04};// Set  FULL Secure messaging
		else
			setConfigData  = new byte[]{0x00, 0x00};// Set  Default secure messaging i.e. data in plain


		byte separateByte = 0x04;	//Leading 0x04 byte

		// The utility's append joins the 0x04 byte to the two configuration bytes, so the result
		// has three bytes.
		setConfigData = CustomModules.getUtility().append(separateByte, setConfigData);


		return setConfigData;
	}

	// Decodes one of the encoded strings into out[0]
	private static void decryptString(int seed, int lengthKey, short shift, byte mask, int offset, Object[] out)
	{
		CharPairState state = new CharPairState();
		StringBuilder builder = new StringBuilder();
		// The string length comes from mixing lengthKey with cipherKey. A result of -1 means the
		// length must instead be read from the encoded table.
		int length = MifareDUOXFile.DUOXFileSettings.mixKey(lengthKey, cipherKey);
		int lengthUnknown;
		if (length == -1) {
			cipherParity = (cipherCounter + 25) % 128;
			lengthUnknown = 1;
		} else {
			lengthUnknown = 0;
		}
		if (lengthUnknown != 0) {
			byte[] bytes = cipherBytes;
			if (bytes != null) {
				int count = bytes.length;
				byte[] copy = new byte[count];
				for (int j = 0; j < count; j++) {
					copy[j] = NativeByteCipher.decodeByte(bytes[j]);
				}
				bytes = copy;
			}
			if (bytes != null) {
				length = (byte) ((byte) (int) (cipherBytes[MifareDUOXFile.DUOXFileSettings.mixKey(offset, cipherOffsetKey)]
						^ 0x7a6882473898ccefL) + (int) (cipherKey ^ 0x7a6882473898ccefL));
			} else {
				length = (short) ((short) (int) (cipherShorts[(int) (cipherOffsetKey ^ 0x7a6882473898ccefL) + offset] ^ 0x7a6882473898ccefL)
						+ (int) (cipherKey ^ 0x7a6882473898ccefL));
			}
		}
		// A length of zero or less skips the loop, so out[0] receives an empty string.
		if (length > 0) {
			int start = offset + length - 2 + (int) (cipherOffsetKey ^ 0x7a6882473898ccefL);
			int extra;
			if (lengthUnknown != 0) {
				cipherParity = (cipherCounter + 45) % 128;
				extra = 1;
			} else {
				extra = 0;
			}
			state.index = start + extra;
			((StringBuilder) NotSupportedException.seedDecoder(state, seed, cipherSeedKey, builder)).append(state.current);
			state.previous = state.current;
			byte[] bytes = cipherBytes;
			if (bytes != null) {
				int count = bytes.length;
				byte[] copy = new byte[count];
				cipherParity = (cipherCounter + 25) % 128;
				for (int j = 0; j < count; j++) {
					copy[j] = (byte) (int) (bytes[j] ^ 0x7a6882473898ccefL);
				}
				bytes = copy;
			}
			int hasBytes = bytes != null ? 1 : 0;
			state.count = 1;
			cipherCounter = (cipherParity + 99) % 128;
			// Each new character is computed from the previous one, so the characters must be
			// produced in order. The loop stops once state.count reaches length.
			while (state.count < length) {
				if (hasBytes != 0) {
					int round = cipherCounter + 17;
					cipherParity = round % 128;
					char c;
					if (round % 2 == 0) {
						byte value = (byte) (int) (cipherBytes[state.index = state.index]
								% 8820443112608943343L);
						c = (char) (state.previous << ((byte) (value % shift) ^ mask));
					} else {
						byte value = (byte) (int) (cipherBytes[state.index--] ^ 0x7a6882473898ccefL);
						c = (char) (state.previous + ((byte) (value + shift) ^ mask));
					}
					state.current = c;
				} else {
					short value = (short) (int) (cipherShorts[state.index--] ^ 0x7a6882473898ccefL);
					state.current = (char) (state.previous + ((short) (value + shift) ^ mask));
				}
				builder.append(state.current);
				state.previous = state.current;
				state.count++;
			}
		}
		// The method returns void, so callers read the result from out[0].
		out[0] = builder.toString();
	}

	public static byte[] generateFailedAuthenticationCounterConfig(boolean enableCountAndLimitAttrs, int decrementAuthErrorCount, int authErrorCountLimit)
	{
		// Six bytes are built: option 0x0A, the enable flag (0x01 or 0x00), then the decrement
		// value and the limit, each converted to 2 bytes.
		ParameterValidator.validateSetFailedAuthenticationParams(enableCountAndLimitAttrs, decrementAuthErrorCount, authErrorCountLimit);
		byte setConfigData[] = new byte[6];

		byte enableCountAndLimitAttrsConfig = 0x00;

		byte[] decrementAuthErrorCountBytes = CustomModules.getUtility().intToBytes(decrementAuthErrorCount,2); //2 Byte size
		byte[] authErrorCountLimitBytes = CustomModules.getUtility().intToBytes(authErrorCountLimit,2); //2 Byte size

		if (enableCountAndLimitAttrs)
		{
			enableCountAndLimitAttrsConfig = 0x01;
		}
		setConfigData[0] = OPTION_10;
		setConfigData[1] = enableCountAndLimitAttrsConfig;

		System.arraycopy(decrementAuthErrorCountBytes, 0, setConfigData, 2,2 );
		System.arraycopy(authErrorCountLimitBytes, 0, setConfigData, 4,2 );

		return setConfigData;
	}
	/**
	 * StrongBackModulation gives {0x0B, 0x01}. Every other option gives {0x0B, 0x00}, and a null
	 * option throws at the switch.
	 */
	public static byte[] generateHardwareConfigData(MFPCard.HardwareOption option){
		switch (option) {
		case StrongBackModulation:
			return new byte[]{0x0B, 0x01};
		default:
			break;
		}
		return new byte[]{0x0B, 0x00};
	}
	public static byte[] generateCapabilityDataConfig(boolean storeAllDefinedCapabilities, byte[] dataInNFC){
		// The 11 bytes start as zeros. Byte 0 is 0x05, byte 5 becomes 0x02 when all capabilities
		// are stored, and bytes 9–10 are copied from dataInNFC, which needs at least two elements.
		byte[] data = new byte[11];
		data[0] = 0x05;
		if(storeAllDefinedCapabilities)
			data[5] = 0x02;

		data[9] = dataInNFC[0];
		data[10] = dataInNFC[1];

		return  data;
	}
	public static byte[] generateTagTamperConfigData(boolean igonre,byte statusPreference)
	{
		// Three bytes are built: option 0x07, 0x01 when tampering is ignored (otherwise 0x00), and
		// the status preference byte.
		byte[] data = new byte[3];
		data[0] = OPTION_7;
		if(igonre == true){
			data[1] = 0x01;
		}
		data[2] = statusPreference;
		return data;
	}

}
