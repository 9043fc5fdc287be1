/*
 * Creates a card application through a two-part 0xC9 command and builds the MAC input for such a
 * creation. Both public creation methods check their arguments, pack the application ID, slot
 * settings, quota and key settings into one payload, and pass it with a key and IV to a shared
 * helper. The helper sends the payload in plain frames, then sends the key and IV under a 0xAF
 * continuation command. The MAC it adds depends on the authentication state held in the fields and
 * in mCurrentAuth. The MAC generator packs the same fields after a 0xC9 byte and hands them to
 * generateMISmartAppMACHelper.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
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
import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;

public class DESFireEV2 extends DESFireEV1 implements IDESFireEV2 {
	private static int sequenceCounter;
	private static int sequenceSeed;
	/**
	 * Chooses which MAC the helper builds: when true, the command counter and transaction
	 * identifier go into the MAC input.
	 */
	boolean mIsEv2Authenticated = false;
	/**
	 * Added after the counter in the MAC input when mIsEv2Authenticated is true.
	 */
	protected byte[] mTranscationIdentifier = null;
	/**
	 * Written as two bytes through intToBytes(mCommandCounter, 2) when building the MAC input.
	 */
	protected int mCommandCounter = 0;

	/**
	 * The appId parameter receives the whole packed payload from the public methods, not only the
	 * application ID. The payload is sent first and the key data second, so the second part's MAC
	 * can cover both.
	 */
	protected void createMISmartApplicationHelper(byte[] appId, byte[] appKey,
			byte[] iv) {
		// log tag and messages are decoded at run time
		Object[] decoded = new Object[1];
		long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
		// decryptString places its result in decoded[0], and every log text and error text in this
		// class is read from that slot after the call.
		decryptString((packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 69,
				(char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 12719),
				10 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), decoded);
		String tag = ((String) decoded[0]).intern();

		// Both key and IV are checked here, before any frame reaches the card, so a missing value
		// never leaves a half-sent command. The payload itself is not checked.
		if (appKey == null || iv == null) {
			long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
			decryptString(1968 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
					(char) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 23813),
					AndroidCharacter.getMirror('0') + 9, decoded);
			throw new UsageException(((String) decoded[0]).intern());
		}

		// This copy with the opcode in front is used only for the debug log. The command object
		// below takes the opcode and payload separately.
		byte[] cmdData = mUtility.append((byte) 0xC9, appId);

		float complexToFloat = TypedValue.complexToFloat(0);
		float minVolume = AudioTrack.getMinVolume();
		decryptString((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 2025,
				(char) (-16777216 - Color.rgb(0, 0, 0)),
				59 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), decoded);
		String label = ((String) decoded[0]).intern();
		long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
		decryptString(2084 - ExpandableListView.getPackedPositionType(0L),
				(char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
				-(packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1), decoded);
		String separator = ((String) decoded[0]).intern();

		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, tag, 
				label + cmdData.length + separator + mUtility.dumpBytes(cmdData));

		byte[] resp;
		DESFireCommand cmd = new DESFireCommand((byte) 0xC9, appId,
				IDESFireEV1.CommunicationType.Plain, getCommandSet());
		DESFireResponse response = new DESFireResponse(
				IDESFireEV1.CommunicationType.Plain, getCommandSet());

		// Each pass sends one frame, limited by maxAPDULength and piccFrameSize, and appends the
		// card's reply, until the command has no frames left.
		while (cmd.hasAdditionalFrame()) {
			resp = modulesObj.getTransceive().apduExchange(
					cmd.getFrameDESFireEV2(this.maxAPDULength,
							this.piccFrameSize));
			response.addFrame(resp);
		}

		response.invalidResponse();

		long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
		decryptString(ExpandableListView.getPackedPositionType(0L) + 2085,
				(char) View.getDefaultSize(0, 0),
				80 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1), decoded);
		label = ((String) decoded[0]).intern();

		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, tag, 
				label + mUtility.dumpBytes(response.getData()));

		// The continuation data is the key followed by the IV. For example, a 16-byte key and a
		// 16-byte IV give a 32-byte block, and 32 is the length logged below.
		byte[] data = mUtility.append(new byte[][] { appKey, iv });

		decryptString((KeyEvent.getMaxKeyCode() >> 16) + 2164,
				(char) (11196 - Color.red(0)),
				TextUtils.lastIndexOf("", '0') + 74, decoded);
		label = ((String) decoded[0]).intern();
		decryptString((ViewConfiguration.getPressedStateDuration() >> 16) + 2084,
				(char) ((byte) KeyEvent.getModifierMetaStateMask() + 1),
				1 - TextUtils.indexOf("", "", 0, 0), decoded);
		separator = ((String) decoded[0]).intern();

		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, tag, 
				label + data.length);

		byte[] mac = null;

		// The MAC input is the opcode, the two-byte counter, the transaction identifier, the
		// payload and then the key data. This order has to match what calculateMac and the card
		// expect.
		if(mIsEv2Authenticated) {
			byte[] macData = mUtility.append((byte) 0XC9, new byte[][] { mUtility.intToBytes(
					mCommandCounter, 2), mTranscationIdentifier, appId, data });

			long packedPositionForGroup1 = ExpandableListView.getPackedPositionForGroup(0);
			long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
			decryptString(2237 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
					(char) (packedPositionForGroup1 < 0L ? -1 : packedPositionForGroup1 == 0L ? 0 : 1),
					72 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1), decoded);
			label = ((String) decoded[0]).intern();
			float pointLength = PointF.length(0.0F, 0.0F);
			decryptString(TextUtils.lastIndexOf("", '0', 0) + 2309,
					(char) (49942 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1)),
					50 - AndroidCharacter.getMirror('0'), decoded);
			separator = ((String) decoded[0]).intern();

			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, tag, 
					label + macData.length);

			// Only this branch fills mac. Otherwise it stays null when appended below.
			mac = calculateMac(macData);

			long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
			decryptString(2311 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
					(char) (ViewConfiguration.getFadingEdgeLength() >> 16),
					Color.alpha(0) + 75, decoded);
			label = ((String) decoded[0]).intern();
			long elapsedRealtime = SystemClock.elapsedRealtime();
			decryptString(2309 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
					(char) (TextUtils.indexOf("", '0', 0) + 49943),
					(android.os.Process.myPid() >> 22) + 2, decoded);
			separator = ((String) decoded[0]).intern();

			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, tag, 
					label + mac.length + separator + mUtility.dumpBytes(mac));
		} else if (mCurrentAuth != AuthType.Native) {
			byte[] macData = mUtility.append((byte) 0XC9, new byte[][] { appId, data });

			float minVolume1 = AudioTrack.getMinVolume();
			decryptString(ExpandableListView.getPackedPositionType(0L) + 2385,
					(char) ((minVolume1 > 0.0F ? 1 : minVolume1 == 0.0F ? 0 : -1) + 27595),
					49 - ImageFormat.getBitsPerPixel(0), decoded);
			label = ((String) decoded[0]).intern();
			float pointLength = PointF.length(0.0F, 0.0F);
			decryptString((ViewConfiguration.getWindowTouchSlop() >> 8) + 2084,
					(char) (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1),
					-android.os.Process.getGidForName(""), decoded);
			separator = ((String) decoded[0]).intern();

			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, tag, 
					label + macData.length);

			mIV = calculateCompleteMac(macData);
		}

		// The MAC, when there is one, comes after the key and IV, so it is sent last.
		data = mUtility.append(new byte[][] { data, mac });

		// 0xAF carries the second part of the same creation command. It is marked MACed and
		// flagged as incomplete MAC data, because the MAC above also covered the payload sent
		// earlier.
		cmd = new DESFireCommand((byte) 0xAF, data,
				IDESFireEV1.CommunicationType.MACed, this.mCmdSet);
		cmd.mIsMacDataIncomplete = true;

		response = new DESFireResponse(
				IDESFireEV1.CommunicationType.Plain, this.mCmdSet);
		// Unlike the first part, this exchange goes through transceive with a single response
		// object.
		transceive(cmd, response);
		response.invalidResponse();

		long zoomControlsTimeout1 = ViewConfiguration.getZoomControlsTimeout();
		// This final debug message is logged only after the second response passes
		// invalidResponse.
		decryptString((ViewConfiguration.getLongPressTimeout() >> 16) + 2435,
				(char) (Gravity.getAbsoluteGravity(0, 0) + 33443),
				(zoomControlsTimeout1 < 0L ? -1 : zoomControlsTimeout1 == 0L ? 0 : 1) + 45, decoded);

		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, tag, 
				((String) decoded[0]).intern());
	}

	/* creates an MI smart application */
	@Override
	public void createMISmartApplication(byte[] aid,
			EV2ApplicationKeySettings keyset,
			MISmartApplicationSettings misSettings, byte[] appMasterKey,
			byte[] appMasterIV) {

		// Packing order: application ID, DAM slot number, one byte of slot version, quota limit,
		// then the key settings bytes. The helper sends these bytes as they are.
		byte[] commands = mUtility.append(new byte[][] { aid, misSettings.getDamSlotNo(),
				new byte[] { misSettings.getDamSlotVersion() },
				misSettings.getQuotaLimit(), keyset.toByteArray() });

		createMISmartApplicationHelper(commands, appMasterKey, appMasterIV);
	}

	@Override
	public void createMISmartApplication(byte[] aid,
			EV2ApplicationKeySettings keyset,
			MISmartApplicationSettings misSettings, byte[] appMasterKey,
			byte[] appMasterIV, byte[] isofileID, byte[] isoDFName) {
		Object[] decoded = new Object[1];

		// The ISO variant needs the key settings to declare an ISO file identifier, and a non-null
		// two-byte identifier. A DF name may be null or up to 16 bytes, so a 17-byte name throws
		// UsageException.
		if (keyset.isIsoFileIdentifierPresent() == false) {
			float pointLength = PointF.length(0.0F, 0.0F);
			decryptString(2481 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1),
					(char) (View.MeasureSpec.getMode(0) + 7322),
					66 - TextUtils.getTrimmedLength(""), decoded);
			throw new UsageException(((String) decoded[0]).intern());
		}
		if (isofileID == null) {
			float maxVolume = AudioTrack.getMaxVolume();
			decryptString(TextUtils.indexOf("", '0', 0, 0) + 2548,
					(char) (2862 - (ViewConfiguration.getTapTimeout() >> 16)),
					(maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 27, decoded);
			throw new UsageException(((String) decoded[0]).intern());
		}
		if (isofileID.length != 2) {
			float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
			decryptString(2575 - View.MeasureSpec.getMode(0),
					(char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
					43 - MotionEvent.axisFromString(""), decoded);
			throw new UsageException(((String) decoded[0]).intern());
		}
		if (isoDFName != null && isoDFName.length > 16) {
			float pointLength = PointF.length(0.0F, 0.0F);
			decryptString(2619 - Color.argb(0, 0, 0, 0),
					(char) (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1),
					53 - (ViewConfiguration.getTapTimeout() >> 16), decoded);
			throw new UsageException(((String) decoded[0]).intern());
		}

		// Same order as the basic variant, with the ISO file identifier and DF name appended at
		// the end.
		byte[] commands = mUtility.append(new byte[][] { aid, misSettings.getDamSlotNo(),
				new byte[] { misSettings.getDamSlotVersion() },
				misSettings.getQuotaLimit(), keyset.toByteArray(), isofileID,
				isoDFName });

		createMISmartApplicationHelper(commands, appMasterKey, appMasterIV);
	}

	@Override
	public byte[] generateMISmartAppMAC(byte[] DFAppID,
			EV2ApplicationKeySettings keyset,
			MISmartApplicationSettings misSettings, byte[] appKey,
			IKeyData keyToUse, KeyType keyType) {
		Object[] decoded = new Object[1];

		// DFAppID must be non-null and exactly 3 bytes, and appKey exactly 32 bytes. For example,
		// a 16-byte key throws UsageException before any MAC work.
		if (DFAppID == null) {
			decryptString(2672 - (android.os.Process.myPid() >> 22),
					(char) (62850 - (android.os.Process.myPid() >> 22)),
					38 - View.resolveSizeAndState(0, 0, 0), decoded);
			throw new UsageException(((String) decoded[0]).intern());
		}
		if (DFAppID.length != 3) {
			decryptString(2710 - (ViewConfiguration.getTapTimeout() >> 16),
					(char) (40514 - TextUtils.lastIndexOf("", '0', 0)),
					38 - Color.blue(0), decoded);
			throw new UsageException(((String) decoded[0]).intern());
		}
		if (appKey.length != 32) {
			float maxVolume = AudioTrack.getMaxVolume();
			decryptString(2749 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
					(char) (android.os.Process.getGidForName("") + 38016),
					36 - ImageFormat.getBitsPerPixel(0), decoded);
			throw new UsageException(((String) decoded[0]).intern());
		}

		// Unlike the creation payload, this buffer starts with the 0xC9 opcode and ends with
		// appKey, after the same slot, quota and key settings fields.
		byte[] commands = mUtility.append((byte) 0xC9, new byte[][] { DFAppID,
				misSettings.getDamSlotNo(),
				new byte[] { misSettings.getDamSlotVersion() },
				misSettings.getQuotaLimit(), keyset.toByteArray(), appKey });
		// The packed buffer, the key and the key type go to the helper, and its MAC is returned
		// unchanged.
		byte[] MAC = generateMISmartAppMACHelper(commands, keyToUse, keyType);
		return MAC;
	}
}
