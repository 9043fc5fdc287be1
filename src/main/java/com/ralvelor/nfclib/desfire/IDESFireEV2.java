/*
 * Extends the EV1 operations with those of a DESFire EV2 card: key sets and their versions, EV2
 * authentication, MIsmart and virtual-card keys, secondary applications, delegated application
 * information, transaction MAC commits, proximity check, signatures and record updates. SubType
 * and DelegatedInfo are the two result types it adds. Overloads of createApplication and
 * selectApplication sit beside the inherited EV1 ones and are told apart by their parameter types.
 */
package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.CARDPLATFORM;
import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.interfaces.IKeyData;

/**
 * Operations of a MIFARE DESFire EV2 card, on top of those of EV1.
 */
public interface IDESFireEV2 extends IDESFireEV1 {

	/**
	 * Variant of the card, found from its version data.
	 */
	enum SubType {
		UNKNOWN,
		MIFAREIdentity
	}

	/**
	 * Answer of GetDelegatedInfo.
	 */
	class DelegatedInfo {
		/**
		 * The fields are final and set once by the constructor, so a DelegatedInfo cannot change
		 * after it is built. byte and short are signed in Java: a count of 0x80 reads as -128 and
		 * a free memory of 0xFFFF reads as -1, so mask with 0xFF or 0xFFFF before using them as
		 * sizes.
		 */
		public final byte numOfApplicationsUsed;
		public final short freeMemoryForDelegatedApps;
		public final short numOfKeysRemaining;
		public final int freeDelegatedIdentifier;

		public DelegatedInfo(byte numOfApplicationsUsed, short freeMemoryForDelegatedApps, short numOfKeysRemaining,
				int freeDelegatedIdentifier) {
			this.numOfApplicationsUsed = numOfApplicationsUsed;
			this.freeMemoryForDelegatedApps = freeMemoryForDelegatedApps;
			this.numOfKeysRemaining = numOfKeysRemaining;
			this.freeDelegatedIdentifier = freeDelegatedIdentifier;
		}
	}

	/**
	 * Selects a key version by both the key set number and the key number, where the inherited
	 * getKeyVersionFor takes only a key number.
	 */
	byte getKeyVersionFromKeySet(byte keySetNo, byte keyNumber);

	byte[] getAllKeySetVersion();

	void changeMISMARTKey(int keyNum, KeyType type, byte[] oldKey, byte[] newKey, byte keyVersion);

	void changeVCKey(int vcKeyNum, byte[] oldKey, byte[] newKey, byte keyVersion);

	byte[] selectVirtualCard(byte[] cmDFAid, IKeyData authKey, IKeyData macKey);

	/**
	 * Beside the old and new key data it takes the old key's reference number and a file number,
	 * which the inherited changeKey has no parameter for.
	 */
	void ev2ChangeKey(int oldKeyNumberReference, int fileNumber, KeyType keyTypeOfKey, byte[] oldKeyData, byte[] newKeyData, byte keyVersion);

	void initializeKeySet(byte keySetNo, KeyType keyType);

	void finalizeKeySet(byte keySetNo, byte keySetVersion);

	void rollKeySet(byte keySetNo);

	/**
	 * These take EV2ApplicationKeySettings, while the inherited createApplication takes
	 * EV1ApplicationKeySettings; the type of the settings object alone picks the overload. The
	 * longer form adds the fids and secfids arrays.
	 */
	void createApplication(byte[] appId, EV2ApplicationKeySettings settings, byte[] fids, byte[] secfids);

	void createApplication(byte[] appId, EV2ApplicationKeySettings settings);

	void createMISmartApplication(byte[] aid, EV2ApplicationKeySettings keyset, MISmartApplicationSettings misSettings, byte[] appMasterKey, byte[] appMasterIV);

	void createMISmartApplication(byte[] aid, EV2ApplicationKeySettings keyset, MISmartApplicationSettings misSettings, byte[] appMasterKey, byte[] appMasterIV, byte[] isofileID, byte[] isoDFName);

	byte[] generateMISmartAppMAC(byte[] DFAppID, EV2ApplicationKeySettings keyset, MISmartApplicationSettings misSettings, byte[] appKey, IKeyData keyToUse, KeyType keyType);

	/**
	 * The longer generateMISmartAppMAC adds an ISO file identifier and file name, matching the
	 * longer createMISmartApplication, which also takes isofileID and isoDFName.
	 */
	byte[] generateMISmartAppMAC(byte[] applicationAID, EV2ApplicationKeySettings selectedApplicationSettings, MISmartApplicationSettings misAppSettings, byte[] sessionKey, IKeyData key, KeyType applicationKeyType, byte[] selectedIsoFileIdentifier, byte[] selectedIsoFileName);

	DelegatedInfo getDelegatedInfo(short appId);

	/**
	 * Takes two IDs: the primary application and the application to select, unlike the single-ID
	 * selectApplication overloads inherited from EV1.
	 */
	void selectApplication(int primaryAID, int selectedAID);

	boolean activateSecondaryApplication();

	boolean deActivateSecondaryApplication();

	byte[] commitAndGetTransactionMac();

	byte[] commitReaderId(byte[] encryptedReaderId);

	boolean doAsymmetricOriginalityCheck(byte[] signature);

	void proximityCheck(IKeyData iKeyData, int refreshDelay);

	byte[] readSignature();

	byte[] generateEncryptedMISmartAppDefaultKey(IKeyData sessionKeyInfo, KeyType authType, byte[] iv, byte keySetVer);

	void authenticateEV2First(int logicalKeyNumber, IKeyData cardKeyInfo, byte[] terminalKey);

	void authenticateEV2NonFirst(int logicalKeyNumber, IKeyData cardKeyInfo, byte[] terminalKey);

	/**
	 * Same as the form above but without the terminalKey argument.
	 */
	void authenticateEV2NonFirst(int logicalKeyNumber, IKeyData cardKeyInfo);

	void changePICCKeys(int logicalKeyNumber, KeyType authType, byte[] key, byte[] oldKey, byte keyVersion);

	IKeyData getDerivedSymmetricOriginalityKey(IKeyData inputKeyInfo, byte derivedIndex, byte[] keyUID);

	SubType getSubType();

	void setPICCFrameSize(PICCFrameSize piccFrameSize);

	/**
	 * isCMacRequest is a flag of this request, passed with the logical key number and the key set
	 * number.
	 */
	byte[] getKeySetVersion(byte logicalKeyNumber, byte keySetNumber, boolean isCMacRequest);

	void isoExternalAuthenticate(IKeyData data);

	byte[] isoSelect(byte[] AID, IKeyData data);

	void isoSelect(byte[] data);

	void updateRecord(int fileNo, int recNo, int offset, byte[] data, CommunicationType wType);

	void updateRecord(int fileNo, int recNo, int offset, byte[] data);

	CARDPLATFORM getCardPlatForm();

}
