/*
 * Wraps one javax.crypto Cipher, chosen at construction for ECB or CBC mode, and offers
 * encryption, decryption, padding, two MAC chains and key wrapping on top of it. Both constructors
 * get the Cipher by an algorithm name that decodeString writes into a one-element array,
 * optionally from a given Provider. Encrypt, decrypt and both MAC paths re-initialise that same
 * cipherEngine before use, so calls on one instance share its state. The MAC methods pad through
 * addPadding and combine blocks with utility.xor and utility.shiftOneBitLeft. Several static int
 * fields are rewritten by most methods as they run.
 */
package com.ralvelor.nfclib.defaultimpl;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.desfire.MFPCard;
import com.ralvelor.nfclib.exceptions.NotSupportedException;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.exceptions.SecurityException;
import com.ralvelor.nfclib.interfaces.ICrypto;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IUtility;
import com.ralvelor.nfclib.ntag.NTag210;
import com.stringcodec.core.DecodeState;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cipher based implementation of ICryptoGram providing encryption,
 * decryption, padding and CMAC operations.
 *
 */
class CipherCryptoGram implements ICryptoGram {

	/**
	 * Stays null when the mode is neither ECB nor CBC, because both constructors' default branch
	 * leaves it unset; any later method that reads the block size then throws
	 * NullPointerException.
	 */
	Cipher cipherEngine = null;
	/**
	 * Supplies xor and shiftOneBitLeft for the MAC chains.
	 */
	IUtility utility;
	/**
	 * Only CBC makes init receive the IvParameterSpec; in the ECB branches the IV argument is
	 * ignored.
	 */
	private ICrypto.CryptAlgoMode mode;
	/**
	 * Static, so each constructor overwrites it and all instances log through the logger of the
	 * most recently built one; read only in getKeyInfo's error paths.
	 */
	private static ILogger logger;
	/**
	 * Null unless the three-argument constructor ran; when set, it is used for Cipher.getInstance
	 * and for the SecretKeyFactory in getKeyInfo.
	 */
	private Provider provider = null;
	/**
	 * Set by initKeyConstant in the static initializer and mixed into every decodeString call.
	 */
	private static long keyConstant;
	// Counters updated throughout the class; their parity selects code paths
	private static int tempCounter = 0;
	private static int tempCounterAlt = 1;
	private static int stateC = 0;
	private static int stateB = 1;
	private static int stateD = 1;
	private static int stateA = 0;
	private static CustomModules customModules;
	/**
	 * Used as the tag in getKeyInfo's log calls.
	 */
	private static final String CLASS_NAME = CipherCryptoGram.class
			.getCanonicalName();

	static {
		// Runs first in the static block so keyConstant is set before any constructor calls
		// decodeString.
		initKeyConstant();
		int i = stateC + 41;
		stateD = i % 128;
		if (i % 2 == 0) {
			throw null;
		}
	}

