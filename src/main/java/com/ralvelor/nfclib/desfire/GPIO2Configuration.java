/*
 * Holds the settings for a GPIO2 pin: a mode fixed at construction, a config byte, pad control,
 * notification on authentication, an NFC pause file number, a 3-byte pause offset and length, and
 * an initial-state flag. The constructor and some setters enforce rules on the mode and on array
 * lengths by throwing UsageException. The message text for each exception comes from
 * decryptString, whose arguments are built from Android utility calls. Every getter and setter
 * also advances the static counters stateIndex and altStateIndex, which all instances share. The
 * eight static wrappers at the end each forward to the native method z.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.ultralight.core.CharKeyState;
import com.ralvelor.nfclib.ultralight.core.NativeKeyCipher;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.ultralight.IUltralight;

public class GPIO2Configuration {

    /**
     * Read by decryptString as the base for the values it stores in nextStateSlot; each stored
     * value is reduced modulo 128, so it stays in 0..127.
     */
    private static int currentStateSlot = 1;
    private static int nextStateSlot;

    static {
        System.loadLibrary("");
    }

    /**
     * Writes its result to output[0], which acts as an out parameter, with one char for each char
     * of encrypted. It works on copies of keyString and seedString. key[0] is XORed with keyMask
     * and seed[2] is shifted by seedOffset before the loop, so seed needs at least three chars and
     * key needs at least four for key[index % 4]. A null encrypted, keyString or seedString leaves
     * a null array, and the later .length read throws NullPointerException.
     */
    private static void decryptString(String seedString, String keyString,
								char keyMask,int seedOffset,String encrypted, Object[] output) {
        int guard = 2 % 2;
        int next = currentStateSlot + 115;
        nextStateSlot = next % 128;
        int parity = next % 2;
        char[] encryptStr;
        if (encrypted != null) {
            encryptStr = encrypted.toCharArray();
            int step = currentStateSlot + 111;
            nextStateSlot = step % 128;
            int stepParity = step % 2;
        } else {
            encryptStr = null;
        }
        char[] keyChars = keyString != null ? keyString.toCharArray() : null;
        char[] seedChars;
        if (seedString != null) {
            seedChars = seedString.toCharArray();
            int step = currentStateSlot + 115;
            nextStateSlot = step % 128;
            int stepParity = step % 2;
        } else {
            seedChars = null;
        }
        // keyState carries the loop index and keyChar between the calls in the loop below.
        CharKeyState keyState = new CharKeyState();
        char[] key = new char[keyChars.length];
        char[] seed = new char[seedChars.length];
        System.arraycopy(keyChars, 0, key, 0, keyChars.length);
        System.arraycopy(seedChars, 0, seed, 0, seedChars.length);
        key[0] ^= keyMask;
        seed[2] += (char) seedOffset;
        char[] decrypted = new char[encryptStr.length];

        keyState.index = 0;
        // In each pass, two indexes come from calls that take keyState. seed[targetIndex] is
        // rewritten from key[targetIndex] and seed[sourceIndex], and key[targetIndex] becomes
        // keyState.keyChar. The output char is the encrypted char XOR that new key char, further
        // XORed with terms from xorKeyLong, xorKeyInt and xorKeyChar, each masked with the same
        // 64-bit constant.
        while (keyState.index < decrypted.length) {
            int sourceIndex = IUltralight.CardDetails.o(keyState);
            int targetIndex = NativeKeyCipher.k(keyState);
            EV1PICCKeySettings.t(keyState,key[keyState.index % 4] * '\u7fce',seed[sourceIndex]);
            seed[targetIndex] = com.ralvelor.nfclib.exceptions.SecurityException.s(key[targetIndex] * '\u7fce',seed[sourceIndex]);
            key[targetIndex] = keyState.keyChar;

            int position = keyState.index;
            char encryptedChar = encryptStr[keyState.index];
            decrypted[position] = (char) (int) (key[targetIndex] ^ encryptedChar
                    ^ (xorKeyLong ^ 0x5fa0b26b8da69aefL)
                    ^ (int) (xorKeyInt ^ 0x5fa0b26b8da69aefL)
                    ^ (char) (int) (xorKeyChar ^ 0x5fa0b26b8da69aefL));
            keyState.index++;
        }

        output[0] = new String(decrypted);
    }

    /**
     * Set once in the constructor and never Reserved or DownstreamPowerOut, because the
     * constructor rejects both.
     */
    private final GPIOMode gpio2Mode;
    /**
     * Starts at 0 and has no setter. getGpio2Config may store 1 here, and that 1 stays even if the
     * initial-state flag is later set to false.
     */
    private byte gpio2Config = 0x00;
    /**
     * Null until setNfcPauseLength is called, and after that always a 3-byte array.
     */
    private byte[] nfcPauseLength;
    /**
     * Null until setNfcPauseOffset is called, and after that always a 3-byte array.
     */
    private byte[] nfcPauseOffset;
    private byte nfcPauseFileNo;
    private GPIOPadControl gpio2PadCtrl;
    private GPIONotif gpio2NotificationOnAuthentication;
    private boolean initialStateAfterPowerOffCycleHigh;
    /**
     * These three static values are mixed into every char that decryptString produces.
     */
    private static long xorKeyLong = 6890703604884609775L;
    private static int xorKeyInt = 1727863588;
    private static char xorKeyChar = '\u9aef';
    /**
     * Shared by all instances and advanced by every getter and setter; each store is reduced
     * modulo 128.
     */
    private static int stateIndex = 0;
    private static int altStateIndex = 1;

    /**
     * Accepts any mode except Reserved and DownstreamPowerOut. Either of those throws
     * UsageException, whose message joins three decoded fragments with the names
     * DownstreamPowerOut and then Reserved.
     */
    public GPIO2Configuration(GPIOMode gpio2Mode) {
        if (gpio2Mode != GPIOMode.Reserved && gpio2Mode != GPIOMode.DownstreamPowerOut) {
            this.gpio2Mode = gpio2Mode;
        } else {

            StringBuilder s = new StringBuilder();

            // One out slot is reused for all three decryptString calls; each call overwrites
            // decoded[0] before it is read.
            Object[] decoded = new Object[1];
            decryptString("\0\0\0\0",
                    "",
                    (char) ExpandableListView.getPackedPositionType(0L),
                    TextUtils.getOffsetBefore("", 0),
                    "", decoded);
            s.append(((String) decoded[0]).intern());
            s.append(GPIOMode.DownstreamPowerOut);
            char secondMask = (char) (TextUtils.lastIndexOf("", '0', 0) + 21847);
            float complexToFloat = TypedValue.complexToFloat(0);
            // Maps the float to -1, 0 or 1 by sign, and the result is passed as seedOffset.
            int sign = complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1;
            decryptString("\0\0\0\0",
                    "",
                    secondMask,
                    sign
                    , "", decoded);
            s.append(((String) decoded[0]).intern());
            s.append(GPIOMode.Reserved);
            decryptString("\0\0\0\0",
                    "",
                    (char) Drawable.resolveOpacity(0, 0),
                    TextUtils.indexOf("", '0', 0, 0) + 1
                    , "", decoded);
            s.append(((String) decoded[0]).intern());
            String errorMessage = s.toString();
            throw new UsageException(errorMessage);
        }
    }

    /**
     * Returns the mode fixed at construction and advances the shared counters.
     */
    public GPIOMode getGpio2Mode() {
        int guard = 2 % 2;
        int next = stateIndex + 63;
        int slot = altStateIndex = next % 128;
        int parity = next % 2;

        GPIOMode mode = this.gpio2Mode;
        int after = slot + 51;
        stateIndex = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
        return mode;
    }

    /**
     * When the mode is Output or OutputWithNFCPauseFile and initialStateAfterPowerOffCycleHigh is
     * true, stores 1 in gpio2Config and returns it. Otherwise it returns the stored value.
     * Example: mode Output with the flag true returns 1, while a new object in any other allowed
     * mode returns 0.
     */
    public byte getGpio2Config() {
        int guard = 2 % 2;
        check:
        {
            if (gpio2Mode != GPIOMode.Output) {
                int next = stateIndex + 81;
                altStateIndex = next % 128;
                if (next % 2 == 0) {
                    GPIOMode mode = GPIOMode.OutputWithNFCPauseFile;
                    ((Object) null).hashCode();
                    throw null;
                }
                // Leaving the block here skips the flag test for every mode other than the two
                // output modes.
                if (gpio2Mode != GPIOMode.OutputWithNFCPauseFile) {
                    break check;
                }
            }
            if (initialStateAfterPowerOffCycleHigh) {
                int next = altStateIndex + 109;
                stateIndex = next % 128;
                int parity = next % 2;
                this.gpio2Config = 1;
            }
        }
        byte config = this.gpio2Config;
        int after = stateIndex + 43;
        altStateIndex = after % 128;
        int parity = after % 2;
        return config;
    }

    public GPIOPadControl getGpio2PadCtrl() {
        int guard = 2 % 2;
        int current = stateIndex;
        int next = current + 15;
        altStateIndex = next % 128;
        GPIOPadControl padControl;
        if (next % 2 == 0) {
            padControl = this.gpio2PadCtrl;
            int trap = 6 / 0;
        } else {
            padControl = this.gpio2PadCtrl;
        }

        current += 15;
        altStateIndex = current % 128;
        int parity = current % 2;

        return padControl;
    }

    /**
     * Stores the given reference without checking it.
     */
    public void setGpio2PadCtrl(GPIOPadControl padCtrl) {
        int guard = 2 % 2;
        int current = altStateIndex;
        int next = current + 107;
        stateIndex = next % 128;
        int parity = next % 2;

        this.gpio2PadCtrl = padCtrl;
        int after = current + 111;
        stateIndex = after % 128;
        int afterParity = after % 2;
    }

    public GPIONotif getGpio2NotificationOnAuthentication() {
        int guard = 2 % 2;
        int current = stateIndex;
        int next = current + 29;
        altStateIndex = next % 128;
        int parity = next % 2;

        GPIONotif notif = this.gpio2NotificationOnAuthentication;
        int after = current + 67;
        altStateIndex = after % 128;
        int afterParity = after % 2;
        return notif;
    }

    /**
     * Stores the given reference without checking it; null is accepted.
     */
    public void setGpio2NotificationOnAuthentication(GPIONotif gpio2NotifOnAuth) {
        int guard = 2 % 2;
        int current = stateIndex;
        int next = current + 27;
        altStateIndex = next % 128;
        int parity = next % 2;

        this.gpio2NotificationOnAuthentication = gpio2NotifOnAuth;
        int after = current + 123;
        altStateIndex = after % 128;
        int afterParity = after % 2;
    }

    public byte getNfcPauseFileNo() {
        int guard = 2 % 2;
        int current = altStateIndex;
        int next = current + 17;
        stateIndex = next % 128;
        int parity = next % 2;
        byte fileNo = this.nfcPauseFileNo;
        int after = current + 31;
        stateIndex = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
        return fileNo;
    }

    /**
     * Stores the byte as given, with no range check on the file number.
     */
    public void setNfcPauseFileNo(byte nfcPauseFileNo) {
        int guard = 2 % 2;
        int next = altStateIndex + 119;
        int slot = stateIndex = next % 128;
        int parity = next % 2;
        this.nfcPauseFileNo = nfcPauseFileNo;
        int after = slot + 117;
        altStateIndex = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
    }

    /**
     * Returns the stored array itself, so changes the caller makes to it also change this object.
     */
    public byte[] getNfcPauseOffset() {
        int guard = 2 % 2;
        int current = altStateIndex;
        int next = current + 13;
        stateIndex = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        byte[] offset = this.nfcPauseOffset;
        current += 121;
        stateIndex = current % 128;
        int parity = current % 2;
        return offset;
    }

    /**
     * Stores the given array reference only when it is exactly 3 bytes long; any other length
     * throws UsageException. A null argument throws NullPointerException at .length.
     */
    public void setNfcPauseOffset(byte[] nfcPauseOffset) {
        int guard = 2 % 2;
        int current = altStateIndex;
        int next = current + 97;
        stateIndex = next % 128;
        int parity = next % 2;

        if (nfcPauseOffset.length == 3) {
            this.nfcPauseOffset = nfcPauseOffset;
            current += 73;
            stateIndex = current % 128;
            if (current % 2 != 0) {
                int trap = 91 / 0;
            }
            return;
        }

        char mask = (char) TextUtils.getOffsetBefore("", 0);
        float maxVolume = AudioTrack.getMaxVolume();
        // The seedOffset comes from the sign of AudioTrack.getMaxVolume() subtracted from a fixed
        // base.
        int seedOffset = -101737806 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
        Object[] decoded = new Object[1];
        decryptString("\0\0\0\0", "", mask, seedOffset, "", decoded);
        String errorMessage = ((String) decoded[0]).intern();
        throw new UsageException(errorMessage);
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public byte[] getNfcPauseLength() {
        int guard = 2 % 2;
        int current = altStateIndex;
        int next = current + 47;
        stateIndex = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        byte[] length = this.nfcPauseLength;
        current += 7;
        stateIndex = current % 128;
        int parity = current % 2;
        return length;
    }

    /**
     * Like setNfcPauseOffset, this needs exactly 3 bytes, stores the same reference and throws
     * UsageException for any other length.
     */
    public void setNfcPauseLength(byte[] nfcPauseLength) {
        int guard = 2 % 2;
        int next = altStateIndex + 115;
        int slot = next % 128;
        stateIndex = slot;
        int parity = next % 2;

        if (nfcPauseLength.length == 3) {
            this.nfcPauseLength = nfcPauseLength;
            slot += 73;
            altStateIndex = slot % 128;
            if (slot % 2 == 0) {
                int trap = 48 / 0;
            }
            return;
        }

        char mask = (char) (-1 - TextUtils.lastIndexOf("", '0', 0));
        // KeyEvent.getMaxKeyCode() shifted right by 16 is added to a fixed base to form the
        // seedOffset.
        int seedOffset = (KeyEvent.getMaxKeyCode() >> 16) + 918407036;
        Object[] decoded = new Object[1];
        decryptString("\0\0\0\0", "", mask, seedOffset, "", decoded);
        String errorMessage = ((String) decoded[0]).intern();
        throw new UsageException(errorMessage);
    }

    /**
     * Returns the flag that getGpio2Config uses to decide whether gpio2Config becomes 1.
     */
    public boolean isInitialStateAfterPowerOffCycleHigh() {
        int guard = 2 % 2;
        int next = stateIndex + 11;
        int slot = altStateIndex = next % 128;
        int parity = next % 2;
        boolean high = this.initialStateAfterPowerOffCycleHigh;
        int after = slot + 107;
        stateIndex = after % 128;
        if (after % 2 != 0) {
            int trap = 43 / 0;
        }
        return high;
    }

    /**
     * The flag may be set only when the mode is Output or OutputWithNFCPauseFile. Any other mode
     * throws UsageException, whose message names both allowed modes.
     */
    public void setInitialStateAfterPowerOffCycleHigh(boolean initialStateAfterPowerOffCycleHigh) {
        int guard = 2 % 2;
        int next = stateIndex + 61;
        altStateIndex = next % 128;
        check:
        {
            if (next % 2 == 0) {
                GPIOMode mode = this.gpio2Mode;
                GPIOMode output = GPIOMode.Output;
                int trap = 60 / 0;
                if (mode == output) {
                    break check;
                }
            } else if (this.gpio2Mode == GPIOMode.Output) {
                break check;
            }
            // Reached only for modes other than Output, so this test rejects everything except the
            // two output modes.
            if (this.gpio2Mode != GPIOMode.OutputWithNFCPauseFile) {
                StringBuilder s = new StringBuilder();
                char mask = (char) (KeyEvent.keyCodeFromString("") + 10619);
                int seedOffset = -1880574774 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
                Object[] decoded = new Object[1];
                decryptString("\0\0\0\0", "", mask, seedOffset, "", decoded);
                s.append(((String) decoded[0]).intern()).append(GPIOMode.Output);
                char secondMask = (char) ((android.os.Process.myPid() >> 22) + 21846);
                int secondOffset = View.resolveSizeAndState(0, 0, 0);
                decryptString("\0\0\0\0", "", secondMask, secondOffset, "", decoded);
                String errorMessage = s.append(((String) decoded[0]).intern())
                        .append(GPIOMode.OutputWithNFCPauseFile).toString();
                throw new UsageException(errorMessage);
            }
        }
        this.initialStateAfterPowerOffCycleHigh = initialStateAfterPowerOffCycleHigh;
        int after = stateIndex + 51;
        altStateIndex = after % 128;
        int parity = after % 2;
    }

    public static native void z(Object p0, Object p1);

    /**
     * This and the seven methods after it each pass both arguments straight to z and return
     * nothing.
     */
    public static void advance(Object p0, Object p1) {
        z(p0, p1);
    }

    public static void advanceIndex(Object p0, Object p1) {
        z(p0, p1);
    }

    public static void advancePosition(Object p0, Object p1) {
        z(p0, p1);
    }

    public static void advanceState(Object p0, Object p1) {
        z(p0, p1);
    }

    public static void nextChar(Object p0, Object p1) {
        z(p0, p1);
    }

    public static void nextIndex(Object p0, Object p1) {
        z(p0, p1);
    }

    public static void step(Object p0, Object p1) {
        z(p0, p1);
    }

    public static void stepKeyCursor(Object p0, Object p1) {
        z(p0, p1);
    }
}
