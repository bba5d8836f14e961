package tracking

import android.util.Log

/**
 * Delivers flushed events; this backend writes each one to the device log.
 */
class TrackerBackend {
    fun send(events: List<Tracker.Event>) {
        events.forEach { Log.i(TAG, "${it.name} ${it.properties}") }
    }

    companion object {
        const val TAG = "LoyaltyShopTracker"
    }
}
