package mediaviews

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

/** The mini player strip of the main screen. */
class MiniPlayerViews(
    val closeButton: View,
    val playPauseButton: View,
    val title: TextView,
    progressBar: ProgressBar,
    val loading: View,
    val container: ViewGroup,
)
