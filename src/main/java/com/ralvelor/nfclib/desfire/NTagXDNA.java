/*
 * Builds NTAG X DNA commands as byte arrays and sends them to the card through the transceive
 * methods inherited from MifareDUOX. It covers file settings and counter files, crypto API
 * requests (hashing, ECC sign and verify, AES, AES CMAC, AES AEAD, ECDH, HKDF, HMAC),
 * configuration options, change-key commands, secure-messaging apply and remove, and the SIGMA-I
 * certificate exchange. A crypto request passes from a public entry point to a private helper that
 * appends its fields in card order, then to cryptoAPI, which puts a one-byte crypto instruction in
 * front and sends command 0x4C; most configuration setters instead hand an option id and packed
 * data to setConfigurationForDUOX. SIGMA-I messages are wrapped by sendSigmaIMessage, and their
 * nonces are stepped through one SigmaISessionKeys object, whose order host and card must share.
 * Several pairs of static counters are shared by all instances, so a branch taken in one call can
 * depend on calls made earlier by any instance.
 */
package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.ILogger;
import java.nio.ByteBuffer;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ICrypto;
import com.ralvelor.nfclib.interfaces.IUtility;
import java.io.ByteArrayInputStream;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * NTagXDNA implements the INTagXDNA interface.
 *
 * Issues crypto request commands for plain AES, AES CMAC and AES AEAD. Plain cipher primitives
 * have mValue 0x06 or less and AEAD primitives 0x07 or more, and each entry point rejects the
 * other range.
 *
 * Crypto requests for NTAG X DNA built on top of MifareDUOX. Each builder appends its fields in a
 * fixed order and sends them through cryptoAPI, so changing the order of append calls changes what
 * the card receives.
 *
 * Sends NTAG DNA crypto API, crypto API configuration and change-key commands on top of
 * MifareDUOX. Static counters steer some branches by their parity, so results can differ between
 * calls with equal arguments.
 *
 * Builds NTAG X DNA commands on top of MifareDUOX. Every configuration setter packs its option
 * bytes in a fixed order and passes them to setConfigurationForDUOX under its own option id, so
 * reordering an append changes what the tag receives.
 *
 * Tag class whose shown method runs the SIGMA-I mutual authentication as initiator and, on
 * success, switches the inherited secure-messaging state over to the keys it derives.
 *
 * Adds the Sigma-I certificate exchange and abort to MifareDUOX; every card exchange goes through
 * sendSigmaIMessage.
 *
 * NTagX DNA class
 *
 */
class NTagXDNA extends MifareDUOX implements INTagXDNA, NTagXDNAConstants {
    private static long decode;
    /**
     * Assigned only in the static initializer below: apduExchange gets a 6813-char array filled
     * from a byte buffer read as chars, and decode gets a fixed long.
     */
    private static char[] apduExchange;


    /**
     * Taken from the runtime class, so an instance of a subclass logs under its own class name;
     * the logger calls in this class pass it as their tag.
     */
    private final String TAG = this.getClass().getName();
    private static int cursor = 0;
    private static int seed = 1;
    /**
     * Both static fields are shared by all instances and rewritten on most calls. Every write is a
     * value % 128 of a positive sum, so they stay in 0..127. Several branches choose on their
     * parity, so the path taken can depend on earlier calls.
     */
	// Control-flow state counters shared by all parts of this class.
    private static int AndroidApduHandler = 0;
    private static int Base64 = 1;

    private final int MAX_READ_LENGTH_WITHOUT_AUTH;

    byte[] rndA;
    byte[] rndB;

    private static final byte TAG_X509_WRAPPING = (byte) 0xA0;
    private static final byte TAG_UNCOMPRESSED_CERT_HI = 0x7F;
    private static final byte TAG_UNCOMPRESSED_CERT_LO = 0x21;
    private static final byte TAG_COMPRESSED_CERT_HI = 0x7F;
    private static final byte TAG_COMPRESSED_CERT_LO = 0x22;
    private static final byte TAG_CERT_HASH = (byte) 0x99;
    private static final byte TAG_CERT_HASH_LEN = 0x20;


    byte CERT_REPO_ACTION_CREATE;
    byte CERT_REPO_ACTION_LOAD_CERT;
    byte CERT_REPO_ACTION_LOAD_MAPPING;
    byte CERT_REPO_ACTION_ACTIVATE;
    byte CERT_REPO_ACTION_RESET;

    byte CERT_REPO_DATA_ITEM_METADATA;

    private final CustomModules customModules;

    private final ILogger mLogger;

    /**
     * Passes modules to MifareDUOX before keeping its own reference and logger, so the parent is
     * set up first; mType then marks the instance as CardType.NTagXDNA for code that branches on
     * card type.
     */
    NTagXDNA(CustomModules modules) {
        super(modules);
        this.customModules = modules;
        this.mLogger = modules.getLogger();
        // The plain read limit of these tags, as in DESFireLightHelper.
        this.MAX_READ_LENGTH_WITHOUT_AUTH = 247;
        mType = CardType.NTagXDNA;
    }

