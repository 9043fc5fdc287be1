package com.ralvelor.nfclib.ntag;

import com.cipher.core.FeistelState;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.desfire.DESFireFactory;
import com.ralvelor.nfclib.desfire.EV3PICCKeySettings;
import com.ralvelor.nfclib.desfire.SigmaIAuthResponse;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.license.LicenseManager;

import java.util.Arrays;

/**
 * NTag Factory class
 * 
 * This is the Factory class for NTag card.
 *
 */
public class NTagFactory {

    /**
     * Overwritten by every getNTagType call and every isTag check, so it holds only the type found
     * by the most recent card read.
     */
    private CardType cardType = null;
    private static NTagFactory instance = null;
    private static final String TAG = null;
    /**
     * Holds eighteen masked entries: sixteen round keys plus two applied after the rounds in
     * decodeString. They are unmasked on every decode.
     */
    private static int[] keyTable;

    static {
        // Must run before any decodeString call, because getInstance and getNTagType both decode
        // strings through keyTable.
        initKeyTable();
        instance = null;
    }

    /**
     * Instantiates a new NTag factory.
     */
    private NTagFactory() {
        // Singleton; use getInstance().
    }

    /**
     * Method to return the singleton instance of NTagFactory.
     *
     * @return instance of this class
     */
    public static synchronized NTagFactory getInstance() {

        // The licence is checked on every call, not only the first, so an invalid licence throws
        // even after the singleton exists.
        if (!LicenseManager.isLicenseValid()) {
            Object[] result = new Object[1];
            decodeString(new int[]{-962048989, -1229244443, 2107741421, -461454278, 1434248197, -579589153,
                    2008949659, -461780822, 908821065, -2046894725, 900910555, -1448157582, 1672472160, 1953750748,
                    -975810249, -1847923938, 1819720464, -1636930816, 721893356, 171750263, 61916215, 54356264,
                    1453266835, 1539274132, 1973526943, 209230212, -1851568730, 1248479192, -1706949558, 733592736,
                    -319864965, -1739400653, -1595084323, 144945328, 932262937, -2074277181}, 71, result);
            // The message is 71 chars cut from 36 ints, which decode to 72 chars.
            throw new NxpNfcLibException(((String) result[0]).intern());
        }

        // Lazy creation is guarded by the synchronized method, so only one instance is built.
        if (null == instance) {
            instance = new NTagFactory();
        }
        return instance;
    }

