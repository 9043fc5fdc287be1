package com.ralvelor.nfclib.desfire;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * UpdateBinary of more data than one frame holds: each 248-byte part goes to the same file, at the
 * offset where the part before it ended.
 */
public class MFPUpdateBinaryCommandTest {

	@Test
	public void eachPartStartsWhereThePartBeforeEnded() {
		MFPUpdateBinaryCommand command = new MFPUpdateBinaryCommand(null, 0, new byte[600]);
		command.generateAPDU(MFPCard.APDUFormat.ISO);
		MIFAREPrimeAPDU second = command.generateAPDU(MFPCard.APDUFormat.ISO);
		MIFAREPrimeAPDU third = command.generateAPDU(MFPCard.APDUFormat.ISO);

		assertEquals((byte) 248, second.getP2());
		assertEquals(1, third.getP1());
		assertEquals((byte) 0xF0, third.getP2());
		assertEquals(104, third.getCommandData().length);
	}

	@Test
	public void everyPartGoesToTheSameShortFileId() {
		MFPUpdateBinaryCommand command = new MFPUpdateBinaryCommand(new byte[] {0x01, 0x02}, 0, new byte[300]);

		assertEquals((byte) 0x81, command.generateAPDU(MFPCard.APDUFormat.ISO).getP1());
		assertEquals((byte) 0x81, command.generateAPDU(MFPCard.APDUFormat.ISO).getP1());
	}
}
