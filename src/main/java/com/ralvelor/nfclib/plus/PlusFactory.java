package com.ralvelor.nfclib.plus;

import com.ralvelor.nfclib.ultralight.core.StateHolder;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.desfire.GPIO2Configuration;
import com.ralvelor.nfclib.exceptions.NotSupportedException;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.license.LicenseManager;
import com.ralvelor.nfclib.ntag.NTag210;

import java.util.Arrays;

public class PlusFactory {

    private static PlusFactory instance = null;

    static {
        initKeyMask();
    }

    private PlusFactory() {

    }

    /**
     * <p>Returns a PlusFactory instance </p>
     *
     * @return PlusFactory
     */
    public synchronized static PlusFactory getInstance() {
        if (!LicenseManager.isLicenseValid()) {
            String str = "";
            throw new NxpNfcLibException(new String(decodeString(str, 46021)).intern());
        }
        if (instance == null) {
            instance = new PlusFactory();
        }

        return instance;
    }

    /**
     * <p>Returns a PlusSL0 based Card instance </p>
     *
     * @param customModules the Custom Module instance
     * @return the PlusSL0 Interface instance
     */
    public IPlusSL0 getPlusSL0(CustomModules customModules) {
        if (customModules == null) {
            return null;
        }
        if (!LicenseManager.isPlusAllowed()) {
            String str = "";
            throw new NxpNfcLibException(new String(decodeString(str, 25841)).intern());
        }
        return new PlusSL0Card(customModules);
    }

    /**
     * <p>Returns a PlusEV1SL0 based Card instance </p>
     *
     * @param customModules the Custom Module instance
     * @return the PlusEV1SL0 Interface instance
     */
    public IPlusEV1SL0 getPlusEV1SL0(CustomModules customModules) {
        if (customModules == null) {
            return null;
        }
        if (!LicenseManager.isPlusAllowed()) {
            String str = "";
            throw new NxpNfcLibException(new String(decodeString(str, 25841)).intern());
        }
        return new PlusBaseSL0Card(customModules);
    }

    /**
     * <p>Returns a PlusEV1SL3 based Card instance </p>
     *
     * @param customModules the Custom Module instance
     * @return the PlusEV1SL3 Interface instance
     */
    public IPlusEV1SL3 getPlusEV1SL3(CustomModules customModules) {
        if (null == customModules) {
            return null;
        }
        if (!LicenseManager.isPlusAllowed()) {
            String str = "";
            throw new NxpNfcLibException(new String(decodeString(str, 25841)).intern());
        }
        return new PlusEV1SL3Card(customModules);
    }

    public IPlusSL3 getPlusSL3(CustomModules customModules) {
        if (null == customModules) {
            return null;
        }
        if (!LicenseManager.isPlusAllowed()) {
            String str = "";
            throw new NxpNfcLibException(new String(decodeString(str, 20857)).intern());
        }
        if (LicenseManager.isAdvanced()) {
            return new PlusSL3Card(customModules);
        }
        return null;
    }

    /**
     * <p>Returns a PlusEV1SL1 based Card instance </p>
     *
     * @param customModules the Custom Module instance
     * @return the PlusEV1SL1 Interface instance
     */
    public IPlusEV1SL1 getPlusEV1SL1(CustomModules customModules) {
        if (customModules == null) {
            return null;
        }
        if (!LicenseManager.isPlusAllowed()) {
            String str = "";
            throw new NxpNfcLibException(new String(decodeString(str, 25841)).intern());
        }
        return new PlusEv1Card(customModules);
    }

    /**
     * <p>Returns a PlusEV2SL1 based Card instance </p>
     *
     * @param customModules the Custom Module instance
     * @return the PlusEV2SL1 Interface instance
     */
    public IPlusEV2SL1 getPlusEV2SL1(CustomModules customModules) {
        if (customModules == null) {
            return null;
        }
        if (!LicenseManager.isPlusAllowed()) {
            String str = "";
            throw new NxpNfcLibException(new String(decodeString(str, 25841)).intern());
        }
        return new PlusEV2Card(customModules);
    }

    /**
     * <p>Returns a PlusEV2SL0 based Card instance </p>
     *
     * @param customModules the Custom Module instance
     * @return the PlusEV2SL0 Interface instance
     */
    public IPlusEV2SL0 getPlusEV2SL0(CustomModules customModules) {
        if (customModules == null) {
            return null;
        }
        if (!LicenseManager.isPlusAllowed()) {
            String str = "";
            throw new NxpNfcLibException(new String(decodeString(str, 25841)).intern());
        }
        return new PlusEV2SL0Card(customModules);
    }

    /**
     * <p>Returns a PlusEV2SL3 based Card instance </p>
     *
     * @param customModules the Custom Module instance
     * @return the PlusEV2SL3 Interface instance
     */
    public IPlusEV2SL3 getPlusEV2SL3(CustomModules customModules) {
        if (customModules == null) {
            return null;
        }
        if (!LicenseManager.isPlusAllowed()) {
            String str = "";
            throw new NxpNfcLibException(new String(decodeString(str, 25841)).intern());
        }
        return new PlusEV2SL3Card(customModules);
    }

    /**
     * <p>Determines whether the given card is Plus SL0.</p>
     * <p>It sends the 0xAA command; a one-byte response other than 0x0B means SL0.</p>
     *
     * @param customModules the CustomModules instance
     * @return true, A Plus SL0 card, else false
     */
    public boolean isCardPlusSL0(CustomModules customModules) {
        try {
            byte[] result = customModules.getTransceive().apduExchange(new byte[]{(byte) 0xAA});
            if ((result.length != 1) || (Arrays.equals(result, new byte[]{(byte) 0x0B}))) {
                return false;
            }
        } catch (IllegalArgumentException exp) {
            String str = exp.getMessage();
            String subStr = "";
            if (str.contains(new String((decodeString(subStr, 60383))).intern())) {
                String message = "";
                throw new NotSupportedException(new String(decodeString(message, 60859)).intern());
            }
            return false;
        }
        return true;
    }

