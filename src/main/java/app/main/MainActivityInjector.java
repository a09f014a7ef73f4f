package app.main;

import app.appreview.GetAppReviewSettingsUseCase;

import app.cast.CastSessionRestorer;

import cookies.CookiesStore;

import com.google.android.exoplayer2.offline.DownloadManager;

import app.features.FeatureProvider;

import app.config.AppConfig;

import mediapost.MediaPostDependencies;

import mediapost.MediaPostUrlParser;

import app.offline.OfflineDownloadRequester;

import redirect.MainUrlRedirectIntentGenerator;

import redirect.MediaPostUrlRedirectIntentGenerator;

import app.review.InAppReviewRequester;

import webview.UrlTracker;

import useragent.UserAgentProvider;

import websettings.WebViewSettings;

import com.ixlator.wla.android.main.MainActivity;

/**
 * Static and abstract, so this class is never instantiated. Each method writes one MainActivity
 * field directly. It has no null check, and a later call replaces the earlier value. The setters
 * do not depend on one another, so their order does not matter. A null instance throws
 * NullPointerException. Those fields must stay public, because this class sits outside
 * MainActivity's package. Go by the field each assignment targets and the parameter type, not by
 * the method or parameter name.
 */
public abstract class MainActivityInjector {
    public static void setSettingsStore(MainActivity instance, CastSessionRestorer settingsStore) {
        instance.castSessionRestorer = settingsStore;
    }

    public static void setAnalytics(MainActivity instance, AppConfig analytics) {
        instance.appConfig = analytics;
    }

    public static void setSessionManager(MainActivity instance, CookiesStore sessionManager) {
        instance.cookiesStore = sessionManager;
    }

    public static void setNavigator(MainActivity instance, DownloadManager navigator) {
        instance.downloadManager = navigator;
    }

    public static void setThemeProvider(MainActivity instance, FeatureProvider themeProvider) {
        instance.featureProvider = themeProvider;
    }

    public static void setNotifier(MainActivity instance, WebViewSettings notifier) {
        instance.firebaseTokenPublisher = notifier;
    }

    public static void setImageLoader(MainActivity instance, GetAppReviewSettingsUseCase imageLoader) {
        instance.getAppReviewSettingsUseCase = imageLoader;
    }

    public static void setNetworkMonitor(MainActivity instance, InAppReviewRequester networkMonitor) {
        instance.inAppReviewRequester = networkMonitor;
    }

    public static void setPurchaseController(MainActivity instance, UrlTracker purchaseController) {
        instance.isLoggedUrlTracker = purchaseController;
    }

    public static void setCartStore(MainActivity instance, MainUrlRedirectIntentGenerator cartStore) {
        instance.mainUrlRedirectIntentGenerator = cartStore;
    }

    public static void setUserSession(MainActivity instance, MediaPostDependencies userSession) {
        instance.mediaPostDependencies = userSession;
    }

    public static void setRouter(MainActivity instance, MediaPostUrlParser router) {
        instance.mediaPostUrlParser = router;
    }

    public static void setCheckoutStore(MainActivity instance, MediaPostUrlRedirectIntentGenerator checkoutStore) {
        instance.mediaPostUrlRedirectIntentGenerator = checkoutStore;
    }

    public static void setLocaleManager(MainActivity instance, OfflineDownloadRequester localeManager) {
        instance.offlineDownloadRequester = localeManager;
    }

    public static void setPushRegistrar(MainActivity instance, UserAgentProvider pushRegistrar) {
        instance.userAgentProvider = pushRegistrar;
    }
}
