/*
 * Supplies the library's default cryptographic helpers: CRC16 and CRC32 checksums with checkers
 * for a trailing little-endian checksum, random byte generation, factories for symmetric and ECDSA
 * cryptogram objects, and static ECDSA verification. For verification, getEcPubKey turns a
 * 66-character hex string into a public-key spec, and checkEcdsaSignature then rewrites the raw
 * 32-byte signature with derEncodeSignature before handing it to java.security.Signature.
 * Algorithm names, the prefix check and the curve parameters come from string constants that
 * decryptStream and decryptBlock decode at run time using the shared static key fields. An
 * optional Provider, set only by the two-argument constructor, is passed on to the symmetric
 * cryptograms.
 */
package com.ralvelor.nfclib.defaultimpl;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;

import com.ralvelor.nfclib.desfire.CARootKeysMetaData;
import com.ralvelor.nfclib.desfire.MFPCard;
import com.ralvelor.nfclib.desfire.MFPDESFireFile;
import com.ralvelor.nfclib.interfaces.IAsymmetricCryptoGram;
import com.ralvelor.nfclib.interfaces.ICrypto;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.IUtility;
import com.ralvelor.nfclib.ntag.NTag210;
import com.ralvelor.nfclib.ultralight.core.CharPermutation;
import com.ralvelor.nfclib.ultralight.core.NativeKeyCipher;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.ECFieldFp;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.EllipticCurve;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

public class Crypto implements ICrypto {

	/**
	 * Key material for the two string decoders: streamKey feeds decryptStream and the four
	 * blockKey values feed the rounds of decryptBlock, so changing any of them changes every
	 * decoded constant.
	 */
	private static char blockKey2 = '\u9e22';
	private static long streamKey = 7608141267865988226L;
	private static char blockKey0 = '\ue23f';
	private static char blockKey3 = '\u8a83';
	private static char blockKey1 = '\u559d';

	private IUtility utility = null;
	/**
	 * Stays null unless the two-argument constructor is used, in which case the symmetric
	 * factories call the cryptogram constructors without a provider.
	 */
	private Provider provider = null;
	
	public Crypto(IUtility utility) {
		super();
		this.utility = utility;
	}
	
	
	public Crypto(IUtility utility, Provider provider){
		super();
		this.utility = utility;
		this.provider = provider;
	}

	// Decodes a string constant that is stored in scrambled form.
	private static String decryptStream(String encoded, int tweak) {
		char[] chars = encoded != null ? encoded.toCharArray() : null;
		CharPermutation state = new CharPermutation();
		// expand builds a working array from the key and tweak whose first four characters act as
		// a repeating mask; only characters from index 4 onward carry the result.
		char[] decoded = CharPermutation.expand(streamKey ^ 0xa0c4c1159c6d7315L, chars, tweak);
		state.index = 4;
		while (state.index < decoded.length) {
			state.offset = state.index - 4;
			// Each character is XORed with mask character index % 4, so index 4 uses mask 0, index
			// 5 uses mask 1 and index 8 wraps back to mask 0; it is then unmasked using its
			// position counted from the first result character.
			decoded[state.index] = MFPCard.unmaskChar(decoded[state.index] ^ decoded[state.index % 4], state.offset, streamKey);
			NTag210.CardDetails.advance(state, state);
		}
		// Drops the four mask characters.
		return new String(decoded, 4, decoded.length - 4);
	}

