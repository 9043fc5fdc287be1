/*
 * Bridges Flutter method calls to an NFC library that registers the activity and writes one
 * DESFire EV3 card per request. initializeAndStatus checks the package key, the NFC adapter and
 * the library registration, and reports the result as a map. startPersonalization stores a single
 * pending request and turns on foreground dispatch. handleIntent then runs the card work on a
 * background thread and posts the reply back to the UI thread. finishWithSuccess and
 * finishWithError each clear the pending request, stop dispatch, wipe its secrets and answer the
 * stored result.
 */
package ba.diplomat.time_tracking

import android.app.Activity
import android.content.Intent
import android.nfc.NfcAdapter
import android.util.Log
import com.ralvelor.nfclib.CardType
import com.ralvelor.nfclib.NxpNfcLib
import com.ralvelor.nfclib.desfire.DESFireFactory
import com.ralvelor.nfclib.desfire.IDESFireEV3
import com.ralvelor.nfclib.exceptions.NfcServiceOffException
import com.ralvelor.nfclib.exceptions.NfcServiceUnavailableException
import com.ralvelor.nfclib.exceptions.NxpNfcLibException
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

class TapLinxManager(
    private val activity: Activity,
    private val packageKey: String,
) {

    /**
     * wireName is the string sent to the Dart side in status(); SDK_UNAVAILABLE goes out as
     * "unavailable", not as its constant name.
     */
    private enum class RegistrationState(val wireName: String) {
        PACKAGE_KEY_MISSING("packageKeyMissing"),
        NFC_DISABLED("nfcDisabled"),
        NFC_UNAVAILABLE("nfcUnavailable"),
        READY("ready"),
        REGISTRATION_FAILED("registrationFailed"),
        SDK_UNAVAILABLE("unavailable"),
    }

    /**
     * Keeps the request together with the MethodChannel reply it must answer, so whichever call
     * ends the operation can reply exactly once.
     */
    private data class PendingPersonalization(
        val request: TapLinxPersonalizationRequest,
        val result: MethodChannel.Result,
    )

    /**
     * A single thread runs the card work, so the blocking reader calls stay off the UI thread and
     * run one at a time.
     */
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * Set while a scan is being handled, so a second tag intent during that work is swallowed
     * instead of starting parallel card I/O.
     */
    private val processing = AtomicBoolean(false)

    /**
     * Starts as PACKAGE_KEY_MISSING and keeps that value while the key is blank, because
     * initializeAndStatus returns before changing it.
     */
    private var registrationState = RegistrationState.PACKAGE_KEY_MISSING
    private var pending: PendingPersonalization? = null

    /**
     * REGISTRATION_FAILED and SDK_UNAVAILABLE are final here: once either is set, later calls
     * return it without trying again.
     */
    fun initializeAndStatus(): Map<String, Any?> {
        if (packageKey.isBlank()) {
            return status()
        }
        if (
            registrationState == RegistrationState.REGISTRATION_FAILED ||
            registrationState == RegistrationState.SDK_UNAVAILABLE
        ) {
            return status()
        }
        val adapter = NfcAdapter.getDefaultAdapter(activity)
        if (adapter == null) {
            registrationState = RegistrationState.NFC_UNAVAILABLE
            return status()
        }
        if (!adapter.isEnabled) {
            registrationState = RegistrationState.NFC_DISABLED
            return status()
        }
        // The READY check comes after the adapter checks, so turning NFC off after registration
        // reports NFC_DISABLED. Once NFC is back on, registerActivity runs again.
        if (registrationState == RegistrationState.READY) {
            return status()
        }

        registrationState = try {
            NxpNfcLib.getInstance().registerActivity(activity, packageKey)
            RegistrationState.READY
        } catch (_: NfcServiceOffException) {
            RegistrationState.NFC_DISABLED
        } catch (_: NfcServiceUnavailableException) {
            RegistrationState.NFC_UNAVAILABLE
        } catch (_: NxpNfcLibException) {
            RegistrationState.REGISTRATION_FAILED
        } catch (_: RuntimeException) {
            RegistrationState.REGISTRATION_FAILED
        } catch (_: LinkageError) {
            RegistrationState.SDK_UNAVAILABLE
        }
        return status()
    }

    fun startPersonalization(arguments: Map<*, *>, result: MethodChannel.Result) {
        // This may perform the registration itself, so a caller does not have to call
        // initializeAndStatus first.
        if (initializeAndStatus()["state"] != RegistrationState.READY.wireName) {
            result.error("TAPLINX_NOT_READY", "TapLinx or NFC is not ready.", null)
            return
        }
        if (pending != null) {
            result.error(
                "PERSONALIZATION_BUSY",
                "Another card operation is already running.",
                null,
            )
            return
        }
        val request = try {
            TapLinxPersonalizationRequest.fromMap(arguments)
        } catch (_: IllegalArgumentException) {
            result.error(
                "INVALID_PERSONALIZATION_REQUEST",
                "The provisioning request is invalid.",
                null,
            )
            return
        }
        // pending is set before dispatch starts, so any tag intent that arrives is routed to this
        // request; if dispatch fails, finishWithError clears it again.
        pending = PendingPersonalization(request, result)
        try {
            NxpNfcLib.getInstance().startForeGroundDispatch()
        } catch (_: Exception) {
            finishWithError("NFC_DISPATCH_FAILED", "NFC scanning could not be started.")
        }
    }

    /**
     * Returns false only when no request is waiting, leaving the intent to the caller. Returning
     * true means the intent was used, even if it was dropped because a scan was already running.
     */
    fun handleIntent(intent: Intent): Boolean {
        val current = pending ?: return false
        if (!processing.compareAndSet(false, true)) {
            return true
        }
        executor.execute {
            var card: IDESFireEV3? = null
            try {
                val nfcLib = NxpNfcLib.getInstance()
                // Failures that are already a CardPersonalizationFailure are rethrown unchanged;
                // any other exception is wrapped with the DETECT_CARD stage. The connect block
                // does the same with CONNECT_CARD.
                val cardType = try {
                    nfcLib.getCardType(intent)
                } catch (exception: CardPersonalizationFailure) {
                    throw exception
                } catch (exception: Exception) {
                    throw CardPersonalizationFailure(CardPersonalizationStage.DETECT_CARD, exception)
                }
                if (cardType != CardType.DESFireEV3) {
                    // Thrown as IllegalArgumentException so it reaches the CARD_REJECTED branch,
                    // and its message is shown to the user.
                    throw IllegalArgumentException("Scan a MIFARE DESFire EV3 card.")
                }
                card = DESFireFactory.getInstance()
                    .getDESFireEV3(nfcLib.customModules)
                try {
                    card.reader.connect()
                    card.reader.setTimeout(10_000)
                } catch (exception: CardPersonalizationFailure) {
                    throw exception
                } catch (exception: Exception) {
                    throw CardPersonalizationFailure(CardPersonalizationStage.CONNECT_CARD, exception)
                }
                val rawUri = DesfireEv3Personalizer().personalize(card, current.request)
                // The reply is posted to the UI thread, because finishWithSuccess changes pending
                // and answers the MethodChannel there.
                activity.runOnUiThread {
                    // A RESET_BASELINE request replies {"wiped": true}; every other operation
                    // replies with the rawUri returned by the personalizer.
                    val response = if (
                        current.request.operation == NativeProvisioningOperation.RESET_BASELINE
                    ) {
                        mapOf("wiped" to true)
                    } else {
                        mapOf("rawUri" to requireNotNull(rawUri))
                    }
                    finishWithSuccess(response)
                }
            } catch (exception: CardPersonalizationFailure) {
                // Only the stage name and the cause's class name go into the message text; the
                // cause itself is passed to Log.e as the throwable.
                Log.e(
                    LOG_TAG,
                    "Card personalization failed at ${exception.stage.name}: ${exception.cause?.javaClass?.name ?: "unknown"}",
                    exception.cause,
                )
                activity.runOnUiThread {
                    finishWithError("PERSONALIZATION_FAILED", exception.userMessage)
                }
            } catch (exception: IllegalArgumentException) {
                activity.runOnUiThread {
                    finishWithError(
                        "CARD_REJECTED",
                        exception.message ?: "The card is not compatible.",
                    )
                }
            } catch (exception: Exception) {
                Log.e(LOG_TAG, "Card personalization failed at an unknown stage: ${exception.javaClass.name}", exception)
                activity.runOnUiThread {
                    finishWithError(
                        "PERSONALIZATION_FAILED",
                        "Card initialization did not complete. Keep the same card and retry.",
                    )
                }
            } catch (_: LinkageError) {
                activity.runOnUiThread {
                    finishWithError("TAPLINX_UNAVAILABLE", "The TapLinx SDK is unavailable.")
                }
            } finally {
                // Always release the card connection and allow the next scan.
                runCatching { card?.reader?.close() }
                processing.set(false)
            }
        }
        return true
    }

    /**
     * Dispatch is turned back on only while a request still waits for a card.
     */
    fun onResume() {
        if (pending != null) {
            runCatching { NxpNfcLib.getInstance().startForeGroundDispatch() }
        }
    }

    fun onPause() {
        runCatching { NxpNfcLib.getInstance().stopForeGroundDispatch() }
    }

    /**
     * The pending result is dropped without a reply. shutdownNow also interrupts any card work
     * still running on the executor.
     */
    fun dispose() {
        onPause()
        pending?.request?.clearSecrets()
        pending = null
        executor.shutdownNow()
    }

    /**
     * Reading pending and then clearing it makes the reply happen only once; a later call finds
     * null and returns. The secrets are wiped before the reply goes out.
     */
    private fun finishWithSuccess(value: Map<String, Any>) {
        val current = pending ?: return
        pending = null
        runCatching { NxpNfcLib.getInstance().stopForeGroundDispatch() }
        current.request.clearSecrets()
        current.result.success(value)
    }

    private fun finishWithError(code: String, message: String) {
        val current = pending ?: return
        pending = null
        runCatching { NxpNfcLib.getInstance().stopForeGroundDispatch() }
        current.request.clearSecrets()
        current.result.error(code, message, null)
    }

    private fun status(): Map<String, Any?> {
        // A LinkageError here also sets registrationState to SDK_UNAVAILABLE, and that state then
        // stays. A RuntimeException only makes the version null and leaves the state as it was.
        val sdkVersion = try {
            NxpNfcLib.getTaplinxVersion()
        } catch (_: RuntimeException) {
            null
        } catch (_: LinkageError) {
            registrationState = RegistrationState.SDK_UNAVAILABLE
            null
        }
        // For example, with a blank key the map holds state "packageKeyMissing",
        // packageKeyConfigured false and registered false.
        return mapOf(
            "state" to registrationState.wireName,
            "sdkAvailable" to (registrationState != RegistrationState.SDK_UNAVAILABLE),
            "packageKeyConfigured" to packageKey.isNotBlank(),
            "registered" to (registrationState == RegistrationState.READY),
            "version" to sdkVersion,
        )
    }

    private companion object {
        const val LOG_TAG = "DTT-TapLinx"
    }
}
