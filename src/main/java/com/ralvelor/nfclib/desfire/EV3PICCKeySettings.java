package com.ralvelor.nfclib.desfire;

/**
 * Represents Key-Settings options available to configure EV3 PICC Master Key
 * Refer Note Secondary Constructor
 */
public class EV3PICCKeySettings extends EV1PICCKeySettings {
	
	static {
		System.loadLibrary("");
	}

	private boolean isNXPDamKeysEnabled = false;

	private static final byte NXP_DAM_KEYS_ENABLED = 0x10;


	EV3PICCKeySettings() {
		super();
	}

	/**
	 * This is secondary constructor, should be used if clubbing multiple
	 * Key-Settings options.<br>
	 * The NXP DAM keys flag is taken from bit 4 of the Key-Settings byte.
	 * 
	 * @param PICCKeySettingsByte
	 *            Access rights byte
	 *            <br>
	 *            <br>
	 *            <b>Note:</b> Users should manually generate the Key-Setting
	 *            Byte before passing this parameter
	 * 
	 */
	public EV3PICCKeySettings(byte PICCKeySettingsByte) {
		super(PICCKeySettingsByte);
		setNXPDamKeys((PICCKeySettingsByte & NXP_DAM_KEYS_ENABLED) == NXP_DAM_KEYS_ENABLED);
	}

	/**
	 * A builder class to create <code>KeySettings</code> object using Builder
	 * pattern. Since the object properties are many and all may not be
	 * mandatory, this class simplifies the object creation when clubbing up the
	 * mandatory parameters with optional parameters.
	 *  This class clubs up different Key-Settings options into one object.<br>
	 */

	public static class Builder extends EV1PICCKeySettings.Builder {
		static {
			System.loadLibrary("");
		}

		private boolean isNXPDamKeysEnabled = false;

		/**
		 * Only needs to be set to {@code true} if NXP DAM keys should be enabled.
		 * @param isNXPDamKeysEnabled Set to {@code true} if NXP DAM keys should be enabled.
		 * @return Builder object
		 */
		public EV3PICCKeySettings.Builder setNXPDamKeys(boolean isNXPDamKeysEnabled) {
			this.isNXPDamKeysEnabled = isNXPDamKeysEnabled;
			return this;
		}

		/**
		 * Builds the KeySettings Object
		 * 
		 * @return EV3PICCKeySettings object
		 */
		@Override
		public EV3PICCKeySettings build() {

			EV3PICCKeySettings keySettings = new EV3PICCKeySettings();
			keySettings.setAuthenticationRequiredForApplicationManagement(authenticationRequiredForApplicationManagement);
			keySettings.setAuthenticationRequiredForDirectoryConfigurationData(authenticationRequiredForDirectoryConfigurationData);
			keySettings.setPiccKeySettingsChangeable(piccKeySettingsChangeable);
			keySettings.setPiccMasterKeyChangeable(piccMasterKeyChangeable);
			keySettings.setNXPDamKeys(isNXPDamKeysEnabled);

			return keySettings;
		}

		public static native char u(int first, int second);

		public static char decodeChar(int first, int second) {
			return u(first, second);
		}

		public static native char c(int value);

		public static char applyKey(int first, int second) {
			return u(first, second);
		}


		public static char keyChar(int first, int second) {
			return u(first, second);
		}

		public static char maskChar(int first, int second) {
			return u(first, second);
		}

		public static char mixChar(int first, int second) {
			return u(first, second);
		}

		public static char scrambleChar(int first, int second) {
			return u(first, second);
		}

		public static char transformChar(int first, int second) {
			return u(first, second);
		}

		public static char decodeChar(int value) {
			return c(value);
		}

		public static char decodeTableChar(int value) {
			return c(value);
		}

		public static char mapChar(int value) {
			return c(value);
		}

		public static char mapTableChar(int value) {
			return c(value);
		}

		public static char transformChar(int value) {
			return c(value);
		}

		public static char unmaskChar(int value) {
			return c(value);
		}






		public static char mapTableChar(char value) {
			return c(value);
		}

		public static char decodeTableChar(char value) {
			return c(value);
		}

		public static char keyChar(char value, int key) {
			return u(value, key);
		}
	}
	void setNXPDamKeys(boolean isNXPDamKeysEnabled) {
		this.isNXPDamKeysEnabled = isNXPDamKeysEnabled;
	}

	public boolean isNXPDamKeysEnabled() {
		return isNXPDamKeysEnabled;
	}

	@Override
	public byte[] toByteArray() {
		byte data = 0x0;
		if (isPiccKeySettingsChangeable()) {
			data |= 0x08;
		}
		if (isPiccMasterKeyChangeable()) {
			data |= 0x01;
		}
		if (!isAuthenticationRequiredForApplicationManagement()) {
			data |= 0x04;
		}
		if (!isAuthenticationRequiredForDirectoryConfigurationData()) {
			data |= 0x02;
		}
		if(isNXPDamKeysEnabled()) {
			data |= NXP_DAM_KEYS_ENABLED;
		}
		return new byte[] {
				data
		};
	}

	public static native void p(Object first, Object second);

	public static void advance(Object first, Object second) {
		p(first, second);
	}

	public static void advanceBlock(Object first, Object second) {
		p(first, second);
	}

	public static void advancePosition(Object first, Object second) {
		p(first, second);
	}

	public static void nextBlock(Object first, Object second) {
		p(first, second);
	}



}
