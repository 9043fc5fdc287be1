package com.ralvelor.nfclib.icode;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.ultralight.core.CharKeyState;
import com.ralvelor.nfclib.ultralight.core.CharPermutation;
import com.ralvelor.nfclib.ultralight.core.NativeKeyCipher;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.ProtocolDetails;
import com.ralvelor.nfclib.desfire.EV1PICCKeySettings;
import com.ralvelor.nfclib.desfire.MFPCard;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IUtility;
import com.ralvelor.nfclib.license.LicenseManager;
import com.ralvelor.nfclib.ntag.NTag210;
import com.ralvelor.nfclib.ultralight.IUltralight;

/**
 * Factory class for {@link IICode3} / {@link IICode3TT} / {@link IICodeSLI} 
 * / {@link IICodeSLIL} / {@link IICodeSLIS} / {@link IICodeSLIX} / {@link IICodeSLIXS} / {@link IICodeSLIXL} /
 * {@link IICodeDNA} / {@link INTAG5Boost} instances.
 */
public class ICodeFactory {

	// Counters used by the string decryption; their parity selects the guarded branches.
	private static int cipherCounter;
	private static int cipherToggle = 1;

	// Keys used by the string decryption, set in initCipherKeys().
	private static int cipherSeed;
	private static long cipherKeyB;
	private static long cipherKeyA;
	private static char cipherMask;

	// Counters used by the factory methods; their parity selects the guarded branches.
	private static int flowCounter;
	private static int initSeed = 1;
	private static int flowToggle = 1;

	private static ICodeFactory instance = null;

	private static int initCounter;

	static {
		initCipherKeys();
		instance = null;
		int step = initSeed + 57;
		initCounter = step % 128;
		int parity = step % 2;
	}

	/**
	 * Retrieves an instance of {@link ICodeFactory}
	 * 
	 * @return instance of ICodeFactory
	 */
	public synchronized static ICodeFactory getInstance() {
		int zero = 2 % 2;
		int step = flowToggle + 43;
		flowCounter = step % 128;
		int parity = step % 2;
		if(LicenseManager.isLicenseValid())
		{
			if (instance==null) {
				instance = new ICodeFactory();
			}
			ICodeFactory current = instance;
			int next = flowCounter + 115;
			flowToggle = next % 128;
			int nextParity = next % 2;
			return current;
		}
		else
		{
			char keyMask = (char) (TextUtils.indexOf("", "") + 25081);
			int seedOffset = -1765234510 - (ViewConfiguration.getJumpTapTimeout() >> 16);
			Object[] message = new Object[1];
			decryptString("", "", keyMask, seedOffset, "", message);
			throw new NxpNfcLibException(((String) message[0]).intern());
		}
	}

	
	private ICodeFactory() {
	}

	/**
	 * Checks whether the protocol details belong to an ICODE tag.
	 * @param details
	 * @return true/false
	 */
	public static boolean isICODE(ProtocolDetails details) {
		int zero = 2 % 2;
		int step = flowCounter + 5;
		flowToggle = step % 128;
		if (step % 2 == 0) {
			int trap = 82 / 0;
		}
		if (details == null) {
			return false;
		}
		byte uidLen[] = details.uid;
		if (uidLen.length != 8) {
			return false;
		}
		if (uidLen[6] == (byte) 0x04) {
			int counter = flowCounter;
			int next = counter + 59;
			flowToggle = next % 128;
			int parity = next % 2;
			if (uidLen[7] == (byte) 0xE0) {
				counter += 99;
				flowToggle = counter % 128;
				int counterParity = counter % 2;
				return true;
			}
		}
		return false;
	}

	

	/**
	 *
	 * Return the Card type which found actually. It is UnknownCard if card is not having ICode type
	 *
	 * @param module
	 * @return CardType
	 */

