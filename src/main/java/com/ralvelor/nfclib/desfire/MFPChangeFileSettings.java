/*
 * Builds the ChangeFileSettings command (INS 0x5F) for a file: the file number goes in the command
 * header, and the new settings, serialised by FileSettings.toByteArray, form the data. Transaction
 * MAC settings get extra option bits and an optional TMC limit. Settings of two further classes,
 * matched by class names built at runtime by decodeString, are then reshaped by their own helpers.
 * Whether the card must be authenticated, and so whether the exchange runs Encrypted or Plain, is
 * decided from the current settings' change-access value, not the new ones. handleResponse stores
 * the response data that returnResponse then hands back.
 */
package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.desfire.MFPCard.APDUFormat;
import com.ralvelor.nfclib.desfire.MFPCard.CommunicationMode;
import com.ralvelor.nfclib.desfire.MFPDESFireFile.FileSettings;
import com.ralvelor.nfclib.desfire.MFPDESFireFile.FileType;
import com.ralvelor.nfclib.desfire.MFPDESFireFile.TransactionMACFileSettings;

class MFPChangeFileSettings extends AbstractMIFAREPrimeCommand{


	/**
	 * Settings the file has now; only their change-access value is read, to choose authentication
	 * and communication mode.
	 */
	private final FileSettings currentFileSettings;
	private final int fileNumber;
	private final FileSettings fileSettings;
	/**
	 * Null until handleResponse runs.
	 */
	private byte[] responseBytes;
	private final static byte[] emptyBytes = {};
	private final static int keyOffset = 43;
	
	MFPChangeFileSettings(int fileNumber,FileSettings fileSettings,FileSettings currentFileSettings){
		this.fileNumber = fileNumber;
		this.fileSettings = fileSettings;
		this.currentFileSettings = currentFileSettings;
	}

	@Override
	public MIFAREPrimeAPDU generateAPDU(APDUFormat apduFormat) {
		// Class byte 0x90 with INS 0x5F and zero P1/P2 wraps the native command in ISO 7816 form.
		MIFAREPrimeAPDU apdu = new MIFAREPrimeAPDU((byte) 0x90,
				(byte) 0x5F, (byte) 0, (byte) 0);
		apdu.setCommandHeader(new byte[] { (byte) fileNumber });
		byte[] fileSettingBit = generateFileSettingsBitMapForChangeFileSettings(fileSettings);
		 // For a Transaction MAC file, bit 4 of the first byte marks that unauthenticated
		 // operations are excluded and bit 5 that a TMC limit is configured; with bit 5 set, the
		 // limit bytes are appended after the serialised settings.
		 if(fileSettings.getFileType()==FileType.TRANSACTION_MAC_FILE)
		 {
			 TransactionMACFileSettings tfs = (TransactionMACFileSettings)fileSettings;
			 if(tfs.isExcludeUnAuthenticatedOpEnabled())
				 fileSettingBit[0] |= (1<<4);
			 if(tfs.isTMCLimitConfigEnabled())
				 fileSettingBit[0] |= (1<<5);
			 if(tfs.isTMCLimitConfigEnabled())
				 fileSettingBit = CustomModules.getUtility().append(new byte[][] { fileSettingBit, tfs.getTMCLimit() });
		 }
		   try{
		        // the settings class names are decoded at runtime
		        byte marker = emptyBytes[5];
		        byte markerLess = (byte) (marker - 1);
		        Object[] firstClassName = new Object[1];
		        // The two decodeString calls differ only in argument order, so each yields its own
		        // class name; a settings object that is an instance of either class has its bitmap
		        // rebuilt by the matching helper, first one then the other.
		        decodeString(markerLess, markerLess, marker, firstClassName);
		        if(Class.forName((String) firstClassName[0]).isInstance(fileSettings)){
		           fileSettingBit = NTAG424DNAFileSettingsHelper.generateFileSettingBitMapForNTAG424DNA(fileSettingBit,fileSettings);
		        }
		        
		        Object[] secondClassName = new Object[1];
		        decodeString(marker, markerLess, markerLess, secondClassName);
		        if(Class.forName((String) secondClassName[0]).isInstance(fileSettings)){
		           fileSettingBit = NTAG424DNATTFileSettingsHelper.generateFileSettingBitMapForNTAG424DNATT(fileSettingBit,fileSettings);
		        }
		    } catch (ClassNotFoundException e) 
		    {
		        // sneakyThrow lets the checked ClassNotFoundException leave a method that declares
		        // no checked exceptions.
		        throw sneakyThrow(e);
			}
		    

		apdu.setCommandData(fileSettingBit);
		return apdu;
	}

	/**
	 * Any change-access value other than 14 needs an authenticated session; the check reads the
	 * file's current settings, not the requested ones.
	 */
	@Override
	public boolean isAuthenticationRequired() {
		// 14 (0xE) grants free access
		if (currentFileSettings.getChangeAccess() != 14) {
				return true;
		}
		return false;
	}

	@Override
	public CommunicationMode getCommandCommunicationMode(boolean secureMessagingrequired) {
		
		// Command and response follow the same rule, so a file needing authentication is changed
		// fully Encrypted; the secureMessagingrequired flag is not read.
		if (isAuthenticationRequired())
			return CommunicationMode.Encrypted;
		else
			return CommunicationMode.Plain;
	}

	@Override
	public CommunicationMode getResponseCommunicationMode(boolean secureMessagingrequired) {
		
		if (isAuthenticationRequired())
			return CommunicationMode.Encrypted;
		else
			return CommunicationMode.Plain;
	}

	@Override
	public Object returnResponse() {
		
		return responseBytes;
	}

	@Override
	public void handleResponse(ResponseAPDU response) {
		// Execution is marked over only after the status check, and responseBytes keeps whatever
		// data the card returned.
		Error.checkForISO7816Error(response.getResponseCode());
		responseBytes = response.getResponseData();
		setExecutionOver(true);
	}
	private byte[] generateFileSettingsBitMapForChangeFileSettings(FileSettings fileSettings) {
		return FileSettings.toByteArray(fileSettings);
	}
	  /**
	   * Builds a string byte by byte: the first byte is seed*2+99, and each later one is the
	   * previous value minus the next byte of emptyBytes minus one, reading from position
	   * index*44+4 onward. The result has 47-2*lengthOffset bytes, each widened to a char with a
	   * zero high byte by the String(byte[], int) constructor.
	   */
	  private static void decodeString(int index, short seed, int lengthOffset, Object[] out) {
      	int current = seed * 2 + 99;
          int doubled = lengthOffset * 2;
          int position = index * 44 + 4;
          byte[] source = emptyBytes;
          byte[] decoded = new byte[47 - doubled];
          int last = 46 - doubled;
          decode: {
              int delta;
              int written;
              // source is the non-null emptyBytes, so the first byte is always written from the
              // seed; the null branch would instead use position as the first delta.
              if (source == null) {
                  delta = position;
                  written = 0;
              } else {
                  written = 0;
                  decoded[written] = (byte) current;
                  if (written == last) {
                      break decode;
                  }
                  written++;
                  delta = source[position];
              }
              while (true) {
                  position++;
                  current = current - delta - 1;
                  decoded[written] = (byte) current;
                  if (written == last) {
                      break;
                  }
                  written++;
                  delta = source[position];
              }
          }
          out[0] = new String(decoded, 0);
      }

	  // rethrows a checked exception without declaring it
	  @SuppressWarnings("unchecked")
	  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		  throw (T) thrown;
	  }

}
