/*
 * Computes a CMAC with the parent's cipherEngine, treating null or empty input as a 16-byte zero
 * block and sizing both subkeys to the cipher's block size. The engine is initialised with the key
 * on each call, the zero block is encrypted and doubled into subkey1 (and, for a partial last
 * block, into subkey2), the last block is masked, and the blocks are chained to produce the
 * result. Intermediate values such as the subkeys and the final MAC are passed to
 * utility.dumpBytes. The static counters are shared by every instance, are rewritten during each
 * call, and have no synchronisation.
 */
package com.ralvelor.nfclib.defaultimpl;

import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.ralvelor.nfclib.desfire.GPIO2Configuration;
import com.ralvelor.nfclib.interfaces.ICrypto;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.IUtility;
import com.ralvelor.nfclib.ntag.NTag210;
import com.ralvelor.nfclib.ultralight.core.StateHolder;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.Provider;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

final class NistCmacEngine extends CipherCryptoGram {
	/**
	 * Static counters shared by all instances. They are only ever assigned values taken % 128, so
	 * after the first update they stay in 0..127.
	 */
	private static int stateA = 1;
	private static int stateB = 0;
	private static long maskKey = -4497287991470591035L;
	private static int sequenceA = 0;
	private static int sequenceB = 1;

	public NistCmacEngine(ICrypto.CryptAlgoMode mode, IUtility util) {
		super(mode, util);
	}

	public NistCmacEngine(ICrypto.CryptAlgoMode mode, IUtility util, Provider provider) {
		super(mode, util, provider);
	}

	private static void advanceState() {
        int i = 2 % 2;
        int i1 = stateB + 97;
        stateA = i1 % 128;
        int i2 = i1 % 2;
    }

	@Override
	public final byte[] getNISTCMAC(IKeyData keyData, byte[] data,
			byte[] IVData) {
        int i = 2 % 2;
        Key key = ((KeyData) keyData).getKey();
        // The block size is read before init, so it comes from the cipher's algorithm and not from
        // the key.
        int blockSize = cipherEngine.getBlockSize();
        if (IVData == null) {
            int i1 = stateB + 65;
            stateA = i1 % 128;
            int i2 = i1 % 2;
            IVData = new byte[cipherEngine.getBlockSize()];
            Arrays.fill(IVData, (byte) 0);
        }
        byte[] input = null;
        if (data != null) {
            int i1 = stateB + 117;
            stateA = i1 % 128;
            int i2 = i1 % 2;
            // An empty array becomes 16 zero bytes, which gives the same MAC as a null argument.
            // That input already fills one 16-byte block, so it takes the complete-block path with
            // subkey1.
            if (data.length == 0) {
                data = new byte[16];
            }
            input = data;
        } else {
            input = new byte[16];
        }
        byte[] inputData = null;
        // Short input is padded to 16 bytes with METHOD1; a 5-byte input asks for 16 - 5 = 11
        // padding bytes. Longer input is zero-extended to a block multiple, e.g. 20 bytes with
        // 16-byte blocks gives (20 + 15) / 16 * 16 = 32.
        if (input.length < 16) {
            inputData = addPadding(input, ICryptoGram.PaddingMethod.METHOD1, 16 - input.length);
        } else {
            inputData = new byte[(input.length + blockSize - 1) / blockSize * blockSize];
            System.arraycopy(input, 0, inputData, 0, input.length);
        }
        byte[] subkey1 = new byte[blockSize];
        byte[] oa1 = null;
        byte[] subkey2 = new byte[blockSize];
        try {
            try {
                // init sits in its own try so that a rejected key is reported as the library's
                // SecurityException before any block is encrypted.
                cipherEngine.init(Cipher.ENCRYPT_MODE, key);
            } catch (InvalidKeyException e) {
                throw new com.ralvelor.nfclib.exceptions.SecurityException(e.getMessage());
            }
            int i3 = stateA + 41;
            stateB = i3 % 128;
            int i4 = i3 % 2;
            // First subkey: the encrypted zero block shifted left by one bit
            byte[] encryptedZeroBlock = new byte[blockSize];
            encryptedZeroBlock = cipherEngine.doFinal(encryptedZeroBlock);
            TextUtils.indexOf("", '0');
            utility.dumpBytes(encryptedZeroBlock);
            oa1 = utility.shiftOneBitLeft(encryptedZeroBlock);
            System.arraycopy(oa1, 0, subkey1, 0, blockSize);
            // modKey starts at 135 (0x87) and is switched to 27 (0x1b) only for block sizes other
            // than 16. The later subkey2 step relies on the value chosen here.
            int msb = encryptedZeroBlock[0] & 128;
            int modKey = 135;
            if (msb != 0) {
                if (blockSize != 16) {
                    modKey = 27;
                }
                // The reduction only touches the last byte of the shifted value, which is where
                // the doubling constant belongs.
                subkey1[blockSize - 1] = (byte) (subkey1[blockSize - 1] ^ modKey);
            }
            SystemClock.elapsedRealtimeNanos();
            utility.dumpBytes(subkey1);
            // If padding added nothing, the last block is complete and is XORed with subkey1 in
            // place.
            if (input.length == inputData.length) {
                oa1 = utility.xor(Arrays.copyOfRange(inputData, inputData.length - blockSize, inputData.length), subkey1);
                System.arraycopy(oa1, 0, inputData, inputData.length - blockSize, blockSize);
                ViewConfiguration.getMaximumFlingVelocity();
                KeyEvent.getModifierMetaStateMask();
                utility.dumpBytes(subkey2);
            } else {
                // Incomplete last block: pad with 0x80 and use the second subkey
                inputData[input.length] = Byte.MIN_VALUE;
                ViewConfiguration.getScrollDefaultDelay();
                oa1 = utility.shiftOneBitLeft(subkey1);
                System.arraycopy(oa1, 0, subkey2, 0, blockSize);
                // subkey2 is subkey1 shifted left once more, reduced only when subkey1's top bit
                // was set. It reuses modKey, which is still 135 unless the block size differs from
                // 16.
                if ((subkey1[0] & 128) != 0) {
                    int i5 = stateA + 59;
                    int i6 = i5 % 128;
                    stateB = i6;
                    int i7 = i5 % 2;
                    if (blockSize != 16) {
                        modKey = 27;
                    } else {
                        i6 += 37;
                        stateA = i6 % 128;
                        int i8 = i6 % 2;
                    }
                    subkey2[blockSize - 1] = (byte) (subkey2[blockSize - 1] ^ modKey);
                }
                TextUtils.getTrimmedLength("");
                utility.dumpBytes(subkey2);
                // The last block, now carrying the 0x80 marker and zero fill, is XORed with
                // subkey2 in place.
                oa1 = utility.xor(Arrays.copyOfRange(inputData, inputData.length - blockSize, inputData.length), subkey2);
                System.arraycopy(oa1, 0, inputData, inputData.length - blockSize, blockSize);
                android.os.Process.getElapsedCpuTime();
                utility.dumpBytes(inputData);
            }
            // Each pass encrypts the running value XOR input and advances offset by blockSize in
            // either arm, so the loop runs inputData.length / blockSize times.
            for (int offset = 0; offset < inputData.length; ) {
                int i5 = stateA + 5;
                stateB = i5 % 128;
                i = i5 % 2;
                if (i != 0) {
                    IVData = cipherEngine.doFinal(utility.xor(IVData,
                            Arrays.copyOfRange(inputData, offset, offset * blockSize)));
                    offset += blockSize;
                } else {
                    IVData = cipherEngine.doFinal(utility.xor(IVData,
                            Arrays.copyOfRange(inputData, offset, offset + blockSize)));
                    offset += blockSize;
                }
            }
            Drawable.resolveOpacity(0, 0);
            utility.dumpBytes(IVData);
            // The full final cipher block is returned, as large as the cipher's block size.
            return IVData;
        } catch (IllegalBlockSizeException e) {
            // Padding and block-size failures from doFinal are wrapped the same way as key
            // failures.
            throw new com.ralvelor.nfclib.exceptions.SecurityException(e.getMessage());
        } catch (BadPaddingException e2) {
            throw new com.ralvelor.nfclib.exceptions.SecurityException(e2.getMessage());
        }
    }

