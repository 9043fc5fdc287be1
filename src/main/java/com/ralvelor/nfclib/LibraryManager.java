/*
 * Keeps process-wide registration state for the library and hands out its support modules. Every
 * text literal, including the server URL, property names, log tags and key material, is produced
 * by decryptString from one shared character table and seed, so initTable must run before anything
 * else in the class. registerJavaApp stores the properties path and returns early if isRegistered
 * finds a true flag in the user Preferences. Otherwise it posts values from that file to
 * serverUrl, parses the XML reply, and may fall back to a signature check against an embedded
 * public key, then writes the outcome back to Preferences under the file's type value. Because
 * modules is static and the logging helpers read it, a LibraryManager must be constructed before
 * isRegistered or any path that logs, and each construction replaces the modules seen by every
 * instance.
 */
package com.ralvelor.nfclib;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.util.Base64;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.desfire.CryptoRequestAESAEADResponse;
import com.ralvelor.nfclib.desfire.ECCPrivateKeysMetaData;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IApduHandler;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IUtility;
import com.ralvelor.nfclib.ultralight.UltralightAESCommand;
import com.runtime.support.LoopCounter;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.EncodedKeySpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Properties;
import java.util.prefs.Preferences;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Manages the registration of the application and gives access to the support modules.
 */
public class LibraryManager{

	// counters driving the opaque branch checks
	private static int decryptParity;
	/**
	 * Only decryptString reads this, and no shown code reassigns it, so it stays 1 and fixes which
	 * branches decryptString takes.
	 */
	private static int decryptCounter = 1;

	private static final String cardPlatform = null;
	private static final String exchangeTag = null;

	/**
	 * registerJavaApp sets this just before it calls isRegistered, and readProperty opens whatever
	 * path it holds.
	 */
	private static String filePath;

	// character table and seed for the obfuscated strings
	private static char[] table;
	/**
	 * initTable sets this once, and it is passed unchanged to every decryptChar call.
	 */
	private static long seed;

	/**
	 * Read once in the static block: 1 + 63 = 64, which is even, so the division branch there is
	 * skipped.
	 */
	private static int initCounter = 1;
	/**
	 * flowCounter and flowParity are rewritten by almost every method, each time as (the other
	 * value + a constant) % 128, so their current values depend on the whole call history.
	 */
	private static int flowCounter;
	private static int flowParity = 1;

	/**
	 * Static, so the most recent constructor wins for all instances and for the static log
	 * helpers.
	 */
	private static CustomModules modules = null;
	/**
	 * A signature text must have exactly this many characters, or verifySignature rejects it
	 * before any cryptographic work.
	 */
	private static int expectedLength = 344;
	/**
	 * Caches a positive result: once true, isRegistered returns it without reading the file or
	 * Preferences.
	 */
	private static boolean registered = false;
	private static String taplinxVersion;
	/**
	 * User-root Preferences node that holds the per-type registration flags written by storeState
	 * and read by isRegistered.
	 */
	private static final Preferences prefs;
	private static int initParity;

	/**
	 * Holds the text of the first matching element in the server reply, and keeps its previous
	 * value ("" on a new instance) when the reply has no such element.
	 */
	private String algorithmValue="";

	/**
	 * Target of the registration POST in registerJavaApp, decoded in each constructor.
	 */
	private String serverUrl;

	/**
	 * Decoded from table offset 159, length 27, the same span registerJavaApp decodes for its
	 * first request header value.
	 */
	private final String readerKey;

	/**
	 * Decoded from offset 186, length 392 with key 53520, the same span loadPublicKey decodes and
	 * Base64-decodes as the public key.
	 */
	private final String valuesKey;

	/**
	 * Decoded from offset 578, length 6, the same span registerJavaApp decodes as the marker it
	 * looks for in the server reply.
	 */
	private final String encodedKey;

	static{
		// Must come first: decryptString indexes table and uses seed, and both are empty until
		// initTable runs.
		initTable();
		android.os.Process.getGidForName("");
		CdmaCellLocation.convertQuartSecToDecDegrees(0);
		ExpandableListView.getPackedPositionGroup(0L);
		SystemClock.elapsedRealtime();
		KeyEvent.getMaxKeyCode();
		ImageFormat.getBitsPerPixel(0);
		// Color.argb(0, 0, 0, 0) is 0, so the length is 5, and offset 2092 plus 5 ends exactly at
		// the table's 2097th character.
		int versionOffset = 2092 - View.resolveSizeAndState(0, 0, 0);
		int versionLength = Color.argb(0, 0, 0, 0) + 5;
		char versionChar = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
		Object[] versionOut = new Object[1];
		decryptString(versionOffset, versionLength, versionChar, versionOut);
		taplinxVersion = ((String) versionOut[0]).intern();
		// Assigned after the version string is decoded, so nothing earlier in this block may touch
		// prefs.
		prefs = Preferences.userRoot();
		int initStep = initCounter + 63;
		initParity = initStep % 128;
		if (initStep % 2 != 0) {
			int trap = 6 / 0;
		}
	}

