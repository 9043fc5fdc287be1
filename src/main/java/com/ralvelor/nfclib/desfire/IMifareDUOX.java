/*
 * Declares what a MIFARE DUOX card object offers on top of IDESFireEV3: ISO internal and general
 * (asymmetric) authentication, a family of setConfigurationFor... setters, GPIO control, key pair
 * creation, import and metadata, CA root keys, DUOX file settings, VDE data and signing calls,
 * delegated applications, key version queries and ECC signing requests. Most card calls take an
 * IDESFireEV1.CommunicationType to choose plain, MACed or enciphered exchange. The ECC signing
 * calls form a multi-step group: only the first and the one-shot steps name the key to sign with.
 */
package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.interfaces.IKeyData;
import java.io.File;
import java.security.PrivateKey;
import java.util.List;

/**
 * Operations of a MIFARE DUOX card, as DESFireFactory hands them out.
 */
public interface IMifareDUOX extends IDESFireEV3 {

	/**
	 * Returns the card's answer as bytes for the given key number, random data and authentication
	 * data.
	 */
	byte[] isoInternalAuthenticate(int keyno, byte[] randomdata, byte[] authdata);

	/**
	 * authMethod selects one of the three AuthMethod codes, whose mValue bytes are 0x00, 0x01 and
	 * 0x02. certA, the private key of side A and the public key of side B are passed as raw bytes,
	 * and the curve is chosen with CurveID. Both this call and isoGeneralAuthenticateFinal return
	 * a GeneralAuthResponse.
	 */
	GeneralAuthResponse isoGeneralAuthenticate(int rootKeyNumber, int currentVersionNumberRoot, IMifareDUOX.AuthMethod authMethod, byte[] certA, int pcdChallengeSize, boolean extendedLepChainingSupport, int pcdLepSupport, byte[] scPriKeyA, byte[] scPubKeyB, CurveID CurveID);

	GeneralAuthResponse isoGeneralAuthenticateFinal(int keyNo, AuthMethod authMethod, byte[] keyValue, int algoIndicator, int keyVersion, byte[] cardPublicKey, byte[] hostPrivKey, byte[] staticPublicKey, CurveID curveID);

	/**
	 * Takes a raw configuration identifier and its data bytes; the setters that follow each take
	 * typed arguments for one named configuration.
	 */
	void setConfigurationForDUOX(byte id, byte[] data);

	void setConfigurationForPICCConfiguration(boolean isRandomUIDEnabled, boolean isProximityCheckEnabled, boolean isDFRenamingEnabled);

	void setConfigurationForApplicationConfiguration( boolean isDFRenamingEnabled);

	void setConfigurationForDefaultKeysUpdate(byte[] defaultKeys, byte keyVersionNum);

	void setConfigurationForATSUpdate(byte[] ats);

	void setConfigurationForSAKUpdate(byte sak1Byte, byte sak2Byte);

	/**
	 * The flags choose integrity methods and hardware-based PKE, eccCurveID chooses the curve, and
	 * rfu is passed as a separate byte.
	 */
	void setConfigurationForSecureMessagingConfiguration( boolean isMessageIntegrityMethodBForNonAuthActiveEnabled, boolean isMessageIntegrityMethodBForAuthActiveEnabled, boolean isMessageIntegrityMethodCEnabled, boolean isHardwareBasedPKESelected, boolean isDefaultMessageIntegrityMethodB, CurveID eccCurveID, byte rfu);

	void setConfigurationForCapabilityData(byte versionByte2, byte versionByte3, byte versionByte4, byte storageSize, byte communicationProtocolType);

	void setConfigurationForVCIIDOrApplicationISODFNameRenaming( byte[] viciiD, boolean isOIDIncluded, byte[] oid);

	void setConfigurationForATQAUpdate(byte[] atqa);

	void setConfigurationForNFCManagement(boolean ndefOnlySupport, boolean hceSupport, boolean nfcByteOverride, boolean rfu);

	void setConfigurationForI2CManagement(byte primaryI2CSlaveAddress, boolean ndefOnlySupport, boolean hceSupport, boolean nfcByteOverride, boolean rfu);

	/**
	 * The GPIO1Configuration and GPIO2Configuration objects are passed together with the
	 * individual setting bytes.
	 */
	void setConfigurationForGPIOManagement(GPIO1Configuration gpio1Configuration, GPIO2Configuration gpio2Configuration, byte firstSetting, byte secondSetting, byte[] settingBytes, byte thirdSetting, byte fourthSetting);

	void setConfigurationForCryptoAPIManagement(IDESFireEV1.CommunicationType type, byte value);

	void setConfigurationForAuthenticationCounterAndLimitConfiguration(boolean enabled, byte[] limit);

