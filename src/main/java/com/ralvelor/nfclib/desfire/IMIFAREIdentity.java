package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.interfaces.ICard;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.IReader;

import java.util.Arrays;
import java.util.List;

public interface IMIFAREIdentity extends ICard {

	/**
	 * Wrapper for the details of an issued transaction.
	 */
	public static class IssueTransactionParams {

		/** The pos id. */
		private final byte[] posId;

		/** The unix time. */
		private final byte[] unixTime;

		/** The gps coordinates. */
		private final byte[] gpsCoordinates;

		/** The transaction summary. */
		private final byte[] transactionSummary;

		/**
		 * instantiates a new issue transaction params.
		 * 
		 * @param posId
		 *            the pos id
		 * @param unixTime
		 *            the unix time
		 * @param gpsCoordinates
		 *            the gps coordinates
		 * @param transactionSummary
		 *            the transaction summary
		 */
		public IssueTransactionParams(byte[] posId, byte[] unixTime, byte[] gpsCoordinates, byte[] transactionSummary) {
			this.posId = Arrays.copyOfRange(posId, 0, posId.length);
			this.unixTime =  Arrays.copyOfRange(unixTime, 0, unixTime.length);
			this.gpsCoordinates =  Arrays.copyOfRange(gpsCoordinates, 0, gpsCoordinates.length);
			this.transactionSummary =  Arrays.copyOfRange(transactionSummary, 0, transactionSummary.length);
		}

		/**
		 * @return the posId
		 */
		public  byte[] getPosId() {
			return posId;
		}

		/**
		 * @return the unixTime
		 */
		public  byte[] getUnixTime() {
			return unixTime;
		}

		/**
		 * @return the gpsCoordinates
		 */
		public  byte[] getGpsCoordinates() {
			return gpsCoordinates;
		}

		/**
		 * @return the transactionSummary
		 */
		public  byte[] getTransactionSummary() {
			return transactionSummary;
		}
	}

	/**
	 * CardDetails is a wrapper class containing card details such as vendor id,
	 * UID etc.
	 * 
	 */
	public static class CardDetails {
		public int vendorID;
		public String cardName;
		public String deliveryType;
		public byte[] uid;
		public int maxTranscieveLength;
		public int totalMemory;
		public int majorVersion;
		public int minorVersion;
		public byte[] atqa;
		public short sak;
		public byte[] historicalBytes;

		static {
			System.loadLibrary("");
		}

		public CardDetails() {
			vendorID = -1;
			cardName = "";
			deliveryType = "";
			uid = null;
			maxTranscieveLength = -1;
			totalMemory = -1;
			majorVersion = -1;
			minorVersion = -1;
			atqa = null;
			sak = 0;
			historicalBytes = null;
		}

		public static native char j(int p0);

		public static char decodeTableChar(char c) {
			return j(c);
		}

		public static char mapChar(char c) {
			return j(c);
		}

		public static char mapTableChar(char c) {
			return j(c);
		}

		public static char transformChar(char c) {
			return j(c);
		}

		public static char translateChar(char c) {
			return j(c);
		}

		public static char unmaskChar(char c) {
			return j(c);
		}
	}

	byte[] selectMIFAREIdentityAppAndReturnFCI();

	byte[] selectVirtualCard(byte[] data, IKeyData key,IKeyData NDEFIDRecord);

	void authenticate(int keyNumber, IKeyData authKey);

	byte[] commitTransaction();

	byte[] issueTransaction(IssueTransactionParams params);

	byte[] commitTranscation();

	byte[] readMIFARESecureToken(IKeyData id, int data, int length);

	byte[] getApplicationUID(IKeyData key);

	List<byte[]> readOfflineTransaction();

	void writeOfflineTransaction(IssueTransactionParams params);

	CardDetails getCardDetails();

	IReader getReader();

	String getDeliveryType();

	CardType getType();

	int getTotalMemory();

	byte[] getUID();

	byte[] getManufacturerUID();

	boolean isNXP();

	MIFAREIdentityValidationAttributes getMIFAREIdentityValidationAttributes( IssueTransactionParams params,
			IKeyData publicKey,  IKeyData
			newprivateKey,  int txnSize,  int txnIndex);
}
