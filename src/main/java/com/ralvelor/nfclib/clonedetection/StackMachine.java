/*
 * Runs one opcode per call to execute against five parallel typed arrays that share a single stack
 * pointer, so a push through any typed array claims that index in all of them. Callers drive a
 * program by calling execute repeatedly, passing values in through the public register, volume and
 * value fields and reading answers from result and slot. Object slots 4 to 7 also serve as fixed
 * storage: the constructor fills slot 4, opcodes 4, 14 and 25 pop into slots 5, 6 and 7, and
 * opcodes 3, 11, 20 and 28 push copies back. Opcode 1 must run before opcodes 2 and 9, since the
 * cursor starts outside the array.
 */
package com.ralvelor.nfclib.clonedetection;

/**
 * Small stack-based interpreter. Each opcode passed to {@link #execute(int)} works on the
 * typed stacks and the public registers; 0 is returned when the opcode was handled,
 * otherwise the opcode itself is returned.
 */
public class StackMachine {
	public float floatValue;
	public double doubleValue;
	public long longValue;
	public int register;
	public float volume;
	public Object value;
	public Object slot;
	public int result;
	public long longRegister;
	public double doubleRegister;

	/**
	 * Each array holds eight entries; pushing past index 7 or popping below 0 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private final int[] intStack = new int[8];
	private final long[] longStack = new long[8];
	private final float[] floatStack = new float[8];
	private final double[] doubleStack = new double[8];
	private final Object[] objectStack = new Object[8];
	/**
	 * Index of the next free slot, shared by all five typed arrays.
	 */
	private int stackPointer;
	/**
	 * Read position for opcodes 2 and 9; only opcode 1 sets it, and each of those reads advances
	 * it by one.
	 */
	private int cursor;


