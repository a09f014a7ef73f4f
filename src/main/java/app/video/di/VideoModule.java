/*
 * Holds the provider bodies that the Provide*Factory classes forward to. Most methods do one of
 * three things: reinterpret the host Activity as an interface it must implement, read a view or
 * flow from it, or construct an overlay, controller or manager from objects built by sibling
 * methods. Construction follows a dependency chain: Activity, then MediaPostViewProvider,
 * MediaPostViews, MediaPostBottomSheetAdapter, MediaPostStateController, PictureInPictureManager
 * and finally DoubleTapOverlayController, with the lifecycle CoroutineScope passed to most
 * consumers. The class has no fields, and every view or flow is read at the moment its consumer is
 * built.
 */
package app.video.di;

import kotlinx.coroutines.CoroutineScope;
import mediapost.FullScreenViewProvider;
import mediapost.MediaPostInteractor;
import mediapost.MediaPostStateController;
import mediapost.MediaPostTracker;
import mediapost.MediaPostViewProvider;
import mediapost.MediaPostViews;
import mediapost.WebViewState;
import webview.WebViewBinding;
import flows.ActivityFlows;
import player.PlayerSwitcher;
import playback.PlaybackSpeedToggler;
import pip.PictureInPictureManager;
import resize.VideoResizer;
import app.config.DimenIds;
import app.offline.ui.FullScreenSupport;
import mediatype.MediaTypeFlowProvider;
import device.DeviceOrientationListener;
import device.PermissionChecker;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleKt;

import com.ixlator.wla.android.common.tools.receiver.ScreenOffBroadcastReceiver;
import com.ixlator.wla.android.video.overlay.AllPlayerViewProgressProvider;
import com.ixlator.wla.android.video.overlay.DoubleTapOverlayController;
import com.ixlator.wla.android.video.overlay.MediaPostBottomSheetAdapter;
import com.ixlator.wla.android.video.overlay.MediaPostOverlay;
import com.ixlator.wla.android.video.overlay.MediaPostPlayerController;
import com.ixlator.wla.android.video.overlay.ProgressOverlay;
import com.ixlator.wla.android.video.overlay.VideoFullScreenManager;
import com.ixlator.wla.android.video.service.PlayerServiceBinder;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.CastSession;

public class VideoModule {

    /**
     * Unchecked downcast: an Activity that does not extend ComponentActivity throws
     * ClassCastException here, so the host must be an androidx ComponentActivity
     * (AppCompatActivity and FragmentActivity both qualify).
     */
    public ComponentActivity asComponentActivity(
            Activity activity
    ) {
        return (ComponentActivity) activity;
    }

    /**
     * The host activity doubles as the MediaPostViewProvider, and the cast fails with
     * ClassCastException unless it implements that interface. Most views and logged-in flows used
     * below are read from this object.
     */
    public MediaPostViewProvider asMediaPostViewProvider(
            Activity activity
    ) {
        return (MediaPostViewProvider) activity;
    }

    /**
     * Same cast pattern as above; the resulting provider supplies the full-screen state that both
     * VideoFullScreenManager builders pass in.
     */
    public FullScreenViewProvider asFullScreenViewProvider(
            Activity activity
    ) {
        return (FullScreenViewProvider) activity;
    }

    /**
     * Same cast pattern; the media-type flow read from this provider goes to the
     * picture-in-picture manager and to both full-screen managers.
     */
    public MediaTypeFlowProvider asMediaTypeFlowProvider(
            Activity activity
    ) {
        return (MediaTypeFlowProvider) activity;
    }

    /**
     * No application-context lookup is done, so the Context returned is the Activity itself, and
     * PlayerServiceBinder is constructed with an activity context.
     */
    public Context provideContext(
            Activity activity
    ) {
        return activity;
    }

