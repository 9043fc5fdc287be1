package com.ralvelor.nfclib.desfire;

/**
 * Frame size the card accepts, in bytes.
 */
public enum PICCFrameSize {
	PICC_FRAME_SIZE_64(64),
	PICC_FRAME_SIZE_128(128),
	PICC_FRAME_SIZE_256(256);

	private final int value;

	PICCFrameSize(int value) {
		this.value = value;
	}

	public static int getValue(PICCFrameSize frameSize) {
		return frameSize.value;
	}
}
