package com.ixlator.wla.android.video.overlay

import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/** Built by VideoModule; nothing calls it. */
class MediaPostOverlay(
    overlayView: View,
    webView: WebView,
    imageView: ImageView,
    leftControls: View?,
    rightControls: View?,
    userLoggedInFlow: Flow<Boolean>,
    bottomSheetAdapter: MediaPostBottomSheetAdapter,
    viewUserLoggedInFlow: Flow<Boolean>,
    scope: CoroutineScope,
)
