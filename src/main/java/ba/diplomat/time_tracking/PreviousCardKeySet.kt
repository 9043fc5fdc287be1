/*
 * Holds two key byte arrays and can zero both in place.
 */
package ba.diplomat.time_tracking

data class PreviousCardKeySet(
    val piccMaster: ByteArray,
    val applicationMaster: ByteArray,
) {
    fun clear() {
        piccMaster.fill(0)
        applicationMaster.fill(0)
    }
}
