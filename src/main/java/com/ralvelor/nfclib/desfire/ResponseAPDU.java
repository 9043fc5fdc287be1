/*
 * Splits a raw card response into a payload and two trailing status bytes, and exposes them
 * through package-private getters and a text form. parse sends responses of exactly two bytes to a
 * constructor with null data and splits longer ones by copying. Shorter or null input raises
 * InvalidResponseLengthException. Error messages and toString labels come from decryptString,
 * which turns int arrays into text using keys derived from scrambledTable. The static counters are
 * shared by all instances and calls, and most methods rewrite them modulo 128.
 */
package com.ralvelor.nfclib.desfire;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.ralvelor.nfclib.ultralight.core.SubstitutionRound;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.ntag.NTag203x;

import java.util.Arrays;

class ResponseAPDU
{
	/**
	 * Payload without the status bytes. It is null when parse saw exactly two bytes, and the
	 * three-argument constructor stores whatever array it is given.
	 */
	private final byte[] data;
	private final byte SW1;
	private final byte SW2;
	/**
	 * Shared by every instance; each getter advances these modulo 128 and branches on parity.
	 */
	private static int stepIndex = 0; private static int stepCounter = 1;
	/**
	 * Eighteen entries, each mapped through NTag203x.CardDetails.r to form the key array: sixteen
	 * round keys plus two used after the rounds.
	 */
	private static int[] scrambledTable = { 89343366, -1905636255, -1680983036, -1921583895, 1792081487, -325258593,
                                          1900059501, 1362324937, -1460509662, -192632606, 2015604338, -800721648,
                                          -977906066, -2080004759, -1526233521, -65384282, -1735899653, 1960164118 };
    private static int pendingStepA = 0; private static int pendingStepB = 1;


	/**
	 * Stores the references as given, without copying or checking; data may be null.
	 */
	ResponseAPDU(byte[] data, byte sw1, byte sw2)
	{
		this.data = data;
		this.SW1 = sw1;
		this.SW2 = sw2;
	}

	/**
	 * SW must hold exactly two bytes, SW1 first and SW2 second.
	 */
	ResponseAPDU(byte[] data, byte[] SW)
	{
		// Null or any length other than two throws before any field is set.
		if ((SW == null) || (SW.length != 2))
        {

            int[] strings = { -67238461, 1588944956, 1461456530, -1888436201, -71333672, -851454968, -2070732101, 2083095954, -351238614, -1273927030, 426502015, -455514789, -911892444, 78461502 };
            Object[] objects = new Object[1];
                // The second argument is how many decoded chars form the message; fourteen ints
                // decode to 28 chars, so it must not exceed 28.
                decryptString(strings, (26 + (Gravity.getAbsoluteGravity(Gravity.NO_GRAVITY, 0) + 1)), objects);
            throw new InvalidResponseLengthException(((String)objects[0]).intern());
		}
		this.data = data;
		this.SW1 = SW[0];
		this.SW2 = SW[1];
	}

    static ResponseAPDU parse(byte[] responseData)
    {
        int step = stepCounter + 15;
        stepIndex = step % 128;
        if (step % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }

        // At least the two status bytes must be present.
        if((responseData != null) && (responseData.length >= 2))
        {
            ResponseAPDU response;
 
            // With no payload, data stays null, so getResponseData returns null and toString hands
            // null to byteToHexString.
            if(responseData.length == 2)
                {
                    response = new ResponseAPDU(null, responseData[0], responseData[1]);                    
                }
            else
                {
                    // Example: a five-byte response [a, b, c, 0x91, 0x00] gives data [a, b, c] and
                    // SW [0x91, 0x00]. Both are copies, so later writes to responseData do not
                    // reach the response.
                    byte[] data = java.util.Arrays.copyOfRange(responseData, 0, responseData.length-2);
                    byte[] SW = java.util.Arrays.copyOfRange(responseData, responseData.length-2, responseData.length);	
                    response = new ResponseAPDU(data, SW);
                    stepIndex = (stepCounter + 11) % 128;
                }        
            return response;
        }
        else
            {    
                int[] strings = { -67238461, 1588944956, 1461456530, -1888436201, -71333672, -851454968, -2070732101, 2083095954, -351238614, -1273927030, 426502015, -455514789, -911892444, 78461502 };
                Object[] objects = new Object[1];
                decryptString(strings, (27 - KeyEvent.normalizeMetaState(0)), objects);
                throw new InvalidResponseLengthException(((String)objects[0]).intern());
            }
    }


	
	/**
	 * Returns the stored array itself, so a caller that writes into it changes this response.
	 */
	byte[] getResponseData()
	{
        int step = stepCounter + 15;
        int next = step % 128;
        stepIndex = next;
        if (step % 2 != 0) {
            throw null;
        }
        byte[] data = this.data;
        next += 103;
        stepCounter = next % 128;
        if (next % 2 == 0) {
            int failure = 35 / 0;
        }
		return data;
	}

