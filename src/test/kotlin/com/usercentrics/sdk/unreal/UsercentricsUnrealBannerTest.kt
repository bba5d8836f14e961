/*
 * Drives the first and second banner layers of UsercentricsUnrealBanner under Robolectric. Each
 * test shows a layer, idles the main looper so the dialog appears, and clicks a dialog button. It
 * then reads the last HandleBannerResponse message that the bridge sent to the Unreal engine stub.
 * A further test decodes the style JSON through UnrealUIJsonParser and checks that numbers become
 * enum values and hex strings become colour ints. The last test checks that a malformed colour
 * throws.
 */
package com.usercentrics.sdk.unreal

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import com.usercentrics.sdk.ButtonLayout
import com.usercentrics.sdk.ButtonType
import com.usercentrics.sdk.SectionAlignment
import com.usercentrics.sdk.unreal.UnrealHost.messages
import com.usercentrics.sdk.unreal.model.UnrealBannerSettings
import kotlinx.serialization.decodeFromString
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class UsercentricsUnrealBannerTest {
    private lateinit var activity: Activity

    /**
     * Enums are given as numbers. In the decoding test, layout 2 becomes POPUP_CENTER, title
     * alignment 2 becomes CENTER, links 4 becomes HIDDEN and button type 1 becomes ACCEPT_ALL. The
     * second button has no type on purpose.
     */
    private val style = """{
        "generalStyleSettings": {"androidStatusBarColor": "#112233", "links": 4, "textColor": "#FFFFFF"},
        "firstLayerStyleSettings": {
            "layout": 2, "title": {"alignment": 2, "textSize": 18},
            "buttonLayout": {"type": 1, "buttons": [{"type": 1, "backgroundColor": "#00AA00"}, {"textColor": "#000000"}]}
        }
    }"""

    @Before
    fun setUp() {
        UnrealHost.start()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /**
     * Idles once so the posted show runs, clicks the DialogInterface button given, then idles
     * again. The second idle lets the response posted after the click reach the engine stub before
     * the last message is read.
     */
    private fun answer(button: Int): JSONObject {
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return JSONObject(messages("HandleBannerResponse").last())
    }

    @Test
    fun firstLayerAcceptSendsAllGranted() {
        UsercentricsUnrealBanner(activity).showFirstLayer(null)
        val response = answer(DialogInterface.BUTTON_POSITIVE)
        // userInteraction arrives as a number: 0 after accept here, and 1 after deny in the
        // second-layer test.
        assertEquals(0, response.getInt("userInteraction"))
        assertTrue(UnrealHost.statuses(response.toString()).values.all { it })

        // The same accept path with a style must still answer 0, so styling leaves the response
        // unchanged.
        UsercentricsUnrealBanner(activity).showFirstLayer(style)
        assertEquals(0, answer(DialogInterface.BUTTON_POSITIVE).getInt("userInteraction"))
    }

    @Test
    fun secondLayerDenySendsOnlyEssentialGranted() {
        UsercentricsUnrealBanner(activity).showSecondLayer(style)
        val response = answer(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(1, response.getInt("userInteraction"))
        // Deny keeps only consent-storage granted, and the response carries the bridge's current
        // controller id.
        assertEquals(mapOf("consent-storage" to true, "game-analytics" to false, "ad-network" to false), UnrealHost.statuses(response.toString()))
        assertEquals(UsercentricsUnreal.getControllerId(), response.getString("controllerId"))
    }

    @Test
    fun styleJsonConvertsWithNumbersForEnums() {
        val settings = UnrealUIJsonParser().json.decodeFromString<UnrealBannerSettings>(style).toBannerSettings()
        val firstLayer = settings.firstLayerStyleSettings!!
        // a button without a type is dropped from its layout
        assertEquals(ButtonLayout.Column(listOf(com.usercentrics.sdk.ButtonSettings(ButtonType.ACCEPT_ALL, backgroundColor = 0xFF00AA00.toInt()))), firstLayer.buttonLayout)
        assertEquals(SectionAlignment.CENTER, firstLayer.title!!.alignment)
        assertEquals(com.usercentrics.sdk.UsercentricsLayout.POPUP_CENTER, firstLayer.layout)
        assertEquals(com.usercentrics.sdk.LegalLinksSettings.HIDDEN, settings.generalStyleSettings!!.links)
        // The six-digit colour #112233 becomes 0xFF112233, that is, it gets full alpha.
        assertEquals(0xFF112233.toInt(), settings.generalStyleSettings!!.statusBarColor)
    }

    @Test
    fun unreadableColourIsRejected() {
        val error = assertThrows(IllegalArgumentException::class.java) {
            // #12345 has five hex digits and is rejected with the message below. The looper is
            // idled inside the block, so a throw from work posted by the call is caught too.
            UsercentricsUnrealBanner(activity).showFirstLayer("""{"generalStyleSettings": {"textColor": "#12345"}}""")
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("[USERCENTRICS] error when parsing color with HEX<#12345>", error.message)
    }
}
