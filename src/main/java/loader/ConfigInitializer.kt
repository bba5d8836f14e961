package loader

import logging.LoyaltyLogger
import registry.ConfigRegistry
import request.ConfigLoadRequest

/**
 * Loads the configs a request provides and makes the first one current.
 */
class ConfigInitializer {
    fun load(request: ConfigLoadRequest) {
        val config = request.configProvider().first()
        ConfigRegistry.getInstance().current = config
        LoyaltyLogger.log("Config loaded for ${request.appId}: ${config.environment} at ${config.backendUrl}")
    }
}
