/*
 * Hands out the card objects for the Ultralight family, letting each through only when
 * LicenseManager allows it, and works out which Ultralight variant is on the reader. getInstance
 * keeps one shared factory. The get* methods build a new UltralightEV1, UltralightC, Ultralight,
 * UltralightNano or UltralightAES around the caller's CustomModules. getUltralightType sends a
 * GET_VERSION frame and matches the reply against the version arrays the card classes publish; if
 * that exchange throws, detectUltralightC sends an authenticate frame to tell Ultralight C from
 * plain Ultralight. The result is kept in the instance field cardType, which every isTag* method
 * rewrites. Error and log messages come from decryptString, which needs initKeys to have run
 * first.
 */
package com.ralvelor.nfclib.ultralight;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.ultralight.core.CharKeyState;
import com.ralvelor.nfclib.ultralight.core.NativeKeyCipher;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.desfire.EV1PICCKeySettings;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.license.LicenseManager;

import java.util.Arrays;

public class UltralightFactory {
        /**
         * Private, so the only way to get an instance is getInstance.
         */
        private UltralightFactory(){};
        private static UltralightFactory instance;
        
        protected static final short shortKey = (short)0;
        private static final byte[] keyBytes = null;
        private static final String nullText = null;

        // Rolling counters that steer the guarded branches below.
        private static int stateA = 1;
        private static int stateB = 0;
        private static int stateC;
        private static int flagA = 1;
        private static int sequenceCounter;
        private static int sequenceIndex = 1;

        static {
        	// Static initializers run in textual order, so initKeys sets keyLong, keyInt and
        	// keyChar here before any method can call decryptString. The field declarations at the
        	// end of the class carry no initializers, so they do not reset these values; giving
        	// them initializers would overwrite what initKeys set.
        	initKeys();
        	Color.blue(0);
        	ViewConfiguration.getKeyRepeatTimeout();
        	instance = null;
        	// With stateC at its default of 0, step is 11, so flagA becomes 11.
        	int step = stateC + 11;
        	flagA = step % 128;
        	int parity = step % 2;
        }


        /**
         * Synchronized so that two threads cannot both see a null instance and create two
         * factories. Trace of a first call: stateA is 1, so step is 84 and stateB becomes 84; 84
         * is even, so the license branch runs. If the factory is then created, next is 84 + 87 =
         * 171 and stateA becomes 43.
         */
        public static synchronized UltralightFactory getInstance() {
        	int guardIndex = 2 % 2;
        	int step = stateA + 83;
        	stateB = step % 128;
        	if (step % 2 == 0) {
        		// The license is checked on every call, not only when the instance is first
        		// created, so a later call can still fail with NxpNfcLibException.
        		if (LicenseManager.isLicenseValid()) {
        			if (instance == null) {
        				instance = new UltralightFactory();
        				 int next = stateB + 87;
        				 stateA = next % 128;
        				 if (next % 2 != 0) {
        					 guardIndex = 2 % 2;
        				 }
        			}
        			return instance;
        		} else {
        			// x and y are the two keys that decryptString uses to build the exception
        			// message; the library calls on empty or zero input feed into them.
        			char x = (char) (21337 - TextUtils.indexOf("", "", 0, 0));
        			int y = 1296566985 - AndroidCharacter.getMirror('0');
        			Object[] objects = new Object[1];
        			decryptString("\0\0\0\0", "", x, y,
        					"", objects);
        			String str = ((String) objects[0]).intern();
        			throw new NxpNfcLibException(str);
        		}
        	} else {
        		LicenseManager.isLicenseValid();
        		((Object) null).hashCode();
        		throw null;
        	}
        }
        
        
        /**
         * A new UltralightEV1 is built on each call and the factory keeps no reference to it. The
         * only gate is LicenseManager.isUltralightAllowed().
         */
        public UltralightEV1 getUltralightEV1(CustomModules customModules)
        {
        	int guardIndex = 2 % 2;
        	int step = stateB + 107;
        	stateA = step % 128;
        	int parity = step % 2;
        	if(LicenseManager.isUltralightAllowed() ){
        	
        			UltralightEV1 ultralightEV1 = new UltralightEV1(customModules);
        			int next = stateA + 61;
        			stateB = next % 128;
        			int nextParity = next % 2;
        		
        			return ultralightEV1;
        	} 
        	// The message for the refusal is decoded the same way as in getInstance, only with
        	// different keys.
        	char x = (char) TextUtils.getOffsetBefore("", 0);
        	int y = Color.argb(0, 0, 0, 0);
        	Object[] objects = new Object[1];
        	decryptString("\0\0\0\0", "", x, y,
        			"", objects);
        	String str = ((String) objects[0]).intern();
        	throw new NxpNfcLibException(str);
        }

        
        
