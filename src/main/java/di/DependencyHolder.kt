package di

import org.koin.core.KoinApplication

/**
 * Holds the SDK's own Koin container, apart from any container of the host app. Starting it
 * again replaces the earlier graph.
 */
object DependencyHolder {
    lateinit var container: KoinApplication
        private set

    fun start(application: KoinApplication) {
        if (::container.isInitialized) {
            container.close()
        }
        container = application
    }
}
