package tracking

/**
 * Queues tracked events until [flush] hands them to the backend.
 */
class Tracker(private val backend: TrackerBackend) {

    data class Event(val name: String, val properties: Map<String, Any?>)

    private val queue = mutableListOf<Event>()

    fun track(event: Event) {
        synchronized(queue) { queue.add(event) }
    }

    fun flush() {
        val events = synchronized(queue) { queue.toList().also { queue.clear() } }
        if (events.isNotEmpty()) {
            backend.send(events)
        }
    }
}
