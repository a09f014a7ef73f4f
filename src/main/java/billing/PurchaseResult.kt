package billing

/** A purchase of the SKU for the caller to verify; on an error verification may still be tried. */
data class PurchaseResult(val sku: String, val tryVerificationOnError: Boolean)