    /**
     * Read the UID and version bytes from the card and
     * identify the NTag card from them.
     *
     * @param customModules
     *            custom modules
     * @return instance of  cardtype
     */
    public CardType getNTagType(CustomModules customModules) {
        // Reset first so a failed read leaves the field at UnknownCard rather than the previous
        // card's type.
        cardType = CardType.UnknownCard;
        byte[] uidAndVersion;
        try {
            // Only RuntimeException is caught. The returned bytes are compared whole against each
            // known pattern below.
            uidAndVersion = AbstractNTag.fetchVersion(customModules);
            Object[] result = new Object[1];
            decodeString(new int[]{-39290021, 1594005296, -1405968860, 1038001209, -2011951307, -1071642043}, 11, result);
            customModules.getLogger().log(ILogger.LogLevel.DEBUG, ((String) result[0]).intern(), CustomModules.getUtility().dumpBytes(uidAndVersion));
        }
        catch (RuntimeException e) {
            Object[] result = new Object[1];
            decodeString(new int[]{-39290021, 1594005296, -1405968860, 1038001209, -2011951307, -1071642043}, 11, result);
            customModules.getLogger().log(ILogger.LogLevel.ERROR, ((String) result[0]).intern(), e.getMessage());
            // A failed read is reported as UnknownCard rather than thrown.
            return CardType.UnknownCard;
        }
        /**
         * Check if it is NTag210 card or not.
         */
        if (Arrays.equals(uidAndVersion,NTag210.getExpectedVersion())) {
            cardType = CardType.NTag210;
        }
        /**
         * Check if it is NTag212 card or not.
         */
        else if (Arrays.equals(uidAndVersion, NTag212Card.getExpectedVersion())) {
            cardType = CardType.NTag212;
        }
        /**
         * Check if it is NTag213 card or not.
         */
        else if (Arrays.equals(uidAndVersion, NTag213215216.getNtag213Info())) {
            cardType = CardType.NTag213;
        }
        /**
         * Check if it is NTag215 card or not.
         */
        else if (Arrays.equals(uidAndVersion, NTag213215216.getNtag215Info())) {
            cardType = CardType.NTag215;
        }
        /**
         * Check if it is NTag216 card or not.
         */
        else if (Arrays.equals(uidAndVersion, NTag213215216.getNtag216Info())) {
            cardType = CardType.NTag216;
        }
        /**
         * Check if it is NTag213F card or not.
         */
        else if (Arrays.equals(uidAndVersion, NTag213215216.getNtag213FInfo())) {
            cardType = CardType.NTag213F;
        }
        /**
         * Check if it is NTag216F card or not.
         */
        else if (Arrays.equals(uidAndVersion, NTag213215216.getNtag216FInfo())) {
            cardType = CardType.NTag216F;
        }
        /**
         * Check if it is NTag216F card (second version pattern) or not.
         */
        else if (Arrays.equals(uidAndVersion, NTag213215216.getReserveInfo())) {
            // NTag216F has two accepted version patterns, and both map to the same type.
            cardType = CardType.NTag216F;
        }
        /**
         * Check if it is NTagI2C 1K card or not.
         */
        else if (Arrays.equals(uidAndVersion, NTagI2C.getI2C1KVersion())) {
            cardType = CardType.NTagI2C1K;

        }

        /**
         * Check if it is NTagI2C 1K card (second version pattern) or not.
         */
        else if (Arrays.equals(uidAndVersion, NTagI2C.getI2C1KAltVersion())) {
            // NTagI2C 1K likewise has two accepted patterns that map to one type.
            cardType = CardType.NTagI2C1K;

        }
        /**
         * Check if it is NTagI2C 2K card or not.
         */
        else if (Arrays.equals(uidAndVersion, NTagI2C.getI2C2KVersion())) {
            cardType = CardType.NTagI2C2K;

        }
        /**
         * Check if it is NTagI2CPlus 1K card or not.
         */
        else if (Arrays.equals(uidAndVersion, NTAGI2Cplus.getPlus1KVersion())) {
            cardType = CardType.NTagI2CPlus1K;

        }

        /**
         * Check if it is NTagI2CPlus 2K card or not.
         */
        else if (Arrays.equals(uidAndVersion, NTAGI2Cplus.getPlus2KVersion())) {
            cardType = CardType.NTagI2CPlus2K;
        } /**
         * Check if it is Ntag210U card or not, ignoring the last byte.
         *
         */
        else if( Arrays.equals(Arrays.copyOfRange(uidAndVersion, 0 , uidAndVersion.length -1 ), Arrays.copyOfRange( NTag210u.getFirstVersion() , 0, ( NTag210u.getFirstVersion().length - 1 )  ))){
            // Every byte except the last is compared, so any last byte is accepted. uidAndVersion
            // needs at least one byte here, or copyOfRange throws IllegalArgumentException, which
            // this method does not catch. These checks run after all the exact checks above, so an
            // exact match found earlier wins.
            cardType = CardType.NTag210u;

        }
        /**
         * Check if it is Ntag210U card or not, ignoring the last byte.
         *
         */
        else if( Arrays.equals(Arrays.copyOfRange(uidAndVersion, 0 , uidAndVersion.length -1 ), Arrays.copyOfRange( NTag210u.getSecondVersion() , 0, ( NTag210u.getSecondVersion().length - 1 )  ))){
            // This is the second of four NTag210u patterns, all mapped to one type.
            cardType = CardType.NTag210u;


        }
        /**
         * Check if it is Ntag210U card or not, ignoring the last byte.
         *
         */
        else if( Arrays.equals(Arrays.copyOfRange(uidAndVersion, 0 , uidAndVersion.length -1 ), Arrays.copyOfRange( NTag210u.getThirdVersion() , 0, ( NTag210u.getThirdVersion().length - 1 )  )))
        {

            cardType = CardType.NTag210u;
        }
        /**
         * Check if it is Ntag210U card or not, ignoring the last byte.
         *
         */
        else if( Arrays.equals(Arrays.copyOfRange(uidAndVersion, 0 , uidAndVersion.length -1 ), Arrays.copyOfRange( NTag210u.getFourthVersion() , 0, ( NTag210u.getFourthVersion().length - 1 )  ))){
            cardType = CardType.NTag210u;


        }
        /**
         * Check if it is NTag213 TagTamper card or not.
         */
        else if (Arrays.equals(uidAndVersion, NTag213Tamper.getExpectedVersion())) {
            // This runs after the partial NTag210u checks. A pattern that differs from an NTag210u
            // pattern only in its last byte resolves to NTag210u.
            cardType = CardType.NTag213TagTamper;
        } /**
         * Check if it is NTAG223DNA card or not.
         */
        else if (!!Arrays.equals(uidAndVersion, NTAG223DNA.getExpectedVersion())) {
            cardType = CardType.NTAG223DNA;
        }

        /**
         * Check if it is NTAG224DNA card or not.
         */
        else if (Arrays.equals(uidAndVersion, NTAG224DNA.getExpectedVersion())) {
            cardType = CardType.NTAG224DNA;
        }
        /**
         * Check if it is NTAG223DNAStatusDetect card or not.
         */
        else if (Arrays.equals(uidAndVersion, NTAG223DNAStatusDetect.getExpectedVersion())) {
            cardType = CardType.NTAG223DNAStatusDetect;
        }
        /**
         * Check if it is NTAG224DNAStatusDetect card or not.
         */
        else if (Arrays.equals(uidAndVersion, NTAG224DNAStatusDetect.getExpectedVersion())) {
            cardType = CardType.NTAG224DNAStatusDetect;
        }

        // Any pattern not listed above returns UnknownCard.
        return cardType;
    }

