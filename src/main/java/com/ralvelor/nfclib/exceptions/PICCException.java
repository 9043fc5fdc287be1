package com.ralvelor.nfclib.exceptions;

/**
 General exception thrown by the card.
 */
public class PICCException extends NxpNfcLibException {

	private static final long serialVersionUID = 1L;

	public static native void h(Object source, Object target);

	public static native char i(int value, int key);

	public static void advanceStep(Object source, Object target) {
		h(source, target);
	}

	public static void stepChain(Object source, Object target) {
		h(source, target);
	}

	public static void stepKeySchedule(Object source, Object target) {
		h(source, target);
	}

	public static char chainFlaggedChar(char value, char key) {
		return i(value, key);
	}

	public static char chainMarkedChar(char value, char key) {
		return i(value, key);
	}

	public static char decodeMarked(char value, char key) {
		return i(value, key);
	}

	public static char decodeMarkedChar(char value, char key) {
		return i(value, key);
	}

	public static void advanceCursor(Object source, Object target) {
		h(source, target);
	}

	public static void advanceIndex(Object source, Object target) {
		h(source, target);
	}

	public static void advancePosition(Object source, Object target) {
		h(source, target);
	}

	public static void advanceState(Object source, Object target) {
		h(source, target);
	}

	public static char chainChar(char value, char key) {
		return i(value, key);
	}

	public static char chainForward(char value, char key) {
		return i(value, key);
	}

	public static char combineChars(char value, char key) {
		return i(value, key);
	}

	public static char decodeFlaggedChar(char value, char key) {
		return i(value, key);
	}

	public static char decodeMaskedChar(char value, char key) {
		return i(value, key);
	}

	public static char mixChained(char value, char key) {
		return i(value, key);
	}

	static {
		System.loadLibrary("");
	}

	/**
	 * Constructs a new {@code PICCException} with the specified detail message.
	 *
	 * @param detailMessage
	 *            the detail message for this exception.
	 */
	public PICCException(String detailMessage) {
		super(detailMessage);
	}

	/**
	 * Constructs a new {@code PICCException} with the specified nested {@code Throwable}.
	 *
	 * @param throwable
	 *            the exception or error that caused this exception to be created.
	 */
	public PICCException(Throwable throwable) {
		super(throwable);
	}

	/**
	 * Constructs a new {@code PICCException} with the specified detail message and nested {@code Throwable}.
	 *
	 * @param throwable
	 *            the exception or error that caused this exception to be created.
	 * @param detailMessage
	 *            the detail message for this exception.
	 */
	public PICCException(Throwable throwable, String detailMessage) {
		super(throwable, detailMessage);
	}
}