    /**
     * Casts to ComponentActivity to reach its Lifecycle, then returns the lifecycle-bound scope,
     * whose coroutines run on the main dispatcher and are cancelled once the lifecycle is
     * destroyed. As with asComponentActivity, a plain Activity throws ClassCastException.
     */
    public CoroutineScope provideLifecycleCoroutineScope(
            Activity activity
    ) {
        return LifecycleKt.getCoroutineScope(((ComponentActivity) activity).getLifecycle());
    }

    /**
     * Because these are the activity's Resources, dimension and configuration values resolve for
     * this activity's current configuration.
     */
    public Resources provideResources(
            Activity activity
    ) {
        return activity.getResources();
    }

    public Lifecycle provideLifecycle(
            ComponentActivity activity
    ) {
        return activity.getLifecycle();
    }

    /**
     * Creates a fresh binder on every call; this method keeps no reference to it.
     */
    public PlayerServiceBinder createPlayerServiceBinder(
            Context context
    ) {
        return new PlayerServiceBinder(context);
    }

    /**
     * Only the bottom sheet view is taken from MediaPostViews. The adapter built here is a
     * parameter of the state controller and of most constructors further down.
     */
    public MediaPostBottomSheetAdapter createMediaPostBottomSheetAdapter(
            MediaPostViews mediaPostViews,
            CoroutineScope coroutineScope
    ) {
        return new MediaPostBottomSheetAdapter(
                mediaPostViews.getBottomSheetView(),
                coroutineScope
        );
    }

    /**
     * Other methods here call getMediaPostViews() on the provider directly instead of taking this
     * object, so this result only reaches the bottom sheet adapter.
     */
    public MediaPostViews provideMediaPostViews(MediaPostViewProvider mediaPostViewProvider) {
        return mediaPostViewProvider.getMediaPostViews();
    }

    /**
     * Passes straight through to the provider; createWebViewState then uses only the WebView
     * inside this binding.
     */
    public WebViewBinding provideWebViewViews(MediaPostViewProvider mediaPostViewProvider) {
        return mediaPostViewProvider.getWebViewViews();
    }

    public ProgressOverlay createProgressOverlay(
            PlayerSwitcher playerSwitcher,
            MediaPostViewProvider mediaPostViewProvider,
            MediaPostBottomSheetAdapter mediaPostBottomSheetAdapter,
            CoroutineScope coroutineScope,
            MediaPostStateController mediaPostStateController,
            AllPlayerViewProgressProvider allPlayerViewProgressProvider
    ) {
        // getDimension returns a float pixel size already scaled for density, and the int cast
        // truncates it, so a dimension that resolves to 26.25 px becomes a 26 px margin. Two
        // separate logged-in flows are passed, one from the state controller and one from the view
        // provider, and PlayerSwitcher contributes both its playback flow and its player flow.
        return new ProgressOverlay(
                mediaPostBottomSheetAdapter,
                playerSwitcher.getPlaybackFlow(),
                mediaPostStateController.getUserLoggedInFlow(),
                mediaPostViewProvider.getMediaPostProgressViews(),
                (int) mediaPostViewProvider
                        .getMediaPostProgressViews()
                        .getRootView()
                        .getResources()
                        .getDimension(DimenIds.dimenMarginLarge),
                mediaPostViewProvider.getUserLoggedInFlow(),
                playerSwitcher.getPlayerFlow(),
                allPlayerViewProgressProvider,
                coroutineScope
        );
    }

    public MediaPostStateController createMediaPostStateController(
            MediaPostBottomSheetAdapter mediaPostBottomSheetAdapter,
            CoroutineScope coroutineScope,
            PlayerServiceBinder playerServiceBinder
    ) {
        // The argument order differs from this method's parameters: the constructor takes the
        // adapter, then the binder, then the scope, so keep that order when editing either
        // signature.
        return new MediaPostStateController(
                mediaPostBottomSheetAdapter,
                playerServiceBinder,
                coroutineScope
        );
    }

