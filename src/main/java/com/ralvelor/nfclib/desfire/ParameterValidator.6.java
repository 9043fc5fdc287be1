package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.exceptions.UsageException;

class ParameterValidator 
{
	// State shared by the generated branch predicates
	private static int branchState;
	private static int branchCounter;

	/**
	 * Only data files with SDM enabled get field checks. Other file types return with no check
	 * beyond the null test.
	 */
	static void validateFileSettingsForDESFireEV3C(DESFireEV3CFile.EV3CFileSettings fileSettings)
	{
		int zero = 2 % 2;
		// A null settings object is rejected before the type is read.
		if (fileSettings == null)
		{
			int msgOffset = View.MeasureSpec.getSize(0) + 2581;
			int msgLength = View.MeasureSpec.getMode(0) + 34;
			char msgKey = (char) (-1 - MotionEvent.axisFromString(""));
			Object[] result = new Object[1];
			// Each error path builds its message through decodeString, reads it back from
			// result[0], and throws it interned as a UsageException.
			decodeString(msgOffset, msgLength, msgKey, result);
			throw new UsageException(((String) result[0]).intern());
		}
		
		if (fileSettings.type != DESFireEV3File.EV3FileType.DataStandard)
			return;
			// This cast relies on the DataStandard check above. Settings of another type never
			// reach it.
			DESFireEV3CFile.EV3CDataFileSettings ds = (DESFireEV3CFile.EV3CDataFileSettings) fileSettings;
			
			if (ds.isSDMEnabled())
			{
				// Both nibbles of byte 1 are read below, so exactly 2 bytes are required before
				// any indexing.
				if ((ds.getSdmAccessRights() == null) || (ds.getSdmAccessRights().length != 2))
				{
					int msgOffset = TextUtils.indexOf("", "") + 2615;
					int msgLength = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 55;
					char msgKey = (char) (TextUtils.indexOf("", '0') + 1);
					Object[] result = new Object[1];
					decodeString(msgOffset, msgLength, msgKey, result);
					throw new UsageException(((String) result[0]).intern());
				}
				
				// The high nibble of byte 1 selects the SDM case. The & 0x0F drops the sign
				// extension of the shift. For example, byte 0xE3 (-29) gives -29 >> 4 = -2, and -2
				// & 0x0F = 0x0E.
				byte ar2 = (byte)(ds.getSdmAccessRights()[1] >> 4 & 0x0F);
				// The UID offset is needed only when the high nibble is 0x0E and UID mirroring is
				// on.
				if ((ar2 == 0x0E) && (ds.isUIDMirroringEnabled()) && (
					      (ds.getUidOffset() == null) || (ds.getUidOffset().length != 3)))
				{
					int msgOffset = TextUtils.getOffsetBefore("", 0) + 2670;
					int msgLength = 50 - (ViewConfiguration.getLongPressTimeout() >> 16);
					char msgKey = (char) (KeyEvent.getDeadChar(0, 0) + 9751);
					Object[] result = new Object[1];
					decodeString(msgOffset, msgLength, msgKey, result);
					throw new UsageException(((String) result[0]).intern());
				}
				readCounterCheck:
				{
					if (ar2 == 0x0E)
					{
						int step = branchCounter + 21;
						branchState = step % 128;
						if (step % 2 != 0)
						{
							ds.isSDMReadCounterEnabled();
							throw null;
						}
						if (ds.isSDMReadCounterEnabled())
						{
							if (ds.getSdmReadCounterOffset() != null)
							{
								int next = branchState + 113;
								branchCounter = next % 128;
								if (next % 2 == 0 ? ds.getSdmReadCounterOffset().length == 3
										: ds.getSdmReadCounterOffset().length == 3)
								{
									// A 3-byte read counter offset leaves the block and skips the
									// error below. A null or wrong-length offset falls through to
									// it.
									break readCounterCheck;
								}
							}
							int msgOffset = View.combineMeasuredStates(0, 0) + 2720;
							int msgLength = 63 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
							char msgKey = (char) (Color.rgb(0, 0, 0) + 16777216);
							Object[] result = new Object[1];
							decodeString(msgOffset, msgLength, msgKey, result);
							throw new UsageException(((String) result[0]).intern());
						}
					}
				}
				// High nibble values 0 to 4 require a 3-byte PICC data offset.
				if (((ar2 >= 0) && (ar2 <= 4)) && (
						      (ds.getPiccDataOffset() == null) || (ds.getPiccDataOffset().length != 3)))
				{
					int msgOffset = 2782 - TextUtils.indexOf("", '0');
					int msgLength = (ViewConfiguration.getFadingEdgeLength() >> 16) + 51;
					long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
					char msgKey = (char) (1
							- (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1));
					Object[] result = new Object[1];
					decodeString(msgOffset, msgLength, msgKey, result);
					throw new UsageException(((String) result[0]).intern());
				}
				
				macCheck:
				{
					// The low nibble of byte 1 equal to 15 skips every MAC and encryption check
					// below. Any other value, for example 0xE3 giving 3, requires a 3-byte MAC
					// input offset.
					if ((byte)(ds.getSdmAccessRights()[1] & 0x0F) != 15)
					{
						if ((ds.getSdmMacInputOffset() == null) || (ds.getSdmMacInputOffset().length != 3))
						{
							int msgOffset = Color.rgb(0, 0, 0) + 16780050;
							int msgLength = 59 - TextUtils.indexOf("", '0', 0);
							char msgKey = (char) Color.green(0);
							Object[] result = new Object[1];
							decodeString(msgOffset, msgLength, msgKey, result);
							throw new UsageException(((String) result[0]).intern());
						}
						if (ds.isSDMEncryptFileDataEnabled())
						{
							int step = branchState + 33;
							branchCounter = step % 128;
							encryptionCheck:
							{
								if (step % 2 == 0)
								{
									byte[] sdmEncryptionOffset = ds.getSdmEncryptionOffset();
									int trap = 81 / 0;
									if (sdmEncryptionOffset == null)
									{
										break encryptionCheck;
									}
								}
								else if (ds.getSdmEncryptionOffset() == null)
								{
									break encryptionCheck;
								}
								int next = branchCounter + 107;
								branchState = next % 128;
								int parity = next % 2;
								// An encryption offset of any length but 3 leaves this block and
								// reaches the error after it, as a null offset does.
								if (ds.getSdmEncryptionOffset().length == 3)
								{
									if ((ds.getSdmEncryptionLength() != null)
											&& (ds.getSdmEncryptionLength().length == 3))
									{
										if (ds.getSdmMacOffset() != null)
										{
											int macStep = branchCounter + 33;
											branchState = macStep % 128;
											if (macStep % 2 != 0 ? ds.getSdmMacOffset().length == 2
													: ds.getSdmMacOffset().length == 3)
											{
												// Leaving macCheck here means all encryption-related
												// offsets passed, so only the read counter limit is
												// left to check.
												break macCheck;
											}
										}
										// The encryption offset and length are valid, but the MAC
										// offset is null or has the wrong length for this branch.
										int msgOffset = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 3028;
										float length = PointF.length(0.0F, 0.0F);
										int msgLength = 54 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
										char msgKey = (char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 11711);
										Object[] result = new Object[1];
										decodeString(msgOffset, msgLength, msgKey, result);
										throw new UsageException(((String) result[0]).intern());
									}
									// The encryption offset is valid but the encryption length is
									// null or not exactly 3 bytes.
									int msgOffset = 2961 - Color.argb(0, 0, 0, 0);
									int msgLength = 67 - Color.argb(0, 0, 0, 0);
									char msgKey = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
									Object[] result = new Object[1];
									decodeString(msgOffset, msgLength, msgKey, result);
									throw new UsageException(((String) result[0]).intern());
								}
							}
							// This point is reached only when the encryption offset is null or not
							// 3 bytes long.
							int msgOffset = (ViewConfiguration.getTouchSlop() >> 8) + 2894;
							int msgLength = TextUtils.getOffsetBefore("", 0) + 67;
							float length = PointF.length(0.0F, 0.0F);
							char msgKey = (char) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
							Object[] result = new Object[1];
							decodeString(msgOffset, msgLength, msgKey, result);
							throw new UsageException(((String) result[0]).intern());
						}
					}
				}
				// This check is independent of the access rights. An enabled read counter limit
				// must be exactly 3 bytes.
				if ((ds.isSDMReadCounterLimitEnabled()) && (
					      (ds.getSdmReadCounterLimit() == null) || (ds.getSdmReadCounterLimit().length != 3)))
				{
					int msgOffset = 3082 - KeyEvent.keyCodeFromString("");
					int msgLength = 62 - View.MeasureSpec.makeMeasureSpec(0, 0);
					char msgKey = (char) (android.os.Process.myPid() >> 22);
					Object[] result = new Object[1];
					decodeString(msgOffset, msgLength, msgKey, result);
					throw new UsageException(((String) result[0]).intern());
				}
			}
	}

