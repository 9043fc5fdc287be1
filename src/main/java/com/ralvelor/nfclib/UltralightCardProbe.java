package com.ralvelor.nfclib;

import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.ultralight.UltralightFactory;

final class UltralightCardProbe extends AbstractTagHandler {

    @Override
    public final CardType apduExchange(CustomModules modules) throws NxpNfcLibException {
        return UltralightFactory.getInstance().getUltralightType(modules);
    }
}
