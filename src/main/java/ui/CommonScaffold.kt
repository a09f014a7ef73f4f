/*
 * A Material scaffold with a top bar that shows the title and a text back button. The caller's
 * scaffold state is passed through, so snackbars shown on that state appear in this screen.
 */
package ui.common

// In package ui.common, outside its folder: build/excluded.txt leaves out the whole ui/common/ folder
// (the decompiled Compose Java files).

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import resources.R

/** A screen with a top bar that shows the title and a back button, and the scaffold's snackbars. */
@Composable
fun CommonScaffold(
    scaffoldState: ScaffoldState,
    title: String,
    onBack: () -> Unit,
    content: @Composable (PaddingValues) -> Unit,
) {
    // The scaffold passes the content its inner padding; content should apply that padding so it
    // doesn't sit under the top bar.
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            TopAppBar(
                title = { Text(title) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        // The back button shows a localized label instead of an icon and calls
                        // onBack when tapped.
                        Text(stringResource(R.string.navigate_back))
                    }
                },
            )
        },
        content = content,
    )
}
