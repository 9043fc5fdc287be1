package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.ILogger;
import java.math.BigInteger;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;
import java.util.Arrays;
import org.bouncycastle.jce.ECNamedCurveTable;
import org.bouncycastle.jce.spec.ECNamedCurveParameterSpec;
import org.bouncycastle.jce.spec.ECPublicKeySpec;

/**
 * Builds EC key material for ISO general authenticate: ephemeral key pairs, raw point encoding and
 * decoding, and private keys from raw scalars.
 */
public class ISOGeneralAuthenticateHelper {

	// Counters advanced by the obfuscated control flow
	private static int flowState;
	private static int flowCounter;
	
	/**
	 * Both branches build a key pair on a curve fixed inside this class; isSpongyCastle only
	 * selects how the generator and curve parameters are obtained.
	 */
	protected static KeyPair generateEphemeralKeyPair(boolean isSpongyCastle){
		KeyPairGenerator keyPairGenerator;
		try {
			if(!isSpongyCastle)
			{
				// Registration comes first because the generator below is requested by provider
				// name.
				addBouncyCastleSecurityProvider();
				{
					Object[] curveName = new Object[1];
					decodeString(220, 15, (char) 0, curveName);
					ECNamedCurveParameterSpec parameterSpec = ECNamedCurveTable.getParameterSpec(((String) curveName[0]).intern());
					Object[] algorithm = new Object[1];
					decodeString(698, 2, (char) 0, algorithm);
					String algorithmName = ((String) algorithm[0]).intern();
					Object[] provider = new Object[1];
					decodeString(826, 2, (char) 32967, provider);
					keyPairGenerator=KeyPairGenerator.getInstance(algorithmName, ((String) provider[0]).intern());
					keyPairGenerator.initialize(parameterSpec, new SecureRandom());
				}
			}
			else
			{
				Object[] algorithm = new Object[1];
				decodeString(698, 2, (char) 0, algorithm);
				keyPairGenerator=KeyPairGenerator.getInstance(((String) algorithm[0]).intern());
				Object[] curveName = new Object[1];
				decodeString(828, 9, (char) 15018, curveName);
				String curve = ((String) curveName[0]).intern();
				keyPairGenerator.initialize(new ECGenParameterSpec(curve));
			}
			return keyPairGenerator.generateKeyPair();
		}catch(NoSuchAlgorithmException | InvalidAlgorithmParameterException | NoSuchProviderException e) {
			// Checked provider and parameter failures are rethrown unchecked, so callers see only
			// SecurityException.
			throw new SecurityException(e);
		}
	}
	
	protected static byte[] getPublicKeyFromEphemeralKeypair(KeyPair keypair){
		byte[] xBytes = null;
		byte[] yBytes = null;
		// Returns X || Y with no 0x04 prefix, the reverse layout of what
		// convertRawBytesToECPublicKey expects.
		ECPublicKey publicKey = (ECPublicKey)(keypair.getPublic());
		xBytes = publicKey.getW().getAffineX().toByteArray();
		// Strip the sign byte that BigInteger adds to positive values
		if (xBytes.length > 32)
		{
			if ((xBytes[0] == (byte) 0))
			{
				xBytes = Arrays.copyOfRange(xBytes, 1, xBytes.length);
			}
		}
		yBytes = publicKey.getW().getAffineY().toByteArray();
		if (yBytes.length > 32)
		{
			if ((yBytes[0] == (byte) 0))
			{
				yBytes = Arrays.copyOfRange(yBytes, 1, yBytes.length);
			}
		}
		byte[] result = CustomModules.getUtility().append(xBytes, yBytes);
		return result;
	}
	
