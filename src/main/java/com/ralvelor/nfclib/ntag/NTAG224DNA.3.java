package com.ralvelor.nfclib.ntag;

import android.graphics.Color;
import android.media.AudioTrack;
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
import com.ralvelor.nfclib.interfaces.ILogger;
import java.util.Arrays;

/**
 * <code> NTAG224DNA </code>  class.
 * Devices of this type  support page locking and read/write protection
 * and this class provide the APIs needed to manipulate the same.
 */
public class NTAG224DNA extends NTag213215216 implements INTAG224DNA{

	/**
	 * These are shared by all instances. Almost every method below advances them and branches on
	 * their parity, so the order of calls changes which branch runs.
	 */
	private static int counter;
	private static int sequence;
	/**
	 * This constant denotes logger tag name
	 */
	private static final String logTag;

	/**
	 * Cached static lock bytes (page 2 and following)
	 */
	private byte[] staticLockData;

	@Override
	public void blockStaticLocking(int block) {
		int getTaskId = 2 % 2;
		ILogger logger = libraryContext.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		StringBuilder builder = new StringBuilder();
		float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		char key = (char) ((fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 24404);
		int offset = Color.red(0) + 885;
		int length = 40 - TextUtils.getTrimmedLength("");
		Object[] result = new Object[1];
		resolveString(key, offset, length, result);
		logger.log(level, logTag, builder.append(((String) result[0]).intern()).append(block).toString());
		char key1 = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
		long cpuTime = android.os.Process.getElapsedCpuTime();
		int offset1 = 926 - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1);
		int length1 = 117 - View.MeasureSpec.makeMeasureSpec(0, 0);
		Object[] result1 = new Object[1];
		resolveString(key1, offset1, length1, result1);
		NTAG22xHelper.checkPage(block, ((String) result1[0]).intern());
		/* Read the page 2 to update the static bytes  */
		if (staticLockData == null) {
			// Page 2 is read once and then reused from the cache. Later calls do not read the card
			// again for the static lock bytes.
			staticLockData = readPages(2);
		}
		byte[] lockData = staticLockData;
		if (lockData != null) {
			int step = sequence + 45;
			counter = step % 128;
			if (step % 2 != 0 ? lockData.length == 112 : lockData.length == 16) {
				/* creating a copy of the list */
				byte[] databyte = Arrays.copyOfRange(lockData, 0, lockData.length);
				if (block == 3) {
					/* update byte 2 of page 2 */
					databyte[2] |= 1;
				} else if (block <= 9 && block > 3) {
					int next = counter + 21;
					sequence = next % 128;
					/* update byte 2 of page 2 */
					if (next % 2 == 0) {
						databyte[2] |= 5;
					} else {
						databyte[2] |= 2;
					}
				} else {
					/* update byte 2 of page 2 */
					databyte[2] |= 4;
					int next = counter + 101;
					sequence = next % 128;
					int parity = next % 2;
				}
				/* send the command to card */
				writePage(2, Arrays.copyOfRange(databyte, 0, 4));
				ILogger logger1 = libraryContext.getLogger();
				ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
				char key2 = (char) (Color.green(0) + 32176);
				int offset2 = View.resolveSize(0, 0) + 1105;
				int length2 = 33 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
				Object[] result2 = new Object[1];
				resolveString(key2, offset2, length2, result2);
				logger1.log(level1, logTag, ((String) result2[0]).intern());
				return;
			}
		}
		/* Throw exception  */
		char key2 = (char) (-1 - TextUtils.indexOf("", '0', 0, 0));
		int offset2 = 1042 - (ViewConfiguration.getTapTimeout() >> 16);
		float fraction1 = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		int length2 = (fraction1 > 0.0F ? 1 : fraction1 == 0.0F ? 0 : -1) + 63;
		Object[] result2 = new Object[1];
		resolveString(key2, offset2, length2, result2);
		String message = ((String) result2[0]).intern();
		// Reached when page 2 data is null or fails the length check above. Nothing has been
		// written to the card at this point.
		throw new UsageException(message);
	}

