package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.PICCException;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;
import java.security.KeyPair;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;

/**
 * Class implementing specific features related to Mifare DUOX
 *
 */
@SuppressWarnings("unused")
class MifareDUOX extends DESFireEV3 implements IMifareDUOX {

    // Control-flow counters shared with the other parts of this class
    private static int flowCounter;
    private static int flowState;

    private CurveID curveID;        //Variable used internally to identify the curveID

    /**
     * Completes the ISO General Authenticate for asymmetric (ECC) authentication.
     * <p>
     * An ephemeral key pair is generated, the session keys are derived from the shared secret
     * with the card's ephemeral public key, the host signature is sent encrypted and the
     * card's answer is decrypted and, for mutual authentication, its signature verified.
     *
     * @param keyNo           The key number to be used for authentication.
     * @param authMethod      Authentication method.
     * @param keyValue        Data sent along with the signature when a certificate A is used.
     * @param algoIndicator   The algoIndicator to be used in the Authentication
     * @param keyVersion      The key version to be used in the Authentication
     * @param cardPublicKey   The card's ephemeral public key (uncompressed, leading format byte).
     * @param hostPrivKey     The host's private key used for signing.
     * @param staticPublicKey The public key used to verify the card (uncompressed, leading format byte).
     * @param curveID         The curve to be used.
     * @return <code> General_Authenticate_Response </code>
     */
    @Override
    public GeneralAuthResponse isoGeneralAuthenticateFinal(int keyNo, AuthMethod authMethod,
                                                           byte[] keyValue, int algoIndicator,
                                                           int keyVersion, byte[] cardPublicKey, byte[] hostPrivKey, byte[] staticPublicKey,
                                                           CurveID curveID) {
        int parity = 2 % 2;
        int offset = ExpandableListView.getPackedPositionType(0L) + 77;
        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        char key = (char) (46191 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1));
        int count = 10 - (ViewConfiguration.getFadingEdgeLength() >> 16);
        // decryptString returns its text through out[0], so each call gets a fresh one-element
        // array and reads the value back from it.
        Object[] out = new Object[1];
        decryptString(offset, key, count, out);
        String logTag = ((String) out[0]).intern();
        // Saved here and restored just before the normal return. The exceptions thrown further
        // down leave the ISO command set active.
        IDESFireEV1.CommandSet prevCmdSet = getCommandSet();
        setCommandSet(IDESFireEV1.CommandSet.ISO);
        // Stored on the instance before the first isCurveNIST() call below.
        this.curveID = curveID;
        // Clears the IV to 16 zero bytes, one AES block, for the session being set up.
        mIV = new byte[16];

