/*
 * Wraps the Android NFC adapter in a lazily created singleton that registers a host Activity,
 * sorts a scanned Tag into one of four technology groups, and installs a matching reader into
 * shared CustomModules before card detection runs. registerActivity checks the activity, key,
 * adapter state, the app's requested permissions and two device identifiers, stores the Activity
 * and starts an NfcCardSession. getCardType maps the tech list through detectCardType, installs a
 * transceiver with configureReader and hands the collected probes to a detector. Foreground
 * dispatch and reader mode act on the stored Activity. The action names, extra keys, permission
 * name, log lines and messages this class uses are rebuilt at run time by decryptString from a
 * static character table filled by loadKeyTable, while the static counters stateA/stateB and
 * decodeStateA/decodeStateB are shared by all calls and select between alternative branches.
 */
package com.ralvelor.nfclib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.MifareUltralight;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcV;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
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

import com.ralvelor.nfclib.ultralight.core.IntState;
import com.ralvelor.nfclib.analytics.AnalyticsTracker;
import com.ralvelor.nfclib.classic.MFClassicReader;
import com.ralvelor.nfclib.desfire.CryptoRequestAESAEADResponse;
import com.ralvelor.nfclib.desfire.ECCPrivateKeysMetaData;
import com.ralvelor.nfclib.desfire.MFPSelectApplicationOrFileCommand;
import com.ralvelor.nfclib.exceptions.NfcServiceOffException;
import com.ralvelor.nfclib.exceptions.NfcServiceUnavailableException;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IReader;
import com.ralvelor.nfclib.ultralight.UltralightAESCommand;
import com.ralvelor.nfclib.utils.NxpLogUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

public final class NxpNfcLib {
    // Counters that pick the branch taken in decryptString
    private static int decodeStateB;
    /**
     * Starts at 1, so the first decryptString call computes 1 + 71 = 72, takes the even branch
     * that reads keyChars[startIndex + position], and leaves decodeStateB at 72.
     */
    private static int decodeStateA = 1;
    /**
     * Exit status passed to System.exit when the error dialog's button is pressed.
     */
    private static final int CARDPLATFORM = 1;
    private static final String cardTypeTag2 = null;
    private static final String customModulesTag = null;
    private static final int commandLimit = 0x10;
    private static final String respStatusTag = null;
    private static String responseCodes;
    /**
     * Shared modules, set once when getInstance first builds the singleton; configureReader
     * installs each new transceiver into them, so the reader for the most recent tag replaces the
     * previous one.
     */
    private static com.ralvelor.nfclib.CustomModules customModules;
    /**
     * Character table filled by loadKeyTable in the static initializer; decryptString reads slices
     * of it, so it has to be loaded before any decode runs.
     */
    private static char[] keyChars;
    public final static byte RESP_OPERATION_OK = 0;
    /**
     * Created and started by a successful registerActivity; each new registration that gets that
     * far replaces the previous session.
     */
    private static NfcCardSession session;
    private static boolean connected;
    /**
     * Group codes returned by detectCardType and switched on by getCardType and configureReader;
     * group 1 appears there as a bare literal.
     */
    private static final int typeFour = 4;
    private static final String encodedTag = null;
    private static final String equalsTag = null;
    private static final String getTag = null;
    private static final String cryptoTag = null;
    private static final String descriptionTag = null;
    private static final int loggerCode = 227;
    /**
     * Seed set by loadKeyTable and passed to every decodeChar call in decryptString.
     */
    private static long protocolSeed;
    private static int supportCounter;
    private static final String tagNameTag = null;
    private static final String transceiveTag = null;
    private static final int utilityCode = 229;
    private static LibraryManager libraryManager;
    // Counters that pick the branches taken in the public methods
    private static int stateA;
    private static final byte authCode = (byte) 0x0F;
    private static final byte[] selectBytes = null;
    private static int stateB = 1;
    private static final String setCryptoTag = null;
    private static final String setTransceiveTag = null;
    private static final String setUtilityTag = null;
    private static final int typeThree = 3;
    private static final int typeTwo = 2;
    /**
     * License key from the last registerActivity call that passed the null and empty checks.
     */
    static String packageKey = null;
    /**
     * Device identifiers from readDeviceIds: index 0 holds the secure-settings value, index 1
     * holds Build.SERIAL.
     */
    static String[] decodedParts = null;
    /**
     * Installed package file size in bytes, as a decimal string, from getAppSize.
     */
    static String packageSize = null;
    static boolean readerReady = false;
    /**
     * Set to true by each failing path of registerActivity and never set back to false in this
     * class, so once set, isActivityRegistered returns false and a later registration without an
     * applicationID is rejected.
     */
    static boolean libraryDisabled = false;
    /**
     * Lazily created singleton, guarded by the synchronized getInstance.
     */
    private static NxpNfcLib instance = null;
    private static int libraryIndex = 1;
    private byte[] timeoutA;
    private byte[] timeoutB;
    private byte[] transceiveBytes;
    /**
     * Activity given to registerActivity; null until then. Foreground dispatch and reader mode act
     * on it.
     */
    private Activity activity = null;
    private ProtocolDetails protocolDetails = null;

    static {
        // Must run first: every decryptString call below and in the methods reads the keyChars and
        // protocolSeed values set here.
        loadKeyTable();
        // The framework calls from here down are expression statements whose results are
        // discarded; none of them writes a field.
        ViewConfiguration.getScrollBarFadeDuration();
        Color.argb(0, 0, 0, 0);
        View.combineMeasuredStates(0, 0);
        SystemClock.elapsedRealtimeNanos();
        ExpandableListView.getPackedPositionType(0L);
        TextUtils.indexOf("", '0');
        TextUtils.getTrimmedLength("");
        ViewConfiguration.getWindowTouchSlop();
        ViewConfiguration.getPressedStateDuration();
        ViewConfiguration.getDoubleTapTimeout();
        SystemClock.currentThreadTimeMillis();
        ViewConfiguration.getMinimumFlingVelocity();
        ExpandableListView.getPackedPositionForGroup(0);
        SystemClock.currentThreadTimeMillis();
        ViewConfiguration.getMinimumFlingVelocity();
        ViewConfiguration.getScrollBarSize();
        TextUtils.indexOf("", '0', 0);
        ViewConfiguration.getMaximumDrawingCacheSize();
        ViewConfiguration.getWindowTouchSlop();
        KeyEvent.normalizeMetaState(0);
        ExpandableListView.getPackedPositionChild(0L);
        AudioTrack.getMaxVolume();
        android.os.Process.getThreadPriority(0);
        ViewConfiguration.getGlobalActionKeyTimeout();
        SystemClock.elapsedRealtime();
        SystemClock.currentThreadTimeMillis();
        ViewConfiguration.getWindowTouchSlop();
        Drawable.resolveOpacity(0, 0);
        TextUtils.indexOf("", '0', 0);
        TextUtils.getOffsetAfter("", 0);
        TextUtils.indexOf("", '0', 0);
        Color.red(0);
        TypedValue.complexToFraction(0, 0.0F, 0.0F);
        TextUtils.indexOf("", '0', 0);
        android.os.Process.getElapsedCpuTime();
        Drawable.resolveOpacity(0, 0);
        ViewConfiguration.getLongPressTimeout();
        ViewConfiguration.getJumpTapTimeout();
        ViewConfiguration.getGlobalActionKeyTimeout();
        ViewConfiguration.getEdgeSlop();
        android.os.Process.myPid();
        View.MeasureSpec.makeMeasureSpec(0, 0);
        // supportCounter has no initializer and is not assigned before this point, so seed is 39
        // and libraryIndex becomes 39 % 128 = 39.
        final int seed = supportCounter + 39;
        libraryIndex = seed % 128;
    }