	/**
	 * Constructor to initialize the cipherInstance based on the crpto algo mode
	 *
	 * @param mode    the cipher mode
	 * @param service IUtility
	 */
	public CipherCryptoGram(ICrypto.CryptAlgoMode mode, IUtility service) {
		// Builds the Cipher without a provider, so the JCE picks the first provider that offers
		// the decoded transformation.
		this.utility = service;
		this.mode = mode;
		logger = new CustomModules().getLogger();
		// Only ECB and CBC create an engine; other modes leave cipherEngine null.
		switch (mode) {
			case ECB:
				try {
					int i = TextUtils.getOffsetAfter("", 0);
					Object[] algorithm = new Object[1];
					// decodeString returns its text through algorithm[0], which becomes the
					// transformation name passed to Cipher.getInstance.
					decodeString("", i, algorithm);
					cipherEngine = Cipher.getInstance(((String) algorithm[0]).intern());
				} catch (NoSuchAlgorithmException e) {
					// Checked lookup failures are rethrown as the library's unchecked
					// SecurityException, keeping only the message.
					throw new SecurityException(e.getMessage());
				} catch (NoSuchPaddingException e) {
					throw new SecurityException(e.getMessage());
				}
				break;
			case CBC:
				try {
					int i4 = TextUtils.getTrimmedLength("");
					Object[] algorithm = new Object[1];
					decodeString("", i4, algorithm);
					cipherEngine = Cipher.getInstance(((String) algorithm[0]).intern());
				} catch (NoSuchAlgorithmException e) {
					throw new SecurityException(e.getMessage());
				} catch (NoSuchPaddingException e) {
					throw new SecurityException(e.getMessage());
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Constructor to initialize the cipherInstance based on the crpto algo mode
	 *
	 * @param mode     the cipher mode
	 * @param service  IUtility
	 * @param provider the security provider
	 */
	public CipherCryptoGram(ICrypto.CryptAlgoMode mode, IUtility service,
			Provider provider) {
		// Same steps as the two-argument constructor, but the Cipher is bound to the given
		// Provider, and getKeyInfo later uses that Provider too.
		this.provider = provider;
		this.utility = service;
		this.mode = mode;
		logger = new CustomModules().getLogger();
		switch (mode) {
			case ECB:
				try {
					float complexToFloat = TypedValue.complexToFloat(0);
					// The seed for decodeString is the sign of a platform value, mapped to 1, 0 or
					// -1.
					int i24 = complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1;
					Object[] algorithm = new Object[1];
					decodeString("", i24, algorithm);
					cipherEngine = Cipher.getInstance(((String) algorithm[0]).intern(),
							provider);
				} catch (NoSuchAlgorithmException e) {
					throw new SecurityException(e.getMessage());
				} catch (NoSuchPaddingException e) {
					throw new SecurityException(e.getMessage());
				}
				break;
			case CBC:
				try {
					// The seed is the top byte of a platform setting.
					int i25 = ViewConfiguration.getMaximumDrawingCacheSize() >> 24;
					Object[] algorithm = new Object[1];
					decodeString("", i25, algorithm);
					cipherEngine = Cipher.getInstance(((String) algorithm[0]).intern(),
							provider);
				} catch (NoSuchAlgorithmException e) {
					throw new SecurityException(e.getMessage());
				} catch (NoSuchPaddingException e) {
					throw new SecurityException(e.getMessage());
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Turns encoded text into a plain String: DecodeState.unpack expands the chars using
	 * keyConstant XOR a fixed mask and the seed, then each char from index 4 on is XORed with one
	 * of the first four chars (chosen by position % 4) and passed through MFPCard.decodeChar with
	 * its zero-based output offset. A null input reaches unpack as null.
	 */
	private static void decodeString(String input, int seed, Object[] result) {
		Object source = input;
		if (input != null) {
			int i = tempCounterAlt + 99;
			tempCounter = i % 128;
			if (i % 2 != 0) {
				input.toCharArray();
				((Object) null).hashCode();
				throw null;
			}
			source = input.toCharArray();
		}
		char[] chars = (char[]) source;
		DecodeState state = new DecodeState();
		char[] decoded = DecodeState.unpack(keyConstant ^ 0xa0c4c1159c6d7315L, chars, seed);
		// The first four chars only act as the XOR prefix, so decoding starts after them.
		state.position = 4;
		while (state.position < decoded.length) {
			int i2 = tempCounter + 89;
			tempCounterAlt = i2 % 128;
			int i3 = i2 % 2;
			state.offset = state.position - 4;
			decoded[state.position] = MFPCard.decodeChar(decoded[state.position] ^ decoded[state.position % 4],
					state.offset, keyConstant);
			// Loop termination depends on advance moving state.position forward.
			NTag210.CardDetails.advance(state, state);
		}
		// The four prefix chars are dropped, e.g. a decoded array of length 10 yields a 6-char
		// string.
		result[0] = new String(decoded, 4, decoded.length - 4);
	}

	/**
	 * Encrypt the specified data with the key.
	 *
	 * @param key        type IKeyData
	 * @param iv         the initial vector
	 * @param plainBytes the data to be encrypted
	 * @return byte[] cipherBytes
	 */
	@Override
	public byte[] encrypt(IKeyData key, byte[] iv, byte[] plainBytes) {
		int i = stateB + 57;
		stateA = i % 128;
		// The key must be a KeyData; any other IKeyData implementation gives ClassCastException.
		Key keySpec = ((KeyData) key).getKey();
		if (i % 2 != 0) {
			int i2 = 81 / 0;
		}
		// A null IV becomes a zero block of the cipher's block size, e.g. 16 zero bytes for a
		// 16-byte block.
		if (iv != null) {
			int i5 = stateB + 89;
			stateA = i5 % 128;
			int i6 = i5 % 2;
		} else {
			iv = new byte[cipherEngine.getBlockSize()];
		}
		IvParameterSpec ivSpec = new IvParameterSpec(iv);
		try {
			if (mode == ICrypto.CryptAlgoMode.CBC) {
				int i8 = stateB + 95;
				stateA = i8 % 128;
				int i9 = i8 % 2;
				if (i9 != 0) {
					cipherEngine.init(0, keySpec, ivSpec);
				} else {
					cipherEngine.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
				}
			} else {
				cipherEngine.init(Cipher.ENCRYPT_MODE, keySpec);
				int i10 = stateB + 13;
				stateA = i10 % 128;
				int i11 = i10 % 2;
			}
			// No padding is added here; callers needing block alignment run addPadding first.
			return cipherEngine.doFinal(plainBytes);
		} catch (InvalidKeyException e) {
			// Each checked failure is rethrown as SecurityException with its message.
			throw new SecurityException(e.getMessage());
		} catch (InvalidAlgorithmParameterException algorithm) {
			throw new SecurityException(algorithm.getMessage());
		} catch (IllegalBlockSizeException e) {
			throw new SecurityException(e.getMessage());
		} catch (BadPaddingException e) {
			throw new SecurityException(e.getMessage());
		}
	}

	/**
	 * Decrypts the specified data with the key.
	 *
	 * @param key         key information
	 * @param iv          the initial vector
	 * @param cipherBytes the cipher data that needs to be decrypted
	 * @return byte[] plainBytes
	 */
	@Override
	public byte[] decrypt(IKeyData key, byte[] iv, byte[] cipherBytes) {
		// Same key cast rule as encrypt.
		Key keySpec = ((KeyData) key).getKey();
		// The zero-block default matches encrypt's, so data encrypted with a null IV decrypts with
		// a null IV.
		if (iv == null) {
			int i = stateA + 1;
			stateB = i % 128;
			iv = new byte[cipherEngine.getBlockSize()];
			if (i % 2 == 0) {
				int i1 = 78 / 0;
			}
			int i2 = stateA + 55;
			stateB = i2 % 128;
			int i5 = i2 % 2;
		}
		IvParameterSpec ivSpec = new IvParameterSpec(iv);
		try {
			if (mode == ICrypto.CryptAlgoMode.CBC) {
				int i3 = stateB + 121;
				stateA = i3 % 128;
				int i4 = i3 % 2;
				if (i4 != 0) {
					cipherEngine.init(5, keySpec, ivSpec);
				} else {
					cipherEngine.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
				}
			} else {
				// ECB needs no IV, so ivSpec is built but unused on this path.
				cipherEngine.init(Cipher.DECRYPT_MODE, keySpec);
			}
			return cipherEngine.doFinal(cipherBytes);
		} catch (InvalidKeyException e) {
			throw new SecurityException(e.getMessage());
		} catch (InvalidAlgorithmParameterException algorithm) {
			throw new SecurityException(algorithm.getMessage());
		} catch (IllegalBlockSizeException e) {
			throw new SecurityException(e.getMessage());
		} catch (BadPaddingException e) {
			throw new SecurityException(e.getMessage());
		}
	}

	/**
	 * Computes the Full CMAC of the plainBytes for the specified key with the
	 * zero data as initial vector
	 *
	 * @param key        - key information
	 * @param plainBytes - CMAC on plain data
	 * @return byte[] CMAC value
	 */
	@Override
	public byte[] getCMAC(IKeyData key, byte[] plainBytes) {
		// Computes a CBC-MAC: each block is XORed into the running value and encrypted with one
		// doFinal call. doFinal returns the engine to its initialised zero-IV state, so each step
		// is a single-block encryption in both modes.
		Key keySpec = ((KeyData) key).getKey();
		byte[] iv = new byte[cipherEngine.getBlockSize()];
		IvParameterSpec ivSpec = new IvParameterSpec(iv);
		try {
			if (mode != ICrypto.CryptAlgoMode.CBC) {
				cipherEngine.init(Cipher.ENCRYPT_MODE, keySpec);
			} else {
				int i = stateB + 15;
				stateA = i % 128;
				int i3 = i % 2;
				cipherEngine.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
			}
		} catch (InvalidKeyException e) {
			throw new SecurityException(e.getMessage());
		} catch (InvalidAlgorithmParameterException algorithm) {
			throw new SecurityException(algorithm.getMessage());
		}
		int blockSize = cipherEngine.getBlockSize();
		byte[] xorData = new byte[blockSize];
		// METHOD1 pads with zeros to a block multiple, e.g. 20 bytes become 32 and the loop runs
		// twice. Empty input comes back empty, so the loop is skipped and an all-zero block is
		// returned.
		byte[] data = addPadding(plainBytes, PaddingMethod.METHOD1, 0);
		int i5 = 0;
		while (i5 < data.length) {
			int i6 = stateB + 39;
			stateA = i6 % 128;
			int i7 = i6 % 2;
			try {
				if (i7 != 0) {
					xorData = cipherEngine.doFinal(utility.xor(xorData,
							Arrays.copyOfRange(data, i5, i5 * blockSize)));
				} else {
					// Takes the block starting at i5 and XORs it with the previous result.
					xorData = cipherEngine.doFinal(utility.xor(xorData,
							Arrays.copyOfRange(data, i5, i5 + blockSize)));
				}
			} catch (IllegalBlockSizeException e) {
				throw new SecurityException(e.getMessage());
			} catch (BadPaddingException e) {
				throw new SecurityException(e.getMessage());
			}

			i5 += blockSize;
		}
		// The result is the final full block, not truncated.
		return xorData;
	}

	/**
	 * Not supported by this implementation; always throws
	 * NotSupportedException.
	 *
	 * @param key        - key information
	 * @param plainBytes - CMAC on plain data
	 * @param iv         - initial vector
	 * @return never returns normally
	 */
	@Override
	public byte[] getCMAC(IKeyData key, byte[] plainBytes, byte[] iv) {
		float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		int i = complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1;
		Object[] message = new Object[1];
		// The exception text comes from decodeString.
		decodeString("", i, message);
		throw new NotSupportedException(((String) message[0]).intern());
	}

	/**
	 * Adds padding to the cipher data.
	 *
	 * @param plainBytes     - plain data including data to be padded
	 * @param paddingMethod  - padding method
	 * @param existingLength - length of the existing data
	 * @return byte[] plain data along with padding
	 */
	@Override
	public byte[] addPadding(byte[] plainBytes, PaddingMethod paddingMethod,
			int existingLength) {
		int i = stateB + 119;
		stateA = i % 128;
		if (i % 2 != 0) {
			int i2 = 36 / 0;
		}
		// Null or empty input comes back unchanged with no padding for either method.
		if (plainBytes == null || plainBytes.length == 0) {
			return plainBytes;
		}
		int blockSize = cipherEngine.getBlockSize();
		// A block size of zero cannot be aligned to, so it is rejected with NxpNfcLibException
		// carrying decoded text.
		if (blockSize == 0) {
			long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
			int i3 = -1 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
			Object[] message = new Object[1];
			decodeString("", i3, message);
			throw new NxpNfcLibException(((String) message[0]).intern());
		}
		// Counts the bytes needed to reach the next block multiple, counting existingLength; the
		// outer % gives 0 when already aligned. Example: block 16, 5 bytes, existingLength 3 gives
		// (16 - 8) % 16 = 8.
		int paddingLength = (blockSize - (plainBytes.length
				+ existingLength) % blockSize)
				% blockSize;
		switch (paddingMethod) {
			case METHOD1:
				// The result spans plainBytes, existingLength and padding, but only plainBytes are
				// copied to its start. In the example, 5 data bytes are followed by 11 zero bytes
				// in a 16-byte array.
				byte[] tbr = new byte[plainBytes.length + existingLength
						+ paddingLength];
				System.arraycopy(plainBytes, 0, tbr, 0, plainBytes.length);
				int i7 = stateB + 31;
				stateA = i7 % 128;
				int i8 = i7 % 2;
				return tbr;
			case METHOD2:
				// Already aligned input gets no extra block.
				if (paddingLength <= 0) {
					return plainBytes;
				}
				int i9 = stateA + 13;
				stateB = i9 % 128;
				int i11 = i9 % 2;
				byte[] tbr2 = new byte[plainBytes.length + existingLength
						+ paddingLength];
				System.arraycopy(plainBytes, 0, tbr2, 0, plainBytes.length);
				// Places the 0x80 marker right after the data bytes (at plainBytes.length, even
				// when existingLength is non-zero); the rest stays zero.
				tbr2[plainBytes.length] = -128;
				return tbr2;
			default:
				// Other padding methods return the input unchanged.
				return plainBytes;
		}
	}

	/**
	 * Get the block size of the cipher engine.
	 *
	 * @return int cipher engine block size
	 */
	@Override
	public int getBlockSize() {
		int i = stateA + 53;
		stateB = i % 128;
		// Delegates to cipherEngine, so it needs an engine built for ECB or CBC.
		int blockSize = cipherEngine.getBlockSize();
		if (i % 2 == 0) {
			int i2 = 36 / 0;
		}
		int i3 = stateB + 73;
		stateA = i3 % 128;
		int i4 = i3 % 2;
		return blockSize;
	}

	/**
	 * Computes the NIST CMAC of the plainBytes for the specified key with the
	 * zero data
	 *
	 * @param key        - key information
	 * @param plainBytes - plainBytes on which CMAC to be computed
	 * @return byte[] cmac
	 */
	@Override
	public byte[] getNISTCMAC(IKeyData key, byte[] plainBytes) {
		int i = stateB + 37;
		stateA = i % 128;
		int i2 = i % 2;
		byte[] iv = new byte[cipherEngine.getBlockSize()];
		Arrays.fill(iv, (byte) 0);
		// Delegates with an explicit all-zero IV of one block.
		byte[] mac = getNISTCMAC(key, plainBytes, iv);
		int i7 = stateA + 33;
		stateB = i7 % 128;
		int i8 = i7 % 2;
		return mac;
	}

	/**
	 * Computes the Full CMAC of the message with respect to the input message
	 * on plain
	 *
	 * @param key        - key information
	 * @param plainBytes - CMAC message
	 * @param iv         - initial vector
	 * @return byte[] NIST CMAC value
	 */
	@Override
	public byte[] getNISTCMAC(IKeyData key, byte[] plainBytes, byte[] iv) {
		// Derives subkeys as in CMAC: L encrypts a zero block, K1 is L shifted left one bit, and
		// K2 is K1 shifted. A full last block is XORed with K1. Otherwise the block gets a 0x80
		// marker and is XORed with K2, then the blocks are chained starting from iv.
		Key keySpec = ((KeyData) key).getKey();
		int blockSize = cipherEngine.getBlockSize();
		int tempOffset = 0;
		if (iv == null) {
			iv = new byte[cipherEngine.getBlockSize()];
			Arrays.fill(iv, (byte) 0);
		}
		// Empty input becomes one zero block; other input is zero-padded to a block multiple, e.g.
		// 20 bytes to 32.
		byte[] msg = plainBytes.length == 0 ? new byte[blockSize]
				: addPadding(plainBytes, PaddingMethod.METHOD1, 0);
		byte[] k1 = new byte[blockSize];
		byte[] k2 = new byte[blockSize];
		// Subkey constant: 0x87 for 16 byte blocks, 0x1B otherwise
		int Rb;

		try {
			try {
				cipherEngine.init(Cipher.ENCRYPT_MODE, keySpec);
			} catch (InvalidKeyException e) {
				throw new SecurityException(e.getMessage());
			}

			// L is the encryption of an all-zero block.
			byte[] l = cipherEngine.doFinal(new byte[blockSize]);
			System.arraycopy(utility.shiftOneBitLeft(l), 0, k1, 0,
					blockSize);
			// When L's most significant bit is set, Rb is XORed into the last byte of the shifted
			// value.
			if ((l[0] & 0x80) != 0) {
				int i4 = stateB + 63;
				stateA = i4 % 128;
				int i3;
				if (i4 % 2 != 0) {
					i3 = blockSize / 0;
					Rb = blockSize != 109 ? 27 : 135;
				} else {
					i3 = blockSize - 1;
					Rb = blockSize != 16 ? 27 : 135;
				}
				k1[i3] = (byte) (k1[i3] ^ Rb);
			}
			// Incomplete or empty messages take the K2 path.
			if (plainBytes.length % blockSize != 0 || plainBytes.length == 0) {
				// The marker goes right after the data, e.g. msg[20] in a 32-byte buffer; for
				// empty input it lands at msg[0].
				msg[plainBytes.length] = -128;
				System.arraycopy(utility.shiftOneBitLeft(k1), 0, k2, 0,
						blockSize);
				// Same reduction as for K1, now keyed on K1's top bit.
				if ((k1[0] & 0x80) != 0) {
					Rb = 135;
					if (blockSize != 16) {
						int i7 = stateB + 125;
						stateA = i7 % 128;
						int i8 = i7 % 2;
						Rb = 27;
					}
					k2[blockSize - 1] = (byte) (k2[blockSize - 1] ^ Rb);
				}
				// Only the last block is replaced, XORed in place with K2.
				byte[] lastBlock = utility.xor(
						Arrays.copyOfRange(msg, msg.length - blockSize,
								msg.length), k2);
				System.arraycopy(lastBlock, 0, msg, msg.length - blockSize,
						blockSize);
			} else {
				// Block-aligned, non-empty input: the last block is XORed with K1 and no marker is
				// added.
				byte[] lastBlock = utility.xor(
						Arrays.copyOfRange(msg, msg.length - blockSize,
								msg.length), k1);
				System.arraycopy(lastBlock, 0, msg, msg.length - blockSize,
						blockSize);
			}
			// Each doFinal encrypts one XORed block; iv holds the running value and ends as the
			// MAC.
			while (tempOffset < msg.length) {
				iv = cipherEngine.doFinal(utility.xor(iv,
						Arrays.copyOfRange(msg, tempOffset, tempOffset
								+ blockSize)));
				tempOffset += blockSize;
			}
		} catch (IllegalBlockSizeException e) {
			throw new SecurityException(e.getMessage());
		} catch (BadPaddingException e) {
			throw new SecurityException(e.getMessage());
		}
		// Returns the full final block, untruncated.
		return iv;
	}

	/**
	 * Get the key info
	 *
	 * @param key the key information in byte array
	 * @return IKeyData instance key information in IKeyData type
	 */
	@Override
	public IKeyData getKeyInfo(byte[] key) {
		int i = ViewConfiguration.getDoubleTapTimeout() >> 16;
		Object[] algorithm = new Object[1];
		decodeString("", i, algorithm);
		// Wraps the raw key bytes under an algorithm name from decodeString.
		SecretKey secretKey = new SecretKeySpec(key, ((String) algorithm[0]).intern());
		// With a provider, the key is converted through that provider's SecretKeyFactory. On
		// failure the error is logged and the plain SecretKeySpec is kept, so the method still
		// returns a key.
		if (provider != null) {
			int i2 = stateB + 37;
			stateA = i2 % 128;
			int i3 = i2 % 2;
			try {
				long threadTime = SystemClock.currentThreadTimeMillis();
				int i4 = 1 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
				Object[] factoryAlgorithm = new Object[1];
				decodeString("", i4, factoryAlgorithm);
				SecretKeyFactory skf = SecretKeyFactory.getInstance(
						((String) factoryAlgorithm[0]).intern(), provider);
				// SecretKeySpec also implements KeySpec, so the same object can be passed to
				// generateSecret.
				secretKey = skf.generateSecret((KeySpec) secretKey);
				int i5 = stateB + 95;
				stateA = i5 % 128;
				int i6 = i5 % 2;
			} catch (NoSuchAlgorithmException e) {
				Object[] message = new Object[1];
				decodeString("", TextUtils.getCapsMode("", 0, 0), message);
				// The log prefix is decoded text followed by the exception message.
				logger.log(ILogger.LogLevel.ERROR, CLASS_NAME, ((String) message[0])
						.intern() + e.getMessage());
			} catch (InvalidKeySpecException e) {
				Object[] message = new Object[1];
				decodeString("", TextUtils.getCapsMode("", 0, 0), message);
				logger.log(ILogger.LogLevel.ERROR, CLASS_NAME, ((String) message[0])
						.intern() + e.getMessage());
			}
		}
		// Wraps whichever SecretKey survived, for use by encrypt, decrypt and the MAC methods.
		KeyData keyData = new KeyData();
		keyData.setKey(secretKey);
		return keyData;
	}

	/***
	 * Initialize the key constant
	 */
	static void initKeyConstant() {
		// Called only from the static initializer; decodeString reads the value.
		keyConstant = 1036823954536349091L;
	}
}
