/*
 * A two-level sealed state: Inactive, or an Active subtype, of which Playing is the only one and
 * may carry no playback data.
 */
package com.ixlator.wla.android.video.service

import playback.PlaybackData

/** What the background player service is doing. */
sealed class PlayerServiceState {
    object Inactive : PlayerServiceState()

    sealed class Active : PlayerServiceState() {
        data class Playing(val playbackData: PlaybackData?) : Active()
    }
}
