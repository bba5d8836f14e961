/*
 * Holds the SDK's process-wide state in a lazily created singleton, and turns stored privacy
 * signals and the server's init response into runtime settings. initialize does one-time process
 * setup. applyInitResponse copies endpoint, event, timeout, token, cache and MRAID settings into
 * shared registries, then hands the rest to an InitRunnable on the SDK executor.
 * buildConsentConfig merges the values in privacyStore.prefs with IAB keys from shared preferences
 * into consent types and one ConsentState, and readRestrictionMode feeds it the mode saved in SDK
 * preferences. notifyInitFinished updates the init flags and posts the registered callbacks to the
 * UI thread.
 */
package io.bidmachine

import adsettings.DisplaySettings
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import concurrency.TaskExecutor
import events.TrackEventMapper
import io.bidmachine.ads.networks.adaptiverendering.MessageProvider
import io.bidmachine.analytics.BidMachineAnalytics
import io.bidmachine.core.SdkExecutor
import io.bidmachine.core.SdkLogger
import io.bidmachine.iab.mraid.MraidConfig
import io.bidmachine.iab.vast.VastCacheSettings
import io.bidmachine.internal.BmifvCache
import io.bidmachine.internal.ConsentData
import io.bidmachine.internal.ConsentState
import io.bidmachine.internal.ConsentType
import io.bidmachine.internal.ConsentTypeSwitchMap
import io.bidmachine.internal.PrivacyStore
import io.bidmachine.internal.PrivacyStorePrefs
import io.bidmachine.internal.RestrictionAction
import io.bidmachine.internal.RestrictionModeSwitchMap
import io.bidmachine.internal.SessionConfig
import io.bidmachine.internal.SessionIdHolder
import io.bidmachine.media3.extractor.mp4.d
import io.bidmachine.protobuf.AdExtension
import io.bidmachine.protobuf.InitResponse
import io.bidmachine.util.BidMachineUtil
import java.util.EnumMap
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean
import tracking.EventTracker

class SdkController {

    companion object {
        /**
         * Volatile so that a thread reading a non-null value in getInstance's first, unlocked
         * check also sees the fully constructed controller.
         */
        @Volatile
        @JvmField
        var instance: SdkController? = null

        /**
         * Set by the first initialize call and never reset here, so later calls return at once
         * even if a step of that first call failed.
         */
        @JvmField
        val initStarted = AtomicBoolean(false)

        /**
         * Runs when the companion is first loaded, so the log handler is in place before
         * getInstance or initialize can log.
         */
        init {
            SdkLogger.logHandler = LogHandler(17)
            SdkLogger.init(SdkLogger.DEFAULT_TAG)
        }

        @JvmStatic
        fun getInstance(): SdkController {
            // The unlocked read handles the common case, and the second read under the class lock
            // stops two racing threads from each creating a controller.
            return instance ?: synchronized(SdkController::class.java) {
                instance ?: SdkController().also { instance = it }
            }
        }

        @JvmStatic
        fun initialize(context: Context) {
            // The compare-and-set lets exactly one caller past; any concurrent or later call
            // returns here.
            if (!initStarted.compareAndSet(false, true)) {
                return
            }
            val handler = SdkExecutor.mainHandler
            try {
                // Guarded by its own flag, so callbacks are registered at most once; if
                // applicationContext is not an Application, registration is skipped but the flag
                // stays true.
                if (ActivityLifecycleRegistry.registered.compareAndSet(false, true)) {
                    try {
                        (context.applicationContext as? Application)?.registerActivityLifecycleCallbacks(
                            ActivityLifecycleCallbacks()
                        )
                    } catch (t: Throwable) {
                        SdkLogger.e(t)
                    }
                }
            } catch (_: Throwable) {
            }
            // Runs whether or not lifecycle registration succeeded, and errors from it are
            // swallowed.
            try {
                BidMachineAnalytics.initialize(context)
            } catch (_: Throwable) {
            }
        }
    }

