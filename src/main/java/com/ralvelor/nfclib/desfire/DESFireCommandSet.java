/*
 * Holds the one-byte command codes sent to DESFire-family cards and the status codes they return,
 * plus a throttled cache of the process uid. Commands and statuses reuse many of the same byte
 * values, so a constant is only meaningful on its own side of the exchange. A caller must compare
 * a received status against the RESP_ group and build requests from the CMD_ group.
 */
package com.ralvelor.nfclib.desfire;

/**
 * List of commands supported by MIFARE DESFire family of cards
 */
public class DESFireCommandSet {
    public static int callCounter;

    DESFireCommandSet() {}

    // Reads the process uid again once every 7278023 calls and returns the cached one otherwise.
    public static int getUid() {
        // The counter is read before it increments, so the very first call (counter 0) refreshes
        // the uid, and the next refresh happens on the call that sees 7278023. Calls in between
        // return the stored value.
        if (callCounter++ % 7278023 == 0) {
            cachedUid = android.os.Process.myUid();
        }
        return cachedUid;
    }

    /**
     * Starts at zero but is never returned before being set, because the first getUid call always
     * refreshes it.
     */
    public static int cachedUid;
    
	static final byte RESP_OPERATION_OK = (byte)0x00;
	static final byte CMD_OPERATION_OK = (byte)0x00;
	/**
	 * Shares 0x0B with RESP_PC_ERROR_COMMAND_INVALID, so the status alone cannot tell them apart
	 * without knowing which command was sent.
	 */
	static final byte RESP_UNKNOWN_ERROR = (byte)0x0B;
	static final byte CMD_GET_VERSION = (byte)0x60;	
    
	/**
	 * Java bytes are signed, so values of 0x80 and above wrap negative: (byte)0xAF is -81. A
	 * received byte compared with the int literal 0xAF would never match, which is why these
	 * constants carry the cast.
	 */
	static final byte RESP_ADDITIONAL_FRAME = (byte)0xAF;
	static final byte RESP_AUTHENTICATION_ERROR = (byte)0xAE;
	
	/**
	 * The same value as RESP_ADDITIONAL_FRAME, used in both directions of the exchange.
	 */
	static final byte CMD_ADDITIONAL_FRAME = (byte)0xAF;
	static final byte CMD_PROXIMITY_CHECK = (byte)0xF2;
	static final byte CMD_VERIFY_PC = (byte)0xFD;
	
	static final byte CMD_VDE_CLA = (byte) 0x80;
	static final byte CMD_PREPARE_PC = (byte) 0xF0;
	
	/**
	 * 0x0C is also RESP_PC_ERROR_FORMAT and CMD_CREDIT.
	 */
	static final byte RESP_NO_CHANGES = (byte)0x0C;
	static final byte RESP_OUT_OF_EEPROM = (byte)0x0E;
	static final byte RESP_ILLEGAL_COMMAND_CODE = (byte)0x1C;
	static final byte RESP_INTEGRITY_ERROR = (byte)0x1E;
    static final byte RESP_NO_SUCH_KEY = (byte)0x40;
	static final byte RESP_LENGTH_ERROR = (byte)0x7E;
	static final byte RESP_PERMISSION_DENIED = (byte)0x9D;
	static final byte RESP_PARAMETER_ERROR = (byte)0x9E;
	static final byte RESP_APP_NOT_FOUND = (byte)0xA0;
	static final byte RESP_APP_INTEGRITY_ERROR = (byte)0xA1;
	static final byte RESP_BOUNDARY_ERROR = (byte) 0xBE;
	/**
	 * 0xF0 is also CMD_PREPARE_PC.
	 */
	static final byte RESP_FILE_NOT_FOUND = (byte)0xF0;
	static final byte RESP_FILE_INTEGRITY_ERROR = (byte)0xF1;
	static final byte RESP_EEPROM_ERROR = (byte)0xEE;
	static final byte RESP_CARD_DISABLED_ERROR = (byte)0xCD;
	/**
	 * 0xCA is shared with RESP_PC_COMMAND_ABORTED and CMD_CREATE_APP.
	 */
	static final byte RESP_COMMAND_ABORTED = (byte)0xCA;
	static final byte RESP_DUPLICATE_ERROR = (byte)0xDE;
	/**
	 * 0xCE matches both create-transaction-file command constants.
	 */
	static final byte RESP_COUNT_ERROR = (byte)0xCE;
	static final byte RESP_CARD_INTEGRITY_ERROR = (byte)0xC1; 
	/**
	 * Status codes of the proximity-check exchange, distinct from the plain statuses above even
	 * where values overlap.
	 */
	static final byte RESP_PC_COMMAND_OVERFLOW = (byte)0x07;
	static final byte RESP_PC_ERROR_COMMAND_INVALID = (byte)0x0B;
	static final byte RESP_PC_ERROR_FORMAT = (byte)0x0C;
	/**
	 * Both success constants hold 0x90, so either can be used for the check.
	 */
	static final byte RESP_PC_OPERATION_OK = (byte)0x90;
	static final byte RESP_PC_OC_OPERATION_OK =  (byte)0x90;
    static final byte RESP_PC_COMMAND_ABORTED = (byte)0xCA;
    
