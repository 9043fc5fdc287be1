package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.CustomModules;

class NTAG424DNAHelper {

    private static final String TAG = "";

    //Maximum read data payload length for Secure and Plain communication for NTAG424DNA
    private final int MAX_READ_LENGTH_WITH_AUTH            = 0xEF;
    private final int MAX_READ_LENGTH_WITHOUT_AUTH         = 0xF7;

    NTAG424DNAHelper(CustomModules customModules) {
    }

    /**
     * Memory segments are defined to read NTAG424DNA.
     * @param fileNumber number of the data file to be read
     * @param length number of bytes to be read
     * @param offset start position of data in the file
     * @param fileSettings settings of the file to be read
     * @return the read file data
     */
    public byte[] readDataHelper(int fileNumber, int length, int offset, MFPDESFireFile.FileSettings fileSettings) {
        boolean authenticated = MFPSecureMessagingManager.getIns().isAuthenticated();
        byte[] response = null;

        if (authenticated && (length > MAX_READ_LENGTH_WITH_AUTH || length == 0)) {
            //In case of Authentication the data is read in two segments.

            int noBytesToRead = MAX_READ_LENGTH_WITH_AUTH;

            for (int i = 0; i < 2; i++) {

                byte readResponse[] = (byte[]) MIFAREPrimeCommandController.INS.executeCommand(
                        new MFPReadDataCommand((byte) fileNumber, offset,
                                noBytesToRead, fileSettings));

                response = CustomModules.getUtility().append(response, readResponse);

                noBytesToRead = (length != 0) ? (length - MAX_READ_LENGTH_WITH_AUTH) : 0x10;
                //Without a length the second segment reads 16 bytes
                offset += MAX_READ_LENGTH_WITH_AUTH;
            }
        }
        else if(!authenticated && (length > MAX_READ_LENGTH_WITHOUT_AUTH || length == 0)){

            //In case of NO Authentication the data is read in two segments.

            int noBytesToRead = MAX_READ_LENGTH_WITHOUT_AUTH;
            for (int i = 0; i < 2; i++) {
                byte readResponse[] = (byte[]) MIFAREPrimeCommandController.INS.executeCommand(
                        new MFPReadDataCommand((byte) fileNumber, offset,
                                noBytesToRead, fileSettings));

                response = CustomModules.getUtility().append(response, readResponse);

                noBytesToRead = (length != 0) ? (length - MAX_READ_LENGTH_WITHOUT_AUTH) : 0x08;
                //Without a length the second segment reads 8 bytes
                offset += MAX_READ_LENGTH_WITHOUT_AUTH;
            }
        }
        else {
            response = (byte[]) MIFAREPrimeCommandController.INS.executeCommand(
                    new MFPReadDataCommand((byte) fileNumber, offset,
                            length, fileSettings));
        }
        return response;
    }

    /**
     * Reads a data file with the given Communication Mode and access rights.
     * Memory segments are defined to read NTAG424DNA.
     * @param fileNumber indicates the ID number of data file to be read.
     * @param length length indicates the number of bytes to be read from the file.
     * @param offset the start position of data in file that should be read first.
     * @param communicationMode CommunicationMode to used for reading DataFile
     * @param readAccess Read access right of the File.
     * @param writeAccess Write access right of the File.
     * @param fileSize - Size of the file
     * @return data returns the read file data.
     */
    public byte[] readDataWithCommModeAndAccessRightsHelper(int fileNumber, int length, int offset, MFPCard.CommunicationMode communicationMode, byte readAccess, byte writeAccess, int fileSize) {

       boolean authenticated = MFPSecureMessagingManager.getIns().isAuthenticated();
       byte[] response = null;

        if (authenticated && (length > MAX_READ_LENGTH_WITH_AUTH || length == 0)) {
            //In case of Authentication the data is read in two segments.

            int noBytesToRead = MAX_READ_LENGTH_WITH_AUTH;

            for (int i = 0; i < 2; i++) {

                byte readResponse[] = (byte[]) MIFAREPrimeCommandController.INS.executeCommand(
                        new MFPReadDataCommand((byte) fileNumber, offset,
                                noBytesToRead, communicationMode, readAccess, writeAccess,fileSize));

                response = CustomModules.getUtility().append(response, readResponse);

                noBytesToRead = (length != 0) ? (length - MAX_READ_LENGTH_WITH_AUTH) : 0x10;
                //Without a length the second segment reads 16 bytes
                offset += MAX_READ_LENGTH_WITH_AUTH;
            }
        }
        else if(!authenticated && (length > MAX_READ_LENGTH_WITHOUT_AUTH || length == 0)){
            //In case of No Authentication the data is read in two segments.

            int noBytesToRead = MAX_READ_LENGTH_WITHOUT_AUTH;
            for (int i = 0; i < 2; i++) {
                byte readResponse[] = (byte[]) MIFAREPrimeCommandController.INS.executeCommand(
                        new MFPReadDataCommand((byte) fileNumber, offset,
                                noBytesToRead, communicationMode, readAccess, writeAccess,fileSize));

                response = CustomModules.getUtility().append(response, readResponse);

                //Without a length the second segment reads 8 bytes
                noBytesToRead = (length != 0) ? (length - MAX_READ_LENGTH_WITHOUT_AUTH) : 0x08;
                offset += MAX_READ_LENGTH_WITHOUT_AUTH;
            }
        }
        else {
            response = (byte[]) MIFAREPrimeCommandController.INS.executeCommand(
                    new MFPReadDataCommand((byte) fileNumber, offset,
                            length, communicationMode, readAccess, writeAccess,fileSize));
        }
        return response;
    }

}
