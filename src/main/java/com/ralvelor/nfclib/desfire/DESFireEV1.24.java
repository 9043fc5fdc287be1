/*
 * Runs ISO-mode mutual authentication with a contactless card and keeps the resulting session
 * state on the instance. The private helper checks the command set, key data, key number and key
 * type. It then sends three plain commands through transceive: a challenge request, the encrypted
 * pair of local random and card challenge, and a second local random whose encrypted echo must
 * come back. It checks that echo, builds a session key from both sides' randoms, stores it in
 * sessionKey, leaves mIV zeroed and sets mIsAuthenticated. The public isoAuthenticate posts an
 * analytics event for two card types, then calls isoGetChallenge, isoExternalAuthenticate and
 * isoInternalAuthenticate in that order.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.analytics.AnalyticsTracker;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ICrypto;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IUtility;
import java.util.Arrays;

/**
 * The instance fields below hold the card type, selected application, IV, session key and
 * authentication flag that the authentication code reads and updates.
 */
public class DESFireEV1 implements IDESFireEV1 {
    private static final byte[] decoderTable = null;
    /**
     * Static, so its value is shared by every instance. isoAuthenticate only reads it.
     */
    private static int flowSeed;
    /**
     * Static and overwritten at several points in isoAuthenticate with flowSeed plus a constant,
     * reduced modulo 128.
     */
    private static int flowState;
    /**
     * Source of the logger that every debug line in the helper goes through.
     */
    final CustomModules modulesObj;
    /**
     * Used in the helper to join the local random and the card's challenge before encryption.
     */
    final IUtility mUtility;
    /**
     * Supplies the helper's two local randoms, each randomLength bytes long.
     */
    final ICrypto mCrypto;

    IKeyData sessionKey = null;    //Session key information that is assigned during Authentication

    /**
     * Starts as UnknownCard. isoAuthenticate sends an analytics event only for the two card types
     * it tests, and runs the authentication steps for any type.
     */
    CardType mType = CardType.UnknownCard;
    /**
     * -1 until an application is selected. The helper's key-number byte is 0x00 only when this is
     * exactly 0; any other value, -1 included, gives the 0x80 form.
     */
    int mSelectedApplication = -1;
    /**
     * Null until the helper sizes it from the key type: 8 bytes for the DES variants, 16 for
     * AES128. A successful run leaves it all zero.
     */
    byte[] mIV = null;
    /**
     * Set to true only after the card's answer has been checked and a session key derived; a
     * failure after the key type check leaves it false.
     */
    boolean mIsAuthenticated = false;

