package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IUtility;

public class DESFireEV1 implements IDESFireEV1 {

	private static int apduExchange;
	private static int AndroidApduHandler;

	final IUtility mUtility;
	final CustomModules modulesObj;


    /**
     * {@inheritDoc}
     */
    @Override
	public void changeFileSettings(int fileNo, DESFireFile.FileSettings fileSetting) {
		int counter = AndroidApduHandler + 125;
		apduExchange = counter % 128;
		boolean odd = counter % 2 != 0;

		try {
	    	// The current settings are read before anything is sent, because they decide the
	    	// communication mode, and a null result stops the call with a UsageException.
	    	DESFireFile.FileSettings oldSettings = getFileSettings(fileNo);
	    	if (odd) {
	    		int trap = 4 / 0;
	    	}
	    	if(oldSettings == null) {
	    		Object[] message = new Object[1];
	    		decodeString(4063 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), TextUtils.lastIndexOf("", '0') + 30, (char) (TextUtils.lastIndexOf("", '0', 0) + 1), message);
	    		throw new UsageException(((String) message[0]).intern());
	    	}

	    	byte[] fileSettingsByteArray = generateFileSettingsBitMapForChangeFileSettings(fileSetting);

	    	// log tag and message parts are stored encoded
	    	Object[] tag = new Object[1];
	    	decodeString(Gravity.getAbsoluteGravity(0, 0) + 78, TextUtils.getTrimmedLength("") + 10, (char) (36048 - Color.green(0)), tag);
	    	long uptimeMillis = SystemClock.uptimeMillis();
	    	Object[] prefix = new Object[1];
	    	decodeString(TextUtils.getOffsetBefore("", 0) + 4092, 41 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1), (char) (AndroidCharacter.getMirror('0') + 40525), prefix);
	    	String prefixText = ((String) prefix[0]).intern();
	    	Object[] separator = new Object[1];
	    	decodeString(4132 - (android.os.Process.myTid() >> 22), 16 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), (char) Color.green(0), separator);
			// This logs the file number and the dumped bytes of the new settings before the
			// command goes out.
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, ((String) tag[0]).intern(), prefixText + fileNo + ((String) separator[0]).intern() + mUtility.dumpBytes(fileSettingsByteArray));

			IDESFireEV1.CommunicationType commType = CommunicationType.Enciphered;
			// The mode comes from the file's current access rights, not the new ones: a stored
			// change-access value of 14 sends the command plain, and any other value sends it
			// enciphered.
			if(oldSettings.changeAccess == 14) {
				int plainCounter = AndroidApduHandler + 109;
				apduExchange = plainCounter % 128;
				commType = CommunicationType.Plain;
			}

			// Only the low 8 bits of fileNo are sent, so 0x105 goes out as 0x05.
			byte[] params = {(byte) fileNo};

			DESFireCommand command = new DESFireCommand((byte) 0x5F, params, fileSettingsByteArray,commType,getCommandSet());
			// The reply is always parsed in plain mode, whichever mode the command used.
			DESFireResponse response = new DESFireResponse(CommunicationType.Plain,getCommandSet());
			transceive(command,response);
			// This runs on the reply right after the exchange, before the second debug log.
			response.invalidResponse();

			Object[] passTag = new Object[1];
			decodeString(78 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), Gravity.getAbsoluteGravity(0, 0) + 10, (char) (36048 - TextUtils.indexOf("", "")), passTag);
			String passTagText = ((String) passTag[0]).intern();
			float scrollFriction = ViewConfiguration.getScrollFriction();
			int passLength = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 34;
			long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
			Object[] passMessage = new Object[1];
			decodeString(View.resolveSizeAndState(0, 0, 0) + 4148, passLength, (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 1), passMessage);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, passTagText, ((String) passMessage[0]).intern());
		} catch (ArrayIndexOutOfBoundsException e) {
			Object[] message = new Object[1];
			decodeString(1160 - View.MeasureSpec.makeMeasureSpec(0, 0), 19 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), (char) (ViewConfiguration.getTapTimeout() >> 16), message);
			throw new InvalidResponseLengthException(((String) message[0]).intern());
		}
	}

	/**
	 * This serializes the new settings with FileSettings.toByteArray, and the result becomes the
	 * command data.
	 */
	byte[] generateFileSettingsBitMapForChangeFileSettings(DESFireFile.FileSettings fileSetting) {
		int counter = apduExchange + 83;
		AndroidApduHandler = counter % 128;
		boolean even = counter % 2 == 0;
		byte[] bitMap = DESFireFile.FileSettings.toByteArray(fileSetting);
		if (even) {
			int trap = 45 / 0;
		}
		counter = AndroidApduHandler + 115;
		apduExchange = counter % 128;
		return bitMap;
	}
}
