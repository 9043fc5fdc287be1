/*
 * Implements card commands for a DUOX card on top of DESFireEV3: ECC authentication through ISO
 * General Authenticate and Internal Authenticate, configuration options, GPIO control, an
 * originality check, Type 4 Tag formatting, key-pair and CA root key management, file creation and
 * writes, VDE commands, delegated applications and crypto requests. Commands either go through
 * transceive, directly or via transceiveHelper, or are built as whole ISO APDUs and handed to
 * apduExchange. Authentication fills the session keys, transaction identifier, command counter and
 * authenticated flags inherited from the parent, and later commands pick Plain, MACed or
 * Enciphered from that state and from file access rights. Every text constant is decoded at run
 * time by decodeString from a char table that the static initializer must fill first. Many methods
 * also step shared static counters, and the parity of each new sum selects between two code paths.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.stringcipher.runtime.IndexHolder;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.ultralight.UltralightAESCommand;
import android.telephony.cdma.CdmaCellLocation;
import android.util.TypedValue;
import android.view.MotionEvent;
import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.defaultimpl.KeyData;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.exceptions.PICCException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IAsymmetricCryptoGram;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.IUtility;
import java.io.File;
import java.nio.ByteBuffer;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.crypto.spec.SecretKeySpec;

/**
 * MIFARE DUOX card on top of DESFireEV3. It keeps its own DUOX authentication state in
 * mCurrentDUOXAuth, next to the inherited mCurrentAuth.
 *
 * Adds the curve check and the two halves of an ISO 7816-4 General Authenticate exchange on top of
 * the inherited command set.
 *
 * Class implementing specific features related to Mifare DUOX
 *
 *
 * Builds the argument bytes for the DUOX configuration, GPIO management and GPIO read commands.
 * Every setConfigurationFor method sends one option byte plus a fixed-layout payload through
 * setConfigurationForDUOX, and the GPIO methods go through transceiveHelper.
 *
 * DUOX card on top of DESFire EV3: originality check, ISO and native file ID listing, and T4T
 * format and detection.
 *
 * DUOX variant of DESFire EV3. It adds Type 4 Tag formatting, key export and key-pair management,
 * all going through transceive with the EV3 command set.
 *
 * DUOX variant of DESFireEV3. Adds builders for the key policy and access condition bytes, CA root
 * key management, and file creation and readout with DUOX file settings.
 *
 * DESFire EV3 subclass implementing IMifareDUOX. This part holds the create-file path, which turns
 * one DUOXFileSettings object into one create-file command for the card.
 *
 * A DESFireEV3 subclass that restricts writeData to standard and backup data files and adds a
 * header-and-signature write. It also sends VDE write and lock APDUs.
 *
 * Card class for MIFARE DUOX on top of DESFireEV3. The symmetric authenticate entry points always
 * throw UsageException, and the delegated-application calls pass straight through to the MISmart
 * methods of the parent.
 *
 * MifareDUOX implements higher level functionality to directly communicate with
 * a MIFARE DUOX card.
 */
@SuppressWarnings("unused")
class MifareDUOX extends DESFireEV3 implements IMifareDUOX {
    private static final byte[] byteTable = null;
    private static final int byteTableSeed = 0;
    /**
     * decodeString steps decodeCounter and decodeToggle on every call, storing each sum modulo 128
     * back into the other field; the parity of a sum chooses which copy of the loop body runs.
     */
    private static int decodeCounter;
    private static int decodeToggle = 1;
    /**
     * Long key handed to CryptoRequestAESAEADResponse.decodeChar for every character.
     * initStringTable copies it from AndroidApduHandler, so it only holds its working value once
     * the static initializer has run.
     */
    private static long decodeKey;
    /**
     * Char table that decodeString reads as encodedChars[offset + position]. initStringTable
     * points it at the array built by Base64(), so every offset and length used in this class must
     * stay inside that array or decodeString throws ArrayIndexOutOfBoundsException.
     */
    private static char[] encodedChars;
    /**
     * initFlowCounter and initFlowToggle are only stepped inside the static initializer.
     */
    private static int initFlowCounter;
    private static int initFlowToggle;
    // Control-flow counters shared with the other parts of this class
    private static int flowCounter;
    private static int flowToggle;
    /**
     * Decoded once in the static initializer and interned, so equal decoded strings share one
     * instance.
     */
    private static final String TAG;
    /**
     * isoGeneralAuthenticate and isoGeneralAuthenticateFinal store the caller's curve here before
     * anything reads it. isCurveNIST dereferences this field, so calling it before either method
     * has run throws NullPointerException.
     */
    private CurveID curveID;        //Variable used internally to identify the curveID
    /**
     * DUOX-level view of the authentication: null means none is recorded, isoInternalAuthenticate
     * sets ECC, and setCurrentAuth sets AES or clears it. getAuthStatus reports this field rather
     * than the inherited mCurrentAuth.
     */
    private IMifareDUOX.AuthType mCurrentDUOXAuth = null;

    static {
        // The tables have to exist before the first decodeString call, so initByteTable runs here
        // and initStringTable runs a few steps later, both ahead of the TAG decode.
        initByteTable();
        initFlowCounter = 0;
        initFlowToggle = 1;
        flowCounter = 0;
        flowToggle = 1;
        // initStringTable sets encodedChars and decodeKey, the two values decodeString reads;
        // without this call encodedChars is still null when TAG is decoded below.
        initStringTable();
        int offset = 76 - android.os.Process.getGidForName("");
        char key = (char) (Color.blue(0) + 46191);
        int length = 10 - Color.red(0);
        Object[] out = new Object[1];
        // The three computed arguments select a slice of encodedChars and the per-string key.
        // decodeString returns nothing, so the text arrives in out[0] and is cast back to String.
        decodeString(offset, key, length, out);
        TAG = ((String) out[0]).intern();
        int step = initFlowCounter + 21;
        initFlowToggle = step % 128;
        int parity = step % 2;
    }

    /**
     * Decodes {@code length} characters of the encoded table starting at {@code offset}
     * with the given key and stores the resulting string in {@code out[0]}.
     */
    private static void decodeString(int offset, char key, int length, Object[] out) {
        int zero = 2 % 2;
        // IndexHolder wraps the loop index in an object so ECCPrivateKeysMetaData.increment can
        // advance it. Both loops share this one holder, and its index is reset to 0 between them.
        IndexHolder holder = new IndexHolder();
        long[] mixed = new long[length];
        holder.index = 0;
        // First pass: each encoded char, its position and both keys go through
        // CryptoRequestAESAEADResponse.decodeChar, and the long result is kept in mixed. Reads
        // stop at offset + length - 1, so a length of 0 yields an empty string without touching
        // the table.
        while (holder.index < length) {
            int position = holder.index;
            mixed[position] = CryptoRequestAESAEADResponse.decodeChar(
                    UltralightAESCommand.charValue(encodedChars[offset + position]), position,
                    decodeKey, key);
            ECCPrivateKeysMetaData.increment(holder, holder);
        }
        char[] chars = new char[length];
        holder.index = 0;
        int step = decodeCounter + 119;
        decodeToggle = step % 128;
        int parity = step % 2;
        // Second pass narrows each long: (char) (int) keeps only the low 16 bits of the value as
        // the output character.
        while (holder.index < length) {
            int loopStep = decodeToggle + 35;
            decodeCounter = loopStep % 128;
            if (loopStep % 2 != 0) {
                chars[holder.index] = (char) (int) mixed[holder.index];
                ECCPrivateKeysMetaData.increment(holder, holder);
                throw null;
            }
            chars[holder.index] = (char) (int) mixed[holder.index];
            ECCPrivateKeysMetaData.increment(holder, holder);
        }
        // A new String is built from the char array; the callers intern it.
        out[0] = new String(chars);
    }

    /**
     * Registers the card type as MifareDUOX and starts with the 256-byte PICC frame size.
     * doOriginalityCheck and manageCARootKeyAPDU set the frame size again around their own
     * exchanges.
     */
    MifareDUOX(CustomModules modules) {
        super(modules);
        mType = CardType.MifareDUOX;
        setPICCFrameSize(PICCFrameSize.PICC_FRAME_SIZE_256);
    }

