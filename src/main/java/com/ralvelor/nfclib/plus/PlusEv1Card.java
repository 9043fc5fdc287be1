/*
 * Drives a Plus EV1 card in security level 1 over the reader held by CustomModules. It switches
 * sectors to security level 3 or to the mixed SL1/SL3 mode through a two-frame key exchange in
 * sendKeyUpdate, runs ISO select and external authenticate (the first fills sessionData and the
 * second consumes it), reads version and signature data, and checks originality with an ECDSA
 * verification. Every error and log text comes from getSampleText, which reads the static msgTable
 * and hashKey that loadTable fills when the class loads. The authenticated flag is set by the
 * authenticate overrides and cleared by resetAuth. It changes how getVersion builds its request
 * and how unwrapResponse trims the card's last frame. Block and sector operations of the Classic
 * interface throw NotSupportedException here.
 */
package com.ralvelor.nfclib.plus;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.ISOResponseCodes;
import com.ralvelor.nfclib.ProtocolDetails;
import com.ralvelor.nfclib.TotalMemSize;
import com.ralvelor.nfclib.classic.IMFClassic;
import com.ralvelor.nfclib.desfire.CryptoRequestAESAEADResponse;
import com.ralvelor.nfclib.desfire.ECCPrivateKeysMetaData;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.NotSupportedException;
import com.ralvelor.nfclib.exceptions.PICCException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IAsymmetricCryptoGram;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IReader;
import com.ralvelor.nfclib.interfaces.IUtility;
import com.ralvelor.nfclib.ultralight.UltralightAESCommand;
import com.text.cipher.IndexCounter;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Plus EV1 card in security level 1, including the switch of sectors to
 * security level 3 or to the mixed SL1/SL3 mode.
 */
class PlusEv1Card extends PlusCardLayer implements IPlusEV1SL1, IPlusEV1SL3 {

    /**
     * Holds 32 bytes built by isoSelect(appName, appKey): the 16 diversification bytes from the
     * reply, followed by the decrypted reply block XOR-ed with them. isoExternalAuthenticate
     * refuses to run while this is null. The resetAuth shown here does not clear it, so it keeps
     * the value from the last select that returned data.
     */
    private byte[] sessionData = null;

    /**
     * Set by the constructor to the PLUS_EV1 subtype name and copied into every CardDetails object
     * that getPlusCardDetails builds.
     */
    String cardName;

    /**
     * Status byte 0xAF at the start of a reply means more frames follow. getVersion sends it alone
     * to fetch the next frame, and stripResponse drops it from the front of a reply.
     */
    private static final byte FRAME_CONT = (byte) 0xAF;

    /**
     * True once an authenticateFirst or authenticateNonFirst call in the parent class has
     * returned, and false again after resetAuth. While it is true, getVersion sends a wrapped
     * request and unwrapResponse cuts 8 trailing bytes from the final frame.
     */
    private boolean authenticated;

    /**
     * INS byte of the external authenticate APDU. In isoSelect it is also compared as SW2 after
     * SW1 0x6A, forming the status pair 6A 82, which ISO 7816-4 uses for a file or application
     * that was not found.
     */
    private static final byte CMD_82 = (byte) 0x82;

    /**
     * First byte of the signature read command, which readSignature sends together with ZERO_BYTE.
     */
    private static final byte CMD_3C = (byte) 0x3C;

    private static final byte CMD_44 = (byte) 0x44;

    /**
     * Command byte of getVersion, sent alone when not authenticated and as the first byte of the
     * wrapped block when authenticated.
     */
    private static final byte CMD_60 = (byte) 0x60;

    /**
     * ISO 7816-4 SELECT instruction byte. Both isoSelect overloads send it with CLA 00, P1 04
     * (select by name) and P2 00.
     */
    private static final byte CMD_A4 = (byte) 0xA4;


    /**
     * First byte of the frame that vcSupportLastISOL3 builds ahead of the caller's command and
     * cmac bytes.
     */
    private static final byte TAIL_CMD = (byte) 0x4B;
    /**
     * Second byte of the two-byte signature read command.
     */
    private static final byte ZERO_BYTE = 0x00;


    /**
     * Values passed to sendKeyUpdate as keyType and written as bytes 1 and 2 of its first frame.
     * The mixed SL1/SL3 switch uses 0x9007 and the switch to SL3 uses 0x9006.
     */
    private static final int CMD_9007 = 0x9007;
    private static final int CMD_9006 = 0x9006;


    /**
     * Marks layer 4 as already active, so the parent class treats the link as ISO 14443-4, and
     * records the card name reported in the details.
     */
    PlusEv1Card(CustomModules modules) {
        super(modules);
        layer4Active = true;
        cardName = IPlus.SubType.PLUS_EV1.toString();
    }

    /**
     * Switches the sectors named by the map's integer key addresses to security level 3. It proves
     * knowledge of currentKey and of every new key in one sendKeyUpdate exchange.
     */
    @Override
    public void sectorSwitchToSL3(IKeyData currentKey, Map<Integer, IKeyData> newKeys) {

        // A missing current key is rejected before any reader traffic, with a UsageException whose
        // text comes from the string table.
        if (currentKey == null) {
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            Object[] text = new Object[1];
            getSampleText(packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1,
                    (char) (-16768972 - Color.rgb(0, 0, 0)),
                    50 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), text);
            throw new UsageException(((String) text[0]).intern());
        }
        // A null or empty map is rejected, because the first frame of sendKeyUpdate carries the
        // key count and the list of addresses and would carry neither.
        if (newKeys == null || newKeys.size() == 0) {
            double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            Object[] text = new Object[1];
            getSampleText(50 - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1),
                    (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                    TextUtils.lastIndexOf("", '0') + 59, text);
            throw new UsageException(((String) text[0]).intern());
        }

