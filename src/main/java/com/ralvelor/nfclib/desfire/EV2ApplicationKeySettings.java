/*
 * Models the key settings of a DESFire EV2 application: the EV1 settings bytes, plus an optional
 * config byte and four key-set bytes. Objects are filled in one of three ways: the constructors
 * parse raw bytes or separate fields, createEV2ApplicationKeySettings parses a layout that has no
 * config byte, and the nested Builder collects range-checked values before build(). toByteArray
 * writes the settings back and sets bit 0x10 of the second byte whenever any of the three config
 * flags is true. The setters are package-private, so outside callers change values only through
 * the Builder.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.codec.state.DecodeState;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.ntag.NTag203x;

/**
 * The key-set fields keep their default of zero unless parsing finds the key-sets flag set, or the
 * fields are assigned through a setter.
 */
public class EV2ApplicationKeySettings extends EV1ApplicationKeySettings {

	/**
	 * Same value as the bit that the constructors test, and toByteArray sets, in the second
	 * settings byte to mark a following config byte.
	 */
	protected static final byte KEYSETTING3_PRESENT = 0x10;

	/**
	 * Held as an int but written back as a single byte by toByteArray. Values parsed from a byte
	 * are sign-extended, so 0xC8 reads here as -56 and turns back into 0xC8 when serialized.
	 */
	protected int activeKeySetVersion;

	protected int numberOfKeySets;
	protected int maxKeySize;

	/**
	 * When parsed from bytes, only the low three bits are kept.
	 */
	protected byte rollKeysetAccessRight;

	/**
	 * The three flags match config-byte bits 0x01 (key sets), 0x02 (VC keys) and 0x04 (capability
	 * data).
	 */
	protected boolean applicationKeySets;

	protected boolean applicationCapabilityData = false;

	protected boolean applicationVCKeys = false;

	/**
	 * Used by the factory method and the Builder, which then fill every field through the setters.
	 */
	EV2ApplicationKeySettings() {
		super();
	}

	/**
	 * The config byte is read only when appMaxKeys has bit 0x10 set. The four key-set values are
	 * stored only if config bit 0x01 turned the key-sets flag on; otherwise they stay zero. For
	 * example, appMaxKeys 0x1E with config 0x05 enables key sets and capability data and keeps all
	 * four values.
	 */
	public EV2ApplicationKeySettings(byte appKeySettings, byte appMaxKeys, byte config, byte activeKeySetVersion, byte numberOfKeySets, byte maxKeySize, byte rollKeysetAccessRight) {
		super(appKeySettings, appMaxKeys);

		if ((appMaxKeys & 0x10) == 0x10) {
			setApplicationKeySets((config & 0x01) == 0x01);
			setApplicationVCKeys((config & 0x02) == 0x02);
			setApplicationCapabilityData((config & 0x04) == 0x04);
		}

		if (isApplicationKeySetsSet()) {
			setActiveKeySetVersion(activeKeySetVersion);
			setNumberOfKeySets(numberOfKeySets);
			setMaxKeySize(maxKeySize);
			setRollKeysetAccessRight(rollKeysetAccessRight);
		}
	}

	/**
	 * Layout: [2] config, [3] active version, [4] key-set count, [5] max key size, [6] roll access
	 * right. Each trailing byte is optional, and a shorter array leaves the later fields at zero.
	 * Index 1 is read without a length check, so the array needs at least two bytes.
	 */
	public EV2ApplicationKeySettings(byte[] keysettings) {
		super(keysettings);

		if ((keysettings[1] & 0x10) == 0x10) {
			if (keysettings.length >= 3) {
				setApplicationKeySets((keysettings[2] & 0x01) == 0x01);
				setApplicationVCKeys((keysettings[2] & 0x02) == 0x02);
				setApplicationCapabilityData((keysettings[2] & 0x04) == 0x04);
			}
		}
		if (isApplicationKeySetsSet() && keysettings.length >= 4) {
			setActiveKeySetVersion(keysettings[3]);

		}
		if (isApplicationKeySetsSet() && keysettings.length >= 5) {
			setNumberOfKeySets(keysettings[4]);

		}

		if (isApplicationKeySetsSet() && keysettings.length >= 6) {
			setMaxKeySize(keysettings[5]);
		}

		if (isApplicationKeySetsSet() && keysettings.length >= 7) {
			setRollKeysetAccessRight((byte) (keysettings[6] & 0x07));
		}

	}

