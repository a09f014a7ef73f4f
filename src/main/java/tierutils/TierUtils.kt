/*
 * markCurrent returns copies and flags a tier only when some variant's product id equals the given
 * id, so a null id flags none.
 */
package tierutils

import tiers.PlanType
import tiers.Tier

fun PlanType.isPaidPlan() = this == PlanType.Paid

/** Marks the tier that sells the current plan's product. */
fun List<Tier>.markCurrent(currentPlanId: String?): List<Tier> =
    map { tier -> tier.copy(isCurrent = tier.variants.any { it.productId == currentPlanId }) }
