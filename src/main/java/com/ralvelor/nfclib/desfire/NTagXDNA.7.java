package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.ICrypto;
import com.ralvelor.nfclib.interfaces.ILogger;

import java.io.ByteArrayInputStream;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Tag class whose shown method runs the SIGMA-I mutual authentication as initiator and, on
 * success, switches the inherited secure-messaging state over to the keys it derives.
 */
class NTagXDNA  extends MifareDUOX implements INTagXDNA, NTagXDNAConstants
{

	/**
	 * Uses the runtime class name, so a subclass logs under its own name rather than this one.
	 */
	private  final String TAG = this.getClass().getName();
	// Counters that steer the obfuscated control flow across the class
	private static int flowCounter;
	private static int flowState = 1;

	/**
	 * Runs the whole SIGMA-I exchange: A0 out and B1 back, verify the device, then A1 out,
	 * answering a certificate request if the device sends one. Returns the derived session keys
	 * and the device chain. Any failure inside the try block reaches the caller as a
	 * SecurityException.
	 */
	@Override
	public SigmaIAuthResponse isoGeneralAuthenticateSigmaIAsInitiator(
			int bitrate, byte keysetNo, List<byte[]> myCertChain,
			PrivateKey myPrivateKey, PublicKey caPublicKey, List<byte[]> opponentCertChain,
			CurveID curveOID) {
		Object[] startText = new Object[1];
		decodeString((char) (View.resolveSizeAndState(0, 0, 0) + 29696),
				43 - Long.signum(ViewConfiguration.getZoomControlsTimeout()),
				2286 - ImageFormat.getBitsPerPixel(0), startText);
		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) startText[0]).intern());
		// Sits outside the try block, so exceptions from parameter validation reach the caller as
		// thrown and are not wrapped or logged by the catch below.
		validateSigmaIParameters(bitrate, keysetNo, myCertChain, myPrivateKey);
		try {
			Object[] keyPairText = new Object[1];
			decodeString((char) (29016 - TextUtils.lastIndexOf("", '0')),
					(ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 26,
					2329 - (ViewConfiguration.getDoubleTapTimeout() >> 16), keyPairText);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) keyPairText[0]).intern());

			// Only NIST_P256 selects a P-256 ephemeral key. Every other CurveID value takes the
			// other branch of the helper.
			boolean isP256 = (curveOID == CurveID.NIST_P256);
			KeyPair localEphemeralKeyPair = ISOGeneralAuthenticateHelper
					.generateEphemeralKeyPair(isP256);
			byte[] ephemeralPubKeyA = ISOGeneralAuthenticateHelper
					.getPublicKeyFromEphemeralKeypair(localEphemeralKeyPair);

			byte[] a0CmdApdu = ISOGeneralAuthenticateHelper.buildMsgA0(
					keysetNo, ephemeralPubKeyA);
			byte[] msgB1 = sendSigmaIMessage(bitrate, a0CmdApdu);

			Object[] msgB1Text = new Object[1];
			decodeString((char) Long.signum(ExpandableListView.getPackedPositionForGroup(0)),
					30 - TextUtils.getOffsetAfter("", 0),
					2355 - (ViewConfiguration.getFadingEdgeLength() >> 16), msgB1Text);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) msgB1Text[0]).intern());

			// An abort reply is checked before parsing, so a short abort frame is never handed to
			// parseMsgB1.
			if (ISOGeneralAuthenticateHelper.isAbortMessage(msgB1)) {
				Object[] abortText = new Object[1];
				decodeString((char) (60536 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)),
						Long.signum(android.os.Process.getElapsedCpuTime()) + 30,
						2385 - (ViewConfiguration.getPressedStateDuration() >> 16), abortText);
				throw new SecurityException(((String) abortText[0]).intern());
			}

			ISOGeneralAuthenticateHelper.MsgB1Parsed parsed = ISOGeneralAuthenticateHelper.parseMsgB1(msgB1);
			byte selectedKeySize = ISOGeneralAuthenticateHelper
					.negotiateKeySize(keysetNo, parsed.selectedKeySize);

			// Only a negotiated size of 2 selects AES-256. Every other value leaves the session on
			// AES-128.
			boolean useAES256 = (selectedKeySize == 2);

			Object[] keySizeText = new Object[1];
			decodeString((char) KeyEvent.normalizeMetaState(0),
					KeyEvent.normalizeMetaState(0) + 21,
					View.resolveSize(0, 0) + 2416, keySizeText);
			String keySizeName;
			if (useAES256) {
				Object[] aes256Text = new Object[1];
				decodeString((char) Drawable.resolveOpacity(0, 0),
						View.MeasureSpec.getMode(0) + 7,
						2437 - View.getDefaultSize(0, 0), aes256Text);
				keySizeName = ((String) aes256Text[0]).intern();
			} else {
				Object[] aes128Text = new Object[1];
				decodeString((char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 32021),
						7 - (android.os.Process.myPid() >> 22),
						Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()) + 2443, aes128Text);
				keySizeName = ((String) aes128Text[0]).intern();
			}
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) keySizeText[0]).intern() + keySizeName);

			Object[] defaultCurveText = new Object[1];
			decodeString((char) TextUtils.indexOf("", "", 0),
					(ViewConfiguration.getWindowTouchSlop() >> 8) + 15,
					2451 - View.MeasureSpec.getMode(0), defaultCurveText);
			// Curve name used to rebuild the responder point and to verify its signature. It is
			// replaced only when the caller asked for NIST_P256, so it stays in step with the
			// local ephemeral key.
			String responderCurve = ((String) defaultCurveText[0]).intern();

			if (curveOID == CurveID.NIST_P256) {
				flowState = (flowCounter + 9) % 128;
				Object[] p256CurveText = new Object[1];
				decodeString((char) (AndroidCharacter.getMirror('0') - 48),
						10 - Long.signum(SystemClock.uptimeMillis()),
						(ViewConfiguration.getJumpTapTimeout() >> 16) + 2466, p256CurveText);
				responderCurve = ((String) p256CurveText[0]).intern();
			}

			// The responder key is raw X followed by Y, 32 bytes each, with no format prefix.
			// copyOfRange zero-pads a key shorter than 64 bytes and throws if it is shorter than
			// 32. Bytes past 64 are ignored here but still feed key derivation and the signature
			// check.
			byte[] responderPubKeyX = Arrays.copyOfRange(parsed.responderPubKey, 0, 32);
			byte[] responderPubKeyY = Arrays.copyOfRange(parsed.responderPubKey, 32, 64);

			PublicKey responderEphemeralPublicKey = ISOGeneralAuthenticateHelper
					.getPublicKeyFromCoordinates(responderPubKeyX, responderPubKeyY,
							responderCurve, modulesObj);

			byte[] sharedSecret = ISOGeneralAuthenticateHelper
					.generateSharedSecret(
							localEphemeralKeyPair.getPrivate(),
							responderEphemeralPublicKey, modulesObj);

			Object[] sharedSecretText = new Object[1];
			float secretFriction = ViewConfiguration.getScrollFriction();
			decodeString((char) (-1 - ImageFormat.getBitsPerPixel(0)),
					(ViewConfiguration.getFadingEdgeLength() >> 16) + 40,
					2476 - (secretFriction > 0.0F ? 1 : secretFriction == 0.0F ? 0 : -1), sharedSecretText);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) sharedSecretText[0]).intern());

			// Both ephemeral keys go in raw, without the 0x04 prefix added further down, so both
			// sides derive the same keys only if this encoding is kept.
			SigmaISessionKeys sessionKeys = ISOGeneralAuthenticateHelper
					.generateSigmaISessionKeys(sharedSecret,
							ephemeralPubKeyA, parsed.responderPubKey,
							useAES256);

			Object[] sessionKeysText = new Object[1];
			decodeString((char) TextUtils.getTrimmedLength(""),
					33 - (ViewConfiguration.getTouchSlop() >> 8),
					ExpandableListView.getPackedPositionType(0L) + 2515, sessionKeysText);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) sessionKeysText[0]).intern());

			Object[] encKeyText = new Object[1];
			decodeString((char) (36720 - (byte) KeyEvent.getModifierMetaStateMask()),
					5 - ImageFormat.getBitsPerPixel(0),
					2548 - Drawable.resolveOpacity(0, 0), encKeyText);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) encKeyText[0]).intern());

			Object[] macKeyText = new Object[1];
			decodeString((char) (ViewConfiguration.getScrollDefaultDelay() >> 16),
					View.resolveSize(0, 0) + 6,
					2554 - KeyEvent.getDeadChar(0, 0), macKeyText);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) macKeyText[0]).intern());

			Object[] ivText = new Object[1];
			float ivFriction = ViewConfiguration.getScrollFriction();
			decodeString((char) Color.red(0),
					17 - TextUtils.getOffsetBefore("", 0),
					2561 - (ivFriction > 0.0F ? 1 : ivFriction == 0.0F ? 0 : -1), ivText);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) ivText[0]).intern() + CustomModules
				.getUtility().byteToHexString(sessionKeys.IV_e1));

			// The B1 payload is decrypted under K_e1 with this nonce. The A1 payload is encrypted
			// under the same key, so it must use the incremented nonce taken below.
			byte[] currentNonce = sessionKeys.getCurrentNonce();
			Object[] nonceText = new Object[1];
			char nonceKey = (char) (56606 - (KeyEvent.getMaxKeyCode() >> 16));
			int nonceLength = View.resolveSize(0, 0) + 21;
			float nonceFriction = ViewConfiguration.getScrollFriction();
			decodeString(nonceKey, nonceLength,
					(nonceFriction > 0.0F ? 1 : nonceFriction == 0.0F ? 0 : -1) + 2576, nonceText);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) nonceText[0]).intern() + CustomModules
				.getUtility().byteToHexString(currentNonce));

			// Must run before parsed.certHash and parsed.signature are logged, compared or
			// verified below.
			ISOGeneralAuthenticateHelper.decryptMsgB1Payload(parsed,
					sessionKeys.K_e1, currentNonce);

			Object[] certHashText = new Object[1];
			decodeString((char) (-1 - TextUtils.indexOf("", '0', 0, 0)),
					18 - (ViewConfiguration.getWindowTouchSlop() >> 8),
					2598 - KeyEvent.keyCodeFromString(""), certHashText);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) certHashText[0]).intern() + CustomModules
				.getUtility().byteToHexString(parsed.certHash));

			Object[] signatureText = new Object[1];
			decodeString((char) ((ViewConfiguration.getPressedStateDuration() >> 16) + 61132),
					Long.signum(ViewConfiguration.getZoomControlsTimeout()) + 20,
					ExpandableListView.getPackedPositionGroup(0L) + 2616, signatureText);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) signatureText[0]).intern() + CustomModules
				.getUtility().byteToHexString(parsed.signature));

			// 0x04 marks an uncompressed EC point, so each result is one byte longer than the raw
			// key. For example, a 64-byte key gives 65.
			byte[] initiatorPubKeyCoordinated = CustomModules.getUtility()
					.append((byte) 4, ephemeralPubKeyA);
			byte[] responderPubKeyCoordinated = CustomModules.getUtility()
					.append((byte) 4, parsed.responderPubKey);

			boolean doFullSignVerification = false;

			List<X509Certificate> peerCertificates = null;

			if (opponentCertChain != null) {
				int flowStep = flowCounter + 3;
				flowState = flowStep % 128;
				if (flowStep % 2 == 0) {
					opponentCertChain.isEmpty();
					throw null;
				}
				// The caller's chain is used only when it is non-empty and the hash of its first
				// certificate equals the hash the device sent. If the chain is null, empty or
				// mismatched, the chain is fetched from the device instead.
				if (!opponentCertChain.isEmpty()) {
					if (Arrays.equals(ISOGeneralAuthenticateHelper
							.calculateCertificateHash(opponentCertChain.get(0)),
							parsed.certHash)) {
						peerCertificates = new ArrayList<X509Certificate>();
						// Every entry must parse as an X.509 certificate. One bad entry throws,
						// and the catch below turns it into a SecurityException, so a partial
						// chain is never used.
						for (int i = 0; i < opponentCertChain.size(); i++) {
							Object[] certTypeText = new Object[1];
							decodeString((char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 26185),
									Color.argb(0, 0, 0, 0) + 5,
									(ViewConfiguration.getLongPressTimeout() >> 16) + 2637, certTypeText);
							CertificateFactory certificateFactory = CertificateFactory
									.getInstance(((String) certTypeText[0]).intern());

							byte[] certEnc = opponentCertChain.get(i);

							peerCertificates
									.add((X509Certificate) certificateFactory
											.generateCertificate(new ByteArrayInputStream(
													certEnc)));
						}

						Object[] hashMatchText = new Object[1];
						decodeString((char) ExpandableListView.getPackedPositionType(0L),
								KeyEvent.keyCodeFromString("") + 54,
								2690 - AndroidCharacter.getMirror('0'), hashMatchText);
						modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) hashMatchText[0]).intern());
						doFullSignVerification = true;
					} else {
						Object[] hashMismatchText = new Object[1];
						decodeString((char) (TextUtils.getTrimmedLength("") + 23785),
								60 - Long.signum(ExpandableListView.getPackedPositionForChild(0, 0)),
								(ViewConfiguration.getFadingEdgeLength() >> 16) + 2696, hashMismatchText);
						modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) hashMismatchText[0]).intern());
					}
				}
			}

			List<X509Certificate> deviceCertificates = null;
			if (doFullSignVerification) {
				deviceCertificates = peerCertificates;
			} else {
				flowCounter = (flowState + 39) % 128;
				Object[] requestCertsText = new Object[1];
				long requestThreadTime = SystemClock.currentThreadTimeMillis();
				decodeString((char) ((requestThreadTime < -1L ? -1 : requestThreadTime == -1L ? 0 : 1) + 43350),
						Color.blue(0) + 42,
						2756 - TextUtils.indexOf("", '0', 0), requestCertsText);
				modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) requestCertsText[0]).intern());

				// The fetched chain is checked against caPublicKey. The hash from B1 is passed
				// along so the fetched leaf can be tied to it.
				deviceCertificates = requestAndVerifyDeviceCertificates(
						bitrate, sessionKeys, parsed.certHash, caPublicKey);
			}

			// The first certificate is taken as the device's own. An empty list throws here and is
			// wrapped by the catch below.
			PublicKey peerPublicKey = deviceCertificates.get(0).getPublicKey();
			Object[] verifyText = new Object[1];
			decodeString((char) (ViewConfiguration.getScrollBarFadeDuration() >> 16),
					28 - TextUtils.lastIndexOf("", '0'),
					2799 - KeyEvent.normalizeMetaState(0), verifyText);
			logDebug(((String) verifyText[0]).intern());

			Object[] keysetText = new Object[1];
			decodeString((char) (18560 - Long.signum(ExpandableListView.getPackedPositionForChild(0, 0))),
					View.resolveSizeAndState(0, 0, 0) + 21,
					2827 - ExpandableListView.getPackedPositionChild(0L), keysetText);
			Object[] keysetFormat = new Object[1];
			float keysetFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
			decodeString((char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 34115),
					(keysetFraction > 0.0F ? 1 : keysetFraction == 0.0F ? 0 : -1) + 4,
					ExpandableListView.getPackedPositionGroup(0L) + 2021, keysetFormat);
			logDebug(((String) keysetText[0]).intern() + String
				.format(((String) keysetFormat[0]).intern(), keysetNo));

			Object[] selectedSizeText = new Object[1];
			decodeString((char) TextUtils.getOffsetAfter("", 0),
					19 - Gravity.getAbsoluteGravity(0, 0),
					2850 - Long.signum(SystemClock.elapsedRealtime()), selectedSizeText);
			Object[] selectedSizeFormat = new Object[1];
			char selectedSizeKey = (char) (34115 - (ViewConfiguration.getMaximumFlingVelocity() >> 16));
			float pointLength = PointF.length(0.0F, 0.0F);
			decodeString(selectedSizeKey,
					4 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1),
					TextUtils.indexOf("", "", 0) + 2021, selectedSizeFormat);
			logDebug(((String) selectedSizeText[0]).intern() + String
				.format(((String) selectedSizeFormat[0]).intern(), selectedKeySize));

			Object[] initiatorKeyText = new Object[1];
			decodeString((char) (ViewConfiguration.getScrollDefaultDelay() >> 16),
					(ViewConfiguration.getTouchSlop() >> 8) + 23,
					2867 - Long.signum(ExpandableListView.getPackedPositionForChild(0, 0)), initiatorKeyText);
			logDebug(((String) initiatorKeyText[0]).intern() + initiatorPubKeyCoordinated.length);

			Object[] responderKeyText = new Object[1];
			decodeString((char) (ViewConfiguration.getPressedStateDuration() >> 16),
					24 - Long.signum(ExpandableListView.getPackedPositionForChild(0, 0)),
					TextUtils.indexOf("", '0', 0, 0) + 2892, responderKeyText);
			logDebug(((String) responderKeyText[0]).intern() + responderPubKeyCoordinated.length);

			// The device's signature covers both ephemeral keys, the keyset, the negotiated size
			// and its certificate hash, keyed with K_m1. Any change to one of these on either side
			// makes it fail.
			boolean initiatorSignatureVerified = ISOGeneralAuthenticateHelper
					.verifySigmaISignature(peerPublicKey,
							(byte) 0x01, keysetNo,
							selectedKeySize, ephemeralPubKeyA,
							parsed.responderPubKey, sessionKeys.K_m1,
							parsed.certHash, parsed.signature, responderCurve);

			if (!initiatorSignatureVerified) {
				Object[] badSignatureText = new Object[1];
				decodeString((char) View.MeasureSpec.makeMeasureSpec(0, 0),
						ExpandableListView.getPackedPositionChild(0L) + 37,
						TextUtils.getOffsetBefore("", 0) + 2916, badSignatureText);
				throw new SecurityException(((String) badSignatureText[0]).intern());
			}

			Object[] signatureOkText = new Object[1];
			decodeString((char) (24065 - TextUtils.indexOf("", "", 0)),
					KeyEvent.normalizeMetaState(0) + 38,
					2952 - ExpandableListView.getPackedPositionGroup(0L), signatureOkText);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) signatureOkText[0]).intern());

			Object[] buildA1Text = new Object[1];
			decodeString((char) (ViewConfiguration.getTouchSlop() >> 8),
					TextUtils.lastIndexOf("", '0', 0, 0) + 51,
					2990 - View.MeasureSpec.makeMeasureSpec(0, 0), buildA1Text);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) buildA1Text[0]).intern());

			// Despite its name, this is the hash of the first certificate in myCertChain, so that
			// certificate must belong to myPrivateKey.
			byte[] responderCertHash = ISOGeneralAuthenticateHelper
					.calculateCertificateHash(myCertChain.get(0));
			byte[] myNewSignature = ISOGeneralAuthenticateHelper
					.generateSigmaIInitiatorSignature(myPrivateKey,
							keysetNo, selectedKeySize, ephemeralPubKeyA,
							parsed.responderPubKey,
							sessionKeys.K_m1, responderCertHash);

			// A1 plaintext is the certificate hash followed by the signature, in that order.
			byte[] unencryptedPayloadToSend = CustomModules.getUtility().append(
					new byte[][] {responderCertHash, myNewSignature});

			// The nonce is incremented before encrypting so that A1 never reuses the nonce already
			// spent on B1 under K_e1. Reusing a CCM nonce under one key breaks its
			// confidentiality.
			byte[] nonceA1 = sessionKeys.incrementAndGetNonce();

			Object[] nonceA1Text = new Object[1];
			decodeString((char) (14904 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)),
					21 - (ViewConfiguration.getLongPressTimeout() >> 16),
					3039 - TextUtils.lastIndexOf("", '0', 0, 0), nonceA1Text);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) nonceA1Text[0]).intern() + CustomModules
				.getUtility().byteToHexString(nonceA1));

			byte[] encryptedPayloadA1 = ISOGeneralAuthenticateHelper
					.aesCCMEncrypt(sessionKeys.K_e1, nonceA1,
							unencryptedPayloadToSend, null);

			byte[] a1CmdApdu = ISOGeneralAuthenticateHelper
					.buildMsgA1(encryptedPayloadA1);

			byte[] a1RespRawData = sendSigmaIMessage(bitrate, a1CmdApdu);

			if(ISOGeneralAuthenticateHelper.isSessionOK(a1RespRawData)){
				Object[] sessionOkText = new Object[1];
				decodeString((char) (436 - (android.os.Process.getThreadPriority(0) + 20 >> 6)),
						(android.os.Process.myPid() >> 22) + 58,
						3061 - (ViewConfiguration.getTapTimeout() >> 16), sessionOkText);
				modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) sessionOkText[0]).intern());
			} else {
				// A first byte of 0xB2 sends the exchange to handleDeviceCertificateRequest with
				// our chain. Its result must itself pass isSessionOK.
				if (a1RespRawData[0] == (byte) 0xB2) {

					Object[] certRequestText = new Object[1];
					decodeString((char) (View.combineMeasuredStates(0, 0) + 39651),
							View.MeasureSpec.getSize(0) + 41,
							TextUtils.indexOf("", '0') + 3120, certRequestText);
					modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) certRequestText[0]).intern());

					byte[] cmd2CmdApdu = handleDeviceCertificateRequest(bitrate,
							a1RespRawData, myCertChain, sessionKeys);

					if (ISOGeneralAuthenticateHelper.isSessionOK(cmd2CmdApdu)) {

						Object[] certSessionOkText = new Object[1];
						long certUptime = SystemClock.uptimeMillis();
						float certFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
						decodeString((char) ((certUptime < 0L ? -1 : certUptime == 0L ? 0 : 1) - 1),
								(certFraction > 0.0F ? 1 : certFraction == 0.0F ? 0 : -1) + 50,
								Long.signum(ExpandableListView.getPackedPositionForGroup(0)) + 3208, certSessionOkText);
						modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) certSessionOkText[0]).intern());
					} else {
						Object[] certSessionFailText = new Object[1];
						decodeString((char) View.getDefaultSize(0, 0),
								TextUtils.indexOf("", "", 0, 0) + 48,
								TextUtils.indexOf("", '0', 0, 0) + 3161, certSessionFailText);
						throw new SecurityException(((String) certSessionFailText[0]).intern());
					}
				} else if (ISOGeneralAuthenticateHelper
						.isAbortMessage(a1RespRawData)) {
					Object[] a1AbortText = new Object[1];
					decodeString((char) View.MeasureSpec.makeMeasureSpec(0, 0),
							40 - TextUtils.getOffsetAfter("", 0),
							Long.signum(ExpandableListView.getPackedPositionForGroup(0)) + 3258, a1AbortText);
					throw new SecurityException(((String) a1AbortText[0]).intern());
				} else {

					Object[] unexpectedText = new Object[1];
					long unexpectedThreadTime = SystemClock.currentThreadTimeMillis();
					decodeString((char) (1 - (unexpectedThreadTime < -1L ? -1 : unexpectedThreadTime == -1L ? 0 : 1)),
							Long.signum(SystemClock.uptimeMillis()) + 29,
							3298 - TextUtils.indexOf("", "", 0, 0), unexpectedText);
					Object[] unexpectedFormat = new Object[1];
					decodeString((char) (-1 - TextUtils.lastIndexOf("", '0', 0)),
							6 - View.getDefaultSize(0, 0),
							3327 - MotionEvent.axisFromString(""), unexpectedFormat);
					// Any other reply is rejected, and the message includes the reply's first
					// byte.
					throw new SecurityException(((String) unexpectedText[0]).intern() + String
							.format(((String) unexpectedFormat[0]).intern(), a1RespRawData[0]));
				}
			}
			// Nothing below runs unless every check above has passed, so the authenticated flags
			// and keys are never set by a failed exchange.
			SigmaIAuthResponse sigmaIAuthResponse = new SigmaIAuthResponse();
			sigmaIAuthResponse.setSessionKeys(sessionKeys);
			sigmaIAuthResponse.setUseAes256(useAES256);
			sigmaIAuthResponse.setDeviceCertChain(deviceCertificates);
			sigmaIAuthResponse.setDeviceCertHash(parsed.certHash);

			mIsAuthenticated = true;
			mIsEv2Authenticated = true;

			// After authentication, commands are encrypted with K_e2 and MACed with K_m2. K_e1 and
			// K_m1 served only the handshake.
			sessionKey = modulesObj.getCrypto()
					.getAESCrypto(ICrypto.CryptAlgoMode.CBC)
					.getKeyInfo(sessionKeys.K_e2);
			macSessionKeyInfo = modulesObj.getCrypto()
					.getAESCrypto(ICrypto.CryptAlgoMode.CBC)
					.getKeyInfo(sessionKeys.K_m2);
			// A fresh session starts with a 16-byte zero IV, command counter 0 and a 4-byte zero
			// transaction identifier.
			mIV = new byte[16];
			mCommandCounter = 0;
			mTranscationIdentifier = new byte[4];
			setCurrentAuth(IDESFireEV1.AuthType.AES);

			Object[] authDoneText = new Object[1];
			char authDoneKey = (char) TextUtils.getOffsetAfter("", 0);
			int authDoneLength = android.os.Process.getGidForName("") + 46;
			float maxVolume = AudioTrack.getMaxVolume();
			decodeString(authDoneKey, authDoneLength,
					(maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 3333, authDoneText);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) authDoneText[0]).intern());
			// Runs only after the keys, counter and transaction identifier above have been reset.
			initializeCmdIVAndRespIV();
			return sigmaIAuthResponse;

		} catch (Exception e) {
			Object[] failureText = new Object[1];
			char failureKey = (char) ((android.os.Process.myTid() >> 22) + 33354);
			int failureLength = (ViewConfiguration.getWindowTouchSlop() >> 8) + 31;
			long failureThreadTime = SystemClock.currentThreadTimeMillis();
			decodeString(failureKey, failureLength,
					(failureThreadTime < -1L ? -1 : failureThreadTime == -1L ? 0 : 1) + 3378, failureText);
			modulesObj.getLogger().log(ILogger.LogLevel.ERROR, TAG, ((String) failureText[0]).intern()
							+ e.getMessage());

			Object[] rethrowText = new Object[1];
			float failureVolume = AudioTrack.getMaxVolume();
			char rethrowKey = (char) ((failureVolume > 0.0F ? 1 : failureVolume == 0.0F ? 0 : -1) - 1);
			float failureFriction = ViewConfiguration.getScrollFriction();
			decodeString(rethrowKey,
					(failureFriction > 0.0F ? 1 : failureFriction == 0.0F ? 0 : -1) + 28,
					(ViewConfiguration.getLongPressTimeout() >> 16) + 3410, rethrowText);
			throw new SecurityException(((String) rethrowText[0]).intern(),
					e);

		}
	}
}
