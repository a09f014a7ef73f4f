/*
 * Inputs to the main screen's view model as one sealed type, so its handler can match every event
 * exhaustively; events without data are singleton objects.
 */
package com.ixlator.wla.android.main.mvi

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.InstallState
import model.Navigation
import navigation.ExternalIntegrationParams
import subscriptions.manage.ui.SelectionEvent

/** What MainActivity and the redirect generators tell [MainViewModel]. */
sealed class MainEvent {
    /**
     * params may be null: an Initialize without external integration parameters.
     */
    data class Initialize(val params: ExternalIntegrationParams?) : MainEvent()
    object BackPressed : MainEvent()
    data class CookiesUpdated(val cookies: Map<String, String>) : MainEvent()
    data class UrlChanged(val url: String) : MainEvent()
    data class DeeplinkReceived(val url: String) : MainEvent()
    data class AuthorizationCodeReceived(val code: String) : MainEvent()
    /**
     * These two wrap the Play Core update objects as they are: the available update's info and the
     * install's progress state.
     */
    data class AppUpdateInfoChanged(val info: AppUpdateInfo) : MainEvent()
    data class AppUpdateStateChanged(val state: InstallState) : MainEvent()
    /**
     * The manage-subscription and upgrade screens' results, a SelectionEvent and a Navigation,
     * come back through these two events.
     */
    data class ManageSubscriptionResultReceived(val result: SelectionEvent) : MainEvent()
    data class UpgradeResultReceived(val result: Navigation) : MainEvent()

    // From the redirect generators: a link of the site, a link to another site, the subscription page,
    // the auth host's login.
    data class LinkClicked(val url: String) : MainEvent()
    data class ExternalLinkClicked(val url: String) : MainEvent()
    object ManageSubscriptionClicked : MainEvent()
    object LoginClicked : MainEvent()
}
