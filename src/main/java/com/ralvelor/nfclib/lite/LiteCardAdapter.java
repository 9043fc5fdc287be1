/*
 * Adapts a MIFARE Classic card object to the ICardLite interface. authenticate tries key A and
 * then key B on a sector, using a six-byte 0xFF key when none is given, and records the outcome in
 * two static flags. write checks one flag and read checks the other before passing block data to
 * the wrapped card. Rejected calls throw UsageException with a message built by formatMessage.
 * Because the flags are static, one successful authenticate enables every adapter instance.
 */
package com.ralvelor.nfclib.lite;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.ralvelor.nfclib.ultralight.core.NativeByteCipher;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.classic.IMFClassic;
import com.ralvelor.nfclib.desfire.EV3PICCKeySettings;
import com.ralvelor.nfclib.desfire.IDESFireEV1;
import com.ralvelor.nfclib.desfire.MifareDUOXFile;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ICardLite;
import com.ralvelor.nfclib.interfaces.IReader;

import java.util.Arrays;

final class LiteCardAdapter  implements ICardLite
{
	/**
	 * Wrapped card: block reads, block writes, authentication, type and reader queries all go to
	 * it.
	 */
	private IMFClassic classic; 
	/**
	 * Key used by authenticate when the caller passes null.
	 */
	private byte[] defaultKey = new byte[]{(byte)0xFF,(byte)0xFF,(byte)0xFF,(byte)0xFF,(byte)0xFF,(byte)0xFF};
	private CustomModules modules;

	LiteCardAdapter(IMFClassic cardObject, CustomModules modules)
	{
		classic = cardObject;
		this.modules = modules;
	}

	@Override
	public final void write(int blockNo, byte[] data) 
	{
		// cardEnabled becomes true only after authenticate succeeds with key A or key B.
		if(!cardEnabled)
		{
			Object[] res = new Object[1];
			formatMessage(null, null, Color.alpha(0) + 127, "", res);
			throw new UsageException(((String) res[0]).intern());
		}
		else if((data != null) && 
			(data.length <= 16 ))
		{
			// Arrays of 0 to 16 bytes are handed to writeBlock unchanged; a 17-byte array takes
			// the else branch and throws.
			classic.writeBlock(blockNo, data);
		}
		else
		{
			Object[] res = new Object[1];
			formatMessage(null, null, TextUtils.lastIndexOf("", '0', 0) + 128, "", res);
			throw new UsageException(((String) res[0]).intern());
		}
	}

	@Override
	public final byte[] read(int blockNo, int length) 
	{
		byte[] readBlock = null;
		// isAuth is set together with cardEnabled, so reads and writes are unlocked by the same
		// authenticate call.
		if(!isAuth)
		{
			Object[] res = new Object[1];
			formatMessage(null, null, Color.red(0) + 127, "", res);
			throw new UsageException(((String) res[0]).intern());
		}
		else if((length > 16) || (length == 0))
		{
			Object[] res = new Object[1];
			formatMessage(null, null, 127 - (ViewConfiguration.getPressedStateDuration() >> 16), "", res);
			throw new UsageException(((String) res[0]).intern());
		}
		else
		{
			// Lengths 1 to 16 reach here: the whole block is read and then trimmed, so length 4
			// returns bytes 0 to 3.
			readBlock = classic.readBlock(blockNo);
			readBlock = Arrays.copyOfRange(readBlock, 0, length);
		}
		return readBlock;
	}

	/**
	 * authenticate assigns both flags together, so they stay equal unless something else changes
	 * them.
	 */
	private static boolean isAuth = false;
	private static boolean cardEnabled = false;
    private static char [] _tag_was_already_connected_;
    private static int _textID;
	private static boolean shouldCorrectlyReconnect_;
	private static boolean hasReportedSharedMemAvailable_; 
	
