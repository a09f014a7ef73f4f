/*
 * Holds the app-wide objects as lazy properties. Each one is built on its first read and then
 * shared by every activity, view-model and service component made from this instance. Hilt's
 * managers get the retained and service builders through the two entry points, and the application
 * receives its fields from inject. The download objects form one chain: database provider, then
 * cache, then download manager, then downloader. That way every screen and the download service
 * work on the same downloads. sessionHeaders is the exception: it is a plain function that is
 * evaluated again on every call.
 */
package base

import android.app.Application
import android.app.Service
import android.content.Context
import app.config.AppConfig
import app.config.UserLoginMigrator
import app.appreview.GetAppReviewSettingsUseCase
import app.cast.CastSessionRestorer
import app.features.FeatureProvider
import app.offline.OfflineDownloadRequester
import com.google.android.gms.cast.framework.CastContext
import com.ixlator.wla.android.offline.OfflineDownloadService
import useragent.UserAgentProvider
import websettings.WebViewSettings
import authcode.ExchangeAuthorizationCodeUseCase
import checkout.RedirectIntentGenerator
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponent
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.scheduler.PlatformScheduler
import com.google.android.exoplayer2.scheduler.Scheduler
import com.google.android.exoplayer2.ui.DownloadNotificationHelper
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.testing.FakeReviewManager
import offline.ExoDownloader
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.ixlator.wla.android.appreview.requester.AppReviewLifecycleObserver
import com.ixlator.wla.android.application.WhiteLabelApplication
import config.Endpoints
import cookies.CookiesStore
import downloads.OfflineDownloadsRequirementsUpdater
import extensions.toHeaderMap
import java.io.File
import webview.UrlTracker
import java.util.concurrent.Executors
import mediapost.MediaPostUrlParser
import n9.RestoreSubscriptionUseCase
import purchase.PurchaseSubscriptionUseCase
import redirect.MainUrlRedirectIntentGenerator
import redirect.MediaPostUrlRedirectIntentGenerator
import repository.TiersRepository
import sharedlibrary.SharedLibraryLogger
import sharedlibrary.WhiteLabelAppConfig
import usecase.ConfirmSubscriptionPurchaseUseCase
import usecase.GetUserSubscriptionUseCase
import usecase.SubscriptionVerificationUseCase

