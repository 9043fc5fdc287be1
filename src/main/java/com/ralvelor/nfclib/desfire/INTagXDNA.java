/*
 * Declares the operations of an NTAG X DNA tag on top of the MIFARE DUOX ones it extends: file and
 * counter management, key changes, a SetConfiguration call for each configuration area, SIGMA-I
 * authentication and secure messaging apply and remove. It also declares a large set of crypto
 * requests run by the tag: SHA, ECC sign and verify, AES, AES CMAC, AES AEAD, ECDH, HKDF and HMAC.
 * Most crypto requests come as Init, Update and Finalize steps beside a OneShot form. Each
 * cryptoRequest method takes an IDESFireEV1.CommunicationType for its exchange with the tag, and
 * the nested AESPrimitive enum picks the AES operation.
 */
package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.KeyType;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.List;

/**
 * Operations of an NTAG X DNA tag, as DESFireFactory hands them out.
 */
public interface INTagXDNA extends IMifareDUOX {

	/**
	 * Takes the file number as a byte, where the NTAG 413 DNA interface uses an int.
	 */
	void changeFileSettings(byte fileNo,NTagXDNAStdDataFileSettings settings);

	void createCounterFile(byte fileNo, NTagXDNACounterFileSettings settings);

	/**
	 * Only Init takes the algorithm, curve and key number. Update and Finalize carry the two uid
	 * bytes and the next data, and only Finalize takes the padding method and returns bytes.
	 */
	void cryptoRequestSHA_Init(byte sha_algorithm,byte eccCurve,byte keyNo, byte[] keyBuffer, IDESFireEV1.CommunicationType commMode);

	void cryptoRequestSHA_Update(byte uid0,byte uid1, byte[] dataIn, IDESFireEV1.CommunicationType commMode);

	byte[] cryptoRequestSHA_Finalize(byte uid0, byte uid1, byte[] dataIn,byte padMethod, IDESFireEV1.CommunicationType commMode);

	/**
	 * Takes Init's algorithm, curve and key number together with Finalize's data and padding
	 * method in a single call.
	 */
	byte[] cryptoRequestSHA_OneShot(byte sam_algorithm, byte eccCurve, byte keyNo, byte[] dataIn, byte padMethod, IDESFireEV1.CommunicationType commMode);

	byte[] cryptoRequestRNG(byte width,byte mode,IDESFireEV1.CommunicationType commMode);

	byte[] cryptoRequestECHO(byte[] echoData,IDESFireEV1.CommunicationType commMode);

	void cryptoRequestECCSign_Init(byte signInversionAlgo, byte eccCurve, byte keyNo, byte[] keyBuffer, IDESFireEV1.CommunicationType commMode);

	void cryptoRequestECCSign_Update(byte uid0, byte uid1, byte[] dataIn,IDESFireEV1.CommunicationType commMode);

	byte[] cryptoRequestECCSign_Finalize(byte uid0, byte uid1, byte[] dataIn, IDESFireEV1.CommunicationType commMode);

	byte[] cryptoRequestECCSign_OneShot(byte signInversionAlgo,byte eccCurve, byte keyNo, byte[] dataIn, IDESFireEV1.CommunicationType commmode);

	/**
	 * Signs an input message with a hash algorithm and a curve given as byte IDs; there is no key
	 * number argument.
	 */
	byte[] cryptoRequestECCSign_OneShotPreComputedHash(byte signInversionAlgo,byte hashAlgoID, byte eccCurveID, byte[] inputMessage, IDESFireEV1.CommunicationType commmode);

	/**
	 * Verification gives the public key in halves: X goes to Init and Y to Finalize, and the
	 * OneShot forms take both. Verify Finalize and the OneShot forms return a boolean, where sign
	 * Finalize returns bytes.
	 */
	void cryptoRequestECCVerify_Init(CurveID curveId, byte[] publicKeyX, byte uid0, byte uid1, byte[] dataIn, IDESFireEV1.CommunicationType commMode);