    @JvmField
    var sessionInfo: SessionInfo? = null
    @JvmField
    var context: Context? = null
    @JvmField
    var token: String? = null
    @JvmField
    var publisher: Publisher? = null
    @JvmField
    var testMode: Boolean = false
    @JvmField
    val initCallbacks: CopyOnWriteArraySet<InitializationCallback?> = CopyOnWriteArraySet<InitializationCallback?>()
    /**
     * Both flags are updated in notifyInitFinished: initialized becomes true and initializing
     * false.
     */
    @JvmField
    val initializing: AtomicBoolean = AtomicBoolean(false)
    @JvmField
    val initialized: AtomicBoolean = AtomicBoolean(false)
    /**
     * Starts with a null configuration; applyInitResponse later assigns its c field from the init
     * response.
     */
    @JvmField
    val eventConfig: d = d(null as AdExtension.EventConfiguration?)
    @JvmField
    val eventTracker: EventTracker = EventTracker(eventConfig)
    /**
     * Every value in prefs starts null, so buildConsentConfig falls back to the IAB values from
     * shared preferences for each rule that reads them.
     */
    @JvmField
    val privacyStore: PrivacyStore = PrivacyStore().apply {
        prefs = PrivacyStorePrefs(null, null, null, null, null, null, null, null)
    }
    /**
     * Registered with a random UUID as its id and 0.01 as its price, so each controller gets a
     * fresh id.
     */
    @JvmField
    val priceFloorParams: PriceFloorParams =
        PriceFloorParams().addPriceFloor(UUID.randomUUID().toString(), 0.01)
    @JvmField
    val appParams: AppParams = AppParams(AppParamsProvider())
    @JvmField
    val deviceParams: DeviceParams = DeviceParams(DeviceConnectionParams())
    @JvmField
    val bidTracker: BidTracker = BidTracker()
    @JvmField
    val requestLimiter: RequestLimiter = RequestLimiter(1)
    /**
     * Keyed by TrackEventType; applyInitResponse clears it and refills it from the response's
     * event list, so it holds only the latest server values.
     */
    @JvmField
    val trackEvents: EnumMap<TrackEventType?, Any?> =
        EnumMap<TrackEventType?, Any?>(TrackEventType::class.java)
    @JvmField
    val listeners: CopyOnWriteArrayList<Any?> = CopyOnWriteArrayList<Any?>()
    @JvmField
    val settings: SettingsHolder = SettingsHolder()
    @JvmField
    val bmifvCache: BmifvCache = BmifvCache()
    @JvmField
    val executor: TaskExecutor = TaskExecutor(29)
    @JvmField
    val assetCacheInitializer: BidMachineAssetCacheInitializer = BidMachineAssetCacheInitializer()
    @JvmField
    val installInfoProvider: InstallInfoProvider = InstallInfoProvider()
    @JvmField
    var targetingParams: TargetingParams? = TargetingParams()

    init {
        CustomParams()
    }

    /**
     * Both stay zero until applyInitResponse copies the ad request tmax and the ad network loading
     * timeout from the init response.
     */
    @JvmField
    var adRequestTimeout: Int = 0
    @JvmField
    var networkLoadingTimeout: Int = 0
    @JvmField
    var startTime: Long = 0
    /**
     * Zero means not computed yet; getBootupTime fills it on the first call and returns it
     * afterwards.
     */
    @JvmField
    var bootupTime: Long = 0
    @JvmField
    val prefsHolder: PrivacyPrefsHolder = PrivacyPrefsHolder(this)

