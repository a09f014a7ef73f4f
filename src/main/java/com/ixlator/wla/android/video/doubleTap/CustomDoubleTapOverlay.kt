package com.ixlator.wla.android.video.doubleTap

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The layer over the video player that the double-tap overlay controller is given. */
class CustomDoubleTapOverlay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
