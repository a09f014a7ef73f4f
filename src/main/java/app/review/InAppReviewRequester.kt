/*
 * Requests a Play in-app review in two cases, judged against the current settings: on start, when
 * the app open count has reached minAppOpens, or when a visited URL contains transactionUrlPart.
 * Settings begin at the defaults, and launch replaces them before running the open-count check.
 */
package app.review

import android.app.Activity
import androidx.activity.ComponentActivity
import app.appreview.GetAppReviewSettingsUseCase
import com.google.android.play.core.review.ReviewManager
import com.ixlator.wla.android.appreview.requester.AppReviewLifecycleObserver
import kotlinx.coroutines.CoroutineScope

/** Asks Play for an in-app review over the screen's activity. */
class InAppReviewRequester(
    private val activity: Activity,
    private val reviewManager: ReviewManager,
    private val appReviewLifecycleObserver: AppReviewLifecycleObserver,
) {
    private var settings = GetAppReviewSettingsUseCase()

    /** Takes the screen's review settings and asks once the app has been opened often enough. */
    fun launch(activity: ComponentActivity, scope: CoroutineScope, settings: GetAppReviewSettingsUseCase) {
        this.settings = settings
        start()
    }

    fun start() {
        // With the default minimum of 3, an open count of 3 or more asks at once.
        if (appReviewLifecycleObserver.appOpenCount >= settings.minAppOpens) {
            requestNow()
        }
    }

    fun requestNow() {
        // The review flow is launched only when the request succeeds; a failed request does
        // nothing.
        reviewManager.requestReviewFlow().addOnSuccessListener { reviewInfo ->
            reviewManager.launchReviewFlow(activity, reviewInfo)
        }
    }

    fun onTransaction(url: String) {
        if (url.contains(settings.transactionUrlPart)) {
            requestNow()
        }
    }
}
