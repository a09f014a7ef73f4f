package mediapost

import android.view.View
import com.ixlator.wla.android.video.overlay.MediaPostBottomSheetAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/** Built by VideoModule; nothing calls it. */
class MediaPostInteractor(
    likeView: View?,
    bottomSheetView: View,
    bottomSheetAdapter: MediaPostBottomSheetAdapter,
    stateController: MediaPostStateController,
    userLoggedInFlow: Flow<Boolean>,
    scope: CoroutineScope,
)
