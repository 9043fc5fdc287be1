package com.ralvelor.nfclib.icode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.ProtocolDetails;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.interfaces.IApduHandler;
import com.ralvelor.nfclib.interfaces.IReader;
import com.ralvelor.nfclib.ndef.INdefMessage;
import com.ralvelor.nfclib.ndef.NdefMessageWrapper;

import android.nfc.NdefMessage;
import android.nfc.NdefRecord;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * ICODE commands driven through a fake transceive that plays a Type 5 tag's answers: each request
 * is recorded and answered from a queue (flags byte 00 = no error).
 */
@RunWith(RobolectricTestRunner.class)
public class ICodeTest {

	// ISO/IEC 15693 UID as Android gives it: LSB first, 04 = NXP, E0 last
	private static final byte[] UID = {0x11, 0x22, 0x33, 0x44, 0x55, 0x01, 0x04, (byte) 0xE0};

	private final List<byte[]> sent = new ArrayList<>();
	// when set, the fake tag answers reads and writes from this memory of 4-byte blocks
	private byte[][] memory;
	private final Deque<byte[]> answers = new ArrayDeque<>();
	private CustomModules modules;

	@Before
	public void setUp() {
		final ProtocolDetails details = new ProtocolDetails();
		details.uid = UID;
		final IReader reader = new IReader() {
			public void connect() {
			}

			public void close() {
			}

			public boolean isConnected() {
				return true;
			}

			public long getTimeout() {
				return 0;
			}

			public void setTimeout(long timeout) {
			}

			public byte[] transceive(byte[] command) {
				sent.add(command);
				if (memory == null) {
					return answers.poll();
				}
				int index = (command[0] & 0x20) != 0 ? 10 : 2;
				byte[] block = memory[command[index] & 0xff];
				if (command[1] == 0x21) {
					System.arraycopy(command, index + 1, block, 0, block.length);
					return new byte[]{0x00};
				}
				return concat(new byte[]{0x00}, block);
			}

			public ProtocolDetails getProtocolDetails() {
				return details;
			}
		};
		modules = new CustomModules();
		modules.setTransceive(new IApduHandler() {
			public byte[] apduExchange(byte[] commandData) {
				return reader.transceive(commandData);
			}

			public IReader getReader() {
				return reader;
			}
		});
	}

	private static byte[] concat(byte[]... parts) {
		return CustomModules.getUtility().append(parts);
	}

	@Test
	public void readAndWriteSingleBlock() {
		ICodeSLIX slix = new ICodeSLIX(modules);
		answers.add(new byte[]{0x00, 1, 2, 3, 4});
		answers.add(new byte[]{0x00});

		assertArrayEquals(new byte[]{1, 2, 3, 4}, slix.readSingleBlock((byte) 0x22, (byte) 5));
		slix.writeSingleBlock((byte) 0x22, (byte) 6, new byte[]{9, 8, 7, 6});

		assertArrayEquals(concat(new byte[]{0x22, 0x20}, UID, new byte[]{5}), sent.get(0));
		assertArrayEquals(concat(new byte[]{0x22, 0x21}, UID, new byte[]{6, 9, 8, 7, 6}), sent.get(1));
		assertEquals(CardType.ICodeSLIX, slix.getType());
		assertEquals(28 * 4, slix.getTotalMemory());
	}

	@Test
	public void frameRules() {
		ICodeSLIX slix = new ICodeSLIX(modules);
		answers.add(new byte[]{0x00, 0x0A, 0x0B, 0x0C, 0x0D});
		answers.add(new byte[]{0x00});
		answers.add(new byte[]{0x00, 0x00, 0x11, 0x22});

		// not addressed: no UID in the frame
		slix.readSingleBlock((byte) 0x02, (byte) 0);
		assertArrayEquals(new byte[]{0x02, 0x20, 0}, sent.get(0));
		// NXP custom command (A2h): the manufacturer code follows the command code
		slix.setEAS((byte) 0x22);
		assertArrayEquals(concat(new byte[]{0x22, (byte) 0xA2, 0x04}, UID), sent.get(1));
		// inventory (flag 04): 20h is the one-slot flag, not the address flag; 10h adds the AFI
		slix.inventory((byte) 0x36, (byte) 0x07, (byte) 0, new byte[0]);
		assertArrayEquals(new byte[]{0x36, 0x01, 0x07, 0x00}, sent.get(2));
	}

	@Test
	public void slix2InventoryReadsWithoutExtendedOptions() {
		ICodeSLIX2 slix2 = new ICodeSLIX2(modules);
		answers.add(new byte[]{0x00, 1, 2, 3, 4});
		answers.add(new byte[]{0x00, 1, 2, 3, 4});

		slix2.inventoryRead((byte) 0, (byte) 0x26, false, (byte) 0, new byte[0], (byte) 1, (byte) 2);
		slix2.fastInventoryRead((byte) 0, (byte) 0x26, (byte) 0, new byte[0], (byte) 1, (byte) 2);
		// manufacturer code, mask length, first block, block count: A0h and A1h alike
		assertArrayEquals(new byte[]{0x26, (byte) 0xA0, 0x04, 0x00, 0x01, 0x02}, sent.get(0));
		assertArrayEquals(new byte[]{0x26, (byte) 0xA1, 0x04, 0x00, 0x01, 0x02}, sent.get(1));
	}

