/*
 * Builds the byte frames for EV3 PICC configuration commands from the settings fields inherited
 * from the parent classes, and adds an NUID option to the general flags byte. Each setter stores
 * its value and sets the inherited option, and toByteArray then switches on that option to lay out
 * the frame, with the option byte always first. An ATQA that is not exactly two bytes long is
 * rejected with a UsageException whose message comes from decodeMessage.
 */
package com.ralvelor.nfclib.desfire;

import android.util.TypedValue;
import android.view.ViewConfiguration;

import com.ralvelor.nfclib.ultralight.core.CharKeyState;
import com.ralvelor.nfclib.ultralight.core.NativeKeyCipher;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.ultralight.IUltralight;

/**
 * Represents Configuration Setting options available to configure EV3 PICC Configuration
 *
 */
public class EV3CPICCConfigurationSettings extends EV3PICCConfigurationSettings{

    // Key material used to decode exception messages
    private static long decodeKey = 5553354338996464751L;
    private static int decodeMask = -1918461201;
    private static char decodeChar = '\u9aef';

    /*
    *Enable or disable NUID in ATS.
     */
    boolean enableNUID;

    /**
     * Selects option 0, so the next toByteArray call builds the general flags frame that includes
     * this bit.
     */
    public void setEnableNUID(boolean enableNUID) {

        this.enableNUID = enableNUID;
        this.option = 0;
    }

