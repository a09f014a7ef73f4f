/*
 * Each time the player switcher emits a state, the controller reads the switcher's current player
 * and keeps it only for a post origin. It then passes that player to showPlayer with an audio
 * flag.
 */
package com.ixlator.wla.android.video.overlay

import com.google.android.exoplayer2.MediaMetadata
import com.ixlator.wla.android.video.doubleTap.AudioStyledPlayerView
import com.ixlator.wla.android.video.doubleTap.CustomDoubleTapPlayerView
import com.ixlator.wla.android.video.doubleTap.showPlayer
import flowutils.FlowObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import media.MediaOrigin
import playback.PlaybackSpeedToggler
import player.PlayerSwitcher

/**
 * Built by VideoModule when the post is attached: keeps the player switcher's player on the post's
 * view while the post plays, the audio view for an audio post and the video view for any other.
 */
class MediaPostPlayerController(
    playerView: CustomDoubleTapPlayerView,
    audioPlayerView: AudioStyledPlayerView,
    playerSwitcher: PlayerSwitcher,
    userLoggedInFlow: Flow<Boolean>,
    bottomSheetAdapter: MediaPostBottomSheetAdapter,
    viewUserLoggedInFlow: Flow<Boolean>,
    playbackSpeedToggler: PlaybackSpeedToggler,
    scope: CoroutineScope,
) {
    init {
        FlowObserver.observe(playerSwitcher.playerStates(), scope) { state ->
            val player = playerSwitcher.getPlayerFlow().value?.takeIf { state?.origin() is MediaOrigin.Post }
            // A null player makes this false, so the video view is the one shown, empty.
            val audio = player?.currentMediaItem?.mediaMetadata?.mediaType == MediaMetadata.MEDIA_TYPE_MUSIC
            showPlayer(playerView, audioPlayerView, player, audio)
        }
    }
}
