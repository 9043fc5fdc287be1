/*
 * Answers a set of yes/no and string queries, and runs two routines that return nothing, by
 * decoding a small instruction program for each call from one fixed byte table and running it on a
 * fresh StackInterpreter. Each method rebuilds strings with decodeString. It then uses reflection
 * named by those strings to split the program into tokens and turn each token into an int. After
 * that it loops on the interpreter, where a negative reply asks the host to jump, branch, exchange
 * values, call a library or reflected method, or finish. The static initializer must fill
 * encodedData and keyWords before any of this runs. decodeValue and storedValue outlive every
 * call, and failures leave unwrapped through sneakyThrow.
 */
package com.ralvelor.nfclib.license;

import android.graphics.Color;
import android.view.ViewConfiguration;

import com.cipher.block.CipherBlock;
import com.ralvelor.nfclib.NxpNfcLib;
import com.ralvelor.nfclib.desfire.EV3PICCKeySettings;
import com.ralvelor.nfclib.desfire.SigmaIAuthResponse;
import com.ralvelor.nfclib.ntag.NTag203x;
import com.ralvelor.nfclib.utils.NxpLogUtils;

/**
 * Holds only static members and cannot be instantiated. Every interpreted method builds its own
 * StackInterpreter, so operand and program state last only for one call. The static fields below
 * are shared by all callers and all threads and keep their values between calls.
 */
public final class LicenseManager {
    /**
     * Counter that decipher overwrites with step values reduced modulo 128, so it always stays
     * between 0 and 127. Like any static int, it starts at 0.
     */
    private static int stepIndex;
    /**
     * Starts at 1 and is rewritten modulo 128 throughout decipher. Through stepCount + 19, its
     * parity decides which branch each pass of the round loop takes.
     */
    private static int stepCount = 1;
    /**
     * Masked key words that decipher unmasks with decodeKeyWord on every call. The array itself is
     * never changed after loadKeyWords, because decipher only works on new arrays built from it.
     */
    private static int[] keyWords;
    /**
     * Stays 0 until loadEncodedData succeeds, then becomes 42. Several table offsets and lengths
     * are computed from it, for example RANGE | 0x51 = 123, RANGE << 1 = 84 and RANGE + 4 = 46, so
     * a different value moves where those strings are read.
     */
    private static int RANGE;
    /**
     * The 2072-byte table that every decodeString call reads. It is filled once by loadEncodedData
     * and never written anywhere else, so decoding the same arguments always gives the same
     * string, and equal argument triples name the same class or method wherever they appear.
     */
    private static byte[] encodedData;
    /**
     * Read and written only by the last step of the static initializer, where it becomes
     * (initCount + 83) % 128.
     */
    private static int initIndex;
    /**
     * Set to 1 in the static block before it is read. That makes initCount + 83 even, so the
     * initializer does not throw.
     */
    private static int initCount;
    /**
     * Shared int slot that interpreted programs overwrite through handlers such as isAdvanced's -7
     * and read back through handlers such as isClassicAllowed's -7. It starts at 0 and keeps its
     * value between calls and across methods.
     */
    private static int decodeValue;
    /**
     * Second shared int slot, starting at 1. Handlers such as isClassicAllowed's -8 store an
     * interpreter value here, and handlers such as isAdvanced's -6 push it back, so one method's
     * program can see what another method's program left behind.
     */
    private static int storedValue;
    /**
     * Fully qualified name of this class, taken from Class.getName in the static block.
     * getLibraryVersion's -37 handler pushes it onto the interpreter.
     */
    private static final String className;
    /**
     * Becomes true as the last field assignment in the static block. isAdvanced's -2 handler
     * pushes it to the interpreter as 1 or 0.
     */
    private static boolean ready;

    static {
        // RANGE and encodedData are reset here and then set by loadEncodedData, so these two
        // assignments must stay before that call. Placed after it, they would wipe the table and
        // the value 42 that later offsets depend on.
        RANGE = 0;
        encodedData = null;
        // Must run before anything reads encodedData, because every decodeString call indexes it
        // and all table offsets assume it is filled.
        loadEncodedData();
        // The counters get their starting values only after the table is loaded. decodeValue
        // starts at 0 and storedValue at 1, which are the values the first program to push them
        // will see.
        initIndex = 0;
        initCount = 1;
        decodeValue = 0;
        storedValue = 1;
        // keyWords must be set before the first decipher call, since decipher unmasks it on entry.
        loadKeyWords();
        // className is filled here so that getLibraryVersion's -37 handler always has it once the
        // class is initialized.
        className = LicenseManager.class.getName();
        // Because ready is assigned at the end of the block, any read after initialization
        // finishes sees true. isAdvanced forwards it as 1.
        ready = true;
        // With initCount set to 1 just above, i is 84, so initIndex becomes 84 % 128 = 84. The
        // even parity, 84 % 2 = 0, skips the throw, whose null operand would otherwise raise
        // NullPointerException during class initialization.
        int i = initCount + 83;
        initIndex = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
    }

    private LicenseManager() {
        // private constructor to avoid instantiation
    }

    // Decrypts a block-enciphered int array into a string of the given length.
    private static void decipher(int[] input, int length, Object[] out) {
        int zero = 2 % 2;
        // One CipherBlock carries the left half, the right half and the position cursor for the
        // whole call. The same object is handed to mixRound and nextBlock, so those helpers see
        // the halves that are being worked on.
        CipherBlock block = new CipherBlock();
        // Scratch space for the four 16-bit pieces of one 64-bit block. It is reused both to take
        // a block apart and to build the output chars.
        char[] quad = new char[4];
        // Each int of input becomes two chars, so a 4-int input gives an 8-char buffer. The
        // requested length trims this buffer when the string is built at the end.
        char[] chars = new char[input.length * 2];
        int[] maskedKeys = keyWords;
        // The masked key words are unmasked into a new array, so keyWords keeps its masked form
        // for the next call.
        if (maskedKeys != null) {
            int count = maskedKeys.length;
            int[] unmasked = new int[count];
            for (int k = 0; k < count; k++) {
                unmasked[k] = NTag203x.CardDetails.decodeKeyWord(maskedKeys[k]);
            }
            int step = stepIndex + 117;
            stepCount = step % 128;
            int parity = step % 2;
            maskedKeys = unmasked;
        }
        // keys is sized from the number of key words and filled from a second unmasked copy. The
        // rounds and the whitening read keys[0] through keys[17], so at least 18 key words are
        // needed or the indexing throws ArrayIndexOutOfBoundsException.
        int keyCount = maskedKeys.length;
        int[] keys = new int[keyCount];
        int[] source = keyWords;
        if (source != null) {
            int count = source.length;
            int[] unmasked = new int[count];
            for (int k = 0; k < count; k++) {
                int step = stepIndex + 113;
                stepCount = step % 128;
                int parity = step % 2;
                unmasked[k] = NTag203x.CardDetails.decodeKeyWord(source[k]);
            }
            source = unmasked;
        }
        // Both arrays have the key word count as their length, so this copy fills keys completely.
        // Later changes to keys never reach the unmasked source or keyWords.
        System.arraycopy(source, 0, keys, 0, keyCount);
        block.position = 0;
        // The loop runs while the cursor is inside input. It also reads input[position + 1], so an
        // input with an odd number of ints throws ArrayIndexOutOfBoundsException on its last
        // block.
        while (block.position < input.length) {
            int step = stepIndex + 109;
            stepCount = step % 128;
            int parity = step % 2;
            // The two ints of the block are split into 16-bit chars and joined again. For
            // 0x12345678, quad[0] is 0x1234, quad[1] is 0x5678 and left rebuilds 0x12345678,
            // because chars are unsigned and no sign bits leak in when they are combined.
            quad[0] = (char) (input[block.position] >> 16);
            quad[1] = (char) input[block.position];
            quad[2] = (char) (input[block.position + 1] >> 16);
            quad[3] = (char) input[block.position + 1];
            block.left = (quad[0] << 16) + quad[1];
            block.right = (quad[2] << 16) + quad[3];
            // permuteKeys only ever receives the local copy, so whatever it does to its argument
            // affects later blocks of this call but never keyWords. It runs before the rounds and
            // again after each block.
            CipherBlock.permuteKeys(keys);
            int round = 0;
            while (round < 16) {
                int mix = stepCount + 19;
                stepIndex = mix % 128;
                if (mix % 2 != 0) {
                    block.left ^= keys[round];
                    int mixed = SigmaIAuthResponse.mixRound(block, CipherBlock.roundFunction(block.left), block, block);
                    block.left = block.right;
                    block.right = mixed;
                    round += 100;
                } else {
                    // Each round XORs the left half with that round's subkey, passes it through
                    // roundFunction and mixRound, then swaps the halves so the mixed value becomes
                    // the new right half. Counting up by one, this branch walks rounds 0 to 15
                    // before the loop ends.
                    block.left ^= keys[round];
                    int mixed = SigmaIAuthResponse.mixRound(block, CipherBlock.roundFunction(block.left), block, block);
                    block.left = block.right;
                    block.right = mixed;
                    round++;
                }
                int after = stepIndex + 49;
                stepCount = after % 128;
                int afterParity = after % 2;
            }
            // The swap from the last round is undone. The halves are then whitened with keys[16]
            // and keys[17], the two words that follow the round subkeys.
            int swap = block.left;
            block.left = block.right;
            block.right = swap;
            block.right ^= keys[16];
            block.left ^= keys[17];
            int finalLeft = block.left;
            int finalRight = block.right;
            // The unsigned shift here and the signed shift used when reading give the same char,
            // because the cast keeps only the low 16 bits of the shifted value.
            quad[0] = (char) (block.left >>> 16);
            quad[1] = (char) block.left;
            quad[2] = (char) (block.right >>> 16);
            quad[3] = (char) block.right;
            CipherBlock.permuteKeys(keys);
            // The input ints at positions p and p + 1 fill chars 2p to 2p + 3. For position 2,
            // those are chars 4 to 7, which matches the two-chars-per-int buffer size.
            chars[block.position * 2] = quad[0];
            chars[block.position * 2 + 1] = quad[1];
            chars[block.position * 2 + 2] = quad[2];
            chars[block.position * 2 + 3] = quad[3];
            // nextBlock is the only call in this loop that can move block.position, so it must
            // advance the cursor or the loop never ends.
            EV3PICCKeySettings.nextBlock(block, block);
        }
        // Only the first length chars become the string, which drops padding from the last block.
        // For example, a 4-int input with length 5 keeps 5 of its 8 chars. length must not exceed
        // twice the input length, or the String constructor throws
        // StringIndexOutOfBoundsException.
        out[0] = new String(chars, 0, length);
    }

    // Rebuilds a string from the encoded table: the first char comes from the seed,
    // each following one adds the next table byte to the previous value.
    private static void decodeString(short length, short offset, short seed, Object[] out) {
        // The first table byte read is offset + 4, so every string lies four bytes past the offset
        // passed in. Offset 82, for instance, starts reading at byte 86.
        int index = offset + 4;
        // The result has length + 1 chars: the seed gives the first char and each of the length
        // table bytes adds one more. A length of -1 makes size 0 and fails at chars[0]; any lower
        // length fails when the array is created.
        int size = length + 1;
        // The first char is seed + 44, with the seed sign-extended from its byte. A seed of -44
        // gives char 0, and a seed of 100 gives 144, which the byte cast and the high-byte
        // constructor carry through unchanged.
        int value = seed + 44;
        byte[] data = encodedData;
        byte[] chars = new byte[size];
        int pos;
        if (data == null) {
            pos = 0;
            value = index + size;
            index++;
        } else {
            pos = 0;
        }
        // Worked trace for length 2, offset 10, seed 6. value starts at 50 and is stored. Then
        // data[14] is added and the sum stored, then data[15] is added and stored. That gives
        // three chars and consumes exactly two table bytes.
        while (true) {
            // The running sum is kept in an int, but only its low 8 bits are stored. The decoded
            // chars therefore wrap modulo 256 no matter how large the sum grows.
            chars[pos] = (byte) value;
            // The exit test comes right after the write, so the last char needs no further table
            // byte, and exactly length bytes are consumed.
            if (++pos == size) {
                // The deprecated String(byte[], int) constructor with high byte 0 turns each byte
                // b into the char b & 0xFF. Every decoded char therefore lies between U+0000 and
                // U+00FF, and negative bytes become 128 to 255.
                out[0] = new String(chars, 0);
                return;
            }
            // Reads run from offset + 4 up to offset + 3 + length. That last index must stay below
            // 2072, the size of encodedData, or the read throws ArrayIndexOutOfBoundsException.
            value += data[index];
            index++;
        }
    }

