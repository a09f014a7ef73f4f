/*
 * Decides whether a set of cast route buttons is shown and publishes whether any of them is
 * visible. initialize stores its collaborators and sets every button's visibility once. When the
 * Casting feature is enabled, it also wires the buttons to the Cast framework and registers for
 * lifecycle callbacks. onStart and onStop attach and detach the cast state and session listeners,
 * and onResume watches the session source. Every cast-state change or session value re-runs the
 * visibility check on each button, and the resulting list of per-button flags is reduced to one
 * distinct boolean stream.
 */
package com.ixlator.wla.android.casting

import kotlinx.coroutines.flow.distinctUntilChanged
import android.content.Context
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.mediarouter.app.MediaRouteButton
import castbutton.CastButtonComponent
import castsupport.SessionManagerListenerAdapter
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.cast.framework.SessionManagerListener
import cookies.CookiesStore
import app.features.FeatureProvider
import flowutils.observeWhileStarted
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

class ChromecastButtonComponent : CastButtonComponent, DefaultLifecycleObserver {

    private lateinit var context: Context
    private var sessionSource: Flow<String>? = null
    private lateinit var mediaRouteButtons: List<MediaRouteButton>
    private lateinit var featureProvider: FeatureProvider

    private lateinit var appCookieStore: CookiesStore
    private lateinit var isUserLoggedIn: StateFlow<Boolean>

    private var castAllowed = false

    private var castSession: CastSession? = null
    private var castReady = false
    /**
     * Lazy, so the shared instance is fetched only on first use in onStart, after initialize has
     * set context.
     */
    private val castContext: CastContext by lazy {
        CastContext.getSharedInstance(context)
    }
    private var currentId = ""

    // Once any cast device has been seen, the buttons may be shown.
    private val stateListener = CastStateListener { newState ->
        if (newState != CastState.NO_DEVICES_AVAILABLE) castReady = true
        // castReady is never reset to false, so after one device has been seen, later state
        // changes can only hide buttons through the feature or login checks.
        forEachMediaButton { it.setupVisibilityLazy() }
    }

    private val sessionListener: SessionManagerListener<CastSession> = SessionCallback()

    private fun forEachMediaButton(action: (MediaRouteButton) -> Unit) {
        for (mrb in mediaRouteButtons)
            action(mrb)
    }

    private fun MediaRouteButton.setupVisibilityLazy() {
        // Posting defers the check to the button's UI message queue instead of running it inside
        // the listener or collector callback.
        post { setupVisibility() }

    }

    private fun MediaRouteButton.setupVisibility() {
        val featureEnabled = featureProvider.isEnabled(FeatureProvider.Feature.Casting)
        // With no session source, login is not required: isLoggedIn defaults to true and only the
        // feature flag and castReady decide.
        val isLoggedIn = sessionSource?.let { isUserLoggedIn.value } ?: true
        if (featureEnabled && isLoggedIn && castReady) {
            visibility = View.VISIBLE
        } else {
            visibility = View.GONE
        }
        // Snapshots all buttons, not just this one; with two buttons where the first is visible
        // and the second gone, this stores [true, false] and the flow emits true.
        visibilityState.value = mediaRouteButtons.map { it.visibility == View.VISIBLE }
    }

    /**
     * Starts empty, and visibilityFlow filters that out, so nothing is emitted until
     * setupVisibility first runs.
     */
    private val visibilityState = MutableStateFlow<List<Boolean>>(emptyList())

    // Emits whether any of the media route buttons is visible.
    private val visibilityFlow: Flow<Boolean> = visibilityState.filter { it.isNotEmpty() }.map { it.any { it } }.distinctUntilChanged()

    override fun getVisibilityFlow(): Flow<Boolean> {
        return visibilityFlow
    }

    override fun onResume(owner: LifecycleOwner) {
        sessionSource?.observeWhileStarted(owner) {
            currentId = it
            forEachMediaButton { it.setupVisibilityLazy() }
        }
    }


    override fun onStart(owner: LifecycleOwner) {
        castContext.addCastStateListener(stateListener)
        castContext.sessionManager.addSessionManagerListener(sessionListener, CastSession::class.java)
        // Keeps a session already set by the session callback; otherwise takes the session
        // manager's current one, which may be null.
        if (castSession == null) {
            castSession = CastContext.getSharedInstance(context)
                .sessionManager
                .currentCastSession
        }
    }

    /**
     * Mirrors onStart, so no cast callbacks arrive between stop and the next start.
     */
    override fun onStop(owner: LifecycleOwner) {
        castContext.removeCastStateListener(stateListener)
        castContext.sessionManager.removeSessionManagerListener(sessionListener, CastSession::class.java)
    }


    override fun initialize(
        featureProvider: FeatureProvider,
        context: Context,
        lifecycle: Lifecycle,
        appCookieStore: CookiesStore,
        mediaRouteButtons: List<MediaRouteButton>,
        sessionSource: Flow<String>?,
        castAllowed: Boolean,
        isUserLoggedIn: StateFlow<Boolean>,
    ) {
        this.featureProvider = featureProvider
        this.context = context
        this.mediaRouteButtons = mediaRouteButtons
        this.sessionSource = sessionSource
        this.castAllowed = castAllowed
        this.appCookieStore = appCookieStore
        this.isUserLoggedIn = isUserLoggedIn

        // Runs synchronously before any listener exists, so castReady is still false, every button
        // starts GONE and visibilityState gets its first non-empty list.
        forEachMediaButton { it.setupVisibility() }

        val featureEnabled = this.featureProvider.isEnabled(FeatureProvider.Feature.Casting)

        // Returning here skips the observer registration, so the listeners are never attached and
        // the buttons stay hidden.
        if (!featureEnabled) {
            return
        }

        forEachMediaButton {
            CastButtonFactory.setUpMediaRouteButton(
                context,
                it,
            )
        }

        lifecycle.addObserver(this)
    }

    companion object {
        fun create(): CastButtonComponent {
            return ChromecastButtonComponent()
        }
    }

    /**
     * Tracks the active session: start and resume store it, while end and either failure clear it.
     */
    private inner class SessionCallback : SessionManagerListenerAdapter<CastSession>() {
        override fun onSessionEnded(session: CastSession, error: Int) {
            castSession = null
        }

        override fun onSessionResumeFailed(session: CastSession, error: Int) {
            castSession = null
        }

        override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
            castSession = session
        }

        override fun onSessionStartFailed(session: CastSession, error: Int) {
            castSession = null
        }


        override fun onSessionStarted(session: CastSession, sessionId: String) {
            castSession = session
        }
    }
}
