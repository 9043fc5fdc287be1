/*
 * Builds the bytes of a smart-card command: the fixed class, instruction and parameter bytes, then
 * an optional header and data block, framed in short or extended form by getBytes.
 */
package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.IUtility;

import java.util.Arrays;

class CommandAPDU {

    private final byte cla;
    private final byte ins;
    private byte le = (byte) 0x00;

    private final byte p1;
    private final byte p2;

    private byte[] commandData = null;
    private byte[] commandHeader = null;
    private MFPCard.APDUFormat apduFormat;

    CommandAPDU(byte cla, byte ins, byte p1, byte p2) {
        this.cla = cla;
        this.ins = ins;
        this.p1 = p1;
        this.p2 = p2;
    }

    CommandAPDU(byte cla, byte ins, byte p1, byte p2, byte le) {
        this.cla = cla;
        this.ins = ins;
        this.p1 = p1;
        this.p2 = p2;
        this.le = le;
    }

    byte[] getCommandData() {
        return commandData;
    }

    CommandAPDU setCommandData(byte[] commandData) {
        // Stores a copy so later changes to the caller's array don't alter the command; a null
        // argument throws NullPointerException.
        this.commandData = commandData.clone();
        return this;
    }

    byte[] getCommandHeader() {
        return commandHeader;
    }

    CommandAPDU setCommandHeader(byte[] commandHeader) {
        // Unlike the data, the header array is kept by reference.
        this.commandHeader = commandHeader;
        return this;
    }

    MFPCard.APDUFormat getApduFormat() {
        return apduFormat;
    }

    void setApduFormat(MFPCard.APDUFormat apduFormat) {
        this.apduFormat = apduFormat;
    }

    /**
     * Header and data are joined first, and their combined length picks the layout. With none, the
     * result is CLA INS P1 P2 Le. Up to 255 bytes, e.g. 3: nine bytes, with index 4 holding 0x03
     * when le is zero (otherwise le), indices 5 to 7 the data and a final zero byte.
     */
    byte[] getBytes() {
        IUtility utilityModule = CustomModules.getUtility();

        byte [] data = utilityModule.append(new byte[][]{commandHeader, commandData});
        byte [] commandData = null;
        if(data == null || data.length == 0) {
            commandData = new byte[5];
            setAPDUHeader(commandData);
            commandData[4] = this.le;
        }else if(data.length <= 255) {
            commandData = new byte[6 + data.length];
            setAPDUHeader(commandData);
            if(this.le == (byte)0x00) {
                commandData[4] = (byte) (data.length & 0xFF);
            }else {
                commandData[4] = this.le;
            }
            System.arraycopy(data, 0, commandData, 5, data.length);
        }else {
            // Above 255 bytes, e.g. 300: the length goes big-endian into indices 5 and 6 as 0x01
            // 0x2C, the data starts at index 7, and the last two bytes stay zero.
            commandData = new byte[9 + data.length];
            setAPDUHeader(commandData);
            commandData[4] = this.le;
            commandData[5] = (byte) (data.length >> 8);
            commandData[6] = (byte) (data.length & 0xff);
            System.arraycopy(data, 0, commandData, 7, data.length);
        }

        // Commands with INS 0xD6 are sent without the trailing byte
        if(commandData[1] == (byte) 0xD6) {
            return Arrays.copyOfRange(commandData, 0, commandData.length - 1);
        }
        return commandData;
    }

    private void setAPDUHeader(byte[] commandData){
        commandData[0] = this.cla;
        commandData[1] = this.ins;
        commandData[2] = this.p1;
        commandData[3] = this.p2;
    }

    byte getCla() {
        return cla;
    }

    byte getIns() {
        return ins;
    }

    public byte getLe() {
        return le;
    }

    byte getP1() {
        return p1;
    }

    byte getP2() {
        return p2;
    }
}
