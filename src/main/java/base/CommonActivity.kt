/*
 * Base activity that ties a screen to its view model's one-off effects and offers shared flows
 * built on the singleton component. Effects are collected between start and stop and handed to
 * handleEffect. The update, install-state and inset flows register platform listeners when
 * collected and remove them on cancel. In-app updates need checkForAppUpdate to store an
 * AppUpdateInfo before startUpdate can use it.
 */
package base

import android.os.Bundle
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.ixlator.wla.android.common.killswitch.SupportedVersionChecker
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * The base of the app's screens: collects the view model's effects into [handleEffect] while
 * started, and holds what every screen shares: the kill-switch check, the in-app update and the
 * bottom inset of the system bars.
 */
abstract class CommonActivity<E> : AppCompatActivity() {

    abstract val viewModel: BaseViewModel<*, *, E>

    abstract fun handleEffect(effect: E)

    /**
     * The application must be a BaseApplication; any other class makes the cast throw.
     */
    protected val singletonComponent: SingletonComponent
        get() = (application as BaseApplication).generatedComponent()

    val supportedVersionChecker = SupportedVersionChecker()

    /** The login state that the URLs of the site set; read lazily, so it may be named at construction. */
    val userLoggedInStateFlow: Flow<Boolean> = flow { emitAll(singletonComponent.urlTracker.isLoggedIn) }

    val appUpdater: AppUpdateManager get() = singletonComponent.appUpdateManager

    /**
     * Replay 1 keeps only the newest info, both for late collectors and for the replayCache that
     * startUpdate reads.
     */
    private val updateInfo = MutableSharedFlow<AppUpdateInfo>(replay = 1)
    val updateInfoFlow: Flow<AppUpdateInfo> = updateInfo

    /**
     * Each collector registers its own listener, and it is unregistered when that collection is
     * cancelled.
     */
    val updateStateFlow: Flow<InstallState> = callbackFlow {
        val listener = InstallStateUpdatedListener { trySend(it) }
        appUpdater.registerListener(listener)
        awaitClose { appUpdater.unregisterListener(listener) }
    }

    /** The bottom inset of the system bars, in pixels. */
    val bottomInsetFlow: Flow<Int> = callbackFlow {
        // Takes the decorView's one insets-listener slot and clears it to null on cancel; the
        // insets are passed on to default handling so views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { view, insets ->
            trySend(insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
            ViewCompat.onApplyWindowInsets(view, insets)
        }
        // Requests a pass at once so the first value arrives without waiting for the next change
        // in insets.
        ViewCompat.requestApplyInsets(window.decorView)
        awaitClose { ViewCompat.setOnApplyWindowInsetsListener(window.decorView, null) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            // Collection stops at onStop and restarts at onStart, and effects posted in between
            // wait in the view model's unlimited channel until then.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.effects.collect { handleEffect(it) }
            }
        }
    }

    /** Tells the user of an error the view model reported. */
    fun showError(@StringRes message: Int) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    fun checkForAppUpdate() {
        // This runs asynchronously. Only a successful check emits, and a failed one leaves the
        // stored info as it was.
        appUpdater.appUpdateInfo.addOnSuccessListener { updateInfo.tryEmit(it) }
    }

    /** Starts a flexible update with the last update info, which downloads while the app is used. */
    fun startUpdate() {
        // Nothing happens until a check has succeeded.
        val info = updateInfo.replayCache.lastOrNull() ?: return
        appUpdater.startUpdateFlowForResult(info, this, AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE), UPDATE_REQUEST_CODE)
    }

    private companion object {
        /**
         * Play returns the update flow's result to this activity with this request code.
         */
        const val UPDATE_REQUEST_CODE = 1001
    }
}