    /**
     * Decodes an obfuscated string stored as packed int pairs, using a
     * 16-round Feistel cipher keyed by the key table.
     */
    private static void decodeString(int[] encoded, int length, Object[] result) {
        // Each pair of ints forms one 64-bit block holding four 16-bit chars, high half first.
        // encoded.length must be even, since index + 1 is read, and length must not exceed
        // encoded.length * 2. Example: 6 ints give 12 chars, and length 11 keeps the first 11.
        FeistelState state = new FeistelState();
        char[] block = new char[4];
        char[] chars = new char[encoded.length * 2];
        // keys is used only for its length. The round keys are copied from the separately unmasked
        // source below.
        int[] keys = NTagFactory.keyTable;
        if (keys != null) {
            int count = keys.length;
            int[] unmasked = new int[count];
            for (int i = 0; i < count; i++) {
                unmasked[i] = NTag203x.CardDetails.unmaskKey(keys[i]);
            }
            keys = unmasked;
        }
        int keyCount = keys.length;
        int[] roundKeys = new int[keyCount];
        int[] source = NTagFactory.keyTable;
        if (source != null) {
            int count = source.length;
            int[] unmasked = new int[count];
            for (int i = 0; i < count; i++) {
                unmasked[i] = NTag203x.CardDetails.unmaskKey(source[i]);
            }
            source = unmasked;
        }
        // The copy lets swapKeyOrder reorder a local array and leave keyTable untouched.
        System.arraycopy(source, 0, roundKeys, 0, keyCount);
        state.index = 0;
        while (state.index < encoded.length) {
            // The cast to char keeps the low 16 bits, so sign extension from >> has no effect.
            block[0] = (char) (encoded[state.index] >> 16);
            block[1] = (char) encoded[state.index];
            block[2] = (char) (encoded[state.index + 1] >> 16);
            block[3] = (char) encoded[state.index + 1];
            // This rebuilds the original int. Example: 0x12345678 splits into 0x1234 and 0x5678,
            // and 0x1234 << 16 plus 0x5678 gives back 0x12345678.
            state.left = (block[0] << 16) + block[1];
            state.right = (block[2] << 16) + block[3];
            // Called once before and once after each block. Keep the two calls paired.
            FeistelState.swapKeyOrder(roundKeys);
            // The sixteen rounds use roundKeys[0] to roundKeys[15]. Entries 16 and 17 are applied
            // after the loop.
            for (int round = 0; round < 16; round++) {
                state.left ^= roundKeys[round];
                int mixed = SigmaIAuthResponse.mixRound(state, FeistelState.roundFunction(state.left), state, state);
                state.left = state.right;
                state.right = mixed;
            }
            // This swap undoes the exchange made by the last round before the final two keys are
            // applied.
            int left = state.left;
            state.left = state.right;
            state.right = left;
            state.right ^= roundKeys[16];
            state.left ^= roundKeys[17];
            // After the char cast, >>> and >> give the same 16 bits.
            block[0] = (char) (state.left >>> 16);
            block[1] = (char) state.left;
            block[2] = (char) (state.right >>> 16);
            block[3] = (char) state.right;
            FeistelState.swapKeyOrder(roundKeys);
            // Each block fills four chars starting at index * 2. These positions line up with the
            // input only if index moves by two ints per block.
            chars[state.index * 2] = block[0];
            chars[state.index * 2 + 1] = block[1];
            chars[state.index * 2 + 2] = block[2];
            chars[state.index * 2 + 3] = block[3];
            EV3PICCKeySettings.advanceBlock(state, state);
        }
        // Drops the chars past length that the final block produced.
        result[0] = new String(chars, 0, length);
    }

