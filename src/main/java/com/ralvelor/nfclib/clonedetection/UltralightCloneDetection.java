/*
 * Decides whether an NfcA tag is a clone by running a small program on a StackMachine built around
 * the tag. The static initializer must fill the byte table and the key characters first, because
 * constructString reads the table and decryptString reads the keys. detectMikron builds two
 * strings from the table and splits the first into parts through a reflective call, then converts
 * each part into an integer opcode. A program counter then walks those opcodes: each step asks the
 * machine to execute one, and the code it returns either jumps, calls a method found by reflection
 * with arguments taken from the machine, or writes a result back. The table, the keys and the two
 * seeds are static, so every call to detectMikron shares them.
 */
package com.ralvelor.nfclib.clonedetection;

import android.media.AudioTrack;
import android.nfc.tech.NfcA;
import android.view.View;
import android.view.ViewConfiguration;

import com.ralvelor.nfclib.ultralight.core.NativeKeyCipher;
import com.ralvelor.nfclib.desfire.CARootKeysMetaData;
import com.ralvelor.nfclib.desfire.MFPDESFireFile;
import com.ralvelor.nfclib.exceptions.CloneDetectedException;
import com.ralvelor.nfclib.utils.Utilities;

public class UltralightCloneDetection {

    /**
     * Only read here: decryptString adds a constant to it to recompute decryptState, and the
     * parity of that sum picks a branch.
     */
    private static int decryptCounter;
    /**
     * Holds the last sum of decryptCounter plus a constant, reduced modulo 128; decryptString
     * overwrites it twice per call.
     */
    private static int decryptState = 1;

    /**
     * The four key characters are set only by initKeys; decryptString XORs keyA and keyC with a
     * 64-bit constant and truncates the result to char, while keyB and keyD go straight to
     * decipherStep.
     */
    private static char keyA;
    private static char keyB;
    private static char keyC;
    private static char keyD;

    private static final String text;
    /**
     * Byte table read by constructString and indexed directly by detectMikron for lengths and
     * seeds. It stays null until loadData runs, and constructString has a branch for that case.
     */
    private static byte[] data = null;
    /**
     * Set to 74 by loadData; detectMikron derives constructString seeds from it, such as
     * dataOffset - 3 = 71 and dataOffset - 2 = 72.
     */
    private static int dataOffset = 0;

    private static int initCounter;
    private static int initState;
    /**
     * seedC and seedD are written by opcodes -34 and -39 and read back by -38 and -33. Being
     * static, they carry values from one detectMikron call into the next.
     */
    private static int seedC;
    private static int seedD;

    static {
        text = null;
        // Must run first: every constructString call made later reads the table this fills.
        loadData();
        initCounter = 0;
        initState = 1;
        seedC = 0;
        seedD = 1;
        // Must run before any decryptString call, which reads all four key characters.
        initKeys();
        View.getDefaultSize(0, 0);
        // Starting from initCounter = 0 this gives 87, and 87 % 128 leaves initState at 87.
        int next = initCounter + 87;
        initState = next % 128;
        int parity = next % 2;
    }

