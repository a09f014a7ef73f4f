package downloadmapping

import android.net.Uri
import app.config.JsonProvider
import com.google.android.exoplayer2.offline.DownloadRequest
import media.MediaData

/** The download of a post's media; its data keeps the media data for the downloads screen. */
fun toDownloadRequest(mediaData: MediaData): DownloadRequest =
    DownloadRequest.Builder(mediaData.id().toString(), Uri.parse(mediaData.url))
        .setData(JsonProvider.getJson().encodeToString(MediaData.serializer(), mediaData).toByteArray(Charsets.UTF_8))
        .build()
