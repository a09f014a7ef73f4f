// Stand-in for the maker's shared library (see README): an account's tokens from an OAuth login.
package com.ixlator.wla.sharedlibrary.core.domain.model

data class AuthTokens(val accessToken: String, val refreshToken: String)