        /**
         * Builds a fresh UltralightC around the caller's modules, but only when
         * isUltralightAllowed() returns true; otherwise an NxpNfcLibException is thrown with a
         * decoded message.
         */
        public UltralightC getUltralightC(CustomModules customModules)
        {
        	char x;
        	int y;
        	int guardIndex = 2 % 2;
        	int step = stateA + 1;
        	stateB = step % 128;
        	if (step % 2 != 0) {
        		LicenseManager.isUltralightAllowed();
        		throw null;
        	} else {
        		if(LicenseManager.isUltralightAllowed() ){
        			UltralightC ultralightC = new UltralightC(customModules);
        			int next = stateA + 27;
        			stateB = next % 128;
        			if (next % 2 != 0) {
        				((Object) null).hashCode();
        				throw null;
        			}
        		
        			return ultralightC;
        		} else {
        			x = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
        			y = View.MeasureSpec.getSize(0);
        			Object[] objects = new Object[1];
        			decryptString("\0\0\0\0", "", x, y,
        					"", objects);
        			String str = ((String) objects[0]).intern();
        			throw new NxpNfcLibException(str);
        		}  		
        	}
        }

        
        
        // Decodes an encoded string literal and stores it in result[0].
        private static void decryptString(String str1, String str2, char key1, int key2, String data, Object[] result) {
        	// Writes into the shared sequenceCounter and sequenceIndex, so calls from different
        	// threads interleave on those fields.
        	int guardIndex = 2 % 2;
        	int step = sequenceCounter + 113;
        	int stepMod = step % 128;
        	sequenceIndex = stepMod;
        	int parity = step % 2;
        	char[] encryptedChars;
        	// A null data string yields a null encryptedChars; the output array below is sized
        	// from it.
        	if (data != null) {
        		stepMod += 11;
        		sequenceCounter = stepMod % 128;
        		if (stepMod % 2 != 0) {
        			encryptedChars = data.toCharArray();
        			guardIndex = 71 / 0;
        		} else {
        			encryptedChars = data.toCharArray();
        		}
        	} else {
        		encryptedChars = null;
        	}

        	char[] mutatingChars;
        	if (str2 != null) {
        		int next = sequenceCounter + 7;
        		sequenceIndex = next % 128;
        		if (next % 2 == 0) {
        			mutatingChars = str2.toCharArray();
        			guardIndex = 72 / 0;
        		} else {
        			mutatingChars = str2.toCharArray();
        		}
        	} else {
        		mutatingChars = null;
        	}
        	char[] randomChars;
        	// str1 becomes the working key array temp0, and str2 becomes temp1. Both are copied
        	// into fresh arrays before they are changed, so the caller's strings are left
        	// untouched.
        	if (str1 != null) {
        		randomChars = str1.toCharArray();
        	} else {
        		randomChars = null;
        	}
        	CharKeyState state = new CharKeyState();
        	char[] temp1 = new char[mutatingChars.length];
        	char[] temp0 = new char[randomChars.length];
        	System.arraycopy(mutatingChars, 0, temp1, 0, mutatingChars.length);
        	System.arraycopy(randomChars, 0, temp0, 0, randomChars.length);
        	// The per-call keys go in here: key1 is XORed into temp1[0] and key2 is added to
        	// temp0[2]. Because of this, every call site passes its own x and y pair.
        	temp1[0] ^= key1;
        	temp0[2] += (char) key2;
        	char[] output = new char[encryptedChars.length];
        	// Each iteration produces one output char, so the result has as many chars as data.
        	// state.index is the loop counter, and the helpers read it to choose the source and
        	// target slots.
        	for (state.index = 0; state.index < encryptedChars.length; ++state.index) {
        		int source = IUltralight.CardDetails.sourceIndex(state);
        		int target = NativeKeyCipher.targetIndex(state);
        		// Mixes the current key char, temp1[index % 4] times 32718, with temp0[source]
        		// into state.mixed. The line after it updates temp0[target], and then
        		// temp1[target] takes state.mixed, so each char depends on the ones before it.
        		EV1PICCKeySettings.mixState(state, temp1[state.index % 4] * 32718, temp0[source]);
        		temp0[target] = com.ralvelor.nfclib.exceptions.SecurityException.mixChars(temp1[target] * 32718, temp0[source]);
        		temp1[target] = state.mixed;
        		// The final char is the updated temp1[target] XORed with the encrypted char and
        		// with keyLong, keyInt and keyChar, each of those first XORed with the same 64-bit
        		// constant and then narrowed to char.
        		output[state.index] = (char) (int) (temp1[target] ^ encryptedChars[state.index] ^ (keyLong ^ 0x5fa0b26b8da69aefL) ^ (int) (keyInt ^ 0x5fa0b26b8da69aefL)
        				^ (char) (int) (keyChar ^ 0x5fa0b26b8da69aefL));
        	}
        	String resultStr = new String(output);
        	int tail = sequenceCounter + 43;
        	sequenceIndex = tail % 128;
        	int tailParity = tail % 2;
        	// The string is returned through result[0] rather than a return value. Callers
        	// intern() it before use.
        	result[0] = resultStr;
        }

        
        
