/*
 * Wraps the activity's picture-in-picture mode. enterPictureInPicture asks the system for it, and
 * a collector on the mode flow turns each change into an Event on one shared stream. A true mode
 * gives Entered. A false mode gives Closed when the activity has already dropped to CREATED, and
 * Exited otherwise. SuccessfullyRequested is sent only when the system accepts a request. There is
 * no replay, so a collector that starts later gets none of the earlier events.
 */
package pip

import android.app.PictureInPictureParams
import android.graphics.Rect
import android.os.Build
import android.util.Rational
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.exoplayer2.Player
import com.ixlator.wla.android.common.tools.receiver.ScreenOffBroadcastReceiver
import device.PermissionChecker
import flowutils.FlowObserver
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import media.MediaType

/**
 * Picture-in-picture of the player's activity:
 * asks for it with the player's size and bounds, and reports entering, leaving and closing it.
 */
class PictureInPictureManager(
    private val activity: ComponentActivity,
    permissionChecker: PermissionChecker,
    private val playerFlow: StateFlow<Player?>,
    screenOffReceiver: ScreenOffBroadcastReceiver,
    mediaTypeFlow: Flow<MediaType>,
    private val pictureInPictureModeFlow: Flow<Boolean>,
    playingFlow: Flow<Boolean>,
) {
    sealed class Event {
        object SuccessfullyRequested : Event()
        object Entered : Event()
        object Exited : Event()
        object Closed : Event()
    }

    /**
     * Up to eight events wait for a slow collector; once that buffer is full, tryEmit returns
     * false and the event is lost.
     */
    private val events = MutableSharedFlow<Event>(extraBufferCapacity = 8)

    init {
        FlowObserver.observe(pictureInPictureModeFlow, activity.lifecycleScope) { inPictureInPicture ->
            events.tryEmit(
                when {
                    inPictureInPicture -> Event.Entered
                    // Closing the window stops the activity before it leaves picture-in-picture.
                    activity.lifecycle.currentState == Lifecycle.State.CREATED -> Event.Closed
                    else -> Event.Exited
                }
            )
        }
    }

    fun events(): Flow<Event> = events

    fun getPictureFlow(): Flow<Boolean> = pictureInPictureModeFlow

    fun enterPictureInPicture(width: Int, height: Int, sourceRect: Rect): Boolean {
        // Only a player with media goes into picture-in-picture.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || playerFlow.value?.currentMediaItem == null) return false
        // The builder and enterPictureInPictureMode(params) need Android O, which the early return
        // above ensures. The aspect ratio is width over height, so 1920 and 1080 give 16:9.
        val params = PictureInPictureParams.Builder()
            .setAspectRatio(Rational(width, height))
            .setSourceRectHint(sourceRect)
            .build()
        val entered = activity.enterPictureInPictureMode(params)
        if (entered) events.tryEmit(Event.SuccessfullyRequested)
        return entered
    }
}
