/*
 * Serves as one adapter for many callback and helper interfaces, with behaviour chosen by the
 * constructor that filled the untyped target field. Most instance methods cast target to the class
 * they expect, so a method only works on an instance built around that class, and any other
 * pairing throws ClassCastException. The main groups are: notification-field readers over a
 * Bundle, routed through getString; measurement session handling, where checkForegroundSession and
 * updateSession can mark a session pending and startSession clears it; a consent-source EnumMap
 * that toString serialises; and forwarders from ad, network-adapter, task and breadcrumb callbacks
 * to their owners.
 */
package app.bridge;

import android.app.ActivityManager;
import android.app.Service;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import analytics.EventReceiver;
import barcode.CodeFormats;
import barcode.CodeWriter;
import checks.ArgumentChecks;
import checks.NullChecks;
import checks.StateChecks;
import connector.AnalyticsBridge;
import linear.LinearCodeWriter;
import local.MapThreadLocal;
import mapping.ErrorMapper;
import matrix.CodeMatrix;
import rendering.EventTaskMapper;
import scope.ScopedValues;
import settings.AppSettings;
import text.SplitIterator;
import text.TextSplitter;

import com.android.installreferrer.api.InstallReferrerStateListener;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.internal.measurement.zzr;
import com.google.android.gms.measurement.AppMeasurementReceiver;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;
import com.google.firebase.crashlytics.internal.common.CrashlyticsController;
import com.google.firebase.installations.internal.FidListenerHandle;
import com.google.firebase.messaging.cpp.RegistrationIntentService;