    /**
     * Reads the session id and then the IAB consent keys. It turns each PrivacyStore rule into a
     * ConsentType, maps each type to a ConsentState for the given mode, and merges those states
     * into one.
     */
    fun buildConsentConfig(mode: Int): SessionConfig {
        val sessionId = SessionManager.get().getSessionId()
        val prefs = privacyStore.prefs
        val prefsHolder = privacyStore.prefsHolder
        val consentData: ConsentData
        // With no preferences holder, only the values in prefs can drive the rules, because every
        // ConsentData field is null.
        if (prefsHolder == null) {
            SdkLogger.logger.warn("PrivacyManager", MessageProvider(23))
            consentData = ConsentData(null, null, null, null, null, null, null)
        } else {
            val consentString =
                BidMachineUtil.getString(prefsHolder.preferences as SharedPreferences, "IABConsent_ConsentString")
            val subjectToGdprValue =
                BidMachineUtil.getString(prefsHolder.preferences as SharedPreferences, "IABConsent_SubjectToGDPR")
            // "1" maps to true, any other stored string maps to false, and a missing key maps to
            // null.
            val subjectToGdpr: Boolean? = if (subjectToGdprValue != null) subjectToGdprValue == "1" else null
            val tcString =
                BidMachineUtil.getString(prefsHolder.preferences as SharedPreferences, "IABTCF_TCString")
            val preferences = prefsHolder.preferences as SharedPreferences
            // The flag may be stored as Int or Long; anything else counts as absent
            val gdprAppliesValue: Int? = try {
                if (preferences.contains("IABTCF_gdprApplies")) {
                    when (val stored = preferences.all["IABTCF_gdprApplies"]) {
                        is Int -> stored
                        is Long -> stored.toInt()
                        else -> null
                    }
                } else {
                    null
                }
            } catch (t: Throwable) {
                null
            }
            // Only 0 and 1 are accepted: 1 gives true and 0 gives false, while 2, a missing key or
            // a read error gives null, so the GDPR rule treats the flag as unknown.
            val gdprApplies: Boolean? = if (gdprAppliesValue != null && (gdprAppliesValue == 0 || gdprAppliesValue == 1)) {
                gdprAppliesValue == 1
            } else {
                null
            }
            val usPrivacyString =
                BidMachineUtil.getString(prefsHolder.preferences as SharedPreferences, "IABUSPrivacy_String")
            val gppString =
                BidMachineUtil.getString(prefsHolder.preferences as SharedPreferences, "IABGPP_HDR_GppString")
            val gppSidValue =
                BidMachineUtil.getString(prefsHolder.preferences as SharedPreferences, "IABGPP_GppSID")
            // For example, "7_8" gives [7, 8] and "7_x" gives [7], since parts that are not
            // integers are dropped.
            val gppSidParts = gppSidValue?.split("_")
            val gppSid: List<Int>? = if (gppSidParts != null && gppSidParts.isNotEmpty()) {
                gppSidParts.mapNotNull { it.toIntOrNull() }
            } else {
                null
            }
            consentData = ConsentData(consentString, subjectToGdpr, tcString, gdprApplies, usPrivacyString, gppString, gppSid)
        }

        // The rule kind picks the check: 0 is CCPA, 1 is COPPA, 2 is GDPR and anything else is
        // non-personalized. Each rule yields NONE when its condition fails.
        var consentTypes: List<ConsentType> = PrivacyStore.rules.map { rule ->
            when (rule.kind) {
                0 -> {
                    // A value set in prefs wins over the IAB string. Opt-out needs exactly four
                    // characters with Y or y at index 2; for example, "1YYN" gives CCPA_OPT_OUT
                    // and "1YNN" gives NONE.
                    val usPrivacyString = prefs.usPrivacyString ?: consentData.usPrivacyString
                    if (usPrivacyString != null && usPrivacyString.length == 4 &&
                        usPrivacyString[2].equals('Y', ignoreCase = true)
                    ) {
                        ConsentType.CCPA_OPT_OUT
                    } else {
                        ConsentType.NONE
                    }
                }
                1 -> if (prefs.coppa == true) ConsentType.COPPA else ConsentType.NONE
                2 -> {
                    // prefs.subjectToGdpr wins over IABTCF_gdprApplies; the
                    // IABConsent_SubjectToGDPR value is collected into ConsentData but not read by
                    // this rule.
                    val gdprApplies = prefs.subjectToGdpr ?: consentData.gdprApplies
                    if (gdprApplies == true) {
                        // An explicit hasConsent decides the case. Only when it is null does the
                        // vendor state decide: a missing state counts as consent, while refused
                        // consent or an objection gives GDPR_NO_CONSENT.
                        val hasConsent = prefs.hasConsent
                        if (hasConsent != null) {
                            if (!hasConsent) ConsentType.GDPR_NO_CONSENT else ConsentType.NONE
                        } else {
                            val vendorState = consentData.gdprVendorState.value
                            if (vendorState != null && (!vendorState.consentGiven || vendorState.objected)) {
                                ConsentType.GDPR_NO_CONSENT
                            } else {
                                ConsentType.NONE
                            }
                        }
                    } else {
                        ConsentType.NONE
                    }
                }
                else -> if (prefs.nonPersonalized == true) ConsentType.NON_PERSONALIZED else ConsentType.NONE
            }
        }.distinct()
        // NONE is dropped whenever another type is present, so [NONE, COPPA] becomes [COPPA],
        // while a list holding only NONE stays [NONE].
        val withoutNone = consentTypes - ConsentType.NONE
        if (withoutNone.isNotEmpty()) {
            consentTypes = withoutNone
        }

        // Restriction modes are encoded as 1..3 with 0 meaning unset, which falls back to the first mode
        val restrictionMode = if (mode == 0) 1 else mode
        // restrictionMode minus one indexes the switch map, so a negative mode gives a negative
        // index and throws. A case outside 1 to 3 throws NoWhenBranchMatchedException in the
        // branches below.
        fun modeCase(): Int =
            ConsentTypeSwitchMap.`$SwitchMap$io$bidmachine$internal$ConsentType`[restrictionMode - 1]

        val pass = RestrictionAction.PASS
        // An empty list, which only happens when there are no rules, is evaluated as a single
        // NONE. Ordinal 4 never consults the mode, and ordinal 3 gives all PASS under every mode
        // it accepts.
        val states = (if (consentTypes.isEmpty()) listOf(ConsentType.NONE) else consentTypes).map { type ->
            val mask = RestrictionAction.MASK
            when (type.ordinal) {
                0 -> when (modeCase()) {
                    1 -> ConsentState(31)
                    2 -> ConsentState(mask, mask, mask, mask, mask)
                    3 -> ConsentState(pass, pass, pass, pass, pass)
                    else -> throw NoWhenBranchMatchedException()
                }
                1, 2 -> when (modeCase()) {
                    1 -> ConsentState(17)
                    2 -> ConsentState(mask, pass, pass, pass, mask)
                    3 -> ConsentState(pass, pass, pass, pass, pass)
                    else -> throw NoWhenBranchMatchedException()
                }
                3 -> when (modeCase()) {
                    1, 2, 3 -> ConsentState(pass, pass, pass, pass, pass)
                    else -> throw NoWhenBranchMatchedException()
                }
                4 -> ConsentState(pass, pass, pass, pass, pass)
                else -> throw NoWhenBranchMatchedException()
            }
        }

        // Each field keeps the strictest action over all consent types
        var consentState = ConsentState(pass, pass, pass, pass, pass)
        // Starting from all PASS, a single state comes back unchanged and each further state can
        // only raise a field, so the merge result does not depend on the order of the states.
        for (state in states) {
            consentState = ConsentState(
                maxOf(consentState.component1(), state.component1()),
                maxOf(consentState.component2(), state.component2()),
                maxOf(consentState.component3(), state.component3()),
                maxOf(consentState.component4(), state.component4()),
                maxOf(consentState.component5(), state.component5())
            )
        }
        // The merged state, prefs and consent data feed the restrictions object, and every part
        // shares the session id read at the start.
        val dataRestrictions = DataRestrictionsImpl(consentState, prefs, consentData)
        val sessionIdHolder = SessionIdHolder(sessionId)
        return SessionConfig(
            sessionId,
            restrictionMode,
            prefs,
            consentData,
            consentTypes,
            consentState,
            dataRestrictions,
            sessionIdHolder
        )
    }

