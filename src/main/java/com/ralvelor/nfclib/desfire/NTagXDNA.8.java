package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Adds the Sigma-I certificate exchange and abort to MifareDUOX; every card exchange goes through
 * sendSigmaIMessage.
 */
class NTagXDNA extends MifareDUOX implements INTagXDNA, NTagXDNAConstants{

	// control-flow counters shared by the branch checks below
	private static int flowCounter;
	private static int flowState = 1;
	private final String TAG = this.getClass().getName();
	/**
	 * Fetches the device certificate chain, one reply per index i (0, 1, 2), and returns once the
	 * chain verifies up to icCert. Each reply must be tagged 0xA3. If no chain verifies by the
	 * third reply, a SecurityException is thrown.
	 */
	private List<X509Certificate> requestDeviceCertificatesAsResponder(int cmdF6Pcb, SigmaISessionKeys sessionKeys, byte[] signatureB, PublicKey icCert) {
		List<X509Certificate> intermediateCerts = new ArrayList<X509Certificate>();
		ILogger logger = modulesObj.getLogger();
		float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		Object[] decoded = new Object[1];
		decodeString((char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
				TextUtils.indexOf("", '0', 0, 0) + 40, -16772470 - Color.rgb(0, 0, 0), decoded);
		logger.log(ILogger.LogLevel.DEBUG, TAG, ((String) decoded[0]).intern());
		byte[] certDataFull;
		byte[] certHash;
		byte[] riTilde;
		int i = 0;
		// Each request and each decryption takes the next nonce. The request goes out under one
		// value and its reply is decrypted under the following one, so these calls must keep this
		// order.
		riTilde = sessionKeys.incrementAndGetNonce();
		long elapsedRealtime = SystemClock.elapsedRealtime();
		decoded = new Object[1];
		decodeString((char) View.getDefaultSize(0, 0), Color.green(0) + 21,
				4786 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1), decoded);
		logger.log(ILogger.LogLevel.DEBUG, TAG, ((String) decoded[0]).intern() + CustomModules.getUtility().byteToHexString(riTilde));

		byte[] rawResponse = sendSigmaIMessage(cmdF6Pcb, 
				ISOGeneralAuthenticateHelper.buildCertRequestMsg(false, i, sessionKeys.K_e1, riTilde));
		// A reply not tagged 0xA3 is either an abort message or an unexpected tag. The unexpected
		// tag is formatted into the exception text.
		if (rawResponse[0] != (byte) 0xA3) {
			int flow = flowCounter + 41;
			flowState = flow % 128;
			if (ISOGeneralAuthenticateHelper.isAbortMessage(rawResponse)) {
				long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
				decoded = new Object[1];
				decodeString((char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1),
						90 - AndroidCharacter.getMirror('0'), (ViewConfiguration.getTouchSlop() >> 8) + 4806, decoded);
				throw new SecurityException(((String) decoded[0]).intern());
			}
			decoded = new Object[1];
			decodeString((char) (14717 - (ViewConfiguration.getKeyRepeatDelay() >> 16)),
					TextUtils.indexOf("", "", 0) + 25, 4848 - View.combineMeasuredStates(0, 0), decoded);
			String prefix = ((String) decoded[0]).intern();
			long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
			decoded = new Object[1];
			decodeString((char) (ViewConfiguration.getTouchSlop() >> 8), Color.rgb(0, 0, 0) + 16777222,
					3329 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1), decoded);
			throw new SecurityException(prefix + String.format(((String) decoded[0]).intern(), rawResponse[0]));
		}
		riTilde = sessionKeys.incrementAndGetNonce();
		decoded = new Object[1];
		decodeString((char) Color.blue(0), 21 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
				Color.rgb(0, 0, 0) + 16782089, decoded);
		logger.log(ILogger.LogLevel.DEBUG, TAG, ((String) decoded[0]).intern() + CustomModules.getUtility().byteToHexString(riTilde));
		// Decrypts with the nonce after the one sent in the request, not the request's own nonce.
		certDataFull = decryptCertificateReply(rawResponse, sessionKeys.K_e1, riTilde);

