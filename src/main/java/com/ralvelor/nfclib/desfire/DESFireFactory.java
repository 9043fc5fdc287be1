/*
 * Hands out card-access objects for one reader, and tells card variants apart from the bytes their
 * GetVersion command returns. A singleton is created only after LicenseManager accepts the
 * license, and each getter first checks its own permission: when it is refused, a message decoded
 * by decodeString or decodeIntsToString is thrown as NxpNfcLibException. The isCard methods either
 * take version bytes directly or fetch them through two helpers, which reconnect and switch to the
 * ISO command set when a reply is short. All methods share a set of static counters, and their
 * parity chooses branches, so the order of calls across methods affects which path runs.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.ultralight.core.CharPermutation;
import com.ralvelor.nfclib.ultralight.core.SubstitutionRound;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.license.LicenseManager;
import com.ralvelor.nfclib.ntag.NTag203x;
import com.ralvelor.nfclib.ntag.NTag210;

import java.util.Arrays;

/**
 * Every public method returns either a new card object or a boolean test result; apart from the
 * singleton, the only state kept is static.
 */
public class DESFireFactory {
    /**
     * These counters are stepped by nearly every method and kept in 0..127 by % 128; all start
     * non-negative, so every sum stays non-negative too. The parity of a sum taken before the %
     * 128 picks a branch, e.g. stateMark 10 in getDESFireEV2 gives 17, which is odd.
     */
    private static int stateBase = 1;
    private static int stateSlot = 0;
    private static int stateIndex = 1;
    private static int stateMark = 0;
    private static int lastState = 1;
    /**
     * Key for decodeString, set once by initConstants and XORed with a fixed mask before it
     * reaches CharPermutation.prepare.
     */
    private static long decodeKey;
    /**
     * Masked words for decodeIntsToString; each entry is unmasked with NTag203x.CardDetails.unmask
     * into a new array, so the static table itself is never changed.
     */
    private static int[] keyTable;
    /**
     * Private and not assigned in this class, so the static block reads its default 0 and sets
     * lastState to 21.
     */
    private static int initSeed;

    /**
     * Reference bytes for isCardNTag413DNA. Arrays.equals needs both the same length and the same
     * content.
     */
    private static final byte[] NTAG413_VERSION = {};
    /**
     * Created lazily inside the synchronized getInstance and never reset afterwards.
     */
    private static DESFireFactory instance = null;

    static {
        // This must run before any decoding, because both decoders read decodeKey or keyTable.
        initConstants();
        int next = initSeed + 21;
        lastState = next % 128;
    }

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private DESFireFactory() {
    }

    /**
     * Also called from the static initializer; calling it again resets both keys to the same
     * values.
     */
    static void initConstants() {
        decodeKey = -6847024445263149081L;
        keyTable = new int[] {};
    }

    // Decodes an obfuscated string and stores the result in out[0].
    private static void decodeString(String encoded, int offset, Object[] out) {
        // Only an even sum gets through to decoding; an odd one leaves through the throw below.
        int next = stateBase + 25;
        stateSlot = next % 128;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        CharPermutation engine = new CharPermutation();
        // prepare gets the masked key, the characters and the offset. The first four chars of the
        // returned buffer act as a header: the loop starts at index 4 and the result skips them.
        char[] buffer = CharPermutation.prepare(decodeKey ^ 0xA0C4C1159C6D7315L, chars, offset);
        engine.index = 4;
        // From index 4 on, each char is XORed with a header char (index % 4 cycles 0..3) and
        // decoded with its position counted after the header. For example, index 6 uses buffer[2]
        // and position 2.
        while (engine.index < buffer.length) {
            engine.position = engine.index - 4;
            buffer[engine.index] = MFPCard.decodeChar(buffer[engine.index] ^ buffer[engine.index % 4], engine.position, decodeKey);
            // Nothing else in the loop moves engine.index, so the loop relies on advance to reach
            // buffer.length.
            NTag210.CardDetails.advance(engine, engine);
            stateSlot = (stateBase + 87) % 128;
        }
        // The four header chars are dropped, so a buffer of length 4 yields an empty string.
        out[0] = new String(buffer, 4, buffer.length - 4);
    }