    // Deciphers the string two characters at a time, 16 rounds per pair, and keeps the first len characters.
    private static String decryptString(String s, int len) {
        int remainder = 2 % 2;
        char[] ch;
        // A null input skips toCharArray, so ch stays null and ch.length below throws
        // NullPointerException.
        if (s != null) {
            // With decryptCounter at 0 the sum is 67, which is odd, so the branch that throws
            // NullPointerException is not taken and the characters are copied.
            int next = decryptCounter + 67;
            decryptState = next % 128;
            if (next % 2 == 0) {
                s.toCharArray();
                throw null;
            }
            ch = s.toCharArray();
        } else {
            ch = (char[]) (Object) s;
        }
        // The cipher object only carries the loop position here: index starts at 0 and
        // advanceIndex is expected to move it past each processed pair. The loop ends only once
        // index reaches ch.length.
        NativeKeyCipher nativeKeyCipher = new NativeKeyCipher();
        char[] out = new char[ch.length];
        nativeKeyCipher.index = 0;

        char[] current = new char[2];
        int next = decryptCounter + 43;
        decryptState = next % 128;
        int parity = next % 2;

        // Each pass reads the characters at index and index + 1, so the input is handled as pairs;
        // an index one short of the end would read past the array.
        while (nativeKeyCipher.index < ch.length) {
            current[0] = ch[nativeKeyCipher.index];
            current[1] = ch[nativeKeyCipher.index + 1];

            // The round sum starts at 58224 and drops by 0x9e37 (40503) each round in int
            // arithmetic, so it becomes negative. After round one it is 17721, and after round two
            // it is -22782.
            int sum = 58224;

            for (int x = 0; x < 16; x++) {
                char second = current[1];
                char first = current[0];
                // Java precedence groups the mixing term as (first + sum) ^ ((first << 4) + key),
                // so the XOR applies last. The second half updates current[1] from current[0].
                char updated = CARootKeysMetaData.decipherStep(second,
                        first + sum ^ (first << 4) + (char) (int) (keyC ^ 0xed662df7abdb932fL), first >>> 5, keyD);
                current[1] = updated;
                // Uses the value just written to current[1], so the two halves of a round must
                // stay in this order.
                current[0] = CARootKeysMetaData.decipherStep(current[0],
                        updated + sum ^ (updated << 4) + (char) (int) (keyA ^ 0xed662df7abdb932fL), updated >>> 5,
                        keyB);
                sum -= 0x9e37;
            }

            // Results go to the same positions as the input pair, which keeps out aligned with ch.
            out[nativeKeyCipher.index] = current[0];
            out[nativeKeyCipher.index + 1] = current[1];
            MFPDESFireFile.FileSettings.advanceIndex(nativeKeyCipher, nativeKeyCipher);
        }
        // Only the first len characters are kept; a len larger than the input length makes the
        // String constructor throw.
        return new String(out, 0, len);
    }

    // Builds a string of length + 1 characters from running differences in the data table.
    private static String constructString(int length, short index, short init) {
        // Each output byte is the previous one minus the next table byte plus 3. Example: init 0
        // gives a first byte of 44, and a following table byte of 5 gives 44 - 5 + 3 = 42.
        byte[] source = data;
        int size = length + 1;
        int e = init + 44;
        // c starts at index + 4 and is incremented before each read, so the first table byte read
        // is at index + 5. A negative index from a sign-extended byte would read before the array.
        int c = index + 4;
        byte[] b = new byte[size];
        int i = 0;
        // When the table is null the start value is shifted once. Only a length of 0 then returns
        // without touching the table; any longer request fails on source[c].
        if (source == null) {
            e = e - c + 3;
        }
        while (true) {
            int count = i + 1;
            c++;
            // Only the low 8 bits of e are stored, so the running value may wrap freely.
            b[i] = (byte) e;
            if (count == size) {
                // The two-argument constructor uses 0 as the high byte, so each byte becomes a
                // char in the range 0 to 255 with no charset decoding.
                return new String(b, 0);
            }
            byte d = source[c];
            i = count;
            e = e - d + 3;
        }
    }

    static void loadData() {
        try {
            // The table is exactly 693 bytes. detectMikron indexes it up to position 633 and
            // passes offsets whose reads, after the +5 shift, must also stay inside it.
            byte[] loaded = new byte[693];
            System.arraycopy(""
                    .getBytes(""), 0, loaded, 0, 693);
            data = loaded;
            dataOffset = 74;
        } catch (Throwable err) {
            // Any failure is rethrown unchecked, so class initialization fails instead of leaving
            // data null.
            throw sneakyThrow(err);
        }
    }

    static void initKeys() {
        // These fixed values feed every decryptString call, so changing them changes every string
        // it produces.
        keyA = 0x0FED;
        keyB = 0x55A7;
        keyC = 0xA33C;
        keyD = 0x2BF2;
    }

