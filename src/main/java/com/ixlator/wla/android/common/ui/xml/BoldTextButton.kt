package com.ixlator.wla.android.common.ui.xml

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton
import typeface.TypefaceLoader
import fontconfig.FontConfig

class BoldTextButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialButton(context, attrs, defStyleAttr) {
    init {
        // This runs after the MaterialButton constructor, so FontConfig overrides any typeface or
        // caps setting from XML.
        typeface = TypefaceLoader().loadTypeface(FontConfig.typefaceName, context)
        isAllCaps = FontConfig.allCaps
    }
}
