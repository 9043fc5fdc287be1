/*
 * Controls a tamper-detecting NTAG213-class tag on top of NTag210u: reading and writing pages,
 * password authentication, lock bits, the two configuration pages at 0x29 and 0x2a, mirroring and
 * the custom tamper message at page 0x2d. Configuration bytes are cached in configBytes. Each
 * mutator copies the cache, changes bits in the copy, writes the affected page or pages, and then
 * replaces the cache with the copy. A successful authenticatePwd sets the authenticated flag,
 * which makes checkPage skip its checks. Several public methods pack their arguments into an
 * Object[] and route them through the static sendCommand, which chooses a handler by integer
 * arithmetic. Every user-facing message is built by decryptString from a static table that the
 * static initializer loads.
 */
package com.ralvelor.nfclib.ntag;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.guard.runtime.CharCursor;
import com.ralvelor.nfclib.ultralight.support.ActiveThreadCountStore;
import com.ralvelor.nfclib.ultralight.support.BoundedRandomHolder;
import com.ralvelor.nfclib.ultralight.support.CurrentThreadIdValueSampler;
import com.ralvelor.nfclib.ultralight.support.ElapsedCpuTimeSource;
import com.ralvelor.nfclib.ultralight.support.FreeHeapSampler;
import com.ralvelor.nfclib.ultralight.support.MaxMemoryCache;
import com.ralvelor.nfclib.ultralight.support.ProcessIdValueSampler;
import com.ralvelor.nfclib.ultralight.support.RealtimeClockSampler;
import com.ralvelor.nfclib.ultralight.support.StartElapsedRealtimeStore;
import com.ralvelor.nfclib.ultralight.support.StartUptimeClockSampler;
import com.ralvelor.nfclib.ultralight.support.TidValueSampler;
import com.ralvelor.nfclib.ultralight.support.UidCache;
import com.ralvelor.nfclib.ultralight.support.UptimeValueSampler;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.ProtocolDetails;
import com.ralvelor.nfclib.desfire.CryptoRequestAESAEADResponse;
import com.ralvelor.nfclib.desfire.ECCPrivateKeysMetaData;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.ultralight.UltralightAESCommand;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Memory layout used throughout: 46 pages of 4 bytes, user pages 4 to 39, lock page 40, config
 * pages 41 and 42, password page 43, pack page 44 and message page 45.
 */
