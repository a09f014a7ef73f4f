/*
 * Fetches the token asynchronously and dispatches it as a custom event's detail only on success;
 * if the fetch fails, nothing is sent.
 */
package websettings

import android.webkit.WebView
import com.google.firebase.messaging.FirebaseMessaging

/** Hands the page the Firebase push token, so the site can send this device notifications. */
class WebViewSettings {
    fun apply(webView: WebView) {
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            webView.evaluateJavascript(
                "document.dispatchEvent(new CustomEvent('wlaFirebaseToken', { detail: '$token' }));",
                null,
            )
        }
    }
}
