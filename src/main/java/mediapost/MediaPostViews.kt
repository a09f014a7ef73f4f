package mediapost

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import androidx.mediarouter.app.MediaRouteButton
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.ixlator.wla.android.video.doubleTap.AudioStyledPlayerView
import com.ixlator.wla.android.video.doubleTap.CustomDoubleTapOverlay
import com.ixlator.wla.android.video.doubleTap.CustomDoubleTapPlayerView

/** The views of the media post overlay. */
class MediaPostViews(
    val bottomSheetView: View,
    val playerView: CustomDoubleTapPlayerView,
    val audioPlayerView: AudioStyledPlayerView,
    val likeView: View,
    val webView: WebView,
    val imageView: ImageView,
    val overlayView: View,
    val trackerView: View,
    val doubleTapOverlay: CustomDoubleTapOverlay,
    val aspectRatioFrameLayout: AspectRatioFrameLayout,
    val resizableMediaContainer: ViewGroup,
    val mediaRouteButtons: List<MediaRouteButton>,
    val leftControls: View? = null,
    val rightControls: View? = null,
)