	@Override
	public boolean isBlockOfPageLocked(int pageNumber) {
		/* Check for out of range of pages */
		int getTaskId = 2 % 2;
		int step = sequence + 63;
		counter = step % 128;
		int parity = step % 2;
		// Valid pages here are from 16 to lastPage and must not be the dynamic lock page itself.
		// Any other page, including 0 to 15, ends in the UsageException below, which reports
		// lastPage.
		if (pageNumber != dynamicLockPage && pageNumber >= 16) {
			int next = counter + 121;
			sequence = next % 128;
			if (next % 2 == 0) {
				int lastPage = this.lastPage;
				((Object) null).hashCode();
				throw null;
			}
			if (pageNumber <= this.lastPage) {
				/* read the dynamic lock bytes */
				byte[] dataByte = readPages(dynamicLockPage);
				/* creating a copy of the list */
				byte[] databyte = Arrays.copyOfRange(dataByte, 0, dataByte.length);
				/* divide (page no - 16)  by pagesPerLockBit */
				int pageByte = (pageNumber - 16) / pagesPerLockBit;
				// With a pagesPerLockBit of 2, page 35 gives (35 - 16) / 2 = 9. That is byte 9 / 8
				// = 1 and mask 1 << 1 = 0x02. Each lock bit covers pagesPerLockBit consecutive
				// pages counted from page 16.
				byte mask = (byte) (1 << pageByte % 8);
				/* Get the value of dynamic lock byte */
				if ((databyte[pageByte / 8] & mask) == mask) {
					int locked = sequence + 91;
					counter = locked % 128;
					int lockedParity = locked % 2;
					/* block is locked */
					return true;
				}
				int unlocked = counter + 121;
				sequence = unlocked % 128;
				int unlockedParity = unlocked % 2;
				/* block is not locked */
				return false;
			}
		}
		/* Throw exception if value is out of range */
		StringBuilder builder = new StringBuilder();
		char key = (char) (2926 - android.os.Process.getGidForName(""));
		float value = TypedValue.complexToFloat(0);
		int offset = 1138 - (value > 0.0F ? 1 : value == 0.0F ? 0 : -1);
		float value1 = TypedValue.complexToFloat(0);
		int length = 75 - (value1 > 0.0F ? 1 : value1 == 0.0F ? 0 : -1);
		Object[] result = new Object[1];
		resolveString(key, offset, length, result);
		String message = builder.append(((String) result[0]).intern()).append(this.lastPage).toString();
		throw new UsageException(message);
	}

