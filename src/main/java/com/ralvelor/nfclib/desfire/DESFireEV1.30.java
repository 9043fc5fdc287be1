/*
 * Runs ISO challenge-response authentication against a DESFire EV1 card and builds a session key
 * from it. isoGetChallenge sizes the key, IV and random buffers for the key type, draws two host
 * randoms and stores the card's challenge. isoExternalAuthenticate encrypts the first host random
 * joined with that challenge and sends it. isoInternalAuthenticate sends the second host random,
 * decrypts the card's reply, checks it and assembles the session key. The three calls must run in
 * that order, because each reads fields the one before it set.
 */
package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ICrypto;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IUtility;
import java.util.Arrays;

/**
 * Keeps the authentication state in instance fields with no synchronization, so the three steps of
 * one sequence share it through this instance.
 */
public class DESFireEV1 implements IDESFireEV1 {
    private static final byte[] obfuscatedStrings = null;
    private static int AndroidApduHandler;
    private static int apduExchange;
    /**
     * Card challenge returned by the GET CHALLENGE step; isoExternalAuthenticate appends it after
     * rndA1 before encrypting.
     */
    private byte[] isoGetChallengeResp;
    /**
     * Random length in bytes for the chosen key type: 8 for THREEDES and TWO_KEY_THREEDES, 16 for
     * THREE_KEY_THREEDES and AES128. The internal step expects twice this many bytes back.
     */
    private int rndLength;
    /**
     * Host random sent encrypted in the external step and later mixed into the session key.
     */
    private byte[] rndA1;
    /**
     * Host random sent unencrypted in the internal step; the card must return it in the second
     * half of its decrypted reply.
     */
    private byte[] rndA2;
    /**
     * Session key material: 24 bytes for the 3DES types and 16 for AES. It is filled only after
     * the internal step's check passes.
     */
    private byte[] sessionKeyBytes;
    final CustomModules modulesObj;
    final ICrypto mCrypto;
    IKeyData sessionKey;
    byte[] mIV;
    boolean mIsAuthenticated;
    final IUtility mUtility;
    /**
     * Starts at -1. When it is 0, both authenticate commands send P2 as 0 instead of a key
     * reference.
     */
    int mSelectedApplication = -1;

    @Override
    public void isoGetChallenge(KeyType keyType, IKeyData sessionKey) {
        // Shared static counters, updated as in the rest of the class.
        apduExchange = (AndroidApduHandler + 5) % 128;

        try {
            ParameterValidator.validateISOCommandSet(this.getCommandSet());
            ParameterValidator.validateKeyData(sessionKey);
            ParameterValidator.validateKeyType(keyType);
            // Clearing these first means a new sequence drops any earlier authenticated state,
            // even if it later fails.
            this.rndLength = 0;
            this.mIsAuthenticated = false;
            switch (keyType) {
                case THREEDES:
                case TWO_KEY_THREEDES: {
                    // The 8-byte randoms still get a 24-byte session key, because the key is later
                    // built as three 8-byte parts.
                    this.sessionKeyBytes = new byte[24];
                    this.rndLength = 8;
                    this.mIV = new byte[8];
                    break;
                }
                case THREE_KEY_THREEDES: {
                    this.sessionKeyBytes = new byte[24];
                    this.rndLength = 16;
                    this.mIV = new byte[8];
                    AndroidApduHandler = (apduExchange + 9) % 128;
                    break;
                }
                case AES128: {
                    this.sessionKeyBytes = new byte[16];
                    this.rndLength = 16;
                    this.mIV = new byte[16];
                    break;
                }
                // Any other key type is rejected before any random is drawn or any command is
                // sent.
                default: {
                    Object[] message = new Object[1];
                    decodeString(615, 24, (char) 40733, message);
                    throw new UsageException(((String) message[0]).intern());
                }
            }

            this.sessionKey = sessionKey;
            this.rndA1 = new byte[this.rndLength];
            this.rndA2 = new byte[this.rndLength];
            // These are two independent randoms: rndA1 is used in the external step and rndA2 in
            // the internal step.
            this.rndA1 = this.mCrypto.generateRandom(this.rndLength);
            this.rndA2 = this.mCrypto.generateRandom(this.rndLength);
            ILogger logger = this.modulesObj.getLogger();
            Object[] tag = new Object[1];
            decodeString(78, 10, (char) 36048, tag);
            String tagText = ((String) tag[0]).intern();
            Object[] message = new Object[1];
            decodeString(8673, 19, (char) 0, message);
            logger.log(ILogger.LogLevel.DEBUG, tagText, ((String) message[0]).intern());
            // 0x84 is the ISO 7816-4 GET CHALLENGE instruction. rndA1.length, 8 or 16, is passed
            // as the number of challenge bytes to request.
            DESFireCommand v0 = new DESFireCommand(((byte) -124), ((byte) 0), ((byte) 0), ((byte) this.rndA1.length), CommunicationType.Plain);
            DESFireResponse v1 = new DESFireResponse(CommunicationType.Plain, this.getCommandSet());
            this.transceive(v0, v1);
            v1.invalidResponse();
            this.isoGetChallengeResp = v1.getData();
        }
        catch(ArrayIndexOutOfBoundsException v0_1) {
            Object[] message = new Object[1];
            decodeString(1160, 19, (char) 0, message);
            throw new InvalidResponseLengthException(((String) message[0]).intern());
        }
    }

