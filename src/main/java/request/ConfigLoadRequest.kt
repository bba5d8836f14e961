package request

import registry.ConfigRegistry

/**
 * Asks for the configs of [appId]; [configProvider] is called only when the request is loaded.
 */
data class ConfigLoadRequest(
    val appId: String,
    val configProvider: () -> List<ConfigRegistry.Config>,
)
