/*
 * Fetches a device certificate chain over a Sigma-I session and checks it against a root public
 * key. requestAndVerifyDeviceCertificates sends certificate requests through sendSigmaIMessage and
 * passes each reply that starts with 0xB3 to decryptCertificateReply. That method cuts the
 * encrypted field out by its encoded length, decrypts it with AES-CCM under the session's K_e1,
 * and may strip an outer 0x7F tag. The decrypted certificate from the first reply must hash to the
 * expected value. After that, certificates at indexes 1 and 2 are requested only while the chain
 * built so far fails to verify. Every request and every reply draws its own nonce from the session
 * keys, so the calls must keep their order.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.ILogger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * NTagX DNA class
 * 
 */
class NTagXDNA extends MifareDUOX implements INTagXDNA,NTagXDNAConstants{

	/**
	 * Static, so this value and sessionSlot are shared by every instance and every thread, and
	 * both methods below overwrite them.
	 */
	private static int sessionCounter = 1;
	/**
	 * getClass() is resolved at run time, so a subclass logs under its own class name rather than
	 * this one.
	 */
	private final String TAG = getClass().getName();
	private static int sessionSlot = 0;

	/**
	 * Returns the certificates in the order received, where each certificate is checked against
	 * the public key of the one after it and the last one against K_root. It throws
	 * SecurityException for an unexpected reply tag or a root hash mismatch, and RuntimeException
	 * when the third request still yields no valid chain.
	 */
	private List<X509Certificate> requestAndVerifyDeviceCertificates(int sessionId, SigmaISessionKeys sessionKeys, byte[] expectedHash, PublicKey K_root) {
		List<X509Certificate> certificateChain = new ArrayList<>();
		Object[] startMessage = new Object[1];
		// Each decodeString call fills the one-element array with message text, which is read back
		// from index 0 and logged.
		decodeString((char) (37054 - ExpandableListView.getPackedPositionChild(0L)), 39 - (ViewConfiguration.getTouchSlop() >> 8), 5897 - (ViewConfiguration.getPressedStateDuration() >> 16), startMessage);
		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) startMessage[0]).intern());

		// The nonce is advanced before the request is built, and this value is passed with K_e1
		// into the request.
		byte[] nonce = sessionKeys.incrementAndGetNonce();
		Object[] nonceMessage = new Object[1];
		decodeString((char) (-1 - TextUtils.indexOf("", '0', 0, 0)), TextUtils.getCapsMode("", 0, 0) + 21, View.resolveSize(0, 0) + 5936, nonceMessage);
		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) nonceMessage[0]).intern().concat(CustomModules.getUtility().byteToHexString(nonce)));
		// The second argument is the certificate index: 0 here, then 1 and 2 in the fallback
		// requests below.
		byte[] certRequestCmd = ISOGeneralAuthenticateHelper.buildCertRequestMsg(true, 0, sessionKeys.K_e1, nonce);

		long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
		Object[] requestMessage = new Object[1];
		decodeString((char) KeyEvent.normalizeMetaState(0), 13 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1), 5957 - View.getDefaultSize(0, 0), requestMessage);
		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) requestMessage[0]).intern().concat(CustomModules.getUtility().byteToHexString(certRequestCmd)));
		// resp[0] is read without a length check, so an empty reply array fails with an index
		// exception rather than a SecurityException.
		byte[] resp = sendSigmaIMessage(sessionId, certRequestCmd);

		// 0xB3 is the only reply tag accepted; any other tag goes to the else branch at the end,
		// which puts the tag into the exception text.
		if (resp[0] == (byte) 0xB3) {
			// The reply is decrypted with a fresh nonce drawn after the request's nonce, so each
			// request and reply round consumes two nonces; reordering these calls would hand
			// decryptCertificateReply a different value.
			nonce = sessionKeys.incrementAndGetNonce();
			char replyNonceChar = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 19103);
			int replyNonceLength = TextUtils.getCapsMode("", 0, 0) + 21;
			float maxVolume = AudioTrack.getMaxVolume();
			Object[] replyNonceMessage = new Object[1];
			decodeString(replyNonceChar, replyNonceLength, 5995 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1), replyNonceMessage);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) replyNonceMessage[0]).intern().concat(CustomModules.getUtility().byteToHexString(nonce)));
			byte[] rootCertificate = decryptCertificateReply(resp, sessionKeys.K_e1, nonce);
			// Only this first reply is hashed and compared with expectedHash; the certificates
			// fetched in the fallback rounds are not hashed.
			byte[] rootCertificateHash = ISOGeneralAuthenticateHelper.calculateCertificateHash(rootCertificate);

			Object[] hashMessage = new Object[1];
			decodeString((char) (ExpandableListView.getPackedPositionChild(0L) + 39850), (android.os.Process.myPid() >> 22) + 25, 4894 - KeyEvent.normalizeMetaState(0), hashMessage);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) hashMessage[0]).intern().concat(CustomModules.getUtility().byteToHexString(rootCertificateHash)));
			Object[] expectedHashMessage = new Object[1];
			decodeString((char) (3658 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)), 27 - TextUtils.getOffsetAfter("", 0), 4919 - View.MeasureSpec.getSize(0), expectedHashMessage);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) expectedHashMessage[0]).intern().concat(CustomModules.getUtility().byteToHexString(expectedHash)));

			// A null expectedHash never equals a non-null computed hash, so it also ends here in a
			// SecurityException.
			if (!Arrays.equals(expectedHash, rootCertificateHash)) {
				float mismatchVolume = AudioTrack.getMaxVolume();
				char mismatchChar = (char) ((mismatchVolume > 0.0F ? 1 : mismatchVolume == 0.0F ? 0 : -1) - 1);
				Object[] mismatchMessage = new Object[1];
				decodeString(mismatchChar, (KeyEvent.getMaxKeyCode() >> 16) + 26, (KeyEvent.getMaxKeyCode() >> 16) + 4946, mismatchMessage);
				throw new SecurityException(((String) mismatchMessage[0]).intern());
			} else {
				char verifyingChar = (char) (View.resolveSize(0, 0) + 43559);
				int verifyingLength = View.resolveSize(0, 0) + 43;
				long uptimeMillis = SystemClock.uptimeMillis();
				Object[] verifyingMessage = new Object[1];
				decodeString(verifyingChar, verifyingLength, (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 4971, verifyingMessage);
				modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) verifyingMessage[0]).intern());

				long rootUptimeMillis = SystemClock.uptimeMillis();
				char rootChar = (char) (1 - (rootUptimeMillis < 0L ? -1 : rootUptimeMillis == 0L ? 0 : 1));
				Object[] rootMessage = new Object[1];
				decodeString(rootChar, TextUtils.indexOf("", '0') + 40, KeyEvent.normalizeMetaState(0) + 6015, rootMessage);
				// Only the first 20 bytes are logged; Math.min stops copyOf from padding a shorter
				// certificate with zeros in the log.
				modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) rootMessage[0]).intern().concat(CustomModules.getUtility().byteToHexString(Arrays.copyOf(rootCertificate, Math.min(20, rootCertificate.length)))));
				Object[] lengthMessage = new Object[1];
				decodeString((char) (View.MeasureSpec.getSize(0) + 58885), TextUtils.lastIndexOf("", '0', 0) + 27, ImageFormat.getBitsPerPixel(0) + 6055, lengthMessage);
				modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) lengthMessage[0]).intern().concat(String.valueOf(rootCertificate.length)));

				// All certificates parsed from this reply are appended, and later replies are
				// appended after them, so chain indexes count across replies in arrival order.
				certificateChain.addAll(ISOGeneralAuthenticateHelper.getX509Certificates(rootCertificate, false, true));

				try {
					// First attempt: certificate 0 is checked directly against K_root. Any
					// verification or provider error falls to the catch, which asks the device for
					// the next certificate.
					certificateChain.get(0).verify(K_root);
					long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
					char verifiedChar = (char) ((actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1) - 1);
					Object[] verifiedMessage = new Object[1];
					decodeString(verifiedChar, View.MeasureSpec.makeMeasureSpec(0, 0) + 47, Gravity.getAbsoluteGravity(0, 0) + 5015, verifiedMessage);
					modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) verifiedMessage[0]).intern());

					// Update the shared counters; an even value raises an ArithmeticException
					int slotValue = sessionSlot + 103;
					sessionCounter = slotValue % 128;
					if (slotValue % 2 == 0) {
						int unused = 77 / 0;
					}

				} catch (CertificateException
						| NoSuchAlgorithmException
						| InvalidKeyException
						| NoSuchProviderException
						| SignatureException e) {
					char retryChar = (char) (26614 - View.MeasureSpec.getSize(0));
					long retryTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
					int retryLength = 36 - (retryTimeout < 0L ? -1 : retryTimeout == 0L ? 0 : 1);
					float retryPointLength = PointF.length(0.0F, 0.0F);
					Object[] retryMessage = new Object[1];
					decodeString(retryChar, retryLength, (retryPointLength > 0.0F ? 1 : retryPointLength == 0.0F ? 0 : -1) + 6080, retryMessage);
					modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) retryMessage[0]).intern());
					// First fallback: index 1 is requested with a fresh nonce, and the reply takes
					// the next nonce, in the same order as the first round.
					nonce = sessionKeys.incrementAndGetNonce();
					certRequestCmd = ISOGeneralAuthenticateHelper.buildCertRequestMsg(true, 1, sessionKeys.K_e1, nonce);

					resp = sendSigmaIMessage(sessionId, certRequestCmd);
					// A reply with any tag other than 0xB3 ends the search here, wrapping the
					// first verification error.
					if (resp[0] != (byte) 0xB3) {
						throw new SecurityException(e);
					}
					nonce = sessionKeys.incrementAndGetNonce();
					certificateChain.addAll(ISOGeneralAuthenticateHelper.getX509Certificates(decryptCertificateReply(resp, sessionKeys.K_e1, nonce), false, true));
					try {
						// If the first reply held more than one certificate, index 1 is taken from
						// that reply rather than from the new one.
						certificateChain.get(0).verify(certificateChain.get(1).getPublicKey());
						certificateChain.get(1).verify(K_root);
						Object[] intermediateMessage = new Object[1];
						decodeString((char) (-16777216 - Color.rgb(0, 0, 0)), View.combineMeasuredStates(0, 0) + 40, 6115 - TextUtils.getOffsetBefore("", 0), intermediateMessage);
						modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) intermediateMessage[0]).intern());

						// Update the shared counters; an odd value raises a NullPointerException
						int counterValue = sessionCounter + 117;
						sessionSlot = counterValue % 128;
						if (counterValue % 2 != 0) {
							((Object) null).hashCode();
							throw null;
						}
					} catch (CertificateException
							| NoSuchAlgorithmException
							| InvalidKeyException
							| NoSuchProviderException
							| SignatureException ex) {
						char deviceChar = (char) (ExpandableListView.getPackedPositionChild(0L) + 1);
						int deviceLength = MotionEvent.axisFromString("") + 38;
						long deviceTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
						Object[] deviceMessage = new Object[1];
						decodeString(deviceChar, deviceLength, (deviceTimeout < 0L ? -1 : deviceTimeout == 0L ? 0 : 1) + 6154, deviceMessage);
						modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) deviceMessage[0]).intern());
						// Last fallback: index 2 is requested, again consuming one nonce for the
						// request and the next one for the reply.
						nonce = sessionKeys.incrementAndGetNonce();
						certRequestCmd = ISOGeneralAuthenticateHelper.buildCertRequestMsg(true, 2, sessionKeys.K_e1, nonce);
						resp = sendSigmaIMessage(sessionId, certRequestCmd);
						// As before, a reply tag other than 0xB3 throws, here wrapping the second
						// verification error.
						if (resp[0] != (byte) 0xB3) {
							throw new SecurityException(ex);
						}

						nonce = sessionKeys.incrementAndGetNonce();
						certificateChain.addAll(ISOGeneralAuthenticateHelper.getX509Certificates(decryptCertificateReply(resp, sessionKeys.K_e1, nonce), false, true));
						try {
							// The links from certificate 0 to 1, from 1 to 2 and from 2 to the
							// root are checked here.
							certificateChain.get(0).verify(certificateChain.get(1).getPublicKey());
							certificateChain.get(1).verify(certificateChain.get(2).getPublicKey());
							certificateChain.get(2).verify(K_root);
							char deviceVerifiedChar = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
							float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
							int deviceVerifiedLength = (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 46;
							long deviceNanos = SystemClock.elapsedRealtimeNanos();
							Object[] deviceVerifiedMessage = new Object[1];
							decodeString(deviceVerifiedChar, deviceVerifiedLength, (deviceNanos < 0L ? -1 : deviceNanos == 0L ? 0 : 1) + 6191, deviceVerifiedMessage);
							modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) deviceVerifiedMessage[0]).intern());
						} catch (CertificateException 
								| NoSuchAlgorithmException 
								| InvalidKeyException
								| NoSuchProviderException
								| SignatureException ex1) {
							// No further index is requested. A failure of this third check logs at
							// ERROR level and ends in a RuntimeException that carries the first
							// round's exception e.
							char failedChar = (char) (60284 - TextUtils.indexOf("", '0', 0, 0));
							double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
							int failedLength = 57 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
							Object[] failedMessage = new Object[1];
							decodeString(failedChar, failedLength, 6237 - TextUtils.lastIndexOf("", '0', 0), failedMessage);
							modulesObj.getLogger().log(ILogger.LogLevel.ERROR, TAG, ((String) failedMessage[0]).intern());
							throw new RuntimeException(e);
						}
					}

				}
			}
		} else {
			// Reached when the first reply's tag is not 0xB3. The exception text is a fixed prefix
			// joined with the tag, formatted by a decoded format string.
			long threadTimeMillis = SystemClock.currentThreadTimeMillis();
			char prefixChar = (char) (1 - (threadTimeMillis < -1L ? -1 : threadTimeMillis == -1L ? 0 : 1));
			Object[] prefixMessage = new Object[1];
			decodeString(prefixChar, View.resolveSize(0, 0) + 25, (ViewConfiguration.getDoubleTapTimeout() >> 16) + 5969, prefixMessage);
			String prefix = ((String) prefixMessage[0]).intern();
			char formatChar = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
			long formatNanos = SystemClock.elapsedRealtimeNanos();
			int formatLength = (formatNanos < 0L ? -1 : formatNanos == 0L ? 0 : 1) + 5;
			long elapsedRealtime = SystemClock.elapsedRealtime();
			Object[] formatMessage = new Object[1];
			decodeString(formatChar, formatLength, 3329 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1), formatMessage);
			// The cast to byte boxes the tag as a Byte argument for String.format.
			throw new SecurityException(prefix.concat(String.format(((String) formatMessage[0]).intern(), (byte) resp[0])));
		}

		// Only the success paths reach this return; every failure above throws instead.
		return certificateChain;
	}

	/**
	 * Takes a reply whose byte 0 is the tag and reads the length field that starts at byte 1. It
	 * decrypts the field that length describes and returns the plaintext, unwrapped one level when
	 * it begins with 0x7F 0x21 or 0x7F 0x22.
	 */
	private byte[] decryptCertificateReply(byte[] data, byte[] encryptionKey, byte[] nonce) {
		// parseLength yields the content length at [0] and the offset of its first byte at [1],
		// and both are used that way below.
		int[] lengthDesc = ISOGeneralAuthenticateHelper.parseLength(data, 1);
		int certLength = lengthDesc[0];
		int certOffset = lengthDesc[1];
		Object[] lengthMessage = new Object[1];
		decodeString((char) (-1 - TextUtils.lastIndexOf("", '0', 0)), (byte) KeyEvent.getModifierMetaStateMask() + 27, 6295 - View.getDefaultSize(0, 0), lengthMessage);
		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) lengthMessage[0]).intern().concat(String.valueOf(certLength)));
		// copyOfRange throws if the offset lies past the end of data, and pads with zeros if
		// offset plus length runs beyond it.
		byte[] certificate = Arrays.copyOfRange(data, certOffset, certOffset + certLength);

		float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		char rawChar = (char) (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
		int rawLength = View.getDefaultSize(0, 0) + 31;
		long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
		Object[] rawMessage = new Object[1];
		decodeString(rawChar, rawLength, 6321 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1), rawMessage);
		// At most 32 bytes of the still-encrypted field are logged, and Math.min avoids zero
		// padding when the field is shorter.
		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) rawMessage[0]).intern().concat(CustomModules.getUtility().byteToHexString(Arrays.copyOfRange(certificate, 0, Math.min(32, certificate.length)))));
		// Decryption uses the key and nonce the caller passes, so the caller must draw the reply
		// nonce before calling.
		byte[] rawCertificate = ISOGeneralAuthenticateHelper.aesCCMDecrypt(encryptionKey, nonce, certificate, null);

		char decryptedLengthChar = (char) View.resolveSizeAndState(0, 0, 0);
		float pointLength = PointF.length(0.0F, 0.0F);
		int decryptedLengthSize = (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 21;
		Object[] decryptedLengthMessage = new Object[1];
		decodeString(decryptedLengthChar, decryptedLengthSize, (ViewConfiguration.getScrollBarSize() >> 8) + 6352, decryptedLengthMessage);
		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) decryptedLengthMessage[0]).intern().concat(String.valueOf(rawCertificate.length)));
		long elapsedRealtime = SystemClock.elapsedRealtime();
		char decryptedChar = (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 34817);
		int decryptedLength = 31 - View.combineMeasuredStates(0, 0);
		float pointLength1 = PointF.length(0.0F, 0.0F);
		Object[] decryptedMessage = new Object[1];
		decodeString(decryptedChar, decryptedLength, (pointLength1 > 0.0F ? 1 : pointLength1 == 0.0F ? 0 : -1) + 6373, decryptedMessage);
		// Likewise, only up to the first 16 decrypted bytes are logged.
		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) decryptedMessage[0]).intern().concat(CustomModules.getUtility().byteToHexString(Arrays.copyOfRange(rawCertificate, 0, Math.min(16, rawCertificate.length)))));
		// Example: plaintext starting 7F 21 or 7F 22 has its length field parsed from byte 2, and
		// only that content is kept. 7F with any other second byte is returned as decrypted. A
		// one-byte plaintext of 7F fails on reading byte 1.
		if (rawCertificate[0] == (byte) 0x7F) {
			int slottingValue = sessionSlot;
			sessionCounter = (slottingValue + 35) % 128;
			if (rawCertificate[1] != (byte) 0x21) {
				sessionCounter = (slottingValue + 57) % 128;
				if (rawCertificate[1] != (byte) 0x22) {
					return rawCertificate;
				}
			}
			lengthDesc = ISOGeneralAuthenticateHelper.parseLength(rawCertificate, 2);
			certLength = lengthDesc[0];
			certOffset = lengthDesc[1];
			// After this copy the result holds only the inner content, without the 0x7F tag and
			// its length field.
			rawCertificate = Arrays.copyOfRange(rawCertificate, certOffset, certOffset + certLength);
			float fraction1 = TypedValue.complexToFraction(0, 0.0F, 0.0F);
			char tlvChar = (char) (62905 - (fraction1 > 0.0F ? 1 : fraction1 == 0.0F ? 0 : -1));
			int tlvLength = KeyEvent.keyCodeFromString("") + 24;
			double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
			Object[] tlvMessage = new Object[1];
			decodeString(tlvChar, tlvLength, 6404 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1), tlvMessage);
			// copyOf always yields 8 bytes here, zero-padded when the content is shorter, so this
			// log line does not throw on a short certificate.
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) tlvMessage[0]).intern().concat(CustomModules.getUtility().byteToHexString(Arrays.copyOf(rawCertificate, 8))));
		}

		// Plaintext that does not start with 0x7F skips the branch above and is returned whole.
		return rawCertificate;
	}

}
