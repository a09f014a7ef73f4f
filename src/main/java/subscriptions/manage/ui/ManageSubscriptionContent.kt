/*
 * Renders the manage subscription screen from the view model's state. Every variant becomes a
 * button, numbered across all tiers, with the marked ones filled, and a done button follows. What
 * a tap does depends on the selection mode, and the view model's Close effect is passed on to
 * onBackNotConsumed.
 */
package subscriptions.manage.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.OutlinedButton
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import resources.R
import subscriptions.manage.SubscriptionEffect
import subscriptions.manage.SubscriptionViewModel
import tiers.Tier
import tiers.Variant
import ui.effects.CollectEffects

/** How the screen is opened: which variants are marked, what a tap on one does, and whether the account buys in the app. */
data class ManageSubscriptionParameters(
    val selections: List<Int>,
    val selectionMode: SelectionMode,
    val isEnabled: Boolean,
) {
    /** Purchase: a tapped variant is bought. Index: the screen closes with the tapped variant's index. */
    enum class SelectionMode { Purchase, Index }
}

/**
 * The selection part of ManageSubscriptionParameters, without isEnabled.
 */
data class TierSelection(val selections: List<Int>, val selectionMode: ManageSubscriptionParameters.SelectionMode)

/**
 * tiers defaults to empty, which shows no variant buttons and only the done button.
 */
data class SubscriptionState(val status: Status, val isLoading: Boolean, val tiers: List<Tier> = emptyList()) {
    sealed class Status {
        object Empty : Status()
        data class Loaded(val plan: Tier) : Status()
    }
}

/** Every variant of every tier, numbered in that order, and the action button. */
@Composable
fun ManageSubscriptionContent(
    subscriptionViewModel: SubscriptionViewModel,
    onTierVariantSelected: (Tier, Variant) -> Unit,
    onVariantIndexSelected: (Int) -> Unit,
    onBackNotConsumed: () -> Unit,
    onActionClick: () -> Unit,
    tierSelection: TierSelection,
    isEnabled: Boolean,
    snackbarHostState: SnackbarHostState,
) {
    // Recomposes with each state the view model posts.
    val state by subscriptionViewModel.state.collectAsState()

    CollectEffects(subscriptionViewModel.effects) { effect ->
        when (effect) {
            SubscriptionEffect.Close -> onBackNotConsumed()
        }
    }

    Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp)) {
        // Numbers run across the tiers in order: with tier A of two variants and tier B of one,
        // A's variants are 0 and 1 and B's is 2.
        state.tiers.flatMap { tier -> tier.variants.map { tier to it } }.forEachIndexed { index, (tier, variant) ->
            val onClick = {
                when (tierSelection.selectionMode) {
                    // Purchase passes on the tier and the variant, while Index passes on only the
                    // number.
                    ManageSubscriptionParameters.SelectionMode.Purchase -> onTierVariantSelected(tier, variant)
                    ManageSubscriptionParameters.SelectionMode.Index -> onVariantIndexSelected(index)
                }
            }
            val text = "${tier.name} ${variant.priceText}"
            // A variant whose number is in selections is drawn as a filled Button and any other as
            // an OutlinedButton; both do the same thing when tapped.
            if (index in tierSelection.selections) Button(onClick) { Text(text) } else OutlinedButton(onClick) { Text(text) }
        }
        // The done button always shows and runs onActionClick, whatever is selected.
        Button(onClick = onActionClick) {
            Text(stringResource(R.string.manage_done))
        }
    }
}
