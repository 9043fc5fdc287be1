/*
 * Runs a small stack machine one opcode at a time: the caller sets the public operand fields,
 * calls execute with each opcode in turn, and then reads intResult, objectResult or the stack
 * contents. Five parallel arrays of 14 slots share a single stackTop index, so a push of any type
 * claims the same slot number in every array, and a pop releases it for all. Object slots 8 to 13
 * double as named registers that opcodes between 56 and 77 store into and load from. The cursor
 * field, set by opcode 11, lets opcodes 12 and 32 walk upward through slots that were dropped.
 * Integer arithmetic follows Java int rules, so sums wrap on overflow and remainders take the sign
 * of the dividend.
 */
package com.ralvelor.nfclib.license;

/**
 * Small stack machine that executes one opcode per call.
 */
public class StackInterpreter {

    /**
     * Set only by opcodes 5, 12, 13, 17, 27 and 62, and keeps the last value one of them produced
     * until one of them runs again.
     */
    public int intResult;
    public long longResult;
    public float floatResult;
    public double doubleResult;

    /**
     * Depth is capped at 14 in every array: a push at stackTop 14 throws
     * ArrayIndexOutOfBoundsException, and so does an opcode that reads stackTop-1 at depth 0.
     */
    private final int[] intStack = new int[14];
    private final long[] longStack = new long[14];
    private final float[] floatStack = new float[14];
    private final double[] doubleStack = new double[14];
    /**
     * Slots 8 to 13 are also the registers, and the stack index runs through the same slots, so an
     * object push or a slot-clearing pop at index 8 or above replaces a register.
     */
    private final Object[] objectStack = new Object[14];

    /**
     * Read position for opcodes 12 and 32. It starts at -1, so running either of them before any
     * opcode 11 reads index -1 and throws.
     */
    private int cursor;
    /**
     * Count of live slots, shared by all five arrays; the top entry is at stackTop-1.
     */
    private int stackTop;

    /**
     * Inputs the caller sets before run. intOperand feeds opcodes 7 and 11, and longOperand feeds
     * opcode 68.
     */
    public int intOperand;
    public long longOperand;
    public float floatValue;
    public double doubleValue;
    /**
     * Opcode 31 pushes it, and opcode 29 leaves it as the sole stack entry.
     */
    public Object objectOperand;

    /**
     * Set by opcodes 20 and 32, each of which also nulls the slot it read, so this field then
     * holds the only reference the machine keeps.
     */
    public Object objectResult;

    /**
     * Stores the argument in register slot 8, not in the objectOperand field.
     */
    public StackInterpreter(Object platform) {
        // Opcodes 56 and 60 read register 8 back; the no-argument constructor leaves it null.
        objectStack[8] = platform; /* constructor argument */
        stackTop = 0;
        cursor = -1;
    }

    public StackInterpreter() {
        stackTop = 0;
        cursor = -1;
    }