	/**
	 * An ISO file ID must be exactly 2 bytes. A null ID takes the same error.
	 */
	static void validateISOFileID(byte[] iSOFileID)
	{
		int zero = 2 % 2;
		if ((iSOFileID == null) || (iSOFileID.length != 2))
		{
			int msgOffset = 3444 - (ViewConfiguration.getFadingEdgeLength() >> 16);
			int msgLength = TextUtils.indexOf("", '0', 0) + 42;
			char msgKey = (char) KeyEvent.keyCodeFromString("");
			Object[] result = new Object[1];
			decodeString(msgOffset, msgLength, msgKey, result);
			throw new UsageException(((String) result[0]).intern());
		}
		
		int state = branchCounter;
		int step = state + 87;
		branchState = step % 128;
		if (step % 2 != 0)
		{
			throw null;
		}
		if ((iSOFileID == new byte[] { 0, 0 }) && (iSOFileID == new byte[] { 63, 0 }) && (iSOFileID == new byte[] { 63, -1 }))
		{
			state += 71;
			branchState = state % 128;
			int parity = state % 2;
			if (iSOFileID == new byte[] { -1, -1 })
			{
				int msgOffset = TextUtils.indexOf("", "") + 3444;
				int msgLength = TextUtils.getCapsMode("", 0, 0) + 41;
				char msgKey = (char) Color.argb(0, 0, 0, 0);
				Object[] result = new Object[1];
				decodeString(msgOffset, msgLength, msgKey, result);
				throw new UsageException(((String) result[0]).intern());
			}
		}
		int next = branchState + 119;
		branchCounter = next % 128;
		if (next % 2 == 0)
		{
			int filler = 2 % 4;
		}
	}

