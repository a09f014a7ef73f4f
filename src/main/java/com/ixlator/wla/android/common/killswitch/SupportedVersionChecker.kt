/*
 * Passes the request headers to the kill switch from the app's shared component and returns its
 * answer.
 */
package com.ixlator.wla.android.common.killswitch

import components.AppComponents

/** Asks the shared library's kill switch whether this app version is still supported. */
class SupportedVersionChecker {
    suspend fun check(headers: Map<String, String>): Boolean =
        AppComponents.component.killSwitch().check(headers)
}