	/**
	 * Parses a layout with no config byte: [2] active version, [3] key-set count, [4] max key
	 * size, [5] roll right. Only the key-sets flag can be switched on here; VC keys and capability
	 * data stay false. For example, a first byte of 0x0B gives: settings changeable, master key
	 * changeable, file management open, configuration data needing authentication.
	 */
	static EV2ApplicationKeySettings createEV2ApplicationKeySettings(byte[] keysettingBytes) {

		byte keysettings = (byte) (keysettingBytes[0] & 0x0F); // we have to use only the bit 0,1,2,3,
		EV2ApplicationKeySettings ev2AppKeySettings = new EV2ApplicationKeySettings();
		if ((keysettings & 0x08) == 0x08) {
			ev2AppKeySettings.setAppKeySettingsChangeable(true);
		} else {
			ev2AppKeySettings.setAppKeySettingsChangeable(false);
		}

		if ((keysettings & 0x01) == 0x01) {
			ev2AppKeySettings.setAppMasterKeyChangeable(true);
		} else {
			ev2AppKeySettings.setAppMasterKeyChangeable(false);
		}

		// The sense is inverted here: a set bit means no authentication is required. Bit 0x04
		// below works the same way.
		if ((keysettings & 0x02) == 0x02) {
			ev2AppKeySettings.setAuthenticationRequiredForFileManagement(false);
		} else {
			ev2AppKeySettings.setAuthenticationRequiredForFileManagement(true);
		}

		if ((keysettings & 0x04) == 0x04) {
			ev2AppKeySettings.setAuthenticationRequiredForFileConfigurationData(false);
		} else {
			ev2AppKeySettings.setAuthenticationRequiredForFileConfigurationData(true);
		}

		// Change key access right: bits 4-7
		ev2AppKeySettings.appKeyChangeAccessRight = (byte) ((keysettingBytes[0] & 0xF0) >> 4 & 0xF);

		// Max Key Number
		byte maxKeyNo = (byte) (keysettingBytes[1] & 0x0F);
		// Only the low nibble counts keys; the full second byte is then handed on to derive the
		// key type.
		ev2AppKeySettings.setMaxNumberOfApplicationKeys(maxKeyNo);

		// Key type
		KeyType type = getKeyTypeBaseOnKeySettingBytes(keysettingBytes[1]);
		ev2AppKeySettings.setKeyTypeOfApplicationKeys(type);

		// ISO file identifier is not present
		ev2AppKeySettings.setIsoFileIdentifierPresent(false);

		// A two-byte input leaves every EV2 field at zero or false.
		if (keysettingBytes.length >= 3) {
			ev2AppKeySettings.setActiveKeySetVersion(keysettingBytes[2]);
		}
		// In this layout the key-sets flag comes from the presence of a fourth byte, not from a
		// config bit.
		if (keysettingBytes.length >= 4) {
			ev2AppKeySettings.setApplicationKeySets(true);
			ev2AppKeySettings.setNumberOfKeySets(keysettingBytes[3]);
		}
		if (keysettingBytes.length >= 5) {
			ev2AppKeySettings.setMaxKeySize(keysettingBytes[4]);
		}
		if (keysettingBytes.length >= 6) {
			ev2AppKeySettings.setRollKeysetAccessRight((byte) (keysettingBytes[5] & 0x07));
		}
		return ev2AppKeySettings;
	}

