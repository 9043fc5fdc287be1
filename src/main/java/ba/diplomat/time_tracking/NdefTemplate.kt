package ba.diplomat.time_tracking

/**
 * The NDEF file that DesfireEv3Profile.createNdefTemplate builds: the 512-byte file contents, the
 * offsets of the PICC-data and MAC placeholders inside it, and the placeholder link.
 */
class NdefTemplate(
    val fileBytes: ByteArray,
    val piccDataOffset: Int,
    val macOffset: Int,
    val uri: String,
)
