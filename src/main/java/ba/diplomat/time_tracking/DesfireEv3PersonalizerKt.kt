/*
 * Fixes the order of card steps that callers pass in as lambdas. Authentication fallbacks try the
 * source, wiped and factory PICC keys in turn, reconnect after each failure and return which key
 * succeeded. That result decides whether the wiped key must be put back before anything else. Card
 * clearing always runs authenticate, clear, reconnect, then verify.
 */
@file:JvmName("DesfireEv3PersonalizerKt")

package ba.diplomat.time_tracking

import com.ralvelor.nfclib.KeyType
import com.ralvelor.nfclib.desfire.IDESFireEV3

/**
 * Returns a new 16-byte array on each call, so a caller can zero its copy without changing later
 * calls.
 */
internal fun dttWipedPiccKey(): ByteArray = ByteArray(16) { 0xA0.toByte() }

internal fun clearDedicatedCardForInitialization(
    authenticateBlank: () -> Unit,
    clearCard: () -> Unit,
    reconnect: () -> Unit,
    verifyBlank: () -> Unit,
) {
    authenticateBlank()
    clearCard()
    reconnect()
    verifyBlank()
}

internal fun restoreWipedPiccBaselineIfNeeded(
    existingCredential: ExistingPiccCredential,
    sourceAndWipedKeysDiffer: Boolean,
    authenticateSource: () -> Unit,
    changeToWipedKey: () -> Unit,
    reconnect: () -> Unit,
) {
    // A change is made only when the card is still on the source key and that key differs from the
    // wiped key. Cards found on the wiped or factory key are left as they are.
    if (existingCredential == ExistingPiccCredential.SOURCE && sourceAndWipedKeysDiffer) {
        authenticateSource()
        changeToWipedKey()
        reconnect()
    }
}

internal fun changePiccKey(
    card: IDESFireEV3,
    targetKeyType: KeyType,
    currentKey: ByteArray,
    targetKey: ByteArray,
    targetKeyVersion: Byte,
) {
    // Key number 0 is addressed here. The suppression is needed because this changeKey overload is
    // deprecated in the library.
    @Suppress("DEPRECATION")
    card.changeKey(0, targetKeyType, currentKey, targetKey, targetKeyVersion)
}

internal fun authenticateSourceWipedOrFactoryPicc(
    authenticateSource: () -> Unit,
    reconnect: () -> Unit,
    authenticateWiped: () -> Unit,
    authenticateFactory: () -> Unit,
): ExistingPiccCredential =
    try {
        authenticateSource()
        ExistingPiccCredential.SOURCE
    } catch (sourceError: Exception) {
        // Reconnects after every failed attempt, so the next key is tried on a new connection.
        reconnect()
        try {
            authenticateWiped()
            ExistingPiccCredential.WIPED
        } catch (wipedError: Exception) {
            reconnect()
            try {
                authenticateFactory()
                ExistingPiccCredential.FACTORY
            } catch (factoryError: Exception) {
                // If all three attempts fail, the factory error is thrown with the source and
                // wiped errors attached as suppressed exceptions.
                factoryError.addSuppressed(sourceError)
                factoryError.addSuppressed(wipedError)
                throw factoryError
            }
        }
    }

internal fun authenticateWipedOrFactoryPicc(
    authenticateWiped: () -> Unit,
    reconnect: () -> Unit,
    authenticateFactory: () -> Unit,
): ExistingPiccCredential =
    try {
        authenticateWiped()
        ExistingPiccCredential.WIPED
    } catch (wipedError: Exception) {
        reconnect()
        try {
            authenticateFactory()
            ExistingPiccCredential.FACTORY
        } catch (factoryError: Exception) {
            factoryError.addSuppressed(wipedError)
            throw factoryError
        }
    }

/**
 * True only for a 16-byte key with at least one byte other than 0xA1. For example, sixteen 0xA1
 * bytes return false, and so does any key of 24 bytes.
 */
internal fun isUniqueTargetApplicationKey(key: ByteArray): Boolean = key.size == 16 && key.any { it != 0xA1.toByte() }

internal fun firstSuccessfulAuthentication(
    vararg attempts: () -> Unit,
) {
    // With at least one attempt, lastError is always set whenever the loop finishes without
    // returning.
    require(attempts.isNotEmpty())
    var lastError: Exception? = null
    for (authenticate in attempts) {
        try {
            authenticate()
            return
        } catch (error: Exception) {
            // Unlike the fallbacks above, this loop does not reconnect between attempts. Earlier
            // errors are dropped, and only the last one is thrown.
            lastError = error
        }
    }
    throw requireNotNull(lastError)
}