	public boolean isApplicationCapabilityDataSet() {
		return applicationCapabilityData;
	}

	/**
	 * Stores the argument as given, so true makes isApplicationCapabilityDataSet return true. The
	 * two setters below behave the same way.
	 */
	void setApplicationCapabilityData(boolean notSet) {
		this.applicationCapabilityData = notSet;
	}

	public boolean isApplicationVCKeysSet() {
		return applicationVCKeys;
	}

	void setApplicationVCKeys(boolean notSet) {
		applicationVCKeys = notSet;
	}

	public boolean isApplicationKeySetsSet() {
		return applicationKeySets;
	}

	void setApplicationKeySets(boolean notSet) {
		applicationKeySets = notSet;
	}

	public int getActiveKeySetVersion() {
		return activeKeySetVersion;
	}

	/**
	 * Package-private alias that returns the same field as getActiveKeySetVersion.
	 */
	int getApplicationKeySetVersion() {
		return activeKeySetVersion;
	}

	void setActiveKeySetVersion(int activeKeySetVersion) {
		this.activeKeySetVersion = activeKeySetVersion;
	}

	public int getNumberOfKeySets() {
		return numberOfKeySets;
	}

	void setNumberOfKeySets(int numberOfKeySets) {
		this.numberOfKeySets = numberOfKeySets;
	}

	public int getMaxKeySize() {
		return maxKeySize;
	}

	void setMaxKeySize(int maxKeySize) {
		this.maxKeySize = maxKeySize;
	}

	public byte getRollKeysetAccessRight() {
		return rollKeysetAccessRight;
	}

	void setRollKeysetAccessRight(byte rollKeysetAccessRight) {
		this.rollKeysetAccessRight = rollKeysetAccessRight;
	}

	/**
	 * Returns only the EV1 serialization from the superclass, with no config byte and no key-set
	 * bytes, unlike toByteArray.
	 */
	public byte[] toByteArrayEV2() {
		return super.toByteArray();
	}

	@Override
	public byte[] toByteArray() {

		boolean p4Flag = false;

		byte res[] = super.toByteArray();
		// If any of the three flags is true, bit 0x10 is added to the second byte, which marks
		// that a config byte follows.
		if (applicationCapabilityData || applicationVCKeys || applicationKeySets) {
			res[1] |= 0x10;
			p4Flag = true;
		}
		// Always filled, but appended only when the key-sets flag is true.
		byte allApplicationRightKeys[] = new byte[4];

		byte activeKeySetVersionByte = (byte) activeKeySetVersion;
		byte numberOfKeySetsByte = (byte) numberOfKeySets;
		byte maxKeySizeByte = (byte) maxKeySize;
		byte rollKeysetAccessRightByte = rollKeysetAccessRight;

		allApplicationRightKeys[0] = activeKeySetVersionByte;
		allApplicationRightKeys[1] = numberOfKeySetsByte;
		allApplicationRightKeys[2] = maxKeySizeByte;
		allApplicationRightKeys[3] = rollKeysetAccessRightByte;

		byte p4ByteOut = 0x00;
		if (applicationCapabilityData) {
			p4ByteOut |= 0x04;
		}
		if (applicationVCKeys) {
			p4ByteOut |= 0x02;
		}
		boolean p4Present = false;
		// Only the key-sets flag brings in the four key-set bytes. With just VC keys or capability
		// data set, the output grows by the config byte alone. For example, capability data plus
		// key sets gives a config byte of 0x05.
		if (applicationKeySets) {
			p4ByteOut |= 0x01;
			p4Present = true;
		}

		if (p4Flag) {
			if (p4Present) {
				res = CustomModules.getUtility().append(res, new byte[] { p4ByteOut }, allApplicationRightKeys);
			} else {
				res = CustomModules.getUtility().append(res, new byte[] { p4ByteOut });
			}
		}

		return res;
	}

