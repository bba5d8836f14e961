package com.brinetia.loyaltyshop.analytics.provider

import android.content.Context

/**
 * Adds the version of the app that receives the SDK.
 */
class ContextReceiverProvider(private val context: Context) : AnalyticsProvider {
    override fun properties(): Map<String, Any?> = mapOf(
        "app_version" to runCatching {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        }.getOrNull(),
    )
}
