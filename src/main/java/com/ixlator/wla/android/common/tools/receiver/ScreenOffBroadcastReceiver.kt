/*
 * A broadcast receiver whose onReceive does nothing with the context or intent, so every broadcast
 * it gets is dropped.
 */
package com.ixlator.wla.android.common.tools.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Passed to the picture-in-picture manager by VideoModule; nothing registers or reads it. */
class ScreenOffBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) = Unit
}
