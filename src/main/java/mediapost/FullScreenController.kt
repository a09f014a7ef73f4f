/*
 * A full-screen black dialog that never dismisses itself on Back; the listener must close it.
 */
package mediapost

import android.app.Activity
import android.app.Dialog

/** The full-screen dialog the player is shown in; Back closes it through the close listener. */
class FullScreenController(activity: Activity) :
    Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {

    /**
     * Empty by default, so Back does nothing until a listener is set.
     */
    private var onClose: () -> Unit = {}

    fun setOnCloseListener(listener: () -> Unit) {
        onClose = listener
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        onClose()
    }
}