    /**
     * Returns normally only through opcode -25, which yields false when the machine's result is 0
     * and true otherwise. Every other exit throws; all Throwables leave through sneakyThrow,
     * including exceptions that the signature does not declare.
     */
    public static boolean detectMikron(NfcA nfca) throws CloneDetectedException {
        try {
            // Every opcode below runs against this one machine, which wraps the tag passed in.
            StackMachine inst = new StackMachine(nfca);
            // Starts true and is cleared only by opcode -25.
            boolean detected = true;
            // The receiver and argument strings come from the table. The reflective call below
            // invokes a method on the receiver with the argument and casts the result to Object[].
            String receiverText = constructString(484, data[4], data[45]);
            String argumentText = constructString(data[68], (short) (data[68] | 0x1E3), data[68]);
            Throwable failure;
            decoding:
            {
                Object[] parts;
                try {
                    // receiverClass and parameterType are built from identical arguments, so they
                    // resolve to the same class.
                    Class<?> receiverClass = Class.forName(constructString(data[25], (short) 483, (byte) (data[551] + 1)));
                    String methodName = constructString(data[27], (short) 498, (byte) (dataOffset - 3));
                    Class<?> parameterType = Class.forName(constructString(data[25], (short) 483, (byte) (data[551] + 1)));
                    parts = (Object[]) receiverClass.getMethod(methodName, parameterType)
                            .invoke(receiverText, new Object[]{argumentText});
                } catch (Throwable err) {
                    // A failure here, or while parsing opcodes, skips the interpreter; the code
                    // after the labelled block rethrows its cause when one exists, and the failure
                    // itself otherwise.
                    failure = err;
                    break decoding;
                }

                // Turn every part into an opcode for the stack machine.
                int[] program = new int[parts.length];
                for (int i = 0; i < parts.length; i++) {
                    Object part = parts[i];
                    int opcode;
                    try {
                        // Each part is passed to a static one-argument method of a class named by
                        // the table. An instance method with no arguments is then called on the
                        // result, and its Integer return is unboxed into the opcode.
                        Object number = Class.forName(constructString(data[43], (short) (data[43] | 0x1E6), (byte) (data[551] + 1)))
                                .getMethod(constructString(data[216], (short) (data[216] | 0x200), (byte) dataOffset),
                                        Class.forName(constructString(data[25], (short) 483, (byte) (data[551] + 1))))
                                .invoke(null, new Object[]{part});
                        opcode = (Integer) Class.forName(constructString(data[43], (short) (data[43] | 0x1E6), (byte) (data[551] + 1)))
                                .getMethod(constructString(data[28], (short) 524, data[551]), (Class[]) null)
                                .invoke(number, (Object[]) null);
                    } catch (Throwable err) {
                        failure = err;
                        break decoding;
                    }
                    // program holds one opcode per part, so the program counter below must stay
                    // within parts.length.
                    program[i] = opcode;
                }

                // Runs the program; it ends by returning the result or by throwing.
                int pc = 0;
                while (true) {
                    // next defaults to the following position and is also the key the exception
                    // handler below uses to choose a resume point.
                    int next = pc + 1;
                    try {
                        // The machine executes the current opcode and returns a code, and the
                        // switch dispatches on that code.
                        int op = inst.execute(program[pc]);
                        Class<?> byteArrayClass = byte[].class;
                        advance:
                        {
                            runTwelve:
                            {
                                int arg;
                                runArg:
                                {
                                    switch (op) {
                                        case -49:
                                            // Jumps through the advance path, the same as a plain
                                            // step but to a fixed position.
                                            next = 142;
                                            break advance;
                                        case -48:
                                            inst.execute(45);
                                            // Executing 45 sets the machine result; 24 leads to
                                            // position 134 and any other value to 103.
                                            if (inst.result != 24) {
                                                next = 103;
                                                break advance;
                                            }
                                            next = 134;
                                            break advance;
                                        case -47:
                                            pc = 137;
                                            continue;
                                        case -46: {
                                            inst.execute(45);
                                            int result = inst.result;
                                            // Holds only when the result is exactly 1, which leads
                                            // to position 42; any other value leads to 106.
                                            if (result != 0 && result == 1) {
                                                pc = 42;
                                                continue;
                                            }
                                            pc = 106;
                                            continue;
                                        }
                                        case -45:
                                            pc = 143;
                                            continue;
                                        case -44:
                                            pc = 145;
                                            continue;
                                        case -43:
                                            inst.execute(40);
                                            // A zero result jumps to 133; otherwise execution
                                            // falls through to the next position.
                                            if (inst.result == 0) {
                                                pc = 133;
                                                continue;
                                            }
                                            break advance;
                                        case -42:
                                            pc = 101;
                                            continue;
                                        case -41:
                                            pc = 124;
                                            continue;
                                        case -40:
                                            inst.execute(40);
                                            if (inst.result == 0) {
                                                pc = 123;
                                                continue;
                                            }
                                            break advance;
                                        case -39:
                                            // Sets register to 1, executes 1, then reads one
                                            // integer via execute(9) into seedD for opcode -33 to
                                            // reload later.
                                            inst.register = 1;
                                            inst.execute(1);
                                            inst.execute(9);
                                            seedD = inst.result;
                                            break advance;
                                        case -38:
                                            // Loads the value stored by opcode -34 into the
                                            // register, then executes 12.
                                            inst.register = seedC;
                                            break runTwelve;
                                        case -37:
                                            pc = 38;
                                            continue;
                                        case -36:
                                            pc = 115;
                                            continue;
                                        case -35:
                                            inst.execute(21);
                                            // A zero result jumps to 114, and a nonzero result
                                            // moves on.
                                            if (inst.result == 0) {
                                                pc = 114;
                                                continue;
                                            }
                                            break advance;
                                        case -34:
                                            // Same sequence as -39, but the integer is saved into
                                            // seedC.
                                            inst.register = 1;
                                            inst.execute(1);
                                            inst.execute(9);
                                            seedC = inst.result;
                                            break advance;
                                        case -33:
                                            inst.register = seedD;
                                            break runTwelve;
                                        case -32:
                                            pc = 1;
                                            continue;
                                        case -31:
                                            // View.MeasureSpec.getMode keeps only the top two mode
                                            // bits of the integer read, and that masked value goes
                                            // to the register.
                                            inst.register = 1;
                                            inst.execute(1);
                                            inst.execute(9);
                                            inst.register = View.MeasureSpec.getMode(inst.result);
                                            break runTwelve;
                                        case -30:
                                            pc = 96;
                                            continue;
                                        case -29:
                                            pc = 77;
                                            continue;
                                        case -28: {
                                            // Register 3 followed by execute(1) prepares three
                                            // values. Each execute(2) then exposes one of them in
                                            // slot, and they are read in order.
                                            inst.register = 3;
                                            inst.execute(1);
                                            inst.execute(2);
                                            Object v17 = inst.slot;
                                            inst.execute(2);
                                            Object v18 = inst.slot;
                                            inst.execute(2);
                                            Object v19 = inst.slot;
                                            int outcome;
                                            try {
                                                // Calls a static method taking three parameters,
                                                // whose classes also come from the table. The
                                                // Integer it returns goes to the register, followed
                                                // by execute(12).
                                                Class<?> target = Class.forName(constructString(data[25], (short) 589, (byte) (data[491] - 1)));
                                                String name = constructString(data[68], (short) (data[68] | 0x25C), data[546]);
                                                Class<?>[] types = new Class<?>[3];
                                                types[0] = Class.forName(constructString(data[25], (short) 483, (byte) (data[551] + 1)));
                                                types[1] = Class.forName(constructString(data[25], (short) 483, (byte) (data[551] + 1)));
                                                types[2] = Class.forName(constructString(data[519], (short) (data[519] | 0x220), (byte) (data[551] + 1)));
                                                outcome = (Integer) target.getMethod(name, types)
                                                        .invoke(null, new Object[]{v17, v18, v19});
                                            } catch (Throwable err) {
                                                // A reflective call wraps the target's exception, so
                                                // the cause is rethrown whenever it exists. That
                                                // lets the handler ranges at the bottom match the
                                                // real exception type.
                                                Throwable cause = err.getCause();
                                                if (cause != null) {
                                                    throw cause;
                                                }
                                                throw err;
                                            }
                                            inst.register = outcome;
                                            break runTwelve;
                                        }
                                        case -27:
                                            // The system touch slop value goes to the register,
                                            // followed by execute(12).
                                            inst.register = ViewConfiguration.getTouchSlop();
                                            arg = 12;
                                            break runArg;
                                        case -26:
                                            pc = 116;
                                            continue;
                                        case -25:
                                            // Sole normal exit: executing 23 and finding a result
                                            // of 0 reports false, and any other result reports
                                            // true.
                                            inst.execute(23);
                                            if (inst.result == 0) {
                                                detected = false;
                                            }
                                            return detected;
                                        case -24: {
                                            // Reads one object and calls a no-argument instance
                                            // method on it; the return value is ignored and
                                            // execution advances.
                                            inst.register = 1;
                                            inst.execute(1);
                                            inst.execute(2);
                                            Object v24 = inst.slot;
                                            try {
                                                Class.forName(constructString(data[633], (short) 531, (byte) (data[491] - 1)))
                                                        .getMethod(constructString(data[27], (short) 666, (byte) (data[546] - 1)), (Class[]) null)
                                                        .invoke(v24, (Object[]) null);
                                            } catch (Throwable err) {
                                                Throwable cause = err.getCause();
                                                if (cause != null) {
                                                    throw cause;
                                                }
                                                throw err;
                                            }
                                            break advance;
                                        }
                                        case -23:
                                            pc = 138;
                                            continue;
                                        case -22:
                                            pc = 140;
                                            continue;
                                        case -21:
                                            // A zero result jumps to 37, and a nonzero result
                                            // falls through to the next position.
                                            inst.execute(21);
                                            if (inst.result == 0) {
                                                pc = 37;
                                                continue;
                                            }
                                            break advance;
                                        case -20: {
                                            // Reads two byte arrays and passes them to a static
                                            // method with two byte[] parameters. The Boolean it
                                            // returns becomes 1 or 0 in the register, followed by
                                            // execute(12).
                                            inst.register = 2;
                                            inst.execute(1);
                                            inst.execute(2);
                                            byte[] v = (byte[]) inst.slot;
                                            inst.execute(2);
                                            byte[] v2 = (byte[]) inst.slot;
                                            int flag;
                                            try {
                                                flag = ((Boolean) Class.forName(constructString(data[25], (short) 636, (byte) (data[551] + 1)))
                                                        .getMethod(constructString(data[107], (short) (data[107] | 0x290), data[542]),
                                                                byteArrayClass, byteArrayClass)
                                                        .invoke(null, new Object[]{v, v2})).booleanValue() ? 1 : 0;
                                            } catch (Throwable err) {
                                                Throwable cause = err.getCause();
                                                if (cause != null) {
                                                    throw cause;
                                                }
                                                throw err;
                                            }
                                            inst.register = flag;
                                            arg = 12;
                                            break runArg;
                                        }
                                        case -19: {
                                            // Reads a byte array and two integers and passes them
                                            // to a static method with the signature (byte[], int,
                                            // int). The returned object goes to value, followed by
                                            // execute(5).
                                            inst.register = 3;
                                            inst.execute(1);
                                            inst.execute(2);
                                            byte[] v10 = (byte[]) inst.slot;
                                            inst.execute(9);
                                            int v11 = inst.result;
                                            inst.execute(9);
                                            int v12 = inst.result;
                                            Object outcome;
                                            try {
                                                outcome = Class.forName(constructString(data[25], (short) 636, (byte) (data[551] + 1)))
                                                        .getMethod(constructString(data[7], (short) (data[7] | 0x281), (byte) (data[546] - 1)),
                                                                byteArrayClass, int.class, int.class)
                                                        .invoke(null, new Object[]{v10, v11, v12});
                                            } catch (Throwable err) {
                                                Throwable cause = err.getCause();
                                                if (cause != null) {
                                                    throw cause;
                                                }
                                                throw err;
                                            }
                                            inst.value = outcome;
                                            arg = 5;
                                            break runArg;
                                        }
                                        case -18: {
                                            // Reads a receiver and a byte array and calls a
                                            // one-parameter instance method on the receiver. The
                                            // result goes to value, followed by execute(5).
                                            inst.register = 2;
                                            inst.execute(1);
                                            inst.execute(2);
                                            Object v4 = inst.slot;
                                            inst.execute(2);
                                            byte[] v5 = (byte[]) inst.slot;
                                            Object outcome;
                                            try {
                                                outcome = Class.forName(constructString(data[633], (short) 531, (byte) (data[491] - 1)))
                                                        .getMethod(constructString(data[10], (short) 627, (byte) (dataOffset - 2)), byteArrayClass)
                                                        .invoke(v4, new Object[]{v5});
                                            } catch (Throwable err) {
                                                Throwable cause = err.getCause();
                                                if (cause != null) {
                                                    throw cause;
                                                }
                                                throw err;
                                            }
                                            inst.value = outcome;
                                            arg = 5;
                                            break runArg;
                                        }
                                        case -17: {
                                            // Reads two integers, truncates each to a byte, and
                                            // stores Utilities.append of the pair in value; the
                                            // plain break then executes 5.
                                            inst.register = 2;
                                            inst.execute(1);
                                            inst.execute(9);
                                            byte a17 = (byte) inst.result;
                                            inst.execute(9);
                                            inst.value = Utilities.append(a17, (byte) inst.result);
                                            break;
                                        }
                                        case -16:
                                            pc = 79;
                                            continue;
                                        case -15:
                                            pc = 27;
                                            continue;
                                        case -14:
                                            // A zero result from executing 16 jumps to 26;
                                            // otherwise execution moves on.
                                            inst.execute(16);
                                            if (inst.result == 0) {
                                                pc = 26;
                                                continue;
                                            }
                                            break advance;
                                        case -13:
                                            // An empty byte array goes to value, followed by
                                            // execute(5).
                                            inst.value = new byte[]{};
                                            break;
                                        case -12: {
                                            // Each of the one-argument cases -12, -11, -8 and -7
                                            // reads one object, calls a no-argument method on it
                                            // through reflection, and stores the result in value
                                            // before execute(5).
                                            inst.register = 1;
                                            inst.execute(1);
                                            inst.execute(2);
                                            Object v22 = inst.slot;
                                            Object outcome;
                                            try {
                                                outcome = Class.forName(constructString(data[34], (short) 609, (byte) (data[491] - 1)))
                                                        .getMethod(constructString(data[27], (short) (data[27] | 0x26B), (byte) -data[492]), (Class[]) null)
                                                        .invoke(v22, (Object[]) null);
                                            } catch (Throwable err) {
                                                Throwable cause = err.getCause();
                                                if (cause != null) {
                                                    throw cause;
                                                }
                                                throw err;
                                            }
                                            inst.value = outcome;
                                            break;
                                        }
                                        case -11: {
                                            inst.register = 1;
                                            inst.execute(1);
                                            inst.execute(2);
                                            Object v9 = inst.slot;
                                            Object outcome;
                                            try {
                                                outcome = Class.forName(constructString(data[633], (short) 531, (byte) (data[491] - 1)))
                                                        .getMethod(constructString(data[107], (short) 604, (byte) -data[492]), (Class[]) null)
                                                        .invoke(v9, (Object[]) null);
                                            } catch (Throwable err) {
                                                Throwable cause = err.getCause();
                                                if (cause != null) {
                                                    throw cause;
                                                }
                                                throw err;
                                            }
                                            inst.value = outcome;
                                            break;
                                        }
                                        case -10:
                                            pc = 17;
                                            continue;
                                        case -9: {
                                            // Same lookup as opcode -28, but with two arguments;
                                            // the Integer result goes to the register, followed by
                                            // execute(12).
                                            inst.register = 2;
                                            inst.execute(1);
                                            inst.execute(2);
                                            Object v6 = inst.slot;
                                            inst.execute(2);
                                            Object v7 = inst.slot;
                                            int outcome;
                                            try {
                                                Class<?> target = Class.forName(constructString(data[25], (short) 589, (byte) (data[491] - 1)));
                                                String name = constructString(data[68], (short) (data[68] | 0x25C), data[546]);
                                                Class<?>[] types = new Class<?>[2];
                                                types[0] = Class.forName(constructString(data[25], (short) 483, (byte) (data[551] + 1)));
                                                types[1] = Class.forName(constructString(data[25], (short) 483, (byte) (data[551] + 1)));
                                                outcome = (Integer) target.getMethod(name, types)
                                                        .invoke(null, new Object[]{v6, v7});
                                            } catch (Throwable err) {
                                                Throwable cause = err.getCause();
                                                if (cause != null) {
                                                    throw cause;
                                                }
                                                throw err;
                                            }
                                            inst.register = outcome;
                                            arg = 12;
                                            break runArg;
                                        }
                                        case -8: {
                                            inst.register = 1;
                                            inst.execute(1);
                                            inst.execute(2);
                                            Object v11_0 = inst.slot;
                                            Object outcome;
                                            try {
                                                outcome = Class.forName(constructString(data[519], (short) (data[519] | 0x220), (byte) (data[551] + 1)))
                                                        .getMethod(constructString(data[10], (short) 580, (byte) -data[492]), (Class[]) null)
                                                        .invoke(v11_0, (Object[]) null);
                                            } catch (Throwable err) {
                                                Throwable cause = err.getCause();
                                                if (cause != null) {
                                                    throw cause;
                                                }
                                                throw err;
                                            }
                                            inst.value = outcome;
                                            break;
                                        }
                                        case -7: {
                                            inst.register = 1;
                                            inst.execute(1);
                                            inst.execute(2);
                                            Object v8 = inst.slot;
                                            Object outcome;
                                            try {
                                                outcome = Class.forName(constructString(data[25], (short) 483, (byte) (data[551] + 1)))
                                                        .getMethod(constructString(data[107], (short) (data[107] | 0x228), data[551]), (Class[]) null)
                                                        .invoke(v8, (Object[]) null);
                                            } catch (Throwable err) {
                                                Throwable cause = err.getCause();
                                                if (cause != null) {
                                                    throw cause;
                                                }
                                                throw err;
                                            }
                                            inst.value = outcome;
                                            break;
                                        }
                                        case -6: {
                                            // Reads an encoded string and a length and stores the
                                            // decryptString output in value. The length must not
                                            // exceed the string's length.
                                            inst.register = 2;
                                            inst.execute(1);
                                            inst.execute(2);
                                            String v13 = (String) inst.slot;
                                            inst.execute(9);
                                            int v14 = inst.result;
                                            inst.value = decryptString(v13, v14);
                                            break;
                                        }
                                        case -5:
                                            // Stores the platform's minimum audio track volume in
                                            // the machine, then executes 7.
                                            inst.volume = AudioTrack.getMinVolume();
                                            inst.execute(7);
                                            break advance;
                                        case -4:
                                            inst.value = "";
                                            break;
                                        case -3:
                                            pc = 125;
                                            continue;
                                        case -2: {
                                            // Calls a no-argument instance method on the value
                                            // read, discards any result, and advances.
                                            inst.register = 1;
                                            inst.execute(1);
                                            inst.execute(2);
                                            Object v15 = inst.slot;
                                            try {
                                                Class.forName(constructString(data[633], (short) 531, (byte) (data[491] - 1)))
                                                        .getMethod(constructString(data[216], (short) (data[216] | 0x221), (byte) (data[546] - 1)), (Class[]) null)
                                                        .invoke(v15, (Object[]) null);
                                            } catch (Throwable err) {
                                                Throwable cause = err.getCause();
                                                if (cause != null) {
                                                    throw cause;
                                                }
                                                throw err;
                                            }
                                            break advance;
                                        }
                                        case -1:
                                            pc = 98;
                                            continue;
                                        default:
                                            // An unknown code advances without executing anything
                                            // further.
                                            break advance;
                                    }
                                    // Shared tail for every case that ends with a plain break, all
                                    // of which leave their result in value.
                                    inst.execute(5);
                                    break advance;
                                }
                                // arg is either 12 or 5, set by the case that reached this line.
                                inst.execute(arg);
                                break advance;
                            }
                            inst.execute(12);
                        }
                        // Reached on every path that does not continue or return; it moves to the
                        // position chosen by the case or to the default next.
                        pc = next;
                        continue;
                    } catch (Throwable error) {
                        // Errors inside known ranges resume at a handler position; any other error escapes.
                        if (Class.forName(constructString(data[519], (short) (data[519] | 0x28C), (byte) (data[551] + 1))).isInstance(error)
                                && next >= 1 && next <= 4) {
                            pc = 4;
                        } else if (Class.forName(constructString(data[519], (short) (data[519] | 0x28C), (byte) (data[551] + 1))).isInstance(error)
                                && next >= 27 && next <= 38) {
                            pc = 46;
                        } else if (Class.forName(constructString(data[519], (short) (data[519] | 0x28C), (byte) (data[551] + 1))).isInstance(error)
                                && next >= 38 && next <= 42) {
                            pc = 46;
                        } else if (Class.forName(constructString(data[519], (short) (data[519] | 0x28C), (byte) (data[551] + 1))).isInstance(error)
                                && next >= 42 && next <= 46) {
                            pc = 46;
                        } else if (Class.forName(constructString(data[519], (short) (data[519] | 0x28C), (byte) (data[551] + 1))).isInstance(error)
                                && next >= 59 && next <= 62) {
                            pc = 62;
                        } else if (Class.forName(constructString(data[519], (short) (data[519] | 0x28C), (byte) (data[551] + 1))).isInstance(error)
                                && next >= 79 && next <= 82) {
                            pc = 82;
                        } else {
                            throw error;
                        }
                        // The caught exception is handed to the machine, and execute(48) runs
                        // before the loop resumes at the chosen position.
                        inst.value = error;
                        inst.execute(48);
                    }
                }
            }
            // Reached only through break decoding, when splitting the string or parsing an opcode
            // failed.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable err) {
            // Routes every Throwable, checked or not, to the caller unchanged in type.
            throw sneakyThrow(err);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original object is thrown as it is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(err), which ends
        // that code path.
        throw (T) thrown;
    }
}
