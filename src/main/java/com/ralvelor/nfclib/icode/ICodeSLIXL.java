/*
 * Models an ICODE SLIX-L tag on top of ICodeCommands. The constructor fixes the card type and a
 * memory layout of 8 blocks of 4 bytes. Most public methods pass their arguments straight to the
 * superclass and return its result. Only destroy, enablePrivacy and passwordProtectAfi build
 * commands here: each passes a command byte, a second byte and a payload to the inherited
 * sendCommand. Each overriding method also advances the static counters flagStateA or flagStateB
 * modulo 128, and their parity picks the branch that runs. destroy and enablePrivacy log the
 * password at DEBUG level, using a tag and a message built by decryptString from key chars that
 * the static initialiser sets.
 */
package com.ralvelor.nfclib.icode;

import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewConfiguration;

import com.ralvelor.nfclib.ultralight.core.NativeKeyCipher;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.desfire.CARootKeysMetaData;
import com.ralvelor.nfclib.desfire.MFPDESFireFile;
import com.ralvelor.nfclib.interfaces.ILogger;

public class ICodeSLIXL extends ICodeCommands implements IICodeSLIXL {
    /**
     * xorKeyA, xorKeyB, rotateKeyA and rotateKeyB are the per-half key chars used in every
     * decryptString round; they are only meaningful after initKeyChars has run.
     */
    private static char xorKeyA;
    /**
     * tokenSeedB starts at 1 and tokenSeedA at 0; decryptString rewrites both modulo 128, so after
     * an update they lie in 0..127.
     */
    private static int tokenSeedB = 1;
    private static char xorKeyB;
    private static int tokenSeedA;
    private static final String PLACEHOLDER_TEXT = null;
    /**
     * These counters are static, so every instance shares them. Each override sets one counter
     * from the other plus an odd constant, modulo 128. For example, with flagStateB at 1,
     * writePasswordEASAFI sets flagStateA to (1 + 13) % 128 = 14.
     */
    private static int flagStateB = 1;
    private static int flagStateA;
    private static int flagStateD = 1;
    /**
     * Signed form of the command byte 0xB9 (256 - 71 = 185), sent by destroy.
     */
    private static final byte DESTROY_COMMAND = -71;
    private static int flagStateC;
    /**
     * Signed form of 0xBA (256 - 70 = 186), sent by enablePrivacy.
     */
    private static final byte PRIVACY_COMMAND = -70;
    /**
     * With 4-byte blocks, these 8 blocks give 32 bytes; the constructor copies both values into
     * the inherited blockCount and blockSize.
     */
    private static final int BLOCK_COUNT = 8;
    private static final int BLOCK_SIZE = 4;
    private static char rotateKeyA;
    private static char rotateKeyB;

    static {
        // The key chars must be in place before anything can reach decryptString, so this call
        // comes first in class initialisation.
        initKeyChars();
        ViewConfiguration.getJumpTapTimeout();
        // flagStateD starts at 1, so flagStateC becomes (1 + 41) % 128 = 42.
        int valueToCopy3 = flagStateD + 41;
        flagStateC = valueToCopy3 % 128;
        int valueToCopy4 = valueToCopy3 % 2;
    }

    @Override
    @Deprecated
    public void writePasswordEASAFI(byte[] password) {
        int tokenSeedBCopy = 2 % 2;
        int i = flagStateB + 13;
        flagStateA = i % 128;
        int i2 = i % 2;
        // The tag command itself comes entirely from ICodeCommands; this override adds only the
        // counter updates around the call.
        super.writePasswordEASAFI(password);
        if (i2 != 0) {
            int valueToCopy = 84 / 0;
        }
        int i3 = flagStateA + 19;
        flagStateB = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
    }

