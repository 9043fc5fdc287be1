/*
 * Adds EV2 behaviour on top of the EV1 DESFire command layer. It covers MAC generation over
 * MISmartApp application data, creation of transaction MAC files, file creation with SAI-adjusted
 * file numbers, and an EV2-specific choice of communication mode per command.
 * generateMISmartAppMAC validates its arguments, assembles one byte buffer and hands it to
 * generateMISmartAppMACHelper. The helper clears the inherited authentication state while
 * getDAMMAC runs and then puts it back. The public createFile overloads map the file number and
 * delegate to EV1, and createFileIntern handles transaction MAC files itself while passing every
 * other file type to EV1. The mIsEv2Authenticated flag switches getCommandCommunicationMode
 * between the EV2 command table and the EV1 rules.
 */
package com.ralvelor.nfclib.desfire;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;
import java.util.Arrays;

public class DESFireEV2 extends DESFireEV1 implements IDESFireEV2
{
    // Counters stepped along the control flow; their parity guards some branches.
    private static int decode;
    /**
     * Starts at 1, and every update sets one counter to the other plus a constant modulo 128, so
     * both stay within 0..127. For example, the first createFile(int, settings) call sets decode
     * to (1 + 5) % 128 = 6.
     */
    private static int getReader = 1;
    /**
     * When true, getCommandCommunicationMode uses the EV2 command table. createFileIntern falls
     * back to plain transfer only when this flag and mIsAuthenticated are both false.
     */
    boolean mIsEv2Authenticated = false;

    /**
     * Passed together with the file number to DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled in
     * both createFile overloads; it starts at 0.
     */
    protected int iSAI = 0;

    /**
     * Validates the inputs and computes the MAC over the assembled MISmartApp data.
     *
     * @param applicationAID 3 byte application identifier
     * @param sessionKey 32 byte value appended last to the MAC input
     * @param selectedIsoFileIdentifier 2 byte ISO file identifier
     * @param selectedIsoFileName optional ISO file name of at most 16 bytes
     * @return the computed MAC
     */
    @Override
    public byte[] generateMISmartAppMAC(byte[] applicationAID, EV2ApplicationKeySettings selectedApplicationSettings,
                                        MISmartApplicationSettings misAppSettings,
                                        byte[] sessionKey, IKeyData key, KeyType applicationKeyType,
                                        byte[] selectedIsoFileIdentifier, byte[] selectedIsoFileName)
    {
        int zero = 2 % 2;
        // The checks run in order and the first one that fails throws UsageException. Its message
        // is built by decodeString into a one-element array and then interned. No card
        // communication happens until all checks pass.
        if (applicationAID == null) {
            long uptimeMillis = SystemClock.uptimeMillis();
            int offset = 2786 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
            char seed = (char) (android.os.Process.myTid() >> 22);
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            int length = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 36;
            Object[] result = new Object[1];
            decodeString(offset, seed, length, result);
            throw new UsageException(((String) result[0]).intern());
        }
        if (applicationAID.length != 3) {
            int offset = 2710 - ExpandableListView.getPackedPositionGroup(0L);
            char seed = (char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 40515);
            int length = ImageFormat.getBitsPerPixel(0) + 39;
            Object[] result = new Object[1];
            decodeString(offset, seed, length, result);
            throw new UsageException(((String) result[0]).intern());
        }
        // sessionKey has no null check of its own, so a null value fails here with
        // NullPointerException when its length is read, rather than with UsageException.
        if (sessionKey.length != 32) {
            int offset = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 2822;
            char seed = (char) (-1 - TextUtils.lastIndexOf("", '0', 0));
            float complexToFloat = TypedValue.complexToFloat(0);
            int length = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 47;
            Object[] result = new Object[1];
            decodeString(offset, seed, length, result);
            throw new UsageException(((String) result[0]).intern());
        }
        // An ISO file identifier is mandatory on this path. The settings must report one as
        // present, and the identifier passed in must then be non-null and exactly 2 bytes.
        if (!selectedApplicationSettings.isIsoFileIdentifierPresent()) {
            int offset = 2481 - (ViewConfiguration.getPressedStateDuration() >> 16);
            char seed = (char) (7322 - Gravity.getAbsoluteGravity(0, 0));
            int length = KeyEvent.normalizeMetaState(0) + 66;
            Object[] result = new Object[1];
            decodeString(offset, seed, length, result);
            throw new UsageException(((String) result[0]).intern());
        }
        if (selectedIsoFileIdentifier == null) {
            float minVolume = AudioTrack.getMinVolume();
            int offset = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 2869;
            char seed = (char) (android.os.Process.myPid() >> 22);
            float scrollFriction = ViewConfiguration.getScrollFriction();
            int length = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 34;
            Object[] result = new Object[1];
            decodeString(offset, seed, length, result);
            throw new UsageException(((String) result[0]).intern());
        }
        if (selectedIsoFileIdentifier.length != 2) {
            int offset = 2903 - android.os.Process.getGidForName("");
            char seed = (char) (TextUtils.lastIndexOf("", '0') + 28691);
            int length = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 45;
            Object[] result = new Object[1];
            decodeString(offset, seed, length, result);
            throw new UsageException(((String) result[0]).intern());
        }
        // A null file name skips the length check, so the name is optional. A 16-byte name is
        // accepted and a 17-byte name throws.
        if (selectedIsoFileName != null) {
            int counter = getReader + 89;
            decode = counter % 128;
            int parity = counter % 2;
            if (selectedIsoFileName.length > 16) {
                float complexToFloat = TypedValue.complexToFloat(0);
                int offset = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 2619;
                char seed = (char) ExpandableListView.getPackedPositionType(0L);
                int length = 53 - TextUtils.getOffsetBefore("", 0);
                Object[] result = new Object[1];
                decodeString(offset, seed, length, result);
                throw new UsageException(((String) result[0]).intern());
            }
        }

        // Builds the MAC input in a fixed order: command byte 0xC9, the 3-byte AID, the DAM slot
        // number, the one-byte slot version, the quota limit, the serialized key settings, the
        // 2-byte ISO file identifier, the optional file name and finally the 32-byte session key.
        // Reordering these pieces changes the MAC.
        byte[] cmacBuf = mUtility.append((byte) 0xC9, applicationAID,
                misAppSettings.getDamSlotNo(),
                new byte[]{misAppSettings.getDamSlotVersion()},
                misAppSettings.getQuotaLimit(),
                selectedApplicationSettings.toByteArray(),
                selectedIsoFileIdentifier,
                selectedIsoFileName,
                sessionKey);

        // The helper restores the IV and authentication fields after computing the MAC, so the
        // result is returned as produced by getDAMMAC.
        byte[] mac = generateMISmartAppMACHelper(cmacBuf, key, applicationKeyType);
        int counter = getReader + 79;
        decode = counter % 128;
        int parity = counter % 2;
        return mac;
    }


