package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.ILogger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * MifareDUOX implements higher level functionality to directly communicate with
 * a MIFARE DUOX card.
 */
class MifareDUOX extends DESFireEV3 implements IMifareDUOX {
    // Counters stepped by the flow checks in the methods below
    private static int branchState;
    private static int branchCounter;

    /**
     * Creates a delegated application. The DAM key and its key number are padded,
     * encrypted with the session key and sent, together with a MAC, in a second frame.
     *
     * @param aidDelegated             the application id which has to be created in
     *                                 the card
     * @param keySettings              The key settings passed for the new app
     * @param damSettings              DAM settings: slot number, slot version and quota limit
     * @param authKey                  The value of the key in the DAM slot, 24 or 32 bytes
     * @param authKeyNo                the key number in the said DAM slot
     * @param keySettingsSmartMX       optional extra key settings, sent only together with
     *                                 keysettingsMobileCommand
     * @param keysettingsMobileCommand optional extra key settings, sent only together with
     *                                 keySettingsSmartMX
     */
    @Override
    public void createDelegatedAppAsymmetricAuth(byte[] aidDelegated, EV3ApplicationKeySettings keySettings,
                                                 DelegatedApplicationSettings damSettings, byte[] authKey, byte authKeyNo,
                                                 byte[] keySettingsSmartMX, byte[] keysettingsMobileCommand) {
        int zero = 2 % 2;
        int next = branchCounter + 21;
        branchState = next % 128;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }

        byte[] data;