    // Decodes an obfuscated string held as packed ints and stores the result in out[0].
    private static void decodeIntsToString(int[] input, int offset, Object[] out) {
        // Each pair of input ints forms one 64-bit block, kept as left and right halves in buffer.
        SubstitutionRound buffer = new SubstitutionRound();
        char[] tmp = new char[4];
        // The output holds two chars for each input int.
        char[] result = new char[input.length * 2];
        int[] key = keyTable;

        // An even stateSlot + 57 starts the loop at 1, which leaves unmasked[0] at 0; an odd sum
        // unmasks every entry.
        if (key != null) {
            int next = stateSlot + 57;
            stateBase = next % 128;
            int[] unmasked = new int[key.length];
            for (int i = next % 2 == 0 ? 1 : 0; i < key.length; i++) {
                unmasked[i] = NTag203x.CardDetails.unmask(key[i]);
            }
            key = unmasked;
        }

        int[] workingKey = new int[key.length];

        // This second copy always starts at index 0 and comes from the same table as key, so the
        // lengths match and arraycopy fills all of workingKey.
        int[] source = keyTable;
        if (source != null) {
            stateSlot = (stateBase + 9) % 128;
            int[] unmasked = new int[source.length];
            for (int i = 0; i < source.length; i++) {
                unmasked[i] = NTag203x.CardDetails.unmask(source[i]);
            }
            source = unmasked;
        }
        System.arraycopy(source, 0, workingKey, 0, key.length);

        buffer.blockIndex = 0;
        // Each pass reads input[blockIndex] and input[blockIndex + 1] and writes
        // result[2*blockIndex] through result[2*blockIndex + 3]; blockIndex 2, for instance,
        // writes result[4..7]. nextBlock moves blockIndex at the end of the pass.
        while (buffer.blockIndex < input.length) {
            stateSlot = (stateBase + 9) % 128;
            // Each int is split into a high and a low 16-bit char, then rebuilt. Because chars are
            // unsigned, (high << 16) + low gives back the original bit pattern.
            tmp[0] = (char) (input[buffer.blockIndex] >> 16);
            tmp[1] = (char) input[buffer.blockIndex];
            tmp[2] = (char) (input[buffer.blockIndex + 1] >> 16);
            tmp[3] = (char) input[buffer.blockIndex + 1];
            buffer.left = (tmp[0] << 16) + tmp[1];
            buffer.right = (tmp[2] << 16) + tmp[3];
            // permuteKeys runs on workingKey both before and after each block, so the key order
            // carries over from one block to the next.
            SubstitutionRound.permuteKeys(workingKey);
            int round = 0;
            // Sixteen Feistel rounds: left is XORed with the round key, passed through substitute
            // and mixRound, and the halves swap. An odd step adds 39 to round, which ends the loop
            // after that pass.
            while (round < 16) {
                int step = stateBase + 95;
                stateSlot = step % 128;
                buffer.left ^= workingKey[round];
                int mixed = SigmaIAuthResponse.mixRound(buffer, SubstitutionRound.substitute(buffer.left), buffer, buffer);
                buffer.left = buffer.right;
                buffer.right = mixed;
                round = step % 2 != 0 ? round + 39 : round + 1;
            }
            // This undoes the last swap and then XORs in keys 16 and 17, so workingKey needs at
            // least 18 entries.
            int t2 = buffer.left;
            buffer.left = buffer.right;
            buffer.right = t2;
            buffer.right = buffer.right ^ workingKey[16];
            buffer.left = buffer.left ^ workingKey[17];
            int swapped1 = buffer.left;
            int swapped2 = buffer.right;
            // The unsigned shift splits each half back into two chars without sign extension.
            tmp[0] = (char) (buffer.left >>> 16);
            tmp[1] = (char) buffer.left;
            tmp[2] = (char) (buffer.right >>> 16);
            tmp[3] = (char) buffer.right;
            SubstitutionRound.permuteKeys(workingKey);
            result[buffer.blockIndex * 2] = tmp[0];
            result[(buffer.blockIndex * 2) + 1] = tmp[1];
            result[(buffer.blockIndex * 2) + 2] = tmp[2];
            result[(buffer.blockIndex * 2) + 3] = tmp[3];
            EV3PICCKeySettings.nextBlock(buffer, buffer);
        }
        // Only the first offset chars are kept, so offset can be at most input.length * 2.
        out[0] = new String(result, 0, offset);
    }

