/*
 * Formats a DESFire EV1 card as an NFC Forum Type 4 Tag and finds an existing NDEF application on
 * it. formatT4T authenticates at card level and picks an application ID not returned by
 * getApplicationIDs. It then creates the NDEF application, writes a 15-byte capability container
 * into file 1 and an empty NDEF message into file 2, reselects application 0 and sets mIsT4T.
 * getNativeNdefAppInfo instead walks the card's applications, authenticating each with the default
 * key, and stores in the shared infoObj the one whose ISO file IDs include the
 * capability-container ID. Card-command failures in the lookup paths are logged at debug level
 * rather than thrown.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IUtility;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class DESFireEV1 implements IDESFireEV1 {
    private static int handlerCounter;
    private static int exchangeCounter;
    /**
     * Only source of the logger used by every method shown here.
     */
    final CustomModules modulesObj;
    /**
     * Handles the int/byte conversions and byte reversal used for application and file IDs.
     */
    final IUtility mUtility;
    /**
     * Set to true only at the end of a successful formatT4T that created the NDEF application.
     */
    protected boolean mIsT4T = false;
    /**
     * Cache built by getNativeNdefAppInfo; it is rebuilt whenever it is null or not marked valid.
     */
    NativeNdefInfo infoObj = null;

    /**
     * Result of the NDEF lookup: the application ID and the native file number of the
     * capability-container file, with isInfoValid staying false until a match is found.
     */
    public static class NativeNdefInfo {
        public static int refreshCounter;
        public static int cachedUptime;
        int appId;
        int fileid;
        boolean isInfoValid = false;

        NativeNdefInfo() {}

        // Refreshes the cached uptime only once every 9751047 calls.
        public static int refreshUptime() {
            // Post-increment means the first call (count 0) refreshes, as do calls numbered
            // 9751047, 19502094 and so on; every other call returns the stored value.
            int count = refreshCounter;
            refreshCounter = count + 1;
            if (count % 9751047 != 0) {
                return cachedUptime;
            }
            return cachedUptime = (int) SystemClock.uptimeMillis();
        }
    }

    /**
     * Returns the cached object when it is valid; otherwise replaces it with a fresh one and scans
     * the card, so a failed scan is retried on the next call.
     */
    private NativeNdefInfo getNativeNdefAppInfo() {

        if (infoObj == null || !infoObj.isInfoValid) {
            infoObj = new NativeNdefInfo();

            int[] appIdListArrayThreeByte;

            List<Integer> listAppId = new ArrayList<>();

            try {

                int[] appIdListArray = getApplicationIDs();

                //collect the 3 byte application ids
                for (int i = 1; i < appIdListArray.length; i++) {
                    exchangeCounter = (handlerCounter + 17) % 128;
                    if (i % 3 == 0) {
                        // copyOfRange excludes index i, so i = 3 takes entries 0..2 and i = 6
                        // takes entries 3..5; each int is narrowed to its low byte before packing.
                        appIdListArrayThreeByte = Arrays.copyOfRange(appIdListArray,
                                i - 3, i);

                        listAppId
                                .add(mUtility.bytesToInt(new byte[]{
                                        (byte) appIdListArrayThreeByte[0],
                                        (byte) appIdListArrayThreeByte[1],
                                        (byte) appIdListArrayThreeByte[2]}));

                    }
                    handlerCounter = (exchangeCounter + 93) % 128;
                }

                // For each application: select it, authenticate key 0 with the default 24-byte
                // 3DES key, then compare its ISO file IDs with the capability-container ID.
                for (int appId : appIdListArray) {
                    handlerCounter = (exchangeCounter + 81) % 128;

                    selectApplication(appId);
                    IKeyData key = getmECBdesCipher().getKeyInfo(DESFireKeyUtils.KEY_3DES_DEFAULT_24);

                    authenticate(0, AuthType.Native,
                            KeyType.THREEDES, key);

                    // The capability-container ID is byte-reversed before conversion, producing
                    // the int compared with each ISO file ID below.
                    int cardFileId = mUtility.bytesToInt(mUtility.reverseBytes(DESFireConstants.NDEF_FID_CC));
                    int[] appFileIds = getISOFileIDs();
                    byte[] fileIds = getFileIDs();
                    // Relies on getISOFileIDs and getFileIDs listing files in the same order, so
                    // one index gives both the ISO ID and the native file number.
                    for (int idx = 0; idx < appFileIds.length; idx++) {
                        if (cardFileId == appFileIds[idx]) {
                            int check = exchangeCounter + 51;
                            handlerCounter = check % 128;
                            infoObj.appId = appId;
                            infoObj.fileid = fileIds[idx];
                            // break leaves only the file loop; the application loop continues, so
                            // a later application that also matches overwrites appId and fileid.
                            infoObj.isInfoValid = true;
                            break;
                        }
                    }
                    handlerCounter = (exchangeCounter + 1) % 128;
                }
                return infoObj;
            } catch (NxpNfcLibException e) {
                ILogger logger = modulesObj.getLogger();
                Object[] tagHolder = new Object[1];
                // decodeString puts the log tag into tagHolder[0], which is read back and cast to
                // String.
                decodeString(78 - TextUtils.indexOf("", ""),
                        11 - Long.signum(ViewConfiguration.getZoomControlsTimeout()),
                        (char) (36047 - ExpandableListView.getPackedPositionChild(0L)), tagHolder);
                logger.log(ILogger.LogLevel.DEBUG,
                        ((String) tagHolder[0]).intern(),
                        e.getMessage(), e);
            }
        }
        return infoObj;
    }

    /**
     * Method which creates a random appid which will not collide with existing appids.
     */
    protected Integer getUniqueAppIdForNdefAppUse() {

        List<Integer> listAppId = new ArrayList<>();
        Random intRandom = new Random();

        try {

            int[] appIdListArray = getApplicationIDs();

            int[] appIdListArrayThreeByte;

            for (int i = 0; i < appIdListArray.length; i++) {
                handlerCounter = (exchangeCounter + 93) % 128;
                // Each entry of getApplicationIDs is already a whole three-byte application ID.
                listAppId.add(appIdListArray[i]);
                exchangeCounter = (handlerCounter + 1) % 128;
            }
            Integer next;
            do {
                // nextInt(16777215) returns 0..16777214, so the ID always fits the three bytes
                // passed to createApplication; the loop draws again until the value is absent from
                // the list.
                next = intRandom.nextInt(16777215);
            } while (listAppId.contains(next));

            exchangeCounter = (handlerCounter + 23) % 128;
            return next;
        } catch (NxpNfcLibException e) {
            ILogger logger = modulesObj.getLogger();
            float minVolume = AudioTrack.getMinVolume();
            Object[] tagHolder = new Object[1];
            decodeString((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 78,
                    10 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                    (char) (ImageFormat.getBitsPerPixel(0) + 36049), tagHolder);
            logger.log(ILogger.LogLevel.DEBUG,
                    ((String) tagHolder[0]).intern(),
                    e.getMessage(), e);
        }
        // When the ID list cannot be read, the random value is returned without any collision
        // check.
        return intRandom.nextInt(16777215);
    }

    /**
     * This method formats the DESFire tag with an empty NDEF message, & after the format the tag is now T4T.
     * The default 3DES key is used to authenticate at PICC level and the application key is left unchanged.
     *
     * @param sizeNeededForNDEF : size of the NDEF data file; if negative, the free memory of the card is used.
     * @throws InvalidResponseLengthException if formatting fails with an out-of-bounds index
     */
    @Override
    public void formatT4T(int sizeNeededForNDEF) {

        exchangeCounter = (handlerCounter + 101) % 128;

        // Uses the default 24-byte 3DES key for card-level authentication and passes no new
        // application key, so the application keys stay at their defaults.
        IKeyData key = getmECBdesCipher().getKeyInfo(DESFireKeyUtils.KEY_3DES_DEFAULT_24);
        formatT4T(sizeNeededForNDEF, key, null);

        int check = exchangeCounter + 75;
        handlerCounter = check % 128;
    }

    /**
     * This method formats the DESFire tag with an empty NDEF message, & after the format the tag is now T4T.
     * It creates the NDEF application with its capability container file and its NDEF data file.
     * If the tag is already T4T, nothing is changed.
     *
     * @param iKeyData     : DesFire card authentication key
     * @param newAppKey    : If not null, application key will be changed to this key value.
     * @param sizeNeeded : size of the NDEF data file; if negative, the free memory of the card is used.
     * @throws InvalidResponseLengthException if formatting fails with an out-of-bounds index
     */
    //This API is used to format the DESFire tag as NDEF Formatable
    @Override
    public void formatT4T(int sizeNeeded, IKeyData iKeyData, byte[] newAppKey) {

        // Only index errors are caught here; exceptions from the card commands leave the method
        // unchanged.
        try {
            ILogger logger = modulesObj.getLogger();
            Object[] tagHolder = new Object[1];
            decodeString(78 - View.combineMeasuredStates(0, 0),
                    (android.os.Process.myPid() >> 22) + 10,
                    (char) (36048 - View.resolveSizeAndState(0, 0, 0)), tagHolder);
            String logTag = ((String) tagHolder[0]).intern();
            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            Object[] prefixHolder = new Object[1];
            decodeString(9002 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1),
                    38 - TextUtils.getTrimmedLength(""),
                    (char) (33445 - TextUtils.getTrimmedLength("")), prefixHolder);
            // Logs the requested NDEF size after a fixed prefix produced by decodeString.
            logger.log(ILogger.LogLevel.DEBUG, logTag,
                    ((String) prefixHolder[0]).intern() + sizeNeeded);
            // An already formatted tag goes to the else branch, which only logs.
            if (!isT4T()) {
                // Application 0 is the card level, where key 0 must be authenticated with the
                // caller's key before an application can be created.
                selectApplication(0);
                int key_to_authenticate = 0;

                authenticateHelper(key_to_authenticate, AuthType.Native,
                        KeyType.TWO_KEY_THREEDES, iKeyData);

                // The same random value is used as the 3-byte application ID and for the later
                // selection.
                int emptyAppIdMsb = getUniqueAppIdForNdefAppUse();
                EV1ApplicationKeySettings appkeysett;

                // Requires authentication for directory data and file management, enables ISO file
                // identifiers (needed for the NDEF application and file IDs below) and allows two
                // two-key 3DES keys.
                EV1ApplicationKeySettings.Builder builder = new EV1ApplicationKeySettings.Builder();
                builder.setAuthenticationRequiredForDirectoryConfigurationData(true);
                builder.setAuthenticationRequiredForFileManagement(true);
                builder.setIsoFileIdentifierPresent(true);
                builder.setMaxNumberOfApplicationKeys(2);
                builder.setKeyTypeOfApplicationKeys(KeyType.TWO_KEY_THREEDES);
                appkeysett = builder.build();

                createApplication(mUtility.intToBytes(emptyAppIdMsb, 3),
                        appkeysett, mUtility.reverseBytes(DESFireConstants.NDEF_APP_FID),
                        DESFireConstants.NDEF_APP_DFNAME);

                selectApplication(emptyAppIdMsb);

                // A new application starts with default keys, so the default key authenticates
                // here.
                IKeyData key = getmECBdesCipher().getKeyInfo(DESFireKeyUtils.KEY_3DES_DEFAULT_24);
                key_to_authenticate = 0;
                authenticate(key_to_authenticate, AuthType.Native,
                        KeyType.TWO_KEY_THREEDES, key);

                // Changing key 0, which is the key of the current session, ends that
                // authentication, so the code authenticates again with the new key before creating
                // files.
                if (null != newAppKey) {
                    changeKey(key_to_authenticate, KeyType.TWO_KEY_THREEDES,
                            DESFireKeyUtils.KEY_3DES_DEFAULT_16, newAppKey, (byte) 0x00);
                    IKeyData key1 = getmECBdesCipher().getKeyInfo(newAppKey);
                    key_to_authenticate = 0;
                    authenticate(key_to_authenticate, AuthType.Native,
                            KeyType.TWO_KEY_THREEDES, key1);
                    // Differs from the else branch only in the fourth access byte, 0x00 instead of
                    // 14.
                    createFile(1, mUtility.reverseBytes(DESFireConstants.NDEF_FID_CC), new DESFireFile.StdDataFileSettings(CommunicationType.Plain,
                            (byte) 14, (byte) 14, (byte) 14, (byte) 0x00, 15));
                    key_to_authenticate = 0;
                    authenticate(key_to_authenticate, AuthType.Native,
                            KeyType.TWO_KEY_THREEDES, key1);
                } else {
                    createFile(1, mUtility.reverseBytes(DESFireConstants.NDEF_FID_CC), new DESFireFile.StdDataFileSettings(CommunicationType.Plain,
                            (byte) 14, (byte) 14, (byte) 14, (byte) 14, 15));
                }

                // A negative size means the whole free memory; for example, -1 becomes the value
                // of getFreeMemory().
                int lengthTaken = sizeNeeded;
                if (sizeNeeded < 0) {
                    lengthTaken = getFreeMemory();
                } else {
                    handlerCounter = (exchangeCounter + 61) % 128;
                }
                // lengthTaken is stored as two bytes and placed in the capability container as
                // index 1 then index 0.
                byte[] lengthTakenBytes = mUtility
                        .intToBytes(lengthTaken, 2);
                // capability container with the NDEF file control TLV
                byte[] cc_value = new byte[]{0x00, (byte) 0x0F,
                        (byte) 0x20, 0x00, (byte) 0x3B, 0x00, 0x34,
                        0x04, 0x06, DESFireConstants.NDEF_FID_DATA[0], DESFireConstants.NDEF_FID_DATA[1],
                        lengthTakenBytes[1], lengthTakenBytes[0],
                        0x00, 0x00};

                // Writes the 15-byte capability container at offset 0, filling the 15-byte file 1:
                // container length 0x000F, mapping version 0x20, maximum response 0x003B and
                // command 0x0034, then a type 4, length 6 TLV with the NDEF file ID, its maximum
                // size and read and write access 0x00.
                writeDataHelper(1, 0x00, cc_value);

                // File 2 is sized to lengthTaken, matching the maximum size declared in the
                // capability container; as with file 1, only the fourth access byte differs
                // between branches.
                if (null != newAppKey) {
                    createFile(2, mUtility
                                    .reverseBytes(DESFireConstants.NDEF_FID_DATA),
                            new DESFireFile.StdDataFileSettings(CommunicationType.Plain, (byte) 14,
                                    (byte) 14, (byte) 14, (byte) 0x00, lengthTaken));
                } else {
                    createFile(2, mUtility
                                    .reverseBytes(DESFireConstants.NDEF_FID_DATA),
                            new DESFireFile.StdDataFileSettings(CommunicationType.Plain, (byte) 14,
                                    (byte) 14, (byte) 14, (byte) 14, lengthTaken));
                }

                // A 2-byte NDEF length of 3 followed by one empty record: header 0xD0, type length
                // 0, payload length 0.
                byte[] length = new byte[]{0x00, 0x03, (byte) 0xD0, 0x00,
                        0x00};
                writeDataHelper(2, 0, length);
                // Returns to the card level before marking the tag as T4T.
                selectApplication(0);
                mIsT4T = true;

                ILogger doneLogger = modulesObj.getLogger();
                Object[] doneTagHolder = new Object[1];
                decodeString(78 - KeyEvent.normalizeMetaState(0),
                        TextUtils.lastIndexOf("", '0') + 11,
                        (char) (TextUtils.getTrimmedLength("") + 36048), doneTagHolder);
                String doneTag = ((String) doneTagHolder[0]).intern();
                Object[] doneTextHolder = new Object[1];
                decodeString(9071 - View.combineMeasuredStates(0, 0),
                        26 - Long.signum(SystemClock.elapsedRealtimeNanos()),
                        (char) (ViewConfiguration.getPressedStateDuration() >> 16), doneTextHolder);
                doneLogger.log(ILogger.LogLevel.DEBUG, doneTag, ((String) doneTextHolder[0]).intern());
            } else {
                handlerCounter = (exchangeCounter + 51) % 128;

                // Logs that the tag was already T4T; nothing on the card is changed.
                ILogger skipLogger = modulesObj.getLogger();
                Object[] skipTagHolder = new Object[1];
                decodeString(View.MeasureSpec.getMode(0) + 78,
                        KeyEvent.normalizeMetaState(0) + 10,
                        (char) (36048 - Color.argb(0, 0, 0, 0)), skipTagHolder);
                String skipTag = ((String) skipTagHolder[0]).intern();
                Object[] skipTextHolder = new Object[1];
                decodeString(9040 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                        31 - (KeyEvent.getMaxKeyCode() >> 16),
                        (char) (45075 - TextUtils.lastIndexOf("", '0', 0, 0)), skipTextHolder);
                skipLogger.log(ILogger.LogLevel.DEBUG, skipTag, ((String) skipTextHolder[0]).intern());
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // Turns an index error during formatting into InvalidResponseLengthException, whose
            // message comes from decodeString.
            float scrollFriction = ViewConfiguration.getScrollFriction();
            Object[] messageHolder = new Object[1];
            decodeString(1161 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                    18 - ExpandableListView.getPackedPositionChild(0L),
                    (char) (KeyEvent.getMaxKeyCode() >> 16), messageHolder);
            throw new InvalidResponseLengthException(((String) messageHolder[0]).intern());
        }
    }
}