	private static String decodeText(String _data, int length) {
        Object _d_array = _data;
        int i = 2 % 2;
        if (_data != null) {
            int i1 = sequenceB + 87;
            sequenceA = i1 % 128;
            if (i1 % 2 != 0) {
                _data.toCharArray();
                ((Object) null).hashCode();
                throw null;
            }
            _d_array = _data.toCharArray();
        }
        char[] _data_array = (char[]) _d_array;
        StateHolder hash_seed = new StateHolder();
        hash_seed.seed = length;
        int size = _data_array.length;
        long[] _naked = new long[size];
        hash_seed.index = 0;
        int i1 = sequenceB + 123;
        sequenceA = i1 % 128;
        int i2 = i1 % 2;
        while (hash_seed.index < _data_array.length) {
            _naked[hash_seed.index] = NTag210.CardDetails.scrambleChar(_data_array[hash_seed.index], hash_seed, hash_seed)
                    ^ (maskKey ^ 0xcd3adfd7427a02c8L);
            GPIO2Configuration.nextIndex(hash_seed, hash_seed);
        }
        char[] _naked1 = new char[size];
        hash_seed.index = 0;
        while (hash_seed.index < _data_array.length) {
            int i3 = sequenceA + 99;
            sequenceB = i3 % 128;
            if (i3 % 2 == 0) {
                _naked1[hash_seed.index] = (char) (int) _naked[hash_seed.index];
                GPIO2Configuration.nextIndex(hash_seed, hash_seed);
                int i4 = 37 / 0;
                continue;
            }
            _naked1[hash_seed.index] = (char) (int) _naked[hash_seed.index];
            GPIO2Configuration.nextIndex(hash_seed, hash_seed);
        }
        return new String(_naked1);
    }
}