    /**
     * Applies the init response in place. Track events and token configs are cleared first and so
     * replaced wholesale, while ad cache controls are replaced only when the response carries a
     * map. The remaining work, including the parsed restriction mode, runs in InitRunnable on the
     * SDK executor.
     */
    fun applyInitResponse(
        ptDs: String?,
        r: InitResponse,
        token: String?
    ) {
        UrlProvider.setAuctionUrlFromInit(r.getEndpoint())

        trackEvents.clear()
        TrackEventMapper.fill(trackEvents, r.getEventList())
        val evCfg = r.getEventConfiguration()
        // Protobuf getters return the default instance for an unset message, so an identity match
        // means the response has no event configuration, and null is stored instead.
        eventConfig.c = if (evCfg === AdExtension.EventConfiguration.getDefaultInstance()) null else evCfg

        SessionManager.get().setSessionResetAfter(r.getSessionResetAfter())
        adRequestTimeout = r.getAdRequestTmax()
        networkLoadingTimeout = r.getAdNetworksLoadingTimeout()
        DisplaySettings.showWithoutInternet = r.getShowWithoutInternet()

        val tokenConfigurationsList = r.getTokenConfigurationsList()
        val tokenConfigs = TokenConfigRegistry.configs
        tokenConfigs.clear()
        if (tokenConfigurationsList != null) {
            for (configuration in tokenConfigurationsList) {
                // Token configurations whose type has no AdFormat are skipped, and a later entry
                // for the same format replaces an earlier one.
                val format = AdFormat.byRemoteName(configuration.getType()) ?: continue
                tokenConfigs.put(format, configuration)
            }
        }

        val adCachePlacementControlMap = r.getAdCachePlacementControlMap()
        if (adCachePlacementControlMap != null) {
            val controls = AdCacheControlRegistry.controls
            controls.clear()
            controls.putAll(adCachePlacementControlMap)
            // Interstitial and rewarded limits are summed, with a missing entry counting as 0. For
            // example, 3 and 4 give 7, which is applied, while 2 and 3 give 5 and the VAST cache
            // size stays unchanged.
            var maxCacheSize = adCachePlacementControlMap[AdsType.Interstitial.getName()]?.getMaxCacheSize() ?: 0
            val rewardedControl = adCachePlacementControlMap[AdsType.Rewarded.getName()]
            if (rewardedControl != null) {
                maxCacheSize += rewardedControl.getMaxCacheSize()
            }
            if (maxCacheSize > 5 && maxCacheSize > 0) {
                VastCacheSettings.maxCacheSize = maxCacheSize
            }
        }

        val mraidUrl = r.getExtras().getInternal()
            .getFieldsMap().get("mraid_js")
        // Set to null when the extras lack mraid_js or hold a non-string value there, so a URL
        // from a previous response does not survive.
        MraidConfig.mraidJsSdkUrl =
            if ((mraidUrl != null) && mraidUrl.hasStringValue()) mraidUrl.getStringValue() else null

        val responseMode = r.getRestrictionMode()
        // A server mode that maps to case 1, 2 or 3 keeps that number; any other case, or a null
        // mode, becomes 0, which buildConsentConfig treats as mode 1.
        val restrictionMode = if (responseMode != null) {
            when (RestrictionModeSwitchMap.`$SwitchMap$io$bidmachine$protobuf$sdk$RestrictionMode`[responseMode.ordinal]) {
                1 -> 1
                2 -> 2
                3 -> 3
                else -> 0
            }
        } else {
            0
        }

        // Runs asynchronously, so callers must not expect InitRunnable's work to be done when this
        // method returns.
        SdkExecutor.execute(
            context, InitRunnable(
                this,
                ptDs,
                r,
                token,
                restrictionMode
            )
        )
    }

