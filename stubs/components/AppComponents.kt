// Stand-in for the maker's shared library (see README): the library's component, set when it starts.
package components

import com.ixlator.wla.sharedlibrary.backend.InMemoryBackend
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import sharedlibrary.SharedLibraryLogger
import sharedlibrary.WhiteLabelAppConfig

object AppComponents {
    lateinit var component: Component

    class Component(val config: WhiteLabelAppConfig, val logger: SharedLibraryLogger) {
        private val killSwitch = KillSwitch(config)
        fun killSwitch(): KillSwitch = killSwitch
    }

    class KillSwitch(private val config: WhiteLabelAppConfig) {
        /** Emits while the backend supports only versions above this app's version code. */
        fun upgradeRequired(): Flow<Unit> =
            InMemoryBackend.supportedVersionCode.filter { it > config.versionCode }.map { }

        /** Asks the backend again; the headers identify the caller. */
        suspend fun check(headers: Map<String, String>): Boolean =
            InMemoryBackend.supportedVersionCode.value <= config.versionCode
    }
}
