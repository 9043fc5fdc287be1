package com.ralvelor.nfclib.plus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.IApduHandler;
import com.ralvelor.nfclib.interfaces.ICrypto;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.IReader;

import java.lang.reflect.Proxy;
import java.security.Key;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Plus SL3 commands driven through a card that answers like a MIFARE Plus in SL3. */
@RunWith(RobolectricTestRunner.class)
public class PlusSL3CardTest {

	private static final byte[] CARD_KEY = new byte[16];

	/** Answers the authentication passes with AES, and a read with status 0x90 and its block. */
	private static final class FakeCard implements IApduHandler {
		final List<byte[]> commands = new ArrayList<>();
		final byte[] rndB = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16};
		byte[] fixedAnswer;

		@Override
		public byte[] apduExchange(byte[] command) {
			commands.add(command);
			if (fixedAnswer != null) {
				return fixedAnswer;
			}
			switch (command[0]) {
			case 0x70:
				return status(aes(Cipher.ENCRYPT_MODE, rndB));
			case 0x72: {
				byte[] plain = aes(Cipher.DECRYPT_MODE, Arrays.copyOfRange(command, 1, 33));
				byte[] rndA = Arrays.copyOf(plain, 16);
				byte[] answer = new byte[32];
				answer[0] = (byte) 0xAB;
				System.arraycopy(rndA, 1, answer, 4, 15);
				answer[19] = rndA[0];
				return status(aes(Cipher.ENCRYPT_MODE, answer));
			}
			default:
				byte[] block = new byte[16];
				Arrays.fill(block, (byte) 0x5A);
				return status(block);
			}
		}

		@Override
		public IReader getReader() {
			return null;
		}

		private static byte[] status(byte[] data) {
			byte[] out = new byte[data.length + 1];
			out[0] = (byte) 0x90;
			System.arraycopy(data, 0, out, 1, data.length);
			return out;
		}

		private static byte[] aes(int mode, byte[] data) {
			try {
				Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
				cipher.init(mode, new SecretKeySpec(CARD_KEY, "AES"), new IvParameterSpec(new byte[16]));
				return cipher.doFinal(data);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}
	}

	/** AES-CBC and AES-CMAC from the JDK and BouncyCastle, in the library's crypto interfaces. */
	private static ICrypto aesCrypto() {
		ICryptoGram gram = (ICryptoGram) Proxy.newProxyInstance(ICryptoGram.class.getClassLoader(),
				new Class<?>[] {ICryptoGram.class}, (proxy, method, args) -> {
					switch (method.getName()) {
					case "getKeyInfo":
						return key((byte[]) args[0]);
					case "getCMAC": {
						org.bouncycastle.crypto.macs.CMac mac = new org.bouncycastle.crypto.macs.CMac(
								new org.bouncycastle.crypto.engines.AESEngine());
						mac.init(new org.bouncycastle.crypto.params.KeyParameter(((IKeyData) args[0]).getKey().getEncoded()));
						byte[] data = (byte[]) args[1];
						mac.update(data, 0, data.length);
						byte[] out = new byte[16];
						mac.doFinal(out, 0);
						return out;
					}
					default: {
						Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
						cipher.init(method.getName().equals("encrypt") ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
								((IKeyData) args[0]).getKey(), new IvParameterSpec((byte[]) args[1]));
						return cipher.doFinal((byte[]) args[2]);
					}
					}
				});
		return (ICrypto) Proxy.newProxyInstance(ICrypto.class.getClassLoader(), new Class<?>[] {ICrypto.class},
				(proxy, method, args) -> method.getName().equals("generateRandom")
						? new byte[] {21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36}
						: gram);
	}

	private static IKeyData key(byte[] raw) {
		Key spec = new SecretKeySpec(raw, "AES");
		return (IKeyData) Proxy.newProxyInstance(IKeyData.class.getClassLoader(), new Class<?>[] {IKeyData.class},
				(proxy, method, args) -> spec);
	}

	private static PlusSL3Card card(FakeCard fake) {
		CustomModules modules = new CustomModules();
		modules.setTransceive(fake);
		modules.setCrypto(aesCrypto());
		return new PlusSL3Card(modules);
	}

	@Test
	public void plainReadSendsBlockNumberAndAnswersTheBlock() {
		FakeCard fake = new FakeCard();
		byte[] block = card(fake).read(IPlusSL3.ReadMode.PLAIN_NO_MAC_ON_RESPONSE_NO_MAC_ON_COMMAND, 0x0104);
		assertArrayEquals(new byte[] {0x36, 0x04, 0x01, 0x01}, fake.commands.get(0));
		byte[] expected = new byte[16];
		Arrays.fill(expected, (byte) 0x5A);
		assertArrayEquals(expected, block);
	}

	@Test
	public void authenticateFirstCompletesTheThreePasses() {
		FakeCard fake = new FakeCard();
		PlusSL3Card card = card(fake);
		card.authenticateFirst(0x4002, key(CARD_KEY), null);
		assertArrayEquals(new byte[] {0x70, 0x02, 0x40, 0x00}, fake.commands.get(0));
		assertArrayEquals(new byte[] {(byte) 0xAB, 0, 0, 0}, card.seedBytes);
	}

	@Test
	public void onlyAOneByteCommitPersoAnswerMarksAPlusCard() {
		FakeCard fake = new FakeCard();
		fake.fixedAnswer = new byte[] {0x0B};
		assertTrue(card(fake).isCardPlus());
		fake.fixedAnswer = new byte[] {(byte) 0x90, 0x00};
		assertFalse(card(fake).isCardPlus());
	}
}
