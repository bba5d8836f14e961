/*
 * Callback that defers an action to one of three ad classes, selected by an integer stored at
 * construction.
 */
package com.unity3d.ads;

import kotlin.jvm.functions.Function0;

public final class AdInvoker implements Function0 {
    public final int type;
    public final Object target;

    public AdInvoker(Object adObject, int variant) {
        this.type = variant;
        this.target = adObject;
    }

    @Override
    public final Object invoke() {
        // The type value picks the call: 0 targets a banner and 1 an interstitial. Every other
        // value falls to the rewarded case, so target must match the chosen type or the cast
        // fails.
        switch (this.type) {
            case 0:
                return BannerAd$1$1$2.a((BannerAd) this.target);
            case 1:
                return InterstitialAd$1$1$2.a((InterstitialAd) this.target);
            default:
                return RewardedAd$1$1$2.a((RewardedAd) this.target);
        }
    }
}
