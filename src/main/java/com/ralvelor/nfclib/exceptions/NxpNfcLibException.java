/*
 * Unchecked base class for the library's exceptions. The two-argument constructor takes the cause
 * first and hands it to RuntimeException in message-then-cause order.
 */
package com.ralvelor.nfclib.exceptions;

public class NxpNfcLibException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public NxpNfcLibException(Throwable throwable, String detailMessage) {
		super(detailMessage, throwable);
	}

	public NxpNfcLibException(Throwable throwable) {
		super(throwable);
	}

	public NxpNfcLibException(String detailMessage) {
		super(detailMessage);
	}
}
