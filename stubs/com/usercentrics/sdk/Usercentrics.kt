/*
 * Stand-in for the Usercentrics consent SDK, which is not served here and would outgrow all its
 * callers. It holds only the members that the consent bridge calls. Its answers are computed from
 * what it is given: initialize reads the services, languages, CCPA and TCF settings of the
 * options' settingsId from the settings file usercentrics-settings.json beside this file (an
 * unknown id is an init error); accept, deny and saved decisions change the stored consents that
 * later calls return; subscribers get each update until torn down; each session is kept under its
 * controller id so that it can be restored.
 */
package com.usercentrics.sdk

import android.content.Context
import android.util.Log
import com.usercentrics.sdk.models.common.NetworkMode
import com.usercentrics.sdk.models.common.UsercentricsLoggerLevel
import com.usercentrics.sdk.models.common.UsercentricsVariant
import com.usercentrics.sdk.models.settings.UsercentricsConsentType
import com.usercentrics.sdk.services.tcf.TCFDecisionUILayer
import com.usercentrics.sdk.services.tcf.interfaces.IdAndName
import com.usercentrics.sdk.services.tcf.interfaces.TCFData
import com.usercentrics.sdk.services.tcf.interfaces.TCFFeature
import com.usercentrics.sdk.services.tcf.interfaces.TCFPurpose
import com.usercentrics.sdk.services.tcf.interfaces.TCFSpecialFeature
import com.usercentrics.sdk.services.tcf.interfaces.TCFSpecialPurpose
import com.usercentrics.sdk.services.tcf.interfaces.TCFStack
import com.usercentrics.sdk.services.tcf.interfaces.TCFUserDecisions
import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor
import com.usercentrics.sdk.v2.location.data.UsercentricsLocation
import com.usercentrics.sdk.v2.settings.data.TCF2Settings
import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class UsercentricsOptions(
    val settingsId: String,
    val defaultLanguage: String = "",
    @Contextual val loggerLevel: UsercentricsLoggerLevel = UsercentricsLoggerLevel.NONE,
    @Contextual val networkMode: NetworkMode = NetworkMode.WORLD,
    val consentMediation: Boolean = false,
)

@Serializable
data class UsercentricsConsentHistoryEntry(
    val status: Boolean,
    @Contextual val type: UsercentricsConsentType,
    val timestampInMillis: Long,
)

@Serializable
data class UsercentricsServiceConsent(
    val templateId: String,
    val status: Boolean,
    val history: List<UsercentricsConsentHistoryEntry>,
    @Contextual val type: UsercentricsConsentType?,
    val dataProcessor: String,
    val version: String,
    val isEssential: Boolean,
    val category: String,
)

@Serializable
data class UsercentricsServiceConsentWrapper(val consents: List<UsercentricsServiceConsent>)

@Serializable
data class UserDecision(val serviceId: String, val consent: Boolean)

@Serializable
data class UserDecisionWrapper(val consents: List<UserDecision>)

@Serializable
data class GeolocationRuleset(val countryCode: String, val isRequired: Boolean)

data class UsercentricsReadyStatus(
    val shouldCollectConsent: Boolean,
    val consents: List<UsercentricsServiceConsent>,
    val location: UsercentricsLocation,
    val geolocationRuleset: GeolocationRuleset?,
)

class UsercentricsException(message: String) : Exception(message)

data class UsercentricsError(val exception: UsercentricsException)

enum class UsercentricsAnalyticsEventType {
    CMP_SHOWN,
    ACCEPT_ALL_FIRST_LAYER,
    DENY_ALL_FIRST_LAYER,
    SAVE_FIRST_LAYER,
    ACCEPT_ALL_SECOND_LAYER,
    DENY_ALL_SECOND_LAYER,
    SAVE_SECOND_LAYER,
}

data class UsercentricsSettings(val settingsId: String, val tcf2Settings: TCF2Settings?)

data class UsercentricsCMPData(val publisher: UsercentricsSettings, val activeVariant: UsercentricsVariant, val version: String)

/** The CCPA (US Privacy) state; [toUSPString] gives it in the IAB form, e.g. "1YNN". */
data class CCPAData(val version: Int, val noticeGiven: Boolean?, val gspa: Boolean?, val signedLspa: Boolean?) {
    fun toUSPString(): String = "$version" + listOf(noticeGiven, gspa, signedLspa).joinToString("") {
        when (it) { true -> "Y"; false -> "N"; null -> "-" }
    }
}

