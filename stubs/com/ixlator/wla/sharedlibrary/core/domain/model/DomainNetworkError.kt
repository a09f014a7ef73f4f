// Stand-in for the maker's shared library (see README): the error of a refused backend call.
package com.ixlator.wla.sharedlibrary.core.domain.model

class DomainNetworkError(message: String) : Exception(message)
