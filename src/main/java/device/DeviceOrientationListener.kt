/*
 * Reduces raw sensor angles to two states held in a StateFlow. A collector gets the current state
 * at once, and repeated equal readings emit nothing.
 */
package device

import android.content.Context
import android.content.res.Configuration
import android.view.OrientationEventListener
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The device's physical orientation from the accelerometer, as Configuration.ORIENTATION_* values,
 * while enabled. Angles between the portrait and landscape ranges leave the last value.
 */
class DeviceOrientationListener(context: Context) : OrientationEventListener(context) {

    private val orientations = MutableStateFlow(Configuration.ORIENTATION_UNDEFINED)

    fun orientationChanges(): Flow<Int> = orientations

    override fun onOrientationChanged(degrees: Int) {
        if (degrees == ORIENTATION_UNKNOWN) return
        // For example, 100 degrees sets landscape, and a later reading of 45 keeps landscape until
        // the angle falls between 0 and 30.
        when (degrees) {
            in 0..30, in 150..210, in 330..359 -> orientations.value = Configuration.ORIENTATION_PORTRAIT
            in 60..120, in 240..300 -> orientations.value = Configuration.ORIENTATION_LANDSCAPE
        }
    }
}
