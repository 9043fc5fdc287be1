/*
 * Sends DESFire EV1 commands through the transceive module from modulesObj and turns the replies
 * into results and instance state. Selecting by a 3-byte AID resets the IV and auth type, sends
 * the select and checks the reply. It then records the selected application, whether it is the
 * PICC level (AID 0) and the ISO file type, and clears the authenticated flag. getDFName needs
 * application 0 selected, and format needs the authenticated flag, which a select clears. Reply
 * data too short for its fixed fields is reported as InvalidResponseLengthException, and exception
 * and DEBUG log texts are produced by decodeString.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IUtility;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * <p>
 * This class handles the DESFireEV1 commands and returns their responses.
 * </p>
 */

public class DESFireEV1 implements IDESFireEV1
{
    /**
     * Static counters shared by every instance. Each method sets one of them from the other plus a
     * constant, reduced modulo 128, and in some methods the parity of that sum picks a branch.
     */
    private static int apduExchange;
    /**
     * Starts at 1 while apduExchange starts at 0, so a first getDFName call computes 1 + 69 = 70,
     * which is even and takes the branch that talks to the card.
     */
    private static int AndroidApduHandler = 1;

    /**
     * Frame size limit passed to getFrameDESFireEV1 when getDFName builds its first command frame.
     */
    int maxAPDULength = 60;

    /**
     * ISO file level of the current selection: MF at start and after selecting AID 0, DF after
     * selecting any nonzero AID.
     */
    DESFireConstants.SELECTED_ISO_FILE_TYPE mSelectedIsoFileType = DESFireConstants.SELECTED_ISO_FILE_TYPE.MF;

    /**
     * AID of the selected application. It is -1 until selectApplication(int) succeeds, so
     * getDFName, which demands 0, fails before any select; format sets it back to 0.
     */
    int mSelectedApplication = -1;
    /**
     * Set true only when AID 0 is selected; a nonzero selection sets it false.
     */
    boolean isPICCMasterApplicationSelected = false;
    /**
     * Null until a select; both selectApplication overloads replace it with 8 zero bytes before
     * the card is contacted.
     */
    byte[] mIV = null;

    /**
     * Cleared by each successful selectApplication(int); format throws UsageException while it is
     * false.
     */
    boolean mIsAuthenticated = false;

    /**
     * Supplies the transceive channel and the logger used by the commands here.
     */
    final CustomModules modulesObj;
    /**
     * Converts between byte arrays and ints, for AIDs and for the numeric fields in getDFName
     * replies.
     */
    final IUtility mUtility;

