/*
 * Window and view helpers for a page's full-screen video and its file chooser. They add or remove
 * a view over the content, hide or show the system bars, and turn a file input's accepted types
 * into an Intent's MIME type.
 */
package extensions

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebChromeClient
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/** Puts a full-screen view (e.g. a page's video) over the window's content. */
fun View.addCustomView(view: View?) {
    (this as ViewGroup).addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
}

fun View.removeCustomView(view: View?) {
    (this as ViewGroup).removeView(view)
}

fun Window.enterFullScreen() {
    WindowCompat.getInsetsController(this, decorView).apply {
        // The bars reappear briefly on a swipe from the screen edge, then hide again.
        systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        hide(WindowInsetsCompat.Type.systemBars())
    }
}

fun Window.exitFullScreen() {
    WindowCompat.getInsetsController(this, decorView).show(WindowInsetsCompat.Type.systemBars())
}

/** The MIME types a page's file input accepts; empty when it accepts any. */
fun WebChromeClient.FileChooserParams.mimeTypes(): Array<String> =
    acceptTypes.flatMap { it.split(",") }.map { it.trim() }.filter { it.isNotEmpty() }.toTypedArray()

fun Intent.applyMimeTypes(types: Array<String>) {
    type = types.singleOrNull() ?: "*/*"
    if (types.size > 1) putExtra(Intent.EXTRA_MIME_TYPES, types)
}