	@Override
	public final void authenticate(int sectorNo, byte[] keyData) 
	{
		
		// A null key falls back to the default key; a key shorter than six bytes is rejected;
		// longer keys are passed on as they are.
		if(keyData == null)
		{
			keyData = defaultKey;
		}
		else
		{
			if(keyData.length < 6)
			{
				Object[] res = new Object[1];
				formatMessage(null, null, KeyEvent.keyCodeFromString("") + 127, "", res);
				throw new UsageException(((String) res[0]).intern());
			}
		}
		try
		{	
			classic.authenticateSectorWithKeyA(sectorNo, keyData);
		}
		catch(Exception e1)
		{
			try
			{	
				// Key B is tried only when the key A attempt throws.
				classic.authenticateSectorWithKeyB(sectorNo, keyData);
			}
			catch(Exception e)
			{
				// The failure is not reported here; the caller finds out only when a later read or
				// write throws UsageException.
				isAuth = false;
				cardEnabled = false;
				
				return;
			}
		}	
		isAuth = true;
		cardEnabled = true;
	}

	@Override
	public final CardType getCardType() 
	{
		return classic.getType();
	}

	@Override
	public final IReader getReader() 
	{
		return classic.getReader();
	}

	private static int _slotCount = 16;
	private static int _slatVal = 1;
	private static int _slotSize = 6;
	static
	{
		// Runs before any static method can be used, so formatMessage always sees the table and
		// flags set by initDecoderState.
		initDecoderState();
	}

	static void initDecoderState()
	{
		_tag_was_already_connected_ = new char[] {};
		_textID = 32989726;
		shouldCorrectlyReconnect_ = true;
		hasReportedSharedMemAvailable_ = true;
	}
	  
	// Builds a string from the character table, read backwards through the given codes.
	private static void formatMessage(int[] key, String subject, int modifierKey, String titleKey, Object[] res) {
        try {
            // Only the titleKey bytes feed the branch selected by the flags from initDecoderState.
            byte[] key1 = (titleKey == null) ? null :
                    titleKey.getBytes("");
            char[] subject1 = null;
            if(subject != null) {
                subject1 = subject.toCharArray();
            }
            NativeByteCipher backup = new NativeByteCipher();
            // Each table character is mapped through decodeTableChar into a new array, so the
            // static table itself is left unchanged.
            char[] original = _tag_was_already_connected_;
            if(original != null) {
                int tableLength = original.length;
                char[] decoded = new char[tableLength];
                for(int i = 0; i < tableLength; i++) {
                    decoded[i] = EV3PICCKeySettings.Builder.decodeTableChar(original[i]);
                }
                original = decoded;
            }
            int offset = MifareDUOXFile.DUOXFileSettings.decodeKey(_textID);
            // With the flags from initDecoderState this branch runs: output position i takes
            // table[code[len-1-i] + modifierKey] - offset, which reverses the order of the input
            // codes.
            if(hasReportedSharedMemAvailable_) {
                backup.length = key1.length;
                char[] chars = new char[backup.length];
                backup.index = 0;
                while(backup.index < backup.length) {
                    chars[backup.index] = (char) (original[key1[backup.length - 1 - backup.index] + modifierKey] - offset);
                    IDESFireEV1.CardDetails.advanceIndex(backup, backup);
                }
                res[0] = new String(chars);
                return;
            }
            // The two remaining branches read from key or from the subject characters, and
            // subtract modifierKey instead of adding it.
            if(!shouldCorrectlyReconnect_) {
                backup.length = key.length;
                char[] chars = new char[backup.length];
                backup.index = 0;
                while(backup.index < backup.length) {
                    chars[backup.index] = (char) (original[key[backup.length - 1 - backup.index] - modifierKey] - offset);
                    backup.index++;
                }
                res[0] = new String(chars);
                return;
            }
            backup.length = subject1.length;
            char[] chars = new char[backup.length];
            backup.index = 0;
            while(backup.index < backup.length) {
                chars[backup.index] = (char) (original[subject1[backup.length - 1 - backup.index] - modifierKey] - offset);
                IDESFireEV1.CardDetails.advanceIndex(backup, backup);
            }
            res[0] = new String(chars);
        }
        catch (Throwable thrown) {
            // Any failure, including an encoding error or an out-of-range index, propagates
            // unchanged through sneakyThrow.
            throw sneakyThrow(thrown);
        }
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as an unchecked type at the call site, and the cast is erased, so the
		// original throwable escapes without a throws clause. The RuntimeException return type
		// lets callers write throw sneakyThrow(...).
		throw (T) thrown;
	}
}
