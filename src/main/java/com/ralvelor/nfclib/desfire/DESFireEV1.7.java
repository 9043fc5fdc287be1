package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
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
 * This class implements the DESFire EV1 Commands for the MIFARE DESFire cards.<br/>
 */
public class DESFireEV1 implements IDESFireEV1
{
	private static int apduExchange;
	private static int AndroidApduHandler = 1;

	// Modules object reference used to retrieve components such as the logger.
	final CustomModules modulesObj;
	final IUtility mUtility;

    /**
     * While this value is not 0, createApplication(byte[], EV1ApplicationKeySettings) and
     * getApplicationIDs() throw UsageException instead of talking to the card.
     */
    int mSelectedApplication = -1;

	/**
	 * This API is used to create an application on the DESFire card.</br>
	 * It can be used inside the MASTER application only.</br>
	 * 
	 * @param appId, an array of byte[] of length 3, specifying AppID
	 * @param appSettings, {@link EV1ApplicationKeySettings}, an object that would give Key parameters as inputs.
	 */
    @Override
	public void createApplication(byte[] appId, EV1ApplicationKeySettings appSettings)
	{
		int zero = 2 % 2;
		int offset = TextUtils.lastIndexOf("", '0', 0, 0) + 79;
		long elapsedRealtime = SystemClock.elapsedRealtime();
		int length = 11 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
		char key = (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 36048);
		Object[] decoded = new Object[1];
		decodeString(offset, length, key, decoded);
		String tag = ((String) decoded[0]).intern();
		offset = 2014 - TextUtils.getOffsetAfter("", 0);
		float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		length = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 29;
		key = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
		decoded = new Object[1];
		decodeString(offset, length, key, decoded);
		// appSettings is serialized for this log line before any argument check runs, so it must
		// not be null.
		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, tag, ((String) decoded[0]).intern() + mUtility.byteToHexString(appSettings.toByteArray()));
		// The null check has to come before the length check, because the length check
		// dereferences appId.
		if (appId == null)
		{
			offset = android.os.Process.getGidForName("") + 2322;
			long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
			length = (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 42;
			key = (char) (ViewConfiguration.getTapTimeout() >> 16);
			decoded = new Object[1];
			decodeString(offset, length, key, decoded);
			throw new UsageException(((String) decoded[0]).intern());
		}
		// An AID is exactly three bytes. Any other length is rejected before anything is sent.
		if (appId.length != 3)
		{
			offset = 2083 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
			length = 38 - View.combineMeasuredStates(0, 0);
			key = (char) (64977 - View.getDefaultSize(0, 0));
			decoded = new Object[1];
			decodeString(offset, length, key, decoded);
			throw new UsageException(((String) decoded[0]).intern());
		}
		
		// An application can only be created while the MASTER application is selected. Otherwise a
		// UsageException is thrown and nothing is sent.
		if (mSelectedApplication == 0)
		{
			// The payload sent with 0xCA is the 3-byte AID followed directly by the serialized key
			// settings.
			createApplication(mUtility.append(new byte[][] {appId ,appSettings.toByteArray()}));
			int counter = AndroidApduHandler + 83;
			apduExchange = counter % 128;
			if (counter % 2 != 0)
			{
				int trap = 74 / 0;
			}
		}
		else
		{
			offset = 2121 - (android.os.Process.myTid() >> 22);
			length = 64 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
			key = (char) View.getDefaultSize(0, 0);
			decoded = new Object[1];
			decodeString(offset, length, key, decoded);
			throw new UsageException(((String) decoded[0]).intern());
		}
	}
	
