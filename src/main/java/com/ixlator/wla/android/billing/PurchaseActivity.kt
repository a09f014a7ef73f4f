/*
 * Asks its view model to start the purchase once, waits for the view model's status effect and
 * then finishes with that status as its result. Its view models come from Hilt's activity factory.
 * That factory is fed by the component this activity's ActivityComponentManager builds. Callers
 * launch the screen through ParametersContract, which puts the request in and reads the status
 * out.
 */
package com.ixlator.wla.android.billing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import base.CommonActivity
import billing.PurchaseStatus
import billingmodel.PurchaseRequest
import billingmvi.PurchaseEffect
import billingmvi.PurchaseIntent
import com.ixlator.wla.android.billing.mvi.PurchaseViewModel
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/** Runs Play's billing flow for the request it is started with and returns the purchase status to its caller. */
class PurchaseActivity : CommonActivity<PurchaseEffect>(), GeneratedComponentManager<Any> {

    override val viewModel: PurchaseViewModel by viewModels()

    /**
     * Builds this activity's component on first request and keeps it. generatedComponent below
     * returns it to Hilt.
     */
    private val componentManager = ActivityComponentManager(this)

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * Wraps the default factory. View models listed in the component's keys are created by the
     * Hilt factory; all others come from the default factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated screen waits for the flow it already started.
        if (savedInstanceState == null) {
            // A missing request extra reaches the view model as null.
            viewModel.onEvent(PurchaseIntent.Purchase(this, intent.getParcelableExtra(REQUEST)))
        }
    }

    override fun handleEffect(effect: PurchaseEffect) {
        when (effect) {
            is PurchaseEffect.StatusChanged -> {
                // The status travels as a Parcelable extra, and finish closes the screen right
                // after setting it.
                setResult(RESULT_OK, Intent().putExtra(STATUS, effect.status))
                finish()
            }
        }
    }

    companion object Contracts {
        private const val REQUEST = "REQUEST"
        private const val STATUS = "STATUS"

        /** Buys or changes to the request's SKU; null when the screen closed without a status. */
        class ParametersContract : ActivityResultContract<PurchaseRequest, PurchaseStatus?>() {

            override fun createIntent(context: Context, input: PurchaseRequest) =
                Intent(context, PurchaseActivity::class.java).putExtra(REQUEST, input)

            /**
             * The result code is not checked. A screen that closes without a data intent gives
             * null.
             */
            override fun parseResult(resultCode: Int, intent: Intent?): PurchaseStatus? =
                intent?.getParcelableExtra(STATUS)
        }
    }
}
