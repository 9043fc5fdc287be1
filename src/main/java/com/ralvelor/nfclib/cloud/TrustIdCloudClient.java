/*
 * Checks recently read card data against a server. validateTransactionAsync validates its inputs
 * on the caller's thread, throwing UsageException for bad input, and then starts a RequestWorker
 * thread. That thread sends the attributes' toString form and reports the outcome through the
 * IResponseListener. The worker maps status 200 to onStatusOk and 409 to onServerError, passing a
 * value that extractValue pulls from the response, and it turns timeouts, I/O failures and
 * CloudException into listener calls. Messages, prefixes and markers are decoded at run time by
 * decryptBlocks or decryptToString, not written as literals.
 */
package com.ralvelor.nfclib.cloud;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.cipher.state.CharCipherState;
import com.cipher.state.FeistelState;
import com.ralvelor.nfclib.desfire.EV3PICCKeySettings;
import com.ralvelor.nfclib.desfire.GPIO2Configuration;
import com.ralvelor.nfclib.desfire.MIFAREIdentityValidationAttributes;
import com.ralvelor.nfclib.desfire.SigmaIAuthResponse;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.ntag.NTag203x;
import com.ralvelor.nfclib.ntag.NTag210;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Locale;

/**
 * Util class to perform request to a server in order to check recently read data.
 * 
 */
public class TrustIdCloudClient {

	/**
	 * The shared instance, created on the first getInstance call and never reset; getInstance is
	 * synchronized, so concurrent first calls create only one.
	 */
	private static TrustIdCloudClient instance;

	/**
	 * Masked key words; decryptBlocks unmasks each one through NTag203x.CardDetails.unmaskKey
	 * before using it.
	 */
	private static int[] cipherKey = {};

	
	/**
	 * Private, so instances come only from getInstance.
	 */
	private TrustIdCloudClient() {

	}

	/**
	 * Gets an instance of TrustIdCloudClient
	 * @return an instance of TrustIdCloudClient
	 */
	public synchronized static TrustIdCloudClient getInstance() {
		if (instance == null) {
			instance = new TrustIdCloudClient();
		}
		return instance;		
	}

