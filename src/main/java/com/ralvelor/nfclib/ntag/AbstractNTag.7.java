package com.ralvelor.nfclib.ntag;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IUtility;
import java.util.Arrays;

/**
 * This is the base class for all the NTag Cards and its variants. This class
 * provides implementation of operations for OTP, CC block, UID reading etc.
 */
public abstract class AbstractNTag implements INTag {

	/* Branch bookkeeping state, updated on most calls */
	private static int sBranchState = 1;
	private static final String LOG_TAG = null;
	private static final String MODULE_TAG = null;
	/* Branch bookkeeping seed, updated on most calls */
	private static int sBranchSeed;
	int mUserMemorySize;
	int mMaxPage;
	CardType mCardType = CardType.NTag203X;
	int mCurrentPage = 0;
	int mTotalMemory = 0;
	int mFirstPage = 0;
	int mLastUserPage = 0;
	private boolean isNxp;
	private byte[] cachedPages;
	final CustomModules mModule;

	/*
	 * Writes the first four bytes of the data to the given page with the
	 * compatibility write command.
	 */
	void writeCompatibility(int pageNumber, byte[] data) {
		ILogger logger = mModule.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		Object[] tagOut = new Object[1];
		decodeString(ViewConfiguration.getWindowTouchSlop() >> 8, TextUtils.getOffsetBefore("", 0) + 4,
				(char) (ViewConfiguration.getKeyRepeatDelay() >> 16), tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder builder = new StringBuilder();
		long uptimeMillis = SystemClock.uptimeMillis();
		Object[] prefixOut = new Object[1];
		decodeString((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 4367,
				TextUtils.getOffsetBefore("", 0) + 40, (char) KeyEvent.normalizeMetaState(0), prefixOut);
		builder.append(((String) prefixOut[0]).intern()).append(pageNumber);
		Object[] middleOut = new Object[1];
		decodeString((android.os.Process.getThreadPriority(0) + 20 >> 6) + 2552,
				(ViewConfiguration.getDoubleTapTimeout() >> 16) + 6, (char) (KeyEvent.getMaxKeyCode() >> 16),
				middleOut);
		logger.log(level, tag, builder.append(((String) middleOut[0]).intern())
				.append(CustomModules.getUtility().dumpBytes(data)).toString());
		validatePageNumber(pageNumber);
		if (data.length == 16) {
			if (!isPageLocked(pageNumber)) {
				byte[][] command = new byte[2][];
				byte[] payload = Arrays.copyOfRange(Arrays.copyOfRange(data, 0, 4), 0, 16);
				IUtility utility = CustomModules.getUtility();
				command[0] = new byte[] { (byte) 0xA0, (byte) pageNumber };
				command[1] = payload;
				transceive(utility.append(command));
				ILogger doneLogger = mModule.getLogger();
				ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
				Object[] doneTagOut = new Object[1];
				decodeString(ViewConfiguration.getPressedStateDuration() >> 16,
						(ViewConfiguration.getScrollBarSize() >> 8) + 4,
						(char) (ViewConfiguration.getJumpTapTimeout() >> 16), doneTagOut);
				String doneTag = ((String) doneTagOut[0]).intern();
				long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
				Object[] doneMessageOut = new Object[1];
				decodeString((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 4488,
						KeyEvent.keyCodeFromString("") + 35, (char) View.MeasureSpec.makeMeasureSpec(0, 0),
						doneMessageOut);
				doneLogger.log(doneLevel, doneTag, ((String) doneMessageOut[0]).intern());
				int next = sBranchSeed + 19;
				sBranchState = next % 128;
				return;
			}
			StringBuilder errorBuilder = new StringBuilder();
			Object[] errorPrefixOut = new Object[1];
			decodeString(2587 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
					(ViewConfiguration.getMaximumFlingVelocity() >> 16) + 5, (char) View.resolveSizeAndState(0, 0, 0),
					errorPrefixOut);
			errorBuilder.append(((String) errorPrefixOut[0]).intern()).append(pageNumber);
			long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
			Object[] errorSuffixOut = new Object[1];
			decodeString(4449 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
					AndroidCharacter.getMirror('0') - 7, (char) (37677 - TextUtils.getOffsetBefore("", 0)),
					errorSuffixOut);
			throw new UsageException(errorBuilder.append(((String) errorSuffixOut[0]).intern()).toString());
		}
		int messageOffset = (android.os.Process.myPid() >> 22) + 4408;
		float minVolume = AudioTrack.getMinVolume();
		int messageLength = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 40;
		long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
		char messageKey = (char) (15040 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
		Object[] messageOut = new Object[1];
		decodeString(messageOffset, messageLength, messageKey, messageOut);
		throw new UsageException(((String) messageOut[0]).intern());
	}

	/**
	 * This API is used to clear/set all user data to 00 after selected page.
	 */
	@Override
	public void clear() {
		int next = sBranchSeed + 41;
		sBranchState = next % 128;
		byte[] pageData = { 0x0, 0x0, 0x0, 0x0 };
		int currentPage = mFirstPage;
		if (next % 2 == 0) {
			int trap = 28 / 0;
		}
		for (; currentPage <= mLastUserPage; currentPage++) {
			if (!isPageLocked(currentPage)) {
				int step = sBranchState + 43;
				sBranchSeed = step % 128;
				writePage(currentPage, pageData);
			}
		}
		next = sBranchSeed + 53;
		sBranchState = next % 128;
		if (next % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

	final void clearAllPages() {
		int next = sBranchSeed + 9;
		int state = sBranchState = next % 128;
		byte[] pageData = { 0x0, 0x0, 0x0, 0x0 };
		int currentPage = mFirstPage;
		next = state + 33;
		sBranchSeed = next % 128;
		/* Clear user pages */
		for (; currentPage <= mLastUserPage; currentPage++) {
			writePage(currentPage, pageData);
		}
	}

	@Override
	public byte[] getUID() {
		int next = sBranchState + 33;
		sBranchSeed = next % 128;
		byte[] uid = getReader().getProtocolDetails().uid;
		if (next % 2 != 0) {
			int trap = 10 / 0;
		}
		next = sBranchSeed + 31;
		sBranchState = next % 128;
		return uid;
	}

	@Override
	public boolean isNXP() {
		byte[] manufacturerUID;
		try {
			manufacturerUID = getManufacturerUID();
		} catch (NxpNfcLibException e) {
			ILogger logger = mModule.getLogger();
			ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
			long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
			Object[] tagOut = new Object[1];
			decodeString(ViewConfiguration.getMaximumFlingVelocity() >> 16, 4 - TextUtils.indexOf("", "", 0),
					(char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1), tagOut);
			logger.log(level, ((String) tagOut[0]).intern(), e.getMessage(), e);
			manufacturerUID = null;
		}
		if (manufacturerUID != null) {
			int seed = sBranchSeed;
			int next = seed + 97;
			sBranchState = next % 128;
			byte mfByte = manufacturerUID[0];
			if ((mfByte == 0x04)) {
				seed += 35;
				sBranchState = seed % 128;
				if (seed % 2 == 0)
					isNxp = false;
				else
					isNxp = true;
			}
		}
		boolean result = isNxp;
		int next = sBranchSeed + 11;
		sBranchState = next % 128;
		if (next % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		return result;
	}

	@Override
	public void formatT2T() {
		int next = sBranchSeed + 65;
		sBranchState = next % 128;
		byte[] dataToWrite;
		/* Read and update CC File */
		dataToWrite = readCapabilityContainer(true, true);
		byte[] CC = { (byte) 0xE1, (byte) 0x10, CustomModules.getUtility().intToBytes(mTotalMemory / 8, 1)[0],
				(byte) 0x00 };
		for (int i = 0; i <= 3; i++) {
			CC[i] |= dataToWrite[i];
		}
		writePage(3, CC);
		byte[] dynamicLock = { };
		writePage(4, dynamicLock);
		byte[] staticLock = { };
		writePage(5, staticLock);
		next = sBranchSeed + 73;
		sBranchState = next % 128;
		if (next % 2 == 0) {
			int trap = 5 / 0;
		}
	}

	@Override
	public void formatT2T(int accessMSB, byte accessLSB, byte rwaLock) {
		ILogger logger = mModule.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		float complexToFloat = TypedValue.complexToFloat(0);
		int tagOffset = complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1;
		int tagLength = 4 - TextUtils.indexOf("", "", 0);
		long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		char tagKey = (char) (1 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1));
		Object[] tagOut = new Object[1];
		decodeString(tagOffset, tagLength, tagKey, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder builder = new StringBuilder();
		Object[] firstOut = new Object[1];
		decodeString((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 4524, TextUtils.lastIndexOf("", '0') + 28,
				(char) (TextUtils.indexOf("", '0', 0, 0) + 1), firstOut);
		builder.append(((String) firstOut[0]).intern()).append(accessMSB);
		Object[] secondOut = new Object[1];
		decodeString((android.os.Process.myPid() >> 22) + 4551, 15 - (ViewConfiguration.getScrollBarSize() >> 8),
				(char) (KeyEvent.getDeadChar(0, 0) + 49380), secondOut);
		builder.append(((String) secondOut[0]).intern()).append(accessLSB);
		int thirdOffset = 4566 - (ViewConfiguration.getLongPressTimeout() >> 16);
		float length = PointF.length(0.0F, 0.0F);
		int thirdLength = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 16;
		char thirdKey = (char) (48432 - View.MeasureSpec.getMode(0));
		Object[] thirdOut = new Object[1];
		decodeString(thirdOffset, thirdLength, thirdKey, thirdOut);
		logger.log(level, tag, builder.append(((String) thirdOut[0]).intern()).append(rwaLock).toString());
		byte[] dataToWrite;
		/* Read and update CC File */
		dataToWrite = readCapabilityContainer(true, true);
		byte[] CC = { (byte) 0xE1, (byte) 0x10, CustomModules.getUtility().intToBytes(accessMSB / 8, 1)[0],
				(byte) (accessLSB | rwaLock) };
		for (int i = 0; i <= 3; i++) {
			int next = sBranchSeed + 37;
			sBranchState = next % 128;
			CC[i] |= dataToWrite[i];
			next = sBranchState + 13;
			sBranchSeed = next % 128;
		}
		writePage(3, CC);
		byte[] dynamicLock = { };
		writePage(4, dynamicLock);
		byte[] staticLock = { };
		writePage(5, staticLock);
	}

	private byte[] readCapabilityContainer(final boolean validCheck, final boolean capacityCheck) {
		int next = sBranchSeed + 27;
		sBranchState = next % 128;
		byte[] CCValue = readPages(3);
		if (CCValue == null || CCValue.length != 16) {
			int messageOffset = 4582 - Drawable.resolveOpacity(0, 0);
			int messageLength = 28 - View.MeasureSpec.getMode(0);
			char messageKey = (char) (-16777216 - Color.rgb(0, 0, 0));
			Object[] messageOut = new Object[1];
			decodeString(messageOffset, messageLength, messageKey, messageOut);
			throw new NxpNfcLibException(((String) messageOut[0]).intern());
		}
		if (validCheck == true) {
			next = sBranchState + 91;
			sBranchSeed = next % 128;
			if ((CCValue[3] & 0xf0) != 0) {
				long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
				Object[] messageOut = new Object[1];
				decodeString(TextUtils.indexOf("", '0', 0, 0) + 4611,
						48 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
						(char) (54882 - (byte) KeyEvent.getModifierMetaStateMask()), messageOut);
				throw new UsageException(((String) messageOut[0]).intern());
			}
		}
		if (capacityCheck == true) {
			next = sBranchState + 119;
			sBranchSeed = next % 128;
			if ((CCValue[3] & 0xf) != 0) {
				Object[] messageOut = new Object[1];
				decodeString((ViewConfiguration.getDoubleTapTimeout() >> 16) + 4657,
						Gravity.getAbsoluteGravity(0, 0) + 48, (char) (KeyEvent.keyCodeFromString("") + 38824),
						messageOut);
				throw new UsageException(((String) messageOut[0]).intern());
			}
		}
		next = sBranchState + 73;
		sBranchSeed = next % 128;
		if (next % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		return CCValue;
	}

	@Override
	public boolean isT2T() {
		int next = sBranchState + 105;
		sBranchSeed = next % 128;
		try {
			if (readPages(3)[0] == (byte) 0xe1) {
				return true;
			}
		} catch (NxpNfcLibException e) {
			return false;
		}
		next = sBranchState + 109;
		sBranchSeed = next % 128;
		return false;
	}

	@Override
	public void writeOTPBytes(byte[] otpBytes) {
		int next = sBranchState + 35;
		sBranchSeed = next % 128;
		/*
		 * Write OTP values to page 3
		 */
		if (next % 2 != 0) {
			IUtility utility = CustomModules.getUtility();
			byte[][] command = new byte[4][];
			command[1] = new byte[] { (byte) 0xA2, 3 };
			command[0] = otpBytes;
			transceive(utility.append(command));
		} else {
			transceive(CustomModules.getUtility().append(new byte[][] { { (byte) 0xA2, 3 }, otpBytes }));
		}
		next = sBranchState + 67;
		sBranchSeed = next % 128;
		if (next % 2 != 0) {
			throw null;
		}
	}

	/**
	 * This Api is used to only lock the data pages.
	 */
	@Override
	public void lockTheBlockingOfAllStaticPagesAndCCPage() {
		int seed = sBranchSeed;
		int next = seed + 35;
		sBranchState = next % 128;
		byte[] cardBlocks;
		/* Read and update CC File */
		if ((cachedPages == null)) {
			// cached page is read only once
			seed += 67;
			sBranchState = seed % 128;
			if (seed % 2 == 0)
				cachedPages = readPages(5);
			else
				cachedPages = readPages(2);
		}
		cardBlocks = cachedPages;
		if ((cardBlocks == null) || (cardBlocks.length != 16)) {
			float maxVolume = AudioTrack.getMaxVolume();
			int messageOffset = 430 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
			float maxVolume1 = AudioTrack.getMaxVolume();
			int messageLength = (maxVolume1 > 0.0F ? 1 : maxVolume1 == 0.0F ? 0 : -1) + 62;
			char messageKey = (char) (42457 - View.resolveSize(0, 0));
			Object[] messageOut = new Object[1];
			decodeString(messageOffset, messageLength, messageKey, messageOut);
			throw new UsageException(((String) messageOut[0]).intern());
		}
		byte[] CCLock = Arrays.copyOfRange(cardBlocks, 0, (cardBlocks.length));
		CCLock[2] |= 0x07; // set the lock bits
		byte[] blockToWrite = Arrays.copyOfRange(CCLock, 0, 4);

		updatePage(2, blockToWrite);
		cachedPages = cardBlocks;
	}

	void setPageLocked(int pageAddr, boolean value) {
		int next = sBranchSeed + 109;
		sBranchState = next % 128;
		if (next % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

	/**
	 * This api is used to return the 7 bytes of manufacturer uid
	 * 
	 * @return manufacturer uid
	 */
	@Override
	public byte[] getManufacturerUID() {
		byte[] pages = readPages(0x0);
		byte[] temp;

		if (getType() == CardType.NTagI2C2K)
			return CustomModules.getUtility().append(
					new byte[][] { Arrays.copyOfRange(pages, 0, 4), Arrays.copyOfRange(pages, 4, 7) });
		int next = sBranchState + 111;
		sBranchSeed = next % 128;
		boolean isPlus2K;
		if (next % 2 != 0) {
			CardType type = getType();
			int trap = 59 / 0;
			isPlus2K = type == CardType.NTagI2CPlus2K;
		} else {
			isPlus2K = getType() == CardType.NTagI2CPlus2K;
		}
		if (isPlus2K)
			return CustomModules.getUtility().append(
					new byte[][] { Arrays.copyOfRange(pages, 0, 4), Arrays.copyOfRange(pages, 4, 7) });
		temp = CustomModules.getUtility().append(
				new byte[][] { Arrays.copyOfRange(pages, 0, 3), Arrays.copyOfRange(pages, 4, 8) });
		next = sBranchState + 53;
		sBranchSeed = next % 128;
		return temp;
	}

}