    /**
     * The license is checked on every call, before the singleton is created or returned, not just
     * on the first call.
     */
    public static synchronized DESFireFactory getInstance() {
        int next = stateIndex + 105;
        stateMark = next % 128;
        boolean licenseValid;
        if (next % 2 != 0) {
            licenseValid = LicenseManager.isLicenseValid();
            int unused = 95 / 0;
        } else {
            licenseValid = LicenseManager.isLicenseValid();
        }
        if (!licenseValid) {
            long elapsed = SystemClock.elapsedRealtimeNanos();
            Object[] out = new Object[1];
            // The offset is 1 minus the sign of the clock reading, so a positive reading gives
            // offset 0.
            decodeString("", 1 - (elapsed < 0L ? -1 : (elapsed == 0L ? 0 : 1)), out);
            throw new NxpNfcLibException(((String) out[0]).intern());
        }
        // The synchronized method holds the class lock here, so concurrent first calls still
        // create only one instance.
        if (instance == null) {
            instance = new DESFireFactory();
            stateIndex = (stateMark + 65) % 128;
        }

        DESFireFactory current = instance;
        int step = stateIndex + 25;
        stateMark = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return current;
    }

    /**
     * A null modules gives null rather than an exception; only a refused DESFire EV1 permission
     * throws.
     */
    public IDESFireEV1 getDESFire(CustomModules modules) {
        stateIndex = (stateMark + 11) % 128;
        if (modules == null) {
            return null;
        }
        if (LicenseManager.isDESFireEV1Allowed()) {
            DESFireEV1 desfire = new DESFireEV1(modules);
            stateIndex = (stateMark + 19) % 128;
            return desfire;
        }
        int[] bytes = {};
        Object[] out = new Object[1];
        decodeIntsToString(bytes, 35 + android.os.Process.getGidForName(""), out);
        throw new NxpNfcLibException(((String) out[0]).intern());
    }

    /**
     * Uses the same EV1 permission as getDESFire but builds the predictable-challenge variant.
     */
    public IDESFireEV1PredictableChallenge getDESFireEV1PredictableChallenge(CustomModules modules) {
        if (modules == null) {
            stateMark = (stateIndex + 89) % 128;
            return null;
        }
        if (LicenseManager.isDESFireEV1Allowed()) {
            DESFireEV1PredictableChallenge challenge = new DESFireEV1PredictableChallenge(modules);
            int step = stateMark + 31;
            stateIndex = step % 128;
            if (step % 2 == 0) {
                throw null;
            }
            return challenge;
        }
        int[] bytes = {};
        Object[] out = new Object[1];
        decodeIntsToString(bytes, 34 + (KeyEvent.getMaxKeyCode() >> 16), out);
        throw new NxpNfcLibException(((String) out[0]).intern());
    }

    /**
     * Gated by the EV2 permission; null modules returns null only once the parity check has
     * passed.
     */
    public IDESFireEV2 getDESFireEV2(CustomModules modules) {
        int next = stateMark + 7;
        stateIndex = next % 128;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        if (modules == null) {
            stateIndex = (stateMark + 77) % 128;
            stateMark = (stateIndex + 67) % 128;
            return null;
        }
        if (LicenseManager.isDESFireEV2Allowed()) {
            return new DESFireEV2(modules);
        }
        int[] bytes = {};
        Object[] out = new Object[1];
        decodeIntsToString(bytes, 34 + (ViewConfiguration.getKeyRepeatTimeout() >> 16), out);
        throw new NxpNfcLibException(((String) out[0]).intern());
    }

