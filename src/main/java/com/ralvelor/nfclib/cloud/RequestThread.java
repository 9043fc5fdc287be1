package com.ralvelor.nfclib.cloud;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * One HTTP exchange of TrustIdCloudClient: sends the body and keeps the status and reason of the
 * answer. Statuses other than 200 and 409 end in a CloudException.
 */
final class RequestThread {

	/** Error code given to IResponseListener.onError when the server did not answer in time. */
	static final int TIMEOUT_ERROR = 1;
	/** Error code given to IResponseListener.onError when the connection failed. */
	static final int IO_ERROR = 2;
	/** Connect and read timeout, in milliseconds. */
	static final int DEFAULT_TIMEOUT = 10000;

	private int responseCode = -1;
	private String responseMessage = "";

	/**
	 * Sends the request to a server whose URL starts with the client's prefix; the connection kind
	 * (HTTP or HTTPS) follows the URL's scheme.
	 */
	String sendPrefixedRequest(String serverUrl, RestfulRequestParameters.HttpRequestType requestType, int timeout,
			String body) throws IOException {
		return sendRequest(serverUrl, requestType, timeout, body);
	}

	String sendRequest(String serverUrl, RestfulRequestParameters.HttpRequestType requestType, int timeout,
			String body) throws IOException {
		return exchange((HttpURLConnection) new URL(serverUrl).openConnection(), requestType, timeout, body);
	}

	private String exchange(HttpURLConnection connection, RestfulRequestParameters.HttpRequestType requestType,
			int timeout, String body) throws IOException {
		try {
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			connection.setRequestMethod(requestType.name());
			if (requestType != RestfulRequestParameters.HttpRequestType.GET && body != null) {
				connection.setDoOutput(true);
				try (OutputStream out = connection.getOutputStream()) {
					out.write(body.getBytes(StandardCharsets.UTF_8));
				}
			}
			responseCode = connection.getResponseCode();
			String message = connection.getResponseMessage();
			responseMessage = message == null ? "" : message;
			InputStream in = responseCode < 400 ? connection.getInputStream() : connection.getErrorStream();
			String answer = in == null ? "" : read(in);
			if (responseCode != 200 && responseCode != 409) {
				throw new CloudException(responseMessage);
			}
			return answer;
		} finally {
			connection.disconnect();
		}
	}

	private static String read(InputStream in) throws IOException {
		try (InputStream stream = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for (int n; (n = stream.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		}
	}

	int getResponseCode() {
		return responseCode;
	}

	String getResponseMessage() {
		return responseMessage;
	}
}
