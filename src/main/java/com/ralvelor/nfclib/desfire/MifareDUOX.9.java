package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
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
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;

/**
 * DUOX variant of DESFireEV3. Adds builders for the key policy and access condition bytes, CA root
 * key management, and file creation and readout with DUOX file settings.
 */
class MifareDUOX extends DESFireEV3 implements IMifareDUOX {
   private static int branchCounter;
   private static int branchState;

   /**
    * Builds the two-byte key policy. Byte 0 takes firstByteBit4 to firstByteBit7 in bits 4 to 7
    * (0x10 to 0x80), and byte 1 takes secondByteBit0 in bit 0 and secondByteBit7 in bit 7. For
    * example, firstByteBit4, firstByteBit6 and secondByteBit0 set with the rest clear give {0x50,
    * 0x01}.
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

      // Bit 7 of byte 1 is ORed in as 0x80 and the result is cast to byte, so 0x81 comes out as
      // the signed value -127.
      return new byte[]{firstByte, secondByteBit7 ? (byte) (secondByte | 0x80) : (byte) secondByte};
   }

   /**
    * Writes an NDEF message through ISO commands. It selects the NDEF application by DF name,
    * reads the NDEF file ID from the capability container, selects that file and writes the
    * message with update-binary. If the capability container read returns null, nothing is written
    * and a UsageException is thrown.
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
      // Selection goes back to the master file whenever an application other than 0 is selected,
      // so that the DF name select below starts from the card level.
      if (mSelectedApplication != 0) {
         isoSelectMasterFile();
      }

      isoSelectFile(DESFireConstants.NDEF_APP_DFNAME, (byte) 4);
      isoSelectFileEFunderDF(mUtility.reverseBytes(DESFireConstants.NDEF_FID_CC));
      // Reads 2 bytes at offset 9 of the capability container. In the NFC Forum Type 4 layout that
      // is the file ID inside the NDEF file control TLV.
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
         // The file ID read from the card goes through reverseBytes before it is selected, the
         // same as the capability container constant above.
         isoSelectFileEFunderDF(mUtility.reverseBytes(ndefFileId));
         // ndefMessage must not be null. Its length is first read here, after the card files have
         // already been selected.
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
            int chunkIndex = 0;
            // For a 120-byte message the loop writes 55 bytes at offset 0 and 55 at offset 55,
            // leaving 10 bytes for the tail at offset 110. A 110-byte message ends the loop with
            // exactly 55 bytes left, which then go out as the tail at offset 55.
            while (messageLength > 55) {
               int counter = branchCounter + 125;
               branchState = counter % 128;
               int parity = counter % 2;
               messageLength -= 55;
               int chunkOffset = chunkIndex * 55;
               // Full chunks reuse one 55-byte buffer, each copy filling it completely.
               System.arraycopy(ndefMessage, chunkOffset, chunk, 0, 55);
               isoUpdateBinary(null, chunkOffset, chunk);
               chunkIndex++;
            }

            // The tail gets an array of its exact size, so no bytes left over from the previous
            // chunk are written.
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
    * Manages a CA root key. keyAccessBytes and extraBytes must be non-null and pass their length
    * checks against 2 and 3, and the key number and public key are validated first. The command
    * header is keyNumber, the curve value, keyAccessBytes, firstSetting, secondSetting,
    * thirdSetting and extraBytes, which is 10 bytes with those lengths.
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
      // The log line is built before setTopBit is applied, so it shows thirdSetting as the caller
      // passed it.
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
      // setTopBit changes thirdSetting only, and only before it is packed into the header below.
      if (setTopBit) {
         int counter = branchState + 21;
         branchCounter = counter % 128;
         thirdSetting = (byte) (counter % 2 != 0 ? thirdSetting | 0x2a : thirdSetting | 0xffffff80);
      }

      // keyNumber is cast to one byte. It has already been validated above.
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
    * Sends command 0x48 (72). The header from manageCARootKey becomes the command header, and the
    * data is the public key followed by a length byte and any optional data.
    */
   void manageCARootKeyAPDU(byte[] publicKey, byte[] optionalData, byte[] header, IDESFireEV1.CommunicationType type) {
      int zero = 2 % 2;
      byte[] data;
      // Null and empty optional data both end the payload with a zero length byte and no further
      // bytes.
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
            // optionalData.length is stored as a single byte, so lengths above 255 wrap. For
            // example, 300 bytes are announced as 0x2C.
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
      // The frame size is set to 256 before every send of this command.
      setPICCFrameSize(PICCFrameSize.PICC_FRAME_SIZE_256);
      transceive(command, response);
      response.invalidResponse();
   }

   /**
    * Builds the two-byte access conditions. Byte 0 takes firstByteBit0 to firstByteBit7 in bits 0
    * to 7, and byte 1 takes secondByteBit0 to secondByteBit5 in bits 0 to 5. For example,
    * firstByteBit0, firstByteBit3 and secondByteBit5 set with the rest clear give {0x09, 0x20}.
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
    * Creates a file from DUOX file settings without an ISO file ID. The command carries only the
    * file number byte.
    */
   @Override
   public void createFile(int fileNumber, MifareDUOXFile.DUOXFileSettings settings) {
      int zero = 2 % 2;
      int counter = branchCounter + 9;
      branchState = counter % 128;
      int parity = counter % 2;
      try {
         // The file number is adjusted for the selected application and iSAI before validation
         // runs. The validators still check the caller's fileNumber, not the adjusted one.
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

   /**
    * Reads the raw file settings of fileNumber and parses them into DUOX file settings.
    */
   @Override
   public MifareDUOXFile.DUOXFileSettings getFileSettingsForMifareDUOX(int fileNumber) {
      int zero = 2 % 2;
      int counter = branchState + 65;
      branchCounter = counter % 128;
      int parity = counter % 2;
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
    * Creates a file with an ISO file ID. The command carries the file number byte followed by
    * isoFileId[0] and isoFileId[1]. Only the first two bytes of isoFileId are used.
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
         // settings.type is passed to the checks for value-file and TMAC-file creation with an ISO
         // file ID before anything is sent.
         ParameterValidator.validateValueFileCreationWithISOFID(settings.type);
         ParameterValidator.validateTMACFileCreationWithISOFID(settings.type);
         // An isoFileId shorter than 2 bytes fails here with ArrayIndexOutOfBoundsException, which
         // the catch below turns into an InvalidResponseLengthException. A null isoFileId is not
         // caught there.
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
}
