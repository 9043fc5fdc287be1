/*
 * Computes a CMAC over a byte array using the block cipher held by the parent class. Subkeys are
 * derived from the encryption of an all-zero block, the last block of the input is masked with one
 * of them, and the blocks are then chained CBC-style starting from the IV. Because the single
 * method re-inits the inherited cipher with the key on every call, no cipher state carries over
 * between calls. Checked crypto exceptions are rethrown as the library's SecurityException.
 */
package com.ralvelor.nfclib.defaultimpl;

import com.ralvelor.nfclib.interfaces.ICrypto;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.IUtility;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.Provider;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

final class CmacEngine extends CipherCryptoGram2 {
	CmacEngine(ICrypto.CryptAlgoMode mode, IUtility util) {
		super(mode, util);
	}

	CmacEngine(ICrypto.CryptAlgoMode mode, IUtility util, Provider provider) {
		super(mode, util, provider);
	}

	@Override
	public final byte[] getCMAC(IKeyData keyData, byte[] plainText,
			byte[] IVData) {
		int i = 0;
		Key key = ((KeyData) keyData).getKey();
		int blockSize = 0;

		if (IVData == null) {
			IVData = new byte[this.cipher.getBlockSize()];
			Arrays.fill(IVData, (byte) 0);
		}

		byte[] data = null;
		// Inputs shorter than 32 bytes go through addPadding with 32 - length as the count; longer
		// ones are zero-extended to a multiple of 16, e.g. 33 bytes become (33 + 15) / 16 * 16 =
		// 48.
		if (plainText.length < 32) {
			data = addPadding(plainText, ICryptoGram.PaddingMethod.METHOD1,
					32 - plainText.length);
		} else {
			data = new byte[(plainText.length + 15) / 16 * 16];
			System.arraycopy(plainText, 0, data, 0, plainText.length);
		}

		byte[] subkey1 = new byte[16];
		byte[] subkey2 = new byte[16];

		try {
			cipher.init(Cipher.ENCRYPT_MODE, key);
			blockSize = cipher.getBlockSize();

			// First subkey: the encrypted zero block shifted left by one bit
			byte[] oa1 = new byte[blockSize];
			byte[] encryptedZeroBlock = cipher.doFinal(oa1);
			oa1 = utility.shiftOneBitLeft(encryptedZeroBlock);
			System.arraycopy(oa1, i, subkey1, i, 16);

			// The subkey doubling step reduces with 0x87 for 16-byte blocks and with 0x1b
			// otherwise, applied only when the top bit shifted out was set.
			if ((encryptedZeroBlock[0] & 0x80) != 0) {
				int modKey = 0x87;
				if (blockSize != 16) {
					modKey = 0x1b;
				}

				subkey1[15] ^= modKey;
			}

			// Equal lengths mean no bytes were added, so the last block is complete and takes the
			// first subkey.
			if (plainText.length == data.length) {
				oa1 = utility.xor(Arrays.copyOfRange(data, data.length
						- blockSize, data.length), subkey1);
				System.arraycopy(oa1, i, data, data.length - blockSize, blockSize);
			} else {
				// Incomplete last block: pad with 0x80 and use the second subkey
				data[plainText.length] = (byte) 0x80;
				oa1 = utility.shiftOneBitLeft(subkey1);
				System.arraycopy(oa1, i, subkey2, i, 16);
				// The second subkey is the first one doubled again, using the same top-bit test
				// and reduction constant.
				if ((subkey1[0] & 0x80) != 0) {
					int modKey = 0x87;
					if (blockSize != 16) {
						modKey = 0x1b;
					}
					subkey2[15] ^= modKey;
				}
				oa1 = utility.xor(Arrays.copyOfRange(data, data.length
						- blockSize, data.length), subkey2);
				System.arraycopy(oa1, i, data, data.length - blockSize, blockSize);
			}

			// Each pass encrypts the running value XOR the next block, and the final ciphertext
			// block is the MAC. IVData is reassigned to doFinal's result, so the caller's IV array
			// is never written.
			for (int offset = 0; offset < data.length; offset += blockSize) {
				IVData = cipher.doFinal(utility.xor(IVData,
						Arrays.copyOfRange(data, offset, offset + blockSize)));
			}

			// The full last cipher block is returned without truncation.
			return IVData;
		} catch (IllegalBlockSizeException e) {
			throw new com.ralvelor.nfclib.exceptions.SecurityException(e.getMessage());
		} catch (BadPaddingException e) {
			throw new com.ralvelor.nfclib.exceptions.SecurityException(e.getMessage());
		} catch (InvalidKeyException e) {
			throw new com.ralvelor.nfclib.exceptions.SecurityException(e.getMessage());
		}
	}
}
