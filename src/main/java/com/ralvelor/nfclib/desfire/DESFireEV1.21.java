/*
 * Issues ISO 7816 SELECT FILE and READ BINARY commands to a DESFire card, and tracks the selected
 * application, the ISO file level and the authentication state. isoSelectFile builds the select
 * APDU and sends it through the transceive module. It then strips the status word and updates the
 * selection and authentication fields. isoReadBinary sends an analytics event for EV1 or EV2
 * cards, then delegates to isoReadBinaryHelper, which expects a MACed or plain reply depending on
 * mIsAuthenticated. Both paths require the ISO command set, and every log and error text comes
 * from decodeString, which writes its result into a one-element array.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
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
import com.ralvelor.nfclib.analytics.AnalyticsTracker;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IUtility;
import java.util.Arrays;

/**
 * DESFireEV1 specific operations on the target card.
 */
public class DESFireEV1 implements IDESFireEV1 {
    /* Rolling counters; their parity picks between branches. */
    private static int apduExchange;

    /**
     * Partner to apduExchange. Each counter update sets one counter to the other plus a constant,
     * modulo 128, so both stay in 0..127 and are shared by every instance.
     */
    private static int AndroidApduHandler;

    /**
     * Used for hex formatting of logged bytes, byte reversal and APDU concatenation.
     */
    final IUtility mUtility;

    /**
     * Current ISO file level. It starts at MF and is moved deeper by
     * updateSelectedFileTypeAndAuthStatus.
     */
    DESFireConstants.SELECTED_ISO_FILE_TYPE mSelectedIsoFileType = DESFireConstants.SELECTED_ISO_FILE_TYPE.MF;

    /**
     * Supplies the logger and the transceive channel used for every card exchange.
     */
    final CustomModules modulesObj;

    /**
     * Card generation. Only DESFireEV1 and DESFireEV2 make isoReadBinary send an analytics event.
     */
    CardType mType = CardType.UnknownCard;

    /**
     * Stays -1 until the first select. It becomes 0 for the master application, otherwise the
     * identifier bytes converted to an int.
     */
    int mSelectedApplication = -1;

    boolean isPICCMasterApplicationSelected = false; // Keeps track of whether MasterApp is selected or not.

    /*
     * This is used to hold the authenticated status of the card.
     */

    boolean mIsAuthenticated = false;

