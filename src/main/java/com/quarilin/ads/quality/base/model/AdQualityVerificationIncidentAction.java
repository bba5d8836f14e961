/*
 * Action taken on an ad-quality incident, each constant paired with its lowercase string value.
 */
package com.quarilin.ads.quality.base.model;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AdQualityVerificationIncidentAction {
    BLOCK("block"),
    REPORT("report"),
    EXECUTE("execute");
    
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NotNull
    private final String value;

    private AdQualityVerificationIncidentAction(String value) {
        this.value = value;
    }

    /**
     * Returns the lowercase string given to the constant, for example "block" for BLOCK.
     */
    public final String getValue() {
        return this.value;
    }
}
