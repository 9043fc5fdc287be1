/*
 * Drives an NTAG203-style Type 2 tag of 42 four-byte pages. It reports memory sizes and card
 * details, reads and increments the counter on page 41, and sets or checks lock bits kept in the
 * static lock page 2 and the dynamic lock page 40. Pages are read with readConfig and written with
 * writePage or with raw WRITE frames passed to sendCommand. Every card operation updates the
 * static pathCounterA and pathCounterB, which all instances share, and their parity picks the
 * branch taken. Error and log messages are built at run time by decodeText and decodeTextChecked.
 */
package com.ralvelor.nfclib.ntag;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.ProtocolDetails;
import com.ralvelor.nfclib.desfire.MFPCard;
import com.ralvelor.nfclib.desfire.MifareDUOXFile;
import com.ralvelor.nfclib.exceptions.NotSupportedException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IUtility;
import com.ralvelor.nfclib.ultralight.core.CharPairState;
import com.ralvelor.nfclib.ultralight.core.CharPermutation;
import com.ralvelor.nfclib.ultralight.core.NativeByteCipher;

import java.util.Arrays;

public class NTag203x extends AbstractNTag implements INTag203x {

	private static final int FIRST_LOCK_PAGE = 16; // hexadecimal 0x10
	private static final int SPARE_PAGE = 32;
	private static final int CRYPTO_PAGE = 36;

	byte[] cachedStaticLock = null; // cached content of page 2, read once before
											// setting the static lock bits
	private byte[] cachedDynamicLock = null; // cached content of page 40, read
											// once before setting the dynamic lock bits
	private final int configPage;
	/**
	 * Number of pages covered by one dynamic lock bit; a page's offset from the start of its
	 * range, divided by this, picks the bit to use.
	 */
	private final int pagesPerGroup;
	/**
	 * Set to COUNTER_PAGE (41) in the constructor; the counter page has its own lock bits in byte
	 * 1 of page 40, separate from the user-page groups.
	 */
	private final int accessPage;
	// Page count and user page count of the tag.
	private final int writePage;
	/**
	 * Set from CRYPTO_PAGE (36) in the constructor.
	 */
	private final int keyPage;

	/**
	 * Default constructor with CustomModules
	 * 
	 * @param customModules
	 */
	NTag203x(CustomModules customModules) {
		super(customModules);
		
		// 168 total bytes is 42 pages of 4 bytes (pages 0 to 41), and 144 user bytes is the 36
		// pages from FIRST_USER_PAGE 4 to LAST_USER_PAGE 39.
		mTotalMemory = TOTAL_MEMORY_SIZE;
		mUserMemorySize = USER_MEMORY_SIZE;
		writePage = WRITE_PAGE;
		keyPage = CRYPTO_PAGE;
		firstUserPage = FIRST_USER_PAGE;
		lastUserPage = LAST_USER_PAGE;
		// The last page is the counter page 41, so WRITE_PAGE (42) is one past the end of the page
		// map.
		lastPage = COUNTER_PAGE;
		// for locking
		accessPage = COUNTER_PAGE;
		pagesPerGroup = 4;
		cardType  = CardType.NTag203X;
		configPage = 40;
		int key = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 1;
		Object[] decoded = new Object[1];
		decodeText("",
				key, decoded);
		// Interned so that getDeliveryType and getCardDetails hand out the same String instance on
		// every call.
		moduleTag = ((String) decoded[0]).intern();
	}

	/**
	 * Snapshot filled by getCardDetails; the uid, atqa, sak and maxTransceiveLength defaults
	 * remain when the reader has no ProtocolDetails.
	 */
	public class CardDetails {
		private NTag203x owner = NTag203x.this;
		int startPage = -1;
		String tagName = "";
		String deliveryType = "";
		public byte[] uid = null;
		public int maxTransceiveLength = -1;
		public int totalMemory = -1;
		public int userMemory = 0;
		public byte[] atqa = null;
		public short sak = 0;

