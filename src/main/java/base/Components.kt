/*
 * Builds the activity-retained, activity, view-model and service components by hand. Each one
 * holds the SingletonComponent it was made from and reads every dependency from that singleton's
 * lazy properties. Hilt's component managers reach these components through the entry-point
 * interfaces they implement. The chain runs from the singleton's builder, which makes an
 * AppActivityRetainedComponent, to that component's builder, which makes one AppActivityComponent
 * per activity. The activity component then hands Hilt a factory that builds an
 * AppViewModelComponent for each view model it creates. Injection is plain field assignment: each
 * inject method copies shared objects from the singleton into the activity or service.
 */
package base

import android.app.Activity
import android.app.Service
import app.main.MainActivityInjectable
import app.main.MainActivityInjector
import com.ixlator.wla.android.main.MainActivity
import app.config.AppConfig
import app.review.InAppReviewRequester
import mediapost.MediaPostDependencies
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.ixlator.wla.android.billing.mvi.PurchaseViewModel
import com.ixlator.wla.android.main.mvi.MainViewModel
import com.ixlator.wla.android.signup.SignUpActivity
import com.ixlator.wla.android.signup.mvi.SignUpViewModel
import com.ixlator.wla.android.subscriptions.manage.mvi.ManageSubscriptionViewModel
import com.ixlator.wla.android.subscriptions.purchase.options.mvi.SubscriptionOptionsViewModel
import com.ixlator.wla.android.subscriptions.upgrade.mvi.SubscriptionUpgradeViewModel
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.internal.GeneratedComponent
import javax.inject.Provider
import signupentry.SignUpInjectable
import subscriptions.manage.SubscriptionViewModel
import com.ixlator.wla.android.offline.OfflineDownloadService
import com.ixlator.wla.android.offline.ui.DownloadsActivity
import downloads.DownloadsActivityInjectable
import offline.OfflineMediaDependencies
import offlinemedia.DownloadsActivityViewModel
import serviceentry.ServiceInjectable

// The hand-written halves of Hilt's generated components. hilt-android's own
// component managers and view-model factories find them through the entry points they implement.

/** Lives as long as an activity's view models: built by ActivityRetainedComponentManager. */
class AppActivityRetainedComponent(val singleton: SingletonComponent) :
    ActivityRetainedComponent,
    GeneratedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {

    /**
     * One lifecycle per retained component. The getter below returns this same instance on every
     * call, so everything registered through it is tied to this component.
     */
    private val lifecycle = RetainedLifecycleImpl()

    override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = lifecycle

    /**
     * Returns a new builder on each call. Calling build() before activity() throws
     * UninitializedPropertyAccessException because the field is lateinit. The built component
     * points back to this retained component and so shares its singleton.
     */
    override fun activityComponentBuilder(): ActivityComponentBuilder = object : ActivityComponentBuilder {
        private lateinit var activity: Activity
        override fun activity(activity: Activity) = apply { this.activity = activity }
        override fun build(): ActivityComponent = AppActivityComponent(this@AppActivityRetainedComponent, activity)
    }
}