	/**
	 * Both branches build a new array, so callers cannot alter SW1 or SW2 through the result.
	 */
	byte[] getResponseCode()
	{
        int step = stepIndex + 99;
        stepCounter = step % 128;
        byte[] code;
        if (step % 2 == 0) {
            code = new byte[5];
            code[1] = SW1;
            code[0] = SW2;
        } else {
            code = new byte[] {SW1, SW2};
        }
		return code;
	}
	
	byte getSW1()
	{
        int step = stepIndex + 81;
        int next = step % 128;
        stepCounter = next;
        if (step % 2 == 0) {
            throw null;
        }
        byte sw1 = this.SW1;
        next += 63;
        stepIndex = next % 128;
		return sw1;
	}


	byte getSW2()
	{
        int counter = stepCounter;
        int step = counter + 43;
        stepIndex = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        byte sw2 = this.SW2;
        counter += 61;
        stepIndex = counter % 128;
        if (counter % 2 != 0) {
            int failure = 84 / 0;
        }
        return sw2;
	}


	

    /**
     * Appends, in order, a decoded label, the payload as hex, a label, SW1 as hex, a label, SW2 as
     * hex, and decoded closing text. Each piece is decoded from its own int array (10, 4, 4 and 2
     * ints, giving up to 20, 8, 8 and 4 chars).
     */
    @Override
    public String toString()
    {
        StringBuilder str = new StringBuilder();
        int[] strings = { -706917054, -1443493153, 337892941, -657575340, -1264152125, 735002245, 907891584, 51576311, 1584449007, 395735142 };
        Object[] objects = new Object[1];
            decryptString(strings, (19 + (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)), objects);
        str.append(((String)objects[0]).intern());
        str.append(CustomModules.getUtility().byteToHexString(this.data));
        strings = new int[] { -932657725, 1454141980, -1654910306, -555782921 };
        objects = new Object[1];
            decryptString(strings, (6 + TextUtils.indexOf("", "", 0, 0)), objects);
		str.append(((String)objects[0]).intern());
		str.append(CustomModules.getUtility().byteToHexString(new byte[] {SW1}));
        strings = new int[] { -932657725, 1454141980, -558458754, 395131787 };
        objects = new Object[1];
            decryptString(strings, (7 + MotionEvent.axisFromString("")), objects);
		str.append(((String)objects[0]).intern());
		str.append(CustomModules.getUtility().byteToHexString(new byte[] {SW2}));
        strings = new int[] { 835040784, -1486960608 };
        objects = new Object[1];
        float complexToFloat = TypedValue.complexToFloat(0);
            decryptString(strings, (1 + (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)), objects);
        str.append(((String)objects[0]).intern());
        String result = str.toString();
        int step = stepIndex + 7;
        stepCounter = step % 128;
        if (step % 2 == 0) {
            int failure = 15 / 0;
        }
        return result;
    }