    /**
     * Decodes a string from the key table into {@code output[0]}.
     */
    private static void decryptString(final int startIndex, final int totalLength, final char virtualKeyCode,
            final Object[] output) {
        // IntState is a mutable int holder, which lets the index be passed to
        // ECCPrivateKeysMetaData.increment; both loops rely on that call to advance index.value,
        // and without the advance neither loop would end.
        final IntState index = new IntState();
        // decodeChar results are gathered as longs first and narrowed to chars in a second pass; a
        // totalLength of 0 yields an empty string.
        final long[] decoded = new long[totalLength];
        index.value = 0;
        while (index.value < totalLength) {
            // The parity of decodeStateA + 71 picks the table index for this character: an odd sum
            // multiplies startIndex by position, an even sum adds them. With decodeStateA at 1 the
            // sum is 72, so position 3 from start 10 reads keyChars[13]. Indexes past the
            // 1904-entry table throw ArrayIndexOutOfBoundsException.
            final int branch = decodeStateA + 71;
            // decodeStateB records the sum so the tail of the method can derive the next
            // decodeStateA from it.
            decodeStateB = branch % 128;
            final int position = index.value;
            if (branch % 2 != 0) {
                decoded[position] = CryptoRequestAESAEADResponse.decodeChar(
                        UltralightAESCommand.toCode(keyChars[startIndex * position]), position, protocolSeed,
                        virtualKeyCode);
            } else {
                decoded[position] = CryptoRequestAESAEADResponse.decodeChar(
                        UltralightAESCommand.toCode(keyChars[startIndex + position]), position, protocolSeed,
                        virtualKeyCode);
            }
            ECCPrivateKeysMetaData.increment(index, index);
        }
        final char[] result = new char[totalLength];
        index.value = 0;
        while (index.value < totalLength) {
            // The narrowing cast keeps the low 16 bits of each decoded value.
            result[index.value] = (char) (int) decoded[index.value];
            ECCPrivateKeysMetaData.increment(index, index);
        }
        final String s = new String(result);
        // Advances decodeStateA for the next call: from 72 this gives 169 % 128 = 41, so the next
        // call's first sum is 41 + 71 = 112, again even.
        final int branch = decodeStateB + 97;
        decodeStateA = branch % 128;
        if (branch % 2 == 0) {
            int guard = 59 / 0;
            output[0] = s;
            return;
        }
        // The result goes back through the first slot of the caller's array. Callers reuse one
        // array across several decodes, so each call overwrites the previous text.
        output[0] = s;
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private NxpNfcLib() {
    }

    /**
     * Lazily builds the singleton under the class lock. With stateB at its initial 1, the counter
     * becomes 44 and the final sum 92, an even value, so the stored instance is returned.
     */
    public static synchronized NxpNfcLib getInstance() {
        final int counter = stateB + 43;
        stateA = counter % 128;
        if (instance == null) {
            // Runs only while instance is null. customModules is filled before instance is
            // published, so every instance method can rely on it. Later calls reuse the existing
            // instance and do not rebuild the modules.
            customModules = new LibraryManager().getSupportModules();
            instance = new NxpNfcLib();
            final int next = stateB + 71;
            stateA = next % 128;
        }
        final NxpNfcLib result = instance;
        final int last = stateB + 91;
        stateA = last % 128;
        if (last % 2 != 0) {
            int guard = 86 / 0;
            return result;
        }
        return result;
    }

    /**
     * Returns a new two-element array: a value read from Settings.Secure under a decoded setting
     * name, then Build.SERIAL. The first entry is null when no setting by that name exists.
     */
    private static String[] readDeviceIds(final Activity origin) {
        final int counter = stateB + 55;
        stateA = counter % 128;
        final String[] id = new String[2];
        final ContentResolver contentResolver = origin.getContentResolver();
        final int start = ViewConfiguration.getWindowTouchSlop() >> 8;
        final int length = (ViewConfiguration.getJumpTapTimeout() >> 16) + 10;
        final char key = (char) TextUtils.getOffsetAfter("", 0);
        final Object[] decodedText = new Object[1];
        decryptString(start, length, key, decodedText);
        // The decoded, interned name is the settings key, looked up through the activity's
        // ContentResolver.
        id[0] = Settings.Secure.getString(contentResolver, ((String) decodedText[0]).intern());
        id[1] = Build.SERIAL;
        final int next = stateA + 41;
        stateB = next % 128;
        if (next % 2 == 0) {
            int guard = 7 / 0;
        }
        return id;
    }

    /**
     * Reports the byte size of the installed package file as a decimal string. File.length gives 0
     * when the file is absent. A package that cannot be found logs a decoded message and also
     * yields "0".
     */
    private static String getAppSize(final Activity origin) {
        final int counter = stateB + 7;
        stateA = counter % 128;
        long fileSize = 0;
        try {
            final PackageManager pm = origin.getPackageManager();
            // A null PackageManager is routed into the same catch as an unknown package, so both
            // get the same fallback.
            if (pm == null) {
                throw new PackageManager.NameNotFoundException();
            }
            final ApplicationInfo appInfo = pm.getApplicationInfo(origin.getPackageName(), 0);
            // publicSourceDir is the path of the installed package file that the app can read.
            String appFile = appInfo.publicSourceDir;
            File fd = new File(appFile);
            fileSize = fd.length();
        } catch (PackageManager.NameNotFoundException e) {
            final float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            final int start = (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 10;
            final int length = 14 - TextUtils.indexOf("", '0');
            final char key = (char) (18558 - Gravity.getAbsoluteGravity(0, 0));
            final Object[] decodedText = new Object[1];
            decryptString(start, length, key, decodedText);
            final String tag = ((String) decodedText[0]).intern();
            final int messageStart = 25 - (KeyEvent.getMaxKeyCode() >> 16);
            final int messageLength = (ViewConfiguration.getTapTimeout() >> 16) + 23;
            final char messageKey = (char) View.resolveSizeAndState(0, 0, 0);
            decryptString(messageStart, messageLength, messageKey, decodedText);
            NxpLogUtils.d(tag, ((String) decodedText[0]).intern());
            fileSize = 0L;
            return String.valueOf(fileSize);
        }
        final int next = stateA + 71;
        stateB = next % 128;
        return String.valueOf(fileSize);
    }

    /**
     * Shows a non-cancelable alert, so back presses and outside taps do not dismiss it. Its only
     * button carries a decoded label and ends the app.
     */
    private static void showErrorDialog(final Activity origin, final String msg, final String title) {
        final android.app.AlertDialog.Builder builder = new AlertDialog.Builder(origin);
        builder.setMessage(msg).setTitle(title);
        builder.setCancelable(false);
        final int start = 48 - (android.os.Process.myTid() >> 22);
        final int length = KeyEvent.normalizeMetaState(0) + 2;
        final char key = (char) ((android.os.Process.myTid() >> 22) + 26835);
        final Object[] decodedText = new Object[1];
        decryptString(start, length, key, decodedText);
        final String positiveBtn = ((String) decodedText[0]).intern();
        builder.setPositiveButton(positiveBtn, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(final DialogInterface dialog, final int which) {
                // The activity is finished before the current process is killed; System.exit with
                // CARDPLATFORM follows as a further stop.
                origin.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(CARDPLATFORM);
            }
        });
        builder.create().show();
        final int next = stateA + 1;
        stateB = next % 128;
    }

    /**
     * Returns the supported {@link CustomModules}
     *
     * @return {@link CustomModules}
     */
    public final com.ralvelor.nfclib.CustomModules getCustomModules() {
        // Returns the static modules shared by all callers; configureReader replaces their
        // transceiver whenever a tag falls into one of the four groups.
        final int counter = stateB + 45;
        stateA = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
        return customModules;
    }

    /**
     * Returns the names of the supported card types.
     *
     * @return supported card type names
     */
    public final String[] getSupportedCards() {
        final int counter = stateB + 11;
        stateA = counter % 128;
        // Builds a fresh 42-entry array on each call, so callers may change it without affecting
        // later results. Slots are filled in index order 0 to 41, one decode per slot, and each
        // entry is interned.
        final String[] cardTypes = new String[42];
        // One output slot is reused by every decode below; each entry is read out and interned
        // before the next decode overwrites it.
        final Object[] decodedText = new Object[1];
        int start;
        int length;
        char key;
        float floatValue;
        long longValue;
        double doubleValue;

        // Each block derives start, length and key from framework calls, decodes one name from its
        // own slice of the key table and stores it in the next slot.
        start = 50 - Color.green(0);
        length = TextUtils.lastIndexOf("", '0', 0) + 19;
        key = (char) (49562 - View.MeasureSpec.makeMeasureSpec(0, 0));
        decryptString(start, length, key, decodedText);
        cardTypes[0] = ((String) decodedText[0]).intern();

        start = 68 - View.getDefaultSize(0, 0);
        length = AndroidCharacter.getMirror('0') - 30;
        key = (char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 53016);
        decryptString(start, length, key, decodedText);
        cardTypes[1] = ((String) decodedText[0]).intern();

        start = View.MeasureSpec.getMode(0) + 86;
        length = 20 - Drawable.resolveOpacity(0, 0);
        key = (char) (63586 - Gravity.getAbsoluteGravity(0, 0));
        decryptString(start, length, key, decodedText);
        cardTypes[2] = ((String) decodedText[0]).intern();

        start = 106 - TextUtils.indexOf("", "");
        length = 14 - android.os.Process.getGidForName("");
        key = (char) (((android.os.Process.getThreadPriority(0) + 20) >> 6) + 63064);
        decryptString(start, length, key, decodedText);
        cardTypes[3] = ((String) decodedText[0]).intern();

        start = 120 - android.os.Process.getGidForName("");
        length = 11 - Gravity.getAbsoluteGravity(0, 0);
        key = (char) Color.alpha(0);
        decryptString(start, length, key, decodedText);
        cardTypes[4] = ((String) decodedText[0]).intern();

        start = 131 - android.os.Process.getGidForName("");
        length = Color.blue(0) + 14;
        floatValue = AudioTrack.getMaxVolume();
        key = (char) ((floatValue > 0.0F ? 1 : floatValue == 0.0F ? 0 : -1) + 24179);
        decryptString(start, length, key, decodedText);
        cardTypes[5] = ((String) decodedText[0]).intern();

        longValue = SystemClock.elapsedRealtimeNanos();
        start = 147 - (longValue < 0L ? -1 : longValue == 0L ? 0 : 1);
        length = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 15;
        key = (char) (ViewConfiguration.getLongPressTimeout() >> 16);
        decryptString(start, length, key, decodedText);
        cardTypes[6] = ((String) decodedText[0]).intern();

        floatValue = AudioTrack.getMaxVolume();
        start = 162 - (floatValue > 0.0F ? 1 : floatValue == 0.0F ? 0 : -1);
        length = View.MeasureSpec.getSize(0) + 17;
        longValue = SystemClock.elapsedRealtime();
        key = (char) (24054 - (longValue < 0L ? -1 : longValue == 0L ? 0 : 1));
        decryptString(start, length, key, decodedText);
        cardTypes[7] = ((String) decodedText[0]).intern();

        start = View.combineMeasuredStates(0, 0) + 178;
        length = Color.blue(0) + 19;
        key = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1);
        decryptString(start, length, key, decodedText);
        cardTypes[8] = ((String) decodedText[0]).intern();

        start = 197 - Gravity.getAbsoluteGravity(0, 0);
        longValue = ExpandableListView.getPackedPositionForChild(0, 0);
        length = 20 - (longValue < 0L ? -1 : longValue == 0L ? 0 : 1);
        longValue = ViewConfiguration.getGlobalActionKeyTimeout();
        key = (char) (53196 - (longValue < 0L ? -1 : longValue == 0L ? 0 : 1));
        decryptString(start, length, key, decodedText);
        cardTypes[9] = ((String) decodedText[0]).intern();

        start = 217 - TextUtils.indexOf("", '0', 0);
        length = 22 - Drawable.resolveOpacity(0, 0);
        key = (char) (Color.rgb(0, 0, 0) + 16777216);
        decryptString(start, length, key, decodedText);
        cardTypes[10] = ((String) decodedText[0]).intern();

        start = 240 - TextUtils.getTrimmedLength("");
        length = -16777195 - Color.rgb(0, 0, 0);
        key = (char) (ViewConfiguration.getScrollBarSize() >> 8);
        decryptString(start, length, key, decodedText);
        cardTypes[11] = ((String) decodedText[0]).intern();

        start = AndroidCharacter.getMirror('0') + 213;
        floatValue = PointF.length(0.0F, 0.0F);
        length = (floatValue > 0.0F ? 1 : floatValue == 0.0F ? 0 : -1) + 7;
        key = (char) (32058 - (ViewConfiguration.getFadingEdgeLength() >> 16));
        decryptString(start, length, key, decodedText);
        cardTypes[12] = ((String) decodedText[0]).intern();

        start = 268 - Color.green(0);
        longValue = SystemClock.elapsedRealtime();
        length = 13 - (longValue < 0L ? -1 : longValue == 0L ? 0 : 1);
        key = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
        decryptString(start, length, key, decodedText);
        cardTypes[13] = ((String) decodedText[0]).intern();

        floatValue = ViewConfiguration.getScrollFriction();
        start = 281 - (floatValue > 0.0F ? 1 : floatValue == 0.0F ? 0 : -1);
        length = TextUtils.indexOf("", '0', 0, 0) + 62;
        key = (char) ExpandableListView.getPackedPositionGroup(0L);
        decryptString(start, length, key, decodedText);
        cardTypes[14] = ((String) decodedText[0]).intern();

        start = 340 - TextUtils.lastIndexOf("", '0');
        length = View.combineMeasuredStates(0, 0) + 7;
        key = (char) (-1 - ExpandableListView.getPackedPositionChild(0L));
        decryptString(start, length, key, decodedText);
        cardTypes[15] = ((String) decodedText[0]).intern();

        start = (ViewConfiguration.getPressedStateDuration() >> 16) + 348;
        length = TextUtils.getTrimmedLength("") + 8;
        key = (char) ExpandableListView.getPackedPositionType(0L);
        decryptString(start, length, key, decodedText);
        cardTypes[16] = ((String) decodedText[0]).intern();

        start = TextUtils.getOffsetBefore("", 0) + 356;
        doubleValue = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        length = 7 - (doubleValue > 0.0 ? 1 : doubleValue == 0.0 ? 0 : -1);
        key = (char) (-1 - TextUtils.indexOf("", '0', 0, 0));
        decryptString(start, length, key, decodedText);
        cardTypes[17] = ((String) decodedText[0]).intern();

        longValue = ExpandableListView.getPackedPositionForGroup(0);
        start = 363 - (longValue < 0L ? -1 : longValue == 0L ? 0 : 1);
        length = 7 - (ViewConfiguration.getScrollBarSize() >> 8);
        floatValue = ViewConfiguration.getScrollFriction();
        key = (char) ((floatValue > 0.0F ? 1 : floatValue == 0.0F ? 0 : -1) + 34340);
        decryptString(start, length, key, decodedText);
        cardTypes[18] = ((String) decodedText[0]).intern();

        start = View.getDefaultSize(0, 0) + 370;
        length = ExpandableListView.getPackedPositionType(0L) + 7;
        key = (char) (15484 - Drawable.resolveOpacity(0, 0));
        decryptString(start, length, key, decodedText);
        cardTypes[19] = ((String) decodedText[0]).intern();

        start = 377 - (ViewConfiguration.getTouchSlop() >> 8);
        length = 7 - (ViewConfiguration.getTapTimeout() >> 16);
        longValue = SystemClock.elapsedRealtimeNanos();
        key = (char) ((longValue < 0L ? -1 : longValue == 0L ? 0 : 1) - 1);
        decryptString(start, length, key, decodedText);
        cardTypes[20] = ((String) decodedText[0]).intern();

        start = (ViewConfiguration.getJumpTapTimeout() >> 16) + 384;
        length = 8 - View.combineMeasuredStates(0, 0);
        key = (char) (61972 - TextUtils.getOffsetAfter("", 0));
        decryptString(start, length, key, decodedText);
        cardTypes[21] = ((String) decodedText[0]).intern();

        longValue = SystemClock.elapsedRealtime();
        start = (longValue < 0L ? -1 : longValue == 0L ? 0 : 1) + 391;
        length = 8 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
        floatValue = ViewConfiguration.getScrollFriction();
        key = (char) ((floatValue > 0.0F ? 1 : floatValue == 0.0F ? 0 : -1) + 33191);
        decryptString(start, length, key, decodedText);
        cardTypes[22] = ((String) decodedText[0]).intern();

        start = TextUtils.getTrimmedLength("") + 400;
        length = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 8;
        key = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
        decryptString(start, length, key, decodedText);
        cardTypes[23] = ((String) decodedText[0]).intern();

        start = View.getDefaultSize(0, 0) + 408;
        length = 18 - View.getDefaultSize(0, 0);
        longValue = SystemClock.elapsedRealtimeNanos();
        key = (char) (30215 - (longValue < 0L ? -1 : longValue == 0L ? 0 : 1));
        decryptString(start, length, key, decodedText);
        cardTypes[24] = ((String) decodedText[0]).intern();

        start = 425 - TextUtils.lastIndexOf("", '0', 0);
        length = 11 - (ViewConfiguration.getEdgeSlop() >> 16);
        key = (char) TextUtils.indexOf("", "", 0);
        decryptString(start, length, key, decodedText);
        cardTypes[25] = ((String) decodedText[0]).intern();

        start = (ViewConfiguration.getScrollBarSize() >> 8) + 437;
        length = 11 - TextUtils.indexOf("", "");
        key = (char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0));
        decryptString(start, length, key, decodedText);
        cardTypes[26] = ((String) decodedText[0]).intern();

