/*
 * Hands card classification to ICodeFactory.getICodeType. threadPriority reads the current
 * thread's priority on the first call and on every 5732066th call after that, and returns the
 * cached value in between.
 */
package com.ralvelor.nfclib;

import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.icode.ICodeFactory;

final class ICodeCardProbe extends AbstractTagHandler {

    public static int cachedPriority;
    public static int callCount;

    @Override
    public final CardType detectCardType(CustomModules modules) throws NxpNfcLibException {
        return ICodeFactory.getInstance().getICodeType(modules);
    }

    public static int threadPriority() {
        int count = callCount;
        int carry = count % 5732066;
        callCount = count + 1;
        if (carry != 0) {
            return cachedPriority;
        }
        return cachedPriority = Thread.currentThread().getPriority();
    }
}
