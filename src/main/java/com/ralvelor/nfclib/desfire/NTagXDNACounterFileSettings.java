/*
 * Holds a counter file's communication type, its four access rights and a value, and serializes
 * only the value bytes through toByteArray.
 */
package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.ILogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class NTagXDNACounterFileSettings {

	private static final String TAG = NTagXDNACounterFileSettings.class.getName();
	static ILogger mLogger;

	byte[] mResult, value;
	IDESFireEV1.CommunicationType communicationType;
	byte readAccess, writeAccess, readWriteAccess, changeAccess;

	public NTagXDNACounterFileSettings(IDESFireEV1.CommunicationType communicationType2, byte readAccess, byte writeAccess,
			byte readWriteAccess, byte changeAccess, byte[] value2) {
		this.communicationType = communicationType2;
		this.readAccess = readAccess;
		this.writeAccess = writeAccess;
		this.readWriteAccess = readWriteAccess;
		this.changeAccess = changeAccess;
		this.value = value2;
		// Each construction replaces the logger that all instances share.
		NTagXDNACounterFileSettings.mLogger = new CustomModules().getLogger();
	}

	public byte[] toByteArray() {
		try {
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			mResult = new byte[] {};
			outputStream.write(mResult);

			outputStream.write(value);

			return outputStream.toByteArray();
		} catch (IOException e) {
			mLogger.log(ILogger.LogLevel.ERROR, TAG, e.getMessage());
			return null;
		}
	}

}