	protected static PublicKey convertRawBytesToECPublicKey(byte[] rawBytes, boolean isSpongyCastle){
		// Uncompressed point: 0x04 || X || Y
		if ((rawBytes[0] == (byte) 4))
		{
			// A 65-byte input gives (65 - 1) / 2 = 32 bytes per coordinate; a stray trailing byte
			// in an even length is ignored by the integer division.
			int coordinateLength = ((rawBytes.length - 1) / 2);
			byte[] xBytes = new byte[coordinateLength];
			byte[] yBytes = new byte[coordinateLength];
			System.arraycopy(rawBytes, 1, xBytes, 0, coordinateLength);
			System.arraycopy(rawBytes, (coordinateLength + 1), yBytes, 0, coordinateLength);
			// Signum 1 reads the bytes as unsigned, so a leading bit of 1 never yields a negative
			// coordinate.
			BigInteger x = new BigInteger(1, xBytes);
			BigInteger y = new BigInteger(1, yBytes);
			
			try {
				if (!isSpongyCastle)
				{
					addBouncyCastleSecurityProvider();
					{
						Object[] curveName = new Object[1];
						decodeString(220, 15, (char) 0, curveName);
						org.bouncycastle.jce.spec.ECParameterSpec parameterSpec = ECNamedCurveTable.getParameterSpec(((String) curveName[0]).intern());
						org.bouncycastle.math.ec.ECPoint point = parameterSpec.getCurve().createPoint(x,y);
						ECPublicKeySpec  publicKeySpec =  new ECPublicKeySpec(point, parameterSpec);
						Object[] algorithm = new Object[1];
						decodeString(698, 2, (char) 0, algorithm);
						String algorithmName = ((String) algorithm[0]).intern();
						Object[] provider = new Object[1];
						decodeString(826, 2, (char) 32967, provider);
						KeyFactory keyFactory = KeyFactory.getInstance(algorithmName, ((String) provider[0]).intern());
						return keyFactory.generatePublic(publicKeySpec);
					}
				}
				else
				{
					java.security.spec.ECPoint point = new java.security.spec.ECPoint(x, y);
					Object[] algorithm = new Object[1];
					decodeString(698, 2, (char) 0, algorithm);
					AlgorithmParameters algorithmParameters = AlgorithmParameters.getInstance(((String) algorithm[0]).intern());
					Object[] curveName = new Object[1];
					decodeString(828, 9, (char) 15018, curveName);
					String curve = ((String) curveName[0]).intern();
					algorithmParameters.init(new ECGenParameterSpec(curve));
					ECParameterSpec parameterSpec = algorithmParameters.getParameterSpec(ECParameterSpec.class);
					java.security.spec.ECPublicKeySpec  publicKeySpec = new java.security.spec.ECPublicKeySpec(point, parameterSpec);
					Object[] keyAlgorithm = new Object[1];
					decodeString(698, 2, (char) 0, keyAlgorithm);
					KeyFactory  keyFactory = KeyFactory.getInstance(((String) keyAlgorithm[0]).intern());
					return keyFactory.generatePublic(publicKeySpec);
				}
			}catch (NoSuchProviderException | InvalidParameterSpecException | InvalidKeySpecException | NoSuchAlgorithmException e) {
				throw new SecurityException(e);
			}
		}
		Object[] message = new Object[1];
		decodeString(837, 41, (char) 0, message);
		throw new IllegalArgumentException(((String) message[0]).intern());
	}
	
