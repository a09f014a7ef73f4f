/*
 * Robolectric tests of the main screen end to end. Each test starts the activity and plays the
 * site's part by calling the WebView client's callbacks, answering evaluated scripts and calling
 * the page's native bridge. It then checks which URL loaded, which activity or service started and
 * which texts show. The main looper is paused, so posted work runs only when a test idles it, and
 * every helper that triggers work idles afterwards. start must run before deliver, which uses the
 * controller that start sets.
 */
package com.ixlator.wla.android.main

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.config.AppConfig
import base.BaseApplication
import com.google.android.exoplayer2.scheduler.Requirements
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.example.creatorapp.android.R
import com.google.android.material.snackbar.Snackbar
import com.ixlator.wla.android.common.webview.WebViewComponent
import com.ixlator.wla.android.main.mvi.MainEffect
import com.ixlator.wla.android.offline.OfflineDownloadService
import com.ixlator.wla.android.offline.startDownloadService
import com.ixlator.wla.android.subscriptions.manage.ui.ManageSubscriptionActivity
import com.ixlator.wla.sharedlibrary.backend.AccountsBackend
import config.Endpoints
import cookies.CookiesStore
import java.time.Duration
import model.Navigation
import navigation.ExternalIntegrationParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import subscription.Subscription
import subscriptions.manage.ui.SelectionEvent
import useragent.UserAgentProvider
import webscripts.SessionScripts