        /**
         * Same gate and pattern as the other getters. If isUltralightAllowed() fails on the
         * odd-step path, it throws an NxpNfcLibException whose message comes from decryptString.
         */
        public Ultralight getUltralight(CustomModules customModules)
        	{
        			int guardIndex = 2 % 2;
        			int step = stateB + 55;
        			stateA = step % 128;
        			if (step % 2 == 0) {
        				LicenseManager.isUltralightAllowed();
        				throw null;
        			} else{
        				if(LicenseManager.isUltralightAllowed() ){
        					Ultralight ultralight = new Ultralight(customModules);
        					int next = stateA + 61;
        					stateB = next % 128;
        					int nextParity = next % 2;
        					return ultralight;

        				} else{
        					char x = (char) (42434 + TypedValue.complexToFloat(0));
        					int y = ViewConfiguration.getMinimumFlingVelocity() >> 16;
        					Object[] objects = new Object[1];
        					decryptString("\0\0\0\0", "", x, y, "", objects);
        					String str = ((String) objects[0]).intern();
        					throw new NxpNfcLibException(str);
        				}
        			}
        		}
        
           
        
    	/**
    	 * Builds an UltralightNano when the license allows Ultralight cards. The decoded refusal
    	 * message uses keys that come from ExpandableListView and TextUtils calls with fixed
    	 * arguments.
    	 */
    	public UltralightNano getUltralightNano(CustomModules customModules) {
    		int guardIndex = 2 % 2;
    		int step = stateA + 125;
    		stateB = step % 128;
    		if (step % 2 != 0) {
    			LicenseManager.isUltralightAllowed();
    			throw null;
    		} else {
    			if(LicenseManager.isUltralightAllowed() ){
    				UltralightNano ultralightNano = new UltralightNano(customModules); 
    				int next = stateB + 83;
    				stateA = next % 128;
    				if (next % 2 == 0) {
    					guardIndex = 65 / 0;
    				}
    				return ultralightNano;

    			} else{
    				char x = (char) (-1 - ExpandableListView.getPackedPositionChild(0L));
    				int y = 49152777 - TextUtils.indexOf("", "", 0);
    				Object[] objects = new Object[1];
    				decryptString("\0\0\0\0", "", x, y, "", objects);
    				String str = ((String) objects[0]).intern();
    				throw new NxpNfcLibException(str);
    			}
    		}
    	}
               
        
              