		static {
			System.loadLibrary("");
		}

		public static native int r(int A);

		/**
		 * Each named static wrapper in this class forwards its arguments unchanged to one of the
		 * two native methods: r for an int and x for a pair of objects.
		 */
		public static int decodeKeyWord(int A) {
			return r(A);
		}

		public static int unmask(int A) {
			return r(A);
		}

		public static int unmaskKey(int key) {
			return r(key);
		}

		public static native void x(Object A, Object B);

		public static void advance(Object A, Object B) {
			x(A, B);
		}

		public static void advanceIndex(Object A, Object B) {
			x(A, B);
		}

		public static int unmaskWord(int A) {
			return r(A);
		}

		public static void stepCipherState(Object A, Object B) {
			x(A, B);
		}

		public static void stepShift(Object A, Object B) {
			x(A, B);
		}

		public static int transformKeyWord(int A) {
			return r(A);
		}

		public static int unmaskInt(int A) {
			return r(A);
		}

		public static void advanceState(Object A, Object B) {
			x(A, B);
		}
	}

	/**
	 * Read (get) the card details in form of {@link CardDetails} object.
	 * 
	 * @return {@link CardDetails}
	 */
	@Override
	public CardDetails getCardDetails() {
		CardDetails cardDetails = new CardDetails();

		// Memory sizes, tag name, delivery type and start page come from this object and are
		// filled even when no protocol details exist.
		cardDetails.userMemory = mUserMemorySize;
		cardDetails.totalMemory = mTotalMemory;
		cardDetails.tagName = cardType.getTagName();
		cardDetails.deliveryType = moduleTag;
		cardDetails.startPage = FIRST_USER_PAGE;

		final ProtocolDetails protocolDetails = getReader().getProtocolDetails();

		// A reader without ProtocolDetails leaves uid and atqa null, sak 0 and maxTransceiveLength
		// -1 in the result.
		if (protocolDetails != null) {
			pathCounterB = (pathCounterA + 85) % 128;
			cardDetails.uid = protocolDetails.uid;
			cardDetails.atqa = protocolDetails.atqa;
			cardDetails.sak = protocolDetails.sak;
			cardDetails.maxTransceiveLength = protocolDetails.maxTransceiveLength;
		}

		pathCounterA = (pathCounterB + 57) % 128;
		return cardDetails;
	}

	/** {@inheritDoc} */
	@Override
	public int counterRead() {
		int count = 0;
		byte[] resp = null;
		final int state = pathCounterA + 115;
		pathCounterB = state % 128;
		// Parity of the shared counter picks the source. For example, pathCounterA 0 gives state
		// 115, which is odd, so bytes 0 and 1 of page 41 are read; pathCounterA 1 gives 116, which
		// is even, so bytes 1 and 2 of page 46 are read.
		if (state % 2 == 0) {
			resp = Arrays.copyOfRange(readConfig(46),
					1, 3);
			// The two bytes are turned into an int with whatever byte order IUtility.bytesToInt
			// uses.
			count= CustomModules.getUtility().bytesToInt(resp);
		} else {

			resp = Arrays
					.copyOfRange(readConfig(COUNTER_PAGE), 0, 2);
			final IUtility utility = CustomModules.getUtility();
			count = utility.bytesToInt(resp);
		}
		return count;
	}

