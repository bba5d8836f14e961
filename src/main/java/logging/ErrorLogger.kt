package logging

import android.util.Log

/**
 * Writes the SDK's recoverable errors to the device log.
 */
object ErrorLogger {
    fun logError(message: String, throwable: Throwable?) {
        Log.e("LoyaltyShop", message, throwable)
    }
}
