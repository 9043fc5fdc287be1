/*
 * Names each step of card personalization. Each step carries a gerund phrase that
 * CardPersonalizationFailure inserts after "while" in its user message.
 */
package ba.diplomat.time_tracking

enum class CardPersonalizationStage(
    val description: String,
) {
    DETECT_CARD("detecting the DESFire EV3 card"),
    CONNECT_CARD("connecting to the card"),
    INSPECT_APPLICATIONS("reading the card application directory"),
    /**
     * The stages for the target, factory, blank and previous card keys are kept separate, so the
     * message shows which key was being tried when authentication failed.
     */
    AUTHENTICATE_TARGET_PICC("authenticating the initialized card key"),
    CHECK_EXISTING_APPLICATION("checking the existing DTT application"),
    AUTHENTICATE_PARTIAL_APPLICATION("authenticating the interrupted DTT application"),
    AUTHENTICATE_FACTORY_PICC("authenticating the factory card key"),
    AUTHENTICATE_BLANK_PICC("authenticating the blank card key"),
    AUTHENTICATE_PREVIOUS_PICC("authenticating the previous card key"),
    /**
     * Clearing, deleting and restoring the wiped key are separate stages, so a failure reports
     * which part of the reset step stopped.
     */
    CLEAR_CARD_CONTENTS("clearing existing card applications and data"),
    DELETE_EXISTING_APPLICATION("removing the previous DTT application"),
    RESTORE_WIPED_PICC_KEY("setting the wiped card key"),
    VERIFY_BLANK_BASELINE("verifying the wiped card"),
    CREATE_APPLICATION("creating the DTT application"),
    AUTHENTICATE_NEW_APPLICATION("authenticating the new DTT application"),
    /**
     * The writing stages each have their own entry, so a message separates a failed container
     * write, record write or messaging switch.
     */
    WRITE_CAPABILITY_CONTAINER("writing the NFC capability container"),
    WRITE_SECURE_NDEF("writing the secure dynamic NFC record"),
    ENABLE_DYNAMIC_PROOF("enabling secure dynamic messaging"),
    CHANGE_APPLICATION_KEYS("installing the DTT application keys"),
    CHANGE_PICC_KEY("installing the card master key"),
    SELECT_NDEF_APPLICATION("selecting the new NFC application"),
    SELECT_NDEF_FILE("selecting the new NFC data file"),
    READ_DYNAMIC_PROOF("reading the new dynamic card proof"),
}
