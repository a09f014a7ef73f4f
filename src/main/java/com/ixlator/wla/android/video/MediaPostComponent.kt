/*
 * Runs a media post screen: a web view loads post pages, the page's embedded media data is read
 * through JavaScript, and the result goes to a player switcher or a video embed controller. attach
 * must run first, because it stores the activity, views and dependencies that the lateinit fields
 * and every observer read. It then registers flow observers tied to the activity's lifecycle
 * scope, plus a lifecycle observer. A new URL comes in through onUrlChanged or the state
 * controller's URL requests and goes through loadUrlWithLoadingState into the web view. The
 * debounced current URL then triggers parsing and playback, while mediaStateFlow moves from Empty
 * to Loaded to Ready.
 */
package com.ixlator.wla.android.video

import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import webview.UrlTracker
import webview.WebViewBinding
import webhost.WebViewListener
import castbutton.CastButtonComponent
import com.google.android.exoplayer2.Player
import com.ixlator.wla.android.casting.ChromecastButtonComponent
import com.ixlator.wla.android.common.webview.WebViewComponent
import com.ixlator.wla.android.common.webview.WebViewContract
import com.ixlator.wla.android.video.service.PlayerServiceBinder
import common.R
import app.config.ViewUtilsKt.getBoundsOnScreen
import common.collectDebounced
import app.config.JsonProvider.getJson
import extensions.collectOn
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import localization.R as LocalizationR
import logging.Logger
import media.MediaConfiguration
import media.MediaData
import media.MediaOrigin
import media.MediaState
import media.MediaType
import mediapost.MediaPostContract
import mediapost.MediaPostDependencies
import mediapost.PlayerVisibility
import mediapost.WebViewOwner
import flows.FlowCollectors
import offline.OfflineUiComponent
import pip.PictureInPictureManager
import playback.PlayerMedia
import mediapost.MediaPostViews
import videosettings.VideoSettingsPopupMenu

/**
 * Calls such as initWebView, loadUrl, evaluateJavascript, currentUrl, isDestroyed and initialize
 * are not defined in this class; they come from the web view and cast button delegates created
 * when the component is constructed, or from the implemented interfaces.
 */
@Suppress("TooManyFunctions", "LongParameterList")
class MediaPostComponent : MediaPostContract, CastButtonComponent by createChromecast(), OfflineUiComponent, WebViewContract by WebViewComponent.create() {

    /**
     * Set to true by attach and never cleared here, it guards back press, picture-in-picture,
     * pause and URL changes so they do nothing before the lateinit fields exist.
     */
    private var isBound = false
    /**
     * Set by onUrlChanged and cleared by the next handleMediaData, so only the first media handled
     * after a URL change can autoplay.
     */
    private var shouldAutoPlay = false
    private lateinit var mediaPostDependencies: MediaPostDependencies

    private lateinit var activity: AppCompatActivity
    private lateinit var mediaPostViews: MediaPostViews
    private lateinit var webViewViews: WebViewBinding
    private lateinit var settingsPopup: VideoSettingsPopupMenu
    /**
     * Lazy, so the cast controller is not queried until castState is first called; a call before
     * attach would read the uninitialized mediaPostDependencies and throw.
     */
    private val lazyCastState by lazy { mediaPostDependencies.castController().castState() }
    /**
     * Set to Loaded by loadUrlWithLoadingState and to Ready once the page's media data matches its
     * URL, and exposed read-only as mediaState.
     */
    private val mediaStateFlow = MutableStateFlow<MediaState>(MediaState.Empty)
    override val mediaState: StateFlow<MediaState> = mediaStateFlow

