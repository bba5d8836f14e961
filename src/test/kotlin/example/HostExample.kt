package example

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.lansavex.support.SupportFaqWebView
import com.unity3d.player.UnityPlayer
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow

/**
 * The program's start: plays the hosts' part (the game's Unity layer, an Unreal host) under
 * Robolectric, calls the project's entry classes and prints what each returns or sends.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FrameShadowWebView::class])
class HostExample {
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun run() {
        supportFaq()
    }

    /** The Unity layer opens the FAQ page, the page talks back, Unity evaluates a script and closes it. */
    private fun supportFaq() {
        println("== Support FAQ (Unity layer) ==")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        UnityPlayer.currentActivity = activity
        SupportFaqWebView.open(
            "FaqReceiver", "session-1",
            "<html><body>FAQ</body></html>", """{"locale":"en"}""", null, null
        )
        idle()
        // Robolectric's WebView runs no JavaScript: report what a browser would.
        val page = findWebView(activity.window.decorView)!!
        shadowOf(page).webViewClient.onPageFinished(page, null)
        idle()
        println("init script: " + shadowOf(page).lastEvaluatedJavascript.take(120) + "...")
        shadowOf(page).lastEvaluatedJavascriptCallback.onReceiveValue("true")
        Shadow.extract<FrameShadowWebView>(page).visualStateCallback!!.onComplete(0)
        idle()
        val bridge = shadowOf(page).getJavascriptInterface("SupportHost")
        bridge.javaClass.getMethod("postMessage", String::class.java).apply { isAccessible = true }
            .invoke(bridge, """{"version":1,"type":"article","id":"refunds"}""")
        SupportFaqWebView.evaluate("window.SupportFAQ.show('refunds');")
        idle()
        println("evaluated: " + shadowOf(page).lastEvaluatedJavascript)
        SupportFaqWebView.close()
        idle()
        println("closed: page destroyed = " + shadowOf(page).wasDestroyCalled())
    }
}
