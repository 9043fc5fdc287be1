/*
 * Builds the read-signature request and checks the signature the card returns. The two
 * communication-mode methods record whether the session is authenticated: Encrypted is chosen when
 * it is, Plain when it is not. handleResponse relies on that flag, so one of them must run first;
 * otherwise the flag stays false. An authenticated reply has its padding stripped, then the data
 * must be exactly 56 bytes before the command is marked finished and returnResponse hands it back.
 */
package com.ralvelor.nfclib.desfire;

import android.text.TextUtils;

import com.ralvelor.nfclib.ultralight.core.CharKeyState;
import com.ralvelor.nfclib.ultralight.core.NativeKeyCipher;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.ultralight.IUltralight;

class MFPReadSignatureCommand extends AbstractMIFAREPrimeCommand {

	/**
	 * Null until handleResponse runs.
	 */
	private byte[] readSignatureResponse;
	/**
	 * Written by both mode getters and read by handleResponse to decide whether to strip padding.
	 */
	private boolean isAuthenticated;
	// Control-flow state counters
	private static int tempState;
	private static int nextState;
	private static char keyChar;
	private static long keyLong;
	private static int seedInt;
	private static int stepState;
	private static int initState;

	 static {
		 MFPReadSignatureCommand.tempState=0;
		 MFPReadSignatureCommand.nextState=1;
		 MFPReadSignatureCommand.keyChar=39663;
		 MFPReadSignatureCommand.keyLong=3450915067202760947L;
		 MFPReadSignatureCommand.seedInt=-1918461201;
		 MFPReadSignatureCommand.stepState=1;
		 MFPReadSignatureCommand.initState=0;
	}