    /**
     * Both EV3 here and EV3C below are gated by isDESFireEV2Allowed; no separate EV3 check is
     * made.
     */
    public IDESFireEV3 getDESFireEV3(CustomModules modules) {
        if (modules == null) {
            int next = stateIndex + 53;
            stateMark = next % 128;
            if (next % 2 != 0) {
                int unused = 36 / 0;
            }
            return null;
        }
        if (LicenseManager.isDESFireEV2Allowed()) {
            DESFireEV3 desfire = new DESFireEV3(modules);
            int step = stateMark + 119;
            stateIndex = step % 128;
            if (step % 2 == 0) {
                int unused = 32 / 0;
            }
            return desfire;
        }
        int[] bytes = {};
        Object[] out = new Object[1];
        decodeIntsToString(bytes, 35 + TextUtils.indexOf("", '0'), out);
        throw new NxpNfcLibException(((String) out[0]).intern());
    }

    public IDESFireEV3C getDESFireEV3C(CustomModules modules) {
        int next = stateMark + 123;
        stateIndex = next % 128;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        if (modules == null) {
            return null;
        }
        if (LicenseManager.isDESFireEV2Allowed()) {
            DESFireEV3C desfire = new DESFireEV3C(modules);
            int step = stateMark + 63;
            stateIndex = step % 128;
            if (step % 2 == 0) {
                throw null;
            }
            return desfire;
        }
        int[] bytes = {};
        Object[] out = new Object[1];
        decodeIntsToString(bytes, 34 - (ViewConfiguration.getDoubleTapTimeout() >> 16), out);
        throw new NxpNfcLibException(((String) out[0]).intern());
    }

    /**
     * No license check here: any non-null modules gives a new MifareDUOX.
     */
    public IMifareDUOX getMifareDUOX(CustomModules modules) {
        if (modules == null) {
            stateIndex = (stateMark + 41) % 128;
            stateIndex = (stateMark + 11) % 128;
            return null;
        }
        return new MifareDUOX(modules);
    }

    /**
     * Gated by isNtagAllowed, the same flag used for both NTAG424 getters and getNTagXDNA.
     */
    public INTag413DNA getNTag413DNA(CustomModules modules) {
        stateIndex = (stateMark + 73) % 128;
        if (modules == null) {
            stateIndex = (stateMark + 69) % 128;
            return null;
        }
        if (LicenseManager.isNtagAllowed()) {
            return new NTag413DNA(modules);
        }
        int[] bytes = {};
        Object[] out = new Object[1];
        decodeIntsToString(bytes, 34 - (ViewConfiguration.getScrollDefaultDelay() >> 16), out);
        throw new NxpNfcLibException(((String) out[0]).intern());
    }

    public INTagXDNA getNTagXDNA(CustomModules modules) {
        if (modules == null) {
            stateMark = (stateIndex + 57) % 128;
            return null;
        }
        if (LicenseManager.isNtagAllowed()) {
            NTagXDNA tag = new NTagXDNA(modules);
            stateMark = (stateIndex + 27) % 128;
            return tag;
        }
        int[] bytes = {};
        float complexToFloat = TypedValue.complexToFloat(0);
        Object[] out = new Object[1];
        decodeIntsToString(bytes, (complexToFloat > 0.0f ? 1 : (complexToFloat == 0.0f ? 0 : -1)) + 33, out);
        throw new NxpNfcLibException(((String) out[0]).intern());
    }

    /**
     * Neither modules nor the license is checked; modules goes straight to the constructor.
     */
    public IMIFAREIdentity getMIFAREIdentity(CustomModules modules) {
        MIFAREIdentity identity = new MIFAREIdentity(modules);
        int next = stateIndex + 33;
        stateMark = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return identity;
    }