	/**
	 * Defaults: every flag false, two key sets, max key size 24, roll right 0. build() copies
	 * every value into a fresh instance.
	 */
	public static class Builder extends EV1ApplicationKeySettings.Builder {

		/**
		 * Passed to transformChar for each character that decodeString processes.
		 */
		private static int decodeKey = 1339788405;

		private boolean applicationCapabilityData = false;

		private boolean applicationVCKeys = false;

		private boolean applicationKeySets = false;

		private int activeKeySetVersion = 0;

		/**
		 * Two is the lowest count that setNumberOfKeySets accepts.
		 */
		private int numberOfKeySets = 2;

		/**
		 * Within the limit of 25 that setMaxKeySize enforces.
		 */
		private int maxKeySize = 24;

		private byte rollKeysetAccessRight = 0;

		public Builder() {
			super();
		}

		// Decodes a protected message string into out[0]
		private static void decodeString(boolean reverse, String encoded, int rotation, int offset, int length, Object[] out) {
			char[] chars = encoded != null ? encoded.toCharArray() : null;
			DecodeState state = new DecodeState();
			char[] result = new char[length];
			state.index = 0;
			// Each character is shifted by offset and then passed through transformChar with
			// decodeKey. The loop relies on NTag203x.CardDetails.advance to move state.index
			// forward.
			while (state.index < length) {
				state.currentChar = chars[state.index];
				result[state.index] = (char) (state.currentChar + offset);
				int position = state.index;
				result[position] = EV3PICCKeySettings.Builder.transformChar(result[position], decodeKey);
				NTag203x.CardDetails.advance(state, state);
			}
			// Rotates left by the given amount: the first rotation characters move to the end, so
			// "abcde" with rotation 2 becomes "cdeab".
			if (rotation > 0) {
				state.rotation = rotation;
				char[] copy = new char[length];
				System.arraycopy(result, 0, copy, 0, length);
				System.arraycopy(copy, 0, result, length - state.rotation, state.rotation);
				System.arraycopy(copy, state.rotation, result, 0, length - state.rotation);
			}
			// Reversal runs after any rotation.
			if (reverse) {
				char[] reversed = new char[length];
				state.index = 0;
				while (state.index < length) {
					reversed[state.index] = result[length - state.index - 1];
					NTag203x.CardDetails.advance(state, state);
				}
				result = reversed;
			}
			out[0] = new String(result);
		}

		/**
		 * {@link EV1ApplicationKeySettings.Builder#setAppKeySettingsChangeable(boolean)}
		 * 
		 * @param appKeySettingsChangeable
		 * @return
		 */
		@Override
		public Builder setAppKeySettingsChangeable(boolean appKeySettingsChangeable) {
			// Each override calls the EV1 setter and then returns this Builder type, so chained
			// calls keep the EV2-only setters available.
			super.setAppKeySettingsChangeable(appKeySettingsChangeable);
			return this;
		}

		/**
		 * {@link EV1ApplicationKeySettings.Builder#setAppMasterKeyChangeable(boolean)}
		 * 
		 * @param appMasterKeyChangeable
		 * @return
		 */
		@Override
		public Builder setAppMasterKeyChangeable(boolean appMasterKeyChangeable) {
			super.setAppMasterKeyChangeable(appMasterKeyChangeable);
			return this;
		}

		/**
		 * {@link EV1ApplicationKeySettings.Builder#setAuthenticationRequiredForDirectoryConfigurationData(boolean)}
		 * 
		 * @param authenticationRequiredForDirectoryConfigurationData
		 * @return
		 */
		@Override
		public Builder setAuthenticationRequiredForDirectoryConfigurationData(boolean authenticationRequiredForDirectoryConfigurationData) {
			super.setAuthenticationRequiredForDirectoryConfigurationData(authenticationRequiredForDirectoryConfigurationData);
			return this;
		}

