package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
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

class MifareDUOX extends DESFireEV3 implements IMifareDUOX {
    // Rolling counters used by the obfuscated control-flow checks.
    private static int branchCounter;
    private static int branchToggle;
    private CurveID curveID;

    @Override
    public GeneralAuthResponse isoGeneralAuthenticate(int rootKeyNumber, int currentVersionNumberRoot,
                                                      IMifareDUOX.AuthMethod authMethod, byte[] certA,
                                                      int pcdChallengeSize, boolean extendedLepChainingSupport,
                                                      int pcdLepSupport, byte[] scPriKeyA, byte[] scPubKeyB,
                                                      CurveID CurveID) {
        int unusedRemainder = 2 % 2;
        // Every text constant is decrypted at run time through decryptString.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        Object[] tagHolder = new Object[1];
        decryptString(ExpandableListView.getPackedPositionType(0L) + 77,
                (char) (46192 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)),
                10 - (ViewConfiguration.getKeyRepeatDelay() >> 16), tagHolder);
        String tag = ((String) tagHolder[0]).intern();
        // The previous command set is saved and restored only at the end of a successful run. Any
        // exception leaves the ISO set active.
        IDESFireEV1.CommandSet ecpDUOXSession = getCommandSet();
        setCommandSet(IDESFireEV1.CommandSet.ISO);
        this.curveID = CurveID;
        String Prime;
        // Prime is chosen once from isCurveNIST. It is reused for the card's ephemeral key, its
        // static key and the signature check.
        if (isCurveNIST()) {
            float complexToFloat = TypedValue.complexToFloat(0);
            Object[] primeHolder = new Object[1];
            decryptString(AndroidCharacter.getMirror('0') + 108,
                    (char) (52594 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)),
                    8 - TextUtils.indexOf("", '0'), primeHolder);
            Prime = ((String) primeHolder[0]).intern();
        } else {
            float pointLength = PointF.length(0.0F, 0.0F);
            Object[] primeHolder = new Object[1];
            decryptString((ViewConfiguration.getScrollDefaultDelay() >> 16) + 165,
                    (char) ((pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 54320),
                    15 - Color.alpha(0), primeHolder);
            Prime = ((String) primeHolder[0]).intern();
            int flow = branchCounter + 67;
            branchToggle = flow % 128;
            if (flow % 2 == 0) {
                int unusedQuotient = 2 / 4;
            }
        }
        Object[] startLabel = new Object[1];
        decryptString(180 - Color.blue(0), (char) (62247 - (ViewConfiguration.getWindowTouchSlop() >> 8)),
                TextUtils.indexOf("", '0') + 26, startLabel);
        modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, tag, ((String) startLabel[0]).intern());
        // Validated before any key material is generated or sent. An invalid number stops the call
        // with nothing sent to the card.
        ParameterValidator.validateCARootKeyNumberForMifareDUOX(rootKeyNumber);
        byte[] commandDataA = new byte[]{(byte) 0xE0, (byte) 0xE0};
        byte P2 = ISOGeneralAuthenticateHelper.generateP2forIsoGeneralAuth(rootKeyNumber, currentVersionNumberRoot);
        long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
        double quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        Object[] p2Label = new Object[1];
        decryptString(205 - (packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1),
                (char) (8565 - ExpandableListView.getPackedPositionGroup(0L)),
                (quartSecDegrees > 0.0 ? 1 : quartSecDegrees == 0.0 ? 0 : -1) + 5, p2Label);
        modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, tag,
                ((String) p2Label[0]).intern()
                        + P2);
        byte[] optsA = ISOGeneralAuthenticateHelper.generateOptsAForIsoGeneralAuth(authMethod,
                pcdChallengeSize, extendedLepChainingSupport, pcdLepSupport);
        double quartSecDegrees1 = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        Object[] optsALabel = new Object[1];
        decryptString((quartSecDegrees1 > 0.0 ? 1 : quartSecDegrees1 == 0.0 ? 0 : -1) + 210,
                (char) View.resolveSize(0, 0), TextUtils.indexOf("", '0') + 10, optsALabel);
        modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, tag,
                ((String) optsALabel[0]).intern()
                        + CustomModules.getUtility().dumpBytes(optsA));
        byte lepInfo[] = new byte[]{0X7C, 0X43};
        long uptimeMillis = SystemClock.uptimeMillis();
        long threadTimeMillis = SystemClock.currentThreadTimeMillis();
        Object[] lepInfoLabel = new Object[1];
        decryptString(219 - View.MeasureSpec.makeMeasureSpec(0, 0),
                (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1),
                27 - (threadTimeMillis < -1L ? -1 : threadTimeMillis == -1L ? 0 : 1), lepInfoLabel);
        modulesObj.getLogger().log(
                ILogger.LogLevel.DEBUG,
                tag,
                ((String) lepInfoLabel[0]).intern()
                        + CustomModules.getUtility().dumpBytes(lepInfo));
        byte[][] pubKeyA = new byte[2][];
        // Header for the reader's ephemeral key. 0x41 = 65 bytes follow: the 0x04
        // uncompressed-point byte, then 32-byte x and 32-byte y.
        pubKeyA[0] = new byte[]{(byte) 0x85, 0x41, 0x04};

        // A fresh ephemeral key pair is made for every call, so k and both session keys differ on
        // each authentication.
        KeyPair keyPair = ISOGeneralAuthenticateHelper
                .generateEphemeralKeyPair(isCurveNIST());

        byte[] PubKeyforECPCDoxExchnage = ISOGeneralAuthenticateHelper.getPublicKeyFromEphemeralKeypair(keyPair);
        pubKeyA[1] = PubKeyforECPCDoxExchnage;
        byte[] response1 = isoGeneralAuthenticatePart1(P2, optsA, lepInfo, CustomModules.getUtility().append(pubKeyA));
        // Skips the first 5 bytes of the card's reply; the rest is the card's ephemeral public key
        // as x followed by y, with no 0x04 prefix. The lines below take x as bytes 0 to 31 and y
        // as everything after.
        byte[] publicKeyResponse = Arrays.copyOfRange(response1, 0X05, response1.length);


        // Rebuilds the card's ephemeral key on the curve picked by Prime. k is the ECDH secret
        // between it and the reader's ephemeral private key.
        PublicKey coordinateD = ISOGeneralAuthenticateHelper.getPublicKeyFromCoordinates(Arrays.copyOfRange(publicKeyResponse, 0X00, 0X20), Arrays.copyOfRange(publicKeyResponse, 0X20, publicKeyResponse.length), Prime, modulesObj);
        byte k[] = ISOGeneralAuthenticateHelper.generateSharedSecret(keyPair.getPrivate(), coordinateD, modulesObj);
        // Drops the last 32 bytes (y), leaving the reader's x coordinate. The next two lines take
        // bytes 24 to 31 of each x, so encRandB is 8 + 8 = 16 bytes: reader x tail, then card x
        // tail.
        byte[] PubKeyPartA = Arrays.copyOfRange(PubKeyforECPCDoxExchnage, 0, PubKeyforECPCDoxExchnage.length - 32);
        byte[][] workingArray = new byte[2][];
        workingArray[0] = Arrays.copyOfRange(PubKeyPartA, 0X18, PubKeyPartA.length);
        workingArray[1] = Arrays.copyOfRange(Arrays.copyOfRange(publicKeyResponse, 0X00, 0X20), 0X18, Arrays.copyOfRange(publicKeyResponse, 0X00, 0X20).length);
        byte[] kEnckMac;
        byte[] encRandB =
                CustomModules.getUtility().append(workingArray);
        // The 16 bytes from both x tails become an AES-128 key, and the ECDH secret k is CMACed
        // under it. The result kEnckMac is the parent key for both session keys below.
        kEnckMac = getmEcbAESCryptogram().getCMAC(
                getmCbcAESCryptogram().getKeyInfo(encRandB), k);
        IKeyData kEnckMacKey = getmCbcAESCryptogram().getKeyInfo(kEnckMac);
        float minVolume = AudioTrack.getMinVolume();
        Object[] sessionKeyInputHolder = new Object[1];
        decryptString(MotionEvent.axisFromString("") + 246,
                (char) (31188 - (ViewConfiguration.getLongPressTimeout() >> 16)),
                (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 32, sessionKeyInputHolder);
        byte[] sessionKeyInput = CustomModules.getUtility().hexStringToByte(
                ((String) sessionKeyInputHolder[0]).intern());
        Object[] macKeyInputHolder = new Object[1];
        decryptString(277 - KeyEvent.normalizeMetaState(0), (char) (60873 - TextUtils.indexOf("", '0', 0, 0)),
                32 - TextUtils.getOffsetBefore("", 0), macKeyInputHolder);
        byte[] macKeyInput = CustomModules.getUtility().hexStringToByte(
                ((String) macKeyInputHolder[0]).intern());
        // Session encryption key = CMAC(kEnckMac, first constant). MAC key = CMAC(kEnckMac, second
        // constant). Swapping the two constants swaps the keys, and the card will no longer match.
        byte[] sessionKeyBytes = getmEcbAESCryptogram().getCMAC(kEnckMacKey, sessionKeyInput);

        float scrollFriction = ViewConfiguration.getScrollFriction();
        Object[] sessionKeyLabel = new Object[1];
        decryptString((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 308,
                (char) (-16777216 - Color.rgb(0, 0, 0)), 20 - ImageFormat.getBitsPerPixel(0), sessionKeyLabel);
        modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, tag,
                ((String) sessionKeyLabel[0]).intern());

        IKeyData sessionKeyInfo = getmCbcAESCryptogram().getKeyInfo(sessionKeyBytes);
        // Both session keys are assigned before the card's signature is checked. If verification
        // throws, they keep these new values while mIsAuthenticated is not set by this call.
        sessionKey = sessionKeyInfo;
        macSessionKeyInfo = getmCbcAESCryptogram().getKeyInfo(
                getmEcbAESCryptogram()
                        .getCMAC(kEnckMacKey, macKeyInput));

        // Reader-side signed data is E0E0 || optsA || 04 || reader ephemeral key || 04 || card
        // ephemeral key. This order must match what the card verifies.
        byte[] signInput = CustomModules.getUtility().append(
                new byte[][]{commandDataA, optsA,
                        CustomModules.getUtility().append((byte) 0x04, PubKeyforECPCDoxExchnage),
                        CustomModules.getUtility().append((byte) 0x04, publicKeyResponse)});
        float pointLength1 = PointF.length(0.0F, 0.0F);
        Object[] signInputLabel = new Object[1];
        decryptString(330 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                (char) ((ViewConfiguration.getTouchSlop() >> 8) + 19977),
                (pointLength1 > 0.0F ? 1 : pointLength1 == 0.0F ? 0 : -1) + 12, signInputLabel);
        modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, tag,
                ((String) signInputLabel[0]).intern()
                        + CustomModules.getUtility().dumpBytes(signInput));
        // Signed with the reader's static private key scPriKeyA. The card checks this signature
        // against certificate A or a key it already holds.
        byte[] signature2 = ISOGeneralAuthenticateHelper
                .generateECDSASignature(ISOGeneralAuthenticateHelper.createECPrivateKey(
                        scPriKeyA, isCurveNIST()), signInput);
        long elapsedRealtime1 = SystemClock.elapsedRealtime();
        Object[] signatureLabel = new Object[1];
        decryptString(342 - TextUtils.indexOf("", "", 0),
                (char) (1 - (elapsedRealtime1 < 0L ? -1 : elapsedRealtime1 == 0L ? 0 : 1)),
                View.MeasureSpec.getMode(0) + 8, signatureLabel);
        modulesObj.getLogger().log(
                ILogger.LogLevel.DEBUG,
                tag,
                ((String) signatureLabel[0]).intern()
                        + CustomModules.getUtility().dumpBytes(signature2));
        byte[] encData;
        // The encrypted payload always starts with E0E0 and ends with the reader signature.
        // Certificate A is included only for MutualAuthWithCertA and
        // ReaderUnilateralAuthWithCertA.
        if (authMethod
                != IMifareDUOX.AuthMethod.AsymmetricMutualAuthWithCertA) {
            int flow = branchToggle + 19;
            branchCounter = flow % 128;
            if (flow % 2 != 0) {
                int unreachable = 56 / 0;
            }
            if (authMethod == IMifareDUOX.AuthMethod.AsymmetricReaderUnilateralAuthWithCertA) {
                encData = CustomModules.getUtility().append(new byte[][]{
                        commandDataA, certA, signature2});
            } else {
                encData = CustomModules.getUtility().append(new byte[][]{
                        commandDataA, signature2});
            }
        } else {
            encData = CustomModules.getUtility().append(new byte[][]{
                    commandDataA, certA, signature2});
        }

        float pointLength2 = PointF.length(0.0F, 0.0F);
        Object[] encDataLabel = new Object[1];
        decryptString(350 - (pointLength2 > 0.0F ? 1 : pointLength2 == 0.0F ? 0 : -1),
                (char) Gravity.getAbsoluteGravity(0, 0), TextUtils.getTrimmedLength("") + 13, encDataLabel);
        modulesObj.getLogger().log(
                ILogger.LogLevel.DEBUG,
                tag,
                ((String) encDataLabel[0]).intern()
                        + CustomModules.getUtility().dumpBytes(encData));
        // ISO padding method 2 appends 0x80 and then zeros up to a multiple of 16, as the CBC
        // encryption below requires. removeM2Padding undoes this on the reply.
        encData = this.getmEcbAESCryptogram().addPadding(encData,
                ICryptoGram.PaddingMethod.METHOD2, 0);
        double quartSecDegrees2 = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        Object[] paddedLabel = new Object[1];
        decryptString(363 - (quartSecDegrees2 > 0.0 ? 1 : quartSecDegrees2 == 0.0 ? 0 : -1),
                (char) (29335 - View.resolveSizeAndState(0, 0, 0)),
                22 - ExpandableListView.getPackedPositionType(0L), paddedLabel);
        modulesObj.getLogger().log(
                ILogger.LogLevel.DEBUG,
                tag,
                ((String) paddedLabel[0]).intern()
                        + CustomModules.getUtility().dumpBytes(encData));
        // Both directions use an all-zero 16-byte IV under the new session encryption key. mIV is
        // reset to match.
        mIV = new byte[16];
        byte[] data = getmCbcAESCryptogram().encrypt(sessionKeyInfo,
                new byte[16], encData);
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        Object[] encryptedLabel = new Object[1];
        decryptString(385 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                (char) (60502 - View.MeasureSpec.getMode(0)),
                (ViewConfiguration.getTapTimeout() >> 16) + 18, encryptedLabel);
        modulesObj.getLogger().log(
                ILogger.LogLevel.DEBUG,
                tag,
                ((String) encryptedLabel[0]).intern()
                        + CustomModules.getUtility().dumpBytes(data));
        response1 = isoGeneralAuthenticatePart2(data);
        if (response1[response1.length - 1] != 0x00) {
            int flow = branchToggle + 27;
            branchCounter = flow % 128;
            if ((flow % 2 != 0 ? response1[response1.length << 4] != 81
                    : response1[response1.length - 2] != (byte) 0x90) && (response1.length < 3)) {
                float maxVolume = AudioTrack.getMaxVolume();
                Object[] errorLabel = new Object[1];
                decryptString((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 402,
                        (char) (48 - AndroidCharacter.getMirror('0')), 52 - TextUtils.indexOf("", ""), errorLabel);
                throw new PICCException(
                        ((String) errorLabel[0]).intern()
                                + CustomModules.getUtility().byteToHexString(response1));
            }
        }
        // Takes the value out of a length-prefixed reply. After 0x82, the length comes from bytes
        // 2 and 3 and the value starts at offset 4. Otherwise byte 1 is the length and the value
        // starts at offset 2; for example, byte 1 = 0x30 keeps bytes 2 to 49. The short form only
        // covers 0 to 127, because a larger byte becomes negative as a signed byte and
        // Arrays.copyOfRange throws.
        if (response1[1] == (byte) 0x82) {
            response1 = Arrays.copyOfRange(response1, 4, CustomModules
                    .getUtility().bytesToInt(
                            new byte[]{response1[3], response1[2]}) + 4);
        } else {
            response1 = Arrays.copyOfRange(response1, 2,
                    (int) response1[1] + 2);
        }
        float complexToFloat1 = TypedValue.complexToFloat(0);
        Object[] responseLabel = new Object[1];
        decryptString(454 - TextUtils.lastIndexOf("", '0'),
                (char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 43899),
                (complexToFloat1 > 0.0F ? 1 : complexToFloat1 == 0.0F ? 0 : -1) + 23, responseLabel);
        modulesObj.getLogger().log(
                ILogger.LogLevel.DEBUG,
                tag,
                ((String) responseLabel[0]).intern()
                        + CustomModules.getUtility().dumpBytes(response1));
        // Applies the same unwrapping again to the value just extracted. What remains is the
        // ciphertext decrypted below.
        if (response1[1] == (byte) 0x82) {
            response1 = Arrays.copyOfRange(response1, 4, CustomModules
                    .getUtility().bytesToInt(
                            new byte[]{response1[3], response1[2]}) + 4);
        } else {

            response1 = Arrays.copyOfRange(response1, 2,
                    (int) response1[1] + 2);
            int flow = branchCounter + 11;
            branchToggle = flow % 128;
            int unusedParity = flow % 2;

        }
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        Object[] encResponseLabel = new Object[1];
        decryptString(479 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                (char) (35052 - Gravity.getAbsoluteGravity(0, 0)),
                (android.os.Process.getThreadPriority(0) + 20 >> 6) + 12, encResponseLabel);
        modulesObj.getLogger().log(
                ILogger.LogLevel.DEBUG,
                tag,
                ((String) encResponseLabel[0]).intern()
                        + CustomModules.getUtility().dumpBytes(response1));
        byte[] data1 = getmCbcAESCryptogram().decrypt(sessionKeyInfo,
                new byte[16], response1);
        float pointLength3 = PointF.length(0.0F, 0.0F);
        long packedChild = ExpandableListView.getPackedPositionForChild(0, 0);
        Object[] decryptedLabel = new Object[1];
        decryptString((pointLength3 > 0.0F ? 1 : pointLength3 == 0.0F ? 0 : -1) + 490,
                (char) (-1 - TextUtils.indexOf("", '0', 0, 0)),
                20 - (packedChild < 0L ? -1 : packedChild == 0L ? 0 : 1), decryptedLabel);
        modulesObj.getLogger().log(
                ILogger.LogLevel.DEBUG,
                tag,
                ((String) decryptedLabel[0]).intern()
                        + CustomModules.getUtility().byteToHexString(data1));
        data1 = ISOGeneralAuthenticateHelper.removeM2Padding(data1,
                (byte) 0x10);
        long globalActionKeyTimeout1 = ViewConfiguration.getGlobalActionKeyTimeout();
        Object[] unpaddedLabel = new Object[1];
        decryptString((globalActionKeyTimeout1 < 0L ? -1 : globalActionKeyTimeout1 == 0L ? 0 : 1) + 510,
                (char) ((ViewConfiguration.getPressedStateDuration() >> 16) + 10480),
                (ViewConfiguration.getKeyRepeatDelay() >> 16) + 15, unpaddedLabel);
        modulesObj.getLogger().log(
                ILogger.LogLevel.DEBUG,
                tag,
                ((String) unpaddedLabel[0]).intern()
                        + CustomModules.getUtility().byteToHexString(data1));
        // Byte 0 of scPubKeyB is skipped. Bytes 1 to 32 are x and the rest is y, which is 32 bytes
        // for a 65-byte key.
        byte[] xB = Arrays.copyOfRange(scPubKeyB, 0x01, 0x21);
        byte[] yB = Arrays.copyOfRange(scPubKeyB, 0x21,
                scPubKeyB.length);
        byte[] signData = data1;
        byte[] tailA = new byte[]{(byte) 0xe1, (byte) 0xe1};
        // Layout of the decrypted reply. Bytes 2 to 8 (7 bytes) hold the PD capabilities, bytes 9
        // up to length - 64 hold certificate data, and the last 64 bytes hold the card's signature
        // as r || s of 32 bytes each. signData keeps the whole buffer so the slices can still be
        // taken after data1 is replaced.
        data1 = Arrays.copyOfRange(data1, 2, 0x09);

        Object[] pdCapLabel = new Object[1];
        decryptString(526 - View.resolveSizeAndState(0, 0, 0), (char) Drawable.resolveOpacity(0, 0),
                9 - (android.os.Process.myTid() >> 22), pdCapLabel);
        modulesObj.getLogger().log(
                ILogger.LogLevel.DEBUG,
                tag,
                ((String) pdCapLabel[0]).intern()
                        + CustomModules.getUtility().dumpBytes(data1));
        GeneralAuthResponse generalAuthResponse = new GeneralAuthResponse();
        // Stores 6 bytes: bytes 1 to 6 of the 7-byte slice, which are bytes 3 to 8 of the
        // decrypted data.
        generalAuthResponse.setPdCap2(Arrays.copyOfRange(data1, 0x01,
                data1.length));

        // certB stays null unless the method is MutualAuthWithCertA.
        generalAuthResponse.setCertB(null);
        // Only the two mutual methods check the card's signature. The other methods return without
        // verifying the card.
        if ((authMethod == IMifareDUOX.AuthMethod.AsymmetricMutualAuthWithCertA)
                || (authMethod == IMifareDUOX.AuthMethod.AsymmetricMutualAuthWithoutCertA)) {
            // Defaults to the card's static key given as scPubKeyB. With cert A it is replaced by
            // the public key of the first certificate, once the chain has been checked against
            // scPubKeyB.
            PublicKey pubKeyB = null;
            pubKeyB = ISOGeneralAuthenticateHelper
                    .getPublicKeyFromCoordinates(xB, yB, Prime, modulesObj);
            byte[] signatureB = Arrays.copyOfRange(signData,
                    signData.length - 64, signData.length);
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            Object[] signatureBLabel = new Object[1];
            decryptString((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 534,
                    (char) (View.resolveSize(0, 0) + 41026), TextUtils.getTrimmedLength("") + 14, signatureBLabel);
            modulesObj.getLogger().log(
                    ILogger.LogLevel.DEBUG,
                    tag,
                    ((String) signatureBLabel[0]).intern()
                            + CustomModules.getUtility().byteToHexString(signatureB));
            if (authMethod == IMifareDUOX.AuthMethod.AsymmetricMutualAuthWithCertA) {
                byte[] certBytes = Arrays.copyOfRange(signData, 0x09, signData.length
                        - 64);
                double quartSecDegrees3 = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                Object[] certBLabel = new Object[1];
                decryptString(549 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                        (char) (android.os.Process.myTid() >> 22),
                        14 - (quartSecDegrees3 > 0.0 ? 1 : quartSecDegrees3 == 0.0 ? 0 : -1), certBLabel);
                modulesObj.getLogger().log(
                        ILogger.LogLevel.DEBUG,
                        tag,
                        ((String) certBLabel[0]).intern()
                                + CustomModules.getUtility().byteToHexString(certBytes));

                List<X509Certificate> certificates = ISOGeneralAuthenticateHelper
                        .getX509CertificatesAndVerifyParentCertificate(
                                certBytes, ISOGeneralAuthenticateHelper
                                        .convertRawBytesToECPublicKey(
                                                scPubKeyB, isCurveNIST()),
                                isCurveNIST(),
                                modulesObj);
                generalAuthResponse.setCertB(certificates);
                pubKeyB = certificates.get(0).getPublicKey();
                ISOGeneralAuthenticateHelper
                        .certificateFormatValidation(certificates,
                                false, modulesObj);
            }
            PublicKey verificationKey = null;
            // Here the verification key comes from the first certificate parsed from the same byte
            // range, without the parent-key check used for the cert-A method.
            if (authMethod == IMifareDUOX.AuthMethod.AsymmetricMutualAuthWithoutCertA) {
                verificationKey = ((X509Certificate) ISOGeneralAuthenticateHelper
                        .getX509Certificates(Arrays.copyOfRange(signData, 0x09,
                                signData.length - 64), false, this.isCurveNIST()).get(0)).getPublicKey();
            } else {
                verificationKey = pubKeyB;
            }
            // Card-side signed data uses the E1E1 prefix, the 7 PD capability bytes, then the card
            // key before the reader key. That order is the reverse of signInput.
            byte[] signVerify = CustomModules
                    .getUtility()
                    .append(
                            new byte[][]{tailA, data1,
                                    CustomModules.getUtility().append((byte) 0x04, publicKeyResponse),
                                    CustomModules.getUtility().append((byte) 0x04, PubKeyforECPCDoxExchnage)});
            Object[] signVerifyLabel = new Object[1];
            decryptString(562 - TextUtils.lastIndexOf("", '0'), (char) (16416 - Color.green(0)),
                    11 - Color.green(0), signVerifyLabel);
            modulesObj.getLogger().log(
                    ILogger.LogLevel.DEBUG,
                    tag,
                    ((String) signVerifyLabel[0]).intern()
                            + CustomModules.getUtility().dumpBytes(signVerify));
            boolean isSignatureValid = ISOGeneralAuthenticateHelper
                    .verifyECDSAPLAINSignOffCard(verificationKey,
                            signVerify, signatureB, Prime);
            // A failed check leaves mIsAuthenticated, the counter and the command set untouched by
            // this call.
            if (!isSignatureValid) {
                long packedGroup1 = ExpandableListView.getPackedPositionForGroup(0);
                Object[] verifyFailLabel = new Object[1];
                decryptString(574 - (packedGroup1 < 0L ? -1 : packedGroup1 == 0L ? 0 : 1),
                        (char) TextUtils.getTrimmedLength(""), 30 - View.getDefaultSize(0, 0), verifyFailLabel);
                String exc_message = ((String) verifyFailLabel[0]).intern();
                throw new SecurityException(exc_message);
            }
        }
        long globalActionKeyTimeout2 = ViewConfiguration.getGlobalActionKeyTimeout();
        Object[] doneLabel = new Object[1];
        decryptString(605 - (globalActionKeyTimeout2 < 0L ? -1 : globalActionKeyTimeout2 == 0L ? 0 : 1),
                (char) KeyEvent.keyCodeFromString(""), TextUtils.lastIndexOf("", '0', 0, 0) + 44, doneLabel);
        modulesObj.getLogger().log(
                ILogger.LogLevel.DEBUG,
                tag,
                ((String) doneLabel[0]).intern());
        mIsAuthenticated = true;
        mIsEv2Authenticated = true;
        this.mCurrentKeyNo = rootKeyNumber;
        setCurrentAuth(IDESFireEV1.AuthType.AES);
        // A new session starts with a 4-byte zero transaction identifier and the command counter
        // at 0.
        mTranscationIdentifier = new byte[4];
        mCommandCounter = 0;
        setCommandSet(ecpDUOXSession);
        return generalAuthResponse;
    }
}
