// Stand-in for the maker's shared library: the error of a billing-client call (connection, SKU lookup, launch).
package com.ixlator.wla.sharedlibrary.inapppurchases.domain.model

sealed class BillingError {
    object BillingNotSupported : BillingError()
    object ConnectionError : BillingError()
    data class Unhandled(val code: Int) : BillingError()
    data class IncorrectSkuProvided(val sku: String) : BillingError()
    data class IncorrectSkusProvided(val skus: List<String>) : BillingError()
}
