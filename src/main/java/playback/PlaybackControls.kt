/*
 * Gives a media post screen shared default methods. URLs opened through WebViewOwner go to
 * onUrlChanged, full screen follows whether mediaPostState holds a post, and observePlaybackState
 * copies that state onto the mini player. Implementers supply the state, the controller, the
 * downloader, the views and the URL handling.
 */
package playback

import android.view.View
import app.offline.ui.FullScreenSupport
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import media.MediaState
import mediapost.FullScreenController
import mediapost.WebViewOwner
import mediaviews.MiniPlayerViews
import offline.ExoDownloader

/**
 * A screen that plays media posts: the post's state, its full-screen dialog and mini player, and
 * the screen's page, which takes the URLs the post leaves for.
 */
interface PlaybackControls : FullScreenSupport, WebViewOwner {
    val fullScreenController: FullScreenController

    val mediaPostState: StateFlow<MediaState>

    fun getDownloadTracker(): ExoDownloader

    fun getMiniPlayerViews(): MiniPlayerViews

    fun onUrlChanged(url: String)

    override fun openUrl(url: String) = onUrlChanged(url)

    /** Full screen is open to a post on screen. */
    override fun getFullScreenFlow(): Flow<Boolean> = mediaPostState.map { it !is MediaState.Empty }

    /** Keeps the mini player's title and loading in step with the post while collected. */
    suspend fun observePlaybackState() {
        // A StateFlow never completes, so this suspends until the calling coroutine is cancelled.
        mediaPostState.collect { state ->
            getMiniPlayerViews().run {
                loading.visibility = if (state is MediaState.Loaded) View.VISIBLE else View.GONE
                // States other than Ready leave the last title in place.
                if (state is MediaState.Ready) title.text = state.mediaData.title
            }
        }
    }
}
