/*
 * Encodes and decodes the two key-settings bytes of an application. The first byte carries four
 * permission flags in its low nibble and the key-change access right in its high nibble. The
 * second carries the key count in its low nibble, an ISO file identifier flag in bit 5 and the key
 * type in its top two bits. Instances come from the byte and byte-array constructors, the package
 * factory createEV1ApplicationKeySettings, or the nested Builder, which copies its values into a
 * fresh instance through the package-private setters; toByteArray packs the fields back into two
 * bytes. The class-wide counters are stepped by the accessors and factories and shared by every
 * instance.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.ultralight.core.CipherState;
import com.ralvelor.nfclib.ultralight.core.NativeKeyCipher;
import com.ralvelor.nfclib.ultralight.core.StateHolder;
import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.ntag.NTag203x;
import com.ralvelor.nfclib.ntag.NTag210;

/**
 *
 *         This class provides APIs to encode the Application Key Settings
 *         Bytes. When in an application, Key settings for the application key
 *         can be set using this API
 *         <p>
 *         Using this API helps building the two bytes representing the
 *         application Key Settings Bytes.
 *         </p>
 *
 */
public class EV1ApplicationKeySettings extends EV1KeySettings {

	/**
	 * Bit masks for the low nibble of the first key-settings byte; bits 1 and 2 mean that
	 * authentication is not required, so the matching fields store their inverse.
	 */
	static final byte APP_MASTERKEY_CHANGEABLE = 0x01;
	static final byte AUTH_NOT_REQUIRED_FOR_FILE_MANAGEMENT = 0x02;
	static final byte AUTH_NOT_REQUIRED_FILE_CONFIG_DATA = 0x04;
	static final byte APP_KEYSETTINGS_CHANGEABLE = 0x08; // flag to indicate if the application key setting bytes are changeable
	/**
	 * Flags decoded from the first byte; the two authentication fields are true when their bit is
	 * clear.
	 */
	private boolean appMasterKeyChangeable;
	private boolean authenticationRequiredForFileConfigurationData;
	private boolean authenticationRequiredForFileManagement;
	private boolean appKeySettingsChangeable;
	/**
	 * Package-private so the factory can write it directly; after parsing it holds 0 to 15, the
	 * high nibble of the first byte.
	 */
	byte appKeyChangeAccessRight;
	private int maxNumberOfApplicationKeys;
	/**
	 * Stays UNKNOWN for instances from the no-argument constructor until a setter replaces it.
	 */
	private KeyType keyTypeOfApplicationKeys = KeyType.UNKNOWN;
	/**
	 * Class-wide counters stepped by the text helpers; each update takes % 128, so they stay
	 * within 0 to 127.
	 */
	private static int sequenceStateNext = 1;
	private static int sequenceState;
	/**
	 * Class-wide counters stepped in turn by the accessors, setters and factories; each update
	 * takes % 128, so both stay in 0 to 127, and every instance and thread shares them.
	 */
	private static int stateIndexAlt;
	private static int stateIndex = 1;
	private boolean isoFileIdentifierPresent;
	private static final byte ISO_FILE_IDENTIFIER_PRESENT = 0x20;
	/**
	 * Fixed 16-bit round constants fed into decodeString's mixing steps; changing any of them
	 * changes every text that decodeString produces.
	 */
	private static char keyCharHigh = (char) 0x4717;
	private static char keyCharMid = (char) 0x35a3;
	private static char keyCharLow = (char) 0x0ee5;
	private static char keyCharTop = (char) 0x961e;
	/**
	 * Seed handed to EV3PICCKeySettings.Builder.mixChar for each character that decryptText
	 * produces.
	 */
	private static int seedValue = 1339788315;

    /**
     * Works through the input two chars at a time, runs sixteen mixing rounds on each pair and
     * writes the pair into temp, then keeps the first mask characters as out[0]. The input needs
     * an even length, since each pass also reads position+1. mask may not exceed that length, or
     * the String constructor throws.
     */
    private static void decodeString(String key, int mask, Object[] out) {
        int tag = 2 % 2;
        char[] input = (char[]) (key != null ? key.toCharArray() : key);
        NativeKeyCipher cipher = new NativeKeyCipher();
        char[] temp = new char[input.length];

        cipher.position = 0;
        char[] pair = new char[2];

        // Position is advanced by MFPDESFireFile.FileSettings.advance on the cipher object rather
        // than in this loop, so the loop ends only when that call moves position to or past
        // input.length.
        while (cipher.position < input.length) {
            pair[0] = input[cipher.position];
            pair[1] = input[cipher.position + 1];
            sequenceState = (9 + sequenceStateNext) % 128;
            // item is a per-round tweak that starts at 58224 and drops by 0x9e37 (40503) each
            // round: round two uses 17721, round three -22782.
            int item = 58224;
            int index = 0;

            while (index < 16) {
                // Each round first updates the second char from the first, then the first from the
                // freshly updated second, so the two statements must keep this order. The casts on
                // the long XOR expressions keep only their low 16 bits.
                pair[1] = CARootKeysMetaData.mixRound(pair[1], pair[0] + item ^ (pair[0] << 4) + (char) (int) (keyCharTop ^ 0xed662df7abdb932fL),
                        pair[0] >>> 5, keyCharLow);
                pair[0] = CARootKeysMetaData.mixRound(pair[0], pair[1] + item ^ (pair[1] << 4) + (char) (int) (keyCharMid ^ 0xed662df7abdb932fL),
                        pair[1] >>> 5, keyCharHigh);
                item -= 0x9e37;
                index++;
                sequenceStateNext = (31 + sequenceState) % 128;
            }

            temp[cipher.position] = pair[0];
            temp[cipher.position + 1] = pair[1];
            MFPDESFireFile.FileSettings.advance(cipher, cipher);
        }

        // Only the first mask characters are kept, so any trailing characters of the last pair are
        // dropped.
        out[0] = new String(temp, 0, mask);
    }