	/**
	 * This sends the CreateApplication command (0xCA) with a payload that is already assembled.
	 * The caller has already checked the AID length and that the MASTER application is selected.
	 */
	private void createApplication(byte[] settings)
	{
		int zero = 2 % 2;
		try {
		CommunicationType type = getCommandCommunicationMode((byte) 0xCA);
        /* Construct a DESFireCommand object with all the information required to send it. */
		DESFireCommand command = new DESFireCommand((byte) 0xCA, settings, type, getCommandSet());
		
        /* Construct a DESFireResponse object with all the information required to receive the return data. */
         type = CommunicationType.MACed;
         // The response is always read as MACed, whatever mode getCommandCommunicationMode returns
         // for the 0xCA command.
         DESFireResponse response = new DESFireResponse(type, getCommandSet());
         
		/* Transceive the bytes. */
		transceive(command, response);
        
		
		/* Check if the response received from the DESFire card is valid. */
		response.invalidResponse();
		
		int offset = 78 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
		int length = 10 - KeyEvent.getDeadChar(0, 0);
		long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
		char key = (char) (36049 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
		Object[] decoded = new Object[1];
		decodeString(offset, length, key, decoded);
		String tag = ((String) decoded[0]).intern();
		float complexToFloat = TypedValue.complexToFloat(0);
		offset = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 2362;
		length = (ViewConfiguration.getScrollBarSize() >> 8) + 35;
		key = (char) (45489 - (ViewConfiguration.getFadingEdgeLength() >> 16));
		decoded = new Object[1];
		decodeString(offset, length, key, decoded);
		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, tag, ((String) decoded[0]).intern());
		
		} 
		catch (ArrayIndexOutOfBoundsException e) {
			// An out-of-range array index during the exchange or the checks is reported to the
			// caller as InvalidResponseLengthException. Other exceptions are not caught and pass
			// through unchanged.
			int offset = View.resolveSize(0, 0) + 1160;
			int length = 19 - TextUtils.getCapsMode("", 0, 0);
			float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
			char key = (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
			Object[] decoded = new Object[1];
			decodeString(offset, length, key, decoded);
			throw new InvalidResponseLengthException(((String) decoded[0]).intern());
		}
		int counter = apduExchange + 57;
		AndroidApduHandler = counter % 128;
		int parity = counter % 2;
	}
	
	/**
	 * This API is used to delete the application stored on DESFire card.</br>
	 * 
	 * @param appId, an integer, specifying AppID.
	 */
    @Override
	public void deleteApplication(int appId)
	{
		int zero = 2 % 2;
		int offset = Color.red(0) + 78;
		float minVolume = AudioTrack.getMinVolume();
		int length = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 10;
		char key = (char) (Color.argb(0, 0, 0, 0) + 36048);
		Object[] decoded = new Object[1];
		decodeString(offset, length, key, decoded);
		String tag = ((String) decoded[0]).intern();
		offset = 2397 - TextUtils.getTrimmedLength("");
		length = 36 - TextUtils.lastIndexOf("", '0');
		key = (char) (ViewConfiguration.getDoubleTapTimeout() >> 16);
		decoded = new Object[1];
		decodeString(offset, length, key, decoded);
		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, tag, ((String) decoded[0]).intern() + appId);
		try
		{
			// The int AID is converted to three bytes and routed through the byte[] overload. That
			// way the length check and the MASTER AID refusal apply to both entry points.
			deleteApplication(mUtility.intToBytes(appId, 3));
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			// Index errors raised while deleting are reported as InvalidResponseLengthException. A
			// UsageException from argument checks in the byte[] overload reaches the caller
			// unchanged.
			offset = 1160 - ExpandableListView.getPackedPositionType(0L);
			length = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 19;
			key = (char) TextUtils.getCapsMode("", 0, 0);
			decoded = new Object[1];
			decodeString(offset, length, key, decoded);
			throw new InvalidResponseLengthException(((String) decoded[0]).intern());
		}
		int counter = apduExchange + 73;
		AndroidApduHandler = counter % 128;
		if (counter % 2 == 0)
		{
			int trap = 3 / 0;
		}
	}
	
