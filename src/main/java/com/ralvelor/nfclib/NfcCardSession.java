package com.ralvelor.nfclib;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.codec.state.CipherIndex;
import com.codec.state.CipherState;
import com.codec.state.LoopCounter;
import com.ralvelor.nfclib.analytics.AnalyticsTracker;
import com.ralvelor.nfclib.desfire.CryptoRequestAESAEADResponse;
import com.ralvelor.nfclib.desfire.DESFireLightSetDFNameConfigurationCommand;
import com.ralvelor.nfclib.desfire.ECCPrivateKeysMetaData;
import com.ralvelor.nfclib.desfire.EV1PICCKeySettings;
import com.ralvelor.nfclib.desfire.MFPSelectApplicationOrFileCommand;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.ultralight.IUltralight;
import com.ralvelor.nfclib.ultralight.UltralightAESCommand;
import com.ralvelor.nfclib.utils.DeviceDetails;
import com.ralvelor.nfclib.utils.NxpLogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

final class NfcCardSession {

    private static int pendingState;
    private static int stateSeed = 1;
    private static final String cardType = null;
    private static final String customModules2 = null;
    private static int responseState;
    private static int readerState = 1;
    private static char[] charTable;
    private static String encodedText;
    private static String encodedKey;
    private static final String prefixText = null;
    private static final String cryptoText = null;
    private static final String description = null;
    private static int tagNameLimit = 16;
    private static int timeoutBase = 1;
    private static final String transceiveValue = null;
    private static long decodeKey;
    private static final String externalAuthValue = null;
    private static final String cryptoSetting = null;
    private static String transceiveText;
    private static final int utilityLimit = 10;
    private static String valueText;
    private static String valuesText;
    private static String commandText;
    static byte[] ivBytes;
    private static byte[] lastBytes;
    private static int expectedLength;
    private static SharedPreferences prefs;
    static String headerValue;
    static boolean completed;
    private static int seedCounter;

    Activity activity;
    private DeviceDetails deviceDetails;
    private String signature;
    private final String utilityText;
    boolean uploadDone;
    private String taskUrl;
    String serverText;   // server response
    private CryptoHelper cryptoHelper;

    static {
        loadTable();
        ViewConfiguration.getPressedStateDuration();
        KeyEvent.getModifierMetaStateMask();
        KeyEvent.getMaxKeyCode();
        KeyEvent.keyCodeFromString("");
        android.os.Process.getThreadPriority(0);
        ViewConfiguration.getZoomControlsTimeout();
        KeyEvent.normalizeMetaState(0);
        ViewConfiguration.getKeyRepeatDelay();
        TextUtils.indexOf("", "");
        TextUtils.indexOf("", "", 0, 0);
        ViewConfiguration.getMaximumDrawingCacheSize();
        View.getDefaultSize(0, 0);
        ExpandableListView.getPackedPositionGroup(0L);
        ViewConfiguration.getMaximumDrawingCacheSize();
        Color.rgb(0, 0, 0);
        AudioTrack.getMinVolume();
        ViewConfiguration.getJumpTapTimeout();
        ViewConfiguration.getMinimumFlingVelocity();
        android.os.Process.getElapsedCpuTime();
        TextUtils.lastIndexOf("", '0', 0, 0);
        TextUtils.lastIndexOf("", '0', 0);
        KeyEvent.getMaxKeyCode();
        ViewConfiguration.getGlobalActionKeyTimeout();
        TextUtils.getTrimmedLength("");
        CdmaCellLocation.convertQuartSecToDecDegrees(0);
        ViewConfiguration.getKeyRepeatDelay();
        TextUtils.lastIndexOf("", '0', 0, 0);
        ViewConfiguration.getKeyRepeatTimeout();
        TypedValue.complexToFraction(0, 0.0F, 0.0F);
        TextUtils.getTrimmedLength("");
        SystemClock.elapsedRealtime();
        Color.argb(0, 0, 0, 0);
        android.os.Process.getThreadPriority(0);
        TextUtils.getOffsetBefore("", 0);
        ExpandableListView.getPackedPositionForChild(0, 0);
        ViewConfiguration.getZoomControlsTimeout();
        TextUtils.indexOf("", "");
        View.MeasureSpec.getSize(0);
        ViewConfiguration.getLongPressTimeout();
        int commandOffset = 1361 - Color.green(0);
        int commandLength = Color.red(0) + 70;
        char commandKey = (char) ExpandableListView.getPackedPositionGroup(0L);
        Object[] commandOut = new Object[1];
        decodeString(commandOffset, commandLength, commandKey, commandOut);
        commandText = ((String) commandOut[0]).intern();
        ivBytes = new byte[]{};
        lastBytes = new byte[]{};
        expectedLength = 344;
        prefs = null;
        headerValue = null;
        completed = false;
        int branch = timeoutBase + 95;
        seedCounter = branch % 128;
        int parity = branch % 2;
    }

    // selects the handler for the packed arguments from the route keys
    public static Object dispatch(int gReader, int id, int appCode, int setiev, Object[] keyName, int mac, int capt) {
        int notCapt = ~capt;
        int maskLow = ~(notCapt | mac);
        int notReader = ~gReader;
        int notMac = ~mac;
        int maskMid = ~(notMac | notCapt) | notReader;
        int maskHigh = ~(capt | mac) | ~(notCapt | (notReader | notMac));
        int sum = gReader + mac + id + -1136091917 * setiev + 376669458 * appCode;
        int square = sum * sum;
        int mixed = gReader * -924404593 - 1636593565 + mac * -924403757 + maskLow * 418 + maskMid * -418 + maskHigh * 418
                + id * -924404175 + setiev * -2083730301 + appCode * 182666354 + square * -51970048;
        int selector = -905468225 * gReader + 1718550528 + -1748215485 * mac + maskLow * -421373630 + 421373630 * maskMid
                + -421373630 * maskHigh + -1326841856 * id + -2044854272 * setiev + 41156608 * appCode
                + 1721171968 * square + mixed * mixed * -653721600;
        switch (selector) {
            case 1:
                return storeCredentials(keyName);
            case 2:
                return configureSsl(keyName);
            default:
                return loadAttemptCount(keyName);
        }
    }

    // rebuilds a string from the encoded character table
    private static void decodeString(int offset, int length, char key, Object[] out) {
        int base = 2 % 2;
        LoopCounter counter = new LoopCounter();
        long[] decoded = new long[length];
        counter.index = 0;
        while (counter.index < length) {
            int position = counter.index;
            decoded[position] = CryptoRequestAESAEADResponse.decodeChar(
                    UltralightAESCommand.charValue(charTable[offset + position]), position, decodeKey, key);
            ECCPrivateKeysMetaData.advance(counter, counter);
        }
        char[] chars = new char[length];
        counter.index = 0;
        int branch = stateSeed + 79;
        pendingState = branch % 128;
        outer:
        while (true) {
            int parity = branch % 2;
            while (counter.index < length) {
                chars[counter.index] = (char) (int) decoded[counter.index];
                ECCPrivateKeysMetaData.advance(counter, counter);
                int step = stateSeed + 107;
                pendingState = step % 128;
                if (step % 2 != 0) {
                    branch = 4;
                    continue outer;
                }
            }
            out[0] = new String(chars);
            return;
        }
    }

    NfcCardSession() {
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        int keyOffset = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 1;
        int keyLength = TextUtils.indexOf("", '0', 0) + 393;
        char keyMask = (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 13010);
        Object[] keyOut = new Object[1];
        decodeString(keyOffset, keyLength, keyMask, keyOut);
        utilityText = ((String) keyOut[0]).intern();
        uploadDone = false;
        taskUrl = null;
        serverText = "";
        cryptoHelper = new CryptoHelper();
    }

