/*
 * Opens the manage-subscription Compose screen in purchase mode and returns the user's selection.
 * The activity wires Hilt by hand: it owns an ActivityComponentManager and swaps in Hilt's view
 * model factory. onCreate builds the screen's parameters once. onResult puts the selection under
 * the RESULT key and finishes, and Launcher.Contract.parseResult reads it back.
 */
package com.ixlator.wla.android.subscriptions.manage.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContract
import androidx.lifecycle.ViewModelProvider
import base.BaseApplication
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import subscriptions.manage.ui.ManageSubscriptionParameters
import subscriptions.manage.ui.ManageSubscriptionScreen
import subscriptions.manage.ui.SelectionEvent

/**
 * Extra key shared by onResult and parseResult; both must use the same name.
 */
private const val RESULT = "RESULT"

/**
 * Shows ManageSubscriptionScreen: a tapped variant is bought in the app by a logged-in user and on
 * the web checkout otherwise; the screen closes with its selection event.
 */
class ManageSubscriptionActivity : ComponentActivity(), GeneratedComponentManager<Any> {

    private val componentManager = ActivityComponentManager(this)

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * Wraps the default factory with Hilt's, so view models created for this activity get their
     * injected dependencies.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val parameters = ManageSubscriptionParameters(
            selections = emptyList(),
            selectionMode = ManageSubscriptionParameters.SelectionMode.Purchase,
            isEnabled = (application as BaseApplication).generatedComponent().urlTracker.isLoggedIn.value,
        )
        setContent {
            ManageSubscriptionScreen(
                parameters = parameters,
                onResult = { result ->
                    setResult(RESULT_OK, Intent().putExtra(RESULT, result))
                    finish()
                },
                onBackNotConsumed = ::finish,
            )
        }
    }

    object Launcher {
        /** Opened with the site's cookies; the screen reads the session from the cookie store itself. */
        class Contract : ActivityResultContract<Map<String, String>, SelectionEvent?>() {

            override fun createIntent(context: Context, input: Map<String, String>) =
                Intent(context, ManageSubscriptionActivity::class.java)

            override fun parseResult(resultCode: Int, intent: Intent?): SelectionEvent? =
                intent?.getParcelableExtra(RESULT)
        }
    }
}
