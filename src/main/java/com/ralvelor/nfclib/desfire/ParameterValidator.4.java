package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.exceptions.UsageException;
import java.util.Arrays;

class ParameterValidator {
	// Rolling counters that drive the opaque branch checks below.
	private static int cursor;
	private static int readerState;

	static void validateforvalidATS(byte[] ats) {
		int zero = 2 % 2;
		int counter = ParameterValidator.cursor;
		int next = counter + 13;
		readerState = next % 128;
		if ((next % 2 == 0 ? ats.length >= 4 : ats.length >= 5) && ats.length <= 20) {
			counter += 119;
			readerState = counter % 128;
			if (counter % 2 == 0) {
				int trap = 57 / 0;
			}
			return;
		}
		int offset = KeyEvent.getDeadChar(0, 0) + 1343;
		int length = 31 - (ViewConfiguration.getLongPressTimeout() >> 16);
		char key = (char) (Color.blue(0) + 4482);
		Object[] result = new Object[1];
		// Decodes the error message into result[0].
		decryptString(offset, length, key, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	static void validatePDCap2DataLength(byte[] data) {
		int zero = 2 % 2;
		int counter = readerState;
		int next = counter + 3;
		cursor = next % 128;
		if (next % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		if (data != null && data.length == 2) {
			counter += 103;
			cursor = counter % 128;
			if (counter % 2 != 0) {
				((Object) null).hashCode();
				throw null;
			}
			return;
		}
		int offset = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 1374;
		long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
		int length = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 85;
		char key = (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 23235);
		Object[] result = new Object[1];
		decryptString(offset, length, key, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	static void validateSetValueConfigParams(ValueFileConfigurationStructure structure) {
		int zero = 2 % 2;
		int next = readerState + 117;
		cursor = next % 128;
		int parity = next % 2;
		if (structure != null) {
			validateFileNumber(structure.getFileNumber());
			if (structure.getLowerLimit() <= structure.getUpperLimit()) {
				if (structure.getValue() >= structure.getLowerLimit()) {
					int step = readerState + 99;
					cursor = step % 128;
					int stepParity = step % 2;
					if (structure.getValue() <= structure.getUpperLimit()) {
						return;
					}
				}
				int offset = Color.rgb(0, 0, 0) + 16778732;
				int length = 59 - (ViewConfiguration.getFadingEdgeLength() >> 16);
				char key = (char) (42608 - (android.os.Process.myPid() >> 22));
				Object[] result = new Object[1];
				decryptString(offset, length, key, result);
				String message = ((String) result[0]).intern();
				throw new UsageException(message);
			}
			int offset = (ViewConfiguration.getEdgeSlop() >> 16) + 1460;
			int length = 56 - Color.red(0);
			float scrollFriction = ViewConfiguration.getScrollFriction();
			char key = (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 14549);
			Object[] result = new Object[1];
			decryptString(offset, length, key, result);
			String message = ((String) result[0]).intern();
			throw new UsageException(message);
		}
		int offset = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 1575;
		float complexToFloat = TypedValue.complexToFloat(0);
		int length = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 42;
		char key = (char) (TextUtils.indexOf("", '0') + 1);
		Object[] result = new Object[1];
		decryptString(offset, length, key, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	static void validateSetConfigDFNameAndISOFileID(byte[] dfName, byte[] isoFileId) {
		int zero = 2 % 2;
		if (dfName != null && dfName.length <= 16) {
			if (isoFileId != null && isoFileId.length != 2) {
				int offset = (ViewConfiguration.getEdgeSlop() >> 16) + 1617;
				double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
				int length = (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 22;
				char key = (char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 22197);
				Object[] result = new Object[1];
				decryptString(offset, length, key, result);
				String message = ((String) result[0]).intern();
				throw new UsageException(message);
			}
			if (isoFileId != null) {
				int next = cursor + 55;
				readerState = next % 128;
				// Reserved ISO file IDs ({0,0}, {} and {-1,-1}) are rejected.
				rejected: {
					if (next % 2 == 0) {
						boolean equals = Arrays.equals(isoFileId, new byte[]{0, 0});
						int trap = 65 / 0;
						if (equals) {
							break rejected;
						}
					} else if (Arrays.equals(isoFileId, new byte[]{0, 0})) {
						break rejected;
					}
					if (!Arrays.equals(isoFileId, new byte[]{})) {
						int step = cursor + 91;
						readerState = step % 128;
						int stepParity = step % 2;
						if (!Arrays.equals(isoFileId, new byte[]{})) {
							int check = readerState + 65;
							cursor = check % 128;
							if (check % 2 != 0) {
								Arrays.equals(isoFileId, new byte[]{-1, -1});
								throw null;
							}
							if (!Arrays.equals(isoFileId, new byte[]{-1, -1})) {
								return;
							}
						}
					}
				}
				int offset = (byte) KeyEvent.getModifierMetaStateMask() + 1618;
				int length = TextUtils.indexOf("", '0') + 23;
				long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
				char key = (char) (22198 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1));
				Object[] result = new Object[1];
				decryptString(offset, length, key, result);
				String message = ((String) result[0]).intern();
				throw new UsageException(message);
			}
			return;
		}
		int offset = -16776821 - Color.rgb(0, 0, 0);
		float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		int length = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 63;
		char key = (char) (11466 - Color.alpha(0));
		Object[] result = new Object[1];
		decryptString(offset, length, key, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	static void validateDataFileType(MFPDESFireFile.FileSettings settings) {
		int zero = 2 % 2;
		int next = readerState + 7;
		cursor = next % 128;
		if (next % 2 != 0) {
			MFPDESFireFile.FileType fileType = settings.fileType;
			MFPDESFireFile.FileType type = MFPDESFireFile.FileType.DATA_FILE;
			((Object) null).hashCode();
			throw null;
		}
		if (settings.fileType == MFPDESFireFile.FileType.DATA_FILE) {
			int step = cursor + 67;
			readerState = step % 128;
			int stepParity = step % 2;
			return;
		}
		int offset = 1638 - MotionEvent.axisFromString("");
		int length = 17 - (android.os.Process.myTid() >> 22);
		char key = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
		Object[] result = new Object[1];
		decryptString(offset, length, key, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	static void validateKeyLength(byte[] keyData) {
		int zero = 2 % 2;
		int counter = readerState;
		int next = counter + 113;
		cursor = next % 128;
		if (next % 2 != 0 ? keyData.length == 19 : keyData.length == 16) {
			counter += 97;
			cursor = counter % 128;
			if (counter % 2 != 0) {
				((Object) null).hashCode();
				throw null;
			}
			return;
		}
		int offset = AndroidCharacter.getMirror('0') + 1608;
		int length = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 50;
		char key = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
		Object[] result = new Object[1];
		decryptString(offset, length, key, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	static void validateFileRenamingConfiguration(FileRenamingConfigurationStructure structure) {
		int zero = 2 % 2;
		if (structure != null) {
			if (structure.getFirstFileOldNumber() == -1 && structure.getFirstFileNewNumber() != -1
					|| structure.getFirstFileNewNumber() == -1 && structure.getFirstFileOldNumber() != -1
					|| structure.getFirstFileNewNumber() == -1 && structure.getFirstFileOldNumber() == -1) {
				float pointLength = PointF.length(0.0F, 0.0F);
				int offset = (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 1757;
				int length = (ViewConfiguration.getWindowTouchSlop() >> 8) + 73;
				char key = (char) (View.getDefaultSize(0, 0) + 24302);
				Object[] result = new Object[1];
				decryptString(offset, length, key, result);
				String message = ((String) result[0]).intern();
				throw new UsageException(message);
			}
			if (structure.getFirstFileOldNumber() >= 0) {
				int next = cursor + 57;
				readerState = next % 128;
				int parity = next % 2;
				if (structure.getFirstFileOldNumber() <= 31) {
					if (structure.getFirstFileNewNumber() >= 0 && structure.getFirstFileNewNumber() <= 31) {
						if (structure.getSecondFileOldNumber() == -1 && structure.getSecondFileNewNumber() != -1
								|| structure.getSecondFileNewNumber() == -1 && structure.getSecondFileOldNumber() != -1) {
							int offset = 1916 - TextUtils.getCapsMode("", 0, 0);
							int length = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 74;
							char key = (char) (44717 - View.MeasureSpec.getMode(0));
							Object[] result = new Object[1];
							decryptString(offset, length, key, result);
							String message = ((String) result[0]).intern();
							throw new UsageException(message);
						}
						secondOldChecked: {
							if (structure.getSecondFileOldNumber() != -1) {
								if (structure.getSecondFileOldNumber() >= 0) {
									int step = cursor + 39;
									readerState = step % 128;
									int stepParity = step % 2;
									if (structure.getSecondFileOldNumber() <= 31) {
										break secondOldChecked;
									}
								}
								int offset = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 1990;
								int length = (ViewConfiguration.getScrollBarSize() >> 8) + 44;
								char key = (char) (ExpandableListView.getPackedPositionChild(0L) + 1);
								Object[] result = new Object[1];
								decryptString(offset, length, key, result);
								String message = ((String) result[0]).intern();
								throw new UsageException(message);
							}
						}
						secondNewChecked: {
							if (structure.getSecondFileNewNumber() != -1) {
								if (structure.getSecondFileNewNumber() >= 0) {
									int step = readerState + 73;
									cursor = step % 128;
									if (step % 2 != 0 ? structure.getSecondFileNewNumber() <= 55
											: structure.getSecondFileNewNumber() <= 31) {
										break secondNewChecked;
									}
								}
								int offset = (ViewConfiguration.getTapTimeout() >> 16) + 2034;
								int length = 44 - (ViewConfiguration.getFadingEdgeLength() >> 16);
								char key = (char) TextUtils.indexOf("", "");
								Object[] result = new Object[1];
								decryptString(offset, length, key, result);
								String message = ((String) result[0]).intern();
								throw new UsageException(message);
							}
						}
						if (structure.getFirstFileNewID() != null) {
							int step = cursor + 121;
							readerState = step % 128;
							int stepParity = step % 2;
							if (structure.getFirstFileNewID().length != 2) {
								int offset = TextUtils.indexOf("", "") + 2078;
								int length = TextUtils.getCapsMode("", 0, 0) + 76;
								char key = (char) (41090 - TextUtils.getCapsMode("", 0, 0));
								Object[] result = new Object[1];
								decryptString(offset, length, key, result);
								String message = ((String) result[0]).intern();
								throw new UsageException(message);
							}
						}
						firstIdChecked: {
							if (structure.getFirstFileNewID() != null) {
								if (!Arrays.equals(structure.getFirstFileNewID(), new byte[]{0, 0})
										&& !Arrays.equals(structure.getFirstFileNewID(), new byte[]{})) {
									int step = cursor + 49;
									readerState = step % 128;
									int stepParity = step % 2;
									if (!Arrays.equals(structure.getFirstFileNewID(), new byte[]{})
											&& !Arrays.equals(structure.getFirstFileNewID(), new byte[]{-1, -1})) {
										break firstIdChecked;
									}
								}
								int offset = 2154 - ExpandableListView.getPackedPositionType(0L);
								int length = (ViewConfiguration.getPressedStateDuration() >> 16) + 65;
								long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
								char key = (char) ((currentThreadTimeMillis < -1L ? -1
										: currentThreadTimeMillis == -1L ? 0 : 1) + 31652);
								Object[] result = new Object[1];
								decryptString(offset, length, key, result);
								String message = ((String) result[0]).intern();
								throw new UsageException(message);
							}
						}
						if (structure.getSecondFileNewID() != null && structure.getFirstFileNewID() == null) {
							int offset = 2219 - (android.os.Process.myTid() >> 22);
							int length = View.MeasureSpec.getSize(0) + 70;
							long uptimeMillis = SystemClock.uptimeMillis();
							char key = (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1);
							Object[] result = new Object[1];
							decryptString(offset, length, key, result);
							String message = ((String) result[0]).intern();
							throw new UsageException(message);
						}
						if (structure.getFirstFileNewID() != null) {
							int step = cursor + 1;
							readerState = step % 128;
							if (step % 2 == 0) {
								structure.getSecondFileOldNumber();
								throw null;
							}
							if (structure.getSecondFileOldNumber() != -1 && structure.getSecondFileNewNumber() != -1
									&& structure.getSecondFileNewID() == null) {
								int offset = View.resolveSizeAndState(0, 0, 0) + 2219;
								float complexToFloat = TypedValue.complexToFloat(0);
								int length = 70 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
								char key = (char) TextUtils.indexOf("", "", 0, 0);
								Object[] result = new Object[1];
								decryptString(offset, length, key, result);
								String message = ((String) result[0]).intern();
								throw new UsageException(message);
							}
						}
						if (structure.getSecondFileNewID() != null && structure.getSecondFileNewID().length != 2) {
							int offset = 2289 - View.getDefaultSize(0, 0);
							int length = -16777139 - Color.rgb(0, 0, 0);
							long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
							char key = (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
							Object[] result = new Object[1];
							decryptString(offset, length, key, result);
							String message = ((String) result[0]).intern();
							throw new UsageException(message);
						}
						if (structure.getSecondFileNewID() != null) {
							if (!Arrays.equals(structure.getSecondFileNewID(), new byte[]{0, 0})
									&& !Arrays.equals(structure.getSecondFileNewID(), new byte[]{})) {
								int step = cursor + 89;
								readerState = step % 128;
								if (step % 2 == 0) {
									Arrays.equals(structure.getSecondFileNewID(), new byte[]{});
									throw null;
								}
								if (!Arrays.equals(structure.getSecondFileNewID(), new byte[]{})
										&& !Arrays.equals(structure.getSecondFileNewID(), new byte[]{-1, -1})) {
									return;
								}
							}
							int offset = 2365 - TextUtils.indexOf("", '0', 0, 0);
							float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
							int length = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 66;
							float complexToFloat = TypedValue.complexToFloat(0);
							char key = (char) (16940 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1));
							Object[] result = new Object[1];
							decryptString(offset, length, key, result);
							String message = ((String) result[0]).intern();
							throw new UsageException(message);
						}
						return;
					}
					long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
					int offset = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 1873;
					int length = 43 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
					char key = (char) Gravity.getAbsoluteGravity(0, 0);
					Object[] result = new Object[1];
					decryptString(offset, length, key, result);
					String message = ((String) result[0]).intern();
					throw new UsageException(message);
				}
			}
			int offset = 1830 - Drawable.resolveOpacity(0, 0);
			int length = 43 - ExpandableListView.getPackedPositionType(0L);
			long uptimeMillis = SystemClock.uptimeMillis();
			char key = (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1);
			Object[] result = new Object[1];
			decryptString(offset, length, key, result);
			String message = ((String) result[0]).intern();
			throw new UsageException(message);
		}
		int offset = 1705 - TextUtils.indexOf("", '0');
		int length = View.combineMeasuredStates(0, 0) + 51;
		char key = (char) (Color.rgb(0, 0, 0) + 16777216);
		Object[] result = new Object[1];
		decryptString(offset, length, key, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	static void validateNotNull(Object value) {
		int zero = 2 % 2;
		int counter = ParameterValidator.cursor;
		int next = counter + 123;
		readerState = next % 128;
		isNull: {
			if (next % 2 == 0) {
				int trap = 28 / 0;
				if (value == null) {
					break isNull;
				}
			} else if (value == null) {
				break isNull;
			}
			counter += 103;
			readerState = counter % 128;
			if (counter % 2 == 0) {
				throw null;
			}
			return;
		}
		int offset = 943 - ExpandableListView.getPackedPositionGroup(0L);
		long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
		int length = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 21;
		float complexToFloat = TypedValue.complexToFloat(0);
		char key = (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
		Object[] result = new Object[1];
		decryptString(offset, length, key, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}
}
