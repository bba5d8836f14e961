package settings

import config.SdkConfig

/**
 * The SDK's fixed settings that analytics events carry.
 */
class SettingsStore {
    val sdkVersion: String = "1.0.0"
    val environment: String = SdkConfig().environment
}
