/*
 * The three visibilities the state controller moves the player between.
 */
package mediapost

/** How the media post player is shown. */
enum class PlayerVisibility {
    Hidden,
    Minimized,
    Expanded,
}
