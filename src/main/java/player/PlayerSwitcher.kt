/*
 * Owns one ExoPlayer, built on first use, and publishes three states: the selected player, what it
 * plays along with its origin, and its playback state. play selects the player, loads and prepares
 * the item, and then records the origin. stop clears the item and that record but leaves the
 * player selected.
 */
package player

import android.content.Context
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.MediaSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import media.MediaOrigin
import playback.PlayerMedia

/**
 * Hands out the player that plays now: the local ExoPlayer (no cast player is reachable here). It
 * keeps what is playing and where it came from, and the player's playback state.
 */
class PlayerSwitcher(
    private val context: Context,
    private val mediaSourceFactory: MediaSource.Factory? = null,
) {

    /** What the current player plays, or null while it plays nothing. */
    class PlayerState(private val origin: MediaOrigin) {
        fun origin(): MediaOrigin = origin
    }

    private val localPlayer: ExoPlayer by lazy {
        ExoPlayer.Builder(context).apply { mediaSourceFactory?.let { setMediaSourceFactory(it) } }.build().apply {
            // The listener copies each playback state change into playbackStates, so both playback
            // flows follow the player.
            addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    playbackStates.value = playbackState
                }
            })
        }
    }

    private val currentPlayer = MutableStateFlow<Player?>(null)
    private val playerStates = MutableStateFlow<PlayerState?>(null)
    /**
     * Starts at STATE_IDLE, before any player exists.
     */
    private val playbackStates = MutableStateFlow(Player.STATE_IDLE)

    fun getPlayerFlow(): StateFlow<Player?> = currentPlayer

    fun playerStates(): Flow<PlayerState?> = playerStates

    fun playbackStates(): Flow<Int> = playbackStates

    fun getPlaybackFlow(): Flow<Int> = playbackStates

    fun mediaOrigins(): Flow<MediaOrigin> = playerStates.filterNotNull().map { it.origin() }

    /** Selects the player to use again, as when the screen comes back. */
    fun refresh() {
        // Selecting the same player again does not emit again, because StateFlow skips equal
        // values.
        currentPlayer.value = localPlayer
    }

    fun play(media: PlayerMedia, autoPlay: Boolean) {
        refresh()
        localPlayer.setMediaItem(media.mediaItem)
        localPlayer.playWhenReady = autoPlay
        localPlayer.prepare()
        playerStates.value = PlayerState(media.origin)
    }

    fun stop() {
        // Until a player has been selected, nothing has been built or loaded, so there is nothing
        // to stop.
        if (currentPlayer.value == null) return
        localPlayer.stop()
        localPlayer.clearMediaItems()
        playerStates.value = null
    }
}