	/** {@inheritDoc} */
	@Override
	public void counterIncrement(int cntInc) {

		pathCounterA = (pathCounterB + 3) % 128;
		final int CURRENT_VALUE = counterRead();
		// The current value only selects the allowed range: a counter still at 0 accepts 1 to
		// 65535, and a non-zero counter accepts only 1 to 15. For example, a counter at 3 with
		// cntInc 20 is rejected with UsageException.
		if(CURRENT_VALUE == 0){
			if(cntInc <= 0 || cntInc > 65535){
				int lengthKey = -125 - (KeyEvent.getMaxKeyCode() >> 16);
				int index = 1232548678 - MotionEvent.axisFromString("");
				short shift = (short) TextUtils.getTrimmedLength("");
				int stateKey = (ViewConfiguration.getEdgeSlop() >> 16) - 1962458415;
				byte mask = (byte) (View.getDefaultSize(0, 0) + 108);
				Object[] message = new Object[1];
				decodeTextChecked(lengthKey, index, shift, stateKey, mask, message);
				throw new UsageException(((String) message[0]).intern());
			}
		}else {
			if (cntInc > 0) {
				pathCounterB = (pathCounterA + 117) % 128;
			}
			if (cntInc <= 0 || cntInc > 15) {
				int key = -ImageFormat.getBitsPerPixel(0);
				Object[] message = new Object[1];
				decodeText("",
						key, message);
				throw new UsageException(((String) message[0]).intern());
			}
		}
		
		final IUtility utility = CustomModules.getUtility();
		// One page is four bytes: the increment fills the first two bytes through
		// intToBytes(cntInc, 2), and two zero bytes pad the rest.
		final byte[][] list = new byte[][] {
				utility.intToBytes(cntInc, 2), new byte[] { 0x00, 0x00 } };
		// The increment itself is written, not a new total; the method never adds it to the value
		// it read.
		writePage(COUNTER_PAGE, utility.append(list));
	}

	/** {@inheritDoc} */
	@Override
	public void lockBlockOfPage(int page) {

		final int state = pathCounterA + 75;
		pathCounterB = state % 128;
		if (state % 2 == 0) {
			int trap = 53 / 0;
		}

		// Only pages 16 to 39 and the counter page 41 can be locked here; page 40 holds the lock
		// bits themselves and is rejected, as is any page outside 16..41.
		if (page == configPage || page < FIRST_LOCK_PAGE || page > COUNTER_PAGE) {
			int lengthKey = -125 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
			int index = (ViewConfiguration.getJumpTapTimeout() >> 16) + 1232548725;
			short shift = (short) (ViewConfiguration.getTouchSlop() >> 8);
			int stateKey = MotionEvent.axisFromString("") - 1962458434;
			byte mask = (byte) (93 - MotionEvent.axisFromString(""));
			Object[] message = new Object[1];
			decodeTextChecked(lengthKey, index, shift, stateKey, mask, message);
			throw new UsageException(((String) message[0]).intern());
		}

		// Read-modify-write: the current page 40 content is kept and only the chosen bit is ORed
		// in, so locks set earlier are never cleared.
		byte[] lockBytes = readConfig(configPage);

		if (page <= 27) {
			final int lockState = pathCounterA + 13;
			pathCounterB = lockState % 128;
			if (lockState % 2 == 0) {
				lockBytes[0] = (byte) (3 - ((page >>> 19) - pagesPerGroup) | lockBytes[0]);
			} else {
				// Division binds tighter than the shift, so the shift count is (page - 16) / 4.
				// For example, page 21 gives 5 / 4 = 1 and bit 0x04; page 27 gives 11 / 4 = 2 and
				// bit 0x08.
				lockBytes[0] |= 0x02 << (page - FIRST_LOCK_PAGE)
						/ pagesPerGroup;
			}
		} else if (page <= 39 && page > 27) {
			// Pages 28 to 39 use bits 0x20 to 0x80. For example, page 35 gives 7 / 4 = 1, so 0x20
			// << 1 = 0x40; page 39 gives 11 / 4 = 2, so 0x80.
			lockBytes[0] |= 0x20 << (page - 28) / pagesPerGroup;
		} else if (page == accessPage) {
			lockBytes[1] |= 0x10;
		}

		// Only the first four bytes are written back, because a page write carries exactly one
		// page.
		final byte[] configValue = Arrays.copyOfRange(lockBytes, 0, 4);
		writePage(configPage, configValue);
	}