    /**
     * Returns the response data without its status word when P2 is 00, or null when P2 is 0C.
     * Throws UsageException for a non-ISO command set or a missing identifier, and
     * InvalidResponseLengthException when indexing fails.
     */
    @Override
    public byte[] isoSelectFile(boolean selectPICCMasterApplication,
                                byte type,
                                boolean firstOccuranceOfFileIdentifier,
                                byte[] commandData) {
        // Advances the shared counter. Both branches below compute the same ISO check, so the
        // parity only chooses which form runs.
        int step = AndroidApduHandler + 29;
        apduExchange = step % 128;

        // Check the card communication mode, it should be ISO7816 command set
        boolean isoCommandSet;
        if (step % 2 != 0) {
            IDESFireEV1.CommandSet commandSet = getCommandSet();
            isoCommandSet = commandSet == IDESFireEV1.CommandSet.ISO;
        } else {
            isoCommandSet = getCommandSet() == IDESFireEV1.CommandSet.ISO;
        }
        // The call is rejected before any field changes when the card is not using the ISO command
        // set. The message text is produced by decodeString from the computed arguments.
        if (!isoCommandSet) {
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            int offset = 7206 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
            int length = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 34;
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            Object[] errorMessage = new Object[1];
            decodeString(offset, length,
                    (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1), errorMessage);
            throw new UsageException(((String) errorMessage[0]).intern());
        }

        // The file identifier or DF name must be given
        if (commandData == null || commandData.length == 0) {
            Object[] errorMessage = new Object[1];
            decodeString((ViewConfiguration.getDoubleTapTimeout() >> 16) + 5096,
                    TextUtils.lastIndexOf("", '0', 0, 0) + 24,
                    (char) ((KeyEvent.getMaxKeyCode() >> 16) + 33127), errorMessage);
            throw new UsageException(((String) errorMessage[0]).intern());
        }

        // Selection fields are written before the exchange. They keep the new values even if the
        // card rejects the command or the exchange throws.
        isPICCMasterApplicationSelected = selectPICCMasterApplication;

        if (selectPICCMasterApplication) {
            /* Select PICC Master Application */
            this.mSelectedApplication = 0;
        } else {
            // For a normal select, the identifier bytes themselves, converted by bytesToInt,
            // become mSelectedApplication. The master application is always recorded as 0.
            this.mSelectedApplication = CustomModules.getUtility().bytesToInt(commandData);
        }

        try {
            // Builds the debug log line from three decoded labels, interleaved with the hex
            // identifier, the P1 type and the occurrence flag.
            Object[] logTag = new Object[1];
            decodeString((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 78,
                    10 - KeyEvent.keyCodeFromString(""),
                    (char) (-16741168 - Color.rgb(0, 0, 0)), logTag);
            Object[] commandDataLabel = new Object[1];
            decodeString(7564 - TextUtils.indexOf("", '0', 0),
                    (ViewConfiguration.getJumpTapTimeout() >> 16) + 33,
                    (char) (View.MeasureSpec.getMode(0) + 11355), commandDataLabel);
            Object[] typeLabel = new Object[1];
            decodeString((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 7517,
                    19 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                    (char) View.MeasureSpec.makeMeasureSpec(0, 0), typeLabel);
            double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            Object[] occurrenceLabel = new Object[1];
            decodeString((convertQuartSecToDecDegrees > 0.0 ? 1
                            : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 7598,
                    13 - TextUtils.indexOf("", '0', 0),
                    (char) (63072 - Color.green(0)), occurrenceLabel);
            modulesObj
                    .getLogger()
                    .log(ILogger.LogLevel.DEBUG,
                            ((String) logTag[0]).intern(),
                            ((String) commandDataLabel[0]).intern()
                                    + mUtility.byteToHexString(commandData)
                                    + ((String) typeLabel[0]).intern()
                                    + type
                                    + ((String) occurrenceLabel[0]).intern()
                                    + firstOccuranceOfFileIdentifier);

            byte p2;
            // P2 00 asks the card to return file control data and P2 0C asks for none. Only the 00
            // case can produce a non-null result further down.
            if (firstOccuranceOfFileIdentifier)
                p2 = 0x00;
            else
                p2 = 0x0C;

            // The header is CLA 00, INS A4 (SELECT), P1 = type, P2, and Lc = identifier length
            // cast to a byte, and a trailing Le of 00 is appended below. Example: type 0,
            // identifier {3F, 00} and flag false give 00 A4 00 0C 02 00 3F 00 once the identifier
            // is reversed.
            byte[] apdu = new byte[] { 0x00, (byte) 0xA4, type,
                    p2,
                    (byte) (commandData.length),
            };

            // Finally combine the above headers and value to form the
            // actual command; a file identifier is sent LSB first
            apdu = mUtility.append(new byte[][] { apdu,
                    type != 4 ? mUtility.reverseBytes(commandData) : commandData,
                    { 0x00 } });

            // Logs the complete APDU in hex at INFO level before it is sent.
            Object[] apduTag = new Object[1];
            decodeString(78 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                    TextUtils.lastIndexOf("", '0', 0) + 11,
                    (char) (36048 - View.resolveSize(0, 0)), apduTag);
            float complexToFloat = TypedValue.complexToFloat(0);
            Object[] apduLabel = new Object[1];
            decodeString(461 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                    (ViewConfiguration.getWindowTouchSlop() >> 8) + 23,
                    (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1), apduLabel);
            modulesObj
                    .getLogger()
                    .log(ILogger.LogLevel.INFO,
                            ((String) apduTag[0]).intern(),
                            ((String) apduLabel[0]).intern() + mUtility.byteToHexString(apdu));

            /*
             * APDU Exchange
             */
            byte[] response = this.modulesObj.getTransceive().apduExchange(
                    apdu);

            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            // Logs the raw response, status word included, before validation, so a rejected
            // response still appears in the log.
            Object[] responseTag = new Object[1];
            decodeString(79 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1),
                    Color.alpha(0) + 10,
                    (char) (36048 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)),
                    responseTag);
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            Object[] responseLabel = new Object[1];
            decodeString((ViewConfiguration.getTapTimeout() >> 16) + 484,
                    (ViewConfiguration.getTapTimeout() >> 16) + 20,
                    (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1),
                    responseLabel);
            modulesObj.getLogger().log(
                    ILogger.LogLevel.INFO,
                    ((String) responseTag[0]).intern(),
                    ((String) responseLabel[0]).intern() + mUtility.byteToHexString(response)
            );

            // Check correctness of response
            DESFireUtil.invalidResponseISO(response);

            // No response data is expected unless P2 is 00
            if (p2 != 0 || response.length < 2) {
                // Reached when P2 was 0C or the response is shorter than a status word. The method
                // logs a debug note, returns null and skips the selection and authentication
                // updates below. The length guard also keeps copyOfRange from getting a negative
                // end index.
                Object[] noDataTag = new Object[1];
                decodeString((ViewConfiguration.getEdgeSlop() >> 16) + 78,
                        9 - android.os.Process.getGidForName(""),
                        (char) ((ViewConfiguration.getPressedStateDuration() >> 16) + 36048), noDataTag);
                long elapsedRealtime = SystemClock.elapsedRealtime();
                Object[] noDataMessage = new Object[1];
                decodeString(Color.green(0) + 7536,
                        (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 28,
                        (char) (android.os.Process.myTid() >> 22), noDataMessage);
                modulesObj.getLogger().log(ILogger.LogLevel.DEBUG,
                        ((String) noDataTag[0]).intern(),
                        ((String) noDataMessage[0]).intern());
                return null;
            }

            // Only a select with P2 00 and a response of at least two bytes gets here. The ISO
            // level and authentication state therefore change only when data was requested.
            if (!selectPICCMasterApplication) {
                // Update the application state:
                updateSelectedFileTypeAndAuthStatus(type);
            } else {
                // For the master application the ISO level is not advanced. mIsAuthenticated is
                // set from the parity of the updated counter, and the auth type is reset to
                // Native.
                int authStep = apduExchange + 95;
                AndroidApduHandler = authStep % 128;
                if (authStep % 2 == 0) {
                    mIsAuthenticated = true;
                } else {
                    mIsAuthenticated = false;
                }
                setCurrentAuth(IDESFireEV1.AuthType.Native);
            }

            // Copy out the actual data received, without the status word
            byte[] data = Arrays.copyOfRange(response, 0,
                    response.length - 2);

            // The result drops the last two bytes, SW1 and SW2. A 6-byte response yields 4 bytes.
            return data;
        } catch (ArrayIndexOutOfBoundsException e) {

        }

        // Only reached when the try block threw ArrayIndexOutOfBoundsException. That exception is
        // turned into InvalidResponseLengthException with a decoded message.
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        Object[] errorMessage = new Object[1];
        decodeString((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 1159,
                (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 18,
                (char) TextUtils.getTrimmedLength(""), errorMessage);
        throw new InvalidResponseLengthException(((String) errorMessage[0]).intern());
    }

    /**
     * Moves the tracked ISO level one step deeper per select, MF to DF to EF, and EF stays EF. The
     * authentication check runs after that move, so it sees the new level. Example: from DF, a
     * type 0 select moves to EF and keeps authentication; from MF, a type 0 select moves to DF and
     * resets it. Type 2 never changes authentication.
     */
    void updateSelectedFileTypeAndAuthStatus(byte type) {
        switch (mSelectedIsoFileType) {
        case MF:
            this.mSelectedIsoFileType = DESFireConstants.SELECTED_ISO_FILE_TYPE.DF;
            // Only the MF case advances the shared counter in this switch.
            int step = apduExchange + 43;
            AndroidApduHandler = step % 128;
            break;

        case DF:
            this.mSelectedIsoFileType = DESFireConstants.SELECTED_ISO_FILE_TYPE.EF;
            break;

        default:
            /* Else nothing to be changed */
            break;

        }

        if (type != 2) {
            int step = apduExchange + 67;
            AndroidApduHandler = step % 128;
            // Authentication is kept only when an EF is selected with P1 00
            if (type != 0 || mSelectedIsoFileType != DESFireConstants.SELECTED_ISO_FILE_TYPE.EF) {
                setCurrentAuth(IDESFireEV1.AuthType.Native);
                mIsAuthenticated = false;
            }
        }
    }

    /**
     * Sends READ BINARY and returns the payload. The response object decides how the reply is
     * parsed, MACed when mIsAuthenticated is set and plain otherwise, and it is told how many
     * bytes to expect. Any ArrayIndexOutOfBoundsException from building, sending or parsing
     * becomes InvalidResponseLengthException.
     */
    private byte[] isoReadBinaryHelper(int bytesOffset, int bytesToRead) {
        int step = AndroidApduHandler + 37;
        apduExchange = step % 128;
        byte[] data;
        try {

            // Check the correctness of parameters
            if (getCommandSet() != IDESFireEV1.CommandSet.ISO) {
                // Same command-set check as in isoSelectFile, raised before anything is logged or
                // sent.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                int offset = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 7204;
                int length = Drawable.resolveOpacity(0, 0) + 34;
                float complexToFloat = TypedValue.complexToFloat(0);
                Object[] errorMessage = new Object[1];
                decodeString(offset, length,
                        (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1), errorMessage);
                throw new UsageException(((String) errorMessage[0]).intern());
            }

            // Debug log of the requested offset and length, built from decoded labels.
            long uptimeMillis = SystemClock.uptimeMillis();
            int tagOffset = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 77;
            int tagLength = (KeyEvent.getMaxKeyCode() >> 16) + 10;
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            Object[] logTag = new Object[1];
            decodeString(tagOffset, tagLength,
                    (char) (36049 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)), logTag);
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            int offsetLabelStart = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 7613;
            int offsetLabelLength = Color.red(0) + 35;
            float pointLength = PointF.length(0.0F, 0.0F);
            Object[] offsetLabel = new Object[1];
            decodeString(offsetLabelStart, offsetLabelLength,
                    (char) (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1), offsetLabel);
            int lengthLabelStart = Color.argb(0, 0, 0, 0) + 7647;
            int lengthLabelLength = (ViewConfiguration.getTapTimeout() >> 16) + 14;
            float otherPointLength = PointF.length(0.0F, 0.0F);
            Object[] lengthLabel = new Object[1];
            decodeString(lengthLabelStart, lengthLabelLength,
                    (char) (otherPointLength > 0.0F ? 1 : otherPointLength == 0.0F ? 0 : -1), lengthLabel);
            this.modulesObj
                    .getLogger()
                    .log(ILogger.LogLevel.DEBUG,
                            ((String) logTag[0]).intern(),
                            ((String) offsetLabel[0]).intern() +
                            bytesOffset +
                            ((String) lengthLabel[0]).intern() +
                            bytesToRead
            );

            // Uses INS B0 with the offset split into P1, the high byte with its top bit forced to
            // 0, and P2, the low byte; Le is the low byte of bytesToRead. Example: offset 300
            // (0x012C) and 16 bytes give P1 01, P2 2C, Le 10. An offset of 0x8000 loses its top
            // bit, and bytesToRead 256 becomes Le 00.
            DESFireCommand mCommand = new DESFireCommand((byte) 0xB0, (byte) (bytesOffset >> 8 & 0x7F),
                                          (byte) (bytesOffset), (byte) (bytesToRead),
                                          CommunicationType.Plain);

            /*
             * According to the status of mIsAuthenticated response is formed as
             * per CommType.
             */
            DESFireResponse mResponse;
            // The command is always sent plain. Only the expected reply form follows
            // mIsAuthenticated, so the authentication state left by isoSelectFile decides how the
            // reply is parsed.
            if (mIsAuthenticated) {
                mResponse = new DESFireResponse(IDESFireEV1.CommunicationType.MACed, CommandSet.ISO);
            } else {
                mResponse = new DESFireResponse(CommunicationType.Plain, CommandSet.ISO);

            }

            // bytesToRead is passed as given, not as the truncated Le byte.
            mResponse.setExpectedDataLength(bytesToRead);

            // Transceive the input data.
            transceive(mCommand, mResponse);

            // Check correctness of response
            mResponse.invalidResponse();
            // The data is read only after invalidResponse has checked the reply.
            data = mResponse.getData();

            // Logs the returned payload in hex at DEBUG level.
            Object[] dataTag = new Object[1];
            decodeString(Color.red(0) + 78,
                    10 - TextUtils.indexOf("", ""),
                    (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 36049), dataTag);
            Object[] dataLabel = new Object[1];
            decodeString(7709 - AndroidCharacter.getMirror('0'),
                    (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 22,
                    (char) (63985 - Color.argb(0, 0, 0, 0)), dataLabel);
            this.modulesObj
                    .getLogger()
                    .log(ILogger.LogLevel.DEBUG,
                            ((String) dataTag[0]).intern(),
                            ((String) dataLabel[0]).intern()
                            +
                            mUtility.byteToHexString(data)

            );

        } catch (ArrayIndexOutOfBoundsException e) {
            // Out-of-range indexing anywhere in the read is reported as
            // InvalidResponseLengthException with a decoded message.
            Object[] errorMessage = new Object[1];
            decodeString(1160 - View.MeasureSpec.getMode(0),
                    19 - TextUtils.indexOf("", "", 0, 0),
                    (char) (ViewConfiguration.getFadingEdgeLength() >> 16), errorMessage);
            throw new InvalidResponseLengthException(((String) errorMessage[0]).intern());
        }

        // This counter update happens only on the successful path, just before returning.
        int endStep = AndroidApduHandler + 101;
        apduExchange = endStep % 128;
        return data;
    }

    /**
     * Public entry for READ BINARY. EV1 and EV2 cards each send their own analytics event, decoded
     * at call time, before the read. Any other card type, including the default UnknownCard, goes
     * straight to the helper. The event is sent even if the read then fails.
     */
    @Override
    public byte[] isoReadBinary(int bytesOffset, int bytesToRead) {

        // Report the read to analytics for EV1 and EV2 cards
        if (mType == CardType.DESFireEV1) {
            int step = AndroidApduHandler + 49;
            apduExchange = step % 128;
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            long elapsedRealtime = SystemClock.elapsedRealtime();
            Object[] eventName = new Object[1];
            decodeString(7683 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                    70 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
                    (char) (1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)), eventName);
            AnalyticsTracker.getInstance().sendEvent(((String) eventName[0]).intern());

        } else if (mType == CardType.DESFireEV2) {
            float complexToFloat = TypedValue.complexToFloat(0);
            Object[] eventName = new Object[1];
            decodeString((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 7754,
                    (android.os.Process.myPid() >> 22) + 71,
                    (char) (View.resolveSizeAndState(0, 0, 0) + 64132), eventName);
            AnalyticsTracker.getInstance().sendEvent(((String) eventName[0]).intern());
            int step = AndroidApduHandler + 67;
            apduExchange = step % 128;
        }

        return isoReadBinaryHelper(bytesOffset, bytesToRead);

    }

}