		/**
		 * {@link EV1ApplicationKeySettings.Builder#setAuthenticationRequiredForFileManagement(boolean)}
		 * 
		 * @param authenticationRequiredForFileManagement
		 * @return
		 */
		@Override
		public Builder setAuthenticationRequiredForFileManagement(boolean authenticationRequiredForFileManagement) {
			super.setAuthenticationRequiredForFileManagement(authenticationRequiredForFileManagement);
			return this;
		}

		/**
		 * {@link EV1ApplicationKeySettings.Builder#setAppKeyChangeAccessRight(byte)}
		 * 
		 * @param appKeyChangeAccessRight
		 * @return
		 */
		@Override
		public Builder setAppKeyChangeAccessRight(byte appKeyChangeAccessRight) {
			super.setAppKeyChangeAccessRight(appKeyChangeAccessRight);
			return this;
		}

		/**
		 * {@link EV1ApplicationKeySettings.Builder#setMaxNumberOfApplicationKeys(int)}
		 * 
		 * @param maxNumberOfApplicationKeys
		 * @return
		 */
		@Override
		public Builder setMaxNumberOfApplicationKeys(int maxNumberOfApplicationKeys) {
			super.setMaxNumberOfApplicationKeys(maxNumberOfApplicationKeys);
			return this;
		}

		/**
		 * {@link EV1ApplicationKeySettings.Builder#setIsoFileIdentifierPresent(boolean)}
		 * 
		 * @param isoFileIdentifierPresent
		 * @return
		 */
		@Override
		public Builder setIsoFileIdentifierPresent(boolean isoFileIdentifierPresent) {
			super.setIsoFileIdentifierPresent(isoFileIdentifierPresent);
			return this;
		}

		/**
		 * {@link EV1ApplicationKeySettings.Builder#setKeyTypeOfApplicationKeys(KeyType)}
		 * 
		 * @param keyTypeOfApplicationKeys
		 * @return
		 */
		@Override
		public Builder setKeyTypeOfApplicationKeys(KeyType keyTypeOfApplicationKeys) {
			super.setKeyTypeOfApplicationKeys(keyTypeOfApplicationKeys);
			return this;
		}

		/**
		 * {@link EV1ApplicationKeySettings.Builder#build()}
		 */
		@Override
		public EV2ApplicationKeySettings build() {

			EV2ApplicationKeySettings ev2ApplicationKeySettings = new EV2ApplicationKeySettings();
			// No consistency check happens here. The key-set values are copied even when the
			// key-sets flag is false, but toByteArray writes them out only when the flag is true.
			ev2ApplicationKeySettings.setApplicationVCKeys(applicationVCKeys);
			ev2ApplicationKeySettings.setApplicationKeySets(applicationKeySets);
			ev2ApplicationKeySettings.setApplicationCapabilityData(applicationCapabilityData);
			ev2ApplicationKeySettings.setActiveKeySetVersion(activeKeySetVersion);
			ev2ApplicationKeySettings.setNumberOfKeySets(numberOfKeySets);
			ev2ApplicationKeySettings.setMaxKeySize(maxKeySize);
			ev2ApplicationKeySettings.setRollKeysetAccessRight(rollKeysetAccessRight);

			ev2ApplicationKeySettings.setAuthenticationRequiredForFileManagement(authenticationRequiredForFileManagement);
			// The Builder's directory-configuration flag fills the instance's
			// file-configuration-data setting.
			ev2ApplicationKeySettings.setAuthenticationRequiredForFileConfigurationData(authenticationRequiredForDirectoryConfigurationData);
			ev2ApplicationKeySettings.setAppKeySettingsChangeable(appKeySettingsChangeable);
			ev2ApplicationKeySettings.setAppMasterKeyChangeable(appMasterKeyChangeable);
			ev2ApplicationKeySettings.setAppKeyChangeAccessRight(appKeyChangeAccessRight);
			ev2ApplicationKeySettings.setMaxNumberOfApplicationKeys(maxNumberOfApplicationKeys);
			ev2ApplicationKeySettings.setIsoFileIdentifierPresent(isoFileIdentifierPresent);
			ev2ApplicationKeySettings.setKeyTypeOfApplicationKeys(keyTypeOfApplicationKeys);
			return ev2ApplicationKeySettings;
		}

