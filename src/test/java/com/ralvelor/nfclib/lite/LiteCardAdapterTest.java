package com.ralvelor.nfclib.lite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import com.ralvelor.nfclib.classic.IMFClassic;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The lite card over a Classic card whose commands are recorded and answered here. */
@RunWith(RobolectricTestRunner.class)
public class LiteCardAdapterTest {

	private final List<String> calls = new ArrayList<>();
	private final List<byte[]> keys = new ArrayList<>();
	private final List<String> failing = new ArrayList<>();

	private IMFClassic classic() {
		return (IMFClassic) Proxy.newProxyInstance(IMFClassic.class.getClassLoader(), new Class<?>[] {IMFClassic.class},
				(proxy, method, args) -> {
					calls.add(method.getName());
					if (failing.contains(method.getName())) {
						throw new IllegalStateException("refused");
					}
					switch (method.getName()) {
					case "authenticateSectorWithKeyA":
					case "authenticateSectorWithKeyB":
						keys.add((byte[]) args[1]);
						return null;
					case "readBlock":
						byte[] block = new byte[16];
						for (int i = 0; i < 16; i++) {
							block[i] = (byte) ((Integer) args[0] * 16 + i);
						}
						return block;
					default:
						return null;
					}
				});
	}

	@Test
	public void authenticateWithDefaultKeyThenReadGivesThePrefixOfTheBlock() {
		LiteCardAdapter card = new LiteCardAdapter(classic(), null);
		card.authenticate(1, null);
		byte[] data = card.read(4, 3);
		assertEquals("authenticateSectorWithKeyA", calls.get(0));
		assertArrayEquals(new byte[] {-1, -1, -1, -1, -1, -1}, keys.get(0));
		assertArrayEquals(new byte[] {64, 65, 66}, data);
	}

	@Test
	public void keyBIsTriedWhenKeyAIsRefusedAndWritesReachTheCard() {
		failing.add("authenticateSectorWithKeyA");
		LiteCardAdapter card = new LiteCardAdapter(classic(), null);
		byte[] key = {1, 2, 3, 4, 5, 6};
		card.authenticate(2, key);
		card.write(8, new byte[16]);
		assertEquals(Arrays.asList("authenticateSectorWithKeyA", "authenticateSectorWithKeyB", "writeBlock"), calls);
		assertArrayEquals(key, keys.get(0));
	}

	@Test
	public void aRefusedAuthenticationBlocksReading() {
		failing.add("authenticateSectorWithKeyA");
		failing.add("authenticateSectorWithKeyB");
		LiteCardAdapter card = new LiteCardAdapter(classic(), null);
		card.authenticate(1, null);
		assertThrows(Exception.class, () -> card.read(4, 3));
		assertFalse(calls.contains("readBlock"));
	}
}
