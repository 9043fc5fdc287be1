/*
 * Runs a small interpreter one opcode per call to read; the caller drives the program by choosing
 * the opcode sequence and reading back the public fields. Five parallel arrays (int, long, float,
 * double, Object) are indexed by the one stack pointer sp, so a slot number names a position on
 * every typed stack at once. Slots 7 to 11 also act as fixed registers. The constructors load
 * object register 7 and optionally 8, opcodes 3, 43, 45, 60 and 62 move popped objects into
 * registers 8 to 11, and intStack[10] serves as a loop counter. Frame opcodes 26, 42 and 65 read
 * arguments through fp, so opcode 25 must run before them.
 */
package com.ralvelor.nfclib.clonedetection;

/**
 * Small stack machine: each call to {@link #read(int)} runs one opcode
 * against typed operand stacks that share a single stack pointer.
 */
public class ApduInterpreter {
    /**
     * Pushed by opcode 20 and used by opcode 25 as the count of operands that become frame
     * arguments.
     */
    public int acc;

    /**
     * Set to 0 or 1 by the test opcodes 6, 27, 35 and 91, and to a raw int by 26, 38 and 70, so
     * its meaning depends on the last opcode that wrote it.
     */
    public int operand;
    /**
     * Pushed onto the float stack by opcode 77, where opcodes 78 and 79 can compare it against
     * 0.0f.
     */
    public float ratio;
    public float floatResult;
    /**
     * Pushed by opcode 41 and placed at slot 0 by opcode 59.
     */
    public Object result;
    /**
     * Receives an object taken off the stack by opcode 14 or out of the frame by opcode 42.
     */
    public Object obj;
    /**
     * Pushed onto the long stack by opcode 71.
     */
    public long stamp;
    /**
     * Receives the next long frame argument in opcode 65.
     */
    public long pos;
    public double doubleInput;
    public double doubleResult;
    /**
     * Pushing an int at slot s leaves the other arrays' slot s stale, and each opcode reads only
     * the array of the type it expects. Pushes past slot 11 throw ArrayIndexOutOfBoundsException,
     * and pushes that reach slots 7 to 11 overwrite the registers kept there.
     */
    private final int[] intStack = new int[12];
    private final long[] longStack = new long[12];
    private final float[] floatStack = new float[12];
    private final double[] doubleStack = new double[12];
    private final Object[] objectStack = new Object[12];
    // index of the next free slot on the operand stacks
    private int sp;
    // index of the first argument of the current frame
    private int fp;

    /**
     * Stores obj in object register 7. Because fp starts at -1, a frame read before opcode 25
     * indexes -1 and throws ArrayIndexOutOfBoundsException.
     */
    public ApduInterpreter(Object obj) {
        this.objectStack[7] = obj;
        this.sp = 0;
        this.fp = -1;
    }

    /**
     * Also fills object register 8, which opcodes 5, 7, 29 and 44 push or read. With the
     * one-argument constructor that register stays null until opcode 43 sets it.
     */
    public ApduInterpreter(Object obj, Object obj2) {
        this.objectStack[7] = obj;
        this.objectStack[8] = obj2;
        this.sp = 0;
        this.fp = -1;
    }

