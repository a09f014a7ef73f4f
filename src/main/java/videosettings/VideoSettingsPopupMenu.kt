/*
 * A focusable popup wrapping a vertical RecyclerView. Callers set the adapter, then call show.
 */
package videosettings

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** The player's settings popup over [anchor]. */
class VideoSettingsPopupMenu(
    private val anchor: View,
    private val offsetPx: Int,
    style: Int,
) : PopupWindow(anchor.context, null, 0, style) {

    private val list = RecyclerView(anchor.context).apply { layoutManager = LinearLayoutManager(anchor.context) }

    init {
        contentView = list
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Being focusable, the popup receives key events such as back while it is shown.
        isFocusable = true
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        list.adapter = adapter
    }

    fun show() {
        // showAtLocation uses the anchor only for its window token, not its position. The one
        // offset pushes the popup in from both the bottom and the end edges.
        showAtLocation(anchor, Gravity.BOTTOM or Gravity.END, offsetPx, offsetPx)
    }
}
