package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IUtility;
import java.util.Arrays;

/**
 * Issues DESFire EV1 commands through transceive and caches the card UID after the first
 * authenticated read.
 */
public class DESFireEV1 implements IDESFireEV1 {
	
	final CustomModules modulesObj;
	final IUtility mUtility;
	/**
	 * Remains null until getCardUIDImpl first reads the UID successfully.
	 */
	private byte[] mUID = null;
	/**
	 * Checked only when no UID is cached yet.
	 */
	boolean mIsAuthenticated = false;
	private static int AndroidApduHandler;
	private static int apduExchange;

	/**@internal
	 * Reads the card version information.
	 *
	 * @return version data returned by the card
	 */
	byte[] getVersionHelper(IDESFireEV1.CommunicationType commSettingsTx, IDESFireEV1.CommunicationType commSettingsRx) {
		byte data[];
		try{
			byte cmd = (byte) 96;

			DESFireCommand apdu = new DESFireCommand(
					cmd,
					commSettingsTx,
					getCommandSet());

			DESFireResponse response = new DESFireResponse(
					commSettingsRx,
					getCommandSet());

			transceive(apdu, response);

			// The response is checked before its data is read and logged.
			response.invalidResponse();
			data = response.getData();

			ILogger logger = modulesObj.getLogger();
			long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
			Object[] tag = new Object[1];
			decodeString(Color.blue(0) + 78,
					9 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
					(char) (36048 - (android.os.Process.myPid() >> 22)), tag);
			float scrollFriction = ViewConfiguration.getScrollFriction();
			Object[] prefix = new Object[1];
			decodeString(2988 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
					ExpandableListView.getPackedPositionGroup(0L) + 19,
					(char) View.resolveSize(0, 0), prefix);
			logger.log(ILogger.LogLevel.DEBUG, ((String) tag[0]).intern(), ((String) prefix[0]).intern() + mUtility.byteToHexString(data));
		}
		catch(ArrayIndexOutOfBoundsException e){
			Object[] message = new Object[1];
			decodeString(KeyEvent.normalizeMetaState(0) + 1160,
					19 - (ViewConfiguration.getJumpTapTimeout() >> 16),
					(char) (ViewConfiguration.getWindowTouchSlop() >> 8), message);
			throw new InvalidResponseLengthException(((String) message[0]).intern());
		}
		int counter = apduExchange + 73;
		AndroidApduHandler = counter % 128;
		return data;
	}
	
	@Override
	public int getFreeMemory() 
	{
		int counter = AndroidApduHandler + 123;
		apduExchange = counter % 128;
		if (counter % 2 != 0) {
			getFreeMemoryHelper(CommunicationType.Plain, CommunicationType.Plain);
			throw null;
		}
		int freeMemory = getFreeMemoryHelper(CommunicationType.Plain, CommunicationType.Plain);
		counter = AndroidApduHandler + 109;
		apduExchange = counter % 128;
		if (counter % 2 != 0) {
			throw null;
		}
		return freeMemory;
	}
	
