package com.ralvelor.nfclib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Toast;

import com.ralvelor.nfclib.ultralight.core.SubstitutionRound;
import com.ralvelor.nfclib.desfire.EV3PICCKeySettings;
import com.ralvelor.nfclib.desfire.SigmaIAuthResponse;
import com.ralvelor.nfclib.ntag.NTag203x;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Checks on a background thread whether the device has NFC hardware and whether it is switched on.
 * A Handler turns the result into a message. run() first posts a delayed fallback message, then
 * exactly one status message, then opens a latch. The handler records each message's code in
 * lastMessage and marks the result handled. For the disabled or fallback codes it may show a
 * dialog whose button opens the NFC settings. awaitAdapter and awaitResult block on the latch for
 * up to TIMEOUT_MS before reading what the worker and handler left behind.
 */
final class NfcAvailabilityChecker implements Runnable {

    /**
     * Bounds each latch wait. The fallback message uses a third of it: 3000 / 3 = 1000 ms.
     */
    private static final int TIMEOUT_MS = 3000;

    /**
     * These status codes travel as Message.what. The value -1 also seeds lastMessage, so it stands
     * in for the case where no message has arrived yet.
     */
    private static final int NFC_DISABLED = 1;
    private static final int NFC_ENABLED = 0;
    private static final int NFC_NO_CHIP = -1;
    /**
     * Kept distinct from the three status codes so the handler can tell the fallback message apart
     * from a real result.
     */
    private static final int MSG_CHECK_TIMEOUT = 2;