		certHash = ISOGeneralAuthenticateHelper.calculateCertificateHash(certDataFull);
		decoded = new Object[1];
		decodeString((char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 39849),
				25 - TextUtils.indexOf("", ""), 4893 - MotionEvent.axisFromString(""), decoded);
		logger.log(ILogger.LogLevel.DEBUG, TAG, ((String) decoded[0]).intern() + CustomModules.getUtility().byteToHexString(certHash));
		decoded = new Object[1];
		decodeString((char) (3658 - TextUtils.getCapsMode("", 0, 0)), 27 - View.MeasureSpec.makeMeasureSpec(0, 0),
				TextUtils.getCapsMode("", 0, 0) + 4919, decoded);
		logger.log(ILogger.LogLevel.DEBUG, TAG, ((String) decoded[0]).intern() + CustomModules.getUtility().byteToHexString(signatureB));

		// Only the first reply is matched against signatureB. A mismatch skips all certificate
		// checks and ends in the exception at the bottom.
		if (Arrays.equals(signatureB, certHash)) {
			float maxVolume = AudioTrack.getMaxVolume();
			decoded = new Object[1];
			decodeString((char) (43559 - (android.os.Process.getThreadPriority(0) + 20 >> 6)),
					(maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 42,
					(ViewConfiguration.getFadingEdgeLength() >> 16) + 4972, decoded);
			logger.log(ILogger.LogLevel.DEBUG, TAG, ((String) decoded[0]).intern());
			intermediateCerts.addAll(ISOGeneralAuthenticateHelper.getX509Certificates(certDataFull, false, true));
			try {
				// If the first certificate is signed directly by icCert, the chain is complete. A
				// failed verify is only logged, and the next index is requested.
				intermediateCerts.get(0).verify(icCert);
				decoded = new Object[1];
				decodeString((char) (ViewConfiguration.getFadingEdgeLength() >> 16),
						47 - (ViewConfiguration.getPressedStateDuration() >> 16),
						5015 - (ViewConfiguration.getEdgeSlop() >> 16), decoded);
				logger.log(ILogger.LogLevel.DEBUG, TAG, ((String) decoded[0]).intern());
				return intermediateCerts;
			} catch (Exception e) {
				decoded = new Object[1];
				decodeString((char) (KeyEvent.getDeadChar(0, 0) + 9276), Color.green(0) + 66,
						(ViewConfiguration.getMinimumFlingVelocity() >> 16) + 5062, decoded);
				logger.log(ILogger.LogLevel.DEBUG, TAG, ((String) decoded[0]).intern());
			}
			riTilde = sessionKeys.incrementAndGetNonce();
			// The index sent in the request grows by one per extra certificate, so at most three
			// are fetched.
			i++;
			rawResponse = sendSigmaIMessage(cmdF6Pcb, 
					ISOGeneralAuthenticateHelper.buildCertRequestMsg(false, i, sessionKeys.K_e1, riTilde));
			if (rawResponse[0] == (byte) 0xA3) {
				riTilde = sessionKeys.incrementAndGetNonce();
				certDataFull = decryptCertificateReply(rawResponse, sessionKeys.K_e1, riTilde);
				intermediateCerts.addAll(ISOGeneralAuthenticateHelper.getX509Certificates(certDataFull, false, true));
				try {
					// Each certificate must be signed by the key of the one after it, and the last
					// one by icCert. Order in the list is the order the replies arrived.
					intermediateCerts.get(0).verify(intermediateCerts.get(1).getPublicKey());
					intermediateCerts.get(1).verify(icCert);
					double quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
					decoded = new Object[1];
					decodeString((char) (Color.alpha(0) + 37773),
							(quartSecDegrees > 0.0 ? 1 : quartSecDegrees == 0.0 ? 0 : -1) + 54,
							Color.green(0) + 5128, decoded);
					logger.log(ILogger.LogLevel.DEBUG, TAG, ((String) decoded[0]).intern());
					return intermediateCerts;
				} catch (Exception e) {
					long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
					decoded = new Object[1];
					decodeString((char) (1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)),
							73 - MotionEvent.axisFromString(""),
							5182 - (ViewConfiguration.getFadingEdgeLength() >> 16), decoded);
					logger.log(ILogger.LogLevel.DEBUG, TAG, ((String) decoded[0]).intern());
				}
				riTilde = sessionKeys.incrementAndGetNonce();
				i++;
				rawResponse = sendSigmaIMessage(cmdF6Pcb, 
						ISOGeneralAuthenticateHelper.buildCertRequestMsg(false, i, sessionKeys.K_e1, riTilde));
				if (rawResponse[0] == (byte) 0xA3) {
					riTilde = sessionKeys.incrementAndGetNonce();
					certDataFull = decryptCertificateReply(rawResponse, sessionKeys.K_e1, riTilde);
					intermediateCerts.addAll(ISOGeneralAuthenticateHelper.getX509Certificates(certDataFull, false, true));
					try {
						intermediateCerts.get(0).verify(intermediateCerts.get(1).getPublicKey());
						intermediateCerts.get(1).verify(intermediateCerts.get(2).getPublicKey());
						intermediateCerts.get(2).verify(icCert);

						long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
						float scrollFriction = ViewConfiguration.getScrollFriction();
						decoded = new Object[1];
						decodeString((char) (Drawable.resolveOpacity(0, 0) + 6891),
								(packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 71,
								5257 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1), decoded);
						logger.log(ILogger.LogLevel.DEBUG, TAG, ((String) decoded[0]).intern());
					} catch (Exception e) {
						decoded = new Object[1];
						decodeString((char) TextUtils.getOffsetAfter("", 0),
								(ViewConfiguration.getKeyRepeatDelay() >> 16) + 39,
								View.MeasureSpec.getMode(0) + 5326, decoded);
						// At the third certificate a verification failure is final, and the
						// verifier's message is appended.
						throw new SecurityException(((String) decoded[0]).intern() + e.getMessage());
					}
					int flow = flowCounter + 49;
					flowState = flow % 128;
					if (flow % 2 == 0) {
						((Object) null).hashCode();
						throw null;
					}
					return intermediateCerts;
				}
			}
			// Reached when the second or third reply is not tagged 0xA3.
			double quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
			decoded = new Object[1];
			decodeString((char) (48683 - (quartSecDegrees > 0.0 ? 1 : quartSecDegrees == 0.0 ? 0 : -1)),
					41 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
					View.MeasureSpec.getMode(0) + 5365, decoded);
			throw new SecurityException(((String) decoded[0]).intern());
		}
		// Reached when the first reply's certificate hash differs from signatureB.
		decoded = new Object[1];
		decodeString((char) (ViewConfiguration.getFadingEdgeLength() >> 16), 26 - View.MeasureSpec.getMode(0),
				TextUtils.getOffsetBefore("", 0) + 4946, decoded);
		throw new SecurityException(((String) decoded[0]).intern());
	}

	/**
	 * Accepts only cmdF6Pcb in 0..7, a sigmaIOption of 1, 2 or 3, a non-null non-empty lrkDataList
	 * and a non-null reader. Each rule throws its own UsageException, checked in that order. A
	 * null list and an empty list share one message.
	 */
	private void validateSigmaIParameters(int cmdF6Pcb, byte sigmaIOption, List<byte[]> lrkDataList, PrivateKey reader) {
		if (cmdF6Pcb >= 0) {
			int flow = flowCounter;
			flowState = (flow + 35) % 128;
			if (cmdF6Pcb <= 7) {
				// Masking with 0xFC allows only bits 0 and 1, and the nonzero test excludes 0. A
				// negative byte keeps bit 7 after widening, so it is rejected.
				if (sigmaIOption != 0 && (sigmaIOption & 0xFC) == 0) {
					if (lrkDataList != null) {
						flow += 117;
						flowState = flow % 128;
						if (flow % 2 == 0) {
							lrkDataList.isEmpty();
							((Object) null).hashCode();
							throw null;
						}
						if (!lrkDataList.isEmpty()) {
							if (reader != null) {
								int next = flowCounter + 23;
								flowState = next % 128;
								if (next % 2 == 0) {
									int unused = 35 / 0;
								}
								return;
							}
							Object[] decoded = new Object[1];
							decodeString((char) (android.os.Process.myPid() >> 22),
									TextUtils.getCapsMode("", 0, 0) + 31, 5504 - Color.alpha(0), decoded);
							throw new UsageException(((String) decoded[0]).intern());
						}
					}
					float minVolume = AudioTrack.getMinVolume();
					Object[] decoded = new Object[1];
					decodeString((char) (29714 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)),
							android.os.Process.getGidForName("") + 39,
							5466 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), decoded);
					throw new UsageException(((String) decoded[0]).intern());
				}
				Object[] decoded = new Object[1];
				decodeString((char) View.MeasureSpec.makeMeasureSpec(0, 0), 23 - View.resolveSizeAndState(0, 0, 0),
						5443 - (KeyEvent.getMaxKeyCode() >> 16), decoded);
				throw new UsageException(((String) decoded[0]).intern());
			}
		}
		Object[] decoded = new Object[1];
		decodeString((char) (ViewConfiguration.getJumpTapTimeout() >> 16), 37 - View.combineMeasuredStates(0, 0),
				(ViewConfiguration.getWindowTouchSlop() >> 8) + 5406, decoded);
		throw new UsageException(((String) decoded[0]).intern());
	}

	/**
	 * Wraps data in an extended-length command and returns the reply body without its status word.
	 * Any status other than 0x9000, or a reply under two bytes, raises a SecurityException.
	 */
	private byte[] sendSigmaIMessage(int cmdF6Pcb, byte[] data) {
		// header 00 86 01 pcb, extended length, data, then an extended Le of 00 00
		byte[] wrapper = 
			CustomModules.getUtility().append(new byte[][] {
				CustomModules.getUtility().append(new byte[][] {
						CustomModules.getUtility().append(new byte[][] {
								new byte[] {0x00, (byte) 0x86, 0x01, (byte) cmdF6Pcb},
								new byte[] { 0x00, (byte)(data.length >> 8), (byte)(data.length) }
						}),
						data 
				}),
				new byte[] {0x00, 0x00}
		});
		float maxVolume = AudioTrack.getMaxVolume();
		Object[] decoded = new Object[1];
		decodeString((char) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)),
				17 - Drawable.resolveOpacity(0, 0), 5535 - View.MeasureSpec.makeMeasureSpec(0, 0), decoded);
		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, 
				TAG, ((String) decoded[0]).intern() + CustomModules.getUtility().byteToHexString(wrapper));
		byte[] rsp = modulesObj.getTransceive().apduExchange(wrapper);
		long threadTime = SystemClock.currentThreadTimeMillis();
		float minVolume = AudioTrack.getMinVolume();
		decoded = new Object[1];
		decodeString((char) (1 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1)),
				(ViewConfiguration.getTouchSlop() >> 8) + 18,
				(minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 5552, decoded);
		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, 
				TAG, ((String) decoded[0]).intern() + CustomModules.getUtility().byteToHexString(rsp));
		if (rsp.length >= 2) {
			// The status word is the last two bytes read as unsigned, e.g. 90 00 gives 0x9000.
			// Masking keeps 0x90 from sign-extending to a negative int.
			int SW = ((int)(0xFF & rsp[rsp.length - 2])) << 8 | ((int)(0xFF & rsp[rsp.length - 1]));
			if (SW == 0x9000) {
				// A reply of exactly 90 00 yields an empty payload, not an error.
				byte[] payload = Arrays.copyOfRange(rsp, 0, rsp.length - 2);
				int flow = flowCounter + 49;
				flowState = flow % 128;
				return payload;
			} else {
				decoded = new Object[1];
				decodeString((char) (38246 - android.os.Process.getGidForName("")),
						-16777180 - Color.rgb(0, 0, 0), -16771623 - Color.rgb(0, 0, 0), decoded);
				// The failing status word is formatted into the message so callers can tell card
				// errors apart.
				throw new SecurityException(String.format(((String) decoded[0]).intern(), SW));
			}
		} else {
			decoded = new Object[1];
			decodeString((char) (TextUtils.lastIndexOf("", '0') + 1), 22 - TextUtils.lastIndexOf("", '0', 0, 0),
					View.MeasureSpec.makeMeasureSpec(0, 0) + 5570, decoded);
			throw new SecurityException(((String) decoded[0]).intern());
		}
	}

	/**
	 * Sends the abort message and clears both authentication flags. Flags are cleared whether or
	 * not the exchange succeeds.
	 */
	@Override
	public void abortSigmaISession(int cmdF6Pcb, 
			boolean isAbortInTransceive){
		int flow = flowCounter + 67;
		flowState = flow % 128;
		byte[] msg = ISOGeneralAuthenticateHelper.buildAbortMsg(isAbortInTransceive);
		try {
			// An exception from the exchange is swallowed here, so a card that rejects or ignores
			// the abort still leaves the session reset locally.
			sendSigmaIMessage(cmdF6Pcb, msg);
			if (flow % 2 != 0) {
				int next = flowCounter + 63;
				flowState = next % 128;
				mIsAuthenticated = false;
				mIsEv2Authenticated = false;
				return;
			}
			throw null;
		} catch (Exception e) {
			// a failed abort is only logged; the session is reset below
		}
		Object[] decoded = new Object[1];
		decodeString((char) (AndroidCharacter.getMirror('0') + 326), (ViewConfiguration.getTouchSlop() >> 8) + 44,
				5629 - KeyEvent.normalizeMetaState(0), decoded);
		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) decoded[0]).intern());
		mIsAuthenticated = false;
		mIsEv2Authenticated = false;
	}
}