    @Override
    @Deprecated
    public void setPasswordEASAFI(byte[] password) {
        int tokenSeedBCopy = 2 % 2;
        int i = flagStateB + 25;
        flagStateA = i % 128;
        int i2 = i % 2;
        // The password array goes to the superclass unchanged, with no length check here.
        super.setPasswordEASAFI(password);
        if (i2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    @Override
    @Deprecated
    public void lockPasswordDestroy() {
        int tokenSeedBCopy = 2 % 2;
        int i = flagStateB + 71;
        flagStateA = i % 128;
        int i2 = i % 2;
        super.lockPasswordDestroy();
        if (i2 != 0) {
            throw null;
        }
        int valueToCopy = flagStateA + 95;
        flagStateB = valueToCopy % 128;
        if (valueToCopy % 2 == 0) {
            int valueToCopy2 = 47 / 0;
        }
    }

    @Override
    public byte[] inventoryPageRead(byte flags, byte afi, byte firstPage, byte pageCount, byte maskLength, byte[] mask) {
        int tokenSeedBCopy = 2 % 2;
        int i = flagStateB + 91;
        flagStateA = i % 128;
        if (i % 2 != 0) {
            // Arguments reach the superclass unchanged and in the same order: flags, afi,
            // firstPage, pageCount, maskLength, mask.
            super.inventoryPageRead(flags, afi, firstPage, pageCount, maskLength, mask);
            throw null;
        }
        return super.inventoryPageRead(flags, afi, firstPage, pageCount, maskLength, mask);
    }

    @Override
    public byte[] fastInventoryPageRead(byte flags, byte afi, byte firstPage, byte pageCount, byte maskLength, byte[] mask) {
        int tokenSeedBCopy = 2 % 2;
        int i = flagStateB + 71;
        flagStateA = i % 128;
        int valueToCopy = i % 2;
        // The result is stored before the second counter update so it can be returned after that
        // update.
        byte[] fastInventoryPageRead = super.fastInventoryPageRead(flags, afi, firstPage, pageCount, maskLength, mask);
        int i2 = flagStateA + 89;
        flagStateB = i2 % 128;
        if (i2 % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return fastInventoryPageRead;
    }

    @Override
    @Deprecated
    public void lockPasswordEASAFI() {
        int tokenSeedBCopy = 2 % 2;
        int i = flagStateA + 19;
        flagStateB = i % 128;
        int valueToCopy = i % 2;
        // There is no return value and no branch here; only the two counter updates wrap the call.
        super.lockPasswordEASAFI();
        int i2 = flagStateB + 71;
        flagStateA = i2 % 128;
        int valueToCopy2 = i2 % 2;
    }

    @Override
    @Deprecated
    public byte[] passwordProtectEas() {
        int tokenSeedBCopy = 2 % 2;
        int i = flagStateB + 3;
        flagStateA = i % 128;
        if (i % 2 != 0) {
            super.passwordProtectEas();
            ((Object) null).hashCode();
            throw null;
        }
        // The superclass response is returned as is, without copying or checking.
        return super.passwordProtectEas();
    }

    @Override
    @Deprecated
    public void lockPasswordPrivacy() {
        int tokenSeedBCopy = 2 % 2;
        int i = flagStateB + 111;
        flagStateA = i % 128;
        int i2 = i % 2;
        super.lockPasswordPrivacy();
        if (i2 != 0) {
            throw null;
        }
    }

    @Override
    @Deprecated
    public byte[] writeEASId(byte[] easId) {
        int tokenSeedBCopy = 2 % 2;
        int i = flagStateA + 119;
        flagStateB = i % 128;
        if (i % 2 == 0) {
            super.writeEASId(easId);
            ((Object) null).hashCode();
            throw null;
        }
        // On this path the superclass result is returned; the branch depends on the parity of
        // flagStateA + 119.
        return super.writeEASId(easId);
    }

    @Override
    @Deprecated
    public void setPasswordDestroy(byte[] password) {
        int tokenSeedBCopy = 2 % 2;
        int i = flagStateB + 9;
        flagStateA = i % 128;
        int i2 = i % 2;
        super.setPasswordDestroy(password);
        int valueToCopy = flagStateA + 39;
        flagStateB = valueToCopy % 128;
        int valueToCopy2 = valueToCopy % 2;
    }

    // Decodes an obfuscated string in two-char blocks; the first `length` chars are stored in output[0].
    private static void decryptString(String encryptedStr, int length, Object[] output) {
        int i = 2 % 2;
        char[] charArr = null;
        // A null input skips the conversion and leaves charArr null; on the non-null path
        // tokenSeedB is refreshed from tokenSeedA.
        if (encryptedStr != null) {
            int i2 = tokenSeedA + 29;
            tokenSeedB = i2 % 128;
            charArr = encryptedStr.toCharArray();
            if (i2 % 2 == 0) {
                int i3 = 50 / 0;
            }
        }
        char[] encryptedChars = charArr;
        NativeKeyCipher cipher = new NativeKeyCipher();
        // decodedChars has the input's length, so the length argument must not exceed it when the
        // String is built at the end.
        char[] decodedChars = new char[encryptedChars.length];
        cipher.position = 0;
        char[] block = new char[2];
        // Each pass reads position and position + 1, so the input length must be even. The loop
        // ends only once the call at the end of the pass has moved position up to the array
        // length.
        while (cipher.position < encryptedChars.length) {
            block[0] = encryptedChars[cipher.position];
            block[1] = encryptedChars[cipher.position + 1];
            // The round value starts at 58224 and drops by 40503 after each of the 16 rounds,
            // ending at 58224 - 16 × 40503 = -589824.
            int decryptionMultiplier = 58224;
            int i4 = 0;
            while (i4 < 16) {
                int modPrime = tokenSeedB + 107;
                tokenSeedA = modPrime % 128;
                int initSeedA = modPrime % 2;
                // Because + binds tighter than ^, the second argument is (block[0] + round value)
                // XOR ((block[0] << 4) + key term). The cast to char keeps only the low 16 bits of
                // the long XOR. block[1] is updated first, and block[0] then uses the new
                // block[1], so the two lines must stay in this order.
                block[1] = CARootKeysMetaData.C(block[1], block[0] + decryptionMultiplier ^ (block[0] << 4) + (char) ((int) (xorKeyB ^ 0xed662df7abdb932fL)), block[0] >>> 5, rotateKeyB);
                block[0] = CARootKeysMetaData.C(block[0], block[1] + decryptionMultiplier ^ (block[1] << 4) + (char) ((int) (xorKeyA ^ 0xed662df7abdb932fL)), block[1] >>> 5, rotateKeyA);
                decryptionMultiplier -= 40503;
                i4++;
            }
            // Each decoded pair goes back to the positions it was read from, so the output keeps
            // the input's layout.
            decodedChars[cipher.position] = block[0];
            decodedChars[cipher.position + 1] = block[1];
            MFPDESFireFile.FileSettings.A(cipher, cipher);
        }
        // Only the first length decoded chars form the result, which is passed back through the
        // one-element array.
        output[0] = new String(decodedChars, 0, length);
    }

    @Override
    @Deprecated
    public void setPasswordPrivacy(byte[] password) {
        int tokenSeedBCopy = 2 % 2;
        int i = flagStateB + 69;
        flagStateA = i % 128;
        int i2 = i % 2;
        super.setPasswordPrivacy(password);
        if (i2 != 0) {
            throw null;
        }
    }

    @Override
    public byte[] getRandomNumber(byte flags) {
        int tokenSeedBCopy = 2 % 2;
        int i = flagStateB + 101;
        flagStateA = i % 128;
        int i2 = i % 2;
        // Takes the flags-aware route in ICodeCommands; the no-argument getRandomNumber further
        // down is the deprecated form.
        byte[] randomNumber = super.getRandomNumber(flags);
        if (i2 != 0) {
            int valueToCopy = 97 / 0;
        }
        return randomNumber;
    }

    @Override
    public void setPasswordEASAFI(byte[] password, byte flags) {
        int tokenSeedBCopy = 2 % 2;
        int i = flagStateB + 11;
        flagStateA = i % 128;
        int i2 = i % 2;
        super.setPasswordEASAFI(password, flags);
        if (i2 != 0) {
            throw null;
        }
        int valueToCopy2 = flagStateB + 7;
        flagStateA = valueToCopy2 % 128;
        if (valueToCopy2 % 2 != 0) {
            int valueToCopy = 15 / 0;
        }
    }

    @Override
    public byte[] destroy(byte[] password) {
        int tokenSeedBCopy = 2 % 2;
        // The password bytes are logged in full at DEBUG level before the command is sent.
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        // The tag length is 10 plus the calling thread's id shifted right by 22 bits.
        int tagLength = (android.os.Process.myTid() >> 22) + 10;
        Object[] tagOutput = new Object[1];
        decryptString("", tagLength, tagOutput);
        String tag = ((String) tagOutput[0]).intern();
        StringBuilder builder = new StringBuilder();
        int messageLength = TextUtils.lastIndexOf("", '0', 0, 0) + 22;
        Object[] messageOutput = new Object[1];
        decryptString("", messageLength, messageOutput);
        logger.log(level, tag,
                builder.append(((String) messageOutput[0]).intern()).append(CustomModules.getUtility().dumpBytes(password)).toString());
        // Sends 0xB9 with the second byte 32 and the password as payload through the inherited
        // sendCommand; the tag's response is returned unchanged.
        byte[] response = sendCommand(DESTROY_COMMAND, (byte) 32, password);
        int i = flagStateB + 75;
        flagStateA = i % 128;
        if (i % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return response;
    }

    @Override
    public byte[] writeEASId(byte[] easId, byte flags) {
        int tokenSeedBCopy = 2 % 2;
        int i = flagStateA + 1;
        flagStateB = i % 128;
        if (i % 2 == 0) {
            super.writeEASId(easId, flags);
            ((Object) null).hashCode();
            throw null;
        }
        // Same delegation as the deprecated one-argument writeEASId, but the caller's flags byte
        // is passed on as well.
        return super.writeEASId(easId, flags);
    }

    @Override
    public void lockPasswordDestroy(byte flags) {
        int tokenSeedBCopy = 2 % 2;
        int i = flagStateB + 7;
        flagStateA = i % 128;
        int i2 = i % 2;
        super.lockPasswordDestroy(flags);
        if (i2 != 0) {
            throw null;
        }
        int i3 = flagStateB + 13;
        flagStateA = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
    }

    @Override
    @Deprecated
    public void writePasswordDestroy(byte[] password) {
        int tokenSeedBCopy = 2 % 2;
        int i = flagStateA + 13;
        flagStateB = i % 128;
        int i2 = i % 2;
        super.writePasswordDestroy(password);
        if (i2 == 0) {
            throw null;
        }
    }

    @Override
    public void writePasswordPrivacy(byte[] password, byte flags) {
        int tokenSeedBCopy = 2 % 2;
        int i = flagStateA + 55;
        flagStateB = i % 128;
        int i2 = i % 2;
        super.writePasswordPrivacy(password, flags);
        if (i2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    @Override
    @Deprecated
    public byte[] getRandomNumber() {
        int tokenSeedBCopy = 2 % 2;
        int i = flagStateB + 91;
        flagStateA = i % 128;
        int valueToCopy = i % 2;
        // The deprecated no-argument form delegates to the matching superclass method; no flags
        // byte is added here.
        byte[] randomNumber = super.getRandomNumber();
        int i2 = flagStateB + 101;
        flagStateA = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
        return randomNumber;
    }

    @Override
    public void writePasswordEASAFI(byte[] password, byte flags) {
        int tokenSeedBCopy = 2 % 2;
        int i = flagStateB + 107;
        flagStateA = i % 128;
        int i2 = i % 2;
        super.writePasswordEASAFI(password, flags);
        int valueToCopy = flagStateB + 3;
        flagStateA = valueToCopy % 128;
        if (valueToCopy % 2 != 0) {
            throw null;
        }
    }

    @Override
    public byte[] passwordProtectEas(byte flags) {
        int tokenSeedBCopy = 2 % 2;
        int i = flagStateA + 9;
        flagStateB = i % 128;
        int i2 = i % 2;
        // This method has no branch: the superclass result is returned once both counter updates
        // have run.
        byte[] passwordProtectEas = super.passwordProtectEas(flags);
        int valueToCopy = flagStateB + 11;
        flagStateA = valueToCopy % 128;
        int valueToCopy2 = valueToCopy % 2;
        return passwordProtectEas;
    }

    @Override
    public void setPasswordPrivacy(byte[] password, byte flags) {
        int tokenSeedBCopy = 2 % 2;
        int i = flagStateA + 105;
        flagStateB = i % 128;
        int i2 = i % 2;
        super.setPasswordPrivacy(password, flags);
        int i3 = flagStateB + 55;
        flagStateA = i3 % 128;
        if (i3 % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    @Override
    @Deprecated
    public void lockPasswordPrivacy(byte flags) {
        int tokenSeedBCopy = 2 % 2;
        int i = flagStateB + 63;
        flagStateA = i % 128;
        int i2 = i % 2;
        super.lockPasswordPrivacy(flags);
        if (i2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        int i3 = flagStateA + 9;
        flagStateB = i3 % 128;
        int valueToCopy = i3 % 2;
    }

    @Override
    public byte[] enablePrivacy(byte[] password) {
        int tokenSeedBCopy = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        // complexToFloat(0) gives 0.0, so the sign term is 0 and tagLength is 10.
        float complexToFloat = TypedValue.complexToFloat(0);
        int tagLength = 10 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
        Object[] tagOutput = new Object[1];
        decryptString("", tagLength, tagOutput);
        String tag = ((String) tagOutput[0]).intern();
        StringBuilder builder = new StringBuilder();
        // AudioTrack.getMaxVolume() returns 1.0, so the sign term is 1 and messageLength is 27.
        float maxVolume = AudioTrack.getMaxVolume();
        int messageLength = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 26;
        Object[] messageOutput = new Object[1];
        decryptString("", messageLength, messageOutput);
        logger.log(level, tag,
                builder.append(((String) messageOutput[0]).intern()).append(CustomModules.getUtility().dumpBytes(password)).toString());
        // Same shape as destroy, but with command 0xBA; the response is returned as is.
        byte[] response = sendCommand(PRIVACY_COMMAND, (byte) 32, password);
        int i = flagStateB + 7;
        flagStateA = i % 128;
        if (i % 2 != 0) {
            int valueToCopy = 58 / 0;
        }
        return response;
    }

    @Override
    public void setPasswordDestroy(byte[] password, byte flags) {
        int tokenSeedBCopy = 2 % 2;
        int i = flagStateA + 27;
        flagStateB = i % 128;
        int i2 = i % 2;
        super.setPasswordDestroy(password, flags);
        if (i2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    @Override
    public void lockPasswordEASAFI(byte flags) {
        int tokenSeedBCopy = 2 % 2;
        int i = flagStateB + 65;
        flagStateA = i % 128;
        int i3 = i % 2;
        // Passes the flags byte on so the superclass can build the request from it.
        super.lockPasswordEASAFI(flags);
        if (i3 != 0) {
            int valueToCopy = 69 / 0;
        }
        int i2 = flagStateA + 11;
        flagStateB = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
    }

    @Override
    public void writePasswordDestroy(byte[] password, byte flags) {
        int tokenSeedBCopy = 2 % 2;
        int i = flagStateA + 9;
        flagStateB = i % 128;
        int i3 = i % 2;
        super.writePasswordDestroy(password, flags);
        int i2 = flagStateA + 37;
        flagStateB = i2 % 128;
        int valueToCopy = i2 % 2;
    }

    @Override
    @Deprecated
    public void writePasswordPrivacy(byte[] password) {
        int tokenSeedBCopy = 2 % 2;
        int i = flagStateA + 23;
        flagStateB = i % 128;
        int i2 = i % 2;
        super.writePasswordPrivacy(password);
        int i3 = flagStateB + 27;
        flagStateA = i3 % 128;
        if (i3 % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    @Override
    public byte[] easAlarm(byte flags, byte maskLength, byte[] mask) {
        int tokenSeedBCopy = 2 % 2;
        int i = flagStateB + 47;
        flagStateA = i % 128;
        if (i % 2 != 0) {
            // The arguments go on unchanged; which branch runs depends on the parity of flagStateB
            // + 47.
            super.easAlarm(flags, maskLength, mask);
            throw null;
        }
        return super.easAlarm(flags, maskLength, mask);
    }

    /**
     * Package-private, so only code in this package can create instances. It overwrites the
     * inherited cardType, blockSize and blockCount after the superclass constructor has stored
     * customModules.
     */
    ICodeSLIXL(CustomModules customModules) {
        super(customModules);
        this.cardType = CardType.ICodeSLIXL;
        this.blockSize = BLOCK_SIZE;
        this.blockCount = BLOCK_COUNT;
    }

    @Override
    public byte[] passwordProtectAfi() {
        int tokenSeedBCopy = 2 % 2;
        int i = flagStateB + 15;
        flagStateA = i % 128;
        // The command sent depends on the parity of flagStateB + 15. An odd sum sends 88 with 65
        // and a one-byte zero payload; an even sum sends -90 with 96 and an empty payload.
        if (i % 2 != 0) {
            return sendCommand((byte) 88, (byte) 65, new byte[1]);
        }
        return sendCommand((byte) -90, (byte) 96, new byte[0]);
    }

    /**
     * Assigns fixed values, so calling it again restores the same four key chars; decryptString
     * output depends on exactly these values.
     */
    static void initKeyChars() {
        xorKeyA = '\u1ea3';
        rotateKeyA = '\ufdb0';
        xorKeyB = '\u5474';
        rotateKeyB = '\u41cc';
    }
}