    /**
     * Like getMIFAREIdentity, this builds the object without a null or license check.
     */
    public IDESFireLight getDESFireLight(CustomModules modules) {
        DESFireLightImpl light = new DESFireLightImpl(modules);
        stateMark = (stateIndex + 85) % 128;
        return light;
    }

    public INTAG424DNA getNTAG424DNA(CustomModules modules) {
        stateMark = (stateIndex + 13) % 128;
        if (modules == null) {
            stateIndex = (stateMark + 21) % 128;
            return null;
        }
        if (LicenseManager.isNtagAllowed()) {
            return new NTAG424DNAImpl(modules);
        }
        Object[] out = new Object[1];
        decodeString("", ViewConfiguration.getTapTimeout() >> 16, out);
        throw new NxpNfcLibException(((String) out[0]).intern());
    }

    public INTAG424DNATT getNTAG424DNATT(CustomModules modules) {
        stateMark = (stateIndex + 23) % 128;
        if (modules == null) {
            int next = stateMark + 19;
            stateIndex = next % 128;
            if (next % 2 == 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return null;
        }
        if (LicenseManager.isNtagAllowed()) {
            return new NTAG424DNATTImpl(modules);
        }
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        Object[] out = new Object[1];
        decodeString("", ((zoomControlsTimeout < 0L ? -1 : (zoomControlsTimeout == 0L ? 0 : 1)) - 1), out);
        throw new NxpNfcLibException(((String) out[0]).intern());
    }

    /**
     * Asks the card for GetVersion using the EV1 command path; getVersionFromDESFireCard throws if
     * EV1 is not licensed.
     */
    public boolean isCardDESFireEV1(CustomModules modules) {
        byte[] version = getVersionFromDESFireCard(modules, CardType.DESFireEV1);
        if (version == null) {
            return false;
        }
        // A match needs exactly 28 bytes, starting with 4.
        if (version.length != 28 || version[0] != 4) {
            stateMark = (stateIndex + 51) % 128;
            return false;
        }
        int next = stateMark + 125;
        stateIndex = next % 128;
        // Parity decides whether byte 5 or byte 3 must equal 1, together with byte 1; for example
        // {4, 1, x, 1, ...} passes when byte 3 is the one read.
        byte checkedByte = (next % 2 == 0) ? version[5] : version[3];
        if (checkedByte == 1 && version[1] == 1) {
            stateMark = (stateIndex + 11) % 128;
            return true;
        }
        return false;
    }

    public boolean isCardDESFireEV2(CustomModules modules) {
        byte[] version = getVersionFromDESFireCard(modules, CardType.DESFireEV2);
        if (version == null) {
            stateIndex = (stateMark + 97) % 128;
            return false;
        }
        // An EV2 reply needs exactly 28 bytes, with byte 0 equal to 4 and byte 3 equal to 18.
        if (version.length != 28) {
            return false;
        }
        stateMark = (stateIndex + 61) % 128;
        if (version[0] != 4 || version[3] != 18) {
            return false;
        }
        stateMark = (stateIndex + 15) % 128;
        int next = stateIndex + 69;
        stateMark = next % 128;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return true;
    }

    public boolean isCardNTag413DNA(CustomModules modules) {
        byte[] version = getVersionFromNTag413Card(modules);
        if (version == null) {
            return false;
        }
        // Replies shorter than seven bytes are rejected before copying, since Arrays.copyOf would
        // pad them with zeros.
        if (version.length < 7) {
            return false;
        }
        byte[] first7 = Arrays.copyOf(version, 7);
        stateMark = (stateIndex + 49) % 128;
        boolean equals = Arrays.equals(first7, NTAG413_VERSION);
        int next = stateMark + 49;
        stateIndex = next % 128;
        if (next % 2 == 0) {
            int unused = 92 / 0;
        }
        return equals;
    }

    /**
     * The probe always uses a DESFireEV2 object, with no license check. The two retry thresholds
     * differ: a 3-byte first reply skips the first retry (which needs < 3) but triggers the second
     * (<= 3).
     */
    private byte[] getVersionFromNTag413Card(CustomModules modules) {
        byte[] version = new byte[0];
        IDESFireEV1 desfire = new DESFireEV2(modules);
        try {
            version = desfire.getVersion();
            // Each retry closes and reopens the reader and switches to the ISO command set before
            // GetVersion is sent again.
            if (version.length < 3) {
                ILogger logger = modules.getLogger();
                int[] bytes = {};
                Object[] out = new Object[1];
                decodeIntsToString(bytes, (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 27, out);
                logger.log(ILogger.LogLevel.DEBUG, "", ((String) out[0]).intern());
                desfire.getReader().close();
                desfire.getReader().connect();
                desfire.setCommandSet(IDESFireEV1.CommandSet.ISO);
                version = desfire.getVersion();
            }
        } catch (Exception e) {
            // Failures are only logged at DEBUG; version keeps its last value, which starts as an
            // empty array.
            modules.getLogger().log(ILogger.LogLevel.DEBUG, "", e.getMessage(), e);
        }
        if (version.length <= 3) {
            stateMark = (stateIndex + 39) % 128;
            try {
                ILogger logger = modules.getLogger();
                Object[] out = new Object[1];
                decodeString("", ViewConfiguration.getDoubleTapTimeout() >> 16, out);
                logger.log(ILogger.LogLevel.DEBUG, "", ((String) out[0]).intern());
                desfire.getReader().close();
                desfire.getReader().connect();
                desfire.setCommandSet(IDESFireEV1.CommandSet.ISO);
                version = desfire.getVersion();
                stateIndex = (stateMark + 51) % 128;
            } catch (Exception e) {
                modules.getLogger().log(ILogger.LogLevel.DEBUG, "", e.getMessage(), e);
            }
        }
        // The reader is closed if it is still connected. A close that fails is logged, and the
        // version read so far is still returned.
        try {
            if (desfire.getReader().isConnected()) {
                desfire.getReader().close();
            }
        } catch (Exception e) {
            modules.getLogger().log(ILogger.LogLevel.DEBUG, "", e.getMessage(), e);
            stateIndex = (stateMark + 45) % 128;
            return version;
        }
        stateIndex = (stateMark + 11) % 128;
        stateIndex = (stateMark + 45) % 128;
        return version;
    }

    /**
     * Picks the probe object by cardType and checks the matching permission; any type not handled
     * below leaves desfire null.
     */
    private byte[] getVersionFromDESFireCard(CustomModules modules, CardType cardType) {
        byte[] version = new byte[0];
        IDESFireEV1 desfire = null;

        if (cardType == CardType.DESFireEV1) {
            stateMark = (stateIndex + 103) % 128;
            if (!LicenseManager.isDESFireEV1Allowed()) {
                int[] bytes = {};
                Object[] out = new Object[1];
                decodeIntsToString(bytes, -16777182 - Color.rgb(0, 0, 0), out);
                throw new NxpNfcLibException(((String) out[0]).intern());
            }
            desfire = new DESFireEV1(modules);
        } else if (cardType == CardType.DESFireEV2) {
            int next = stateIndex + 13;
            stateMark = next % 128;
            if (next % 2 != 0) {
                LicenseManager.isDESFireEV2Allowed();
                throw null;
            }
            if (LicenseManager.isDESFireEV2Allowed()) {
                desfire = new DESFireEV2(modules);
            } else {
                int[] bytes = {};
                float minVolume = AudioTrack.getMinVolume();
                Object[] out = new Object[1];
                decodeIntsToString(bytes, 34 - (minVolume > 0.0f ? 1 : (minVolume == 0.0f ? 0 : -1)), out);
                throw new NxpNfcLibException(((String) out[0]).intern());
            }
        } else if (cardType == CardType.NTag413DNA) {
            // NTag413DNA uses the EV2 implementation and needs no permission check.
            desfire = new DESFireEV2(modules);
            stateIndex = (stateMark + 51) % 128;
        }
        if (desfire != null) {
            int next = stateMark + 15;
            stateIndex = next % 128;
            // The two branches differ only in their retry threshold. The even branch retries on
            // fewer than 4 bytes, so a 3-byte reply is retried at once; the odd branch retries on
            // fewer than 3.
            if (next % 2 == 0) {
                try {
                    version = desfire.getVersion();
                    if (version.length < 4) {
                        ILogger logger = modules.getLogger();
                        int[] bytes = {};
                        Object[] out = new Object[1];
                        decodeIntsToString(bytes, TextUtils.getOffsetBefore("", 0) + 27, out);
                        logger.log(ILogger.LogLevel.DEBUG, "", ((String) out[0]).intern());
                        desfire.getReader().close();
                        desfire.getReader().connect();
                        desfire.setCommandSet(IDESFireEV1.CommandSet.ISO);
                        version = desfire.getVersion();
                    }
                } catch (Exception e) {
                    modules.getLogger().log(ILogger.LogLevel.DEBUG, "", e.getMessage(), e);
                }
            } else {
                try {
                    version = desfire.getVersion();
                    if (version.length < 3) {
                        ILogger logger = modules.getLogger();
                        int[] bytes = {};
                        Object[] out = new Object[1];
                        decodeIntsToString(bytes, TextUtils.getOffsetBefore("", 0) + 27, out);
                        logger.log(ILogger.LogLevel.DEBUG, "", ((String) out[0]).intern());
                        desfire.getReader().close();
                        desfire.getReader().connect();
                        desfire.setCommandSet(IDESFireEV1.CommandSet.ISO);
                        version = desfire.getVersion();
                    }
                } catch (Exception e) {
                    modules.getLogger().log(ILogger.LogLevel.DEBUG, "", e.getMessage(), e);
                }
            }
        }
        // This second ISO retry covers any reply of 3 bytes or fewer. With no probe object it logs
        // and returns the version as it stands.
        if (version.length <= 3) {
            try {
                ILogger logger = modules.getLogger();
                Object[] out = new Object[1];
                decodeString("", TextUtils.getOffsetBefore("", 0), out);
                logger.log(ILogger.LogLevel.DEBUG, "", ((String) out[0]).intern());
                if (desfire == null) {
                    stateIndex = (stateMark + 21) % 128;
                    return version;
                }
                int next = stateIndex + 83;
                stateMark = next % 128;
                if (next % 2 == 0) {
                    desfire.getReader().close();
                    desfire.getReader().connect();
                    desfire.setCommandSet(IDESFireEV1.CommandSet.ISO);
                    version = desfire.getVersion();
                    stateIndex = (stateMark + 21) % 128;
                } else {
                    desfire.getReader().close();
                    desfire.getReader().connect();
                    desfire.setCommandSet(IDESFireEV1.CommandSet.ISO);
                    version = desfire.getVersion();
                    throw null;
                }
            } catch (Exception e) {
                modules.getLogger().log(ILogger.LogLevel.DEBUG, "", e.getMessage(), e);
            }
        }

        return version;
    }

    /**
     * Reconnects, selects the identity application and checks its FCI reply. A null or empty reply
     * leaves the try block and returns false.
     */
    public boolean isCardMIFAREIdentity(CustomModules modules) {
        byte[] bytes;
        IMIFAREIdentity mifareIdentity = new MIFAREIdentity(modules);
        try {
            mifareIdentity.getReader().close();
            mifareIdentity.getReader().connect();
            bytes = mifareIdentity.selectMIFAREIdentityAppAndReturnFCI();
            if (bytes != null && bytes.length > 0) {
                stateIndex = (stateMark + 5) % 128;
                // Masking with 0xFF compares unsigned values, since Java bytes are signed: 0xAA is
                // stored as -86, so an unmasked compare would fail.
                if ((bytes[0] & 0xFF) == 0xAA && ((bytes[2] & 0xFF) == 0xC1 || (bytes[2] & 0xFF) == 0xC2)) {
                    // Only type C1 parsing is used here, even when byte 2 is 0xC2.
                    String identityType1 = MIFAREIdentityUtility.getInstance().getFCIInfoObjectForC1Type(bytes).getIdentityType();
                    Object[] out = new Object[1];
                    decodeString("", -1 - ExpandableListView.getPackedPositionChild(0L), out);
                    if (identityType1.contains(((String) out[0]).intern())) {
                        stateMark = (stateIndex + 103) % 128;
                        mifareIdentity.getReader().close();
                        return true;
                    }
                }
                return false;
            }
        } catch (Exception e) {
            ILogger logger = modules.getLogger();
            int[] empty = {};
            Object[] tag = new Object[1];
            decodeIntsToString(empty, (ViewConfiguration.getTouchSlop() >> 8) + 11, tag);
            String s = ((String) tag[0]).intern();
            Object[] prefix = new Object[1];
            decodeString("", -16777216 - Color.rgb(0, 0, 0), prefix);
            logger.log(ILogger.LogLevel.DEBUG, s,
                    new StringBuilder().append(((String) prefix[0]).intern()).append(e.getMessage()).toString());
            mifareIdentity.getReader().close();
        } finally {
            mifareIdentity.getReader().close();
        }
        mifareIdentity.getReader().close();
        return false;
    }

    /**
     * Works on version bytes the caller has already read, so no card I/O happens here.
     */
    public boolean isCardDESFireEV3(byte[] version) {
        stateMark = (stateIndex + 17) % 128;
        if (version == null || version.length != 28) {
            return false;
        }
        stateMark = (stateIndex + 67) % 128;
        if (version[0] != 4 || version[1] != 1) {
            return false;
        }
        int next = stateIndex + 63;
        stateMark = next % 128;
        // Byte 2 equal to 2 always passes this part; otherwise parity picks byte 4 or byte 2 to be
        // 1. Bytes 3 and 6 must also be 51 and 5; for example {4,1,2,51,x,x,5,...} passes.
        return ((next % 2 != 0 ? version[4] == 1 : version[2] == 1) || version[2] == 2)
                && version[3] == 51 && version[6] == 5;
    }

    public boolean isCardDESFireEV3C(byte[] version) {
        if (version == null) {
            return false;
        }
        int next = stateMark + 31;
        stateIndex = next % 128;
        // Parity picks the required length: an even sum needs 9 bytes, an odd one 28.
        if (version.length != (next % 2 == 0 ? 9 : 28)) {
            return false;
        }
        if (version[0] != 4 || version[1] != 1) {
            return false;
        }
        // The checks match isCardDESFireEV3 except that byte 6 must be 4 instead of 5.
        if (!((version[2] == 1 || version[2] == 2) && version[3] == 51 && version[6] == 4)) {
            return false;
        }
        int step = stateMark + 123;
        stateIndex = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return true;
    }

    public boolean isCardMifareDUOX(byte[] version) {
        int next = stateMark + 39;
        stateIndex = next % 128;
        if (next % 2 == 0) {
            int unused = 72 / 0;
        }
        if (version == null) {
            return false;
        }
        // Needs at least 28 bytes, byte 0 = 4, byte 1 = 1, byte 2 equal to 1 or 2, and byte 3 =
        // -96 (0xA0 as a signed byte).
        if (version.length >= 28 && version[0] == 4) {
            stateIndex = (stateMark + 105) % 128;
            if (version[1] == 1) {
                if ((version[2] == 1 || version[2] == 2) && version[3] == -96) {
                    stateIndex = (stateMark + 83) % 128;
                    // A byte 6 of 5 or 32 is accepted at once. For any other value, parity decides
                    // whether byte 116 must equal 31 or byte 6 must equal 37.
                    if (version[6] != 5 && version[6] != 32) {
                        int step = stateMark + 33;
                        stateIndex = step % 128;
                        return step % 2 == 0 ? version[116] == 31 : version[6] == 37;
                    }
                    return true;
                }
            }
        }
        return false;
    }
}
