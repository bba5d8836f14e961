package com.brinetia.loyaltyshop

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import backend.LoginBackendStub
import com.brinetia.loyaltyshop.sdk.api.LoyaltyShopSdk
import org.robolectric.Shadows.shadowOf
import registry.ConfigRegistry
import tracking.TrackerBackend
import org.robolectric.shadows.ShadowLog

/** Plays the host game's part for the loyalty-shop tests: a backend stand-in and `initialize`. */
object LoyaltyHost {
    val context: Context get() = ApplicationProvider.getApplicationContext()

    /** Starts the sign-in stand-in that knows this app and points the SDK's backend setting at it. */
    fun backend(knownHostApps: Map<String, List<String>> = mapOf(context.packageName to listOf("com.partner.app"))) =
        LoginBackendStub(knownHostApps).also { System.setProperty(ConfigRegistry.BACKEND_URL_PROPERTY, it.url) }

    /** Calls `initialize` as the host game does, WorkManager set up, and waits for its callback. */
    fun initialize(userId: String = "player@example.com", hostUid: String = "uid-1"): Boolean? {
        if (WorkManager.isInitialized().not()) {
            WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().build())
        }
        var result: Boolean? = null
        LoyaltyShopSdk().initialize(context, userId, "2.1.0", hostUid) { result = it }
        val deadline = System.currentTimeMillis() + 20_000
        while (result == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return result
    }

    fun trackedEvents(): List<String> = ShadowLog.getLogsForTag(TrackerBackend.TAG).map { it.msg }
}