    public MediaPostInteractor createMediaPostInteractor(
            MediaPostViewProvider mediaPostViewProvider,
            MediaPostBottomSheetAdapter mediaPostBottomSheetAdapter,
            MediaPostStateController mediaPostStateController,
            CoroutineScope coroutineScope
    ) {
        // The bottom sheet view is read again from the provider rather than taken from the
        // adapter, and getMediaPostViews() is called once for each view.
        return new MediaPostInteractor(
                mediaPostViewProvider.getMediaPostViews().getLikeView(),
                mediaPostViewProvider.getMediaPostViews().getBottomSheetView(),
                mediaPostBottomSheetAdapter,
                mediaPostStateController,
                mediaPostViewProvider.getUserLoggedInFlow(),
                coroutineScope
        );
    }

    public CastSession provideCastSession(SessionManager sessionManager) {
        // Tolerates a missing SessionManager by returning null instead of throwing. Otherwise it
        // returns the current cast session, which is itself null when no session is active.
        if (sessionManager != null) {
            return sessionManager.getCurrentCastSession();
        } else {
            return null;
        }
    }

    /**
     * Built from the Activity's picture-in-picture mode flow, the player and media-type flows, and
     * the controller's playing flow. DoubleTapOverlayController needs this manager's picture flow.
     */
    public PictureInPictureManager createPictureManager(
            ComponentActivity activity,
            PermissionChecker permissionChecker,
            MediaPostStateController mediaPostStateController,
            PlayerSwitcher playerSwitcher,
            ScreenOffBroadcastReceiver screenOffBroadcastReceiver,
            MediaTypeFlowProvider mediaTypeFlowProvider
    ) {
        // The activity is used twice: it is passed directly, and it is given to
        // ActivityFlows.pictureInPictureModeFlow, which is invoked anew on each call to this
        // method.
        return new PictureInPictureManager(
                activity,
                permissionChecker,
                playerSwitcher.getPlayerFlow(),
                screenOffBroadcastReceiver,
                mediaTypeFlowProvider.getMediaTypeFlow(),
                ActivityFlows.pictureInPictureModeFlow(activity),
                mediaPostStateController.getPlayingFlow()
        );
    }

    public MediaPostPlayerController createPlayerController(
            MediaPostViewProvider mediaPostViewProvider,
            MediaPostBottomSheetAdapter mediaPostBottomSheetAdapter,
            CoroutineScope coroutineScope,
            PlayerSwitcher playerSwitcher,
            MediaPostStateController mediaPostStateController,
            PlaybackSpeedToggler playbackSpeedToggler
    ) {
        // Unlike the overlays, this controller receives the whole PlayerSwitcher and a
        // PlaybackSpeedToggler, plus both the video and the audio player views from
        // MediaPostViews.
        return new MediaPostPlayerController(
                mediaPostViewProvider.getMediaPostViews().getPlayerView(),
                mediaPostViewProvider.getMediaPostViews().getAudioPlayerView(),
                playerSwitcher,
                mediaPostStateController.getUserLoggedInFlow(),
                mediaPostBottomSheetAdapter,
                mediaPostViewProvider.getUserLoggedInFlow(),
                playbackSpeedToggler,
                coroutineScope
        );
    }

    /**
     * Identical to createMediaPostFullScreenManager except for the full-screen request flow, which
     * here comes from FullScreenSupport.getFullScreenFlow().
     */
    public VideoFullScreenManager createFullScreenManager(
            ComponentActivity activity,
            VideoResizer videoResizer,
            DeviceOrientationListener deviceOrientationListener,
            PlayerSwitcher playerSwitcher,
            CoroutineScope coroutineScope,
            FullScreenViewProvider fullScreenViewProvider,
            MediaTypeFlowProvider mediaTypeFlowProvider,
            FullScreenSupport fullScreenSupport
    ) {
        return new VideoFullScreenManager(
                activity,
                fullScreenViewProvider.getFullScreenState(),
                videoResizer,
                deviceOrientationListener,
                fullScreenSupport.getFullScreenFlow(),
                mediaTypeFlowProvider.getMediaTypeFlow(),
                playerSwitcher.getPlayerFlow(),
                coroutineScope
        );
    }

