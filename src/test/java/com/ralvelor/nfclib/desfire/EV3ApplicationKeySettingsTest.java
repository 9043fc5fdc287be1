package com.ralvelor.nfclib.desfire;

import static org.junit.Assert.assertArrayEquals;

import com.ralvelor.nfclib.KeyType;

import org.junit.Test;

/**
 * The key settings bytes of CreateApplication for an EV3 application.
 */
public class EV3ApplicationKeySettingsTest {

	@Test
	public void personalizationApplicationKeySettings() {
		// Built as the app's personalization builds them.
		EV3ApplicationKeySettings settings = new EV3ApplicationKeySettings.Builder()
				.setAppMasterKeyChangeable(true)
				.setAuthenticationRequiredForDirectoryConfigurationData(true)
				.setAppKeySettingsChangeable(false)
				.setAuthenticationRequiredForFileManagement(true)
				.setAppKeyChangeAccessRight((byte) 0)
				.setMaxNumberOfApplicationKeys(3)
				.setIsoFileIdentifierPresent(true)
				.setKeyTypeOfApplicationKeys(KeyType.AES128)
				.setAppDeletionWithAppMasterKey(true)
				.build();

		// KS1: master key changeable; KS2: AES, ISO file IDs, KS3 follows, 3 keys; KS3: the
		// application master key may delete the application
		assertArrayEquals(new byte[] {0x01, (byte) 0xB3, 0x10}, settings.toByteArray());
	}

	@Test
	public void keySettingsWithoutExtrasHaveNoThirdByte() {
		EV3ApplicationKeySettings settings = new EV3ApplicationKeySettings.Builder()
				.setAppMasterKeyChangeable(true)
				.setAuthenticationRequiredForDirectoryConfigurationData(true)
				.setAppKeySettingsChangeable(true)
				.setAuthenticationRequiredForFileManagement(true)
				.setAppKeyChangeAccessRight((byte) 0x0E)
				.setMaxNumberOfApplicationKeys(14)
				.setKeyTypeOfApplicationKeys(KeyType.TWO_KEY_THREEDES)
				.build();

		// KS1: change access E, settings changeable (0x08), master key changeable (0x01); KS2:
		// 2-key 3DES, no ISO file IDs, 14 keys
		assertArrayEquals(new byte[] {(byte) 0xE9, 0x0E}, settings.toByteArray());
	}
}
