package com.ralvelor.nfclib.icode;

/**
 * The command an ICODE DNA mutual authentication is followed by.
 */
enum ICodeDNAPrivacyFeature {
	MUTUAL_AUTHENTICATION, ENABLE_PRIVACY, DESTROY
}