	// Decodes a string constant stored as enciphered pairs of characters.
	private static String decryptBlock(String encoded, int length) {
		char[] chars = encoded != null ? encoded.toCharArray() : null;
		NativeKeyCipher state = new NativeKeyCipher();
		char[] decoded = new char[chars.length];
		state.index = 0;
		char[] pair = new char[2];
		// Each step reads chars[index] and chars[index + 1], so the input is consumed as pairs.
		while (state.index < chars.length) {
			pair[0] = chars[state.index];
			pair[1] = chars[state.index + 1];
			// Each pair goes through 16 rounds; the running sum starts at 58224 and drops by 40503
			// per round, and each half is updated from the other half shifted left by 4 and right
			// by 5 together with one pair of block keys.
			int sum = 58224;
			for (int round = 0; round < 16; round++) {
				char right = pair[1];
				char left = pair[0];
				char mixed = CARootKeysMetaData.mixRound(right,
						left + sum ^ (left << 4) + (char) (int) (blockKey0 ^ 0xed662df7abdb932fL), left >>> 5, blockKey1);
				pair[1] = mixed;
				pair[0] = CARootKeysMetaData.mixRound(pair[0],
						mixed + sum ^ (mixed << 4) + (char) (int) (blockKey2 ^ 0xed662df7abdb932fL), mixed >>> 5, blockKey3);
				sum -= 40503;
			}
			decoded[state.index] = pair[0];
			decoded[state.index + 1] = pair[1];
			MFPDESFireFile.FileSettings.advance(state, state);
		}
		// Decoding works on whole pairs, so the caller's length trims the output to the real
		// constant length.
		return new String(decoded, 0, length);
	}
	
	@Override
	public boolean checkCRC16(byte[] data) {
		boolean result = false;
		if(data != null && data.length >= 3){
		    byte[] dataForChecksum = Arrays.copyOfRange(data, 0, data.length - 2);
		    int iCRC = this.crc16(dataForChecksum);

		    if(((byte)iCRC) == data[data.length - 2] && (((byte)(iCRC>>8)) == data[data.length - 1]) ) {
			result = true;
		    }
		}
		return result;
	}

	@Override
	public boolean checkCRC32(byte[] data) {
		boolean result = false;
		  
		if(data != null && data.length >= 5){
		    byte[] dataForChecksum = Arrays.copyOfRange(data, 0, data.length - 4);	   
		    int iCRC = this.crc32(dataForChecksum);
		    if(((byte)iCRC) == data[data.length - 4] && ((byte)(iCRC>>8) == data[data.length - 3]) && 
			    ((byte)(iCRC>>16) == data[data.length - 2]) && ((byte)(iCRC>>>24) == data[data.length - 1])) {
			result = true;
		    }
		}
		return  result;
	}

	@Override
	public int crc16(byte pData[]) {
		int wTmp, wCrc = (int)0x6363;
		int i;
		for (i = 0; i < pData.length; i++) {
			wTmp = (((int) (pData[i] & 0xFF)) ^ wCrc) & 0xFF;
			wTmp = (wTmp ^ (wTmp << 4)) & 0xFF;
			wCrc = (wCrc >> 8) ^ (wTmp << 8) ^ (wTmp << 3) ^ (wTmp >> 4);
		}	
		wCrc &= 0x0000FFFF;	
		return wCrc;	
	}	
	
	@Override
	public int crc32(byte[] pData) {
		int crc = 0xffffffff;
		int mask;
		for (byte idx:pData) {		    
		    crc = crc ^ (idx & 0xFF);
		    for (int i = 0; i < 8; i++) {
			 mask = (crc&1) == 1 ? (int)0xedb88320 : (int)0x00000000;
			 crc = (crc>>>1) ^ mask;					 
		    }
		}	    
		return crc;    
	}
	
