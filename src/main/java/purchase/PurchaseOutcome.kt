/*
 * Only Purchased carries data, namely the store the subscription was bought in and the
 * subscription itself; the other three cases are singletons.
 */
package purchase

import subscription.Subscription

/** The user's subscription as the backend knows it. */
sealed class PurchaseOutcome {
    object Declined : PurchaseOutcome()
    object Canceled : PurchaseOutcome()
    object Unavailable : PurchaseOutcome()
    data class Purchased(val store: PurchaseStore, val subscription: Subscription) : PurchaseOutcome()
}
