package mediapost

import android.view.View

/** The post's progress views, for VideoModule's ProgressOverlay. */
class MediaPostProgressViews(val rootView: View)
