package com.ralvelor.nfclib.ntag;

import com.ralvelor.nfclib.ultralight.support.BoundedRandomSource;
import com.ralvelor.nfclib.ultralight.support.FreeMemoryCacheSampler;
import com.ralvelor.nfclib.ultralight.support.MaxMemoryLiveSampler;
import com.ralvelor.nfclib.ultralight.support.ProcessIdSnapshot;
import com.ralvelor.nfclib.ultralight.support.StartUptimeMillisCache;
import com.ralvelor.nfclib.ultralight.support.ThreadIdLongSampler;
import com.ralvelor.nfclib.ultralight.support.ThreadPriorityHolder;
import com.ralvelor.nfclib.CardType;

import java.nio.ByteBuffer;

public abstract class AbstractNTag implements INTag {
	private static char[] lookupChars;
	private static long lookupKey;

	CardType cardType = CardType.NTag203X;

	int lookupIndex = 0;

	int lookupCount = 0;

	static void initLookupTable() {
		try {
			char[] candidate = new char[5057];
			ByteBuffer wrap = ByteBuffer.wrap(
				""
				.getBytes("ISO-8859-1"));
			java.nio.CharBuffer decoded = wrap.asCharBuffer();
			decoded.get(candidate, 0, candidate.length);
			lookupChars = candidate;
			lookupKey = 6488782983251262960L;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	// Forwards the call to the shared dispatcher with its opcode and environment samples.
	private void invokeWithBytes(byte[] data, boolean flag) {
		Object[] args = {this, data, flag};
		int maxMemory = MaxMemoryLiveSampler.sample();
		int threadId = ThreadIdLongSampler.sample();
		dispatch(944019338, args, BoundedRandomSource.getBoundedRandom(), threadId, maxMemory, -944019338, FreeMemoryCacheSampler.sample());
	}

	final void invokeWithInt(int value) {
		Object[] args = {this, value};
		int maxMemory = MaxMemoryLiveSampler.sample();
		int processId = ProcessIdSnapshot.getProcessId();
		dispatch(-1668953197, args, ThreadPriorityHolder.getThreadPriority(), processId, maxMemory, 1668953198, StartUptimeMillisCache.getStartUptimeMillis());
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
