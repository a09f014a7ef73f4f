/*
 * Lets an Android component run a callback when the app's finish broadcast arrives. The receiver
 * is registered so that only the app itself can deliver it.
 */
package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat

/** Runs the callback when the app broadcasts [ACTION_FINISH]. */
class FinishReceiver(private val callback: () -> Unit) : BroadcastReceiver() {
    /**
     * Runs for every matching broadcast and ignores the intent's extras; for a receiver registered
     * this way, it runs on the main thread.
     */
    override fun onReceive(context: Context, intent: Intent) = callback()

    companion object {
        const val ACTION_FINISH = "com.ixlator.wla.android.action.FINISH"
    }
}

/** Registers the receiver for the app's own finish broadcast (sent with the app's package). */
fun registerFinishReceiver(context: Context, receiver: FinishReceiver) {
    ContextCompat.registerReceiver(
        context,
        receiver,
        IntentFilter(FinishReceiver.ACTION_FINISH),
        ContextCompat.RECEIVER_NOT_EXPORTED,
    )
}
