/*
 * Holds the settings of one value file as a chainable builder. Each setter stores its argument
 * unchanged and returns this, and each getter returns what was last set. Nothing is validated, so
 * the limits and the value may be in any order, and fields never set read back as 0 or false.
 */
package com.ralvelor.nfclib.desfire;

/**
 * Values that SetConfiguration writes into a value file of a DESFire Light card: file number,
 * limits, value, and whether GetValue is free and limited credit is enabled.
 */
public final class ValueFileConfigurationStructure {

    /**
     * Stored as an int, and nothing here limits it to one byte.
     */
    private int fileNumber;
    private int lowerLimit;
    private int upperLimit;
    private int value;
    private boolean setFreeAccessToGetValueCommand;
    private boolean enableLimitedCreditCommand;

    public final int getFileNumber() {
        return fileNumber;
    }

    /**
     * Because every setter returns this, new
     * ValueFileConfigurationStructure().setFileNumber(1).setLowerLimit(0).setUpperLimit(1000).setValue(100)
     * builds a whole configuration in one expression.
     */
    public final ValueFileConfigurationStructure setFileNumber(int fileNumber) {
        this.fileNumber = fileNumber;
        return this;
    }

    public final int getLowerLimit() {
        return lowerLimit;
    }

    public final ValueFileConfigurationStructure setLowerLimit(int lowerLimit) {
        this.lowerLimit = lowerLimit;
        return this;
    }

    public final int getUpperLimit() {
        return upperLimit;
    }

    public final ValueFileConfigurationStructure setUpperLimit(int upperLimit) {
        this.upperLimit = upperLimit;
        return this;
    }

    public final int getValue() {
        return value;
    }

    public final ValueFileConfigurationStructure setValue(int value) {
        this.value = value;
        return this;
    }

    public final boolean isSetFreeAccessToGetValueCommand() {
        return setFreeAccessToGetValueCommand;
    }

    public final ValueFileConfigurationStructure setFreeAccessToGetValueCommand(boolean free) {
        this.setFreeAccessToGetValueCommand = free;
        return this;
    }

    public final boolean isEnableLimitedCreditCommand() {
        return enableLimitedCreditCommand;
    }

    public final ValueFileConfigurationStructure setEnableLimitedCreditCommand(boolean enable) {
        this.enableLimitedCreditCommand = enable;
        return this;
    }
}
