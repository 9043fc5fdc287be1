package com.ralvelor.nfclib.exceptions;

/**
 * InvalidResponseLengthException Should be thrown when non-matching response was received for the last command
*/
public class InvalidResponseLengthException extends NxpNfcLibException {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructs a new {@code InvalidResponseLengthException} with the specified detail message.
	 *
	 * @param detailMessage
	 *            the detail message for this exception.
	 */
	public InvalidResponseLengthException(String detailMessage) {
		super(detailMessage);
	}

	/**
	 * Constructs a new {@code InvalidResponseLengthException} with the specified nested {@code Throwable}.
	 *
	 * @param throwable
	 *            the exception or error that caused this exception to be created.
	 */
	public InvalidResponseLengthException(Throwable throwable) {
		super(throwable);
	}

	/**
	 * Constructs a new {@code InvalidResponseLengthException} with the specified detail message and nested {@code Throwable}.
	 *
	 * @param throwable
	 *            the exception or error that caused this exception to be created.
	 * @param detailMessage
	 *            the detail message for this exception.
	 */
	public InvalidResponseLengthException(Throwable throwable, String detailMessage) {
		super(throwable, detailMessage);
	}
}
