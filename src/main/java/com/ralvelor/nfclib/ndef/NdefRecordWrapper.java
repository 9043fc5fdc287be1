/*
 * Thin wrapper around Android's NdefRecord. It mirrors the platform TNF and RTD constants,
 * delegates the factory methods and accessors, and exposes the wrapped record through
 * getNdefRecord so that NdefMessageWrapper can build platform messages.
 */
package com.ralvelor.nfclib.ndef;

import android.net.Uri;
import android.nfc.NdefRecord;

public class NdefRecordWrapper {

	private NdefRecord nRecord;

	/**
	 * These constants refer to the platform arrays themselves, so they share whatever NdefRecord
	 * holds.
	 */
	public static final byte[] RTD_TEXT = NdefRecord.RTD_TEXT;
	public static final byte[] RTD_URI = NdefRecord.RTD_URI;
	public static final byte[] RTD_SMART_POSTER = NdefRecord.RTD_SMART_POSTER;
	public static final byte[] RTD_ALTERNATIVE_CARRIER = NdefRecord.RTD_ALTERNATIVE_CARRIER;
	public static final byte[] RTD_HANDOVER_CARRIER = NdefRecord.RTD_HANDOVER_CARRIER;
	public static final byte[] RTD_HANDOVER_REQUEST = NdefRecord.RTD_HANDOVER_REQUEST;
	public static final byte[] RTD_HANDOVER_SELECT = NdefRecord.RTD_HANDOVER_SELECT;

	public static final short TNF_EMPTY = NdefRecord.TNF_EMPTY;
	public static final short TNF_WELL_KNOWN = NdefRecord.TNF_WELL_KNOWN;
	public static final short TNF_MIME_MEDIA = NdefRecord.TNF_MIME_MEDIA;
	public static final short TNF_ABSOLUTE_URI = NdefRecord.TNF_ABSOLUTE_URI;
	public static final short TNF_EXTERNAL_TYPE = NdefRecord.TNF_EXTERNAL_TYPE;
	public static final short TNF_UNKNOWN = NdefRecord.TNF_UNKNOWN;
	public static final short TNF_UNCHANGED = NdefRecord.TNF_UNCHANGED;

	public NdefRecordWrapper(NdefRecord nRecord) {
		this.nRecord = nRecord;
	}

	/**
	 * Argument checking is left to the NdefRecord constructor, which decides what is valid for
	 * each tnf.
	 */
	public NdefRecordWrapper(short tnf, byte[] type, byte[] id, byte[] payload) {
		nRecord = new NdefRecord(tnf, type, id, payload);
	}

	@Deprecated
	public NdefRecordWrapper(byte[] data) throws android.nfc.FormatException {
		nRecord = new NdefRecord(data);
	}

	public static NdefRecordWrapper createApplicationRecord(String packageName) {
		return new NdefRecordWrapper(NdefRecord.createApplicationRecord(packageName));
	}

	public static NdefRecordWrapper createUri(Uri uri) {
		return new NdefRecordWrapper(NdefRecord.createUri(uri));
	}

	public static NdefRecordWrapper createUri(String uriString) {
		return new NdefRecordWrapper(NdefRecord.createUri(uriString));
	}

	public static NdefRecordWrapper createMime(String mimeType, byte[] mimeData) {
		return new NdefRecordWrapper(NdefRecord.createMime(mimeType, mimeData));
	}

	public static NdefRecordWrapper createExternal(String domain, String type, byte[] value) {
		return new NdefRecordWrapper(NdefRecord.createExternal(domain, type, value));
	}

	public short getTnf() {
		return nRecord.getTnf();
	}

	public byte[] getType() {
		return nRecord.getType();
	}

	public byte[] getId() {
		return nRecord.getId();
	}

	public byte[] getPayload() {
		return nRecord.getPayload();
	}

	@Deprecated
	public byte[] toByteArray() {
		return nRecord.toByteArray();
	}

	public String toMimeType() {
		return nRecord.toMimeType();
	}

	public Uri toUri() {
		return nRecord.toUri();
	}

	@Override
	public int hashCode() {
		return nRecord.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		// Equality and hashCode both delegate to the wrapped record, so the two stay consistent.
		return obj instanceof NdefRecordWrapper && nRecord.equals(((NdefRecordWrapper) obj).nRecord);
	}

	@Override
	public String toString() {
		return nRecord.toString();
	}

	/**
	 * Returns the wrapped record itself rather than a copy; NdefMessageWrapper uses it to build
	 * platform messages.
	 */
	public NdefRecord getNdefRecord(){
		return nRecord;
	}
}