    /**
     * Builds the consent config from the mode stored under restriction_mode, so it reflects the
     * last saved mode and not whatever the current response carries.
     */
    fun readRestrictionMode(context: Context): SessionConfig {
        val raw = BidMachineUtil.getInt(SdkPreferences.get(context), "restriction_mode", -1)
        // The stored value is the mode's ordinal, modes themselves are 1..3
        var mode = 0
        // For example, raw 0 gives mode 1 and raw 2 gives mode 3; a missing key (-1) or an
        // out-of-range value leaves 0, which buildConsentConfig turns into mode 1.
        for (candidate in intArrayOf(1, 2, 3)) {
            if (candidate - 1 == raw) {
                mode = candidate
                break
            }
        }
        return buildConsentConfig(mode)
    }

    /**
     * A null or empty cached value is resolved through obtainBMIFV with the cache's bmpCheck, and
     * the result is stored for later calls.
     */
    fun getBmifv(context: Context): String {
        val cached = bmifvCache.bmifv
        if (!cached.isNullOrEmpty()) return cached

        val resolved = BidMachineSharedPreferenceKt.obtainBMIFV(
            context,
            bmifvCache.bmpCheck
        )
        bmifvCache.bmifv = resolved
        return resolved
    }

    fun getBootupTime(context: Context): Long {
        if (bootupTime != 0L) return bootupTime
        val prefs = SdkPreferences.get(context)
        val saved = BidMachineUtil.getLong(prefs, "last_bootup_time", 0L)
        // Wall-clock time minus time since boot estimates the moment the device booted; the
        // estimate shifts slightly from one call to the next.
        val bootupTimeDelta = System.currentTimeMillis() - SystemClock.elapsedRealtime()
        val result: Long
        // The saved value is kept unless it differs by more than 3000 ms, which keeps the result
        // stable across calls. For example, a saved 1,000,000 and a computed 1,001,200 differ by
        // 1,200, so 1,000,000 is returned, while a missing saved value of 0 is replaced and
        // stored.
        if (Math.abs(saved - bootupTimeDelta) > 3000L) {
            BidMachineUtil.putLong(prefs, "last_bootup_time", bootupTimeDelta)
            result = bootupTimeDelta
        } else result = saved
        bootupTime = result
        return result
    }

    /**
     * Marks initialization done before notifying, so code that checks initialized from a callback
     * sees true.
     */
    fun notifyInitFinished() {
        SdkLogger.d("Notify initialization finished")
        initialized.set(true)
        initializing.set(false)
        // Iterates a snapshot of the copy-on-write set; null entries are skipped, and each
        // remaining callback is posted to the UI thread instead of being called here.
        for (callback in initCallbacks) {
            if (callback == null) {
                continue
            }
            SdkExecutor.onUiThread(CallbackNotifyTask(callback, 4))
        }

        // Emptied after posting, so each registered callback is notified once per completed
        // initialization.
        initCallbacks.clear()
    }
}
