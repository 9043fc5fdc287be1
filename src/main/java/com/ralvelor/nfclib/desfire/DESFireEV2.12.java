/*
 * Extends the EV1 card driver with EV2 session handling. ISO file selections advance the tracked
 * MF/DF/EF level and may drop authentication, and ISO binary and record commands are refused with
 * UsageException while an EV2 session is active. resetAuthentication returns every session field
 * to its defaults. The originality check picks an ECDSA secp224 public key by total memory and
 * verifies the card's signature data. The proximity check runs three steps in a fixed order:
 * prepareProximityCheck, which sends 0xF0 and stores the timing bytes, then
 * proximityCheck(refreshDelay), then verifyPC.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;
import java.util.Arrays;

public class DESFireEV2 extends DESFireEV1 implements IDESFireEV2 {
	private static int decode;
	private static int getReader = 1;
	/**
	 * Set false by MF selection, by most file selections and by resetAuthentication; while true,
	 * the ISO read, update and record overrides throw instead of calling the parent.
	 */
	boolean mIsEv2Authenticated = false;
	/**
	 * Three bytes taken from the prepare-proximity-check response, from offset 1 for the Native
	 * command set and offset 0 for ISO.
	 */
	protected byte[]  optionAndPubRespTime;
	protected byte pps1;
	protected int iSAI = 0;
	/**
	 * Together with the counter and both IVs below, cleared by resetAuthentication.
	 */
	protected byte[] mTranscationIdentifier = null;
	protected int mCommandCounter = 0;
	byte[] mCmdIV = null;
	byte[] mRspIV = null;
	private int mSelectedApplication2 = 0;
	protected boolean isPPS1Present = false;

	@Override
	public void isoSelectMasterFile() {
		super.isoSelectMasterFile();
		
		// The parent selection runs first; selecting the master file then drops both EV1 and EV2
		// authentication and restarts the level tracking at MF.
		mIsEv2Authenticated = false;
		setCurrentAuth(IDESFireEV1.AuthType.Native);
		mIsAuthenticated = false;
		mSelectedIsoFileType = DESFireConstants.SELECTED_ISO_FILE_TYPE.MF;
	}

	@Override
	public byte[] isoSelectFile(final boolean sendFCISpecific,
			final byte sendFCI, final boolean useShortEFIDiso,
			final byte[] fileIdentifier) {
		byte[] bRes = super.isoSelectFile(sendFCISpecific, sendFCI, useShortEFIDiso,
				fileIdentifier);
		// A null result from the parent leaves the selected level and auth state unchanged.
		if(bRes != null) {
			updateSelectedFileTypeAndAuthStatus(sendFCI);
		}
			
		return bRes;
	}
	
	@Override
	public void isoSelectFile(byte[] shortFileIdentifier, byte fileSelectionMode) {		
		super.isoSelectFile(shortFileIdentifier, fileSelectionMode);
		// This overload has no result to check, so the state is always updated after the parent
		// call returns.
		updateSelectedFileTypeAndAuthStatus(fileSelectionMode);
	}
	
	@Override
	void updateSelectedFileTypeAndAuthStatus(byte fileSelectionMode) {
		 switch (mSelectedIsoFileType) {
		 	case MF:
		 		mSelectedIsoFileType = DESFireConstants.SELECTED_ISO_FILE_TYPE.DF;
		 		break;
		 	case DF:
		 		mSelectedIsoFileType = DESFireConstants.SELECTED_ISO_FILE_TYPE.EF;
		 		break;
		 	default:
		 		break;
		 }
		
		if (fileSelectionMode != 0x02) {
			// Selecting an EF with mode 0x00 keeps the authentication state.
			if(fileSelectionMode == 0x00 && mSelectedIsoFileType == DESFireConstants.SELECTED_ISO_FILE_TYPE.EF) {
				return;
			}
			mIsEv2Authenticated = false;
			setCurrentAuth(IDESFireEV1.AuthType.Native);
			mIsAuthenticated = false;
		}		
	}
	
	@Override
	public byte[] isoReadBinary(final int offset, final int le) {
		// During an EV2 session a plain ISO read is rejected before anything reaches the card; the
		// exception text is built by decryptString into the one-element array.
		if (mIsEv2Authenticated) {
			// decryptString writes the decoded message into its last argument
			Object[] message = new Object[1];
			decryptString((ViewConfiguration.getScrollDefaultDelay() >> 16) + 3809,
					(char) Long.signum(ExpandableListView.getPackedPositionForGroup(0)),
					60 - View.resolveSize(0, 0), message);
			throw new UsageException(((String) message[0]).intern());
		}
		return super.isoReadBinary(offset, le);
	}
	@Override
	public byte[] isoReadBinary(final byte[] sfi, final int offset,
			final int le) {
		// Same EV2 guard as the offset-only overload, here for reads addressed by short file
		// identifier.
		if (mIsEv2Authenticated) {
			Object[] message = new Object[1];
			decryptString(3808 - ImageFormat.getBitsPerPixel(0),
					(char) (ExpandableListView.getPackedPositionChild(0L) + 1),
					60 - KeyEvent.normalizeMetaState(0), message);
			throw new UsageException(((String) message[0]).intern());
		}
		return super.isoReadBinary(sfi, offset, le);
	}
	@Override
	public void isoUpdateBinary(final byte[] sfi, final int offset,
			final byte[] data) {
		// Writes are refused under EV2 authentication as well, so the parent update never runs in
		// that state.
		if (mIsEv2Authenticated) {
			Object[] message = new Object[1];
			decryptString(3809 - TextUtils.indexOf("", "", 0),
					(char) (Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()) - 1),
					60 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), message);
			throw new UsageException(((String) message[0]).intern());
		}
		super.isoUpdateBinary(sfi, offset, data);
	}
	@Override
	public byte[] isoReadRecords(final byte recordNu, final byte fileSelectionMode,
			final int le) {
		// Record reads follow the same rule: EV2-authenticated means UsageException, otherwise
		// delegate.
		if (mIsEv2Authenticated) {
			Object[] message = new Object[1];
			decryptString(3809 - KeyEvent.normalizeMetaState(0),
					(char) (android.os.Process.getThreadPriority(0) + 20 >> 6),
					59 - ExpandableListView.getPackedPositionChild(0L), message);
			throw new UsageException(((String) message[0]).intern());
		}

		return super.isoReadRecords(recordNu, fileSelectionMode, le);
	}
	@Override
	public void isoAppendRecord(final byte sfi, final byte reqAnswer,
			final byte[] recordData) {
		// Appending a record is blocked under the same EV2 condition before delegating.
		if (mIsEv2Authenticated) {
			Object[] message = new Object[1];
			decryptString(3809 - Long.signum(ExpandableListView.getPackedPositionForGroup(0)),
					(char) (-1 - Long.signum(ExpandableListView.getPackedPositionForChild(0, 0))),
					60 - Long.signum(ExpandableListView.getPackedPositionForGroup(0)), message);
			throw new UsageException(((String) message[0]).intern());
		}
		super.isoAppendRecord(sfi, reqAnswer, recordData);

	}

	/**
	 * Returns all session state to defaults: both selected application IDs 0, native auth type and
	 * command set, key number 0, counter 0, and transaction identifier and IVs null.
	 */
	void resetAuthentication() {
		mSelectedApplication = 0x000000;
		mSelectedApplication2=0x000000;
		iSAI = 0;
		setCurrentAuth(IDESFireEV1.AuthType.Native);
		mCurrentKeyNo = 0;
		mIV = null;
		mIsAuthenticated = false;
		mCmdSet = IDESFireEV1.CommandSet.Native;
		mIsEv2Authenticated = false;
		mCommandCounter = 0;
		mTranscationIdentifier = null;
		mCmdIV = null;
		mRspIV = null;
	}
	@Override
	public boolean doAsymmetricOriginalityCheck(byte[] signature) {
		
		// A debug entry is logged before any key is chosen.
		Object[] tag = new Object[1];
		decryptString(69 - ExpandableListView.getPackedPositionType(0L),
				(char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 12719),
				AndroidCharacter.getMirror('0') - 38, tag);
		Object[] text = new Object[1];
		decryptString(Color.blue(0) + 3869, (char) KeyEvent.normalizeMetaState(0),
				(ViewConfiguration.getTouchSlop() >> 8) + 21, text);
		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG,
				((String) tag[0]).intern(),
				((String) text[0]).intern());

		// 2 * 1024 * 16 = 32768; a card reporting exactly that total memory is checked against one
		// public key, any other value against a second key, and both paths end in
		// originalityCheck.
		if (getTotalMemory() == 2 * 1024 * 16) {
			float minVolume = AudioTrack.getMinVolume();
			Object[] publicKey = new Object[1];
			decryptString(-16773326 - Color.rgb(0, 0, 0),
					(char) (Color.rgb(0, 0, 0) + 16811547),
					114 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), publicKey);
			return originalityCheck(((String) publicKey[0]).intern(), signature);
		}

		float scrollFriction = ViewConfiguration.getScrollFriction();
		Object[] publicKey = new Object[1];
		decryptString(4005 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
				(char) (ViewConfiguration.getTapTimeout() >> 16),
				Long.signum(SystemClock.elapsedRealtime()) + 113, publicKey);
		return originalityCheck(((String) publicKey[0]).intern(), signature);
	}

	/**
	 * Reads the card's signature data with readSignature and passes it, the public key string and
	 * the caller's signature to the secp224 verifier. It then logs a success or failure message
	 * after a fixed prefix and returns the verifier's result unchanged.
	 */
	boolean originalityCheck(String pubKey, byte[] signature) {

		boolean bResult = false;
		String message = null;
		byte[] iCode = readSignature();

		bResult = modulesObj
				.getCrypto()
				.getECDSASecp224CryptoGram()
				.verifySignature(
						pubKey,
						iCode,signature);
	
		if (!bResult) {
			Object[] text = new Object[1];
			decryptString(4164 - TextUtils.lastIndexOf("", '0'),
					(char) View.resolveSize(0, 0),
					TextUtils.indexOf("", "", 0) + 54, text);
			message = ((String) text[0]).intern();
		} else {
			bResult = true;
			Object[] text = new Object[1];
			decryptString(4118 - TextUtils.getCapsMode("", 0, 0),
					(char) (51992 - TextUtils.indexOf("", '0', 0)),
					Long.signum(SystemClock.elapsedRealtime()) + 46, text);
			message = ((String) text[0]).intern();
		}

		Object[] tag = new Object[1];
		decryptString(69 - Color.green(0),
				(char) (12720 - Long.signum(ViewConfiguration.getZoomControlsTimeout())),
				TextUtils.indexOf("", "") + 10, tag);
		Object[] prefix = new Object[1];
		decryptString(TextUtils.getCapsMode("", 0, 0) + 4219,
				(char) (29942 - TextUtils.indexOf("", "")),
				27 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), prefix);
		modulesObj.getLogger().log(
				ILogger.LogLevel.DEBUG,
				((String) tag[0]).intern(),
				((String) prefix[0]).intern() + message);

		return bResult;
	}
	
	@Override
	public void proximityCheck(IKeyData iKeyData, int refreshDelay) {
		// Only refresh delays 1 to 8 inclusive are accepted; 0, negatives or 9 fall through to the
		// UsageException in the else branch.
		if (refreshDelay > 0 && refreshDelay <= 8) {
			// A null key is tolerated only if the card is already authenticated.
			if (iKeyData == null && !mIsAuthenticated) {
				Object[] message = new Object[1];
				decryptString(4311 - TextUtils.indexOf("", '0'),
						(char) (24741 - View.MeasureSpec.getMode(0)),
						TextUtils.indexOf("", "") + 140, message);
				throw new UsageException(((String) message[0]).intern());
			}

			// Native and ISO authentication additionally require a key even when authenticated;
			// any other auth type runs the same sequence with whatever key was passed.
			if (mCurrentAuth == IDESFireEV1.AuthType.Native
					|| mCurrentAuth == IDESFireEV1.AuthType.ISO) {
				if (iKeyData == null) {
					Object[] message = new Object[1];
					decryptString(4451 - (byte) KeyEvent.getModifierMetaStateMask(),
							(char) (5949 - Long.signum(ExpandableListView.getPackedPositionForChild(0, 0))),
							89 - (ViewConfiguration.getScrollBarSize() >> 8), message);
					throw new UsageException(((String) message[0]).intern());
				}

				// The order matters: the prepare step stores the timing bytes and PPS1, which the
				// later check and verification steps run after.
				prepareProximityCheck();
				proximityCheck(refreshDelay);
				verifyPC(iKeyData);

			} else {
				prepareProximityCheck();
				proximityCheck(refreshDelay);
				verifyPC(iKeyData);
			}
		} else {
			Object[] message = new Object[1];
			decryptString(Long.signum(android.os.Process.getElapsedCpuTime()) + 4245,
					(char) (46103 - (android.os.Process.getThreadPriority(0) + 20 >> 6)),
					TextUtils.indexOf("", '0') + 67, message);
			throw new UsageException(((String) message[0]).intern());
		}

	}
	
	private void prepareProximityCheck() {
		
		// Command 0xF0 is sent in plain communication using the current command set.
		DESFireCommand cmd = new DESFireCommand((byte) 0xF0, IDESFireEV1.CommunicationType.Plain, mCmdSet);		
		DESFireResponse resp = new DESFireResponse(IDESFireEV1.CommunicationType.Plain, mCmdSet);
		transceive(cmd, resp);
		
		// The response is validated before its data is parsed below.
		invalidPCResponse(resp.getData(), (byte) 0xF0, resp.mSW1, resp.mSW2);
		
		byte[] data = resp.getData();
		
		// The layout depends on the command set. In Native, byte 0 is skipped and bytes 1 to 3 are
		// kept; in ISO, bytes 0 to 2 are kept. One extra byte, if present, is PPS1. For example, a
		// 5-byte Native response gives pps1 = data[4].
		switch(mCmdSet) {
		case Native: {
			// Arrays.copyOfRange zero-fills if data is shorter than 4 bytes, and throws if data is
			// empty because the start index 1 exceeds the length.
			optionAndPubRespTime = Arrays.copyOfRange(data, 1, 4);
			
			if(data.length > 4) {
				 pps1 = data[4];
				 isPPS1Present = true;
			}
			
			Object[] tag = new Object[1];
			decryptString(69 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
					(char) (Color.argb(0, 0, 0, 0) + 12719),
					ExpandableListView.getPackedPositionType(0L) + 10, tag);
			float maxVolume = AudioTrack.getMaxVolume();
			Object[] text = new Object[1];
			decryptString((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 4540,
					(char) (-1 - TextUtils.indexOf("", '0')),
					40 - TextUtils.getCapsMode("", 0, 0), text);
			modulesObj.getLogger().log(
					ILogger.LogLevel.DEBUG,
					((String) tag[0]).intern(),
					((String) text[0]).intern());			
			break;
		}

		case ISO: {
			// Here data of length 0 still copies three zero bytes, since the start index 0 equals
			// the length.
			optionAndPubRespTime = Arrays.copyOfRange(data, 0, 3);
			
			if(data.length > 3 ) {
				pps1 = data[3];
				isPPS1Present = true;
			}
			
			Object[] tag = new Object[1];
			decryptString(69 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
					(char) (12719 - (ViewConfiguration.getDoubleTapTimeout() >> 16)),
					11 - Long.compare(SystemClock.currentThreadTimeMillis(), -1L), tag);
			double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
			Object[] text = new Object[1];
			decryptString(4541 - TextUtils.indexOf("", "", 0, 0),
					(char) (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1),
					KeyEvent.normalizeMetaState(0) + 40, text);
			modulesObj.getLogger().log(
					ILogger.LogLevel.DEBUG,
					((String) tag[0]).intern(),
					((String) text[0]).intern());
			break;
		}
		}
		
		
	}

}