	/**
	 * Key management commands.
	 */
	static final byte CMD_CHG_KEY_SETTINGS = (byte)0x54;
	static final byte CMD_GET_KEY_SETTINGS = (byte)0x45;
	static final byte CMD_CHG_KEY = (byte)0xC4;
	static final byte CMD_GET_KEY_VERSION = (byte)0x64;
	static final byte CMD_DELETE_APP = (byte)0xDA;
	static final byte CMD_CREATE_APP = (byte)0xCA;
	static final byte CMD_CREATE_DELEGATE_APP = (byte)0xC9;
	static final byte CMD_GET_AIDS = (byte)0x6A;
    static final byte CMD_GET_DELGATE_APP_INFO = 0x69;
	static final byte CMD_GET_DF_NAMES = (byte)0x6D;

	static final byte CMD_DELETE_FILE = (byte)0xDF;
	static final byte CMD_GET_FIDS = (byte)0x6F;
	static final byte CMD_GET_ISO_FIDS = (byte)0x61;
	static final byte CMD_GET_FILE_SETTINGS = (byte)0xF5;
	static final byte CMD_CHG_FILE_SETTINGS = (byte)0x5F;
	static final byte CMD_CREATE_DATA_FILE = (byte)0xCD;
	static final byte CMD_CREATE_BACKUP_FILE = (byte)0xCB;
	static final byte CMD_CREATE_VALUE_FILE = (byte)0xCC;
	static final byte CMD_CREATE_LINEAR_FILE = (byte)0xC1;
	static final byte CMD_CREATE_CYCLIC_FILE = (byte)0xC0;
	/**
	 * Holds the same 0xCE as CMD_CREATE_TRANSACTION_FILE, so both select the same command.
	 */
	static final byte CMD_CREATE_TRANSCATION_FILE = (byte)0xCE;	
	static final byte CMD_CREATE_COUNTER_FILE = (byte)0xD0;
	/**
	 * Each read or write has a plain code and an L4_CHAINING code; the caller chooses which byte
	 * starts the command.
	 */
	static final byte CMD_READ_DATA = (byte)0xBD;
	static final byte CMD_READ_DATA_L4_CHAINING = (byte)0xAD;
	static final byte CMD_WRITE_DATA = (byte)0x3D;
	static final byte CMD_WRITE_DATA_L4_CHAINING = (byte)0x8D;
	static final byte CMD_GET_VALUE = (byte)0x6C;
	static final byte CMD_DEBIT = (byte)0xDC;	
	static final byte CMD_CREDIT = (byte)0x0C;
	static final byte CMD_LIMITED_CREDIT = (byte)0x1C;
	static final byte CMD_WRITE_RECORD = (byte)0x3B;
	static final byte CMD_WRITE_RECORD_L4_CHAINING = (byte)0x8B;
	static final byte CMD_UPDATE_RECORD = (byte)0xDB;
	static final byte CMD_UPDATE_RECORD_L4_CHAINING = (byte)0xBA;
	static final byte CMD_READ_RECORDS = (byte)0xBB;
	static final byte CMD_READ_RECORDS_L4_CHAINING = (byte)0xAB;
	static final byte CMD_CLEAR_RECORDS = (byte)0xEB;
	static final byte CMD_COMMIT_TRANSACTION = (byte)0xC7;
	static final byte CMD_ABORT_TRANSACTION = (byte)0xA7;
	static final byte CMD_GET_CARD_UID = (byte)0x51;
	static final byte CMD_GET_FREE_MEMORY = (byte)0x6E;
	/**
	 * Values below 0x80 fit a signed byte, so no cast is needed here.
	 */
	static final byte CMD_AUTHENTICATE = 0xA;
	static final byte CMD_AUTHENTICATE_ISO = 0x1A;
	static final byte CMD_AUTHENTICATE_AES = (byte)0xAA;
	static final byte CMD_EV2_AUTH_FIRST = (byte)0x71;
	static final byte CMD_EV2_AUTH_NON_FIRST = (byte)0x77;
	static final byte CMD_GET_VERSION_OPTION_BYTE = (byte) 0x01;
	static final byte CMD_GET_CONFIGURATION = (byte) 0x65;
	static final byte CMD_ACTIVATE_CONFIGURATION = (byte) 0x66;
	static final byte CMD_INITIALIZE_KEYSET = (byte) 0x56;
	static final byte CMD_FINALIZE_KEYSET = (byte) 0x57;
	static final byte CMD_ROLL_KEYSET = (byte) 0x55;
	