	/*
	 * Decodes an encrypted message stored as pairs of 32-bit blocks.
	 */
	private static void decryptBlocks(int[] data, int length, Object[] result) {
		// Reads data two ints at a time as one 64-bit block, runs 16 rounds plus two whitening
		// keys, writes four chars per block and stores the first length chars as a String in
		// result[0]; data needs an even length and the key array needs at least 18 entries, since
		// indexes 0 to 17 are read.
		FeistelState state = new FeistelState();
		char[] block = new char[4];
		// Two chars per int, so a block starting at int i fills chars 2i to 2i+3.
		char[] output = new char[data.length * 2];
		int[] keys = cipherKey;
		if (keys != null) {
			int keyCount = keys.length;
			int[] unmasked = new int[keyCount];
			for (int i = 0; i < keyCount; i++) {
				unmasked[i] = NTag203x.CardDetails.unmaskKey(keys[i]);
			}
			// Only the length of this unmasked copy is used, to size roundKeys.
			keys = unmasked;
		}
		int keyCount = keys.length;
		int[] roundKeys = new int[keyCount];
		int[] source = cipherKey;
		if (source != null) {
			int sourceCount = source.length;
			int[] unmasked = new int[sourceCount];
			for (int i = 0; i < sourceCount; i++) {
				unmasked[i] = NTag203x.CardDetails.unmaskKey(source[i]);
			}
			// A second unmasked copy supplies the values placed in roundKeys.
			source = unmasked;
		}
		System.arraycopy(source, 0, roundKeys, 0, keyCount);
		state.index = 0;
		while (state.index < data.length) {
			block[0] = (char) (data[state.index] >> 16);
			block[1] = (char) data[state.index];
			block[2] = (char) (data[state.index + 1] >> 16);
			block[3] = (char) data[state.index + 1];
			state.left = (block[0] << 16) + block[1];
			state.right = (block[2] << 16) + block[3];
			// roundKeys goes through permuteKeys here and again after the block's output, with no
			// reset between blocks.
			FeistelState.permuteKeys(roundKeys);
			for (int round = 0; round < 16; round++) {
				state.left ^= roundKeys[round];
				int mixed = SigmaIAuthResponse.feistelRound(state, FeistelState.substitute(state.left), state, state);
				// Feistel swap: the old right half becomes the left, and the round output becomes
				// the right.
				state.left = state.right;
				state.right = mixed;
			}
			// Undoes the final round's swap before whitening with the two keys that follow the 16
			// round keys.
			int swap = state.left;
			state.left = state.right;
			state.right = swap;
			state.right ^= roundKeys[16];
			state.left ^= roundKeys[17];
			block[0] = (char) (state.left >>> 16);
			block[1] = (char) state.left;
			block[2] = (char) (state.right >>> 16);
			block[3] = (char) state.right;
			FeistelState.permuteKeys(roundKeys);
			output[state.index * 2] = block[0];
			output[state.index * 2 + 1] = block[1];
			output[state.index * 2 + 2] = block[2];
			output[state.index * 2 + 3] = block[3];
			// Advances state.index to the next block; the loop relies on it to end.
			EV3PICCKeySettings.nextBlock(state, state);
		}
		// Keeps only the first length chars, dropping the rest of the final block.
		result[0] = new String(output, 0, length);
	}
	
	
	/**
	 * Workflow of request to the server.
	 * 
	 * @param params - server information
	 * @param requestAttributes - data to validate
	 * @param responseListener - listener that will accept asynchronous response messages
	 */
	public void validateTransactionAsync(RestfulRequestParameters params, MIFAREIdentityValidationAttributes requestAttributes, IResponseListener responseListener) {
		
		// Each null check throws UsageException with its own decoded message before any thread
		// starts.
		if (params == null) {
			Object[] message = new Object[1];
			decryptBlocks(new int[]{}, KeyEvent.getDeadChar(0, 0) + 52, message);
			throw new UsageException(((String) message[0]).intern());
		}
		if (params.getServerUrl() == null) {
			Object[] message = new Object[1];
			decryptBlocks(new int[]{}, 56 - KeyEvent.getDeadChar(0, 0), message);
			throw new UsageException(((String) message[0]).intern());
		}
		if (requestAttributes == null) {
			Object[] message = new Object[1];
			decryptBlocks(new int[]{}, TextUtils.getTrimmedLength("") + 60, message);
			throw new UsageException(((String) message[0]).intern());
		}

		String serverUrl = params.getServerUrl();

		// A malformed URL throws here, on the caller's thread, rather than reaching the listener.
		validateUrl(serverUrl);

		RestfulRequestParameters.HttpRequestType httpRequestType = params.getHttpRequestType();

		// responseListener may be null; the worker checks it before every callback.
		RequestWorker channel = new RequestWorker(serverUrl, httpRequestType, requestAttributes, responseListener);
		// Returns at once; the request runs on the new thread.
		channel.start();
	}

	
	/*
	 * Ensure the serverUrl is a valid URL.
	 */
	private static void validateUrl(String serverUrl) {
		URL url = null;
		// A MalformedURLException is swallowed and leaves url null, which the check below turns
		// into UsageException.
		try {
			url = new URL(serverUrl);
		} catch (MalformedURLException e) {

		}
		if (url == null) {
			long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
			Object[] message = new Object[1];
			decryptBlocks(new int[]{}, 44 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1), message);
			throw new UsageException(((String) message[0]).intern());
		}
	}

	/**
	 * Class that wraps the errors and sends them back to caller via listener interface.
	 */
	final class RequestWorker extends Thread {

		/**
		 * XORed with a second constant in decryptToString to form the mask applied to each mixed
		 * char.
		 */
		private static long cipherSeed = -9173374298015753635L;

		private String serverUrl;
		private RestfulRequestParameters.HttpRequestType requestType;
		private IResponseListener listener;
		private MIFAREIdentityValidationAttributes attributes;

		RequestWorker(String serverUrl, RestfulRequestParameters.HttpRequestType requestType, MIFAREIdentityValidationAttributes attributes, IResponseListener listener) {
			this.serverUrl = serverUrl;
			this.requestType = requestType;
			this.listener = listener;
			this.attributes = attributes;
		}

		@Override
		public final void run() {
			String response;
			// Created outside the try, so the CloudException handler can still read its response
			// code and message.
			RequestThread channel = new RequestThread();
			try {
				Object[] prefix = new Object[1];
				// A URL that starts with this decoded prefix, compared after lower-casing in the
				// default locale, goes to sendPrefixedRequest; any other URL goes to sendRequest.
				decryptToString("", View.MeasureSpec.getMode(0) + 56711, prefix);
				if (serverUrl.toLowerCase(Locale.getDefault()).startsWith(((String) prefix[0]).intern())) {
			        response = channel.sendPrefixedRequest(serverUrl, requestType, RequestThread.DEFAULT_TIMEOUT, attributes.toString());
			    } else {
			        response = channel.sendRequest(serverUrl, requestType, RequestThread.DEFAULT_TIMEOUT, attributes.toString());
			    }
				// Status codes other than 200 and 409 match no case, so they produce no callback.
				int status = channel.getResponseCode();

				if (listener != null) {
					switch (status) {
						case 200:
							Object[] okMessage = new Object[1];
							decryptToString("", (ViewConfiguration.getLongPressTimeout() >> 16) + 58013, okMessage);
							listener.onStatusOk(((String) okMessage[0]).intern());
							break;
						case 409:
							// Conflict
							Object[] elementName = new Object[1];
							decryptToString("", 43573 - (ViewConfiguration.getWindowTouchSlop() >> 8), elementName);
							// extractValue returns null when the element or its terminator is
							// missing, so onServerError can receive a null message.
							String validationResponse = TrustIdCloudClient.extractValue(response, ((String) elementName[0]).intern());
							listener.onServerError(status, validationResponse);
							break;
					}


				}
			} catch (SocketTimeoutException e) {
				// SocketTimeoutException is a subclass of IOException and is caught first, so
				// timeouts report TIMEOUT_ERROR rather than IO_ERROR.
				if (listener != null) {
					listener.onError(RequestThread.TIMEOUT_ERROR);
				}
			} catch (IOException e) {
				if (listener != null) {
					listener.onError(RequestThread.IO_ERROR);
				}
			} catch (CloudException e) {
				if (listener != null) {
					// Reports the status and message that the channel recorded for the failed
					// exchange.
					int status = channel.getResponseCode();
					listener.onServerError(status, channel.getResponseMessage().toString());
				}
			}
		}

        /*
         * Decodes an encrypted string with the given key.
         */
        private static void decryptToString(String string, int key, Object[] result) {
            // The first pass mixes each char with the key through NTag210.CardDetails.mixChar and
            // XORs it with the seed mask; the second pass narrows each result to a char.
            char[] chars = string == null ? null : string.toCharArray();
            CharCipherState state = new CharCipherState();
            state.key = key;
            int length = chars.length;
            long[] mixed = new long[length];
            state.index = 0;
            while (state.index < chars.length) {
                mixed[state.index] = NTag210.CardDetails.mixChar(chars[state.index], state, state)
                        ^ (cipherSeed ^ 0xcd3adfd7427a02c8L);
                GPIO2Configuration.nextChar(state, state);
            }
            char[] output = new char[length];
            // Reset because nextChar advanced state.index during the first pass.
            state.index = 0;
            while (state.index < chars.length) {
                // The cast keeps only the low 16 bits of each mixed value.
                output[state.index] = (char) (int) mixed[state.index];
                GPIO2Configuration.nextChar(state, state);
            }
            result[0] = new String(output);
        }

	}

	/**
	 * Finds elementName wrapped in decoded opening and closing markers, takes the text from there
	 * up to the next decoded terminator, trims it and strips up to two decoded leading patterns;
	 * returns null when either argument is null, the marker is absent or no terminator follows.
	 */
	static String extractValue(String doc, String elementName) {
		if (elementName == null || doc == null) {
			return null;
		}

		String valueString = null;
		try {
			Object[] opening = new Object[1];
			decryptBlocks(new int[]{}, Color.rgb(0, 0, 0) + 16777217, opening);
			Object[] closing = new Object[1];
			decryptBlocks(new int[]{}, 1 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), closing);
			String elementNameString = new StringBuilder().append(((String) opening[0]).intern()).append(elementName).append(((String) closing[0]).intern()).toString();
			int elementNameIndex = doc.indexOf(elementNameString);
			if ((elementNameIndex != -1) && (elementNameIndex < doc.length())) {
				int valueStart = elementNameIndex + elementNameString.length();
				float complexToFloat = TypedValue.complexToFloat(0);
				Object[] terminator = new Object[1];
				decryptBlocks(new int[]{}, 2 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1), terminator);
				// The search starts after the wrapped element name, so the terminator is found
				// after the value, not inside the name.
				int valueEnd = doc.indexOf(((String) terminator[0]).intern(), valueStart);
				if (valueEnd == -1 || valueEnd >= doc.length()) {
					// valueString is still null at this point.
					return valueString;
				}
				valueString = doc.substring(valueStart, valueEnd);
			}

			if (valueString != null) {
				valueString = valueString.trim();
				Object[] firstPrefix = new Object[1];
				decryptBlocks(new int[]{}, View.MeasureSpec.getSize(0) + 1, firstPrefix);
				// The prefix is tested with startsWith, but removal uses replaceFirst, which
				// treats the pattern as a regular expression.
				if (valueString.startsWith(((String) firstPrefix[0]).intern())) {
					Object[] firstPattern = new Object[1];
					decryptBlocks(new int[]{}, 1 - TextUtils.getOffsetBefore("", 0), firstPattern);
					valueString = valueString.replaceFirst(((String) firstPattern[0]).intern(), "");
				}
				// Trimmed again so the second prefix test sees the text after whatever the first
				// removal left.
				valueString = valueString.trim();
				Object[] secondPrefix = new Object[1];
				decryptBlocks(new int[]{}, (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 1, secondPrefix);
				if (valueString.startsWith(((String) secondPrefix[0]).intern())) {
					Object[] secondPattern = new Object[1];
					decryptBlocks(new int[]{}, 1 - Color.argb(0, 0, 0, 0), secondPattern);
					valueString = valueString.replaceFirst(((String) secondPattern[0]).intern(), "");
				}
			}
		} catch (Exception e) {
			// nothing
		}

		return valueString;
	}

}