	/**
	 * Value files cannot be created with an ISO file ID. This overload only throws for
	 * EV3FileType.Value and returns for every other type.
	 */
	static void validateValueFileCreationWithISOFID(DESFireEV3File.EV3FileType eV3FType)
	{
		int zero = 2 % 2;
		int step = branchState + 119;
		branchCounter = step % 128;
		int parity = step % 2;
		if (eV3FType != DESFireEV3File.EV3FileType.Value)
		{
			int next = branchCounter + 117;
			branchState = next % 128;
			int nextParity = next % 2;
			return;
		}
		
		int msgOffset = ExpandableListView.getPackedPositionChild(0L) + 3486;
		int msgLength = 35 - TextUtils.lastIndexOf("", '0', 0);
		char msgKey = (char) (28223 - Color.green(0));
		Object[] result = new Object[1];
		decodeString(msgOffset, msgLength, msgKey, result);
		throw new UsageException(((String) result[0]).intern());
	}

	/**
	 * This is the same rule as the EV3 overload, applied to the MifareDUOX file type.
	 */
	static void validateValueFileCreationWithISOFID(MifareDUOXFile.MifareDUOXFileType mifareDUOXFileType)
	{
		int zero = 2 % 2;
		int step = branchCounter + 33;
		branchState = step % 128;
		int parity = step % 2;
		if (mifareDUOXFileType != MifareDUOXFile.MifareDUOXFileType.Value)
		{
			int next = branchCounter + 13;
			branchState = next % 128;
			int nextParity = next % 2;
			return;
		}
		
		int msgOffset = View.MeasureSpec.makeMeasureSpec(0, 0) + 3485;
		int msgLength = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 36;
		char msgKey = (char) (Color.alpha(0) + 28223);
		Object[] result = new Object[1];
		decodeString(msgOffset, msgLength, msgKey, result);
		throw new UsageException(((String) result[0]).intern());
	}
	
