/*
 * Recognises media-post URLs by their host and first path segment.
 */
package mediapost

import android.net.Uri
import app.config.AppConfig

/** Tells the site's media-post pages (`https://<domain>/posts/<id>`) from its other URLs. */
class MediaPostUrlParser {

    /**
     * For example, /posts/12 gives the segments posts and 12 and matches; /posts alone has one
     * segment and does not.
     */
    fun isMediaPostUrl(url: String): Boolean = Uri.parse(url).let { uri ->
        isSiteHost(uri.host) && uri.pathSegments.size >= 2 && uri.pathSegments[0] == "posts"
    }

    /**
     * A host such as m.<domain> matches. One that merely ends with the domain's letters, without
     * the dot before them, does not.
     */
    companion object {
        /** The site's domain or one of its subdomains. */
        fun isSiteHost(host: String?): Boolean = AppConfig.INSTANCE.domain.let { domain ->
            host != null && (host == domain || host.endsWith(".$domain"))
        }
    }
}