	void cryptoRequestECCVerify_Update(byte uid0, byte uid1, byte[] dataIn, IDESFireEV1.CommunicationType commMode);

	boolean cryptoRequestECCVerify_Finalize(byte[] publicKeyY, byte uid0, byte uid1, byte[] dataIn, IDESFireEV1.CommunicationType commMode);

	boolean cryptoRequestECCVerify_OneShot(CurveID curveId, byte[] publicKeyX, byte[] publicKeyY, byte uid0, byte uid1, byte[] dataIn, IDESFireEV1.CommunicationType commMode);

	boolean cryptoRequestECCVerify_OneShotPreComputedHash(CurveID curveId, byte[] publicKeyX, byte[] publicKeyY, byte hashAlgoID, byte eccCurveID, byte[] inputMessage, IDESFireEV1.CommunicationType commMode);

	/**
	 * Init and OneShot pick the AES operation through AESPrimitive. Update and Finalize take only
	 * lengths and input data, with no primitive, key or IV argument.
	 */
	byte[] cryptoRequestAES_Init(INTagXDNA.AESPrimitive primitive, byte aesKeyNumber, byte aesKeyVersion, byte lenCapdu, byte[] inputData, byte dataCtrllByte, byte lenRapdu, byte[] iv, IDESFireEV1.CommunicationType commType);

	byte[] cryptoRequestAES_Update(byte lenCapdu, byte lenRapduTotal, byte[] inputData, IDESFireEV1.CommunicationType commType);

	byte[] cryptoRequestAES_Finalize(byte lenCapdu, byte lenRapdu, byte[] inputData, IDESFireEV1.CommunicationType commType);

	byte[] cryptoRequestAES_OneShot(INTagXDNA.AESPrimitive primitive, byte aesKeyNumber, byte aesKeyVersion, byte lenCapdu, byte[] inputData, byte dataCtrllByte, byte lenRapdu, byte[] iv, byte lenRapduTotal, IDESFireEV1.CommunicationType commType);

	/**
	 * The CMAC sign and verify Init and Update steps take the key number, key version and IV, and
	 * Init also takes the two lengths. Only verify Finalize and OneShot take input data (OneShot
	 * also takes the signature to check), and both return a boolean.
	 */
	void cryptoRequestAES_CMAC_Sign_Init(byte aesKeyNumber, byte aesKeyVersion, byte lenCapdu, byte lenRapdu, byte[] iv, IDESFireEV1.CommunicationType commType);

	void cryptoRequestAES_CMAC_Sign_Update(byte aesKeyNumber, byte aesKeyVersion, byte[] iv, IDESFireEV1.CommunicationType commType);

	byte[] cryptoRequestAES_CMAC_Sign_Finalize(byte aesKeyNumber, byte aesKeyVersion, byte[] iv, IDESFireEV1.CommunicationType commType);

	byte[] cryptoRequestAES_CMAC_Sign_OneShot(byte aesKeyNumber, byte aesKeyVersion, byte lenCapdu, byte lenRapdu, byte[] iv, IDESFireEV1.CommunicationType commType);

	void cryptoRequestAES_CMAC_Verify_Init(byte aesKeyNumber, byte aesKeyVersion, byte lenCapdu, byte lenRapdu, byte[] iv, IDESFireEV1.CommunicationType commType);

	void cryptoRequestAES_CMAC_Verify_Update(byte aesKeyNumber, byte aesKeyVersion, byte[] iv, IDESFireEV1.CommunicationType commType);

	boolean cryptoRequestAES_CMAC_Verify_Finalize(byte lenCapdu, byte[] inputData, byte aesKeyNumber, byte aesKeyVersion, byte[] iv, IDESFireEV1.CommunicationType commType);

	boolean cryptoRequestAES_CMAC_Verify_OneShot(byte aesKeyNumber, byte aesKeyVersion, byte lenCapdu, byte[] inputData, byte lenRapdu, byte lenRapduTotal, byte[] sign, IDESFireEV1.CommunicationType commType);

