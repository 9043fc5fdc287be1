/*
 * Runs an action and wraps any other exception in a CardPersonalizationFailure for the given
 * stage. An existing failure is rethrown as is, so when stages are nested the innermost stage
 * stays attached.
 */
@file:JvmName("CardPersonalizationFailureKt")

package ba.diplomat.time_tracking

fun <T> atCardStage(
    stage: CardPersonalizationStage,
    action: () -> T,
): T {
    try {
        return action()
    } catch (failure: CardPersonalizationFailure) {
        throw failure
    } catch (cause: Exception) {
        throw CardPersonalizationFailure(stage, cause)
    }
}
