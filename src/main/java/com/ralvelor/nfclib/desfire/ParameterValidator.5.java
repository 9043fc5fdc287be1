package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.exceptions.UsageException;

/**
 * Argument checks for DESFire-family and NTAG file commands. Each failed rule throws a
 * UsageException with its own message.
 */
class ParameterValidator {
	// Counters stepped on every call; their parity picks the decoy branches.
	private static int readerState;
	private static int base64State;

	/******************** NTAG 424 DNA ********************/
	static void validateUpdateBinaryParamsFor424DNA(int offset, byte[] cmdData) {
		int i = 2 % 2;
		int counter = base64State;
		int next = counter + 89;
		// Both counters are kept modulo 128, so they stay in 0..127 and the additions never
		// overflow.
		readerState = next % 128;
		int parity = next % 2;
		// cmdData must be non-null and hold at least one byte, and offset must be zero or
		// positive. An empty array is rejected the same way as null.
		if (cmdData != null && cmdData.length > 0) {
			if (offset >= 0) {
				counter += 93;
				readerState = counter % 128;
				if (counter % 2 != 0) {
					throw null;
				}
				return;
			}
			// A negative offset gets its own message, separate from the one for missing data
			// below.
			int start = TextUtils.lastIndexOf("", '0', 0) + 2483;
			int length = 64 - (ViewConfiguration.getTouchSlop() >> 8);
			char key = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
			Object[] decoded = new Object[1];
			// decryptString writes the message into decoded[0]. The start, length and key triple
			// picks which message, so each triple must stay paired with its check.
			decryptString(start, length, key, decoded);
			throw new UsageException(((String) decoded[0]).intern());
		}
		// Reached for null or empty cmdData, before offset is looked at.
		int start = 2432 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
		int length = 50 - View.MeasureSpec.makeMeasureSpec(0, 0);
		char key = (char) Color.red(0);
		Object[] decoded = new Object[1];
		decryptString(start, length, key, decoded);
		throw new UsageException(((String) decoded[0]).intern());
	}

	/**
	 * Accepts a file identifier of one or two bytes. Null, empty and anything of three or more
	 * bytes all fall through to the same exception.
	 */
	static void validateFileIdentifier(byte[] fileId) {
		int i = 2 % 2;
		int counter = readerState;
		int next = counter + 85;
		base64State = next % 128;
		idCheck: {
			if (next % 2 == 0) {
				int dummy = 84 / 0;
				if (fileId == null) {
					break idCheck;
				}
			} else if (fileId == null) {
				break idCheck;
			}
			if (fileId.length != 0) {
				int lengthNext = counter + 91;
				base64State = lengthNext % 128;
				int lengthParity = lengthNext % 2;
				if (fileId.length <= 2) {
					counter += 67;
					base64State = counter % 128;
					int doneParity = counter % 2;
					return;
				}
			}
		}
		// Shared failure for null, empty and over-length identifiers.
		int start = View.getDefaultSize(0, 0) + 1617;
		int length = ExpandableListView.getPackedPositionGroup(0L) + 22;
		char key = (char) (Color.green(0) + 22197);
		Object[] decoded = new Object[1];
		decryptString(start, length, key, decoded);
		throw new UsageException(((String) decoded[0]).intern());
	}

	/**
	 * Only a null check, so any non-null HardwareOption passes.
	 */
	static void validateHardwareOptionForNull(MFPCard.HardwareOption hardwareOption) {
		int i = 2 % 2;
		int counter = readerState;
		int next = counter + 125;
		base64State = next % 128;
		int parity = next % 2;
		if (hardwareOption != null) {
			counter += 115;
			base64State = counter % 128;
			if (counter % 2 == 0) {
				throw null;
			}
			return;
		}
		float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		int start = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 2546;
		int length = 35 - TextUtils.indexOf("", "");
		char key = (char) TextUtils.indexOf("", "");
		Object[] decoded = new Object[1];
		decryptString(start, length, key, decoded);
		throw new UsageException(((String) decoded[0]).intern());
	}