	/**
	 * Decodes an obfuscated string from the character table into out[0].
	 */
	private static void decryptString(int offset, int length, char key, Object[] out) {
		// Requires 0 <= length and offset + length <= 2097; a negative length fails at the array
		// allocation, and a span past the table end fails with ArrayIndexOutOfBoundsException.
		int zero = 2 % 2;
		// The index lives in a LoopCounter object so that ECCPrivateKeysMetaData.increment can
		// advance it.
		LoopCounter counter = new LoopCounter();
		// First pass: each source character is turned into a long using its position, the class
		// seed and the caller's key.
		long[] decoded = new long[length];
		counter.index = 0;
		while (counter.index < length) {
			// With decryptCounter fixed at 1, step is 6, which is even, so the else branch reading
			// table[offset + position] is the one taken.
			int step = decryptCounter + 5;
			decryptParity = step % 128;
			if (step % 2 != 0) {
				int position = counter.index;
				decoded[position] = CryptoRequestAESAEADResponse.decryptChar(UltralightAESCommand.charCode(table[offset >> position]), position, seed, key);
			} else {
				int position = counter.index;
				decoded[position] = CryptoRequestAESAEADResponse.decryptChar(UltralightAESCommand.charCode(table[offset + position]), position, seed, key);
			}
			// The loop relies on this call to advance counter.index toward length.
			ECCPrivateKeysMetaData.increment(counter, counter);
		}
		// Second pass narrows each decoded long to a char, so only its low 16 bits survive.
		char[] chars = new char[length];
		counter.index = 0;
		while (counter.index < length) {
			// step is 1 + 77 = 78, which is even, so this loop goes on to the unconditional copy
			// below.
			int step = decryptCounter + 77;
			decryptParity = step % 128;
			if (step % 2 != 0) {
				chars[counter.index] = (char) (int) decoded[counter.index];
				ECCPrivateKeysMetaData.increment(counter, counter);
				throw null;
			}
			chars[counter.index] = (char) (int) decoded[counter.index];
			ECCPrivateKeysMetaData.increment(counter, counter);
		}
		// A length of 0 yields an empty string.
		out[0] = new String(chars);
	}

	/**
	 * Decodes the four instance strings, then installs the caller's modules into the static field.
	 * A null argument leaves modules null, and every later logger lookup would then throw
	 * NullPointerException.
	 */
	public LibraryManager(CustomModules customModules) {
		int urlOffset = 89 - Color.green(0);
		int urlLength = ExpandableListView.getPackedPositionChild(0L) + 71;
		char urlChar = (char) (TextUtils.lastIndexOf("", '0') + 1);
		Object[] urlOut = new Object[1];
		decryptString(urlOffset, urlLength, urlChar, urlOut);
		serverUrl = ((String) urlOut[0]).intern();
		int readerOffset = 159 - TextUtils.getTrimmedLength("");
		int readerLength = android.os.Process.getGidForName("") + 28;
		char readerChar = (char) (Color.argb(0, 0, 0, 0) + 42477);
		Object[] readerOut = new Object[1];
		decryptString(readerOffset, readerLength, readerChar, readerOut);
		readerKey = ((String) readerOut[0]).intern();
		float minVolume = AudioTrack.getMinVolume();
		// AudioTrack.getMinVolume() returns 0.0f, so the sign term is 0 and the offset is 186,
		// matching valuesKey's span.
		int valuesOffset = 186 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
		float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		int valuesLength = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 392;
		char valuesChar = (char) (53520 - Drawable.resolveOpacity(0, 0));
		Object[] valuesOut = new Object[1];
		decryptString(valuesOffset, valuesLength, valuesChar, valuesOut);
		valuesKey = ((String) valuesOut[0]).intern();
		int encodedOffset = 578 - (KeyEvent.getMaxKeyCode() >> 16);
		int encodedLength = View.getDefaultSize(0, 0) + 6;
		float complexToFloat = TypedValue.complexToFloat(0);
		char encodedChar = (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
		Object[] encodedOut = new Object[1];
		decryptString(encodedOffset, encodedLength, encodedChar, encodedOut);
		encodedKey = ((String) encodedOut[0]).intern();

		 // Assigned after all four strings decode, so a failure while decoding leaves the
		 // previously installed modules in place.
		 modules = customModules;
	}
	/**
	 * Reaches the same four table spans through different platform expressions, then installs a
	 * fresh CustomModules for all instances.
	 */
	public LibraryManager() {
		int urlOffset = 88 - MotionEvent.axisFromString("");
		int urlLength = View.getDefaultSize(0, 0) + 70;
		long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		char urlChar = (char) (1 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1));
		Object[] urlOut = new Object[1];
		decryptString(urlOffset, urlLength, urlChar, urlOut);
		serverUrl = ((String) urlOut[0]).intern();
		// MeasureSpec.getMode(0) is 0, so the offset is 159, the same as in the one-argument
		// constructor.
		int readerOffset = View.MeasureSpec.getMode(0) + 159;
		int readerLength = 27 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
		char readerChar = (char) (42476 - TextUtils.lastIndexOf("", '0'));
		Object[] readerOut = new Object[1];
		decryptString(readerOffset, readerLength, readerChar, readerOut);
		readerKey = ((String) readerOut[0]).intern();
		int valuesOffset = 186 - (ViewConfiguration.getTouchSlop() >> 8);
		int valuesLength = 392 - Color.red(0);
		char valuesChar = (char) (53520 - View.resolveSizeAndState(0, 0, 0));
		Object[] valuesOut = new Object[1];
		decryptString(valuesOffset, valuesLength, valuesChar, valuesOut);
		valuesKey = ((String) valuesOut[0]).intern();
		int encodedOffset = 578 - ExpandableListView.getPackedPositionType(0L);
		int encodedLength = 6 - (ViewConfiguration.getLongPressTimeout() >> 16);
		char encodedChar = (char) (ViewConfiguration.getDoubleTapTimeout() >> 16);
		Object[] encodedOut = new Object[1];
		decryptString(encodedOffset, encodedLength, encodedChar, encodedOut);
		encodedKey = ((String) encodedOut[0]).intern();
		 modules = new CustomModules();
	}

