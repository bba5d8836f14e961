/*
 * Shows the shop's Compose screen, which closes by finishing the activity. While the activity is
 * alive, it replaces the process-wide uncaught exception handler with one that reports crashes to
 * the shared Analytics as fatal and then exits. The earlier handler is read at construction and
 * put back in onDestroy, and pause and resume events are tracked and flushed at once.
 */
package com.brinetia.loyaltyshop.sdk.presentation

import analytics.Analytics
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import di.DependencyHolder
import kotlin.system.exitProcess
import reporting.LogLevel

internal class LoyaltyShopSdkActivity : ComponentActivity() {

    private fun handleUncaughtException(thread: Thread?, e: Throwable?) {
        try {
            analytics.reportError(throwable = e!!, level = LogLevel.FATAL)
        } finally {
            // This sits in finally, so the process ends even if reporting throws.
            exitProcess(0)
        }
    }

    private val analytics: Analytics = DependencyHolder.container.koin.get<Analytics>()
    /**
     * This is read during construction, before onCreate installs the crash handler, so it holds
     * whatever handler was set earlier.
     */
    private val defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        installCrashHandler()
        setContent {
            LoyaltyShopComposable(
                activity = this@LoyaltyShopSdkActivity,
                onRequestDismiss = { finish() }
            )
        }
    }

    private fun installCrashHandler() {
        Thread.setDefaultUncaughtExceptionHandler { t, e -> handleUncaughtException(t, e) }
    }

    override fun onDestroy() {
        super.onDestroy()
        Thread.setDefaultUncaughtExceptionHandler(defaultExceptionHandler)
    }

    override fun onPause() {
        super.onPause()
        analytics.track(name = "ACTIVITY_PAUSE")
        analytics.flush()
    }

    override fun onResume() {
        super.onResume()
        analytics.track(name = "ACTIVITY_RESUME")
        analytics.flush()
    }
}