    /**
     * Returns 0 for each handled opcode and returns any other opcode unchanged, so a nonzero
     * return means the opcode was not recognised. Opcode 0 reaches the default branch and returns
     * 0 as well. A pop at sp 0 reaches index -1 and throws ArrayIndexOutOfBoundsException.
     */
    public int read(int opcode) {
        switch (opcode) {
            case 1:
                this.intStack[this.sp] = 16;
                this.sp++;
                return 0;
            case 2:
                // Replaces the int on top with a new zeroed byte array of that length, in the same
                // slot. A negative length throws NegativeArraySizeException, and after opcode 1
                // the array has 16 bytes.
                this.objectStack[this.sp - 1] = new byte[this.intStack[this.sp - 1]];
                return 0;
            case 3:
                // Pops the top object into register 9 and pushes int 0 in its place. For example,
                // 1, 2, 3 leaves a 16-byte array in register 9 and 0 on top, which opcode 4 can
                // take as the starting counter.
                this.sp--;
                this.objectStack[9] = this.objectStack[this.sp];
                this.objectStack[this.sp] = null;
                this.intStack[this.sp] = 0;
                this.sp++;
                return 0;
            case 4:
                // Pops the top int into intStack[10], the counter that opcodes 5, 7, 8, 9, 29 and
                // 30 read and opcodes 12 and 32 advance.
                this.intStack[10] = this.intStack[this.sp - 1];
                this.sp--;
                return 0;
            case 5: {
                // Leaves the counter and the length of register 8 on top for opcode 6. Register 8
                // must hold a byte array, or the cast or the length read throws.
                this.intStack[this.sp] = this.intStack[10];
                this.sp++;
                this.objectStack[this.sp] = this.objectStack[8];
                this.sp++;
                Object array = this.objectStack[this.sp - 1];
                this.objectStack[this.sp - 1] = null;
                this.intStack[this.sp - 1] = ((byte[]) array).length;
                return 0;
            }
            case 6:
                this.sp -= 2;
                // operand is 1 only while the lower value is below the top one. For example,
                // after opcode 5 with counter 3 and length 16 it is 1.
                this.operand = this.intStack[this.sp] >= this.intStack[this.sp + 1] ? 0 : 1;
                return 0;
            case 7:
                // Pushes register 9, the counter and register 8. Following with 8, 9, 10, 11 and
                // 12 stores (byte)(reg8[i] & reg7[i]) into reg9[i] for counter i and then advances
                // the counter; for example, 0x3C and 0x0F store 0x0C.
                this.objectStack[this.sp] = this.objectStack[9];
                this.sp++;
                this.intStack[this.sp] = this.intStack[10];
                this.sp++;
                this.objectStack[this.sp] = this.objectStack[8];
                this.sp++;
                return 0;
            case 8: {
                // Uses slot sp as scratch for the counter and replaces the byte array on top with
                // its element at that index, sign-extended, so 0xF0 reads as -16. It then pushes
                // register 7.
                this.intStack[this.sp] = this.intStack[10];
                Object array = this.objectStack[this.sp - 1];
                this.objectStack[this.sp - 1] = null;
                this.intStack[this.sp - 1] = ((byte[]) array)[this.intStack[this.sp]];
                this.objectStack[this.sp] = this.objectStack[7];
                this.sp++;
                return 0;
            }
            case 9:
                this.intStack[this.sp] = this.intStack[10];
                this.sp++;
                return 0;
            case 10: {
                // Pops the index and replaces the array beneath it with its element. An index
                // outside the array throws ArrayIndexOutOfBoundsException.
                this.sp--;
                Object array = this.objectStack[this.sp - 1];
                this.objectStack[this.sp - 1] = null;
                this.intStack[this.sp - 1] = ((byte[]) array)[this.intStack[this.sp]];
                return 0;
            }
            case 11:
                // ANDs the top two ints into one and narrows the result to byte, so 0xFF & 0x80
                // gives -128.
                this.sp--;
                this.intStack[this.sp - 1] = this.intStack[this.sp] & this.intStack[this.sp - 1];
                this.intStack[this.sp - 1] = (byte) this.intStack[this.sp - 1];
                return 0;
            case 12: {
                // Pops the array, index and value, stores the value as a byte, then advances the
                // counter by 1, which moves opcode 6's test toward the array length.
                this.sp -= 3;
                Object array = this.objectStack[this.sp];
                this.objectStack[this.sp] = null;
                ((byte[]) array)[this.intStack[this.sp + 1]] = (byte) this.intStack[this.sp + 2];
                this.intStack[10] = this.intStack[10] + 1;
                return 0;
            }
            case 13:
                this.objectStack[this.sp] = this.objectStack[9];
                this.sp++;
                return 0;
            case 14:
                // Copies the top object into obj and nulls its slot, but sp does not move, so that
                // slot stays on the stack.
                this.obj = this.objectStack[this.sp - 1];
                this.objectStack[this.sp - 1] = null;
                return 0;
            case 15:
                this.intStack[this.sp] = 2;
                this.sp++;
                return 0;
            case 16:
                // Slot sp holds the divisor 2 as scratch. Java's % keeps the dividend's sign, so
                // -3 gives -1 and 5 gives 1.
                this.intStack[this.sp] = 2;
                this.intStack[this.sp - 1] = this.intStack[this.sp - 1] % this.intStack[this.sp];
                return 0;
            case 17:
                // Pops one entry and nulls its object slot so the stack keeps no reference to it.
                this.sp--;
                this.objectStack[this.sp] = null;
                return 0;
            case 18:
                // Pushes 2 % 2, which is 0, using the slot above as scratch for the divisor.
                this.intStack[this.sp] = 2;
                this.intStack[this.sp + 1] = 2;
                this.intStack[this.sp] = this.intStack[this.sp] % this.intStack[this.sp + 1];
                this.sp++;
                return 0;
            case 19:
                // The remainder is written and then popped, so the net effect is dropping the top
                // entry and clearing its object slot.
                this.intStack[this.sp] = 2;
                this.intStack[this.sp - 1] = this.intStack[this.sp - 1] % this.intStack[this.sp];
                this.sp--;
                this.objectStack[this.sp] = null;
                return 0;
            case 20:
                this.intStack[this.sp] = this.acc;
                this.sp++;
                return 0;
            case 21:
                this.intStack[this.sp] = 79;
                this.sp++;
                return 0;
            case 22:
                this.sp--;
                // Pops the top and adds it to the value beneath; overflow wraps as Java int
                // addition does.
                this.intStack[this.sp - 1] = this.intStack[this.sp - 1] + this.intStack[this.sp];
                return 0;
            case 23:
                this.intStack[this.sp] = this.intStack[this.sp - 1];
                this.sp++;
                return 0;
            case 24:
                this.intStack[this.sp] = 128;
                // Reduces the top mod 128: 300 gives 44 and -300 gives -44.
                this.intStack[this.sp - 1] = this.intStack[this.sp - 1] % this.intStack[this.sp];
                return 0;
            case 25:
                // Opens a frame: the last acc operands become arguments, read from the
                // bottom up via fp.
                this.sp -= this.acc;
                // With acc 2 and sp 5, sp drops to 3 and later frame reads take slots 3 and 4 in
                // turn. Those slots now lie at or above sp, so any push before they are read
                // overwrites them.
                this.fp = this.sp;
                return 0;
            case 26:
                // Reads the next int argument into operand and steps fp up; sp is unchanged.
                this.operand = this.intStack[this.fp];
                this.fp++;
                return 0;
            case 27:
                // Pops the top and sets operand to 1 when it was zero, 0 otherwise.
                this.sp--;
                this.operand = this.intStack[this.sp] != 0 ? 0 : 1;
                return 0;
            case 28:
                this.sp--;
                // Pops the divisor and leaves the remainder beneath it; a divisor of 0 throws
                // ArithmeticException.
                this.intStack[this.sp - 1] = this.intStack[this.sp - 1] % this.intStack[this.sp];
                return 0;
            case 29: {
                // Pushes register 8's element at the counter. The array briefly sits in the object
                // slot at sp, the counter sits one slot above it as the index, and the element
                // then replaces the array, so a counter of 3 pushes reg8[3].
                this.objectStack[this.sp] = this.objectStack[8];
                this.intStack[this.sp + 1] = this.intStack[10];
                this.sp++;
                Object array = this.objectStack[this.sp - 1];
                this.objectStack[this.sp - 1] = null;
                this.intStack[this.sp - 1] = ((byte[]) array)[this.intStack[this.sp]];
                return 0;
            }
            case 30:
                // Pushes register 7 and the counter; with two more ints on top, this forms the
                // four-entry layout that opcode 31 consumes.
                this.objectStack[this.sp] = this.objectStack[7];
                this.sp++;
                this.intStack[this.sp] = this.intStack[10];
                this.sp++;
                return 0;
            case 31: {
                // ANDs the top two ints into the slot below them and narrows to byte. It then pops
                // four entries and stores that byte at array[index]. Unlike opcode 12 it does not
                // advance the counter, so after 30 plus ints 0x3C and 0x0F, register 7 gets 0x0C
                // at the counter.
                this.intStack[this.sp - 2] = this.intStack[this.sp - 1] & this.intStack[this.sp - 2];
                this.intStack[this.sp - 2] = (byte) this.intStack[this.sp - 2];
                this.sp -= 4;
                Object array = this.objectStack[this.sp];
                this.objectStack[this.sp] = null;
                ((byte[]) array)[this.intStack[this.sp + 1]] = (byte) this.intStack[this.sp + 2];
                return 0;
            }
            case 32:
                // Advances the counter by 20 in one step.
                this.intStack[10] = this.intStack[10] + 20;
                return 0;
            case 33:
                this.intStack[this.sp] = 9;
                this.intStack[this.sp - 1] = this.intStack[this.sp - 1] + this.intStack[this.sp];
                return 0;
            case 34:
                // Pushes a copy of the top reduced mod 128 and keeps the original below, so 200
                // leaves 200 and 72.
                this.intStack[this.sp] = this.intStack[this.sp - 1];
                this.intStack[this.sp + 1] = 128;
                this.intStack[this.sp] = this.intStack[this.sp] % this.intStack[this.sp + 1];
                this.sp++;
                return 0;
            case 35:
                // Pops the top and sets operand to 1 when it was nonzero, the reverse of opcode
                // 27.
                this.sp--;
                this.operand = this.intStack[this.sp] == 0 ? 0 : 1;
                return 0;
            case 36:
                this.intStack[this.sp] = 5;
                this.sp++;
                return 0;
            case 37:
                this.sp--;
                // Pops the top and subtracts it from the value beneath, so 10 then 3 leaves 7.
                this.intStack[this.sp - 1] = this.intStack[this.sp - 1] - this.intStack[this.sp];
                return 0;
            case 38:
                this.sp--;
                this.operand = this.intStack[this.sp];
                return 0;
            case 39:
                this.intStack[this.sp] = 0;
                this.sp++;
                return 0;
            case 40:
                this.intStack[this.sp] = 1;
                this.sp++;
                return 0;
            case 41:
                this.objectStack[this.sp] = this.result;
                this.sp++;
                return 0;
            case 42: {
                // Moves the next frame slot's object into obj, nulls that slot and advances fp,
                // like opcode 26 does for ints.
                int frameIndex = this.fp;
                this.fp++;
                this.obj = this.objectStack[frameIndex];
                this.objectStack[frameIndex] = null;
                return 0;
            }
            case 43:
                // Pops the top object into register 8, the array read by opcodes 5, 7 and 29.
                this.sp--;
                this.objectStack[8] = this.objectStack[this.sp];
                this.objectStack[this.sp] = null;
                return 0;
            case 44:
                this.objectStack[this.sp] = this.objectStack[8];
                this.sp++;
                return 0;
            case 45:
                this.sp--;
                this.objectStack[9] = this.objectStack[this.sp];
                this.objectStack[this.sp] = null;
                return 0;
            case 46:
                this.objectStack[this.sp] = this.objectStack[7];
                this.sp++;
                this.objectStack[this.sp] = this.objectStack[9];
                this.sp++;
                return 0;
            case 47:
                this.intStack[this.sp] = 2;
                this.sp++;
                this.intStack[this.sp] = 2;
                this.sp++;
                return 0;
            case 48:
                // Computes a remainder and then pops it too, so the net effect is dropping two
                // entries. A zero divisor still throws ArithmeticException first.
                this.sp--;
                this.intStack[this.sp - 1] = this.intStack[this.sp - 1] % this.intStack[this.sp];
                this.sp--;
                this.objectStack[this.sp] = null;
                return 0;
            case 49:
                return 0;
            case 50:
                this.intStack[this.sp] = 79;
                this.intStack[this.sp - 1] = this.intStack[this.sp - 1] + this.intStack[this.sp];
                return 0;
            case 51:
                // Duplicates the top and pushes 128, so opcode 28 can then give a copy mod 128
                // while the original stays below.
                this.intStack[this.sp] = this.intStack[this.sp - 1];
                this.sp++;
                this.intStack[this.sp] = 128;
                this.sp++;
                return 0;
            case 52:
                // Adds 97 to the top and duplicates the sum.
                this.intStack[this.sp] = 97;
                this.intStack[this.sp - 1] = this.intStack[this.sp - 1] + this.intStack[this.sp];
                this.intStack[this.sp] = this.intStack[this.sp - 1];
                this.sp++;
                return 0;
            case 53:
                this.intStack[this.sp] = 128;
                this.sp++;
                return 0;
            case 54:
                this.intStack[this.sp] = 39;
                this.sp++;
                return 0;
            case 55:
                this.intStack[this.sp] = 32;
                this.sp++;
                return 0;
            case 56:
                this.intStack[this.sp] = 0;
                this.sp++;
                return 0;
            case 57:
                this.sp--;
                // Divides and then pops the quotient, so two entries drop in net. A zero divisor
                // throws ArithmeticException, and the division truncates, so -7 / 2 would be -3.
                this.intStack[this.sp - 1] = this.intStack[this.sp - 1] / this.intStack[this.sp];
                this.sp--;
                this.objectStack[this.sp] = null;
                return 0;
            case 58:
                this.intStack[this.sp] = 113;
                this.sp++;
                return 0;
            // Clears every object slot below sp, then restarts the stack with result as its
            // only entry. Register slots 7 to 11 survive only if sp was at most 7.
            case 59:
                int index = this.sp - 1;
                while (index >= 0) {
                    this.objectStack[index] = null;
                    index += -1;
                }
                this.sp = 1;
                this.objectStack[0] = this.result;
                return 0;
            case 60:
                this.sp--;
                this.objectStack[10] = this.objectStack[this.sp];
                this.objectStack[this.sp] = null;
                return 0;
            case 61:
                this.objectStack[this.sp] = this.objectStack[10];
                this.sp++;
                return 0;
            case 62:
                this.sp--;
                this.objectStack[11] = this.objectStack[this.sp];
                this.objectStack[this.sp] = null;
                return 0;
            case 63:
                this.objectStack[this.sp] = this.objectStack[7];
                this.sp++;
                this.objectStack[this.sp] = this.objectStack[11];
                this.sp++;
                return 0;
            case 64:
                // Copies the top object into register 9 without popping it; slot sp is used as
                // scratch and cleared again.
                this.objectStack[this.sp] = this.objectStack[this.sp - 1];
                this.objectStack[9] = this.objectStack[this.sp];
                this.objectStack[this.sp] = null;
                return 0;
            case 65:
                // Reads the next long argument into pos and advances fp.
                this.pos = this.longStack[this.fp];
                this.fp++;
                return 0;
            case 66:
                this.longStack[this.sp] = 0;
                this.sp++;
                return 0;
            case 67:
                // Subtracts the top from the value beneath in place and overwrites the top with
                // -41; sp is unchanged.
                this.intStack[this.sp - 2] = this.intStack[this.sp - 2] - this.intStack[this.sp - 1];
                this.intStack[this.sp - 1] = -41;
                return 0;
            case 68:
                // Narrows the top to short, then pushes -89. Only the low 16 bits are kept, so
                // 70000 becomes 4464.
                this.intStack[this.sp - 1] = (short) this.intStack[this.sp - 1];
                this.intStack[this.sp] = -89;
                this.sp++;
                return 0;
            case 69:
                // Adds the top into the value beneath, narrows the sum to byte and pops once, so
                // 100 plus 100 is stored as -56.
                this.intStack[this.sp - 2] = this.intStack[this.sp - 2] + this.intStack[this.sp - 1];
                this.intStack[this.sp - 2] = (byte) this.intStack[this.sp - 2];
                this.sp--;
                return 0;
            case 70:
                // Copies the top into operand without popping it.
                this.operand = this.intStack[this.sp - 1];
                return 0;
            case 71:
                this.longStack[this.sp] = this.stamp;
                this.sp++;
                return 0;
            case 72: {
                // Compares the long on top with 0, giving -1, 0 or 1, adds that sign to the int
                // beneath, and pops once. A long of 5 over an int of 3 leaves 4.
                this.longStack[this.sp] = 0L;
                long left = this.longStack[this.sp - 1];
                long right = this.longStack[this.sp];
                this.intStack[this.sp - 1] = left < right ? -1 : left == right ? 0 : 1;
                this.sp--;
                this.intStack[this.sp - 1] = this.intStack[this.sp - 1] + this.intStack[this.sp];
                return 0;
            }
            case 73:
                this.intStack[this.sp] = -41;
                this.sp++;
                this.intStack[this.sp] = 0;
                this.sp++;
                return 0;
            case 74:
                this.intStack[this.sp] = 0;
                this.sp++;
                this.intStack[this.sp] = 0;
                this.sp++;
                return 0;
            case 75:
                this.intStack[this.sp - 1] = (short) this.intStack[this.sp - 1];
                return 0;
            case 76:
                this.intStack[this.sp] = -91;
                this.sp++;
                return 0;
            case 77:
                this.floatStack[this.sp] = this.ratio;
                this.sp++;
                return 0;
            case 78:
                this.floatStack[this.sp] = 0.0f;
                this.sp++;
                return 0;
            case 79:
                this.sp--;
                // Pops one float and compares the two: 1 for greater, 0 for equal, -1 otherwise. A
                // NaN on either side makes both tests false, so the result is -1.
                this.intStack[this.sp - 1] = this.floatStack[this.sp - 1] > this.floatStack[this.sp] ? 1 : this.floatStack[this.sp - 1] == this.floatStack[this.sp] ? 0 : -1;
                return 0;
            case 80:
                // Narrows the top to byte, so 130 becomes -126.
                this.intStack[this.sp - 1] = (byte) this.intStack[this.sp - 1];
                return 0;
            case 81:
                this.intStack[this.sp] = 22;
                this.sp++;
                return 0;
            case 82:
                this.sp--;
                // Shifts right arithmetically, so the sign bit fills in and -8 >> 1 is -4. Java
                // uses only the low five bits of the count, so a count of 33 shifts by 1.
                this.intStack[this.sp - 1] = this.intStack[this.sp - 1] >> this.intStack[this.sp];
                return 0;
            case 83:
                this.intStack[this.sp] = 109;
                this.intStack[this.sp - 1] = this.intStack[this.sp - 1] + this.intStack[this.sp];
                return 0;
            case 84:
                this.objectStack[this.sp] = null;
                this.sp++;
                return 0;
            case 85:
                this.intStack[this.sp] = 117;
                this.intStack[this.sp - 1] = this.intStack[this.sp - 1] + this.intStack[this.sp];
                return 0;
            case 86:
                this.sp--;
                // Does what 62 followed by 63 does: pops into register 11, then pushes registers 7
                // and 11.
                this.objectStack[11] = this.objectStack[this.sp];
                this.objectStack[this.sp] = null;
                this.objectStack[this.sp] = this.objectStack[7];
                this.sp++;
                this.objectStack[this.sp] = this.objectStack[11];
                this.sp++;
                return 0;
            case 87: {
                this.objectStack[this.sp] = null;
                this.sp++;
                Object array = this.objectStack[this.sp - 1];
                this.objectStack[this.sp - 1] = null;
                this.intStack[this.sp - 1] = ((int[]) array).length;
                this.sp--;
                this.objectStack[this.sp] = null;
                return 0;
            }
            case 88:
                this.intStack[this.sp] = 35;
                this.sp++;
                return 0;
            case 89:
                this.intStack[this.sp] = 24;
                this.sp++;
                return 0;
            case 90:
                this.objectStack[this.sp] = this.objectStack[7];
                this.sp++;
                return 0;
            case 91:
                // Pops two ints and sets operand to 0 when they are equal, 1 otherwise.
                this.sp -= 2;
                this.operand = this.intStack[this.sp] == this.intStack[this.sp + 1] ? 0 : 1;
                return 0;
            case 92: {
                // Works like opcode 10, then pushes 4.
                this.sp--;
                Object array = this.objectStack[this.sp - 1];
                this.objectStack[this.sp - 1] = null;
                this.intStack[this.sp - 1] = ((byte[]) array)[this.intStack[this.sp]];
                this.intStack[this.sp] = 4;
                this.sp++;
                return 0;
            }
            case 93:
                this.intStack[this.sp] = 49;
                this.sp++;
                return 0;
            case 94:
                // Adds the top into the value beneath and copies the sum back to the top without
                // moving sp, so 2 then 5 becomes 7 and 7.
                this.intStack[this.sp - 2] = this.intStack[this.sp - 2] + this.intStack[this.sp - 1];
                this.intStack[this.sp - 1] = this.intStack[this.sp - 2];
                return 0;
            case 95:
                this.intStack[this.sp] = 63;
                this.sp++;
                return 0;
            case 96:
                // Works like opcode 94, then pushes 128.
                this.intStack[this.sp - 2] = this.intStack[this.sp - 2] + this.intStack[this.sp - 1];
                this.intStack[this.sp - 1] = this.intStack[this.sp - 2];
                this.intStack[this.sp] = 128;
                this.sp++;
                return 0;
            case 97: {
                // Replaces the byte array on top with its element at index 1, which requires a
                // length of at least 2.
                this.intStack[this.sp] = 1;
                Object array = this.objectStack[this.sp - 1];
                this.objectStack[this.sp - 1] = null;
                this.intStack[this.sp - 1] = ((byte[]) array)[this.intStack[this.sp]];
                return 0;
            }
            case 98:
                this.intStack[this.sp] = 3;
                this.sp++;
                return 0;
            case 99:
                this.intStack[this.sp] = 82;
                this.sp++;
                return 0;
            case 100:
                this.intStack[this.sp] = 18;
                this.sp++;
                return 0;
            case 101:
                this.intStack[this.sp] = 97;
                this.sp++;
                return 0;
            case 102:
                this.intStack[this.sp] = 94;
                this.sp++;
                return 0;
            default:
                // Unrecognised opcodes leave all state untouched.
                return opcode;
        }
    }
}