    /**
     * Get the NTAG203x card instance.
     *
     * @param customModules
     *            cms modules
     * @return the NTAG203x card instance
     */
    public INTag203x getNTAG203x(CustomModules customModules) {
        // A new object is built on every call without checking the card type. Use the matching
        // isTag method first when the card is unknown.
        return new NTag203x(customModules);
    }

    /**
     * Get the NTAG210 card instance.
     *
     * @param customModules
     *            cms modules
     * @return the NTAG210 card instance
     */
    public INTag210 getNTAG210(CustomModules customModules) {
        return new NTag210(customModules);
    }

    /**
     * Get the NTAG212 card instance.
     *
     * @param customModules
     *            cms modules
     * @return the NTAG212 card instance
     */
    public INTag212 getNTAG212(CustomModules customModules) {
        return new NTag212Card(customModules);
    }

    /**
     * Get the NTAG213 card instance.
     *
     * @param customModules
     *            cms modules
     * @return the NTAG213 card instance
     */
    public INTag213215216 getNTAG213(CustomModules customModules) {
        // NTag213, 215 and 216 share one class, and the CardType argument selects the variant.
        return new NTag213215216(customModules, CardType.NTag213);
    }

    /**
     * Get the NTAG215 card instance.
     *
     * @param customModules
     *            cms modules
     * @return the NTAG215 card instance
     */
    public INTag213215216 getNTAG215(CustomModules customModules) {
        return new NTag213215216(customModules, CardType.NTag215);
    }

    /**
     * Get the NTAG216 card instance.
     *
     * @param customModules
     *            cms modules
     * @return the NTAG216 card instance
     */
    public INTag213215216 getNTAG216(CustomModules customModules) {
        return new NTag213215216(customModules, CardType.NTag216);
    }

    /**
     * Get the NTAG213F card instance.
     *
     * @param customModules
     *            cms modules
     * @return the NTAG213F card instance
     */
    public INTag213F216F getNTAG213F(CustomModules customModules) {
        // NTag213F and 216F share one class, selected by CardType.
        return new NTag213F216F(customModules, CardType.NTag213F);
    }

    /**
     * Get the NTAG216F card instance.
     *
     * @param customModules
     *            cms modules
     * @return the NTAG216F card instance
     */
    public INTag213F216F getNTAG216F(CustomModules customModules) {
        return new NTag213F216F(customModules, CardType.NTag216F);
    }

    /**
     * Get the NTAGI2C 1K card instance.
     *
     * @param customModules
     *            cms modules
     * @return the NTAGI2C 1K card instance
     */
    public INTagI2C getNTAGI2C1K(CustomModules customModules) {
        // Both NTagI2C sizes share one class, selected by CardType.
        return new NTagI2C(customModules, CardType.NTagI2C1K);
    }

    /**
     * Get the NTAGI2C 2K card instance.
     *
     * @param customModules
     *            cms modules
     * @return the NTAGI2C 2K card instance
     */
    public INTagI2C getNTAGI2C2K(CustomModules customModules) {
        return new NTagI2C(customModules, CardType.NTagI2C2K);
    }