    /**
     * Generate a DAM MAC over the given data.
     *
     * @param sessionDataToProcess data to MAC
     * @param key key used for the MAC
     * @param applicationKeyType AES key types select AES mode
     * @return the computed MAC
     */
    protected byte[] generateMISmartAppMACHelper(byte[] sessionDataToProcess,
                                                 IKeyData key,
                                                 KeyType applicationKeyType) {
        int zero = 2 % 2;
        // Takes a snapshot of the session state before it is altered: a separate copy of the IV
        // array, both authentication flags, the current key number and the auth type. Each of
        // these is written back after getDAMMAC returns.
        byte[] backupIv = Arrays.copyOfRange(mIV, 0, mIV.length);
        boolean isAuthenticated = mIsAuthenticated;
        boolean isCmdCmacEne = mIsEv2Authenticated;
        int currentKeyNo = mCurrentKeyNo;
        IDESFireEV1.AuthType authType = mCurrentAuth;
        boolean isAes = false;

        // The authentication state is cleared while the MAC is computed and restored afterwards.
        mIsEv2Authenticated = false;
        mIsAuthenticated = false;
        // With both flags false, this class's getCommandCommunicationMode falls back to the EV1
        // rules for as long as the MAC is being computed.
        setCurrentAuth(IDESFireEV1.AuthType.Native);

        // Logs at DEBUG level. The tag, a prefix and a separator are each produced by
        // decodeString, and the message joins them with the input length and mUtility.dumpBytes of
        // the full input buffer.
        ILogger logger = modulesObj.getLogger();
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        int tagOffset = 70 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
        float minVolume = AudioTrack.getMinVolume();
        char tagSeed = (char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 12719);
        int tagLength = ExpandableListView.getPackedPositionChild(0L) + 11;
        Object[] tag = new Object[1];
        decodeString(tagOffset, tagSeed, tagLength, tag);
        int prefixOffset = (ViewConfiguration.getScrollBarSize() >> 8) + 2949;
        float prefixVolume = AudioTrack.getMinVolume();
        char prefixSeed = (char) (40348 - (prefixVolume > 0.0F ? 1 : prefixVolume == 0.0F ? 0 : -1));
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        int prefixLength = 16 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
        Object[] prefix = new Object[1];
        decodeString(prefixOffset, prefixSeed, prefixLength, prefix);
        int separatorOffset = 2084 - (ViewConfiguration.getLongPressTimeout() >> 16);
        char separatorSeed = (char) KeyEvent.normalizeMetaState(0);
        int separatorLength = TextUtils.indexOf("", "", 0) + 1;
        Object[] separator = new Object[1];
        decodeString(separatorOffset, separatorSeed, separatorLength, separator);
        logger.log(ILogger.LogLevel.DEBUG, ((String) tag[0]).intern(),
                ((String) prefix[0]).intern()
                + sessionDataToProcess.length
                + ((String) separator[0]).intern()
                + mUtility.dumpBytes(sessionDataToProcess));

        // Only AES128 and AES256 set isAes. Every other key type, including a null
        // applicationKeyType, leaves it false.
        if (KeyType.AES128 == applicationKeyType ||
                KeyType.AES256 == applicationKeyType) {
            int counter = getReader + 15;
            decode = counter % 128;
            int parity = counter % 2;
            isAes = true;
        } else {
            int counter = decode + 45;
            getReader = counter % 128;
            int parity = counter % 2;
        }

        // getDAMMAC receives the assembled buffer, the key and the AES flag, and its result is
        // returned unchanged.
        byte[] mischiefMacFull = getDAMMAC(sessionDataToProcess, key, isAes);

        // Puts back every saved value, using a fresh copy of the IV, so commands after this call
        // see the same session state as before it.
        mIV = Arrays.copyOfRange(backupIv, 0, backupIv.length);
        mIsAuthenticated = isAuthenticated;
        mIsEv2Authenticated = isCmdCmacEne;
        mCurrentKeyNo = currentKeyNo;
        setCurrentAuth(authType);
        return mischiefMacFull;
    }



