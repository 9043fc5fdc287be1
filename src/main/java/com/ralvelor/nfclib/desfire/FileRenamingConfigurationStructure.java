package com.ralvelor.nfclib.desfire;

public final class FileRenamingConfigurationStructure {

    private byte firstFileOldNumber = -1;
    private byte firstFileNewNumber = -1;
    private byte[] firstFileNewID = null;

    private byte secondFileOldNumber = -1;
    private byte secondFileNewNumber = -1;
    private byte[] secondFileNewID = null;

    /**
     * Gets the old file number of the (first) file to be renamed.
     * @return oldFileNumber Old number of the (first) file to be renamed.
     */
    public final byte getFirstFileOldNumber() {
        return firstFileOldNumber;
    }

    /**
     * Set the old file number of the (first) file to be renamed.
     * @param firstFileOldNumber The old number of the (first) file which should be renamed.
     * @return The instance on which this method was called.
     */
    public final FileRenamingConfigurationStructure setFirstFileOldNumber(byte firstFileOldNumber) {
        this.firstFileOldNumber = firstFileOldNumber;
        return this;
    }

    /**
     * Gets the new file number of the (first) file to be renamed.
     * @return newFileNumber The new file number of the (first) file to be renamed
     */
    public final byte getFirstFileNewNumber() {
        return firstFileNewNumber;
    }

    /**
     * Set the new file number of the (first) file which should be renamed.
     * @param firstFileNewNumber The new number of the (first) file which should be renamed.
     * @return The instance on which this method was called.
     */
    public final FileRenamingConfigurationStructure setFirstFileNewNumber(byte firstFileNewNumber) {
        this.firstFileNewNumber = firstFileNewNumber;
        return this;
    }

    /**
     * Gets the new ISO file ID of the (first) file to be renamed.
     * @return newFileID The new ISO file ID of the (first) file to be renamed
     */
    public final byte[] getFirstFileNewID() {
        return firstFileNewID;
    }

    /**
     * Set the new ISO ID of the (first) file which should be renamed.
     * @param firstFileNewID The new ISO ID of the (first) file which should be renamed.
     * @return The instance on which this method was called.
     */
    public final FileRenamingConfigurationStructure setFirstFileNewID(byte[] firstFileNewID) {
        this.firstFileNewID = firstFileNewID;
        return this;
    }

    /**
     * Gets the old file number of the second file to be renamed.
     * @return oldFileNumber Old number of the (second) file to be renamed.
     */
    public final byte getSecondFileOldNumber() {
        return secondFileOldNumber;
    }

    /**
     * Set the old file number of the second file to be renamed.
     * @param secondFileOldNumber The old number of the (second) file which should be renamed.
     * @return The instance on which this method was called.
     */
    public final FileRenamingConfigurationStructure setSecondFileOldNumber(byte secondFileOldNumber) {
        this.secondFileOldNumber = secondFileOldNumber;
        return this;
    }


    /**
     * Gets the new file number of the second file to be renamed.
     * @return newFileNumber The new file number of the (second) file to be renamed.
     */
    public final byte getSecondFileNewNumber() {
        return secondFileNewNumber;
    }

    /**
     * Set the new file number of the second file which should be renamed.
     * @param secondFileNewNumber The new number of the (second) file which should be renamed.
     * @return The instance on which this method was called.
     */
    public final FileRenamingConfigurationStructure setSecondFileNewNumber(byte secondFileNewNumber) {
        this.secondFileNewNumber = secondFileNewNumber;
        return this;
    }

    /**
     * Gets the new ISO file ID of the second file to be renamed.
     * @return newFileID The new ISO file ID of the (second) file to be renamed.
     */
    public final byte[] getSecondFileNewID() {
        return secondFileNewID;
    }

    /**
     * Set the new ISO ID of the second file which should be renamed.
     * @param secondFileNewID The new ISO ID of the (second) file which should be renamed.
     * @return The instance on which this method was called.
     */
    public final FileRenamingConfigurationStructure setSecondFileNewID(byte[] secondFileNewID) {
        this.secondFileNewID = secondFileNewID;
        return this;
    }

    public final byte[] generateByteArrayRepresentation() {
        return null;
    }
}