	/**
	 * Both directions are set by the caller. getFreeMemory passes Plain for each.
	 */
	int getFreeMemoryHelper(IDESFireEV1.CommunicationType commSettingsTx, IDESFireEV1.CommunicationType commSettingsRx) {

		int freeMemory;
		try{
			byte cmd = (byte) 110;
			
			DESFireCommand apdu = new DESFireCommand(
					cmd,
					commSettingsTx,
					getCommandSet());

			DESFireResponse response = new DESFireResponse(
					commSettingsRx,
					getCommandSet());

			transceive(apdu, response);

			response.invalidResponse(); 
			byte data[] = response.getData();

			ILogger logger = modulesObj.getLogger();
			Object[] tag = new Object[1];
			decodeString(View.MeasureSpec.getSize(0) + 78,
					TextUtils.getTrimmedLength("") + 10,
					(char) (36048 - (ViewConfiguration.getDoubleTapTimeout() >> 16)), tag);
			long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
			Object[] prefix = new Object[1];
			decodeString((ViewConfiguration.getKeyRepeatDelay() >> 16) + 3006,
					19 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
					(char) (TextUtils.indexOf("", '0') + 49131), prefix);
			logger.log(ILogger.LogLevel.DEBUG, ((String) tag[0]).intern(), ((String) prefix[0]).intern() + mUtility.byteToHexString(data));

			ILogger reversedLogger = modulesObj.getLogger();
			long uptimeMillis = SystemClock.uptimeMillis();
			float length = PointF.length(0.0F, 0.0F);
			float minVolume = AudioTrack.getMinVolume();
			Object[] reversedTag = new Object[1];
			decodeString((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 77,
					(length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 10,
					(char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 36048), reversedTag);
			Object[] reversedPrefix = new Object[1];
			decodeString(3006 - (ViewConfiguration.getTouchSlop() >> 8),
					(ViewConfiguration.getWindowTouchSlop() >> 8) + 19,
					(char) (49129 - TextUtils.lastIndexOf("", '0')), reversedPrefix);
			// A second debug line shows the same bytes reversed, next to the dump in received
			// order.
			reversedLogger.log(ILogger.LogLevel.DEBUG, ((String) reversedTag[0]).intern(), ((String) reversedPrefix[0]).intern() + mUtility.byteToHexString(mUtility.reverseBytes(data)));
			// Only the reversed copy is logged. The value is converted from data in the order it
			// was received.
			freeMemory = mUtility.bytesToInt(data);

		} 
		catch(ArrayIndexOutOfBoundsException e){
			Object[] message = new Object[1];
			decodeString(1160 - TextUtils.getOffsetAfter("", 0),
					(ViewConfiguration.getKeyRepeatTimeout() >> 16) + 19,
					(char) (ViewConfiguration.getMaximumFlingVelocity() >> 16), message);
			throw new InvalidResponseLengthException(((String) message[0]).intern());
		}
		int counter = AndroidApduHandler + 73;
		apduExchange = counter % 128;
		if (counter % 2 != 0) {
			throw null;
		}
		return freeMemory;
	}


	/**@internal
	 * Reads the card UID once authenticated and caches it.
	 * 
	 * @return card UID
	 */
	
	private byte[] getCardUIDImpl() {
		
		int counter = AndroidApduHandler + 15;
		int nextCounter = counter % 128;
		apduExchange = nextCounter;
		try{
			if (counter % 2 != 0) {
				int quotient = 40 / 0;
			}
			// The UID is read from the card only while mUID is null. Every later call returns the
			// same cached array without a card exchange, so callers receive the cached array
			// itself.
			if (mUID == null) {
				// Without a cached UID, this method needs a prior authentication. Otherwise it
				// throws UsageException before any command is sent.
				if (!mIsAuthenticated) {
					long elapsedRealtime = SystemClock.elapsedRealtime();
					Object[] message = new Object[1];
					decodeString(3025 - (ViewConfiguration.getJumpTapTimeout() >> 16),
							24 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
							(char) (TextUtils.indexOf("", '0', 0) + 1), message);
					throw new UsageException(((String) message[0]).intern());
				}

				byte cmd = (byte) 81;

				DESFireCommand apdu = new DESFireCommand(
						cmd,
						getCommandCommunicationMode(cmd),
						getCommandSet());

				DESFireResponse response = new DESFireResponse(
						CommunicationType.Enciphered,
						getCommandSet());
				// The enciphered reply is expected to carry 7 data bytes.
				response.setExpectedDataLength(7);

				this.transceive(apdu, response);
				response.invalidResponse();
				byte data[] = response.getData();

				ILogger logger = modulesObj.getLogger();
				Object[] tag = new Object[1];
				decodeString((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 78,
						10 - View.combineMeasuredStates(0, 0),
						(char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 36048), tag);
				long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
				Object[] prefix = new Object[1];
				decodeString(3049 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
						(ViewConfiguration.getMaximumFlingVelocity() >> 16) + 19,
						(char) View.getDefaultSize(0, 0), prefix);
				logger.log(ILogger.LogLevel.DEBUG, ((String) tag[0]).intern(), ((String) prefix[0]).intern() + mUtility.byteToHexString(data));

				// The cache is filled only after transceive and invalidResponse return normally,
				// so a failed exchange leaves mUID null and the next call retries.
				mUID = data;

				int fetchCounter = AndroidApduHandler + 75;
				apduExchange = fetchCounter % 128;
				if (fetchCounter % 2 != 0) {
					((Object) null).hashCode();
					throw null;
				}
				return data;
			}
			byte[] cachedUID = mUID;
			nextCounter += 67;
			AndroidApduHandler = nextCounter % 128;
			if (nextCounter % 2 == 0) {
				throw null;
			}
			return cachedUID;
			
		}catch(ArrayIndexOutOfBoundsException e){
			Object[] message = new Object[1];
			decodeString((ViewConfiguration.getEdgeSlop() >> 16) + 1160,
					Color.alpha(0) + 19,
					(char) (ViewConfiguration.getLongPressTimeout() >> 16), message);
			throw new InvalidResponseLengthException(((String) message[0]).intern());
		}

	}

	@Override
	public byte[] getFileIDs() 
	{
		byte data[];
		try{
			
			byte cmd = (byte) 111;

			DESFireCommand apdu = new DESFireCommand(
					cmd,
					CommunicationType.Plain,
					getCommandSet());

			// The reply is read as Plain, matching the command. The bytes are returned as
			// received.
			DESFireResponse response = new DESFireResponse(
					CommunicationType.Plain,
					getCommandSet());

			this.transceive(apdu, response);
			response.invalidResponse();
			data = response.getData();

			ILogger logger = modulesObj.getLogger();
			Object[] tag = new Object[1];
			decodeString(78 - Color.green(0),
					10 - TextUtils.indexOf("", "", 0, 0),
					(char) (36048 - View.combineMeasuredStates(0, 0)), tag);
			long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
			Object[] prefix = new Object[1];
			decodeString(Color.green(0) + 3067,
					18 - android.os.Process.getGidForName(""),
					(char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1), prefix);
			logger.log(ILogger.LogLevel.DEBUG, ((String) tag[0]).intern(), ((String) prefix[0]).intern() + mUtility.byteToHexString(data));
		}
		catch(ArrayIndexOutOfBoundsException e){
			float maxVolume = AudioTrack.getMaxVolume();
			long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
			Object[] message = new Object[1];
			decodeString(1161 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
					Drawable.resolveOpacity(0, 0) + 19,
					(char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1), message);
			throw new InvalidResponseLengthException(((String) message[0]).intern());
		}
		int counter = apduExchange + 7;
		AndroidApduHandler = counter % 128;
		return data;
	}

	@Override
	public int[] getISOFileIDs() 
	{
		try
		{
			
			byte cmd = (byte) 97;

			DESFireCommand apdu = new DESFireCommand(
					cmd,
					CommunicationType.Plain,
					getCommandSet());


			// Sent and read in Plain mode, the same as getFileIDs.
			DESFireResponse response = new DESFireResponse(
					CommunicationType.Plain,
					getCommandSet());

			this.transceive(apdu, response);
			response.invalidResponse();
			byte data[] = response.getData();

			ILogger logger = modulesObj.getLogger();
			float maxVolume = AudioTrack.getMaxVolume();
			Object[] tag = new Object[1];
			decodeString(AndroidCharacter.getMirror('0') + 30,
					10 - View.getDefaultSize(0, 0),
					(char) (36049 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)), tag);
			Object[] prefix = new Object[1];
			decodeString(Color.argb(0, 0, 0, 0) + 3086,
					(ViewConfiguration.getKeyRepeatDelay() >> 16) + 22,
					(char) (-1 - TextUtils.indexOf("", '0')), prefix);
			logger.log(ILogger.LogLevel.DEBUG, ((String) tag[0]).intern(), ((String) prefix[0]).intern() + mUtility.byteToHexString(data));
			/** Data contains array of 2 bytes */

			int[] dataInt = new int[data.length / 2];

			// dataInt holds data.length / 2 entries, rounded down, so a trailing odd byte is
			// dropped and an empty reply gives an empty array. For example, 5 bytes yield 2 IDs
			// built from bytes 0-1 and 2-3.
			for (int i = 0; i < dataInt.length; i++) {

				int loopCounter = AndroidApduHandler + 3;
				apduExchange = loopCounter % 128;
				// Each two-byte slice is converted on its own by bytesToInt, so the byte order of
				// every ID follows that utility.
				dataInt[i] = mUtility.bytesToInt(Arrays.copyOfRange(data,i * 2, (i * 2) + 2));

			}

			int counter = AndroidApduHandler + 119;
			apduExchange = counter % 128;
			if (counter % 2 != 0) {
				throw null;
			}
			return dataInt;
		}
		catch(ArrayIndexOutOfBoundsException e)
		{
			double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
			Object[] message = new Object[1];
			decodeString((convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 1160,
					View.getDefaultSize(0, 0) + 19,
					(char) Gravity.getAbsoluteGravity(0, 0), message);
			throw new InvalidResponseLengthException(((String) message[0]).intern());
		}
	}

}
