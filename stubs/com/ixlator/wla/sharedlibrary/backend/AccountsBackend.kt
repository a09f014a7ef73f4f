// Stand-in for the maker's backend (see InMemoryBackend): accounts and their OAuth tokens. A login
// issues an authorization code for a client and redirect URI; the code is exchanged once for new
// tokens of that account.
package com.ixlator.wla.sharedlibrary.backend

import com.ixlator.wla.sharedlibrary.core.domain.model.AuthTokens
import com.ixlator.wla.sharedlibrary.core.domain.model.DomainNetworkError
import java.util.UUID

object AccountsBackend {

    private class Grant(val account: String, val clientId: String, val redirectUri: String)

    private val grants = mutableMapOf<String, Grant>()
    private val usedCodes = mutableSetOf<String>()

    /** A login of [account] at the auth host; returns the code the redirect URI receives. */
    @Synchronized
    fun logIn(account: String, clientId: String, redirectUri: String): String =
        UUID.randomUUID().toString().also { grants[it] = Grant(account, clientId, redirectUri) }

    @Synchronized
    fun exchangeAuthorizationCode(code: String, clientId: String, redirectUri: String): AuthTokens {
        if (code.isBlank()) throw DomainNetworkError("invalid_request: no code")
        if (code in usedCodes) throw DomainNetworkError("invalid_grant: code already used")
        val grant = grants[code] ?: throw DomainNetworkError("invalid_grant: unknown code")
        if (grant.clientId != clientId || grant.redirectUri != redirectUri) {
            throw DomainNetworkError("invalid_grant: client or redirect URI differs")
        }
        usedCodes += code
        grants -= code
        return AuthTokens(UUID.randomUUID().toString(), UUID.randomUUID().toString())
    }
}