    /**
     * For each of the first word characters it adds num, passes the sum through
     * EV3PICCKeySettings.Builder.mixChar with seedValue, then rotates the result left by seed
     * places when seed is positive and reverses it when mode is true. The text goes to out[0].
     * word must not exceed the key's length and seed must not exceed word, or the array reads and
     * copies run out of bounds.
     */
    private static void decryptText(boolean mode, String key, int seed, int num, int word, Object[] out) {
        Object obj = key;
        int tag = 2 % 2;

        if (key != null) {
            int next = sequenceState + 89;
            sequenceStateNext = next % 128;
            if (next % 2 == 0) {
                obj = key.toCharArray();
                int unused = 84 / 0;
            } else {
                obj = key.toCharArray();
            }
        }

        char[] out1 = (char[]) obj;
        CipherState cipher = new CipherState();
        char[] decrypted = new char[word];

        cipher.position = 0;

        while (cipher.position < word) {
            cipher.current = out1[cipher.position];
            // The char cast keeps the low 16 bits of the sum, so a character of value 10 with num
            // 292 becomes 302 before mixing.
            decrypted[cipher.position] = (char) (num + cipher.current);
            char ch = decrypted[cipher.position];
            decrypted[cipher.position] = EV3PICCKeySettings.Builder.mixChar(ch, seedValue);
            NTag203x.CardDetails.advance(cipher, cipher);
        }

        // rotate the decoded characters by the given shift
        if (seed > 0) {
            cipher.shift = seed;
            char[] temp = new char[word];
            // The copy is needed because both arraycopy calls write into decrypted. With word 5
            // and seed 2, "abcde" becomes "cdeab", the first seed characters moving to the tail.
            System.arraycopy(decrypted, 0, temp, 0, word);
            System.arraycopy(temp, 0, decrypted, word - cipher.shift, cipher.shift);
            System.arraycopy(temp, cipher.shift, decrypted, 0, word - cipher.shift);
            sequenceStateNext = (47 + sequenceState) % 128;
        }

        // When mode is true the rotated text is also reversed, so "cdeab" from the example above
        // comes out as "baedc".
        if (mode) {
            sequenceState = (97 + sequenceStateNext) % 128;
            char[] reversed = new char[word];
            cipher.position = 0;

            while (cipher.position < word) {
                sequenceState = (83 + sequenceStateNext) % 128;
                reversed[cipher.position] = decrypted[word - cipher.position - 1];
                NTag203x.CardDetails.advance(cipher, cipher);
            }

            sequenceState = (69 + sequenceStateNext) % 128;
            decrypted = reversed;
        }

        out[0] = new String(decrypted);
    }

	/**
	 * Leaves every flag false, the count and access right zero and the key type UNKNOWN; the
	 * factory and the Builder fill the fields through the setters afterwards.
	 */
	EV1ApplicationKeySettings() {
	}

	/**
	 * Parameterized Constructor for the class.
	 * <p>
	 * Specify the application Key Settings1 Byte and key settings2 byte
	 * </p>
	 *
	 */
	public EV1ApplicationKeySettings(byte keySettings1Byte, byte keySettings2Byte) {
		// Bits 0 and 3 map straight to their flags, while bits 1 and 2 are inverted. Example 0x2B
		// (0010 1011): master key changeable, file management without authentication, file
		// configuration data with authentication, settings changeable.
		setAppMasterKeyChangeable((keySettings1Byte & APP_MASTERKEY_CHANGEABLE) == APP_MASTERKEY_CHANGEABLE);
		setAuthenticationRequiredForFileManagement((keySettings1Byte & AUTH_NOT_REQUIRED_FOR_FILE_MANAGEMENT) != AUTH_NOT_REQUIRED_FOR_FILE_MANAGEMENT);
		setAuthenticationRequiredForFileConfigurationData((keySettings1Byte & AUTH_NOT_REQUIRED_FILE_CONFIG_DATA) != AUTH_NOT_REQUIRED_FILE_CONFIG_DATA);
		setAppKeySettingsChangeable((keySettings1Byte & APP_KEYSETTINGS_CHANGEABLE) == APP_KEYSETTINGS_CHANGEABLE);

		// Masking with 0xF0 before the shift clears the sign extension of the promoted byte, so
		// 0xE0 yields 14 rather than a negative value, and 0x2B yields 2.
		appKeyChangeAccessRight = (byte) ((keySettings1Byte & 0xF0) >> 4);
		appKeyChangeAccessRight = (byte) (appKeyChangeAccessRight & 0x0F);

		// Low nibble is the key count, bit 5 the ISO flag and the top two bits the key type; e.g.
		// 0x85 gives five keys, AES128 and no ISO identifiers.
		setMaxNumberOfApplicationKeys((byte) (keySettings2Byte & 0x0F));
		setKeyTypeOfApplicationKeys(getKeyTypeBaseOnKeySettingBytes(keySettings2Byte));
		setIsoFileIdentifierPresent((keySettings2Byte & ISO_FILE_IDENTIFIER_PRESENT) == ISO_FILE_IDENTIFIER_PRESENT);
	}

