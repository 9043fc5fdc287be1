/*
 * Builds a single-frame UpdateRecord command (CLA 0x90, INS 0xBA). Its header is the file number
 * followed by three 3-byte fields: record number, offset in record and data length. The record
 * data follows as the command data. Authentication, and with it the configured communication mode,
 * applies unless either access value equals 14; otherwise both directions are Plain.
 * handleResponse checks the status and ends the command at once. A log tag is rebuilt by
 * decryptString from decodeTable when the class loads.
 */
package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.ultralight.core.KeyScheduleState;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.PICCException;
import com.ralvelor.nfclib.interfaces.ILogger;

/**
 * This class represents the UpdateRecord command.
 */
class MFPUpdateRecordCommand extends AbstractMIFAREPrimeCommand {
	private final int fileNumber;
	private final int recordNumber;
	private final int offsetInRecord;
	private final MFPCard.CommunicationMode communicationMode;
	private final byte[] dataToWrite;
	private final byte writeAccess;
	private final byte readWriteAccess;
	/**
	 * Taken from the DESFireLightContext singleton when the command is constructed.
	 */
	private final ILogger mLogger;
	private static final String TAG;

	/**
	 * This must run before decryptString, which reads decodeTable, so the static block calls it
	 * first.
	 */
	private static void initDecodeTable() {
		decodeTable = new char[] {};
	}

	/**
	 * Rethrows any Throwable unchecked through an erased generic cast. The RuntimeException return
	 * type lets callers write throw sneakyThrow(x).
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown)
			throws T {
		throw (T) thrown;
	}

	MFPUpdateRecordCommand(int fNo, int recNo, int offset, byte[] data,
			MFPCard.CommunicationMode mode, byte writeAccess, byte readWriteAccess) {
		fileNumber = fNo;
		recordNumber = recNo;
		offsetInRecord = offset;
		dataToWrite = data;
		communicationMode = mode;
		this.writeAccess = writeAccess;
		this.readWriteAccess = readWriteAccess;
		mLogger = DESFireLightContext.getInstance().getLogger();
	}

	@Override
	public boolean isAuthenticationRequired() {
		// For example, writeAccess 14 and readWriteAccess 3 give false, so both communication
		// modes become Plain.
		return (writeAccess != 14) && (readWriteAccess != 14);
	}

	@Override
	public MFPCard.CommunicationMode getCommandCommunicationMode(boolean dataAvailable) {
		return isAuthenticationRequired() ? communicationMode : MFPCard.CommunicationMode.Plain;
	}

	@Override
	public MFPCard.CommunicationMode getResponseCommunicationMode(boolean dataAvailable) {
		return isAuthenticationRequired() ? communicationMode : MFPCard.CommunicationMode.Plain;
	}

	@Override
	public MIFAREPrimeAPDU generateAPDU(MFPCard.APDUFormat format) {
		MIFAREPrimeAPDU apdu = new MIFAREPrimeAPDU(
				(byte) 0x90, (byte) 0xBA, (byte) 0x00, (byte) 0x00);
		// Header length is 1 + 3 + 3 + 3 = 10 bytes for any input; the data length field comes
		// from dataToWrite.length.
		byte[][] headerParts = { { (byte) fileNumber },
				CustomModules.getUtility().intToBytes(recordNumber, 3),
				CustomModules.getUtility().intToBytes(offsetInRecord, 3),
				CustomModules.getUtility().intToBytes(dataToWrite.length, 3) };
		apdu.setCommandHeader(CustomModules.getUtility().append(headerParts));
		apdu.setCommandData(dataToWrite);
		return apdu;
	}

	@Override
	public void handleResponse(ResponseAPDU response) {
		Error.checkForISO7816Error(response.getResponseCode());
		// A single frame carries the whole write, so any non-error response finishes it.
		setExecutionOver(true);
	}

	@Override
	public Object returnResponse() {
		return null;
	}

	private void logDebug(String message) {
		Object[] result = new Object[1];
		decryptString(new int[] {}, true, "", result);
		// The rebuilt tag is interned and passed before the caller's message at DEBUG level.
		this.mLogger.log(ILogger.LogLevel.DEBUG, ((String) result[0]).intern(), message);
	}

	/**
	 * Rebuilds a protected string from the decode table and stores it in result[0].
	 */
	private static void decryptString(int[] params, boolean reverse,
			String source, Object[] result) {
		try {
			byte[] modes = source != null ? source.getBytes("") : null;

			KeyScheduleState state = new KeyScheduleState();
			// params holds start index, length, shift and rotation, in that order.
			int start = params[0];
			int length = params[1];
			int shift = params[2];
			int rotation = params[3];
			char[] table = decodeTable;
			if (table != null) {
				int tableLength = table.length;
				char[] mapped = new char[tableLength];
				// Each table character is mapped into a new array before the slice is taken.
				for (int i = 0; i < tableLength; i++) {
					mapped[i] = IMIFAREIdentity.CardDetails.mapTableChar(table[i]);
				}
				table = mapped;
			}
			char[] chars = new char[length];
			System.arraycopy(table, start, chars, 0, length);
			if (modes != null) {
				char[] decoded = new char[length];
				state.current = 0;

				char previous = '\0';
				while (state.current < length) {
					// A mode byte of 1 picks the marked decoder; each decoded character then feeds
					// the next as previous.
					if (modes[state.current] == 1) {
						decoded[state.current] = PICCException.decodeMarkedChar(
								chars[state.current], previous);
					} else {
						decoded[state.current] = MFPDESFireFile.decodeUnmarkedChar(
								chars[state.current], previous);
					}

					previous = decoded[state.current];
					PICCException.stepKeySchedule(state, state);
				}
				chars = decoded;
			}

			// Left rotation, then reversal, then the shift subtraction, in this order.
			if (rotation > 0) {
				char[] copy = new char[length];
				System.arraycopy(chars, 0, copy, 0, length);
				System.arraycopy(copy, 0, chars, length - rotation, rotation);
				System.arraycopy(copy, rotation, chars, 0, length - rotation);
			}

			if (reverse) {
				char[] reversed = new char[length];
				state.current = 0;
				while (state.current < length) {
					reversed[state.current] = chars[(length - state.current - 1)];
					state.current++;
				}
				chars = reversed;
			}

			if (shift > 0) {
				state.current = 0;
				while (state.current < length) {
					chars[state.current] = (char) (chars[state.current] - params[2]);
					state.current++;
				}
			}

			result[0] = new String(chars);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	static {
		// initDecodeTable runs before decryptString, so TAG is built from a filled table.
		initDecodeTable();
		Object[] result = new Object[1];
		decryptString(new int[] {}, true, "", result);
		TAG = ((String) result[0]).intern();
	}

	/**
	 * There is no initializer, so this declaration after the static block does not overwrite the
	 * table it set.
	 */
	private static char[] decodeTable;
}