	/**
	 * The presence flag and the three KSTHREE values are each a single distinct bit, so they can
	 * be combined with | and tested with &.
	 */
	public static final byte KSTWO_KSTTHREE_PRESENCE = (byte) 0x10;
	static final byte KSTHREE_APPLICATION_SPECIFIC_CAPABILITY_DATA_ENABLED = (byte) 0x04;
	static final byte KSTHREE_APPLICATION_SPECIFIC_VCKEYS_ENABLED = (byte) 0x02;
	static final byte KSTHREE_APPLICATION_KEY_SETS_ENABLED = (byte) 0x01; 
	
	static final byte CMD_COMMIT_READER_ID = (byte) 0xC8;
	static final byte CMD_CRYPTO_REQUEST = (byte) 0x4C;
	static final byte CMD_MANAGE_CERT_REPO = (byte) 0x49;
	static final byte CMD_READ_CERT_REPO = (byte) 0x4A;
	static final byte CMD_INCREMENT_COUNTER_FILE = (byte) 0xF8;
	
	static final byte CMD_CREATE_TRANSACTION_FILE = (byte) 0xCE;
	
	static final byte CMD_CREATE_MFC_MAPPING = (byte) 0xCF;
	static final byte CMD_RESTRICT_MFC_UPDATE = (byte) 0xBF;
	
	static final byte CMD_SELECT_APP = (byte) 0x5A;
	
	static final byte CMD_ISO_SELECT_FILE = (byte) 0xA4;
	static final byte CMD_ISO_READ_BINARY = (byte) 0xB0;
	static final byte CMD_ISO_UPDATE_BINARY = (byte) 0xD6;
	static final byte CMD_ISO_APPEND_RECORD = (byte) 0xE2;
	static final byte CMD_ISO_READ_RECORD = (byte) 0xB2;
	static final byte CMD_ISO_GET_CHALLENGE = (byte) 0x84;
	static final byte CMD_ISO_EXT_AUTHENTICATE = (byte) 0x82;
	static final byte CMD_ISO_INT_AUTHENTICATE = (byte) 0x88;
	static final byte CMD_ISO_GENERAL_AUTHENTICATE = (byte) 0x87;
	
	static final byte CMD_SELECT_VC = (byte) 0x40;
	static final byte CMD_VC_SUPPORT = (byte) 0x42;
	static final byte CMD_VC_SUPPORT_LAST = (byte) 0x4B;
	
	static final byte CMD_DESELECT_VC = (byte) 0x48;
	
	/**
	 * 'l' is 0x6C, the same byte as CMD_GET_VALUE.
	 */
	static final byte CMD_GET_CREDIT = (byte) 'l';
	
	static final byte CMD_FORMAT_CARD = (byte) 0xfc;
	
	static final byte CMD_GET_FILE_COUNTERS = (byte) 0xF6;

	static final byte CMD_RESTORE_TRANSFER = (byte) 0xB1;
	
	/**
	 * DESFire EV2 Commands.
	 */
	static final byte CMD_EV2_CHANGE_KEY = (byte) 0xC6;

    /**
     * Below 0x80, so it needs no cast.
     */
    static final byte CMD_SET_CONFIG = 0x5C;

    /**
     * Cast needed since 0xE0 exceeds the signed byte range.
     */
    static final byte CMD_RATS = (byte) 0xE0;

    /*
     * DesFire EV2 SM process.
     */
    static final byte CMD_PROCESS_SM = (byte) 0xE5;
    /**
     * Lowercase hex is the same value, 0x3C.
     */
    static final byte CMD_READ_SIG = (byte) 0x3c;

}
