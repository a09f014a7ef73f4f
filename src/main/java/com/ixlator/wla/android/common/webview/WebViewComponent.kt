/*
 * Wraps a WebView so a host activity can show web pages with pull-to-refresh, a loading spinner, a
 * Compose error screen, file upload, full-screen video and JavaScript bridges into native redirect
 * and download handling. initWebView must run first: it stores every collaborator in lateinit
 * fields, registers this object as a lifecycle observer and registers the file-chooser launcher,
 * then configures the view and loads either the saved state or the default URL. PageWebViewClient
 * then drives each load, toggling the spinner, running queued scripts when a page finishes and
 * publishing URLs to currentUrlFlow. Page scripts call back through the Android, HorizontalScroll
 * and PullToRefresh interfaces, and most Android calls are honoured only while wlaPageLoaded is
 * set by the client.
 */
package com.ixlator.wla.android.common.webview

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.config.AppConfig
import appcommon.R
import app.config.JsonProvider.getJson
import com.ixlator.wla.android.common.killswitch.SupportedVersionChecker
import com.ixlator.wla.android.offline.ui.DownloadsActivity
import com.ixlator.wla.sharedlibrary.core.domain.model.WebError
import commonui.ErrorScreen
import commonui.TouchPoint
import cookies.CookiesStore
import extensions.addCustomView
import extensions.applyMimeTypes
import extensions.enterFullScreen
import extensions.exitFullScreen
import extensions.isWlaUrl
import extensions.mimeTypes
import extensions.removeCustomView
import extensions.toHeaderMap
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import media.MediaData
import reporting.ErrorReporter
import useragent.UserAgentProvider
import webview.WebViewBinding
import webhost.WebViewListener
import websettings.WebViewSettings

/**
 * Nearly every field is lateinit, so calling any member other than create before initWebView
 * throws UninitializedPropertyAccessException.
 */
class WebViewComponent : WebViewContract, DefaultLifecycleObserver {
    companion object {
        /**
         * Returns a new, uninitialised instance typed as the contract; callers must still call
         * initWebView on it.
         */
        fun create(): WebViewContract {
            return WebViewComponent()
        }
    }

    private var attached = false
    private lateinit var binding: WebViewBinding
    private lateinit var activity: AppCompatActivity
    private lateinit var params: Params
    private lateinit var cookiesStore: CookiesStore
    private lateinit var userAgentProvider: UserAgentProvider
    /**
     * Takes a URL and the cookie string for it; a true result means the host handled the
     * navigation, which shouldOverrideUrlLoading passes back to the WebView to stop its own load.
     */
    private lateinit var onUrlRedirect: (String, String) -> Boolean
    private lateinit var fileChooser: ActivityResultLauncher<Intent>
    private lateinit var userLoggedInFlow: StateFlow<Boolean>
    /**
     * URL of the last failed load that passed isWlaUrl; onPageFinished compares it with the
     * finished URL, and refreshes set it to null so the reloaded page cannot match it.
     */
    private var currentUrl: String? = null
    /**
     * Pending upload callback from the WebView; at most one is held, answered in
     * handleFileChooserResult or with null when a newer chooser replaces it.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    private var offlineHandler: WebViewListener? = null
    /**
     * Set in onPageFinished; true means the finished page is the failed one, and canGoBack reports
     * it to the host.
     */
    private var sameUrl: Boolean = false
    private var onRefreshCallback: ((Map<String, String>) -> Unit)? = null
    private var webViewSettings: WebViewSettings? = null
    /**
     * Cookie string for the most recently looked-up URL, empty when the store has none; it is sent
     * to the host on redirects, refreshes and openDownloads.
     */
    private var cookies = ""
    /**
     * Script bodies queued by injectScript and injectScripts; the whole list is evaluated again
     * after every finished page, so a script added later first runs on the next page finish.
     */
    private val scripts = mutableListOf<String>()
    private var touchPoint: TouchPoint? = null
    /**
     * An extra buffer slot of 1 lets tryEmit succeed without suspending; with no collector the
     * value is dropped, and while a slow collector leaves the slot full a further tryEmit returns
     * false, so listeners can miss intermediate URLs.
     */
    override val currentUrlFlow = MutableSharedFlow<String>(extraBufferCapacity = 1)
    private val urlStateFlow = currentUrlFlow.asSharedFlow()
    /**
     * Mirrors the host's refresh switch; while false, the page's touch and enable events cannot
     * turn the SwipeRefreshLayout back on.
     */
    private var pullToRefreshEnabled = true