/** Google's Additional Consent Mode: the ad-tech providers consented to, and those not. */
data class AdditionalConsentModeData(val acString: String, val ids: List<Int>, val dataProcessing: List<Int>)

@Serializable
data class UpdatedConsentPayload(
    val consents: List<UsercentricsServiceConsent>,
    val controllerId: String,
    val tcString: String,
    val uspString: String,
)

@Serializable
data class ConsentApplied(val name: String, val templateId: String, val consent: Boolean, val mediated: Boolean)

@Serializable
data class MediationResultPayload(val applied: List<ConsentApplied>)

/** One kind of SDK event: callbacks receive each event until [tearDown]. */
class UsercentricsEventDispatcher<T> {
    private val callbacks = mutableListOf<(T) -> Unit>()

    fun subscribe(callback: (T) -> Unit) = synchronized(callbacks) { callbacks.add(callback) }

    fun tearDown() = synchronized(callbacks) { callbacks.clear() }

    internal fun emit(event: T) = synchronized(callbacks) { callbacks.toList() }.forEach { it(event) }
}

object UsercentricsEvent {
    @JvmField val ON_CONSENTS_UPDATED = UsercentricsEventDispatcher<UpdatedConsentPayload>()
    @JvmField val ON_CONSENT_MEDIATION = UsercentricsEventDispatcher<MediationResultPayload>()

    fun onConsentUpdated(callback: (UpdatedConsentPayload) -> Unit) = ON_CONSENTS_UPDATED.subscribe(callback)

    fun onConsentMediation(callback: (MediationResultPayload) -> Unit) = ON_CONSENT_MEDIATION.subscribe(callback)
}

object UsercentricsInternal {
    private val json = Json { ignoreUnknownKeys = true }
    private var instance: UsercentricsSDK? = null
    private var failure: UsercentricsError? = null
    /** Sessions by controller id, as the SDK's backend keeps them. */
    internal val sessions = mutableMapOf<String, UsercentricsSDK.Session>()

    fun initialize(options: UsercentricsOptions, context: Context) {
        // This stub reads the settings from the usercentrics-settings.json resource on the
        // classpath and the country from the device locale. The real SDK loads its settings and
        // location over the network. A missing resource throws here.
        val all = javaClass.getResourceAsStream("/usercentrics-settings.json")!!.reader().use {
            json.decodeFromString<Map<String, StandInSettings>>(it.readText())
        }
        val settings = all[options.settingsId]
        instance = settings?.let { UsercentricsSDK(options, it, context.resources.configuration.locales[0].country) }
        failure = if (settings == null) UsercentricsError(UsercentricsException("Unknown settingsId '${options.settingsId}'")) else null
    }

    fun isReady(onSuccess: (UsercentricsReadyStatus) -> Unit, onFailure: (UsercentricsError) -> Unit) {
        val sdk = instance
        if (sdk != null) onSuccess(sdk.readyStatus()) else onFailure(failure ?: UsercentricsError(UsercentricsException("Not initialized")))
    }

    fun getInstance(): UsercentricsSDK = checkNotNull(instance) { "Usercentrics is not initialized" }
}

@Serializable
internal class StandInService(
    val templateId: String,
    val dataProcessor: String,
    val version: String = "1.0.0",
    val category: String = "marketing",
    val isEssential: Boolean = false,
)

@Serializable
internal class StandInCcpa(val version: Int = 1, val noticeGiven: Boolean = true, val signedLspa: Boolean = false)

@Serializable
internal class StandInTcfItem(val id: Int, val name: String, val description: String = "", val illustrations: List<String> = emptyList())

@Serializable
internal class StandInVendor(
    val id: Int,
    val name: String,
    val policyUrl: String = "",
    val purposes: List<Int> = emptyList(),
    val legIntPurposes: List<Int> = emptyList(),
    val flexiblePurposes: List<Int> = emptyList(),
    val specialPurposes: List<Int> = emptyList(),
    val features: List<Int> = emptyList(),
    val specialFeatures: List<Int> = emptyList(),
    val usesCookies: Boolean = false,
    val cookieMaxAgeSeconds: Long? = null,
    val usesNonCookieAccess: Boolean = false,
)

