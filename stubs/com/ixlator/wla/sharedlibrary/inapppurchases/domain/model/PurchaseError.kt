// Stand-in for the maker's shared library: the error of a finished billing flow.
package com.ixlator.wla.sharedlibrary.inapppurchases.domain.model

sealed class PurchaseError {
    object UserCancelled : PurchaseError()
    object AlreadySubscribed : PurchaseError()
    object PurchaseListIsNullDespiteStatusOK : PurchaseError()
    object ConnectionError : PurchaseError()
    data class Unhandled(val message: String, val code: Int) : PurchaseError()
    data class PurchaseListHasIncorrectSize(val size: Int) : PurchaseError()
}
