package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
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
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.analytics.AnalyticsTracker;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IUtility;
import com.ralvelor.nfclib.ndef.INdefMessage;
import com.ralvelor.nfclib.ndef.NdefMessageWrapper;
import java.util.Arrays;

/**
 * DESFire EV1 implementation class, implements the operations / cmds defined in
 * {@link com.ralvelor.nfclib.desfire.IDESFireEV1}
 * interface.
 *
 */
@SuppressWarnings("deprecation")
public class DESFireEV1 implements IDESFireEV1 {

    // Seed bytes for decoding class names used in lookups.
    private static final byte[] classNameSeeds = null;
    private static int AndroidApduHandler;
    private static int apduExchange;
    /**
     * Default maximum APDU length. setConfigurationByte raises it to 124.
     */
    int maxAPDULength = 60;
    /**
     * -1 means no application selected yet. readNDEF treats any value other than 0 as needing a
     * new selection.
     */
    int mSelectedApplication = -1;
    final IUtility mUtility;
    final CustomModules modulesObj;
    protected boolean mIsT4T = false;
    /**
     * Must be true before setConfigurationByte is called, or it throws UsageException.
     */
    boolean mIsAuthenticated = false;
    CardType mType = CardType.UnknownCard;

    /**
     * This API updates the DESFire EV1 specific configuration setting of the current
     * selected card (must be authenticated prior to invoking this API).
     *
     * @param configSetting The settings to be configured. The settings should be of type
     *                      <code>{@link EV1PICCConfigurationSettings}</code>.
     * @throws ClassNotFoundException
     */
    @Override
    public void setConfigurationByte(EV1PICCConfigurationSettings configSetting)
    throws ClassNotFoundException {
        try {
            ILogger logger = modulesObj.getLogger();
            Object[] tagOut = new Object[1];
            decodeString(TextUtils.indexOf("", '0', 0) + 79,
                    (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 10,
                    (char) (TextUtils.getOffsetBefore("", 0) + 36048), tagOut);
            String tag = ((String) tagOut[0]).intern();
            Object[] messageOut = new Object[1];
            decodeString(9597 - Long.signum(SystemClock.elapsedRealtime()),
                    33 - View.combineMeasuredStates(0, 0),
                    (char) (View.MeasureSpec.getSize(0) + 9642), messageOut);
            logger.log(ILogger.LogLevel.DEBUG,
                    tag,
                    new StringBuilder()
                            .append(((String) messageOut[0]).intern())
                            .append(CustomModules.getUtility()
                            .dumpBytes(configSetting.toByteArray()))
                            .toString());

            // The authentication flag is checked before any command is built, so an
            // unauthenticated call fails without card traffic.
            if(!mIsAuthenticated) {
                Object[] errorOut = new Object[1];
                decodeString(Long.signum(SystemClock.elapsedRealtime()) + 9628,
                        TextUtils.getOffsetAfter("", 0) + 48,
                        (char) View.MeasureSpec.makeMeasureSpec(0, 0), errorOut);
                throw new UsageException(((String) errorOut[0]).intern());
            }


            // The first byte is the option byte and goes in plain; the rest is enciphered. An
            // empty array throws ArrayIndexOutOfBoundsException at index 0, which is reported as
            // InvalidResponseLengthException.
            byte[] cmdData = configSetting.toByteArray();

            cmdData = addDelegatedApplicationMacForDesFireEV2(configSetting, cmdData);

            DESFireCommand cmd;
            // Only option byte 0x02 sets padding method 2; other options keep the command's
            // default padding.
            if (cmdData[0] == (byte) 0x02) {
                byte[] plainData = {cmdData[0]};
                byte[] encipherData = Arrays
                        .copyOfRange(cmdData, 1, cmdData.length);
                cmd = new DESFireCommand((byte) 0x5C,
                        plainData, encipherData, IDESFireEV1.CommunicationType.Enciphered, getCommandSet());
                cmd.paddingMethod = ICryptoGram.PaddingMethod.METHOD2;
            } else {

                byte[] plainData = {cmdData[0]};
                byte[] encipherData = Arrays
                        .copyOfRange(cmdData, 1, cmdData.length);
                cmd = new DESFireCommand((byte) 0x5C,
                        plainData, encipherData, IDESFireEV1.CommunicationType.Enciphered, getCommandSet());
                int counter = AndroidApduHandler + 95;
                apduExchange = counter % 128;
            }

            // The reply is expected MACed even though the request is enciphered.
            DESFireResponse response = new DESFireResponse(
                    IDESFireEV1.CommunicationType.MACed, getCommandSet());
            transceive(cmd, response);
            response.invalidResponse();

            /**
             * if the settings are of the looked-up settings class and the second
             * byte of the user defined ATS is 0x77, the maximum APDU length
             * becomes 124.
             */
            byte classNameSeed = classNameSeeds[39];
            Object[] classNameOut = new Object[1];
            decodeClassName(classNameSeed, classNameSeed, (short) classNameSeed, classNameOut);
            // userDefinedATS is null-checked before index 1 is read. An ATS shorter than 2 bytes
            // throws after the card has already accepted the command.
            if (Class.forName((String) classNameOut[0]).isInstance(configSetting)
                    && configSetting.userDefinedATS != null) {
                int counter = AndroidApduHandler + 43;
                apduExchange = counter % 128;
                if (configSetting.userDefinedATS[1] == (byte) 0x77) {
                    counter = apduExchange + 91;
                    AndroidApduHandler = counter % 128;
                    // The APDU limit is only ever raised here, never lowered in this class.
                    maxAPDULength = 124;
                }
            }

            logger = modulesObj.getLogger();
            float maxVolume = AudioTrack.getMaxVolume();
            Object[] successTagOut = new Object[1];
            decodeString(78 - View.getDefaultSize(0, 0),
                    (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 9,
                    (char) ((ViewConfiguration.getPressedStateDuration() >> 16) + 36048), successTagOut);
            String successTag = ((String) successTagOut[0]).intern();
            float length = PointF.length(0.0F, 0.0F);
            Object[] successOut = new Object[1];
            decodeString(9677 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                    37 - Long.signum(SystemClock.uptimeMillis()),
                    (char) (10260 - TextUtils.getTrimmedLength("")), successOut);
            logger.log(
                    ILogger.LogLevel.DEBUG,
                    successTag,
                    ((String) successOut[0]).intern());
        } catch (ArrayIndexOutOfBoundsException e) {
            Object[] errorOut = new Object[1];
            decodeString(1160 - KeyEvent.normalizeMetaState(0),
                    TextUtils.indexOf("", '0') + 20,
                    (char) (-1 - TextUtils.lastIndexOf("", '0', 0)), errorOut);
            throw new InvalidResponseLengthException(((String) errorOut[0]).intern());
        }
    }


    /**
     * Adds delegated application data for DESFire EV2; here the command data
     * is returned unchanged.
     */
    byte[] addDelegatedApplicationMacForDesFireEV2(
            EV1PICCConfigurationSettings config, byte[] cmdData) {
        int counter = AndroidApduHandler + 83;
        apduExchange = counter % 128;
        if (counter % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        // The same array is returned unchanged for EV1 settings.
        return cmdData;

    }


    /**
     * Reads the NDEF message of the tag, through ISO file selection or through
     * the native NDEF application, depending on the command set in use.
     *
     * @return A reference to the {@link INdefMessage}, or null if no data was read.
     */
    @Override
    public INdefMessage readNDEF() {
        int counter = apduExchange + 31;
        AndroidApduHandler = counter % 128;
        try {
            if (counter % 2 == 0) {
                ((Object) null).hashCode();
                throw null;
            }
            // An analytics event is sent per card type before any card access. Other card types
            // send none.
            if (mType == CardType.DESFireEV1) {
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                float maxVolume = AudioTrack.getMaxVolume();
                Object[] eventOut = new Object[1];
                decodeString((ViewConfiguration.getDoubleTapTimeout() >> 16) + 9713,
                        66 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                        (char) (ExpandableListView.getPackedPositionGroup(0L) + 500), eventOut);
                tracker.sendEvent(((String) eventOut[0]).intern());
                counter = apduExchange + 117;
                AndroidApduHandler = counter % 128;
            } else if (mType == CardType.DESFireEV2) {
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                Object[] eventOut = new Object[1];
                decodeString(9778 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                        65 - TextUtils.getTrimmedLength(""),
                        (char) TextUtils.indexOf("", "", 0, 0), eventOut);
                tracker.sendEvent(((String) eventOut[0]).intern());
                counter = AndroidApduHandler + 55;
                apduExchange = counter % 128;
            }

            NdefMessageWrapper message = null;

            // isT4T() is called only when the flag is not already set. If it is still false
            // afterwards, the read fails with UsageException before any file is selected.
            if (!mIsT4T) {
                isT4T();
                if (!mIsT4T) {
                    Object[] errorOut = new Object[1];
                    decodeString(ImageFormat.getBitsPerPixel(0) + 9360,
                            ImageFormat.getBitsPerPixel(0) + 25,
                            (char) (1 - Long.signum(ViewConfiguration.getZoomControlsTimeout())), errorOut);
                    throw new UsageException(((String) errorOut[0]).intern());
                }
            }

            if (getCommandSet() == IDESFireEV1.CommandSet.ISO) {
                // Any selection other than 0, including the initial -1, causes the master file to
                // be selected before the NDEF application.
                if (mSelectedApplication != 0) {
                    counter = AndroidApduHandler + 107;
                    apduExchange = counter % 128;
                    isoSelectMasterFile();
                    if (counter % 2 != 0) {
                        throw new ArithmeticException("/ by zero");
                    }
                }

                // Activate the NDEF application and read its CC file to know the
                // actual NDEF file Id
                isoSelectFile(DESFireConstants.NDEF_APP_DFNAME, (byte) 0x04);
                isoSelectFileEFunderDF(mUtility.reverseBytes(DESFireConstants.NDEF_FID_CC));
                // In an NFC Forum Type 4 capability container, bytes 9-10 hold the NDEF file ID,
                // inside the NDEF File Control TLV.
                byte[] ccFileID = isoReadBinary(9, 2);
                if (ccFileID == null) {
                    Object[] errorOut = new Object[1];
                    decodeString((ViewConfiguration.getTouchSlop() >> 8) + 9163,
                            36 - (KeyEvent.getMaxKeyCode() >> 16),
                            (char) (30098 - Color.red(0)), errorOut);
                    throw new UsageException(((String) errorOut[0]).intern());
                }
                ILogger logger = modulesObj.getLogger();
                Object[] tagOut = new Object[1];
                decodeString(TextUtils.lastIndexOf("", '0', 0) + 79,
                        9 - TextUtils.lastIndexOf("", '0', 0),
                        (char) (TextUtils.indexOf("", "", 0, 0) + 36048), tagOut);
                String tag = ((String) tagOut[0]).intern();
                Object[] infoOut = new Object[1];
                decodeString(9139 - TextUtils.lastIndexOf("", '0'),
                        ImageFormat.getBitsPerPixel(0) + 24,
                        (char) (10234 - KeyEvent.normalizeMetaState(0)), infoOut);
                logger.log(ILogger.LogLevel.DEBUG, tag,
                        ((String) infoOut[0]).intern() + mUtility.byteToHexString(ccFileID));

                isoSelectFileEFunderDF(mUtility.reverseBytes(ccFileID));
                // The first 2 bytes of the NDEF file are the message length, stored most
                // significant byte first. They are reversed before bytesToInt, as the file IDs
                // are.
                byte[] fileLength = isoReadBinary(0, 2);
                if (fileLength != null) {
                    int mLen = mUtility.bytesToInt(mUtility.reverseBytes(fileLength));
                    // A zero length means an empty NDEF file. It is rejected here instead of
                    // returning null.
                    if (mLen <= 0) {
                        Object[] errorOut = new Object[1];
                        decodeString(Long.signum(android.os.Process.getElapsedCpuTime()) + 9842,
                                ExpandableListView.getPackedPositionChild(0L) + 35,
                                (char) (AndroidCharacter.getMirror('0') - 48), errorOut);
                        throw new UsageException(((String) errorOut[0]).intern());
                    }
                    // The buffer holds only the message, not the 2-byte length prefix.
                    byte[] allNDEFData = new byte[mUtility.bytesToInt(mUtility.reverseBytes(fileLength))];

                    int i = 0;
                    // The payload is read in 256-byte chunks starting after the 2-byte length
                    // prefix; a read length of 0 asks for 256 bytes, as in ISO 7816 where Le=0
                    // means 256. For example, a length of 600 reads offsets 2 and 258 into
                    // positions 0 and 256, leaving 88.
                    while (mLen > 256) {
                        mLen = mLen - 256;
                        byte[] usrData = isoReadBinary(2 + (i * 256), 0);
                        if (usrData != null) {
                            // A chunk shorter than 256 bytes makes arraycopy throw
                            // ArrayIndexOutOfBoundsException, which is reported as
                            // InvalidResponseLengthException.
                            System.arraycopy(usrData, 0, allNDEFData, i * 256, 256);

                            i++;
                        }
                    }
                    // The last read still asks for 256 bytes but copies only the remaining mLen
                    // bytes. With a length of 600, it reads offset 514 and copies 88 bytes to
                    // position 512. A length of exactly 256 skips the loop and uses this read
                    // alone.
                    byte[] usrData = isoReadBinary(2 + 256 * i, 0);
                    if (usrData != null) {
                        System.arraycopy(usrData, 0, allNDEFData, i * 256, mLen);
                        message = new NdefMessageWrapper(allNDEFData);
                    }
                }
            } else {
                // Application 0 is selected first so the native NDEF application info can be
                // looked up at card level.
                if (mSelectedApplication != 0) {
                    selectApplication(0);
                }

                NativeNdefInfo nativeNdefInfo = getNativeNdefAppInfo();
                selectApplication(nativeNdefInfo.appId);
                IKeyData key3DES = getmECBdesCipher().getKeyInfo(DESFireKeyUtils.KEY_3DES_DEFAULT_24);

                // The native NDEF application is read after authenticating key 0 with the default
                // 24-byte 3DES key.
                authenticate(0, IDESFireEV1.AuthType.Native, KeyType.THREEDES, key3DES);

                // Read NDEF File Length
                byte[] fileLength = readData(2, 0, 2);
                // The native path reads file 2 the same way, length at offset 0 and data from
                // offset 2, but it has no zero-length check.
                byte[] allNDEFData = readData(2, 2, mUtility.bytesToInt(mUtility.reverseBytes(fileLength)));

                if (allNDEFData != null) {
                    message = new NdefMessageWrapper(allNDEFData);
                    counter = apduExchange + 55;
                    AndroidApduHandler = counter % 128;
                }
            }

            // Returns null when no data could be read. The hex dump is logged only for a non-null
            // message.
            if (message != null) {
                ILogger logger = modulesObj.getLogger();
                Object[] tagOut = new Object[1];
                decodeString(78 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                        (ViewConfiguration.getKeyRepeatDelay() >> 16) + 10,
                        (char) (36049 - Long.compare(SystemClock.currentThreadTimeMillis(), -1L)), tagOut);
                String tag = ((String) tagOut[0]).intern();
                Object[] infoOut = new Object[1];
                decodeString(9876 - TextUtils.indexOf("", '0', 0, 0),
                        24 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                        (char) (61935 - Color.argb(0, 0, 0, 0)), infoOut);
                logger.log(ILogger.LogLevel.DEBUG, tag,
                        ((String) infoOut[0]).intern() + mUtility.byteToHexString(message.toByteArray()));
            } else {
                ILogger logger = modulesObj.getLogger();
                double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                Object[] tagOut = new Object[1];
                decodeString((degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 78,
                        10 - (android.os.Process.myTid() >> 22),
                        (char) (36047 - (byte) KeyEvent.getModifierMetaStateMask()), tagOut);
                String tag = ((String) tagOut[0]).intern();
                Object[] infoOut = new Object[1];
                decodeString(TextUtils.getOffsetAfter("", 0) + 9901,
                        28 - ImageFormat.getBitsPerPixel(0),
                        (char) (56787 - ExpandableListView.getPackedPositionGroup(0L)), infoOut);
                logger.log(ILogger.LogLevel.DEBUG, tag, ((String) infoOut[0]).intern());
            }

            return message;
        } catch (ArrayIndexOutOfBoundsException e) {
            float complexToFloat = TypedValue.complexToFloat(0);
            Object[] errorOut = new Object[1];
            decodeString(1160 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                    ImageFormat.getBitsPerPixel(0) + 20,
                    (char) Color.argb(0, 0, 0, 0), errorOut);
            throw new InvalidResponseLengthException(((String) errorOut[0]).intern());
        }
    }




}