	/**
	 * The AEAD forms take the additional authenticated data, an offset and a tag length, and
	 * return a CryptoRequestAESAEADResponse rather than plain bytes.
	 */
	CryptoRequestAESAEADResponse cryptoRequestAES_AEAD_Init(INTagXDNA.AESPrimitive primitive, byte aesKeyNumber, byte aesKeyVersion, byte lenCapdu, byte lenRapdu, byte[] aad, byte dataCtrllByte, byte[] iv, byte cmd, byte[] encODataBk, byte primitiveLength, int offset, int tagLength, byte lenRapduTotal, IDESFireEV1.CommunicationType commType);

	byte[] cryptoRequestAES_AEAD_Update(byte lenCapduTotal, byte[] encARrptBk, byte iv, byte[] encODataBk, byte offset, IDESFireEV1.CommunicationType commType);

	CryptoRequestAESAEADResponse cryptoRequestAES_AEAD_Finalize(INTagXDNA.AESPrimitive primitive, byte iv, byte[] aad, byte cmd, byte[] encODataBk, byte lenRapduTotal, byte[] tag, byte IsAad, IDESFireEV1.CommunicationType commType);

	CryptoRequestAESAEADResponse cryptoRequestAES_AEAD_OneShot(INTagXDNA.AESPrimitive primitive, byte aesKeyNumber, byte aesKeyVersion, byte lenCapdu, byte lenRapdu, byte[] aad, byte dataCtrllByte, byte[] iv, byte cmd, byte[] encODataBk, byte lenRapduTotal, byte[] tag, byte primitiveLength, int offset, int tagLength, IDESFireEV1.CommunicationType commType);

	/**
	 * ECDH runs either in one call or in two steps: Step1 takes only the key index, and Step2 adds
	 * the key type and the data.
	 */
	byte[] cryptoRequestECC_DH_SingleStep(byte keyIndex, byte keyType, byte[] data, IDESFireEV1.CommunicationType commType);

	byte[] cryptoRequestECC_DH_TwoStep_Step1(byte keyIndex, IDESFireEV1.CommunicationType commType);

	byte[] cryptoRequestECC_DH_TwoStep_Step2(byte keyIndex, byte keyType, byte[] data, IDESFireEV1.CommunicationType commType);

	void cryptoRequestWriteInternalBuffer(byte bufferOffset, byte[] data, IDESFireEV1.CommunicationType commType);

	/**
	 * Both HKDF calls return bytes. ExtractAndExpand takes a salt and info with their lengths,
	 * while Expand takes prkData with its length and the output length.
	 */
	byte[] cryptoRequestHKDF_ExtractAndExpand(byte cryptoKeyId, byte masterKeyOrAuthKey, byte destTypeDhKey, byte aucDestNumECCKeyBytesHi, byte aucDestNumECCKeyBytesLow, byte[] salt, byte saltLen, byte hkdfOptions, byte[] ainfo, byte hkdfLenFromInput, byte HashAlgoId, IDESFireEV1.CommunicationType via);

	byte[] cryptoRequestHKDF_Expand(byte cryptoKeyId, byte destTypeAesKey, byte aucDestKey_ECC_Len_HI, byte aucDestKey_ECC_Len_LOW, byte hkdfOption, byte[] prkData, byte prkLen, byte outputDataLen, IDESFireEV1.CommunicationType via);

	/**
	 * HMAC sign and verify mirror each other: Init takes the key number, key type, crypto mode,
	 * append mode and associated data. Verify Finalize and OneShot also take the HMAC to compare
	 * and return a boolean.
	 */
	void cryptoRequestHMAC_Sign_Init(byte aucKeyNo, byte aucKeyType, byte cryptoMode, byte hMacAppendMode, byte aucDestKey_ECC_Len_LOW, byte[] pAssociatedData, IDESFireEV1.CommunicationType commType);

	void cryptoRequestHMAC_Sign_Update(byte hashInputLen, byte aucDestKey_ECC_Len_LOW, byte[] pHashInputData, IDESFireEV1.CommunicationType commType);

