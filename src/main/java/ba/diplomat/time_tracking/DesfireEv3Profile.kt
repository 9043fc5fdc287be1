/*
 * Builds and checks the NDEF content of an NFC card application, and holds the fixed numbers and
 * byte layouts used to set that application up. createNdefTemplate encodes a URI record and an
 * Android application record into a 512-byte file image with a big-endian length prefix. It also
 * returns the offsets of the two zero-digit fields in that image. extractNdefMessage strips that
 * prefix from bytes read back, and isTargetOfficeUri and isExpectedProofUri check a scanned URI
 * against the same shape. The object keeps no mutable state.
 */
package ba.diplomat.time_tracking

import java.io.ByteArrayOutputStream

object DesfireEv3Profile {
    const val VERSION: Int = 1
    const val APPLICATION_MASTER_KEY_NUMBER: Int = 0
    const val SDM_ENABLED_AT_FILE_CREATION: Boolean = true
    const val CC_FILE_NUMBER: Int = 1
    const val NDEF_FILE_NUMBER: Int = 2
    const val SDM_FILE_READ_KEY_NUMBER: Int = 2
    const val SDM_META_READ_KEY_NUMBER: Int = 1
    const val APPLICATION_ID: Int = 0x00D7_7101
    const val NDEF_FILE_SIZE: Int = 512

    /**
     * Same three bytes as APPLICATION_ID's low 24 bits, least significant first, as
     * littleEndian24(APPLICATION_ID) returns.
     */
    val applicationId: ByteArray = byteArrayOf(0x01, 0x71, 0xD7.toByte())
    val applicationIsoFileId: ByteArray = byteArrayOf(0x10, 0xE1.toByte())
    val applicationDfName: ByteArray = byteArrayOf(
        0xD2.toByte(), 0x76, 0x00, 0x00, 0x85.toByte(), 0x01, 0x01,
    )
    val ccIsoFileId: ByteArray = byteArrayOf(0x03, 0xE1.toByte())
    val ndefIsoFileId: ByteArray = byteArrayOf(0x04, 0xE1.toByte())

    // Access rights of the SDM-enabled NDEF file.
    val sdmAccessRights: ByteArray = byteArrayOf(0xF1.toByte(), 0x12)

    val capabilityContainer: ByteArray = byteArrayOf(
        0x00, 0x0F,
        0x20,
        0x00, 0x3B,
        0x00, 0x34, 0x04, 0x06, 0xE1.toByte(), 0x04, 0x02, 0x00, 0x00, 0xFF.toByte(),
    )

    private const val URI_RECORD_HEADER = 0x91
    private const val AAR_RECORD_HEADER = 0x54
    private val AAR_TYPE = "android.com:pkg".toByteArray(Charsets.US_ASCII)
    private const val HTTPS_URI_PREFIX: Byte = 0x04
    private const val PICC_PLACEHOLDER = "00000000000000000000000000000000"
    private const val MAC_PLACEHOLDER = "0000000000000000"
    private val CANONICAL_UUID = Regex(
        "[0-9a-f]{8}-[0-9a-f]{4}-[1-5][0-9a-f]{3}-[89ab][0-9a-f]{3}-[0-9a-f]{12}"
    )
    private val ANDROID_PACKAGE = Regex("[A-Za-z][A-Za-z0-9_]*(\\.[A-Za-z][A-Za-z0-9_]*)+")
    private val PROOF_URI = Regex(
        "https://[^?#]+/office/[0-9a-f-]{36}\\?v=1&p=([0-9A-F]{32})&m=([0-9A-F]{16})"
    )

