/*
 * Runs the upgrade bottom sheet as a view-model screen. Launcher.Contract puts the UpgradeParams
 * under PARAMS, and onCreate hands them to the view model as ApplyState. Every tap or back press
 * is sent as an UpgradeIntent rather than acted on here. The view model answers through
 * handleEffect: Verify launches PurchaseActivity, whose non-null status comes back as
 * PurchaseFinished, and Navigate stores the destination under RESULT and finishes, which
 * parseResult reads back.
 */
package com.ixlator.wla.android.subscriptions.upgrade

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import base.CommonActivity
import billingmodel.PurchaseRequest
import com.ixlator.wla.android.billing.PurchaseActivity
import com.ixlator.wla.android.subscriptions.upgrade.mvi.SubscriptionUpgradeViewModel
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import model.Navigation
import model.UpgradeParams
import resources.R
import upgrade.UpgradeEffect
import upgrade.UpgradeIntent

private const val PARAMS = "PARAMS"
private const val RESULT = "RESULT"

/**
 * Offers the subscription of its parameters: the upgrade is bought as a change of the current
 * subscription, the finished purchase is verified, and the sheet closes with where to go next.
 */
internal class SubscriptionUpgradeBottomSheetActivity : CommonActivity<UpgradeEffect>(), GeneratedComponentManager<Any> {

    /**
     * viewModels() reads defaultViewModelProviderFactory, so it gets the Hilt factory defined
     * below.
     */
    override val viewModel: SubscriptionUpgradeViewModel by viewModels()

    private val componentManager = ActivityComponentManager(this)

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Registered as a field so it exists before the activity starts, as AndroidX requires; a null
     * status sends nothing to the view model.
     */
    private val purchaseLauncher = registerForActivityResult(PurchaseActivity.Contracts.ParametersContract()) {
        it?.let { status -> viewModel.onEvent(UpgradeIntent.PurchaseFinished(status)) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws when the intent lacks PARAMS, so the sheet only opens through the
        // contract; ApplyState is sent again on every recreation.
        viewModel.onEvent(UpgradeIntent.ApplyState(intent.getParcelableExtra(PARAMS)!!))
        // Back goes to the view model instead of closing, so the sheet closes only when a Navigate
        // effect finishes it; the callback is tied to this activity's lifecycle.
        onBackPressedDispatcher.addCallback(this) { viewModel.onEvent(UpgradeIntent.Back) }
        setContent {
            val state by viewModel.state.collectAsState()
            Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.Bottom) {
                // With no subscription in state only the dismiss button shows.
                state.subscription?.let { subscription ->
                    Text(subscription.productId)
                    // first() throws if the subscription has no items, and only the first item's
                    // sku is ever sent for verification.
                    Button(onClick = { viewModel.onEvent(UpgradeIntent.VerificationRequested(subscription.items.first().sku)) }) {
                        Text(stringResource(R.string.upgrade_subscription))
                    }
                }
                TextButton(onClick = { viewModel.onEvent(UpgradeIntent.Dismiss) }) {
                    Text(stringResource(R.string.upgrade_not_now))
                }
                if (state.isLoading) {
                    CircularProgressIndicator()
                }
            }
        }
    }

    override fun handleEffect(effect: UpgradeEffect) {
        when (effect) {
            is UpgradeEffect.Navigate -> {
                // The navigation goes out as a serializable extra, matching getSerializableExtra
                // in parseResult.
                setResult(RESULT_OK, Intent().putExtra(RESULT, effect.navigation))
                finish()
            }
            // The upgrade replaces the current subscription.
            is UpgradeEffect.Verify -> purchaseLauncher.launch(PurchaseRequest(effect.purchaseResult.sku, false))
            is UpgradeEffect.Error -> showError(effect.code)
        }
    }

    object Launcher {
        class Contract : ActivityResultContract<UpgradeParams, Navigation?>() {

            override fun createIntent(context: Context, input: UpgradeParams) =
                Intent(context, SubscriptionUpgradeBottomSheetActivity::class.java).putExtra(PARAMS, input)

            override fun parseResult(resultCode: Int, intent: Intent?) =
                intent?.getSerializableExtra(RESULT) as Navigation?
        }
    }
}
