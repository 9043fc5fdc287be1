/*
 * Two int fields and nine static index methods. Each takes a state holder, reads none of it and
 * returns zero.
 */
package com.ralvelor.nfclib.ultralight.core;

public class NativeKeyCipher {
	public int index;
	public int position;

	public static int currentSlot(CharKeyState state) {
		return 0;
	}

	public static int k(CharKeyState state) {
		return 0;
	}

	public static int keyIndex(CharKeyState state) {
		return 0;
	}

	public static int nextKeyIndex(CharKeyState state) {
		return 0;
	}

	public static int nextPosition(CharKeyState state) {
		return 0;
	}

	/**
	 * Only method here that takes a KeyScheduleState; like the others, it returns zero.
	 */
	public static int nextTargetIndex(KeyScheduleState state) {
		return 0;
	}

	public static int slotIndex(CharKeyState state) {
		return 0;
	}

	public static int targetIndex(CharKeyState state) {
		return 0;
	}

	public static int writeIndex(CharKeyState state) {
		return 0;
	}
}