	/**
	 * This API is used to delete the application stored on DESFire card.</br>
	 * The MASTER application (AppID 000000) cannot be deleted.</br>
	 * 
	 * @param appId, an array of byte[] of length 3, specifying AppID.
	 */
    @Override
	public void deleteApplication(byte[] appId)
	{
		int zero = 2 % 2;
		int counterBase = apduExchange;
		int counter = counterBase + 99;
		AndroidApduHandler = counter % 128;
		int parity = counter % 2;
		try
		{
			// UsageException is thrown inside the try block, but the catch only handles
			// ArrayIndexOutOfBoundsException, so the UsageException still reaches the caller
			// unchanged.
			if (appId == null)
			{
				int offset = 2434 - Color.alpha(0);
				int length = TextUtils.lastIndexOf("", '0', 0, 0) + 42;
				char key = (char) KeyEvent.normalizeMetaState(0);
				Object[] decoded = new Object[1];
				decodeString(offset, length, key, decoded);
				throw new UsageException(((String) decoded[0]).intern());
			}
			// A null appId is excluded above, so only the length is checked here. Exactly three
			// bytes are required.
			if (appId.length != 3)
			{
				int offset = TextUtils.lastIndexOf("", '0', 0) + 2476;
				int length = View.MeasureSpec.getSize(0) + 38;
				float scrollFriction = ViewConfiguration.getScrollFriction();
				char key = (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 27759);
				Object[] decoded = new Object[1];
				decodeString(offset, length, key, decoded);
				throw new UsageException(((String) decoded[0]).intern());
			}
			else if (appId[0] == (byte)0x00)
			{
				counterBase += 83;
				AndroidApduHandler = counterBase % 128;
				int innerParity = counterBase % 2;
				// Only the all-zero AID, the MASTER application, is refused here. AIDs that merely
				// start with 0x00, such as 00 00 01, go on to be sent.
				if ((appId[1] == (byte)0x00) && (appId[2] == (byte)0x00))
				{
					float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
					int offset = 2513 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
					int length = 31 - TextUtils.indexOf("", '0', 0);
					char key = (char) ((android.os.Process.myPid() >> 22) + 7835);
					Object[] decoded = new Object[1];
					decodeString(offset, length, key, decoded);
					throw new UsageException(((String) decoded[0]).intern());
				}
			}
			
			// DeleteApplication (0xDA) sends the 3-byte AID as its only payload. Unlike create,
			// the response is read in the same mode as the command.
			CommunicationType type = getCommandCommunicationMode((byte) 0xDA);
	        /* Construct a DESFireCommand object with all the information required to send it. */
			DESFireCommand command = new DESFireCommand((byte) 0xDA, appId, type, getCommandSet());
		
	        /* Construct a DESFireResponse object with all the information required to receive the return data. */
			 type = getCommandCommunicationMode((byte) 0xDA);
	         DESFireResponse response = new DESFireResponse(type, getCommandSet());
	         
			/* Transceive the bytes. */
			transceive(command, response);

			/* Check if the response received from the DESFire card is valid. */
			response.invalidResponse();
			
			int offset = TextUtils.indexOf("", '0') + 79;
			long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
			int length = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 9;
			char key = (char) (AndroidCharacter.getMirror('0') + 36000);
			Object[] decoded = new Object[1];
			decodeString(offset, length, key, decoded);
			String tag = ((String) decoded[0]).intern();
			offset = (android.os.Process.myPid() >> 22) + 2545;
			float minVolume = AudioTrack.getMinVolume();
			length = 41 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
			float maxVolume = AudioTrack.getMaxVolume();
			key = (char) (64251 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
			decoded = new Object[1];
			decodeString(offset, length, key, decoded);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, tag, ((String) decoded[0]).intern());
			
			}
			catch (ArrayIndexOutOfBoundsException e)
			{
				int offset = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 1160;
				int length = Color.green(0) + 19;
				char key = (char) (TextUtils.lastIndexOf("", '0') + 1);
				Object[] decoded = new Object[1];
				decodeString(offset, length, key, decoded);
				throw new InvalidResponseLengthException(((String) decoded[0]).intern());
			}
	}
	
