/*
 * Tracks the secure-messaging session of a card through one shared instance reached by getIns,
 * holding the current auth state, session data and the messaging strategy that other code fetches
 * with getSecureMessagingType. AES setup takes two calls in order: initiateAESSecureMessaging
 * creates the session data, then setAESSessionKeysAndCryptoGram adds keys and switches to AES
 * messaging. LRP setup takes one call, and later LRP rounds reuse the existing session through
 * initializeNonFirstLRPSecureMessaging. A successful key change on the authenticated key, or an
 * explicit reset, returns to no secure messaging.
 */
package com.ralvelor.nfclib.desfire;

import android.view.ViewConfiguration;

import com.decoder.state.DecodeCursor;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.ILogger;

final class MFPSecureMessagingManager
{
  private static final String TAG;
  
  private static final MFPSecureMessagingManager instance;

  private MFPSecureSessionData mSecureSessionData;
  private MFPCard.AuthState authState = MFPCard.AuthState.NoAuth;
  private IMFPSecureMessagingType secureMessagingType = new NoSecureMessaging();
  private ILogger mLogger;
  
  static MFPSecureMessagingManager getIns()
  {
    return instance;
  }

  public final MFPCard.AuthState getAuthState()
  {
    return this.authState;
  }

  /**
   * Replaces the session data only; authState and secureMessagingType keep their previous values
   * until setAESSessionKeysAndCryptoGram runs.
   */
  final void initiateAESSecureMessaging(int keyNumber, byte[] transactionIdentifier)
  {
    this.mSecureSessionData = new MFPSecureSessionData(keyNumber, transactionIdentifier);
  }

  final void setAESSessionKeysAndCryptoGram(byte[] sessionEncKey, byte[] sessionMacKey, ICryptoGram aesCBCModeCryptoGram, ICryptoGram aesECBModeCryptoGram)
  {
    // Without a prior initiateAESSecureMessaging call, nothing changes and the call is silently
    // ignored.
    if (this.mSecureSessionData == null)
    {
      return;
    }
    this.authState = MFPCard.AuthState.AESAuthMode;
    this.mSecureSessionData.setSecureSessionKeys(aesECBModeCryptoGram, sessionEncKey, sessionMacKey);
    this.secureMessagingType = new MFPAESSecureMessaging(this.mSecureSessionData, aesCBCModeCryptoGram, aesECBModeCryptoGram);
  }

  final void initiateLRPSecureMessaging(int keyNumber, byte[] transactionIdentifier, byte[] sessionMasterKey, ICryptoGram aesECBModeCryptoGram)
  {
    this.mSecureSessionData = new MFPSecureSessionData(keyNumber, transactionIdentifier, sessionMasterKey);
    this.authState = MFPCard.AuthState.LRPAuthMode;
    // The first LRP session starts its encryption/decryption counter at 1.
    this.secureMessagingType = new MFPLRPSecureMessaging(this.mSecureSessionData, aesECBModeCryptoGram).initializeEncryptionDecryptionCounterBy(1);
  }

  /**
   * Keeps the key number and transaction identifier of the current session and swaps only the
   * master key; unlike the first LRP setup, the counter is not set here.
   */
  final void initializeNonFirstLRPSecureMessaging(byte[] sessionMasterKey, ICryptoGram aesECBModeCryptoGram)
  {
    if (this.mSecureSessionData == null)
    {
      return;
    }
    this.authState = MFPCard.AuthState.LRPAuthMode;
    this.mSecureSessionData.setSecureSessionMasterKeyLRP(sessionMasterKey);
    this.secureMessagingType = new MFPLRPSecureMessaging(this.mSecureSessionData, aesECBModeCryptoGram);
  }

  final IMFPSecureMessagingType getSecureMessagingType()
  {
    return this.secureMessagingType;
  }

  final boolean isAuthenticated()
  {
    // True only in AES or LRP mode, since those are the only values this class ever assigns
    // besides NoAuth.
    return (this.authState != MFPCard.AuthState.NoAuth) && (this.authState != MFPCard.AuthState.Unknown);
  }

  final int getCurrentAuthenticationKeyIndex()
  {
    if (this.mSecureSessionData != null)
    {
      return this.mSecureSessionData.getKeyNumber();
    }
    // -1 marks "no session", because valid key numbers come from the session data.
    return -1;
  }

  final void onChangeKeySuccessful(int keyNumber)
  {
    // Only a change of the key used for the current session ends it: authenticated with key 0,
    // changing key 0 resets, changing key 2 leaves the session intact.
    if ((this.mSecureSessionData != null) && 
      (this.mSecureSessionData.getKeyNumber() == keyNumber)) {
      resetAuthStateAndClearSecureSessionData();
    }
  }

  final void resetAuthStateAndClearSecureSessionData()
  {
    this.authState = MFPCard.AuthState.NoAuth;
    this.secureMessagingType = new NoSecureMessaging();
    this.mSecureSessionData = null;
  }

  // Decodes the two-char blocks of an encoded string with 16 rounds each and stores the first 'length' chars in out[0]
  private static void decryptString(String encoded, int length, Object[] out)
  {
    char[] input = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
    DecodeCursor cursor = new DecodeCursor();
    char[] output = new char[input.length];
    cursor.index = 0;
    char[] block = new char[2];
    // Reads two chars per step, so the input length must be even or input[cursor.index + 1] goes
    // out of bounds.
    while (cursor.index < input.length)
    {
      block[0] = input[cursor.index];
      block[1] = input[cursor.index + 1];
      // delta starts at 58224 and drops by 40503 each of the 16 rounds, so each round mixes with a
      // different value.
      int delta = 58224;
      for (int round = 0; round < 16; round++)
      {
        char right = block[1];
        char left = block[0];
        char mixedRight = CARootKeysMetaData.mixRound(right, left + delta ^ (left << 4) + (char) (int) (keyC ^ 0xed662df7abdb932fL),
                left >>> 5, keyD);
        block[1] = mixedRight;
        block[0] = CARootKeysMetaData.mixRound(block[0],
                mixedRight + delta ^ (mixedRight << 4) + (char) (int) (keyA ^ 0xed662df7abdb932fL), mixedRight >>> 5,
                keyB);
        delta -= 40503;
      }
      output[cursor.index] = block[0];
      output[cursor.index + 1] = block[1];
      MFPDESFireFile.FileSettings.advance(cursor, cursor);
    }
    // Only the first 'length' chars are kept, so trailing output is dropped.
    out[0] = new String(output, 0, length);
  }

  static void initKeys()
  {
    keyA = '\ua930';
    keyB = '\u6fdf';
    keyC = '\u3567';
    keyD = '\u1671';
  }

  private static char keyA;
  private static char keyB;
  private static char keyC;
  private static char keyD;
  /**
   * initKeys must run before decryptString because the mix rounds read keyA to keyD; the instance
   * is built last.
   */
  static
  {
    initKeys();
    int length = 25 - (ViewConfiguration.getTapTimeout() >> 16);
    Object[] result = new Object[1];
    decryptString("", length, result);
    TAG = ((String) result[0]).intern();
    instance = new MFPSecureMessagingManager();
  }
}
