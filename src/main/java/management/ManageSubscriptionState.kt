/*
 * Holds only a loading flag; the default state is not loading.
 */
package management

data class ManageSubscriptionState(val isLoading: Boolean)

fun defaultManageSubscriptionState() = ManageSubscriptionState(false)
