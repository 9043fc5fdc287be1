package com.ralvelor.nfclib.ultralight;

import com.ralvelor.nfclib.ultralight.support.CurrentThreadIdSampler;
import com.ralvelor.nfclib.ultralight.support.ElapsedCpuTimeBox;
import com.ralvelor.nfclib.ultralight.support.ElapsedRealtimeSnapshot;
import com.ralvelor.nfclib.ultralight.support.ProcessTidValueSampler;
import com.ralvelor.nfclib.ultralight.support.RandomIntHolder;
import com.ralvelor.nfclib.ultralight.support.StartUptimeMillisStore;
import com.ralvelor.nfclib.ultralight.support.ThreadPriorityValueSampler;
import com.ralvelor.nfclib.ultralight.support.TotalMemorySnapshot;

import java.nio.ByteBuffer;

public class Ultralight implements IUltralight {

    private static char[] charTable;
    private static long tableKey;
    byte[] cachedBytes = null;
    
    private final static int DEFAULT_MODE = 2;
    int state, index, count;
    
    // Loads the packed character table from its ISO-8859-1 encoded form.
    static void initCharTable() {
        char[] table = new char[2764];
        try {
            ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 2764);
            charTable = table;
            tableKey = 79767405829624835L;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private byte[] fetchBytes(int first, int second) {
        int cpuTime = ElapsedCpuTimeBox.read();
        int totalMemory = TotalMemorySnapshot.read();
        return (byte[]) dispatch(1889635175, new Object[]{this, Integer.valueOf(first), Integer.valueOf(second)}, ProcessTidValueSampler.capture(), totalMemory, cpuTime, ThreadPriorityValueSampler.sample(), -1889635174);
    }
    
    private int queryCode() {
    	return ((Integer)dispatch(210614956, new Object[] {this}, ElapsedRealtimeSnapshot.capture(), CurrentThreadIdSampler.sample(), ElapsedCpuTimeBox.read(), TotalMemorySnapshot.read(), -210614956)).intValue();
    }
    
    private int queryValue() {
        return ((Integer) dispatch(-1682789684, new Object[]{this}, RandomIntHolder.sample(), ElapsedRealtimeSnapshot.capture(), ElapsedCpuTimeBox.read(), StartUptimeMillisStore.sample(), 1682789686)).intValue();
    }
    
    // Rethrows any throwable without declaring it as checked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