        /**
         * Holds the last detected type. getUltralightType, detectUltralightC and every isTag*
         * method write to it, so its value reflects whichever call ran last on this shared
         * factory.
         */
        private CardType cardType = null;
        /**
         * Detects the variant by sending the single byte 0x60 and comparing the whole reply, byte
         * for byte, with known version arrays. A reply that matches none of them yields
         * UnknownCard. An exchange that throws a RuntimeException sends control to
         * detectUltralightC instead.
         */
        public CardType getUltralightType(CustomModules customModules) {
        	int guardIndex = 2 % 2;
        	int step = stateA + 95;
        	stateB = step % 128;
        	int parity = step % 2;
        			
        	// Resetting to UnknownCard first means a stale type from an earlier call cannot leak
        	// into this result.
        	cardType = CardType.UnknownCard;
        	byte[] response;
        	try {
        		// GET_VERSION command
        		response = customModules.getTransceive().apduExchange(new byte[] {(byte)0x60} );
        		ILogger logger = customModules.getLogger();
        		char x1 = (char) (0 + PointF.length(0, 0) );
        		int x2 = -1352171156 - KeyEvent.normalizeMetaState(0);
        		Object[] objects1 = new Object[1];
        		decryptString("\0\0\0\0", "", x1, x2,
        				"", objects1);
        		String str1 = ((String) objects1[0]).intern();
        		// Logs the raw GET_VERSION reply as a hex dump at DEBUG level, under a decoded
        		// label.
        		logger.log(ILogger.LogLevel.DEBUG, str1,
        				CustomModules.getUtility().dumpBytes(response));

        	} catch (RuntimeException e) {

        		// Only a RuntimeException from the exchange or the logging leads here. The type is
        		// then set by the authenticate probe and returned.
        		detectUltralightC(customModules);
        		return cardType;
        	}

        	// Matching order is EV1 11 and EV1 21 first, then the four Nano replies, then the four
        	// AES replies. The first exact match wins.
        	if (Arrays.equals(response, UltralightEV1.getUltralightEV1Version_11())) {
        		return cardType = CardType.UltralightEV1_11;
        	}
        	if (Arrays.equals(response, UltralightEV1.getUltralightEV1Version_21())) {
        		CardType type = cardType = CardType.UltralightEV1_21;
        		int next = stateB + 55;
        		stateA = next % 128;
        		int nextParity = next % 2;
        		return type;
        	}
        	// The negated chain means the 40_17pf and 40_50pf replies both fall out of these
        	// blocks to the final return, giving UltralightNano_40.
        	if (!Arrays.equals(response, UltralightNano.getUltralightNanoVersion_40_17pf())) {
        		int next = stateA + 69;
        		stateB = next % 128;
        		int nextParity = next % 2;
        		// A reply matching the 48_17pf or 48_50pf array skips the inner checks and lands
        		// on UltralightNano_48 below.
        		if (!Arrays.equals(response, UltralightNano.getUltralightNanoVersion_40_50pf())) {
        			if (!Arrays.equals(response, UltralightNano.getUltralightNanoVersion_48_17pf())) {
        				int later = stateA + 69;
        				stateB = later % 128;
        				int laterParity = later % 2;
        				if (!Arrays.equals(response, UltralightNano.getUltralightNanoVersion_48_50pf())) {
        					// A match on either 104-byte AES reply skips this block and returns
        					// the AES type straight away.
        					if (!Arrays.equals(response, UltralightAES.getUltralightAES104B17pfVersion())
        							&& !Arrays.equals(response, UltralightAES.getUltralightAES104B50pfVersion())) {
        						int aesStep = stateB + 75;
        						stateA = aesStep % 128;
        						if (aesStep % 2 == 0) {
        							boolean matches = Arrays.equals(response,
        									UltralightAES.getUltralightAES208B17pfVersion());
        							guardIndex = 40 / 0;
        							if (matches) {
        								return CardType.MIFAREUltralightAES;
        							}
        						} else if (Arrays.equals(response,
        								UltralightAES.getUltralightAES208B17pfVersion())) {
        							return CardType.MIFAREUltralightAES;
        						}
        						if (!Arrays.equals(response,
        								UltralightAES.getUltralightAES208B50pfVersion())) {
        							// No table matched, so cardType is still UnknownCard from the
        							// reset above.
        							return cardType;
        						}
        					}
        					return CardType.MIFAREUltralightAES;
        				}
        			}
        			CardType type = cardType = CardType.UltralightNano_48;
        			int nanoStep = stateB + 97;
        			stateA = nanoStep % 128;
        			int nanoParity = nanoStep % 2;
        			return type;
        		}
        	}
        	// Reached only when the reply equals one of the two Nano 40 arrays.
        	return cardType = CardType.UltralightNano_40;

        }
        
        

