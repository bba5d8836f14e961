/*
 * Bridges the Usercentrics consent SDK to an Unreal host through static JVM entry points on the
 * companion object. Inputs arrive as JSON strings and are decoded with the shared jsonParser.
 * Synchronous queries return JSON-encoded strings. Callback-based operations, event subscriptions
 * and errors are instead pushed to the host as named messages, such as HandleInitSuccess or
 * HandleTCFData, through the sender from unrealMessageProvider. Every SDK call other than init
 * goes through usercentricsInstanceProvider. Both providers are internal vars, so code in the
 * module can swap them out.
 */
package com.usercentrics.sdk.unreal

import android.content.Context
import com.usercentrics.sdk.UserDecisionWrapper
import com.usercentrics.sdk.UsercentricsAnalyticsEventType
import com.usercentrics.sdk.UsercentricsEvent
import com.usercentrics.sdk.UsercentricsInternal
import com.usercentrics.sdk.UsercentricsOptions
import com.usercentrics.sdk.UsercentricsServiceConsent
import com.usercentrics.sdk.UsercentricsServiceConsentWrapper
import com.usercentrics.sdk.models.common.UsercentricsVariant
import com.usercentrics.sdk.models.settings.UsercentricsConsentType
import com.usercentrics.sdk.services.tcf.TCFDecisionUILayer
import com.usercentrics.sdk.services.tcf.interfaces.TCFUserDecisions
import com.usercentrics.sdk.unreal.data.UnrealAdditionalConsentModeData
import com.usercentrics.sdk.unreal.data.UnrealCCPAData
import com.usercentrics.sdk.unreal.data.UnrealCmpData
import com.usercentrics.sdk.unreal.data.UnrealConsents
import com.usercentrics.sdk.unreal.data.UnrealFirstLayerSettings
import com.usercentrics.sdk.unreal.data.UnrealPredefinedUIResponse
import com.usercentrics.sdk.unreal.data.UnrealReadyStatus
import com.usercentrics.sdk.unreal.data.UnrealServiceConsent
import com.usercentrics.sdk.unreal.data.UnrealTCFData
import com.usercentrics.sdk.unreal.data.UnrealUpdatedConsentPayload
import com.usercentrics.sdk.unreal.provider.UnrealMessageProvider
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

class UsercentricsUnreal {