    /**
     * Throws IllegalArgumentException unless the base URL is https with no trailing slash, the
     * card ID is a lowercase UUID with version 1 to 5, and the package name has at least two
     * dotted parts.
     */
    fun createNdefTemplate(
        appBaseUrl: String,
        publicCardId: String,
        androidPackageName: String,
    ): NdefTemplate {
        require(appBaseUrl.startsWith("https://") && !appBaseUrl.endsWith('/'))
        require(CANONICAL_UUID.matches(publicCardId))
        require(ANDROID_PACKAGE.matches(androidPackageName))

        // The 32 and 16 zero digits have the lengths PROOF_URI expects for its p and m groups.
        val uri = "$appBaseUrl/office/$publicCardId?v=1&p=$PICC_PLACEHOLDER&m=$MAC_PLACEHOLDER"
        val payload = byteArrayOf(HTTPS_URI_PREFIX) + uri.removePrefix("https://")
            .toByteArray(Charsets.US_ASCII)
        // Short records with the first header opening the message and the second closing it.
        val record = encodeShortRecord(
            header = URI_RECORD_HEADER,
            type = byteArrayOf('U'.code.toByte()),
            payload = payload,
        ) + encodeShortRecord(
            header = AAR_RECORD_HEADER,
            type = AAR_TYPE,
            payload = androidPackageName.toByteArray(Charsets.US_ASCII),
        )
        // Two bytes are kept for the length prefix.
        require(record.size <= NDEF_FILE_SIZE - 2)

        val file = ByteArray(NDEF_FILE_SIZE)
        // Big-endian length, so a 300-byte record gives 0x01 then 0x2C.
        file[0] = (record.size ushr 8).toByte()
        file[1] = record.size.toByte()
        record.copyInto(file, destinationOffset = 2)

        val piccOffset = indexOf(file, PICC_PLACEHOLDER.toByteArray(Charsets.US_ASCII), 0)
        // The search starts past the 32 PICC digits, because the 16 MAC zeros would otherwise
        // match inside them.
        val macOffset = indexOf(file, MAC_PLACEHOLDER.toByteArray(Charsets.US_ASCII), piccOffset + 32)
        // Rejects a failed search (-1) or a match overlapping the length prefix.
        require(piccOffset > 1 && macOffset > piccOffset)
        return NdefTemplate(file, piccOffset, macOffset, uri)
    }

    fun littleEndian24(value: Int): ByteArray {
        require(value in 0..0xFFFFFF)
        return byteArrayOf(
            value.toByte(),
            (value ushr 8).toByte(),
            (value ushr 16).toByte(),
        )
    }

    /**
     * Accepts lengths 1 to 510, the same limit createNdefTemplate applies.
     */
    fun extractNdefMessage(fileBytes: ByteArray): ByteArray {
        require(fileBytes.size >= 2) { "The NFC data file has no length prefix." }
        val length = ((fileBytes[0].toInt() and 0xFF) shl 8) or
            (fileBytes[1].toInt() and 0xFF)
        require(length in 1 until NDEF_FILE_SIZE - 1) {
            "The NFC data file contains an invalid message length."
        }
        require(fileBytes.size >= length + 2) { "The NFC data file is incomplete." }
        return fileBytes.copyOfRange(2, 2 + length)
    }

    /**
     * The prefix ties the URI to this base URL and card. The regex demands uppercase hex and
     * nothing after m.
     */
    fun isTargetOfficeUri(rawUri: String, appBaseUrl: String, publicCardId: String): Boolean =
        rawUri.startsWith("$appBaseUrl/office/$publicCardId?v=1&p=") &&
            PROOF_URI.matches(rawUri)

    fun isExpectedProofUri(rawUri: String, appBaseUrl: String, publicCardId: String): Boolean {
        if (!isTargetOfficeUri(rawUri, appBaseUrl, publicCardId)) return false
        // Cannot be null, since isTargetOfficeUri already required a full match.
        val match = requireNotNull(PROOF_URI.matchEntire(rawUri))
        val counter = match.groupValues[1]
        val mac = match.groupValues[2]
        // A URI whose p or m is all '0' digits, as in the unfilled template, is refused.
        return counter.any { it != '0' } && mac.any { it != '0' }
    }

    private fun encodeShortRecord(header: Int, type: ByteArray, payload: ByteArray): ByteArray {
        // Each length is written as one byte, so neither may exceed 255.
        require(type.size <= 0xFF && payload.size <= 0xFF)
        return ByteArrayOutputStream().use { output ->
            output.write(header)
            output.write(type.size)
            output.write(payload.size)
            output.write(type)
            output.write(payload)
            output.toByteArray()
        }
    }

    /**
     * Plain left-to-right scan returning the first match or -1. A start beyond the last fitting
     * position also gives -1.
     */
    private fun indexOf(haystack: ByteArray, needle: ByteArray, startIndex: Int): Int {
        if (needle.isEmpty()) return startIndex.coerceAtMost(haystack.size)
        for (index in startIndex..(haystack.size - needle.size)) {
            if (needle.indices.all { haystack[index + it] == needle[it] }) return index
        }
        return -1
    }
}
