package model

import subscription.Subscription

/** Where the upgrade sheet goes next. */
enum class Navigation { Verified, VerificationFailed, Close }

/** What the upgrade sheet is opened with: the site's cookies and the subscription it offers. */
data class UpgradeParams(val webCookies: Map<String, String>, val subscription: Subscription)
