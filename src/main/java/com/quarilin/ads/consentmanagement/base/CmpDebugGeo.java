/*
 * Geographic region that can be selected for consent debugging: EEA, US or any other region.
 */
package com.quarilin.ads.consentmanagement.base;

import org.jetbrains.annotations.NotNull;

import unnamed.EntryList;
import unnamed.EnumEntriesFactory;

public enum CmpDebugGeo {
    EEA,
    US,
    OTHER;
    
    /**
     * Cached list of all constants, built once from values() and returned by getEntries.
     */
    private static final EntryList $ENTRIES = EnumEntriesFactory.create(values());

    @NotNull
    public static EntryList getEntries() {
        return $ENTRIES;
    }

    private CmpDebugGeo() {
    }
}
