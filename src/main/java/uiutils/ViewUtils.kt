/*
 * Removes a view from its parent; a null parent, or one that isn't a ViewGroup, leaves the view
 * attached.
 */
package uiutils

import android.view.View
import android.view.ViewGroup
import android.view.ViewParent

object ViewUtils {
    /** Takes [child] out of [parent], if the parent is a view group. */
    fun detach(parent: ViewParent?, child: View) {
        (parent as? ViewGroup)?.removeView(child)
    }
}
