/*
 * Holds the crash-reporting settings that SdkMonitorArming passes to SdkMonitor.initialize. These
 * are the environment name and the sample rate, each computed once at class load with a fallback
 * default. It also holds the parser that keeps the rate within [0, 1].
 */
package com.usercentrics.sdk.monitoring;

import org.jetbrains.annotations.NotNull;

import kotlin.text.StringsKt;

public final class SentryMonitoringConfigKt {
    public static final long CRASH_FLUSH_TIMEOUT_MS = 3000L;
    @NotNull
    public static final String DEFAULT_CRASH_EVENT_ENVIRONMENT = "production";
    public static final double DEFAULT_CRASH_EVENT_SAMPLE_RATE = 0.001;

    public static final double crashSampleRate = parseCrashSampleRate("");
    public static final String crashEventEnvironment;

    static {
        // A blank configured environment falls back to the default.
        String trimmed = StringsKt.trim("production").toString();
        // Here "production" trims to "production", whose length is 10, so the configured value is
        // kept rather than the default.
        crashEventEnvironment = trimmed.length() > 0 ? trimmed : DEFAULT_CRASH_EVENT_ENVIRONMENT;
    }

    @NotNull
    public static final String getCRASH_EVENT_ENVIRONMENT() {
        return crashEventEnvironment;
    }

    public static final double getCRASH_EVENT_SAMPLE_RATE() {
        return crashSampleRate;
    }

    /** Parses a sample rate in [0, 1]; anything else yields the default rate. */
    public static final double parseCrashSampleRate(@NotNull String value) {
        Double parsed = StringsKt.toDoubleOrNull(StringsKt.trim(value).toString());
        // The negated comparisons also reject NaN, because every comparison with NaN is false; for
        // example " 0.25 " gives 0.25, while "1.5" or a NaN result gives 0.001.
        if (parsed == null || !(0.0 <= parsed.doubleValue()) || !(parsed.doubleValue() <= 1.0d)) {
            return DEFAULT_CRASH_EVENT_SAMPLE_RATE;
        }
        return parsed.doubleValue();
    }
}
