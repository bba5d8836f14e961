/*
 * Covers the rest of the UsercentricsUnreal bridge against gdpr-demo. It checks init success and
 * errors, and GDPR accept, deny and saved decisions. It also checks consent-updated subscriptions,
 * CCPA opt-out in the USP data, language changes, and clearing and restoring sessions by
 * controller id. The CMP and Additional Consent Mode data and event tracking by ordinal are
 * covered as well. Every check reads either a returned JSON string or the engine-stub messages of
 * one type, taken through UnrealHost.
 */
package com.usercentrics.sdk.unreal

import androidx.test.core.app.ApplicationProvider
import com.usercentrics.sdk.unreal.UnrealHost.messages
import com.usercentrics.sdk.unreal.UnrealHost.statuses
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unreal.UnrealEngineStub

@RunWith(RobolectricTestRunner::class)
class UsercentricsUnrealTest {
    /**
     * The three gdpr-demo services with only consent-storage granted. The bridge reports this
     * before any decision, after a deny and after a CCPA opt-out.
     */
    private val essentialOnly = mapOf("consent-storage" to true, "game-analytics" to false, "ad-network" to false)

    @Before
    fun setUp() {
        // Disposing first keeps a subscription from another test from adding
        // HandleOnConsentUpdated messages here.
        UsercentricsUnreal.disposeOnConsentUpdatedSubscription()
        UnrealHost.start()
    }

    @Test
    fun initSendsTheSettingsConsentsAndDecisionsChangeThem() {
        // init sends exactly one HandleInitSuccess. With no decision made yet,
        // shouldCollectConsent is true.
        val ready = JSONObject(messages("HandleInitSuccess").single())
        assertTrue(ready.getBoolean("shouldCollectConsent"))
        assertEquals(essentialOnly, statuses(ready.toString()))
        assertEquals(essentialOnly, statuses(UsercentricsUnreal.getConsents()))

        UsercentricsUnreal.acceptAllFirstLayerForGDPR()
        assertEquals(essentialOnly.mapValues { true }, statuses(UsercentricsUnreal.getConsents()))
        UsercentricsUnreal.denyAllFirstLayerForGDPR()
        assertEquals(essentialOnly, statuses(UsercentricsUnreal.getConsents()))

        // Only game-analytics is named, so the others keep their current state, which is
        // essentialOnly after the deny just before.
        val saved = UsercentricsUnreal.saveDecisionsForGDPR("""{"consents":[{"serviceId":"game-analytics","consent":true}]}""")
        val expected = essentialOnly + ("game-analytics" to true)
        assertEquals(expected, statuses(saved))
        assertEquals(expected, statuses(UsercentricsUnreal.getConsents()))
        // the consent type travels as its position: EXPLICIT is 0
        val analytics = JSONObject(saved).getJSONArray("consents").getJSONObject(1)
        assertEquals(0, analytics.getInt("type"))
        // getConsents gives the type as the string field _type, while the save response gives it
        // as the int field type.
        assertEquals("0", JSONObject(UsercentricsUnreal.getConsents()).getJSONArray("consents").getJSONObject(1).getString("_type"))
    }

    @Test
    fun badInitInputIsReportedAsInitError() {
        UnrealEngineStub.messages.clear()
        // Broken JSON and JSON without settingsId both give the null-or-empty message. A null
        // context gives its own message, and an unknown id gives an error that names it. None of
        // the four sends HandleInitSuccess.
        UsercentricsUnreal.init(ApplicationProvider.getApplicationContext(), "{not json")
        UsercentricsUnreal.init(ApplicationProvider.getApplicationContext(), "{}")
        UsercentricsUnreal.init(null, """{"settingsId":"gdpr-demo"}""")
        UsercentricsUnreal.init(ApplicationProvider.getApplicationContext(), """{"settingsId":"nope"}""")
        val errors = messages("HandleInitError")
        assertEquals(
            listOf("You have passed a null or empty argument.", "You have passed a null or empty argument.", "App context is null"),
            errors.take(3)
        )
        assertTrue(errors[3].contains("nope"))
        assertTrue(messages("HandleInitSuccess").isEmpty())
    }

    @Test
    fun malformedDecisionsReturnEmptyAndSaveNothing() {
        // consents must be an array. A string makes the call return "" and send one
        // HandleInitError, and the stored consents stay at essentialOnly.
        assertEquals("", UsercentricsUnreal.saveDecisionsForGDPR("""{"consents":"yes"}"""))
        assertEquals(listOf("You have passed a null or empty argument."), messages("HandleInitError"))
        assertEquals(essentialOnly, statuses(UsercentricsUnreal.getConsents()))
    }

