/*
 * Geographic region that can be selected for consent debugging: EEA, US or any other region.
 */
package com.quarilin.ads.consentmanagement.base;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CmpDebugGeo {
    EEA,
    US,
    OTHER;
    
    /**
     * Cached list of all constants, built once from values() and returned by getEntries.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    private CmpDebugGeo() {
    }
}
