package com.ralvelor.nfclib.interfaces;

/**
 * Logger used by the library; implemented by NxpLogger and NxpLogUtils.
 */
public interface ILogger {

	/**
	 * Levels a message is logged at.
	 */
	enum LogLevel {
		DEBUG, INFO, WARNING, ERROR
	}

	void log(LogLevel level, String tag, String msg);

	void log(LogLevel level, String tag, String msg, Throwable e);

	boolean isLoggingEnabled(LogLevel level);

	void logHexValue(LogLevel level, String tag, byte[] value);

	void logAsciiValue(LogLevel level, String tag, byte[] value);

	void logBinaryValue(LogLevel level, String tag, byte[] value);

	void enableLogging(LogLevel level);

	void disableLogging(LogLevel level);
}