    /**
     * Fills encodedData and sets RANGE, called once from the static initializer before any other
     * member touches the table.
     */
    static void loadEncodedData() {
        try {
            // ISO-8859-1 encodes each char from U+0000 to U+00FF as exactly one byte, so byte i of
            // the table is the code of character i of the literal.
            byte[] b = new byte[2072];
            System.arraycopy(""
                    .getBytes("ISO-8859-1"), 0, b, 0, 2072);
            encodedData = b;
            // RANGE becomes 42 only after the copy succeeds. If the copy throws, RANGE stays 0 and
            // encodedData stays null.
            RANGE = 42;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Assigns keyWords during class initialization. decipher reads and unmasks it on every call
     * and never writes it back.
     */
    static void loadKeyWords() {
        keyWords = new int[]{};
    }

    /**
     * Runs the program decoded from table bytes 1947 to 2071 and returns true exactly when the
     * interpreter's reply at the -5 step is non-zero. Along the way it can push the ready flag,
     * storedValue and object hash codes, replace decodeValue, and hand throwables raised by
     * instructions 31 to 35 to an in-program handler at 30.
     */
    public static boolean isAdvanced() {
        try {
            // A new interpreter for each call starts with no operand values or program position
            // from earlier calls. Only the static fields carry state from one call to the next.
            StackInterpreter vm = new StackInterpreter();
            byte[] data = encodedData;
            // Table byte 8 is the seed for the program string in every interpreted method of this
            // class.
            byte seed = (byte) data[8];
            // result is cleared only by the zero check at the -5 step, so the method returns
            // whether that final reply is non-zero.
            boolean result = true;
            Object[] out = new Object[1];
            // Length 125 at offset 1943 yields 126 chars from table bytes 1947 to 2071, the last
            // slot of the 2072-byte table, so this program cannot grow without reading past the
            // table.
            decodeString((short) 125, (short) 1943, seed, out);
            String program = (String) out[0];
            // Table byte 67 is the length and the seed of the argument string, and its value OR
            // 0x52 is the offset. A byte value of 5, for instance, would give offset 87 and read
            // bytes 91 to 95.
            byte argSeed = data[67];
            short argLength = (short) argSeed;
            Object[] argOut = new Object[1];
            decodeString(argLength, (short) (argLength | 0x52), (byte) argSeed, argOut);
            String programArg = (String) argOut[0];
            Throwable failure;
            // Both reflective stages leave this labeled block on failure with failure set. The
            // dispatch loop never ends normally; it only returns or throws. Reaching the code
            // after this block therefore always means tokenizing or converting the program failed.
            parse: {
                short nameOffset;
                Object[] tokens;
                try {
                    Object[] callArgs = {programArg};
                    // The class name comes from length data[1665], offset 82 and seed data[90].
                    // The same triple names the parameter type just below, so the method that is
                    // found takes one argument of the class that declares it.
                    short classLength = (short) data[1665];
                    nameOffset = (short) 82;
                    byte classSeed = (byte) data[90];
                    Object[] classOut = new Object[1];
                    decodeString(classLength, nameOffset, classSeed, classOut);
                    Class<?> type = Class.forName((String) classOut[0]);
                    // The method name is decoded from length data[4] at offset 97 with seed
                    // data[1792].
                    short methodLength = (short) data[4];
                    byte methodSeed = (byte) data[1792];
                    Object[] methodOut = new Object[1];
                    decodeString(methodLength, (short) 97, methodSeed, methodOut);
                    String methodName = (String) methodOut[0];
                    Class[] paramTypes = new Class[1];
                    short paramLength = (short) data[1665];
                    byte paramSeed = (byte) data[90];
                    Object[] paramOut = new Object[1];
                    decodeString(paramLength, nameOffset, paramSeed, paramOut);
                    paramTypes[0] = Class.forName((String) paramOut[0]);
                    // The method is invoked on the program string with the argument string, and
                    // its result must be an Object[]. Any other type throws ClassCastException
                    // inside the try, and that exception becomes failure.
                    tokens = (Object[]) type.getMethod(methodName, paramTypes).invoke(program, callArgs);
                } catch (Throwable caught) {
                    // break parse skips token conversion and dispatch and goes straight to the
                    // cause unwrapping after the parse block.
                    failure = caught;
                    break parse;
                }
                // code receives one int per token, in token order, so the program counter values
                // used by the dispatch loop are token indices.
                int[] code = new int[tokens.length];
                int i = 0;
                while (true) {
                    if (i < tokens.length) {
                        Object token = tokens[i];
                        int intValue;
                        try {
                            Object[] callArgs = {token};
                            byte[] bytes = encodedData;
                            // The table byte is negated, so a negative byte yields a positive
                            // length. The class decoded here with offset 101 is decoded again
                            // further down with the same arguments, so valueType is the same class
                            // as type.
                            short classLength = (short) -bytes[124];
                            short classOffset = (short) 101;
                            byte classSeed = (byte) bytes[90];
                            Object[] classOut = new Object[1];
                            decodeString(classLength, classOffset, classSeed, classOut);
                            Class<?> type = Class.forName((String) classOut[0]);
                            // The static converter's name uses length data[11], offset data[3] and
                            // the fixed seed 74. It takes one parameter of the class decoded with
                            // offset 82, the same class that split the program.
                            short methodLength = (short) bytes[11];
                            short methodOffset = (short) bytes[3];
                            Object[] methodOut = new Object[1];
                            decodeString(methodLength, methodOffset, (byte) 74, methodOut);
                            String methodName = (String) methodOut[0];
                            Class[] paramTypes = new Class[1];
                            short paramLength = (short) bytes[1665];
                            byte paramSeed = (byte) bytes[90];
                            Object[] paramOut = new Object[1];
                            decodeString(paramLength, nameOffset, paramSeed, paramOut);
                            paramTypes[0] = Class.forName((String) paramOut[0]);
                            // invoke with a null receiver calls the method statically. The boxed
                            // result is then turned into an int by the getter found below.
                            Object boxed = type.getMethod(methodName, paramTypes).invoke(null, callArgs);
                            short valueLength = (short) -bytes[124];
                            byte valueSeed = (byte) bytes[90];
                            Object[] valueOut = new Object[1];
                            decodeString(valueLength, classOffset, valueSeed, valueOut);
                            Class<?> valueType = Class.forName((String) valueOut[0]);
                            short getterLength = (short) bytes[13];
                            // With RANGE at 42, the offset is 42 | 0x51 = 123 and the seed is 123
                            // >>> 1 = 61. With RANGE still 0, the offset would be 81 and a
                            // different stretch of the table would be read.
                            short getterOffset = (short) (RANGE | 0x51);
                            Object[] getterOut = new Object[1];
                            decodeString(getterLength, getterOffset, (byte) (getterOffset >>> 1), getterOut);
                            // getMethod and invoke with null arrays mean no parameters and no
                            // arguments. The result must be an Integer or the cast throws
                            // ClassCastException, which the catch records as failure.
                            intValue = (Integer) valueType.getMethod((String) getterOut[0], null).invoke(boxed, null);
                        } catch (Throwable caught) {
                            // This plain break leaves the token while loop, which is the last
                            // statement of the parse block, so control reaches the same cause
                            // unwrapping as break parse.
                            failure = caught;
                            break;
                        }
                        // code[i] is stored and i advanced only after a successful conversion, so
                        // code is complete whenever dispatch starts.
                        code[i] = intValue;
                        i++;
                        continue;
                    }
                    // Run the decoded program; the interpreter's return value selects the step taken here.
                    int pc = 0;
                    while (true) {
                        // next is fixed before the instruction runs, so the catch tests the
                        // position of the instruction that actually failed.
                        int next = pc + 1;
                        try {
                            // Any reply not listed falls to default and advances by one. The
                            // listed negative replies ask this method to jump, branch or exchange
                            // values with the interpreter.
                            switch (vm.execute(code[pc])) {
                                // Cases that assign pc and continue are unconditional jumps that
                                // skip the advance. Here reply -17 goes to instruction 36.
                                case -17:
                                    pc = 36;
                                    continue;
                                case -16:
                                    {
                                        // The value execute(27) leaves in intResult is compared
                                        // with 76. A match jumps to 6; anything else jumps to 31.
                                        vm.execute(27);
                                        if (vm.intResult != 76) {
                                            pc = 31;
                                            continue;
                                        }
                                        pc = 6;
                                        continue;
                                    }
                                case -15:
                                    {
                                        // intOperand is set to the number of values the handler
                                        // then reads with execute(11): here one object, fetched
                                        // with execute(32). Its hashCode goes back as an int
                                        // through execute(7). A null object makes hashCode throw
                                        // NullPointerException, which the catch treats like any
                                        // other failure.
                                        vm.intOperand = 1;
                                        vm.execute(11);
                                        vm.execute(32);
                                        vm.intOperand = vm.objectResult.hashCode();
                                        vm.execute(7);
                                        break;
                                    }
                                case -14:
                                    {
                                        // execute(20) supplies a throwable in objectResult, and it
                                        // is thrown here inside the try. The catch then decides
                                        // from the position whether the program handles it.
                                        vm.execute(20);
                                        throw (Throwable) vm.objectResult;
                                    }
                                case -13:
                                    pc = 37;
                                    continue;
                                case -12:
                                    pc = 39;
                                    continue;
                                case -11:
                                    {
                                        // If execute(17) leaves 0, control jumps to 29; otherwise
                                        // the break falls through to the advance.
                                        vm.execute(17);
                                        if (vm.intResult == 0) {
                                            pc = 29;
                                            continue;
                                        }
                                        break;
                                    }
                                case -10:
                                    pc = 1;
                                    continue;
                                case -9:
                                    pc = 20;
                                    continue;
                                case -8:
                                    {
                                        // Same zero test as -11, with jump target 19.
                                        vm.execute(17);
                                        if (vm.intResult == 0) {
                                            pc = 19;
                                            continue;
                                        }
                                        break;
                                    }
                                case -7:
                                    {
                                        // One int from the interpreter replaces decodeValue, where
                                        // it outlives this call and can be pushed later by any
                                        // method's program.
                                        vm.intOperand = 1;
                                        vm.execute(11);
                                        vm.execute(12);
                                        decodeValue = vm.intResult;
                                        break;
                                    }
                                case -6:
                                    {
                                        // storedValue goes back to the interpreter as an int
                                        // through execute(7), the same push the hash handler uses.
                                        vm.intOperand = storedValue;
                                        vm.execute(7);
                                        break;
                                    }
                                case -5:
                                    {
                                        // This is the only return. execute(5) leaves the final
                                        // reply in intResult, and a zero makes the answer false.
                                        vm.execute(5);
                                        if (vm.intResult == 0) {
                                            result = false;
                                        }
                                        return result;
                                    }
                                case -4:
                                    pc = 8;
                                    continue;
                                case -3:
                                    pc = 21;
                                    continue;
                                case -2:
                                    {
                                        // ready is pushed as 1 or 0. After class initialization it
                                        // is always true.
                                        vm.intOperand = ready ? 1 : 0;
                                        vm.execute(7);
                                        break;
                                    }
                                case -1:
                                    pc = 3;
                                    continue;
                                default:
                                    break;
                            }
                            // Only cases that break reach this advance; jumps skip it with
                            // continue.
                            pc = next;
                        } catch (Throwable thrown) {
                            // Instructions 31 to 35 (next 32 to 36) are covered by an in-program
                            // handler at 30; a throwable from any other instruction leaves the
                            // method. A failure at pc 33 gives next 34, so the throwable is handed
                            // to the interpreter through objectOperand and execute(29), and
                            // execution resumes at 30.
                            if (next < 32 || next > 36) {
                                throw thrown;
                            }
                            vm.objectOperand = thrown;
                            vm.execute(29);
                            pc = 30;
                        }
                    }
                }
            }
            // Method.invoke wraps an exception thrown by the called method in
            // InvocationTargetException, and getCause returns that original exception, so callers
            // see the real error. A failure with no cause, such as a ClassCastException from a
            // result cast, is rethrown as it is.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Runs the longest program, 513 chars from bytes 1131 to 1642, and returns the String the
     * interpreter hands over at the -40 step, its only return. The caller's class goes into the
     * interpreter's constructor. Handlers reach Android's Color and ViewConfiguration, the error
     * logger, class resources and many reflected methods, and throwables are routed to in-program
     * handlers by type and position.
     */
    public static String getLibraryVersion(Class context) {
        try {
            // Unlike every other method here, this one builds its interpreter with the caller's
            // Class, so what the program does can depend on that argument.
            StackInterpreter vm = new StackInterpreter(context);
            byte[] data = encodedData;
            byte seed = (byte) data[8];
            Object[] out = new Object[1];
            // Length 512 at offset 1127 gives 513 chars read from bytes 1131 to 1642, which start
            // right after isClassicAllowed's program ends.
            decodeString((short) 512, (short) 1127, seed, out);
            String program = (String) out[0];
            byte argSeed = data[67];
            short argLength = (short) argSeed;
            Object[] argOut = new Object[1];
            // The argument string is decoded exactly as in isAdvanced, from table byte 67, so all
            // methods split their programs with the same argument.
            decodeString(argLength, (short) (argLength | 0x52), (byte) argSeed, argOut);
            String programArg = (String) argOut[0];
            Throwable failure;
            parse: {
                // nameOffset 82 stays in scope after the parse step, because several handlers
                // below decode the same class name with it again.
                short nameOffset;
                Object[] tokens;
                try {
                    Object[] callArgs = {programArg};
                    short classLength = (short) data[1665];
                    nameOffset = (short) 82;
                    byte classSeed = (byte) data[90];
                    Object[] classOut = new Object[1];
                    decodeString(classLength, nameOffset, classSeed, classOut);
                    Class<?> type = Class.forName((String) classOut[0]);
                    short methodLength = (short) data[4];
                    byte methodSeed = (byte) data[1792];
                    Object[] methodOut = new Object[1];
                    decodeString(methodLength, (short) 97, methodSeed, methodOut);
                    String methodName = (String) methodOut[0];
                    Class[] paramTypes = new Class[1];
                    short paramLength = (short) data[1665];
                    byte paramSeed = (byte) data[90];
                    Object[] paramOut = new Object[1];
                    decodeString(paramLength, nameOffset, paramSeed, paramOut);
                    paramTypes[0] = Class.forName((String) paramOut[0]);
                    // As in isAdvanced, a reflected method of the decoded class splits the program
                    // string into tokens, using the decoded argument string. Its result must be an
                    // Object[].
                    tokens = (Object[]) type.getMethod(methodName, paramTypes).invoke(program, callArgs);
                } catch (Throwable caught) {
                    failure = caught;
                    break parse;
                }
                // One int per token. A conversion failure on any token ends the call before the
                // first instruction runs.
                int[] code = new int[tokens.length];
                int i = 0;
                while (true) {
                    if (i < tokens.length) {
                        Object token = tokens[i];
                        int intValue;
                        try {
                            Object[] callArgs = {token};
                            byte[] bytes = encodedData;
                            short classLength = (short) -bytes[124];
                            short classOffset = (short) 101;
                            byte classSeed = (byte) bytes[90];
                            Object[] classOut = new Object[1];
                            decodeString(classLength, classOffset, classSeed, classOut);
                            Class<?> type = Class.forName((String) classOut[0]);
                            short methodLength = (short) bytes[11];
                            short methodOffset = (short) bytes[3];
                            Object[] methodOut = new Object[1];
                            decodeString(methodLength, methodOffset, (byte) 74, methodOut);
                            String methodName = (String) methodOut[0];
                            Class[] paramTypes = new Class[1];
                            short paramLength = (short) bytes[1665];
                            byte paramSeed = (byte) bytes[90];
                            Object[] paramOut = new Object[1];
                            decodeString(paramLength, nameOffset, paramSeed, paramOut);
                            paramTypes[0] = Class.forName((String) paramOut[0]);
                            Object boxed = type.getMethod(methodName, paramTypes).invoke(null, callArgs);
                            short valueLength = (short) -bytes[124];
                            byte valueSeed = (byte) bytes[90];
                            Object[] valueOut = new Object[1];
                            decodeString(valueLength, classOffset, valueSeed, valueOut);
                            Class<?> valueType = Class.forName((String) valueOut[0]);
                            short getterLength = (short) bytes[13];
                            short getterOffset = (short) (RANGE | 0x51);
                            Object[] getterOut = new Object[1];
                            decodeString(getterLength, getterOffset, (byte) (getterOffset >>> 1), getterOut);
                            intValue = (Integer) valueType.getMethod((String) getterOut[0], null).invoke(boxed, null);
                        } catch (Throwable caught) {
                            failure = caught;
                            break;
                        }
                        code[i] = intValue;
                        i++;
                        continue;
                    }
                    // Run the decoded program; each label below is the host action an instruction asks for.
                    int pc = 0;
                    // Each pass sets next to pc + 1 before running code[pc]. Handlers that break
                    // advance end in the common advance with pc = next, so a case that changes
                    // next redirects that advance.
                    while (true) {
                        int next = pc + 1;
                        Throwable fault;
                        // Each break to a label lands just after that block's closing brace, so a
                        // label names the follow-up that runs next. Because the blocks nest, a
                        // follow-up can fall off its own end into an outer one: createInstance's
                        // follow-up sets objectOperand and then drops into the push that
                        // pushSimpleName also uses.
                        failedEarly: {
                            failed: {
                                advance: {
                                    hashValue: {
                                        pushClassName: {
                                            callWithArgument: {
                                                pushSimpleName: {
                                                    createInstance: {
                                                        pushObject: {
                                                            // target, first and second are written only by the
                                                            // -26 case and read only by the callWithInts
                                                            // follow-up. Java's definite assignment rules allow
                                                            // this because that follow-up is reachable only
                                                            // through break callWithInts.
                                                            Object target;
                                                            int first;
                                                            int second;
                                                            callWithInts: {
                                                                // Set only by the -32 case, just before break
                                                                // callAccessor hands it to that follow-up.
                                                                Object accessorTarget;
                                                                callAccessor: {
                                                                    // Set only by the -38 case, just before break
                                                                    // callGetter hands it to that follow-up.
                                                                    Object getterTarget;
                                                                    callGetter: {
                                                                        try {
                                                                            // A throwable from execute or from any case below is
                                                                            // caught after the switch and routed by position and
                                                                            // type.
                                                                            int op = vm.execute(code[pc]);
                                                                            switch (op) {
                                                                                // These jumps set next as well as pc; only pc
                                                                                // matters, because continue skips the advance.
                                                                                case -57:
                                                                                    next = 150;
                                                                                    pc = next;
                                                                                    continue;
                                                                                case -56:
                                                                                    {
                                                                                        // -56 compares the reply of execute(27) with 32. A
                                                                                        // match resumes at 47 and anything else at 113, both
                                                                                        // through break advance, which copies next into pc.
                                                                                        vm.execute(27);
                                                                                        if (vm.intResult != 32) {
                                                                                            next = 113;
                                                                                            break advance;
                                                                                        }
                                                                                        next = 47;
                                                                                        break advance;
                                                                                    }
                                                                                case -55:
                                                                                    next = 145;
                                                                                    pc = next;
                                                                                    continue;
                                                                                case -54:
                                                                                    {
                                                                                        // -54 tests execute(27) for zero. Zero resumes at
                                                                                        // 127; any other value resumes at 28.
                                                                                        vm.execute(27);
                                                                                        if (vm.intResult != 0) {
                                                                                            next = 28;
                                                                                            break advance;
                                                                                        }
                                                                                        next = 127;
                                                                                        break advance;
                                                                                    }
                                                                                case -53:
                                                                                    // The hashValue follow-up reads one object and
                                                                                    // pushes its hashCode as an int before advancing.
                                                                                    break hashValue;
                                                                                case -52:
                                                                                    next = 24;
                                                                                    pc = next;
                                                                                    continue;
                                                                                case -51:
                                                                                    next = 138;
                                                                                    pc = next;
                                                                                    continue;
                                                                                case -50:
                                                                                    {
                                                                                        // -50 jumps to 136 when execute(17) leaves 0 and
                                                                                        // otherwise moves on by one.
                                                                                        vm.execute(17);
                                                                                        if (vm.intResult == 0) {
                                                                                            next = 136;
                                                                                        }
                                                                                        pc = next;
                                                                                        continue;
                                                                                    }
                                                                                case -49:
                                                                                    {
                                                                                        // One int from the interpreter becomes the new
                                                                                        // decodeValue, visible to later calls of any
                                                                                        // interpreted method.
                                                                                        vm.intOperand = 1;
                                                                                        vm.execute(11);
                                                                                        vm.execute(12);
                                                                                        decodeValue = vm.intResult;
                                                                                        break advance;
                                                                                    }
                                                                                case -48:
                                                                                    {
                                                                                        // storedValue is pushed as an int.
                                                                                        vm.intOperand = storedValue;
                                                                                        vm.execute(7);
                                                                                        break advance;
                                                                                    }
                                                                                case -47:
                                                                                    {
                                                                                        // execute(20) hands over a throwable, which is
                                                                                        // thrown here and caught after the switch like any
                                                                                        // other failure.
                                                                                        vm.execute(20);
                                                                                        throw (Throwable) vm.objectResult;
                                                                                    }
                                                                                case -46:
                                                                                    next = 45;
                                                                                    pc = next;
                                                                                    continue;
                                                                                case -45:
                                                                                    // -45 jumps to 124 without touching next.
                                                                                    pc = 124;
                                                                                    continue;
                                                                                case -44:
                                                                                    {
                                                                                        // -44 jumps to 122 when execute(13) leaves 0 and
                                                                                        // otherwise advances by one.
                                                                                        vm.execute(13);
                                                                                        if (vm.intResult == 0) {
                                                                                            next = 122;
                                                                                        }
                                                                                        pc = next;
                                                                                        continue;
                                                                                    }
                                                                                case -43:
                                                                                    {
                                                                                        // One int becomes the new storedValue, shared with
                                                                                        // the other methods.
                                                                                        vm.intOperand = 1;
                                                                                        vm.execute(11);
                                                                                        vm.execute(12);
                                                                                        storedValue = vm.intResult;
                                                                                        break advance;
                                                                                    }
                                                                                case -42:
                                                                                    {
                                                                                        // decodeValue, as this or another method left it, is
                                                                                        // pushed as an int.
                                                                                        vm.intOperand = decodeValue;
                                                                                        vm.execute(7);
                                                                                        break advance;
                                                                                    }
                                                                                case -41:
                                                                                    pc = 1;
                                                                                    continue;
                                                                                case -40:
                                                                                    {
                                                                                        // execute(20) provides the result object. A value
                                                                                        // that is not a String throws ClassCastException,
                                                                                        // which is caught after the switch and routed like
                                                                                        // any other failure.
                                                                                        vm.execute(20);
                                                                                        return (String) vm.objectResult;
                                                                                    }
                                                                                case -39:
                                                                                    {
                                                                                        // Three objects are read as tag, message and
                                                                                        // throwable, in that order, and passed to
                                                                                        // NxpLogUtils.e. A value of the wrong type throws
                                                                                        // ClassCastException.
                                                                                        vm.intOperand = 3;
                                                                                        vm.execute(11);
                                                                                        vm.execute(32);
                                                                                        String tag = (String) vm.objectResult;
                                                                                        vm.execute(32);
                                                                                        String message = (String) vm.objectResult;
                                                                                        vm.execute(32);
                                                                                        NxpLogUtils.e(tag, message,
                                                                                                (Throwable) vm.objectResult);
                                                                                        break advance;
                                                                                    }
                                                                                case -38:
                                                                                    {
                                                                                        // One object becomes getterTarget. break callGetter
                                                                                        // then runs the follow-up that calls a no-arg method
                                                                                        // on it and pushes the result.
                                                                                        vm.intOperand = 1;
                                                                                        vm.execute(11);
                                                                                        vm.execute(32);
                                                                                        getterTarget = vm.objectResult;
                                                                                        break callGetter;
                                                                                    }
                                                                                case -37:
                                                                                    // This class's name goes into objectOperand, and the
                                                                                    // pushClassName follow-up pushes it with
                                                                                    // execute(31).
                                                                                    vm.objectOperand = className;
                                                                                    break pushClassName;
                                                                                case -36:
                                                                                    pc = 108;
                                                                                    continue;
                                                                                case -35:
                                                                                    // The callWithArgument follow-up reads its own
                                                                                    // receiver and argument, so this case takes nothing
                                                                                    // from the interpreter itself.
                                                                                    break callWithArgument;
                                                                                case -34:
                                                                                    {
                                                                                        // Color.green returns bits 8 to 15 of the int, so
                                                                                        // 0xFF336699 yields 0x66, which is 102, and that is
                                                                                        // pushed back as an int.
                                                                                        vm.intOperand = 1;
                                                                                        vm.execute(11);
                                                                                        vm.execute(12);
                                                                                        vm.intOperand = Color.green(vm.intResult);
                                                                                        vm.execute(7);
                                                                                        break advance;
                                                                                    }
                                                                                case -33:
                                                                                    // An empty int array is pushed through the shared
                                                                                    // pushObject follow-up.
                                                                                    vm.objectOperand = new int[]{};
                                                                                    break pushObject;
                                                                                case -32:
                                                                                    {
                                                                                        // One object becomes accessorTarget for the
                                                                                        // callAccessor follow-up, which calls a no-arg
                                                                                        // method on it and pushes the result.
                                                                                        vm.intOperand = 1;
                                                                                        vm.execute(11);
                                                                                        vm.execute(32);
                                                                                        accessorTarget = vm.objectResult;
                                                                                        break callAccessor;
                                                                                    }
                                                                                case -31:
                                                                                    {
                                                                                        // One object is passed to a one-argument constructor
                                                                                        // found by reflection. The class decoded at offset
                                                                                        // 1784 is the same class the callAccessor follow-up
                                                                                        // calls into.
                                                                                        vm.intOperand = 1;
                                                                                        vm.execute(11);
                                                                                        vm.execute(32);
                                                                                        Object argument = vm.objectResult;
                                                                                        Object instance;
                                                                                        try {
                                                                                            Object[] callArgs = {argument};
                                                                                            byte[] bytes = encodedData;
                                                                                            short classLength = (short) bytes[87];
                                                                                            byte classSeed = (byte) bytes[90];
                                                                                            Object[] classOut = new Object[1];
                                                                                            decodeString(classLength, (short) 1784, classSeed, classOut);
                                                                                            Class<?> type = Class.forName((String) classOut[0]);
                                                                                            Class[] paramTypes = new Class[1];
                                                                                            short paramLength = (short) bytes[1681];
                                                                                            byte paramSeed = (byte) bytes[90];
                                                                                            Object[] paramOut = new Object[1];
                                                                                            decodeString(paramLength, (short) 1805, paramSeed, paramOut);
                                                                                            paramTypes[0] = Class.forName((String) paramOut[0]);
                                                                                            // getDeclaredConstructor finds the constructor by
                                                                                            // its exact parameter type. newInstance wraps a
                                                                                            // constructor's own exception in
                                                                                            // InvocationTargetException, which the catch below
                                                                                            // unwraps.
                                                                                            instance = type.getDeclaredConstructor(paramTypes)
                                                                                                    .newInstance(callArgs);
                                                                                        } catch (Throwable caught) {
                                                                                            // Throwing the cause lets the catch after the switch
                                                                                            // see the constructor's own exception instead of the
                                                                                            // reflection wrapper, so the type checks in the
                                                                                            // handler lookup apply to it.
                                                                                            Throwable cause = caught.getCause();
                                                                                            if (cause != null) {
                                                                                                throw cause;
                                                                                            }
                                                                                            throw caught;
                                                                                        }
                                                                                        vm.objectOperand = instance;
                                                                                        break pushObject;
                                                                                    }
                                                                                case -30:
                                                                                    {
                                                                                        // One object is the receiver of a no-arg method of
                                                                                        // the class decoded at offset 1764, the same class
                                                                                        // that -29 constructs. The method's result is pushed
                                                                                        // as an object.
                                                                                        vm.intOperand = 1;
                                                                                        vm.execute(11);
                                                                                        vm.execute(32);
                                                                                        Object receiver = vm.objectResult;
                                                                                        Object value;
                                                                                        try {
                                                                                            byte[] bytes = encodedData;
                                                                                            short classLength = (short) bytes[44];
                                                                                            byte classSeed = (byte) bytes[90];
                                                                                            Object[] classOut = new Object[1];
                                                                                            decodeString(classLength, (short) 1764, classSeed, classOut);
                                                                                            Class<?> type = Class.forName((String) classOut[0]);
                                                                                            short methodLength = (short) bytes[36];
                                                                                            short methodOffset = (short) (methodLength | 0x6e6);
                                                                                            Object[] methodOut = new Object[1];
                                                                                            // The method name's offset is its length OR 0x6e6,
                                                                                            // and its seed is that offset AND 0x153, cut to a
                                                                                            // byte.
                                                                                            decodeString(methodLength, methodOffset, (byte) (methodOffset & 0x153), methodOut);
                                                                                            value = type.getMethod((String) methodOut[0], null)
                                                                                                    .invoke(receiver, null);
                                                                                        } catch (Throwable caught) {
                                                                                            Throwable cause = caught.getCause();
                                                                                            if (cause != null) {
                                                                                                throw cause;
                                                                                            }
                                                                                            throw caught;
                                                                                        }
                                                                                        vm.objectOperand = value;
                                                                                        break pushObject;
                                                                                    }
                                                                                case -29:
                                                                                    {
                                                                                        // One object is passed to a one-argument constructor
                                                                                        // of the class decoded at offset 1764. The parameter
                                                                                        // type is the class decoded with nameOffset 82, the
                                                                                        // same class that split the program.
                                                                                        vm.intOperand = 1;
                                                                                        vm.execute(11);
                                                                                        vm.execute(32);
                                                                                        Object argument = vm.objectResult;
                                                                                        Object instance;
                                                                                        try {
                                                                                            Object[] callArgs = {argument};
                                                                                            byte[] bytes = encodedData;
                                                                                            short classLength = (short) bytes[44];
                                                                                            byte classSeed = (byte) bytes[90];
                                                                                            Object[] classOut = new Object[1];
                                                                                            decodeString(classLength, (short) 1764, classSeed, classOut);
                                                                                            Class<?> type = Class.forName((String) classOut[0]);
                                                                                            Class[] paramTypes = new Class[1];
                                                                                            short paramLength = (short) bytes[1665];
                                                                                            byte paramSeed = (byte) bytes[90];
                                                                                            Object[] paramOut = new Object[1];
                                                                                            decodeString(paramLength, nameOffset, paramSeed, paramOut);
                                                                                            paramTypes[0] = Class.forName((String) paramOut[0]);
                                                                                            instance = type.getDeclaredConstructor(paramTypes)
                                                                                                    .newInstance(callArgs);
                                                                                        } catch (Throwable caught) {
                                                                                            Throwable cause = caught.getCause();
                                                                                            if (cause != null) {
                                                                                                throw cause;
                                                                                            }
                                                                                            throw caught;
                                                                                        }
                                                                                        vm.objectOperand = instance;
                                                                                        break pushObject;
                                                                                    }
                                                                                case -28:
                                                                                    {
                                                                                        // Two ints are read, the first into left and the
                                                                                        // second into right, and passed in that order to a
                                                                                        // static method that takes two ints. Its Integer
                                                                                        // result is pushed as an int.
                                                                                        vm.intOperand = 2;
                                                                                        vm.execute(11);
                                                                                        vm.execute(12);
                                                                                        int left = vm.intResult;
                                                                                        vm.execute(12);
                                                                                        int right = vm.intResult;
                                                                                        int intValue;
                                                                                        try {
                                                                                            Object[] callArgs = new Object[2];
                                                                                            callArgs[1] = right;
                                                                                            callArgs[0] = left;
                                                                                            byte[] bytes = encodedData;
                                                                                            short classLength = (short) bytes[1752];
                                                                                            Object[] classOut = new Object[1];
                                                                                            // The class uses offset 1734 with the fixed seed 53.
                                                                                            // The method name uses offset data[20] OR 0x6d0 with
                                                                                            // seed data[2].
                                                                                            decodeString(classLength, (short) 1734, (byte) 53, classOut);
                                                                                            Class<?> type = Class.forName((String) classOut[0]);
                                                                                            short methodLength = (short) bytes[20];
                                                                                            byte methodSeed = (byte) bytes[2];
                                                                                            Object[] methodOut = new Object[1];
                                                                                            decodeString(methodLength, (short) (methodLength | 0x6d0), methodSeed, methodOut);
                                                                                            intValue = (Integer) type.getMethod((String) methodOut[0],
                                                                                                    int.class, int.class).invoke(null, callArgs);
                                                                                        } catch (Throwable caught) {
                                                                                            Throwable cause = caught.getCause();
                                                                                            if (cause != null) {
                                                                                                throw cause;
                                                                                            }
                                                                                            throw caught;
                                                                                        }
                                                                                        vm.intOperand = intValue;
                                                                                        vm.execute(7);
                                                                                        break advance;
                                                                                    }
                                                                                case -27:
                                                                                    vm.objectOperand = new int[]{};
                                                                                    break pushObject;
                                                                                case -26:
                                                                                    {
                                                                                        // Three values are read: an object target, then two
                                                                                        // ints. break callWithInts hands them to the
                                                                                        // follow-up that calls a two-int method on the
                                                                                        // target and pushes its result.
                                                                                        vm.intOperand = 3;
                                                                                        vm.execute(11);
                                                                                        vm.execute(32);
                                                                                        target = vm.objectResult;
                                                                                        vm.execute(12);
                                                                                        first = vm.intResult;
                                                                                        vm.execute(12);
                                                                                        second = vm.intResult;
                                                                                        break callWithInts;
                                                                                    }
                                                                                case -25:
                                                                                    {
                                                                                        // Two objects are read, receiver first and then
                                                                                        // argument. A one-argument method of the class
                                                                                        // decoded with nameOffset 82 returns an Integer,
                                                                                        // which is pushed as an int.
                                                                                        vm.intOperand = 2;
                                                                                        vm.execute(11);
                                                                                        vm.execute(32);
                                                                                        Object receiver = vm.objectResult;
                                                                                        vm.execute(32);
                                                                                        Object argument = vm.objectResult;
                                                                                        int intValue;
                                                                                        try {
                                                                                            Object[] callArgs = {argument};
                                                                                            byte[] bytes = encodedData;
                                                                                            short classLength = (short) bytes[1665];
                                                                                            byte classSeed = (byte) bytes[90];
                                                                                            Object[] classOut = new Object[1];
                                                                                            decodeString(classLength, nameOffset, classSeed, classOut);
                                                                                            Class<?> type = Class.forName((String) classOut[0]);
                                                                                            short methodLength = (short) bytes[20];
                                                                                            byte methodSeed = (byte) bytes[1772];
                                                                                            Object[] methodOut = new Object[1];
                                                                                            decodeString(methodLength, (short) 1716, methodSeed, methodOut);
                                                                                            String methodName = (String) methodOut[0];
                                                                                            Class[] paramTypes = new Class[1];
                                                                                            short paramLength = (short) bytes[1665];
                                                                                            byte paramSeed = (byte) bytes[90];
                                                                                            Object[] paramOut = new Object[1];
                                                                                            decodeString(paramLength, nameOffset, paramSeed, paramOut);
                                                                                            paramTypes[0] = Class.forName((String) paramOut[0]);
                                                                                            intValue = (Integer) type.getMethod(methodName, paramTypes)
                                                                                                    .invoke(receiver, callArgs);
                                                                                        } catch (Throwable caught) {
                                                                                            Throwable cause = caught.getCause();
                                                                                            if (cause != null) {
                                                                                                throw cause;
                                                                                            }
                                                                                            throw caught;
                                                                                        }
                                                                                        vm.intOperand = intValue;
                                                                                        vm.execute(7);
                                                                                        break advance;
                                                                                    }
                                                                                case -24:
                                                                                    {
                                                                                        // Like -28, but the class name is decoded from the
                                                                                        // negated byte 124 with its length OR 0x680 as the
                                                                                        // offset, and the method name from offset 1696 with
                                                                                        // seed 55.
                                                                                        vm.intOperand = 2;
                                                                                        vm.execute(11);
                                                                                        vm.execute(12);
                                                                                        int left = vm.intResult;
                                                                                        vm.execute(12);
                                                                                        int right = vm.intResult;
                                                                                        int intValue;
                                                                                        try {
                                                                                            Object[] callArgs = new Object[2];
                                                                                            callArgs[1] = right;
                                                                                            callArgs[0] = left;
                                                                                            byte[] bytes = encodedData;
                                                                                            short classLength = (short) -bytes[124];
                                                                                            Object[] classOut = new Object[1];
                                                                                            decodeString(classLength, (short) (classLength | 0x680), (byte) 53, classOut);
                                                                                            Class<?> type = Class.forName((String) classOut[0]);
                                                                                            short methodLength = (short) bytes[1752];
                                                                                            Object[] methodOut = new Object[1];
                                                                                            decodeString(methodLength, (short) 1696, (byte) 55, methodOut);
                                                                                            intValue = (Integer) type.getMethod((String) methodOut[0],
                                                                                                    int.class, int.class).invoke(null, callArgs);
                                                                                        } catch (Throwable caught) {
                                                                                            Throwable cause = caught.getCause();
                                                                                            if (cause != null) {
                                                                                                throw cause;
                                                                                            }
                                                                                            throw caught;
                                                                                        }
                                                                                        vm.intOperand = intValue;
                                                                                        vm.execute(7);
                                                                                        break advance;
                                                                                    }
                                                                                case -23:
                                                                                    // A fixed two-word int array goes into
                                                                                    // objectOperand, and the plain break pushes it after
                                                                                    // the switch.
                                                                                    vm.objectOperand = new int[]{1993739377,
                                                                                            313424057};
                                                                                    break;
                                                                                case -22:
                                                                                    pc = 106;
                                                                                    continue;
                                                                                case -21:
                                                                                    pc = 151;
                                                                                    continue;
                                                                                case -20:
                                                                                    pc = 153;
                                                                                    continue;
                                                                                case -19:
                                                                                    {
                                                                                        // -19 jumps to 44 when execute(13) leaves 0;
                                                                                        // otherwise it advances by one.
                                                                                        vm.execute(13);
                                                                                        if (vm.intResult == 0) {
                                                                                            pc = 44;
                                                                                            continue;
                                                                                        }
                                                                                        pc = next;
                                                                                        continue;
                                                                                    }
                                                                                case -18:
                                                                                    {
                                                                                        // Reads receiver and argument the same way as -25,
                                                                                        // but the method returns a Boolean, pushed as 1 or
                                                                                        // 0. A null result throws NullPointerException on
                                                                                        // booleanValue.
                                                                                        vm.intOperand = 2;
                                                                                        vm.execute(11);
                                                                                        vm.execute(32);
                                                                                        Object receiver = vm.objectResult;
                                                                                        vm.execute(32);
                                                                                        Object argument = vm.objectResult;
                                                                                        int flag;
                                                                                        try {
                                                                                            Object[] callArgs = {argument};
                                                                                            byte[] bytes = encodedData;
                                                                                            short classLength = (short) bytes[1665];
                                                                                            byte classSeed = (byte) bytes[90];
                                                                                            Object[] classOut = new Object[1];
                                                                                            decodeString(classLength, nameOffset, classSeed, classOut);
                                                                                            Class<?> type = Class.forName((String) classOut[0]);
                                                                                            short methodLength = (short) bytes[36];
                                                                                            byte methodSeed = (byte) bytes[1792];
                                                                                            Object[] methodOut = new Object[1];
                                                                                            decodeString(methodLength, (short) 1671, methodSeed, methodOut);
                                                                                            String methodName = (String) methodOut[0];
                                                                                            Class[] paramTypes = new Class[1];
                                                                                            short paramLength = (short) bytes[1665];
                                                                                            byte paramSeed = (byte) bytes[90];
                                                                                            Object[] paramOut = new Object[1];
                                                                                            decodeString(paramLength, nameOffset, paramSeed, paramOut);
                                                                                            paramTypes[0] = Class.forName((String) paramOut[0]);
                                                                                            flag = ((Boolean) type.getMethod(methodName, paramTypes)
                                                                                                    .invoke(receiver, callArgs)).booleanValue()
                                                                                                    ? 1 : 0;
                                                                                        } catch (Throwable caught) {
                                                                                            Throwable cause = caught.getCause();
                                                                                            if (cause != null) {
                                                                                                throw cause;
                                                                                            }
                                                                                            throw caught;
                                                                                        }
                                                                                        vm.intOperand = flag;
                                                                                        vm.execute(7);
                                                                                        break advance;
                                                                                    }
                                                                                case -17:
                                                                                    {
                                                                                        // ViewConfiguration.getZoomControlsTimeout returns a
                                                                                        // long in milliseconds, so it travels in longOperand
                                                                                        // and is pushed with execute(68) instead of
                                                                                        // execute(7).
                                                                                        vm.longOperand = ViewConfiguration.getZoomControlsTimeout();
                                                                                        vm.execute(68);
                                                                                        break advance;
                                                                                    }
                                                                                case -16:
                                                                                    vm.objectOperand = new int[]{-838124519,
                                                                                            -2124679761};
                                                                                    break;
                                                                                case -15:
                                                                                    pc = 32;
                                                                                    continue;
                                                                                case -14:
                                                                                    pc = 110;
                                                                                    continue;
                                                                                case -13:
                                                                                    pc = 146;
                                                                                    continue;
                                                                                case -12:
                                                                                    pc = 148;
                                                                                    continue;
                                                                                case -11:
                                                                                    {
                                                                                        // -11 jumps to 23 when execute(62) leaves 0;
                                                                                        // otherwise it advances by one.
                                                                                        vm.execute(62);
                                                                                        if (vm.intResult == 0) {
                                                                                            pc = 23;
                                                                                            continue;
                                                                                        }
                                                                                        pc = next;
                                                                                        continue;
                                                                                    }
                                                                                case -10:
                                                                                    {
                                                                                        // A Class is read, then a resource name.
                                                                                        // Class.getResource resolves a relative name against
                                                                                        // that class's package and a name starting with a
                                                                                        // slash from the root, and returns null when nothing
                                                                                        // is found; that null is pushed as it is.
                                                                                        vm.intOperand = 2;
                                                                                        vm.execute(11);
                                                                                        vm.execute(32);
                                                                                        Class owner = (Class) vm.objectResult;
                                                                                        vm.execute(32);
                                                                                        vm.objectOperand = owner.getResource((String) vm.objectResult);
                                                                                        break;
                                                                                    }
                                                                                case -9:
                                                                                    {
                                                                                        // One object is read and its toString result is
                                                                                        // pushed. A null object throws NullPointerException.
                                                                                        vm.intOperand = 1;
                                                                                        vm.execute(11);
                                                                                        vm.execute(32);
                                                                                        vm.objectOperand = vm.objectResult.toString();
                                                                                        break;
                                                                                    }
                                                                                case -8:
                                                                                    {
                                                                                        // One object is the receiver of a no-arg method of
                                                                                        // the class decoded with nameOffset 82. The method
                                                                                        // name's seed is data[90] minus one, so it differs
                                                                                        // from the class name's seed by one.
                                                                                        vm.intOperand = 1;
                                                                                        vm.execute(11);
                                                                                        vm.execute(32);
                                                                                        Object receiver = vm.objectResult;
                                                                                        Object value;
                                                                                        try {
                                                                                            byte[] bytes = encodedData;
                                                                                            short classLength = (short) bytes[1665];
                                                                                            byte classSeed = (byte) bytes[90];
                                                                                            Object[] classOut = new Object[1];
                                                                                            decodeString(classLength, nameOffset, classSeed, classOut);
                                                                                            Class<?> type = Class.forName((String) classOut[0]);
                                                                                            short methodLength = (short) bytes[6];
                                                                                            byte methodSeed = (byte) (bytes[90] - 1);
                                                                                            Object[] methodOut = new Object[1];
                                                                                            decodeString(methodLength, (short) 1666, methodSeed, methodOut);
                                                                                            value = type.getMethod((String) methodOut[0], null)
                                                                                                    .invoke(receiver, null);
                                                                                        } catch (Throwable caught) {
                                                                                            Throwable cause = caught.getCause();
                                                                                            if (cause != null) {
                                                                                                throw cause;
                                                                                            }
                                                                                            throw caught;
                                                                                        }
                                                                                        vm.objectOperand = value;
                                                                                        break;
                                                                                    }
                                                                                case -7:
                                                                                    {
                                                                                        // An int[] and then a length are read and given to
                                                                                        // decipher, and the recovered string is pushed. A
                                                                                        // first value that is not an int[] throws
                                                                                        // ClassCastException.
                                                                                        vm.intOperand = 2;
                                                                                        vm.execute(11);
                                                                                        vm.execute(32);
                                                                                        int[] encrypted = (int[]) vm.objectResult;
                                                                                        vm.execute(12);
                                                                                        int length = vm.intResult;
                                                                                        Object[] textOut = new Object[1];
                                                                                        decipher(encrypted, length, textOut);
                                                                                        vm.objectOperand = (String) textOut[0];
                                                                                        break;
                                                                                    }
                                                                                case -6:
                                                                                    {
                                                                                        // Four ints are read as alpha, red, green and blue,
                                                                                        // and Color.argb packs them as (alpha << 24) | (red
                                                                                        // << 16) | (green << 8) | blue. For example, 255, 0,
                                                                                        // 128, 0 gives 0xFF008000.
                                                                                        vm.intOperand = 4;
                                                                                        vm.execute(11);
                                                                                        vm.execute(12);
                                                                                        int alpha = vm.intResult;
                                                                                        vm.execute(12);
                                                                                        int red = vm.intResult;
                                                                                        vm.execute(12);
                                                                                        int green = vm.intResult;
                                                                                        vm.execute(12);
                                                                                        vm.intOperand = Color.argb(alpha,
                                                                                                red, green, vm.intResult);
                                                                                        vm.execute(7);
                                                                                        break advance;
                                                                                    }
                                                                                case -5:
                                                                                    vm.objectOperand = new int[]{};
                                                                                    break;
                                                                                case -4:
                                                                                    {
                                                                                        // Receiver, then argument. A one-argument method of
                                                                                        // the class decoded at offset 1639, the same class
                                                                                        // the createInstance follow-up constructs, returns
                                                                                        // an object that is pushed.
                                                                                        vm.intOperand = 2;
                                                                                        vm.execute(11);
                                                                                        vm.execute(32);
                                                                                        Object receiver = vm.objectResult;
                                                                                        vm.execute(32);
                                                                                        Object argument = vm.objectResult;
                                                                                        Object value;
                                                                                        try {
                                                                                            Object[] callArgs = {argument};
                                                                                            byte[] bytes = encodedData;
                                                                                            short classLength = (short) -bytes[125];
                                                                                            byte classSeed = (byte) bytes[90];
                                                                                            Object[] classOut = new Object[1];
                                                                                            decodeString(classLength, (short) 1639, classSeed, classOut);
                                                                                            Class<?> type = Class.forName((String) classOut[0]);
                                                                                            short methodLength = (short) bytes[6];
                                                                                            short methodOffset = (short) (methodLength | 0x678);
                                                                                            Object[] methodOut = new Object[1];
                                                                                            decodeString(methodLength, methodOffset, (byte) (methodOffset & 0xb7), methodOut);
                                                                                            String methodName = (String) methodOut[0];
                                                                                            Class[] paramTypes = new Class[1];
                                                                                            short paramLength = (short) bytes[1665];
                                                                                            byte paramSeed = (byte) bytes[90];
                                                                                            Object[] paramOut = new Object[1];
                                                                                            decodeString(paramLength, nameOffset, paramSeed, paramOut);
                                                                                            paramTypes[0] = Class.forName((String) paramOut[0]);
                                                                                            value = type.getMethod(methodName, paramTypes).invoke(receiver, callArgs);
                                                                                        } catch (Throwable caught) {
                                                                                            Throwable cause = caught.getCause();
                                                                                            if (cause != null) {
                                                                                                throw cause;
                                                                                            }
                                                                                            throw caught;
                                                                                        }
                                                                                        vm.objectOperand = value;
                                                                                        break;
                                                                                    }
                                                                                case -3:
                                                                                    {
                                                                                        // A Class is read and its simple name pushed, for
                                                                                        // example String for java.lang.String. break
                                                                                        // pushSimpleName sends it to the push that follows
                                                                                        // that block.
                                                                                        vm.intOperand = 1;
                                                                                        vm.execute(11);
                                                                                        vm.execute(32);
                                                                                        vm.objectOperand = ((Class) vm.objectResult)
                                                                                                .getSimpleName();
                                                                                        break pushSimpleName;
                                                                                    }
                                                                                case -2:
                                                                                    // createInstance's follow-up builds an object with
                                                                                    // the no-arg constructor of the class decoded at
                                                                                    // offset 1639.
                                                                                    break createInstance;
                                                                                case -1:
                                                                                    pc = 102;
                                                                                    continue;
                                                                                default:
                                                                                    // Replies that are not listed only advance, and
                                                                                    // nothing is pushed.
                                                                                    break advance;
                                                                            }
                                                                            // A plain break out of the switch means
                                                                            // objectOperand holds a result. It is pushed here
                                                                            // before the advance.
                                                                            vm.execute(31);
                                                                            break advance;
                                                                        } catch (Throwable error) {
                                                                            // Any throwable from the switch, including
                                                                            // reflection causes already unwrapped, becomes fault
                                                                            // and skips straight to the handler lookup.
                                                                            fault = error;
                                                                            break failed;
                                                                        }
                                                                    }
                                                                    // callGetter follow-up: a no-arg method of the class
                                                                    // decoded at offset 1869 is called on getterTarget,
                                                                    // and the result is pushed.
                                                                    Object value;
                                                                    try {
                                                                        byte[] bytes = encodedData;
                                                                        short classLength = (short) bytes[1681];
                                                                        byte classSeed = (byte) bytes[90];
                                                                        Object[] classOut = new Object[1];
                                                                        decodeString(classLength, (short) 1869, classSeed, classOut);
                                                                        Class<?> type = Class.forName((String) classOut[0]);
                                                                        short methodLength = (short) bytes[36];
                                                                        byte methodSeed = (byte) bytes[2];
                                                                        Object[] methodOut = new Object[1];
                                                                        decodeString(methodLength, (short) (methodLength | 0x756), methodSeed, methodOut);
                                                                        value = type.getMethod((String) methodOut[0], null)
                                                                                .invoke(getterTarget, null);
                                                                    } catch (Throwable caught) {
                                                                        // The inner try turns caught into its cause, when it
                                                                        // has one, without leaving the method, so fault ends
                                                                        // up holding the called method's own exception.
                                                                        try {
                                                                            Throwable cause = caught.getCause();
                                                                            if (cause != null) {
                                                                                throw cause;
                                                                            }
                                                                            throw caught;
                                                                        } catch (Throwable rethrown) {
                                                                            fault = rethrown;
                                                                            break failed;
                                                                        }
                                                                    }
                                                                    try {
                                                                        vm.objectOperand = value;
                                                                        vm.execute(31);
                                                                        break advance;
                                                                    } catch (Throwable error) {
                                                                        fault = error;
                                                                        break failed;
                                                                    }
                                                                }
                                                                // callAccessor follow-up: a no-arg method on
                                                                // accessorTarget, named from the negated byte 124
                                                                // with offset equal to that length OR 0x70f.
                                                                Object value;
                                                                try {
                                                                    byte[] bytes = encodedData;
                                                                    short classLength = (short) bytes[87];
                                                                    byte classSeed = (byte) bytes[90];
                                                                    Object[] classOut = new Object[1];
                                                                    decodeString(classLength, (short) 1784, classSeed, classOut);
                                                                    Class<?> type = Class.forName((String) classOut[0]);
                                                                    short methodLength = (short) -bytes[124];
                                                                    byte methodSeed = (byte) bytes[2];
                                                                    Object[] methodOut = new Object[1];
                                                                    decodeString(methodLength, (short) (methodLength | 0x70f), methodSeed, methodOut);
                                                                    value = type.getMethod((String) methodOut[0], null)
                                                                            .invoke(accessorTarget, null);
                                                                } catch (Throwable caught) {
                                                                    try {
                                                                        Throwable cause = caught.getCause();
                                                                        if (cause != null) {
                                                                            throw cause;
                                                                        }
                                                                        throw caught;
                                                                    } catch (Throwable rethrown) {
                                                                        fault = rethrown;
                                                                        break failed;
                                                                    }
                                                                }
                                                                try {
                                                                    vm.objectOperand = value;
                                                                    // break pushObject sends the value to the shared
                                                                    // object push.
                                                                    break pushObject;
                                                                } catch (Throwable error) {
                                                                    fault = error;
                                                                    break failed;
                                                                }
                                                            }
                                                            // callWithInts follow-up: first and second are boxed
                                                            // into the argument array in that order and passed
                                                            // to a two-int method of the class decoded with
                                                            // nameOffset 82, called on target.
                                                            Object value;
                                                            try {
                                                                Object[] callArgs = new Object[2];
                                                                callArgs[1] = second;
                                                                callArgs[0] = first;
                                                                byte[] bytes = encodedData;
                                                                short classLength = (short) bytes[1665];
                                                                byte classSeed = (byte) bytes[90];
                                                                Object[] classOut = new Object[1];
                                                                decodeString(classLength, nameOffset, classSeed, classOut);
                                                                Class<?> type = Class.forName((String) classOut[0]);
                                                                short methodLength = (short) bytes[15];
                                                                byte methodSeed = (byte) bytes[1792];
                                                                Object[] methodOut = new Object[1];
                                                                decodeString(methodLength, (short) (methodLength | 0x6b6), methodSeed, methodOut);
                                                                value = type.getMethod((String) methodOut[0], int.class, int.class)
                                                                        .invoke(target, callArgs);
                                                            } catch (Throwable caught) {
                                                                try {
                                                                    Throwable cause = caught.getCause();
                                                                    if (cause != null) {
                                                                        throw cause;
                                                                    }
                                                                    throw caught;
                                                                } catch (Throwable rethrown) {
                                                                    fault = rethrown;
                                                                    break failed;
                                                                }
                                                            }
                                                            try {
                                                                // With objectOperand set, control falls off the end
                                                                // of the pushObject block into the shared push.
                                                                vm.objectOperand = value;
                                                            } catch (Throwable error) {
                                                                fault = error;
                                                                break failed;
                                                            }
                                                        }
                                                        // The shared push for every break pushObject and for
                                                        // the callWithInts follow-up.
                                                        try {
                                                            vm.execute(31);
                                                            break advance;
                                                        } catch (Throwable error) {
                                                            fault = error;
                                                            break failed;
                                                        }
                                                    }
                                                    Object instance;
                                                    try {
                                                        byte[] bytes = encodedData;
                                                        short classLength = (short) -bytes[125];
                                                        byte classSeed = (byte) bytes[90];
                                                        Object[] classOut = new Object[1];
                                                        decodeString(classLength, (short) 1639, classSeed, classOut);
                                                        // Null parameter and argument arrays select and call
                                                        // the no-arg constructor. The class is the same one
                                                        // that -4 calls into.
                                                        instance = Class.forName((String) classOut[0]).getDeclaredConstructor(null)
                                                                .newInstance(null);
                                                    } catch (Throwable caught) {
                                                        try {
                                                            Throwable cause = caught.getCause();
                                                            if (cause != null) {
                                                                throw cause;
                                                            }
                                                            throw caught;
                                                        } catch (Throwable rethrown) {
                                                            fault = rethrown;
                                                            break failed;
                                                        }
                                                    }
                                                    try {
                                                        // The new object falls through to the push that
                                                        // pushSimpleName also uses.
                                                        vm.objectOperand = instance;
                                                    } catch (Throwable error) {
                                                        fault = error;
                                                        break failed;
                                                    }
                                                }
                                                try {
                                                    vm.execute(31);
                                                    break advance;
                                                } catch (Throwable error) {
                                                    fault = error;
                                                    break failed;
                                                }
                                            }
                                            // callWithArgument follow-up: receiver and argument
                                            // are read first. A failure while reading goes to
                                            // failedEarly, which ends at the same handler lookup
                                            // as failed.
                                            Object receiver;
                                            Object argument;
                                            try {
                                                vm.intOperand = 2;
                                                vm.execute(11);
                                                vm.execute(32);
                                                receiver = vm.objectResult;
                                                vm.execute(32);
                                                argument = vm.objectResult;
                                            } catch (Throwable error) {
                                                fault = error;
                                                break failedEarly;
                                            }
                                            Object value;
                                            try {
                                                Object[] callArgs = {argument};
                                                byte[] bytes = encodedData;
                                                short classLength = (short) bytes[126];
                                                // RANGE | 0x705 is 42 | 1797 = 1839.
                                                short classOffset = (short) (RANGE | 0x705);
                                                byte classSeed = (byte) bytes[90];
                                                Object[] classOut = new Object[1];
                                                decodeString(classLength, classOffset, classSeed, classOut);
                                                Class<?> type = Class.forName((String) classOut[0]);
                                                short methodLength = (short) bytes[13];
                                                byte methodSeed = (byte) bytes[2];
                                                Object[] methodOut = new Object[1];
                                                decodeString(methodLength, (short) 1862, methodSeed, methodOut);
                                                String methodName = (String) methodOut[0];
                                                Class[] paramTypes = new Class[1];
                                                short paramLength = (short) bytes[1665];
                                                byte paramSeed = (byte) bytes[90];
                                                Object[] paramOut = new Object[1];
                                                decodeString(paramLength, nameOffset, paramSeed, paramOut);
                                                paramTypes[0] = Class.forName((String) paramOut[0]);
                                                // The result falls through to the push that
                                                // pushClassName also uses.
                                                value = type.getMethod(methodName, paramTypes).invoke(receiver, callArgs);
                                            } catch (Throwable caught) {
                                                try {
                                                    Throwable cause = caught.getCause();
                                                    if (cause != null) {
                                                        throw cause;
                                                    }
                                                    throw caught;
                                                } catch (Throwable rethrown) {
                                                    fault = rethrown;
                                                    break failed;
                                                }
                                            }
                                            try {
                                                vm.objectOperand = value;
                                            } catch (Throwable error) {
                                                fault = error;
                                                break failed;
                                            }
                                        }
                                        try {
                                            vm.execute(31);
                                            break advance;
                                        } catch (Throwable error) {
                                            fault = error;
                                            break failed;
                                        }
                                    }
                                    // hashValue follow-up: one object is read and its hashCode
                                    // pushed as an int, after which control falls into the common
                                    // advance.
                                    try {
                                        vm.intOperand = 1;
                                    } catch (Throwable error) {
                                        fault = error;
                                        break failedEarly;
                                    }
                                    try {
                                        vm.execute(11);
                                        vm.execute(32);
                                        vm.intOperand = vm.objectResult.hashCode();
                                        vm.execute(7);
                                    } catch (Throwable error) {
                                        fault = error;
                                        break failed;
                                    }
                                }
                                try {
                                    // The common advance for every break advance and for the hash
                                    // follow-up.
                                    pc = next;
                                    continue;
                                } catch (Throwable error) {
                                    fault = error;
                                }
                            }
                        }
                        // Handler lookup. For instructions 72 to 85 (next 73 to 86), two throwable
                        // types are tried in order, the first sending control to 86 and the second
                        // to 94. Otherwise, instructions 124 to 126 go to 123 whatever the type,
                        // and 140 to 144 go to 137. A fault at pc 79 matching the first type
                        // resumes at 86; one at pc 10 leaves the method.
                        byte[] bytes = encodedData;
                        short typeLength = (short) bytes[1750];
                        byte typeSeed = (byte) bytes[90];
                        Object[] typeOut = new Object[1];
                        decodeString(typeLength, (short) 1896, typeSeed, typeOut);
                        // The first type is checked before the second, so a throwable that is an
                        // instance of both goes to 86. Class.forName failing here escapes through
                        // the outer catch.
                        if (Class.forName((String) typeOut[0]).isInstance(fault) && next >= 73 && next <= 86) {
                            pc = 86;
                        } else {
                            short otherLength = (short) bytes[1681];
                            byte otherSeed = (byte) bytes[90];
                            Object[] otherOut = new Object[1];
                            decodeString(otherLength, (short) 1925, otherSeed, otherOut);
                            if (Class.forName((String) otherOut[0]).isInstance(fault) && next >= 73 && next <= 86) {
                                pc = 94;
                            } else if (next >= 125 && next <= 127) {
                                pc = 123;
                            } else {
                                if (next < 141 || next > 145) {
                                    throw fault;
                                }
                                pc = 137;
                            }
                        }
                        // The chosen handler receives the throwable through objectOperand and
                        // execute(29) before it runs from its new pc.
                        vm.objectOperand = fault;
                        vm.execute(29);
                    }
                }
            }
            // Reached only when tokenizing or converting the program failed, never from dispatch.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Runs the program from bytes 1001 to 1130 and returns whether the interpreter's reply at the
     * -6 step is non-zero. Its handlers push the NxpNfcLib singleton and whether that instance
     * reports a registered activity. They also read and write the shared fields and hand
     * throwables from instructions 34 to 37 to an in-program handler at 32.
     */
    public static boolean isClassicAllowed() {
        try {
            StackInterpreter vm = new StackInterpreter();
            byte[] data = encodedData;
            byte seed = (byte) data[8];
            boolean result = true;
            Object[] out = new Object[1];
            // Length 130 at offset 997 gives 131 chars from bytes 1001 to 1130, ending just where
            // getLibraryVersion's program begins.
            decodeString((short) 130, (short) 997, seed, out);
            String program = (String) out[0];
            byte argSeed = data[67];
            short argLength = (short) argSeed;
            Object[] argOut = new Object[1];
            decodeString(argLength, (short) (argLength | 0x52), (byte) argSeed, argOut);
            String programArg = (String) argOut[0];
            Throwable failure;
            parse: {
                short nameOffset;
                Object[] tokens;
                try {
                    Object[] callArgs = {programArg};
                    short classLength = (short) data[1665];
                    nameOffset = (short) 82;
                    byte classSeed = (byte) data[90];
                    Object[] classOut = new Object[1];
                    decodeString(classLength, nameOffset, classSeed, classOut);
                    Class<?> type = Class.forName((String) classOut[0]);
                    short methodLength = (short) data[4];
                    byte methodSeed = (byte) data[1792];
                    Object[] methodOut = new Object[1];
                    decodeString(methodLength, (short) 97, methodSeed, methodOut);
                    String methodName = (String) methodOut[0];
                    Class[] paramTypes = new Class[1];
                    short paramLength = (short) data[1665];
                    byte paramSeed = (byte) data[90];
                    Object[] paramOut = new Object[1];
                    decodeString(paramLength, nameOffset, paramSeed, paramOut);
                    paramTypes[0] = Class.forName((String) paramOut[0]);
                    // Tokenizing uses the same decoded class, method and argument string as every
                    // other method here, so a change to those table entries affects all of them.
                    tokens = (Object[]) type.getMethod(methodName, paramTypes).invoke(program, callArgs);
                } catch (Throwable caught) {
                    failure = caught;
                    break parse;
                }
                // A token that cannot be converted ends the call through failure before the first
                // instruction runs.
                int[] code = new int[tokens.length];
                int i = 0;
                while (true) {
                    if (i < tokens.length) {
                        Object token = tokens[i];
                        int intValue;
                        try {
                            Object[] callArgs = {token};
                            byte[] bytes = encodedData;
                            short classLength = (short) -bytes[124];
                            short classOffset = (short) 101;
                            byte classSeed = (byte) bytes[90];
                            Object[] classOut = new Object[1];
                            decodeString(classLength, classOffset, classSeed, classOut);
                            Class<?> type = Class.forName((String) classOut[0]);
                            short methodLength = (short) bytes[11];
                            short methodOffset = (short) bytes[3];
                            Object[] methodOut = new Object[1];
                            decodeString(methodLength, methodOffset, (byte) 74, methodOut);
                            String methodName = (String) methodOut[0];
                            Class[] paramTypes = new Class[1];
                            short paramLength = (short) bytes[1665];
                            byte paramSeed = (byte) bytes[90];
                            Object[] paramOut = new Object[1];
                            decodeString(paramLength, nameOffset, paramSeed, paramOut);
                            paramTypes[0] = Class.forName((String) paramOut[0]);
                            Object boxed = type.getMethod(methodName, paramTypes).invoke(null, callArgs);
                            short valueLength = (short) -bytes[124];
                            byte valueSeed = (byte) bytes[90];
                            Object[] valueOut = new Object[1];
                            decodeString(valueLength, classOffset, valueSeed, valueOut);
                            Class<?> valueType = Class.forName((String) valueOut[0]);
                            short getterLength = (short) bytes[13];
                            short getterOffset = (short) (RANGE | 0x51);
                            Object[] getterOut = new Object[1];
                            decodeString(getterLength, getterOffset, (byte) (getterOffset >>> 1), getterOut);
                            intValue = (Integer) valueType.getMethod((String) getterOut[0], null).invoke(boxed, null);
                        } catch (Throwable caught) {
                            failure = caught;
                            break;
                        }
                        code[i] = intValue;
                        i++;
                        continue;
                    }
                    int pc = 0;
                    while (true) {
                        int next = pc + 1;
                        try {
                            // Every reply outside the listed negatives advances by one.
                            switch (vm.execute(code[pc])) {
                                case -17:
                                    pc = 38;
                                    continue;
                                case -16:
                                    {
                                        // -16 tests execute(27) for zero. Zero resumes at 33; any
                                        // other value resumes at 1.
                                        vm.execute(27);
                                        if (vm.intResult != 0) {
                                            pc = 1;
                                            continue;
                                        }
                                        pc = 33;
                                        continue;
                                    }
                                case -15:
                                    {
                                        // The throwable from execute(20) is thrown inside the try,
                                        // so the catch routes it by position like any other
                                        // failure.
                                        vm.execute(20);
                                        throw (Throwable) vm.objectResult;
                                    }
                                case -14:
                                    pc = 39;
                                    continue;
                                case -13:
                                    pc = 41;
                                    continue;
                                case -12:
                                    {
                                        // -12 jumps to 31 when execute(13) leaves 0; otherwise the
                                        // break advances.
                                        vm.execute(13);
                                        if (vm.intResult == 0) {
                                            pc = 31;
                                            continue;
                                        }
                                        break;
                                    }
                                case -11:
                                    pc = 9;
                                    continue;
                                case -10:
                                    pc = 22;
                                    continue;
                                case -9:
                                    {
                                        // -9 uses the same test with target 21.
                                        vm.execute(13);
                                        if (vm.intResult == 0) {
                                            pc = 21;
                                            continue;
                                        }
                                        break;
                                    }
                                case -8:
                                    {
                                        // One int from the interpreter replaces storedValue for
                                        // this call and for later ones.
                                        vm.intOperand = 1;
                                        vm.execute(11);
                                        vm.execute(12);
                                        storedValue = vm.intResult;
                                        break;
                                    }
                                case -7:
                                    {
                                        // decodeValue, as this or another method left it, is
                                        // pushed as an int.
                                        vm.intOperand = decodeValue;
                                        vm.execute(7);
                                        break;
                                    }
                                case -6:
                                    {
                                        // The only return: zero from execute(5) gives false, and
                                        // any other value gives true.
                                        vm.execute(5);
                                        if (vm.intResult == 0) {
                                            result = false;
                                        }
                                        return result;
                                    }
                                case -5:
                                    pc = 23;
                                    continue;
                                case -4:
                                    pc = 11;
                                    continue;
                                case -3:
                                    {
                                        // One object is read and cast to NxpNfcLib, so anything
                                        // else throws ClassCastException. isActivityRegistered is
                                        // pushed as 1 or 0.
                                        vm.intOperand = 1;
                                        vm.execute(11);
                                        vm.execute(32);
                                        vm.intOperand = ((NxpNfcLib) vm.objectResult).isActivityRegistered() ? 1 : 0;
                                        vm.execute(7);
                                        break;
                                    }
                                case -2:
                                    {
                                        // The singleton is pushed as an object with execute(31),
                                        // the object counterpart of the int push execute(7).
                                        vm.objectOperand = NxpNfcLib.getInstance();
                                        vm.execute(31);
                                        break;
                                    }
                                case -1:
                                    pc = 4;
                                    continue;
                                default:
                                    break;
                            }
                            pc = next;
                        } catch (Throwable thrown) {
                            // Only instructions 34 to 37 (next 35 to 38) have an in-program
                            // handler, at 32. A failure at pc 36, for example, resumes there with
                            // the throwable handed over by execute(29).
                            if (next < 35 || next > 38) {
                                throw thrown;
                            }
                            vm.objectOperand = thrown;
                            vm.execute(29);
                            pc = 32;
                        }
                    }
                }
            }
            // Only a failed tokenizing or conversion step reaches the unwrapping.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Runs the program from bytes 906 to 1000 and returns whether the reply at the -6 step is
     * non-zero. Its handlers are of the same kinds as isClassicAllowed's but use other codes and
     * targets, and no throwable is handled inside the program.
     */
    public static boolean isUltralightAllowed() {
        try {
            StackInterpreter vm = new StackInterpreter();
            byte[] data = encodedData;
            byte seed = (byte) data[8];
            boolean result = true;
            Object[] out = new Object[1];
            // Length 95 at offset 902 gives 96 chars from bytes 906 to 1000, ending right before
            // isClassicAllowed's program.
            decodeString((short) 95, (short) 902, seed, out);
            String program = (String) out[0];
            byte argSeed = data[67];
            short argLength = (short) argSeed;
            Object[] argOut = new Object[1];
            decodeString(argLength, (short) (argLength | 0x52), (byte) argSeed, argOut);
            String programArg = (String) argOut[0];
            Throwable failure;
            parse: {
                short nameOffset;
                Object[] tokens;
                try {
                    Object[] callArgs = {programArg};
                    short classLength = (short) data[1665];
                    nameOffset = (short) 82;
                    byte classSeed = (byte) data[90];
                    Object[] classOut = new Object[1];
                    decodeString(classLength, nameOffset, classSeed, classOut);
                    Class<?> type = Class.forName((String) classOut[0]);
                    short methodLength = (short) data[4];
                    byte methodSeed = (byte) data[1792];
                    Object[] methodOut = new Object[1];
                    decodeString(methodLength, (short) 97, methodSeed, methodOut);
                    String methodName = (String) methodOut[0];
                    Class[] paramTypes = new Class[1];
                    short paramLength = (short) data[1665];
                    byte paramSeed = (byte) data[90];
                    Object[] paramOut = new Object[1];
                    decodeString(paramLength, nameOffset, paramSeed, paramOut);
                    paramTypes[0] = Class.forName((String) paramOut[0]);
                    tokens = (Object[]) type.getMethod(methodName, paramTypes).invoke(program, callArgs);
                } catch (Throwable caught) {
                    failure = caught;
                    break parse;
                }
                int[] code = new int[tokens.length];
                int i = 0;
                while (true) {
                    if (i < tokens.length) {
                        Object token = tokens[i];
                        int intValue;
                        try {
                            Object[] callArgs = {token};
                            byte[] bytes = encodedData;
                            short classLength = (short) -bytes[124];
                            short classOffset = (short) 101;
                            byte classSeed = (byte) bytes[90];
                            Object[] classOut = new Object[1];
                            decodeString(classLength, classOffset, classSeed, classOut);
                            Class<?> type = Class.forName((String) classOut[0]);
                            short methodLength = (short) bytes[11];
                            short methodOffset = (short) bytes[3];
                            Object[] methodOut = new Object[1];
                            decodeString(methodLength, methodOffset, (byte) 74, methodOut);
                            String methodName = (String) methodOut[0];
                            Class[] paramTypes = new Class[1];
                            short paramLength = (short) bytes[1665];
                            byte paramSeed = (byte) bytes[90];
                            Object[] paramOut = new Object[1];
                            decodeString(paramLength, nameOffset, paramSeed, paramOut);
                            paramTypes[0] = Class.forName((String) paramOut[0]);
                            Object boxed = type.getMethod(methodName, paramTypes).invoke(null, callArgs);
                            short valueLength = (short) -bytes[124];
                            byte valueSeed = (byte) bytes[90];
                            Object[] valueOut = new Object[1];
                            decodeString(valueLength, classOffset, valueSeed, valueOut);
                            Class<?> valueType = Class.forName((String) valueOut[0]);
                            short getterLength = (short) bytes[13];
                            short getterOffset = (short) (RANGE | 0x51);
                            Object[] getterOut = new Object[1];
                            decodeString(getterLength, getterOffset, (byte) (getterOffset >>> 1), getterOut);
                            intValue = (Integer) valueType.getMethod((String) getterOut[0], null).invoke(boxed, null);
                        } catch (Throwable caught) {
                            failure = caught;
                            break;
                        }
                        code[i] = intValue;
                        i++;
                        continue;
                    }
                    // There is no try around this loop, so a throwable from any instruction or
                    // handler leaves the method through sneakyThrow.
                    int pc = 0;
                    while (true) {
                        int next = pc + 1;
                        int operand;
                        switch (vm.execute(code[pc])) {
                            case -16:
                                pc = 1;
                                continue;
                            case -15:
                                // Setting next and breaking is a jump by way of the advance: -15
                                // lands on 30.
                                next = 30;
                                break;
                            case -14:
                                {
                                    // -14 redirects the advance to 29 when execute(13) leaves 0;
                                    // otherwise it advances by one.
                                    vm.execute(13);
                                    if (vm.intResult == 0) {
                                        next = 29;
                                    }
                                    break;
                                }
                            case -13:
                                {
                                    // One int from the interpreter replaces storedValue.
                                    vm.intOperand = 1;
                                    vm.execute(11);
                                    vm.execute(12);
                                    storedValue = vm.intResult;
                                    break;
                                }
                            case -12:
                                {
                                    // decodeValue is pushed as an int; operand only holds it on
                                    // the way.
                                    operand = decodeValue;
                                    vm.intOperand = operand;
                                    vm.execute(7);
                                    break;
                                }
                            case -11:
                                pc = 8;
                                continue;
                            case -10:
                                pc = 20;
                                continue;
                            case -9:
                                {
                                    // -9 jumps to 19 when execute(17) leaves 0.
                                    vm.execute(17);
                                    if (vm.intResult == 0) {
                                        pc = 19;
                                        continue;
                                    }
                                    break;
                                }
                            case -8:
                                {
                                    // One int from the interpreter replaces decodeValue.
                                    vm.intOperand = 1;
                                    vm.execute(11);
                                    vm.execute(12);
                                    decodeValue = vm.intResult;
                                    break;
                                }
                            case -7:
                                {
                                    // storedValue is pushed as an int.
                                    operand = storedValue;
                                    vm.intOperand = operand;
                                    vm.execute(7);
                                    break;
                                }
                            case -6:
                                {
                                    vm.execute(5);
                                    // result is still true here, so the expression returns whether
                                    // intResult is non-zero.
                                    return vm.intResult == 0 ? false : result;
                                }
                            case -5:
                                pc = 21;
                                continue;
                            case -4:
                                pc = 10;
                                continue;
                            case -3:
                                {
                                    // The object read is cast to NxpNfcLib. Any other type throws
                                    // ClassCastException, and with no handler that exception
                                    // leaves the method.
                                    vm.intOperand = 1;
                                    vm.execute(11);
                                    vm.execute(32);
                                    operand = ((NxpNfcLib) vm.objectResult).isActivityRegistered() ? 1 : 0;
                                    vm.intOperand = operand;
                                    vm.execute(7);
                                    break;
                                }
                            case -2:
                                {
                                    // Pushes the NxpNfcLib singleton as an object.
                                    vm.objectOperand = NxpNfcLib.getInstance();
                                    vm.execute(31);
                                    break;
                                }
                            case -1:
                                pc = 4;
                                continue;
                            default:
                                break;
                        }
                        // Breaks land here and take either pc + 1 or the target a case stored in
                        // next.
                        pc = next;
                    }
                }
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Runs the program from bytes 805 to 905 and returns whether the reply at the -6 step is
     * non-zero. Its handlers are of the same kinds as isUltralightAllowed's with their own codes
     * and targets, and no throwable is handled inside the program.
     */
    public static boolean isNtagAllowed() {
        try {
            StackInterpreter vm = new StackInterpreter();
            // 101 is both the program length and the class offset used in token conversion, so
            // changing it for one use changes the other.
            short classOffset = (short) 101;
            byte[] data = encodedData;
            byte seed = (byte) data[8];
            boolean result = true;
            Object[] out = new Object[1];
            // Length 101 at offset 801 gives 102 chars from bytes 805 to 905, ending just before
            // isUltralightAllowed's program.
            decodeString(classOffset, (short) 801, seed, out);
            String program = (String) out[0];
            byte argSeed = data[67];
            short argLength = (short) argSeed;
            Object[] argOut = new Object[1];
            decodeString(argLength, (short) (argLength | 0x52), (byte) argSeed, argOut);
            String programArg = (String) argOut[0];
            Throwable failure;
            parse: {
                short nameOffset;
                Object[] tokens;
                try {
                    Object[] callArgs = {programArg};
                    short classLength = (short) data[1665];
                    nameOffset = (short) 82;
                    byte classSeed = (byte) data[90];
                    Object[] classOut = new Object[1];
                    decodeString(classLength, nameOffset, classSeed, classOut);
                    Class<?> type = Class.forName((String) classOut[0]);
                    short methodLength = (short) data[4];
                    byte methodSeed = (byte) data[1792];
                    Object[] methodOut = new Object[1];
                    decodeString(methodLength, (short) 97, methodSeed, methodOut);
                    String methodName = (String) methodOut[0];
                    Class[] paramTypes = new Class[1];
                    short paramLength = (short) data[1665];
                    byte paramSeed = (byte) data[90];
                    Object[] paramOut = new Object[1];
                    decodeString(paramLength, nameOffset, paramSeed, paramOut);
                    paramTypes[0] = Class.forName((String) paramOut[0]);
                    tokens = (Object[]) type.getMethod(methodName, paramTypes).invoke(program, callArgs);
                } catch (Throwable caught) {
                    failure = caught;
                    break parse;
                }
                int[] code = new int[tokens.length];
                int i = 0;
                while (true) {
                    if (i < tokens.length) {
                        Object token = tokens[i];
                        int intValue;
                        try {
                            Object[] callArgs = {token};
                            byte[] bytes = encodedData;
                            short classLength = (short) -bytes[124];
                            byte classSeed = (byte) bytes[90];
                            Object[] classOut = new Object[1];
                            decodeString(classLength, classOffset, classSeed, classOut);
                            Class<?> type = Class.forName((String) classOut[0]);
                            short methodLength = (short) bytes[11];
                            short methodOffset = (short) bytes[3];
                            Object[] methodOut = new Object[1];
                            decodeString(methodLength, methodOffset, (byte) 74, methodOut);
                            String methodName = (String) methodOut[0];
                            Class[] paramTypes = new Class[1];
                            short paramLength = (short) bytes[1665];
                            byte paramSeed = (byte) bytes[90];
                            Object[] paramOut = new Object[1];
                            decodeString(paramLength, nameOffset, paramSeed, paramOut);
                            paramTypes[0] = Class.forName((String) paramOut[0]);
                            Object boxed = type.getMethod(methodName, paramTypes).invoke(null, callArgs);
                            short valueLength = (short) -bytes[124];
                            byte valueSeed = (byte) bytes[90];
                            Object[] valueOut = new Object[1];
                            decodeString(valueLength, classOffset, valueSeed, valueOut);
                            Class<?> valueType = Class.forName((String) valueOut[0]);
                            short getterLength = (short) bytes[13];
                            short getterOffset = (short) (RANGE | 0x51);
                            Object[] getterOut = new Object[1];
                            decodeString(getterLength, getterOffset, (byte) (getterOffset >>> 1), getterOut);
                            intValue = (Integer) valueType.getMethod((String) getterOut[0], null).invoke(boxed, null);
                        } catch (Throwable caught) {
                            failure = caught;
                            break;
                        }
                        code[i] = intValue;
                        i++;
                        continue;
                    }
                    int pc = 0;
                    while (true) {
                        int next = pc + 1;
                        int operand;
                        // Without a try here, any throwable from an instruction ends the call
                        // through the outer catch.
                        switch (vm.execute(code[pc])) {
                            case -16:
                                pc = 8;
                                continue;
                            case -15:
                                pc = 32;
                                continue;
                            case -14:
                                {
                                    // -14 redirects the advance to 31 when execute(13) leaves 0.
                                    vm.execute(13);
                                    if (vm.intResult == 0) {
                                        next = 31;
                                    }
                                    break;
                                }
                            case -13:
                                {
                                    // storedValue takes one int from the interpreter.
                                    vm.intOperand = 1;
                                    vm.execute(11);
                                    vm.execute(12);
                                    storedValue = vm.intResult;
                                    break;
                                }
                            case -12:
                                {
                                    // decodeValue goes back to the interpreter as an int.
                                    operand = decodeValue;
                                    vm.intOperand = operand;
                                    vm.execute(7);
                                    break;
                                }
                            case -11:
                                pc = 1;
                                continue;
                            case -10:
                                pc = 20;
                                continue;
                            case -9:
                                {
                                    // -9 jumps to 19 when execute(17) leaves 0, and otherwise
                                    // advances.
                                    vm.execute(17);
                                    if (vm.intResult == 0) {
                                        pc = 19;
                                        continue;
                                    }
                                    break;
                                }
                            case -8:
                                {
                                    // decodeValue takes one int from the interpreter.
                                    vm.intOperand = 1;
                                    vm.execute(11);
                                    vm.execute(12);
                                    decodeValue = vm.intResult;
                                    break;
                                }
                            case -7:
                                {
                                    // storedValue goes back to the interpreter as an int.
                                    operand = storedValue;
                                    vm.intOperand = operand;
                                    vm.execute(7);
                                    break;
                                }
                            case -6:
                                {
                                    vm.execute(5);
                                    // Returns false only for a zero reply from execute(5).
                                    return vm.intResult == 0 ? false : result;
                                }
                            case -5:
                                pc = 10;
                                continue;
                            case -4:
                                pc = 21;
                                continue;
                            case -3:
                                {
                                    // Reads one NxpNfcLib and pushes whether its activity is
                                    // registered, as 1 or 0.
                                    vm.intOperand = 1;
                                    vm.execute(11);
                                    vm.execute(32);
                                    operand = ((NxpNfcLib) vm.objectResult).isActivityRegistered() ? 1 : 0;
                                    vm.intOperand = operand;
                                    vm.execute(7);
                                    break;
                                }
                            case -2:
                                {
                                    // Pushes the NxpNfcLib singleton.
                                    vm.objectOperand = NxpNfcLib.getInstance();
                                    vm.execute(31);
                                    break;
                                }
                            case -1:
                                pc = 4;
                                continue;
                            default:
                                break;
                        }
                        pc = next;
                    }
                }
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Runs the program from bytes 647 to 804 and returns whether the reply at the -6 step is
     * non-zero. Besides the NxpNfcLib and shared-field handlers, it pushes hash codes and has two
     * value branches. Two in-program handlers are chosen by the position of the failing
     * instruction.
     */
    public static boolean isDESFireEV2Allowed() {
        try {
            StackInterpreter vm = new StackInterpreter();
            byte[] data = encodedData;
            byte seed = (byte) data[8];
            boolean result = true;
            Object[] out = new Object[1];
            // Length 158 at offset 643 gives 159 chars from bytes 647 to 804, which ends where
            // isNtagAllowed's program starts.
            decodeString((short) 158, (short) 643, seed, out);
            String program = (String) out[0];
            byte argSeed = data[67];
            short argLength = (short) argSeed;
            Object[] argOut = new Object[1];
            decodeString(argLength, (short) (argLength | 0x52), (byte) argSeed, argOut);
            String programArg = (String) argOut[0];
            Throwable failure;
            parse: {
                short nameOffset;
                Object[] tokens;
                try {
                    Object[] callArgs = {programArg};
                    short classLength = (short) data[1665];
                    nameOffset = (short) 82;
                    byte classSeed = (byte) data[90];
                    Object[] classOut = new Object[1];
                    decodeString(classLength, nameOffset, classSeed, classOut);
                    Class<?> type = Class.forName((String) classOut[0]);
                    short methodLength = (short) data[4];
                    byte methodSeed = (byte) data[1792];
                    Object[] methodOut = new Object[1];
                    decodeString(methodLength, (short) 97, methodSeed, methodOut);
                    String methodName = (String) methodOut[0];
                    Class[] paramTypes = new Class[1];
                    short paramLength = (short) data[1665];
                    byte paramSeed = (byte) data[90];
                    Object[] paramOut = new Object[1];
                    decodeString(paramLength, nameOffset, paramSeed, paramOut);
                    paramTypes[0] = Class.forName((String) paramOut[0]);
                    tokens = (Object[]) type.getMethod(methodName, paramTypes).invoke(program, callArgs);
                } catch (Throwable caught) {
                    failure = caught;
                    break parse;
                }
                int[] code = new int[tokens.length];
                int i = 0;
                while (true) {
                    if (i < tokens.length) {
                        Object token = tokens[i];
                        int intValue;
                        try {
                            Object[] callArgs = {token};
                            byte[] bytes = encodedData;
                            short classLength = (short) -bytes[124];
                            short classOffset = (short) 101;
                            byte classSeed = (byte) bytes[90];
                            Object[] classOut = new Object[1];
                            decodeString(classLength, classOffset, classSeed, classOut);
                            Class<?> type = Class.forName((String) classOut[0]);
                            short methodLength = (short) bytes[11];
                            short methodOffset = (short) bytes[3];
                            Object[] methodOut = new Object[1];
                            decodeString(methodLength, methodOffset, (byte) 74, methodOut);
                            String methodName = (String) methodOut[0];
                            Class[] paramTypes = new Class[1];
                            short paramLength = (short) bytes[1665];
                            byte paramSeed = (byte) bytes[90];
                            Object[] paramOut = new Object[1];
                            decodeString(paramLength, nameOffset, paramSeed, paramOut);
                            paramTypes[0] = Class.forName((String) paramOut[0]);
                            Object boxed = type.getMethod(methodName, paramTypes).invoke(null, callArgs);
                            short valueLength = (short) -bytes[124];
                            byte valueSeed = (byte) bytes[90];
                            Object[] valueOut = new Object[1];
                            decodeString(valueLength, classOffset, valueSeed, valueOut);
                            Class<?> valueType = Class.forName((String) valueOut[0]);
                            short getterLength = (short) bytes[13];
                            short getterOffset = (short) (RANGE | 0x51);
                            Object[] getterOut = new Object[1];
                            decodeString(getterLength, getterOffset, (byte) (getterOffset >>> 1), getterOut);
                            intValue = (Integer) valueType.getMethod((String) getterOut[0], null).invoke(boxed, null);
                        } catch (Throwable caught) {
                            failure = caught;
                            break;
                        }
                        code[i] = intValue;
                        i++;
                        continue;
                    }
                    int pc = 0;
                    while (true) {
                        int next = pc + 1;
                        try {
                            // Completed cases fall through to the advance after the try. The catch
                            // also ends there, so a handler target stored in next becomes pc.
                            switch (vm.execute(code[pc])) {
                                case -20:
                                    pc = 47;
                                    continue;
                                case -19:
                                    {
                                        // -19: zero from execute(27) resumes at 37; any other
                                        // value resumes at 1.
                                        vm.execute(27);
                                        if (vm.intResult != 0) {
                                            pc = 1;
                                            continue;
                                        }
                                        pc = 37;
                                        continue;
                                    }
                                case -18:
                                    pc = 42;
                                    continue;
                                case -17:
                                    {
                                        // Only a reply of exactly 1 passes both tests and goes to
                                        // 8. Every other value, including 0 and 2, goes to 20.
                                        vm.execute(27);
                                        int value = vm.intResult;
                                        if (value != 0 && value == 1) {
                                            pc = 8;
                                            continue;
                                        }
                                        pc = 20;
                                        continue;
                                    }
                                case -16:
                                    pc = 48;
                                    continue;
                                case -15:
                                    pc = 50;
                                    continue;
                                case -14:
                                    {
                                        // -14 jumps to 35 when execute(13) leaves 0.
                                        vm.execute(13);
                                        if (vm.intResult == 0) {
                                            pc = 35;
                                            continue;
                                        }
                                        break;
                                    }
                                case -13:
                                    {
                                        // One object is read and its hashCode pushed as an int. A
                                        // null object throws NullPointerException into the catch
                                        // below.
                                        vm.intOperand = 1;
                                        vm.execute(11);
                                        vm.execute(32);
                                        vm.intOperand = vm.objectResult.hashCode();
                                        vm.execute(7);
                                        break;
                                    }
                                case -12:
                                    {
                                        // The throwable from execute(20) is thrown inside the try
                                        // and routed by position like any other.
                                        vm.execute(20);
                                        throw (Throwable) vm.objectResult;
                                    }
                                case -11:
                                    pc = 43;
                                    continue;
                                case -10:
                                    pc = 45;
                                    continue;
                                case -9:
                                    {
                                        // -9 jumps to 18 when execute(13) leaves 0.
                                        vm.execute(13);
                                        if (vm.intResult == 0) {
                                            pc = 18;
                                            continue;
                                        }
                                        break;
                                    }
                                case -8:
                                    {
                                        // storedValue takes one int from the interpreter.
                                        vm.intOperand = 1;
                                        vm.execute(11);
                                        vm.execute(12);
                                        storedValue = vm.intResult;
                                        break;
                                    }
                                case -7:
                                    {
                                        // decodeValue is pushed as an int.
                                        vm.intOperand = decodeValue;
                                        vm.execute(7);
                                        break;
                                    }
                                case -6:
                                    {
                                        // The only return; a zero reply gives false.
                                        vm.execute(5);
                                        if (vm.intResult == 0) {
                                            result = false;
                                        }
                                        return result;
                                    }
                                case -5:
                                    pc = 25;
                                    continue;
                                case -4:
                                    pc = 10;
                                    continue;
                                case -3:
                                    {
                                        // The object read must be an NxpNfcLib; its registration
                                        // state is pushed as 1 or 0.
                                        vm.intOperand = 1;
                                        vm.execute(11);
                                        vm.execute(32);
                                        vm.intOperand = ((NxpNfcLib) vm.objectResult).isActivityRegistered() ? 1 : 0;
                                        vm.execute(7);
                                        break;
                                    }
                                case -2:
                                    {
                                        // The singleton is pushed as an object.
                                        vm.objectOperand = NxpNfcLib.getInstance();
                                        vm.execute(31);
                                        break;
                                    }
                                case -1:
                                    pc = 4;
                                    continue;
                                default:
                                    break;
                            }
                        } catch (Throwable thrown) {
                            // Instructions 20 to 24 (next 21 to 25) resume at 19, and instructions
                            // 38 to 41 (next 39 to 42) at 36. For a failure at pc 22, next is 23,
                            // so execution continues at 19 with the throwable handed over.
                            // Anything else leaves the method.
                            if (next >= 21 && next <= 25) {
                                next = 19;
                            } else {
                                if (next < 39 || next > 42) {
                                    throw thrown;
                                }
                                next = 36;
                            }
                            vm.objectOperand = thrown;
                            vm.execute(29);
                        }
                        // The shared advance for completed cases and for handled throwables.
                        pc = next;
                    }
                }
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Runs the program from bytes 560 to 646 and returns whether the reply at the -6 step is
     * non-zero. It uses the same handler kinds as isUltralightAllowed and handles no throwable
     * inside the program.
     */
    public static boolean isDESFireEV1Allowed() {
        try {
            StackInterpreter vm = new StackInterpreter();
            byte[] data = encodedData;
            byte seed = (byte) data[8];
            boolean result = true;
            Object[] out = new Object[1];
            // Length 87 at offset 556 gives 88 chars from bytes 560 to 646, ending where
            // isDESFireEV2Allowed's program starts.
            decodeString((short) 87, (short) 556, seed, out);
            String program = (String) out[0];
            byte argSeed = data[67];
            short argLength = (short) argSeed;
            Object[] argOut = new Object[1];
            decodeString(argLength, (short) (argLength | 0x52), (byte) argSeed, argOut);
            String programArg = (String) argOut[0];
            Throwable failure;
            parse: {
                short nameOffset;
                Object[] tokens;
                try {
                    Object[] callArgs = {programArg};
                    short classLength = (short) data[1665];
                    nameOffset = (short) 82;
                    byte classSeed = (byte) data[90];
                    Object[] classOut = new Object[1];
                    decodeString(classLength, nameOffset, classSeed, classOut);
                    Class<?> type = Class.forName((String) classOut[0]);
                    short methodLength = (short) data[4];
                    byte methodSeed = (byte) data[1792];
                    Object[] methodOut = new Object[1];
                    decodeString(methodLength, (short) 97, methodSeed, methodOut);
                    String methodName = (String) methodOut[0];
                    Class[] paramTypes = new Class[1];
                    short paramLength = (short) data[1665];
                    byte paramSeed = (byte) data[90];
                    Object[] paramOut = new Object[1];
                    decodeString(paramLength, nameOffset, paramSeed, paramOut);
                    paramTypes[0] = Class.forName((String) paramOut[0]);
                    tokens = (Object[]) type.getMethod(methodName, paramTypes).invoke(program, callArgs);
                } catch (Throwable caught) {
                    failure = caught;
                    break parse;
                }
                int[] code = new int[tokens.length];
                int i = 0;
                while (true) {
                    if (i < tokens.length) {
                        Object token = tokens[i];
                        int intValue;
                        try {
                            Object[] callArgs = {token};
                            byte[] bytes = encodedData;
                            short classLength = (short) -bytes[124];
                            short classOffset = (short) 101;
                            byte classSeed = (byte) bytes[90];
                            Object[] classOut = new Object[1];
                            decodeString(classLength, classOffset, classSeed, classOut);
                            Class<?> type = Class.forName((String) classOut[0]);
                            short methodLength = (short) bytes[11];
                            short methodOffset = (short) bytes[3];
                            Object[] methodOut = new Object[1];
                            decodeString(methodLength, methodOffset, (byte) 74, methodOut);
                            String methodName = (String) methodOut[0];
                            Class[] paramTypes = new Class[1];
                            short paramLength = (short) bytes[1665];
                            byte paramSeed = (byte) bytes[90];
                            Object[] paramOut = new Object[1];
                            decodeString(paramLength, nameOffset, paramSeed, paramOut);
                            paramTypes[0] = Class.forName((String) paramOut[0]);
                            Object boxed = type.getMethod(methodName, paramTypes).invoke(null, callArgs);
                            short valueLength = (short) -bytes[124];
                            byte valueSeed = (byte) bytes[90];
                            Object[] valueOut = new Object[1];
                            decodeString(valueLength, classOffset, valueSeed, valueOut);
                            Class<?> valueType = Class.forName((String) valueOut[0]);
                            short getterLength = (short) bytes[13];
                            short getterOffset = (short) (RANGE | 0x51);
                            Object[] getterOut = new Object[1];
                            decodeString(getterLength, getterOffset, (byte) (getterOffset >>> 1), getterOut);
                            intValue = (Integer) valueType.getMethod((String) getterOut[0], null).invoke(boxed, null);
                        } catch (Throwable caught) {
                            failure = caught;
                            break;
                        }
                        code[i] = intValue;
                        i++;
                        continue;
                    }
                    int pc = 0;
                    while (true) {
                        int next = pc + 1;
                        int operand;
                        // No try: a throwable from any instruction leaves the method.
                        switch (vm.execute(code[pc])) {
                            case -16:
                                pc = 1;
                                continue;
                            case -15:
                                // -15 redirects the advance to 27.
                                next = 27;
                                break;
                            case -14:
                                {
                                    // -14 redirects the advance to 26 when execute(13) leaves 0.
                                    vm.execute(13);
                                    if (vm.intResult == 0) {
                                        next = 26;
                                    }
                                    break;
                                }
                            case -13:
                                {
                                    // storedValue takes one int from the interpreter.
                                    vm.intOperand = 1;
                                    vm.execute(11);
                                    vm.execute(12);
                                    storedValue = vm.intResult;
                                    break;
                                }
                            case -12:
                                {
                                    // decodeValue is pushed as an int.
                                    operand = decodeValue;
                                    vm.intOperand = operand;
                                    vm.execute(7);
                                    break;
                                }
                            case -11:
                                pc = 7;
                                continue;
                            case -10:
                                pc = 17;
                                continue;
                            case -9:
                                {
                                    // -9 jumps to 16 when execute(17) leaves 0.
                                    vm.execute(17);
                                    if (vm.intResult == 0) {
                                        pc = 16;
                                        continue;
                                    }
                                    break;
                                }
                            case -8:
                                {
                                    // decodeValue takes one int from the interpreter.
                                    vm.intOperand = 1;
                                    vm.execute(11);
                                    vm.execute(12);
                                    decodeValue = vm.intResult;
                                    break;
                                }
                            case -7:
                                {
                                    // storedValue is pushed as an int.
                                    operand = storedValue;
                                    vm.intOperand = operand;
                                    vm.execute(7);
                                    break;
                                }
                            case -6:
                                {
                                    vm.execute(5);
                                    // Returns false only when execute(5) leaves 0.
                                    return vm.intResult == 0 ? false : result;
                                }
                            case -5:
                                pc = 18;
                                continue;
                            case -4:
                                pc = 9;
                                continue;
                            case -3:
                                {
                                    // The object read must be an NxpNfcLib; its registration state
                                    // is pushed as 1 or 0.
                                    vm.intOperand = 1;
                                    vm.execute(11);
                                    vm.execute(32);
                                    operand = ((NxpNfcLib) vm.objectResult).isActivityRegistered() ? 1 : 0;
                                    vm.intOperand = operand;
                                    vm.execute(7);
                                    break;
                                }
                            case -2:
                                {
                                    // Pushes the NxpNfcLib singleton.
                                    vm.objectOperand = NxpNfcLib.getInstance();
                                    vm.execute(31);
                                    break;
                                }
                            case -1:
                                pc = 4;
                                continue;
                            default:
                                break;
                        }
                        pc = next;
                    }
                }
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Runs the program from bytes 434 to 559 and returns whether the reply at the -6 step is
     * non-zero. Throwables from instructions 20 to 23 resume at an in-program handler at 19.
     */
    public static boolean isPlusAllowed() {
        try {
            StackInterpreter vm = new StackInterpreter();
            // Both the program length and its offset come from RANGE: 42 | 0x54 = 126 and 42 |
            // 0x184 = 430. With RANGE still 0 they would be 84 and 388.
            int range = RANGE;
            byte[] data = encodedData;
            byte seed = (byte) data[8];
            boolean result = true;
            Object[] out = new Object[1];
            // 126 at offset 430 gives 127 chars from bytes 434 to 559, ending where
            // isDESFireEV1Allowed's program starts.
            decodeString((short) (range | 0x54), (short) (range | 0x184), seed, out);
            String program = (String) out[0];
            byte argSeed = data[67];
            short argLength = (short) argSeed;
            Object[] argOut = new Object[1];
            decodeString(argLength, (short) (argLength | 0x52), (byte) argSeed, argOut);
            String programArg = (String) argOut[0];
            Throwable failure;
            parse: {
                short nameOffset;
                Object[] tokens;
                try {
                    Object[] callArgs = {programArg};
                    short classLength = (short) data[1665];
                    nameOffset = (short) 82;
                    byte classSeed = (byte) data[90];
                    Object[] classOut = new Object[1];
                    decodeString(classLength, nameOffset, classSeed, classOut);
                    Class<?> type = Class.forName((String) classOut[0]);
                    short methodLength = (short) data[4];
                    byte methodSeed = (byte) data[1792];
                    Object[] methodOut = new Object[1];
                    decodeString(methodLength, (short) 97, methodSeed, methodOut);
                    String methodName = (String) methodOut[0];
                    Class[] paramTypes = new Class[1];
                    short paramLength = (short) data[1665];
                    byte paramSeed = (byte) data[90];
                    Object[] paramOut = new Object[1];
                    decodeString(paramLength, nameOffset, paramSeed, paramOut);
                    paramTypes[0] = Class.forName((String) paramOut[0]);
                    tokens = (Object[]) type.getMethod(methodName, paramTypes).invoke(program, callArgs);
                } catch (Throwable caught) {
                    failure = caught;
                    break parse;
                }
                int[] code = new int[tokens.length];
                int i = 0;
                while (true) {
                    if (i < tokens.length) {
                        Object token = tokens[i];
                        int intValue;
                        try {
                            Object[] callArgs = {token};
                            byte[] bytes = encodedData;
                            short classLength = (short) -bytes[124];
                            short classOffset = (short) 101;
                            byte classSeed = (byte) bytes[90];
                            Object[] classOut = new Object[1];
                            decodeString(classLength, classOffset, classSeed, classOut);
                            Class<?> type = Class.forName((String) classOut[0]);
                            short methodLength = (short) bytes[11];
                            short methodOffset = (short) bytes[3];
                            Object[] methodOut = new Object[1];
                            decodeString(methodLength, methodOffset, (byte) 74, methodOut);
                            String methodName = (String) methodOut[0];
                            Class[] paramTypes = new Class[1];
                            short paramLength = (short) bytes[1665];
                            byte paramSeed = (byte) bytes[90];
                            Object[] paramOut = new Object[1];
                            decodeString(paramLength, nameOffset, paramSeed, paramOut);
                            paramTypes[0] = Class.forName((String) paramOut[0]);
                            Object boxed = type.getMethod(methodName, paramTypes).invoke(null, callArgs);
                            short valueLength = (short) -bytes[124];
                            byte valueSeed = (byte) bytes[90];
                            Object[] valueOut = new Object[1];
                            decodeString(valueLength, classOffset, valueSeed, valueOut);
                            Class<?> valueType = Class.forName((String) valueOut[0]);
                            short getterLength = (short) bytes[13];
                            short getterOffset = (short) (RANGE | 0x51);
                            Object[] getterOut = new Object[1];
                            decodeString(getterLength, getterOffset, (byte) (getterOffset >>> 1), getterOut);
                            intValue = (Integer) valueType.getMethod((String) getterOut[0], null).invoke(boxed, null);
                        } catch (Throwable caught) {
                            failure = caught;
                            break;
                        }
                        code[i] = intValue;
                        i++;
                        continue;
                    }
                    int pc = 0;
                    while (true) {
                        int next = pc + 1;
                        try {
                            switch (vm.execute(code[pc])) {
                                case -17:
                                    pc = 36;
                                    continue;
                                case -16:
                                    {
                                        // -16 compares the reply of execute(27) with 63. A match
                                        // resumes at 7; anything else resumes at 20.
                                        vm.execute(27);
                                        if (vm.intResult != 63) {
                                            pc = 20;
                                            continue;
                                        }
                                        pc = 7;
                                        continue;
                                    }
                                case -15:
                                    pc = 1;
                                    continue;
                                case -14:
                                    pc = 35;
                                    continue;
                                case -13:
                                    {
                                        // -13 jumps to 34 when execute(13) leaves 0.
                                        vm.execute(13);
                                        if (vm.intResult == 0) {
                                            pc = 34;
                                            continue;
                                        }
                                        break;
                                    }
                                case -12:
                                    {
                                        // The throwable from execute(20) is thrown inside the try,
                                        // so the catch below may hand it to the handler.
                                        vm.execute(20);
                                        throw (Throwable) vm.objectResult;
                                    }
                                case -11:
                                    pc = 37;
                                    continue;
                                case -10:
                                    pc = 39;
                                    continue;
                                case -9:
                                    {
                                        // -9 jumps to 18 when execute(13) leaves 0.
                                        vm.execute(13);
                                        if (vm.intResult == 0) {
                                            pc = 18;
                                            continue;
                                        }
                                        break;
                                    }
                                case -8:
                                    {
                                        // storedValue takes one int from the interpreter.
                                        vm.intOperand = 1;
                                        vm.execute(11);
                                        vm.execute(12);
                                        storedValue = vm.intResult;
                                        break;
                                    }
                                case -7:
                                    {
                                        // decodeValue is pushed as an int.
                                        vm.intOperand = decodeValue;
                                        vm.execute(7);
                                        break;
                                    }
                                case -6:
                                    {
                                        // The only return; a zero reply gives false.
                                        vm.execute(5);
                                        if (vm.intResult == 0) {
                                            result = false;
                                        }
                                        return result;
                                    }
                                case -5:
                                    pc = 24;
                                    continue;
                                case -4:
                                    pc = 9;
                                    continue;
                                case -3:
                                    {
                                        // The object read must be an NxpNfcLib; its registration
                                        // state is pushed as 1 or 0.
                                        vm.intOperand = 1;
                                        vm.execute(11);
                                        vm.execute(32);
                                        vm.intOperand = ((NxpNfcLib) vm.objectResult).isActivityRegistered() ? 1 : 0;
                                        vm.execute(7);
                                        break;
                                    }
                                case -2:
                                    {
                                        // Pushes the NxpNfcLib singleton.
                                        vm.objectOperand = NxpNfcLib.getInstance();
                                        vm.execute(31);
                                        break;
                                    }
                                case -1:
                                    pc = 4;
                                    continue;
                                default:
                                    break;
                            }
                            pc = next;
                        } catch (Throwable thrown) {
                            // Only instructions 20 to 23 (next 21 to 24) are handled, at 19. A
                            // failure at pc 21 gives next 22 and resumes there.
                            if (next < 21 || next > 24) {
                                throw thrown;
                            }
                            vm.objectOperand = thrown;
                            vm.execute(29);
                            pc = 19;
                        }
                    }
                }
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Runs the program from bytes 336 to 433 and returns whether the reply at the -6 step is
     * non-zero. No throwable is handled inside the program.
     */
    public static boolean isLicenseValid() {
        try {
            StackInterpreter vm = new StackInterpreter();
            byte[] data = encodedData;
            byte seed = (byte) data[8];
            boolean result = true;
            Object[] out = new Object[1];
            // 98 at offset 332 gives 99 chars from bytes 336 to 433, ending where isPlusAllowed's
            // program starts.
            decodeString((short) 98, (short) 332, seed, out);
            String program = (String) out[0];
            byte argSeed = data[67];
            short argLength = (short) argSeed;
            Object[] argOut = new Object[1];
            decodeString(argLength, (short) (argLength | 0x52), (byte) argSeed, argOut);
            String programArg = (String) argOut[0];
            Throwable failure;
            parse: {
                short nameOffset;
                Object[] tokens;
                try {
                    Object[] callArgs = {programArg};
                    short classLength = (short) data[1665];
                    nameOffset = (short) 82;
                    byte classSeed = (byte) data[90];
                    Object[] classOut = new Object[1];
                    decodeString(classLength, nameOffset, classSeed, classOut);
                    Class<?> type = Class.forName((String) classOut[0]);
                    short methodLength = (short) data[4];
                    byte methodSeed = (byte) data[1792];
                    Object[] methodOut = new Object[1];
                    decodeString(methodLength, (short) 97, methodSeed, methodOut);
                    String methodName = (String) methodOut[0];
                    Class[] paramTypes = new Class[1];
                    short paramLength = (short) data[1665];
                    byte paramSeed = (byte) data[90];
                    Object[] paramOut = new Object[1];
                    decodeString(paramLength, nameOffset, paramSeed, paramOut);
                    paramTypes[0] = Class.forName((String) paramOut[0]);
                    tokens = (Object[]) type.getMethod(methodName, paramTypes).invoke(program, callArgs);
                } catch (Throwable caught) {
                    failure = caught;
                    break parse;
                }
                int[] code = new int[tokens.length];
                int i = 0;
                while (true) {
                    if (i < tokens.length) {
                        Object token = tokens[i];
                        int intValue;
                        try {
                            Object[] callArgs = {token};
                            byte[] bytes = encodedData;
                            short classLength = (short) -bytes[124];
                            short classOffset = (short) 101;
                            byte classSeed = (byte) bytes[90];
                            Object[] classOut = new Object[1];
                            decodeString(classLength, classOffset, classSeed, classOut);
                            Class<?> type = Class.forName((String) classOut[0]);
                            short methodLength = (short) bytes[11];
                            short methodOffset = (short) bytes[3];
                            Object[] methodOut = new Object[1];
                            decodeString(methodLength, methodOffset, (byte) 74, methodOut);
                            String methodName = (String) methodOut[0];
                            Class[] paramTypes = new Class[1];
                            short paramLength = (short) bytes[1665];
                            byte paramSeed = (byte) bytes[90];
                            Object[] paramOut = new Object[1];
                            decodeString(paramLength, nameOffset, paramSeed, paramOut);
                            paramTypes[0] = Class.forName((String) paramOut[0]);
                            Object boxed = type.getMethod(methodName, paramTypes).invoke(null, callArgs);
                            short valueLength = (short) -bytes[124];
                            byte valueSeed = (byte) bytes[90];
                            Object[] valueOut = new Object[1];
                            decodeString(valueLength, classOffset, valueSeed, valueOut);
                            Class<?> valueType = Class.forName((String) valueOut[0]);
                            short getterLength = (short) bytes[13];
                            short getterOffset = (short) (RANGE | 0x51);
                            Object[] getterOut = new Object[1];
                            decodeString(getterLength, getterOffset, (byte) (getterOffset >>> 1), getterOut);
                            intValue = (Integer) valueType.getMethod((String) getterOut[0], null).invoke(boxed, null);
                        } catch (Throwable caught) {
                            failure = caught;
                            break;
                        }
                        code[i] = intValue;
                        i++;
                        continue;
                    }
                    int pc = 0;
                    while (true) {
                        int next = pc + 1;
                        int operand;
                        // No try around dispatch, so any failing instruction ends the call.
                        switch (vm.execute(code[pc])) {
                            case -16:
                                pc = 1;
                                continue;
                            case -15:
                                pc = 31;
                                continue;
                            case -14:
                                {
                                    // -14 redirects the advance to 30 when execute(17) leaves 0.
                                    vm.execute(17);
                                    if (vm.intResult == 0) {
                                        next = 30;
                                    }
                                    break;
                                }
                            case -13:
                                {
                                    // decodeValue takes one int from the interpreter.
                                    vm.intOperand = 1;
                                    vm.execute(11);
                                    vm.execute(12);
                                    decodeValue = vm.intResult;
                                    break;
                                }
                            case -12:
                                {
                                    // storedValue is pushed as an int.
                                    vm.intOperand = storedValue;
                                    vm.execute(7);
                                    break;
                                }
                            case -11:
                                pc = 8;
                                continue;
                            case -10:
                                // -10 redirects the advance to 19.
                                next = 19;
                                break;
                            case -9:
                                {
                                    // -9 redirects the advance to 18 when execute(13) leaves 0.
                                    vm.execute(13);
                                    if (vm.intResult == 0) {
                                        next = 18;
                                    }
                                    break;
                                }
                            case -8:
                                {
                                    // storedValue takes one int from the interpreter.
                                    vm.intOperand = 1;
                                    vm.execute(11);
                                    vm.execute(12);
                                    storedValue = vm.intResult;
                                    break;
                                }
                            case -7:
                                {
                                    // decodeValue is pushed as an int.
                                    operand = decodeValue;
                                    vm.intOperand = operand;
                                    vm.execute(7);
                                    break;
                                }
                            case -6:
                                {
                                    vm.execute(5);
                                    // Returns false only when execute(5) leaves 0.
                                    return vm.intResult == 0 ? false : result;
                                }
                            case -5:
                                pc = 20;
                                continue;
                            case -4:
                                pc = 10;
                                continue;
                            case -3:
                                {
                                    // The object read must be an NxpNfcLib; its registration state
                                    // is pushed as 1 or 0.
                                    vm.intOperand = 1;
                                    vm.execute(11);
                                    vm.execute(32);
                                    operand = ((NxpNfcLib) vm.objectResult).isActivityRegistered() ? 1 : 0;
                                    vm.intOperand = operand;
                                    vm.execute(7);
                                    break;
                                }
                            case -2:
                                {
                                    // Pushes the NxpNfcLib singleton.
                                    vm.objectOperand = NxpNfcLib.getInstance();
                                    vm.execute(31);
                                    break;
                                }
                            case -1:
                                pc = 4;
                                continue;
                            default:
                                break;
                        }
                        pc = next;
                    }
                }
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Runs the program from bytes 290 to 335 and returns nothing. Its only visible effect here is
     * a new storedValue from the -6 step. It ends at the -4 step and handles no throwable inside
     * the program.
     */
    public static void forceLicenseCheck() {
        try {
            StackInterpreter vm = new StackInterpreter();
            // RANGE + 4 is 46, giving 47 chars from bytes 290 to 335, just before isLicenseValid's
            // program.
            short programLength = (short) (RANGE + 4);
            byte[] data = encodedData;
            byte seed = (byte) data[8];
            Object[] out = new Object[1];
            decodeString(programLength, (short) 286, seed, out);
            // pc is declared early but stays 0 until dispatch starts.
            int pc = 0;
            String program = (String) out[0];
            byte argSeed = data[67];
            short argLength = (short) argSeed;
            Object[] argOut = new Object[1];
            decodeString(argLength, (short) (argLength | 0x52), (byte) argSeed, argOut);
            String programArg = (String) argOut[0];
            Throwable failure;
            parse: {
                short nameOffset;
                Object[] tokens;
                try {
                    Object[] callArgs = {programArg};
                    short classLength = (short) data[1665];
                    nameOffset = (short) 82;
                    byte classSeed = (byte) data[90];
                    Object[] classOut = new Object[1];
                    decodeString(classLength, nameOffset, classSeed, classOut);
                    Class<?> type = Class.forName((String) classOut[0]);
                    short methodLength = (short) data[4];
                    byte methodSeed = (byte) data[1792];
                    Object[] methodOut = new Object[1];
                    decodeString(methodLength, (short) 97, methodSeed, methodOut);
                    String methodName = (String) methodOut[0];
                    Class[] paramTypes = new Class[1];
                    short paramLength = (short) data[1665];
                    byte paramSeed = (byte) data[90];
                    Object[] paramOut = new Object[1];
                    decodeString(paramLength, nameOffset, paramSeed, paramOut);
                    paramTypes[0] = Class.forName((String) paramOut[0]);
                    tokens = (Object[]) type.getMethod(methodName, paramTypes).invoke(program, callArgs);
                } catch (Throwable caught) {
                    failure = caught;
                    break parse;
                }
                int[] code = new int[tokens.length];
                int i = 0;
                while (true) {
                    if (i < tokens.length) {
                        Object token = tokens[i];
                        int intValue;
                        try {
                            Object[] callArgs = {token};
                            byte[] bytes = encodedData;
                            short classLength = (short) -bytes[124];
                            short classOffset = (short) 101;
                            byte classSeed = (byte) bytes[90];
                            Object[] classOut = new Object[1];
                            decodeString(classLength, classOffset, classSeed, classOut);
                            Class<?> type = Class.forName((String) classOut[0]);
                            short methodLength = (short) bytes[11];
                            short methodOffset = (short) bytes[3];
                            Object[] methodOut = new Object[1];
                            decodeString(methodLength, methodOffset, (byte) 74, methodOut);
                            String methodName = (String) methodOut[0];
                            Class[] paramTypes = new Class[1];
                            short paramLength = (short) bytes[1665];
                            byte paramSeed = (byte) bytes[90];
                            Object[] paramOut = new Object[1];
                            decodeString(paramLength, nameOffset, paramSeed, paramOut);
                            paramTypes[0] = Class.forName((String) paramOut[0]);
                            Object boxed = type.getMethod(methodName, paramTypes).invoke(null, callArgs);
                            short valueLength = (short) -bytes[124];
                            byte valueSeed = (byte) bytes[90];
                            Object[] valueOut = new Object[1];
                            decodeString(valueLength, classOffset, valueSeed, valueOut);
                            Class<?> valueType = Class.forName((String) valueOut[0]);
                            short getterLength = (short) bytes[13];
                            short getterOffset = (short) (RANGE | 0x51);
                            Object[] getterOut = new Object[1];
                            decodeString(getterLength, getterOffset, (byte) (getterOffset >>> 1), getterOut);
                            intValue = (Integer) valueType.getMethod((String) getterOut[0], null).invoke(boxed, null);
                        } catch (Throwable caught) {
                            failure = caught;
                            break;
                        }
                        code[i] = intValue;
                        i++;
                        continue;
                    }
                    while (true) {
                        int next = pc + 1;
                        // No try: a failing instruction leaves the method through sneakyThrow.
                        switch (vm.execute(code[pc])) {
                            case -9:
                                // -9 and -8 redirect the advance to 5 and 16.
                                next = 5;
                                break;
                            case -8:
                                next = 16;
                                break;
                            case -7:
                                {
                                    // -7 redirects the advance to 15 when execute(13) leaves 0.
                                    vm.execute(13);
                                    if (vm.intResult == 0) {
                                        next = 15;
                                    }
                                    break;
                                }
                            case -6:
                                {
                                    // storedValue takes one int from the interpreter.
                                    vm.intOperand = 1;
                                    vm.execute(11);
                                    vm.execute(12);
                                    storedValue = vm.intResult;
                                    break;
                                }
                            case -5:
                                {
                                    // decodeValue is pushed as an int.
                                    vm.intOperand = decodeValue;
                                    vm.execute(7);
                                    break;
                                }
                            case -4:
                                // The only normal exit.
                                return;
                            case -3:
                                pc = 1;
                                continue;
                            case -2:
                                pc = 7;
                                continue;
                            case -1:
                                pc = 2;
                                continue;
                            default:
                                break;
                        }
                        pc = next;
                    }
                }
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Package-private and synchronized on the class, so two calls of the synchronized methods
     * cannot interleave, while the unsynchronized methods still use the same static fields. Runs
     * the program at offset 214, whose length is table byte 1691. It replaces decodeValue or
     * pushes storedValue on request and ends at the -4 step.
     */
    static synchronized void checkDecode() {
        try {
            StackInterpreter vm = new StackInterpreter();
            byte[] data = encodedData;
            // The program length comes from the table, so the program starts at byte 218 and its
            // end depends on byte 1691.
            short programLength = (short) data[1691];
            byte seed = (byte) data[8];
            Object[] out = new Object[1];
            decodeString(programLength, (short) 214, seed, out);
            int pc = 0;
            String program = (String) out[0];
            byte argSeed = data[67];
            short argLength = (short) argSeed;
            Object[] argOut = new Object[1];
            decodeString(argLength, (short) (argLength | 0x52), (byte) argSeed, argOut);
            String programArg = (String) argOut[0];
            Throwable failure;
            parse: {
                short nameOffset;
                Object[] tokens;
                try {
                    Object[] callArgs = {programArg};
                    short classLength = (short) data[1665];
                    nameOffset = (short) 82;
                    byte classSeed = (byte) data[90];
                    Object[] classOut = new Object[1];
                    decodeString(classLength, nameOffset, classSeed, classOut);
                    Class<?> type = Class.forName((String) classOut[0]);
                    short methodLength = (short) data[4];
                    byte methodSeed = (byte) data[1792];
                    Object[] methodOut = new Object[1];
                    decodeString(methodLength, (short) 97, methodSeed, methodOut);
                    String methodName = (String) methodOut[0];
                    Class[] paramTypes = new Class[1];
                    short paramLength = (short) data[1665];
                    byte paramSeed = (byte) data[90];
                    Object[] paramOut = new Object[1];
                    decodeString(paramLength, nameOffset, paramSeed, paramOut);
                    paramTypes[0] = Class.forName((String) paramOut[0]);
                    tokens = (Object[]) type.getMethod(methodName, paramTypes).invoke(program, callArgs);
                } catch (Throwable caught) {
                    failure = caught;
                    break parse;
                }
                int[] code = new int[tokens.length];
                int i = 0;
                while (true) {
                    if (i < tokens.length) {
                        Object token = tokens[i];
                        int intValue;
                        try {
                            Object[] callArgs = {token};
                            byte[] bytes = encodedData;
                            short classLength = (short) -bytes[124];
                            short classOffset = (short) 101;
                            byte classSeed = (byte) bytes[90];
                            Object[] classOut = new Object[1];
                            decodeString(classLength, classOffset, classSeed, classOut);
                            Class<?> type = Class.forName((String) classOut[0]);
                            short methodLength = (short) bytes[11];
                            short methodOffset = (short) bytes[3];
                            Object[] methodOut = new Object[1];
                            decodeString(methodLength, methodOffset, (byte) 74, methodOut);
                            String methodName = (String) methodOut[0];
                            Class[] paramTypes = new Class[1];
                            short paramLength = (short) bytes[1665];
                            byte paramSeed = (byte) bytes[90];
                            Object[] paramOut = new Object[1];
                            decodeString(paramLength, nameOffset, paramSeed, paramOut);
                            paramTypes[0] = Class.forName((String) paramOut[0]);
                            Object boxed = type.getMethod(methodName, paramTypes).invoke(null, callArgs);
                            short valueLength = (short) -bytes[124];
                            byte valueSeed = (byte) bytes[90];
                            Object[] valueOut = new Object[1];
                            decodeString(valueLength, classOffset, valueSeed, valueOut);
                            Class<?> valueType = Class.forName((String) valueOut[0]);
                            short getterLength = (short) bytes[13];
                            short getterOffset = (short) (RANGE | 0x51);
                            Object[] getterOut = new Object[1];
                            decodeString(getterLength, getterOffset, (byte) (getterOffset >>> 1), getterOut);
                            intValue = (Integer) valueType.getMethod((String) getterOut[0], null).invoke(boxed, null);
                        } catch (Throwable caught) {
                            failure = caught;
                            break;
                        }
                        code[i] = intValue;
                        i++;
                        // Resetting pc for each token has no effect on dispatch, which starts from
                        // 0 either way.
                        pc = 0;
                        continue;
                    }
                    while (true) {
                        int next = pc + 1;
                        try {
                            int op = vm.execute(code[pc]);
                            // pc is set to 7 before the switch, so -2's bare continue lands on 7,
                            // while any case that breaks overwrites pc with next.
                            pc = 7;
                            switch (op) {
                                case -12:
                                    pc = 20;
                                    continue;
                                case -11:
                                    {
                                        // -11: zero from execute(27) resumes at 5; any other value
                                        // resumes at 17.
                                        vm.execute(27);
                                        if (vm.intResult != 0) {
                                            pc = 17;
                                            continue;
                                        }
                                        pc = 5;
                                        continue;
                                    }
                                case -10:
                                    {
                                        // The throwable from execute(20) is thrown inside the try,
                                        // so position decides whether it is handled.
                                        vm.execute(20);
                                        throw (Throwable) vm.objectResult;
                                    }
                                case -9:
                                    pc = 21;
                                    continue;
                                case -8:
                                    pc = 23;
                                    continue;
                                case -7:
                                    {
                                        // -7 jumps to 15 when execute(17) leaves 0.
                                        vm.execute(17);
                                        if (vm.intResult == 0) {
                                            pc = 15;
                                            continue;
                                        }
                                        break;
                                    }
                                case -6:
                                    {
                                        // decodeValue takes one int from the interpreter.
                                        vm.intOperand = 1;
                                        vm.execute(11);
                                        vm.execute(12);
                                        decodeValue = vm.intResult;
                                        break;
                                    }
                                case -5:
                                    {
                                        // storedValue is pushed as an int.
                                        vm.intOperand = storedValue;
                                        vm.execute(7);
                                        break;
                                    }
                                case -4:
                                    // The only normal exit.
                                    return;
                                case -3:
                                    pc = 1;
                                    continue;
                                case -2:
                                    // Continues at 7 because of the assignment just before the
                                    // switch.
                                    continue;
                                case -1:
                                    pc = 2;
                                    continue;
                                default:
                                    break;
                            }
                            pc = next;
                        } catch (Throwable thrown) {
                            // Instructions 17 to 19 (next 18 to 20) resume at 16, so a failure at
                            // pc 18 gives next 19 and is handled. If -10's throw happens there, pc
                            // already holds 7, but the handler replaces it with 16.
                            if (next < 18 || next > 20) {
                                throw thrown;
                            }
                            vm.objectOperand = thrown;
                            vm.execute(29);
                            pc = 16;
                        }
                    }
                }
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Synchronized on the class. Runs the program from bytes 134 to 217 and returns the String the
     * interpreter provides at the -4 step. No throwable is handled inside the program.
     */
    public static synchronized String getLicenseFile() {
        try {
            StackInterpreter vm = new StackInterpreter();
            // RANGE << 1 is 84, giving 85 chars from bytes 134 to 217, which ends where
            // checkDecode's program starts.
            short programLength = (short) (RANGE << 1);
            byte[] data = encodedData;
            byte seed = (byte) data[8];
            Object[] out = new Object[1];
            decodeString(programLength, (short) 130, seed, out);
            int pc = 0;
            String program = (String) out[0];
            byte argSeed = data[67];
            short argLength = (short) argSeed;
            Object[] argOut = new Object[1];
            decodeString(argLength, (short) (argLength | 0x52), (byte) argSeed, argOut);
            String programArg = (String) argOut[0];
            Throwable failure;
            parse: {
                short nameOffset;
                Object[] tokens;
                try {
                    Object[] callArgs = {programArg};
                    short classLength = (short) data[1665];
                    nameOffset = (short) 82;
                    byte classSeed = (byte) data[90];
                    Object[] classOut = new Object[1];
                    decodeString(classLength, nameOffset, classSeed, classOut);
                    Class<?> type = Class.forName((String) classOut[0]);
                    short methodLength = (short) data[4];
                    byte methodSeed = (byte) data[1792];
                    Object[] methodOut = new Object[1];
                    decodeString(methodLength, (short) 97, methodSeed, methodOut);
                    String methodName = (String) methodOut[0];
                    Class[] paramTypes = new Class[1];
                    short paramLength = (short) data[1665];
                    byte paramSeed = (byte) data[90];
                    Object[] paramOut = new Object[1];
                    decodeString(paramLength, nameOffset, paramSeed, paramOut);
                    paramTypes[0] = Class.forName((String) paramOut[0]);
                    tokens = (Object[]) type.getMethod(methodName, paramTypes).invoke(program, callArgs);
                } catch (Throwable caught) {
                    failure = caught;
                    break parse;
                }
                int[] code = new int[tokens.length];
                int i = 0;
                while (true) {
                    if (i < tokens.length) {
                        Object token = tokens[i];
                        int intValue;
                        try {
                            Object[] callArgs = {token};
                            byte[] bytes = encodedData;
                            short classLength = (short) -bytes[124];
                            short classOffset = (short) 101;
                            byte classSeed = (byte) bytes[90];
                            Object[] classOut = new Object[1];
                            decodeString(classLength, classOffset, classSeed, classOut);
                            Class<?> type = Class.forName((String) classOut[0]);
                            short methodLength = (short) bytes[11];
                            short methodOffset = (short) bytes[3];
                            Object[] methodOut = new Object[1];
                            decodeString(methodLength, methodOffset, (byte) 74, methodOut);
                            String methodName = (String) methodOut[0];
                            Class[] paramTypes = new Class[1];
                            short paramLength = (short) bytes[1665];
                            byte paramSeed = (byte) bytes[90];
                            Object[] paramOut = new Object[1];
                            decodeString(paramLength, nameOffset, paramSeed, paramOut);
                            paramTypes[0] = Class.forName((String) paramOut[0]);
                            Object boxed = type.getMethod(methodName, paramTypes).invoke(null, callArgs);
                            short valueLength = (short) -bytes[124];
                            byte valueSeed = (byte) bytes[90];
                            Object[] valueOut = new Object[1];
                            decodeString(valueLength, classOffset, valueSeed, valueOut);
                            Class<?> valueType = Class.forName((String) valueOut[0]);
                            short getterLength = (short) bytes[13];
                            short getterOffset = (short) (RANGE | 0x51);
                            Object[] getterOut = new Object[1];
                            decodeString(getterLength, getterOffset, (byte) (getterOffset >>> 1), getterOut);
                            intValue = (Integer) valueType.getMethod((String) getterOut[0], null).invoke(boxed, null);
                        } catch (Throwable caught) {
                            failure = caught;
                            break;
                        }
                        code[i] = intValue;
                        i++;
                        pc = 0;
                        continue;
                    }
                    while (true) {
                        int next = pc + 1;
                        // No try: a throwable from any instruction leaves the method.
                        switch (vm.execute(code[pc])) {
                            case -14:
                                pc = 7;
                                continue;
                            case -13:
                                // -13 redirects the advance to 27.
                                next = 27;
                                break;
                            case -12:
                                {
                                    // -12 redirects the advance to 26 when execute(13) leaves 0.
                                    vm.execute(13);
                                    if (vm.intResult == 0) {
                                        next = 26;
                                    }
                                    break;
                                }
                            case -11:
                                {
                                    // storedValue takes one int from the interpreter.
                                    vm.intOperand = 1;
                                    vm.execute(11);
                                    vm.execute(12);
                                    storedValue = vm.intResult;
                                    break;
                                }
                            case -10:
                                {
                                    // decodeValue is pushed as an int.
                                    vm.intOperand = decodeValue;
                                    vm.execute(7);
                                    break;
                                }
                            case -9:
                                pc = 1;
                                continue;
                            case -8:
                                pc = 18;
                                continue;
                            case -7:
                                {
                                    // pc is set to 17 first, so a zero from execute(17) continues
                                    // there, and any other value breaks and pc becomes next.
                                    pc = 17;
                                    vm.execute(17);
                                    if (vm.intResult == 0) {
                                        continue;
                                    }
                                    break;
                                }
                            case -6:
                                {
                                    // decodeValue takes one int from the interpreter.
                                    vm.intOperand = 1;
                                    vm.execute(11);
                                    vm.execute(12);
                                    decodeValue = vm.intResult;
                                    break;
                                }
                            case -5:
                                {
                                    // storedValue is pushed as an int.
                                    vm.intOperand = storedValue;
                                    vm.execute(7);
                                    break;
                                }
                            case -4:
                                {
                                    // A result that is not a String throws ClassCastException,
                                    // which leaves through sneakyThrow.
                                    vm.execute(20);
                                    return (String) vm.objectResult;
                                }
                            case -3:
                                pc = 9;
                                continue;
                            case -2:
                                pc = 19;
                                continue;
                            case -1:
                                pc = 3;
                                continue;
                            default:
                                break;
                        }
                        pc = next;
                    }
                }
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Synchronized on the class. Runs a program found through table byte 67 and returns whether
     * the reply at the -4 step is non-zero, reading and writing decodeValue and storedValue along
     * the way.
     */
    public static synchronized boolean incrementCounter() {
        try {
            StackInterpreter vm = new StackInterpreter();
            // 82 is both the program length, giving an 83-char program, and the nameOffset of
            // every class decoded below.
            short nameOffset = (short) 82;
            byte[] data = encodedData;
            // The program offset is table byte 67, the same byte that gives the argument string
            // its length and seed. It is sign-extended, so a negative byte would give a negative
            // offset.
            short programOffset = (short) data[67];
            byte seed = (byte) data[8];
            boolean result = true;
            Object[] out = new Object[1];
            decodeString(nameOffset, programOffset, seed, out);
            String program = (String) out[0];
            byte argSeed = data[67];
            short argLength = (short) argSeed;
            Object[] argOut = new Object[1];
            decodeString(argLength, (short) (argLength | 0x52), (byte) argSeed, argOut);
            String programArg = (String) argOut[0];
            Throwable failure;
            parse: {
                Object[] tokens;
                try {
                    Object[] callArgs = {programArg};
                    short classLength = (short) data[1665];
                    byte classSeed = (byte) data[90];
                    Object[] classOut = new Object[1];
                    decodeString(classLength, nameOffset, classSeed, classOut);
                    Class<?> type = Class.forName((String) classOut[0]);
                    short methodLength = (short) data[4];
                    byte methodSeed = (byte) data[1792];
                    Object[] methodOut = new Object[1];
                    decodeString(methodLength, (short) 97, methodSeed, methodOut);
                    String methodName = (String) methodOut[0];
                    Class[] paramTypes = new Class[1];
                    short paramLength = (short) data[1665];
                    byte paramSeed = (byte) data[90];
                    Object[] paramOut = new Object[1];
                    decodeString(paramLength, nameOffset, paramSeed, paramOut);
                    paramTypes[0] = Class.forName((String) paramOut[0]);
                    tokens = (Object[]) type.getMethod(methodName, paramTypes).invoke(program, callArgs);
                } catch (Throwable caught) {
                    failure = caught;
                    break parse;
                }
                int[] code = new int[tokens.length];
                int i = 0;
                while (true) {
                    if (i < tokens.length) {
                        Object token = tokens[i];
                        int intValue;
                        try {
                            Object[] callArgs = {token};
                            byte[] bytes = encodedData;
                            short classLength = (short) -bytes[124];
                            short classOffset = (short) 101;
                            byte classSeed = (byte) bytes[90];
                            Object[] classOut = new Object[1];
                            decodeString(classLength, classOffset, classSeed, classOut);
                            Class<?> type = Class.forName((String) classOut[0]);
                            short methodLength = (short) bytes[11];
                            short methodOffset = (short) bytes[3];
                            Object[] methodOut = new Object[1];
                            decodeString(methodLength, methodOffset, (byte) 74, methodOut);
                            String methodName = (String) methodOut[0];
                            Class[] paramTypes = new Class[1];
                            short paramLength = (short) bytes[1665];
                            byte paramSeed = (byte) bytes[90];
                            Object[] paramOut = new Object[1];
                            decodeString(paramLength, nameOffset, paramSeed, paramOut);
                            paramTypes[0] = Class.forName((String) paramOut[0]);
                            Object boxed = type.getMethod(methodName, paramTypes).invoke(null, callArgs);
                            short valueLength = (short) -bytes[124];
                            byte valueSeed = (byte) bytes[90];
                            Object[] valueOut = new Object[1];
                            decodeString(valueLength, classOffset, valueSeed, valueOut);
                            Class<?> valueType = Class.forName((String) valueOut[0]);
                            short getterLength = (short) bytes[13];
                            short getterOffset = (short) (RANGE | 0x51);
                            Object[] getterOut = new Object[1];
                            decodeString(getterLength, getterOffset, (byte) (getterOffset >>> 1), getterOut);
                            intValue = (Integer) valueType.getMethod((String) getterOut[0], null).invoke(boxed, null);
                        } catch (Throwable caught) {
                            failure = caught;
                            break;
                        }
                        code[i] = intValue;
                        i++;
                        continue;
                    }
                    int pc = 0;
                    while (true) {
                        int next = pc + 1;
                        // No try: a throwable from any instruction leaves the method.
                        switch (vm.execute(code[pc])) {
                            case -14:
                                pc = 7;
                                continue;
                            case -13:
                                // -13 redirects the advance to 28.
                                next = 28;
                                break;
                            case -12:
                                {
                                    // -12 redirects the advance to 27 when execute(17) leaves 0.
                                    vm.execute(17);
                                    if (vm.intResult == 0) {
                                        next = 27;
                                    }
                                    break;
                                }
                            case -11:
                                {
                                    // decodeValue takes one int from the interpreter.
                                    vm.intOperand = 1;
                                    vm.execute(11);
                                    vm.execute(12);
                                    decodeValue = vm.intResult;
                                    break;
                                }
                            case -10:
                                {
                                    // storedValue is pushed as an int.
                                    vm.intOperand = storedValue;
                                    vm.execute(7);
                                    break;
                                }
                            case -9:
                                pc = 1;
                                continue;
                            case -8:
                                // -8 redirects the advance to 18.
                                next = 18;
                                break;
                            case -7:
                                {
                                    // -7 redirects the advance to 17 when execute(13) leaves 0.
                                    vm.execute(13);
                                    if (vm.intResult == 0) {
                                        next = 17;
                                    }
                                    break;
                                }
                            case -6:
                                {
                                    // storedValue takes one int from the interpreter.
                                    vm.intOperand = 1;
                                    vm.execute(11);
                                    vm.execute(12);
                                    storedValue = vm.intResult;
                                    break;
                                }
                            case -5:
                                {
                                    // decodeValue is pushed as an int.
                                    vm.intOperand = decodeValue;
                                    vm.execute(7);
                                    break;
                                }
                            case -4:
                                {
                                    vm.execute(5);
                                    // result is still true here, so the method returns whether
                                    // execute(5) left a non-zero value.
                                    return vm.intResult == 0 ? false : result;
                                }
                            case -3:
                                pc = 9;
                                continue;
                            case -2:
                                pc = 19;
                                continue;
                            case -1:
                                pc = 3;
                                continue;
                            default:
                                break;
                        }
                        pc = next;
                    }
                }
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no runtime check happens and the original
        // throwable is thrown. Callers infer T as RuntimeException, which is why they need no
        // throws clause. The declared return type lets them write throw sneakyThrow(x), so the
        // compiler knows that path ends there.
        throw (T) thrown;
    }
}
