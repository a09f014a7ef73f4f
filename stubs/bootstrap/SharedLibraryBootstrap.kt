// Stand-in for the maker's shared library (see README): starts it with the app's settings.
package bootstrap

import components.AppComponents
import sharedlibrary.SharedLibraryLogger
import sharedlibrary.WhiteLabelAppConfig

object SharedLibraryBootstrap {
    fun start(config: WhiteLabelAppConfig, logger: SharedLibraryLogger) {
        AppComponents.component = AppComponents.Component(config, logger)
        logger.log("shared library started for ${config.applicationId} ${config.versionName}")
    }
}