	/**
	 * Null settings are rejected. Settings with SDM disabled pass with no further checks, so every
	 * SDM field is ignored unless isSDMEnabled() is true.
	 */
	static void validateFileSettings(NTAG424DNAFileSettings settings) {
		int i = 2 % 2;
		int next = readerState + 119;
		base64State = next % 128;
		int parity = next % 2;
		if (settings != null) {
			if (settings.isSDMEnabled()) {
				int sdmNext = base64State + 77;
				readerState = sdmNext % 128;
				int sdmParity = sdmNext % 2;
				// SDM access rights must be exactly two bytes. This runs first because every later
				// rule reads index 1.
				if (settings.getSdmAccessRights() == null || settings.getSdmAccessRights().length != 2) {
					int start = 2615 - View.combineMeasuredStates(0, 0);
					long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
					int length = (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 55;
					char key = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
					Object[] decoded = new Object[1];
					decryptString(start, length, key, decoded);
					throw new UsageException(((String) decoded[0]).intern());
				}
				// High nibble of the second access-rights byte, masked so it is always 0..15 even
				// when the byte is negative. For example, 0xE3 gives 14 here and 3 for the low
				// nibble used at the MAC check.
				byte b = (byte) (settings.getSdmAccessRights()[1] >> 4 & 0xf);
				// The value 14 gates the UID mirror and read counter offsets. Each of those
				// features, when enabled, needs a three-byte offset.
				if (b == 14 && settings.isUIDMirroringEnabled()
						&& (settings.getUidOffset() == null || settings.getUidOffset().length != 3)) {
					int start = 2670 - Drawable.resolveOpacity(0, 0);
					int length = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 50;
					double decDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
					char key = (char) ((decDegrees > 0.0 ? 1
							: decDegrees == 0.0 ? 0 : -1) + 9751);
					Object[] decoded = new Object[1];
					decryptString(start, length, key, decoded);
					throw new UsageException(((String) decoded[0]).intern());
				}
				readCounterCheck: {
					if (b == 14 && settings.isSDMReadCounterEnabled()) {
						int counterNext = base64State + 117;
						readerState = counterNext % 128;
						if (counterNext % 2 != 0) {
							settings.getSdmReadCounterOffset();
							throw null;
						}
						if (settings.getSdmReadCounterOffset() != null) {
							int offsetNext = base64State + 87;
							readerState = offsetNext % 128;
							if (offsetNext % 2 != 0 ? settings.getSdmReadCounterOffset().length == 5
									: settings.getSdmReadCounterOffset().length == 3) {
								break readCounterCheck;
							}
						}
						int start = TextUtils.getCapsMode("", 0, 0) + 2720;
						int length = 63 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
						float pointLength = PointF.length(0.0F, 0.0F);
						char key = (char) (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
						Object[] decoded = new Object[1];
						decryptString(start, length, key, decoded);
						throw new UsageException(((String) decoded[0]).intern());
					}
				}
				// Always true after the 0xf mask. Values 0 through 4 require a three-byte PICC
				// data offset.
				if (b >= 0) {
					int piccNext = readerState + 117;
					base64State = piccNext % 128;
					int piccParity = piccNext % 2;
					if (b <= 4 && (settings.getPiccDataOffset() == null || settings.getPiccDataOffset().length != 3)) {
						int start = TextUtils.indexOf("", '0', 0) + 2784;
						int length = (ViewConfiguration.getLongPressTimeout() >> 16) + 51;
						char key = (char) TextUtils.getOffsetBefore("", 0);
						Object[] decoded = new Object[1];
						decryptString(start, length, key, decoded);
						throw new UsageException(((String) decoded[0]).intern());
					}
				}
				macCheck: {
					// Any low nibble other than 15 requires a three-byte MAC input offset.
					if ((byte) (settings.getSdmAccessRights()[1] & 0xf) != 15) {
						int macNext = base64State + 37;
						readerState = macNext % 128;
						macInputCheck: {
							if (macNext % 2 != 0) {
								byte[] sdmMacInputOffset = settings.getSdmMacInputOffset();
								int dummy = 53 / 0;
								if (sdmMacInputOffset == null) {
									break macInputCheck;
								}
							} else if (settings.getSdmMacInputOffset() == null) {
								break macInputCheck;
							}
							int inputNext = readerState + 23;
							base64State = inputNext % 128;
							if (inputNext % 2 == 0 ? settings.getSdmMacInputOffset().length == 3
									: settings.getSdmMacInputOffset().length == 3) {
								// With file data encryption on, the encryption offset, encryption
								// length and MAC offset must each be three bytes. They are checked
								// in that order, so the first one that fails decides the message.
								if (settings.isSDMEncryptFileDataEnabled()) {
									if (settings.getSdmEncryptionOffset() != null) {
										int encNext = base64State + 47;
										readerState = encNext % 128;
										if (encNext % 2 != 0 ? settings.getSdmEncryptionOffset().length == 5
												: settings.getSdmEncryptionOffset().length == 3) {
											if (settings.getSdmEncryptionLength() != null
													&& settings.getSdmEncryptionLength().length == 3) {
												if (settings.getSdmMacOffset() != null
														&& settings.getSdmMacOffset().length == 3) {
													break macCheck;
												}
												int start = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 3028;
												long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
												int length = (globalActionKeyTimeout < 0L ? -1
														: globalActionKeyTimeout == 0L ? 0 : 1) + 53;
												char key = (char) (TextUtils.indexOf("", "", 0, 0) + 11711);
												Object[] decoded = new Object[1];
												decryptString(start, length, key, decoded);
												throw new UsageException(((String) decoded[0]).intern());
											}
											float scrollFriction = ViewConfiguration.getScrollFriction();
											int start = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)
													+ 2960;
											int length = Color.red(0) + 67;
											char key = (char) (ViewConfiguration.getDoubleTapTimeout() >> 16);
											Object[] decoded = new Object[1];
											decryptString(start, length, key, decoded);
											throw new UsageException(((String) decoded[0]).intern());
										}
									}
									int start = 2894 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
									int length = (ViewConfiguration.getFadingEdgeLength() >> 16) + 67;
									char key = (char) (Color.rgb(0, 0, 0) + 16777216);
									Object[] decoded = new Object[1];
									decryptString(start, length, key, decoded);
									throw new UsageException(((String) decoded[0]).intern());
								}
								// Without file data encryption, the MAC offset is not checked.
								break macCheck;
							}
						}
						int start = ExpandableListView.getPackedPositionChild(0L) + 2835;
						int length = 60 - TextUtils.getOffsetBefore("", 0);
						char key = (char) (-1 - MotionEvent.axisFromString(""));
						Object[] decoded = new Object[1];
						decryptString(start, length, key, decoded);
						throw new UsageException(((String) decoded[0]).intern());
					}
				}
				// As long as SDM is enabled, this check runs whatever the access-rights nibbles
				// are.
				if (settings.isSDMReadCounterLimitEnabled()) {
					int limitNext = base64State + 77;
					readerState = limitNext % 128;
					if (limitNext % 2 != 0) {
						settings.getSdmReadCounterLimit();
						throw null;
					}
					if (settings.getSdmReadCounterLimit() == null || settings.getSdmReadCounterLimit().length != 3) {
						long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
						int start = 3083 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
						int length = MotionEvent.axisFromString("") + 63;
						char key = (char) (-1 - TextUtils.indexOf("", '0'));
						Object[] decoded = new Object[1];
						decryptString(start, length, key, decoded);
						throw new UsageException(((String) decoded[0]).intern());
					}
				}
			}
			return;
		}
		int start = (ViewConfiguration.getLongPressTimeout() >> 16) + 2581;
		int length = 33 - TextUtils.lastIndexOf("", '0', 0, 0);
		char key = (char) View.MeasureSpec.makeMeasureSpec(0, 0);
		Object[] decoded = new Object[1];
		decryptString(start, length, key, decoded);
		throw new UsageException(((String) decoded[0]).intern());
	}

	/**
	 * Applies the same rules as validateFileSettings to NTAGXDNAFileSettings. Null settings are
	 * rejected, and settings with SDM disabled return at once.
	 */
	static void validateNTAGXDNAFileSettings(NTAGXDNAFileSettings settings) {
		int i = 2 % 2;
		int next = base64State + 121;
		readerState = next % 128;
		int parity = next % 2;
		if (settings != null) {
			if (settings.isSDMEnabled()) {
				int sdmNext = base64State + 9;
				readerState = sdmNext % 128;
				accessRightsCheck: {
					if (sdmNext % 2 != 0) {
						byte[] sdmAccessRights = settings.getSdmAccessRights();
						int dummy = 15 / 0;
						if (sdmAccessRights == null) {
							break accessRightsCheck;
						}
					} else if (settings.getSdmAccessRights() == null) {
						break accessRightsCheck;
					}
					// Any length other than two skips every other rule and reaches the
					// access-rights exception below.
					if (settings.getSdmAccessRights().length == 2) {
						byte b = (byte) (settings.getSdmAccessRights()[1] >> 4 & 0xf);
						if (b == 14 && settings.isUIDMirroringEnabled()) {
							int uidNext = readerState + 61;
							base64State = uidNext % 128;
							int uidParity = uidNext % 2;
							if (settings.getUidOffset() == null || settings.getUidOffset().length != 3) {
								int start = TextUtils.lastIndexOf("", '0') + 2671;
								float minVolume = AudioTrack.getMinVolume();
								int length = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 50;
								char key = (char) (9751 - (KeyEvent.getMaxKeyCode() >> 16));
								Object[] decoded = new Object[1];
								decryptString(start, length, key, decoded);
								throw new UsageException(((String) decoded[0]).intern());
							}
						}
						// Unlike the 424 DNA check, the read counter offset here must always be
						// exactly three bytes when the counter is enabled under nibble 14.
						if (b == 14 && settings.isSDMReadCounterEnabled() && (settings.getSdmReadCounterOffset() == null
								|| settings.getSdmReadCounterOffset().length != 3)) {
							int start = Drawable.resolveOpacity(0, 0) + 2720;
							int length = View.combineMeasuredStates(0, 0) + 63;
							char key = (char) Color.blue(0);
							Object[] decoded = new Object[1];
							decryptString(start, length, key, decoded);
							throw new UsageException(((String) decoded[0]).intern());
						}
						if (b >= 0) {
							int piccNext = base64State + 103;
							readerState = piccNext % 128;
							int piccParity = piccNext % 2;
							if (b <= 4 && (settings.getPiccDataOffset() == null
									|| settings.getPiccDataOffset().length != 3)) {
								int start = (ViewConfiguration.getPressedStateDuration() >> 16) + 2783;
								int length = (KeyEvent.getMaxKeyCode() >> 16) + 51;
								char key = (char) (android.os.Process.getGidForName("") + 1);
								Object[] decoded = new Object[1];
								decryptString(start, length, key, decoded);
								throw new UsageException(((String) decoded[0]).intern());
							}
						}
						// The MAC input offset is required whenever the low nibble is not 15,
						// whether or not file data encryption is on.
						if ((byte) (settings.getSdmAccessRights()[1] & 0xf) != 15) {
							if (settings.getSdmMacInputOffset() == null || settings.getSdmMacInputOffset().length != 3) {
								int start = 2834 - View.resolveSize(0, 0);
								int length = View.combineMeasuredStates(0, 0) + 60;
								float pointLength = PointF.length(0.0F, 0.0F);
								char key = (char) (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
								Object[] decoded = new Object[1];
								decryptString(start, length, key, decoded);
								throw new UsageException(((String) decoded[0]).intern());
							}
							// Encryption offset, encryption length and MAC offset are checked in
							// that order, and each must be exactly three bytes.
							if (settings.isSDMEncryptFileDataEnabled()) {
								int encNext = readerState + 47;
								base64State = encNext % 128;
								if (encNext % 2 == 0) {
									settings.getSdmEncryptionOffset();
									((Object) null).hashCode();
									throw null;
								}
								if (settings.getSdmEncryptionOffset() == null
										|| settings.getSdmEncryptionOffset().length != 3) {
									int start = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 2894;
									float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
									int length = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 67;
									char key = (char) (-1 - TextUtils.indexOf("", '0', 0));
									Object[] decoded = new Object[1];
									decryptString(start, length, key, decoded);
									throw new UsageException(((String) decoded[0]).intern());
								}
								if (settings.getSdmEncryptionLength() == null
										|| settings.getSdmEncryptionLength().length != 3) {
									int start = (ViewConfiguration.getWindowTouchSlop() >> 8) + 2961;
									int length = 67 - (ViewConfiguration.getWindowTouchSlop() >> 8);
									char key = (char) KeyEvent.getDeadChar(0, 0);
									Object[] decoded = new Object[1];
									decryptString(start, length, key, decoded);
									throw new UsageException(((String) decoded[0]).intern());
								}
								if (settings.getSdmMacOffset() == null || settings.getSdmMacOffset().length != 3) {
									int start = 3027 - android.os.Process.getGidForName("");
									int length = 54 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
									float pointLength = PointF.length(0.0F, 0.0F);
									char key = (char) (11711 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1));
									Object[] decoded = new Object[1];
									decryptString(start, length, key, decoded);
									throw new UsageException(((String) decoded[0]).intern());
								}
							}
						}
						// The read counter limit needs three bytes when enabled, independent of
						// the nibble values.
						if (settings.isSDMReadCounterLimitEnabled() && (settings.getSdmReadCounterLimit() == null
								|| settings.getSdmReadCounterLimit().length != 3)) {
							long elapsedRealtime = SystemClock.elapsedRealtime();
							int start = 3083 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
							int length = View.combineMeasuredStates(0, 0) + 62;
							char key = (char) (-1 - TextUtils.indexOf("", '0', 0, 0));
							Object[] decoded = new Object[1];
							decryptString(start, length, key, decoded);
							throw new UsageException(((String) decoded[0]).intern());
						}
						// Reached only when SDM is enabled and every applicable offset has the
						// required length.
						return;
					}
				}
				// Shared failure for null or wrong-length SDM access rights.
				int start = 2615 - (android.os.Process.myTid() >> 22);
				int length = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 55;
				char key = (char) (ViewConfiguration.getTouchSlop() >> 8);
				Object[] decoded = new Object[1];
				decryptString(start, length, key, decoded);
				throw new UsageException(((String) decoded[0]).intern());
			}
			return;
		}
		// Reached only for null settings.
		int start = 2581 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
		int length = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 34;
		char key = (char) (ViewConfiguration.getLongPressTimeout() >> 16);
		Object[] decoded = new Object[1];
		decryptString(start, length, key, decoded);
		throw new UsageException(((String) decoded[0]).intern());
	}
}