@Serializable
internal class StandInTcf(
    val purposes: List<StandInTcfItem> = emptyList(),
    val specialPurposes: List<StandInTcfItem> = emptyList(),
    val features: List<StandInTcfItem> = emptyList(),
    val specialFeatures: List<StandInTcfItem> = emptyList(),
    val stacks: List<TCFStack> = emptyList(),
    val vendors: List<StandInVendor> = emptyList(),
)

@Serializable
internal class StandInSettings(
    val variant: UsercentricsVariant = UsercentricsVariant.DEFAULT,
    val version: String,
    val languages: List<String>,
    val services: List<StandInService>,
    val ccpa: StandInCcpa = StandInCcpa(),
    val adTechProviders: List<Int> = emptyList(),
    val tcf2Settings: TCF2Settings? = null,
    val tcf: StandInTcf = StandInTcf(),
)

class UsercentricsSDK internal constructor(
    private val options: UsercentricsOptions,
    private val settings: StandInSettings,
    private val countryCode: String,
) {
    /** What a controller id stands for: the decisions made under it. */
    internal class Session(
        val status: Map<String, Boolean>,
        val history: Map<String, List<UsercentricsConsentHistoryEntry>>,
        val ccpaOptedOut: Boolean?,
        val tcf: Map<String, Map<Int, Boolean>>,
    )

    private var controllerId = UUID.randomUUID().toString()
    private var status = defaultStatus()
    private var history = mutableMapOf<String, List<UsercentricsConsentHistoryEntry>>()
    private var ccpaOptedOut: Boolean? = null
    /** TCF decisions by kind: purposes, purposesLI, specialFeatures, vendors, vendorsLI. */
    private var tcf = mutableMapOf<String, MutableMap<Int, Boolean>>()
    private var abTestingVariant: String? = null
    private var cmpId = 0

    private fun defaultStatus() = settings.services.associate { it.templateId to it.isEssential }.toMutableMap()

    internal fun readyStatus() = UsercentricsReadyStatus(
        shouldCollectConsent = history.isEmpty(),
        consents = getConsents(),
        location = UsercentricsLocation(countryCode, ""),
        geolocationRuleset = null,
    )

    fun getConsents(): List<UsercentricsServiceConsent> = settings.services.map {
        val entries = history[it.templateId].orEmpty()
        UsercentricsServiceConsent(
            it.templateId, status[it.templateId] == true, entries, entries.lastOrNull()?.type,
            it.dataProcessor, it.version, it.isEssential, it.category,
        )
    }

    fun getControllerId(): String = controllerId

    fun getUserSessionData(): String = Json.encodeToString(
        UpdatedConsentPayload.serializer(),
        UpdatedConsentPayload(getConsents(), controllerId, tcString(), getUSPData().toUSPString()),
    )

    // This stub only checks the code against the settings' languages and changes no text. The real
    // SDK loads and applies the chosen language.
    fun changeLanguage(language: String, onSuccess: () -> Unit, onFailure: (UsercentricsError) -> Unit) {
        if (language in settings.languages) {
            onSuccess()
        } else {
            onFailure(UsercentricsError(UsercentricsException("Language '$language' is not available; the settings have ${settings.languages}")))
        }
    }

    fun clearUserSession(onSuccess: (UsercentricsReadyStatus) -> Unit, onError: (UsercentricsError) -> Unit) {
        controllerId = UUID.randomUUID().toString()
        status = defaultStatus()
        history = mutableMapOf()
        ccpaOptedOut = null
        tcf = mutableMapOf()
        onSuccess(readyStatus())
    }

    // This stub looks sessions up in UsercentricsInternal.sessions, which save fills within this
    // process. The real SDK restores a session from its backend. An id not saved here gives
    // onError.
    fun restoreUserSession(controllerId: String, onSuccess: (UsercentricsReadyStatus) -> Unit, onError: (UsercentricsError) -> Unit) {
        val session = UsercentricsInternal.sessions[controllerId]
            ?: return onError(UsercentricsError(UsercentricsException("No session for controller id '$controllerId'")))
        this.controllerId = controllerId
        status = session.status.toMutableMap()
        history = session.history.toMutableMap()
        ccpaOptedOut = session.ccpaOptedOut
        tcf = session.tcf.mapValues { it.value.toMutableMap() }.toMutableMap()
        onSuccess(readyStatus())
    }

    fun getCMPData() = UsercentricsCMPData(
        UsercentricsSettings(options.settingsId, settings.tcf2Settings),
        settings.variant,
        settings.version,
    )

    fun acceptAll(consentType: UsercentricsConsentType): List<UsercentricsServiceConsent> =
        save(settings.services.map { UserDecision(it.templateId, true) }, consentType)

    fun denyAll(consentType: UsercentricsConsentType): List<UsercentricsServiceConsent> =
        save(settings.services.map { UserDecision(it.templateId, it.isEssential) }, consentType)

    fun saveDecisions(decisions: List<UserDecision>, consentType: UsercentricsConsentType): List<UsercentricsServiceConsent> =
        save(decisions, consentType)

    fun saveOptOutForCCPA(isOptedOut: Boolean, consentType: UsercentricsConsentType) {
        ccpaOptedOut = isOptedOut
        save(settings.services.map { UserDecision(it.templateId, it.isEssential || !isOptedOut) }, consentType)
    }

    fun getUSPData() = CCPAData(settings.ccpa.version, settings.ccpa.noticeGiven, ccpaOptedOut, settings.ccpa.signedLspa)

    fun acceptAllForTCF(layer: TCFDecisionUILayer, type: UsercentricsConsentType): List<UsercentricsServiceConsent> {
        setAllTcf(true) { true }
        return acceptAll(type)
    }

    fun denyAllForTCF(
        layer: TCFDecisionUILayer,
        type: UsercentricsConsentType,
        acceptedGVLVendorIds: Map<Int, Boolean>? = null,
    ): List<UsercentricsServiceConsent> {
        setAllTcf(false) { acceptedGVLVendorIds?.get(it) == true }
        return denyAll(type)
    }

    fun saveDecisionsForTCF(
        tcfDecisions: TCFUserDecisions,
        layer: TCFDecisionUILayer,
        currentUserDecision: List<UserDecision>?,
        type: UsercentricsConsentType,
    ): List<UsercentricsServiceConsent> {
        tcfDecisions.purposes?.forEach { decision ->
            decision.consent?.let { tcfMap("purposes")[decision.id] = it }
            decision.legitimateInterestConsent?.let { tcfMap("purposesLI")[decision.id] = it }
        }
        tcfDecisions.specialFeatures?.forEach { decision -> decision.consent?.let { tcfMap("specialFeatures")[decision.id] = it } }
        tcfDecisions.vendors?.forEach { decision ->
            decision.consent?.let { tcfMap("vendors")[decision.id] = it }
            decision.legitimateInterestConsent?.let { tcfMap("vendorsLI")[decision.id] = it }
        }
        return save(currentUserDecision.orEmpty(), type)
    }

    fun getTCFData(callback: (TCFData) -> Unit) {
        val model = settings.tcf
        fun names(ids: List<Int>, items: List<StandInTcfItem>) = ids.mapNotNull { id -> items.find { it.id == id }?.let { IdAndName(id, it.name) } }
        fun stackOf(purposeId: Int) = model.stacks.find { purposeId in it.purposeIds }
        fun stackOfFeature(featureId: Int) = model.stacks.find { featureId in it.specialFeatureIds }
        // tcString here is a readable list of consented ids in the form
        // TCS<cmpId>~purposes~specialFeatures~vendors. For example, TCS0~2~~2 stands for purpose 2
        // and vendor 2. The real SDK returns an encoded IAB TC string instead.
        callback(
            TCFData(
                features = model.features.map { TCFFeature(it.description, it.illustrations, it.id, it.name) },
                purposes = model.purposes.map { purpose ->
                    TCFPurpose(
                        purpose.description, purpose.illustrations, purpose.id, purpose.name,
                        consent = tcfMap("purposes")[purpose.id],
                        isPartOfASelectedStack = stackOf(purpose.id) != null,
                        legitimateInterestConsent = tcfMap("purposesLI")[purpose.id],
                        showConsentToggle = true,
                        showLegitimateInterestToggle = model.vendors.any { purpose.id in it.legIntPurposes },
                        stackId = stackOf(purpose.id)?.id,
                    )
                },
                specialFeatures = model.specialFeatures.map { feature ->
                    TCFSpecialFeature(
                        feature.description, feature.illustrations, feature.id, feature.name,
                        consent = tcfMap("specialFeatures")[feature.id],
                        isPartOfASelectedStack = stackOfFeature(feature.id) != null,
                        stackId = stackOfFeature(feature.id)?.id,
                        showConsentToggle = true,
                    )
                },
                specialPurposes = model.specialPurposes.map { TCFSpecialPurpose(it.description, it.illustrations, it.id, it.name) },
                stacks = model.stacks,
                vendors = model.vendors.map { vendor ->
                    TCFVendor(
                        consent = tcfMap("vendors")[vendor.id],
                        features = names(vendor.features, model.features),
                        flexiblePurposes = names(vendor.flexiblePurposes, model.purposes),
                        id = vendor.id,
                        legitimateInterestConsent = tcfMap("vendorsLI")[vendor.id],
                        legitimateInterestPurposes = names(vendor.legIntPurposes, model.purposes),
                        name = vendor.name,
                        policyUrl = vendor.policyUrl,
                        purposes = names(vendor.purposes, model.purposes),
                        restrictions = emptyList(),
                        specialFeatures = names(vendor.specialFeatures, model.specialFeatures),
                        specialPurposes = names(vendor.specialPurposes, model.specialPurposes),
                        showConsentToggle = vendor.purposes.isNotEmpty(),
                        showLegitimateInterestToggle = vendor.legIntPurposes.isNotEmpty(),
                        cookieMaxAgeSeconds = vendor.cookieMaxAgeSeconds,
                        usesNonCookieAccess = vendor.usesNonCookieAccess,
                        deviceStorageDisclosureUrl = null,
                        usesCookies = vendor.usesCookies,
                        cookieRefresh = null,
                        dataSharedOutsideEU = null,
                        dataRetention = null,
                        dataCategories = emptyList(),
                        vendorUrls = emptyList(),
                    )
                },
                tcString = tcString(),
            )
        )
    }

    // This stub only logs the event, where the real SDK reports it to its analytics.
    fun track(event: UsercentricsAnalyticsEventType) {
        Log.i("Usercentrics", "track $event")
    }

    fun getABTestingVariant(): String? = abTestingVariant

    fun setABTestingVariant(variantName: String) {
        abTestingVariant = variantName
    }

    fun getAdditionalConsentModeData(): AdditionalConsentModeData {
        val consented = settings.services.filterNot { it.isEssential }.all { status[it.templateId] == true } && history.isNotEmpty()
        val ids = if (consented) settings.adTechProviders else emptyList()
        return AdditionalConsentModeData("2~${ids.joinToString(".")}~dv.", ids, settings.adTechProviders - ids.toSet())
    }

    fun setCMPId(id: Int) {
        cmpId = id
    }

    private fun tcfMap(kind: String) = tcf.getOrPut(kind) { mutableMapOf() }

    private fun setAllTcf(value: Boolean, vendorValue: (Int) -> Boolean) {
        val model = settings.tcf
        model.purposes.forEach { tcfMap("purposes")[it.id] = value; tcfMap("purposesLI")[it.id] = value }
        model.specialFeatures.forEach { tcfMap("specialFeatures")[it.id] = value }
        model.vendors.forEach { tcfMap("vendors")[it.id] = vendorValue(it.id); tcfMap("vendorsLI")[it.id] = vendorValue(it.id) }
    }

    /** The TC string of this stand-in: cmp id, then the consented purpose, feature and vendor ids. */
    private fun tcString(): String = listOf("purposes", "specialFeatures", "vendors")
        .joinToString("~", prefix = "TCS$cmpId~") { kind -> tcfMap(kind).filterValues { it }.keys.sorted().joinToString(".") }

    private fun save(decisions: List<UserDecision>, type: UsercentricsConsentType): List<UsercentricsServiceConsent> {
        val now = System.currentTimeMillis()
        decisions.filter { decision -> settings.services.any { it.templateId == decision.serviceId } }.forEach {
            status[it.serviceId] = it.consent
            history[it.serviceId] = history[it.serviceId].orEmpty() + UsercentricsConsentHistoryEntry(it.consent, type, now)
        }
        UsercentricsInternal.sessions[controllerId] = Session(status.toMap(), history.toMap(), ccpaOptedOut, tcf.mapValues { it.value.toMap() })
        val consents = getConsents()
        UsercentricsEvent.ON_CONSENTS_UPDATED.emit(UpdatedConsentPayload(consents, controllerId, tcString(), getUSPData().toUSPString()))
        if (options.consentMediation) {
            UsercentricsEvent.ON_CONSENT_MEDIATION.emit(MediationResultPayload(consents.map { ConsentApplied(it.dataProcessor, it.templateId, it.status, false) }))
        }
        return consents
    }
}