    /**
     * Reads every directory file entry from the card at the PICC level, one entry per frame, and
     * returns them in reply order after logging each one at DEBUG level.
     */
    @Override
    public ArrayList<DirectoryFileNameInfo> getDFName() {
        int unused = 2 % 2;
        int state = AndroidApduHandler + 69;
        apduExchange = state % 128;
        failed: {
            ArrayIndexOutOfBoundsException error;
            if (state % 2 == 0) {
                ArrayList<DirectoryFileNameInfo> dfNames;
                DESFireResponse resp;
                int length;
                try {
                    // Only the PICC level (application 0) is accepted. The initial -1, or any
                    // application AID, raises UsageException before anything is sent.
                    if (mSelectedApplication != 0) {
                        int offset = 2673 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                        int count = 52 - TextUtils.indexOf("", '0', 0, 0);
                        char key = (char) (55315 - (ViewConfiguration.getScrollBarFadeDuration() >> 16));
                        Object[] result = new Object[1];
                        decodeString(offset, count, key, result);
                        String message = ((String) result[0]).intern();
                        throw new UsageException(message);
                    }
                    dfNames = new ArrayList<>();
                    IDESFireEV1.CommunicationType commandType = IDESFireEV1.CommunicationType.Plain;
                    IDESFireEV1.CommandSet commandSet = getCommandSet();
                    // Command byte 109 (0x6D), sent in plain mode with no parameter bytes.
                    DESFireCommand command = new DESFireCommand((byte) 109, commandType, commandSet);
                    IDESFireEV1.CommunicationType responseType = IDESFireEV1.CommunicationType.Plain;
                    IDESFireEV1.CommandSet responseCommandSet = getCommandSet();
                    resp = new DESFireResponse(responseType, responseCommandSet);
                    // The first frame is built with maxAPDULength, and its reply becomes the
                    // response's first frame.
                    resp.addFrame(modulesObj.getTransceive().apduExchange(command.getFrameDESFireEV1(maxAPDULength)));
                    resp.invalidResponse();
                    // An entry is 3 bytes, then 2 bytes, then the name to the end of the data. A
                    // 12-byte reply gives bytes 0-2, bytes 3-4 and a 7-byte name at 5-11. A 2-byte
                    // reply fails when copying from index 3, which throws
                    // ArrayIndexOutOfBoundsException and ends as InvalidResponseLengthException.
                    int fileID = this.mUtility.bytesToInt(Arrays.copyOfRange(resp.getData(), 0, 3));
                    int fileLength = this.mUtility.bytesToInt(Arrays.copyOfRange(resp.getData(), 3, 5));
                    byte[] dfName = Arrays.copyOfRange(resp.getData(), 5, resp.getData().length);
                    dfNames.add(new DirectoryFileNameInfo(fileID, fileLength, dfName));
                    // Marks where the next frame's data will begin, since the loop counts its
                    // offsets from here.
                    length = resp.getData().length;
                } catch (ArrayIndexOutOfBoundsException ex) {
                    error = ex;
                    break failed;
                }
                int next = apduExchange + 113;
                AndroidApduHandler = next % 128;
                int parity = next % 2;
                StringBuilder sb;
                int index;
                try {
                    // each additional frame holds one more directory file entry
                    while (resp.hasAdditionalFrame()) {
                        resp.addFrame(modulesObj.getTransceive().apduExchange(resp.additionalFrame()));
                        IUtility mUtility = this.mUtility;
                        byte[] data = resp.getData();
                        // Offsets count from the previous data length, which relies on getData
                        // returning the data of all frames joined. With 12 bytes already held and
                        // a 9-byte frame added, the entry reads bytes 12-14, bytes 15-16 and a
                        // 4-byte name at 17-20.
                        int fileLengthStart = length + 3;
                        int fileID = mUtility.bytesToInt(Arrays.copyOfRange(data, length, fileLengthStart));
                        IUtility utility = this.mUtility;
                        byte[] frameData = resp.getData();
                        // length now points past the 2-byte field, where the name starts.
                        length += 5;
                        int fileLength = utility.bytesToInt(Arrays.copyOfRange(frameData, fileLengthStart, length));
                        byte[] dfName = Arrays.copyOfRange(resp.getData(), length, resp.getData().length);
                        dfNames.add(new DirectoryFileNameInfo(fileID, fileLength, dfName));
                        // Advanced to the new total so the next frame's entry is read after this
                        // one.
                        length = resp.getData().length;
                    }
                    // invalidResponse runs again once no further frame is pending, after the run
                    // on the first frame.
                    resp.invalidResponse();
                    sb = new StringBuilder();
                    index = 0;
                } catch (ArrayIndexOutOfBoundsException ex) {
                    error = ex;
                    break failed;
                }
                // Builds one debug line per entry, then logs them all under one header and returns
                // the list. The list is returned only from inside this loop.
                while (true) {
                    try {
                        // Reaching the end of the list is the only exit from the loop: one DEBUG
                        // log call, then the return.
                        if (index >= dfNames.size()) {
                            ILogger logger = modulesObj.getLogger();
                            ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
                            int tagOffset = 78 - View.MeasureSpec.makeMeasureSpec(0, 0);
                            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                            int tagCount = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 9;
                            char tagKey = (char) (36048 - Gravity.getAbsoluteGravity(0, 0));
                            Object[] tagResult = new Object[1];
                            decodeString(tagOffset, tagCount, tagKey, tagResult);
                            String tag = ((String) tagResult[0]).intern();
                            StringBuilder messageBuilder = new StringBuilder();
                            int textOffset = Color.alpha(0) + 2745;
                            int textCount = 17 - TextUtils.indexOf("", '0', 0);
                            char textKey = (char) (TextUtils.indexOf("", '0') + 64617);
                            Object[] textResult = new Object[1];
                            decodeString(textOffset, textCount, textKey, textResult);
                            logger.log(level, tag,
                                    messageBuilder.append(((String) textResult[0]).intern()).append((Object) sb).toString());
                            return dfNames;
                        }
                        DirectoryFileNameInfo directoryFileNameInfo = dfNames.get(index);
                        int entryOffset = 2774 - AndroidCharacter.getMirror('0');
                        float maxVolume = AudioTrack.getMaxVolume();
                        int entryCount = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 3;
                        char entryKey = (char) (62028 - TextUtils.indexOf("", "", 0, 0));
                        Object[] entryResult = new Object[1];
                        decodeString(entryOffset, entryCount, entryKey, entryResult);
                        // Each line appends a label and the index before the AID, the FID and the
                        // DF name, then a line ending. All labels are produced by decodeString.
                        StringBuilder afterEntry = sb.append(((String) entryResult[0]).intern()).append(index);
                        int aidOffset = Color.green(0) + 2730;
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        int aidCount = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 2;
                        char aidKey = (char) (TextUtils.indexOf("", '0') + 1);
                        Object[] aidResult = new Object[1];
                        decodeString(aidOffset, aidCount, aidKey, aidResult);
                        StringBuilder afterAid = afterEntry.append(((String) aidResult[0]).intern()).append(directoryFileNameInfo.getAID());
                        int fidIndexOffset = 2732 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                        int fidIndexCount = 3 - (KeyEvent.getMaxKeyCode() >> 16);
                        char fidIndexKey = (char) ExpandableListView.getPackedPositionType(0L);
                        Object[] fidIndexResult = new Object[1];
                        decodeString(fidIndexOffset, fidIndexCount, fidIndexKey, fidIndexResult);
                        StringBuilder afterFidIndex = afterAid.append(((String) fidIndexResult[0]).intern()).append(index);
                        float complexToFloat = TypedValue.complexToFloat(0);
                        int fidOffset = 2730 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                        int fidCount = 2 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                        char fidKey = (char) TextUtils.indexOf("", "", 0, 0);
                        Object[] fidResult = new Object[1];
                        decodeString(fidOffset, fidCount, fidKey, fidResult);
                        StringBuilder afterFid = afterFidIndex.append(((String) fidResult[0]).intern()).append(directoryFileNameInfo.getFID());
                        int nameIndexOffset = View.getDefaultSize(0, 0) + 2735;
                        int nameIndexCount = 6 - KeyEvent.keyCodeFromString("");
                        char nameIndexKey = (char) View.MeasureSpec.getMode(0);
                        Object[] nameIndexResult = new Object[1];
                        decodeString(nameIndexOffset, nameIndexCount, nameIndexKey, nameIndexResult);
                        StringBuilder afterNameIndex = afterFid.append(((String) nameIndexResult[0]).intern()).append(index);
                        int nameOffset = ImageFormat.getBitsPerPixel(0) + 2731;
                        int nameCount = (android.os.Process.myTid() >> 22) + 2;
                        char nameKey = (char) (-1 - ImageFormat.getBitsPerPixel(0));
                        Object[] nameResult = new Object[1];
                        decodeString(nameOffset, nameCount, nameKey, nameResult);
                        afterNameIndex.append(((String) nameResult[0]).intern()).append(directoryFileNameInfo.getDFNameAsString());
                        int lineEndOffset = ExpandableListView.getPackedPositionChild(0L) + 2742;
                        int lineEndCount = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 4;
                        char lineEndKey = (char) (64713 - (ViewConfiguration.getJumpTapTimeout() >> 16));
                        Object[] lineEndResult = new Object[1];
                        decodeString(lineEndOffset, lineEndCount, lineEndKey, lineEndResult);
                        sb.append(((String) lineEndResult[0]).intern());
                    } catch (ArrayIndexOutOfBoundsException ex) {
                        error = ex;
                        break;
                    }
                    index++;
                    int step = apduExchange + 83;
                    AndroidApduHandler = step % 128;
                    int stepParity = step % 2;
                }
            } else {
                try {
                    try {
                        throw null;
                    } catch (ArrayIndexOutOfBoundsException ex) {
                        error = ex;
                    }
                } catch (Throwable ex) {
                    throw ex;
                }
            }
        }
        // Every ArrayIndexOutOfBoundsException caught in parsing or logging lands here and is
        // raised again as InvalidResponseLengthException with a message from decodeString.
        int offset = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 1160;
        int count = 19 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
        char key = (char) View.MeasureSpec.getMode(0);
        Object[] result = new Object[1];
        decodeString(offset, count, key, result);
        String message = ((String) result[0]).intern();
        throw new InvalidResponseLengthException(message);
    }

