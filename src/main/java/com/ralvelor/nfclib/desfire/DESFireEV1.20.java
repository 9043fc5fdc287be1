package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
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
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IUtility;

/** @hide
 * <code>DESFireEV1</code> is a class that represents a MIFARE DESFire EV1 IC.
 */

public class DESFireEV1 implements IDESFireEV1 {
	// Shared call counters, updated on each command
	private static int apduExchange;
	private static int AndroidApduHandler;

	final CustomModules modulesObj;
	final IUtility mUtility;

	// Selected ISO File Type
	DESFireConstants.SELECTED_ISO_FILE_TYPE mSelectedIsoFileType = DESFireConstants.SELECTED_ISO_FILE_TYPE.MF;

	// Selected DF
	int mSelectedApplication = -1;
	boolean mIsAuthenticated = false;

	/** @hide
	 *<code>isoSelectMasterFile</code> is a method for selecting Master file.<br>
	 * It selects entire MIFARE interactive system with DESFire IC.<br>
	 * 
	 * @throws InvalidResponseLengthException 
	 */
	@Override
	public void isoSelectMasterFile() 
	{
		try {
			ILogger logger = modulesObj.getLogger();
			float complexToFloat = TypedValue.complexToFloat(0);
			Object[] tagOut = new Object[1];
			decodeString(78 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
					Color.rgb(0, 0, 0) + 16777226,
					(char) (36048 - (ViewConfiguration.getPressedStateDuration() >> 16)), tagOut);
			String tag = ((String) tagOut[0]).intern();

			double quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
			int prefixOffset = (quartSecDegrees > 0.0 ? 1 : quartSecDegrees == 0.0 ? 0 : -1) + 7373;
			float minVolume = AudioTrack.getMinVolume();
			int prefixLength = 44 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
			char prefixKey = (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 29683);
			Object[] prefixOut = new Object[1];
			decodeString(prefixOffset, prefixLength, prefixKey, prefixOut);
			logger.log(ILogger.LogLevel.DEBUG, tag, ((String) prefixOut[0]).intern()
					+ mUtility.byteToHexString(new byte[]{}));

			byte[] response = modulesObj.getTransceive().apduExchange(new byte[]{});
			DESFireUtil.invalidResponseISO(response);

			mSelectedApplication = 0;
			mSelectedIsoFileType = DESFireConstants.SELECTED_ISO_FILE_TYPE.MF;
			setCurrentAuth(IDESFireEV1.AuthType.Native);
			mIsAuthenticated = false;

			long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
			Object[] successTagOut = new Object[1];
			decodeString(79 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
					TextUtils.indexOf("", '0', 0) + 11,
					(char) (Drawable.resolveOpacity(0, 0) + 36048), successTagOut);
			String successTag = ((String) successTagOut[0]).intern();
			int successOffset = 7416 - TextUtils.indexOf("", '0', 0, 0);
			double quartSecDegrees1 = CdmaCellLocation.convertQuartSecToDecDegrees(0);
			int successLength = 35 - (quartSecDegrees1 > 0.0 ? 1 : quartSecDegrees1 == 0.0 ? 0 : -1);
			Object[] successOut = new Object[1];
			decodeString(successOffset, successLength, (char) Color.green(0), successOut);
			logger.log(ILogger.LogLevel.DEBUG, successTag, ((String) successOut[0]).intern());
		} catch(ArrayIndexOutOfBoundsException e)  {
			long uptimeMillis = SystemClock.uptimeMillis();
			int messageOffset = 1161 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
			int messageLength = 19 - (ViewConfiguration.getScrollBarSize() >> 8);
			float maxVolume = AudioTrack.getMaxVolume();
			char messageKey = (char) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
			Object[] messageOut = new Object[1];
			decodeString(messageOffset, messageLength, messageKey, messageOut);
			throw new InvalidResponseLengthException(((String) messageOut[0]).intern());
		}
		int counter = AndroidApduHandler + 75;
		apduExchange = counter % 128;
		if (counter % 2 != 0) {
			counter = 52 / 0;
		}
	}