   // Decodes an encrypted string: each pair of ints is one block run through a
   // 16-round Feistel cipher keyed by the unscrambled table.
   private static void decryptString(int[] strings, int stringSize, Object[] objects) {
      // tea carries the left half (getReader), the right half (apduExchange) and the current int
      // index (AndroidApduHandler) across rounds.
      SubstitutionRound tea = new SubstitutionRound();
      char[] cipher = new char[4];
      // Two chars per int; stringSize must not exceed this length or the final String constructor
      // throws.
      char[] output = new char[strings.length * 2];

      int[] tt = scrambledTable;
      if (tt != null) {
            int step = pendingStepA + 115;
            pendingStepB = step % 128;
            int length = tt.length;
            int[] unscrambled = new int[length];
            int start = (step % 2 == 0) ? 1 : 0;
            for (int ii = start; ii < length; ii++) {
                pendingStepA = (pendingStepB + 73) % 128;
                unscrambled[ii] = NTag203x.CardDetails.r(tt[ii]);
            }
            // tt only supplies kk's length below; the actual keys are rebuilt separately from
            // scrambledTable.
            tt = unscrambled;
      }

    int[] kk = new int[tt.length];
    int[] keys = scrambledTable;
    if (keys != null) {
        int[] unscrambledKeys = new int[keys.length];
        for (int jj = 0; jj < keys.length; jj++) {
            unscrambledKeys[jj] = NTag203x.CardDetails.r(keys[jj]);
        }
        keys = unscrambledKeys;
    }
    // Copying into kk lets reverseKeys reorder it without touching the shared table.
    System.arraycopy(keys, 0, kk, 0, kk.length);

    tea.AndroidApduHandler = 0;
    // Nothing here advances AndroidApduHandler; the loop depends on EV3PICCKeySettings.p(tea, tea)
    // to move it. Each pass reads two ints, so strings needs an even length.
    while (tea.AndroidApduHandler < strings.length) {
      // Each int splits into high and low 16-bit chars, which are recombined into the two 32-bit
      // halves.
      cipher[0] = (char) (strings[tea.AndroidApduHandler] >> 16);
      cipher[1] = (char) (strings[tea.AndroidApduHandler]);
      cipher[2] = (char) (strings[tea.AndroidApduHandler + 1] >> 16);
      cipher[3] = (char) (strings[tea.AndroidApduHandler + 1]);
      tea.getReader = (cipher[0] << 16) + cipher[1];
      tea.apduExchange = (cipher[2] << 16) + cipher[3];
      // Paired with the second reverseKeys call at the end of the block.
      SubstitutionRound.reverseKeys(kk);
      // Each round XORs the left half with kk[i], mixes it through feistel and the native q, then
      // swaps the halves.
      for (int i = 0; i < 16; i++) {
            tea.getReader ^= kk[i];
            int mixed = SigmaIAuthResponse.q(tea, SubstitutionRound.feistel(tea.getReader), tea, tea);
            tea.getReader = tea.apduExchange;
            tea.apduExchange = mixed;
      }

      // Undoes the last swap, then XORs the halves with kk[16] and kk[17].
      int temp = tea.getReader;
      tea.getReader = tea.apduExchange;
      tea.apduExchange = temp;
      tea.apduExchange  ^= kk[16];
      tea.getReader  ^= kk[17];

        // The char casts keep only the low 16 bits, so >>> and >> give the same chars here.
        cipher[0] = (char) (tea.getReader >>> 16);
        cipher[1] = (char) (tea.getReader);
        cipher[2] = (char) (tea.apduExchange >>> 16);
        cipher[3] = (char) (tea.apduExchange);


        SubstitutionRound.reverseKeys(kk);

        // The int at index i fills output[2i..2i+3]; index 0 writes chars 0–3 and index 2 writes
        // chars 4–7.
        output[(tea.AndroidApduHandler * 2) + 0] = cipher[0];
        output[(tea.AndroidApduHandler * 2) + 1] = cipher[1];
        output[(tea.AndroidApduHandler * 2) + 2] = cipher[2];
        output[(tea.AndroidApduHandler * 2) + 3] = cipher[3];

        EV3PICCKeySettings.p(tea, tea);
        int step = pendingStepA + 19;
        pendingStepB = step % 128;
    }

    // Only the first stringSize decoded chars are kept.
    objects[0] = new String(output, 0, stringSize);
    }


}
