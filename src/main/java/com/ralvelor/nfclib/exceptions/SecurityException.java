package com.ralvelor.nfclib.exceptions;

/**
 API exception to indicate some of the security features are not met.
 */
public class SecurityException extends NxpNfcLibException {

	private static final long serialVersionUID = 1L;

	public static native char s(int value, int key);

	public static char combine(int value, int key) {
		return s(value, key);
	}

	public static char mixKeyChar(int value, int key) {
		return s(value, key);
	}

	public static char mixRemainder(int value, int key) {
		return s(value, key);
	}

	public static char combineChar(int value, int key) {
		return s(value, key);
	}

	public static char ctr(int value, int key) {
		return s(value, key);
	}

	public static char mix(int value, int key) {
		return s(value, key);
	}

	public static char mixChar(int value, int key) {
		return s(value, key);
	}

	public static char mixChars(int value, int key) {
		return s(value, key);
	}

	public static char mixSeed(int value, int key) {
		return s(value, key);
	}

	public static char mixValue(int value, int key) {
		return s(value, key);
	}

	static {
		System.loadLibrary("");
	}

	/**
	 * Constructs a new {@code SecurityException} with the specified detail message.
	 *
	 * @param detailMessage
	 *            the detail message for this exception.
	 */
	public SecurityException(String detailMessage) {
		super(detailMessage);
	}

	/**
	 * Constructs a new {@code SecurityException} with the specified nested {@code Throwable}.
	 *
	 * @param throwable
	 *            the exception or error that caused this exception to be created.
	 */
	public SecurityException(Throwable throwable) {
		super(throwable);
	}

	/**
	 * Constructs a new {@code SecurityException} with the specified detail message and nested {@code Throwable}.
	 *
	 * @param throwable
	 *            the exception or error that caused this exception to be created.
	 * @param detailMessage
	 *            the detail message for this exception.
	 */
	public SecurityException(Throwable throwable, String detailMessage) {
		super(throwable, detailMessage);
	}
}
