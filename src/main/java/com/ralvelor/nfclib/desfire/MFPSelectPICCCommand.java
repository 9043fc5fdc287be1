/*
 * Builds an ISO 7816 SELECT by DF name command and processes the card's reply. generateAPDU runs
 * the private decoder on each call and sends the bytes of the decoded hex string as the command
 * data. handleResponse clears any secure-messaging session, checks the status code and marks the
 * command finished. The command needs no authentication and uses plain communication both ways.
 * The decoder depends on the static alphabet and key, which initAlphabet sets at the start of the
 * static initializer before the first decode.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.view.ViewConfiguration;

import com.ralvelor.nfclib.ultralight.core.CipherParams;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.NfcServiceUnavailableException;
import com.ralvelor.nfclib.interfaces.IUtility;

class MFPSelectPICCCommand extends AbstractMIFAREPrimeCommand {
    private static int decodeStateA;
    private static int decodeStateB = 1;
    private static int stateA;
    private static char key;
    private static int stateC;
    private static char[] alphabet;
    private static int stateB = 1;
	/**
	 * Assigned once in the static initializer from the decoder's output, interned so equal strings
	 * share one instance.
	 */
	private static final String PICC_MF_NAME_HEX;
    private static int stateD;

    static {
        stateD = 1;
        // Must come before decryptString, which unmasks both the alphabet and the key set here.
        initAlphabet();
        // Color.alpha(0) is the top byte of 0, which is 0, so the offset is 16.
        byte offset = (byte) (16 - Color.alpha(0));
        int length = 13 - ImageFormat.getBitsPerPixel(0);
        Object[] decoded = new Object[1];
        // The decoder can't return two values, so it writes its string into the one-slot array.
        decryptString("", offset, length, decoded);
        PICC_MF_NAME_HEX = ((String) decoded[0]).intern();
        int counter = stateC + 73;
        stateD = counter % 128;
        if (counter % 2 == 0) {
            int unused = 41 / 0;
        }
    }

	@Override
	public MIFAREPrimeAPDU generateAPDU(MFPCard.APDUFormat apduFormat) {
		int unused = 2 % 2;
		// CLA 00, INS A4 (SELECT), P1 04 (select by DF name), P2 00.
		MIFAREPrimeAPDU mifareprimeapdu=new MIFAREPrimeAPDU((byte)0x00, (byte)0xA4, (byte)0x04, (byte)0x00);
		IUtility utility = CustomModules.getUtility();
		// For any edge slop below 65536 the shift gives 0, so the offset is 16.
		byte offset = (byte) ((ViewConfiguration.getEdgeSlop() >> 16) + 16);
		float maxVolume = AudioTrack.getMaxVolume();
		// Subtracts the sign of the maximum volume: a positive volume gives 14, zero gives 15 and
		// a negative volume gives 16.
		int length = 15 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
		Object[] decoded = new Object[1];
		decryptString("", offset, length, decoded);
        // The decoded text is a hex string and is turned into raw bytes for the command data.
        mifareprimeapdu.setCommandData(utility.hexStringToByte(((String) decoded[0]).intern()));
		int counter = stateA + 19;
		stateB = counter % 128;
		int parity = counter % 2;
		return mifareprimeapdu;	
	}


	@Override
	public boolean isAuthenticationRequired() {
		int unused = 2 % 2;
		int base = stateA;
		int counter = base + 37;
		stateB = counter % 128;
		int parity = counter % 2;
		int nextCounter = base + 109;
		stateB = nextCounter % 128;
		if (nextCounter % 2 == 0) {
			int trap = 33 / 0;
		}
		return false;
	}


	@Override
	public MFPCard.CommunicationMode getCommandCommunicationMode(
			boolean handleEV1OffsetCommands) {
		int unused = 2 % 2;
		int counter = stateA + 119;
		stateB = counter % 128;
		int parity = counter % 2;
		MFPCard.CommunicationMode mode = MFPCard.CommunicationMode.Plain;
		int nextCounter = stateB + 51;
		stateA = nextCounter % 128;
		int nextParity = nextCounter % 2;
		return mode;
	}

	@Override
	public MFPCard.CommunicationMode getResponseCommunicationMode(
			boolean handleEV1OffsetCommands) {
		int unused = 2 % 2;
		int counter = stateB + 55;
		stateA = counter % 128;
		MFPCard.CommunicationMode mode;
		if (counter % 2 != 0) {
			mode = MFPCard.CommunicationMode.Plain;
			int trap = 69 / 0;
		} else {
			mode = MFPCard.CommunicationMode.Plain;
		}
		int nextCounter = stateB + 95;
		stateA = nextCounter % 128;
		if (nextCounter % 2 != 0) {
			throw null;
		}
		return mode;
	}

	@Override
	public Object returnResponse() {
		int unused = 2 % 2;
		int counter = MFPSelectPICCCommand.stateB;
		int firstCounter = counter + 65;
		stateA = firstCounter % 128;
		if (firstCounter % 2 != 0) {
			throw null;
		}
		counter += 115;
		stateA = counter % 128;
		if (counter % 2 != 0) {
			int trap = 5 / 0;
		}
		return null;
	}

	@Override
	public void handleResponse(ResponseAPDU response) {
		int unused = 2 % 2;
		int counter = stateA + 75;
		stateB = counter % 128;
		int parity = counter % 2;
		// Runs before the status check, so session data is cleared whatever that check does with
		// the response code.
		MFPSecureMessagingManager.getIns().resetAuthStateAndClearSecureSessionData();
		Error.checkForISO7816Error(response.getResponseCode());
		// Marks this command as done once the reply has been handled.
		setExecutionOver(true);
		int nextCounter = stateA + 1;
		stateB = nextCounter % 128;
		int nextParity = nextCounter % 2;
	}

    /**
     * Decodes a character-grid pair cipher: pairs of characters are mapped through a square grid
     * of side i, taken from the unmasked key, and each result character is then XORed with a fixed
     * mask. The result is written to output[0].
     */
    private static void decryptString(String str, byte offset, int start, Object[] output) {
        int unused = 2 % 2;
        int counter = decodeStateB + 7;
        decodeStateA = counter % 128;
        int parity = counter % 2;
        char[] strChars;
        if (str != null) {
            strChars = str.toCharArray();
        } else {
            strChars = null;
        }
        CipherParams cipherParams = new CipherParams();
        // Unmasks into a fresh local copy on every call, so the static array stays masked; if the
        // alphabet is null, the local copy is null too.
        char[] alphabet = MFPSelectPICCCommand.alphabet;
        char[] localAlphabet;
        if (alphabet != null) {
            int alphabetCounter = decodeStateA + 97;
            decodeStateB = alphabetCounter % 128;
            int alphabetParity = alphabetCounter % 2;
            int localAlphabetLength = alphabet.length;
            localAlphabet = new char[localAlphabetLength];
            // decrypt alphabet:
            for (int j = 0; j < localAlphabetLength; j++) {
                localAlphabet[j] = NfcServiceUnavailableException.unmaskChar(alphabet[j]);
            }
        } else {
            localAlphabet = alphabet;
        }
        // side length of the character grid
        char i = NfcServiceUnavailableException.unmaskChar(key);
        char[] result = new char[start];
        int length;
        // an odd trailing character is only shifted by the offset:
        if (start % 2 != 0) {
            int oddCounter = decodeStateB + 73;
            decodeStateA = oddCounter % 128;
            int oddParity = oddCounter % 2;
            // Only the even-length prefix before this last character goes through the pair loop.
            length = start - 1;
            result[length] = (char) (strChars[length] - offset);
        } else {
            length = start;
        }
        // we go through the pairs:
        if (length > 1) {
            int pairsCounter = decodeStateB + 103;
            decodeStateA = pairsCounter % 128;
            int pairsParity = pairsCounter % 2;
            // position indexes the first character of the current pair and moves by two.
            cipherParams.position = 0;
            while (cipherParams.position < length) {
                int stepCounter = decodeStateB + 75;
                decodeStateA = stepCounter % 128;
                cipherParams.firstChar = strChars[cipherParams.position];
                if (stepCounter % 2 != 0) {
                    cipherParams.secondChar = strChars[cipherParams.position];
                } else {
                    cipherParams.secondChar = strChars[cipherParams.position + 1];
                }
                int temp;
                // A pair of identical characters gets no grid lookup; both characters are only
                // shifted down by the offset.
                if (cipherParams.firstChar == cipherParams.secondChar) {
                    result[cipherParams.position] = (char) (cipherParams.firstChar - offset);
                    result[cipherParams.position + 1] = (char) (cipherParams.secondChar - offset);
                    int equalCounter = decodeStateB + 61;
                    decodeStateA = equalCounter % 128;
                    int equalParity = equalCounter % 2;
                } else if (MFPDESFireFile.TransactionMACFileSettings.locateColumn(cipherParams, cipherParams, i,
                        cipherParams, cipherParams, i, cipherParams, cipherParams, i,
                        cipherParams, cipherParams, i, cipherParams) == cipherParams.secondColumn) {
                    int columnCounter = decodeStateA + 37;
                    decodeStateB = columnCounter % 128;
                    int columnParity = columnCounter % 2;
                    // Grid cells are stored row by row, so the index is row * i + column. The
                    // first index comes from sameColumnIndex, and the second is built from the
                    // second character's own row and column.
                    temp = MFPDESFireFile.sameColumnIndex(cipherParams, cipherParams, i, i, cipherParams,
                            cipherParams, i, i, cipherParams, i, cipherParams);
                    int temp2 = cipherParams.secondRow * i + cipherParams.secondColumn;
                    result[cipherParams.position] = localAlphabet[temp];
                    result[cipherParams.position + 1] = localAlphabet[temp2];
                } else if (cipherParams.firstRow == cipherParams.secondRow) {
                    // Same row: each column moves one step left and wraps. With i = 5, column 0
                    // becomes (0 + 5 - 1) % 5 = 4 and column 3 becomes 2.
                    cipherParams.firstColumn = ((cipherParams.firstColumn + i) - 1) % i;
                    cipherParams.secondColumn = ((cipherParams.secondColumn + i) - 1) % i;
                    temp = cipherParams.firstRow * i + cipherParams.firstColumn;
                    int temp2 = cipherParams.secondRow * i + cipherParams.secondColumn;
                    result[cipherParams.position] = localAlphabet[temp];
                    result[cipherParams.position + 1] = localAlphabet[temp2];
                } else {
                    // Different rows and columns: each character keeps its row and takes the
                    // other's column. With i = 5, cells (1,2) and (3,4) give indexes 1*5+4 = 9 and
                    // 3*5+2 = 17.
                    temp = cipherParams.firstRow * i + cipherParams.secondColumn;
                    int temp2 = cipherParams.secondRow * i + cipherParams.firstColumn;
                    result[cipherParams.position] = localAlphabet[temp];
                    result[cipherParams.position + 1] = localAlphabet[temp2];
                    int rectangleCounter = decodeStateA + 61;
                    decodeStateB = rectangleCounter % 128;
                    int rectangleParity = rectangleCounter % 2;
                }
                cipherParams.position += 2;
                int nextCounter = decodeStateA + 51;
                decodeStateB = nextCounter % 128;
                int nextParity = nextCounter % 2;
            }
        }
        // undo the XOR mask
        for (int k = 0; k < start; k++) {
            // Applies to every output character, including an odd trailing one that skipped the
            // grid.
            result[k] ^= 0x359a;
        }
        output[0] = new String(result);
    }

	/**
	 * Stores the alphabet and key in masked form; decryptString unmasks both through unmaskChar
	 * before using them.
	 */
	static void initAlphabet() {
        alphabet = new char[]{
               };
        // Once unmasked, this value becomes the grid side i used in the index arithmetic.
        key = '\uba8f';
    }
}
