/*
 * Two-valued choice between fast and long ad-quality verification.
 */
package com.quarilin.ads.quality.base.model;

import unnamed.ArrayEntryList;
import unnamed.EntryList;

public enum AdQualityVerificationMode {
    FAST_VERIFICATION,
    LONG_VERIFICATION;
    
    private static final EntryList $ENTRIES = new ArrayEntryList(values());

    private AdQualityVerificationMode() {
    }
}
