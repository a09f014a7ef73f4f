/*
 * A landscape or square size fixes the width, a portrait size fixes the height, and a non-positive
 * dimension falls back to fit; 1080 by 1920 gives FIXED_HEIGHT.
 */
package resize

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout

/** Picks how the full-screen player fits a video of the given size. */
class VideoResizer {
    fun resizeModeFor(width: Float, height: Float): Int = when {
        width <= 0f || height <= 0f -> AspectRatioFrameLayout.RESIZE_MODE_FIT
        width >= height -> AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
        else -> AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
    }
}
