package registry

/**
 * Knows the config of each environment and holds the one that was loaded. The backend address is
 * a setting: the system property [BACKEND_URL_PROPERTY] points it elsewhere, for example at a
 * backend on this machine.
 */
class ConfigRegistry private constructor() {

    data class Config(val environment: String, val backendUrl: String)

    /** The config that ConfigInitializer loaded last; null before any load. */
    @Volatile
    var current: Config? = null
        internal set

    fun configFor(environment: String): Config =
        Config(environment, System.getProperty(BACKEND_URL_PROPERTY) ?: DEFAULT_BACKEND_URL)

    companion object {
        const val BACKEND_URL_PROPERTY = "loyaltyshop.backendUrl"
        const val DEFAULT_BACKEND_URL = "http://127.0.0.1:8787"

        private val instance = ConfigRegistry()

        fun getInstance(): ConfigRegistry = instance
    }
}