    public VideoFullScreenManager createMediaPostFullScreenManager(
            ComponentActivity activity,
            VideoResizer videoResizer,
            DeviceOrientationListener deviceOrientationListener,
            PlayerSwitcher playerSwitcher,
            CoroutineScope coroutineScope,
            MediaPostStateController mediaPostStateController,
            FullScreenViewProvider fullScreenViewProvider,
            MediaTypeFlowProvider mediaTypeFlowProvider
    ) {
        // Uses the same argument order as createFullScreenManager, and only the fifth argument
        // changes, to the state controller's full-screen flow. Any change to the
        // VideoFullScreenManager constructor has to be made in both places.
        return new VideoFullScreenManager(
                activity,
                fullScreenViewProvider.getFullScreenState(),
                videoResizer,
                deviceOrientationListener,
                mediaPostStateController.getFullScreenFlow(),
                mediaTypeFlowProvider.getMediaTypeFlow(),
                playerSwitcher.getPlayerFlow(),
                coroutineScope
        );
    }

    public MediaPostOverlay createMediaPostOverlay(
            MediaPostViewProvider mediaPostViewProvider,
            MediaPostBottomSheetAdapter mediaPostBottomSheetAdapter,
            CoroutineScope coroutineScope,
            MediaPostStateController mediaPostStateController
    ) {
        // Five views are read through separate getMediaPostViews() calls. The overlay receives the
        // state controller's logged-in flow rather than the controller itself.
        return new MediaPostOverlay(
                mediaPostViewProvider.getMediaPostViews().getOverlayView(),
                mediaPostViewProvider.getMediaPostViews().getWebView(),
                mediaPostViewProvider.getMediaPostViews().getImageView(),
                mediaPostViewProvider.getMediaPostViews().getLeftControls(),
                mediaPostViewProvider.getMediaPostViews().getRightControls(),
                mediaPostStateController.getUserLoggedInFlow(),
                mediaPostBottomSheetAdapter,
                mediaPostViewProvider.getUserLoggedInFlow(),
                coroutineScope
        );
    }

    public WebViewState createWebViewState(
            WebViewBinding webViewViews,
            MediaPostStateController mediaPostStateController,
            CoroutineScope coroutineScope
    ) {
        // Only the WebView is taken from the binding, while the state controller is passed in
        // whole.
        return new WebViewState(
                webViewViews.getWebView(),
                mediaPostStateController,
                coroutineScope
        );
    }

    public MediaPostTracker createMediaPostTracker(
            MediaPostViewProvider mediaPostViewProvider,
            CoroutineScope coroutineScope
    ) {
        // Needs no adapter or state controller, so it can be built as soon as the view provider
        // and the scope exist.
        return new MediaPostTracker(
                mediaPostViewProvider.getMediaPostViews().getTrackerView(),
                mediaPostViewProvider.getUserLoggedInFlow(),
                coroutineScope
        );
    }

    public DoubleTapOverlayController createDoubleTapOverlay(
            MediaPostViewProvider mediaPostViewProvider,
            MediaPostBottomSheetAdapter mediaPostBottomSheetAdapter,
            PictureInPictureManager pictureManager,
            CoroutineScope coroutineScope,
            PlayerSwitcher playerSwitcher,
            MediaPostStateController mediaPostStateController
    ) {
        // Like the player controller, it reads the player view from MediaPostViews and receives
        // PlayerSwitcher whole. It also takes the picture flow of the manager built by
        // createPictureManager.
        return new DoubleTapOverlayController(
                mediaPostViewProvider.getMediaPostViews().getPlayerView(),
                mediaPostViewProvider.getMediaPostViews().getDoubleTapOverlay(),
                pictureManager.getPictureFlow(),
                mediaPostStateController.getUserLoggedInFlow(),
                playerSwitcher,
                mediaPostBottomSheetAdapter,
                mediaPostViewProvider.getUserLoggedInFlow(),
                coroutineScope
        );
    }
}
