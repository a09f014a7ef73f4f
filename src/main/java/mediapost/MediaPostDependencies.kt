/*
 * Builds the parts the media post screen needs, each once and on first use, and hands them out
 * through accessor methods. One VideoModule makes them. They share one scope, one PlayerSwitcher
 * and one MediaPostStateController, so a visibility change made through stateController() reaches
 * the bottom sheet, the player controller and both managers. Calling an accessor builds that part
 * and whatever it takes, in dependency order. startFullScreen and startPlayerController only force
 * into being lazy parts that no accessor hands out. ShowRequests, CastController and
 * DownloadedMediaPlayer are small helpers for show requests, cast state and the download buttons'
 * intents.
 */
package mediapost

import android.content.Intent
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import app.features.FeatureProvider
import app.video.di.VideoModule
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastStateListener
import com.ixlator.wla.android.common.killswitch.SupportedVersionChecker
import com.ixlator.wla.android.common.tools.receiver.ScreenOffBroadcastReceiver
import com.ixlator.wla.android.offline.ui.DownloadsActivity
import device.DeviceOrientationListener
import castsupport.SessionManagerListenerAdapter
import commonui.TouchPoint
import cookies.CookiesStore
import device.PermissionChecker
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.callbackFlow
import media.MediaConfigurations
import media.MediaData
import offline.ExoDownloader
import playback.PlaybackData
import playback.PlaybackSource
import playback.PlaybackSpeedToggler
import playback.SettingsController
import playback.SubtitlesController
import player.PlayerSwitcher
import resize.VideoResizer
import useragent.UserAgentProvider

/**
 * What the media post part of a screen works with, built for one activity through VideoModule's
 * providers. The activity must be a MediaPostViewProvider and MediaTypeFlowProvider; the parts that
 * need its views are made on first use.
 */
