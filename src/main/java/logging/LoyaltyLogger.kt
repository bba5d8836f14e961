package logging

import android.util.Log

/**
 * Writes the SDK's progress messages to the device log.
 */
object LoyaltyLogger {
    fun log(message: String) {
        Log.i("LoyaltyShop", message)
    }
}
