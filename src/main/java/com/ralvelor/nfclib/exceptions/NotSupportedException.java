package com.ralvelor.nfclib.exceptions;

/**
 Exception to be returned when the command is not supported on the connected tag (CardType)
 */
public class NotSupportedException extends NxpNfcLibException {

	private static final long serialVersionUID = 1L;

	public static native Object l(Object instance, int selector, int argument, Object payload);

	public static Object beginDecode(Object instance, int selector, int argument, Object payload) {
		return l(instance, selector, argument, payload);
	}

	public static Object seedDecoder(Object instance, int selector, int argument, Object payload) {
		return l(instance, selector, argument, payload);
	}

	public static Object appendDecoded(Object instance, int selector, int argument, Object payload) {
		return l(instance, selector, argument, payload);
	}

	public static Object appendSeed(Object instance, int selector, int argument, Object payload) {
		return l(instance, selector, argument, payload);
	}

	public static Object decodeFirstChar(Object instance, int selector, int argument, Object payload) {
		return l(instance, selector, argument, payload);
	}

	public static Object initState(Object instance, int selector, int argument, Object payload) {
		return l(instance, selector, argument, payload);
	}

	public static Object prepareFirstChar(Object instance, int selector, int argument, Object payload) {
		return l(instance, selector, argument, payload);
	}

	public static Object seedBuilder(Object instance, int selector, int argument, Object payload) {
		return l(instance, selector, argument, payload);
	}

	public static Object seedCharState(Object instance, int selector, int argument, Object payload) {
		return l(instance, selector, argument, payload);
	}

	public static Object seedState(Object instance, int selector, int argument, Object payload) {
		return l(instance, selector, argument, payload);
	}

	public static Object startDecode(Object instance, int selector, int argument, Object payload) {
		return l(instance, selector, argument, payload);
	}

	static {
		System.loadLibrary("");
	}

	/**
	 * Constructs a new {@code NotSupportedException} with the specified detail message.
	 *
	 * @param detailMessage
	 *            the detail message for this exception.
	 */
	public NotSupportedException(String detailMessage) {
		super(detailMessage);
	}

	/**
	 * Constructs a new {@code NotSupportedException} with the specified nested {@code Throwable}.
	 *
	 * @param throwable
	 *            the exception or error that caused this exception to be created.
	 */
	public NotSupportedException(Throwable throwable) {
		super(throwable);
	}

	/**
	 * Constructs a new {@code NotSupportedException} with the specified detail message and nested {@code Throwable}.
	 *
	 * @param throwable
	 *            the exception or error that caused this exception to be created.
	 * @param detailMessage
	 *            the detail message for this exception.
	 */
	public NotSupportedException(Throwable throwable, String detailMessage) {
		super(throwable, detailMessage);
	}
}