    @Test
    fun subscribersGetUpdatesUntilDisposed() {
        UsercentricsUnreal.subscribeOnConsentUpdated()
        UsercentricsUnreal.acceptAllFirstLayerForGDPR()
        val update = JSONObject(messages("HandleOnConsentUpdated").single())
        assertEquals(essentialOnly.mapValues { true }, statuses(update.toString()))
        assertEquals(UsercentricsUnreal.getControllerId(), update.getString("controllerId"))
        UsercentricsUnreal.disposeOnConsentUpdatedSubscription()
        UsercentricsUnreal.denyAllFirstLayerForGDPR()
        // Only the accept made before disposal reached the subscriber.
        assertEquals(1, messages("HandleOnConsentUpdated").size)
    }

    @Test
    fun ccpaOptOutShowsInUspData() {
        // Before any choice the USP string is 1Y-N: version 1, notice Y, opt-out still unknown,
        // LSPA N. Opting out gives 1YYN, and opting back in gives 1YNN.
        assertEquals("1Y-N", JSONObject(UsercentricsUnreal.getUSPData()).getString("uspString"))
        UsercentricsUnreal.saveOptOutForCCPA(true)
        val usp = JSONObject(UsercentricsUnreal.getUSPData())
        assertEquals("1YYN", usp.getString("uspString"))
        assertTrue(usp.getBoolean("gspa"))
        assertEquals(essentialOnly, statuses(UsercentricsUnreal.getConsents()))
        UsercentricsUnreal.saveOptOutForCCPA(false)
        assertEquals("1YNN", JSONObject(UsercentricsUnreal.getUSPData()).getString("uspString"))
    }

    @Test
    fun languageChangesOnlyToLanguagesTheSettingsHave() {
        // de is among the settings' languages and succeeds with an empty message. fr is not, and
        // the error names it.
        UsercentricsUnreal.changeLanguage("de")
        UsercentricsUnreal.changeLanguage("fr")
        assertEquals(listOf(""), messages("HandleLanguageChangeSuccess"))
        assertTrue(messages("HandleLanguageChangeError").single().contains("'fr'"))
    }

    @Test
    fun sessionsAreClearedAndRestoredByControllerId() {
        UsercentricsUnreal.acceptAllFirstLayerForGDPR()
        val first = UsercentricsUnreal.getControllerId()
        UsercentricsUnreal.clearUserSession()
        // Clearing gives back the default consents under a new controller id.
        assertEquals(essentialOnly, statuses(messages("HandleClearSuccess").single()))
        assertNotEquals(first, UsercentricsUnreal.getControllerId())
        // Restoring the first id brings back the accept-all consents saved under it.
        UsercentricsUnreal.restoreUserSession(first)
        assertEquals(essentialOnly.mapValues { true }, statuses(messages("HandleRestoreSuccess").single()))
        assertEquals(first, UsercentricsUnreal.getControllerId())
        assertTrue(JSONObject(UsercentricsUnreal.getUserSessionData()).getString("controllerId") == first)
        // An id with no stored session gives one HandleRestoreError that names the id.
        UsercentricsUnreal.restoreUserSession("unknown-id")
        assertTrue(messages("HandleRestoreError").single().contains("unknown-id"))
    }

    @Test
    fun dataQueriesReflectTheSettingsAndChoices() {
        val cmp = JSONObject(UsercentricsUnreal.getCmpData())
        assertEquals(0, cmp.getInt("activeVariant"))
        assertEquals("gdpr-demo", cmp.getString("settingsId"))
        // Before consent, ad-tech providers 35 and 89 are listed under dataProcessing. After
        // accept all they move to ids.
        assertEquals("""{"ids":[],"dataProcessing":[35,89]}""", UsercentricsUnreal.getAdditionalConsentModeData())
        UsercentricsUnreal.acceptAllFirstLayerForGDPR()
        assertEquals("""{"ids":[35,89],"dataProcessing":[]}""", UsercentricsUnreal.getAdditionalConsentModeData())
        UsercentricsUnreal.setABTestingVariant("B")
        assertEquals("B", UsercentricsUnreal.getABTestingVariant())
        // A null banner response is passed on to the engine as the text null.
        UsercentricsUnreal.handleBannerResponse(null)
        assertEquals(listOf("null"), messages("HandleBannerResponse"))
    }

    @Test
    fun trackTakesTheEventByPosition() {
        // track takes the ordinal of the event type. 0 is the first type, while 99 and -1 fall
        // outside the array and throw.
        UsercentricsUnreal.track(0)
        assertThrows(ArrayIndexOutOfBoundsException::class.java) { UsercentricsUnreal.track(99) }
        assertThrows(ArrayIndexOutOfBoundsException::class.java) { UsercentricsUnreal.track(-1) }
    }
}