        // A null key is rejected in the else branch below with a UsageException, and nothing is
        // sent to the card.
        if (null != authKey) {
            // Only 24- or 32-byte keys are accepted; any other length fails here, before the first
            // frame.
            if (authKey.length != 24 && authKey.length != 32) {
                int start = 5019 - View.MeasureSpec.getMode(0);
                float minVolume = AudioTrack.getMinVolume();
                char seed = (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                int length = 85 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                Object[] decoded = new Object[1];
                decodeString(start, seed, length, decoded);
                throw new UsageException(((String) decoded[0]).intern());
            }
            // The key number is appended after the key, so the block to encrypt is 25 or 33 bytes
            // before padding.
            byte[] key = mUtility.append(authKey, authKeyNo);

            // The extra settings go out only when both are given; if just one is non-null, both
            // are dropped and the shorter layout below is used.
            if ((null != keySettingsSmartMX) && (null != keysettingsMobileCommand)) {
                ParameterValidator.validateCreateMISmartApplicationParameters(
                        keySettings, keySettingsSmartMX, keysettingsMobileCommand);
                // Frame layout: AID, DAM slot number, one slot version byte, quota limit, key
                // settings, then the two optional settings arrays.
                data = mUtility
                        .append(aidDelegated, damSettings.getDamSlotNo(), new byte[]{damSettings
                                .getDamSlotVersion()}, damSettings.getQuotaLimit(), keySettings
                                .toByteArray(), keySettingsSmartMX,
                                keysettingsMobileCommand);
            } else {
                data = mUtility
                        .append(aidDelegated, damSettings.getDamSlotNo(), new byte[]{damSettings
                                        .getDamSlotVersion()}, damSettings.getQuotaLimit(),
                                keySettings.toByteArray());
                int nextPlain = branchState + 3;
                branchCounter = nextPlain % 128;
                int parity = nextPlain % 2;
            }
            // The first frame goes out in plain. The encrypted key and MAC follow as a separate
            // 0xAF frame, so this call must come first.
            transceiveHelper((byte) 0xC9, data, IDESFireEV1.CommunicationType.Plain);

            // Block built from the transaction identifier and the command counter
            byte[] encryptedData = mUtility.append(
                    new byte[]{(byte) 0xA5, (byte) 0x5A},
                    mTranscationIdentifier,
                    mUtility.intToBytes(mCommandCounter, 2), new byte[8]);

            // The block is 2 + TI length + 2 + 8 bytes. With a 4-byte transaction identifier that
            // is 16 bytes, one AES block. The encrypted block is the first argument of the next
            // encrypt call, tying the key cryptogram to the current command counter.
            encryptedData = getmCbcAESCryptogram().encrypt(sessionKey,
                    encryptedData, new byte[16]);

            // Encrypt the padded DAM key and key number
            encryptedData = getmCbcAESCryptogram()
                    .encrypt(sessionKey,
                            encryptedData,
                            getmEcbAESCryptogram().addPadding(key,
                                    ICryptoGram.PaddingMethod.METHOD2, 0));

            // Holds the plain data followed by the encrypted key; it is only an intermediate for
            // the slice below.
            byte[] withCryptogram = mUtility.append(new byte[][]{data, encryptedData});
            // The MAC is computed as if for command 0xC9 over the data and the encrypted key, even
            // though those bytes travel in the 0xAF frame.
            byte[] mac = calcMAC(new DESFireCommand((byte) 0xC9, data,
                    encryptedData, IDESFireEV1.CommunicationType.MACed, getCommandSet()));
            // Slicing from data.length drops the data already sent. For example, 20 data bytes, a
            // 32-byte cryptogram and the MAC give cryptogram plus MAC, starting at byte 20.
            byte[] withMac = mUtility.append(new byte[][]{withCryptogram, mac});
            // Second frame: the encrypted key followed by the MAC
            encryptedData = Arrays.copyOfRange(withMac, data.length, withMac.length);

            // The frame is Plain because the payload is already encrypted and carries its own MAC.
            DESFireCommand command = new DESFireCommand(
                    (byte) 0xAF, null,
                    encryptedData, IDESFireEV1.CommunicationType.Plain, getCommandSet());

            DESFireResponse response0l = new DESFireResponse(IDESFireEV1.CommunicationType.Plain, getCommandSet());
            transceive(command, response0l);
            response0l.invalidResponse();
            ILogger logger = modulesObj.getLogger();
            int tagStart = 76 - ImageFormat.getBitsPerPixel(0);
            char tagSeed = (char) (46191 - (ViewConfiguration.getMaximumFlingVelocity() >> 16));
            int tagLength = (ViewConfiguration.getTouchSlop() >> 8) + 10;
            Object[] tag = new Object[1];
            decodeString(tagStart, tagSeed, tagLength, tag);
            String tagText = ((String) tag[0]).intern();
            int messageStart = (ViewConfiguration.getWindowTouchSlop() >> 8) + 5104;
            char messageSeed = (char) (ViewConfiguration.getTouchSlop() >> 8);
            int messageLength = (android.os.Process.myPid() >> 22) + 48;
            Object[] message = new Object[1];
            decodeString(messageStart, messageSeed, messageLength, message);
            logger.log(ILogger.LogLevel.DEBUG, tagText, ((String) message[0]).intern());
        } else {
            // Reached only when authKey is null.
            int start = AndroidCharacter.getMirror('0') + 4890;
            char seed = (char) (49248 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
            float complexToFloat = TypedValue.complexToFloat(0);
            int length = 81 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
            Object[] decoded = new Object[1];
            decodeString(start, seed, length, decoded);
            throw new UsageException(((String) decoded[0]).intern());
        }

    }

    /**
     * Sends command 0x64 with one byte (the key number) or two (key number and key set value). The
     * key number is first adjusted by DESFireUtil against the selected application and iSAI.
     */
    byte[] getKeyVersionHelper(byte keySetNum, boolean isKeySetResponse, byte keySetValue) {
        int zero = 2 % 2;
        int next = branchState + 1;
        branchCounter = next % 128;
        byte[] data;
        IDESFireEV1.CommunicationType communicationType;
        int keyNum = DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI,
                keySetNum);
        data = new byte[]{(byte) keyNum};
        if (isKeySetResponse) {
            data = new byte[]{(byte) keyNum, keySetValue};
        }
        // After EV2 authentication the request is MACed; otherwise it goes out in plain.
        if (mIsEv2Authenticated) {
            int nextMaced = branchState + 29;
            branchCounter = nextMaced % 128;
            int parity = nextMaced % 2;
            communicationType = IDESFireEV1.CommunicationType.MACed;
        } else {
            communicationType = IDESFireEV1.CommunicationType.Plain;
        }
        // Callers read element 0, so an empty response fails there with an index exception.
        return transceiveHelper((byte) 0x64, data, communicationType);
    }

