/*
 * Renders a centered column from its two flags and hands both taps back to the caller through
 * onRefresh and onRedirect, keeping no state of its own.
 */
package commonui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.example.creatorapp.android.R

/**
 * Shown when a page of the site fails to load: the problem, a retry, and for a logged-in user the
 * downloads, which play without a connection.
 */
@Composable
fun ErrorScreen(
    isUserLoggedIn: Boolean,
    isInternetProblem: Boolean,
    onRefresh: () -> Unit,
    onRedirect: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(if (isInternetProblem) R.string.error_screen_no_internet else R.string.error_screen_other),
            style = MaterialTheme.typography.h6,
        )
        // The retry button shows in every case.
        Button(onClick = onRefresh) { Text(stringResource(R.string.error_screen_retry)) }
        // A logged-out user gets only the message and retry.
        if (isUserLoggedIn) {
            OutlinedButton(onClick = onRedirect) { Text(stringResource(R.string.error_screen_downloads)) }
        }
    }
}
