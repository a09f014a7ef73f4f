package checkout

/** The monthly plan's texts that the checkout page's updateCheckout script shows. */
data class MonthlyPlanModel(val priceText: String, val submitText: String, val trialInfoText: String)

/** The annual plan's texts that the checkout page's updateCheckout script shows. */
data class AnnualPlanModel(
    val priceText: String,
    val perMonthText: String,
    val discountText: String,
    val submitText: String,
    val trialInfoText: String,
)
