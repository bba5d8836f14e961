/*
 * Kind of ad-quality incident, each constant paired with a lowercase snake-case string value.
 */
package com.quarilin.ads.quality.base.model;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AdQualityVerificationIncidentType {
    TIME_LIMIT("time_limit"),
    CLICKS_THRESHOLD("clicks_threshold"),
    INCIDENT_REPORT("incident_report");
    
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NotNull
    private final String value;

    /**
     * Stores the string passed in the constant declaration, such as "clicks_threshold" for
     * CLICKS_THRESHOLD.
     */
    private AdQualityVerificationIncidentType(String value) {
        this.value = value;
    }
}
