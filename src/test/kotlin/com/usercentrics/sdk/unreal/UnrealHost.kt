package com.usercentrics.sdk.unreal

import androidx.test.core.app.ApplicationProvider
import org.json.JSONObject
import unreal.UnrealEngineStub

/** Plays the Unreal host's part for the consent-bridge tests: the engine's message side and `init`. */
object UnrealHost {
    fun start(settingsId: String = "gdpr-demo") {
        UnrealEngineStub.load()
        UnrealEngineStub.messages.clear()
        UsercentricsUnreal.init(ApplicationProvider.getApplicationContext(), """{"settingsId":"$settingsId"}""")
    }

    fun messages(type: String): List<String> = UnrealEngineStub.messages.filter { it[0] == type }.map { it[1] }

    /** templateId to status of each consent in a JSON object with a "consents" array. */
    fun statuses(json: String): Map<String, Boolean> = JSONObject(json).getJSONArray("consents").let { array ->
        (0 until array.length()).associate { array.getJSONObject(it).getString("templateId") to array.getJSONObject(it).getBoolean("status") }
    }
}