	/**
	 * Reads the same layout as the two-byte constructor from elements 0 and 1; any further
	 * elements are ignored.
	 */
	public EV1ApplicationKeySettings(byte[] keySettings) {
		// A null array or one with fewer than two elements is rejected with a UsageException whose
		// text comes from decryptText, so the index reads below are safe from bounds errors.
		if (keySettings == null || keySettings.length < 2) {
			float length = PointF.length(0.0F, 0.0F);
			Object[] obtain = new Object[1];
			decryptText(true, "",
					(android.os.Process.myTid() >> 22) + 19,
					291 - MotionEvent.axisFromString(""),
					28 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
					obtain);
			String message = ((String) obtain[0]).intern();
			throw new UsageException(message);
		}
		setAppMasterKeyChangeable((keySettings[0] & APP_MASTERKEY_CHANGEABLE) == APP_MASTERKEY_CHANGEABLE);
		setAuthenticationRequiredForFileManagement((keySettings[0] & AUTH_NOT_REQUIRED_FOR_FILE_MANAGEMENT) != AUTH_NOT_REQUIRED_FOR_FILE_MANAGEMENT);
		setAuthenticationRequiredForFileConfigurationData((keySettings[0] & AUTH_NOT_REQUIRED_FILE_CONFIG_DATA) != AUTH_NOT_REQUIRED_FILE_CONFIG_DATA);
		setAppKeySettingsChangeable((keySettings[0] & APP_KEYSETTINGS_CHANGEABLE) == APP_KEYSETTINGS_CHANGEABLE);

		appKeyChangeAccessRight = (byte) ((keySettings[0] & 0xF0) >> 4);
		appKeyChangeAccessRight = (byte) (appKeyChangeAccessRight & 0x0F);

		setMaxNumberOfApplicationKeys((byte) (keySettings[1] & 0x0F));
		setKeyTypeOfApplicationKeys(getKeyTypeBaseOnKeySettingBytes(keySettings[1]));
		setIsoFileIdentifierPresent((keySettings[1] & ISO_FILE_IDENTIFIER_PRESENT) == ISO_FILE_IDENTIFIER_PRESENT);
	}

