package purchase

/** Where a subscription was bought. */
enum class PurchaseStore { Google, Web }
