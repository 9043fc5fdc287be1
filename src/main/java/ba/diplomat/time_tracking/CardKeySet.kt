/*
 * Holds four raw key byte arrays for one card and can overwrite every one of them with zeros in
 * place.
 */
package ba.diplomat.time_tracking

data class CardKeySet(
    val piccMaster: ByteArray,
    val applicationMaster: ByteArray,
    val sdmMetaRead: ByteArray,
    val sdmFileRead: ByteArray,
) {
    fun clear() {
        piccMaster.fill(0)
        applicationMaster.fill(0)
        sdmMetaRead.fill(0)
        sdmFileRead.fill(0)
    }
}
