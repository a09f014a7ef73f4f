/*
 * Wraps an empty Box in MaterialTheme, so the overlay draws nothing and the WebView under it stays
 * visible.
 */
package composeui

import androidx.compose.foundation.layout.Box
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The Compose overlay of the main screen, over its WebView. */
@Composable
fun mainContent() = MaterialTheme { MainContent() }

/** Holds nothing of its own; the page under it shows through. */
@Composable
fun MainContent(modifier: Modifier = Modifier) {
    // With the default modifier and no children it takes no space.
    Box(modifier)
}
