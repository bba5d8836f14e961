/*
 * Checks under Robolectric the listener that ForegroundResumeListenerProvider builds. The callback
 * should run once each time the count of started activities leaves zero. A second setup should not
 * register twice. Extra stop events should not push the count below zero. tearDown should end
 * callbacks, and the provider should keep only an Application.
 */
package com.usercentrics.sdk.lifecycle

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ForegroundResumeListenerTest {
    private val application = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun callbackRunsWhenTheAppComesToTheForeground() {
        var resumes = 0
        // resumes counts the callback runs. The cast gives the test access to
        // startedActivityCount, lifecycleCallbacks and tearDown.
        val listener = ForegroundResumeListenerProvider().provide(application) { resumes++ } as AndroidForegroundResumeListener
        listener.setup()
        listener.setup()
        val first = Robolectric.buildActivity(Activity::class.java).create().start()
        assertEquals(1, resumes)
        val second = Robolectric.buildActivity(Activity::class.java).create().start()
        // A second start while the first activity is still started is not a new foreground, so the
        // count stays at 1.
        assertEquals(1, resumes)
        second.stop()
        first.stop()
        assertEquals(0, listener.startedActivityCount)
        Robolectric.buildActivity(Activity::class.java).create().start()
        // registered once although set up twice: one callback per foreground
        assertEquals(2, resumes)

        // Stopping an already stopped activity straight through the callbacks must leave the count
        // at 0 rather than making it negative.
        listener.lifecycleCallbacks.onActivityStopped(first.get())
        listener.lifecycleCallbacks.onActivityStopped(first.get())
        assertEquals(0, listener.startedActivityCount)

        listener.tearDown()
        assertEquals(0, listener.startedActivityCount)
        // After tearDown a fresh start no longer reaches the callback, so resumes stays at 2.
        Robolectric.buildActivity(Activity::class.java).create().start()
        assertEquals(2, resumes)
    }

    @Test
    fun providerHandsOnOnlyAnApplication() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        // Given an Activity, the listener holds a null application, yet setup still marks it
        // active.
        val fromActivity = ForegroundResumeListenerProvider().provide(activity) {} as AndroidForegroundResumeListener
        assertEquals(null, fromActivity.application)
        fromActivity.setup()
        assertTrue(fromActivity.isActive)
        val fromApplication = ForegroundResumeListenerProvider().provide(application) {} as AndroidForegroundResumeListener
        assertEquals(application, fromApplication.application)
    }
}
