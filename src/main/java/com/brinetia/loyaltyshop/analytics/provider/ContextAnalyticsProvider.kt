package com.brinetia.loyaltyshop.analytics.provider

import android.content.Context
import settings.SettingsStore

/**
 * Adds the app and SDK that an event comes from.
 */
class ContextAnalyticsProvider(
    private val context: Context,
    private val settingsStore: SettingsStore,
) : AnalyticsProvider {
    override fun properties(): Map<String, Any?> = mapOf(
        "app_package" to context.packageName,
        "sdk_version" to settingsStore.sdkVersion,
    )
}
