/*
 * Two-valued choice between fast and long ad-quality verification.
 */
package com.quarilin.ads.quality.base.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AdQualityVerificationMode {
    FAST_VERIFICATION,
    LONG_VERIFICATION;
    
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private AdQualityVerificationMode() {
    }
}
