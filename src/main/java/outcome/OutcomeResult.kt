/*
 * Each case sets the other type parameter to Nothing, so it fits any OutcomeResult; valueOrNull is
 * null for Failure.
 */
package outcome

/** The result of a domain call: a value, or the error that stopped it. */
sealed class OutcomeResult<out E, out V> {
    data class Success<out V>(val value: V) : OutcomeResult<Nothing, V>()
    data class Failure<out E>(val error: E) : OutcomeResult<E, Nothing>()

    val valueOrNull: V?
        get() = (this as? Success)?.value
}