    @Override
    final void createFileIntern(byte[] fileNo, DESFireFile.FileSettings settings) {
        int zero = 2 % 2;
        // Only TransactionMac files take this branch; every other file type goes straight to the
        // EV1 implementation at the end.
        if (settings.type == DESFireFile.FileType.TransactionMac) {
            final EV1ApplicationKeySettings selectedAppSettings = (EV1ApplicationKeySettings) getKeySettings();
            // Transaction MAC files are created only when writeAccess equals 0x0F. Any other value
            // throws UsageException with a decoded message.
            if ((settings.writeAccess == 0x0F))
            {
                byte[] data;
                // The buffer is a copy of fileNo followed by the serialized transaction MAC
                // settings. The first 5 bytes become the command header and the remainder the
                // command data. The buffer must hold at least 5 bytes, or copyOfRange(data, 5,
                // length) throws. For example, a 1-byte fileNo plus 10 settings bytes gives 11
                // bytes, split into a 5-byte header and 6 data bytes.
                data = mUtility.append(Arrays.copyOf(fileNo, fileNo.length), DESFireFile.Ev2TransactionMacFileSettings.toByteArray(settings));

                byte[] FileNoAndSettings = Arrays.copyOfRange(data,5,data.length);
                byte[] MDiscFileToSend = Arrays.copyOfRange(data,0,5);

                // Enciphered is the default. Plain is used only when the application key settings
                // do not require authentication for file configuration data and neither
                // authentication flag is set. So an authenticated session still sends enciphered
                // even when no authentication is required.
                IDESFireEV1.CommunicationType comType = IDESFireEV1.CommunicationType.Enciphered ;
                if (!selectedAppSettings.isAuthenticationRequiredForFileConfigurationData()) {
                    int counter = decode + 73;
                    getReader = counter % 128;
                    int parity = counter % 2;
                    if (!mIsAuthenticated && !mIsEv2Authenticated) {
                        comType = IDESFireEV1.CommunicationType.Plain ;
                    }
                }
                // Command code 0xCE is listed as Enciphered in the EV2 table of
                // getCommandCommunicationMode.
                final DESFireCommand command = new DESFireCommand((byte) 0xCE, MDiscFileToSend, FileNoAndSettings, comType, mCmdSet);
                final DESFireResponse response = new DESFireResponse( IDESFireEV1.CommunicationType.Plain, mCmdSet);
                transceive(command, response);
                response.invalidResponse();

                int counter = decode + 121;
                getReader = counter % 128;
                int parity = counter % 2;
                return;
            }
            else {
                int offset = 2964 - View.MeasureSpec.makeMeasureSpec(0, 0);
                char seed = (char) (-1 - MotionEvent.axisFromString(""));
                int length = AndroidCharacter.getMirror('0') + 15;
                Object[] result = new Object[1];
                decodeString(offset, seed, length, result);
                throw new UsageException(((String) result[0]).intern());
            }
        }
        super.createFileIntern(fileNo,settings);
    }