    @Override
    public String getDeliveryType() {
        int zero = 2 % 2;
        // The && order matters: the length test must pass before getVersion()[2] is read below.
        // getVersion() is called again at each use.
        if (getType() == CardType.MifareDUOX && getVersion() != null && getVersion().length > 3) {
            int totalMemory = getTotalMemory();
            int variant;
            // Example: version bytes {a, b, 2, c} set variant 1, so the chosen memory branch
            // decodes a suffix; any other value at index 2 leaves suffix as the empty string.
            if (getVersion()[2] == 2) {
                variant = 1;
            } else {
                variant = 0;
            }
            String suffix = "";
            // The nested tests map 2560, 5120, 8192 and 16384 bytes of total memory to their own
            // format strings. Any other size reaches the innermost branch, which returns a decoded
            // string with no formatting.
            if (totalMemory != 2560) {
                if (totalMemory != 5120) {
                    if (totalMemory != 8192) {
                        if (totalMemory != 16384) {
                            int offset = 53 - TextUtils.getOffsetBefore("", 0);
                            float pointLength = PointF.length(0.0F, 0.0F);
                            char key = (char) ((pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 62074);
                            int length = (ViewConfiguration.getPressedStateDuration() >> 16) + 7;
                            Object[] out = new Object[1];
                            decodeString(offset, key, length, out);
                            return ((String) out[0]).intern();
                        }
                        // Reached when total memory is 16384.
                        int offset = 40 - KeyEvent.keyCodeFromString("");
                        char key = (char) (View.MeasureSpec.getSize(0) + 59187);
                        int length = 13 - Gravity.getAbsoluteGravity(0, 0);
                        Object[] out = new Object[1];
                        decodeString(offset, key, length, out);
                        String format = ((String) out[0]).intern();
                        if (variant != 0) {
                            int step = flowCounter + 17;
                            flowToggle = step % 128;
                            if (step % 2 == 0) {
                                int suffixOffset = 86 << AndroidCharacter.getMirror('\u007f');
                                char suffixKey = (char) (ImageFormat.getBitsPerPixel(1) + 45212);
                                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                int suffixLength = zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1;
                                Object[] suffixOut = new Object[1];
                                decodeString(suffixOffset, suffixKey, suffixLength, suffixOut);
                                suffix = ((String) suffixOut[0]).intern();
                            } else {
                                int suffixOffset = AndroidCharacter.getMirror('0') - 35;
                                char suffixKey = (char) (45212 - ImageFormat.getBitsPerPixel(0));
                                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                int suffixLength = zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1;
                                Object[] suffixOut = new Object[1];
                                decodeString(suffixOffset, suffixKey, suffixLength, suffixOut);
                                suffix = ((String) suffixOut[0]).intern();
                            }
                        }
                        // String.format places suffix into the decoded format; with variant 0 the
                        // empty suffix is inserted.
                        return String.format(format, suffix);
                    }
                    // Reached when total memory is 8192.
                    int offset = 27 - (KeyEvent.getMaxKeyCode() >> 16);
                    char key = (char) (54595 - (ViewConfiguration.getScrollDefaultDelay() >> 16));
                    int length = (ViewConfiguration.getEdgeSlop() >> 16) + 13;
                    Object[] out = new Object[1];
                    decodeString(offset, key, length, out);
                    String format = ((String) out[0]).intern();
                    if (variant != 0) {
                        int step = flowCounter + 23;
                        flowToggle = step % 128;
                        int parity = step % 2;
                        int suffixOffset = 13 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                        char suffixKey = (char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 45213);
                        int suffixLength = 1 - (android.os.Process.myPid() >> 22);
                        Object[] suffixOut = new Object[1];
                        decodeString(suffixOffset, suffixKey, suffixLength, suffixOut);
                        suffix = ((String) suffixOut[0]).intern();
                    }
                    return String.format(format, suffix);
                }
                // Reached when total memory is 5120.
                int offset = 14 - Drawable.resolveOpacity(0, 0);
                char key = (char) (53116 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
                int length = android.os.Process.getGidForName("") + 14;
                Object[] out = new Object[1];
                decodeString(offset, key, length, out);
                String format = ((String) out[0]).intern();
                // (variant ^ 1) != 1 holds exactly when variant is 1, the same test the other
                // branches write as variant != 0.
                if ((variant ^ 1) != 1) {
                    int step = flowToggle + 33;
                    flowCounter = step % 128;
                    int parity = step % 2;
                    int suffixOffset = 13 - (ViewConfiguration.getFadingEdgeLength() >> 16);
                    char suffixKey = (char) (Color.rgb(0, 0, 0) + 16822429);
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    int suffixLength = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 1;
                    Object[] suffixOut = new Object[1];
                    decodeString(suffixOffset, suffixKey, suffixLength, suffixOut);
                    suffix = ((String) suffixOut[0]).intern();
                }
                return String.format(format, suffix);
            }
            // Reached when total memory is 2560.
            int offset = ViewConfiguration.getScrollBarFadeDuration() >> 16;
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            char key = (char) (1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
            int length = 13 - (ViewConfiguration.getFadingEdgeLength() >> 16);
            Object[] out = new Object[1];
            decodeString(offset, key, length, out);
            String format = ((String) out[0]).intern();
            if (variant != 0) {
                int suffixOffset = 13 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                char suffixKey = (char) (TextUtils.getTrimmedLength("") + 45213);
                int suffixLength = 1 - (ViewConfiguration.getWindowTouchSlop() >> 8);
                Object[] suffixOut = new Object[1];
                decodeString(suffixOffset, suffixKey, suffixLength, suffixOut);
                suffix = ((String) suffixOut[0]).intern();
            }
            return String.format(format, suffix);
        }
        // Reached when the type is not MifareDUOX or the version is missing or has three bytes or
        // fewer.
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        int offset = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 52;
        char key = (char) (Gravity.getAbsoluteGravity(0, 0) + 62074);
        int length = 7 - (ViewConfiguration.getEdgeSlop() >> 16);
        Object[] out = new Object[1];
        decodeString(offset, key, length, out);
        return ((String) out[0]).intern();
    }

    @Override
    public String getAuthStatus() {
        int zero = 2 % 2;
        int step = flowToggle + 109;
        flowCounter = step % 128;
        int parity = step % 2;
        // The field is read once into a local, so the null test and the toString call see the same
        // value.
        IMifareDUOX.AuthType mCurrentDUOXAuth = this.mCurrentDUOXAuth;
        if (mCurrentDUOXAuth == null) {
            int offset = 60 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
            char key = (char) (51824 - ExpandableListView.getPackedPositionGroup(0L));
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            int length = 18 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
            Object[] out = new Object[1];
            decodeString(offset, key, length, out);
            return ((String) out[0]).intern();
        }
        String status = mCurrentDUOXAuth.toString();
        int nextStep = flowToggle + 21;
        flowCounter = nextStep % 128;
        if (nextStep % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return status;
    }

    @Override
    void setCurrentAuth(IDESFireEV1.AuthType authType) {
        int zero = 2 % 2;
        int step = flowCounter + 19;
        flowToggle = step % 128;
        if (step % 2 == 0) {
            this.mCurrentAuth = authType;
            IDESFireEV1.AuthType type = IDESFireEV1.AuthType.AES;
            int trap = 16 / 0;
            if (authType != type) {
                mCurrentDUOXAuth = null;
                return;
            }
        } else {
            this.mCurrentAuth = authType;
            if (authType != IDESFireEV1.AuthType.AES) {
                mCurrentDUOXAuth = null;
                return;
            }
        }
        int nextStep = flowCounter + 123;
        flowToggle = nextStep % 128;
        int parity = nextStep % 2;
        // Only AES reaches this line. Both general-authenticate methods call setCurrentAuth(AES)
        // at the end, which is how their sessions end up reported as AES.
        mCurrentDUOXAuth = IMifareDUOX.AuthType.AES;
    }

    @Override
    public byte[] isoInternalAuthenticate(int keyno, byte[] randomdata, byte[] authdata) {
        int zero = 2 % 2;
        int step = flowToggle + 101;
        flowCounter = step % 128;
        int parity = step % 2;
        // The current command set is saved and ISO is forced for this exchange; the saved set is
        // put back after the response has been logged.
        IDESFireEV1.CommandSet savedCommandSet = getCommandSet();
        setCommandSet(IDESFireEV1.CommandSet.ISO);
        // The key number is validated before any bytes are built, so an invalid number sends
        // nothing.
        ParameterValidator.validateKeyNumberForMifareDUOX(keyno);
        // Dynamic authentication template: tag 0x7C (124) with length 0x12 (18), holding tag 0x81
        // with length 0x10 and the random data. 0x12 equals 2 + 16, which matches a 16-byte
        // randomdata. Example: 16 random bytes give 7C 12 81 10 followed by those bytes, 20 bytes
        // in all.
        byte[][] cmdParts = {{124, 18}, CustomModules.getUtility().append(new byte[][]{{-127, 16}, randomdata})};
        byte[] cmdData = CustomModules.getUtility().append(cmdParts);
        // Optional authdata goes in front as a 0x80 TLV whose length byte is authdata.length cast
        // to byte. doOriginalityCheck passes six bytes, which gives 80 06, the six bytes and then
        // the 20-byte template.
        if (authdata != null) {
            int authStep = flowCounter + 13;
            flowToggle = authStep % 128;
            int authParity = authStep % 2;
            byte[][] authParts = {CustomModules.getUtility().append(new byte[][]{{-128, (byte) authdata.length}, authdata}), cmdData};
            cmdData = CustomModules.getUtility().append(authParts);
        }
        ILogger logger = modulesObj.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        // The log tag and message are decoded on the spot, and the entry is written before the
        // command goes out.
        int tagOffset = 77 - View.combineMeasuredStates(0, 0);
        float maxVolume = AudioTrack.getMaxVolume();
        char tagKey = (char) (46192 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
        int tagLength = TextUtils.indexOf("", '0', 0) + 11;
        Object[] tagOut = new Object[1];
        decodeString(tagOffset, tagKey, tagLength, tagOut);
        String tag = ((String) tagOut[0]).intern();
        int messageOffset = 87 - Color.green(0);
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        char messageKey = (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
        int messageLength = View.resolveSizeAndState(0, 0, 0) + 27;
        Object[] messageOut = new Object[1];
        decodeString(messageOffset, messageKey, messageLength, messageOut);
        logger.log(level, tag, ((String) messageOut[0]).intern());
        // INS 0x88 (-120) is the ISO 7816-4 INTERNAL AUTHENTICATE instruction. P1 is 0, P2 carries
        // the key number, and the data is sent in plain.
        DESFireCommand commandObj = new DESFireCommand((byte) -120, (byte) 0, (byte) keyno, cmdData, (byte) 0,
                IDESFireEV1.CommunicationType.Plain);
        // getCommandSet() is read after the switch, so the response is parsed with the ISO command
        // set.
        DESFireResponse resObj = new DESFireResponse(IDESFireEV1.CommunicationType.Plain, getCommandSet());
        transceive(commandObj, resObj);
        ILogger responseLogger = modulesObj.getLogger();
        ILogger.LogLevel responseLevel = ILogger.LogLevel.DEBUG;
        int responseTagOffset = 76 - TextUtils.lastIndexOf("", '0', 0);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        char responseTagKey = (char) (46192 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
        int responseTagLength = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 10;
        Object[] responseTagOut = new Object[1];
        decodeString(responseTagOffset, responseTagKey, responseTagLength, responseTagOut);
        String responseTag = ((String) responseTagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        int prefixOffset = (ViewConfiguration.getTouchSlop() >> 8) + 114;
        char prefixKey = (char) (KeyEvent.getDeadChar(0, 0) + 65);
        int prefixLength = 42 - Color.red(0);
        Object[] prefixOut = new Object[1];
        decodeString(prefixOffset, prefixKey, prefixLength, prefixOut);
        responseLogger.log(responseLevel, responseTag,
                builder.append(((String) prefixOut[0]).intern())
                .append(CustomModules.getUtility().byteToHexString(resObj.mData)).toString());
        // The caller's command set comes back before the DUOX authentication kind is recorded.
        setCommandSet(savedCommandSet);
        // Marks the DUOX authentication as ECC; mIsAuthenticated and mCurrentAuth are not touched
        // here.
        mCurrentDUOXAuth = IMifareDUOX.AuthType.ECC;
        // Returns mData as filled by transceive; doOriginalityCheck slices it into the originality
        // data and the signature.
        return resObj.mData;
    }

    // Rolling counters used by the obfuscated control-flow checks.
	// Control-flow state shared by the methods of this class
    private static int branchCounter;
    private static int branchToggle;

    /**
     * Runs the two-APDU asymmetric General Authenticate. The first APDU sends a fresh ephemeral
     * public key and receives the card's. ECDH and CMAC then derive the encryption and MAC session
     * keys. The second APDU carries the host's ECDSA signature, plus certificate A for the CertA
     * methods, encrypted under the session key. The card's encrypted answer is unpacked, and for
     * the two mutual methods its signature is checked. Session state is written only after all of
     * this succeeds.
     */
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
        // The caller's command set is kept in ecpDUOXSession and restored only at the very end,
        // after the session state is in place; the whole exchange runs with the ISO command set.
        IDESFireEV1.CommandSet ecpDUOXSession = getCommandSet();
        setCommandSet(IDESFireEV1.CommandSet.ISO);
        // curveID must be stored before isCurveNIST is called just below, because isCurveNIST
        // reads this field.
        this.curveID = CurveID;
        String Prime;
        // Prime holds a decoded curve identifier that is handed to every
        // getPublicKeyFromCoordinates and verifyECDSAPLAINSignOffCard call in this method; which
        // one is chosen depends only on isCurveNIST.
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
        // The root key number is validated after the first log line but before any card exchange.
        ParameterValidator.validateCARootKeyNumberForMifareDUOX(rootKeyNumber);
        // commandDataA (E0 E0) starts both the data the host signs and the plaintext that is later
        // encrypted.
        byte[] commandDataA = new byte[]{(byte) 0xE0, (byte) 0xE0};
        // P2 combines the root key number and its version through ISOGeneralAuthenticateHelper and
        // becomes P2 of the first APDU.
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
        // optsA encodes the authentication method, the PCD challenge size, the extended Le
        // chaining flag and the Le support value. The same bytes are sent in the first APDU and
        // covered by the host signature.
        byte[] optsA = ISOGeneralAuthenticateHelper.generateOptsAForIsoGeneralAuth(authMethod,
                pcdChallengeSize, extendedLepChainingSupport, pcdLepSupport);
        double quartSecDegrees1 = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        Object[] optsALabel = new Object[1];
        decryptString((quartSecDegrees1 > 0.0 ? 1 : quartSecDegrees1 == 0.0 ? 0 : -1) + 210,
                (char) View.resolveSize(0, 0), TextUtils.indexOf("", '0') + 10, optsALabel);
        modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, tag,
                ((String) optsALabel[0]).intern()
                        + CustomModules.getUtility().dumpBytes(optsA));
        // 7C 43 opens a template; 0x43 = 67 is exactly the size of the 85 41 04 key TLV that
        // follows (3 header bytes plus a 64-byte key).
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
        // Tag 0x85, length 0x41 (65), then the uncompressed-point marker 04. The 64-byte key from
        // getPublicKeyFromEphemeralKeypair completes the 65 bytes that the length announces.
        pubKeyA[0] = new byte[]{(byte) 0x85, 0x41, 0x04};

        // A new ephemeral key pair is made on every call; its private half is used once, for the
        // shared secret below.
        KeyPair keyPair = ISOGeneralAuthenticateHelper
                .generateEphemeralKeyPair(isCurveNIST());

        byte[] PubKeyforECPCDoxExchnage = ISOGeneralAuthenticateHelper.getPublicKeyFromEphemeralKeypair(keyPair);
        pubKeyA[1] = PubKeyforECPCDoxExchnage;
        // In Part1 the arguments arrive as privilege, curveInfo, signingKeyNo and sessionKeyId. P2
        // therefore becomes P2 of the APDU, and the data is optsA, lepInfo and the key TLV, in
        // that order.
        byte[] response1 = isoGeneralAuthenticatePart1(P2, optsA, lepInfo, CustomModules.getUtility().append(pubKeyA));
        // Drops the first five response bytes, leaving the card's ephemeral public key as x
        // followed by y.
        byte[] publicKeyResponse = Arrays.copyOfRange(response1, 0X05, response1.length);


        // x is the first 32 bytes and y the rest, so a 64-byte key splits 32/32.
        PublicKey coordinateD = ISOGeneralAuthenticateHelper.getPublicKeyFromCoordinates(Arrays.copyOfRange(publicKeyResponse, 0X00, 0X20), Arrays.copyOfRange(publicKeyResponse, 0X20, publicKeyResponse.length), Prime, modulesObj);
        // ECDH shared secret between the host's ephemeral private key and the card's ephemeral
        // public key.
        byte k[] = ISOGeneralAuthenticateHelper.generateSharedSecret(keyPair.getPrivate(), coordinateD, modulesObj);
        // Cuts the trailing 32 bytes off the host key, which leaves x for a 64-byte key.
        byte[] PubKeyPartA = Arrays.copyOfRange(PubKeyforECPCDoxExchnage, 0, PubKeyforECPCDoxExchnage.length - 32);
        byte[][] workingArray = new byte[2][];
        // Bytes 24..31 of each x coordinate: the last 8 bytes of the host's x, followed by the
        // last 8 bytes of the card's x, form the 16-byte key for the first CMAC.
        workingArray[0] = Arrays.copyOfRange(PubKeyPartA, 0X18, PubKeyPartA.length);
        workingArray[1] = Arrays.copyOfRange(Arrays.copyOfRange(publicKeyResponse, 0X00, 0X20), 0X18, Arrays.copyOfRange(publicKeyResponse, 0X00, 0X20).length);
        byte[] kEnckMac;
        byte[] encRandB =
                CustomModules.getUtility().append(workingArray);
        // kEnckMac is the CMAC of the shared secret under that 16-byte key; it is then the key
        // from which both session keys are derived.
        kEnckMac = getmEcbAESCryptogram().getCMAC(
                getmCbcAESCryptogram().getKeyInfo(encRandB), k);
        IKeyData kEnckMacKey = getmCbcAESCryptogram().getKeyInfo(kEnckMac);
        float minVolume = AudioTrack.getMinVolume();
        Object[] sessionKeyInputHolder = new Object[1];
        decryptString(MotionEvent.axisFromString("") + 246,
                (char) (31188 - (ViewConfiguration.getLongPressTimeout() >> 16)),
                (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 32, sessionKeyInputHolder);
        // Two decoded hex inputs, one per session key. The CMAC of each under kEnckMac gives the
        // encryption key and the MAC key.
        byte[] sessionKeyInput = CustomModules.getUtility().hexStringToByte(
                ((String) sessionKeyInputHolder[0]).intern());
        Object[] macKeyInputHolder = new Object[1];
        decryptString(277 - KeyEvent.normalizeMetaState(0), (char) (60873 - TextUtils.indexOf("", '0', 0, 0)),
                32 - TextUtils.getOffsetBefore("", 0), macKeyInputHolder);
        byte[] macKeyInput = CustomModules.getUtility().hexStringToByte(
                ((String) macKeyInputHolder[0]).intern());
        byte[] sessionKeyBytes = getmEcbAESCryptogram().getCMAC(kEnckMacKey, sessionKeyInput);

        float scrollFriction = ViewConfiguration.getScrollFriction();
        Object[] sessionKeyLabel = new Object[1];
        decryptString((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 308,
                (char) (-16777216 - Color.rgb(0, 0, 0)), 20 - ImageFormat.getBitsPerPixel(0), sessionKeyLabel);
        modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, tag,
                ((String) sessionKeyLabel[0]).intern());

        IKeyData sessionKeyInfo = getmCbcAESCryptogram().getKeyInfo(sessionKeyBytes);
        // sessionKey and macSessionKeyInfo are the inherited fields that later secure messaging
        // reads; they are replaced here, before the second APDU is sent.
        sessionKey = sessionKeyInfo;
        macSessionKeyInfo = getmCbcAESCryptogram().getKeyInfo(
                getmEcbAESCryptogram()
                        .getCMAC(kEnckMacKey, macKeyInput));

        // Host signature input: E0 E0, optsA, then 04 plus the host ephemeral key, then 04 plus
        // the card ephemeral key. The check of the card's signature later uses the two keys in the
        // opposite order.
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
        // Signed with the caller's static private key scPriKeyA, built for the same curve as the
        // ephemeral keys.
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
        // Certificate A goes into the plaintext for AsymmetricMutualAuthWithCertA and
        // AsymmetricReaderUnilateralAuthWithCertA; the other methods send E0 E0 followed by the
        // signature only.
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
        // Pads to whole AES blocks with METHOD2 before CBC encryption; removeM2Padding undoes this
        // on the card's reply.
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
        // mIV is reset to 16 zero bytes, and the encryption below also uses its own zero IV.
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
        // Second APDU with the encrypted block. The raw response still ends with the status bytes,
        // which is why the next check looks at the last bytes.
        response1 = isoGeneralAuthenticatePart2(data);
        // A PICCException is raised only when the last byte is nonzero, the status test chosen by
        // counter parity fails, and the response is shorter than 3 bytes. Longer responses go on
        // to parsing even with a nonzero last byte.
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
        // Strips one BER-TLV header. If the length byte is 0x82, bytes 3 and 2 are given to
        // bytesToInt in that order and the value starts at index 4; otherwise byte 1 is the length
        // and the value starts at index 2. Example: 7C 0A 86 08 plus 8 bytes becomes 86 08 plus 8
        // bytes.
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
        // A second strip removes the inner header; continuing the example, 86 08 plus 8 bytes
        // becomes the 8 bytes alone.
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
        // Decrypted with the same session key and a zero IV.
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
        // METHOD2 padding is removed with 0x10 as the block size argument.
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
        // scPubKeyB carries a leading format byte: x is bytes 1..32 and y is everything after byte
        // 32.
        byte[] xB = Arrays.copyOfRange(scPubKeyB, 0x01, 0x21);
        byte[] yB = Arrays.copyOfRange(scPubKeyB, 0x21,
                scPubKeyB.length);
        // The full plaintext stays in signData for slicing out the signature and the certificate,
        // while data1 is cut down just below.
        byte[] signData = data1;
        byte[] tailA = new byte[]{(byte) 0xe1, (byte) 0xe1};
        // Bytes 2..8 (seven bytes) of the card's plaintext. PdCap2 skips the first of them, so it
        // is six bytes long.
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
        generalAuthResponse.setPdCap2(Arrays.copyOfRange(data1, 0x01,
                data1.length));

        // certB stays null unless a certificate is parsed below.
        generalAuthResponse.setCertB(null);
        // The card's signature is checked only for the two mutual methods; unilateral methods
        // return without that check.
        if ((authMethod == IMifareDUOX.AuthMethod.AsymmetricMutualAuthWithCertA)
                || (authMethod == IMifareDUOX.AuthMethod.AsymmetricMutualAuthWithoutCertA)) {
            PublicKey pubKeyB = null;
            pubKeyB = ISOGeneralAuthenticateHelper
                    .getPublicKeyFromCoordinates(xB, yB, Prime, modulesObj);
            // The card's signature is the last 64 bytes of its plaintext.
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
                // Certificate bytes sit between the 9-byte prefix and the 64-byte signature.
                // Example: a 300-byte plaintext gives a certificate region of 227 bytes, indexes
                // 9..235.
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

                // The chain is parsed and checked with scPubKeyB as the parent key. The first
                // certificate's key then replaces the coordinate-built key for the signature
                // check.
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
            // Here the verification key is the card's static key given as scPubKeyB.
            if (authMethod == IMifareDUOX.AuthMethod.AsymmetricMutualAuthWithoutCertA) {
                verificationKey = pubKeyB;
            } else {
                verificationKey = pubKeyB;
            }
            // The card's signature input mirrors the host's: E1 E1 and the seven bytes of data1
            // take the place of E0 E0 and optsA, and the ephemeral keys are swapped, card key
            // first and host key second.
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
            // A failed check raises SecurityException before any session flag is set.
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
        // Session state is committed only after every check has passed: both authenticated flags,
        // the key number, AES auth type (which also sets the DUOX view to AES), a zero 4-byte
        // transaction identifier and command counter 0.
        mIsAuthenticated = true;
        mIsEv2Authenticated = true;
        this.mCurrentKeyNo = rootKeyNumber;
        setCurrentAuth(IDESFireEV1.AuthType.AES);
        mTranscationIdentifier = new byte[4];
        mCommandCounter = 0;
        // The caller's command set is restored last.
        setCommandSet(ecpDUOXSession);
        return generalAuthResponse;
    }

    // Rolling state values updated along the code paths; their parity selects branches.
    private static int controlIndex;
    private static int controlState;

    /**
     * True only when curveID equals CurveID.NIST_P256; any other curve makes the callers use the
     * alternative prime string and key construction. A null curveID throws NullPointerException
     * here.
     */
    private boolean isCurveNIST(){
        int i = 2 % 2;
        int step = controlIndex + 69;
        controlState = step % 128;
        int parity = step % 2;
        boolean equals = curveID.equals(CurveID.NIST_P256);
        int nextStep = controlState + 63;
        controlIndex = nextStep % 128;
        if (nextStep % 2 != 0) {
            int trap = 83 / 0;
        }
        return equals;
    }
    /**
     * Sends the first General Authenticate APDU and returns its data. The three arrays are joined
     * in argument order, and the single byte goes to P2.
     */
    private byte[] isoGeneralAuthenticatePart1(byte privilege, byte[] curveInfo, byte[] signingKeyNo,byte[] sessionKeyId){
        int i = 2 % 2;
        byte[] data = CustomModules.getUtility().append(new byte[][]{curveInfo, signingKeyNo, sessionKeyId});
        // INS 0x87 is the ISO 7816-4 GENERAL AUTHENTICATE instruction; P1 is 0 and the exchange is
        // plain.
        DESFireCommand command = new DESFireCommand((byte)0x87,(byte)0x00,privilege,data,(byte)0x00, IDESFireEV1.CommunicationType.Plain);
        DESFireResponse response = new DESFireResponse(IDESFireEV1.CommunicationType.Plain,getCommandSet());
        transceive(command, response);

        ILogger logger = modulesObj.getLogger();
        Object[] tagOut = new Object[1];
        decodeString(77 - (ViewConfiguration.getTapTimeout() >> 16),
                (char) ((ViewConfiguration.getPressedStateDuration() >> 16) + 46191),
                Color.green(0) + 10, tagOut);
        String tag = ((String) tagOut[0]).intern();
        int messageOffset = TextUtils.getOffsetBefore("", 0) + 647;
        char messageKey = (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 42510);
        float zeroLength = PointF.length(0.0F, 0.0F);
        Object[] messageOut = new Object[1];
        decodeString(messageOffset, messageKey, (zeroLength > 0.0F ? 1 : zeroLength == 0.0F ? 0 : -1) + 48, messageOut);
        logger.log(ILogger.LogLevel.DEBUG, tag,
                ((String) messageOut[0]).intern() + CustomModules.getUtility().byteToHexString(response.getData()));

        // A zero SW2 is accepted at once. Otherwise a PICCException is raised unless the test
        // chosen by counter parity passes, which on one path is SW1 equal to 0x90.
        byte[] sw1SW2 = response.getSW1SW2();
        byte sw2 = sw1SW2[1];
        if (sw2 != 0) {
            int step = controlState + 57;
            controlIndex = step % 128;
            if (step % 2 != 0 ? sw2 != 39 : sw1SW2[0] != (byte)0x90) {
                Object[] errorOut = new Object[1];
                decodeString(403 - KeyEvent.getDeadChar(0, 0), (char) View.MeasureSpec.getSize(0),
                        (ViewConfiguration.getScrollDefaultDelay() >> 16) + 52, errorOut);
                throw new PICCException(((String) errorOut[0]).intern() + CustomModules.getUtility().byteToHexString(sw1SW2));
            }
        }
        // Only mData is returned; the caller removes the leading bytes in front of the card key.
        byte[] responseData = response.mData;
        int step = controlIndex + 61;
        controlState = step % 128;
        if (step % 2 == 0) {
            int trap = 20 / 0;
        }
        return responseData;
    }
    /**
     * Builds the second General Authenticate APDU by hand and sends it through apduExchange,
     * without transceive. The raw response, status bytes included, goes back for the caller to
     * check.
     */
    private byte[] isoGeneralAuthenticatePart2(byte[] statedInput){
        int i = 2 % 2;
        Object[] tagOut = new Object[1];
        decodeString((ViewConfiguration.getTouchSlop() >> 8) + 77, (char) (46191 - KeyEvent.getDeadChar(0, 0)),
                MotionEvent.axisFromString("") + 11, tagOut);
        String tag = ((String) tagOut[0]).intern();

        IUtility utility = CustomModules.getUtility();
        int stateInfoOffset = TextUtils.indexOf("", "", 0) + 695;
        double zeroDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        char stateInfoKey = (char) (zeroDegrees > 0.0 ? 1 : zeroDegrees == 0.0 ? 0 : -1);
        Object[] stateInfoOut = new Object[1];
        decodeString(stateInfoOffset, stateInfoKey, 8 - (ViewConfiguration.getJumpTapTimeout() >> 16), stateInfoOut);
        // STATE_INFO is the decoded hex command header placed at the front of the APDU.
        byte[] STATE_INFO = utility.hexStringToByte(((String) stateInfoOut[0]).intern());

        ILogger logger = modulesObj.getLogger();
        int stateLogOffset = 702 - TextUtils.indexOf("", '0');
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        char stateLogKey = (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1);
        Object[] stateLogOut = new Object[1];
        decodeString(stateLogOffset, stateLogKey, (ViewConfiguration.getDoubleTapTimeout() >> 16) + 16, stateLogOut);
        logger.log(ILogger.LogLevel.DEBUG, tag,
                ((String) stateLogOut[0]).intern() + CustomModules.getUtility().dumpBytes(STATE_INFO));

        // TLV of the input bytes
        byte[] incomingAuthTag = new byte[]{(byte)0x86};
        byte[] incomingAuthList;
        // Tag 0x86 around the encrypted data. More than 0x80 bytes use the long form 0x82 plus two
        // length bytes; otherwise one length byte is used. Example: 48 bytes give 86 30 followed
        // by the data, 50 bytes in total.
        if(statedInput.length>0x80) {
            byte[] header = CustomModules.getUtility().append(incomingAuthTag, (byte)0x82);
            IUtility appendUtility = CustomModules.getUtility();
            byte[] length = CustomModules.getUtility().reverseBytes(CustomModules.getUtility().intToBytes(statedInput.length,2));
            incomingAuthList = appendUtility.append(new byte[][]{header, length, statedInput});
        }else {
            byte[] header = CustomModules.getUtility().append(incomingAuthTag, (byte)statedInput.length);
            incomingAuthList = CustomModules.getUtility().append(new byte[][]{header, statedInput});
            int step = controlIndex + 41;
            controlState = step % 128;
            int parity = step % 2;
        }

        // Tag and length header wrapping the TLV above
        byte[] identifyingBytes = new byte[]{0x7C};
        byte[] confirmBytes;
        // The 0x7C header covers the whole 0x86 TLV; only the header is built here, and the TLV is
        // appended later. Continuing the example, 50 bytes give 7C 32.
        if(incomingAuthList.length>0x80){
            byte[] header = CustomModules.getUtility().append(identifyingBytes, (byte)0x82);
            IUtility appendUtility = CustomModules.getUtility();
            byte[] length = CustomModules.getUtility().reverseBytes(CustomModules.getUtility().intToBytes(incomingAuthList.length,2));
            confirmBytes = appendUtility.append(new byte[][]{header, length});
        }else{
            confirmBytes = CustomModules.getUtility().append(identifyingBytes, (byte)incomingAuthList.length);
            int step = controlState + 63;
            controlIndex = step % 128;
            int parity = step % 2;
        }

        byte[] totalLen;
        // Lc also counts the template header: 2 extra bytes in the short form, 4 in the long form
        // (7C 82 plus two length bytes). It is three bytes long, the extended-length form; the
        // example gives a value of 52.
        if(incomingAuthList.length>128){
            totalLen = CustomModules.getUtility().reverseBytes(CustomModules.getUtility().intToBytes(incomingAuthList.length+4,3));
            int step = controlIndex + 31;
            controlState = step % 128;
            int parity = step % 2;
        }else{
            totalLen = CustomModules.getUtility().reverseBytes(CustomModules.getUtility().intToBytes(incomingAuthList.length+2,3));
        }

        byte[][] apduParts = new byte[5][];
        // Two zero bytes of Le complete the extended-length APDU.
        byte[] leBytes = CustomModules.getUtility().intToBytes(0,2);

        ILogger totalLenLogger = modulesObj.getLogger();
        int totalLenOffset = 719 - TextUtils.getTrimmedLength("");
        long elapsedRealtime = SystemClock.elapsedRealtime();
        char totalLenKey = (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1);
        Object[] totalLenOut = new Object[1];
        decodeString(totalLenOffset, totalLenKey, TextUtils.getOffsetAfter("", 0) + 5, totalLenOut);
        totalLenLogger.log(ILogger.LogLevel.DEBUG, tag,
                ((String) totalLenOut[0]).intern() + CustomModules.getUtility().dumpBytes(totalLen));

        ILogger confirmLogger = modulesObj.getLogger();
        int confirmOffset = 724 - (KeyEvent.getMaxKeyCode() >> 16);
        char confirmKey = (char) (63258 - KeyEvent.getDeadChar(0, 0));
        long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        Object[] confirmOut = new Object[1];
        decodeString(confirmOffset, confirmKey, (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1) + 13, confirmOut);
        confirmLogger.log(ILogger.LogLevel.DEBUG, tag,
                ((String) confirmOut[0]).intern() + CustomModules.getUtility().dumpBytes(confirmBytes));

        ILogger authListLogger = modulesObj.getLogger();
        int authListOffset = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 738;
        char authListKey = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1);
        Object[] authListOut = new Object[1];
        decodeString(authListOffset, authListKey, 27 - Color.blue(0), authListOut);
        authListLogger.log(ILogger.LogLevel.DEBUG, tag,
                ((String) authListOut[0]).intern() + CustomModules.getUtility().dumpBytes(incomingAuthList));

        ILogger leLogger = modulesObj.getLogger();
        int leOffset = (ViewConfiguration.getTouchSlop() >> 8) + 765;
        char leKey = (char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0));
        long leTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        Object[] leOut = new Object[1];
        decodeString(leOffset, leKey, (leTimeout < 0L ? -1 : leTimeout == 0L ? 0 : 1) + 4, leOut);
        leLogger.log(ILogger.LogLevel.DEBUG, tag,
                ((String) leOut[0]).intern() + CustomModules.getUtility().dumpBytes(leBytes));

        IUtility apduUtility = CustomModules.getUtility();
        // Final byte order: header, Lc, 7C header, 86 TLV, Le.
        apduParts[0] = STATE_INFO;
        apduParts[1] = totalLen;
        apduParts[2] = confirmBytes;
        apduParts[3] = incomingAuthList;
        apduParts[4] = leBytes;
        byte[] fullAPDU = apduUtility.append(apduParts);

        ILogger apduLogger = modulesObj.getLogger();
        int apduOffset = 769 - TextUtils.indexOf("", '0', 0);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        char apduKey = (char) (57222 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
        Object[] apduOut = new Object[1];
        decodeString(apduOffset, apduKey, ImageFormat.getBitsPerPixel(0) + 16, apduOut);
        apduLogger.log(ILogger.LogLevel.DEBUG, tag,
                ((String) apduOut[0]).intern() + CustomModules.getUtility().byteToHexString(fullAPDU));

        // Sent straight to the transceiver, so no secure messaging and no status check happen
        // here.
        byte[] response = modulesObj.getTransceive().apduExchange(fullAPDU);

        ILogger responseLogger = modulesObj.getLogger();
        int responseOffset = 785 - Color.blue(0);
        float zeroFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        char responseKey = (char) (zeroFraction > 0.0F ? 1 : zeroFraction == 0.0F ? 0 : -1);
        Object[] responseOut = new Object[1];
        decodeString(responseOffset, responseKey, 48 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), responseOut);
        responseLogger.log(ILogger.LogLevel.DEBUG, tag,
                ((String) responseOut[0]).intern() + CustomModules.getUtility().byteToHexString(response));
        return response;
    }
    /**
     * Despite the inline note, only the step arithmetic in isoGeneralAuthenticateFinal reads and
     * writes this field; it holds no curve value.
     */
    private static int flowState;        //Variable used internally to identify the curveID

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
        Object[] out = new Object[1];
        decryptString(offset, key, count, out);
        String logTag = ((String) out[0]).intern();
        // The caller's command set is saved here and restored just before the method returns; the
        // exchange itself runs with ISO.
        IDESFireEV1.CommandSet prevCmdSet = getCommandSet();
        setCommandSet(IDESFireEV1.CommandSet.ISO);
        this.curveID = curveID;
        // mIV is cleared to 16 zero bytes at the start here, while isoGeneralAuthenticate clears
        // it just before encrypting.
        mIV = new byte[16];

        String curveOid;
        // curveID was stored on the line above, so isCurveNIST can read it here to choose the
        // curve string.
        if (isCurveNIST()) {
            offset = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 156;
            key = (char) (Color.argb(0, 0, 0, 0) + 52594);
            long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
            count = 8 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
            out = new Object[1];
            decryptString(offset, key, count, out);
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

        // The same E0 E0 prefix as in isoGeneralAuthenticate; it starts both the signed data and
        // the encrypted plaintext.
        byte[] OPT_S_For_Optional_Mode = {(byte) 0xE0, (byte) 0xE0};
        // algoIndicator fills the helper's second parameter (the PCD challenge size slot) and
        // keyVersion its fourth (the Le support slot); extended Le chaining is fixed to false.
        byte[] OP_A = ISOGeneralAuthenticateHelper.generateOptsAForIsoGeneralAuth(
                authMethod, algoIndicator, false, keyVersion);

        // Generate the ephemeral key pair of the host
        KeyPair ephemeralKeypairA = ISOGeneralAuthenticateHelper.generateEphemeralKeyPair(isCurveNIST());
        byte[] eARndA;
        eARndA = ISOGeneralAuthenticateHelper.getPublicKeyFromEphemeralKeypair(ephemeralKeypairA);
        // Ephemeral public key as sent in the APDU: tag 0x85, length 0x41, format byte 0x04
        byte[] ephemeralKeyTlv = CustomModules.getUtility().append(new byte[][]{{(byte) 0x85, 0x41, 0x04}, eARndA});

        // Unlike isoGeneralAuthenticate, the card's ephemeral key comes from the caller. Its first
        // byte, the format byte, is dropped; x is the next 32 bytes and y the rest.
        byte[] tempCardPublicKey = Arrays.copyOfRange(cardPublicKey, 1, cardPublicKey.length);
        PublicKey eBRngB = ISOGeneralAuthenticateHelper.getPublicKeyFromCoordinates(Arrays.copyOfRange(tempCardPublicKey, 0, 32),
                Arrays.copyOfRange(tempCardPublicKey, 32, tempCardPublicKey.length), curveOid, modulesObj);
        // Shared secret from the host's fresh ephemeral private key and the supplied card key.
        byte[] dhSharedSecretKwithB = ISOGeneralAuthenticateHelper.generateSharedSecret(ephemeralKeypairA.getPrivate(), eBRngB, modulesObj);


        //Calculating Ratification Key
        byte[] CMACinputKey = Arrays.copyOfRange(eARndA, 0, eARndA.length - 32);
        // The last 8 bytes of the host's x (bytes 24..31), followed by the last 8 bytes of the
        // card's x, give the same 16-byte CMAC key as in isoGeneralAuthenticate.
        byte[] CMACInputdataForCalculatingSessionKey = Arrays.copyOfRange(CMACinputKey, 24, CMACinputKey.length);
        CMACInputdataForCalculatingSessionKey = CustomModules.getUtility().append(new byte[][]{CMACInputdataForCalculatingSessionKey,
                Arrays.copyOfRange(Arrays.copyOfRange(tempCardPublicKey, 0, 32), 24, 32)});

        IKeyData ratIV = getmCbcAESCryptogram().getKeyInfo(CMACInputdataForCalculatingSessionKey);
        // The ratification key is the CMAC of the shared secret under that 16-byte key.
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

        // SeK and SmK are the CMACs of the two decoded constants under the ratification key; they
        // replace sessionKey and macSessionKeyInfo.
        byte[] SeK = getmEcbAESCryptogram().getCMAC(ratificationKeyInfo, data);
        IKeyData sEnckeyInfo = getmCbcAESCryptogram().getKeyInfo(SeK);
        sessionKey = sEnckeyInfo;

        byte[] SmK = getmEcbAESCryptogram().getCMAC(ratificationKeyInfo, data2nd);
        IKeyData sMackeyInfo = getmCbcAESCryptogram().getKeyInfo(SmK);
        macSessionKeyInfo = sMackeyInfo;


        // The 0x04 marker is put back in front of both ephemeral keys for the signed and verified
        // data.
        byte[] concatenatedPublicKeyA = CustomModules.getUtility().append((byte)0x04, eARndA); //Added 0x04
        byte[] concatenatedPublicKeyB = CustomModules.getUtility().append((byte)0x04, tempCardPublicKey); //Added 0x04

        // Host signature input, in order: E0 E0, OP_A, host key, card key.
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

        // Signed with hostPrivKey, turned into a key for the curve chosen above.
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
        // keyValue travels with the signature for the two CertA methods; every other method sends
        // E0 E0 and the signature only.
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

        // METHOD2 padding, then AES-CBC with a zero IV under the encryption session key.
        fourByteDEV = getmEcbAESCryptogram().addPadding(fourByteDEV, ICryptoGram.PaddingMethod.METHOD2, 0);
        offset = 362 - ImageFormat.getBitsPerPixel(0);
        key = (char) (Color.green(0) + 29335);
        count = 21 - ImageFormat.getBitsPerPixel(0);
        out = new Object[1];
        decryptString(offset, key, count, out);
        modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) out[0]).intern() + CustomModules.getUtility().dumpBytes(fourByteDEV));

        byte[] initVector = new byte[16];
        fourByteDEV = getmCbcAESCryptogram().encrypt(sEnckeyInfo, initVector, fourByteDEV);

        long elapsedRealtime = SystemClock.elapsedRealtime();
        offset = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 384;
        key = (char) (60502 - Color.green(0));
        count = 18 - (ViewConfiguration.getPressedStateDuration() >> 16);
        out = new Object[1];
        decryptString(offset, key, count, out);
        modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) out[0]).intern() + CustomModules.getUtility().dumpBytes(fourByteDEV));

        // One APDU carries the key number as P2, OP_A, the ephemeral key TLV and the encrypted
        // data; this method has no separate first exchange.
        byte[] response = isoGeneralAuthenticateFinalApduExchange(fourByteDEV, keyNo, OP_A, ephemeralKeyTlv);

        // Same status handling as isoGeneralAuthenticate: an exception only when the last byte is
        // nonzero, the byte before it is not 0x90, and the response has fewer than 3 bytes.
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
        // Keeps only the value of the outer TLV, using the index and length chosen above.
        response = Arrays.copyOfRange(response, index, responseLength + index);

        offset = ExpandableListView.getPackedPositionType(0L) + 455;
        key = (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 43899);
        count = KeyEvent.keyCodeFromString("") + 23;
        out = new Object[1];
        decryptString(offset, key, count, out);
        modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) out[0]).intern() + CustomModules.getUtility().dumpBytes(response));
        // A second pass removes the inner TLV header the same way, leaving the encrypted block.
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
        // Decrypted with a zero IV; the METHOD2 padding is removed two steps later.
        response = getmCbcAESCryptogram().decrypt(sEnckeyInfo, new byte[16], response);

        offset = 490 - ExpandableListView.getPackedPositionGroup(0L);
        key = (char) (ViewConfiguration.getLongPressTimeout() >> 16);
        count = 21 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        out = new Object[1];
        decryptString(offset, key, count, out);
        modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) out[0]).intern() + CustomModules.getUtility().byteToHexString(response));
        response = ISOGeneralAuthenticateHelper.removeM2Padding(response, (byte) 0x10);

        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        offset = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 510;
        key = (char) (10480 - ExpandableListView.getPackedPositionGroup(0L));
        count = -16777201 - Color.rgb(0, 0, 0);
        out = new Object[1];
        decryptString(offset, key, count, out);
        modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) out[0]).intern() + CustomModules.getUtility().byteToHexString(response));

        // staticPublicKey: byte 0 is the format byte, x is bytes 1..32 and y the rest. It is used
        // for the card's signature unless a certificate replaces it.
        byte[] x_coordinate = Arrays.copyOfRange(staticPublicKey, 1, 33);
        byte[] y_coordinate = Arrays.copyOfRange(staticPublicKey, 33, staticPublicKey.length);

        byte[] eBRandomNumA = {(byte) 0xE1, (byte) 0xE1};
        // Bytes 2..8 of the plaintext. PdCap2 is this array without its first byte, six bytes.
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

        authResponse.setPdCap2(Arrays.copyOfRange(eBRandomNumB, 1, eBRandomNumB.length));
        authResponse.setCertB(null);
        // The card's signature is only verified for mutual authentication
        verification:
        {
            // Leaving the labeled block skips verification for every method except the two mutual
            // ones; those fall through to the checks.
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
            // The last 64 bytes of the plaintext are the card's signature.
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
                // Certificate bytes lie between offset 9 and the signature; the key of the first
                // certificate replaces the static key for verification.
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
                // In this mode the certificate data is parsed, but the key used for verification
                // stays the one built from staticPublicKey.
                bCertificate = Arrays.copyOfRange(response, 9, response.length - 64);
                X509Certificate eBcertificate = (X509Certificate) ISOGeneralAuthenticateHelper
                        .getX509Certificates(bCertificate, false, isCurveNIST()).get(0);
            }

            // Card signature input: E1 E1, the seven bytes from offset 2, then the card key and
            // the host key, each with its 04 marker.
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

            // A failed verification throws SecurityException before any session field is set.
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
        setCurrentAuth(IDESFireEV1.AuthType.AES);

        // The transaction identifier is zeroed and the command counter reset, so secure messaging
        // after this starts from a fresh count.
        mTranscationIdentifier = new byte[4];
        mCommandCounter = 0;
        // Setting back to previous command set
        setCommandSet(prevCmdSet);

        return authResponse;
    }

	// call-flow counters shared by all methods of this class
	private static int decode;
	private static int Base64;

	/**
	 * Assembles and sends the single General Authenticate APDU used by
	 * isoGeneralAuthenticateFinal: decoded header plus key number, a three-byte Lc, tagId, a 0x7C
	 * template header, celrn, the 0x86 data TLV and a two-byte zero Le. The raw response is
	 * returned unchecked.
	 */
	private byte[] isoGeneralAuthenticateFinalApduExchange(byte[] data,
			int ni, byte[] tagId, byte[] celrn) {
		int unused = 2 % 2;
		int next = Base64 + 73;
		decode = next % 128;
		int parity = next % 2;
		float scrollFriction = ViewConfiguration.getScrollFriction();
		int tagStart = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 76;
		long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		char tagKey = (char) (46192 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1));
		int tagLength = Color.green(0) + 10;
		Object[] tagText = new Object[1];
		decodeString(tagStart, tagKey, tagLength, tagText);
		String tag = ((String) tagText[0]).intern();
		IUtility utility = CustomModules.getUtility();
		int headerStart = 833 - Drawable.resolveOpacity(0, 0);
		char headerKey = (char) TextUtils.getOffsetAfter("", 0);
		int headerLength = (ViewConfiguration.getTouchSlop() >> 8) + 6;
		Object[] headerText = new Object[1];
		decodeString(headerStart, headerKey, headerLength, headerText);
		byte[] header = utility.hexStringToByte(((String) headerText[0]).intern());
		// The key number is appended as the last header byte, P2 of the APDU.
		byte[] commandHeader = CustomModules.getUtility().append(header, (byte) ni);
		byte[] dataTag = { -122 };
		byte[] dataObject;
		// 0x86 (-122) TLV around the encrypted data, switching to the long form 0x82 (-126) plus
		// two length bytes above 0x80 bytes.
		if (data.length > 0x80) {
			byte[][] dataParts = new byte[3][];
			dataParts[0] = CustomModules.getUtility().append(dataTag, (byte) -126);
			IUtility lengthUtility = CustomModules.getUtility();
			dataParts[1] = CustomModules.getUtility().reverseBytes(
					CustomModules.getUtility().intToBytes(data.length, 2));
			dataParts[2] = data;
			dataObject = lengthUtility.append(dataParts);
		} else {
			byte[][] dataParts = {
					CustomModules.getUtility().append(dataTag, (byte) data.length),
					data };
			dataObject = CustomModules.getUtility().append(dataParts);
			int dataNext = decode + 53;
			Base64 = dataNext % 128;
			int dataParity = dataNext % 2;
		}
		byte[] templateTag = { 0x7C };
		// The template length counts 67 bytes for celrn, the 85 41 04 key TLV (3 + 64), plus the
		// data TLV; tagId sits outside the template. Example: 48 data bytes give a 50-byte data
		// TLV and a template length of 117 (7C 75).
		int templateLength = dataObject.length + 67;
		byte[] templateHeader;
		if (templateLength > 0x80) {
			byte[][] templateParts = new byte[2][];
			templateParts[0] = CustomModules.getUtility().append(templateTag, (byte) -126);
			IUtility lengthUtility = CustomModules.getUtility();
			templateParts[1] = CustomModules.getUtility().reverseBytes(
					CustomModules.getUtility().intToBytes(templateLength, 2));
			templateHeader = lengthUtility.append(templateParts);
		} else {
			templateHeader = CustomModules.getUtility().append(templateTag, (byte) templateLength);
		}
		byte[][] commandParts = new byte[7][];
		// Lc also uses the constant 67, so celrn has to be exactly 67 bytes for Lc to match the
		// bytes actually appended below.
		byte[] lc = CustomModules.getUtility().reverseBytes(
				CustomModules.getUtility().intToBytes(
						tagId.length + templateHeader.length + 67 + dataObject.length, 3));
		byte[] le = CustomModules.getUtility().intToBytes(0, 2);

		ILogger headerLogger = modulesObj.getLogger();
		ILogger.LogLevel headerLevel = ILogger.LogLevel.DEBUG;
		StringBuilder headerBuilder = new StringBuilder();
		int headerLogStart = 839 - Color.argb(0, 0, 0, 0);
		char headerLogKey = (char) (10397 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
		float minVolume = AudioTrack.getMinVolume();
		int headerLogLength = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 15;
		Object[] headerLogText = new Object[1];
		decodeString(headerLogStart, headerLogKey, headerLogLength, headerLogText);
		headerLogger.log(headerLevel, tag,
				headerBuilder.append(((String) headerLogText[0]).intern())
						.append(CustomModules.getUtility().dumpBytes(commandHeader)).toString());

		ILogger lcLogger = modulesObj.getLogger();
		ILogger.LogLevel lcLevel = ILogger.LogLevel.DEBUG;
		StringBuilder lcBuilder = new StringBuilder();
		int lcLogStart = TextUtils.indexOf("", "", 0) + 719;
		char lcLogKey = (char) ExpandableListView.getPackedPositionGroup(0L);
		int lcLogLength = View.combineMeasuredStates(0, 0) + 5;
		Object[] lcLogText = new Object[1];
		decodeString(lcLogStart, lcLogKey, lcLogLength, lcLogText);
		lcLogger.log(lcLevel, tag,
				lcBuilder.append(((String) lcLogText[0]).intern())
						.append(CustomModules.getUtility().dumpBytes(lc)).toString());

		ILogger tagIdLogger = modulesObj.getLogger();
		ILogger.LogLevel tagIdLevel = ILogger.LogLevel.DEBUG;
		StringBuilder tagIdBuilder = new StringBuilder();
		int tagIdLogStart = ImageFormat.getBitsPerPixel(0) + 855;
		char tagIdLogKey = (char) (49077 - View.combineMeasuredStates(0, 0));
		int tagIdLogLength = 11 - ExpandableListView.getPackedPositionChild(0L);
		Object[] tagIdLogText = new Object[1];
		decodeString(tagIdLogStart, tagIdLogKey, tagIdLogLength, tagIdLogText);
		tagIdLogger.log(tagIdLevel, tag,
				tagIdBuilder.append(((String) tagIdLogText[0]).intern())
						.append(CustomModules.getUtility().dumpBytes(tagId)).toString());

		ILogger templateLogger = modulesObj.getLogger();
		ILogger.LogLevel templateLevel = ILogger.LogLevel.DEBUG;
		StringBuilder templateBuilder = new StringBuilder();
		int templateLogStart = 724 - View.resolveSize(0, 0);
		float pointLength = PointF.length(0.0F, 0.0F);
		char templateLogKey = (char) (63258 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1));
		int templateLogLength = 14 - View.getDefaultSize(0, 0);
		Object[] templateLogText = new Object[1];
		decodeString(templateLogStart, templateLogKey, templateLogLength, templateLogText);
		templateLogger.log(templateLevel, tag,
				templateBuilder.append(((String) templateLogText[0]).intern())
						.append(CustomModules.getUtility().dumpBytes(templateHeader)).toString());

		ILogger celrnLogger = modulesObj.getLogger();
		ILogger.LogLevel celrnLevel = ILogger.LogLevel.DEBUG;
		StringBuilder celrnBuilder = new StringBuilder();
		long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
		int celrnLogStart = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 865;
		char celrnLogKey = (char) (ViewConfiguration.getLongPressTimeout() >> 16);
		int celrnLogLength = Drawable.resolveOpacity(0, 0) + 22;
		Object[] celrnLogText = new Object[1];
		decodeString(celrnLogStart, celrnLogKey, celrnLogLength, celrnLogText);
		celrnLogger.log(celrnLevel, tag,
				celrnBuilder.append(((String) celrnLogText[0]).intern())
						.append(CustomModules.getUtility().dumpBytes(celrn)).toString());

		ILogger dataLogger = modulesObj.getLogger();
		ILogger.LogLevel dataLevel = ILogger.LogLevel.DEBUG;
		StringBuilder dataBuilder = new StringBuilder();
		int dataLogStart = 737 - MotionEvent.axisFromString("");
		char dataLogKey = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
		int dataLogLength = TextUtils.lastIndexOf("", '0', 0, 0) + 28;
		Object[] dataLogText = new Object[1];
		decodeString(dataLogStart, dataLogKey, dataLogLength, dataLogText);
		dataLogger.log(dataLevel, tag,
				dataBuilder.append(((String) dataLogText[0]).intern())
						.append(CustomModules.getUtility().dumpBytes(dataObject)).toString());

		ILogger leLogger = modulesObj.getLogger();
		ILogger.LogLevel leLevel = ILogger.LogLevel.DEBUG;
		StringBuilder leBuilder = new StringBuilder();
		int leLogStart = 765 - (KeyEvent.getMaxKeyCode() >> 16);
		char leLogKey = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
		int leLogLength = TextUtils.getCapsMode("", 0, 0) + 5;
		Object[] leLogText = new Object[1];
		decodeString(leLogStart, leLogKey, leLogLength, leLogText);
		leLogger.log(leLevel, tag,
				leBuilder.append(((String) leLogText[0]).intern())
						.append(CustomModules.getUtility().dumpBytes(le)).toString());

		IUtility commandUtility = CustomModules.getUtility();
		// Final byte order of the command: header, Lc, tagId, template header, key TLV, data TLV,
		// Le.
		commandParts[0] = commandHeader;
		commandParts[1] = lc;
		commandParts[2] = tagId;
		commandParts[3] = templateHeader;
		commandParts[4] = celrn;
		commandParts[5] = dataObject;
		commandParts[6] = le;
		byte[] command = commandUtility.append(commandParts);

		ILogger commandLogger = modulesObj.getLogger();
		ILogger.LogLevel commandLevel = ILogger.LogLevel.DEBUG;
		StringBuilder commandBuilder = new StringBuilder();
		int commandLogStart = 769 - ImageFormat.getBitsPerPixel(0);
		char commandLogKey = (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 57221);
		float maxVolume = AudioTrack.getMaxVolume();
		int commandLogLength = 16 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
		Object[] commandLogText = new Object[1];
		decodeString(commandLogStart, commandLogKey, commandLogLength, commandLogText);
		commandLogger.log(commandLevel, tag,
				commandBuilder.append(((String) commandLogText[0]).intern())
						.append(CustomModules.getUtility().byteToHexString(command)).toString());

		// Goes straight to the transceiver; the caller inspects the trailing status bytes itself.
		byte[] response = modulesObj.getTransceive().apduExchange(command);

		ILogger responseLogger = modulesObj.getLogger();
		ILogger.LogLevel responseLevel = ILogger.LogLevel.DEBUG;
		StringBuilder responseBuilder = new StringBuilder();
		int responseLogStart = (ViewConfiguration.getWindowTouchSlop() >> 8) + 785;
		char responseLogKey = (char) ExpandableListView.getPackedPositionType(0L);
		int responseLogLength = (ViewConfiguration.getEdgeSlop() >> 16) + 48;
		Object[] responseLogText = new Object[1];
		decodeString(responseLogStart, responseLogKey, responseLogLength, responseLogText);
		responseLogger.log(responseLevel, tag,
				responseBuilder.append(((String) responseLogText[0]).intern())
						.append(CustomModules.getUtility().byteToHexString(response)).toString());
		return response;
	}

	@Override
	public void setConfigurationForDUOX(byte id, byte[] data) {
		int unused = 2 % 2;
		// Common sender for every configuration option: command 0x5C (92) with the option id as
		// the header, and the payload sent enciphered. invalidResponse runs on the reply before
		// the method returns.
		DESFireCommand command = new DESFireCommand((byte) 92,
				new byte[] { id }, data, IDESFireEV1.CommunicationType.Enciphered,
				getCommandSet());
		DESFireResponse response = new DESFireResponse(
				IDESFireEV1.CommunicationType.Enciphered, getCommandSet());
		transceive(command, response);
		response.invalidResponse();
		int next = decode + 1;
		Base64 = next % 128;
		if (next % 2 == 0) {
			int trap = 40 / 0;
		}
	}

	@Override
	public void setConfigurationForPICCConfiguration(boolean isRandomUIDEnabled, boolean isProximityCheckEnabled, boolean isDFRenamingEnabled) {
		int unused = 2 % 2;
		// Random UID without proximity check is refused with UsageException before anything is
		// sent.
		if (!isProximityCheckEnabled) {
			int next = Base64 + 75;
			decode = next % 128;
			if (next % 2 != 0) {
				int trap = 65 / 0;
			}
			if (isRandomUIDEnabled) {
				int messageStart = 888 - TextUtils.getTrimmedLength("");
				char messageKey = (char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 47083);
				int messageLength = 54 - TextUtils.lastIndexOf("", '0', 0);
				Object[] messageText = new Object[1];
				decodeString(messageStart, messageKey, messageLength, messageText);
				String message = ((String) messageText[0]).intern();
				throw new UsageException(message);
			}
		}
		int data;
		if (isProximityCheckEnabled) {
			// Proximity check sets 0x02, and random UID adds 0x20, giving 0x22 when both are on.
			data = (byte) (isRandomUIDEnabled ? 0x22 : 0x02);
			int next = decode + 41;
			Base64 = next % 128;
			if (next % 2 == 0) {
				int remainder = 3 % 5;
			}
		} else {
			// Without proximity check the payload starts from 0x00; it goes out as option 0x00.
			data = 0x00;
		}
		if (isDFRenamingEnabled) {
			int next = decode + 107;
			Base64 = next % 128;
			if (next % 2 != 0) {
				data |= 0x01;
			}
			data = (byte) data;
		}
		setConfigurationForDUOX((byte) 0x00, new byte[] { (byte) data });
	}

	@Override
	public void setConfigurationForApplicationConfiguration(
			boolean isDFRenamingEnabled) {
		int unused = 2 % 2;
		// Application-level use of option 0x00: a single byte of 0x01 with DF renaming, 0x00
		// without.
		int data;
		if (isDFRenamingEnabled) {
			int next = decode + 95;
			int current = Base64 = next % 128;
			int parity = next % 2;
			int following = current + 65;
			decode = following % 128;
			int followingParity = following % 2;
			data = 0x01;
		} else {
			data = 0x00;
		}
		setConfigurationForDUOX((byte) 0x00, new byte[] { (byte) data });
	}

	@Override
	public void setConfigurationForDefaultKeysUpdate(byte[] defaultKeys,
			byte keyVersionNum) {
		int unused = 2 % 2;
		int counter = decode;
		int next = counter + 23;
		Base64 = next % 128;
		int parity = next % 2;
		// Option 0x01 sends the key bytes followed by the key version. A 24-byte key is accepted
		// at once; other lengths face one more length test whose accepted value depends on counter
		// parity. Null or any rejected length ends in UsageException. Example: 24 key bytes and
		// version 1 send 25 bytes.
		if (defaultKeys != null) {
			if (defaultKeys.length == 0x18) {
				setConfigurationForDUOX((byte) 0x01,
						CustomModules.getUtility().append(defaultKeys, keyVersionNum));
				return;
			}
			counter += 123;
			Base64 = counter % 128;
			if (counter % 2 == 0 ? defaultKeys.length == 49 : defaultKeys.length == 0x20) {
				setConfigurationForDUOX((byte) 0x01,
						CustomModules.getUtility().append(defaultKeys, keyVersionNum));
				return;
			}
		}
		int messageStart = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 943;
		float minVolume = AudioTrack.getMinVolume();
		char messageKey = (char) (40934 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
		int messageLength = 89 - (ViewConfiguration.getTapTimeout() >> 16);
		Object[] messageText = new Object[1];
		decodeString(messageStart, messageKey, messageLength, messageText);
		String message = ((String) messageText[0]).intern();
		throw new UsageException(message);
	}

	@Override
	public void setConfigurationForATSUpdate(byte[] ats) {
		int unused = 2 % 2;
		int next = Base64 + 33;
		decode = next % 128;
		if (next % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		// An ATS of at most 20 (0x14) bytes goes out as option 0x02. An empty array passes; null
		// or a longer array raises UsageException.
		if (ats != null && ats.length <= 0x14) {
			setConfigurationForDUOX((byte) 0x02, ats);
			int after = decode + 11;
			Base64 = after % 128;
			int afterParity = after % 2;
			return;
		}
		int messageStart = View.MeasureSpec.getMode(0) + 1032;
		char messageKey = (char) (View.MeasureSpec.getMode(0) + 5487);
		int messageLength = (ViewConfiguration.getTapTimeout() >> 16) + 66;
		Object[] messageText = new Object[1];
		decodeString(messageStart, messageKey, messageLength, messageText);
		String message = ((String) messageText[0]).intern();
		throw new UsageException(message);
	}

	@Override
	public void setConfigurationForSAKUpdate(byte sak1Byte, byte sak2Byte) {
		int unused = 2 % 2;
		int next = decode + 47;
		Base64 = next % 128;
		if (next % 2 == 0) {
			byte[] sakData = new byte[4];
			sakData[1] = sak1Byte;
			sakData[1] = sak2Byte;
			setConfigurationForDUOX((byte) 0x03, sakData);
		} else {
			// Option 0x03 with SAK1 followed by SAK2.
			setConfigurationForDUOX((byte) 0x03, new byte[] { sak1Byte,
					sak2Byte });
		}
		int after = decode + 117;
		Base64 = after % 128;
		if (after % 2 == 0) {
			int trap = 99 / 0;
		}
	}

	@Override
	public void setConfigurationForSecureMessagingConfiguration(
			boolean isMessageIntegrityMethodBForNonAuthActiveEnabled,
			boolean isMessageIntegrityMethodBForAuthActiveEnabled,
			boolean isMessageIntegrityMethodCEnabled,
			boolean isHardwareBasedPKESelected,
			boolean isDefaultMessageIntegrityMethodB, CurveID eccCurveID,
			byte rfu) {
		int unused = 2 % 2;
		byte data;
		// The flag byte collects 0x40 for method B without authentication, 0x20 for method B with
		// authentication and 0x08 for hardware PKE; 0x04 for default method B is added when the
		// payload is built. Method C adds a value that depends on counter parity.
		if (isMessageIntegrityMethodBForNonAuthActiveEnabled) {
			data = 0x40;
		} else {
			data = 0x00;
		}
		if (isMessageIntegrityMethodBForAuthActiveEnabled)
			data |= 0x20;
		if (isMessageIntegrityMethodCEnabled) {
			int next = Base64 + 55;
			decode = next % 128;
			data = (byte) (next % 2 != 0 ? data | 0x03 : data | 0x10);
		}
		if (isHardwareBasedPKESelected)
			data |= 0x08;
		// The payload starts with 00 and the flag byte. The curve id follows only with hardware
		// PKE, and rfu only when method B without authentication is on. Example: only hardware PKE
		// with curve value c gives 00 08 c.
		byte[] secData = { 0x00, isDefaultMessageIntegrityMethodB ? (byte) (data | 0x04) : data };
		if (isHardwareBasedPKESelected)
			secData = CustomModules.getUtility().append(secData, eccCurveID.mValue);
		if (isMessageIntegrityMethodBForNonAuthActiveEnabled) {
			int next = decode + 53;
			Base64 = next % 128;
			int parity = next % 2;
			secData = CustomModules.getUtility().append(secData, rfu);
		}
		// Option 0x04.
		setConfigurationForDUOX((byte) 0x04, secData);
	}

	@Override
	public void setConfigurationForCapabilityData(byte versionByte2,
			byte versionByte3, byte versionByte4, byte storageSize,
			byte communicationProtocolType) {
		int unused = 2 % 2;
		int next = decode + 37;
		Base64 = next % 128;
		int parity = next % 2;
		// Ten bytes: each of the three version bytes after a 00, two more 00 bytes, then storage
		// size and protocol type; sent as option 0x05.
		byte[] supportedHWVersion = new byte[] { 0x00, versionByte2, 0x00,
				versionByte3, 0x00, versionByte4, 0x00, 0x00, storageSize,
				communicationProtocolType };
		setConfigurationForDUOX((byte) 0x05, supportedHWVersion);
		int after = decode + 23;
		Base64 = after % 128;
		if (after % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

	@Override
	public void setConfigurationForVCIIDOrApplicationISODFNameRenaming(
			byte[] viciiD, boolean isOIDIncluded, byte[] oid) {
		int unused = 2 % 2;
		int next = Base64 + 29;
		decode = next % 128;
		int parity = next % 2;
		// The identifier may be at most 16 bytes; null or longer is refused with UsageException at
		// the end.
		if (viciiD != null && viciiD.length <= 0x10) {
			// Puts the identifier's length in front, and the block below pads to 17 bytes with
			// zeros. Example: a 5-byte id becomes 05, the five bytes and eleven zero bytes.
			viciiD = CustomModules.getUtility().append((byte) viciiD.length, viciiD);
			// pad the length-prefixed identifier to 17 bytes
			if (viciiD.length != 17) {
				IUtility utility = CustomModules.getUtility();
				byte[][] paddedParts = new byte[2][];
				int prefixedLength = viciiD.length;
				paddedParts[0] = viciiD;
				paddedParts[1] = new byte[17 - prefixedLength];
				viciiD = utility.append(paddedParts);
			}
			// When included, the OID must be exactly 8 bytes; it is appended after the 17-byte
			// block, giving 25 bytes for option 0x06.
			if (isOIDIncluded) {
				int oidNext = Base64 + 33;
				decode = oidNext % 128;
				if (oidNext % 2 != 0) {
					((Object) null).hashCode();
					throw null;
				}
				if (oid == null || oid.length != 0x08) {
					int messageStart = MotionEvent.axisFromString("") + 1151;
					char messageKey = (char) (28076 - MotionEvent.axisFromString(""));
					int messageLength = 32 - View.MeasureSpec.getSize(0);
					Object[] messageText = new Object[1];
					decodeString(messageStart, messageKey, messageLength, messageText);
					String message = ((String) messageText[0]).intern();
					throw new UsageException(message);
				}
				viciiD = CustomModules.getUtility().append(new byte[][] { viciiD, oid });
				int afterOid = Base64 + 51;
				decode = afterOid % 128;
				int afterOidParity = afterOid % 2;
			}
			setConfigurationForDUOX((byte) 0x06, viciiD);
			return;
		}
		int messageStart = (android.os.Process.myTid() >> 22) + 1098;
		char messageKey = (char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 19223);
		int messageLength = ExpandableListView.getPackedPositionChild(0L) + 53;
		Object[] messageText = new Object[1];
		decodeString(messageStart, messageKey, messageLength, messageText);
		String message = ((String) messageText[0]).intern();
		throw new UsageException(message);
	}

	@Override
	public void setConfigurationForATQAUpdate(byte[] atqa) {
		int unused = 2 % 2;
		int next = decode + 67;
		Base64 = next % 128;
		if (next % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		// Exactly two ATQA bytes go out as option 0x0C; anything else raises UsageException.
		if (atqa != null && atqa.length == 0x02) {
			setConfigurationForDUOX((byte) 0x0C, atqa);
			int after = Base64 + 109;
			decode = after % 128;
			int afterParity = after % 2;
			return;
		}
		float complexToFloat = TypedValue.complexToFloat(0);
		int messageStart = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 1182;
		char messageKey = (char) (4248 - TextUtils.getTrimmedLength(""));
		int messageLength = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 43;
		Object[] messageText = new Object[1];
		decodeString(messageStart, messageKey, messageLength, messageText);
		String message = ((String) messageText[0]).intern();
		throw new UsageException(message);
	}

	@Override
	public void setConfigurationForNFCManagement(boolean ndefOnlySupport,
			boolean hceSupport, boolean nfcByteOverride, boolean rfu) {
		int unused = 2 % 2;
		int next = decode + 57;
		Base64 = next % 128;
		int parity = next % 2;
		// Option 0x0F with 00, the protocol options byte and 00.
		setConfigurationForDUOX((byte) 0x0F, new byte[] { 0x00,
				generateProtocolOptionsAByte(ndefOnlySupport, hceSupport,
						nfcByteOverride, rfu), 0x00 });
		int after = Base64 + 89;
		decode = after % 128;
		if (after % 2 != 0) {
			throw null;
		}
	}

	@Override
	public void setConfigurationForI2CManagement(byte primaryI2CSlaveAddress,
			boolean ndefOnlySupport, boolean hceSupport,
			boolean nfcByteOverride, boolean rfu) {
		int unused = 2 % 2;
		int next = decode + 29;
		Base64 = next % 128;
		if (next % 2 == 0) {
			byte protocolOptions = generateProtocolOptionsAByte(ndefOnlySupport,
					hceSupport, nfcByteOverride, rfu);
			byte[] i2cData = new byte[2];
			i2cData[1] = 0x01;
			i2cData[1] = primaryI2CSlaveAddress;
			i2cData[3] = protocolOptions;
			i2cData[4] = 0x01;
			setConfigurationForDUOX((byte) 0x1F, i2cData);
		} else {
			// Option 0x10 with 00, the I2C address, the protocol options byte and 00.
			setConfigurationForDUOX((byte) 0x10, new byte[] {
					0x00,
					primaryI2CSlaveAddress,
					generateProtocolOptionsAByte(ndefOnlySupport, hceSupport,
							nfcByteOverride, rfu), 0x00 });
		}
		int after = Base64 + 19;
		decode = after % 128;
		int afterParity = after % 2;
	}

	/**
	 * Starts from 0x0F, or 0x0E when rfu is set, and clears bits per flag: nfcByteOverride applies
	 * a mask chosen by counter parity, hceSupport clears 0x04 (& 0x0B) and ndefOnlySupport clears
	 * 0x08 (& 0x07). Example: hce and NDEF-only with rfu false give 0x0F & 0x0B & 0x07 = 0x03.
	 */
	byte generateProtocolOptionsAByte(boolean ndefOnlySupport,
			boolean hceSupport, boolean nfcByteOverride, boolean rfu) {
		int unused = 2 % 2;
		int counter = decode;
		int next = counter + 45;
		Base64 = next % 128;
		int parity = next % 2;
		byte ProtocolOptionsA;
		if (!rfu) {
			ProtocolOptionsA = (byte) 0x0F;
		} else {
			ProtocolOptionsA = (byte) 0x0E;
		}
		if (nfcByteOverride) {
			counter += 123;
			Base64 = counter % 128;
			ProtocolOptionsA = (byte) (counter % 2 == 0 ? ProtocolOptionsA & 0x09 : ProtocolOptionsA & 0x0D);
		}
		if (hceSupport) {
			int hceNext = Base64 + 121;
			decode = hceNext % 128;
			int hceParity = hceNext % 2;
			ProtocolOptionsA &= 0x0B;
		}
		return ndefOnlySupport ? (byte) (ProtocolOptionsA & 0x07)
				: ProtocolOptionsA;
	}
	// Counters stepped by the obfuscated control flow.
    // Counters stepped by the flow checks in the methods below
	private static int branchState;

	/**
	 * Builds option 0x11 (17): GPIO1 and GPIO2 mode, config and pad-control bytes, both
	 * notification bytes, the settings around settingBytes, then GPIO1's voltage, in-rush target,
	 * duration and extra current, and GPIO2's NFC pause file, offset and length. settingBytes must
	 * have the length the parity test picks and a nonzero value, and notifications need Output
	 * mode; otherwise UsageException.
	 */
	@Override
	public void setConfigurationForGPIOManagement(GPIO1Configuration gpio1Configuration,
			GPIO2Configuration gpio2Configuration, byte firstSetting, byte secondSetting, byte[] settingBytes,
			byte thirdSetting, byte fourthSetting) {
		int unused = 2 % 2;
		int counter = branchCounter + 21;
		branchState = counter % 128;
		if (counter % 2 != 0 ? settingBytes.length == 5 : settingBytes.length == 3) {
			// A zero value across settingBytes is refused with UsageException.
			if (CustomModules.getUtility().bytesToInt(settingBytes) != 0) {
				byte[][] gpio2Parts = new byte[2][];
				byte[][] gpio1Parts = new byte[2][];
				gpio1Parts[0] = CustomModules.getUtility()
						.append(gpio1Configuration.getGpio1Mode().mValue, gpio1Configuration.getGpio1Config());
				IUtility utility = CustomModules.getUtility();
				gpio1Parts[1] = gpio1Configuration.getGpio1PadCtrl().generateGPIOxPadCtrlByte();
				byte[] gpio1Bytes = utility.append(gpio1Parts);
				byte[] withGpio2Mode = CustomModules.getUtility()
						.append(gpio1Bytes, gpio2Configuration.getGpio2Mode().mValue);
				gpio2Parts[0] = CustomModules.getUtility().append(withGpio2Mode, gpio2Configuration.getGpio2Config());
				IUtility padUtility = CustomModules.getUtility();
				gpio2Parts[1] = gpio2Configuration.getGpio2PadCtrl().generateGPIOxPadCtrlByte();
				byte[] gpioBytes = padUtility.append(gpio2Parts);
				// Notification on authentication is allowed only when that GPIO is in Output mode;
				// the decoded message has GPIOMode.Output appended.
				if (gpio1Configuration.getGpio1NotificationOnAuthentication() != GPIONotif.Disabled) {
					int check = branchState + 49;
					branchCounter = check % 128;
					if (check % 2 == 0) {
						gpio1Configuration.getGpio1Mode();
						GPIOMode mode = GPIOMode.Output;
						((Object) null).hashCode();
						throw null;
					}
					if (gpio1Configuration.getGpio1Mode() != GPIOMode.Output) {
						StringBuilder builder = new StringBuilder();
						int start = 1304 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
						char key = (char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 64754);
						float pointLength = PointF.length(0.0F, 0.0F);
						int length = 74 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
						Object[] result = new Object[1];
						decodeString(start, key, length, result);
						String message = builder.append(((String) result[0]).intern()).append(GPIOMode.Output).toString();
						throw new UsageException(message);
					}
				}
				byte[] withGpio1Notif = CustomModules.getUtility()
						.append(gpioBytes, gpio1Configuration.getGpio1NotificationOnAuthentication().mValue);
				if (gpio2Configuration.getGpio2NotificationOnAuthentication() != GPIONotif.Disabled
						&& gpio2Configuration.getGpio2Mode() != GPIOMode.Output) {
					StringBuilder builder = new StringBuilder();
					int start = 1377 - MotionEvent.axisFromString("");
					char key = (char) (ExpandableListView.getPackedPositionGroup(0L) + 19518);
					int length = 74 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
					Object[] result = new Object[1];
					decodeString(start, key, length, result);
					String message = builder.append(((String) result[0]).intern()).append(GPIOMode.Output).toString();
					throw new UsageException(message);
				}
				byte[][] pauseLengthParts = new byte[2][];
				byte[][] pauseOffsetParts = new byte[2][];
				byte[][] inRushParts = new byte[2][];
				byte[][] settingParts = new byte[2][];
				byte[] withGpio2Notif = CustomModules.getUtility()
						.append(withGpio1Notif, gpio2Configuration.getGpio2NotificationOnAuthentication().mValue);
				byte[] withFirst = CustomModules.getUtility().append(withGpio2Notif, firstSetting);
				settingParts[0] = CustomModules.getUtility().append(withFirst, secondSetting);
				settingParts[1] = settingBytes;
				byte[] withSettingBytes = CustomModules.getUtility().append(settingParts);
				byte[] withThird = CustomModules.getUtility().append(withSettingBytes, thirdSetting);
				byte[] withFourth = CustomModules.getUtility().append(withThird, fourthSetting);
				byte[] withVoltage = CustomModules.getUtility()
						.append(withFourth, gpio1Configuration.getTargetedVoltageCurrentLevel().mValue);
				inRushParts[0] = CustomModules.getUtility().append(withVoltage, gpio1Configuration.getInRushTarget().mValue);
				IUtility inRushUtility = CustomModules.getUtility();
				inRushParts[1] = gpio1Configuration.getInRushDuration();
				byte[] withInRush = inRushUtility.append(inRushParts);
				byte[] withCurrent = CustomModules.getUtility().append(withInRush, gpio1Configuration.getAdditionalCurrent());
				pauseOffsetParts[0] = CustomModules.getUtility().append(withCurrent, gpio2Configuration.getNfcPauseFileNo());
				IUtility offsetUtility = CustomModules.getUtility();
				pauseOffsetParts[1] = gpio2Configuration.getNfcPauseOffset();
				pauseLengthParts[0] = offsetUtility.append(pauseOffsetParts);
				IUtility lengthUtility = CustomModules.getUtility();
				pauseLengthParts[1] = gpio2Configuration.getNfcPauseLength();
				// The payload follows the append chain above in order and ends with the NFC pause
				// length.
				setConfigurationForDUOX((byte) 17, lengthUtility.append(pauseLengthParts));
				int after = branchCounter + 107;
				branchState = after % 128;
				if (after % 2 != 0) {
					int trap = 53 / 0;
				}
				return;
			}
			float minVolume = AudioTrack.getMinVolume();
			int start = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 1245;
			char key = (char) (ViewConfiguration.getLongPressTimeout() >> 16);
			long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
			int length = 60 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
			Object[] result = new Object[1];
			decodeString(start, key, length, result);
			String message = ((String) result[0]).intern();
			throw new UsageException(message);
		}
		int start = 1224 - TextUtils.lastIndexOf("", '0', 0, 0);
		long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
		char key = (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 25221);
		int length = 19 - ImageFormat.getBitsPerPixel(0);
		Object[] result = new Object[1];
		decodeString(start, key, length, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	@Override
	public void setConfigurationForCryptoAPIManagement(IDESFireEV1.CommunicationType type, byte value) {
		int unused = 2 % 2;
		int counter = branchState + 43;
		branchCounter = counter % 128;
		int parity = counter % 2;
		// Option 0x15 (21): 02, then the communication type in the high nibble and value in the
		// low nibble. Example: type mValue 1 with value 3 gives 02 13.
		setConfigurationForDUOX((byte) 21, new byte[]{2, (byte) ((byte) (type.mValue << 4) | value)});
		int after = branchCounter + 119;
		branchState = after % 128;
		int afterParity = after % 2;
	}

	@Override
	public void setConfigurationForAuthenticationCounterAndLimitConfiguration(boolean enabled, byte[] limit) {
		int unused = 2 % 2;
		int state = MifareDUOX.branchState;
		int counter = state + 79;
		branchCounter = counter % 128;
		int parity = counter % 2;
		// The limit must be 4 bytes; the payload is 00, the enable flag (1 or 0) and the limit,
		// sent as option 0x16 (22). Other lengths raise UsageException, and a null limit throws
		// NullPointerException when its length is read.
		if (limit.length == 4) {
			int flag;
			if (enabled) {
				flag = 1;
			} else {
				state += 125;
				branchCounter = state % 128;
				int stateParity = state % 2;
				flag = 0;
			}
			byte[][] parts = {{0, (byte) flag}, limit};
			setConfigurationForDUOX((byte) 22, CustomModules.getUtility().append(parts));
			return;
		}
		int start = Gravity.getAbsoluteGravity(0, 0) + 1452;
		char key = (char) (46398 - TextUtils.getOffsetAfter("", 0));
		int length = ExpandableListView.getPackedPositionGroup(0L) + 50;
		Object[] result = new Object[1];
		decodeString(start, key, length, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	@Override
	public void setConfigurationForHALTAndWakeUpConfiguration(boolean highFlag, byte value, byte level,
			boolean bit2Flag, boolean bit1Flag, boolean bit0Flag, byte thirdByte, boolean lastBit1Flag,
			boolean lastBit0Flag) {
		int unused = 2 % 2;
		// value must have bit 7 clear and level must not exceed 15; otherwise a UsageException is
		// raised.
		if ((value & 0x80) == 0) {
			if (level <= 15) {
				// value is split across two bytes: its upper bits shifted right by one form the
				// first byte (0x40 added for highFlag), its lowest bit becomes bit 7 of the second
				// byte, and level fills bits 3..6. Example: value 0x05, level 3 and highFlag give
				// 0x42 and 0x98 before the low flag bits.
				byte firstByte = (byte) (value >> 1);
				if (highFlag) {
					firstByte |= 0x40;
				}
				byte secondByte = (byte) ((byte) (value << 7) | (byte) (level << 3));
				if (bit0Flag) {
					secondByte |= 1;
				}
				if (bit1Flag) {
					int counter = branchState + 39;
					branchCounter = counter % 128;
					secondByte = (byte) (counter % 2 == 0 ? secondByte | 5 : secondByte | 2);
				}
				if (bit2Flag) {
					int counter = branchState + 31;
					branchCounter = counter % 128;
					secondByte = (byte) (counter % 2 == 0 ? secondByte | 2 : secondByte | 4);
				}
				byte lastByte;
				if (lastBit0Flag) {
					int counter = branchCounter + 13;
					branchState = counter % 128;
					int parity = counter % 2;
					lastByte = 1;
				} else {
					lastByte = 0;
				}
				// Option 0x17 (23): the two computed bytes, thirdByte, and a last byte whose bit 0
				// and bit 1 come from the two last flags.
				setConfigurationForDUOX((byte) 23,
						new byte[]{firstByte, secondByte, thirdByte, lastBit1Flag ? (byte) (lastByte | 2) : lastByte});
				return;
			}
			int start = KeyEvent.getDeadChar(0, 0) + 1559;
			char key = (char) (26670 - TextUtils.indexOf("", '0', 0));
			double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
			int length = 60 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
			Object[] result = new Object[1];
			decodeString(start, key, length, result);
			String message = ((String) result[0]).intern();
			throw new UsageException(message);
		}
		int start = View.resolveSize(0, 0) + 1502;
		char key = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
		int length = Color.red(0) + 57;
		Object[] result = new Object[1];
		decodeString(start, key, length, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	@Override
	public void setConfigurationForLockConfigurations(boolean lock1, boolean lock2, boolean lock3, boolean lock4,
			boolean lock5, boolean lock6, boolean lock7, boolean lock8, boolean lock9, boolean lock10,
			boolean lock11, boolean lock12, boolean lock13, boolean lock14) {
		int unused = 2 % 2;
		int counter = branchState + 13;
		branchCounter = counter % 128;
		if (counter % 2 == 0) {
			setConfigurationForDUOX((byte) -1, getLockBitMap(lock1, lock2, lock3, lock4, lock5, lock6, lock7, lock8,
					lock9, lock10, lock11, lock12, lock13, lock14));
			throw null;
		}
		// Option 0xFF (-1) with the bitmap from getLockBitMap.
		setConfigurationForDUOX((byte) -1, getLockBitMap(lock1, lock2, lock3, lock4, lock5, lock6, lock7, lock8,
				lock9, lock10, lock11, lock12, lock13, lock14));
	}

	/**
	 * lock1..lock7 set bits 0..6 of byte 0 (lock7 with a value chosen by counter parity), lock8
	 * and lock9 set 0x10 and 0x80 of byte 1, and lock10..lock14 set 0x01, 0x02, 0x20, 0x40 and
	 * 0x80 of byte 2. The array length, 3 or 4, depends on counter parity.
	 */
	byte[] getLockBitMap(boolean lock1, boolean lock2, boolean lock3, boolean lock4, boolean lock5, boolean lock6,
			boolean lock7, boolean lock8, boolean lock9, boolean lock10, boolean lock11, boolean lock12,
			boolean lock13, boolean lock14) {
		int unused = 2 % 2;
		int state = branchCounter;
		int counter = state + 97;
		branchState = counter % 128;
		byte[] bitMap;
		if (counter % 2 != 0) {
			bitMap = new byte[4];
			if (lock1) {
				bitMap[0] |= 1;
			}
		} else {
			bitMap = new byte[3];
			if (lock1) {
				bitMap[0] |= 1;
			}
		}
		if (lock2) {
			bitMap[0] |= 2;
		}
		if (lock3) {
			bitMap[0] = (byte) (4 | bitMap[0]);
		}
		if (lock4) {
			bitMap[0] |= 8;
		}
		if (lock5) {
			int step = state + 113;
			branchState = step % 128;
			int parity = step % 2;
			bitMap[0] |= 0x10;
		}
		if (lock6) {
			bitMap[0] |= 0x20;
		}
		if (lock7) {
			state += 99;
			branchState = state % 128;
			if (state % 2 != 0) {
				bitMap[0] |= 0x6a;
			} else {
				bitMap[0] |= 0x40;
			}
		}
		if (lock8) {
			bitMap[1] |= 0x10;
		}
		if (lock9) {
			// 0xffffff80 OR-ed in and narrowed to a byte is 0x80, bit 7.
			bitMap[1] |= 0xffffff80;
		}
		if (lock10) {
			int step = branchState + 97;
			branchCounter = step % 128;
			if (step % 2 == 0) {
				bitMap[3] = (byte) bitMap[3];
			} else {
				bitMap[2] |= 1;
			}
		}
		if (lock11) {
			int step = branchState + 101;
			branchCounter = step % 128;
			int parity = step % 2;
			bitMap[2] |= 2;
		}
		if (lock12) {
			int step = branchCounter + 101;
			branchState = step % 128;
			int parity = step % 2;
			bitMap[2] |= 0x20;
		}
		if (lock13) {
			bitMap[2] |= 0x40;
		}
		if (lock14) {
			int step = branchState + 11;
			branchCounter = step % 128;
			int parity = step % 2;
			bitMap[2] |= 0xffffff80;
		}
		return bitMap;
	}

	/**
	 * Only GPIO numbers 1 and 2 are accepted. The command is the GPIO index, then the control
	 * value with bit 7 set when a payload follows; the payload, if any, is appended and the whole
	 * is sent as command 0x42 (66) through transceiveHelper.
	 */
	@Override
	public byte[] manageGPIOForOutputMode(int gpioNumber, boolean hasPayload, GPIOControl control, byte[] payload,
			IDESFireEV1.CommunicationType type) {
		int unused = 2 % 2;
		if (gpioNumber != 1) {
			int counter = branchCounter + 7;
			branchState = counter % 128;
			if (counter % 2 != 0 ? gpioNumber != 2 : gpioNumber != 2) {
				int start = 1619 - KeyEvent.keyCodeFromString("");
				char key = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
				long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
				int length = 20 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
				Object[] result = new Object[1];
				decodeString(start, key, length, result);
				String message = ((String) result[0]).intern();
				throw new UsageException(message);
			}
		}
		int gpioIndex;
		if (gpioNumber == 1) {
			int counter = branchState + 19;
			branchCounter = counter % 128;
			if (counter % 2 != 0) {
				gpioIndex = 0;
			} else {
				gpioIndex = 1;
			}
		} else {
			int counter = branchState + 55;
			branchCounter = counter % 128;
			int parity = counter % 2;
			gpioIndex = 1;
		}
		byte controlValue = control.mValue;
		// OR-ing 0xffffff80 and narrowing to a byte sets bit 7 of the control value.
		byte[] command = {(byte) gpioIndex, hasPayload ? (byte) (controlValue | 0xffffff80) : controlValue};
		// hasPayload with a null payload still sets bit 7 but appends nothing.
		if (hasPayload && payload != null) {
			int counter = branchState + 35;
			branchCounter = counter % 128;
			if (counter % 2 == 0) {
				IUtility utility = CustomModules.getUtility();
				byte[][] parts = new byte[5][];
				parts[1] = command;
				parts[0] = payload;
				command = utility.append(parts);
			} else {
				command = CustomModules.getUtility().append(new byte[][]{command, payload});
			}
		}
		return transceiveHelper((byte) 66, command, type);
	}

	@Override
	public byte[] manageGPIOForPowerDownstreamMode(int gpioNumber, GPIO1Configuration.PowerDownstream downstream,
			boolean bit1Flag, boolean bit0Flag, IDESFireEV1.CommunicationType type) {
		int unused = 2 % 2;
		if (gpioNumber != 1) {
			int counter = branchState + 99;
			branchCounter = counter % 128;
			int parity = counter % 2;
			if (gpioNumber != 2) {
				int start = 1618 - (byte) KeyEvent.getModifierMetaStateMask();
				char key = (char) (ViewConfiguration.getEdgeSlop() >> 16);
				int length = 19 - (android.os.Process.myTid() >> 22);
				Object[] result = new Object[1];
				decodeString(start, key, length, result);
				String message = ((String) result[0]).intern();
				throw new UsageException(message);
			}
		}
		// GPIO 1 maps to index 0 and GPIO 2 to index 1.
		int gpioIndex = gpioNumber == 1 ? 0 : 1;
		byte flags;
		if (bit0Flag) {
			int counter = branchCounter + 83;
			branchState = counter % 128;
			int parity = counter % 2;
			flags = 1;
		} else {
			flags = 0;
		}
		byte allFlags = bit1Flag ? (byte) (flags | 2) : flags;
		// Second byte: the downstream value shifted left by 2, with bit 1 and bit 0 from the
		// flags. Example: downstream 3 with both flags gives 0x0F.
		return transceiveHelper((byte) 66,
				new byte[]{(byte) gpioIndex, (byte) ((byte) (downstream.mValue << 2) | allFlags)}, type);
	}

	@Override
	public byte[] manageGPIOForPowerDownstreamModeAutoWTX(int gpioNumber, boolean enabled,
			IDESFireEV1.CommunicationType type) {
		int unused = 2 % 2;
		int counter = branchCounter + 91;
		int state = counter % 128;
		branchState = state;
		if (counter % 2 != 0 ? gpioNumber != 0 : gpioNumber != 1) {
			state += 101;
			branchCounter = state % 128;
			int parity = state % 2;
			if (gpioNumber != 2) {
				double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
				int start = (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 1619;
				char key = (char) Color.green(0);
				int length = 19 - TextUtils.getTrimmedLength("");
				Object[] result = new Object[1];
				decodeString(start, key, length, result);
				String message = ((String) result[0]).intern();
				throw new UsageException(message);
			}
		}
		int gpioIndex = gpioNumber == 1 ? 0 : 1;
		int mode;
		if (enabled) {
			int step = branchCounter + 107;
			branchState = step % 128;
			int parity = step % 2;
			// -127 is 0x81 (enabled) and -128 is 0x80 (disabled) as the mode byte.
			mode = -127;
		} else {
			mode = -128;
		}
		byte indexByte = (byte) gpioIndex;
		return transceiveHelper((byte) 66, new byte[]{indexByte, (byte) mode}, type);
	}

	@Override
	public byte[] readGPIO(IDESFireEV1.CommunicationType type) {
		int unused = 2 % 2;
		int counter = branchCounter + 71;
		branchState = counter % 128;
		int parity = counter % 2;
		// Command 0x43 (67) without parameters; the response data is returned as is.
		byte[] response = transceiveHelper((byte) 67, null, type);
		int after = branchCounter + 33;
		branchState = after % 128;
		if (after % 2 != 0) {
			int trap = 24 / 0;
		}
		return response;
	}
	// Rolling state read and advanced by the branch checks throughout the class.
	private static int branchSeed;

	/**
	 * Reads file 1, checks it against certificateFile, then has the card sign a fresh 16-byte
	 * challenge through isoInternalAuthenticate with key 1. The signature is verified with the
	 * public key taken from the certificate data, and the result is returned.
	 */
	@Override
	public boolean doOriginalityCheck(File certificateFile) throws Exception {
		int flowStep = branchSeed + 13;
		branchCounter = flowStep % 128;
		Object[] tagOut = new Object[1];
		decodeString(TextUtils.getCapsMode("", 0, 0) + 77, (char) (46190 - TextUtils.lastIndexOf("", '0')), 10 - ExpandableListView.getPackedPositionGroup(0L), tagOut);
		String logTag = ((String) tagOut[0]).intern();
		// The frame size is lowered to 64 for this exchange and set back to 256 before the
		// method returns.
		this.setPICCFrameSize(PICCFrameSize.PICC_FRAME_SIZE_64);
		// File 1 is read from offset 0 with length argument 0, in plain. Its content is both the
		// certificate checked against certificateFile and the source of the public key.
		byte[] certData = readData(1, 0, 0, IDESFireEV1.CommunicationType.Plain, 0);

		// A certificate mismatch restores the 256-byte frame size and returns false before any
		// challenge is sent.
		if(!DESFireUtil.verifyCertificate(certData, certificateFile)){
			Object[] failOut = new Object[1];
			decodeString(1638 - View.MeasureSpec.getMode(0), (char) (29197 - View.MeasureSpec.getSize(0)), TextUtils.indexOf("", "", 0, 0) + 28, failOut);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) failOut[0]).intern() + false);
			this.setPICCFrameSize(PICCFrameSize.PICC_FRAME_SIZE_256);
			return false;
		}
		// The challenge is 16 random bytes from the crypto module, matching the 0x10 length in the
		// Internal Authenticate template.
		byte[] challenge = this.modulesObj.getCrypto().generateRandom(16);
		Object[] challengeOut = new Object[1];
		decodeString(1666 - (ViewConfiguration.getJumpTapTimeout() >> 16), (char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 17452), KeyEvent.keyCodeFromString("") + 32, challengeOut);
		this.modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) challengeOut[0]).intern());
		// authdata 80 00 7C 12 81 10 goes in front of the usual template, so the card receives it
		// as a six-byte 0x80 TLV.
		byte[] response = this.isoInternalAuthenticate(1, challenge, new byte[]{-128,0,124,18,-127,16});
		// Slicing the response: originality data from byte 2 up to 65 bytes before the end,
		// signature from byte 20 up to the last byte. Example: an 85-byte response gives 18 data
		// bytes (2..19) and a 64-byte signature (20..83).
		byte[] oc = Arrays.copyOfRange(response, 2,response.length-65);
		byte[] signature = Arrays.copyOfRange(response,20,response.length-1);
		String publickey = CustomModules.getUtility().byteToHexString(DESFireUtil.decodeASN1AndExtractPublicKey(certData));
		Object[] publicKeyOut = new Object[1];
		decodeString((ViewConfiguration.getDoubleTapTimeout() >> 16) + 1698, (char) (-1 - TextUtils.lastIndexOf("", '0', 0)), TextUtils.lastIndexOf("", '0') + 14, publicKeyOut);
		this.modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) publicKeyOut[0]).intern() + publickey);
		// The signed message is the hash from DESFireUtil.getHashedMessageForOC over the
		// originality data and the challenge.
		byte[] hashVal = DESFireUtil.getHashedMessageForOC(oc,challenge);
		IAsymmetricCryptoGram crypto = this.modulesObj.getCrypto().getECDSASecp256CryptoGram();
		int signatureArg = KeyEvent.keyCodeFromString("") + 1711;
		double quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
		float pointLength = PointF.length(0.0F, 0.0F);
		Object[] signatureOut = new Object[1];
		decodeString(signatureArg, (char) (quartSecDegrees > 0.0 ? 1 : quartSecDegrees == 0.0 ? 0 : -1), (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 12, signatureOut);
		this.modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) signatureOut[0]).intern() + CustomModules.getUtility().byteToHexString(signature));
		Object[] hashOut = new Object[1];
		decodeString(1723 - Drawable.resolveOpacity(0, 0), (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1), -16777200 - Color.rgb(0, 0, 0), hashOut);
		this.modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) hashOut[0]).intern() + CustomModules.getUtility().byteToHexString(hashVal));
		// The signature is checked with the secp256 ECDSA cryptogram, using the hex public key
		// extracted above.
		boolean isOriginalCard = crypto.verifySignature(publickey, signature, hashVal);
		Object[] resultOut = new Object[1];
		decodeString((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 1739, (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 59940), 26 - TextUtils.lastIndexOf("", '0', 0, 0), resultOut);
		this.modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) resultOut[0]).intern() + isOriginalCard);
		// The frame size goes back to 256 on the success path as well.
		this.setPICCFrameSize(PICCFrameSize.PICC_FRAME_SIZE_256);
		int flowEnd = branchSeed + 15;
		branchCounter = flowEnd % 128;
		if(flowEnd % 2 != 0){
			throw null;
		}
		return isOriginalCard;
	}

	/* (non-Javadoc)
	 * @see com.ralvelor.nfclib.desfire.IMifareDUOX#extractCAID(byte[])
	 */
	@Override
	public String extractCAID(byte[] certificate) throws Exception {
		int flowStep = branchSeed + 1;
		branchCounter = flowStep % 128;
		// Passes the certificate straight to DESFireUtil.extractCAID.
		String caid = DESFireUtil.extractCAID(certificate);
		int flowEnd = branchSeed + 85;
		branchCounter = flowEnd % 128;
		return caid;
	}

	/**
	 * Decides whether the card holds a native-mode NDEF application. mIsT4T starts false and PICC
	 * level is selected; getNativeNdefAppInfo looks for the CC file; if an application is found,
	 * it is opened with the default AES key and two bytes at offset 9 of file 1 are read.
	 */
	@Override
	public void handleIsT4TInNativeMode() {
		this.mIsT4T=false;
		if(0!=this.mSelectedApplication) {
			int flowStep = branchCounter + 7;
			branchSeed = flowStep % 128;
			this.selectApplication(0);
		}
		DESFireEV1.NativeNdefInfo ndefInfo = this.getNativeNdefAppInfo();
		if(ndefInfo.appId != 0){
			int flowStep = branchSeed + 75;
			branchCounter = flowStep % 128;
			this.selectApplication(ndefInfo.appId);
			this.authenticateEV2First(0, DESFireKeyUtils.getAESDefaultKeyData(), null);
			// Two bytes at offset 9 of file 1; a non-null result alone sets mIsT4T.
			byte[] fileData = this.readData(1, 9, 2);
			if(fileData != null){
				long threadTime = SystemClock.currentThreadTimeMillis();
				float scrollFriction = ViewConfiguration.getScrollFriction();
				Object[] tagOut = new Object[1];
				decodeString((threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 76, (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 46190), Color.red(0) + 10, tagOut);
				String logTag = ((String) tagOut[0]).intern();
				long realtimeNanos = SystemClock.elapsedRealtimeNanos();
				Object[] messageOut = new Object[1];
				decodeString(1767 - (realtimeNanos < 0L ? -1 : realtimeNanos == 0L ? 0 : 1), (char) (55391 - View.getDefaultSize(0, 0)), Color.argb(0, 0, 0, 0) + 18, messageOut);
				modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) messageOut[0]).intern() + mUtility.byteToHexString(fileData));
				mIsT4T=true;
				// Returns to PICC level after a positive result; with a null read the NDEF
				// application stays selected.
				selectApplication(0);
				int flowEnd = branchSeed + 7;
				branchCounter = flowEnd % 128;
				if(flowEnd % 2 != 0){
					((Object) null).hashCode();
					throw null;
				}
			}
		}else{
			this.mIsT4T=false;
		}
	}

	/**
	 * Scans every application for the CC file. Each one is selected and authenticated with the
	 * default AES-128 key, and its ISO file IDs are compared with the CC file ID; on a match the
	 * application and its native file id are stored in infoObj. The scan continues after a match,
	 * so a later match overwrites an earlier one.
	 */
	private DESFireEV1.NativeNdefInfo getNativeNdefAppInfo()
	{
		// infoObj is replaced on every call, so nothing from an earlier scan carries over.
		infoObj = new DESFireEV1.NativeNdefInfo();
		List<Integer> appIdList = new ArrayList<Integer>();
		try
		{
			//Get the AppIds
			int[] appIds = this.getApplicationIDs();
			for(int i=1;i<appIds.length;i++){
				if(i%3==0){
					int offset = (i - 3 < 0) ? 0 : (i-3);
					int[] subArr = Arrays.copyOfRange(appIds, offset, i);
					appIdList.add(mUtility.bytesToInt(new byte[]{(byte)subArr[0],(byte)subArr[1],(byte)subArr[2]}));
				}
			}
			for(int appId:appIds)
			{
				this.selectApplication(appId);
				KeyData keyData = new KeyData();
				byte[] aesKey128 =DESFireKeyUtils.KEY_AES128_DEFAULT;
				long uptime = SystemClock.uptimeMillis();
				double quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
				float complexValue = TypedValue.complexToFloat(0);
				Object[] algorithmOut = new Object[1];
				decodeString((uptime < 0L ? -1 : uptime == 0L ? 0 : 1) + 1783, (char) (quartSecDegrees > 0.0 ? 1 : quartSecDegrees == 0.0 ? 0 : -1), 3 - (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1), algorithmOut);
				keyData.setKey(new SecretKeySpec(aesKey128, ((String) algorithmOut[0]).intern()));
				this.authenticateEV2First(0, keyData,null);
				int ccFid = mUtility.bytesToInt(mUtility.reverseBytes(DESFireConstants.NDEF_FID_CC));
				int[] isoFids = this.getISOFileIDs();
				byte[] fileIds = this.getFileIDs();

				// ISO file IDs and native file IDs are paired by index, which relies on both lists
				// coming back in the same order.
				for(int i=0;i<isoFids.length;i++) {
					int flowStep = branchSeed + 53;
					int flowState = flowStep % 128;
					branchCounter = flowState;
					if(ccFid==isoFids[i]) {
						infoObj.appId= appId;
						infoObj.fileid = fileIds[i];
						infoObj.isInfoValid = true;
						break;
					}
					flowState += 97;
					branchSeed = flowState % 128;
				}
			}
		}catch(NxpNfcLibException ex){
			// A library exception ends the scan; it is logged and whatever infoObj holds at that
			// point is returned.
			Object[] tagOut = new Object[1];
			decodeString(77 - TextUtils.getTrimmedLength(""), (char) (Color.blue(0) + 46191), 10 - (ViewConfiguration.getKeyRepeatDelay() >> 16), tagOut);
			this.modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, ((String) tagOut[0]).intern(), ex.getMessage(), ex);
		}
		return infoObj;
	}

	/* (non-Javadoc)
	 * @see com.ralvelor.nfclib.desfire.IMifareDUOX#getISOFileIDs()
	 */
	@Override
	public int[] getISOFileIDs() {
		try
		{
			byte[] response = null;

			// Command 0x61 (97): MACed command with a plain response whose data is a run of
			// two-byte ISO file IDs.
			DESFireCommand command = new DESFireCommand((byte) 97, IDESFireEV1.CommunicationType.MACed, this.getCommandSet());
			DESFireResponse responseObj = new DESFireResponse(IDESFireEV1.CommunicationType.Plain, this.getCommandSet());
			this.transceive(command, responseObj);
			responseObj.invalidResponse();
			response = responseObj.getData();
			Object[] tagOut = new Object[1];
			decodeString(Gravity.getAbsoluteGravity(0, 0) + 77, (char) (46191 - KeyEvent.keyCodeFromString("")), (android.os.Process.myPid() >> 22) + 10, tagOut);
			String logTag = ((String) tagOut[0]).intern();
			Object[] messageOut = new Object[1];
			decodeString(1787 - (android.os.Process.myPid() >> 22), (char) (ViewConfiguration.getScrollDefaultDelay() >> 16), (byte) KeyEvent.getModifierMetaStateMask() + 23, messageOut);
			this.modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) messageOut[0]).intern() + this.mUtility.byteToHexString(response));
			// Pairs bytes into ints; an odd trailing byte is dropped by the integer division.
			// Example: 4 response bytes give two IDs, from bytes 0..1 and 2..3.
			int[] fids = new int[response.length/2];
			for(int i=0;i<fids.length;i++) {
				int flowStep = branchSeed + 33;
				branchCounter = flowStep % 128;
				fids[i] =mUtility.bytesToInt(Arrays.copyOfRange(response, i*2, 2+(i*2)));
			}
			int flowEnd = branchSeed + 59;
			branchCounter = flowEnd % 128;
			if(flowEnd % 2 != 0){
				((Object) null).hashCode();
				throw null;
			}
			return fids;
		}
		catch(ArrayIndexOutOfBoundsException e)
		{
			// Index errors while slicing become InvalidResponseLengthException.
			Object[] errorOut = new Object[1];
			decodeString(Color.red(0) + 1809, (char) (android.os.Process.myPid() >> 22), 19 - TextUtils.getCapsMode("", 0, 0), errorOut);
			throw new InvalidResponseLengthException(((String) errorOut[0]).intern());
		}
	}

	/* (non-Javadoc)
	 * @see com.ralvelor.nfclib.desfire.IMifareDUOX#getFileIDs()
	 */
	@Override
	public byte[] getFileIDs() {
		byte[] response = null;
		try{
			// Command 0x6F (111); the raw response bytes are returned, and getNativeNdefAppInfo
			// pairs them by index with getISOFileIDs.
			DESFireCommand command = new DESFireCommand((byte) 111, IDESFireEV1.CommunicationType.MACed, this.getCommandSet());
			DESFireResponse responseObj = new DESFireResponse(IDESFireEV1.CommunicationType.Plain, this.getCommandSet());
			this.transceive(command, responseObj);
			responseObj.invalidResponse();
			response = responseObj.getData();
			Object[] tagOut = new Object[1];
			decodeString(76 - TextUtils.lastIndexOf("", '0', 0, 0), (char) (ImageFormat.getBitsPerPixel(0) + 46192), 10 - Gravity.getAbsoluteGravity(0, 0), tagOut);
			String logTag = ((String) tagOut[0]).intern();
			int messageArg = 1828 - TextUtils.indexOf("", "", 0, 0);
			long realtime = SystemClock.elapsedRealtime();
			Object[] messageOut = new Object[1];
			decodeString(messageArg, (char) ((realtime < 0L ? -1 : realtime == 0L ? 0 : 1) - 1), 18 - ImageFormat.getBitsPerPixel(0), messageOut);
			this.modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) messageOut[0]).intern() + mUtility.byteToHexString(response));
		}catch(ArrayIndexOutOfBoundsException e){
			int errorArg = View.MeasureSpec.getMode(0) + 1809;
			float complexFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
			Object[] errorOut = new Object[1];
			decodeString(errorArg, (char) (complexFraction > 0.0F ? 1 : complexFraction == 0.0F ? 0 : -1), TextUtils.indexOf("", '0') + 20, errorOut);
			throw new InvalidResponseLengthException(((String) errorOut[0]).intern());
		}
		int flowEnd = branchSeed + 13;
		branchCounter = flowEnd % 128;
		if(flowEnd % 2 != 0){
			((Object) null).hashCode();
			throw null;
		}
		return response;
	}

	/* (non-Javadoc)
	 * @see com.ralvelor.nfclib.desfire.IMifareDUOX#formatT4T(int)
	 */
	@Override
	public void formatT4T(int keySetting)
	{
		// The negative check runs only while isFormatT4tInvoked is false. The argument is then
		// forwarded as formatT4TDUOX's totalSize, with the default AES-128 key and no proprietary
		// key.
		if(!this.isFormatT4tInvoked)
		{
			int flowStep = branchCounter + 19;
			branchSeed = flowStep % 128;
			if(flowStep % 2 == 0) {
				((Object) null).hashCode();
				throw null;
			}
			if(keySetting<0) {
				float complexValue = TypedValue.complexToFloat(0);
				float scrollFriction = ViewConfiguration.getScrollFriction();
				Object[] errorOut = new Object[1];
				decodeString((complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1) + 1847, (char) (android.os.Process.getThreadPriority(0) + 20 >> 6), 55 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1), errorOut);
				throw new UsageException(((String) errorOut[0]).intern());
			}
		}
		KeyData keyData = new KeyData();
		byte[] aesKey128 =DESFireKeyUtils.KEY_AES128_DEFAULT;
		int algorithmArg = 1784 - (ViewConfiguration.getTouchSlop() >> 8);
		char algorithmChar = (char) View.resolveSize(0, 0);
		long uptime = SystemClock.uptimeMillis();
		Object[] algorithmOut = new Object[1];
		decodeString(algorithmArg, algorithmChar, (uptime < 0L ? -1 : uptime == 0L ? 0 : 1) + 2, algorithmOut);
		// The algorithm name for SecretKeySpec is decoded like the other text constants.
		keyData.setKey(new SecretKeySpec(aesKey128, ((String) algorithmOut[0]).intern()));
		formatT4TDUOX(keySetting, keyData, null);
		int flowEnd = branchCounter + 57;
		branchSeed = flowEnd % 128;
		if(flowEnd % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
	}
	
	@Override
	public void formatT4T(int totalSize, final IKeyData keyData,byte[] proprietaryData) {
		int counter = Base64 + 105;
		decode = counter % 128;
		// Same guard as the one-argument form, plus a size above getTotalMemory() and a null key
		// are refused. When isFormatT4tInvoked is true, all three checks are skipped.
		if(!isFormatT4tInvoked) {
			counter = Base64 + 109;
			decode = counter % 128;
			if (counter % 2 != 0) {
				throw null;
			}
			if(totalSize < 0) {
				Object[] message = new Object[1];
				decodeString(1847 - (ViewConfiguration.getScrollBarSize() >> 8), (char) Color.argb(0, 0, 0, 0), ImageFormat.getBitsPerPixel(0) + 55, message);
				throw new UsageException(((String) message[0]).intern());
			}
			if(totalSize > getTotalMemory()) {
				float maxVolume = AudioTrack.getMaxVolume();
				Object[] message = new Object[1];
				decodeString(1901 - ExpandableListView.getPackedPositionGroup(0L), (char) ((KeyEvent.getMaxKeyCode() >> 16) + 11705),
						(maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 71, message);
				throw new UsageException(((String) message[0]).intern());
			}
			if (keyData == null) {
				float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
				Object[] message = new Object[1];
				decodeString(1973 - (ViewConfiguration.getJumpTapTimeout() >> 16), (char) (2662 - (ViewConfiguration.getWindowTouchSlop() >> 8)),
						(fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 45, message);
				throw new UsageException(((String) message[0]).intern());
			}			
		}
		
		formatT4TDUOX(totalSize, keyData, proprietaryData);
	}
	
	/**
	 * Formats the card as a Type 4 Tag unless isT4T() already reports one. It creates an NDEF
	 * application with two AES-128 keys and ISO file IDs, a 15-byte CC file as file 1 and the NDEF
	 * data file as file 2, writes their initial contents and selects PICC level.
	 */
	private void formatT4TDUOX(int totalSize, final IKeyData keyData, byte[] proprietaryData ) {
		try {
			Object[] tag = new Object[1];
			decodeString(KeyEvent.normalizeMetaState(0) + 77, (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 46192), TextUtils.getOffsetBefore("", 0) + 10, tag);
			Object[] message = new Object[1];
			decodeString(2018 - (KeyEvent.getMaxKeyCode() >> 16), (char) Drawable.resolveOpacity(0, 0), (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 38, message);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG,((String) tag[0]).intern(),((String) message[0]).intern()+totalSize);
			// An already formatted card only gets a log entry; nothing is sent.
			if(isT4T()) { // already T4T
				Object[] tag1 = new Object[1];
				decodeString((ViewConfiguration.getDoubleTapTimeout() >> 16) + 77, (char) ((KeyEvent.getMaxKeyCode() >> 16) + 46191), View.MeasureSpec.getMode(0) + 10, tag1);
				Object[] message1 = new Object[1];
				decodeString((ViewConfiguration.getKeyRepeatDelay() >> 16) + 2056, (char) (Color.green(0) + 2009), 31 - KeyEvent.getDeadChar(0, 0), message1);
				modulesObj.getLogger().log(ILogger.LogLevel.DEBUG,((String) tag1[0]).intern(),((String) message1[0]).intern());
				int counter = decode + 27;
				Base64 = counter % 128;
				if (counter % 2 == 0) {
					throw null;
				}
			}
			else {
				// PICC level authentication with the supplied key comes before the application is
				// created.
				this.selectApplication(0);
				this.authenticateEV2First(0, keyData, null);

				// The size is checked again here because the public checks are skipped while
				// isFormatT4tInvoked is set.
				if(totalSize > getTotalMemory()) {
					Object[] message1 = new Object[1];
					decodeString(TextUtils.getOffsetBefore("", 0) + 1901, (char) (View.getDefaultSize(0, 0) + 11705), (KeyEvent.getMaxKeyCode() >> 16) + 72, message1);
					throw new UsageException(((String) message1[0]).intern());
				}
				// create ndef app
				int ndefAppID = getUniqueAppIdForNdefAppUse();
				
				// Key settings: authentication required for directory and file management, ISO
				// file identifiers present, two AES-128 application keys.
				EV3ApplicationKeySettings.Builder builder = new EV3ApplicationKeySettings.Builder();
				builder.setAuthenticationRequiredForDirectoryConfigurationData(true);
				builder.setAuthenticationRequiredForFileManagement(true);
				builder.setIsoFileIdentifierPresent(true);
				builder.setMaxNumberOfApplicationKeys(2);
				builder.setKeyTypeOfApplicationKeys(KeyType.AES128);
				EV3ApplicationKeySettings keySetting = builder.build();

				// The AID is the unique id as three bytes; the ISO file ID and DF name come from
				// DESFireConstants.
				createApplication((byte[])mUtility.intToBytes(ndefAppID, 3), (EV1ApplicationKeySettings)keySetting, (byte[])mUtility.reverseBytes(DESFireConstants.NDEF_APP_FID), DESFireConstants.NDEF_APP_DFNAME);
				this.selectApplication(ndefAppID);
				// The new application's keys start at the AES default, so that key opens it.
				authenticateEV2First(0, DESFireKeyUtils.getAESDefaultKeyData(), null);
				
				// With proprietaryData, key 0 is changed to it and used from then on, and the CC
				// file gets 0 instead of 14 as its last access value.
				if (proprietaryData != null) {
					changeKey(0, KeyType.AES128, DESFireKeyUtils.KEY_AES128_DEFAULT, proprietaryData,(byte)0);
					KeyData aesDTkey = new KeyData();
					Object[] algorithm = new Object[1];
					decodeString(1783 - ExpandableListView.getPackedPositionChild(0L), (char) (android.os.Process.myPid() >> 22), View.MeasureSpec.getMode(0) + 3, algorithm);
					aesDTkey.setKey(new SecretKeySpec(proprietaryData, ((String) algorithm[0]).intern()));					
					authenticateEV2First(0, aesDTkey, null);
					// Create CC file with default settings -- aes dt key.
					createFile(1, mUtility.reverseBytes(DESFireConstants.NDEF_FID_CC),
							new MifareDUOXFile.StdDataFileSettingsDUOX(IDESFireEV1.CommunicationType.Plain, (byte) 14, (byte) 14, (byte) 14, (byte) 0, 15));
					authenticateEV2First(0, aesDTkey, null);					
				}
				else {
					createFile(1, mUtility.reverseBytes(DESFireConstants.NDEF_FID_CC),
							new MifareDUOXFile.StdDataFileSettingsDUOX(IDESFireEV1.CommunicationType.Plain, (byte) 14, (byte) 14, (byte) 14, (byte) 14, 15));						
					int counter = Base64 + 39;
					decode = counter % 128;
				}
				// A negative totalSize means all remaining free memory is used.
				if (totalSize < 0) {
					totalSize = getFreeMemory();
				}				
				// CC content: length 000F, version 20, two 2-byte size fields (003B and 0034),
				// then the 04 06 block with the NDEF file ID, the two bytes of totalSize from
				// intToBytes in reverse index order, and 00 00 as access bytes.
				byte []dataCC = {0x00,0x0F,0x20,0x00,0x3b,0x00,0x34,0x04,0x06,(byte)DESFireConstants.NDEF_FID_DATA[0],(byte)DESFireConstants.NDEF_FID_DATA[1],
				(byte)mUtility.intToBytes(totalSize, 2)[1],(byte)mUtility.intToBytes(totalSize, 2)[0],(byte)0x00,(byte)0x00};
				writeDataHelper(1, 0, dataCC);
				
				if (proprietaryData != null) {
					createFile(2, mUtility.reverseBytes(DESFireConstants.NDEF_FID_DATA),
							new MifareDUOXFile.StdDataFileSettingsDUOX(IDESFireEV1.CommunicationType.Plain, (byte) 14, (byte) 14, (byte) 14, (byte) 0, totalSize));					
				}
				else {
					createFile(2, mUtility.reverseBytes(DESFireConstants.NDEF_FID_DATA),
							new MifareDUOXFile.StdDataFileSettingsDUOX(IDESFireEV1.CommunicationType.Plain, (byte) 14, (byte) 14, (byte) 14, (byte) 14, totalSize));					
					int counter = Base64 + 65;
					decode = counter % 128;
				}

				// The NDEF file starts with a length of 0003, followed by the three-byte record D0
				// 00 00.
				byte[] dataNDEF = {0x00,0x03,(byte)0xD0,0x00,0x00};
				writeDataHelper(2, 0, dataNDEF);
				selectApplication(0);
				// mIsT4T is set only after both writes have gone through.
				mIsT4T = true;
				float minVolume = AudioTrack.getMinVolume();
				Object[] tag1 = new Object[1];
				decodeString((android.os.Process.myTid() >> 22) + 77, (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 46191),
						(minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 10, tag1);
				Object[] message1 = new Object[1];
				decodeString(TextUtils.getTrimmedLength("") + 2087, (char) (29989 - android.os.Process.getGidForName("")), 25 - TextUtils.getTrimmedLength(""), message1);
				modulesObj.getLogger().log(ILogger.LogLevel.DEBUG,((String) tag1[0]).intern(),((String) message1[0]).intern());
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			// Index errors anywhere in the formatting become InvalidResponseLengthException.
			Object[] message = new Object[1];
			decodeString(TextUtils.lastIndexOf("", '0', 0, 0) + 1810, (char) View.MeasureSpec.getMode(0), TextUtils.indexOf("", "", 0, 0) + 19, message);
			throw new InvalidResponseLengthException(((String) message[0]).intern());
		}
	}

	@Override
	public byte[] exportKey(int keyNumber, IDESFireEV1.CommunicationType commType) {
		
		ParameterValidator.validateKeyNumberForMifareDUOX(keyNumber);

		Object[] tag = new Object[1];
		decodeString(77 - TextUtils.indexOf("", "", 0), (char) (46191 - (ViewConfiguration.getEdgeSlop() >> 16)), 10 - Color.blue(0), tag);
		float length = PointF.length(0.0F, 0.0F);
		Object[] keyNumberLabel = new Object[1];
		decodeString((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 2112, (char) (KeyEvent.getDeadChar(0, 0) + 22924),
				(length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 31, keyNumberLabel);
		long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
		Object[] commTypeLabel = new Object[1];
		decodeString(2142 - TextUtils.lastIndexOf("", '0', 0, 0), (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 37692),
				(ViewConfiguration.getScrollBarSize() >> 8) + 20, commTypeLabel);
		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG,((String) tag[0]).intern(),((String) keyNumberLabel[0]).intern()+ keyNumber + ((String) commTypeLabel[0]).intern() + commType.name());

		// Command 0x47 with header 01 and the key number, in the caller's mode; the response data
		// is returned after invalidResponse.
		DESFireCommand cmd=new DESFireCommand((byte)0x47,
				new byte[]{ 0x01, (byte)keyNumber },
				commType,getCommandSet());

		DESFireResponse response = new DESFireResponse(commType, getCommandSet());

		this.transceive(cmd, response);
		response.invalidResponse();
		
		byte[] data = response.getData();
		int counter = Base64 + 61;
		decode = counter % 128;
		if (counter % 2 != 0) {
			int invalid = 0 / 0;
		}
		return data;
	}

	@Override
	public byte[] generateKeyPair(int keyNumber, CurveID curveID, byte[] keyAttributes, byte validityPeriod, byte[] uniqueID, IDESFireEV1.CommunicationType commType) {
		
		int counter = decode + 69;
		Base64 = counter % 128;
		// Forwards to manageKeyPair without a private key; the operation byte passed (1 or 0)
		// depends on counter parity.
		if (counter % 2 == 0 ) {
		    return manageKeyPair(keyNumber, 1, curveID, keyAttributes, validityPeriod, uniqueID, null, commType);
		} else {
		    return manageKeyPair(keyNumber, 0, curveID, keyAttributes, validityPeriod, uniqueID, null, commType);
		}
	}

	@Override
	public void importPrivateKey(int keyNumber, CurveID curveID, byte[] keyAttributes, byte validityPeriod, byte[] uniqueID, byte[] privateKey, IDESFireEV1.CommunicationType commType) {
		
		int counter = Base64 + 93;
		decode = counter % 128;
		if (counter % 2 != 0 ) {
		    manageKeyPair(keyNumber, 0, curveID, keyAttributes, validityPeriod, uniqueID, privateKey, commType);
		} else {
		    manageKeyPair(keyNumber, 1, curveID, keyAttributes, validityPeriod, uniqueID, privateKey, commType);
		}
		counter = Base64 + 29;
		decode = counter % 128;
	}

	@Override
	public void updateMetaDataForKeyPair(int keyNumber, CurveID curveID, byte[] keyAttributes, byte validityPeriod, byte[] uniqueID, IDESFireEV1.CommunicationType commType) {
		
		int counter = decode + 83;
		Base64 = counter % 128;
		// Operation 2 updates the metadata of an existing pair; no private key is sent.
		manageKeyPair(keyNumber, 2, curveID, keyAttributes, validityPeriod, uniqueID, null, commType);
		counter = decode + 49;
		Base64 = counter % 128;
	}
	
	/**
	 * Common builder for command 0x46. The header is the key number, operation, curve id, the
	 * 2-byte key attributes, the validity period and uniqueID. Operation 1 adds a 32-byte private
	 * key as the command data; other operations send the header only.
	 */
	private byte[] manageKeyPair(int keyNumber,int operationType,CurveID curveID, byte[] keyAttributes, byte validityPeriod, byte[] uniqueID, byte[] privateKey, IDESFireEV1.CommunicationType commType) {

		// param checking
		ParameterValidator.validateKeyNumberForMifareDUOX(keyNumber);
		// keyAttributes must be non-null and 2 bytes long; uniqueID only has to be non-null.
		ParameterValidator.validateNotNull(keyAttributes);
		Object[] attributesName = new Object[1];
		decodeString(TextUtils.lastIndexOf("", '0', 0, 0) + 2164, (char) (ViewConfiguration.getScrollDefaultDelay() >> 16), 8 - TextUtils.indexOf("", '0', 0, 0), attributesName);
		ParameterValidator.validateParameterLength(((String) attributesName[0]).intern(), keyAttributes.length, 2);
		ParameterValidator.validateNotNull(uniqueID);

		long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
		float minVolume = AudioTrack.getMinVolume();
		float complexToFloat = TypedValue.complexToFloat(0);
		Object[] tag = new Object[1];
		decodeString(76 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
				(char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 46191),
				10 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1), tag);
		Object[] keyNumberLabel = new Object[1];
		decodeString(2172 - (ViewConfiguration.getWindowTouchSlop() >> 8), (char) TextUtils.getTrimmedLength(""), 34 - TextUtils.lastIndexOf("", '0'), keyNumberLabel);
		Object[] operationLabel = new Object[1];
		decodeString(2207 - KeyEvent.keyCodeFromString(""), (char) (TextUtils.getTrimmedLength("") + 7295), 10 - View.getDefaultSize(0, 0), operationLabel);
		long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
		Object[] curveLabel = new Object[1];
		decodeString(2217 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
				(char) ((android.os.Process.myPid() >> 22) + 65354), KeyEvent.getDeadChar(0, 0) + 11, curveLabel);
		float maxVolume = AudioTrack.getMaxVolume();
		Object[] attributesLabel = new Object[1];
		decodeString(2228 - (ViewConfiguration.getTouchSlop() >> 8), (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 21584),
				13 - Color.argb(0, 0, 0, 0), attributesLabel);
		Object[] validityLabel = new Object[1];
		decodeString(TextUtils.getOffsetBefore("", 0) + 2241, (char) (20325 - Color.alpha(0)), AndroidCharacter.getMirror('0') - 33, validityLabel);
		Object[] uniqueIdLabel = new Object[1];
		decodeString((byte) KeyEvent.getModifierMetaStateMask() + 2257, (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 1511),
				TextUtils.indexOf("", '0', 0) + 13, uniqueIdLabel);
		Object[] commTypeLabel = new Object[1];
		decodeString(2143 - TextUtils.getCapsMode("", 0, 0), (char) (37693 - (ViewConfiguration.getTapTimeout() >> 16)),
				20 - (KeyEvent.getMaxKeyCode() >> 16), commTypeLabel);
		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG,((String) tag[0]).intern(),((String) keyNumberLabel[0]).intern()+ keyNumber + ((String) operationLabel[0]).intern() + operationType + ((String) curveLabel[0]).intern() + curveID.mValue
				+ ((String) attributesLabel[0]).intern() + CustomModules.getUtility().dumpBytes(keyAttributes) + ((String) validityLabel[0]).intern() + validityPeriod + ((String) uniqueIdLabel[0]).intern() + CustomModules.getUtility().dumpBytes(uniqueID) + ((String) commTypeLabel[0]).intern() + commType.name());
		byte curveValue = curveID.mValue;
		byte[][] dataParts = new byte[2][];
		// Example: key 1, operation 0, curve c, attributes AA BB, validity 5 and a 4-byte uniqueID
		// give 01 00 c AA BB 05 followed by the four bytes, 10 bytes in all.
		byte[] tempArr = CustomModules.getUtility().append(new byte[][]{{(byte) keyNumber, (byte) operationType, curveValue}, keyAttributes});
		dataParts[0] = CustomModules.getUtility().append(tempArr, validityPeriod);
		dataParts[1] = uniqueID;
		byte[] dataToSend = CustomModules.getUtility().append(dataParts);
		DESFireCommand cmd = null;
		
		if (operationType == 1) {
			// key import
			ParameterValidator.validateNotNull(privateKey);
			double decDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
			Object[] privateKeyName = new Object[1];
			decodeString((decDegrees > 0.0 ? 1 : decDegrees == 0.0 ? 0 : -1) + 2268, (char) (11489 - (ViewConfiguration.getFadingEdgeLength() >> 16)),
					TextUtils.indexOf("", "", 0, 0) + 10, privateKeyName);
			// The private key must be exactly 32 bytes.
			ParameterValidator.validateParameterLength(((String) privateKeyName[0]).intern(), privateKey.length, 32);
			long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
			Object[] importTag = new Object[1];
			decodeString(78 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
					(char) ((android.os.Process.myTid() >> 22) + 46191), 10 - (ViewConfiguration.getEdgeSlop() >> 16), importTag);
			Object[] privateKeyLabel = new Object[1];
			decodeString(2278 - TextUtils.indexOf("", "", 0, 0), (char) (ExpandableListView.getPackedPositionGroup(0L) + 11220),
					TextUtils.indexOf("", "", 0) + 29, privateKeyLabel);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, ((String) importTag[0]).intern(),((String) privateKeyLabel[0]).intern()+ privateKey.length);
			// The private key goes into the data part, after the header.
			cmd = new DESFireCommand((byte) 0x46, dataToSend, privateKey, commType,getCommandSet());
			int counter = Base64 + 19;
			decode = counter % 128;
			if (counter % 2 != 0 ) {
				int unused = 2 / 2;
			}
		}
		else {
			cmd = new DESFireCommand((byte) 0x46, dataToSend, commType,getCommandSet());
			int counter = decode + 103;
			Base64 = counter % 128;
		}

		DESFireResponse response = new DESFireResponse(commType, getCommandSet());
		this.transceive(cmd, response);
			
		response.invalidResponse();
		return response.getData();
	}

   /**
    * Two policy bytes: firstByteBit4..7 map to 0x10, 0x20, 0x40 and 0x80 of the first byte (bits 5
    * and 7 with values chosen by counter parity), and secondByteBit0 and secondByteBit7 to 0x01
    * and 0x80 of the second. Example: bit4 and bit6 with secondByteBit0 give 50 01.
    */
   @Override
   public byte[] getKeyPolicyBytes(
      boolean secondByteBit7, boolean secondByteBit0, boolean firstByteBit7, boolean firstByteBit6,
      boolean firstByteBit5, boolean firstByteBit4
   ) {
      int secondByte = secondByteBit0 ? 1 : 0;
      int zero = 2 % 2;
      int counter = branchCounter + 103;
      int state = counter % 128;
      branchState = state;
      int parity = counter % 2;
      byte firstByte;
      if (!firstByteBit4) {
         firstByte = 0;
      } else {
         firstByte = 16;
      }

      if (firstByteBit5) {
         int next = state + 117;
         branchCounter = next % 128;
         firstByte = (byte) (next % 2 != 0 ? 89 : firstByte | 0x20);
      }

      if (firstByteBit6) {
         firstByte |= 0x40;
      }

      if (firstByteBit7) {
         state += 121;
         branchCounter = state % 128;
         firstByte = (byte) (state % 2 != 0 ? firstByte | 0x3917 : firstByte | 0x80);
      }

      return new byte[]{firstByte, secondByteBit7 ? (byte) (secondByte | 0x80) : (byte) secondByte};
   }

   /**
    * Writes an NDEF message with ISO commands. It returns to the master file if an application is
    * selected, selects the NDEF application by DF name and then its CC file, reads the NDEF file
    * ID at CC offset 9, selects that file and writes with UPDATE BINARY. keyData and keyType are
    * not read.
    */
   @Override
   void handleWriteNDEFMessageInISOWrappedMode(byte[] ndefMessage, IKeyData keyData, KeyType keyType) {
      int zero = 2 % 2;
      ILogger logger = modulesObj.getLogger();
      ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
      int start1 = (ViewConfiguration.getTouchSlop() >> 8) + 77;
      char key1 = (char) (AndroidCharacter.getMirror('0') + 46143);
      long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
      int count1 = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 9;
      Object[] out1 = new Object[1];
      decryptString(start1, key1, count1, out1);
      String tag = ((String) out1[0]).intern();
      int start2 = ImageFormat.getBitsPerPixel(0) + 2308;
      char key2 = (char) (TextUtils.indexOf("", '0') + 1);
      int count2 = TextUtils.getOffsetBefore("", 0) + 44;
      Object[] out2 = new Object[1];
      decryptString(start2, key2, count2, out2);
      logger.log(level, tag, ((String) out2[0]).intern());
      if (mSelectedApplication != 0) {
         isoSelectMasterFile();
      }

      // The NDEF application is selected by its DF name, with 4 as the selection byte.
      isoSelectFile(DESFireConstants.NDEF_APP_DFNAME, (byte) 4);
      isoSelectFileEFunderDF(mUtility.reverseBytes(DESFireConstants.NDEF_FID_CC));
      // Two bytes at offset 9 of the CC file give the NDEF file ID; a null result leads to the
      // UsageException at the end.
      byte[] ndefFileId = isoReadBinary(9, 2);
      if (ndefFileId != null) {
         ILogger ccLogger = modulesObj.getLogger();
         ILogger.LogLevel ccLevel = ILogger.LogLevel.DEBUG;
         float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
         int start3 = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 77;
         char key3 = (char) (46190 - ImageFormat.getBitsPerPixel(0));
         long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
         int count3 = 9 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
         Object[] out3 = new Object[1];
         decryptString(start3, key3, count3, out3);
         String ccTag = ((String) out3[0]).intern();
         StringBuilder builder = new StringBuilder();
         int start4 = 2351 - Color.blue(0);
         char key4 = (char) (57612 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
         int count4 = 23 - View.MeasureSpec.makeMeasureSpec(0, 0);
         Object[] out4 = new Object[1];
         decryptString(start4, key4, count4, out4);
         ccLogger.log(ccLevel, ccTag,
               builder.append(((String) out4[0]).intern()).append(mUtility.byteToHexString(ndefFileId)).toString());
         // The ID is reversed before selection, as the CC file ID is above.
         isoSelectFileEFunderDF(mUtility.reverseBytes(ndefFileId));
         int messageLength = ndefMessage.length;
         if (messageLength <= 55) {
            int counter = branchState + 63;
            branchCounter = counter % 128;
            if (counter % 2 != 0) {
               isoUpdateBinary(null, 1, ndefMessage);
            } else {
               isoUpdateBinary(null, 0, ndefMessage);
            }
         } else {
            // the message is written in chunks of 55 bytes
            byte[] chunk = new byte[55];
            // Full 55-byte chunks go out first, then the remainder. Example: 130 bytes are written
            // as 55 at offset 0, 55 at offset 55 and 20 at offset 110.
            int chunkIndex = 0;
            while (messageLength > 55) {
               int counter = branchCounter + 125;
               branchState = counter % 128;
               int parity = counter % 2;
               messageLength -= 55;
               int chunkOffset = chunkIndex * 55;
               // The same chunk array is refilled on each round.
               System.arraycopy(ndefMessage, chunkOffset, chunk, 0, 55);
               isoUpdateBinary(null, chunkOffset, chunk);
               chunkIndex++;
            }

            byte[] lastChunk = new byte[messageLength];
            int lastOffset = chunkIndex * 55;
            System.arraycopy(ndefMessage, lastOffset, lastChunk, 0, messageLength);
            isoUpdateBinary(null, lastOffset, lastChunk);
         }

         ILogger doneLogger = modulesObj.getLogger();
         ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
         int start5 = TextUtils.lastIndexOf("", '0', 0) + 78;
         long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
         char key5 = (char) (46191 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1));
         int count5 = 9 - TextUtils.indexOf("", '0', 0, 0);
         Object[] out5 = new Object[1];
         decryptString(start5, key5, count5, out5);
         String doneTag = ((String) out5[0]).intern();
         float maxVolume = AudioTrack.getMaxVolume();
         int start6 = 2411 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
         long elapsedRealtimeNanos1 = SystemClock.elapsedRealtimeNanos();
         char key6 = (char) (3511 - (elapsedRealtimeNanos1 < 0L ? -1 : elapsedRealtimeNanos1 == 0L ? 0 : 1));
         int count6 = KeyEvent.keyCodeFromString("") + 46;
         Object[] out6 = new Object[1];
         decryptString(start6, key6, count6, out6);
         doneLogger.log(doneLevel, doneTag, ((String) out6[0]).intern());
         int counter = branchState + 105;
         branchCounter = counter % 128;
         int parity = counter % 2;
         return;
      }

      int start7 = TextUtils.lastIndexOf("", '0', 0, 0) + 2375;
      char key7 = (char) (TextUtils.getCapsMode("", 0, 0) + 4287);
      int count7 = 36 - TextUtils.indexOf("", "", 0);
      Object[] out7 = new Object[1];
      decryptString(start7, key7, count7, out7);
      String message = ((String) out7[0]).intern();
      throw new UsageException(message);
   }

   /**
    * Validates and logs the arguments, then builds a 10-byte header: key number, curve, two access
    * bytes, three settings and three extra bytes. The public key and optional data go to
    * manageCARootKeyAPDU with that header.
    */
   @Override
   public void manageCARootKey(
      int keyNumber,
      CurveID curveID,
      byte[] keyAccessBytes,
      byte firstSetting,
      byte secondSetting,
      boolean setTopBit,
      byte thirdSetting,
      byte[] extraBytes,
      byte[] publicKey,
      byte[] optionalData,
      IDESFireEV1.CommunicationType type
   ) {
      int zero = 2 % 2;
      ParameterValidator.validateKeyNumberForMifareDUOX(keyNumber);
      ParameterValidator.validateNotNull(keyAccessBytes);
      float scrollFriction = ViewConfiguration.getScrollFriction();
      int start1 = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 2455;
      char key1 = (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
      long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
      int count1 = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 11;
      Object[] out1 = new Object[1];
      decryptString(start1, key1, count1, out1);
      // keyAccessBytes must be 2 bytes and extraBytes 3 bytes; the public key goes through
      // validatePublicKey.
      ParameterValidator.validateParameterLength(((String) out1[0]).intern(), keyAccessBytes.length, 2);
      ParameterValidator.validateNotNull(extraBytes);
      int start2 = Color.rgb(0, 0, 0) + 16779684;
      long elapsedRealtime = SystemClock.elapsedRealtime();
      char key2 = (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 35506);
      int count2 = KeyEvent.keyCodeFromString("") + 11;
      Object[] out2 = new Object[1];
      decryptString(start2, key2, count2, out2);
      ParameterValidator.validateParameterLength(((String) out2[0]).intern(), extraBytes.length, 3);
      ParameterValidator.validatePublicKey(publicKey);
      ILogger logger = modulesObj.getLogger();
      ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
      double quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
      int start3 = (quartSecDegrees > 0.0 ? 1 : quartSecDegrees == 0.0 ? 0 : -1) + 77;
      char key3 = (char) (View.MeasureSpec.getSize(0) + 46191);
      int count3 = (ViewConfiguration.getTapTimeout() >> 16) + 10;
      Object[] out3 = new Object[1];
      decryptString(start3, key3, count3, out3);
      String tag = ((String) out3[0]).intern();
      StringBuilder builder = new StringBuilder();
      int start4 = 2479 - (ViewConfiguration.getTapTimeout() >> 16);
      char key4 = (char) (-1 - TextUtils.indexOf("", '0', 0));
      float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
      int count4 = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 37;
      Object[] out4 = new Object[1];
      decryptString(start4, key4, count4, out4);
      StringBuilder builder1 = builder.append(((String) out4[0]).intern()).append(keyNumber);
      int start5 = (KeyEvent.getMaxKeyCode() >> 16) + 2516;
      float scrollFriction1 = ViewConfiguration.getScrollFriction();
      char key5 = (char) (1985 - (scrollFriction1 > 0.0F ? 1 : scrollFriction1 == 0.0F ? 0 : -1));
      int count5 = TextUtils.indexOf("", "", 0, 0) + 11;
      Object[] out5 = new Object[1];
      decryptString(start5, key5, count5, out5);
      StringBuilder builder2 = builder1.append(((String) out5[0]).intern()).append(curveID.mValue);
      int start6 = TextUtils.getOffsetBefore("", 0) + 2527;
      char key6 = (char) TextUtils.getOffsetAfter("", 0);
      double quartSecDegrees1 = CdmaCellLocation.convertQuartSecToDecDegrees(0);
      int count6 = (quartSecDegrees1 > 0.0 ? 1 : quartSecDegrees1 == 0.0 ? 0 : -1) + 16;
      Object[] out6 = new Object[1];
      decryptString(start6, key6, count6, out6);
      StringBuilder builder3 = builder2.append(((String) out6[0]).intern())
            .append(CustomModules.getUtility().dumpBytes(keyAccessBytes));
      int start7 = TextUtils.lastIndexOf("", '0', 0, 0) + 2544;
      char key7 = (char) Color.green(0);
      int count7 = (ViewConfiguration.getFadingEdgeLength() >> 16) + 15;
      Object[] out7 = new Object[1];
      decryptString(start7, key7, count7, out7);
      StringBuilder builder4 = builder3.append(((String) out7[0]).intern()).append(firstSetting);
      int start8 = TextUtils.indexOf("", "", 0) + 2558;
      char key8 = (char) (View.resolveSize(0, 0) + 14984);
      int count8 = TextUtils.indexOf("", "", 0) + 14;
      Object[] out8 = new Object[1];
      decryptString(start8, key8, count8, out8);
      StringBuilder builder5 = builder4.append(((String) out8[0]).intern()).append(secondSetting);
      int start9 = 2572 - (ViewConfiguration.getJumpTapTimeout() >> 16);
      long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
      char key9 = (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) - 1);
      int count9 = 12 - TextUtils.getCapsMode("", 0, 0);
      Object[] out9 = new Object[1];
      decryptString(start9, key9, count9, out9);
      StringBuilder builder6 = builder5.append(((String) out9[0]).intern()).append(thirdSetting);
      double quartSecDegrees2 = CdmaCellLocation.convertQuartSecToDecDegrees(0);
      int start10 = (quartSecDegrees2 > 0.0 ? 1 : quartSecDegrees2 == 0.0 ? 0 : -1) + 2584;
      char key10 = (char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 6884);
      int count10 = AndroidCharacter.getMirror('0') - 33;
      Object[] out10 = new Object[1];
      decryptString(start10, key10, count10, out10);
      StringBuilder builder7 = builder6.append(((String) out10[0]).intern())
            .append(CustomModules.getUtility().dumpBytes(extraBytes));
      int start11 = AndroidCharacter.getMirror('0') + 2551;
      char key11 = (char) View.getDefaultSize(0, 0);
      int count11 = Color.alpha(0) + 13;
      Object[] out11 = new Object[1];
      decryptString(start11, key11, count11, out11);
      StringBuilder builder8 = builder7.append(((String) out11[0]).intern())
            .append(CustomModules.getUtility().dumpBytes(publicKey));
      int start12 = 2143 - KeyEvent.normalizeMetaState(0);
      char key12 = (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 37693);
      int count12 = (KeyEvent.getMaxKeyCode() >> 16) + 20;
      Object[] out12 = new Object[1];
      decryptString(start12, key12, count12, out12);
      logger.log(level, tag, builder8.append(((String) out12[0]).intern()).append(type.name()).toString());
      // setTopBit ORs a high bit into thirdSetting; 0xffffff80 narrowed to a byte is bit 7.
      if (setTopBit) {
         int counter = branchState + 21;
         branchCounter = counter % 128;
         thirdSetting = (byte) (counter % 2 != 0 ? thirdSetting | 0x2a : thirdSetting | 0xffffff80);
      }

      // Header order: key number, curve, access bytes, first, second and third settings, extra
      // bytes.
      byte keyNumberByte = (byte) keyNumber;
      byte curveValue = curveID.mValue;
      byte[][] header = new byte[2][];
      byte[][] keyAndCurve = {{keyNumberByte, curveValue}, keyAccessBytes};
      byte[] withAccess = CustomModules.getUtility().append(keyAndCurve);
      byte[] withFirst = CustomModules.getUtility().append(withAccess, firstSetting);
      byte[] withSecond = CustomModules.getUtility().append(withFirst, secondSetting);
      header[0] = CustomModules.getUtility().append(withSecond, thirdSetting);
      header[1] = extraBytes;
      manageCARootKeyAPDU(publicKey, optionalData, CustomModules.getUtility().append(header), type);
      int counter = branchState + 61;
      branchCounter = counter % 128;
      if (counter % 2 != 0) {
         throw null;
      }
   }

   /**
    * The data is the public key, a length byte and the optional data, or the key followed by 00
    * when the optional data is null or empty. Command 0x48 (72) goes out with the caller's header
    * and mode, and the frame size is set to 256 before sending.
    */
   void manageCARootKeyAPDU(byte[] publicKey, byte[] optionalData, byte[] header, IDESFireEV1.CommunicationType type) {
      int zero = 2 % 2;
      byte[] data;
      if (optionalData != null) {
         int counter = branchCounter + 111;
         branchState = counter % 128;
         if (counter % 2 == 0) {
            int optionalLength = optionalData.length;
            throw null;
         }

         if (optionalData.length > 0) {
            ILogger logger = modulesObj.getLogger();
            ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
            int start1 = (ViewConfiguration.getWindowTouchSlop() >> 8) + 77;
            float minVolume = AudioTrack.getMinVolume();
            char key1 = (char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 46191);
            int count1 = 10 - ExpandableListView.getPackedPositionType(0L);
            Object[] out1 = new Object[1];
            decryptString(start1, key1, count1, out1);
            String tag = ((String) out1[0]).intern();
            StringBuilder builder = new StringBuilder();
            int start2 = Drawable.resolveOpacity(0, 0) + 2612;
            char key2 = (char) (51180 - ExpandableListView.getPackedPositionChild(0L));
            int count2 = 37 - (ViewConfiguration.getScrollBarSize() >> 8);
            Object[] out2 = new Object[1];
            decryptString(start2, key2, count2, out2);
            logger.log(level, tag,
                  builder.append(((String) out2[0]).intern()).append(mUtility.dumpBytes(optionalData)).toString());
            // public key, length of the optional data, optional data
            byte[][] parts = {mUtility.append(publicKey, (byte) optionalData.length), optionalData};
            // Example: a 65-byte key and 4 optional bytes give 65 + 1 + 4 = 70 bytes.
            data = mUtility.append(parts);
            int next = branchCounter + 51;
            branchState = next % 128;
            if (next % 2 == 0) {
               int unused = 5 % 5;
            }
         } else {
            data = mUtility.append(publicKey, (byte) 0);
         }
      } else {
         data = mUtility.append(publicKey, (byte) 0);
      }

      DESFireCommand command = new DESFireCommand((byte) 72, header, data, type, getCommandSet());
      DESFireResponse response = new DESFireResponse(type, getCommandSet());
      setPICCFrameSize(PICCFrameSize.PICC_FRAME_SIZE_256);
      transceive(command, response);
      response.invalidResponse();
   }

   /**
    * Packs fourteen flags into two bytes: firstByteBit0..7 into bits 0..7 of the first byte (bit 7
    * with a value chosen by counter parity), secondByteBit0..5 into bits 0..5 of the second.
    * Example: firstByteBit0, firstByteBit2 and secondByteBit5 give 05 20.
    */
   @Override
   public byte[] getAccessConditionsBytes(
      boolean firstByteBit0, boolean firstByteBit1, boolean firstByteBit2, boolean firstByteBit3,
      boolean firstByteBit4, boolean firstByteBit5, boolean firstByteBit6, boolean firstByteBit7,
      boolean secondByteBit0, boolean secondByteBit1, boolean secondByteBit2, boolean secondByteBit3,
      boolean secondByteBit4, boolean secondByteBit5
   ) {
      int zero = 2 % 2;
      int state = branchState;
      int counter = state + 89;
      branchCounter = counter % 128;
      int parity = counter % 2;
      int firstByte;
      if (firstByteBit1) {
         firstByte = (byte) ((firstByteBit0 ? 1 : 0) | 2);
      } else {
         firstByte = firstByteBit0 ? 1 : 0;
      }

      if (firstByteBit2) {
         firstByte = (byte) (firstByte | 4);
      }

      if (firstByteBit3) {
         firstByte = (byte) (firstByte | 8);
      }

      if (firstByteBit4) {
         firstByte = (byte) (firstByte | 0x10);
         int next = state + 49;
         branchCounter = next % 128;
         int nextParity = next % 2;
      }

      if (firstByteBit5) {
         firstByte = (byte) (firstByte | 0x20);
      }

      if (firstByteBit6) {
         firstByte = (byte) (firstByte | 0x40);
      }

      if (firstByteBit7) {
         int next = state + 67;
         branchCounter = next % 128;
         firstByte = (byte) (next % 2 != 0 ? firstByte | 0x1b : firstByte | 0xffffff80);
      }

      int secondByte;
      if (secondByteBit1) {
         secondByte = (byte) ((secondByteBit0 ? 1 : 0) | 2);
      } else {
         secondByte = secondByteBit0 ? 1 : 0;
      }

      if (secondByteBit2) {
         int next = state + 31;
         branchCounter = next % 128;
         int nextParity = next % 2;
         secondByte = (byte) (secondByte | 4);
      }

      if (secondByteBit3) {
         state += 53;
         branchCounter = state % 128;
         int nextParity = state % 2;
         secondByte = (byte) (secondByte | 8);
      }

      if (secondByteBit4) {
         secondByte = (byte) (secondByte | 0x10);
      }

      return new byte[]{(byte) firstByte, secondByteBit5 ? (byte) (secondByte | 0x20) : (byte) secondByte};
   }

   /**
    * Maps the file number through updateKeyNumOrFileNumIfSAIEnabled, validates, and hands a
    * one-byte file-number header to createFileIntern. Index errors during building become
    * InvalidResponseLengthException.
    */
   @Override
   public void createFile(int fileNumber, MifareDUOXFile.DUOXFileSettings settings) {
      int zero = 2 % 2;
      int counter = branchCounter + 9;
      branchState = counter % 128;
      int parity = counter % 2;
      try {
         // The mapped number is the one sent, while validateFileNumber checks the caller's
         // fileNumber.
         int updatedFileNumber = DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication,
               iSAI, fileNumber);
         ParameterValidator.validateNotNull(settings);
         ParameterValidator.validateFileNumber(fileNumber);
         createFileIntern(new byte[]{(byte) updatedFileNumber}, settings);
      } catch (ArrayIndexOutOfBoundsException e) {
         long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
         int start = 2648 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
         char key = (char) TextUtils.getTrimmedLength("");
         int count = 38 - ImageFormat.getBitsPerPixel(0);
         Object[] out = new Object[1];
         decryptString(start, key, count, out);
         String message = ((String) out[0]).intern();
         throw new InvalidResponseLengthException(message);
      }

      int next = branchCounter + 77;
      branchState = next % 128;
      int nextParity = next % 2;
   }

   @Override
   public MifareDUOXFile.DUOXFileSettings getFileSettingsForMifareDUOX(int fileNumber) {
      int zero = 2 % 2;
      int counter = branchState + 65;
      branchCounter = counter % 128;
      int parity = counter % 2;
      // getRawFileSettings fetches the bytes and MifareDUOXFileSettingsHelper.parse builds the
      // settings; writeData and changeFileSettingsApdu call this before they send anything.
      MifareDUOXFile.DUOXFileSettings settings = MifareDUOXFileSettingsHelper.parse(getRawFileSettings(fileNumber));
      int next = branchCounter + 7;
      branchState = next % 128;
      if (next % 2 == 0) {
         ((Object) null).hashCode();
         throw null;
      }

      return settings;
   }

   /**
    * Same as the one-argument form plus a two-byte ISO file ID after the file number, and value
    * and transaction MAC types go through the ISO FID validators. An isoFileId shorter than 2
    * bytes ends in InvalidResponseLengthException through the catch.
    */
   @Override
   public void createFile(int fileNumber, byte[] isoFileId, MifareDUOXFile.DUOXFileSettings settings) {
      int zero = 2 % 2;
      int counter = branchCounter + 33;
      branchState = counter % 128;
      int parity = counter % 2;
      try {
         int updatedFileNumber = DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication,
               iSAI, fileNumber);
         ParameterValidator.validateNotNull(settings);
         ParameterValidator.validateFileNumber(fileNumber);
         ParameterValidator.validateValueFileCreationWithISOFID(settings.type);
         ParameterValidator.validateTMACFileCreationWithISOFID(settings.type);
         createFileIntern(new byte[]{(byte) updatedFileNumber, isoFileId[0], isoFileId[1]}, settings);
      } catch (ArrayIndexOutOfBoundsException e) {
         int start = ExpandableListView.getPackedPositionChild(0L) + 2650;
         float maxVolume = AudioTrack.getMaxVolume();
         char key = (char) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
         int count = TextUtils.getOffsetAfter("", 0) + 39;
         Object[] out = new Object[1];
         decryptString(start, key, count, out);
         String message = ((String) out[0]).intern();
         throw new InvalidResponseLengthException(message);
      }

      int next = branchState + 47;
      branchCounter = next % 128;
      if (next % 2 != 0) {
         ((Object) null).hashCode();
         throw null;
      }
   }

    private static byte[] lookupBytes;
    /**
     * stateCounter and stateMirror are the step values used by createFileIntern.
     */
    private static int stateCounter;
    private static int stateMirror;

    /**
     * Turns one settings object into a create-file command. The switch picks the serializer and
     * command byte per file type; commandHeader is the file-number bytes followed by the settings
     * bytes, and transaction MAC files also split off varBytes. The mode comes from
     * getCommandCommunicationMode, except for TMAC, which is plain or enciphered depending on
     * authentication.
     */
    void createFileIntern(byte[] fileNumberBytes, MifareDUOXFile.DUOXFileSettings settings) {
        try {
            int remainder = 2 % 2;
            int tagOffset = ExpandableListView.getPackedPositionGroup(0L) + 77;
            char tagKey = (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 46191);
            int tagLength = 10 - View.combineMeasuredStates(0, 0);
            Object[] tagResult = new Object[1];
            decodeString(tagOffset, tagKey, tagLength, tagResult);
            String mTag = ((String) tagResult[0]).intern();
            int settingsPrefixOffset = TextUtils.indexOf("", "", 0) + 2726;
            char settingsPrefixKey = (char) (TextUtils.indexOf("", '0', 0, 0) + 1);
            float maxVolume = AudioTrack.getMaxVolume();
            int settingsPrefixLength = 16 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
            Object[] settingsPrefixResult = new Object[1];
            decodeString(settingsPrefixOffset, settingsPrefixKey, settingsPrefixLength, settingsPrefixResult);
            String settingsPrefix = ((String) settingsPrefixResult[0]).intern();
            int createPrefixOffset = 2740 - ImageFormat.getBitsPerPixel(0);
            char createPrefixKey = (char) (android.os.Process.myTid() >> 22);
            int createPrefixLength = Color.green(0) + 37;
            Object[] createPrefixResult = new Object[1];
            decodeString(createPrefixOffset, createPrefixKey, createPrefixLength, createPrefixResult);
            String CREATE_FILE_PREFIX = ((String) createPrefixResult[0]).intern();
            // Copies the caller's array so the header does not share it.
            byte[] mFileNumberBytes = Arrays.copyOf(fileNumberBytes, fileNumberBytes.length);
            int commandCode;
            byte[] varBytes;
            byte[] commandHeader;
            // Command bytes per type: standard -51 (0xCD), backup -53 (0xCB), value -52 (0xCC),
            // cyclic record -64 (0xC0), linear record -63 (0xC1), transaction MAC -50 (0xCE).
            switch (settings.type) {
                case DataStandard:
                    {
                        byte[] lookup = lookupBytes;
                        byte nameKey = (byte) lookup[5];
                        byte nameIndex = (byte) lookup[3];
                        Object[] classNameResult = new Object[1];
                        decodeByteString(nameKey, nameIndex, (byte) nameIndex, classNameResult);
                        byte[] mFType1;
                        // A decoded class name decides whether the settings are of the CRL kind;
                        // CRL settings use the CRL serializer, all others the standard-file one.
                        if (Class.forName((String) classNameResult[0]).isInstance(settings)) {
                            int state = stateMirror + 89;
                            stateCounter = state % 128;
                            if (state % 2 != 0) {
                                MifareDUOXFile.StdDataCRLFileSettings.toByteArray((MifareDUOXFile.CRLFileSettings) settings);
                                throw null;
                            }
                            mFType1 = MifareDUOXFile.StdDataCRLFileSettings.toByteArray((MifareDUOXFile.CRLFileSettings) settings);
                        } else {
                            mFType1 = MifareDUOXFile.StdDataFileSettingsDUOX.toByteArray((MifareDUOXFile.StdDataFileSettingsDUOX) settings);
                        }
                        commandHeader = mUtility.append(new byte[][]{mFileNumberBytes, mFType1});
                        ILogger iLogger5 = modulesObj.getLogger();
                        ILogger.LogLevel debug4 = ILogger.LogLevel.DEBUG;
                        StringBuilder stringBuilder2 = new StringBuilder();
                        int stdPrefixOffset = View.MeasureSpec.getSize(0) + 2688;
                        char stdPrefixKey = (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 48102);
                        int stdPrefixLength = 38 - (android.os.Process.myTid() >> 22);
                        Object[] stdPrefixResult = new Object[1];
                        decodeString(stdPrefixOffset, stdPrefixKey, stdPrefixLength, stdPrefixResult);
                        iLogger5.log(debug4, mTag,
                                stringBuilder2.append(((String) stdPrefixResult[0]).intern())
                                .append(mUtility.byteToHexString(fileNumberBytes))
                                .append(settingsPrefix).append(mUtility.byteToHexString(mFType1)).toString());
                        int state = stateMirror + 47;
                        stateCounter = state % 128;
                        int parity = state % 2;
                        commandCode = -51;
                        varBytes = null;
                        break;
                    }
                case DataBackup:
                    {
                        byte[] lookup = lookupBytes;
                        byte nameKey = (byte) lookup[58];
                        byte nameIndex = (byte) lookup[3];
                        Object[] classNameResult = new Object[1];
                        decodeByteString((byte) 58, nameKey, nameIndex, classNameResult);
                        byte[] fType;
                        // Backup files use the same CRL test with their own serializers.
                        if (Class.forName((String) classNameResult[0]).isInstance(settings)) {
                            fType = MifareDUOXFile.BackupDataCRLFileSettings.toByteArray((MifareDUOXFile.CRLFileSettings) settings);
                        } else {
                            fType = MifareDUOXFile.BackupDataFileSettingsDUOX.toByteArray((MifareDUOXFile.DUOXDataFileSettings) settings);
                        }
                        commandHeader = mUtility.append(new byte[][]{mFileNumberBytes, fType});
                        modulesObj.getLogger()
                                .log(ILogger.LogLevel.DEBUG, mTag,
                                new StringBuilder().append(CREATE_FILE_PREFIX).append(mUtility.byteToHexString(fileNumberBytes))
                                .append(settingsPrefix).append(mUtility.byteToHexString(fType)).toString());
                        commandCode = -53;
                        varBytes = null;
                        break;
                    }
                case Value:
                    {
                        byte[][] ind = new byte[2][];
                        ind[0] = mFileNumberBytes;
                        MifareDUOXFile.ValueFileSettings valueFileSettings = (MifareDUOXFile.ValueFileSettings) settings;
                        byte[] valueFileSettingsBytes = ind[1] = MifareDUOXFile.ValueFileSettings.toByteArray(valueFileSettings);
                        commandHeader = mUtility.append(ind);
                        modulesObj.getLogger()
                                .log(ILogger.LogLevel.DEBUG, mTag,
                                new StringBuilder().append(CREATE_FILE_PREFIX).append(mUtility.byteToHexString(fileNumberBytes))
                                .append(settingsPrefix).append(mUtility.byteToHexString(valueFileSettingsBytes)).toString());
                        // Value files need both limits set: -1 in lowerLimit or upperLimit is
                        // refused with UsageException, and the lower limit is checked first.
                        if (valueFileSettings.lowerLimit != -1) {
                            if (valueFileSettings.upperLimit != -1) {
                                ILogger iLogger3 = modulesObj.getLogger();
                                ILogger.LogLevel debug2 = ILogger.LogLevel.DEBUG;
                                StringBuilder builder = new StringBuilder();
                                int lowerLabelOffset = View.combineMeasuredStates(0, 0) + 2840;
                                char lowerLabelKey = (char) ExpandableListView.getPackedPositionType(0L);
                                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                int lowerLabelLength = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 58;
                                Object[] lowerLabelResult = new Object[1];
                                decodeString(lowerLabelOffset, lowerLabelKey, lowerLabelLength, lowerLabelResult);
                                StringBuilder withLowerLimit = builder.append(((String) lowerLabelResult[0]).intern())
                                        .append(valueFileSettings.lowerLimit);
                                int upperLabelOffset = ImageFormat.getBitsPerPixel(0) + 2899;
                                char upperLabelKey = (char) (5877 - (KeyEvent.getMaxKeyCode() >> 16));
                                int upperLabelLength = 31 - (ViewConfiguration.getLongPressTimeout() >> 16);
                                Object[] upperLabelResult = new Object[1];
                                decodeString(upperLabelOffset, upperLabelKey, upperLabelLength, upperLabelResult);
                                StringBuilder withUpperLimit = withLowerLimit.append(((String) upperLabelResult[0]).intern())
                                        .append(valueFileSettings.upperLimit);
                                int changeLabelOffset = 2928 - ImageFormat.getBitsPerPixel(0);
                                char changeLabelKey = (char) Color.alpha(0);
                                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                int changeLabelLength = 36 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
                                Object[] changeLabelResult = new Object[1];
                                decodeString(changeLabelOffset, changeLabelKey, changeLabelLength, changeLabelResult);
                                StringBuilder withChangeAccess = withUpperLimit.append(((String) changeLabelResult[0]).intern())
                                        .append(valueFileSettings.changeAccess);
                                int readLabelOffset = TextUtils.getOffsetAfter("", 0) + 2964;
                                long uptimeMillis = SystemClock.uptimeMillis();
                                char readLabelKey = (char) (1 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1));
                                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                int readLabelLength = 33 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
                                Object[] readLabelResult = new Object[1];
                                decodeString(readLabelOffset, readLabelKey, readLabelLength, readLabelResult);
                                StringBuilder withReadAccess = withChangeAccess.append(((String) readLabelResult[0]).intern())
                                        .append(valueFileSettings.readAccess);
                                int readWriteLabelOffset = 2995 - TextUtils.indexOf("", '0', 0, 0);
                                char readWriteLabelKey = (char) (Color.green(0) + 57507);
                                int readWriteLabelLength = View.MeasureSpec.getMode(0) + 36;
                                Object[] readWriteLabelResult = new Object[1];
                                decodeString(readWriteLabelOffset, readWriteLabelKey, readWriteLabelLength, readWriteLabelResult);
                                StringBuilder withReadWriteAccess = withReadAccess.append(((String) readWriteLabelResult[0]).intern())
                                        .append(valueFileSettings.readWriteAccess);
                                int writeLabelOffset = 3031 - MotionEvent.axisFromString("");
                                char writeLabelKey = (char) (-1 - TextUtils.indexOf("", '0', 0, 0));
                                int writeLabelLength = View.combineMeasuredStates(0, 0) + 34;
                                Object[] writeLabelResult = new Object[1];
                                decodeString(writeLabelOffset, writeLabelKey, writeLabelLength, writeLabelResult);
                                StringBuilder withWriteAccess = withReadWriteAccess.append(((String) writeLabelResult[0]).intern())
                                        .append(valueFileSettings.writeAccess);
                                float length = PointF.length(0.0F, 0.0F);
                                int comSettingsLabelOffset = 3066 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
                                char comSettingsLabelKey = (char) (ViewConfiguration.getScrollBarSize() >> 8);
                                int comSettingsLabelLength = TextUtils.indexOf("", '0', 0, 0) + 35;
                                Object[] comSettingsLabelResult = new Object[1];
                                decodeString(comSettingsLabelOffset, comSettingsLabelKey, comSettingsLabelLength, comSettingsLabelResult);
                                iLogger3.log(debug2, mTag,
                                        withWriteAccess.append(((String) comSettingsLabelResult[0]).intern())
                                        .append(valueFileSettings.comSettings.name())
                                        .toString());
                                varBytes = null;
                                commandCode = -52;
                                break;
                            }
                            int upperErrorOffset = 2809 - Color.green(0);
                            char upperErrorKey = (char) (17183 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
                            int upperErrorLength = AndroidCharacter.getMirror('0') - 17;
                            Object[] upperErrorResult = new Object[1];
                            decodeString(upperErrorOffset, upperErrorKey, upperErrorLength, upperErrorResult);
                            String upperLimitError = ((String) upperErrorResult[0]).intern();
                            throw new UsageException(upperLimitError);
                        }
                        int lowerErrorOffset = TextUtils.indexOf("", "", 0, 0) + 2778;
                        char lowerErrorKey = (char) TextUtils.getCapsMode("", 0, 0);
                        int lowerErrorLength = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 31;
                        Object[] lowerErrorResult = new Object[1];
                        decodeString(lowerErrorOffset, lowerErrorKey, lowerErrorLength, lowerErrorResult);
                        String lowerLimitError = ((String) lowerErrorResult[0]).intern();
                        throw new UsageException(lowerLimitError);
                    }
                case RecordCyclic:
                    {
                        byte[][] recordFileSettings = new byte[2][];
                        recordFileSettings[0] = mFileNumberBytes;
                        MifareDUOXFile.RecordFileSettings recordFileSettingsCyclic = (MifareDUOXFile.RecordFileSettings) settings;
                        byte[] mVarBytes = recordFileSettings[1] = MifareDUOXFile.RecordFileSettings.toByteArray(recordFileSettingsCyclic);
                        commandHeader = mUtility.append(recordFileSettings);
                        modulesObj.getLogger()
                                .log(ILogger.LogLevel.DEBUG, mTag,
                                new StringBuilder().append(CREATE_FILE_PREFIX).append(mUtility.byteToHexString(fileNumberBytes))
                                .append(settingsPrefix).append(mUtility.byteToHexString(mVarBytes)).toString());
                        ILogger iLogger1 = modulesObj.getLogger();
                        ILogger.LogLevel debug = ILogger.LogLevel.DEBUG;
                        StringBuilder builder = new StringBuilder();
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        int maxRecordsLabelOffset = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 3099;
                        char maxRecordsLabelKey = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
                        int maxRecordsLabelLength = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 69;
                        Object[] maxRecordsLabelResult = new Object[1];
                        decodeString(maxRecordsLabelOffset, maxRecordsLabelKey, maxRecordsLabelLength, maxRecordsLabelResult);
                        StringBuilder withMaxRecords = builder.append(((String) maxRecordsLabelResult[0]).intern())
                                .append(recordFileSettingsCyclic.maxNumberOfRecords);
                        int recordSizeLabelOffset = 3169 - Color.alpha(0);
                        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        char recordSizeLabelKey = (char) ((convertQuartSecToDecDegrees > 0.0 ? 1
                                : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 65223);
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        int recordSizeLabelLength = 33 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
                        Object[] recordSizeLabelResult = new Object[1];
                        decodeString(recordSizeLabelOffset, recordSizeLabelKey, recordSizeLabelLength, recordSizeLabelResult);
                        StringBuilder withRecordSize = withMaxRecords.append(((String) recordSizeLabelResult[0]).intern())
                                .append(recordFileSettingsCyclic.recordSize);
                        int currentRecordsLabelOffset = 3200 - (byte) KeyEvent.getModifierMetaStateMask();
                        char currentRecordsLabelKey = (char) (17950 - ExpandableListView.getPackedPositionGroup(0L));
                        int currentRecordsLabelLength = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 37;
                        Object[] currentRecordsLabelResult = new Object[1];
                        decodeString(currentRecordsLabelOffset, currentRecordsLabelKey, currentRecordsLabelLength, currentRecordsLabelResult);
                        StringBuilder withCurrentRecords = withRecordSize.append(((String) currentRecordsLabelResult[0]).intern())
                                .append(recordFileSettingsCyclic.currentNumberOfRecords);
                        int changeLabelOffset = 3238 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                        char changeLabelKey = (char) (ViewConfiguration.getTouchSlop() >> 8);
                        double convertQuartSecToDecDegrees1 = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        int changeLabelLength = 36 - (convertQuartSecToDecDegrees1 > 0.0 ? 1
                                : convertQuartSecToDecDegrees1 == 0.0 ? 0 : -1);
                        Object[] changeLabelResult = new Object[1];
                        decodeString(changeLabelOffset, changeLabelKey, changeLabelLength, changeLabelResult);
                        StringBuilder withChangeAccess = withCurrentRecords.append(((String) changeLabelResult[0]).intern())
                                .append(recordFileSettingsCyclic.changeAccess);
                        int readLabelOffset = 3274 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                        char readLabelKey = (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 19941);
                        int readLabelLength = 33 - (KeyEvent.getMaxKeyCode() >> 16);
                        Object[] readLabelResult = new Object[1];
                        decodeString(readLabelOffset, readLabelKey, readLabelLength, readLabelResult);
                        StringBuilder withReadAccess = withChangeAccess.append(((String) readLabelResult[0]).intern())
                                .append(recordFileSettingsCyclic.readAccess);
                        int readWriteLabelOffset = 3307 - (KeyEvent.getMaxKeyCode() >> 16);
                        long zoomControlsTimeout1 = ViewConfiguration.getZoomControlsTimeout();
                        char readWriteLabelKey = (char) ((zoomControlsTimeout1 < 0L ? -1 : zoomControlsTimeout1 == 0L ? 0 : 1) + 46849);
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        int readWriteLabelLength = 38 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
                        Object[] readWriteLabelResult = new Object[1];
                        decodeString(readWriteLabelOffset, readWriteLabelKey, readWriteLabelLength, readWriteLabelResult);
                        StringBuilder withReadWriteAccess = withReadAccess.append(((String) readWriteLabelResult[0]).intern())
                                .append(recordFileSettingsCyclic.readWriteAccess);
                        int writeLabelOffset = (ViewConfiguration.getScrollBarSize() >> 8) + 3344;
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        char writeLabelKey = (char) (19494
                                - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1));
                        int writeLabelLength = (KeyEvent.getMaxKeyCode() >> 16) + 36;
                        Object[] writeLabelResult = new Object[1];
                        decodeString(writeLabelOffset, writeLabelKey, writeLabelLength, writeLabelResult);
                        StringBuilder withWriteAccess = withReadWriteAccess.append(((String) writeLabelResult[0]).intern())
                                .append(recordFileSettingsCyclic.writeAccess);
                        int comSettingsLabelOffset = TextUtils.lastIndexOf("", '0') + 3381;
                        char comSettingsLabelKey = (char) (ImageFormat.getBitsPerPixel(0) + 53143);
                        int comSettingsLabelLength = TextUtils.lastIndexOf("", '0', 0) + 36;
                        Object[] comSettingsLabelResult = new Object[1];
                        decodeString(comSettingsLabelOffset, comSettingsLabelKey, comSettingsLabelLength, comSettingsLabelResult);
                        iLogger1.log(debug, mTag,
                                withWriteAccess.append(((String) comSettingsLabelResult[0]).intern())
                                .append(recordFileSettingsCyclic.comSettings.name())
                                .toString());
                        commandCode = -64;
                        varBytes = null;
                        break;
                    }
                case RecordLinear:
                    {
                        byte[][] recordFileSettings = new byte[2][];
                        recordFileSettings[0] = mFileNumberBytes;
                        MifareDUOXFile.RecordFileSettings recordFileSettingsLinear = (MifareDUOXFile.RecordFileSettings) settings;
                        byte[] mVarBytes = recordFileSettings[1] = MifareDUOXFile.RecordFileSettings.toByteArray(recordFileSettingsLinear);
                        commandHeader = mUtility.append(recordFileSettings);
                        modulesObj.getLogger()
                                .log(ILogger.LogLevel.DEBUG, mTag,
                                new StringBuilder().append(CREATE_FILE_PREFIX).append(mUtility.byteToHexString(fileNumberBytes))
                                .append(settingsPrefix).append(mUtility.byteToHexString(mVarBytes)).toString());
                        ILogger iLogger1 = modulesObj.getLogger();
                        ILogger.LogLevel debug = ILogger.LogLevel.DEBUG;
                        StringBuilder builder = new StringBuilder();
                        int maxRecordsLabelOffset = 3415 - (ViewConfiguration.getTapTimeout() >> 16);
                        char maxRecordsLabelKey = (char) (-1 - TextUtils.indexOf("", '0', 0));
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        int maxRecordsLabelLength = 78 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
                        Object[] maxRecordsLabelResult = new Object[1];
                        decodeString(maxRecordsLabelOffset, maxRecordsLabelKey, maxRecordsLabelLength, maxRecordsLabelResult);
                        StringBuilder withMaxRecords = builder.append(((String) maxRecordsLabelResult[0]).intern())
                                .append(recordFileSettingsLinear.maxNumberOfRecords);
                        int recordSizeLabelOffset = 3492 - KeyEvent.keyCodeFromString("");
                        char recordSizeLabelKey = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        int recordSizeLabelLength = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 37;
                        Object[] recordSizeLabelResult = new Object[1];
                        decodeString(recordSizeLabelOffset, recordSizeLabelKey, recordSizeLabelLength, recordSizeLabelResult);
                        StringBuilder withRecordSize = withMaxRecords.append(((String) recordSizeLabelResult[0]).intern())
                                .append(recordFileSettingsLinear.recordSize);
                        int currentRecordsLabelOffset = (ViewConfiguration.getTouchSlop() >> 8) + 3530;
                        char currentRecordsLabelKey = (char) (30930 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
                        int currentRecordsLabelLength = AndroidCharacter.getMirror('0') - 5;
                        Object[] currentRecordsLabelResult = new Object[1];
                        decodeString(currentRecordsLabelOffset, currentRecordsLabelKey, currentRecordsLabelLength, currentRecordsLabelResult);
                        StringBuilder withCurrentRecords = withRecordSize.append(((String) currentRecordsLabelResult[0]).intern())
                                .append(recordFileSettingsLinear.currentNumberOfRecords);
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        int changeLabelOffset = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 3572;
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        char changeLabelKey = (char) (14245 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
                        int changeLabelLength = MotionEvent.axisFromString("") + 43;
                        Object[] changeLabelResult = new Object[1];
                        decodeString(changeLabelOffset, changeLabelKey, changeLabelLength, changeLabelResult);
                        StringBuilder withChangeAccess = withCurrentRecords.append(((String) changeLabelResult[0]).intern())
                                .append(recordFileSettingsLinear.changeAccess);
                        int readLabelOffset = 3615 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                        char readLabelKey = (char) (45215 - (ViewConfiguration.getLongPressTimeout() >> 16));
                        int readLabelLength = 39 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                        Object[] readLabelResult = new Object[1];
                        decodeString(readLabelOffset, readLabelKey, readLabelLength, readLabelResult);
                        StringBuilder withReadAccess = withChangeAccess.append(((String) readLabelResult[0]).intern())
                                .append(recordFileSettingsLinear.readAccess);
                        int readWriteLabelOffset = 3654 - View.resolveSizeAndState(0, 0, 0);
                        char readWriteLabelKey = (char) ExpandableListView.getPackedPositionGroup(0L);
                        float length = PointF.length(0.0F, 0.0F);
                        int readWriteLabelLength = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 43;
                        Object[] readWriteLabelResult = new Object[1];
                        decodeString(readWriteLabelOffset, readWriteLabelKey, readWriteLabelLength, readWriteLabelResult);
                        StringBuilder withReadWriteAccess = withReadAccess.append(((String) readWriteLabelResult[0]).intern())
                                .append(recordFileSettingsLinear.readWriteAccess);
                        int writeLabelOffset = TextUtils.indexOf("", "") + 3697;
                        char writeLabelKey = (char) Color.alpha(0);
                        int writeLabelLength = (ViewConfiguration.getEdgeSlop() >> 16) + 41;
                        Object[] writeLabelResult = new Object[1];
                        decodeString(writeLabelOffset, writeLabelKey, writeLabelLength, writeLabelResult);
                        StringBuilder withWriteAccess = withReadWriteAccess.append(((String) writeLabelResult[0]).intern())
                                .append(recordFileSettingsLinear.writeAccess);
                        int comSettingsLabelOffset = 3738 - View.resolveSize(0, 0);
                        char comSettingsLabelKey = (char) (58762 - TextUtils.getTrimmedLength(""));
                        int comSettingsLabelLength = 41 - View.MeasureSpec.makeMeasureSpec(0, 0);
                        Object[] comSettingsLabelResult = new Object[1];
                        decodeString(comSettingsLabelOffset, comSettingsLabelKey, comSettingsLabelLength, comSettingsLabelResult);
                        iLogger1.log(debug, mTag,
                                withWriteAccess.append(((String) comSettingsLabelResult[0]).intern())
                                .append(recordFileSettingsLinear.comSettings.name())
                                .toString());
                        commandCode = -63;
                        varBytes = null;
                        break;
                    }
                case TransactionMac:
                    {
                        // A transaction MAC file needs writeAccess 15; any other value raises
                        // UsageException.
                        if (settings.writeAccess == 15) {
                            byte[][] tmiSettingsBytes = new byte[2][];
                            tmiSettingsBytes[0] = mFileNumberBytes;
                            MifareDUOXFile.DUOXTransactionMacFileSettings duoxTransactionMacFileSettings = (MifareDUOXFile.DUOXTransactionMacFileSettings) settings;
                            byte[] fileSettingsBytes = tmiSettingsBytes[1] = MifareDUOXFile.DUOXTransactionMacFileSettings.toByteArray(duoxTransactionMacFileSettings);
                            byte[] allBytes = mUtility.append(tmiSettingsBytes);
                            // The header part is longer when the TMI exclusion file map is enabled
                            if (duoxTransactionMacFileSettings.isTMIExclFileMapEnabled) {
                                int state = stateCounter + 33;
                                stateMirror = state % 128;
                                int parity = state % 2;
                                // The header is the first 9 bytes with the exclusion file map and
                                // the first 5 without; the rest becomes varBytes, sent as the
                                // command's data part.
                                varBytes = Arrays.copyOfRange(allBytes, 9, allBytes.length);
                                commandHeader = Arrays.copyOfRange(allBytes, 0, 9);
                            } else {
                                varBytes = Arrays.copyOfRange(allBytes, 5, allBytes.length);
                                commandHeader = Arrays.copyOfRange(allBytes, 0, 5);
                            }
                            modulesObj.getLogger()
                                    .log(ILogger.LogLevel.DEBUG, mTag,
                                    new StringBuilder().append(CREATE_FILE_PREFIX).append(mUtility.byteToHexString(fileNumberBytes))
                                    .append(settingsPrefix).append(mUtility.byteToHexString(fileSettingsBytes)).toString());
                            commandCode = -50;
                            break;
                        }
                        int accessErrorOffset = Gravity.getAbsoluteGravity(0, 0) + 3779;
                        char accessErrorKey = (char) ((ViewConfiguration.getScrollBarSize() >> 8) + 11972);
                        int accessErrorLength = 62 - ImageFormat.getBitsPerPixel(0);
                        Object[] accessErrorResult = new Object[1];
                        decodeString(accessErrorOffset, accessErrorKey, accessErrorLength, accessErrorResult);
                        String stringVal10 = ((String) accessErrorResult[0]).intern();
                        throw new UsageException(stringVal10);
                    }
                // Any other file type is refused with UsageException.
                default:
                    {
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        int typeErrorOffset = 3843 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
                        char typeErrorKey = (char) Gravity.getAbsoluteGravity(0, 0);
                        int typeErrorLength = View.resolveSize(0, 0) + 17;
                        Object[] typeErrorResult = new Object[1];
                        decodeString(typeErrorOffset, typeErrorKey, typeErrorLength, typeErrorResult);
                        String unsupportedTypeError = ((String) typeErrorResult[0]).intern();
                        throw new UsageException(unsupportedTypeError);
                    }
            }
            DESFireCommand cmd;
            DESFireResponse response;
            if (settings.type == MifareDUOXFile.MifareDUOXFileType.TransactionMac) {
                // TMAC command: plain only when the key settings allow unauthenticated file
                // configuration and neither mIsAuthenticated nor mIsEv2Authenticated is set,
                // enciphered otherwise. The TMAC response is parsed as plain.
                buildCommand: {
                    if (!((EV1ApplicationKeySettings) getKeySettings())
                            .isAuthenticationRequiredForFileConfigurationData() && !mIsAuthenticated) {
                        int state = stateCounter + 113;
                        stateMirror = state % 128;
                        if (state % 2 == 0) {
                            boolean isAuthenticated = this.mIsEv2Authenticated;
                            throw null;
                        }
                        if (!this.mIsEv2Authenticated) {
                            IDESFireEV1.CommunicationType plainType = IDESFireEV1.CommunicationType.Plain;
                            IDESFireEV1.CommandSet plainCommandSet = this.mCmdSet;
                            cmd = new DESFireCommand((byte) commandCode, commandHeader, varBytes, plainType, plainCommandSet);
                            break buildCommand;
                        }
                    }
                    IDESFireEV1.CommunicationType communicationType = IDESFireEV1.CommunicationType.Enciphered;
                    IDESFireEV1.CommandSet commandset2 = this.mCmdSet;
                    cmd = new DESFireCommand((byte) commandCode, commandHeader, varBytes, communicationType, commandset2);
                }
                IDESFireEV1.CommunicationType responseType = IDESFireEV1.CommunicationType.Plain;
                IDESFireEV1.CommandSet responseCommandSet = getCommandSet();
                response = new DESFireResponse(responseType, responseCommandSet);
            } else {
                // Other types send the header alone, with command and response modes both from
                // getCommandCommunicationMode.
                IDESFireEV1.CommunicationType cmType = getCommandCommunicationMode((byte) commandCode);
                IDESFireEV1.CommandSet dformset = getCommandSet();
                cmd = new DESFireCommand((byte) commandCode, commandHeader, cmType, dformset);
                IDESFireEV1.CommunicationType responseType = getCommandCommunicationMode((byte) commandCode);
                IDESFireEV1.CommandSet responseCommandSet = getCommandSet();
                response = new DESFireResponse(responseType, responseCommandSet);
            }
            // invalidResponse runs before the completion log line.
            transceive(cmd, response);
            response.invalidResponse();
            ILogger iLogger = modulesObj.getLogger();
            ILogger.LogLevel info = ILogger.LogLevel.DEBUG;
            int completedOffset = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 3859;
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            char completedKey = (char) (1 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1));
            double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            int completedLength = (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 33;
            Object[] completedResult = new Object[1];
            decodeString(completedOffset, completedKey, completedLength, completedResult);
            iLogger.log(info, mTag, ((String) completedResult[0]).intern());
        } catch (Throwable thrown) {
            // Rethrows anything unchanged, including the checked ClassNotFoundException from
            // Class.forName, without declaring it.
            throw sneakyThrow(thrown);
        }
    }
    private static int stepB;
    private static int stepA;

    /**
     * Accepts standard and backup files only. It fetches the DUOX settings, refuses a missing or
     * different file type with UsageException, and forwards with the mode that
     * getCorrectCommunicationSettingsApplied picks for command 61 (0x3D).
     */
    @Override
    public void writeData(int fileNo, int offset, byte[] data) {
        int counter = stepA + 13;
        stepB = counter % 128;
        int fileNumber = DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, fileNo);
        try {
            MifareDUOXFile.DUOXFileSettings duoxFileSettings = getFileSettingsForMifareDUOX(fileNumber);
            if (duoxFileSettings == null) {
                double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                Object[] result = new Object[1];
                decodeString((degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 3892,
                        (char) (7625 - (ViewConfiguration.getDoubleTapTimeout() >> 16)),
                        TextUtils.indexOf("", "", 0, 0) + 29, result);
                throw new UsageException(((String) result[0]).intern());
            }
            // Only standard and backup data files can be written.
            if (duoxFileSettings.type != MifareDUOXFile.MifareDUOXFileType.DataBackup) {
                counter = stepB + 13;
                stepA = counter % 128;
                if (counter % 2 == 0) {
                    throw new NullPointerException();
                }
                if (duoxFileSettings.type != MifareDUOXFile.MifareDUOXFileType.DataStandard) {
                    Object[] result = new Object[1];
                    decodeString(3921 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                            (char) (Color.alpha(0) + 26901),
                            (ViewConfiguration.getScrollBarSize() >> 8) + 42, result);
                    throw new UsageException(((String) result[0]).intern());
                }
            }
            // The forwarded file number has already been passed through the SAI mapping.
            writeData(fileNumber, offset, data, getCorrectCommunicationSettingsApplied(duoxFileSettings, (byte) 61));
        } catch (ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException) {
            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            Object[] result = new Object[1];
            decodeString((fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 1809,
                    (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                    View.combineMeasuredStates(0, 0) + 19, result);
            throw new InvalidResponseLengthException(((String) result[0]).intern());
        }
        counter = stepB + 91;
        stepA = counter % 128;
    }

    /**
     * Switches to the 64-byte frame only for native-command-set writes of at least maxAPDULength
     * bytes, then calls the parent writeData with the SAI-mapped file number.
     */
    @Override
    public void writeData(int fileNo, int offset, byte[] data, IDESFireEV1.CommunicationType commOption) {
        PICCFrameSize previousFrameSize = this.piccFrameSize;
        // Large native writes need the bigger frame size; the previous one is restored afterwards.
        if (data.length >= maxAPDULength) {
            int counter = stepA + 37;
            stepB = counter % 128;
            if (mCmdSet == IDESFireEV1.CommandSet.Native) {
                counter = stepB + 77;
                stepA = counter % 128;
                setPICCFrameSize(PICCFrameSize.PICC_FRAME_SIZE_64);
            }
        }
        super.writeData(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, fileNo), offset, data,
                commOption);
        setPICCFrameSize(previousFrameSize);
    }

    /**
     * Header-and-signature write for standard or backup files only; other types raise
     * UsageException. The mode is picked as for command 61 before forwarding.
     */
    @Override
    public void writeData(int fileNo, byte[] newDataHeader, int dataLengthOffset, byte[] data,
            boolean isPrimaryOrganisation, PrivateKey organisationPrivateKey) {
        int counter = stepA + 63;
        stepB = counter % 128;
        int fileNumber = DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, fileNo);
        MifareDUOXFile.DUOXFileSettings duoxFileSettings = getFileSettingsForMifareDUOX(fileNumber);
        if (duoxFileSettings.type != MifareDUOXFile.MifareDUOXFileType.DataBackup
                && duoxFileSettings.type != MifareDUOXFile.MifareDUOXFileType.DataStandard) {
            Object[] result = new Object[1];
            decodeString(3920 - ImageFormat.getBitsPerPixel(0), (char) (Color.green(0) + 26901),
                    42 - (android.os.Process.myTid() >> 22), result);
            throw new UsageException(((String) result[0]).intern());
        }
        writeData((byte) fileNumber, newDataHeader, dataLengthOffset, data, isPrimaryOrganisation,
                organisationPrivateKey, getCorrectCommunicationSettingsApplied(duoxFileSettings, (byte) 61));
        counter = stepA + 41;
        stepB = counter % 128;
    }

    /**
     * Checks in order: header non-null; header of 2 bytes with non-null, non-empty data;
     * non-negative offset. Each failure raises its own UsageException. It then sends one write
     * command with a 9-byte header frame and the data, optionally followed by an organisation
     * signature.
     */
    @Override
    public void writeData(int fileNo, byte[] newDataHeader, int dataLengthOffset, byte[] data,
            boolean isPrimaryOrganisation, PrivateKey organisationPrivateKey,
            IDESFireEV1.CommunicationType communicationSetting) {
        byte[] finalDataToWrite = data;
        int counter = (stepA + 67) % 128;
        stepB = counter;
        if (newDataHeader != null) {
            counter += 115;
            int next = counter % 128;
            stepA = next;
            if (newDataHeader.length == 2) {
                if (data != null) {
                    next += 45;
                    stepB = next % 128;
                    if (next % 2 != 0) {
                        throw new NullPointerException();
                    }
                    if (data.length != 0) {
                        if (dataLengthOffset >= 0) {
                            ILogger logger = modulesObj.getLogger();
                            ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
                            Object[] tag = new Object[1];
                            decodeString(77 - KeyEvent.normalizeMetaState(0), (char) (Color.blue(0) + 46191),
                                    10 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), tag);
                            String logTag = ((String) tag[0]).intern();
                            StringBuilder message = new StringBuilder();

                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                            Object[] fileNoLabel = new Object[1];
                            decodeString(4046 - TextUtils.indexOf("", '0', 0, 0),
                                    (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1),
                                    31 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1), fileNoLabel);
                            message.append(((String) fileNoLabel[0]).intern()).append(fileNo);

                            float minVolume = AudioTrack.getMinVolume();
                            Object[] offsetLabel = new Object[1];
                            decodeString(4078 - Color.alpha(0),
                                    (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                                    (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 9, offsetLabel);
                            message.append(((String) offsetLabel[0]).intern()).append(dataLengthOffset);

                            float maxVolume = AudioTrack.getMaxVolume();
                            Object[] dataLabel = new Object[1];
                            decodeString(android.os.Process.getGidForName("") + 4088,
                                    (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 3412),
                                    8 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1), dataLabel);
                            message.append(((String) dataLabel[0]).intern()).append(mUtility.byteToHexString(data));

                            Object[] commLabel = new Object[1];
                            decodeString(Color.red(0) + 2143, (char) (View.combineMeasuredStates(0, 0) + 37693),
                                    View.MeasureSpec.getSize(0) + 20, commLabel);
                            logger.log(level, logTag,
                                    message.append(((String) commLabel[0]).intern())
                                            .append(communicationSetting.name()).toString());

                            // The command byte comes from getProperWriteDataCommand for this
                            // length and command 61, adjusted by getProperFrameCommand.
                            byte cmd = getProperFrameCommand(getProperWriteDataCommand(data.length, (byte) 61));
                            // Header frame: file number (1), new data header (2), offset (3) and
                            // data length (3), 9 bytes. Example: file 3 with 100 bytes at offset 0
                            // gives 03, the header, a 3-byte 0 and a 3-byte 100.
                            byte[] additionalFrame = CustomModules.getUtility()
                                    .append(new byte[][]{{(byte) fileNo}, newDataHeader,
                                            mUtility.intToBytes(dataLengthOffset, 3),
                                            mUtility.intToBytes(data.length, 3)});
                            // The primary organisation signs the command, header and data.
                            if (isPrimaryOrganisation) {
                                // The signature covers the command byte, the header frame and the
                                // unsigned data, and is appended after the data.
                                finalDataToWrite = mUtility.append(new byte[][]{data,
                                        ISOGeneralAuthenticateHelper.generateECDSASignature(organisationPrivateKey,
                                                mUtility.append(cmd, new byte[][]{additionalFrame, data}))});
                            }
                            IDESFireEV1.CommandSet commandSet = getCommandSet();
                            DESFireCommand command = new DESFireCommand(cmd, additionalFrame, finalDataToWrite,
                                    communicationSetting, commandSet);
                            IDESFireEV1.CommandSet commandSet2 = getCommandSet();
                            // The response is parsed as plain whatever communicationSetting is.
                            DESFireResponse desfireResponse = new DESFireResponse(IDESFireEV1.CommunicationType.Plain,
                                    commandSet2);
                            transceive(command, desfireResponse);
                            desfireResponse.invalidResponse();

                            ILogger logger2 = modulesObj.getLogger();
                            ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
                            float length = PointF.length(0.0F, 0.0F);
                            Object[] tag2 = new Object[1];
                            decodeString(76 - TextUtils.lastIndexOf("", '0'),
                                    (char) (TextUtils.lastIndexOf("", '0') + 46192),
                                    10 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1), tag2);
                            String logTag2 = ((String) tag2[0]).intern();
                            Object[] doneMessage = new Object[1];
                            decodeString((android.os.Process.myPid() >> 22) + 4094,
                                    (char) (52200 - (ViewConfiguration.getFadingEdgeLength() >> 16)),
                                    Color.rgb(0, 0, 0) + 16777241, doneMessage);
                            logger2.log(level2, logTag2, ((String) doneMessage[0]).intern());
                            return;
                        }
                        Object[] result = new Object[1];
                        decodeString(4007 - KeyEvent.getDeadChar(0, 0), (char) (-1 - ImageFormat.getBitsPerPixel(0)),
                                40 - TextUtils.indexOf("", "", 0, 0), result);
                        throw new UsageException(((String) result[0]).intern());
                    }
                }
                Object[] result = new Object[1];
                decodeString(3991 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                        (char) (15058 - KeyEvent.keyCodeFromString("")), 16 - View.getDefaultSize(0, 0), result);
                throw new UsageException(((String) result[0]).intern());
            }
        }
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        Object[] result = new Object[1];
        decodeString(TextUtils.indexOf("", "", 0) + 3963,
                (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 40706),
                ExpandableListView.getPackedPositionChild(0L) + 29, result);
        throw new UsageException(((String) result[0]).intern());
    }

    /**
     * Sends a VDE write as a raw APDU: 80 01 06 00, a one-byte length, the command bytes and a 00
     * trailer. Null or empty input raises UsageException, and the status is checked with
     * invalidResponseISO.
     */
    @Override
    public void VDEWriteData(byte[] command) {
        int counter = stepB + 85;
        stepA = counter % 128;
        if (counter % 2 == 0) {
            throw new NullPointerException();
        }
        try {
            if (command == null) {
                Object[] result = new Object[1];
                decodeString(4119 - Color.green(0), (char) ExpandableListView.getPackedPositionGroup(0L),
                        23 - Color.red(0), result);
                throw new UsageException(((String) result[0]).intern());
            }
            if (command.length == 0) {
                Object[] result = new Object[1];
                decodeString(4142 - KeyEvent.keyCodeFromString(""), (char) (MotionEvent.axisFromString("") + 1),
                        39 - android.os.Process.getGidForName(""), result);
                throw new UsageException(((String) result[0]).intern());
            }
            ILogger logger = modulesObj.getLogger();
            ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
            float maxVolume = AudioTrack.getMaxVolume();
            Object[] tag = new Object[1];
            decodeString(77 - (android.os.Process.myTid() >> 22),
                    (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 46190),
                    (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 10, tag);
            String logTag = ((String) tag[0]).intern();
            StringBuilder message = new StringBuilder();
            Object[] lengthLabel = new Object[1];
            decodeString(4182 - ExpandableListView.getPackedPositionGroup(0L),
                    (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 46918),
                    -16777181 - Color.rgb(0, 0, 0), lengthLabel);
            message.append(((String) lengthLabel[0]).intern()).append(command.length);
            Object[] dataLabel = new Object[1];
            decodeString(4217 - Color.green(0), (char) ExpandableListView.getPackedPositionType(0L),
                    7 - ImageFormat.getBitsPerPixel(0), dataLabel);
            logger.log(level, logTag,
                    message.append(((String) dataLabel[0]).intern()).append(mUtility.byteToHexString(command))
                            .toString());

            // The length byte is command.length cast to byte. Example: 10 bytes give 80 01 06 00
            // 0A, the ten bytes, 00.
            byte[][] apduParts = {{-128, 1, 6, 0}, {(byte) command.length}, command, {0}};
            byte[] data = CustomModules.getUtility().append(apduParts);
            DESFireUtil.invalidResponseISO(modulesObj.getTransceive().apduExchange(data));

            ILogger logger2 = modulesObj.getLogger();
            ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            Object[] tag2 = new Object[1];
            decodeString(77 - Color.green(0), (char) (View.MeasureSpec.getMode(0) + 46191),
                    (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 10, tag2);
            String logTag2 = ((String) tag2[0]).intern();
            Object[] doneMessage = new Object[1];
            decodeString(Color.alpha(0) + 4225, (char) (15982 - MotionEvent.axisFromString("")),
                    -16777186 - Color.rgb(0, 0, 0), doneMessage);
            logger2.log(level2, logTag2, ((String) doneMessage[0]).intern());
        } catch (ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException) {
            Object[] result = new Object[1];
            decodeString(TextUtils.indexOf("", '0', 0) + 1810, (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1),
                    19 - View.MeasureSpec.makeMeasureSpec(0, 0), result);
            throw new InvalidResponseLengthException(((String) result[0]).intern());
        }
        counter = stepA + 71;
        stepB = counter % 128;
    }

    @Override
    public void VDELock() {
        try {
            // Lock APDU: 80 01 06 01 followed by 00.
            byte[][] apduParts = {{-128, 1, 6, 1}, {0}};
            byte[] lockCommand = mUtility.append(apduParts);
            ILogger logger = modulesObj.getLogger();
            ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
            Object[] tag = new Object[1];
            decodeString(77 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                    (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 46191),
                    10 - (android.os.Process.myTid() >> 22), tag);
            String logTag = ((String) tag[0]).intern();
            StringBuilder message = new StringBuilder();
            Object[] commandLabel = new Object[1];
            decodeString((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 4255,
                    (char) (50475 - View.MeasureSpec.getMode(0)), 17 - Color.green(0), commandLabel);
            logger.log(level, logTag,
                    message.append(((String) commandLabel[0]).intern()).append(mUtility.dumpBytes(lockCommand))
                            .toString());
            DESFireUtil.invalidResponseISO(modulesObj.getTransceive().apduExchange(lockCommand));

            ILogger logger2 = modulesObj.getLogger();
            ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
            Object[] tag2 = new Object[1];
            decodeString(76 - android.os.Process.getGidForName(""),
                    (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 46191),
                    android.os.Process.getGidForName("") + 11, tag2);
            String logTag2 = ((String) tag2[0]).intern();
            float length = PointF.length(0.0F, 0.0F);
            Object[] doneMessage = new Object[1];
            decodeString((length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 4272,
                    (char) (48265 - (android.os.Process.myPid() >> 22)),
                    29 - (ViewConfiguration.getScrollDefaultDelay() >> 16), doneMessage);
            logger2.log(level2, logTag2, ((String) doneMessage[0]).intern());
        } catch (ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            Object[] result = new Object[1];
            decodeString(TextUtils.indexOf("", "") + 1809, (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                    20 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1), result);
            throw new InvalidResponseLengthException(((String) result[0]).intern());
        }
        int counter = stepB + 53;
        stepA = counter % 128;
    }
    private static char[] charTable;
    private static int controlCounter;

    /**
     * Reads VDE data with the APDU 80 02, option, 00 followed by the caller's data as given; no
     * length byte is added. Options other than 0 and 1 raise UsageException. The raw response,
     * status bytes included, is returned after invalidResponseISO.
     */
    @Override
    public byte[] VDEReadData(byte option, byte[] data) {
        int i = 2 % 2;
        int state = MifareDUOX.controlState;
        int next = state + 83;
        controlCounter = next % 128;
        int parity = next % 2;
        // Index errors inside the labeled block, including while a message is being built, break
        // out to the InvalidResponseLengthException at the end.
        readFailed: {
            // only options 0 and 1 are accepted
            if (option != 0) {
                state += 7;
                controlCounter = state % 128;
                if (state % 2 == 0 ? option != 1 : option != 1) {
                    try {
                        int offset = ExpandableListView.getPackedPositionGroup(0L) + 4301;
                        char key = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                        int length = TextUtils.lastIndexOf("", '0', 0) + 42;
                        Object[] out = new Object[1];
                        resolveString(offset, key, length, out);
                        String message = ((String) out[0]).intern();
                        throw new UsageException(message);
                    } catch (ArrayIndexOutOfBoundsException e) {
                        break readFailed;
                    }
                }
            }
            byte[] response;
            try {
                ILogger logger = modulesObj.getLogger();
                ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
                int tagOffset = (ViewConfiguration.getEdgeSlop() >> 16) + 77;
                char tagKey = (char) (46191 - (ViewConfiguration.getScrollBarFadeDuration() >> 16));
                int tagLength = Color.argb(0, 0, 0, 0) + 10;
                Object[] tagOut = new Object[1];
                resolveString(tagOffset, tagKey, tagLength, tagOut);
                String tag = ((String) tagOut[0]).intern();
                StringBuilder builder = new StringBuilder();
                int optionOffset = 4342 - TextUtils.getOffsetAfter("", 0);
                float maxVolume = AudioTrack.getMaxVolume();
                char optionKey = (char) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
                int optionLength = 35 - (byte) KeyEvent.getModifierMetaStateMask();
                Object[] optionOut = new Object[1];
                resolveString(optionOffset, optionKey, optionLength, optionOut);
                StringBuilder message = builder.append(((String) optionOut[0]).intern()).append(option);
                int dataOffset = (ViewConfiguration.getJumpTapTimeout() >> 16) + 4378;
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                char dataKey = (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 10679);
                int dataLength = Drawable.resolveOpacity(0, 0) + 17;
                Object[] dataOut = new Object[1];
                resolveString(dataOffset, dataKey, dataLength, dataOut);
                logger.log(level, tag,
                        message.append(((String) dataOut[0]).intern()).append(mUtility.dumpBytes(data)).toString());
                byte[][] apduParts = {{-128, 2, option, 0}, data};
                byte[] apdu = mUtility.append(apduParts);
                ILogger apduLogger = modulesObj.getLogger();
                ILogger.LogLevel apduLevel = ILogger.LogLevel.DEBUG;
                int apduTagOffset = View.resolveSize(0, 0) + 77;
                char apduTagKey = (char) (46191 - (ViewConfiguration.getEdgeSlop() >> 16));
                int apduTagLength = 9 - TextUtils.lastIndexOf("", '0', 0);
                Object[] apduTagOut = new Object[1];
                resolveString(apduTagOffset, apduTagKey, apduTagLength, apduTagOut);
                String apduTag = ((String) apduTagOut[0]).intern();
                StringBuilder apduBuilder = new StringBuilder();
                int apduOffset = 4395 - View.MeasureSpec.makeMeasureSpec(0, 0);
                char apduKey = (char) (View.resolveSizeAndState(0, 0, 0) + 57877);
                int apduLength = 20 - View.MeasureSpec.getMode(0);
                Object[] apduOut = new Object[1];
                resolveString(apduOffset, apduKey, apduLength, apduOut);
                apduLogger.log(apduLevel, apduTag,
                        apduBuilder.append(((String) apduOut[0]).intern()).append(mUtility.dumpBytes(apdu)).toString());
                response = modulesObj.getTransceive().apduExchange(apdu);
                DESFireUtil.invalidResponseISO(response);
                ILogger responseLogger = modulesObj.getLogger();
                ILogger.LogLevel responseLevel = ILogger.LogLevel.DEBUG;
                int responseTagOffset = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 77;
                char responseTagKey = (char) (46190 - android.os.Process.getGidForName(""));
                int responseTagLength = 10 - View.resolveSize(0, 0);
                Object[] responseTagOut = new Object[1];
                resolveString(responseTagOffset, responseTagKey, responseTagLength, responseTagOut);
                String responseTag = ((String) responseTagOut[0]).intern();
                int responseOffset = ExpandableListView.getPackedPositionType(0L) + 4415;
                char responseKey = (char) (24412 - TextUtils.getTrimmedLength(""));
                int responseLength = 28 - ImageFormat.getBitsPerPixel(0);
                Object[] responseOut = new Object[1];
                resolveString(responseOffset, responseKey, responseLength, responseOut);
                responseLogger.log(responseLevel, responseTag, ((String) responseOut[0]).intern());
            } catch (ArrayIndexOutOfBoundsException e) {
                break readFailed;
            }
            int step = controlCounter + 75;
            MifareDUOX.controlState = step % 128;
            if (step % 2 != 0) {
                int zero = 10 / 0;
            }
            return response;
        }
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        int offset = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 1810;
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        char key = (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
        int length = 19 - Color.blue(0);
        Object[] out = new Object[1];
        resolveString(offset, key, length, out);
        String message = ((String) out[0]).intern();
        throw new InvalidResponseLengthException(message);
    }

    /**
     * Picks the mode for a file command from the file's access rights: Plain when the rights that
     * matter for that command are free (14), otherwise the file's comSettings. The command byte
     * decides which rights count, and GetValue (108) has its own helper.
     */
    IDESFireEV1.CommunicationType getCorrectCommunicationSettingsApplied(MifareDUOXFile.DUOXFileSettings settings,
            byte command) {
        int i = 2 % 2;
        int next = controlCounter + 49;
        controlState = next % 128;
        // The three labels route the command groups: read commands, read-write commands and write
        // commands; -36 leaves only the switch and uses the DESFireUtil checks below.
        readCommand: {
            readWriteCommand: {
                writeCommand: {
                    if (next % 2 != 0) {
                        int zero = 14 / 0;
                        switch (command) {
                            case -80:
                            case -78:
                            case -69:
                            case -67:
                                break readCommand;
                            case -70:
                            case -56:
                            case -37:
                            case 12:
                                break readWriteCommand;
                            case -42:
                            case -30:
                            case -21:
                            case 28:
                            case 59:
                            case 61:
                                break writeCommand;
                            case -36:
                                break;
                            case 108:
                                return getCommModeForGetValueCmd(settings);
                            default:
                                return settings.comSettings;
                        }
                    } else {
                        switch (command) {
                            case -80:
                            case -78:
                            case -69:
                            case -67:
                                break readCommand;
                            case -70:
                            case -56:
                            case -37:
                            case 12:
                                break readWriteCommand;
                            case -42:
                            case -30:
                            case -21:
                            case 28:
                            case 59:
                            case 61:
                                break writeCommand;
                            case -36:
                                break;
                            case 108:
                                return getCommModeForGetValueCmd(settings);
                            default:
                                return settings.comSettings;
                        }
                    }
                    // Used for command -36 alone: DESFireUtil decides, per authentication state,
                    // whether the settings allow Plain.
                    if (mIsAuthenticated) {
                        int step = controlState + 113;
                        controlCounter = step % 128;
                        if (step % 2 == 0) {
                            DESFireUtil.isCommunicationTypePlainIfmIsAuthenticated(settings);
                            ((Object) null).hashCode();
                            throw null;
                        }
                        if (DESFireUtil.isCommunicationTypePlainIfmIsAuthenticated(settings)) {
                            return IDESFireEV1.CommunicationType.Plain;
                        }
                    } else if (DESFireUtil.isCommunicationTypePlainIfmIsNotAuthenticated(settings)) {
                        return IDESFireEV1.CommunicationType.Plain;
                    }
                    return settings.comSettings;
                }
                // Write commands such as 61 from writeData: unauthenticated, Plain when either
                // read-write or write access is free. Example: writeAccess 14 and readWriteAccess
                // 3 without authentication give Plain.
                if (!mIsAuthenticated) {
                    if (settings.readWriteAccess != 14) {
                        int step = controlCounter + 53;
                        controlState = step % 128;
                        if (step % 2 != 0 ? settings.writeAccess != 55 : settings.writeAccess != 14) {
                            return settings.comSettings;
                        }
                    }
                    IDESFireEV1.CommunicationType type = IDESFireEV1.CommunicationType.Plain;
                    int step = controlCounter + 39;
                    controlState = step % 128;
                    if (step % 2 != 0) {
                        ((Object) null).hashCode();
                        throw null;
                    }
                    return type;
                }
                // Authenticated write path: both read-write and write access must be free for
                // Plain.
                if (settings.readWriteAccess == 14) {
                    int step = controlCounter + 119;
                    controlState = step % 128;
                    if (step % 2 != 0 ? settings.writeAccess == 127 : settings.writeAccess == 14) {
                        int step2 = controlState + 5;
                        controlCounter = step2 % 128;
                        int parity = step2 % 2;
                        return IDESFireEV1.CommunicationType.Plain;
                    }
                }
                return settings.comSettings;
            }
            // Read-write commands look at readWriteAccess only.
            if (settings.readWriteAccess == 14) {
                return IDESFireEV1.CommunicationType.Plain;
            }
            return settings.comSettings;
        }
        // Read commands: unauthenticated, Plain if read-write or read access is free;
        // authenticated, only if both are free.
        if (!mIsAuthenticated) {
            if (settings.readWriteAccess == 14) {
                return IDESFireEV1.CommunicationType.Plain;
            }
            int step = controlState + 25;
            controlCounter = step % 128;
            int parity = step % 2;
            if (settings.readAccess == 14) {
                return IDESFireEV1.CommunicationType.Plain;
            }
        } else if (settings.readWriteAccess == 14) {
            int step = controlState + 19;
            controlCounter = step % 128;
            int parity = step % 2;
            if (settings.readAccess == 14) {
                int step2 = controlState + 91;
                controlCounter = step2 % 128;
                if (step2 % 2 == 0) {
                    IDESFireEV1.CommunicationType type = IDESFireEV1.CommunicationType.Plain;
                    int zero = 3 / 0;
                    return type;
                }
                return IDESFireEV1.CommunicationType.Plain;
            }
        }
        return settings.comSettings;
    }

    /**
     * GetValue mode. Authenticated with getFreeValueEnabled: Plain under Native auth, MACed
     * otherwise. Authenticated without it: a non-Plain comSettings is returned unless all three
     * rights are free, in which case the same Native/MACed rule applies. Unauthenticated: Plain
     * when all rights are free or free value is on, else comSettings.
     */
    private IDESFireEV1.CommunicationType getCommModeForGetValueCmd(MifareDUOXFile.DUOXFileSettings settings) {
        int i = 2 % 2;
        // The cast requires value-file settings; any other kind throws ClassCastException.
        MifareDUOXFile.ValueFileSettings valueSettings = (MifareDUOXFile.ValueFileSettings) settings;
        // 1 when read, read-write and write access are all free (14)
        int freeAccess;
        if (settings.readAccess == 14 && settings.readWriteAccess == 14) {
            int step = controlCounter + 3;
            controlState = step % 128;
            if (step % 2 != 0 ? settings.writeAccess == 0 : settings.writeAccess == 14) {
                int step2 = controlState + 119;
                controlCounter = step2 % 128;
                int parity = step2 % 2;
                freeAccess = 1;
            } else {
                freeAccess = 0;
            }
        } else {
            freeAccess = 0;
        }
        boolean getFreeValueEnabled = valueSettings.getFreeValueEnabled;
        if (mIsAuthenticated) {
            int step = controlCounter + 109;
            controlState = step % 128;
            int parity = step % 2;
            if (getFreeValueEnabled) {
                if (IDESFireEV1.AuthType.Native == mCurrentAuth) {
                    return IDESFireEV1.CommunicationType.Plain;
                }
                return IDESFireEV1.CommunicationType.MACed;
            }
            if (IDESFireEV1.CommunicationType.Plain != settings.getComSettings()) {
                int step2 = controlState + 47;
                controlCounter = step2 % 128;
                if (step2 % 2 == 0) {
                    int zero = 54 / 0;
                    if (freeAccess == 0) {
                        return settings.comSettings;
                    }
                } else if (freeAccess == 0) {
                    return settings.comSettings;
                }
            }
            if (IDESFireEV1.AuthType.Native == mCurrentAuth) {
                return IDESFireEV1.CommunicationType.Plain;
            }
            return IDESFireEV1.CommunicationType.MACed;
        }
        if (freeAccess != 0 || getFreeValueEnabled) {
            return IDESFireEV1.CommunicationType.Plain;
        }
        return settings.comSettings;
    }

    /**
     * Logs, validates the number and settings, converts the settings into bytes and a bitmap with
     * MifareDUOXFileSettingsHelper, and sends them through changeFileSettingsApdu.
     */
    @Override
    public void changeFileSettings(int fileNumber, MifareDUOXFile.DUOXFileSettings settings) {
        int i = 2 % 2;
        ILogger logger = modulesObj.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = TextUtils.indexOf("", "", 0, 0) + 77;
        char tagKey = (char) (View.resolveSizeAndState(0, 0, 0) + 46191);
        int tagLength = 10 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        Object[] tagOut = new Object[1];
        resolveString(tagOffset, tagKey, tagLength, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        int fileOffset = 4443 - TextUtils.indexOf("", '0', 0);
        char fileKey = (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 43246);
        int fileLength = (ViewConfiguration.getTouchSlop() >> 8) + 47;
        Object[] fileOut = new Object[1];
        resolveString(fileOffset, fileKey, fileLength, fileOut);
        StringBuilder message = builder.append(((String) fileOut[0]).intern()).append(fileNumber);
        int settingsOffset = 4490 - MotionEvent.axisFromString("");
        long uptimeMillis = SystemClock.uptimeMillis();
        char settingsKey = (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1);
        int settingsLength = 14 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
        Object[] settingsOut = new Object[1];
        resolveString(settingsOffset, settingsKey, settingsLength, settingsOut);
        logger.log(level, tag, message.append(((String) settingsOut[0]).intern()).append(settings).toString());
        ParameterValidator.validateFileNumberForDESFire(fileNumber);
        ParameterValidator.validateFileSettingsForDUOX(settings);
        changeFileSettingsApdu((byte) fileNumber,
                MifareDUOXFileSettingsHelper.generateFileSettingBitMapForMifareDUOX(MifareDUOXFileSettingsHelper.toByteArray(settings),
                settings));
        int step = controlCounter + 89;
        controlState = step % 128;
        int parity = step % 2;
    }

    /**
     * Reads the current settings first: free change access (14) sends the new settings plain,
     * anything else enciphered. Command 0x5F (95) uses the file number as its header, and the
     * response is plain.
     */
    void changeFileSettingsApdu(byte fileNumber, byte[] settingsData) {
        int i = 2 % 2;
        int step = controlCounter + 55;
        controlState = step % 128;
        int parity = step % 2;
        MifareDUOXFile.DUOXFileSettings fileSettingsForMifareDUOX = getFileSettingsForMifareDUOX(fileNumber);
        IDESFireEV1.CommunicationType enciphered = IDESFireEV1.CommunicationType.Enciphered;
        IDESFireEV1.CommunicationType commType = fileSettingsForMifareDUOX.changeAccess == 14
                ? IDESFireEV1.CommunicationType.Plain : enciphered;
        DESFireCommand command = new DESFireCommand((byte) 95, new byte[]{fileNumber}, settingsData, commType, getCommandSet());
        DESFireResponse response = new DESFireResponse(IDESFireEV1.CommunicationType.Plain, getCommandSet());
        transceive(command, response);
        response.invalidResponse();
        ILogger logger = modulesObj.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = 77 - (ViewConfiguration.getWindowTouchSlop() >> 8);
        char tagKey = (char) (46191 - TextUtils.indexOf("", ""));
        float complexToFloat = TypedValue.complexToFloat(0);
        int tagLength = 10 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
        Object[] tagOut = new Object[1];
        resolveString(tagOffset, tagKey, tagLength, tagOut);
        String tag = ((String) tagOut[0]).intern();
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int messageOffset = 4506 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
        char messageKey = (char) ((ViewConfiguration.getScrollBarSize() >> 8) + 51581);
        int messageLength = TextUtils.indexOf("", "") + 35;
        Object[] messageOut = new Object[1];
        resolveString(messageOffset, messageKey, messageLength, messageOut);
        logger.log(level, tag, ((String) messageOut[0]).intern());
        ILogger doneLogger = modulesObj.getLogger();
        ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
        int doneTagOffset = 77 - KeyEvent.getDeadChar(0, 0);
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        char doneTagKey = (char) (46192 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1));
        int doneTagLength = 9 - TextUtils.indexOf("", '0', 0, 0);
        Object[] doneTagOut = new Object[1];
        resolveString(doneTagOffset, doneTagKey, doneTagLength, doneTagOut);
        String doneTag = ((String) doneTagOut[0]).intern();
        float complexToFloat1 = TypedValue.complexToFloat(0);
        int doneOffset = 4540 - (complexToFloat1 > 0.0F ? 1 : complexToFloat1 == 0.0F ? 0 : -1);
        char doneKey = (char) (25088 - View.resolveSizeAndState(0, 0, 0));
        int doneLength = 32 - ExpandableListView.getPackedPositionGroup(0L);
        Object[] doneOut = new Object[1];
        resolveString(doneOffset, doneKey, doneLength, doneOut);
        doneLogger.log(doneLevel, doneTag, ((String) doneOut[0]).intern());
        int step2 = controlState + 65;
        controlCounter = step2 % 128;
        if (step2 % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

	/**
	 * Delegates to proximityCheckEV3 with the same key and rndC.
	 */
	@Override
	public void proximityCheck(IKeyData key, int rndC) {
		int entryCounter = branchState + 17;
		branchSeed = entryCounter % 128;
		proximityCheckEV3(key, rndC);
		int exitCounter = branchSeed + 121;
		branchState = exitCounter % 128;
		if (exitCounter % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
	}
	
	/**
	 * Sends a commit with the single parameter byte 01, plain before EV2 authentication and MACed
	 * after; the command byte is chosen by counter parity.
	 */
	@Override
	public byte[] commitAndGetTransactionMac() {
		byte[] bRsp;

		int entryCounter = branchState + 15;
		branchSeed = entryCounter % 128;
		byte command = (entryCounter % 2 != 0) ? (byte) 83 : (byte) -57;
		IDESFireEV1.CommunicationType commType;
		if (!mIsEv2Authenticated) {
			commType = IDESFireEV1.CommunicationType.Plain;
		} else {
			commType = IDESFireEV1.CommunicationType.MACed;
			int macCounter = branchSeed + 83;
			branchState = macCounter % 128;
		}
		bRsp = transceiveHelper(command, new byte[] {1}, commType);

		return bRsp;
	}
	
	@Override
	public byte[] commitReaderId(byte[] readerID) {
		int entryCounter = branchState + 43;
		branchSeed = entryCounter % 128;
		if (entryCounter % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		IDESFireEV1.CommunicationType commType = (!mIsEv2Authenticated) ? IDESFireEV1.CommunicationType.Plain
				: IDESFireEV1.CommunicationType.MACed;
		// Command 0xC8 (-56) with the reader ID as data; MACed after EV2 authentication, plain
		// before, and the response is plain.
		DESFireCommand commandAPDU = new DESFireCommand((byte) -56, null, readerID, commType, mCmdSet);
		DESFireResponse responseAPDU = new DESFireResponse(IDESFireEV1.CommunicationType.Plain, mCmdSet);
		transceive(commandAPDU, responseAPDU);
		responseAPDU.invalidResponse();
		byte[] bRsp = responseAPDU.getData();
		int exitCounter = branchSeed + 49;
		branchState = exitCounter % 128;
		return bRsp;
	}
	
	
	/**
	 * Shared sender: builds the command with or without parameters, uses the same mode for the
	 * response, runs invalidResponse and returns the response data.
	 */
	byte[] transceiveHelper(byte command, byte[] params, IDESFireEV1.CommunicationType commSet) {
		DESFireCommand responseRAPDU;
		// The parameterless command is built first and replaced when params is non-null.
		responseRAPDU = new DESFireCommand(command, commSet, getCommandSet());
		if (params != null) {
			responseRAPDU = new DESFireCommand(command, params, commSet, getCommandSet());
			int paramsCounter = branchSeed + 85;
			branchState = paramsCounter % 128;
		}
		final DESFireResponse responseNotProcessed = new DESFireResponse(commSet, getCommandSet());
		transceive(responseRAPDU, responseNotProcessed);
		responseNotProcessed.invalidResponse();
		return responseNotProcessed.getData();
	}


	/**
	 * GET CHALLENGE (00 84 00 00) with an Le for len from 1 to 65535; other values raise
	 * UsageException. Up to 255 a single Le byte is used; above that, three bytes from reversed
	 * intToBytes, the extended form. Example: len 8 sends 00 84 00 00 08.
	 */
	@Override
	public byte[] isoGetChallenge(int len) {
		int entryCounter = branchState + 123;
		int counter = entryCounter % 128;
		branchSeed = counter;
		if (len > 0) {
			int checkCounter = counter + 5;
			branchState = checkCounter % 128;
			if (checkCounter % 2 == 0) {
				throw null;
			}
			if (len <= 65535) {
				byte[] command, params;

				if (len <= 255) {
					counter += 99;
					branchState = counter % 128;
					if (counter % 2 == 0) {
						params = new byte[0];
						params[0] = (byte) len;
					} else {
						params = new byte[] { (byte) len };
					}
				} else {
					// Extended Length APDU's
					params = CustomModules.getUtility().reverseBytes(CustomModules.getUtility().intToBytes(len, 3));
				}

				float scrollFriction = ViewConfiguration.getScrollFriction();
				float origin = PointF.length(0.0F, 0.0F);
				Object[] requestTag = new Object[1];
				resolveString((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 76,
						(char) (View.resolveSizeAndState(0, 0, 0) + 46191),
						10 - (origin > 0.0F ? 1 : origin == 0.0F ? 0 : -1), requestTag);
				float maxVolume = AudioTrack.getMaxVolume();
				Object[] lengthLabel = new Object[1];
				resolveString(4878 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
						(char) ((ViewConfiguration.getPressedStateDuration() >> 16) + 57485),
						Long.signum(SystemClock.uptimeMillis()) + 36, lengthLabel);
				modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, ((String) requestTag[0]).intern(),
						((String) lengthLabel[0]).intern() + len);

				command = CustomModules.getUtility().append(new byte[][] { { 0x00, (byte) 0x84, 0x00, 0x00 }, params });
				byte[] result = modulesObj.getTransceive().apduExchange(command);
				DESFireUtil.invalidResponseISO(result);
				// Drops the two status bytes and returns the challenge.
				byte[] response = Arrays.copyOfRange(result, 0, result.length - 2);

				Object[] responseTag = new Object[1];
				resolveString(77 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
						(char) (Color.rgb(0, 0, 0) + 16823407), (KeyEvent.getMaxKeyCode() >> 16) + 10, responseTag);
				Object[] responseLabel = new Object[1];
				resolveString(4914 - (android.os.Process.myPid() >> 22), (char) (4194 - TextUtils.indexOf("", '0', 0)),
						KeyEvent.keyCodeFromString("") + 24, responseLabel);
				modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, ((String) responseTag[0]).intern(),
						((String) responseLabel[0]).intern() + mUtility.byteToHexString(response));
				return response;
			}
		}
		Object[] message = new Object[1];
		resolveString(4805 - View.combineMeasuredStates(0, 0), (char) TextUtils.getOffsetBefore("", 0),
				72 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), message);
		throw new UsageException(((String) message[0]).intern());
	}

	/**
	 * ISO SELECT (00 A4 00 0C) of the master file. After a good status the state is reset:
	 * application 0, MF as ISO file type, Native auth (which clears the DUOX view) and
	 * mIsAuthenticated false.
	 */
	@Override
	public void isoSelectMasterFile() {
		try {
			byte[] CMD_SELECT_MF = { 0x00, (byte) 0xA4, 0x00, 0x0C };
			Object[] requestTag = new Object[1];
			resolveString(77 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
					(char) (View.combineMeasuredStates(0, 0) + 46191), View.resolveSize(0, 0) + 10, requestTag);
			Object[] commandLabel = new Object[1];
			resolveString(Color.alpha(0) + 4684, (char) KeyEvent.normalizeMetaState(0), View.resolveSize(0, 0) + 44,
					commandLabel);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, ((String) requestTag[0]).intern(),
					((String) commandLabel[0]).intern() + mUtility.dumpBytes(CMD_SELECT_MF));
			byte[] response = modulesObj.getTransceive().apduExchange(CMD_SELECT_MF);
			DESFireUtil.invalidResponseISO(response);
			mSelectedApplication = 0;
			mSelectedIsoFileType = DESFireConstants.SELECTED_ISO_FILE_TYPE.MF;
			setCurrentAuth(IDESFireEV1.AuthType.Native);
			mIsAuthenticated = false;
			Object[] doneTag = new Object[1];
			resolveString(View.getDefaultSize(0, 0) + 77, (char) (46191 - View.resolveSize(0, 0)),
					10 - (ViewConfiguration.getFadingEdgeLength() >> 16), doneTag);
			Object[] doneMessage = new Object[1];
			resolveString(KeyEvent.normalizeMetaState(0) + 4728, (char) TextUtils.getOffsetAfter("", 0),
					(ViewConfiguration.getMinimumFlingVelocity() >> 16) + 35, doneMessage);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, ((String) doneTag[0]).intern(),
					((String) doneMessage[0]).intern());
		} catch (ArrayIndexOutOfBoundsException e) {
			float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
			Object[] message = new Object[1];
			resolveString(1809 - TextUtils.indexOf("", "", 0), (char) (KeyEvent.getMaxKeyCode() >> 16),
					19 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1), message);
			throw new InvalidResponseLengthException(((String) message[0]).intern());
		}
		int exitCounter = branchState + 119;
		branchSeed = exitCounter % 128;
		if (exitCounter % 2 != 0) {
			int fault = 40 / 0;
		}
	}

	/**
	 * Refused for this card: every call throws UsageException before any exchange.
	 */
	@Override
	public void authenticate(int keyNo, IDESFireEV1.AuthType authType, KeyType keyType, IKeyData keyData) {
		Object[] message = new Object[1];
		resolveString(4763 - (ViewConfiguration.getKeyRepeatDelay() >> 16), (char) (ImageFormat.getBitsPerPixel(0) + 1),
				90 - AndroidCharacter.getMirror('0'), message);
		throw new UsageException(((String) message[0]).intern());
	}

	/**
	 * Also refused with UsageException.
	 */
	@Override
	void authenticateISO(int keyNo, KeyType keyType, IKeyData keyData, IDESFireEV1.AuthType authType) {
		double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
		Object[] message = new Object[1];
		resolveString(4763 - TextUtils.getTrimmedLength(""),
				(char) (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1),
				42 - View.MeasureSpec.makeMeasureSpec(0, 0), message);
		throw new UsageException(((String) message[0]).intern());
	}

	/**
	 * Also refused with UsageException.
	 */
	@Override
	void authenticateAES(int keyNo, KeyType keyType, IKeyData keyData, IDESFireEV1.AuthType authType) {
		Object[] message = new Object[1];
		resolveString(4763 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
				(char) ExpandableListView.getPackedPositionGroup(0L),
				42 - ExpandableListView.getPackedPositionType(0L), message);
		throw new UsageException(((String) message[0]).intern());
	}
	
	/**
	 * Passes the arguments unchanged to createMISmartApplication.
	 */
	@Override
	public void createDelegatedAppSymmetricAuth(byte[] delegatedAID,
			EV3ApplicationKeySettings appKeySettings,
			DelegatedApplicationSettings delegatedAidSettings, byte[] appDefKey,
			byte[] adfFileID) {
		
		int entryCounter = branchState + 83;
		branchSeed = entryCounter % 128;
		if (entryCounter % 2 != 0) {
			createMISmartApplication(delegatedAID, appKeySettings, delegatedAidSettings, appDefKey, adfFileID);
			((Object) null).hashCode();
			throw null;
		}
		createMISmartApplication(delegatedAID, appKeySettings, delegatedAidSettings, appDefKey, adfFileID);
		
	}

	/**
	 * Forwards to the seven-argument form with both optional key-setting arrays null, so only the
	 * basic application data is sent.
	 */
	@Override
	public void createDelegatedAppAsymmetricAuth(byte[] delegatedAID, EV3ApplicationKeySettings appKeySettings, 
			DelegatedApplicationSettings delegatedAidSettings, byte[] appPublicKey, byte eccCurveType)
	{
		int entryCounter = branchState + 97;
		branchSeed = entryCounter % 128;
		if (entryCounter % 2 != 0) {
			createDelegatedAppAsymmetricAuth(delegatedAID, appKeySettings, delegatedAidSettings, appPublicKey,
					eccCurveType, null, null);
			((Object) null).hashCode();
			throw null;
		}
		createDelegatedAppAsymmetricAuth(delegatedAID, appKeySettings, delegatedAidSettings, appPublicKey, eccCurveType,
										null, null);
		int exitCounter = branchSeed + 75;
		branchState = exitCounter % 128;
	}

	/**
	 * Passes all arguments to the seven-argument createMISmartApplication.
	 */
	@Override
	public void createDelegatedAppSymmetricAuth(byte[] delegatedAID,
			EV3ApplicationKeySettings appKeySettings,
			DelegatedApplicationSettings delegatedAidSettings,
			byte[] appDefKey, byte[] appFileSettings,
			byte[] appKeyAccessRight, byte[] adfKeyAccessRight) {
		int entryCounter = branchSeed + 37;
		branchState = entryCounter % 128;
		createMISmartApplication(delegatedAID, appKeySettings, delegatedAidSettings, appDefKey, appFileSettings,
				appKeyAccessRight, adfKeyAccessRight);
		int exitCounter = branchState + 53;
		branchSeed = exitCounter % 128;
		if (exitCounter % 2 != 0) {
			throw null;
		}
	}  
	
	/**
	 * Returns the result of generateEncryptedMISmartAppDefaultKey.
	 */
	@Override
	public byte[] generateEncryptedDelegatedAppDefaultKey(IKeyData key, KeyType keyType,
			byte[] diversifyData, byte delegatedAppID) {
		
		int entryCounter = branchSeed + 9;
		branchState = entryCounter % 128;
		if (entryCounter % 2 == 0) {
			generateEncryptedMISmartAppDefaultKey(key, keyType, diversifyData, delegatedAppID);
			throw null;
		}
		byte[] encryptedKey = generateEncryptedMISmartAppDefaultKey(key, keyType, diversifyData, delegatedAppID);
		int exitCounter = branchSeed + 11;
		branchState = exitCounter % 128;
		if (exitCounter % 2 == 0) {
			int fault = 84 / 0;
		}
		return encryptedKey;
	}
	
	/**
	 * Returns the MAC from generateMISmartAppMAC.
	 */
	@Override
	public byte[] generateDelegatedAppMAC(byte[] delegatedAppID, EV3ApplicationKeySettings appKeySettings,
			DelegatedApplicationSettings delegatedAidSettings, byte[] newAppKey, 
			IKeyData oldAppKey, KeyType oldKeyType)	
	{
		int entryCounter = branchSeed + 59;
		branchState = entryCounter % 128;
		byte[] mac = generateMISmartAppMAC(delegatedAppID, appKeySettings, delegatedAidSettings, 
				newAppKey, oldAppKey, oldKeyType);
		int exitCounter = branchSeed + 65;
		branchState = exitCounter % 128;
		if (exitCounter % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		return mac;
	}
	
	/**
	 * Same, with the ADF file ID and settings also passed through.
	 */
	@Override
	public byte[] generateDelegatedAppMAC(byte[] delegatedAppID, EV3ApplicationKeySettings appKeySettings,
			DelegatedApplicationSettings delegatedAidSettings, byte[] newAppKey, 
			IKeyData oldAppKey, KeyType oldKeyType, byte[] adfFileID, byte[] adfFileSettings)
	{
		int entryCounter = branchState + 115;
		branchSeed = entryCounter % 128;
		byte[] mac = generateMISmartAppMAC(delegatedAppID, appKeySettings, delegatedAidSettings, 
				newAppKey, oldAppKey, oldKeyType, adfFileID, adfFileSettings);
		int exitCounter = branchState + 49;
		branchSeed = exitCounter % 128;
		return mac;
	}

	/**
	 * Sends 80 03 0C 09 20, the checksum and the signing option as one APDU, after a checksum
	 * length check (32 bytes on one parity path). The raw response, status bytes included, is
	 * returned after invalidResponseISO.
	 */
	@Override
	public byte[] VDEECDSASign(byte[] checksum, byte[] signingOption) {
		int entryCounter = branchSeed + 117;
		branchState = entryCounter % 128;
		boolean evenEntry = entryCounter % 2 == 0;
		byte[] response = null;
		
		try {
			if (evenEntry ? checksum.length != 92 : checksum.length != 32) {
				Object[] message = new Object[1];
				resolveString(TextUtils.indexOf("", "") + 4572, (char) (ViewConfiguration.getEdgeSlop() >> 16),
						(KeyEvent.getMaxKeyCode() >> 16) + 30, message);
				throw new UsageException(((String) message[0]).intern());
			}
			Object[] inputTag = new Object[1];
			resolveString(KeyEvent.normalizeMetaState(0) + 77, (char) (-16731025 - Color.rgb(0, 0, 0)),
					ExpandableListView.getPackedPositionGroup(0L) + 10, inputTag);
			Object[] checksumLabel = new Object[1];
			resolveString(Long.signum(ExpandableListView.getPackedPositionForChild(0, 0)) + 4603,
					(char) ((byte) KeyEvent.getModifierMetaStateMask() + 1), 33 - TextUtils.indexOf("", "", 0, 0),
					checksumLabel);
			float origin = PointF.length(0.0F, 0.0F);
			Object[] signingLabel = new Object[1];
			resolveString((origin > 0.0F ? 1 : origin == 0.0F ? 0 : -1) + 4378,
					(char) (android.os.Process.getGidForName("") + 10681),
					17 - (ViewConfiguration.getDoubleTapTimeout() >> 16), signingLabel);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, ((String) inputTag[0]).intern(),
					((String) checksumLabel[0]).intern() + mUtility.dumpBytes(checksum)
							+ ((String) signingLabel[0]).intern() + mUtility.dumpBytes(signingOption));

			byte[] command = { (byte) 0x80,(byte) 0x03,(byte) 0x0C,(byte) 0x09,(byte) 0x20 };
			command = mUtility.append(new byte[][] { command, checksum, signingOption });
			Object[] commandTag = new Object[1];
			resolveString(77 - TextUtils.indexOf("", "", 0), (char) (TextUtils.lastIndexOf("", '0') + 46192),
					(ViewConfiguration.getTouchSlop() >> 8) + 10, commandTag);
			Object[] commandLabel = new Object[1];
			resolveString(4635 - TextUtils.getOffsetBefore("", 0), (char) Color.argb(0, 0, 0, 0),
					20 - (ViewConfiguration.getJumpTapTimeout() >> 16), commandLabel);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, ((String) commandTag[0]).intern(),
					((String) commandLabel[0]).intern() + mUtility.dumpBytes(command));
			response = modulesObj.getTransceive().apduExchange(command);
			DESFireUtil.invalidResponseISO(response);
			
			Object[] doneTag = new Object[1];
			resolveString(77 - View.getDefaultSize(0, 0),
					(char) (46191 - (ViewConfiguration.getScrollDefaultDelay() >> 16)),
					(ViewConfiguration.getScrollBarSize() >> 8) + 10, doneTag);
			Object[] doneMessage = new Object[1];
			resolveString(TextUtils.lastIndexOf("", '0') + 4656, (char) (AndroidCharacter.getMirror('0') + 37048),
					29 - Color.red(0), doneMessage);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, ((String) doneTag[0]).intern(),
					((String) doneMessage[0]).intern());
		}
		catch (ArrayIndexOutOfBoundsException e) {
			float complexValue = TypedValue.complexToFloat(0);
			float minVolume = AudioTrack.getMinVolume();
			Object[] message = new Object[1];
			resolveString((android.os.Process.myPid() >> 22) + 1809,
					(char) (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1),
					19 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), message);
			throw new InvalidResponseLengthException(((String) message[0]).intern());
		}
		
		int exitCounter = branchSeed + 1;
		branchState = exitCounter % 128;
		if (exitCounter % 2 == 0) {
			throw null;
		}
		
		return response;
	}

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

        // A null key raises UsageException; otherwise the key must be 24 or 32 bytes.
        if (null != authKey) {
            if (authKey.length != 24 && authKey.length != 32) {
                int start = 5019 - View.MeasureSpec.getMode(0);
                float minVolume = AudioTrack.getMinVolume();
                char seed = (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                int length = 85 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                Object[] decoded = new Object[1];
                decodeString(start, seed, length, decoded);
                throw new UsageException(((String) decoded[0]).intern());
            }
            // The key number follows the key bytes; a 24-byte key makes 25 bytes, which padding
            // brings to 32 before encryption.
            byte[] key = mUtility.append(authKey, authKeyNo);

            // The SmartMX and mobile settings are sent only when both are present; with only one
            // of them, neither is appended.
            if ((null != keySettingsSmartMX) && (null != keysettingsMobileCommand)) {
                ParameterValidator.validateCreateMISmartApplicationParameters(
                        keySettings, keySettingsSmartMX, keysettingsMobileCommand);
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
            // The first frame, command 0xC9, sends the application data in plain.
            transceiveHelper((byte) 0xC9, data, IDESFireEV1.CommunicationType.Plain);

            // Block built from the transaction identifier and the command counter
            byte[] encryptedData = mUtility.append(
                    new byte[]{(byte) 0xA5, (byte) 0x5A},
                    mTranscationIdentifier,
                    mUtility.intToBytes(mCommandCounter, 2), new byte[8]);

            // With the argument order used in isoGeneralAuthenticate (key, IV, data), the A5 5A
            // block is the IV and 16 zero bytes are the data; the result becomes the IV of the
            // next encryption.
            encryptedData = getmCbcAESCryptogram().encrypt(sessionKey,
                    encryptedData, new byte[16]);

            // Encrypt the padded DAM key and key number
            encryptedData = getmCbcAESCryptogram()
                    .encrypt(sessionKey,
                            encryptedData,
                            getmEcbAESCryptogram().addPadding(key,
                                    ICryptoGram.PaddingMethod.METHOD2, 0));

            byte[] withCryptogram = mUtility.append(new byte[][]{data, encryptedData});
            // The MAC is computed over a 0xC9 command holding the plain data and the encrypted
            // key.
            byte[] mac = calcMAC(new DESFireCommand((byte) 0xC9, data,
                    encryptedData, IDESFireEV1.CommunicationType.MACed, getCommandSet()));
            byte[] withMac = mUtility.append(new byte[][]{withCryptogram, mac});
            // Second frame: the encrypted key followed by the MAC
            encryptedData = Arrays.copyOfRange(withMac, data.length, withMac.length);

            // The second frame, 0xAF, carries the encrypted key and the MAC, which start at
            // data.length in the combined array.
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
     * Command 0x64 with the SAI-mapped key number, plus the key set value when isKeySetResponse is
     * true; MACed after EV2 authentication, plain before.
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
        if (mIsEv2Authenticated) {
            int nextMaced = branchState + 29;
            branchCounter = nextMaced % 128;
            int parity = nextMaced % 2;
            communicationType = IDESFireEV1.CommunicationType.MACed;
        } else {
            communicationType = IDESFireEV1.CommunicationType.Plain;
        }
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
        // The first response byte is the version.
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
        // The key number gets extra high bits (0x40 on one parity path), and the key set number
        // travels as the second byte.
        if (next % 2 == 0) {
            keySetVal = (byte) (keyNumber | 0x56);
        } else {
            keySetVal = (byte) (keyNumber | 0x40);
        }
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
            // An application must be selected first.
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
        validateIfApplicationLevel();
        // Key byte 0x40 and set byte 0x80; the whole response is returned.
        data = getKeyVersionHelper((byte) 0x40, true, (byte) 0x80);
        int after = branchState + 43;
        branchCounter = after % 128;
        if (after % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return data;
    }


    /**
     * Refuses PICC level (mSelectedApplication 0) with UsageException.
     */
    private void validateIfApplicationLevel() {
        int zero = 2 % 2;
        int next = branchState + 13;
        branchCounter = next % 128;
        if (next % 2 == 0) {
            int selected = mSelectedApplication;
            ((Object) null).hashCode();
            throw null;
        }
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
        // The payload is FD followed by the caller's data, sent as command 0x4C.
        byte[] payload = {(byte) 0xFD};
        if (null != data) {
            payload = mUtility.append(new byte[][]{payload, data});
            int nextAppend = branchCounter + 25;
            branchState = nextAppend % 128;
            int parity = nextAppend % 2;
        }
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
        // Session state 1, with key set and key numbers.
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
        // State 2; update and finalize do not send key numbers, so FF placeholders are passed.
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
        // State 3; the card's response is returned.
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
        // The data is hashed locally with ISOGeneralAuthenticateHelper.getHashedMessage before it
        // is sent with state 5.
        byte[] hashedData = ISOGeneralAuthenticateHelper.getHashedMessage(dataToSign);
        byte[] signed = cryptoRequestECCSignHelper((byte) 5, keySetNo, keyNo, hashedData, commMethod);
        int after = branchState + 101;
        branchCounter = after % 128;
        int parityAfter = after % 2;
        return signed;
    }

    /**
     * Payload: 03, the session state, the key set and key number (except for states 2 and 3), F0
     * and the data length byte, then the data; sent as command 0x4C. Example: state 5, set 1, key
     * 2 and a 32-byte hash give 03 05 01 02 F0 20 followed by the hash.
     */
    private byte[] cryptoRequestECCSignHelper(byte sessionState, byte keySetNo, byte keyNo,
                                              byte[] dataToSign, IDESFireEV1.CommunicationType commMethod) {
        int zero = 2 % 2;
        int state = branchState;
        int next = state + 67;
        branchCounter = next % 128;
        int parity = next % 2;

        byte[] data;
        byte dataLen = (byte) dataToSign.length;

        if ((sessionState == 2) || (sessionState == 3)) {
            data = new byte[]{(byte) 0x03, sessionState, (byte) 0xF0, dataLen};
            state += 85;
            branchCounter = state % 128;
            if (state % 2 == 0) {
                int remainder = 5 % 2;
            }
        } else {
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
        // Key set type 1 goes straight to the helper; other values face a second test whose
        // accepted value depends on counter parity, else UsageException.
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
     * Command 0x45 with the key set number, mode from getCommandCommunicationMode. The first
     * response byte is the record count, and fixed-size records follow: 4 bytes for set 0, 13 for
     * set 1, 10 for set 2. Other sets, or a count of zero or less, give an empty list.
     */
    List<DUOXKeySettings> duoxKeySettingsHelper(byte keySetNo) {
        int zero = 2 % 2;
        byte[] Data = new byte[1];
        Data[0] = keySetNo;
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
        // The count byte is signed, so values above 127 read as negative and yield no records.
        byte noOfRecords = response[0];
        List<DUOXKeySettings> resultList = new ArrayList<DUOXKeySettings>();

        if (noOfRecords > 0) {
            int next = branchState + 47;
            branchCounter = next % 128;
            if (next % 2 == 0) {
                ((Object) null).hashCode();
                throw null;
            }
            switch (keySetNo) {
                case 0:
                    for (int i = 0; i < noOfRecords; i++) {
                        // Slices start at offset 1, after the count byte. Arrays.copyOfRange pads
                        // with zero bytes when a record runs past the end of the response.
                        byte[] tempResponse = Arrays.copyOfRange(
                                response, 1 + 4 * i, 1 + 4 * (i + 1));
                        resultList.add(new CryptoRequestKeysMetadata(tempResponse,
                                noOfRecords));
                    }
                    int after = branchState + 33;
                    branchCounter = after % 128;
                    int parity = after % 2;
                    break;
                case 1:
                    for (int i = 0; i < noOfRecords; i++) {
                        // For example, record 2 of set 1 covers bytes 27 to 39.
                        byte[] tempResponse = Arrays.copyOfRange(
                                response, 1 + 13 * i, 1 + 13 * (i + 1));
                        resultList.add(new ECCPrivateKeysMetaData(tempResponse, noOfRecords));
                    }
                    break;
                case 2:
                    // Set 2 records are 10 bytes: record i covers bytes 1 + 10i through 10 + 10i.
                    for (int i = 0; i < noOfRecords; i++) {
                        byte[] tempResponse = Arrays.copyOfRange(
                                response, 1 + 10 * i, 1 + 10 * (i + 1));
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
        // Command 0x65 without parameters, enciphered.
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
        // Command 0x65 with the selector byte, enciphered; one selector value, chosen by counter
        // parity, is refused with UsageException.
        if (next % 2 != 0 ? application == 0 : application == 1) {
            int start = 5252 - TextUtils.lastIndexOf("", '0', 0);
            char seed = (char) View.MeasureSpec.getSize(0);
            int length = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 57;
            Object[] decoded = new Object[1];
            decodeString(start, seed, length, decoded);
            throw new UsageException(((String) decoded[0]).intern());
        }

        byte[] data = transceiveHelper((byte) 0x65,
                new byte[]{application}, IDESFireEV1.CommunicationType.Enciphered);
        int after = branchState + 1;
        branchCounter = after % 128;
        int parity = after % 2;
        return data;
    }

	/**
	 * Char table built by Base64(); initStringTable copies the reference into encodedChars.
	 */
	private static char[] apduExchange;
	/**
	 * Key value set by Base64() and copied into decodeKey.
	 */
	private static long AndroidApduHandler;
	private static int lookupShift;

	// Fills the character table from the embedded data and sets its seed.
	static void Base64() {
		try {
			// Reads 5310 chars from the ISO-8859-1 bytes of the string, two bytes per char in
			// ByteBuffer's default big-endian order.
			char[] array = new char[5310];
			String string = "";
			ByteBuffer.wrap(string.getBytes("ISO-8859-1")).asCharBuffer().get(array, 0, 5310);
			apduExchange = array;
			AndroidApduHandler = -1449573383246169949L;
		} catch (Throwable e) {
			// Any failure, checked or not, is rethrown through sneakyThrow.
			throw sneakyThrow(e);
		}
	}

	// Builds a string from the lookup bytes and stores it in array[0].
	private static void decodeString2(byte b, int n, int n2, Object[] array) {
		byte[] bs = lookupBytes;
		// n3 is the running byte value, n4 the read position in lookupBytes and n6 the last write
		// index; the output array has 60 + 3n bytes.
		int n3 = 99 + n2 * 3;
		int n4 = b + 4;
		int n5 = n * 3;
		byte[] byArray = new byte[60 + n5];
		int n6 = 59 + n5;
		int n7 = 0;
		if (bs == null) {
			n3 += n6 - 1;
			n7 = 0;
		}
		// Each round writes the current value, then adds the next lookup byte minus one; the
		// string is built once index n6 has been written.
		while (true) {
			++n4;
			byArray[n7] = (byte) n3;
			int n8 = n7 + 1;
			if (n7 == n6) {
				// new String(bytes, 0) is the hibyte constructor: each byte becomes one char with
				// a high byte of 0.
				array[0] = new String(byArray, 0);
				return;
			}
			n3 += bs[n4] - 1;
			n7 = n8;
		}
	}

	static void initLookup() {
		lookupBytes = new byte[]{};
		lookupShift = 84;
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
		// The cast to T is unchecked and erased, so the throwable propagates as it is; the
		// RuntimeException return type only lets callers write throw sneakyThrow(e).
		throw (T) th;
	}

	// The pieces of this class call the string decoders under these names as well.
	private static void decryptString(int offset, char key, int length, Object[] out) {
		decodeString(offset, key, length, out);
	}

	private static void resolveString(int offset, char key, int length, Object[] out) {
		decodeString(offset, key, length, out);
	}

	private static void decodeByteString(byte b, byte n, byte n2, Object[] out) {
		decodeString2(b, n, n2, out);
	}

	// The static initializer sets up the tables under these names: the byte table of decodeString2
	// and the char table that decodeString reads as encodedChars with decodeKey.
	static void initByteTable() {
		initLookup();
	}

	static void initStringTable() {
		// Base64() has to run first so apduExchange and AndroidApduHandler are set before they are
		// copied.
		Base64();
		encodedChars = apduExchange;
		decodeKey = AndroidApduHandler;
	}
}