    /**
     * Accepts the AID as exactly 3 bytes, converts it with bytesToInt and delegates to
     * selectApplication(int), which does the exchange and the state changes.
     */
    @Override
    public void selectApplication(byte[] aid) {
        int unused = 2 % 2;
        int state = AndroidApduHandler + 83;
        apduExchange = state % 128;
        int parity = state % 2;
        try {
            // A null array fails here with NullPointerException. Any length other than 3 gives
            // UsageException before anything is reset.
            if (aid.length != 3) {
                int offset = TextUtils.lastIndexOf("", '0', 0) + 2764;
                int count = 43 - TextUtils.indexOf("", '0', 0);
                char key = (char) (TextUtils.lastIndexOf("", '0') + 52084);
                Object[] result = new Object[1];
                decodeString(offset, count, key, result);
                String message = ((String) result[0]).intern();
                throw new UsageException(message);
            }
            // The IV and auth type are reset here before delegating, and the int overload resets
            // them again.
            mIV = new byte[8];
            setCurrentAuth(IDESFireEV1.AuthType.Native);
            selectApplication(mUtility.bytesToInt(aid));
        } catch (ArrayIndexOutOfBoundsException ex) {
            // An ArrayIndexOutOfBoundsException from the conversion or the delegated call becomes
            // InvalidResponseLengthException.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            int offset = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 1159;
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            int count = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 18;
            char key = (char) Color.red(0);
            Object[] result = new Object[1];
            decodeString(offset, count, key, result);
            String message = ((String) result[0]).intern();
            throw new InvalidResponseLengthException(message);
        }
        int next = apduExchange + 49;
        AndroidApduHandler = next % 128;
        int nextParity = next % 2;
    }

