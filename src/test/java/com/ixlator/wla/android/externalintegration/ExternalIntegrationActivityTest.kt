/*
 * Drives the external integration screen through its launch contract. The WebView loads the
 * request URL; then the first URL that matches one of the request's checks, or a back press,
 * finishes the screen with a result that the contract parses.
 */
package com.ixlator.wla.android.externalintegration

import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import integration.ExternalIntegrationResult
import integration.IntegrationRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExternalIntegrationActivityTest {

    private val contract = ExternalIntegrationActivity.Launcher.Contract()
    /**
     * The request's checks end the flow on URLs ending in /success, /error or /return.
     */
    private val request = IntegrationRequest(
        "https://partner.example/connect",
        { it.endsWith("/success") },
        { it.endsWith("/error") },
        { it.endsWith("/return") },
    )

    /** Opens the screen as the contract launches it; the page then goes to [url]. */
    private fun resultAfter(url: String?): ExternalIntegrationResult {
        val intent = contract.createIntent(ApplicationProvider.getApplicationContext(), request)
        val controller = Robolectric.buildActivity(ExternalIntegrationActivity::class.java, intent).setup()
        val activity = controller.get()
        // The screen's content is its WebView, the first child of the content frame.
        val webView = activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        assertEquals(request.url, shadowOf(webView).lastLoadedUrl)
        if (url != null) {
            // true means the screen handled the URL itself instead of letting the WebView load it.
            assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, url))
        } else {
            // A URL that matches no check stays in the WebView, so only back ends the flow here.
            assertFalse(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "https://partner.example/step2"))
            activity.onBackPressedDispatcher.onBackPressed()
        }
        assertTrue(activity.isFinishing)
        // The recorded result code and intent go through the same contract a launcher uses.
        return contract.parseResult(shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
    }

    @Test
    fun eachEndOfTheIntegrationGivesItsResult() {
        val success = resultAfter("https://partner.example/success")
        assertEquals("https://partner.example/success", (success as ExternalIntegrationResult.ResultRedirect).url)
        // Both the success and error URLs come back as ResultRedirect; only the success URL's
        // value is checked.
        assertTrue(resultAfter("https://partner.example/error") is ExternalIntegrationResult.ResultRedirect)
        // The return URL dismisses, while a back press alone gives ResultCancelled.
        assertTrue(resultAfter("https://partner.example/return") is ExternalIntegrationResult.ResultDismiss)
        assertEquals(ExternalIntegrationResult.ResultCancelled, resultAfter(null))
    }
}
