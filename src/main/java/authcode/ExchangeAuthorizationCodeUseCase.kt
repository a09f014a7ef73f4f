/*
 * Exchanges a code, client id and redirect URI at the accounts backend, wrapping the tokens in
 * Success and a DomainNetworkError in Failure.
 */
package authcode

import com.ixlator.wla.sharedlibrary.backend.AccountsBackend
import com.ixlator.wla.sharedlibrary.core.domain.model.AuthTokens
import com.ixlator.wla.sharedlibrary.core.domain.model.DomainNetworkError
import outcome.OutcomeResult

/** Exchanges an OAuth authorization code for the account's tokens at the backend. */
class ExchangeAuthorizationCodeUseCase {

    suspend fun execute(code: String, clientId: String, redirectUri: String): OutcomeResult<DomainNetworkError, AuthTokens> =
        try {
            // Only DomainNetworkError is caught, so any other exception, cancellation included,
            // reaches the caller.
            OutcomeResult.Success(AccountsBackend.exchangeAuthorizationCode(code, clientId, redirectUri))
        } catch (error: DomainNetworkError) {
            OutcomeResult.Failure(error)
        }
}