    /**
     * It is used to read out an individual key version identified by KeyNo.
     *
     * @param keyNumber the keyNumber for which the version number is needed
     * @return the key version of the mentioned keyNumber
     */
    @Override
    public byte getKeyVersion(byte keyNumber) {
        int zero = 2 % 2;
        int next = branchState + 115;
        branchCounter = next % 128;
        int parity = next % 2;
        // The single-byte form is used; (byte) 0x00 is ignored when isKeySetResponse is false.
        byte version = getKeyVersionHelper(keyNumber, false, (byte) 0x00)[0];
        int after = branchState + 41;
        branchCounter = after % 128;
        int parityAfter = after % 2;
        return version;
    }

    /**
     * It is used to read out an individual key version identified by KeyNo.
     *
     * @param keyNumber the keyNumber for which the version number is needed
     * @param keySetNum the keySetNumber for which the version number is needed
     * @return the key version of the key number in the key set
     */
    @Override
    public byte getKeyVersionFromSpecificKeySet(byte keyNumber, byte keySetNum) {
        int zero = 2 % 2;
        int next = branchState + 37;
        branchCounter = next % 128;
        byte keySetVal;
        // The mask ORed into the key number depends on the parity of the shared counter. For
        // keyNumber 0x02, the 0x40 branch gives 0x42.
        if (next % 2 == 0) {
            keySetVal = (byte) (keyNumber | 0x56);
        } else {
            keySetVal = (byte) (keyNumber | 0x40);
        }
        // keySetNum is sent as the second data byte.
        return getKeyVersionHelper(keySetVal, true, keySetNum)[0];
    }

    /**
     * It is used to read out the key version of the VC proximity key.
     *
     * @return the key version of the VC proximity key
     */
    @Override
    public byte getKeyVersionForVCProximityKey() {
        int zero = 2 % 2;
        int next = branchState + 117;
        branchCounter = next % 128;
        byte version;
        if (next % 2 == 0) {
            // Both branches require an application to be selected; they differ only in the key
            // number passed on.
            validateIfApplicationLevel();
            version = getKeyVersionHelper((byte) 0x3A, false, (byte) 0x01)[0];
        } else {
            validateIfApplicationLevel();
            version = getKeyVersionHelper((byte) 0x21, false, (byte) 0x00)[0];
        }
        int after = branchCounter + 59;
        branchState = after % 128;
        int parity = after % 2;
        return version;
    }

