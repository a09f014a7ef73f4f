package tiers

/** A subscription level on sale, with its billing variants. */
data class Tier(
    val id: String,
    val name: String,
    val checkoutUrl: String,
    val variants: List<Variant>,
    val isCurrent: Boolean = false,
)