	/**
	 * returns a bundle of utilities.
	 * @return utility module
	 */
	public IUtility getUtility(){
		int zero = 2 % 2;
		int step = flowCounter + 107;
		flowParity = step % 128;
		int parity = step % 2;
		// Calls the static CustomModules.getUtility rather than going through the modules field,
		// so the result does not depend on which modules were installed.
		IUtility utility = CustomModules.getUtility();
		int nextStep = flowParity + 65;
		flowCounter = nextStep % 128;
		if (nextStep % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		return utility;
	}

	/**
	 * Returns the cached true with no I/O. Otherwise it reads the type property from filePath and
	 * looks up the stored flag, defaulting to false, and caches whatever it finds. An unreadable
	 * file logs an error and returns false without caching.
	 */
	public static boolean isRegistered() {
		int zero = 2 % 2;
		if (registered) {
			int step = flowParity + 117;
			flowCounter = step % 128;
			if (step % 2 != 0) {
				int trap = 21 / 0;
			}
			return registered;
		}
		String property = null;
		try {
			// readProperty opens filePath, so registerJavaApp has to have set it first.
			property = readProperty();
		} catch (IOException ex) {
			StringBuilder builder = new StringBuilder();
			int errorOffset = -1 - MotionEvent.axisFromString("");
			int errorLength = Color.red(0) + 49;
			char errorChar = (char) (MotionEvent.axisFromString("") + 1);
			Object[] errorOut = new Object[1];
			decryptString(errorOffset, errorLength, errorChar, errorOut);
			logError(builder.append(((String) errorOut[0]).intern()).append(ex.getMessage()).toString());
			return false;
		}
		int step = flowParity + 101;
		flowCounter = step % 128;
		int parity = step % 2;
		// If the file lacks the type property, the key is null, and Preferences.getBoolean then
		// throws NullPointerException, which is not caught here.
		return registered = prefs.getBoolean(property, false);
	}

	/**
	 * Logs the key, then persists the flag under typeName; a null typeName makes putBoolean throw
	 * NullPointerException, which registerJavaApp's catch block receives.
	 */
	private static void storeState(boolean car,String typeName) {
		int zero = 2 % 2;
		StringBuilder builder = new StringBuilder();
		int logOffset = 48 - TextUtils.indexOf("", '0', 0);
		int logLength = 39 - TextUtils.indexOf("", '0', 0, 0);
		char logChar = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
		Object[] logOut = new Object[1];
		decryptString(logOffset, logLength, logChar, logOut);
		logDebug(builder.append(((String) logOut[0]).intern()).append(typeName).toString());
		prefs.putBoolean(typeName, car);
		int step = flowParity + 19;
		flowCounter = step % 128;
		int parity = step % 2;
	}

	/**
	 * Returns the static modules, that is, those installed by the most recently constructed
	 * LibraryManager, whichever instance this is called on.
	 */
	public CustomModules getSupportModules() {
		int zero = 2 % 2;
		int step = flowCounter + 45;
		int stepBase = flowParity = step % 128;
		int parity = step % 2;
		CustomModules result = modules;
		int nextStep = stepBase + 77;
		flowCounter = nextStep % 128;
		if (nextStep % 2 != 0) {
			throw null;
		}
		return result;
	}

	/**
	 * this is used to set the APDUHandler which will be used to communicate with the 
	 * actual NFC Tag.
	 * @param apduHandler	handler directly interfaces with the NFC Tag
	 */
	public void setApduHandler(IApduHandler apduHandler) {
		int zero = 2 % 2;
		int step = flowParity + 55;
		flowCounter = step % 128;
		int parity = step % 2;
		// Installs the handler on the shared modules, so it applies to every LibraryManager
		// instance at once.
		modules.setTransceive(apduHandler);
		int nextStep = flowParity + 87;
		flowCounter = nextStep % 128;
		if (nextStep % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

	/**
	 * The value was decoded once during class initialization; this only reads it.
	 */
	public static String getTaplinxVersion() {
		int zero = 2 % 2;
		int step = flowCounter + 17;
		flowParity = step % 128;
		if (step % 2 == 0) {
			throw null;
		}
		return taplinxVersion;	
	}

	/**
	 * registers the application using the given properties file.
	 * @param props		 filename of properties of the app
	 */
	public void registerJavaApp(String props) {
		int zero = 2 % 2;
		// A null or empty path skips straight past this block to the UsageException at the end of
		// the method.
		if (props != null) {
			int step = flowCounter + 27;
			flowParity = step % 128;
			int parity = step % 2;
			if (!props.isEmpty()) {
				// Stored before isRegistered runs, so that readProperty reads this same file.
				filePath = props;
				// If already registered (cached, or flagged in Preferences) the method returns at
				// the end without any network call.
				if(!isRegistered()){
					Properties p = new Properties();
					String readername = null;
					String localIpType = null;

					try{
						Reader reader = new FileReader(props);
						p.load(reader);

						// Each block decodes a property name and reads its value; a missing
						// property yields null, which string concatenation later writes into the
						// body as the text "null".
						int nameOffset = 621 - View.MeasureSpec.makeMeasureSpec(0, 0);
						int nameLength = 7 - TextUtils.lastIndexOf("", '0');
						char nameChar = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
						Object[] nameOut = new Object[1];
						decryptString(nameOffset, nameLength, nameChar, nameOut);
						String name = p.getProperty(((String) nameOut[0]).intern());
						int localIpOffset = Gravity.getAbsoluteGravity(0, 0) + 629;
						int localIpLength = 7 - TextUtils.indexOf("", "", 0);
						char localIpChar = (char) TextUtils.indexOf("", "");
						Object[] localIpOut = new Object[1];
						decryptString(localIpOffset, localIpLength, localIpChar, localIpOut);
						String localIp = p.getProperty(((String) localIpOut[0]).intern());
						int mercuryOffset = 636 - TextUtils.getOffsetBefore("", 0);
						int mercuryLength = KeyEvent.keyCodeFromString("") + 12;
						char mercuryChar = (char) (ViewConfiguration.getDoubleTapTimeout() >> 16);
						Object[] mercuryOut = new Object[1];
						decryptString(mercuryOffset, mercuryLength, mercuryChar, mercuryOut);
						String isMercuryApp = p.getProperty(((String) mercuryOut[0]).intern());
						long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
						int javaAppOffset = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 647;
						int javaAppLength = 6 - TextUtils.lastIndexOf("", '0', 0, 0);
						char javaAppChar = (char) View.combineMeasuredStates(0, 0);
						Object[] javaAppOut = new Object[1];
						decryptString(javaAppOffset, javaAppLength, javaAppChar, javaAppOut);
						String isJavaApp = p.getProperty(((String) javaAppOut[0]).intern());
						int typeOffset = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 655;
						int typeLength = 15 - ExpandableListView.getPackedPositionGroup(0L);
						char typeChar = (char) TextUtils.getOffsetAfter("", 0);
						Object[] typeOut = new Object[1];
						decryptString(typeOffset, typeLength, typeChar, typeOut);
						// localIpType has two roles: it is the Preferences key the outcome is
						// stored under, and it is the data whose signature is checked.
						localIpType = p.getProperty(((String) typeOut[0]).intern());

						int readerNameOffset = 669 - TextUtils.lastIndexOf("", '0');
						int readerNameLength = 10 - Color.red(0);
						char readerNameChar = (char) (TextUtils.indexOf("", '0', 0, 0) + 1);
						Object[] readerNameOut = new Object[1];
						decryptString(readerNameOffset, readerNameLength, readerNameChar, readerNameOut);
						// readername holds the Base64 signature text that checkSignature verifies
						// against localIpType.
						readername = p.getProperty(((String) readerNameOut[0]).intern());
						int encodeKeyOffset = 679 - TextUtils.lastIndexOf("", '0', 0);
						int encodeKeyLength = 3 - (ViewConfiguration.getJumpTapTimeout() >> 16);
						char encodeKeyChar = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
						Object[] encodeKeyOut = new Object[1];
						decryptString(encodeKeyOffset, encodeKeyLength, encodeKeyChar, encodeKeyOut);
						String encodeKey = p.getProperty(((String) encodeKeyOut[0]).intern());

						// The prefix (610 characters) and the labels decoded next wrap each
						// property value in the body; the concatenation order below defines the
						// body layout.
						int prefixOffset = TextUtils.getTrimmedLength("") + 683;
						int prefixLength = 610 - View.MeasureSpec.getMode(0);
						char prefixChar = (char) TextUtils.indexOf("", "");
						Object[] prefixOut = new Object[1];
						decryptString(prefixOffset, prefixLength, prefixChar, prefixOut);
						int encodeKeyLabelOffset = View.combineMeasuredStates(0, 0) + 1293;
						int encodeKeyLabelLength = 52 - TextUtils.getOffsetAfter("", 0);
						char encodeKeyLabelChar = (char) (View.MeasureSpec.getSize(0) + 11295);
						Object[] encodeKeyLabelOut = new Object[1];
						decryptString(encodeKeyLabelOffset, encodeKeyLabelLength, encodeKeyLabelChar, encodeKeyLabelOut);
						int javaAppLabelOffset = 1345 - TextUtils.getOffsetAfter("", 0);
						int javaAppLabelLength = 44 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
						char javaAppLabelChar = (char) (63772 - View.resolveSizeAndState(0, 0, 0));
						Object[] javaAppLabelOut = new Object[1];
						decryptString(javaAppLabelOffset, javaAppLabelLength, javaAppLabelChar, javaAppLabelOut);
						int nameLabelOffset = 1389 - (ViewConfiguration.getFadingEdgeLength() >> 16);
						int nameLabelLength = 41 - TextUtils.lastIndexOf("", '0', 0);
						char nameLabelChar = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
						Object[] nameLabelOut = new Object[1];
						decryptString(nameLabelOffset, nameLabelLength, nameLabelChar, nameLabelOut);
						int localIpLabelOffset = View.MeasureSpec.getMode(0) + 1431;
						int localIpLabelLength = 42 - (ViewConfiguration.getJumpTapTimeout() >> 16);
						char localIpLabelChar = (char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 61827);
						Object[] localIpLabelOut = new Object[1];
						decryptString(localIpLabelOffset, localIpLabelLength, localIpLabelChar, localIpLabelOut);
						int mercuryLabelOffset = 1473 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
						long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
						int mercuryLabelLength = 47 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
						char mercuryLabelChar = (char) (1115 - ExpandableListView.getPackedPositionChild(0L));
						Object[] mercuryLabelOut = new Object[1];
						decryptString(mercuryLabelOffset, mercuryLabelLength, mercuryLabelChar, mercuryLabelOut);
						int suffixOffset = 1519 - (ViewConfiguration.getScrollBarSize() >> 8);
						int suffixLength = 73 - TextUtils.indexOf("", '0', 0, 0);
						char suffixChar = (char) (17667 - TextUtils.lastIndexOf("", '0'));
						Object[] suffixOut = new Object[1];
						decryptString(suffixOffset, suffixLength, suffixChar, suffixOut);

						// The body is the prefix, then alternating label/value pairs in this
						// order, then the suffix.
						String postData  = ((String) prefixOut[0]).intern() + localIpType
								+((String) encodeKeyLabelOut[0]).intern() + encodeKey
								+((String) javaAppLabelOut[0]).intern() + isJavaApp
								+((String) nameLabelOut[0]).intern() + name
								+((String) localIpLabelOut[0]).intern() + localIp
								+((String) mercuryLabelOut[0]).intern() + isMercuryApp
								+((String) suffixOut[0]).intern();

						int charsetOffset = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 1593;
						int charsetLength = 53 - AndroidCharacter.getMirror('0');
						long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
						char charsetChar = (char) (10044 - (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1));
						Object[] charsetOut = new Object[1];
						decryptString(charsetOffset, charsetLength, charsetChar, charsetOut);
						// Decodes a charset name and encodes the body with it; an unknown name
						// throws, and the catch block below receives the exception.
						byte[] url = postData.getBytes(Charset.forName(((String) charsetOut[0]).intern()));
						// Output is enabled for the POST body, and redirects are not followed, so
						// the reply read below comes from serverUrl itself.
						HttpURLConnection con = (HttpURLConnection) new URL(serverUrl).openConnection();
						con.setDoOutput(true);
						con.setInstanceFollowRedirects( false );
						int methodOffset = View.resolveSizeAndState(0, 0, 0) + 1598;
						float minVolume = AudioTrack.getMinVolume();
						int methodLength = 4 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
						char methodChar = (char) TextUtils.indexOf("", "", 0, 0);
						Object[] methodOut = new Object[1];
						decryptString(methodOffset, methodLength, methodChar, methodOut);
						con.setRequestMethod(((String) methodOut[0]).intern());
						int firstHeaderOffset = 1602 - (ViewConfiguration.getPressedStateDuration() >> 16);
						int firstHeaderLength = 10 - (KeyEvent.getMaxKeyCode() >> 16);
						char firstHeaderChar = (char) (22490 - View.MeasureSpec.makeMeasureSpec(0, 0));
						Object[] firstHeaderOut = new Object[1];
						decryptString(firstHeaderOffset, firstHeaderLength, firstHeaderChar, firstHeaderOut);
						String firstHeader = ((String) firstHeaderOut[0]).intern();
						float complexToFloat = TypedValue.complexToFloat(0);
						int firstValueOffset = 159 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
						int firstValueLength = 27 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
						char firstValueChar = (char) (42477 - Color.blue(0));
						Object[] firstValueOut = new Object[1];
						decryptString(firstValueOffset, firstValueLength, firstValueChar, firstValueOut);
						// This header value is decoded from offset 159, length 27 with key 42477,
						// the same span as readerKey.
						con.setRequestProperty( firstHeader, ((String) firstValueOut[0]).intern());
						int secondHeaderOffset = 1612 - Color.alpha(0);
						int secondHeaderLength = 12 - View.MeasureSpec.makeMeasureSpec(0, 0);
						char secondHeaderChar = (char) (-1 - ImageFormat.getBitsPerPixel(0));
						Object[] secondHeaderOut = new Object[1];
						decryptString(secondHeaderOffset, secondHeaderLength, secondHeaderChar, secondHeaderOut);
						String secondHeader = ((String) secondHeaderOut[0]).intern();
						int secondValueOffset = 1623 - ExpandableListView.getPackedPositionChild(0L);
						float secondMinVolume = AudioTrack.getMinVolume();
						int secondValueLength = 8 - (secondMinVolume > 0.0F ? 1 : secondMinVolume == 0.0F ? 0 : -1);
						char secondValueChar = (char) (TextUtils.indexOf("", "") + 11542);
						Object[] secondValueOut = new Object[1];
						decryptString(secondValueOffset, secondValueLength, secondValueChar, secondValueOut);
						con.setRequestProperty( secondHeader, ((String) secondValueOut[0]).intern());
						int thirdHeaderOffset = 1631 - MotionEvent.axisFromString("");
						long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
						int thirdHeaderLength = 6 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
						char thirdHeaderChar = (char) (ViewConfiguration.getLongPressTimeout() >> 16);
						Object[] thirdHeaderOut = new Object[1];
						decryptString(thirdHeaderOffset, thirdHeaderLength, thirdHeaderChar, thirdHeaderOut);
						String thirdHeader = ((String) thirdHeaderOut[0]).intern();
						int thirdValueOffset = (KeyEvent.getMaxKeyCode() >> 16) + 1639;
						int thirdValueLength = 5 - TextUtils.getCapsMode("", 0, 0);
						char thirdValueChar = (char) (2188 - KeyEvent.keyCodeFromString(""));
						Object[] thirdValueOut = new Object[1];
						decryptString(thirdValueOffset, thirdValueLength, thirdValueChar, thirdValueOut);
						con.setRequestProperty( thirdHeader, ((String) thirdValueOut[0]).intern());

						// The body is written and the stream closed before getResponseCode, which
						// is what sends the request and waits for the status.
						con.setUseCaches(false);   
						DataOutputStream dos = new DataOutputStream(con.getOutputStream());
						dos.write(url);
						dos.flush();
						dos.close();
						// For error statuses HttpURLConnection.getInputStream throws IOException,
						// which ends in the catch block below.
						int responseCode = con.getResponseCode();

						int codeOffset = TextUtils.getOffsetBefore("", 0) + 1644;
						int codeLength = 62 - AndroidCharacter.getMirror('0');
						long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
						char codeChar = (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 1498);
						Object[] codeOut = new Object[1];
						decryptString(codeOffset, codeLength, codeChar, codeOut);
						logDebug(((String) codeOut[0]).intern() + String.valueOf(responseCode));
						StringBuffer response = new StringBuffer();
						String inputLine;
						// Lines are appended with no separator, so line breaks in the reply are
						// dropped before XML parsing.
						BufferedReader res = new BufferedReader(
								new InputStreamReader(con.getInputStream()));
						while ((inputLine = res.readLine()) != null) {
							int lineStep = flowCounter + 29;
							flowParity = lineStep % 128;
							if (lineStep % 2 != 0) {
								response.append(inputLine);
							} else {
								response.append(inputLine);
								int trap = 70 / 0;
							}
							int nextLineStep = flowCounter + 75;
							flowParity = nextLineStep % 128;
							int lineParity = nextLineStep % 2;
						}
						res.close();

						int responseOffset = TextUtils.indexOf("", "", 0, 0) + 1658;
						int responseLength = (android.os.Process.myPid() >> 22) + 13;
						char responseChar = (char) (ImageFormat.getBitsPerPixel(0) + 61609);
						Object[] responseOut = new Object[1];
						decryptString(responseOffset, responseLength, responseChar, responseOut);
						logDebug(((String) responseOut[0]).intern()
								+response.toString());

						// With doctype declarations disallowed, a reply carrying a DOCTYPE fails
						// to parse; if the parser lacks the feature, parsing goes ahead without
						// it.
						DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
						try {
							dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
						} catch (ParserConfigurationException ignored) {
							// parser does not support the feature
						}
						DocumentBuilder db = dbf.newDocumentBuilder();

						InputSource is = new InputSource(new StringReader(response.toString()));
						Document document = db.parse(is);

						if(document!=null){
							// Color.rgb(0, 0, 0) is opaque black, 0xFF000000 or -16777216, so the
							// tag offset works out to 1671.
							int tagOffset = Color.rgb(0, 0, 0) + 16778887;
							int tagLength = 6 - View.resolveSizeAndState(0, 0, 0);
							char tagChar = (char) (View.getDefaultSize(0, 0) + 32486);
							Object[] tagOut = new Object[1];
							decryptString(tagOffset, tagLength, tagChar, tagOut);
							NodeList returnValue = document.getElementsByTagName(((String) tagOut[0]).intern());
							// Only the first matching element is used; with none, algorithmValue
							// keeps its earlier value.
							if (returnValue.getLength()>0) {
								algorithmValue = returnValue.item(0).getTextContent();
							}
						}
						int valueOffset = TextUtils.indexOf("", '0') + 1678;
						int valueLength = View.resolveSize(0, 0) + 17;
						char valueChar = (char) (TextUtils.lastIndexOf("", '0') + 1);
						Object[] valueOut = new Object[1];
						decryptString(valueOffset, valueLength, valueChar, valueOut);
						logDebug(((String) valueOut[0]).intern()
								+ algorithmValue);

						reader.close();

						// myTid() >> 22 is 0 for thread ids below 2^22, giving offset 578 and
						// length 6, the span encodedKey holds.
						int matchOffset = 578 - (android.os.Process.myTid() >> 22);
						int matchLength = 6 - View.getDefaultSize(0, 0);
						char matchChar = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
						Object[] matchOut = new Object[1];
						decryptString(matchOffset, matchLength, matchChar, matchOut);
						// A reply whose element text contains the marker counts as registered
						// outright; anything else falls back to the local signature check.
						if(algorithmValue.contains(((String) matchOut[0]).intern()))
						{
							// -16775522 minus Color.rgb(0, 0, 0) (-16777216) gives offset 1694.
							int registeredOffset = -16775522 - Color.rgb(0, 0, 0);
							int registeredLength = 25 - (android.os.Process.myPid() >> 22);
							char registeredChar = (char) Color.blue(0);
							Object[] registeredOut = new Object[1];
							decryptString(registeredOffset, registeredLength, registeredChar, registeredOut);
							logDebug(((String) registeredOut[0]).intern());
							registered = true;
						}else{
							registered = checkSignature(readername, localIpType);
							int checkStep = flowParity + 63;
							flowCounter = checkStep % 128;
							if (checkStep % 2 != 0) {
								int filler = 2 / 4;
							}
						}

						// The outcome, true or false, is persisted under localIpType, so later
						// isRegistered calls, from any instance, read this result.
						storeState(registered,localIpType);
						int storeStep = flowParity + 55;
						flowCounter = storeStep % 128;
						int storeParity = storeStep % 2;
						// Returning here skips the UsageException that follows the outer block.
						return;
					}catch(Exception e){
						// Any failure in the sequence (file, network, XML, Preferences) lands
						// here; readername and localIpType stay null if the file could not be
						// loaded.
						StringBuilder builder = new StringBuilder();
						int failureOffset = (byte) KeyEvent.getModifierMetaStateMask() + 1720;
						long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
						int failureLength = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 15;
						char failureChar = (char) (-1 - ImageFormat.getBitsPerPixel(0));
						Object[] failureOut = new Object[1];
						decryptString(failureOffset, failureLength, failureChar, failureOut);
						logDebug(builder.append(((String) failureOut[0]).intern()).append(e.getMessage()).toString());
						int errorOffset = 1734 - TextUtils.indexOf("", "", 0, 0);
						int errorLength = android.os.Process.getGidForName("") + 73;
						char errorChar = (char) Drawable.resolveOpacity(0, 0);
						Object[] errorOut = new Object[1];
						decryptString(errorOffset, errorLength, errorChar, errorOut);
						logError(((String) errorOut[0]).intern());
						// The fallback result is cached in registered but, unlike the success
						// path, is not written to Preferences.
						registered = checkSignature(readername, localIpType);
					}
				}
				return;
			}
		}
		// Reached only for a null or empty path.
		int usageOffset = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 584;
		int usageLength = 37 - (ViewConfiguration.getTapTimeout() >> 16);
		char usageChar = (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 62636);
		Object[] usageOut = new Object[1];
		decryptString(usageOffset, usageLength, usageChar, usageOut);
		String message = ((String) usageOut[0]).intern();
		throw new UsageException(message);
	}

	 /**
	  * Screens the two inputs for null, logging the missing one, and passes a non-null pair
	  * straight to verifySignature.
	  */
	 private boolean checkSignature(String readerSignature, String typeName){
		int zero = 2 % 2;
		if(readerSignature == null){
			int step = flowCounter + 25;
			flowParity = step % 128;
			if (step % 2 == 0) {
				float minVolume = AudioTrack.getMinVolume();
				int decoyOffset = 15372 - (minVolume > 1.0F ? 1 : minVolume == 1.0F ? 0 : -1);
				int decoyLength = 84 << Color.green(1);
				char decoyChar = (char) (24365 / (ViewConfiguration.getLongPressTimeout() - 80));
				Object[] decoyOut = new Object[1];
				decryptString(decoyOffset, decoyLength, decoyChar, decoyOut);
				logError(((String) decoyOut[0]).intern());
				return true;
			}
			float minVolume = AudioTrack.getMinVolume();
			int missingOffset = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 1806;
			int missingLength = 66 - Color.green(0);
			char missingChar = (char) (350 - (ViewConfiguration.getLongPressTimeout() >> 16));
			Object[] missingOut = new Object[1];
			decryptString(missingOffset, missingLength, missingChar, missingOut);
			logError(((String) missingOut[0]).intern());
			return false;
		}
		// A null type means there is no data to verify the signature against, so this is logged as
		// an error.
		if(typeName == null){
			int step = flowCounter + 83;
			flowParity = step % 128;
			int parity = step % 2;
			int missingTypeOffset = KeyEvent.getDeadChar(0, 0) + 1872;
			int missingTypeLength = 39 - TextUtils.indexOf("", "", 0, 0);
			char missingTypeChar = (char) TextUtils.getOffsetBefore("", 0);
			Object[] missingTypeOut = new Object[1];
			decryptString(missingTypeOffset, missingTypeLength, missingTypeChar, missingTypeOut);
			logError(((String) missingTypeOut[0]).intern());
			int nextStep = flowParity + 17;
			flowCounter = nextStep % 128;
			if (nextStep % 2 != 0) {
				throw null;
			}
			return false;
		}

		return verifySignature(readerSignature,typeName);
	}

	/**
	 * Builds the public key: a KeyFactory for the decoded algorithm name, then an X.509 key spec
	 * from the Base64-decoded text at offset 186, length 392, the span valuesKey holds.
	 */
	private static PublicKey loadPublicKey() throws NoSuchAlgorithmException, InvalidKeySpecException{
		int zero = 2 % 2;
		// -16775127 plus 16777216 gives offset 2089; with length 3 the span ends at 2092, just
		// before the version span.
		int factoryOffset = -16775127 - Color.rgb(0, 0, 0);
		int factoryLength = 2 - TextUtils.lastIndexOf("", '0', 0);
		char factoryChar = (char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 23679);
		Object[] factoryOut = new Object[1];
		decryptString(factoryOffset, factoryLength, factoryChar, factoryOut);
		KeyFactory keyFactory = KeyFactory.getInstance(((String) factoryOut[0]).intern());

		int keyOffset = MotionEvent.axisFromString("") + 187;
		int keyLength = KeyEvent.keyCodeFromString("") + 392;
		char keyChar = (char) (53519 - MotionEvent.axisFromString(""));
		Object[] keyOut = new Object[1];
		decryptString(keyOffset, keyLength, keyChar, keyOut);
		// Base64 flag 0 is DEFAULT; malformed text makes Base64.decode throw
		// IllegalArgumentException, which is not among the exceptions this method declares.
		EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(Base64.decode(((String) keyOut[0]).intern().getBytes(), 0)); 
		PublicKey key = keyFactory.generatePublic(publicKeySpec);
		int step = flowCounter + 55;
		flowParity = step % 128;
		if (step % 2 == 0) {
			int trap = 53 / 0;
		}
		return key;
	}

	/**
	 * Logs the start, then checks the signature text's length, then verifies it with the embedded
	 * public key over typeName's bytes. Declared cryptographic failures are logged and end in the
	 * shared failure log, returning false.
	 */
	private static boolean verifySignature(String readerSignature, String typeName){
		int zero = 2 % 2;
		int startOffset = (ViewConfiguration.getEdgeSlop() >> 16) + 1911;
		int startLength = 37 - (KeyEvent.getMaxKeyCode() >> 16);
		char startChar = (char) ((android.os.Process.myTid() >> 22) + 4121);
		Object[] startOut = new Object[1];
		decryptString(startOffset, startLength, startChar, startOut);
		logDebug(((String) startOut[0]).intern());

		if(readerSignature!=null){
			int step = flowParity + 107;
			flowCounter = step % 128;
			int parity = step % 2;
			// Rejects any text that is not exactly expectedLength (344) characters long, before
			// any decoding.
			if(readerSignature.length()!=expectedLength){
				long uptimeMillis = SystemClock.uptimeMillis();
				int mismatchOffset = 1949 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
				float pointLength = PointF.length(0.0F, 0.0F);
				int mismatchLength = (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 33;
				char mismatchChar = (char) TextUtils.indexOf("", "");
				Object[] mismatchOut = new Object[1];
				decryptString(mismatchOffset, mismatchLength, mismatchChar, mismatchOut);
				logError(((String) mismatchOut[0]).intern());
				return false;
			}

			try {
				int algorithmOffset = (ViewConfiguration.getTapTimeout() >> 16) + 1981;
				float pointLength = PointF.length(0.0F, 0.0F);
				int algorithmLength = 13 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
				char algorithmChar = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
				Object[] algorithmOut = new Object[1];
				decryptString(algorithmOffset, algorithmLength, algorithmChar, algorithmOut);
				Signature privatesignature = 
					Signature.getInstance(((String) algorithmOut[0]).intern()); 
				privatesignature.initVerify(loadPublicKey());

				double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
				// convertQuartSecToDecDegrees(0) is 0.0, so the offset is 1593, the same start as
				// the charset name registerJavaApp decodes for the request body.
				int charsetOffset = (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 1593;
				int charsetLength = 4 - TextUtils.indexOf("", '0', 0, 0);
				char charsetChar = (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 10043);
				Object[] charsetOut = new Object[1];
				decryptString(charsetOffset, charsetLength, charsetChar, charsetOut);
				privatesignature.update((typeName).getBytes(((String) charsetOut[0]).intern()));

				// Invalid Base64 throws IllegalArgumentException, which the catch list below does
				// not include, so it propagates to the caller.
				byte[] signature = Base64.decode(readerSignature, 0);

				// A well-formed signature that does not match the data returns false here rather
				// than throwing.
				boolean result = privatesignature.verify(signature);

				String outcome;
				// Picks the word appended to the debug log; it does not change the returned
				// result.
				if(result)
				{
					float validPoint = PointF.length(0.0F, 0.0F);
					int validOffset = (validPoint > 0.0F ? 1 : validPoint == 0.0F ? 0 : -1) + 1994;
					int validLength = (ViewConfiguration.getTapTimeout() >> 16) + 7;
					char validChar = (char) (20522 - TextUtils.getTrimmedLength(""));
					Object[] validOut = new Object[1];
					decryptString(validOffset, validLength, validChar, validOut);
					outcome = ((String) validOut[0]).intern();
				}
				else
				{
					int invalidOffset = 2001 - (android.os.Process.myPid() >> 22);
					int invalidLength = 5 - TextUtils.lastIndexOf("", '0', 0, 0);
					char invalidChar = (char) (TextUtils.lastIndexOf("", '0') + 47399);
					Object[] invalidOut = new Object[1];
					decryptString(invalidOffset, invalidLength, invalidChar, invalidOut);
					outcome = ((String) invalidOut[0]).intern();
					int invalidStep = flowCounter + 45;
					flowParity = invalidStep % 128;
					if (invalidStep % 2 == 0) {
						int filler = 5 % 3;
					}
				}
				StringBuilder builder = new StringBuilder();
				int resultOffset = 2007 - Gravity.getAbsoluteGravity(0, 0);
				long threadTime = SystemClock.currentThreadTimeMillis();
				int resultLength = (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 27;
				char resultChar = (char) (18890 - (ViewConfiguration.getTouchSlop() >> 8));
				Object[] resultOut = new Object[1];
				decryptString(resultOffset, resultLength, resultChar, resultOut);
				logDebug(builder.append(((String) resultOut[0]).intern()).append(outcome).toString());
				int resultStep = flowParity + 103;
				flowCounter = resultStep % 128;
				int resultParity = resultStep % 2;
				return result;

			} catch (NoSuchAlgorithmException |InvalidKeySpecException | InvalidKeyException | SignatureException | UnsupportedEncodingException e) {
				// The logger is taken from the static modules, as in logDebug and logError, so
				// modules must be set.
				ILogger logger = modules.getLogger();
				ILogger.LogLevel level = ILogger.LogLevel.ERROR;
				long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
				int tagOffset = 2034 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
				int tagLength = 20 - TextUtils.indexOf("", '0', 0, 0);
				float complexToFloat = TypedValue.complexToFloat(0);
				char tagChar = (char) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 21435);
				Object[] tagOut = new Object[1];
				decryptString(tagOffset, tagLength, tagChar, tagOut);
				logger.log(level, ((String) tagOut[0]).intern(), e.getMessage());
			}
		}

		// Reached when readerSignature is null or a declared cryptographic exception was caught;
		// both log the same message and return false.
		float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		int failedOffset = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 2056;
		int failedLength = TextUtils.getOffsetAfter("", 0) + 33;
		long elapsedRealtime = SystemClock.elapsedRealtime();
		char failedChar = (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 12551);
		Object[] failedOut = new Object[1];
		decryptString(failedOffset, failedLength, failedChar, failedOut);
		logDebug(((String) failedOut[0]).intern());
		return false;

	}

	/**
	 * Looks up the logger from the static modules on every call, so it needs a constructed
	 * LibraryManager. The tag it logs under is decoded fresh each time.
	 */
	private static void logDebug(String data){
		int zero = 2 % 2;
		int step = flowParity + 55;
		flowCounter = step % 128;
		int parity = step % 2;
		ILogger logger = modules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		// Color.rgb(0, 0, 0) is -16777216, giving offset 2035; the packed child position has its
		// sign bit set, so the length is 21 with key 21435, the same tag span logError and
		// verifySignature's catch block decode.
		int tagOffset = Color.rgb(0, 0, 0) + 16779251;
		long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
		int tagLength = 20 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
		long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
		char tagChar = (char) (21435 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1));
		Object[] tagOut = new Object[1];
		decryptString(tagOffset, tagLength, tagChar, tagOut);
		logger.log(level, ((String) tagOut[0]).intern(), data);
		int nextStep = flowParity + 23;
		flowCounter = nextStep % 128;
		int nextParity = nextStep % 2;
	}

	/**
	 * The error-level counterpart of logDebug; it goes through the same static modules and the
	 * same tag span.
	 */
	private static void logError(String data){
		int zero = 2 % 2;
		int step = flowCounter + 17;
		flowParity = step % 128;
		int parity = step % 2;
		ILogger logger = modules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.ERROR;
		int tagOffset = TextUtils.indexOf("", '0', 0, 0) + 2036;
		int tagLength = KeyEvent.normalizeMetaState(0) + 21;
		char tagChar = (char) (21435 - View.resolveSizeAndState(0, 0, 0));
		Object[] tagOut = new Object[1];
		decryptString(tagOffset, tagLength, tagChar, tagOut);
		logger.log(level, ((String) tagOut[0]).intern(), data);
		int nextStep = flowCounter + 121;
		flowParity = nextStep % 128;
		if (nextStep % 2 == 0) {
			int trap = 83 / 0;
		}
	}

	/**
	 * Opens filePath afresh and returns the value of the type property, or null when it is absent.
	 */
	private static String readProperty() throws IOException{
		int zero = 2 % 2;
		Properties p = new Properties();
		Reader reader = new FileReader(filePath);
		p.load(reader);
		// Works out to offset 655, length 15 with key 0, the same span registerJavaApp uses to
		// read localIpType, so isRegistered looks up the key that storeState wrote.
		int keyOffset = 654 - TextUtils.lastIndexOf("", '0');
		int keyLength = 14 - TextUtils.lastIndexOf("", '0', 0, 0);
		char keyChar = (char) (ExpandableListView.getPackedPositionChild(0L) + 1);
		Object[] keyOut = new Object[1];
		decryptString(keyOffset, keyLength, keyChar, keyOut);
		String typeName = p.getProperty(((String) keyOut[0]).intern());

		reader.close();
		int step = flowCounter + 115;
		flowParity = step % 128;
		if (step % 2 == 0) {
			int trap = 89 / 0;
		}
		return typeName;
	}

	/**
	 * Loads the 2097-character table that every decryptString span must fit inside, and fixes the
	 * seed used by every decode.
	 */
	static void initTable(){
		try{
			char[] tmp = new char[2097];
			ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer().get(tmp, 0, 2097);
			table = tmp;
			seed = -3532049016946221244L;
		}catch(Throwable e){
			// Any Throwable is rethrown unwrapped; because this runs during class initialization,
			// a non-Error failure reaches the caller as ExceptionInInitializerError.
			throw sneakyThrow(e);
		}
	}

	/**
	 * The unchecked cast to T is erased, so checked exceptions pass through without being
	 * declared. The RuntimeException return type only lets callers write "throw sneakyThrow(e)";
	 * it never returns normally.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable push) throws T {
		throw (T) push;
	}
}
