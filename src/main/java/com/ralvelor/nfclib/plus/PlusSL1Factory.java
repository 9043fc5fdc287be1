package com.ralvelor.nfclib.plus;

import android.graphics.Color;
import android.media.AudioTrack;
import android.nfc.tech.MifareClassic;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.classic.ClassicFactory;
import com.ralvelor.nfclib.desfire.EV3PICCKeySettings;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.license.LicenseManager;
import com.ralvelor.nfclib.ntag.NTag203x;
import com.ralvelor.nfclib.ultralight.core.CipherState;

/**
 * This factory class generates the objects for the required type of SL1 Card.
 *
 *
 */
public class PlusSL1Factory {


    private static PlusSL1Factory instance;
    private static int stateIndex = 1;
    private static int counterB = 1;
    private static int stateCounter;
    private static int counterA;
    private static int keySeed = 1339788488;

    private PlusSL1Factory() {
    }
    /**
     * This method returns the instance of PlusSL1Factory.
     * @return factory
     */
    public synchronized static PlusSL1Factory getInstance() {
        int i = 2 % 2;
        int i1 = stateIndex + 35;
        stateCounter = i1 % 128;
        if (i1 % 2 == 0) {
            if (LicenseManager.isLicenseValid()) {
                if(instance==null){instance=new PlusSL1Factory();}
                PlusSL1Factory factory = instance;
                int i2 = stateIndex + 109;
                stateCounter = i2 % 128;
                if (i2 % 2 == 0) {
                    return factory;
                }
                throw null;
            }
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            int offset = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 109;
            int length = 71 - View.MeasureSpec.getMode(0);
            int rotation = Color.green(0) + 66;
            Object[] result = new Object[1];
            decodeString(true, offset, length, rotation, "", result);
            throw new NxpNfcLibException(((String) result[0]).intern());
        }
        LicenseManager.isLicenseValid();
        ((Object) null).hashCode();
        throw null;
    }

    /**
     * This method returns the Instance of a PlusSL1 Card which can be used for
     * executing commands for Mifare Classic / Plus Cards which have been personalized in SL1.
     *
     * @param cm Reference to the CustomModule Object Created.
     * @param classic Reference to the MifareClassic Object Created.
     *
     * @return objPlusSL1 - Handle to the SL1 Card.
     *
     * @see com.ralvelor.nfclib.CustomModules
     */
    public IPlusSL1 getPlusSL1(CustomModules cm, MifareClassic classic) {
        int i = 2 % 2;
        int i1 = stateCounter + 101;
        stateIndex = i1 % 128;
        int i2 = i1 % 2;
        if(LicenseManager.isPlusAllowed()){
            IPlusSL1 objPlusSL1 = new PlusSL1Card(cm, ClassicFactory.getInstance().getClassic(classic));
            int i3 = stateCounter + 61;
            stateIndex = i3 % 128;
            if (i3 % 2 == 0) {
                throw null;
            }
            return objPlusSL1;
        }
        int offset = KeyEvent.normalizeMetaState(0) + 105;
        int length = 46 - Color.argb(0, 0, 0, 0);
        int rotation = 34 - View.getDefaultSize(0, 0);
        Object[] result = new Object[1];
        decodeString(true, offset, length, rotation, "", result);
        throw new RuntimeException(((String) result[0]).intern());
    }