	/**
	 * The scalar is read as an unsigned big-endian value; leading zero bytes do not change it.
	 */
	public static PrivateKey createECPrivateKey(byte[] privKeyParam, boolean isSpongyCastle)
	{
		// Registered before either branch, since both request an instance by provider name.
		addBouncyCastleSecurityProvider();
		try
		{ 
			java.math.BigInteger privateValue = new java.math.BigInteger(1, privKeyParam);
			if (!isSpongyCastle)
			{
				Object[] curveName = new Object[1];
				decodeString(220, 15, (char) 0, curveName);
				org.bouncycastle.jce.spec.ECParameterSpec parameterSpec = ECNamedCurveTable.getParameterSpec(((String) curveName[0]).intern());
				org.bouncycastle.jce.spec.ECPrivateKeySpec privateKeySpec = new org.bouncycastle.jce.spec.ECPrivateKeySpec(privateValue, parameterSpec);
				Object[] algorithm = new Object[1];
				decodeString(698, 2, (char) 0, algorithm);
				String algorithmName = ((String) algorithm[0]).intern();
				Object[] provider = new Object[1];
				decodeString(826, 2, (char) 32967, provider);
				KeyFactory keyFactory = KeyFactory.getInstance(algorithmName, ((String) provider[0]).intern());
				return keyFactory.generatePrivate(privateKeySpec);
			}
			else
			{
				Object[] algorithm = new Object[1];
				decodeString(698, 2, (char) 0, algorithm);
				String algorithmName = ((String) algorithm[0]).intern();
				Object[] provider = new Object[1];
				decodeString(826, 2, (char) 32967, provider);
				// This branch names a provider for the parameters but not for the KeyFactory
				// below.
				AlgorithmParameters algorithmParameters = AlgorithmParameters.getInstance(algorithmName, ((String) provider[0]).intern());
				Object[] curveName = new Object[1];
				decodeString(828, 9, (char) 15018, curveName);
				String curve = ((String) curveName[0]).intern();
				algorithmParameters.init(new ECGenParameterSpec(curve));
				java.security.spec.ECParameterSpec parameterSpec = algorithmParameters.getParameterSpec(java.security.spec.ECParameterSpec.class);
				java.security.spec.ECPrivateKeySpec privateKeySpec = new java.security.spec.ECPrivateKeySpec(privateValue, parameterSpec);
				Object[] keyAlgorithm = new Object[1];
				decodeString(698, 2, (char) 0, keyAlgorithm);
				KeyFactory keyFactory = KeyFactory.getInstance(((String) keyAlgorithm[0]).intern());
				return keyFactory.generatePrivate(privateKeySpec);
				
			}
		}catch (NoSuchAlgorithmException | InvalidParameterSpecException | InvalidKeySpecException | NoSuchProviderException e) {
			throw new SecurityException(e);
		}
	}
	
	/**
	 * The curve comes from the caller's algorithm argument, unlike the other methods here, which
	 * use a fixed curve.
	 */
	public static PublicKey getPublicKeyFromCoordinates(byte[] xBytes, byte[] yBytes, String algorithm, CustomModules customModules){
		PublicKey publicKey=null;
		addBouncyCastleSecurityProvider();
		org.bouncycastle.jce.spec.ECParameterSpec parameterSpec = ECNamedCurveTable.getParameterSpec(algorithm);
		java.math.BigInteger x = new java.math.BigInteger(1, xBytes);
		java.math.BigInteger y = new java.math.BigInteger(1, yBytes);
		// Point creation sits outside the try, so a failure here propagates without being logged.
		org.bouncycastle.math.ec.ECPoint point = parameterSpec.getCurve().createPoint(x,y);
		try {
			Object[] keyAlgorithm = new Object[1];
			decodeString(698, 2, (char) 0, keyAlgorithm);
			String keyAlgorithmName = ((String) keyAlgorithm[0]).intern();
			Object[] provider = new Object[1];
			decodeString(826, 2, (char) 32967, provider);
			KeyFactory keyFactory = KeyFactory.getInstance(keyAlgorithmName, ((String) provider[0]).intern());
			publicKey = keyFactory.generatePublic(new ECPublicKeySpec(point, parameterSpec));
		}catch (NoSuchProviderException | InvalidKeySpecException | NoSuchAlgorithmException e) {
			// Only the cause's message is logged; the UnsupportedOperationException thrown below
			// carries no cause.
			Object[] logMessage = new Object[1];
			decodeString(4, 28, (char) 42500, logMessage);
			customModules.getLogger().log(ILogger.LogLevel.ERROR, ((String) logMessage[0]).intern(), e.getMessage());
			Object[] message = new Object[1];
			decodeString(32, 16, (char) 0, message);
			throw new UnsupportedOperationException(((String) message[0]).intern());
		}
		
		return publicKey;
	}
	
}
