package com.ixlator.wla.android.video.overlay

import com.ixlator.wla.android.video.doubleTap.CustomDoubleTapOverlay
import com.ixlator.wla.android.video.doubleTap.CustomDoubleTapPlayerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import player.PlayerSwitcher

/** Built by VideoModule; nothing calls it. */
class DoubleTapOverlayController(
    playerView: CustomDoubleTapPlayerView,
    overlay: CustomDoubleTapOverlay,
    pictureFlow: Flow<Boolean>,
    userLoggedInFlow: Flow<Boolean>,
    playerSwitcher: PlayerSwitcher,
    bottomSheetAdapter: MediaPostBottomSheetAdapter,
    viewUserLoggedInFlow: Flow<Boolean>,
    scope: CoroutineScope,
)
