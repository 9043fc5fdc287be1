package com.ralvelor.nfclib.exceptions;

/**
 Exception to be returned when a CLONE of tag has been detected.
 */
public class CloneDetectedException extends NxpNfcLibException {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructs a new {@code CloneDetectedException} with the specified detailed message.
	 *
	 * @param detailedMessage
	 *            the detailed message for this exception.
	 */
	public CloneDetectedException(String detailedMessage) {
		super(detailedMessage);
	}

	/**
	 * Constructs a new {@code CloneDetectedException} with the specified nested {@code Throwable}.
	 *
	 * @param throwable
	 *            the exception or error that caused this exception to be created.
	 */
	public CloneDetectedException(Throwable throwable) {
		super(throwable);
	}

	/**
	 * Constructs a new {@code CloneDetectedException} with the specified detailed message and nested {@code Throwable}.
	 *
	 * @param throwable
	 *            the exception or error that caused this exception to be created.
	 * @param detailedMessage
	 *            the detailed message for this exception.
	 */
	public CloneDetectedException(Throwable throwable, String detailedMessage) {
		super(throwable, detailedMessage);
	}
}
