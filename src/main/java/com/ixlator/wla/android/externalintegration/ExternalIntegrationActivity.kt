/*
 * Runs an external integration in a bare WebView and turns the first URL that ends it into an
 * activity result. Launcher.Contract.createIntent stores the request in the static pending field,
 * then onCreate and onUrl read it from there. The extras that onUrl writes are read back by
 * parseResult. Every URL the WebView is about to follow goes through onUrl, which either finishes
 * the screen or lets the page load.
 */
package com.ixlator.wla.android.externalintegration

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContract
import integration.ExternalIntegrationResult
import integration.IntegrationRequest

/** Shows an external integration's pages until one of them ends it, by the request's predicates. */
class ExternalIntegrationActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The request carries lambdas, so it stays in this process instead of the intent.
        val request = Launcher.pending ?: return finish()
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            @Deprecated("Still called for every API level through the request variant's default")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = onUrl(url)
        }
        setContentView(webView)
        if (savedInstanceState == null) webView.loadUrl(request.url)
    }

    /** Ends the screen with the result the URL stands for; true when it did. */
    fun onUrl(url: String): Boolean {
        val request = Launcher.pending ?: return false
        // Success and error are checked before return, so a URL matching both counts as a
        // redirect. Success or error gives ResultRedirect, return alone gives ResultDismiss, and
        // any other URL returns false without setting a result.
        val redirect = when {
            request.isSuccessUrl(url) || request.isErrorUrl(url) -> true
            request.isReturnUrl(url) -> false
            else -> return false
        }
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_URL, url).putExtra(EXTRA_REDIRECT, redirect))
        finish()
        return true
    }

    object Launcher {
        internal var pending: IntegrationRequest? = null

        class Contract : ActivityResultContract<IntegrationRequest, ExternalIntegrationResult>() {
            override fun createIntent(context: Context, input: IntegrationRequest): Intent {
                pending = input
                return Intent(context, ExternalIntegrationActivity::class.java)
            }

            override fun parseResult(resultCode: Int, intent: Intent?): ExternalIntegrationResult {
                val url = intent?.getStringExtra(EXTRA_URL)
                return when {
                    // A back press finishes with RESULT_CANCELED and no intent, which lands here
                    // as ResultCancelled.
                    resultCode != Activity.RESULT_OK || url == null -> ExternalIntegrationResult.ResultCancelled
                    intent.getBooleanExtra(EXTRA_REDIRECT, false) -> ExternalIntegrationResult.ResultRedirect(url)
                    else -> ExternalIntegrationResult.ResultDismiss(url)
                }
            }
        }
    }

    private companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_REDIRECT = "redirect"
    }
}