	@Override
	public byte[] generateRandom(int lengthInBytes) {
		// A negative length throws NegativeArraySizeException before any generator is requested,
		// and zero returns an empty array.
		byte[] buffer = new byte[lengthInBytes];
		try {
			// The algorithm name is a decoded constant; if the platform lacks it, the catch below
			// still fills the buffer.
			SecureRandom r = SecureRandom.getInstance(
					decryptStream("", 1 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern());
			r.nextBytes(buffer);
		} catch (NoSuchAlgorithmException e) {
			e.getStackTrace();
			// fall back to the platform default generator rather than returning zeros
			new SecureRandom().nextBytes(buffer);
		}
		return buffer;
	}
	
	@Override
	public ICryptoGram getAESCrypto(CryptAlgoMode cryptAlgoMode) {
		// Picks the constructor overload according to whether a provider was supplied.
		if(provider == null){
			return new CipherCryptoGram2(cryptAlgoMode, utility);
		}else{
			return new CipherCryptoGram2(cryptAlgoMode, utility, this.provider);
		}
		
	}


	@Override
	public ICryptoGram getTripleDESCrypto(CryptAlgoMode cryptAlgoMode) {
		if(provider == null){
			return new CipherCryptoGram(cryptAlgoMode, utility);
		}else{
			return new CipherCryptoGram(cryptAlgoMode, utility, this.provider);
		}
		
	}

	
	/**
	 * Expects exactly 66 characters: a two-character prefix that must match a decoded constant,
	 * then 32 hex digits of x and 32 of y, each parsed as an unsigned coordinate. Any other length
	 * or prefix returns null, and non-hex digits make BigInteger throw NumberFormatException.
	 */
	public static ECPublicKeySpec getEcPubKey(String pubKey, ECParameterSpec ecSpecParam) {
		ECPublicKeySpec pubKeySpec = null;
		if (pubKey != null && pubKey.length() == 66) {
			if (pubKey.startsWith(decryptBlock("", 2 - (ViewConfiguration.getEdgeSlop() >> 16)).intern())) {
				String xb = pubKey.substring(2, 34);
				String yb = pubKey.substring(34, 66);
				BigInteger x = new BigInteger(xb, 16);
				BigInteger y = new BigInteger(yb, 16);
				ECPoint ecPoint = new ECPoint(x, y);
				pubKeySpec = new ECPublicKeySpec(ecPoint, ecSpecParam);
			}
		}
		return pubKeySpec;
	}
	
	@SuppressWarnings("unused")
	private static ECParameterSpec buildCurveSpec() {
		String p = decryptStream("", -android.os.Process.getGidForName("")).intern();
		BigInteger pPrime = new BigInteger(p, 16);
		ECFieldFp ecFieldFp = new ECFieldFp(pPrime);
		
		String a = decryptStream("", 1 - (ViewConfiguration.getLongPressTimeout() >> 16)).intern();
		BigInteger aPrime = new BigInteger(a, 16);
		
		String b = decryptBlock("", TextUtils.indexOf("", '0', 0) + 33).intern();
		BigInteger bPrime = new BigInteger(b, 16);
		
		EllipticCurve ellipticCurve = new EllipticCurve(ecFieldFp, aPrime, bPrime);
		
		float complexToFloat = TypedValue.complexToFloat(0);
		String x = decryptStream("", 1 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)).intern();
		String y = decryptBlock("", (ViewConfiguration.getWindowTouchSlop() >> 8) + 32).intern();

		BigInteger gx = new BigInteger(x, 16);
		BigInteger gy = new BigInteger(y, 16);
		ECPoint ecPoint = new ECPoint(gx, gy);
		
		String n = decryptBlock("", 32 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern();
		BigInteger order = new BigInteger(n, 16);
		ECParameterSpec ecParameterSpec = new ECParameterSpec(ellipticCurve, ecPoint, order, 1);
		return ecParameterSpec;
	}
	
	public static boolean checkEcdsaSignature(ECPublicKeySpec ecPublicKeySpec, byte[] signature,
			byte[] data) throws NoSuchAlgorithmException {
		KeyFactory keyFactory;
		try {
			long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
			// The key factory name is decoded at run time. If the platform rejects it, the catch
			// retries once with a second decoded name, and a failure there propagates as
			// NoSuchAlgorithmException.
			keyFactory = KeyFactory.getInstance(decryptStream("",
					globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1).intern());
		} catch (NoSuchAlgorithmException e) {
			// retry with the alternative algorithm name
			keyFactory = KeyFactory.getInstance(decryptBlock("", 5 - View.MeasureSpec.getSize(0)).intern());
		}
		boolean verified = false;
		if (keyFactory != null) {
			try {
				PublicKey ecPublicKey = keyFactory
						.generatePublic(ecPublicKeySpec);
				Signature sign = Signature.getInstance(
						decryptBlock("", 13 - (android.os.Process.myPid() >> 22)).intern());
				sign.initVerify(ecPublicKey);			
				sign.update(data);
				// The signature arrives as raw r and s halves and is converted to DER, the
				// encoding JCA ECDSA verification expects.
				verified = sign.verify(derEncodeSignature(signature));
			} catch ( SignatureException | 
					InvalidKeySpecException | InvalidKeyException e) {
				// Key, spec and signature failures are rethrown as the library's
				// SecurityException, while NoSuchAlgorithmException from Signature.getInstance
				// escapes through the throws clause.
				throw new com.ralvelor.nfclib.exceptions.SecurityException(e);
			}
		}
		return verified;
	}
	
	// DER keeps no leading zero byte that the sign of the next byte does not need
	static byte[] withoutRedundantZeros(byte[] value) {
		// Example: {00, 00, 05} becomes {05}, while {00, 80} is kept because the zero marks 0x80
		// as positive. A single byte is never stripped.
		while (value.length > 1 && value[0] == 0 && (value[1] & 0x80) == 0)
			value = Arrays.copyOfRange(value, 1, value.length);
		return value;
	}

	public static byte[] derEncodeSignature(byte[] signature){
		byte[] r;
		byte[] s;
		// Fixed split: bytes 0 to 15 are r and 16 to 31 are s, and anything beyond byte 31 is
		// ignored.
		r = Arrays.copyOfRange(signature, 0, 16);
		s = Arrays.copyOfRange(signature, 16, 32);
		r = withoutRedundantZeros(r);
		s = withoutRedundantZeros(s);
		int rLen = r.length, sLen = s.length;
		// A value whose top bit is set gets one extra byte for a leading zero so DER reads it as
		// positive.
		if((r[0] & 0x80) != 0)
			rLen++;
		if((s[0] & 0x80) != 0)
			sLen++;
		// Layout: SEQUENCE tag and length, then INTEGER r and INTEGER s, each as tag, length and
		// value. Example: an r of 16 bytes starting 0x80 and an s stripped to 15 bytes give rLen
		// 17, sLen 15 and 2+2+17+2+15 = 38 bytes, with a sequence length of 36.
		byte[] der = new byte[2+2+rLen+2+sLen];
		der[0] = 0x30;
		der[1] = (byte)(2+rLen+2+sLen);
		
		der[2] = 0x02;
		der[3] = (byte)rLen;
		der[4+rLen] = 0x02;
		der[4+rLen+1] = (byte)sLen;
		// Presets the pad zeros. The copies below start one byte later when padding was added and
		// otherwise overwrite these zeros.
		der[4] = 0x00;
		der[4+rLen+2] = 0x00;
		System.arraycopy(r, 0, der, 4+rLen-r.length, r.length);
		System.arraycopy(s, 0, der, 4+rLen+2+sLen-s.length, s.length);
		return der;
	}
	

	@Override
	public IAsymmetricCryptoGram getECDSASecp224CryptoGram() {
		return new ECDSASecp224Cryptogram();
	}
	
	@Override
	public IAsymmetricCryptoGram getECDSASecp128CryptoGram() {
		return new CryptoGramVerifier();
	}
	
	@Override
	public IAsymmetricCryptoGram getECDSASecp192CryptoGram() {
		return new ECDSASecp192Cryptogram();
	}
	
	@Override
	public IAsymmetricCryptoGram getECDSASecp256CryptoGram() {
		return new ECDSASecp256Cryptogram();
	}
	

}
