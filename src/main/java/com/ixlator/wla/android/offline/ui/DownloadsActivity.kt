/*
 * Shows the list of offline downloads and plays a finished download in a bottom sheet over that
 * list. A tap on a list item, a PlaybackData extra in a launch or new intent, or an offline item
 * that the player service reports as playing each expand the sheet and hand the download to the
 * view model. The view model's playbackData flow then drives the player. Hiding the sheet stops
 * the player, and close requests from navigation or from the media player hide it. The activity
 * also gives the player, full-screen and picture-in-picture code its views and sheet-state flows
 * through the interfaces it implements.
 */
package com.ixlator.wla.android.offline.ui

import analytics.EventNames
import analytics.Tracker
import analytics.TrackerEvent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import app.R
import app.config.ViewUtilsKt.getBoundsOnScreen
import com.ixlator.wla.android.main.MainActivity
import com.ixlator.wla.android.video.doubleTap.AudioStyledPlayerView
import com.ixlator.wla.android.video.doubleTap.CustomDoubleTapOverlay
import com.ixlator.wla.android.video.doubleTap.CustomDoubleTapPlayerView
import com.ixlator.wla.android.video.overlay.CustomBottomSheetBehavior
import com.ixlator.wla.android.video.service.PlayerServiceState
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import common.R as CommonR
import databinding.ActivityDownloadsBinding
import app.offline.data.DownloadData
import downloaddata.DownloadStatus
import com.google.android.exoplayer2.offline.DownloadManager
import extensions.collectWithLifecycle
import extensions.parseCookies
import extensions.stateFlow
import flowutils.FlowObserver
import fullscreen.FullScreenState
import mediapost.FullScreenViewProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.stateIn
import navigation.ExternalIntegrationParams
import offline.ExoDownloader
import offline.OfflineMediaDependencies
import offlinemedia.BottomSheetMainScreen
import offlinemedia.DownloadsActivityViewModel
import app.offline.ui.FullScreenSupport
import offlinemedia.MainScreen
import app.offline.ui.PlayerViewHost
import pip.PictureInPictureManager
import media.MediaType
import playback.PlaybackData
import playback.PlaybackSource
import mediatype.MediaTypeFlowProvider
import mediapost.FullScreenController
import receiver.FinishReceiver
import receiver.registerFinishReceiver
import app.review.InAppReviewRequester
import config.Endpoints
import videosettings.VideoSettingsPopupMenu

/**
 * The interface methods near the end read views from binding, so they can only be called after
 * onCreate has inflated it.
 */
