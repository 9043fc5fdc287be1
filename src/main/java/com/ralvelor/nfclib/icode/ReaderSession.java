package com.ralvelor.nfclib.icode;

import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.IApduHandler;

/**
 * Holds the {@link CustomModules} of a tag together with the tag's UID.
 */
 final class ReaderSession {

	private final CustomModules modules;
	
	private final byte[] uid;

	/**
	 * The uid reference is taken once here. getUid returns that same array, so writes through the
	 * result show in later calls.
	 */
	ReaderSession(CustomModules customModules) {
		this.modules = customModules;
		uid = customModules.getTransceive().getReader().getProtocolDetails().uid;
	}

	final IApduHandler getHandler(){
		return modules.getTransceive();
	}

	final byte[] getUid() {
		return uid;
	}

	final CustomModules getModules() {
		return modules;
	}
	/** Returns the free memory, sampled again only once every 5270575 calls. */
	public static int sampleMemory(){
        // callCounter starts at 0, so the first call samples. The next sample is taken at call
        // 5270576, and cachedMemory is returned in between.
        return callCounter++%5270575==0?cachedMemory=(int)Runtime.getRuntime().freeMemory():cachedMemory ;
    }
    public static int callCounter=0,cachedMemory=0;
}
