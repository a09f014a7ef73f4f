/*
 * Emits Loading first, then Success only when the backend's restore answers Bound; any other
 * binding ends as Failed.
 */
package usecase

import com.ixlator.wla.sharedlibrary.backend.SubscriptionsBackend
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import verification.VerificationResult

/** Has the backend check this device's Play purchase of the product and bind it to the account. */
class SubscriptionVerificationUseCase {
    /**
     * The cookies pick the account that the purchase is bound to.
     */
    class Params(val cookies: Map<String, String>, val productId: String)

    fun verify(params: Params): Flow<VerificationResult> = flow {
        emit(VerificationResult.Loading)
        val binding = SubscriptionsBackend.restore(params.cookies, params.productId)
        emit(if (binding == SubscriptionsBackend.Binding.Bound) VerificationResult.Success else VerificationResult.Failed)
    }
}
