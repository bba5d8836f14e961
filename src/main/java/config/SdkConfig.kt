package config

/**
 * Identifies the SDK to its backend and picks the environment whose config is loaded.
 */
data class SdkConfig(
    val appId: String = "loyalty-shop-sdk",
    val environment: String = "production",
)