	// decodes an obfuscated string into output[0]
	private static void decodeTextChecked(int lengthKey, int index, short shift, int stateKey, byte mask, Object[] output) {
		// Builds the result one char at a time: each char is the previous char plus a table value
		// that has the shift added and is XORed with the mask, read backwards from srcIndex. If
		// len stays at zero or below, output[0] is an empty string.
		CharPairState st = new CharPairState();
		StringBuilder sb = new StringBuilder();
		int len = MifareDUOXFile.DUOXFileSettings.mix(lengthKey, closeKey);
		int substringOffset;
		// A mixed length of -1 means the real length is read from byteTable or shortTable, and
		// substringOffset moves the start index by one.
		if (len == -1) {
			substringOffset = 1;
		} else {
			substringOffset = 0;
		}
		if (substringOffset != 0) {
			decoderCounterB = (decoderCounterA + 91) % 128;
			byte[] table = byteTable;
			if (table != null) {
				int length = table.length;
				byte[] unmasked = new byte[length];
				int pos = 0;
				while (pos < length) {
					final int step = decoderCounterA + 59;
					decoderCounterB = step % 128;
					if (step % 2 == 0) {
						unmasked[pos] = NativeByteCipher.unmask(table[pos]);
						continue;
					}
					unmasked[pos] = NativeByteCipher.unmask(table[pos]);
					pos++;
				}
				table = unmasked;
			}
			if (table != null) {
				decoderCounterB = (decoderCounterA + 35) % 128;
				len = (byte) ((byte) (int) (byteTable[MifareDUOXFile.DUOXFileSettings.mix(index, connectKey)]
						^ 0x7a6882473898ccefL) + (int) (closeKey ^ 0x7a6882473898ccefL));
			} else {
				len = (short) ((short) (int) (shortTable[(int) (connectKey ^ 0x7a6882473898ccefL) + index]
						^ 0x7a6882473898ccefL) + (int) (closeKey ^ 0x7a6882473898ccefL));
			}
		}
		if (len > 0) {
			st.srcIndex = index + len - 2 + (int) (connectKey ^ 0x7a6882473898ccefL) + substringOffset;
			((StringBuilder) NotSupportedException.seedCharState(st, stateKey, readerSeed, sb)).append(st.current);
			st.previous = st.current;
			byte[] table = byteTable;
			if (table != null) {
				int length = table.length;
				byte[] unmasked = new byte[length];
				for (int pos = 0; pos < length; pos++) {
					decoderCounterB = (decoderCounterA + 119) % 128;
					unmasked[pos] = (byte) (int) (table[pos] ^ 0x7a6882473898ccefL);
				}
				table = unmasked;
			}
			boolean useBytes;
			if (table != null) {
				decoderCounterA = (decoderCounterB + 37) % 128;
				useBytes = true;
			} else {
				useBytes = false;
			}
			st.step = 1;
			decoderCounterB = (decoderCounterA + 11) % 128;
			// The first char comes from seedCharState, so the loop starts at step 1 and adds len -
			// 1 more chars.
			while (st.step < len) {
				if (useBytes) {
					byte value = (byte) (int) (byteTable[st.srcIndex--] ^ 0x7a6882473898ccefL);
					st.current = (char) (st.previous + ((byte) (value + shift) ^ mask));
				} else {
					short value = (short) (int) (shortTable[st.srcIndex--] ^ 0x7a6882473898ccefL);
					st.current = (char) (st.previous + ((short) (value + shift) ^ mask));
				}
				sb.append(st.current);
				st.previous = st.current;
				st.step++;
			}
		}
		output[0] = sb.toString();
	}

