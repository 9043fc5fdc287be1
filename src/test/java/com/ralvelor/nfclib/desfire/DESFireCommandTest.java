package com.ralvelor.nfclib.desfire;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The APDUs a DESFireCommand builds in the ISO command set.
 */
@RunWith(RobolectricTestRunner.class)
public class DESFireCommandTest {

	@Test
	public void isoWrappedCommandsCarryTheirHeader() {
		DESFireCommand withData = new DESFireCommand((byte) 0x3D, new byte[] {0x01, 0x02, 0x03},
				IDESFireEV1.CommunicationType.Plain, IDESFireEV1.CommandSet.ISO);
		assertArrayEquals(new byte[] {(byte) 0x90, 0x3D, 0x00, 0x00, 0x03, 0x01, 0x02, 0x03, 0x00},
				withData.getDataToSend());

		DESFireCommand withoutData = new DESFireCommand((byte) 0x60, IDESFireEV1.CommunicationType.Plain,
				IDESFireEV1.CommandSet.ISO);
		assertArrayEquals(new byte[] {(byte) 0x90, 0x60, 0x00, 0x00, 0x00}, withoutData.getDataToSend());

		DESFireCommand withHeader = new DESFireCommand((byte) 0xBD, new byte[] {0x02}, new byte[] {0x00, 0x00, 0x00},
				IDESFireEV1.CommunicationType.Plain, IDESFireEV1.CommandSet.ISO);
		assertArrayEquals(new byte[] {(byte) 0x90, (byte) 0xBD, 0x00, 0x00, 0x04, 0x02, 0x00, 0x00, 0x00, 0x00},
				withHeader.getDataToSend());
	}
}
