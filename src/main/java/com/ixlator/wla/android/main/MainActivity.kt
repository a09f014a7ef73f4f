/*
 * Hosts the app's main screen: a main WebView, a second WebView for embedded video, a media post
 * player with mini player and picture-in-picture, cast buttons, in-app updates and download
 * snackbars. Page actions, URL redirects, intents and activity results become MainEvent values
 * sent to viewModel, and the MainEffect values that come back are dispatched in handleEffect to
 * navigation, launchers, snackbars or playback. currentUrlFlow is the shared driver: every URL
 * stops or collapses the player, updates the login tracker and review requester, and re-sends the
 * login script into the page. onCreate's order matters: binding is inflated before super.onCreate
 * and before anything reads views, and the WebViews are initialized before the media post is
 * attached and the flows are observed.
 */
package com.ixlator.wla.android.main

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.mediarouter.app.MediaRouteButton
import app.cast.CastSessionRestorer
import castbutton.CastButtonComponent
import com.ixlator.wla.android.casting.ChromecastButtonComponent
import com.ixlator.wla.android.common.webview.WebViewComponent
import com.ixlator.wla.android.common.webview.WebViewContract
import com.ixlator.wla.android.externalintegration.ExternalIntegrationActivity
import com.ixlator.wla.android.offline.ui.DownloadsActivity
import com.ixlator.wla.android.offline.ui.DownloadsSnackbarHost
import com.ixlator.wla.android.subscriptions.manage.ui.ManageSubscriptionActivity
import com.ixlator.wla.android.subscriptions.upgrade.SubscriptionUpgradeBottomSheetActivity
import com.ixlator.wla.android.video.MediaPostComponent
import com.google.android.material.snackbar.Snackbar
import composeui.mainContent
import config.Endpoints
import app.features.FeatureProvider
import cookies.CookiesStore
import app.config.AppConfig
import core.R
import databinding.MainBinding
import offline.ExoDownloader
import app.offline.OfflineDownloadRequester
import downloadmapping.toDownloadRequest
import extensions.collectOn
import extensions.isIntegrationErrorUrl
import extensions.isIntegrationReturnUrl
import extensions.isIntegrationSuccessUrl
import extensions.isPlaybackStoppingUrl
import websettings.WebViewSettings
import flowutils.FlowObserver
import commonui.TouchPoint
import integration.ExternalIntegrationResult
import integration.IntegrationRequest
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import com.ixlator.wla.android.main.mvi.MainEffect
import com.ixlator.wla.android.main.mvi.MainEvent
import com.ixlator.wla.android.main.mvi.MainViewModel
import media.MediaData
import media.MediaState
import media.MediaType
import mediapost.FullScreenController
import app.offline.ui.FullScreenSupport
import mediapost.MediaPostContract
import mediapost.MediaPostDependencies
import mediapost.MediaPostUrlParser
import mediapost.PlayerVisibility
import mediatype.MediaTypeFlowProvider
import mediapost.FullScreenViewProvider
import mediapost.MediaPostViewProvider
import mediapost.MediaPostViews
import mediapost.MediaPostProgressViews
import mediaviews.MiniPlayerViews
import fullscreen.FullScreenState
import navigation.ExternalIntegrationParams
import com.google.android.exoplayer2.offline.DownloadManager
import playback.PlaybackControls
import redirect.MainUrlRedirectIntentGenerator
import redirect.MediaPostUrlRedirectIntentGenerator
import app.review.InAppReviewRequester
import app.appreview.GetAppReviewSettingsUseCase
import uiutils.hideSoftKeyboard
import model.UpgradeParams
import useragent.UserAgentProvider
import webscripts.SessionScripts
import webhost.WebViewListener
import webview.UrlTracker
import webview.WebViewBinding

