package mapper

/** Maps the store's products to tiers. */
class SubscriptionTierMapper