		/**
		 * Application Capability Data
		 * 
		 * @param applicationCapabilityData
		 * @return
		 */
		public Builder setApplicationCapabilityData(boolean applicationCapabilityData) {
			this.applicationCapabilityData = applicationCapabilityData;
			return this;
		}

		/**
		 * Application Virtual Card Keys
		 * 
		 * @param applicationVCKeys
		 * @return
		 */
		public Builder setApplicationVCKeys(boolean applicationVCKeys) {
			this.applicationVCKeys = applicationVCKeys;
			return this;
		}

		/**
		 * Application Key Sets
		 * 
		 * @param applicationKeySets
		 * @return
		 */
		public Builder setApplicationKeySets(boolean applicationKeySets) {
			this.applicationKeySets = applicationKeySets;
			return this;
		}

		/**
		 * Active Key Set Version
		 * 
		 * @param activeKeySetVersion
		 * @return
		 */
		public Builder setActiveKeySetVersion(int activeKeySetVersion) {
			this.activeKeySetVersion = activeKeySetVersion;
			return this;
		}

		/**
		 * Application Key Set Version
		 * 
		 * @param activeKeySetVersion
		 * @return
		 */
		public Builder setApplicationKeySetVersion(int activeKeySetVersion) {
			// Writes the same field as setActiveKeySetVersion.
			this.activeKeySetVersion = activeKeySetVersion;
			return this;
		}

		/**
		 * Set No of Key Set
		 * 
		 * @param numberOfKeySets
		 * @return
		 * @throws UsageException
		 */
		public Builder setNumberOfKeySets(int numberOfKeySets) throws UsageException {
			// Accepts 2 to 16 inclusive. A value of 1 or 17 throws, and the stored count stays
			// unchanged.
			if (numberOfKeySets < 2 || numberOfKeySets > 16) {
				Object[] decoded = new Object[1];
				decodeString(false, "", 36 - (ViewConfiguration.getLongPressTimeout() >> 16),
						260 - Drawable.resolveOpacity(0, 0), 42 - (ViewConfiguration.getScrollBarFadeDuration() >>
								16), decoded);
				// The exception message is the string that decodeString places in decoded[0],
				// interned.
				throw new UsageException(((String) decoded[0]).intern());
			}
			this.numberOfKeySets = numberOfKeySets;
			return this;
		}

		/**
		 * Set Max KeySize
		 * 
		 * @param maxKeySize
		 * @return
		 * @throws UsageException
		 */
		public Builder setMaxKeySize(int maxKeySize) throws UsageException {
			// Any value up to and including 25 is accepted, zero and negative values among them;
			// 26 or more throws.
			if (maxKeySize <= 25) {
				this.maxKeySize = maxKeySize;
				return this;
			}

			Object[] decoded = new Object[1];
			decodeString(true, "",
					33 + TextUtils.getCapsMode("", 0, 0),
					263 + android.os.Process.getGidForName(""), 35 +
							(ViewConfiguration.getScrollBarSize() >> 8), decoded);
			throw new UsageException(((String) decoded[0]).intern());

		}

		/**
		 * Roll Key Set Access Right
		 * 
		 * @param rollKeysetAccessRight
		 * @return
		 */
		public Builder setRollKeysetAccessRight(byte rollKeysetAccessRight) {
			// Stored without the 0x07 mask that byte parsing applies, and toByteArray writes this
			// byte as set.
			this.rollKeysetAccessRight = rollKeysetAccessRight;
			return this;
		}

	}

}
