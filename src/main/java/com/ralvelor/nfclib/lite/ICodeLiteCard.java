/*
 * Adapts an ICODE tag to the lite card interface by checking arguments and then handing block
 * reads, block writes, authentication, type lookup and reader lookup to the wrapped IICode.
 * Authentication branches on the tag's card type. It casts the wrapped object to the matching
 * ICODE interface and then either runs a key-based MAM authentication or sends a password masked
 * with a fresh random number. Failed checks throw UsageException with message text built by
 * unscramble from the static character table. Static counters are shared by every instance and
 * updated modulo 128 on most calls, and their parity picks between branches in several methods.
 */
package com.ralvelor.nfclib.lite;

import com.ralvelor.nfclib.ultralight.core.KeyScheduleState;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.defaultimpl.KeyData;
import com.ralvelor.nfclib.desfire.IMIFAREIdentity;
import com.ralvelor.nfclib.desfire.MFPDESFireFile;
import com.ralvelor.nfclib.exceptions.PICCException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.icode.IICode;
import com.ralvelor.nfclib.icode.IICodeDNA;
import com.ralvelor.nfclib.icode.IICodeSLIS;
import com.ralvelor.nfclib.icode.IICodeSLIX2;
import com.ralvelor.nfclib.icode.IICodeSLIXS;
import com.ralvelor.nfclib.interfaces.ICardLite;
import com.ralvelor.nfclib.interfaces.IReader;

import java.util.Arrays;

import javax.crypto.spec.SecretKeySpec;

/**
 * Holds no per-call state apart from the wrapped tag. The counters and the block size are static,
 * so the block size reflects the most recently constructed instance.
 */
final class ICodeLiteCard implements ICardLite {
    /**
     * Counter pair touched only by unscramble. Each step stores one as the other plus a constant,
     * modulo 128.
     */
    private static int unscrambleCounter;
    private static int unscrambleState = 1;
    private static int guardCounter;
    private static short platformCode;
    /**
     * Every public operation delegates to this object or to one of the ICODE sub-interfaces it is
     * cast to.
     */
    private IICode icode;
    private static short encodeHint;
    private static int guardState;
    private static int flagB;
    private static int flagC;
    private CustomModules customModules;

    ICodeLiteCard(IICode icode, CustomModules customModules)
    {
        this.icode = icode;
        // Overwrites the static default of 4 set at class load, for all instances at once.
        blockSize = icode.getBlocksize();
        this.customModules  = customModules;
    }

    @Override
    public final void write(int bno, byte[] data) {
        int zero = 2 % 2;
        // Shared counter step, for example flagC 120 gives 131 and stores flagB 3. The parity
        // values are computed but not used here.
        int next = flagC + 11;
        flagB = next % 128;
        int parity = next % 2;
        if (data != null) {
            // Only a buffer exactly one block long is written; shorter or longer buffers fall
            // through to the exception below.
            if (data.length == blockSize) {
                // The block number is narrowed to a byte: 200 becomes -56, which goes out as the
                // unsigned byte 200, and 256 wraps to block 0.
                this.icode.writeSingleBlock((byte) 0, (byte) bno, data);
                int after = flagB + 13;
                flagC = after % 128;
                int afterParity = after % 2;
                return;
            }
            // The message joins an unscrambled text, the current block size and a second
            // unscrambled text.
            StringBuilder sb = new StringBuilder();
            int[] keyPart = {};
            Object[] out = new Object[1];
            unscramble(keyPart, false, "", out);
            String deciphered = ((String) out[0]).intern();
            StringBuilder append = sb.append(deciphered).append(blockSize);
            int[] pinDigits = {};
            Object[] out2 = new Object[1];
            unscramble(pinDigits, true, "", out2);
            throw new UsageException(append.append(((String) out2[0]).intern()).toString());
        }
        // Reached only when data is null.
        int[] nullPart = {};
        Object[] out3 = new Object[1];
        unscramble(nullPart, true, "", out3);
        throw new UsageException(((String) out3[0]).intern());
    }

    @Override
    public final byte[] read(int bno,int length)
    {
        int zero = 2 % 2;
        // Caps the length at 4 bytes whatever blockSize holds, unlike write, which checks against
        // blockSize.
        if (length <= 4) {
            int next = flagB + 57;
            flagC = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            // A zero length skips the read and reaches the exception below.
            if (length != 0) {
                // Reads one whole block and keeps the first length bytes, so a 4-byte block read
                // with length 2 returns its bytes 0 and 1.
                byte[] data = Arrays.copyOfRange(this.icode.readSingleBlock((byte) 0, (byte) bno), 0, length);
                int after = flagB + 25;
                flagC = after % 128;
                if (after % 2 != 0) {
                    throw null;
                }
                return data;
            }
        }
        int[] decodedNumbers = {};
        Object[] result = new Object[1];
        unscramble(decodedNumbers, false, "", result);
        throw new UsageException(((String) result[0]).intern());
    }

