package com.brinetia.loyaltyshop.analytics.provider

/**
 * One part of the SDK's analytics: it adds properties to every event, or receives the events.
 */
interface AnalyticsProvider {
    fun properties(): Map<String, Any?> = emptyMap()

    fun track(name: String, properties: Map<String, Any?>) {}

    fun flush() {}
}
