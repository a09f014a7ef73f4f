/*
 * Maps the two restore failures to string resource ids, returned as Ints rather than resolved
 * text.
 */
package com.ixlator.wla.android.subscriptions.purchase.options.mvi

import com.ixlator.tmg.android.R

/** The messages of the subscription options' error buttons. */
object ErrorMessages {
    fun noSubscriptionText() = R.string.restore_no_subscription

    fun alreadyTiedText() = R.string.restore_already_tied
}
