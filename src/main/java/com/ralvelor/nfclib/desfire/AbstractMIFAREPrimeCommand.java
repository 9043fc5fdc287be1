package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.interfaces.ILogger;

/**
 * This class provides the default behavior of MIFARE Prime commands.
 */
public abstract class AbstractMIFAREPrimeCommand implements IMIFAREPrimeCommand {
    /**
     * Use the DESFire loggers for logging.
     */
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Starts false and changes only through setExecutionOver; this class never resets it on its
     * own.
     */
    private boolean isExecutionOver = false;

    AbstractMIFAREPrimeCommand() {

    }

    @Override
    public boolean isExecutionOver() {
        return isExecutionOver;
    }

    /**
     * To set the flag specifying if the Prime Command execution is over.
     *
     * @param value boolean indicating whether the Prime Command execution is over or not.
     */
    protected void setExecutionOver(boolean value) {
        isExecutionOver = value;
    }

    private void logDebug(String message) {
        // The context singleton is looked up on every call, so a logger replaced later is still
        // used. TAG is the runtime subclass's simple name.
        final DESFireLightContext context = DESFireLightContext.getInstance();
        context.getLogger().log(ILogger.LogLevel.DEBUG, TAG, message);
    }

    private void logInfo(String message) {
        final DESFireLightContext context = DESFireLightContext.getInstance();
        context.getLogger().log(ILogger.LogLevel.INFO, TAG, message);
    }

    private void logError(final String message) {
        final DESFireLightContext context = DESFireLightContext.getInstance();
        context.getLogger().log(ILogger.LogLevel.ERROR, TAG, message);
    }

    private void logWarning(String message) {
        final DESFireLightContext context = DESFireLightContext.getInstance();
        context.getLogger().log(ILogger.LogLevel.WARNING, TAG, message);
    }

    public static int callIndex = 0;
    public static int cachedCpuTime = 0;

    /*
     * Returns the elapsed CPU time, read again only once every 6001634 calls.
     */
    public static int cpuTimeTick() {
        // Only the first call (callIndex 0) and every 6001634th call re-read the CPU time; all
        // others return the cached value.
        int index = callIndex % 6001634;
        // After Integer.MAX_VALUE calls this wraps negative. The remainder is then zero or
        // negative, and only exact multiples still trigger a read.
        callIndex++;

        if (index != 0) {
            return cachedCpuTime;
        }

        // The long millisecond value is truncated to int before it is cached.
        return cachedCpuTime = (int) android.os.Process.getElapsedCpuTime();
    }

    public static int dispatchKey() {
        return cpuTimeTick();
    }
}