	/**
	 * Transaction MAC files are rejected when an ISO file ID is given. Every other type returns.
	 */
	static void validateTMACFileCreationWithISOFID(DESFireEV3File.EV3FileType fileType)
	{
		int zero = 2 % 2;
		int step = branchState + 113;
		branchCounter = step % 128;
		if (step % 2 == 0)
		{
			DESFireEV3File.EV3FileType transactionMac = DESFireEV3File.EV3FileType.TransactionMac;
			throw null;
		}
		if (fileType != DESFireEV3File.EV3FileType.TransactionMac)
		{
			int next = branchCounter + 75;
			branchState = next % 128;
			if (next % 2 != 0)
			{
				throw null;
			}
			return;
		}
		
		int msgOffset = TextUtils.indexOf("", "", 0, 0) + 3521;
		long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
		int msgLength = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 46;
		char msgKey = (char) (ViewConfiguration.getTouchSlop() >> 8);
		Object[] result = new Object[1];
		decodeString(msgOffset, msgLength, msgKey, result);
		throw new UsageException(((String) result[0]).intern());
	}

	/**
	 * This is the same rule as the EV3 overload, applied to the MifareDUOX file type.
	 */
	static void validateTMACFileCreationWithISOFID(MifareDUOXFile.MifareDUOXFileType mifareDUOXFileType)
	{
		int zero = 2 % 2;
		int step = branchCounter + 73;
		branchState = step % 128;
		if (step % 2 != 0)
		{
			MifareDUOXFile.MifareDUOXFileType transactionMac = MifareDUOXFile.MifareDUOXFileType.TransactionMac;
			((Object) null).hashCode();
			throw null;
		}
		if (mifareDUOXFileType != MifareDUOXFile.MifareDUOXFileType.TransactionMac)
		{
			int next = branchState + 39;
			branchCounter = next % 128;
			int parity = next % 2;
			return;
		}
		
		int msgOffset = TextUtils.indexOf("", "", 0, 0) + 3521;
		int msgLength = 47 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
		char msgKey = (char) (-1 - android.os.Process.getGidForName(""));
		Object[] result = new Object[1];
		decodeString(msgOffset, msgLength, msgKey, result);
		throw new UsageException(((String) result[0]).intern());
	}

