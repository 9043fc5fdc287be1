/*
 * Builds AES crypto-request commands and sends them through cryptoAPI: plain cipher requests, CMAC
 * sign, CMAC verify and AEAD requests. The plain and CMAC entry points all call
 * cryptoRequestAES_Helper. That helper builds a byte string from an operation byte, an
 * Init/OneShot header, optional length, data or MAC bytes and a data control byte. It passes the
 * result through appendInputDataForCommandBuffer and then to cryptoAPI, with a selector of 0x06,
 * 0x0A or 0x0B. The AEAD entry points check the mode and then call cryptoRequestAES_AEAD_Helper.
 * Init, Update and Finalize go out as separate requests and share no fields here; OneShot sends
 * one combined request.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.UsageException;

class NTagXDNA extends MifareDUOX implements INTagXDNA, NTagXDNAConstants {
    private static int AndroidApduHandler;
    private static int Base64 = 1;

    @Override
    public byte[] cryptoRequestAES_Init(INTagXDNA.AESPrimitive primitive,
                                        byte aesKeyNumber, byte aesKeyVersion, byte lenCapdu,
                                        byte[] inputData, byte dataCtrllByte, byte lenRapdu, byte[] iv,
                                        IDESFireEV1.CommunicationType commType) {

        // Only mode values up to 0x06 are accepted, which are exactly the values the AEAD entry
        // points refuse. Otherwise h writes the error text into message[0], and it is thrown as
        // UsageException before any command is built.
        if (primitive.mValue > 0x06) {
            //checks for Cipher Mode
            Object[] message = new Object[1];
            h((char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 12744),
                    22 - (AudioTrack.getMaxVolume() > 0.0F ? 1 : AudioTrack.getMaxVolume() == 0.0F ? 0 : -1),
                    View.combineMeasuredStates(0, 0) + 513, message);
            throw new UsageException(((String) message[0]).intern());
        } else {
            // Init passes no lenRapduTotal (it sends 0), since the helper appends that byte only
            // for a plain OneShot.
            return cryptoRequestAES_Helper(CryptoOperation.Init,
                    primitive, aesKeyNumber, aesKeyVersion, lenCapdu,
                    inputData, dataCtrllByte, lenRapdu, iv, (byte) 0, commType, false, false, null);
        }
    }

    @Override
    public byte[] cryptoRequestAES_Update(byte lenCapdu, byte lenRapduTotal,
                                          byte[] inputData, IDESFireEV1.CommunicationType commType) {

        // The arguments are reused by position: the caller's lenCapdu fills the helper's
        // dataCtrllByte slot, lenRapduTotal its lenRapdu slot and inputData its iv slot. The
        // command is therefore the Update operation byte followed by lenCapdu.
        return cryptoRequestAES_Helper(CryptoOperation.Update,
                null, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                null, lenCapdu, lenRapduTotal, inputData, (byte) 0, commType, false, false, null);
    }

    @Override
    public byte[] cryptoRequestAES_Finalize(byte lenCapdu, byte lenRapdu,
                                            byte[] inputData, IDESFireEV1.CommunicationType commType) {

        // Same positional mapping as Update. Because this is not a CMAC verify, the command is
        // just the Finalize operation byte plus lenCapdu.
        return cryptoRequestAES_Helper(CryptoOperation.Finalize,
                null, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                null, lenCapdu, lenRapdu, inputData, (byte) 0, commType, false, false, null);
    }

    @Override
    public byte[] cryptoRequestAES_OneShot(INTagXDNA.AESPrimitive primitive,
                                           byte aesKeyNumber, byte aesKeyVersion, byte lenCapdu,
                                           byte[] inputData, byte dataCtrllByte, byte lenRapdu,
                                           byte[] iv, byte lenRapduTotal, IDESFireEV1.CommunicationType commType) {

        // Same mode range check as Init. Values above 0x06 raise a UsageException whose text comes
        // from h.
        if (primitive.mValue > 0x06) {
            //checks for Cipher Mode
            Object[] message = new Object[1];
            h((char) (Color.argb(0, 0, 0, 0) + 12744),
                    ExpandableListView.getPackedPositionType(0L) + 21,
                    View.MeasureSpec.makeMeasureSpec(0, 0) + 513, message);
            throw new UsageException(((String) message[0]).intern());
        } else {
            // OneShot also forwards lenRapduTotal, which the helper appends after the buffer
            // returned by appendInputDataForCommandBuffer.
            return cryptoRequestAES_Helper(CryptoOperation.OneShot,
                    primitive, aesKeyNumber, aesKeyVersion, lenCapdu,
                    inputData, dataCtrllByte, lenRapdu, iv, lenRapduTotal, commType, false, false, null);
        }
    }

    /**
     * Shared builder for every plain and CMAC request. isCmacSign and isCmacVerify pick the header
     * mode byte and the cryptoAPI selector. macData is read only when isCmacVerify is set, during
     * OneShot or Finalize. primitive is read only for a plain Init or OneShot, so CMAC callers may
     * pass null.
     */
    private byte[] cryptoRequestAES_Helper(CryptoOperation cryptoOperation, INTagXDNA.AESPrimitive primitive,
                                           byte aesKeyNumber, byte aesKeyVersion, byte lenCapdu, byte[] inputData,
                                           byte dataCtrllByte, byte lenRapdu, byte[] iv, byte lenRapduTotal,
                                           IDESFireEV1.CommunicationType commType, boolean isCmacSign,
                                           boolean isCmacVerify, byte[] macData) {

        // The operation byte always comes first. Every branch below appends to this array.
        byte[] commandData = {cryptoOperation.mValue};

        // the key length byte is only sent when bit 4 of the key number is clear
        boolean customKey = (aesKeyNumber & 0x10) != 0x10;
        // With key number 0x02, bit 4 is clear, so customKey is true and a key version byte is
        // required. With 0x12, bit 4 is set and no version byte is sent.
        if (cryptoOperation == CryptoOperation.Init || cryptoOperation == CryptoOperation.OneShot) {
            // Sign forces mode 0x01 and verify forces 0x02. Only a plain request takes its mode
            // from primitive.mValue.
            byte mode = (isCmacSign) ? (byte) 0x01 : ((isCmacVerify) ? (byte) 0x02 : primitive.mValue);
            // The header becomes operation byte, mode byte, key number.
            byte[] header = CustomModules.getUtility().append(new byte[][]{commandData, {mode, aesKeyNumber}});
            if (customKey) {
                // Only 16 or 32 is accepted here. For example, aesKeyVersion 24 with key number
                // 0x02 throws a UsageException and nothing is sent.
                if (aesKeyVersion != 16 && aesKeyVersion != 32) {
                    Object[] message = new Object[1];
                    h((char) (32690 - ExpandableListView.getPackedPositionChild(0L)),
                            31 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                            534 - (ViewConfiguration.getPressedStateDuration() >> 16), message);
                    throw new UsageException(((String) message[0]).intern());
                }
                header = CustomModules.getUtility().append(header, aesKeyVersion);
            }

            // CMAC requests pass a null primitive, so neither comparison matches and they never
            // get this length byte.
            if ((primitive == INTagXDNA.AESPrimitive.AES_CBC_Encrypt)
                    || (primitive == INTagXDNA.AESPrimitive.AES_CBC_Decrypt)) {
                header = CustomModules.getUtility().append(header, lenCapdu);
                // A zero lenCapdu means the data travels inside this header, so inputData must
                // then be non-null. A nonzero lenCapdu adds only the length byte.
                if (lenCapdu == 0x00) {
                    if (inputData == null) {
                        long threadTime = SystemClock.currentThreadTimeMillis();
                        Object[] message = new Object[1];
                        h((char) Color.green(0), Color.alpha(0) + 50,
                                (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 564, message);
                        throw new UsageException(((String) message[0]).intern());
                    }
                    // inputData follows the length byte directly, ahead of any MAC data and the
                    // control byte.
                    header = CustomModules.getUtility().append(new byte[][]{header, inputData});
                }
            }

            // For a one-shot verify, the MAC data (length byte plus bytes) sits between the header
            // and the control byte.
            if (cryptoOperation == CryptoOperation.OneShot && isCmacVerify) {
                header = CustomModules.getUtility().append(new byte[][]{header, macData});
            }
            // The data control byte always closes the Init/OneShot command.
            commandData = CustomModules.getUtility().append(new byte[][]{header, {dataCtrllByte}});

        } else if (cryptoOperation == CryptoOperation.Update) {
            // Update carries only the operation byte and the control byte.
            commandData = CustomModules.getUtility().append(new byte[][]{commandData, {dataCtrllByte}});
        } else if (cryptoOperation == CryptoOperation.Finalize) {
            // For a verify Finalize the command is operation byte, MAC data, then control byte.
            // Otherwise the MAC step is skipped.
            if (isCmacVerify) {
                commandData = CustomModules.getUtility().append(new byte[][]{commandData, macData});
            }
            commandData = CustomModules.getUtility().append(new byte[][]{commandData, {dataCtrllByte}});
        }
        // dataCtrllByte, iv and lenRapdu are handed over together with the assembled command. The
        // bytes placed in those slots differ per caller, as the wrappers show.
        byte[] cryptoRequestInputBuffer = appendInputDataForCommandBuffer(dataCtrllByte, iv, lenRapdu, commandData);

        // Only a plain OneShot gets lenRapduTotal as a trailing byte. CMAC OneShot and every Init,
        // Update or Finalize omit it.
        if (!isCmacSign && !isCmacVerify && cryptoOperation == CryptoOperation.OneShot)
            cryptoRequestInputBuffer = CustomModules.getUtility().append(cryptoRequestInputBuffer, lenRapduTotal);

        // The selector is 0x0B for verify and 0x0A for sign; every plain request uses 0x06.
        return cryptoAPI(isCmacVerify ? (byte) 0x0B : (isCmacSign ? (byte) 0x0A : (byte) 0x06),
                cryptoRequestInputBuffer, commType);
    }

    @Override
    public void cryptoRequestAES_CMAC_Sign_Init(byte aesKeyNumber, byte aesKeyVersion, byte lenCapdu,
                                                byte lenRapdu, byte[] iv, IDESFireEV1.CommunicationType commType) {
        // The caller's lenCapdu fills the dataCtrllByte slot. The helper's own lenCapdu is 0,
        // which CMAC never sends anyway. The response is discarded.
        cryptoRequestAES_Helper(CryptoOperation.Init,
                null, aesKeyNumber, aesKeyVersion, (byte) 0x00, null,
                lenCapdu, lenRapdu, iv, (byte) 0, commType, true, false, null);
    }

    @Override
    public void cryptoRequestAES_CMAC_Sign_Update(byte aesKeyNumber, byte aesKeyVersion,
                                                  byte[] iv, IDESFireEV1.CommunicationType commType) {
        // Positional reuse: aesKeyNumber fills the dataCtrllByte slot and aesKeyVersion the
        // lenRapdu slot. So the command is the Update operation byte plus aesKeyNumber, and the
        // response is discarded.
        cryptoRequestAES_Helper(CryptoOperation.Update,
                null, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                null, aesKeyNumber, aesKeyVersion, iv, (byte) 0, commType, true, false, null);
    }

    @Override
    public byte[] cryptoRequestAES_CMAC_Sign_Finalize(byte aesKeyNumber, byte aesKeyVersion,
                                                      byte[] iv, IDESFireEV1.CommunicationType commType) {
        // Same mapping as the sign Update. Here the cryptoAPI response is returned to the caller.
        return cryptoRequestAES_Helper(CryptoOperation.Finalize,
                null, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                null, aesKeyNumber, aesKeyVersion, iv, (byte) 0, commType, true, false, null);

    }

    @Override
    public byte[] cryptoRequestAES_CMAC_Sign_OneShot(byte aesKeyNumber, byte aesKeyVersion,
                                                     byte lenCapdu, byte lenRapdu, byte[] iv,
                                                     IDESFireEV1.CommunicationType commType) {
        // Header mode is 0x01. lenCapdu fills the dataCtrllByte slot, and no lenRapduTotal byte is
        // appended because isCmacSign is set.
        return cryptoRequestAES_Helper(CryptoOperation.OneShot,
                null, aesKeyNumber, aesKeyVersion, (byte) 0x00,
                null, lenCapdu, lenRapdu, iv, (byte) 0, commType, true, false, null);
    }

    @Override
    public void cryptoRequestAES_CMAC_Verify_Init(byte aesKeyNumber, byte aesKeyVersion,
                                                  byte lenCapdu, byte lenRapdu, byte[] iv,
                                                  IDESFireEV1.CommunicationType commType) {
        // Header mode is 0x02. No MAC data goes in at Init; it is sent only at Finalize or in a
        // OneShot.
        cryptoRequestAES_Helper(CryptoOperation.Init,
                null, aesKeyNumber, aesKeyVersion, (byte) 0x00, null,
                lenCapdu, lenRapdu, iv, (byte) 0, commType, false, true, null);
    }

    @Override
    public void cryptoRequestAES_CMAC_Verify_Update(byte aesKeyNumber,
                                                    byte aesKeyVersion, byte[] iv,
                                                    IDESFireEV1.CommunicationType commType) {
        // Same positional mapping as the sign Update, but with the verify selector 0x0B.
        cryptoRequestAES_Helper(CryptoOperation.Update,
                null, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                null, aesKeyNumber, aesKeyVersion, iv, (byte) 0, commType, false, true, null);
    }

    @Override
    public boolean cryptoRequestAES_CMAC_Verify_Finalize(byte lenCapdu, byte[] inputData,
                                                         byte aesKeyNumber, byte aesKeyVersion, byte[] iv,
                                                         IDESFireEV1.CommunicationType commType) {
        // The MAC data is lenCapdu prepended to inputData. For example, lenCapdu 0x10 and 16 bytes
        // of input give 17 bytes.
        byte[] macData = CustomModules.getUtility().append(lenCapdu, inputData);
        byte[] rapdu = cryptoRequestAES_Helper(CryptoOperation.Finalize,
                null, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                null, aesKeyNumber, aesKeyVersion, iv, (byte) 0, commType, false, true, macData);
        // The result counts as verified only when the first two response bytes are both 0x5A. The
        // response must be at least two bytes long.
        if (rapdu[0] != (byte) 0x5A)
            return false;

        return (rapdu[1] == (byte) 0x5A);
    }

    @Override
    public boolean cryptoRequestAES_CMAC_Verify_OneShot(byte aesKeyNumber, byte aesKeyVersion,
                                                        byte lenCapdu, byte[] inputData, byte lenRapdu,
                                                        byte lenRapduTotal, byte[] sign,
                                                        IDESFireEV1.CommunicationType commType) {
        // The MAC data is built as in the verify Finalize. The helper inserts it into the OneShot
        // header before the control byte.
        byte[] macData = CustomModules.getUtility().append(lenCapdu, inputData);
        // Positional reuse: lenRapdu fills the dataCtrllByte slot, lenRapduTotal the lenRapdu slot
        // and sign the iv slot.
        byte[] rapdu = cryptoRequestAES_Helper(CryptoOperation.OneShot,
                null, aesKeyNumber, aesKeyVersion, (byte) 0x00,
                null, lenRapdu, lenRapduTotal, sign, (byte) 0, commType, false, true, macData);

        // Same two-byte 0x5A check as the verify Finalize.
        return (rapdu[0] == 0x5A) && (rapdu[1] == 0x5A);
    }

    @Override
    public CryptoRequestAESAEADResponse cryptoRequestAES_AEAD_Init(INTagXDNA.AESPrimitive primitive,
                                                                   byte aesKeyNumber, byte aesKeyVersion,
                                                                   byte lenCapdu, byte lenRapdu,
                                                                   byte[] aad, byte dataCtrllByte,
                                                                   byte[] iv, byte cmd, byte[] encODataBk,
                                                                   byte primitiveLength, int offset,
                                                                   int tagLength, byte lenRapduTotal,
                                                                   IDESFireEV1.CommunicationType commType) {
        // AEAD accepts only mode values 0x07 and up, the complement of the range the plain cipher
        // methods allow.
        if (primitive.mValue < 0x07) {
            //checks for Cipher Mode
            Object[] message = new Object[1];
            h((char) (12744 - (ViewConfiguration.getDoubleTapTimeout() >> 16)),
                    View.combineMeasuredStates(0, 0) + 21,
                    (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 513, message);
            throw new UsageException(((String) message[0]).intern());
        } else {
            // Init passes null in the slot where OneShot passes tag.
            return cryptoRequestAES_AEAD_Helper(CryptoOperation.Init,
                    primitive, aesKeyNumber, aesKeyVersion,
                    lenCapdu, lenRapdu, aad, dataCtrllByte, iv,
                    cmd, encODataBk, lenRapduTotal,
                    null, primitiveLength, offset, tagLength, commType);
        }
    }

    @Override
    public byte[] cryptoRequestAES_AEAD_Update(byte lenCapduTotal, byte[] encARrptBk,
                                               byte iv, byte[] encODataBk, byte offset,
                                               IDESFireEV1.CommunicationType commType) {
        // Positional reuse against the Init call: lenCapduTotal takes the dataCtrllByte slot,
        // encARrptBk the iv slot, the byte iv the cmd slot and offset the primitiveLength slot.
        CryptoRequestAESAEADResponse resp = cryptoRequestAES_AEAD_Helper(CryptoOperation.Update,
                null, (byte) 0x00, (byte) 0x00,
                (byte) 0x00, (byte) 0x00, null, lenCapduTotal, encARrptBk,
                iv, encODataBk, (byte) 0x00, null,
                offset, 0, 0, commType);
        // Only the output data of the response is returned to the caller.
        return resp.getOutputData();
    }

    @Override
    public CryptoRequestAESAEADResponse cryptoRequestAES_AEAD_Finalize(INTagXDNA.AESPrimitive primitive,
                                                                       byte iv, byte[] aad, byte cmd,
                                                                       byte[] encODataBk, byte lenRapduTotal,
                                                                       byte[] tag, byte IsAad,
                                                                       IDESFireEV1.CommunicationType commType) {
        // Positional reuse: iv takes the dataCtrllByte slot, aad the iv slot, tag the tag slot and
        // IsAad the primitiveLength slot.
        return cryptoRequestAES_AEAD_Helper(CryptoOperation.Finalize,
                primitive, (byte) 0x00, (byte) 0x00,
                (byte) 0x00, (byte) 0x00, null, iv, aad,
                cmd, encODataBk, lenRapduTotal,
                tag, IsAad, 0, 0,
                commType);
    }

    @Override
    public CryptoRequestAESAEADResponse cryptoRequestAES_AEAD_OneShot(INTagXDNA.AESPrimitive primitive,
                                                                      byte aesKeyNumber, byte aesKeyVersion,
                                                                      byte lenCapdu, byte lenRapdu,
                                                                      byte[] aad, byte dataCtrllByte,
                                                                      byte[] iv, byte cmd,
                                                                      byte[] encODataBk, byte lenRapduTotal,
                                                                      byte[] tag, byte primitiveLength, int offset,
                                                                      int tagLength,
                                                                      IDESFireEV1.CommunicationType commType) {

        // Same AEAD range check as Init. Values below 0x07 raise a UsageException whose text comes
        // from h.
        if (primitive.mValue < 0x07) {
            //checks for Cipher Mode
            Object[] message = new Object[1];
            h((char) (12744 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)),
                    21 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                    513 - (ViewConfiguration.getTouchSlop() >> 8), message);
            throw new UsageException(((String) message[0]).intern());
        } else {
            // Unlike Init, the tag argument is forwarded alongside primitiveLength, offset and
            // tagLength.
            return cryptoRequestAES_AEAD_Helper(CryptoOperation.OneShot,
                    primitive, aesKeyNumber, aesKeyVersion,
                    lenCapdu, lenRapdu, aad, dataCtrllByte, iv, cmd,
                    encODataBk, lenRapduTotal, tag, primitiveLength, offset, tagLength, commType);
        }
    }
}