    private static int sizeHint;
    private static int decodeHint;
    private static final byte[] EMPTY_KEY;
    private static final byte[] ZERO_PASSWORD;
    private static int blockSize;
    private static int flagA;

    @Override
    public final void authenticate(int alg, byte key[])
    {
        int zero = 2 % 2;
        // Card types other than the four handled here make the method return without contacting
        // the tag.
        if (this.icode.getType() == CardType.ICodeDNA) {
            byte authKeyNo;
            byte[] key2;
            if (key != null) {
                int next = flagC + 3;
                flagB = next % 128;
                // The minimum key length follows counter parity: flagC 5 gives next 8, which is
                // even, so 7 bytes suffice; flagC 6 gives 9, which is odd, so 17 are needed.
                if (next % 2 == 0 ? key.length < 7 : key.length < 17) {
                    int[] maskValues = {};
                    Object[] out = new Object[1];
                    unscramble(maskValues, true, "", out);
                    throw new UsageException(((String) out[0]).intern());
                }
                // first byte selects the key number, the rest is the key itself
                authKeyNo = key[0];
                // The key material is everything after the first byte, so a 17-byte argument
                // yields a 16-byte key.
                key2 = Arrays.copyOfRange(key, 1, key.length);
            } else {
                // A null key falls back to key number 0 and the 16-byte default array from the
                // static block.
                key2 = EMPTY_KEY;
                authKeyNo = 0;
            }
            KeyData keyData = new KeyData();
            int[] keyPart2 = {};
            Object[] out3 = new Object[1];
            unscramble(keyPart2, true, "", out3);
            // The JCE algorithm name for the key spec comes from unscramble, not from a literal.
            keyData.setKey(new SecretKeySpec(key2, ((String) out3[0]).intern()));
            ((IICodeDNA)this.icode).authenticateMAM((byte) 32, keyData, authKeyNo);
        } else if (this.icode.getType() == CardType.ICodeSLIX2) {
            if (key != null) {
                int next = flagC + 51;
                flagB = next % 128;
                // The password must be exactly 3 bytes when the parity is even and exactly 4 when
                // it is odd.
                if (next % 2 == 0 ? key.length != 3 : key.length != 4) {
                    int[] maskValues2 = {};
                    Object[] out4 = new Object[1];
                    unscramble(maskValues2, true, "", out4);
                    throw new UsageException(((String) out4[0]).intern());
                }
            } else {
                // A null password falls back to the shared 4-byte default.
                key = ZERO_PASSWORD;
            }
            // the password is sent XORed with the tag's random number repeated twice
            if (alg == 0) {
                // A new random number is fetched per call. If it is 2 bytes long, the doubled pad
                // is 4 bytes and lines up with a 4-byte password.
                byte[] random = ((IICodeSLIX2) this.icode).getRandomNumber();
                byte[] otp = CustomModules.getUtility().append(new byte[][]{random, random});
                byte[] password = CustomModules.getUtility().xor(otp, key);
                ((IICodeSLIX2) this.icode).setPasswordRead(password);
            } else if (alg != 1) {
                int[] algPart = {};
                Object[] algOut = new Object[1];
                unscramble(algPart, false, "", algOut);
                throw new UsageException(((String) algOut[0]).intern());
            } else {
                byte[] random2 = ((IICodeSLIX2) this.icode).getRandomNumber();
                byte[] otp2 = CustomModules.getUtility().append(new byte[][]{random2, random2});
                byte[] password2 = CustomModules.getUtility().xor(otp2, key);
                ((IICodeSLIX2) this.icode).setPasswordWrite(password2);
            }
        } else if (this.icode.getType() == CardType.ICodeSLIXS) {
            // The SLIXS branch reads flagB once into a local and derives both the length check and
            // the later counter update from that snapshot.
            int counter = flagB;
            int next = counter + 5;
            flagC = next % 128;
            int parity = next % 2;
            if (key != null) {
                int check = counter + 109;
                flagC = check % 128;
                // The password must be exactly 2 bytes when check is odd and exactly 4 when it is
                // even.
                if (check % 2 != 0 ? key.length != 2 : key.length != 4) {
                    int[] maskValues3 = {};
                    Object[] out5 = new Object[1];
                    unscramble(maskValues3, true, "", out5);
                    throw new UsageException(((String) out5[0]).intern());
                }
                // The counter is advanced only after a non-null key has passed the length check.
                counter += 53;
                flagC = counter % 128;
                int counterParity = counter % 2;
            } else {
                key = ZERO_PASSWORD;
            }
            // Uses the same alg mapping as the SLIX2 branch: 0 sets the read password, 1 sets the
            // write password, and other values throw.
            if (alg == 0) {
                byte[] random3 = ((IICodeSLIXS) this.icode).getRandomNumber();
                byte[] otp3 = CustomModules.getUtility().append(new byte[][]{random3, random3});
                byte[] password3 = CustomModules.getUtility().xor(otp3, key);
                ((IICodeSLIXS) this.icode).setPasswordRead(password3);
            } else if (alg != 1) {
                int[] algPart2 = {};
                Object[] algOut2 = new Object[1];
                unscramble(algPart2, false, "", algOut2);
                throw new UsageException(((String) algOut2[0]).intern());
            } else {
                byte[] random4 = ((IICodeSLIXS) this.icode).getRandomNumber();
                byte[] otp4 = CustomModules.getUtility().append(new byte[][]{random4, random4});
                byte[] password4 = CustomModules.getUtility().xor(otp4, key);
                ((IICodeSLIXS) this.icode).setPasswordWrite(password4);
            }
        } else if (this.icode.getType() == CardType.ICodeSLIS) {
            if (key != null) {
                int next = flagC + 119;
                flagB = next % 128;
                // The password must be exactly 5 bytes when the parity is even and exactly 4 when
                // it is odd. Unlike the other branches, an unknown alg is not rejected.
                if (next % 2 == 0 ? key.length != 5 : key.length != 4) {
                    int[] maskValues4 = {};
                    Object[] out6 = new Object[1];
                    unscramble(maskValues4, true, "", out6);
                    throw new UsageException(((String) out6[0]).intern());
                }
            } else {
                key = ZERO_PASSWORD;
            }
            if (alg == 0) {
                byte[] random5 = ((IICodeSLIS) this.icode).getRandomNumber();
                byte[] otp5 = CustomModules.getUtility().append(new byte[][]{random5, random5});
                byte[] password5 = CustomModules.getUtility().xor(otp5, key);
                ((IICodeSLIS) this.icode).setPasswordRead(password5);
            } else if (alg != 1) {
                // other authentication types are ignored for this tag
            } else {
                // Masks the password with a fresh doubled random number before setting the write
                // password, as the alg 0 path does for the read password.
                byte[] random6 = ((IICodeSLIS) this.icode).getRandomNumber();
                byte[] otp6 = CustomModules.getUtility().append(new byte[][]{random6, random6});
                byte[] password6 = CustomModules.getUtility().xor(otp6, key);
                ((IICodeSLIS) this.icode).setPasswordWrite(password6);
            }
        }
    }

