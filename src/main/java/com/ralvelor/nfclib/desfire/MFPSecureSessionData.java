/*
 * Holds the state of one MIFARE secure messaging session: a key number, a required transaction
 * identifier, a command counter starting at zero, an optional LRP master key, and the session ENC
 * and MAC keys with the key data an ICryptoGram derives from them. The key data getters return
 * null until setSecureSessionKeys has run. The master key can be given at construction or set
 * later. The counter only moves up, one step per incrementCommandCounter call. toString joins
 * labelled hex dumps of the byte fields with the counter and key data objects.
 */
package com.ralvelor.nfclib.desfire;

import java.io.UnsupportedEncodingException;

import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.PICCException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.strings.runtime.DecodeCursor;

class MFPSecureSessionData {
	/**
	 * Character table that decodeString reads from; each entry goes through unmaskChar before any
	 * slice is taken.
	 */
	private static char[] encodedChars = {};
	private byte[] secureSessionMasterKeyLRP;
 	private final byte[] transactionIdentifier;
	/**
	 * Set to 0 by both constructors; nothing in this class lowers or resets it.
	 */
	private int commandCounter;	
	private byte [] sessionENCKey;
	private byte [] sessionMACKey;
	private IKeyData sessionENCKeyKeyData;
	private IKeyData sessionMACKeyKeyData;
	private final int kno;

	/**
	 * Rejects a null or empty transaction identifier with UsageException and stores the array
	 * reference itself. The LRP master key stays null here until setSecureSessionMasterKeyLRP is
	 * called.
	 */
	MFPSecureSessionData(int keyno, byte[] transaction_identifier){
		if(transaction_identifier == null || transaction_identifier.length == 0)
			throw new UsageException(decodeString(new int[] {}, true, "").intern());
		this.transactionIdentifier = transaction_identifier;
		this.commandCounter = 0x00; 
		this.secureSessionMasterKeyLRP = null;
		this.kno = keyno;
	}
	/**
	 * MFP secure messaging session object
	 */
	MFPSecureSessionData(int key_no,byte[] transaction_identifier, byte[] SecureSessionMasterKey){
		 if(transaction_identifier == null || transaction_identifier.length == 0)
				throw new UsageException(decodeString(new int[] {}, true, "").intern());
		    this.transactionIdentifier = transaction_identifier;
			this.commandCounter = 0x00; 
			// Stored as passed, so a null master key is accepted here, unlike the identifier.
			this.secureSessionMasterKeyLRP = SecureSessionMasterKey;
			this.kno = key_no;
			
	}
	public void setSecureSessionMasterKeyLRP(byte[] secureSessionMasterKeyLRP) {
		this.secureSessionMasterKeyLRP = secureSessionMasterKeyLRP;
	}
	
	IKeyData getSessionENCKeyData(){
		return sessionENCKeyKeyData;
	}
	
	IKeyData getSessionMACKeyData(){
		return sessionMACKeyKeyData;
	}
	
	/**
	 * Both arrays are cloned, so later changes to the caller's arrays do not reach the session
	 * keys. The key data objects are built from those clones. A null argument fails at clone()
	 * with NullPointerException before any field changes.
	 */
	void setSecureSessionKeys(ICryptoGram instance, byte[] sessionEnc, byte[] sessionMac){
		this.sessionENCKey = sessionEnc.clone();
		this.sessionMACKey = sessionMac.clone();
		sessionENCKeyKeyData = instance.getKeyInfo(sessionENCKey);
		sessionMACKeyKeyData = instance.getKeyInfo(sessionMACKey);
	}
	
	/**
	 * Returns the stored array, not a copy, so writing into it changes the session's identifier.
	 */
	byte[] getTransactionIdentifier() {
		return transactionIdentifier;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(decodeString(new int[] {}, false, "").intern()).append(CustomModules.getUtility().byteToHexString(transactionIdentifier));
		sb.append(decodeString(new int[] {}, false, "").intern()).append(CustomModules.getUtility().byteToHexString(secureSessionMasterKeyLRP));
		sb.append(decodeString(new int[] {}, false, "").intern()).append(commandCounter);
		sb.append(decodeString(new int[] {}, false, "").intern()).append(CustomModules.getUtility().byteToHexString(sessionENCKey));
		sb.append(decodeString(new int[] {}, false, "").intern()).append(sessionENCKeyKeyData);
		sb.append(decodeString(new int[] {}, false, "").intern()).append(CustomModules.getUtility().byteToHexString(sessionMACKey));
		// Unlike the other labels, this one is reversed. A closing brace is appended after the
		// last key data object.
		sb.append(decodeString(new int[] {}, true, null).intern()).append(sessionMACKeyKeyData).append('}');
		return sb.toString();
	}

	int getCommandCounter() {
		return commandCounter;
	}
	
	void incrementCommandCounter(){
		commandCounter = commandCounter + 1;
	}

	byte[] getSecureSessionMasterKeyLRP() {
		return secureSessionMasterKeyLRP;
	}
	public int getKeyNumber() {
		return kno;
	}

	/**
	 * Rebuilds an obfuscated string from the shared character table.
	 * params holds offset, length, shift and rotation; mask selects the chaining variant per character.
	 */
	private static String decodeString(int[] params, boolean reverse, String mask) {
		try {
			byte[] maskBytes = mask != null ? mask.getBytes("") : null;
			DecodeCursor cursor = new DecodeCursor();
			int offset = params[0];
			int length = params[1];
			int shift = params[2];
			int rotation = params[3];
			char[] table = encodedChars;
			if (table != null) {
				char[] unmasked = new char[table.length];
				for (int i = 0; i < table.length; i++) {
					unmasked[i] = IMIFAREIdentity.CardDetails.unmaskChar(table[i]);
				}
				table = unmasked;
			}
			char[] chars = new char[length];
			System.arraycopy(table, offset, chars, 0, length);
			if (maskBytes != null) {
				char[] chained = new char[length];
				cursor.position = 0;
				char previous = '\0';
				while (cursor.position < length) {
					// A mask byte of 1 picks the flagged chaining function; any other value picks
					// the plain one.
					if (maskBytes[cursor.position] == 1) {
						chained[cursor.position] = PICCException.chainFlaggedChar(chars[cursor.position], previous);
					} else {
						chained[cursor.position] = MFPDESFireFile.chainPlainChar(chars[cursor.position], previous);
					}
					// The chained output, not the input, is carried forward, so each character
					// depends on every earlier result.
					previous = chained[cursor.position];
					PICCException.advanceCursor(cursor, cursor);
				}
				chars = chained;
			}
			if (rotation > 0) {
				char[] copy = new char[length];
				System.arraycopy(chars, 0, copy, 0, length);
				// The first rotation characters move to the end. For example, length 5 and
				// rotation 2 turn "abcde" into "cdeab".
				int rest = length - rotation;
				System.arraycopy(copy, 0, chars, rest, rotation);
				System.arraycopy(copy, rotation, chars, 0, rest);
			}
			if (reverse) {
				char[] reversed = new char[length];
				cursor.position = 0;
				while (cursor.position < length) {
					reversed[cursor.position] = chars[length - cursor.position - 1];
					cursor.position++;
				}
				chars = reversed;
			}
			if (shift > 0) {
				cursor.position = 0;
				while (cursor.position < length) {
					// Subtracts params[2] from every character, after rotation and reversal.
					chars[cursor.position] = (char) (chars[cursor.position] - params[2]);
					cursor.position++;
				}
			}
			return new String(chars);
		} catch (UnsupportedEncodingException e) {
			throw rethrowUnchecked(e);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