    /**
     * Get the NTAGI2CPlus 1K card instance.
     *
     * @param customModules
     *            cms modules
     * @return the NTAGI2CPlus 1K card instance
     */
    public INTAGI2Cplus getNTAGI2CPlus1K(CustomModules customModules) {
        // Both NTAGI2Cplus sizes share one class, selected by CardType.
        return new NTAGI2Cplus(customModules, CardType.NTagI2CPlus1K);
    }

    /**
     * Get the NTAGI2CPlus 2K card instance.
     *
     * @param customModules
     *            cms modules
     * @return the NTAGI2CPlus 2K card instance
     */
    public INTAGI2Cplus getNTAGI2CPlus2K(CustomModules customModules) {
        return new NTAGI2Cplus(customModules, CardType.NTagI2CPlus2K);
    }

    /**
     * Get the NTag210u card instance.
     *
     * @param customModules
     *            cms modules
     * @return the NTag210u card instance
     */
    public INTag210u getNTAG210u(CustomModules customModules) {
        return new NTag210u(customModules);
    }

    /**
     * Get the NTAG213TagTamper card instance.
     *
     * @param customModules
     *            cms modules
     * @return the NTAG213TagTamper card instance
     */
    public INTag213TagTamper getNTAG213TagTamper(CustomModules customModules) {
        return new NTag213Tamper(customModules);
    }

    /**
     * Get the NTAG223DNA card instance.
     *
     * @param customModules
     *            customModules
     * @return the NTAG223DNA card instance
     */
    public INTAG223DNA getNTAG223DNA(CustomModules customModules) {
        return new NTAG223DNA(customModules);
    }

    /**
     * Get the NTAG224DNA card instance.
     *
     * @param customModules
     *            customModules
     * @return the NTAG224DNA card instance
     */
    public INTAG224DNA getNTAG224DNA(CustomModules customModules) {
        return new NTAG224DNA(customModules);
    }

    /**
     * Get the NTAG223DNAStatusDetectcard instance.
     *
     * @param customModules
     *            the cms modules
     * @return the NTAG223DNAStatusDetectcard card instance
     */
    public INTAG223DNAStatusDetect getNTAG223DNAStatusDetect(CustomModules customModules) {
        return new NTAG223DNAStatusDetect(customModules);
    }

    /**
     * Get the NTAG224DNAStatusDetectcard instance.
     *
     * @param customModules
     *            the cms modules
     * @return the NTAG224DNAStatusDetectcard card instance
     */
    public INTAG224DNAStatusDetect getNTAG224DNAStatusDetect(CustomModules customModules) {
        return new NTAG224DNAStatusDetect(customModules);
    }

    /**
     * Check if the tag is a NTAG203x card.
     *
     * @param customModules
     *            cms modules
     * @return true, if the tag is a NTAG203x card. False, otherwise.
     */
    public boolean isTagNTAG203x(CustomModules customModules) {
        // Probes the card only when getNTagType matched no known pattern, so any recognised NTAG
        // returns false. The reader is closed before each probe and on every exit path.
        boolean isNTag = false;
        cardType = getNTagType(customModules);
        if (cardType == CardType.UnknownCard) {

            try {
                customModules.getTransceive().getReader().close();

                try {

                    // If the card accepts this command, the method returns false.
                    byte[] ntag203xCommand = CustomModules.getUtility().append((byte) 0x1a, (byte) 0x00);
                    customModules.getTransceive().apduExchange(ntag203xCommand);
                    return isNTag;
                }
                catch (NxpNfcLibException e) {
                    customModules.getTransceive().getReader().close();
                    byte[] response = null;
                    try {
                        // A reply of at least two bytes to this command marks the card as
                        // NTAG203x. A null or shorter reply leaves the result false.
                        byte[] readCommand = CustomModules.getUtility().append((byte) 0x30, (byte) 0x20);
                        response = customModules.getTransceive().apduExchange(readCommand);
                    }
                    catch (NxpNfcLibException nex) {
                        Object[] result = new Object[1];
                        decodeString(new int[]{-39290021, 1594005296, -1405968860, 1038001209, -2011951307, -1071642043}, 11, result);
                        customModules.getLogger().log(ILogger.LogLevel.DEBUG, ((String) result[0]).intern(), e.getMessage());
                    }
                    if ((response == null) || (response.length < 2)) {
                        // Send Card Release
                        customModules.getTransceive().getReader().close();
                    }
                    else {
                        isNTag = true;
                        // Send Card Release
                        customModules.getTransceive().getReader().close();
                    }
                }
            }
            catch (RuntimeException e) {
                // Send Card Release
                customModules.getTransceive().getReader().close();
                // Any runtime failure during probing is logged and yields false.
                Object[] result = new Object[1];
                decodeString(new int[]{-39290021, 1594005296, -1405968860, 1038001209, -2011951307, -1071642043}, 11, result);
                customModules.getLogger().log(ILogger.LogLevel.DEBUG, ((String) result[0]).intern(), e.getMessage());
            }
        }
        return isNTag;
    }

