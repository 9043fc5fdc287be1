/*
 * Extends the EV1 card driver with EV2 behaviour. Each override that takes a file number first
 * maps it through DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled, using the selected application
 * and iSAI, then delegates to the superclass. The commit commands pick MACed or plain messaging
 * from mIsEv2Authenticated. ISO selection by DF name builds and exchanges a raw APDU, then resets
 * authentication state. Every log, analytics and exception message is produced by decryptToString
 * into a one-element array. Two static counters, shared by all instances, are stepped modulo 128
 * around most calls.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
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
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.analytics.AnalyticsTracker;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.PICCException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;
import java.util.Arrays;

public class DESFireEV2 extends DESFireEV1 implements IDESFireEV2 {

	/**
	 * Compared by content with the requested name in isoSelectDFByName: a match records the
	 * selection as MF, and any other name records it as DF.
	 */
	private static final byte[] PICC_DEFAULT_DFNAME;
	/**
	 * When true, commit commands go out MACed rather than plain, and read commands keep the
	 * caller's communication type. isoSelectDFByName sets it back to false after a successful
	 * select.
	 */
	boolean mIsEv2Authenticated = false;
	/**
	 * Passed with mSelectedApplication to DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled. The
	 * result replaces the caller's file number in every file-number override in this class.
	 */
	protected int iSAI = 0;
	// Rolling state counters updated around each command call
	private static int decodeState, readState;

	@Override
	public void commitTransaction()
	{
		// The analytics event is sent only for card type DESFireEV2, but the commit command below
		// runs for every card type.
		if (mType == CardType.DESFireEV2) {

			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int id = 3308 - View.MeasureSpec.getMode(0);
			long maxlong = ViewConfiguration.getZoomControlsTimeout();
			char key = (char) (64056 - (maxlong < 0 ? -1 : maxlong == 0 ? 0 : 1));
			int offset = 74 - (ViewConfiguration.getJumpTapTimeout() >>16);
			Object[] obj = new Object[1];
			// decryptToString takes the three computed values and leaves its string in obj[0],
			// which is then cast and interned, so the array needs exactly one slot.
			decryptToString(id, key, offset, obj);
			tracker.sendEvent(((String) obj[0]).intern());
		}

		try {
			// The command is MACed only after EV2 authentication, while the reply is always parsed
			// as plain.
			CommunicationType commType = mIsEv2Authenticated ? CommunicationType.MACed : CommunicationType.Plain;
			DESFireCommand cmd = new DESFireCommand(
					(byte) 0xC7,
					commType,
					getCommandSet());
			DESFireResponse response = new DESFireResponse(
					CommunicationType.Plain, getCommandSet()
			);

			transceive(cmd, response);

			response.invalidResponse();

			// The debug message is logged only after invalidResponse has checked the status bytes
			// of the reply.
			ILogger logger = modulesObj.getLogger();
			int index = 69 - TextUtils.indexOf("", "");
			char key1 = (char) ((ViewConfiguration.getJumpTapTimeout() >>16) + 12719);
			int offset1 = 10 - TextUtils.indexOf("", "");
			Object[] obj1 = new Object[1];
			decryptToString(index, key1, offset1, obj1);
			String tag = ((String) obj1[0]).intern();
			int id1 = 3382 - (ViewConfiguration.getScrollBarFadeDuration() >>16);
			char key2 = (char) View.getDefaultSize(0, 0);
			int offset2 = 32 - TextUtils.lastIndexOf("", '0', 0);
			Object[] obj2 = new Object[1];
			decryptToString(id1, key2, offset2, obj2);
			logger.log(ILogger.LogLevel.DEBUG, tag, ((String) obj2[0]).intern());

		} catch (ArrayIndexOutOfBoundsException e) {
			// An ArrayIndexOutOfBoundsException raised while sending or parsing is reported to
			// callers as InvalidResponseLengthException with its own message.
			float scrollFriction = ViewConfiguration.getScrollFriction();
			int i = 700 + (scrollFriction > 0.0f ? 1 : (scrollFriction == 0.0f ? 0 : -1));
			char key3= (char) (45966 + (MotionEvent.axisFromString("")));
			int i2 = 19 - (TextUtils.getOffsetBefore("", 0));
			Object[] obj3 = new Object[1];
			decryptToString(i,key3,i2,obj3);
			throw new InvalidResponseLengthException(((String)obj3[0]).intern());
		}
	}



	@Override
	public void credit(int fileNo, int value){
		// Worked counter trace: with decodeState at 10, step is 53, so readState becomes 53, and
		// then nextStep is 94, so decodeState becomes 94. The % 128 keeps both counters within 0
		// to 127.
		int zero = 2 % 2;
		int step = decodeState + 43;
		readState = step % 128;
		int parity = step % 2;
		// Only the file number is translated; value is passed through to the EV1 implementation
		// unchanged.
		super.credit(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, fileNo), value);
		int nextStep = readState + 41;
		decodeState = nextStep % 128;
		int nextParity = nextStep % 2;
	}

	@Override
	public void credit(int fileNo, int value, CommunicationType communicationType){
		int zero = 2 % 2;
		int step = readState + 5;
		decodeState = step % 128;
		int parity = step % 2;
		// Same translation as the two-argument overload; the communication type is forwarded as
		// given.
		super.credit(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, fileNo), value, communicationType);
		int nextStep = readState + 41;
		decodeState = nextStep % 128;
		int nextParity = nextStep % 2;
	}

	@Override
	public void debit(int fileNo, int value){
		int zero = 2 % 2;
		int step = decodeState + 15;
		readState = step % 128;
		int parity = step % 2;
		// The file number is mapped before debiting, so the card sees the translated number rather
		// than the one the caller passed.
		super.debit(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, fileNo), value);
		int nextStep = readState + 43;
		decodeState = nextStep % 128;
		int nextParity = nextStep % 2;
	}

	@Override
	public void debit(int fileNo, int value, CommunicationType communicationType){
		int zero = 2 % 2;
		int step = readState + 117;
		decodeState = step % 128;
		// Both branches make the identical super.debit call, so the parity of step decides only
		// which return path is taken, not what is sent.
		if (step % 2 != 0) {
			super.debit(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, fileNo), value, communicationType);
			return;
		}
		super.debit(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, fileNo), value, communicationType);
	}


	@Override
	public void limitedCredit(int fileNo, int value){
		int zero = 2 % 2;
		int step = readState + 101;
		decodeState = step % 128;
		int parity = step % 2;
		// Forwards the translated file number and the value to the EV1 limited-credit
		// implementation.
		super.limitedCredit(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, fileNo), value);
		int nextStep = decodeState + 33;
		readState = nextStep % 128;
		if (nextStep % 2 == 0) {
			return;
		}
	}


	@Override
	public void limitedCredit(int fileNo, int value, CommunicationType communicationType){
		int zero = 2 % 2;
		int step = readState + 13;
		decodeState = step % 128;
		int parity = step % 2;
		super.limitedCredit(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, fileNo), value, communicationType);
		int nextStep = readState + 23;
		decodeState = nextStep % 128;
		if (nextStep % 2 != 0) {
			throw null;
		}
	}

	@Override
	public byte[] readRecords(int fileNo, int addr, int len, int maxRecordSize, CommunicationType communicationType, int protectionKeyNo){
		int zero = 2 % 2;
		int step = decodeState + 51;
		readState = step % 128;
		if (step % 2 == 0) {
			super.readRecords(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, fileNo), addr, len, maxRecordSize, communicationType, protectionKeyNo);
			throw null;
		}
		// The bytes come straight from the EV1 implementation, called with the translated file
		// number and all other arguments unchanged.
		byte[] bytes= super.readRecords(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, fileNo), addr, len, maxRecordSize, communicationType, protectionKeyNo);
		int nextStep = readState + 105;
		decodeState = nextStep % 128;
		int nextParity = nextStep % 2;
		return bytes;
	}


	@Override
	CommunicationType getCommunicationTypeForReadDataAndRecordsCommands(CommunicationType communicationType){
		int zero = 2 % 2;
		// Without EV2 authentication the requested type is ignored and Plain is used. Both inner
		// branches return the caller's type unchanged, so the counter updates do not affect the
		// result.
		if (mIsEv2Authenticated) {
			int state = readState;
			int step = state + 87;
			decodeState = step % 128;
			int parity = step % 2;
			int nextStep = state + 97;
			decodeState = nextStep % 128;
			if (nextStep % 2 != 0) {
				return communicationType;
			}
			return communicationType;
		}
		return CommunicationType.Plain;
	}

	@Override
	public byte[] readRecords(int fileNo, int addr, int len){
		int zero = 2 % 2;
		int step = readState + 91;
		decodeState = step % 128;
		if (step % 2 != 0) {
			// Both branches return the same superclass result for the translated file number.
			return super.readRecords(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, fileNo), addr, len);
		}
		return super.readRecords(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, fileNo), addr, len);
	}

	@Override
	public void writeRecord(int fileNo, int addr, byte[] data, CommunicationType communicationType){
		int zero = 2 % 2;
		int step = decodeState + 53;
		readState = step % 128;
		int parity = step % 2;
		// Record data, offset and communication type pass through unchanged; only fileNo is
		// mapped.
		super.writeRecord(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, fileNo), addr, data, communicationType);
		int nextStep = decodeState + 39;
		readState = nextStep % 128;
		if (nextStep % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

	@Override
	public void writeRecord(int fileNo, int addr, byte[] data){
		int zero = 2 % 2;
		int step = readState + 119;
		decodeState = step % 128;
		if (step % 2 != 0) {
			// Either branch performs the same write with the translated file number.
			super.writeRecord(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, fileNo), addr, data);
			return;
		}
		super.writeRecord(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, fileNo), addr, data);
	}

	@Override
	public void clearRecordFile(int fileNo){
		int zero = 2 % 2;
		int step = decodeState + 121;
		readState = step % 128;
		if (step % 2 == 0) {
			super.clearRecordFile(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, fileNo));
			throw null;
		}
		// Clears the record file identified by the translated number.
		super.clearRecordFile(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, fileNo));
	}


	@Override
	public void clearRecordFile(int fileNo, CommunicationType communicationType){
		int zero = 2 % 2;
		int step = readState + 51;
		decodeState = step % 128;
		int parity = step % 2;
		// Same as the one-argument overload, but the communication type is forwarded.
		super.clearRecordFile(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, fileNo), communicationType);
		int nextStep = decodeState + 103;
		readState = nextStep % 128;
		if (nextStep % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
	}



	/**
	 * Sends command byte 0xC7 with the single data byte 0x01 and returns the first 12 bytes of the
	 * reply data. The command is MACed only after EV2 authentication, and the reply is parsed as
	 * plain.
	 */
	@Override
	public byte[] commitAndGetTransactionMac() {
		byte[] apdu = null;
		DESFireCommand cmd = new DESFireCommand((byte) 0xC7, new byte[] { 0x01 }, mIsEv2Authenticated?CommunicationType.MACed:CommunicationType.Plain, mCmdSet);

		DESFireResponse response = new DESFireResponse(CommunicationType.Plain, mCmdSet);

		transceive(cmd, response);

		// The length check ensures index 1 exists before SW2 is read; a shorter status array skips
		// the specific checks.
		if (response.getSW1SW2().length == 2) {
			byte sw2 = response.getSW1SW2()[1];
			// Three SW2 values are checked before the general status check, so each raises a
			// PICCException with its own message.
			if (sw2 == (byte) 0x9D) {
				int i = 3503 - (ViewConfiguration.getDoubleTapTimeout() >>16);
				char key = (char) (ViewConfiguration.getWindowTouchSlop()>>8);
				int i1 = 77 - (ViewConfiguration.getEdgeSlop() >>16);
				Object[] obj = new Object[1];
				decryptToString(i, key, i1,obj);
				throw new PICCException(((String)obj[0]).intern());
			} else if (sw2 == (byte) 0x9E) {
				long uptime = SystemClock.uptimeMillis();
				int i1 = 3416 - ((uptime < 0) ? -1 : ((uptime == 0) ? 0 : 1));
				char key1 = (char) (44363 + (TextUtils.indexOf("","")));
				float minVolume = AudioTrack.getMinVolume();
				int i2 = 88 + (minVolume > 0.0f ? 1 : (minVolume == 0.0f ? 0 : -1));
				Object[] obj1 = new Object[1];
				decryptToString(i1,key1,i2,obj1);
				throw new PICCException(((String)obj1[0]).intern());
			} else if (sw2 == (byte) 0x0C) {
				int i2 = -16773636 - Color.rgb(0,0,0);
				char key2 = (char) (23097 + (MotionEvent.axisFromString("")));
				int i3 = 84 - (ViewConfiguration.getFadingEdgeLength() >>16);
				Object[] obj2 = new Object[1];
				decryptToString(i2,key2,i3,obj2);
				throw new PICCException(((String)obj2[0]).intern());
			}
		}
		// Checks SW1 SW2 for an invalid response

		response.invalidResponse();
		// For example, 16 bytes of reply data return bytes 0 to 11 and drop the last 4, while 8
		// bytes raise InvalidResponseLengthException.
		if (response.getData().length >= 12) {
			apdu = Arrays.copyOfRange(response.getData(), 0, 12);
		} else {
			int i4 = 3664 + View.MeasureSpec.getMode(0);
			char key4 = (char) (KeyEvent.getMaxKeyCode() >> 16);
			int i5 = 37 + (TextUtils.indexOf("",'0'));
			Object[] obj4 = new Object[1];
			decryptToString(i4,key4,i5,obj4);
			throw new InvalidResponseLengthException(((String)obj4[0]).intern());
		}
		return apdu;
	}

	/**
	 * Sends the CommitReaderID command and returns the data from the card response.
	 * @param encryptedReaderId
	 * @return response
	 */
	@Override
	public byte[] commitReaderId(byte[] encryptedReaderId){
		int zero = 2 % 2;
		// The caller's bytes are sent as command data and the command is always MACed, regardless
		// of mIsEv2Authenticated. The argument before the data is null.
		DESFireCommand cmd = new DESFireCommand((byte) 0xC8, null, encryptedReaderId,
					CommunicationType.MACed, mCmdSet);
		DESFireResponse response = new DESFireResponse(CommunicationType.Plain, mCmdSet);
		transceive(cmd, response);

		response.invalidResponse();

		byte[] responseData = response.getData();
		int step = readState + 3;
		decodeState = step % 128;
		// Both paths return the same reply data; the parity only changes the counter path.
		if (step % 2 != 0) {
			return responseData;
		}

		return responseData;
	}


	/**
	 * Selects a DF by name using a raw ISO SELECT APDU. It requires the ISO command set and a
	 * non-null name of at most 16 bytes. On success it clears all authentication state, records MF
	 * or DF, and returns the reply minus its two status bytes.
	 */
	public final byte[] isoSelectDFByName(byte[] dfName) {
		int zero = 2 % 2;
		int step = decodeState + 23;
		readState = step % 128;
		int parity = step % 2;
		try {
			// Any command set other than ISO is refused before anything is sent.
			if (mCmdSet != CommandSet.ISO) {
				int i = 1185 + (ViewConfiguration.getEdgeSlop()>>16);
				long uptime = SystemClock.uptimeMillis();
				char key = (char) (1 - (uptime < 0 ? -1 : (uptime == 0 ? 0 : 1)));
				long elapsed = SystemClock.elapsedRealtime();
				int i1 = 35 - ((elapsed < 0) ? -1 : ((elapsed == 0) ? 0 : 1));
				Object[] obj = new Object[1];
				decryptToString(i, key, i1,obj);
				throw new UsageException(((String)obj[0]).intern());
			}

			// A null name and a name longer than 16 bytes are refused. An empty name passes and
			// produces an Lc of 0.
			if (dfName == null) {
				int i2 = 3700 + (android.os.Process.myPid() >> 22);
				char key2 = (char) (21619 - (ViewConfiguration.getScrollBarFadeDuration()>>16));
				int i3 = 40 + (byte)KeyEvent.getModifierMetaStateMask();
				Object[] obj2 = new Object[1];
				decryptToString(i2,key2,i3,obj2);
				throw new UsageException(((String)obj2[0]).intern());

			} else if (dfName.length > 16) {
				int i4 = 3739 + Color.green(0);
				char key4 = (char) (1 + ExpandableListView.getPackedPositionChild(0L));
				int i5 = 36 - ExpandableListView.getPackedPositionType(0L);
				Object[] obj4 = new Object[1];
				decryptToString(i4,key4,i5,obj4);
				throw new UsageException(((String)obj4[0]).intern());
			}

			// The SELECT header is CLA 00, INS A4, P1 04 (select by DF name), P2 00, followed by
			// Lc. The byte cast is exact because the length is at most 16.
			byte[] apdu = {0x00, (byte) 0xA4, 0x04, 0x00, (byte) dfName.length};

			// For a 7-byte name the APDU becomes 5 + 7 + 1 = 13 bytes.
			apdu = mUtility.append(new byte[][]{apdu, dfName, new byte[]{0x00}});	//0x00 is appended as expected reply size

			// Both the outgoing APDU and the reply are logged in hex at INFO level, under the same
			// tag.
			ILogger logger = modulesObj.getLogger();
			int tagId = 69 + TextUtils.indexOf("","");
			float complex = TypedValue.complexToFloat(0);
			char tagKey = (char) (12719 - (complex > 0.0f ? 1 : (complex == 0.0f ? 0 : -1)));
			int tagLength = 10 + TextUtils.indexOf("", "", 0);
			Object[] tagObj = new Object[1];
			decryptToString(tagId, tagKey, tagLength, tagObj);
			String tag = ((String) tagObj[0]).intern();
			StringBuilder builder = new StringBuilder();
			int prefixId = 1345 - Color.argb(0, 0, 0, 0);
			char prefixKey = (char) (62013 - TextUtils.getCapsMode("", 0, 0));
			int prefixLength = 23 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
			Object[] prefixObj = new Object[1];
			decryptToString(prefixId, prefixKey, prefixLength, prefixObj);
			logger.log(ILogger.LogLevel.INFO, tag,
					builder.append(((String) prefixObj[0]).intern()).append(mUtility.byteToHexString(apdu)).toString());

			// The bytes are exchanged directly through the transceive module as built, not through
			// the DESFireCommand and transceive path used elsewhere in this class.
			byte[] response = modulesObj.getTransceive().apduExchange(apdu);

			ILogger logger1 = modulesObj.getLogger();
			int tagId1 = 69 + Color.alpha(0);
			float pointLength = PointF.length(0.0f, 0.0f);
			char tagKey1 = (char) ((pointLength > 0.0f ? 1 : (pointLength == 0.0f ? 0 : -1)) + 12719);
			int tagLength1 = 10 - View.MeasureSpec.makeMeasureSpec(0, 0);
			Object[] tagObj1 = new Object[1];
			decryptToString(tagId1, tagKey1, tagLength1, tagObj1);
			String tag1 = ((String) tagObj1[0]).intern();
			StringBuilder builder1 = new StringBuilder();
			int prefixId1 = Color.rgb(0, 0, 0) + 16778584;
			char prefixKey1 = (char) (-1 - MotionEvent.axisFromString(""));
			int prefixLength1 = 20 - Drawable.resolveOpacity(0, 0);
			Object[] prefixObj1 = new Object[1];
			decryptToString(prefixId1, prefixKey1, prefixLength1, prefixObj1);
			logger1.log(ILogger.LogLevel.INFO, tag1,
					builder1.append(((String) prefixObj1[0]).intern()).append(mUtility.byteToHexString(response)).toString());


			// After the ISO status check, a reply shorter than two bytes has no room for SW1 and
			// SW2. The selection is then marked as lost with -1 and null is returned instead of
			// data.
			DESFireUtil.invalidResponseISO(response);
			if (response.length < 2) {
				mSelectedApplication = -1;
				ILogger logger2 = modulesObj.getLogger();
				float maxVolume = AudioTrack.getMaxVolume();
				int i6 = 70 - (maxVolume > 0.0f ? 1 : (maxVolume == 0.0f ? 0 : -1));
				char key6 = (char) (12719 - (ViewConfiguration.getPressedStateDuration()>>16));
				int i7 = 10 - (ViewConfiguration.getScrollBarSize()>>8);
				Object[] obj6 = new Object[1];
				decryptToString(i6,key6, i7,obj6);
				String tag2 = ((String) obj6[0]).intern();
				int i8 = 3775 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
				char key8 = (char) (28748 - (byte) KeyEvent.getModifierMetaStateMask());
				int i9 = Color.rgb(0, 0, 0) + 16777250;
				Object[] obj8 = new Object[1];
				decryptToString(i8, key8, i9, obj8);
				logger2.log(ILogger.LogLevel.DEBUG, tag2, ((String) obj8[0]).intern());
				return null;
			}
			int midStep = readState + 69;
			decodeState = midStep % 128;
			int midParity = midStep % 2;
			// A successful select drops both the EV2 and the native authentication flags and
			// resets the auth type to Native. Commands after this select therefore run
			// unauthenticated until a new authentication.
			mIsEv2Authenticated=false;
			setCurrentAuth(AuthType.Native);
			mIsAuthenticated=false;
			mSelectedIsoFileType=Arrays.equals(dfName,PICC_DEFAULT_DFNAME)?DESFireConstants.SELECTED_ISO_FILE_TYPE.MF:DESFireConstants.SELECTED_ISO_FILE_TYPE.DF;
			// The trailing SW1 and SW2 are removed: a 20-byte reply yields 18 bytes, and a 2-byte
			// reply yields an empty array.
			byte[] selected = Arrays.copyOfRange(response, 0, response.length-2);
			int endStep = readState + 13;
			decodeState = endStep % 128;
			int endParity = endStep % 2;
			return selected;
		} catch (ArrayIndexOutOfBoundsException e) {
			// An index error anywhere in the select is reported as InvalidResponseLengthException.
			int i10 = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 640;
			long uptime = SystemClock.uptimeMillis();
			char key10 = (char) ((uptime < 0 ? -1 : (uptime == 0 ? 0 : 1)) - 1);
			int i11 = Drawable.resolveOpacity(0, 0) + 39;
			Object[] obj10 = new Object[1];
			decryptToString(i10, key10, i11, obj10);
			throw new InvalidResponseLengthException(((String) obj10[0]).intern());
		}
	}

	@Override
	public void isoSelectFileEFunderDF(byte[] dfName) {
		int zero = 2 % 2;
		int step = readState + 105;
		decodeState = step % 128;
		int parity = step % 2;
		// The EF file type is recorded only if the superclass select returns without throwing.
		super.isoSelectFileEFunderDF(dfName);
		mSelectedIsoFileType= DESFireConstants.SELECTED_ISO_FILE_TYPE.EF;
		int nextStep = decodeState + 47;
		readState = nextStep % 128;
		if (nextStep % 2 == 0) {
			return;
		}
	}
}