        String curveOid;
        if (isCurveNIST()) {
            offset = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 156;
            key = (char) (Color.argb(0, 0, 0, 0) + 52594);
            long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
            count = 8 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
            out = new Object[1];
            decryptString(offset, key, count, out);
            // The string produced here is used as the curve identifier for building the card's
            // public keys and for checking the card's signature.
            curveOid = ((String) out[0]).intern();
        } else {
            offset = 165 - KeyEvent.normalizeMetaState(0);
            fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            key = (char) (54320 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1));
            count = 15 - (ViewConfiguration.getWindowTouchSlop() >> 8);
            out = new Object[1];
            decryptString(offset, key, count, out);
            curveOid = ((String) out[0]).intern();
        }

        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        offset = (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 180;
        key = (char) (62247 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
        count = 25 - Color.red(0);
        out = new Object[1];
        decryptString(offset, key, count, out);
        modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) out[0]).intern());

        // Input parameter check
        ParameterValidator.validateCARootKeyNumberForMifareDUOX(keyNo);

        // The host signs and sends data that starts with these two bytes. The card's signed data
        // starts with E1 E1 instead, see eBRandomNumA.
        byte[] OPT_S_For_Optional_Mode = {(byte) 0xE0, (byte) 0xE0};
        byte[] OP_A = ISOGeneralAuthenticateHelper.generateOptsAForIsoGeneralAuth(
                authMethod, algoIndicator, false, keyVersion);

        // Generate the ephemeral key pair of the host
        KeyPair ephemeralKeypairA = ISOGeneralAuthenticateHelper.generateEphemeralKeyPair(isCurveNIST());
        byte[] eARndA;
        eARndA = ISOGeneralAuthenticateHelper.getPublicKeyFromEphemeralKeypair(ephemeralKeypairA);
        // Ephemeral public key as sent in the APDU: tag 0x85, length 0x41, format byte 0x04
        byte[] ephemeralKeyTlv = CustomModules.getUtility().append(new byte[][]{{(byte) 0x85, 0x41, 0x04}, eARndA});

        // Drops the card key's leading format byte. The first 32 bytes that remain are X and the
        // rest is Y. A 65-byte key gives X = bytes 1..32 and Y = bytes 33..64.
        byte[] tempCardPublicKey = Arrays.copyOfRange(cardPublicKey, 1, cardPublicKey.length);
        PublicKey eBRngB = ISOGeneralAuthenticateHelper.getPublicKeyFromCoordinates(Arrays.copyOfRange(tempCardPublicKey, 0, 32),
                Arrays.copyOfRange(tempCardPublicKey, 32, tempCardPublicKey.length), curveOid, modulesObj);
        byte[] dhSharedSecretKwithB = ISOGeneralAuthenticateHelper.generateSharedSecret(ephemeralKeypairA.getPrivate(), eBRngB, modulesObj);


        //Calculating Ratification Key
        byte[] CMACinputKey = Arrays.copyOfRange(eARndA, 0, eARndA.length - 32);
        // Bytes 24..31 of the host X, which are its last 8 bytes.
        byte[] CMACInputdataForCalculatingSessionKey = Arrays.copyOfRange(CMACinputKey, 24, CMACinputKey.length);
        // Adds the last 8 bytes of the card's X. The result is 8 + 8 = 16 bytes, used as an
        // AES-128 key. Both sides know both ephemeral public keys, so both can build it.
        CMACInputdataForCalculatingSessionKey = CustomModules.getUtility().append(new byte[][]{CMACInputdataForCalculatingSessionKey,
                Arrays.copyOfRange(Arrays.copyOfRange(tempCardPublicKey, 0, 32), 24, 32)});

        IKeyData ratIV = getmCbcAESCryptogram().getKeyInfo(CMACInputdataForCalculatingSessionKey);
        // The ratification key is the CMAC of the ECDH shared secret under that 16-byte key. The
        // two session keys below are derived from it.
        byte[] ratificationKey = getmEcbAESCryptogram().getCMAC(ratIV, dhSharedSecretKwithB);

        //Calculating Session Key for ENC and MAC
        IKeyData ratificationKeyInfo = getmCbcAESCryptogram().getKeyInfo(ratificationKey);
        byte[] data;
        offset = 245 - Drawable.resolveOpacity(0, 0);
        key = (char) (ExpandableListView.getPackedPositionGroup(0L) + 31188);
        count = Drawable.resolveOpacity(0, 0) + 32;
        out = new Object[1];
        decryptString(offset, key, count, out);
        data = CustomModules.getUtility().hexStringToByte(((String) out[0]).intern());
        offset = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 277;
        key = (char) (60874 - (ViewConfiguration.getScrollDefaultDelay() >> 16));
        count = TextUtils.lastIndexOf("", '0', 0) + 33;
        out = new Object[1];
        decryptString(offset, key, count, out);
        byte[] data2nd = CustomModules.getUtility().hexStringToByte(((String) out[0]).intern());

        // The encryption and MAC session keys come from the same ratification key and differ only
        // in the derivation input, data versus data2nd.
        byte[] SeK = getmEcbAESCryptogram().getCMAC(ratificationKeyInfo, data);
        IKeyData sEnckeyInfo = getmCbcAESCryptogram().getKeyInfo(SeK);
        // The instance session keys are set here, before the card's reply is checked. A later
        // exception does not reset them, but mIsAuthenticated stays unchanged until the end.
        sessionKey = sEnckeyInfo;

        byte[] SmK = getmEcbAESCryptogram().getCMAC(ratificationKeyInfo, data2nd);
        IKeyData sMackeyInfo = getmCbcAESCryptogram().getKeyInfo(SmK);
        macSessionKeyInfo = sMackeyInfo;


        // The 0x04 format byte is put back, so each key appears as 65 uncompressed bytes inside
        // the signed data.
        byte[] concatenatedPublicKeyA = CustomModules.getUtility().append((byte)0x04, eARndA); //Added 0x04
        byte[] concatenatedPublicKeyB = CustomModules.getUtility().append((byte)0x04, tempCardPublicKey); //Added 0x04

        // The host signs OPT_S, OP_A, its own key, then the card's key. The card's signature,
        // checked below, covers the two keys in reverse order.
        byte[] dataToGenerateSignature = CustomModules.getUtility().append(new byte[][]{OPT_S_For_Optional_Mode, OP_A,
                concatenatedPublicKeyA, concatenatedPublicKeyB});

        float complexFloat = TypedValue.complexToFloat(0);
        offset = (complexFloat > 0.0F ? 1 : complexFloat == 0.0F ? 0 : -1) + 330;
        key = (char) (Color.green(0) + 19977);
        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
        count = 11 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
        out = new Object[1];
        decryptString(offset, key, count, out);
        modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) out[0]).intern() + CustomModules.getUtility().dumpBytes(dataToGenerateSignature));

        byte[] ecdsaSignatureToSend = ISOGeneralAuthenticateHelper.generateECDSASignature(
                ISOGeneralAuthenticateHelper.createECPrivateKey(hostPrivKey, isCurveNIST()), dataToGenerateSignature);

        offset = 342 - KeyEvent.normalizeMetaState(0);
        key = (char) (ViewConfiguration.getTapTimeout() >> 16);
        float maxVolume = AudioTrack.getMaxVolume();
        count = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 7;
        out = new Object[1];
        decryptString(offset, key, count, out);
        modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) out[0]).intern() + CustomModules.getUtility().dumpBytes(ecdsaSignatureToSend));

        byte[] fourByteDEV;
        // With certificate A, both in mutual and in reader-unilateral mode, keyValue sits between
        // OPT_S and the signature. Otherwise only OPT_S and the signature are sent.
        if (authMethod != AuthMethod.AsymmetricMutualAuthWithCertA) {
            int counter = flowState + 99;
            flowCounter = counter % 128;
            int counterParity = counter % 2;
            if (authMethod != AuthMethod.AsymmetricReaderUnilateralAuthWithCertA) {
                fourByteDEV = CustomModules.getUtility().append(new byte[][]{OPT_S_For_Optional_Mode, ecdsaSignatureToSend});
            } else {
                fourByteDEV = CustomModules.getUtility().append(new byte[][]{OPT_S_For_Optional_Mode, keyValue, ecdsaSignatureToSend});
            }
        } else {
            fourByteDEV = CustomModules.getUtility().append(new byte[][]{OPT_S_For_Optional_Mode, keyValue, ecdsaSignatureToSend});
        }
        offset = 350 - Color.argb(0, 0, 0, 0);
        key = (char) (android.os.Process.myPid() >> 22);
        count = 13 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
        out = new Object[1];
        decryptString(offset, key, count, out);
        modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) out[0]).intern() + CustomModules.getUtility().dumpBytes(fourByteDEV));

        // Padding method 2 appends 0x80 and then zeros up to the block size. For example, 66 bytes
        // become 80. removeM2Padding undoes this on the reply.
        fourByteDEV = getmEcbAESCryptogram().addPadding(fourByteDEV, ICryptoGram.PaddingMethod.METHOD2, 0);
        offset = 362 - ImageFormat.getBitsPerPixel(0);
        key = (char) (Color.green(0) + 29335);
        count = 21 - ImageFormat.getBitsPerPixel(0);
        out = new Object[1];
        decryptString(offset, key, count, out);
        modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) out[0]).intern() + CustomModules.getUtility().dumpBytes(fourByteDEV));

        // A zero IV is used for both the encryption here and the decryption of the reply, under
        // freshly derived keys.
        byte[] initVector = new byte[16];
        fourByteDEV = getmCbcAESCryptogram().encrypt(sEnckeyInfo, initVector, fourByteDEV);

        long elapsedRealtime = SystemClock.elapsedRealtime();
        offset = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 384;
        key = (char) (60502 - Color.green(0));
        count = 18 - (ViewConfiguration.getPressedStateDuration() >> 16);
        out = new Object[1];
        decryptString(offset, key, count, out);
        modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) out[0]).intern() + CustomModules.getUtility().dumpBytes(fourByteDEV));

        byte[] response = isoGeneralAuthenticateFinalApduExchange(fourByteDEV, keyNo, OP_A, ephemeralKeyTlv);

        if (response[response.length - 1] != (byte) 0x00) {
            int counter = flowCounter + 35;
            flowState = counter % 128;
            int counterParity = counter % 2;
            if (response[response.length - 2] != (byte) 0x90 && response.length < 3) {
                offset = 403 - (ViewConfiguration.getFadingEdgeLength() >> 16);
                key = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                count = ImageFormat.getBitsPerPixel(0) + 53;
                out = new Object[1];
                decryptString(offset, key, count, out);
                throw new PICCException(((String) out[0]).intern() + CustomModules.getUtility().byteToHexString(response));
            }
        }
        int responseLength, index;
        // A length byte of 0x82 means the length follows in the next two bytes; otherwise it is the length itself.
        if (response[1] == (byte) 0x82) {
            int counter = flowCounter + 35;
            flowState = counter % 128;
            int counterParity = counter % 2;
            responseLength = CustomModules.getUtility().bytesToInt(new byte[]{response[3], response[2]});
            index = 4;
        } else {
            responseLength = response[1];
            index = 2;
        }
        response = Arrays.copyOfRange(response, index, responseLength + index);

        offset = ExpandableListView.getPackedPositionType(0L) + 455;
        key = (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 43899);
        count = KeyEvent.keyCodeFromString("") + 23;
        out = new Object[1];
        decryptString(offset, key, count, out);
        modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) out[0]).intern() + CustomModules.getUtility().dumpBytes(response));
        // The value of the outer TLV is itself a TLV. The same length rule is applied again to
        // reach the encrypted payload.
        if (response[1] == (byte) 0x82) {
            int counter = flowCounter + 1;
            flowState = counter % 128;
            int counterParity = counter % 2;
            responseLength = CustomModules.getUtility().bytesToInt(new byte[]{response[3], response[2]});
            index = 4;
        } else {
            responseLength = response[1];
            index = 2;
        }
        response = Arrays.copyOfRange(response, index, responseLength + index);

        offset = 478 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        key = (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 35052);
        count = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 12;
        out = new Object[1];
        decryptString(offset, key, count, out);
        modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) out[0]).intern() + CustomModules.getUtility().dumpBytes(response));
        // Decrypted with the encryption session key and a zero IV, matching how the host payload
        // was encrypted.
        response = getmCbcAESCryptogram().decrypt(sEnckeyInfo, new byte[16], response);

        offset = 490 - ExpandableListView.getPackedPositionGroup(0L);
        key = (char) (ViewConfiguration.getLongPressTimeout() >> 16);
        count = 21 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        out = new Object[1];
        decryptString(offset, key, count, out);
        modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) out[0]).intern() + CustomModules.getUtility().byteToHexString(response));
        // Strips the 0x80 padding added by the card, with 0x10 as the block size.
        response = ISOGeneralAuthenticateHelper.removeM2Padding(response, (byte) 0x10);

        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        offset = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 510;
        key = (char) (10480 - ExpandableListView.getPackedPositionGroup(0L));
        count = -16777201 - Color.rgb(0, 0, 0);
        out = new Object[1];
        decryptString(offset, key, count, out);
        modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) out[0]).intern() + CustomModules.getUtility().byteToHexString(response));

        // staticPublicKey carries a leading format byte. X is bytes 1..32, and Y is everything
        // from byte 33 on.
        byte[] x_coordinate = Arrays.copyOfRange(staticPublicKey, 1, 33);
        byte[] y_coordinate = Arrays.copyOfRange(staticPublicKey, 33, staticPublicKey.length);

        byte[] eBRandomNumA = {(byte) 0xE1, (byte) 0xE1};
        // Takes decrypted bytes 2..8, which is 7 bytes. This block is also part of the card's
        // signed data.
        byte[] eBRandomNumB = Arrays.copyOfRange(response, 2, 9);
        offset = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 526;
        long elapsedNanos = SystemClock.elapsedRealtimeNanos();
        key = (char) ((elapsedNanos < 0L ? -1 : elapsedNanos == 0L ? 0 : 1) - 1);
        elapsedNanos = SystemClock.elapsedRealtimeNanos();
        count = 10 - (elapsedNanos < 0L ? -1 : elapsedNanos == 0L ? 0 : 1);
        out = new Object[1];
        decryptString(offset, key, count, out);
        modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) out[0]).intern() + CustomModules.getUtility().dumpBytes(eBRandomNumB));

        GeneralAuthResponse authResponse = new GeneralAuthResponse();

        // PdCap2 is the last 6 of those 7 bytes, which are response bytes 3..8.
        authResponse.setPdCap2(Arrays.copyOfRange(eBRandomNumB, 1, eBRandomNumB.length));
        // Stays null unless the certificate chain is parsed in the mutual-with-cert-A path.
        authResponse.setCertB(null);
        // The card's signature is only verified for mutual authentication
        verification:
        {
            if (authMethod != AuthMethod.AsymmetricMutualAuthWithCertA) {
                int counter = flowState + 15;
                flowCounter = counter % 128;
                if (counter % 2 != 0) {
                    throw null;
                }
                if (authMethod != AuthMethod.AsymmetricMutualAuthWithoutCertA) {
                    break verification;
                }
            }
            PublicKey eBpublicKey = ISOGeneralAuthenticateHelper.getPublicKeyFromCoordinates(x_coordinate, y_coordinate, curveOid, modulesObj);
            // The reply ends with a 64-byte plain signature. Any certificate data lies between
            // offset 9 and the signature.
            byte[] signatureB = Arrays.copyOfRange(response, (response.length - 64), response.length);
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            offset = 536 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
            degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            key = (char) ((degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 41026);
            count = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 14;
            out = new Object[1];
            decryptString(offset, key, count, out);
            modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) out[0]).intern() + CustomModules.getUtility().byteToHexString(signatureB));

            byte[] bCertificate;
            if (authMethod == AuthMethod.AsymmetricMutualAuthWithCertA) {
                // The card's chain is checked against staticPublicKey. The signature is then
                // verified with the public key of the first certificate in the list.
                bCertificate = Arrays.copyOfRange(response, 9, response.length - 64);
                offset = Color.rgb(0, 0, 0) + 16777765;
                key = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
                count = (ViewConfiguration.getFadingEdgeLength() >> 16) + 14;
                out = new Object[1];
                decryptString(offset, key, count, out);
                modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) out[0]).intern() + CustomModules.getUtility().byteToHexString(bCertificate));
                List<X509Certificate> x509CertificateList = ISOGeneralAuthenticateHelper
                        .getX509CertificatesAndVerifyParentCertificate(bCertificate,
                                ISOGeneralAuthenticateHelper.convertRawBytesToECPublicKey(staticPublicKey, isCurveNIST()), isCurveNIST(), modulesObj);
                authResponse.setCertB(x509CertificateList);
                eBpublicKey = x509CertificateList.get(0).getPublicKey();

                // check certificate properties
                ISOGeneralAuthenticateHelper.certificateFormatValidation(x509CertificateList, false, modulesObj);
            }
            if (authMethod == AuthMethod.AsymmetricMutualAuthWithoutCertA) {
                // Also in this mode, the key used for verification comes from the first
                // certificate in the card's data.
                bCertificate = Arrays.copyOfRange(response, 9, response.length - 64);
                X509Certificate eBcertificate = (X509Certificate) ISOGeneralAuthenticateHelper
                        .getX509Certificates(bCertificate, false, isCurveNIST()).get(0);
                eBpublicKey = eBcertificate.getPublicKey();
            }

            // The card signs E1 E1, its 7-byte block, its own key and then the host key. This
            // order must match the card's order, or verification fails.
            byte[] data_to_verify = CustomModules.getUtility().append(new byte[][]{eBRandomNumA, eBRandomNumB,
                    concatenatedPublicKeyB, concatenatedPublicKeyA});
            offset = -16776653 - Color.rgb(0, 0, 0);
            maxVolume = AudioTrack.getMaxVolume();
            key = (char) (16417 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
            degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            count = 11 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
            out = new Object[1];
            decryptString(offset, key, count, out);
            modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) out[0]).intern() + CustomModules.getUtility().dumpBytes(data_to_verify));

            // A failed check throws before any authentication flag is set.
            if (!ISOGeneralAuthenticateHelper.verifyECDSAPLAINSignOffCard(eBpublicKey, data_to_verify, signatureB, curveOid)) {
                offset = 574 - View.MeasureSpec.makeMeasureSpec(0, 0);
                key = (char) View.MeasureSpec.makeMeasureSpec(0, 0);
                count = (android.os.Process.myPid() >> 22) + 30;
                out = new Object[1];
                decryptString(offset, key, count, out);
                throw new SecurityException(((String) out[0]).intern());
            }
        }

        offset = 603 - ImageFormat.getBitsPerPixel(0);
        long threadTime = SystemClock.currentThreadTimeMillis();
        key = (char) ((threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) - 1);
        count = 43 - Color.blue(0);
        out = new Object[1];
        decryptString(offset, key, count, out);
        modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) out[0]).intern());

        //create a session context after mutual authentication with result from response.
        mIsAuthenticated = true;
        mIsEv2Authenticated = true;
        mCurrentKeyNo = keyNo;
        // The session keys derived above are AES keys, so later secured commands use the AES path.
        setCurrentAuth(IDESFireEV1.AuthType.AES);

        // A new session starts with a zeroed 4-byte transaction identifier and a command counter
        // of 0.
        mTranscationIdentifier = new byte[4];
        mCommandCounter = 0;
        // Setting back to previous command set
        setCommandSet(prevCmdSet);

        return authResponse;
    }
}