	/**
	 * This API is used to fetch the list of all the AppIDs available on card, inside MASTER application.</br>
	 * assumption is MASTER is selected, otherwise it will throw an exception.</br>
	 * 
	 * @return an array of integers, specifying the list of AppIDs.
	 */
    @Override
	public int [] getApplicationIDs() 
	{
		int zero = 2 % 2;
		try {
		// Listing AIDs requires the MASTER application to be selected. In any other state a
		// UsageException is thrown and no command is sent.
		if(mSelectedApplication == 0)
		{
		CommunicationType type = getCommandCommunicationMode((byte) 0x6A);
        /* Construct a DESFireCommand object with all the information required to send it. */
		DESFireCommand command = new DESFireCommand((byte) 0x6A, type, getCommandSet()); 
		
           /* Construct a DESFireResponse object with all the information required to receive the return data. */
          type = getCommandCommunicationMode((byte) 0x6A);
         DESFireResponse response = new DESFireResponse(type, getCommandSet());
         
		/* Transceive the bytes. */
		transceive(command, response);
        
		
		/* Check if the response received from the DESFire card is valid. */
		response.invalidResponse();
		
		byte [] temp = response.getData();
		
		// Each AID in the response takes three bytes, so the count is the data length divided by 3
		// and any trailing partial AID is dropped. For example, 7 data bytes give 2 AIDs and the
		// last byte is ignored, and empty data gives an empty array.
		int [] resultSet = new int[temp.length/3];
		
		int multiplier = 0;
		
			for (int i = 0; i < resultSet.length; i++) 
			{
				int counter = apduExchange + 93;
				AndroidApduHandler = counter % 128;
				int parity = counter % 2;
				// AID i is read from bytes [3i, 3i+3) of the response. For example, i = 2 reads
				// bytes 6, 7 and 8.
				resultSet[i] = mUtility.bytesToInt(Arrays.copyOfRange(temp,multiplier , (multiplier+3)));
				multiplier+=3;
				counter = apduExchange + 85;
				AndroidApduHandler = counter % 128;
				parity = counter % 2;
			}
		int offset = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 78;
		int length = 10 - (android.os.Process.myPid() >> 22);
		char key = (char) (36047 - ExpandableListView.getPackedPositionChild(0L));
		Object[] decoded = new Object[1];
		decodeString(offset, length, key, decoded);
		String tag = ((String) decoded[0]).intern();
		offset = 2647 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
		length = (ViewConfiguration.getPressedStateDuration() >> 16) + 26;
		key = (char) (Drawable.resolveOpacity(0, 0) + 58476);
		decoded = new Object[1];
		decodeString(offset, length, key, decoded);
		// The raw response bytes are logged in hex, not the parsed AIDs.
		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, tag, ((String) decoded[0]).intern() + mUtility.byteToHexString(temp));
		return resultSet;
		}
		else 
		{
			int offset = ImageFormat.getBitsPerPixel(0) + 2587;
			int length = KeyEvent.normalizeMetaState(0) + 61;
			long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
			char key = (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 1);
			Object[] decoded = new Object[1];
			decodeString(offset, length, key, decoded);
			throw new UsageException(((String) decoded[0]).intern());
		}
		} 
		catch (ArrayIndexOutOfBoundsException e)
		{
			// An index past the end of the response data is reported as
			// InvalidResponseLengthException. The UsageException thrown when MASTER is not
			// selected is not caught and reaches the caller.
			int offset = (ViewConfiguration.getEdgeSlop() >> 16) + 1160;
			float complexToFloat = TypedValue.complexToFloat(0);
			int length = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 19;
			char key = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
			Object[] decoded = new Object[1];
			decodeString(offset, length, key, decoded);
			throw new InvalidResponseLengthException(((String) decoded[0]).intern());
		}
	}
}
