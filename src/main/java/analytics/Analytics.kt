package analytics

import com.brinetia.loyaltyshop.analytics.provider.AnalyticsProvider
import reporting.LogLevel

/**
 * Sends each event, with the properties every provider adds, to all providers.
 */
class Analytics(private vararg val providers: AnalyticsProvider) {

    fun track(name: String, params: Map<String, Any?> = emptyMap()) {
        val properties = providers.fold(emptyMap<String, Any?>()) { all, provider -> all + provider.properties() } + params
        providers.forEach { it.track(name, properties) }
    }

    fun flush() {
        providers.forEach { it.flush() }
    }

    /** Tracks the error as an ERROR event and flushes at once, as the process may be ending. */
    fun reportError(
        throwable: Throwable,
        level: LogLevel = LogLevel.ERROR,
        message: String? = null,
        properties: Map<String, Any?> = emptyMap(),
    ) {
        track("ERROR", properties + mapOf("level" to level.name, "message" to message, "error" to throwable.toString()))
        flush()
    }
}
