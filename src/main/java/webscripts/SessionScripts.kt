/*
 * Builds a script that sets a global login flag and fires wlaSessionChanged so page code can
 * react.
 */
package webscripts

object SessionScripts {
    /** Tells the page whether the app sees the user as logged in. */
    fun create(loggedIn: Boolean): String =
        "window.wlaUserLoggedIn = $loggedIn; document.dispatchEvent(new Event('wlaSessionChanged'));"
}
