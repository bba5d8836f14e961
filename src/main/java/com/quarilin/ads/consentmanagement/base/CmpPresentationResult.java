/*
 * Outcome of a consent-form request: either the form was shown successfully or it was not
 * required.
 */
package com.quarilin.ads.consentmanagement.base;

import org.jetbrains.annotations.NotNull;

import unnamed.EntryList;
import unnamed.EnumEntriesFactory;

public enum CmpPresentationResult {
    SUCCESS,
    NOT_REQUIRED;
    
    /**
     * Cached list of all constants, built once from values() and returned by getEntries.
     */
    private static final EntryList $ENTRIES = EnumEntriesFactory.create(values());

    @NotNull
    public static EntryList getEntries() {
        return $ENTRIES;
    }

    private CmpPresentationResult() {
    }
}
