/*
 * Analytics event names as compile-time string constants, so they can be inlined at each use.
 */
package analytics

object EventNames {
    const val downloadsOpened = "downloads_opened"
    const val downloadPlayed = "download_played"
    const val audioPlaybackStarted = "audio_playback_started"
    const val videoPlaybackStarted = "video_playback_started"
}
