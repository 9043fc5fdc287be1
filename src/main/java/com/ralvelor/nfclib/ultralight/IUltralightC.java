package com.ralvelor.nfclib.ultralight;

import com.ralvelor.nfclib.interfaces.IKeyData;

/**
 * The interface to MIFARE Ultralight C cards: 3DES authentication, a 16-bit counter and dynamic
 * lock bits.
 */
public interface IUltralightC extends IUltralight {

	void authenticate(IKeyData masterKey);

	void program3DESkey(byte[] key);

	void configurationMemoryAccess(int pageNum, byte pwdAuth);

	int counterRead();

	void counterIncrement(int reqCount);

	boolean isBlockOfPageLocked(int pageNo);

	void lockBlockOfPage(int pageNo);

	void lockBlockingOfAllDynamicPages();
}
