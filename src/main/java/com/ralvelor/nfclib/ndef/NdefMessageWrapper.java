/*
 * Wraps an Android NdefMessage. Constructors convert NdefRecordWrapper arrays into NdefRecord
 * arrays, and getRecords converts back by wrapping each record. Equality, hashing, the byte form
 * and the text form all delegate to the wrapped message. getRecords and getEmptyNdefRecord create
 * the wrapper array by reflection, using a class name that newswrap assembles from the byte table.
 */
package com.ralvelor.nfclib.ndef;

import android.nfc.NdefMessage;
import android.nfc.NdefRecord;

import java.lang.reflect.Array;

public class NdefMessageWrapper implements INdefMessage {

	private NdefMessage ndefMessage = null;
	/**
	 * The first record is required; the varargs records follow it in the order given.
	 */
	public NdefMessageWrapper(NdefRecordWrapper record, NdefRecordWrapper... records) 
	{
		NdefRecord []arr = new NdefRecord[records.length];
		for(int i=0; i<records.length; i++)
			arr[i] = records[i].getNdefRecord();

		ndefMessage = new NdefMessage(record.getNdefRecord(),arr);
	}

	public NdefMessageWrapper(byte[] data) throws FormatException 
	{
		try {
			ndefMessage = new NdefMessage(data);
		} catch (android.nfc.FormatException e) {
			// Only the message is kept; the original exception is not attached as the cause.
			throw new FormatException(e.getMessage());
		}
	}

	public NdefMessageWrapper(NdefRecordWrapper[] record) {
		NdefRecord []arr = new NdefRecord[record.length];
		for(int i=0; i<record.length; i++)
			arr[i] = record[i].getNdefRecord();

		ndefMessage = new NdefMessage(arr);
	}

	public NdefMessageWrapper(NdefMessage ndefMessage) 
	{
		this.ndefMessage = ndefMessage;
	}

	public NdefRecordWrapper[] getRecords() 
	{
		try {
			NdefRecord []recList  = ndefMessage.getRecords();
			NdefRecordWrapper []rec = null;
			byte b0 = (byte) (table[37] - 1);
			byte b1 = b0;
			Object[] res = new Object[1];
			newswrap(b0, b1, (byte) b1, res);
			// the record array is created through the decoded class name
			rec = (NdefRecordWrapper[]) Array.newInstance(Class.forName((String) res[0]), recList.length);
			// Each Android record gets a new wrapper, so repeated calls return distinct arrays.
			for(int i=0; i<recList.length; i++)
				rec[i] = new NdefRecordWrapper(recList[i]);
			return rec;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	public int getByteArrayLength() {
		return ndefMessage.getByteArrayLength();
	}

	@Override
	public byte[] toByteArray() {
		return ndefMessage.toByteArray();
	}

	@Override
	public int hashCode() 
	{
		return ndefMessage.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		
		// Two wrappers are equal when their wrapped messages are equal, which matches hashCode.
		return obj instanceof NdefMessageWrapper && ndefMessage.equals(((NdefMessageWrapper) obj).ndefMessage);
	}

	@Override
	public String toString() 
	{		
		return ndefMessage.toString();
	}

	public static NdefMessageWrapper getEmptyNdefRecord(){
		try {
			// Builds a message holding one TNF_EMPTY record and a zero-length array of extra
			// records.
			NdefRecordWrapper emptyRec = new NdefRecordWrapper(NdefRecordWrapper.TNF_EMPTY, null, null, null);
			byte b0 = (byte) (table[37] - 1);
			byte b1 = b0;
			Object[] res = new Object[1];
			newswrap(b0, b1, (byte) b1, res);
			return new NdefMessageWrapper(emptyRec,
					(NdefRecordWrapper[]) Array.newInstance(Class.forName((String) res[0]), 0));
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}
	
	private static final int tableKey;

	static {
		tableKey = 240;
	}

	private static final byte[] table = {  };

	// Builds a string from the byte table, starting at the given positions.
	private static void newswrap(byte op, byte arg0, int arg1, final Object[] res) {
		// idx and from are derived from the arguments, and the buffer holds 37 - op*3 bytes.
		int num, idx = 4 - arg1 * 4;
		
		int loops = op * 3, from = 99 - arg0 * 4;
		byte[] source = table;
		
		final byte buf[] = new byte[37 - loops];
		
		int chspan = 36 - loops;
		
		if(source == null)
		{
			from = from + idx - 1;
			idx++;
		}
		num = 0;
		
		while(true)
		{
			// Each stored value is the previous one plus the current table entry minus one, and
			// the loop stops after chspan + 1 bytes.
			buf[num] = (byte)from;

			if(num == chspan)
			{
				// This String constructor puts high byte 0 above each byte, so each stored byte
				// becomes one character.
				res[0] = new String(buf, 0);
				return;
			}
			num++;
			from = from + source[idx] - 1;
			idx++;
		}
	
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to the inferred unchecked T is erased, so any throwable is rethrown as it is.
		throw (T) thrown;
	}
}
