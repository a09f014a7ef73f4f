// Stand-in for the maker's shared library: the error of a subscription call to the backend.
package com.ixlator.wla.sharedlibrary.subscriptions.domain.model.error

sealed class SubscriptionError {
    class NetworkError(val message: String) : SubscriptionError()
    object AlreadyTiedToAnotherAccount : SubscriptionError()
}
