/*
 * Resolves the app's launcher activity through the package manager and builds it with Robolectric.
 * It prints the activity's view tree, then renders the decor view into a 1080×1920 PNG. print
 * walks the visible views depth first and adds each view's id name, non-empty text or WebView URL.
 * Native graphics mode lets the draw call produce real pixels instead of a blank bitmap.
 */
package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.ixlator.wla.android.application.WhiteLabelApplication
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (`mvn -B -ntp test -Pstart`): opens the app in Robolectric as a user
 * would from the launcher, prints what the screen holds and saves a screenshot. Not part of the tests.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<WhiteLabelApplication>()
        println("Started ${app.javaClass.name} (${app.packageName})")
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // The first match is taken. When there is none, the method returns without failing, so a
        // build with no launcher entry only prints a line.
        val info = app.packageManager.queryIntentActivities(launch, 0).firstOrNull()
        if (info == null) {
            println("No launcher activity in the build")
            return
        }
        // Pins the intent to the resolved class, as a launcher would, so the activity receives the
        // same intent as a real launch.
        launch.setClassName(app, info.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(info.activityInfo.name) as Class<Activity>
        val activity = Robolectric.buildActivity(type, launch).setup().get()
        // Runs what the activity posted while starting, so the tree printed below is the settled
        // one.
        shadowOf(Looper.getMainLooper()).idle()
        println("Launcher activity: ${activity.javaClass.name}")
        println("The screen holds:")
        print(activity.window.decorView, "  ")

        val root = activity.window.decorView
        // Exact specs give every view a size and position before drawing; an unmeasured tree would
        // draw at zero size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, so the file lands in target under
        // wherever the run starts.
        val file = File("target/screenshot.png").absoluteFile
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot saved to $file")
    }

    private fun print(view: View, indent: String) {
        // A view that is invisible or gone is skipped together with its whole subtree.
        if (view.visibility != View.VISIBLE) return
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        // getResourceEntryName throws for an id with no resource name, so a failed lookup prints
        // no id instead of aborting the walk.
        val id = if (view.id != View.NO_ID) runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        val url = (view as? WebView)?.url?.let { " -> $it" } ?: ""
        println("$indent${view.javaClass.simpleName}$id$text$url")
        // Each level deeper adds two spaces to the indent.
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
    }
}