    @Override
    byte[] toByteArray() {

        // Stays empty for any option value that no case below handles, so the caller gets a
        // zero-length array rather than an exception.
        byte[] returnedData = new byte[0];
        switch (this.option) {

            case 0:
                // Flags are ORed into one byte. For example, enableNUID plus useRandomID without
                // the legacy mode gives 0x40 | 0x02 = 0x42, and the frame is {0, 0x42}.
                byte data = 0x0;
                if (this.enableNUID) {
                    data |= 0x40;
                } if (this.authVCMandatory) {
                    data |= 0x08;
                } if (this.pcMandatory) {
                    data |= 0x04;
                }
                if (this.useRandomID) {
                    // Legacy random ID sets 0x20 on top of the 0x02 random-ID bit. It only takes
                    // effect when useRandomID is also true.
                    if (this.useLegacyRandomID) {
                        data |= 0x22;
                    } else {
                        data |= 0x02;
                    }
                }
                if (this.disableFormatCommand) {
                    data |= 0x01;
                }
                returnedData = new byte[]{
                        this.option,
                        data
                };
                break;

            case 1:
                // The layout is the option byte, then key bytes from index 1, then the key version
                // at index 25. A key longer than 24 bytes overwrites the version or runs past the
                // array and throws ArrayIndexOutOfBoundsException.
                returnedData = new byte[26];
                returnedData[0] = this.option;
                int offset = 1;
                for (int i = 0; i < this.appDefaultKey.length; i++) {
                    returnedData[i+offset] = this.appDefaultKey[i];
                }
                returnedData[25] = this.appDefaultKeyVersion;
                break;

            case 2:
                // One extra byte for the leading option. A null userDefinedATS throws
                // NullPointerException here.
                returnedData = new byte[userDefinedATS.length + 1];
                returnedData[0] = this.option;
                offset = 1;
                for (int i = 0; i < userDefinedATS.length; i++) {
                    returnedData[i+offset] = userDefinedATS[i];
                }
                break;

            case 3:
                returnedData = new byte[]{this.option, this.SAK1, this.SAK2};
                break;

            case 4:
                boolean disableChainedWriting = this.disableChainedWriting;
                boolean disableEV1SecureMessaging = this.disableEV1SecureMessaging;
                boolean disableD40SecureMessaging = this.disableD40SecureMessaging;
                byte data1 = 0x0;
                byte data2 = 0x0;
                returnedData = new byte[]{this.option, data1, data2};

                break;

            case 5:
                // Fixed 11-byte layout: values go to indexes 2, 4, 6, 9 and 10, and every other
                // index after the option stays zero.
                returnedData = new byte[11];
                returnedData[0] = this.option;
                returnedData[2] = this.vcTypeIdentifier;
                returnedData[4] = this.pdCap1_2;
                returnedData[6] = this.pdCap2_2;
                returnedData[9] = this.pdCap2_5;
                returnedData[10] = this.pdCap2_6;

                break;

            case 6:
                // Only the first non-null source is encoded, in the order vcIID, isoDFName, then
                // the DAM name pair. If none is set, the empty array is returned.
                if (this.vcIID != null) {
                    // 18 bytes hold the option, a length byte and up to 16 data bytes. Longer
                    // input makes arraycopy throw IndexOutOfBoundsException.
                    returnedData = new byte[18];
                    returnedData[0] = this.option;
                    returnedData[1] = (byte) this.vcIID.length;
                    System.arraycopy(this.vcIID,0, returnedData, 2, this.vcIID.length);
                }
                else if (this.isoDFName != null) {
                    returnedData = new byte[18];
                    returnedData[0] = this.option;
                    returnedData[1] = (byte) this.isoDFName.length;
                    System.arraycopy(this.isoDFName,0, returnedData, 2, this.isoDFName.length);
                }
                else if (this.oldIsoDFNameForDamApplication != null && this.newIsoDFNameForDamApplication != null) {

                    // The 26-byte frame carries only the new DAM name after its length byte. The
                    // old name is checked for null but is not copied.
                    returnedData = new byte[26];
                    returnedData[0] = this.option;
                    returnedData[1] = (byte) this.newIsoDFNameForDamApplication.length;
                    System.arraycopy(this.newIsoDFNameForDamApplication,0, returnedData, 2, this.newIsoDFNameForDamApplication.length);

                }
                break;

            case 12: // ATQA
                // A null atqa throws NullPointerException here. Any length other than 2 goes to
                // the UsageException branch.
                if(this.atqa.length == 2) {
                    returnedData = new byte[3];
                    returnedData[0] = this.option;
                    for (int i = 0; i < this.atqa.length; i++) {
                        returnedData[i + 1] = this.atqa[i];
                    }
                }
                else {
                    float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    char keyMask = (char) (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
                    int stateOffset = 858144556 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                    Object[] out = new Object[1];
                    // The message text is written into out[0] instead of being returned, so the
                    // call site reads it back with a cast.
                    decodeMessage("", "", keyMask, stateOffset, "", out);
                    throw new UsageException(((String) out[0]).intern());
                }
                break;
        }
        return returnedData;
    }

    // Decodes an encoded message and stores it in out[0]
    private static void decodeMessage(String stateSeed, String keySeed, char keyMask, int stateOffset, String encoded, Object[] out) {
        // A null keySeed or stateSeed is not guarded: the length reads at 159 and 160 throw
        // NullPointerException. A null encoded string fails at 165.
        char[] encodedChars = encoded != null ? encoded.toCharArray() : null;
        char[] keyChars = keySeed != null ? keySeed.toCharArray() : null;
        char[] stateChars = stateSeed != null ? stateSeed.toCharArray() : null;
        CharKeyState state = new CharKeyState();
        char[] key = new char[keyChars.length];
        char[] stateBuffer = new char[stateChars.length];
        System.arraycopy(keyChars, 0, key, 0, keyChars.length);
        System.arraycopy(stateChars, 0, stateBuffer, 0, stateChars.length);
        // Both seeds are copied before being changed, so the caller's strings and arrays are left
        // untouched by the masking.
        key[0] ^= keyMask;
        stateBuffer[2] += (char) stateOffset;
        char[] decoded = new char[encodedChars.length];
        state.position = 0;
        // Each character is XORed with the key entry for the slot chosen from the shared state in
        // that round, so the rounds must run in order from position 0.
        while (state.position < encodedChars.length) {
            int previous = IUltralight.CardDetails.o(state);
            int slot = NativeKeyCipher.k(state);
            EV1PICCKeySettings.t(state, key[state.position % 4] * 32718, stateBuffer[previous]);
            stateBuffer[slot] = com.ralvelor.nfclib.exceptions.SecurityException.s(key[slot] * 32718, stateBuffer[previous]);
            key[slot] = state.current;
            int index = state.position;
            char encodedChar = encodedChars[state.position];
            decoded[index] = (char) (int) (key[slot] ^ encodedChar ^ (decodeKey ^ 0x5fa0b26b8da69aefL)
                    ^ (int) (decodeMask ^ 0x5fa0b26b8da69aefL) ^ (char) (int) (decodeChar ^ 0x5fa0b26b8da69aefL));
            state.position++;
        }
        out[0] = new String(decoded);
    }
}