	@Override
	public void blockDynamicLocking(int page) {
		// Pages 3 to 15 are rejected; these pages are covered by the static lock bytes on page 2,
		// not by page 40.
		if (page <= 15 && page >= 3) {
			int key = 1 - TextUtils.getOffsetAfter("", 0);
			Object[] message = new Object[1];
			decodeText("",
					key, message);
			throw new UsageException(((String) message[0]).intern());
		}

		final byte[] lockBytes = readConfig(configPage);

		// The bits set here, 0x01 and 0x10 of byte 0 and 0x01 of byte 1, are the ones
		// lockTheBlockingOfAllDynamicPages sets all together, one for each range.
		if (page > 15 && page <= 27) {
			final int state = pathCounterB + 21;
			pathCounterA = state % 128;
			if (state % 2 == 0) {
				lockBytes[0] |= 0x01;
			}
		} else if (page > 27 && page <= 39) {
			pathCounterA = (pathCounterB + 75) % 128;
			lockBytes[0] |= 0x10;
		} else if (page == accessPage) {
			pathCounterA = (pathCounterB + 103) % 128;
			lockBytes[1] |= 0x01;
		}
		// A page outside these ranges, such as 40 or anything above 41, leaves the bytes
		// unchanged, yet page 40 is still rewritten with its current content.
		final byte[] configValue = Arrays.copyOfRange(lockBytes, 0, 4);
		writePage(configPage, configValue);
	}

	@Override
	public boolean isPageLocked(final int page) {
		final int counter = pathCounterB;
		final int state = counter + 11;
		pathCounterA = state % 128;
		// Pages from 3 up to the chosen upper bound are checked by the superclass; all other pages
		// go to the block-lock check on page 40.
		final int upperPage = (state % 2 != 0) ? 55 : 15;
		if (page <= upperPage && page >= 3) {
			final int next = counter + 103;
			pathCounterA = next % 128;
			boolean pageLocked = super.isPageLocked(page);
			if (next % 2 != 0) {
				int trap = 40 / 0;
			}
			return pageLocked;
		}
		return isBlockOfPageLocked(page);
	}

	@Override
	public boolean isBlockOfPageLocked(final int page) {

		if (page != configPage) {
			pathCounterB = (pathCounterA + 115) % 128;
		}

		// Uses the same accepted pages as lockBlockOfPage, so a page that cannot be block-locked
		// cannot be queried here either.
		if (page == configPage || page < FIRST_LOCK_PAGE || page > COUNTER_PAGE) {
			int key = TextUtils.getOffsetBefore("", 0) + 1;
			Object[] message = new Object[1];
			decodeText("",
					key, message);
			throw new UsageException(((String) message[0]).intern());
		}

		final byte[] pageToRead = readConfig(configPage);
		byte lockBitNumber = 0x00;

		// Uses the same bit layout as lockBlockOfPage. For example, page 21 tests bit 0x04 of byte
		// 0, and every bit of the mask must be set.
		if (page <= 27) {
			lockBitNumber = (byte) (0x02 << ((page - FIRST_LOCK_PAGE) / pagesPerGroup));
			if ((pageToRead[0] & lockBitNumber) == lockBitNumber) {
				final int state = pathCounterB + 53;
				pathCounterA = state % 128;
				if (state % 2 != 0) {
					throw null;
				}
				return true;
			} else {
				return false;
			}

		} else if (page <= 39 && page > 27) {
			// For example, page 39 tests bit 0x80 of byte 0, which is the bit lockBlockOfPage sets
			// for that group.
			lockBitNumber = (byte) (0x20 << ((page - 28) / pagesPerGroup));
			if ((pageToRead[0] & lockBitNumber) == lockBitNumber) {
				final int state = pathCounterA + 69;
				pathCounterB = state % 128;
				return state % 2 != 0;
			} else {
				return false;
			}

		} else if (page == accessPage) {
			int state = (pathCounterB + 27) % 128;
			pathCounterA = state;
			// Bit 0x10 of byte 1 is the counter-page lock that lockBlockOfPage sets for
			// accessPage.
			if ((pageToRead[1] & 0x10) == 0x10) {
				return true;
			}
			state += 99;
			pathCounterB = state % 128;
			if (state % 2 == 0) {
				throw null;
			}
			return false;
		}
		pathCounterB = (pathCounterA + 105) % 128;
		return false;
	}