	/**
	 * Maps the top two bits of a second key-settings byte to a key type: 0x00 two-key 3DES, 0x40
	 * three-key 3DES, 0x80 AES128, 0xC0 AES256. Any other masked value raises a UsageException
	 * whose message comes from decodeString. Example: 0x85 & 0xC0 = 0x80, giving AES128.
	 */
	static KeyType getKeyTypeBaseOnKeySettingBytes(byte keySettings) {
		int emp1 = 2 % 2;
		int next = stateIndex + 65;
		stateIndexAlt = next % 128;
		byte keyTypeBits;
		if (next % 2 != 0) {
			keyTypeBits = (byte) (keySettings & 0x6A32);
		} else {
			keyTypeBits = (byte) (keySettings & 0xC0);
		}
		switch (keyTypeBits) {
			case (byte) 0x80:
				return KeyType.AES128;
			// 0xC0 leaves the switch instead of returning, so the AES256 result is set up after
			// it.
			case (byte) 0xC0:
				break;
			case (byte) 0x00:
				return KeyType.TWO_KEY_THREEDES;
			case 0x40:
				return KeyType.THREE_KEY_THREEDES;
			default:
				Object[] obtain = new Object[1];
				decodeString("",
						(ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 16,
						obtain);
				String message = ((String) obtain[0]).intern();
				throw new UsageException(message);
		}
		KeyType keyType = KeyType.AES256;
		int after = stateIndex + 13;
		stateIndexAlt = after % 128;
		if (after % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		return keyType;
	}

	/**
	 * Builds from a raw array with no length check; a null array or one with fewer than two
	 * elements fails with the runtime's own exception rather than UsageException. Unlike the
	 * constructors, it does not read bit 5 of the second byte and sets the ISO identifier flag to
	 * false.
	 */
	static EV1ApplicationKeySettings createEV1ApplicationKeySettings(byte[] keySettingsBytes) {
		int emp = 2 % 2;
		EV1ApplicationKeySettings ev1ApplicationKeySettings = new EV1ApplicationKeySettings();
		// Only the low nibble is used for the four flag tests; the access right is taken from the
		// full first byte further down.
		byte keySettings1Byte = (byte) (keySettingsBytes[0] & 0x0f);

		if ((keySettings1Byte & APP_KEYSETTINGS_CHANGEABLE) == APP_KEYSETTINGS_CHANGEABLE) {
			ev1ApplicationKeySettings.setAppKeySettingsChangeable(true);
		} else {
			ev1ApplicationKeySettings.setAppKeySettingsChangeable(false);
		}

		if ((keySettings1Byte & APP_MASTERKEY_CHANGEABLE) == APP_MASTERKEY_CHANGEABLE) {
			stateIndex = (117 + stateIndexAlt) % 128;
			ev1ApplicationKeySettings.setAppMasterKeyChangeable(true);
		} else
			ev1ApplicationKeySettings.setAppMasterKeyChangeable(false);

		// A set bit 1 means file management needs no authentication, hence the false argument; bit
		// 2 below is handled the same way for configuration data.
		if ((keySettings1Byte & AUTH_NOT_REQUIRED_FOR_FILE_MANAGEMENT) == AUTH_NOT_REQUIRED_FOR_FILE_MANAGEMENT) {
			stateIndex = (95 + stateIndexAlt) % 128;
			ev1ApplicationKeySettings.setAuthenticationRequiredForFileManagement(false);
		} else
			ev1ApplicationKeySettings.setAuthenticationRequiredForFileManagement(true);

		if ((keySettings1Byte & AUTH_NOT_REQUIRED_FILE_CONFIG_DATA) == AUTH_NOT_REQUIRED_FILE_CONFIG_DATA) {
			stateIndexAlt = (17 + stateIndex) % 128;
			ev1ApplicationKeySettings.setAuthenticationRequiredForFileConfigurationData(false);
		} else
			ev1ApplicationKeySettings.setAuthenticationRequiredForFileConfigurationData(true);

		ev1ApplicationKeySettings.appKeyChangeAccessRight = (byte) ((keySettingsBytes[0] & 0xF0) >> 4);
		ev1ApplicationKeySettings.appKeyChangeAccessRight = (byte) (ev1ApplicationKeySettings.appKeyChangeAccessRight & 0x0F);

		ev1ApplicationKeySettings.setMaxNumberOfApplicationKeys((byte) (keySettingsBytes[1] & 0x0F));
		ev1ApplicationKeySettings.setKeyTypeOfApplicationKeys(getKeyTypeBaseOnKeySettingBytes(keySettingsBytes[1]));
		ev1ApplicationKeySettings.setIsoFileIdentifierPresent(false);
		return ev1ApplicationKeySettings;
	}

	/**
	 * Bit 0 of the first byte; the counter updates around the read leave the field unchanged.
	 */
	public boolean isAppMasterKeyChangeable() {
		int emp = 2 % 2;
		stateIndexAlt = (61 + stateIndex) % 128;
		boolean result = appMasterKeyChangeable;
		stateIndex = (113 + stateIndexAlt) % 128;
		return result;
	}

	/**
	 * Package-private, like every setter here, so code outside the package sets values only
	 * through the public constructors or the Builder.
	 */
	void setAppMasterKeyChangeable(boolean appMasterKeyChangeable) {
		int emp1 = 2 % 2;
		int next = stateIndexAlt + 79;
		stateIndex = next % 128;
		if (next % 2 == 0) {
			this.appMasterKeyChangeable = appMasterKeyChangeable;
			((Object) null).hashCode();
			throw null;
		}
		this.appMasterKeyChangeable = appMasterKeyChangeable;
	}

	/**
	 * True when bit 2 of the first byte is clear, i.e. reading or changing file configuration data
	 * requires authentication.
	 */
	public boolean isAuthenticationRequiredForFileConfigurationData() {
		int emp = 2 % 2;
		stateIndexAlt = (105 + stateIndex) % 128;
		boolean result = authenticationRequiredForFileConfigurationData;
		int next = stateIndexAlt + 115;
		stateIndex = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
		return result;
	}

	void setAuthenticationRequiredForFileConfigurationData(boolean authenticationRequiredForFileConfigurationData) {
		int emp1 = 2 % 2;
		int next = stateIndex + 97;
		stateIndexAlt = next % 128;
		if (next % 2 != 0) {
			this.authenticationRequiredForFileConfigurationData = authenticationRequiredForFileConfigurationData;
			throw null;
		}
		this.authenticationRequiredForFileConfigurationData = authenticationRequiredForFileConfigurationData;
	}

	/**
	 * True when bit 1 of the first byte is clear, i.e. file management requires authentication.
	 */
	public boolean isAuthenticationRequiredForFileManagement() {
		int emp1 = 2 % 2;
		stateIndexAlt = (23 + stateIndex) % 128;
		if (stateIndexAlt % 2 != 0) {
			throw null;
		}
		boolean result = this.authenticationRequiredForFileManagement;
		stateIndexAlt = (51 + stateIndex) % 128;
		int emp2 = stateIndexAlt % 2;
		return result;
	}

	void setAuthenticationRequiredForFileManagement(boolean authenticationRequiredForFileManagement) {
		int emp = 2 % 2;
		stateIndex = (59 + stateIndexAlt) % 128;
		int emp1 = stateIndex % 2;
		this.authenticationRequiredForFileManagement = authenticationRequiredForFileManagement;
		stateIndex = (41 + stateIndexAlt) % 128;
		int emp2 = stateIndex % 2;
	}

	/**
	 * Bit 3 of the first byte; toByteArray starts the first byte from 0x08 or 0 depending on this
	 * value.
	 */
	public boolean isAppKeySettingsChangeable() {
		int emp1 = 2 % 2;
		int current = stateIndexAlt;
		int next = current + 49;
		stateIndex = next % 128;
		boolean result;
		if (next % 2 == 0) {
			result = appKeySettingsChangeable;
			int emp2 = 21 / 0;
		} else {
			result = appKeySettingsChangeable;
		}
		stateIndex = (107 + current) % 128;
		int emp3 = stateIndex % 2;
		return result;
	}

	void setAppKeySettingsChangeable(boolean appKeySettingsChangeable) {
		int emp = 2 % 2;
		stateIndexAlt = (87 + stateIndex) % 128;
		int emp1 = stateIndexAlt % 2;
		this.appKeySettingsChangeable = appKeySettingsChangeable;
		stateIndexAlt = (123 + stateIndex) % 128;
		int emp2 = stateIndexAlt % 2;
	}

	/**
	 * Returns the access right as stored; toByteArray shifts it back into the high nibble of the
	 * first byte.
	 */
	public byte getAppKeyChangeAccessRight() {
		int emp1 = 2 % 2;
		stateIndex = (35 + stateIndexAlt) % 128;
		byte result = appKeyChangeAccessRight;
		int next = stateIndex + 63;
		stateIndexAlt = next % 128;
		if (next % 2 != 0) {
			int emp3 = 18 / 0;
		}
		return result;
	}

	/**
	 * No range check: toByteArray keeps only the low four bits after its shift and byte cast, so
	 * 0x1F encodes the same as 0x0F.
	 */
	void setAppKeyChangeAccessRight(byte appKeyChangeAccessRight) {
		int emp = 2 % 2;
		int next = stateIndexAlt + 57;
		stateIndex = next % 128;
		if (next % 2 == 0) {
			this.appKeyChangeAccessRight = appKeyChangeAccessRight;
			int emp1 = 53 / 0;
		} else {
			this.appKeyChangeAccessRight = appKeyChangeAccessRight;
		}
	}

	/**
	 * Key count from the low nibble of the second byte.
	 */
	public int getMaxNumberOfApplicationKeys() {
		int emp1 = 2 % 2;
		int next = stateIndexAlt + 63;
		stateIndex = next % 128;
		if (next % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		int result = maxNumberOfApplicationKeys;
		stateIndexAlt = (117 + stateIndex) % 128;
		int emp3 = stateIndexAlt % 2;
		return result;
	}

	/**
	 * Accepts any int; only the Builder checks the range, and toByteArray ORs the value in
	 * unmasked, so a count of 20 (0x14) would also set bit 4 of the second byte.
	 */
	void setMaxNumberOfApplicationKeys(int maxNumberOfApplicationKeys) {
		int emp1 = 2 % 2;
		int next = stateIndex + 81;
		stateIndexAlt = next % 128;
		if (next % 2 != 0) {
			this.maxNumberOfApplicationKeys = maxNumberOfApplicationKeys;
			((Object) null).hashCode();
			throw null;
		}
		this.maxNumberOfApplicationKeys = maxNumberOfApplicationKeys;
		stateIndex = (115 + stateIndexAlt) % 128;
		int emp3 = stateIndex % 2;
	}

	/**
	 * Bit 5 (0x20) of the second byte.
	 */
	public boolean isIsoFileIdentifierPresent() {
		int emp1 = 2 % 2;
		int current = stateIndexAlt;
		stateIndex = (63 + current) % 128;
		int emp2 = stateIndex % 2;
		boolean result = isoFileIdentifierPresent;
		int next = current + 73;
		stateIndex = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
		return result;
	}

	void setIsoFileIdentifierPresent(boolean isoFileIdentifierPresent) {
		int emp = 2 % 2;
		int current = stateIndex;
		int next = current + 33;
		stateIndexAlt = next % 128;
		if (next % 2 != 0) {
			this.isoFileIdentifierPresent = isoFileIdentifierPresent;
			int emp2 = 17 / 0;
		} else {
			this.isoFileIdentifierPresent = isoFileIdentifierPresent;
		}
		stateIndexAlt = (47 + current) % 128;
		int emp1 = stateIndexAlt % 2;
	}

	/**
	 * Returns UNKNOWN for instances from the no-argument constructor until a type has been set.
	 */
	public KeyType getKeyTypeOfApplicationKeys() {
		int emp = 2 % 2;
		int next = stateIndexAlt + 101;
		stateIndex = next % 128;
		int emp1 = next % 2;
		KeyType result = keyTypeOfApplicationKeys;
		if (emp1 == 0) {
			int emp2 = 58 / 0;
		}
		return result;
	}

	void setKeyTypeOfApplicationKeys(KeyType keyTypeOfApplicationKeys) {
		int emp = 2 % 2;
		int next = stateIndex + 97;
		stateIndexAlt = next % 128;
		if (next % 2 != 0) {
			this.keyTypeOfApplicationKeys = keyTypeOfApplicationKeys;
			throw null;
		}
		this.keyTypeOfApplicationKeys = keyTypeOfApplicationKeys;
	}

	/**
	 * Rebuilds the two bytes from the getters. Flags go into the low nibble of the first byte,
	 * with bits 1 and 2 set when authentication is not required, and the access right into its
	 * high nibble. The key type, ISO flag and key count go into the second byte. Parsing 0x2B,
	 * 0x85 and calling this gives 0x2B, 0x85 back.
	 */
	@Override
	public byte[] toByteArray() {
		int emp = 2 % 2;
		byte keySettings1Byte;
		byte keySettings2Byte;
		if (!isAppKeySettingsChangeable()) {
			keySettings1Byte = 0;
		} else {
			keySettings1Byte = APP_KEYSETTINGS_CHANGEABLE;
		}

		if (isAppMasterKeyChangeable()) {
			keySettings1Byte = (byte) (keySettings1Byte | APP_MASTERKEY_CHANGEABLE);
			stateIndexAlt = (81 + stateIndex) % 128;
		}
		if (!isAuthenticationRequiredForFileManagement()) {
			stateIndex = (109 + stateIndexAlt) % 128;
			keySettings1Byte = (byte) (keySettings1Byte | AUTH_NOT_REQUIRED_FOR_FILE_MANAGEMENT);
		}

		if (!isAuthenticationRequiredForFileConfigurationData()) {
			int next = stateIndex + 25;
			stateIndexAlt = next % 128;
			keySettings1Byte = (byte) (next % 2 != 0 ? keySettings1Byte | 3 : keySettings1Byte | AUTH_NOT_REQUIRED_FILE_CONFIG_DATA);
		}

		// Any type other than THREE_KEY_THREEDES, AES128 or AES256, including TWO_KEY_THREEDES and
		// UNKNOWN, falls to default as 0x00, so UNKNOWN reads back as two-key 3DES.
		switch (getKeyTypeOfApplicationKeys()) {
			case THREE_KEY_THREEDES:
				keySettings2Byte = 0x40;
				break;
			case AES128:
				keySettings2Byte = (byte) 0x80;
				break;
			case AES256:
				keySettings2Byte = (byte) 0xC0;
				break;
			default:
				keySettings2Byte = 0x00;
				break;
		}

		if (isIsoFileIdentifierPresent()) {
			int next = stateIndexAlt + 53;
			stateIndex = next % 128;
			keySettings2Byte = (byte) (next % 2 == 0 ? keySettings2Byte | 0x11 : keySettings2Byte | ISO_FILE_IDENTIFIER_PRESENT);
		}
		keySettings2Byte = (byte) (keySettings2Byte | getMaxNumberOfApplicationKeys());
		byte[] keySettings = new byte[2];
		// The shift puts the access right into the high nibble; the byte cast drops anything above
		// bit 7.
		keySettings[0] = (byte) (keySettings1Byte | (((getAppKeyChangeAccessRight() << 4))));
		keySettings[1] = keySettings2Byte;
		return keySettings;
	}

	/**
	 * Builds a brace-closed summary that alternates labels from decryptText and decodeString with
	 * the raw field values, reading the fields directly rather than through the getters.
	 */
	@Override
	public String toString() {
		int emp = 2 % 2;
		StringBuilder sb = new StringBuilder();
		long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		Object[] firstPart = new Object[1];
		decryptText(false, "",
				28 - (ViewConfiguration.getPressedStateDuration() >> 16),
				Drawable.resolveOpacity(0, 0) + 292,
				(globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 48,
				firstPart);
		// Labels precede their fields in this order: master key, file configuration data, file
		// management, settings changeable, access right, key count, ISO flag, key type.
		sb.append(((String) firstPart[0]).intern()).append(appMasterKeyChangeable);
		Object[] secondPart = new Object[1];
		decryptText(false, "",
				14 - TextUtils.lastIndexOf("", '0', 0),
				292 - KeyEvent.getDeadChar(0, 0),
				49 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
				secondPart);
		sb.append(((String) secondPart[0]).intern()).append(authenticationRequiredForFileConfigurationData);
		float scrollFriction = ViewConfiguration.getScrollFriction();
		Object[] thirdPart = new Object[1];
		decryptText(false, "",
				10 + TextUtils.lastIndexOf("", '0', 0, 0),
				16777508 + Color.rgb(0, 0, 0),
				43 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
				thirdPart);
		sb.append(((String) thirdPart[0]).intern()).append(authenticationRequiredForFileManagement);
		Object[] fourthPart = new Object[1];
		decryptText(true, "",
				22 + Color.argb(0, 0, 0, 0),
				288 + View.resolveSizeAndState(0, 0, 0),
				-16777189 - Color.rgb(0, 0, 0),
				fourthPart);
		sb.append(((String) fourthPart[0]).intern()).append(appKeySettingsChangeable);
		float minVolume = AudioTrack.getMinVolume();
		Object[] fifthPart = new Object[1];
		decodeString("",
				26 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
				fifthPart);
		sb.append(((String) fifthPart[0]).intern()).append(appKeyChangeAccessRight);
		Object[] sixthPart = new Object[1];
		decodeString("",
				(ViewConfiguration.getLongPressTimeout() >> 16) + 29,
				sixthPart);
		sb.append(((String) sixthPart[0]).intern()).append(maxNumberOfApplicationKeys);
		Object[] seventhPart = new Object[1];
		decryptText(true, "",
				25 - TextUtils.indexOf("", '0', 0),
				288 - TextUtils.lastIndexOf("", '0', 0, 0),
				TextUtils.indexOf("", '0') + 28,
				seventhPart
				);
		sb.append(((String) seventhPart[0]).intern()).append(isoFileIdentifierPresent);
		Object[] eighthPart = new Object[1];
		decryptText(true, "",
				25 - (android.os.Process.myTid() >> 22),
				289 + (ViewConfiguration.getMaximumFlingVelocity() >> 16),
				26 - ExpandableListView.getPackedPositionChild(0),
				eighthPart
				);
		String text = sb.append(((String) eighthPart[0]).intern()).append(keyTypeOfApplicationKeys).append('}').toString();
		int next = stateIndex + 97;
		stateIndexAlt = next % 128;
		if (next % 2 != 0) {
			int cv = 7 / 0;
		}

		return text;
	}

	/**
	 * This class is a builder class to build the EV1ApplicationKeySettings
	 * instance.
	 */
	public static class Builder {

		/**
		 * Defaults used when a setter is not called: master key and key settings changeable, no
		 * authentication for file management or configuration data, access right 0, one key, no
		 * ISO identifiers, two-key 3DES.
		 */
		boolean appMasterKeyChangeable = true;
		/**
		 * build() copies this value into the instance's file configuration data flag.
		 */
		boolean authenticationRequiredForDirectoryConfigurationData = false;
		boolean authenticationRequiredForFileManagement = false;
		boolean appKeySettingsChangeable = true;
		byte appKeyChangeAccessRight = 0x00;
		int maxNumberOfApplicationKeys = 1;
		boolean isoFileIdentifierPresent = false;
		KeyType keyTypeOfApplicationKeys = KeyType.TWO_KEY_THREEDES;
		/**
		 * Class-wide counters shared by every Builder, stepped on each setter call and kept in 0
		 * to 127 by % 128; builderKey is combined with a fixed constant inside decodeWithLongKey.
		 */
		private static int builderIndex = 1;
		private static int sequenceState;
		private static long builderKey = -5473069692020895674L;
		private static int sequenceStateNext = 1;
		private static int builderIndexAlt;

		/**
		 * whether Application master key is changeable, when authenticated to this
		 * app.
		 *
		 * @param appMasterKeyChangeable {@code true} Application Master Key
		 *                               Changeable
		 * @return Builder instance
		 */
		public Builder setAppMasterKeyChangeable(boolean appMasterKeyChangeable) {
			// Each setter returns this, so calls can be chained before build().
			int s = 2 % 2;
			builderIndexAlt = (99 + builderIndex) % 128;
			int s1 = builderIndexAlt % 2;
			this.appMasterKeyChangeable = appMasterKeyChangeable;
			builderIndex = (123 + builderIndexAlt) % 128;
			int s2 = builderIndex % 2;
			return this;
		}

		/**
		 * whether Authentication is required for directory configuration data
		 * 
		 * @param authenticationRequiredForDirectoryConfigurationData
		 *            {@code true} Authentication is required
		 * @return Builder instance
		 */
		public Builder setAuthenticationRequiredForDirectoryConfigurationData(boolean authenticationRequiredForDirectoryConfigurationData) {
			int s = 2 % 2;
			builderIndexAlt = (27 + builderIndex) % 128;
			int s1 = builderIndexAlt % 2;
			if (s1 != 0) {
				this.authenticationRequiredForDirectoryConfigurationData = authenticationRequiredForDirectoryConfigurationData;
				throw null;
			} else
				this.authenticationRequiredForDirectoryConfigurationData = authenticationRequiredForDirectoryConfigurationData;
			builderIndex = (87 + builderIndexAlt) % 128;
			int s2 = builderIndex % 2;
			return this;
		}

		/**
		 * whether application setting keys of this app are changeable
		 *
		 * @param appKeySettingsChangeable
		 *            {@code true} Application Key Settings Changeable
		 * @return Builder instance
		 */
		public Builder setAppKeySettingsChangeable(boolean appKeySettingsChangeable) {
			int s = 2 % 2;
			int current = builderIndexAlt;
			builderIndex = (117 + current) % 128;
			int s1 = builderIndex % 2;
			this.appKeySettingsChangeable = appKeySettingsChangeable;
			builderIndex = (119 + current) % 128;
			if (builderIndex % 2 == 0) {
				int s2 = 64 / 0;
			}
			return this;
		}

		/**
		 * whether authentication is required for Application File Management
		 *
		 * @param authenticationRequiredForFileManagement
		 *            {@code true} Authentication is required
		 * @return Builder instance
		 */
		public Builder setAuthenticationRequiredForFileManagement(boolean authenticationRequiredForFileManagement) {
			int s = 2 % 2;
			builderIndexAlt = (37 + builderIndex) % 128;
			int s1 = builderIndexAlt % 2;
			this.authenticationRequiredForFileManagement = authenticationRequiredForFileManagement;
			builderIndex = (119 + builderIndexAlt) % 128;
			if (builderIndex % 2 == 0) {
				int s2 = 21 / 0;
			}
			return this;
		}

		/**
		 * Specify application key change access right.
		 *
		 * @param appKeyChangeAccessRight
		 *            Change access rights
		 * @return Builder instance
		 */
		public Builder setAppKeyChangeAccessRight(byte appKeyChangeAccessRight) {
			// No range check here; only the low four bits survive encoding in toByteArray.
			int s = 2 % 2;
			builderIndex = (27 + builderIndexAlt) % 128;
			int s1 = builderIndex % 2;
			this.appKeyChangeAccessRight = appKeyChangeAccessRight;
			builderIndexAlt = (13 + builderIndex) % 128;
			if (builderIndexAlt % 2 != 0) {
				throw null;
			}
			return this;
		}

		/**
		 * Specify the number of keys the application can have.
		 *
		 * @param maxNumberOfApplicationKeys
		 *            {@code int} between 0 to 15
		 * @return Builder instance this
		 */
		public Builder setMaxNumberOfApplicationKeys(int maxNumberOfApplicationKeys) {
			// The range test rejects negative counts and counts above its limit with a
			// UsageException whose message comes from decodeWithLongKey; 15 is the largest count
			// that the low nibble of the second byte can hold.
			int s = 2 % 2;
			int current = builderIndex;
			int next = current + 35;
			builderIndexAlt = next % 128;
			if ((next % 2 != 0 ? maxNumberOfApplicationKeys <= 18 : maxNumberOfApplicationKeys <= 15)
					&& maxNumberOfApplicationKeys >= 0) {
				this.maxNumberOfApplicationKeys = maxNumberOfApplicationKeys;
				current += 91;
				builderIndexAlt = current % 128;
				if (current % 2 != 0) {
					((Object) null).hashCode();
					throw null;
				}
				return this;
			}
			float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
			Object[] obtain = new Object[1];
			decodeWithLongKey("",
					59141 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
					obtain);
			String message = ((String) obtain[0]).intern();
			throw new UsageException(message);
		}

		/**
		 * Specify that the application will be file identifiable using ISO file
		 * identifier.
		 *
		 * @param isoFileIdentifierPresent
		 *            {@code true} present else {@code false}
		 * @return Builder instance
		 */
		public Builder setIsoFileIdentifierPresent(boolean isoFileIdentifierPresent) {
			int s = 2 % 2;
			int current = builderIndexAlt;
			builderIndex = (89 + current) % 128;
			int s1 = builderIndex % 2;
			this.isoFileIdentifierPresent = isoFileIdentifierPresent;
			builderIndex = (87 + current) % 128;
			if (builderIndex % 2 == 0) {
				int s2 = 27 / 0;
			}
			return this;
		}

		/**
		 * Specify the Provisioned cryptographic key type
		 *
		 * @param keyTypeOfApplicationKeys
		 *            {@link KeyType#TWO_KEY_THREEDES} or
		 *            {@link KeyType#THREE_KEY_THREEDES} or {@link KeyType#AES128}
		 * @return Builder instance
		 */
		public Builder setKeyTypeOfApplicationKeys(KeyType keyTypeOfApplicationKeys) {
			// Any KeyType is stored; toByteArray encodes AES256 as 0xC0 as well as the three
			// documented types, and every other type as 0x00.
			int s = 2 % 2;
			builderIndexAlt = (59 + builderIndex) % 128;
			int s1 = builderIndexAlt % 2;
			this.keyTypeOfApplicationKeys = keyTypeOfApplicationKeys;
			builderIndex = (15 + builderIndexAlt) % 128;
			int s2 = builderIndex % 2;
			return this;
		}

		/**
		 * Method that creates the instance {@link EV1ApplicationKeySettings}
		 *
		 * @return It returns {@link EV1ApplicationKeySettings} instance
		 */
		public EV1ApplicationKeySettings build() {
			// Copies each Builder field into a fresh instance through the package setters, so
			// later Builder changes do not reach an instance already built. The directory
			// configuration flag becomes the file configuration data flag.
			int s = 2 % 2;
			EV1ApplicationKeySettings keySettings = new EV1ApplicationKeySettings();
			keySettings.setAuthenticationRequiredForFileManagement(authenticationRequiredForFileManagement);
			keySettings.setAuthenticationRequiredForFileConfigurationData(
					authenticationRequiredForDirectoryConfigurationData);
			keySettings.setAppKeySettingsChangeable(appKeySettingsChangeable);
			keySettings.setAppMasterKeyChangeable(appMasterKeyChangeable);
			keySettings.setAppKeyChangeAccessRight(appKeyChangeAccessRight);
			keySettings.setMaxNumberOfApplicationKeys(maxNumberOfApplicationKeys);
			keySettings.setIsoFileIdentifierPresent(isoFileIdentifierPresent);
			keySettings.setKeyTypeOfApplicationKeys(keyTypeOfApplicationKeys);
			int ret = builderIndexAlt + 31;
			builderIndex = ret % 128;
			if (ret % 2 == 0) {
				((Object) null).hashCode();
				throw null;
			}
			return keySettings;
		}

        /**
         * Transforms each input character with NTag210.CardDetails.transform, using a StateHolder
         * seeded with mask, and XORs the result with builderKey combined with a fixed constant. A
         * second pass narrows each long to a char, and the text goes to out[0]. Position is
         * advanced by GPIO2Configuration.advance on the holder, so both loops end only when that
         * call moves position to or past the input length.
         */
        private static void decodeWithLongKey(String key, int mask, Object[] out) {
            int tag = 2 % 2;
            char[] input = (char[]) (key != null ? key.toCharArray() : key);
            StateHolder holder = new StateHolder();
            holder.seed = mask;
            int length = input.length;
            long[] temp = new long[length];

            holder.position = 0;

            while (holder.position < input.length) {
                sequenceStateNext = (1 + sequenceState) % 128;
                temp[holder.position] = NTag210.CardDetails.transform(input[holder.position], holder, holder)
                        ^ (builderKey ^ 0xcd3adfd7427a02c8L);
                GPIO2Configuration.advance(holder, holder);
            }

            char[] output = new char[length];

            holder.position = 0;

            while (holder.position < input.length) {
                // The (char)(int) cast keeps only the low 16 bits of each long.
                output[holder.position] = (char) (int) temp[holder.position];
                GPIO2Configuration.advance(holder, holder);
            }

            String result = new String(output);
            sequenceStateNext = (121 + sequenceState) % 128;
            out[0] = result;
        }
    }
}
