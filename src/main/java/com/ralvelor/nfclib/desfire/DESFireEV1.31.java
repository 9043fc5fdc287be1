/*
 * Performs the card side of a MIFARE DESFire EV1 handshake and picks how a value-file read is
 * protected. The handshake sends a command, reads the encrypted RndB from the reply and deciphers
 * it with 3DES or AES. Which cipher and which way it runs depend on the auth type and the command
 * set. The handshake also resets the shared IV and stores the key given as the session key.
 * Ciphers come from the crypto module and are made on first use, then cached. The comm-mode choice
 * reads the file's access rights, mIsAuthenticated and mCurrentAuth.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.media.AudioTrack;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.interfaces.ICrypto;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IUtility;
import java.util.Arrays;

public class DESFireEV1 implements IDESFireEV1
{
	/**
	 * Static, so shared by all instances; each update takes a sum modulo 128, which keeps it in
	 * 0..127.
	 */
	private static int apduExchange;
	private static int AndroidApduHandler = 1;

	/**
	 * Supplies the logger, the transceiver that exchanges APDUs with the card, and the crypto
	 * factory behind the cipher getters.
	 */
	final CustomModules modulesObj;
	private ICryptoGram mECBdesCipher;
	private ICryptoGram mCBCdesCipher;
	
	/**
	 * Replaced by the key passed in on each handshake, before any cipher call that uses it.
	 */
	IKeyData sessionKey = null;
	AuthType mCurrentAuth = AuthType.Native;
	/**
	 * Chaining IV; every handshake branch resets it to all zeros, 8 bytes for the 3DES paths and
	 * 16 for AES.
	 */
	byte[] mIV = null;
	
	final IUtility mUtility;
	private ICryptoGram mCbcAESCryptogram;
	ICryptoGram mEcbAESCryptogram;
	/**
	 * Read by getCommModeForGetValueCmd; when false, only the access rights decide the mode, and
	 * the auth type is ignored.
	 */
	boolean mIsAuthenticated = false;
	
	/**
	 * Sends tlData, checks the reply and returns the deciphered RndB. Native auth runs
	 * tripleDesNative in ENCRYPT mode, ISO runs tripleDes in DECRYPT mode and AES runs aes in
	 * DECRYPT mode. Within each auth type, getCommandSet decides how the reply is parsed. Native
	 * replies carry one leading status byte, and ISO replies carry two trailing status bytes. The
	 * result stays null if no case matches.
	 */
	public byte[] sendCommandAndGenerateRandomNumberB(byte[] tlData,
			AuthType authMode, KeyType keyType, IKeyData defaultKey) {
		int counter = AndroidApduHandler + 19;
		apduExchange = counter % 128;

		// Three decoded strings: a log tag, plus the prefixes put before the sent and received hex
		// dumps.
		Object[] tagOut = new Object[1];
		decodeString(AndroidCharacter.getMirror('0') + 30,
				10 - KeyEvent.keyCodeFromString(""),
				(char) (36048 - Color.red(0)), tagOut);
		String logTag = ((String) tagOut[0]).intern();

		Object[] sentOut = new Object[1];
		decodeString((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 461,
				-16777193 - Color.rgb(0, 0, 0),
				(char) (ExpandableListView.getPackedPositionChild(0L) + 1), sentOut);
		String sentPrefix = ((String) sentOut[0]).intern();

		float maxVolume = AudioTrack.getMaxVolume();
		double decDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
		float complexValue = TypedValue.complexToFloat(0);
		Object[] receivedOut = new Object[1];
		decodeString((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 483,
				(decDegrees > 0.0 ? 1 : decDegrees == 0.0 ? 0 : -1) + 20,
				(char) (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1), receivedOut);
		String receivedPrefix = ((String) receivedOut[0]).intern();

		byte[] result = null;
		switch (authMode) {
		case Native:
			switch (getCommandSet()) {
			case Native:
				modulesObj
						.getLogger()
						.log(ILogger.LogLevel.INFO, logTag,
								sentPrefix + mUtility.byteToHexString(tlData));
				byte[] encRndBWithStatusByte = modulesObj.getTransceive()
						.apduExchange(tlData);
				modulesObj
						.getLogger()
						.log(ILogger.LogLevel.INFO,
								logTag,
								receivedPrefix + mUtility.byteToHexString(encRndBWithStatusByte));
				// The native format puts the status first, so a 9-byte reply becomes the 8 bytes
				// at index 1 to 8.
				DESFireUtil.invalidResponse(encRndBWithStatusByte);
				byte[] encRndB = Arrays.copyOfRange(encRndBWithStatusByte, 1,
						encRndBWithStatusByte.length);
				// Cleared before deciphering so the handshake never chains from an IV left by an
				// earlier session.
				mIV = new byte[8];
				sessionKey = defaultKey;
				result = tripleDesNative(encRndB, DESFireConstants.CipherMode.ENCRYPT);
				counter = apduExchange + 103;
				AndroidApduHandler = counter % 128;
				break;

			case ISO:
				modulesObj
						.getLogger()
						.log(ILogger.LogLevel.INFO, logTag,
								sentPrefix + mUtility.byteToHexString(tlData));
				byte[] encRndBWithStatusByteISO = modulesObj.getTransceive()
						.apduExchange(tlData);
				modulesObj
						.getLogger()
						.log(ILogger.LogLevel.INFO,
								logTag,
								receivedPrefix + mUtility.byteToHexString(encRndBWithStatusByteISO));
				// The ISO format ends with two status bytes, so a 10-byte reply keeps bytes 0 to
				// 7.
				DESFireUtil.invalidResponseISO(encRndBWithStatusByteISO);
				byte[] encRndBISO = Arrays.copyOfRange(encRndBWithStatusByteISO,
						0, encRndBWithStatusByteISO.length - 2);
				mIV = new byte[8];
				sessionKey = defaultKey;
				result = tripleDesNative(encRndBISO, DESFireConstants.CipherMode.ENCRYPT);
				break;
			}
			break;

		case ISO:
			switch (getCommandSet()) {
			case Native:
				modulesObj
						.getLogger()
						.log(ILogger.LogLevel.INFO, logTag,
								sentPrefix + mUtility.byteToHexString(tlData));
				byte[] encRndBWithStatusByteN = modulesObj.getTransceive()
						.apduExchange(tlData);
				// Here the check runs before the received bytes are logged, so a reply it rejects
				// is never dumped, unlike in the other branches.
				DESFireUtil.invalidResponse(encRndBWithStatusByteN);
				modulesObj
						.getLogger()
						.log(ILogger.LogLevel.INFO,
								logTag,
								receivedPrefix + mUtility.byteToHexString(encRndBWithStatusByteN));
				byte[] encRndBISON = Arrays.copyOfRange(encRndBWithStatusByteN,
						1, encRndBWithStatusByteN.length);
				mIV = new byte[8];
				sessionKey = defaultKey;
				// ISO auth deciphers RndB with tripleDes, while native auth, above, applies
				// tripleDesNative in ENCRYPT mode.
				result = tripleDes(encRndBISON, DESFireConstants.CipherMode.DECRYPT);
				counter = AndroidApduHandler + 19;
				apduExchange = counter % 128;
				break;

			case ISO:
				modulesObj
						.getLogger()
						.log(ILogger.LogLevel.INFO, logTag,
								sentPrefix + mUtility.byteToHexString(tlData));
				byte[] encRndBWithStatusByteISON = modulesObj.getTransceive()
						.apduExchange(tlData);
				modulesObj
						.getLogger()
						.log(ILogger.LogLevel.INFO,
								logTag,
								receivedPrefix + mUtility.byteToHexString(encRndBWithStatusByteISON));
				DESFireUtil.invalidResponseISO(encRndBWithStatusByteISON);
				byte[] encRndBISOISO = Arrays.copyOfRange(
						encRndBWithStatusByteISON, 0,
						encRndBWithStatusByteISON.length - 2);
				mIV = new byte[8];
				sessionKey = defaultKey;
				result = tripleDes(encRndBISOISO, DESFireConstants.CipherMode.DECRYPT);
				break;
			}
			break;

		case AES:
			switch (getCommandSet()) {
			case Native:
				modulesObj
						.getLogger()
						.log(ILogger.LogLevel.INFO, logTag,
								sentPrefix + mUtility.byteToHexString(tlData));
				byte[] encRndBWithStatusByteNAES = modulesObj.getTransceive()
						.apduExchange(tlData);
				DESFireUtil.invalidResponse(encRndBWithStatusByteNAES);
				modulesObj
						.getLogger()
						.log(ILogger.LogLevel.INFO,
								logTag,
								receivedPrefix + mUtility.byteToHexString(encRndBWithStatusByteNAES));
				byte[] encRndBNAES = Arrays.copyOfRange(
						encRndBWithStatusByteNAES, 1,
						encRndBWithStatusByteNAES.length);
				// AES works on 16-byte blocks, so both AES branches reset a 16-byte IV rather than
				// an 8-byte one.
				mIV = new byte[16];
				sessionKey = defaultKey;
				result = aes(encRndBNAES, DESFireConstants.CipherMode.DECRYPT);
				break;

			case ISO:
				modulesObj
						.getLogger()
						.log(ILogger.LogLevel.INFO, logTag,
								sentPrefix + mUtility.byteToHexString(tlData));
				byte[] encRndBWithStatusByteNAESN = modulesObj.getTransceive()
						.apduExchange(tlData);
				modulesObj
						.getLogger()
						.log(ILogger.LogLevel.INFO,
								logTag,
								receivedPrefix + mUtility.byteToHexString(encRndBWithStatusByteNAESN));
				DESFireUtil.invalidResponseISO(encRndBWithStatusByteNAESN);
				byte[] encRndBNAESISO = Arrays.copyOfRange(
						encRndBWithStatusByteNAESN, 0,
						encRndBWithStatusByteNAESN.length - 2);
				mIV = new byte[16];
				sessionKey = defaultKey;
				result = aes(encRndBNAESISO, DESFireConstants.CipherMode.DECRYPT);
				break;
			}
			break;
		}
		return result;
	}

	protected ICryptoGram getmEcbAESCryptogram() {
		int counter = apduExchange + 21;
		AndroidApduHandler = counter % 128;
		if (counter % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		// The cipher is built only on first use and cached in the field, so later calls share one
		// instance and any state it keeps.
		if (null != mEcbAESCryptogram) {
			return mEcbAESCryptogram;
		}

		mEcbAESCryptogram = modulesObj.getCrypto().getAESCrypto(
				ICrypto.CryptAlgoMode.ECB);
		counter = apduExchange + 49;
		AndroidApduHandler = counter % 128;
		if (counter % 2 == 0) {
			throw null;
		}
		return mEcbAESCryptogram;
	}

	protected ICryptoGram getmCbcAESCryptogram() {
		int counter = apduExchange + 125;
		AndroidApduHandler = counter % 128;
		if (counter % 2 == 0) {
			throw null;
		}
		// Returns the cached CBC AES cipher; the crypto module is asked for a new one only while
		// the field is null.
		if (null != mCbcAESCryptogram) {
			counter = AndroidApduHandler + 87;
			apduExchange = counter % 128;
			if (counter % 2 != 0) {
				int quotient = 1 / 0;
			}
			return mCbcAESCryptogram;
		}
		mCbcAESCryptogram = modulesObj.getCrypto().getAESCrypto(
				ICrypto.CryptAlgoMode.CBC);
		return mCbcAESCryptogram;
	}

	protected ICryptoGram getmECBdesCipher() {
		int counter = AndroidApduHandler + 79;
		apduExchange = counter % 128;
		// Same lazy cache for the ECB 3DES cipher from getTripleDESCrypto.
		if (null != mECBdesCipher) {
			return mECBdesCipher;
		}

		mECBdesCipher = modulesObj.getCrypto().getTripleDESCrypto(
				ICrypto.CryptAlgoMode.ECB);
		counter = apduExchange + 73;
		AndroidApduHandler = counter % 128;
		if (counter % 2 == 0) {
			throw null;
		}
		return mECBdesCipher;
	}

	protected ICryptoGram getmCBCdesCipher() {
		int previous = AndroidApduHandler;
		int counter = previous + 43;
		apduExchange = counter % 128;
		// A CBC 3DES cipher made once is reused; otherwise the crypto module supplies one and it
		// is stored.
		if (null != mCBCdesCipher) {
			counter = previous + 5;
			apduExchange = counter % 128;
			if (counter % 2 != 0) {
				((Object) null).hashCode();
				throw null;
			}
			return mCBCdesCipher;
		}

		mCBCdesCipher = modulesObj.getCrypto().getTripleDESCrypto(
				ICrypto.CryptAlgoMode.CBC);
		counter = apduExchange + 3;
		AndroidApduHandler = counter % 128;
		if (counter % 2 == 0) {
			int quotient = 55 / 0;
		}
		return mCBCdesCipher;
	}

	/**
	 * Chooses Plain, MACed or the file's own comm setting for a get-value command. The cast means
	 * fileSettings must be value-file settings.
	 */
	private CommunicationType getCommModeForGetValueCmd(DESFireFile.FileSettings fileSettings)
	{
		DESFireFile.ValueFileSettings valueFileSettings = (DESFireFile.ValueFileSettings) fileSettings;
		boolean getOrChargeCommitReaderIDEnabled = false;
		boolean getFreeValueEnabled = false;
		
		
		// The flag is set only when the read, read-write and write access are all 0x0e. Both arms
		// of the conditional test the same thing, so the counter's parity does not change the
		// outcome.
		if ((fileSettings.readAccess == 0x0e)
				&& (fileSettings.readWriteAccess == 0x0e))
		{
			int counter = AndroidApduHandler + 103;
			apduExchange = counter % 128;
			getOrChargeCommitReaderIDEnabled = (counter % 2 != 0)
					? (fileSettings.writeAccess == 0x0e)
					: (fileSettings.writeAccess == 0x0e);
		}
	
		// Copied from the value-file settings; once authenticated, it is checked before the
		// access-rights flag.
		getFreeValueEnabled = valueFileSettings.getFreeValueEnabled;
	
		// Authenticated: with free get-value enabled, native auth gives Plain and any other auth
		// type gives MACed.
		if (mIsAuthenticated) 
		{
			int counter = AndroidApduHandler + 39;
			apduExchange = counter % 128;
			if (counter % 2 != 0)
			{
				((Object) null).hashCode();
				throw null;
			}
			if (getFreeValueEnabled)
			{
				counter = apduExchange + 9;
				AndroidApduHandler = counter % 128;
				if (IDESFireEV1.AuthType.Native == mCurrentAuth)
				{
					counter = AndroidApduHandler + 117;
					apduExchange = counter % 128;
					return CommunicationType.Plain;
				}
				else
					return CommunicationType.MACed;
			} 
			else if ((CommunicationType.Plain == fileSettings.getComSettings())
					|| getOrChargeCommitReaderIDEnabled)
			{
				// Reached when the file is Plain or all three rights are 0x0e. Native auth still
				// gives Plain here, while both AES and ISO auth give MACed. Any other file keeps
				// its own comSettings.
				if (IDESFireEV1.AuthType.Native == mCurrentAuth)
				{
					counter = apduExchange + 71;
					AndroidApduHandler = counter % 128;
					if (counter % 2 == 0)
						throw null;
					return CommunicationType.Plain;
				}
				else if (IDESFireEV1.AuthType.AES == mCurrentAuth)
					return CommunicationType.MACed;
				else
					return CommunicationType.MACed;
			} 
			else
				return fileSettings.comSettings;
		}
		else
		{
			// Unauthenticated: either open-access flag forces Plain. For example, a file set to
			// full encryption but with free get-value enabled is read in Plain.
			if (getOrChargeCommitReaderIDEnabled || getFreeValueEnabled)
				return CommunicationType.Plain;
			else
				return fileSettings.comSettings;

		}
	}
}