    /** This method returns the Instance of a PlusSL1 Card which can be used for
     * executing commands for Mifare Classic / Plus Cards which have been personalized in SL1.
     *
     * @param cm Reference to the CustomModule Object Created.
     * @return Handle to the SL1 Card.
     */
    public IPlusSL1 getPlusSL1(CustomModules cm) {
        int i = 2 % 2;
        int i1 = stateCounter + 31;
        stateIndex = i1 % 128;
        boolean plusAllowed = LicenseManager.isPlusAllowed();
        if (i1 % 2 == 0) {
            int i2 = 91 / 0;
        }
        if (plusAllowed) {
            IPlusSL1 objPlusSL1 = new PlusSL1Card(cm);
            int i2 = stateIndex + 117;
            stateCounter = i2 % 128;
            if (i2 % 2 != 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return objPlusSL1;
        }
        int offset = (KeyEvent.getMaxKeyCode() >> 16) + 105;
        int length = 45 - TextUtils.indexOf("", '0', 0);
        int rotation = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 34;
        Object[] result = new Object[1];
        decodeString(true, offset, length, rotation, "", result);
        throw new RuntimeException(((String) result[0]).intern());
    }

    /** Factory method to create a PlusEV1SL1Card.
     *
     * Possible configurations for this object are
     * <li>Plus SL1 EV1
     *
     * @param cm Customs Module Reference
     *
     * @return PlusEV1SL1
     */
    public IPlusEV1SL1 getPlusEV1SL1(CustomModules cm){
        int i = 2 % 2;
        int i1 = stateCounter + 31;
        stateIndex = i1 % 128;
        int i2 = i1 % 2;
        if(LicenseManager.isPlusAllowed()){
            IPlusEV1SL1 objPlusEV1SL1 = new PlusCardAdapter(cm);
            int i3 = stateIndex + 81;
            stateCounter = i3 % 128;
            if (i3 % 2 != 0) {
                throw null;
            }
            return objPlusEV1SL1;
        }
        int offset = 105 - (KeyEvent.getMaxKeyCode() >> 16);
        float minVolume = AudioTrack.getMinVolume();
        int length = 46 - (minVolume > 0.0f ? 1 : minVolume == 0.0f ? 0 : -1);
        int rotation = KeyEvent.keyCodeFromString("") + 34;
        Object[] result = new Object[1];
        decodeString(true, offset, length, rotation, "", result);
        throw new RuntimeException(((String) result[0]).intern());
    }

    /** Factory method to create a PlusEV2SL1Card.
     *
     * Possible configurations for this object are
     * <li>Plus SL1 EV2
     *
     * @param cm Customs Module Reference
     *
     * @return PlusEV2SL1
     */
    public IPlusEV2SL1 getPlusEV2SL1(CustomModules cm){
        int i = 2 % 2;
        int i1 = stateIndex + 19;
        stateCounter = i1 % 128;
        int i2 = i1 % 2;
        if(LicenseManager.isPlusAllowed()){
            IPlusEV2SL1 objPlusEV2SL1 = new PlusEV2SL1Card(cm);
            int i3 = stateCounter + 109;
            stateIndex = i3 % 128;
            if (i3 % 2 == 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return objPlusEV2SL1;
        }
        int offset = 153 - AndroidCharacter.getMirror('0');
        int length = TextUtils.lastIndexOf("", '0', 0) + 47;
        int rotation = 33 - TextUtils.indexOf("", '0');
        Object[] result = new Object[1];
        decodeString(true, offset, length, rotation, "", result);
        throw new RuntimeException(((String) result[0]).intern());
    }



    /**
     * Decodes an encoded message: shifts and keys each character, rotates the result
     * and optionally reverses it. The decoded text is stored in out[0].
     */
    private static void decodeString(boolean reverse, int offset, int length, int rotation, String encoded,
            Object[] out) {
        int i2 = 2 % 2;
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        CipherState cipherState = new CipherState();
        char[] decoded = new char[length];
        cipherState.index = 0;
        while (cipherState.index < length) {
            int i3 = counterB + 7;
            counterA = i3 % 128;
            int i4 = i3 % 2;
            cipherState.current = chars[cipherState.index];
            decoded[cipherState.index] = (char) (cipherState.current + offset);
            int i5 = cipherState.index;
            decoded[i5] = EV3PICCKeySettings.Builder.applyKey(decoded[i5], keySeed);
            NTag203x.CardDetails.advance(cipherState, cipherState);
        }
        if (rotation > 0) {
            int i3 = counterA + 21;
            counterB = i3 % 128;
            int i4 = i3 % 2;
            cipherState.rotation = rotation;
            char[] copy = new char[length];
            System.arraycopy(decoded, 0, copy, 0, length);
            System.arraycopy(copy, 0, decoded, length - cipherState.rotation, cipherState.rotation);
            System.arraycopy(copy, cipherState.rotation, decoded, 0, length - cipherState.rotation);
        }
        if (reverse) {
            int i3 = counterA + 91;
            counterB = i3 % 128;
            int i4 = i3 % 2;
            char[] reversed = new char[length];
            cipherState.index = 0;
            while (cipherState.index < length) {
                reversed[cipherState.index] = decoded[(length - cipherState.index) - 1];
                NTag203x.CardDetails.advance(cipherState, cipherState);
            }
            int i5 = counterB + 11;
            counterA = i5 % 128;
            int i6 = i5 % 2;
            decoded = reversed;
        }
        out[0] = new String(decoded);
    }
}
