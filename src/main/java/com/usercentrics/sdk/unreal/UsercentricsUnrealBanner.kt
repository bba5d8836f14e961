/*
 * Shows the first or second consent banner layer for an Unreal host, using style settings decoded
 * from an optional JSON string. The banner is built and shown on the main thread. If a status bar
 * colour is requested outside fullscreen, the status bar is shown first and the flag is set. When
 * the user responds, that flag drives hiding the bar again, and the mapped response goes to
 * UsercentricsUnreal.
 */
package com.usercentrics.sdk.unreal

import android.app.Activity
import android.content.Context
import android.os.Handler
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.usercentrics.sdk.UsercentricsBanner
import com.usercentrics.sdk.UsercentricsConsentUserResponse
import com.usercentrics.sdk.unreal.model.UnrealBannerSettings
import kotlinx.serialization.decodeFromString

class UsercentricsUnrealBanner(private val context: Context) {
    private val jsonParser = UnrealUIJsonParser()
    /**
     * Set to true once the status bar has been shown for a banner, and cleared after it is hidden
     * again, so the bar is only hidden when this class revealed it.
     */
    private var statusBarHidden = false

    /**
     * Every read and write of statusBarHidden and every window change goes through this post to
     * the main looper.
     */
    private fun runOnMainThread(block: () -> Unit) {
        Handler(context.mainLooper).post { block() }
    }

    fun showFirstLayer(settingsJSON: String? = null) {
        // JSON is decoded on the caller's thread before posting, so malformed input throws to the
        // caller; a null string falls back to default settings.
        val settings = settingsJSON?.let { jsonString ->
            jsonParser.json.decodeFromString<UnrealBannerSettings>(jsonString)
        } ?: UnrealBannerSettings()

        runOnMainThread {
            showStatusBarIfNeeded(
                settings.generalStyleSettings?.statusBarColor,
                settings.generalStyleSettings?.windowFullscreen,
            )
            val banner = UsercentricsBanner(context, settings.toBannerSettings())
            banner.showFirstLayer { response ->
                sendHandleBannerResponseUnrealMessage(response)
            }
        }
    }

    fun showSecondLayer(settingsJSON: String? = null) {
        val settings = settingsJSON?.let { jsonString ->
            jsonParser.json.decodeFromString<UnrealBannerSettings>(jsonString)
        } ?: UnrealBannerSettings()

        runOnMainThread {
            showStatusBarIfNeeded(
                settings.generalStyleSettings?.statusBarColor,
                settings.generalStyleSettings?.windowFullscreen,
            )
            val banner = UsercentricsBanner(context, settings.toBannerSettings())
            banner.showSecondLayer { response ->
                sendHandleBannerResponseUnrealMessage(response)
            }
        }
    }

    private fun showStatusBarIfNeeded(statusBarColor: String?, windowFullscreen: Boolean?) {
        // A null windowFullscreen counts as not fullscreen, so only an explicit true suppresses
        // showing the bar.
        if (statusBarColor != null && windowFullscreen != true) {
            // With a non-Activity context there is no window, so nothing changes and the flag
            // stays false.
            val window = (context as? Activity)?.window
            if (window != null) {
                val decorView = window.decorView
                val insetsController = WindowCompat.getInsetsController(window, decorView)
                insetsController.show(WindowInsetsCompat.Type.statusBars())
                statusBarHidden = true
            }
        }
    }

    private fun restoreStateOfStatusBar() {
        if (statusBarHidden) {
            val window = (context as? Activity)?.window
            if (window != null) {
                val decorView = window.decorView
                val insetsController = WindowCompat.getInsetsController(window, decorView)
                insetsController.hide(WindowInsetsCompat.Type.statusBars())
                statusBarHidden = false
            }
        }
    }

    private fun sendHandleBannerResponseUnrealMessage(response: UsercentricsConsentUserResponse?) {
        // Restoring is posted to the main thread, but the response below is forwarded right away
        // on the current thread, so it can arrive before the bar is hidden again.
        runOnMainThread {
            restoreStateOfStatusBar()
        }
        UsercentricsUnreal.handleBannerResponse(UsercentricsUnrealBannerKt.toUnrealPredefinedUIResponse(response))
    }
}
