/*
 * Builds the downloads screen's offline player around one PlayerSwitcher whose media source reads
 * the download cache, and hands its parts to the screen as properties. Player.play looks a
 * download up in the index and plays it through the switcher. It then lets MediaPlayer pick the
 * video or audio view and reports what plays to the player service; stop clears that report.
 * Settings, subtitles, full screen and picture-in-picture all drive the same switcher. Reports
 * reach the service only after PlayerServiceConnection.connect has bound it.
 */
package offline

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Rect
import android.os.IBinder
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.offline.data.DownloadData
import app.offline.ui.PlayerViewHost
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.ixlator.wla.android.common.tools.receiver.ScreenOffBroadcastReceiver
import com.ixlator.wla.android.video.service.PlayerService
import com.ixlator.wla.android.video.service.PlayerServiceState
import com.ixlator.wla.android.video.doubleTap.showPlayer
import device.PermissionChecker
import flows.ActivityFlows
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import media.MediaOrigin
import media.MediaType
import mediatype.MediaTypeFlowProvider
import pip.PictureInPictureManager
import playback.PlaybackData
import playback.PlayerMedia
import playback.SettingsController
import playback.SubtitlesController
import player.PlayerEvent
import player.PlayerEvents
import player.PlayerSwitcher
import app.offline.ui.FullScreenSupport
import app.video.di.VideoModule
import device.DeviceOrientationListener
import mediapost.FullScreenViewProvider
import resize.VideoResizer

/**
 * The downloads screen's offline player: it plays finished downloads from the download cache in
 * the host's player views, with its settings, subtitles, picture-in-picture, the player service's
 * state, and the requests that close the media.
 */