    /**
     * Checks if is tag ntag210.
     *
     * @param customModules
     *            the modules
     * @return true, if is  ntag210 card
     */
    public boolean isTagNTAG210(CustomModules customModules) {
        boolean isNTag = false;
        // The card is read again on every call, and no result is kept between checks. The same
        // holds for each isTag method below.
        cardType = getNTagType(customModules);
        if (cardType == CardType.NTag210) {
            isNTag = true;
        }
        return isNTag;
    }


    /**
     * Checks if is tag ntag210U.
     *
     * @param customModules
     *            the modules
     * @return true, if is  ntag210U card
     */
    public boolean isTagNTAG210u(CustomModules customModules) {
        boolean isNTag = false;
        cardType = getNTagType(customModules);
        if (cardType == CardType.NTag210u) {
            isNTag = true;
        }
        return isNTag;
    }

    /**
     * Checks if is tag ntag212.
     *
     * @param customModules
     *            the modules
     * @return true, if is  ntag212 card
     */
    public boolean isTagNTAG212(CustomModules customModules) {
        boolean isNTag = false;
        cardType = getNTagType(customModules);
        if (cardType == CardType.NTag212) {
            isNTag = true;
        }
        return isNTag;
    }

    /**
     * Checks if is tag ntag213.
     *
     * @param customModules
     *            the modules
     * @return true, if is  ntag213 card
     */
    public boolean isTagNTAG213(CustomModules customModules) {
        boolean isNTag = false;
        cardType = getNTagType(customModules);
        if (cardType == CardType.NTag213) {
            isNTag = true;
        }
        return isNTag;
    }

    /**
     * Checks if is tag ntag215.
     *
     * @param customModules
     *            the modules
     * @return true, if is  ntag215 card
     */
    public boolean isTagNTAG215(CustomModules customModules) {
        boolean isNTag = false;
        cardType = getNTagType(customModules);
        if (cardType == CardType.NTag215) {
            isNTag = true;
        }
        return isNTag;

    }

    /**
     * Checks if is tag ntag216.
     *
     * @param customModules
     *            the modules
     * @return true, if is  ntag216 card
     */
    public boolean isTagNTAG216(CustomModules customModules) {
        boolean isNTag = false;
        cardType = getNTagType(customModules);
        if (cardType == CardType.NTag216) {
            isNTag = true;
        }
        return isNTag;
    }

    /**
     * Checks if is tag ntag213f.
     *
     * @param customModules
     *            the modules
     * @return true, if is  ntag213f card
     */
    public boolean isTagNTAG213F(CustomModules customModules) {
        boolean isNTag = false;
        cardType = getNTagType(customModules);
        if (cardType == CardType.NTag213F) {
            isNTag = true;
        }
        return isNTag;
    }

    /**
     * Checks if is tag ntag216f.
     *
     * @param customModules
     *            the modules
     * @return true, if is  ntag216f card
     */
    public boolean isTagNTAG216F(CustomModules customModules) {
        boolean isNTag = false;
        cardType = getNTagType(customModules);
        if (cardType == CardType.NTag216F) {
            isNTag = true;
        }
        return isNTag;
    }

    /**
     * Checks if is tag ntagi2c 1K.
     *
     * @param customModules
     *            the modules
     * @return true, if is  ntagi2c 1K card
     */
    public boolean isTagNTAGI2C1K(CustomModules customModules) {
        boolean isNTag = false;
        cardType = getNTagType(customModules);
        if (cardType == CardType.NTagI2C1K) {
            isNTag = true;
        }
        return isNTag;
    }

