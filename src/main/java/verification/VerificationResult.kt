/*
 * The stages a verification flow emits, with Loading first.
 */
package verification

sealed class VerificationResult {
    object Loading : VerificationResult()
    object Success : VerificationResult()
    object Failed : VerificationResult()
}