/** The application-wide component: what Hilt's SingletonComponent would provide, built once. */
class SingletonComponent(val application: Application) :
    GeneratedComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    ServiceComponentManager.ServiceComponentBuilderEntryPoint {

    /**
     * Each build makes a new retained component over this singleton. The saved-state holder is not
     * kept; the builder returns itself unchanged.
     */
    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder =
        object : ActivityRetainedComponentBuilder {
            override fun savedStateHandleHolder(holder: SavedStateHandleHolder) = this
            override fun build(): ActivityRetainedComponent = AppActivityRetainedComponent(this@SingletonComponent)
        }

    /**
     * The service must be set before build, or the lateinit field throws. Each built component
     * serves the one service it was given.
     */
    override fun serviceComponentBuilder(): ServiceComponentBuilder = object : ServiceComponentBuilder {
        private lateinit var service: Service
        override fun service(service: Service) = apply { this.service = service }
        override fun build(): ServiceComponent = AppServiceComponent(this@SingletonComponent, service)
    }


    /**
     * The file named by APP_STATE_PREFERENCES. The URL tracker, the review counter and the login
     * migrator all share this one preferences instance.
     */
    val appStatePreferences by lazy { application.getSharedPreferences(APP_STATE_PREFERENCES, Context.MODE_PRIVATE) }

    /**
     * Uses the file name that the package's default shared preferences use. In this file, only the
     * login migrator receives it.
     */
    val legacyPreferences by lazy {
        application.getSharedPreferences("${application.packageName}_preferences", Context.MODE_PRIVATE)
    }

    /**
     * Takes the values of AppConfig.INSTANCE as they are at the first read and keeps that object
     * from then on.
     */
    val whiteLabelAppConfig by lazy {
        AppConfig.INSTANCE.run {
            WhiteLabelAppConfig(applicationId, versionCode, versionName, domain, authHost, isDebug)
        }
    }

    val sharedLibraryLogger by lazy { SharedLibraryLogger(AppConfig.INSTANCE.isDebug) }

    /**
     * A single database provider, shared by the cache and the download manager below.
     */
    val databaseProvider by lazy { StandaloneDatabaseProvider(application) }

    val downloadCache by lazy {
        // Stored under the downloads folder in the app's files directory. NoOpCacheEvictor never
        // removes content, so downloaded media stays until its download is removed. ExoPlayer lets
        // a folder be used by only one SimpleCache at a time, and lazy keeps this to a single
        // instance.
        SimpleCache(File(application.filesDir, "downloads"), NoOpCacheEvictor(), databaseProvider)
    }

    /** ExoPlayer's download manager; its data source reads http(s) and file:// URIs alike. */
    val downloadManager by lazy {
        // Runs download tasks on a fixed pool of two threads. It uses the same cache and database
        // provider as above.
        DownloadManager(
            application,
            databaseProvider,
            downloadCache,
            DefaultDataSource.Factory(application),
            Executors.newFixedThreadPool(2),
        )
    }

    /**
     * Wraps the shared download manager, so the screens and the download service see one download
     * state.
     */
    val exoDownloader by lazy { ExoDownloader(downloadManager) }

    /** Starts downloads in the app's download service. */
    val offlineDownloadRequester by lazy { OfflineDownloadRequester(OfflineDownloadService::class.java) }

    /** Restarts the download service when the downloads' requirements are met again. */
    val downloadScheduler: Scheduler by lazy { PlatformScheduler(application, DOWNLOAD_JOB_ID) }

    /** On the channel the download service creates. */
    val downloadNotificationHelper by lazy { DownloadNotificationHelper(application, "wla_download_channel") }

    /** Play's in-app review; its own fake stands in for the Play Store, which isn't here. */
    val reviewManager: ReviewManager by lazy { FakeReviewManager(application) }

    /** The URLs' login state, shared by every screen. */
    val urlTracker by lazy { UrlTracker(appStatePreferences) }

    /** Play's in-app updates; its own fake stands in for the Play Store, which isn't here. */
    val appUpdateManager: AppUpdateManager by lazy { FakeAppUpdateManager(application) }

    /**
     * Shares the app-state file with the URL tracker. The same instance goes to the application
     * and to every review requester.
     */
    val appReviewLifecycleObserver by lazy { AppReviewLifecycleObserver(appStatePreferences) }

    val cookiesStore by lazy { CookiesStore() }

    val exchangeAuthorizationCodeUseCase by lazy { ExchangeAuthorizationCodeUseCase() }

    val mediaPostUrlParser by lazy { MediaPostUrlParser() }

    /**
     * Casting is the only feature in the set.
     */
    val featureProvider by lazy { FeatureProvider(setOf(FeatureProvider.Feature.Casting)) }

    /**
     * CastContext.getSharedInstance runs on the first read of this property, not when the
     * component is built.
     */
    val castSessionRestorer by lazy { CastSessionRestorer(CastContext.getSharedInstance(application).sessionManager) }

    val webViewSettings by lazy { WebViewSettings() }

    val userAgentProvider by lazy { UserAgentProvider() }

    val appReviewSettings by lazy { GetAppReviewSettingsUseCase() }

    /**
     * The media-post generator below wraps this one, which uses the shared parser. All three are
     * single instances.
     */
    val mainUrlRedirectIntentGenerator by lazy { MainUrlRedirectIntentGenerator(mediaPostUrlParser) }

    val mediaPostUrlRedirectIntentGenerator by lazy { MediaPostUrlRedirectIntentGenerator(mainUrlRedirectIntentGenerator) }

    val checkoutRedirectIntentGenerator by lazy { RedirectIntentGenerator() }

    /** The site's session cookies as request headers; the backend knows the account by them. */
    val sessionHeaders: () -> Map<String, String> = { cookiesStore.cookiesFor(Endpoints.mainUrl).orEmpty().toHeaderMap() }

    val purchaseSubscriptionUseCase by lazy { PurchaseSubscriptionUseCase() }

    val confirmSubscriptionPurchaseUseCase by lazy { ConfirmSubscriptionPurchaseUseCase() }

    val getUserSubscriptionUseCase by lazy { GetUserSubscriptionUseCase() }

    val subscriptionVerificationUseCase by lazy { SubscriptionVerificationUseCase() }

    /**
     * Receives the sessionHeaders function itself rather than a map. Each call inside the use case
     * therefore reads the cookies as they are at that moment.
     */
    val restoreSubscriptionUseCase by lazy { RestoreSubscriptionUseCase(sessionHeaders) }

    /**
     * Shares the purchase use case with the purchase and subscription-options view models.
     */
    val tiersRepository by lazy { TiersRepository(purchaseSubscriptionUseCase) }

    /**
     * Unlike the lazy properties, this builds a new requirements updater and a new login migrator
     * on every call. The other fields are the shared instances.
     */
    fun inject(app: WhiteLabelApplication) {
        app.whiteLabelAppConfig = whiteLabelAppConfig
        app.sharedLibraryLogger = sharedLibraryLogger
        app.offlineDownloadsRequirementsUpdater = OfflineDownloadsRequirementsUpdater(downloadManager)
        app.inAppReviewLifecycleObserver = appReviewLifecycleObserver
        app.appStateSharedPreferencesMigrator = UserLoginMigrator(appStatePreferences, legacyPreferences)
    }

    companion object {
        /**
         * The file name used by appStatePreferences.
         */
        const val APP_STATE_PREFERENCES = "app_state"
        /**
         * The JobScheduler job id that PlatformScheduler schedules under. Any other job in the app
         * with the same id would replace it.
         */
        const val DOWNLOAD_JOB_ID = 344336
    }
}