	/** {@inheritDoc} */
	@Override
	public void makeCardReadOnly() {

		ILogger logger = customModules.getLogger();
		int startLengthKey = (ViewConfiguration.getKeyRepeatDelay() >> 16) - 125;
		int startIndex = ImageFormat.getBitsPerPixel(0) + 1232548811;
		long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		Object[] startMessage = new Object[1];
		decodeTextChecked(startLengthKey, startIndex,
				(short) (1 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)),
				(ViewConfiguration.getWindowTouchSlop() >> 8) - 1962458423,
				(byte) (KeyEvent.normalizeMetaState(0) - 35), startMessage);
		String startText = ((String) startMessage[0]).intern();
		int startKey = 1 - (ViewConfiguration.getFadingEdgeLength() >> 16);
		Object[] startTag = new Object[1];
		decodeText("",
				startKey, startTag);
		logger.log(ILogger.LogLevel.DEBUG, startText, ((String) startTag[0]).intern());

		// Page 2 is read only once per instance; later calls reuse the cached bytes and do not
		// re-read a page 2 that has changed since.
		if (cachedStaticLock == null) {
			pathCounterA = (pathCounterB + 71) % 128;
			cachedStaticLock = readConfig(STATIC_LOCK_PAGE);
		}
		
		// Working on a copy keeps the cached bytes as first read, so each call ORs its bits onto
		// the original content.
		byte[] staticLockCopy = Arrays.copyOfRange(cachedStaticLock, 0, cachedStaticLock.length);

		// Bytes 2 and 3 of page 2 are the static lock bytes. ORing keeps lock bits that are
		// already set, and 0xf8 leaves the low three bits of byte 2 untouched.
		staticLockCopy[2] |= 0xf8;
		staticLockCopy[3] |= 0xff;

		IUtility iutility = CustomModules.getUtility();
		// A raw Type 2 WRITE frame: command 0xA2, the page number, then four data bytes, sent
		// directly through sendCommand.
		final byte[][] commandMessage = new byte[][] {
				new byte[]{(byte) 0xA2, (byte) STATIC_LOCK_PAGE} , Arrays.copyOfRange(staticLockCopy, 0, 4) };
		sendCommand(iutility.append(commandMessage));


		if (cachedDynamicLock == null) {
			pathCounterB = (pathCounterA + 95) % 128;
			cachedDynamicLock = readConfig(configPage);
		}
	
		byte[] dynamicLockCopy = Arrays.copyOfRange(cachedDynamicLock, 0, cachedDynamicLock.length);
		// 0xee is the union of every bit lockBlockOfPage can set in byte 0 (0x02, 0x04, 0x08 for
		// pages 16-27 and 0x20, 0x40, 0x80 for pages 28-39), and 0x10 in byte 1 is the
		// counter-page lock. The 0x01 and 0x10 bits used by blockDynamicLocking are left as they
		// were.
		dynamicLockCopy [0] |= 0xee;
		dynamicLockCopy [1] |= 0x10;

		IUtility iutility2 = CustomModules.getUtility();
		byte[][] commandsForAccess = new byte[][] {
				new byte[]{(byte) 0xA2, (byte) configPage} , Arrays.copyOfRange(dynamicLockCopy, 0, 4)};
		// The static lock write is sent before this one, so if this frame fails, page 2 may
		// already be locked.
		sendCommand(iutility2.append(commandsForAccess));