	/** @hide
	 * <code>isoSelectFile</code> is a method for selecting ISO file, by taking the File Identifier or Name and ISO File Type.<br>
	 * 
	 * @param IsoFileId
	 * @param isoFileType
	 * @throws InvalidResponseLengthException 
	 * @throws UsageException
	 */
	@Override
	public void isoSelectFile(byte[] IsoFileId, byte isoFileType)
	{
		int counter = AndroidApduHandler + 21;
		apduExchange = counter % 128;
		Object[] tagOut = new Object[1];
		decodeString(78 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
				(ViewConfiguration.getScrollDefaultDelay() >> 16) + 10,
				(char) (36048 - KeyEvent.normalizeMetaState(0)), tagOut);
		String tag = ((String) tagOut[0]).intern();
		try {
			if (getCommandSet() != CommandSet.ISO)	{
				Object[] messageOut = new Object[1];
				decodeString(7205 - TextUtils.getCapsMode("", 0, 0), TextUtils.getCapsMode("", 0, 0) + 34,
						(char) (-1 - (byte) KeyEvent.getModifierMetaStateMask()), messageOut);
				throw new UsageException(((String) messageOut[0]).intern());
			}
			if (IsoFileId == null) {
				int messageOffset = (KeyEvent.getMaxKeyCode() >> 16) + 7452;
				long uptimeMillis = SystemClock.uptimeMillis();
				int messageLength = 33 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
				char messageKey = (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
				Object[] messageOut = new Object[1];
				decodeString(messageOffset, messageLength, messageKey, messageOut);
				throw new UsageException(((String) messageOut[0]).intern());
			}
			ILogger logger = modulesObj.getLogger();
			Object[] prefixOut = new Object[1];
			decodeString((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 7484,
					33 - KeyEvent.getDeadChar(0, 0),
					(char) (MotionEvent.axisFromString("") + 13961), prefixOut);
			String prefix = ((String) prefixOut[0]).intern();
			int separatorOffset = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 7517;
			int separatorLength = 18 - (byte) KeyEvent.getModifierMetaStateMask();
			long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
			char separatorKey = (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1);
			Object[] separatorOut = new Object[1];
			decodeString(separatorOffset, separatorLength, separatorKey, separatorOut);
			logger.log(ILogger.LogLevel.DEBUG, tag,
					prefix + mUtility.byteToHexString(IsoFileId) + ((String) separatorOut[0]).intern() + isoFileType);

			byte[] isoSelectCommand = new byte[] { 0x00, (byte) 0xA4, isoFileType, 0x0C,
					(byte) IsoFileId.length };
			byte[] header = null;

			//specify the id in header (type 4 is taken as is, others reversed)
			if (isoFileType == 4) {
				counter = AndroidApduHandler + 47;
				apduExchange = counter % 128;
				if (counter % 2 != 0) {
					((Object) null).hashCode();
				}
				header = IsoFileId;
			} else {
				header = mUtility.reverseBytes(IsoFileId);
				counter = apduExchange + 9;
				AndroidApduHandler = counter % 128;
			}
			isoSelectCommand = mUtility.append(isoSelectCommand, header);

			long uptimeMillis = SystemClock.uptimeMillis();
			Object[] headerOut = new Object[1];
			decodeString(7317 - MotionEvent.axisFromString(""),
					(uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 16,
					(char) (ViewConfiguration.getLongPressTimeout() >> 16), headerOut);
			logger.log(ILogger.LogLevel.DEBUG, tag, ((String) headerOut[0]).intern()
					+ mUtility.byteToHexString(mUtility.reverseBytes(IsoFileId)));

			long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
			Object[] commandOut = new Object[1];
			decodeString(462 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
					Gravity.getAbsoluteGravity(0, 0) + 23,
					(char) Drawable.resolveOpacity(0, 0), commandOut);
			logger.log(ILogger.LogLevel.INFO, tag, ((String) commandOut[0]).intern()
					+ mUtility.byteToHexString(isoSelectCommand));

			byte[] response = modulesObj.getTransceive().apduExchange(isoSelectCommand);

			int responseOffset = 484 - (android.os.Process.myTid() >> 22);
			float minVolume = AudioTrack.getMinVolume();
			int responseLength = 20 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
			char responseKey = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
			Object[] responseOut = new Object[1];
			decodeString(responseOffset, responseLength, responseKey, responseOut);
			logger.log(ILogger.LogLevel.INFO, tag, ((String) responseOut[0]).intern()
					+ mUtility.byteToHexString(response));
			DESFireUtil.invalidResponseISO(response);

			//Update SelectedFileType and Auth Status, if the select is successful
			if(response.length >= 2) {
				updateSelectedFileTypeAndAuthStatus(isoFileType);
			}

			mSelectedApplication = -1;
			Object[] successOut = new Object[1];
			decodeString(AndroidCharacter.getMirror('0') + 7488,
					29 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
					(char) TextUtils.indexOf("", "", 0, 0), successOut);
			logger.log(ILogger.LogLevel.DEBUG, tag, ((String) successOut[0]).intern());
		} catch(ArrayIndexOutOfBoundsException e) {
			int messageOffset = 1160 - KeyEvent.normalizeMetaState(0);
			float scrollFriction = ViewConfiguration.getScrollFriction();
			int messageLength = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 18;
			long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
			char messageKey = (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
			Object[] messageOut = new Object[1];
			decodeString(messageOffset, messageLength, messageKey, messageOut);
			throw new InvalidResponseLengthException(((String) messageOut[0]).intern());
		}
		counter = AndroidApduHandler + 13;
		apduExchange = counter % 128;
	}
}
