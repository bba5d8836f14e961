/*
 * Tests SupportFaqWebView under Robolectric shadows. It opens a WebView in a dialog over a plain
 * activity, passes page events to UnityPlayer as JSON messages, and closes. FrameShadowWebView
 * adds a visual-state callback, so finishLoading can fire page finished, the init script's result
 * and the visual-state completion in the order a real page would. Every message is checked to
 * target OnSupportFaqMessage with session "s1", and the tests then compare body types. tearDown
 * closes any open page so no dialog carries over into the next test.
 */
package com.lansavex.support

import android.app.Activity
import android.graphics.Bitmap
import android.os.Looper
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import com.unity3d.player.UnityPlayer
import example.FrameShadowWebView
import java.io.ByteArrayOutputStream
import java.time.Duration
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FrameShadowWebView::class])
class SupportFaqWebViewTest {
    private lateinit var activity: Activity
    private val testUrl = "https://www.faq-sample.example/"

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The view is expected to attach to whatever UnityPlayer.currentActivity holds. Messages
        // are cleared so that each test sees only its own.
        UnityPlayer.currentActivity = activity
        UnityPlayer.messages.clear()
    }

    @After
    fun tearDown() {
        SupportFaqWebView.close()
        idle()
    }

    /**
     * Advances the main looper by 50 ms of simulated time, so posted and delayed work runs before
     * the next check.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /**
     * Depth-first search of the view tree that returns the first WebView it reaches.
     */
    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }

    /**
     * The !! fails the test if no WebView has been added under the activity's window.
     */
    private fun page(): WebView = findWebView(activity.window.decorView)!!

    /**
     * Each recorded message is an array whose index 1 is the method name and index 2 the JSON
     * payload; only its body is returned.
     */
    private fun bodies(): List<JSONObject> = UnityPlayer.messages.map {
        assertEquals("OnSupportFaqMessage", it[1])
        JSONObject(it[2]).also { m -> assertEquals("s1", m.getString("session")) }.getJSONObject("body")
    }

    private fun types() = bodies().map { it.getString("type") }

    /**
     * A real 4 by 4 PNG, encoded as base64 without line breaks, so it forms a valid backdrop.
     */
    private fun pngBase64(): String {
        val bytes = ByteArrayOutputStream()
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, bytes)
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)
    }

    private fun open(backdrop: String? = null, url: String? = null): WebView {
        SupportFaqWebView.open("FaqReceiver", "s1", "<html></html>", """{"theme":"dark"}""", backdrop, url)
        idle()
        return page()
    }

    private fun pageFinished(page: WebView) {
        // Hands the client the last loaded URL, as a real page-finished event would.
        shadowOf(page).webViewClient.onPageFinished(page, shadowOf(page).lastLoadedUrl)
        idle()
    }

    /** Fires what a real WebView would: page finished, then (inline) the init script's result. */
    private fun finishLoading(page: WebView, initResult: String? = "true") {
        pageFinished(page)
        if (initResult != null) {
            // The init script is evaluated on page finished; its callback gets initResult, where
            // "true" counts as success and "null" as failure.
            shadowOf(page).lastEvaluatedJavascriptCallback.onReceiveValue(initResult)
            idle()
        }
        // The safe call is there because the callback exists only once the view has asked for a
        // visual-state notice.
        Shadow.extract<FrameShadowWebView>(page).visualStateCallback?.onComplete(0)
        idle()
    }

    /**
     * The page reaches native code through the interface registered under the name SupportHost.
     */
    private fun bridge(page: WebView): Any = shadowOf(page).getJavascriptInterface("SupportHost")

    private fun post(page: WebView, message: String) = post(bridge(page), message)

    private fun post(bridge: Any, message: String) {
        // postMessage is reached by reflection, as page script would reach it, and isAccessible
        // allows a class that is not public.
        bridge.javaClass.getMethod("postMessage", String::class.java).apply { isAccessible = true }.invoke(bridge, message)
        idle()
    }

    @Test
    fun inlinePageOpensTalksToUnityAndCloses() {
        val page = open(backdrop = pngBase64())
        val load = shadowOf(page).lastLoadDataWithBaseURL
        // Inline HTML is loaded under a fixed base URL on an invalid domain.
        assertEquals("https://support.invalid/", load.baseUrl)
        assertEquals("<html></html>", load.data)
        assertNotNull(bridge(page))
        pageFinished(page)
        val init = shadowOf(page).lastEvaluatedJavascript
        assertTrue(init.contains("\"appName\":\"Lansavex\""))
        // The icon is inlined as a base64 PNG data URL, with the slash escaped inside the JSON.
        assertTrue(init.contains("\"appIcon\":\"data:image\\/png;base64,"))
        assertTrue(init.contains("\"theme\":\"dark\""))
        finishLoading(page)
        // Once the whole load sequence has run, the dialog is showing and the page is visible.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(View.VISIBLE, page.visibility)
        assertEquals(listOf("ready"), types())
        // backdropReady is true because the backdrop decoded.
        assertTrue(bodies()[0].getBoolean("backdropReady"))

        post(page, """{"version":1,"type":"track","name":"faq_open"}""")
        assertEquals("faq_open", bodies().last().getString("name"))

        SupportFaqWebView.evaluate("window.answer(1);")
        idle()
        assertEquals("window.answer(1);", shadowOf(page).lastEvaluatedJavascript)

        SupportFaqWebView.close()
        idle()
        assertTrue(shadowOf(page).wasDestroyCalled())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // Closing from native code sends no close message, so only ready and track are recorded.
        assertEquals(listOf("ready", "track"), types())
    }

    @Test
    fun initFailureAndBadBackdropAreReported() {
        // An init result of "null" makes the view report error instead of ready.
        finishLoading(open(), initResult = "null")
        assertEquals(listOf("error"), types())
        UnityPlayer.messages.clear()

        // A backdrop that is not valid base64 does not stop the page; ready then carries
        // backdropReady false.
        finishLoading(open(backdrop = "%%% not base64 %%%"))
        assertEquals(listOf("ready"), types())
        assertFalse(bodies()[0].getBoolean("backdropReady"))
    }

    @Test
    fun pageMessagesAreForwardedAndCloseClosesThePage() {
        val page = open()
        finishLoading(page)
        post(page, "not json")
        // Text that is not JSON and a JSON array that is not an object are both dropped, with no
        // message sent.
        post(page, "[1,2]")
        assertEquals(listOf("ready"), types())
        // The page's own close message is forwarded, then the page is destroyed and the dialog
        // dismissed.
        post(page, """{"version":1,"type":"close"}""")
        assertEquals(listOf("ready", "close"), types())
        assertTrue(shadowOf(page).wasDestroyCalled())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun backInInlineModeAsksThePage() {
        val page = open()
        finishLoading(page)
        // In inline mode, back is handed to the page script and the dialog stays open.
        ShadowDialog.getLatestDialog().onBackPressed()
        assertEquals("window.SupportFAQ.back();", shadowOf(page).lastEvaluatedJavascript)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun testAddressLoadsTheSiteWithNativeClose() {
        val page = open(url = testUrl)
        assertEquals(testUrl, shadowOf(page).lastLoadedUrl)
        // The test address loads with caching turned off, and no SupportHost bridge is added.
        assertEquals("no-cache, no-store", shadowOf(page).lastAdditionalHttpHeaders["Cache-Control"])
        assertNull(shadowOf(page).getJavascriptInterface("SupportHost"))
        // This mode runs no init script, so there is no result to deliver.
        finishLoading(page, initResult = null)
        assertEquals(listOf("ready"), types())
        // The native close button is the second child of the page's parent.
        val close = (page.parent as ViewGroup).getChildAt(1) as Button
        assertEquals(View.VISIBLE, close.visibility)
        close.performClick()
        idle()
        assertEquals(listOf("ready", "close"), types())
        assertTrue(shadowOf(page).wasDestroyCalled())
    }

    @Test
    fun openingAgainReplacesTheEarlierPage() {
        val first = open()
        pageFinished(first)
        val firstInit = shadowOf(first).lastEvaluatedJavascriptCallback
        val firstBridge = bridge(first)
        val second = open()
        assertTrue(shadowOf(first).wasDestroyCalled())
        // A late init result and a close message from the replaced page must both be ignored.
        firstInit.onReceiveValue("true")
        post(firstBridge, """{"version":1,"type":"close"}""")
        assertEquals(emptyList<String>(), types())

        SupportFaqWebView.evaluate("window.current();")
        idle()
        // evaluate reaches only the newest page.
        assertEquals("window.current();", shadowOf(second).lastEvaluatedJavascript)
        assertTrue(shadowOf(first).lastEvaluatedJavascript != "window.current();")
    }
}