	void setConfigurationForHALTAndWakeUpConfiguration(boolean highFlag, byte value, byte level, boolean bit2Flag, boolean bit1Flag, boolean bit0Flag, byte thirdByte, boolean lastBit1Flag, boolean lastBit0Flag);

	void setConfigurationForLockConfigurations(boolean lock1, boolean lock2, boolean lock3, boolean lock4, boolean lock5, boolean lock6, boolean lock7, boolean lock8, boolean lock9, boolean lock10, boolean lock11, boolean lock12, boolean lock13, boolean lock14);

	/**
	 * control sends GPIOControl's mValue: 0x00 for Clear, 0x01 for Set, 0x02 for Toggle.
	 * hasPayload is passed separately from the payload array.
	 */
	byte[] manageGPIOForOutputMode(int gpioNumber, boolean hasPayload, GPIOControl control, byte[] payload, IDESFireEV1.CommunicationType type);

	byte[] manageGPIOForPowerDownstreamMode(int gpioNumber, GPIO1Configuration.PowerDownstream downstream, boolean bit1Flag, boolean bit0Flag, IDESFireEV1.CommunicationType type);

	byte[] manageGPIOForPowerDownstreamModeAutoWTX(int gpioNumber, boolean enabled, IDESFireEV1.CommunicationType type);

	byte[] readGPIO(IDESFireEV1.CommunicationType type);

	/**
	 * Both doOriginalityCheck(File) and extractCAID declare the checked Exception, so callers must
	 * catch or rethrow it.
	 */
	boolean doOriginalityCheck(File certificateFile) throws Exception;

	String extractCAID(byte[] certificate) throws Exception;

	void handleIsT4TInNativeMode();

	byte[] exportKey(int keyNumber, IDESFireEV1.CommunicationType commType);

	/**
	 * generateKeyPair returns bytes, while importPrivateKey additionally takes the privateKey to
	 * store and returns nothing; updateMetaDataForKeyPair takes the same metadata with no key
	 * material.
	 */
	byte[] generateKeyPair(int keyNumber, CurveID curveID, byte[] keyAttributes, byte validityPeriod, byte[] uniqueID, IDESFireEV1.CommunicationType commType);

	void importPrivateKey(int keyNumber, CurveID curveID, byte[] keyAttributes, byte validityPeriod, byte[] uniqueID, byte[] privateKey, IDESFireEV1.CommunicationType commType);

	void updateMetaDataForKeyPair(int keyNumber, CurveID curveID, byte[] keyAttributes, byte validityPeriod, byte[] uniqueID, IDESFireEV1.CommunicationType commType);

	/**
	 * The six flags name bit positions: bits 7 and 0 of the second byte, and bits 7 down to 4 of
	 * the first byte.
	 */
	byte[] getKeyPolicyBytes( boolean secondByteBit7, boolean secondByteBit0, boolean firstByteBit7, boolean firstByteBit6, boolean firstByteBit5, boolean firstByteBit4 );

	void manageCARootKey( int keyNumber, CurveID curveID, byte[] keyAccessBytes, byte firstSetting, byte secondSetting, boolean setTopBit, byte thirdSetting, byte[] extraBytes, byte[] publicKey, byte[] optionalData, IDESFireEV1.CommunicationType type );

	/**
	 * The fourteen flags name bit positions of a two-byte value: bits 0 to 7 of the first byte and
	 * bits 0 to 5 of the second.
	 */
	byte[] getAccessConditionsBytes( boolean firstByteBit0, boolean firstByteBit1, boolean firstByteBit2, boolean firstByteBit3, boolean firstByteBit4, boolean firstByteBit5, boolean firstByteBit6, boolean firstByteBit7, boolean secondByteBit0, boolean secondByteBit1, boolean secondByteBit2, boolean secondByteBit3, boolean secondByteBit4, boolean secondByteBit5 );

	void createFile(int fileNumber, MifareDUOXFile.DUOXFileSettings settings);

	MifareDUOXFile.DUOXFileSettings getFileSettingsForMifareDUOX(int fileNumber);

	void createFile(int fileNumber, byte[] isoFileId, MifareDUOXFile.DUOXFileSettings settings);

	void writeData(int fileNo, byte[] newDataHeader, int dataLengthOffset, byte[] data, boolean isPrimaryOrganisation, PrivateKey organisationPrivateKey);

	/**
	 * Same as the form above, with the communication setting chosen by the caller.
	 */
	void writeData(int fileNo, byte[] newDataHeader, int dataLengthOffset, byte[] data, boolean isPrimaryOrganisation, PrivateKey organisationPrivateKey, IDESFireEV1.CommunicationType communicationSetting);

	void VDEWriteData(byte[] command);

	void VDELock();