        // Sends the authenticate command (0x1A); a 9-byte reply starting with 0xAF means Ultralight C, otherwise plain Ultralight.
        private void detectUltralightC(CustomModules customModules) {
        	int guardIndex = 2 % 2;
        	byte[] authResponse = null;
        	try {
        		// The reader is closed before the authenticate frame is sent, so the probe runs on
        		// a fresh reader session rather than after the failed GET_VERSION.
        		customModules.getTransceive().getReader().close();
        		cardType = CardType.UnknownCard;
        		
        		try {
        			// The frame is built by the utility's append from 0x1A and 0x00 and sent
        			// through the same transceive as GET_VERSION.
        			authResponse = customModules.getTransceive().apduExchange(
        					CustomModules.getUtility().append(
        							(byte) 0x1a, (byte) 0x00));
        		} catch (RuntimeException e0) {

        			// If the authenticate exchange throws, authResponse stays null and the card is
        			// later treated as plain Ultralight.
        			customModules.getTransceive().getReader().close();
        		}

        		if (authResponse != null) {
        			
        			if (authResponse.length == 9 && authResponse[0] == (byte) 0xAF) {
        				int step = stateB + 59;
        				stateA = step % 128;
        				if (step % 2 != 0) {
        					customModules.getTransceive().getReader().close();
        					cardType = CardType.UltralightC;
        				} else {
        					customModules.getTransceive().getReader().close();
        					cardType = CardType.UltralightC;
        					guardIndex = 60 / 0;
        				}
        			}
        		} 
        	} catch (RuntimeException e) {
        		// Any other RuntimeException in the probe closes the reader and logs the exception
        		// message at DEBUG level, under a decoded label.
        		customModules.getTransceive().getReader().close();
        		ILogger logger = customModules.getLogger();
        		char x1 = (char) (23962 + Drawable.resolveOpacity(0, 0));
        		int x2 = 485159881 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        		Object[] objects1 = new Object[1];
        		decryptString("\0\0\0\0", "", x1, x2, "", objects1);
        		String str1 = ((String) objects1[0]).intern();
        		logger.log(ILogger.LogLevel.DEBUG, str1, e.getMessage());
        	}
        	
        	// Anything not confirmed as Ultralight C, including a failed or short reply, ends up
        	// as plain Ultralight, so this method never leaves UnknownCard behind.
        	if (cardType == CardType.UnknownCard) {
        		cardType = CardType.Ultralight;
        		int step = stateB + 73;
        		stateA = step % 128;
        		int parity = step % 2;
        	}
        }
        
        
        /**
         * Runs full detection again and returns true for either EV1 variant, 11 or 21. Each call
         * sends commands to the card.
         */
        public boolean isTagUltralightEv1(CustomModules customModules) {
        	int guardIndex = 2 % 2;
        	int step = stateB + 19;
        	stateA = step % 128;
        	int parity = step % 2;
        	cardType = getUltralightType(customModules);
        	if (cardType != CardType.UltralightEV1_11) {
        		int next = stateA + 23;
        		stateB = next % 128;
        		int nextParity = next % 2;
        		if (cardType != CardType.UltralightEV1_21) {
        			return false;
        		}
        	}
        	
        	return true;
        }
        
