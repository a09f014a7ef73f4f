/*
 * Appends a space, the application id, a slash and the version name to the default agent.
 */
package useragent

import app.config.AppConfig

/** The WebViews' user agent: the default one followed by the app's id and version. */
class UserAgentProvider {
    fun userAgentFor(default: String): String =
        AppConfig.INSTANCE.run { "$default $applicationId/$versionName" }
}
