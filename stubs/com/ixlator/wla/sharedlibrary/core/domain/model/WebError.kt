// Stand-in for the maker's shared library (see README): the error a failed page load is reported as.
package com.ixlator.wla.sharedlibrary.core.domain.model

class WebError(message: String) : Exception(message)
