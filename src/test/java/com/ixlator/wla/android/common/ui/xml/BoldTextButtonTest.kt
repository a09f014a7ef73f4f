/*
 * Checks that BoldTextButton replaces the font and caps a layout asks for with its own, while
 * keeping the Material button styling from the theme. A plain MaterialButton built from the same
 * context and attributes serves as the reference.
 */
package com.ixlator.wla.android.common.ui.xml

import android.view.ContextThemeWrapper
import androidx.core.content.res.ResourcesCompat
import androidx.test.core.app.ApplicationProvider
import app.R
import com.google.android.material.button.MaterialButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BoldTextButtonTest {
    @Test
    fun takesTheConfiguredFontAndCapsOverTheLayoutsOwn() {
        // The app theme around the context supplies the Material button style that both buttons
        // read.
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)
        // Attributes as a layout would pass them, asking for all caps and a monospace font, both
        // of which the button must override.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(android.R.attr.textAllCaps, "true")
            .addAttribute(android.R.attr.fontFamily, "monospace")
            .build()

        val button = BoldTextButton(context, attrs)

        val telegraf = ResourcesCompat.getFont(context, R.font.telegraf)
        assertNotNull(telegraf)
        assertSame(telegraf, button.typeface)
        assertFalse(button.isAllCaps)
        // Made as a layout makes it, it still takes the theme's Material button style.
        val plain = MaterialButton(context, attrs)
        // Equal height and text colors show the theme's style still applies to the button.
        assertEquals(plain.minHeight, button.minHeight)
        assertEquals(plain.textColors, button.textColors)
    }
}