    /**
     * Written by the WebViewClient on the UI thread and read by NativeBridge methods, which the
     * WebView calls on a background thread, so the field is volatile.
     */
    @Volatile
    private var wlaPageLoaded = false

    override fun initWebView(
        activity: AppCompatActivity,
        params: Params,
        webViewSettings: WebViewSettings?,
        cookiesStore: CookiesStore,
        userAgentProvider: UserAgentProvider,
        onUrlRedirect: (String, String) -> Boolean,
        binding: WebViewBinding,
        lifecycle: Lifecycle,
        supportedVersionChecker: SupportedVersionChecker,
        offlineHandler: WebViewListener?,
        isUserLoggedInFlow: StateFlow<Boolean>,
        onRefreshCallback: ((Map<String, String>) -> Unit)?,
    ) {
        // All lateinit fields are assigned before any listener or WebView setup below can read
        // them.
        this.attached = true
        this.params = params
        this.activity = activity
        this.webViewSettings = webViewSettings
        this.cookiesStore = cookiesStore
        this.userAgentProvider = userAgentProvider
        this.onUrlRedirect = onUrlRedirect
        this.binding = binding
        this.offlineHandler = offlineHandler
        this.userLoggedInFlow = isUserLoggedInFlow
        this.onRefreshCallback = onRefreshCallback

        // Observing the lifecycle ties WebView resume, pause and destroy and the cookie flush to
        // the host's lifecycle.
        lifecycle.addObserver(this)

        // The debugging switch is process-wide for every WebView and is turned on only in debug
        // builds.
        if (AppConfig.INSTANCE.isDebug) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        // registerForActivityResult has to be called before the activity is started, so
        // initWebView must run during activity creation.
        fileChooser = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleFileChooserResult(result)
        }

