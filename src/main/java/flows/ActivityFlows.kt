/*
 * Turns the activity's picture-in-picture callbacks into a flow. Nothing is emitted until the mode
 * changes after collection starts.
 */
package flows

import androidx.activity.ComponentActivity
import androidx.core.app.PictureInPictureModeChangedInfo
import androidx.core.util.Consumer
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

object ActivityFlows {
    /** Whether the activity's screen is in picture-in-picture, on each change. */
    @JvmStatic
    fun pictureInPictureModeFlow(activity: ComponentActivity): Flow<Boolean> = callbackFlow {
        val listener = Consumer<PictureInPictureModeChangedInfo> { trySend(it.isInPictureInPictureMode) }
        activity.addOnPictureInPictureModeChangedListener(listener)
        // Each collector adds its own listener and removes it when its collection ends, so the
        // activity keeps no stale listener.
        awaitClose { activity.removeOnPictureInPictureModeChangedListener(listener) }
    }
}
