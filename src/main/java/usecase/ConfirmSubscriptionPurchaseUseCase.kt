/*
 * A cold flow: each collection calls the backend once and emits a single outcome mapped from the
 * binding the backend returns.
 */
package usecase

import com.ixlator.wla.sharedlibrary.backend.SubscriptionsBackend
import com.ixlator.wla.sharedlibrary.backend.SubscriptionsBackend.Binding
import com.ixlator.wla.sharedlibrary.subscriptions.domain.model.error.SubscriptionError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import outcome.OutcomeResult
import purchase.SubscriptionRequest

/** Confirms a store purchase with the backend, which binds it to the account of the headers. */
class ConfirmSubscriptionPurchaseUseCase {
    fun execute(
        id: Map<String, String>,
        request: SubscriptionRequest.ConfirmPurchaseRequest,
    ): Flow<OutcomeResult<SubscriptionError, Unit>> = flow {
        // The store is sent to the backend by its enum constant's name.
        emit(
            when (val binding = SubscriptionsBackend.confirm(id, request.token, request.store.name)) {
                Binding.Bound -> OutcomeResult.Success(Unit)
                // TiedToAnotherAccount maps to its own error, which callers can tell apart. Any
                // other binding falls to the last branch, a NetworkError that carries the
                // binding's name.
                Binding.TiedToAnotherAccount -> OutcomeResult.Failure(SubscriptionError.AlreadyTiedToAnotherAccount)
                else -> OutcomeResult.Failure(SubscriptionError.NetworkError(binding.name))
            }
        )
    }
}
