package com.ralvelor.nfclib.icode;

/**
 * Commands of an NTAG 5 switch tag: those of {@link INTAG5Boost} plus the host interface
 * configuration.
 */
public interface INTAG5Switch extends INTAG5Boost {
	void setHostIfConfiguration(byte requestFlags, NTAG5Constants.HostConf conf);

	NTAG5Constants.HostConf getHostIfConfiguration(byte requestFlags);
}
