/*
 * Builds the write-data APDU (class 0x90, instruction 0x8D) for a file and splits large payloads
 * across successive generateAPDU calls. Each call validates the data, file number and offset. It
 * then either sends one full chunk, keeping the remainder in mData with mOffset moved forward, or
 * sends what is left and sets isExecutionOver. Chunks are 224 bytes when MFPSecureMessagingManager
 * reports an authenticated session and 248 bytes otherwise. handleResponse checks the status word
 * and forwards isExecutionOver through setExecutionOver. The two access-right bytes decide whether
 * authentication and a non-plain communication mode are needed.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.PointF;
import android.view.Gravity;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.ultralight.core.CharPermutation;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.ntag.NTag210;

import java.util.Arrays;

class MFPWriteDataCommand extends AbstractMIFAREPrimeCommand {
	private final int mFileNumber;
	/**
	 * Non-final, like mData, because chunking consumes them: after each partial chunk mOffset
	 * moves forward by the chunk size and mData shrinks to the bytes not yet sent.
	 */
	private int mOffset;
	private byte[] mData;
	private final MFPCard.CommunicationMode mCommunicationMode;
	private final byte writeAccess;
	private final byte readWriteAccess;
	private static long helperSeed = 6309099258476640982L;

	private static int stepIndex = 1;
	private static int stepCounter;
	private static int opCounterA = 1;
	private static int opCounterB;

	/**
	 * Set only when the last chunk has been built; handleResponse passes it to setExecutionOver,
	 * so it stays false after every intermediate chunk.
	 */
	private boolean isExecutionOver;

	MFPWriteDataCommand(int fileNumber, int offset, byte data[], MFPCard.CommunicationMode communicationMode, byte accessRightWrite, byte accessRightReadWrite) {
		mFileNumber = fileNumber;
		mOffset = offset;
		mData = data;
		mCommunicationMode = communicationMode;
		writeAccess= accessRightWrite;
		readWriteAccess= accessRightReadWrite;
	}

	@Override
	public MIFAREPrimeAPDU generateAPDU(MFPCard.APDUFormat frameFormat) {
		int i = 2 % 2;

		// Null or empty data, a file number above 0x1F after masking with 0x7F, or a negative
		// offset each raise UsageException before any APDU is built or any state changes.
		if (null == mData) {

			Object[] objects = new Object[1];
			decodeString("",-~ExpandableListView.getPackedPositionType(0l),objects);
			throw new UsageException(((String)objects[0]).intern());
		}

		if (0 == mData.length) {

			Object[] objects = new Object[1];
			decodeString("",1 - (ViewConfiguration.getTapTimeout() >> 16),objects);
			throw new UsageException(((String)objects[0]).intern());
		}

		//the file number can be in the range of 0x00 to 0x1F, else throw exception.
		if ((mFileNumber & 0x7F) > 0x1F) {

			Object[] objects1 = new Object[1];
			decodeString("",-~Gravity.getAbsoluteGravity(0,0),objects1);
			throw new UsageException(((String)objects1[0]).intern());
		}

		//The offset parameter should not be less than zero else throw the exception.
		if (0 > mOffset) {

			float length = PointF.length(0.0F, 0.0F);
			Object[] objects2 = new Object[1];
			decodeString("",1 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),objects2);
			throw new UsageException(((String)objects2[0]).intern());
		}
		MIFAREPrimeAPDU apdu = null;

		// The session state only picks the chunk limit; every APDU carries the file number, a
		// 3-byte offset and a 3-byte length as its header, followed by the chunk.
		boolean isAuthenticated = MFPSecureMessagingManager.getIns().isAuthenticated();
		if(isAuthenticated){
			byte data[] = mData;
			// Example: 500 bytes in an authenticated session go out as 224 bytes at offset 0, then
			// 224 at offset 224, then the final 52 at offset 448.
			if (data.length > 224) {
				mData = Arrays.copyOfRange(data, 0, 224);
				apdu = (MIFAREPrimeAPDU) new MIFAREPrimeAPDU((byte) 0x90, (byte) 0x8D, (byte) 0x00, (byte) 0x00)
						.setCommandHeader(CustomModules.getUtility().append(new byte[]{(byte) (mFileNumber & 0x7F)},
								CustomModules.getUtility().intToBytes(mOffset, 3),
								CustomModules.getUtility().intToBytes(mData.length, 3)))
						.setCommandData(mData);
				mOffset += 224;
				mData = Arrays.copyOfRange(data, 224, data.length);
				int i2 = stepCounter + 113;
				stepIndex = i2 % 128;
				int i3 = i2 % 2;
				return apdu;
			}
		} else {
			int i2 = stepIndex + 105;
			stepCounter = i2 % 128;
			int i3 = i2 % 2;
			byte data[] = mData;
			// Example: 500 bytes without authentication go out as 248 at offset 0, then 248 at
			// offset 248, then the final 4 at offset 496. Exactly 248 bytes is not split and is
			// sent whole as the final chunk below.
			if(data.length > 248){
				int offset = mOffset;
				mData = Arrays.copyOfRange(data, 0, 248);
				apdu = (MIFAREPrimeAPDU) new MIFAREPrimeAPDU((byte) 0x90, (byte) 0x8D, (byte) 0x00, (byte) 0x00)
						.setCommandHeader(CustomModules.getUtility().append(new byte[]{(byte) (mFileNumber & 0x7F)},
								CustomModules.getUtility().intToBytes(offset, 3),
								CustomModules.getUtility().intToBytes(mData.length, 3)))
						.setCommandData(mData);
				mOffset = offset + 248;
				mData = Arrays.copyOfRange(data, 248, data.length);
				int i4 = stepIndex + 31;
				stepCounter = i4 % 128;
				if (i4 % 2 != 0) {
					((Object) null).hashCode();
					throw null;
				}
				return apdu;
			}
		}

		// Reached when the remaining data fits in one chunk, so this APDU carries all of mData at
		// the current mOffset and marks the command as finished.
		isExecutionOver = true;
		apdu = (MIFAREPrimeAPDU) new MIFAREPrimeAPDU((byte) 0x90, (byte) 0x8D, (byte) 0x00, (byte) 0x00)
				.setCommandHeader(CustomModules.getUtility().append(new byte[]{(byte) (mFileNumber & 0x7F)},
						CustomModules.getUtility().intToBytes(mOffset, 3),
						CustomModules.getUtility().intToBytes(mData.length, 3)))
				.setCommandData(mData);

		return apdu;
	}

	/**
	 * Turns the encoded source into text through CharPermutation.transform and MFPCard.decodeChar,
	 * keyed by helperSeed and i. Because the method returns nothing, the result is handed back in
	 * objs[0].
	 */
	private static void decodeString(String s,int i,Object[] objs) {
		Object chars = s;
		int i1 = 2 % 2;
		int i2 = opCounterB + 111;
		opCounterA = i2 % 128;
		if (i2 % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		if(null!= s){
			chars = s.toCharArray();
			int i3 = opCounterB + 41;
			opCounterA = i3 % 128;
			int i4 = i3 % 2;
		}
		char[] source = (char[]) chars;

		CharPermutation state = new CharPermutation();
		char[] decoded = CharPermutation.transform(helperSeed^0xa0c4c1159c6d7315L, source, i);
		// the first four characters only seed the decoding
		state.index = 4;
		while(state.index < decoded.length)
		{
			int i3 = opCounterA + 5;
			opCounterB = i3 % 128;
			int i4 = i3 % 2;
			state.offset = state.index - 4;
			decoded[state.index] = MFPCard.decodeChar(decoded[state.index] ^ decoded[state.index % 4], state.offset, helperSeed);
			NTag210.CardDetails.advance(state, state);
		}


		objs[0] = new String(decoded, 4, decoded.length - 4);
	}
	// Authentication is not required when either access right is 0xE (free access)
	@Override
	public boolean isAuthenticationRequired() {
		int i = 2 % 2;
		if (writeAccess == 14) {
			return false;
		}
		int i1 = stepIndex + 69;
		int i2 = i1 % 128;
		stepCounter = i2;
		int i3 = i1 % 2;
		if (readWriteAccess == 14) {
			return false;
		}
		i2 += 47;
		stepIndex = i2 % 128;
		int i4 = i2 % 2;
		return true;
	}

	// Plain communication is used when the write access right is 0xE (free access)
	@Override
	public MFPCard.CommunicationMode getCommandCommunicationMode(boolean isFreeAccess) {
		int i = 2 % 2;
		if (writeAccess != 14) {
			int i1 = stepIndex + 113;
			int i2 = i1 % 128;
			stepCounter = i2;
			if (i1 % 2 != 0 ? readWriteAccess != 99 : readWriteAccess != 14) {
				MFPCard.CommunicationMode communicationMode = mCommunicationMode;
				i2 += 113;
				stepIndex = i2 % 128;
				int i3 = i2 % 2;
				return communicationMode;
			}
		}
		return MFPCard.CommunicationMode.Plain;
	}

	@Override
	public MFPCard.CommunicationMode getResponseCommunicationMode(boolean isFreeAccess) {
		int i = 2 % 2;
		if (writeAccess != 14) {
			int i1 = stepIndex;
			int i2 = i1 + 9;
			stepCounter = i2 % 128;
			int i3 = i2 % 2;
			if (readWriteAccess != 14) {
				MFPCard.CommunicationMode communicationMode = mCommunicationMode;
				i1 += 41;
				stepCounter = i1 % 128;
				if (i1 % 2 != 0) {
					((Object) null).hashCode();
					throw null;
				}
				return communicationMode;
			}
		}
		return MFPCard.CommunicationMode.Plain;
	}

	@Override
	public Object returnResponse() {
		int i = 2 % 2;
		int i1 = stepIndex + 43;
		stepCounter = i1 % 128;
		if (i1 % 2 != 0) {
			throw null;
		}
		// A write yields no result object, so null is returned.
		return null;
	}

	@Override
	public void handleResponse(ResponseAPDU response) {
		int i = 2 % 2;
		int i1 = stepIndex + 73;
		stepCounter = i1 % 128;
		// The status check comes first, so setExecutionOver is reached only when that check
		// returns normally.
		Error.checkForISO7816Error(response.getResponseCode());
		setExecutionOver(isExecutionOver);
		if (i1 % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		int i2 = stepCounter + 117;
		stepIndex = i2 % 128;
		int i3 = i2 % 2;
	}
}