final class NTag213Tamper extends NTag210u implements
		INTag213TagTamper {
	private static final int ISO_COMMANDS = 0x24;
	private static final int ISO_SELECT_OP = 0x04;
	private static final int ISO_EXTERNAL_AUTH_OP = 0x90;
	private static final String RESP_STATUS_TYPE = null;
	private static final byte[] EMPTY_BYTES = new byte[] {};
	private static final byte GET_VERSION_OP = (byte) 0x60;
	private static final byte PWD_AUTH_OP = (byte) 0x1b;
	private static final byte WRITE_OP = (byte) 0xa2;
	private static final byte SET_UTILITY_OP = (byte) 0x3a;
	private static final byte READ_TT_STATUS_OP = (byte) 0xa4;
	private static final byte CONNECTED_OP = (byte) 0x39;

	// Encoded character table and key used by decryptString
	private static char[] encodedChars;
	/**
	 * Key that decryptString combines with each table entry.
	 */
	private static long charKey;

	/**
	 * Page holding the dynamic lock bits that setLockBit, isBlockOfPageLocked and the
	 * dynamic-locking methods read and update.
	 */
	private final int lockPage = 0x28;
	/**
	 * First of the two configuration pages. Its neighbour configPage + 1 (0x2a) holds bytes 4 to 7
	 * of the cached config.
	 */
	private final int configPage = 0x29;
	/**
	 * Set only by a successful authenticatePwd. While true, checkPage performs no checks.
	 */
	private boolean authenticated = false;
	private final int responseCode = 0x02;

	/**
	 * Sizes follow from the page counts: 46 pages × 4 = 0xb8 total bytes and 36 user pages × 4 =
	 * 0x90 user bytes.
	 */
	NTag213Tamper(CustomModules customModules) {
		super(customModules);
		this.mTotalMemory = 0xb8;
		this.mUserMemorySize = 0x90;
		this.pageCount = 0x2e;
		this.userPageCount = 0x24;
		this.firstUserPage = 0x04;
		this.lastUserPage = 0x27;
		this.lastPage = 0x2d;
		this.cardType = CardType.NTag213TagTamper;
		float complexToFloat = TypedValue.complexToFloat(0);
		int start = complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1;
		long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
		// The start, key and length given to decryptString are computed from platform calls. The
		// decoded string becomes the card description.
		char key = (char) (23800 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
		long elapsedRealtime = SystemClock.elapsedRealtime();
		int length = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 16;
		Object[] result = new Object[1];
		decryptString(start, key, length, result);
		this.cardDescription = ((String) result[0]).intern();
	}

	// Runs the member selected by mixing the given lastUserPage.
	public static Object sendCommand(int base, int mask, int noise, Object[] args, int salt, int offset, int extra) {
		int orNot = ~(mask | noise) | offset;
		int andNot = ~(~noise | mask) | offset;
		int notOr = ~offset | mask;
		// All arithmetic is 32-bit int and wraps silently on overflow, so the products are taken
		// modulo 2^32 before the comparisons below.
		int linear = offset + mask + extra + 440753341 * base + -634449194 * salt;
		int square = linear * linear;
		int first = offset * 892202253 + 1676176333 + mask * 892200102 + orNot * -717 + andNot * -717 + notOr * 717
				+ extra * 892200819 + base * -770690073 + salt * 448958498 + square * 1390542848;
		int selector = -907101825 * offset + 1075183616 + -1421434046 * mask + orNot * -1603099839
				+ -1603099839 * andNot + 1603099839 * notOr + 181665792 * extra + 780402688 * base
				+ -180879360 * salt + 353763328 * square + first * first * -1042677760;
		Object result;
		if (selector != 1) {
			if (selector != 2) {
				if (selector != 3) {
					result = selector != 4 ? updateFlagByte(args) : readAuthFlag(args);
				} else {
					// Inline handler: reads from page 42, sets bit 6 (0x40) of its first byte, and
					// writes the first 4 bytes back to page 42. It returns null.
					NTag213Tamper tamper = (NTag213Tamper) args[0];
					byte[] pageData = tamper.readConfig(42);
					byte[] accessData = Arrays.copyOfRange(pageData, 0, pageData.length);
					accessData[0] |= 0x40;
					tamper.writePage(42, Arrays.copyOfRange(accessData, 0, 4));
					result = null;
				}
			} else {
				result = readStatusBytes(args);
			}
		} else {
			result = setLockBit(args);
		}
		return result;
	}

	// Decodes a string from the character table into result[0].
	private static void decryptString(int start, char key, int length, Object[] result) {
		CharCursor cursor = new CharCursor();
		long[] decoded = new long[length];
		cursor.AndroidApduHandler = 0;
		while (cursor.AndroidApduHandler < length) {
			int position = cursor.AndroidApduHandler;
			decoded[position] = CryptoRequestAESAEADResponse.transformChar(
					UltralightAESCommand.toCode(encodedChars[start + position]), position, charKey, key);
			// The loop index lives in the cursor and is moved on by advance, so the loop ends once
			// that index reaches length.
			ECCPrivateKeysMetaData.advance(cursor, cursor);
		}
		char[] chars = new char[length];
		cursor.AndroidApduHandler = 0;
		while (cursor.AndroidApduHandler < length) {
			chars[cursor.AndroidApduHandler] = (char) (int) decoded[cursor.AndroidApduHandler];
			ECCPrivateKeysMetaData.advance(cursor, cursor);
		}
		result[0] = new String(chars);
	}

	static byte[] emptyBytes() {
		return EMPTY_BYTES;
	}

	@Override
	public final NTag210.CardDetails getCardDetails() {
		NTag210.CardDetails cardDetails = new NTag210.CardDetails();
		cardDetails.userMemory = 0x90;
		cardDetails.totalMemory = 0xb8;
		cardDetails.tagName = CardType.NTag213TagTamper.getTagName();
		int mode = View.MeasureSpec.getMode(0);
		char key = (char) (ImageFormat.getBitsPerPixel(0) + 23800);
		int length = (ViewConfiguration.getJumpTapTimeout() >> 16) + 17;
		Object[] result = new Object[1];
		decryptString(mode, key, length, result);
		cardDetails.description = ((String) result[0]).intern();
		cardDetails.pageSize = 4;
		ProtocolDetails protocolDetails = getReader().getProtocolDetails();
		if (protocolDetails != null) {
			cardDetails.uid = protocolDetails.uid;
			cardDetails.atqa = protocolDetails.atqa;
			cardDetails.sak = protocolDetails.sak;
			cardDetails.maxTransceiveLength = protocolDetails.maxTransceiveLength;
		}
		return cardDetails;
	}

	@Override
	public final byte[] getVersion() {
		return sendCommand(new byte[] {GET_VERSION_OP});
	}

	@Override
	public final void programPWDPack(byte[] pwd, byte[] pack) {
		if (pwd.length != 4 || pack.length != 2) {
			int start = Color.alpha(0) + 17;
			char key = (char) KeyEvent.keyCodeFromString("");
			long elapsedRealtime = SystemClock.elapsedRealtime();
			int length = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 109;
			Object[] result = new Object[1];
			decryptString(start, key, length, result);
			throw new UsageException(((String) result[0]).intern());
		}
		writePage(0x2b, pwd);
		writePage(0x2c, Arrays.copyOfRange(pack, 0, 4));
	}

	@Override
	public final byte[] readCounter() {
		return sendCommand(new byte[] {});
	}

	@Override
	public final void authenticatePwd(byte[] pwd, byte[] pack) {
		byte[] cmdBuff = null;
		if (pwd.length != 4) {
			int start = View.MeasureSpec.getMode(0) + 127;
			char key = (char) (34466 - Color.alpha(0));
			int length = TextUtils.lastIndexOf("", '0') + 62;
			Object[] result = new Object[1];
			decryptString(start, key, length, result);
			throw new UsageException(((String) result[0]).intern());
		}
		// The append call joins the opcode and the password into one 5-byte command.
		cmdBuff = CustomModules.getUtility().append(new byte[][] { new byte[] { PWD_AUTH_OP }, pwd });
		byte[] response = sendCommand(cmdBuff);
		if (response.length != 2) {
			int start = Color.blue(0) + 188;
			char key = (char) (42767 - ExpandableListView.getPackedPositionGroup(0L));
			int length = 18 - (ViewConfiguration.getTapTimeout() >> 16);
			Object[] result = new Object[1];
			decryptString(start, key, length, result);
			throw new SecurityException(((String) result[0]).intern());
		}
		// Check if pack and response are equal. If yes set authenticated to
		// true.
		if (Arrays.equals(response, pack)) {
			authenticated = true;
		} else {
			int start = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 206;
			char key = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
			int length = 31 - TextUtils.getTrimmedLength("");
			Object[] result = new Object[1];
			decryptString(start, key, length, result);
			throw new SecurityException(((String) result[0]).intern());
		}
	}

	@Override
	final void checkPage(int blockNum, boolean isWrite) {
		if (!authenticated) {
			if (configBytes == null) {
				// The cache is loaded lazily on first use, so later calls reuse it rather than
				// reading the tag again.
				configBytes = readConfig(configPage);
			}
			if (configBytes != null && configBytes.length == 16) { // Lock
																// and reconfig
																// bytes
				byte[] lockAndReConfig = Arrays.copyOfRange(configBytes, 0,
						configBytes.length);
				// First protected page
				int memoryLock = CustomModules.getUtility().bytesToInt(new byte[] { lockAndReConfig[3] });
				// Example: with byte 3 = 0x10, a read of page 0x12 throws, while a write to 0x12
				// throws only if byte 4 has bit 0x80 set.
				if (blockNum >= memoryLock) {
					if (isWrite) {
						if ((lockAndReConfig[4] & 0x80) == 0x80) {
							int start = (ViewConfiguration.getWindowTouchSlop() >> 8) + 1090;
							char key = (char) (KeyEvent.getDeadChar(0, 0) + 4654);
							long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
							int length = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 12;
							Object[] prefix = new Object[1];
							decryptString(start, key, length, prefix);
							int suffixStart = (android.os.Process.myPid() >> 22) + 1103;
							char suffixKey = (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
							int suffixLength = 25 - TextUtils.indexOf("", "");
							Object[] suffix = new Object[1];
							decryptString(suffixStart, suffixKey, suffixLength, suffix);
							// The message is a decoded prefix, then the offending page number,
							// then a decoded suffix.
							throw new UsageException(((String) prefix[0]).intern() + blockNum
									+ ((String) suffix[0]).intern());
						}
					} else {
						int start = (byte) KeyEvent.getModifierMetaStateMask() + 1129;
						long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
						char key = (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
						int length = 12 - TextUtils.lastIndexOf("", '0', 0);
						Object[] prefix = new Object[1];
						decryptString(start, key, length, prefix);
						int suffixStart = 1103 - KeyEvent.normalizeMetaState(0);
						char suffixKey = (char) Color.alpha(0);
						int suffixLength = 25 - TextUtils.getTrimmedLength("");
						Object[] suffix = new Object[1];
						decryptString(suffixStart, suffixKey, suffixLength, suffix);
						throw new UsageException(((String) prefix[0]).intern() + blockNum
								+ ((String) suffix[0]).intern());
					}
				}
				// All other cases allow everything
				super.checkPage(blockNum, isWrite);
			} else {
				int start = 1021 - (ViewConfiguration.getWindowTouchSlop() >> 8);
				float maxVolume = AudioTrack.getMaxVolume();
				char key = (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1);
				float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
				int length = 69 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
				Object[] result = new Object[1];
				decryptString(start, key, length, result);
				throw new UsageException(((String) result[0]).intern());
			}
		}
	}

	@Override
	public final byte[] fastRead(int startPage, int endPage) {
		byte response[];
		checkPage(startPage);
		checkPage(endPage);
		checkPage(startPage, true);
		checkPage(endPage, true);
		response = sendCommand(new byte[] {(byte) 0x3a, (byte) startPage, (byte) endPage});
		return response;
	}

	@Override
	public final void writeCompatibility(int op, byte[] address) {
		super.writeCompatibility(op, address);
	}

	@Override
	public final byte[] read(int pageAddress) {
		return super.read(pageAddress);
	}

	@Override
	public final byte[] getConfigBytes() {
		if (configBytes == null) {
			configBytes = readConfig(configPage);
		}
		return Arrays.copyOfRange(configBytes, 0, 8);
	}

	@Override
	public final void writeConfigBytes(byte[] configData) {
		if (configData.length != 8) {
			int start = KeyEvent.getDeadChar(0, 0) + 237;
			char key = (char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 12001);
			int length = View.MeasureSpec.getMode(0) + 56;
			Object[] result = new Object[1];
			decryptString(start, key, length, result);
			throw new UsageException(((String) result[0]).intern());
		}
		writePage(configPage, Arrays.copyOfRange(configData, 0, 4));
		writePage(configPage + 1, Arrays.copyOfRange(configData, 4, 8));
		configBytes = Arrays.copyOfRange(configData, 0, configData.length);
	}

	/**
	 * Expects args {tamper, Number}, the shape lockBlockOfPage passes. Each lock bit covers two
	 * pages from 16 upward, so bitIndex = (blockNum - 16) / 2. For page 20, bitIndex 2 sets bit 2
	 * (0x04) of byte 0. For page 39, bitIndex 11 sets bit 3 of byte 1.
	 */
	private static Object setLockBit(Object[] args) {
		int blockNum;
		NTag213Tamper tamper = (NTag213Tamper) args[0];
		blockNum = ((Number) args[1]).intValue();
		if (blockNum == 0x28 || blockNum < 16 || blockNum > 39) {
			int start = (ViewConfiguration.getScrollBarSize() >> 8) + 712;
			char key = (char) (3615 - MotionEvent.axisFromString(""));
			int length = 92 - TextUtils.indexOf("", "", 0, 0);
			Object[] result = new Object[1];
			decryptString(start, key, length, result);
			throw new UsageException(((String) result[0]).intern());
		}
		// Only the first 4 bytes (the lock page itself) are changed and written back, and bits
		// already set are kept by the OR.
		byte[] lockPageData = Arrays.copyOfRange(tamper.readConfig(tamper.lockPage), 0, 4);
		int bitIndex = (blockNum - 16) / 2;
		int byteIndex = bitIndex / 8;
		lockPageData[byteIndex] = (byte) ((1 << (bitIndex % 8)) | lockPageData[byteIndex]);
		tamper.writePage(tamper.lockPage, Arrays.copyOfRange(lockPageData, 0, 4));
		return null;
	}

	@Override
	public final boolean isBlockOfPageLocked(int blockNum) {
		if (blockNum == 40 || blockNum < 16 || blockNum > 39) {
			int start = 803 - ExpandableListView.getPackedPositionChild(0L);
			char key = (char) TextUtils.getOffsetAfter("", 0);
			int length = AndroidCharacter.getMirror('0') + 61;
			Object[] result = new Object[1];
			decryptString(start, key, length, result);
			throw new UsageException(((String) result[0]).intern());
		}
		byte[] preLockData = Arrays.copyOfRange(readConfig(lockPage), 0, 4);
		int index = (blockNum - 16) / 2;
		byte walking_one = (byte) (1 << (index % 8));
		if ((preLockData[index / 8] & walking_one) == walking_one) {
			// if asserted
			return true;
		}
		return false;
	}

	@Override
	public final void blockDynamicLocking(int pageNo) {
		if (pageNo == 0x28 || pageNo < 16 || pageNo > 39) {
			int start = 913 - (ViewConfiguration.getJumpTapTimeout() >> 16);
			char key = (char) (23342 - TextUtils.indexOf("", "", 0, 0));
			int length = 108 - KeyEvent.getDeadChar(0, 0);
			Object[] result = new Object[1];
			decryptString(start, key, length, result);
			throw new UsageException(((String) result[0]).intern());
		}
		byte[] lockPageData = Arrays.copyOfRange(readConfig(lockPage), 0, 4);
		int bitIndex = (pageNo - 16) / 4;
		lockPageData[2] = (byte) ((1 << bitIndex) | lockPageData[2]);
		writePage(lockPage, Arrays.copyOfRange(lockPageData, 0, 4));
	}

	@Override
	public final void lockTheBlockingOfAllDynamicPages() {
		byte[] lockPageData = Arrays.copyOfRange(readConfig(lockPage), 0, 4);
		// Setting 0x3F sets bits 0 to 5 of byte 2 at once, the same bits that blockDynamicLocking
		// sets one at a time for pages 16 to 39.
		lockPageData[0x02] = (byte) (lockPageData[0x02] | 0x3F);
		writePage(lockPage, Arrays.copyOfRange(lockPageData, 0, 4));
	}

	@Override
	public final void lockBlockOfPage(int blockNum) {
		Object[] args = {this, blockNum};
		int noise = FreeHeapSampler.sample();
		int extra = UidCache.getUid();
		sendCommand(CurrentThreadIdValueSampler.sample(), -769609138, noise, args,
				MaxMemoryCache.getMaxMemory(), 769609139, extra);
	}

	@Override
	public final void lockTheConfiguration() {
		Object[] args = {this};
		int noise = StartUptimeClockSampler.sample();
		int extra = ProcessIdValueSampler.sample();
		sendCommand(StartElapsedRealtimeStore.getStartElapsedRealtime(), 1796293852, noise, args,
				FreeHeapSampler.sample(), -1796293849, extra);
	}

	@Override
	public final void enableCounter(boolean enable) {
		Object[] args = {this, enable};
		int noise = CurrentThreadIdValueSampler.sample();
		int extra = UidCache.getUid();
		sendCommand(TidValueSampler.sample(), 180457194, noise, args,
				CurrentThreadIdValueSampler.sample(), -180457194, extra);
	}

	@Override
	public final byte[] readTTStatus() {
		Object[] args = {this};
		int noise = BoundedRandomHolder.getBoundedRandom();
		int extra = UptimeValueSampler.sample();
		return (byte[]) sendCommand(CurrentThreadIdValueSampler.sample(), 1893786481, noise, args,
				ActiveThreadCountStore.getActiveThreadCount(), -1893786479, extra);
	}

	/**
	 * Sends READ_TT_STATUS_OP with argument 0x00 and returns the tag's raw reply unchanged.
	 */
	private static Object readStatusBytes(Object[] args) {
		NTag213Tamper tamper = (NTag213Tamper) args[0];
		byte[] cmd = new byte[] { READ_TT_STATUS_OP, 0x00 };
		byte[] response = tamper.sendCommand(cmd);
		return response;
	}

	private static Object readAuthFlag(Object[] args) {
		NTag213Tamper tamper = (NTag213Tamper) args[0];
		return tamper.authenticated;
	}

	/**
	 * Sets bit 4 (0x10) of config byte 4 when enable is true, and clears it with mask 0xef
	 * otherwise. Only bytes 4 to 7 are written, to page 0x2a. Example: 0x05 with enable becomes
	 * 0x15.
	 */
	private static Object updateFlagByte(Object[] args) {
		NTag213Tamper tamper = (NTag213Tamper) args[0];
		boolean enable = ((Boolean) args[1]).booleanValue();
		if (tamper.configBytes == null) {
			tamper.configBytes = tamper.readConfig(tamper.configPage);
		}
		byte[] lockAndReConfig = Arrays.copyOfRange(tamper.configBytes, 0,
				tamper.configBytes.length);
		if (enable) {
			lockAndReConfig[4] = (byte) (lockAndReConfig[4] | 0x10);
		} else {
			lockAndReConfig[4] = (byte) (lockAndReConfig[4] & 0xef);
		}
		tamper.writePage(0x2a, Arrays.copyOfRange(lockAndReConfig, 4, 8));
		tamper.configBytes = lockAndReConfig;
		return null;
	}

	@Override
	public final void enablePasswordProtection(boolean setProtection,
			int firstProtectedPage) {
		if (firstProtectedPage < 0 || firstProtectedPage > 0xff) {
			int start = 509 - View.MeasureSpec.makeMeasureSpec(0, 0);
			long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
			char key = (char) (32611 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1));
			int length = 67 - Color.argb(0, 0, 0, 0);
			Object[] result = new Object[1];
			decryptString(start, key, length, result);
			throw new UsageException(((String) result[0]).intern());
		}
		if (configBytes == null)
			configBytes = getConfigBytes();
		byte[] cfgBytes = Arrays.copyOfRange(configBytes, 0,
				configBytes.length);
		cfgBytes[3] = (byte) firstProtectedPage;
		writePage(configPage, Arrays.copyOfRange(cfgBytes, 0, 4));
		if (setProtection) {
			cfgBytes[4] = (byte) (cfgBytes[4] | 0x80);
		} else {
			cfgBytes[4] = (byte) (cfgBytes[4] & 0x7F);
		}
		writePage(0x2a, Arrays.copyOfRange(cfgBytes, 4, 8));
		configBytes = cfgBytes;
	}

	@Override
	public final void setNegativePwdLimit(byte tries) {
		if (tries < 0 || tries > 7) {
			int start = 576 - TextUtils.getTrimmedLength("");
			char key = (char) (TextUtils.indexOf("", '0') + 1);
			double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
			int length = (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 56;
			Object[] result = new Object[1];
			decryptString(start, key, length, result);
			throw new UsageException(((String) result[0]).intern());
		}
		if (configBytes == null)
			configBytes = readConfig(configPage);
		byte[] cfgBytes = Arrays.copyOfRange(configBytes, 0,
				configBytes.length);
		cfgBytes[4] = (byte) (cfgBytes[4] & 0xF8 | tries);
		writePage(0x2a, Arrays.copyOfRange(cfgBytes, 0x04, 0x08));
		configBytes = cfgBytes;
	}

	@Override
	public final void enableConfigPwdProtection(boolean enable) {
		if (configBytes == null)
			configBytes = readConfig(configPage);
		byte[] cfgBytes = Arrays.copyOfRange(configBytes, 0,
				configBytes.length);
		int firstProtectedPageAddress = CustomModules.getUtility().bytesToInt(new byte[] {
				cfgBytes[3] });
		if (enable) {
			if (firstProtectedPageAddress > configPage) {
				cfgBytes[3] = configPage;
			}
			writePage(configPage, Arrays.copyOfRange(cfgBytes, 0x00, 0x04));
		} else {
			if (firstProtectedPageAddress <= configPage) {
				cfgBytes[3] = 0x2e;
			}
			writePage(configPage, Arrays.copyOfRange(cfgBytes, 0x00, 0x04));
		}
		configBytes = cfgBytes;
	}

	@Override
	public final void writeCustomTTMessage(byte[] message) {
		// Config byte 1 must be 0x00, 0x01, 0x08 or 0x09, meaning no bits other than bits 0 and 3
		// may be set. The 4-byte message is then written to page 0x2d as WRITE_OP, 0x2d, message.
		byte[] sh_byte = Arrays.copyOfRange(getConfigBytes(), 1, 2);
		int checkByte = CustomModules.getUtility().bytesToInt(sh_byte);
		checkPage(0x2d);
		checkPage(0x2d, false);
		if (checkByte == 0x00 || checkByte == 0x01 || checkByte == 0x08
				|| checkByte == 0x09) {

			if (message != null && message.length == 4) {
				byte[] cmd = null;
				cmd = CustomModules.getUtility().append(new byte[][] { new byte[] { WRITE_OP, 0x2d }, message });
				sendCommand(cmd);
			} else {
				int start = 631 - ImageFormat.getBitsPerPixel(0);
				char key = (char) Color.red(0);
				int length = TextUtils.getOffsetAfter("", 0) + 34;
				Object[] result = new Object[1];
				decryptString(start, key, length, result);
				throw new UsageException(((String) result[0]).intern());
			}
		} else {
			int start = 666 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
			long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
			char key = (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 61553);
			float minVolume = AudioTrack.getMinVolume();
			int length = 46 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
			Object[] result = new Object[1];
			decryptString(start, key, length, result);
			throw new UsageException(((String) result[0]).intern());
		}
	}

	@Override
	public final void enableMirroring(MirrorType mirror, int mirrorPageNum,
			byte byteNum) {
		if (mirror != null && byteNum >= 0x00 && byteNum <= 0x03) {
			if (configBytes == null) {
				configBytes = readConfig(configPage);
			}
			byte[] cfgBytes = Arrays.copyOfRange(configBytes, 0,
					configBytes.length);
			int dif = 0;
			switch (mirror) {
			case NO_ASCII_MIRROR:
				dif = 0x00;
				break;
			case UID_ASCII_MIRROR:
				dif = 0x0E + byteNum;
				break;
			case NFC_CNT_ASCII_MIRROR:
				dif = 0x06 + byteNum;
				break;
			case UID_NFC_CNT_ASCII_MIRROR:
				dif = 0x15 + byteNum;
				break;
			case TT_ASCII_MIRROR:
				dif = 0x08 + byteNum;
				break;
			case UID_TT_ASCII_MIRROR:
				dif = 0x17 + byteNum;
				break;
			case NFC_CNT_TT_ASCII_MIRROR:
				dif = 0x0F + byteNum;
				break;
			case UID_NFC_CNT_TT_ASCII_MIRROR:
				dif = 0x1E + byteNum;
				break;
			default:
				return;
			}
			if (dif != 0x00) {
				// Rounds dif up to whole pages. Example: UID_ASCII_MIRROR with byteNum 2 gives dif
				// 16, which is exactly 4 pages, so the mirror page plus 4 must not exceed lastPage
				// (45).
				int totalPages = dif / 4;
				totalPages += ((dif % 4) > 0) ? 1 : 0;
				if (mirrorPageNum < 0x03
						|| ((mirrorPageNum + totalPages) > lastPage)) {
					int start = 373 - TextUtils.lastIndexOf("", '0');
					char key = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
					long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
					int length = 66 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
					Object[] result = new Object[1];
					decryptString(start, key, length, result);
					throw new UsageException(((String) result[0]).intern()
							+ (lastPage - totalPages));
				}
				// The mirror code goes into bits 5 and up, and byteNum into bits 3 and 4. For
				// example, byteNum 2 adds 0x10.
				cfgBytes[0] = (byte) (MirrorType
						.mirrorCode(mirror) << 5);
				cfgBytes[0] = (byte) (byteNum << 3 | cfgBytes[0]);
				cfgBytes[2] = (byte) mirrorPageNum;
			} else {
				cfgBytes[0] = (byte) (MirrorType
						.mirrorCode(mirror) << 5);
				cfgBytes[2] = 0;
			}
			writePage(configPage, Arrays.copyOfRange(cfgBytes, 0, 4));
			configBytes = cfgBytes;
		} else if (mirror != null) {
			int start = Color.red(0) + 318;
			char key = (char) (16692 - ExpandableListView.getPackedPositionGroup(0L));
			long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
			int length = 57 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
			Object[] result = new Object[1];
			decryptString(start, key, length, result);
			throw new UsageException(((String) result[0]).intern());
		} else {
			int start = 293 - TextUtils.indexOf("", "", 0, 0);
			char key = (char) View.MeasureSpec.getMode(0);
			int length = TextUtils.indexOf("", '0', 0) + 26;
			Object[] result = new Object[1];
			decryptString(start, key, length, result);
			throw new UsageException(((String) result[0]).intern());
		}
	}

	@Override
	public final boolean isPwdAuthenticated() {
		Object[] args = {this};
		int noise = RealtimeClockSampler.sample();
		int extra = TidValueSampler.sample();
		return (Boolean) sendCommand(ElapsedCpuTimeSource.getElapsedCpuTime(), 239483733, noise, args,
				CurrentThreadIdValueSampler.sample(), -239483729, extra);
	}

	@Override
	public final void setMirrorPage(int page) {
		if (page < 0x03 || page > 0x27) {
			int start = 440 - (ViewConfiguration.getTouchSlop() >> 8);
			long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
			char key = (char) (1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
			long elapsedCpuTimeAgain = android.os.Process.getElapsedCpuTime();
			int length = (elapsedCpuTimeAgain < 0L ? -1 : elapsedCpuTimeAgain == 0L ? 0 : 1) + 68;
			Object[] result = new Object[1];
			decryptString(start, key, length, result);
			throw new UsageException(((String) result[0]).intern());
		}
		if (configBytes == null) {
			configBytes = readConfig(configPage);
		}
		byte[] cfgBytes = Arrays.copyOfRange(configBytes, 0,
				configBytes.length);
		cfgBytes[0x02] = (byte) page;
		writePage(configPage, Arrays.copyOfRange(cfgBytes, 0, 4));
		configBytes = cfgBytes;
	}

	/**
	 * Fills the 1141-entry character table that decryptString reads and sets its key. Any failure
	 * leaves through rethrow.
	 */
	static void loadCharTable() {
		try {
			char[] chars = new char[1141];
			ByteBuffer.wrap(""
					.getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 1141);
			encodedChars = chars;
			charKey = 1028771022337529242L;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * The unchecked cast to T is erased at runtime, so the original throwable, checked or not,
	 * propagates unchanged while the method still satisfies the compiler.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	static {
		// Runs when the class loads, so the table is ready before any constructor or message needs
		// decryptString. The calls after it discard their results.
		loadCharTable();
		ViewConfiguration.getKeyRepeatTimeout();
		TextUtils.indexOf("", '0');
		Color.red(0);
	}
}
