/*
 * A single Idle state that the purchase screen renders.
 */
package mvibase

/** The purchase screen's state: it only waits for the store. */
sealed class ViewState {
    object Idle : ViewState()
}
