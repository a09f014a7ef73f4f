/*
 * The states a tier picker can be in: tiers are unavailable, or available as either Paid, with
 * nothing to pick, or a loaded list. TierSelection pairs that status with the user's plan.
 */
package tiers

sealed class Tiers {
    /** The user already pays; no tiers to choose from. */
    object Paid : Tiers()
    data class Loaded(val items: List<Tier>) : Tiers()
}

sealed class TierStatus {
    object Unavailable : TierStatus()
    data class Available(val tiers: Tiers) : TierStatus()
}

enum class PlanType { Free, Paid }

/** The user's plan, with the headers of the account it belongs to. */
data class Plan(val type: PlanType, val headers: Map<String, String>)

data class TierSelection(val plan: Plan, val status: TierStatus)