        // Setup comes last because it reads params, cookiesStore, userAgentProvider and binding
        // assigned above.
        setupWebView(supportedVersionChecker, lifecycle, activity)
    }

    /**
     * Exposes three native objects to page JavaScript and queues two scripts that call them; the
     * queued scripts run only from the next onPageFinished.
     */
    private fun addJavascriptInterfaces() {
        val webView = binding.webView()
        // The redirect callback shows the spinner, refreshes the cookie string and syncs the store
        // for the target, asks the host, and hides the spinner again only when the host takes the
        // redirect; its boolean goes back to the page script.
        webView.addJavascriptInterface(
            NativeBridge(
                redirectCallback = { url ->
                    showSpinner()
                    cookies = cookiesStore.cookiesFor(url) ?: ""
                    cookiesStore.syncFrom(url)
                    val shouldOverride = onUrlRedirect(url, cookies)
                    if (shouldOverride) hideSpinner()
                    shouldOverride
                },
                urlChangeCallback = {
                    hideSpinner()

                    val view = binding.webView()
                    view.post {
                        // Emission is posted because WebView.url must be read on the UI thread,
                        // while bridge calls arrive on a background thread.
                        currentUrlFlow.tryEmit(view.url.orEmpty())
                    }
                },
                openDownloadsCallback = { offlineHandler?.openDownloads(it) },
                downloadCallback = { offlineHandler?.download(it) },
                downloadedClickCallback = { mediaData ->
                    offlineHandler?.let { handler ->
                        touchPoint?.let { handler.downloadedClick(mediaData, it) }
                    }
                },
                downloadingClickCallback = { mediaData ->
                    offlineHandler?.let { handler ->
                        touchPoint?.let { handler.downloadingClick(mediaData, it) }
                    }
                },
            ),
            "Android",
        )

        // Runs on load and after each turbo:render, attaching touchstart and touchend listeners to
        // the horizontally scrolling lists so touches on them are reported to HorizontalScroll.
        injectScript(
            """
            document.addEventListener('turbo:render', (event) => {
                handleHorizontalScrolling()
            })
            
            handleHorizontalScrolling()
            
            function handleHorizontalScrolling() {
                Array.from(document.querySelectorAll('.tags'))
                    .concat(Array.from(document.querySelectorAll('.video-catalog__section-videos-list')))
                    .concat(Array.from(document.querySelectorAll('.feed-section__videos')))
                    .forEach((element) => {
                        if (element) {
                            element.addEventListener('touchstart', (e) => {
                                window.HorizontalScroll.handleTouchStateChanged(true)
                            })
                            element.addEventListener('touchend', (e) => {
                                window.HorizontalScroll.handleTouchStateChanged(false)
                            })
                        }
                    })
            }
        """,
        )

        // While a finger is on such a list the refresh layout is disabled, so a sideways swipe is
        // not taken as a pull: touchstart sends true and sets isEnabled to false, and touchend
        // sets it back to true.
        webView.addJavascriptInterface(
            TouchBridge {
                // When the host turned refresh off, touch events leave the layout alone so it
                // stays off.
                if (pullToRefreshEnabled) {
                    val swipeRefresh = binding.swipeRefresh()
                    webView.post {
                        swipeRefresh?.isEnabled = !it
                    }
                }
            },
            "HorizontalScroll",
        )

        // Lets the page turn pull-to-refresh on and off through the wlaEnablePullToRefresh and
        // wlaDisablePullToRefresh DOM events.
        injectScript(
            """
            document.addEventListener('wlaEnablePullToRefresh', (event) => {
                window.PullToRefresh.handlePullToRefreshEnabled(true)
            })
              document.addEventListener('wlaDisablePullToRefresh', (event) => {
                window.PullToRefresh.handlePullToRefreshEnabled(false)
            })
    """,
        )

        webView.addJavascriptInterface(
            PullToRefreshBridge {
                // Page requests are ignored while the host has refresh off, so the host setting
                // takes precedence over the page.
                if (pullToRefreshEnabled) {
                    val swipeRefresh = binding.swipeRefresh()
                    webView.post {
                        swipeRefresh?.isEnabled = it
                    }
                }
            },
            "PullToRefresh",
        )
    }

    /**
     * Answers the pending upload with the single picked URI, or with null when the chooser was
     * cancelled or returned no data; clearing the field afterwards keeps the same callback from
     * being answered twice, and a result with no pending callback is dropped.
     */
    private fun handleFileChooserResult(result: ActivityResult) {
        val pathCallback = filePathCallback ?: return
        val uri = result.takeIf { it.resultCode == Activity.RESULT_OK }?.data?.dataString
        pathCallback.onReceiveValue(if (uri != null) arrayOf(Uri.parse(uri)) else null)
        filePathCallback = null
    }

    /**
     * Visibility changes are posted to the view so they run on the UI thread even when a bridge
     * thread calls them.
     */
    private fun hideSpinner() {
        binding.spinnerContainer()?.run {
            post { visibility = View.GONE }
        }
    }

    private fun showSpinner() {
        binding.spinnerContainer()?.run {
            post { visibility = View.VISIBLE }
        }
    }

    /**
     * Clients, settings and bridges are all installed before the first load or restore, so the
     * first page already has them.
     */
    @Suppress("LongMethod")
    private fun setupWebView(
        supportedVersionChecker: SupportedVersionChecker,
        lifecycle: Lifecycle,
        activity: AppCompatActivity,
    ) {
        binding.swipeRefresh()?.apply {
            setOnRefreshListener { onRefresh(lifecycle, this@WebViewComponent, this, supportedVersionChecker) }
            setColorSchemeResources(R.color.colorPrimary)
            setProgressBackgroundColorSchemeResource(R.color.colorSurface)
        }

        binding.webView().apply {
            setBackgroundColor(
                ContextCompat.getColor(activity, R.color.colorSurface),
            )
            webChromeClient = ChromeClient()
            webViewClient = PageWebViewClient()

            settings.setSupportZoom(false)
            params.mediaPlaybackRequiresUserGesture?.let {
                settings.setMediaPlaybackRequiresUserGesture(it)
            }
            settings.setDomStorageEnabled(params.domStorageEnabled)
            // setRefreshEnabled also stores pullToRefreshEnabled, which gates the page bridges
            // installed below.
            setRefreshEnabled(params.isRefreshEnabled)
            cookiesStore.attachTo(this)

            settings.javaScriptEnabled = true

            // The provider builds the user agent from the WebView's default string.
            settings.userAgentString = userAgentProvider.userAgentFor(settings.userAgentString)

            addJavascriptInterfaces()

            // A saved bundle restores the back-forward history instead of loading defaultUrl, so a
            // recreated activity does not start over.
            val savedInstanceState = params.savedInstanceState
            if (savedInstanceState != null) {
                restoreState(savedInstanceState)
            } else {
                loadUrl(params.defaultUrl)
            }

            setOnTouchListener { view, motionEvent -> onWebViewTouch(this@WebViewComponent, view, motionEvent) }
        }
    }

    /**
     * The version check is launched in the lifecycle coroutine scope and not awaited, so the
     * reload and callback run at once. Clearing currentUrl first means the reloaded page never
     * matches the failed URL, so onPageFinished hides the error view. Both the check and the
     * callback get headers built from the last looked-up cookies.
     */
    private fun onRefresh(lifecycle: Lifecycle, webViewController: WebViewComponent, refreshLayout: SwipeRefreshLayout, supportedVersionChecker: SupportedVersionChecker) {
        lifecycle.coroutineScope.launch {
            supportedVersionChecker.check(cookies.toHeaderMap())
        }

        webViewController.currentUrl = null
        webViewController.binding.webView().reload()
        refreshLayout.isRefreshing = false

        onRefreshCallback?.invoke(cookies.toHeaderMap())
    }

    /**
     * Records where each press starts, in view pixels, so the downloaded and downloading click
     * callbacks can pass that point; the result of performClick is returned, so the event is
     * consumed only when a click listener handled it.
     */
    private fun onWebViewTouch(webViewComponent: WebViewComponent, view: View, motionEvent: MotionEvent): Boolean {
        if (motionEvent.action == MotionEvent.ACTION_DOWN) {
            webViewComponent.touchPoint = TouchPoint(motionEvent.x.toInt(), motionEvent.y.toInt())
        }

        return view.performClick()
    }

    /**
     * Hides the spinner and the WebView and shows a Compose ErrorScreen; isInternetProblem is true
     * only for host lookup and connect failures, so ERROR_HOST_LOOKUP gives true and ERROR_TIMEOUT
     * gives false. Collecting userLoggedInFlow updates the screen if the login state changes while
     * it is shown.
     */
    private fun showError(error: WebResourceError) {
        binding.spinnerContainer()?.visibility = View.GONE
        binding.webView().visibility = View.GONE
        binding.composeView()?.apply {
            visibility = View.VISIBLE
            setContent {
                val isUserLoggedIn by userLoggedInFlow.collectAsState()

                ErrorScreen(
                    isUserLoggedIn = isUserLoggedIn,
                    isInternetProblem = error.errorCode == WebViewClient.ERROR_HOST_LOOKUP || error.errorCode == WebViewClient.ERROR_CONNECT,
                    onRefresh = {
                        currentUrl = null
                        binding.webView().reload()
                    },
                    onRedirect = {
                        activity.startActivity(DownloadsActivity.createIntent(activity))
                    },
                )
            }
        }
    }

    override val urlState: SharedFlow<String>
        get() = urlStateFlow

    /**
     * Leaves the page by loading about:blank instead of moving back through WebView history.
     */
    override fun goBack() = binding.webView().loadUrl("about:blank")
    /**
     * Returns sameUrl, i.e. whether the error view is showing, not whether the WebView has
     * history.
     */
    override fun canGoBack(): Boolean = sameUrl

    override fun reload() {
        binding.webView().reload()
    }

    /**
     * Performs the back navigation when the WebView's history allows it and returns whether it
     * did.
     */
    override fun canGoBackWebview(): Boolean {
        var webViewCanGoBack = false
        binding.webView().apply {
            // Inside apply this resolves to the WebView's own canGoBack, not this class's
            // sameUrl-based one.
            if (canGoBack()) {
                binding.webView().goBack()
                webViewCanGoBack = true
            }
        }

        return webViewCanGoBack
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        binding.webView().onResume()
    }

    override fun onPause(owner: LifecycleOwner) {
        binding.webView().onPause()
    }

    /**
     * Flushes the cookie store each time the host stops.
     */
    override fun onStop(owner: LifecycleOwner) {
        cookiesStore.flush()
    }

    /**
     * Releases the WebView with the host; isDestroyed lets callers check for this before further
     * calls.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        binding.webView().destroy()
    }

    override fun setRefreshEnabled(enabled: Boolean) {
        pullToRefreshEnabled = enabled
        binding.swipeRefresh()?.isEnabled = enabled
    }

    override fun loadUrl(url: String) = binding.webView().loadUrl(url)

    override fun saveState(outState: Bundle) {
        binding.webView().saveState(outState)
    }

    /**
     * Queued scripts do not run now but after each later page finish; returns whether the list
     * changed.
     */
    override fun injectScripts(scripts: Collection<String>) = this.scripts.addAll(scripts)

    /**
     * Posting moves the call to the UI thread so callers on any thread can use it; the callback
     * gets the result string that WebView passes back.
     */
    override fun evaluateJavascript(script: String, resultCallback: (String) -> Unit) {
        binding.webView().post {
            binding.webView().evaluateJavascript(script) { resultCallback(it) }
        }
    }

    override fun addJavascriptInterface(obj: Any, interfaceName: String) {
        binding.webView().addJavascriptInterface(obj, interfaceName)
    }

    override fun injectScript(script: String): Boolean = scripts.add(script)

    /**
     * Reads the host activity's lifecycle state, so it turns true once the activity is destroyed.
     */
    override fun isDestroyed(): Boolean = activity.lifecycle.currentState == Lifecycle.State.DESTROYED

    override fun setWebViewEnabled(enabled: Boolean) {
        binding.webView().isEnabled = enabled
    }

    /** True while the spinner of a page load is shown. */
    override fun isLoading(): Boolean = binding.spinnerContainer()?.visibility == View.VISIBLE

    /**
     * Applies the optional WebViewSettings to the live WebView; it is called whenever a visited
     * URL contains /supporters.
     */
    private fun notifyWebViewReady() {
        webViewSettings?.apply(binding.webView())
    }

    /**
     * A non-null savedInstanceState takes precedence over defaultUrl, and a null
     * mediaPlaybackRequiresUserGesture leaves the WebView default unchanged.
     */
    data class Params(
        val savedInstanceState: Bundle?,
        val defaultUrl: String,
        val domStorageEnabled: Boolean = false,
        val mediaPlaybackRequiresUserGesture: Boolean? = null,
        val isRefreshEnabled: Boolean = true,
    )

    inner class PageWebViewClient : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            // Every load resets the flag from the new URL, so a page that fails isWlaUrl loses
            // bridge access when its load starts.
            wlaPageLoaded = url?.isWlaUrl() == true
            binding.spinnerContainer()?.visibility = View.VISIBLE
        }

        override fun doUpdateVisitedHistory(view: WebView, url: String, isReload: Boolean) {
            // History updates can arrive without a new onPageStarted, so the flag is refreshed
            // here as well.
            wlaPageLoaded = url.isWlaUrl()
            if (url.contains("/supporters")) {
                notifyWebViewReady()
            }
            super.doUpdateVisitedHistory(view, url, isReload)
        }

        /**
         * Runs every queued script together with the shop-icon removal as one newline-joined
         * evaluation; its turbo:render listener calls Android.onUrlChanged, so later in-page
         * renders also hide the spinner and publish the URL. Then picks the visible view: if a
         * load of X fails, currentUrl becomes X, and when X finishes sameUrl is true, so the error
         * view stays and the WebView is hidden.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            // Cookies are looked up again after each page finish so the bridges and refresh use
            // this page's cookies.
            cookies = cookiesStore.cookiesFor(url) ?: ""

            binding.webView().evaluateJavascript(
                (
                    scripts +
                        """
            document.addEventListener('turbo:render', (event) => {
                removeShopIcon()
                window.Android.onUrlChanged()
            })

            removeShopIcon()

            function removeShopIcon() {
                const cartEl = document.querySelector("[href='/cart']");

                if (cartEl && cartEl.closest('li')) cartEl.closest('li').remove();
            }
        """
                    ).joinToString(separator = "\n"),
            ) { }
            binding.spinnerContainer()?.visibility = View.GONE
            // The error view stays up when the finished page is the one that failed to load
            sameUrl = currentUrl == url
            // canGoBack here is this class's method returning sameUrl, so exactly one of the two
            // views is made visible.
            binding.composeView()?.visibility = if (canGoBack()) View.VISIBLE else View.GONE
            binding.webView().visibility = if (!canGoBack()) View.VISIBLE else View.GONE
            currentUrlFlow.tryEmit(url.orEmpty())
        }

        /**
         * Only failures whose URL passes isWlaUrl show the error screen, publish the URL and are
         * reported; other errors leave the page as it is.
         */
        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)
            if (request.url.toString().isWlaUrl()) {
                currentUrl = request.url.toString()
                currentUrlFlow.tryEmit(currentUrl.orEmpty())
                showError(error)
                ErrorReporter.report(
                    WebError("${error.errorCode}: ${error.description}"),
                    request.url.toString(),
                )
            }
        }

        /**
         * Each navigation is offered to the host with freshly synced cookies; a null URL is never
         * overridden.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            cookiesStore.syncFrom(url)
            cookies = cookiesStore.cookiesFor(url) ?: ""
            return url?.let { onUrlRedirect(url, cookies) } ?: false
        }
    }

    inner class ChromeClient : WebChromeClient() {
        /**
         * The window is read when the client is created in setupWebView, after activity was
         * assigned.
         */
        private val window = activity.window
        private var customView: View? = null
        private var customViewCallback: CustomViewCallback? = null

        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            // A show request while a custom view is already up hides the current view and returns,
            // so the new view is not shown.
            if (customView != null) {
                onHideCustomView()
                return
            }
            customView = view
            // Sensor orientation lets full-screen video rotate; onHideCustomView locks the
            // activity back to portrait.
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            customViewCallback = callback

            window.decorView.addCustomView(customView)

            window.enterFullScreen()
        }

        /**
         * Tells the WebView the custom view is gone through its callback, then sets the callback
         * to null so it fires only once for each view shown.
         */
        override fun onHideCustomView() {
            window.decorView.removeCustomView(customView)
            customView = null
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            customViewCallback?.onCustomViewHidden()
            customViewCallback = null
            window.exitFullScreen()
            binding.webView().clearFocus()
        }

        /**
         * Any earlier callback that was never answered gets null first, since the WebView expects
         * each callback to be answered; returning true tells the WebView this class handles the
         * chooser.
         */
        override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
            this@WebViewComponent.filePathCallback?.onReceiveValue(null)
            this@WebViewComponent.filePathCallback = filePathCallback

            // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE limits picks to openable documents,
            // filtered by the MIME types the page accepts.
            val contentSelectionIntent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                applyMimeTypes(fileChooserParams.mimeTypes())
            }

            val choserIntent = Intent(Intent.ACTION_CHOOSER).apply {
                putExtra(Intent.EXTRA_INTENT, contentSelectionIntent)
            }

            fileChooser.launch(choserIntent)

            return true
        }
    }

    /**
     * Exposed as window.Android; its methods run on a WebView background thread, and all of them
     * except onUrlChanged do nothing, or return false, unless wlaPageLoaded is set.
     */
    inner class NativeBridge(
        private val redirectCallback: (String) -> Boolean,
        private val urlChangeCallback: () -> Unit,
        private val openDownloadsCallback: (String) -> Unit,
        private val downloadCallback: (MediaData) -> Unit,
        private val downloadedClickCallback: (MediaData) -> Unit,
        private val downloadingClickCallback: (MediaData) -> Unit,
    ) {

        /**
         * The && short-circuits, so on a page that failed isWlaUrl no spinner, cookie or host work
         * happens and false is returned.
         */
        @JavascriptInterface
        fun handleRedirect(url: String) = wlaPageLoaded && redirectCallback(url)

        @JavascriptInterface
        fun onUrlChanged() = urlChangeCallback()

        @JavascriptInterface
        fun openDownloads() {
            // The host receives the cookie string from the last lookup, not the page's arguments.
            if (!wlaPageLoaded) return
            openDownloadsCallback(cookies)
        }

        @JavascriptInterface
        fun handleDownloadingButtonClick(mediaData: String) {
            if (!wlaPageLoaded) return
            // Malformed JSON is reported together with the raw payload and otherwise ignored;
            // exceptions of other types are not caught here.
            try {
                downloadingClickCallback(getJson().decodeFromString<MediaData>(mediaData))
            } catch (e: SerializationException) {
                ErrorReporter.report(e, "Tried to parse JSON:  $mediaData")
            }
        }

        @JavascriptInterface
        fun handleDownloadedButtonClick(mediaData: String) {
            if (!wlaPageLoaded) return
            try {
                downloadedClickCallback(getJson().decodeFromString<MediaData>(mediaData))
            } catch (e: SerializationException) {
                ErrorReporter.report(e, "Tried to parse JSON:  $mediaData")
            }
        }

        @JavascriptInterface
        fun storeOffline(mediaData: String) {
            if (!wlaPageLoaded) return
            try {
                downloadCallback(getJson().decodeFromString<MediaData>(mediaData))
            } catch (e: SerializationException) {
                ErrorReporter.report(e, "Tried to parse JSON:  $mediaData")
            }
        }
    }

    /**
     * Holds only a callback and checks nothing, so the page can report touches whether or not
     * wlaPageLoaded is set.
     */
    class TouchBridge(private val touchStateChangedCallback: (isTouched: Boolean) -> Unit) {
        @JavascriptInterface
        fun handleTouchStateChanged(value: Boolean) = touchStateChangedCallback(value)
    }

    /**
     * Like TouchBridge, holds only a callback; the pullToRefreshEnabled check lives in the lambda
     * passed in addJavascriptInterfaces.
     */
    class PullToRefreshBridge(private val pullToRefreshEnabledCallback: (enabled: Boolean) -> Unit) {
        @JavascriptInterface
        fun handlePullToRefreshEnabled(value: Boolean) = pullToRefreshEnabledCallback(value)
    }
}
