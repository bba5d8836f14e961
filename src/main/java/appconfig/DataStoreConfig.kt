package appconfig

/**
 * Names the preferences DataStore file that the SDK keeps its values in.
 */
object DataStoreConfig {
    fun storeName(): String = "loyalty_shop_preferences"
}