    inner class LifecycleObserver : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            // Refreshes the player switcher on every resume, including the first one after
            // creation.
            playerSwitcher().refresh()
        }

        override fun onCreate(owner: LifecycleOwner) {
            // Even when attach runs after the activity is created, a newly added androidx observer
            // still receives onCreate. A URL is only handled once it has stayed unchanged for 100
            // ms, so quick redirects collapse into the last URL. Empty and about:blank values are
            // skipped; about:blank is the web view's start page.
            currentUrl().collectDebounced(owner, 100L) { postUrl ->
                if (postUrl.isEmpty() || postUrl == "about:blank") {
                    return@collectDebounced
                }
                // URLs that are not media posts reset playback and are passed to the hosting
                // activity.
                if (!mediaPostDependencies.urlMatcher().isMediaPostUrl(postUrl)) {
                    openExternalUrl(postUrl)
                    return@collectDebounced
                }
                parseMediaData(postUrl) { mediaData ->
                    if (mediaData != null && postUrl.contains(mediaData.id().toString())) {
                        mediaStateFlow.value = MediaState.Ready(mediaData, postUrl)
                        handleMediaData(mediaData, postUrl)
                    } else {
                        mediaPostViews.playerView.thumbnail.visibility = View.GONE
                        stopPlayer()
                    }
                }
            }
        }

        override fun onStart(owner: LifecycleOwner) {
            // The service is bound on start and unbound on stop, and the screen-on flag follows
            // the resulting binding states.
            mediaPostDependencies.playerServiceConnection().bind()
        }

        override fun onStop(owner: LifecycleOwner) {
            mediaPostDependencies.playerServiceConnection().unbind()
            // The flag is also cleared here directly, so it does not depend on an Unbound state
            // arriving.
            setKeepScreenOn(false)
        }
    }

    override fun attach(
        activity: AppCompatActivity,
        mediaPostViews: MediaPostViews,
        webViewViews: WebViewBinding,
        onUrlRedirect: (String, String) -> Boolean,
        mediaPostDependencies: MediaPostDependencies,
        customEventListener: WebViewListener,
        isUserLoggedInUrlTracker: UrlTracker,
    ) {
        // The fields are assigned before anything that reads them, and settingsPopup must exist
        // before bindObservers calls bindSettings.
        this.activity = activity
        this.mediaPostViews = mediaPostViews
        this.webViewViews = webViewViews
        this.mediaPostDependencies = mediaPostDependencies

        isBound = true
        settingsPopup = VideoSettingsPopupMenu(
            mediaPostViews.playerView,
            activity.resources.getDimensionPixelSize(R.dimen.dimenMarginSmall),
            R.style.SettingsPopup
        )

        initWebView(
            activity,
            WebViewComponent.Params(null, "about:blank", true),
            null,
            mediaPostDependencies.cookiesStore(),
            mediaPostDependencies.userAgentProvider(),
            onUrlRedirect,
            webViewViews,
            activity.lifecycle,
            mediaPostDependencies.supportedVersionChecker(),
            customEventListener,
            isUserLoggedInUrlTracker.isLoggedIn,
        )

        // The web view is enabled, observers are bound, full screen and the player controller are
        // started, and then the lifecycle observer is added, which starts URL handling.
        setWebViewEnabled(true)
        bindObservers()
        mediaPostDependencies.startFullScreen()
        mediaPostDependencies.startPlayerController()
        activity.lifecycle.addObserver(LifecycleObserver())

        // Tapping the overlay minimizes the player.
        mediaPostViews.overlayView.setOnClickListener(::onMainButtonClick)

        initialize(
            mediaPostDependencies.featureProvider(),
            activity,
            activity.lifecycle,
            mediaPostDependencies.cookiesStore(),
            mediaPostViews.mediaRouteButtons,
            isUserLoggedIn = isUserLoggedInUrlTracker.isLoggedIn,
        )

        // Each ready state from the state controller waits for the player to become ready.
        mediaPostStateController()
            .states()
            .collectOn(activity.lifecycle) { state -> if (state.isReady()) awaitPlayerReady() }
    }

    /**
     * flatMapLatest needs the experimental coroutines opt-in.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun bindObservers() {
        bindSettings()
        val dependencies = mediaPostDependencies

        // The screen stays on while the player service is bound and may turn off once it is
        // unbound.
        dependencies.playerServiceConnection().bindingStates().observe { bindingState ->
            when (bindingState) {
                is PlayerServiceBinder.BindingState.Bound -> setKeepScreenOn(true)
                is PlayerServiceBinder.BindingState.Unbound -> setKeepScreenOn(false)
                else -> Unit
            }
        }

        // Once the player gets hidden, look at the player's next state and stop it if it plays this post.
        mediaPostStateController()
            .states()
            .drop(1)
            .map { it.visibility() }
            .distinctUntilChanged()
            .filter { it == PlayerVisibility.Hidden }
            .flatMapLatest { dependencies.playerSwitcher().playerStates().take(1) }
            .map { it?.origin() }
            .observe { origin ->
                onPageHidden()
                // Only media started from a post is stopped; media with another origin keeps
                // playing.
                if (origin is MediaOrigin.Post) {
                    dependencies.playerSwitcher().stop()
                }
            }

        // Closed stops playback and finishes the activity. Entered and SuccessfullyRequested hide
        // the web view, SuccessfullyRequested also minimizes the state first, and Exited restores
        // the web view and the bottom sheet.
        dependencies.pictureInPictureManager().events().observe { pictureInPictureEvent ->
            when (pictureInPictureEvent) {
                PictureInPictureManager.Event.Closed -> {
                    dependencies.playerSwitcher().stop()
                    activity.finish()
                }
                PictureInPictureManager.Event.Entered -> {
                    setWebViewHidden()
                    dependencies.bottomSheetAdapter().setInPictureInPicture(true)
                }
                PictureInPictureManager.Event.SuccessfullyRequested -> {
                    mediaPostStateController().minimize()
                    setWebViewHidden()
                }
                PictureInPictureManager.Event.Exited -> {
                    setWebViewVisible()
                    dependencies.bottomSheetAdapter().setInPictureInPicture(false)
                }
                else -> Unit
            }
        }

        // A new cast session resets the post's player state.
        dependencies.castController().sessionStarted().observe {
            mediaPostStateController().reset()
        }
        // Show requests from the media session, the playback controls and the video embed all
        // expand the player.
        dependencies.mediaSessionController().showRequests().observe {
            mediaPostStateController().expand()
        }
        dependencies.playbackControls().showRequests().observe {
            mediaPostStateController().expand()
        }
        dependencies.videoEmbedController().showRequests().observe {
            mediaPostStateController().expand()
        }

        // The safe cast means nothing changes if the subtitle button is missing or is not an
        // ImageButton.
        dependencies.subtitlesController().isAvailable().observe { available ->
            (mediaPostViews.playerView.getSubtitleButton() as? ImageButton)?.visibility =
                if (available) View.VISIBLE else View.GONE
        }

        // The icon and the content description both follow the enabled state, so screen readers
        // announce the same state that the icon shows.
        dependencies.subtitlesController().isEnabled().observe { enabled ->
            val icon = if (enabled) R.drawable.ic_subtitles_on else R.drawable.ic_subtitles_off
            val description =
                if (enabled) LocalizationR.string.subtitles_enabled else LocalizationR.string.subtitles_disabled
            (mediaPostViews.playerView.getSubtitleButton() as? ImageButton)?.let { button ->
                button.setImageResource(icon)
                button.contentDescription = activity.getString(description)
            }
        }

        // URLs requested by the state controller load with the default callback, which ignores the
        // configuration.
        mediaPostStateController()
            .urlRequests()
            .observe(::loadUrlWithLoadingState)

        // Listeners are attached again each time STATE_READY arrives. setOnClickListener replaces
        // the previous listener, so repeats do not stack.
        playerSwitcher()
            .playbackStates()
            .observe { playbackState ->
                if (playbackState == Player.STATE_READY) {
                    setSettingsButton()
                    setSubtitleButton()
                }
            }

        // Switching to media with an external origin resets the post's state controller.
        playerSwitcher()
            .mediaOrigins()
            .filter { it is MediaOrigin.External }
            .observe {
                mediaPostStateController().reset()
            }

        // Each URL emission waits for the page to finish loading.
        currentUrl().collectOn(activity.lifecycle) { awaitLoaded() }
    }

    /**
     * The settings controller drives the popup: it shows it, dismisses it and swaps its adapter.
     */
    private fun bindSettings() {
        mediaPostDependencies.settingsController().run {
            showRequests().observe { settingsPopup.show() }
            dismissRequests().observe { settingsPopup.dismiss() }
            adapterUpdates().observe { settingsPopup.setAdapter(it) }
        }
    }

    /**
     * Collection runs in the activity's lifecycleScope, so it is cancelled when the activity is
     * destroyed; it needs activity to be set.
     */
    private fun <T> Flow<T>.observe(action: (T) -> Unit) {
        FlowCollectors.launchCollect(this, activity.lifecycleScope) { action(it) }
    }

    private fun playerSwitcher() = mediaPostDependencies.playerSwitcher()

    private fun mediaPostStateController() = mediaPostDependencies.stateController()

    private fun setWebViewHidden() {
        webViewViews.webViewContainer().visibility = View.GONE
    }

    private fun setWebViewVisible() {
        webViewViews.webViewContainer().visibility = View.VISIBLE
    }

    private fun setSettingsButton() {
        mediaPostViews.playerView.getSettingsButton()?.setOnClickListener(::onSettingsButtonClick)
    }

    private fun setSubtitleButton() {
        mediaPostViews.playerView.getSubtitleButton()?.setOnClickListener(::onSubtitleButtonClick)
    }

    private fun onMainButtonClick(view: View) {
        mediaPostStateController().minimize()
    }

    private fun onSettingsButtonClick(view: View) {
        mediaPostDependencies.settingsController().onSettingsClicked()
    }

    private fun onSubtitleButtonClick(view: View) {
        mediaPostDependencies.subtitlesController().toggle()
    }

    private fun setKeepScreenOn(on: Boolean) {
        activity.window?.apply { if (on) addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) else clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) }
    }

    /**
     * Playback is reset first; the URL is opened only if the activity implements WebViewOwner,
     * otherwise only the reset happens.
     */
    fun openExternalUrl(url: String) {
        resetPlayback()
        (activity as? WebViewOwner)?.openUrl(url)
    }

    override fun resetPlayback() {
        mediaPostStateController().reset()
    }

    override fun stopPlayer() {
        playerSwitcher().stop()
    }

    override fun pausePlayback() {
        // Nothing happens before attach, or when the player flow holds no player.
        if (isBound) playerSwitcher().getPlayerFlow().value?.pause()
    }

    fun handleMediaData(
        mediaData: MediaData,
        postUrl: String,
    ) {
        // Video and audio play with a Post origin holding the URL, which the hidden-player
        // observer checks before stopping. A video embed stops the native player before loading,
        // and any other type is ignored.
        when (mediaData.type()) {
            MediaType.Video,
            MediaType.Audio -> playerSwitcher().play(PlayerMedia.of(mediaData, MediaOrigin.Post(postUrl)), shouldAutoPlay)
            MediaType.VideoEmbed -> {
                playerSwitcher().stop()
                mediaPostDependencies.videoEmbedController().load(mediaData)
            }
            else -> Unit
        }

        // Cleared for every media type, including ignored ones.
        shouldAutoPlay = false
    }

    private fun loadUrlWithLoadingState(
        url: String,
        callback: (MediaConfiguration) -> Unit = { },
    ) {
        // The callback runs before the state update and the load, so in onUrlChanged the state
        // controller has the configuration before the page starts loading.
        val configuration = mediaPostDependencies.mediaConfigurations().forUrl(url)
        callback(configuration)
        mediaStateFlow.value = MediaState.Loaded(configuration.loadingState())
        loadUrl(url)
    }

    // Reads the media data embedded in the page; a page without it is opened externally.
    private fun parseMediaData(url: String, callback: (MediaData?) -> Unit) {
        // The JavaScript result comes back as a JSON string; "{}" and "null" mean the page has no
        // media data.
        evaluateJavascript("JSON.parse(document.querySelector('#mediaData').innerHTML);") { result ->
            if (isDestroyed()) {
                callback(null)
                return@evaluateJavascript
            }
            if (result != "{}" && result != "null") {
                try {
                    // A result that fails to decode is logged and reported as null instead of
                    // throwing.
                    callback(getJson().decodeFromString<MediaData>(result))
                } catch (e: SerializationException) {
                    Logger.error(e, "Tried to parse JSON:  $result")
                    callback(null)
                }
                return@evaluateJavascript
            }
            openExternalUrl(url)
        }
    }

    /**
     * Before attach this returns false, so the activity's default back handling applies.
     */
    override fun handleBackPressed(): Boolean {
        if (!isBound) {
            return false
        }
        return mediaPostStateController().onBackPressed()
    }

    override fun enterPictureInPicture(): Boolean {
        if (!isBound) {
            return false
        }
        // The player view's size and on-screen bounds are passed along for the picture-in-picture
        // window.
        val view = mediaPostViews.playerView
        return mediaPostDependencies.pictureInPictureManager()
            .enterPictureInPicture(view.width, view.height, getBoundsOnScreen(view))
    }

    override fun pageStateProvider() = mediaPostDependencies.pageStateProvider()

    override fun webView(): WebView = webViewViews.webView()

    override fun collapsePlayer() {
        mediaPostStateController().collapse()
    }

    /**
     * URL changes before attach are ignored, and autoPlay is stored until the page's media is
     * handled.
     */
    override fun onUrlChanged(newUrl: String, autoPlay: Boolean) {
        if (!isBound) {
            return
        }
        shouldAutoPlay = autoPlay
        loadUrlWithLoadingState(newUrl) { configuration ->
            mediaPostDependencies.stateController().setConfiguration(configuration)
        }
    }

    override fun castState() = lazyCastState

    companion object {
        /**
         * createChromecast supplies the cast delegate at construction, and createMediaPost returns
         * a new component typed as its contract.
         */
        fun createChromecast(): CastButtonComponent = ChromecastButtonComponent()
        fun createMediaPost(): MediaPostContract = MediaPostComponent()
    }
}