    /**
     * <p>Determines whether the given card is Plus SL3.</p>
     * <p>It sends the 0xAA command; a one-byte response of 0x0B means SL3.</p>
     *
     * @param customModules the CustomModules instance
     * @return true, A Plus SL3 card, else false
     */
    public boolean isCardPlusSL3(CustomModules customModules) {
        try {
            byte[] result = customModules.getTransceive().apduExchange(new byte[]{(byte) 0xAA});
            if ((result.length == 1) && (Arrays.equals(result, new byte[]{(byte) 0x0B}))) {
                return true;
            }
        } catch (IllegalArgumentException exp) {
            String str = exp.getMessage();
            String subStr = "";
            if (str.contains(new String((decodeString(subStr, 60383))).intern())) {
                String message = "";
                throw new NotSupportedException(new String(decodeString(message, 60859)).intern());
            }
        }
        return false;
    }

    /**
     * <p>Determines whether the given card is Plus EV1 SL0.</p>
     *
     * @param customModules the CustomModules instance
     * @return true, A Plus SL0 card, else false
     */
    public boolean isCardPlusEV1SL0(CustomModules customModules) {
        return isCardPlusEV1(customModules) && isCardPlusSL0(customModules);
    }

    /**
     * <p>Determines whether the given card is Plus EV1 SL3.</p>
     *
     * @param customModules the CustomModules instance
     * @return true, A PlusEV1SL3 card, else false
     */
    public boolean isCardPlusEV1SL3(CustomModules customModules) {
        return isCardPlusEV1(customModules) && isCardPlusSL3(customModules);
    }

    /**
     * <p>Determines whether the card is Plus EV1</p>
     *
     * @param customModules the CustomModules instance
     * @return true, A Plus EV1 card, else false
     */
    public boolean isCardPlusEV1(CustomModules customModules) {
        PlusEV1SL3Card plusEV1SL3Card = new PlusEV1SL3Card(customModules);
        byte[] version;
        try {
            version = plusEV1SL3Card.getVersion();
            if ((version != null)
                    && ((version.length == 28) || (version.length == 27))
                    && (version[0] == 0x04) && (version[1] == 0x02)
                    && ((version[3] == 0x11) || (version[4] == 0x2A))) {
                return true;
            }
        } catch (NxpNfcLibException e) {
            customModules.getLogger().log(ILogger.LogLevel.DEBUG,
                    new String(decodeString("", 59951)).intern()
                    , new String(decodeString("", 64513)).intern());
        } catch (IllegalArgumentException exp) {
            String str = exp.getMessage();
            String subStr = "";
            if (str.contains(new String((decodeString(subStr, 60383))).intern())) {
                String lastStr = "";
                throw new NotSupportedException(new String(decodeString(lastStr, 60858)).intern());
            }
        }

        return false;

    }

    /**
     * <p>Retrieves the version information.</p>
     *
     * @param customModules the CustomModules instance
     * @return version information in byte array
     */
    public byte[] getVersion(CustomModules customModules) {
        PlusEV1SL3Card plusEV1SL3Card = new PlusEV1SL3Card(customModules);
        byte[] version = plusEV1SL3Card.getVersion();

        return version;
    }

    /**
     * <p>Determines whether the version is for Plus EV1</p>
     * <p>It does the detection using GetVersion cmd response.</p>
     *
     * @param version byte[] GetVersion cmd response.
     * @return true, A Plus EV1 card, else false
     */
    public boolean isCardPlusEV1(byte[] version) {
        return ((version != null)
                && (version.length == 28) /*Plus EV1*/
                && (version[0] == 0x04) /*Vendor id*/
                && (version[1] == 0x02) /*HW Type*/
                && (version[3] == 0x11));
    }

    /**
     * <p>Determines whether the version is for Plus EV2</p>
     * <p>It does the detection using GetVersion cmd response.</p>
     *
     * @param version byte[] GetVersion cmd response.
     * @return true, A Plus EV2 card, else false
     */
    public boolean isCardPlusEV2(byte[] version) {
        return ((version != null)
                && (version.length >= 4) /*Plus EV2*/
                && (version[0] == 0x04) /*Vendor id*/
                && (version[1] == (byte) 0x02 || version[1] == (byte)0x82) /*HW Type*/
                && (version[2] == 0x01 || version[2] == 0x02)
                && (version[3] == 0x22 || version[3] == 0x42));
    }

    static void initKeyMask() {
        keyMask = 4527439460260956442L;
    }

    private static long keyMask;
    private static final String placeholder = null;

    // Decodes an obfuscated string with the given key.
    private static char[] decodeString(String str, int key) {
        final char[] chars = str.toCharArray();
        final StateHolder stateHolder = new StateHolder();
        stateHolder.key = key;
        final long[] array = new long[chars.length];
        for (stateHolder.index = 0; stateHolder.index < chars.length; GPIO2Configuration.advanceIndex(stateHolder, stateHolder)) {
            array[stateHolder.index] = (NTag210.CardDetails.decodeChar(chars[stateHolder.index], stateHolder, stateHolder) ^ PlusFactory.keyMask ^ 0xCD3ADFD7427A02C8L);
        }
        final char[] finalChars = new char[chars.length];
        for (stateHolder.index = 0; stateHolder.index < chars.length; GPIO2Configuration.advanceIndex(stateHolder, stateHolder)) {
            finalChars[stateHolder.index] = (char) array[stateHolder.index];
        }
        return finalChars;
    }
}
