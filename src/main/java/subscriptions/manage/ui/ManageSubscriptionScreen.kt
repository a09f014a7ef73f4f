/*
 * Shows a subscription management screen built from the state of three view models inside one
 * scaffold: a title taken from the loaded plan, the tier content, and a loading overlay. Tier and
 * variant choices become actions on the account view model, while variant index picks and the
 * confirm button are passed straight to the caller through onResult. HandleEffects then turns that
 * view model's effects into snackbars, purchase and sign-up activity launches, a reload of the
 * subscription view model, or closing with a result.
 */
package subscriptions.manage.ui

import android.content.res.Resources
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import app.theme.AppTheme
import com.ixlator.wla.android.billing.PurchaseActivity
import com.ixlator.wla.android.signup.SignUpActivity
import billingmodel.PurchaseRequest
import resources.R
import parameters.PurchaseParameters
import subscriptions.manage.ManageEffect
import subscriptions.manage.ManageSubscriptionAction
import com.ixlator.wla.android.subscriptions.manage.mvi.ManageSubscriptionViewModel
import subscriptions.manage.SubscriptionAction
import com.ixlator.wla.android.subscriptions.purchase.options.mvi.SubscriptionOptionsViewModel
import subscriptions.manage.SubscriptionViewModel
import ui.common.CommonScaffold
import ui.common.LoadingOverlay
import ui.effects.CollectEffects

@Composable
fun ManageSubscriptionScreen(
    viewModel: ManageSubscriptionViewModel = hiltViewModel(),
    subscriptionViewModel: SubscriptionViewModel = hiltViewModel(),
    optionsViewModel: SubscriptionOptionsViewModel = hiltViewModel(),
    parameters: ManageSubscriptionParameters,
    onResult: (SelectionEvent) -> Unit,
    onBackNotConsumed: () -> Unit
) {
    // Created once and shared with HandleEffects, so snackbars from effects appear in this
    // screen's scaffold.
    val scaffoldState = rememberScaffoldState()
    val accountState by viewModel.state.collectAsState()
    val subscriptionState by subscriptionViewModel.state.collectAsState()
    val plansState by optionsViewModel.state.collectAsState()

    // Stays empty until the subscription view model has loaded a plan.
    val title = getTitle(subscriptionState)

    // The toolbar back button sends Close to the subscription view model, while onBackNotConsumed
    // is passed only to the content.
    CommonScaffold(
        scaffoldState = scaffoldState,
        title = title,
        onBack = { subscriptionViewModel.onEvent(SubscriptionAction.Close) }
    ) { innerPadding ->
        Box(modifier = Modifier.padding(innerPadding)) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppTheme.colors.background)
            ) {

                // Rebuilt from the parameters on every recomposition, so the content always shows
                // the caller's current selections and mode.
                val tierSelection = TierSelection(parameters.selections, parameters.selectionMode)

                // Only tier and variant picks go through the account view model, which also gets
                // the caller's selections and enabled flag; variant index picks and confirming
                // skip the view models.
                ManageSubscriptionContent(
                    subscriptionViewModel,
                    onTierVariantSelected = { tier, variant ->
                        viewModel.onEvent(
                            ManageSubscriptionAction.TierVariantSelected(
                                tier,
                                variant,
                                parameters.selections,
                                parameters.isEnabled
                            )
                        )
                    },
                    onVariantIndexSelected = {
                        onResult(SelectionEvent.VariantIndexSelected(it))
                    },
                    onBackNotConsumed = onBackNotConsumed,
                    onActionClick = { onResult(SelectionEvent.Confirm) },
                    tierSelection = tierSelection,
                    isEnabled = parameters.isEnabled,
                    snackbarHostState = scaffoldState.snackbarHostState
                )

            }

            // The overlay shows while any one of the three states is loading. For example, if
            // plans are still loading after the account and subscription states have loaded, it
            // stays visible.
            val useLoading = listOf(
                accountState.isLoading,
                subscriptionState.isLoading,
                plansState.isLoading
            ).contains(true)

            // Placed after the content inside the same Box, so it is drawn on top of the content.
            if (useLoading) {
                LoadingOverlay()
            }
        }

        // Effects are collected only from the account view model, so errors, purchases, sign-up
        // and closing all come from it. The subscription and plan view models only feed state;
        // a confirmed change has the subscription view model load the current tier again.
        HandleEffects(
            scaffoldState,
            viewModel,
            onSubscriptionChanged = { subscriptionViewModel.onEvent(SubscriptionAction.Reload) },
            onCloseScreen = onResult
        )

    }

}

