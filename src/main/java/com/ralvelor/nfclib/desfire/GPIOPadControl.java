package com.ralvelor.nfclib.desfire;

/**
 * The pad control byte of a GPIO, as it is written into the GPIO configuration.
 */
public class GPIOPadControl {
	private final byte padControl;

	public GPIOPadControl(byte padControl) {
		this.padControl = padControl;
	}

	public byte[] generateGPIOxPadCtrlByte() {
		return new byte[]{padControl};
	}
}