	/**
	 * This API allows to lock the specified page.
	 */
	@Override
	public void lockPage(int page) {
		int getTaskId = 2 % 2;
		ILogger logger = libraryContext.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		StringBuilder builder = new StringBuilder();
		char key = (char) (-16766745 - Color.rgb(0, 0, 0));
		long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
		int offset = (groupPosition < 0L ? -1 : groupPosition == 0L ? 0 : 1) + 1213;
		long keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		int length = 31 - (keyTimeout < 0L ? -1 : keyTimeout == 0L ? 0 : 1);
		Object[] result = new Object[1];
		resolveString(key, offset, length, result);
		logger.log(level, logTag, builder.append(((String) result[0]).intern()).append(page).toString());
		char key1 = (char) ExpandableListView.getPackedPositionGroup(0L);
		int offset1 = 1243 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
		double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
		int length1 = (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 107;
		Object[] result1 = new Object[1];
		resolveString(key1, offset1, length1, result1);
		NTAG22xHelper.checkPage(page, ((String) result1[0]).intern());
		/* Read the page 2 to update the static bytes  */
		if (staticLockData == null) {
			int step = sequence + 59;
			counter = step % 128;
			if (step % 2 != 0) {
				staticLockData = readPages(4);
			} else {
				staticLockData = readPages(2);
			}
		}
		// Taking a local reference means the checks and the copy below work on the same array.
		byte[] lockData = staticLockData;
		if (lockData != null) {
			int step = counter + 55;
			sequence = step % 128;
			if (step % 2 == 0 ? lockData.length == 45 : lockData.length == 16) {
				/* creating a copy of the list */
				byte[] databyte = Arrays.copyOfRange(lockData, 0, lockData.length);
				/* determine what page it is from */
				if (page <= 7) {
					/* update byte 2 of page 2 */
					databyte[2] = (byte) (8 << page - 3 | databyte[2]);
					int next = sequence + 73;
					counter = next % 128;
					if (next % 2 != 0) {
						int dummy = 4 / 4;
					}
				} else {
					/* update byte 3 of page 2 */
					databyte[3] = (byte) (1 << page - 8 | databyte[3]);
					int next = counter + 51;
					sequence = next % 128;
					int parity = next % 2;
				}
				/* send the command to card */
				writePage(2, Arrays.copyOfRange(databyte, 0, 4));
				ILogger logger1 = libraryContext.getLogger();
				ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
				char key2 = (char) View.MeasureSpec.getSize(0);
				int offset2 = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 1350;
				int length2 = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 22;
				Object[] result2 = new Object[1];
				resolveString(key2, offset2, length2, result2);
				logger1.log(level1, logTag, ((String) result2[0]).intern());
				return;
			}
		}
		/* throw  exception   */
		long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
		char key2 = (char) ((zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1) - 1);
		long realtime = SystemClock.elapsedRealtime();
		int offset2 = 1043 - (realtime < 0L ? -1 : realtime == 0L ? 0 : 1);
		int length2 = 62 - MotionEvent.axisFromString("");
		Object[] result2 = new Object[1];
		resolveString(key2, offset2, length2, result2);
		String message = ((String) result2[0]).intern();
		throw new UsageException(message);
	}

	@Override
	public void lockBlockOfPage(int pageNumber) {
		/* Check if the page number is valid */
		int getTaskId = 2 % 2;
		int step = sequence + 63;
		counter = step % 128;
		int parity = step % 2;
		validate:
		{
			// Same range rule as isBlockOfPageLocked: page 16 to lastPage, and never the dynamic
			// lock page.
			if (pageNumber != dynamicLockPage && pageNumber >= 16) {
				int next = sequence + 11;
				counter = next % 128;
				if (next % 2 != 0) {
					int lastPage = this.lastPage;
					int dummy = 74 / 0;
					if (pageNumber > lastPage) {
						break validate;
					}
				} else if (pageNumber > this.lastPage) {
					break validate;
				}
				// The dynamic lock bytes are read only when not yet cached. After that, the cached
				// copy is the base for every later lock.
				if (dynamicLockData == null) {
					/* read the dynamic lock bytes */
					dynamicLockData = readPages(dynamicLockPage);
				}
				/* creating a copy of the list */
				byte[] databyte = Arrays.copyOfRange(dynamicLockData, 0, dynamicLockData.length);
				/* divide  page_no - 16 by pagesPerLockBit */
				int pageByte = (pageNumber - 16) / pagesPerLockBit;
				// The byte index and bit position come from the same page group as in
				// isBlockOfPageLocked, so a page locked here reads back as locked there.
				int byteIndex = pageByte / 8;
				byte byteInblock = databyte[byteIndex];
				// This only ORs the bit in, so lock bits already set in that byte are never
				// cleared by this call.
				databyte[byteIndex] = (byte) (1 << pageByte % 8 | byteInblock);
				/* send the command to card */
				writePage(dynamicLockPage, Arrays.copyOfRange(databyte, 0, 4));
				return;
			}
		}
		/* throw exception  */
		StringBuilder builder = new StringBuilder();
		char key = (char) (32698 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
		int offset = (ViewConfiguration.getFadingEdgeLength() >> 16) + 1372;
		int length = 67 - TextUtils.getOffsetBefore("", 0);
		Object[] result = new Object[1];
		resolveString(key, offset, length, result);
		String message = builder.append(((String) result[0]).intern()).append(this.lastPage).toString();
		throw new UsageException(message);
	}

	@Override
	public void lockTheBlockingOfAllDynamicPages() {
		int getTaskId = 2 % 2;
		// Both branches read the dynamic lock page fresh instead of using dynamicLockData. They
		// then write back only four bytes.
		int step = counter + 77;
		sequence = step % 128;
		if (step % 2 == 0) {
			/* read the dynamic lock bytes */
			byte[] dataByte = readPages(dynamicLockPage);
			/* creating a copy of the list */
			byte[] databyte = Arrays.copyOfRange(dataByte, 1, dataByte.length);
			databyte[4] |= 0x3d;
			/* send the command to card */
			writePage(dynamicLockPage, Arrays.copyOfRange(databyte, 0, 4));
		} else {
			/* read the dynamic lock bytes */
			byte[] dataByte = readPages(dynamicLockPage);
			/* creating a copy of the list */
			byte[] databyte = Arrays.copyOfRange(dataByte, 0, dataByte.length);
			// This sets bits 0 to 4 of byte 2 of the dynamic lock page and keeps the other bits as
			// read.
			databyte[2] |= 0x1f;
			/* send the command to card */
			writePage(dynamicLockPage, Arrays.copyOfRange(databyte, 0, 4));
		}
		int next = counter + 87;
		sequence = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
	}

	@Override
	public void lockTheBlockingOfAllStaticPagesAndCCPage() {
		int getTaskId = 2 % 2;
		int step = sequence + 115;
		counter = step % 128;
		load:
		{
			if (step % 2 != 0) {
				byte[] lockData = staticLockData;
				int dummy = 27 / 0;
				if (lockData != null) {
					break load;
				}
			} else if (staticLockData != null) {
				break load;
			}
			/* Page 2 is used for static page lock bits */
			staticLockData = read(2);
			int next = sequence + 29;
			counter = next % 128;
			int parity = next % 2;
		}
		byte[] lockData = staticLockData;
		if (lockData != null) {
			int next = counter + 89;
			sequence = next % 128;
			int parity = next % 2;
			// A read starting at page 2 is expected to return 16 bytes, which is four pages of
			// four bytes. Any other length is treated as a failed read and ends in the exception
			// below.
			if (lockData.length == 16) {
				/* creating a copy of the list */
				byte[] databyte = Arrays.copyOfRange(lockData, 0, lockData.length);
				/* lock  static pages by updating byte 2 of page 2 */
				databyte[2] |= 7;
				/* send the command to card */
				writePage(2, Arrays.copyOfRange(databyte, 0, 4));
				return;
			}
		}
		/* throw  exception  */
		char key = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
		long uptime = SystemClock.uptimeMillis();
		int offset = (uptime < 0L ? -1 : uptime == 0L ? 0 : 1) + 1041;
		long cpuTime = android.os.Process.getElapsedCpuTime();
		int length = (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) + 62;
		Object[] result = new Object[1];
		resolveString(key, offset, length, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	@Override
	public boolean isPageLocked(int pageNumber) {
		/* Check for out of range of pages */
		int getTaskId = 2 % 2;
		// Pages 3 to 15 are decided from the static lock bytes in page 2. Pages 0 to 2 and pages
		// above 15 go to isBlockOfPageLocked, which throws for 0 to 2.
		if (pageNumber <= 15) {
			int step = counter + 17;
			sequence = step % 128;
			int parity = step % 2;
			if (pageNumber >= 3) {
				ILogger logger = libraryContext.getLogger();
				ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
				StringBuilder builder = new StringBuilder();
				char key = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1);
				int offset = TextUtils.indexOf("", '0', 0, 0) + 1440;
				float friction = ViewConfiguration.getScrollFriction();
				int length = (friction > 0.0F ? 1 : friction == 0.0F ? 0 : -1) + 33;
				Object[] result = new Object[1];
				resolveString(key, offset, length, result);
				logger.log(level, logTag, builder.append(((String) result[0]).intern()).append(pageNumber).toString());
				/* get all bytes of page 2 */
				byte[] dataa = read(2);
				// A missing or short read is reported as an exception rather than as an unlocked
				// page.
				if (dataa != null && dataa.length == 16) {
					/* creating a copy of the list */
					byte[] databyte = Arrays.copyOfRange(dataa, 0, dataa.length);
					if (pageNumber <= 7) {
						/* lock bits of pages 3 to 7 are in byte 2 */
						int copySequence = sequence + 11;
						int reduced = copySequence % 128;
						counter = reduced;
						int copyParity = copySequence % 2;
						byte lockByte = databyte[2];
						int shift = pageNumber - 3;
						// Page 3's lock bit is 0x08 in byte 2 (8 << 0), and page 7's is 0x80 (8 <<
						// 4). The loop check passes only when that one bit is set.
						if ((8 << (shift & 0xff) & lockByte) == 8 << shift) {
							reduced += 39;
							sequence = reduced % 128;
							return reduced % 2 != 0;
						}
						/* page is unlocked */
						return false;
					}
					/* lock bits of pages 8 to 15 are in byte 3 */
					byte lockByte = databyte[3];
					int number = pageNumber - 8;
					// Page 8 maps to bit 0 (0x01) of byte 3 and page 15 to bit 7 (0x80). One page
					// 2 read therefore covers every page from 3 to 15.
					return (lockByte & 1 << (number & 0xff)) == 1 << number;
				}
				/* Throw exception if card is not present */
				char key1 = (char) ExpandableListView.getPackedPositionType(0L);
				int offset1 = 1042 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
				int length1 = Color.alpha(0) + 63;
				Object[] result1 = new Object[1];
				resolveString(key1, offset1, length1, result1);
				String message = ((String) result1[0]).intern();
				throw new UsageException(message);
			}
		}
		/* check dynamic page */
		return isBlockOfPageLocked(pageNumber);
	}

	@Override
	public void makeCardReadOnly() {
		/* set all static & dynamic pages to read only */
		int getTaskId = 2 % 2;
		ILogger logger = libraryContext.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		float friction = ViewConfiguration.getScrollFriction();
		char key = (char) (1 - (friction > 0.0F ? 1 : friction == 0.0F ? 0 : -1));
		float minVolume = AudioTrack.getMinVolume();
		int offset = 1473 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
		int length = 24 - Gravity.getAbsoluteGravity(0, 0);
		Object[] result = new Object[1];
		resolveString(key, offset, length, result);
		logger.log(level, logTag, ((String) result[0]).intern());
		/* Apply on the static pages */
		if (staticLockData == null) {
			int step = sequence + 61;
			counter = step % 128;
			int parity = step % 2;
			/* Page 2 is used for static page lock bits */
			staticLockData = readPages(2);
		}
		// Unlike the other methods, this one has no null or length check before the bytes are
		// copied and changed.
		byte[] lockData = staticLockData;
		/* creating a copy of the list */
		byte[] databyte = Arrays.copyOfRange(lockData, 0, lockData.length);
		/* lock all static pages by updating bytes 2 and 3 of page 2 */
		databyte[2] |= 0xfffffff0;
		byte getTruncatePage = databyte[3];
		// Writing 0xFF sets the lock bit of every page from 8 to 15.
		databyte[3] = -1;
		/* send the command to card */
		writePage(2, Arrays.copyOfRange(databyte, 0, 4));
		ILogger logger1 = libraryContext.getLogger();
		ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
		char key1 = (char) (android.os.Process.myTid() >> 22);
		long childPosition = ExpandableListView.getPackedPositionForChild(0, 0);
		int offset1 = 1496 - (childPosition < 0L ? -1 : childPosition == 0L ? 0 : 1);
		int length1 = 35 - MotionEvent.axisFromString("");
		Object[] result1 = new Object[1];
		resolveString(key1, offset1, length1, result1);
		logger1.log(level1, logTag, ((String) result1[0]).intern());
		/* Apply on the Dynamic pages */
		if (dynamicLockData == null) {
			int step = counter + 111;
			sequence = step % 128;
			if (step % 2 == 0) {
				dynamicLockData = readPages(27);
			} else {
				dynamicLockData = readPages(56);
			}
		}
		/* creating a copy of the list */
		byte[] databyte_ = Arrays.copyOfRange(dynamicLockData, 0, dynamicLockData.length);
		byte getTruncateDataByte = databyte_[0];
		// Byte 0 is set to 0xFF, and byte 1 below gains bits 0 and 1. Both change a copy before
		// the single write to page 56.
		databyte_[0] = -1;
		databyte_[1] |= 3;
		/* send the command to card */
		writePage(56, Arrays.copyOfRange(databyte_, 0, 4));
		ILogger logger2 = libraryContext.getLogger();
		ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
		char key2 = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
		int offset2 = 1533 - (ViewConfiguration.getLongPressTimeout() >> 16);
		int length2 = 35 - TextUtils.lastIndexOf("", '0', 0, 0);
		Object[] result2 = new Object[1];
		resolveString(key2, offset2, length2, result2);
		logger2.log(level2, logTag, ((String) result2[0]).intern());
		ILogger logger3 = libraryContext.getLogger();
		ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
		char key3 = (char) (TextUtils.indexOf("", '0', 0, 0) + 1);
		int offset3 = 1617 - AndroidCharacter.getMirror('0');
		int length3 = TextUtils.lastIndexOf("", '0', 0) + 30;
		Object[] result3 = new Object[1];
		resolveString(key3, offset3, length3, result3);
		logger3.log(level3, logTag, ((String) result3[0]).intern());
	}
}
