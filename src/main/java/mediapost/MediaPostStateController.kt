/*
 * Holds the media post player's visibility and configuration in one StateFlow and mirrors every
 * change into the bottom sheet. All changes go through update, which writes the flow and then
 * calls bottomSheetAdapter.show, so the two never differ. The playing flow comes from the player
 * service binder. reset also asks the post's WebView, through urlRequests, to load a blank page.
 */
package mediapost

import com.ixlator.wla.android.video.overlay.MediaPostBottomSheetAdapter
import com.ixlator.wla.android.video.service.PlayerServiceBinder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import media.MediaConfiguration

/**
 * The media post player's state: hidden, minimized or expanded, and the configuration of the post
 * it shows. Full screen is allowed while expanded. Back minimizes an expanded player.
 */
class MediaPostStateController(
    private val bottomSheetAdapter: MediaPostBottomSheetAdapter,
    private val playerServiceBinder: PlayerServiceBinder,
    scope: CoroutineScope,
) {
    data class State(val visibility: PlayerVisibility, val configuration: MediaConfiguration?) {
        fun visibility(): PlayerVisibility = visibility

        /** A configured post is on screen. */
        fun isReady(): Boolean = configuration != null && visibility != PlayerVisibility.Hidden
    }

    private val states = MutableStateFlow(State(PlayerVisibility.Hidden, null))
    /**
     * With DROP_OLDEST, tryEmit never fails: a newer URL pushes out one that a slow collector has
     * not taken yet.
     */
    private val urlRequests = MutableSharedFlow<String>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    fun states(): StateFlow<State> = states

    /** URLs the post's WebView is to load. */
    fun urlRequests(): Flow<String> = urlRequests

    /**
     * Only Expanded gives true. Going from Hidden to Minimized maps to false twice, because map
     * does not drop repeats.
     */
    fun getFullScreenFlow(): Flow<Boolean> = states.map { it.visibility == PlayerVisibility.Expanded }

    /** Playing while the player service is bound. */
    fun getPlayingFlow(): Flow<Boolean> =
        playerServiceBinder.bindingStates().map { it is PlayerServiceBinder.BindingState.Bound }

    /** Only VideoModule's overlays read it; this controller knows nothing of the login. */
    fun getUserLoggedInFlow(): Flow<Boolean> = emptyFlow()

    /** A post is opened with [configuration]: the player shows expanded. */
    fun setConfiguration(configuration: MediaConfiguration) {
        update(State(PlayerVisibility.Expanded, configuration))
    }

    fun expand() {
        // Applies from any visibility, Hidden included, and keeps the configuration. After reset
        // this gives Expanded with none, which isReady reports as false.
        update(states.value.copy(visibility = PlayerVisibility.Expanded))
    }

    fun minimize() {
        // Hidden stays Hidden. Minimized writes an equal state, which the StateFlow does not
        // re-emit, but the sheet is told again.
        if (states.value.visibility != PlayerVisibility.Hidden) {
            update(states.value.copy(visibility = PlayerVisibility.Minimized))
        }
    }

    fun collapse() {
        if (states.value.visibility == PlayerVisibility.Expanded) {
            update(states.value.copy(visibility = PlayerVisibility.Minimized))
        }
    }

    /** Hides the player and empties the post's WebView. */
    fun reset() {
        // The state goes first, so the player is hidden before the blank page is asked for.
        update(State(PlayerVisibility.Hidden, null))
        urlRequests.tryEmit("about:blank")
    }

    /** Back minimizes an expanded player and is consumed; otherwise it is left to the screen. */
    fun onBackPressed(): Boolean {
        if (states.value.visibility != PlayerVisibility.Expanded) return false
        collapse()
        return true
    }

    private fun update(state: State) {
        states.value = state
        bottomSheetAdapter.show(state.visibility)
    }
}
