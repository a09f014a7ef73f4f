/*
 * Fills fifteen MainActivity fields from code outside the activity, with one static method for
 * each field. Each method takes the activity and a value, and assigns the value to its field. A
 * call reads no field and returns nothing. Calling only some of the setters leaves the other
 * fields holding whatever the activity already had. Each assignment stores the caller's reference,
 * so the activity and the caller then share the same object.
 */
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
 * MainActivity's package. Each method and its parameter are named after the field they write.
 */
public abstract class MainActivityInjector {
    /**
     * The activity comes in as a parameter instead of being the receiver, so MainActivity needs no
     * setter methods of its own for these assignments.
     */
    public static void injectCastSessionRestorer(MainActivity instance, CastSessionRestorer castSessionRestorer) {
        instance.castSessionRestorer = castSessionRestorer;
    }

    public static void injectAppConfig(MainActivity instance, AppConfig appConfig) {
        instance.appConfig = appConfig;
    }

    public static void injectCookiesStore(MainActivity instance, CookiesStore cookiesStore) {
        instance.cookiesStore = cookiesStore;
    }

    /**
     * This DownloadManager is the one from ExoPlayer's com.google.android.exoplayer2.offline
     * package, not Android's system class with the same simple name.
     */
    public static void injectDownloadManager(MainActivity instance, DownloadManager downloadManager) {
        instance.downloadManager = downloadManager;
    }

    public static void injectFeatureProvider(MainActivity instance, FeatureProvider featureProvider) {
        instance.featureProvider = featureProvider;
    }

    /**
     * The value is typed WebViewSettings. The firebaseTokenPublisher field must accept that type
     * for this assignment to compile.
     */
    public static void injectFirebaseTokenPublisher(MainActivity instance, WebViewSettings firebaseTokenPublisher) {
        instance.firebaseTokenPublisher = firebaseTokenPublisher;
    }

    public static void injectGetAppReviewSettingsUseCase(MainActivity instance, GetAppReviewSettingsUseCase getAppReviewSettingsUseCase) {
        instance.getAppReviewSettingsUseCase = getAppReviewSettingsUseCase;
    }

    public static void injectInAppReviewRequester(MainActivity instance, InAppReviewRequester inAppReviewRequester) {
        instance.inAppReviewRequester = inAppReviewRequester;
    }

    /**
     * Stores a plain UrlTracker. Nothing here sets or checks any logged-in state.
     */
    public static void injectIsLoggedUrlTracker(MainActivity instance, UrlTracker isLoggedUrlTracker) {
        instance.isLoggedUrlTracker = isLoggedUrlTracker;
    }

    public static void injectMainUrlRedirectIntentGenerator(MainActivity instance, MainUrlRedirectIntentGenerator mainUrlRedirectIntentGenerator) {
        instance.mainUrlRedirectIntentGenerator = mainUrlRedirectIntentGenerator;
    }

    public static void injectMediaPostDependencies(MainActivity instance, MediaPostDependencies mediaPostDependencies) {
        instance.mediaPostDependencies = mediaPostDependencies;
    }

    public static void injectMediaPostUrlParser(MainActivity instance, MediaPostUrlParser mediaPostUrlParser) {
        instance.mediaPostUrlParser = mediaPostUrlParser;
    }

    public static void injectMediaPostUrlRedirectIntentGenerator(MainActivity instance, MediaPostUrlRedirectIntentGenerator mediaPostUrlRedirectIntentGenerator) {
        instance.mediaPostUrlRedirectIntentGenerator = mediaPostUrlRedirectIntentGenerator;
    }

    public static void injectOfflineDownloadRequester(MainActivity instance, OfflineDownloadRequester offlineDownloadRequester) {
        instance.offlineDownloadRequester = offlineDownloadRequester;
    }

    /**
     * No method here sets more than one field, so any new field that outside code must set needs
     * its own method in this same form.
     */
    public static void injectUserAgentProvider(MainActivity instance, UserAgentProvider userAgentProvider) {
        instance.userAgentProvider = userAgentProvider;
    }
}