	byte[] VDEReadData(byte option, byte[] data);

	void changeFileSettings(int fileNumber, MifareDUOXFile.DUOXFileSettings settings);

	void createDelegatedAppSymmetricAuth(byte[] delegatedAID, EV3ApplicationKeySettings appKeySettings, DelegatedApplicationSettings delegatedAidSettings, byte[] appDefKey, byte[] adfFileID);

	void createDelegatedAppAsymmetricAuth(byte[] delegatedAID, EV3ApplicationKeySettings appKeySettings, DelegatedApplicationSettings delegatedAidSettings, byte[] appPublicKey, byte eccCurveType);

	/**
	 * The longer form replaces the adfFileID argument with raw file settings and key access right
	 * bytes for the application and the ADF.
	 */
	void createDelegatedAppSymmetricAuth(byte[] delegatedAID, EV3ApplicationKeySettings appKeySettings, DelegatedApplicationSettings delegatedAidSettings, byte[] appDefKey, byte[] appFileSettings, byte[] appKeyAccessRight, byte[] adfKeyAccessRight);

	byte[] generateEncryptedDelegatedAppDefaultKey(IKeyData key, KeyType keyType, byte[] diversifyData, byte delegatedAppID);

	byte[] generateDelegatedAppMAC(byte[] delegatedAppID, EV3ApplicationKeySettings appKeySettings, DelegatedApplicationSettings delegatedAidSettings, byte[] newAppKey, IKeyData oldAppKey, KeyType oldKeyType);

	/**
	 * The longer form adds the ADF file ID and settings, mirroring the delegated application
	 * creation forms that take ADF data.
	 */
	byte[] generateDelegatedAppMAC(byte[] delegatedAppID, EV3ApplicationKeySettings appKeySettings, DelegatedApplicationSettings delegatedAidSettings, byte[] newAppKey, IKeyData oldAppKey, KeyType oldKeyType, byte[] adfFileID, byte[] adfFileSettings);

	byte[] VDEECDSASign(byte[] checksum, byte[] signingOption);

	void createDelegatedAppAsymmetricAuth(byte[] aidDelegated, EV3ApplicationKeySettings keySettings, DelegatedApplicationSettings damSettings, byte[] authKey, byte authKeyNo, byte[] keySettingsSmartMX, byte[] keysettingsMobileCommand);

	byte getKeyVersion(byte keyNumber);

	byte getKeyVersionFromSpecificKeySet(byte keyNumber, byte keySetNum);

	byte getKeyVersionForVCProximityKey();

	byte[] getKeySetVersions();

	byte[] cryptoRequestEcho(byte[] data, IDESFireEV1.CommunicationType commMethod);

	/**
	 * Only the Initialize step names the key set and key number; Update and Finalize take data and
	 * a communication type alone, so they rely on a signature started by Initialize. Only Finalize
	 * returns the signature bytes.
	 */
	void cryptoRequestECCSign_Initialize(byte keySetNo, byte keyNo, byte[] dataToSign, IDESFireEV1.CommunicationType commMethod);

	void cryptoRequestECCSign_Update(byte[] dataToSign, IDESFireEV1.CommunicationType commMethod);

	byte[] cryptoRequestECCSign_Finalize(byte[] dataToSign, IDESFireEV1.CommunicationType commMethod);

	/**
	 * The one-shot forms take the key themselves, one with raw data and one with a hash.
	 */
	byte[] cryptoRequestECCSign_OneShotWithRawData(byte keySetNo, byte keyNo, byte[] dataToSign, IDESFireEV1.CommunicationType commMethod);

	byte[] cryptoRequestECCSign_OneShotWithHash(byte keySetNo, byte keyNo, byte[] dataToSign, IDESFireEV1.CommunicationType commMethod);

	/**
	 * Returns one DUOXKeySettings entry per key found for the given key set type.
	 */
	List<DUOXKeySettings> getKeySettings(byte keySetType);

	byte[] getConfiguration();

	byte[] getConfiguration(byte application);

	/**
	 * Asymmetric authentication method of ISO General Authenticate, sent in its options.
	 */
	enum AuthMethod {
		AsymmetricMutualAuthWithCertA((byte) 0x00),
		AsymmetricMutualAuthWithoutCertA((byte) 0x01),
		AsymmetricReaderUnilateralAuthWithCertA((byte) 0x02);

		public final byte mValue;

		AuthMethod(byte value) {
			mValue = value;
		}
	}

	/**
	 * Kind of the authentication currently active on the card.
	 */
	enum AuthType {
		/**
		 * Declared inside this interface, so the plain name AuthType here and in implementing code
		 * means this enum and hides any AuthType inherited through IDESFireEV3.
		 */
		Native,
		AES,
		ECC
	}
}
