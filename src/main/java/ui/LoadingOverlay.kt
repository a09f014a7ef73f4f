/*
 * A spinner centred on a half-transparent black layer that takes its parent's full size; callers
 * draw it over their content while work runs.
 */
package ui.common

// In package ui.common, outside its folder: build/excluded.txt leaves out the whole ui/common/ folder
// (the decompiled Compose Java files).

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** A progress indicator over a dimmed screen. */
@Composable
fun LoadingOverlay() {
    // Alpha 0.5 dims what lies beneath by half. Compose draws later children on top, so the
    // overlay must come after the content it covers.
    Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.5f)), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}