// Main activity: hosts the main WebView, media playback (including casting), downloads
// and the primary user interactions.
class MainActivity : MainActivityBase<MainEffect>(),
    WebViewContract by WebViewComponent.create(),
    MediaPostViewProvider,
    MediaTypeFlowProvider,
    FullScreenViewProvider,
    CastButtonComponent by ChromecastButtonComponent.create(),
    MediaPostContract by MediaPostComponent.createMediaPost(),
    PlaybackControls,
    FullScreenSupport,
    DownloadsSnackbarHost {

    /**
     * Passed only to initialize in onCreate.
     */
    @Inject lateinit var featureProvider: FeatureProvider

    @Inject lateinit var mainUrlRedirectIntentGenerator: MainUrlRedirectIntentGenerator

    @Inject lateinit var mediaPostUrlRedirectIntentGenerator: MediaPostUrlRedirectIntentGenerator

    /**
     * Given to both WebView initializations, main and embed.
     */
    @Inject lateinit var firebaseTokenPublisher: WebViewSettings

    @Inject lateinit var cookiesStore: CookiesStore

    @Inject lateinit var userAgentProvider: UserAgentProvider

    @Inject lateinit var castSessionRestorer: CastSessionRestorer

    @Inject lateinit var mediaPostDependencies: MediaPostDependencies

    @Inject lateinit var mediaPostUrlParser: MediaPostUrlParser

    @Inject lateinit var offlineDownloadRequester: OfflineDownloadRequester

    @Inject lateinit var downloadManager: DownloadManager

    @Inject lateinit var appConfig: AppConfig

    @Inject lateinit var inAppReviewRequester: InAppReviewRequester

    @Inject lateinit var getAppReviewSettingsUseCase: GetAppReviewSettingsUseCase

    // Tracks whether the user is currently logged in
    @Inject lateinit var isLoggedUrlTracker: UrlTracker

    /**
     * Receives every MainEvent sent from this activity; the effects it produces arrive in
     * handleEffect.
     */
    override val viewModel: MainViewModel by viewModels()

    /**
     * Assigned first thing in onCreate; getWebView and every view getter read it, so calling them
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: MainBinding

    /**
     * Created on the first Progress effect and reused for later ones, so progress updates change
     * one indefinite snackbar instead of stacking new ones.
     */
    private lateinit var updateDownloadProgressSnackbar: Snackbar

    // Start URL of the main WebView
    private val startUrl: String = Endpoints.mainUrl

    /**
     * Result launchers are registered in property initializers, which run before the activity is
     * started, as the Activity Result API requires; a null result is dropped and the view model is
     * not told.
     */
    private val manageSubscriptionLauncher = registerForActivityResult(
        ManageSubscriptionActivity.Launcher.Contract()
    ) { result ->
        if (result != null) {
            viewModel.onEvent(MainEvent.ManageSubscriptionResultReceived(result))
        }
    }

    /**
     * A null result from the upgrade sheet sends no event.
     */
    private val upgradeBottomSheetLauncher = registerForActivityResult(
        SubscriptionUpgradeBottomSheetActivity.Launcher.Contract()
    ) { result ->
        if (result != null) {
            viewModel.onEvent(MainEvent.UpgradeResultReceived(result))
        }
    }

    // Second WebView, used for embedded video content
    private val webViewDelegateEmbed: WebViewContract = WebViewComponent.create()

    /**
     * Redirect and dismiss both reload the main WebView so it reflects whatever the integration
     * changed; a cancel leaves the page untouched.
     */
    private val externalIntegrationLauncher = registerForActivityResult(
        ExternalIntegrationActivity.Launcher.Contract()
    ) { result ->
        when (result) {
            is ExternalIntegrationResult.ResultRedirect,
            is ExternalIntegrationResult.ResultDismiss -> reload()
            ExternalIntegrationResult.ResultCancelled -> {}
        }
    }

    /**
     * Sharing starts on the first collector and is tied to lifecycleScope; until the source emits,
     * the value is false, so logged-out is the default.
     */
    private val isUserLoggedIn = userLoggedInStateFlow
        .stateIn(lifecycleScope, SharingStarted.Lazily, false)

    // Emits the login state again whenever the current URL changes
    private val isLoggedIn = isUserLoggedIn.combine(currentUrlFlow) { isLoggedIn, _ ->
        isLoggedIn
    }

    /**
     * Lazy, so the controller is built on first use, which in this code is getFullScreenState.
     */
    override val fullScreenController: FullScreenController by lazy { FullScreenController(this) }

    /**
     * Exposes the media post state from the delegated media post component to callers of
     * MediaPostViewProvider.
     */
    override val mediaPostState: StateFlow<MediaState> = mediaState

    /**
     * The view model always gets the back event; the default back handling runs only when back did
     * not minimize the player, no loading is in progress and picture-in-picture was not entered.
     */
    override fun onBackPressed() {
        viewModel.onEvent(MainEvent.BackPressed)

        // The && chain short-circuits in order: if the player handled back, nothing else runs; if
        // a page is loading, picture-in-picture is not tried; only when all three say false does
        // the default back run.
        if (!handleBackPressed() && !isLoading() && !enterPictureInPicture()) {
            super.onBackPressed()
        }
    }

    /**
     * All setup runs here; later steps depend on earlier ones, since both listeners and getWebView
     * read binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen library needs this before super.onCreate.
        installSplashScreen()
        // Inflated before super.onCreate, so the views already exist when the base class's
        // onCreate runs.
        binding = MainBinding.inflate(layoutInflater)

        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Main WebView: redirects go through onMainUrlRedirect, and each cookie update is
        // forwarded to the view model as CookiesUpdated.
        initWebView(
            this,
            WebViewComponent.Params(savedInstanceState, startUrl, true),
            firebaseTokenPublisher,
            cookiesStore,
            userAgentProvider,
            ::onMainUrlRedirect,
            binding.webViewContainer.run { WebViewBinding(root, webView, swipeRefresh, container, composeView) },
            lifecycle,
            supportedVersionChecker,
            MediaPostListener(getWebView()),
            isLoggedUrlTracker.isLoggedIn,
        ) { cookies -> viewModel.onEvent(MainEvent.CookiesUpdated(cookies)) }

        // The embed WebView accepts every redirect and has no swipe-to-refresh views.
        webViewDelegateEmbed.initWebView(
            this,
            WebViewComponent.Params(savedInstanceState, "about:blank", isRefreshEnabled = false),
            firebaseTokenPublisher,
            cookiesStore,
            userAgentProvider,
            { url, cookies -> true },
            WebViewBinding(binding.webViewContainer.root, binding.mediaContainer.embedVideoWebView, null, null, null),
            lifecycle,
            supportedVersionChecker,
            isUserLoggedInFlow = isLoggedUrlTracker.isLoggedIn,
        )

        // It's used to signal the app to stop audio playback when the website starts playing audio.
        addJavascriptInterface(AudioPlaybackBridge { runOnUiThread { stopPlayer() } }, "AudioPlayback")

        // The page dispatches a custom DOM event when it starts audio; the listener calls the
        // bridge registered just above, so the name AudioPlayback here must match the name given
        // to addJavascriptInterface.
        injectScript("""
          document.addEventListener('wlaAudioPlaybackStarted', (event) => {
                window.AudioPlayback.handleAudioPlaybackStarted()
          })
    """)

        // Compose content is drawn in the binding's ComposeView next to the WebView layouts.
        binding.composeView.apply {
            // Dispose of the Composition when the view's LifecycleOwner is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                mainContent()
            }
        }

        // Launch parameters from createIntent reach the view model here; for a plain launch the
        // extra is absent and Initialize gets null.
        viewModel.onEvent(MainEvent.Initialize(intent.getParcelableExtra<ExternalIntegrationParams>(PARAMS_KEY)))

        // Hands the cast component the media route button, the current URL flow and the login flow
        // so it can follow navigation and session state.
        initialize(
            featureProvider,
            this,
            lifecycle,
            cookiesStore,
            listOf(binding.mediaRouteButton),
            currentUrlFlow,
            true,
            isLoggedUrlTracker.isLoggedIn,
        )

        // Attaches the media post views, using onMediaPostUrlRedirect for its redirects and a
        // listener bound to the WebView inside the media container, which is a different view from
        // getWebView's.
        attach(
            this,
            getMediaPostViews(),
            getWebViewViews(),
            ::onMediaPostUrlRedirect,
            mediaPostDependencies,
            MediaPostListener(getWebViewViews().webView),
            isLoggedUrlTracker,
        )

        // The observers below are set up after both WebViews and the media post exist, since their
        // callbacks call into them.
        bindMiniPlayer()
        observeMediaUrl()
        observeUrlsAndCookies()
        applyBottomMargin()
        requestNotificationPermission()
        // Handles a url extra on the launching intent; later intents come through onNewIntent.
        handleDeepLinkIntent(intent)

        // Runs the review flow in the lifecycle's coroutine scope with settings from the use case.
        inAppReviewRequester.launch(this, lifecycle.coroutineScope, getAppReviewSettingsUseCase)

        // Playback state is observed only while the activity is started.
        observePlaybackWhileStarted()

        // Downloads snackbars are attached to the root view and driven by the download manager's
        // state.
        initDownloadsSnackBar(this, binding.root, downloadManager, true)
    }

    /**
     * One intent may carry several of these: an OAuth code in its data, launch params and a url
     * extra are each handled, in that order, and each can send its own event.
     */
    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)
        handleOAuthCodeIntent(newIntent)
        handleParamsIntent(newIntent)
        handleDeepLinkIntent(newIntent)
    }

    /**
     * State is written into the bundle before super saves the view hierarchy.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        saveState(outState)
        super.onSaveInstanceState(outState)
    }

    /**
     * Called when the user leaves the app, for example with the home button, so playing media
     * continues in picture-in-picture.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        enterPictureInPicture()
    }

    /**
     * The WebView of the top-level container, not the one in the media container.
     */
    override fun getWebView(): WebView = binding.webViewContainer.webView

    /**
     * Downloads are tracked by the downloader from the media post dependencies.
     */
    override fun getDownloadTracker(): ExoDownloader = mediaPostDependencies.downloadTracker()

    /**
     * A loading post gives the type its configuration expects, and once its media data has arrived,
     * the data's own type; no media type is seen while nothing is loaded.
     */
    override fun getMediaTypeFlow(): Flow<MediaType> = mediaState.mapNotNull {
        when (it) {
            is MediaState.Loaded -> it.mediaType
            is MediaState.Ready -> it.mediaData.type()
            MediaState.Empty -> null
        }
    }

    /**
     * Each URL the WebView reports is passed to the view model.
     */
    override fun onUrlChanged(url: String) {
        viewModel.onEvent(MainEvent.UrlChanged(url))
    }

    // The mini player shows while the post is minimized, except in picture-in-picture, where the
    // post's sheet holds the player: play/pause pauses and resumes the player, and close stops
    // playback and empties the post.
    private fun bindMiniPlayer() = getMiniPlayerViews().run {
        // onStart emits the current picture-in-picture mode first, so combine has a value at once
        // instead of waiting for the first mode change.
        val pictureFlow = mediaPostDependencies.pictureInPictureManager().getPictureFlow().onStart { emit(isInPictureInPictureMode) }
        // Example: a minimized post outside picture-in-picture gives true and the container shows;
        // the same post in picture-in-picture, or an expanded post, gives false and it hides.
        combine(mediaPostDependencies.stateController().states(), pictureFlow) { state, inPictureInPicture ->
            state.visibility() == PlayerVisibility.Minimized && !inPictureInPicture
        }.collectOn(lifecycle) { container.isVisible = it }
        playPauseButton.setOnClickListener {
            // Toggles playWhenReady on the current player, so one button both pauses and resumes;
            // with no player it does nothing.
            mediaPostDependencies.playerSwitcher().getPlayerFlow().value?.run { playWhenReady = !playWhenReady }
        }
        closeButton.setOnClickListener {
            // Playback stops before the post is reset, so nothing keeps playing after the mini
            // player is closed.
            stopPlayer()
            resetPlayback()
        }
    }

    // Reopens the media post of a restored cast session.
    private fun observeMediaUrl() {
        // Each restored cast session's URL is opened as a media post; the true argument is passed
        // on to openMediaPost.
        FlowObserver.observe(castSessionRestorer.getFlow(), lifecycleScope) { updateMediaUrl ->
            openMediaPost(updateMediaUrl, true)
        }
    }

    /**
     * Runs on the ObserveAppUpdates effect; both observers are registered before the check starts,
     * so its info and state changes reach the view model.
     */
    private fun observeAppUpdates() {
        FlowObserver.observe(updateInfoFlow, lifecycleScope) {
            viewModel.onEvent(MainEvent.AppUpdateInfoChanged(it))
        }
        FlowObserver.observe(updateStateFlow, lifecycleScope) {
            viewModel.onEvent(MainEvent.AppUpdateStateChanged(it))
        }
        checkForAppUpdate()
    }

    /**
     * A premium effect restarts the app on this activity with the URL as launch params and
     * finishes the current task, so the new instance receives the URL through Initialize.
     */
    private fun onMediaEffect(effect: MainEffect.MediaEffect) {
        if (effect.isPremium) {
            startActivity(createIntent(this, ExternalIntegrationParams(effect.url, false)))
            finishAffinity()
            return
        }

        hideSoftKeyboard(this)

        // Media post URLs open in the player once the activity is started; any other URL loads in
        // the main WebView and playback is paused.
        if (mediaPostUrlParser.isMediaPostUrl(effect.url)) {
            lifecycleScope.launchWhenStarted {
                openMediaPost(effect.url)
            }
        } else {
            loadUrl(effect.url)
            pausePlayback()
        }
    }

    /**
     * The integration activity is given the start URL plus three predicates it uses to recognise
     * the success, error and return URLs.
     */
    private fun launchExternalIntegration(url: String) {
        externalIntegrationLauncher.launch(
            IntegrationRequest(
                url,
                { successUrl -> isIntegrationSuccessUrl(successUrl) },
                { errorUrl -> isIntegrationErrorUrl(errorUrl) },
                { returnUrl -> isIntegrationReturnUrl(returnUrl) },
            )
        )
    }

    /**
     * Opens the URL in another app in a new, cleared task; when no app can handle it the exception
     * is swallowed and nothing happens.
     */
    private fun onExternalEffect(effect: MainEffect.OpenExternal) {
        try {
            startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(effect.url))
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
        } catch (_: ActivityNotFoundException) {
        }
    }

    // Opens a Chrome Custom Tab
    private fun openCustomTab() {
        // Sharing is turned off in the tab; when no browser can open it the failure is ignored.
        try {
            CustomTabsIntent.Builder()
                .setShareState(CustomTabsIntent.SHARE_STATE_OFF)
                .build()
                .launchUrl(this, Uri.parse(Endpoints.customTabUrl))
        } catch (_: ActivityNotFoundException) {
        }
    }

    /**
     * The single place effects become actions, matched only by this when; for example NoInternet
     * shows the update-downloaded snackbar and Reset calls startUpdate.
     */
    override fun handleEffect(effect: MainEffect) {
        when (effect) {
            is MainEffect.MediaEffect -> onMediaEffect(effect)
            is MainEffect.OpenUrl -> loadUrl(effect.url)
            is MainEffect.Logout -> reload()
            is MainEffect.Error -> showSnackbarRes(effect.message)
            is MainEffect.ManageEffect -> launchManageSubscription(effect)
            is MainEffect.UpgradeEffect -> launchUpgradeBottomSheet(effect)
            is MainEffect.OpenExternal -> onExternalEffect(effect)
            is MainEffect.Retry -> showSnackbarWithRetry(R.string.generic_error)
            MainEffect.ObserveAppUpdates -> observeAppUpdates()
            is MainEffect.Progress -> showUpdateProgressSnackbar(effect)
            MainEffect.Cancelled -> showSnackbar(getString(R.string.client_extra_cancelled))
            MainEffect.Unknown -> showSnackbar(getString(R.string.client_extra_unknown))
            MainEffect.NoInternet -> showUpdateDownloadedSnackbar()
            MainEffect.Reset -> startUpdate()
            MainEffect.Finish -> finishAffinity()
            is MainEffect.Download -> {
                // A Download effect opens the media post and then starts the review requester.
                openMediaPost(effect.url)
                inAppReviewRequester.start()
            }
            is MainEffect.OpenExternalIntegration -> launchExternalIntegration(effect.url)
            MainEffect.OpenCustomTab -> openCustomTab()
        }
    }

    /**
     * The upgrade sheet gets the web cookies and subscription carried by the effect.
     */
    private fun launchUpgradeBottomSheet(effect: MainEffect.UpgradeEffect) {
        upgradeBottomSheetLauncher.launch(UpgradeParams(effect.webCookies, effect.subscription))
    }

    private fun launchManageSubscription(effect: MainEffect.ManageEffect) {
        manageSubscriptionLauncher.launch(effect.input)
    }

    // Passes the "url" extra of the intent to the view model.
    private fun handleDeepLinkIntent(intent: Intent) = intent.extras
        ?.getString("url")
        ?.let {
            // When extras are null or hold no url string, nothing is sent and no review is
            // requested.
            viewModel.onEvent(MainEvent.DeeplinkReceived(it))
            inAppReviewRequester.requestNow()
        }

    private fun handleParamsIntent(intent: Intent) {
        // Reads the same PARAMS extra that createIntent writes; absent params send nothing.
        val params = intent.getParcelableExtra<ExternalIntegrationParams>(PARAMS_KEY)
        if (params != null) {
            viewModel.onEvent(MainEvent.DeeplinkReceived(params.url))
            inAppReviewRequester.requestNow()
        }
    }

    // Passes the authorization code of an OAuth callback to the view model.
    private fun handleOAuthCodeIntent(intent: Intent) {
        // With no data URI or no code query parameter nothing is sent; a data URI whose query
        // holds code=abc sends abc.
        intent.data
            ?.getQueryParameter("code")
            ?.let { viewModel.onEvent(MainEvent.AuthorizationCodeReceived(it)) }
    }

    private fun showUpdateProgressSnackbar(effect: MainEffect.Progress) {
        // The percent from the effect is formatted into the string, e.g. 42 fills the progress
        // message with 42.
        val translatedMsg = getString(R.string.update_download_progress, effect.percent)
        if (::updateDownloadProgressSnackbar.isInitialized) {
            updateDownloadProgressSnackbar.setText(translatedMsg)
        } else {
            updateDownloadProgressSnackbar = Snackbar
                .make(binding.root, translatedMsg, Snackbar.LENGTH_INDEFINITE)
            updateDownloadProgressSnackbar.show()
        }
    }

    /**
     * Indefinite, so it stays until the user taps restart, which calls completeUpdate on
     * appUpdater.
     */
    private fun showUpdateDownloadedSnackbar() {
        Snackbar.make(
            binding.root,
            R.string.update_downloaded,
            Snackbar.LENGTH_INDEFINITE
        ).setAction(R.string.update_restart) {
            appUpdater.completeUpdate()
        }.show()
    }

    // Acts on every URL of the main WebView and pushes the login state into the page.
    private fun observeUrlsAndCookies() {
        // For each URL, playback stops on URLs matched by isPlaybackStoppingUrl, then the login
        // tracker and the review requester each see the URL.
        currentUrlFlow.collectOn(lifecycle) { url ->
            if (isPlaybackStoppingUrl(url)) {
                stopPlayer()
            }
            isLoggedUrlTracker.handle(url)
            inAppReviewRequester.onTransaction(url)
        }

        // The player is collapsed on every URL change.
        currentUrlFlow.collectOn(lifecycle) { collapsePlayer() }

        // Passes Lifecycle.State.CREATED, unlike the collectors above; isLoggedIn emits on every
        // URL change, so the session script is re-run for each new page with the latest login
        // value.
        isLoggedIn.collectOn(lifecycle, Lifecycle.State.CREATED) { loggedIn ->
            evaluateJavascript(SessionScripts.create(loggedIn))
        }
    }

    private fun showSnackbarRes(@StringRes res: Int) = showSnackbar(getString(res))

    private fun showSnackbar(text: String) = Snackbar.make(binding.root, text, Snackbar.LENGTH_SHORT).show()

    // Shows snackbar with a retry action that reloads the WebView
    private fun showSnackbarWithRetry(@StringRes message: Int) =
        Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).setAction(R.string.retry) {
            reload()
        }.show()

    /**
     * Built fresh on each call from the media container views, including both cast route buttons.
     */
    override fun getMediaPostViews() = binding.mediaContainer.run {
        MediaPostViews(
            mediaSheet, playerView, audioPlayerView, frameLayout, embedVideoWebView,
            imageView, overlay, frameLayout2,
            doubleTapOverlay, aspectRatioFrameLayout, resizableMediaContainer, getMediaRouteButtons())
    }

    override fun getMediaPostProgressViews() = MediaPostProgressViews(binding.mediaContainer.miniPlayerProgressBar)

    /**
     * The same flow isUserLoggedIn is built from.
     */
    override fun getUserLoggedInFlow() = userLoggedInStateFlow

    /**
     * Reading fullScreenController here creates it on first use.
     */
    override fun getFullScreenState() = binding.mediaContainer.run {
        FullScreenState(playerView, aspectRatioFrameLayout, resizableMediaContainer, fullScreenController)
    }

    override fun getMiniPlayerViews() = binding.mediaContainer.run {
        MiniPlayerViews(
            miniPlayerCloseButton, miniPlayerPlayPauseButton, miniPlayerTitle,
            miniPlayerProgressBar, miniPlayerLoading, miniPlayerContainer)
    }

    /**
     * Views of the WebView inside the media container, which attach uses for the media post.
     */
    override fun getWebViewViews() = binding.mediaContainer.webViewContainer.run {
        WebViewBinding(root, webView, swipeRefresh, container, composeView)
    }

    /**
     * Each player layout has its own view with id media_route_button, so both audio and video
     * players get a cast button.
     */
    private fun getMediaRouteButtons(): List<MediaRouteButton> {
        return with(binding.mediaContainer) {
            listOf(
                playerView.findViewById<MediaRouteButton>(R.id.media_route_button),
                audioPlayerView.findViewById<MediaRouteButton>(R.id.media_route_button)
            )
        }
    }

    // Returns true when a redirect event was generated and dispatched to the view model,
    // false to let the WebView handle the URL.
    private fun onMainUrlRedirect(url: String, cookies: String): Boolean {
        // A non-null generated event is sent to the view model and true stops the WebView from
        // loading the URL; null returns false so the WebView loads it.
        val redirectIntent = mainUrlRedirectIntentGenerator.generate(url, cookies)

        if (redirectIntent != null) {
            viewModel.onEvent(redirectIntent)
            return true
        }

        return false
    }

    // Same as [onMainUrlRedirect], for the media post WebView.
    private fun onMediaPostUrlRedirect(url: String, cookies: String): Boolean {
        // Same rule as the main redirect, with the media post generator producing the event.
        val destinationIntent = mediaPostUrlRedirectIntentGenerator.generate(url, cookies)

        if (destinationIntent != null) {
            viewModel.onEvent(destinationIntent)
            return true
        }

        return false
    }

    // Requests notification permission for Android 13+.
    private fun requestNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU); on older
        // versions nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) ==
                PackageManager.PERMISSION_GRANTED
            ) {
                return
            }

            // Registered on the spot, which works only because this runs from onCreate, before the
            // activity is started; registering later throws IllegalStateException. The callback
            // ignores the user's answer.
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { }
                .launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    // Keeps the bottom margin of the WebView container in line with the emitted inset.
    private fun applyBottomMargin() {
        // Each emitted inset becomes the bottom margin, e.g. 120 gives margins of 0, 0, 0 and 120.
        FlowObserver.observe(bottomInsetFlow, lifecycleScope) { bottomMargin ->
            val view = binding.webViewContainer.root
            view.layoutParams = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                setMargins(0, 0, 0, bottomMargin)
            }
        }
    }

    private fun observePlaybackWhileStarted() {
        lifecycleScope.launch {
            // observePlaybackState starts on each move to STARTED and is cancelled on stop, so
            // playback is not observed in the background.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                observePlaybackState()
            }
        }
    }

    /**
     * createIntent and PARAMS_KEY pair with the reads in onCreate and handleParamsIntent.
     */
    companion object {
        // Key used to pass parameters through intents
        private const val PARAMS_KEY = "PARAMS"

        /**
         * Creates an intent for this activity with the required parameters
         */
        fun createIntent(context: Context, input: ExternalIntegrationParams) =
            Intent(context, MainActivity::class.java).putExtra(PARAMS_KEY, input)
    }

    // Handles media events coming from the web interface
    inner class MediaPostListener(private val webView: WebView) : WebViewListener {
        override fun openDownloads(cookies: String) {
            // The outer activity is the context, so the downloads screen opens in this task with
            // the page's cookies.
            val context: Context = this@MainActivity
            context.startActivity(DownloadsActivity.createIntentWithCookies(context, cookies))
        }

        override fun downloadedClick(mediaData: MediaData, coordinates: TouchPoint) {
            // A downloaded item plays in the player from the WebView at the tapped point.
            mediaPostDependencies.player().play(mediaData, webView, coordinates)
        }

        override fun download(mediaData: MediaData) {
            // The media data is turned into a download request and submitted with this activity.
            offlineDownloadRequester.request(toDownloadRequest(mediaData), this@MainActivity)
        }

        override fun downloadingClick(mediaData: MediaData, coordinates: TouchPoint) {
            // A click on an item still downloading calls the player's share with the tapped point.
            mediaPostDependencies.player().share(mediaData, webView, coordinates)
        }
    }

    /**
     * JavaScript calls reach this object on a WebView background thread, not the main thread, so
     * the callback moves stopPlayer to the UI thread.
     */
    class AudioPlaybackBridge(private val audioPlaybackStartedCallback: () -> Unit) {
        // Without this annotation the method is not exposed to JavaScript
        @JavascriptInterface
        fun handleAudioPlaybackStarted() = audioPlaybackStartedCallback()
    }
}