        /**
         * True for Nano 40 or Nano 48. Detection runs on every call and overwrites cardType.
         */
        public boolean isTagUltralightNano(CustomModules customModules) {
        	int guardIndex = 2 % 2;
        	cardType = getUltralightType(customModules);
        	if (cardType != CardType.UltralightNano_40) {
        		int step = stateB + 61;
        		stateA = step % 128;
        		int parity = step % 2;
        		if (cardType != CardType.UltralightNano_48) {
        			return false;
        		}
        	}
        	int next = stateA + 101;
        	stateB = next % 128;
        	int nextParity = next % 2;
        	return true;
        }
        
       
        
        /**
         * True only when detection went through the authenticate fallback and got a 9-byte reply
         * starting with 0xAF.
         */
        public boolean isTagUltralightC(CustomModules customModules) {
        	int guardIndex = 2 % 2;
        	cardType = getUltralightType(customModules);
        	if (cardType == CardType.UltralightC) {
        		int step = stateA + 81;
        		stateB = step % 128;
        		int parity = step % 2;
        		return true;
        	}
        	int next = stateB + 33;
        	stateA = next % 128;
        	if (next % 2 == 0) {
        		guardIndex = 96 / 0;
        	}
        	return false;
        }
        
        /**
         * Plain Ultralight is reported only by detectUltralightC, so this returns true only after
         * GET_VERSION failed and the authenticate probe did not confirm Ultralight C.
         */
        public boolean isTagUltralight(CustomModules customModules) {
        	int guardIndex = 2 % 2;
        	int step = stateB + 49;
        	stateA = step % 128;
        	if (step % 2 == 0) {
        		CardType type = cardType = getUltralightType(customModules);
        		guardIndex = 97 / 0;
        		if (type == CardType.Ultralight)
        			return true;
        			
        	} else {
        		cardType = getUltralightType(customModules);
        		
        		if (cardType == CardType.Ultralight)
        			return true;
        		
        	}
        	
        	int next = stateB + 101;
        	stateA = next % 128;
        	int nextParity = next % 2;
        	
        	return false;
        }
          
        
        /**
         * Builds an UltralightAES around the caller's modules when isUltralightAllowed() permits,
         * or throws NxpNfcLibException with a decoded message.
         */
        public UltralightAES getUltralightAES(CustomModules customModules) {
        	int guardIndex = 2 % 2;
        	int step = stateA + 17;
        	stateB = step % 128;
        	int parity = step % 2;
        	if (LicenseManager.isUltralightAllowed()) {
        		UltralightAES ultralightAES = new UltralightAES(customModules);
        		int next = stateA + 71;
        		stateB = next % 128;
        		if (next % 2 != 0) {
        			throw null;
        		}
        		return ultralightAES;
        		
        	} else {
        		char x1 = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        		int x2 =  -1 - TextUtils.indexOf("", '0');
        		Object[] objects1 = new Object[1];
        		decryptString("\0\0\0\0", "", x1, x2, "", objects1);
        		String str1 = ((String) objects1[0]).intern();
        		throw new NxpNfcLibException(str1);
        	}
        }


        
        /**
         * Reruns detection and sets test only inside the branch where cardType equals the AES
         * type.
         */
        public boolean isTagUltralightAES(CustomModules customModules) {
        	int guardIndex = 2 % 2;
        	cardType = getUltralightType(customModules);
        	boolean test = false;
        	if (cardType == CardType.MIFAREUltralightAES)
        	{	
        		int step = stateB + 87;
        		int stepMod = step % 128;
        		stateA = stepMod;
        		if (step % 2 != 0) {
        			test = true;
        		}
        		stepMod += 59;
        		stateB = stepMod % 128;
        		int parity = stepMod % 2;
        	}
        	
        	return test;
        }
        
        
        // Key material used by decryptString.
        static void initKeys() {keyLong = 6890703604884609775L;keyInt = -1918461201 ;keyChar =  '\u068a';}
    	/**
    	 * Written only by initKeys from the static block. decryptString XORs each of them with the
    	 * same 64-bit constant before mixing them into every output char.
    	 */
    	private static long keyLong;private static int keyInt;private static char keyChar ;
    	
   
        
}
