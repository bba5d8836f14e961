package annotations

/**
 * Marks a function that blocks the calling thread until its work is done; it must not be called on
 * the main thread.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FUNCTION)
annotation class BlockingCall
