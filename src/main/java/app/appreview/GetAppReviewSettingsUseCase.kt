package app.appreview

/**
 * When the in-app review is asked for: once the app has been opened [minAppOpens] times, and on a
 * page whose URL contains [transactionUrlPart] (the end of a checkout).
 */
class GetAppReviewSettingsUseCase(
    val minAppOpens: Int = 3,
    val transactionUrlPart: String = "/checkout/complete",
)
