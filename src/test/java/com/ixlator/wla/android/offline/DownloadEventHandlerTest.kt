/*
 * Checks which PlayerEvents DownloadEventHandler posts for completed and failed downloads. A
 * collector on PlayerEvents is started before the handler is invoked and cancelled afterwards, so
 * everything posted in between is captured in order.
 */
package com.ixlator.wla.android.offline

import app.offline.data.DownloadData
import downloaddata.DownloadStatus
import downloads.DownloadEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import media.MediaType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import player.PlaybackSources
import player.PlayerEvent
import player.PlayerEvents

@RunWith(RobolectricTestRunner::class)
class DownloadEventHandlerTest {

    @Test
    fun failedDownloadPostsItsPlayerEventAndCompletedNone() {
        val posted = mutableListOf<PlayerEvent>()
        // Unconfined starts collecting at once on this thread, so the subscription exists before
        // the handler runs and each emission is appended without idling.
        val collector = CoroutineScope(Dispatchers.Unconfined).launch { PlayerEvents.events().collect { posted += it } }
        val audio = DownloadData("1", "Song", null, MediaType.Audio, DownloadStatus.DOWNLOADED)
        val video = DownloadData("2", "Clip", null, MediaType.Video, DownloadStatus.FAILED)

        // A completed audio download must post nothing.
        DownloadEventHandler.INSTANCE.invoke(DownloadEvent.Completed(audio))
        DownloadEventHandler.INSTANCE.invoke(DownloadEvent.Failed(video))
        // Cancelled only after both calls, so every event they post has already been appended.
        collector.cancel()

        // Only the failed video gives a Load of the video source; the audio completion adds no
        // entry.
        assertEquals(listOf(PlayerEvent.Load(PlaybackSources.video())), posted)
    }
}
