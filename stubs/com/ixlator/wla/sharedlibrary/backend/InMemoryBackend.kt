// Stand-in for the maker's backend that the shared library talks to: a small in-memory server of
// this process. It holds its state and computes each answer from that state and the call's input.
package com.ixlator.wla.sharedlibrary.backend

import kotlinx.coroutines.flow.MutableStateFlow

object InMemoryBackend {
    /** The lowest app version code the backend still supports; a test's own call raises it. */
    val supportedVersionCode = MutableStateFlow(0)
}
