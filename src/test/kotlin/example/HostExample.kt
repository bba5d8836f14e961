/*
 * Runs three host scenarios in one Robolectric test and prints what each returns or sends. The
 * first has the Unity layer open the support FAQ WebView. The second covers the loyalty shop
 * sign-in, credential sharing and shop launch. The third has an Unreal host use the consent
 * bridge. Robolectric's WebView runs no JavaScript and draws nothing, so the FAQ scenario plays
 * the browser's part by hand. It calls the page's WebViewClient, its evaluation callback, the kept
 * visual-state callback and its JavaScript interface directly. The main looper is idled between
 * steps so that posted work runs before the next step.
 */
package example

import android.app.Activity
import android.app.AlertDialog
import com.usercentrics.sdk.unreal.UsercentricsUnreal
import com.usercentrics.sdk.unreal.UsercentricsUnrealBanner
import org.robolectric.shadows.ShadowAlertDialog
import unreal.UnrealEngineStub
import android.app.Application
import android.net.Uri
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import backend.LoginBackendStub
import com.brinetia.loyaltyshop.contentProvider.credentials.CredentialContentProvider
import com.brinetia.loyaltyshop.sdk.api.LoyaltyShopSdk
import com.brinetia.loyaltyshop.sdk.presentation.LoyaltyShopSdkActivity
import datasource.CredentialSource
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import registry.ConfigRegistry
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
    /**
     * Moves the main looper clock on by 50 ms and runs everything due by then, including work
     * posted with short delays.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /**
     * Searches the view tree depth-first for the first WebView, and gives null when there is none.
     */
    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }

    /**
     * The empty compose rule lets the test print the Compose tree of an activity it starts itself,
     * here LoyaltyShopSdkActivity.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun run() {
        supportFaq()
        loyaltyShop()
        unrealConsent()
    }

    /** An Unreal host drives the consent bridge: init, consents, CCPA, a TCF decision and the banner. */
    private fun unrealConsent() {
        println("== Consent bridge (Unreal host) ==")
        UnrealEngineStub.load()
        val context = ApplicationProvider.getApplicationContext<Application>()
        UsercentricsUnreal.init(context, """{"settingsId":"gdpr-demo","loggerLevel":3}""")
        println("getConsents -> " + UsercentricsUnreal.getConsents())
        println("saveDecisionsForGDPR -> " + UsercentricsUnreal.saveDecisionsForGDPR(
            """{"consents":[{"serviceId":"game-analytics","consent":true}]}"""
        ))
        UsercentricsUnreal.saveOptOutForCCPA(true)
        println("getUSPData -> " + UsercentricsUnreal.getUSPData())

        // Initializing again with tcf-demo switches the bridge to the TCF settings before the TCF
        // deny.
        UsercentricsUnreal.init(context, """{"settingsId":"tcf-demo"}""")
        // Vendor 1 is kept accepted while everything else is denied.
        UsercentricsUnreal.denyAllFirstLayerForTCF("""{"1":true}""")
        UsercentricsUnreal.getTCFData()

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        UsercentricsUnrealBanner(activity).showFirstLayer("""{"generalStyleSettings":{"androidStatusBarColor":"#1E6FD9"}}""")
        idle()
        val banner = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        println("banner shows: " + shadowOf(banner).title + " / buttons: " +
            banner.getButton(AlertDialog.BUTTON_POSITIVE).text + ", " + banner.getButton(AlertDialog.BUTTON_NEGATIVE).text)
        // The positive button accepts, and the idle after it lets the bridge send its banner
        // response.
        banner.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** The game logs the player in to the loyalty shop, a partner app reads the credentials, the game opens the shop. */
    private fun loyaltyShop() {
        println("== Loyalty shop (Unity layer) ==")
        val context = ApplicationProvider.getApplicationContext<Application>()
        // what the host app's start-up does for WorkManager
        WorkManager.initialize(context, Configuration.Builder().build())
        // The backend lets the test app's package share credentials with com.partner.app. use
        // stops the server when the block ends.
        LoginBackendStub(mapOf(context.packageName to listOf("com.partner.app"))).use { backend ->
            System.setProperty(ConfigRegistry.BACKEND_URL_PROPERTY, backend.url)
            var done: Boolean? = null
            LoyaltyShopSdk().initialize(context, "player@example.com", "2.1.0", "unity-uid-42") { done = it }
            // initialize reports through its callback from background work. The loop keeps running
            // the main looper and sleeping until the callback has set done.
            while (done == null) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            println("initialize callback: $done")
            val source = CredentialSource(context)
            println("stored auth id: " + runBlocking { source.authId() } + ", user id: " + runBlocking { source.userId() })

            val authority = "com.lansavex.game.loyaltyshop.credentials"
            // Registers the provider under the authority and makes it see com.partner.app as the
            // caller, which is the package the backend allowed.
            shadowOf(Robolectric.setupContentProvider(CredentialContentProvider::class.java, authority)).setCallingPackage("com.partner.app")
            context.contentResolver.query(Uri.parse("content://$authority"), null, null, null, null)!!.use {
                it.moveToFirst()
                println("com.partner.app reads: auth_id=${it.getString(0)}, user_id=${it.getString(1)}")
            }

            LoyaltyShopSdk().launch()
            // The shadow records the intent that launch started. That intent then builds the
            // activity, so the compose rule can print its screen.
            val intent = shadowOf(context).nextStartedActivity
            println("launch started: ${intent.component!!.shortClassName}")
            Robolectric.buildActivity(LoyaltyShopSdkActivity::class.java, intent).setup()
            println("shop screen shows:\n" + compose.onRoot().printToString())
        }
    }

    /** The Unity layer opens the FAQ page, the page talks back, Unity evaluates a script and closes it. */
    private fun supportFaq() {
        println("== Support FAQ (Unity layer) ==")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The WebView is later searched for in this activity's window, so the activity is made
        // Unity's current one before open.
        UnityPlayer.currentActivity = activity
        SupportFaqWebView.open(
            "FaqReceiver", "session-1",
            "<html><body>FAQ</body></html>", """{"locale":"en"}""", null, null
        )
        idle()
        // Robolectric's WebView runs no JavaScript: report what a browser would.
        val page = findWebView(activity.window.decorView)!!
        // Reports the page load as finished, as a browser would.
        shadowOf(page).webViewClient.onPageFinished(page, null)
        idle()
        println("init script: " + shadowOf(page).lastEvaluatedJavascript.take(120) + "...")
        // Answers the evaluated script's callback with true, as a browser would after running it.
        shadowOf(page).lastEvaluatedJavascriptCallback.onReceiveValue("true")
        // Reports the frame as drawn through the callback that FrameShadowWebView kept. The !!
        // fails if the page posted none.
        Shadow.extract<FrameShadowWebView>(page).visualStateCallback!!.onComplete(0)
        idle()
        // The SupportHost interface is called by reflection in the way the page's postMessage
        // would call it. isAccessible lets the call reach the method even if its class is not
        // public.
        val bridge = shadowOf(page).getJavascriptInterface("SupportHost")
        bridge.javaClass.getMethod("postMessage", String::class.java).apply { isAccessible = true }
            .invoke(bridge, """{"version":1,"type":"article","id":"refunds"}""")
        SupportFaqWebView.evaluate("window.SupportFAQ.show('refunds');")
        idle()
        println("evaluated: " + shadowOf(page).lastEvaluatedJavascript)
        SupportFaqWebView.close()
        idle()
        // wasDestroyCalled shows whether close destroyed the WebView.
        println("closed: page destroyed = " + shadowOf(page).wasDestroyCalled())
    }
}
