/*
 * Three no-op hooks that a part can override.
 */
package offline

/** What a media post part does at the steps of its player and page; nothing, unless it overrides. */
interface OfflineUiComponent {
    fun awaitPlayerReady() {}

    fun onPageHidden() {}

    fun awaitLoaded() {}
}
