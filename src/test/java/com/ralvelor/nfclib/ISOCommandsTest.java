/*
 * Checks that ISOCommands.isoSelect, given a name and a null key, sends exactly one command and
 * returns null. The card side is an IApduHandler that records every command and answers 90 00. The
 * crypto module is a proxy that returns null from every method.
 */
package com.ralvelor.nfclib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ralvelor.nfclib.interfaces.IApduHandler;
import com.ralvelor.nfclib.interfaces.ICrypto;
import com.ralvelor.nfclib.interfaces.IReader;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ISO SELECT by name against a card that accepts every command. */
@RunWith(RobolectricTestRunner.class)
public class ISOCommandsTest {

	@Test
	public void selectWithoutAKeySendsOneSelectAndSucceeds() {
		List<byte[]> commands = new ArrayList<>();
		CustomModules modules = new CustomModules();
		// The proxy returns null from every ICrypto method, so the test runs without any real
		// crypto module.
		modules.setCrypto((ICrypto) Proxy.newProxyInstance(ICrypto.class.getClassLoader(), new Class<?>[] {ICrypto.class},
				(proxy, method, args) -> null));
		modules.setTransceive(new IApduHandler() {
			public byte[] apduExchange(byte[] command) {
				commands.add(command);
				// Status word 90 00 is ISO success, so every command succeeds.
				return new byte[] {(byte) 0x90, 0x00};
			}

			public IReader getReader() {
				return null;
			}
		});
		// A 7-byte name with a null key; no command is sent beyond the select itself.
		assertNull(new ISOCommands(modules).isoSelect(new byte[] {(byte) 0xD2, 0x76, 0x00, 0x00, (byte) 0x85, 0x01, 0x01}, null));
		assertEquals(1, commands.size());
	}
}
