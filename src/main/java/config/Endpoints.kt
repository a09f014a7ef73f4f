/*
 * Builds the app's two entry URLs from the configured domain and auth host, read once when the
 * object is first used.
 */
package config

import app.config.AppConfig

object Endpoints {
    /** The site's start page, which the main WebView opens. */
    val mainUrl: String = "https://${AppConfig.INSTANCE.domain}/"

    /** The login page of the auth host, opened in a custom tab; it returns an OAuth code to the app. */
    val customTabUrl: String =
        "https://${AppConfig.INSTANCE.authHost}/oauth/authorize?client_id=Dashboard" +
            "&redirect_uri=exampleapp://auth&response_type=code"
}