class DownloadsActivity :
    DownloadsActivityBase(),
    PlayerViewHost,
    FullScreenViewProvider,
    MediaTypeFlowProvider,
    FullScreenSupport,
    DownloadsSnackbarHost {

    /**
     * Reads the PlaybackData extra and opens the download with that id. An intent without the
     * extra, or an id the downloader doesn't know, leaves the screen as it is.
     */
    private fun handleIntentPlayback(intent: Intent?) {
        intent?.getParcelableExtra<PlaybackData>("playbackData")?.let { playbackData ->
            openDownloadById(playbackData.id)
        }
    }

    private val activityViewModel: DownloadsActivityViewModel by viewModels()

    /**
     * The cast fails on first use unless the offlineMedia root uses CustomBottomSheetBehavior. It
     * is lazy so that it is only built once the binding has been inflated.
     */
    private val bottomSheetBehavior by lazy {
        BottomSheetBehavior.from(binding.offlineMedia.root) as CustomBottomSheetBehavior
    }

    private val fullScreenController by lazy {
        FullScreenController(this)
    }

    /**
     * A finish broadcast only closes the activity while it is in picture-in-picture; while shown
     * full size the broadcast is ignored.
     */
    private val finishReceiver = FinishReceiver {
        if (isCurrentlyInPictureInPicture()) {
            finish()
        }
    }

    /**
     * These four lateinit fields are never assigned in this class. They must be set before
     * onCreate uses them, or the first read throws UninitializedPropertyAccessException.
     */
    lateinit var offlineMediaDependencies: OfflineMediaDependencies
    lateinit var exoDownloader: ExoDownloader
    lateinit var downloadManager: DownloadManager
    lateinit var inAppReviewRequester: InAppReviewRequester

    private lateinit var binding: ActivityDownloadsBinding
    private lateinit var videoSettingsPopupMenu: VideoSettingsPopupMenu

    /**
     * Kept so that onDestroy can remove the same observer instance it added to the process
     * lifecycle.
     */
    private lateinit var applicationLifecycleObserver: LifecycleObserver

    companion object {
        fun createIntent(context: Context) = Intent(context, DownloadsActivity::class.java)

        /**
         * The raw cookie string is stored under "cookiesData", and onCreate parses it into a map.
         */
        fun createIntentWithCookies(context: Context, cookies: String): Intent {
            val intent = createIntent(context)
            intent.putExtra("cookiesData", cookies)
            return intent
        }

        /**
         * The data is stored under "playbackData", which is the key handleIntentPlayback reads, so
         * the two strings must match.
         */
        fun createIntentWithPlayback(context: Context, playbackData: PlaybackData): Intent {
            val intent = createIntent(context)
            intent.putExtra("playbackData", playbackData)
            return intent
        }
    }

    /**
     * Back first hides an expanded player sheet, and the sheet-state collector then stops the
     * player. Only when the sheet is not expanded does Back leave the activity.
     */
    override fun onBackPressed() {
        val shouldPreventDefault = bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED
        if (shouldPreventDefault) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is inflated before super.onCreate, so it is already set if the base class
        // reaches it during its own onCreate.
        binding = ActivityDownloadsBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        Tracker.track(TrackerEvent.Named(EventNames.downloadsOpened))

        binding.composeView.setContent {
            val cookiesData = intent.getStringExtra("cookiesData")
            // Cookies from the launch intent are only applied on a fresh start
            val cookiesMap = cookiesData?.let { parseCookies(it) }?.takeIf { savedInstanceState == null }
            MainScreen(
                cookies = cookiesMap,
                onDownloadClicked = { downloadData ->
                    if (downloadData.status == DownloadStatus.DOWNLOADED) {
                        // Taps on items whose status is not DOWNLOADED are ignored. A finished
                        // item expands the sheet, goes to the view model, asks for an in-app
                        // review and records two tracking events.
                        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                        activityViewModel.openDownload(downloadData)
                        inAppReviewRequester.requestNow()
                        trackPlaybackType(downloadData)
                        Tracker.track(TrackerEvent.Named(EventNames.downloadPlayed))
                    }
                },
                onOpenMainClicked = {
                    finish()
                    startActivity(MainActivity.createIntent(this, ExternalIntegrationParams(Endpoints.mainUrl, false)))
                },
                onCloseClicked = ::finish
            )
        }

        // Within this class, playback starts only here: each PlaybackData the view model emits is
        // passed to the player.
        activityViewModel.playbackData.collectWithLifecycle(lifecycle) { playbackData ->
            offlineMediaDependencies.player.play(playbackData, false)
        }
        // These setup steps read binding and the lateinit dependencies, so they must run after
        // inflation and setContentView above.
        observeCollapseRequests()
        setupOfflineMediaBottomSheet()
        setupSubtitleButton()
        setupVideoView()
        // Passes this activity, which supplies the full-screen views and flows defined below.
        offlineMediaDependencies.startFullScreen(this)
        setupPictureInPictureEvents()
        registerAppLifecycleObserver()
        initDownloadsSnackBar(this, binding.root, downloadManager, false)
        // Whenever the service is playing, the sheet reopens on that item. Null playback data and
        // sources other than Offline are filtered out, so only local downloads are looked up.
        FlowObserver.observe(
            offlineMediaDependencies.playerService.state
                .filterIsInstance<PlayerServiceState.Active.Playing>()
                .map { it.playbackData }
                .filter { it?.source is PlaybackSource.Offline }
                .filterNotNull(),
            lifecycle.coroutineScope
        ) { playbackData ->
            openDownloadById(playbackData.id)
        }
        // The service connects after the state observer above is in place, so the observer is
        // already listening when the service reports a state.
        offlineMediaDependencies.playerService.connect()
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        registerFinishReceiver(this, finishReceiver)
    }

    override fun onDestroy() {
        // The process lifecycle outlives this activity. If the observer stayed attached, it would
        // keep calling relaunchForPip on a destroyed instance.
        ProcessLifecycleOwner
            .get()
            .lifecycle
            .removeObserver(applicationLifecycleObserver)
        unregisterReceiver(finishReceiver)

        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        handleIntentPlayback(intent)
    }

    /**
     * The intent is handled in onPostCreate, after onCreate has set up the sheet and the view
     * model that openDownloadById uses.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // The launch intent's PlaybackData is only handled on a fresh start
        if (savedInstanceState == null) {
            handleIntentPlayback(intent)
        }
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // Try to enter the PiP mode when the user leaves the activity.
        enterPictureInPicture()
    }

    private fun setupOfflineMediaBottomSheet() {
        binding.offlineMedia.mediaComposeView.setContent {
            BottomSheetMainScreen(activityViewModel)
        }
        // The sheet starts hidden. drop(1) skips the first emitted state, so only later moves to
        // HIDDEN stop the player.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN

        bottomSheetBehavior.stateFlow().drop(1).collectWithLifecycle(lifecycle) { sheetState ->
            if (sheetState == BottomSheetBehavior.STATE_HIDDEN) {
                offlineMediaDependencies.player.stop()
            }
        }

        // With dragging off, the sheet moves only when its state is set in code.
        bottomSheetBehavior.isDraggable = false
    }

    private fun setupVideoView() {
        // If the settings button is missing, no listener is set. A click asks videoSettings to
        // open, and the popup then follows its showRequests flow.
        binding.offlineMedia.videoView.getSettingsButton()?.setOnClickListener {
            offlineMediaDependencies.videoSettings.openSettings()
        }

        // The popup is anchored to the video view, offset by the margin_medium dimension.
        videoSettingsPopupMenu = VideoSettingsPopupMenu(
            binding.offlineMedia.videoView,
            resources.getDimensionPixelSize(R.dimen.margin_medium),
            R.id.dummy
        )
        observeSettingsPopup()
    }

    private fun setupSubtitleButton() {
        val subtitles = offlineMediaDependencies.subtitles
        // When subtitles are unavailable the button is set to GONE, which also frees its layout
        // space. If the view is not an ImageButton, nothing changes.
        subtitles.isAvailable.collectWithLifecycle(lifecycle) { isSubtitleButtonVisible ->
            (binding.offlineMedia.videoView.getSubtitleButton() as? ImageButton)?.visibility =
                if (isSubtitleButtonVisible) View.VISIBLE else View.GONE
        }
        // The icon and the accessibility description are swapped together, so screen readers
        // announce the current subtitle state.
        subtitles.isEnabled.collectWithLifecycle(lifecycle) { isSubtitlesOn ->
            val newResId = if (isSubtitlesOn) R.drawable.ic_subtitles_on else R.drawable.ic_subtitles_off
            val newContentDescriptionResId =
                if (isSubtitlesOn) CommonR.string.subtitles_on else CommonR.string.subtitles_off
            (binding.offlineMedia.videoView.getSubtitleButton() as? ImageButton)?.let {
                it.setImageResource(newResId)
                it.contentDescription = getString(newContentDescriptionResId)
            }
        }
        // A click only toggles subtitles. The icon updates through the isEnabled collector above,
        // not in this handler.
        binding.offlineMedia.videoView.getSubtitleButton()?.setOnClickListener {
            offlineMediaDependencies.subtitles.toggle()
        }
    }

    /**
     * The popup is driven only by these three flows: show requests, dismiss requests, and a new
     * adapter whenever the settings content changes.
     */
    private fun observeSettingsPopup() {
        val videoSettings = offlineMediaDependencies.videoSettings
        videoSettings.showRequests.collectWithLifecycle(lifecycle) {
            videoSettingsPopupMenu.show()
        }
        videoSettings.dismissRequests.collectWithLifecycle(lifecycle) {
            videoSettingsPopupMenu.dismiss()
        }
        videoSettings.adapters.collectWithLifecycle(lifecycle) { adapter ->
            videoSettingsPopupMenu.setAdapter(adapter)
        }
    }

    /**
     * An id the downloader doesn't know returns null, and then nothing happens. Unlike a list tap,
     * this path does not check the status, track events or request a review.
     */
    private fun openDownloadById(id: String) {
        exoDownloader.getDownload(id)?.let { download ->
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            activityViewModel.openDownload(download)
        }
    }

    /**
     * isInPictureInPictureMode needs API 26 (O), so on older devices this always returns false.
     */
    private fun isCurrentlyInPictureInPicture() =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isInPictureInPictureMode

    /**
     * FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of this activity in the task to
     * the front instead of adding a new one. Nothing happens unless the activity is in PiP.
     */
    private fun relaunchForPip() {
        if (isCurrentlyInPictureInPicture()) {
            val intent = Intent(this@DownloadsActivity, DownloadsActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            startActivity(intent)
        }
    }

    private fun registerAppLifecycleObserver() {
        applicationLifecycleObserver = object : DefaultLifecycleObserver {
            /**
             * Brings this activity back to the front when the app resumes while it is in PiP.
             */
            override fun onResume(owner: LifecycleOwner) {
                relaunchForPip()
            }
        }
        // The observer is added to the process-wide lifecycle, so onResume fires when the app as a
        // whole comes to the foreground, not when this activity alone resumes.
        ProcessLifecycleOwner
            .get()
            .lifecycle
            .addObserver(applicationLifecycleObserver)
    }

    /**
     * Audio and Video each record their own event; any other media type records nothing.
     */
    private fun trackPlaybackType(download: DownloadData) {
        when (download.mediaType) {
            MediaType.Audio -> Tracker.track(TrackerEvent.Named(EventNames.audioPlaybackStarted))
            MediaType.Video -> Tracker.track(TrackerEvent.Named(EventNames.videoPlaybackStarted))
            else -> {}
        }
    }

    /**
     * Close requests from navigation and close events from the media player both only hide the
     * sheet. Stopping the player then follows from the sheet-state collector.
     */
    private fun observeCollapseRequests() {
        merge(
            offlineMediaDependencies.navigationEvents.closeMediaRequests,
            offlineMediaDependencies.mediaPlayer.closeEvents
        ).collectWithLifecycle(lifecycle) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    private fun setupPictureInPictureEvents() {
        // Closed stops playback and finishes the activity. Entered and SuccessfullyRequested hide
        // the sheet's Compose content, and Exited shows it again. All other events are ignored.
        FlowObserver.observe(offlineMediaDependencies.pictureInPicture.events, lifecycleScope) { event ->
            when (event) {
                PictureInPictureManager.Event.Closed -> {
                    offlineMediaDependencies.player.stop()
                    finish()
                }

                PictureInPictureManager.Event.Entered,
                PictureInPictureManager.Event.SuccessfullyRequested -> {
                    binding.offlineMedia.mediaComposeView.visibility = View.GONE
                }

                PictureInPictureManager.Event.Exited -> {
                    binding.offlineMedia.mediaComposeView.visibility = View.VISIBLE
                }

                else -> Unit
            }
        }
    }

    /**
     * Passes the current width, height and on-screen bounds of the media player's view. A view
     * that has not been laid out yet reports 0 by 0.
     */
    private fun enterPictureInPicture(): Boolean {
        val playerView = offlineMediaDependencies.mediaPlayer.playerView

        return offlineMediaDependencies.pictureInPicture.enter(playerView.width, playerView.height, getBoundsOnScreen(playerView))
    }

    override fun audioView(): AudioStyledPlayerView {
        return binding.offlineMedia.audioView
    }

    override fun playerContainer(): ConstraintLayout {
        return binding.offlineMedia.root
    }

    override fun doubleTapOverlay(): CustomDoubleTapOverlay {
        return binding.offlineMedia.doubleTapOverlay
    }

    override fun playerView(): CustomDoubleTapPlayerView {
        return binding.offlineMedia.videoView
    }

    /**
     * An expanded sheet counts as full screen. Each call builds a new flow from the sheet's state.
     */
    override fun isBottomSheetExpanded(): Flow<Boolean> =
        bottomSheetBehavior.stateFlow().map { it == BottomSheetBehavior.STATE_EXPANDED }

    override fun getFullScreenFlow(): Flow<Boolean> = isBottomSheetExpanded()

    /**
     * Each call starts a new eagerly shared StateFlow in lifecycleScope that lives until the
     * activity is destroyed. It reads false until the sheet's first state arrives, and every state
     * except HIDDEN counts as visible.
     */
    override fun isBottomSheetVisible(): StateFlow<Boolean> {
        return bottomSheetBehavior.stateFlow()
            .map { it != BottomSheetBehavior.STATE_HIDDEN }
            .stateIn(lifecycleScope, SharingStarted.Eagerly, false)
    }

    /**
     * Nothing is emitted while the view model's download state is null. After that, each new state
     * yields the media type of its download.
     */
    override fun getMediaTypeFlow(): Flow<MediaType> {
        return activityViewModel.downloadState
            .filterNotNull()
            .map { it.download.mediaType }
    }

    fun downloadDataFlow(): Flow<DownloadData> {
        return activityViewModel.downloadState
            .filterNotNull()
            .map { it.download }
    }

    /**
     * Groups the video view, its aspect-ratio container, the outer video container and the
     * controller. Each call creates a new state object, but all of them share the same lazily
     * built controller.
     */
    override fun getFullScreenState(): FullScreenState {
        return FullScreenState(
            playerView(),
            binding.offlineMedia.videoAspectRatioContainer,
            binding.offlineMedia.videoContainer,
            fullScreenController
        )
    }

    override fun aspectRatioContainer(): AspectRatioFrameLayout {
        return binding.offlineMedia.videoAspectRatioContainer
    }
}
