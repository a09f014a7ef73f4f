// Stand-in for the maker's shared library: why a subscription could not be restored.
package com.ixlator.wla.sharedlibrary.inapppurchases.domain.model

sealed class RestoreError {
    object NoSubscriptionToRestore : RestoreError()
    object SubscriptionAlreadyTiedToAnotherAccount : RestoreError()
    object NotLoggedIn : RestoreError()
}