/** The main screen as the launcher opens it; the test plays the page through the WebView's client and bridges. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Holds the real file the download test reads; JUnit deletes it after each test.
     */
    @get:Rule
    val temp = TemporaryFolder()

    /**
     * Page URLs below are this base with a path appended.
     */
    private val site = Endpoints.mainUrl

    /**
     * The application's component, whose download manager and app update manager the activity also
     * uses; tests set download requirements and update states through it.
     */
    private val component = ApplicationProvider.getApplicationContext<BaseApplication>().generatedComponent()

    /**
     * Set by start and read by deliver, so deliver needs a started activity.
     */
    private lateinit var controller: ActivityController<MainActivity>

    /**
     * Runs the activity to resumed, then idles 300 ms so its startup work runs. Granting the
     * permission first keeps a permission request from being the first started activity that later
     * checks would read.
     */
    private fun start(
        intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER),
        notificationsAllowed: Boolean = true,
    ): MainActivity {
        if (notificationsAllowed) shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // setClassName points even a bare Intent that carries only extras at MainActivity, as the
        // params tests pass one.
        controller = Robolectric.buildActivity(MainActivity::class.java, intent.setClassName(ApplicationProvider.getApplicationContext(), MainActivity::class.java.name))
        // The controller is kept so later deliver calls reach the same activity.
        return controller.setup().get().also { idle() }
    }

    /** The activity on top gets a new intent, as singleTop delivers it. */
    private fun deliver(intent: Intent) {
        // Idles 1000 ms of looper time, more than start's 300, before the caller checks the
        // outcome.
        controller.newIntent(intent)
        idle(1000)
    }

    /**
     * idleFor moves the paused looper's clock ahead and runs whatever falls due in that span, with
     * no real waiting.
     */
    private fun idle(millis: Long = 300) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Idles until [done], for work on the download threads. */
    private fun idleUntil(done: () -> Boolean) {
        // The deadline is in wall-clock time because the download runs on other threads that the
        // looper can't fast-forward. Each round runs 20 ms of looper time and then sleeps 20 ms
        // for those threads.
        val deadline = System.currentTimeMillis() + 10_000
        // A timeout returns quietly, leaving the caller's own assertion to report it.
        while (!done() && System.currentTimeMillis() < deadline) idle(20).also { Thread.sleep(20) }
    }

    /** The page finished loading [url] in [webView]. */
    private fun pageLoaded(webView: WebView, url: String) {
        // Calls both client callbacks in the order a real load fires them; the activity's per-page
        // work, such as the login script and the media query, follows the finished page.
        shadowOf(webView).webViewClient.onPageStarted(webView, url, null)
        shadowOf(webView).webViewClient.onPageFinished(webView, url)
        idle()
    }

    /**
     * The object the activity registered under the JavaScript name Android; calling its methods
     * here plays the page's scripts.
     */
    private fun bridge(webView: WebView) = shadowOf(webView).getJavascriptInterface("Android") as WebViewComponent.NativeBridge

    /**
     * Each call takes the next start off Robolectric's queue, so repeated calls return different
     * intents, and null once none is left.
     */
    private fun nextStarted(activity: MainActivity): Intent? = shadowOf(activity).nextStartedActivity

    @Test
    fun loadsTheMainUrlWithTheAppsUserAgentAndAsksToNotify() {
        // Without the permission, the activity's first start is the system permission request.
        val activity = start(notificationsAllowed = false)
        val webView = activity.getWebView()

        assertEquals(site, shadowOf(webView).lastLoadedUrl)
        // For an empty default, userAgentFor gives a space, the app id, a slash and the version,
        // so this suffix check holds whatever the WebView's own agent is.
        assertTrue(webView.settings.userAgentString.endsWith(UserAgentProvider().userAgentFor("")))
        assertTrue(webView.settings.javaScriptEnabled)
        assertTrue(webView.settings.domStorageEnabled)
        val permissionRequest = nextStarted(activity)!!
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, permissionRequest.action)
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), permissionRequest.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!.toList())
    }

    @Test
    fun aRedirectToAMediaPostOpensItAndHandsItsMediaToThePlayer() {
        val activity = start()
        val main = activity.getWebView()
        val post = "${site}posts/42"

        // true means the activity takes the post URL itself and opens it in a separate post
        // WebView instead of the main one.
        assertTrue(shadowOf(main).webViewClient.shouldOverrideUrlLoading(main, post))
        idle()
        val postWebView = activity.getWebViewViews().webView
        assertEquals(post, shadowOf(postWebView).lastLoadedUrl)

        // The post's page finishes and answers the #mediaData query.
        pageLoaded(postWebView, post)
        // The activity queries the finished post page for #mediaData.
        assertTrue(shadowOf(postWebView).lastEvaluatedJavascript.contains("#mediaData"))
        // The test answers through that evaluation's callback, as the page would.
        shadowOf(postWebView).lastEvaluatedJavascriptCallback
            .onReceiveValue("""{"id":42,"type":"Video","url":"https://cdn.creator.example/42.mp4","title":"Post 42"}""")
        idle()

        val player = activity.mediaPostDependencies.playerSwitcher().getPlayerFlow().value!!
        // The JSON's numeric id 42 becomes the media item's id, the string 42.
        assertEquals("42", player.currentMediaItem!!.mediaId)
        // The JSON's title reaches the mini player.
        assertEquals("Post 42", activity.getMiniPlayerViews().title.text.toString())

        // A post page without media data is handed to the main WebView.
        assertTrue(shadowOf(main).webViewClient.shouldOverrideUrlLoading(main, "${site}posts/43"))
        idle()
        // posts/43 goes through the same post WebView, and the empty object that answers the query
        // carries no media data.
        pageLoaded(postWebView, "${site}posts/43")
        shadowOf(postWebView).lastEvaluatedJavascriptCallback.onReceiveValue("{}")
        idle()
        // Without media, the URL is loaded in the main WebView instead.
        assertEquals("${site}posts/43", shadowOf(main).lastLoadedUrl)
    }

    @Test
    fun premiumMediaRestartsTheTaskWithItsUrl() {
        // Launch params with the flag true make the activity start itself again with the same URL
        // and the flag cleared, then finish.
        val activity = start(Intent().putExtra("PARAMS", ExternalIntegrationParams("${site}posts/7", true)))

        val restart = nextStarted(activity)!!
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        assertEquals(ExternalIntegrationParams("${site}posts/7", false), restart.getParcelableExtra<ExternalIntegrationParams>("PARAMS"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun deepLinkAndParamsOpenTheirUrls() {
        val activity = start()
        val main = activity.getWebView()

        // A url extra delivered to the running activity loads in the main WebView.
        deliver(Intent().putExtra("url", "${site}about"))
        assertEquals("${site}about", shadowOf(main).lastLoadedUrl)

        // So does a PARAMS extra with its flag false.
        deliver(Intent().putExtra("PARAMS", ExternalIntegrationParams("${site}shop", false)))
        assertEquals("${site}shop", shadowOf(main).lastLoadedUrl)

        // The site's own links are no deep links: nothing in the app reads them.
        val siteLink = Intent(Intent.ACTION_VIEW, Uri.parse("${site}posts/1")).addCategory(Intent.CATEGORY_BROWSABLE)
        // An empty answer means no activity of the app declares a browsable filter for the site's
        // URLs.
        assertTrue(activity.packageManager.queryIntentActivities(siteLink, 0).isEmpty())
    }

    @Test
    fun openDownloadsOpensTheDownloadsScreenWithThePagesCookies() {
        // The cookie is set before start, so it is already stored for the site when downloads
        // open.
        CookieManager.getInstance().setCookie(site, "session=abc")
        val activity = start()
        val main = activity.getWebView()
        pageLoaded(main, site)

        // The bridge call passes no cookies; the activity gathers them for the loaded page.
        bridge(main).openDownloads()

        val downloads = nextStarted(activity)!!
        assertEquals("com.ixlator.wla.android.offline.ui.DownloadsActivity", downloads.component!!.className)
        // Every extra is searched, because the test doesn't depend on which key holds the cookies.
        assertTrue(downloads.extras!!.keySet().any { downloads.extras!!.getString(it).orEmpty().contains("session=abc") })
    }

    @Test
    fun theLoadErrorScreenRetriesAndGoesToDownloads() {
        val activity = start()
        val main = activity.getWebView()
        pageLoaded(main, "${site}supporters") // a logged-in user's page
        // The error screen's Compose view is the third child of the WebView's grandparent; a
        // change in that layout's child order breaks this lookup.
        val composeView = (main.parent.parent as ViewGroup).getChildAt(2)

        // A host lookup failure on the main-frame request must swap the WebView for the error
        // screen with the no-internet message.
        shadowOf(main).webViewClient.onReceivedError(main, request(site), error(WebViewClient.ERROR_HOST_LOOKUP))
        idle()
        assertEquals(View.VISIBLE, composeView.visibility)
        assertEquals(View.GONE, main.visibility)
        assertTrue(texts(composeView).contains(activity.getString(R.string.error_screen_no_internet)))

        // Counting before the click shows that retry reloads exactly once.
        val reloads = shadowOf(main).reloadInvocations
        click(composeView, activity.getString(R.string.error_screen_retry))
        assertEquals(reloads + 1, shadowOf(main).reloadInvocations)

        // The downloads button opens the downloads screen.
        click(composeView, activity.getString(R.string.error_screen_downloads))
        assertEquals("com.ixlator.wla.android.offline.ui.DownloadsActivity", nextStarted(activity)!!.component!!.className)
    }

    @Test
    fun linksOutsideTheSiteOpenOutsideTheAppTheLoginOpensInACustomTabAndTheSitesOwnPagesStayInTheWebView() {
        val activity = start()
        val main = activity.getWebView()
        val client = shadowOf(main).webViewClient

        // false leaves a page on the site to load inside the WebView.
        assertTrue(!client.shouldOverrideUrlLoading(main, "${site}videos"))
        // A foreign host is handed to another app with ACTION_VIEW, and NEW_TASK starts it outside
        // this app's task.
        assertTrue(client.shouldOverrideUrlLoading(main, "https://elsewhere.example/page"))
        idle()
        val external = nextStarted(activity)!!
        assertEquals(Intent.ACTION_VIEW, external.action)
        assertEquals("https://elsewhere.example/page", external.dataString)
        assertTrue(external.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)

        // The auth host's login opens in a custom tab; the code it sends back is exchanged for saved tokens.
        assertTrue(client.shouldOverrideUrlLoading(main, "https://${AppConfig.INSTANCE.authHost}/login"))
        idle()
        // The custom tab opens the configured custom tab URL, not the login URL that was clicked.
        assertEquals(Endpoints.customTabUrl, nextStarted(activity)!!.dataString)
        // The in-memory accounts backend issues a code for the app's auth redirect, as a completed
        // login would.
        val code = AccountsBackend.logIn("fan@example.com", "Dashboard", "exampleapp://auth")
        // Delivering that redirect must exchange the code, store the access token as a site cookie
        // and load the main page again.
        deliver(Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://auth?code=$code")))
        assertTrue(CookieManager.getInstance().getCookie(site).contains("${CookiesStore.ACCESS_TOKEN}="))
        assertEquals(site, shadowOf(main).lastLoadedUrl)
    }

    @Test
    fun theBridgesIgnoreOtherSitesAndBadJsonAndABadOAuthCodeShowsTheGenericError() {
        val activity = start()
        val main = activity.getWebView()

        // Off the site, the page's bridge calls do nothing.
        pageLoaded(main, "https://elsewhere.example/")
        // A page off the site, so this call must start nothing.
        bridge(main).openDownloads()
        assertNull(nextStarted(activity))

        // On the site, a download request that isn't media JSON is dropped.
        pageLoaded(main, site)
        // A download request that isn't media JSON.
        bridge(main).storeOffline("not json")
        idle()
        assertNull(nextStarted(activity))
        // generateSequence drains every started service until none is left, and none of them may
        // be the download service.
        assertTrue(generateSequence { shadowOf(activity.application).nextStartedService }.none { it.component!!.className.endsWith("OfflineDownloadService") })

        // An unknown code fails the exchange: the generic error must show and no access token
        // cookie may be set.
        deliver(Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://auth?code=unknown")))
        assertTrue(texts(activity.window.decorView).contains(activity.getString(R.string.generic_error)))
        // getCookie returns null when the site has no cookies, hence orEmpty.
        assertTrue(!CookieManager.getInstance().getCookie(site).orEmpty().contains(CookiesStore.ACCESS_TOKEN))
    }

    @Test
    fun theSubscriptionScreensOpenForResultAndTheirResultsReloadThePage() {
        val activity = start()
        val main = activity.getWebView()
        val reloads = shadowOf(main).reloadInvocations

        // The subscription settings URL opens the manage screen for a result instead of loading in
        // the WebView.
        assertTrue(shadowOf(main).webViewClient.shouldOverrideUrlLoading(main, "${site}settings/subscription"))
        idle()
        val manage = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ManageSubscriptionActivity::class.java.name, manage.intent.component!!.className)
        // An OK result carrying Confirm under RESULT makes the activity reload the page once.
        shadowOf(activity).receiveResult(manage.intent, Activity.RESULT_OK, Intent().putExtra("RESULT", SelectionEvent.Confirm))
        idle()
        assertEquals(reloads + 1, shadowOf(main).reloadInvocations)

        // Nothing emits the upgrade effect yet: the test plays the view model's part.
        activity.handleEffect(MainEffect.UpgradeEffect(emptyMap(), Subscription("premium", listOf(Subscription.Item("premium_monthly")))))
        // The upgrade effect opens the upgrade bottom sheet for a result.
        val upgrade = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.ixlator.wla.android.subscriptions.upgrade.SubscriptionUpgradeBottomSheetActivity", upgrade.intent.component!!.className)
        // Its Verified result reloads again, two reloads in all.
        shadowOf(activity).receiveResult(upgrade.intent, Activity.RESULT_OK, Intent().putExtra("RESULT", Navigation.Verified))
        idle()
        assertEquals(reloads + 2, shadowOf(main).reloadInvocations)
    }

    @Test
    fun storeOfflineDownloadsThroughTheServiceAndTheCompletedSnackbarOffersTheDownloads() {
        val activity = start()
        val main = activity.getWebView()
        pageLoaded(main, site)
        component.downloadManager.requirements = Requirements(0) // a local file needs no network
        // 4096 zero bytes in a real file give the download something to copy.
        val song = temp.newFile("song.mp3").apply { writeBytes(ByteArray(4096)) }

        // The media JSON's url is the local file's URI, so the download reads from disk.
        bridge(main).storeOffline("""{"id":5,"type":"Audio","url":"${Uri.fromFile(song)}","title":"Song"}""")
        // The bridge only asks to start the service; the last recorded start is that request.
        val request = shadowOf(activity.application).allStartedServices.last()
        assertEquals(OfflineDownloadService::class.java.name, request.component!!.className)
        // Robolectric records started services without running them, so the test runs the download
        // service with the recorded intent.
        startDownloadService(request)

        // The completed message is formatted with the audio title, to match the media type Audio.
        val completed = activity.getString(R.string.download_completed, activity.getString(R.string.download_title_audio))
        // Waits for the message to appear while the download finishes on its own threads.
        idleUntil { texts(activity.window.decorView).contains(completed) }
        // The snackbar must also offer the show-downloads action.
        assertTrue(texts(activity.window.decorView).containsAll(listOf(completed, activity.getString(R.string.show_downloads))))
    }

    @Test
    fun aResumedCastSessionReopensItsPostWithAutoplay() {
        val activity = start()
        val post = "${site}posts/9"

        // A resumed session whose media names a post URL makes the activity open that post.
        CastContext.getSharedInstance(activity).sessionManager.resumeSession(CastSession("s1", RemoteMediaClient(MediaInfo(post))))
        idle()
        // The resumed session's post opens in the post WebView.
        val postWebView = activity.getWebViewViews().webView
        assertEquals(post, shadowOf(postWebView).lastLoadedUrl)
        pageLoaded(postWebView, post)
        shadowOf(postWebView).lastEvaluatedJavascriptCallback
            .onReceiveValue("""{"id":9,"type":"Video","url":"https://cdn.creator.example/9.mp4","title":"Post 9"}""")
        idle()

        // A post reopened from a cast session must be set to play as soon as it is ready.
        assertTrue(activity.mediaPostDependencies.playerSwitcher().getPlayerFlow().value!!.playWhenReady)
    }

    @Test
    fun anAvailableUpdateStartsShowsItsProgressAndItsRestartCompletesIt() {
        val updates = component.appUpdateManager as FakeAppUpdateManager
        // The update is made available before start, so the activity's startup check finds it and
        // shows the confirmation dialog.
        updates.setUpdateAvailable(2)
        val activity = start()
        assertTrue(updates.isConfirmationDialogVisible)

        updates.userAcceptsUpdate()
        updates.downloadStarts()
        updates.setTotalBytesToDownload(200)
        // 50 of 200 bytes is 25 percent, the number the progress text must show.
        updates.setBytesDownloaded(50)
        idle()
        assertTrue(texts(activity.window.decorView).contains(activity.getString(R.string.update_download_progress, 25)))

        updates.downloadCompletes()
        idle(1000)
        // After completion, exactly one view must show the restart text; single fails on none or
        // several.
        val restart = ArrayList<View>().also {
            activity.window.decorView.findViewsWithText(it, activity.getString(R.string.update_restart), View.FIND_VIEWS_WITH_TEXT)
        }
        restart.single().performClick()
        // Clicking restart must complete the update, which FakeAppUpdateManager shows as its
        // install splash.
        assertTrue(updates.isInstallSplashScreenVisible)
    }

    @Test
    fun eachUrlTellsThePageAndTheCastButtonTheLoginState() {
        val activity = start()
        val main = activity.getWebView()
        val castButton = activity.findViewById<View>(R.id.media_route_button)
        // A device stays present throughout, so the cast button's visibility follows the login
        // state alone.
        CastContext.getSharedInstance(activity).addDevice()

        pageLoaded(main, "${site}supporters")
        // A supporters page means logged in: the page gets the true script and the cast button
        // shows.
        assertEquals(SessionScripts.create(true), shadowOf(main).lastEvaluatedJavascript)
        assertEquals(View.VISIBLE, castButton.visibility)

        // The logout page turns both around: the false script runs and the button hides.
        pageLoaded(main, "${site}logout")
        assertEquals(SessionScripts.create(false), shadowOf(main).lastEvaluatedJavascript)
        assertEquals(View.GONE, castButton.visibility)
    }

    /**
     * A main-frame GET of url with no redirect, gesture or headers, as a failed page load reports
     * it.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /**
     * The code is what varies; the description is the text a failed name lookup carries.
     */
    private fun error(code: Int) = object : WebResourceError() {
        override fun getErrorCode() = code
        override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
    }

    /**
     * Collects a view tree's texts depth first: a TextView's own text, a Compose root's semantic
     * Text values, and the children of any other ViewGroup.
     */
    private fun texts(view: View): List<String> = when {
        view is android.widget.TextView -> listOf(view.text.toString())
        // A Compose root keeps its texts in semantics rather than child views, so this case comes
        // before the ViewGroup one.
        view is RootForTest -> nodes(view.semanticsOwner.rootSemanticsNode)
            .mapNotNull { it.config.getOrNull(SemanticsProperties.Text) }.flatten().map { it.text }
        // Recurses into every child in order.
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Flattens a semantics tree, each node before its children.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    /** Clicks the Compose button that shows [text]. */
    private fun click(composeView: View, text: String) {
        // The Compose view's first child is its root. The first node whose Text holds exactly the
        // given text is clicked; if none matches, first throws.
        val root = (composeView as ViewGroup).getChildAt(0) as RootForTest
        nodes(root.semanticsOwner.rootSemanticsNode)
            .first { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // Runs the click's work before the caller checks its effect.
        idle()
    }
}
