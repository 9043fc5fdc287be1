package com.ralvelor.nfclib.cloud;

/**
 * Receives the outcome of TrustIdCloudClient.validateTransactionAsync on the request's thread.
 */
public interface IResponseListener {

	/**
	 * The server accepted the data (HTTP 200).
	 */
	void onStatusOk(String message);

	/**
	 * The server answered with an error status; message is the server's reason.
	 */
	void onServerError(int status, String message);

	/**
	 * The request failed before an answer: RequestThread.TIMEOUT_ERROR or RequestThread.IO_ERROR.
	 */
	void onError(int error);
}
