/*
 * Decides whether SDK monitoring starts and, if so, starts it. armIfRegionAllowed checks consent,
 * suppression and the location's country code. It then initializes SdkMonitor with the DSN from
 * the swappable dsnProvider and the configured environment and sample rate. Finally it tags the
 * session with the settings id.
 */
package com.usercentrics.sdk.monitoring;

import com.usercentrics.sdk.v2.location.data.UsercentricsLocation;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;

/**
 * Arms [SdkMonitor] when data collection is consented, monitoring is not suppressed and the
 * location's region ([CrashReportingRegion]) allows collection.
 */
public final class SdkMonitorArming {
    @NotNull
    public static final SdkMonitorArming INSTANCE = new SdkMonitorArming();

    /** Supplies the monitoring DSN; replaceable for tests. */
    public static Function0 dsnProvider = SdkMonitorArming$dsnProvider$1.INSTANCE;

    /**
     * Arm [SdkMonitor] only when consent is given, monitoring is not suppressed and the region is
     * collection-allowed. Returns true when monitoring was armed.
     */
    public final boolean armIfRegionAllowed(
        @NotNull UsercentricsLocation location,
        @NotNull String settingsId,
        boolean monitoringSuppressed,
        boolean dataCollectionConsent
    ) {
        // Consent and suppression are checked before the region lookup, so a refused consent never
        // reaches CrashReportingRegion.
        if (!dataCollectionConsent || monitoringSuppressed) {
            return false;
        }
        if (!CrashReportingRegion.INSTANCE.isCollectionAllowed(location.countryCode)) {
            return false;
        }
        SdkMonitor monitor = SdkMonitor.INSTANCE;
        monitor.initialize(
            (String) dsnProvider.invoke(),
            "usercentrics@2.35.0",
            SentryMonitoringConfigKt.crashEventEnvironment,
            SentryMonitoringConfigKt.crashSampleRate
        );
        // "settings_id" is one of the long-value keys, so sanitizeTag allows the id up to 16,384
        // characters.
        monitor.setTag("settings_id", settingsId);
        // Reached only after all three checks pass; initialize reports no outcome, so the result
        // does not reflect whether a hub was created.
        return true;
    }

    @NotNull
    public final Function0 getDsnProvider$usercentrics_release() {
        return dsnProvider;
    }

    /**
     * Replaces the DSN source for every later armIfRegionAllowed call.
     */
    public final void setDsnProvider$usercentrics_release(@NotNull Function0 callback) {
        dsnProvider = callback;
    }
}