    static String getAppName(Activity activity) {
        int base = 2 % 2;
        int branch = responseState + 5;
        readerState = branch % 128;
        int parity = branch % 2;
        Context applicationContext = activity.getApplicationContext();
        PackageManager packageManager = applicationContext.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(applicationContext.getApplicationInfo().packageName, 0);
            int step = readerState + 125;
            responseState = step % 128;
            int stepParity = step % 2;
        } catch (PackageManager.NameNotFoundException e) {
            float complexToFloat = TypedValue.complexToFloat(0);
            int offset = 392 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
            float complexToFloat1 = TypedValue.complexToFloat(0);
            int length = 16 - (complexToFloat1 > 0.0F ? 1 : complexToFloat1 == 0.0F ? 0 : -1);
            char key = (char) (48 - AndroidCharacter.getMirror('0'));
            Object[] out = new Object[1];
            decodeString(offset, length, key, out);
            NxpLogUtils.e(((String) out[0]).intern(), e.getMessage(), e);
            applicationInfo = null;
        }
        CharSequence applicationLabel;
        if (applicationInfo != null) {
            applicationLabel = packageManager.getApplicationLabel(applicationInfo);
        } else {
            int offset = TextUtils.lastIndexOf("", '0') + 409;
            int length = (byte) KeyEvent.getModifierMetaStateMask() + 8;
            char key = (char) (34848 - Drawable.resolveOpacity(0, 0));
            Object[] out = new Object[1];
            decodeString(offset, length, key, out);
            applicationLabel = ((String) out[0]).intern();
            int labelStep = readerState + 31;
            responseState = labelStep % 128;
            int labelParity = labelStep % 2;
        }
        return (String) applicationLabel;
    }

    // installs the platform trust manager as default for HTTPS connections
    private static Object configureSsl(Object[] args) {
        try {
            NfcCardSession session = (NfcCardSession) args[0];
            int base = 2 % 2;
            TrustManager[] managers = trustManagers();
            int protocolOffset = 415 - ExpandableListView.getPackedPositionGroup(0L);
            int protocolLength = (byte) KeyEvent.getModifierMetaStateMask() + 4;
            char protocolKey = (char) (ViewConfiguration.getTouchSlop() >> 8);
            Object[] protocolOut = new Object[1];
            decodeString(protocolOffset, protocolLength, protocolKey, protocolOut);
            SSLContext sslContext = SSLContext.getInstance(((String) protocolOut[0]).intern());
            sslContext.init(null, managers, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
            final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
            HttpsURLConnection.setDefaultHostnameVerifier(defaultVerifier);
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession sslSession) {
                    return defaultVerifier.verify(hostname, sslSession);
                }
            });
            int branch = readerState + 87;
            responseState = branch % 128;
            if (branch % 2 != 0) {
                throw null;
            }
            return null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static TrustManager[] trustManagers() throws NoSuchAlgorithmException, KeyStoreException {
        int base = 2 % 2;
        int branch = readerState + 77;
        responseState = branch % 128;
        TrustManager[] managers;
        if (branch % 2 != 0) {
            managers = new TrustManager[0];
            managers[1] = defaultTrustManager();
        } else {
            managers = new TrustManager[]{defaultTrustManager()};
        }
        return managers;
    }

    private static X509TrustManager defaultTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
        int base = 2 % 2;
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        TrustManager[] trustManagers = factory.getTrustManagers();
        int count = trustManagers.length;
        int index = 0;
        X509TrustManager manager;
        while (true) {
            if (index >= count) {
                manager = null;
                break;
            }
            int state = responseState;
            int branch = state + 83;
            readerState = branch % 128;
            if (branch % 2 == 0) {
                boolean isX509 = trustManagers[index] instanceof X509TrustManager;
                throw null;
            }
            TrustManager candidate = trustManagers[index];
            if (!(candidate instanceof X509TrustManager)) {
                index++;
                continue;
            }
            state += 91;
            readerState = state % 128;
            if (state % 2 == 0) {
                X509TrustManager x509Manager = (X509TrustManager) candidate;
                ((Object) null).hashCode();
                throw null;
            }
            manager = (X509TrustManager) candidate;
            break;
        }
        int step = readerState + 97;
        responseState = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return manager;
    }

    // session initialized
    final void start(Activity activity, String signature) {
        int base = 2 % 2;
        deviceDetails = new DeviceDetails(activity);

        if (NfcCardSession.completed) {
            return;
        }

        this.activity = activity;   // assign receive activity to this.activity
        this.signature = signature; // assign receive base64 encoded string to this.signature

        initPrefs(activity);

        boolean authenticated;
        if (prefs != null) {
            try {
                authenticated = verifyCredentials(NxpNfcLib.decodedParts[0],
                        NxpNfcLib.decodedParts[1]);
            } catch (final GeneralSecurityException exception) {
                int offset = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 392;
                int length = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 16;
                char key = (char) (-1 - TextUtils.lastIndexOf("", '0'));
                Object[] out = new Object[1];
                decodeString(offset, length, key, out);
                NxpLogUtils.e(((String) out[0]).intern(), exception.getMessage(), exception);
                authenticated = false;
            }
        } else {
            authenticated = false;
        }

        try {
            if (readAttemptCount() >= 11) {
                int branch = readerState + 49;
                responseState = branch % 128;
                authenticated = branch % 2 != 0;
            }
        } catch (final GeneralSecurityException exception) {
            int offset = View.combineMeasuredStates(0, 0) + 392;
            int length = Color.green(0) + 16;
            char key = (char) Color.red(0);
            Object[] out = new Object[1];
            decodeString(offset, length, key, out);
            NxpLogUtils.e(((String) out[0]).intern(), exception.getMessage(), exception);
        }

        if (authenticated) {
            int branch = responseState + 65;
            readerState = branch % 128;
            if (branch % 2 == 0) {
                int offset = 16777634 >>> Color.rgb(1, 1, 0);
                int length = 67 >> TextUtils.indexOf("", '`', 1);
                char key = (char) (62927 / Color.argb(1, 1, 1, 0));
                Object[] out = new Object[1];
                decodeString(offset, length, key, out);
                logMessage(((String) out[0]).intern(), '\u0005');
                NxpNfcLib.readerReady = false;
                return;
            }
            int offset = Color.rgb(0, 0, 0) + 16777634;
            int length = TextUtils.indexOf("", '0', 0) + 31;
            char key = (char) (62927 - Color.argb(0, 0, 0, 0));
            Object[] out = new Object[1];
            decodeString(offset, length, key, out);
            logMessage(((String) out[0]).intern(), 'd');
            NxpNfcLib.readerReady = true;
            return;
        }

        int serviceOffset = Color.argb(0, 0, 0, 0) + 448;
        int serviceLength = Color.rgb(0, 0, 0) + 16777228;
        char serviceKey = (char) (ViewConfiguration.getScrollBarSize() >> 8);
        Object[] serviceOut = new Object[1];
        decodeString(serviceOffset, serviceLength, serviceKey, serviceOut);
        ConnectivityManager connMgr = (ConnectivityManager) activity.getSystemService(((String) serviceOut[0])
                .intern());
        if (connMgr == null) {
            int offset = View.resolveSizeAndState(0, 0, 0) + 460;
            int length = 27 - (android.os.Process.myTid() >> 22);
            float maxVolume = AudioTrack.getMaxVolume();
            char key = (char) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
            Object[] out = new Object[1];
            decodeString(offset, length, key, out);
            throw new RuntimeException(((String) out[0]).intern());
        }
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if ((networkInfo != null) && (networkInfo.isConnected())) {
            int offset = (byte) KeyEvent.getModifierMetaStateMask() + 488;
            int length = Color.rgb(0, 0, 0) + 16777234;
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            char key = (char) (1 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1));
            Object[] out = new Object[1];
            decodeString(offset, length, key, out);
            logMessage(((String) out[0]).intern(), 'd');
            taskUrl = commandText;
            int headerOffset = 505 - View.MeasureSpec.getMode(0);
            int headerLength = 27 - KeyEvent.keyCodeFromString("");
            float scrollFriction = ViewConfiguration.getScrollFriction();
            char headerKey = (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1);
            Object[] headerOut = new Object[1];
            decodeString(headerOffset, headerLength, headerKey, headerOut);
            headerValue = ((String) headerOut[0]).intern();
            new DeviceUploadTask().execute(new String[]{taskUrl});
            return;
        }
        int offlineOffset = ExpandableListView.getPackedPositionGroup(0L) + 532;
        int offlineLength = (ViewConfiguration.getTapTimeout() >> 16) + 34;
        char offlineKey = (char) (ImageFormat.getBitsPerPixel(0) + 12594);
        Object[] offlineOut = new Object[1];
        decodeString(offlineOffset, offlineLength, offlineKey, offlineOut);
        logMessage(((String) offlineOut[0]).intern(), 'd');

        boolean verified = verifySignature();

        if (verified) {
            NxpNfcLib.readerReady = true;
            return;
        }

        int status = 0;
        try {
            status = readAttemptCount();
            int offset = TextUtils.indexOf("", "", 0, 0) + 566;
            int length = 22 - KeyEvent.normalizeMetaState(0);
            char key = (char) (View.getDefaultSize(0, 0) + 58917);
            Object[] out = new Object[1];
            decodeString(offset, length, key, out);
            logMessage(new StringBuilder().append(((String) out[0]).intern()).append(status).toString(), 'd');
            if (status >= 0) {
                status = checkRetries();
                int retryOffset = 587 - (byte) KeyEvent.getModifierMetaStateMask();
                int retryLength = View.MeasureSpec.makeMeasureSpec(0, 0) + 37;
                char retryKey = (char) (TextUtils.indexOf("", '0') + 41341);
                Object[] retryOut = new Object[1];
                decodeString(retryOffset, retryLength, retryKey, retryOut);
                logMessage(new StringBuilder().append(((String) retryOut[0]).intern()).append(status).toString(), 'd');
                int branch = responseState + 39;
                readerState = branch % 128;
                if (branch % 2 == 0) {
                    int remainder = 2 % 3;
                }
            }
        } catch (final GeneralSecurityException exception) {
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            int offset = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 391;
            int length = 16 - View.resolveSizeAndState(0, 0, 0);
            char key = (char) View.MeasureSpec.getSize(0);
            Object[] out = new Object[1];
            decodeString(offset, length, key, out);
            NxpLogUtils.e(((String) out[0]).intern(), exception.getMessage(), exception);
        }
        NxpNfcLib.readerReady = false;
        if (status >= 11) {
            int offset = 566 - Color.green(0);
            int length = TextUtils.lastIndexOf("", '0') + 23;
            char key = (char) (TextUtils.indexOf("", '0') + 58918);
            Object[] out = new Object[1];
            decodeString(offset, length, key, out);
            logMessage(new StringBuilder().append(((String) out[0]).intern()).append(status).toString(), 'd');
            NxpNfcLib.libraryDisabled = true;
            int blockedOffset = 625 - (ViewConfiguration.getEdgeSlop() >> 16);
            int blockedLength = TextUtils.indexOf("", "", 0) + 27;
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            char blockedKey = (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
            Object[] blockedOut = new Object[1];
            decodeString(blockedOffset, blockedLength, blockedKey, blockedOut);
            throw new NxpNfcLibException(((String) blockedOut[0]).intern());
        }
    }

    // verify signature with digital package
    final boolean verifySignature() {
        int base = 2 % 2;
        int branch = readerState + 87;
        responseState = branch % 128;
        int parity = branch % 2;
        int tagOffset = 392 - Color.blue(0);
        int tagLength = 16 - ExpandableListView.getPackedPositionGroup(0L);
        char tagKey = (char) View.MeasureSpec.getMode(0);
        Object[] tagOut = new Object[1];
        decodeString(tagOffset, tagLength, tagKey, tagOut);
        String tag = ((String) tagOut[0]).intern();
        int startOffset = (android.os.Process.myPid() >> 22) + 652;
        int startLength = 37 - View.combineMeasuredStates(0, 0);
        char startKey = (char) (android.os.Process.myPid() >> 22);
        Object[] startOut = new Object[1];
        decodeString(startOffset, startLength, startKey, startOut);
        NxpLogUtils.i(tag, ((String) startOut[0]).intern());
        String signature = this.signature;
        if (signature != null) {
            int step = responseState + 33;
            int state = step % 128;
            readerState = state;
            int stepParity = step % 2;
            if (activity != null) {
                state += 41;
                responseState = state % 128;
                if (state % 2 != 0) {
                    signature.length();
                    ((Object) null).hashCode();
                    throw null;
                }
                if (signature.length() != expectedLength) {
                    int offset = 688 - TextUtils.indexOf("", '0');
                    int length = 82 - View.MeasureSpec.makeMeasureSpec(0, 0);
                    char key = (char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 20248);
                    Object[] out = new Object[1];
                    decodeString(offset, length, key, out);
                    NxpLogUtils.e(tag, ((String) out[0]).intern());
                    return false;
                }
                try {
                    int algorithmOffset = 771 - (KeyEvent.getMaxKeyCode() >> 16);
                    double quartDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    int algorithmLength = 13 - (quartDegrees > 0.0 ? 1 : quartDegrees == 0.0 ? 0 : -1);
                    char algorithmKey = (char) KeyEvent.getDeadChar(0, 0);
                    Object[] algorithmOut = new Object[1];
                    decodeString(algorithmOffset, algorithmLength, algorithmKey, algorithmOut);
                    Signature sig = Signature.getInstance(((String) algorithmOut[0]).intern());
                    sig.initVerify(loadPublicKey());
                    String packageName = activity.getPackageName();
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    int charsetOffset = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 783;
                    int charsetLength = 5 - View.resolveSize(0, 0);
                    char charsetKey = (char) (42108 - (ViewConfiguration.getPressedStateDuration() >> 16));
                    Object[] charsetOut = new Object[1];
                    decodeString(charsetOffset, charsetLength, charsetKey, charsetOut);
                    sig.update(packageName.getBytes(((String) charsetOut[0]).intern()));
                    boolean verify = sig.verify(Base64.decode(this.signature, 0));
                    String result;
                    if (verify) {
                        int offset = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 789;
                        int length = 7 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                        char key = (char) (46080 - TextUtils.getOffsetAfter("", 0));
                        Object[] out = new Object[1];
                        decodeString(offset, length, key, out);
                        result = ((String) out[0]).intern();
                    } else {
                        int offset = AndroidCharacter.getMirror('0') + 748;
                        int length = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 6;
                        char key = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
                        Object[] out = new Object[1];
                        decodeString(offset, length, key, out);
                        result = ((String) out[0]).intern();
                    }
                    int detailsOffset = (ViewConfiguration.getFadingEdgeLength() >> 16) + 802;
                    int detailsLength = 28 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                    char detailsKey = (char) (25072 - View.resolveSizeAndState(0, 0, 0));
                    Object[] detailsOut = new Object[1];
                    decodeString(detailsOffset, detailsLength, detailsKey, detailsOut);
                    NxpLogUtils.i(tag,
                            new StringBuilder().append(((String) detailsOut[0]).intern()).append(result).toString());
                    return verify;
                } catch (final NoSuchAlgorithmException | InvalidKeySpecException | InvalidKeyException |
                        SignatureException | UnsupportedEncodingException exception) {
                    NxpNfcLib.getInstance().getCustomModules().getLogger()
                            .log(ILogger.LogLevel.ERROR, tag,
                                    exception.getMessage());

                    NxpLogUtils.e(tag, exception.getMessage(),
                            exception);
                }
            }
        }
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        int failOffset = (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 830;
        int failLength = Gravity.getAbsoluteGravity(0, 0) + 33;
        char failKey = (char) (ViewConfiguration.getEdgeSlop() >> 16);
        Object[] failOut = new Object[1];
        decodeString(failOffset, failLength, failKey, failOut);
        NxpLogUtils.e(tag, ((String) failOut[0]).intern());
        return false;
    }

    // load the public key of the library
    private static PublicKey loadPublicKey() throws NoSuchAlgorithmException,
            InvalidKeySpecException {
        int base = 2 % 2;
        long uptimeMillis = SystemClock.uptimeMillis();
        int algorithmOffset = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 862;
        int algorithmLength = TextUtils.indexOf("", "", 0, 0) + 3;
        char algorithmKey = (char) (ViewConfiguration.getDoubleTapTimeout() >> 16);
        Object[] algorithmOut = new Object[1];
        decodeString(algorithmOffset, algorithmLength, algorithmKey, algorithmOut);
        KeyFactory keyFactory = KeyFactory.getInstance(((String) algorithmOut[0]).intern());
        int keyOffset = ViewConfiguration.getScrollBarSize() >> 8;
        int keyLength = 392 - View.resolveSizeAndState(0, 0, 0);
        char keyMask = (char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 13010);
        Object[] keyOut = new Object[1];
        decodeString(keyOffset, keyLength, keyMask, keyOut);
        byte[] keyBytes = Base64.decode(((String) keyOut[0]).intern().getBytes(), 0);
        PublicKey pub = keyFactory.generatePublic(new X509EncodedKeySpec(keyBytes));
        int branch = responseState + 59;
        readerState = branch % 128;
        if (branch % 2 == 0) {
            int trap = 21 / 0;
        }
        return pub;
    }

    /*
     * Checking attempt retry count
     */
    final int checkRetries() {
        int base = 2 % 2;
        int status = 0;
        try {
            status = readAttemptCount() + 1;

            storeCounter(status);
            int offset = 866 - View.MeasureSpec.getMode(0);
            int length = 26 - Gravity.getAbsoluteGravity(0, 0);
            char key = (char) (ExpandableListView.getPackedPositionChild(0L) + 28025);
            Object[] out = new Object[1];
            decodeString(offset, length, key, out);
            logMessage(new StringBuilder().append(((String) out[0]).intern()).append(status).toString(), 'd');

            if (status >= utilityLimit) {
                int highOffset = 892 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                int highLength = (ViewConfiguration.getWindowTouchSlop() >> 8) + 42;
                char highKey = (char) Color.blue(0);
                Object[] highOut = new Object[1];
                decodeString(highOffset, highLength, highKey, highOut);
                logMessage(new StringBuilder().append(((String) highOut[0]).intern()).append(status).toString(), 'e');
            } else {
                int lowOffset = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 934;
                float scrollFriction = ViewConfiguration.getScrollFriction();
                int lowLength = 12 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
                char lowKey = (char) (View.MeasureSpec.getSize(0) + 53641);
                Object[] lowOut = new Object[1];
                decodeString(lowOffset, lowLength, lowKey, lowOut);
                logMessage(((String) lowOut[0]).intern(), 'd');
                int branch = responseState + 117;
                readerState = branch % 128;
                int parity = branch % 2;
            }
        } catch (final GeneralSecurityException exception) {
            int offset = ImageFormat.getBitsPerPixel(0) + 393;
            int length = 16 - View.MeasureSpec.getMode(0);
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            char key = (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) - 1);
            Object[] out = new Object[1];
            decodeString(offset, length, key, out);
            NxpLogUtils.e(((String) out[0]).intern(),
                    exception.getMessage(), exception);
        }
        int step = readerState + 69;
        responseState = step % 128;
        if (step % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return status;
    }

    // logging function with log message at different levels
    static void logMessage(String logTag, char logLevel) {
        int base = 2 % 2;
        int branch = readerState + 3;
        responseState = branch % 128;
        int parity = branch % 2;
        switch (logLevel) {
            case 'd': {
                int tagOffset = TextUtils.getCapsMode("", 0, 0) + 392;
                int tagLength = 16 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                float minVolume = AudioTrack.getMinVolume();
                char tagKey = (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                Object[] tagOut = new Object[1];
                decodeString(tagOffset, tagLength, tagKey, tagOut);
                String tag = ((String) tagOut[0]).intern();
                int prefixOffset = TextUtils.getOffsetAfter("", 0) + 945;
                int prefixLength = 1 - Color.green(0);
                char prefixKey = (char) (58063 - (KeyEvent.getMaxKeyCode() >> 16));
                Object[] prefixOut = new Object[1];
                decodeString(prefixOffset, prefixLength, prefixKey, prefixOut);
                NxpLogUtils.d(tag, new StringBuilder().append(((String) prefixOut[0]).intern()).append(logTag).toString());
                break;
            }
            case 'e': {
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                int tagOffset = 392 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                int tagLength = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 17;
                char tagKey = (char) (ViewConfiguration.getTapTimeout() >> 16);
                Object[] tagOut = new Object[1];
                decodeString(tagOffset, tagLength, tagKey, tagOut);
                String tag = ((String) tagOut[0]).intern();
                int prefixOffset = 945 - TextUtils.indexOf("", "", 0, 0);
                int prefixLength = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 1;
                char prefixKey = (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 58063);
                Object[] prefixOut = new Object[1];
                decodeString(prefixOffset, prefixLength, prefixKey, prefixOut);
                NxpLogUtils.e(tag, new StringBuilder().append(((String) prefixOut[0]).intern()).append(logTag).toString());
                int step = readerState + 125;
                responseState = step % 128;
                int stepParity = step % 2;
                break;
            }
            case 'i': {
                int tagOffset = TextUtils.getCapsMode("", 0, 0) + 392;
                int tagLength = 16 - (ViewConfiguration.getEdgeSlop() >> 16);
                char tagKey = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1);
                Object[] tagOut = new Object[1];
                decodeString(tagOffset, tagLength, tagKey, tagOut);
                String tag = ((String) tagOut[0]).intern();
                float minVolume = AudioTrack.getMinVolume();
                int prefixOffset = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 945;
                int prefixLength = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 1;
                char prefixKey = (char) (View.MeasureSpec.getMode(0) + 58063);
                Object[] prefixOut = new Object[1];
                decodeString(prefixOffset, prefixLength, prefixKey, prefixOut);
                NxpLogUtils.i(tag, new StringBuilder().append(((String) prefixOut[0]).intern()).append(logTag).toString());
                int step = responseState + 79;
                readerState = step % 128;
                if (step % 2 == 0) {
                    ((Object) null).hashCode();
                    throw null;
                }
                break;
            }
        }
    }

    private static Object storeCredentials(Object[] args) {
        NfcCardSession session = (NfcCardSession) args[0];
        String id = (String) args[1];
        String password = (String) args[2];
        int base = 2 % 2;
        int branch = responseState + 113;
        readerState = branch % 128;
        if (branch % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        if (id != null && password != null) {
            byte[][] parts = new byte[2][];
            parts[0] = session.cryptoHelper.pad(id.getBytes());
            parts[1] = session.cryptoHelper.pad(password.getBytes());
            byte[] data = CustomModules.getUtility().append(parts);
            byte[] key;
            try {
                int keyOffset = Color.red(0) + 981;
                float maxVolume = AudioTrack.getMaxVolume();
                int keyLength = 17 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
                char keyMask = (char) (TextUtils.indexOf("", '0') + 1);
                Object[] keyOut = new Object[1];
                decodeString(keyOffset, keyLength, keyMask, keyOut);
                String keyText = ((String) keyOut[0]).intern();
                int charsetOffset = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 784;
                int charsetLength = 5 - KeyEvent.getDeadChar(0, 0);
                char charsetKey = (char) (42108 - Color.red(0));
                Object[] charsetOut = new Object[1];
                decodeString(charsetOffset, charsetLength, charsetKey, charsetOut);
                key = lastBytes = keyText.getBytes(((String) charsetOut[0]).intern());
            } catch (final UnsupportedEncodingException e) {
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                int offset = 998 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                int length = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 24;
                char mask = (char) (KeyEvent.getDeadChar(0, 0) + 3399);
                Object[] out = new Object[1];
                decodeString(offset, length, mask, out);
                throw new RuntimeException(((String) out[0]).intern());
            }
            int step = readerState + 89;
            responseState = step % 128;
            int stepParity = step % 2;
            byte[] encrypted = session.cryptoHelper.crypt(key, data, true);
            String encryptedPassword = CustomModules.getUtility().byteToHexString(encrypted);
            SharedPreferences.Editor editor = NfcCardSession.prefs.edit();
            int tagOffset = 392 - (KeyEvent.getMaxKeyCode() >> 16);
            int tagLength = View.MeasureSpec.getSize(0) + 16;
            char tagKey = (char) Color.green(0);
            Object[] tagOut = new Object[1];
            decodeString(tagOffset, tagLength, tagKey, tagOut);
            String tag = ((String) tagOut[0]).intern();
            int prefixOffset = 1021 - TextUtils.lastIndexOf("", '0');
            int prefixLength = 18 - TextUtils.indexOf("", "", 0);
            char prefixKey = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
            Object[] prefixOut = new Object[1];
            decodeString(prefixOffset, prefixLength, prefixKey, prefixOut);
            NxpLogUtils.d(tag, ((String) prefixOut[0]).intern());
            int prefKeyOffset = 1040 - (ViewConfiguration.getJumpTapTimeout() >> 16);
            int prefKeyLength = (ViewConfiguration.getLongPressTimeout() >> 16) + 2;
            float complexToFloat = TypedValue.complexToFloat(0);
            char prefKeyMask = (char) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 33276);
            Object[] prefKeyOut = new Object[1];
            decodeString(prefKeyOffset, prefKeyLength, prefKeyMask, prefKeyOut);
            editor.putString(((String) prefKeyOut[0]).intern(), encryptedPassword);
            editor.apply();
            return null;
        }
        int offset = 946 - (ViewConfiguration.getFadingEdgeLength() >> 16);
        int length = 35 - KeyEvent.normalizeMetaState(0);
        float complexToFloat = TypedValue.complexToFloat(0);
        char mask = (char) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 11221);
        Object[] out = new Object[1];
        decodeString(offset, length, mask, out);
        throw new NullPointerException(((String) out[0]).intern());
    }

    /*
     * Encrypts the attempt count and stores it in the shared preferences.
     *
     * @param attemptCount
     * @throws GeneralSecurityException
     */
    final void storeCounter(int attemptCount) throws GeneralSecurityException {
        int base = 2 % 2;
        int logOffset = TextUtils.indexOf("", '0') + 1043;
        int logLength = 23 - Color.blue(0);
        char logKey = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1);
        Object[] logOut = new Object[1];
        decodeString(logOffset, logLength, logKey, logOut);
        logMessage(new StringBuilder().append(((String) logOut[0]).intern()).append(attemptCount).toString(), 'e');

        byte[] data = CryptoHelper.pad(CustomModules.getUtility().intToBytes(attemptCount, 4));
        byte[] buff;
        try {
            int keyOffset = ExpandableListView.getPackedPositionGroup(0L) + 981;
            int keyLength = TextUtils.indexOf("", '0', 0, 0) + 17;
            char keyMask = (char) Drawable.resolveOpacity(0, 0);
            Object[] keyOut = new Object[1];
            decodeString(keyOffset, keyLength, keyMask, keyOut);
            String keyText = ((String) keyOut[0]).intern();
            int charsetOffset = View.combineMeasuredStates(0, 0) + 784;
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            int charsetLength = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 4;
            char charsetKey = (char) (android.os.Process.getGidForName("") + 42109);
            Object[] charsetOut = new Object[1];
            decodeString(charsetOffset, charsetLength, charsetKey, charsetOut);
            buff = lastBytes = keyText.getBytes(((String) charsetOut[0]).intern());
        } catch (final UnsupportedEncodingException e) {
            int offset = 997 - (ViewConfiguration.getFadingEdgeLength() >> 16);
            int length = 25 - View.MeasureSpec.makeMeasureSpec(0, 0);
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            char key = (char) (3399 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1));
            Object[] out = new Object[1];
            decodeString(offset, length, key, out);
            throw new RuntimeException(((String) out[0]).intern());
        }
        int branch = responseState + 113;
        int state = readerState = branch % 128;
        int parity = branch % 2;
        int step = state + 121;
        responseState = step % 128;
        int stepParity = step % 2;
        String value = CustomModules.getUtility().dumpHex(CryptoHelper.crypt(buff, data, true), "", "");

        SharedPreferences.Editor editor = prefs.edit();
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        int prefKeyOffset = 1066 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
        float complexToFloat = TypedValue.complexToFloat(0);
        int prefKeyLength = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 5;
        char prefKeyMask = (char) (TextUtils.indexOf("", '0', 0, 0) + 40676);
        Object[] prefKeyOut = new Object[1];
        decodeString(prefKeyOffset, prefKeyLength, prefKeyMask, prefKeyOut);
        editor.putString(((String) prefKeyOut[0]).intern(), value);
        editor.apply();
    }

    /*
     * Reads the attempt count from the shared preferences and decrypts it.
     */
    private static Object loadAttemptCount(Object[] args) {
        try {
            NfcCardSession session = (NfcCardSession) args[0];
            int base = 2 % 2;
            int branch = responseState + 115;
            readerState = branch % 128;
            int parity = branch % 2;
            SharedPreferences preferences = NfcCardSession.prefs;
            int prefKeyOffset = 1065 - TextUtils.getCapsMode("", 0, 0);
            int prefKeyLength = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 5;
            char prefKeyMask = (char) (TextUtils.getTrimmedLength("") + 40675);
            Object[] prefKeyOut = new Object[1];
            decodeString(prefKeyOffset, prefKeyLength, prefKeyMask, prefKeyOut);
            String counterKey = ((String) prefKeyOut[0]).intern();
            byte[] returnByte = null;
            String storedCardDetails = preferences.getString(counterKey, null);
            try {
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                int keyOffset = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 980;
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                int keyLength = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 17;
                char keyMask = (char) View.MeasureSpec.makeMeasureSpec(0, 0);
                Object[] keyOut = new Object[1];
                decodeString(keyOffset, keyLength, keyMask, keyOut);
                String keyText = ((String) keyOut[0]).intern();
                int charsetOffset = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 784;
                int charsetLength = 5 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                char charsetKey = (char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 42108);
                Object[] charsetOut = new Object[1];
                decodeString(charsetOffset, charsetLength, charsetKey, charsetOut);
                lastBytes = keyText.getBytes(((String) charsetOut[0]).intern());
            } catch (final UnsupportedEncodingException e) {
                float pointLength = PointF.length(0.0F, 0.0F);
                int offset = (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 997;
                int length = 25 - TextUtils.getTrimmedLength("");
                char key = (char) (3399 - TextUtils.indexOf("", "", 0));
                Object[] out = new Object[1];
                decodeString(offset, length, key, out);
                throw new RuntimeException(((String) out[0]).intern());
            }
            int state = responseState;
            int step = state + 35;
            readerState = step % 128;
            if (step % 2 == 0) {
                int trap = 80 / 0;
            }
            if (storedCardDetails != null) {
                state += 55;
                readerState = state % 128;
                int stateParity = state % 2;
                try {
                    byte[] update = CustomModules.getUtility().hexStringToByte(storedCardDetails);
                    returnByte = session.cryptoHelper.crypt(lastBytes, update, false);
                } catch (Exception e) {
                    int offset = 391 - ImageFormat.getBitsPerPixel(0);
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    int length = 17 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
                    char key = (char) Gravity.getAbsoluteGravity(0, 0);
                    Object[] out = new Object[1];
                    decodeString(offset, length, key, out);
                    NxpLogUtils.e(((String) out[0]).intern(), e.getMessage(),
                            e);
                }
                return CustomModules.getUtility().bytesToInt(returnByte);
            }
            session.storeCounter(0);
            int endStep = responseState + 77;
            readerState = endStep % 128;
            int endParity = endStep % 2;
            return 0;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private boolean verifyCredentials(String values, String value2)
            throws GeneralSecurityException {
        int base = 2 % 2;
        float pointLength = PointF.length(0.0F, 0.0F);
        int tagOffset = (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 392;
        int tagLength = (ViewConfiguration.getScrollBarSize() >> 8) + 16;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        char tagKey = (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1);
        Object[] tagOut = new Object[1];
        decodeString(tagOffset, tagLength, tagKey, tagOut);
        String tag = ((String) tagOut[0]).intern();
        SharedPreferences preferences = NfcCardSession.prefs;
        int containsOffset = 1039 - TextUtils.lastIndexOf("", '0', 0, 0);
        int containsLength = 1 - TextUtils.lastIndexOf("", '0', 0);
        char containsKey = (char) (Color.rgb(0, 0, 0) + 16810492);
        Object[] containsOut = new Object[1];
        decodeString(containsOffset, containsLength, containsKey, containsOut);

        if (!preferences.contains(((String) containsOut[0]).intern())) {
            int branch = responseState + 111;
            readerState = branch % 128;
            int parity = branch % 2;
            return false;
        }

        byte[][] encrypted1 = {};
        byte[] encrypted2 = CustomModules.getUtility().append(encrypted1);

        float complexToFloat = TypedValue.complexToFloat(0);
        int storedOffset = 1040 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
        float complexToFloat1 = TypedValue.complexToFloat(0);
        int storedLength = (complexToFloat1 > 0.0F ? 1 : complexToFloat1 == 0.0F ? 0 : -1) + 2;
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        char storedKey = (char) (33277 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
        Object[] storedOut = new Object[1];
        decodeString(storedOffset, storedLength, storedKey, storedOut);
        String storedCardDetails = NfcCardSession.prefs.getString(((String) storedOut[0]).intern(), null);

        try {
            int keyOffset = (ViewConfiguration.getLongPressTimeout() >> 16) + 981;
            int keyLength = (ViewConfiguration.getPressedStateDuration() >> 16) + 16;
            float scrollFriction = ViewConfiguration.getScrollFriction();
            char keyMask = (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1);
            Object[] keyOut = new Object[1];
            decodeString(keyOffset, keyLength, keyMask, keyOut);
            String keyText = ((String) keyOut[0]).intern();
            int charsetOffset = 784 - (ViewConfiguration.getPressedStateDuration() >> 16);
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            int charsetLength = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 4;
            char charsetKey = (char) (Drawable.resolveOpacity(0, 0) + 42108);
            Object[] charsetOut = new Object[1];
            decodeString(charsetOffset, charsetLength, charsetKey, charsetOut);
            lastBytes = keyText.getBytes(((String) charsetOut[0]).intern());
        } catch (UnsupportedEncodingException exception) {
            NxpLogUtils.e(tag, exception.getMessage(), exception);
            return false;
        }
        int step = readerState + 1;
        responseState = step % 128;
        int stepParity = step % 2;
        if (storedCardDetails == null) {
            return false;
        }
        byte[] key;
        try {
            key = CustomModules.getUtility().hexStringToByte(storedCardDetails);
            int offset = 1070 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
            int length = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 23;
            char mask = (char) Color.argb(0, 0, 0, 0);
            Object[] out = new Object[1];
            decodeString(offset, length, mask, out);
            NxpLogUtils.d(tag, ((String) out[0]).intern());
        } catch (Exception ex) {
            NxpLogUtils.e(tag, ex.getMessage(), ex);
            return false;
        }
        int cryptStep = responseState + 95;
        int cryptState = readerState = cryptStep % 128;
        int cryptParity = cryptStep % 2;
        int nextStep = cryptState + 41;
        responseState = nextStep % 128;
        int nextParity = nextStep % 2;

        // use final key for decryption
        byte[] text = CryptoHelper.crypt(lastBytes, key, false);
        final String inputString = CustomModules.getUtility().byteToHexString(encrypted2);

        if (CustomModules.getUtility().byteToHexString(text).equals(inputString)) {
            int offset = 1093 - TextUtils.getCapsMode("", 0, 0);
            long elapsedCpuTime1 = android.os.Process.getElapsedCpuTime();
            int length = 35 - (elapsedCpuTime1 < 0L ? -1 : elapsedCpuTime1 == 0L ? 0 : 1);
            char mask = (char) KeyEvent.normalizeMetaState(0);
            Object[] out = new Object[1];
            decodeString(offset, length, mask, out);
            NxpLogUtils.d(tag, ((String) out[0]).intern());
            return true;
        }
        long elapsedCpuTime1 = android.os.Process.getElapsedCpuTime();
        int mismatchOffset = 1128 - (elapsedCpuTime1 < 0L ? -1 : elapsedCpuTime1 == 0L ? 0 : 1);
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        int mismatchLength = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 29;
        char mismatchKey = (char) KeyEvent.normalizeMetaState(0);
        Object[] mismatchOut = new Object[1];
        decodeString(mismatchOffset, mismatchLength, mismatchKey, mismatchOut);
        NxpLogUtils.d(tag, ((String) mismatchOut[0]).intern());
        SharedPreferences.Editor editor = NfcCardSession.prefs.edit();
        editor.clear();
        editor.apply();
        return false;
    }

    // send report event to analytics
    final void sendReport() {
        int base = 2 % 2;
        int branch = responseState + 41;
        readerState = branch % 128;
        int parity = branch % 2;
        try {
            int tagOffset = (ViewConfiguration.getPressedStateDuration() >> 16) + 392;
            int tagLength = 16 - TextUtils.indexOf("", "", 0);
            char tagKey = (char) (android.os.Process.myPid() >> 22);
            Object[] tagOut = new Object[1];
            decodeString(tagOffset, tagLength, tagKey, tagOut);
            String tag = ((String) tagOut[0]).intern();
            int startOffset = 1157 - TextUtils.getTrimmedLength("");
            int startLength = (ViewConfiguration.getWindowTouchSlop() >> 8) + 16;
            char startKey = (char) (2613 - (KeyEvent.getMaxKeyCode() >> 16));
            Object[] startOut = new Object[1];
            decodeString(startOffset, startLength, startKey, startOut);
            NxpLogUtils.d(tag, ((String) startOut[0]).intern());

            String name = deviceDetails.getPackageName();
            String appName = deviceDetails.getApplicationName();
            String deviceId = deviceDetails.getDeviceUniqueId();

            int keyOffset = 1173 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
            int keyLength = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 19;
            char keyMask = (char) (8498 - MotionEvent.axisFromString(""));
            Object[] keyOut = new Object[1];
            decodeString(keyOffset, keyLength, keyMask, keyOut);
            String personal = ((String) keyOut[0]).intern();

            if (deviceId != null) {
                int step = readerState + 53;
                responseState = step % 128;
                int stepParity = step % 2;

                String messageData;
                if (name != null) {
                    messageData = new StringBuilder("").append(name).toString();
                } else {
                    messageData = "";
                }

                if (appName != null) {
                    int offset = 1191 - (byte) KeyEvent.getModifierMetaStateMask();
                    int length = 1 - View.combineMeasuredStates(0, 0);
                    char key = (char) (ViewConfiguration.getEdgeSlop() >> 16);
                    Object[] out = new Object[1];
                    decodeString(offset, length, key, out);
                    messageData = new StringBuilder().append(messageData).append(((String) out[0]).intern())
                            .append(appName).toString();
                }

                int hostOffset = TextUtils.indexOf("", '0', 0) + 1193;
                int hostLength = Color.argb(0, 0, 0, 0) + 1;
                char hostKey = (char) (ViewConfiguration.getTapTimeout() >> 16);
                Object[] hostOut = new Object[1];
                decodeString(hostOffset, hostLength, hostKey, hostOut);
                messageData = new StringBuilder().append(messageData).append(((String) hostOut[0]).intern())
                        .append(deviceId).toString();

                if (NxpNfcLib.packageKey != null) {
                    int keyStep = responseState + 105;
                    readerState = keyStep % 128;
                    int keyParity = keyStep % 2;
                    personal = NxpNfcLib.packageKey;
                }

                int idOffset = Color.argb(0, 0, 0, 0) + 1192;
                float minVolume = AudioTrack.getMinVolume();
                int idLength = 1 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                char idKey = (char) Color.argb(0, 0, 0, 0);
                Object[] idOut = new Object[1];
                decodeString(idOffset, idLength, idKey, idOut);
                String currentBuzzStatus = new StringBuilder().append(messageData).append(((String) idOut[0]).intern())
                        .append(personal).toString();
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                int eventOffset = 1193 - KeyEvent.normalizeMetaState(0);
                int eventLength = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 28;
                char eventKey = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
                Object[] eventOut = new Object[1];
                decodeString(eventOffset, eventLength, eventKey, eventOut);
                StringBuilder event = new StringBuilder().append(((String) eventOut[0]).intern()).append(appName);
                int detailsOffset = View.resolveSizeAndState(0, 0, 0) + 1221;
                double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                int detailsLength = (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 16;
                char detailsKey = (char) (28079 - MotionEvent.axisFromString(""));
                Object[] detailsOut = new Object[1];
                decodeString(detailsOffset, detailsLength, detailsKey, detailsOut);
                tracker.sendEvent(event.append(((String) detailsOut[0]).intern()).append(currentBuzzStatus).toString());
            }
        } catch (Exception e) {
            int offset = -16776824 - Color.rgb(0, 0, 0);
            int length = (ViewConfiguration.getWindowTouchSlop() >> 8) + 16;
            char key = (char) KeyEvent.keyCodeFromString("");
            Object[] out = new Object[1];
            decodeString(offset, length, key, out);
            NxpLogUtils.e(((String) out[0]).intern(), e.getMessage(),
                    e);
            return;
        }
        int endStep = readerState + 41;
        responseState = endStep % 128;
        int endParity = endStep % 2;
    }

    /*
     * Loads the default shared preferences of the activity.
     */
    private static void initPrefs(final Activity context) {
        int base = 2 % 2;
        int branch = readerState + 55;
        responseState = branch % 128;
        if (branch % 2 != 0) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
            throw null;
        }
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    static void loadTable() {
        try {
            char[] table = new char[1431];
            ByteBuffer.wrap(""
                    .getBytes("")).asCharBuffer().get(table, 0, 1431);
            charTable = table;
            decodeKey = 1698163192532957578L;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private int readAttemptCount() throws GeneralSecurityException {
        Object[] args = {this};
        int routeKey = MFPSelectApplicationOrFileCommand.routeKey();
        int routeSeed = com.ralvelor.nfclib.desfire.Error.Code.routeKey();
        int routeSalt = DESFireLightSetDFNameConfigurationCommand.routeKey();
        return ((Integer) dispatch(95249065, routeSeed, MFPSelectApplicationOrFileCommand.routeKey(), routeSalt, args,
                -95249065, routeKey)).intValue();
    }

    /**
     * Stores user credentials into the shared preferences with encryption
     *
     * @param id       first credential
     * @param password second credential
     * @throws GeneralSecurityException declared for callers
     */
    final void saveCredentials(String id, String password)
            throws GeneralSecurityException {
        Object[] args = {this, id, password};
        int routeSalt = DESFireLightSetDFNameConfigurationCommand.routeKey();
        int firstKey = RouteKeys.value();
        int secondKey = RouteKeys.value();
        dispatch(-2072003119, firstKey, MFPSelectApplicationOrFileCommand.routeKey(), secondKey, args, 2072003120,
                routeSalt);
    }

    final void runCardCheck() throws Exception {
        Object[] args = {this};
        int seed = RouteSeeds.value();
        int salt = RouteSalts.value();
        int key = MFPSelectApplicationOrFileCommand.routeKey();
        dispatch(-2082764320, salt, RouteKeys.value(), key, args, 2082764322, seed);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    final class CryptoHelper {

        private static int cipherPending;
        private static int cipherSeed = 1;
        private static long longMask = 6890703604884609775L;
        private static char charMask = '\u8b30';
        private static int padState;
        private static int intMask = -1918461201;
        private static int padSeed = 1;
        private NfcCardSession session = NfcCardSession.this;

        private static void decryptString(String padding2, String salt, char prefixChar, int verticalPadding, String text, Object[] output) {
            int base = 2 % 2;
            char[] textChars;
            if (text != null) {
                int branch = cipherPending + 103;
                cipherSeed = branch % 128;
                int parity = branch % 2;
                textChars = text.toCharArray();
            } else {
                textChars = null;
            }
            char[] saltChars;
            if (salt != null) {
                int branch = cipherPending + 45;
                cipherSeed = branch % 128;
                if (branch % 2 == 0) {
                    saltChars = salt.toCharArray();
                    int trap = 59 / 0;
                } else {
                    saltChars = salt.toCharArray();
                }
            } else {
                saltChars = null;
            }
            char[] padding2Chars = padding2 != null ? padding2.toCharArray() : null;
            CipherState state = new CipherState();
            int saltLength = saltChars.length;
            char[] adjustedSaltChars = new char[saltLength];
            int paddingLength = padding2Chars.length;
            char[] adjustedPadding2Chars = new char[paddingLength];
            System.arraycopy(saltChars, 0, adjustedSaltChars, 0, saltLength);
            System.arraycopy(padding2Chars, 0, adjustedPadding2Chars, 0, paddingLength);
            adjustedSaltChars[0] ^= prefixChar;
            adjustedPadding2Chars[2] += (char) verticalPadding;
            int textLength = textChars.length;
            char[] result = new char[textLength];
            state.index = 0;
            int step = cipherSeed + 5;
            cipherPending = step % 128;
            while (true) {
                int stepParity = step % 2;
                if (state.index >= textLength) {
                    break;
                }
                int loopStep = cipherSeed + 55;
                cipherPending = loopStep % 128;
                int loopParity = loopStep % 2;
                int keyIndex = IUltralight.CardDetails.keyIndex(state);
                int slot = CipherIndex.nextIndex(state);
                EV1PICCKeySettings.mixState(state, adjustedSaltChars[state.index % 4] * 32718, adjustedPadding2Chars[keyIndex]);
                adjustedPadding2Chars[slot] = com.ralvelor.nfclib.exceptions.SecurityException.mixChar(
                        adjustedSaltChars[slot] * 32718, adjustedPadding2Chars[keyIndex]);
                adjustedSaltChars[slot] = state.value;
                int position = state.index;
                char textChar = textChars[state.index];
                result[position] = (char) (int) (adjustedSaltChars[slot] ^ textChar ^ (longMask ^ 0x5fa0b26b8da69aefL)
                        ^ (int) (intMask ^ 0x5fa0b26b8da69aefL) ^ (char) (int) (charMask ^ 0x5fa0b26b8da69aefL));
                state.index++;
                step = cipherPending + 81;
                cipherSeed = step % 128;
            }
            output[0] = new String(result);
        }

        static byte[] pad(byte[] buff) {
            int base = 2 % 2;
            if (buff == null) {
                int branch = padState + 17;
                padSeed = branch % 128;
                if (branch % 2 == 0) {
                    throw null;
                }
                return null;
            }
            if (buff.length == 0) {
                int branch = padSeed + 15;
                padState = branch % 128;
                int parity = branch % 2;
                return buff;
            }
            int padLength = 16 - buff.length % 16;

            byte[] newBuff = new byte[buff.length + padLength];

            System.arraycopy(buff, 0, newBuff, 0, buff.length);

            int branch = padSeed + 107;
            padState = branch % 128;
            if (branch % 2 != 0) {
                throw null;
            }
            return newBuff;
        }

        static byte[] crypt(byte[] final_key, byte[] data, boolean flag) {
            int base = 2 % 2;
            try {
                char transformKey = (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 43674);
                long uptimeMillis = SystemClock.uptimeMillis();
                int transformShift = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 1866460520;
                Object[] transformOut = new Object[1];
                decryptString("", "", transformKey, transformShift,
                        "",
                        transformOut);
                Cipher cipher = Cipher.getInstance(((String) transformOut[0]).intern());
                float pointLength = PointF.length(0.0F, 0.0F);
                char algorithmKey = (char) ((pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 18143);
                int algorithmShift = 1208633845 - TextUtils.getOffsetBefore("", 0);
                Object[] algorithmOut = new Object[1];
                decryptString("", "", algorithmKey, algorithmShift, "", algorithmOut);
                String algorithm = ((String) algorithmOut[0]).intern();
                SecretKeySpec keySpec = new SecretKeySpec(final_key, algorithm);
                if (!flag) {
                    cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(NfcCardSession.ivBytes));
                } else {
                    cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(NfcCardSession.ivBytes));
                    int branch = padSeed + 3;
                    padState = branch % 128;
                    int parity = branch % 2;
                }

                byte[] result = cipher.doFinal(data);
                int step = padState + 5;
                padSeed = step % 128;
                int stepParity = step % 2;
                return result;

            } catch (InvalidKeyException | InvalidAlgorithmParameterException
                    | BadPaddingException | IllegalBlockSizeException
                    | NoSuchAlgorithmException | NoSuchPaddingException e) {
                ILogger logger = NxpNfcLib.getInstance().getCustomModules().getLogger();
                ILogger.LogLevel level = ILogger.LogLevel.ERROR;
                char logKey = (char) (View.resolveSize(0, 0) + 43616);
                int logShift = android.os.Process.getGidForName("") + 1;
                Object[] logOut = new Object[1];
                decryptString("", "", logKey, logShift,
                        "",
                        logOut);
                logger.log(level, ((String) logOut[0]).intern(), e.getMessage());
                char tagKey = (char) (43616 - KeyEvent.keyCodeFromString(""));
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                int tagShift = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1;
                Object[] tagOut = new Object[1];
                decryptString("", "", tagKey, tagShift,
                        "",
                        tagOut);
                NxpLogUtils.e(((String) tagOut[0]).intern(), e.getMessage(), e);
            }
            return null;
        }
    }

    /**
     * Uploads device and library details to the server and
     * handles the response.
     */
    final class DeviceUploadTask extends AsyncTask {

        private static int decodePending;
        private static int decodeSeed = 1;
        private static int taskState;
        private static int taskSeed = 1;
        private static char[] taskTable;
        private static long taskKey;
        private NfcCardSession session;

        static {
            try {
                char[] table = new char[1371];
                ByteBuffer.wrap(""
                        .getBytes("")).asCharBuffer().get(table, 0, 1371);
                taskTable = table;
                taskKey = -2240692089308643442L;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        private static void decodeTaskString(int offset, int length, char key, Object[] out) {
            int base = 2 % 2;
            LoopCounter counter = new LoopCounter();
            long[] decoded = new long[length];
            counter.index = 0;
            int branch = decodeSeed + 85;
            decodePending = branch % 128;
            int parity = branch % 2;
            while (counter.index < length) {
                int step = decodePending + 27;
                decodeSeed = step % 128;
                int stepParity = step % 2;
                int position = counter.index;
                decoded[position] = CryptoRequestAESAEADResponse.decodeChar(
                        UltralightAESCommand.charValue(taskTable[offset + position]), position, taskKey, key);
                ECCPrivateKeysMetaData.advance(counter, counter);
            }
            char[] chars = new char[length];
            counter.index = 0;
            while (counter.index < length) {
                int step = decodePending + 83;
                decodeSeed = step % 128;
                int stepParity = step % 2;
                chars[counter.index] = (char) (int) decoded[counter.index];
                ECCPrivateKeysMetaData.advance(counter, counter);
            }
            out[0] = new String(chars);
        }

        DeviceUploadTask() {
            session = NfcCardSession.this;
        }

        // executing task on the background thread
        @Override
        protected final Object doInBackground(Object[] params) {
            int base = 2 % 2;
            int branch = taskSeed + 105;
            taskState = branch % 128;
            int parity = branch % 2;
            String[] url = (String[]) params;
            if (parity != 0) {
                processUrls(url);
                throw null;
            }
            return processUrls(url);
        }

        @Override
        protected final void onPostExecute(Object result) {
            int base = 2 % 2;
            int branch = taskSeed + 103;
            taskState = branch % 128;
            int parity = branch % 2;
            handleResult((Boolean) result);
            if (parity != 0) {
                int trap = 51 / 0;
            }
            int step = taskState + 125;
            taskSeed = step % 128;
            int stepParity = step % 2;
        }

        private Boolean processUrls(String... url) {
            int base = 2 % 2;
            int branch = taskSeed + 109;
            taskState = branch % 128;
            return buildReport(url[0]);
        }

        // uploads the library details to the server
        private boolean buildReport(String url) {
            int base = 2 % 2;
            DeviceDetails details = new DeviceDetails(session.activity);
            String strPackageName = session.activity.getPackageName();
            String strDeviceName = details.getDeviceName();
            String strCountry = details.getCountryLocation(session.activity);
            String strDate = details.getDate();
            String strVerion = details.getSdkVersion();
            String appName = NfcCardSession.getAppName(session.activity);
            StringBuilder report = new StringBuilder();

            int packageOffset = android.os.Process.getGidForName("") + 1;
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            int packageLength = 605 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
            float complexToFloat = TypedValue.complexToFloat(0);
            char packageKey = (char) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 4668);
            Object[] packageOut = new Object[1];
            decodeTaskString(packageOffset, packageLength, packageKey, packageOut);
            report.append(((String) packageOut[0]).intern()).append(strPackageName);

            int appKeyOffset = TextUtils.lastIndexOf("", '0') + 607;
            double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            int appKeyLength = 48 - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1);
            char appKeyMask = (char) (8236 - TextUtils.indexOf("", '0', 0, 0));
            Object[] appKeyOut = new Object[1];
            decodeTaskString(appKeyOffset, appKeyLength, appKeyMask, appKeyOut);
            report.append(((String) appKeyOut[0]).intern()).append(NxpNfcLib.packageKey);

            int deviceOffset = 654 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            int deviceLength = 49 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
            char deviceKey = (char) (TextUtils.indexOf("", "", 0) + 36034);
            Object[] deviceOut = new Object[1];
            decodeTaskString(deviceOffset, deviceLength, deviceKey, deviceOut);
            report.append(((String) deviceOut[0]).intern()).append(strDeviceName);

            int countryOffset = 702 - TextUtils.indexOf("", '0');
            long elapsedRealtime = SystemClock.elapsedRealtime();
            int countryLength = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 49;
            float complexToFloat1 = TypedValue.complexToFloat(0);
            char countryKey = (char) (complexToFloat1 > 0.0F ? 1 : complexToFloat1 == 0.0F ? 0 : -1);
            Object[] countryOut = new Object[1];
            decodeTaskString(countryOffset, countryLength, countryKey, countryOut);
            report.append(((String) countryOut[0]).intern()).append(strCountry);

            int dateOffset = TextUtils.lastIndexOf("", '0', 0, 0) + 754;
            int dateLength = 47 - Gravity.getAbsoluteGravity(0, 0);
            char dateKey = (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 12135);
            Object[] dateOut = new Object[1];
            decodeTaskString(dateOffset, dateLength, dateKey, dateOut);
            report.append(((String) dateOut[0]).intern()).append(strDate);

            int versionOffset = (byte) KeyEvent.getModifierMetaStateMask() + 801;
            int versionLength = (ViewConfiguration.getWindowTouchSlop() >> 8) + 46;
            float scrollFriction = ViewConfiguration.getScrollFriction();
            char versionKey = (char) (1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
            Object[] versionOut = new Object[1];
            decodeTaskString(versionOffset, versionLength, versionKey, versionOut);
            report.append(((String) versionOut[0]).intern()).append(strVerion);

            int materialsOffset = TextUtils.indexOf("", '0') + 847;
            float pointLength = PointF.length(0.0F, 0.0F);
            int materialsLength = 139 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
            char materialsKey = (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 31070);
            Object[] materialsOut = new Object[1];
            decodeTaskString(materialsOffset, materialsLength, materialsKey, materialsOut);
            report.append(((String) materialsOut[0]).intern()).append("");

            int languageOffset = 985 - View.resolveSizeAndState(0, 0, 0);
            int languageLength = 49 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
            char languageKey = (char) (ViewConfiguration.getTapTimeout() >> 16);
            Object[] languageOut = new Object[1];
            decodeTaskString(languageOffset, languageLength, languageKey, languageOut);
            report.append(((String) languageOut[0]).intern()).append("");

            int infoOffset = 1034 - View.MeasureSpec.getSize(0);
            int infoLength = 47 - (ViewConfiguration.getPressedStateDuration() >> 16);
            char infoKey = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
            Object[] infoOut = new Object[1];
            decodeTaskString(infoOffset, infoLength, infoKey, infoOut);
            report.append(((String) infoOut[0]).intern()).append(NxpNfcLib.packageSize);

            int nameOffset = 1081 - (KeyEvent.getMaxKeyCode() >> 16);
            int nameLength = ExpandableListView.getPackedPositionType(0L) + 37;
            char nameKey = (char) (20439 - TextUtils.lastIndexOf("", '0', 0, 0));
            Object[] nameOut = new Object[1];
            decodeTaskString(nameOffset, nameLength, nameKey, nameOut);
            report.append(((String) nameOut[0]).intern()).append(appName);

            int suffixOffset = TextUtils.indexOf("", '0', 0) + 1119;
            int suffixLength = 65 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
            float complexToFloat2 = TypedValue.complexToFloat(0);
            char suffixKey = (char) (complexToFloat2 > 0.0F ? 1 : complexToFloat2 == 0.0F ? 0 : -1);
            Object[] suffixOut = new Object[1];
            decodeTaskString(suffixOffset, suffixLength, suffixKey, suffixOut);
            String reportTask = report.append(((String) suffixOut[0]).intern()).toString();
            try {
                // send start Device config message to server
                byte[] b = reportTask.getBytes();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                bos.write(b);
                byte[] bb = bos.toByteArray();

                HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
                int lengthHeaderOffset = -16776033 - Color.rgb(0, 0, 0);
                int lengthHeaderLength = 14 - View.combineMeasuredStates(0, 0);
                long packedPositionForGroup1 = ExpandableListView.getPackedPositionForGroup(0);
                char lengthHeaderKey = (char) (packedPositionForGroup1 < 0L ? -1
                        : packedPositionForGroup1 == 0L ? 0 : 1);
                Object[] lengthHeaderOut = new Object[1];
                decodeTaskString(lengthHeaderOffset, lengthHeaderLength, lengthHeaderKey, lengthHeaderOut);
                urlConnection.setRequestProperty(((String) lengthHeaderOut[0]).intern(), String.valueOf(bb.length));
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                int agentOffset = 1198 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
                int agentLength = TextUtils.indexOf("", '0', 0) + 13;
                char agentKey = (char) KeyEvent.normalizeMetaState(0);
                Object[] agentOut = new Object[1];
                decodeTaskString(agentOffset, agentLength, agentKey, agentOut);
                String agentHeader = ((String) agentOut[0]).intern();
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                int agentValueOffset = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)
                        + 1208;
                int agentValueLength = Color.alpha(0) + 23;
                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                char agentValueKey = (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)
                        + 36848);
                Object[] agentValueOut = new Object[1];
                decodeTaskString(agentValueOffset, agentValueLength, agentValueKey, agentValueOut);
                urlConnection.setRequestProperty(agentHeader, ((String) agentValueOut[0]).intern());
                int signatureOffset = 1232 - (android.os.Process.myTid() >> 22);
                int signatureLength = TextUtils.indexOf("", "") + 10;
                char signatureKey = (char) ExpandableListView.getPackedPositionGroup(0L);
                Object[] signatureOut = new Object[1];
                decodeTaskString(signatureOffset, signatureLength, signatureKey, signatureOut);
                urlConnection.setRequestProperty(((String) signatureOut[0]).intern(), NfcCardSession.headerValue);
                int methodOffset = Color.red(0) + 1242;
                int methodLength = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 4;
                long packedPositionForGroup2 = ExpandableListView.getPackedPositionForGroup(0);
                char methodKey = (char) (22130
                        - (packedPositionForGroup2 < 0L ? -1 : packedPositionForGroup2 == 0L ? 0 : 1));
                Object[] methodOut = new Object[1];
                decodeTaskString(methodOffset, methodLength, methodKey, methodOut);
                urlConnection.setRequestMethod(((String) methodOut[0]).intern());
                urlConnection.setDoOutput(true);
                urlConnection.setDoInput(true);
                OutputStream os = urlConnection.getOutputStream();
                os.write(bb);
                os.close();

                // receiving the messages from the server
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                dbf.setExpandEntityReferences(false);
                try {
                    dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                } catch (ParserConfigurationException unsupported) {
                    // parsers without this feature keep only entity expansion disabled
                }
                Document doc = dbf.newDocumentBuilder().parse(urlConnection.getInputStream());
                if (doc != null) {
                    int elementOffset = 1246 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                    int elementLength = View.resolveSize(0, 0) + 6;
                    char elementKey = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
                    Object[] elementOut = new Object[1];
                    decodeTaskString(elementOffset, elementLength, elementKey, elementOut);
                    NodeList nl = doc.getElementsByTagName(((String) elementOut[0]).intern());
                    if (nl.getLength() > 0) {
                        int branch = taskSeed + 53;
                        taskState = branch % 128;
                        int parity = branch % 2;
                        if (parity != 0) {
                            session.serverText = nl.item(1).getTextContent();
                        } else {
                            session.serverText = nl.item(0).getTextContent();
                        }
                    }
                }

                long zoomControlsTimeout1 = ViewConfiguration.getZoomControlsTimeout();
                int detailsOffset = 1253 - (zoomControlsTimeout1 < 0L ? -1 : zoomControlsTimeout1 == 0L ? 0 : 1);
                int detailsLength = 17 - (ViewConfiguration.getFadingEdgeLength() >> 16);
                char detailsKey = (char) (ExpandableListView.getPackedPositionChild(0L) + 1);
                Object[] detailsOut = new Object[1];
                decodeTaskString(detailsOffset, detailsLength, detailsKey, detailsOut);
                NfcCardSession.logMessage(new StringBuilder().append(((String) detailsOut[0]).intern())
                        .append(session.serverText).toString(), 'd');
                String response = session.serverText;
                long uptimeMillis = SystemClock.uptimeMillis();
                int acceptOffset = 1270 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
                int acceptLength = 6 - Gravity.getAbsoluteGravity(0, 0);
                long packedPositionForGroup3 = ExpandableListView.getPackedPositionForGroup(0);
                char acceptKey = (char) (10627
                        - (packedPositionForGroup3 < 0L ? -1 : packedPositionForGroup3 == 0L ? 0 : 1));
                Object[] acceptOut = new Object[1];
                decodeTaskString(acceptOffset, acceptLength, acceptKey, acceptOut);
                if (!response.contains(((String) acceptOut[0]).intern())) {
                    NxpNfcLib.readerReady = false;
                } else {
                    int step = taskSeed + 41;
                    taskState = step % 128;
                    int stepParity = step % 2;
                    long elapsedRealtime1 = SystemClock.elapsedRealtime();
                    int successOffset = 1276 - (elapsedRealtime1 < 0L ? -1 : elapsedRealtime1 == 0L ? 0 : 1);
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    int successLength = 22 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
                    long packedPositionForChild1 = ExpandableListView.getPackedPositionForChild(0, 0);
                    char successKey = (char) ((packedPositionForChild1 < 0L ? -1
                            : packedPositionForChild1 == 0L ? 0 : 1) + 31168);
                    Object[] successOut = new Object[1];
                    decodeTaskString(successOffset, successLength, successKey, successOut);
                    NfcCardSession.logMessage(((String) successOut[0]).intern(), 'd');
                    NxpNfcLib.readerReady = true;
                    NfcCardSession.completed = true;
                    session.uploadDone = true;
                    session.storeCounter(0);
                }
            } catch (IOException | GeneralSecurityException | SAXException e) {
                // failures leave the upload unmarked
            } catch (ParserConfigurationException e) {
                int offset = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 1297;
                int length = KeyEvent.normalizeMetaState(0) + 16;
                char key = (char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 30183);
                Object[] out = new Object[1];
                decodeTaskString(offset, length, key, out);
                NxpLogUtils.e(((String) out[0]).intern(),
                        e.getMessage(), e);
            }

            return session.uploadDone;
        }

        private void handleResult(Boolean result) {
            int base = 2 % 2;
            try {
                if (!result) {
                    int tagOffset = TextUtils.getOffsetAfter("", 0) + 1297;
                    int tagLength = 16 - Color.blue(0);
                    char tagKey = (char) (30183 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
                    Object[] tagOut = new Object[1];
                    decodeTaskString(tagOffset, tagLength, tagKey, tagOut);
                    String tag = ((String) tagOut[0]).intern();
                    int messageOffset = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 1313;
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    int messageLength = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 36;
                    char messageKey = (char) TextUtils.getTrimmedLength("");
                    Object[] messageOut = new Object[1];
                    decodeTaskString(messageOffset, messageLength, messageKey, messageOut);
                    NxpLogUtils.e(tag, ((String) messageOut[0]).intern());
                    int failTagOffset = -16775919 - Color.rgb(0, 0, 0);
                    int failTagLength = 15 - ImageFormat.getBitsPerPixel(0);
                    long currentThreadTimeMillis1 = SystemClock.currentThreadTimeMillis();
                    char failTagKey = (char) ((currentThreadTimeMillis1 < -1L ? -1
                            : currentThreadTimeMillis1 == -1L ? 0 : 1) + 30182);
                    Object[] failTagOut = new Object[1];
                    decodeTaskString(failTagOffset, failTagLength, failTagKey, failTagOut);
                    String failTag = ((String) failTagOut[0]).intern();
                    long uptimeMillis = SystemClock.uptimeMillis();
                    int failOffset = 1351 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
                    int failLength = 21 - (ViewConfiguration.getScrollBarSize() >> 8);
                    char failKey = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
                    Object[] failOut = new Object[1];
                    decodeTaskString(failOffset, failLength, failKey, failOut);
                    NxpLogUtils.e(failTag, ((String) failOut[0]).intern());
                    if (session.checkRetries() >= 11 && !session.verifySignature()) {
                        NxpNfcLib.libraryDisabled = true;
                    }
                    NxpNfcLib.readerReady = false;
                } else {
                    int branch = taskState + 77;
                    taskSeed = branch % 128;
                    int parity = branch % 2;
                    session.sendReport();
                    // Saving the credentials after a successful upload
                    try {
                        session.saveCredentials(NxpNfcLib.decodedParts[0], NxpNfcLib.decodedParts[1]);
                    } catch (final GeneralSecurityException exception) {
                        float pointLength = PointF.length(0.0F, 0.0F);
                        int offset = (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 1297;
                        int length = 15 - TextUtils.indexOf("", '0', 0);
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        char key = (char) (30184 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
                        Object[] out = new Object[1];
                        decodeTaskString(offset, length, key, out);
                        NxpLogUtils
                                .e(((String) out[0]).intern(),
                                        exception.getMessage(), exception);
                    }
                }
            } catch (Exception e) {
                NxpNfcLib.readerReady = false;
            }

            if (!NxpNfcLib.readerReady) {
                int branch = taskState + 35;
                taskSeed = branch % 128;
                int parity = branch % 2;
                NxpNfcLib.readerReady = session.verifySignature();
                int step = taskSeed + 77;
                taskState = step % 128;
                int stepParity = step % 2;
            }
        }
    }
}
