package com.ralvelor.nfclib.icode;

import com.ralvelor.nfclib.CustomModules;

public class ICode {
	ICode(CustomModules customModules) {
	}
}
