/*
 * Runs one deferred action chosen by an integer kind, so a single Runnable class can carry many
 * unrelated callbacks. The constructor stores the kind with a target and an argument. run() casts
 * both to the types that kind expects and makes one call. Most kinds just forward to a static or
 * instance method. The rest pass ad-load results and paid-event values into the waterfall and
 * internal-ad objects, and kind 19 decides whether a waterfall ad unit is loaded at all. A wrong
 * pairing of kind and object types is not caught at construction; it fails with ClassCastException
 * only when run() executes.
 */
package com.facebook.internal;

import android.content.Context;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.ironsource.hb;
import com.ironsource.jb;
import com.moloco.sdk.internal.unity_bridge.MolocoUnityShowCallback;
import com.moloco.sdk.publisher.MolocoAdError;
import com.unity3d.mediation.LevelPlayAdError;

import io.appmetrica.analytics.impl.Y;
import io.appmetrica.analytics.impl.hc;
import io.bidmachine.AdRequest;
import io.bidmachine.AdsFormat;
import io.bidmachine.SessionManager;
import io.bidmachine.TrackEventType;
import io.bidmachine.protobuf.RequestExtension;
import io.bidmachine.protobuf.Waterfall;
import io.bidmachine.u1;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import unnamed.CrashGuard;
import unnamed.QueuedTask;
import kotlin.jvm.functions.Function0;
import unnamed.TripleArgRunnable;

import yads.em;
import yads.g74;
import yads.hj5;
import yads.rm4;

/**
 * Runs one of several small deferred actions, selected by {@code kind},
 * on the given target with the given argument.
 */