    @Override
    public void isoExternalAuthenticate(int keyNo, KeyType keyType) {
        try {
            ParameterValidator.validateISOCommandSet(this.getCommandSet());
            ParameterValidator.validateCardKeyNumber(keyNo);
            ParameterValidator.validateKeyType(keyType);
            // Relies on rndA1 and the challenge stored by isoGetChallenge. For AES128 with a
            // 16-byte challenge, the plaintext is 16 + 16 = 32 bytes.
            byte[] response = this.isoGetChallengeResp;
            byte[] dataToEnc = this.mUtility.concat(this.rndA1, response);
            byte[] encData = null;
            // A key type outside these cases leaves encData null, and the null check below then
            // skips sending the command.
            switch (keyType) {
                case THREEDES:
                case TWO_KEY_THREEDES:
                case THREE_KEY_THREEDES: {
                    encData = this.tripleDes(dataToEnc, DESFireConstants.CipherMode.ENCRYPT);
                    break;
                }
                case AES128: {
                    encData = this.aes(dataToEnc, DESFireConstants.CipherMode.ENCRYPT);
                    break;
                }
            }

            ILogger logger = this.modulesObj.getLogger();
            Object[] tag = new Object[1];
            decodeString(78, 10, (char) 36048, tag);
            String tagText = ((String) tag[0]).intern();
            Object[] message = new Object[1];
            decodeString(8692, 27, (char) 22266, message);
            logger.log(ILogger.LogLevel.DEBUG, tagText, ((String) message[0]).intern());
            if(encData != null) {
                // P2 is the key reference: 0 when mSelectedApplication is 0, otherwise 0x80 |
                // (keyNo & 15). So keyNo 3 gives 0x83, and keyNo 18 gives 0x82 because only the
                // low four bits are kept.
                byte v2 = (byte)(this.mSelectedApplication == 0 ? 0 : ((byte)(keyNo & 15)) | 128);
                // 0x82 is the ISO 7816-4 EXTERNAL AUTHENTICATE instruction.
                DESFireCommand command = new DESFireCommand((byte) -126, ((byte) 0), v2, encData, CommunicationType.Plain);
                DESFireResponse v3 = new DESFireResponse(CommunicationType.Plain, this.getCommandSet());
                this.transceive(command, v3);
                v3.invalidResponse();
            }
        }
        catch(ArrayIndexOutOfBoundsException v0_1) {
            Object[] message = new Object[1];
            decodeString(1160, 19, (char) 0, message);
            throw new InvalidResponseLengthException(((String) message[0]).intern());
        }
    }

