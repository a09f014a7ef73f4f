/*
 * Shows a row of two buttons above a lazy list of downloads. Each row has the download's title
 * and, unless it is downloaded, a status line; clicks go to the callbacks. A second composable
 * shows the opened download's title. Both read flows of DownloadsActivityViewModel.
 */
package offlinemedia

import android.webkit.CookieManager
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.R
import app.offline.data.DownloadData
import config.Endpoints
import downloaddata.DownloadStatus

/** The downloads list with open-main and close; the launch cookies become the site's cookies. */
@Composable
fun MainScreen(
    cookies: Map<String, String>?,
    onDownloadClicked: (DownloadData) -> Unit,
    onOpenMainClicked: () -> Unit,
    onCloseClicked: () -> Unit,
) {
    val viewModel: DownloadsActivityViewModel = viewModel()
    // Starts empty, then takes each list the view model reads.
    val downloads by viewModel.downloads.collectAsState(emptyList())
    // Keyed on the map, so the cookies are set again only when a different map arrives; null sets
    // none. Each pair goes to CookieManager as name=value for the main URL.
    LaunchedEffect(cookies) {
        cookies?.forEach { (name, value) -> CookieManager.getInstance().setCookie(Endpoints.mainUrl, "$name=$value") }
    }
    Column {
        Row {
            TextButton(onClick = onOpenMainClicked) { Text(stringResource(R.string.downloads_open_main)) }
            TextButton(onClick = onCloseClicked) { Text(stringResource(R.string.downloads_close)) }
        }
        LazyColumn {
            // Keys rows by id so they keep their place across reloads; LazyColumn needs these ids
            // to be unique.
            items(downloads, key = { it.id }) { download ->
                Column(Modifier.fillMaxWidth().clickable { onDownloadClicked(download) }.padding(16.dp)) {
                    Text(download.title)
                    when (download.status) {
                        DownloadStatus.DOWNLOADING -> Text(stringResource(R.string.downloads_status_downloading))
                        DownloadStatus.FAILED -> Text(stringResource(R.string.downloads_status_failed))
                        // A finished download shows only its title.
                        DownloadStatus.DOWNLOADED -> Unit
                    }
                }
            }
        }
    }
}

/** The player sheet's content: the opened download's title. */
@Composable
fun BottomSheetMainScreen(viewModel: DownloadsActivityViewModel) {
    val state by viewModel.downloadState.collectAsState()
    // Nothing shows until a download is opened.
    state?.let { Text(it.download.title, Modifier.padding(16.dp)) }
}
