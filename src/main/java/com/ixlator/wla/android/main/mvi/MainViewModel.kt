/*
 * Turns main-screen events into MainEffects for the view, with Unit as its state. The only data it
 * keeps is the last cookie map, held so a later manage-subscription click can carry it. App-update
 * info and install-state events both pass through onUpdateStatus, which turns them into download
 * progress. An authorization code is exchanged in viewModelScope; on success the tokens are saved
 * and the main URL is opened, and on any failure a generic error effect is posted.
 */
package com.ixlator.wla.android.main.mvi

import androidx.lifecycle.viewModelScope
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.ixlator.tmg.android.R
import config.Endpoints
import outcome.OutcomeResult
import base.BaseViewModel
import kotlinx.coroutines.launch
import cookies.CookiesStore
import navigation.ExternalIntegrationParams
import authcode.ExchangeAuthorizationCodeUseCase

class MainViewModel(

    private val exchangeAuthorizationCodeUseCase: ExchangeAuthorizationCodeUseCase,
    private val cookieStore: CookiesStore,

    ) : BaseViewModel<
        MainEvent,
        Unit,
        MainEffect
        >(Unit) {

    // This stays empty until a CookiesUpdated event arrives, and each such event replaces the
    // whole map.
    private var cookies: Map<String, String> = emptyMap()

    // The app-update observers start with the screen; the PARAMS extra opens its URL.
    private fun initialize(params: ExternalIntegrationParams?) {
        postEffect(MainEffect.ObserveAppUpdates)
        params?.let { postEffect(MainEffect.MediaEffect(it.url, it.isPremium)) }
    }

    // Progress is a whole percentage, and multiplying before dividing keeps integer precision:
    // 5,000,000 of 20,000,000 bytes gives 25. A totalBytes of zero or less gives 0 instead of
    // dividing by zero. Statuses other than the two below post nothing.
    private fun onUpdateStatus(status: Int, bytesDownloaded: Long, totalBytes: Long) {
        when (status) {
            InstallStatus.DOWNLOADING -> postEffect(
                MainEffect.Progress(if (totalBytes > 0) (bytesDownloaded * 100 / totalBytes).toInt() else 0)
            )
            InstallStatus.DOWNLOADED -> postEffect(MainEffect.NoInternet)
        }
    }

    override fun onEvent(intent: MainEvent) {
        when (intent) {
            is MainEvent.Initialize -> initialize(intent.params)
            // MainActivity's own back handling follows; the view model has nothing to undo.
            MainEvent.BackPressed -> Unit
            is MainEvent.CookiesUpdated -> cookies = intent.cookies
            // A post page without media hands its URL to the main WebView (PlaybackControls.openUrl).
            is MainEvent.UrlChanged -> postEffect(MainEffect.OpenUrl(intent.url))
            is MainEvent.DeeplinkReceived -> postEffect(MainEffect.MediaEffect(intent.url, false))
            is MainEvent.AuthorizationCodeReceived -> exchangeAuthorizationCode(intent.code)
            is MainEvent.AppUpdateInfoChanged -> intent.info.run {
                // Only UPDATE_AVAILABLE posts Reset; any other availability falls through to the
                // install-status mapping.
                if (updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) postEffect(MainEffect.Reset)
                else onUpdateStatus(installStatus(), bytesDownloaded(), totalBytesToDownload())
            }
            is MainEvent.AppUpdateStateChanged -> intent.state.run {
                // State updates reuse the same progress mapping as the info event.
                onUpdateStatus(installStatus(), bytesDownloaded(), totalBytesToDownload())
            }
            // The subscription may have changed: the page is loaded again to show it (Logout's handler reloads).
            is MainEvent.ManageSubscriptionResultReceived,
            is MainEvent.UpgradeResultReceived -> postEffect(MainEffect.Logout)
            is MainEvent.LinkClicked -> postEffect(MainEffect.MediaEffect(intent.url, false))
            is MainEvent.ExternalLinkClicked -> postEffect(MainEffect.OpenExternal(intent.url))
            // The effect carries whatever map the last CookiesUpdated event set, or an empty map
            // if none has arrived.
            MainEvent.ManageSubscriptionClicked -> postEffect(MainEffect.ManageEffect(cookies))
            MainEvent.LoginClicked -> postEffect(MainEffect.OpenCustomTab)
        }
    }

    // The client id and redirect URI are fixed values. The coroutine runs in viewModelScope, so it
    // is cancelled when the view model is cleared.
    private fun exchangeAuthorizationCode(code: String){
        viewModelScope.launch {
            when(val result = exchangeAuthorizationCodeUseCase.execute(
                code = code,
                clientId = "Dashboard",
                redirectUri = "exampleapp://auth"
            )){
                is OutcomeResult.Success ->{
                    val response = result.value

                    // Tokens are stored before the home page is opened, so the home page can
                    // already read them.
                    cookieStore.saveTokens(response.accessToken, response.refreshToken)

                    postEffect(MainEffect.OpenUrl(Endpoints.mainUrl))

                }
                is OutcomeResult.Failure ->{
                    // The when has only an else branch, so every error type ends in generic_error.
                    when(result.error){
                        else -> postEffect(MainEffect.Error(R.string.generic_error))
                    }
                }
            }
        }
    }
}
