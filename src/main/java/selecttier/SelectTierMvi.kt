/*
 * Defines the inputs, one-off effects and state of the tier selection screen's MVI loop.
 */
package selecttier

import tiers.Plan
import tiers.TierSelection
import tiers.Tiers

sealed class SelectTierIntent {
    data class Init(val selection: TierSelection) : SelectTierIntent()
    data class SelectTier(val plan: Plan, val planId: String, val isLoading: Boolean) : SelectTierIntent()
    data class ConfirmTier(val plan: Plan, val planId: String) : SelectTierIntent()
    object Retry : SelectTierIntent()
}

sealed class SelectTierEffect {
    data class Navigate(val plan: Plan, val planId: String) : SelectTierEffect()
    object Dismiss : SelectTierEffect()
    object BillingNotSupported : SelectTierEffect()
    object NoConnection : SelectTierEffect()
    object Error : SelectTierEffect()
}

/**
 * The button either shows loading, flagged as paid or not, or holds the plan and plan id that were
 * picked.
 */
data class SelectTierState(
    val buttonState: ButtonState,
    val tiers: Tiers,
    val currentPlanId: String?,
    val isLoading: Boolean,
) {
    sealed class ButtonState {
        data class Loading(val isPaid: Boolean) : ButtonState()
        data class Selected(val plan: Plan, val planId: String) : ButtonState()
    }

    companion object {
        /**
         * Starts out loading, with a non-paid loading button, an empty loaded tier list, no
         * current plan id and isLoading set to true.
         */
        fun initial() = SelectTierState(ButtonState.Loading(false), Tiers.Loaded(emptyList()), null, true)
    }
}