	@Test
	public void isT5TReadsTheCapabilityContainer() {
		ICodeSLIX slix = new ICodeSLIX(modules);
		answers.add(new byte[]{0x00, (byte) 0xE1, 0x40, 0x0E, 0x01});
		answers.add(new byte[]{0x00, 0x00, 0x00, 0x00, 0x00});
		assertTrue(slix.isT5T());
		assertFalse(slix.isT5T());
	}

	@Test
	public void tagErrorIsNotReturnedAsData() {
		ICodeSLIX slix = new ICodeSLIX(modules);
		answers.add(new byte[]{0x01, 0x10});
		try {
			slix.readSingleBlock((byte) 0x22, (byte) 200);
			fail();
		} catch (RuntimeException expected) {
			// the tag's error code is raised, whatever its message
		}
	}

	@Test
	public void ndefOnType5() {
		memory = new byte[28][4];
		ICodeSLIX slix = new ICodeSLIX(modules);
		assertNull(slix.readNDEF());

		slix.formatT5T();
		// capability container: magic E1h, version 4.0 read/write, 28 * 4 / 8 = 14 units of 8 bytes
		assertArrayEquals(new byte[]{(byte) 0xE1, 0x40, 14, 0}, memory[0]);
		assertTrue(slix.isT5T());
		assertNull(slix.readNDEF());

		byte[] ndef = new NdefMessage(NdefRecord.createUri("https://example.com/a")).toByteArray();
		slix.writeNDEF(new NdefMessageWrapper(ndef));
		// NDEF TLV in block 1: tag 03h, one length byte, then the message
		assertEquals(0x03, memory[1][0]);
		assertEquals(ndef.length, memory[1][1]);
		INdefMessage read = slix.readNDEF();
		assertArrayEquals(ndef, read.toByteArray());
	}

	@Test
	public void ndefOnBlocksOf16Bytes() {
		memory = new byte[8][16];
		ICode tag = new ICode(modules);
		tag.blockSize = 16;
		tag.blockCount = 8;
		tag.formatT5T();
		byte[] ndef = new NdefMessage(NdefRecord.createUri("https://example.com/a")).toByteArray();
		tag.writeNDEF(new NdefMessageWrapper(ndef));
		// the TLV follows the 4 bytes of the capability container
		assertEquals(0x03, memory[0][4]);
		assertArrayEquals(ndef, tag.readNDEF().toByteArray());
	}

	@Test
	public void lockPasswordSendsThePasswordIdentifier() {
		ICodeSLIX slix = new ICodeSLIX(modules);
		answers.add(new byte[]{0x00});
		slix.lockPasswordEASAFI();
		// B5h: manufacturer code, UID, then the identifier of the password to lock (EAS/AFI = 10h)
		assertArrayEquals(concat(new byte[]{0x20, (byte) 0xB5, 0x04}, UID, new byte[]{0x10}), sent.get(0));
	}

	@Test
	public void ndefOf255BytesOrMoreTakesTheThreeByteLength() {
		memory = new byte[80][4];
		ICodeSLIX2 slix2 = new ICodeSLIX2(modules);
		slix2.formatT5T();
		// 303 and 255 bytes: FFh, then the length MSB first
		for (int payload : new int[]{294, 249}) {
			byte[] ndef = new NdefMessage(NdefRecord.createMime("a/b", new byte[payload])).toByteArray();
			slix2.writeNDEF(new NdefMessageWrapper(ndef));
			assertArrayEquals(ndef, slix2.readNDEF().toByteArray());
		}
	}

	@Test
	public void responseMapping() {
		ApduFrame frame = new ApduFrame((byte) 0x22, (byte) 0x20, new byte[]{5});
		ApduErrorMapper ok = ApduErrorMapper.fromResponse(new byte[]{0x00, 7, 8}, frame);
		assertTrue(ok.isSuccess());
		assertArrayEquals(new byte[]{7, 8}, ok.getPayload());

		ApduErrorMapper error = ApduErrorMapper.fromResponse(new byte[]{0x01, 0x0F}, frame);
		assertFalse(error.isSuccess());
		assertEquals(0x0F, error.getSubCode());
		assertNull(error.getPayload());

		try {
			ApduErrorMapper.fromResponse(new byte[0], frame);
			fail();
		} catch (InvalidResponseLengthException expected) {
		}
	}

	@Test
	public void type5UidRule() {
		ProtocolDetails details = new ProtocolDetails();
		details.uid = UID;
		assertTrue(ICodeFactory.isICODE(details));
		details.uid = new byte[]{0x11, 0x22, 0x33, 0x44, 0x55, 0x01, 0x07, (byte) 0xE0};
		assertFalse(ICodeFactory.isICODE(details));
		details.uid = new byte[]{0x04, 0x22, 0x33, 0x44, 0x55, 0x01, 0x04};
		assertFalse(ICodeFactory.isICODE(details));
		assertFalse(ICodeFactory.isICODE(null));
	}
}
