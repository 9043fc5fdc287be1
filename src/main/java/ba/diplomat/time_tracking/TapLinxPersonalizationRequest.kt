/*
 * Turns an untyped argument map into a card provisioning request. It reads string, number and
 * nested key-map entries, and converts hex key strings into 16-byte arrays. fromMap builds the
 * whole request first, then checks the profile version, URL shape, UUID formats and which key sets
 * the chosen operation needs. Rejections surface as IllegalArgumentException.
 */
package ba.diplomat.time_tracking

/**
 * Card provisioning request parsed and validated from an argument map.
 */
internal data class TapLinxPersonalizationRequest(
    val appBaseUrl: String,
    val androidPackageName: String,
    val sessionId: String,
    val publicCardId: String,
    val operation: NativeProvisioningOperation,
    val profileVersion: Int,
    val targetKeys: CardKeySet?,
    val sourceKeys: PreviousCardKeySet?,
) {
    /**
     * Calls clear on whichever key sets are present and skips a null set.
     */
    fun clearSecrets() {
        targetKeys?.clear()
        sourceKeys?.clear()
    }

    companion object {
        /**
         * Exactly 32 hex digits in either case, which hexKey turns into 16 bytes.
         */
        private val HEX_AES_128 = Regex("[0-9A-Fa-f]{32}")
        /**
         * Matches only a lowercase UUID with version digit 1 to 5 and variant digit 8, 9, a or b,
         * so uppercase input fails.
         */
        private val CANONICAL_UUID = Regex(
            "[0-9a-f]{8}-[0-9a-f]{4}-[1-5][0-9a-f]{3}-[89ab][0-9a-f]{3}-[0-9a-f]{12}",
        )

        fun fromMap(arguments: Map<*, *>): TapLinxPersonalizationRequest {
            // A missing entry, or one that is not a map, yields null instead of an error; the
            // operation checks below decide whether that null is allowed.
            val targetArguments = arguments["targetKeys"] as? Map<*, *>
            val sourceArguments = arguments["sourceKeys"] as? Map<*, *>
            val operation = when (string(arguments, "operation")) {
                "initialize" -> NativeProvisioningOperation.INITIALIZE
                "reinitialize" -> NativeProvisioningOperation.REINITIALIZE
                "resetToBlankBaseline" -> NativeProvisioningOperation.RESET_BASELINE
                else -> throw IllegalArgumentException("Unsupported provisioning operation.")
            }
            // A non-numeric profileVersion counts as missing, and toInt truncates a fraction, so
            // 1.9 becomes 1.
            val request = TapLinxPersonalizationRequest(
                appBaseUrl = string(arguments, "appBaseUrl"),
                androidPackageName = string(arguments, "androidPackageName"),
                sessionId = string(arguments, "sessionId"),
                publicCardId = string(arguments, "publicCardId"),
                operation = operation,
                profileVersion = (arguments["profileVersion"] as? Number)?.toInt()
                    ?: throw IllegalArgumentException("Missing card profile version."),
                targetKeys = targetArguments?.let {
                    CardKeySet(
                        piccMaster = hexKey(it, "piccMaster"),
                        applicationMaster = hexKey(it, "applicationMaster"),
                        sdmMetaRead = hexKey(it, "sdmMetaRead"),
                        sdmFileRead = hexKey(it, "sdmFileRead"),
                    )
                },
                sourceKeys = sourceArguments?.let {
                    PreviousCardKeySet(
                        piccMaster = hexKey(it, "piccMaster"),
                        applicationMaster = hexKey(it, "applicationMaster"),
                    )
                },
            )
            require(request.profileVersion == DesfireEv3Profile.VERSION) { "Unsupported card profile version." }
            require(request.appBaseUrl.startsWith("https://") && !request.appBaseUrl.endsWith('/'))
            require(CANONICAL_UUID.matches(request.sessionId))
            require(CANONICAL_UUID.matches(request.publicCardId))
            // Only RESET_BASELINE may omit target keys and only INITIALIZE may omit source keys,
            // so REINITIALIZE needs both sets.
            require(request.operation == NativeProvisioningOperation.RESET_BASELINE || request.targetKeys != null) {
                "Target keys are required for card initialization."
            }
            require(request.operation == NativeProvisioningOperation.INITIALIZE || request.sourceKeys != null) {
                "Source keys are required for this card operation."
            }
            return request
        }

        private fun string(arguments: Map<*, *>, name: String): String =
            arguments[name] as? String ?: throw IllegalArgumentException("Missing $name.")

        private fun hexKey(arguments: Map<*, *>, name: String): ByteArray {
            val value = string(arguments, name)
            require(HEX_AES_128.matches(value)) { "Invalid card key." }
            // Each byte comes from two hex digits: "ff" parses to 255, and toByte wraps it to -1.
            return ByteArray(16) { index -> value.substring(index * 2, index * 2 + 2).toInt(16).toByte() }
        }
    }
}
