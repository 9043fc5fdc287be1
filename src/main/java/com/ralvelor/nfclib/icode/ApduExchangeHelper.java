/*
 * Sends a command frame through an IApduHandler and checks its reply, and decodes strings kept in
 * encoded form. exchangeApdu turns the ApduFrame into bytes, passes them to apduExchange, and
 * builds an ApduErrorMapper from the raw reply together with the command. On a status other than
 * success it calls raise with the reply's own sub code. decodeChars reads the static cipherTable
 * and gridWidth, which the static initializer fills through initCipherTable when the class loads,
 * before any method here can run.
 */
package com.ralvelor.nfclib.icode;

import android.graphics.Color;
import android.view.View;

import com.ralvelor.nfclib.ultralight.core.CipherParams;
import com.ralvelor.nfclib.desfire.MFPDESFireFile;
import com.ralvelor.nfclib.exceptions.NfcServiceUnavailableException;
import com.ralvelor.nfclib.interfaces.IApduHandler;

final class ApduExchangeHelper {
        private static int counterA;
        private static int counterB = 1;
        /**
         * Encoded grid width; decodeChars passes it through transformChar and uses the result as
         * the number of columns per row of cipherTable.
         */
        private static char gridWidth;
        /**
         * Encoded symbol table; decodeChars transforms each entry with transformChar and then
         * indexes it row by row as row * width + column.
         */
        private static char[] cipherTable;
        private static final String NO_VALUE = null;
        private static int exchangeCounter = 1;
        private static int exchangeState;
        private static int initCounter;
        private static int initState;

        static {
            ApduExchangeHelper.initState = 1;
            ApduExchangeHelper.initCipherTable();
            View.combineMeasuredStates(0,0);Color.alpha(0);int i=ApduExchangeHelper.initCounter + 89;ApduExchangeHelper.initState = i % 128;
            if (i % 2 == 0) {
            	int value = 28 / 0;
            }
        }

        /** Sends the command and lets the response handle an unsuccessful status. */
        public static ApduErrorMapper exchangeApdu(IApduHandler transceiveImpl, ApduFrame command) {
	   int j = 2 % 2;int res3= ApduExchangeHelper.exchangeCounter + 39; ApduExchangeHelper.exchangeState= res3 % 128;int parity = res3 % 2;
	        ApduErrorMapper apduResponse;
	        apduResponse = ApduErrorMapper.fromResponse(transceiveImpl.apduExchange(command.toBytes()), command);
	        // The success check belongs to ApduErrorMapper; this method only decides to call raise
	        // with the mapper's sub code.
	        if (!apduResponse.isSuccess()) {
	        	int res = ApduExchangeHelper.exchangeCounter+49;ApduExchangeHelper.exchangeState = res % 128; if (res % 2 != 0) {
		        	apduResponse.raise(apduResponse.getSubCode());
		        	((Object)(null)).hashCode();
		        	throw null;
		        }
	            apduResponse.raise(apduResponse.getSubCode());
	        }
	        // Reached on a successful status, or after raise returns without throwing.
	        return apduResponse;
        }

    	static void initCipherTable() {
    		cipherTable=new char[]{0x8f25,0x8f72,0x8f26,0x8f59,0x8f3c,0x8f64,0x8f79,0x8f5f,0x8f53,0x8f45,0x8f73,0x8f21,0x8f23,0x8f55,0x8f7b,0x8f78,0x8f2f,0x8f62,0x8f75,0x8f77,0x8f63,0x8f6e,0x8f27,0x8f20,0x8f22};
    		gridWidth=(char)0xba89;
        }

