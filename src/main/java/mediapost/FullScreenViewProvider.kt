/*
 * Gives the full-screen code the views it moves, as one state object.
 */
package mediapost

import fullscreen.FullScreenState

/** A screen whose player can go full screen. */
interface FullScreenViewProvider {
    fun getFullScreenState(): FullScreenState
}
