/*
 * The three ways an external integration screen can end. Redirect and Dismiss keep the URL that
 * ended it; Cancelled has none.
 */
package integration

sealed interface ExternalIntegrationResult {
    /** The integration ended on a success or error page, which redirects back to the site. */
    class ResultRedirect(val url: String) : ExternalIntegrationResult

    /** The integration's page sent the user back without an outcome. */
    class ResultDismiss(val url: String) : ExternalIntegrationResult

    /** The user left the screen. */
    object ResultCancelled : ExternalIntegrationResult
}