	public CardType getICodeType(CustomModules module) {
		int zero = 2 % 2;
		int step = flowCounter + 77;
		flowToggle = step % 128;
		int parity = step % 2;
		CardType type = detectCardType(module);
		int next = flowToggle + 107;
		flowCounter = next % 128;
		if (next % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		return type;
	}

	/**
	 * return the actual DNA related to operations
	 * @param modules
	 * @return the actual DNA
	 */
	public IICodeDNA getICodeDNA(CustomModules modules) {
		int zero = 2 % 2;
		ICodeDNA dna = new ICodeDNA(modules);
		int step = flowToggle + 23;
		flowCounter = step % 128;
		int parity = step % 2;
		return dna;
	}

	/**
	 * 
	 * This function returns SLIX tag interface object instance
	 * 
	 * @param modules object
	 * @return returns SLIX object
	 */
	public IICodeSLIX getICodeSLIX(CustomModules modules) {
		int zero = 2 % 2;
		ICodeSLIX slix = new ICodeSLIX(modules);
		int step = flowCounter + 89;
		flowToggle = step % 128;
		if (step % 2 == 0) {
			int trap = 32 / 0;
		}
		return slix;
	}

	/**
	 * 
	 * This function returns SLIX2 tag interface object instance
	 * 
	 * @param modules object
	 * @return returns SLIX2 object
	 */
	public IICodeSLIX2 getICodeSLIX2(CustomModules modules) {
		int zero = 2 % 2;
		ICodeSLIX2 slix = new ICodeSLIX2(modules);
		int step = flowToggle + 107;
		flowCounter = step % 128;
		if (step % 2 != 0) {
			throw null;
		}
		return slix;
	}

	/**
	 * 
	 * This function returns ICode3 tag interface object instance
	 * 
	 * @param modules object
	 * @return returns ICode3 object
	 */
	public IICode3 getICode3(CustomModules modules) {
		int zero = 2 % 2;
		ICode3 code = new ICode3(modules);
		int step = flowCounter + 25;
		flowToggle = step % 128;
		int parity = step % 2;
		return code;
	}
	
	/**
	 * 
	 * This function returns ICode3TT tag interface object instance
	 * 
	 * @param modules object
	 * @return returns ICode3TT object
	 */
	public IICode3TT getICode3TT(CustomModules modules) {
		int zero = 2 % 2;
		ICode3TT tt = new ICode3TT(modules);
		int step = flowCounter + 7;
		flowToggle = step % 128;
		if (step % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		return tt;
	}

	/**
	 *This function returns SLI tag interface object instance
	 * 
	 * @param modules object
	 * @return returns SLI object
	 */

	public IICodeSLI getICodeSLI(CustomModules modules) {
		int zero = 2 % 2;
		ICodeSLI sli = new ICodeSLI(modules);
		int step = flowCounter + 73;
		flowToggle = step % 128;
		int parity = step % 2;
		return sli;
	}

	/**
	 * 
	 * This function returns SLIXS tag interface object instance
	 * 
	 * @param modules object
	 * @return returns SLIXS object
	 */

	public IICodeSLIXS getICodeSLIXS(CustomModules modules) {
		int zero = 2 % 2;
		ICodeSLIXS slixs = new ICodeSLIXS(modules);
		int step = flowCounter + 13;
		flowToggle = step % 128;
		if (step % 2 == 0) {
			throw null;
		}
		return slixs;
	}

	/**
	 * 
	 * This function returns SLIS tag interface object instance
	 * 
	 * @param modules object
	 * @return returns SLIS object
	 */

	public IICodeSLIS getICodeSLIS(CustomModules modules) {
		int zero = 2 % 2;
		ICodeSLIS slis = new ICodeSLIS(modules);
		int step = flowToggle + 89;
		flowCounter = step % 128;
		if (step % 2 != 0) {
			int trap = 97 / 0;
		}
		return slis;
	}

	/**
	 * 
	 * This function returns SLIXL tag interface object instance
	 * 
	 * @param modules object
	 * @return returns SLIXL object
	 */

	public IICodeSLIXL getICodeSLIXL(CustomModules modules) {
		int zero = 2 % 2;
		ICodeSLIXL slixl = new ICodeSLIXL(modules);
		int step = flowCounter + 65;
		flowToggle = step % 128;
		int parity = step % 2;
		return slixl;
	}
	
	
	public IICodeSLIL getICodeSLIL(CustomModules modules) {
		int zero = 2 % 2;
		ICodeSLIL slil = new ICodeSLIL(modules);
		int step = flowCounter + 91;
		flowToggle = step % 128;
		if (step % 2 == 0) {
			int trap = 9 / 0;
		}
		return slil;
	}

	private CardType detectCardType(CustomModules module) {
		int zero = 2 % 2;

		byte bUID[] = module.getTransceive().getReader().getProtocolDetails().uid;

		if (bUID.length <= 4) {
			int step = flowToggle + 19;
			flowCounter = step % 128;
			int parity = step % 2;
			return CardType.UnknownCard;
		}

		Object[] uidTagOut = new Object[1];
		decryptString("", "", (char) (3479 - ExpandableListView.getPackedPositionChild(0L)),
				-340169773 - (ViewConfiguration.getFadingEdgeLength() >> 16), "", uidTagOut);
		String uidTag = ((String) uidTagOut[0]).intern();
		IUtility utility = CustomModules.getUtility();
		Object[] hexPrefixOut = new Object[1];
		decryptString("", "", (char) (TextUtils.indexOf("", '0', 0) + 45207),
				TextUtils.indexOf("", '0', 0) + 1, "", hexPrefixOut);
		String hexPrefix = ((String) hexPrefixOut[0]).intern();
		Object[] hexSuffixOut = new Object[1];
		decodeString("", View.combineMeasuredStates(0, 0), hexSuffixOut);
		module.getLogger().log(ILogger.LogLevel.DEBUG, uidTag,
				utility.dumpHex(bUID, hexPrefix, ((String) hexSuffixOut[0]).intern()));

		boolean isSearchTag = (((bUID[4] & (byte) 0x10) != (byte) 0x00) ? true : false);
		Object[] searchTagOut = new Object[1];
		decodeString("", -1 - ImageFormat.getBitsPerPixel(0), searchTagOut);
		String searchTag = ((String) searchTagOut[0]).intern();
		long elapsedNanos = SystemClock.elapsedRealtimeNanos();
		Object[] searchLabelOut = new Object[1];
		decodeString("", 1 - (elapsedNanos < 0L ? -1 : elapsedNanos == 0L ? 0 : 1), searchLabelOut);
		module.getLogger().log(ILogger.LogLevel.DEBUG, searchTag,
				((String) searchLabelOut[0]).intern() + isSearchTag);

		boolean isenCrypted = (((bUID[4] & (byte) 0x08) != (byte) 0x00) ? true : false);
		Object[] encryptedTagOut = new Object[1];
		decodeString("", TextUtils.lastIndexOf("", '0') + 1, encryptedTagOut);
		String encryptedTag = ((String) encryptedTagOut[0]).intern();
		long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
		Object[] encryptedLabelOut = new Object[1];
		decodeString("", packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1, encryptedLabelOut);
		module.getLogger().log(ILogger.LogLevel.DEBUG, encryptedTag,
				((String) encryptedLabelOut[0]).intern() + isenCrypted);

		boolean isAuthSupported = (((bUID[4] & (byte) 0x20) == (byte) 0x20) ? true : false);
		Object[] authTagOut = new Object[1];
		decryptString("", "", (char) View.MeasureSpec.getMode(0),
				1592154941 - View.MeasureSpec.getSize(0), "", authTagOut);
		String authTag = ((String) authTagOut[0]).intern();
		Object[] authLabelOut = new Object[1];
		decodeString("", -1 - (byte) KeyEvent.getModifierMetaStateMask(), authLabelOut);
		module.getLogger().log(ILogger.LogLevel.DEBUG, authTag,
				((String) authLabelOut[0]).intern() + isAuthSupported);

		if (isSearchTag) {
			int step = flowToggle + 113;
			flowCounter = step % 128;
			int parity = step % 2;
			if (isenCrypted) {

				Object[] typeOut = new Object[1];
				decryptString("", "", (char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 6191),
						Color.red(0) - 84259256, "", typeOut);
				String type = ((String) typeOut[0]).intern();
				INTAG5Boost boost = getNTAG5Boost(module);
				String systemInfo = CustomModules.getUtility().byteToHexString(boost.getNXPSystemInfo((byte) 2));
				if (systemInfo != null) {
					int length = systemInfo.length();
					if (length == 14) {
						type = systemInfo.substring(length - 2);
					}
				}
				if (Integer.parseInt(type, 16) == 0x20) {
					CardType switchType = CardType.NTAG5Switch;
					int next = flowCounter + 105;
					flowToggle = next % 128;
					if (next % 2 == 0) {
						throw null;
					}
					return switchType;
				} else if (Integer.parseInt(type, 16) == 0x60) {
					return CardType.NTAG5Link;
				} else if (Integer.parseInt(type, 16) == 0x64) {
					CardType boostType = CardType.NTAG5Boost;
					int next = flowToggle + 77;
					flowCounter = next % 128;
					if (next % 2 != 0) {
						int trap = 89 / 0;
					}
					return boostType;
				}
			}
		}

		switch (bUID[5]) {
		case 0x01:
			if (isSearchTag && isenCrypted) {
				int step = flowToggle + 59;
				flowCounter = step % 128;
				if (step % 2 != 0) {
					CardType dnaType = CardType.ICodeDNA;
					throw null;
				}
				return CardType.ICodeDNA;
			}
			if (isSearchTag) {
				return CardType.ICodeSLIX;
			}
			if (isenCrypted) {
				return CardType.ICodeSLIX2;
			} else if (isAuthSupported) {
				return detectAuthType(module);
			} else {
				return CardType.ICodeSLI;
			}

		case 0x02:
			if (isSearchTag) {
				int step = flowToggle + 1;
				flowCounter = step % 128;
				if (step % 2 != 0) {
					CardType slixsType = CardType.ICodeSLIXS;
					throw null;
				}
				return CardType.ICodeSLIXS;
			} else
				return CardType.ICodeSLIS;

		case 0x03:
			if (isSearchTag) {
				int step = flowCounter + 95;
				flowToggle = step % 128;
				int parity = step % 2;
				return CardType.ICodeSLIXL;
			} else
				return CardType.ICodeSLIL;
		}
		return CardType.UnknownCard;

	}

	/**
	 * Helper function to check if a tag is DNA or not
	 * 
	 * @param scenario
	 *            it will accept CustomModule as the input
	 * @return boolean value
	 */
	public boolean isTagICodeDNA(CustomModules scenario) {
		int zero = 2 % 2;
		int step = flowCounter + 71;
		flowToggle = step % 128;
		int parity = step % 2;
		if (detectCardType(scenario) == CardType.ICodeDNA) {
			int next = flowCounter + 125;
			flowToggle = next % 128;
			int nextParity = next % 2;
			return true;
		} else
			return false;
	}
	

	/**
	 * Helper function to check if a tag is SLI or not
	 * 
	 * @param scenario
	 *            it will accept CustomModule as the input
	 * @return boolean value
	 */

	public boolean isTagICodeSLI(CustomModules scenario) {
		int zero = 2 % 2;
		int step = flowToggle + 31;
		flowCounter = step % 128;
		int parity = step % 2;
		if (detectCardType(scenario) == CardType.ICodeSLI ) {
			return true;
		}
		int next = flowCounter + 99;
		flowToggle = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
		return false;
	}

	/**
	 * Helper function to check if a tag is SLIS or not
	 * 
	 * @param scenario
	 *            it will accept CustomModule as the input
	 * @return boolean value
	 */

	public boolean isTagICodeSLIS(CustomModules scenario) {
		int zero = 2 % 2;
		int step = flowToggle + 117;
		flowCounter = step % 128;
		if (step % 2 != 0) {
			detectCardType(scenario);
			CardType expected = CardType.ICodeSLIS;
			throw null;
		}
		if (detectCardType(scenario) == CardType.ICodeSLIS) {
			return true;
		}
		int next = flowCounter + 47;
		flowToggle = next % 128;
		if (next % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		return false;
	}

	/**
	 * Helper function to check if a tag is SLIL or not
	 * 
	 * @param scenario
	 *            it will accept CustomModule as the input
	 * @return boolean value
	 */

	public boolean isTagICodeSLIL(CustomModules scenario) {
		int zero = 2 % 2;
		int step = flowCounter + 69;
		flowToggle = step % 128;
		int parity = step % 2;
		if (detectCardType(scenario) == CardType.ICodeSLIL) {
			int next = flowToggle + 63;
			flowCounter = next % 128;
			int nextParity = next % 2;
			return true;
		} else
			return false;
	}

	/**
	 * Helper function to check if a tag is SLIX or not
	 * 
	 * @param scenario
	 *            it will accept CustomModule as the input
	 * @return boolean value
	 */

	public boolean isTagICodeSLIX(CustomModules scenario) {
		int zero = 2 % 2;
		int step = flowToggle + 19;
		flowCounter = step % 128;
		int parity = step % 2;
		if (detectCardType(scenario) == CardType.ICodeSLIX) {
			int next = flowToggle + 31;
			flowCounter = next % 128;
			int nextParity = next % 2;
			return true;
		} else
			return false;
	}

	/**
	 * Helper function to check if a tag is SLIXS or not
	 * 
	 * @param scenario
	 *            it will accept CustomModule as the input
	 * @return boolean value
	 */
	public boolean isTagICodeSLIXS(CustomModules scenario) {
		int zero = 2 % 2;
		int step = flowToggle + 49;
		flowCounter = step % 128;
		if (step % 2 != 0) {
			detectCardType(scenario);
			CardType expected = CardType.ICodeSLIXS;
			((Object) null).hashCode();
			throw null;
		}
		if (detectCardType(scenario) == CardType.ICodeSLIXS) {
			int next = flowToggle + 71;
			flowCounter = next % 128;
			if (next % 2 != 0) {
				throw null;
			}
			return true;
		} else
			return false;
	}

	/**
	 * Helper function to check if a tag is SLIXL or not
	 * 
	 * @param module
	 *            it will accept CustomModule as the input
	 * @return boolean value
	 */
	public boolean isTagICodeSLIXL(CustomModules module) {
		int zero = 2 % 2;
		int step = flowToggle + 7;
		flowCounter = step % 128;
		int parity = step % 2;
		if (detectCardType(module) == CardType.ICodeSLIXL) {
			int next = flowCounter + 33;
			flowToggle = next % 128;
			int nextParity = next % 2;
			return true;
		} else
			return false;
	}

	/**
	 * Helper function to check if a tag is SLIX2 or not
	 * 
	 * @param module
	 *            it will accept CustomModule as the input
	 * @return boolean value
	 */
	public boolean isTagICodeSLIX2(CustomModules module) {
		int zero = 2 % 2;
		int step = flowToggle + 99;
		flowCounter = step % 128;
		if (step % 2 != 0) {
			detectCardType(module);
			CardType expected = CardType.ICodeSLIX2;
			((Object) null).hashCode();
			throw null;
		}
		if (detectCardType(module) == CardType.ICodeSLIX2) {
			int next = flowCounter + 57;
			flowToggle = next % 128;
			if (next % 2 == 0) {
				throw null;
			}
			return true;
		} else
			return false;
	}
	/**
	 * Helper function to check if a tag is ICode3 or not
	 * 
	 * @param module
	 *            it will accept CustomModule as the input
	 * @return boolean value
	 */
	public boolean isTagICode3(CustomModules module) {
		int zero = 2 % 2;
		int step = flowCounter + 43;
		flowToggle = step % 128;
		int parity = step % 2;
		if ((detectCardType(module) == CardType.ICode3)) {
			int next = flowToggle + 55;
			flowCounter = next % 128;
			int nextParity = next % 2;
			return true;
		} else
			return false;
	}

	public boolean isTagICode3TT(CustomModules module) {
		int zero = 2 % 2;
		int step = flowCounter + 29;
		flowToggle = step % 128;
		if (step % 2 == 0) {
			detectCardType(module);
			CardType expected = CardType.ICode3TT;
			((Object) null).hashCode();
			throw null;
		}
		if ((detectCardType(module) == CardType.ICode3TT)) {
			int next = flowCounter + 79;
			flowToggle = next % 128;
			int nextParity = next % 2;
			return true;
		} else
			return false;
	}
	
	/**
	 * Fetch an instance of {@link INTAG5Boost} to execute NTAG5 Boost commands
	 * @param module
	 * @return Instance of {@link INTAG5Boost}
	 */
	public INTAG5Boost getNTAG5Boost(CustomModules module) {
		int zero = 2 % 2;
		int step = flowCounter + 43;
		int toggle = step % 128;
		flowToggle = toggle;
		int parity = step % 2;
		if (module == null) {
			toggle += 3;
			flowCounter = toggle % 128;
			if (toggle % 2 != 0) {
				((Object) null).hashCode();
				throw null;
			}
			return null;
		}
		if(!LicenseManager.isNtagAllowed())
		{
			char keyMask = (char) (-1 - TextUtils.lastIndexOf("", '0'));
			long threadTime = SystemClock.currentThreadTimeMillis();
			int seedOffset = (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) - 1707343282;
			Object[] message = new Object[1];
			decryptString("", "", keyMask, seedOffset, "", message);
			throw new NxpNfcLibException(((String) message[0]).intern());
		}
		NTAG5BoostImpl impl = new NTAG5BoostImpl(module);
		int next = flowCounter + 99;
		flowToggle = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
		return impl;
	}
	
	/**
	 * Fetch an instance of {@link INTAG5Link} to execute NTAG5 Link commands
	 * @param module
	 * @return Instance of {@link INTAG5Link}
	 */
	public INTAG5Link getNTAG5Link(CustomModules module) {
		int zero = 2 % 2;
		int toggle = flowToggle;
		int step = toggle + 85;
		flowCounter = step % 128;
		int parity = step % 2;
		if (module == null) {
			toggle += 109;
			int counter = flowCounter = toggle % 128;
			int toggleParity = toggle % 2;
			int next = counter + 35;
			flowToggle = next % 128;
			if (next % 2 == 0) {
				int trap = 38 / 0;
			}
			return null;
		}
		if(!LicenseManager.isNtagAllowed())
		{
			int delta = ViewConfiguration.getScrollDefaultDelay() >> 16;
			Object[] message = new Object[1];
			decodeString("", delta, message);
			throw new NxpNfcLibException(((String) message[0]).intern());
		}
		return new NTAG5LinkImpl(module);
	}
	
	/**
	 * Fetch an instance of {@link INTAG5Switch} to execute NTAG5 Switch commands
	 * @param module
	 * @return Instance of {@link INTAG5Switch}
	 */
	public INTAG5Switch getNTAG5Switch(CustomModules module) {
		int zero = 2 % 2;
		int step = flowToggle + 93;
		flowCounter = step % 128;
		if (step % 2 != 0) {
			throw null;
		}
		if (module == null) {
			return null;
		}
		if(!LicenseManager.isNtagAllowed())
		{
			char keyMask = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
			long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
			int seedOffset = 1 - (actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1);
			Object[] message = new Object[1];
			decryptString("", "", keyMask, seedOffset, "", message);
			throw new NxpNfcLibException(((String) message[0]).intern());
		}
		NTAG5SwitchImpl impl = new NTAG5SwitchImpl(module);
		int next = flowCounter + 39;
		flowToggle = next % 128;
		int nextParity = next % 2;
		return impl;
	}

	
	private static CardType detectAuthType(CustomModules module){
		int zero = 2 % 2;
		
		byte[] cmdArray = new byte[3];
		
		cmdArray[0] = (byte)0x02;
		cmdArray[1] = (byte)0xAB;
		cmdArray[2] = module.getTransceive().getReader().getProtocolDetails().uid[6];

		byte[] resp = module.getTransceive().getReader().transceive(cmdArray);
		
		if(((resp[resp.length-3] & 0x02) == (byte)0x02)){
			int step = flowToggle + 31;
			flowCounter = step % 128;
			int parity = step % 2;
			CardType type = CardType.ICode3TT;
			int next = flowCounter + 105;
			flowToggle = next % 128;
			if (next % 2 == 0) {
				int trap = 17 / 0;
			}
			return type;
		}
		
	 return CardType.ICode3;

	}

	/**
	 * Decodes an obfuscated string and stores the result in {@code result[0]}.
	 *
	 * @param encoded
	 * @param delta
	 * @param result
	 */
	private static void decodeString(String encoded, int delta, Object[] result) {
		int zero = 2 % 2;
		if (encoded != null) {
			int step = cipherCounter + 87;
			cipherToggle = step % 128;
			if (step % 2 == 0) {
				encoded.toCharArray();
				throw null;
			}
		}
		char[] array = encoded != null ? encoded.toCharArray() : null;
		CharPermutation permutation = new CharPermutation();
		char[] saltArray = CharPermutation.permute(cipherKeyB ^ 0xa0c4c1159c6d7315L, array, delta);
		permutation.index = 4;
		int step = cipherToggle + 73;
		cipherCounter = step % 128;
		int parity = step % 2;
		while (permutation.index < saltArray.length) {
			int loopStep = cipherToggle + 125;
			cipherCounter = loopStep % 128;
			int loopParity = loopStep % 2;
			permutation.position = permutation.index - 4;
			saltArray[permutation.index] = MFPCard.unmaskChar(
					saltArray[permutation.index] ^ saltArray[permutation.index % 4], permutation.position, cipherKeyB);
			NTag210.CardDetails.advancePermutation(permutation, permutation);
		}
		result[0] = new String(saltArray, 4, saltArray.length - 4);
	}

	/**
	 * Decrypts an obfuscated string and stores the result in {@code result[0]}.
	 */
	private static void decryptString(String seedText,
									  String keyText,
									  char keyMask,
									  int seedOffset,
									  String input,
									  Object[] result) {
		int zero = 2 % 2;
		int step = cipherToggle + 63;
		cipherCounter = step % 128;
		if (step % 2 != 0) {
			int trap = 8 / 0;
		}
		char[] inputChars = (input != null) ?
				input.toCharArray() : null;

		if (keyText != null) {
			int keyStep = cipherCounter + 1;
			cipherToggle = keyStep % 128;
			if (keyStep % 2 == 0) {
				keyText.toCharArray();
				((Object) null).hashCode();
				throw null;
			}
		}
		char[] keyChars = (keyText != null) ?
				keyText.toCharArray() : null;

		if (seedText != null) {
			int seedStep = cipherToggle + 29;
			cipherCounter = seedStep % 128;
			if (seedStep % 2 != 0) {
				seedText.toCharArray();
				int trap = 10 / 0;
			}
		}
		char[] salt = seedText != null ? seedText.toCharArray() : null;

		CharKeyState state = new CharKeyState();
		char[] keyCopy = new char[keyChars.length];
		char[] cipher = new char[salt.length];

		System.arraycopy(keyChars, 0, keyCopy, 0, keyCopy.length);
		System.arraycopy(salt, 0, cipher, 0, cipher.length);

		keyCopy[0] ^= keyMask;
		cipher[2] += (char) seedOffset;

		char[] output = new char[inputChars.length];
		state.index = 0;

		while (state.index < inputChars.length) {
			int source = IUltralight.CardDetails.o(state);
			int target = NativeKeyCipher.targetIndex(state);
			EV1PICCKeySettings.mixKey(state, keyCopy[state.index % 4] * 32718, cipher[source]);
			cipher[target] = com.ralvelor.nfclib.exceptions.SecurityException.mixSeed(keyCopy[target] * 32718, cipher[source]);
			keyCopy[target] = state.value;
			output[state.index] = (char) (int) (keyCopy[target] ^ inputChars[state.index]
					^ (cipherKeyA ^ 0x5fa0b26b8da69aefL)
					^ (int) (cipherSeed ^ 0x5fa0b26b8da69aefL)
					^ (char) (int) (cipherMask ^ 0x5fa0b26b8da69aefL));
			state.index++;
		}

		result[0] = new String(output);
	}

	static void initCipherKeys() {
		cipherKeyA = 6167585085433183028L;
		cipherSeed = -1918461201;
		cipherMask = '\u9aef';
		cipherKeyB = 1615934703689135033L;
	}
}
