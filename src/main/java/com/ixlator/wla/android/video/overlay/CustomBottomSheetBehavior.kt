package com.ixlator.wla.android.video.overlay

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** The player sheet's behaviour, set as `layout_behavior` on the offline media layout. */
class CustomBottomSheetBehavior(context: Context, attrs: AttributeSet?) :
    BottomSheetBehavior<ConstraintLayout>(context, attrs)