        // Closing and reconnecting the reader makes the exchange start from a fresh card
        // activation. activateLayer4 then brings up layer 4 before the key update frames are sent.
        customModules.getTransceive().getReader().close();
        customModules.getTransceive().getReader().connect();
        activateLayer4();
        // With 0x9006 as keyType, the first frame of the exchange asks for the switch to security
        // level 3.
        sendKeyUpdate(currentKey, newKeys, CMD_9006);
        // The reader is reset again after a successful exchange. An exception from sendKeyUpdate
        // skips this step and leaves the connection as it was.
        customModules.getTransceive().getReader().close();
        customModules.getTransceive().getReader().connect();
    }

    /**
     * Single-key form of the SL3 switch. It takes one key address and its new key and runs the
     * same reset, layer-4 and exchange sequence as the map form.
     */
    @Override
    public void sectorSwitchToSL3(IKeyData currentKey, int uidKey,
                                  IKeyData newKey) {

        // Rejects a missing current key before the reader is touched.
        if (currentKey == null) {
            Object[] text = new Object[1];
            getSampleText(View.MeasureSpec.makeMeasureSpec(0, 0),
                    (char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 8244),
                    (ViewConfiguration.getScrollBarSize() >> 8) + 50, text);
            throw new UsageException(((String) text[0]).intern());
        }
        // Rejects a missing new key, since sendKeyUpdate would otherwise pass null into the CBC
        // operations for that address.
        if (newKey == null) {
            Object[] text = new Object[1];
            getSampleText(107 - android.os.Process.getGidForName(""),
                    (char) (ViewConfiguration.getTouchSlop() >> 8),
                    (ViewConfiguration.getDoubleTapTimeout() >> 16) + 38, text);
            throw new UsageException(((String) text[0]).intern());
        }

        // Resets the reader link and activates layer 4 before the exchange, as in the map form.
        customModules.getTransceive().getReader().close();
        customModules.getTransceive().getReader().connect();
        activateLayer4();
        // A one-entry map lets this form share the map path of sendKeyUpdate. The key count byte
        // becomes 1 and only uidKey's two address bytes follow it.
        Map<Integer, IKeyData> newKeys = new HashMap<Integer, IKeyData>(1);
        newKeys.put(uidKey, newKey);
        sendKeyUpdate(currentKey, newKeys, CMD_9006);
        customModules.getTransceive().getReader().close();
        customModules.getTransceive().getReader().connect();
    }

    /**
     * Moves the sectors named in the map to the mixed SL1/SL3 mode. The flow matches
     * sectorSwitchToSL3 except for the 0x9007 key type.
     */
    @Override
    public void sectorSwitchToSL1SL3Mix(IKeyData sectorKey,
                                        Map<Integer, IKeyData> keys) {

        // A null sector key is rejected before any exchange.
        if (sectorKey == null) {
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            Object[] text = new Object[1];
            getSampleText(View.resolveSizeAndState(0, 0, 0),
                    (char) (8243 - TextUtils.indexOf("", '0', 0)),
                    (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 50, text);
            throw new UsageException(((String) text[0]).intern());
        }
        // A null or empty key map is rejected for the same reason as in the SL3 switch.
        if (keys == null || keys.size() == 0) {
            Object[] text = new Object[1];
            getSampleText(Color.red(0) + 50, (char) View.MeasureSpec.getSize(0),
                    View.MeasureSpec.getSize(0) + 58, text);
            throw new UsageException(((String) text[0]).intern());
        }

        // The reader link is closed, reopened and lifted to layer 4 before the key exchange.
        customModules.getTransceive().getReader().close();
        customModules.getTransceive().getReader().connect();
        activateLayer4();
        // Passing 0x9007 is the only difference from the SL3 switch in what the card receives.
        sendKeyUpdate(sectorKey, keys, CMD_9007);
        customModules.getTransceive().getReader().close();
        customModules.getTransceive().getReader().connect();
    }

    /**
     * Single-key form of the mixed-mode switch, built on a one-entry map.
     */
    @Override
    public void sectorSwitchToSL1SL3Mix(IKeyData sectorKey, int uidKey,
                                        IKeyData key) {

        // Rejects a missing sector key.
        if (sectorKey == null) {
            Object[] text = new Object[1];
            getSampleText(ViewConfiguration.getTapTimeout() >> 16,
                    (char) ((android.os.Process.myTid() >> 22) + 8244),
                    KeyEvent.normalizeMetaState(0) + 50, text);
            throw new UsageException(((String) text[0]).intern());
        }
        // Rejects a missing new key.
        if (key == null) {
            Object[] text = new Object[1];
            getSampleText(108 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                    (char) (android.os.Process.getThreadPriority(0) + 20 >> 6),
                    38 - ExpandableListView.getPackedPositionGroup(0L), text);
            throw new UsageException(((String) text[0]).intern());
        }

        // Resets the reader and activates layer 4 before the exchange.
        customModules.getTransceive().getReader().close();
        customModules.getTransceive().getReader().connect();
        activateLayer4();
        // Wraps the single address and key so that sendKeyUpdate sends a count byte of 1.
        Map<Integer, IKeyData> newKeys = new HashMap<Integer, IKeyData>(1);
        newKeys.put(uidKey, key);
        sendKeyUpdate(sectorKey, newKeys, CMD_9007);
        customModules.getTransceive().getReader().close();
        customModules.getTransceive().getReader().connect();
    }

    /* ======================================================================
     * 											  Layer 4 implementation
     */

    @Override
    public void enableLayer4Activation() {

        // Sends an empty APDU through the transceive module's apduExchange. A reply whose first
        // byte is 0x90 counts as success. Any other first byte raises PICCException with the
        // messages entry for that byte appended. A null or empty reply falls through to the second
        // PICCException below.
        byte[] reqCmd = new byte[]{};
        byte[] respCmd = customModules.getTransceive().apduExchange(reqCmd);

        boolean isSuccess = false;

        // The nested checks make sure respCmd[0] is read only when the reply has at least one
        // byte.
        if (respCmd != null) {
            if (respCmd.length != 0) {
                if (respCmd[0] == (byte) 0x90) {
                    isSuccess = true;
                } else {
                    isSuccess = false;
                    float complexToFloat = TypedValue.complexToFloat(0);
                    Object[] text = new Object[1];
                    getSampleText((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 174,
                            (char) (23373 - AndroidCharacter.getMirror('0')),
                            TextUtils.getTrimmedLength("") + 11, text);
                    throw new PICCException(
                            new StringBuilder()
                                    .append(((String) text[0]).intern())
                                    .append(messages.get(respCmd[0])).toString());
                }
            } else isSuccess = false;
        } else
            isSuccess = false;

        // Reached only for a null or empty reply, because a non-0x90 first byte has already
        // thrown.
        if (!isSuccess) {
            double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            Object[] text = new Object[1];
            getSampleText(TextUtils.indexOf("", '0', 0) + 147,
                    (char) (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1),
                    28 - TextUtils.indexOf("", "", 0), text);
            throw new PICCException(((String) text[0]).intern());
        }
    }

    @Override
    public void disableLayer4Activation() {

        // Follows the same exchange and checks as enableLayer4Activation: an empty APDU, success
        // only on a first reply byte of 0x90, and one PICCException for a wrong status and another
        // for no data.
        byte[] reqCmd = new byte[]{};
        byte[] respCmd = customModules.getTransceive().apduExchange(reqCmd);

        boolean isSuccess = false;

        if (respCmd != null) {
            if (respCmd.length != 0) {
                if (respCmd[0] == (byte) 0x90) {
                    isSuccess = true;

                } else {
                    isSuccess = false;
                    Object[] text = new Object[1];
                    getSampleText((ViewConfiguration.getScrollDefaultDelay() >> 16) + 174,
                            (char) (23325 - View.combineMeasuredStates(0, 0)),
                            TextUtils.indexOf("", '0') + 12, text);
                    throw new PICCException(
                            new StringBuilder()
                                    .append(((String) text[0]).intern())
                                    .append(messages.get(respCmd[0])).toString());
                }
            } else isSuccess = false;

        } else
            isSuccess = false;

        // A null or empty reply ends here with a PICCException that carries no status text.
        if (!isSuccess) {
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            Object[] text = new Object[1];
            getSampleText(146 - View.resolveSizeAndState(0, 0, 0),
                    (char) (-1 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)),
                    (ViewConfiguration.getDoubleTapTimeout() >> 16) + 28, text);
            throw new PICCException(((String) text[0]).intern());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IMFClassic.CardDetails getCardDetails() {
        // IPlus.CardDetails is returned where the Classic type is declared, so the Plus details
        // type must be assignable to IMFClassic.CardDetails. Callers can downcast to reach the
        // Plus-only fields.
        IPlus.CardDetails details = getPlusCardDetails();
        return details;
    }

    @Override
    public IPlus.CardDetails getPlusCardDetails() {

        // vendorID is fixed at 4, the same first version byte that isNXP tests for.
        // getDeliveryType may call getUID, which throws UsageException through ensureCardPlatform
        // when the reader or its protocol details are missing. That can happen before the null
        // check below.
        IPlus.CardDetails details = new IPlus.CardDetails();
        details.vendorID = 4;
        details.deliveryType = getDeliveryType();
        details.cardName = cardName;

        ProtocolDetails protocolDetails = this.getReader().getProtocolDetails();
        // The protocol fields are copied only when the reader reports protocol details. Otherwise
        // they keep the defaults of a new CardDetails.
        if (protocolDetails != null) {
            details.uid = protocolDetails.uid;
            details.atqa = protocolDetails.atqa;
            details.sak = protocolDetails.sak;
            details.maxTranscieveLength = protocolDetails.maxTransceiveLength;
            details.historicalBytes = protocolDetails.historicalBytes;
        }

        // Only the TwoK and FourK sizes set totalMemory, to 2048 and 4096 bytes. Any other
        // totalMemSize leaves the field at its default.
        if (totalMemSize == TotalMemSize.FourK)
            details.totalMemory = 4096;
        else if (totalMemSize == TotalMemSize.TwoK)
            details.totalMemory = 2048;

        // The security level is a fixed text from the string table. It does not change after a
        // sector switch.
        Object[] text = new Object[1];
        getSampleText(185 - Color.red(0), (char) (TextUtils.indexOf("", "") + 27061),
                (ViewConfiguration.getJumpTapTimeout() >> 16) + 16, text);
        details.securityLevel = ((String) text[0]).intern();
        return details;
    }

    @Override
    public void setCommandSet(IPlus.CommandSet apduSet) {
        // Changing the command set is not offered on this card. The method always throws
        // NotSupportedException.
        Object[] text = new Object[1];
        getSampleText(ExpandableListView.getPackedPositionType(0L) + 201,
                (char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 7053),
                View.MeasureSpec.makeMeasureSpec(0, 0) + 53, text);
        throw new NotSupportedException(((String) text[0]).intern());
    }

    /* =========================================================================
     * 											  iso 7816 -4 implementation
     */

    @Override
    public void isoSelect(byte[] appName) {

        // A null or empty application name is rejected, since the APDU length byte and the data
        // field both come from it.
        if (appName == null || appName.length == 0) {
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            Object[] text = new Object[1];
            getSampleText((ViewConfiguration.getTapTimeout() >> 16) + 254,
                    (char) (android.os.Process.getGidForName("") + 59985),
                    (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 47, text);
            throw new UsageException(((String) text[0]).intern());
        }

        byte[] respCmd = null;
        // Builds the header 00 A4 04 00 Lc, with Lc taken as the low byte of the name length. The
        // name must be at most 255 bytes for Lc to match the data.
        byte[] reqCmd = new byte[]{0x00, CMD_A4, 0x04, 0x00,
                (byte) appName.length};
        // The three pieces are header, name and a trailing Le of 00. A 7-byte name gives 5 + 7 + 1
        // = 13 bytes on the wire.
        byte[][] source = {reqCmd, appName, new byte[]{0x00}};

        IUtility utility = CustomModules.getUtility();

        reqCmd = utility.append(source);

        respCmd = transceive(reqCmd);

        boolean isSuccess = false;

        // At least two bytes are needed because isSuccess reads the final SW1 and SW2 bytes.
        if (respCmd != null && respCmd.length >= 2) {
            if (isSuccess(respCmd)) {
                isSuccess = true;
            } else {
                isSuccess = false;
            }
        } else {
            isSuccess = false;
        }

        // Any status other than 90 00, or a reply too short to hold a status, raises one
        // PICCException with no status detail.
        if (!isSuccess) {
            Object[] text = new Object[1];
            getSampleText(145 - TextUtils.indexOf("", '0'),
                    (char) ExpandableListView.getPackedPositionGroup(0L),
                    28 - (ViewConfiguration.getWindowTouchSlop() >> 8), text);
            throw new PICCException(((String) text[0]).intern());
        }
    }

    @Override
    public void isoSelect(byte[] appName, IKeyData appKey) {

        // Rejects a missing application name before building the SELECT APDU.
        if (appName == null || appName.length == 0) {
            double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            Object[] text = new Object[1];
            getSampleText(253 - TextUtils.lastIndexOf("", '0', 0),
                    (char) (59984 - (android.os.Process.getThreadPriority(0) + 20 >> 6)),
                    47 - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1), text);
            throw new UsageException(((String) text[0]).intern());
        }
        // Rejects a missing key, because a reply with data must be decrypted with it.
        if (appKey == null) {
            float length = PointF.length(0.0F, 0.0F);
            Object[] text = new Object[1];
            getSampleText(301 - (KeyEvent.getMaxKeyCode() >> 16), (char) TextUtils.indexOf("", "", 0),
                    41 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1), text);
            throw new UsageException(((String) text[0]).intern());
        }

        byte[] respCmd = null;
        // The SELECT APDU is laid out as in the one-argument form: 00 A4 04 00 Lc, name, 00.
        byte[] reqCmd = new byte[]{0x00, CMD_A4, 0x04, 0x00,
                (byte) appName.length};
        byte[][] source = {reqCmd, appName, new byte[]{0x00}};

        IUtility utility = CustomModules.getUtility();

        reqCmd = utility.append(source);
        respCmd = transceive(reqCmd);

        // A reply of exactly 90 00 succeeds without touching sessionData. Only a longer successful
        // reply feeds the session derivation.
        if (respCmd != null && respCmd.length >= 2) {
            if (isSuccess(respCmd)) {
                if (respCmd.length > 2) {
                    byte[] lastDiversifiedData = null, indata = null;

                    // Reply bytes 4 to 19 are kept as the diversification data. A successful reply
                    // shorter than 4 bytes makes Arrays.copyOfRange throw here.
                    lastDiversifiedData = Arrays.copyOfRange(respCmd, 4, 20);
                    // Decrypting with a zero IV makes the 16-byte CBC block behave like a single
                    // block decryption of bytes 20 to 35.
                    byte[] iv = new byte[16]; // NULL IV
                    byte[] cmacSession = null;

                    indata = Arrays.copyOfRange(respCmd, 20, 36);
                    cmacSession = cbcCrypto.decrypt(appKey, iv, indata);
                    // The decrypted block is XOR-ed with the diversification bytes. Appending both
                    // gives the 32-byte sessionData: the 16 diversification bytes, then the 16 XOR
                    // bytes. isoExternalAuthenticate later computes a CMAC over it.
                    cmacSession = CustomModules.getUtility().xor(cmacSession, lastDiversifiedData);
                    sessionData = CustomModules.getUtility().append(new byte[][]{lastDiversifiedData, cmacSession});
                }
            } else {
                // The failure status 6A 82 gets its own message. The first two reply bytes are
                // appended as signed decimal numbers.
                if (respCmd[respCmd.length - 2] == 0x6A
                        && respCmd[respCmd.length - 1] == CMD_82) {
                    float minVolume = AudioTrack.getMinVolume();
                    Object[] text = new Object[1];
                    getSampleText(AndroidCharacter.getMirror('0') + 294,
                            (char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 49059),
                            50 - TextUtils.getOffsetAfter("", 0), text);
                    throw new PICCException(
                            new StringBuilder()
                                    .append(((String) text[0]).intern())
                                    .append(respCmd[0])
                                    .append(respCmd[1])
                                    .toString());
                } else {
                    // Any other failure looks up the first reply byte in
                    // ISOResponseCodes.sNativeRespStatus and appends the second byte as a number.
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    Object[] text = new Object[1];
                    getSampleText((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 175,
                            (char) (23326 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)),
                            Color.argb(0, 0, 0, 0) + 11, text);
                    throw new PICCException(
                            new StringBuilder()
                                    .append(((String) text[0]).intern())
                                    .append(ISOResponseCodes.sNativeRespStatus.get(respCmd[0]))
                                    .append(respCmd[1])
                                    .toString());
                }
            }
        } else {
            // A null reply, or one under two bytes, fails without status text.
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            Object[] text = new Object[1];
            getSampleText(145 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
                    (char) (ViewConfiguration.getKeyRepeatDelay() >> 16),
                    android.os.Process.getGidForName("") + 29, text);
            throw new PICCException(((String) text[0]).intern());
        }
    }

    @Override
    public void isoExternalAuthenticate(IKeyData appMasterKey) {

        // Rejects a missing master key before checking the session state.
        if (appMasterKey == null) {
            float scrollFriction = ViewConfiguration.getScrollFriction();
            Object[] text = new Object[1];
            getSampleText(577 - View.MeasureSpec.makeMeasureSpec(0, 0),
                    (char) ((ViewConfiguration.getTouchSlop() >> 8) + 38088),
                    (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 36, text);
            throw new UsageException(((String) text[0]).intern());
        }
        // isoSelect(appName, appKey) must have returned data before this call. Without sessionData
        // there is nothing to compute the CMAC over.
        if (sessionData == null) {
            Object[] text = new Object[1];
            getSampleText(614 - Color.green(0), (char) (TextUtils.indexOf("", '0', 0, 0) + 6518),
                    27 - Color.blue(0), text);
            throw new UsageException(((String) text[0]).intern());
        }
        // Header 00 82 00 00 08. Lc announces 8 data bytes, so decode(authCMAC) must produce 8
        // bytes for the APDU to be consistent.
        byte[] reqCmd = new byte[]{0x0, CMD_82, 0x0, 0x0, 0x08};

        // The CMAC covers all 32 bytes of sessionData under the application master key.
        byte[] authCMAC = cbcCrypto.getCMAC(appMasterKey, sessionData);

        byte[][] source = {reqCmd, decode(authCMAC)};

        byte[] result = CustomModules.getUtility().append(source);

        byte[] respCmd = transceive(result);

        // A reply of two or more bytes that is not 90 00 raises a PICCException with the
        // sNativeRespStatus text for SW1 appended.
        if (respCmd != null && respCmd.length >= 2) {
            if (!isSuccess(respCmd)) {
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                Object[] text = new Object[1];
                getSampleText(173 - ExpandableListView.getPackedPositionChild(0L),
                        (char) (23325 - (ViewConfiguration.getTouchSlop() >> 8)),
                        (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 11, text);
                throw new PICCException(
                        new StringBuilder()
                                .append(((String) text[0]).intern())
                                .append(ISOResponseCodes.sNativeRespStatus.get(respCmd[respCmd.length - 2]))
                                .toString());
            }
        } else {
            // A null reply, or one under two bytes, fails without status text.
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            Object[] text = new Object[1];
            getSampleText(146 - View.resolveSizeAndState(0, 0, 0),
                    (char) (1 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)),
                    28 - Color.alpha(0), text);
            throw new PICCException(((String) text[0]).intern());
        }
    }

    /**
     * Returns true only when the last two bytes are 90 00. Callers must pass at least two bytes,
     * or the negative index throws.
     */
    private static boolean isSuccess(byte[] respCmd) {

        if (respCmd[respCmd.length - 2] == (byte) 0x90
                && respCmd[respCmd.length - 1] == 0x00) {
            return true;
        }
        return false;
    }

    @Override
    public void commitReaderID(int readerSlot, byte[] isoCMAC) {
        // Committing a reader ID is not offered on this card. The method always throws
        // NotSupportedException.
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        Object[] text = new Object[1];
        getSampleText((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 393,
                (char) (android.os.Process.getThreadPriority(0) + 20 >> 6),
                (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 37, text);
        throw new NotSupportedException(((String) text[0]).intern());
    }

    @Override
    public byte[] commitReaderIDWithTMRIPrev(int readerSlot, byte[] isoCMAC) {
        // Like commitReaderID, this variant always throws NotSupportedException and returns
        // nothing.
        Object[] text = new Object[1];
        getSampleText(View.combineMeasuredStates(0, 0) + 430,
                (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 7667),
                59 - KeyEvent.keyCodeFromString(""), text);
        throw new NotSupportedException(((String) text[0]).intern());
    }

    /**
     * Runs the two-frame key exchange used by all four sector switches. The first frame is 7A, two
     * keyType bytes, the key count and each two-byte key address. The card answers 90 followed by
     * 16 bytes. Those bytes are decrypted under each new key and then under currentKey, passed
     * through rotateOneByteLeft and placed after a fresh rndA. The result is encrypted under
     * currentKey and then each new key, and sent after 72. A first reply byte of 0x90 ends the
     * exchange successfully.
     */
    private void sendKeyUpdate(IKeyData currentKey,
                               Map<Integer, IKeyData> newKeys, int keyType) {

        byte[] respCmd;
        byte[] reqCmd = new byte[3];
        // intToBytes(keyType, 2) provides the two bytes placed after the 7A command byte. With one
        // address, the first frame is 7A, two type bytes, 01 and two address bytes, 6 bytes in
        // total.
        byte[] cmdBuff = CustomModules.getUtility().intToBytes(keyType, 2);
        reqCmd[1] = cmdBuff[0];
        reqCmd[2] = cmdBuff[1];

        // The 16 random bytes are drawn before the first frame but used only in the second frame,
        // where they lead the encrypted block.
        byte[] rndA = customModules.getCrypto().generateRandom(16);
        reqCmd[0] = 0x7A;
        byte[] keyAddresses = new byte[0];
        // The address list, the decrypt loop and the encrypt loop all walk the keySet of one map
        // that is not modified in between. So the card sees the addresses in the same order in
        // which the key layers are applied. The count byte is the low byte of the map size.
        Set<Integer> newKeyAddresses = newKeys.keySet();
        Iterator<Integer> addresses = newKeyAddresses.iterator();
        while (addresses.hasNext()) {
            Integer address = addresses.next();
            keyAddresses = CustomModules.getUtility().append(new byte[][]{keyAddresses,
                    CustomModules.getUtility().intToBytes(address.intValue(), 2)});
        }
        respCmd = transceive(CustomModules.getUtility()
                .append(new byte[][]{reqCmd, {(byte) newKeyAddresses.size()}, keyAddresses}));

        // A null or empty first reply aborts with a PICCException before any decryption.
        if (respCmd == null || respCmd.length == 0) {
            Object[] text = new Object[1];
            getSampleText((byte) KeyEvent.getModifierMetaStateMask() + 147,
                    (char) (ViewConfiguration.getPressedStateDuration() >> 16),
                    (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 28, text);
            throw new PICCException(((String) text[0]).intern());
        }
        // A first byte other than 0x90 aborts, with the messages entry for that byte appended to
        // the text.
        if (respCmd[0] != (byte) 0x90) {
            Object[] text = new Object[1];
            getSampleText((ViewConfiguration.getScrollBarSize() >> 8) + 174,
                    (char) (View.resolveSizeAndState(0, 0, 0) + 23325),
                    10 - ExpandableListView.getPackedPositionChild(0L), text);
            String report = new StringBuilder()
                    .append(((String) text[0]).intern())
                    .append(messages.get(respCmd[0]))
                    .toString();
            throw new PICCException(report);
        }

        /* VALIDATE STEP - 1 RESPONSE */
        byte[] RndAPrime;
        try {
            // Reply bytes 1 to 16 hold the card's 16-byte challenge, which is unwrapped below.
            RndAPrime = Arrays.copyOfRange(respCmd, 1, 17);
        } catch (ArrayIndexOutOfBoundsException e) {
            float length = PointF.length(0.0F, 0.0F);
            Object[] text = new Object[1];
            getSampleText((length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 489,
                    (char) (-1 - TextUtils.lastIndexOf("", '0')),
                    125 - AndroidCharacter.getMirror('0'), text);
            throw new InvalidResponseLengthException(((String) text[0]).intern());
        }

        // Every CBC step in this exchange uses an all-zero IV.
        byte[] AES_IV = new byte[16];
        Arrays.fill(AES_IV, (byte) 0x00);

        ILogger logger = customModules.getLogger();
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        Object[] tag = new Object[1];
        getSampleText(View.MeasureSpec.makeMeasureSpec(0, 0) + 566,
                (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 22342),
                11 - TextUtils.indexOf("", "", 0), tag);
        // The received challenge is written to the debug log before any decryption.
        logger.log(ILogger.LogLevel.DEBUG, ((String) tag[0]).intern(),
                CustomModules.getUtility().dumpBytes(RndAPrime));

        // The new-key layers are removed first, in keySet order, and each intermediate value is
        // logged before its step.
        Iterator<Integer> keyIterator = newKeyAddresses.iterator();
        while (keyIterator.hasNext()) {
            Integer address = keyIterator.next();
            float maxVolume = AudioTrack.getMaxVolume();
            Object[] keyTag = new Object[1];
            getSampleText(KeyEvent.keyCodeFromString("") + 566,
                    (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 22342),
                    11 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), keyTag);
            customModules.getLogger().log(ILogger.LogLevel.DEBUG, ((String) keyTag[0]).intern(),
                    CustomModules.getUtility().dumpBytes(RndAPrime));

            // Each new key decrypts the output of the previous step, so the layers peel off in a
            // fixed chain.
            RndAPrime = cbcCrypto.decrypt(newKeys.get(address), AES_IV, RndAPrime);
        }

        // The current key removes the last layer after all new keys have been applied.
        RndAPrime = cbcCrypto.decrypt(currentKey, AES_IV, RndAPrime);

        RndAPrime = CustomModules.getUtility().rotateOneByteLeft(RndAPrime);
        // The IV array is set back to zeros before encryption, so the second frame starts from a
        // zero IV whatever the decrypt calls left in the array.
        Arrays.fill(AES_IV, (byte) 0x00);

        // concat joins the local rndA and the transformed card challenge into the block that the
        // second frame carries.
        byte[] RndA_concat_RndAPrime = CustomModules.getUtility().concat(rndA, RndAPrime);

        // Encryption runs in the reverse order of decryption: currentKey first, then each new key
        // in keySet order. The data is logged before each new-key step.
        byte[] EncData = cbcCrypto.encrypt(currentKey, AES_IV, RndA_concat_RndAPrime);
        for (Integer address : newKeyAddresses) {
            Object[] keyTag = new Object[1];
            getSampleText(566 - (android.os.Process.myTid() >> 22),
                    (char) (ExpandableListView.getPackedPositionChild(0L) + 22344),
                    10 - TextUtils.indexOf("", '0', 0, 0), keyTag);
            customModules.getLogger().log(ILogger.LogLevel.DEBUG, ((String) keyTag[0]).intern(),
                    CustomModules.getUtility().dumpBytes(EncData));

            EncData = cbcCrypto.encrypt(newKeys.get(address), AES_IV, EncData);
        }

        /* VALIDATE STEP -2 RESPONSE */
        respCmd = transceive(CustomModules.getUtility().append((byte) 0x72, EncData));

        // A first reply byte of 0x90 completes the exchange. Any other value raises a
        // PICCException with the messages entry for that byte.
        if (respCmd[0] == (byte) 0x90) {
            return;
        }
        Object[] text = new Object[1];
        getSampleText(174 - Color.argb(0, 0, 0, 0),
                (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 23325),
                11 - Color.green(0), text);
        throw new PICCException(
                new StringBuilder()
                        .append(((String) text[0]).intern())
                        .append(messages.get(respCmd[0]))
                        .toString());
    }


    @Override
    public boolean vcSupportLastISOL3(byte[] command, byte[] cmac) {

        // A null or empty command is rejected. The cmac argument is not checked.
        if (command == null || command.length == 0) {
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            Object[] text = new Object[1];
            getSampleText(254 - (KeyEvent.getMaxKeyCode() >> 16),
                    (char) (59984 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)),
                    (byte) KeyEvent.getModifierMetaStateMask() + 48, text);
            throw new UsageException(((String) text[0]).intern());
        }

        // The frame sent is 4B, then the command bytes, then the cmac bytes, joined by
        // utility.append.
        byte[] reqCmd = new byte[]{TAIL_CMD};

        final IUtility utility = CustomModules.getUtility();
        reqCmd = utility.append(new byte[][]{reqCmd, command, cmac});

        byte[] resp = transceive(reqCmd);

        // Only a first reply byte of 0x3F yields false. Every other first byte, including error
        // statuses, yields true.
        if(resp[0] == (byte) 0x3F)
        {
            return false;
        }

        return true;
    }

    @Override
    public void authenticateFirst(int accessKeyNo, IKeyData accessKey,
                                  byte[] overwriteSessionVars) {
        // The flag is set only after the parent's authentication returns. If it throws,
        // authenticated keeps its earlier value.
        super.authenticateFirst(accessKeyNo, accessKey, overwriteSessionVars);

        authenticated = true;
    }

    @Override
    public void authenticateNonFirst(int keyNo, IKeyData key) {
        // The non-first authentication sets the same flag, so getVersion and unwrapResponse switch
        // to their authenticated framing after either call.
        super.authenticateNonFirst(keyNo, key);

        authenticated = true;
    }

    @Override
    public byte[] getVersion() {

        // When not authenticated, the request is the single byte 60.
        byte[] reqCmd = new byte[]{CMD_60};

        if (authenticated) {
            // The local seedBytes holds the two-byte form of the inherited seedValue.
            // this.seedBytes is the inherited array whose first four bytes follow, giving a 7-byte
            // block: 60, two seedValue bytes, four field bytes.
            byte[] seedBytes = CustomModules.getUtility().intToBytes(seedValue, 2);
            byte[] command = new byte[]{CMD_60, seedBytes[0], seedBytes[1],
                    this.seedBytes[0],
                    this.seedBytes[1],
                    this.seedBytes[2],
                    this.seedBytes[3],

            };
            // The block is sent through apduExchange and decoded, and apduExchange(reqCmd, ...)
            // then combines the plain 60 command with that result. The combined bytes become the
            // request sent below.
            command = apduExchange(reqCmd, decode(apduExchange(command)));
            reqCmd = command;
        }

        byte[] authByte = null;
        // Reads the version in three frames. The first reply and the reply to the first AF frame
        // go through stripResponse, which accepts an AF or 90 lead byte. The reply to the second
        // AF frame must lead with 90 for unwrapResponse. Each part is merged into authByte with
        // apduExchange.
        byte[] respCmd = transceive(reqCmd);

        if (respCmd != null && respCmd.length != 0) {

            authByte = stripResponse(respCmd);

            byte[] frameCont = new byte[]{FRAME_CONT};

            respCmd = transceive(frameCont);
            authByte = apduExchange(authByte, stripResponse(respCmd));

            respCmd = transceive(frameCont);
            authByte = apduExchange(authByte, unwrapResponse(respCmd));

        } else {
            // Only an absent or empty first reply reaches this PICCException.
            Object[] text = new Object[1];
            getSampleText(146 - TextUtils.indexOf("", "", 0, 0),
                    (char) (ViewConfiguration.getTouchSlop() >> 8),
                    28 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), text);
            throw new PICCException(((String) text[0]).intern());
        }
        return authByte;
    }

    /**
     * An AF frame keeps everything after the status byte. A 90 frame also drops 8 trailing bytes.
     * For example, 90 followed by 7 data bytes and 8 trailing bytes yields the 7 data bytes. A 90
     * frame shorter than 9 bytes makes Arrays.copyOfRange throw IllegalArgumentException. Any
     * other lead byte raises a PICCException with its sNativeRespStatus text.
     */
    private static byte[] stripResponse(byte[] respCmd) {

        byte data[];
        if (respCmd[0] == FRAME_CONT) {
            data = Arrays.copyOfRange(respCmd, 1, respCmd.length);
        } else if (respCmd[0] == (byte) 0x90) {
            data = Arrays.copyOfRange(respCmd, 1, respCmd.length - 8);
        } else {
            Object[] text = new Object[1];
            getSampleText(174 - TextUtils.getTrimmedLength(""),
                    (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 23325),
                    11 - TextUtils.getOffsetAfter("", 0), text);
            throw new PICCException(
                    new StringBuilder()
                            .append(((String) text[0]).intern())
                            .append(ISOResponseCodes.sNativeRespStatus.get(respCmd[0]))
                            .toString());
        }
        return data;
    }

    /**
     * Accepts only a 90 frame. While authenticated it drops the status byte and 8 trailing bytes;
     * otherwise only the status byte. A 16-byte frame thus yields 7 bytes when authenticated and
     * 15 when not.
     */
    private byte[] unwrapResponse(byte[] respCmd) {

        byte data[];
        if (respCmd[0] == (byte) 0x90) {
            if (authenticated) {
                data = Arrays.copyOfRange(respCmd, 1, respCmd.length - 8);
            } else {
                data = Arrays.copyOfRange(respCmd, 1, respCmd.length);
            }
        } else {
            long uptimeMillis = SystemClock.uptimeMillis();
            Object[] text = new Object[1];
            getSampleText((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 173,
                    (char) (TextUtils.lastIndexOf("", '0') + 23326),
                    TextUtils.indexOf("", "", 0, 0) + 11, text);
            throw new PICCException(
                    new StringBuilder()
                            .append(((String) text[0]).intern())
                            .append(ISOResponseCodes.sNativeRespStatus.get(respCmd[0]))
                            .toString());
        }
        return data;
    }

    @Override
    final public boolean doAsymmetricOriginalityCheck(byte[] challenge) {


        // An empty or null challenge is rejected before any card traffic.
        if (challenge == null || challenge.length == 0) {
            Object[] text = new Object[1];
            getSampleText(ExpandableListView.getPackedPositionType(0L) + 641,
                    (char) (KeyEvent.keyCodeFromString("") + 33671),
                    24 - View.resolveSizeAndState(0, 0, 0), text);
            throw new UsageException(((String) text[0]).intern());
        }
        // Builds the log tag and the start text from the string table and logs them at debug
        // level.
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        Object[] tag = new Object[1];
        getSampleText((packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 566,
                (char) (View.resolveSize(0, 0) + 22343),
                View.combineMeasuredStates(0, 0) + 11, tag);
        Object[] startText = new Object[1];
        getSampleText(665 - TextUtils.getTrimmedLength(""), (char) (7720 - Color.green(0)),
                (android.os.Process.getThreadPriority(0) + 20 >> 6) + 21, startText);
        customModules.getLogger().log(ILogger.LogLevel.DEBUG,
                ((String) tag[0]).intern(),
                ((String) startText[0]).intern());

        // Any failure in readSignature propagates as an exception. A false result therefore means
        // the signature was read and did not verify.
        byte[] signature = readSignature();
        boolean result = false;
        String message = null;

        // The verifier comes from the crypto module's getECDSASecp224CryptoGram.
        IAsymmetricCryptoGram iAsymmetricCryptoGram = customModules.getCrypto().getECDSASecp224CryptoGram();

        Object[] keyText = new Object[1];
        getSampleText(View.combineMeasuredStates(0, 0) + 686,
                (char) ExpandableListView.getPackedPositionGroup(0L),
                114 - TextUtils.indexOf("", "", 0, 0), keyText);
        // The first argument is a string from the table, passed together with the signature bytes
        // and the caller's challenge.
        boolean verificationResult = iAsymmetricCryptoGram.verifySignature(
                ((String) keyText[0]).intern(), signature, challenge);

        // One of two table texts describes the outcome, and the return value mirrors the
        // verification result.
        if (verificationResult) {
            Object[] text = new Object[1];
            getSampleText(800 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                    (char) (TextUtils.indexOf("", "", 0, 0) + 2890),
                    38 - (ViewConfiguration.getPressedStateDuration() >> 16), text);
            message = ((String) text[0]).intern();
            result = true;
        } else {
            long uptimeMillis = SystemClock.uptimeMillis();
            Object[] text = new Object[1];
            getSampleText(KeyEvent.getDeadChar(0, 0) + 838,
                    (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 49781),
                    (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 24, text);
            message = ((String) text[0]).intern();
            result = false;
        }

        // The outcome is logged at debug level under its own tag, with a prefix text followed by
        // the chosen message.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        Object[] resultTag = new Object[1];
        getSampleText(567 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                (char) (22342 - ExpandableListView.getPackedPositionChild(0L)),
                Gravity.getAbsoluteGravity(0, 0) + 11, resultTag);
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        Object[] resultText = new Object[1];
        getSampleText(862 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                (char) KeyEvent.getDeadChar(0, 0), Color.red(0) + 35, resultText);
        customModules.getLogger().log(ILogger.LogLevel.DEBUG,
                ((String) resultTag[0]).intern(),
                new StringBuilder()
                        .append(((String) resultText[0]).intern())
                        .append(message)
                        .toString());

        return result;

    }

    @Override
    final public byte[] readSignature() {

        // The read command is the two bytes 3C 00.
        byte[] respCmd = transceive(new byte[]{CMD_3C, ZERO_BYTE});

        if (respCmd != null && respCmd.length != 0) {
            // On a 0x90 lead byte the whole reply is logged as hex. Everything after the status
            // byte is returned as the signature.
            if (respCmd[0] == (byte) 0x90) {
                ILogger logger = customModules.getLogger();
                Object[] tag = new Object[1];
                getSampleText(566 - View.combineMeasuredStates(0, 0),
                        (char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 22343),
                        11 - (KeyEvent.getMaxKeyCode() >> 16), tag);
                String tagText = ((String) tag[0]).intern();
                Object[] text = new Object[1];
                getSampleText(897 - View.resolveSize(0, 0),
                        (char) (16103 - KeyEvent.keyCodeFromString("")),
                        16 - TextUtils.getOffsetBefore("", 0), text);
                String report = new StringBuilder()
                        .append(((String) text[0]).intern())
                        .append(CustomModules.getUtility().byteToHexString(respCmd))
                        .toString();
                logger.log(ILogger.LogLevel.DEBUG, tagText, report);
                return Arrays.copyOfRange(respCmd, 1, respCmd.length);
            }
            // A non-empty reply with another lead byte raises a PICCException with its
            // sNativeRespStatus text.
            Object[] text = new Object[1];
            getSampleText(173 - TextUtils.lastIndexOf("", '0', 0),
                    (char) (TextUtils.indexOf("", "", 0) + 23325),
                    (android.os.Process.myPid() >> 22) + 11, text);
            throw new PICCException(
                    new StringBuilder()
                            .append(((String) text[0]).intern())
                            .append(ISOResponseCodes.sNativeRespStatus.get(respCmd[0]))
                            .toString());
        }
        // A null or empty reply raises a PICCException without status text.
        Object[] text = new Object[1];
        getSampleText(146 - KeyEvent.normalizeMetaState(0),
                (char) (ViewConfiguration.getDoubleTapTimeout() >> 16),
                Gravity.getAbsoluteGravity(0, 0) + 28, text);
        throw new PICCException(((String) text[0]).intern());
    }

    @Override
    public byte[] transceive(byte[] data) {
        // Passes data unchanged to PlusCardLayer. All commands in this class that go through
        // transceive take this path.
        return super.transceive(data);
    }

    @Override
    public CardType getType() {
        // Returns the same constant, PlusEV1SL1, even after sector switches.
        return CardType.PlusEV1SL1;
    }

    @Override
    public int getTotalMemory() {
        // Delegates to the parent, and getDeliveryType compares the result with 0x800 and 0x1000.
        return super.getTotalMemory();
    }

    @Override
    public String getDeliveryType() {

        String str;
        Object[] text = new Object[1];
        // Picks one of five table texts: 2048 bytes with an FN UID, 2048 without, 4096 with an FN
        // UID, 4096 without, and any other size.
        int totalMemory = getTotalMemory();
        if (totalMemory == 0x800) {

            // The UID is read only for the two known sizes. Reading it goes through
            // ensureCardPlatform and can throw UsageException when the reader has no protocol
            // details.
            byte[] uid = getUID();
            if (isFNUID(uid)) {
                getSampleText(TextUtils.lastIndexOf("", '0') + 914,
                        (char) (View.combineMeasuredStates(0, 0) + 5440),
                        Color.argb(0, 0, 0, 0) + 8, text);
            } else {
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                getSampleText(921 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                        (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                        8 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), text);
            }
        } else if (totalMemory == 0x1000) {

            byte[] uid = getUID();
            if (isFNUID(uid)) {
                float complexToFloat = TypedValue.complexToFloat(0);
                getSampleText((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 929,
                        (char) ((ViewConfiguration.getPressedStateDuration() >> 16) + 14272),
                        8 - (ViewConfiguration.getTouchSlop() >> 8), text);
            } else {
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                getSampleText(936 - android.os.Process.getGidForName(""),
                        (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) - 1),
                        (ViewConfiguration.getKeyRepeatDelay() >> 16) + 8, text);
            }
        } else {
            // Memory sizes other than 2048 and 4096 share one text and never read the UID.
            getSampleText(View.MeasureSpec.getMode(0) + 945,
                    (char) (45699 - View.resolveSize(0, 0)),
                    9 - ExpandableListView.getPackedPositionType(0L), text);
        }
        str = ((String) text[0]).intern();
        return str;
    }

    @Override
    public IReader getReader() {
        // The reader is fetched from the transceive module on every call, so a reader replaced
        // there is picked up at once.
        return customModules.getTransceive().getReader();
    }


    @Override
    public IPlus.SubType getPlusType() {
        // Always reports the EV1 subtype, the same value whose name the constructor stores in
        // cardName.
        return IPlus.SubType.PLUS_EV1;
    }

    @Override
    public boolean doOriginalityCheck(IKeyData signatureCheckKey) {
        // Runs the parent's authenticateInternal with the flag true, the given key, 0x9004 and no
        // extra data. It returns true whenever that call completes, and failures surface as
        // exceptions rather than false.
        if (signatureCheckKey != null) {
            authenticateInternal(true, signatureCheckKey, 0x9004, new byte[0]);
        } else {
            // A null key cannot be checked and raises UsageException.
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            Object[] text = new Object[1];
            getSampleText(954 - View.MeasureSpec.makeMeasureSpec(0, 0),
                    (char) TextUtils.indexOf("", ""),
                    (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 39, text);
            throw new UsageException(((String) text[0]).intern());
        }
        return true;
    }

    @Override
    public void resetAuth() {
        // The parent's state is reset first, then the local flag, so the next getVersion sends the
        // plain one-byte request. sessionData is left as it is.
        super.resetAuth();
        authenticated = false;
    }

    @Override
    public boolean isFNUID(byte[] uid) {
        // Only 7-byte UIDs can pass. A 4-byte UID always returns false, and a null uid throws.
        if (uid.length != 7) {
            return false;
        }

        // Tests whether the low four bits of the first UID byte are all set. For example 0x1F &
        // 0x0F gives 0x0F and returns true, while 0x04 gives 0x04 and returns false.
        byte iso = (byte) 0xF;
        byte test = (byte) (uid[0] & iso);
        boolean result;
        if (iso == test) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public boolean isRandomUID(byte[] uid) {
        // True only when the first UID byte is exactly 0x08. There is no length check, so an empty
        // array throws.
        return uid[0] == (byte) 8;
    }

    @Override
    public int getMaxTransceiveLength() {
        // ensureCardPlatform throws UsageException first when there is no reader or no protocol
        // details. The value itself comes from the reader's protocol details.
        ensureCardPlatform();
        return getReader().getProtocolDetails().maxTransceiveLength;
    }

    @Override
    public byte[] getATQA() {
        // Same guard as getMaxTransceiveLength before the ATQA is read from the protocol details.
        ensureCardPlatform();
        return getReader().getProtocolDetails().atqa;
    }

    @Override
    public short getSAK() {
        // Same guard before the SAK is read.
        ensureCardPlatform();
        return getReader().getProtocolDetails().sak;
    }

    @Override
    public byte[] getUID() {
        // Same guard before the UID is read. getDeliveryType and getPlusCardDetails reach this
        // through their UID checks.
        ensureCardPlatform();
        return getReader().getProtocolDetails().uid;
    }

    @Override
    public boolean doOriginalityCheck() {
        // The no-key originality check is not offered and always throws NotSupportedException. The
        // overload that takes a key runs the check.
        float scrollFriction = ViewConfiguration.getScrollFriction();
        Object[] text = new Object[1];
        getSampleText((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 992,
                (char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 38917),
                KeyEvent.keyCodeFromString("") + 67, text);
        throw new NotSupportedException(((String) text[0]).intern());
    }

    @Override
    public void authenticateSectorWithKeyA(int sectorNo, byte[] key) {
        // Key A sector authentication is not offered in this class and always throws
        // NotSupportedException.
        Object[] text = new Object[1];
        getSampleText(TextUtils.lastIndexOf("", '0', 0, 0) + 1061,
                (char) (ViewConfiguration.getScrollDefaultDelay() >> 16),
                TextUtils.getTrimmedLength("") + 62, text);
        throw new NotSupportedException(((String) text[0]).intern());
    }

    @Override
    public void authenticateSectorWithKeyB(int sectorNo, byte[] key) {
        // Key B sector authentication always throws NotSupportedException, with its own table
        // text.
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        Object[] text = new Object[1];
        getSampleText((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 1121,
                (char) (324 - KeyEvent.normalizeMetaState(0)),
                TextUtils.indexOf("", "", 0) + 62, text);
        throw new NotSupportedException(((String) text[0]).intern());
    }

    @Override
    public byte[] readBlock(int blockNo) {
        // Block reads always throw NotSupportedException here.
        Object[] text = new Object[1];
        getSampleText(1184 - TextUtils.indexOf("", "", 0, 0),
                (char) (ViewConfiguration.getFadingEdgeLength() >> 16),
                TextUtils.getOffsetBefore("", 0) + 45, text);
        throw new NotSupportedException(((String) text[0]).intern());
    }

    @Override
    public void writeBlock(int blockNo, byte[] data) {
        // Block writes always throw NotSupportedException.
        Object[] text = new Object[1];
        getSampleText(1229 - View.resolveSizeAndState(0, 0, 0), (char) Color.alpha(0),
                46 - (ViewConfiguration.getWindowTouchSlop() >> 8), text);
        throw new NotSupportedException(((String) text[0]).intern());
    }

    @Override
    public void increment(int blockNo, int value) {
        // Value increment always throws NotSupportedException.
        float complexToFloat = TypedValue.complexToFloat(0);
        Object[] text = new Object[1];
        getSampleText(1275 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                (char) (1361 - (ViewConfiguration.getDoubleTapTimeout() >> 16)),
                45 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1), text);
        throw new NotSupportedException(((String) text[0]).intern());
    }

    @Override
    public void decrement(int blockNo, int value) {
        // Value decrement always throws NotSupportedException.
        float length = PointF.length(0.0F, 0.0F);
        Object[] text = new Object[1];
        getSampleText(1320 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1),
                (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 45, text);
        throw new NotSupportedException(((String) text[0]).intern());
    }

    @Override
    public void restore(int blockNo) {
        // Restore always throws NotSupportedException.
        Object[] text = new Object[1];
        getSampleText(1365 - (ViewConfiguration.getTapTimeout() >> 16),
                (char) (16450 - (ViewConfiguration.getScrollBarSize() >> 8)),
                ImageFormat.getBitsPerPixel(0) + 44, text);
        throw new NotSupportedException(((String) text[0]).intern());
    }

    @Override
    public void transfer(int blockNo) {
        // Transfer always throws NotSupportedException.
        Object[] text = new Object[1];
        getSampleText(1408 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                (char) (android.os.Process.myPid() >> 22),
                44 - (android.os.Process.getThreadPriority(0) + 20 >> 6), text);
        throw new NotSupportedException(((String) text[0]).intern());
    }

    @Override
    public int getBlockCount() {
        // The block count is not available and the method always throws NotSupportedException
        // instead of returning a number.
        Object[] text = new Object[1];
        getSampleText(1452 - View.resolveSize(0, 0), (char) (TextUtils.indexOf("", '0') + 1),
                49 - Color.argb(0, 0, 0, 0), text);
        throw new NotSupportedException(((String) text[0]).intern());
    }

    @Override
    public int getBlockCountInSector(int secNo) {
        // The per-sector block count always throws NotSupportedException.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        Object[] text = new Object[1];
        getSampleText(Gravity.getAbsoluteGravity(0, 0) + 1501,
                (char) (9933 - (android.os.Process.myPid() >> 22)),
                (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 56, text);
        throw new NotSupportedException(((String) text[0]).intern());
    }

    @Override
    public int blockToSector(int blockNo) {
        // Block-to-sector mapping always throws NotSupportedException.
        Object[] text = new Object[1];
        getSampleText(AndroidCharacter.getMirror('0') + 1510,
                (char) (TextUtils.getCapsMode("", 0, 0) + 34450),
                (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 49, text);
        throw new NotSupportedException(((String) text[0]).intern());
    }

    @Override
    public int sectorToBlock(int secNo) {
        // Sector-to-block mapping always throws NotSupportedException.
        Object[] text = new Object[1];
        getSampleText(1607 - TextUtils.indexOf("", ""), (char) Color.red(0),
                Color.alpha(0) + 49, text);
        throw new NotSupportedException(((String) text[0]).intern());
    }

    @Override
    public void setAuthConfig(int panicBlockNo, byte[] permissionMask,
                              byte[] keyA, byte[] keyB) {
        // Authentication configuration always throws NotSupportedException, and none of its
        // arguments are read.
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        Object[] text = new Object[1];
        getSampleText(android.os.Process.getGidForName("") + 1657,
                (char) (15859 - TextUtils.indexOf("", '0')),
                49 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1), text);
        throw new NotSupportedException(((String) text[0]).intern());
    }

    @Override
    public void personalizedUid(byte type) {
        // UID personalization always throws NotSupportedException, whatever type byte is given.
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        Object[] text = new Object[1];
        getSampleText((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 1705,
                (char) (View.combineMeasuredStates(0, 0) + 9599),
                (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 51, text);
        throw new NotSupportedException(((String) text[0]).intern());
    }

    @Override
    public int getSectorCount() {
        // The sector count always throws NotSupportedException.
        Object[] text = new Object[1];
        getSampleText(TextUtils.indexOf("", "", 0) + 1756, (char) (android.os.Process.myTid() >> 22),
                View.combineMeasuredStates(0, 0) + 50, text);
        throw new NotSupportedException(((String) text[0]).intern());
    }

    @Override
    public byte[] getManufacturerData() {
        // Manufacturer data always throws NotSupportedException.
        Object[] text = new Object[1];
        getSampleText((android.os.Process.getThreadPriority(0) + 20 >> 6) + 1806,
                (char) (16087 - (android.os.Process.myTid() >> 22)),
                (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 55, text);
        throw new NotSupportedException(((String) text[0]).intern());
    }

    private void ensureCardPlatform() {
        // Both the reader and its protocol details must exist. The getters above rely on this to
        // reach the protocol fields without a null check of their own.
        if ((getReader() == null)
                || (getReader().getProtocolDetails() == null)) {
            Object[] text = new Object[1];
            getSampleText(TextUtils.indexOf("", "") + 1861, (char) KeyEvent.keyCodeFromString(""),
                    View.combineMeasuredStates(0, 0) + 24, text);
            throw new UsageException(((String) text[0]).intern());
        }
    }

    @Override
    public boolean isNXP() {

        // getVersion runs a full multi-frame exchange. A first version byte of 0x04 returns true,
        // the same value getPlusCardDetails stores as vendorID. Exceptions from getVersion
        // propagate instead of producing false.
        boolean result = false;
        byte[] versionData = getVersion();
        if (versionData != null) {
            if (versionData.length > 0) {
                if (versionData[0] == 0x04) {
                    result = true;
                }
            }
        }
        return result;
    }

    @Override
    public byte[] getManufacturerUID() {
        // The manufacturer UID always throws NotSupportedException.
        Object[] text = new Object[1];
        getSampleText(Gravity.getAbsoluteGravity(0, 0) + 1885,
                (char) (18697 - View.resolveSizeAndState(0, 0, 0)),
                54 - Color.red(0), text);
        throw new NotSupportedException(((String) text[0]).intern());
    }

    @Override
    public byte[] readTransactionMac(int accessKeyNo) {
        // Reading the transaction MAC always throws NotSupportedException.
        Object[] text = new Object[1];
        getSampleText(1938 - TextUtils.lastIndexOf("", '0', 0), (char) TextUtils.getTrimmedLength(""),
                TextUtils.indexOf("", "", 0, 0) + 103, text);
        throw new NotSupportedException(((String) text[0]).intern());
    }

    /**
     * Decodes {@code length} characters of the string table starting at
     * {@code offset} with the given key and stores the result in
     * {@code plainText[0]}.
     */
    private static void getSampleText(int offset, char key, int length,
                                      Object[] plainText) {
        // Works in two passes. The first stores one decodeChar value per position, from the table
        // entry at offset plus that position after UltralightAESCommand.toCode, the position,
        // hashKey and key. The second narrows each value to a char. offset + length must not
        // exceed the 2042 table entries. Both loops end only because advanceIndex moves
        // counter.index forward.
        IndexCounter counter = new IndexCounter();
        long[] decoded = new long[length];
        counter.index = 0;
        while (counter.index < length) {
            int position = counter.index;
            decoded[position] = CryptoRequestAESAEADResponse.decodeChar(
                    UltralightAESCommand.toCode(msgTable[offset + position]), position, hashKey, key);
            ECCPrivateKeysMetaData.advanceIndex(counter, counter);
        }
        char[] text = new char[length];
        counter.index = 0;
        // The second pass resets the same counter and converts each stored long through int to
        // char.
        while (counter.index < length) {
            text[counter.index] = (char) (int) decoded[counter.index];
            ECCPrivateKeysMetaData.advanceIndex(counter, counter);
        }
        plainText[0] = new String(text);
    }


    /**
     * Filled once by loadTable with 2042 characters. Every offset and length passed to
     * getSampleText must fall inside it.
     */
    private static char[] msgTable;

    /**
     * Passed to every decodeChar call, together with the per-message key argument.
     */
    private static long hashKey;

    static {
        // Runs at class initialization, before any instance method can build a message.
        loadTable();
    }

    static void loadTable() {
        // The table is read as 2042 chars from a CharBuffer view of the byte array. Any Throwable
        // raised here is rethrown unchanged through rethrow. Inside the static initializer, a
        // failure makes class initialization fail.
        try {
            char[] table = new char[2042];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 2042);
            msgTable = table;
            hashKey = 1836846600293864216L;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets the original Throwable pass without being wrapped. Callers write
        // throw rethrow(...) so the compiler sees a throw, and the declared return value is never
        // produced.
        throw (T) thrown;
    }


}
