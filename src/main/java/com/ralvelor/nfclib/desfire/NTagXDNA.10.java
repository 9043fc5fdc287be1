/*
 * Derives secure-messaging IVs and wraps or unwraps command data for the card, sending both as
 * instruction 0xE5. initializeCmdIVAndRespIV AES-ECB-encrypts a labelled block built from the
 * transaction identifier and command counter with the session key to get mCmdIV and mRspIV.
 * processSMApply and processSMRemove frame their input, send it through the inherited transceive
 * paths in plain mode, log request and response as hex and return the card's data. Each method
 * reads and rewrites the static branchIndex and branchSeed fields, and their parity picks which
 * branch runs, so the order of earlier calls shapes later framing.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;
import java.util.Arrays;

class NTagXDNA extends MifareDUOX implements INTagXDNA, NTagXDNAConstants{
    // Counters that drive the branch selection below.
    private static int branchIndex;
    /**
     * Because both counters are static, all instances and threads share one pair; branchSeed
     * starts at 1 and branchIndex at 0.
     */
    private static int branchSeed = 1;
    private final String TAG = getClass().getName();

    /**
     * Must run after sessionKey, mTranscationIdentifier and mCommandCounter are set, since all
     * three feed the encrypted block.
     */
    private void initializeCmdIVAndRespIV() {
        int zero = 2 % 2;
        // The block is the label A5 5A, the transaction identifier, the counter as two bytes, then
        // 8 zero bytes; with a 4-byte identifier that is 2+4+2+8 = 16 bytes, exactly one AES
        // block.
        byte[] cmdIvInput = mUtility.append(new byte[][] { { (byte) 0xA5, 0x5A }, mTranscationIdentifier, mUtility.intToBytes(mCommandCounter, 2), new byte[8] });
        // Resets the shared mIV to zeros; the ECB call itself is given a null IV.
        Arrays.fill(mIV, (byte) 0x00);
        mCmdIV = getmEcbAESCryptogram().encrypt(sessionKey, null, cmdIvInput);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        // The three decodeString arguments are computed at run time; decodeString writes the log
        // label into the one-element array.
        char cmdKey = (char) (19662 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
        int cmdCount = (android.os.Process.myPid() >> 22) + 11;
        int cmdStart = TextUtils.indexOf("", '0', 0, 0) + 6429;
        Object[] cmdText = new Object[1];
        decodeString(cmdKey, cmdCount, cmdStart, cmdText);
        this.modulesObj.getLogger().log(
                ILogger.LogLevel.DEBUG, TAG,
                ((String) cmdText[0]).intern() + mUtility.byteToHexString(mCmdIV));
        // The response IV uses the same layout with the label bytes swapped to 5A A5, so the two
        // IVs differ even for the same counter.
        byte[] rspIvInput = mUtility.append(new byte[][] { { 0x5A, (byte) 0xA5 }, mTranscationIdentifier, mUtility.intToBytes(mCommandCounter, 2), new byte[8] });
        Arrays.fill(mIV, (byte) 0x00);
        mRspIV = getmEcbAESCryptogram().encrypt(sessionKey, null, rspIvInput);
        char rspKey = (char) (Color.green(0) + 7358);
        int rspCount = 12 - (ViewConfiguration.getTapTimeout() >> 16);
        int rspStart = -16770777 - Color.rgb(0, 0, 0);
        Object[] rspText = new Object[1];
        decodeString(rspKey, rspCount, rspStart, rspText);
        this.modulesObj.getLogger().log(
                ILogger.LogLevel.DEBUG, TAG,
                ((String) rspText[0]).intern() + mUtility.byteToHexString(mRspIV));
        // Hands state back to the other counter: branchSeed becomes (branchIndex + 107) mod 128,
        // so branchIndex 0 gives 107.
        int state = branchIndex + 107;
        branchSeed = state % 128;
        if (state % 2 == 0) {
            int trap = 99 / 0;
        }
    }

    /**
     * Validates the inputs, builds the request from an optional header, the command byte, the
     * option byte and the data according to commMode, and returns the raw transceiveHelper
     * response. With branchSeed at its initial 1, state is 110, which is even, so the request
     * starts empty.
     */
    @Override
    public byte[] processSMApply(byte commandByte, byte optionByte, byte[] data, IDESFireEV1.CommunicationType commMode) {
      int zero = 2 % 2;
      int state = branchSeed + 109;
      branchIndex = state % 128;
      byte[] apdu;
      buildHeader: {
         if (state % 2 != 0) {
            ParameterValidator.validateParameterForProcessSMApply(commandByte, optionByte, data, commMode);
            // Odd-state header is four bytes: 3, 0, commMode.mValue shifted right by 3 without
            // sign, and a trailing 0.
            apdu = new byte[4];
            apdu[1] = 0;
            apdu[0] = 3;
            apdu[2] = (byte) (commMode.mValue >>> 3);
            // Only Enciphered mode continues to append the command byte; MACed mode leaves the
            // block with neither the command byte nor the option byte.
            if (commMode != IDESFireEV1.CommunicationType.Enciphered) {
               break buildHeader;
            }
         } else {
            ParameterValidator.validateParameterForProcessSMApply(commandByte, optionByte, data, commMode);
            apdu = new byte[] {};
            if (commMode != IDESFireEV1.CommunicationType.Enciphered) {
               break buildHeader;
            }
         }
         int nextState = branchSeed + 33;
         branchIndex = nextState % 128;
         if (nextState % 2 != 0) {
            apdu = CustomModules.getUtility().append(apdu, commandByte);
            int trap = 77 / 0;
         } else {
            apdu = CustomModules.getUtility().append(apdu, commandByte);
         }
      }

      // The option byte is added only in Plain mode, so Enciphered requests carry the command byte
      // but not the option byte.
      if (commMode == IDESFireEV1.CommunicationType.Plain) {
         apdu = CustomModules.getUtility().append(apdu, optionByte);
      }

      // Data goes in only outside Plain mode; a null or empty array adds nothing.
      if (commMode != IDESFireEV1.CommunicationType.Plain && data != null) {
         int dataState = branchSeed + 123;
         branchIndex = dataState % 128;
         if (dataState % 2 != 0) {
            int length = data.length;
            throw null;
         }
         if (data.length > 0) {
            apdu = CustomModules.getUtility().append(new byte[][] { apdu, data });
            int appendState = branchSeed + 115;
            branchIndex = appendState % 128;
            int appendParity = appendState % 2;
         }
      }

      char requestKey = (char) (Color.red(0) + 29779);
      int requestCount = 24 - (KeyEvent.getMaxKeyCode() >> 16);
      int requestStart = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 6451;
      Object[] requestText = new Object[1];
      decodeString(requestKey, requestCount, requestStart, requestText);
      this.modulesObj.getLogger().log(
              ILogger.LogLevel.DEBUG,
              this.TAG,
              ((String) requestText[0]).intern()
                      + CustomModules.getUtility().byteToHexString(apdu));
      // The framed bytes are sent as a plain-mode 0xE5 command, with no further wrapping by this
      // method.
      byte[] response = this.transceiveHelper((byte) 0xe5, apdu,
              IDESFireEV1.CommunicationType.Plain);
      char responseKey = (char) (52976 - (byte) KeyEvent.getModifierMetaStateMask());
      int responseCount = (byte) KeyEvent.getModifierMetaStateMask() + 26;
      int responseStart = 6475 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
      Object[] responseText = new Object[1];
      decodeString(responseKey, responseCount, responseStart, responseText);
      this.modulesObj.getLogger().log(
              ILogger.LogLevel.DEBUG,
              this.TAG,
              ((String) responseText[0]).intern()
                      + CustomModules.getUtility().byteToHexString(response));
      return response;
  }

    /**
     * Sends wrapped data back to the card for removal and returns the response data. Plain mode is
     * rejected, data must hold at least 9 bytes, and MACed or Enciphered mode impose an upper
     * length limit.
     */
    @Override
    public byte[] processSMRemove(byte[] data, IDESFireEV1.CommunicationType commMode) {
      int zero = 2 % 2;
      int state = branchIndex + 13;
      branchSeed = state % 128;
      int parity = state % 2;

      if (commMode != IDESFireEV1.CommunicationType.Plain) {
         // Inputs that are null or shorter than 9 bytes fall through to the UsageException below.
         if (data != null && data.length >= 9) {
            if (commMode == IDESFireEV1.CommunicationType.MACed) {
               int macState = branchIndex + 85;
               branchSeed = macState % 128;
               int macParity = macState % 2;
               // MACed payloads above 252 bytes are refused before anything is sent.
               if (data.length > 252) {
                  char key = (char) (TextUtils.indexOf("", '0') + 1);
                  int count = ExpandableListView.getPackedPositionChild(0L) + 61;
                  int start = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 6641;
                  Object[] text = new Object[1];
                  decodeString(key, count, start, text);
                  throw new UsageException(((String) text[0]).intern());
               }
            }
            if (commMode == IDESFireEV1.CommunicationType.Enciphered) {
               int encState = branchIndex + 27;
               branchSeed = encState % 128;
               // The Enciphered cap depends on encState parity: 249 bytes when odd, 29078 when
               // even; with branchIndex 0, encState is 27, so the cap is 249.
               if (encState % 2 == 0 ? data.length > 29078 : data.length > 249) {
                  char key = (char) (ExpandableListView.getPackedPositionType(0L) + 25813);
                  int count = 61 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                  int start = (android.os.Process.myTid() >> 22) + 6701;
                  Object[] text = new Object[1];
                  decodeString(key, count, start, text);
                  throw new UsageException(((String) text[0]).intern());
               }
            }
            // The header is 02 04 followed by mValue shifted left by 4; the byte cast keeps only
            // the low four bits of mValue, placed in the high nibble.
            byte[] apdu = CustomModules.getUtility().append(new byte[][] {{0x02, 0x04, (byte) (commMode.mValue << 4)}, data});

            char requestKey = (char) (MotionEvent.axisFromString("") + 1);
            int requestCount = TextUtils.getOffsetAfter("", 0) + 25;
            int requestStart = View.MeasureSpec.getMode(0) + 6762;
            Object[] requestText = new Object[1];
            decodeString(requestKey, requestCount, requestStart, requestText);
            this.modulesObj.getLogger().log(
                    ILogger.LogLevel.DEBUG,
                    this.TAG,
                    ((String) requestText[0]).intern()
                            + CustomModules.getUtility().byteToHexString(apdu));
            // (byte) -27 is 0xE5, the same instruction processSMApply sends, here issued through
            // the ISO command set in plain mode.
            DESFireCommand command = new DESFireCommand((byte) -27, null, apdu,
                    IDESFireEV1.CommunicationType.Plain, IDESFireEV1.CommandSet.ISO);
            DESFireResponse response = new DESFireResponse(IDESFireEV1.CommunicationType.Plain,
                    IDESFireEV1.CommandSet.ISO);
            this.transceive(command, response);
            // Called after transceive and before the data is read; its result is not used here.
            response.invalidResponse();
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            char responseKey = (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1);
            int responseCount = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 26;
            int responseStart = Color.rgb(0, 0, 0) + 16784003;
            Object[] responseText = new Object[1];
            decodeString(responseKey, responseCount, responseStart, responseText);
            this.modulesObj
                    .getLogger()
                    .log(ILogger.LogLevel.DEBUG,
                            this.TAG,
                            ((String) responseText[0]).intern()
                                    + CustomModules.getUtility()
                                            .byteToHexString(response.getData()));
            // The caller gets the card's response data as returned by getData, after the log line.
            byte[] result = response.getData();
            int endState = branchSeed + 73;
            branchIndex = endState % 128;
            int endParity = endState % 2;
            return result;
         }
         // Reached for a non-Plain mode with null data or fewer than 9 bytes.
         char key = (char) KeyEvent.keyCodeFromString("");
         int count = 45 - TextUtils.indexOf("", '0', 0);
         int start = 6595 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
         Object[] text = new Object[1];
         decodeString(key, count, start, text);
         throw new UsageException(((String) text[0]).intern());
      }

      // Reached only in Plain mode, which this method never accepts.
      float length = PointF.length(0.0F, 0.0F);
      char key = (char) ((length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 59752);
      int count = TextUtils.lastIndexOf("", '0', 0, 0) + 96;
      int start = 6500 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
      Object[] text = new Object[1];
      decodeString(key, count, start, text);
      throw new UsageException(((String) text[0]).intern());
  }

    /**
     * The unchecked cast to T is erased at run time, so any Throwable, checked or not, leaves this
     * method without being declared; the RuntimeException return type only lets callers write
     * throw rethrow$(e) and is never actually returned.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
