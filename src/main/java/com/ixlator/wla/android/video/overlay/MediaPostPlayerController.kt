package com.ixlator.wla.android.video.overlay

import com.ixlator.wla.android.video.doubleTap.CustomDoubleTapPlayerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import playback.PlaybackSpeedToggler
import player.PlayerSwitcher

/** Built by VideoModule; nothing calls it. */
class MediaPostPlayerController(
    playerView: CustomDoubleTapPlayerView,
    playerSwitcher: PlayerSwitcher,
    userLoggedInFlow: Flow<Boolean>,
    bottomSheetAdapter: MediaPostBottomSheetAdapter,
    viewUserLoggedInFlow: Flow<Boolean>,
    playbackSpeedToggler: PlaybackSpeedToggler,
    scope: CoroutineScope,
)