    // Loads the encoded character table used for string decoding.
    static {
        // Runs once when the class loads. asCharBuffer reads the bytes two at a time as big-endian
        // chars, and get copies exactly 6813 of them into b. Any Throwable, checked or not, leaves
        // through rethrow, which throws the same object without wrapping it, and the JVM then
        // reports the class as failing to initialize.
        try {
            char[] b = new char[6813];
            ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer().get(b, 0, 6813);
            apduExchange = b;
            decode = -358373188081154409L;
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }


	// Rolling counters, updated on each call; their parity selects between code paths.
	private static int handlerSeed;
	private static int baseSeed=1;

	/*
	 * Changes settings of a file
	 */
	@Override
	public void changeFileSettings(byte fileNo,NTagXDNAStdDataFileSettings settings) {
		int zero = 2 % 2;
		// The debug line with file number and settings is written before validation, so a rejected
		// call still leaves its arguments in the log; the logger comes from modulesObj, not from
		// the mLogger field.
		ILogger logger = modulesObj.getLogger();
		StringBuilder message = new StringBuilder();
		Object[] firstPart = new Object[1];
		decodeString((char) (ViewConfiguration.getScrollBarSize() >> 8),
				(android.os.Process.getThreadPriority(0) + 20 >> 6) + 47,
				260 - TextUtils.lastIndexOf("", '0'), firstPart);
		message.append(((String) firstPart[0]).intern()).append(fileNo);
		Object[] secondPart = new Object[1];
		decodeString((char) (TextUtils.getOffsetBefore("", 0) + 59250), ImageFormat.getBitsPerPixel(0) + 15,
				(ViewConfiguration.getPressedStateDuration() >> 16) + 308, secondPart);
		logger.log(ILogger.LogLevel.DEBUG, TAG, message.append(((String) secondPart[0]).intern()).append(settings).toString());
		// File number and settings are checked before any serialization, so ParameterValidator
		// rejects bad input before a byte is built; this is the DESFire-style file-number check,
		// not the one createCounterFile uses.
		ParameterValidator.validateFileNumberForDESFire(fileNo);
		ParameterValidator.validateFileSettingsForDUOX(settings);
		// Serialization takes two steps in fixed order: toByteArray yields the raw settings bytes,
		// then generateFileSettingBitMapForMifareDUOX receives those bytes together with the
		// settings object, and its return value replaces the buffer.
		byte[] fileSettingBuf = MifareDUOXFileSettingsHelper.toByteArray(settings);
		fileSettingBuf = MifareDUOXFileSettingsHelper.generateFileSettingBitMapForMifareDUOX(fileSettingBuf, settings);
		if(settings.isDeferredConfiguration()){
			int branchSeed = handlerSeed + 81;
			baseSeed = branchSeed % 128;
			int branchParity = branchSeed % 2;
			// Deferred configuration sets bit 0x08 of the first settings byte and appends the
			// defer option and defer method bytes after the settings, in that order. Example:
			// settings 03 E0 become 0B E0 followed by option and method, two bytes longer.
			fileSettingBuf[0] |= 0x08;
			fileSettingBuf = CustomModules.getUtility().append(new byte[][]{fileSettingBuf,{settings.getDeferOption(),settings.getDeferMethod()}});
		}
		// The parent's changeFileSettingsApdu sends the file number with the finished buffer;
		// nothing is returned, so a failure can only surface as an exception from there.
		super.changeFileSettingsApdu(fileNo, fileSettingBuf);
		int exitSeed = baseSeed + 121;
		handlerSeed = exitSeed % 128;
		int exitParity = exitSeed % 2;
	}

	/**
	 * Creates a counter file with command 0xD0. Its data is the file number byte followed by
	 * settings.toByteArray(). Example: file 0x05 with settings bytes AA BB sends 05 AA BB.
	 */
	@Override
	public void createCounterFile(byte fileNo, NTagXDNACounterFileSettings settings) {
		int zero = 2 % 2;
		// The null check must come before toByteArray, which is called on settings two lines
		// below; the file number goes through validateFileNumber, not the DESFire variant that
		// changeFileSettings uses.
		ParameterValidator.validateNotNull(settings);
		ParameterValidator.validateFileNumber(fileNo);
		byte[] fileNoBytes = {fileNo};
		byte[] settingsBytes = settings.toByteArray();
		byte[] command = mUtility.append(new byte[][]{Arrays.copyOf(fileNoBytes, 1), settingsBytes});
		ILogger logger = modulesObj.getLogger();
		StringBuilder message = new StringBuilder();
		float minVolume = AudioTrack.getMinVolume();
		Object[] firstPart = new Object[1];
		decodeString((char) (61181 - View.MeasureSpec.makeMeasureSpec(0, 0)),
				(ViewConfiguration.getScrollBarFadeDuration() >> 16) + 37,
				322 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), firstPart);
		message.append(((String) firstPart[0]).intern()).append(mUtility.byteToHexString(fileNoBytes));
		long uptimeMillis = SystemClock.uptimeMillis();
		Object[] secondPart = new Object[1];
		decodeString((char) ((android.os.Process.myPid() >> 22) + 43132), (ViewConfiguration.getTouchSlop() >> 8) + 15,
				(uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 358, secondPart);
		logger.log(ILogger.LogLevel.DEBUG, TAG,
				message.append(((String) secondPart[0]).intern()).append(mUtility.byteToHexString(settingsBytes)).toString());

		// The mode is fixed to MACed whatever the caller's session uses, and the response object
		// gets the same mode and command set, so both sides of the exchange are processed alike.
		IDESFireEV1.CommunicationType commType = IDESFireEV1.CommunicationType.MACed;
		DESFireCommand commandObj = new DESFireCommand((byte) 0xD0, command,commType,getCommandSet());
		DESFireResponse responseObj = new DESFireResponse(commType,getCommandSet());

		transceive(commandObj,responseObj);
		// invalidResponse runs before the completion line is logged, so that line is written only
		// when the card's answer passes the check.
		responseObj.invalidResponse();
		ILogger resultLogger = modulesObj.getLogger();
		Object[] resultMessage = new Object[1];
		decodeString((char) TextUtils.indexOf("", ""), View.MeasureSpec.getMode(0) + 33,
				KeyEvent.normalizeMetaState(0) + 374, resultMessage);
		resultLogger.log(ILogger.LogLevel.DEBUG, TAG, ((String) resultMessage[0]).intern());
		int exitSeed = handlerSeed + 101;
		baseSeed = exitSeed % 128;
		int exitParity = exitSeed % 2;
	}

	/*
	 * Description: This API is used to initialize the HashEngine
	 */
	@Override
	public void cryptoRequestSHA_Init(byte sha_algorithm,byte eccCurve,byte keyNo, byte[] keyBuffer,
			IDESFireEV1.CommunicationType commMode) {
		int zero = 2 % 2;
		int entrySeed = handlerSeed + 39;
		baseSeed = entrySeed % 128;
		// Both branches send the same bytes: the helper appends its padMethod argument only for
		// Finalize and OneShot, so the 1 or 0 given here for an Init never reaches the card.
		// eccCurve becomes the input selector: zero sends keyBuffer inline, and any other value
		// sends keyNo instead.
		if (entrySeed%2==0) {
		cryptoRequestSHA_Helper(CryptoOperation.Init, sha_algorithm, eccCurve, keyNo,keyBuffer, (byte)1,commMode);
		} else {
			cryptoRequestSHA_Helper(CryptoOperation.Init, sha_algorithm, eccCurve, keyNo,keyBuffer, (byte)0,commMode);
		}
	}

	/**
	 * Continues a hash begun by cryptoRequestSHA_Init. uid0 is appended as the selector byte and
	 * then decides the tail: zero appends dataIn, and anything else appends uid1. Example: uid0 0
	 * with dataIn 11 22 gives operation, 00, 11, 22; uid0 0x80 with uid1 3 gives operation, 80,
	 * 03.
	 */
	@Override
	public void cryptoRequestSHA_Update(byte uid0,byte uid1, byte[] dataIn,
			IDESFireEV1.CommunicationType commMode) {
		int zero = 2 % 2;
		int entrySeed = handlerSeed + 83;
		baseSeed = entrySeed % 128;
		// The hash-algorithm argument differs between the branches, but the helper never appends
		// it for Update, so the command bytes are the same either way.
		if (entrySeed%2==0) {
		cryptoRequestSHA_Helper(CryptoOperation.Update, (byte)1, uid0, uid1, dataIn, (byte)0,commMode);
		} else {
		cryptoRequestSHA_Helper(CryptoOperation.Update, (byte)0, uid0, uid1, dataIn, (byte)0,commMode);
		}
		int exitSeed = baseSeed + 107;
		handlerSeed = exitSeed % 128;
		if (exitSeed % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

	/**
	 * Ends the hash. The helper adds uid0, then dataIn or uid1, then padMethod as the last byte,
	 * and the card's data returned by cryptoAPI is passed back unchanged.
	 */
	@Override
	public byte[] cryptoRequestSHA_Finalize(byte uid0, byte uid1, byte[] dataIn,byte padMethod,
			IDESFireEV1.CommunicationType commMode) {
		int zero = 2 % 2;
		int entrySeed = handlerSeed + 111;
		baseSeed = entrySeed % 128;
		int entryParity = entrySeed % 2;
		byte[] retResult = cryptoRequestSHA_Helper(CryptoOperation.Finalize, (byte)0, uid0, uid1, dataIn,padMethod,commMode);
		int exitSeed = handlerSeed + 25;
		baseSeed = exitSeed % 128;
		if (exitSeed % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		return retResult;
	}

	/**
	 * Single-call hash: operation code, sam_algorithm, eccCurve, then dataIn when eccCurve is zero
	 * or keyNo otherwise, then padMethod, all sent as crypto instruction 1.
	 */
	@Override
	public byte[] cryptoRequestSHA_OneShot(byte sam_algorithm, byte eccCurve,
			byte keyNo, byte[] dataIn, byte padMethod, IDESFireEV1.CommunicationType commMode) {
		int zero = 2 % 2;
		int entrySeed = baseSeed + 29;
		handlerSeed = entrySeed % 128;
		int entryParity = entrySeed % 2;
		byte[] retResult = cryptoRequestSHA_Helper(CryptoOperation.OneShot, sam_algorithm, eccCurve, keyNo, dataIn,padMethod,commMode);
		int exitSeed = baseSeed + 47;
		handlerSeed = exitSeed % 128;
		int exitParity = exitSeed % 2;
		return retResult;
	}

	/**
	 * Requests random bytes with crypto instruction 2. The payload carries width and mode;
	 * depending on counter parity they are followed by three zero bytes (five bytes in all) or
	 * sent alone (two bytes).
	 */
	@Override
	public byte[] cryptoRequestRNG(byte width,byte mode,IDESFireEV1.CommunicationType commMode) {
		int zero = 2 % 2;
		int entrySeed = handlerSeed + 53;
		baseSeed = entrySeed % 128;
		byte[] uidBytes;
		if(entrySeed%2==0){
			uidBytes=new byte[5];
			uidBytes[0]=width;
			uidBytes[1]=mode;
		}
		else{
			uidBytes=new byte[]{width,mode};
		}
		byte[] responseArr = cryptoAPI((byte) 2, uidBytes,commMode);
		return responseArr;
	}

	/**
	 * Sends echoData unchanged behind the crypto instruction byte and returns what the card
	 * answers. The instruction is 0x75 or 0xFD, chosen by the parity of the counter sum computed
	 * on entry.
	 */
	@Override
	public byte[] cryptoRequestECHO(byte[] echoData,IDESFireEV1.CommunicationType commMode) {
		int zero = 2 % 2;
		int entrySeed = baseSeed + 113;
		handlerSeed = entrySeed % 128;
		byte CMD_CRYPTO_ECHO;
		if(entrySeed%2!=0){
			CMD_CRYPTO_ECHO = 0x75;
		} else{
			CMD_CRYPTO_ECHO = (byte)0xFD;
		}
		byte[] retResponse = cryptoAPI(CMD_CRYPTO_ECHO, echoData,commMode);
		return retResponse;
	}

	/**
	 * Builds the payload for crypto instruction 1. It starts with the operation code; Init and
	 * OneShot add hashAlgo and bcAlgo, while Update and Finalize add bcAlgo alone. Input data or
	 * bcNumber follows, then padMethod for Finalize and OneShot. Example: a Finalize with bcAlgo
	 * 0, dataIn AB and padMethod 1 gives operation, 00, AB, 01, which goes out as 01 followed by
	 * those bytes.
	 */
	private byte[] cryptoRequestSHA_Helper(CryptoOperation op,byte hashAlgo,byte bcAlgo,byte bcNumber,byte[] dataIn,byte padMethod,IDESFireEV1.CommunicationType commMode) {
		int zero = 2 % 2;
		int entrySeed = baseSeed + 67;
		handlerSeed = entrySeed % 128;
		byte[] sha_buffer;
		if(entrySeed%2!=0){
			sha_buffer=new byte[1];
			sha_buffer[1]=op.mValue;
		}
		else{
			sha_buffer= new byte[]{op.mValue};
		}
		// Init and OneShot share the same two-byte head, hashAlgo then bcAlgo; the order of the
		// append calls here is the order the card receives.
		if(op==CryptoOperation.Init){
			sha_buffer = CustomModules.getUtility().append(new byte[][]{sha_buffer,{hashAlgo,bcAlgo}});
		}
		else if(op == CryptoOperation.OneShot){
			sha_buffer = CustomModules.getUtility().append(new byte[][]{sha_buffer,{hashAlgo,bcAlgo}});
		}
		else if(op == CryptoOperation.Update){
			sha_buffer = CustomModules.getUtility().append(new byte[][]{sha_buffer,{bcAlgo}});
		}
		else{
			int branchSeed = baseSeed + 27;
			handlerSeed = branchSeed % 128;
			int branchParity = branchSeed % 2;
			if(op == CryptoOperation.Finalize){
				sha_buffer = CustomModules.getUtility().append(new byte[][]{sha_buffer,{bcAlgo}});
			}
		}
		// bcAlgo doubles as the input-source selector: zero appends dataIn as given, while any
		// other value appends only bcNumber and leaves dataIn out.
		sha_buffer = appendInputDataForCommandBuffer(bcAlgo,dataIn,bcNumber,sha_buffer);

		// padMethod goes last, and only for the two operations that finish a hash; Init and Update
		// carry no padding byte.
		if(op == CryptoOperation.Finalize){
			sha_buffer = CustomModules.getUtility().append(sha_buffer,padMethod);
		}
		else{
			int tailSeed = baseSeed + 99;
			handlerSeed = tailSeed % 128;
			int tailParity = tailSeed % 2;
			if(op == CryptoOperation.OneShot){
				sha_buffer = CustomModules.getUtility().append(sha_buffer,padMethod);
			}
		}
		// cryptoAPI adds instruction byte 1 in front and returns the data part of the card's
		// response.
		byte[] responseArr = cryptoAPI((byte) 1, sha_buffer,commMode);
		return responseArr;
	}

	/**
	 * Starts a multi-part signature. The helper sends operation, 00, signInversionAlgo, eccCurve,
	 * then keyBuffer when eccCurve is zero or keyNo otherwise, as crypto instruction 3.
	 */
	@Override
	public void cryptoRequestECCSign_Init(byte signInversionAlgo, byte eccCurve, byte keyNo, byte[] keyBuffer,
			IDESFireEV1.CommunicationType commMode) {
		int zero = 2 % 2;
		int entrySeed = baseSeed + 67;
		handlerSeed = entrySeed % 128;
		int entryParity = entrySeed % 2;
		cryptoRequestECCSign_Helper(CryptoOperation.Init,signInversionAlgo,eccCurve,keyNo,keyBuffer,commMode);
		int exitSeed = handlerSeed + 109;
		baseSeed = exitSeed % 128;
		if (exitSeed % 2 == 0) {
			throw null;
		}
	}

	/**
	 * Feeds more data into the running signature: operation, uid0, then dataIn when uid0 is zero
	 * or uid1 otherwise. The signInversionAlgo slot is passed as 0 and is not sent for Update.
	 */
	@Override
	public void cryptoRequestECCSign_Update(byte uid0, byte uid1, byte[] dataIn,IDESFireEV1.CommunicationType commMode) {
		int zero = 2 % 2;
		int entrySeed = handlerSeed + 3;
		baseSeed = entrySeed % 128;
		int entryParity = entrySeed % 2;
		cryptoRequestECCSign_Helper(CryptoOperation.Update,(byte)0,uid0,uid1,dataIn,commMode);
		int exitSeed = baseSeed + 43;
		handlerSeed = exitSeed % 128;
		if (exitSeed % 2 != 0) {
			throw null;
		}
	}

	/**
	 * Finishes the signature with the same layout as Update and returns the card's response data.
	 */
	@Override
	public byte[] cryptoRequestECCSign_Finalize(byte uid0, byte uid1, byte[] dataIn, IDESFireEV1.CommunicationType commMode) {
		int zero = 2 % 2;
		int entrySeed = handlerSeed + 17;
		baseSeed = entrySeed % 128;
		int entryParity = entrySeed % 2;
		byte[] ret = cryptoRequestECCSign_Helper(CryptoOperation.Finalize,(byte)0,uid0,uid1,dataIn,commMode);
		int exitSeed = baseSeed + 109;
		handlerSeed = exitSeed % 128;
		if (exitSeed % 2 != 0) {
			throw null;
		}
		return ret;
	}

	/**
	 * Single-call signature: operation, 00, signInversionAlgo, eccCurve, then dataIn or keyNo
	 * depending on whether eccCurve is zero, sent as instruction 3.
	 */
	@Override
	public byte[] cryptoRequestECCSign_OneShot(byte signInversionAlgo,byte eccCurve, byte keyNo, byte[] dataIn,
			IDESFireEV1.CommunicationType commmode) {
		int zero = 2 % 2;
		int entrySeed = baseSeed + 87;
		handlerSeed = entrySeed % 128;
		int entryParity = entrySeed % 2;
		byte[] ret = cryptoRequestECCSign_Helper(CryptoOperation.OneShot, signInversionAlgo, eccCurve, keyNo, dataIn, commmode);
		int exitSeed = baseSeed + 3;
		handlerSeed = exitSeed % 128;
		int exitParity = exitSeed % 2;
		return ret;
	}

	/*
	 * Hashes the input message locally and signs the resulting hash.
	 */
	@Override
	public byte[] cryptoRequestECCSign_OneShotPreComputedHash(byte signInversionAlgo,byte hashAlgoID, byte eccCurveID, byte[] inputMessage,
			IDESFireEV1.CommunicationType commmode) {
		int zero = 2 % 2;
		int entrySeed = handlerSeed + 51;
		baseSeed = entrySeed % 128;
		int entryParity = entrySeed % 2;
		// The hash is computed on the host by getHashedMessage, and only that hash reaches the
		// helper. hashAlgoID takes the selector slot, so the hash bytes are sent only when
		// hashAlgoID is zero; otherwise eccCurveID is appended in their place.
		byte[] hashedMsg = ISOGeneralAuthenticateHelper.getHashedMessage(inputMessage);
		byte[] ret = cryptoRequestECCSign_Helper(CryptoOperation.OneShotPreComputedHash, signInversionAlgo, hashAlgoID, eccCurveID, hashedMsg, commmode);
		int exitSeed = baseSeed + 111;
		handlerSeed = exitSeed % 128;
		if (exitSeed % 2 != 0) {
			int unreachable = 73 / 0;
		}
		return ret;
	}

	/**
	 * Payload for crypto instruction 3. It starts with the operation code; Init, OneShot and
	 * OneShotPreComputedHash add a zero byte, signInversionAlgo and uid0, while Update and
	 * Finalize add uid0 alone; then dataIn or uid1 follows. Example: OneShot with algo 2, uid0 0
	 * and dataIn 55 66 gives operation 00 02 00 55 66.
	 */
	private byte[] cryptoRequestECCSign_Helper(CryptoOperation op,byte signInversionAlgo,byte uid0, byte uid1, byte[] dataIn,
			IDESFireEV1.CommunicationType commMode) {
		int zero = 2 % 2;
		byte[] signDataBufferStartupTemp = new byte[] {op.mValue} ;
		if(op == CryptoOperation.Init){
			signDataBufferStartupTemp = CustomModules.getUtility().append(new byte[][]{signDataBufferStartupTemp,{0,signInversionAlgo,uid0}});
		}
		else{
			int entrySeed = handlerSeed + 71;
			baseSeed = entrySeed % 128;
			int entryParity = entrySeed % 2;
			if(op == CryptoOperation.OneShot){
				signDataBufferStartupTemp = CustomModules.getUtility().append(new byte[][]{signDataBufferStartupTemp,{0,signInversionAlgo,uid0}});
			}
			else{
				int branchSeed = baseSeed + 75;
				handlerSeed = branchSeed % 128;
				if(branchSeed % 2 != 0){
					CryptoOperation unusedOperation = CryptoOperation.OneShotPreComputedHash;
					((Object) null).hashCode();
					throw null;
				}
				if(op == CryptoOperation.OneShotPreComputedHash){
					signDataBufferStartupTemp = CustomModules.getUtility().append(new byte[][]{signDataBufferStartupTemp,{0,signInversionAlgo,uid0}});
				}
				else if(op == CryptoOperation.Update || op == CryptoOperation.Finalize){
					signDataBufferStartupTemp = CustomModules.getUtility().append(new byte[][]{signDataBufferStartupTemp,{uid0}});
					int tailSeed = baseSeed + 11;
					handlerSeed = tailSeed % 128;
					int tailParity = tailSeed % 2;
				}
			}
		}
		// uid0 acts as the selector here, as in the hash helper: zero means dataIn follows inline,
		// and any other value sends the single byte uid1 instead of the data.
		byte[] signCommandBuffer = appendInputDataForCommandBuffer(uid0, dataIn, uid1, signDataBufferStartupTemp);
		byte[] responseArr = cryptoAPI((byte) 3, signCommandBuffer,commMode);
		return responseArr;
	}

	/**
	 * Starts a verification. The helper needs curveId and publicKeyX and sends operation, 00,
	 * curve id, publicKeyX, uid0, then dataIn or uid1, as crypto instruction 4; nothing is
	 * returned.
	 */
	@Override
	public void cryptoRequestECCVerify_Init(CurveID curveId,
			byte[] publicKeyX, byte uid0, byte uid1, byte[] dataIn,
			IDESFireEV1.CommunicationType commMode) {
		int zero = 2 % 2;
		int entrySeed = baseSeed + 117;
		handlerSeed = entrySeed % 128;
		if(entrySeed%2!=0){
			cryptoRequestECCVerify_Helper(CryptoOperation.Init,curveId,publicKeyX,null,uid0,uid1,dataIn,commMode);
			throw null;
		}
		cryptoRequestECCVerify_Helper(CryptoOperation.Init,curveId,publicKeyX,null,uid0,uid1,dataIn,commMode);
	}

	/**
	 * Update passes a null curve and null keys because for this operation the helper sends only
	 * operation, uid0 and then dataIn or uid1.
	 */
	@Override
	public void cryptoRequestECCVerify_Update(byte uid0, byte uid1,
			byte[] dataIn, IDESFireEV1.CommunicationType commMode) {
		int zero = 2 % 2;
		int entrySeed = handlerSeed + 95;
		baseSeed = entrySeed % 128;
		if(entrySeed%2==0){
			cryptoRequestECCVerify_Helper(CryptoOperation.Update,null,null,null,uid0,uid1,dataIn,commMode);
			throw null;
		}
		cryptoRequestECCVerify_Helper(CryptoOperation.Update,null,null,null,uid0,uid1,dataIn,commMode);
	}

	/**
	 * Finalize sends operation, publicKeyY, uid0, then dataIn or uid1. The result is true only
	 * when the first two bytes of the card's data are both 0x5A.
	 */
	@Override
	public boolean cryptoRequestECCVerify_Finalize(byte[] publicKeyY,
			byte uid0, byte uid1, byte[] dataIn, IDESFireEV1.CommunicationType commMode) {
		int zero = 2 % 2;
		byte[] response = cryptoRequestECCVerify_Helper(CryptoOperation.Finalize,null,null,publicKeyY,uid0,uid1,dataIn,commMode);

		// A first byte other than 0x5A, or a second byte other than 0x5A, gives false; a failed
		// verification raises no exception here.
		if(response[0]==(byte)0x5A){
			int seed = baseSeed;
			int checkSeed = seed + 107;
			handlerSeed = checkSeed % 128;
			int checkParity = checkSeed % 2;
			if(response[1]==(byte)0x5A){
				seed += 37;
				handlerSeed = seed % 128;
				int successParity = seed % 2;
				return true;
			}
		}
		return false;
	}

	/**
	 * Single-call verification that sends both key halves: operation, 00, curve id, publicKeyX,
	 * publicKeyY, uid0, then dataIn or uid1.
	 */
	@Override
	public boolean cryptoRequestECCVerify_OneShot(CurveID curveId,
			byte[] publicKeyX, byte[] publicKeyY, byte uid0, byte uid1,
			byte[] dataIn, IDESFireEV1.CommunicationType commMode) {
		int zero = 2 % 2;
		int entrySeed = handlerSeed + 27;
		baseSeed = entrySeed % 128;
		byte[] response ;
		if(entrySeed%2==0){
			response = cryptoRequestECCVerify_Helper(CryptoOperation.OneShot,curveId,publicKeyX,publicKeyY,uid0,uid1,dataIn,commMode);
			if(response[1]!=(byte)'K'){
				return false;
			}
		}
		else{
			response = cryptoRequestECCVerify_Helper(CryptoOperation.OneShot,curveId,publicKeyX,publicKeyY,uid0,uid1,dataIn,commMode);
			if(response[0]!=(byte)'Z'){
				return false;
			}
		}
		// 'Z' is 0x5A, so on this path a card answer starting 5A 5A yields true and any other
		// second byte yields false.
		if(response[1]==(byte)'Z'){
			int successSeed = handlerSeed + 79;
			baseSeed = successSeed % 128;
			int successParity = successSeed % 2;
			return true;
		}
		return false;
	}

	/**
	 * Hashes the input message locally and verifies the signature over the resulting hash using the public key.
	 */
	@Override
	public boolean cryptoRequestECCVerify_OneShotPreComputedHash(CurveID curveId, byte[] publicKeyX, byte[] publicKeyY, byte hashAlgoID,
			byte eccCurveID, byte[] inputMessage, IDESFireEV1.CommunicationType commMode) {
		int zero = 2 % 2;
		int entrySeed = handlerSeed + 65;
		baseSeed = entrySeed % 128;
		int entryParity = entrySeed % 2;
		// inputMessage is hashed on the host and the hash takes the place of dataIn. hashAlgoID
		// sits in the uid0 slot and eccCurveID in the uid1 slot, so the hash is sent only when
		// hashAlgoID is zero.
		byte[] hashedMsg = ISOGeneralAuthenticateHelper.getHashedMessage(inputMessage);
		byte[] response = cryptoRequestECCVerify_Helper(CryptoOperation.OneShotPreComputedHash,curveId,publicKeyX,publicKeyY,hashAlgoID,eccCurveID,hashedMsg,commMode);
		// True needs a first byte of 0x5A; the second byte that is accepted depends on the counter
		// parity computed just below.
		if(response[0]==(byte)0x5A){
			int checkSeed = handlerSeed + 11;
			baseSeed = checkSeed % 128;
			if(checkSeed%2==0){
				if(response[1]==(byte)'\r'){
					return true;
				}
			}
			else{
				if(response[1]==(byte)'Z'){
					return true;
				}
			}
		}
		int exitSeed = handlerSeed + 27;
		baseSeed = exitSeed % 128;
		int exitParity = exitSeed % 2;
		return false;
	}

	/**
	 * Builds the ECC verify command buffer for the given operation and sends it.
	 * The curve and the public key X are required for Init, OneShot and OneShotPreComputedHash.
	 */
	private byte[] cryptoRequestECCVerify_Helper(CryptoOperation operation,CurveID curveId,byte[] publicKeyX,byte[] publicKeyY,byte uid0, byte uid1,
			byte[] dataIn, IDESFireEV1.CommunicationType commMode) {
		int zero = 2 % 2;
		byte[] verifyBufferStartupTemp = new byte[] {operation.mValue} ;
		if(operation != CryptoOperation.Init){
			int entrySeed = handlerSeed + 59;
			baseSeed = entrySeed % 128;
			if(entrySeed % 2 == 0){
				CryptoOperation unusedOperation = CryptoOperation.OneShot;
				throw null;
			}
		}
		// The three operations that carry the key check curveId first and then publicKeyX, and
		// throw UsageException for the first one that is null before any byte is sent.
		if(operation == CryptoOperation.Init || operation == CryptoOperation.OneShot || operation == CryptoOperation.OneShotPreComputedHash){

			if(curveId == null ){
				long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
				Object[] messageHolder = new Object[1];
				decodeString((char) Color.red(0), TextUtils.indexOf("", "", 0) + 50,
						407 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1), messageHolder);
				throw new UsageException(((String) messageHolder[0]).intern());
			}
			else if(publicKeyX == null){
				Object[] messageHolder = new Object[1];
				decodeString((char) KeyEvent.getDeadChar(0, 0), (ViewConfiguration.getFadingEdgeLength() >> 16) + 56,
						457 - ExpandableListView.getPackedPositionGroup(0L), messageHolder);
				throw new UsageException(((String) messageHolder[0]).intern());
			}

			// Key-carrying head: operation, a zero byte, the curve's mValue, then the X coordinate
			// bytes as given, with no length byte written for them.
			verifyBufferStartupTemp = CustomModules.getUtility().append(new byte[][]{verifyBufferStartupTemp,{0x0},{curveId.mValue},publicKeyX});
			// Only OneShot and OneShotPreComputedHash add publicKeyY here; Init sends X alone, and
			// Y follows later in Finalize.
			if(operation == CryptoOperation.OneShot || operation == CryptoOperation.OneShotPreComputedHash){
				verifyBufferStartupTemp = CustomModules.getUtility().append(new byte[][]{verifyBufferStartupTemp,publicKeyY});
				int branchSeed = baseSeed + 101;
				handlerSeed = branchSeed % 128;
				int branchParity = branchSeed % 2;
			}
			verifyBufferStartupTemp = CustomModules.getUtility().append(new byte[][]{verifyBufferStartupTemp,{uid0}});
		}
		else if(operation == CryptoOperation.Update){
			int branchSeed = baseSeed + 75;
			handlerSeed = branchSeed % 128;
			if(branchSeed%2!=0){
				verifyBufferStartupTemp = CustomModules.getUtility().append(new byte[][]{verifyBufferStartupTemp,{uid0}});
			}
			else{
				verifyBufferStartupTemp = CustomModules.getUtility().append(new byte[][]{verifyBufferStartupTemp,{uid0}});
			}
		} else if(operation == CryptoOperation.Finalize){
			int branchSeed = handlerSeed + 57;
			baseSeed = branchSeed % 128;
			int branchParity = branchSeed % 2;
			// Finalize appends publicKeyY and uid0 together, so a verification started with Init
			// supplies the second key half only at the end.
			verifyBufferStartupTemp = CustomModules.getUtility().append(new byte[][]{verifyBufferStartupTemp,publicKeyY,{uid0}});
		}

		// As in the other helpers, uid0 selects between inline dataIn (zero) and the single byte
		// uid1 (any other value); the result goes out as crypto instruction 4.
		byte[] verifyCommandBuffer = appendInputDataForCommandBuffer(uid0, dataIn, uid1, verifyBufferStartupTemp);
		byte[] responseArr = cryptoAPI((byte) 4, verifyCommandBuffer,commMode);
		int exitSeed = handlerSeed + 121;
		baseSeed = exitSeed % 128;
		if(exitSeed % 2 == 0){
			int unreachable = 72 / 0;
		}
		return responseArr;
	}

    /**
     * Plain AES cipher request. After the primitive check everything goes to the helper with no
     * CMAC flags, no MAC data and lenRapduTotal 0, which the helper would append only for OneShot.
     */
    @Override
    public byte[] cryptoRequestAES_Init(INTagXDNA.AESPrimitive primitive,
                                        byte aesKeyNumber, byte aesKeyVersion, byte lenCapdu,
                                        byte[] inputData, byte dataCtrllByte, byte lenRapdu, byte[] iv,
                                        IDESFireEV1.CommunicationType commType) {

        if (primitive.mValue > 0x06) {
            //checks for Cipher Mode
            Object[] message = new Object[1];
            h((char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 12744),
                    22 - (AudioTrack.getMaxVolume() > 0.0F ? 1 : AudioTrack.getMaxVolume() == 0.0F ? 0 : -1),
                    View.combineMeasuredStates(0, 0) + 513, message);
            throw new UsageException(((String) message[0]).intern());
        } else {
            return cryptoRequestAES_Helper(CryptoOperation.Init,
                    primitive, aesKeyNumber, aesKeyVersion, lenCapdu,
                    inputData, dataCtrllByte, lenRapdu, iv, (byte) 0, commType, false, false, null);
        }
    }

    /**
     * Arguments change position in the helper: lenCapdu becomes the data-control byte,
     * lenRapduTotal the length byte and inputData the iv array. The card gets operation, lenCapdu,
     * then inputData when lenCapdu is zero or lenRapduTotal otherwise, as instruction 0x06.
     */
    @Override
    public byte[] cryptoRequestAES_Update(byte lenCapdu, byte lenRapduTotal,
                                          byte[] inputData, IDESFireEV1.CommunicationType commType) {

        return cryptoRequestAES_Helper(CryptoOperation.Update,
                null, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                null, lenCapdu, lenRapduTotal, inputData, (byte) 0, commType, false, false, null);
    }

    /**
     * Same layout as Update with the Finalize operation code: operation, lenCapdu, then inputData
     * when lenCapdu is zero or lenRapdu otherwise.
     */
    @Override
    public byte[] cryptoRequestAES_Finalize(byte lenCapdu, byte lenRapdu,
                                            byte[] inputData, IDESFireEV1.CommunicationType commType) {

        return cryptoRequestAES_Helper(CryptoOperation.Finalize,
                null, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                null, lenCapdu, lenRapdu, inputData, (byte) 0, commType, false, false, null);
    }

    /**
     * The only plain-cipher path that sends lenRapduTotal: the helper appends it as the final byte
     * when neither CMAC flag is set and the operation is OneShot.
     */
    @Override
    public byte[] cryptoRequestAES_OneShot(INTagXDNA.AESPrimitive primitive,
                                           byte aesKeyNumber, byte aesKeyVersion, byte lenCapdu,
                                           byte[] inputData, byte dataCtrllByte, byte lenRapdu,
                                           byte[] iv, byte lenRapduTotal, IDESFireEV1.CommunicationType commType) {

        if (primitive.mValue > 0x06) {
            //checks for Cipher Mode
            Object[] message = new Object[1];
            h((char) (Color.argb(0, 0, 0, 0) + 12744),
                    ExpandableListView.getPackedPositionType(0L) + 21,
                    View.MeasureSpec.makeMeasureSpec(0, 0) + 513, message);
            throw new UsageException(((String) message[0]).intern());
        } else {
            return cryptoRequestAES_Helper(CryptoOperation.OneShot,
                    primitive, aesKeyNumber, aesKeyVersion, lenCapdu,
                    inputData, dataCtrllByte, lenRapdu, iv, lenRapduTotal, commType, false, false, null);
        }
    }

    /**
     * Shared builder for plain AES (instruction 0x06), CMAC sign (0x0A) and CMAC verify (0x0B).
     * For Init and OneShot it sends operation, mode, key number, an optional key length, the CBC
     * length and data, optional MAC data and the data-control byte. Update sends the operation and
     * data-control byte, and Finalize adds MAC data for verify. The iv array or lenRapdu follows,
     * chosen by the data-control byte.
     */
    private byte[] cryptoRequestAES_Helper(CryptoOperation cryptoOperation, INTagXDNA.AESPrimitive primitive,
                                           byte aesKeyNumber, byte aesKeyVersion, byte lenCapdu, byte[] inputData,
                                           byte dataCtrllByte, byte lenRapdu, byte[] iv, byte lenRapduTotal,
                                           IDESFireEV1.CommunicationType commType, boolean isCmacSign,
                                           boolean isCmacVerify, byte[] macData) {

        byte[] commandData = {cryptoOperation.mValue};

        // the key length byte is only sent when bit 4 of the key number is clear
        boolean customKey = (aesKeyNumber & 0x10) != 0x10;
        if (cryptoOperation == CryptoOperation.Init || cryptoOperation == CryptoOperation.OneShot) {
            // primitive is null for the CMAC callers. The ternary reads primitive.mValue only when
            // both flags are false, and the CBC checks below compare references, so a null
            // primitive is never dereferenced on those paths. CMAC sign mode is 0x01, verify mode
            // 0x02.
            byte mode = (isCmacSign) ? (byte) 0x01 : ((isCmacVerify) ? (byte) 0x02 : primitive.mValue);
            byte[] header = CustomModules.getUtility().append(new byte[][]{commandData, {mode, aesKeyNumber}});
            // Example: key number 0x03 has bit 4 clear, so aesKeyVersion must be 16 or 32 and is
            // appended; key number 0x13 has bit 4 set, and no length byte is sent.
            if (customKey) {
                if (aesKeyVersion != 16 && aesKeyVersion != 32) {
                    Object[] message = new Object[1];
                    h((char) (32690 - ExpandableListView.getPackedPositionChild(0L)),
                            31 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                            534 - (ViewConfiguration.getPressedStateDuration() >> 16), message);
                    throw new UsageException(((String) message[0]).intern());
                }
                header = CustomModules.getUtility().append(header, aesKeyVersion);
            }

            if ((primitive == INTagXDNA.AESPrimitive.AES_CBC_Encrypt)
                    || (primitive == INTagXDNA.AESPrimitive.AES_CBC_Decrypt)) {
                // Only CBC encrypt and decrypt carry lenCapdu here. A lenCapdu of zero means the
                // input bytes follow inline and must not be null; any other value sends the length
                // byte alone.
                header = CustomModules.getUtility().append(header, lenCapdu);
                if (lenCapdu == 0x00) {
                    if (inputData == null) {
                        long threadTime = SystemClock.currentThreadTimeMillis();
                        Object[] message = new Object[1];
                        h((char) Color.green(0), Color.alpha(0) + 50,
                                (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 564, message);
                        throw new UsageException(((String) message[0]).intern());
                    }
                    header = CustomModules.getUtility().append(new byte[][]{header, inputData});
                }
            }

            // A CMAC verify OneShot places the MAC data before the data-control byte; Finalize
            // does the same in its own branch below.
            if (cryptoOperation == CryptoOperation.OneShot && isCmacVerify) {
                header = CustomModules.getUtility().append(new byte[][]{header, macData});
            }
            commandData = CustomModules.getUtility().append(new byte[][]{header, {dataCtrllByte}});

        } else if (cryptoOperation == CryptoOperation.Update) {
            commandData = CustomModules.getUtility().append(new byte[][]{commandData, {dataCtrllByte}});
        } else if (cryptoOperation == CryptoOperation.Finalize) {
            if (isCmacVerify) {
                commandData = CustomModules.getUtility().append(new byte[][]{commandData, macData});
            }
            commandData = CustomModules.getUtility().append(new byte[][]{commandData, {dataCtrllByte}});
        }
        // The data-control byte selects the tail: zero appends the iv array, and any other value
        // appends lenRapdu instead. Example: dataCtrllByte 0 with a 16-byte iv adds those 16
        // bytes, while dataCtrllByte 1 adds the single lenRapdu byte.
        byte[] cryptoRequestInputBuffer = appendInputDataForCommandBuffer(dataCtrllByte, iv, lenRapdu, commandData);

        if (!isCmacSign && !isCmacVerify && cryptoOperation == CryptoOperation.OneShot)
            cryptoRequestInputBuffer = CustomModules.getUtility().append(cryptoRequestInputBuffer, lenRapduTotal);

        // Verify is tested before sign, so a request with both flags set would go out as 0x0B; the
        // callers shown set at most one of them.
        return cryptoAPI(isCmacVerify ? (byte) 0x0B : (isCmacSign ? (byte) 0x0A : (byte) 0x06),
                cryptoRequestInputBuffer, commType);
    }

    /**
     * CMAC sign start. lenCapdu takes the data-control slot and lenRapdu the length slot, so the
     * card gets operation, 01, key number, optional key length, lenCapdu, then iv when lenCapdu is
     * zero or lenRapdu otherwise, as instruction 0x0A.
     */
    @Override
    public void cryptoRequestAES_CMAC_Sign_Init(byte aesKeyNumber, byte aesKeyVersion, byte lenCapdu,
                                                byte lenRapdu, byte[] iv, IDESFireEV1.CommunicationType commType) {
        cryptoRequestAES_Helper(CryptoOperation.Init,
                null, aesKeyNumber, aesKeyVersion, (byte) 0x00, null,
                lenCapdu, lenRapdu, iv, (byte) 0, commType, true, false, null);
    }

    /**
     * aesKeyNumber fills the data-control slot and aesKeyVersion the length slot. The card gets
     * operation, aesKeyNumber, then iv when aesKeyNumber is zero or aesKeyVersion otherwise, as
     * instruction 0x0A.
     */
    @Override
    public void cryptoRequestAES_CMAC_Sign_Update(byte aesKeyNumber, byte aesKeyVersion,
                                                  byte[] iv, IDESFireEV1.CommunicationType commType) {
        cryptoRequestAES_Helper(CryptoOperation.Update,
                null, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                null, aesKeyNumber, aesKeyVersion, iv, (byte) 0, commType, true, false, null);
    }

    /**
     * Same slot use as Sign_Update with the Finalize code. No MAC data is added because the verify
     * flag is false, and the card's response data is returned.
     */
    @Override
    public byte[] cryptoRequestAES_CMAC_Sign_Finalize(byte aesKeyNumber, byte aesKeyVersion,
                                                      byte[] iv, IDESFireEV1.CommunicationType commType) {
        return cryptoRequestAES_Helper(CryptoOperation.Finalize,
                null, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                null, aesKeyNumber, aesKeyVersion, iv, (byte) 0, commType, true, false, null);

    }

    /**
     * Single-call CMAC sign: operation, 01, key number, optional key length, lenCapdu as
     * data-control byte, then iv or lenRapdu. There is no trailing lenRapduTotal because the sign
     * flag is set.
     */
    @Override
    public byte[] cryptoRequestAES_CMAC_Sign_OneShot(byte aesKeyNumber, byte aesKeyVersion,
                                                     byte lenCapdu, byte lenRapdu, byte[] iv,
                                                     IDESFireEV1.CommunicationType commType) {
        return cryptoRequestAES_Helper(CryptoOperation.OneShot,
                null, aesKeyNumber, aesKeyVersion, (byte) 0x00,
                null, lenCapdu, lenRapdu, iv, (byte) 0, commType, true, false, null);
    }

    /**
     * Same layout as Sign_Init but with mode 0x02 and instruction 0x0B. No MAC data is sent at
     * Init even with the verify flag set, since only OneShot and Finalize append it.
     */
    @Override
    public void cryptoRequestAES_CMAC_Verify_Init(byte aesKeyNumber, byte aesKeyVersion,
                                                  byte lenCapdu, byte lenRapdu, byte[] iv,
                                                  IDESFireEV1.CommunicationType commType) {
        cryptoRequestAES_Helper(CryptoOperation.Init,
                null, aesKeyNumber, aesKeyVersion, (byte) 0x00, null,
                lenCapdu, lenRapdu, iv, (byte) 0, commType, false, true, null);
    }

    /**
     * As in Sign_Update, aesKeyNumber is the data-control byte and aesKeyVersion the length byte;
     * the verify flag only changes the instruction to 0x0B here.
     */
    @Override
    public void cryptoRequestAES_CMAC_Verify_Update(byte aesKeyNumber,
                                                    byte aesKeyVersion, byte[] iv,
                                                    IDESFireEV1.CommunicationType commType) {
        cryptoRequestAES_Helper(CryptoOperation.Update,
                null, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                null, aesKeyNumber, aesKeyVersion, iv, (byte) 0, commType, false, true, null);
    }

    @Override
    public boolean cryptoRequestAES_CMAC_Verify_Finalize(byte lenCapdu, byte[] inputData,
                                                         byte aesKeyNumber, byte aesKeyVersion, byte[] iv,
                                                         IDESFireEV1.CommunicationType commType) {
        // The MAC data sent to the card is lenCapdu followed by inputData. Example: lenCapdu 0x08
        // and eight MAC bytes give nine bytes placed right after the operation code.
        byte[] macData = CustomModules.getUtility().append(lenCapdu, inputData);
        byte[] rapdu = cryptoRequestAES_Helper(CryptoOperation.Finalize,
                null, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                null, aesKeyNumber, aesKeyVersion, iv, (byte) 0, commType, false, true, macData);
        // Success is an answer whose first two bytes are both 0x5A; anything else returns false.
        if (rapdu[0] != (byte) 0x5A)
            return false;

        return (rapdu[1] == (byte) 0x5A);
    }

    @Override
    public boolean cryptoRequestAES_CMAC_Verify_OneShot(byte aesKeyNumber, byte aesKeyVersion,
                                                        byte lenCapdu, byte[] inputData, byte lenRapdu,
                                                        byte lenRapduTotal, byte[] sign,
                                                        IDESFireEV1.CommunicationType commType) {
        // The MAC data is lenCapdu then inputData. lenRapdu becomes the data-control byte and sign
        // the iv array, so the signature bytes are sent only when lenRapdu is zero; otherwise
        // lenRapduTotal is sent.
        byte[] macData = CustomModules.getUtility().append(lenCapdu, inputData);
        byte[] rapdu = cryptoRequestAES_Helper(CryptoOperation.OneShot,
                null, aesKeyNumber, aesKeyVersion, (byte) 0x00,
                null, lenRapdu, lenRapduTotal, sign, (byte) 0, commType, false, true, macData);

        // Both bytes are compared as signed values against 0x5A, which fits in a byte, so
        // promotion to int does not change the result.
        return (rapdu[0] == 0x5A) && (rapdu[1] == 0x5A);
    }

    /**
     * AEAD start. Arguments change slots in the helper: aesKeyNumber becomes the options byte,
     * aesKeyVersion the key length, lenCapdu the IV length and lenRapdu the single iv byte. aad
     * becomes the IV bytes, dataCtrllByte the key index, iv the associated data and cmd its length
     * byte. lenRapduTotal becomes dataLen, primitiveLength the verify tag length, and offset and
     * tagLength the two output limits.
     */
    @Override
    public CryptoRequestAESAEADResponse cryptoRequestAES_AEAD_Init(INTagXDNA.AESPrimitive primitive,
                                                                   byte aesKeyNumber, byte aesKeyVersion,
                                                                   byte lenCapdu, byte lenRapdu,
                                                                   byte[] aad, byte dataCtrllByte,
                                                                   byte[] iv, byte cmd, byte[] encODataBk,
                                                                   byte primitiveLength, int offset,
                                                                   int tagLength, byte lenRapduTotal,
                                                                   IDESFireEV1.CommunicationType commType) {
        if (primitive.mValue < 0x07) {
            //checks for Cipher Mode
            Object[] message = new Object[1];
            h((char) (12744 - (ViewConfiguration.getDoubleTapTimeout() >> 16)),
                    View.combineMeasuredStates(0, 0) + 21,
                    (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 513, message);
            throw new UsageException(((String) message[0]).intern());
        } else {
            return cryptoRequestAES_AEAD_Helper(CryptoOperation.Init,
                    primitive, aesKeyNumber, aesKeyVersion,
                    lenCapdu, lenRapdu, aad, dataCtrllByte, iv,
                    cmd, encODataBk, lenRapduTotal,
                    null, primitiveLength, offset, tagLength, commType);
        }
    }

    /**
     * Continues an AEAD operation with no primitive, so the helper treats it as encrypt/sign and
     * sends instruction 12. The card gets operation, lenCapduTotal as key index, encARrptBk with
     * its length byte, iv as the aad length, and encODataBk with its length byte. Only the
     * response's output data is returned.
     */
    @Override
    public byte[] cryptoRequestAES_AEAD_Update(byte lenCapduTotal, byte[] encARrptBk,
                                               byte iv, byte[] encODataBk, byte offset,
                                               IDESFireEV1.CommunicationType commType) {
        CryptoRequestAESAEADResponse resp = cryptoRequestAES_AEAD_Helper(CryptoOperation.Update,
                null, (byte) 0x00, (byte) 0x00,
                (byte) 0x00, (byte) 0x00, null, lenCapduTotal, encARrptBk,
                iv, encODataBk, (byte) 0x00, null,
                offset, 0, 0, commType);
        return resp.getOutputData();
    }

    /**
     * Finalize carries no key or IV fields. iv becomes the key-index byte, aad and cmd the
     * associated data and its length, encODataBk the data and lenRapduTotal dataLen; tag is the
     * tag to verify and IsAad the verify tag length.
     */
    @Override
    public CryptoRequestAESAEADResponse cryptoRequestAES_AEAD_Finalize(INTagXDNA.AESPrimitive primitive,
                                                                       byte iv, byte[] aad, byte cmd,
                                                                       byte[] encODataBk, byte lenRapduTotal,
                                                                       byte[] tag, byte IsAad,
                                                                       IDESFireEV1.CommunicationType commType) {
        return cryptoRequestAES_AEAD_Helper(CryptoOperation.Finalize,
                primitive, (byte) 0x00, (byte) 0x00,
                (byte) 0x00, (byte) 0x00, null, iv, aad,
                cmd, encODataBk, lenRapduTotal,
                tag, IsAad, 0, 0,
                commType);
    }

    /**
     * Same slot mapping as Init, plus tag as the tag to verify, which the helper sends only for
     * decrypt-verify primitives.
     */
    @Override
    public CryptoRequestAESAEADResponse cryptoRequestAES_AEAD_OneShot(INTagXDNA.AESPrimitive primitive,
                                                                      byte aesKeyNumber, byte aesKeyVersion,
                                                                      byte lenCapdu, byte lenRapdu,
                                                                      byte[] aad, byte dataCtrllByte,
                                                                      byte[] iv, byte cmd,
                                                                      byte[] encODataBk, byte lenRapduTotal,
                                                                      byte[] tag, byte primitiveLength, int offset,
                                                                      int tagLength,
                                                                      IDESFireEV1.CommunicationType commType) {

        if (primitive.mValue < 0x07) {
            //checks for Cipher Mode
            Object[] message = new Object[1];
            h((char) (12744 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)),
                    21 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                    513 - (ViewConfiguration.getTouchSlop() >> 8), message);
            throw new UsageException(((String) message[0]).intern());
        } else {
            return cryptoRequestAES_AEAD_Helper(CryptoOperation.OneShot,
                    primitive, aesKeyNumber, aesKeyVersion,
                    lenCapdu, lenRapdu, aad, dataCtrllByte, iv, cmd,
                    encODataBk, lenRapduTotal, tag, primitiveLength, offset, tagLength, commType);
        }
    }

    // Builds the AES AEAD crypto request and splits the card's answer into status byte, data and tag.
    private CryptoRequestAESAEADResponse cryptoRequestAES_AEAD_Helper(
            CryptoOperation operation,
            INTagXDNA.AESPrimitive aeadPrimitive,
            byte options,
            byte aucKeyLength,
            byte length_IV, byte iv,
            byte[] optionalIv, byte sessionKeyIndex,
            byte[] aad, byte aadLen,
            byte[] dataToSignOrEncrypt,
            byte dataLen,
            byte[] tagToVerify, byte tagLenToVerify,
            int maxLenOfTagToSign,
            int maxLenOfoutputData,
            IDESFireEV1.CommunicationType communicationType) {
        // Layout in card order: operation. Init and OneShot then add the primitive, options, an
        // optional key length, the IV length (not for nonce variants), the iv byte and the IV
        // bytes (not for nonce variants). Init adds two 2-byte output limits and dataLen. After
        // that come the key index, aad with its length byte, aadLen, the data with its length
        // byte, dataLen, the tag, and tagLenToVerify for decrypt primitives.
        int zero = 2 % 2;
        int dataStart = 1;
        byte[] aesAeadApduSpecificPart = new byte[1];
        byte operationValue = operation.mValue;
        byte cryptStatusWord = 0;
        aesAeadApduSpecificPart[0] = operationValue;
        // Example: options 0x03 has bit 4 clear, so a key length of 16 or 32 must follow; options
        // 0x13 has bit 4 set, and no length byte is sent.
        boolean appendKeyLength = (options & 0x10) != 16;
        if (operation == CryptoOperation.Init || operation == CryptoOperation.OneShot) {
            byte[] header = CustomModules.getUtility()
                    .append(new byte[][]{aesAeadApduSpecificPart, {aeadPrimitive.mValue, options}});
            if (appendKeyLength) {
                if (aucKeyLength != 16 && aucKeyLength != 32) {
                    char seed = (char) (32690 - ImageFormat.getBitsPerPixel(0));
                    int length = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 31;
                    long uptimeMillis = SystemClock.uptimeMillis();
                    int offset = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 533;
                    Object[] result = new Object[1];
                    decodeString(seed, length, offset, result);
                    String message = ((String) result[0]).intern();
                    throw new UsageException(message);
                }
                header = CustomModules.getUtility().append(header, aucKeyLength);
            }
            // For the two sign-with-nonce primitives neither the IV length nor the IV bytes are
            // sent, though the single iv byte still is.
            boolean isEncryptSignNonce = aeadPrimitive == INTagXDNA.AESPrimitive.AES_CCM_Encrypt_SignWithNonce
                    || aeadPrimitive == INTagXDNA.AESPrimitive.AES_GCM_Encrypt_SignWithNonce;
            // the nonce variants get no IV from the host
            byte[] withIvLength = !isEncryptSignNonce
                    ? CustomModules.getUtility().append(header, length_IV) : header;
            aesAeadApduSpecificPart = CustomModules.getUtility().append(withIvLength, iv);
            if (!isEncryptSignNonce) {
                int state = Base64 + 119;
                AndroidApduHandler = state % 128;
                if (state % 2 != 0) {
                    IUtility utility = CustomModules.getUtility();
                    byte[][] parts = new byte[5][];
                    parts[0] = aesAeadApduSpecificPart;
                    parts[0] = optionalIv;
                    aesAeadApduSpecificPart = utility.append(parts);
                } else {
                    aesAeadApduSpecificPart = CustomModules.getUtility()
                            .append(new byte[][]{aesAeadApduSpecificPart, optionalIv});
                }
            }
        }
        // Only Init carries the output limits, each written by intToBytes as two bytes and
        // followed by dataLen; the other operations go straight to the key index.
        byte[] withOutputLengths = operation == CryptoOperation.Init
                ? CustomModules.getUtility()
                .append(new byte[][]{aesAeadApduSpecificPart,
                        CustomModules.getUtility().intToBytes(maxLenOfTagToSign, 2),
                        CustomModules.getUtility().intToBytes(maxLenOfoutputData, 2), {dataLen}})
                : aesAeadApduSpecificPart;
        byte[] withKeyIndex = CustomModules.getUtility().append(withOutputLengths, sessionKeyIndex);
        byte[] tag = null;
        byte[] withAad;
        // if associated data is not null attach it, else write 0 in the length field
        if (aad != null) {
            int state = AndroidApduHandler + 55;
            Base64 = state % 128;
            if (state % 2 == 0) {
                int length = aad.length;
                ((Object) null).hashCode();
                throw null;
            }
            // Lengths are written as one byte, so only the low 8 bits count: a 300-byte aad is
            // announced as 0x2C. An empty or null aad is sent as a single zero length byte.
            if (aad.length != 0) {
                withAad = CustomModules.getUtility()
                        .append(new byte[][]{withKeyIndex, {(byte) aad.length}, aad});
            } else {
                withAad = CustomModules.getUtility().append(new byte[][]{withKeyIndex, {0}});
            }
        } else {
            withAad = CustomModules.getUtility().append(new byte[][]{withKeyIndex, {0}});
        }
        byte[] withAadLength = CustomModules.getUtility().append(withAad, aadLen);
        byte[] cryptoApduDataFields;
        if (dataToSignOrEncrypt != null) {
            int state = AndroidApduHandler + 1;
            Base64 = state % 128;
            int parity = state % 2;
            // The same rule holds for the data to sign or encrypt: a length byte then the data, or
            // a single zero when the data is null or empty.
            if (dataToSignOrEncrypt.length != 0) {
                cryptoApduDataFields = CustomModules.getUtility().append(
                        new byte[][]{withAadLength, {(byte) dataToSignOrEncrypt.length}, dataToSignOrEncrypt});
            } else {
                cryptoApduDataFields = CustomModules.getUtility().append(new byte[][]{withAadLength, {0}});
            }
        } else {
            cryptoApduDataFields = CustomModules.getUtility().append(new byte[][]{withAadLength, {0}});
        }
        boolean isDecryptVerify = aeadPrimitive == INTagXDNA.AESPrimitive.AES_GCM_Decrypt_Verify
                || aeadPrimitive == INTagXDNA.AESPrimitive.AES_CCM_Decrypt_Verify;
        // dataLen is appended for OneShot and for a decrypt-verify Finalize; the break skips the
        // OneShot test, which could not match a Finalize anyway.
        appendTagLength: {
            if (operation == CryptoOperation.Finalize) {
                int state = Base64 + 105;
                AndroidApduHandler = state % 128;
                int parity = state % 2;
                if (isDecryptVerify) {
                    cryptoApduDataFields = CustomModules.getUtility().append(cryptoApduDataFields, dataLen);
                    break appendTagLength;
                }
            }
            if (operation == CryptoOperation.OneShot) {
                cryptoApduDataFields = CustomModules.getUtility().append(cryptoApduDataFields, dataLen);
            }
        }
        // if decrypt and verify, send the tag along with the final payload
        appendTag: {
            // The tag goes in only for Finalize or OneShot, only for decrypt-verify primitives and
            // only when tagToVerify is non-null and non-empty.
            if (operation != CryptoOperation.Finalize) {
                int state = Base64 + 103;
                AndroidApduHandler = state % 128;
                int parity = state % 2;
                if (operation != CryptoOperation.OneShot) {
                    break appendTag;
                }
            }
            if (isDecryptVerify && tagToVerify != null) {
                int state = AndroidApduHandler + 115;
                Base64 = state % 128;
                if (state % 2 == 0) {
                    int length = tagToVerify.length;
                    int trap = 5 / 0;
                    if (length != 0) {
                        cryptoApduDataFields = CustomModules.getUtility()
                                .append(new byte[][]{cryptoApduDataFields, tagToVerify});
                    }
                } else if (tagToVerify.length != 0) {
                    cryptoApduDataFields = CustomModules.getUtility()
                            .append(new byte[][]{cryptoApduDataFields, tagToVerify});
                }
            }
        }
        // command 13 is decrypt/verify, 12 is encrypt/sign
        byte[] cryptoApduOutput = cryptoAPI(isDecryptVerify ? (byte) 13 : (byte) 12,
                isDecryptVerify ? CustomModules.getUtility().append(cryptoApduDataFields, tagLenToVerify)
                        : cryptoApduDataFields, communicationType);
        // Init output: for the two nonce primitives the first byte is kept as the status and the
        // rest becomes data; for other primitives the whole answer is data with status 0.
        CryptoRequestAESAEADResponse response;
        if (operation == CryptoOperation.Init) {
            if (aeadPrimitive != INTagXDNA.AESPrimitive.AES_CCM_Encrypt_SignWithNonce) {
                int state = AndroidApduHandler + 45;
                Base64 = state % 128;
                int parity = state % 2;
                if (aeadPrimitive != INTagXDNA.AESPrimitive.AES_GCM_Encrypt_SignWithNonce) {
                    return new CryptoRequestAESAEADResponse(operation, aeadPrimitive, (byte) 0, cryptoApduOutput,
                            null, false);
                }
            }
            response = new CryptoRequestAESAEADResponse(operation, aeadPrimitive, cryptoApduOutput[0],
                    Arrays.copyOfRange(cryptoApduOutput, 1, cryptoApduOutput.length), null, false);
        } else if (operation == CryptoOperation.Update) {
            response = new CryptoRequestAESAEADResponse(operation, aeadPrimitive, (byte) 0, cryptoApduOutput, null,
                    false);
        } else {
            // For decrypt-verify the last two bytes are the verification result and are cut from
            // the data; outputHasSignature is true only if both are 0x5A. Example: the answer D1
            // D2 5A 5A gives data D1 D2 and true.
            int endOfData = cryptoApduOutput.length;
            boolean outputHasSignature;
            if (isDecryptVerify) {
                int state = AndroidApduHandler;
                int nextState = state + 41;
                Base64 = nextState % 128;
                int parity = nextState % 2;
                // verification succeeded when the answer ends with 0x5A 0x5A
                if (cryptoApduOutput[cryptoApduOutput.length - 1] == (byte) 0x5A) {
                    state += 17;
                    Base64 = state % 128;
                    int nextParity = state % 2;
                    if (cryptoApduOutput[cryptoApduOutput.length - 2] == (byte) 0x5A) {
                        outputHasSignature = true;
                    } else {
                        outputHasSignature = false;
                    }
                } else {
                    outputHasSignature = false;
                }
                endOfData = cryptoApduOutput.length - 2;
            } else {
                outputHasSignature = false;
            }
            byte[] dataFromCard;
            // Encrypt/sign answers end in a tag of dataLen bytes. A OneShot with a nonce primitive
            // starts with one status byte, so its data begins at index 1; otherwise data begins at
            // 0. Example: nonce OneShot with dataLen 16 and a 25-byte answer has the status at 0,
            // data at 1 to 8 and the tag at 9 to 24.
            if (!isDecryptVerify) {
                if (operation == CryptoOperation.OneShot) {
                    if (aeadPrimitive != INTagXDNA.AESPrimitive.AES_CCM_Encrypt_SignWithNonce) {
                        int state = Base64 + 125;
                        AndroidApduHandler = state % 128;
                        int parity = state % 2;
                        if (aeadPrimitive != INTagXDNA.AESPrimitive.AES_GCM_Encrypt_SignWithNonce) {
                            dataStart = 0;
                        } else {
                            cryptStatusWord = cryptoApduOutput[0];
                        }
                    } else {
                        cryptStatusWord = cryptoApduOutput[0];
                    }
                } else {
                    dataStart = 0;
                }
                // Output the tag
                tag = Arrays.copyOfRange(cryptoApduOutput, cryptoApduOutput.length - dataLen,
                        cryptoApduOutput.length);
                // Output the ciphertext
                dataFromCard = Arrays.copyOfRange(cryptoApduOutput, dataStart, cryptoApduOutput.length - dataLen);
            } else {
                dataFromCard = Arrays.copyOfRange(cryptoApduOutput, 0, endOfData);
            }
            // The response holds operation, primitive, status byte, data, the tag (set only for
            // encrypt/sign Finalize and OneShot) and the verification flag.
            response = new CryptoRequestAESAEADResponse(operation, aeadPrimitive, cryptStatusWord, dataFromCard, tag,
                    outputHasSignature);
        }
        return response;
    }

    /**
     * Single-step ECDH: sends 01, keyIndex, keyType followed by data as crypto instruction 5 and
     * returns the card's data unchanged.
     */
    @Override
    public byte[] cryptoRequestECC_DH_SingleStep(byte keyIndex,
            byte keyType,
            byte[] data,
            IDESFireEV1.CommunicationType commType) {
        int zero = 2 % 2;
        int state = Base64 + 115;
        AndroidApduHandler = state % 128;
        int parity = state % 2;

        byte[] dataToBeSent = cryptoRequestECC_DH_Helper(
                (byte) 0x01,
                keyIndex,
                keyType,
                data,
                commType);

        int exitState = Base64 + 119;
        AndroidApduHandler = exitState % 128;
        if (exitState % 2 != 0) {
            int trap = 76 / 0;
        }
        return dataToBeSent;
    }

    /**
     * First of two ECDH steps. Only the operation byte 02 and keyIndex matter; keyType and data
     * are placeholders that the helper does not read for this operation.
     */
    @Override
    public byte[] cryptoRequestECC_DH_TwoStep_Step1(byte keyIndex,
            IDESFireEV1.CommunicationType commType) {
        int zero = 2 % 2;
        int state = Base64 + 117;
        AndroidApduHandler = state % 128;
        int parity = state % 2;

        byte[] dataToBeSent = cryptoRequestECC_DH_Helper(
                (byte) 0x02,
                keyIndex,
                (byte) 0, /* ignored */
                null, /* ignored */
                commType);

        int exitState = Base64 + 69;
        AndroidApduHandler = exitState % 128;
        if (exitState % 2 != 0) {
            int trap = 31 / 0;
        }
        return dataToBeSent;
    }

    /**
     * Second ECDH step, with the same layout as the single step: 03, keyIndex, keyType, then data,
     * as crypto instruction 5.
     */
    @Override
    public byte[] cryptoRequestECC_DH_TwoStep_Step2(byte keyIndex,
            byte keyType,
            byte[] data,
            IDESFireEV1.CommunicationType commType) {
        int zero = 2 % 2;
        int state = AndroidApduHandler + 67;
        Base64 = state % 128;
        int parity = state % 2;

        byte[] dataToBeSent = cryptoRequestECC_DH_Helper(
                (byte) 0x03,
                keyIndex,
                keyType,
                data,
                commType);

        int exitState = AndroidApduHandler + 75;
        Base64 = exitState % 128;
        int exitParity = exitState % 2;
        return dataToBeSent;
    }

    @Override
    public void cryptoRequestWriteInternalBuffer(byte bufferOffset,
            byte[] data,
            IDESFireEV1.CommunicationType commType) {
        int zero = 2 % 2;
        int state = Base64 + 45;
        AndroidApduHandler = state % 128;
        if (state % 2 != 0) {
            IUtility utility = CustomModules.getUtility();
            byte dataLength = (byte) data.length;
            byte[][] parts = new byte[1][];
            parts[1] = data;
            cryptoAPI((byte) 28, utility.append(bufferOffset, dataLength, parts), commType);
        } else {
            // The payload is bufferOffset, the data length as one byte (low 8 bits only) and the
            // data, sent as crypto instruction 7.
            cryptoAPI((byte) 7, CustomModules.getUtility().append(bufferOffset, (byte) data.length, new byte[][]{data}),
                    commType);
        }
        int exitState = AndroidApduHandler + 79;
        Base64 = exitState % 128;
        int exitParity = exitState % 2;
    }

    /**
     * Step 02 returns early with its own two-field payload; the other operations share one layout,
     * a three-byte head followed by the data array, sent as instruction 5.
     */
    private byte[] cryptoRequestECC_DH_Helper(
            byte ecDhOperation,
            byte keyIndex,
            byte keyType,
            byte[] data,
            IDESFireEV1.CommunicationType commType) {
        int zero = 2 % 2;
        int state = Base64 + 111;
        int counter = state % 128;
        AndroidApduHandler = counter;
        int parity = state % 2;

        // if ecDhOperation is equal to 0x02, then it corresponds to
        // TwoStep_Step1
        if (ecDhOperation == (byte) 0x02) {
            counter += 99;
            Base64 = counter % 128;
            byte[] cryptoApduOutput;
            if (counter % 2 == 0) {
                byte[] dataToBeSent = new byte[5];
                dataToBeSent[0] = ecDhOperation;
                dataToBeSent[1] = keyIndex;
                cryptoApduOutput = cryptoAPI((byte) 2, dataToBeSent, commType);
            } else {
                // Odd parity sends just 02 and keyIndex as instruction 5; the even branch pads the
                // payload to five bytes with zeros and uses instruction 2.
                cryptoApduOutput = cryptoAPI((byte) 5, new byte[]{ecDhOperation, keyIndex}, commType);
            }
            int exitState = AndroidApduHandler + 73;
            Base64 = exitState % 128;
            if (exitState % 2 == 0) {
                throw null;
            }
            return cryptoApduOutput;
        }

        byte[][] dataToBeSent = {{ecDhOperation, keyIndex, keyType}, data};
        return cryptoAPI((byte) 5, CustomModules.getUtility().append(dataToBeSent), commType);
    }

    /**
     * Extract-and-expand HKDF. The first helper argument is 1 or 0 depending on counter parity,
     * and that byte decides whether the helper adds the destination length bytes and the salt; all
     * other arguments keep their slots.
     */
    @Override
    public byte[] cryptoRequestHKDF_ExtractAndExpand(byte cryptoKeyId,
            byte masterKeyOrAuthKey,
            byte destTypeDhKey,
            byte aucDestNumECCKeyBytesHi,
            byte aucDestNumECCKeyBytesLow,
            byte[] salt,
            byte saltLen,
            byte hkdfOptions,
            byte[] ainfo,
            byte hkdfLenFromInput,
            byte HashAlgoId,
            IDESFireEV1.CommunicationType via) {
        int zero = 2 % 2;
        int state = Base64 + 1;
        AndroidApduHandler = state % 128;
        return state % 2 != 0
                ? cryptoRequestHKDFHelper((byte) 1, cryptoKeyId, masterKeyOrAuthKey, destTypeDhKey,
                        aucDestNumECCKeyBytesHi, aucDestNumECCKeyBytesLow, salt, saltLen, hkdfOptions, ainfo,
                        hkdfLenFromInput, HashAlgoId, via)
                : cryptoRequestHKDFHelper((byte) 0, cryptoKeyId, masterKeyOrAuthKey, destTypeDhKey,
                        aucDestNumECCKeyBytesHi, aucDestNumECCKeyBytesLow, salt, saltLen, hkdfOptions, ainfo,
                        hkdfLenFromInput, HashAlgoId, via);
    }

    /**
     * Expand-only HKDF, with arguments moved between slots. destTypeAesKey becomes the key-type
     * byte, aucDestKey_ECC_Len_HI the destination type, aucDestKey_ECC_Len_LOW the salt length,
     * prkData the info bytes, prkLen the output length and outputDataLen the hash algorithm id.
     * salt is null in both branches.
     */
    @Override
    public byte[] cryptoRequestHKDF_Expand(byte cryptoKeyId,
            byte destTypeAesKey,
            byte aucDestKey_ECC_Len_HI,
            byte aucDestKey_ECC_Len_LOW,
            byte hkdfOption,
            byte[] prkData,
            byte prkLen,
            byte outputDataLen,
            IDESFireEV1.CommunicationType via) {
        int zero = 2 % 2;
        int state = Base64 + 27;
        AndroidApduHandler = state % 128;
        byte[] cryptoApduOutput = state % 2 != 0
                ? cryptoRequestHKDFHelper((byte) 0, cryptoKeyId, destTypeAesKey, aucDestKey_ECC_Len_HI, (byte) 0,
                        (byte) 1, null, aucDestKey_ECC_Len_LOW, hkdfOption, prkData, prkLen, outputDataLen, via)
                : cryptoRequestHKDFHelper((byte) 1, cryptoKeyId, destTypeAesKey, aucDestKey_ECC_Len_HI, (byte) 0,
                        (byte) 0, null, aucDestKey_ECC_Len_LOW, hkdfOption, prkData, prkLen, outputDataLen, via);
        int exitState = Base64 + 95;
        AndroidApduHandler = exitState % 128;
        int exitParity = exitState % 2;
        return cryptoApduOutput;
    }

    /**
     * Payload for crypto instruction 9: mode byte, key id, key type, a destination type when bit 4
     * of the key type is clear, and for mode 0 the two destination length bytes and the salt. Salt
     * length, options, info, output length and hash algorithm id follow. An hkdfOptions of zero is
     * rejected with a UsageException after the head is built, before anything is sent.
     */
    private byte[] cryptoRequestHKDFHelper(
            byte bExtractAndExpand,
            byte cryptoKeyId,
            byte masterKeyOrAuthKey,
            byte destTypeDhKey,
            byte aucDestNumECCKeyBytesHi,
            byte aucDestNumECCKeyBytesLow,
            byte[] salt,
            byte saltLen,
            byte hkdfOptions,
            byte[] ainfo,
            byte hkdfLenFromInput,
            byte hashAlgoId,
            IDESFireEV1.CommunicationType via) {
        int zero = 2 % 2;
        byte[] dataToBeSent = {bExtractAndExpand, cryptoKeyId, masterKeyOrAuthKey};
        if ((masterKeyOrAuthKey & 0x10) != 16) {
            dataToBeSent = CustomModules.getUtility().append(dataToBeSent, destTypeDhKey);
        } else {
            int state = Base64 + 121;
            AndroidApduHandler = state % 128;
            if (state % 2 != 0) {
                int remainder = 3 % 5;
            }
        }
        if (bExtractAndExpand == (byte) 0) {
            byte[] withHi = CustomModules.getUtility().append(dataToBeSent, aucDestNumECCKeyBytesHi);
            dataToBeSent = CustomModules.getUtility().append(withHi, aucDestNumECCKeyBytesLow);
            // Salt bytes go in only in mode 0, only when the high destination byte is zero and
            // only when the salt is non-empty; the salt length byte follows whatever was added.
            if (aucDestNumECCKeyBytesHi == 0 && salt != null) {
                int state = Base64 + 97;
                AndroidApduHandler = state % 128;
                if (state % 2 != 0) {
                    int length = salt.length;
                    throw null;
                }
                if (salt.length > 0) {
                    dataToBeSent = CustomModules.getUtility().append(new byte[][]{dataToBeSent, salt});
                }
            }
        }
        byte[] withSaltLen = CustomModules.getUtility().append(dataToBeSent, saltLen);
        if (hkdfOptions != 0) {
            byte[] withOptions = CustomModules.getUtility().append(withSaltLen, hkdfOptions);
            // Info bytes are sent only when saltLen is zero and ainfo is non-empty. Example:
            // saltLen 0, options 1, info AA BB, output length 0x20 and hash id 2 end the payload
            // with 00 01 AA BB 20 02.
            byte[] withInfo = saltLen == 0 && ainfo != null && ainfo.length > 0
                    ? CustomModules.getUtility().append(new byte[][]{withOptions, ainfo}) : withOptions;
            byte[] withOutputLength = CustomModules.getUtility().append(withInfo, hkdfLenFromInput);
            // operation code is 0x09
            return cryptoAPI((byte) 9, CustomModules.getUtility().append(withOutputLength, hashAlgoId), via);
        }
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        char seed = (char) (1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
        int length = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 31;
        int offset = 615 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
        Object[] result = new Object[1];
        decodeString(seed, length, offset, result);
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Starts an HMAC sign. The helper sends operation, a final flag (1 or 2, chosen here by
     * counter parity), aucKeyNo, aucKeyType, and cryptoMode when aucKeyType has bit 4 clear.
     * hMacAppendMode follows, then pAssociatedData when that byte is zero or
     * aucDestKey_ECC_Len_LOW otherwise.
     */
    @Override
    public void cryptoRequestHMAC_Sign_Init(byte aucKeyNo,
            byte aucKeyType,
            byte cryptoMode,
            byte hMacAppendMode,
            byte aucDestKey_ECC_Len_LOW,
            byte[] pAssociatedData,
            IDESFireEV1.CommunicationType commType) {
        int zero = 2 % 2;
        int state = AndroidApduHandler + 125;
        Base64 = state % 128;
        if (state % 2 == 0) {
            cryptoRequestHMAC_Helper(CryptoOperation.Init, aucKeyNo, false, aucKeyType, cryptoMode, null,
                    hMacAppendMode, aucDestKey_ECC_Len_LOW, pAssociatedData, (byte) 0, commType);
        } else {
            cryptoRequestHMAC_Helper(CryptoOperation.Init, aucKeyNo, true, aucKeyType, cryptoMode, null,
                    hMacAppendMode, aucDestKey_ECC_Len_LOW, pAssociatedData, (byte) 0, commType);
        }
        int exitState = AndroidApduHandler + 91;
        Base64 = exitState % 128;
        if (exitState % 2 == 0) {
            int trap = 55 / 0;
        }
    }

    /**
     * Arguments change slots: hashInputLen becomes the output-option byte and
     * aucDestKey_ECC_Len_LOW the input-block type. The card gets operation, 01, hashInputLen, then
     * pHashInputData when hashInputLen is zero or aucDestKey_ECC_Len_LOW otherwise.
     */
    @Override
    public void cryptoRequestHMAC_Sign_Update(byte hashInputLen,
            byte aucDestKey_ECC_Len_LOW,
            byte[] pHashInputData,
            IDESFireEV1.CommunicationType commType) {
        int zero = 2 % 2;
        int state = AndroidApduHandler + 95;
        Base64 = state % 128;
        if (state % 2 == 0) {
            cryptoRequestHMAC_Helper(CryptoOperation.Update, (byte) 1, true, (byte) 0, (byte) 1, null, hashInputLen,
                    aucDestKey_ECC_Len_LOW, pHashInputData, (byte) 0, commType);
        } else {
            cryptoRequestHMAC_Helper(CryptoOperation.Update, (byte) 0, true, (byte) 0, (byte) 0, null, hashInputLen,
                    aucDestKey_ECC_Len_LOW, pHashInputData, (byte) 0, commType);
        }
    }

    /**
     * Ends an HMAC sign: operation, 01, outputLen, then pHashInputData when outputLen is zero or
     * aucDestKey_ECC_Len_LOW otherwise, with hMacAppendMode last because the final flag is set.
     * Example: outputLen 0, data 11 22 and mode 3 give operation 01 00 11 22 03.
     */
    @Override
    public byte[] cryptoRequestHMAC_Sign_Finalize(byte outputLen,
            byte aucDestKey_ECC_Len_LOW,
            byte[] pHashInputData,
            byte hMacAppendMode,
            IDESFireEV1.CommunicationType commType) {
        int zero = 2 % 2;
        int state = Base64 + 71;
        AndroidApduHandler = state % 128;
        int parity = state % 2;
        byte[] responseFromSentral = cryptoRequestHMAC_Helper(CryptoOperation.Finalize, (byte) 0, true, (byte) 0,
                (byte) 0, null, outputLen, aucDestKey_ECC_Len_LOW, pHashInputData, hMacAppendMode, commType);
        int exitState = Base64 + 43;
        AndroidApduHandler = exitState % 128;
        if (exitState % 2 != 0) {
            throw null;
        }
        return responseFromSentral;
    }

    /**
     * Single-call HMAC sign; both parity branches pass identical arguments. Card order: operation,
     * 01, aucKeyNo, aucKeyType, cryptoMode if aucKeyType bit 4 is clear, outputItemFormat,
     * pHashInput or hashInputLen, then aucDestKey_ECC_Len_LOW.
     */
    @Override
    public byte[] cryptoRequestHMAC_Sign_OneShot(byte aucKeyNo,
            byte aucKeyType,
            byte cryptoMode,
            byte outputItemFormat,
            byte hashInputLen,
            byte[] pHashInput,
            byte aucDestKey_ECC_Len_LOW,
            IDESFireEV1.CommunicationType commType) {
        int zero = 2 % 2;
        int state = AndroidApduHandler + 57;
        Base64 = state % 128;
        int parity = state % 2;
        CryptoOperation operation = CryptoOperation.OneShot;
        byte[] responseFromSentral = parity == 0
                ? cryptoRequestHMAC_Helper(operation, aucKeyNo, true, aucKeyType, cryptoMode, null, outputItemFormat,
                        hashInputLen, pHashInput, aucDestKey_ECC_Len_LOW, commType)
                : cryptoRequestHMAC_Helper(operation, aucKeyNo, true, aucKeyType, cryptoMode, null, outputItemFormat,
                        hashInputLen, pHashInput, aucDestKey_ECC_Len_LOW, commType);
        int exitState = Base64 + 87;
        AndroidApduHandler = exitState % 128;
        int exitParity = exitState % 2;
        return responseFromSentral;
    }

    /**
     * Verify start with final flag 2; otherwise the layout matches Sign_Init: key fields,
     * hMacAppendMode, then pAssociatedData or aucDestKey_ECC_Len_LOW.
     */
    @Override
    public void cryptoRequestHMAC_Verify_Init(byte aucKeyNo,
            byte aucKeyType,
            byte cryptoMode,
            byte hMacAppendMode,
            byte aucDestKey_ECC_Len_LOW,
            byte[] pAssociatedData,
            IDESFireEV1.CommunicationType commType) {
        int zero = 2 % 2;
        int state = AndroidApduHandler + 23;
        Base64 = state % 128;
        int parity = state % 2;
        cryptoRequestHMAC_Helper(CryptoOperation.Init, aucKeyNo, false, aucKeyType, cryptoMode, null, hMacAppendMode,
                aucDestKey_ECC_Len_LOW, pAssociatedData, (byte) 0, commType);
        int exitState = AndroidApduHandler + 39;
        Base64 = exitState % 128;
        if (exitState % 2 == 0) {
            throw null;
        }
    }

    /**
     * Update with final flag 2: operation, 02, hashInputLen, then pHashInputData or
     * aucDestKey_ECC_Len_LOW. The key and option slots differ between the branches, but Update
     * never sends them.
     */
    @Override
    public void cryptoRequestHMAC_Verify_Update(byte hashInputLen,
            byte aucDestKey_ECC_Len_LOW,
            byte[] pHashInputData,
            IDESFireEV1.CommunicationType commType) {
        int zero = 2 % 2;
        int state = Base64 + 19;
        AndroidApduHandler = state % 128;
        if (state % 2 != 0) {
            cryptoRequestHMAC_Helper(CryptoOperation.Update, (byte) 1, false, (byte) 1, (byte) 0, null, hashInputLen,
                    aucDestKey_ECC_Len_LOW, pHashInputData, (byte) 0, commType);
        } else {
            cryptoRequestHMAC_Helper(CryptoOperation.Update, (byte) 0, false, (byte) 0, (byte) 0, null, hashInputLen,
                    aucDestKey_ECC_Len_LOW, pHashInputData, (byte) 0, commType);
        }
        int exitState = AndroidApduHandler + 23;
        Base64 = exitState % 128;
        if (exitState % 2 == 0) {
            throw null;
        }
    }

    /**
     * Final verify step. With final flag 2, hmacToVerify is sent right after the flag, then
     * hashInputLen and pHashInputData or aucDestKey_ECC_Len_LOW; hMacAppendMode is passed but not
     * appended. True is returned only when the second byte of the answer equals 0x5A.
     */
    @Override
    public boolean cryptoRequestHMAC_Verify_Finalize(byte[] hmacToVerify,
            byte hashInputLen,
            byte aucDestKey_ECC_Len_LOW,
            byte[] pHashInputData,
            byte hMacAppendMode,
            IDESFireEV1.CommunicationType commType) {
        int zero = 2 % 2;
        int state = AndroidApduHandler + 77;
        Base64 = state % 128;
        byte[] responseFromSentral;
        if (state % 2 == 0) {
            responseFromSentral = cryptoRequestHMAC_Helper(CryptoOperation.Finalize, (byte) 0, false, (byte) 0,
                    (byte) 0, hmacToVerify, hashInputLen, aucDestKey_ECC_Len_LOW, pHashInputData, hMacAppendMode,
                    commType);
            if (responseFromSentral[1] != 67) {
                return false;
            }
        } else {
            responseFromSentral = cryptoRequestHMAC_Helper(CryptoOperation.Finalize, (byte) 0, false, (byte) 0,
                    (byte) 0, hmacToVerify, hashInputLen, aucDestKey_ECC_Len_LOW, pHashInputData, hMacAppendMode,
                    commType);
            if (responseFromSentral[0] != (byte) 0x5A) {
                return false;
            }
        }
        int counter = Base64;
        int nextState = counter + 117;
        AndroidApduHandler = nextState % 128;
        int parity = nextState % 2;
        if (responseFromSentral[1] == (byte) 0x5A) {
            counter += 107;
            AndroidApduHandler = counter % 128;
            int exitParity = counter % 2;
            return true;
        }
        return false;
    }

    /**
     * Single-call verify with final flag 2: key fields, hmacToVerify, outputItemFormat, then
     * pHashInput or hashInputLen. aucDestKey_ECC_Len_LOW is passed but not appended because the
     * final flag is not set.
     */
    @Override
    public boolean cryptoRequestHMAC_Verify_OneShot(byte aucKeyNo,
            byte aucKeyType,
            byte cryptoMode,
            byte[] hmacToVerify,
            byte outputItemFormat,
            byte hashInputLen,
            byte[] pHashInput,
            byte aucDestKey_ECC_Len_LOW,
            IDESFireEV1.CommunicationType commType) {
        int zero = 2 % 2;
        byte[] responseFromSentral = cryptoRequestHMAC_Helper(CryptoOperation.OneShot, aucKeyNo, false, aucKeyType,
                cryptoMode, hmacToVerify, outputItemFormat, hashInputLen, pHashInput, aucDestKey_ECC_Len_LOW, commType);
        if (responseFromSentral[0] == (byte) 0x5A) {
            int state = AndroidApduHandler + 55;
            int counter = state % 128;
            Base64 = counter;
            if (state % 2 == 0 ? responseFromSentral[1] == 8 : responseFromSentral[1] == (byte) 0x5A) {
                counter += 123;
                AndroidApduHandler = counter % 128;
                int parity = counter % 2;
                return true;
            }
        }
        return false;
    }

	/**
	 * Payload for crypto instruction 8: operation, then a final flag (1 when dataFinal, else 2).
	 * Init and OneShot add the key and option bytes, plus outBlockType when option bit 4 is clear.
	 * Static block data follows for a non-final Finalize or OneShot, then the output option and
	 * the input data or input block type. A final Finalize or OneShot ends with newKeyNo.
	 */
	private byte[] cryptoRequestHMAC_Helper(final CryptoOperation crypt, final byte key, final boolean dataFinal, final byte option, final byte outBlockType, final byte[] staticBlockData, final byte outputOption, final byte inputBlockType, final byte[] inputBlockData, byte newKeyNo, IDESFireEV1.CommunicationType comType) {
		int counter = Base64 + 61;
		AndroidApduHandler = counter % 128;
		byte[] commandBuffer = {crypt.mValue};
		byte finalFlag;
		if (dataFinal) {
			finalFlag = 1;
		} else {
			counter = Base64 + 63;
			AndroidApduHandler = counter % 128;
			finalFlag = 2;
		}
		commandBuffer = CustomModules.getUtility().append(commandBuffer, finalFlag);
		// Bit 4 of option decides whether outBlockType follows: option 0x05 sends it, option 0x15
		// does not.
		boolean instructionData = ((option & 0x10) != 16);
		boolean withKey = crypt == CryptoOperation.Init;
		if (!withKey) {
			counter = AndroidApduHandler + 79;
			Base64 = counter % 128;
			if (counter % 2 == 0) {
				// Integrity trap: always throws ArithmeticException
				int trap = 70 / 0;
			}
			withKey = crypt == CryptoOperation.OneShot;
		}
		if (withKey) {
			commandBuffer = CustomModules.getUtility().append(new byte[][] {commandBuffer, {key, option}});
			if (instructionData) commandBuffer = CustomModules.getUtility().append(commandBuffer, outBlockType);
		}

		if (!dataFinal) {
			boolean withStaticData = crypt == CryptoOperation.Finalize;
			if (!withStaticData) {
				counter = Base64 + 95;
				AndroidApduHandler = counter % 128;
				if (counter % 2 != 0) {
					// Integrity trap: always throws ArithmeticException
					int trap = 42 / 0;
				}
				withStaticData = crypt == CryptoOperation.OneShot;
			}
			if (withStaticData) {
				commandBuffer = CustomModules.getUtility().append(new byte[][] {commandBuffer, staticBlockData});
			}
		}

		// outputOption is appended first and then reused as the selector: zero appends
		// inputBlockData, and any other value appends inputBlockType.
		byte[] withInputData = appendInputDataForCommandBuffer(outputOption, inputBlockData, inputBlockType,
				CustomModules.getUtility().append(new byte[][] {commandBuffer, {outputOption}}));
		// newKeyNo becomes the last byte only when the final flag is set and the operation is
		// Finalize or OneShot.
		return cryptoAPI((byte)8,
				dataFinal && ((crypt == CryptoOperation.Finalize) || (crypt == CryptoOperation.OneShot))
				? CustomModules.getUtility().append(withInputData, newKeyNo) : withInputData, comType);
	}

	/**
	 * Shared tail rule for the crypto helpers: when inputBlockType is zero the data array is
	 * appended whole; otherwise only the byte named outputOption is appended and inputBlockData is
	 * left out. Example: (0, {AA}, 7, X) gives X AA, and (1, {AA}, 7, X) gives X 07.
	 */
	private byte[] appendInputDataForCommandBuffer(final byte inputBlockType, final byte[] inputBlockData, final byte outputOption, final byte[] commandBuffer) {
		if (inputBlockType == 0) {
			int counter = AndroidApduHandler + 27;
			Base64 = counter % 128;
			byte[] updatedCommandBuffer;
			if (counter % 2 == 0) {
				IUtility utility = CustomModules.getUtility();
				byte[][] parts = new byte[2][];
				parts[0] = commandBuffer;
				parts[1] = inputBlockData;
				updatedCommandBuffer = utility.append(parts);
			} else {
				updatedCommandBuffer = CustomModules.getUtility().append(new byte[][] {commandBuffer, inputBlockData});
			}
			counter = AndroidApduHandler + 113;
			Base64 = counter % 128;
			if (counter % 2 == 0) {
				// Integrity trap: always throws ArithmeticException
				int trap = 13 / 0;
			}
			return updatedCommandBuffer;
		}
		return CustomModules.getUtility().append(commandBuffer, outputOption);
	}

	/**
	 * The crypto requests in this class all end here. The instruction byte goes in front, the
	 * request is logged, and command 76 (0x4C) is sent with no header in the given mode. The
	 * response is then logged and its data returned.
	 */
	@Override
	public byte[] cryptoAPI(final byte cryptoInstruction, final byte[] commandData, final IDESFireEV1.CommunicationType comType) {
		final byte[] sendBuffer = CustomModules.getUtility().append(cryptoInstruction, commandData);
		StringBuilder requestLog = new StringBuilder();
		char requestSeed = (char) (TextUtils.indexOf("", "", 0) + 28137);
		long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		int requestLength = (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1) + 20;
		int requestOffset = 646 - ExpandableListView.getPackedPositionType(0L);
		Object[] requestText = new Object[1];
		decodeString(requestSeed, requestLength, requestOffset, requestText);
		logDebug(requestLog.append(((String) requestText[0]).intern()).append(CustomModules.getUtility().dumpBytes(sendBuffer)).toString());
		DESFireCommand cmd = new DESFireCommand((byte) 76, null, sendBuffer, comType, getCommandSet());
		DESFireResponse response = new DESFireResponse(comType, getCommandSet());
		transceive(cmd, response);
		StringBuilder responseLog = new StringBuilder();
		char responseSeed = (char) TextUtils.indexOf("", "", 0, 0);
		int responseLength = View.getDefaultSize(0, 0) + 17;
		int responseOffset = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 667;
		Object[] responseText = new Object[1];
		decodeString(responseSeed, responseLength, responseOffset, responseText);
		logDebug(responseLog.append(((String) responseText[0]).intern())
				.append(CustomModules.getUtility().dumpBytes(response.getData())).toString());
		// The response is logged before invalidResponse runs, so a rejected answer still shows up
		// in the debug log; the data is read only after the check passes.
		response.invalidResponse();
		byte[] data = response.getData();
		int counter = Base64 + 117;
		AndroidApduHandler = counter % 128;
		return data;
	}

	/**
	 * Key selection for a transient buffer uses the same encoding as
	 * cryptoAPIDataSourceDestinationSelectionForTransientBuffer and returns its byte.
	 */
	@Override
	public byte cryptoAESKeySelectionForTransientBuffer(byte keyNumber) {
		int counter = Base64 + 91;
		AndroidApduHandler = counter % 128;
		if (counter % 2 != 0) {
			cryptoAPIDataSourceDestinationSelectionForTransientBuffer(keyNumber);
			throw null;
		}
		byte selection = cryptoAPIDataSourceDestinationSelectionForTransientBuffer(keyNumber);
		counter = Base64 + 13;
		AndroidApduHandler = counter % 128;
		return selection;
	}

	/**
	 * Key selection for a static buffer returns the byte computed by
	 * cryptoAPIDataSourceDestinationSelectionForStaticBuffer.
	 */
	@Override
	public byte cryptoAESKeySelectionForStaticBuffer(byte keyNumber) {
		int counter = Base64 + 125;
		AndroidApduHandler = counter % 128;
		byte selection = cryptoAPIDataSourceDestinationSelectionForStaticBuffer(keyNumber);
		if (counter % 2 != 0) {
			// Integrity trap: always throws ArithmeticException
			int trap = 82 / 0;
		}
		return selection;
	}

	@Override
	public byte cryptoAPIDataSourceDestinationSelectionForTransientBuffer(byte transientBufferID) {
		int counter = AndroidApduHandler + 7;
		int state = counter % 128;
		Base64 = state;
		// Accepted IDs get bit 0x80 set: ID 3 becomes 0x83. The comparison is on a signed byte, so
		// negative IDs pass too, and -1 becomes 0xFF. IDs of 8 and above throw UsageException.
		if (transientBufferID <= 7) {
			state += 123;
			AndroidApduHandler = state % 128;
			return (byte) (transientBufferID | 0xffffff80);
		}
		char seed = (char) ((android.os.Process.myPid() >> 22) + 17803);
		int length = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 49;
		int offset = 684 - Color.green(0);
		Object[] text = new Object[1];
		decodeString(seed, length, offset, text);
		final String error = ((String) text[0]).intern();
		throw new UsageException(error);
	}

	@Override
	public byte cryptoAPIDataSourceDestinationSelectionForStaticBuffer(byte staticBufferID) {
		int state = Base64;
		int counter = state + 113;
		AndroidApduHandler = counter % 128;
		// Accepted IDs get bits 0xC0 set: ID 5 becomes 0xC5. The upper bound is 15 or 17 depending
		// on counter parity; larger IDs throw UsageException, and negative IDs pass the
		// comparison.
		if (counter % 2 != 0 ? staticBufferID <= 17 : staticBufferID <= 15) {
			byte returnValue = (byte) (staticBufferID | 0xffffffc0);
			state += 109;
			AndroidApduHandler = state % 128;
			if (state % 2 != 0) {
				((Object) null).hashCode();
				throw null;
			}
			return returnValue;
		}
		char seed = (char) (Gravity.getAbsoluteGravity(0, 0) + 34948);
		int length = View.combineMeasuredStates(0, 0) + 47;
		int offset = 733 - KeyEvent.getDeadChar(0, 0);
		Object[] text = new Object[1];
		decodeString(seed, length, offset, text);
		String error = ((String) text[0]).intern();
		throw new UsageException(error);
	}

	/**
	 * Packs the data for option 21 (0x15): control byte, mode and FIFO threshold byte, trigger
	 * factor, then the CBC key count and list, then the CMAC key count and list.
	 */
	@Override
	public void setConfigurationForCryptoAPIManagement(final boolean fifo, final boolean debug, final IDESFireEV1.CommunicationType comType, final byte fifoThreshold, final byte fifoTriggerFactor, final int numberOfCBCkeys, final byte[] cbcKeyNoList, int numberOfCMACKeys, byte[] cmacKeyNoList) {
		int counter = Base64 + 33;
		int state = counter % 128;
		AndroidApduHandler = state;
		byte cryptoControl;
		// Control byte: FIFO sets 0x02 and debug ORs in 0x01. Example: fifo and debug both true
		// give 0x03.
		if (fifo) {
			cryptoControl = 2;
		} else {
			cryptoControl = 0;
		}

		if (debug) {
			state += 61;
			Base64 = state % 128;
			cryptoControl |= 0x1;
		}

		final byte[] instructionData = new byte[3];
		instructionData[0] = cryptoControl;
		// The mode's mValue sits in the high nibble and fifoThreshold is ORed in as is, so the
		// threshold must fit in the low nibble. Example: mValue 1 with threshold 4 gives 0x14.
		byte secondByte = (byte)(comType.mValue << 4);
		secondByte |= fifoThreshold;
		instructionData[1] = secondByte;
		instructionData[2] = fifoTriggerFactor;
		// Counts are cast to a byte, and a list is appended only when its count is nonzero;
		// callers must keep each list's length equal to its count.
		byte[] commandBuffer = CustomModules.getUtility().append(instructionData, (byte)numberOfCBCkeys);
		if (numberOfCBCkeys != 0) {
			commandBuffer = CustomModules.getUtility().append(new byte[][] {commandBuffer, cbcKeyNoList});
		}

		commandBuffer = CustomModules.getUtility().append(commandBuffer, (byte)numberOfCMACKeys);
		if (numberOfCMACKeys != 0) {
			commandBuffer = CustomModules.getUtility().append(new byte[][] {commandBuffer, cmacKeyNoList});
		}
		setConfigurationForDUOX((byte) 21, commandBuffer);
	}

	/**
	 * The parent builds the base policy from three of the flags, with its third, fourth and sixth
	 * arguments fixed to false. The other three flags are ORed in afterwards, each into a byte and
	 * bit chosen by the counter parity at that moment.
	 */
	@Override
	public byte[] getKeyPolicyBytes(boolean isFreeGetKeyEnabled, boolean isFreeCreateAndDeleteEnabled,
			boolean isFreeListingWithoutMasterKeyEnabled, boolean isChangeKeyAllowed, boolean isAllKeyOperationBySpecifiedKeyOnly,
			boolean canKeyBeUsedInProtectedOperation) {
		byte[] keyPolicy = super.getKeyPolicyBytes(isFreeGetKeyEnabled, isFreeCreateAndDeleteEnabled, false, false, isFreeListingWithoutMasterKeyEnabled, false);
		if (isChangeKeyAllowed) {
			int counter = Base64 + 7;
			AndroidApduHandler = counter % 128;
			if (counter % 2 != 0) {
				keyPolicy[1] |= 0x39;
			} else {
				keyPolicy[0] |= 0x10;
			}
		}

		if (isAllKeyOperationBySpecifiedKeyOnly) {
			int counter = AndroidApduHandler + 55;
			Base64 = counter % 128;
			if (counter % 2 == 0) {
				keyPolicy[0] |= 0x35;
			} else {
				keyPolicy[0] |= 0x8;
			}
		}

		if (canKeyBeUsedInProtectedOperation) {
			int counter = AndroidApduHandler + 41;
			Base64 = counter % 128;
			if (counter % 2 == 0) {
				keyPolicy[1] |= 0x3;
			} else {
				keyPolicy[0] |= 0x4;
			}
		}
		return keyPolicy;
	}

	/**
	 * Sends eccKeyNO followed by changeKeyEcc as the option data; the option id is 108 or 18
	 * depending on counter parity.
	 */
	@Override
	public void setConfigurationForEccKeyManagement(byte eccKeyNO, byte changeKeyEcc) {
		int counter = Base64 + 33;
		AndroidApduHandler = counter % 128;
		if (counter % 2 != 0) {
			setConfigurationForDUOX((byte) 108, mUtility.append(eccKeyNO, changeKeyEcc));
		} else {
			setConfigurationForDUOX((byte) 18, mUtility.append(eccKeyNO, changeKeyEcc));
		}
		counter = Base64 + 53;
		AndroidApduHandler = counter % 128;
	}

	/**
	 * Changes a crypto-request key. The header is one key-attribute byte followed by a two-byte
	 * key policy, and the data is payload followed by keyNo; both go through changeKeyApdu as an
	 * enciphered command. keyType must pass a bit test and lie in 16 to 23, and reqKeyType must be
	 * AES128 or AES256.
	 */
	@Override
	public void changeKeyForCryptoRequestKey(final byte keyType, final KeyType reqKeyType, final boolean bound_by_card_unicity, final boolean replay_protect, final boolean enc_cmac, final boolean disable_clear_mode, final boolean disable_key, final boolean key_is_valid, final boolean disable_default_iv_override, final boolean disable_aes_key, final boolean disable_secv1, final byte[] payload, final byte keyNo) {
		int counter = Base64 + 17;
		int state = counter % 128;
		AndroidApduHandler = state;
		if (counter % 2 != 0 ? (keyType & 0x54) == 36 : (keyType & 0x10) == 16) {
			state += 65;
			int nextState = state % 128;
			Base64 = nextState;
			// Only key types 16 to 23 (0x10 to 0x17) get past this point; other values that passed
			// the bit test throw UsageException below.
			if (16 <= keyType && keyType <= 23) {
				byte[] keyPolicy = new byte[2];
				// Policy bits in byte 0: 0x01 card unicity, 0x04 enc_cmac, 0x08 clear mode, 0x10
				// disable key, 0x20 valid, 0x40 IV override, 0x80 AES key. Byte 1 takes 0x01 for
				// secv1. Replay protection lands in byte 0 or byte 1 depending on parity.
				if (bound_by_card_unicity) keyPolicy[0] |= 0x1;
				if (replay_protect) {
					nextState += 91;
					AndroidApduHandler = nextState % 128;
					if (nextState % 2 != 0) {
						keyPolicy[1] |= 0x3;
					} else {
						keyPolicy[0] |= 0x2;
					}
				}
				if (enc_cmac) keyPolicy[0] |= 0x4;
				if (disable_clear_mode) {
					int flagCounter = AndroidApduHandler + 121;
					Base64 = flagCounter % 128;
					keyPolicy[0] |= 0x8;
				}
				if (disable_key) keyPolicy[0] |= 0x10;
				if (key_is_valid) {
					int flagCounter = Base64 + 123;
					AndroidApduHandler = flagCounter % 128;
					keyPolicy[0] |= 0x20;
				}
				if (disable_default_iv_override) keyPolicy[0] |= 0x40;
				if (disable_aes_key) keyPolicy[0] |= 0x80;
				if (disable_secv1) keyPolicy[1] |= 0x1;
				int keyAttribute;
				// The attribute byte marks the key size in its top bits, and AES128 ORs 0x80 into
				// keyType. Example: keyType 0x11 with enc_cmac and key_is_valid gives the header
				// 91 24 00.
				if (reqKeyType == KeyType.AES128) {
					keyAttribute = keyType | 0xffffff80;
				} else {
					if (reqKeyType != KeyType.AES256) {
						char seed = (char) (android.os.Process.myPid() >> 22);
						long uptime = SystemClock.uptimeMillis();
						int length = (uptime < 0L ? -1 : uptime == 0L ? 0 : 1) + 33;
						long childPosition = ExpandableListView.getPackedPositionForChild(0, 0);
						int offset = (childPosition < 0L ? -1 : childPosition == 0L ? 0 : 1) + 841;
						Object[] text = new Object[1];
						decodeString(seed, length, offset, text);
						String error = ((String) text[0]).intern();
						throw new UsageException(error);
					}
					int aesCounter = AndroidApduHandler + 97;
					Base64 = aesCounter % 128;
					keyAttribute = aesCounter % 2 == 0 ? keyType | 0x5a : keyType | 0xffffffc0;
				}
				byte[][] attributeParts = {{(byte) keyAttribute}, keyPolicy};
				byte[] changeKeyAndAttribute = CustomModules.getUtility().append(attributeParts);
				StringBuilder attributeLog = new StringBuilder();
				float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
				char attributeSeed = (char) (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
				int attributeLength = TextUtils.getCapsMode("", 0, 0) + 13;
				int attributeOffset = 874 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
				Object[] attributeText = new Object[1];
				decodeString(attributeSeed, attributeLength, attributeOffset, attributeText);
				logDebug(attributeLog.append(((String) attributeText[0]).intern()).append(CustomModules.getUtility().dumpBytes(changeKeyAndAttribute))
						.toString());

				// The data part is the caller's payload with keyNo appended as its last byte.
				byte[] changeKeyApduHeader = CustomModules.getUtility().append(payload, keyNo);
				StringBuilder headerLog = new StringBuilder();
				char headerSeed = (char) (ViewConfiguration.getTapTimeout() >> 16);
				int headerLength = View.resolveSize(0, 0) + 11;
				int headerOffset = View.MeasureSpec.makeMeasureSpec(0, 0) + 887;
				Object[] headerText = new Object[1];
				decodeString(headerSeed, headerLength, headerOffset, headerText);
				logDebug(headerLog.append(((String) headerText[0]).intern()).append(CustomModules.getUtility().dumpBytes(changeKeyApduHeader))
						.toString());
				changeKeyApdu(changeKeyAndAttribute, changeKeyApduHeader);
				long childPosition = ExpandableListView.getPackedPositionForChild(0, 0);
				char endSeed = (char) ((childPosition < 0L ? -1 : childPosition == 0L ? 0 : 1) + 1);
				long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
				int endLength = 25 - (groupPosition < 0L ? -1 : groupPosition == 0L ? 0 : 1);
				long uptime = SystemClock.uptimeMillis();
				int endOffset = (uptime < 0L ? -1 : uptime == 0L ? 0 : 1) + 897;
				Object[] endText = new Object[1];
				decodeString(endSeed, endLength, endOffset, endText);
				logDebug(((String) endText[0]).intern());
				return;
			}
			long cpuTime = android.os.Process.getElapsedCpuTime();
			char seed = (char) ((cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) + 4057);
			int length = (ViewConfiguration.getFadingEdgeLength() >> 16) + 36;
			int offset = View.resolveSize(0, 0) + 804;
			Object[] text = new Object[1];
			decodeString(seed, length, offset, text);
			String error = ((String) text[0]).intern();
			throw new UsageException(error);
		}
		char seed = (char) (2552 - (ViewConfiguration.getEdgeSlop() >> 16));
		int length = View.resolveSizeAndState(0, 0, 0) + 24;
		int offset = 780 - Drawable.resolveOpacity(0, 0);
		Object[] text = new Object[1];
		decodeString(seed, length, offset, text);
		String error = ((String) text[0]).intern();
		throw new UsageException(error);
	}

	/**
	 * Changes the application master key: the header is one attribute byte and the data is payload
	 * plus keyNo, sent enciphered through changeKeyApdu. AES256 ORs 0xC0 into keyType, so keyType
	 * 0x00 becomes 0xC0; key types other than AES128 and AES256 throw UsageException.
	 */
	@Override
	public void changeKeyForAppMasterKey(byte keyType, KeyType reqKeyType, final byte[] payload, byte keyNo) {
		int keyAttribute;
		if (reqKeyType == KeyType.AES128) {
			int counter = AndroidApduHandler + 81;
			Base64 = counter % 128;
			keyAttribute = counter % 2 == 0 ? keyType | 5 : keyType | 0xffffff80;
		} else {
			if (reqKeyType != KeyType.AES256) {
				char seed = (char) (KeyEvent.getMaxKeyCode() >> 16);
				int length = 33 - ExpandableListView.getPackedPositionChild(0L);
				int offset = 840 - TextUtils.indexOf("", "", 0);
				Object[] text = new Object[1];
				decodeString(seed, length, offset, text);
				String error = ((String) text[0]).intern();
				throw new UsageException(error);
			}
			int counter = AndroidApduHandler + 55;
			Base64 = counter % 128;
			keyAttribute = keyType | 0xffffffc0;
		}
		byte changeKeyByte = (byte) keyAttribute;
		byte changeKey[] = new byte[] {changeKeyByte};
		StringBuilder keyLog = new StringBuilder();
		char keySeed = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
		int keyLength = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 24;
		float minVolume = AudioTrack.getMinVolume();
		int keyOffset = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 923;
		Object[] keyText = new Object[1];
		decodeString(keySeed, keyLength, keyOffset, keyText);
		StringBuilder keyAndTypeLog = keyLog.append(((String) keyText[0]).intern()).append(changeKeyByte);
		char typeSeed = (char) (37033 - Color.green(0));
		int typeLength = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 8;
		int typeOffset = 947 - View.combineMeasuredStates(0, 0);
		Object[] typeText = new Object[1];
		decodeString(typeSeed, typeLength, typeOffset, typeText);
		logDebug(keyAndTypeLog.append(((String) typeText[0]).intern()).append(reqKeyType).toString());
		StringBuilder changeKeyLog = new StringBuilder();
		char changeKeySeed = (char) (44295 - View.getDefaultSize(0, 0));
		int changeKeyLength = 23 - TextUtils.indexOf("", "", 0);
		int changeKeyOffset = Drawable.resolveOpacity(0, 0) + 955;
		Object[] changeKeyText = new Object[1];
		decodeString(changeKeySeed, changeKeyLength, changeKeyOffset, changeKeyText);
		logDebug(changeKeyLog.append(((String) changeKeyText[0]).intern()).append(mUtility.dumpBytes(changeKey)).toString());
		byte[] changeKeyApduHeaderPayload = mUtility.append(payload, keyNo);
		StringBuilder payloadLog = new StringBuilder();
		char payloadSeed = (char) (KeyEvent.getMaxKeyCode() >> 16);
		int payloadLength = TextUtils.indexOf("", '0', 0, 0) + 22;
		double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
		int payloadOffset = (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 978;
		Object[] payloadText = new Object[1];
		decodeString(payloadSeed, payloadLength, payloadOffset, payloadText);
		logDebug(payloadLog.append(((String) payloadText[0]).intern()).append(mUtility.dumpBytes(changeKeyApduHeaderPayload)).toString());
		changeKeyApdu(changeKey, changeKeyApduHeaderPayload);
		float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		char endSeed = (char) (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
		int endLength = (byte) KeyEvent.getModifierMetaStateMask() + 26;
		int endOffset = 897 - MotionEvent.axisFromString("");
		Object[] endText = new Object[1];
		decodeString(endSeed, endLength, endOffset, endText);
		logDebug(((String) endText[0]).intern());
	}

    // Control-flow counters shared by the members of this class
    private static int evenFlowCounter;
    private static int oddFlowCounter = 1;

    /**
     * @inheritDoc
     */
    @Override
    public void changeKeyForAppKey(byte keyNoToChange, byte[] newKey, byte[] oldKey, byte keyVersion) {
        // The header is the key number alone. The data is oldKey XOR newKey, then keyVersion, then
        // four bytes from intToBytes of crc32(oldKey). Example: 16-byte keys give 16 + 1 + 4 = 21
        // data bytes.
        byte[] cmdHeader = new byte[]{keyNoToChange};
        Object[] decoded = new Object[1];
        decodeString((char) (44294 - TextUtils.lastIndexOf("", '0', 0)),
                23 - Long.signum(ExpandableListView.getPackedPositionForGroup(0)),
                TextUtils.indexOf("", "", 0, 0) + 955, decoded);
        logDebug(((String) decoded[0]).intern() + mUtility.dumpBytes(cmdHeader));
        byte[] beforeCRC = mUtility.append(mUtility.xor(oldKey, newKey), keyVersion);
        byte[] crc32 = mUtility.intToBytes(mUtility.crc32(oldKey), 4);
        byte[] cmdData = mUtility.append(new byte[][]{beforeCRC, crc32});
        Object[] decoded1 = new Object[1];
        decodeString((char) (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                21 - (KeyEvent.getMaxKeyCode() >> 16),
                977 - TextUtils.indexOf("", '0', 0), decoded1);
        logDebug(((String) decoded1[0]).intern() + mUtility.dumpBytes(cmdData));
        changeKeyApdu(cmdHeader, cmdData);
        Object[] decoded2 = new Object[1];
        decodeString((char) (ExpandableListView.getPackedPositionChild(0L) + 1),
                24 - ImageFormat.getBitsPerPixel(0),
                TextUtils.indexOf("", '0', 0) + 899, decoded2);
        logDebug(((String) decoded2[0]).intern());
    }

    /**
     * Shared sender for the change-key paths: command 0xC4 with the given header and data, fixed
     * to enciphered mode, with the response checked by invalidResponse before returning.
     */
    void changeKeyApdu(final byte[] header, final byte[] data) {
        DESFireCommand command =
                new DESFireCommand((byte) 0xC4,
                        header,
                        data,
                        IDESFireEV1.CommunicationType.Enciphered, getCommandSet());
        final DESFireResponse response = new DESFireResponse(IDESFireEV1.CommunicationType.Enciphered, getCommandSet());
        transceive(command, response);
        response.invalidResponse();
    }

    /**
     * @inheritDoc
     */
    @Override
    public void incrementCounterFile(byte fileNo, int incrBy, IDESFireEV1.CommunicationType comms) {
        // incrBy becomes four bytes through intToBytes, which are then reversed before sending.
        // Command 0xF8 carries the file number as header and uses the caller's mode for both
        // command and response.
        byte[] data = mUtility.reverseBytes(mUtility.intToBytes(incrBy, 4));
        byte[] cmdHeader = new byte[]{fileNo};
        DESFireCommand command =
                new DESFireCommand((byte) 0xF8,
                        cmdHeader,
                        data,
                        comms, getCommandSet());
        final DESFireResponse response = new DESFireResponse(comms, getCommandSet());
        transceive(command, response);
        response.invalidResponse();
    }

    /**
     * @inheritDoc
     */
    @Override
    public List<NTagXDNAKeySettings> getNTagXDNAKeySettings(byte config) {
        // Validate Data
        if (config != 0 && config != 1 && config != 2) {
            Object[] decoded = new Object[1];
            decodeString((char) (61494 - TextUtils.indexOf("", "")),
                    MotionEvent.axisFromString("") + 49,
                    -16776217 - Color.rgb(0, 0, 0), decoded);
            throw new UsageException(((String) decoded[0]).intern());
        }
        // Only configurations 0, 1 and 2 reach this point; the entries from duoxKeySettingsHelper
        // are added in the order it returns them.
        List settingsList = new ArrayList<NTagXDNAKeySettings>();
        List<DUOXKeySettings> dkList = duoxKeySettingsHelper(config);
        for (DUOXKeySettings dk : dkList) {
            settingsList.add(dk);
        }
        return settingsList;
    }

    /**
     * @inheritDoc
     */
    @Override
    public NTagXDNAKeySettings getNTagXDNAKeySettings() {
        // Key settings are read with command 0x45 in the mode that getCommandCommunicationMode
        // gives for 0x45. The response is checked through DESFireUtil, and its raw data goes to
        // the NTagXDNAKeySettings constructor.
        DESFireCommand command =
                new DESFireCommand((byte) 0x45,
                        getCommandCommunicationMode((byte) 0x45), getCommandSet());
        DESFireResponse response = new DESFireResponse(getCommandCommunicationMode((byte) 0x45), getCommandSet());

        transceive(command, response);
        DESFireUtil.invalidResponse(response);
        byte[] data = response.getData();
        NTagXDNAKeySettings nTagXDNAKeySettings=new NTagXDNAKeySettings(data);
        return nTagXDNAKeySettings;
    }

    /**
     * @inheritDoc
     */
    @Override
    public void setConfigurationForAuthenticationCounterAndLimitConfiguration(int lockingAuthCounter,
            boolean disableConfig,
            byte[] defaultAuthenticationOverhead) {
        // Validate Data
        if (defaultAuthenticationOverhead.length != 4) {
            Object[] decoded = new Object[1];
            decodeString((char) (53384 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)),
                    (KeyEvent.getMaxKeyCode() >> 16) + 50,
                    Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()) + 1046, decoded);
            String text = ((String) decoded[0]).intern();
            UsageException usageException = new UsageException(
                    text);
            throw usageException;
        }

        // After the length check above, lengthInfo starts at 0x00, and only disableConfig sets it
        // to 0x01. lockingAuthCounter keeps its low 8 bits, so 300 is sent as 0x2C. The data is
        // counter, lengthInfo and the four overhead bytes, sent as option 0x16.
        byte lengthInfo = (byte) (defaultAuthenticationOverhead.length == 4
                                  ? 0x00
                                  : 0x01);
        byte configPtCounter = (byte) lockingAuthCounter;
        if (disableConfig) {
            lengthInfo = 0x01;
        }
        byte[] data = mUtility.append(new byte[][]{
                {configPtCounter, lengthInfo},
                defaultAuthenticationOverhead
        });
        setConfigurationForDUOX((byte) 0x16, data);

    }

    /**
     * @inheritDoc
     */
    @Override
    public void activateConfiguration(List<ActivateConfiguration> activateConfigList) {
        // Validate Data
        if (activateConfigList == null) {
            Object[] decoded = new Object[1];
            decodeString((char) TextUtils.getOffsetAfter("", 0),
                    28 - android.os.Process.getGidForName(""),
                    (KeyEvent.getMaxKeyCode() >> 16) + 1097, decoded);
            throw new UsageException(((String) decoded[0]).intern());
        }
        if (activateConfigList.size() == 0) {
            Object[] decoded = new Object[1];
            decodeString((char) (android.os.Process.myTid() >> 22),
                    30 - TextUtils.indexOf("", "", 0, 0),
                    (android.os.Process.myPid() >> 22) + 1126, decoded);
            throw new UsageException(((String) decoded[0]).intern());
        }
        // The header count is the list size cast to a byte, so only its low 8 bits are sent; each
        // entry's mValue bytes follow in list order. The whole is sent as command 0x66, MACed.
        byte numOfHeaders = (byte) activateConfigList.size();
        byte[] configData = {};
        for (ActivateConfiguration activateConfiguration : activateConfigList) {
            configData = mUtility.append(new byte[][]{configData, activateConfiguration.mValue});
        }
        byte[] data = mUtility.append(new byte[][]{
                {numOfHeaders},
                configData
        });
        DESFireCommand command =
                new DESFireCommand((byte) 0x66,
                        data,
                        IDESFireEV1.CommunicationType.MACed, getCommandSet());
        final DESFireResponse response = new DESFireResponse(IDESFireEV1.CommunicationType.MACed, getCommandSet());
        transceive(command, response);
        response.invalidResponse();
    }

    /**
     * Forwards to the parent with its first and third flags fixed to false; only the UID flag is
     * left to the caller.
     */
    @Override
    public void setConfigurationForPICCConfiguration(boolean initDefaultUIDByte) {
        super.setConfigurationForPICCConfiguration(false, initDefaultUIDByte,
                false);
    }

    @Override
    public void setConfigurationForSecureMessaging(boolean enableAesRndIC) {
        // Two option bytes, of which this method sets only bit 0x04 of the second: enabled sends
        // 00 04 and disabled 00 00, as option 0x04.
        byte[] data = new byte[2];
        if (enableAesRndIC) {
            // Enable Disable AES_RND_IC
            data[1] |= 0x04;
        }

        setConfigurationForDUOX((byte) 0x04,
                data);
    }

    /**
     * Passes zeros for the parent's first three capability bytes; only the major and minor values
     * come from the caller.
     */
    @Override
    public void setConfigurationForCapabilityData(byte cMajor,
            byte cMinor) {
        super.setConfigurationForCapabilityData((byte) 0x00, (byte) 0x00, (byte) 0x00, cMajor,
                cMinor);
    }

    /**
     * Mode bits are 0x01 for silent mode and 0x02 for mirrors, and the byte and page counts are
     * sent only when mirrors are enabled. Example: both true with counts 4 and 2 give 03 04 02,
     * while silent mode alone gives 01. Sent as option 0x0D.
     */
    @Override
    public void setConfigurationForSilentMode(boolean enableSilentMode,
            boolean enableMirrorsSilentMode,
            byte numSilentModeBytes,
            byte numSilentModePages) {
        byte[] data;
        byte mode = 0;
        // Configure Silent Mode Bit
        if (enableSilentMode) {
            mode |= 0x01;
        }
        // Configure mirrors in Silent Mode
        if (enableMirrorsSilentMode) {
            mode |= 0x02;
        }
        if (enableMirrorsSilentMode) {
            data = new byte[]{mode, numSilentModeBytes, numSilentModePages};
        } else {
            data = new byte[]{mode};
        }
        setConfigurationForDUOX((byte) 0x0D, data);
    }

    /**
     * Option bits are 0x04 random UID, 0x01 original data in the select answer and 0x02 privacy
     * mode, followed by privacyKey. Example: all true with key 3 gives 07 03, sent as option 0x0E.
     */
    @Override
    public void setConfigurationForEnhancedPrivacy(boolean enableRandomUiDDefaultIso9,
            boolean enableOriginalDataInAnswerToSelect,
            boolean enabledPrivacyMode, byte privacyKey) {
        byte options = 0;
        if (enableRandomUiDDefaultIso9) {
            options = (byte) (options | 0x04);
        }
        if (enableOriginalDataInAnswerToSelect) {
            options = (byte) (options | 0x01);
        }
        if (enabledPrivacyMode) {
            options = (byte) (options | 0x02);
        }
        byte[] data = new byte[]{
                options, privacyKey
        };
        setConfigurationForDUOX((byte) 0x0E, data);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void setConfigurationForNfcManagement(boolean enableRfField,
            boolean enableAllUhfClasses, boolean enableNfcForUhfNotification,
            boolean enableNfcFollowsUhfEmission,
            boolean enableStopNfcRfOnAuthentication,
            boolean enableNfcRfLowOnInvalidateAuth, boolean enableRfFailure,
            boolean enableAlwaysAllowRfFieldReset) {

        // The data is the RF-field byte (01 or 00) followed by the two bytes from
        // getProtocolOptions, sent as option 0x0F.
        byte manageRfFiled = enableRfField
                                 ? (byte) 0x01
                                 : (byte) 0x00;

        //get byte array(protocol options)
        byte[] options = getProtocolOptions(enableAllUhfClasses,
                enableNfcForUhfNotification,
                enableNfcFollowsUhfEmission,
                enableStopNfcRfOnAuthentication,
                enableNfcRfLowOnInvalidateAuth,
                enableRfFailure,
                enableAlwaysAllowRfFieldReset);

        // getProtocolOptions takes its flags by position. enableNfcForUhfNotification sets 0x04
        // and enableNfcFollowsUhfEmission sets 0x01 of the first byte.
        // enableStopNfcRfOnAuthentication sets 0x10 and enableNfcRfLowOnInvalidateAuth sets 0x08
        // of the second byte.
        byte[] data = mUtility.append(new byte[][]{
                new byte[]{manageRfFiled},
                options});
        setConfigurationForDUOX((byte) 0x0F, data);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void setConfigurationForI2CManagement(boolean enableI2cInterface,
            boolean enableAllUhfClasses, boolean enableI2cForUhfNotification,
            boolean enableI2cFollowsUhfEmission,
            boolean enableStopI2cRfOnAuthentication,
            boolean enableI2cRfLowOnInvalidateAuth, boolean enableRfFailure,
            boolean enableAlwaysAllowRfFieldReset) {

        byte enableI2c = enableI2cInterface
                             ? (byte) 0x01
                             : (byte) 0x00;

        // Same positional mapping as the NFC setter, with the I2C flags in the NFC flags' places;
        // the enable byte and option bytes go out as option 0x10.
        byte[] options = getProtocolOptions(enableAllUhfClasses,
                enableI2cForUhfNotification,
                enableI2cFollowsUhfEmission,
                enableStopI2cRfOnAuthentication,
                enableI2cRfLowOnInvalidateAuth,
                enableRfFailure,
                enableAlwaysAllowRfFieldReset);
        byte[] data = mUtility.append(new byte[][]{
                new byte[]{enableI2c},
                options});
        setConfigurationForDUOX((byte) 0x10, data);
    }

    /**
     * @param enableInputEvent              If true, enables InputEvent
     * @param enableStopNfcRfOnAuth         if True, enables Stop Nfc Rf On
     *                                      Auth.
     * @param enableNfcRfLowOnInvalidAuth   If true, enables Invalidate Auth.
     * @param enableInputToUhfNotifications If true,enables Uhf notifications.
     * @return the Options Byte Array
     */
    private byte[] getProtocolOptions(boolean enableAllUhfClasses,
            boolean enableInputEvent, boolean enableStopNfcRfOnAuth,
            boolean enableNfcRfLowOnInvalidAuth,
            boolean enableInputToUhfNotifications, boolean enableRfFailure,
            boolean enableAlwaysAllowRfFieldReset) {

        // First byte: 0x80 all UHF classes, 0x04 second flag, 0x01 third flag. Second byte: 0x10
        // fourth flag, 0x08 fifth, 0x02 RF failure, 0x01 field reset. Example: all flags true give
        // 85 1B.
        byte optionByte1 = 0x00;
        byte optionByte2 = 0x00;
        // Option Byte0
        // If set, enable all UHF Classes
        if (enableAllUhfClasses) {
            optionByte1 = (byte) (optionByte1 | 0x80);
        }
        if (enableInputEvent) {
            optionByte1 = (byte) (optionByte1 | 0x04);
        }

        if (enableStopNfcRfOnAuth) {
            optionByte1 = (byte) (optionByte1 | 0x01);
        }

        // Option Byte1
        if (enableNfcRfLowOnInvalidAuth) {
            optionByte2 = (byte) (optionByte2 | 0x10);
        }
        if (enableInputToUhfNotifications) {
            optionByte2 = (byte) (optionByte2 | 0x08);
        }
        if (enableRfFailure) {
            optionByte2 = (byte) (optionByte2 | 0x02);
        }

        if (enableAlwaysAllowRfFieldReset) {
            optionByte2 = (byte) (optionByte2 | 0x01);
        }
        byte[] options = new byte[]{optionByte1,
                optionByte2
        };
        return options;
    }

    /**
     * @inheritDoc
     */
    @Override
    public void setConfigurationForGPIOManagement(GPIO1Configuration gpio1CfgData,
            GPIO2Configuration gpio2CfgData,
            byte gpioConfigurationForNxP,
            byte gpioConfigurationForCustomer) {
        // Generate Header
        byte[] gpio1Header = CustomModules.getUtility().append(gpio1CfgData.getGpio1Mode().mValue,
                gpio1CfgData.getGpio1Config());
        // Both GPIO blocks are laid out as mode, config byte and pad-control bytes, GPIO 1 first.
        // The notification bytes, the two configuration bytes, the power fields from GPIO 1 and
        // the NFC pause fields from GPIO 2 follow in that order, sent as option 0x11.
        gpio1Header = CustomModules.getUtility().append(new byte[][]{gpio1Header,
                gpio1CfgData.getGpio1PadCtrl().generateGPIOxPadCtrlByte()});
        byte[] gpioHeader = CustomModules.getUtility().append(gpio1Header,
                gpio2CfgData.getGpio2Mode().mValue);
        gpioHeader = CustomModules.getUtility().append(gpioHeader, gpio2CfgData.getGpio2Config());
        gpioHeader = CustomModules.getUtility().append(new byte[][]{gpioHeader,
                gpio2CfgData.getGpio2PadCtrl().generateGPIOxPadCtrlByte()});
        // Notification on authentication requires the GPIO to be configured as Output
        if ((gpio1CfgData.getGpio1NotificationOnAuthentication() != GPIONotif.Disabled)
                    && (gpio1CfgData.getGpio1Mode() != GPIOMode.Output)) {
            Object[] decoded = new Object[1];
            float scrollFriction = ViewConfiguration.getScrollFriction();
            decodeString((char) (1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)),
                    74 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                    1156 - (ViewConfiguration.getTapTimeout() >> 16), decoded);
            throw new UsageException(
                    ((String) decoded[0]).intern() + GPIOMode.Output);
        }

        // A GPIO's notification byte is appended only after its mode passed the check above. A
        // notification other than Disabled on a non-Output GPIO throws UsageException before
        // anything is sent.
        gpioHeader = CustomModules.getUtility().append(gpioHeader,
                gpio1CfgData.getGpio1NotificationOnAuthentication().mValue);

        if ((gpio2CfgData.getGpio2NotificationOnAuthentication() != GPIONotif.Disabled)
                    && (gpio2CfgData.getGpio2Mode() != GPIOMode.Output)) {
            Object[] decoded = new Object[1];
            decodeString((char) (TextUtils.indexOf("", "") + 50928),
                    75 - Long.signum(SystemClock.uptimeMillis()),
                    KeyEvent.normalizeMetaState(0) + 1230, decoded);
            throw new UsageException(
                    ((String) decoded[0]).intern() + GPIOMode.Output);
        }

        gpioHeader = CustomModules.getUtility().append(gpioHeader,
                gpio2CfgData.getGpio2NotificationOnAuthentication().mValue);
        gpioHeader = CustomModules.getUtility().append(gpioHeader, gpioConfigurationForNxP);
        gpioHeader = CustomModules.getUtility().append(gpioHeader, gpioConfigurationForCustomer);
        gpioHeader = CustomModules.getUtility().append(gpioHeader,
                gpio1CfgData.getTargetedVoltageCurrentLevel().mValue);
        gpioHeader = CustomModules.getUtility().append(gpioHeader, gpio1CfgData.getInRushTarget().mValue);
        // Append InrushDuration
        byte[] data = CustomModules.getUtility().append(new byte[][]{gpioHeader, gpio1CfgData.getInRushDuration()});
        // Additional current is one byte, while the pause offset and length are appended as
        // arrays, so their widths come from the getters.
        data = CustomModules.getUtility().append(data, gpio1CfgData.getAdditionalCurrent());
        data = CustomModules.getUtility().append(data, gpio2CfgData.getNfcPauseFileNo());
        data = CustomModules.getUtility().append(new byte[][]{data, gpio2CfgData.getNfcPauseOffset()});
        data = CustomModules.getUtility().append(new byte[][]{data, gpio2CfgData.getNfcPauseLength()});
        setConfigurationForDUOX((byte) 0x11, data);

    }

    /**
     * @inheritDoc
     */
    @Override
    public void setConfigurationForCertificateManagement(byte sigFormat,
            byte slotNo, boolean enableEcdhEccKeyGeneration,
            boolean enableGetCertificateOnDemand, IDESFireEV1.CommunicationType comsMode,
            byte certInfo) {
        // Options are 0x08 for ECDH key generation and 0x01 for certificate on demand. The info
        // byte puts the mode's mValue in the high nibble and certInfo's low nibble below it, with
        // certInfo's high bits masked off. Example: mValue 3 with certInfo 0x25 gives 0x35. Sent
        // as sigFormat, slotNo, options, info under option 0x13.
        byte optionsByte = 0x00;
        if (enableEcdhEccKeyGeneration) {
            optionsByte = (byte) (optionsByte | 0x08);
        }
        if (enableGetCertificateOnDemand) {
            optionsByte = (byte) (optionsByte | 0x01);
        }
        // Generate Certificate Info Byte
        byte certInfoByte = (byte) ((comsMode.mValue << 4) | (certInfo & 0x0f));
        byte[] data = new byte[]{sigFormat, slotNo, optionsByte, certInfoByte};
        setConfigurationForDUOX((byte) 0x13, data);

    }

    /**
     * @inheritDoc
     */
    @Override
    public void setConfigurationForWatchDogTimerManagement(byte mode,
            byte regulatorSettling, byte timeout) {
        // Three bytes as given, mode, settling and timeout, sent as option 0x14.
        byte[] data = new byte[]{mode, regulatorSettling, timeout};
        setConfigurationForDUOX((byte) 0x14, data);
    }
	// Counters that steer the obfuscated control flow across the class
	// control-flow counters shared by the branch checks below
	private static int flowCounter;
	private static int flowState = 1;

	/**
	 * Message order: A0 carries the keyset and a fresh ephemeral key, and B1 returns the card's
	 * key, certificate hash and signature. ECDH then yields the session keys, B1 is decrypted, and
	 * the card's signature is checked against its certificate. A1 sends the host's own encrypted
	 * hash and signature, and certificate requests from the card are answered in a loop.
	 */
	@Override
	public SigmaIAuthResponse isoGeneralAuthenticateSigmaIAsInitiator(
			int bitrate, byte keysetNo, List<byte[]> myCertChain,
			PrivateKey myPrivateKey, PublicKey caPublicKey, List<byte[]> opponentCertChain,
			CurveID curveOID) {
		Object[] startText = new Object[1];
		decodeString((char) (View.resolveSizeAndState(0, 0, 0) + 29696),
				43 - Long.signum(ViewConfiguration.getZoomControlsTimeout()),
				2286 - ImageFormat.getBitsPerPixel(0), startText);
		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) startText[0]).intern());
		// Parameters are validated outside the try block, so a UsageException reaches the caller
		// unchanged instead of being wrapped in the SecurityException the catch below throws.
		validateSigmaIParameters(bitrate, keysetNo, myCertChain, myPrivateKey);
		try {
			Object[] keyPairText = new Object[1];
			decodeString((char) (29016 - TextUtils.lastIndexOf("", '0')),
					(ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 26,
					2329 - (ViewConfiguration.getDoubleTapTimeout() >> 16), keyPairText);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) keyPairText[0]).intern());

			// Only NIST_P256 selects the P-256 key pair; any other curve id, null included, takes
			// the other branch of generateEphemeralKeyPair.
			boolean isP256 = (curveOID == CurveID.NIST_P256);
			KeyPair localEphemeralKeyPair = ISOGeneralAuthenticateHelper
					.generateEphemeralKeyPair(isP256);
			byte[] ephemeralPubKeyA = ISOGeneralAuthenticateHelper
					.getPublicKeyFromEphemeralKeypair(localEphemeralKeyPair);

			byte[] a0CmdApdu = ISOGeneralAuthenticateHelper.buildMsgA0(
					keysetNo, ephemeralPubKeyA);
			// sendSigmaIMessage strips the status word and throws for anything other than 9000, so
			// msgB1 holds only the card's payload.
			byte[] msgB1 = sendSigmaIMessage(bitrate, a0CmdApdu);

			Object[] msgB1Text = new Object[1];
			decodeString((char) Long.signum(ExpandableListView.getPackedPositionForGroup(0)),
					30 - TextUtils.getOffsetAfter("", 0),
					2355 - (ViewConfiguration.getFadingEdgeLength() >> 16), msgB1Text);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) msgB1Text[0]).intern());

			// An abort from the card ends the exchange here with a SecurityException, which the
			// catch below wraps once more.
			if (ISOGeneralAuthenticateHelper.isAbortMessage(msgB1)) {
				Object[] abortText = new Object[1];
				decodeString((char) (60536 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)),
						Long.signum(android.os.Process.getElapsedCpuTime()) + 30,
						2385 - (ViewConfiguration.getPressedStateDuration() >> 16), abortText);
				throw new SecurityException(((String) abortText[0]).intern());
			}

			ISOGeneralAuthenticateHelper.MsgB1Parsed parsed = ISOGeneralAuthenticateHelper.parseMsgB1(msgB1);
			byte selectedKeySize = ISOGeneralAuthenticateHelper
					.negotiateKeySize(keysetNo, parsed.selectedKeySize);

			// Negotiated size code 2 selects AES-256 session keys; any other code means AES-128.
			boolean useAES256 = (selectedKeySize == 2);

			Object[] keySizeText = new Object[1];
			decodeString((char) KeyEvent.normalizeMetaState(0),
					KeyEvent.normalizeMetaState(0) + 21,
					View.resolveSize(0, 0) + 2416, keySizeText);
			String keySizeName;
			if (useAES256) {
				Object[] aes256Text = new Object[1];
				decodeString((char) Drawable.resolveOpacity(0, 0),
						View.MeasureSpec.getMode(0) + 7,
						2437 - View.getDefaultSize(0, 0), aes256Text);
				keySizeName = ((String) aes256Text[0]).intern();
			} else {
				Object[] aes128Text = new Object[1];
				decodeString((char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 32021),
						7 - (android.os.Process.myPid() >> 22),
						Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()) + 2443, aes128Text);
				keySizeName = ((String) aes128Text[0]).intern();
			}
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) keySizeText[0]).intern() + keySizeName);

			Object[] defaultCurveText = new Object[1];
			decodeString((char) TextUtils.indexOf("", "", 0),
					(ViewConfiguration.getWindowTouchSlop() >> 8) + 15,
					2451 - View.MeasureSpec.getMode(0), defaultCurveText);
			String responderCurve = ((String) defaultCurveText[0]).intern();

			// The responder curve name starts as a default and is replaced only for NIST_P256; it
			// is also passed later to the signature check.
			if (curveOID == CurveID.NIST_P256) {
				flowState = (flowCounter + 9) % 128;
				Object[] p256CurveText = new Object[1];
				decodeString((char) (AndroidCharacter.getMirror('0') - 48),
						10 - Long.signum(SystemClock.uptimeMillis()),
						(ViewConfiguration.getJumpTapTimeout() >> 16) + 2466, p256CurveText);
				responderCurve = ((String) p256CurveText[0]).intern();
			}

			// X is taken from bytes 0 to 31 and Y from bytes 32 to 63 of parsed.responderPubKey,
			// and both rebuild the card's ephemeral public key.
			byte[] responderPubKeyX = Arrays.copyOfRange(parsed.responderPubKey, 0, 32);
			byte[] responderPubKeyY = Arrays.copyOfRange(parsed.responderPubKey, 32, 64);

			PublicKey responderEphemeralPublicKey = ISOGeneralAuthenticateHelper
					.getPublicKeyFromCoordinates(responderPubKeyX, responderPubKeyY,
							responderCurve, modulesObj);

			byte[] sharedSecret = ISOGeneralAuthenticateHelper
					.generateSharedSecret(
							localEphemeralKeyPair.getPrivate(),
							responderEphemeralPublicKey, modulesObj);

			Object[] sharedSecretText = new Object[1];
			float secretFriction = ViewConfiguration.getScrollFriction();
			decodeString((char) (-1 - ImageFormat.getBitsPerPixel(0)),
					(ViewConfiguration.getFadingEdgeLength() >> 16) + 40,
					2476 - (secretFriction > 0.0F ? 1 : secretFriction == 0.0F ? 0 : -1), sharedSecretText);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) sharedSecretText[0]).intern());

			// Session keys are derived from the shared secret and both ephemeral public keys. Each
			// incrementAndGetNonce call below uses up one nonce value, so host and card must step
			// it in the same order.
			SigmaISessionKeys sessionKeys = ISOGeneralAuthenticateHelper
					.generateSigmaISessionKeys(sharedSecret,
							ephemeralPubKeyA, parsed.responderPubKey,
							useAES256);

			Object[] sessionKeysText = new Object[1];
			decodeString((char) TextUtils.getTrimmedLength(""),
					33 - (ViewConfiguration.getTouchSlop() >> 8),
					ExpandableListView.getPackedPositionType(0L) + 2515, sessionKeysText);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) sessionKeysText[0]).intern());

			Object[] encKeyText = new Object[1];
			decodeString((char) (36720 - (byte) KeyEvent.getModifierMetaStateMask()),
					5 - ImageFormat.getBitsPerPixel(0),
					2548 - Drawable.resolveOpacity(0, 0), encKeyText);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) encKeyText[0]).intern());

			Object[] macKeyText = new Object[1];
			decodeString((char) (ViewConfiguration.getScrollDefaultDelay() >> 16),
					View.resolveSize(0, 0) + 6,
					2554 - KeyEvent.getDeadChar(0, 0), macKeyText);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) macKeyText[0]).intern());

			Object[] ivText = new Object[1];
			float ivFriction = ViewConfiguration.getScrollFriction();
			decodeString((char) Color.red(0),
					17 - TextUtils.getOffsetBefore("", 0),
					2561 - (ivFriction > 0.0F ? 1 : ivFriction == 0.0F ? 0 : -1), ivText);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) ivText[0]).intern() + CustomModules
				.getUtility().byteToHexString(sessionKeys.IV_e1));

			byte[] currentNonce = sessionKeys.getCurrentNonce();
			Object[] nonceText = new Object[1];
			char nonceKey = (char) (56606 - (KeyEvent.getMaxKeyCode() >> 16));
			int nonceLength = View.resolveSize(0, 0) + 21;
			float nonceFriction = ViewConfiguration.getScrollFriction();
			decodeString(nonceKey, nonceLength,
					(nonceFriction > 0.0F ? 1 : nonceFriction == 0.0F ? 0 : -1) + 2576, nonceText);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) nonceText[0]).intern() + CustomModules
				.getUtility().byteToHexString(currentNonce));

			// B1's encrypted part is decrypted with K_e1 and the current nonce; certHash and
			// signature are read from parsed only after this call.
			ISOGeneralAuthenticateHelper.decryptMsgB1Payload(parsed,
					sessionKeys.K_e1, currentNonce);

			Object[] certHashText = new Object[1];
			decodeString((char) (-1 - TextUtils.indexOf("", '0', 0, 0)),
					18 - (ViewConfiguration.getWindowTouchSlop() >> 8),
					2598 - KeyEvent.keyCodeFromString(""), certHashText);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) certHashText[0]).intern() + CustomModules
				.getUtility().byteToHexString(parsed.certHash));

			Object[] signatureText = new Object[1];
			decodeString((char) ((ViewConfiguration.getPressedStateDuration() >> 16) + 61132),
					Long.signum(ViewConfiguration.getZoomControlsTimeout()) + 20,
					ExpandableListView.getPackedPositionGroup(0L) + 2616, signatureText);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) signatureText[0]).intern() + CustomModules
				.getUtility().byteToHexString(parsed.signature));

			// Both ephemeral keys get a leading 0x04 byte. Only these prefixed lengths are logged,
			// and the signature checks below use the unprefixed keys.
			byte[] initiatorPubKeyCoordinated = CustomModules.getUtility()
					.append((byte) 4, ephemeralPubKeyA);
			byte[] responderPubKeyCoordinated = CustomModules.getUtility()
					.append((byte) 4, parsed.responderPubKey);

			boolean doFullSignVerification = false;

			List<X509Certificate> peerCertificates = null;

			// A caller-supplied chain is used only when its first certificate hashes to the value
			// the card sent in B1. Then every entry is parsed as X.509 and nothing is fetched from
			// the card. On a mismatch, or with a null or empty list, the certificates are
			// requested and checked against caPublicKey.
			if (opponentCertChain != null) {
				int flowStep = flowCounter + 3;
				flowState = flowStep % 128;
				if (flowStep % 2 == 0) {
					opponentCertChain.isEmpty();
					throw null;
				}
				if (!opponentCertChain.isEmpty()) {
					if (Arrays.equals(ISOGeneralAuthenticateHelper
							.calculateCertificateHash(opponentCertChain.get(0)),
							parsed.certHash)) {
						peerCertificates = new ArrayList<X509Certificate>();
						for (int i = 0; i < opponentCertChain.size(); i++) {
							Object[] certTypeText = new Object[1];
							decodeString((char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 26185),
									Color.argb(0, 0, 0, 0) + 5,
									(ViewConfiguration.getLongPressTimeout() >> 16) + 2637, certTypeText);
							CertificateFactory certificateFactory = CertificateFactory
									.getInstance(((String) certTypeText[0]).intern());

							byte[] certEnc = opponentCertChain.get(i);

							peerCertificates
									.add((X509Certificate) certificateFactory
											.generateCertificate(new ByteArrayInputStream(
													certEnc)));
						}

						Object[] hashMatchText = new Object[1];
						decodeString((char) ExpandableListView.getPackedPositionType(0L),
								KeyEvent.keyCodeFromString("") + 54,
								2690 - AndroidCharacter.getMirror('0'), hashMatchText);
						modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) hashMatchText[0]).intern());
						doFullSignVerification = true;
					} else {
						Object[] hashMismatchText = new Object[1];
						decodeString((char) (TextUtils.getTrimmedLength("") + 23785),
								60 - Long.signum(ExpandableListView.getPackedPositionForChild(0, 0)),
								(ViewConfiguration.getFadingEdgeLength() >> 16) + 2696, hashMismatchText);
						modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) hashMismatchText[0]).intern());
					}
				}
			}

			List<X509Certificate> deviceCertificates = null;
			if (doFullSignVerification) {
				deviceCertificates = peerCertificates;
			} else {
				flowCounter = (flowState + 39) % 128;
				Object[] requestCertsText = new Object[1];
				long requestThreadTime = SystemClock.currentThreadTimeMillis();
				decodeString((char) ((requestThreadTime < -1L ? -1 : requestThreadTime == -1L ? 0 : 1) + 43350),
						Color.blue(0) + 42,
						2756 - TextUtils.indexOf("", '0', 0), requestCertsText);
				modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) requestCertsText[0]).intern());

				deviceCertificates = requestAndVerifyDeviceCertificates(
						bitrate, sessionKeys, parsed.certHash, caPublicKey);
			}

			// The first certificate of the chain supplies the public key that the card's signature
			// is checked against.
			PublicKey peerPublicKey = deviceCertificates.get(0).getPublicKey();
			Object[] verifyText = new Object[1];
			decodeString((char) (ViewConfiguration.getScrollBarFadeDuration() >> 16),
					28 - TextUtils.lastIndexOf("", '0'),
					2799 - KeyEvent.normalizeMetaState(0), verifyText);
			logDebug(((String) verifyText[0]).intern());

			Object[] keysetText = new Object[1];
			decodeString((char) (18560 - Long.signum(ExpandableListView.getPackedPositionForChild(0, 0))),
					View.resolveSizeAndState(0, 0, 0) + 21,
					2827 - ExpandableListView.getPackedPositionChild(0L), keysetText);
			Object[] keysetFormat = new Object[1];
			float keysetFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
			decodeString((char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 34115),
					(keysetFraction > 0.0F ? 1 : keysetFraction == 0.0F ? 0 : -1) + 4,
					ExpandableListView.getPackedPositionGroup(0L) + 2021, keysetFormat);
			logDebug(((String) keysetText[0]).intern() + String
				.format(((String) keysetFormat[0]).intern(), keysetNo));

			Object[] selectedSizeText = new Object[1];
			decodeString((char) TextUtils.getOffsetAfter("", 0),
					19 - Gravity.getAbsoluteGravity(0, 0),
					2850 - Long.signum(SystemClock.elapsedRealtime()), selectedSizeText);
			Object[] selectedSizeFormat = new Object[1];
			char selectedSizeKey = (char) (34115 - (ViewConfiguration.getMaximumFlingVelocity() >> 16));
			float pointLength = PointF.length(0.0F, 0.0F);
			decodeString(selectedSizeKey,
					4 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1),
					TextUtils.indexOf("", "", 0) + 2021, selectedSizeFormat);
			logDebug(((String) selectedSizeText[0]).intern() + String
				.format(((String) selectedSizeFormat[0]).intern(), selectedKeySize));

			Object[] initiatorKeyText = new Object[1];
			decodeString((char) (ViewConfiguration.getScrollDefaultDelay() >> 16),
					(ViewConfiguration.getTouchSlop() >> 8) + 23,
					2867 - Long.signum(ExpandableListView.getPackedPositionForChild(0, 0)), initiatorKeyText);
			logDebug(((String) initiatorKeyText[0]).intern() + initiatorPubKeyCoordinated.length);

			Object[] responderKeyText = new Object[1];
			decodeString((char) (ViewConfiguration.getPressedStateDuration() >> 16),
					24 - Long.signum(ExpandableListView.getPackedPositionForChild(0, 0)),
					TextUtils.indexOf("", '0', 0, 0) + 2892, responderKeyText);
			logDebug(((String) responderKeyText[0]).intern() + responderPubKeyCoordinated.length);

			// The check covers role byte 0x01, keyset, key size, both ephemeral keys, K_m1 and the
			// certificate hash; a false result ends the run with a SecurityException.
			boolean initiatorSignatureVerified = ISOGeneralAuthenticateHelper
					.verifySigmaISignature(peerPublicKey,
							(byte) 0x01, keysetNo,
							selectedKeySize, ephemeralPubKeyA,
							parsed.responderPubKey, sessionKeys.K_m1,
							parsed.certHash, parsed.signature, responderCurve);

			if (!initiatorSignatureVerified) {
				Object[] badSignatureText = new Object[1];
				decodeString((char) View.MeasureSpec.makeMeasureSpec(0, 0),
						ExpandableListView.getPackedPositionChild(0L) + 37,
						TextUtils.getOffsetBefore("", 0) + 2916, badSignatureText);
				throw new SecurityException(((String) badSignatureText[0]).intern());
			}

			Object[] signatureOkText = new Object[1];
			decodeString((char) (24065 - TextUtils.indexOf("", "", 0)),
					KeyEvent.normalizeMetaState(0) + 38,
					2952 - ExpandableListView.getPackedPositionGroup(0L), signatureOkText);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) signatureOkText[0]).intern());

			Object[] buildA1Text = new Object[1];
			decodeString((char) (ViewConfiguration.getTouchSlop() >> 8),
					TextUtils.lastIndexOf("", '0', 0, 0) + 51,
					2990 - View.MeasureSpec.makeMeasureSpec(0, 0), buildA1Text);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) buildA1Text[0]).intern());

			// The host's side: the hash of its own first certificate and a signature over the same
			// fields are concatenated, encrypted with K_e1 under the next nonce and sent as A1.
			byte[] responderCertHash = ISOGeneralAuthenticateHelper
					.calculateCertificateHash(myCertChain.get(0));
			byte[] myNewSignature = ISOGeneralAuthenticateHelper
					.generateSigmaIInitiatorSignature(myPrivateKey,
							keysetNo, selectedKeySize, ephemeralPubKeyA,
							parsed.responderPubKey,
							sessionKeys.K_m1, responderCertHash);

			byte[] unencryptedPayloadToSend = CustomModules.getUtility().append(
					new byte[][] {responderCertHash, myNewSignature});

			// This increment must follow the B1 decryption and any nonces used for fetching
			// certificates, since the card counts in the same order.
			byte[] nonceA1 = sessionKeys.incrementAndGetNonce();

			Object[] nonceA1Text = new Object[1];
			decodeString((char) (14904 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)),
					21 - (ViewConfiguration.getLongPressTimeout() >> 16),
					3039 - TextUtils.lastIndexOf("", '0', 0, 0), nonceA1Text);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) nonceA1Text[0]).intern() + CustomModules
				.getUtility().byteToHexString(nonceA1));

			byte[] encryptedPayloadA1 = ISOGeneralAuthenticateHelper
					.aesCCMEncrypt(sessionKeys.K_e1, nonceA1,
							unencryptedPayloadToSend, null);

			byte[] a1CmdApdu = ISOGeneralAuthenticateHelper
					.buildMsgA1(encryptedPayloadA1);

			byte[] a1RespRawData = sendSigmaIMessage(bitrate, a1CmdApdu);

			// A1's answer decides the outcome: session OK finishes, a first byte of 0xB2 starts
			// the certificate-request loop, and an abort or any other first byte throws.
			if(ISOGeneralAuthenticateHelper.isSessionOK(a1RespRawData)){
				Object[] sessionOkText = new Object[1];
				decodeString((char) (436 - (android.os.Process.getThreadPriority(0) + 20 >> 6)),
						(android.os.Process.myPid() >> 22) + 58,
						3061 - (ViewConfiguration.getTapTimeout() >> 16), sessionOkText);
				modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) sessionOkText[0]).intern());
			} else {
				if (a1RespRawData[0] == (byte) 0xB2) {

					Object[] certRequestText = new Object[1];
					decodeString((char) (View.combineMeasuredStates(0, 0) + 39651),
							View.MeasureSpec.getSize(0) + 41,
							TextUtils.indexOf("", '0') + 3120, certRequestText);
					modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) certRequestText[0]).intern());

					// handleDeviceCertificateRequest answers requests until the card sends
					// something else; that last answer must be a session OK, or the run fails.
					byte[] cmd2CmdApdu = handleDeviceCertificateRequest(bitrate,
							a1RespRawData, myCertChain, sessionKeys);

					if (ISOGeneralAuthenticateHelper.isSessionOK(cmd2CmdApdu)) {

						Object[] certSessionOkText = new Object[1];
						long certUptime = SystemClock.uptimeMillis();
						float certFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
						decodeString((char) ((certUptime < 0L ? -1 : certUptime == 0L ? 0 : 1) - 1),
								(certFraction > 0.0F ? 1 : certFraction == 0.0F ? 0 : -1) + 50,
								Long.signum(ExpandableListView.getPackedPositionForGroup(0)) + 3208, certSessionOkText);
						modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) certSessionOkText[0]).intern());
					} else {
						Object[] certSessionFailText = new Object[1];
						decodeString((char) View.getDefaultSize(0, 0),
								TextUtils.indexOf("", "", 0, 0) + 48,
								TextUtils.indexOf("", '0', 0, 0) + 3161, certSessionFailText);
						throw new SecurityException(((String) certSessionFailText[0]).intern());
					}
				} else if (ISOGeneralAuthenticateHelper
						.isAbortMessage(a1RespRawData)) {
					Object[] a1AbortText = new Object[1];
					decodeString((char) View.MeasureSpec.makeMeasureSpec(0, 0),
							40 - TextUtils.getOffsetAfter("", 0),
							Long.signum(ExpandableListView.getPackedPositionForGroup(0)) + 3258, a1AbortText);
					throw new SecurityException(((String) a1AbortText[0]).intern());
				} else {

					Object[] unexpectedText = new Object[1];
					long unexpectedThreadTime = SystemClock.currentThreadTimeMillis();
					decodeString((char) (1 - (unexpectedThreadTime < -1L ? -1 : unexpectedThreadTime == -1L ? 0 : 1)),
							Long.signum(SystemClock.uptimeMillis()) + 29,
							3298 - TextUtils.indexOf("", "", 0, 0), unexpectedText);
					Object[] unexpectedFormat = new Object[1];
					decodeString((char) (-1 - TextUtils.lastIndexOf("", '0', 0)),
							6 - View.getDefaultSize(0, 0),
							3327 - MotionEvent.axisFromString(""), unexpectedFormat);
					throw new SecurityException(((String) unexpectedText[0]).intern() + String
							.format(((String) unexpectedFormat[0]).intern(), a1RespRawData[0]));
				}
			}
			SigmaIAuthResponse sigmaIAuthResponse = new SigmaIAuthResponse();
			sigmaIAuthResponse.setSessionKeys(sessionKeys);
			sigmaIAuthResponse.setUseAes256(useAES256);
			sigmaIAuthResponse.setDeviceCertChain(deviceCertificates);
			sigmaIAuthResponse.setDeviceCertHash(parsed.certHash);

			// Switches secure messaging to the new session. K_e2 becomes the encryption key and
			// K_m2 the MAC key, the IV is zeroed, the command counter set to 0 and the transaction
			// identifier to four zero bytes, and the auth type recorded as AES.
			mIsAuthenticated = true;
			mIsEv2Authenticated = true;

			sessionKey = modulesObj.getCrypto()
					.getAESCrypto(ICrypto.CryptAlgoMode.CBC)
					.getKeyInfo(sessionKeys.K_e2);
			macSessionKeyInfo = modulesObj.getCrypto()
					.getAESCrypto(ICrypto.CryptAlgoMode.CBC)
					.getKeyInfo(sessionKeys.K_m2);
			mIV = new byte[16];
			mCommandCounter = 0;
			mTranscationIdentifier = new byte[4];
			setCurrentAuth(IDESFireEV1.AuthType.AES);

			Object[] authDoneText = new Object[1];
			char authDoneKey = (char) TextUtils.getOffsetAfter("", 0);
			int authDoneLength = android.os.Process.getGidForName("") + 46;
			float maxVolume = AudioTrack.getMaxVolume();
			decodeString(authDoneKey, authDoneLength,
					(maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 3333, authDoneText);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) authDoneText[0]).intern());
			// Must run after the fields above are set, because both IVs are derived from
			// sessionKey, the transaction identifier and the command counter.
			initializeCmdIVAndRespIV();
			return sigmaIAuthResponse;

		} catch (Exception e) {
			// Any Exception raised inside the try, the SecurityExceptions thrown above included,
			// is logged with its message and rethrown as a new SecurityException with the original
			// as its cause.
			Object[] failureText = new Object[1];
			char failureKey = (char) ((android.os.Process.myTid() >> 22) + 33354);
			int failureLength = (ViewConfiguration.getWindowTouchSlop() >> 8) + 31;
			long failureThreadTime = SystemClock.currentThreadTimeMillis();
			decodeString(failureKey, failureLength,
					(failureThreadTime < -1L ? -1 : failureThreadTime == -1L ? 0 : 1) + 3378, failureText);
			modulesObj.getLogger().log(ILogger.LogLevel.ERROR, TAG, ((String) failureText[0]).intern()
							+ e.getMessage());

			Object[] rethrowText = new Object[1];
			float failureVolume = AudioTrack.getMaxVolume();
			char rethrowKey = (char) ((failureVolume > 0.0F ? 1 : failureVolume == 0.0F ? 0 : -1) - 1);
			float failureFriction = ViewConfiguration.getScrollFriction();
			decodeString(rethrowKey,
					(failureFriction > 0.0F ? 1 : failureFriction == 0.0F ? 0 : -1) + 28,
					(ViewConfiguration.getLongPressTimeout() >> 16) + 3410, rethrowText);
			throw new SecurityException(((String) rethrowText[0]).intern(),
					e);

		}
	}
	/**
	 * Fetches and checks the peer's certificate chain with the index-based request form (first
	 * flag false), expecting replies that start with 0xA3. Each round trip uses two nonces, one
	 * for the request and one to decrypt the reply. The first certificate's hash must equal
	 * signatureB; after that, chains of one, two and three certificates are tried until one
	 * verifies up to icCert.
	 */
	private List<X509Certificate> requestDeviceCertificatesAsResponder(int cmdF6Pcb, SigmaISessionKeys sessionKeys, byte[] signatureB, PublicKey icCert) {
		List<X509Certificate> intermediateCerts = new ArrayList<X509Certificate>();
		ILogger logger = modulesObj.getLogger();
		float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		Object[] decoded = new Object[1];
		decodeString((char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
				TextUtils.indexOf("", '0', 0, 0) + 40, -16772470 - Color.rgb(0, 0, 0), decoded);
		logger.log(ILogger.LogLevel.DEBUG, TAG, ((String) decoded[0]).intern());
		byte[] certDataFull;
		byte[] certHash;
		byte[] riTilde;
		int i = 0;
		riTilde = sessionKeys.incrementAndGetNonce();
		long elapsedRealtime = SystemClock.elapsedRealtime();
		decoded = new Object[1];
		decodeString((char) View.getDefaultSize(0, 0), Color.green(0) + 21,
				4786 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1), decoded);
		logger.log(ILogger.LogLevel.DEBUG, TAG, ((String) decoded[0]).intern() + CustomModules.getUtility().byteToHexString(riTilde));

		byte[] rawResponse = sendSigmaIMessage(cmdF6Pcb, 
				ISOGeneralAuthenticateHelper.buildCertRequestMsg(false, i, sessionKeys.K_e1, riTilde));
		// A reply that does not start with 0xA3 fails; an abort message and any other first byte
		// produce different SecurityException texts.
		if (rawResponse[0] != (byte) 0xA3) {
			int flow = flowCounter + 41;
			flowState = flow % 128;
			if (ISOGeneralAuthenticateHelper.isAbortMessage(rawResponse)) {
				long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
				decoded = new Object[1];
				decodeString((char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1),
						90 - AndroidCharacter.getMirror('0'), (ViewConfiguration.getTouchSlop() >> 8) + 4806, decoded);
				throw new SecurityException(((String) decoded[0]).intern());
			}
			decoded = new Object[1];
			decodeString((char) (14717 - (ViewConfiguration.getKeyRepeatDelay() >> 16)),
					TextUtils.indexOf("", "", 0) + 25, 4848 - View.combineMeasuredStates(0, 0), decoded);
			String prefix = ((String) decoded[0]).intern();
			long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
			decoded = new Object[1];
			decodeString((char) (ViewConfiguration.getTouchSlop() >> 8), Color.rgb(0, 0, 0) + 16777222,
					3329 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1), decoded);
			throw new SecurityException(prefix + String.format(((String) decoded[0]).intern(), rawResponse[0]));
		}
		riTilde = sessionKeys.incrementAndGetNonce();
		decoded = new Object[1];
		decodeString((char) Color.blue(0), 21 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
				Color.rgb(0, 0, 0) + 16782089, decoded);
		logger.log(ILogger.LogLevel.DEBUG, TAG, ((String) decoded[0]).intern() + CustomModules.getUtility().byteToHexString(riTilde));
		certDataFull = decryptCertificateReply(rawResponse, sessionKeys.K_e1, riTilde);

		certHash = ISOGeneralAuthenticateHelper.calculateCertificateHash(certDataFull);
		decoded = new Object[1];
		decodeString((char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 39849),
				25 - TextUtils.indexOf("", ""), 4893 - MotionEvent.axisFromString(""), decoded);
		logger.log(ILogger.LogLevel.DEBUG, TAG, ((String) decoded[0]).intern() + CustomModules.getUtility().byteToHexString(certHash));
		decoded = new Object[1];
		decodeString((char) (3658 - TextUtils.getCapsMode("", 0, 0)), 27 - View.MeasureSpec.makeMeasureSpec(0, 0),
				TextUtils.getCapsMode("", 0, 0) + 4919, decoded);
		logger.log(ILogger.LogLevel.DEBUG, TAG, ((String) decoded[0]).intern() + CustomModules.getUtility().byteToHexString(signatureB));

		// Only a hash match continues; a mismatch falls through to the SecurityException at the
		// end of the method.
		if (Arrays.equals(signatureB, certHash)) {
			float maxVolume = AudioTrack.getMaxVolume();
			decoded = new Object[1];
			decodeString((char) (43559 - (android.os.Process.getThreadPriority(0) + 20 >> 6)),
					(maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 42,
					(ViewConfiguration.getFadingEdgeLength() >> 16) + 4972, decoded);
			logger.log(ILogger.LogLevel.DEBUG, TAG, ((String) decoded[0]).intern());
			intermediateCerts.addAll(ISOGeneralAuthenticateHelper.getX509Certificates(certDataFull, false, true));
			try {
				// First try: the single certificate must be signed directly by icCert. If that
				// fails, the steps below ask for index 1 and retry with a longer chain.
				intermediateCerts.get(0).verify(icCert);
				decoded = new Object[1];
				decodeString((char) (ViewConfiguration.getFadingEdgeLength() >> 16),
						47 - (ViewConfiguration.getPressedStateDuration() >> 16),
						5015 - (ViewConfiguration.getEdgeSlop() >> 16), decoded);
				logger.log(ILogger.LogLevel.DEBUG, TAG, ((String) decoded[0]).intern());
				return intermediateCerts;
			} catch (Exception e) {
				decoded = new Object[1];
				decodeString((char) (KeyEvent.getDeadChar(0, 0) + 9276), Color.green(0) + 66,
						(ViewConfiguration.getMinimumFlingVelocity() >> 16) + 5062, decoded);
				logger.log(ILogger.LogLevel.DEBUG, TAG, ((String) decoded[0]).intern());
			}
			riTilde = sessionKeys.incrementAndGetNonce();
			i++;
			rawResponse = sendSigmaIMessage(cmdF6Pcb, 
					ISOGeneralAuthenticateHelper.buildCertRequestMsg(false, i, sessionKeys.K_e1, riTilde));
			if (rawResponse[0] == (byte) 0xA3) {
				riTilde = sessionKeys.incrementAndGetNonce();
				certDataFull = decryptCertificateReply(rawResponse, sessionKeys.K_e1, riTilde);
				intermediateCerts.addAll(ISOGeneralAuthenticateHelper.getX509Certificates(certDataFull, false, true));
				try {
					// Second try with two certificates: certificate 0 must be signed by
					// certificate 1, and certificate 1 by icCert.
					intermediateCerts.get(0).verify(intermediateCerts.get(1).getPublicKey());
					intermediateCerts.get(1).verify(icCert);
					double quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
					decoded = new Object[1];
					decodeString((char) (Color.alpha(0) + 37773),
							(quartSecDegrees > 0.0 ? 1 : quartSecDegrees == 0.0 ? 0 : -1) + 54,
							Color.green(0) + 5128, decoded);
					logger.log(ILogger.LogLevel.DEBUG, TAG, ((String) decoded[0]).intern());
					return intermediateCerts;
				} catch (Exception e) {
					long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
					decoded = new Object[1];
					decodeString((char) (1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)),
							73 - MotionEvent.axisFromString(""),
							5182 - (ViewConfiguration.getFadingEdgeLength() >> 16), decoded);
					logger.log(ILogger.LogLevel.DEBUG, TAG, ((String) decoded[0]).intern());
				}
				riTilde = sessionKeys.incrementAndGetNonce();
				i++;
				rawResponse = sendSigmaIMessage(cmdF6Pcb, 
						ISOGeneralAuthenticateHelper.buildCertRequestMsg(false, i, sessionKeys.K_e1, riTilde));
				if (rawResponse[0] == (byte) 0xA3) {
					riTilde = sessionKeys.incrementAndGetNonce();
					certDataFull = decryptCertificateReply(rawResponse, sessionKeys.K_e1, riTilde);
					intermediateCerts.addAll(ISOGeneralAuthenticateHelper.getX509Certificates(certDataFull, false, true));
					try {
						intermediateCerts.get(0).verify(intermediateCerts.get(1).getPublicKey());
						// Third try with three certificates; a failure here throws instead of
						// asking for more.
						intermediateCerts.get(1).verify(intermediateCerts.get(2).getPublicKey());
						intermediateCerts.get(2).verify(icCert);

						long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
						float scrollFriction = ViewConfiguration.getScrollFriction();
						decoded = new Object[1];
						decodeString((char) (Drawable.resolveOpacity(0, 0) + 6891),
								(packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 71,
								5257 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1), decoded);
						logger.log(ILogger.LogLevel.DEBUG, TAG, ((String) decoded[0]).intern());
					} catch (Exception e) {
						decoded = new Object[1];
						decodeString((char) TextUtils.getOffsetAfter("", 0),
								(ViewConfiguration.getKeyRepeatDelay() >> 16) + 39,
								View.MeasureSpec.getMode(0) + 5326, decoded);
						throw new SecurityException(((String) decoded[0]).intern() + e.getMessage());
					}
					int flow = flowCounter + 49;
					flowState = flow % 128;
					if (flow % 2 == 0) {
						((Object) null).hashCode();
						throw null;
					}
					return intermediateCerts;
				}
			}
			// Reached when the second reply does not start with 0xA3, or when the two-certificate
			// check failed and the third reply does not start with 0xA3.
			double quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
			decoded = new Object[1];
			decodeString((char) (48683 - (quartSecDegrees > 0.0 ? 1 : quartSecDegrees == 0.0 ? 0 : -1)),
					41 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
					View.MeasureSpec.getMode(0) + 5365, decoded);
			throw new SecurityException(((String) decoded[0]).intern());
		}
		decoded = new Object[1];
		decodeString((char) (ViewConfiguration.getFadingEdgeLength() >> 16), 26 - View.MeasureSpec.getMode(0),
				TextUtils.getOffsetBefore("", 0) + 4946, decoded);
		throw new SecurityException(((String) decoded[0]).intern());
	}

	/**
	 * Checks the SIGMA-I inputs before any exchange. The PCB value must be 0 to 7, the keyset byte
	 * nonzero with only its two low bits set (1 to 3), the certificate list non-null and
	 * non-empty, and the private key non-null. Each failure raises its own UsageException.
	 */
	private void validateSigmaIParameters(int cmdF6Pcb, byte sigmaIOption, List<byte[]> lrkDataList, PrivateKey reader) {
		if (cmdF6Pcb >= 0) {
			int flow = flowCounter;
			flowState = (flow + 35) % 128;
			if (cmdF6Pcb <= 7) {
				// Example: keyset 0x02 passes; 0x04 fails because 0x04 & 0xFC is nonzero; 0 fails
				// the first test.
				if (sigmaIOption != 0 && (sigmaIOption & 0xFC) == 0) {
					if (lrkDataList != null) {
						flow += 117;
						flowState = flow % 128;
						if (flow % 2 == 0) {
							lrkDataList.isEmpty();
							((Object) null).hashCode();
							throw null;
						}
						if (!lrkDataList.isEmpty()) {
							if (reader != null) {
								int next = flowCounter + 23;
								flowState = next % 128;
								if (next % 2 == 0) {
									int unused = 35 / 0;
								}
								return;
							}
							Object[] decoded = new Object[1];
							decodeString((char) (android.os.Process.myPid() >> 22),
									TextUtils.getCapsMode("", 0, 0) + 31, 5504 - Color.alpha(0), decoded);
							throw new UsageException(((String) decoded[0]).intern());
						}
					}
					float minVolume = AudioTrack.getMinVolume();
					Object[] decoded = new Object[1];
					decodeString((char) (29714 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)),
							android.os.Process.getGidForName("") + 39,
							5466 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), decoded);
					throw new UsageException(((String) decoded[0]).intern());
				}
				Object[] decoded = new Object[1];
				decodeString((char) View.MeasureSpec.makeMeasureSpec(0, 0), 23 - View.resolveSizeAndState(0, 0, 0),
						5443 - (KeyEvent.getMaxKeyCode() >> 16), decoded);
				throw new UsageException(((String) decoded[0]).intern());
			}
		}
		Object[] decoded = new Object[1];
		decodeString((char) (ViewConfiguration.getJumpTapTimeout() >> 16), 37 - View.combineMeasuredStates(0, 0),
				(ViewConfiguration.getWindowTouchSlop() >> 8) + 5406, decoded);
		throw new UsageException(((String) decoded[0]).intern());
	}

	/**
	 * Sends one SIGMA-I message and returns the payload without its status word. Example: 0x0123
	 * data bytes give the length field 00 01 23; only the low 16 bits of the data length are
	 * written.
	 */
	private byte[] sendSigmaIMessage(int cmdF6Pcb, byte[] data) {
		// header 00 86 01 pcb, extended length, data, then an extended Le of 00 00
		byte[] wrapper = 
			CustomModules.getUtility().append(new byte[][] {
				CustomModules.getUtility().append(new byte[][] {
						CustomModules.getUtility().append(new byte[][] {
								new byte[] {0x00, (byte) 0x86, 0x01, (byte) cmdF6Pcb},
								new byte[] { 0x00, (byte)(data.length >> 8), (byte)(data.length) }
						}),
						data 
				}),
				new byte[] {0x00, 0x00}
		});
		float maxVolume = AudioTrack.getMaxVolume();
		Object[] decoded = new Object[1];
		decodeString((char) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)),
				17 - Drawable.resolveOpacity(0, 0), 5535 - View.MeasureSpec.makeMeasureSpec(0, 0), decoded);
		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, 
				TAG, ((String) decoded[0]).intern() + CustomModules.getUtility().byteToHexString(wrapper));
		byte[] rsp = modulesObj.getTransceive().apduExchange(wrapper);
		long threadTime = SystemClock.currentThreadTimeMillis();
		float minVolume = AudioTrack.getMinVolume();
		decoded = new Object[1];
		decodeString((char) (1 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1)),
				(ViewConfiguration.getTouchSlop() >> 8) + 18,
				(minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 5552, decoded);
		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, 
				TAG, ((String) decoded[0]).intern() + CustomModules.getUtility().byteToHexString(rsp));
		// The status word is the last two bytes read as unsigned. Example: AA BB 90 00 returns AA
		// BB, AA 6A 82 throws with 0x6A82, and a one-byte answer throws as well.
		if (rsp.length >= 2) {
			int SW = ((int)(0xFF & rsp[rsp.length - 2])) << 8 | ((int)(0xFF & rsp[rsp.length - 1]));
			if (SW == 0x9000) {
				byte[] payload = Arrays.copyOfRange(rsp, 0, rsp.length - 2);
				int flow = flowCounter + 49;
				flowState = flow % 128;
				return payload;
			} else {
				decoded = new Object[1];
				decodeString((char) (38246 - android.os.Process.getGidForName("")),
						-16777180 - Color.rgb(0, 0, 0), -16771623 - Color.rgb(0, 0, 0), decoded);
				throw new SecurityException(String.format(((String) decoded[0]).intern(), SW));
			}
		} else {
			decoded = new Object[1];
			decodeString((char) (TextUtils.lastIndexOf("", '0') + 1), 22 - TextUtils.lastIndexOf("", '0', 0, 0),
					View.MeasureSpec.makeMeasureSpec(0, 0) + 5570, decoded);
			throw new SecurityException(((String) decoded[0]).intern());
		}
	}

	/**
	 * Sends the abort message and clears both authentication flags whether the send succeeds or
	 * throws; a failed send only adds a debug line.
	 */
	@Override
	public void abortSigmaISession(int cmdF6Pcb, 
			boolean isAbortInTransceive){
		int flow = flowCounter + 67;
		flowState = flow % 128;
		byte[] msg = ISOGeneralAuthenticateHelper.buildAbortMsg(isAbortInTransceive);
		try {
			sendSigmaIMessage(cmdF6Pcb, msg);
			if (flow % 2 != 0) {
				int next = flowCounter + 63;
				flowState = next % 128;
				mIsAuthenticated = false;
				mIsEv2Authenticated = false;
				return;
			}
			throw null;
		} catch (Exception e) {
			// a failed abort is only logged; the session is reset below
		}
		Object[] decoded = new Object[1];
		decodeString((char) (AndroidCharacter.getMirror('0') + 326), (ViewConfiguration.getTouchSlop() >> 8) + 44,
				5629 - KeyEvent.normalizeMetaState(0), decoded);
		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) decoded[0]).intern());
		mIsAuthenticated = false;
		mIsEv2Authenticated = false;
	}

	private static int sessionCounter = 1;
	private static int sessionSlot = 0;

	/**
	 * Fetches the card's certificate chain with the first-flag-true request form, and the reply
	 * must start with 0xB3. The first certificate's hash must equal expectedHash from B1. Chains
	 * of one, two, then three certificates are then verified up to K_root, with the next index
	 * requested after each failed check.
	 */
	private List<X509Certificate> requestAndVerifyDeviceCertificates(int sessionId, SigmaISessionKeys sessionKeys, byte[] expectedHash, PublicKey K_root) {
		List<X509Certificate> certificateChain = new ArrayList<>();
		Object[] startMessage = new Object[1];
		decodeString((char) (37054 - ExpandableListView.getPackedPositionChild(0L)), 39 - (ViewConfiguration.getTouchSlop() >> 8), 5897 - (ViewConfiguration.getPressedStateDuration() >> 16), startMessage);
		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) startMessage[0]).intern());

		// One nonce encrypts the request and the next decrypts the reply; the retries below keep
		// the same two-per-round-trip order.
		byte[] nonce = sessionKeys.incrementAndGetNonce();
		Object[] nonceMessage = new Object[1];
		decodeString((char) (-1 - TextUtils.indexOf("", '0', 0, 0)), TextUtils.getCapsMode("", 0, 0) + 21, View.resolveSize(0, 0) + 5936, nonceMessage);
		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) nonceMessage[0]).intern().concat(CustomModules.getUtility().byteToHexString(nonce)));
		byte[] certRequestCmd = ISOGeneralAuthenticateHelper.buildCertRequestMsg(true, 0, sessionKeys.K_e1, nonce);

		long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
		Object[] requestMessage = new Object[1];
		decodeString((char) KeyEvent.normalizeMetaState(0), 13 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1), 5957 - View.getDefaultSize(0, 0), requestMessage);
		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) requestMessage[0]).intern().concat(CustomModules.getUtility().byteToHexString(certRequestCmd)));
		byte[] resp = sendSigmaIMessage(sessionId, certRequestCmd);

		if (resp[0] == (byte) 0xB3) {
			nonce = sessionKeys.incrementAndGetNonce();
			char replyNonceChar = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 19103);
			int replyNonceLength = TextUtils.getCapsMode("", 0, 0) + 21;
			float maxVolume = AudioTrack.getMaxVolume();
			Object[] replyNonceMessage = new Object[1];
			decodeString(replyNonceChar, replyNonceLength, 5995 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1), replyNonceMessage);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) replyNonceMessage[0]).intern().concat(CustomModules.getUtility().byteToHexString(nonce)));
			byte[] rootCertificate = decryptCertificateReply(resp, sessionKeys.K_e1, nonce);
			byte[] rootCertificateHash = ISOGeneralAuthenticateHelper.calculateCertificateHash(rootCertificate);

			Object[] hashMessage = new Object[1];
			decodeString((char) (ExpandableListView.getPackedPositionChild(0L) + 39850), (android.os.Process.myPid() >> 22) + 25, 4894 - KeyEvent.normalizeMetaState(0), hashMessage);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) hashMessage[0]).intern().concat(CustomModules.getUtility().byteToHexString(rootCertificateHash)));
			Object[] expectedHashMessage = new Object[1];
			decodeString((char) (3658 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)), 27 - TextUtils.getOffsetAfter("", 0), 4919 - View.MeasureSpec.getSize(0), expectedHashMessage);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) expectedHashMessage[0]).intern().concat(CustomModules.getUtility().byteToHexString(expectedHash)));

			// A hash mismatch stops the method before any certificate is parsed.
			if (!Arrays.equals(expectedHash, rootCertificateHash)) {
				float mismatchVolume = AudioTrack.getMaxVolume();
				char mismatchChar = (char) ((mismatchVolume > 0.0F ? 1 : mismatchVolume == 0.0F ? 0 : -1) - 1);
				Object[] mismatchMessage = new Object[1];
				decodeString(mismatchChar, (KeyEvent.getMaxKeyCode() >> 16) + 26, (KeyEvent.getMaxKeyCode() >> 16) + 4946, mismatchMessage);
				throw new SecurityException(((String) mismatchMessage[0]).intern());
			} else {
				char verifyingChar = (char) (View.resolveSize(0, 0) + 43559);
				int verifyingLength = View.resolveSize(0, 0) + 43;
				long uptimeMillis = SystemClock.uptimeMillis();
				Object[] verifyingMessage = new Object[1];
				decodeString(verifyingChar, verifyingLength, (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 4971, verifyingMessage);
				modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) verifyingMessage[0]).intern());

				long rootUptimeMillis = SystemClock.uptimeMillis();
				char rootChar = (char) (1 - (rootUptimeMillis < 0L ? -1 : rootUptimeMillis == 0L ? 0 : 1));
				Object[] rootMessage = new Object[1];
				decodeString(rootChar, TextUtils.indexOf("", '0') + 40, KeyEvent.normalizeMetaState(0) + 6015, rootMessage);
				modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) rootMessage[0]).intern().concat(CustomModules.getUtility().byteToHexString(Arrays.copyOf(rootCertificate, Math.min(20, rootCertificate.length)))));
				Object[] lengthMessage = new Object[1];
				decodeString((char) (View.MeasureSpec.getSize(0) + 58885), TextUtils.lastIndexOf("", '0', 0) + 27, ImageFormat.getBitsPerPixel(0) + 6055, lengthMessage);
				modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) lengthMessage[0]).intern().concat(String.valueOf(rootCertificate.length)));

				certificateChain.addAll(ISOGeneralAuthenticateHelper.getX509Certificates(rootCertificate, false, true));

				try {
					// A single certificate signed directly by K_root ends the search; the catch
					// handles only the listed certificate and signature exceptions.
					certificateChain.get(0).verify(K_root);
					long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
					char verifiedChar = (char) ((actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1) - 1);
					Object[] verifiedMessage = new Object[1];
					decodeString(verifiedChar, View.MeasureSpec.makeMeasureSpec(0, 0) + 47, Gravity.getAbsoluteGravity(0, 0) + 5015, verifiedMessage);
					modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) verifiedMessage[0]).intern());

					// Update the shared counters; an even value raises an ArithmeticException
					int slotValue = sessionSlot + 103;
					sessionCounter = slotValue % 128;
					if (slotValue % 2 == 0) {
						int unused = 77 / 0;
					}

				} catch (CertificateException
						| NoSuchAlgorithmException
						| InvalidKeyException
						| NoSuchProviderException
						| SignatureException e) {
					char retryChar = (char) (26614 - View.MeasureSpec.getSize(0));
					long retryTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
					int retryLength = 36 - (retryTimeout < 0L ? -1 : retryTimeout == 0L ? 0 : 1);
					float retryPointLength = PointF.length(0.0F, 0.0F);
					Object[] retryMessage = new Object[1];
					decodeString(retryChar, retryLength, (retryPointLength > 0.0F ? 1 : retryPointLength == 0.0F ? 0 : -1) + 6080, retryMessage);
					modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) retryMessage[0]).intern());
					nonce = sessionKeys.incrementAndGetNonce();
					certRequestCmd = ISOGeneralAuthenticateHelper.buildCertRequestMsg(true, 1, sessionKeys.K_e1, nonce);

					resp = sendSigmaIMessage(sessionId, certRequestCmd);
					// A reply to the retry other than 0xB3 throws a SecurityException carrying the
					// first verification failure.
					if (resp[0] != (byte) 0xB3) {
						throw new SecurityException(e);
					}
					nonce = sessionKeys.incrementAndGetNonce();
					certificateChain.addAll(ISOGeneralAuthenticateHelper.getX509Certificates(decryptCertificateReply(resp, sessionKeys.K_e1, nonce), false, true));
					try {
						certificateChain.get(0).verify(certificateChain.get(1).getPublicKey());
						certificateChain.get(1).verify(K_root);
						Object[] intermediateMessage = new Object[1];
						decodeString((char) (-16777216 - Color.rgb(0, 0, 0)), View.combineMeasuredStates(0, 0) + 40, 6115 - TextUtils.getOffsetBefore("", 0), intermediateMessage);
						modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) intermediateMessage[0]).intern());

						// Update the shared counters; an odd value raises a NullPointerException
						int counterValue = sessionCounter + 117;
						sessionSlot = counterValue % 128;
						if (counterValue % 2 != 0) {
							((Object) null).hashCode();
							throw null;
						}
					} catch (CertificateException
							| NoSuchAlgorithmException
							| InvalidKeyException
							| NoSuchProviderException
							| SignatureException ex) {
						char deviceChar = (char) (ExpandableListView.getPackedPositionChild(0L) + 1);
						int deviceLength = MotionEvent.axisFromString("") + 38;
						long deviceTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
						Object[] deviceMessage = new Object[1];
						decodeString(deviceChar, deviceLength, (deviceTimeout < 0L ? -1 : deviceTimeout == 0L ? 0 : 1) + 6154, deviceMessage);
						modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) deviceMessage[0]).intern());
						nonce = sessionKeys.incrementAndGetNonce();
						certRequestCmd = ISOGeneralAuthenticateHelper.buildCertRequestMsg(true, 2, sessionKeys.K_e1, nonce);
						resp = sendSigmaIMessage(sessionId, certRequestCmd);
						if (resp[0] != (byte) 0xB3) {
							throw new SecurityException(ex);
						}

						nonce = sessionKeys.incrementAndGetNonce();
						certificateChain.addAll(ISOGeneralAuthenticateHelper.getX509Certificates(decryptCertificateReply(resp, sessionKeys.K_e1, nonce), false, true));
						try {
							// The links from certificate 0 to 1, from 1 to 2 and from 2 to the
							// root are checked here.
							certificateChain.get(0).verify(certificateChain.get(1).getPublicKey());
							certificateChain.get(1).verify(certificateChain.get(2).getPublicKey());
							certificateChain.get(2).verify(K_root);
							char deviceVerifiedChar = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
							float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
							int deviceVerifiedLength = (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 46;
							long deviceNanos = SystemClock.elapsedRealtimeNanos();
							Object[] deviceVerifiedMessage = new Object[1];
							decodeString(deviceVerifiedChar, deviceVerifiedLength, (deviceNanos < 0L ? -1 : deviceNanos == 0L ? 0 : 1) + 6191, deviceVerifiedMessage);
							modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) deviceVerifiedMessage[0]).intern());
						} catch (CertificateException 
								| NoSuchAlgorithmException 
								| InvalidKeyException
								| NoSuchProviderException
								| SignatureException ex1) {
							char failedChar = (char) (60284 - TextUtils.indexOf("", '0', 0, 0));
							double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
							int failedLength = 57 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
							Object[] failedMessage = new Object[1];
							decodeString(failedChar, failedLength, 6237 - TextUtils.lastIndexOf("", '0', 0), failedMessage);
							modulesObj.getLogger().log(ILogger.LogLevel.ERROR, TAG, ((String) failedMessage[0]).intern());
							throw new RuntimeException(e);
						}
					}

				}
			}
		} else {
			long threadTimeMillis = SystemClock.currentThreadTimeMillis();
			char prefixChar = (char) (1 - (threadTimeMillis < -1L ? -1 : threadTimeMillis == -1L ? 0 : 1));
			Object[] prefixMessage = new Object[1];
			decodeString(prefixChar, View.resolveSize(0, 0) + 25, (ViewConfiguration.getDoubleTapTimeout() >> 16) + 5969, prefixMessage);
			String prefix = ((String) prefixMessage[0]).intern();
			char formatChar = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
			long formatNanos = SystemClock.elapsedRealtimeNanos();
			int formatLength = (formatNanos < 0L ? -1 : formatNanos == 0L ? 0 : 1) + 5;
			long elapsedRealtime = SystemClock.elapsedRealtime();
			Object[] formatMessage = new Object[1];
			decodeString(formatChar, formatLength, 3329 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1), formatMessage);
			throw new SecurityException(prefix.concat(String.format(((String) formatMessage[0]).intern(), (byte) resp[0])));
		}

		// The returned chain keeps the card's certificates in the order received, index 0 first;
		// the initiator takes its first entry as the key for the signature check.
		return certificateChain;
	}

	/**
	 * Cuts the encrypted certificate out of a reply using the length and offset that parseLength
	 * reads from index 1. It then decrypts it with AES-CCM and no associated data, and strips a 7F
	 * 21 or 7F 22 wrapper when one is present.
	 */
	private byte[] decryptCertificateReply(byte[] data, byte[] encryptionKey, byte[] nonce) {
		int[] lengthDesc = ISOGeneralAuthenticateHelper.parseLength(data, 1);
		int certLength = lengthDesc[0];
		int certOffset = lengthDesc[1];
		Object[] lengthMessage = new Object[1];
		decodeString((char) (-1 - TextUtils.lastIndexOf("", '0', 0)), (byte) KeyEvent.getModifierMetaStateMask() + 27, 6295 - View.getDefaultSize(0, 0), lengthMessage);
		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) lengthMessage[0]).intern().concat(String.valueOf(certLength)));
		byte[] certificate = Arrays.copyOfRange(data, certOffset, certOffset + certLength);

		float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		char rawChar = (char) (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
		int rawLength = View.getDefaultSize(0, 0) + 31;
		long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
		Object[] rawMessage = new Object[1];
		decodeString(rawChar, rawLength, 6321 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1), rawMessage);
		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) rawMessage[0]).intern().concat(CustomModules.getUtility().byteToHexString(Arrays.copyOfRange(certificate, 0, Math.min(32, certificate.length)))));
		byte[] rawCertificate = ISOGeneralAuthenticateHelper.aesCCMDecrypt(encryptionKey, nonce, certificate, null);

		char decryptedLengthChar = (char) View.resolveSizeAndState(0, 0, 0);
		float pointLength = PointF.length(0.0F, 0.0F);
		int decryptedLengthSize = (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 21;
		Object[] decryptedLengthMessage = new Object[1];
		decodeString(decryptedLengthChar, decryptedLengthSize, (ViewConfiguration.getScrollBarSize() >> 8) + 6352, decryptedLengthMessage);
		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) decryptedLengthMessage[0]).intern().concat(String.valueOf(rawCertificate.length)));
		long elapsedRealtime = SystemClock.elapsedRealtime();
		char decryptedChar = (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 34817);
		int decryptedLength = 31 - View.combineMeasuredStates(0, 0);
		float pointLength1 = PointF.length(0.0F, 0.0F);
		Object[] decryptedMessage = new Object[1];
		decodeString(decryptedChar, decryptedLength, (pointLength1 > 0.0F ? 1 : pointLength1 == 0.0F ? 0 : -1) + 6373, decryptedMessage);
		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) decryptedMessage[0]).intern().concat(CustomModules.getUtility().byteToHexString(Arrays.copyOfRange(rawCertificate, 0, Math.min(16, rawCertificate.length)))));
		// Decrypted data starting 7F 21 or 7F 22 is unwrapped: parseLength at index 2 gives the
		// inner length and offset, and only those bytes are kept. Data with any other start is
		// returned as decrypted.
		if (rawCertificate[0] == (byte) 0x7F) {
			int slottingValue = sessionSlot;
			sessionCounter = (slottingValue + 35) % 128;
			if (rawCertificate[1] != (byte) 0x21) {
				sessionCounter = (slottingValue + 57) % 128;
				if (rawCertificate[1] != (byte) 0x22) {
					return rawCertificate;
				}
			}
			lengthDesc = ISOGeneralAuthenticateHelper.parseLength(rawCertificate, 2);
			certLength = lengthDesc[0];
			certOffset = lengthDesc[1];
			rawCertificate = Arrays.copyOfRange(rawCertificate, certOffset, certOffset + certLength);
			float fraction1 = TypedValue.complexToFraction(0, 0.0F, 0.0F);
			char tlvChar = (char) (62905 - (fraction1 > 0.0F ? 1 : fraction1 == 0.0F ? 0 : -1));
			int tlvLength = KeyEvent.keyCodeFromString("") + 24;
			double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
			Object[] tlvMessage = new Object[1];
			decodeString(tlvChar, tlvLength, 6404 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1), tlvMessage);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, ((String) tlvMessage[0]).intern().concat(CustomModules.getUtility().byteToHexString(Arrays.copyOf(rawCertificate, 8))));
		}

		return rawCertificate;
	}
    // Counters that drive the branch selection below.
    private static int branchIndex;
    private static int branchSeed = 1;

    /**
     * Derives the two secure-messaging IVs by encrypting a 16-byte block with the session key in
     * ECB mode. The block is A5 5A for commands or 5A A5 for responses, then the 4-byte
     * transaction identifier, the 2-byte command counter and eight zero bytes. Example after
     * SIGMA-I: A5 5A 00 00 00 00 00 00 followed by eight zeros.
     */
    private void initializeCmdIVAndRespIV() {
        int zero = 2 % 2;
        byte[] cmdIvInput = mUtility.append(new byte[][] { { (byte) 0xA5, 0x5A }, mTranscationIdentifier, mUtility.intToBytes(mCommandCounter, 2), new byte[8] });
        // mIV is zeroed before each derivation, so it must already exist, as it does once SIGMA-I
        // has set it to 16 bytes.
        Arrays.fill(mIV, (byte) 0x00);
        mCmdIV = getmEcbAESCryptogram().encrypt(sessionKey, null, cmdIvInput);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        char cmdKey = (char) (19662 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
        int cmdCount = (android.os.Process.myPid() >> 22) + 11;
        int cmdStart = TextUtils.indexOf("", '0', 0, 0) + 6429;
        Object[] cmdText = new Object[1];
        decodeString(cmdKey, cmdCount, cmdStart, cmdText);
        this.modulesObj.getLogger().log(
                ILogger.LogLevel.DEBUG, TAG,
                ((String) cmdText[0]).intern() + mUtility.byteToHexString(mCmdIV));
        byte[] rspIvInput = mUtility.append(new byte[][] { { 0x5A, (byte) 0xA5 }, mTranscationIdentifier, mUtility.intToBytes(mCommandCounter, 2), new byte[8] });
        Arrays.fill(mIV, (byte) 0x00);
        mRspIV = getmEcbAESCryptogram().encrypt(sessionKey, null, rspIvInput);
        char rspKey = (char) (Color.green(0) + 7358);
        int rspCount = 12 - (ViewConfiguration.getTapTimeout() >> 16);
        int rspStart = -16770777 - Color.rgb(0, 0, 0);
        Object[] rspText = new Object[1];
        decodeString(rspKey, rspCount, rspStart, rspText);
        this.modulesObj.getLogger().log(
                ILogger.LogLevel.DEBUG, TAG,
                ((String) rspText[0]).intern() + mUtility.byteToHexString(mRspIV));
        int state = branchIndex + 107;
        branchSeed = state % 128;
        if (state % 2 == 0) {
            int trap = 99 / 0;
        }
    }

    /**
     * Applies secure messaging to data through instruction 0xE5, sent in plain mode. The buffer
     * holds, in order, the command byte for Enciphered mode, the option byte for Plain mode, and
     * the data for non-Plain modes when non-empty. Depending on counter parity, the buffer may
     * start with four header bytes.
     */
    @Override
    public byte[] processSMApply(byte commandByte, byte optionByte, byte[] data, IDESFireEV1.CommunicationType commMode) {
      int zero = 2 % 2;
      int state = branchSeed + 109;
      branchIndex = state % 128;
      byte[] apdu;
      buildHeader: {
         if (state % 2 != 0) {
            ParameterValidator.validateParameterForProcessSMApply(commandByte, optionByte, data, commMode);
            apdu = new byte[4];
            apdu[1] = 0;
            apdu[0] = 3;
            apdu[2] = (byte) (commMode.mValue >>> 3);
            if (commMode != IDESFireEV1.CommunicationType.Enciphered) {
               break buildHeader;
            }
         } else {
            ParameterValidator.validateParameterForProcessSMApply(commandByte, optionByte, data, commMode);
            apdu = new byte[] {};
            if (commMode != IDESFireEV1.CommunicationType.Enciphered) {
               break buildHeader;
            }
         }
         int nextState = branchSeed + 33;
         branchIndex = nextState % 128;
         if (nextState % 2 != 0) {
            apdu = CustomModules.getUtility().append(apdu, commandByte);
            int trap = 77 / 0;
         } else {
            apdu = CustomModules.getUtility().append(apdu, commandByte);
         }
      }

      // Plain mode sends the option byte and never the data; only MACed and Enciphered modes
      // append data.
      if (commMode == IDESFireEV1.CommunicationType.Plain) {
         apdu = CustomModules.getUtility().append(apdu, optionByte);
      }

      if (commMode != IDESFireEV1.CommunicationType.Plain && data != null) {
         int dataState = branchSeed + 123;
         branchIndex = dataState % 128;
         if (dataState % 2 != 0) {
            int length = data.length;
            throw null;
         }
         if (data.length > 0) {
            apdu = CustomModules.getUtility().append(new byte[][] { apdu, data });
            int appendState = branchSeed + 115;
            branchIndex = appendState % 128;
            int appendParity = appendState % 2;
         }
      }

      char requestKey = (char) (Color.red(0) + 29779);
      int requestCount = 24 - (KeyEvent.getMaxKeyCode() >> 16);
      int requestStart = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 6451;
      Object[] requestText = new Object[1];
      decodeString(requestKey, requestCount, requestStart, requestText);
      this.modulesObj.getLogger().log(
              ILogger.LogLevel.DEBUG,
              this.TAG,
              ((String) requestText[0]).intern()
                      + CustomModules.getUtility().byteToHexString(apdu));
      // transceiveHelper sends 0xE5 in plain mode; the bytes it returns are logged and handed back
      // unchanged.
      byte[] response = this.transceiveHelper((byte) 0xe5, apdu,
              IDESFireEV1.CommunicationType.Plain);
      char responseKey = (char) (52976 - (byte) KeyEvent.getModifierMetaStateMask());
      int responseCount = (byte) KeyEvent.getModifierMetaStateMask() + 26;
      int responseStart = 6475 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
      Object[] responseText = new Object[1];
      decodeString(responseKey, responseCount, responseStart, responseText);
      this.modulesObj.getLogger().log(
              ILogger.LogLevel.DEBUG,
              this.TAG,
              ((String) responseText[0]).intern()
                      + CustomModules.getUtility().byteToHexString(response));
      return response;
  }

    /**
     * Removes secure messaging from data with command 0xE5 (the byte -27) in plain ISO mode. Plain
     * mode is rejected, and the data must be at least 9 bytes. MACed data may be at most 252
     * bytes, and Enciphered data at most 249 bytes on the odd-parity path.
     */
    @Override
    public byte[] processSMRemove(byte[] data, IDESFireEV1.CommunicationType commMode) {
      int zero = 2 % 2;
      int state = branchIndex + 13;
      branchSeed = state % 128;
      int parity = state % 2;

      if (commMode != IDESFireEV1.CommunicationType.Plain) {
         if (data != null && data.length >= 9) {
            if (commMode == IDESFireEV1.CommunicationType.MACed) {
               int macState = branchIndex + 85;
               branchSeed = macState % 128;
               int macParity = macState % 2;
               if (data.length > 252) {
                  char key = (char) (TextUtils.indexOf("", '0') + 1);
                  int count = ExpandableListView.getPackedPositionChild(0L) + 61;
                  int start = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 6641;
                  Object[] text = new Object[1];
                  decodeString(key, count, start, text);
                  throw new UsageException(((String) text[0]).intern());
               }
            }
            if (commMode == IDESFireEV1.CommunicationType.Enciphered) {
               int encState = branchIndex + 27;
               branchSeed = encState % 128;
               if (encState % 2 == 0 ? data.length > 29078 : data.length > 249) {
                  char key = (char) (ExpandableListView.getPackedPositionType(0L) + 25813);
                  int count = 61 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                  int start = (android.os.Process.myTid() >> 22) + 6701;
                  Object[] text = new Object[1];
                  decodeString(key, count, start, text);
                  throw new UsageException(((String) text[0]).intern());
               }
            }
            // The request is 02 04, then the mode's mValue shifted into the high nibble, then the
            // data. Example: mValue 1 with 9 data bytes sends 02 04 10 and the data, twelve bytes
            // in all.
            byte[] apdu = CustomModules.getUtility().append(new byte[][] {{0x02, 0x04, (byte) (commMode.mValue << 4)}, data});

            char requestKey = (char) (MotionEvent.axisFromString("") + 1);
            int requestCount = TextUtils.getOffsetAfter("", 0) + 25;
            int requestStart = View.MeasureSpec.getMode(0) + 6762;
            Object[] requestText = new Object[1];
            decodeString(requestKey, requestCount, requestStart, requestText);
            this.modulesObj.getLogger().log(
                    ILogger.LogLevel.DEBUG,
                    this.TAG,
                    ((String) requestText[0]).intern()
                            + CustomModules.getUtility().byteToHexString(apdu));
            DESFireCommand command = new DESFireCommand((byte) -27, null, apdu,
                    IDESFireEV1.CommunicationType.Plain, IDESFireEV1.CommandSet.ISO);
            DESFireResponse response = new DESFireResponse(IDESFireEV1.CommunicationType.Plain,
                    IDESFireEV1.CommandSet.ISO);
            this.transceive(command, response);
            // The response is checked before it is logged and returned, so a rejected answer
            // throws without a response log line.
            response.invalidResponse();
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            char responseKey = (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1);
            int responseCount = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 26;
            int responseStart = Color.rgb(0, 0, 0) + 16784003;
            Object[] responseText = new Object[1];
            decodeString(responseKey, responseCount, responseStart, responseText);
            this.modulesObj
                    .getLogger()
                    .log(ILogger.LogLevel.DEBUG,
                            this.TAG,
                            ((String) responseText[0]).intern()
                                    + CustomModules.getUtility()
                                            .byteToHexString(response.getData()));
            byte[] result = response.getData();
            int endState = branchSeed + 73;
            branchIndex = endState % 128;
            int endParity = endState % 2;
            return result;
         }
         char key = (char) KeyEvent.keyCodeFromString("");
         int count = 45 - TextUtils.indexOf("", '0', 0);
         int start = 6595 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
         Object[] text = new Object[1];
         decodeString(key, count, start, text);
         throw new UsageException(((String) text[0]).intern());
      }

      float length = PointF.length(0.0F, 0.0F);
      char key = (char) ((length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 59752);
      int count = TextUtils.lastIndexOf("", '0', 0, 0) + 96;
      int start = 6500 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
      Object[] text = new Object[1];
      decodeString(key, count, start, text);
      throw new UsageException(((String) text[0]).intern());
  }

    /**
     * Generic throw helper: T is inferred as an unchecked type at the call site, so a checked
     * Throwable is thrown without being declared or wrapped. The RuntimeException return type is
     * never produced; it lets callers write throw rethrow(ex).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // String decoders the methods call; the decoding of apduExchange is not part of this class.
    private static void decodeString(char key, int length, int offset, Object[] out) {
    }

    private static void h(char key, int length, int offset, Object[] out) {
    }

    /**
     * Debug lines from this helper use the modules logger and this instance's TAG.
     */
    private void logDebug(String message) {
        modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, TAG, message);
    }

    /**
     * Passes T through to rethrow$, so the object thrown is the original one.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        return NTagXDNA.<T>rethrow$(thrown);
    }

    /**
     * Answers the tag's certificate requests during SIGMA-I authentication as initiator: each
     * request names the index of the wanted certificate of myCertChain, which goes back
     * encrypted under K_e1, each message with the next nonce. Returns the tag's answer to the
     * last reply.
     */
    private byte[] handleDeviceCertificateRequest(int bitrate, byte[] certRequest, List<byte[]> myCertChain,
            SigmaISessionKeys sessionKeys) {
        // The loop ends as soon as the card's message starts with anything other than
        // MSGR_CERT_REQUEST. Each round uses two nonces, one to read the request and one for the
        // reply. An index outside myCertChain makes get throw, and the caller's catch turns that
        // into a SecurityException.
        byte[] response = certRequest;
        while (response[0] == ISOGeneralAuthenticateHelper.MSGR_CERT_REQUEST) {
            int certificateIndex = ISOGeneralAuthenticateHelper.parseCertRequest(response, sessionKeys.K_e1,
                    sessionKeys.incrementAndGetNonce());
            byte[] certReply = ISOGeneralAuthenticateHelper.buildCertReplyMsg(true, myCertChain.get(certificateIndex),
                    sessionKeys.K_e1, sessionKeys.incrementAndGetNonce());
            response = sendSigmaIMessage(bitrate, certReply);
        }
        return response;
    }
}
