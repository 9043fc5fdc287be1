package com.ralvelor.nfclib.plus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.IApduHandler;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.IReader;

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

	private static PlusSL3Card card(FakeCard fake) {
		CustomModules modules = new CustomModules();
		modules.setTransceive(fake);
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
		IKeyData key = card.cardModules.getCrypto().getAESCrypto(
				com.ralvelor.nfclib.interfaces.ICrypto.CryptAlgoMode.CBC).getKeyInfo(CARD_KEY);
		card.authenticateFirst(0x4002, key, null);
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