/**
 * Must be given the same scaffold state as the screen, so that its messages appear in that
 * screen's snackbar host.
 */
@Composable
fun HandleEffects(
    scaffoldState: ScaffoldState,
    manageSubscriptionViewModel: ManageSubscriptionViewModel,
    onSubscriptionChanged: () -> Unit,
    onCloseScreen: (SelectionEvent) -> Unit
) {

    // Read during composition because the effect handler runs in a coroutine, where composition
    // locals cannot be read.
    val resources = LocalContext.current.resources

    // Purchase outcomes go back to the view model as PurchaseResult actions, and the view model
    // then decides which effect to emit next.
    val purchaseLauncher = rememberLauncherForActivityResult(
        contract = PurchaseActivity.Contracts.ParametersContract(),
        onResult = { result ->
            manageSubscriptionViewModel.onEvent(ManageSubscriptionAction.PurchaseResult(result))
        }
    )

    val signUpLauncher = rememberLauncherForActivityResult(
        contract = SignUpActivity.Contracts.ParametersContract(),
        onResult = {
        }
    )

    CollectEffects(manageSubscriptionViewModel.effects) { uiEffect ->
        when (uiEffect) {
            ManageEffect.ShowError -> {
                scaffoldState.showMessage(resources, R.string.error_message)
            }
            ManageEffect.ShowNoConnection -> {
                scaffoldState.showMessage(resources, R.string.no_connection_message)
            }
            ManageEffect.ShowPurchaseFailed -> {
                scaffoldState.showMessage(resources, R.string.purchase_failed_message)
            }
            // The reload is requested first because showSnackbar suspends until the snackbar is
            // dismissed, and calling it first would hold back the reload.
            ManageEffect.ShowSubscriptionChanged -> {
                onSubscriptionChanged()
                scaffoldState.showMessage(resources, R.string.subscription_changed_message)
            }
            is ManageEffect.ShowMessage -> {
                scaffoldState.showMessage(resources = resources, messageId = uiEffect.messageId)
            }
            is ManageEffect.Close -> {
                onCloseScreen(uiEffect.result)
            }
            is ManageEffect.LaunchPurchase -> {
                // This branch and LaunchPurchaseFailed open the same purchase flow. They differ
                // only in the boolean passed to PurchaseRequest.
                purchaseLauncher.launch(PurchaseRequest(uiEffect.productId, true))
            }
            is ManageEffect.LaunchPurchaseFailed -> {
                purchaseLauncher.launch(PurchaseRequest(uiEffect.productId, false))
            }
            is ManageEffect.StartSignUp -> {
                // Launched with the product id and headers carried by the effect.
                signUpLauncher.launch(
                    PurchaseParameters(uiEffect.productId, uiEffect.headers)
                )
            }
        }
    }

}

/**
 * Status is matched exhaustively, so any new status type must be handled here too.
 */
@Composable
private fun getTitle(status: SubscriptionState): String {
    return when (val result = status.status) {
        is SubscriptionState.Status.Empty -> ""
        is SubscriptionState.Status.Loaded -> result.plan.name
    }
}

/**
 * Turns a string resource into text and suspends until the snackbar leaves the screen.
 */
private suspend fun ScaffoldState.showMessage(
    resources: Resources,
    @StringRes messageId: Int
) {
    val message = resources.getString(messageId)
    snackbarHostState.showSnackbar(message)
}
