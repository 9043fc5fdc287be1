package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.ultralight.core.KeyScheduleState;
import com.ralvelor.nfclib.VirtualCardTypeIdentifier;
import com.ralvelor.nfclib.exceptions.PICCException;
import com.ralvelor.nfclib.exceptions.UsageException;

/**
 * Represents Configuration Setting options available to configure EV3 PICC Configuration
 *
 */
public class EV3PICCConfigurationSettings extends EV2PICCConfigurationSettings{

// Encoded source characters for exception messages
private static char[] encodedChars = {};

byte[] atqa;
byte vcTypeIdentifier;
//Byte for Added PD Capabilities (PcdCap 2.2)
byte pdCap2_2;
boolean useLegacyRandomID;

public EV3PICCConfigurationSettings()
{

}
/**
 * Set the Configuration flag to configure Answer to Request A
 *
 * @param atqa Answer to request A byte[]
 */
public void setATQA(byte[] atqa) {
this.atqa = atqa;
this.option = 12;

}
/**
 * Set the Configuration flag to configure use Legacy Random ID
 *
 * @param useLegacyRandomID Use legacy Random ID
 */
public void setUseLegacyRandomID(boolean useLegacyRandomID) {

	if (!useRandomID) {
		int[] layout = {};
		Object[] out = new Object[1];
		decodeString("", layout, false, out);
		throw new UsageException(((String) out[0]).intern());
	}
	
	this.useLegacyRandomID = useLegacyRandomID;
	this.option = 0;

}
/**
 * Set the Configuration flag to configure PCD Capabilities
 * 
 * 
 * @param cap2_0 - Byte for default PD capabilities Cap2.0
 * @param cap1_2 - Byte for default PD Capabilities Cap1.2
 * @param cap2_1 - Byte for default PD Capabilities Cap2.1
 * @param cap - Byte for Added PDCapabilities Cap2.2.
 * 
 */

public void setPCDCap(byte cap2_0, byte cap1_2,byte cap2_1,byte cap) {
     super.setPCDCap(cap2_0, cap1_2, cap2_1);
     this.pdCap2_2 = cap;
     
}

//*****Start of EV3 Piccconfiguration API's**********//
/**
 * Set the Virtual Card type identifier
 * 
 * @param vcTypeIdentifier virtual Card type identifier
 * 
 */
public void setVCTypeIdentifier(VirtualCardTypeIdentifier vcTypeIdentifier) {

	this.vcTypeIdentifier = vcTypeIdentifier.getValue();
	this.option = 5;
}


@Override
byte[] toByteArray() {

	byte[] returnedData = new byte[0];
	
	switch (this.option) {
	
	case 0:
		byte data = 0x0;
		if (this.authVCMandatory) {
			data |= 0x08;
		} if (this.pcMandatory) {
			data |= 0x04;
		} if (this.useRandomID) {
			if(this.useLegacyRandomID){
				data |= 0x22;
			}
			else
			data |= 0x02;
		}
		if (this.disableFormatCommand) {
			data |= 0x01;
		}
		returnedData = new byte[]{
				this.option,
				data
		};
		break;
	
	case 1:
		returnedData = new byte[26];
		returnedData[0] = this.option;
		int offset = 1;
		for (int i = 0; i < this.appDefaultKey.length; i++) {
			returnedData[i+offset] = this.appDefaultKey[i];
		}
		returnedData[25] = this.appDefaultKeyVersion;
		break;
	
	case 2:
		returnedData = new byte[userDefinedATS.length + 1];
		returnedData[0] = this.option;
		offset = 1;
		for (int i = 0; i < userDefinedATS.length; i++) {
			returnedData[i+offset] = userDefinedATS[i];
		}
		break;
	
	case 3:
		returnedData = new byte[]{this.option, this.SAK1, this.SAK2};
		break;
		
	case 4:
		boolean disableChainedWriting = this.disableChainedWriting;
		boolean disableEV1SecureMessaging = this.disableEV1SecureMessaging;
		boolean disableD40SecureMessaging = this.disableD40SecureMessaging;
		byte data1 = 0x0;
		byte data2 = 0x0;
		returnedData = new byte[]{this.option, data1, data2};


		break;
	
	case 5:
		returnedData = new byte[11];  
		returnedData[0] = this.option;      
      	returnedData[2] = this.vcTypeIdentifier;        	
      	returnedData[4] = this.pdCap1_2;      	
      	returnedData[6] = this.pdCap2_2;      	
      	returnedData[9] = this.pdCap2_5;      	
      	returnedData[10] = this.pdCap2_6; 
        
        break;
	
	case 6:

		if(this.vcIID!=null)
	        {
			returnedData = new byte[18];  
			returnedData[0] = this.option;
			returnedData[1] = (byte) this.vcIID.length;
			System.arraycopy(this.vcIID,0, returnedData, 2, this.vcIID.length);
	        }
		else if(this.isoDFName!=null){
			returnedData = new byte[18];
			returnedData[0] = this.option;

			returnedData[1] = (byte) this.isoDFName.length;

			System.arraycopy(this.isoDFName,0, returnedData, 2, this.isoDFName.length);
		}
		else if(oldIsoDFNameForDamApplication != null && newIsoDFNameForDamApplication != null){
					byte[] oldDFnameData;
					
					oldDFnameData = returnedData = new byte[26];
					oldDFnameData[0] = this.option;
			
					returnedData[1] = (byte) this.newIsoDFNameForDamApplication.length;
			
					System.arraycopy(this.newIsoDFNameForDamApplication,0, returnedData, 2, this.newIsoDFNameForDamApplication.length);
				}
		
		break;
		
	case 12: // ATQA
		if(this.atqa.length == 2) { 
	    returnedData = new byte[3];
		returnedData[0] = this.option;
		for (int i = 0; i < this.atqa.length; i++) {
			returnedData[i+1] = this.atqa[i];
		}
		}
		else{
			int[] layout = {};
			Object[] out = new Object[1];
			decodeString("", layout, false, out);
			throw new UsageException(((String) out[0]).intern());
		}
		break;
	}
	return returnedData;
}

// Decodes a message from encodedChars using the given layout and stores it in out[0]
private static void decodeString(String flags, int[] layout, boolean reverse, Object[] out) {
	try {
		byte[] flagBytes = flags != null ? flags.getBytes("") : null;
		KeyScheduleState state = new KeyScheduleState();
		int start = layout[0];
		int length = layout[1];
		int shift = layout[2];
		int rotation = layout[3];
		char[] source = encodedChars;
		if (source != null) {
			char[] unmasked = new char[source.length];
			for (int k = 0; k < source.length; k++) {
				unmasked[k] = IMIFAREIdentity.CardDetails.j(source[k]);
			}
			source = unmasked;
		}
		char[] chars = new char[length];
		System.arraycopy(source, start, chars, 0, length);
		if (flagBytes != null) {
			char[] chained = new char[length];
			state.index = 0;
			char previous = '\0';
			while (state.index < length) {
				if (flagBytes[state.index] == 1) {
					chained[state.index] = PICCException.i(chars[state.index], previous);
				} else {
					chained[state.index] = MFPDESFireFile.f(chars[state.index], previous);
				}
				previous = chained[state.index];
				PICCException.h(state, state);
			}
			chars = chained;
		}
		if (rotation > 0) {
			char[] copy = new char[length];
			System.arraycopy(chars, 0, copy, 0, length);
			int split = length - rotation;
			System.arraycopy(copy, 0, chars, split, rotation);
			System.arraycopy(copy, rotation, chars, 0, split);
		}
		if (reverse) {
			char[] reversed = new char[length];
			state.index = 0;
			while (state.index < length) {
				reversed[state.index] = chars[length - state.index - 1];
				state.index++;
			}
			chars = reversed;
		}
		if (shift > 0) {
			state.index = 0;
			while (state.index < length) {
				chars[state.index] = (char) (chars[state.index] - shift);
				state.index++;
			}
		}
		out[0] = new String(chars);
	} catch (Throwable thrown) {
		throw sneakyThrow(thrown);
	}
}

// Rethrows any throwable without wrapping it
private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
	throw (T) thrown;
}
}
