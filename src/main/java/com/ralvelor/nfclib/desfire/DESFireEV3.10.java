package com.ralvelor.nfclib.desfire;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;

class DESFireEV3 extends DESFireEV2 implements IDESFireEV3 {
	/*
	 * Fills the character table from an encoded byte string and sets the key bits.
	 */
	static void loadCharTable() {
		try {
			byte[] mData=("" 
					)
					.getBytes("ISO-8859-1");
			
			char[] hResult=new char[4156];
			CharBuffer mTmp = ByteBuffer.wrap(mData).asCharBuffer();
			mTmp.get(hResult,0,4156);
			charTable=hResult;
			keyBits=4737070097522407710L;
		} catch (Throwable KeyResMgr) {
			throw sneakyThrow(KeyResMgr);
		}
	}
	
	// Rethrows any throwable without wrapping it.
	private static <T extends Throwable> RuntimeException sneakyThrow( Throwable e ) throws T
	{
		throw (T)e;
	}
	
	private static char[] charTable;
	private static int decodeFlag;
	private static long keyBits;
}