    /**
     * Selects the application with the given AID by sending command byte 90 (0x5A) with the AID as
     * 3 bytes. The selection state is updated only after the reply check.
     */
    @Override
    public void selectApplication(int aid) {
        int unused = 2 % 2;
        int state = apduExchange + 3;
        AndroidApduHandler = state % 128;
        failed: {
            ArrayIndexOutOfBoundsException error;
            outOfRange: {
                if (state % 2 == 0) {
                    try {
                        try {
                            int zero = 38 / 0;
                        } catch (ArrayIndexOutOfBoundsException ex) {
                            error = ex;
                            break failed;
                        }
                    } catch (Throwable ex) {
                        throw ex;
                    }
                    try {
                        if (aid > 16777215) {
                            break outOfRange;
                        }
                    } catch (ArrayIndexOutOfBoundsException ex) {
                        error = ex;
                        break failed;
                    }
                } else {
                    try {
                        // AIDs above 16777215 (0xFFFFFF) cannot fit in 3 bytes. They jump to the
                        // UsageException below, so nothing is sent and nothing changes.
                        if (aid > 16777215) {
                            break outOfRange;
                        }
                    } catch (ArrayIndexOutOfBoundsException ex) {
                        error = ex;
                        break failed;
                    }
                }
                checked: {
                    try {
                        // The IV and auth type are reset before the command is sent, so they
                        // change even if a later step throws.
                        mIV = new byte[8];
                        setCurrentAuth(IDESFireEV1.AuthType.Native);
                        ILogger logger = modulesObj.getLogger();
                        ILogger.LogLevel loglevel = ILogger.LogLevel.DEBUG;
                        int tagOffset = 78 - (KeyEvent.getMaxKeyCode() >> 16);
                        int tagCount = 10 - Gravity.getAbsoluteGravity(0, 0);
                        char tagKey = (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 36048);
                        Object[] tagResult = new Object[1];
                        decodeString(tagOffset, tagCount, tagKey, tagResult);
                        String tag = ((String) tagResult[0]).intern();
                        StringBuilder messageBuilder = new StringBuilder();
                        int textOffset = 2853 - View.getDefaultSize(0, 0);
                        int textCount = Color.argb(0, 0, 0, 0) + 30;
                        char textKey = (char) (47390 - (ViewConfiguration.getLongPressTimeout() >> 16));
                        Object[] textResult = new Object[1];
                        decodeString(textOffset, textCount, textKey, textResult);
                        logger.log(loglevel, tag,
                                messageBuilder.append(((String) textResult[0]).intern()).append(aid).toString());
                        // Encodes the AID in 3 bytes, the same length the byte[] overload
                        // requires.
                        byte[] aidBytes = mUtility.intToBytes(aid, 3);
                        IDESFireEV1.CommunicationType commandType = IDESFireEV1.CommunicationType.Plain;
                        IDESFireEV1.CommandSet commandSet = getCommandSet();
                        DESFireCommand desfirecommand = new DESFireCommand((byte) 90, aidBytes, commandType, commandSet);
                        IDESFireEV1.CommunicationType responseType = IDESFireEV1.CommunicationType.Plain;
                        IDESFireEV1.CommandSet responseCommandSet = getCommandSet();
                        DESFireResponse desfireresponse = new DESFireResponse(responseType, responseCommandSet);
                        transceive(desfirecommand, desfireresponse);
                        // The reply check depends on the command set. The ISO set is judged by its
                        // SW1SW2 status word, and the others through DESFireUtil.invalidResponse.
                        if (getCommandSet() != IDESFireEV1.CommandSet.ISO) {
                            DESFireUtil.invalidResponse(desfireresponse);
                            break checked;
                        }
                        DESFireUtil.invalidResponseISO(desfireresponse.getSW1SW2());
                    } catch (ArrayIndexOutOfBoundsException ex) {
                        error = ex;
                        break failed;
                    }
                    int next = apduExchange + 11;
                    AndroidApduHandler = next % 128;
                    int nextParity = next % 2;
                }
                fileTypeSet: {
                    try {
                        // The selection is recorded only after the reply check. If that check
                        // throws, mSelectedApplication, the file type and the PICC flag keep their
                        // old values.
                        mSelectedApplication = aid;
                        // A nonzero AID marks a DF selection and clears the PICC flag. AID 0 falls
                        // through, setting the flag and the MF file type.
                        if (aid != 0) {
                            mSelectedIsoFileType = DESFireConstants.SELECTED_ISO_FILE_TYPE.DF;
                            isPICCMasterApplicationSelected = false;
                            break fileTypeSet;
                        }
                    } catch (ArrayIndexOutOfBoundsException ex) {
                        error = ex;
                        break failed;
                    }
                    int next = apduExchange + 45;
                    AndroidApduHandler = next % 128;
                    int nextParity = next % 2;
                    try {
                        if (nextParity == 0) {
                            isPICCMasterApplicationSelected = true;
                        } else {
                            isPICCMasterApplicationSelected = true;
                        }
                        mSelectedIsoFileType = DESFireConstants.SELECTED_ISO_FILE_TYPE.MF;
                    } catch (ArrayIndexOutOfBoundsException ex) {
                        error = ex;
                        break failed;
                    }
                }
                try {
                    // Each successful select clears authentication, so a key must be authenticated
                    // again for the new application.
                    mIsAuthenticated = false;
                    ILogger logger1 = modulesObj.getLogger();
                    ILogger.LogLevel loglevel1 = ILogger.LogLevel.DEBUG;
                    int tagOffset = (android.os.Process.myPid() >> 22) + 78;
                    int tagCount = 10 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                    char tagKey = (char) (36048 - Gravity.getAbsoluteGravity(0, 0));
                    Object[] tagResult = new Object[1];
                    decodeString(tagOffset, tagCount, tagKey, tagResult);
                    String tag = ((String) tagResult[0]).intern();
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    int textOffset = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 2882;
                    int textCount = 30 - Gravity.getAbsoluteGravity(0, 0);
                    char textKey = (char) (62694 - Drawable.resolveOpacity(0, 0));
                    Object[] textResult = new Object[1];
                    decodeString(textOffset, textCount, textKey, textResult);
                    logger1.log(loglevel1, tag, ((String) textResult[0]).intern());
                    return;
                } catch (ArrayIndexOutOfBoundsException ex) {
                    error = ex;
                    break failed;
                }
            }
            // Reached only from the range check, this raises UsageException for an AID too large
            // for 3 bytes.
            try {
                int offset = TextUtils.indexOf("", "") + 2807;
                int count = 46 - TextUtils.getCapsMode("", 0, 0);
                char key = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
                Object[] result = new Object[1];
                decodeString(offset, count, key, result);
                String message = ((String) result[0]).intern();
                throw new UsageException(message);
            } catch (ArrayIndexOutOfBoundsException ex) {
                error = ex;
            }
        }
        // An ArrayIndexOutOfBoundsException caught in any step above is raised as
        // InvalidResponseLengthException.
        int offset = 1160 - Color.red(0);
        int count = View.getDefaultSize(0, 0) + 19;
        char key = (char) ExpandableListView.getPackedPositionType(0L);
        Object[] result = new Object[1];
        decodeString(offset, count, key, result);
        String message = ((String) result[0]).intern();
        throw new InvalidResponseLengthException(message);
    }