    @Override
    public void isoInternalAuthenticate(int keyNo, KeyType keyType) throws ClassNotFoundException {
        try {
            ParameterValidator.validateISOCommandSet(this.getCommandSet());
            ParameterValidator.validateCardKeyNumber(keyNo);
            ParameterValidator.validateKeyType(keyType);
            ILogger logger = this.modulesObj.getLogger();
            Object[] tag = new Object[1];
            decodeString(78, 10, (char) 36048, tag);
            String tagText = ((String) tag[0]).intern();
            Object[] message = new Object[1];
            decodeString(8719, 27, (char) 0, message);
            logger.log(ILogger.LogLevel.DEBUG, tagText, ((String) message[0]).intern());
            // Same P2 rule as in isoExternalAuthenticate.
            byte v0 = (byte)(this.mSelectedApplication == 0 ? 0 : ((byte)(keyNo & 15)) | 128);
            byte[] rndAContent = this.rndA2;
            // 0x88 is INTERNAL AUTHENTICATE. rndA2 is sent as-is, and twice rndLength bytes are
            // expected back: 16 for 8-byte randoms, 32 for 16-byte ones.
            DESFireCommand command = new DESFireCommand(((byte) -120), ((byte) 0), v0, rndAContent, (((byte) (this.rndLength * 2))), CommunicationType.Plain);
            DESFireResponse v3 = new DESFireResponse(CommunicationType.Plain, this.getCommandSet());
            this.transceive(command, v3);
            v3.invalidResponse();
            // Starting empty means a key type outside the switch makes copyOfRange below throw an
            // index error, which is then reported as a length failure.
            byte[] v0_3 = new byte[0];
            switch (keyType) {
                case THREEDES:
                case TWO_KEY_THREEDES:
                case THREE_KEY_THREEDES: {
                    v0_3 = this.tripleDes(v3.getData(), DESFireConstants.CipherMode.DECRYPT);
                    break;
                }
                case AES128: {
                    v0_3 = this.aes(v3.getData(), DESFireConstants.CipherMode.DECRYPT);
                    break;
                }
            }

            // Splits the decrypted reply at rndLength. The second half must echo rndA2, and the
            // first half, rndABack, feeds the session key. A reply shorter than rndLength makes
            // copyOfRange throw. A reply between rndLength and twice that is zero-padded, and the
            // comparison below then fails.
            byte[] rndBBack = Arrays.copyOfRange(v0_3, this.rndLength, this.rndLength << 1);
            byte[] rndABack = Arrays.copyOfRange(v0_3, 0, this.rndLength);
            // On a mismatch the method throws before any session state changes, so
            // mIsAuthenticated stays false as cleared by isoGetChallenge.
            if(!Arrays.equals(rndBBack, this.rndA2)) {
                ILogger failLogger = this.modulesObj.getLogger();
                Object[] failTag = new Object[1];
                decodeString(78, 10, (char) 36048, failTag);
                String failTagText = ((String) failTag[0]).intern();
                Object[] failMessage = new Object[1];
                decodeString(8746, 30, (char) 0, failMessage);
                failLogger.log(ILogger.LogLevel.DEBUG, failTagText, ((String) failMessage[0]).intern());
                Object[] errorMessage = new Object[1];
                decodeString(8776, 36, (char) 281, errorMessage);
                throw new com.ralvelor.nfclib.exceptions.SecurityException(((String) errorMessage[0]).intern());
            }

            switch (keyType) {
                // With 8-byte randoms this takes rndA1[0..3] and rndABack[0..3] twice, then copies
                // bytes 0-7 into 16-23. All three 8-byte parts come out equal.
                case THREEDES: {
                    System.arraycopy(this.rndA1, 0, this.sessionKeyBytes, 0, 4);
                    System.arraycopy(rndABack, 0, this.sessionKeyBytes, 4, 4);
                    System.arraycopy(this.rndA1, 0, this.sessionKeyBytes, 8, 4);
                    System.arraycopy(rndABack, 0, this.sessionKeyBytes, 12, 4);
                    System.arraycopy(Arrays.copyOfRange(this.sessionKeyBytes, 0, 8), 0, this.sessionKeyBytes, 16, 8);
                    this.setCurrentAuth(AuthType.ISO);
                    break;
                }
                // Bytes 8-15 use the second halves rndA1[4..7] and rndABack[4..7], and bytes 16-23
                // repeat bytes 0-7. This gives the part pattern K1, K2, K1.
                case TWO_KEY_THREEDES: {
                    System.arraycopy(this.rndA1, 0, this.sessionKeyBytes, 0, 4);
                    System.arraycopy(rndABack, 0, this.sessionKeyBytes, 4, 4);
                    System.arraycopy(this.rndA1, 4, this.sessionKeyBytes, 8, 4);
                    System.arraycopy(rndABack, 4, this.sessionKeyBytes, 12, 4);
                    System.arraycopy(Arrays.copyOfRange(this.sessionKeyBytes, 0, 8), 0, this.sessionKeyBytes, 16, 8);
                    this.setCurrentAuth(AuthType.ISO);
                    break;
                }
                // Takes four bytes at offsets 0, 6 and 12 from each 16-byte random, filling all 24
                // bytes with three different parts.
                case THREE_KEY_THREEDES: {
                    System.arraycopy(this.rndA1, 0, this.sessionKeyBytes, 0, 4);
                    System.arraycopy(rndABack, 0, this.sessionKeyBytes, 4, 4);
                    System.arraycopy(this.rndA1, 6, this.sessionKeyBytes, 8, 4);
                    System.arraycopy(rndABack, 6, this.sessionKeyBytes, 12, 4);
                    System.arraycopy(this.rndA1, 12, this.sessionKeyBytes, 16, 4);
                    System.arraycopy(rndABack, 12, this.sessionKeyBytes, 20, 4);
                    this.setCurrentAuth(AuthType.ISO);
                    break;
                }
                // Takes the first and last four bytes of each 16-byte random: rndA1[0..3],
                // rndABack[0..3], rndA1[12..15], rndABack[12..15]. Only this case records the AES
                // auth type.
                case AES128: {
                    System.arraycopy(this.rndA1, 0, this.sessionKeyBytes, 0, 4);
                    System.arraycopy(rndABack, 0, this.sessionKeyBytes, 4, 4);
                    System.arraycopy(this.rndA1, 12, this.sessionKeyBytes, 8, 4);
                    System.arraycopy(rndABack, 12, this.sessionKeyBytes, 12, 4);
                    this.setCurrentAuth(AuthType.AES);
                    break;
                }
            }

            // Set only after the echo check has passed and the key bytes are in place.
            this.mIsAuthenticated = true;
            // The derived key replaces the key passed to isoGetChallenge. AES material goes
            // through the CBC AES helper, and every 3DES variant goes through the ECB DES helper.
            if(keyType == KeyType.AES128) {
                this.sessionKey = this.getmCbcAESCryptogram().getKeyInfo(this.sessionKeyBytes);
            }
            else {
                this.sessionKey = this.getmECBdesCipher().getKeyInfo(this.sessionKeyBytes);
            }

            // The IV restarts at all zeros, 8 or 16 bytes as sized in isoGetChallenge, to go with
            // the new session key.
            Arrays.fill(this.mIV, ((byte) 0));
            ILogger keyLogger = this.modulesObj.getLogger();
            Object[] keyTag = new Object[1];
            decodeString(78, 10, (char) 36048, keyTag);
            String keyTagText = ((String) keyTag[0]).intern();
            Object[] keyMessage = new Object[1];
            decodeString(8812, 15, (char) 30532, keyMessage);
            keyLogger.log(ILogger.LogLevel.DEBUG, keyTagText, ((String) keyMessage[0]).intern());
            ILogger doneLogger = this.modulesObj.getLogger();
            Object[] doneTag = new Object[1];
            decodeString(78, 10, (char) 36048, doneTag);
            String doneTagText = ((String) doneTag[0]).intern();
            Object[] doneMessage = new Object[1];
            decodeString(8827, 31, (char) 0, doneMessage);
            doneLogger.log(ILogger.LogLevel.DEBUG, doneTagText, ((String) doneMessage[0]).intern());
        }
        catch(ArrayIndexOutOfBoundsException v0_7) {
            Object[] message = new Object[1];
            decodeString(1160, 19, (char) 0, message);
            throw new InvalidResponseLengthException(((String) message[0]).intern());
        }
    }
}