        start = 448 - View.MeasureSpec.makeMeasureSpec(0, 0);
        length = 22 - TextUtils.getTrimmedLength("");
        key = (char) (Gravity.getAbsoluteGravity(0, 0) + 48461);
        decryptString(start, length, key, decodedText);
        cardTypes[27] = ((String) decodedText[0]).intern();

        start = ImageFormat.getBitsPerPixel(0) + 471;
        length = (ViewConfiguration.getJumpTapTimeout() >> 16) + 11;
        key = (char) (ImageFormat.getBitsPerPixel(0) + 1);
        decryptString(start, length, key, decodedText);
        cardTypes[28] = ((String) decodedText[0]).intern();

        start = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 481;
        length = 25 - (android.os.Process.myPid() >> 22);
        key = (char) View.MeasureSpec.getMode(0);
        decryptString(start, length, key, decodedText);
        cardTypes[29] = ((String) decodedText[0]).intern();

        start = 506 - KeyEvent.normalizeMetaState(0);
        length = View.MeasureSpec.getSize(0) + 11;
        key = (char) (48 - AndroidCharacter.getMirror('0'));
        decryptString(start, length, key, decodedText);
        cardTypes[30] = ((String) decodedText[0]).intern();

        start = 517 - Color.argb(0, 0, 0, 0);
        length = Color.argb(0, 0, 0, 0) + 25;
        floatValue = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        key = (char) (floatValue > 0.0F ? 1 : floatValue == 0.0F ? 0 : -1);
        decryptString(start, length, key, decodedText);
        cardTypes[31] = ((String) decodedText[0]).intern();

