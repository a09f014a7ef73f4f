/*
 * Wraps one restore call on the subscriptions backend in a flow that yields one OutcomeResult.
 */
package n9

import com.ixlator.wla.sharedlibrary.backend.SubscriptionsBackend
import com.ixlator.wla.sharedlibrary.backend.SubscriptionsBackend.Binding
import com.ixlator.wla.sharedlibrary.inapppurchases.domain.model.RestoreError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import outcome.OutcomeResult

/** Binds this device's Play subscription of the product to the signed-in account. */
class RestoreSubscriptionUseCase(private val headers: () -> Map<String, String>) {
    /**
     * Cold: each collection reads the headers and calls the backend anew, then emits exactly one
     * result. Bound becomes success, and every other Binding becomes its RestoreError.
     */
    operator fun invoke(productId: String): Flow<OutcomeResult<RestoreError, Unit>> = flow {
        emit(
            when (SubscriptionsBackend.restore(headers(), productId)) {
                Binding.Bound -> OutcomeResult.Success(Unit)
                Binding.NoSuchPurchase -> OutcomeResult.Failure(RestoreError.NoSubscriptionToRestore)
                Binding.TiedToAnotherAccount -> OutcomeResult.Failure(RestoreError.SubscriptionAlreadyTiedToAnotherAccount)
                Binding.NotLoggedIn -> OutcomeResult.Failure(RestoreError.NotLoggedIn)
            }
        )
    }
}