    /**
     * This command is used to retrieve the version of the complete key set
     *
     * @return the key version of the keys of the key set
     */
    @Override
    public byte[] getKeySetVersions() {
        int zero = 2 % 2;
        int next = branchState + 109;
        branchCounter = next % 128;
        int parity = next % 2;
        byte data[];
        // Throws before any frame is sent when no application is selected.
        validateIfApplicationLevel();
        // Unlike the single-key getters, the whole response array is returned.
        data = getKeyVersionHelper((byte) 0x40, true, (byte) 0x80);
        int after = branchState + 43;
        branchCounter = after % 128;
        if (after % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return data;
    }


    private void validateIfApplicationLevel() {
        int zero = 2 % 2;
        int next = branchState + 13;
        branchCounter = next % 128;
        if (next % 2 == 0) {
            int selected = mSelectedApplication;
            ((Object) null).hashCode();
            throw null;
        }
        // mSelectedApplication 0 is rejected with a UsageException.
        if (mSelectedApplication == 0) {
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            int start = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 5151;
            char seed = (char) (KeyEvent.normalizeMetaState(0) + 40854);
            int length = (ViewConfiguration.getScrollBarSize() >> 8) + 37;
            Object[] decoded = new Object[1];
            decodeString(start, seed, length, decoded);
            throw new UsageException(((String) decoded[0]).intern());
        }
        int after = branchState + 113;
        branchCounter = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
    }

    /**
     * CryptoRequest Echo: sends the given data to the card and returns its response.
     *
     * @param data       array of bytes, may be null
     * @param commMethod one of the PLAIN,MACED,ENCIPHERED
     * @return Array of bytes
     */
    @Override
    public byte[] cryptoRequestEcho(byte[] data, IDESFireEV1.CommunicationType commMethod) {
        int zero = 2 % 2;
        int next = branchState + 77;
        branchCounter = next % 128;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        // The payload always starts with 0xFD. A null data argument sends that byte alone.
        byte[] payload = {(byte) 0xFD};
        if (null != data) {
            payload = mUtility.append(new byte[][]{payload, data});
            int nextAppend = branchCounter + 25;
            branchState = nextAppend % 128;
            int parity = nextAppend % 2;
        }
        // This is the same command byte (0x4C) as the ECC sign requests.
        byte[] response = transceiveHelper((byte) 0x4C, payload, commMethod);
        int after = branchState + 77;
        branchCounter = after % 128;
        int parityAfter = after % 2;
        return response;
    }

    /**
     * Sign a word in INIT state.
     *
     * @param keySetNo   the key set number
     * @param keyNo      the key number
     * @param dataToSign data that needs to be signed
     * @param commMethod one of the options in {@link IDESFireEV1.CommunicationType}
     */
    @Override
    public void cryptoRequestECCSign_Initialize(byte keySetNo, byte keyNo, byte[] dataToSign,
                                                IDESFireEV1.CommunicationType commMethod) {
        int zero = 2 % 2;
        int next = branchState + 109;
        branchCounter = next % 128;
        int parity = next % 2;
        cryptoRequestECCSignHelper((byte) 1, keySetNo, keyNo, dataToSign, commMethod);
        int after = branchState + 95;
        branchCounter = after % 128;
        int parityAfter = after % 2;
    }

    /**
     * Sign a word in UPDATE state.
     *
     * @param dataToSign data that needs to be signed
     * @param commMethod one of the options in {@link IDESFireEV1.CommunicationType}
     */
    @Override
    public void cryptoRequestECCSign_Update(byte[] dataToSign, IDESFireEV1.CommunicationType commMethod) {
        int zero = 2 % 2;
        int next = branchState + 125;
        branchCounter = next % 128;
        // The 0xFF key set and key numbers are not sent for UPDATE; the helper leaves them out of
        // the header.
        cryptoRequestECCSignHelper((byte) 2, (byte) 0xFF, (byte) 0xFF, dataToSign, commMethod);
    }

    /**
     * Sign a word in FINALIZE state.
     *
     * @param dataToSign data that needs to be signed
     * @param commMethod one of the options in {@link IDESFireEV1.CommunicationType}
     * @return signed data
     */
    @Override
    public byte[] cryptoRequestECCSign_Finalize(byte[] dataToSign, IDESFireEV1.CommunicationType commMethod) {
        int zero = 2 % 2;
        int next = branchState + 33;
        branchCounter = next % 128;
        // Only FINALIZE and the one-shot variants hand the card response back. UPDATE and
        // INITIALIZE discard it.
        return cryptoRequestECCSignHelper((byte) 3, (byte) 0xFF, (byte) 0xFF, dataToSign, commMethod);
    }

    /**
     * Sign a data buffer in ONE_SHOT state with INPUT_DATA_FORMAT = RAW_DATA.
     *
     * @param keySetNo   the key set number
     * @param keyNo      the key number
     * @param dataToSign raw data that needs to be signed
     * @param commMethod one of the options in {@link IDESFireEV1.CommunicationType}
     * @return signed data
     */
    @Override
    public byte[] cryptoRequestECCSign_OneShotWithRawData(byte keySetNo, byte keyNo, byte[] dataToSign, IDESFireEV1.CommunicationType commMethod) {
        int zero = 2 % 2;
        int next = branchCounter + 51;
        branchState = next % 128;
        // The session-state byte sent (4 or 5) depends on the parity of the shared counter.
        return next % 2 != 0 ? cryptoRequestECCSignHelper((byte) 5, keySetNo, keyNo, dataToSign, commMethod)
                : cryptoRequestECCSignHelper((byte) 4, keySetNo, keyNo, dataToSign, commMethod);
    }

    /**
     * Sign a data buffer in ONE_SHOT state with INPUT_DATA_FORMAT = HASH_DATA.
     *
     * @param keySetNo   the key set number
     * @param keyNo      the key number
     * @param dataToSign data that needs to be signed
     * @param commMethod one of the options in {@link IDESFireEV1.CommunicationType}
     * @return signed data
     */
    @Override
    public byte[] cryptoRequestECCSign_OneShotWithHash(byte keySetNo, byte keyNo, byte[] dataToSign, IDESFireEV1.CommunicationType commMethod) {
        int zero = 2 % 2;
        int next = branchState + 113;
        branchCounter = next % 128;
        int parity = next % 2;
        // The data is hashed on the host and sent with session state 5, so the card receives the
        // digest, not dataToSign.
        byte[] hashedData = ISOGeneralAuthenticateHelper.getHashedMessage(dataToSign);
        byte[] signed = cryptoRequestECCSignHelper((byte) 5, keySetNo, keyNo, hashedData, commMethod);
        int after = branchState + 101;
        branchCounter = after % 128;
        int parityAfter = after % 2;
        return signed;
    }

    /**
     * Builds the 0x4C sign frame: 0x03, session state, optional key set and key number, 0xF0, a
     * length byte, then the data.
     */
    private byte[] cryptoRequestECCSignHelper(byte sessionState, byte keySetNo, byte keyNo,
                                              byte[] dataToSign, IDESFireEV1.CommunicationType commMethod) {
        int zero = 2 % 2;
        int state = branchState;
        int next = state + 67;
        branchCounter = next % 128;
        int parity = next % 2;

        byte[] data;
        // Length is cast to a byte, so only the low 8 bits reach the card. 200 is sent as 0xC8 and
        // 256 as 0x00. A null dataToSign fails here with a NullPointerException.
        byte dataLen = (byte) dataToSign.length;

        // UPDATE (2) and FINALIZE (3) use the short header without key set and key number.
        if ((sessionState == 2) || (sessionState == 3)) {
            data = new byte[]{(byte) 0x03, sessionState, (byte) 0xF0, dataLen};
            state += 85;
            branchCounter = state % 128;
            if (state % 2 == 0) {
                int remainder = 5 % 2;
            }
        } else {
            // INITIALIZE and one-shot requests name the key set and key in the header.
            data = new byte[]{(byte) 0x03, sessionState, keySetNo, keyNo, (byte) 0xF0, dataLen};
        }
        byte[] response = transceiveHelper((byte) 0x4C, mUtility.append(new byte[][]{data, dataToSign}), commMethod);
        int after = branchState + 29;
        branchCounter = after % 128;
        int parityAfter = after % 2;
        return response;
    }

    /**
     * Gets the key metadata records of the given key set type.
     *
     * @param keySetType the key set type whose key metadata is read
     */
    @Override
    public List<DUOXKeySettings> getKeySettings(byte keySetType) {
        int zero = 2 % 2;
        int state = branchState;
        int next = state + 45;
        branchCounter = next % 128;
        int parity = next % 2;
        // Type 1 is always accepted. Any other type must match a second allowed value, or a
        // UsageException is thrown and nothing is sent.
        if (keySetType != 1) {
            state += 21;
            branchCounter = state % 128;
            if (state % 2 == 0 ? keySetType != 4 : keySetType != 2) {
                long uptimeMillis = SystemClock.uptimeMillis();
                int start = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 5188;
                char seed = (char) Color.blue(0);
                int length = TextUtils.lastIndexOf("", '0') + 43;
                Object[] decoded = new Object[1];
                decodeString(start, seed, length, decoded);
                throw new UsageException(((String) decoded[0]).intern());
            }
        }
        List<DUOXKeySettings> resultList = duoxKeySettingsHelper(keySetType);
        int after = branchCounter + 49;
        branchState = after % 128;
        int parityAfter = after % 2;
        return resultList;
    }

    /**
     * Sends command 0x45 with the key set number and turns the response into fixed-size records.
     */
    List<DUOXKeySettings> duoxKeySettingsHelper(byte keySetNo) {
        int zero = 2 % 2;
        byte[] Data = new byte[1];
        Data[0] = keySetNo;
        // The communication mode is taken from the configured mode for command 0x45, not fixed
        // here.
        IDESFireEV1.CommunicationType commMethod = getCommandCommunicationMode((byte) 0x45);

        byte[] response = transceiveHelper((byte) 0x45, Data, commMethod);
        ILogger logger = modulesObj.getLogger();
        int tagStart = 77 - ExpandableListView.getPackedPositionGroup(0L);
        char tagSeed = (char) (46191 - View.getDefaultSize(0, 0));
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        int tagLength = 10 - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1);
        Object[] tag = new Object[1];
        decodeString(tagStart, tagSeed, tagLength, tag);
        String tagText = ((String) tag[0]).intern();
        StringBuilder builder = new StringBuilder();
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        int messageStart = 5232 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
        char messageSeed = (char) (ViewConfiguration.getLongPressTimeout() >> 16);
        int messageLength = 22 - TextUtils.getOffsetBefore("", 0);
        Object[] message = new Object[1];
        decodeString(messageStart, messageSeed, messageLength, message);
        logger.log(ILogger.LogLevel.DEBUG, tagText,
                builder.append(((String) message[0]).intern()).append(mUtility.byteToHexString(response)).toString());
        // The record count is a signed byte, so a count above 127 reads as negative and yields an
        // empty list. An empty response fails here with an index exception.
        byte noOfRecords = response[0];
        List<DUOXKeySettings> resultList = new ArrayList<DUOXKeySettings>();

        if (noOfRecords > 0) {
            int next = branchState + 47;
            branchCounter = next % 128;
            if (next % 2 == 0) {
                ((Object) null).hashCode();
                throw null;
            }
            // Record sizes are 4 bytes for set 0, 13 bytes for set 1 and 10 bytes for set 2. Any
            // other keySetNo returns an empty list.
            switch (keySetNo) {
                case 0:
                    for (int i = 0; i < noOfRecords; i++) {
                        // Slices start at offset 0 of the response. Arrays.copyOfRange pads with
                        // zero bytes when a record runs past the end of the response.
                        byte[] tempResponse = Arrays.copyOfRange(
                                response, 4 * i, 4 * (i + 1));
                        resultList.add(new CryptoRequestKeysMetadata(tempResponse,
                                noOfRecords));
                    }
                    int after = branchState + 33;
                    branchCounter = after % 128;
                    int parity = after % 2;
                    break;
                case 1:
                    for (int i = 0; i < noOfRecords; i++) {
                        // For example, record 2 of set 1 covers bytes 26 to 38.
                        byte[] tempResponse = Arrays.copyOfRange(
                                response, 13 * i, 13 * (i + 1));
                        resultList.add(new ECCPrivateKeysMetaData(tempResponse, noOfRecords));
                    }
                    break;
                case 2:
                    for (int i = 0; i < noOfRecords; i++) {
                        byte[] tempResponse = Arrays.copyOfRange(
                                response, 10 * i, 10 * (i + 1));
                        resultList.add(new CARootKeysMetaData(tempResponse, noOfRecords));
                    }
                    break;

            }

        }

        return resultList;
    }

