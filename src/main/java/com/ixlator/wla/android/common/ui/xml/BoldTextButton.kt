package com.ixlator.wla.android.common.ui.xml

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton
import app.theme.FontResolver
import app.config.AppConfig

class BoldTextButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.materialButtonStyle
) : MaterialButton(context, attrs, defStyleAttr) {
    init {
        // This runs after the MaterialButton constructor, so AppConfig overrides any typeface or
        // caps setting from XML.
        typeface = FontResolver().getTypeface(AppConfig.INSTANCE.primaryFont, context)
        isAllCaps = AppConfig.INSTANCE.isHeaderUppercase
    }
}