public final class d1 implements Runnable {
    /**
     * Selects the branch in run(). Any value outside 0 to 28 falls to the default branch, which
     * treats target and argument as a v22_0_0.c revenue listener and an AdValue.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Note the parameter order: target first, argument second, kind last. Nothing is checked here,
     * so the casts in run() are the only type check.
     */
    public d1(Object targetArg, Object toDispatchArg, int kind) {
        this.kind = kind;
        this.target = targetArg;
        this.argument = toDispatchArg;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // Kind 0: the finally block hands the work item back to the executor's a() even
                // when the queued task throws, so that call runs on both paths. An exception from
                // the task still propagates out of run() after the finally block.
                s workItem = (s) this.target;
                e1 executor = (e1) this.argument;
                try {
                    ((QueuedTask) workItem.a).run();
                    return;
                } finally {
                    executor.a(workItem);
                }
            case 1:
                com.facebook.login.y loginOwner = (com.facebook.login.y) this.target;
                Bundle extras = (Bundle) this.argument;
                // The heartbeat event is skipped entirely once CrashGuard lists this login class
                // as disabled. A throw from the event call goes to CrashGuard instead of escaping
                // run().
                if (!CrashGuard.disabledClasses.contains(com.facebook.login.y.class)) {
                    try {
                        loginOwner.b.E(extras, "fb_mobile_login_heartbeat");
                        return;
                    } catch (Throwable throwable) {
                        CrashGuard.handleThrowable(com.facebook.login.y.class, throwable);
                        return;
                    }
                }
                return;
            // Kind 2 takes the ad unit id directly as a String argument. Kind 3 instead reads the
            // id from a MolocoAdError and uses the error's toString() as the message.
            case 2:
                ((MolocoUnityShowCallback) this.target).onAdShowFailed((String) this.argument, "Ad cannot be shown as it was not loaded");
                return;
            case 3:
                MolocoUnityShowCallback molocoUnityShowCallback = (MolocoUnityShowCallback) this.target;
                MolocoAdError molocoAdError = (MolocoAdError) this.argument;
                molocoUnityShowCallback.onAdShowFailed(molocoAdError.getAdUnitId(), molocoAdError.toString());
                return;
            case 4:
                // Kinds 4 to 18 only unpack the pair and forward it to one method, with nothing
                // else around the call.
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.t.a((View) this.target, (Function0) this.argument);
                return;
            case 5:
                com.mbridge.msdk.config.component.info.provider.subprovider.e.b((com.mbridge.msdk.config.component.info.provider.subprovider.e) this.target, (com.mbridge.msdk.config.component.info.provider.listener.a) this.argument);
                return;
            case 6:
                com.mbridge.msdk.config.component.info.provider.subprovider.e.a((com.mbridge.msdk.config.component.info.provider.subprovider.e) this.target, (Context) this.argument);
                return;
            case 7:
                ((em) this.target).b((String) this.argument);
                return;
            case 8:
                ((g74) this.target).b((rm4) this.argument);
                return;
            case 9:
                com.applovin.impl.mediation.h.f((com.applovin.impl.mediation.h) this.target, (Runnable) this.argument);
                return;
            case 10:
                com.applovin.impl.h0.b((com.applovin.impl.h0) this.target, (SensorEventListener) this.argument);
                return;
            case 11:
                hb.j((hb) this.target, (String) this.argument);
                return;
            case 12:
                hb.k((hb) this.target, (jb) this.argument);
                return;
            case 13:
                hb.l((hb) this.target, (LevelPlayAdError) this.argument);
                return;
            case 14:
                hc.a((hc) this.target, (Y) this.argument);
                return;
            case 15:
                hj5.a((ViewGroup) this.target, (View) this.argument);
                return;
            case 16:
                // Unlike its neighbours, kind 16 passes the argument before the target.
                com.mbridge.msdk.setting.i.a((String) this.argument, (com.mbridge.msdk.setting.i) this.target);
                return;
            case 17:
                AdRequest.b((u1) this.target, (RequestExtension.Builder) this.argument);
                return;
            case 18:
                SessionManager.a((SessionManager) this.target, (Context) this.argument);
                return;
            case 19:
                // Kind 19 decides whether one waterfall ad unit should be loaded, reading the
                // waterfall's id, callback executor, ad cache and format.
                io.bidmachine.ads.networks.gam_dynamic.e0 waterfall = (io.bidmachine.ads.networks.gam_dynamic.e0) this.target;
                Waterfall.Configuration.AdUnit adUnit = (Waterfall.Configuration.AdUnit) this.argument;
                String waterfallId = waterfall.k;
                io.bidmachine.utils.i callbackExecutor = waterfall.b;
                io.bidmachine.ads.networks.gam_dynamic.d adCache = waterfall.g;
                AdsFormat adsFormat = waterfall.e_3;
                // cachedAd is the ad that adCache holds for this format, or null when it holds
                // none.
                io.bidmachine.ads.networks.gam_dynamic.p cachedAd = adCache.a(adsFormat);
                // Load this unit unless the cache already covers it on price and count
                if (cachedAd == null || adUnit.getPrice() > cachedAd.d.getPrice() || adCache.b(adsFormat) < waterfall.n) {
                    try {
                        // The internal ad is created through waterfall.f from the waterfall's
                        // fields and a completion callback. A null result marks this unit skipped
                        // with a reason, after a callback is posted, and then waterfall.c(null) is
                        // called, the same ending as the exception path.
                        io.bidmachine.ads.networks.gam_dynamic.p internalAd = waterfall.f.a(waterfall.d, waterfall.j_2, waterfall.e_3, adUnit, new com.facebook.appevents.g(waterfall, 23));
                        if (internalAd == null) {
                            io.bidmachine.core.a.b(callbackExecutor, new io.bidmachine.ads.networks.gam_dynamic.c0(waterfall, 3));
                            waterfall.a(adUnit, Waterfall.Result.AdUnit.Status.STATUS_SKIPPED, null, io.bidmachine.utils.a.c("Can't create InternalAd"));
                            waterfall.c(null);
                            return;
                        }
                        ConcurrentHashMap params = internalAd.g;
                        // Both tracking keys are added only when the waterfall has a non-empty id,
                        // so they are either present together or absent together.
                        if (!TextUtils.isEmpty(waterfallId)) {
                            params.put("gam_waterfall_id", waterfallId);
                            params.put("gam_ad_unit_id", adUnit.getAdUnitId());
                        }
                        Context context = waterfall.c;
                        io.bidmachine.ads.networks.gam_dynamic.d0 loadListener = new io.bidmachine.ads.networks.gam_dynamic.d0(waterfall);
                        // Order matters here. A task is posted on the internal ad's own executor
                        // first, then the load is handed to j.m with the application context and
                        // the d0 listener. The load-start event is tracked only after both
                        // hand-offs.
                        io.bidmachine.core.a.b(internalAd.a_4, new io.bidmachine.ads.networks.gam_dynamic.c(internalAd, 1));
                        Context applicationContext = context.getApplicationContext();
                        io.bidmachine.core.j.m(new TripleArgRunnable(12, internalAd, applicationContext, loadListener));
                        waterfall.e(TrackEventType.AdUnitLoadStart, internalAd.d, internalAd, null);
                        return;
                    } catch (Throwable throwable) {
                        io.bidmachine.core.a.i(throwable);
                        waterfall.a(adUnit, Waterfall.Result.AdUnit.Status.STATUS_SKIPPED, null, io.bidmachine.utils.a.e("Exception loading InternalAd object", throwable));
                        waterfall.c(null);
                        return;
                    }
                }
                // Reached when the cache already suffices. After a callback is posted, this unit
                // and every unit still queued in waterfall.l are marked skipped with no reason.
                // The waterfall then ends through d() rather than c().
                io.bidmachine.core.a.b(callbackExecutor, new io.bidmachine.ads.networks.gam_dynamic.c0(waterfall, 2));
                waterfall.a(adUnit, Waterfall.Result.AdUnit.Status.STATUS_SKIPPED, null, null);
                for (Waterfall.Configuration.AdUnit unit : (ConcurrentLinkedQueue<Waterfall.Configuration.AdUnit>) waterfall.l) {
                    waterfall.a(unit, Waterfall.Result.AdUnit.Status.STATUS_SKIPPED, null, null);
                }
                waterfall.d();
                return;
            case 20:
                // A load failure becomes an io.bidmachine.utils.a built from the fixed code a.p
                // plus the library's code and message. It is passed with the owning internal ad to
                // the d0 listener's a(). Kinds 23, 25 and 28 do the same for the interstitial,
                // rewarded and v22 ad types.
                io.bidmachine.ads.networks.gam.versions.v21_0_0.e loadCallback = (io.bidmachine.ads.networks.gam.versions.v21_0_0.e) this.target;
                LoadAdError loadAdError = (LoadAdError) this.argument;
                ((io.bidmachine.ads.networks.gam_dynamic.d0) loadCallback.c).a((io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.d) loadCallback.d, new io.bidmachine.utils.a(io.bidmachine.utils.a.p, loadAdError.getCode(), loadAdError.getMessage()));
                return;
            case 21:
                io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.c revenueListener = (io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.c) this.target;
                // The AdValue goes through j.b, and the result is handed to h() on the listener's
                // a field. Kinds 24, 27 and the default branch follow the same pattern.
                revenueListener.a.h(io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.j.b((AdValue) this.argument));
                return;
            case 22:
                io.bidmachine.ads.networks.gam.versions.v21_0_0.g interstitialCallback = (io.bidmachine.ads.networks.gam.versions.v21_0_0.g) this.target;
                AdManagerInterstitialAd adManagerInterstitialAd = (AdManagerInterstitialAd) this.argument;
                io.bidmachine.ads.networks.gam_dynamic.p interstitialAd = (io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.g) interstitialCallback.d;
                io.bidmachine.ads.networks.gam_dynamic.q interstitialResult = null;
                // When no ad arrives, interstitialResult stays null. That null is still set on the
                // internal ad and reported through the listener's b(), so success and failure
                // share one call sequence.
                if (adManagerInterstitialAd != null) {
                    // The result pairs what j.c returns for the fixed name list and the loaded ad
                    // with the ad's response info text.
                    interstitialResult = new io.bidmachine.ads.networks.gam_dynamic.q(io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.j.c(new String[]{"zzc", "zza", "a", "a", "k", "ae"}, adManagerInterstitialAd), adManagerInterstitialAd.getResponseInfo().toString());
                }
                // e() on the internal ad runs before the listener's b() receives the same result.
                // Keep that order if the listener reads state from the ad.
                interstitialAd.e(interstitialResult);
                ((io.bidmachine.ads.networks.gam_dynamic.d0) interstitialCallback.c).b(interstitialAd, interstitialResult);
                return;
            case 23:
                io.bidmachine.ads.networks.gam.versions.v21_0_0.g interstitialFailCallback = (io.bidmachine.ads.networks.gam.versions.v21_0_0.g) this.target;
                LoadAdError interstitialLoadError = (LoadAdError) this.argument;
                ((io.bidmachine.ads.networks.gam_dynamic.d0) interstitialFailCallback.c).a((io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.g) interstitialFailCallback.d, new io.bidmachine.utils.a(io.bidmachine.utils.a.p, interstitialLoadError.getCode(), interstitialLoadError.getMessage()));
                return;
            case 24:
                io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.f interstitialRevenueListener = (io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.f) this.target;
                interstitialRevenueListener.a.h(io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.j.b((AdValue) this.argument));
                return;
            case 25:
                io.bidmachine.ads.networks.gam.versions.v21_0_0.i rewardedFailCallback = (io.bidmachine.ads.networks.gam.versions.v21_0_0.i) this.target;
                LoadAdError rewardedLoadError = (LoadAdError) this.argument;
                ((io.bidmachine.ads.networks.gam_dynamic.d0) rewardedFailCallback.c).a((io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.i) rewardedFailCallback.d, new io.bidmachine.utils.a(io.bidmachine.utils.a.p, rewardedLoadError.getCode(), rewardedLoadError.getMessage()));
                return;
            case 26:
                io.bidmachine.ads.networks.gam.versions.v21_0_0.i rewardedCallback = (io.bidmachine.ads.networks.gam.versions.v21_0_0.i) this.target;
                RewardedAd rewardedAd = (RewardedAd) this.argument;
                io.bidmachine.ads.networks.gam_dynamic.p rewardedInternalAd = (io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.i) rewardedCallback.d;
                io.bidmachine.ads.networks.gam_dynamic.q rewardedResult = null;
                // Same flow as the interstitial kind 22, but with the rewarded ad, its own name
                // list for j.c, and the rewarded internal ad.
                if (rewardedAd != null) {
                    rewardedResult = new io.bidmachine.ads.networks.gam_dynamic.q(io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.j.c(new String[]{"zzb", "zza", "b", "k", "ae"}, rewardedAd), rewardedAd.getResponseInfo().toString());
                }
                rewardedInternalAd.e(rewardedResult);
                ((io.bidmachine.ads.networks.gam_dynamic.d0) rewardedCallback.c).b(rewardedInternalAd, rewardedResult);
                return;
            case 27:
                io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.h rewardedRevenueListener = (io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.h) this.target;
                rewardedRevenueListener.a.h(io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.j.b((AdValue) this.argument));
                return;
            case 28:
                io.bidmachine.ads.networks.gam.versions.v21_0_0.e v22LoadCallback = (io.bidmachine.ads.networks.gam.versions.v21_0_0.e) this.target;
                LoadAdError v22LoadError = (LoadAdError) this.argument;
                ((io.bidmachine.ads.networks.gam_dynamic.d0) v22LoadCallback.c).a((io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.d) v22LoadCallback.d, new io.bidmachine.utils.a(io.bidmachine.utils.a.p, v22LoadError.getCode(), v22LoadError.getMessage()));
                return;
            default:
                // Every kind not matched above lands here, including unexpected values. A bad kind
                // therefore shows up as a ClassCastException on these casts.
                io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.c v22RevenueListener = (io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.c) this.target;
                v22RevenueListener.a.h(io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.j.b((AdValue) this.argument));
                return;
        }
    }
}