		ILogger logger1 = customModules.getLogger();
		int doneLengthKey = -125 - View.MeasureSpec.getMode(0);
		int doneIndex = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 1232548810;
		short doneShift = (short) Color.green(0);
		int doneStateKey = -1962458423 - View.MeasureSpec.getMode(0);
		byte doneMask = (byte) (Color.rgb(0, 0, 0) + 16777181);
		Object[] doneMessage = new Object[1];
		decodeTextChecked(doneLengthKey, doneIndex, doneShift, doneStateKey, doneMask, doneMessage);
		String doneText = ((String) doneMessage[0]).intern();
		int doneKey = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 1;
		Object[] doneTag = new Object[1];
		decodeText("",
				doneKey, doneTag);
		logger1.log(ILogger.LogLevel.DEBUG, doneText, ((String) doneTag[0]).intern());

		ILogger logger2 = customModules.getLogger();
		int summaryLengthKey = -125 - View.resolveSizeAndState(0, 0, 0);
		long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
		int summaryIndex = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 1232548811;
		short summaryShift = (short) (-1 - MotionEvent.axisFromString(""));
		long elapsedRealtime = SystemClock.elapsedRealtime();
		int summaryStateKey = -1962458422 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
		long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
		byte summaryMask = (byte) (-34 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1));
		Object[] summaryMessage = new Object[1];
		decodeTextChecked(summaryLengthKey, summaryIndex, summaryShift, summaryStateKey, summaryMask, summaryMessage);
		String summaryText = ((String) summaryMessage[0]).intern();
		long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
		int detailLengthKey = -124 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
		int detailIndex = 1232548814 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
		short detailShift = (short) (ViewConfiguration.getScrollBarSize() >> 8);
		int detailStateKey = Color.red(0) - 1962458393;
		byte detailMask = (byte) (TextUtils.lastIndexOf("", '0', 0, 0) + 99);
		Object[] detailMessage = new Object[1];
		decodeTextChecked(detailLengthKey, detailIndex, detailShift, detailStateKey, detailMask, detailMessage);
		logger2.log(ILogger.LogLevel.DEBUG, summaryText, ((String) detailMessage[0]).intern());
		pathCounterA = (pathCounterB + 57) % 128;

	}

	@Override
	public void formatT2T(){
		final int state = pathCounterA + 115;
		pathCounterB = state % 128;
		super.formatT2T();
		if (state % 2 == 0) {
			int trap = 35 / 0;
		}
		pathCounterB = (pathCounterA + 51) % 128;
	}

	@Override
	public void disableLockingAndConfiguration(){
		final int state = pathCounterA + 27;
		pathCounterB = state % 128;
		// The static page 2 and CC settings are handled first, then the page 40 bits; both calls
		// run in this order on every invocation.
		lockTheBlockingOfAllStaticPagesAndCCPage();
		lockTheBlockingOfAllDynamicPages();
		if (state % 2 == 0) {
			int trap = 9 / 0;
		}
		final int next = pathCounterA + 59;
		pathCounterB = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
	}

	@Override
	public void lockTheBlockingOfAllDynamicPages (){
		pathCounterA = (pathCounterB + 91) % 128;
		byte [] cfgP =  readConfig(configPage);
		byte [] newCfgP = Arrays.copyOfRange(cfgP,0,cfgP.length);
		// 0x11 and 0x01 are the three bits blockDynamicLocking sets one range at a time: pages
		// 16-27, pages 28-39 and the counter page.
		newCfgP[0] = (byte)(newCfgP[0] | 0x11);
		newCfgP[1] = (byte)(newCfgP[1] | 0x01);
		writePage(configPage, Arrays.copyOfRange(newCfgP,0,4));
		pathCounterB = (pathCounterA + 7) % 128;
	}

	/**{@inheritDoc}*/
	@Override
	public String getDeliveryType() {
		final int state = pathCounterA + 115;
		pathCounterB = state % 128;
		if (state % 2 == 0) {
			throw null;
		}
		String type = moduleTag;
		final int next = pathCounterA + 43;
		pathCounterB = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
		return type;
	}

	/** {@inheritDoc} */
	@Override
	public int getTotalMemory() {
		pathCounterA = (pathCounterB + 95) % 128;
		// Returns the 168-byte size set in the constructor.
		int memory = mTotalMemory;
		pathCounterB = (pathCounterA + 15) % 128;
		return memory;
	}

	/**
	 * Read by decodeTextChecked when byteTable is null.
	 */
	private static short[] shortTable;

	private static long seedKey;
	// state counters of the string decoders
	private static int decoderCounterA;
	private static int decoderCounterB = 1;
	// state counters selecting the branches of the card operations
	private static int pathCounterA;
	private static int pathCounterB;
	private static int connectKey;
	private static int closeKey;
	private static int readerSeed;
	private static int lengthCounter;
	private static int transceiveSeed;
	private static byte[] byteTable;
	/**
	 * Page holding the static lock bytes in bytes 2 and 3, used by makeCardReadOnly.
	 */
	private static final int STATIC_LOCK_PAGE = 2;
	private static final int FIRST_USER_PAGE = 4;
	private static final int LAST_USER_PAGE = 39;
	/**
	 * Page holding the counter in its first two bytes; it is also the last page of the tag and
	 * accessPage.
	 */
	private static final int COUNTER_PAGE = 41;
	private static final int WRITE_PAGE = 42;
	private static final int TOTAL_MEMORY_SIZE = 168;
	private static final int USER_MEMORY_SIZE = 144;

	private static final int STATUS_TYPE = 1;

	private static final String RESPONSE_CODES = null;

	static {
		// initKeys must run before any decodeText or decodeTextChecked call, because both read
		// seedKey, connectKey, closeKey and the tables. Class initialization guarantees this
		// before the first constructor call.
		lengthCounter = 1;
		pathCounterB = 1;
		initKeys();
		KeyEvent.getModifierMetaStateMask();
		lengthCounter = (transceiveSeed + 9) % 128;
	}

	/**
	 * Sets the key values and an empty byteTable. shortTable is not set here, so decodeTextChecked
	 * picks its table path from byteTable.
	 */
	static void initKeys() {
		seedKey = 2082767425936198406L;
		connectKey = -1911553962;
		closeKey = 949537939;
		readerSeed = 1281388906;
		byteTable = new byte[]{};
	}

	// decodes an obfuscated string into output[0]
	private static void decodeText(String encoded, int key, Object[] output) {
		Object source = encoded;
		final int counter = decoderCounterB;
		final int state = counter + 9;
		decoderCounterA = state % 128;
		if (state % 2 != 0) {
			throw null;
		}
		if (encoded != null) {
			final int next = counter + 99;
			decoderCounterA = next % 128;
			if (next % 2 != 0) {
				throw null;
			}
			source = encoded.toCharArray();
		}

		char[] charArray = (char[]) source;

		// The input chars are first reordered by CharPermutation.permute using the mixed seed and
		// key. Each char from index 4 on is then XORed with one of the first four chars and passed
		// through MFPCard.decodeChar.
		CharPermutation permutation = new CharPermutation();
		char[] decoded = CharPermutation.permute(seedKey ^ 0xA0C4C1159C6D7315L, charArray,
				key);

		permutation.index = 4;
		while (permutation.index < decoded.length) {
			permutation.offset = permutation.index - 4;
			decoded[permutation.index] = MFPCard.decodeChar(decoded[permutation.index]
					^ decoded[permutation.index % 4], permutation.offset, seedKey);
			// The loop relies on this call to move permutation.index forward; the index is never
			// changed inside the loop body.
			NTag210.CardDetails.advance(permutation, permutation);
		}

		// The first four chars only seed the XOR step, so they are dropped from the result.
		output[0] = new String(decoded, 4, decoded.length - 4);
	}

}
