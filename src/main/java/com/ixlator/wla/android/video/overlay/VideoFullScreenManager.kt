package com.ixlator.wla.android.video.overlay

import kotlinx.coroutines.CoroutineScope
import fullscreen.FullScreenState
import resize.VideoResizer
import com.google.android.exoplayer2.Player
import flowutils.FlowObserver
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import app.config.AnimatorIds
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.View
import android.widget.ImageButton
import com.google.android.exoplayer2.video.VideoSize
import uiutils.ViewUtils
import logging.Logger
import device.DeviceOrientationListener
import media.MediaType

internal class VideoFullScreenManager(
    private val activity: ComponentActivity,
    private val videoFullScreenViews: FullScreenState,
    private val videoResizer: VideoResizer,
    private val deviceOrientationListener: DeviceOrientationListener,
    currentPresentationFullScreenSupport: Flow<Boolean>,
    mediaType: Flow<MediaType>,
    currentPlayerFlow: Flow<Player?>,
    coroutineScope: CoroutineScope,
) {
    /**
     * Starts at false and only turns true after the first onResume, so full screen stays disabled
     * until the activity has actually resumed once.
     */
    private val resumedFlow = ResumedFlowCallbacks()
        .also { activity.lifecycle.addObserver(it) }
        .resumedState

    /**
     * combine emits nothing until every source has emitted at least once. The flowOf value is a
     * boolean resource read once at construction, so it never changes later. When it is true, the
     * result is always false.
     */
    private val fullScreenEnabledFlow: Flow<Boolean> = combine(
        currentPresentationFullScreenSupport,
        mediaType,
        resumedFlow,
        flowOf(activity.resources.getBoolean(AnimatorIds.animatorSlideIn)),
    ) { fullScreenSupportedInPresentation, type, activityResumed, orientationFullScreenDisabled ->
        fullScreenSupportedInPresentation && type.supportsFullScreen() && activityResumed && !orientationFullScreenDisabled
    }

    /**
     * Holds the listener attached to the latest player so it can be detached from that player when
     * a new one arrives.
     */
    private var playerListener: PlayerEventListener? = null

    init {
        // The player control's own full-screen toggle is what moves the player container between
        // the inline layout and the dialog.
        videoFullScreenViews.playerView().setControllerOnFullScreenModeChangedListener(::applyFullScreenMode)

        // Closing the dialog clicks the full-screen button instead of calling exitFullScreen
        // directly, so the exit follows the same path as a user tap.
        videoFullScreenViews.fullScreenDialog().setOnCloseListener(::toggleFullScreenState)

        // The orientation listener runs only while every condition in fullScreenEnabledFlow holds,
        // such as the activity being resumed.
        FlowObserver.observe(fullScreenEnabledFlow, coroutineScope) {
            if (it) {
                enableOrientationListener()
            } else {
                disableOrientationListener()
            }
        }

        // filterNotNull means a null player is ignored, and the listener on the previous player
        // stays attached.
        FlowObserver.observe(currentPlayerFlow.filterNotNull(), coroutineScope) { player ->
            playerListener?.let { it.player.removeListener(it) }
            playerListener = PlayerEventListener(player)
        }

        // This hops to the UI thread because the handler reads dialog state and changes views.
        FlowObserver.observe(deviceOrientationListener.orientationChanges(), coroutineScope) {
            activity.runOnUiThread {
                toggleFullScreenStateByOrientation(it)
            }
        }
    }

    private fun applyFullScreenMode(isFullScreen: Boolean) {
        if (isFullScreen) {
            enterFullScreen()
        } else {
            exitFullScreen()
        }
    }

    private fun disableOrientationListener() {
        deviceOrientationListener.disable()
    }

    private fun enableOrientationListener() {
        deviceOrientationListener.enable()
    }

    private fun enterFullScreen() {
        hideBackButton()

        videoFullScreenViews.run {
            // The container must leave its inline parent before it becomes the dialog content,
            // because an Android view can have only one parent.
            inlineContainer().removeView(playerContainer())
            playerView().setShouldAllowVideoScaling(true)
            fullScreenDialog().apply {
                setContentView(playerContainer())
                show()
            }
        }

        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }

    /**
     * The back button, the orientation and the view moves are the reverse of enterFullScreen.
     */
    private fun exitFullScreen() {
        showBackButton()
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        videoFullScreenViews.run {
            // The container is detached from whatever parent it has now, normally the dialog
            // content, before it is added back inline.
            ViewUtils.detach(playerContainer().parent, playerContainer())
            playerView().setShouldAllowVideoScaling(false)
            inlineContainer().addView(playerContainer())
            fullScreenDialog().dismiss()
        }
    }

    private fun getBackButton(): ImageButton? = videoFullScreenViews.playerView().getBackButton()

    private fun hideBackButton() {
        getBackButton()?.visibility = View.GONE
    }

    /**
     * For example, a landscape change while the dialog is already showing returns false, so
     * nothing toggles.
     */
    private fun shouldEnterFullScreen(orientation: Int): Boolean {
        return orientation == Configuration.ORIENTATION_LANDSCAPE &&
            !videoFullScreenViews.fullScreenDialog().isShowing
    }

    /**
     * A portrait change toggles only while the dialog is showing. Orientations other than
     * landscape or portrait toggle nothing.
     */
    private fun shouldExitFullScreen(orientation: Int): Boolean {
        return orientation == Configuration.ORIENTATION_PORTRAIT &&
            videoFullScreenViews.fullScreenDialog().isShowing
    }

    private fun showBackButton() {
        getBackButton()?.visibility = View.VISIBLE
    }

    private fun toggleFullScreenState() {
        videoFullScreenViews.playerView().getFullScreenButton()?.callOnClick()
    }

    private fun toggleFullScreenStateByOrientation(orientation: Int) {
        // Orientation events that arrive while the activity is finishing are logged and dropped,
        // so no views are changed during teardown.
        if (activity.isFinishing) {
            // The anonymous object's class serves as the log tag.
            Logger.log(object {}, "Activity is finishing")
            return
        }
        when {
            shouldExitFullScreen(orientation) -> {
                toggleFullScreenState()
            }
            shouldEnterFullScreen(orientation) -> {
                toggleFullScreenState()
            }
        }
    }

    private inner class ResumedFlowCallbacks : DefaultLifecycleObserver {

        private val _resumedState = MutableStateFlow(false)

        val resumedState: Flow<Boolean> = _resumedState

        override fun onResume(owner: LifecycleOwner) {
            _resumedState.value = true
        }

        override fun onPause(owner: LifecycleOwner) {
            _resumedState.value = false
        }
    }

    /**
     * The listener registers itself in init, so constructing it is enough to start receiving
     * events.
     */
    private inner class PlayerEventListener(
        val player: Player,
    ) : Player.Listener {

        init {
            player.addListener(this)
        }

        override fun onVideoSizeChanged(videoSize: VideoSize) {
            super.onVideoSizeChanged(videoSize)
            // The size is read from player.videoSize rather than the callback argument. The
            // resizer then maps the width and height to a resize mode for the player view.
            val width = player.videoSize.width.toFloat()
            val height = player.videoSize.height.toFloat()
            val resizeMode = videoResizer.resizeModeFor(width, height)
            videoFullScreenViews.playerView().setResizeMode(resizeMode)
        }
    }
}