import io.bidmachine.AdListener;
import io.bidmachine.AdObjectImpl;
import io.bidmachine.AdProcessCallback;
import io.bidmachine.AdRequest;
import io.bidmachine.AdResponse;
import io.bidmachine.AdView;
import io.bidmachine.AdsFormat;
import io.bidmachine.IAd;
import io.bidmachine.InternalNetworkInitializationCallback;
import io.bidmachine.NetworkAdapter;
import io.bidmachine.NetworkConfig;
import io.bidmachine.NetworkConfigParams;
import io.bidmachine.NetworkInitializationCallback;
import io.bidmachine.protobuf.rendering.Rendering;
import io.bidmachine.protobuf.rendering.RenderingTaskPermission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingFormatArgumentException;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MultiAdapter implements zzr, ClientEventLogger, FidListenerHandle, ScopedValues, com.google.android.exoplayer2.video.j_2, SuccessContinuation, EventReceiver, BreadcrumbSource, AnalyticsEventLogger, OnCompleteListener, CodeWriter, io.bidmachine.util.viewabilityhandler.c, io.bidmachine.a0_2, AdListener, InstallReferrerStateListener, NetworkInitializationCallback, NetworkConfigParams, io.bidmachine.util.network.c {

    /**
     * Set by every constructor; only toString reads it afterwards, using 0 to select the
     * consent-string output.
     */
    public final int type;

    /**
     * Single delegate for this instance; its runtime class depends on the constructor used, and
     * f() replaces it with a breadcrumb handler after construction.
     */
    public Object target;

    /**
     * Type 9 stores a MapThreadLocal for clear, getAll and setAll, 19 stores a LinearCodeWriter
     * for encode, and 16 leaves target null; every other value, including 0, stores an empty
     * EnumMap keyed by ConsentType, which putSource, setSource and toString use.
     */
    public MultiAdapter(int type) {
        this.type = type;
        switch (type) {
            case 9:
                new ThreadLocal();
                this.target = new MapThreadLocal();
                break;
            case 16:
                break;
            case 19:
                this.target = new LinearCodeWriter(0);
                break;
            default:
                this.target = new EnumMap(ConsentType.class);
                break;
        }
    }

    /**
     * True when "gcm.n.e" holds exactly "1", otherwise checks the same field under the long
     * prefix, "gcm.notification.e"; a missing key yields null, which never equals "1", so the
     * result is false.
     */
    public static boolean isSilent(Bundle bundle) {
        if (!"1".equals(bundle.getString("gcm.n.e"))) {
            return "1".equals(bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification.")));
        }
        return true;
    }

    /**
     * Produces {"name": name, "parameters": {...}} with every bundle entry copied as-is.
     * JSONObject.put can throw JSONException, so callers must handle it.
     */
    public static String toJsonEvent(Bundle bundle, String name) throws JSONException {
        JSONObject event = new JSONObject();
        JSONObject parameters = new JSONObject();
        for (String key : bundle.keySet()) {
            parameters.put(key, bundle.get(key));
        }
        event.put("name", name);
        event.put("parameters", parameters);
        return event.toString();
    }

    /**
     * Removes the six-character short prefix for log messages, so "gcm.n.title" becomes "title";
     * keys with the long "gcm.notification." prefix are returned unchanged.
     */
    public static String stripNotificationPrefix(String key) {
        return key.startsWith("gcm.n.") ? key.substring(6) : key;
    }

    /**
     * Only a string of exactly one character is decoded through ConsentCodes.statusOf; null, empty
     * or longer input gives UNINITIALIZED, so "ab" and "" both yield that status, stored as target
     * with type 1.
     */
    public static MultiAdapter fromString(String value) {
        ConsentStatus status = !TextUtils.isEmpty(value) && value.length() <= 1 ? ConsentCodes.statusOf(value.charAt(0)) : ConsentStatus.UNINITIALIZED;
        return new MultiAdapter(status, 1);
    }

    /**
     * Returns null when the field is absent or not a JSON array; arrays with zero or one entry are
     * also rejected with a warning. Non-numeric entries become 0 through optLong, so
     * "[0,200,\"x\"]" gives {0, 200, 0}.
     */
    public final long[] getVibrateTimings() {
        JSONArray jsonArray = getJsonArray("gcm.n.vibrate_timings");
        if (jsonArray == null) {
            return null;
        }
        try {
            if (jsonArray.length() <= 1) {
                throw new JSONException("vibrateTimings have invalid length");
            }
            int length = jsonArray.length();
            long[] timings = new long[length];
            for (int index = 0; index < length; index++) {
                timings[index] = jsonArray.optLong(index);
            }
            return timings;
        } catch (JSONException | NumberFormatException unused) {
            Log.w("NotificationParams", "User defined vibrateTimings is invalid: " + jsonArray + ". Skipping setting vibrateTimings.");
            return null;
        }
    }

    /**
     * Hands this adapter, the splitter and the sequence to a new SplitIterator; nothing is split
     * here.
     */
    public final Iterator splitIterator(TextSplitter splitter, CharSequence sequence) {
        return new SplitIterator(this, splitter, sequence);
    }

    /**
     * The target must be both the unified callback and a HostedComponent. Error code 6 only calls
     * onSkipped; any other code is converted by ErrorMapper and reported as a load failure to the
     * component's host.
     */
    public final void handleLoadError(io.bidmachine.iab.vast.i_2 request, io.bidmachine.iab.b_2 error) {
        int code = error.a;
        io.bidmachine.unified.h callback = (io.bidmachine.unified.h) this.target;
        if (code == 6) {
            ((HostedComponent) callback).onSkipped();
            return;
        }
        ((AdProcessCallback) ((HostedComponent) callback).host).processLoadFail(ErrorMapper.toAdError(error));
    }

    /**
     * Copies the stored bundle and then removes every key that is neither prefixed "google.c.a."
     * nor equal to "from". It iterates over the original's keys, so removing from the copy cannot
     * disturb the loop; {google.c.a.c_id, from, gcm.n.title} keeps the first two.
     */
    public final Bundle getAnalyticsData() {
        Bundle data = (Bundle) this.target;
        Bundle bundle = new Bundle(data);
        for (String key : data.keySet()) {
            if (!key.startsWith("google.c.a.") && !key.equals("from")) {
                bundle.remove(key);
            }
        }
        return bundle;
    }

    /**
     * Runs on the worker thread. When the session has expired at the current wall-clock time it
     * sets the pending flag, but it starts a session at once only when the process importance is
     * 100 (IMPORTANCE_FOREGROUND); otherwise the flag stays set and a later updateSession starts
     * it.
     */
    public final void checkForegroundSession() {
        SessionController controller = (SessionController) this.target;
        controller.checkOnWorkerThread();
        MeasurementService service = (MeasurementService) controller.host;
        MeasurementPreferences preferences = service.preferences;
        MeasurementService.requirePreferences(preferences);
        Clock clock = service.clock;
        if (preferences.isSessionExpired(clock.currentTimeMillis())) {
            MeasurementPreferences currentPreferences = service.preferences;
            MeasurementService.requirePreferences(currentPreferences);
            currentPreferences.newSessionPending.set(true);
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(runningAppProcessInfo);
            if (runningAppProcessInfo.importance == 100) {
                MeasurementLog log = service.logger;
                MeasurementService.requireLogger(log);
                log.verbose.log("Detected application was in foreground");
                // The elapsed-realtime argument is only real when the sessionElapsedTime flag is
                // on; otherwise 0 is passed through to the "_s" event.
                startSession(clock.currentTimeMillis(), service.config.getFlag(null, MeasurementFlags.sessionElapsedTime) ? clock.elapsedRealtime() : 0L);
            }
        }
    }

    /**
     * Requires the worker thread and an initialised controller. The expiry check runs against
     * timeMillis before lastActiveTime is overwritten with it; expiry sets the pending flag and
     * resets the activity tracker's session.
     */
    public final void updateSession(long timeMillis, long elapsedRealtime) {
        SessionController controller = (SessionController) this.target;
        controller.checkOnWorkerThread();
        controller.checkInitialized();
        MeasurementService service = (MeasurementService) controller.host;
        MeasurementPreferences preferences = service.preferences;
        MeasurementService.requirePreferences(preferences);
        if (preferences.isSessionExpired(timeMillis)) {
            MeasurementService.requirePreferences(preferences);
            preferences.newSessionPending.set(true);
            service.getActivityTracker().resetSession();
        }
        MeasurementService.requirePreferences(preferences);
        preferences.lastActiveTime.set(timeMillis);
        // Also picks up a pending flag left by checkForegroundSession, so a session deferred there
        // starts on the next update.
        if (preferences.newSessionPending.get()) {
            startSession(timeMillis, elapsedRealtime);
        }
    }

    // Maps a numeric priority to the source it was set from.
    public final void putSource(ConsentType consentType, int priority) {
        ConsentSource source;
        // Trace of the mapping: -30 gives TCF, -20 and 0 give API, -10 gives MANIFEST, 30 gives
        // INITIALIZATION, and any other priority gives UNSET; any earlier source for the same type
        // is overwritten.
        if (priority != -30) {
            if (priority != -20) {
                if (priority == -10) {
                    source = ConsentSource.MANIFEST;
                } else if (priority != 0) {
                    source = priority != 30 ? ConsentSource.UNSET : ConsentSource.INITIALIZATION;
                } else {
                    source = ConsentSource.API;
                }
            } else {
                source = ConsentSource.API;
            }
        } else {
            source = ConsentSource.TCF;
        }
        ((EnumMap) this.target).put(consentType, source);
    }

    /**
     * Does nothing while the service is disabled. The session id is whole seconds, timeMillis /
     * 1000, so 12345678 ms gives 12345; it becomes the "_sid" user property and the stored session
     * id, and the pending flag is cleared before the "_s" event is logged.
     */
    public final void startSession(long timeMillis, long elapsedRealtime) {
        SessionController controller = (SessionController) this.target;
        controller.checkOnWorkerThread();
        MeasurementService service = (MeasurementService) controller.host;
        if (service.isEnabled()) {
            MeasurementPreferences preferences = service.preferences;
            MeasurementService.requirePreferences(preferences);
            preferences.lastActiveTime.set(timeMillis);
            long startRealtime = service.clock.elapsedRealtime();
            MeasurementLog log = service.logger;
            MeasurementService.requireLogger(log);
            log.verbose.logWithArg("Session started, time", startRealtime);
            long sessionId = timeMillis / 1000L;
            Long boxedSessionId = sessionId;
            EventRecorder recorder = service.recorder;
            MeasurementService.requireRecorder(recorder);
            recorder.setUserProperty(timeMillis, boxedSessionId, "auto", "_sid");
            MeasurementService.requirePreferences(preferences);
            preferences.sessionId.set(sessionId);
            preferences.newSessionPending.set(false);
            Bundle bundle = new Bundle();
            bundle.putLong("_sid", sessionId);
            MeasurementService.requireRecorder(recorder);
            recorder.logEventAt("auto", "_s", bundle, timeMillis, elapsedRealtime);
            // A non-empty stored referrer adds a second event, "_ssr", carrying it as "_ffr" with
            // the same timestamps as "_s".
            String referrer = preferences.referrer.get();
            if (!TextUtils.isEmpty(referrer)) {
                Bundle referrerBundle = new Bundle();
                referrerBundle.putString("_ffr", referrer);
                MeasurementService.requireRecorder(recorder);
                recorder.logEventAt("auto", "_ssr", referrerBundle, timeMillis, elapsedRealtime);
            }
        }
    }

    /**
     * Stores the source directly, with no priority mapping, replacing any earlier value for the
     * type.
     */
    public final void setSource(ConsentType consentType, ConsentSource source) {
        ((EnumMap) this.target).put(consentType, source);
    }

    /**
     * Only a null or empty origin is accepted; it is logged as "_err" under origin "auto" with the
     * given bundle, and the name argument is not used. Any non-empty origin goes to
     * StateChecks.failState.
     */
    @Override
    public final void logEvent(String origin, String name, Bundle bundle) {
        boolean isEmpty = TextUtils.isEmpty(origin);
        EventRecorder recorder = (EventRecorder) this.target;
        if (isEmpty) {
            recorder.logEvent("auto", "_err", bundle);
            return;
        }
        StateChecks.failState("Unexpected call on client side");
    }

    @Override
    public final void b() {
    }

    /**
     * Passes the flag on to the ad object's unified ad through its e method.
     */
    @Override
    public final void c(boolean enabled) {
        ((AdObjectImpl) this.target).getUnifiedAd().e(enabled);
    }

    /**
     * Acts only on the calling thread's map: it empties it and then removes the thread-local
     * entry. When get yields null, nothing is done.
     */
    @Override
    public final void clear() {
        ThreadLocal holder = (MapThreadLocal) this.target;
        Map map = (Map) holder.get();
        if (map != null) {
            map.clear();
            holder.remove();
        }
    }

    /**
     * Reports the viewability event together with an error built from code 108 and failure.b; e()
     * reports the same kind of event with a null error.
     */
    @Override
    public final void d(io.bidmachine.util.viewabilitytracker.model.a_2 event, com.google.firebase.crashlytics.internal.common.w_2 failure) {
        ((AdObjectImpl) this.target).getAdProcessCallback().onVisibilityTrackerViewabilityEvent(event, new io.bidmachine.utils.a_2(108, failure.b));
    }

    @Override
    public final void e(io.bidmachine.util.viewabilitytracker.model.a_2 event) {
        ((AdObjectImpl) this.target).getAdProcessCallback().onVisibilityTrackerViewabilityEvent(event, null);
    }

    /**
     * Replaces target with the handler, so onEvent forwards breadcrumbs only after this call.
     * Level 3 is Log.DEBUG, so the message appears only when debug logging is enabled for the tag.
     */
    @Override
    public final void f(com.google.firebase.crashlytics.internal.common.p_2 handler) {
        this.target = handler;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
        }
    }

    /**
     * Only format 15 is handled. The contents get a leading "0" and go to the linear writer as
     * format 8, so "12345678901" is encoded as "012345678901"; any other format is passed to
     * ArgumentChecks.failArgument.
     */
    @Override
    public final CodeMatrix encode(String contents, int format, EnumMap hints) {
        if (format == 15) {
            return ((LinearCodeWriter) this.target).encode("0".concat(String.valueOf(contents)), 8, hints);
        }
        ArgumentChecks.failArgument("Can only encode UPC-A, but got ".concat(CodeFormats.nameOf(format)));
        return null;
    }

    /**
     * Returns null when the key is absent, and throws ClassCastException if the stored value is
     * not a String.
     */
    @Override
    public final String getFromNetworkParams(String key) {
        return (String) ((NetworkConfig) this.target).networkParams.get(key);
    }

    /**
     * Passes the target WindowManager's current default display straight to the listener.
     */
    @Override
    public final void h(com.google.android.exoplayer2.video.h listener) {
        listener.onDefaultDisplayChanged(((WindowManager) this.target).getDefaultDisplay());
    }

    /**
     * Returns a fresh HashMap copy of the calling thread's map, so callers can change it without
     * touching stored state; returns null when get yields null.
     */
    @Override
    public final Map getAll() {
        Map map = (Map) ((MapThreadLocal) this.target).get();
        if (map != null) {
            return new HashMap(map);
        }
        return null;
    }

    /**
     * Forwards the API request failure to the AdRequest target; r() is the matching success path.
     */
    @Override
    public final void j(io.bidmachine.utils.a_2 error) {
        ((AdRequest) this.target).processApiRequestFail(error);
    }

    /**
     * Stores a copy, so later changes to the caller's map are not seen; each thread keeps its own
     * value. A null map throws NullPointerException from the HashMap constructor.
     */
    @Override
    public final void setAll(Map map) {
        HashMap copy = new HashMap(map);
        ((MapThreadLocal) this.target).set(copy);
    }

    @Override
    public final void l() {
    }

    /**
     * Events are dropped silently until f() has registered a handler. Name "purchase" with bundle
     * {value: 1} is logged as $A$:{"name":"purchase","parameters":{"value":1}}; a serialisation
     * failure only logs a warning.
     */
    @Override
    public final void onEvent(Bundle bundle, String name) {
        com.google.firebase.crashlytics.internal.common.p_2 handler = (com.google.firebase.crashlytics.internal.common.p_2) this.target;
        if (handler != null) {
            try {
                String breadcrumb = "$A$:" + toJsonEvent(bundle, name);
                handler.a.log(breadcrumb);
            } catch (JSONException unused) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
            }
        }
    }

    /**
     * For each name it looks up the typed config list, prepares each non-null entry and keeps only
     * non-null results. A name whose list is missing or yields nothing is left out, and null
     * rather than an empty map is returned when no name survives. For example, [banner, video]
     * with banner → [c1, null] and no video entry gives {banner: [prepared c1]}.
     */
    public final HashMap prepareMediationConfigs(List list) {
        NetworkConfig networkConfig = (NetworkConfig) this.target;
        HashMap result = null;
        for (String name : (List<String>) list) {
            List configs = (List) networkConfig.typedMediationConfigs.get(name);
            List prepared;
            if (configs != null) {
                prepared = null;
                for (int index = 0; index < configs.size(); index++) {
                    Map config = (Map) configs.get(index);
                    Map preparedConfig;
                    if (config != null) {
                        preparedConfig = networkConfig.prepareTypedMediationConfig(config);
                    } else {
                        preparedConfig = null;
                    }
                    if (preparedConfig != null) {
                        if (prepared == null) {
                            prepared = new ArrayList();
                        }
                        prepared.add(preparedConfig);
                    }
                }
            } else {
                prepared = null;
            }
            if (prepared != null) {
                if (result == null) {
                    result = new HashMap();
                }
                result.put(name, prepared);
            }
        }
        return result;
    }

    /**
     * True for "1" or any case of "true"; a missing key gives null, which parseBoolean treats as
     * false.
     */
    public final boolean getBoolean(String key) {
        String value = getString(key);
        return "1".equals(value) || Boolean.parseBoolean(value);
    }

    /**
     * Converts the formats to remote names, prepares them, and maps the names back through
     * byRemoteName, skipping names with no matching format. Returns null for no formats or when
     * nothing was prepared.
     */
    @Override
    public final EnumMap obtainNetworkMediationConfigs(AdsFormat... formats) {
        if (formats != null && formats.length != 0) {
            ArrayList names = new ArrayList();
            for (AdsFormat format : formats) {
                names.add(format.getRemoteName());
            }
            Map configs = prepareMediationConfigs(names);
            if (configs != null) {
                EnumMap result = new EnumMap(AdsFormat.class);
                for (Map.Entry entry : (Set<Map.Entry>) configs.entrySet()) {
                    AdsFormat format = AdsFormat.byRemoteName((String) entry.getKey());
                    if (format == null) {
                        continue;
                    }
                    result.put(format, (List) entry.getValue());
                }
                return result;
            }
        }
        return null;
    }

    @Override
    public final Map obtainNetworkParams() {
        // Returns a copy, so callers cannot change the config's params through it.
        return new HashMap(((NetworkConfig) this.target).networkParams);
    }

    /**
     * Each onAd callback below forwards to the AdView's external listener when one is set, passing
     * the AdView rather than the IAd it received.
     */
    @Override
    public final void onAdClicked(IAd iAd) {
        AdView adView = (AdView) this.target;
        if (adView.externalListener != null) {
            adView.externalListener.onAdClicked(adView);
        }
    }

    @Override
    public final void onAdExpired(IAd iAd) {
        AdView adView = (AdView) this.target;
        if (adView.externalListener != null) {
            adView.externalListener.onAdExpired(adView);
        }
    }

    @Override
    public final void onAdImpression(IAd iAd) {
        AdView adView = (AdView) this.target;
        if (adView.externalListener != null) {
            adView.externalListener.onAdImpression(adView);
        }
    }

    @Override
    public final void onAdLoadFailed(IAd iAd, io.bidmachine.utils.a_2 error) {
        AdView adView = (AdView) this.target;
        if (adView.externalListener != null) {
            adView.externalListener.onAdLoadFailed(adView, error);
        }
    }

    @Override
    public final void onAdLoaded(IAd iAd) {
        AdView adView = (AdView) this.target;
        if (adView.externalListener != null) {
            adView.externalListener.onAdLoaded(adView);
        }
        // Called whether or not a listener exists, and only after the listener has seen
        // onAdLoaded.
        adView.performShow();
    }

    @Override
    public final void onAdShowFailed(IAd iAd, io.bidmachine.utils.a_2 error) {
        AdView adView = (AdView) this.target;
        if (adView.externalListener != null) {
            adView.externalListener.onAdShowFailed(adView, error);
        }
    }

    /**
     * A failed task is logged together with its exception. A successful but null token is ignored;
     * otherwise the token is written through the RegistrationIntentService held in target.
     */
    @Override
    public final void onComplete(Task task) {
        if (!task.isSuccessful()) {
            Log.w("FirebaseRegService", "Fetching FCM registration token failed", task.getException());
            return;
        }
        String token = (String) task.getResult();
        if (token != null) {
            RegistrationIntentService.writeTokenToInternalStorage((RegistrationIntentService) this.target, token);
        }
    }

    /**
     * Clears both state flags before notifying, so callbacks see the adapter as neither
     * initialised nor initialising. The set is emptied after the loop, so each pending callback
     * hears about this attempt once; onSuccess follows the same order with isInitialized set to
     * true.
     */
    @Override
    public final void onFail(String error) {
        NetworkAdapter networkAdapter = (NetworkAdapter) this.target;
        networkAdapter.isInitialized.set(false);
        networkAdapter.isInitializing.set(false);
        for (InternalNetworkInitializationCallback callback : networkAdapter.initializeCallbackSet) {
            callback.onFail(networkAdapter, error);
        }
        networkAdapter.initializeCallbackSet.clear();
    }

    @Override
    public final void onInstallReferrerServiceDisconnected() {
    }

    @Override
    public final void onInstallReferrerSetupFinished(int responseCode) {
        // Hands this adapter and the response code to a d1_2 task on a new thread, so the work
        // leaves the caller's thread.
        new Thread(new io.bidmachine.d1_2(this, responseCode)).start();
    }

    @Override
    public final void onSuccess() {
        NetworkAdapter networkAdapter = (NetworkAdapter) this.target;
        networkAdapter.isInitialized.set(true);
        networkAdapter.isInitializing.set(false);
        for (InternalNetworkInitializationCallback callback : networkAdapter.initializeCallbackSet) {
            callback.onSuccess(networkAdapter);
        }
        networkAdapter.initializeCallbackSet.clear();
    }

    /**
     * A network failure invokes the target with null, the same value onSuccess(Object) passes when
     * the response holds no tasks.
     */
    @Override
    public final void p(io.bidmachine.util.network.b_2 failure) {
        ((io.bidmachine.rendering.internal.event.a_2) this.target).invoke(null);
    }

    /**
     * Missing or empty values return null silently; unparseable ones log a warning and return
     * null, so "42" gives 42 and "4.2" gives null.
     */
    public final Integer getInteger(String key) {
        String value = getString(key);
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException unused) {
                Log.w("NotificationParams", "Couldn't parse value of " + stripNotificationPrefix(key) + "(" + value + ") into an int");
                return null;
            }
        }
        return null;
    }

    @Override
    public final void r(AdResponse adResponse) {
        ((AdRequest) this.target).processApiRequestSuccess(adResponse);
    }

    @Override
    public final String removeFromNetworkParams(String key) {
        // Returns the removed value, or null when the key was absent.
        return (String) ((NetworkConfig) this.target).networkParams.remove(key);
    }

    /**
     * A missing or empty value returns null without logging; malformed JSON logs a warning and
     * also returns null, so callers treat both as absent.
     */
    public final JSONArray getJsonArray(String key) {
        String value = getString(key);
        if (!TextUtils.isEmpty(value)) {
            try {
                return new JSONArray(value);
            } catch (JSONException unused) {
                Log.w("NotificationParams", "Malformed JSON for key " + stripNotificationPrefix(key) + ": " + value + ", falling back to default");
                return null;
            }
        }
        return null;
    }

    /**
     * Expects exactly three entries: a colour string, then two ints read with optInt, where
     * non-numeric values become 0. ["#FF0000", 100, 200] gives {-65536, 100, 200}; an unknown
     * colour string makes Color.parseColor throw IllegalArgumentException, caught by the second
     * handler, and a parsed value of -16777216 is rejected the same way.
     */
    public final int[] getLightSettings() {
        JSONArray jsonArray = getJsonArray("gcm.n.light_settings");
        if (jsonArray == null) {
            return null;
        }
        int[] settings = new int[3];
        try {
            if (jsonArray.length() != 3) {
                throw new JSONException("lightSettings don't have all three fields");
            }
            int color = Color.parseColor(jsonArray.optString(0));
            if (color == -16777216) {
                throw new IllegalArgumentException("Transparent color is invalid");
            }
            settings[0] = color;
            settings[1] = jsonArray.optInt(1);
            settings[2] = jsonArray.optInt(2);
            return settings;
        } catch (JSONException unused) {
            Log.w("NotificationParams", "LightSettings is invalid: " + jsonArray + ". Skipping setting LightSettings");
        } catch (IllegalArgumentException e) {
            Log.w("NotificationParams", "LightSettings is invalid: " + jsonArray + ". " + e.getMessage() + ". Skipping setting LightSettings");
        }
        return null;
    }

    /**
     * Both branches return an already-completed task with a null result. With settings present it
     * calls CrashlyticsController.a and the controller's m.z with e.a, then completes the
     * controller's r task source with null.
     */
    @Override
    public final Task then(Object obj) {
        AppSettings settings = (AppSettings) obj;
        ReportSender sender = (ReportSender) this.target;
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null);
            return Tasks.forResult(null);
        }
        CrashlyticsController crashlyticsController = (CrashlyticsController) sender.controller;
        CrashlyticsController.a(crashlyticsController);
        crashlyticsController.m.z(null, crashlyticsController.e.a);
        crashlyticsController.r.trySetResult(null);
        return Tasks.forResult(null);
    }

    @Override
    public final String toString() {
        // Type 0 writes "1" followed by one code per ConsentType in enum declaration order, with a
        // missing entry counted as UNSET, so the length is always one more than the number of
        // consent types. Every other type falls back to Object.toString.
        switch (this.type) {
            case 0:
                StringBuilder sb = new StringBuilder("1");
                for (ConsentType consentType : ConsentType.values()) {
                    ConsentSource source = (ConsentSource) ((EnumMap) this.target).get(consentType);
                    if (source == null) {
                        source = ConsentSource.UNSET;
                    }
                    sb.append(source.code);
                }
                return sb.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Logs the bundle as event "_ae" with origin "clx" through the bridge.
     */
    @Override
    public final void u(Bundle bundle) {
        ((AnalyticsBridge) this.target).logEvent("clx", "_ae", bundle);
    }

    /**
     * Reads key + "_loc_args", for example "gcm.n.body_loc_args", and turns each element into a
     * string with optString. A String[] is returned as Object[] so it can serve as varargs for
     * resource formatting.
     */
    public final Object[] getLocalizationArgs(String key) {
        JSONArray jsonArray = getJsonArray(key.concat("_loc_args"));
        if (jsonArray == null) {
            return null;
        }
        int length = jsonArray.length();
        String[] args = new String[length];
        for (int index = 0; index < length; index++) {
            args[index] = jsonArray.optString(index);
        }
        return args;
    }

    public final String getLocalizationKey(String key) {
        return getString(key.concat("_loc_key"));
    }

    /**
     * Reads "gcm.n.event_time" with the same rules as getInteger, but parses a long.
     */
    public final Long getEventTime() {
        String value = getString("gcm.n.event_time");
        if (!TextUtils.isEmpty(value)) {
            try {
                return Long.parseLong(value);
            } catch (NumberFormatException unused) {
                Log.w("NotificationParams", "Couldn't parse value of " + stripNotificationPrefix("gcm.n.event_time") + "(" + value + ") into a long");
                return null;
            }
        }
        return null;
    }

    /**
     * A literal value for the key wins. Otherwise the "_loc_key" value names a string resource in
     * packageName, and identifier 0 means no such resource, giving null. When args exist they fill
     * the format, for example loc key "greet" with args ["5"] gives getString(id, "5"); too few
     * args are logged and give null.
     */
    public final String getLocalizedString(Resources resources, String packageName, String key) {
        String value = getString(key);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        String locKey = getLocalizationKey(key);
        if (TextUtils.isEmpty(locKey)) {
            return null;
        }
        int identifier = resources.getIdentifier(locKey, "string", packageName);
        if (identifier == 0) {
            Log.w("NotificationParams", stripNotificationPrefix(key.concat("_loc_key")) + " resource not found: " + key + " Default value will be used.");
            return null;
        }
        Object[] args = getLocalizationArgs(key);
        if (args == null) {
            return resources.getString(identifier);
        }
        try {
            return resources.getString(identifier, args);
        } catch (MissingFormatArgumentException e) {
            Log.w("NotificationParams", "Missing format argument for " + stripNotificationPrefix(key) + ": " + Arrays.toString(args) + " Default value will be used.", e);
            return null;
        }
    }

    /**
     * Target must be the notification Bundle. When the key is absent and starts with "gcm.n.", the
     * "gcm.notification." variant is used only if that variant exists; otherwise the original key
     * is read, yielding null. For example, a missing "gcm.n.title" with "gcm.notification.title"
     * present returns the latter's value.
     */
    public final String getString(String key) {
        BaseBundle data = (Bundle) this.target;
        if (!data.containsKey(key) && key.startsWith("gcm.n.")) {
            String alternateKey;
            if (!key.startsWith("gcm.n.")) {
                alternateKey = key;
            } else {
                alternateKey = key.replace("gcm.n.", "gcm.notification.");
            }
            if (data.containsKey(alternateKey)) {
                key = alternateKey;
            }
        }
        return data.getString(key);
    }

    @Override
    public final void zza(int level, String message, List list, boolean monitored, boolean service) {
        HostedComponent component = (MeasurementComponent) this.target;
        // Channel by level: 1 is debug, 4 is verbose, 2 and 5 are the error and warning families,
        // and any other level, such as 3, is info. Within a family, monitored takes precedence;
        // otherwise service chooses the plain channel and a non-service caller the client channel.
        int index = level - 1;
        LogChannel channel;
        if (index != 0) {
            if (index != 1) {
                if (index != 3) {
                    if (index != 4) {
                        MeasurementLog log = ((MeasurementService) component.host).logger;
                        MeasurementService.requireLogger(log);
                        channel = log.info;
                    } else if (monitored) {
                        MeasurementLog log = ((MeasurementService) component.host).logger;
                        MeasurementService.requireLogger(log);
                        channel = log.monitoredWarning;
                    } else if (!service) {
                        MeasurementLog log = ((MeasurementService) component.host).logger;
                        MeasurementService.requireLogger(log);
                        channel = log.clientWarning;
                    } else {
                        MeasurementLog log = ((MeasurementService) component.host).logger;
                        MeasurementService.requireLogger(log);
                        channel = log.warning;
                    }
                } else {
                    MeasurementLog log = ((MeasurementService) component.host).logger;
                    MeasurementService.requireLogger(log);
                    channel = log.verbose;
                }
            } else if (monitored) {
                MeasurementLog log = ((MeasurementService) component.host).logger;
                MeasurementService.requireLogger(log);
                channel = log.monitoredError;
            } else if (!service) {
                MeasurementLog log = ((MeasurementService) component.host).logger;
                MeasurementService.requireLogger(log);
                channel = log.clientError;
            } else {
                MeasurementLog log = ((MeasurementService) component.host).logger;
                MeasurementService.requireLogger(log);
                channel = log.error;
            }
        } else {
            MeasurementLog log = ((MeasurementService) component.host).logger;
            MeasurementService.requireLogger(log);
            channel = log.debug;
        }
        // Arity picks the call: one argument uses logWithArg, three use logWithThreeArgs, and two
        // use logWithTwoArgs with the message passed last. Zero or more than three arguments log
        // the message alone and drop the arguments.
        int size = list.size();
        if (size != 1) {
            if (size != 2) {
                if (size != 3) {
                    channel.log(message);
                    return;
                } else {
                    channel.logWithThreeArgs(message, list.get(0), list.get(1), list.get(2));
                    return;
                }
            }
            channel.logWithTwoArgs(list.get(0), list.get(1), message);
            return;
        }
        channel.logWithArg(message, list.get(0));
    }

    /**
     * General constructor: stores target as given, unchecked, with the caller's type.
     */
    public MultiAdapter(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Type 5; the service must be non-null.
     */
    public MultiAdapter(Service service) {
        this.type = 5;
        Preconditions.checkNotNull(service);
        this.target = service;
    }

    /**
     * Type 2; the receiver must be non-null.
     */
    public MultiAdapter(AppMeasurementReceiver appMeasurementReceiver) {
        this.type = 2;
        Preconditions.checkNotNull(appMeasurementReceiver);
        this.target = appMeasurementReceiver;
    }

    /**
     * A null anywhere along permission, response or task list sends null to the target; otherwise
     * the tasks are converted with EventTaskMapper first.
     */
    @Override
    public final void onSuccess(Object obj) {
        RenderingTaskPermission permission = (RenderingTaskPermission) obj;
        RenderingTaskPermission.Response response;
        List<Rendering.Phase.Event.Task> eventTasksList;
        ArrayList tasks;
        if (permission != null && (response = permission.getResponse()) != null
                && (eventTasksList = response.getEventTasksList()) != null) {
            tasks = EventTaskMapper.toTaskList(eventTasksList);
        } else {
            tasks = null;
        }
        ((io.bidmachine.rendering.internal.event.a_2) this.target).invoke(tasks);
    }

    /**
     * Type 29; callback.getClass() throws NullPointerException for a null callback before it is
     * stored.
     */
    public MultiAdapter(io.bidmachine.unified.h callback) {
        this.type = 29;
        callback.getClass();
        this.target = callback;
    }

    /**
     * Type 0; copies the entries into a fresh EnumMap, so later changes to the argument do not
     * affect toString.
     */
    public MultiAdapter(EnumMap enumMap) {
        this.type = 0;
        EnumMap copy = new EnumMap(ConsentType.class);
        this.target = copy;
        copy.putAll(enumMap);
    }

    /**
     * Type 14, used by the notification getters. A null bundle is reported through NullChecks and
     * then throws NullPointerException via throw null. A new Bundle is built from the argument, so
     * later puts or removes on the caller's bundle are not seen.
     */
    public MultiAdapter(Bundle bundle) {
        this.type = 14;
        if (bundle == null) {
            NullChecks.failNullParameter("data");
            throw null;
        }
        this.target = new Bundle(bundle);
    }

    /**
     * String overload: the names are used as given and the result stays keyed by name. Null or an
     * empty array returns null without lookup.
     */
    @Override
    public final Map obtainNetworkMediationConfigs(String... names) {
        if (names != null && names.length != 0) {
            return prepareMediationConfigs(Arrays.asList(names));
        }
        return null;
    }
}
