/*
 * Reads and flips the text track settings of whichever player PlayerSwitcher holds, and follows it
 * when the player changes.
 */
package playback

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import player.PlayerSwitcher

/** Subtitles of the current player: whether the media has any, whether they show, and the toggle. */
@OptIn(ExperimentalCoroutinesApi::class)
class SubtitlesController(private val playerSwitcher: PlayerSwitcher) {

    /**
     * True when the current tracks include at least one supported text track.
     */
    fun isAvailable(): Flow<Boolean> = read { it.currentTracks.isTypeSupported(C.TRACK_TYPE_TEXT) }

    fun isEnabled(): Flow<Boolean> = read { C.TRACK_TYPE_TEXT !in it.trackSelectionParameters.disabledTrackTypes }

    /**
     * Flips the disabled flag of the text track type and keeps the other selection parameters;
     * with no player it does nothing.
     */
    fun toggle() {
        val player = playerSwitcher.getPlayerFlow().value ?: return
        val parameters = player.trackSelectionParameters
        val disabled = C.TRACK_TYPE_TEXT in parameters.disabledTrackTypes
        player.trackSelectionParameters = parameters.buildUpon().setTrackTypeDisabled(C.TRACK_TYPE_TEXT, !disabled).build()
    }

    /**
     * Each new player replaces the previous player's listener, which awaitClose removes; a null
     * player gives false. The value is sent at once and again after every batch of player events,
     * and repeated values are dropped.
     */
    private fun read(value: (Player) -> Boolean): Flow<Boolean> = playerSwitcher.getPlayerFlow().flatMapLatest { player ->
        if (player == null) {
            flowOf(false)
        } else {
            callbackFlow {
                val listener = object : Player.Listener {
                    override fun onEvents(player: Player, events: Player.Events) {
                        trySend(value(player))
                    }
                }
                trySend(value(player))
                player.addListener(listener)
                awaitClose { player.removeListener(listener) }
            }
        }
    }.distinctUntilChanged()
}