/** One an activity: injects the activity and hands out the view-model factory. */
class AppActivityComponent(val retained: AppActivityRetainedComponent, val activity: Activity) :
    ActivityComponent,
    GeneratedComponent,
    DefaultViewModelFactories.ActivityEntryPoint,
    HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
    SignUpInjectable,
    DownloadsActivityInjectable,
    MainActivityInjectable {

    /**
     * Read through the retained component on each access, so every activity component under one
     * retained component sees the same singleton.
     */
    val singleton get() = retained.singleton

    /**
     * Assigns the singleton's shared objects straight to the activity's fields. The activity's
     * firebaseTokenPublisher receives webViewSettings, and the URL tracker is the same instance
     * every screen gets.
     */
    override fun inject(signUpActivity: SignUpActivity) {
        signUpActivity.redirectIntentGenerator = singleton.checkoutRedirectIntentGenerator
        signUpActivity.firebaseTokenPublisher = singleton.webViewSettings
        signUpActivity.cookiesStore = singleton.cookiesStore
        signUpActivity.userAgentProvider = singleton.userAgentProvider
        signUpActivity.isUserLoggedInUrlTracker = singleton.urlTracker
    }

    override fun inject(downloadsActivity: DownloadsActivity) {
        // Builds a new OfflineMediaDependencies on each inject. The activity fills both of the
        // first two parameters, and the singleton supplies the download manager and the cache.
        downloadsActivity.offlineMediaDependencies = OfflineMediaDependencies(
            downloadsActivity, downloadsActivity, singleton.downloadManager, singleton.downloadCache
        )
        downloadsActivity.exoDownloader = singleton.exoDownloader
        downloadsActivity.downloadManager = singleton.downloadManager
        downloadsActivity.inAppReviewRequester = inAppReviewRequester
    }

    /** Play's review flow; its own fake stands in for the Play Store. */
    private val inAppReviewRequester by lazy {
        // Built on first use from this component's activity and then kept, so later injections
        // through the same component get the same requester.
        InAppReviewRequester(activity, singleton.reviewManager, singleton.appReviewLifecycleObserver)
    }

    /**
     * Inside with(singleton), bare names resolve to singleton's properties first.
     * inAppReviewRequester still resolves to this component's own lazy property because the
     * singleton has no member of that name.
     */
    override fun inject(mainActivity: MainActivity) = with(singleton) {
        MainActivityInjector.injectCastSessionRestorer(mainActivity, castSessionRestorer)
        MainActivityInjector.injectAppConfig(mainActivity, AppConfig.INSTANCE)
        MainActivityInjector.injectCookiesStore(mainActivity, cookiesStore)
        MainActivityInjector.injectDownloadManager(mainActivity, downloadManager)
        MainActivityInjector.injectFeatureProvider(mainActivity, featureProvider)
        MainActivityInjector.injectFirebaseTokenPublisher(mainActivity, webViewSettings)
        MainActivityInjector.injectGetAppReviewSettingsUseCase(mainActivity, appReviewSettings)
        MainActivityInjector.injectInAppReviewRequester(mainActivity, inAppReviewRequester)
        MainActivityInjector.injectIsLoggedUrlTracker(mainActivity, urlTracker)
        MainActivityInjector.injectMainUrlRedirectIntentGenerator(mainActivity, mainUrlRedirectIntentGenerator)
        // supportedVersionChecker is read from the activity itself while inject runs, so the
        // activity must already hold it. The other arguments come from the singleton.
        MainActivityInjector.injectMediaPostDependencies(
            mainActivity,
            MediaPostDependencies(mainActivity, cookiesStore, userAgentProvider, mainActivity.supportedVersionChecker, featureProvider, exoDownloader),
        )
        MainActivityInjector.injectMediaPostUrlParser(mainActivity, mediaPostUrlParser)
        MainActivityInjector.injectMediaPostUrlRedirectIntentGenerator(mainActivity, mediaPostUrlRedirectIntentGenerator)
        MainActivityInjector.injectOfflineDownloadRequester(mainActivity, offlineDownloadRequester)
        MainActivityInjector.injectUserAgentProvider(mainActivity, userAgentProvider)
    }

    /**
     * Every class in the factory map, each marked true. HiltViewModelFactory creates only the
     * classes listed here and passes all others to the delegate factory.
     */
    override fun getViewModelKeys(): Map<Class<*>, Boolean> = AppViewModelComponent.keys

    /**
     * Hilt calls savedStateHandle before build. build() without a handle throws because the field
     * is lateinit. The view-model lifecycle passed in is not stored; the builder returns itself
     * unchanged.
     */
    override fun getViewModelComponentBuilder(): ViewModelComponentBuilder = object : ViewModelComponentBuilder {
        private lateinit var handle: SavedStateHandle
        override fun savedStateHandle(handle: SavedStateHandle) = apply { this.handle = handle }
        override fun viewModelLifecycle(lifecycle: ViewModelLifecycle) = this
        override fun build(): ViewModelComponent = AppViewModelComponent(singleton, handle)
    }

    /**
     * Combines the keys and the builder above into the internal factory that
     * DefaultViewModelFactories.getActivityFactory uses for this activity's view models.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModelKeys, viewModelComponentBuilder)
}

/** One a view model: creates the app's view models with what the singleton component provides. */
class AppViewModelComponent(val singleton: SingletonComponent, val savedStateHandle: SavedStateHandle) :
    ViewModelComponent,
    GeneratedComponent,
    HiltViewModelFactory.ViewModelFactoriesEntryPoint {

    /**
     * Wraps each factory lambda in a Provider bound to this component. Every get() runs the lambda
     * again, so each call builds a new view model from this component's singleton.
     */
    override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> =
        factories.mapValues { (_, create) -> Provider { create(this) } }

    /**
     * No assisted view models are registered, so the map is always empty.
     */
    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()

    companion object {
        /** Each view model the screens get through `by viewModels()` or `hiltViewModel()`. */
        private val factories: Map<Class<*>, AppViewModelComponent.() -> ViewModel> = mapOf(
            MainViewModel::class.java to {
                // The lambdas take the component as receiver. Here singleton is the singleton of
                // whichever component runs the lambda, not something stored in the companion.
                MainViewModel(singleton.exchangeAuthorizationCodeUseCase, singleton.cookiesStore)
            },
            SignUpViewModel::class.java to {
                SignUpViewModel(singleton.confirmSubscriptionPurchaseUseCase, singleton.tiersRepository)
            },
            PurchaseViewModel::class.java to { PurchaseViewModel(singleton.purchaseSubscriptionUseCase) },
            ManageSubscriptionViewModel::class.java to {
                ManageSubscriptionViewModel(
                    singleton.getUserSubscriptionUseCase,
                    singleton.confirmSubscriptionPurchaseUseCase,
                    singleton.sessionHeaders,
                )
            },
            SubscriptionOptionsViewModel::class.java to {
                SubscriptionOptionsViewModel(singleton.restoreSubscriptionUseCase, singleton.purchaseSubscriptionUseCase)
            },
            SubscriptionUpgradeViewModel::class.java to { SubscriptionUpgradeViewModel(singleton.subscriptionVerificationUseCase) },
            SubscriptionViewModel::class.java to {
                SubscriptionViewModel(singleton.getUserSubscriptionUseCase, singleton.tiersRepository, singleton.sessionHeaders)
            },
            DownloadsActivityViewModel::class.java to {
                DownloadsActivityViewModel(singleton.exoDownloader, singleton.downloadManager)
            },
        )

        // Derived from factories once, when the companion initializes. Adding an entry to
        // factories therefore registers its key as well.
        val keys: Map<Class<*>, Boolean> = factories.mapValues { true }
    }
}

/** One a service: injects it. */
class AppServiceComponent(val singleton: SingletonComponent, val service: Service) :
    ServiceComponent,
    GeneratedComponent,
    ServiceInjectable {

    /**
     * Gives the download service the singleton's download manager, scheduler and notification
     * helper. The download manager is the same instance the downloads and main screens receive.
     */
    override fun inject(offlineDownloadService: OfflineDownloadService) {
        offlineDownloadService.exoDownloadManager = singleton.downloadManager
        offlineDownloadService.exoScheduler = singleton.downloadScheduler
        offlineDownloadService.downloadNotificationHelper = singleton.downloadNotificationHelper
    }
}
