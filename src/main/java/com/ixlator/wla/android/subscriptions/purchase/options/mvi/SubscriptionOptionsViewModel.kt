/*
 * Runs the subscription options screen: screen intents feed two shared flows, one with the loaded
 * product map and one with restore requests. Each restore request runs the restore use case,
 * marking loading as true before it and false after it. The loading flag and product map are
 * combined into the posted state. Restore outcomes become one-shot effects, and failures are also
 * reported.
 */
package com.ixlator.wla.android.subscriptions.purchase.options.mvi

import androidx.lifecycle.viewModelScope
import flows.FlowCollectors
import com.ixlator.wla.sharedlibrary.inapppurchases.domain.model.RestoreError
import outcome.OutcomeResult
import base.BaseViewModel
import reporting.ErrorReporter
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import purchase.PurchaseSubscriptionUseCase
import n9.RestoreSubscriptionUseCase
import extensions.hasEntries

class SubscriptionOptionsViewModel(
    private val restoreSubscriptionUseCase: RestoreSubscriptionUseCase,
    purchaseSubscriptionUseCase: PurchaseSubscriptionUseCase,
) : BaseViewModel<SubscriptionOptionsIntent, SubscriptionOptionsState, SubscriptionOptionsEffect>(
    initialState = SubscriptionOptionsInitialState.create(),
) {

    /** Products delivered by the screen through intents */
    private val products = MutableSharedFlow<Map<String, String>?>()

    /** Flow of restore requests — triggers the use case each time it fires */
    private val restoreRequests = MutableSharedFlow<SubscriptionOptionsIntent.RestoreRequested>()

    /**
     * transformLatest cancels a restore still running when a new request arrives, so the cancelled
     * request skips its result handling and its false emission.
     */
    private val isSubscriptionRestoringFlow = restoreRequests
        .transformLatest {
            emit(true)
            // Only the first outcome from the use case's flow is used, then collection stops.
            restoreSubscriptionUseCase(it.productId)
                .first()
                .also(::handleRestoreResult)
            emit(false)
        }

    init {
        purchaseSubscriptionUseCase.connect()
    }

    init {
        with(FlowCollectors) {
            // optionsEnabled is false when the product map is null or has no entries, so a screen
            // without products cannot offer options.
            combine(isSubscriptionRestoringFlow, products) { isRestoring, products ->
                SubscriptionOptionsState(
                    isLoading = isRestoring == true,
                    optionsEnabled = products != null && products.hasEntries,
                )
            }.collectIn(scope = viewModelScope, action = ::postState)
        }
    }

    /**
     * Maps the two known restore errors to their own effects and any other error to RestoreFailed;
     * every failure is reported after its effect is posted.
     */
    private fun handleRestoreResult(result: OutcomeResult<RestoreError, Unit>) {
        when (result) {
            is OutcomeResult.Success -> postEffect(SubscriptionOptionsEffect.RestoreSucceeded)
            is OutcomeResult.Failure -> {
                postEffect(
                    when (result.error) {
                        RestoreError.NoSubscriptionToRestore -> SubscriptionOptionsEffect.NoSubscriptionError
                        RestoreError.SubscriptionAlreadyTiedToAnotherAccount -> SubscriptionOptionsEffect.AlreadyTiedError
                        else -> SubscriptionOptionsEffect.RestoreFailed
                    }
                )
                ErrorReporter.report(result.error)
            }
        }
    }

    override fun onEvent(intent: SubscriptionOptionsIntent) {
        // Each intent runs in its own coroutine, so a suspending emit does not block the caller.
        viewModelScope.launch {
            when (intent) {
                is SubscriptionOptionsIntent.ProductsLoaded -> products.emit(intent.products)
                SubscriptionOptionsIntent.NoSubscriptionClicked -> postEffect(SubscriptionOptionsEffect.ShowError(ErrorMessages.noSubscriptionText()))
                SubscriptionOptionsIntent.AlreadyTiedClicked -> postEffect(SubscriptionOptionsEffect.ShowError(ErrorMessages.alreadyTiedText()))
                is SubscriptionOptionsIntent.RestoreRequested -> restoreRequests.emit(intent)
            }
        }
    }
}