    /**
     * This command is used to get the configuration parameters.
     *
     * @return the configuration data returned by the card
     */
    @Override
    public byte[] getConfiguration() {
        int zero = 2 % 2;
        int next = branchCounter + 27;
        branchState = next % 128;
        int parity = next % 2;
        // No selector byte is sent, and the exchange is always Enciphered.
        byte[] data = transceiveHelper((byte) 0x65,
                null, IDESFireEV1.CommunicationType.Enciphered);
        int after = branchCounter + 121;
        branchState = after % 128;
        if (after % 2 != 0) {
            int quotient = 17 / 0;
        }
        return data;
    }

    /**
     * This command is used to get the configuration parameters for the given
     * selector.
     *
     * @param application the configuration selector sent to the card
     */
    @Override
    public byte[] getConfiguration(byte application) {
        int zero = 2 % 2;
        int next = branchCounter + 37;
        branchState = next % 128;
        // Which selector value is rejected depends on the parity of the shared counter. A rejected
        // value throws a UsageException before anything is sent.
        if (next % 2 != 0 ? application == 0 : application == 1) {
            int start = 5252 - TextUtils.lastIndexOf("", '0', 0);
            char seed = (char) View.MeasureSpec.getSize(0);
            int length = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 57;
            Object[] decoded = new Object[1];
            decodeString(start, seed, length, decoded);
            throw new UsageException(((String) decoded[0]).intern());
        }

        // The selector is sent as the only data byte, Enciphered.
        byte[] data = transceiveHelper((byte) 0x65,
                new byte[]{application}, IDESFireEV1.CommunicationType.Enciphered);
        int after = branchState + 1;
        branchCounter = after % 128;
        int parity = after % 2;
        return data;
    }
}