        start = 541 - TextUtils.indexOf("", '0', 0);
        length = Color.green(0) + 9;
        key = (char) (8857 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
        decryptString(start, length, key, decodedText);
        cardTypes[32] = ((String) decodedText[0]).intern();

        doubleValue = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        start = 551 - (doubleValue > 0.0 ? 1 : doubleValue == 0.0 ? 0 : -1);
        longValue = SystemClock.elapsedRealtimeNanos();
        length = 12 - (longValue < 0L ? -1 : longValue == 0L ? 0 : 1);
        key = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
        decryptString(start, length, key, decodedText);
        cardTypes[33] = ((String) decodedText[0]).intern();

        floatValue = PointF.length(0.0F, 0.0F);
        start = 562 - (floatValue > 0.0F ? 1 : floatValue == 0.0F ? 0 : -1);
        length = android.os.Process.getGidForName("") + 12;
        longValue = SystemClock.currentThreadTimeMillis();
        key = (char) (1 - (longValue < -1L ? -1 : longValue == -1L ? 0 : 1));
        decryptString(start, length, key, decodedText);
        cardTypes[34] = ((String) decodedText[0]).intern();

        floatValue = PointF.length(0.0F, 0.0F);
        start = (floatValue > 0.0F ? 1 : floatValue == 0.0F ? 0 : -1) + 573;
        length = (ViewConfiguration.getLongPressTimeout() >> 16) + 10;
        key = (char) (-1 - TextUtils.lastIndexOf("", '0'));
        decryptString(start, length, key, decodedText);
        cardTypes[35] = ((String) decodedText[0]).intern();

        start = 582 - TextUtils.indexOf("", '0', 0);
        length = 11 - (byte) KeyEvent.getModifierMetaStateMask();
        key = (char) (50635 - (ViewConfiguration.getJumpTapTimeout() >> 16));
        decryptString(start, length, key, decodedText);
        cardTypes[36] = ((String) decodedText[0]).intern();

        start = 595 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        length = 12 - (ViewConfiguration.getEdgeSlop() >> 16);
        longValue = ExpandableListView.getPackedPositionForGroup(0);
        key = (char) (46762 - (longValue < 0L ? -1 : longValue == 0L ? 0 : 1));
        decryptString(start, length, key, decodedText);
        cardTypes[37] = ((String) decodedText[0]).intern();

        start = View.resolveSizeAndState(0, 0, 0) + 607;
        length = Color.rgb(0, 0, 0) + 16777227;
        key = (char) (36831 - (ViewConfiguration.getWindowTouchSlop() >> 8));
        decryptString(start, length, key, decodedText);
        cardTypes[38] = ((String) decodedText[0]).intern();

        start = 618 - TextUtils.getOffsetBefore("", 0);
        longValue = SystemClock.elapsedRealtimeNanos();
        length = 10 - (longValue < 0L ? -1 : longValue == 0L ? 0 : 1);
        key = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
        decryptString(start, length, key, decodedText);
        cardTypes[39] = ((String) decodedText[0]).intern();

        start = View.resolveSize(0, 0) + 627;
        longValue = SystemClock.uptimeMillis();
        length = (longValue < 0L ? -1 : longValue == 0L ? 0 : 1) + 10;
        key = (char) ((android.os.Process.getThreadPriority(0) + 20) >> 6);
        decryptString(start, length, key, decodedText);
        cardTypes[40] = ((String) decodedText[0]).intern();

        start = TextUtils.getOffsetBefore("", 0) + 638;
        length = 10 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        floatValue = TypedValue.complexToFloat(0);
        key = (char) (floatValue > 0.0F ? 1 : floatValue == 0.0F ? 0 : -1);
        decryptString(start, length, key, decodedText);
        cardTypes[41] = ((String) decodedText[0]).intern();

        final int next = stateA + 103;
        stateB = next % 128;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return cardTypes;
    }

