/*
 * Maps font names to font resource ids, then derives a one-font Compose family for each, so both
 * maps always share the same keys.
 */
package app.fonts

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import app.R

/** The fonts AppConfig names, by name: their resources and their Compose families. */
class FontRegistry {
    val fontResIds: Map<String, Int> = mapOf(
        "Telegraf" to R.font.telegraf,
        "Agrandir" to R.font.agrandir,
    )

    val fontFamilies: Map<String, FontFamily> = fontResIds.mapValues { FontFamily(Font(it.value)) }
}
