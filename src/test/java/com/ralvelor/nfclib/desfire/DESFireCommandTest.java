/*
 * Checks the APDUs a DESFireCommand builds. In the ISO form a command is wrapped as 90, the
 * command byte, 00 00, Lc, the data and a trailing 00. Payloads longer than a frame are split, and
 * each getFrame call returns the next frame, with later frames using command AF.
 * hasAdditionalFrame turns false once the last data byte has gone out. A native payload that
 * exactly fills its frames leaves no empty trailing frame.
 */
package com.ralvelor.nfclib.desfire;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The APDUs a DESFireCommand builds in the ISO and native command sets.
 */
@RunWith(RobolectricTestRunner.class)
public class DESFireCommandTest {

	@Test
	public void isoWrappedCommandsCarryTheirHeader() {
		// Wrapped as CLA 0x90, the command as INS, P1 and P2 zero, Lc 3, the three data bytes, and
		// a trailing 00.
		DESFireCommand withData = new DESFireCommand((byte) 0x3D, new byte[] {0x01, 0x02, 0x03},
				IDESFireEV1.CommunicationType.Plain, IDESFireEV1.CommandSet.ISO);
		assertArrayEquals(new byte[] {(byte) 0x90, 0x3D, 0x00, 0x00, 0x03, 0x01, 0x02, 0x03, 0x00},
				withData.getDataToSend());

		// With no data, Lc and the body are omitted, leaving five bytes that end in 00.
		DESFireCommand withoutData = new DESFireCommand((byte) 0x60, IDESFireEV1.CommunicationType.Plain,
				IDESFireEV1.CommandSet.ISO);
		assertArrayEquals(new byte[] {(byte) 0x90, 0x60, 0x00, 0x00, 0x00}, withoutData.getDataToSend());

		// The 02 of the second argument goes before the three bytes of the third, and Lc counts
		// all four.
		DESFireCommand withHeader = new DESFireCommand((byte) 0xBD, new byte[] {0x02}, new byte[] {0x00, 0x00, 0x00},
				IDESFireEV1.CommunicationType.Plain, IDESFireEV1.CommandSet.ISO);
		assertArrayEquals(new byte[] {(byte) 0x90, (byte) 0xBD, 0x00, 0x00, 0x04, 0x02, 0x00, 0x00, 0x00, 0x00},
				withHeader.getDataToSend());
	}

	/** WriteData of 60 bytes in 30-byte frames: the first frame, then two 90 AF additional frames. */
	private static byte[][] expectedWriteDataFrames(byte[] data) {
		// A 30-byte frame holds a 5-byte header, 24 data bytes and a trailing 00: 5 + 24 + 1 = 30.
		// The three frames carry 24 + 24 + 12 = 60 bytes, and the last is 5 + 12 + 1 = 18 bytes
		// long.
		byte[] first = new byte[30];
		first[0] = (byte) 0x90;
		first[1] = 0x3D;
		first[4] = 24;
		System.arraycopy(data, 0, first, 5, 24);
		byte[] second = new byte[30];
		second[0] = (byte) 0x90;
		// Continuation frames use AF as the command byte instead of 3D.
		second[1] = (byte) 0xAF;
		second[4] = 24;
		System.arraycopy(data, 24, second, 5, 24);
		byte[] last = new byte[18];
		last[0] = (byte) 0x90;
		last[1] = (byte) 0xAF;
		last[4] = 12;
		System.arraycopy(data, 48, last, 5, 12);
		return new byte[][] {first, second, last};
	}

	@Test
	public void isoWrappedCommandLongerThanTheFrameIsChained() {
		byte[] data = new byte[60];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) (i + 1);
		}
		byte[][] expected = expectedWriteDataFrames(data);

		DESFireCommand ev1 = new DESFireCommand((byte) 0x3D, data, IDESFireEV1.CommunicationType.Plain,
				IDESFireEV1.CommandSet.ISO);
		for (byte[] frame : expected) {
			// Each call returns the next frame, so three calls consume all 60 bytes.
			assertArrayEquals(frame, ev1.getFrameDESFireEV1(30));
		}
		assertFalse(ev1.hasAdditionalFrame());

		DESFireCommand ev2 = new DESFireCommand((byte) 0x3D, data, IDESFireEV1.CommunicationType.Plain,
				IDESFireEV1.CommandSet.ISO);
		for (byte[] frame : expected) {
			// EV2 framing with PICC_FRAME_SIZE_64 and a limit of 30 yields the same three frames
			// as EV1.
			assertArrayEquals(frame, ev2.getFrameDESFireEV2(30, PICCFrameSize.PICC_FRAME_SIZE_64));
		}
		assertFalse(ev2.hasAdditionalFrame());
	}

	@Test
	public void nativeCommandFillingItsFramesSendsNoEmptyAdditionalFrame() {
		// A native frame is the command byte plus 29 data bytes, which makes exactly 30, so
		// nothing is left for another frame.
		byte[] data = new byte[29];
		DESFireCommand ev2 = new DESFireCommand((byte) 0x3D, data, IDESFireEV1.CommunicationType.Plain,
				IDESFireEV1.CommandSet.Native);
		ev2.getFrameDESFireEV2(30, PICCFrameSize.PICC_FRAME_SIZE_64);
		assertFalse(ev2.hasAdditionalFrame());

		// 58 bytes fill two native frames of 1 + 29 bytes exactly, so two calls send everything.
		DESFireCommand ev1 = new DESFireCommand((byte) 0x3D, new byte[58], IDESFireEV1.CommunicationType.Plain,
				IDESFireEV1.CommandSet.Native);
		ev1.getFrameDESFireEV1(30);
		ev1.getFrameDESFireEV1(30);
		assertFalse(ev1.hasAdditionalFrame());
	}
}
