/*
 * Builds signed request headers for admin NFC provisioning calls. The constructor checks the
 * secret, package and build once. Each headers call then checks the method, path and device id,
 * and draws a timestamp and a nonce from the injectable suppliers. It signs, with HMAC-SHA256, a
 * newline-joined canonical string that ends with the body's SHA-256 hex. Fixed suppliers give
 * repeatable signatures.
 */
package ba.diplomat.time_tracking

import java.security.MessageDigest
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class ProvisioningRequestSigner(
    secret: String,
    private val appPackage: String,
    private val appBuild: Long,
    private val epochSeconds: () -> Long = { System.currentTimeMillis() / 1000L },
    private val nonce: () -> String = { UUID.randomUUID().toString() },
) {
    private val secretBytes = secret.toByteArray(Charsets.UTF_8)

    init {
        // Length counts UTF-16 chars, not bytes, and control characters are refused.
        require(secret.length in 32..256 && secret.none(Char::isISOControl)) {
            "The admin-app authorization secret is not configured."
        }
        require(APP_PACKAGE.matches(appPackage)) { "The admin-app package is invalid." }
        require(appBuild in 1L..Int.MAX_VALUE.toLong()) { "The admin-app build is invalid." }
    }

    fun headers(method: String, path: String, body: String, deviceId: String): Map<String, String> {
        require(method in setOf("GET", "POST")) { "Unsupported provisioning method." }
        require(path.startsWith("/admin/nfc/") && path.none(Char::isISOControl)) {
            "Invalid provisioning path."
        }
        require(DEVICE_ID.matches(deviceId)) { "Invalid provisioning device identifier." }

        val timestamp = epochSeconds()
        val requestNonce = nonce()
        // The nonce must round-trip through UUID parsing unchanged, so only lowercase canonical
        // UUID text passes; any other supplier output fails here.
        require(runCatching { UUID.fromString(requestNonce).toString() == requestNonce }.getOrDefault(false)) {
            "Invalid provisioning nonce."
        }
        val bodyHash = sha256Hex(body)
        // A verifier must rebuild the string with the fields in this exact order. None of the
        // checked fields can contain a line break, so no field can add an extra line.
        val canonical = listOf(
            SIGNATURE_VERSION,
            method,
            path,
            deviceId,
            appPackage,
            appBuild.toString(),
            timestamp.toString(),
            requestNonce,
            bodyHash,
        ).joinToString("\n")

        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(secretBytes, "HmacSHA256"))
        val signature = mac.doFinal(canonical.toByteArray(Charsets.UTF_8)).toHex()

        return mapOf(
            "X-NFC-Device-Id" to deviceId,
            "X-NFC-App-Package" to appPackage,
            "X-NFC-App-Build" to appBuild.toString(),
            "X-NFC-Request-Timestamp" to timestamp.toString(),
            "X-NFC-Request-Nonce" to requestNonce,
            "X-NFC-Request-Signature" to signature,
        )
    }

    private fun sha256Hex(value: String): String {
        val hash = MessageDigest.getInstance("SHA-256")
            .digest(value.toByteArray(Charsets.UTF_8))
        return hash.toHex()
    }

    // Masking to 0..255 keeps negative bytes at two hex digits, e.g. -1 becomes ff.
    private fun ByteArray.toHex(): String = joinToString("") { byte -> "%02x".format(byte.toInt() and 0xff) }

    private companion object {
        const val SIGNATURE_VERSION = "DTT-PROVISIONING-V2"
        val DEVICE_ID = Regex("[A-Za-z0-9._:-]{1,50}")
        val APP_PACKAGE = Regex("[A-Za-z][A-Za-z0-9_]*(?:\\.[A-Za-z][A-Za-z0-9_]*)+")
    }
}