    @Override
    public final void createFile(final int fileNo, final DESFireFile.FileSettings settings) {
        int zero = 2 % 2;
        int counter = getReader + 5;
        decode = counter % 128;
        int parity = counter % 2;
        try {
            // The application must be selected first. The file number may then be rewritten by
            // updateKeyNumOrFileNumIfSAIEnabled using iSAI before the EV1 createFile runs.
            DESFireUtil.checkIfApplicationSelected(mSelectedApplication);
            super.createFile(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication,
                    iSAI, fileNo) , settings);
        } catch (ArrayIndexOutOfBoundsException e) {
            int offset = 640 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
            char seed = (char) (ViewConfiguration.getTapTimeout() >> 16);
            int length = ImageFormat.getBitsPerPixel(0) + 40;
            Object[] result = new Object[1];
            decodeString(offset, seed, length, result);
            throw new InvalidResponseLengthException(((String) result[0]).intern());
        }
        counter = decode + 79;
        getReader = counter % 128;
        parity = counter % 2;
    }

    @Override
    public final void createFile(final int fileNo, final byte[] fileName,final DESFireFile.FileSettings settings) {
        int zero = 2 % 2;
        int counter = getReader + 95;
        decode = counter % 128;
        int parity = counter % 2;
        try {
            // Same flow as the overload without a name: the application must be selected, the
            // number is mapped through iSAI, and fileName and settings are passed through
            // unchanged.
            DESFireUtil.checkIfApplicationSelected(mSelectedApplication);
            super.createFile(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication,
                    iSAI, fileNo) , fileName, settings);
        } catch (ArrayIndexOutOfBoundsException e) {
            int offset = ImageFormat.getBitsPerPixel(0) + 641;
            float minVolume = AudioTrack.getMinVolume();
            char seed = (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
            int length = Gravity.getAbsoluteGravity(0, 0) + 39;
            Object[] result = new Object[1];
            decodeString(offset, seed, length, result);
            throw new InvalidResponseLengthException(((String) result[0]).intern());
        }
        counter = decode + 37;
        getReader = counter % 128;
        parity = counter % 2;
    }

    @Override
    IDESFireEV1.CommunicationType getCommandCommunicationMode(byte command) {
        int zero = 2 % 2;
        // If not EV2 authenticated (or) if command is not an applicable command
        // then super.getCommandCommunicationMode() [Logic same as on EV1]
        if (!mIsEv2Authenticated) {
            // super.getCommandCommunicationMode() is the function in current class's super class
            return super.getCommandCommunicationMode(command);
        }

        int counter = getReader + 27;
        decode = counter % 128;
        int parity = counter % 2;

        IDESFireEV1.CommunicationType commu ;
        // Masking turns the signed byte into 0..255 so that the hex cases can match. For example,
        // (byte) 0xCE is -50, and -50 & 0xFF is 206, which is 0xCE.
        switch (command & 0xFF) {
            case 0xC0:
            case 0xC1:
            case 0xDA:
            case 0xDF:
            case 0xFC:
            case 0x45:
            case 0x64:
            case 0x6A:
            case 0xF5:
            case 0xCA:
            case 0xCB:
            case 0xCC:
            case 0xCD:
                // In EV2 mode these thirteen command codes are exchanged with a MAC rather than
                // enciphered.
                commu = IDESFireEV1.CommunicationType.MACed;
                break;
            case 0x51:
            case 0xF6:
            case 0xCE:
                // These three codes are enciphered in EV2 mode, including 0xCE, which
                // createFileIntern sends for transaction MAC files.
                commu = IDESFireEV1.CommunicationType.Enciphered;
                counter = decode + 63;
                getReader = counter % 128;
                break;
            // Any code not listed gets the EV1 rules, just as every code does when the session is
            // not EV2 authenticated.
            default: return super.getCommandCommunicationMode(command);
        }
        return commu;
    }

}