    /**
     * Provides the detected card type for the {@link Tag} carried by the intent.
     *
     * @param intent
     * @return CardType
     */
    public final CardType getCardType(final Intent intent) {
        final int counter = stateA + 125;
        stateB = counter % 128;
        // A null action never equals a decoded string, so such intents fall through to the
        // analytics event and UnknownCard.
        final String action = intent.getAction();
        final Object[] decodedText = new Object[1];
        int start = 647 - MotionEvent.axisFromString("");
        int length = 34 - TextUtils.indexOf("", "", 0);
        char key = (char) (24126 - (ViewConfiguration.getScrollDefaultDelay() >> 16));
        decryptString(start, length, key, decodedText);
        // First candidate action; a match skips the other two comparisons.
        boolean matched = ((String) decodedText[0]).intern().equals(action);
        if (!matched) {
            final int next = stateB + 83;
            stateA = next % 128;
            // Counter parity chooses which of two decodes supplies the second candidate action.
            if (next % 2 != 0) {
                final long elapsed = SystemClock.elapsedRealtime();
                start = 16749 % (elapsed < 0L ? -1 : elapsed == 0L ? 0 : 1);
                length = Color.blue(0) + 55;
                key = (char) (-1 / TextUtils.indexOf("", '\u007f', 1));
                decryptString(start, length, key, decodedText);
                matched = ((String) decodedText[0]).intern().equals(action);
            } else {
                final long elapsed = SystemClock.elapsedRealtime();
                start = 683 - (elapsed < 0L ? -1 : elapsed == 0L ? 0 : 1);
                length = Color.blue(0) + 33;
                key = (char) (-1 - TextUtils.indexOf("", '0', 0));
                decryptString(start, length, key, decodedText);
                matched = ((String) decodedText[0]).intern().equals(action);
            }
            // Third candidate, checked only when neither earlier comparison matched.
            if (!matched) {
                start = Color.blue(0) + 715;
                length = 34 - Color.argb(0, 0, 0, 0);
                key = (char) (-1 - ImageFormat.getBitsPerPixel(0));
                decryptString(start, length, key, decodedText);
                matched = ((String) decodedText[0]).intern().equals(action);
            }
        }
        // Any one of the three matches is enough; without a match, the extra is not examined.
        if (matched) {
            final long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
            start = (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1) + 748;
            length = 21 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
            key = (char) (61412 - TextUtils.getCapsMode("", 0, 0));
            decryptString(start, length, key, decodedText);
            // A matching action alone is not enough: the intent must also carry the decoded extra
            // before the tag is examined.
            if (intent.hasExtra(((String) decodedText[0]).intern())) {
                final int next = stateA + 11;
                stateB = next % 128;
                start = 749 - Color.red(0);
                length = 21 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                key = (char) (61412 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
                decryptString(start, length, key, decodedText);
                // The extra is read with a freshly decoded key, cast to Tag and passed to
                // getCardType(Tag); a Parcelable of another type raises ClassCastException here.
                return getCardType((Tag) intent.getParcelableExtra(((String) decodedText[0]).intern()));
            }
        }
        // Reached when no action matched or the extra is missing; an analytics event is sent
        // before UnknownCard is returned.
        final AnalyticsTracker instance = AnalyticsTracker.getInstance();
        final long uptime = SystemClock.uptimeMillis();
        start = (uptime < 0L ? -1 : uptime == 0L ? 0 : 1) + 769;
        length = 53 - (ViewConfiguration.getFadingEdgeLength() >> 16);
        key = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
        decryptString(start, length, key, decodedText);
        instance.sendEvent(((String) decodedText[0]).intern());
        return CardType.UnknownCard;
    }

    /**
     * Will return the detected Card type for the {@link Tag}
     *
     * @param theTag
     *            is the interface to a NFC Tag.
     */
    public final CardType getCardType(final Tag theTag) {
        final int counter = stateA + 3;
        int next = counter % 128;
        stateB = next;
        // A null tag gets UnknownCard before any reader or probe is created.
        if (theTag == null) {
            next += 5;
            stateA = next % 128;
            return CardType.UnknownCard;
        }
        final Tag tag = theTag;
        // Probes added below are handed to CardTypeDetector3 only after the transceiver has been
        // configured.
        final ListenerRegistry listenerRegistry = new ListenerRegistry();
        // detectCardType returns 1 to 4 for the supported technology groups and -1 otherwise; -1
        // ends in the default branch.
        final int protocol = detectCardType(tag.getTechList());
        switch (protocol) {
        // Group 1 adds DesFireCardProbe and then PlusCardProbe to the registry.
        case 1:
            listenerRegistry.addProbe(new DesFireCardProbe());
            listenerRegistry.addProbe(new PlusCardProbe());
            break;

        case typeTwo:
            // MifareUltralight.get returns null when the tag lacks that technology, so
            // CardTypeDetector2 is added only for tags that have it; CardTypeDetector is added in
            // both cases.
            final MifareUltralight ultraLight = MifareUltralight.get(tag);
            if (ultraLight != null) {
                listenerRegistry.addProbe(new CardTypeDetector2());
                try {
                    // Only the technology object is closed here; failures are printed and do not
                    // stop detection.
                    ultraLight.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            listenerRegistry.addProbe(new CardTypeDetector());
            break;

        case typeThree:
            listenerRegistry.addProbe(new PlusCardTypeDetector());
            listenerRegistry.addProbe(new NfcCardDetector());
            break;

        case typeFour:
            listenerRegistry.addProbe(new ICodeCardProbe());
            final int probeCounter = stateB + 105;
            stateA = probeCounter % 128;
            break;

        // Unsupported tech lists send an analytics event and return without touching the reader or
        // the modules.
        default:
            final AnalyticsTracker instance = AnalyticsTracker.getInstance();
            final int start = TextUtils.lastIndexOf("", '0') + 771;
            final int length = 53 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
            final char key = (char) (TextUtils.indexOf("", '0', 0, 0) + 1);
            final Object[] decodedText = new Object[1];
            decryptString(start, length, key, decodedText);
            instance.sendEvent(((String) decodedText[0]).intern());
            return CardType.UnknownCard;
        }

        // Transceiver to be configured to get the tagProperties
        configureReader(tag, protocol);

        // Detection uses the modules whose transceiver configureReader has just replaced, so these
        // two calls must stay in this order.
        final CardType cardType = new CardTypeDetector3().setModules(getCustomModules()).setTag(tag)
                .detect(listenerRegistry);
        // An UnknownCard result from the probes also sends an analytics event before it is
        // returned.
        if (cardType == CardType.UnknownCard) {
            final AnalyticsTracker instance = AnalyticsTracker.getInstance();
            final int start = (android.os.Process.myTid() >> 22) + 770;
            final int length = 53 - Gravity.getAbsoluteGravity(0, 0);
            final char key = (char) Drawable.resolveOpacity(0, 0);
            final Object[] decodedText = new Object[1];
            decryptString(start, length, key, decodedText);
            instance.sendEvent(((String) decodedText[0]).intern());
        }
        return cardType;
    }

    /**
     * Transceiver to be configured to get the tagProperties
     *
     * @param theTag
     *            {@link android.nfc.Tag}
     * @param protocol
     *            is the corresponding protocol{@link Integer}
     */
    private void configureReader(final Tag theTag, final int protocol) {
        final int counter = stateA + 63;
        stateB = counter % 128;
        if (counter % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        IReader reader = null;
        switch (protocol) {
        case 1:
            // Group 1 reads ATQA and SAK from the NfcA view when present, passing null and -1 when
            // absent, builds an IsoDepReader from the IsoDep view, and then closes the NfcA
            // object, printing any exception.
            final NfcA nfca = NfcA.get(theTag);
            final byte[] atqa = nfca == null ? null : nfca.getAtqa();
            final short sak = nfca == null ? -1 : nfca.getSak();
            reader = new IsoDepReader(IsoDep.get(theTag), atqa, sak);
            if (nfca != null) {
                final int closeCounter = stateA + 25;
                stateB = closeCounter % 128;
                try {
                    nfca.close();
                    if (closeCounter % 2 == 0) {
                        throw null;
                    }
                } catch (Exception e0) {
                    e0.printStackTrace();
                }
            }
            break;
        case typeTwo:
            // Group 2 wraps the NfcA view of the tag in NfcAReader.
            reader = new NfcAReader(NfcA.get(theTag));
            break;
        case typeThree:
            // MifareClassic.get returns null when the device or tag lacks that support; the result
            // is passed to MFClassicReader as it is.
            final MifareClassic mifareClassic = MifareClassic.get(theTag);
            reader = new MFClassicReader(mifareClassic);
            break;
        case typeFour:
            reader = new NfcVReader(NfcV.get(theTag));
            break;
        // Unknown groups return here and leave the current transceiver in place.
        default:
            return;
        }
        // The wrapped reader becomes the transceiver of the shared modules, replacing whatever an
        // earlier tag installed.
        getCustomModules().setTransceive(new AndroidApduHandler(reader));
        final int next = stateB + 109;
        stateA = next % 128;
    }

    /**
     * Maps the techList of a {@link Tag} to a protocol group.
     *
     * @param techList
     * @return protocol, or -1 when no group matches
     */
    private static int detectCardType(final String[] techList) {
        final int counter = stateA + 25;
        stateB = counter % 128;
        // Arrays.asList gives a fixed-size list view of techList, so each contains call below
        // scans the tag's technology names directly.
        final List<String> techListArray = Arrays.asList(techList);
        final Object[] decodedText = new Object[1];
        int start;
        int length;
        char key;
        // Counter parity selects between two sets of decode parameters for the group 1 technology
        // name; a match in either branch returns 1 at once.
        if (counter % 2 == 0) {
            final float minVolume = AudioTrack.getMinVolume();
            start = 2114 << (minVolume > 1.0F ? 1 : minVolume == 1.0F ? 0 : -1);
            final float distance = PointF.length(1.0F, 1.0F);
            length = 98 % (distance > 0.0F ? 1 : distance == 0.0F ? 0 : -1);
            key = (char) TextUtils.getTrimmedLength("");
            decryptString(start, length, key, decodedText);
            if (techListArray.contains(((String) decodedText[0]).intern())) {
                return 1;
            }
        } else {
            final float minVolume = AudioTrack.getMinVolume();
            start = 823 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
            final float distance = PointF.length(0.0F, 0.0F);
            length = 23 - (distance > 0.0F ? 1 : distance == 0.0F ? 0 : -1);
            key = (char) TextUtils.getTrimmedLength("");
            decryptString(start, length, key, decodedText);
            if (techListArray.contains(((String) decodedText[0]).intern())) {
                return 1;
            }
        }
        // Checks run in a fixed order (group 1, then 3, then 2, then 4) and the first match wins,
        // so a tag listing several technologies lands in the earliest group. Reordering these
        // blocks changes the result for such tags.
        start = Color.rgb(0, 0, 0) + 16778062;
        length = Gravity.getAbsoluteGravity(0, 0) + 30;
        key = (char) (Drawable.resolveOpacity(0, 0) + 51015);
        decryptString(start, length, key, decodedText);
        if (techListArray.contains(((String) decodedText[0]).intern())) {
            return typeThree;
        }
        start = 876 - (ViewConfiguration.getPressedStateDuration() >> 16);
        length = 21 - View.MeasureSpec.makeMeasureSpec(0, 0);
        final long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        key = (char) (1 - (actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1));
        decryptString(start, length, key, decodedText);
        if (techListArray.contains(((String) decodedText[0]).intern())) {
            final int next = stateA + 29;
            stateB = next % 128;
            return typeTwo;
        }
        final long group = ExpandableListView.getPackedPositionForGroup(0);
        start = 897 - (group < 0L ? -1 : group == 0L ? 0 : 1);
        length = ((android.os.Process.getThreadPriority(0) + 20) >> 6) + 21;
        key = (char) (6227 - TextUtils.getOffsetBefore("", 0));
        decryptString(start, length, key, decodedText);
        // No match for the last name gives -1, which getCardType treats as unsupported.
        if (!techListArray.contains(((String) decodedText[0]).intern())) {
            return -1;
        }
        final int next = stateA + 75;
        stateB = next % 128;
        return typeFour;
    }

    /**
     * @return the status of the registered <code>Activity<code>
     */
    public final boolean isActivityRegistered() {
        final int counter = stateA + 91;
        int next = counter % 128;
        stateB = next;
        if (counter % 2 == 0) {
            int guard = 4 / 0;
        }
        // The result depends only on libraryDisabled, which starts false, so this returns true
        // before any registerActivity call and false after any failed one.
        if (libraryDisabled) {
            return false;
        }
        next += 65;
        stateA = next % 128;
        return true;
    }

    /**
     * This method is used to register the <code>Activity<code> by setting the
     * <code>licenseKey<code>.
     *  @param origin
     *         of an {@link Activity}
     * @param licenseKey
     */
    public final void registerActivity(final Activity origin, final String licenseKey) {
        final int counter = stateB + 75;
        stateA = counter % 128;
        // Delegates with a null applicationID. If libraryDisabled is already set when the
        // device-id stage is reached, this registration fails with NxpNfcLibException.
        registerActivity(origin, licenseKey, null);
        if (counter % 2 != 0) {
            int guard = 2 / 0;
        }
        final int next = stateA + 105;
        stateB = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    /**
     * This method is used to register the <code>Activity<code> by setting the
     * <code>licenseKey<code>.
     *
     * @param applicationID
     * @param origin
     *            of an {@link Activity}
     * @param licenseKey
     */
    public final void registerActivity(final Activity origin, final String licenseKey, final String applicationID) {
        final int counter = stateB + 43;
        stateA = counter % 128;
        final Object[] decodedText = new Object[1];
        final String tag;
        // Both branches decode the log tag used by every debug line below; counter parity only
        // picks the decode parameters.
        if (counter % 2 != 0) {
            final int start = (android.os.Process.getThreadPriority(0) - 56) * 82;
            final int length = 14 / View.resolveSizeAndState(0, 1, 0);
            final long group = ExpandableListView.getPackedPositionForGroup(1);
            final char key = (char) (28429 % (group < 1L ? -1 : group == 1L ? 0 : 1));
            decryptString(start, length, key, decodedText);
            tag = ((String) decodedText[0]).intern();
        } else {
            final int start = ((android.os.Process.getThreadPriority(0) + 20) >> 6) + 10;
            final int length = View.resolveSizeAndState(0, 0, 0) + 15;
            final long group = ExpandableListView.getPackedPositionForGroup(0);
            final char key = (char) ((group < 0L ? -1 : group == 0L ? 0 : 1) + 18558);
            decryptString(start, length, key, decodedText);
            tag = ((String) decodedText[0]).intern();
        }
        // Argument checks come before any state change: a null activity, or a null or empty
        // license key, throws UsageException with a decoded message.
        if (origin == null) {
            final int start = Color.green(0) + 918;
            final int length = (ViewConfiguration.getTouchSlop() >> 8) + 28;
            final char key = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
            decryptString(start, length, key, decodedText);
            throw new UsageException(((String) decodedText[0]).intern());
        }
        if (licenseKey == null || licenseKey.isEmpty()) {
            final int start = View.resolveSizeAndState(0, 0, 0) + 946;
            final int length = (ViewConfiguration.getWindowTouchSlop() >> 8) + 31;
            final float distance = PointF.length(0.0F, 0.0F);
            final char key = (char) (30024 - (distance > 0.0F ? 1 : distance == 0.0F ? 0 : -1));
            decryptString(start, length, key, decodedText);
            throw new UsageException(((String) decodedText[0]).intern());
        }
        // The adapter is looked up through the application context. No adapter raises
        // NfcServiceUnavailableException and a disabled one raises NfcServiceOffException, again
        // before any field is written.
        final NfcAdapter adapter = NfcAdapter.getDefaultAdapter(origin.getApplicationContext());
        if (adapter == null) {
            throw new NfcServiceUnavailableException();
        }
        if (!adapter.isEnabled()) {
            throw new NfcServiceOffException();
        }

        // From here on, the activity and key stay stored even if a later check throws, so
        // foreground dispatch and reader mode can still act on this activity after a failed
        // registration.
        activity = origin;
        packageKey = licenseKey;
        // AnalyticsTracker receives the activity as its context at this point.
        AnalyticsTracker.getInstance().setApplicationContext(activity);
        final PackageInfo info;
        try {
            final PackageManager pm = origin.getPackageManager();
            if (pm == null) {
                throw new PackageManager.NameNotFoundException();
            }
            // GET_PERMISSIONS makes requestedPermissions available for the permission scan below.
            info = pm.getPackageInfo(origin.getPackageName(), PackageManager.GET_PERMISSIONS);
            // A null PackageInfo is logged, disables the library and throws NxpNfcLibException
            // with a decoded message.
            if (info == null) {
                final long child = ExpandableListView.getPackedPositionForChild(0, 0);
                final int start = (child < 0L ? -1 : child == 0L ? 0 : 1) + 978;
                final int length = 36 - TextUtils.getCapsMode("", 0, 0);
                final float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                final char key = (char) (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
                decryptString(start, length, key, decodedText);
                NxpLogUtils.d(tag, ((String) decodedText[0]).intern());
                readerReady = false;
                libraryDisabled = true;
                final int messageStart = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1013;
                final int messageLength = ExpandableListView.getPackedPositionChild(0L) + 46;
                final char messageKey = (char) (58520 - View.MeasureSpec.getSize(0));
                decryptString(messageStart, messageLength, messageKey, decodedText);
                throw new NxpNfcLibException(((String) decodedText[0]).intern());
            }
            try {
                packageKey = licenseKey;
            } catch (NxpNfcLibException ex) {
                readerReady = false;
                libraryDisabled = true;
                final float floatValue = TypedValue.complexToFloat(0);
                final int start = (floatValue > 0.0F ? 1 : floatValue == 0.0F ? 0 : -1) + 1058;
                final int length = 49 - View.combineMeasuredStates(0, 0);
                final long cpuTime = android.os.Process.getElapsedCpuTime();
                final char key = (char) (1 - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1));
                decryptString(start, length, key, decodedText);
                final String message = ((String) decodedText[0]).intern();
                final int titleStart = 1107 - View.resolveSizeAndState(0, 0, 0);
                final int titleLength = 17 - Drawable.resolveOpacity(0, 0);
                final char titleKey = (char) (TextUtils.getOffsetBefore("", 0) + 7105);
                decryptString(titleStart, titleLength, titleKey, decodedText);
                showErrorDialog(origin, message, ((String) decodedText[0]).intern());
                return;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package, or a null PackageManager routed here, disables the library, logs
            // a decoded line and throws NxpNfcLibException.
            readerReady = false;
            libraryDisabled = true;
            final int start = View.MeasureSpec.getMode(0) + 25;
            final int length = TextUtils.getOffsetBefore("", 0) + 23;
            final long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
            final char key = (char) ((zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1) - 1);
            decryptString(start, length, key, decodedText);
            NxpLogUtils.d(tag, ((String) decodedText[0]).intern());
            final float friction = ViewConfiguration.getScrollFriction();
            final int messageStart = 1354 - (friction > 0.0F ? 1 : friction == 0.0F ? 0 : -1);
            final int messageLength = -16777193 - Color.rgb(0, 0, 0);
            final long cpuTime = android.os.Process.getElapsedCpuTime();
            final char messageKey = (char) ((cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) + 3887);
            decryptString(messageStart, messageLength, messageKey, decodedText);
            throw new NxpNfcLibException(((String) decodedText[0]).intern());
        }

        final int permissionCounter = stateA + 95;
        stateB = permissionCounter % 128;
        if (permissionCounter % 2 == 0) {
            throw null;
        }
        // requestedPermissions is null when the manifest declares no permissions; that case is
        // logged, disables the library and throws.
        if (info.requestedPermissions == null) {
            final int start = 1124 - Drawable.resolveOpacity(0, 0);
            final long group = ExpandableListView.getPackedPositionForGroup(0);
            final int length = (group < 0L ? -1 : group == 0L ? 0 : 1) + 42;
            final char key = (char) Color.green(0);
            decryptString(start, length, key, decodedText);
            NxpLogUtils.d(tag, ((String) decodedText[0]).intern());
            readerReady = false;
            libraryDisabled = true;
            final int messageStart = 1166 - (ViewConfiguration.getLongPressTimeout() >> 16);
            final int messageLength = 148 - (ViewConfiguration.getFadingEdgeLength() >> 16);
            final float distance = PointF.length(0.0F, 0.0F);
            final char messageKey = (char) (3663 - (distance > 0.0F ? 1 : distance == 0.0F ? 0 : -1));
            decryptString(messageStart, messageLength, messageKey, decodedText);
            throw new NxpNfcLibException(((String) decodedText[0]).intern());
        }

        // status stays false when requestedPermissions is empty, which leads to the failure after
        // the loop.
        boolean status = false;
        // Linear scan for one decoded permission name; the first match sets status and ends the
        // loop.
        for (int i = 0; i < info.requestedPermissions.length; i++) {
            final int loopCounter = stateA + 61;
            stateB = loopCounter % 128;
            final String permission = info.requestedPermissions[i];
            final long child = ExpandableListView.getPackedPositionForChild(0, 0);
            final int start = 1313 - (child < 0L ? -1 : child == 0L ? 0 : 1);
            final int length = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 39;
            final char key = (char) (TextUtils.indexOf("", "", 0, 0) + 50314);
            decryptString(start, length, key, decodedText);
            if (permission.equals(((String) decodedText[0]).intern())) {
                final int foundCounter = stateA + 1;
                stateB = foundCounter % 128;
                status = true;
                break;
            }
        }

        // Without that permission the library is disabled and NxpNfcLibException is thrown.
        if (!status) {
            readerReady = false;
            libraryDisabled = true;
            final int start = (KeyEvent.getMaxKeyCode() >> 16) + 1166;
            final int length = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 148;
            final char key = (char) (3663 - KeyEvent.getDeadChar(0, 0));
            decryptString(start, length, key, decodedText);
            throw new NxpNfcLibException(((String) decodedText[0]).intern());
        }

        final int grantedCounter = stateB + 91;
        stateA = grantedCounter % 128;
        // Device identifiers are read only after all package checks pass; both values are logged
        // with decoded prefixes.
        decodedParts = readDeviceIds(this.activity);
        {
            final long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
            final int start = 1377 - (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1);
            final int length = 12 - KeyEvent.keyCodeFromString("");
            final float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            final char key = (char) (121 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1));
            decryptString(start, length, key, decodedText);
            // When the secure setting is absent, decodedParts[0] is null and string concatenation
            // logs it as the text "null".
            NxpLogUtils.d(tag, ((String) decodedText[0]).intern() + decodedParts[0]);
        }
        {
            final long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            final int start = (actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1) + 1387;
            final int length = 10 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
            final char key = (char) (View.MeasureSpec.getSize(0) + 10164);
            decryptString(start, length, key, decodedText);
            NxpLogUtils.d(tag, ((String) decodedText[0]).intern() + decodedParts[1]);
        }
        final String[] parts = decodedParts;
        // readDeviceIds returns a two-entry array, so on this path both checks pass. A null or
        // shorter array would fall through to the disabling exception at the end.
        if (parts != null) {
            final int partsCounter = stateB + 45;
            int next = partsCounter % 128;
            stateA = next;
            if (parts.length >= 2) {
                // libraryDisabled can only be true here after an earlier failed registration; in
                // that case an applicationID is required, or NxpNfcLibException is thrown.
                if (libraryDisabled) {
                    next += 79;
                    stateB = next % 128;
                    if (next % 2 == 0) {
                        throw null;
                    }
                    if (applicationID == null) {
                        final int start = TextUtils.indexOf("", "") + 1457;
                        final int length = 189 - (KeyEvent.getMaxKeyCode() >> 16);
                        final char key = (char) (Color.alpha(0) + 32178);
                        decryptString(start, length, key, decodedText);
                        throw new NxpNfcLibException(((String) decodedText[0]).intern());
                    }
                }
                // The package size is computed and logged before the session is created.
                packageSize = getAppSize(this.activity);
                {
                    final int start = 1646 - (ViewConfiguration.getFadingEdgeLength() >> 16);
                    final int length = (ViewConfiguration.getLongPressTimeout() >> 16) + 10;
                    final char key = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                    decryptString(start, length, key, decodedText);
                    NxpLogUtils.d(tag, ((String) decodedText[0]).intern() + packageSize);
                }
                // The new session is stored in the static session field and is also the single
                // element of the argument array passed to dispatch.
                final Object[] sessionArgs = { session = new NfcCardSession() };
                try {
                    // Two keys and a thread priority value come from helper calls and are passed
                    // to NfcCardSession.dispatch together with the active-thread count and two
                    // fixed constants.
                    final int probeKey = ICodeCardProbe.threadPriority();
                    final int handlerKey = AbstractTagHandler.currentThreadId();
                    final int commandKey = MFPSelectApplicationOrFileCommand.getKeyPart();
                    // Any exception from dispatch is logged with its message and is not rethrown,
                    // so session.start still runs.
                    NfcCardSession.dispatch(-2082764320, handlerKey, DesFireCardProbe.activeThreads(), commandKey,
                            sessionArgs, 2082764322, probeKey);
                } catch (Exception exception) {
                    final int start = (android.os.Process.myTid() >> 22) + 1656;
                    final int length = (ViewConfiguration.getTapTimeout() >> 16) + 11;
                    final char key = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                    decryptString(start, length, key, decodedText);
                    NxpLogUtils.d(tag, ((String) decodedText[0]).intern() + exception.getMessage());
                }
                // Starts the stored session with this activity and the possibly null
                // applicationID; the successful path ends here.
                session.start(this.activity, applicationID);
                return;
            }
        }
        // Reached only when decodedParts is null or has fewer than two entries.
        readerReady = false;
        libraryDisabled = true;
        final int start = TextUtils.lastIndexOf("", '0', 0, 0) + 1399;
        final int length = 59 - View.getDefaultSize(0, 0);
        final float distance = PointF.length(0.0F, 0.0F);
        final char key = (char) (55398 - (distance > 0.0F ? 1 : distance == 0.0F ? 0 : -1));
        decryptString(start, length, key, decodedText);
        throw new NxpNfcLibException(((String) decodedText[0]).intern());
    }

    /**
     * This API starts dispatching the tag intent with the designated Activity
     * for which foreground Dispatch started, has highest priority for handling
     * the intent.
     */
    public final void startForeGroundDispatch() {
        final int counter = stateB + 119;
        stateA = counter % 128;
        if (counter % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        // Without a registered activity the call does nothing and returns silently.
        if (activity != null) {
            // The pending intent targets the activity's own class with SINGLE_TOP, so a tag
            // delivered while the activity is on top reaches the existing instance through
            // onNewIntent instead of starting a new one.
            final Intent intent = new Intent(activity, activity.getClass());
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            final NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity.getApplicationContext());
            if (adapter == null) {
                throw new NfcServiceUnavailableException();
            }
            final int enabledCounter = stateA + 7;
            stateB = enabledCounter % 128;
            if (enabledCounter % 2 == 0) {
                adapter.isEnabled();
                throw null;
            }
            if (!adapter.isEnabled()) {
                throw new NfcServiceOffException();
            }
            PendingIntent pendingIntent;
            // From API level 31 a PendingIntent must state its mutability; FLAG_MUTABLE lets the
            // NFC service add the tag extras when it fires the intent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                final int flagCounter = stateA + 5;
                stateB = flagCounter % 128;
                // Counter parity picks request code 1 or 0; both carry the same intent and flag.
                pendingIntent = flagCounter % 2 == 0
                        ? PendingIntent.getActivity(activity.getApplicationContext(), 1, intent, PendingIntent.FLAG_MUTABLE)
                        : PendingIntent.getActivity(activity.getApplicationContext(), 0, intent, PendingIntent.FLAG_MUTABLE);
            } else {
                // Below API level 31, FLAG_UPDATE_CURRENT refreshes the extras of any matching
                // existing pending intent.
                pendingIntent = PendingIntent.getActivity(activity.getApplicationContext(), 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
            }
            // Null filters and tech lists send every discovered tag to this activity while it is
            // in the foreground. The call has to happen while the activity is resumed.
            adapter.enableForegroundDispatch(activity, pendingIntent, null, null);
        }
    }

    /**
     * This API stops dispatching the tag intent with the designated Activity
     * for which foreground Dispatch started.
     */
    public final void stopForeGroundDispatch() {
        final int counter = stateB + 61;
        stateA = counter % 128;
        // With no activity there is nothing to stop. A missing or disabled adapter still throws,
        // mirroring startForeGroundDispatch.
        if (activity != null) {
            final NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity.getApplicationContext());
            if (adapter == null) {
                throw new NfcServiceUnavailableException();
            }
            if (!adapter.isEnabled()) {
                throw new NfcServiceOffException();
            }
            // Pairs with enableForegroundDispatch and has to run while the activity is still
            // resumed, for example from onPause.
            adapter.disableForegroundDispatch(activity);
            final int next = stateA + 117;
            stateB = next % 128;
        }
    }

    /***
     * Enable reader mode.
     *
     * @param flags
     * @param callback
     * @param timeOut
     * @throws NxpNfcLibException
     */
    public final void enableReaderMode(final int flags, final NfcAdapter.ReaderCallback callback, final int timeOut)
            throws NxpNfcLibException {
        final int counter = stateA + 1;
        stateB = counter % 128;
        final Object[] decodedText = new Object[1];
        // Both failure paths raise RuntimeException with decoded messages: one for a missing
        // adapter, one for a missing activity.
        if (activity != null) {
            final Bundle extras = new Bundle();
            final int start = 1721 - TextUtils.indexOf("", "", 0);
            final long elapsed = SystemClock.elapsedRealtime();
            final int length = 9 - (elapsed < 0L ? -1 : elapsed == 0L ? 0 : 1);
            final char key = (char) Color.green(0);
            decryptString(start, length, key, decodedText);
            // timeOut is stored in the extras under a decoded key and handed to the adapter
            // together with the unchanged flags and callback.
            extras.putInt(((String) decodedText[0]).intern(), timeOut);
            // Unlike the dispatch methods, this looks up the adapter from the activity itself and
            // does not check isEnabled.
            NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
            if (adapter != null) {
                adapter.enableReaderMode(activity, callback, flags, extras);
                final int next = stateA + 15;
                stateB = next % 128;
                if (next % 2 == 0) {
                    int guard = 32 / 0;
                }
                return;
            }
            final int messageStart = 1666 - TextUtils.indexOf("", '0');
            final int messageLength = 53 - (byte) KeyEvent.getModifierMetaStateMask();
            final char messageKey = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
            decryptString(messageStart, messageLength, messageKey, decodedText);
            throw new RuntimeException(((String) decodedText[0]).intern());
        }
        // Reached only when no activity has been registered.
        final int start = TextUtils.indexOf("", '0', 0) + 1668;
        final int length = KeyEvent.keyCodeFromString("") + 54;
        final char key = (char) (ViewConfiguration.getTouchSlop() >> 8);
        decryptString(start, length, key, decodedText);
        throw new RuntimeException(((String) decodedText[0]).intern());
    }

    /***
     * Disable reader mode.
     */
    public final void disableReaderMode() {
        final int counter = stateB + 125;
        stateA = counter % 128;
        // The body runs only when the updated counter is even or the SDK level is at least 99;
        // otherwise the call returns without touching the adapter.
        if (counter % 2 == 0 || Build.VERSION.SDK_INT >= 99) {
            final int next = stateA + 51;
            stateB = next % 128;
            final Object[] decodedText = new Object[1];
            if (activity == null) {
                final int start = TextUtils.indexOf("", '0', 0, 0) + 1668;
                final int length = Color.red(0) + 54;
                final char key = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                decryptString(start, length, key, decodedText);
                throw new RuntimeException(((String) decodedText[0]).intern());
            }
            final NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
            if (adapter == null) {
                final int start = 1666 - TextUtils.indexOf("", '0');
                final long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                final int length = (actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1) + 53;
                final char key = (char) (ViewConfiguration.getTouchSlop() >> 8);
                decryptString(start, length, key, decodedText);
                throw new RuntimeException(((String) decodedText[0]).intern());
            }
            // Turns reader mode off for the stored activity, the same one enableReaderMode used.
            adapter.disableReaderMode(this.activity);
        }
    }

    /**
     * Returns the {@link NxpNfcLib} version id
     *
     * @return String TaplinX version string
     */
    public static String getTaplinxVersion() {
        final int counter = stateA + 63;
        stateB = counter % 128;
        if (counter % 2 == 0) {
            LibraryManager.getTaplinxVersion();
            throw null;
        }
        // Returns the version text supplied by LibraryManager.
        return LibraryManager.getTaplinxVersion();
    }

    /**
     * Loads the character table used by {@link #decryptString}.
     */
    static void loadKeyTable() {
        try {
            // The table holds 1904 chars; every start plus length passed to decryptString must
            // stay within it.
            final char[] chars = new char[1904];
            ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 1904);
            keyChars = chars;
            // The seed is stored together with the table; decryptString passes it to decodeChar
            // for every character.
            protocolSeed = 2933025249035293590L;
        } catch (Throwable e) {
            // Any failure, including the checked UnsupportedEncodingException, leaves through
            // sneakyThrow without being wrapped here, so class initialization fails with
            // ExceptionInInitializerError, or with the Error itself when one was thrown.
            throw sneakyThrow(e);
        }
    }

    /**
     * Rethrows any Throwable without declaring it: the cast to T is erased at run time, so checked
     * exceptions pass through unchanged. The RuntimeException return type lets callers write throw
     * sneakyThrow(e), so the compiler treats that path as ending.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable ex) throws T {
        throw (T) ex;
    }
}
