/*
 * Drives the speed picker through three flows. A click builds a SpeedAdapter for the current
 * player, publishes it and then asks the popup to show. Picking a speed sets it on that same
 * player and asks the popup to close.
 */
package playback

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import player.PlayerSwitcher

/** The player's settings popup: the playback speeds of the current player, one picked per opening. */
class SettingsController(private val playerSwitcher: PlayerSwitcher) {

    /**
     * Show and dismiss requests have no replay, so they reach only collectors that are already
     * active.
     */
    private val showRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    private val dismissRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /**
     * A replay of one keeps the latest adapter for a popup that starts collecting after the click.
     */
    private val adapterUpdates = MutableSharedFlow<RecyclerView.Adapter<*>>(replay = 1)

    fun showRequests(): Flow<Unit> = showRequests

    fun dismissRequests(): Flow<Unit> = dismissRequests

    fun adapterUpdates(): Flow<RecyclerView.Adapter<*>> = adapterUpdates

    fun onSettingsClicked() {
        // With no current player, the click shows nothing.
        val player = playerSwitcher.getPlayerFlow().value ?: return
        adapterUpdates.tryEmit(SpeedAdapter(player.playbackParameters.speed) { speed ->
            player.setPlaybackSpeed(speed)
            dismissRequests.tryEmit(Unit)
        })
        showRequests.tryEmit(Unit)
    }

    private class SpeedAdapter(
        private val current: Float,
        private val onPicked: (Float) -> Unit,
    ) : RecyclerView.Adapter<SpeedAdapter.Holder>() {

        class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context))

        override fun getItemCount() = SPEEDS.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val speed = SPEEDS[position]
            // The current speed gets a check mark only on an exact float match. Labels use the
            // Float's text, so 1f shows as "1.0x" and 1.25f as "1.25x".
            holder.text.text = if (speed == current) "✓ ${speed}x" else "${speed}x"
            holder.text.setOnClickListener { onPicked(speed) }
        }
    }

    private companion object {
        val SPEEDS = floatArrayOf(0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f)
    }
}
