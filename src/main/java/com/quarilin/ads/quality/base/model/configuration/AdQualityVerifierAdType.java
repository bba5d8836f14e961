/*
 * Ad formats covered by ad-quality verification: banner, interstitial, rewarded and native.
 */
package com.quarilin.ads.quality.base.model.configuration;

import unnamed.ArrayEntryList;
import unnamed.EntryList;

public enum AdQualityVerifierAdType {
    BANNER,
    INTERSTITIAL,
    REWARDED,
    NATIVE;
    
    private static final EntryList $ENTRIES = new ArrayEntryList(values());

    private AdQualityVerifierAdType() {
    }
}
