/*
 * Outcome of a consent-form request: either the form was shown successfully or it was not
 * required.
 */
package com.quarilin.ads.consentmanagement.base;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CmpPresentationResult {
    SUCCESS,
    NOT_REQUIRED;
    
    /**
     * Cached list of all constants, built once from values() and returned by getEntries.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    private CmpPresentationResult() {
    }
}
