/*
 * Computes the background colour once, on first access, by parsing AppConfig's colour string as
 * hexadecimal ARGB.
 */
package app.theme

import androidx.compose.ui.graphics.Color
import app.config.AppConfig

/** What the Kotlin screens read of the app's theme: its colours, from AppConfig. */
object AppTheme {
    val colors = Colors(background = Color(AppConfig.INSTANCE.backgroundColor.toLong(16)))

    class Colors(val background: Color)
}
