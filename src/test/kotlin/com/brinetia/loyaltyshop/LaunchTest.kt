/*
 * Drives LoyaltyShopSdk.launch through Robolectric and a Compose test rule. After a successful
 * initialize, launch is expected to start LoyaltyShopSdkActivity with the new-task flag. The test
 * builds that activity from the captured intent, checks its screen, its tracked events and its
 * uncaught-exception handler, then closes it and runs the rest of its lifecycle. Without a login,
 * launch starts nothing and tracks only a launch event and its cancel.
 */
package com.brinetia.loyaltyshop

import android.content.Intent
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.brinetia.loyaltyshop.sdk.api.LoyaltyShopSdk
import com.brinetia.loyaltyshop.sdk.presentation.LoyaltyShopSdkActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import registry.ConfigRegistry

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    /**
     * The rule is empty because Robolectric builds the activity here, not the rule.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * A getter, so each use reads the shadow of the current application context.
     */
    private val application get() = shadowOf(LoyaltyHost.context as android.app.Application)

    @After
    fun tearDown() {
        System.clearProperty(ConfigRegistry.BACKEND_URL_PROPERTY)
    }

    @Test
    fun launchAfterLoginShowsTheShopScreen() = LoyaltyHost.backend().use {
        assertEquals(true, LoyaltyHost.initialize())
        LoyaltyShopSdk().launch()
        val intent = application.nextStartedActivity
        assertEquals(LoyaltyShopSdkActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)

        // Kept so the test can show that the activity installs another handler while it runs and
        // puts this one back once it is destroyed.
        val before = Thread.getDefaultUncaughtExceptionHandler()
        val controller = Robolectric.buildActivity(LoyaltyShopSdkActivity::class.java, intent).setup()
        assertNotSame(before, Thread.getDefaultUncaughtExceptionHandler())
        compose.onNodeWithText("Loyalty Shop").assertExists()
        assertTrue(LoyaltyHost.trackedEvents().any { it.startsWith("SDK_LAUNCH ") })
        assertTrue(LoyaltyHost.trackedEvents().any { it.startsWith("ACTIVITY_RESUME ") })
        assertFalse(LoyaltyHost.trackedEvents().any { it.startsWith("SDK_LAUNCH_CANCEL") })

        compose.onNodeWithText("Close").performClick()
        compose.waitForIdle()
        assertTrue(controller.get().isFinishing)
        // Running pause, stop and destroy lets the test see the ACTIVITY_PAUSE event and the
        // restored handler.
        controller.pause().stop().destroy()
        assertTrue(LoyaltyHost.trackedEvents().any { it.startsWith("ACTIVITY_PAUSE ") })
        assertSame(before, Thread.getDefaultUncaughtExceptionHandler())
    }

    @Test
    fun launchBeforeLoginStartsNothing() = LoyaltyHost.backend(knownHostApps = emptyMap()).use {
        assertEquals(false, LoyaltyHost.initialize())
        LoyaltyShopSdk().launch()
        assertNull(application.nextStartedActivity)
        // Keeps each event's name, the text before its first space, so the names can be compared
        // in order.
        val events = LoyaltyHost.trackedEvents().map { it.substringBefore(' ') }
        assertEquals(listOf("SDK_LAUNCH", "SDK_LAUNCH_CANCEL"), events)
    }
}
