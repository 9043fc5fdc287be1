package com.ralvelor.nfclib.icode;

/**
 * The settings a Type 5 tag's capability container gives: read and write access, the memory size
 * in bytes, the feature byte, and whether the container is the 4-byte (short) form.
 */
final class SectorAccess {

	/** Access condition of the two access fields of the capability container. */
	enum AccessCondition {
		ALWAYS, REVERSED_MIRRORED, WRITE_ONLY, NEVER
	}

	private final AccessCondition readAccess;
	private final AccessCondition writeAccess;
	private final int size;
	private final byte features;
	private final boolean shortCc;

	SectorAccess(AccessCondition readAccess, AccessCondition writeAccess, int size, byte features, boolean shortCc) {
		this.readAccess = readAccess;
		this.writeAccess = writeAccess;
		this.size = size;
		this.features = features;
		this.shortCc = shortCc;
	}

	boolean hasShortCc() {
		return shortCc;
	}
}
