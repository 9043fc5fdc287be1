/*
 * Computes a 16-byte CMAC over data of any length, with the inherited doEval as the block
 * function; the constructor prepares the secret plaintexts for the update key first.
 */
package com.ralvelor.nfclib.desfire;

class Lrp_CMAC extends Lrp_Eval
{
	public Lrp_CMAC(byte[] keybytes, final int updatekey) 
	{
		super(keybytes);
		generateSecretPlaintexts(updatekey);
	}
	
	public byte[] doMac(byte[] chosenPlaintextBlocks)
	{
		int i, j;
		byte[] block = new byte[16];
		// Chains every full block except the last. For example, 20 bytes leave i = 16 and 4
		// trailing bytes, and 32 bytes leave i = 16 with a full final block.
		for(i = 0; chosenPlaintextBlocks.length - i > 16; i += 16)
		{
			for(j = 0; j < 16; j++)
				block[j] ^= chosenPlaintextBlocks[i + j];
			block = doEval(block, 32, true);
		}
		byte[] dummyblock = new byte[16];
		// Subkeys come from an all-zero block: k1 is its evaluation doubled, and k2 is k1 doubled.
		byte[] k1 = doEval(dummyblock, 32 , true);
		k1 = timesX(k1);
		byte[] k2 = timesX(k1);
		byte[] mactobedeciphered = null;
		if(chosenPlaintextBlocks.length == 0)
		{
			mactobedeciphered = xor(block, k2);
			mactobedeciphered[0]= (byte) (mactobedeciphered[0] ^ 0x80);
		} 
		else
		{
			if(chosenPlaintextBlocks.length % 16 == 0)
			{
				dummyblock = new byte[16];
				System.arraycopy(chosenPlaintextBlocks, i, dummyblock, 0, 16);
				mactobedeciphered = xor(k1, xor(dummyblock, block));
			} 
			else 
			{
				dummyblock = new byte[16];
				byte[] intermediateblock = xor(k2, block);
				int num_valid_bytes;
				num_valid_bytes = chosenPlaintextBlocks.length % 16;
				System.arraycopy(chosenPlaintextBlocks, i, dummyblock, 0, num_valid_bytes);
				mactobedeciphered = xor(dummyblock, intermediateblock);
				mactobedeciphered[num_valid_bytes] = (byte) (mactobedeciphered[num_valid_bytes] ^ 0x80);
			}
		}
		mactobedeciphered = doEval(mactobedeciphered, 32 , true);
		return mactobedeciphered;
	}
	
	private byte[] xor(byte[] x, byte[] y)  
	{
		int i;
		byte[] z = new byte[x.length];
		for(i = 0; i < x.length; i++)
			z[i] = (byte)(x[i] ^ y[i]);
		return z;
	}
	
	private byte[] timesX(byte[] bytes) 
	{
		byte[] tmp2 = new byte[bytes.length];
		int num = shiftLeft(bytes, tmp2);
		// If a 1 bit was shifted out, 0x87 is folded into the last byte, which is the CMAC
		// doubling step.
		if(num == 1)
			tmp2[bytes.length - 1] = (byte) (tmp2[bytes.length - 1] ^ 0x87);
		return tmp2;
	}
	
	private static int shiftLeft(byte[] input, byte[] output) 
	{
		int bit = 0;
		// Goes from the last byte to the first so each byte takes in the top bit of the byte after
		// it; the bit shifted out of byte 0 is returned.
		for(int i = input.length; --i >= 0;) 
		{
			int b = input[i];
			output[i] = (byte) ((b << 1) | bit);
			bit = (b >> 7) & 1;
		}
		return bit;
	}

}