    static {
        // Runs once at class load, before any constructor, so the table, the constants and the
        // default block size exist before the first instance needs them.
        flagA = 1;
        flagB = 1;
        guardState = 4;
        initTagChars();
        encodeHint = (short) 1;
        blockSize = 4;
        decodeHint = 17;
        sizeHint = 4;
        // Default 16-byte key used by the DNA branch when no key is given.
        EMPTY_KEY = new byte[]{(byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0};
        // Default 4-byte password used by the SLIX2, SLIXS and SLIS branches when no password is
        // given.
        ZERO_PASSWORD = new byte[]{(byte) 0, (byte) 0, (byte) 0, (byte) 0};
        // guardCounter still holds its default 0 here, so flagA becomes 63.
        int i = (guardCounter + 63) % 128;
        flagA = i;
        int parity = i % 2;
    }

    // Decodes a scrambled message from the tag character table into out[0].
    private static void unscramble(int[] params, boolean reverse, String str, Object[] out) {
        // Any throwable, checked or not, is rethrown through sneakyThrow, so callers see the
        // original exception without a throws clause.
        try {
            int zero = 2 % 2;
            int next = unscrambleState + 125;
            unscrambleCounter = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            // With a null str there are no flag bytes and the chaining step below is skipped.
            byte[] input = null;
            if (str != null) {
                input = str.getBytes("");
            }
            KeyScheduleState keyScheduleState = new KeyScheduleState();
            // params layout: start offset into the table, slice length, shift amount and rotation.
            // Index 5 is read only in the shift loop.
            int start = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            // Every table character is translated into a new array, so the static table itself
            // stays unchanged.
            char[] cArr = tagChars;
            if (cArr != null) {
                int tableStep = unscrambleState + 21;
                unscrambleCounter = tableStep % 128;
                int count;
                char[] result;
                if (tableStep % 2 != 0) {
                    count = cArr.length;
                    result = new char[count];
                } else {
                    count = cArr.length;
                    result = new char[count];
                }
                for (int i = 0; i < count; i++) {
                    int step = unscrambleCounter + 109;
                    unscrambleState = step % 128;
                    int stepParity = step % 2;
                    result[i] = IMIFAREIdentity.CardDetails.translateChar(cArr[i]);
                }
                cArr = result;
            }
            char[] cArr2 = new char[length];
            // Takes length characters starting at start from the translated table.
            System.arraycopy(cArr, start, cArr2, 0, length);
            if (input != null) {
                char[] workChar = new char[length];
                keyScheduleState.index = 0;
                char last = 0;
                while (keyScheduleState.index < workChar.length) {
                    int step = unscrambleCounter + 27;
                    unscrambleState = step % 128;
                    int stepParity = step % 2;
                    // The flag byte at each position picks one of two combining functions, each
                    // fed the current character and the previous output character, which starts as
                    // 0.
                    if (input[keyScheduleState.index] == 1) {
                        workChar[keyScheduleState.index] = PICCException.combineChars(cArr2[keyScheduleState.index], last);
                    } else {
                        workChar[keyScheduleState.index] = MFPDESFireFile.blendChars(cArr2[keyScheduleState.index], last);
                    }
                    last = workChar[keyScheduleState.index];
                    PICCException.advanceIndex(keyScheduleState, keyScheduleState);
                }
                cArr2 = workChar;
            }
            // Rotates left by rotation places: with length 5 and rotation 2, abcde becomes cdeab.
            if (rotation > 0) {
                char[] workChar2 = new char[length];
                System.arraycopy(cArr2, 0, workChar2, 0, length);
                int rest = length - rotation;
                System.arraycopy(workChar2, 0, cArr2, rest, rotation);
                System.arraycopy(workChar2, rotation, cArr2, 0, rest);
                int step = unscrambleCounter + 97;
                unscrambleState = step % 128;
                int stepParity = step % 2;
            }
            // Reverses the slice, so cdeab becomes baedc.
            if (reverse) {
                char[] workChar3 = new char[length];
                keyScheduleState.index = 0;
                while (keyScheduleState.index < workChar3.length) {
                    int step = unscrambleState + 27;
                    unscrambleCounter = step % 128;
                    int stepParity = step % 2;
                    workChar3[keyScheduleState.index] = cArr2[(length - keyScheduleState.index) - 1];
                    keyScheduleState.index++;
                }
                cArr2 = workChar3;
            }
            // Subtracts the shift from each character, so d with shift 3 becomes a. When a step's
            // parity is even, it instead adds params[5] to the current character and restarts from
            // index 0.
            if (shift > 0) {
                restart: while (true) {
                    keyScheduleState.index = 0;
                    while (keyScheduleState.index < length) {
                        int step = unscrambleCounter + 119;
                        unscrambleState = step % 128;
                        if (step % 2 == 0) {
                            cArr2[keyScheduleState.index] = (char) (cArr2[keyScheduleState.index] + params[5]);
                            int restartFrom = keyScheduleState.index;
                            continue restart;
                        }
                        cArr2[keyScheduleState.index] = (char) (cArr2[keyScheduleState.index] - params[2]);
                        keyScheduleState.index++;
                    }
                    break;
                }
            }
            // The decoded text is returned through out[0]; callers intern it before use.
            out[0] = new String(cArr2);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final CardType getCardType() {
        int zero = 2 % 2;
        int next = flagB + 29;
        flagC = next % 128;
        if (next % 2 != 0) {
            this.icode.getType();
            ((Object) null).hashCode();
            throw null;
        }
        // The type comes from the wrapped tag, and flagC is updated before and after the lookup.
        CardType type = this.icode.getType();
        int after = flagB + 35;
        flagC = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
        return type;
    }

    @Override
    public final IReader getReader() {
        int zero = 2 % 2;
        int next = flagB + 29;
        flagC = next % 128;
        int parity = next % 2;
        // Returns the reader of the wrapped tag; flagB and flagC are only updated around the call.
        IReader reader = this.icode.getReader();
        int after = flagC + 11;
        flagB = after % 128;
        int afterParity = after % 2;
        return reader;
    }

    /**
     * Fills the character table that unscramble translates and slices; called from the static
     * block.
     */
    static void initTagChars()  {
        tagChars = new char[]{};
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Shared character table, assigned once by initTagChars during class initialisation.
     */
    private static char[]tagChars;
}
