// Stand-in for the maker's shared library (see README): the app's settings handed to it at start.
package sharedlibrary

data class WhiteLabelAppConfig(
    val applicationId: String,
    val versionCode: Int,
    val versionName: String,
    val domain: String,
    val authHost: String,
    val debug: Boolean,
)
