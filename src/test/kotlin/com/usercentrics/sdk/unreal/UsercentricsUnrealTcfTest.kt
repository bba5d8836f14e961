/*
 * Runs the Unreal consent bridge against the tcf-demo settings and checks what it sends back. It
 * covers the first-layer TCF settings and the purpose and vendor consents in HandleTCFData after
 * accept, deny and saved decisions. It also checks that malformed saved decisions return an empty
 * string, are reported as HandleInitError and change nothing. Each test starts the host with
 * tcf-demo first.
 */
package com.usercentrics.sdk.unreal

import com.usercentrics.sdk.unreal.UnrealHost.messages
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unreal.UnrealEngineStub

@RunWith(RobolectricTestRunner::class)
class UsercentricsUnrealTcfTest {
    @Before
    fun setUp() = UnrealHost.start("tcf-demo")

    /** The last HandleTCFData after asking for it: consent text by id, for purposes and vendors. */
    private fun tcfConsents(): Pair<Map<Int, String>, Map<Int, String>> {
        // Clearing first makes single() below fail if getTCFData sends no message or more than
        // one.
        UnrealEngineStub.messages.clear()
        UsercentricsUnreal.getTCFData()
        val data = JSONObject(messages("HandleTCFData").single())
        // The consent is read as the string in _consent, so an undecided item reads "null" instead
        // of failing.
        fun byId(array: JSONArray) = (0 until array.length()).associate { array.getJSONObject(it).getInt("id") to array.getJSONObject(it).getString("_consent") }
        return byId(data.getJSONArray("purposes")) to byId(data.getJSONArray("vendors"))
    }

    @Test
    fun firstLayerSettingsComeFromTheTcfSettings() {
        val settings = JSONObject(UsercentricsUnreal.getFirstLayerSettings()!!)
        assertTrue(settings.getBoolean("useCustomVendorNames"))
        assertTrue(settings.getBoolean("firstLayerHideToggles"))
        assertEquals("[1,2]", settings.getJSONArray("publisherPurposeIds").toString())
        UnrealHost.start("gdpr-demo")
        assertNull(UsercentricsUnreal.getFirstLayerSettings())
    }

    @Test
    fun tcfDataFollowsAcceptAndDeny() {
        assertEquals(mapOf(1 to "null", 2 to "null") to mapOf(1 to "null", 2 to "null"), tcfConsents())
        UsercentricsUnreal.acceptAllFirstLayerForTCF()
        assertEquals(mapOf(1 to "true", 2 to "true") to mapOf(1 to "true", 2 to "true"), tcfConsents())
        // The map names the accepted vendor ids. Vendor 1 stays granted while both purposes and
        // vendor 2 are denied.
        UsercentricsUnreal.denyAllFirstLayerForTCF("""{"1":true}""")
        assertEquals(mapOf(1 to "false", 2 to "false") to mapOf(1 to "true", 2 to "false"), tcfConsents())
        // An unparseable map, an empty string and null each deny every vendor rather than failing.
        for (vendors in listOf("{oops", "", null)) {
            UsercentricsUnreal.denyAllFirstLayerForTCF(vendors)
            assertEquals(mapOf(1 to "false", 2 to "false"), tcfConsents().second)
        }
        val vendor = JSONObject(messages("HandleTCFData").single()).getJSONArray("vendors").getJSONObject(0)
        // Numbers in the TCF data come back as strings, such as 86400 for the cookie max age.
        assertEquals("86400", vendor.getString("_cookieMaxAgeSeconds"))
        assertEquals("Store and/or access information on a device", vendor.getJSONArray("purposes").getJSONObject(0).getString("name"))
    }

    @Test
    fun savedTcfDecisionsAreKeptAndMalformedOnesRejected() {
        val saved = UsercentricsUnreal.saveDecisionsForTCF(
            """{"purposes":[{"id":2,"consent":true}],"vendors":[{"id":2,"consent":true}]}""",
            """{"consents":[{"serviceId":"ad-network","consent":true}]}""",
        )
        // The returned consents show ad-network granted by the service decision alongside
        // consent-storage.
        assertEquals(mapOf("consent-storage" to true, "ad-network" to true), UnrealHost.statuses(saved))
        // Only id 2 was decided, so id 1 stays undecided ("null") for both purposes and vendors.
        val expected = mapOf(2 to "true", 1 to "null") to mapOf(2 to "true", 1 to "null")
        assertEquals(expected, tcfConsents())
        // The TC string lists consented ids between ~ separators. With purpose 2 and vendor 2 it
        // reads like ...~2~~2, which contains ~2~.
        assertTrue(JSONObject(messages("HandleTCFData").single()).getString("tcString").contains("~2~"))

        UnrealEngineStub.messages.clear()
        // A services argument that is not an object with consents, and TCF JSON that does not
        // parse, each return "" and send one HandleInitError. That makes 2 errors, and the earlier
        // decisions stay as expected.
        assertEquals("", UsercentricsUnreal.saveDecisionsForTCF("""{"purposes":[{"id":1,"consent":true}]}""", "[]"))
        assertEquals("", UsercentricsUnreal.saveDecisionsForTCF("{", """{"consents":[]}"""))
        assertEquals(2, messages("HandleInitError").size)
        assertEquals(expected, tcfConsents())
    }
}