class MediaPostDependencies(
    private val activity: AppCompatActivity,
    private val cookiesStore: CookiesStore,
    private val userAgentProvider: UserAgentProvider,
    private val supportedVersionChecker: SupportedVersionChecker,
    private val featureProvider: FeatureProvider,
    private val exoDownloader: ExoDownloader,
) {
    /**
     * One module instance makes every part below, so all of them share its providers.
     */
    private val module = VideoModule()
    /**
     * Every part below that takes a scope gets this same one.
     */
    private val scope by lazy { module.provideLifecycleCoroutineScope(activity) }
    private val viewProvider by lazy { module.asMediaPostViewProvider(activity) }
    private val playerSwitcher by lazy { PlayerSwitcher(activity) }
    private val playerServiceBinder by lazy { module.createPlayerServiceBinder(activity) }
    private val bottomSheetAdapter by lazy { module.createMediaPostBottomSheetAdapter(viewProvider.getMediaPostViews(), scope) }
    /**
     * The single state controller: the player controller, both managers and the page state all get
     * this instance.
     */
    private val stateController by lazy { module.createMediaPostStateController(bottomSheetAdapter, scope, playerServiceBinder) }
    private val playerController by lazy {
        // No accessor hands this out, so startPlayerController is the only way it gets built.
        module.createPlayerController(viewProvider, bottomSheetAdapter, scope, playerSwitcher, stateController, PlaybackSpeedToggler())
    }
    private val pictureInPictureManager by lazy {
        module.createPictureManager(
            activity, PermissionChecker(), stateController, playerSwitcher, ScreenOffBroadcastReceiver(),
            module.asMediaTypeFlowProvider(activity),
        )
    }
    private val fullScreenManager by lazy {
        module.createMediaPostFullScreenManager(
            activity, VideoResizer(), DeviceOrientationListener(activity), playerSwitcher, scope, stateController,
            module.asFullScreenViewProvider(activity), module.asMediaTypeFlowProvider(activity),
        )
    }
    /**
     * The page state gets the view provider's WebView binding, not the embed WebView from
     * getMediaPostViews.
     */
    private val webViewState by lazy { module.createWebViewState(viewProvider.getWebViewViews(), stateController, scope) }
    private val subtitlesController by lazy { SubtitlesController(playerSwitcher) }
    private val settingsController by lazy { SettingsController(playerSwitcher) }
    /**
     * Uses the post views' WebView, so embeds load in that view.
     */
    private val videoEmbedController by lazy { VideoEmbedController(viewProvider.getMediaPostViews().webView) }
    private val showRequests = ShowRequests()
    /**
     * Lazy, so CastContext.getSharedInstance runs only when castController() is first called.
     */
    private val castController by lazy { CastController(CastContext.getSharedInstance(activity)) }
    /**
     * Built eagerly; it only keeps the activity for starting intents.
     */
    private val player = DownloadedMediaPlayer(activity)

    fun player() = player
    fun downloadTracker() = exoDownloader
    fun castController() = castController
    /**
     * A new parser on each call; it holds no state.
     */
    fun urlMatcher() = MediaPostUrlParser()
    fun playerSwitcher() = playerSwitcher
    fun playerServiceConnection() = playerServiceBinder
    fun stateController() = stateController
    fun bottomSheetAdapter() = bottomSheetAdapter
    fun pictureInPictureManager() = pictureInPictureManager
    /**
     * mediaSessionController() and playbackControls() return the same ShowRequests instance.
     */
    fun mediaSessionController() = showRequests
    fun playbackControls() = showRequests
    fun videoEmbedController() = videoEmbedController
    fun subtitlesController() = subtitlesController
    fun settingsController() = settingsController
    fun cookiesStore() = cookiesStore
    fun userAgentProvider() = userAgentProvider
    fun supportedVersionChecker() = supportedVersionChecker
    fun featureProvider() = featureProvider
    /**
     * A new MediaConfigurations on each call.
     */
    fun mediaConfigurations() = MediaConfigurations()
    fun pageStateProvider() = webViewState

    /** Turns the post's video full screen with the device, once started. */
    fun startFullScreen() {
        // Reading the lazy property builds the manager on the first call; later calls only read it
        // back.
        fullScreenManager
    }

    /** Keeps the player on the post's view, once started. */
    fun startPlayerController() {
        // Only the first call builds the controller, along with its chain of adapter, state
        // controller and service binder.
        playerController
    }

    /** Requests to show the player; the main screen has no media session or controls that make one. */
    open class ShowRequests {
        /**
         * One slot of extra buffer lets tryEmit, called from plain code, leave a request for a
         * collector that is busy. With no collector the request is lost, since there is no replay.
         */
        protected val requests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

        /**
         * Read-only; only subclasses can emit, through the protected flow.
         */
        fun showRequests(): Flow<Unit> = requests
    }

    /** Embeds (another site's player) load in the post's embed WebView, which is then shown. */
    class VideoEmbedController(private val webView: WebView) : ShowRequests() {
        fun load(mediaData: MediaData) {
            webView.loadUrl(mediaData.url)
            // Emitted after loadUrl has started the page. If a collector still has an earlier
            // request buffered, tryEmit returns false and this one is dropped.
            requests.tryEmit(Unit)
        }
    }

    /** The cast state, and each cast session that starts. */
    class CastController(private val castContext: CastContext) {
        fun castState(): Flow<Int> = callbackFlow {
            val listener = CastStateListener { trySend(it) }
            // The current state goes out first, so a new collector does not wait for a change. The
            // listener then sends each change, and awaitClose removes it when collection ends.
            trySend(castContext.castState)
            castContext.addCastStateListener(listener)
            awaitClose { castContext.removeCastStateListener(listener) }
        }

        /**
         * Only sessions that start while the flow is collected are sent; a session already running
         * is not.
         */
        fun sessionStarted(): Flow<CastSession> = callbackFlow {
            val listener = object : SessionManagerListenerAdapter<CastSession>() {
                override fun onSessionStarted(session: CastSession, sessionId: String) {
                    trySend(session)
                }
            }
            castContext.sessionManager.addSessionManagerListener(listener, CastSession::class.java)
            // Removing the listener on close stops the session manager from holding it after the
            // collector stops.
            awaitClose { castContext.sessionManager.removeSessionManagerListener(listener, CastSession::class.java) }
        }
    }

    /** The page's buttons of a downloaded item (play it on the downloads screen) and of one still downloading (share it). */
    class DownloadedMediaPlayer(private val activity: AppCompatActivity) {
        fun play(mediaData: MediaData, webView: WebView, coordinates: TouchPoint) {
            // Opens the downloads screen to play the item offline, passing its id as a string.
            activity.startActivity(
                DownloadsActivity.createIntentWithPlayback(activity, PlaybackData(mediaData.id().toString(), PlaybackSource.Offline))
            )
        }

        fun share(mediaData: MediaData, webView: WebView, coordinates: TouchPoint) {
            // Shares the post's URL as plain text; the chooser's title is the post's title.
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, mediaData.url)
            activity.startActivity(Intent.createChooser(send, mediaData.title))
        }
    }
}
