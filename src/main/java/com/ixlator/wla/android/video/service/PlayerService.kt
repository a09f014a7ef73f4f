/*
 * A bound service that hands clients in the same process its own instance through LocalBinder, so
 * they can read and set playbackData directly.
 */
package com.ixlator.wla.android.video.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import playback.PlaybackData

/** The playback service the player screens bind to while they are started. */
class PlayerService : Service() {

    inner class LocalBinder : Binder() {
        fun service(): PlayerService = this@PlayerService
    }

    private val binder = LocalBinder()

    /** What a screen's player plays through this service, or null. */
    var playbackData: PlaybackData? = null

    /**
     * Every bind gets the same binder instance.
     */
    override fun onBind(intent: Intent): IBinder = binder
}