class OfflineMediaDependencies(
    private val activity: ComponentActivity,
    private val host: PlayerViewHost,
    private val downloadManager: DownloadManager,
    downloadCache: Cache,
) {
    /** Reads only from the cache: a download plays offline and is never written again. */
    private val playerSwitcher = PlayerSwitcher(
        activity,
        DefaultMediaSourceFactory(
            CacheDataSource.Factory()
                .setCache(downloadCache)
                .setUpstreamDataSourceFactory(DefaultDataSource.Factory(activity))
                .setCacheWriteDataSinkFactory(null)
        ),
    )

    /**
     * Built before mediaPlayer and playerService are initialised. Player reads them only when play
     * or stop runs, by which time construction has finished.
     */
    val player = Player()

    /** Turns the video full screen with the device, as the main screen's media post does. */
    fun <T> startFullScreen(screen: T) where T : FullScreenViewProvider, T : MediaTypeFlowProvider, T : FullScreenSupport {
        // Each call makes a new module and a new full-screen manager. screen fills the
        // view-provider, media-type and full-screen-support roles.
        val module = VideoModule()
        module.createFullScreenManager(
            activity, VideoResizer(), DeviceOrientationListener(activity), playerSwitcher,
            module.provideLifecycleCoroutineScope(activity), screen, screen, screen,
        )
    }
    val playerService = PlayerServiceConnection()
    val videoSettings = VideoSettings(SettingsController(playerSwitcher))
    val subtitles = Subtitles(SubtitlesController(playerSwitcher))
    val navigationEvents = NavigationEvents()
    val mediaPlayer = MediaPlayer()
    /**
     * Lazy. On first access the activity must be a MediaTypeFlowProvider, or the cast throws. The
     * last argument is true only while ExoPlayer reports STATE_READY.
     */
    val pictureInPicture by lazy {
        PictureInPicture(
            PictureInPictureManager(
                activity,
                PermissionChecker(),
                playerSwitcher.getPlayerFlow(),
                ScreenOffBroadcastReceiver(),
                (activity as MediaTypeFlowProvider).getMediaTypeFlow(),
                ActivityFlows.pictureInPictureModeFlow(activity),
                playerSwitcher.playbackStates().map { it == com.google.android.exoplayer2.Player.STATE_READY },
            )
        )
    }

    inner class Player {
        /** Plays the download with the data's id; an unknown id plays nothing. */
        fun play(playbackData: PlaybackData, autoPlay: Boolean) {
            // An id missing from the index returns here, before the player, view or service is
            // touched.
            val download = downloadManager.downloadIndex.getDownload(playbackData.id) ?: return
            // The download's stored request is turned into the media item that plays.
            playerSwitcher.play(PlayerMedia(download.request.toMediaItem(), MediaOrigin.External), autoPlay)
            // Runs after play, so the view is chosen by the download's media type; for example,
            // Audio shows the audio view.
            mediaPlayer.show(DownloadData.from(download).mediaType)
            playerService.report(playbackData)
        }

        fun stop() {
            playerSwitcher.stop()
            // Null tells the service that nothing plays.
            playerService.report(null)
        }
    }

    /** The player service: on connecting, what it plays; the player tells it what plays. */
    inner class PlayerServiceConnection : ServiceConnection {
        /**
         * Null until connected, and null again after a disconnect.
         */
        private var service: PlayerService? = null
        private val states = MutableStateFlow<PlayerServiceState>(PlayerServiceState.Inactive)

        val state: Flow<PlayerServiceState> = states

        fun connect() {
            // BIND_AUTO_CREATE creates the service if it is not running. The observer unbinds when
            // the activity is destroyed. Each call adds another binding and another observer.
            activity.bindService(Intent(activity, PlayerService::class.java), this, Context.BIND_AUTO_CREATE)
            activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) = activity.unbindService(this@PlayerServiceConnection)
            })
        }

        fun report(playbackData: PlaybackData?) {
            // Before the service connects, or after it disconnects, the report is dropped.
            service?.playbackData = playbackData
        }

        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            // A binder that is not a LocalBinder leaves service null.
            service = (binder as? PlayerService.LocalBinder)?.service()
            // A service that already holds playback data gives Playing with that data; otherwise
            // the state is Inactive.
            states.value = service?.playbackData?.let { PlayerServiceState.Active.Playing(it) } ?: PlayerServiceState.Inactive
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            service = null
            // Reports are dropped from now on until onServiceConnected runs again.
            states.value = PlayerServiceState.Inactive
        }
    }

    class VideoSettings(private val controller: SettingsController) {
        /**
         * The controller's flows are read once, when this object is built.
         */
        val showRequests = controller.showRequests()
        val dismissRequests = controller.dismissRequests()
        val adapters = controller.adapterUpdates()

        fun openSettings() = controller.onSettingsClicked()
    }

    class Subtitles(private val controller: SubtitlesController) {
        val isAvailable = controller.isAvailable()
        val isEnabled = controller.isEnabled()

        fun toggle() = controller.toggle()
    }

    /**
     * Keeps only the Load events from the app-wide player events.
     */
    class NavigationEvents {
        /** Another player is told to load media from the site: the offline media closes. */
        val closeMediaRequests: Flow<PlayerEvent.Load> = PlayerEvents.events().filterIsInstance()
    }

    /** The host's player views: the video or the audio one shows the player. */
    inner class MediaPlayer {
        /**
         * False until show runs, so playerView starts as the video view.
         */
        private var audio = false

        /**
         * Read anew each time, so it follows the latest show.
         */
        val playerView: View get() = if (audio) host.audioView() else host.playerView()

        /** The video player's back button. */
        val closeEvents: Flow<Unit> = callbackFlow {
            // If the view has no back button, the flow never emits but stays open until cancelled.
            // Cancelling clears the listener.
            val button = host.playerView().getBackButton()
            button?.setOnClickListener { trySend(Unit) }
            awaitClose { button?.setOnClickListener(null) }
        }

        fun show(mediaType: MediaType) {
            audio = mediaType == MediaType.Audio
            // Hands both views, the switcher's current player and the audio flag to showPlayer.
            showPlayer(host.playerView(), host.audioView(), playerSwitcher.getPlayerFlow().value, audio)
        }
    }

    class PictureInPicture(private val manager: PictureInPictureManager) {
        val events = manager.events()

        fun enter(width: Int, height: Int, bounds: Rect) = manager.enterPictureInPicture(width, height, bounds)
    }
}
