package ba.diplomat.time_tracking

/**
 * The card operation a provisioning request asks for, parsed by TapLinxPersonalizationRequest.
 */
enum class NativeProvisioningOperation { INITIALIZE, REINITIALIZE, RESET_BASELINE }
