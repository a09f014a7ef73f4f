package com.ixlator.wla.android.video.overlay

import com.google.android.exoplayer2.Player
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import mediapost.MediaPostProgressViews

/** Built by VideoModule; nothing calls it. */
class ProgressOverlay(
    bottomSheetAdapter: MediaPostBottomSheetAdapter,
    playbackFlow: Flow<Int>,
    userLoggedInFlow: Flow<Boolean>,
    progressViews: MediaPostProgressViews,
    marginPx: Int,
    viewUserLoggedInFlow: Flow<Boolean>,
    playerFlow: Flow<Player?>,
    progressProvider: AllPlayerViewProgressProvider,
    scope: CoroutineScope,
)
