package com.ralvelor.nfclib.ultralight;

/**
 * The interface to MIFARE Ultralight EV1 cards: GET_VERSION, FAST_READ, the three one-way
 * counters, password protection and the originality signature.
 */
public interface IUltralightEV1 extends IUltralight {

	byte[] getVersion();

	byte[] fastRead(int startPage, int endPage);

	byte[] readSignature();

	boolean doOriginalityCheck();

	int getTotalMemory();

	int counterRead(int counterIndex);

	void counterIncrement(int counterIndex, int inc);

	boolean checkTearingEvent(int counterIndex);

	byte[] authenticatePwd(byte[] pwd);

	void programPwd(byte[] password);

	void programPack(byte[] pack);

	void enablePasswordProtection(boolean allowRead, int pageNo);

	void setNegativePwdLimit(byte negativePasswordLimit);

	void lockTheConfiguration();

	boolean isBlockOfPageLocked(int pageNo);

	void lockBlockOfPage(int pageNo);

	void lockBlockingOfAllDynamicPages();
}
