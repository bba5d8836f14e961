package com.brinetia.loyaltyshop.analytics.provider

import android.content.Context
import android.util.Log
import settings.SettingsStore
import tracking.Tracker

/**
 * Logs each event and queues it on the tracker, which sends it on flush.
 */
class LoggingAnalyticsProvider(
    private val context: Context,
    private val settingsStore: SettingsStore,
    private val tracker: Tracker,
) : AnalyticsProvider {
    override fun track(name: String, properties: Map<String, Any?>) {
        Log.d("LoyaltyShopAnalytics", "[${settingsStore.environment}] ${context.packageName}: $name $properties")
        tracker.track(Tracker.Event(name, properties))
    }

    override fun flush() {
        tracker.flush()
    }
}
