package com.ralvelor.nfclib.exceptions;

/**
 UsageException is thrown on incorrect code usage, when a method is invoked with wrong or invalid parameters
 */
public class UsageException extends NxpNfcLibException {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructs a new {@code UsageException} with the specified detail message.
	 *
	 * @param detailMessage
	 *            the detail message for this exception.
	 */
	public UsageException(String detailMessage) {
		super(detailMessage);
	}

	/**
	 * Constructs a new {@code UsageException} with the specified nested {@code Throwable}.
	 *
	 * @param throwable
	 *            the exception or error that caused this exception to be created.
	 */
	public UsageException(Throwable throwable) {
		super(throwable);
	}

	/**
	 * Constructs a new {@code UsageException} with the specified detail message and nested {@code Throwable}.
	 *
	 * @param throwable
	 *            the exception or error that caused this exception to be created.
	 * @param detailMessage
	 *            the detail message for this exception.
	 */
	public UsageException(Throwable throwable, String detailMessage) {
		super(throwable, detailMessage);
	}
}