	byte[] cryptoRequestHMAC_Sign_Finalize(byte outputLen, byte aucDestKey_ECC_Len_LOW, byte[] pHashInputData, byte hMacAppendMode, IDESFireEV1.CommunicationType commType);

	byte[] cryptoRequestHMAC_Sign_OneShot(byte aucKeyNo, byte aucKeyType, byte cryptoMode, byte outputItemFormat, byte hashInputLen, byte[] pHashInput, byte aucDestKey_ECC_Len_LOW, IDESFireEV1.CommunicationType commType);

	void cryptoRequestHMAC_Verify_Init(byte aucKeyNo, byte aucKeyType, byte cryptoMode, byte hMacAppendMode, byte aucDestKey_ECC_Len_LOW, byte[] pAssociatedData, IDESFireEV1.CommunicationType commType);

	void cryptoRequestHMAC_Verify_Update(byte hashInputLen, byte aucDestKey_ECC_Len_LOW, byte[] pHashInputData, IDESFireEV1.CommunicationType commType);

	boolean cryptoRequestHMAC_Verify_Finalize(byte[] hmacToVerify, byte hashInputLen, byte aucDestKey_ECC_Len_LOW, byte[] pHashInputData, byte hMacAppendMode, IDESFireEV1.CommunicationType commType);

	boolean cryptoRequestHMAC_Verify_OneShot(byte aucKeyNo, byte aucKeyType, byte cryptoMode, byte[] hmacToVerify, byte outputItemFormat, byte hashInputLen, byte[] pHashInput, byte aucDestKey_ECC_Len_LOW, IDESFireEV1.CommunicationType commType);

	/**
	 * Generic entry that takes a raw crypto instruction byte and its command data.
	 */
	byte[] cryptoAPI(byte cryptoInstruction, byte[] commandData, IDESFireEV1.CommunicationType comType);

	/**
	 * These four helpers each turn a key number or buffer ID into a byte: one pair is for
	 * transient buffers, the other for static buffers.
	 */
	byte cryptoAESKeySelectionForTransientBuffer(byte keyNumber);

	byte cryptoAESKeySelectionForStaticBuffer(byte keyNumber);

	byte cryptoAPIDataSourceDestinationSelectionForTransientBuffer(byte transientBufferID);

	byte cryptoAPIDataSourceDestinationSelectionForStaticBuffer(byte staticBufferID);

	/**
	 * The CBC key list and the CMAC key list each come with their own count.
	 */
	void setConfigurationForCryptoAPIManagement(boolean fifo, boolean debug, IDESFireEV1.CommunicationType comType, byte fifoThreshold, byte fifoTriggerFactor, int numberOfCBCkeys, byte[] cbcKeyNoList, int numberOfCMACKeys, byte[] cmacKeyNoList);

	void setConfigurationForEccKeyManagement(byte eccKeyNO, byte changeKeyEcc);

	/**
	 * Nine boolean options travel with the key type, the requested KeyType, the payload and the
	 * key number.
	 */
	void changeKeyForCryptoRequestKey(byte keyType, KeyType reqKeyType, boolean bound_by_card_unicity, boolean replay_protect, boolean enc_cmac, boolean disable_clear_mode, boolean disable_key, boolean key_is_valid, boolean disable_default_iv_override, boolean disable_aes_key, boolean disable_secv1, byte[] payload, byte keyNo);

	void changeKeyForAppMasterKey(byte keyType, KeyType reqKeyType, byte[] payload, byte keyNo);

	/**
	 * The new key comes before the old key here, the reverse of INTag413DNA.changeKey, and the key
	 * number is a byte.
	 */
	void changeKeyForAppKey(byte keyNoToChange, byte[] newKey, byte[] oldKey, byte keyVersion);

	void incrementCounterFile(byte fileNo, int incrBy, IDESFireEV1.CommunicationType comms);

	/**
	 * This overload returns a list for the given config byte; the one below returns a single
	 * settings object.
	 */
	List<NTagXDNAKeySettings> getNTagXDNAKeySettings(byte config);

	NTagXDNAKeySettings getNTagXDNAKeySettings();