    /**
     * Interprets the next instruction.
     * @param opCode the opcode to run
     *
     * @return the opcode itself if it is unknown, else 0
     */
    public int execute(int opCode) {
        // Binary cases read the two top int entries, drop one, and write the result where the
        // lower operand was; for example, opcode 58 on [10, 3] leaves [7].
        switch(opCode) {
        case 1: {
            intStack[stackTop++] = 1;break;
        }
        case 2: {
            intStack[stackTop++] = 2;break;
        }
        case 3: {
            // The push of 2 and its immediate drop leave depth unchanged, so the net effect is top
            // = top % 2; for example, 7 becomes 1 and -7 becomes -1.
            ++stackTop;
            intStack[stackTop-1] = 2;
            --stackTop;
            intStack[stackTop-1] = (intStack[stackTop-1] % intStack[stackTop]);
            break;
        }
        case 4: {
            // Pops one slot of any type and nulls its object entry so the reference can be
            // collected; the int and long entries at that index keep their values.
            --stackTop;
            objectStack[stackTop] = null;break;
        }
        case 5: {
            // Peeks without popping, so the value also stays on the stack.
            intResult = intStack[stackTop-1];break;
        }
        case 6: {
            // Does nothing; depth, cursor and results stay as they were.
            break;
        }
        case 7: {
            intStack[stackTop++] = intOperand;break;
        }
        case 8: {
            // Adds 101 to the top int in place, so 5 becomes 106, and depth is unchanged.
            ++stackTop;
            intStack[stackTop-1] = 101;
            --stackTop;
            intStack[stackTop-1] = (intStack[stackTop-1] + intStack[stackTop]);
            break;
        }
        case 9: {
            // Duplicates the top and pushes 128, raising depth by two; with opcode 10 next, [x]
            // becomes [x, x % 128].
            intStack[stackTop] = intStack[stackTop-1];/* dup */
            stackTop++;
            intStack[stackTop++] = 128;
            break;
        }
        case 10: {
            --stackTop;
            // Pops the divisor and replaces the dividend with the remainder. A zero divisor throws
            // ArithmeticException after stackTop has already dropped by one.
            intStack[stackTop-1] = (intStack[stackTop-1] % intStack[stackTop]);
            break;
        }
        case 11: {
            // Drops intOperand entries and points cursor at the lowest dropped slot, so opcode 12
            // reads them back in push order. The values stay in the arrays until a later push
            // overwrites them.
            stackTop -= intOperand;
            cursor = stackTop;
            break;
        }
        case 12: {
            // Each call advances cursor by one. After opcode 11 with intOperand 3 at depth 5,
            // cursor is 2, so three calls return slots 2, 3 and 4.
            intResult = intStack[cursor++];break;
        }
        case 13: {
            // Pops the top and stores its logical negation: 0 gives 1, and any other value gives
            // 0.
            intResult = (intStack[--stackTop] != 0) ? 0 : 1;break;
        }
        case 14: {
            intStack[stackTop++] = 119;break;
        }
        case 15: {
            // Adds the two top ints and duplicates the sum, so [3, 4] becomes [7, 7] and depth is
            // unchanged.
            --stackTop;
            intStack[stackTop-1] = (intStack[stackTop-1] + intStack[stackTop]);
            intStack[stackTop] = intStack[stackTop-1];/* dup */
            stackTop++;
            break;
        }
        case 16: {
            ++stackTop;
            intStack[stackTop-1] = 128;
            --stackTop;
            intStack[stackTop-1] = (intStack[stackTop-1] % intStack[stackTop]);
            break;
        }
        case 17: {
            // The opposite of opcode 13: pops the top and stores 1 for any non-zero value, or 0
            // for zero.
            intResult = (intStack[--stackTop] == 0) ? 0 : 1;break;
        }
        case 18: {
            // Pushes an empty object slot; the int and long entries at that index keep any earlier
            // values.
            objectStack[stackTop++] = null;break;
        }
        case 19: {
            intStack[stackTop++] = 2;
            intStack[stackTop++] = 2;
            break;
        }
        case 20: {
            // Moves the top object into objectResult and clears the slot without changing depth,
            // so the slot stays counted but now holds null.
            Object value = objectStack[stackTop-1];
            objectStack[stackTop-1] = null;
            objectResult = value;break;
        }
        case 21: {
            ++stackTop;
            intStack[stackTop-1] = 9;
            --stackTop;
            intStack[stackTop-1] = (intStack[stackTop-1] + intStack[stackTop]);
            intStack[stackTop] = intStack[stackTop-1];/* dup */
            stackTop++;
            break;
        }
        case 22: {
            // Increments the top and duplicates it, so [5] becomes [6, 6] and depth grows by one.
            ++stackTop;
            intStack[stackTop-1] = 1;
            --stackTop;
            intStack[stackTop-1] = (intStack[stackTop-1] + intStack[stackTop]);
            intStack[stackTop] = intStack[stackTop-1];/* dup */
            stackTop++;
            break;
        }
        case 23: {
            // Pushes 2 twice and folds them with a remainder, so the net effect is a single pushed
            // 0.
            intStack[stackTop++] = 2;
            intStack[stackTop++] = 2;
            --stackTop;
            intStack[stackTop-1] = (intStack[stackTop-1] % intStack[stackTop]);
            break;
        }
        case 24: {
            ++stackTop;
            intStack[stackTop-1] = 109;
            --stackTop;
            intStack[stackTop-1] = (intStack[stackTop-1] + intStack[stackTop]);
            break;
        }
        case 25: {
            intStack[stackTop] = intStack[stackTop-1];/* dup */
            stackTop++;
            break;
        }
        case 26: {
            objectStack[stackTop++] = null;
            Object value = objectStack[stackTop-1];
            objectStack[stackTop-1] = null;
            intStack[stackTop-1] = ((int[]) value).length;
            --stackTop;
            objectStack[stackTop] = null;
            break;
        }
        case 27: {
            // Unlike opcode 5, this pops the value it reports.
            intResult = intStack[--stackTop];break;
        }
        case 28: {
            intStack[stackTop++] = 0;break;
        }
        case 29: {
            // Nulls object slots from the top down to 0 so old references can be collected, then
            // restarts with only objectOperand on the stack. Registers 8 to 13 survive only if depth
            // was at most 8.
            stackTop--;
            while (stackTop >= 0) {
                objectStack[stackTop] = null;
                stackTop--;
            }
            stackTop = 0;
            objectStack[stackTop++] = objectOperand;
            break;
        }
        case 30: {
            ++stackTop;
            intStack[stackTop-1] = 87;
            --stackTop;
            intStack[stackTop-1] = (intStack[stackTop-1] + intStack[stackTop]);
            intStack[stackTop] = intStack[stackTop-1];/* dup */
            stackTop++;
            break;
        }
        case 31: {
            // Pushes the reference currently in objectOperand; assigning that field later does not
            // change the pushed slot.
            objectStack[stackTop++] = objectOperand;break;
        }
        case 32: {
            // Reads upward from cursor like opcode 12, but for objects, and nulls each slot it
            // returns.
            Object value = objectStack[cursor];
            objectStack[cursor++] = null;
            objectResult = value;break;
        }
        case 33: {
            // Stores the remainder of the two top ints in the lower slot, then drops that slot
            // too, so depth falls by two. For example, [1, 17, 5] at depth 3 ends at depth 1, with
            // intStack[1] holding 2 above stackTop.
            --stackTop;
            intStack[stackTop-1] = (intStack[stackTop-1] % intStack[stackTop]);
            --stackTop;
            objectStack[stackTop] = null;
            break;
        }
        case 34: {
            ++stackTop;
            intStack[stackTop-1] = 123;
            --stackTop;
            intStack[stackTop-1] = (intStack[stackTop-1] + intStack[stackTop]);
            intStack[stackTop] = intStack[stackTop-1];/* dup */
            stackTop++;
            break;
        }
        case 35: {
            intStack[stackTop++] = 87;break;
        }
        case 36: {
            --stackTop;
            intStack[stackTop-1] = (intStack[stackTop-1] + intStack[stackTop]); /* add */
            break;
        }
        case 37: {
            intStack[stackTop++] = 128;
            break;
        }
        case 38: {
            ++stackTop;
            intStack[stackTop-1] = 89;
            --stackTop;
            intStack[stackTop-1] = (intStack[stackTop-1] + intStack[stackTop]);
            break;
        }
        case 39: {
            objectStack[stackTop++] = null;
            Object value = objectStack[stackTop-1];
            objectStack[stackTop-1] = null;
            intStack[stackTop-1] = ((int[]) value).length;
            break;
        }
        case 40: {
            intStack[stackTop++] = 99;break;
        }
        case 41: {
            intStack[stackTop++] = 63;break;
        }
        case 42: {
            intStack[stackTop++] = 72;break;
        }
        case 43: {
            ++stackTop;
            intStack[stackTop-1] = 103;
            --stackTop;
            intStack[stackTop-1] = (intStack[stackTop-1] + intStack[stackTop]);
            break;
        }
        case 44: {
            // Keeps the original and pushes its remainder by 128, so [300] becomes [300, 44]; a
            // negative value such as -3 gives -3.
            intStack[stackTop] = intStack[stackTop-1];/* dup */
            stackTop++;
            intStack[stackTop++] = 128;
            --stackTop;
            intStack[stackTop-1] = (intStack[stackTop-1] % intStack[stackTop]);
            break;
        }
        case 45: {
            ++stackTop;
            // Adds a fixed constant to the top in place, here 83, leaving depth unchanged; opcodes
            // 8, 24, 38, 43, 47, 78 and 79 do the same with their own constants.
            intStack[stackTop-1] = 83;
            --stackTop;
            intStack[stackTop-1] = (intStack[stackTop-1] + intStack[stackTop]);
            break;
        }
        case 46: {
            ++stackTop;
            // Adds 37 and duplicates the sum, so each call raises depth by one; opcodes 21, 22,
            // 30, 34, 49, 53 and 84 follow the same pattern with other constants, for example 21
            // turns [5] into [14, 14].
            intStack[stackTop-1] = 37;
            --stackTop;
            intStack[stackTop-1] = (intStack[stackTop-1] + intStack[stackTop]);
            intStack[stackTop] = intStack[stackTop-1];/* dup */
            stackTop++;
            break;
        }
        case 47: {
            ++stackTop;
            intStack[stackTop-1] = 123;
            --stackTop;
            intStack[stackTop-1] = (intStack[stackTop-1] + intStack[stackTop]);
            break;
        }
        case 48: {
            intStack[stackTop++] = 95;
            intStack[stackTop++] = 0;
            /* div */
            --stackTop;
            intStack[stackTop-1] = (intStack[stackTop-1] / intStack[stackTop]);
            break;
        }
        case 49: {
            ++stackTop;
            intStack[stackTop-1] = 21;
            --stackTop;
            intStack[stackTop-1] = (intStack[stackTop-1] + intStack[stackTop]);
            intStack[stackTop] = intStack[stackTop-1];/* dup */
            stackTop++;
            break;
        }
        case 50: {
            intStack[stackTop++] = 115;break;
        }
        case 51: {
            intStack[stackTop++] = 125;break;
        }
        case 52: {
            // Adds the two top ints, duplicates the sum and pushes 128, so [3, 4] becomes [7, 7,
            // 128], ready for a remainder opcode such as 10.
            --stackTop;
            intStack[stackTop-1] = (intStack[stackTop-1] + intStack[stackTop]);
            intStack[stackTop] = intStack[stackTop-1];/* dup */
            stackTop++;
            intStack[stackTop++] = 128;
            break;
        }
        case 53: {
            ++stackTop;
            intStack[stackTop-1] = 113;
            --stackTop;
            intStack[stackTop-1] = (intStack[stackTop-1] + intStack[stackTop]);
            intStack[stackTop] = intStack[stackTop-1];/* dup */
            stackTop++;
            break;
        }
        case 54: {
            intStack[stackTop++] = 23;break;
        }
        case 55: {
            Object value = objectStack[stackTop-1];
            objectStack[stackTop-1] = null;
            intStack[stackTop-1] = ((int[]) value).length;
            --stackTop;
            objectStack[stackTop] = null;
            break;
        }
        case 56: {
            objectStack[stackTop++] = objectStack[8];/* constructor argument */
            break;
        }
        case 57: {
            intStack[stackTop++] = 6;
            intStack[stackTop++] = 0;
            break;
        }
        case 58: {
            --stackTop;
            // Subtracts the top from the entry below it, with int wraparound on overflow.
            intStack[stackTop-1] = (intStack[stackTop-1] - intStack[stackTop]); /* sub */
            break;
        }
        case 59: {
            // Pops an object into register 9; opcodes 60 and 64 push it back.
            --stackTop;
            Object value = objectStack[stackTop];
            objectStack[stackTop] = null;
            objectStack[9] = value;break;
        }
        case 60: {
            // Pushes registers 8 and 9 in that order, so register 9 ends up on top.
            objectStack[stackTop++] = objectStack[8];/* constructor argument */
            objectStack[stackTop++] = objectStack[9];
            break;
        }
        case 61: {
            // Copies the reference, not the object, so both slots name the same instance.
            objectStack[stackTop] = objectStack[stackTop-1];/* dup object */
            stackTop++;
            break;
        }
        case 62: {
            // Pops an object and reports 1 in intResult when it was null, or 0 otherwise.
            --stackTop;
            Object value = objectStack[stackTop];
            objectStack[stackTop] = null;
            intResult = (value == null) ? 1 : 0;break;
        }
        case 63: {
            // Follows the pattern of opcode 59 but for register 10; opcodes 65, 73 and 76 fill
            // registers 11, 12 and 13, and opcodes 66, 67, 74 and 77 load them back.
            --stackTop;
            Object value = objectStack[stackTop];
            objectStack[stackTop] = null;
            objectStack[10] = value;break;
        }
        case 64: {
            objectStack[stackTop++] = objectStack[9];
            break;
        }
        case 65: {
            --stackTop;
            Object value = objectStack[stackTop];
            objectStack[stackTop] = null;
            objectStack[11] = value;break;
        }
        case 66: {
            objectStack[stackTop++] = objectStack[10];
            break;
        }
        case 67: {
            objectStack[stackTop++] = objectStack[11];
            break;
        }
        case 68: {
            // Writes only longStack; the int entry at this index keeps an older value until
            // something overwrites it.
            longStack[stackTop++] = longOperand;
            break;
        }
        case 69: {
            longStack[stackTop++] = 0;
            break;
        }
        case 70: {
            // Pops two longs and writes -1, 0 or 1 into the int slot of the lower one, so longs
            // [5, 9] give int -1; later int opcodes read that slot.
            --stackTop;
            intStack[stackTop-1] =
                (longStack[stackTop-1] < longStack[stackTop]) ? -1 : (
                    longStack[stackTop-1] == longStack[stackTop])  ? 0 : 1;
            break;
        }
        case 71: {
            // Pushes three ints at once, so it needs three free slots; starting from depth 12, the
            // third write throws.
            intStack[stackTop++] = 1;
            intStack[stackTop++] = 0;
            intStack[stackTop++] = 0;
            break;
        }
        case 72: {
            intStack[stackTop++] = 21;break;
        }
        case 73: {
            --stackTop;
            Object value = objectStack[stackTop];
            objectStack[stackTop] = null;
            objectStack[12] = value;break;
        }
        case 74: {
            objectStack[stackTop++] = objectStack[12];
            break;
        }
        case 75: {
            intStack[stackTop++] = 22;
            intStack[stackTop++] = 0;
            break;
        }
        case 76: {
            --stackTop;
            Object value = objectStack[stackTop];
            objectStack[stackTop] = null;
            objectStack[13] = value;break;
        }
        case 77: {
            objectStack[stackTop++] = objectStack[13];
            break;
        }
        case 78: {
            ++stackTop;
            intStack[stackTop-1] = 111;
            --stackTop;
            intStack[stackTop-1] = (intStack[stackTop-1] + intStack[stackTop]);
            break;
        }
        case 79: {
            ++stackTop;
            intStack[stackTop-1] = 97;
            --stackTop;
            intStack[stackTop-1] = (intStack[stackTop-1] + intStack[stackTop]);
            break;
        }
        case 80: {
            intStack[stackTop++] = 32;break;
        }
        case 81: {
            intStack[stackTop++] = 94;break;
        }
        case 82: {
            // Reduces the top mod 2 and then drops it, so depth falls by one. For example, depth 1
            // holding 7 ends at depth 0, with intStack[0] equal to 1.
            ++stackTop;
            intStack[stackTop-1] = 2;
            --stackTop;
            intStack[stackTop-1] = (intStack[stackTop-1] % intStack[stackTop]);
            --stackTop;
            objectStack[stackTop] = null;
            break;
        }
        case 83: {
            intStack[stackTop++] = 17;break;
        }
        case 84: {
            ++stackTop;
            intStack[stackTop-1] = 125;
            --stackTop;
            intStack[stackTop-1] = (intStack[stackTop-1] + intStack[stackTop]);
            intStack[stackTop] = intStack[stackTop-1];/* dup */
            stackTop++;
            break;
        }
        case 85: {
            // Pushes a constant like the other single-push opcodes, each of which needs one free
            // slot below 14.
            intStack[stackTop++] = 76;break;
        }
        case 86: {
            intStack[stackTop++] = 91;break;
        }
         // An unknown opcode leaves every field and slot untouched and is handed back, so the
         // caller can detect it.
         default: return opCode;
        }
        // Returned for every handled opcode. Opcode 0 is unhandled and also returns 0, so a zero
        // result does not prove that an opcode ran.
        return 0;
    }
}