	/**
	 * bArray must be non-null and 3 bytes long. uid must be 32 or 48 bytes. keySettings must
	 * report an ISO file identifier. iso must then be 2 bytes, and isoName may be null or at most
	 * 16 bytes.
	 */
	static void validateGenerateMISmartAppMACWithISO(byte[] bArray, EV3ApplicationKeySettings keySettings, byte[] uid, byte[] iso, byte[] isoName)
	{
		int zero = 2 % 2;
		int step = branchState + 33;
		int state = step % 128;
		branchCounter = state;
		nullCheck:
		{
			if (step % 2 == 0)
			{
				int trap = 3 / 0;
				if (bArray == null)
				{
					break nullCheck;
				}
			}
			else if (bArray == null)
			{
				break nullCheck;
			}
			if (bArray.length == 3)
			{
				// Only uid is length-checked. A null uid or keySettings is dereferenced without a
				// test and raises NullPointerException instead of UsageException.
				if (uid.length != 32)
				{
					state += 5;
					branchState = state % 128;
					int parity = state % 2;
					if (uid.length != 48)
					{
						int msgOffset = 3643 - View.MeasureSpec.getMode(0);
						int msgLength = 52 - ImageFormat.getBitsPerPixel(0);
						char msgKey = (char) (Color.rgb(0, 0, 0) + 16803591);
						Object[] result = new Object[1];
						decodeString(msgOffset, msgLength, msgKey, result);
						throw new UsageException(((String) result[0]).intern());
					}
				}
				
				// The only successful return is inside this branch, so key settings without an ISO
				// file identifier always end in the exception at the end of this branch.
				if (keySettings.isIsoFileIdentifierPresent())
				{
					if (iso != null)
					{
						if (iso.length == 2)
						{
							// A null isoName is accepted, and so is any length up to 16. A length
							// of 17 or more is rejected.
							if ((isoName != null) && (isoName.length > 16))
							{
								float complexToFloat = TypedValue.complexToFloat(0);
								int msgOffset = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 138;
								int msgLength = TextUtils.indexOf("", "", 0, 0) + 53;
								char msgKey = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
								Object[] result = new Object[1];
								decodeString(msgOffset, msgLength, msgKey, result);
								throw new UsageException(((String) result[0]).intern());
							}
							return;
						}
						int msgOffset = 3731 - TextUtils.indexOf("", "", 0);
						int msgLength = ExpandableListView.getPackedPositionChild(0L) + 46;
						char msgKey = (char) (51985 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
						Object[] result = new Object[1];
						decodeString(msgOffset, msgLength, msgKey, result);
						throw new UsageException(((String) result[0]).intern());
					}
					int msgOffset = 3696 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
					int msgLength = Color.argb(0, 0, 0, 0) + 35;
					char msgKey = (char) (46838 - View.getDefaultSize(0, 0));
					Object[] result = new Object[1];
					decodeString(msgOffset, msgLength, msgKey, result);
					throw new UsageException(((String) result[0]).intern());
				}
				// The key settings report no ISO file identifier.
				float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
				int msgOffset = complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1;
				float length = PointF.length(0.0F, 0.0F);
				int msgLength = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 66;
				char msgKey = (char) KeyEvent.keyCodeFromString("");
				Object[] result = new Object[1];
				decodeString(msgOffset, msgLength, msgKey, result);
				throw new UsageException(((String) result[0]).intern());
			}
			// bArray is present but not 3 bytes long.
			int msgOffset = 3605 - (android.os.Process.myPid() >> 22);
			int msgLength = TextUtils.indexOf("", '0') + 39;
			char msgKey = (char) (Color.alpha(0) + 37168);
			Object[] result = new Object[1];
			decodeString(msgOffset, msgLength, msgKey, result);
			throw new UsageException(((String) result[0]).intern());
		}
		// bArray is null.
		int msgOffset = View.MeasureSpec.makeMeasureSpec(0, 0) + 3568;
		int msgLength = 37 - View.MeasureSpec.getMode(0);
		char msgKey = (char) View.resolveSize(0, 0);
		Object[] result = new Object[1];
		decodeString(msgOffset, msgLength, msgKey, result);
		throw new UsageException(((String) result[0]).intern());
	}

	/**
	 * uid must be non-null and 3 bytes long. key is accepted at 32 bytes, and other lengths are
	 * checked against a second allowed length chosen by the parity of the shared counter.
	 */
	static void validateGenerateMISmartAppMAC(byte[] uid, byte[] key)
	{
		int zero = 2 % 2;
		int state = branchCounter;
		int step = state + 83;
		branchState = step % 128;
		int parity = step % 2;
		if (uid != null)
		{
			if (uid.length == 3)
			{
				// key is not null-checked. A null key raises NullPointerException here, not
				// UsageException.
				if (key.length != 32)
				{
					int next = state + 1;
					branchState = next % 128;
					if (next % 2 != 0 ? key.length != 112 : key.length != 48)
					{
						int msgOffset = 3813 - MotionEvent.axisFromString("");
						long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
						int msgLength = 36 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
						char msgKey = (char) (27048 - KeyEvent.getDeadChar(0, 0));
						Object[] result = new Object[1];
						decodeString(msgOffset, msgLength, msgKey, result);
						throw new UsageException(((String) result[0]).intern());
					}
				}
				int exitStep = branchState + 15;
				branchCounter = exitStep % 128;
				if (exitStep % 2 == 0)
				{
					((Object) null).hashCode();
					throw null;
				}
				return;
			}
			// uid is present but not 3 bytes long.
			int msgOffset = 3605 - (ViewConfiguration.getTouchSlop() >> 8);
			long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
			int msgLength = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 39;
			char msgKey = (char) (37168 - TextUtils.indexOf("", "", 0));
			Object[] result = new Object[1];
			decodeString(msgOffset, msgLength, msgKey, result);
			throw new UsageException(((String) result[0]).intern());
		}
		
		// uid is null.
		int msgOffset = 3775 - TextUtils.lastIndexOf("", '0', 0, 0);
		int msgLength = TextUtils.indexOf("", '0', 0, 0) + 39;
		long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
		char msgKey = (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
		Object[] result = new Object[1];
		decodeString(msgOffset, msgLength, msgKey, result);
		throw new UsageException(((String) result[0]).intern());
	}
}
