/*
 * Ad formats covered by ad-quality verification: banner, interstitial, rewarded and native.
 */
package com.quarilin.ads.quality.base.model.configuration;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AdQualityVerifierAdType {
    BANNER,
    INTERSTITIAL,
    REWARDED,
    NATIVE;
    
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private AdQualityVerifierAdType() {
    }
}