    /**
     * Checks if is tag ntagi2c 2K.
     *
     * @param customModules
     *            the modules
     * @return true, if is  ntagi2c 2K card
     */
    public boolean isTagNTAGI2C2K(CustomModules customModules) {
        boolean isNTag = false;
        cardType = getNTagType(customModules);
        if (cardType == CardType.NTagI2C2K) {
            isNTag = true;
        }
        return isNTag;
    }

    /**
     * Checks if is tag ntagi2c plus 1K.
     *
     * @param customModules
     *            the modules
     * @return true, if is  ntagi2c plus 1K card
     */
    public boolean isTagNTAGI2CPlus1K(CustomModules customModules) {
        boolean isNTag = false;
        cardType = getNTagType(customModules);
        if (cardType == CardType.NTagI2CPlus1K) {
            isNTag = true;
        }
        return isNTag;
    }

    /**
     * Checks if is tag ntagi2c plus 2K.
     *
     * @param customModules
     *            the modules
     * @return true, if is  ntagi2c plus 2K card
     */
    public boolean isTagNTAGI2CPlus2K(CustomModules customModules) {
        boolean isNTag = false;
        cardType = getNTagType(customModules);
        if (cardType == CardType.NTagI2CPlus2K) {
            isNTag = true;
        }
        return isNTag;
    }

    /**
     * Checks if is tag ntag213 Tag tamper.
     *
     * @param customModules
     *            the modules
     * @return true, if is  ntag213 Tag tamper card
     */
    public boolean isTagNTAG213TagTamper(CustomModules customModules) {
        boolean isNTag = false;
        cardType = getNTagType(customModules);
        if (cardType == CardType.NTag213TagTamper) {
            isNTag = true;
        }
        return isNTag;
    }

    /**
     * Checks if is tag ntag413 DNA.
     *
     * @param customModules
     *            the modules
     * @return true, if is  ntag413 DNA card
     */
    public boolean isTagNTAG413DNA(CustomModules customModules) {
        // This type is not part of getNTagType. It is detected through DESFireFactory and leaves
        // cardType unchanged.
        return DESFireFactory.getInstance().isCardNTag413DNA(customModules);
    }


    /**
     * Checks if is tag ntag223DNA.
     *
     * @param customModules
     *            the modules
     * @return true, if is  ntag223dna card
     */
    public boolean isTagNTAG223DNA(CustomModules customModules) {
        boolean isNTag = false;
        cardType = getNTagType(customModules);
        if (cardType == CardType.NTAG223DNA) {
            isNTag = true;
        }
        return isNTag;
    }

    /**
     * Checks if is tag NTAG223DNAStatusDetect.
     *
     * @param customModules
     *            the modules
     * @return true, if is  NTAG223DNAStatusDetect card
     */
    public boolean isTagNTAG223DNAStatusDetect(CustomModules customModules) {
        boolean isNTag = false;
        cardType = getNTagType(customModules);
        if (cardType == CardType.NTAG223DNAStatusDetect) {
            isNTag = true;
        }
        return isNTag;
    }

    /**
     * Checks if is tag NTAG224DNA.
     *
     * @param customModules
     *            the modules
     * @return true, if is  NTAG224DNA card
     */
    public boolean isTagNTAG224DNA(CustomModules customModules) {
        boolean isNTag = false;
        cardType = getNTagType(customModules);
        if (cardType == CardType.NTAG224DNA) {
            isNTag = true;
        }
        return isNTag;
    }

    /**
     * Checks if is tag NTAG224DNAStatusDetect.
     *
     * @param customModules
     *            the modules
     * @return true, if is  NTAG224DNAStatusDetect card
     */
    public boolean isTagNTAG224DNAStatusDetect(CustomModules customModules) {
    	boolean isNTag = false;
    	cardType = getNTagType(customModules);
    	if (cardType == CardType.NTAG224DNAStatusDetect) {
    		isNTag = true;
    	}
    	return isNTag;
    }

    static void initKeyTable() {
        // The values are masked and unmasked in decodeString on every call. The table must keep at
        // least 18 entries, because decodeString reads indexes 0 to 17.
        keyTable = new int[]{-1962535506, 1323480563, 1616812441, -130337263, 1806809537, -749011001, -1336003132, -2078995790, 1870735531, 733419766, 633844343, -12967936, -1351680012, 1570065079, 236004358, -21125745, 1201294229, -1376939602};
    }
}