    /**
     * Its count of one means the first countDown in run() opens it for good. Every await after
     * that returns at once.
     */
    private final CountDownLatch readyLatch = new CountDownLatch(1);
    /**
     * Written by the worker thread before countDown. A waiter released by the latch sees it, but a
     * waiter whose wait timed out may still read null.
     */
    private NfcAdapter adapter = null;
    /**
     * Set after the handler processes any message, so only the first message to arrive can show a
     * dialog. The dialog button resets it to false.
     */
    boolean handled = false;
    boolean dialogEnabled = true;
    private Activity activity;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this instance.
     * handleMessage and showDialog therefore run on that thread, not on the worker.
     */
    private final Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            // This is recorded before the switch, so every code lands in lastMessage, including
            // NFC_ENABLED and NFC_NO_CHIP. For example, if NFC_ENABLED arrives first, lastMessage
            // is 0. The fallback message then overwrites it with 2 after 1000 ms, even though no
            // dialog is shown.
            lastMessage = message.what;
            switch (message.what) {
                // A dialog appears here only if no status message was handled first.
                case MSG_CHECK_TIMEOUT:
                    if (dialogEnabled && !handled) {
                        showDialog(message.what);
                    }
                    break;
                case NFC_DISABLED:
                    if (dialogEnabled && !handled) {
                        showDialog(message.what);
                    }
                    break;
                default:
                    break;
            }
            // Runs for every message, including codes that reach the default branch.
            handled = true;
        }
    };

    /**
     * Static, so it is shared by all instances and keeps the last code seen by any of them.
     */
    static int lastMessage = NFC_NO_CHIP;

    /**
     * Private, so only this class creates instances.
     */
    private NfcAvailabilityChecker(Activity activity, boolean dialogEnabled) {
        this.activity = activity;
        this.dialogEnabled = dialogEnabled;
    }

    @Override
    public final void run() {

        // Fall back to the dialog if no result has been handled after one second
        Message worker = new Message();
        worker.what = MSG_CHECK_TIMEOUT;
        // The delay is measured from this call, before the adapter lookup, so a slow lookup lets
        // the fallback message arrive first and claim the dialog.
        handler.sendMessageDelayed(worker, TIMEOUT_MS / 3);

        // Perform actual NFC hardware detection
        adapter = NfcAdapter.getDefaultAdapter(activity);

        // The branches are checked in order, so a missing adapter takes precedence over the
        // enabled test. The message is queued before the latch opens, but the handler thread
        // processes it on its own schedule.
        if (adapter == null) {
            flowState = (flowCounter + 23) % 128;
            handler.sendEmptyMessage(NFC_NO_CHIP);
        } else if (!adapter.isEnabled()) {
            flowState = (flowCounter + 33) % 128;
            handler.sendEmptyMessage(NFC_DISABLED);
        } else {
            handler.sendEmptyMessage(NFC_ENABLED);
        }

        // Signal that detection is complete
        readyLatch.countDown();
    }

    /**
     * NFC_DISABLED selects one title and message. Any other code, which in practice is the
     * fallback, selects the other pair.
     */
    final void showDialog(int statusCode) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);

        if (statusCode == NFC_DISABLED) {
            int step = flowState + 59;
            flowCounter = step % 128;
            if (step % 2 == 0) {
                alertBuilder.setTitle(decryptString(new int[]{}, TextUtils.lastIndexOf("", '\r', 1, 1) * 7).intern())
                        .setMessage(decryptString(new int[]{}, 14 - (KeyEvent.getMaxKeyCode() >> 35)).intern());
            } else {
                alertBuilder.setTitle(decryptString(new int[]{}, TextUtils.lastIndexOf("", '0', 0, 0) + 8).intern())
                        .setMessage(decryptString(new int[]{}, 7 - (KeyEvent.getMaxKeyCode() >> 16)).intern());
            }
        } else {
            alertBuilder.setTitle(decryptString(new int[]{}, 11 - TextUtils.indexOf("", "")).intern())
                    .setMessage(decryptString(new int[]{},
                            (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 11).intern());
        }

        // The button first tries an explicit settings component. If that fails, it tries an
        // action-based intent, and if that also fails it shows a toast.
        alertBuilder.setPositiveButton(decryptString(new int[]{},
                Long.signum(ViewConfiguration.getZoomControlsTimeout()) + 7).intern(), (alertDialog,
                                                                                        i) -> {
            try {
                Intent nfcIntent = new Intent();
                nfcIntent.setComponent(new ComponentName(
                        decryptString(new int[]{}, TextUtils.indexOf("", '0', 0, 0) + 21).intern(),
                        decryptString(new int[]{}, MotionEvent.axisFromString("") + 55).intern()));
                // 0x10000000 is FLAG_ACTIVITY_NEW_TASK and 0x4000000 is FLAG_ACTIVITY_CLEAR_TOP.
                nfcIntent.setFlags(0x10000000 | 0x4000000);
                activity.startActivity(nfcIntent);
                flowCounter = (flowState + 25) % 128;
            } catch (ActivityNotFoundException | SecurityException e1) {
                try {
                    // The second attempt names an action and restricts it to a single package,
                    // instead of naming a component.
                    Intent intent = new Intent(
                            decryptString(new int[]{}, 34 - View.resolveSizeAndState(0, 0, 0)).intern());
                    intent.setPackage(decryptString(new int[]{}, 19 - TextUtils.indexOf("", '0')).intern());
                    activity.startActivity(intent);
                } catch (Exception e) {
                    // Any exception from the second attempt ends in a short toast, so the button
                    // never propagates a launch failure.
                    Toast.makeText(activity,
                            decryptString(new int[]{},
                                    Long.signum(SystemClock.elapsedRealtimeNanos()) + 22).intern(),
                            Toast.LENGTH_SHORT).show();
                }
            }
            alertDialog.dismiss();
            // Clearing the flag lets a later message show the dialog again.
            handled = false;
        });

        alertBuilder.create().show();
        int step = flowState + 13;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    /**
     * Each call starts a new thread on the same instance. Because the latch opens only once, later
     * runs cannot make waiters block again.
     */
    private void startWorker() {
        new Thread(this).start();
        int step = flowCounter + 65;
        flowState = step % 128;
        if (step % 2 != 0) {
            int trap = 70 / 0;
        }
    }

    /**
     * Skips the wait once a message has been handled. Otherwise it waits up to 3000 ms and then
     * returns the adapter, which may still be null after a timeout.
     */
    private NfcAdapter awaitAdapter() {
        int step = flowCounter + 123;
        flowState = step % 128;
        if (step % 2 != 0) {
            int trap = 63 / 0;
        }
        if (!handled) {
            try {
                readyLatch.await(TIMEOUT_MS, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so callers can still see the interruption, then
                // reports no adapter.
                Thread.currentThread().interrupt();
                return null;
            }
            flowState = (flowCounter + 123) % 128;
        }
        return adapter;
    }

    /**
     * Returns lastMessage, which can be a status code or MSG_CHECK_TIMEOUT. An interrupted wait
     * returns NFC_NO_CHIP.
     */
    private int awaitResult() {
        int step = flowCounter + 111;
        flowState = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        if (!handled) {
            try {
                readyLatch.await(TIMEOUT_MS, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return NFC_NO_CHIP;
            }
            flowCounter = (flowState + 71) % 128;
        }
        int result = lastMessage;
        step = flowCounter + 7;
        flowState = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return result;
    }

    /**
     * Set by initKeys during class initialization and read by every decryptText call.
     */
    private static int[] dataKey;

    // Control-flow counters; an odd step value makes the guarded paths throw
    private static int decryptState;
    private static int decryptCounter = 1;
    private static int flowCounter = 1;
    private static int flowState;
    private static int initCounter = 1;
    private static int initState;

    private static int reservedCounter;
    private static int reservedStatus = -1;
    private static int reservedFlag = 1;
    private static int reservedMode = 2;

    static {
        // Runs before any decryptString call, so dataKey is assigned by the time the first string
        // is produced.
        initKeys();
        int step = initCounter + 97;
        initState = step % 128;
        if (step % 2 != 0) {
            int trap = 18 / 0;
        }
    }

    static void initKeys() {
        dataKey = new int[]{};
    }

    /**
     * The one-element array acts as an out parameter for decryptText, which stores the resulting
     * String in slot 0.
     */
    private static String decryptString(int[] encryptedData, int length) {
        Object[] result = new Object[1];
        decryptText(encryptedData, length, result);
        return (String) result[0];
    }

    // Feistel-style block decryption of the packed string data
    private static void decryptText(int[] encryptedData, int length, Object[] result) {
        // The round object carries the working halves and the read position across all blocks of
        // one call.
        SubstitutionRound blockDecryption = new SubstitutionRound();
        char[] dataTemp = new char[4];
        char[] plainText = new char[encryptedData.length * 2];
        int[] key = dataKey;
        if (key != null) {
            int[] tempKey = new int[key.length];
            for (int i = 0; i < key.length; i++) {
                tempKey[i] = NTag203x.CardDetails.r(key[i]);
            }
            key = tempKey;
        }
        // The copy has the same length as dataKey, so keyLength is simply dataKey's length.
        int keyLength = key.length;
        int[] data = new int[keyLength];
        // The loop start depends on the counter. For example, with decryptCounter 1 the step is
        // 52, which is even, so i starts at 0. With an odd step, slot 0 stays zero.
        int[] sourceKey = dataKey;
        if (sourceKey != null) {
            int step = decryptCounter + 51;
            decryptState = step % 128;
            int[] tempData = new int[sourceKey.length];
            int i = step % 2 != 0 ? 1 : 0;
            while (i < sourceKey.length) {
                decryptCounter = (decryptState + 49) % 128;
                tempData[i] = NTag203x.CardDetails.r(sourceKey[i]);
                i++;
                decryptState = (decryptCounter + 103) % 128;
            }
            sourceKey = tempData;
        }
        // data must hold at least 18 entries, because the rounds read data[0..15] and the final
        // whitening reads data[16] and data[17].
        System.arraycopy(sourceKey, 0, data, 0, keyLength);
        blockDecryption.position = 0;
        while (blockDecryption.position < encryptedData.length) {
            // Each 32-bit int splits into high and low 16-bit chars. Since chars are unsigned, the
            // recombination below rebuilds the int exactly: 0x12345678 becomes 0x1234 and 0x5678,
            // and then 0x12345678 again.
            dataTemp[0] = (char) (encryptedData[blockDecryption.position] >> 16);
            dataTemp[1] = (char) encryptedData[blockDecryption.position];
            dataTemp[2] = (char) (encryptedData[blockDecryption.position + 1] >> 16);
            dataTemp[3] = (char) encryptedData[blockDecryption.position + 1];
            blockDecryption.left = (dataTemp[0] << 16) + dataTemp[1];
            blockDecryption.right = (dataTemp[2] << 16) + dataTemp[3];
            // data is mixed before and after every block and carries over between blocks, so the
            // output for a block depends on the blocks before it.
            SubstitutionRound.mixKey(data);
            int dataC;
            int calcHash;
            final int ROUNDS = 16;
            final int BLOCK_SIZE_HALF = 16;


            // Each round XORs left with data[i], computes the new right from the substituted left,
            // and swaps the halves.
            for (int i = 0; i < ROUNDS; i++) {
                blockDecryption.left ^= data[i];
                dataC = SigmaIAuthResponse.q(blockDecryption, SubstitutionRound.substitute(blockDecryption.left),
                        blockDecryption, blockDecryption);
                blockDecryption.left = blockDecryption.right;
                blockDecryption.right = dataC;
            }

            // This swap cancels the swap from the last round before the halves are whitened with
            // data[16] and data[17].
            calcHash = blockDecryption.left;
            blockDecryption.left = blockDecryption.right;
            blockDecryption.right = calcHash;
            blockDecryption.right ^= data[BLOCK_SIZE_HALF];
            blockDecryption.left ^= data[18 - 1];

            // The unsigned shift keeps the sign bit from spreading into the high char.
            dataTemp[0] = (char) (blockDecryption.left >>> BLOCK_SIZE_HALF);
            dataTemp[1] = (char) blockDecryption.left;
            dataTemp[2] = (char) (blockDecryption.right >>> BLOCK_SIZE_HALF);
            dataTemp[3] = (char) blockDecryption.right;
            SubstitutionRound.mixKey(data);

            // A block fills four chars starting at position * 2. The position advances through the
            // call at the end of the loop.
            plainText[blockDecryption.position * 2] = dataTemp[0];
            plainText[blockDecryption.position * 2 + 1] = dataTemp[1];
            plainText[blockDecryption.position * 2 + 2] = dataTemp[2];
            plainText[blockDecryption.position * 2 + 3] = dataTemp[3];
            EV3PICCKeySettings.p(blockDecryption, blockDecryption);
        }
        // length must lie between 0 and plainText.length, otherwise the String constructor throws.
        // Any chars past length are dropped.
        result[0] = new String(plainText, 0, length);
    }
}