    /**
     * ISO authentication: requests a challenge from the PICC, sends the encrypted rndA and the
     * challenge, lets the PICC answer rndB, verifies that answer and derives the session key.
     *
     * @param location   key number, valid values are 0 to 14
     * @param tableIndex type of the key used for authentication
     * @param sData      key data used for the authentication
     */
    private void isoAuthenticateHelper(int location, KeyType tableIndex, IKeyData sData) {
        // Every Throwable raised in the body, including the exceptions built below, is handed to
        // rethrowUnchecked, and whatever that returns is thrown. The method itself has no throws
        // clause.
        try {
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            int tagOffset = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 78;
            int tagLength = 9 - android.os.Process.getGidForName("");
            char tagKey = (char) (ExpandableListView.getPackedPositionType(0L) + 36048);
            Object[] tagResult = new Object[1];
            // decodeString writes each text into the first slot of a one-element array, and the
            // result is cast to String and interned. The same out-array pattern produces every log
            // line and exception message below.
            decodeString(tagOffset, tagLength, tagKey, tagResult);
            String LOG_TAG = ((String) tagResult[0]).intern();
            // An ArrayIndexOutOfBoundsException anywhere in the exchange is turned into
            // InvalidResponseLengthException by the handler at the end of this try.
            try {
                // The command set is checked before the key data and the key number. A wrong
                // command set therefore fails with a UsageException before any card traffic, even
                // when the other arguments are also invalid.
                if (getCommandSet() == IDESFireEV1.CommandSet.ISO) {
                    byte[] RndA, RndB, concatRndARndB, KeyMaterial = null;
                    byte[] rndA = null;
                    byte[] rndB = null;
                    int randomLength = 0, subHashLength = 0;

                    DESFireResponse response;
                    DESFireCommand command = null;
                    byte[] encData = null;

                    int prefixOffset = View.MeasureSpec.makeMeasureSpec(0, 0) + 8540;
                    int prefixLength = Gravity.getAbsoluteGravity(0, 0) + 40;
                    long uptimeMillis = SystemClock.uptimeMillis();
                    char prefixKey = (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 41867);
                    Object[] prefixResult = new Object[1];
                    decodeString(prefixOffset, prefixLength, prefixKey, prefixResult);
                    String prefix = ((String) prefixResult[0]).intern();
                    int separatorOffset = (byte) KeyEvent.getModifierMetaStateMask() + 8581;
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    int separatorLength = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 9;
                    char separatorKey = (char) (ExpandableListView.getPackedPositionType(0L) + 58608);
                    Object[] separatorResult = new Object[1];
                    decodeString(separatorOffset, separatorLength, separatorKey, separatorResult);
                    // Logs the requested key number and the key type's enum name before any
                    // argument check, so rejected calls are logged too.
                    modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, LOG_TAG, prefix + location +
                            ((String) separatorResult[0]).intern() + tableIndex.name());
                    // Null key data is rejected with a UsageException before the key number is
                    // checked.
                    if (sData != null)
                    {
                        // Key numbers 0 to 14 pass; 15 or -1, for example, reach the else branch
                        // and throw without any card traffic. Later only the low four bits go into
                        // the command bytes, so this check is what keeps the number inside them.
                        if ((location >= 0) && (location <= 14))
                        {
                            /*
                             * Auth step 0: Find key length based on key type
                             */
                            byte[] sessionKeyData;
                            // Step 0 picks the session-key buffer size, IV length and random
                            // length for each type. THREEDES and TWO_KEY_THREEDES give 24, 8 and
                            // 8; THREE_KEY_THREEDES gives 24, 8 and 16; AES128 gives 16, 16 and
                            // 16. Any other key type throws here, so the later switches never
                            // reach their default branch.
                            switch(tableIndex)
                            {
                                case THREEDES:
                                case TWO_KEY_THREEDES:
                                    sessionKeyData = new byte[24];
                                    mIV = new byte[8];
                                    randomLength = 8;
                                    break;

                                case THREE_KEY_THREEDES:
                                    sessionKeyData = new byte[24];
                                    mIV = new byte[8];
                                    randomLength = 16;
                                    break;

                                case AES128:
                                    sessionKeyData = new byte[16];
                                    mIV = new byte[16];
                                    randomLength = 16;
                                    break;

                                default:
                                {
                                    int invalidTypeOffset = 615 - TextUtils.getCapsMode("", 0, 0);
                                    int invalidTypeLength = 24 - KeyEvent.getDeadChar(0, 0);
                                    char invalidTypeKey = (char) (40733 - ExpandableListView.getPackedPositionType(0L));
                                    Object[] invalidTypeResult = new Object[1];
                                    decodeString(invalidTypeOffset, invalidTypeLength, invalidTypeKey, invalidTypeResult);
                                    throw new UsageException(((String) invalidTypeResult[0]).intern());
                                }
                            }

                            // Cleared only after the arguments pass validation, so an earlier
                            // session's flag is dropped as soon as a new attempt starts talking to
                            // the card.
                            mIsAuthenticated = false;
                            // Holds the caller's key data during the exchange. It is replaced by
                            // the derived session key only at the end of a successful run, so an
                            // exception in between leaves the caller's key here.
                            sessionKey = sData;

                            RndA = new byte[randomLength];
                            RndB = new byte[randomLength];
                            // rndA is the local random sent in step 3 and used in the session key.
                            // rndB is a second local random sent in step 4 and expected back from
                            // the card. Both have randomLength bytes.
                            rndA = mCrypto.generateRandom(randomLength);
                            rndB = mCrypto.generateRandom(randomLength);

                            /*
                             * Auth step 1: PCD requests a random challenge from the PICC.
                             */
                            int requestLogOffset = (ViewConfiguration.getPressedStateDuration() >> 16) + 8673;
                            int requestLogLength = 19 - View.MeasureSpec.makeMeasureSpec(0, 0);
                            float requestFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            char requestLogKey = (char) (requestFraction > 0.0F ? 1 : requestFraction == 0.0F ? 0 : -1);
                            Object[] requestLogResult = new Object[1];
                            decodeString(requestLogOffset, requestLogLength, requestLogKey, requestLogResult);
                            modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, LOG_TAG, ((String) requestLogResult[0]).intern());

                            // Instruction 0x84 takes rndA.length as its last argument, so the
                            // requested challenge length follows the key type: 8 bytes for
                            // THREEDES and TWO_KEY_THREEDES, 16 for the other two.
                            command = new DESFireCommand((byte) 0x84,
                                    (byte)0,
                                    (byte)0,
                                    (byte)rndA.length,
                                    IDESFireEV1.CommunicationType.Plain);

                            response = new DESFireResponse(IDESFireEV1.CommunicationType.Plain,getCommandSet());

                            // transceive fills the response, and invalidResponse is called on it
                            // before its data is used. The same pair follows each of the three
                            // commands.
                            transceive(command, response);
                            response.invalidResponse();

                            /*
                             * Auth step 2: PICC returns its random challenge.
                             */
                            RndB = response.getData();

                            //Encrypt rndA followed by the challenge
                            concatRndARndB = mUtility.concat(rndA,RndB);

                            // The three DES key types go through tripleDes and AES128 through aes,
                            // both in ENCRYPT mode. The default branch cannot be reached because
                            // step 0 already threw for any other type.
                            switch(tableIndex)
                            {
                                case THREEDES:
                                case TWO_KEY_THREEDES:
                                case THREE_KEY_THREEDES:
                                    encData = tripleDes(concatRndARndB, DESFireConstants.CipherMode.ENCRYPT);
                                    break;
                                case AES128:
                                    encData= aes(concatRndARndB, DESFireConstants.CipherMode.ENCRYPT);
                                    break;
                                default:
                                    encData = null;
                                    break;
                            }

                            /*
                             * Auth step 3: PCD sends the encrypted rndA and challenge to the PICC.
                             */
                            float minVolume = AudioTrack.getMinVolume();
                            int externalLogOffset = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 8692;
                            int externalLogLength = 27 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                            float minVolumeForKey = AudioTrack.getMinVolume();
                            char externalLogKey = (char) (22266 - (minVolumeForKey > 0.0F ? 1 : minVolumeForKey == 0.0F ? 0 : -1));
                            Object[] externalLogResult = new Object[1];
                            decodeString(externalLogOffset, externalLogLength, externalLogKey, externalLogResult);
                            modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, LOG_TAG, ((String) externalLogResult[0]).intern());

                            // Step 0 already rejected any key type that would leave encData null
                            // through a default branch.
                            if(encData != null){
                                // The ternary binds more loosely than |, so the non-zero branch is
                                // ((byte)(location & 0x0F)) | 0x80. For location 3 this gives
                                // 0x83; with application 0 selected the byte is 0x00 whatever the
                                // location.
                                byte keyNumber = (byte) ((mSelectedApplication == 0) ? 0x00 : (byte) (location & 0x0F) | 0x80);
                                // Instruction 0x82 carries the encrypted rndA and challenge, with
                                // the key-number byte as its third argument.
                                command = new DESFireCommand((byte) 0x82,
                                        (byte)0,
                                        keyNumber,
                                        encData,
                                        IDESFireEV1.CommunicationType.Plain);
                            }

                            // A fresh response object is built for each command rather than
                            // reusing the one from the previous step.
                            response = new DESFireResponse(IDESFireEV1.CommunicationType.Plain,getCommandSet());

                            transceive(command, response);
                            response.invalidResponse();

                            /*
                             * Auth step 4: PCD sends rndB to the PICC and receives the encrypted answer.
                             */
                            int internalLogOffset = 8718 - android.os.Process.getGidForName("");
                            long uptimeMillisForLength = SystemClock.uptimeMillis();
                            int internalLogLength = (uptimeMillisForLength < 0L ? -1 : uptimeMillisForLength == 0L ? 0 : 1) + 26;
                            char internalLogKey = (char) KeyEvent.normalizeMetaState(0);
                            Object[] internalLogResult = new Object[1];
                            decodeString(internalLogOffset, internalLogLength, internalLogKey, internalLogResult);
                            modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, LOG_TAG, ((String) internalLogResult[0]).intern());

                            // Same key-number byte as in step 3, computed again for this command.
                            byte keyNumber = (byte) ((mSelectedApplication == 0) ? 0x00 : (byte) (location & 0x0F) | 0x80);
                            // Twice the random length: 16 for the 8-byte case, 32 for the 16-byte
                            // cases. The decrypted answer is split below into the card's own
                            // random followed by the echo of rndB.
                            byte expectedLength = (byte) (randomLength * 2);
                            // Instruction 0x88 sends the local rndB unencrypted. Step 5 passes
                            // only if the card's answer decrypts, with the same cipher, to
                            // something whose second half equals it.
                            command = new DESFireCommand((byte) 0x88,
                                    (byte)0,
                                    keyNumber,
                                    rndB,
                                    expectedLength,
                                    IDESFireEV1.CommunicationType.Plain);

                            response = new DESFireResponse(IDESFireEV1.CommunicationType.Plain,getCommandSet());

                            transceive(command, response);
                            response.invalidResponse();

                            //do decryption of response data
                            byte[] responseData = response.getData();

                            // Decryption uses the same cipher family that step 3 used for
                            // encryption.
                            switch(tableIndex)
                            {
                                case THREEDES:
                                case TWO_KEY_THREEDES:
                                case THREE_KEY_THREEDES:
                                    KeyMaterial = tripleDes(responseData, DESFireConstants.CipherMode.DECRYPT);
                                    break;
                                case AES128:
                                    KeyMaterial = aes(responseData, DESFireConstants.CipherMode.DECRYPT);
                                    break;
                                default:
                                    KeyMaterial = null;
                                    break;
                            }

                            // copyOfRange pads with zeros when the answer is at least randomLength
                            // bytes but shorter than twice that, so such an answer normally fails
                            // the comparison in step 5. When the answer is shorter than
                            // randomLength, copyOfRange throws ArrayIndexOutOfBoundsException,
                            // which the handler turns into InvalidResponseLengthException.
                            // Example: AES128 with an 8-byte answer gives copyOfRange(K, 16, 32),
                            // which throws.
                            RndB = Arrays.copyOfRange(KeyMaterial, randomLength, randomLength*2);
                            // RndA now holds the card's random, replacing the earlier array; it is
                            // the card-side half of every session key below.
                            RndA = Arrays.copyOfRange(KeyMaterial, 0, randomLength);

                            /*
                             * Auth step 5: the rndB returned by the PICC must match the one sent.
                             */
                            if(!Arrays.equals(RndB, rndB))
                            {
                                // On a mismatch a debug line is logged and a SecurityException is
                                // thrown. mIsAuthenticated stays false and sessionKey still holds
                                // the caller's key data.
                                int mismatchLogOffset = 8746 - TextUtils.getOffsetAfter("", 0);
                                int mismatchLogLength = 30 - (ViewConfiguration.getTapTimeout() >> 16);
                                char mismatchLogKey = (char) (Color.rgb(0, 0, 0) + 16777216);
                                Object[] mismatchLogResult = new Object[1];
                                decodeString(mismatchLogOffset, mismatchLogLength, mismatchLogKey, mismatchLogResult);
                                modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, LOG_TAG, ((String) mismatchLogResult[0]).intern());
                                int securityMessageOffset = 8775 - TextUtils.indexOf("", '0', 0, 0);
                                int securityMessageLength = 36 - View.MeasureSpec.getSize(0);
                                char securityMessageKey = (char) (281 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
                                Object[] securityMessageResult = new Object[1];
                                decodeString(securityMessageOffset, securityMessageLength, securityMessageKey, securityMessageResult);
                                throw new com.ralvelor.nfclib.exceptions.SecurityException(((String) securityMessageResult[0]).intern());
                            }

                            /*
                             * There are different session key generation procedures for DESFire EV1 for diffrent
                             * key types.
                             */
                            switch(tableIndex)
                            {
                                // Bytes 0-7 and 8-15 get the same values, and bytes 16-23 copy
                                // 0-7, so all three 8-byte blocks are identical. With rndA
                                // starting 11 22 33 44 and RndA starting AA BB CC DD, each block
                                // is 11 22 33 44 AA BB CC DD. The ISO auth type is recorded.
                                case THREEDES:
                                    /*
                                     * SessionKey := rndA[0..3] || RndA[0..3] || rndA[0..3] || RndA[0..3] || rndA[0..3] || RndA[0..3]
                                     */
                                    subHashLength = 8;
                                    System.arraycopy(rndA, 0, sessionKeyData, 0, 4);
                                    System.arraycopy(RndA, 0, sessionKeyData, 4, 4);
                                    System.arraycopy(rndA, 0, sessionKeyData, 8, 4);
                                    System.arraycopy(RndA, 0, sessionKeyData, 12, 4);
                                    System.arraycopy(Arrays.copyOfRange(sessionKeyData, 0 , subHashLength), 0, sessionKeyData, 16, subHashLength);
                                    setCurrentAuth(AuthType.ISO);
                                    break;
                                // Builds one 8-byte block from the first halves of both randoms
                                // and a second block from their second halves, then repeats the
                                // first block in bytes 16-23, giving K1 K2 K1.
                                case TWO_KEY_THREEDES:
                                    /*
                                     * SessionKey := rndA[0..3] || RndA[0..3] || rndA[4..7] || RndA[4..7] || rndA[0..3] || RndA[0..3]
                                     */
                                    subHashLength = 8;
                                    System.arraycopy(rndA, 0, sessionKeyData, 0, 4);
                                    System.arraycopy(RndA, 0, sessionKeyData, 4, 4);
                                    System.arraycopy(rndA, 4, sessionKeyData, 8, 4);
                                    System.arraycopy(RndA, 4, sessionKeyData, 12, 4);
                                    System.arraycopy(Arrays.copyOfRange(sessionKeyData, 0 , subHashLength), 0, sessionKeyData, 16, subHashLength);
                                    setCurrentAuth(AuthType.ISO);
                                    break;
                                // Takes four bytes from offsets 0, 6 and 12 of each 16-byte
                                // random, giving three distinct 8-byte blocks. Offset 12 plus 4
                                // ends exactly at the end of a 16-byte random.
                                case THREE_KEY_THREEDES:
                                    /* 24 byte
                                     * SessionKey := rndA[0..3] || RndA[0..3] || rndA[6..9] || RndA[6..9] || rndA[12..15] || RndA[12..15]
                                     */
                                    System.arraycopy(rndA, 0, sessionKeyData, 0, 4);
                                    System.arraycopy(RndA, 0, sessionKeyData, 4, 4);
                                    System.arraycopy(rndA, 6, sessionKeyData, 8, 4);
                                    System.arraycopy(RndA, 6, sessionKeyData, 12, 4);
                                    System.arraycopy(rndA,12, sessionKeyData, 16, 4);
                                    System.arraycopy(RndA,12, sessionKeyData, 20, 4);
                                    setCurrentAuth(AuthType.ISO);
                                    break;
                                // Takes the first and last four bytes of each 16-byte random to
                                // fill the 16-byte key. It records the AES auth type rather than
                                // ISO.
                                case AES128:
                                    /* 16 byte
                                     * SessionKey := rndA[0..3] || RndA[0..3] || rndA[12..15] || RndA[12..15]
                                     */
                                    System.arraycopy(rndA, 0, sessionKeyData, 0, 4);
                                    System.arraycopy(RndA, 0, sessionKeyData, 4, 4);
                                    System.arraycopy(rndA, 12, sessionKeyData, 8, 4);
                                    System.arraycopy(RndA, 12, sessionKeyData, 12, 4);
                                    setCurrentAuth(AuthType.AES);
                                    break;
                                default:

                                    break;
                            }

                            // Reached only after the card's answer passed the comparison and one
                            // of the four key layouts was built.
                            mIsAuthenticated = true;

                            // The raw key bytes are wrapped by the AES or the DES cipher's
                            // getKeyInfo, depending on the key type, and the result replaces the
                            // caller's key data in sessionKey.
                            if(tableIndex == KeyType.AES128)
                                sessionKey = getmCbcAESCryptogram().getKeyInfo(sessionKeyData);
                            else
                                sessionKey = getmECBdesCipher().getKeyInfo(sessionKeyData);
                            //Reset IV value
                            Arrays.fill(mIV,(byte)0x00);

                            // Two debug lines close a successful run.
                            int sessionLogOffset = Color.alpha(0) + 8812;
                            int sessionLogLength = 15 - View.MeasureSpec.makeMeasureSpec(0, 0);
                            char sessionLogKey = (char) (30532 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
                            Object[] sessionLogResult = new Object[1];
                            decodeString(sessionLogOffset, sessionLogLength, sessionLogKey, sessionLogResult);
                            modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, LOG_TAG, ((String) sessionLogResult[0]).intern());
                            int outLogOffset = Color.red(0) + 8827;
                            float maxVolume = AudioTrack.getMaxVolume();
                            int outLogLength = 32 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
                            char outLogKey = (char) View.resolveSizeAndState(0, 0, 0);
                            Object[] outLogResult = new Object[1];
                            decodeString(outLogOffset, outLogLength, outLogKey, outLogResult);
                            modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, LOG_TAG, ((String) outLogResult[0]).intern());
                        }
                        else
                        {
                            // Reached for key numbers outside 0 to 14, after the null check has
                            // passed; no state has changed yet.
                            int rangeMessageOffset = (android.os.Process.myPid() >> 22) + 8634;
                            int rangeMessageLength = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 39;
                            char rangeMessageKey = (char) (29243 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
                            Object[] rangeMessageResult = new Object[1];
                            decodeString(rangeMessageOffset, rangeMessageLength, rangeMessageKey, rangeMessageResult);
                            throw new UsageException(((String) rangeMessageResult[0]).intern());
                        }
                    }
                    else
                    {
                        // Reached when sData is null; nothing on the instance has been changed at
                        // this point.
                        int nullKeyMessageOffset = 8590 - Drawable.resolveOpacity(0, 0);
                        int nullKeyMessageLength = 44 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                        char nullKeyMessageKey = (char) TextUtils.indexOf("", "");
                        Object[] nullKeyMessageResult = new Object[1];
                        decodeString(nullKeyMessageOffset, nullKeyMessageLength, nullKeyMessageKey, nullKeyMessageResult);
                        throw new UsageException(((String) nullKeyMessageResult[0]).intern());
                    }
                }
                else
                {
                    // Reached when getCommandSet is not ISO; sessionKey, mIV and mIsAuthenticated
                    // keep their earlier values.
                    int commandSetMessageOffset = TextUtils.indexOf("", "", 0) + 7205;
                    int commandSetMessageLength = 34 - (ViewConfiguration.getTapTimeout() >> 16);
                    char commandSetMessageKey = (char) (ViewConfiguration.getTapTimeout() >> 16);
                    Object[] commandSetMessageResult = new Object[1];
                    decodeString(commandSetMessageOffset, commandSetMessageLength, commandSetMessageKey, commandSetMessageResult);
                    throw new UsageException(((String) commandSetMessageResult[0]).intern());
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                // This handler covers the short-answer case in step 4 and any other out-of-bounds
                // array index in the exchange. The InvalidResponseLengthException it throws still
                // passes through the outer catch.
                int lengthMessageOffset = MotionEvent.axisFromString("") + 1161;
                int lengthMessageLength = 18 - android.os.Process.getGidForName("");
                float maxVolume = AudioTrack.getMaxVolume();
                char lengthMessageKey = (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1);
                Object[] lengthMessageResult = new Object[1];
                decodeString(lengthMessageOffset, lengthMessageLength, lengthMessageKey, lengthMessageResult);
                throw new InvalidResponseLengthException(((String) lengthMessageResult[0]).intern());
            }
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    /**
     * The sessionKey parameter shadows the field of the same name and is passed unchanged to the
     * first step call. The analytics event comes first, then the three step calls.
     */
    @Override
    public void isoAuthenticate(int location, KeyType type, IKeyData sessionKey) throws ClassNotFoundException {
        int flowBase = 2 % 2;
        int flowNext = flowSeed + 99;
        // flowState is recomputed from flowSeed at several points in this method; flowSeed is only
        // read here.
        flowState = flowNext % 128;
        int flowParity = flowNext % 2;
        // Cards of any other type, UnknownCard included, skip the event but still run all three
        // step calls.
        if(mType == CardType.DESFireEV1) {
            int ev1Next = flowSeed + 117;
            flowState = ev1Next % 128;
            int ev1Parity = ev1Next % 2;
            // The event text is built with decodeString, like the helper's log texts, and sent
            // through the AnalyticsTracker singleton.
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            int eventOffset = (byte) KeyEvent.getModifierMetaStateMask() + 8859;
            int eventLength = 71 - ExpandableListView.getPackedPositionChild(0L);
            char eventKey = (char) TextUtils.indexOf("", "", 0);
            Object[] eventResult = new Object[1];
            decodeString(eventOffset, eventLength, eventKey, eventResult);
            tracker.sendEvent(((String) eventResult[0]).intern());
        }else if(mType ==  CardType.DESFireEV2){
            // Same pattern as the branch above, with its own decoded event text.
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            int eventOffset = (ViewConfiguration.getLongPressTimeout() >> 16) + 8930;
            int eventLength = View.resolveSizeAndState(0, 0, 0) + 72;
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            char eventKey = (char) (1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
            Object[] eventResult = new Object[1];
            decodeString(eventOffset, eventLength, eventKey, eventResult);
            tracker.sendEvent(((String) eventResult[0]).intern());
        }

        // The three calls run in this order with no checks between them. Only the first receives
        // the key data; the other two get only the key number and key type.
        isoGetChallenge(type,sessionKey);
        isoExternalAuthenticate(location,type);
        isoInternalAuthenticate(location,type);
        int endNext = flowSeed + 59;
        flowState = endNext % 128;
        if (endNext % 2 == 0) {
            int trap = 36 / 0;
        }
    }
}
