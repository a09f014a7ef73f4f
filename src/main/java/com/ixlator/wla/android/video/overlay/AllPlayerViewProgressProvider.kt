package com.ixlator.wla.android.video.overlay

/** Passed to ProgressOverlay by VideoModule; nothing calls it. */
class AllPlayerViewProgressProvider