	@Override
	public MIFAREPrimeAPDU generateAPDU(MFPCard.APDUFormat format) {
		// CLA 0x90 with INS 0x3C and P1, P2 zero; the header is the single byte 0x00.
		MIFAREPrimeAPDU cmd = new MIFAREPrimeAPDU((byte) 0x90, (byte) 0x3C,
				(byte) 0x00, (byte) 0x00);
		byte[] APDUCommandHeader = { (byte) 0x00 };
		cmd.setCommandHeader(APDUCommandHeader);
		int next = MFPReadSignatureCommand.stepState + 65;
		MFPReadSignatureCommand.initState = next % 128;
		if (next % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		return cmd;
	}

	@Override
	public boolean isAuthenticationRequired() {
		int next = MFPReadSignatureCommand.stepState + 77;
		int state = MFPReadSignatureCommand.initState = next % 128;
		int after = state + 77;
		MFPReadSignatureCommand.stepState = after % 128;
		return false;
	}

	@Override
	public MFPCard.CommunicationMode getCommandCommunicationMode(boolean isAuthenticated) {
		int next = MFPReadSignatureCommand.stepState + 111;
		MFPReadSignatureCommand.initState = next % 128;
		// Stored so that handleResponse treats the reply the same way the request was sent.
		this.isAuthenticated = isAuthenticated;
		if (!isAuthenticated) {
			MFPCard.CommunicationMode mode = MFPCard.CommunicationMode.Plain;
			next = MFPReadSignatureCommand.stepState + 99;
			MFPReadSignatureCommand.initState = next % 128;
			if (next % 2 != 0) {
				throw null;
			}
			return mode;
		}
		return MFPCard.CommunicationMode.Encrypted;
	}

	@Override
	public MFPCard.CommunicationMode getResponseCommunicationMode(boolean isAuthenticated) {
		// Recorded again here, so whichever getter ran last decides how handleResponse treats the
		// reply.
		this.isAuthenticated = isAuthenticated;
		if (isAuthenticated) {
			int next = MFPReadSignatureCommand.stepState + 63;
			MFPReadSignatureCommand.initState = next % 128;
			if (next % 2 != 0) {
				MFPCard.CommunicationMode mode = MFPCard.CommunicationMode.Encrypted;
				((Object) null).hashCode();
				throw null;
			}
			return MFPCard.CommunicationMode.Encrypted;
		}
		MFPCard.CommunicationMode mode = MFPCard.CommunicationMode.Plain;
		int next = MFPReadSignatureCommand.stepState + 51;
		MFPReadSignatureCommand.initState = next % 128;
		return mode;
	}

	@Override
	public void handleResponse(ResponseAPDU responseAPDU) {
		Error.checkForISO7816Error(responseAPDU.getResponseCode());

		// The raw data is stored first and replaced by an unpadded copy only when the session is
		// authenticated.
		byte[] response = this.readSignatureResponse = responseAPDU.getResponseData();
		if (this.isAuthenticated) {
			int next = MFPReadSignatureCommand.initState + 53;
			MFPReadSignatureCommand.stepState = next % 128;
			// Strips ISO/IEC 9797-1 method 2 padding, meaning a 0x80 byte followed by zero bytes
			// at the end.
			this.readSignatureResponse = CryptoUtil
					.removeMethod2Padding(response);
			next = MFPReadSignatureCommand.stepState + 125;
			MFPReadSignatureCommand.initState = next % 128;
		}

		// After any unpadding, a length other than 56 throws UsageException, and the command is
		// not marked finished.
		if (this.readSignatureResponse.length != 56) {
			char keyMask = (char) (65152 - TextUtils.getOffsetAfter("", 0));
			int sumOffset = TextUtils.lastIndexOf("", '0', 0) + 1957523929;
			Object[] message = new Object[1];
			MFPReadSignatureCommand.decryptToString("", "", keyMask, sumOffset,
					"",
					message);
			throw new UsageException(
					((String) message[0]).intern());
		}
		this.setExecutionOver(true);
		return;
	}

	@Override
	public Object returnResponse() {
		int next = MFPReadSignatureCommand.initState + 75;
		int state = MFPReadSignatureCommand.stepState = next % 128;
		// Returns the stored array itself, not a copy.
		byte[] response = this.readSignatureResponse;
		int after = state + 11;
		MFPReadSignatureCommand.initState = after % 128;
		return response;
	}

	// Decodes an obfuscated string constant
	private static void decryptToString(String sums, String keys, char keyMask, int sumOffset, String encrypted, Object[] result) {
		int next = tempState + 111;
		nextState = next % 128;
		Object encryptedChars;
		if (encrypted != null) {
			encryptedChars = encrypted.toCharArray();
			next = nextState + 99;
			tempState = next % 128;
		} else {
			encryptedChars = encrypted;
		}
		char[] data = (char[]) encryptedChars;
		Object keyChars;
		if (keys != null) {
			next = tempState + 17;
			nextState = next % 128;
			if (next % 2 == 0) {
				keys.toCharArray();
				throw null;
			}
			keyChars = keys.toCharArray();
		} else {
			keyChars = keys;
		}
		char[] keyData = (char[]) keyChars;
		Object sumChars;
		if (sums != null) {
			next = tempState + 93;
			nextState = next % 128;
			sumChars = sums.toCharArray();
		} else {
			sumChars = sums;
		}
		char[] sumData = (char[]) sumChars;
		CharKeyState state = new CharKeyState();
		int keyLength = keyData.length;
		char[] keyCopy = new char[keyLength];
		int sumLength = sumData.length;
		char[] sumCopy = new char[sumLength];
		// Working copies let the per-char updates change key and sum values without touching the
		// caller's data.
		System.arraycopy(keyData, 0, keyCopy, 0, keyLength);
		System.arraycopy(sumData, 0, sumCopy, 0, sumLength);
		keyCopy[0] ^= keyMask;
		sumCopy[2] += (char) sumOffset;
		int dataLength = data.length;
		char[] decoded = new char[dataLength];
		state.index = 0;
		while (state.index < dataLength) {
			next = nextState + 71;
			tempState = next % 128;
			int previous = IUltralight.CardDetails.previousSlot(state);
			int current = NativeKeyCipher.currentSlot(state);
			EV1PICCKeySettings.updateCarry(state, keyCopy[state.index % 4] * 32718, sumCopy[previous]);
			sumCopy[current] = com.ralvelor.nfclib.exceptions.SecurityException.mixRemainder(keyCopy[current] * 32718, sumCopy[previous]);
			// The carry left by updateCarry becomes the key char for this slot, so each output
			// char depends on every earlier step.
			keyCopy[current] = state.carry;
			int position = state.index;
			char encryptedChar = data[state.index];
			decoded[position] = (char) (int) (keyCopy[current] ^ encryptedChar ^ (keyLong ^ 0x5fa0b26b8da69aefL) ^ (int) (seedInt ^ 0x5fa0b26b8da69aefL)
					^ (char) (int) (keyChar ^ 0x5fa0b26b8da69aefL));
			state.index++;
		}
		String text = new String(decoded);
		next = tempState + 115;
		nextState = next % 128;
		result[0] = text;
	}

}
