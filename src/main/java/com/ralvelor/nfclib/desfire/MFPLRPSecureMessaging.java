/*
 * Applies LRP secure messaging to MIFARE Prime command and response APDUs, using the session
 * master key held in MFPSecureSessionData. For a command in Encrypted mode it pads and encrypts
 * the data. Then, for Encrypted and MAC modes, it appends an 8-byte truncated CMAC over INS,
 * command counter, transaction identifier, header and data. For a response it checks the status,
 * splits off and verifies the trailing 8-byte MAC over SW2, counter, transaction identifier and
 * data, and decrypts if the response mode is Encrypted. Encryption and decryption share
 * encryptionDecryptionCounter, which advances by the number of 16-byte blocks each operation
 * processes. The command counter is incremented only on the command side, so a response must be
 * deciphered after its command was enciphered for both sides to use the same counter value.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.ultralight.core.CharPermutation;
import com.ralvelor.nfclib.ultralight.core.StateHolder;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.ntag.NTag210;

import java.util.Arrays;

class MFPLRPSecureMessaging implements IMFPSecureMessagingType {
    /**
     * Source of the command counter, transaction identifier and LRP master key, and the owner of
     * the command counter that encipherCommunicationData increments.
     */
    private final MFPSecureSessionData mSecureSessionData;

    /**
     * Used here only for its block size and for padding; the cipher work itself is done by the
     * Lrp_LRICB and Lrp_CMAC objects.
     */
    private final ICryptoGram aesECBModeCryptoGram;

    /**
     * LRP block counter, starting at 0 or at the value given to
     * initializeEncryptionDecryptionCounterBy, and advanced by lrpOperation by the number of whole
     * 16-byte blocks it processes.
     */
    private int encryptionDecryptionCounter;

    private static final String TAG;
    private static final boolean enableAuthLogs = false;

    private final ILogger mLogger;
    private static int base64State;
    private static int decodeState;

    private static int encodeState = 1;
    private static int readerState;
    private static int stringDecodeStateB = 1;
    private static int stringDecodeStateA;
    /**
     * Key values read by decodeStringA and decodeStringB; initKeys sets them and must run before
     * either decoder is used.
     */
    private static long keyLongA;
    private static long keyLongB;

    static {
        readerState = 1;

        // Runs before TAG is decoded on the next lines, because decodeStringB reads keyLongB and
        // would otherwise see it as 0.
        initKeys();

        int tagSeed = -TextUtils.indexOf("", '0', 0);
        Object[] tagMsg = new Object[1];
        decodeStringB("", tagSeed, tagMsg);
        TAG = ((String) tagMsg[0]).intern();

        int localInt = base64State + 77;
        encodeState = localInt % 128;
    }

    /**
     * The logger comes from the DESFireLightContext singleton, so that context must exist before
     * this object is built; the block counter starts at 0.
     */
    MFPLRPSecureMessaging(MFPSecureSessionData secureSessionData, ICryptoGram aesECBModeCryptoGram) {
        this.mSecureSessionData = secureSessionData;
        this.aesECBModeCryptoGram = aesECBModeCryptoGram;
        this.mLogger = DESFireLightContext.getInstance().getLogger();
        this.encryptionDecryptionCounter = 0;
    }

    /**
     * Lets a caller resume the LRP block counter at a known value and returns this object so the
     * call can be chained after construction.
     */
    MFPLRPSecureMessaging initializeEncryptionDecryptionCounterBy(int encryptionDecryptionCounter) {
        int currentState = decodeState;
        int localInt = currentState + 49;
        readerState = localInt % 128;
        if (localInt % 2 == 0) {
            this.encryptionDecryptionCounter = encryptionDecryptionCounter;
            throw null;
        }
        this.encryptionDecryptionCounter = encryptionDecryptionCounter;
        currentState++;
        readerState = currentState % 128;
        if (currentState % 2 == 0) {
            throw null;
        }
        return this;
    }

    @Override
    public MIFAREPrimeAPDU encipherCommunicationData(MIFAREPrimeAPDU plainAPDU) {
        int entrySeed = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 21179;
        Object[] entryMsg = new Object[1];
        decodeStringA("", entrySeed, entryMsg);
        logDebug(((String) entryMsg[0]).intern());

        int sessionSeed = TextUtils.lastIndexOf("", '0', 0) + 50148;
        Object[] sessionMsg = new Object[1];
        decodeStringA("", sessionSeed, sessionMsg);
        logDebug(((String) sessionMsg[0]).intern() + mSecureSessionData);

        // A null command gets null back and leaves the command counter unchanged.
        if (plainAPDU == null) {
            int localInt2 = readerState + 91;
            decodeState = localInt2 % 128;
            Object noCmdMsg;
            if (localInt2 % 2 != 0) {
                View.resolveSizeAndState(0, 0, 1);
                Object[] decoded = new Object[1];
                decodeStringB("", 0, decoded);
                noCmdMsg = decoded[0];
            } else {
                int noCmdSeed = View.resolveSizeAndState(0, 0, 0) + 1;
                Object[] decoded = new Object[1];
                decodeStringB("", noCmdSeed, decoded);
                noCmdMsg = decoded[0];
            }
            logDebug(((String) noCmdMsg).intern());
            return null;
        }

        int counterSeed = 1 - (ViewConfiguration.getWindowTouchSlop() >> 8);
        Object[] counterMsg = new Object[1];
        decodeStringB("", counterSeed, counterMsg);
        String counterLine = ((String) counterMsg[0]).intern() + mSecureSessionData.getCommandCounter();
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int modeSeed = 1482 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
        Object[] modeMsg = new Object[1];
        decodeStringA("", modeSeed, modeMsg);
        logDebug(counterLine + ((String) modeMsg[0]).intern() + plainAPDU.getCommandCommunicationMode());

        // Encrypted and MAC both go on to the MAC step after the switch. Any other mode only
        // increments the command counter and returns the APDU unchanged.
        switch (plainAPDU.getCommandCommunicationMode()) {
            case Encrypted:
                // Encrypted mode with null command data skips encryption but still falls through
                // to the MAC step below.
                if (plainAPDU.getCommandData() != null) {
                    int plainSeed = -TextUtils.indexOf("", '0');
                    Object[] plainMsg = new Object[1];
                    decodeStringB("", plainSeed, plainMsg);
                    logDebug(((String) plainMsg[0]).intern()
                            + CustomModules.getUtility().byteToHexString(plainAPDU.getCommandData()));

                    int blockSize = aesECBModeCryptoGram.getBlockSize();
                    // A zero block size would make the modulo below divide by zero, so it is
                    // reported as an NxpNfcLibException instead.
                    if (blockSize != 0) {
                        byte[] paddedData;
                        // The last argument to addPadding differs by whether the data already
                        // fills whole blocks, so that, for example, 16 bytes with a 16-byte block
                        // size and 10 bytes are handled differently.
                        if (plainAPDU.getCommandData().length % blockSize == 0) {
                            int localInt22 = readerState + 13;
                            decodeState = localInt22 % 128;
                            paddedData = aesECBModeCryptoGram.addPadding(plainAPDU.getCommandData(), ICryptoGram.PaddingMethod.METHOD2, 1);
                        } else {
                            paddedData = aesECBModeCryptoGram.addPadding(plainAPDU.getCommandData(), ICryptoGram.PaddingMethod.METHOD2, 0);
                        }

                        float originLength = PointF.length(0.0F, 0.0F);
                        int paddedSeed = 1 - (originLength > 0.0F ? 1 : originLength == 0.0F ? 0 : -1);
                        Object[] paddedMsg = new Object[1];
                        decodeStringB("", paddedSeed, paddedMsg);
                        logDebug(((String) paddedMsg[0]).intern()
                                + CustomModules.getUtility().byteToHexString(paddedData));

                        // Encryption runs on the padded data, and it consumes one LRP block count
                        // per 16 padded bytes.
                        byte[] cipherData = lrpEncrypt(paddedData);

                        int cipherSeed = 149 - TextUtils.getCapsMode("", 0, 0);
                        Object[] cipherMsg = new Object[1];
                        decodeStringA("", cipherSeed, cipherMsg);
                        logDebug(((String) cipherMsg[0]).intern()
                                + CustomModules.getUtility().byteToHexString(cipherData));

                        // The ciphertext replaces the command data, so the MAC built after the
                        // switch covers the encrypted bytes, not the plain ones.
                        plainAPDU.setCommandData(cipherData);
                        break;
                    }
                    int blockSizeErrorSeed = 1 - KeyEvent.getDeadChar(0, 0);
                    Object[] blockSizeErrorMsg = new Object[1];
                    decodeStringB("", blockSizeErrorSeed, blockSizeErrorMsg);
                    throw new NxpNfcLibException(((String) blockSizeErrorMsg[0]).intern());
                }
                int noDataSeed = (android.os.Process.myPid() >> 22) + 26431;
                Object[] noDataMsg = new Object[1];
                decodeStringA("", noDataSeed, noDataMsg);
                logDebug(((String) noDataMsg[0]).intern());
                break;

            case MAC:
                break;

            default:
                mSecureSessionData.incrementCommandCounter();
                return plainAPDU;
        }

        int applyMacSeed = AndroidCharacter.getMirror('0') - 47;
        Object[] applyMacMsg = new Object[1];
        decodeStringB("", applyMacSeed, applyMacMsg);
        logDebug(((String) applyMacMsg[0]).intern());

        // MAC input is INS, the command counter as 2 bytes, the transaction identifier, the
        // command header and the command data, concatenated in that order.
        byte[] macData = CustomModules.getUtility().append(new byte[][]{
                new byte[]{plainAPDU.getIns()},
                CustomModules.getUtility().intToBytes(mSecureSessionData.getCommandCounter(), 2),
                mSecureSessionData.getTransactionIdentifier(),
                plainAPDU.getCommandHeader(),
                plainAPDU.getCommandData()});

        int macDataSeed = 18287 - (android.os.Process.myPid() >> 22);
        Object[] macDataMsg = new Object[1];
        decodeStringA("", macDataSeed, macDataMsg);
        logDebug(((String) macDataMsg[0]).intern()
                + CustomModules.getUtility().byteToHexString(macData));

        byte[] macValue = calculateTruncatedMAC(macData);

        int macValueSeed = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 1;
        Object[] macValueMsg = new Object[1];
        decodeStringB("", macValueSeed, macValueMsg);
        logDebug(((String) macValueMsg[0]).intern()
                + CustomModules.getUtility().byteToHexString(macValue));

        // The 8 MAC bytes go after the data; for example, 16 bytes of ciphertext become 24 bytes
        // sent.
        plainAPDU.setCommandData(CustomModules.getUtility().append(new byte[][]{plainAPDU.getCommandData(), macValue}));
        // The counter is incremented only after the MAC is built, so the MAC uses the old value
        // and the response MAC uses the new one.
        mSecureSessionData.incrementCommandCounter();
        return plainAPDU;
    }

    @Override
    public ResponseAPDU decipherCommunicationData(MIFAREPrimeAPDU cmdAPDU, ResponseAPDU rAPDU) {
        int entrySeed = 1 - (ViewConfiguration.getScrollBarSize() >> 8);
        Object[] entryMsg = new Object[1];
        decodeStringB("", entrySeed, entryMsg);
        logDebug(((String) entryMsg[0]).intern());

        int sessionSeed = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 50147;
        Object[] sessionMsg = new Object[1];
        decodeStringA("", sessionSeed, sessionMsg);
        logDebug(((String) sessionMsg[0]).intern() + mSecureSessionData);

        // If either APDU is null, the method skips all checks and falls through to return null.
        if ((cmdAPDU != null) && (rAPDU != null)) {
            // The response status bytes go to Error.checkForISO7816Error before any MAC work.
            verifyResponse(rAPDU.getResponseCode());

            int modeSeed = 4621 - (android.os.Process.myPid() >> 22);
            Object[] modeMsg = new Object[1];
            decodeStringA("", modeSeed, modeMsg);
            logDebug(((String) modeMsg[0]).intern() + cmdAPDU.getResponseCommunicationMode());

            // Encrypted and MAC responses both need a trailing MAC; any other mode returns the
            // response unchanged.
            switch (cmdAPDU.getResponseCommunicationMode()) {
                case Encrypted:
                case MAC:
                    if (rAPDU.getResponseData() != null) {
                        int localInt45 = decodeState + 87;
                        readerState = localInt45 % 128;
                        // Data shorter than 8 bytes, or null data, cannot carry a MAC and ends in
                        // the SecurityException after this block.
                        if (rAPDU.getResponseData().length >= 8) {
                            // The last 8 bytes are the received truncated MAC; for 24 bytes of
                            // data that is bytes 16 to 23.
                            byte[] readTrucMACData = Arrays.copyOfRange(rAPDU.getResponseData(),
                                    rAPDU.getResponseData().length - 8, rAPDU.getResponseData().length);

                            int receivedSeed = 49301 - AndroidCharacter.getMirror('0');
                            Object[] receivedMsg = new Object[1];
                            decodeStringA("", receivedSeed, receivedMsg);
                            logDebug(((String) receivedMsg[0]).intern()
                                    + CustomModules.getUtility().byteToHexString(readTrucMACData));

                            byte[] CData;
                            // Exactly 8 bytes means the response holds only a MAC, so no data
                            // enters the MAC input; for 24 bytes CData is bytes 0 to 15.
                            if (rAPDU.getResponseData().length > 8) {
                                CData = Arrays.copyOfRange(rAPDU.getResponseData(), 0, rAPDU.getResponseData().length - 8);
                            } else {
                                CData = null;
                            }

                            int cDataSeed = 19309 - View.combineMeasuredStates(0, 0);
                            Object[] cDataMsg = new Object[1];
                            decodeStringA("", cDataSeed, cDataMsg);
                            logDebug(((String) cDataMsg[0]).intern()
                                    + CustomModules.getUtility().byteToHexString(CData));

                            // Response MAC input is SW2, the command counter as 2 bytes, the
                            // transaction identifier and the response data without its MAC.
                            byte[] fullDataForMAC = CustomModules.getUtility().append(new byte[][]{
                                    new byte[]{rAPDU.getSW2()},
                                    CustomModules.getUtility().intToBytes(mSecureSessionData.getCommandCounter(), 2),
                                    mSecureSessionData.getTransactionIdentifier(),
                                    CData});

                            float originLength = PointF.length(0.0F, 0.0F);
                            int fullDataSeed = (originLength > 0.0F ? 1 : originLength == 0.0F ? 0 : -1) + 18287;
                            Object[] fullDataMsg = new Object[1];
                            decodeStringA("", fullDataSeed, fullDataMsg);
                            logDebug(((String) fullDataMsg[0]).intern()
                                    + CustomModules.getUtility().byteToHexString(fullDataForMAC));

                            byte[] generatedTruncatedMAC = calculateTruncatedMAC(fullDataForMAC);

                            int generatedSeed = 44683 - (KeyEvent.getMaxKeyCode() >> 16);
                            Object[] generatedMsg = new Object[1];
                            decodeStringA("", generatedSeed, generatedMsg);
                            logDebug(((String) generatedMsg[0]).intern()
                                    + CustomModules.getUtility().byteToHexString(generatedTruncatedMAC));

                            // Arrays.equals compares both length and content, so any differing
                            // byte leads to the SecurityException below.
                            if (Arrays.equals(generatedTruncatedMAC, readTrucMACData)) {
                                // A MAC-only response is returned with null data and the original
                                // status words.
                                if (rAPDU.getResponseData().length == 8) {
                                    return new ResponseAPDU(null, rAPDU.getSW1(), rAPDU.getSW2());
                                }

                                // The data part is sliced again here from the response, with the
                                // same bounds as before.
                                CData = Arrays.copyOfRange(rAPDU.getResponseData(), 0, rAPDU.getResponseData().length - 8);

                                int respDataSeed = -TextUtils.lastIndexOf("", '0', 0);
                                Object[] respDataMsg = new Object[1];
                                decodeStringB("", respDataSeed, respDataMsg);
                                logDebug(((String) respDataMsg[0]).intern()
                                        + CustomModules.getUtility().byteToHexString(CData));

                                // Only Encrypted responses are decrypted; a MAC-mode response
                                // returns its verified plain data.
                                if (cmdAPDU.getResponseCommunicationMode() == MFPCard.CommunicationMode.Encrypted) {
                                    int decryptSeed = -ExpandableListView.getPackedPositionChild(0L);
                                    Object[] decryptMsg = new Object[1];
                                    decodeStringB("", decryptSeed, decryptMsg);
                                    logDebug(((String) decryptMsg[0]).intern());

                                    // Decryption uses the current LRP block counter and advances
                                    // it by the number of 16-byte blocks in CData.
                                    CData = lrpDecrypt(CData);

                                    int decryptedSeed = 43441 - ExpandableListView.getPackedPositionType(0L);
                                    Object[] decryptedMsg = new Object[1];
                                    decodeStringA("", decryptedSeed, decryptedMsg);
                                    logDebug(((String) decryptedMsg[0]).intern()
                                            + CustomModules.getUtility().byteToHexString(CData));

                                    ResponseAPDU decryptedResponse = new ResponseAPDU(CData, rAPDU.getSW1(), rAPDU.getSW2());
                                    int localInt50 = readerState + 71;
                                    decodeState = localInt50 % 128;
                                    if (localInt50 % 2 != 0) {
                                        throw null;
                                    }
                                    return decryptedResponse;
                                }

                                int plainRespSeed = Color.alpha(0) + 32957;
                                Object[] plainRespMsg = new Object[1];
                                decodeStringA("", plainRespSeed, plainRespMsg);
                                logDebug(((String) plainRespMsg[0]).intern());

                                ResponseAPDU plainResponse = new ResponseAPDU(CData, rAPDU.getSW1(), rAPDU.getSW2());
                                int localInt52 = readerState + 91;
                                decodeState = localInt52 % 128;
                                if (localInt52 % 2 != 0) {
                                    int trap = 20 / 0;
                                }
                                return plainResponse;
                            }

                            float pointLength = PointF.length(0.0F, 0.0F);
                            int macMismatchSeed = 1 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
                            Object[] macMismatchMsg = new Object[1];
                            decodeStringB("", macMismatchSeed, macMismatchMsg);
                            // The MAC did not match, so no response data is returned to the
                            // caller.
                            throw new com.ralvelor.nfclib.exceptions.SecurityException(((String) macMismatchMsg[0]).intern());
                        }
                    }
                    int macMissingSeed = 61043 - TextUtils.indexOf("", "", 0, 0);
                    Object[] macMissingMsg = new Object[1];
                    decodeStringA("", macMissingSeed, macMissingMsg);
                    throw new com.ralvelor.nfclib.exceptions.SecurityException(((String) macMissingMsg[0]).intern());

                default:
                    return rAPDU;
            }
        }

        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        int noCmdSeed = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 54766;
        Object[] noCmdMsg = new Object[1];
        decodeStringA("", noCmdSeed, noCmdMsg);
        logDebug(((String) noCmdMsg[0]).intern());
        return null;
    }

    /**
     * Computes the full LRP CMAC over the input and returns an 8-byte truncation of it.
     */
    private byte[] calculateTruncatedMAC(byte[] inputData) {
        int localInt62 = readerState + 79;
        decodeState = localInt62 % 128;
        byte fullMAC[] = doMAC(inputData);

        // Keep the odd-indexed bytes of the full MAC, packed to the front.
        int j = 0;
        // Copying in place is possible because the target index j always lies below the source
        // index i, so each odd byte is read before being overwritten.
        for (int i = 1; i < 16; i += 2) {
            int localInt76 = decodeState + 75;
            readerState = localInt76 % 128;
            fullMAC[j] = fullMAC[i];
            j++;
        }
        // Only the first 8 bytes, now holding the packed odd-indexed bytes, are returned; the
        // input array from doMAC is modified in place.
        byte truncatedMACData[] = Arrays.copyOfRange(fullMAC, 0, 8);
        return truncatedMACData;
    }

    /**
     * Delegates to lrpOperation, which reads and then advances the shared block counter.
     */
    private byte[] lrpEncrypt(byte[] data) {
        int localInt80 = decodeState + 53;
        readerState = localInt80 % 128;
        byte[] encryptedData = lrpOperation(data, localInt80 % 2 != 0);
        int localInt81 = decodeState + 123;
        readerState = localInt81 % 128;
        return encryptedData;
    }

    /**
     * Delegates to lrpOperation on the same shared block counter that encryption uses.
     */
    private byte[] lrpDecrypt(byte[] data) {
        int localInt82 = readerState + 111;
        decodeState = localInt82 % 128;
        return lrpOperation(data, localInt82 % 2 != 0);
    }

    private byte[] lrpOperation(byte[] data, boolean doEncrypt) {
        // The counter bytes are taken before the counter is advanced, so this operation starts at
        // the current count and the next one starts after its blocks.
        byte counter[] = getEncryptionDecryptionCounterBytes();

        int counterSeed = Color.alpha(0) + 1;
        Object[] counterMsg = new Object[1];
        decodeStringB("", counterSeed, counterMsg);
        logDebug(((String) counterMsg[0]).intern()
                + CustomModules.getUtility().byteToHexString(counter));

        // A new Lrp_LRICB is built on each call from the session's LRP master key, so no cipher
        // state carries over between calls.
        Lrp_LRICB lrpLricb = new Lrp_LRICB(mSecureSessionData.getSecureSessionMasterKeyLRP(), 1);
        try {
            // Integer division counts only whole blocks; for example, 48 bytes give 3 blocks, and
            // a counter at 5 moves to 8.
            int noOfBlocks = data.length / 16;

            int blocksSeed = 1 - (ViewConfiguration.getEdgeSlop() >> 16);
            Object[] blocksMsg = new Object[1];
            decodeStringB("", blocksSeed, blocksMsg);
            logDebug(((String) blocksMsg[0]).intern() + noOfBlocks);

            // The counter is advanced before the cipher call, so it has moved even if that call
            // then throws.
            encryptionDecryptionCounter = encryptionDecryptionCounter + noOfBlocks;
            if (doEncrypt) {
                int localInt86 = decodeState + 17;
                readerState = localInt86 % 128;
                byte[] encryptedData;
                if (localInt86 % 2 == 0) {
                    encryptedData = lrpLricb.doEnc(counter, 108, data, true);
                } else {
                    encryptedData = lrpLricb.doEnc(counter, 8, data, false);
                }
                int localInt87 = readerState + 5;
                decodeState = localInt87 % 128;
                return encryptedData;
            } else {
                return lrpLricb.doDec(counter, 8, data, false);
            }
        } catch (Exception e) {
            int errorSeed = MotionEvent.axisFromString("") + 1410;
            Object[] errorMsg = new Object[1];
            decodeStringA("", errorSeed, errorMsg);
            logDebug(((String) errorMsg[0]).intern() + e.getMessage());
            throw new com.ralvelor.nfclib.exceptions.SecurityException(e);
        }
    }

    /**
     * Converts the block counter with intToBytes and reverses the byte order of the result before
     * it is used as the LRP counter value.
     */
    private byte[] getEncryptionDecryptionCounterBytes() {
        int mask = decodeState + 3;
        readerState = mask % 128;

        byte[] cntrBytes;

        if (mask % 2 == 0) {
            cntrBytes = CustomModules.getUtility().reverseBytes(CustomModules.getUtility().intToBytes(encryptionDecryptionCounter, 3));
        } else {
            cntrBytes = CustomModules.getUtility().reverseBytes(CustomModules.getUtility().intToBytes(encryptionDecryptionCounter, 4));
        }

        int localInt90 = decodeState + 59;
        readerState = localInt90 % 128;
        return cntrBytes;
    }

    /**
     * Uses a fresh Lrp_CMAC keyed with the session's LRP master key; calculateTruncatedMAC expects
     * at least 16 bytes back.
     */
    private byte[] doMAC(byte[] macData) {
        Lrp_CMAC lrp = new Lrp_CMAC(mSecureSessionData.getSecureSessionMasterKeyLRP(), 0);
        byte[] mac = lrp.doMac(macData);
        int localInt92 = readerState + 31;
        decodeState = localInt92 % 128;
        if (localInt92 % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return mac;
    }

    private void logDebug(String logContent) {
        int localInt = readerState + 85;
        decodeState = localInt % 128;
        if (localInt % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * The response code is checked by Error.checkForISO7816Error.
     */
    private static void verifyResponse(byte[] rcBytes) {
        int localInt = readerState + 109;
        decodeState = localInt % 128;
        if (localInt % 2 != 0) {
            Error.checkForISO7816Error(rcBytes);
            int trap = 53 / 0;
        } else {
            Error.checkForISO7816Error(rcBytes);
        }
    }

    static void initKeys() {
        keyLongA = -3195087233234022667L;
        keyLongB = -3981734119011678626L;
    }

    // Decodes an encoded string constant into result[0].
    private static void decodeStringA(String string, int startIndex, Object[] result) {
        Object source = string;
        int previousState = stringDecodeStateA;
        stringDecodeStateB = (previousState + 43) % 128;
        if (string != null) {
            stringDecodeStateB = (previousState + 97) % 128;
            source = string.toCharArray();
        }
        char[] c = (char[]) source;
        StateHolder holder = new StateHolder();
        holder.key = startIndex;
        int length = c.length;
        long[] values = new long[length];
        holder.index = 0;
        while (holder.index < c.length) {
            int loopState = stringDecodeStateA + 33;
            stringDecodeStateB = loopState % 128;
            if (loopState % 2 == 0) {
                values[holder.index] = NTag210.CardDetails.scrambleChar(c[holder.index], holder, holder)
                        + (keyLongA - -3658365631658851640L);
            } else {
                int position = holder.index;
                long scrambled = NTag210.CardDetails.scrambleChar(c[holder.index], holder, holder);
                values[position] = 0xcd3adfd7427a02c8L ^ keyLongA ^ scrambled;
            }
            GPIO2Configuration.advanceIndex(holder, holder);
        }
        // A second pass narrows each computed long to a char to build the result string.
        char[] output = new char[length];
        holder.index = 0;
        while (holder.index < c.length) {
            output[holder.index] = (char) values[holder.index];
            GPIO2Configuration.advanceIndex(holder, holder);
        }
        result[0] = new String(output);
    }

    // Decodes an encoded string constant into result[0].
    private static void decodeStringB(String string, int startIndex, Object[] result) {
        Object source = string;
        int localInt3 = stringDecodeStateB + 43;
        stringDecodeStateA = localInt3 % 128;
        if (localInt3 % 2 != 0) {
            int trap = 22 / 0;
        }
        if (string != null) {
            source = string.toCharArray();
            int localInt4 = stringDecodeStateB + 97;
            stringDecodeStateA = localInt4 % 128;
        }
        char run[] = (char[]) source;
        CharPermutation dcp = new CharPermutation();
        // The first four chars of the permuted array act only as mixing values for the rest and
        // are left out of the result.
        char s12[] = CharPermutation.permute(keyLongB ^ 0xa0c4c1159c6d7315L, run, startIndex);
        dcp.position = 4;
        // Each char from index 4 on is XORed with one of the first four chars, chosen by its
        // position modulo 4, and then mixed with keyLongB.
        while (dcp.position < s12.length) {
            dcp.offset = dcp.position - 4;
            s12[dcp.position] = MFPCard.mixChar(s12[dcp.position] ^ s12[dcp.position % 4], dcp.offset, keyLongB);
            NTag210.CardDetails.advancePosition(dcp, dcp);
        }

        result[0] = new String(s12, 4, s12.length - 4);
    }
}
