package mediapost

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/** Built by VideoModule; nothing calls it. */
class MediaPostTracker(trackerView: View?, userLoggedInFlow: Flow<Boolean>, scope: CoroutineScope)