    companion object {

        /**
         * One parser instance serves every decode and encode, so all messages and return values
         * share the same Json configuration.
         */
        private val jsonParser = UnrealJsonParser()

        /**
         * getMessageSender asks this provider for a sender on every message, so replacing it takes
         * effect for the next message sent, including callbacks that are still pending.
         */
        internal var unrealMessageProvider = UnrealMessageProvider()

        /**
         * No method caches the instance; each call resolves provide() again at that moment.
         */
        internal var usercentricsInstanceProvider: IUnrealUsercentricsInstanceProvider = UnrealUsercentricsInstanceProvider()

        private fun getMessageSender() = unrealMessageProvider.provide()

        /**
         * Reports under the HandleInitError handler. The JSON decode failures in
         * saveDecisionsForGDPR and saveDecisionsForTCF also use this handler, so the host sees
         * those failures as init errors.
         */
        @JvmStatic
        private fun sendInitError(cause: String) {
            getMessageSender().sendUnrealMessage(
                "HandleInitError",
                cause
            )
        }

        /**
         * Options are decoded before the context is checked, so malformed options are reported
         * even when the context is also null. Only one error message is sent per call, and
         * initialize runs only when both checks pass.
         */
        @JvmStatic
        fun init(context: Context?, options: String) {
            // Any decode exception, including malformed JSON or missing required fields, is
            // collapsed into the generic null-or-empty message; the real cause only reaches the
            // stack trace printed to the log.
            val usercentricsOptions = try {
                jsonParser.json.decodeFromString<UsercentricsOptions>(options)
            } catch (e: Exception) {
                e.printStackTrace()
                sendInitError(createNullOrEmptyArgumentErrorMessage())
                return
            }

            if (context == null) {
                sendInitError("App context is null")
                return
            }

            UsercentricsInternal.initialize(usercentricsOptions, context)

            // The success payload pairs the SDK status with the settingsId from the decoded
            // options, which is sent to the host as privacyVersion.
            UsercentricsInternal.isReady({ status ->
                val privacyVersion = usercentricsOptions.settingsId
                val readyStatus = UnrealReadyStatus(status, privacyVersion)
                getMessageSender().sendUnrealMessage(
                    "HandleInitSuccess",
                    jsonParser.json.encodeToString(readyStatus)
                )
            }, { error ->
                sendInitError(error.exception.toString())
            })
        }

        @JvmStatic
        fun changeLanguage(language: String) {
            // The success message carries an empty payload; the handler name alone signals
            // completion. A failure sends the exception's toString text.
            usercentricsInstanceProvider.provide().changeLanguage(language, {
                getMessageSender().sendUnrealMessage(
                    "HandleLanguageChangeSuccess",
                    ""
                )
            }, { error ->
                getMessageSender().sendUnrealMessage(
                    "HandleLanguageChangeError",
                    error.exception.toString()
                )
            })
        }

        @JvmStatic
        fun clearUserSession() {
            // The status is wrapped with an empty string in place of the settings id, unlike init,
            // which passes the configured settingsId.
            usercentricsInstanceProvider.provide().clearUserSession({ status ->
                val unrealReadyStatus = UnrealReadyStatus(status, "")
                getMessageSender().sendUnrealMessage(
                    "HandleClearSuccess",
                    jsonParser.json.encodeToString(unrealReadyStatus)
                )
            }, { error ->
                getMessageSender().sendUnrealMessage(
                    "HandleClearError",
                    error.exception.toString()
                )
            })
        }

        @JvmStatic
        fun restoreUserSession(controllerId: String) {
            // Mirrors clearUserSession, but uses its own Restore handler names and passes the
            // controllerId straight to the SDK.
            usercentricsInstanceProvider.provide().restoreUserSession(controllerId, { status ->
                val unrealReadyStatus = UnrealReadyStatus(status, "")
                getMessageSender().sendUnrealMessage(
                    "HandleRestoreSuccess",
                    jsonParser.json.encodeToString(unrealReadyStatus)
                )
            }, { error ->
                getMessageSender().sendUnrealMessage(
                    "HandleRestoreError",
                    error.exception.toString()
                )
            })
        }

        /**
         * Returns null in two cases: when the active variant is not TCF, and when the publisher
         * has no tcf2Settings. Otherwise it returns the JSON of the eleven copied TCF flags and id
         * lists. getCMPData is called twice, once for the variant check and once for the settings.
         */
        @JvmStatic
        fun getFirstLayerSettings(): String? {
            return if (usercentricsInstanceProvider.provide().getCMPData().activeVariant == UsercentricsVariant.TCF){
                usercentricsInstanceProvider.provide().getCMPData().publisher.tcf2Settings?.let { tcfSettings ->
                    val firstLayerSettings = UnrealFirstLayerSettings(
                        tcfSettings.shouldCollectConsent,
                        tcfSettings.useCustomPurposeNames,
                        tcfSettings.useCustomVendorNames,
                        tcfSettings.isZoomedVendorView,
                        tcfSettings.publisherPurposeIds,
                        tcfSettings.publisherVendorIds,
                        tcfSettings.shouldConsiderSpecialFeatures,
                        tcfSettings.firstLayerHideToggles,
                        tcfSettings.shouldConsiderVendorsWithoutPurpose,
                        tcfSettings.shouldConsiderVendorsWithCustomPurpose,
                        tcfSettings.shouldConsiderVendorsWithoutIAB
                    )
                    jsonParser.json.encodeToString(
                        firstLayerSettings
                    )
                }
            } else null
        }

        @JvmStatic
        fun disposeOnConsentUpdatedSubscription() {
            // Tears down the consents-updated event that subscribeOnConsentUpdated registers on.
            UsercentricsEvent.ON_CONSENTS_UPDATED.tearDown()
        }

        @JvmStatic
        fun subscribeOnConsentUpdated() {
            // Each payload is wrapped in UnrealUpdatedConsentPayload before encoding, whereas the
            // mediation payload below is encoded as it is.
            UsercentricsEvent.onConsentUpdated({ payload ->
                getMessageSender().sendUnrealMessage(
                    "HandleOnConsentUpdated",
                    jsonParser.json.encodeToString(UnrealUpdatedConsentPayload(payload))
                )
            })
        }

        @JvmStatic
        fun subscribeOnConsentMediation() {
            UsercentricsEvent.onConsentMediation({ payload ->
                getMessageSender().sendUnrealMessage(
                    "HandleOnConsentMediation",
                    jsonParser.json.encodeToString(payload)
                )
            })
        }

        @JvmStatic
        fun disposeOnConsentMediationSubscription() {
            UsercentricsEvent.ON_CONSENT_MEDIATION.tearDown()
        }

        @JvmStatic
        fun getConsents(): String {
            // Each SDK consent is mapped into UnrealServiceConsent and the list is wrapped in
            // UnrealConsents, so the host receives a JSON object rather than a bare array.
            val serviceConsentsList = usercentricsInstanceProvider.provide().getConsents().map {
                UnrealServiceConsent(it)
            }
            val consents = UnrealConsents(serviceConsentsList)
            return jsonParser.json.encodeToString(consents)
        }

        @JvmStatic
        fun getUserSessionData(): String {
            // Returned exactly as the SDK produces it, without passing through jsonParser.
            return usercentricsInstanceProvider.provide().getUserSessionData()
        }

        @JvmStatic
        fun getCmpData(): String {
            val cmpData = usercentricsInstanceProvider.provide().getCMPData()

            // Only the active variant, the publisher settingsId and the version are copied out of
            // the CMP data.
            val unrealCmpData = UnrealCmpData(
                cmpData.activeVariant,
                cmpData.publisher.settingsId,
                cmpData.version
            )
            return jsonParser.json.encodeToString(unrealCmpData)
        }

        @JvmStatic
        fun acceptAllFirstLayerForGDPR() {
            // The GDPR accept-all and deny-all calls both record EXPLICIT consent on the SDK
            // instance and send nothing back to the host.
            usercentricsInstanceProvider.provide().acceptAll(UsercentricsConsentType.EXPLICIT)
        }

        @JvmStatic
        fun denyAllFirstLayerForGDPR() {
            usercentricsInstanceProvider.provide().denyAll(UsercentricsConsentType.EXPLICIT)
        }

        @JvmStatic
        fun saveDecisionsForGDPR(userConsent: String): String {
            // On a decode failure, the method returns an empty string and also sends
            // HandleInitError, so callers must treat "" as failure. The SDK is then never called.
            val userDecisions = try {
                    jsonParser.json.decodeFromString<UserDecisionWrapper>(userConsent)
            } catch (e: Exception) {
                e.printStackTrace()
                sendInitError(createNullOrEmptyArgumentErrorMessage())
                return ""
            }

            // Only the consents list from the decoded wrapper is passed to the SDK; the saved
            // result is wrapped back into UsercentricsServiceConsentWrapper for the return value.
            val saveResult = usercentricsInstanceProvider.provide().saveDecisions(
                    userDecisions.consents, UsercentricsConsentType.EXPLICIT
            )

            val serviceConsentWrapper = UsercentricsServiceConsentWrapper(saveResult)
            return jsonParser.json.encodeToString(serviceConsentWrapper)
        }

        @JvmStatic
        fun saveOptOutForCCPA(isOptedOut: Boolean) {
            usercentricsInstanceProvider.provide().saveOptOutForCCPA(
                isOptedOut, UsercentricsConsentType.EXPLICIT
            )
        }

        @JvmStatic
        fun getUSPData(): String {
            val uspString = usercentricsInstanceProvider.provide().getUSPData()
            // Carries both the individual USP fields and the combined string from toUSPString, so
            // the host can use either form.
            val ccpaData = UnrealCCPAData(
                    uspString.version,
                    uspString.signedLspa,
                    uspString.noticeGiven,
                    uspString.gspa,
                    uspString.toUSPString()
            )

            return jsonParser.json.encodeToString(ccpaData)
        }

        @JvmStatic
        fun getControllerId(): String {
            return usercentricsInstanceProvider.provide().getControllerId()
        }

        @JvmStatic
        fun denyAllFirstLayerForTCF(acceptedGVLVendorIds: String? = null) {
            // A null input, an empty string and unparseable JSON all become a null vendor map. In
            // this method a parse failure sends no error message and is not logged.
            val mappedVendorIds = if (acceptedGVLVendorIds.isNullOrEmpty()) {
                null
            } else {
                try {
                    // JSON object keys are strings, so the keys are parsed as integers: for
                    // example, {"1":true,"5":false} becomes 1→true and 5→false.
                    jsonParser.json.decodeFromString<Map<Int, Boolean>>(acceptedGVLVendorIds)
                } catch (e: Exception) {
                    null
                }
            }
            usercentricsInstanceProvider.provide().denyAllForTCF(
                layer = TCFDecisionUILayer.FIRST_LAYER,
                type = UsercentricsConsentType.EXPLICIT,
                acceptedGVLVendorIds = mappedVendorIds
            )
        }

        @JvmStatic
        fun acceptAllFirstLayerForTCF() {
            usercentricsInstanceProvider.provide().acceptAllForTCF(
                    TCFDecisionUILayer.FIRST_LAYER, UsercentricsConsentType.EXPLICIT
            )
        }

        @JvmStatic
        fun saveDecisionsForTCF(tcfUserDecisions: String, userConsent: String): String {

            // Both inputs are decoded before the SDK is touched. If either one fails, the method
            // returns "" and reports through HandleInitError, and no decision is saved.
            val tcfDecisions = try {
                jsonParser.json.decodeFromString<TCFUserDecisions>(tcfUserDecisions)
            } catch (e: Exception) {
                e.printStackTrace()
                sendInitError(createNullOrEmptyArgumentErrorMessage())
                return ""
            }

            val userDecisions = try {
                jsonParser.json.decodeFromString<UserDecisionWrapper>(userConsent)
            } catch (e: Exception) {
                e.printStackTrace()
                sendInitError(createNullOrEmptyArgumentErrorMessage())
                return ""
            }

            // The layer is always FIRST_LAYER and the type is EXPLICIT; the host cannot choose
            // either value.
            val updatedTCFConsents: List<UsercentricsServiceConsent> = usercentricsInstanceProvider
                .provide()
                .saveDecisionsForTCF(
                    tcfDecisions = tcfDecisions,
                    layer = TCFDecisionUILayer.FIRST_LAYER,
                    currentUserDecision = userDecisions.consents,
                    type = UsercentricsConsentType.EXPLICIT
                )

            val serviceConsentWrapper = UsercentricsServiceConsentWrapper(updatedTCFConsents)
            return jsonParser.json.encodeToString(serviceConsentWrapper)
        }

        @JvmStatic
        fun getTCFData() {
            // The method returns nothing directly; the TCF data arrives later as a HandleTCFData
            // message, after mapping into UnrealTCFData.
            usercentricsInstanceProvider.provide().getTCFData({ tcfData ->
                val tcfDataMapped = UnrealTCFData(tcfData)
                getMessageSender().sendUnrealMessage(
                    "HandleTCFData",
                    jsonParser.json.encodeToString(tcfDataMapped)
                )
            })
        }

        @JvmStatic
        fun track(analyticsEvent: Int) {
            // The integer is used as an ordinal into the enum's declared order. For example, 0
            // selects the first constant, and a negative or too-large value throws
            // ArrayIndexOutOfBoundsException before track is reached.
            val eventType = UsercentricsAnalyticsEventType.values()[analyticsEvent]
            usercentricsInstanceProvider.provide().track(eventType)
        }

        @JvmStatic
        fun getABTestingVariant(): String? {
            return usercentricsInstanceProvider.provide().getABTestingVariant()
        }

        @JvmStatic
        fun setABTestingVariant(variant: String) {
            usercentricsInstanceProvider.provide().setABTestingVariant(variant)
        }

        @JvmStatic
        fun getAdditionalConsentModeData(): String {
            val data = usercentricsInstanceProvider.provide().getAdditionalConsentModeData()
            // Only the ids and dataProcessing fields are copied into the host-facing model.
            val mappedData = UnrealAdditionalConsentModeData(data.ids, data.dataProcessing)
            return jsonParser.json.encodeToString(mappedData)
        }

        @JvmStatic
        fun setCmpId(id: Int) {
            usercentricsInstanceProvider.provide().setCMPId(id)
        }
      
        @JvmStatic
        fun handleBannerResponse(bannerResponse: UnrealPredefinedUIResponse?) {
            // Encoding with the nullable type means a null response is sent as the JSON literal
            // null rather than being skipped.
            getMessageSender().sendUnrealMessage(
                "HandleBannerResponse",
                jsonParser.json.encodeToString(bannerResponse)
            )
        }
      
        /**
         * A single fixed text used for every decode failure, whatever the actual cause.
         */
        private fun createNullOrEmptyArgumentErrorMessage(): String {
            return "You have passed a null or empty argument."
        }
    }
}
