/*
 * Wraps the exception from a card operation together with the personalization stage where it
 * occurred and builds a message asking the user to retry.
 */
package ba.diplomat.time_tracking

class CardPersonalizationFailure(
    val stage: CardPersonalizationStage,
    cause: Throwable,
) : RuntimeException(cause) {
    val userMessage = "Card operation failed while ${stage.description}. Keep the same card and retry."
}