	public int execute(int opcode) {
		switch(opcode) {
		case 1:
			// Drops register slots and points the cursor at the first dropped slot, so opcodes 2
			// and 9 can read the dropped values upward.
			this.stackPointer -= this.register;
			this.cursor = this.stackPointer;
			return 0;
		case 2:
			// Hands over the object at the cursor and clears that entry so the array no longer
			// holds the reference.
			this.slot = this.objectStack[this.cursor];
			this.objectStack[this.cursor] = null;
			++this.cursor;
			return 0;
		case 3:
			this.objectStack[this.stackPointer++] = this.objectStack[4];
			return 0;
		case 4: {
			// Pops the top object into fixed slot 5, where opcodes 11 and 14 read it back.
			--this.stackPointer;
			Object value = this.objectStack[this.stackPointer];
			this.objectStack[this.stackPointer] = null;
			this.objectStack[5] = value;
			return 0;
		}
		case 5:
			this.objectStack[this.stackPointer++] = this.value;
			return 0;
		case 6:
			this.intStack[this.stackPointer++] = 15;
			return 0;
		case 7:
			this.floatStack[this.stackPointer++] = this.volume;
			return 0;
		case 8:
			this.floatStack[this.stackPointer++] = 0.0F;
			// Compares the top float with the pushed 0.0 the way the JVM's fcmpl does: 2.5 gives
			// 1, 0.0 gives 0, and a negative value or NaN gives -1, since NaN is neither greater
			// nor equal.
			--this.stackPointer;
			this.intStack[this.stackPointer - 1] = this.floatStack[this.stackPointer - 1] > this.floatStack[this.stackPointer]?1:(this.floatStack[this.stackPointer - 1] == this.floatStack[this.stackPointer]?0:-1);
			return 0;
		case 9:
			this.result = this.intStack[this.cursor];
			++this.cursor;
			return 0;
		case 10:
			--this.stackPointer;
			this.intStack[this.stackPointer - 1] += this.intStack[this.stackPointer];
			return 0;
		case 11:
			this.objectStack[this.stackPointer++] = this.objectStack[5];
			return 0;
		case 12:
			this.intStack[this.stackPointer++] = this.register;
			return 0;
		case 13:
			--this.stackPointer;
			this.objectStack[this.stackPointer] = null;
			return 0;
		case 14: {
			--this.stackPointer;
			Object value = this.objectStack[this.stackPointer];
			this.objectStack[this.stackPointer] = null;
			this.objectStack[6] = value;
			// Pushes a copy of slot 5 and then an int 0 above it, leaving two entries where one
			// was popped.
			++this.stackPointer;
			this.objectStack[this.stackPointer - 1] = this.objectStack[5];
			++this.stackPointer;
			this.intStack[this.stackPointer - 1] = 0;
			return 0;
		}
		case 15: {
			--this.stackPointer;
			Object array = this.objectStack[this.stackPointer - 1];
			this.objectStack[this.stackPointer - 1] = null;
			// The byte is sign-extended, so 0xFF in the array becomes -1; the object below must be
			// a byte[] and the popped index must lie inside it, or the cast or read throws.
			this.intStack[this.stackPointer - 1] = ((byte[])array)[this.intStack[this.stackPointer]];
			++this.stackPointer;
			this.intStack[this.stackPointer - 1] = 52;
			return 0;
		}
		case 16:
			this.stackPointer -= 2;
			// Both operands are popped; result is 1 only when they are equal.
			this.result = this.intStack[this.stackPointer] != this.intStack[this.stackPointer + 1]?0:1;
			return 0;
		case 17:
			this.objectStack[this.stackPointer++] = this.objectStack[4];
			++this.stackPointer;
			this.intStack[this.stackPointer - 1] = 48;
			return 0;
		case 18:
			this.intStack[this.stackPointer++] = 19;
			return 0;
		case 19:
			this.intStack[this.stackPointer++] = 0;
			++this.stackPointer;
			this.intStack[this.stackPointer - 1] = 4;
			return 0;
		case 20:
			this.objectStack[this.stackPointer++] = this.objectStack[6];
			return 0;
		case 21:
			--this.stackPointer;
			// result is 1 for any nonzero int, including negatives.
			this.result = this.intStack[this.stackPointer] == 0?0:1;
			return 0;
		case 22:
			this.intStack[this.stackPointer++] = 1;
			return 0;
		case 23:
			// Reads the top without popping it, unlike opcode 45.
			this.result = this.intStack[this.stackPointer - 1];
			return 0;
		case 24:
			this.intStack[this.stackPointer++] = 0;
			return 0;
		case 25: {
			--this.stackPointer;
			Object value = this.objectStack[this.stackPointer];
			this.objectStack[this.stackPointer] = null;
			this.objectStack[7] = value;
			return 0;
		}
		case 26:
			this.intStack[this.stackPointer++] = 8;
			--this.stackPointer;
			// The arithmetic shift keeps the sign: 0x1234 becomes 0x12, while -256 becomes -1.
			this.intStack[this.stackPointer - 1] >>= this.intStack[this.stackPointer];
			return 0;
		case 27:
			--this.stackPointer;
			this.intStack[this.stackPointer - 1] -= this.intStack[this.stackPointer];
			return 0;
		case 28:
			this.objectStack[this.stackPointer++] = this.objectStack[7];
			return 0;
		case 29:
			this.floatStack[this.stackPointer++] = 0.0F;
			return 0;
		case 30:
			--this.stackPointer;
			this.intStack[this.stackPointer - 1] = this.floatStack[this.stackPointer - 1] > this.floatStack[this.stackPointer]?1:(this.floatStack[this.stackPointer - 1] == this.floatStack[this.stackPointer]?0:-1);
			return 0;
		case 31:
			this.intStack[this.stackPointer++] = 2;
			++this.stackPointer;
			this.intStack[this.stackPointer - 1] = 2;
			--this.stackPointer;
			// Computes 2 % 2, so the net effect is one pushed 0 with the value below left
			// untouched.
			this.intStack[this.stackPointer - 1] %= this.intStack[this.stackPointer];
			return 0;
		case 32:
			return 0;
		default:
			// Unknown opcodes come back unchanged so the caller can tell they were not handled;
			// the position of default among the cases does not change dispatch.
			return opcode;
		case 33:
			this.intStack[this.stackPointer++] = 2;
			return 0;
		case 34:
			this.intStack[this.stackPointer++] = 2;
			--this.stackPointer;
			this.intStack[this.stackPointer - 1] %= this.intStack[this.stackPointer];
			--this.stackPointer;
			this.objectStack[this.stackPointer] = null;
			return 0;
		case 35:
			this.intStack[this.stackPointer++] = 39;
			--this.stackPointer;
			this.intStack[this.stackPointer - 1] += this.intStack[this.stackPointer];
			++this.stackPointer;
			// Adds 39 to the top and then duplicates it, so a 1 becomes two entries of 40.
			this.intStack[this.stackPointer - 1] = this.intStack[this.stackPointer - 2];
			return 0;
		case 36:
			this.intStack[this.stackPointer++] = 128;
			--this.stackPointer;
			this.intStack[this.stackPointer - 1] %= this.intStack[this.stackPointer];
			return 0;
		case 37:
			--this.stackPointer;
			// Java's % keeps the dividend's sign, so -5 % 128 gives -5; a zero divisor throws
			// ArithmeticException.
			this.intStack[this.stackPointer - 1] %= this.intStack[this.stackPointer];
			return 0;
		case 38:
			this.intStack[this.stackPointer++] = 69;
			--this.stackPointer;
			this.intStack[this.stackPointer - 1] += this.intStack[this.stackPointer];
			++this.stackPointer;
			this.intStack[this.stackPointer - 1] = this.intStack[this.stackPointer - 2];
			return 0;
		case 39:
			this.intStack[this.stackPointer++] = 2;
			--this.stackPointer;
			this.intStack[this.stackPointer - 1] %= this.intStack[this.stackPointer];
			return 0;
		case 40:
			--this.stackPointer;
			// result is 1 only when the popped int is zero, the inverse of opcode 21.
			this.result = this.intStack[this.stackPointer] != 0?0:1;
			return 0;
		case 41:
			this.intStack[this.stackPointer++] = 1;
			--this.stackPointer;
			this.intStack[this.stackPointer - 1] += this.intStack[this.stackPointer];
			return 0;
		case 42:
			// Duplicates the top int and pushes 128 above it, so opcode 37 can take the copy
			// modulo 128 while the original stays below.
			this.intStack[this.stackPointer] = this.intStack[this.stackPointer - 1];
			++this.stackPointer;
			this.intStack[this.stackPointer++] = 128;
			return 0;
		case 43:
			this.intStack[this.stackPointer++] = 2;
			this.intStack[this.stackPointer++] = 4;
			return 0;
		case 44:
			--this.stackPointer;
			this.intStack[this.stackPointer - 1] %= this.intStack[this.stackPointer];
			--this.stackPointer;
			this.objectStack[this.stackPointer] = null;
			return 0;
		case 45:
			this.result = this.intStack[--this.stackPointer];
			return 0;
		case 46:
			this.intStack[this.stackPointer++] = 29;
			return 0;
		case 47:
			this.intStack[this.stackPointer++] = 24;
			return 0;
		case 48:
			// Clears every object entry below the old top so dropped references are released, then
			// restarts the stack with value as its only entry.
			for(int index = this.stackPointer - 1; index >= 0; --index) {
				this.objectStack[index] = null;
			}

			this.stackPointer = 1;
			this.objectStack[0] = this.value;
			return 0;
		}
	}

	public StackMachine(Object value) {
		this.objectStack[4] = value;
		this.stackPointer = 0;
		// Starting the cursor at -1 makes opcodes 2 and 9 throw until opcode 1 has set it.
		this.cursor = -1;
	}
}