        /**
         * Decodes the first inputLength chars of input in three steps: pairs are substituted
         * through the grid, an odd last char is shifted down by dec, and then every char is XORed
         * with 0x359a. inputLength must not exceed the length of input. A null input gives an
         * empty string only when inputLength is 0; any larger length throws NullPointerException
         * at the first char read.
         */
        private static String decodeChars(String input, byte dec, int inputLength) {
			int fa = 2 % 2;
            char[] cArray=input != null ? input.toCharArray() : null,cOutputArray;
            CipherParams cp= new CipherParams();
            int ruleLength=0;
	        char[] cItemArray;
	        char cCipherInc=(char)0,cFi,cSe,cRowOcp,cRowCp;
	         char[] ciphercharArray = cipherTable;
	         if (ciphercharArray != null) {
	        	ruleLength = ciphercharArray.length;
	            cItemArray = new char[ruleLength];
	            for (int i = 0;i < ruleLength;i++) {
				int fd=counterA + 37;counterB = fd % 128;int fdParity = fd % 2;
	                    cItemArray[i] = NfcServiceUnavailableException.transformChar(ciphercharArray[i]);
	            }
	         } else {
	            cItemArray = ciphercharArray;
	         }
	         // This width is both the row stride into cItemArray and the modulus used when a row
	         // or column is stepped back.
	         cCipherInc = NfcServiceUnavailableException.transformChar(gridWidth);
	         cOutputArray = new char[inputLength];
	         // an odd trailing character is only shifted, the pairs are decoded below
	         int pairLength;
	         int len=2;
	         if (inputLength%len != 0) {
	             pairLength = inputLength - 1;
	             cOutputArray[pairLength] = (char)((((cArray[pairLength])) - dec));
	         } else {
	             pairLength = inputLength;
	         }
	         if (pairLength > 1) {
	             for (cp.pos = 0; cp.pos < pairLength; cp.pos += 2) {
	                 cp.first = (cArray[cp.pos]);
	                 cp.second = (cArray[cp.pos + 1]);

	                 // Equal chars are not substituted; both are only shifted down by dec, so
	                 // 'c','c' with dec 2 gives 'a','a' before the XOR.
	                 if (cp.first == cp.second) {
		        		int fe=counterA + 61;counterB = fe % 128;int feParity = fe % 2;
	                     cOutputArray[cp.pos] = (char)(cp.first - dec);
	                     cOutputArray[cp.pos + 1] = (char)(cp.second - dec);
	                 } else if (MFPDESFireFile.TransactionMACFileSettings.resolvePair(cp,cp,
	                        cCipherInc,cp,cp,
	                        cCipherInc,cp,cp,
	                        cCipherInc,cp,cp,
	                        cCipherInc,cp) == cp.col) {
		        		int ff=counterA + 43;counterB = ff % 128;int ffParity = ff % 2;
	                 	 int firstIndex = MFPDESFireFile.shiftedIndex(cp,cp,cCipherInc,cCipherInc,cp,cp,cCipherInc,cCipherInc,cp,cCipherInc,cp);
	                 	 int secondIndex = cp.colB * cCipherInc + cp.col;
	                 	 cFi = cItemArray[firstIndex];
	                     cSe = cItemArray[secondIndex];
	                     cOutputArray[cp.pos] = cFi;
	                     cOutputArray[cp.pos + 1] = cSe;
	                 } else if (cp.rowA == cp.colB) {
	                     // Adding width - 1 and taking the remainder steps each index back by one
	                     // with wrap-around and never goes negative; with width 5, 0 becomes 4 and
	                     // 3 becomes 2.
	                     cp.row += cCipherInc - 1;
	                     cp.row %= cCipherInc;
	                     cp.col += cCipherInc - 1;
	                     cp.col %= cCipherInc;

	                     cRowOcp = cItemArray[cp.rowA * cCipherInc + cp.row];
	                     cRowCp = cItemArray[cp.colB * cCipherInc + cp.col];

	                     cOutputArray[cp.pos] = cRowOcp;
	                     cOutputArray[cp.pos + 1] = cRowCp;
		        		int fg=counterB + 19;counterA = fg % 128;int fgParity = fg % 2;
	                 } else {
	                     // In the remaining case the indices cross over: the first char takes rowA
	                     // with col, and the second takes colB with row.
	                     cRowOcp = cItemArray[cp.rowA * cCipherInc + cp.col];
	                     cRowCp = cItemArray[cp.colB * cCipherInc + cp.row];

	                     cOutputArray[cp.pos] = cRowOcp;
	                     cOutputArray[cp.pos + 1] = cRowCp;
	                 }

	             }
	         }
	         // The XOR covers every output char, including the shifted ones, so 0x359b becomes
	         // 0x0001.
	         for (int l = 0; l < inputLength; l++) {
		 		int fh=counterB + 103;counterA = fh % 128;int fhParity = fh % 2;
		         cOutputArray[l] ^= 0x359a;
	         }
	         return String.copyValueOf(cOutputArray);
	        
        }
}
