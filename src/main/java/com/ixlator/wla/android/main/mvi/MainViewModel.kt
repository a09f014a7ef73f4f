package com.ixlator.wla.android.main.mvi

import androidx.lifecycle.viewModelScope
import com.ixlator.tmg.android.R
import com.ixlator.wla.sharedlibrary.core.domain.model.DomainNetworkError
import flowcollect.FlowCollectors.collect
import outcome.OutcomeResult
import webresponse.AuthStatus
import webresponse.ResponseData
import subscriptioncheck.PurchaseOrChangeSubscriptionProcessChecker
import mvibase.BaseViewModel
import kotlinx.coroutines.launch
import cookies.CookieStore
import mainmvi.MainEffect
import mainmvi.MainEventHandler
import mainmvi.MainIntent
import mainmvi.MainState
import mainmvi.NavigationHandler
import authcode.ExchangeAuthorizationCodeUseCase

class MainViewModel(

    private val purchaseOrChangeSubscriptionProcessChecker: PurchaseOrChangeSubscriptionProcessChecker,
    private val exchangeAuthorizationCodeUseCase: ExchangeAuthorizationCodeUseCase,
    private val cookieStore: CookieStore,

    ) : BaseViewModel<
        MainIntent,
        MainState,
        MainEffect
        >(MainState.Initial), NavigationHandler, MainEventHandler {

            // A Link is emitted only when a session exists. Cleared follows in every case, so the
            // view always ends on Cleared.
            private fun handleUserSession(intent: MainIntent.SessionLoaded) {
        intent.session?.let { session ->
            MainEffect.Link(session.url, session.external)
        }?.also(::emitState)
        MainEffect.Cleared.run(::emitState)
    }

    private fun fetchData(intent: MainIntent.Fetch) {
        // The same headers go to the checker and on to handleResponse.
        purchaseOrChangeSubscriptionProcessChecker.check(intent.headers, intent.key)
            .collect(viewModelScope) { result ->
                if (result is OutcomeResult.Success) {
                    handleResponse(intent.headers, result.value)
                }
                if (result is OutcomeResult.Error) {
                    handleError(result.error)
                }
            }
    }

    private fun showLoadingIfIdle() {
        // Loading appears only from Idle, so a refresh in any other state leaves that state shown.
        if (state.value == MainState.Idle) {
            emitState(MainEffect.Loading)
        }
    }

    private fun handleStatus(intent: MainIntent.StatusChanged) {
        intent.status.run {
            when (this) {
                AuthStatus.None -> MainEffect.NavigateHome
                is AuthStatus.Failed -> MainEffect.ShowError(error)
            }
        }.also(::emitState)
    }

    fun processIntent(intent: MainIntent) = when (intent) {
        is MainIntent.Banner -> MainEffect.Banner(intent.value).run(::emitState)
        is MainIntent.Close -> MainEffect.Close.run(::emitState)
        is MainIntent.Dialog -> MainEffect.Dialog(intent.value).run(::emitState)
        is MainIntent.Dismiss -> onDismiss()
        is MainIntent.Error -> emitState(MainEffect.Error(intent.value))
        is MainIntent.Fetch -> fetchData(intent)
        is MainIntent.Link -> MainEffect.Link(intent.value).run(::emitState)
        is MainIntent.Message -> onMessage(intent.value)
        is MainIntent.Navigate -> onNavigate(intent.value)
        is MainIntent.Page -> MainEffect.Page(intent.value).run(::emitState)
        is MainIntent.Redirect -> MainEffect.Link(intent.value).run(::emitState)
        is MainIntent.Refresh -> showLoadingIfIdle()
        is MainIntent.Selected -> onSelection(intent.value)
        is MainIntent.SessionLoaded -> handleUserSession(intent)
        is MainIntent.Toggle -> MainEffect.Toggle(intent.value).run(::emitState)
        is MainIntent.StatusChanged -> handleStatus(intent)
        is MainIntent.Exchange -> exchangeAuthorizationCode(intent.value)
    }

    // Fixed client ID and redirect URI; under OAuth these must match the values used when the code
    // was issued.
    private fun exchangeAuthorizationCode(code: String){
        viewModelScope.launch {
            when(val result = exchangeAuthorizationCodeUseCase.execute(
                code = code,
                clientId = "Dashboard",
                redirectUri = "exampleapp://auth"
            )){
                is OutcomeResult.Success ->{
                    val response = result.value

                    // Tokens are stored before NavigateHome is emitted, so the home screen can
                    // already read them.
                    cookieStore.saveTokens(response.accessToken, response.refreshToken)

                    emitState(MainEffect.NavigateHome)

                }
                is OutcomeResult.Error ->{
                    // Every error type ends in the same generic message.
                    when(result.error as DomainNetworkError){
                        else -> emitState(MainEffect.ShowError(R.string.generic_error))
                    }
                }
            }
        }
    }

    // Handler callbacks feed the same state stream as intents do.
    override fun onEffect(effect: MainEffect) = emitState(effect)

    // The explicit super picks MainEventHandler's implementation of handlePayload.
    override fun handlePayload(headers: Map<String, String>, payload: ResponseData.Payload) =
        super<MainEventHandler>.handlePayload(headers, payload)

    override fun onState(state: MainState) = setState(state)
}