    /**
     * Sends command byte -4 (0xFC) once the authenticated flag is set. On success it resets the
     * selected application to 0 and logs at DEBUG level.
     */
    @Override
    public void format() {
        int unused = 2 % 2;
        int state = AndroidApduHandler + 85;
        apduExchange = state % 128;
        int parity = state % 2;
        try {
            // Without mIsAuthenticated, UsageException is thrown and nothing is sent to the card.
            if (!mIsAuthenticated) {
                int offset = 2912 - ImageFormat.getBitsPerPixel(0);
                int count = 55 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                char key = (char) (Color.rgb(0, 0, 0) + 16800766);
                Object[] result = new Object[1];
                decodeString(offset, count, key, result);
                String message = ((String) result[0]).intern();
                throw new UsageException(message);
            }
            // The command and the response both use the mode that getCommandCommunicationMode
            // gives for this command byte, not plain mode.
            IDESFireEV1.CommunicationType commandMode = getCommandCommunicationMode((byte) -4);
            IDESFireEV1.CommandSet commandSet = getCommandSet();
            DESFireCommand desfirecommand = new DESFireCommand((byte) -4, commandMode, commandSet);
            IDESFireEV1.CommunicationType responseMode = getCommandCommunicationMode((byte) -4);
            IDESFireEV1.CommandSet responseCommandSet = getCommandSet();
            DESFireResponse desfireresponse = new DESFireResponse(responseMode, responseCommandSet);
            transceive(desfirecommand, desfireresponse);
            desfireresponse.invalidResponse();
            // Only mSelectedApplication is reset. The PICC flag, file type, IV and authenticated
            // flag keep their values.
            mSelectedApplication = 0;
            ILogger logger = modulesObj.getLogger();
            ILogger.LogLevel loglevel = ILogger.LogLevel.DEBUG;
            float scrollFriction = ViewConfiguration.getScrollFriction();
            int tagOffset = 79 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
            int tagCount = 9 - TextUtils.lastIndexOf("", '0', 0);
            char tagKey = (char) (36048 - (ViewConfiguration.getScrollDefaultDelay() >> 16));
            Object[] tagResult = new Object[1];
            decodeString(tagOffset, tagCount, tagKey, tagResult);
            String tag = ((String) tagResult[0]).intern();
            int textOffset = 2968 - TextUtils.getCapsMode("", 0, 0);
            int textCount = (ViewConfiguration.getEdgeSlop() >> 16) + 19;
            char textKey = (char) (54672 - Drawable.resolveOpacity(0, 0));
            Object[] textResult = new Object[1];
            decodeString(textOffset, textCount, textKey, textResult);
            logger.log(loglevel, tag, ((String) textResult[0]).intern());
        } catch (ArrayIndexOutOfBoundsException ex) {
            // An ArrayIndexOutOfBoundsException from the exchange or the logging becomes
            // InvalidResponseLengthException.
            int offset = Color.green(0) + 1160;
            int count = 18 - (byte) KeyEvent.getModifierMetaStateMask();
            char key = (char) ExpandableListView.getPackedPositionGroup(0L);
            Object[] result = new Object[1];
            decodeString(offset, count, key, result);
            String message = ((String) result[0]).intern();
            throw new InvalidResponseLengthException(message);
        }
        int next = apduExchange + 99;
        AndroidApduHandler = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    /**
     * Delegates to getVersionHelper with plain communication for both the command and the
     * response, and returns the array it gets back.
     */
    @Override
    public byte[] getVersion() {
        int unused = 2 % 2;
        int state = apduExchange + 59;
        AndroidApduHandler = state % 128;
        int parity = state % 2;
        IDESFireEV1.CommunicationType type = IDESFireEV1.CommunicationType.Plain;
        byte[] versionHelper = getVersionHelper(type, type);
        int next = AndroidApduHandler + 99;
        apduExchange = next % 128;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return versionHelper;
    }

}
