/*
 * Billing variants of a tier. Every variant exposes a product id, an optional discount percentage
 * and a price text, so callers can read these without knowing the kind; only the annual variant
 * adds per-month and savings texts.
 */
package tiers

/** One way to pay for a tier; the texts are the store's prices. */
sealed class Variant {
    abstract val productId: String
    abstract val discountPercent: Int?
    abstract val priceText: String

    data class Monthly(
        override val productId: String,
        val label: String,
        override val discountPercent: Int?,
        override val priceText: String,
    ) : Variant()

    data class Annual(
        override val productId: String,
        val perMonth: String,
        val label: String,
        val savingsText: String,
        override val discountPercent: Int?,
        override val priceText: String,
    ) : Variant()

    enum class Interval { Monthly, Yearly }
}
