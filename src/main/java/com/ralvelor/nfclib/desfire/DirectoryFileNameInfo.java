package com.ralvelor.nfclib.desfire;

import java.nio.charset.StandardCharsets;

/**
 * One entry of GetDFNames: the application ID, its ISO file ID and its DF name.
 */
public class DirectoryFileNameInfo {
	private final int aid;
	private final int fid;
	private final byte[] dfName;

	public DirectoryFileNameInfo(int aid, int fid, byte[] dfName) {
		this.aid = aid;
		this.fid = fid;
		this.dfName = dfName;
	}

	public int getAID() {
		return aid;
	}

	public int getFID() {
		return fid;
	}

	/**
	 * The DF name read as ISO-8859-1 text.
	 */
	public String getDFNameAsString() {
		return new String(dfName, StandardCharsets.ISO_8859_1);
	}
}