	void setConfigurationForAuthenticationCounterAndLimitConfiguration(int lockingAuthCounter, boolean disableConfig, byte[] defaultAuthenticationOverhead);

	void activateConfiguration(List<ActivateConfiguration> activateConfigList);

	void setConfigurationForPICCConfiguration(boolean initDefaultUIDByte);

	void setConfigurationForSecureMessaging(boolean enableAesRndIC);

	void setConfigurationForCapabilityData(byte cMajor, byte cMinor);

	void setConfigurationForSilentMode(boolean enableSilentMode, boolean enableMirrorsSilentMode, byte numSilentModeBytes, byte numSilentModePages);

	void setConfigurationForEnhancedPrivacy(boolean enableRandomUiDDefaultIso9, boolean enableOriginalDataInAnswerToSelect, boolean enabledPrivacyMode, byte privacyKey);

	void setConfigurationForNfcManagement(boolean enableRfField, boolean enableAllUhfClasses, boolean enableNfcForUhfNotification, boolean enableNfcFollowsUhfEmission, boolean enableStopNfcRfOnAuthentication, boolean enableNfcRfLowOnInvalidateAuth, boolean enableRfFailure, boolean enableAlwaysAllowRfFieldReset);

	void setConfigurationForI2CManagement(boolean enableI2cInterface, boolean enableAllUhfClasses, boolean enableI2cForUhfNotification, boolean enableI2cFollowsUhfEmission, boolean enableStopI2cRfOnAuthentication, boolean enableI2cRfLowOnInvalidateAuth, boolean enableRfFailure, boolean enableAlwaysAllowRfFieldReset);

	void setConfigurationForGPIOManagement(GPIO1Configuration gpio1CfgData, GPIO2Configuration gpio2CfgData, byte gpioConfigurationForNxP, byte gpioConfigurationForCustomer);

	void setConfigurationForCertificateManagement(byte sigFormat, byte slotNo, boolean enableEcdhEccKeyGeneration, boolean enableGetCertificateOnDemand, IDESFireEV1.CommunicationType comsMode, byte certInfo);

	void setConfigurationForWatchDogTimerManagement(byte mode, byte regulatorSettling, byte timeout);

	/**
	 * Runs SIGMA-I as initiator using this side's certificate chain and private key, the CA public
	 * key and the opponent's chain, on the given curve.
	 */
	SigmaIAuthResponse isoGeneralAuthenticateSigmaIAsInitiator( int bitrate, byte keysetNo, List<byte[]> myCertChain, PrivateKey myPrivateKey, PublicKey caPublicKey, List<byte[]> opponentCertChain, CurveID curveOID);

	void abortSigmaISession(int cmdF6Pcb, boolean isAbortInTransceive);

	/**
	 * processSMApply takes a command byte, an option byte and data; processSMRemove takes only
	 * data; both return bytes.
	 */
	byte[] processSMApply(byte commandByte, byte optionByte, byte[] data, IDESFireEV1.CommunicationType commMode);

	byte[] processSMRemove(byte[] data, IDESFireEV1.CommunicationType commMode);

	/**
	 * AES primitive of a crypto request. Plain cipher primitives are coded 0x06 or less, AEAD
	 * primitives 0x07 or more.
	 */
	enum AESPrimitive {
		/**
		 * The CBC codes 0x03 and 0x04 fall in the plain range; the CCM and GCM encrypt and decrypt
		 * pairs use 0x07 to 0x0A.
		 */
		AES_CBC_Encrypt((byte) 0x03),
		AES_CBC_Decrypt((byte) 0x04),
		AES_CCM_Encrypt_SignWithNonce((byte) 0x07),
		AES_CCM_Decrypt_Verify((byte) 0x08),
		AES_GCM_Encrypt_SignWithNonce((byte) 0x09),
		AES_GCM_Decrypt_Verify((byte) 0x0A);

		/**
		 * A public final field that callers read directly; no lookup from a code back to a
		 * constant is declared.
		 */
		public final byte mValue;

		AESPrimitive(byte value) {
			mValue = value;
		}
	}
}
